package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * The IHTMLDatabinding COM interface; IHTMLDatabindingImpl is its Java binding.
 */
public interface IHTMLDatabinding extends IDispatch {

    void setDataFld(BStr value);

    BStr getDataFld();

    void setDataSrc(BStr value);

    BStr getDataSrc();

    void setDataFormatAs(BStr value);

    BStr getDataFormatAs();
}
