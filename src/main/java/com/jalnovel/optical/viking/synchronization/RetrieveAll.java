package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.Vector;

/**
 * Handles Full Synchronization of Timing Information.
 * 
 */
public class RetrieveAll extends SyncCommandSet implements SyncResourceConstant {
    private String timeStamp;
    private boolean err = false;
    
    
    /**
     * pass the session information into the sync command constructor.
     * 
     * @param session the session to which these sync commands apply
     * @param syncModel the current sync model used for data passing and snapshot generation
     */
    public RetrieveAll(Session session, SyncModel syncModel) {
        // 19 is this command set's ID, and completed() passes it to syncCmdComplete, so the model
        // can tell this full retrieve apart from other sync command sets such as SetRetrieveTiming
        // (20).
        super(session, 19, syncModel);
    }
    
    
    
    /**
     * addCommand
     * 
     * adds the synchronization commands supported by the sync model to the command list:
     * <ol>
     *   <li> RTRV-SYS for the BITS mode;
     *   <li> outgoing and incoming SSM retrieves, one per source facility;
     *   <li> RTRV-TMG-MODE and RTRV-TMREFIN, one per timing group;
     *   <li> RTRV-BITS-IN::BITSIN-<shelfId>-A:<ctag>;
     *   <li> RTRV-BITS-IN::BITSIN-<shelfId>-B:<ctag>;
     *   <li> RTRV-BITS-OUT::BITSOUT-<shelfId>-ALL:<ctag>;
     *   <li> RTRV-BITS-OUT::BITSOUT-<shelfId>-A:<ctag>;
     *   <li> RTRV-BITS-OUT::BITSOUT-<shelfId>-B:<ctag>;
     * </ol>
     */
    @Override
    public void addCommand() {
        /* first thing is to determine what additional commands are needed for this sync command, based on the
         * capabilities reported by the sync model */
        
        if (syncModel.isBITSModeSupported()) {
            /* BITS mode must also be determined */
            add(new RetrieveSYS(ne, syncModel));
        }
        
        // This only runs when the model supports overrides. findSourceFacilities must run before
        // getSourceFacilities, because the map it reads comes from that lookup for the selected
        // shelf.
        if (syncModel.supportOverrides()) {
            int shelfId = syncModel.getSelectedShelfId();
            syncModel.findSourceFacilities(shelfId);
            Hashtable equipmentToFacilityMap = syncModel.getSourceFacilities();
            if (equipmentToFacilityMap != null) {
                Set<String> equipmentSet = equipmentToFacilityMap.keySet();
                for (String eqpt : equipmentSet) {
                   // Each map value is cast to a Vector of ConstantI without a check, so the model
                   // has to store that type for every equipment key.
                   Vector<ConstantI> facilityVector = (Vector<ConstantI>) equipmentToFacilityMap.get(eqpt);
                   String timingGroupForEquipment = syncModel.getTimingGroupForEquipment(eqpt);
                   
                   // On equipment-group timing, OTUTTP and ODUTTP facilities get only an incoming
                   // SSM retrieve. Every other facility, and all non-group equipment, gets both
                   // outgoing and incoming.
                   if (timingGroupForEquipment != null && timingGroupForEquipment.startsWith("EQPTGRP")) {
                       String facilityKey = null;
                       for (ConstantI facility : facilityVector) {
                           facilityKey = facility.getKey();
                           // A null facility key would throw here, because the prefix check runs
                           // before any retrieve is added.
                           if (!facilityKey.startsWith("OTUTTP")
                                   && !facilityKey.startsWith("ODUTTP")) {
                               add(new RetrieveOutgoingSSM(ne,syncModel,facilityKey));
                           }
                           add(new RetrieveIncomingSSM(ne,syncModel,facilityKey));
                       }
                   } else {
                       for (ConstantI facility : facilityVector) {
                           add(new RetrieveOutgoingSSM(ne,syncModel,facility.getKey()));
                           add(new RetrieveIncomingSSM(ne,syncModel,facility.getKey()));
                       }
                   }
                }
            }
        }
        
        // Every timing mode retrieve is queued before any timing reference retrieve. Both loops
        // walk the same sorted set, so the two lists follow the same group order.
        if (syncModel.getSupportsTimingReference()) {
            SortedSet tmgGrpSet = syncModel.getTimingGroupSet();
            Iterator iter = tmgGrpSet.iterator();
            /* Add the retrieve timing mode handlers. */
            while(iter.hasNext()) {
                RetrieveTimingMode rtrvTmgMode = new RetrieveTimingMode(ne, syncModel, ((TimingGroup)(iter.next())).toString());
                add(rtrvTmgMode);
            }
            /* Now do the retrieve timing reference handlers. */
            Iterator iter1 = tmgGrpSet.iterator();
            while(iter1.hasNext()) {
                RetrieveTimingReference rtrvTmgRef = new RetrieveTimingReference(ne, syncModel, ((TimingGroup)(iter1.next())).toString());
                add(rtrvTmgRef);                
            }
        }
        
        if (syncModel.supportBITSIn()) {
        	int shelfId = syncModel.getSelectedShelfId();
            StringBuilder sbitsInAid = new StringBuilder();
            sbitsInAid.append("BITSIN");
            sbitsInAid.append("-");
            sbitsInAid.append(shelfId);
            sbitsInAid.append("-"); 
            sbitsInAid.append("A"); 
            add(new RetrieveBITSIn(ne, sbitsInAid.toString(),syncModel));
            
            // This replaces everything from the first "A" to the end. "BITSIN-3-A" becomes
            // "BITSIN-3-B", because the prefix and shelf number contain no "A".
            sbitsInAid.replace(sbitsInAid.indexOf("A"), sbitsInAid.length(), "B");
            add(new RetrieveBITSIn(ne, sbitsInAid.toString(),syncModel));
        }
        
        if (syncModel.supportBITSOut()) {
        	int shelfId = syncModel.getSelectedShelfId();
        	StringBuilder sbitsInAid = new StringBuilder();
            sbitsInAid.append("BITSOUT");
            sbitsInAid.append("-");
            sbitsInAid.append(shelfId);
            sbitsInAid.append("-"); 
            sbitsInAid.append("ALL"); 
            add(new RetrieveBITSOut(ne, sbitsInAid.toString(),syncModel));
            
            // "BITSOUT-3-ALL" becomes "BITSOUT-3-A". The next step then replaces from that first
            // "A", giving "BITSOUT-3-B". The order matters: ALL, then A, then B.
            sbitsInAid.replace(sbitsInAid.indexOf("ALL"), sbitsInAid.length(), "A");
            add(new RetrieveBITSOut(ne, sbitsInAid.toString(),syncModel));
            
            sbitsInAid.replace(sbitsInAid.indexOf("A"), sbitsInAid.length(), "B");
            add(new RetrieveBITSOut(ne, sbitsInAid.toString(),syncModel));
        }
    }
    
    @Override
    public void completed() {
        /* allow access to the last retrieved timestamp */
        if (timeStamp != null) { syncModel.setLastUpdateTimeStamp(timeStamp); }
        // A single failed member, whether by error, flow control or timeout, marks the whole set
        // as unsuccessful. The timestamp is still passed on before that.
        if(err) {
            syncModel.syncCmdComplete(cmdID, false);
        }else{
            syncModel.syncCmdComplete(cmdID, true);
        }
        
    }
    
    /** Marks the command set as failed and signals the error to the model.
     *  Flow control and time out situations are signalled by their own handlers.
     * @param c command that caused the problem.
     * @param errorCode the error code
     */
    @Override
    public void handleError(InputCommand c, String errorCode) {
        // err is never cleared, so once any member fails, completion always reports failure.
        err = true;
        // Flow control and timeout are already reported to the model by their own handlers, so
        // they are not reported a second time as generic errors.
        if(!"FLOW_CONTROLLED".equals(errorCode) && !"TIME_OUT".equals(errorCode))
            syncModel.handleError(c.getCommandText(), errorCode);
        completed(c);
    }

    @Override
    public void flowControlled(InputCommand c) {
        syncModel.handleFlowControlled(c.getCommandText());
        // A flow-controlled command is treated as a failure of the set.
        handleError(c, "FLOW_CONTROLLED");
    }

    @Override
    public void handleTimeOut(InputCommand c) {
        syncModel.handleTimeOut(c.getCommandText());
        // A timeout is also treated as a failure of the set.
        handleError(c, "TIME_OUT");
    }
    
    /**
     * Stores the last retrieved timestamp, passed to the sync model on completion.
     * @param timeStamp Timestamp string
     */
    protected void setLastUpdateTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;  
    }
}
