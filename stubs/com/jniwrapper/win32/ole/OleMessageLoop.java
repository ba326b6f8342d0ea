/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the OLE (single-threaded apartment) thread of a control: here the task runs on the calling thread.
 */
package com.jniwrapper.win32.ole;

import java.lang.reflect.InvocationTargetException;

public class OleMessageLoop {

    public void doInvokeAndWait(Runnable task) throws InterruptedException, InvocationTargetException {
        try {
            task.run();
        } catch (RuntimeException e) {
            throw new InvocationTargetException(e);
        }
    }
}
