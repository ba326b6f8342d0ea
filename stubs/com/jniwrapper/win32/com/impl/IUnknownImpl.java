/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a COM interface pointer, held as a plain number. Its vtable calls reach no native object: they are recorded and answered by the peer (see NativeCall).
 */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.NativeCall;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

public class IUnknownImpl extends Parameter implements IUnknown {

    public static final String INTERFACE_IDENTIFIER = "{00000000-0000-0000-C000-000000000046}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    /** Sent where a null interface pointer is passed. */
    public static final Parameter PTR_NULL = new Pointer.Void();

    private long pointer;

    public IUnknownImpl() {
    }

    public IUnknownImpl(IUnknownImpl other) {
        pointer = other.pointer;
    }

    public IUnknownImpl(IUnknown unknown) {
        if (unknown instanceof IUnknownImpl) {
            pointer = ((IUnknownImpl) unknown).pointer;
        }
    }

    public IUnknownImpl(CLSID classID, ClsCtx context) {
        this(classID, null, context);
    }

    /** Creates the object through CoCreateInstance, whose answer gives the pointer. */
    public IUnknownImpl(CLSID classID, IUnknownImpl outer, ClsCtx context) {
        Handle created = new Handle();
        NativeCall.dispatch(new NativeCall("CoCreateInstance", null, null, -1, created,
                new Parameter[]{classID, outer == null ? PTR_NULL : outer, context, getIID()}));
        pointer = created.getValue();
    }

    public IID getIID() {
        return iid;
    }

    /** Sets the interface pointer, as a native call answering with this object does. */
    public void setPointer(long pointer) {
        this.pointer = pointer;
    }

    /** Copies the interface pointer into the handle. */
    public void asVoidPointer(Handle handle) {
        handle.setValue(pointer);
    }

    /** Takes the interface pointer from the handle. */
    public void fromVoidPointer(Handle handle) {
        pointer = handle.getValue();
    }

    public void invokeStandardVirtualMethod(int slot, byte callingConvention, Parameter[] arguments) {
        invokeVirtualMethod(slot, callingConvention, null, arguments);
    }

    public void invokeVirtualMethod(int slot, byte callingConvention, Parameter returnValue, Parameter[] arguments) {
        NativeCall.dispatch(new NativeCall(null, this, getIID().toString(), slot, returnValue, arguments));
    }

    public boolean isNull() {
        return pointer == 0;
    }

    public void setNull() {
        pointer = 0;
    }

    /** No native reference is held, so there is nothing to release automatically. */
    public void setAutoDelete(boolean autoDelete) {
    }

    public void addRef() {
        invokeStandardVirtualMethod(1, (byte) 2, new Parameter[0]);
    }

    public void release() {
        invokeStandardVirtualMethod(2, (byte) 2, new Parameter[0]);
    }

    /** Two wrappers are equal when they hold the same interface pointer. */
    @Override
    public boolean equals(Object other) {
        return other instanceof IUnknownImpl && ((IUnknownImpl) other).pointer == pointer;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(pointer);
    }
}
