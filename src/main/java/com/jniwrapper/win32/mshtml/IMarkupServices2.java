package com.jniwrapper.win32.mshtml;

import com.jniwrapper.UInt32;

/**
 * The IMarkupServices2 COM interface; IMarkupServices2Impl is its Java binding.
 */
public interface IMarkupServices2 extends IMarkupServices {

    void parseGlobalEx(_userHGLOBAL hglobal, UInt32 dwFlags, IMarkupContainer pContextContainer, IMarkupContainer ppNewMarkupContainer, IMarkupPointer pTargetStart, IMarkupPointer pTargetEnd);

    void validateElements(IMarkupPointer pStart, IMarkupPointer pEnd, IMarkupPointer pIEnd, IMarkupPointer pIBoundEnd, IHTMLElement ppElemBegin, IHTMLElement ppElemEnd);

    void saveSegmentsToClipboard(ISegmentList pSegmentList, UInt32 dwFlags);
}
