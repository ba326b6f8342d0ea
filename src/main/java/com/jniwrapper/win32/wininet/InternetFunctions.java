package com.jniwrapper.win32.wininet;

import com.jniwrapper.Library;

/**
 * The WinINet library (wininet.dll); its functions are looked up by name.
 */
public class InternetFunctions extends Library {

    private static final InternetFunctions instance = new InternetFunctions();

    private InternetFunctions() {
        super("wininet");
    }

    public static InternetFunctions getInstance() {
        return instance;
    }
}
