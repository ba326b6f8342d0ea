/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: an IOleObject interface pointer (see IUnknownImpl).
 */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.ole.IOleClientSite;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;

public class IOleObjectImpl extends IUnknownImpl {

    private static final IID iid = IID.create("{00000112-0000-0000-C000-000000000046}");

    public IOleObjectImpl(IUnknownImpl other) {
        super(other);
    }

    /** IOleObject::SetClientSite, slot 3. */
    public void setClientSite(IOleClientSite clientSite) {
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{(Parameter) clientSite});
    }

    @Override
    public IID getIID() {
        return iid;
    }
}
