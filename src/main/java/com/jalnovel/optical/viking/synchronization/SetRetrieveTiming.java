package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;

/**
 * Handles both SetTimingMode and SetTimingReferences All in one class.
 * 
 */
public class SetRetrieveTiming extends SyncCommandSet {

    // Data that is used to populate the entire command set.
    protected Hashtable changedData;

    /**
     * Pass the session information into the sync command constructor.
     * 
     * @param session the session to which these sync commands apply
     * @param syncModel the current sync model used for data passing and snapshot generation
     * @param changedData the changed data
     */
    public SetRetrieveTiming(Session session, SyncModel syncModel, Hashtable changedData) {
        super(session, 20, syncModel);
        this.changedData = changedData;
    }

    /**
     * addCommand adds the following synchronization commands to the command list:
     * <ol>
     *   <li> a timing reference deprovisioning, if requested;
     *   <li> SET-TMG-MODE, if the mode changed;
     *   <li> a timing reference set, if the references changed;
     *   <li> RTRV-TMREFIN for the current timing group.
     * </ol>
     */
    @Override
    public void addCommand() {
        
        /* Need to add a command to deprovision any de-activated timing reference */
        if(changedData.get("DEPROV") != null){
            // This constructor takes no data, so it removes the now-inactive reference and does
            // not set new ones. It runs first so the mode and reference sets that follow see it
            // already removed.
            add(new SetTimingReference(ne, syncModel));//to delete current inactive timing
        }
        
        /* Then check for a changed timing mode. */
        if(changedData.get("MODE") != null){
            // The MODE value must be a Constant and TMREF must be a Hashtable. A different type
            // will throw ClassCastException.
            add(new SetTimingMode(ne, (Constant) changedData.get("MODE"), syncModel));
        }
        
        /* Next check the changed reference values. */
        if(changedData.get("TMREF") != null){
            add(new SetTimingReference(ne, (Hashtable) changedData.get("TMREF"), syncModel));
        }
      
        /* Always Check the current timing data from the NE. */
        RetrieveTimingReference rtrvTmgRef = new RetrieveTimingReference(ne, syncModel, syncModel
                .getCurrentTimingGroup());
        // The constructor already sets this AID, so calling it again here leaves the same value.
        rtrvTmgRef.setAID(syncModel.getCurrentTimingGroup());
        // This retrieve is added even when nothing changed, so the model always gets fresh
        // reference data for the current group.
        add(rtrvTmgRef);
    }
}
