/*
 * Mirrors the WinINet per-connection option list structure. It holds a size, a pointer to a
 * wide-character connection name, an option count, an error slot, and a pointer to an array of
 * InternetPerConnOption. Both pointer fields are created once and only change what they refer to
 * or whether they are null. The caller must set size and optionCount; neither is computed from the
 * other fields.
 */
package com.jniwrapper.win32.wininet;

import com.jniwrapper.ComplexArray;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;

//typedef struct _INTERNET_PER_CONN_OPTION_LIST{
//    DWORD                   dwSize;
//    LPTSTR                  pszConnection;
//    DWORD                   dwOptionCount;
//    DWORD                   dwOptionError;
//    LPINTERNET_PER_CONN_OPTION    pOptions;
//} INTERNET_PER_CONN_OPTION_LIST, * LPINTERNET_PER_CONN_OPTION_LIST;

/**
 * This class represents the definition of the INTERNET_PER_CONN_OPTION_LIST structure.
 */
public class InternetPerConnOptionList extends Structure {

    private UInt32 size = new UInt32();
    private WideString connectionName = new WideString();
    /**
     * Points at connectionName for its whole life; setConnection only toggles whether the pointer
     * is written as null.
     */
    private Pointer connectionPointer = new Pointer(connectionName);
    private UInt32 optionCount = new UInt32();
    private UInt32 optionError = new UInt32();
    /**
     * Starts as an empty array; setOptions swaps in a new one.
     */
    private ComplexArray options = new ComplexArray(new InternetPerConnOption(), 0);
    private Pointer optionsPointer = new Pointer(options);

    public InternetPerConnOptionList() {
        init(new Parameter[]{
            size,
            connectionPointer,
            optionCount,
            optionError,
            optionsPointer
        });
    }

    public long getSize() {
        return size.getValue();
    }

    public void setSize(long size) {
        this.size.setValue(size);
    }

    public String getConnection() {
        return connectionName.toString();
    }

    public void setConnection(String connection) {
        if(connection != null) {
            this.connectionName.setValue(connection);
        }
        // Passing null nulls the pointer but keeps the previous name text in connectionName.
        this.connectionPointer.setNull(connection == null);
    }

    public long getOptionCount() {
        return optionCount.getValue();
    }

    /**
     * Not tied to the array length, so the caller keeps it equal to the number of options passed
     * to setOptions.
     */
    public void setOptionCount(long optionCount) {
        this.optionCount.setValue(optionCount);
    }

    public long getOptionError() {
        return optionError.getValue();
    }

    public void setOptionError(long optionError) {
        this.optionError.setValue(optionError);
    }

    public InternetPerConnOption[] getOptions() {
        return (InternetPerConnOption[]) options.toParameterArray();
    }

    public void setOptions(InternetPerConnOption[] options) {
        this.options = new ComplexArray(options);
        // Repoints the existing pointer field, which stays in the structure layout, at the new
        // array.
        optionsPointer.setReferencedObject(this.options, false);
    }
}
