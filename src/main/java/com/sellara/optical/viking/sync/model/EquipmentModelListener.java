package com.sellara.optical.viking.sync.model;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import com.sellara.optical.viking.sync.tl1.retrieve.RetrieveTimingGroup;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class that Listens for Equipment Model Events.
 */
public class EquipmentModelListener
        implements com.jalnovel.common.model.ModelListenerI<EquipmentModelChanged, EquipmentModel> {
    
    /** 
     * The Sync Model that is being updated when events occur on the 
     * equipment model.
     */
    private SyncModel syncModel;
    
    /**
     * Listener for RetrieveTimingGroup Command.
     */
    private TL1CommandListener<Map<String, TimingGroup>> retrieveTimingGroupListener = new TL1CommandListener<Map<String, TimingGroup>>() {
        
        /*
         * (non-Javadoc)
         * @see com.sellara.optical.viking.sync.tl1.TL1CommandListener#handleTL1Complete(java.lang.Object)
         */
        @Override
        public void handleTL1Complete(final Map<String, TimingGroup> data) {
            // The values are copied into a list because storeTimingGroup takes a List rather than
            // the map keyed by AID.
            List<TimingGroup> groupsList = new ArrayList<>(data.values());
            syncModel.storeTimingGroup(groupsList);
        }

        /*
         * (non-Javadoc)
         * @see com.sellara.optical.viking.sync.tl1.TL1CommandListener#handleTL1Error(java.lang.String, java.lang.Object)
         */
        @Override
        public void handleTL1Error(final String errorMsg, final Object userObj) {
            Log.error("Error while retrieveing timing group for " + SyncUtils.getStringValue(userObj) + ". Error: " + errorMsg);
            // userObj is taken as the group AID. On error that group is dropped from the model, so
            // stale data is not kept; with no AID, nothing is removed.
            if (userObj != null) {
                syncModel.removeTimingGroup(userObj.toString());
            }
        }
    };
    
    /**
     * Constructor.
     *
     * @param syncModel The Sync Model
     */
    public EquipmentModelListener(final SyncModel syncModel) {
        this.syncModel = syncModel;
    }
    
    /**
     * Method that Handles Equipment Added Events.
     *
     * @param addedList The List of Added Events
     */
    private void handleEquipmentAdded(final List addedList) {
        for (Object data : addedList) {
            EquipmentI equipment = (EquipmentI) data;
            String timingGroupName = SyncUtils.getTimingGroupName(equipment);
            // Only names starting with "EQPTGRP" are treated as timing groups; other group names
            // are ignored.
            if (timingGroupName != null && timingGroupName.startsWith("EQPTGRP")) {
                syncTimingGroupFromNe(timingGroupName);
            }
        }
    }

    /**
     * Method that Handles Equipment Attribute Changed Events.
     *
     * @param attributeChangedList The List of Attribute Changed Events
     */
    private void handleEquipmentAttributeChanged(final List attributeChangedList) {
        // Group names are collected in a set so that each group is retrieved once, even when
        // several changed equipments belong to it.
        Set<String> timingGroupsToSync = new HashSet<String>();
        for (Object data : attributeChangedList) {
            try {
                EquipmentI equipment = (EquipmentI) data;
                String timingGroupName = SyncUtils.getTimingGroupName(equipment);
                if (timingGroupName != null) {
                    if(timingGroupName.startsWith("EQPTGRP")) {
                        // A resync is queued only if the equipment is in no known group or has
                        // moved to another group.
                        TimingGroup timingGroup = this.syncModel.getTimingGroupForMemberEquipment(equipment);
                        if (timingGroup == null) {
                            timingGroupsToSync.add(timingGroupName);
                        } else if (!timingGroup.getAid().equals(timingGroupName)) {
                            timingGroupsToSync.add(timingGroupName);
                            // The equipment is removed from its old group at once, while the new
                            // group is filled in when the retrieve completes.
                            syncModel.removeEquipmentFromTimingGroup(timingGroup.getAid(), equipment);
                        }
                    }
                } else if("40GOCLD".equals(equipment.getType().getKey())) {
                    String equipmentGroupName = SyncUtils.getEquipmentGroupName(equipment);
                    if (equipmentGroupName != null) {
                        TimingGroup timingGroup = this.syncModel.getData(equipmentGroupName);
                        if (timingGroup != null) {
                            Set<String> equipmentSet = timingGroup.getMemberEquipments();
                            // The group is refetched only when this equipment is not yet listed as
                            // a member.
                            if (!equipmentSet.contains(equipment.getAID())) {
                                timingGroupsToSync.add(timingGroup.getAid());
                            }
                        }
                    } else {
                        // A 40GOCLD with no equipment group has left any group, so it is removed
                        // from the one that lists it.
                        TimingGroup timingGroup = this.syncModel.getTimingGroupForMemberEquipment(equipment);
                        if (timingGroup != null) {
                            syncModel.removeEquipmentFromTimingGroup(timingGroup.getAid(), equipment);
                        }
                    }
                }
            } catch (Exception ex) {
                EquipmentI equipment = (EquipmentI) data;
                Log.debug("Error while processing equipment attribute change for " + equipment.getAID(), ex);
            }
        }
        
        // Retrieves are sent only after the whole list is scanned, so the removals above come
        // first.
        for (String groupName : timingGroupsToSync) {
            syncTimingGroupFromNe(groupName);
        }
    }

    /**
     * Method that Handles Equipment Deleted Events.
     *
     * @param deletedList The List of Deleted Events
     */
    private void handleEquipmentDeleted(final List deletedList) {
        for (Object data : deletedList) {
            EquipmentI equipment = (EquipmentI) data;
            String timingGroupName = SyncUtils.getTimingGroupName(equipment);
            if (timingGroupName != null && timingGroupName.startsWith("EQPTGRP")) {
                // A group that the model does not hold has nothing to update, so it is skipped.
                TimingGroup group = syncModel.getData(timingGroupName);
                if (group == null) {
                    continue;
                }
                Set<String> equipmentSet = group.getMemberEquipments();
                // If this equipment is the last member, or there are no members, the group is
                // removed locally; otherwise it is retrieved again to get the remaining members.
                if (equipmentSet.isEmpty()
                    || (equipmentSet.size() == 1 && equipmentSet.contains(equipment.getAID()))) {
                    syncModel.removeTimingGroup(timingGroupName);
                } else {
                    syncTimingGroupFromNe(timingGroupName);
                }
            }
        }
    }

    /**
     * Method that Handles Equipment Modified Events.
     *
     * @param modifiedList The List of Equipment Modified Events
     */
    private void handleEquipmentModified(final List modifiedList) {
        for (Object data : modifiedList) {
            EquipmentI equipment = (EquipmentI) data;
            String timingGroupName = SyncUtils.getTimingGroupName(equipment);
            if (timingGroupName != null && timingGroupName.startsWith("EQPTGRP")) {
                syncTimingGroupFromNe(timingGroupName);
            }
        }
    }

    /**
     * Method that Handles Facility Added Events.
     *
     * @param addedList The List of Added Events
     */
    private void handleFacilityAdded(final List addedList) {
        for (Object data : addedList) {
            FacilityI facility = (FacilityI) data;
            // A facility's group is found through the equipment model, unlike equipment, which
            // resolves its own.
            String timingGroupName = SyncUtils.getTimingGroupName(syncModel.getEquipmentModel(), facility);
            if (timingGroupName != null && timingGroupName.startsWith("EQPTGRP")) {
                syncTimingGroupFromNe(timingGroupName);
            }
        }
    }

    /**
     * Method that Handles Facility Attribute Changed Events.
     *
     * @param attributeChangedList The List of Attribute Changed Events
     */
    private void handleFacilityAttributeChanged(final List attributeChangedList) {
        //Ignore Facility Attribute Changes.
    }

    /**
     * Method that Handles Facility Deleted Events.
     *
     * @param deletedList The List of Deleted Events
     */
    private void handleFacilityDeleted(final List deletedList) {
        for (Object data : deletedList) {
            FacilityI facility = (FacilityI) data;
            String timingGroupName = SyncUtils.getTimingGroupName(syncModel.getEquipmentModel(), facility);
            if (timingGroupName != null && timingGroupName.startsWith("EQPTGRP")) {
                syncTimingGroupFromNe(timingGroupName);
            }
        }
    }

    /**
     * Method that Handles Facility Modified Events.
     *
     * @param modifiedList The List of Modified Events
     */
    private void handleFacilityModified(final List modifiedList) {
        //Ignore Facility Modified Events.
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.model.ModelListenerI#modelChanged(com.jalnovel.common.model.ModelI, com.jalnovel.common.model.ModelChangedI)
     */
    @Override
    public void modelChanged(final EquipmentModel model, final EquipmentModelChanged mc) {
        // Change kinds are handled in a fixed order: added, deleted, modified, then attribute
        // changes. Each kind may send its own retrieves.
        List addedList = mc.getAddedObjs();
        if (addedList != null && !addedList.isEmpty()) {
            // One event carries either facility or equipment changes, and the event's type decides
            // which handler gets every list.
            if (mc instanceof FacilityModelChanged) {
                handleFacilityAdded(addedList);
            } else {
                handleEquipmentAdded(addedList);
            }
        }
        List deletedList = mc.getDeletedObjs();
        if (deletedList != null && !deletedList.isEmpty()) {
            if (mc instanceof FacilityModelChanged) {
                handleFacilityDeleted(deletedList);
            } else {
                handleEquipmentDeleted(deletedList);
            }
        }
        List modifiedList = mc.getModifiedObjs();
        if (modifiedList != null && !modifiedList.isEmpty()) {
            if (mc instanceof FacilityModelChanged) {
                handleFacilityModified(modifiedList);
            } else {
                handleEquipmentModified(modifiedList);
            }
        }
        List attributeChangedList = mc.getAttributesChangesObjs();
        if (attributeChangedList != null && !attributeChangedList.isEmpty()) {
            if (mc instanceof FacilityModelChanged) {
                handleFacilityAttributeChanged(attributeChangedList);
            } else {
                handleEquipmentAttributeChanged(attributeChangedList);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.model.ModelListenerI#modelDisposed(com.jalnovel.common.model.ModelI, java.lang.Object)
     */
    @Override
    public void modelDisposed(final EquipmentModel model, final Object userObj) {
        //Ignore Model Disposed Events.
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.model.ModelListenerI#modelError(com.jalnovel.common.model.ModelI, java.lang.Object)
     */
    @Override
    public void modelError(final EquipmentModel model, final Object userObj) {
        //Ignore Model Error Events.
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.common.model.ModelListenerI#modelRefreshed(com.jalnovel.common.model.ModelI, java.lang.Object)
     */
    @Override
    public void modelRefreshed(final EquipmentModel model, final Object userObj) {
        //Ignore Model Refreshed Events.
    }
    
    /**
     * Method that Sends a RetrieveTimingGroup TL1 Command to the Network Element.
     *
     * @param timingGroupAid The Timing Group AID
     */
    private void syncTimingGroupFromNe(final String timingGroupAid) {
        Session session = syncModel.getSession();
        EquipmentModelI eqptModel = syncModel.getEquipmentModel();
        // Each call sends a new command. Results arrive asynchronously through the shared
        // listener, which stores the groups or removes the group on error.
        RetrieveTimingGroup command = new RetrieveTimingGroup(session, eqptModel, timingGroupAid);
        command.addCommandListener(retrieveTimingGroupListener);
        command.send();
    }
    
}
