/*
 * Holds two enums of fixed constant names with no logic; a name string maps to a constant through
 * the standard Enum.valueOf, which matches case exactly and throws IllegalArgumentException for an
 * unknown name.
 */
package com.tortebex.itaf.util;

/**
 * Nested enums are implicitly static, so they are reached as Constants.ControlIdEnum without an
 * instance.
 */
public class Constants
{

	public enum ControlIdEnum
	{
		/**
		 * Names differing only in case or underscores, such as XPathValue, XPath_value and
		 * Xpath_ctrlvalue, are separate constants.
		 */
		Id, HTMLID, Name, XPath, ClassName, TagName, LinkText, TagText, TagValue, TagOuterText, LinkValue, CSSSelector, Id_p, HTMLID_p, XPath_p, AjaxPath, XPath_Menu, XPath_if, XPath_ctrvalue, XPath_R, XPath_Editif, XPath_Rif, PageToLoad, FluentWait, XPath_value, XPath_H, Xpath_ctrlvalue, XPathValue, XPathValue_p, XPath_vis, XPath_dy, AjaxPath_dy, doNothing, XPath_VFCount, XPathValue_cpp, XPathValueMultiWithInput, XPathValueMulti
	}

	public enum ControlTypeEnum
	{
		/**
		 * Constant order sets ordinal(), so inserting a name mid-list shifts every later ordinal,
		 * while appending keeps them.
		 */
		I, NC, V, VA, O, T, F, WebEdit, // Type of Control Enum
		AjaxWebList, WebElement, Date, SikuliType, SikuliButton, SikuliScreen, ListBox, Radio, WebButton, WebLink, CheckBox, WebTable, Browser, Menu, Wait, Wait_IfValue, WebImage, URL, WebList, Alert, Window, Robot, January, February, March, April, May, June, July, August, September, October, November, December, ActionClick, ActionDoubleClick, ActionClickandEsc, ActionMouseOver, // Type of Action Enum
		/**
		 * AjaxPath also exists in ControlIdEnum; the two are distinct types and never compare
		 * equal.
		 */
		Read, Write, WaitForJS, CloseWindow, DB, FileUpload, JSScript, Calendar, CalendarNew, CalendarIPF, CalendarEBP, WaitForEC, IFrame, ScrollTo, WebService, Slider, MaskedInputDate, C, NCIF, Highlight, CheckBoxOff, SetCheckbox, ifExist, InputifExist, CloseBrowser, NCTable, MouseClick, SelectRadioButton, SwitchtoNewBrowser, NewBrowser, RowNumbersToExecute, WaitForPageToLoad, WaitForPopUpbox, WaitForObjectPresent, MultiTable, Input, WaitTodisplayElementValue, Clear, PageRefresh, QSP, AttributeisPresent, PopUpCount, CloseAndLaunchNewBrowser, filedownload, WaitUntilElementInvisible, VerifyPopUpElement, Billing, ExecuteJar, UpdateDBScript, PGN, VV, CV, FIND, WaitFor, FileCompare, Screenshot, Capture, WebService1, WebService2, WebService3, WebServiceV, WebServiceC, WebServiceRP, WebServiceV1, WebServiceV2, WebServiceVAG, WebServiceVI, WebServiceV3, OutPutForm, PolicyLink, NoException, TableInput, Freeze, CopyFlatFile, IVV, WMSG, WebServiceCSI, FlatFile, FlatFileResponse, CopyFiles, ConvertToXml, ArchiveFiles, AP_Outbound, Pagination, PT, Task_Load, Apex_Archive, RestServiceJSON_GET, RestServiceJSON_POST, Restful, Refresh, WebService_CheckUpdate, WebService_VoidRef, SaveDocument, RenameDocument, VD, Database, CaptureDataFromDB, AjaxPath, Multiselect, CreateDynamicData,
		VFPresence, VFCount, V_availabilityStatus ,WaitForElementToVisible;

	}

}
