package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * The IHTMLTxtRange COM interface; IHTMLTxtRangeImpl is its Java binding.
 */
public interface IHTMLTxtRange extends IDispatch {

    BStr getHtmlText();

    void setText(BStr text);

    BStr getText();

    IHTMLElement parentElement();

    IHTMLTxtRange duplicate();

    VariantBool inRange(IHTMLTxtRange range);

    VariantBool isEqual(IHTMLTxtRange range);

    void scrollIntoView(VariantBool toStart);

    void collapse(VariantBool toStart);

    VariantBool expand(BStr unit);

    Int32 move(BStr unit, Int32 count);

    Int32 moveStart(BStr unit, Int32 count);

    Int32 moveEnd(BStr unit, Int32 count);

    void select();

    void pasteHTML(BStr html);

    void moveToElementText(IHTMLElement element);

    void setEndPoint(BStr how, IHTMLTxtRange range);

    Int32 compareEndPoints(BStr how, IHTMLTxtRange range);

    VariantBool findText(BStr text, Int32 count, Int32 flags);

    void moveToPoint(Int32 x, Int32 y);

    BStr getBookmark();

    VariantBool moveToBookmark(BStr bookmark);

    VariantBool queryCommandSupported(BStr commandId);

    VariantBool queryCommandEnabled(BStr commandId);

    VariantBool queryCommandState(BStr commandId);

    VariantBool queryCommandIndeterm(BStr commandId);

    BStr queryCommandText(BStr commandId);

    Variant queryCommandValue(BStr commandId);

    VariantBool execCommand(BStr commandId, VariantBool showUI, Variant value);

    VariantBool execCommandShowHelp(BStr commandId);
}
