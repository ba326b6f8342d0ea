/*
 * Java proxy for a native COM markup-services object. Each public method forwards its arguments to
 * one slot of the object's virtual method table through the inherited invokeStandardVirtualMethod.
 * Slots run from 3 to 22, because COM places the three IUnknown methods first. Arguments are
 * packed into a Parameter array in the native order. Any null argument becomes PTR_NULL, values
 * the native side fills are wrapped in Pointer, and inputs are wrapped in Const or Pointer.Const.
 * Every method returns void, so callers read results from the objects they passed in.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLTxtRange;
import com.jniwrapper.win32.mshtml.IMarkupContainer;
import com.jniwrapper.win32.mshtml.IMarkupPointer;
import com.jniwrapper.win32.mshtml.IMarkupServices;
import com.jniwrapper.win32.mshtml._ELEMENT_TAG_ID;
import com.jniwrapper.win32.mshtml._userHGLOBAL;

public class IMarkupServicesImpl extends IUnknownImpl implements IMarkupServices {
    /**
     * Braced GUID text parsed once into the static iid below; getIID returns that one shared IID
     * for every instance of this class.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F4A0-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IMarkupServicesImpl() {
        super();
    }

    /**
     * Used by clone to build a copy from an existing proxy; protected, so subclasses can reach it
     * but outside callers cannot.
     */
    protected IMarkupServicesImpl(IUnknownImpl parent) {
        super(parent);
    }

    /**
     * Wraps an IUnknown the caller already holds, so calls go to that object's table.
     */
    public IMarkupServicesImpl(IUnknown unknown) {
        super(unknown);
    }

    /**
     * Creates a new COM object from a class ID and a ClsCtx execution context, as COM object
     * creation takes them.
     */
    public IMarkupServicesImpl(CLSID classID, ClsCtx dwClsContext) {
        super(classID, dwClsContext);
    }

    /**
     * Same as the two-argument creation form, plus an outer IUnknown passed on for COM
     * aggregation.
     */
    public IMarkupServicesImpl(CLSID pServer, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) {
        super(pServer, pUnkOuter, dwClsContext);
    }

    /**
     * Slot 3. The new pointer comes back through lplpPointer, which is wrapped in Pointer so the
     * native side gets its address; a null argument sends a null address instead.
     */
    public void createMarkupPointer(IMarkupPointer lplpPointer) {
        invokeStandardVirtualMethod(
                3,
                (byte) 2,
                new Parameter[]{
                (lplpPointer == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) lplpPointer)
        }
        );
    }

    /**
     * Slot 4, marshalled the same way as createMarkupPointer, with the container returned through
     * lplpMarkupContainer.
     */
    public void createMarkupContainer(IMarkupContainer lplpMarkupContainer) {
        invokeStandardVirtualMethod(
                4,
                (byte) 2,
                new Parameter[]{
                (lplpMarkupContainer == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) lplpMarkupContainer)
        }
        );
    }

    /**
     * Slot 5. tagID goes by value, and pchAttributes is sent as a pointer-to-const 16-bit
     * character, so the native side reads the attribute text from there. The element comes back
     * through lplpElement. For example, createElement(tag, null, elem) sends PTR_NULL as the
     * attributes.
     */
    public void createElement(_ELEMENT_TAG_ID tagID, UInt16 pchAttributes, IHTMLElement lplpElement) {
        invokeStandardVirtualMethod(
                5,
                (byte) 2,
                new Parameter[]{
                tagID,
                (pchAttributes == null) ? (Parameter) PTR_NULL : new Pointer.Const(pchAttributes),
                (lplpElement == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) lplpElement)
        }
        );
    }

    /**
     * Slot 6. The source element is a read-only input (Const), while the clone is written through
     * the Pointer-wrapped lplpElementClone.
     */
    public void cloneElement(IHTMLElement pElemCloneThis, IHTMLElement lplpElementClone) {
        invokeStandardVirtualMethod(
                6,
                (byte) 2,
                new Parameter[]{
                (pElemCloneThis == null) ? (Parameter) PTR_NULL : new Const((Parameter) pElemCloneThis),
                (lplpElementClone == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) lplpElementClone)
        }
        );
    }

    /**
     * Slot 7. All three arguments are inputs, sent in the order element, start, finish; reordering
     * them would put the element where a markup pointer is expected.
     */
    public void insertElement(IHTMLElement pElemInsert, IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish) {
        invokeStandardVirtualMethod(
                7,
                (byte) 2,
                new Parameter[]{
                (pElemInsert == null) ? (Parameter) PTR_NULL : new Const((Parameter) pElemInsert),
                (pPtrStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrStart),
                (pPtrFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrFinish)
        }
        );
    }

    /**
     * Slot 8, with a single input: the element to take out.
     */
    public void removeElement(IHTMLElement pElementRemove) {
        invokeStandardVirtualMethod(
                8,
                (byte) 2,
                new Parameter[]{
                (pElementRemove == null) ? (Parameter) PTR_NULL : new Const((Parameter) pElementRemove)
        }
        );
    }

    /**
     * Slot 9. The span is given by two input markup pointers, start then finish.
     */
    public void remove(IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish) {
        invokeStandardVirtualMethod(
                9,
                (byte) 2,
                new Parameter[]{
                (pPtrStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrStart),
                (pPtrFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrFinish)
        }
        );
    }

    /**
     * Slot 10. The layout is identical to move, so only the slot index tells the two operations
     * apart; changing 10 or 11 would swap copy and move.
     */
    public void copy(IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish, IMarkupPointer pPtrTarget) {
        invokeStandardVirtualMethod(
                10,
                (byte) 2,
                new Parameter[]{
                (pPtrStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrStart),
                (pPtrFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrFinish),
                (pPtrTarget == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrTarget)
        }
        );
    }

    /**
     * Slot 11, taking the same three inputs as copy: start, finish, then target.
     */
    public void move(IMarkupPointer pPtrStart, IMarkupPointer pPtrFinish, IMarkupPointer pPtrTarget) {
        invokeStandardVirtualMethod(
                11,
                (byte) 2,
                new Parameter[]{
                (pPtrStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrStart),
                (pPtrFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrFinish),
                (pPtrTarget == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrTarget)
        }
        );
    }

    /**
     * Slot 12. The text goes as a pointer to const 16-bit characters, and cch goes by value
     * between the text and the target, matching the native order.
     */
    public void insertText(UInt16 pchText, Int32 cch, IMarkupPointer pPtrTarget) {
        invokeStandardVirtualMethod(
                12,
                (byte) 2,
                new Parameter[]{
                (pchText == null) ? (Parameter) PTR_NULL : new Pointer.Const(pchText),
                cch,
                (pPtrTarget == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPtrTarget)
        }
        );
    }

    /**
     * Slot 13. The HTML text is a const pointer and dwFlags goes by value. The container is
     * returned through a Pointer, while the start and finish markup pointers are passed as Const
     * inputs, so the caller must supply existing pointer objects.
     */
    public void parseString(UInt16 pchHTML, UInt32 dwFlags, IMarkupContainer ppContainerResult, IMarkupPointer ppPointerStart, IMarkupPointer ppPointerFinish) {
        invokeStandardVirtualMethod(
                13,
                (byte) 2,
                new Parameter[]{
                (pchHTML == null) ? (Parameter) PTR_NULL : new Pointer.Const(pchHTML),
                dwFlags,
                (ppContainerResult == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) ppContainerResult),
                (ppPointerStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) ppPointerStart),
                (ppPointerFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) ppPointerFinish)
        }
        );
    }

    /**
     * Slot 14, with the same five-argument layout as parseString, except that the HTML source is a
     * _userHGLOBAL wrapped in Pointer.Const.
     */
    public void parseGlobal(_userHGLOBAL hglobalHTML, UInt32 dwFlags, IMarkupContainer ppContainerResult, IMarkupPointer ppPointerStart, IMarkupPointer ppPointerFinish) {
        invokeStandardVirtualMethod(
                14,
                (byte) 2,
                new Parameter[]{
                (hglobalHTML == null) ? (Parameter) PTR_NULL : new Pointer.Const(hglobalHTML),
                dwFlags,
                (ppContainerResult == null) ? (Parameter) PTR_NULL : new Pointer((Parameter) ppContainerResult),
                (ppPointerStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) ppPointerStart),
                (ppPointerFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) ppPointerFinish)
        }
        );
    }

    /**
     * Slot 15. The element is an input, and the answer is written into the caller's Int32 through
     * a Pointer.
     */
    public void isScopedElement(IHTMLElement pElement, Int32 lpfScoped) {
        invokeStandardVirtualMethod(
                15,
                (byte) 2,
                new Parameter[]{
                (pElement == null) ? (Parameter) PTR_NULL : new Const((Parameter) pElement),
                (lpfScoped == null) ? (Parameter) PTR_NULL : new Pointer(lpfScoped)
        }
        );
    }

    /**
     * Slot 16. The element's tag id is written into ptagId, which is wrapped in Pointer.
     */
    public void getElementTagId(IHTMLElement pElement, _ELEMENT_TAG_ID ptagId) {
        invokeStandardVirtualMethod(
                16,
                (byte) 2,
                new Parameter[]{
                (pElement == null) ? (Parameter) PTR_NULL : new Const((Parameter) pElement),
                (ptagId == null) ? (Parameter) PTR_NULL : new Pointer(ptagId)
        }
        );
    }

    /**
     * Slot 17. The name BStr goes in as Const, and the matching tag id is written into ptagId.
     */
    public void getTagIDForName(BStr bstrName, _ELEMENT_TAG_ID ptagId) {
        invokeStandardVirtualMethod(
                17,
                (byte) 2,
                new Parameter[]{
                (bstrName == null) ? (Parameter) PTR_NULL : new Const(bstrName),
                (ptagId == null) ? (Parameter) PTR_NULL : new Pointer(ptagId)
        }
        );
    }

    /**
     * Slot 18, the reverse lookup of getTagIDForName: tagId goes by value and the name is returned
     * into pbstrName through a Pointer.
     */
    public void getNameForTagID(_ELEMENT_TAG_ID tagId, BStr pbstrName) {
        invokeStandardVirtualMethod(
                18,
                (byte) 2,
                new Parameter[]{
                tagId,
                (pbstrName == null) ? (Parameter) PTR_NULL : new Pointer(pbstrName)
        }
        );
    }

    /**
     * Slot 19. The text range comes first, then the two markup pointers; all three are Const
     * inputs.
     */
    public void movePointersToRange(IHTMLTxtRange pIRange, IMarkupPointer pPointerStart, IMarkupPointer pPointerFinish) {
        invokeStandardVirtualMethod(
                19,
                (byte) 2,
                new Parameter[]{
                (pIRange == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIRange),
                (pPointerStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPointerStart),
                (pPointerFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPointerFinish)
        }
        );
    }

    /**
     * Slot 20. The order is the reverse of movePointersToRange, with both pointers first and the
     * range last, and it must stay that way to match this slot.
     */
    public void moveRangeToPointers(IMarkupPointer pPointerStart, IMarkupPointer pPointerFinish, IHTMLTxtRange pIRange) {
        invokeStandardVirtualMethod(
                20,
                (byte) 2,
                new Parameter[]{
                (pPointerStart == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPointerStart),
                (pPointerFinish == null) ? (Parameter) PTR_NULL : new Const((Parameter) pPointerFinish),
                (pIRange == null) ? (Parameter) PTR_NULL : new Const((Parameter) pIRange)
        }
        );
    }

    /**
     * Slot 21, with one argument: the title text as a pointer to const 16-bit characters, or
     * PTR_NULL when pchTitle is null.
     */
    public void beginUndoUnit(UInt16 pchTitle) {
        invokeStandardVirtualMethod(
                21,
                (byte) 2,
                new Parameter[]{
                (pchTitle == null) ? (Parameter) PTR_NULL : new Pointer.Const(pchTitle)
        }
        );
    }

    /**
     * Slot 22. It takes no arguments, so an empty Parameter array is passed.
     */
    public void endUndoUnit() {
        invokeStandardVirtualMethod(
                22,
                (byte) 2,
                new Parameter[]{
        }
        );
    }

    /**
     * Reports the static iid parsed from INTERFACE_IDENTIFIER.
     */
    @Override
    public IID getIID() {
        return iid;
    }

    /**
     * Creates a new instance of IMarkupServicesImpl initialized by clone of this object.
     *
     * @return the clone of this object.
     */
    @Override
    public Object clone() {
        // The cast selects the IUnknownImpl-parent constructor, so the copy wraps this proxy
        // instead of creating a new COM object.
        return new IMarkupServicesImpl((IMarkupServicesImpl) this);
    }
}
