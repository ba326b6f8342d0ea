/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a window handle; its calls are recorded (see NativeCall).
 */
package com.jniwrapper.win32.ui;

import com.jniwrapper.NativeCall;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.Handle;

public class Wnd extends Handle {

    public Wnd() {
    }

    public Wnd(long value) {
        super(value);
    }

    public void setFocus() {
        NativeCall.dispatch(new NativeCall("SetFocus", null, null, -1, new Wnd(), new Parameter[]{this}));
    }

    public static Wnd getDesktopWindow() {
        Wnd desktop = new Wnd();
        NativeCall.dispatch(new NativeCall("GetDesktopWindow", null, null, -1, desktop, new Parameter[0]));
        return desktop;
    }
}
