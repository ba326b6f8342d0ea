package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;

/**
 * The IMarkupTextFrags COM interface; IMarkupTextFragsImpl is its Java binding.
 */
public interface IMarkupTextFrags extends IUnknown {

    void getTextFragCount(Int32 lpCount);

    void getTextFrag(Int32 iFrag, BStr pBStr, IMarkupPointer pIMarkupPointer);

    void removeTextFrag(Int32 iFrag);

    void insertTextFrag(Int32 iFrag, BStr pBStr, IMarkupPointer pIMarkupPointer);

    void findTextFragFromMarkupPointer(IMarkupPointer pIMarkupPointer, Int32 lpFrag, Int32 lpOffset);
}
