package com.jniwrapper.win32.ie.event;

/**
 * A security problem the browser met, by its WinINet error code (ERROR_INTERNET_*).
 */
public class SecurityProblem {

    private final long problemCode;

    public SecurityProblem(long problemCode) {
        this.problemCode = problemCode;
    }

    public long getProblemCode() {
        return problemCode;
    }
}
