/*
 * Checks the WinInet handle wrappers against the native call log, with a peer standing in for the
 * Windows functions by setting return values and out-parameters. open is expected to pass its
 * arguments in InternetOpenUrl order and to throw when the returned handle stays zero. close,
 * readFile and setStatusCallback are expected to throw when the function reports failure. A
 * separate test checks that the per-connection option list hands its options back unchanged.
 */
package com.jniwrapper.win32.wininet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jniwrapper.IntBool;
import com.jniwrapper.NativeCall;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Handle;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WinInetTest {

  @AfterEach
  void noPeer() {
    NativeCall.setPeer(null);
  }

  private NativeCall lastCall() {
    return NativeCall.getLog().get(NativeCall.getLog().size() - 1);
  }

  @Test
  void openPassesTheArgumentsInInternetOpenUrlOrder() throws IOException {
    // The peer gives every call a handle value of 7, so open sees a non-zero handle and returns it
    // as the opened URL.
    NativeCall.setPeer(call -> ((Handle) call.returnValue).setValue(7));
    InternetHandle session = new InternetHandle(1);
    InternetHandle url = session.open("http://localhost/", "Accept: */*", 0x100);
    NativeCall call = lastCall();
    assertEquals("InternetOpenUrl", call.function);
    assertSame(session, call.arguments[0]);
    assertEquals("http://localhost/", call.arguments[1].toString());
    assertEquals("Accept: */*", call.arguments[2].toString());
    assertArrayEquals(new long[] {11, 0x100, 0x80000000L}, new long[] {((UInt32) call.arguments[3]).getValue(),
        ((UInt32) call.arguments[4]).getValue(), ((UInt32) call.arguments[5]).getValue()});
    // With no peer the returned handle stays zero, which open reports as a RuntimeException naming
    // the URL; null headers go down as a Pointer.Void.
    NativeCall.setPeer(null);
    RuntimeException e = assertThrows(RuntimeException.class, () -> session.open("http://localhost/", null, 0));
    assertEquals("Can't open url: http://localhost/", e.getMessage());
    assertEquals(Pointer.Void.class, lastCall().arguments[2].getClass());

    // the opened URL's handle is the one that is read from
    NativeCall.setPeer(read -> ((IntBool) read.returnValue).setBooleanValue(read.arguments[0] == url));
    // The handle from open carries the peer's value 7, and readFile succeeds only when its first
    // argument is that same handle object, since a false result would make it throw IOException.
    assertEquals(7, url.getValue());
    url.readFile(new Pointer.Void(), new UInt32(10), new UInt32());
  }

  @Test
  void closeReadAndCallbackFailWhenTheFunctionSaysSo() throws IOException {
    // With no peer every IntBool result stays false, so close throws RuntimeException and readFile
    // throws IOException.
    InternetHandle handle = new InternetHandle(5);
    assertThrows(RuntimeException.class, handle::close);
    assertEquals("InternetCloseHandle", lastCall().function);
    assertThrows(IOException.class, () -> handle.readFile(new Pointer.Void(), new UInt32(10), new UInt32()));
    handle.setStatusCallback(null); // no previous callback: NULL, the normal first call
    assertEquals("InternetSetStatusCallback", lastCall().function);

    // This peer makes the boolean functions succeed and pointer results non-zero, and reports 4
    // characters read through the out-parameter at argument index 3.
    NativeCall.setPeer(call -> {
      if (call.returnValue instanceof IntBool) {
        ((IntBool) call.returnValue).setBooleanValue(true);
      } else {
        ((Pointer.Void) call.returnValue).setValue(99);
      }
      if (call.function.equals("InternetReadFile")) {
        ((UInt32) ((Pointer) call.arguments[3]).getReferencedObject()).setValue(4);
      }
    });
    handle.close();
    UInt32 read = new UInt32();
    handle.readFile(new Pointer.Void(), new UInt32(10), read);
    assertEquals(4, read.getValue());
    // The requested count 10 goes down as argument index 2, while the count actually read comes
    // back through the separate UInt32.
    assertEquals(10, ((UInt32) lastCall().arguments[2]).getValue());
    handle.setStatusCallback(null);
    // A returned previous callback of -1 is the failure value of InternetSetStatusCallback, so the
    // wrapper throws.
    NativeCall.setPeer(call -> ((Pointer.Void) call.returnValue).setValue(-1));
    assertThrows(RuntimeException.class, () -> handle.setStatusCallback(null));
  }

  @Test
  void optionListHandsBackTheOptionsItWasGiven() {
    InternetPerConnOption flags = new InternetPerConnOption();
    flags.setOption(InternetPerConnOption.INTERNET_PER_CONN_FLAGS);
    flags.setDwValue(3);
    InternetPerConnOption proxy = new InternetPerConnOption();
    proxy.setOption(InternetPerConnOption.INTERNET_PER_CONN_PROXY_SERVER);
    proxy.setStringValue("localhost:8080");
    InternetPerConnOptionList list = new InternetPerConnOptionList();
    list.setConnection("LAN");
    list.setOptionCount(2);
    list.setOptions(new InternetPerConnOption[] {flags, proxy});

    // getOptions is expected to return the two options set above, in the same order, with their
    // option type, numeric value and string value intact.
    InternetPerConnOption[] options = list.getOptions();
    assertEquals(2, options.length);
    assertEquals(InternetPerConnOption.INTERNET_PER_CONN_FLAGS, options[0].getOption());
    assertEquals(3, options[0].getDwValue());
    assertEquals(InternetPerConnOption.INTERNET_PER_CONN_PROXY_SERVER, options[1].getOption());
    assertEquals("localhost:8080", options[1].getStringValue());
    assertEquals("LAN", list.getConnection());
    assertEquals(2, list.getOptionCount());
  }
}
