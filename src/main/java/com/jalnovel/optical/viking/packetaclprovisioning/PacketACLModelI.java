package com.jalnovel.optical.viking.packetaclprovisioning;

import java.util.Date;

/**
 * Data behind one tab, with the time it was last loaded.
 */
public interface PacketACLModelI {

    /**
     * Dispose of all persistent resources (threads, network resources)allocated by an object that are not automatically
     * cleaned up by the gc.
     */
    void dispose();

    /**
     * Time of the data currently held by the model.
     */
    Date getTimeStamp();
}
