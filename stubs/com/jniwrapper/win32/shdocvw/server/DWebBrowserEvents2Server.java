/*
 * Stand-in for the outside native bridge library (com.jniwrapper), which no package registry
 * serves and which needs Windows: the sink of the browser control's DWebBrowserEvents2 events: every event is ignored unless a subclass overrides it.
 */
package com.jniwrapper.win32.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

public class DWebBrowserEvents2Server extends IDispatchServer {

    public DWebBrowserEvents2Server(CoClassMetaInfo metaInfo) {
        super(metaInfo);
    }

    public void statusTextChange(BStr Text) {
    }

    public void progressChange(Int32 Progress, Int32 ProgressMax) {
    }

    public void commandStateChange(Int32 Command, VariantBool Enable) {
    }

    public void downloadBegin() {
    }

    public void downloadComplete() {
    }

    public void titleChange(BStr Text) {
    }

    public void propertyChange(BStr szProperty) {
    }

    public void beforeNavigate2(IDispatch pDisp, Variant URL, Variant Flags, Variant TargetFrameName, Variant PostData, Variant Headers, VariantBool Cancel) {
    }

    public void newWindow2(IDispatch ppDisp, VariantBool Cancel) {
    }

    public void navigateComplete2(IDispatch pDisp, Variant URL) {
    }

    public void documentComplete(IDispatch pDisp, Variant URL) {
    }

    public void onQuit() {
    }

    public void onVisible(VariantBool Visible) {
    }

    public void onToolBar(VariantBool ToolBar) {
    }

    public void onMenuBar(VariantBool MenuBar) {
    }

    public void onStatusBar(VariantBool StatusBar) {
    }

    public void onFullScreen(VariantBool FullScreen) {
    }

    public void onTheaterMode(VariantBool TheaterMode) {
    }

    public void windowSetResizable(VariantBool Resizable) {
    }

    public void windowSetLeft(Int32 Left) {
    }

    public void windowSetTop(Int32 Top) {
    }

    public void windowSetWidth(Int32 Width) {
    }

    public void windowSetHeight(Int32 Height) {
    }

    public void windowClosing(VariantBool IsChildWindow, VariantBool Cancel) {
    }

    public void clientToHostWindow(Int32 CX, Int32 CY) {
    }

    public void setSecureLockIcon(Int32 SecureLockIcon) {
    }

    public void fileDownload(VariantBool ActiveDocument, VariantBool Cancel) {
    }

    public void navigateError(IDispatch pDisp, Variant URL, Variant Frame, Variant StatusCode, VariantBool Cancel) {
    }

    public void printTemplateInstantiation(IDispatch pDisp) {
    }

    public void printTemplateTeardown(IDispatch pDisp) {
    }

    public void updatePageStatus(IDispatch pDisp, Variant nPage, Variant fDone) {
    }

    public void privacyImpactedStateChange(VariantBool bImpacted) {
    }

    public void newWindow3(IDispatch ppDisp, VariantBool Cancel, UInt32 dwFlags, BStr bstrUrlContext, BStr bstrUrl) {
    }
}
