package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * The <code>SyncCommand</code> class used to perform retrieve on the timing mode.
 * 
 */
public class RetrieveTimingMode extends SyncCommand implements SyncResourceConstant {
    public RetrieveTimingMode(Session owner, SyncModel syncModel, String tmgGroup) {
        super(owner, "RTRV-TMG-MODE", 1, syncModel);
        setAID(tmgGroup);
    }


    /** 
     * Handles the timing mode response of the subclass.
     */
    @Override
    protected void handleResponse() {
        /* 	You get the timing mode reply ex: RTRV-TMG-MODE:VIK-2158:TMGLINE-224::: 
         I MODE=EXT,REFSEL=MANUAL  */
        if (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            if (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                // Block 0 of the reply is the timing group AID, as in "TMGLINE-224" in the example
                // above.
                String tmgGroup = line.getBlock(0);
                // Only the first name item is looked at. When MODE is not first, nothing is
                // reported to the model.
                if (token.key.equals("MODE")) {
                    syncModel.handleTimingMode(tmgGroup, token.value);
                }
            }
        }
    }
}
