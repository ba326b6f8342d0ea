/*
 * Declares what a browser answers: its document, the browser that opened it, the thread its
 * control runs on, its IWebBrowser2 peer, and whether it is closed. PopupBrowser supplies all of
 * these from a BrowserEngine and returns null for the document. Properties is a plain holder of
 * fourteen switches that start true. BrowserEngine keeps one final instance per browser, so
 * changes made through getProperties apply to that browser alone.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ole.OleMessageLoop;

/**
 * A browser: the embedded browser control and what it shows.
 */
public interface WebBrowser {

    /**
     * The loaded document, or null when there is none.
     */
    HTMLDocument getDocument();

    /**
     * Sets the browser that opened this one.
     */
    void setParentBrowser(WebBrowser parentBrowser);

    /**
     * PopupBrowser's default keeps this in its BrowserEngine, so it is null until setParentBrowser
     * is called.
     */
    WebBrowser getParentBrowser();

    /**
     * The thread of the browser control, where its COM calls are made.
     */
    OleMessageLoop getOleMessageLoop();

    /**
     * The browser control's IWebBrowser2 interface.
     */
    Object getBrowserPeer();

    /**
     * Through PopupBrowser this is false until BrowserEngine.close has run, and true from then on.
     */
    boolean isClosed();

    /**
     * What the browser may load and show. Everything is allowed and shown until turned off.
     */
    class Properties {

        /**
         * No setter checks or links the flags. Each getter returns exactly what its setter last
         * stored, so turning off one flag leaves every other flag unchanged.
         */
        private boolean allowContextMenu = true;
        private boolean allowImages = true;
        private boolean allowVideos = true;
        private boolean allowSounds = true;
        private boolean allowScripts = true;
        private boolean allowJavaApplets = true;
        private boolean allowRunActiveX = true;
        private boolean allowDownloadActiveX = true;
        private boolean allowDownloadOnly = true;
        private boolean allowFrameDownload = true;
        private boolean allowForceOffline = true;
        private boolean allowClientPull = true;
        /**
         * The example turns off show3DBorder, showScrollBars and allowScripts before it drives the
         * host site.
         */
        private boolean show3DBorder = true;
        private boolean showScrollBars = true;

        public boolean isAllowContextMenu() {
            return allowContextMenu;
        }

        public void setAllowContextMenu(boolean allowContextMenu) {
            this.allowContextMenu = allowContextMenu;
        }

        public boolean isAllowImages() {
            return allowImages;
        }

        public void setAllowImages(boolean allowImages) {
            this.allowImages = allowImages;
        }

        public boolean isAllowVideos() {
            return allowVideos;
        }

        public void setAllowVideos(boolean allowVideos) {
            this.allowVideos = allowVideos;
        }

        public boolean isAllowSounds() {
            return allowSounds;
        }

        public void setAllowSounds(boolean allowSounds) {
            this.allowSounds = allowSounds;
        }

        public boolean isAllowScripts() {
            return allowScripts;
        }

        public void setAllowScripts(boolean allowScripts) {
            this.allowScripts = allowScripts;
        }

        public boolean isAllowJavaApplets() {
            return allowJavaApplets;
        }

        public void setAllowJavaApplets(boolean allowJavaApplets) {
            this.allowJavaApplets = allowJavaApplets;
        }

        public boolean isAllowRunActiveX() {
            return allowRunActiveX;
        }

        public void setAllowRunActiveX(boolean allowRunActiveX) {
            this.allowRunActiveX = allowRunActiveX;
        }

        public boolean isAllowDownloadActiveX() {
            return allowDownloadActiveX;
        }

        public void setAllowDownloadActiveX(boolean allowDownloadActiveX) {
            this.allowDownloadActiveX = allowDownloadActiveX;
        }

        public boolean isAllowDownloadOnly() {
            return allowDownloadOnly;
        }

        public void setAllowDownloadOnly(boolean allowDownloadOnly) {
            this.allowDownloadOnly = allowDownloadOnly;
        }

        public boolean isAllowFrameDownload() {
            return allowFrameDownload;
        }

        public void setAllowFrameDownload(boolean allowFrameDownload) {
            this.allowFrameDownload = allowFrameDownload;
        }

        public boolean isAllowForceOffline() {
            return allowForceOffline;
        }

        public void setAllowForceOffline(boolean allowForceOffline) {
            this.allowForceOffline = allowForceOffline;
        }

        public boolean isAllowClientPull() {
            return allowClientPull;
        }

        public void setAllowClientPull(boolean allowClientPull) {
            this.allowClientPull = allowClientPull;
        }

        public boolean isShow3DBorder() {
            return show3DBorder;
        }

        public void setShow3DBorder(boolean show3DBorder) {
            this.show3DBorder = show3DBorder;
        }

        public boolean isShowScrollBars() {
            return showScrollBars;
        }

        public void setShowScrollBars(boolean showScrollBars) {
            this.showScrollBars = showScrollBars;
        }
    }
}
