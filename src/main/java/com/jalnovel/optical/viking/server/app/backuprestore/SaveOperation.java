/*
 * Builds a SAV-PROV backup command using the same URL and parameter handling as the restore
 * command, and reports results through saveCompleted. Besides the base event-driven success and
 * failure callbacks, parse scans comment lines for per-shelf IDNV, SSNA or IPNV codes and reports
 * those shelves as a partial success with a bundle message. Each handler notifies the listener and
 * then calls cleanUp.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * Operation class that can be executed on the back-end.
 * 
 * SAV-PROV command is used.
 * 
 */

class SaveOperation extends EventDrivenOperation {

    private String clearUrlString;
    private String uiUrlString;

    public SaveOperation(Product ne, OperationListener opListener,
            URLModel url, boolean chkAlarm, String prefix, Boolean chkComms,String maxTransfer) {
        super("SAV-PROV", ne, opListener);

        // The clear URL goes into the command that is sent; the display form is kept only for
        // getStringToLog.
        clearUrlString = TL1Util.getQuotedString(url.getClearUrl().trim());
        uiUrlString = TL1Util.getQuotedString(url.toString().trim());
        setParameter(6, "URL", clearUrlString);

        setParameter(6, "CHKALM", chkAlarm ? "Y" : "N");
        // SAVECOMMS is omitted for null; true is sent as N and false as Y.
        if (null != chkComms)
            setParameter(6, "SAVECOMMS", chkComms.booleanValue() ? "N" : "Y");
        if (null != prefix && 0 != prefix.length())
            setParameter(6, "FILEIDENTIFIER", TL1Util.getQuotedString(prefix));
        
        // MAXTFERSESSIONS is omitted for null, "" or "0"; any other string is passed unchanged.
        if(null != maxTransfer && !maxTransfer.equals("0") && !maxTransfer.equals(""))
        	setParameter(6,"MAXTFERSESSIONS",maxTransfer);
    }

    /**
     * Renders the command with the display URL, then restores the clear URL in block 6 before
     * returning the text.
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

	// To determine if SAVE is successful or not
	@Override
	public void parse() {
		// Only comment lines are inspected; each one's data is split on newlines and checked line
		// by line.
		while (parsedReplies.hasMoreElements()) {
			TL1Line line = parsedReplies.nextElement();
			if (line.isCommentLine()) {
				String pData = line.getLineData();
				String err[] = pData.split("\n");
				int length = err.length;
				StringBuilder shelfWithFaiure = new StringBuilder();
				// errorCode ends up holding the last matching line, so the message chosen below
				// depends on that line alone.
				String errorCode = null;
				for (int i = 0; i < length; i++){
					if (err[i].contains("IDNV") || err[i].contains("SSNA")
							|| err[i].contains("IPNV")) {
						errorCode = err[i];
						// The text before the first colon is taken as the shelf name, e.g. "2 :
						// IDNV" adds "2," to the list.
						shelfWithFaiure.append(err[i].split(":")[0].trim()+",");
					}

				}
				if (shelfWithFaiure.length() > 0) {
					// For IDNV or SSNA, the trailing comma is removed before the shelf list is
					// joined with the bundle text.
					if (errorCode.contains("IDNV")
							|| errorCode.contains("SSNA"))
						{	shelfWithFaiure.
								delete(shelfWithFaiure.length()-1, shelfWithFaiure.length());
							handlePartialSuccess("Save operation failed for following Shelf(s):\n"
									+shelfWithFaiure
									+brmBundle.getStringSafely("IDNV_SSNA"));
						}
					if (errorCode.contains("IPNV"))
						handlePartialSuccess("Save operation failed for following Shelf(s):\n"
								+shelfWithFaiure
								+brmBundle.getStringSafely("IPNV"));
				}
			}
		}

	}

    public String getUICommandName() {
        return brmBundle.getStringSafely("OP.SAVE");
    }

    protected String getUniqueOpSubString() {
        return "SAVE";
    }

    /**
     * The shelf argument is not used because saveCompleted takes no shelf.
     */
    protected void handleFullSuccess(String shelf) {
    	
        if (opListener != null) {
        		opListener.saveCompleted(true, null);
        }
        cleanUp();
    }

    protected void handlePartialSuccess(String locMsg) {
        if (opListener != null) {
            opListener.saveCompleted(true, locMsg);
        }
        cleanUp();
    }

    protected void handleFullFailure(String locMsg) {
    	if (opListener != null) {
            opListener.saveCompleted(false, locMsg);
        }
        cleanUp();
    }

    /**
     * The handleError method is used to process error events; the failure is
     * reported to the listener as a failed save.
     */
    public void handleError(String error) {
        if (opListener != null) {
            opListener.saveCompleted(false, localizeError(error));
        }
        cleanUp();
    }

    public void cleanUp() {
        super.cleanUp();
    }
}
