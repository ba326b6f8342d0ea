package com.jniwrapper.win32.mshtml;

/**
 * The IMarkupPointer2 COM interface; IMarkupPointer2Impl is its Java binding.
 */
public interface IMarkupPointer2 extends IMarkupPointer {
}
