package com.jalnovel.optical.viking.util;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A TL1Model that reads the response lines of its own commands itself. The completion result it
 * gets carries, as user data, the command listener that asked for the command.
 */
public interface TL1ModelListener extends TL1CommandListener
{
    /**
     * bFirstResponse is always true as TL1Model calls this.
     */
    void handleInitialProcessing(int iCommandID, String sTimeStamp, boolean bFirstResponse);

    /**
     * Called for each response line, in order, after handleInitialProcessing.
     */
    void handleRepsonseLine(int iCommandID, TL1Line oLine);
}
