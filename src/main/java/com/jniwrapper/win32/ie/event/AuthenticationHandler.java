package com.jniwrapper.win32.ie.event;

/**
 * Supplies the credentials the browser asks for when a server requires authentication.
 */
public interface AuthenticationHandler {

    /**
     * Called before the user name and the password are read.
     */
    void onAuthenticate();

    String getUserName();

    String getPassword();
}
