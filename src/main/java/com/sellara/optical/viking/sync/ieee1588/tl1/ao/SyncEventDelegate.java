/*
 * Turns database-change autonomous reports from the device into updates on a SyncModel. The owner
 * hands over the model through setCaller and the report through setData, and only then calls
 * update. update reads the command code and first AID, derives a per-shelf timing group AID, and
 * dispatches on the code to a private handler that forwards the extracted attributes to the
 * matching model method. Clock and timing port additions are packed into ClockInfo and TMGTPInfo
 * objects, edits pass loose strings, and deletions pass only the AIDs. Any exception along the way
 * is logged at debug level and dropped.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.ao;

import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.model.SyncModel;
import com.sellara.optical.viking.sync.ieee1588.tl1.add.AddClock;
import com.sellara.optical.viking.sync.ieee1588.tl1.add.AddTMGTP;
import com.sellara.optical.viking.sync.ieee1588.tl1.edit.EditClock;
import com.sellara.optical.viking.sync.ieee1588.tl1.edit.EditTMGTP;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;

import java.util.Map;

/**
 * Autonomous Output Event Delegate class to parse the AO command
 * received from the device. And accordingly update the model.
 */
public class SyncEventDelegate implements ModelEventDelegateI {

    /**
     * Holds the last report given to setData. update reads it without a check, so if it was never
     * set, the resulting NullPointerException is only logged.
     */
    private DBCHGEventReport report; 
    /**
     * Receives every update. It stays null until setCaller is given a SyncModel.
     */
    private SyncModel model;
    private Product product;
    
    /**
     * Converts the mode text with TimingMode.fromString only when it is non-null and non-empty;
     * otherwise the model gets a null mode. Profile and clock type may also be null when the
     * report had no key parameters.
     */
    private void handleSetTimingMode(String aid,String timingMode, String profile, String clockType) {
        TimingMode mode = null;
        if(timingMode != null && !timingMode.isEmpty())
            mode = TimingMode.fromString(timingMode);
        model.updateTimingMode(aid,mode, profile, clockType);
    }

    /**
     * A caller of any other type is ignored and leaves the previously stored model in place.
     */
    @Override
    public void setCaller(Object caller) {
        if(caller instanceof SyncModel)
            model =  (SyncModel) caller;
    }

    /**
     * A report of any other type is ignored, so a later update still works on the previously
     * stored report.
     */
    @Override
    public void setData(AutoEventReport event) {
        if(event instanceof DBCHGEventReport)
            report =  (DBCHGEventReport) event;
    }

    @Override
    public void setProduct(Product product) {
        this.product  = product;
    }

    /**
     * Command codes not listed in the switch fall through with no model change.
     */
    @Override
    public void update() {        
        try {
            String commandCode = report.getCmdCode();
            // Only the first AID is used. An empty AID array throws and ends up in the catch
            // below.
            String aid = report.getAids()[0];
            // These locals are shared by all switch cases. Each case fills only the ones it needs,
            // and anything the report lacks stays null and is passed on as null.
            String[] positionParams = null;
            Map<String,String> valueMap = null;
            String clockAid= null;
            String packetSync = null;
            String interfaceId= null;
            String portState= null;
            String annGrant= null;
            String drespGrant = null;
            String syncGrant= null;
            String masterOnly= null;
            String localPriority= null;
            String annTO= null;
            String delayCorr= null;
            String erbestClockId= null;
            String erbestPortNum= null;
            String mcastAddr= null;
            // Clock attributes
            String domain= null;
            String priority1= null;
            String priority2= null;
            String clockId= null;
            String parentClock= null;
            String frequencyTraceable= null;
            String ebestClockId= null;
            String ebestPortNum= null;
            String holdoverTime= null;
            String maxStepsRemoved= null;
            // The shelf id parsed from the AID names the timing group, so a shelf id of 3 gives
            // "SHELF-3". Every handler call is keyed by this group AID.
            VikingId id  = new VikingId(aid,false,true);
            String shelfNumber = String.valueOf(id.getShelfId());            
            String timingGroupAid = "SHELF-" + shelfNumber;
            // A null command code makes the string switch throw, and that is caught below.
            switch(commandCode) {
                case "SET-TMG-MODE" :
                    // The first positional parameter carries the timing mode text. A null
                    // positional array throws before the model is touched.
                    positionParams = report.getPositionParams();
                    valueMap = report.getKeyValuePairs( report.getKeyParams() );
                    String profile = null;
                    String clockType = null;
                    if(valueMap != null) {
                        profile = valueMap.get("PROFILE");
                        clockType = valueMap.get("CLKTYPE");
                    }
                    handleSetTimingMode(aid,positionParams[0], profile, clockType);
                    break;
                case "ENT-CLK": 
                    // Reads the clock attributes by key. DOMAIN, the priorities, local priority,
                    // holdover time and max steps removed share key names with AddClock.
                    valueMap = report.getKeyValuePairs( report.getKeyParams() );  
                    if(valueMap != null) {                                                  
                        domain = valueMap.get(AddClock.DOMAIN);
                        priority1 = valueMap.get(AddClock.PRIORITY_1_KEY);
                        priority2 = valueMap.get(AddClock.PRIORITY_2_KEY);
                        clockId = valueMap.get("CLOCKID");
                        parentClock = valueMap.get("PARENTCLOCKCLASS");
                        frequencyTraceable = valueMap.get("FREQTRACEABLE");
                        localPriority =  valueMap.get(AddClock.LOCAL_PRIORITY_KEY);
                        ebestClockId = valueMap.get("EBESTCLKID");
                        ebestPortNum = valueMap.get("EBESTPORTNUM");
                        holdoverTime = valueMap.get(AddClock.HOLDOVER_TIME_KEY);
                        maxStepsRemoved = valueMap.get(AddClock.MAX_STEPS_REMOVED_KEY);
                        annTO = valueMap.get("ANNOUNCERECEIPTTIMEOUT");
                    }
                    // Built even when the report had no key parameters, in which case every
                    // attribute is null. The group AID comes first, followed by the reported clock
                    // AID.
                    ClockInfo info = new ClockInfo(timingGroupAid,
                            aid,clockId,domain,priority1,
                            priority2,parentClock,frequencyTraceable,
                            localPriority,ebestClockId,ebestPortNum,
                            holdoverTime,maxStepsRemoved,annTO);
                    handleClockAdded(timingGroupAid,info);
                    break;
                case "ENT-TMGTP":
                    valueMap = report.getKeyValuePairs( report.getKeyParams() );
                    if(valueMap != null) {
                        packetSync = valueMap.get(AddTMGTP.PKTSYNC);
                        interfaceId = valueMap.get(AddTMGTP.INTERFACE);
                        // TMGCLK gives the owning clock's AID, while the reported AID identifies
                        // the timing port itself.
                        clockAid= valueMap.get(AddTMGTP.TMGCLK);
                        portState= valueMap.get("PORTSTATE");
                        annGrant=  valueMap.get("ANNGRANTS");
                        drespGrant = valueMap.get("DRESPGRANTS");
                        syncGrant= valueMap.get("SYNCGRANTS");
                        masterOnly= valueMap.get(AddTMGTP.MASTER_ONLY_KEY);
                        localPriority= valueMap.get(AddTMGTP.LOCAL_PRIORITY_KEY);
                        annTO= valueMap.get("ANNTO");
                        delayCorr= valueMap.get("DELAYASYMM");
                        erbestClockId= valueMap.get("ERBESTCLKID");
                        erbestPortNum= valueMap.get("ERBESTPORTNUM");
                        mcastAddr= valueMap.get(AddTMGTP.MCAST_ADDRESS_KEY);
                    }
                    // As with clocks, a report without key parameters still yields a TMGTPInfo,
                    // with every attribute null.
                    TMGTPInfo tmgtpInfo = new TMGTPInfo(timingGroupAid,
                            clockAid,aid,interfaceId,packetSync,
                            syncGrant,drespGrant,
                            annGrant,portState,
                            masterOnly,localPriority,
                            annTO,delayCorr,
                            erbestClockId,erbestPortNum,mcastAddr);
                    handleTmgtpAdded(timingGroupAid,tmgtpInfo);
                    break;
                case "ED-CLK":
                    // Mixes key constants from AddClock and EditClock. Both classes define the
                    // same text for DOMAIN, the priorities, local priority, holdover time and max
                    // steps removed.
                    valueMap = report.getKeyValuePairs( report.getKeyParams() );  
                    if(valueMap != null) {                                                  
                        domain = valueMap.get(AddClock.DOMAIN);
                        priority1 = valueMap.get(AddClock.PRIORITY_1_KEY);
                        priority2 = valueMap.get(AddClock.PRIORITY_2_KEY);    
                        annTO =  valueMap.get(EditClock.ANNOUNCE_RECEIPT_TIMEOUT_KEY);  
                        localPriority =  valueMap.get(EditClock.LOCAL_PRIORITY_KEY);  
                        holdoverTime = valueMap.get(EditClock.HOLDOVER_TIME_KEY);
                        maxStepsRemoved = valueMap.get(EditClock.MAX_STEPS_REMOVED_KEY);
                    }
                    handleEditCLock(timingGroupAid,domain,priority1,priority2,localPriority,annTO,holdoverTime,maxStepsRemoved);
                    break;
                case "ED-TMGTP":
                    // Only the attributes this edit forwards are read. Grants, port state and
                    // best-master fields are not extracted for ED-TMGTP.
                    valueMap = report.getKeyValuePairs( report.getKeyParams() );
                    if(valueMap != null) {
                        packetSync = valueMap.get(AddTMGTP.PKTSYNC);
                        interfaceId = valueMap.get(AddTMGTP.INTERFACE);
                        masterOnly= valueMap.get(EditTMGTP.MASTER_ONLY_KEY);
                        localPriority= valueMap.get(EditTMGTP.LOCAL_PRIORITY_KEY);
                        delayCorr= valueMap.get("DELAYASYMM");
                        mcastAddr= valueMap.get(EditTMGTP.MCAST_ADDRESS_KEY);
                    }
                    handleEditTmgtp(timingGroupAid,aid,interfaceId,packetSync,masterOnly,localPriority,delayCorr,mcastAddr);
                    break;
                // Deletions read no key parameters. The group AID and the reported AID are all the
                // model receives.
                case "DLT-CLK":
                    handleClockDeleted(timingGroupAid,aid);
                    break;
                case "DLT-TMGTP":
                    handleTmgtpDeleted(timingGroupAid,aid);
                    break;
            }
        } catch(Exception ex) {
            // Catching every Exception means a malformed report or a failing model call never
            // reaches the caller of update. It leaves only a debug log entry.
            Log.debug("Error while handling the AO", ex);
        }
    }

    /**
     * TMGTP deleted
     * @param timingGroupId
     * @param timingPortId
     */
    private void handleTmgtpDeleted(String timingGroupId,
            String timingPortId) {
        // This handler and those below are thin wrappers that add no checks. If the model was
        // never set, the NullPointerException they raise is caught in update.
        model.updateTMGTPDeleted(timingGroupId, timingPortId);
    }

    /**
     * clock deleted
     * @param timingGroupId
     * @param clockId
     */
    private void handleClockDeleted(String timingGroupId, 
            String clockId) {
        model.updateClockDeleted(timingGroupId, clockId);
    }

    /**
     * Edit TMGTP 
     * @param timingGroupId
     * @param id
     * @param interfaceId
     * @param packetSync
     * @param masterOnly
     * @param localPriority
     * @param delayCorrection
     * @param mcastAddr
     */
    private void handleEditTmgtp(String timingGroupId,
            String id, String interfaceId, String packetSync,
            String masterOnly, String localPriority,
            String delayCorrection, String mcastAddr) {
        model.updateTmgtpModified(timingGroupId, id, interfaceId, packetSync, 
                masterOnly, localPriority, delayCorrection, mcastAddr);
    }

    /**
     * Edit clock
     * @param timingGroupId 
     * @param domain
     * @param priority1
     * @param priority2
     * @param localPriority
     * @param annTo
     * @param holdoverTime
     * @param maxStepsRemoved
     */
    private void handleEditCLock(String timingGroupId,
            String domain, String priority1, String priority2,
            String localPriority, String annTo, String holdoverTime, String maxStepsRemoved) {
        model.updateClockModified(timingGroupId, domain, priority1,priority2,localPriority,annTo,holdoverTime,maxStepsRemoved);
    }

    /**
     * Handle TMGTP Added
     * @param timingGroupId
     * @param tmgtpInfo
     */
    private void handleTmgtpAdded(String timingGroupId, TMGTPInfo tmgtpInfo) {
        // The TMGTPInfo already holds the group AID, but it is passed alongside it separately
        // here.
        model.updateTmgtpAdded(timingGroupId,tmgtpInfo);
    }

    /**
     * Handle Clock Added
     * @param timingGroupId
     * @param info
     */
    private void handleClockAdded(String timingGroupId, ClockInfo info) {
        model.updateClockAdded(timingGroupId,info);
    }
}
