package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.dom.HTMLElement;
import com.jniwrapper.win32.ie.event.BrowserWindowEvent;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.IEApplicationEventListener;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.StatusCode;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.server.DWebBrowserEvents2Server;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents event observer for notifications from the Internet Explorer.
 */
class BrowserEventsObserver extends DWebBrowserEvents2Server {
    private static final Logger logger = LoggerFactory.getLogger(BrowserEventsObserver.class);

    /**
     * All listener lists are synchronized because COM callbacks and add/remove calls can come from
     * different threads. Every dispatch below iterates over a copy, so a listener may add or
     * remove listeners while it is being called.
     */
    private final List navigationListeners = Collections.synchronizedList(new ArrayList());
    private final List statusListeners = Collections.synchronizedList(new ArrayList());

    private final List applicationListeners = Collections.synchronizedList(new ArrayList());
    private final List newWindowListeners = Collections.synchronizedList(new ArrayList());
    private final List browserWindowListeners = Collections.synchronizedList(new ArrayList());

    /**
     * These counters and the captured dispatch are changed only from event callbacks and are not
     * synchronized.
     */
    private int navigationCount = 0;
    private int downloadCount = 0;
    private boolean topLevelDownload = false;

    private MouseKeyboardSupport mouseKeyboardSupport = null;

    private IDispatch documentDispatch;

    private WebBrowser browser;

    /**
     * This is created lazily from getPreferedBounds and then changed in place by the window
     * events. Listeners always receive a clone, never this instance.
     */
    private BrowserWindowEvent windowEvent;
    private NewWindowEventHandler newWindowHandler;
    private WebBrowserEventsHandler eventHandler;

    /**
     * Constructor.
     *
     * @param webBrowserEventsImplInfo CoClassMetaInfo for the IWebBrowserEvents2 implementation
     */
    public BrowserEventsObserver(CoClassMetaInfo webBrowserEventsImplInfo) {
        super(webBrowserEventsImplInfo);
    }

    /**
     * Sets the WebBrowser that the entity is observing. 
     *
     * @param browser WebBrowser
     */
    public void setWebBrowser(WebBrowser browser) {
        // Every event is reported against this browser, and several callbacks need it to be set
        // before IE fires them.
        this.browser = browser;
    }

    /**
     * Removes the registered navigation, status, application and new window listeners.
     */
    public void dispose() {
        // This clears only the four lists named here. Handlers and the browser reference are kept.
        navigationListeners.clear();
        statusListeners.clear();
        applicationListeners.clear();
        newWindowListeners.clear();
    }

    /**
     * This method is called when status bar text changes. The browser sets the status text of the status 
     * bar at the bottom of the browser, or of the frame's parent window, using this event. 
     * The default is an empty string.
     *
     * @param statusText The text to be set in to the status bar.
     */
    @Override
    public void statusTextChange(BStr statusText) {
        logger.debug("[BrowserEventsObserver.statusTextChange]" + " statusText = " + statusText);

        // The BStr is converted once, and every status listener receives the same String.
        final String text = statusText.getValue();
        final List list = new ArrayList(statusListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            StatusEventListener listener = (StatusEventListener) iterator.next();
            listener.statusTextChanged(text);
        }
        list.clear();
    }

    /**
     * Fires when the download progress is updated. The browser updates the progress of the download 
     * operation using this event. The default is the number of bytes received and the Total estimated 
     * download size, which is based on the Internet Explorer properties, Content-Length, and File-Size, 
     * for example, Content-Length:1000 and File-Size:780. If the estimated download size is not 
     * available, "-1" is returned.
     *
     * @param progress Maximum value of the progressMax parameter or –1 if progress is unknown. Update 
     *                 this value as progress increases to indicate overall progress.
     * @param progressMax The total size of the object being downloaded. This value can be compared to 
     *                 ProgressCurrent as part of the calculation to determine the percentage downloaded.
     *                 Update this value as the object's size increases. Set to –1 if the total size of 
     *                 the object is unknown.
     */
    @Override
    public void progressChange(Int32 progress, Int32 progressMax) {
        logger.debug("[BrowserEventsObserver.progressChange]" + " progress = " + progress +
            ", progressMax = " + progressMax);

        final List list = new ArrayList(navigationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NavigationEventListener listener = (NavigationEventListener) iterator.next();
            // Both values are narrowed to int and passed unchanged, so -1 still means unknown to
            // listeners.
            listener.progressChanged((int)progress.getValue(), (int)progressMax.getValue());
        }
        list.clear();
    }

    /**
     * CSC_NAVIGATEBACK = 2;
     * CSC_NAVIGATEFORWARD = 1;
     *
     * @param command Value of the enumeration indicating which command's state changed. This parameter 
     *                can be one of the CommandStateChangeConstants listed above.
     * @param enable Flag indicating If the command is now enabled or disabled. VARIANT_TRUE if 
     *                the command is enabled. VARIANT_FALSE if the command was disabled.
     */
    @Override
    public void commandStateChange(Int32 command, VariantBool enable) {
        logger.debug("[BrowserEventsObserver.commandStateChange] Command = " + command +
            ", enable = " + enable);

        // Per the constants above, 2 updates the back button and 1 updates the forward button. Any
        // other command value is ignored and no listener is called.
        if(command.getValue() == 2) {
            final List list = new ArrayList(statusListeners);
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                StatusEventListener listener = (StatusEventListener) iterator.next();
                listener.backButtonEnabled(enable.getBooleanValue());
            }
            list.clear();
        } else if(command.getValue() == 1) {
            final List list = new ArrayList(statusListeners);
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                StatusEventListener listener = (StatusEventListener) iterator.next();
                listener.forwardButtonEnabled(enable.getBooleanValue());
            }
            list.clear();
        }
    }

    /**
     * This event is fired when a download begins and completes any time that a document or file 
     * (such as ZIP, XLS, HTML) is downloaded, even if it does not appear in the browser window.
     */
    @Override
    public void downloadBegin() {
        logger.debug("[BrowserEventsObserver.downloadBegin]");

        // The flag is overwritten on every downloadBegin, so downloadComplete sees the value from
        // the most recent begin. For example, a download that starts while two frame navigations
        // are still counted gives false.
        topLevelDownload = (navigationCount == 0);
        downloadCount++;

        final List list = new ArrayList(navigationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NavigationEventListener listener = (NavigationEventListener) iterator.next();
            listener.downloadBegin();
        }
        list.clear();
    }

    /**
     * This event is fired when a download is complete and any time that a document or file (such as ZIP, XLS, HTML)
     * is downloaded, even if it does not appear in the browser window.
     */
    @Override
    public void downloadComplete() {
        logger.debug("[BrowserEventsObserver.downloadComplete]");

        // The counter returns to zero only after every downloadBegin has been matched by a
        // downloadComplete. Only then, and only for a top-level download in an embedded Browser
        // with a container, is mouse and keyboard support rebuilt on the new document root.
        downloadCount--;
        if(downloadCount == 0 && topLevelDownload && browser instanceof Browser &&
           ((Browser)browser).getBrowserContainer() != null) {
            // The old support object is disposed before a new one is made, so at most one
            // MouseKeyboardSupport is attached at a time.
            if(mouseKeyboardSupport != null) {
                mouseKeyboardSupport.dispose();
                mouseKeyboardSupport = null;
            }

            final HTMLDocument document = browser.getDocument();
            // With no document yet, the support stays null. documentComplete then gets another
            // chance to create it.
            if(document != null) {
                HTMLElement root = (HTMLElement)document.getDocumentElement();
                mouseKeyboardSupport = new MouseKeyboardSupport((Browser)browser, root);
            }
        }
        
        final List list = new ArrayList(navigationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NavigationEventListener listener = (NavigationEventListener) iterator.next();
            listener.downloadCompleted();
        }
        list.clear();
    }

    /**
     * Fires when the title of a document becomes available or changes. 
     * This event fires when a title of web page is changed or is set. It fires before the page is loaded too.
     *
     * @param title The new document title.
     */
    @Override
    public void titleChange(BStr title) {
        logger.debug("[BrowserEventsObserver.titleChange]" + " Title = " + title);

        final String text = title.getValue();
        final List list = new ArrayList(statusListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            StatusEventListener listener = (StatusEventListener) iterator.next();
            listener.titleChanged(text);
        }
        list.clear();
    }

    /**
     * Fires when the PutProperty method changes any of the document properties.
     *
     * @param name Name of the property that has changed.
     */
    @Override
    public void propertyChange(BStr name) {
        logger.debug("[BrowserEventsObserver.propertyChange]" + " Property = " + name);
    }

    /**
     * Fires when a navigation operation is beginning.
     *
     * @param pDisp An IDispatch interface pointer on the WebBrowser object. To retrieve the URL being
     *              navigated to or a pointer to the top-level (IDispatch pointer to the Document 
     *              property of the IWebBrowser2 interface), query this pointer for an IWebBrowser2 
     *              pointer and use the web browser's properties and methods.
     * @param URL URL to which the WebBrowser control is about to navigate.
     * @param Flags Flags about to be passed to the IWebBrowser2::Navigate2 method. This conveys
     *              information about the target of the navigation, such as whether the navigation 
     *              should occur in a new window or whether cache items should be read or written.
     * @param TargetFrameName Name of the target frame in which to display the resource indicated by the 
     *              URL parameter (or NULL if the resource is not to be displayed in a specific frame).
     * @param PostData Pointer to a VARIANT of type VT_ARRAY|VT_UI1, containing the bytes of data sent 
     *              as part of a POST transaction. If the data is destined for a text string, such as 
     *              that used in a call to the IWebBrowser2::Navigate2 method, this data must be converted
     *              to Unicode using the C run-time Library MultiByteToWideChar method.
     *              NULL if the PostData parameter to the Navigate2 method was NULL or if the method was
     *              invoked without being passed a pointer to that parameter.
     * @param Headers Additional HTTP headers to send to the server. If Headers contains data, PostData 
     *              is guaranteed to contain at least one byte of data, and vice versa.
     *              Null if the Headers string is empty or if the value of Headers is NULL in the call to 
     *              the IWebBrowser2::Navigate2 function, or if an OnBeforeNavigate was called with no 
     *              IWebBrowser2::Navigate2 call.
     * @param Cancel Value that receives whether the navigation should be canceled. The default is FALSE;
     *              that is, a sink can cancel the navigation by setting this parameter to VARIANT_TRUE. 
     *              If navigation is canceled, any pending navigation is stopped, and the previous page 
     *              remains marked as the current page.
     */
    @Override
    public void beforeNavigate2(IDispatch pDisp, Variant URL, Variant Flags, Variant TargetFrameName,
                                Variant PostData, Variant Headers, VariantBool Cancel) {
        logger.debug("[BrowserEventsObserver.beforeNavigate2]");

        // This counts every navigation that starts, including frame navigations, and
        // documentComplete decrements it. downloadBegin treats a download as top-level only while
        // the count is zero. The counter is incremented before the handler check, so it is kept
        // even when no handler is set; a navigation the handler cancels gets no documentComplete,
        // so it is taken off again.
        ++navigationCount;

        WebBrowserEventsHandler eventHandler = getEventHandler();
        if (eventHandler != null) {
            // The URL, target frame and headers are all read as BStr values and passed to the
            // handler as Strings.
            BStr urlToLoad = URL.getBstrVal();
            String urlValue = urlToLoad.getValue();

            BStr targetFrame = TargetFrameName.getBstrVal();
            // TargetFrameName is read as a BStr even for top-level navigations. The handler gets
            // whatever String that BStr holds.
            String frameName = targetFrame.getValue();

            BStr requestHeaders = Headers.getBstrVal();
            String headers = requestHeaders.getValue();

            String postText;
            // PostData is read only when it arrives as a by-reference VARIANT. 16396 is VT_BYREF
            // (0x4000 = 16384) plus VT_VARIANT (0x000C = 12). Any other outer type gives a null
            // postText.
            long vt = PostData.getVt().getValue();
            // VT_BYREF | VT_VARIANT
            if (vt == 16396L) {
                Variant variant = (Variant) PostData.getPvarVal().getReferencedObject();
                long dataVt = variant.getVt().getValue();
                // VT_EMPTY
                if (dataVt != 0L) {
                    SafeArray safeArray = variant.getSafeArray();
                    // The POST bytes are decoded with the JVM's default charset. They are not
                    // converted from any encoding the page declared.
                    postText = new String(safeArray.getBytes());
                } else {
                    postText = null;
                }
            } else {
                postText = null;
            }
            // The handler's return value is written straight into the Cancel out-parameter, so
            // true stops this navigation. With no handler, Cancel is left as IE passed it and the
            // navigation goes ahead.
            boolean cancel = eventHandler.beforeNavigate(browser, urlValue, frameName, postText, headers);
            Cancel.setBooleanValue(cancel);
            if (cancel) {
                navigationCount--;
            }
        }
    }

    /**
     * Fires when a new child WebBrowser window is to be created.
     *
     * @param IDispatch Specifies the IDispatch pointer of a new object
     * @param Cancel A Boolean value that indicates whether the new child Web browser window is created.
     * @param Flags This value can be one or more of the parameters NWMF_Constants
     * @param UrlContext Specifies what URL is to be loaded into the new Web browser window. 
     * @param Url Specifies the absolute URL of the frame that is to be navigated.
     */
    @Override
    public void newWindow3(IDispatch IDispatch, VariantBool Cancel, UInt32 Flags, BStr UrlContext, BStr Url) {
        logger.debug("[BrowserEventsObserver.newWindow3]");
        handleNewWindow(IDispatch, Cancel, Flags, UrlContext, Url, true);
    }

    /**
     * Fires when a new child WebBrowser object is being created.
     * The WebBrowser control fires this event when a navigation operation requires the creation of a 
     * new window. The application can specify a new WebBrowser object for carrying out the 
     * navigation by setting the ppDisp parameter to an existing object. If ppDisp is set to NULL, 
     * the navigation is canceled.
     * If the application does not supply an IE object to ppDisp, an object is created using the 
     * settings of the parent object. Navigation then occurs in this newly-created object. 
     * If navigation in the new object fails, that object should be destroyed to avoid resource 
     * problems. It is not destroyed automatically.
     * The WebBrowser control raises the NavigateComplete or DocumentComplete events as appropriate, 
     * depending on whether the new object is to be used as an ActiveX document container or not. 
     * The new object does not send events to the parent object, although the application should be 
     * prepared to receive WindowClosing events and to close the new browser where necessary.
     *
     * @param ppDisp Parameter is passed by reference because in previous releases 
     *              of the WebBrowser control, this event passed the Cancel argument by reference. 
     *              Declaring this argument as by reference in the event procedure signature 
     *              maintains backward compatibility with these previous releases. The event's 
     *              pDisp argument is the object passed to the ppDisp argument.
     * @param Cancel Indicates whether the new child WebBrowser window should be created.
     *              Set this value to VARIANT_TRUE to cancel the new child WebBrowser window creation 
     *              or to FALSE to allow the window to be created. 
     */
    @Override
    public void newWindow2(IDispatch ppDisp, VariantBool Cancel) {
        logger.debug("[BrowserEventsObserver.newWindow2]");
        handleNewWindow(ppDisp, Cancel, null, null, null, false);
    }

    private void handleNewWindow(IDispatch ppDisp,
                                 VariantBool cancel,
                                 UInt32 flags,
                                 BStr urlContext,
                                 BStr frameName,
                                 boolean isExt) {
        // With no new-window handler, every popup request is cancelled.
        NewWindowEventHandler eventHandler = getNewWindowHandler();
        if (eventHandler == null) {
            cancel.setBooleanValue(true);
        } else {
            NewWindowEventHandler.NewWindowAction action;
            
            // The extended callback is used only for newWindow3. newWindow2 passes null flags,
            // context and URL, and flags.getValue() would fail on those.
            if (eventHandler instanceof NewWindowEventHandlerExt && isExt) {
                NewWindowEventHandlerExt.NewWindowManagerFlags managerFlags =
                    new NewWindowEventHandlerExt.NewWindowManagerFlags(flags.getValue());
                action = ((NewWindowEventHandlerExt)eventHandler).newWindow(urlContext.getValue(),
                    frameName.getValue(), managerFlags);
            } else {
                action = eventHandler.newWindow();
            }

            // A cancel action sets Cancel to true. A replace action with a null browser, or any
            // other action, leaves Cancel untouched, so IE opens the window itself and listeners
            // are told about a null browser.
            if (action.getType() == NewWindowEventHandler.NewWindowAction.ACTION_CANCEL) {
                cancel.setBooleanValue(true);
            } else if (action.getType() == NewWindowEventHandler.NewWindowAction.ACTION_REPLACE_BROWSER &&
                action.getBrowser() != null) {

                final WebBrowser newBrowser = action.getBrowser();
                // The parent link is set before the peer is handed to IE, so the new browser knows
                // its opener from the start.
                newBrowser.setParentBrowser(browser);

                try {
                    // This runs on the new browser's OLE message loop and blocks until it
                    // finishes, because the peer belongs to that thread. If it fails, the error is
                    // only logged, and listeners are still notified below.
                    newBrowser.getOleMessageLoop().doInvokeAndWait(new Runnable() {
                        public final void run() {
                            IWebBrowser2 browserPeer = (IWebBrowser2)newBrowser.getBrowserPeer();
                            // If the new browser has no peer yet, ppDisp is left unchanged and IE
                            // falls back to creating its own window.
                            if (!browserPeer.isNull()) {
                                // hand the new browser's application object back through the dispatch pointer
                                IUnknownImpl unknown =
                                        new IUnknownImpl(browserPeer.getApplication());
                                Handle handle = new Handle();
                                unknown.asVoidPointer(handle);
                                ((IDispatchImpl)ppDisp).fromVoidPointer(handle);
                                
                                // Registering the peer as a browser lets IE route later window
                                // lookups to it.
                                browserPeer.setRegisterAsBrowser(VariantBool.TRUE);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    logger.error("", e);
                } catch (InvocationTargetException e) {
                    logger.error("", e);
                }
                fireWindowOpened(newBrowser);
            } else {
                // Listeners are told about every request that was not cancelled. The browser is
                // null when IE creates the window itself.
                fireWindowOpened((WebBrowser)null);
            }
        }
    }

    private void fireWindowOpened(WebBrowser newBrowser) {
        // The copy lets a listener unregister itself from inside windowOpened.
        final List list = new ArrayList(newWindowListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NewWindowEventListener listener = (NewWindowEventListener) iterator.next();
            listener.windowOpened(newBrowser);
        }
        list.clear();
    }

    /**
     * Fires after a navigation to a link is completed on a frameset element.
     *
     * @param pDisp IDispatch interface of the WebBrowser object that raised the event. 
     *              To retrieve a pointer of type IWebBrowser2, query this pointer, then use the object 
     *              returned to retrieve URL and location information. Also use this object to set the 
     *              readyState of the control.
     * @param URL URL to which the WebBrowser control has just navigated. 
     */
    @Override
    public void navigateComplete2(IDispatch pDisp, Variant URL) {
        // The URL is read before logging so the same string is logged and passed to every
        // listener.
        String value = URL.getBstrVal().getValue();
        logger.debug("[BrowserEventsObserver.navigateComplete2] URL = " + value);

        // The first pDisp seen after a reset is taken as the top-level browser of this navigation.
        // Later frame navigations do not replace it until documentComplete releases it.
        // Auto-delete is turned off so the pointer lives until the explicit release below.
        if (documentDispatch == null) {
            documentDispatch = new IDispatchImpl(pDisp);
            documentDispatch.setAutoDelete(false);
        }
            
        final List list = new ArrayList(navigationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NavigationEventListener listener = (NavigationEventListener) iterator.next();
            listener.navigationCompleted(browser, value);
        }
        list.clear();
    }

    /**
     * Fires when a document has been completely loaded and initialized.
     *
     * @param pDisp IDispatch interface of the WebBrowser object that raised the event. 
     *              To retrieve a pointer of type IWebBrowser2, query this pointer, then use the object 
     *              returned to retrieve URL and location information. Also use this object to set the 
     *              readyState of the control.
     * @param URL URL to which the WebBrowser control has just navigated. 
     */
    @Override
    public void documentComplete(IDispatch pDisp, Variant URL) {
        logger.debug("[BrowserEventsObserver.documentComplete]");

        String value = URL.getBstrVal().getValue();
        logger.debug("[BrowserEventsObserver.documentComplete] URL = " + value);

        navigationCount--;
        // This creates the support only when downloadComplete has not already done so. It also
        // runs for frame documents, because it does not depend on isRootDocument.
        if(mouseKeyboardSupport == null && browser instanceof Browser &&
           ((Browser)browser).getBrowserContainer() != null) {
            final HTMLDocument document = browser.getDocument();
            if(document != null) {
                HTMLElement root = (HTMLElement)document.getDocumentElement();
                mouseKeyboardSupport = new MouseKeyboardSupport((Browser)browser, root);
            }
        }

        // A documentComplete whose pDisp equals the captured one marks the whole page as loaded.
        // The pointer is then released and cleared so the next navigateComplete2 captures again.
        boolean isRootDocument = false;
        if(documentDispatch != null && !documentDispatch.isNull() &&
           documentDispatch.equals(pDisp)) {
            isRootDocument = true;
            documentDispatch.release(); 
            documentDispatch = null;
        }

        final List list = new ArrayList(navigationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NavigationEventListener listener = (NavigationEventListener) iterator.next();
            listener.documentCompleted(browser, value);
            // Each listener gets documentCompleted first and then, for the root document only,
            // entireDocumentCompleted with the same URL.
            if(isRootDocument) {
                listener.entireDocumentCompleted(browser, value);
            }
        }
        list.clear();
    }

    /**
     * Fires when the application's Quit method is invoked.
     */
    @Override
    public void onQuit() {
        logger.debug("[BrowserEventsObserver.onQuit]");

        final List list = new ArrayList(applicationListeners);
        // This iterates by index over a copy, so an onQuit listener that unregisters itself does
        // not shift the loop.
        for (int i = 0; i < list.size(); i++) {
            ((IEApplicationEventListener)list.get(i)).onQuit();
        }
        list.clear();
    }

    /**
     * Fires when a new window of the WebBrowser control is redrawn.
     *
     * @param Visible Boolean value that specifies whether the new control is visible. 
     *              If TRUE, the new window is visible. If FALSE, it is hidden.
     */
    @Override
    public void onVisible(VariantBool Visible) {
        boolean v = Visible.getBooleanValue();
        logger.debug("[BrowserEventsObserver.onVisible] Visible = " + v);

        // The shared state is updated before either listener group is notified. Each
        // BrowserWindowListener dispatch then gets a clone, so later events cannot change what a
        // listener already received.
        getWindowEvent().setVisible(v);

        final List list = new ArrayList(applicationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            IEApplicationEventListener listener = (IEApplicationEventListener) iterator.next();
            listener.onVisible(v);
        }
        list.clear();

        final BrowserWindowEvent event = (BrowserWindowEvent)getWindowEvent().clone();
        final List list2 = new ArrayList(browserWindowListeners);
        for (Iterator iterator = list2.iterator(); iterator.hasNext();) {
            BrowserWindowListener browserWindowListener = (BrowserWindowListener) iterator.next();
            browserWindowListener.onVisible(event);
        }
        list2.clear();
    }

    /**
     * Fires when the visibility of the WebBrowser control's toolbar changes.
     *
     * @param ToolBar Boolean value that specifies whether the toolbar is visible.
     *              If TRUE, it is visible. If FALSE, it is hidden.
     */
    @Override
    public void onToolBar(VariantBool ToolBar) {
        boolean v = ToolBar.getBooleanValue();
        logger.debug("[BrowserEventsObserver.onToolBar] ToolBar = " + v);

        getWindowEvent().setToolBar(v);

        final List list = new ArrayList(applicationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            IEApplicationEventListener listener = (IEApplicationEventListener) iterator.next();
            listener.onToolBar(v);
        }
        list.clear();

        final BrowserWindowEvent event = (BrowserWindowEvent)getWindowEvent().clone();
        final List list2 = new ArrayList(browserWindowListeners);
        for (Iterator iterator = list2.iterator(); iterator.hasNext();) {
            BrowserWindowListener browserWindowListener = (BrowserWindowListener) iterator.next();
            browserWindowListener.onToolBar(event);
        }
        list2.clear();

    }

    /**
     * Fires when the visibility of the menu bar changes.
     *
     * @param MenuBar Boolean value that specifies whether the menu bar is visible. 
     *              If TRUE, it is visible. If FALSE, it is hidden.
     */
    @Override
    public void onMenuBar(VariantBool MenuBar) {
        boolean v = MenuBar.getBooleanValue();
        logger.debug("[BrowserEventsObserver.onMenuBar] MenuBar = " + v);

        getWindowEvent().setMenuBar(v);

        final List list = new ArrayList(applicationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            IEApplicationEventListener listener = (IEApplicationEventListener) iterator.next();
            listener.onMenuBar(v);
        }
        list.clear();

        final BrowserWindowEvent event = (BrowserWindowEvent)getWindowEvent().clone();
        final List list2 = new ArrayList(browserWindowListeners);
        for (Iterator iterator = list2.iterator(); iterator.hasNext();) {
            BrowserWindowListener browserWindowListener = (BrowserWindowListener) iterator.next();
            browserWindowListener.onMenuBar(event);
        }
        list2.clear();
    }

    /**
     * Fires when the visibility of the WebBrowser control's status bar changes.
     *
     * @param StatusBar Boolean value that specifies whether the status bar is visible. If TRUE, 
     *              it is visible. If FALSE, it is hidden.
     */
    @Override
    public void onStatusBar(VariantBool StatusBar) {
        boolean v = StatusBar.getBooleanValue();
        logger.debug("[BrowserEventsObserver.onStatusBar] StatusBar = " + v);

        getWindowEvent().setStatusBar(v);

        final List list = new ArrayList(applicationListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            IEApplicationEventListener listener = (IEApplicationEventListener) iterator.next();
            listener.onStatusBar(v);
        }
        list.clear();

        final BrowserWindowEvent event = (BrowserWindowEvent)getWindowEvent().clone();
        final List list2 = new ArrayList(browserWindowListeners);
        for (Iterator iterator = list2.iterator(); iterator.hasNext();) {
            BrowserWindowListener browserWindowListener = (BrowserWindowListener) iterator.next();
            browserWindowListener.onStatusBar(event);
        }
        list2.clear();
    }

    /**
     * Fires when the WebBrowser control enters or leaves "full screen" (kiosk) mode.
     *
     * @param FullScreen Boolean value that specifies whether the control is in "full screen" (kiosk) mode. 
     *              If TRUE, the control is in "full screen" mode, If FALSE, it is in normal mode.
     */
    @Override
    public void onFullScreen(VariantBool FullScreen) {
        boolean v = FullScreen.getBooleanValue();
        logger.debug("[BrowserEventsObserver.onFullScreen] FullScreen = " + v);

        getWindowEvent().setFullScreen(v);

        final List list = new ArrayList(statusListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            StatusEventListener statusListener = (StatusEventListener) iterator.next();
            // The value is read back from the shared event and not from the parameter. Both hold
            // the same value here because it was just set.
            statusListener.onFullScreen(getWindowEvent().isFullScreen());
        }
        list.clear();

        final BrowserWindowEvent event = (BrowserWindowEvent)getWindowEvent().clone();
        final List list2 = new ArrayList(browserWindowListeners);
        for (Iterator iterator = list2.iterator(); iterator.hasNext();) {
            BrowserWindowListener browserWindowListener = (BrowserWindowListener) iterator.next();
            browserWindowListener.onFullScreen(event);
        }
        list2.clear();
    }

    /**
     * Fires when the WebBrowser control enters or leaves theater mode.
     *
     * @param TheaterMode Boolean value that specifies whether the control is in theater mode.
     */
    @Override
    public void onTheaterMode(VariantBool TheaterMode) {
        logger.debug("[BrowserEventsObserver.onTheaterMode] TheaterMode = " + TheaterMode.getBooleanValue());
    }

    /**
     * Fires when resolution of a new child WebBrowser window is changed.
     *
     * @param Resizable A Boolean value that indicates whether the new child WebBrowser window can
     *              be resized.
     */
    @Override
    public void windowSetResizable(VariantBool Resizable) {
        logger.debug("[BrowserEventsObserver.windowSetResizable] Resizable = " + Resizable.getBooleanValue());

        getWindowEvent().setResizable(Resizable.getBooleanValue());

        // Only BrowserWindowListeners are told about resizability. Application listeners have no
        // callback for it.
        final BrowserWindowEvent event = (BrowserWindowEvent)getWindowEvent().clone();
        final List list = new ArrayList(browserWindowListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            BrowserWindowListener browserWindowListener = (BrowserWindowListener) iterator.next();
            browserWindowListener.onWindowResizable(event);
        }
        list.clear();
    }

    /**
     * Fires when the Left property of a child WebBrowser window has been set.
     *
     * @param x New value of the property
     */
    @Override
    public void windowSetLeft(Int32 x) {
        logger.debug("[BrowserEventsObserver.windowSetLeft] Left = " + x);

        // The bounds are changed in place and are not set back. Each of the four setters fires its
        // own resize event, so one move-and-resize can reach listeners as up to four events with
        // partly updated bounds.
        Rectangle bounds = getWindowEvent().getWindowBounds();
        bounds.x = (int)x.getValue();
        fireWindowResizeEvent();
    }

    /**
     * Fires when the Top property of a child WebBrowser window has been set.
     *
     * @param y New value of the property
     */
    @Override
    public void windowSetTop(Int32 y) {
        logger.debug("[BrowserEventsObserver.windowSetTop] Top = " + y);

        Rectangle bounds = getWindowEvent().getWindowBounds();
        bounds.y = (int)y.getValue();
        fireWindowResizeEvent();
    }

    /**
     * Fires when the Width property of a child WebBrowser window has been set.
     *
     * @param width New value of the property
     */
    @Override
    public void windowSetWidth(Int32 width) {
        logger.debug("[BrowserEventsObserver.windowSetWidth] Width = " + width);

        Rectangle bounds = getWindowEvent().getWindowBounds();
        bounds.width = (int)width.getValue();
        fireWindowResizeEvent();
    }

    /**
     * Fires when the height property of a child WebBrowser window has been set.
     *
     * @param height New value of the property
     */
    @Override
    public void windowSetHeight(Int32 height) {
        logger.debug("[BrowserEventsObserver.windowSetHeight] Height = " + height);

        Rectangle bounds = getWindowEvent().getWindowBounds();
        bounds.height = (int)height.getValue();
        fireWindowResizeEvent();
    }

    /**
     * Fires when a request to close the WebBrowser window is received, before the window is actually
     * closed.
     *
     * @param bIsChildWindow A Boolean value that indicates whether the close event should take place.
     *              If IsChildWindow is FALSE, it is. If IsChildWindow is TRUE, it is not. For example, 
     *              if a child window contains HTML framesets, it can propagate a Boolean value to the 
     *              parent window that causes all the child windows to close at the same time.
     * @param bCancel Value that determines whether the browser window closes. The default value is 
     *              FALSE, in which case the browser window closes after this call.
     */
    @Override
    public void windowClosing(VariantBool bIsChildWindow, VariantBool bCancel) {
        logger.debug("[BrowserEventsObserver.windowClosing]" +
            " IsChildWindow = " + bIsChildWindow.getBooleanValue());

        if(getEventHandler() != null) {
            // The handler's result is stored as the cancel flag, so true keeps the window open.
            // With no handler, bCancel keeps IE's value.
            final boolean cancel = getEventHandler().windowClosing(bIsChildWindow.getBooleanValue());
            bCancel.setBooleanValue(cancel);
        }
        
        // If closing was not cancelled and the wrapper is still open, the Java-side window is
        // closed as well. Other WebBrowser types are left to IE alone.
        if(!bCancel.getBooleanValue() && !browser.isClosed()) {
            if(browser instanceof Browser) {
                ((Browser)browser).closeWindow(true);
            } else if(browser instanceof HeadlessBrowser) {
                ((HeadlessBrowser)browser).closeWindow(true);
            }
        }
    }

    /**
     * Fires when the size of the WebBrowser control's client area is about to change, 
     * allowing the container to override the sizes.
     *
     * @param cx Left-to-right size of the control's client area. On input, this argument specifies 
     *              the proposed width, in pixels; on output it contains the desired width.
     * @param cy Top-to-bottom size of the control's client area. On input, this argument specifies 
     *              the proposed height, in pixels; on output it contains the desired height.
     */
    @Override
    public void clientToHostWindow(Int32 cx, Int32 cy) {
        logger.debug("[BrowserEventsObserver.clientToHostWindow]" +
            " CX = " + cx + ", CY = " + cy);
        if(getEventHandler() == null) {
            return;
        }

        Dimension size = new Dimension((int)cx.getValue(), (int)cy.getValue());
        // A null answer keeps IE's proposed size. Otherwise the chosen width and height are
        // written back through the out-parameters.
        Dimension newSize = getEventHandler().clientAreaSizeRequested(size);
        if(newSize != null) {
            cx.setValue(newSize.width);
            cy.setValue(newSize.height);
        }
    }

    /**
     * Gets fired when the SecureLockIcon property of the WebBrowser control changes, 
     * signaling a change in security status.
     *
     * @param SecureLockIcon Value that provides information about the security level with which a web page
     *              is transferred.
     */
    @Override
    public void setSecureLockIcon(Int32 SecureLockIcon) {
        logger.debug("[BrowserEventsObserver.setSecureLockIcon] SecureLockIcon = " + SecureLockIcon);

        // The raw lock-icon value is mapped once, and every status listener receives the same
        // level object.
        StatusEventListener.DataEncryptionLevel level =
            StatusEventListener.DataEncryptionLevel.create((int)SecureLockIcon.getValue());

        final List list = new ArrayList(statusListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            StatusEventListener statusListener = (StatusEventListener) iterator.next();
            statusListener.dataEncryptionLevelChanged(level);
        }
        list.clear();
    }

    /**
     * Fires when a file is about to be downloaded. 
     *
     * @param ActiveDocument Flag that specifies whether the file has reached the active document stage 
     *              in the MIME binding codepath (only a partial file has been downloaded).
     * @param Cancel Value that receives the result of the event handler's beforeFileDownload decision.
     */
    @Override
    public void fileDownload(VariantBool ActiveDocument, VariantBool Cancel) {
        logger.debug("[BrowserEventsObserver.fileDownload]" +
            " Load = " + Cancel);

        if(getEventHandler() != null) {
            // The handler's result becomes the Cancel flag, so true stops the download. With no
            // handler, IE's default applies.
            final boolean cancel = getEventHandler().beforeFileDownload();
            Cancel.setBooleanValue(cancel);
        }
    }

    /**
     * Fires when an error occurs during navigation to an object in the WebBrowser control.
     *
     * @param pDisp IDispatch interface of the WebBrowser that raised the event. 
     * @param URL Name of the resource requested for navigation; frames could be navigated or Null
     * @param Frame URL Name of the target frame for the navigation or Null.
     * @param statusCode HTTP error code returned as part of a message being transmitted from server
     *              to client to signal a failure.
     * @param Cancel Flag that specifies whether to cancel the navigation. If this parameter is 
     *              VARIANT_FALSE (the default), an Error dialog box is shown. If set to VARIANT_TRUE,
     *              the Error dialog box is suppressed.
     */
    @Override
    public void navigateError(IDispatch pDisp, Variant URL, Variant Frame, Variant statusCode, VariantBool Cancel) {
        logger.debug("[BrowserEventsObserver.navigateError]");

        if(getEventHandler() == null) {
            return;
        }

        String url = URL.getBstrVal().getValue();
        String frame = Frame.getBstrVal().getValue();
        int errorCodeInt = (int)statusCode.getIntVal().getValue();
        // Any error code that StatusCode.create rejects is reported as UNKNOWN, so the handler
        // always receives a non-null code.
        StatusCode errorCode = StatusCode.UNKNOWN;
        try {
            errorCode = StatusCode.create(errorCodeInt);
        } catch(Exception e) {
        }

        // The handler's result becomes Cancel, and true suppresses IE's error dialog.
        boolean cancel = getEventHandler().navigationErrorOccured(browser, url, frame, errorCode);
        Cancel.setBooleanValue(cancel);
    }

    /**
     * Fires when the print template has been instantiated.
     *
     * @param pDisp IDispatch interface of the WebBrowser that raised the event.
     */
    @Override
    public void printTemplateInstantiation(IDispatch pDisp) {
        logger.debug("[BrowserEventsObserver.printTemplateInstantiation]");
    }

    /**
     * Fires when the print template has been torn down.
     *
     * @param pDisp IDispatch interface of the WebBrowser that raised the event. 
     */
    @Override
    public void printTemplateTeardown(IDispatch pDisp) {
        logger.debug("[BrowserEventsObserver.printTemplateTeardown]");
    }

    /**
     * Fires when a new page starts downloading. This event can be used to determine the current 
     * page in offline browsing scenarios.
     *
     * @param pDisp Specifies the IDispatch pointer of a new HTML object.
     *
     * @param nPage A value that associates a print template page with the document
     * @param fDone A value that identifies the destination of the current page.
     *              If TRUE, the page is destined for the offline cache. If FALSE, the page is destined for local viewing only.
     */
    @Override
    public void updatePageStatus(IDispatch pDisp, Variant nPage, Variant fDone) {
        logger.debug("[BrowserEventsObserver.updatePageStatus]");
    }

    /**
     * Fires when the privacy impacted state changes (that is, when the page modifies 
     * the persistent cookies for the first time).
     *
     * @param bImpacted A value that identifies whether the privacy impacted state changed.
     */
    @Override
    public void privacyImpactedStateChange(VariantBool bImpacted) {
         logger.debug("[BrowserEventsObserver.privacyImpactedStateChange]" +
             " bImpacted = " + bImpacted);

        final List list = new ArrayList(statusListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            StatusEventListener statusListener = (StatusEventListener) iterator.next();
            statusListener.privacyStateChanged(bImpacted.getBooleanValue());
        }
        list.clear();
    }

    /**
     * Gets the WebBrowserEventsHandler associated with the observer.
     *
     * @return WebBrowserEventsHandler associated with the observer or <code>null</code> if no such.
     */
    public WebBrowserEventsHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Gets the NewWindowEventHandler associated with the observer.
     *
     * @return NewWindowEventHandler associated with the observer or <code>null</code> if no such.
     */
    public NewWindowEventHandler getNewWindowHandler() {
        return newWindowHandler;
    }

    /**
     * Sets NewWindowEventHandler to the observer.
     *
     * @param newWindowHandler NewWindowHandler to be set
     */
    public void setNewWindowHandler(NewWindowEventHandler newWindowHandler) {
        this.newWindowHandler = newWindowHandler;
    }

    /**
     * Sets WebBrowserEventsHandler handler to the observer.
     *
     * @param eventHandler WebBrowserEventsHandler handler to be set
     */
    public void setEventHandler(WebBrowserEventsHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Adds the specified NavigationEventListener to receive navigation events
     * from the entity.
     *
     * @param listener NavigationEventListener to add
     */
    public void addNavigationListener(NavigationEventListener listener) {
        navigationListeners.add(listener);
    }

    /**
     * Adds the specified StatusEventListener to receive status events
     * from the entity.
     *
     * @param listener StatusEventListener to add
     */
    public void addStatusListener(StatusEventListener listener) {
        statusListeners.add(listener);
    }

    /**
     * Returns a copy of the <code>List</code> of NavigationEventListener objects.
     *
     * @return List of NavigationEventListener objects.
     */
    public List getNavigationListeners() {
        return new ArrayList(navigationListeners);
    }

    /**
     * Returns a copy of the <code>List</code> of StatusEventListener objects.
     *
     * @return List of StatusEventListener objects.
     */
    public List getStatusListeners() {
        return new ArrayList(statusListeners);
    }

    /**
     * Removes the specified NavigationEventListener from the entity.
     *
     * @param listener NavigationEventListener to remove
     */
    public void removeNavigationListener(NavigationEventListener listener) {
        navigationListeners.remove(listener);
    }

    /**
     * Removes the specified StatusEventListener from the entity.
     *
     * @param listener StatusEventListener to remove
     */
    public void removeStatusListener(StatusEventListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * Adds the specified NewWindowEventListener to receive new window events
     * from the entity.
     *
     * @param listener NewWindowEventListener to add
     */
    public void addNewWindowListener(NewWindowEventListener listener) {
        newWindowListeners.add(listener);
    }

    /**
     * Removes the specified NewWindowEventListener from the entity.
     *
     * @param listener NewWindowEventListener to remove
     */
    public void removeNewWindowListener(NewWindowEventListener listener) {
        newWindowListeners.remove(listener);
    }

    /**
     * Returns a copy of the <code>List</code> of NewWindowEventListener objects.
     *
     * @return List of NewWindowEventListener objects.
     */
    public List getNewWindowListeners() {
        return new ArrayList(newWindowListeners);
    }

    /**
     * Adds the specified IEApplicationEventListener
     * to receive IE Application events from the entity.
     *
     * @param listener IEApplicationEventListener to add
     */
    public void addIEApplicationEventListener(IEApplicationEventListener listener) {
        applicationListeners.add(listener);
    }

    /**
     * Removes the specified IEApplicationEventListener from the entity.
     *
     * @param listener IEApplicationEventListener to remove
     */
    public void removeIEApplicationEventListener(IEApplicationEventListener listener) {
        applicationListeners.remove(listener);
    }

    /**
     * Adds the specified BrowserWindowListener to receive events from the entity.
     *
     * @param listener BrowserWindowListener to add
     */
    public void addBrowserWindowListener(BrowserWindowListener listener) {
        browserWindowListeners.add(listener);
    }

    /**
     * Removes the specified BrowserWindowListener from the entity.
     *
     * @param listener BrowserWindowListener to remove
     */
    public void removeBrowserWindowListener(BrowserWindowListener listener) {
        browserWindowListeners.remove(listener);
    }

    /**
     * Gets the best size and location of the browser's window.
     *
     * @return best size and location of the browser's window
     */
    public Rectangle getPreferedBounds() {
        // A popup hosted by an embedded Browser takes the bounds of the Swing window that contains
        // its parent. Every other browser reads its position and size from the IE peer.
        if(browser instanceof PopupBrowser &&
           browser.getParentBrowser() instanceof Browser) {
            Browser parentBrowser = (Browser)browser.getParentBrowser();
            Window window = SwingUtilities.getWindowAncestor(parentBrowser);
            return window.getBounds();
        }

        IWebBrowser2 browserPeer = (IWebBrowser2)browser.getBrowserPeer();
        int left = (int)browserPeer.getLeft().getValue();
        int top = (int)browserPeer.getTop().getValue();
        int width = (int)browserPeer.getWidth().getValue();
        int height = (int)browserPeer.getHeight().getValue();
        return new Rectangle(left, top, width, height);
    }

    /**
     * Fires event to registered BrowserWindowListeners about window resizing.
     */
    public void fireWindowResizeEvent() {
        // The clone keeps listeners from seeing later bound changes made through the shared event.
        final BrowserWindowEvent event = (BrowserWindowEvent)getWindowEvent().clone();
        final List list = new ArrayList(browserWindowListeners);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            BrowserWindowListener browserWindowListener = (BrowserWindowListener) iterator.next();
            browserWindowListener.onWindowResize(event);
        }
        list.clear();
    }

    /**
     * The event is created on first use from the preferred bounds. Every later window event
     * changes this same instance.
     */
    public BrowserWindowEvent getWindowEvent() {
        if(windowEvent == null) {
            // The assignment inside the return stores the new event, so later calls return the
            // same object.
            return windowEvent = new BrowserWindowEvent(getPreferedBounds());
        }
        return windowEvent;
    }
}
