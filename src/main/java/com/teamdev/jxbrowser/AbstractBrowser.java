package com.teamdev.jxbrowser;

import com.teamdev.jxbrowser.cookie.HttpCookieStorage;
import com.teamdev.jxbrowser.events.DisposeEvent;
import com.teamdev.jxbrowser.events.DisposeListener;
import com.teamdev.jxbrowser.events.HistoryChangeEvent;
import com.teamdev.jxbrowser.events.HistoryChangeListener;
import com.teamdev.jxbrowser.events.NavigationEvent;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.events.NavigationListener;
import com.teamdev.jxbrowser.events.ProgressChangedEvent;
import com.teamdev.jxbrowser.events.ProgressListener;
import com.teamdev.jxbrowser.events.StatusChangedEvent;
import com.teamdev.jxbrowser.events.StatusListener;
import com.teamdev.jxbrowser.events.TitleChangedEvent;
import com.teamdev.jxbrowser.events.TitleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Generic Browser visual component.
 */
public abstract class AbstractBrowser<T> implements Browser {
  /**
   * Private Listeners Set for this Browser instance.
   */
  private final Set<HistoryChangeListener> historyChangeListeners =
          Collections.synchronizedSet(new HashSet<HistoryChangeListener>());
  /**
   * All listener sets are synchronized so that add and remove may come from any thread. HashSet
   * ignores a repeated registration of the same listener and gives no notification order.
   */
  private final Set<NavigationListener> navigationListeners =
          Collections.synchronizedSet(new HashSet<NavigationListener>());
  private final Set<ProgressListener> progressListeners =
          Collections.synchronizedSet(new HashSet<ProgressListener>());
  private final Set<DisposeListener> disposeListeners =
          Collections.synchronizedSet(new HashSet<DisposeListener>());
  private final Set<StatusListener> statusListeners =
          Collections.synchronizedSet(new HashSet<StatusListener>());
  private final Set<TitleListener> titleListeners =
          Collections.synchronizedSet(new HashSet<TitleListener>());

  protected AbstractBrowser() {

  }

  /**
   * Adds listener to the list of navigation listeners.
   *
   * @param listener the listener to add.
   */

  @Override
  public void addNavigationListener(final NavigationListener listener) {
    navigationListeners.add(listener);
  }

  /**
   * Adds listener to the list of progress listeners.
   *
   * @param listener the listener to add.
   */
  @Override
  public void addProgressListener(final ProgressListener listener) {
    progressListeners.add(listener);
  }

  /**
   * Adds listener to the list of status listeners.
   *
   * @param listener the listener to add.
   */
  @Override
  public void addStatusListener(final StatusListener listener) {
    statusListeners.add(listener);
  }

  /**
   * Removes listener from the list of navigation listeners.
   *
   * @param listener listener to remove.
   */
  @Override
  public void removeNavigationListener(final NavigationListener listener) {
    navigationListeners.remove(listener);
  }

  /**
   * Removes listener from the list of progress listeners.
   *
   * @param listener listener to remove.
   */
  @Override
  public void removeProgressListener(final ProgressListener listener) {
    progressListeners.remove(listener);
  }

  /**
   * Removes listener from the list of status listeners.
   *
   * @param listener listener to remove.
   */
  @Override
  public void removeStatusListener(final StatusListener listener) {
    statusListeners.remove(listener);
  }

  /**
   * Adds listener to the list of title listeners.
   *
   * @param listener the listener to add.
   */
  @Override
  public void addTitleListener(final TitleListener listener) {
    titleListeners.add(listener);
  }

  /**
   * Removes listener from the list of title listeners.
   * @param listener listener to remove.
   */
  @Override
  public void removeTitleListener(final TitleListener listener) {
    titleListeners.remove(listener);
  }

  @Override
  public List<NavigationListener> getNavigationListeners() {
    // Returns a copy. The ArrayList constructor copies through toArray, which the synchronized set
    // runs under its lock, so callers may iterate the copy while other threads add or remove
    // listeners.
    return new ArrayList<NavigationListener>(navigationListeners);
  }

  @Override
  public List<ProgressListener> getProgressListeners() {
    return new ArrayList<ProgressListener>(progressListeners);
  }

  @Override
  public List<StatusListener> getStatusListeners() {
    return new ArrayList<StatusListener>(statusListeners);
  }

  @Override
  public List<TitleListener> getTitleListeners() {
    return new ArrayList<TitleListener>(titleListeners);
  }

  @Override
  public void addDisposeListener(final DisposeListener listener) {
    disposeListeners.add(listener);
  }

  @Override
  public void removeDisposeListener(final DisposeListener listener) {
    disposeListeners.remove(listener);
  }

  @Override
  public List<DisposeListener> getDisposeListeners() {
    return new ArrayList<DisposeListener>(disposeListeners);
  }

  @Override
  public void addHistoryChangeListener(final HistoryChangeListener listener) {
    historyChangeListeners.add(listener);
  }

  @Override
  public List<HistoryChangeListener> getHistoryChangeListeners() {
    return new ArrayList<HistoryChangeListener>(historyChangeListeners);
  }

  @Override
  public void removeHistoryChangeListener(final HistoryChangeListener listener) {
    historyChangeListeners.remove(listener);
  }

  @Override
  public BrowserServices getServices() {
    // A single process-wide services instance is shared by all browsers.
    return BrowserServices.getInstance();
  }

  @Override
  public HttpCookieStorage getCookieStorage() {
    final BrowserServices services = BrowserServices.getInstance();
    // Cookie storage is chosen by this browser's type from the shared services.
    return services.getCookieStorage(getType());
  }

  @Override
  public NewWindowManager getNewWindowManager() {
    return getServices().getNewWindowManager();
  }

  @Override
  public void waitReady() {
    // Waits at most 45 sleeps of 100 ms, about 4.5 s, and returns silently whether or not
    // navigation finished.
    int ticksToWait = 45; // number of 100 ms ticks to wait for the navigation to finish
    while (!isNavigationFinished() && ticksToWait-- > 0) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        // An interrupt aborts the wait with a RuntimeException wrapping it.
        throw new RuntimeException(e);
      }
    }
  }

  public abstract T getPeer();

  /**
   * Notification iterates a snapshot, so a listener may add or remove listeners during the
   * callback. One removed mid-loop still receives this event. An exception from one listener stops
   * delivery to the rest.
   */
  protected void notifyListeners(final ProgressChangedEvent event) {
    for (ProgressListener listener : getProgressListeners()) {
      listener.progressChanged(event);
    }
  }

  protected void notifyListeners(final StatusChangedEvent event) {
    for (StatusListener listener : getStatusListeners()) {
      listener.statusChanged(event);
    }
  }

  protected void notifyListeners(final NavigationFinishedEvent event) {
    for (NavigationListener listener : getNavigationListeners()) {
      listener.navigationFinished(event);
    }
  }

  /**
   * Start and finish events go to the same listener set, dispatched to navigationStarted and
   * navigationFinished respectively.
   */
  protected void notifyListeners(final NavigationEvent event) {
    for (NavigationListener listener : getNavigationListeners()) {
      listener.navigationStarted(event);
    }
  }

  protected void notifyListeners(final TitleChangedEvent event) {
    for (TitleListener listener : getTitleListeners()) {
      listener.titleChanged(event);
    }
  }

  protected void notifyListeners(final DisposeEvent event) {
    for (DisposeListener listener : getDisposeListeners()) {
      listener.browserDisposed(event);
    }
  }

  protected void notifyListeners(final HistoryChangeEvent event) {
    for (HistoryChangeListener listener : getHistoryChangeListeners()) {
      listener.historyChanged(event);
    }
  }

}
