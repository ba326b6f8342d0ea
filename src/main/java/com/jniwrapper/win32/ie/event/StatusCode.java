package com.jniwrapper.win32.ie.event;

/**
 * The status code of a failed navigation: an HTTP status or an INET_E_* error.
 */
public class StatusCode {

    public static final StatusCode UNKNOWN = new StatusCode(0);

    private final int value;

    private StatusCode(int value) {
        this.value = value;
    }

    public static StatusCode create(int value) {
        return value == 0 ? UNKNOWN : new StatusCode(value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
