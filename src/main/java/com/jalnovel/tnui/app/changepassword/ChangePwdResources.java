/*
 * Supplies the English dialog strings as key/value pairs; TITLE and SENTENCE_LABEL end with a
 * space because the user ID is appended.
 */
package com.jalnovel.tnui.app.changepassword;

import java.util.ListResourceBundle;

public class ChangePwdResources extends ListResourceBundle
{
    /** The content of the resources bundle. */
    public static final Object[][] contents = {
    { "TITLE", "Change Password For "},
    { "ID_LABEL", "User ID:"},
    { "SENTENCE_LABEL", "Change password for user ID "},
    { "OLD_PWD_LABEL", "Old password:"},
    { "NEW_PWD_LABEL", "New password:"},
    { "CONFIRM_NEW_PWD_LABEL", "Confirm new password:"},
    { "MENU_ITEM", "Change Password..."},
    };

    /**
     * ListResourceBundle calls this to load the key/value pairs.
     */
    public Object[][] getContents() {
        return (contents);
    }
}
