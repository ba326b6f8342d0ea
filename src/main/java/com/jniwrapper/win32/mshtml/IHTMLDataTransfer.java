package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * The IHTMLDataTransfer COM interface; IHTMLDataTransferImpl is its Java binding.
 */
public interface IHTMLDataTransfer extends IDispatch {
}
