package com.jniwrapper.win32.mshtml.types;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

/**
 * The DOCHOSTUIINFO structure the host fills in for the browser control: UI flags, the
 * double-click action, and the host's style sheet and namespaces (none here).
 */
public class DocHostUIInfo extends Structure {

    private final UInt32 cbSize = new UInt32();
    private final UInt32 dwFlags = new UInt32();
    private final UInt32 dwDoubleClick = new UInt32();
    private final UInt32 pchHostCss = new UInt32();
    private final UInt32 pchHostNS = new UInt32();

    public DocHostUIInfo() {
        init(new Parameter[]{cbSize, dwFlags, dwDoubleClick, pchHostCss, pchHostNS});
        cbSize.setValue(getLength());
    }

    public UInt32 getDwFlags() {
        return dwFlags;
    }

    public UInt32 getDwDoubleClick() {
        return dwDoubleClick;
    }

    public void setPchHostCss(long value) {
        pchHostCss.setValue(value);
    }

    public void setPchHostNS(long value) {
        pchHostNS.setValue(value);
    }
}
