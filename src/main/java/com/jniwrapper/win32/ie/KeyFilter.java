package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.Msg;

/**
 * Keeps keys from the browser control: a filtered key-down is consumed by the host.
 */
public interface KeyFilter {

    boolean isFilter(KeyEvent event);

    /**
     * A key-down message (WM_KEYDOWN or WM_SYSKEYDOWN).
     */
    class KeyEvent {

        private final Msg msg;

        public KeyEvent(Msg msg) {
            this.msg = msg;
        }

        /**
         * The virtual-key code.
         */
        public int getKeyCode() {
            return (int) msg.getWParam().getValue();
        }
    }
}
