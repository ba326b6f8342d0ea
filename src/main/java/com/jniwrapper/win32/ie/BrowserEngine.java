/*
 * Creates, for one browser, the browser control's peer object, a host site and an event sink, and
 * joins them later in connect. The constructor only builds these objects and binds them to the
 * context. The owning browser calls connect after its browserEngine field is set, because
 * PopupBrowser's default methods reach the engine through getBrowserEngine(). The other setters
 * either keep a value here for PopupBrowser to read back or forward it to the site or the sink
 * without keeping it. close marks the engine closed and disposes the sink.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.com.impl.IConnectionPointContainerImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.IEApplicationEventListener;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.ole.OleMessageLoop;
import com.jniwrapper.win32.ole.impl.IOleObjectImpl;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;

/**
 * Owns the browser control of a browser: creates the control, its host site and its event sink,
 * hands the site and the sink to the control once the browser holds this engine, and keeps the
 * browser's settings.
 */
public class BrowserEngine {

    private static final String CLSID_WEB_BROWSER = "{8856F961-340A-11D0-A96B-00C04FD705A2}";
    /**
     * This is the interface that connect asks the control's connection-point container for.
     */
    private static final IID DIID_DWEB_BROWSER_EVENTS2 = IID.create("{34A715A0-6587-11D0-924A-0020AFC7AC4D}");

    private final PopupBrowser context;
    /**
     * Each engine owns one of each of these. PopupBrowser's defaults return these instances, which
     * are never replaced.
     */
    private final OleMessageLoop oleMessageLoop = new OleMessageLoop();
    private final BrowserWindowHolder windowHolder = new BrowserWindowHolder();
    private final WebBrowser.Properties properties = new WebBrowser.Properties();
    private final HtmlDialogSupport htmlDialogSupport = new HtmlDialogSupport();
    private final IWebBrowser2Impl peer;
    /**
     * site and browserEvents are both bound to the same context in the constructor, so the
     * control's host calls and its events refer back to the one browser.
     */
    private final BrowserControlSiteImpl site;
    private final BrowserEvents browserEvents;

    /**
     * Null until setParentBrowser is called; nothing else here sets it.
     */
    private WebBrowser parentBrowser;
    private KeyFilter keyFilter;
    private NewWindowEventHandler newWindowHandler;
    /**
     * silent and closed start false. closed is only ever set, never cleared.
     */
    private boolean silent;
    private boolean closed;

    /**
     * This runs inside the browser's field initializer, before the browser's browserEngine field
     * is assigned. That is why the calls to the control wait for connect.
     */
    public BrowserEngine(PopupBrowser context) {
        this.context = context;
        peer = new IWebBrowser2Impl(CLSID.create(CLSID_WEB_BROWSER), new ClsCtx());
        site = new BrowserControlSiteImpl(new CoClassMetaInfo());
        site.setWebBrowserContext(context);
        browserEvents = new BrowserEvents(context);
    }

    /**
     * Hands the site to the control, which asks it for its ambient properties at once, and advises
     * the sink on the control's connection point for DWebBrowserEvents2.
     */
    void connect() {
        // The site is handed over first and the sink is advised second. Each step views the same
        // peer through a new interface wrapper.
        new IOleObjectImpl(peer).setClientSite(site);
        // The sink advised here is the same observer that the listener and handler setters below
        // feed, so listeners added after connect still receive events.
        new IConnectionPointContainerImpl(peer).findConnectionPoint(DIID_DWEB_BROWSER_EVENTS2)
                .advise(browserEvents.getEventsObserver());
    }

    public WebBrowser getContext() {
        return context;
    }

    BrowserEvents getBrowserEvents() {
        return browserEvents;
    }

    public IWebBrowser2 getPeer() {
        return peer;
    }

    public OleMessageLoop getOleMessageLoop() {
        return oleMessageLoop;
    }

    public BrowserWindowHolder getWindowHolder() {
        return windowHolder;
    }

    public WebBrowser.Properties getProperties() {
        return properties;
    }

    public HtmlDialogSupport getHtmlDialogSupport() {
        return htmlDialogSupport;
    }

    public WebBrowser getParentBrowser() {
        return parentBrowser;
    }

    public void setParentBrowser(WebBrowser parentBrowser) {
        this.parentBrowser = parentBrowser;
    }

    public KeyFilter getKeyFilter() {
        return keyFilter;
    }

    public void setKeyFilter(KeyFilter keyFilter) {
        this.keyFilter = keyFilter;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public NewWindowEventHandler getNewWindowHandler() {
        return newWindowHandler;
    }

    /**
     * The handler is kept here for PopupBrowser.getNewWindowHandler and also handed to the sink.
     * The event handler below, by contrast, is held only by the sink.
     */
    public void setNewWindowHandler(NewWindowEventHandler newWindowHandler) {
        this.newWindowHandler = newWindowHandler;
        browserEvents.getEventsObserver().setNewWindowHandler(newWindowHandler);
    }

    public void setEventHandler(WebBrowserEventsHandler eventHandler) {
        browserEvents.getEventsObserver().setEventHandler(eventHandler);
    }

    /**
     * This setter and the next four forward to the site and keep nothing here, so the engine has
     * no getters for them.
     */
    public void setCustomUserAgent(String userAgent) {
        site.setCustomUserAgent(userAgent);
    }

    public void setContextMenuSupport(ContextMenuSupport contextMenuSupport) {
        site.setContextMenuSupport(contextMenuSupport);
    }

    public void setBrowserFocusSupport(BrowserFocusSupport browserFocusSupport) {
        site.setBrowserFocusSupport(browserFocusSupport);
    }

    public void setDialogEventHandler(DialogEventHandler dialogEventHandler) {
        site.setDialogEventHandler(dialogEventHandler);
    }

    public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
        site.setAuthenticationHandler(authenticationHandler);
    }

    public void setHttpSecurityHandler(HttpSecurityHandler httpSecurityHandler) {
        site.setHttpSecurityHandler(httpSecurityHandler);
    }

    public void addNavigationListener(NavigationEventListener listener) {
        browserEvents.getEventsObserver().addNavigationListener(listener);
    }

    public void addStatusListener(StatusEventListener listener) {
        browserEvents.getEventsObserver().addStatusListener(listener);
    }

    public void addIEApplicationEventListener(IEApplicationEventListener listener) {
        browserEvents.getEventsObserver().addIEApplicationEventListener(listener);
    }

    public void addNewWindowListener(NewWindowEventListener listener) {
        browserEvents.getEventsObserver().addNewWindowListener(listener);
    }

    public void addBrowserWindowListener(BrowserWindowListener listener) {
        browserEvents.getEventsObserver().addBrowserWindowListener(listener);
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Marks the browser closed and stops its listeners.
     */
    void close() {
        // closed is set before the sink is disposed, so isClosed already reports true during
        // dispose. The flag is never reset, so a closed engine stays closed.
        closed = true;
        browserEvents.getEventsObserver().dispose();
    }
}
