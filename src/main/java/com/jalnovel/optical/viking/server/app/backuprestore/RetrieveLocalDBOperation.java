/*
 * Runs RTRV-LOCALDB and collects one RtrvLocalDB entry, holding the slot AID and STATUS, for each
 * quoted reply line. Non-quoted lines go to the summary-comment parser, which sets
 * getSummaryCodeUserError. When the response is complete, parse hands the list, the date and any
 * summary-code error to retrieveLocalDBCompleted. handleError reports a null list with an error
 * text instead.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.optical.viking.common.app.backuprestore.RtrvLocalDB;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

/**
 * Operation class that can be executed on the back-end
 * 
 * RTRV-LOCALDB command is used
 * 
 */
class RetrieveLocalDBOperation extends EventlessOperation {

    /**
     * Grows across successive parse calls until the response completes; cleanUp clears it and sets
     * it to null.
     */
    private ArrayList<RtrvLocalDB> backupResponseList = new ArrayList<RtrvLocalDB>();

    public RetrieveLocalDBOperation(Product ne, OperationListener opListener) {

        super("RTRV-LOCALDB", ne, opListener);
    }

    public String getUICommandName() {
        return brmBundle.getStringSafely("OP.RETRIEVE-LOCAL-DB");
    }

    public void cleanUp() {
        if (backupResponseList != null) {
            backupResponseList.clear();
            backupResponseList = null;
        }
        super.cleanUp();
        return;
    }
    
    @Override
	protected void handleError(String error) {
    	// The error text is scanned for a summary code first, because a summary-code error is
    	// reported in preference to the localized user error.
    	parseTIDCSummaryComment(error);
		// Nothing is reported or cleaned up until the response is complete.
		if (response.isComplete()) {
			if (opListener != null) {
				if(null != getSummaryCodeUserError())
					opListener.retrieveLocalDBCompleted(null,
						getDate(), getSummaryCodeUserError());
				else
					opListener.retrieveLocalDBCompleted(null,
						getDate(), localizeError(getUserError(error)));
			}
			cleanUp();
		}
	}

    protected void parse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line tl1Line = parsedReplies.nextElement();
            if (tl1Line.isQuotedLine()) {

                // Block 0 of a quoted line is the slot AID; STATUS is looked up by name.
                String slotAid = tl1Line.getBlock(0);
                String status = tl1Line.getNamedItemValue("STATUS");
                RtrvLocalDB rtrvLocalDB = new RtrvLocalDB(slotAid, status);
                backupResponseList.add(rtrvLocalDB);
            }
            else {
            	parseTIDCSummaryComment(tl1Line);
            }
        }

        if ( (response.isComplete())) {
            if (opListener != null) {
            	String userError = getSummaryCodeUserError();
                // The listener receives the list object itself together with the summary-code
                // error, which may be null.
                opListener.retrieveLocalDBCompleted(backupResponseList, getDate(), userError);
            }
        }

    }

}
