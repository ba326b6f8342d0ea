package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.IUnknown;

/**
 * The IMarkupPointer COM interface; IMarkupPointerImpl is its Java binding.
 */
public interface IMarkupPointer extends IUnknown {

    void owningDoc(IHTMLDocument2 ppDoc);

    void gravity(_POINTER_GRAVITY peGravity);

    void setGravity(_POINTER_GRAVITY eGravity);

    void cling(Int32 pfCling);

    void setCling(Int32 fCling);

    void unposition();

    void isPositioned(Int32 pfPositioned);

    void getContainer(IMarkupContainer ppContainer);

    void moveAdjacentToElement(IHTMLElement pElement, _ELEMENT_ADJACENCY eAdj);

    void moveToPointer(IMarkupPointer pPointer);

    void moveToContainer(IMarkupContainer pContainer, Int32 fAtStart);

    void left(Int32 fMove, _MARKUP_CONTEXT_TYPE peContext, IHTMLElement ppElement, Int32 plCch, UInt16 pchText);

    void right(Int32 fMove, _MARKUP_CONTEXT_TYPE peContext, IHTMLElement ppElement, Int32 plCch, UInt16 pchText);

    void currentScope(IHTMLElement ppElemCurrent);

    void isLeftOf(IMarkupPointer pPointerThat, Int32 pfResult);

    void isLeftOfOrEqualTo(IMarkupPointer pPointerThat, Int32 pfResult);

    void isRightOf(IMarkupPointer pPointerThat, Int32 pfResult);

    void isRightOfOrEqualTo(IMarkupPointer pPointerThat, Int32 pfResult);

    void isEqualTo(IMarkupPointer pPointerThat, Int32 pfAreEqual);

    void moveUnit(_MOVEUNIT_ACTION muAction);

    void findText(UInt16 pchSearch, UInt32 dwFlags, IMarkupPointer pIEnd, IMarkupPointer pIBoundEnd);
}
