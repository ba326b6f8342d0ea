package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.automation.IDispatch;

/**
 * Shows the host's own context menu in place of the browser control's.
 */
public interface ContextMenuSupport {

    /**
     * @param point the screen point clicked
     * @param element the element clicked
     */
    void showContextMenu(Point point, IDispatch element);
}
