package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Handles setting the incoming SSM using SET-SYNCSTIN.
 * 
 */
public class SetIncomingSSM extends SyncCommand {
    
    /**
     * SetIncomingSSM initializes a SetIncomingSSM with data from changedData hash table.
     */
    public SetIncomingSSM(Session owner, Hashtable changedData, SyncModel syncModel) {
        super(owner, "SET-SYNCSTIN", 17, syncModel);
                
        //build the timing pair that will be sent in the next command
        Enumeration keys = changedData.keys();
        // Only the first key of changedData is used. Any other entries are ignored, and an empty
        // table leaves the command with no AID.
        if (keys.hasMoreElements()) {
            String aid = (String) keys.nextElement();
            String newSSM = null;
            String newDusOverride = null;
            Object value = changedData.get(aid);
       
            // A plain Constant value supplies only the SSM. A SyncDataParameters value can also
            // add DUSOVERRIDE.
            if (value instanceof SyncDataParameters) {
                SyncDataParameters syncDataParameters = (SyncDataParameters) value;
                // getQuality() may be null when only the keyword override is set, as in SetOutgoingSSM.
                if (syncDataParameters.getQuality() != null) {
                    newSSM = syncDataParameters.getQuality().getKey();
                }
                newDusOverride = syncDataParameters.getDusoverride();
            } else {
                newSSM = ((Constant) value).getKey();
            }
            this.setAID(aid);
            if (newSSM != null) {
                // The SSM goes into parameter block 5 and the keyword override into block 6.
                // Either one is left out when it is null.
                this.setParameter(5, 0, newSSM);
            }
            if (newDusOverride != null) {
                newDusOverride = "DUSOVERRIDE=" + newDusOverride;
                this.setParameter(6, 0, newDusOverride);
            }
        }
    }
}
