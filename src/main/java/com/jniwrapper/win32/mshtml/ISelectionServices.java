package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The ISelectionServices COM interface; ISelectionServicesImpl is its Java binding.
 */
public interface ISelectionServices extends IUnknown {

    void setSelectionType(_SELECTION_TYPE eType, ISelectionServicesListener pISelectionServicesListener);

    void getMarkupContainer(IMarkupContainer ppIMarkupContainer);

    void addSegment(IMarkupPointer pIMarkupPointerStart, IMarkupPointer pIMarkupPointerFinish, ISegment lplpSegment);

    void addElementSegment(IHTMLElement pIHTMLElement, IElementSegment lplpElementSegment);

    void removeSegment(ISegment pISegment);

    void getSelectionServicesListener(ISelectionServicesListener ppIListener);
}
