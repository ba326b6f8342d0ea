/*
 * Declares what a browser offers its users. There are six kinds of listener, each with add, remove
 * and list methods. It also gives access to the browser's services, cookie storage and new-window
 * manager, and to its state: the engine type and whether the current navigation has finished.
 * IEBrowser is a Browser, since it passes itself as the source of these events, and it raises them
 * from the embedded control's callbacks.
 */
package com.teamdev.jxbrowser;

import com.teamdev.jxbrowser.cookie.HttpCookieStorage;
import com.teamdev.jxbrowser.events.DisposeListener;
import com.teamdev.jxbrowser.events.HistoryChangeListener;
import com.teamdev.jxbrowser.events.NavigationListener;
import com.teamdev.jxbrowser.events.ProgressListener;
import com.teamdev.jxbrowser.events.StatusListener;
import com.teamdev.jxbrowser.events.TitleListener;

import java.util.List;

/**
 * A web browser: its listeners, its services and its state.
 */
public interface Browser {

    void addNavigationListener(NavigationListener listener);

    void removeNavigationListener(NavigationListener listener);

    List<NavigationListener> getNavigationListeners();

    void addProgressListener(ProgressListener listener);

    void removeProgressListener(ProgressListener listener);

    List<ProgressListener> getProgressListeners();

    void addStatusListener(StatusListener listener);

    void removeStatusListener(StatusListener listener);

    List<StatusListener> getStatusListeners();

    void addTitleListener(TitleListener listener);

    void removeTitleListener(TitleListener listener);

    List<TitleListener> getTitleListeners();

    void addDisposeListener(DisposeListener listener);

    void removeDisposeListener(DisposeListener listener);

    List<DisposeListener> getDisposeListeners();

    void addHistoryChangeListener(HistoryChangeListener listener);

    void removeHistoryChangeListener(HistoryChangeListener listener);

    List<HistoryChangeListener> getHistoryChangeListeners();

    BrowserServices getServices();

    HttpCookieStorage getCookieStorage();

    NewWindowManager getNewWindowManager();

    /**
     * Waits a bounded time for the current navigation to finish.
     */
    void waitReady();

    BrowserType getType();

    /**
     * The state that waitReady waits on. IEBrowser answers true only after the document and all
     * its frames have loaded.
     */
    boolean isNavigationFinished();
}
