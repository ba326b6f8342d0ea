package com.teamdev.jxbrowser;

import com.jniwrapper.PlatformContext;

/**   
 * A simple class to collect environment information, such as OS name and patch level,
 * Java VM vendor, version, data model, etc
 */
public class EnvironmentInfo {

    private static EnvironmentInfo instance;

    private String osName;

    private String javaInfo;

    private String osArch;

    private String osPatchLevel;

    /**
     * Singleton access method
     * @return EnvironmentInfo instance
     */
    public static EnvironmentInfo getInstance() {
	// Created lazily on first call; the check is not synchronized.
	return null == instance ? (instance = new EnvironmentInfo()) : instance;
    }

    private EnvironmentInfo() {
	// A missing property gives the text "null".
	this.osName = String.valueOf(System.getProperty("os.name"));

	this.javaInfo = System.getProperty("java.vm.vendor") + "\t" + System.getProperty("java.version")
		+ "\t" + System.getProperty("sun.arch.data.model");

	this.osArch = System.getProperty("os.arch");

	// osPatchLevel stays null on Linux and macOS, so getInfo prints "null" there.
	if (PlatformContext.isWindows()) {
	    this.osPatchLevel = System.getProperty("sun.os.patch.level");
	} else if (!PlatformContext.isLinux() && !PlatformContext.isMacOS()) {
	    this.osPatchLevel = "Unknown OS";
	}
    }

    /**
     * Collects all necessary environment information in a string object
     * @return String that holds OS name, Java VM vendor, version, etc
     */
    public String getInfo() {
	// Newline-separated lines: OS name, then vendor, version and data model separated by tabs,
	// then architecture and patch level.
	return "\n" + this.osName + "\n" + this.javaInfo + "\n" + this.osArch + "\n"
		+ this.osPatchLevel;
    }

    /**
     * Test main method
     * @param args application arguments, not used
     */
    public static void main(String[] args) {
	// Prints the information through a stack trace on standard error.
	RuntimeException e = new RuntimeException(EnvironmentInfo.getInstance().getInfo());
	e.printStackTrace();
    }
}
