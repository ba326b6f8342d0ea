/*
 * Exercises the control site and the event observer that a HeadlessBrowser creates, calling them
 * as the native control would and checking what reaches the engine's handlers and the registered
 * listeners. start builds the browser while a NativeCall peer captures the site, the connection
 * point and the observer, then clears the peer. Each test may install its own peer to answer the
 * native calls it provokes. record makes proxy listeners that append each call to the shared calls
 * list, which most tests compare with an exact expected sequence. hresult turns a ComException
 * into its HRESULT so return codes can be asserted.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jniwrapper.Bool;
import com.jniwrapper.Int32;
import com.jniwrapper.NativeCall;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.BrowserWindowEvent;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.HttpSecurityAction;
import com.jniwrapper.win32.ie.event.IEApplicationEventListener;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler.NewWindowAction;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt2;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.mshtml.types.ContextMenuTarget;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;
import com.jniwrapper.win32.ui.Wnd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Plays the browser control against the site and the event sink that a HeadlessBrowser hands it.
 */
class BrowserControlTest {

  /**
   * Codes the site answers with when it hands a message back to the control or offers no object
   * for a service; as int literals both are negative, matching what hresult returns.
   */
  private static final int E_NOTIMPL = 0x80004001;
  private static final int E_NOINTERFACE = 0x80004002;

  /**
   * Shared log filled by the recording proxies, handler lambdas and Opener; tests compare it with
   * the exact order of calls they expect, so any extra call fails them.
   */
  private final List<String> calls = new ArrayList<>();
  private BrowserControlSiteImpl site;
  /**
   * Download flags the site reported while the browser was being constructed, read inside the peer
   * at the moment the site was handed over.
   */
  private long downloadControlAtSetClientSite;
  private IUnknownImpl eventsPoint;
  private BrowserEventsObserver observer;
  private HeadlessBrowser browser;
  private BrowserEngine engine;

  /**
   * As the control does: it asks the site for its ambient download flags during IOleObject::SetClientSite,
   * hands back its connection point for DWebBrowserEvents2, and takes the sink through that point's Advise.
   */
  @BeforeEach
  void start() {
    // The peer must be installed before HeadlessBrowser is constructed, because construction makes
    // these native calls; each branch matches an intercepted call by its slot and its interface
    // identifier or target.
    NativeCall.setPeer(call -> {
      if (call.slot == 3 && "{00000112-0000-0000-C000-000000000046}".equals(call.iid)) {
        site = (BrowserControlSiteImpl) call.arguments[0];
        // Queried inside the handover call itself, so the value reflects the properties at
        // construction, before any test changes them.
        downloadControlAtSetClientSite = dispatch(-5512);
      } else if (call.slot == 4 && "{34A715A0-6587-11D0-924A-0020AFC7AC4D}".equals(call.arguments[0].toString())) {
        // The connection point is taken from the out argument and given a non-zero pointer; the
        // next branch recognises Advise by this object as its target.
        eventsPoint = (IUnknownImpl) ((Pointer) call.arguments[1]).getReferencedObject();
        eventsPoint.setPointer(2);
      } else if (call.slot == 5 && call.target == eventsPoint) {
        // Advise on that connection point receives the sink, which is the observer the event tests
        // drive.
        observer = (BrowserEventsObserver) call.arguments[0];
      }
    });
    // The overridden hook logs each host-info request so that hostInfoFlagsThenTheBrowsersHook can
    // count them.
    browser = new HeadlessBrowser() {
      @Override
      public void onHostInfoRequested() {
        calls.add("onHostInfoRequested");
      }
    };
    engine = browser.getBrowserEngine();
    // Cleared so that native calls made later by test code reach no peer unless a test installs
    // its own.
    NativeCall.setPeer(null);
  }

  @AfterEach
  void noPeer() {
    // Removes any peer a test installed, so it cannot answer calls in the next test's start.
    NativeCall.setPeer(null);
  }

  /** A listener or handler that records each call as "method args" and answers false or null. */
  @SuppressWarnings("unchecked")
  private <T> T record(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      // equals answers by identity and stays out of calls, so equals comparisons such as a
      // listener lookup match only the very same proxy, and the log shows interface calls only.
      if (method.getName().equals("equals")) {
        return proxy == args[0];
      }
      calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
      // Each call is logged as its name plus Arrays.toString of its arguments, e.g.
      // "progressChanged [1, 4]"; boolean methods answer false, so a recorded veto hook never
      // vetoes, and all other methods answer null.
      return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
    });
  }

  /**
   * Returns 0 when the call completes and the HRESULT when the site signals its result by throwing
   * ComException; other exceptions propagate.
   */
  private static int hresult(Runnable call) {
    try {
      call.run();
      return 0;
    } catch (ComException e) {
      return e.getHResult();
    }
  }

  /**
   * Wraps the text in a Variant holding a BStr, the form the observer's URL and text parameters
   * take.
   */
  private static Variant bstr(String value) {
    BStr text = new BStr();
    text.setValue(value);
    Variant variant = new Variant();
    variant.setValue(text, 8);
    return variant;
  }

  /**
   * Reads an ambient property through the site's Invoke with the given id; an Int32 result comes
   * back as a long and any other value type as -1, while a ComException from the site is left for
   * hresult to catch.
   */
  private long dispatch(int dispId) {
    Variant result = new Variant();
    site.invoke(new DispID(dispId), null, null, null, null, result, null, null);
    return result.getValue() instanceof Int32 ? ((Int32) result.getValue()).getValue() : -1;
  }

  @Test
  void ambientPropertiesGiveTheUserAgentAndDownloadFlags() {
    // 0x70 is the value read in start, before any property was changed.
    assertEquals(0x70, downloadControlAtSetClientSite);
    assertNotNull(observer);
    // Before a custom user agent is set, the user-agent id fails with 0x80020003 instead of
    // answering.
    assertEquals(0x80020003, hresult(() -> dispatch(-5513)));
    engine.setCustomUserAgent("Agent/1");
    Variant result = new Variant();
    // Invoked directly because the answer is a string, which dispatch would turn into -1.
    site.invoke(new DispID(-5513), null, null, null, null, result, null, null);
    assertEquals("Agent/1", result.getValue());
    // Setting the user agent leaves the download flags at 0x70.
    assertEquals(0x70, dispatch(-5512));
    engine.getProperties().setAllowImages(false);
    engine.getProperties().setAllowScripts(false);
    engine.getProperties().setAllowJavaApplets(false);
    // Turning off images, scripts and applets gives 0x20|0x40|0x80|0x100 = 0x1E0, which is not
    // just 0x70 with bits added: 0x10 is gone.
    assertEquals(0x20 | 0x40 | 0x80 | 0x100, dispatch(-5512));
    // An id the site does not serve, here 7, fails with the same 0x80020003.
    assertEquals(0x80020003, hresult(() -> dispatch(7)));
  }

  @Test
  void hostInfoFlagsThenTheBrowsersHook() {
    DocHostUIInfo info = new DocHostUIInfo();
    site.getHostInfo(info);
    // Default properties give the flags 0x40000.
    assertEquals(0x40000, info.getDwFlags().getValue());
    engine.getProperties().setShow3DBorder(false);
    engine.getProperties().setShowScrollBars(false);
    site.getHostInfo(info);
    // Hiding the 3D border and the scroll bars adds 0x4 and 0x8, giving 0x4000C.
    assertEquals(0x40000 | 0x4 | 0x8, info.getDwFlags().getValue());
    // Each getHostInfo call also runs the browser's onHostInfoRequested hook, once per call.
    assertEquals(Arrays.asList("onHostInfoRequested", "onHostInfoRequested"), calls);
  }

  @Test
  void contextMenusForSelectionsAlwaysAndOtherTargetsWhenAllowed() {
    engine.setContextMenuSupport(record(ContextMenuSupport.class));
    engine.getProperties().setAllowContextMenu(false);
    // With context menus disallowed, target 0 does not reach the support at all.
    site.showContextMenu(new ContextMenuTarget(0), new Point(), null, null);
    assertTrue(calls.isEmpty());
    // Target 4 reaches the support even though context menus are off.
    site.showContextMenu(new ContextMenuTarget(4), new Point(), null, null);
    assertEquals(1, calls.size());
    engine.getProperties().setAllowContextMenu(true);
    // Once menus are allowed, target 0 reaches it too, making the second recorded call.
    site.showContextMenu(new ContextMenuTarget(0), new Point(), null, null);
    assertEquals(2, calls.size());
  }

  @Test
  void filteredKeyDownIsConsumedOthersGoBackToTheControl() {
    engine.setBrowserFocusSupport(record(BrowserFocusSupport.class));
    // The filter accepts only key code 0x74.
    engine.setKeyFilter(event -> event.getKeyCode() == 0x74);
    Msg msg = new Msg();
    // Message 0x104 with key 0x74 matches the filter, so the site consumes it and returns 0.
    msg.getMessage().setValue(0x104);
    msg.getWParam().setValue(0x74);
    assertEquals(0, hresult(() -> site.translateAccelerator(msg, null, null)));
    msg.getWParam().setValue(0x41);
    // A key the filter rejects gets E_NOTIMPL, which hands the message back to the control.
    assertEquals(E_NOTIMPL, hresult(() -> site.translateAccelerator(msg, null, null)));
    msg.getMessage().setValue(0x200);
    msg.getWParam().setValue(0x74);
    // A 0x200 message with the same key 0x74 is not consumed either, so the filter is applied only
    // to 0x104 messages.
    assertEquals(E_NOTIMPL, hresult(() -> site.translateAccelerator(msg, null, null)));
    // The focus support's handleMessage sees all three messages, consumed or not.
    assertEquals(3, calls.stream().filter(c -> c.startsWith("handleMessage")).count());
  }

  @Test
  void messageBoxesGoToTheDialogHandlerUnlessSilentOrClosed() {
    engine.setDialogEventHandler((parent, title, message, type) -> {
      calls.add(title + ": " + message);
      // Answers 7 for messages starting with "An error" and 2 for all others, so the test can tell
      // which prompt was shown.
      return message.startsWith("An error") ? 7 : 2;
    });
    Int32 result = new Int32();
    // The message text and the caption reach the handler as message and title, and its answer 2 is
    // written to result.
    site.showMessage(new Wnd(1), new OleStr("Sure?"), new OleStr("Page"), new UInt32(1), null, new UInt32(0), result);
    assertEquals(2, result.getValue());
    assertEquals("Page: Sure?", calls.get(0));

    // the script-error prompt reads the error from the document's window event
    NativeCall.setPeer(call -> {
      // Echoes each requested property name with "!" appended, so the assertions below show which
      // names the site read from the document.
      if ("getProperty".equals(call.function)) {
        ((Variant) call.returnValue).setValue(((BStr) call.arguments[0]).getValue() + "!", 8);
      }
    });
    // A document object with a non-zero pointer, passed in a variant as the exec input.
    IUnknownImpl document = new IUnknownImpl();
    document.setPointer(9);
    Variant in = new Variant();
    in.setValue(document, 13);
    Variant out = new Variant();
    // Command 40 builds the script-error text from the properties it reads, e.g.
    // "Line:\terrorLine!", and hands it to the dialog handler.
    site.exec(null, new Int32(40), null, in, out);
    assertTrue(calls.get(1).contains("Line:\terrorLine!") && calls.get(1).contains("URL:\terrorUrl!"), calls.get(1));
    // With the handler's answer to that prompt, out is set to false.
    assertFalse(((VariantBool) out.getValue()).getBooleanValue());
    // Command 41 is not handled and fails with 0x80040104.
    assertEquals(0x80040104, hresult(() -> site.exec(null, new Int32(41), null, in, out)));

    // In silent mode, command 40 sets out to true without asking the handler, and the next
    // showMessage does not reach the handler either.
    engine.setSilent(true);
    site.exec(null, new Int32(40), null, in, out);
    assertTrue(((VariantBool) out.getValue()).getBooleanValue());
    site.showMessage(new Wnd(1), new OleStr("Again?"), new OleStr("Page"), new UInt32(1), null, new UInt32(0), result);
    engine.setSilent(false);
    // Once the window is closed, prompts are no longer routed to the handler.
    browser.closeWindow(false);
    site.showMessage(new Wnd(1), new OleStr("Closed?"), new OleStr("Page"), new UInt32(1), null, new UInt32(0), result);
    // result ends at 1, and calls still holds only the two prompts made before silent mode.
    assertEquals(1, result.getValue());
    assertEquals(2, calls.size());
  }

  @Test
  void servicesAnswerFromTheirHandlers() {
    String authenticate = "{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}";
    // Without an authentication handler, the authentication service is not offered.
    assertEquals(E_NOINTERFACE, hresult(() -> site.queryService(null, IID.create(authenticate), new IUnknownImpl())));
    engine.setAuthenticationHandler(new AuthenticationHandler() {
      public void onAuthenticate() {
      }

      public String getUserName() {
        return "user";
      }

      public String getPassword() {
        return "secret";
      }
    });
    IUnknownImpl service = new IUnknownImpl();
    // With a handler set, the site hands out an object for that service.
    site.queryService(null, IID.create(authenticate), service);
    assertFalse(service.isNull());
    // Any other service identifier still fails with E_NOINTERFACE.
    assertEquals(E_NOINTERFACE, hresult(() -> site.queryService(null, IID.create("{00000000-0000-0000-0000-000000000001}"),
        new IUnknownImpl())));

    // CoTaskMemAlloc answers with a non-zero address, so the site can allocate the user name and
    // password it returns.
    NativeCall.setPeer(call -> {
      if ("CoTaskMemAlloc".equals(call.function)) {
        ((Pointer.Void) call.returnValue).setValue(64);
      }
    });
    Pointer user = new Pointer(null);
    Pointer password = new Pointer(null);
    // Fills both out pointers from the handler's getUserName and getPassword.
    site.authenticate(new Wnd(5), user, password);
    assertEquals("user", user.getReferencedObject().toString());
    assertEquals("secret", password.getReferencedObject().toString());
    assertFalse(user.isNull());

    // Without a security handler, the site answers with the DEFAULT action's value as its HRESULT.
    assertEquals(HttpSecurityAction.DEFAULT.getValue(), hresult(() -> site.onSecurityProblem(new UInt32(12045))));
    // The handler continues only on problem 12045 and answers null for every other problem.
    engine.setHttpSecurityHandler(problem -> problem.getProblemCode() == 12045 ? HttpSecurityAction.CONTINUE : null);
    assertEquals(0, hresult(() -> site.onSecurityProblem(new UInt32(12045))));
    // A null answer, here for 12037, falls back to DEFAULT.
    assertEquals(HttpSecurityAction.DEFAULT.getValue(), hresult(() -> site.onSecurityProblem(new UInt32(12037))));

    engine.setBrowserFocusSupport(new BrowserFocusSupport() {
      public void handleMessage(Msg msg) {
      }

      public boolean isFocusChangeAllowed() {
        return true;
      }
    });
    Bool allowed = new Bool();
    // The answer comes from the focus support's isFocusChangeAllowed.
    site.allowFocusChange(allowed);
    assertTrue(allowed.getBooleanValue());
  }

  /** Blocks windows through evaluateNewWindow and opens the others in the given browser. */
  private class Opener implements NewWindowEventHandlerExt2 {
    /**
     * Action that both newWindow variants return.
     */
    private final NewWindowAction action;

    Opener(NewWindowAction action) {
      this.action = action;
    }

    public boolean evaluateNewWindow(String url, String name, String features, String referrer, boolean userInitiated,
        long managerFlags, long contextFlags) {
      calls.add("evaluate " + url);
      // Returning false blocks the window, so only URLs containing "ads" are blocked.
      return !url.contains("ads");
    }

    public NewWindowAction newWindow(String urlContext, String url, NewWindowEventHandlerExt.NewWindowManagerFlags flags) {
      calls.add("newWindow " + url);
      return action;
    }

    public NewWindowAction newWindow() {
      calls.add("newWindow");
      return action;
    }
  }

  /**
   * Passes url and the manager flags to evaluateNewWindow with the user-initiated flag set, and
   * returns the resulting HRESULT.
   */
  private int evaluate(String url, long flags) {
    WideString text = new WideString();
    text.setValue(url);
    return hresult(() -> site.evaluateNewWindow(text, null, null, null, new Int32(1), new UInt32(flags), new UInt32(0)));
  }

  @Test
  void newWindowsAreVettedCancelledOrOpenedInAReplacementBrowser() {
    VariantBool cancel = new VariantBool();
    // With no new-window handler set, newWindow2 cancels the window.
    observer.newWindow2(new IDispatchImpl(), cancel);
    assertTrue(cancel.getBooleanValue());

    HeadlessBrowser popup = new HeadlessBrowser();
    // The handler lets every URL without "ads" open and puts popup in place of the new browser.
    engine.setNewWindowHandler(new Opener(new NewWindowAction(NewWindowAction.ACTION_REPLACE_BROWSER, popup)));
    engine.getHtmlDialogSupport().setHtmlDialogHandler(() -> calls.add("html dialog"));
    observer.addNewWindowListener(record(NewWindowEventListener.class));
    // A blocked URL yields 1 and an allowed one yields 0.
    assertEquals(1, evaluate("http://localhost/ads.html", 0));
    assertEquals(0, evaluate("http://localhost/news.html", 0));
    // With flag 0x20, the HTML dialog handler is called instead of evaluateNewWindow, and the
    // window is allowed.
    assertEquals(0, evaluate("http://localhost/dialog.html", 0x20));

    // Fills the object requested through slot 15 with pointer 77, so the lookup made on popup's
    // peer, marked non-zero below, yields a non-null object.
    NativeCall.setPeer(call -> {
      if (call.slot == 15) {
        ((IUnknownImpl) ((Pointer) call.arguments[0]).getReferencedObject()).setPointer(77);
      }
    });
    ((IUnknownImpl) popup.getBrowserPeer()).setPointer(1);
    // ppDisp starts null and cancel false; newWindow3 must leave cancel false, fill ppDisp and
    // make browser the parent of popup.
    IDispatchImpl ppDisp = new IDispatchImpl();
    cancel.setBooleanValue(false);
    observer.newWindow3(ppDisp, cancel, new UInt32(0), new BStr(), bstr("http://localhost/news.html").getBstrVal());
    assertFalse(cancel.getBooleanValue());
    assertFalse(ppDisp.isNull());
    assertSame(browser, popup.getParentBrowser());

    // With a cancel action, newWindow2 consults the no-argument newWindow and sets cancel.
    engine.setNewWindowHandler(new Opener(new NewWindowAction(NewWindowAction.ACTION_CANCEL)));
    observer.newWindow2(ppDisp, cancel);
    assertTrue(cancel.getBooleanValue());
    // The order is the two evaluations, the dialog handler, newWindow with its URL, the listener's
    // windowOpened for popup, and then the no-argument newWindow.
    assertEquals(Arrays.asList("evaluate http://localhost/ads.html", "evaluate http://localhost/news.html", "html dialog",
        "newWindow http://localhost/news.html", "windowOpened [" + popup + "]", "newWindow"), calls);
  }

  @Test
  void windowGeometryReachesListenersAsSeparateCopies() {
    // Each getter in slots 21 to 27 answers its slot number times ten, so the values the observer
    // reads back appear as 230, 250 and 270.
    NativeCall.setPeer(call -> {
      if (call.slot >= 21 && call.slot <= 27) {
        ((Int32) ((Pointer) call.arguments[0]).getReferencedObject()).setValue(call.slot * 10);
      }
    });
    List<BrowserWindowEvent> events = new ArrayList<>();
    observer.addBrowserWindowListener((BrowserWindowListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {BrowserWindowListener.class}, (proxy, method, args) -> {
          calls.add(method.getName());
          events.add((BrowserWindowEvent) args[0]);
          return null;
        }));
    // Setting the left edge to 5 fires onWindowResize with bounds (5, 230, 250, 270): the given
    // value plus three read from the control.
    observer.windowSetLeft(new Int32(5));
    // The site's moveTo also fires onWindowResize, with 7 and 8 as the new position.
    site.moveTo(new Int32(7), new Int32(8));
    // Width 640 keeps the moved position and the read height, giving (7, 8, 640, 270).
    observer.windowSetWidth(new Int32(640));
    observer.onStatusBar(new VariantBool(true));
    observer.onFullScreen(new VariantBool(true));
    assertEquals(Arrays.asList("onWindowResize", "onWindowResize", "onWindowResize", "onStatusBar", "onFullScreen"), calls);
    assertEquals(new java.awt.Rectangle(5, 230, 250, 270), events.get(0).getWindowBounds());
    assertEquals(new java.awt.Rectangle(7, 8, 640, 270), events.get(2).getWindowBounds());
    // Each event carries its own Rectangle, so changing one cannot alter another.
    assertNotSame(events.get(0).getWindowBounds(), events.get(1).getWindowBounds());
    // The status-bar event reports full screen off, because full screen is set only by the
    // following call.
    assertTrue(events.get(3).isStatusBar() && !events.get(3).isFullScreen() && events.get(4).isFullScreen());
  }

  @Test
  void controlEventsReachListenersAndVetoHooksSetCancel() {
    // The expected list below shows which listener call each control event becomes.
    observer.addNavigationListener(record(NavigationEventListener.class));
    observer.addStatusListener(record(StatusEventListener.class));
    observer.addIEApplicationEventListener(record(IEApplicationEventListener.class));
    IDispatchImpl frame = new IDispatchImpl();
    frame.setPointer(3);
    BStr text = bstr("Loading").getBstrVal();
    observer.statusTextChange(text);
    observer.titleChange(text);
    // Command 2 maps to the back button and command 1 to the forward button.
    observer.commandStateChange(new Int32(2), new VariantBool(true));
    observer.commandStateChange(new Int32(1), new VariantBool(false));
    observer.progressChange(new Int32(1), new Int32(4));
    observer.downloadBegin();
    observer.downloadComplete();
    observer.navigateComplete2(frame, bstr("http://localhost/"));
    IDispatchImpl child = new IDispatchImpl();
    child.setPointer(4);
    // A child frame with pointer 4 yields only documentCompleted.
    observer.documentComplete(child, bstr("http://localhost/frame"));
    // The frame that completed the navigation, pointer 3, yields documentCompleted and then
    // entireDocumentCompleted.
    observer.documentComplete(frame, bstr("http://localhost/"));
    observer.onQuit();
    observer.onMenuBar(new VariantBool(false));
    assertEquals(Arrays.asList("statusTextChanged [Loading]", "titleChanged [Loading]", "backButtonEnabled [true]",
        "forwardButtonEnabled [false]", "progressChanged [1, 4]", "downloadBegin", "downloadCompleted",
        "navigationCompleted [" + browser + ", http://localhost/]", "documentCompleted [" + browser + ", http://localhost/frame]",
        "documentCompleted [" + browser + ", http://localhost/]", "entireDocumentCompleted [" + browser + ", http://localhost/]",
        "onQuit", "onMenuBar [false]"), calls);

    calls.clear();
    // From here on, calls holds only the handler's own entries.
    engine.setEventHandler(new WebBrowserEventsHandler() {
      public boolean beforeNavigate(WebBrowser b, String url, String targetFrame, String postData, String headers) {
        calls.add(url + " " + postData);
        // true is a veto, after which beforeNavigate2 sets cancel.
        return url.contains("blocked");
      }

      public boolean windowClosing(boolean isChildWindow) {
        return true;
      }

      public java.awt.Dimension clientAreaSizeRequested(java.awt.Dimension size) {
        return null;
      }

      public boolean beforeFileDownload() {
        return true;
      }

      public boolean navigationErrorOccured(WebBrowser b, String url, String frame, com.jniwrapper.win32.ie.event.StatusCode code) {
        calls.add("error " + code);
        return true;
      }
    });
    VariantBool cancel = new VariantBool();
    Variant postData = new Variant();
    Variant posted = new Variant();
    // The post data is a byte SafeArray inside a by-reference variant, and beforeNavigate receives
    // it as the text "q=1".
    posted.setValue(new com.jniwrapper.win32.automation.types.SafeArray("q=1".getBytes()), 0x2011);
    postData.setValue(new Pointer(posted), 16396);
    observer.beforeNavigate2(frame, bstr("http://localhost/blocked"), new Variant(), bstr(""), postData, bstr(""), cancel);
    assertTrue(cancel.getBooleanValue());
    // An empty post-data variant reaches the handler as null, and a URL without "blocked" leaves
    // cancel false.
    observer.beforeNavigate2(frame, bstr("http://localhost/ok"), new Variant(), bstr(""), new Variant(), bstr(""), cancel);
    assertFalse(cancel.getBooleanValue());
    // beforeFileDownload answering true sets cancel.
    observer.fileDownload(new VariantBool(), cancel);
    assertTrue(cancel.getBooleanValue());
    cancel.setBooleanValue(false);
    Variant status = new Variant();
    status.setValue(new Int32(404), 3);
    // The 404 in the status variant reaches navigationErrorOccured, and its true answer sets
    // cancel.
    observer.navigateError(frame, bstr("http://localhost/missing"), bstr(""), status, cancel);
    assertTrue(cancel.getBooleanValue());
    // windowClosing answering true keeps the browser open.
    observer.windowClosing(new VariantBool(false), cancel);
    assertFalse(browser.isClosed());
    assertEquals(Arrays.asList("http://localhost/blocked q=1", "http://localhost/ok null", "error 404"), calls);
  }

  @Test
  void listenersAreManagedAsCopiesAndDisposeClearsThem() {
    NavigationEventListener navigation = record(NavigationEventListener.class);
    observer.addNavigationListener(navigation);
    observer.addStatusListener(record(StatusEventListener.class));
    // The returned list is a copy, so clearing it leaves the one registered listener in place.
    List<?> copy = observer.getNavigationListeners();
    copy.clear();
    assertEquals(1, observer.getNavigationListeners().size());
    observer.removeNavigationListener(navigation);
    assertTrue(observer.getNavigationListeners().isEmpty());
    // With no event handler set, windowClosing closes the browser and clears the remaining
    // listener lists, the status listener included.
    observer.windowClosing(new VariantBool(false), new VariantBool());
    assertTrue(browser.isClosed());
    assertTrue(observer.getStatusListeners().isEmpty());
  }
}
