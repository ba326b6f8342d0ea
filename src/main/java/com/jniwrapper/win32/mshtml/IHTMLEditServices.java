package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The IHTMLEditServices COM interface; IHTMLEditServicesImpl is its Java binding.
 */
public interface IHTMLEditServices extends IUnknown {

    void addDesigner(IHTMLEditDesigner pIHTMLEditDesigner);

    void removeDesigner(IHTMLEditDesigner pIHTMLEditDesigner);

    void getSelectionServices(IMarkupContainer pContainer, ISelectionServices ppSelectionServices);

    void moveToSelectionAnchor(IMarkupPointer pPointer);

    void moveToSelectionEnd(IMarkupPointer pPointer);

    void selectRange(IMarkupPointer pStart, IMarkupPointer pEnd, _SELECTION_TYPE eType);
}
