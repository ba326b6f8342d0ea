/*
 * Acts as the COM client site that a hosted web browser control calls back into. It answers the
 * OLE site, in-place frame, document host UI, command target, service provider, authentication,
 * security, new window, focus and window-services callbacks. Most callbacks read state from the
 * PopupBrowser set through setWebBrowserContext, so that context must be set before the control
 * starts calling in. Handlers given through the setters are optional and are consulted only when
 * present. Results go back either through out parameters or by throwing a ComException whose code
 * is the HRESULT, and many unsupported callbacks only log or throw E_NOTIMPL.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Bool;
import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.ULongInt;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.ExcepInfo;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IMoniker;
import com.jniwrapper.win32.com.IServiceProvider;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.LocaleID;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.HttpSecurityAction;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt2;
import com.jniwrapper.win32.ie.event.SecurityProblem;
import com.jniwrapper.win32.mshtmhst.IAuthenticate;
import com.jniwrapper.win32.mshtmhst.IDocHostShowUI;
import com.jniwrapper.win32.mshtmhst.IDocHostUIHandler;
import com.jniwrapper.win32.mshtmhst.IHTMLOMWindowServices;
import com.jniwrapper.win32.mshtmhst.IHttpSecurity;
import com.jniwrapper.win32.mshtmhst.INewWindowManager;
import com.jniwrapper.win32.mshtmhst.IProtectFocus;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.types.ContextMenuTarget;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;
import com.jniwrapper.win32.ole.IDataObject;
import com.jniwrapper.win32.ole.IDropTarget;
import com.jniwrapper.win32.ole.IOleClientSite;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.IOleContainer;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleInPlaceFrame;
import com.jniwrapper.win32.ole.IOleInPlaceSite;
import com.jniwrapper.win32.ole.IOleInPlaceUIWindow;
import com.jniwrapper.win32.ole.IPropertyNotifySink;
import com.jniwrapper.win32.ole.OleFunctions;
import com.jniwrapper.win32.ole.impl.IOleInPlaceActiveObjectImpl;
import com.jniwrapper.win32.ole.impl.IOleInPlaceFrameImpl;
import com.jniwrapper.win32.ole.types.OleCmd;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdText;
import com.jniwrapper.win32.ole.types.OleGetMoniker;
import com.jniwrapper.win32.ole.types.OleInplaceFrameInfo;
import com.jniwrapper.win32.ole.types.OleMenuGroupWidths;
import com.jniwrapper.win32.ole.types.OleWhichMk;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends IDispatchServer so the control's ambient property requests reach the overridden invoke.
 * Every interface listed is implemented by this one object, which queryService hands back through
 * queryInterface.
 */
class BrowserControlSiteImpl extends IDispatchServer
        implements IServiceProvider, IAuthenticate, IDocHostShowUI, IDocHostUIHandler, IHTMLOMWindowServices,
        IHttpSecurity, INewWindowManager, IProtectFocus, IOleClientSite, IOleCommandTarget, IOleInPlaceFrame,
        IOleInPlaceSite, IPropertyNotifySink {

    private static final Logger logger = LoggerFactory.getLogger(BrowserControlSiteImpl.class);

    // HRESULT codes
    private static final int S_FALSE = 1;
    /**
     * Signed 32-bit forms of failure HRESULTs; each is wrapped in a ComException to report that
     * outcome to the calling control.
     */
    private static final int E_NOTIMPL = -2147467263;
    private static final int E_NOINTERFACE = -2147467262;
    private static final int E_UNEXPECTED = -2147418113;
    private static final int OLECMDERR_E_NOTSUPPORTED = -2147221248;
    private static final int OLECMDERR_E_UNKNOWNGROUP = -2147221244;

    // ambient properties requested through IDispatch.Invoke
    private static final int DISPID_AMBIENT_DLCONTROL = -5512;
    /**
     * Ambient property ids checked in invoke; the control asks for them through this site's
     * IDispatch.
     */
    private static final int DISPID_AMBIENT_USERAGENT = -5513;

    // variant types
    private static final int VT_I4 = 3;
    /**
     * Variant type tags passed along with the values that invoke and exec write into result
     * variants.
     */
    private static final int VT_BSTR = 8;
    private static final int VT_BOOL = 11;

    // download control flags
    private static final int DLCTL_DLIMAGES = 0x10;
    /**
     * Together with the image flag above, these bits are ORed in invoke into the download-control
     * answer. Each NO_ flag, and the download-only and offline flags, is set when its matching
     * property reads false.
     */
    private static final int DLCTL_VIDEOS = 0x20;
    private static final int DLCTL_BGSOUNDS = 0x40;
    private static final int DLCTL_NO_SCRIPTS = 0x80;
    private static final int DLCTL_NO_JAVA = 0x100;
    private static final int DLCTL_NO_RUNACTIVEXCTLS = 0x200;
    private static final int DLCTL_NO_DLACTIVEXCTLS = 0x400;
    private static final int DLCTL_DOWNLOADONLY = 0x800;
    private static final int DLCTL_NO_FRAMEDOWNLOAD = 0x1000;
    private static final int DLCTL_FORCEOFFLINE = 0x10000000;
    private static final int DLCTL_NO_CLIENTPULL = 0x20000000;

    // host UI flags
    private static final int DOCHOSTUIFLAG_NO3DBORDER = 0x4;
    /**
     * Combined in getHostInfo: the new-window flag is always set, and the other two only when the
     * matching property is off.
     */
    private static final int DOCHOSTUIFLAG_SCROLL_NO = 0x8;
    private static final int DOCHOSTUIFLAG_OPENNEWWIN = 0x40000;

    /**
     * Only key-down messages of these two kinds are passed to the KeyFilter in the host-side
     * translateAccelerator.
     */
    private static final int WM_KEYDOWN = 0x100;
    private static final int WM_SYSKEYDOWN = 0x104;

    /**
     * Context id for a text selection; such menus are offered even when context menus are disabled
     * in the properties.
     */
    private static final int CONTEXT_MENU_TEXTSELECT = 4;

    /**
     * The only command id exec handles; every other id is rejected.
     */
    private static final int OLECMDID_SHOWSCRIPTERROR = 40;

    /**
     * Combined into the style of the yes/no script error dialog shown from exec.
     */
    private static final int MB_YESNO = 0x4;
    private static final int MB_ICONEXCLAMATION = 0x30;

    /**
     * Browser context read by most callbacks without a null check, so it must be set before the
     * control calls in; showMessage is the only method that tests it for null.
     */
    private PopupBrowser popupBrowser;
    /**
     * Optional collaborators; every use of either one checks it for null first.
     */
    private ContextMenuSupport contextMenuSupport;
    private BrowserFocusSupport browserFocusSupport;
    /**
     * Optional handlers; each is checked for null before use, and null selects the default outcome
     * of its callback.
     */
    private HttpSecurityHandler httpSecurityHandler;
    private DialogEventHandler dialogEventHandler;
    private AuthenticationHandler authenticationHandler;
    /**
     * Clone of the in-place active object last passed to setActiveObject, with auto-delete off. It
     * holds one reference that setActiveObject releases when a newer object replaces it, and
     * setMenu passes it to the menu descriptor.
     */
    private IOleInPlaceActiveObjectImpl activeObjectImpl;
    /**
     * Null means no override of the user agent.
     */
    private String customUserAgent;

    public BrowserControlSiteImpl(CoClassMetaInfo metaInfo) {
        super(metaInfo);
    }

    public String getCustomUserAgent() {
        return customUserAgent;
    }

    public void setCustomUserAgent(String customUserAgent) {
        this.customUserAgent = customUserAgent;
    }

    /**
     * Sets the container for web browser control.
     *
     * @param popupBrowser a popup browser container
     */
    public void setWebBrowserContext(PopupBrowser popupBrowser) {
        this.popupBrowser = popupBrowser;
    }

    /**
     * Sets the context menu support handler.
     *
     * @param contextMenuSupport a context menu support handler.
     */
    public void setContextMenuSupport(ContextMenuSupport contextMenuSupport) {
        this.contextMenuSupport = contextMenuSupport;
    }

    /**
     * Sets the browser focus support handler.
     *
     * @param browserFocusSupport a browser focus support handler.
     */
    public void setBrowserFocusSupport(BrowserFocusSupport browserFocusSupport) {
        this.browserFocusSupport = browserFocusSupport;
    }

    /**
     * Specifies the dialog event handler
     * @param dialogEventHandler a dialog events handler
     *
     * @see DialogEventHandler
     */
    public void setDialogEventHandler(DialogEventHandler dialogEventHandler) {
        this.dialogEventHandler = dialogEventHandler;
    }

    /**
     * Returns the current dialog event handler.
     *
     * @return a dialog events handler
     *
     * @see DialogEventHandler
     */
    public DialogEventHandler getDialogEventHandler() {
        return dialogEventHandler;
    }

    /**
     * Sets an authentication handler for the WebBrowser control
     * @param authenticationHandler an authentication handler to be set
     */
    public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
        this.authenticationHandler = authenticationHandler;
    }

    /**
     * Returns authentication handler for the WebBrowser control
     * @return authentication handler or <code>null</code> if not set
     */
    public AuthenticationHandler getAuthenticationHandler() {
        return authenticationHandler;
    }

    /**
     * Returns the http security handler instance or null if not set.
     *
     * @return com.jniwrapper.win32.ie.event.HttpSecurityHandler instance or null.
     */
    public HttpSecurityHandler getHttpSecurityHandler() {
        return httpSecurityHandler;
    }

    /**
     * Sets the http security handler
     *
     * @param httpSecurityHandler instance of http security handler.
     */
    public void setHttpSecurityHandler(HttpSecurityHandler httpSecurityHandler) {
        this.httpSecurityHandler = httpSecurityHandler;
    }

    //IOleClientSite Implementation

    public void saveObject() {
        // Does nothing beyond logging; unlike the stubs below, it throws no error.
        logger.debug("[BrowserControlSiteImpl.SaveObject]");
    }

    public IMoniker getMoniker(OleGetMoniker oleGetMoniker, OleWhichMk oleWhichMk) {
        logger.debug("[BrowserControlSiteImpl.GetMoniker]");
        throw new ComException(E_NOTIMPL);
    }

    public IOleContainer getContainer() {
        logger.debug("[BrowserControlSiteImpl.GetContainer]");
        // No container is offered: nothing is returned and E_NOINTERFACE is thrown instead.
        throw new ComException(E_NOINTERFACE);
    }

    public void showObject() {
        logger.debug("[BrowserControlSiteImpl.ShowObject]");
        throw new ComException(E_NOTIMPL);
    }

    public void onShowWindow(VariantBool variantBool) {
        logger.debug("[BrowserControlSiteImpl.OnShowWindow] show " + variantBool.getBooleanValue());

        throw new ComException(E_NOTIMPL);
    }

    public void requestNewObjectLayout() {
        logger.debug("[BrowserControlSiteImpl.RequestNewObjectLayout]");

        throw new ComException(E_NOTIMPL);
    }

    //IOleWindow Implementation

    public Int32 getWindow() {
        logger.debug("[BrowserControlSiteImpl.GetWindow]");
        // A missing holder gives an Int32 built with no value, and a missing handle gives 0. The
        // handle is narrowed to int before it is returned.
        final BrowserWindowHolder windowHolder = popupBrowser.getWindowHolder();
        if (windowHolder != null) {
            Wnd wnd = windowHolder.getWindowHandle();
            return new Int32(wnd != null ? (int) wnd.getValue() : 0);
        }
        return new Int32();
    }

    public void contextSensitiveHelp(VariantBool variantBool) {
        logger.debug("[BrowserControlSiteImpl.ContextSensitiveHelp]");
        throw new ComException(E_NOTIMPL);
    }

    //IOleInPlaceSite Implementation

    public void canInPlaceActivate() {
        // Returns normally on every call, so in-place activation is never refused here; the other
        // activation notifications below only log.
        logger.debug("[BrowserControlSiteImpl.CanInPlaceActivate]");
    }

    public void onUIActivate() {
        logger.debug("[BrowserControlSiteImpl.OnUIActivate]");
    }

    public void getWindowContext(IOleInPlaceFrame iOleInPlaceFrame,
                                 IOleInPlaceUIWindow iOleInPlaceUIWindow,
                                 Rect posRect, Rect clipRect,
                                 OleInplaceFrameInfo oleInplaceFrameInfo) {
        // Fills the control's out parameters. The frame is this object queried for the interface
        // named by the GUID, no separate UI window is given, and any ComException raised on the
        // way is rethrown as E_UNEXPECTED.
        try {
            logger.debug("[BrowserControlSiteImpl.GetWindowContext]");
            queryInterface(IID.create("{00000116-0000-0000-C000-000000000046}"), iOleInPlaceFrame);
            iOleInPlaceUIWindow.setNull();

            // Both rectangles cover the holder's whole size from the origin; for example, a size
            // of 640x480 gives left 0, top 0, right 640, bottom 480 for each.
            posRect.setTop(0);
            posRect.setLeft(0);

            BrowserWindowHolder windowHolder = popupBrowser.getWindowHolder();
            Dimension size = windowHolder.getSize();
            posRect.setBottom(size.height);
            posRect.setRight(size.width);

            clipRect.setTop(0);
            clipRect.setLeft(0);
            clipRect.setBottom(size.height);
            clipRect.setRight(size.width);

            // cb must carry the structure's own length for the control to read it. No MDI frame,
            // accelerator table or accelerator entries are reported, and the frame window is the
            // holder's handle narrowed to int.
            oleInplaceFrameInfo.setCb(oleInplaceFrameInfo.getLength());
            oleInplaceFrameInfo.setFMDIApp(0);
            oleInplaceFrameInfo.setHwndFrame((int) windowHolder.getWindowHandle().getValue());
            oleInplaceFrameInfo.setHaccel(0);
            oleInplaceFrameInfo.setCAccelEntries(0);
        } catch (ComException e) {
            throw ComException.createComException(e, E_UNEXPECTED);
        }
    }

    public void scroll(Int32 int32, Int32 int32_1) {
        logger.debug("[BrowserControlSiteImpl.Scroll]");
        throw new ComException(E_NOTIMPL);
    }

    public void onUIDeactivate(VariantBool variantBool) {
        logger.debug("[BrowserControlSiteImpl.OnUIDeactivate]");
    }

    public void onInPlaceActivate() {
        logger.debug("[BrowserControlSiteImpl.OnInPlaceActivate]");
    }

    public void onInPlaceDeactivate() {
        logger.debug("[BrowserControlSiteImpl.OnInPlaceDeactivate]");
    }

    public void discardUndoState() {
        logger.debug("[BrowserControlSiteImpl.DiscardUndoState]");
    }

    public void deactivateAndUndo() {
        logger.debug("[BrowserControlSiteImpl.DeactivateAndUndo]");
        throw new ComException(E_NOTIMPL);
    }

    public void onPosRectChange(Rect rect) {
        logger.debug("[BrowserControlSiteImpl.onPosRectChange] " + rect);

        throw new ComException(E_NOTIMPL);
    }

    public Rect getBorder() {
        logger.debug("[BrowserControlSiteImpl.GetBorder]");
        throw new ComException(E_NOTIMPL);
    }

    public void requestBorderSpace(Rect rect) {
        logger.debug("[BrowserControlSiteImpl.RequestBorderSpace]");
        throw new ComException(E_NOTIMPL);
    }

    public void setBorderSpace(Rect rect) {
        logger.debug("[BrowserControlSiteImpl.SetBorderSpace]");
        throw new ComException(E_NOTIMPL);
    }

    public void setActiveObject(IOleInPlaceActiveObject iOleInPlaceActiveObject, OleStr oleStr) {
        logger.debug("[BrowserControlSiteImpl.SetActiveObject]");

        // A null object is neither kept alive nor ref-counted. The new object is AddRef'd before
        // the old one is released, so passing the same object twice keeps its count from reaching
        // zero in between.
        if (!iOleInPlaceActiveObject.isNull()) {
            iOleInPlaceActiveObject.setAutoDelete(false);
            iOleInPlaceActiveObject.addRef();
        }

        if (activeObjectImpl != null && !activeObjectImpl.isNull()) {
            activeObjectImpl.release();
        }

        // The field keeps its own clone with auto-delete off, so its lifetime follows only the
        // explicit AddRef and release calls made here.
        activeObjectImpl = (IOleInPlaceActiveObjectImpl) ((IOleInPlaceActiveObjectImpl) iOleInPlaceActiveObject).clone();
        activeObjectImpl.setAutoDelete(false);
    }

    public IOleInPlaceActiveObject getActiveObject() {
        return activeObjectImpl;
    }

    //IOleInPlaceFrame
    public void insertMenus(Int32 int32, OleMenuGroupWidths oleMenuGroupWidths) {
        logger.debug("[BrowserControlSiteImpl.InsertMenus]");
        throw new ComException(E_NOTIMPL);
    }

    public void setMenu(Int32 hmenuShared, Int32 holemenu, Int32 hwndActiveObject) {
        logger.debug("[BrowserControlSiteImpl.SetMenu]");

        // Queries this object's own frame interface into a fresh wrapper for the menu descriptor;
        // a failure is logged and rethrown as E_UNEXPECTED.
        IOleInPlaceFrameImpl inPlaceFrameImpl = new IOleInPlaceFrameImpl();
        try {
            queryInterface(IID.create("{00000116-0000-0000-C000-000000000046}"), inPlaceFrameImpl);
        } catch (ComException e) {
            logger.error("[BrowserControlSiteImpl.SetMenu] error: ", e);
            throw ComException.createComException(e, E_UNEXPECTED);
        }

        HResult res;
        BrowserWindowHolder windowHolder = popupBrowser.getWindowHolder();

        long hwnd = windowHolder.getWindowHandle().getValue();
        // Installs the descriptor using the host window handle narrowed to int and the stored
        // active object. Auto-delete on the frame wrapper is turned off before its explicit
        // release, which drops the reference taken by the query.
        res = OleFunctions.oleSetMenuDescriptor(holemenu, new Int32((int) hwnd), hwndActiveObject,
                inPlaceFrameImpl, activeObjectImpl);
        inPlaceFrameImpl.setAutoDelete(false);
        inPlaceFrameImpl.release();
        // A nonzero HRESULT from the descriptor call is thrown back unchanged.
        if (res.getValue() != 0) {
            throw new ComException((int) res.getValue());
        }

    }

    public void removeMenus(Int32 int32) {
        logger.debug("[BrowserControlSiteImpl.RemoveMenus]");
    }

    /**
     * Status text is only logged and never shown anywhere.
     */
    public void setStatusText(OleStr oleStr) {
        logger.debug("[BrowserControlSiteImpl.SetStatusText] statusText = " + oleStr);
    }

    //IDocHostUIHandler Implementation
    public void showContextMenu(ContextMenuTarget contextId, Point point,
                                IOleCommandTarget oleCommandTarget, IDispatch iDispatchElement) {
        logger.debug("[BrowserControlSiteImpl.showContextMenu]");

        final long contextIdValue = contextId.getValue();
        // The menu is shown for a text selection or when the properties allow context menus. For
        // example, id 4 with context menus disabled still reaches contextMenuSupport, while any
        // other id is dropped. With no contextMenuSupport nothing is shown, and the method still
        // returns normally.
        final boolean textSelection = (contextIdValue == CONTEXT_MENU_TEXTSELECT);
        final WebBrowser.Properties props = this.popupBrowser.getProperties();
        final boolean needShowContextMenu = textSelection || props.isAllowContextMenu();

        if (needShowContextMenu) {
            if (contextMenuSupport != null) {
                contextMenuSupport.showContextMenu(point, iDispatchElement);
            }
        }
    }

    @Override
    public void invoke(DispID dispIdMember, IID riid, LocaleID lcid, UInt16 wFlags,
                       DispParams pDispParams, Variant pVarResult, ExcepInfo pExcepInfo,
                       UInt puArgErr) {

        // The two ambient properties are answered here; every other dispatch id, and the user
        // agent when none is set, goes to IDispatchServer.
        final long dispId = dispIdMember.getValue();

        if (dispId == DISPID_AMBIENT_USERAGENT && customUserAgent != null) {
            // The stored user agent is returned on every request, so a change through
            // setCustomUserAgent affects later requests. With none set, the inherited invoke
            // answers that the member is not found, and the control keeps its default.
            pVarResult.setValue(customUserAgent, VT_BSTR);
            return;
        } else if (dispId == DISPID_AMBIENT_DLCONTROL) {
            // Builds the download-control bitmask from the browser properties. For example, with
            // every property true the result is 0x10|0x20|0x40 = 0x70, and turning scripts off
            // adds 0x80 to give 0xF0.
            final WebBrowser.Properties props = this.popupBrowser.getProperties();
            int flags = 0;

            if (props.isAllowImages()) {
                flags |= DLCTL_DLIMAGES;
            }

            if (props.isAllowVideos()) {
                flags |= DLCTL_VIDEOS;
            }

            if (props.isAllowSounds()) {
                flags |= DLCTL_BGSOUNDS;
            }

            if (!props.isAllowScripts()) {
                flags |= DLCTL_NO_SCRIPTS;
            }

            if (!props.isAllowJavaApplets()) {
                flags |= DLCTL_NO_JAVA;
            }

            if (!props.isAllowRunActiveX()) {
                flags |= DLCTL_NO_RUNACTIVEXCTLS;
            }

            if (!props.isAllowDownloadActiveX()) {
                flags |= DLCTL_NO_DLACTIVEXCTLS;
            }

            if (!props.isAllowDownloadOnly()) {
                flags |= DLCTL_DOWNLOADONLY;
            }

            if (!props.isAllowFrameDownload()) {
                flags |= DLCTL_NO_FRAMEDOWNLOAD;
            }

            if (!props.isAllowForceOffline()) {
                flags |= DLCTL_FORCEOFFLINE;
            }

            if (!props.isAllowClientPull()) {
                flags |= DLCTL_NO_CLIENTPULL;
            }

            // Returned as a 4-byte integer variant; the return keeps the inherited invoke from
            // handling the same id.
            pVarResult.setValue(new Int32(flags), VT_I4);
            return;
        }

        super.invoke(dispIdMember, riid, lcid, wFlags, pDispParams, pVarResult, pExcepInfo, puArgErr);
    }

    public void getHostInfo(DocHostUIInfo docHostUIInfo) {
        logger.debug("[BrowserControlSiteImpl.getHostInfo]");
        final WebBrowser.Properties prop = popupBrowser.getProperties();

        // For example, with the 3D border hidden and scroll bars shown, the flags are 0x40000|0x4
        // = 0x40004. No double-click action, host CSS or namespace string is passed.
        final int flags = (DOCHOSTUIFLAG_OPENNEWWIN) |
                (!prop.isShow3DBorder() ? DOCHOSTUIFLAG_NO3DBORDER : 0) |
                (!prop.isShowScrollBars() ? DOCHOSTUIFLAG_SCROLL_NO : 0);
        docHostUIInfo.getDwFlags().setValue(flags);
        docHostUIInfo.getDwDoubleClick().setValue(0);
        docHostUIInfo.setPchHostCss(0);
        docHostUIInfo.setPchHostNS(0);

        // The browser is notified only after every field of the structure has been written.
        popupBrowser.onHostInfoRequested();

    }

    public void showUI(Int32 int32, IOleInPlaceActiveObject iOleInPlaceActiveObject,
                       IOleCommandTarget iOleCommandTarget, IOleInPlaceFrame iOleInPlaceFrame,
                       IOleInPlaceUIWindow iOleInPlaceUIWindow) {
        logger.debug("[BrowserControlSiteImpl.showUI] " + this);
    }

    public void hideUI() {
        logger.debug("[BrowserControlSiteImpl.hideUI]");
    }

    //IPropertyNotifySink Implementation

    public void onChanged(Int32 dispID) {
        logger.debug("[BrowserControlSiteImpl.OnChanged] dispID = " + dispID);
    }

    public void onRequestEdit(Int32 dispID) {
        logger.debug("[BrowserControlSiteImpl.OnRequestEdit] dispID = " + dispID);
    }

    public void updateUI() {
        logger.debug("[BrowserControlSiteImpl.updateUI]");
    }

    public void enableModeless(VariantBool variantBool) {
        logger.debug("[BrowserControlSiteImpl.EnableModeless] enable = " + variantBool.getBooleanValue());
    }

    public void onDocWindowActivate(VariantBool variantBool) {
        logger.debug("[BrowserControlSiteImpl.onDocWindowActivate]");
        throw new ComException(E_NOTIMPL);
    }

    public void onFrameWindowActivate(VariantBool variantBool) {
        logger.debug("[BrowserControlSiteImpl.onFrameWindowActivate]");
        throw new ComException(E_NOTIMPL);
    }

    public void resizeBorder(Rect rect, IOleInPlaceUIWindow iOleInPlaceUIWindow, VariantBool variantBool) {
        logger.debug("[BrowserControlSiteImpl.resizeBorder]");
        throw new ComException(E_NOTIMPL);
    }

    public void translateAccelerator(Msg msg, GUID guid, Int32 int32) {
        logger.debug("[BrowserControlSiteImpl.translateAccelerator]");
        // Every message reaches browserFocusSupport first, whether or not it is a key press.
        if (browserFocusSupport != null) {
            browserFocusSupport.handleMessage(msg);
        }

        long messageValue = msg.getMessage().getValue();
        if (messageValue == WM_KEYDOWN ||
                messageValue == WM_SYSKEYDOWN) {
            // A key the filter accepts is reported as handled with S_OK, carried as the code of
            // the thrown exception, so it stops here.
            KeyFilter keyFilter = popupBrowser.getKeyFilter();
            if (keyFilter != null) {
                KeyFilter.KeyEvent keyEvent = new KeyFilter.KeyEvent(msg);
                if (keyFilter.isFilter(keyEvent)) {
                    // S_OK: the key is handled by the host
                    throw new ComException(0);
                }
            }
        }
        // Every message not filtered above, including every non-key message, ends here with
        // E_NOTIMPL.
        throw new ComException(E_NOTIMPL);
    }

    public void getOptionKeyPath(Int32 int32, Int32 int32_1) {
    }

    public IDropTarget getDropTarget(IDropTarget iDropTarget) {
        logger.debug("[BrowserControlSiteImpl.getDropTarget]");
        // Clears the out pointer before reporting E_NOTIMPL, so no replacement drop target is
        // given.
        iDropTarget.setNull();
        throw new ComException(E_NOTIMPL);
    }

    public void getExternal(IDispatchImpl iDispatch) {
        logger.debug("[BrowserControlSiteImpl.getExternal]");
        // No external object is exposed: the out pointer is cleared and S_FALSE is carried by the
        // exception.
        iDispatch.setNull();
        throw new ComException(S_FALSE);
    }

    public void translateUrl(Int32 dwTranslate, OleStr pchURLIn, OleStr pchURLOut) {
        logger.debug("[BrowserControlSiteImpl.translateUrl]");
        // URLs are never rewritten; a null output together with S_FALSE reports that no
        // translation was made.
        pchURLOut.setNull();
        throw new ComException(S_FALSE);
    }

    public IDataObject filterDataObject(IDataObject iDataObject) {
        logger.debug("[BrowserControlSiteImpl.filterDataObject]");
        throw new ComException(E_NOTIMPL);
    }

    public void translateAccelerator(Msg msg, Int16 int16) {
        logger.debug("[BrowserControlSiteImpl.TranslateAccelerator]");
        // This two-argument overload does no filtering and reports E_NOTIMPL for every message.
        throw new ComException(E_NOTIMPL);
    }

    public void showHelp(Wnd wnd, OleStr oleStr,
                         UInt uInt,
                         UInt32 uInt32,
                         Point point,
                         IDispatch iDispatch) {
        logger.debug("[BrowserControlSiteImpl.showHelp]");
    }

    public void showMessage(Wnd hwnd,
                            OleStr lpstrText,
                            OleStr lpstrCaption,
                            UInt32 dwType,
                            OleStr lpstrHelpFile,
                            UInt32 dwHelpContext,
                            Int32 plresult) {
        logger.debug("[BrowserControlSiteImpl.showMessage]");

        // IDOK is the default result. It is kept when no dialog handler is set or when the browser
        // is missing, closed or silent.
        final long IDOK = 1;
        plresult.setValue(IDOK);

        if (dialogEventHandler != null && popupBrowser != null
                && !popupBrowser.isClosed() && !popupBrowser.isSilent()) {
            // A null caption gives a null title and a null text gives an empty message. The raw
            // dwType flags are passed on unchanged as the dialog style, and the handler's return
            // value replaces IDOK.
            final String title = (lpstrCaption != null) ? lpstrCaption.getValue() : null;
            final String message = (lpstrText != null) ? lpstrText.getValue() : "";
            final int msgType = ((int) dwType.getValue());

            final long dialogType = dialogEventHandler.showDialog(hwnd, title, message, msgType);
            plresult.setValue(dialogType);
        }
        // Focus moves to the given window on every path, after any handler call has returned.
        hwnd.setFocus();
    }

    public void queryStatus(GUID guid, Int32 int32, OleCmd oleCmd, OleCmdText oleCmdText) {
        // No command status is reported for any group or command.
        throw new ComException(OLECMDERR_E_NOTSUPPORTED);
    }

    public void exec(GUID pguidCmdGroup, Int32 nCmdID, OleCmdExecOpt nCmdexecopt,
                     Variant pvaIn, Variant pvaOut) {
        long command = nCmdID.getValue();

        if (command <= 66) {
            logger.debug("[BrowserControlSiteImpl.exec] command = " + command);
        }

        if (command == OLECMDID_SHOWSCRIPTERROR) { // a script error occurred on the page
            if (popupBrowser.isSilent()) {
                // In silent mode scripts keep running without a prompt, and the out value is set
                // to true.
                pvaOut.setValue(new VariantBool(true), VT_BOOL);
            } else {
                if (dialogEventHandler != null) {
                    // The input variant must carry the page's document; without it the command is
                    // rejected.
                    if (pvaIn.getPunkVal().isNull()) {
                        throw new ComException(OLECMDERR_E_NOTSUPPORTED);
                    }

                    // The document and its window are wrapped with auto-delete off and released
                    // explicitly in the finally blocks, the window first and then the document.
                    IHTMLDocument2 htmlDocument2 = new IHTMLDocument2Impl(pvaIn.getPunkVal());
                    htmlDocument2.setAutoDelete(false);

                    try {
                        IHTMLWindow2 window = htmlDocument2.getParentWindow();
                        window.setAutoDelete(false);
                        try {
                            // Script error details are read by property name from the window's
                            // current event object and formatted into the yes/no prompt.
                            Automation auto = new Automation(window.getEvent(), true);
                            Variant errorLine = auto.getProperty("errorLine");
                            Variant errorChar = auto.getProperty("errorCharacter");
                            Variant errorCode = auto.getProperty("errorCode");
                            Variant errorText = auto.getProperty("errorMessage");
                            Variant errorUrl = auto.getProperty("errorUrl");

                            String text = MessageFormat.format("An error has occured in the script on this page.\n\n" +
                                    "Line:\t{0}\n" +
                                    "Char\t{1}\n" +
                                    "Error:\t{2}\n" +
                                    "Code:\t{3}\n" +
                                    "URL:\t{4}\n" +
                                    "\n" +
                                    "Do you want to continue running scripts on this page?",
                                    errorLine.getValue(),
                                    errorChar.getValue(),
                                    errorText.getValue(),
                                    errorCode.getValue(),
                                    errorUrl.getValue()
                            );

                            final Wnd hWnd = popupBrowser.getWindowHolder().getWindowHandle();
                            final int IDOK = 1;
                            final int IDYES = 6;
                            // For example, a handler answer of 6 (Yes) or 1 (OK) writes true,
                            // matching a wish to keep scripts running; any other answer, such as
                            // No, writes false.
                            int option = dialogEventHandler.showDialog(hWnd, "JExplorer", text,
                                    MB_YESNO | MB_ICONEXCLAMATION);
                            if (option != IDOK && option != IDYES) {
                                pvaOut.setValue(new VariantBool(false), VT_BOOL);
                            } else {
                                pvaOut.setValue(new VariantBool(true), VT_BOOL);
                            }
                        } finally {
                            window.release();
                        }
                    } catch (Exception ex) {
                        // Any failure while reading the details or showing the dialog becomes
                        // OLECMDERR_E_NOTSUPPORTED, and the outer finally still releases the
                        // document.
                        throw new ComException(OLECMDERR_E_NOTSUPPORTED);
                    } finally {
                        htmlDocument2.release();
                    }
                } else {
                    throw new ComException(OLECMDERR_E_NOTSUPPORTED);
                }
            }
        } else {
            // Every command other than the script error one gets this code, whatever its command
            // group.
            throw new ComException(OLECMDERR_E_UNKNOWNGROUP);
        }
    }

    //IAuthenticate implementation

    public void authenticate(Wnd wnd, Pointer pszUsername, Pointer pszPassword) {
        logger.debug("[BrowserControlSiteImpl.authenticate]");

        // With no handler nothing is written and the method returns normally. Otherwise the
        // handler is asked first, then its credentials are read.
        if (authenticationHandler != null) {
            this.authenticationHandler.onAuthenticate();
            String username = this.authenticationHandler.getUserName();
            String password = this.authenticationHandler.getPassword();

            // With both credentials present, the window out value is set to 0. Each string is
            // copied into a WideString that its pointer references, and a task-memory block of the
            // string's length is allocated and cast onto the same pointer.
            if (username != null && password != null) {
                wnd.setValue(0);

                WideString usernameUnicode = new WideString();
                usernameUnicode.setValue(username);
                Pointer.Void usernameVoid = ComFunctions
                        .coTaskMemAlloc(new ULongInt(usernameUnicode.getLength()));
                pszUsername.setReferencedObject(usernameUnicode);
                usernameVoid.castTo(pszUsername);

                WideString passwordUnicode = new WideString();
                passwordUnicode.setValue(password);
                Pointer.Void passwordVoid = ComFunctions
                        .coTaskMemAlloc(new ULongInt(passwordUnicode.getLength()));
                pszPassword.setReferencedObject(passwordUnicode);
                passwordVoid.castTo(pszPassword);

            } else {
                // If either credential is null, the desktop window handle is returned instead and
                // both credential pointers are left untouched.
                wnd.setValue(Wnd.getDesktopWindow().getValue());
            }
        }
    }

    // IServiceProvider Implementation

    public void queryService(GUID guid, IID serviceId, IUnknown pUnk) {
        // Five interface ids are served by querying this object for the same id, so the service
        // returned is this site. IAuthenticate is offered only while an authentication handler is
        // set. Ids are compared to serviceId.toString() ignoring case, and the guid argument is
        // not consulted. Any other id gets a null pointer and E_NOINTERFACE.
        if (authenticationHandler != null
                && "{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}".equalsIgnoreCase(serviceId.toString())) { //IAuthenticate
            queryInterface(serviceId, pUnk);
        } else if ("{D2BC4C84-3F72-4A52-A604-7BCBF3982CBB}".equalsIgnoreCase(serviceId.toString())) { //INewWindowManager
            queryInterface(serviceId, pUnk);
        } else if ("{79EAC9D7-BAFA-11CE-8C82-00AA004BA90B}".equalsIgnoreCase(serviceId.toString())) { //IHttpSecurity
            queryInterface(serviceId, pUnk);
        } else if ("{D81F90A3-8156-44F7-AD28-5ABB87003274}".equalsIgnoreCase(serviceId.toString())) { //IProtectFocus
            queryInterface(serviceId, pUnk);
        } else if ("{3050F5FC-98B5-11CF-BB82-00AA00BDCE0B}".equalsIgnoreCase(serviceId.toString())) { //IHTMLOMWindowServices
            queryInterface(serviceId, pUnk);
        } else {
            pUnk.setNull();
            throw new ComException(E_NOINTERFACE);
        }
    }

    //INewWindowManager Implementation

    public void evaluateNewWindow(WideString url, WideString name, WideString options,
                                  WideString uri, Int32 isUserInitiated, UInt32 managerFlags,
                                  UInt32 contextFlags) {
        logger.debug("[BrowserControlSiteImpl.evaluateNewWindow]");

        final NewWindowEventHandlerExt.NewWindowManagerFlags flagsParsed
                = new NewWindowEventHandlerExt.NewWindowManagerFlags(managerFlags.getValue());

        final HtmlDialogSupport htmlDialogSupport = popupBrowser.getHtmlDialogSupport();
        // HTML dialogs that have a dialog handler are passed to HtmlDialogSupport and end here,
        // before any new-window handler is asked.
        if (flagsParsed.isHtmlDialog() && htmlDialogSupport.getHtmlDialogHandler() != null) { //HTML dialog support
            htmlDialogSupport.handleHtmlDialog();
            return;
        }

        NewWindowEventHandler newWindowEventHandler = popupBrowser.getNewWindowHandler();
        // Only a handler of the NewWindowEventHandlerExt2 kind is consulted; with any other
        // handler, or none, the method returns normally.
        if (newWindowEventHandler != null &&
                newWindowEventHandler instanceof NewWindowEventHandlerExt2) {

            // Null strings become empty. isUserInitiated counts as true only when it is positive,
            // so 1 gives true, while 0 or a negative value gives false.
            final String urlStr = (url != null) ? url.toString() : "";
            final String nameStr = (name != null) ? name.toString() : "";
            final String optionsStr = (options != null) ? options.toString() : "";
            final String uriStr = (uri != null) ? uri.toString() : "";
            final boolean isUserInitiatedBool = isUserInitiated.getValue() > 0;
            final long managerFlagsLong = managerFlags.getValue();
            final long contextFlagsLong = contextFlags.getValue();

            final NewWindowEventHandlerExt2 newWindowEventHandler2
                    = (NewWindowEventHandlerExt2) newWindowEventHandler;
            boolean result = newWindowEventHandler2.evaluateNewWindow(urlStr, nameStr, optionsStr,
                    uriStr, isUserInitiatedBool, managerFlagsLong, contextFlagsLong);
            // A false answer is reported as S_FALSE; a true answer returns normally.
            if (!result) {
                throw new ComException(S_FALSE);
            }
        }
    }

    public void onSecurityProblem(UInt32 problem) {
        logger.debug("[BrowserControlSiteImpl.onSecurityProblem]");

        // Always ends in an exception. Its code is the handler's action when the handler gives
        // one, and otherwise HttpSecurityAction.DEFAULT, including when no handler is set.
        if (httpSecurityHandler != null) {
            SecurityProblem securityProblem = new SecurityProblem(problem.getValue());
            HttpSecurityAction action = httpSecurityHandler.onSecurityProblem(securityProblem);
            if (action != null) {
                throw new ComException(action.getValue());
            }
        }

        throw new ComException(HttpSecurityAction.DEFAULT.getValue());
    }

    public void getWindow(GUID guid, Wnd hwnd) {
        logger.debug("[BrowserControlSiteImpl.getWindow]");
        // Writes the host window handle, narrowed to int, into the out parameter, or 0 if the
        // holder has none. With no holder the out value is left untouched, and the guid argument
        // is ignored.
        final BrowserWindowHolder windowHolder = popupBrowser.getWindowHolder();
        if (windowHolder != null) {
            Wnd wnd = windowHolder.getWindowHandle();
            hwnd.setValue(wnd != null ? (int) wnd.getValue() : 0);
        }
    }

    //IProtectFocus Implementation

    public void allowFocusChange(Bool bool) {
        // The out flag is written only when focus support is set; otherwise it keeps the value the
        // caller passed in.
        if (browserFocusSupport != null) {
            bool.setValue(browserFocusSupport.isFocusChangeAllowed());
        }
        logger.debug("[BrowserControlSiteImpl.allowFocusChange]");
    }

    public void moveTo(Int32 x, Int32 y) {
        logger.debug("[BrowserControlSiteImpl.moveTo] x=" + x + ", y=" + y);
        // Moves the window by changing x and y in the bounds object held by the current window
        // event, then firing a resize event; width and height keep their last values.
        final BrowserEventsObserver observer = popupBrowser.getBrowserEngine().getBrowserEvents().getEventsObserver();
        final Rectangle bounds = observer.getWindowEvent().getWindowBounds();
        bounds.x = (int) x.getValue();
        bounds.y = (int) y.getValue();
        observer.fireWindowResizeEvent();
    }

    public void moveBy(Int32 x, Int32 y) {
        // Only logs; relative moves are not applied to the bounds.
        logger.debug("[BrowserControlSiteImpl.moveBy] x=" + x + ", y=" + y);
    }

    public void resizeTo(Int32 x, Int32 y) {
        logger.debug("[BrowserControlSiteImpl.resizeTo] x=" + x + ", y=" + y);
        // Sets width and height from the arguments. For a Swing Browser context it first resets x
        // and y to the on-screen position of the top-level window. For example, resizeTo(800, 600)
        // on a window at (100, 50) gives bounds (100, 50, 800, 600) before the event fires.
        final BrowserEngine browserEngine = popupBrowser.getBrowserEngine();
        final BrowserEventsObserver observer = browserEngine.getBrowserEvents().getEventsObserver();
        final Rectangle bounds = observer.getWindowEvent().getWindowBounds();

        WebBrowser webBrowserContext = browserEngine.getContext();
        if (webBrowserContext instanceof Browser) {
            Browser browser = (Browser) webBrowserContext;

            Window window = SwingUtilities.getWindowAncestor(browser);
            java.awt.Point location = window.getLocationOnScreen();
            bounds.x = location.x;
            bounds.y = location.y;
        }

        bounds.width = (int) x.getValue();
        bounds.height = (int) y.getValue();
        observer.fireWindowResizeEvent();
    }

    public void resizeBy(Int32 x, Int32 y) {
        // Only logs; relative resizes are not applied to the bounds.
        logger.debug("[BrowserControlSiteImpl.resizeBy] x=" + x + ", y=" + y);
    }
}
