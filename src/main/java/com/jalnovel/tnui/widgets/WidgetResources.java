/*
 * Supplies the widget package's default texts through the standard ListResourceBundle mechanism,
 * in which the framework calls getContents to get key/value pairs. That method builds one static
 * table on its first call and returns the same table afterwards. Most values are display strings
 * or icon file names, and one is a Color object.
 */
package com.jalnovel.tnui.widgets;

import java.awt.Color;
import java.util.ListResourceBundle;

public class WidgetResources extends ListResourceBundle{
  /**
   * Static, so every instance of this bundle shares one table; it stays null until getContents
   * first runs, and after that it is never rebuilt.
   */
  private static Object[][] contents;

  /**
   * ListResourceBundle copies these pairs into its own lookup map, where a repeated key keeps the
   * later value; "ProgressDialog.message" appears twice with identical text, so the result is the
   * same either way.
   */
  protected Object[][] getContents(){
	if(contents == null){
	  // Each row is a {key, value} pair. The "jalnovel blue" value is a Color, so it has to be
	  // read with getObject; ResourceBundle.getString would fail with a ClassCastException on it.
	  // Icon entries hold only file names, and several keys share one file; for example,
	  // "MessageDialog.warning icon" and "OptionDialog.warning icon" both name "warn.gif".
	  // "ProgressDialog.message" and "FileChooser.Overwrite.Warn.Format" are written as
	  // MessageFormat patterns, in which {0} marks the first argument.
	  contents = new Object[][]{

	    // default values
		{"WidgetConstants.jalnovel blue",
			new Color(0, 51, 153)},
	    {"WidgetConstants.ok", "OK"},
        {"WidgetConstants.close", "Close"},
	    {"WidgetConstants.ok icon", "ok.gif"},
	    {"WidgetConstants.cancel", "Cancel"},
	    {"WidgetConstants.cancel icon", "cancel.gif"},
	    {"WidgetConstants.retry", "Retry"},
	    {"WidgetConstants.retry icon", "ok.gif"},
	    {"WidgetConstants.help", "Help"},
	    {"WidgetConstants.refreshFacility", "Refresh Facility"},
	    {"WidgetConstants.help icon", "help.gif"},
	    {"WidgetConstants.error icon", "error.gif"},
	    {"WidgetConstants.enabledError icon","enabledError.gif"}, 
	    {"WidgetConstants.disabledError icon","disabledError.gif"},
	    {"WidgetConstants.inform icon", "inform.gif"},
	    {"WidgetConstants.question icon", "question.gif"},
	    {"WidgetConstants.warn icon", "warn.gif"},
	    {"WidgetConstants.yes", "Yes"},
	    {"WidgetConstants.no", "No"},
	    {"WidgetConstants.apply", "Apply"},
	    {"WidgetConstants.delete", "Delete"},
	    {"WidgetConstants.delete all", "Delete All"},
	    {"WidgetConstants.save", "Save"},
	    {"WidgetConstants.restore", "Restore"},
	    {"WidgetConstants.browse", "Browse..."},
	    {"WidgetConstants.clear", "Clear"},
        {"ProgressDialog.message", "{0} % complete"},
        {"ProgressDialog.stop", "Stop"},
        {"ProgressDialog.stop icon", "cancel.gif"},
	    {"ManualConnection.title", "Manual Connection"},
	    {"Break", "Break"},
	    {"Close", "Close"},
	    {"MessageDialog.stop", "Stop"},
	    {"MessageDialog.inform icon", "inform.gif"},
		{"MessageDialog.error icon", "error.gif"},
	    {"MessageDialog.warning icon", "warn.gif"},
		{"OptionDialog.ok", "OK"},
        {"OptionDialog.cancel", "Cancel"},
        {"OptionDialog.yes", "Yes"},
        {"OptionDialog.no", "No"},
        {"OptionDialog.retry", "Retry"},
        {"OptionDialog.stop", "Stop"},
        {"OptionDialog.help", "Help"},
        {"OptionDialog.index", "Selected Entry"},
        {"OptionDialog.unreliable", "Unreliable Entries"},
        {"OptionDialog.error icon", "error.gif"},
        {"OptionDialog.warning icon", "warn.gif"},
        {"OptionDialog.inform icon", "inform.gif"},
        {"ProgressDialog.message", "{0} % complete"},
        {"Preference Dialog.title", "Edit Preferences"},
        {"OK", "OK"},
        {"Apply", "Apply"},
        {"Defaults", "Defaults"},
        {"Cancel", "Cancel"},
        {"Help", "Help"},
        {"OptionDialog.Exit", "Exit"},
        {"update.NE.tip",         "Network element time and date"},
        {"update.app.tip",        "Application time and date"},
        {"lastUpdate",            "Last refresh:"},
        {"updateButton",          "Refresh"},
        {"refresh.icon",          "refreshwarn.gif"},
        {"refresh.disabled.icon", "refreshdisabled.gif"},
        {"refresh.tooltip.text",  "Partial refresh - retrieves out of date information only."},
        {"DAYS", "Days"},
        {"HRS", "Hrs"},
        {"MIN", "Mins"},
        {"Font", "Font"},
        {"Font.type", "Font type:"},
        {"Font.size", "Font size:"},
        {"Font.bold", "Bold"},
        {"Font.italic", "Italic"},
        {"AreaAddressPanel.address", "Area address:"},
        {"AreaAddressPanel.addressComponents", "Area Address Components"},
        {"AreaAddressPanel.afi", "Address format ID:"},
        {"AreaAddressPanel.idi", "Initial domain ID:"},
        {"AreaAddressPanel.dfi", "DSP format ID:"},
        {"AreaAddressPanel.organization", "Organization ID:"},
        {"AreaAddressPanel.domain", "Domain:"},
        {"AreaAddressPanel.area", "Area:"},
        {"FileChooser.Save.Button", "Save"},
        {"FileChooser.Save.Button.Mnemonic", "S"},
        {"FileChooser.Load.Button", "Load"},
        {"FileChooser.Load.Button.Mnemonic", "L"},
        {"FileChooser.OK.Button", "OK"},
        {"FileChooser.OK.Button.Mnemonic", "O"},
        {"FileChooser.Overwrite.Warn.Title", "Overwrite Selected File"},
        {"FileChooser.Overwrite.Warn.Format", "Overwriting existing file \"{0}\" ?"},
        {"FileChooser.Filter.All", "All files and directories"},
        {"FileChooser.Filter.Text", "Text files (*.txt)"},
        {"FileChooser.Filter.Directory", "Directories only"}
	  };
    }
	// Returns the shared array itself rather than a copy, so any change a caller makes to it shows
	// up in later calls.
	return contents;
  }
}
