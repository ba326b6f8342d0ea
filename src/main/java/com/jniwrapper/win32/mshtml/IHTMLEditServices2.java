package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The IHTMLEditServices2 COM interface; IHTMLEditServices2Impl is its Java binding.
 */
public interface IHTMLEditServices2 extends IHTMLEditServices {

    void moveToSelectionAnchorEx(IDisplayPointer pDispPointer);

    void moveToSelectionEndEx(IDisplayPointer pDispPointer);

    void freezeVirtualCaretPos(Int32 lForceCaretPos);

    void unFreezeVirtualCaretPos(Int32 lForceCaretPos);
}
