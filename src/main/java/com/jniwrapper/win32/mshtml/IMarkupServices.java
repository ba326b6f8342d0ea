package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;

/**
 * The IMarkupServices COM interface; IMarkupServicesImpl is its Java binding.
 */
public interface IMarkupServices extends IUnknown {

    void createMarkupPointer(IMarkupPointer lplpPointer);

    void createMarkupContainer(IMarkupContainer lplpMarkupContainer);

    void createElement(_ELEMENT_TAG_ID tagID, UInt16 pchAttributes, IHTMLElement lplpElement);

    void cloneElement(IHTMLElement pElemCloneThis, IHTMLElement lplpElementClone);

    void insertElement(IHTMLElement pElemInsert, IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish);

    void removeElement(IHTMLElement pElementRemove);

    void remove(IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish);

    void copy(IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish, IMarkupPointer pPtrTarget);

    void move(IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish, IMarkupPointer pPtrTarget);

    void insertText(UInt16 pchText, Int32 cch, IMarkupPointer pPtrTarget);

    void parseString(UInt16 pchHTML, UInt32 dwFlags, IMarkupContainer ppContainerResult, IMarkupPointer ppPointerStart, IMarkupPointer ppPointerFinish);

    void parseGlobal(_userHGLOBAL hglobalHTML, UInt32 dwFlags, IMarkupContainer ppContainerResult, IMarkupPointer ppPointerStart, IMarkupPointer ppPointerFinish);

    void isScopedElement(IHTMLElement pElement, Int32 lpfScoped);

    void getElementTagId(IHTMLElement pElement, _ELEMENT_TAG_ID ptagId);

    void getTagIDForName(BStr bstrName, _ELEMENT_TAG_ID ptagId);

    void getNameForTagID(_ELEMENT_TAG_ID tagId, BStr pbstrName);

    void movePointersToRange(IHTMLTxtRange pIRange, IMarkupPointer pPointerStart, IMarkupPointer pPointerFinish);

    void moveRangeToPointers(IMarkupPointer pPointerStart, IMarkupPointer pPointerFinish, IHTMLTxtRange pIRange);

    void beginUndoUnit(UInt16 pchTitle);

    void endUndoUnit();
}
