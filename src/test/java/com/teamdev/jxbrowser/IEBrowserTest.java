/*
 * Drives IEBrowser with no real browser control. The native peer catches the Advise call at slot 5
 * that carries the DWebBrowserEvents2Server sink, and the test then calls that sink's event
 * methods as the control would. The tests check that events reach the matching listeners and that
 * the listener getters hand out copies. They also check that history, new-window and status-bar
 * events are forwarded, that waitReady returns on document completion or after its bounded wait,
 * and that services come from the shared BrowserServices.
 */
package com.teamdev.jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jniwrapper.Int32;
import com.jniwrapper.LibraryNotFoundException;
import com.jniwrapper.NativeCall;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.ie.BrowserEngine;
import com.jniwrapper.win32.ie.HeadlessBrowser;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.shdocvw.server.DWebBrowserEvents2Server;
import com.teamdev.jxbrowser.events.DisposeListener;
import com.teamdev.jxbrowser.events.HistoryChangeListener;
import com.teamdev.jxbrowser.events.NavigationEvent;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.events.NavigationListener;
import com.teamdev.jxbrowser.events.ProgressListener;
import com.teamdev.jxbrowser.events.StatusListener;
import com.teamdev.jxbrowser.events.TitleListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Begins behind the licence lookup: the browser is built on a browser control made here, and the
 * test plays the control through the event sink handed to it.
 */
class IEBrowserTest {

  /**
   * Each listener appends a line for every event it gets, so the order of delivery can be compared
   * as a single list.
   */
  private final List<String> events = new ArrayList<>();
  private DWebBrowserEvents2Server control;
  private IEBrowser browser;

  /** Takes the event sink from the Advise of the next browser started. */
  private void takeControlOnAdvise() {
    NativeCall.setPeer(call -> {
      // A slot 5 call whose first argument is a sink is taken as the Advise call; other calls are
      // ignored and keep their default results.
      if (call.slot == 5 && call.arguments[0] instanceof DWebBrowserEvents2Server) {
        control = (DWebBrowserEvents2Server) call.arguments[0];
      }
    });
  }

  @BeforeEach
  void start() {
    takeControlOnAdvise();
    // The peer must be in place while the browser is built, since that is when the sink is handed
    // over; it is removed afterwards so later calls get default answers.
    browser = new IEBrowser(new com.jniwrapper.win32.ie.Browser());
    NativeCall.setPeer(null);
  }

  @AfterEach
  void noPeer() {
    NativeCall.setPeer(null);
  }

  private static Variant url(String value) {
    BStr text = new BStr();
    text.setValue(value);
    Variant variant = new Variant();
    // 8 is the VARIANT type code for a BSTR, which matches the BStr value stored in it.
    variant.setValue(text, 8);
    return variant;
  }

  private void completeDocument() {
    IDispatchImpl frame = new IDispatchImpl();
    // A non-zero frame pointer is used; navigateComplete2 followed by documentComplete for the
    // same URL produces the started and finished events and marks navigation as finished.
    frame.setPointer(1);
    control.navigateComplete2(frame, url("http://localhost/"));
    control.documentComplete(frame, url("http://localhost/"));
  }

  @Test
  void listenersReceiveTheControlsEventsAndAreManagedAsCopies() {
    NavigationListener navigation = new NavigationListener() {
      public void navigationStarted(NavigationEvent event) {
        events.add("started " + event.getUrl());
      }

      public void navigationFinished(NavigationFinishedEvent event) {
        events.add("finished " + event.getUrl());
      }
    };
    browser.addNavigationListener(navigation);
    browser.addProgressListener(event -> events.add("progress " + event.getProgress() + "/" + event.getMaxProgress()));
    browser.addStatusListener(event -> events.add("status " + event.getStatusText()));
    browser.addTitleListener(event -> events.add("title " + event.getTitle()));
    DisposeListener dispose = event -> events.add("disposed " + (event.getSource() == browser));
    browser.addDisposeListener(dispose);
    HistoryChangeListener history = event -> events.add("history");
    browser.addHistoryChangeListener(history);

    BStr text = new BStr();
    text.setValue("Page");
    control.titleChange(text);
    control.statusTextChange(text);
    control.progressChange(new Int32(3), new Int32(10));
    completeDocument();
    // onQuit disposes the browser, and the dispose event's source is the browser itself, hence
    // "disposed true"; no history event came, since no command state changed.
    control.onQuit();
    assertEquals(List.of("title Page", "status Page", "progress 3/10", "started http://localhost/",
        "finished http://localhost/", "disposed true"), events);

    // Clearing the returned list leaves the browser's own listener in place, which shows that the
    // getter returns a copy.
    browser.getNavigationListeners().clear();
    assertEquals(1, browser.getNavigationListeners().size());
    browser.removeNavigationListener(navigation);
    browser.removeDisposeListener(dispose);
    browser.removeHistoryChangeListener(history);
    assertTrue(browser.getNavigationListeners().isEmpty() && browser.getDisposeListeners().isEmpty()
        && browser.getHistoryChangeListeners().isEmpty());
    assertEquals(1, browser.getProgressListeners().size());
    // Looping over the getter's copy lets each listener be removed without disturbing the loop.
    for (ProgressListener listener : browser.getProgressListeners()) {
      browser.removeProgressListener(listener);
    }
    for (StatusListener listener : browser.getStatusListeners()) {
      browser.removeStatusListener(listener);
    }
    for (TitleListener listener : browser.getTitleListeners()) {
      browser.removeTitleListener(listener);
    }
    // With every listener removed, further events record nothing.
    events.clear();
    control.titleChange(text);
    completeDocument();
    assertTrue(events.isEmpty());
  }

  @Test
  void backAndForwardChangesReachHistoryListeners() {
    browser.addHistoryChangeListener(event -> events.add("history " + (event.getSource() == browser)));
    // Command ids 2 and 1 are the back and forward command states; both reach history listeners
    // whether the command became enabled or disabled.
    control.commandStateChange(new Int32(2), new VariantBool(true));
    control.commandStateChange(new Int32(1), new VariantBool(false));
    assertEquals(List.of("history true", "history true"), events);
  }

  @Test
  void windowListenersAreAddedToAHeadlessBrowserFromOutsideItsPackage() {
    // The headless browser builds its own engine, so the peer is set again to catch that engine's
    // event sink.
    takeControlOnAdvise();
    BrowserEngine engine = new HeadlessBrowser().getBrowserEngine();
    // The handler chooses the default new-window action, and the listener is then passed null for
    // the opened window here.
    engine.setNewWindowHandler(() -> new NewWindowEventHandler.NewWindowAction(NewWindowEventHandler.NewWindowAction.ACTION_DEFAULT));
    engine.addNewWindowListener(opened -> events.add("opened " + opened));
    // A dynamic proxy records the name of whichever BrowserWindowListener method is called, so the
    // list shows that the status-bar event reached it.
    engine.addBrowserWindowListener((BrowserWindowListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {BrowserWindowListener.class}, (proxy, method, args) -> {
          events.add(method.getName());
          return null;
        }));
    control.newWindow2(new IDispatchImpl(), new VariantBool());
    control.onStatusBar(new VariantBool(true));
    assertEquals(List.of("opened null", "onStatusBar"), events);
  }

  @Test
  void waitReadyReturnsOnDocumentCompleteOrAfterItsBoundedWait() throws InterruptedException {
    // The completer finishes the document from another thread after 300 ms, so waitReady must
    // return soon after that rather than run to its bound.
    Thread completer = new Thread(() -> {
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        return;
      }
      completeDocument();
    });
    long begin = System.currentTimeMillis();
    completer.start();
    browser.waitReady();
    assertTrue(browser.isNavigationFinished());
    assertTrue(System.currentTimeMillis() - begin < 2000);
    completer.join();

    // A new navigateComplete2 with no documentComplete leaves navigation unfinished, so waitReady
    // runs its full bound, at least 4 seconds here.
    control.navigateComplete2(new IDispatchImpl(), url("http://localhost/next"));
    assertFalse(browser.isNavigationFinished());
    begin = System.currentTimeMillis();
    browser.waitReady();
    assertTrue(System.currentTimeMillis() - begin >= 4000);
  }

  @Test
  void servicesComeFromTheOneBrowserServices() {
    assertSame(BrowserServices.getInstance(), browser.getServices());
    assertSame(BrowserServices.getInstance().getCookieStorage(BrowserType.IE), browser.getCookieStorage());
    assertSame(BrowserServices.getInstance().getNewWindowManager(), browser.getNewWindowManager());
    // A second IEBrowser gets the same cookie storage, since that storage comes from the single
    // BrowserServices instance.
    assertSame(browser.getCookieStorage(), new IEBrowser(new com.jniwrapper.win32.ie.Browser()).getCookieStorage());
  }

  @Test
  void startRunsTheLicenceLookupAndStopsWithItsMessage() {
    // The no-argument constructor runs the licence lookup, which stops when the native library is
    // not found; the top stack frame shows it was thrown from LibraryLocator.
    LibraryNotFoundException e = assertThrows(LibraryNotFoundException.class, IEBrowser::new);
    assertEquals("Cannot find JNIWrapper native library (nativebridge)", e.getMessage());
    assertTrue(e.getStackTrace()[0].getClassName().endsWith("LibraryLocator"));
  }
}
