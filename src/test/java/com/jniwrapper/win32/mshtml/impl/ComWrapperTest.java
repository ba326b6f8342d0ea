/*
 * Checks how the MSHTML interface wrappers turn Java calls into native calls, read back from
 * NativeCall's log with their interface id, slot and arguments. A peer callback set on NativeCall
 * can fill in out-parameters or return values before the wrapper reads them. Each test reads the
 * newest log entry to check the slot and argument layout. Clearing the peer after each test keeps
 * one test's answers from reaching the next.
 */
package com.jniwrapper.win32.mshtml.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.NativeCall;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.impl.IUnknownImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ComWrapperTest {

  @AfterEach
  void noPeer() {
    NativeCall.setPeer(null);
  }

  /**
   * The newest entry is at the end of the log, so this is the call the preceding wrapper method
   * made; it throws if nothing has been logged.
   */
  private NativeCall lastCall() {
    return NativeCall.getLog().get(NativeCall.getLog().size() - 1);
  }

  @Test
  void getterReadsWhatTheObjectAnswersAtItsSlot() {
    NativeCall.setPeer(call -> {
      // Slot 9 is where getText's call lands: the peer writes into the BStr that the wrapper
      // passed by pointer, and the getter hands that same BStr back.
      if (call.slot == 9) {
        ((BStr) ((Pointer) call.arguments[0]).getReferencedObject()).setValue("selected text");
      }
    });
    IHTMLTxtRangeImpl range = new IHTMLTxtRangeImpl();
    assertEquals("selected text", range.getText().getValue());
    assertEquals(IHTMLTxtRangeImpl.INTERFACE_IDENTIFIER, lastCall().iid);

    // A null text goes down at slot 8 as IUnknownImpl.PTR_NULL rather than as a Java null.
    range.setText(null);
    assertEquals(8, lastCall().slot);
    assertSame(IUnknownImpl.PTR_NULL, lastCall().arguments[0]);
  }

  @Test
  void segmentPassesBothPointersAtSlotThree() {
    IMarkupPointerImpl start = new IMarkupPointerImpl();
    IMarkupPointerImpl end = new IMarkupPointerImpl();
    new ISegmentImpl().getPointers(start, end);
    NativeCall call = lastCall();
    assertEquals(3, call.slot);
    assertSame(start, ((Const) call.arguments[0]).getReferencedObject());
    assertSame(end, ((Const) call.arguments[1]).getReferencedObject());
  }

  @Test
  void versionNumberIsTheNativeReturnValue() {
    // The peer sets the Int32 return holder, which getVersionNumber hands back as its result; the
    // call takes no arguments at all.
    NativeCall.setPeer(call -> ((Int32) call.returnValue).setValue(42));
    assertEquals(42, new IMarkupContainer2Impl().getVersionNumber().getValue());
    assertEquals(8, lastCall().slot);
    assertEquals(0, lastCall().arguments.length);
  }
}
