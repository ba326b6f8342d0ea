package com.jniwrapper.win32.mshtml;

/**
 * The IMarkupServices2 COM interface; IMarkupServices2Impl is its Java binding.
 */
public interface IMarkupServices2 extends IMarkupServices {
}
