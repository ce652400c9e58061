package com.jalnovel.tnui.help;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.util.ListResourceBundle;

/**
 * This file contains the key/value pairs used to display the label or messages
 * related to the online help subsystem.  Additional keys should be added in
 * the order in which they dispaly in the GUI.  Use the following format when
 * creating new keys: <br>
 * ClassName[.widgetName].resourceType<br>
 * where:<br>
 * ClassName is the name of the class using the property<br>
 * widgetName is component name/label. When internationalizing, it is a good
 * idea to make the label = the widget name.<br> 
 * resourceType could be: text, title, warning, error, menu, button If you have more
 * then one of the same resource type, add an integer to identify the
 * resource.<br>
 * Examples of keys are: Help.window icon<br>
 * HelpSystem.error.title<br>
 * HelpButton.label<br>
 */
public class HelpResources extends ListResourceBundle {

    /**
     * Defines the elements in the resource bundle by title and value.
     * 
     * @return the contents of the resource bundle.
     */
    @Override
    protected Object[][] getContents() {
        // The table is built once and cached in a static field, so the management system title is
        // read only on the first call.
        if (contents == null) {
            
            String title = WidgetUtilities.getTitleManagementSystem();
            String titleInsert = "";
            // An empty or blank title leaves the messages without the " for ..." part, for example
            // "Help is unavailable."
            if ( title == null || title.trim().length() == 0 ) {
                titleInsert = "";
            } else {
                // For example, a title of "X" gives "Online help for X is not supported."
                titleInsert = " for " + title;
            }
            Object[][] translations = {{"Help.window icon", "sellara_globemark_16.gif"},
                {"HelpSystem.error.title", "HelpSystem Error"},
                {"HelpSystem.error.message", "Help" + titleInsert
                    + " is unavailable.\nPlease contact your next level of support" },
                {"HelpButton.label", "Help On..."},
                {"NoOnlineHelpSystem.warn.title", "Online Help Not Supported"},
                {"NoOnlineHelpSystem.warn.message", "Online help" + titleInsert
                    + " is not supported." } };
            // Unsynchronized; two threads can both build the table, but each builds the same
            // contents.
            contents = translations;
        }
        return contents;
    }
    
    /**
     * Variable that defines the elements in the dialog by title an value.
     */
    private static Object[][] contents = null;
}
