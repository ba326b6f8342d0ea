/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the platform the code runs on, told by os.name.
 */
package com.jniwrapper;

public class PlatformContext {

    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

    public static boolean isWindows() {
        return OS_NAME.startsWith("windows");
    }

    public static boolean isLinux() {
        return OS_NAME.startsWith("linux");
    }

    public static boolean isMacOS() {
        return OS_NAME.startsWith("mac");
    }
}
