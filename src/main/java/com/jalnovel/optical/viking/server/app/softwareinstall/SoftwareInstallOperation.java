package com.jalnovel.optical.viking.server.app.softwareinstall;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

/**
 * Software Install operation.
 */
public class SoftwareInstallOperation
        extends EventDrivenTL1Operation {

    /**
     * Matched as a completion pattern; FAILED matches "Check Appl failed" anywhere in the
     * response, including across line breaks.
     */
    private static final String PASSED = "Load upgrade passed";
    private static final String FAILED
      = "(?s)^.*Check Appl failed.*$";

    /**
     * Warning dialog instance.
     */
    private WarningDialog warningDialog = null;

    protected String errorDescription;

    /**
     * Constructor.
     *
     * @param aSession
     *            Session with which this operation will be performed.
     * @param releaseNo
     *            Release to install.
     * @param appliedProv
     *            Value of the APPLYPROV parameter.
     */
    public SoftwareInstallOperation(
        Session aSession, String releaseNo, String appliedProv) {

        super(aSession);
        setCommand("INSTALL-SW");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseNo);
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "APPLYPROV", appliedProv);
    }

    /**
     * Execute.
     */
    @Override
    public void execute() {

        // The patterns are added on each execute and removed in cleanUp, so the two calls must
        // stay paired.
        addCompletionPattern(PASSED);
        addFailurePattern(FAILED);

        super.execute();
    }

    /**
     * Clean up.
     */
    @Override
    public void cleanUp() {

        removeCompletionPattern(PASSED);
        removeFailurePattern(FAILED);

        super.cleanUp();
    }

    /**
     * Shows an error dialog when the install fails.
     */
    @Override
    protected void commandFailed(String rawError, String errorDescription) {

        // Software install failed
        displayErrorDialog("Software Install Error",
            errorDescription);
    }

    /**
     * Display main error dialog.
     * @param title
     *            Title of the dialog.
     * @param message
     *            Message dialog contents.
     */
    private void displayErrorDialog(String title, String message) {

        Object[] options = Options.OK;
        // The dialog is modal, so dispose runs only after the user closes it.
        warningDialog = new WarningDialog(
            Context.getFrame(), title, message,
            options, options[0], WarningDialog.ERROR, false);
        warningDialog.show();
        warningDialog.dispose();
        warningDialog = null;
    }
}
