/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an OLEINPLACEFRAMEINFO structure.
 */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class OleInplaceFrameInfo extends Structure {

    private final UInt32 cb = new UInt32();
    private final Int32 fMDIApp = new Int32();
    private final Int32 hwndFrame = new Int32();
    private final Int32 haccel = new Int32();
    private final UInt32 cAccelEntries = new UInt32();

    public OleInplaceFrameInfo() {
        init(new Parameter[]{cb, fMDIApp, hwndFrame, haccel, cAccelEntries});
    }

    public void setCb(int value) {
        cb.setValue(value);
    }

    public void setFMDIApp(int value) {
        fMDIApp.setValue(value);
    }

    public void setHwndFrame(int value) {
        hwndFrame.setValue(value);
    }

    public void setHaccel(int value) {
        haccel.setValue(value);
    }

    public void setCAccelEntries(int value) {
        cAccelEntries.setValue(value);
    }
}
