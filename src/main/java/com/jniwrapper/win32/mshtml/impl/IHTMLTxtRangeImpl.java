package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLTxtRange;

/**
 * IHTMLTxtRange Object<br>
 * The ITextRange object manipulates contiguous text in the HTML document.
 */
public class IHTMLTxtRangeImpl extends IDispatchImpl implements IHTMLTxtRange
{
    /**
     * The interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F220-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates a wrapper with no interface behind it yet. duplicate() passes such an instance as
     * the out pointer for the native call to fill in.
     */
    public IHTMLTxtRangeImpl()
    {
    }

    /**
     * Private so that only clone() uses it, to build a second wrapper from an existing instance.
     */
    private IHTMLTxtRangeImpl(IUnknownImpl iUnknownImpl)
    {
        super(iUnknownImpl);
    }

    /**
     * Wraps an interface pointer obtained elsewhere, such as one returned by another COM call.
     */
    public IHTMLTxtRangeImpl(IUnknown iUnknown)
    {
        super(iUnknown);
    }

    /**
     * Creates the COM object for the given class id in the given context, instead of wrapping one
     * that already exists.
     */
    public IHTMLTxtRangeImpl(CLSID clsid, ClsCtx clsCtx)
    {
        super(clsid, clsCtx);
    }

    public IHTMLTxtRangeImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsctx)
    {
        super(clsid, iUnknownImpl, clsctx);
    }

    //----------------------------------------------------------------
    // Properties
    //----------------------------------------------------------------

    /**
     * Gets the HTML text string that is currently in the range.
     *
     * @return String from the range.
     */
    public BStr getHtmlText()
    {
        // Allocated before the call so the native method has storage to write the result string
        // into through the Pointer below.
        BStr retval = new BStr();
        // The first argument is the vtable slot. Slots 0 to 6 belong to IUnknown and IDispatch, so
        // this interface's own methods start at 7, and each later method takes the next slot in
        // declaration order. Changing a number calls a different native method with mismatched
        // arguments.
        invokeStandardVirtualMethod(7, (byte) 2,
            new Parameter[]{new Pointer(retval)
            });
        return retval;

    }

    /**
     * Sets the text string that is currently in the range.
     *
     * @param text the text string to be set.
     */
    public void setText(BStr text)
    {
        // A null text goes out as a null pointer rather than a wrapped string. Const marks the
        // value as input only.
        invokeStandardVirtualMethod(8, (byte) 2,
            new Parameter[]{
                    (text == null) ? PTR_NULL : new Const(text),
            });
    }

    /**
     * Gets the text string that is currently in the range.
     *
     * @return the text string from the range.
     */
    public BStr getText()
    {
        BStr retval = new BStr();
        invokeStandardVirtualMethod(9, (byte) 2,
            new Parameter[]{new Pointer(retval)
            });
        return retval;

    }

    //----------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------

    /**
     * Gets the HTML element that contains the entire range on text
     *
     * @return the HTML element that contains the range text.
     */
    public IHTMLElement parentElement()
    {
        // The element wrapper starts empty and refers to a live element only once the call has
        // written the interface pointer into it.
        IHTMLElementImpl retval = new IHTMLElementImpl();
        invokeStandardVirtualMethod(10, (byte) 2,
            new Parameter[]{new Pointer(retval)
            });
        return retval;

    }

    /**
     * Gets a range over the same text as this range.
     *
     * @return IHTMLTxtRange.
     */
    public IHTMLTxtRange duplicate()
    {
        IHTMLTxtRangeImpl retval = new IHTMLTxtRangeImpl();
        invokeStandardVirtualMethod(11, (byte) 2,
            new Parameter[]{new Pointer(retval)
            });
        return retval;

    }

    /**
     * Determines whether this object is completely contained within, or is overlapped by the specified object.
     *
     * @return VariantBool
     */
    public VariantBool inRange(IHTMLTxtRange range)
    {
        VariantBool retval = new VariantBool();
        // The range is cast to Parameter, so an IHTMLTxtRange implementation that is not also a
        // Parameter fails with ClassCastException before any native call. A null range goes out as
        // a null pointer.
        invokeStandardVirtualMethod(12, (byte) 2,
            new Parameter[]{
                    (range == null) ? PTR_NULL : new Const((Parameter)range), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Determines whether the bounds of the ITextRange are equal to the bounds of the specified text range.
     *
     * @param range The range to compare with this range.
     * @return vbool VARIANT_TRUE if the bounds are equal, VARIANT_FALSE if not.
     */
    public VariantBool isEqual(IHTMLTxtRange range)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(13, (byte) 2,
            new Parameter[]{
                    (range == null) ? PTR_NULL : new Const((Parameter)range), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Specifies whether to scroll the bounds of the range into view.
     *
     * @param toStart VBOOL.
     */
    public void scrollIntoView(VariantBool toStart)
    {
        // The boolean is put in the array as given, with no null replacement as is done for the
        // string and range arguments.
        invokeStandardVirtualMethod(14, (byte) 2,
            new Parameter[]{
                    toStart
            });
    }

    /**
     * Collapses the text range to a different location.
     *
     * @param toStart VBOOL.
     */
    public void collapse(VariantBool toStart)
    {
        invokeStandardVirtualMethod(15, (byte) 2,
            new Parameter[]{
                    toStart
            });
    }

    /**
     * Expands the range so that partial units are completely contained.
     *
     * @param unit Text unit by which to expand the beginning and end points of the range.
     * @return VariantBool.
     */
    public VariantBool expand(BStr unit)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(16, (byte) 2,
            new Parameter[]{
                    (unit == null) ? PTR_NULL : new Const(unit), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Moves the text range start and end positions by the specified number of units.
     *
     * @param unit  Text unit by which to move the ends of the range forward or backward.
     * @param count Number of units to move.
     * @return the number of units actually moved.
     */
    public Int32 move(BStr unit, Int32 count)
    {
        Int32 retval = new Int32();
        // The unit and count go in by value, and retval receives the count. This order must follow
        // the native signature: unit, count, result.
        invokeStandardVirtualMethod(17, (byte) 2,
            new Parameter[]{
                    (unit == null) ? PTR_NULL : new Const(unit),
                    count, new Pointer(retval)
            });
        return retval;

    }

    /**
     * Moves the start position of the range by the specified number of units.
     *
     * @param unit  Text unit by which to move the ends of the range forward or backward.
     * @param count Integer specifying the number of units to move.
     *              If count is 0, the start position does not move.
     *              If count is positive, the start position moves forward.
     *              If count is negative, the start position moves backward.
     * @return the number of units actually moved.
     */
    public Int32 moveStart(BStr unit, Int32 count)
    {
        Int32 retval = new Int32();
        invokeStandardVirtualMethod(18, (byte) 2,
            new Parameter[]{
                    (unit == null) ? PTR_NULL : new Const(unit),
                    count, new Pointer(retval)
            });
        return retval;

    }

    /**
     * Moves the end position of the range by the specified number of units.
     *
     * @param unit  Text unit by which to move the ends of the range forward or backward.
     * @param count Number of units to move.
     * @return the number of units actually moved.
     */
    public Int32 moveEnd(BStr unit, Int32 count)
    {
        Int32 retval = new Int32();
        invokeStandardVirtualMethod(19, (byte) 2,
            new Parameter[]{
                    (unit == null) ? PTR_NULL : new Const(unit),
                    count, new Pointer(retval)
            });
        return retval;

    }

    /**
     * Makes the active selection equal to the current object.
     */
    public void select()
    {
        // Takes no arguments, but the empty array still has to be passed.
        invokeStandardVirtualMethod(20, (byte) 2,
            new Parameter[]{
            });
    }

    /**
     * Pastes HTML text into the document, replacing the current selection or inserting at the start position of the
     * range if the selection is empty.
     *
     * @param html The HTML text to paste.
     */
    public void pasteHTML(BStr html)
    {
        invokeStandardVirtualMethod(21, (byte) 2,
            new Parameter[]{
                    (html == null) ? PTR_NULL : new Const(html),
            });
    }

    /**
     * Sets the text range start and end points to surround the text of a specified element.
     */
    public void moveToElementText(IHTMLElement element)
    {
        invokeStandardVirtualMethod(22, (byte) 2,
            new Parameter[]{
                    (element == null) ? PTR_NULL : new Const((Parameter)element),
            });
    }

    /**
     * Sets the endpoint of one text range based on the endpoint of another range.
     *
     * @param how   Specifies whether to set the starting or ending endpoint and whether to base it on the starting or
     *              ending endpoint of the argument range.
     * @param range The text range with the endpoint that is to be moved to.
     */
    public void setEndPoint(BStr how, IHTMLTxtRange range)
    {
        // Either argument that is null is sent as a null pointer. The how string comes first and
        // the range second, matching the native order.
        invokeStandardVirtualMethod(23, (byte) 2,
            new Parameter[]{
                    (how == null) ? PTR_NULL : new Const(how),
                    (range == null) ? PTR_NULL : new Const((Parameter)range),
            });
    }

    /**
     * Compares one endpoint of this object with the specified endpoint of another object.
     *
     * @param how   Specifies which set of endpoints to compare between the two objects.
     * @param range The text range to compare with this one.
     * @return Int32
     */
    public Int32 compareEndPoints(BStr how, IHTMLTxtRange range)
    {
        Int32 retval = new Int32();
        invokeStandardVirtualMethod(24, (byte) 2,
            new Parameter[]{
                    (how == null) ? PTR_NULL : new Const(how),
                    (range == null) ? PTR_NULL : new Const((Parameter)range), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Searches for text and positions the start and endpoints of the range to encompass the search string.
     *
     * @param text  The search string.
     * @param count The search scope.
     * @param flags The search options.
     * @return vbool VARIANT_TRUE for exact match, VARIANT_FALSE otherwise.
     */
    public VariantBool findText(BStr text, Int32 count, Int32 flags)
    {
        VariantBool retval = new VariantBool();
        // count and flags are passed unchanged as 32-bit integers. Only the search text gets null
        // handling.
        invokeStandardVirtualMethod(25, (byte) 2,
            new Parameter[]{
                    (text == null) ? PTR_NULL : new Const(text),
                    count, flags, new Pointer(retval)
            });
        return retval;

    }

    /**
     * Moves the start and end positions of the text range to the specified coordinates.
     *
     * @param x X-coordinate of the point.
     * @param y Y-coordinate of the point.
     */
    public void moveToPoint(Int32 x, Int32 y)
    {
        invokeStandardVirtualMethod(26, (byte) 2,
            new Parameter[]{
                    x, y,
            });
    }

    /**
     * Retrieves a bookmark, an opaque string that can be passed to the {@link #moveToBookmark(BStr)} method.
     *
     * @return BStr.
     */
    public BStr getBookmark()
    {
        BStr retval = new BStr();
        invokeStandardVirtualMethod(27, (byte) 2,
            new Parameter[]{new Pointer(retval)
            });
        return retval;

    }

    /**
     * Sets the range to start and end at a valid bookmark.
     *
     * @param bookmark The bookmark identifier.
     * @return VariantBool VARIANT_TRUE for a successful move, VARIANT_FALSE otherwise.
     */
    public VariantBool moveToBookmark(BStr bookmark)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(28, (byte) 2,
            new Parameter[]{
                    (bookmark == null) ? PTR_NULL : new Const(bookmark), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Determines whether a command is supported on a text range.
     *
     * @param commandId Command identifier.
     * @return VariantBool VARIANT_TRUE if the command is supported, VARIANT_FALSE otherwise.
     */
    public VariantBool queryCommandSupported(BStr commandId)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(29, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Determines whether a command is enabled on a text range.
     *
     * @param commandId Command identifier.
     * @return VariantBool VARIANT_TRUE if the command is enabled, VARIANT_FALSE otherwise.
     */
    public VariantBool queryCommandEnabled(BStr commandId)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(30, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Returns the current state of a command for a text range.
     *
     * @param commandId Command identifier.
     * @return VariantBool VARIANT_TRUE if the command state is toggled on, VARIANT_FALSE otherwise.
     */
    public VariantBool queryCommandState(BStr commandId)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(31, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Determines whether a command is in an indeterminate state.
     *
     * @param commandId Command identifier.
     * @return VARIANT_TRUE if the command is in an indeterminate state; otherwise VARIANT_FALSE.
     */
    public VariantBool queryCommandIndeterm(BStr commandId)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(32, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Retrieves the string associated with a command.
     *
     * @param commandId Command identifier.
     * @return String.
     */
    public BStr queryCommandText(BStr commandId)
    {
        BStr retval = new BStr();
        invokeStandardVirtualMethod(33, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Retrieves the current value of the indicated command.
     *
     * @param commandId Command identifier.
     * @return VARIANT.
     */
    public Variant queryCommandValue(BStr commandId)
    {
        // The Variant result can hold any automation type, unlike the other query methods, which
        // return a fixed type.
        Variant retval = new Variant();
        invokeStandardVirtualMethod(34, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId), new Pointer(retval)
            });
        return retval;

    }

    /**
     * Executes a command over a text range.
     *
     * @param commandId Command identifier.
     * @param showUI    Per-command Boolean value that specifies whether to display UI.
     * @param value     Per-command value to set for the target object.
     * @return VariantBool VARIANT_TRUE if the command succeeded, VARIANT_FALSE otherwise.
     */
    public VariantBool execCommand(BStr commandId, VariantBool showUI, Variant value)
    {
        VariantBool retval = new VariantBool();
        // showUI and value pass through as given. Only commandId is replaced by a null pointer
        // when null.
        invokeStandardVirtualMethod(35, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId),
                    showUI, value, new Pointer(retval)
            });
        return retval;

    }

    /**
     * Shows Help for a command targeted at a range.
     *
     * @param commandId Command identifier.
     * @return VariantBool VARIANT_TRUE if the command was found and VARIANT_FALSE otherwise.
     */
    public VariantBool execCommandShowHelp(BStr commandId)
    {
        VariantBool retval = new VariantBool();
        invokeStandardVirtualMethod(36, (byte) 2,
            new Parameter[]{
                    (commandId == null) ? PTR_NULL : new Const(commandId), new Pointer(retval)
            });
        return retval;

    }

    @Override
    public IID getIID()
    {
        return iid;
    }

    @Override
    public Object clone()
    {
        // Builds the copy from this wrapper through the private constructor. duplicate(), not
        // clone(), asks the native side for a new range over the same text.
        return new IHTMLTxtRangeImpl(this);
    }
}
