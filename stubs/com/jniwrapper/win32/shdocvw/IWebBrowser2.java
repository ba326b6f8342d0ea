/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the IWebBrowser2 COM interface of the browser control.
 */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface IWebBrowser2 extends IDispatch {

    IDispatch getApplication();

    Int32 getLeft();

    Int32 getTop();

    Int32 getWidth();

    Int32 getHeight();

    void setRegisterAsBrowser(VariantBool register);
}
