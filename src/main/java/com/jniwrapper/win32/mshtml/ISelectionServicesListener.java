package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The ISelectionServicesListener COM interface; ISelectionServicesListenerImpl is its Java binding.
 */
public interface ISelectionServicesListener extends IUnknown {
}
