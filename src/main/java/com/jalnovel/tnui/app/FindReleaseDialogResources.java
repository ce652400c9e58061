/*
 * Supplies the English text for a find-release dialog as a ListResourceBundle, keyed by name:
 * dialog and field labels, button captions, storage-type choices and FTP settings. The OK, Cancel
 * and Help captions come from shared widget constants instead of literals here.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.tnui.widgets.WidgetConstants;

import java.util.ListResourceBundle;

public class FindReleaseDialogResources extends ListResourceBundle {
	/**
	 * A public, mutable array, and getContents hands back this same instance, so any change made
	 * to it changes what the bundle can serve.
	 */
	public static final Object[][] contents = {
		{"DIALOG_TITLE","Find Release"},
		{"STORAGETYPE_LABEL","Storage type:"},
		{"SOURCELOCATION_LABEL","Source Location"},
		{"DIRECTORY_LABEL","Directory:"},
		{"SOURCE_LABEL","Source:"},
		{"RELEASENAME_LABEL","Release name:"},
		{"FIND_BUTTON","Find..."},
		{"BROWSE_BUTTON","Browse..."},
		{"OK_BUTTON", WidgetConstants.OK},
		{"CANCEL_BUTTON", WidgetConstants.CANCEL},
		{"HELP_BUTTON", WidgetConstants.HELP},	
		{"CHECK_ALARM_LABEL","Do not load if alarms exist on NE"},
		{"NETWORK_REPOSITORY","Network element"},
		{"LOCAL_REPOSITORY","Local computer"},		
		{"DEFAULT_NAME_IN_FILE_DIALOG","Select the directory"},
		{"SELECT_DIRECTORY_BUTTON","Select Directory"},
		{"SELECT_DIRECTORY_TITLE","Select Directory"},
		
		{"ADVANCED_PROPERTIES","Advanced Properties"},
		{"FTP_SERVER_IP","FTP Server IP:"},
		{"FTP_SERVER_PORT","Port:"},
		{"FTP_MODE","Mode:"},		
		{"FTP_MODE_ACTIVE","Active"},
		{"FTP_MODE_PASSIVE","Passive"}
	};
	
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
