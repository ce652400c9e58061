package com.sellara.optical.viking.photonics.common;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;

import javax.swing.JDialog;

/**
 * Create various dialog popups with the given parent.
 */
public class DialogParentedPopups {
    /**
     * Create a warning dialog with a Yes and No button with the given parent.
     * @param dlgHandle Dialog handle, replaced by the created dialog.
     * @param dlgParent <code>JDialog</code> parent.
     * @param popupTitle Dialog title.
     * @param testLines  Text lines in the dialog.
     * @return True if Yes button selected to proceed, false otherwise.
     */
    public static boolean showWarning(WarningDialog dlgHandle, final JDialog dlgParent, final String popupTitle, final String testLines) {
        boolean result = false;
        // With no parent, no dialog is shown and the method returns false, the same result as
        // choosing No.
        if (dlgParent != null) {
            // The default option is No, so closing or dismissing the dialog without choosing
            // leaves the result false.
            dlgHandle = new WarningDialog(dlgParent, popupTitle, testLines, Options.YES_NO, Options.no, OptionDialog.WARNING);
            dlgHandle.show();
            // Only an explicit Yes returns true; No or any other outcome returns false.
            result = (dlgHandle.getSelectedOption() == Options.yes);
            dlgHandle = null;
        }
        return result;
    }

    /**
     * Create an error WarningDialog with an OK button, popupTitle and testLines.
     *
     * @param dlgHandle Dialog handle, replaced by the created dialog.
     * @param dlgParent <code>JDialog</code> parent.
     * @param popupTitle Dialog title.
     * @param testLines  Text lines in the dialog.
     * @return True if the selected option is Yes, false otherwise.
     */
    public static boolean showError(WarningDialog dlgHandle, final JDialog dlgParent , final String popupTitle, final String testLines) {
        // With no parent, nothing is shown and the method returns false.
        if (dlgParent != null) {
            dlgHandle = new WarningDialog(dlgParent, popupTitle, testLines, Options.OK, Options.ok, OptionDialog.ERROR);
            dlgHandle.show();
            // The result is true only if the selected option equals Options.yes.
            final boolean result = (dlgHandle.getSelectedOption() == Options.yes);
            dlgHandle = null;
            return result;
        }
        return false;
    }
    // Hide default constructor.
    private DialogParentedPopups() {
    }
}
