/*
 * Wraps one embedded browser control as a Browser. The constructor registers a single inner
 * listener with the control's engine, and that listener turns the control's callbacks into this
 * package's event objects and passes them to notifyListeners. The navigationFinished flag is
 * written by the callbacks and read by isNavigationFinished.
 */
package com.teamdev.jxbrowser;

import com.jniwrapper.Library;
import com.jniwrapper.win32.ie.WebBrowser;
import com.jniwrapper.win32.ie.event.IEApplicationEventListener;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.teamdev.jxbrowser.events.DisposeEvent;
import com.teamdev.jxbrowser.events.HistoryChangeEvent;
import com.teamdev.jxbrowser.events.NavigationEvent;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.events.ProgressChangedEvent;
import com.teamdev.jxbrowser.events.StatusChangedEvent;
import com.teamdev.jxbrowser.events.TitleChangedEvent;

/**
 * A browser over the embedded browser control of com.jniwrapper.win32.ie, whose events it hands
 * on to its listeners.
 */
public class IEBrowser extends AbstractBrowser<com.jniwrapper.win32.ie.Browser> {

    /**
     * The sub-folder of the native libraries folder that holds this browser's libraries.
     */
    private static final String NATIVE_SUB_DIR = "ie";

    private final com.jniwrapper.win32.ie.Browser peer;
    /**
     * Volatile so that a write made in a control callback is seen by a reader on any other thread.
     * It is false from construction until the first whole-document completion.
     */
    private volatile boolean navigationFinished;

    /**
     * Starts the browser. The product's native libraries, whose descriptors carry its licence, are
     * looked up first; without them the browser does not start.
     */
    public IEBrowser() {
        // start() runs as the argument of this(...), so the library locator is registered before
        // the package-private constructor uses the control.
        this(start());
    }

    IEBrowser(com.jniwrapper.win32.ie.Browser peer) {
        this.peer = peer;
        // One ControlEvents object serves all three listener roles, so every callback updates the
        // same enclosing browser and flag.
        ControlEvents events = new ControlEvents();
        peer.getBrowserEngine().addNavigationListener(events);
        peer.getBrowserEngine().addStatusListener(events);
        peer.getBrowserEngine().addIEApplicationEventListener(events);
    }

    private static com.jniwrapper.win32.ie.Browser start() {
        // Registered before the control is created, so the library loader can look up native
        // libraries under this package's name and the ie sub-folder.
        Library.getDefaultLibraryLoader().addLibraryProvider(
                new LibraryLocator(IEBrowser.class.getPackage().getName(), NATIVE_SUB_DIR));
        return new com.jniwrapper.win32.ie.Browser();
    }

    @Override
    public com.jniwrapper.win32.ie.Browser getPeer() {
        return peer;
    }

    public BrowserType getType() {
        return BrowserType.IE;
    }

    /**
     * True once the control reported the whole document complete, until the next navigation.
     */
    public boolean isNavigationFinished() {
        return navigationFinished;
    }

    /**
     * Turns the control's events into this browser's events.
     */
    private class ControlEvents implements NavigationEventListener, StatusEventListener, IEApplicationEventListener {

        public void navigationCompleted(WebBrowser browser, String url) {
            // Example: for one page, navigationCompleted followed by entireDocumentCompleted
            // leaves the flag true. The next navigationCompleted sets it back to false until that
            // page's frames are complete.
            navigationFinished = false;
            notifyListeners(new NavigationEvent(IEBrowser.this, url));
        }

        public void entireDocumentCompleted(WebBrowser browser, String url) {
            // Set before listeners are told, so a listener handling NavigationFinishedEvent
            // already sees isNavigationFinished as true.
            navigationFinished = true;
            notifyListeners(new NavigationFinishedEvent(IEBrowser.this, url));
        }

        public void progressChanged(int progress, int progressMax) {
            notifyListeners(new ProgressChangedEvent(IEBrowser.this, progress, progressMax));
        }

        public void statusTextChanged(String text) {
            notifyListeners(new StatusChangedEvent(IEBrowser.this, text));
        }

        public void titleChanged(String title) {
            notifyListeners(new TitleChangedEvent(IEBrowser.this, title));
        }

        public void onQuit() {
            notifyListeners(new DisposeEvent(IEBrowser.this));
        }

        /**
         * The download and single-document callbacks raise no event. Only the whole-document
         * completion counts as finished.
         */
        public void downloadBegin() {
        }

        public void downloadCompleted() {
        }

        public void documentCompleted(WebBrowser browser, String url) {
        }

        public void backButtonEnabled(boolean enabled) {
            // A change to either history button is reported as the same HistoryChangeEvent, which
            // carries no enabled flag.
            notifyListeners(new HistoryChangeEvent(IEBrowser.this));
        }

        public void forwardButtonEnabled(boolean enabled) {
            notifyListeners(new HistoryChangeEvent(IEBrowser.this));
        }

        public void onFullScreen(boolean fullScreen) {
        }

        public void dataEncryptionLevelChanged(DataEncryptionLevel level) {
        }

        public void privacyStateChanged(boolean impacted) {
        }

        public void onVisible(boolean visible) {
        }

        public void onToolBar(boolean toolBar) {
        }

        public void onMenuBar(boolean menuBar) {
        }

        public void onStatusBar(boolean statusBar) {
        }
    }
}
