package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;

/**
 * The IMarkupPointer2 COM interface; IMarkupPointer2Impl is its Java binding.
 */
public interface IMarkupPointer2 extends IMarkupPointer {

    void isAtWordBreak(Int32 pfAtWordBreak);

    void getMarkupPosition(Int32 plPosition);

    void moveToMarkupPosition(IMarkupContainer pMarkupContainer, Int32 lPosition);

    void moveUnitBounded(_MOVEUNIT_ACTION muAction, IMarkupPointer pLimit);

    void isInsideURL(IMarkupPointer pBound, Int32 pfInside);

    void moveToContent(IHTMLElement pElement, Int32 fAtStart);
}
