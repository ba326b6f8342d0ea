package com.jniwrapper.win32.mshtml;

/**
 * The IHTMLEditServices2 COM interface; IHTMLEditServices2Impl is its Java binding.
 */
public interface IHTMLEditServices2 extends IHTMLEditServices {
}
