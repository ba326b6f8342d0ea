package com.jniwrapper.win32.mshtml.types;

import com.jniwrapper.UInt32;

/**
 * The kind of object a context menu is asked for (CONTEXT_MENU_DEFAULT 0, CONTROL 2, TABLE 3,
 * TEXTSELECT 4, ANCHOR 5, ...).
 */
public class ContextMenuTarget extends UInt32 {

    public ContextMenuTarget(long value) {
        super(value);
    }
}
