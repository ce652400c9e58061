/*
 * Builds a SET-SYNCSTOUT command from the first entry of a changed-data table keyed by AID. The
 * entry's value is either a SyncDataParameters, which gives an optional quality key and an
 * optional SSM transmit setting, or a plain Constant whose key is the quality.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Handles setting the outgoing SSM using SET-SYNCSTOUT.
 * 
 */
public class SetOutgoingSSM extends SyncCommand {
    
    /**
     * Initializes a SetOutgoingSSM with data from changedData hash table.
     */
    public SetOutgoingSSM(Session owner, Hashtable changedData, SyncModel syncModel) {
        super(owner, "SET-SYNCSTOUT", 18, syncModel);
                
        //build the timing pair that will be sent in the next command
        Enumeration keys = changedData.keys();
        // Only the first key enumerated is used. Hashtable gives no fixed order, so with several
        // entries which one is sent is not determined. An empty table leaves the AID and
        // parameters unset.
        if (keys.hasMoreElements()) {
            String aid = (String) keys.nextElement();
            String newSSM = null;
            String syncStatusMessage = null;
            Object value = changedData.get(aid);
       
            if (value instanceof SyncDataParameters) {
                SyncDataParameters syncDataParameters = (SyncDataParameters) value;
                ConstantI qualityValue = syncDataParameters.getQuality();
                if (qualityValue != null) {
                    newSSM = qualityValue.getKey();
                }
                syncStatusMessage = syncDataParameters.getSyncStatusMessage();
            } else {
                // Any value that is not a SyncDataParameters must be a Constant, or this cast
                // throws ClassCastException.
                newSSM = ((Constant) value).getKey();
            }
            this.setAID(aid);
            if (newSSM != null) {
                this.setParameter(5, 0, newSSM);
            }
            if (syncStatusMessage != null) {
                syncStatusMessage = "SSMTRANSMIT=" + syncStatusMessage;
                // The transmit setting goes in as a keyword pair, "SSMTRANSMIT=<value>", at
                // position 6, apart from the bare quality at position 5.
                this.setParameter(6, 0, syncStatusMessage);
            }
        }
    }
}
