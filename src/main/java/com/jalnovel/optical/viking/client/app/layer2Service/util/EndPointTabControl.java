package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

/**
 * What the controls of the end point browsers share: the activity and status shown on the main
 * application while a request runs, and the warnings.
 */
public class EndPointTabControl {

    private final ApplicationI statusApp;

    public EndPointTabControl(ApplicationI statusApp) {
        this.statusApp = statusApp;
    }

    /**
     * Paired with unFreezeScreen: the activity goes on here and off there, and the status message
     * is shown in both.
     */
    public void freezeScreen(String message) {
        Context.showActivity(statusApp, true);
        Context.showStatus(statusApp, message);
    }

    public void unFreezeScreen(String message) {
        Context.showActivity(statusApp, false);
        Context.showStatus(statusApp, message);
    }

    /**
     * Changes the status only. The activity indicator stays as it is.
     */
    public void showStaus(String message) {
        Context.showStatus(statusApp, message);
    }

    public void displayWarning(String title, String message) {
        // OK is the only option and the default.
        new WarningDialog(Context.getFrame(statusApp), title, message, new Object[] { Options.ok }, Options.ok,
                OptionDialog.WARNING).setVisible(true);
    }
}
