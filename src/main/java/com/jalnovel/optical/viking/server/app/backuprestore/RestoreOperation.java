/*
 * Builds an RST-PROV restore command for a network element and reports its outcome to the
 * listener. The constructor fills block 6 of the command with named parameters. The base
 * event-driven operation later calls one of the handle methods, and each one calls
 * restoreCompleted and then cleanUp. Two quoted forms of the URL are kept: the command that is
 * sent carries the clear URL, and the logged text carries the display form.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * Operation class that can be executed on the back-end.
 * 
 * RST-PROV command is used.
 * 
 */

class RestoreOperation extends EventDrivenOperation {
    /**
     * Quoted clear URL used in the command that is sent; getStringToLog puts it back into block 6
     * after building the log text.
     */
    private String clearUrlString;
    /**
     * Quoted display form of the URL; it sits in block 6 only while the log string is being
     * rendered.
     */
    private String uiUrlString;

    public RestoreOperation(Product ne, OperationListener opListener,
            URLModel url, boolean chkAlarm, boolean chkTid, String prefix,
            Boolean chkComms, Integer shelfNumber, String maxTransfer, Boolean restorePath) {
        super("RST-PROV", ne, opListener);

        // Both URL forms are trimmed before quoting, so surrounding whitespace never reaches the
        // command.
        clearUrlString = TL1Util.getQuotedString(url.getClearUrl().trim());
        uiUrlString = TL1Util.getQuotedString(url.toString().trim());
        setParameter(6, "URL", clearUrlString);

        // The primitive flags are always sent, as Y or N.
        setParameter(6, "CHKTID", chkTid ? "Y" : "N");
        setParameter(6, "CHKALM", chkAlarm ? "Y" : "N");
        if (Boolean.TRUE.equals(restorePath))
            setParameter(6, "RSTPATH", "RELBKUP");
        // SAVECOMMS is left out when chkComms is null; otherwise true is sent as N and false as Y.
        if (null != chkComms)
            setParameter(6, "SAVECOMMS", chkComms.booleanValue() ? "N" : "Y");
        // A null or empty prefix leaves FILEIDENTIFIER out; a non-empty one is sent quoted.
        if (null != prefix && 0 != prefix.length())
            setParameter(6, "FILEIDENTIFIER", TL1Util.getQuotedString(prefix));
        
        if (null != shelfNumber)
        setParameter(6,"SHELFID",shelfNumber.toString());

        // MAXTFERSESSIONS is sent only for a non-null value other than "0" or "", e.g. "4" is
        // passed unchanged.
        if(null != maxTransfer && !maxTransfer.equals("0") && !maxTransfer.equals(""))
        	setParameter(6,"MAXTFERSESSIONS",maxTransfer);

    }

    /**
     * Swaps the display URL into block 6, renders fullCommand, then swaps the clear URL back, so
     * any later use of the command still carries the clear URL.
     */
    protected String getStringToLog() {
        // This is to replace the clear password text with '*'
        // so that it is not displayed on the UI or in the logs.

        setParameter(6, "URL", null);
        setParameter(6, "URL", uiUrlString);

        String logString = fullCommand.toString();

        setParameter(6, "URL", null);
        setParameter(6, "URL", clearUrlString);

        return logString;

    }

    public String getUICommandName() {
        return brmBundle.getStringSafely("OP.RESTORE");
    }

    protected String getUniqueOpSubString() {
        return "RESTORE";
    }

    /**
     * Only full success passes the shelf on; partial success and failures send an empty shelf
     * string.
     */
    protected void handleFullSuccess(String shelf) {
        if (opListener != null) 
            opListener.restoreCompleted(true, null, shelf);
         cleanUp();
    }

    protected void handlePartialSuccess(String locMsg) {
        if (opListener != null) {
            opListener.restoreCompleted(true, locMsg,"");
        }
        cleanUp();
    }

    protected void handleFullFailure(String locMsg) {
        if (opListener != null) {
            opListener.restoreCompleted(false, locMsg,"");
        }
        cleanUp();
    }

    /**
     * The handleError method is used to process error events; the failure is
     * reported to the listener as a failed restore.
     */
    public void handleError(String error) {
        if (opListener != null) {
            opListener.restoreCompleted(false, localizeError(error), "");
        }
        cleanUp();
    }

    public void cleanUp() {
        super.cleanUp();
        return;
    }
}
