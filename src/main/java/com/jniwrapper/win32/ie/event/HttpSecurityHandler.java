package com.jniwrapper.win32.ie.event;

/**
 * Decides what the browser does about an HTTP security problem, such as an invalid certificate.
 */
public interface HttpSecurityHandler {

    /**
     * @return the action, or null for the default one
     */
    HttpSecurityAction onSecurityProblem(SecurityProblem problem);
}
