package com.sellara.optical.viking.reconfig.fwk.tl1.utils;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

/**
 * Hears, on the event thread, how the commands sent through a ReconfigTL1Manager ended.
 */
public interface ReconfigTL1ResultI {

    /**
     * @param operStr the command string of the operation
     */
    void tl1Operation(ReconfigTL1Operation operation, String operStr, NetworkReconfigModelI operModel,
            boolean isSuccess, Object runObj);

    /**
     * @param operStr the user tag the command set was sent with
     */
    void tl1MultiOperation(ReconfigMultipleOperation operation, String operStr, NetworkReconfigModelI operModel,
            boolean isSuccess, Object runObj);
}
