package com.jniwrapper.win32.mshtml;

/**
 * The IMarkupContainer2 COM interface; IMarkupContainer2Impl is its Java binding.
 */
public interface IMarkupContainer2 extends IMarkupContainer {
}
