/*
 * Drives a HeadlessBrowser without a real browser control by routing the engine's native COM calls
 * to a Java callback installed with NativeCall.setPeer. Building the browser runs
 * BrowserEngine.connect, and the callback picks the host site and the event sink out of those
 * calls into static fields. For that reason the callback must be installed before the browser is
 * built. main then configures the engine, calls the site's ambient-property, host-info,
 * accelerator, message-box and new-window methods, fires a page-load sequence at the sink, and
 * prints each result. The nested classes are the handlers and listeners whose printed lines show
 * which calls reached them.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.NativeCall;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt2;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.StatusCode;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Dimension;

/**
 * Creates a HeadlessBrowser, then plays the part of the browser control, which cannot run here: it
 * takes the host site and the event sink the browser hands to the control, asks the site what the
 * control asks, fires the control's events at the sink, and prints what comes back.
 */
public class BrowserControlExample {

    /**
     * These are filled by the peer callback while the HeadlessBrowser constructor runs connect.
     * They stay null if the browser is built before setPeer, and main would then fail at its first
     * use of them.
     */
    private static BrowserControlSiteImpl site;
    private static IUnknownImpl eventsPoint;
    private static BrowserEventsObserver observer;

    public static void main(String[] args) {
        // The control receives the site through IOleObject::SetClientSite (slot 3), hands back its
        // connection point for DWebBrowserEvents2 from IConnectionPointContainer::FindConnectionPoint
        // (slot 4), and receives the event sink through that point's IConnectionPoint::Advise (slot 5).
        NativeCall.setPeer(call -> {
            // setClientSite passes the site as its only argument. Checking the argument's type as
            // well as the slot keeps other one-argument calls at slot 3 from being taken for it.
            if (call.slot == 3 && call.arguments.length == 1 && call.arguments[0] instanceof BrowserControlSiteImpl) {
                site = (BrowserControlSiteImpl) call.arguments[0];
            } else if (call.slot == 4 && "{34A715A0-6587-11D0-924A-0020AFC7AC4D}".equals(call.arguments[0].toString())) {
                // The second argument of findConnectionPoint is the out pointer. The object it
                // refers to is kept so that the Advise call later made on it can be matched by
                // identity.
                eventsPoint = (IUnknownImpl) ((Pointer) call.arguments[1]).getReferencedObject();
                eventsPoint.setPointer(2);
            } else if (call.slot == 5 && call.target == eventsPoint) {
                // Matching the target as well as the slot separates Advise from slot-5 calls on
                // other objects; the sink it passes is the engine's BrowserEventsObserver.
                observer = (BrowserEventsObserver) call.arguments[0];
            }
        });

        // The anonymous subclass only replaces PopupBrowser's empty onHostInfoRequested, so that a
        // call to the hook shows in the output.
        HeadlessBrowser browser = new HeadlessBrowser() {
            @Override
            public void onHostInfoRequested() {
                System.out.println("browser: host info requested");
            }
        };
        // connect has already run at this point, so the settings below go to an engine whose site
        // and sink are already in the static fields.
        BrowserEngine engine = browser.getBrowserEngine();
        engine.getProperties().setAllowScripts(false);
        engine.getProperties().setShow3DBorder(false);
        engine.getProperties().setShowScrollBars(false);
        engine.setCustomUserAgent("ExampleAgent/1.0");
        // The filter accepts only virtual-key code 0x74, which the F5 test below sends; the A test
        // sends 0x41, which the filter rejects.
        engine.setKeyFilter(event -> event.getKeyCode() == 0x74);
        engine.setDialogEventHandler(new DialogEventHandler() {
            public int showDialog(Wnd parent, String title, String message, int type) {
                System.out.println("dialog handler: [" + title + "] " + message + " -> IDOK");
                return 1;
            }
        });
        engine.setNewWindowHandler(new PopupBlocker());
        engine.setEventHandler(new PrintingEventsHandler());
        // The engine's addNavigationListener forwards to this same observer, so adding here has
        // the same effect. Two separate PrintingListener instances serve navigation and status.
        observer.addNavigationListener(new PrintingListener());
        observer.addStatusListener(new PrintingListener());

        // One Variant is reused for both ambient queries, and each invoke overwrites it. The first
        // value is read as an Int32 and printed in hex.
        Variant result = new Variant();
        site.invoke(new DispID(-5512), null, null, null, null, result, null, null);
        System.out.println("ambient download control: 0x" + Long.toHexString(((Int32) result.getValue()).getValue()));
        site.invoke(new DispID(-5513), null, null, null, null, result, null, null);
        System.out.println("ambient user agent: " + result.getValue());

        DocHostUIInfo info = new DocHostUIInfo();
        site.getHostInfo(info);
        System.out.println("host info flags: 0x" + Long.toHexString(info.getDwFlags().getValue()));

        // 0x100 is WM_KEYDOWN, and wParam carries the virtual-key code, which is where
        // KeyFilter.KeyEvent reads it.
        Msg keyDown = new Msg();
        keyDown.getMessage().setValue(0x100);
        keyDown.getWParam().setValue(0x74);
        System.out.println("key down F5: HRESULT " + hresult(() -> site.translateAccelerator(keyDown, null, null)));
        // The same Msg is reused with only wParam changed. The result is printed in hex because a
        // failure HRESULT is a negative int, for example 0x80004004 rather than -2147467260.
        keyDown.getWParam().setValue(0x41);
        System.out.println("key down A: HRESULT 0x" + Integer.toHexString(hresult(() -> site.translateAccelerator(keyDown, null, null))));

        // button is the out parameter for the chosen button and is read back after showMessage
        // returns.
        Int32 button = new Int32();
        site.showMessage(new Wnd(1), new OleStr("Hello from the page"), new OleStr("Message"), new UInt32(0),
                null, new UInt32(0), button);
        System.out.println("message box result: " + button.getValue());

        WideString url = new WideString();
        url.setValue("http://localhost/popup.html");
        System.out.println("new window: HRESULT " + hresult(() -> site.evaluateNewWindow(url, new WideString(),
                new WideString(), new WideString(), new Int32(1), new UInt32(0), new UInt32(0))));

        // The same frame object is handed to beforeNavigate2, navigateComplete2 and
        // documentComplete, as the navigation of one frame.
        IDispatchImpl frame = new IDispatchImpl();
        frame.setPointer(42);
        VariantBool cancel = new VariantBool();
        // cancel is the out flag of beforeNavigate2 and is read right after the call.
        observer.beforeNavigate2(frame, bstr("http://localhost/index.html"), new Variant(), bstr(""), new Variant(),
                bstr(""), cancel);
        System.out.println("navigation cancelled: " + cancel.getBooleanValue());
        // The events follow the order of one page load: title, status text, progress 50 of 100,
        // then the navigation and document completions.
        observer.titleChange(text("Example page"));
        observer.statusTextChange(text("Loading..."));
        observer.progressChange(new Int32(50), new Int32(100));
        observer.navigateComplete2(frame, bstr("http://localhost/index.html"));
        observer.documentComplete(frame, bstr("http://localhost/index.html"));
        NativeCall.setPeer(null);
    }

    /** The HRESULT a site method reports: 0 when it returns normally. */
    private static int hresult(Runnable call) {
        try {
            call.run();
            return 0;
        } catch (ComException e) {
            return e.getHResult();
        }
    }

    private static BStr text(String value) {
        BStr text = new BStr();
        text.setValue(value);
        return text;
    }

    private static Variant bstr(String value) {
        Variant variant = new Variant();
        // 8 is VT_BSTR, the variant type matching the BStr that text builds.
        variant.setValue(text(value), 8);
        return variant;
    }

    /**
     * Refuses every new window. evaluateNewWindow returns false, and both newWindow forms return
     * ACTION_CANCEL, the three-argument one by calling the other.
     */
    private static class PopupBlocker implements NewWindowEventHandlerExt2 {
        public boolean evaluateNewWindow(String url, String name, String features, String referrer,
                                         boolean userInitiated, long managerFlags, long contextFlags) {
            System.out.println("new window handler: " + url + " user initiated " + userInitiated + " -> blocked");
            return false;
        }

        public NewWindowAction newWindow(String urlContext, String url, NewWindowManagerFlags flags) {
            return newWindow();
        }

        public NewWindowAction newWindow() {
            return new NewWindowAction(NewWindowAction.ACTION_CANCEL);
        }
    }

    /**
     * Prints only before-navigate. Every method returns false, except clientAreaSizeRequested,
     * which returns null.
     */
    private static class PrintingEventsHandler implements WebBrowserEventsHandler {
        public boolean beforeNavigate(WebBrowser browser, String url, String targetFrame, String postData,
                                      String headers) {
            System.out.println("events handler: before navigate " + url);
            return false;
        }

        public boolean windowClosing(boolean isChildWindow) {
            return false;
        }

        public Dimension clientAreaSizeRequested(Dimension size) {
            return null;
        }

        public boolean beforeFileDownload() {
            return false;
        }

        public boolean navigationErrorOccured(WebBrowser browser, String url, String frame, StatusCode statusCode) {
            return false;
        }
    }

    /**
     * One class serves both listener interfaces; the events it does not print have empty bodies.
     */
    private static class PrintingListener implements NavigationEventListener, StatusEventListener {
        public void progressChanged(int progress, int progressMax) {
            System.out.println("listener: progress " + progress + "/" + progressMax);
        }

        public void downloadBegin() {
        }

        public void downloadCompleted() {
        }

        public void navigationCompleted(WebBrowser browser, String url) {
            System.out.println("listener: navigation completed " + url);
        }

        public void documentCompleted(WebBrowser browser, String url) {
            System.out.println("listener: document completed " + url);
        }

        public void entireDocumentCompleted(WebBrowser browser, String url) {
            System.out.println("listener: entire document completed " + url);
        }

        public void statusTextChanged(String text) {
            System.out.println("listener: status " + text);
        }

        public void backButtonEnabled(boolean enabled) {
        }

        public void forwardButtonEnabled(boolean enabled) {
        }

        public void titleChanged(String title) {
            System.out.println("listener: title " + title);
        }

        public void onFullScreen(boolean fullScreen) {
        }

        public void dataEncryptionLevelChanged(DataEncryptionLevel level) {
        }

        public void privacyStateChanged(boolean impacted) {
        }
    }
}
