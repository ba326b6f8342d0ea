/*
 * Mirrors the WinINet per-connection option structure as a 32-bit option id followed by a union.
 * The union holds a 32-bit value, a pointer to a string, or a FileTime. Each setter first makes
 * its member the union's active one and then writes it, so the layout handed to native code
 * follows the last value set. The string reaches the union only through a pointer, which always
 * refers to the same Str object.
 */
package com.jniwrapper.win32.wininet;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Str;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.Union;
import com.jniwrapper.win32.io.FileTime;

//typedef struct _INTERNET_PER_CONN_OPTION{
//    DWORD dwOption;
//    union
//    {
//        DWORD dwValue;
//        LPTSTR pszValue;
//        FILETIME ftValue;
//    } Value;
//} INTERNET_PER_CONN_OPTION, * LPINTERNET_PER_CONN_OPTION;

/**
 * This class represents the definition of the INTERNET_PER_CONN_OPTION structure.
 */
public class InternetPerConnOption extends Structure {

    public static final int INTERNET_PER_CONN_FLAGS = 1;
    public static final int INTERNET_PER_CONN_PROXY_SERVER = 2;
    public static final int INTERNET_PER_CONN_PROXY_BYPASS = 3;
    public static final int INTERNET_PER_CONN_AUTOCONFIG_URL = 4;
    public static final int INTERNET_PER_CONN_AUTOCONFIG_SECONDARY_URL = 6;
    public static final int INTERNET_PER_CONN_AUTOCONFIG_RELOAD_DELAY_MINS = 7;
    public static final int INTERNET_PER_CONN_AUTOCONFIG_LAST_DETECT_TIME = 8;
    public static final int INTERNET_PER_CONN_AUTOCONFIG_LAST_DETECT_URL = 9;

    private UInt32 option = new UInt32();
    private UInt32 dwValue = new UInt32();
    private Str stringValue = new Str();
    /**
     * The union stores this pointer, not the string itself, so the native side sees a string
     * address while the text lives in stringValue.
     */
    private Pointer stringPointer = new Pointer(stringValue);
    private FileTime fileTime = new FileTime();

    private Union valueUnion = new Union(new Parameter[]{
        dwValue,
        stringPointer,
        fileTime,
    });

    public InternetPerConnOption() {
        init(new Parameter[]{
            option,
            valueUnion
        });
    }

    public InternetPerConnOption(Structure initialValue) {
        this();
        initFrom(initialValue);
    }

    public long getOption() {
        return option.getValue();
    }

    public void setOption(long option) {
        this.option.setValue(option);
    }

    public long getDwValue() {
        // Reading also switches the active member, so a call to this getter changes which member
        // is laid out afterwards.
        valueUnion.setActiveMember(dwValue);
        return dwValue.getValue();
    }

    public void setDwValue(long dwValue) {
        valueUnion.setActiveMember(this.dwValue);
        this.dwValue.setValue(dwValue);
    }

    /**
     * Unlike the other accessors, this getter leaves the union's active member as it is.
     */
    public String getStringValue() {
        return stringValue.toString();
    }

    public void setStringValue(String stringValue) {
        valueUnion.setActiveMember(stringPointer);
        // A null argument still makes the string pointer active but keeps whatever text
        // stringValue held before.
        if (stringValue != null) {
            this.stringValue.setValue(stringValue);
        }
    }

    @Override
    public Object clone(){
        // The copy is filled from this structure through initFrom.
        return new InternetPerConnOption(this);
    }
}
