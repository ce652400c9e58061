/*
 * Turns database-change event reports into refreshes of a synchronization model. setCaller and
 * setData store the model and report only when they have the expected types, and setProduct
 * supplies the product. update wraps the report and product into an event object and dispatches on
 * the event's hierarchy. Each branch either sends targeted AutoUpdate requests, keyed by the
 * event's aid or a timing group, or asks the model for a full retrieval. update returns at once
 * until setData has stored a report, and its branches call the model, so setCaller must also have
 * run.
 */
package com.jalnovel.optical.viking.synchronization.delegate;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.synchronization.SyncModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;

public class SyncEventDelegate implements ModelEventDelegateI {
    /**
     * Only a DBCHGEventReport replaces this; a report of another type leaves the earlier value in
     * place.
     */
    private DBCHGEventReport data = null;
    private SyncModel model = null;
    private Product product = null;
    /**
     * Last event built by update; isRtrvRequired and isRtrvRequiredForDelete read its aid instead
     * of their own aid parameter.
     */
    private SyncEventObject event;
    
    public SyncEventDelegate() {
        super();
    }

    /**
     * @exclude
     */
    public void setCaller(Object caller) {
        // Callers of other types are ignored, so any model set earlier stays.
        if (caller instanceof SyncModel) {
            model = (SyncModel) caller;
        }
    }

    /**
     * @exclude
     */
    public void setData(AutoEventReport report) {
        if (report instanceof DBCHGEventReport) {
            data = (DBCHGEventReport) report;
        }
    }

    public void setProduct(Product product) {
        this.product = product;
    }
    
    public void update(){
        if(data == null)
            return;
        event = new SyncEventObject(data,product);
        if(event == null)
            return;
        updateSyncModel(event);        
    }
    
    /*
     * Updates SyncModel per received event of DBCHG report using helper class AutoUpdate.
     */
    private void updateSyncModel(SyncEventObject event) {

        // Hierarchies are checked in order against SyncEventObject constants, and the first match
        // wins; a hierarchy with no match causes no update.
        if (SyncEventObject.TMREFIN.equals(event.getHierarchy())) {
            if (!event.isSameSession()) {
                if (event.isSTCHG()) {
                    // A facility with no known timing group falls back to its whole shelf, named
                    // "SHELF-" plus the shelf id parsed from the aid; shelf id 2 gives "SHELF-2".
                    String timingGroup = model.getTimingGroupOfFacility(event.getAid());
                    if (timingGroup == null) {
                        VikingId facilityId = new VikingId(event.getAid(),false,true);
                        timingGroup = "SHELF-"+facilityId.getShelfId();
                    }
                    new AutoUpdateTimingGen(model,timingGroup).send();
                } else {
                    new AutoUpdateTimingGen(model,event.getAid()).send();
                }
            }
        } else if (SyncEventObject.TMGMODE.equals(event.getHierarchy())) {
            if (!event.isSameSession()) {
                new AutoUpdateTimingMode(model,event.getAid()).send();
                new AutoUpdateTimingGen(model,event.getAid()).send();
            }
        } else if (SyncEventObject.BITS.equals(event.getHierarchy())) {
            // Unlike the timing branches, the BITS branches also act on same-session events when
            // isSTCHG is true.
            if (!event.isSameSession() || event.isSTCHG()) {
                new AutoUpdateTimingDist(model,event.getAid()).send();
                new AutoUpdateBITSIn(model).send();
            }
        } else if (SyncEventObject.BITSIN.equals(event.getHierarchy())) {
            if (!event.isSameSession() || event.isSTCHG()) {
                new AutoUpdateBITSIn(model,event.getAid()).send();
            }
        } else if (SyncEventObject.BITSOUT.equals(event.getHierarchy())) {
            if (!event.isSameSession() || event.isSTCHG()) {
                new AutoUpdateTimingDist(model,event.getAid()).send();
            }
        } else if (SyncEventObject.SYNCSTIN.equals(event.getHierarchy())) {
            if (!event.isSameSession()) {
                new AutoUpdateSYNCST(model,SyncEventObject.SYNCSTIN ,event.getAid()).send();
                String timingGroup = model.getTimingGroupOfFacility(event.getAid());
                // The shelf-wide group is also used when the BITSIN key starts with this aid, even
                // if a timing group was found.
                if (timingGroup == null || (SyncEventObject.BITSIN.getKey()).startsWith(event.getAid())) {
                    VikingId facilityId = new VikingId(event.getAid(),false,true);
                    timingGroup = "SHELF-"+facilityId.getShelfId();
                }
                new AutoUpdateTimingGen(model,timingGroup).send();
            }
        } else if (SyncEventObject.SYNCSTOUT.equals(event.getHierarchy())) {
            if (!event.isSameSession()) {
                new AutoUpdateSYNCST(model,SyncEventObject.SYNCSTOUT ,event.getAid()).send();
            }
        } else if (SyncEventObject.ENTEQPT.equals(event.getHierarchy())) {
            // XC and MXC equipment always force a full retrieval; otherwise isRtrvRequired
            // decides, and only when both fail do the listed prefixes get a mode and generator
            // refresh.
            if ((null != event.getAid()) && (event.getAid().startsWith("XC") || (event.getAid().startsWith("MXC")))) {
                model.retrieveAll();
            } else if (isRtrvRequired((EquipmentModel) model.getEquipmentModel(),event.getAid())) {
                model.retrieveAll();
            } else if (event.getAid().startsWith("SMUX") || event.getAid().startsWith("L2MOTR") || event.getAid().startsWith("FLEXMOTR")|| event.getAid().startsWith("EQPTGRP")) {
                new AutoUpdateTimingMode(model,event.getAid()).send();
                new AutoUpdateTimingGen(model,event.getAid()).send();
            }
        }
        else if (SyncEventObject.DLTEQPT.equals(event.getHierarchy())) {
            if (isRtrvRequiredForDelete((EquipmentModel) model.getEquipmentModel(),event.getAid())) {
                model.retrieveAll();
            }
        }else if (SyncEventObject.SETEQPTGRP.equals(event.getHierarchy())) {
            new AutoUpdateTimingMode(model,event.getAid()).send();
            new AutoUpdateTimingGen(model,event.getAid()).send();
        }else if (SyncEventObject.EDSYS.equals(event.getHierarchy())) {
            // For a same-session EDSYS, the shelf number is the second dash-separated aid field,
            // so "A-3" selects shelf 3. Stored data for that shelf, if any, replaces the current
            // sync data before the model is reinitialised and fully retrieved. A non-numeric field
            // throws NumberFormatException.
            if(event.isSameSession()){
                String[] aid = event.getAid().split("-");
                int shelfId = Integer.parseInt(aid[1]);
                model.setSelectedShelfId(shelfId);
                if(model.getSyncDataForTheShelf(model.selectedShelfId)!=null){
                    model.setSyncData(model.getSyncDataForTheShelf(model.selectedShelfId));
                }  
                model.initModel();
                model.retrieveAll();
            }else{
                model.retrieveAll();
            }          
        }else if(SyncEventObject.ENTLAN.equals(event.getHierarchy()) || SyncEventObject.DLTLAN.equals(event.getHierarchy())){
            // LAN changes are handled only for T-series models; the LAN named by the second aid
            // field is cleared and then retrieved again.
            if(model.isTSeries()){
                 String[] aid = event.getAid().split("-");
                 model.clearLAN(aid[1]);
                 model.retrieveLAN(aid[1]);
            }
        }
    }
    /**
     * Checks whether the entered equipment (or the carrier of a pluggable one)
     * supports synchronization, so that a full retrieval is needed.
     * @param eqpt_model
     * @param aid
     * @return
     */
    private boolean isRtrvRequired(EquipmentModel eqpt_model, String aid) {
        VikingId id = new VikingId(event.getAid(),false,true);
        // Pluggable equipment is judged by whether its carrier supports sync. Any other equipment,
        // including equipment not found, is judged by the aid itself.
        if(null != eqpt_model.findEquipment(id) && eqpt_model.findEquipment(id).getType().isPluggable()){
            if((null != eqpt_model.getCarrierEquipment(id)) && (model.isEquipmentSupportsSync((eqpt_model.getCarrierEquipment(id)).toString()))){
                return true;
            }
        }else if(model.isEquipmentSupportsSync(aid)){
            return true;
        }
            
        return false;
    }
    /**
     * Checks whether the deleted equipment supports synchronization,
     * so that a full retrieval is needed.
     * @param eqpt_model
     * @param aid
     * @return
     */
    private boolean isRtrvRequiredForDelete(EquipmentModel eqpt_model, String aid) {
        VikingId id = new VikingId(event.getAid(),false,true);
        // Deleted equipment that the equipment model can no longer find gives false, so no full
        // retrieval follows.
        if(null != eqpt_model.findEquipment(id) && model.isEquipmentSupportsSync(eqpt_model.findEquipment(id).toString())){
            return true;
        }   
        return false;
    }

}
