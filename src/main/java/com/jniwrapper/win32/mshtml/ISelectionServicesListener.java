package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;

/**
 * The ISelectionServicesListener COM interface; ISelectionServicesListenerImpl is its Java binding.
 */
public interface ISelectionServicesListener extends IUnknown {

    void beginSelectionUndo();

    void endSelectionUndo();

    void onSelectedElementExit(IMarkupPointer pStart, IMarkupPointer pFinish, IMarkupPointer pEnd, IMarkupPointer pAnchor);

    void onChangeType(_SELECTION_TYPE eType, ISelectionServicesListener pISelectionServicesListener);

    void getTypeDetail(BStr bstrDetail);
}
