package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;

/**
 * The IMarkupContainer2 COM interface; IMarkupContainer2Impl is its Java binding.
 */
public interface IMarkupContainer2 extends IMarkupContainer {

    void createChangeLog(IHTMLChangeSink pHTMLChangeSink, IHTMLChangeLog ppHTMLChangeLog, Int32 fForward, Int32 fTree);

    void registerForDirtyRange(IHTMLChangeSink pChangeSink, UInt32 pdwCookie);

    void unRegisterForDirtyRange(UInt32 dwCookie);

    void getAndClearDirtyRange(UInt32 dwCookie, IMarkupPointer ppIBegin, IMarkupPointer ppIEnd);

    Int32 getVersionNumber();

    void getMasterElement(IHTMLElement ppMasterElement);
}
