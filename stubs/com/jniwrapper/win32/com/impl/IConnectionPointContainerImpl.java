/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an IConnectionPointContainer interface pointer (see IUnknownImpl).
 */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.types.IID;

public class IConnectionPointContainerImpl extends IUnknownImpl {

    private static final IID iid = IID.create("{B196B284-BAB4-101A-B69C-00AA00341D07}");

    public IConnectionPointContainerImpl(IUnknownImpl other) {
        super(other);
    }

    /** IConnectionPointContainer::FindConnectionPoint, slot 4: the point for the events of the given interface. */
    public IConnectionPointImpl findConnectionPoint(IID eventsIid) {
        IConnectionPointImpl point = new IConnectionPointImpl();
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{eventsIid, new Pointer(point)});
        return point;
    }

    @Override
    public IID getIID() {
        return iid;
    }
}
