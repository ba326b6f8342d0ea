/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: a C union: its members and the one in use.
 */
package com.jniwrapper;

public class Union extends Parameter {

    private final Parameter[] members;
    private int active;

    public Union(Parameter[] members) {
        this.members = members;
    }

    public void setActiveMember(Parameter member) {
        for (int i = 0; i < members.length; i++) {
            if (members[i] == member) {
                active = i;
            }
        }
    }

    @Override
    protected void copyFrom(Parameter source) {
        Union other = (Union) source;
        active = other.active;
        for (int i = 0; i < members.length; i++) {
            members[i].copyFrom(other.members[i]);
        }
    }
}
