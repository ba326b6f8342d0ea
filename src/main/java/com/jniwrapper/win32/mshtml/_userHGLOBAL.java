package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Structure;

/**
 * A global memory handle passed to the markup services' parse methods.
 */
public class _userHGLOBAL extends Structure {
}
