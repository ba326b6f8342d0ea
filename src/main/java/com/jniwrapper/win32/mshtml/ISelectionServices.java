package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The ISelectionServices COM interface; ISelectionServicesImpl is its Java binding.
 */
public interface ISelectionServices extends IUnknown {
}
