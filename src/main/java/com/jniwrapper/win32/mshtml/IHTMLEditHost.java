package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.com.IUnknown;

/**
 * The IHTMLEditHost COM interface; IHTMLEditHostImpl is its Java binding.
 */
public interface IHTMLEditHost extends IUnknown {

    void snapRect(IHTMLElement pIElement, Rect prcNew, _ELEMENT_CORNER eHandle);
}
