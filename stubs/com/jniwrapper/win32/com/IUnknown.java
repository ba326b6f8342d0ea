/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the base interface of every COM object.
 */
package com.jniwrapper.win32.com;

public interface IUnknown {

    boolean isNull();

    void setNull();

    void setAutoDelete(boolean autoDelete);

    void addRef();

    void release();
}
