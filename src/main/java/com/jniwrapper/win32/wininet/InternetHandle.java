package com.jniwrapper.win32.wininet;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Callback;
import com.jniwrapper.Function;
import com.jniwrapper.IntBool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.FunctionName;
import com.jniwrapper.win32.Handle;

import java.io.IOException;

/**
 * Thin wrapper over a WinINet handle; every call looks up its native function by name through
 * InternetFunctions before invoking it.
 */
public class InternetHandle extends Handle {

    private static FunctionName openUrlFunction = new FunctionName("InternetOpenUrl");
    private static FunctionName closeHandleFunction = new FunctionName("InternetCloseHandle");
    /**
     * Passed as the context argument on every open; it is never changed, so all opened URLs share
     * this one value.
     */
    private static int context = Integer.MIN_VALUE;


    public InternetHandle() {
    }

    public InternetHandle(long value) {
        super(value);
    }


    /**
     * Opens the URL against this handle and returns the opened URL's handle. Throws a
     * RuntimeException when the native call returns a null handle.
     */
    public InternetHandle open(String url, String headers, int flags) {
        //WININETAPI HINTERNET WINAPI InternetOpenUrl( IN HINTERNET hInternet,
        //                                             IN LPCTSTR lpszUrl,
        //                                             IN LPCTSTR lpszHeaders,
        //                                             IN DWORD dwHeadersLength,
        //                                             IN DWORD dwFlags,
        //                                             IN DWORD_PTR dwContext
        //                                             );

        Function openUrl = InternetFunctions.getInstance().getFunction(openUrlFunction.toString());
        // Null headers give a length of zero and a void pointer in place of the header string.
        int headersLength = headers != null ? headers.length() : 0;
        // Receives the handle returned by InternetOpenUrl.
        InternetHandle connection = new InternetHandle();
        openUrl.invoke(connection, new Parameter[]{
            this,
            new AnsiString(url),
            headers != null ? new AnsiString(headers) : new Pointer.Void(),
            new UInt32(headersLength),
            new UInt32(flags),
            new UInt32(context)
        });
        if (connection.isNull()) {
            throw new RuntimeException("Can't open url: " + url);
        }
        return connection;
    }


    /**
     * Throws when InternetCloseHandle reports failure, so a failed close is never silently
     * ignored.
     */
    public void close() {
        /*
        WINERRORAPI BOOL WINAPI InternetCloseHandle(
           IN HINTERNET hInternet
          );
         */
        Function internetCloseHandle = InternetFunctions.getInstance().getFunction(closeHandleFunction.toString());
        IntBool ret = new IntBool();
        internetCloseHandle.invoke(ret, this);
        if (!ret.getBooleanValue()) {
            throw new RuntimeException("Can't close handle");
        }
    }


    //WINERRORAPI
    //BOOL WINAPI InternetReadFile(
    //    IN HINTERNET hFile,
    //    IN LPVOID lpBuffer,
    //    IN DWORD dwNumberOfBytesToRead,
    //    OUT LPDWORD lpdwNumberOfBytesRead
    //    );

    private static final FunctionName readFileFunction = new FunctionName("InternetReadFile");

    /**
     * Reads up to bytesToRead bytes into data. bytesRead is wrapped in a Pointer so the native
     * side can write the actual count back into it.
     */
    public void readFile(Pointer.Void data, UInt32 bytesToRead, UInt32 bytesRead) throws IOException {
        Function internetReadFileFunction = InternetFunctions.getInstance().getFunction(readFileFunction.toString());
        IntBool ret = new IntBool();
        internetReadFileFunction.invoke(ret, new Parameter[]{
            this,
            data,
            bytesToRead,
            new Pointer(bytesRead)
        });
        // A false return becomes an IOException; a successful read with zero bytes does not throw.
        if (!ret.getBooleanValue()) {
            throw new IOException("InternetHandle.readFile()");
        }
    }


    /**
     * A null callback is passed as a void pointer. Throws when the native call returns
     * INTERNET_INVALID_STATUS_CALLBACK (-1) in place of the previous callback.
     */
    public void setStatusCallback(Callback callback) {
        /*
        INTERNETAPI
        INTERNET_STATUS_CALLBACK INTERNETAPI InternetSetStatusCallback(IN HINTERNET hInternet,
                                                                       IN INTERNET_STATUS_CALLBACK lpfnInternetCallback
                                                                       );
         */
        Function internetSetStatusCallback = InternetFunctions.getInstance().getFunction(
            new FunctionName("InternetSetStatusCallback").toString());
        Pointer.Void previousCallback = new Pointer.Void();
        internetSetStatusCallback.invoke(previousCallback, new Parameter[]{
            this,
            callback != null ? callback : new Pointer.Void(),
        });
        if (previousCallback.getValue() == -1) {
            throw new RuntimeException("Can't set status callback");
        }
    }


}
