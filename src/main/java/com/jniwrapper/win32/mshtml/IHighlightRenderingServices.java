package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IHighlightRenderingServices COM interface; IHighlightRenderingServicesImpl is its Java binding.
 */
public interface IHighlightRenderingServices extends IUnknown {

    void addSegment(IDisplayPointer pDispPointerTreeStart, IDisplayPointer pDispPointerTreeEnd, IHTMLRenderStyle pHTMLRenderStyle, IHighlightSegment ppIHighlightSegment);

    void moveSegmentToPointers(IHighlightSegment pIHighlightSegment, IDisplayPointer pDispPointerTreeStart, IDisplayPointer pDispPointerTreeEnd);

    void removeSegment(IHighlightSegment pIHighlightSegment);
}
