/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an IOleInPlaceFrame interface pointer (see IUnknownImpl).
 */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.ole.IOleInPlaceFrame;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;

public class IOleInPlaceFrameImpl extends IUnknownImpl implements IOleInPlaceFrame {

    private static final IID iid = IID.create("{00000116-0000-0000-C000-000000000046}");

    public IOleInPlaceFrameImpl() {
    }

    @Override
    public IID getIID() {
        return iid;
    }
}
