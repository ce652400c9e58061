/*
 * Builds the TL1 command SAV-REPORT-UPGRD for one AID, with the destination URL in parameter 6,
 * and reports the outcome to the UpgradeController through receivedData. The command sent carries
 * the quoted clear URL, while logged text carries the quoted url.toString() form. A reply produces
 * "COMPLD" with the NE's reply lines, and an error produces "DENY" with the error description.
 * Failures, flow control and timeouts produce no callback.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * <code>SaveReportCommand</code> command asks the NE to save the upgrade report to a URL.
 */
public class SaveReportCommand extends InputCommand implements UpgradeResource {

    private UpgradeController UpgradeController = null;
    private String uiUrlString;
    private String quotedURL;

    public SaveReportCommand(UpgradeController UpgController, String aid,Session mySession,URLModel url){
        super("SAV-REPORT-UPGRD",mySession);
        UpgradeController = UpgController;
        setAID(aid);
        quotedURL = TL1Util.getQuotedString(url.getClearUrl().trim());
        uiUrlString = TL1Util.getQuotedString(url.toString().trim());
        setParameter(6,"URL",quotedURL);

    }

    /**
     * Swaps parameter 6 to the UI form of the URL only while fullCommand is rendered for the log,
     * then puts the clear form back so any later send still carries it.
     */
    protected String getStringToLog(){
        setParameter(6,"URL",null);
        setParameter(6,"URL",uiUrlString);
        String logString = fullCommand.toString();
        setParameter(6,"URL",null);
        setParameter(6,"URL",quotedURL);
        return logString;
    }
    
    protected void handleError(String error) {
        UpgradeController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());
    }

     protected void commandFailed(String rawError, String errorDescription) {
    }
    
    protected void flowControlled() {
    }

    protected void handleTimeOut() {
    }

     protected void parse() {
        String neMsg = parsedReplies.getAllLineData();
        UpgradeController.receivedData(this, "COMPLD",getStringToLog(),neMsg);
   }
}
