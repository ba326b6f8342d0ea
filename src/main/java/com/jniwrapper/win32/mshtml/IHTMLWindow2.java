package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLWindow2 COM interface; IHTMLWindow2Impl is its Java binding.
 */
public interface IHTMLWindow2 extends IDispatch {

    IDispatch getEvent();
}
