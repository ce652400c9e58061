/*
 * Supplies the common widgets' key/value table to the standard ListResourceBundle lookup.
 * getContents builds the table in a static array on its first call and returns that same array
 * afterwards, so every instance of the bundle shares one table. Keys are prefixed with the widget
 * or group they serve, such as "FileChooser." or "ProgressDialog.". Several values are
 * MessageFormat patterns with {0} and {1} placeholders. The icon entries hold image file names,
 * not loaded images.
 */
package com.jalnovel.common.widgets;

import java.awt.Color;
import java.util.ListResourceBundle;

/**
 * English resource bundle for the common widgets. Values are mostly strings, but the "jalnovel blue"
 * entry is a Color, so callers must cast each value to the type its key holds.
 */
public class WidgetResources extends ListResourceBundle
{

    /**
     * Shared by every instance and left null until the first getContents call fills it; later
     * calls return the existing table instead of building a new one.
     */
    private static Object[][] contents;

    /**
     * 
     * @return Object[][]
     */
    protected Object[][] getContents()
    {
        // ListResourceBundle asks for the contents when it builds its lookup map, so this test
        // makes only the first call allocate the table; every later call skips to the return.
        if (contents == null)
        {
            // ListResourceBundle requires each row to be a pair with a String key first and a
            // non-null value second. Pattern values are filled in by MessageFormat: "{0} %
            // complete" with 40 gives "40 % complete", and "{0} - {1}" with "Login" and "Node A"
            // gives "Login - Node A". Each mnemonic entry is the first letter of its button's
            // label, for example "S" for "Save" and "L" for "Load".
            contents = new Object[][]{
                {"WidgetConstants.jalnovel blue", new Color(0, 51, 153)},
                {"WidgetConstants.ok", "OK"},
                {"WidgetConstants.cancel", "Cancel"},
                {"WidgetConstants.retry", "Retry"},
                {"WidgetConstants.retry icon", "ok.gif"},
                {"WidgetConstants.help", "Help"},
                {"WidgetConstants.yes", "Yes"},
                {"WidgetConstants.no", "No"},
                {"WidgetConstants.apply", "Apply"},
                {"WidgetConstants.delete", "Delete"},
                {"WidgetConstants.edit", "Edit..."},
                {"WidgetConstants.delete all", "Delete All"},
                {"WidgetConstants.save", "Save"},
                {"WidgetConstants.restore", "Restore"},
                {"WidgetConstants.browse", "Browse..."},
                {"WidgetConstants.clear", "Clear"},
                {"WidgetConstants.defaults", "Defaults"},
                {"WidgetConstants.stop", "Stop"},
                {"WidgetConstants.error icon", "error.gif"},
                {"WidgetConstants.warning icon", "warn.gif"},
                {"WidgetConstants.info icon", "inform.gif"},
                {"WidgetConstants.available", "Available"},
                {"WidgetConstants.selected", "Selected"},
                {"WidgetConstants.all", "ALL"},
                {"WidgetConstants.hyphen", "-"},
                {"WidgetConstants.colon", ":"},
                {"WidgetConstants.space", " "},
                {"WidgetConstants.leftparenthesis", "("},
                {"WidgetConstants.rightparenthesis", ")"},
                {"WidgetConstants.parameter", "Parameter"},
                {"WidgetConstants.value", "Value"},
                {"WidgetConstants.title", "Accept Banner"},
                {"WidgetConstants.bannertitle", "Access Warning"},
                {"WidgetConstants.advanceslat", "Advanced Slat"},
                {"WidgetConstants.nodesetup", "Node Setup"},
                {"WidgetConstants.sitemanager", "Site Manager"},
                {"WidgetConstants.cmdbuilder", "Run Commissioning Script"},
                {"WidgetConstants.Error", "Error"},
                {"WidgetConstants.ErrorMessage", "Invalid sort criteria."},
                {"update.NE.tip", "Network element time and date"},
                {"update.app.tip", "Application time and date"},
                {"lastUpdate", "Last refresh:"}, {"updateButton", "Refresh"},
                {"refresh.icon", "refreshwarn.gif"},
                {"refresh.disabled.icon", "refreshdisabled.gif"},
                {"refresh.tooltip.text",
                    "Partial refresh - retrieves out of date information only."},
                {"autoRefresh", "Auto refresh"},
                {"ProgressDialog.message", "{0} % complete"},
                {"ProgressDialog.stop", "Stop"},
                {"ProgressDialog.stop icon", "cancel.gif"},
                {"FileChooser.Save.Button", "Save"},
                {"FileChooser.Save.Button.Mnemonic", "S"},
                {"FileChooser.Load.Button", "Load"},
                {"FileChooser.Load.Button.Mnemonic", "L"},
                {"FileChooser.OK.Button", "OK"},
                {"FileChooser.OK.Button.Mnemonic", "O"},
                {"FileChooser.Overwrite.Warn.Title",
                    "Overwrite Selected File"},
                {"FileChooser.Overwrite.Warn.Format",
                    "Overwriting existing file \"{0}\" ?"},
                {"FileChooser.Filter.All", "All files and directories"},
                {"FileChooser.Filter.Text", "Text files (*.txt)"},
                {"FileChooser.Filter.Directory", "Directories only"},
                {"LoginAsDialog.title", "Login"},
                {"LoginAsDialog.user id", "User ID: "},
                {"LoginAsDialog.password", "Password: "},
                {"LoginAsDialog.login", "Login"},
                {"UseridPasswordDialog.ok", "OK"},
                {"UseridPasswordDialog.title", "Enter Userid and Password"},
                {"UseridPasswordDialog.userid", "Userid:"},
                {"UseridPasswordDialog.password", "Password:"},
                {"AreaAddressPanel.address", "Area address:"},
                {"AreaAddressPanel.addressComponents",
                    "Area Address Components"},
                {"AreaAddressPanel.afi", "Address format ID:"},
                {"AreaAddressPanel.idi", "Initial domain ID:"},
                {"AreaAddressPanel.dfi", "DSP format ID:"},
                {"AreaAddressPanel.organization", "Organization ID:"},
                {"AreaAddressPanel.domain", "Domain:"},
                {"AreaAddressPanel.area", "Area:"},
                {"AreaAddressPanel.DSP", "Domain specific part:"},
                {"MultiSelectorWidget.AdvancedButtonCaption", "Advanced..."},
                {"MultiSelectorWidget.AdvancedCriteria", "Advanced Criteria"},
                {"MultiSelectorWidget.dialog.rightArrow", "->"},
                {"MultiSelectorWidget.dialog.leftArrow", "<-"},
                {"MultiSelectorWidget.dialog.title", "Multi-Facility Selector"},
                {"DialogTitleWithContext.format", "{0} - {1}"}};
        }
        // This returns the shared array itself, so a change to any of its rows would be seen by
        // every later caller.
        return contents;
    }
}
