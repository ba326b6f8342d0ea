/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an IOleInPlaceActiveObject interface pointer (see IUnknownImpl).
 */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;

public class IOleInPlaceActiveObjectImpl extends IUnknownImpl implements IOleInPlaceActiveObject {

    private static final IID iid = IID.create("{00000117-0000-0000-C000-000000000046}");

    public IOleInPlaceActiveObjectImpl(IUnknownImpl other) {
        super(other);
    }

    @Override
    public IID getIID() {
        return iid;
    }

    @Override
    public Object clone() {
        return new IOleInPlaceActiveObjectImpl(this);
    }
}
