package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * The <code>SyncCommand</code> class used to retrieve the BITS mode of the selected shelf.
 * 
 * 
 */
public class RetrieveSYS extends SyncCommand implements SyncResourceConstant {
    public RetrieveSYS(Session owner, SyncModel syncModel) {
        super(owner, "RTRV-SYS", 27, syncModel);
        // An example AID here is "SHELF-3" when shelf 3 is selected.
        setAID("SHELF-" + syncModel.getSelectedShelfId());
    }

    /** 
     * Handles the system response of the subclass, passing the first BITSMODE value to the model.
     */
    @Override
    protected void handleResponse() {
        /* RTRV-SYS::SHELF-3:320:::PM="FRM-INV", FP=STACKED, ES=UNAVAILABLE, FB=CLEARED, DBRATE=12MHZ, BITSMODE="23_EXT"; */
        if (parsedReplies.hasMoreElements()) {
            Object obj = parsedReplies.nextElement();
            TL1Line line = (TL1Line) obj;
            // Only the first reply line is scanned, and the scan stops at the first BITSMODE. Any
            // later BITSMODE items are ignored.
            while (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                if (token.key.equals("BITSMODE")) {
                    syncModel.handleBITSMode(token.value);
                    break;
                }
            }
        }
    }
}
