package com.jniwrapper.win32.ie.event;

/**
 * Told of changes of the browser's status.
 */
public interface StatusEventListener {

    void statusTextChanged(String text);

    void backButtonEnabled(boolean enabled);

    void forwardButtonEnabled(boolean enabled);

    void titleChanged(String title);

    void onFullScreen(boolean fullScreen);

    void dataEncryptionLevelChanged(DataEncryptionLevel level);

    void privacyStateChanged(boolean impacted);

    /**
     * The encryption of the page, from the control's secure lock icon value.
     */
    class DataEncryptionLevel {

        private final int value;

        private DataEncryptionLevel(int value) {
            this.value = value;
        }

        public static DataEncryptionLevel create(int secureLockIcon) {
            return new DataEncryptionLevel(secureLockIcon);
        }

        public int getValue() {
            return value;
        }
    }
}
