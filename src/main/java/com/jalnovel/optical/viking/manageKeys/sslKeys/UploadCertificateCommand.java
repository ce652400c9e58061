package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * This class is for setting the parameters for UPLD-SRVR-CERT command and
 * handling errors for the
 * command.
 */
public class UploadCertificateCommand extends InputCommand {
    private CertificateDialogController certController = null;

    private String uiUrlString;
    private String quotedURL;

    /**
     * Constructor for the command.
     *
     */
    public UploadCertificateCommand(CertificateDialogController Controller, String aid, Viking mySession, URLModel url,
            String passPhrase) {
        super("UPLD-SRVR-CERT", mySession);
        certController = Controller;
        setAID(aid);
        setParameter(6, "PID", passPhrase);

        // The command carries the clear URL; a separate quoted form of url.toString() is kept for
        // the log and messages.
        quotedURL = TL1Util.getQuotedString(url.getClearUrl().trim());

        // we need to create a quoted url string for the display message
        uiUrlString = TL1Util.getQuotedString(url.toString().trim());

        setParameter(6, "URL", quotedURL);

    }

    /**
     * set the auto log parameter.
     */
    public void setAutoLogParameter() {
        setParameter(6, "AUTOLOG", "YES");
    }

    /**
     * get the string to be logged.
     * @return the TL1 command
     */
    @Override
    protected String getStringToLog() {
        // The URL parameter is cleared before each set, swapping in the display URL only while the
        // text is built and then restoring the clear one, so the sent command keeps the real URL.
        setParameter(6, "URL", null);
        setParameter(6, "URL", uiUrlString);
        String logString = fullCommand.toString();

        setParameter(6, "URL", null);
        setParameter(6, "URL", quotedURL);
        return logString;
    }

    /**
     * Handling the error response of TL1 command.
     * @param error error returned from TL1.
     */
    protected void handleError(String error) {
        // Denied replies are reported with the logged command text and the error description, not
        // the raw error string.
        certController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());
    }

    /**
     * TL1 Flow controlled
     */
    protected void flowControlled() {
    }

    /**
     * handle Time Out
     */
    protected void handleTimeOut() {
    }

    /**
     * This method does parsing for the response of TL1 command.
     */
    protected void parse() {
        // A completed reply passes all response line data on to the controller.
        String neMsg = parsedReplies.getAllLineData();
        certController.receivedData(this, "COMPLD", getStringToLog(), neMsg);
    }
}
