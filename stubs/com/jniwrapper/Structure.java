/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a C structure: its members in order.
 */
package com.jniwrapper;

public class Structure extends Parameter {

    private Parameter[] members = new Parameter[0];

    protected void init(Parameter[] members) {
        this.members = members;
    }

    /** Copies the member values of a structure of the same layout. */
    protected void initFrom(Structure source) {
        copyFrom(source);
    }

    @Override
    protected void copyFrom(Parameter source) {
        Parameter[] others = ((Structure) source).members;
        for (int i = 0; i < members.length; i++) {
            members[i].copyFrom(others[i]);
        }
    }

    @Override
    public int getLength() {
        int length = 0;
        for (Parameter member : members) {
            length += member.getLength();
        }
        return length;
    }
}
