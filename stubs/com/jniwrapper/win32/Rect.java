/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a RECT structure.
 */
package com.jniwrapper.win32;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

public class Rect extends Structure {

    private final Int32 left = new Int32();
    private final Int32 top = new Int32();
    private final Int32 right = new Int32();
    private final Int32 bottom = new Int32();

    public Rect() {
        init(new Parameter[]{left, top, right, bottom});
    }

    public void setLeft(int value) {
        left.setValue(value);
    }

    public void setTop(int value) {
        top.setValue(value);
    }

    public void setRight(int value) {
        right.setValue(value);
    }

    public void setBottom(int value) {
        bottom.setValue(value);
    }

    @Override
    public String toString() {
        return "[left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]";
    }
}
