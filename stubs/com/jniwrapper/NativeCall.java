/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: no call reaches native code. Each call (a library function by name, or a vtable slot of a COM interface) is recorded here and handed to the peer installed by the caller, the object on the other side, which may fill the out-arguments and the return value.
 */
package com.jniwrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeCall {

    public interface Peer {
        void answer(NativeCall call);
    }

    private static final List<NativeCall> log = Collections.synchronizedList(new ArrayList<NativeCall>());
    private static volatile Peer peer;

    /** The function name, or null for a vtable call. */
    public final String function;
    /** The COM object called, or null for a function. */
    public final Object target;
    /** The interface identifier of a vtable call. */
    public final String iid;
    /** The vtable slot, or -1 for a function. */
    public final int slot;
    public final Parameter returnValue;
    public final Parameter[] arguments;

    public NativeCall(String function, Object target, String iid, int slot, Parameter returnValue, Parameter[] arguments) {
        this.function = function;
        this.target = target;
        this.iid = iid;
        this.slot = slot;
        this.returnValue = returnValue;
        this.arguments = arguments;
    }

    public static void setPeer(Peer newPeer) {
        peer = newPeer;
    }

    /** The calls made so far, oldest first. */
    public static List<NativeCall> getLog() {
        return log;
    }

    public static void dispatch(NativeCall call) {
        log.add(call);
        Peer current = peer;
        if (current != null) {
            current.answer(call);
        }
    }
}
