/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an IConnectionPoint interface pointer (see IUnknownImpl).
 */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

public class IConnectionPointImpl extends IUnknownImpl {

    private static final IID iid = IID.create("{B196B286-BAB4-101A-B69C-00AA00341D07}");

    public IConnectionPointImpl() {
    }

    public IConnectionPointImpl(IUnknownImpl other) {
        super(other);
    }

    /** IConnectionPoint::Advise, slot 5: the sink starts receiving the events. */
    public void advise(IUnknown sink) {
        invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]{(Parameter) sink, new Pointer(new UInt32())});
    }

    @Override
    public IID getIID() {
        return iid;
    }
}
