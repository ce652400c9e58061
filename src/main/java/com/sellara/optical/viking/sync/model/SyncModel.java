package com.sellara.optical.viking.sync.model;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.IncomingSyncStatus;
import com.sellara.optical.viking.sync.data.OutgoingSyncStatus;
import com.sellara.optical.viking.sync.data.QualityLevel;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.data.TimingReference;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import com.sellara.optical.viking.sync.tl1.ao.SyncEventDelegate;
import com.sellara.optical.viking.sync.tl1.edit.EditIncomingSyncStatus;
import com.sellara.optical.viking.sync.tl1.edit.EditOutgoingSyncStatus;
import com.sellara.optical.viking.sync.tl1.edit.EditTimingMode;
import com.sellara.optical.viking.sync.tl1.edit.EditTimingReference;
import com.sellara.optical.viking.sync.tl1.retrieve.RetrieveTimingGroup;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

public class SyncModel extends CommonSyncModel {

    private Map<String, ShelfOperationMode> bitsModeMap;
    private EquipmentModelListener equipmentModelListener;

    private volatile boolean completeSyncInProgress;

    public SyncModel(EquipmentModelI equipmentModel, Session session) {
        super(equipmentModel, session);

        // Load Shelf--->Operation Mode Map
        bitsModeMap = new HashMap<String, ShelfOperationMode>();
        final Viking vikingSession = (Viking) session;
        VikingShelfModel vikingShelfModel = (VikingShelfModel) vikingSession.getShelfModel();
        this.memberShelfModel = vikingShelfModel.getMemberShelfModel();
        Set<MemberShelf> allShelves = memberShelfModel.getData();
        for (MemberShelf shelf : allShelves) {
            String bitsMode = shelf.getPropertyString("BITSMODE");

            /*
             * If for some shelf the BITSMODE is not found, put it as unknown
             */
            if (bitsMode == null) {
                Log.debug("BITSMODE not availabel for shelf " + shelf.getShelfNumber() + ", Setting as Unknown...");
                bitsMode = "UNKNOWN";
            }

            String shelfNumber = String.valueOf(shelf.getShelfNumber());

            // The mode strings map exactly to the enum, and any other value, including the
            // substituted "UNKNOWN", becomes UNKNOWN.
            switch (bitsMode) {
                case "SONET":
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.SONET);
                    break;

                case "SDH":
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.SDH);
                    break;

                case "SDHJ":
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.SDHJ);
                    break;

                default:
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.UNKNOWN);
                    break;

            }
        }
        this.memberShelfModel = vikingShelfModel.getMemberShelfModel();

        // Perform a silent complete sync with the NE. Any issues will only
        // be logged and not propagated
        completeSyncFromNe(null);
        // Register for events
        registerForEvents();

        // Register for model listener of Equipment Model
        equipmentModelListener = new EquipmentModelListener(this);
        // The equipment model listener is registered last, after the data has been requested.
        this.eqptModel.addModelListener(equipmentModelListener);
    }

    /**
     * <p>
     * Triggers a sync that performs a complete refresh of all the data.
     *
     * <br>
     * Will clear existing data and replace it with data obtained from the NE. Thus all unsaved data
     * will be cleared.
     * <p/>
     *
     * @param listener
     *            - Listener to notify when a complete sync is done. Can be null, in that case, will only log
     *            errors, if any.
     */
    @Override
    public void completeSyncFromNe(final ModelOperationListener listener) {

        // When a complete sync is already running, the new caller's listener is told the operation
        // completed at once. It is not told when the running sync actually ends, and no second
        // retrieval is started.
        if (completeSyncInProgress) {
            if (listener != null) {
                listener.operationCompleted();
            }
            return;
        }

        // This flag is volatile because the TL1 callbacks that clear it may run on a different
        // thread from the caller that sets it.
        completeSyncInProgress = true;

        // The snapshot must be taken before clear(). Listeners are then sent a REMOVE for every
        // group the model held, so views built from this model are emptied before the fresh data
        // arrives.
        List<TimingGroup> allData = getAllDataAsList();
        // Clear all data from model irrespective of whether it is saved or not
        clear();
        // Notify listeners
        if (!allData.isEmpty()) {
            notifyListeners(allData, "REMOVE");
        }

        List<MemberShelf> shelves = getAllShelfNumbers();
        if (shelves.isEmpty()) {
            completeSyncInProgress = false;
            if (listener != null) {
                listener.operationCompleted();
            }
            return;
        }
        // counter for keeping track of Timing Group retrievals
        final CountDownLatch latch = new CountDownLatch(shelves.size());
        // Errors if any, during retrieval
        final List<String> errors = new ArrayList<String>();

        for (MemberShelf shelf : shelves) {
            int shelfNumber = shelf.getShelfNumber();
            // The retrieval AID covers all timing groups of one shelf. For example, shelf 3 gives
            // "SHELF-3-ALL".
            String timingGroupAid = "SHELF-" + shelfNumber + "-ALL";

            // Perform retrieval of Timing Group
            RetrieveTimingGroup command = new RetrieveTimingGroup(this.session, this.eqptModel, timingGroupAid);
            command.addCommandListener(new TL1CommandListener<Map<String, TimingGroup>>() {

                @Override
                public void handleTL1Complete(Map<String, TimingGroup> data) {
                    List<TimingGroup> timingGroupList = new ArrayList<TimingGroup>(data.values());
                    // Each shelf's groups are stored as they arrive, so listeners get ADD or
                    // MODIFY notifications per shelf rather than once at the end.
                    storeTimingGroup(timingGroupList);
                    finish();
                }

                @Override
                public void handleTL1Error(String error, Object userData) {
                    Log.error("Error while retrieveing timing group for " + SyncUtils.getStringValue(userData)
                            + ". Error: " + error);
                    errors.add(error);
                    finish();
                }

                // Counts this shelf down; the last one reports completed, or failed with the
                // errors of all shelves, and clears the in-progress flag.
                private void finish() {
                    latch.countDown();
                    if (latch.getCount() == 0) {
                        if (listener != null) {
                            if (errors.isEmpty()) {
                                listener.operationCompleted();
                            } else {
                                listener.operationFailed(errors.toArray(new String[] {}));
                            }
                        }
                        completeSyncInProgress = false;
                    }
                }
            });
            command.send();
        }
    }

    /**
     * Returns true if the Timing Group identified by the AID is available in this model
     *
     * @param timingGroupId
     *            - Aid of the Timing Group being checked
     * @return - True if the Timing Group identified by the AID is available in this model
     */
    public boolean containsTimingGroup(String timingGroupId) {
        SyncUtils.assertNonNullArguments(timingGroupId);
        return dataMap.containsKey(timingGroupId);
    }

    /**
     * @return an unmodifiable reference to the list of model listeners
     */
    public List<ModelListenerI> getAllModelListener() {
        return readOnlyListeners;
    }

    public List<String> getAllTimingGroupIds() {
        return new ArrayList<String>(dataMap.keySet());
    }

    public final ShelfOperationMode getBitsMode(String shelfNumber) {
        ShelfOperationMode mode = bitsModeMap.get(shelfNumber);

        // Shelves not seen at construction or in an update report UNKNOWN rather than null.
        if (mode == null) {
            mode = ShelfOperationMode.UNKNOWN;
        }

        return mode;
    }

    /**
     * @return the equipmentModel
     */
    public EquipmentModelI getEquipmentModel() {
        return eqptModel;
    }

    // Event handling code
    /**
     * List of Auto events that needs to be listened to
     */
    private static final String[] COMMANDS = { "STCHG-TMREFIN", "SET-TMREFIN", "SET-TMG", "SET-SYNCSTIN",
            "SET-SYNCSTOUT", "ENT-EQPT", "DLT-EQPT", "ED-SYS", "ENT-EQPTGRP", "SET-EQPTGRP" };

    private static final String EVENT_CODE = "REPT DBCHG";

    @Override
    protected EventRequestCriteria getRequestCriteria() {
        EventRequestCriteria requestCriteria = new EventRequestCriteria();
        requestCriteria.setReptType(EVENT_CODE);
        requestCriteria.setKeys(COMMANDS);
        requestCriteria.setCaller(this);
        requestCriteria.setParser(DBCHGEventParser.class);
        return requestCriteria;
    }

    /**
     * Modifies the attributes of the Incoming Sync Status
     *
     * @param original
     *            - The original Incoming Sync Status
     * @param modified
     *            - The modified Incoming Sync Status
     * @return - The error string if any error occurs during this operation
     */
    public String modifyIncomingSyncStatus(IncomingSyncStatus original, final IncomingSyncStatus modified) {
        SyncUtils.assertNonNullArguments(original, modified);
        if (!original.getAid().equals(modified.getAid())) {
            throw new IllegalArgumentException(
                    "Facility Aid for the original and modified"
                    + " Incoming Sync Status Objects must be same.\n Original: "
                            + original.getAid() + "\n Modified: " + modified.getAid());
        }
        // Only the attributes that differ between the two objects are sent in the edit command.
        Map<String, String> modifiedParams = SyncUtils.getModifiedParamsAsMap(original, modified);

        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        // If nothing differs between original and modified, no command is sent and null is
        // returned.
        if (!modifiedParams.isEmpty()) {
            EditIncomingSyncStatus command = new EditIncomingSyncStatus(this.session, modified.getAid(),
                    modifiedParams);
            // This thread blocks on the latch until the reply arrives, so the reply is delivered
            // off the AWT thread.
            command.replyInAwt = false;
            command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {

                @Override
                public void handleTL1Error(String error, Object userData) {
                    // Only one error is expected, since the latch releases after the first
                    // callback. Index 0 is what the method returns.
                    errors.add(0, error);
                    latch.countDown();
                }

                @Override
                public void handleTL1Complete(Map<String, Response> data) {
                    latch.countDown();
                }
            });
            command.send();
            try {
                // If the wait is interrupted, the error list may still be empty, and the method
                // then returns null as if the edit had succeeded.
                latch.await();
            } catch (InterruptedException ex) {
                Log.debug(
                        "Exception encountered while waiting for countdown on latch while executing ED-SYNCSTIN for "
                                + SyncUtils.getStringValue(original.getAid()));
            }
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     * Modifies the attributes of the Outgoing Sync Status
     *
     * @param original
     *            - The original Outgoing Sync Status
     * @param modified
     *            - The modified Outgoing Sync Status
     * @return - The error string if any error occurs during this operation
     */
    public String modifyOutgoingSyncStatus(OutgoingSyncStatus original, final OutgoingSyncStatus modified) {
        SyncUtils.assertNonNullArguments(original, modified);
        if (!original.getAid().equals(modified.getAid())) {
            throw new IllegalArgumentException(
                    "Facility Aid for the original and modified"
                            + " Outgoing Sync Status Objects must be same.\n Original: "
                            + original.getAid() + "\n Modified: " + modified.getAid());
        }
        Map<String, String> modifiedParams = SyncUtils.getModifiedParamsAsMap(original, modified);

        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        if (!modifiedParams.isEmpty()) {
            // The same blocking pattern as the incoming edit applies here. The latch is released
            // by either callback, and the first error is returned.
            EditOutgoingSyncStatus command = new EditOutgoingSyncStatus(this.session, modified.getAid(),
                    modifiedParams);
            command.replyInAwt = false;
            command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {

                @Override
                public void handleTL1Error(String error, Object userData) {
                    errors.add(0, error);
                    latch.countDown();
                }

                @Override
                public void handleTL1Complete(Map<String, Response> data) {
                    latch.countDown();
                }
            });
            command.send();
            try {
                latch.await();
            } catch (InterruptedException ex) {
                Log.debug(
                        "Exception encountered while waiting for countdown on latch while executing ED-SYNCSTOUT for "
                                + SyncUtils.getStringValue(original.getAid()));
            }
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     * Modifies the attributes of the Timing Mode
     *
     * @param timingGroupAid
     *            - The Aid of the Timing Group
     * @param original
     *            - The original Timing Mode
     * @param modified
     *            - The modified Timing Mode
     * @return - The error string if any error occurs during this operation
     */
    public String modifyTimingMode(String timingGroupAid, TimingMode original, TimingMode modified) {
        SyncUtils.assertNonNullArguments(original, modified);

        Map<String, String> modifiedParams = SyncUtils.getModifiedParamsAsMap(original, modified);

        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        if (!modifiedParams.isEmpty()) {
            // Unlike the other edits, the AIDs of original and modified are not compared here. The
            // caller supplies the timing group AID separately.
            EditTimingMode command = new EditTimingMode(this.session, timingGroupAid, modifiedParams);
            command.replyInAwt = false;
            command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {

                @Override
                public void handleTL1Error(String error, Object userData) {
                    errors.add(0, error);
                    latch.countDown();
                }

                @Override
                public void handleTL1Complete(Map<String, Response> data) {
                    latch.countDown();
                }
            });
            command.send();
            try {
                latch.await();
            } catch (InterruptedException ex) {
                Log.debug("Exception encountered while waiting for countdown on latch while executing ED-TMG-MODE for "
                        + SyncUtils.getStringValue(timingGroupAid));
            }
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    /**
     * Modifies the attributes of the Timing Reference
     *
     * @param original
     *            - The original Timing Reference
     * @param modified
     *            - The modified Timing Reference
     * @return - The error string if any error occurs during this operation
     */
    public String modifyTimingReference(TimingReference original, final TimingReference modified) {
        SyncUtils.assertNonNullArguments(original, modified);

        if (!original.getAid().equals(modified.getAid())) {
            throw new IllegalArgumentException(
                    "Timing Groups for the original and modified"
                            + " Timing Reference Objects must be same.\n Original: "
                            + original.getAid() + "\n Modified: " + modified.getAid());
        }
        Map<String, String> modifiedParams = SyncUtils.getModifiedParamsAsMap(original, modified);

        final List<String> errors = new ArrayList<String>(1);
        final CountDownLatch latch = new CountDownLatch(1);
        if (!modifiedParams.isEmpty()) {
            // The same blocking pattern applies here: either callback releases the latch, and the
            // first error is returned.
            EditTimingReference command = new EditTimingReference(this.session, modified.getAid(), modifiedParams);
            command.replyInAwt = false;
            command.addCommandListener(new TL1CommandListener<Map<String, Response>>() {

                @Override
                public void handleTL1Error(String error, Object userData) {
                    errors.add(0, error);
                    latch.countDown();
                }

                @Override
                public void handleTL1Complete(Map<String, Response> data) {
                    latch.countDown();
                }
            });
            command.send();
            try {
                latch.await();
            } catch (InterruptedException ex) {
                Log.debug(
                        "Exception encountered while waiting for countdown on latch while executing ED-TMREFIN for "
                                + SyncUtils.getStringValue(original.getAid()));
            }
        }
        if (!errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }

    @Override
    protected void registerForEvents() {
        final Viking vikingSession = session;

        VikingShelfModel vikingShelfModel = (VikingShelfModel) vikingSession.getShelfModel();
        AutoEventHandler autoEventHandler = vikingShelfModel.getAutoEventHandler();

        // The delegate class handles matching events, and the criteria name this model as the
        // caller.
        autoEventHandler.registerForEvents(SyncEventDelegate.class, getRequestCriteria());
    }

    /**
     * Removes the {@link TimingGroup} data identified by the Aids present in the {@code timingGroupIdList} from the
     * model and notifies all listeners of the deleted objects
     *
     * @param timingGroupIdList
     *            - The Aids of the Timing Groups to be removed
     * @return The list of Timing Groups removed from the model
     */
    public List<TimingGroup> removeTimingGroup(List<String> timingGroupIdList) {
        // Every removal is done silently, then one REMOVE batch is sent. AIDs not present are
        // skipped.
        SyncUtils.assertNonNullCollectionMembers(timingGroupIdList);
        List<TimingGroup> removedList = new ArrayList<TimingGroup>();
        for (String key : timingGroupIdList) {
            // Do not notify listeners (Each remove is not notified. The list of
            // removed Timing Groups is notified together to improve performance
            TimingGroup removedData = removeTimingGroup(key, false);
            if (removedData != null) {
                removedList.add(removedData);
            }
        }
        notifyListeners(removedList, "REMOVE");
        return removedList;
    }

    /**
     * Removes the {@link TimingGroup} data identified by the Aid from the model and notifies all listeners of the
     * deleted object
     *
     * @param timingGroupId
     *            - The Aid of the Timing Group to be removed
     * @return the deleted Timing Group. Null if the Timing Group identified by the {@code timingGroupId} is not present
     *         in the model
     */
    public TimingGroup removeTimingGroup(String timingGroupId) {
        return removeTimingGroup(timingGroupId, true);
    }

    /**
     * Removes the {@link TimingGroup} data corresponding to the Timing Group identified by the Aid from the model
     *
     * @param timingGroupId
     *            - The Aid of the Timing Group to be removed
     * @param notifyListeners
     *            - True, if listeners needs to be notified about the removal event
     * @return the deleted Timing Group. Null if the Timing Group identified by the {@code timingGroupId} is not present
     *         in the model
     */
    public synchronized TimingGroup removeTimingGroup(String timingGroupId, boolean notifyListeners) {
        SyncUtils.assertNonNullArguments(timingGroupId);
        // Listeners are notified only when something was actually removed.
        TimingGroup removedGroup = dataMap.remove(timingGroupId);
        if (removedGroup != null) {
            List<TimingGroup> removedList = new ArrayList<TimingGroup>(1);
            removedList.add(removedGroup);
            if (notifyListeners) {
                notifyListeners(removedList, "REMOVE");
            }
        }
        return removedGroup;
    }

    /**
     * Updates the Bits Mode for the specified Shelf Number
     *
     * @param shelfNumber
     *            - The specified Shelf Number
     * @param bitsMode
     *            - The new BITS Mode for the specified Shelf
     */
    public void updateBitsMode(String shelfNumber, String bitsMode) {
        // A null mode leaves the stored mode for the shelf unchanged. Any unrecognised value is
        // stored as UNKNOWN.
        if (bitsMode != null) {
            switch (bitsMode) {
                case "SONET":
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.SONET);
                    break;

                case "SDH":
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.SDH);
                    break;

                case "SDHJ":
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.SDHJ);
                    break;

                default:
                    bitsModeMap.put(shelfNumber, ShelfOperationMode.UNKNOWN);
                    break;

            }
        }

        // All groups are reported as modified, even when bitsMode is null and no mode was changed,
        // so that views depending on the shelf mode refresh.
        notifyListeners(getAllDataAsList(), "MODIFY");
    }

    /**
     * Updates the Incoming Sync Status Dus Override and Quality Level for the specified Facility
     *
     * @param facilityAid
     *            - The specified Facility Aid
     * @param dusOverride
     *            - The new Incoming Sync Status Dus Override
     * @param qualityLevel
     *            - The new Incoming Sync Status Quality Level
     */
    public void updateIncomingSyncStatus(String facilityAid, String dusOverride, String qualityLevel) {
        Collection<TimingGroup> allTimingGroup = dataMap.values();
        for (TimingGroup group : allTimingGroup) {
            if (group.getIncomingSyncStatusMap().containsKey(facilityAid)) {
                IncomingSyncStatus original = group.getIncomingSyncStatusMap().get(facilityAid);
                // An empty or blank value means "keep the current value". The parameter is
                // overwritten with the existing override, so the rebuilt status keeps it.
                if (dusOverride == null || dusOverride.trim().isEmpty()) {
                    dusOverride = original.getOverride().getValue();
                }
                // The same rule applies to quality: blank keeps the existing quality level.
                if (qualityLevel == null || qualityLevel.trim().isEmpty()) {
                    qualityLevel = original.getQuality().getValue();
                }
                // A new status object replaces the old one in the group's map rather than
                // modifying it in place.
                IncomingSyncStatus status = new IncomingSyncStatus(group.getAid(), facilityAid, dusOverride,
                        qualityLevel);
                group.getIncomingSyncStatusMap().put(facilityAid, status);
                TimingReference reference = group.getTimingReference();
                // Each of the four reference slots that points at this facility gets a new entry
                // carrying the updated quality level. All other fields of the entry are copied
                // from the current one.
                TimingReference.ReferenceInfoEntry entry = reference
                        .getReference(TimingReference.ReferenceIndex.FIRST);
                if (entry.getAid().equals(facilityAid)) {
                    TimingReference.ReferenceInfoEntry newEntry = new TimingReference.ReferenceInfoEntry(group.getAid(),
                            facilityAid, entry.getSecondaryState(), entry.getSyncStatus(),
                            entry.getSyncStatusOverride(), QualityLevel.fromString(qualityLevel),
                            TimingReference.ReferenceIndex.FIRST);
                    reference.addReference(newEntry);
                }
                entry = reference.getReference(TimingReference.ReferenceIndex.SECOND);
                if (entry.getAid().equals(facilityAid)) {
                    TimingReference.ReferenceInfoEntry newEntry = new TimingReference.ReferenceInfoEntry(group.getAid(),
                            facilityAid, entry.getSecondaryState(), entry.getSyncStatus(),
                            entry.getSyncStatusOverride(), QualityLevel.fromString(qualityLevel),
                            TimingReference.ReferenceIndex.SECOND);
                    reference.addReference(newEntry);
                }
                entry = reference.getReference(TimingReference.ReferenceIndex.THIRD);
                if (entry.getAid().equals(facilityAid)) {
                    TimingReference.ReferenceInfoEntry newEntry = new TimingReference.ReferenceInfoEntry(group.getAid(),
                            facilityAid, entry.getSecondaryState(), entry.getSyncStatus(),
                            entry.getSyncStatusOverride(), QualityLevel.fromString(qualityLevel),
                            TimingReference.ReferenceIndex.THIRD);
                    reference.addReference(newEntry);
                }
                entry = reference.getReference(TimingReference.ReferenceIndex.FOURTH);
                if (entry.getAid().equals(facilityAid)) {
                    TimingReference.ReferenceInfoEntry newEntry = new TimingReference.ReferenceInfoEntry(group.getAid(),
                            facilityAid, entry.getSecondaryState(), entry.getSyncStatus(),
                            entry.getSyncStatusOverride(), QualityLevel.fromString(qualityLevel),
                            TimingReference.ReferenceIndex.FOURTH);
                    reference.addReference(newEntry);
                }
                List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
                modifiedList.add(group);
                notifyListeners(modifiedList, "MODIFY");
                // There will be only one TimingGroup whose Incoming Sync Status Map will contain the given facilityAid
                // hence, breaking
                break;
            }
        }
    }

    /**
     * Updates the Outgoing Sync Status Transmit SSM and Quality Level for the specified Facility
     *
     * @param facilityAid
     *            - The specified Facility Aid
     * @param ssmTransmit
     *            - The new Outgoing Sync Status Transmitted SSM
     * @param qualityLevel
     *            - The new Outgoing Sync Status Quality Level
     */
    public void updateOutgoingSyncStatus(String facilityAid, String ssmTransmit, String qualityLevel) {
        Collection<TimingGroup> allTimingGroup = dataMap.values();
        for (TimingGroup group : allTimingGroup) {
            if (group.getOutgoingSyncStatusMap().containsKey(facilityAid)) {
                OutgoingSyncStatus original = group.getOutgoingSyncStatusMap().get(facilityAid);
                // A blank transmitted SSM or quality keeps the value from the existing outgoing
                // status.
                if (ssmTransmit == null || ssmTransmit.trim().isEmpty()) {
                    ssmTransmit = original.getTransmittedSSM().getValue();
                }
                if (qualityLevel == null || qualityLevel.trim().isEmpty()) {
                    qualityLevel = original.getQuality().getValue();
                }
                OutgoingSyncStatus status = new OutgoingSyncStatus(group.getAid(), facilityAid, ssmTransmit,
                        qualityLevel);
                group.getOutgoingSyncStatusMap().put(facilityAid, status);
                // There will be only one TimingGroup whose Outgoing Sync Status Map will contain the given facilityAid
                // hence, breaking
                List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
                modifiedList.add(group);
                notifyListeners(modifiedList, "MODIFY");
                break;
            }
        }
    }

    /**
     * Updates the Timing Mode for the specified Timing Group
     *
     * @param timingGroupAid
     *            - The specified Timing Group Aid
     * @param mode
     *            - The new TimingMode
     */
    public void updateTimingMode(String timingGroupAid, TimingMode mode) {
        TimingGroup group = dataMap.get(timingGroupAid);
        // An unknown timing group AID is ignored and produces no notification.
        if (group != null) {
            group.getTimingMode().setTimingMode(mode);
            List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
            modifiedList.add(group);
            notifyListeners(modifiedList, "MODIFY");
        }
    }

    /**
     * Updates the TimingReference for a specified Timing Group
     *
     * @param timingGroupAid
     *            - The Aid of the Timing Group
     * @param reference
     *            - The new Timing Reference
     */
    public void updateTimingReference(String timingGroupAid, TimingReference reference) {
        TimingGroup group = dataMap.get(timingGroupAid);
        // An unknown timing group AID is ignored. Otherwise the group's reference is replaced and
        // a MODIFY is sent.
        if (group != null) {
            group.setTimingReference(reference);
            List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
            modifiedList.add(group);
            notifyListeners(modifiedList, "MODIFY");
        }
    }

    /**
     * Gets the timing group that has the given equipment as a member
     *
     * @param equipment
     *            - Member Equipment
     * @return the timing group containing the equipment, or null if none does
     */
    public TimingGroup getTimingGroupForMemberEquipment(EquipmentI equipment) {
        String equipmentAid = equipment.getAID();
        for (TimingGroup group : dataMap.values()) {
            Set<String> equipmentSet = group.getMemberEquipments();
            // The first group listing the equipment AID is returned. Iteration order of the map is
            // not defined.
            if (equipmentSet.contains(equipmentAid)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Removes the equipment from the Timing group
     *
     * @param timingGroupAid
     *            - AID of the Timing Group to be removed from
     * @param equipment
     *            - Member Equipment
     */
    public void removeEquipmentFromTimingGroup(String timingGroupAid, EquipmentI equipment) {
        // The equipment ID is split into shelf, slot, sub-slot, port and sub-port, so that member
        // facilities on the same position can be found.
        VikingId equipmentId = (VikingId) equipment.getId();
        int equipmentShelf = equipmentId.getShelfNumber();
        int equipmentSlot = equipmentId.getSlot();
        int equipmentSubSlot = equipmentId.getSubSlotForRelease11AndAbove();
        int equipmentPort = equipmentId.getPort();
        int equipmentSubPort = equipmentId.getSubPort();
        TimingGroup group = dataMap.get(timingGroupAid);
        if (group != null) {
            Set<String> equipmentSet = group.getMemberEquipments();
            // Facilities are pruned and listeners notified only when the equipment really was a
            // member of the group.
            if (equipmentSet.remove(equipment.getAID())) {
                Set<String> facilitySet = group.getMemberFacilities();
                Iterator<String> facilityIterator = facilitySet.iterator();
                while (facilityIterator.hasNext()) {
                    String facilityAid = facilityIterator.next();
                    // The facility AID is parsed into the same five coordinates as the equipment.
                    VikingId facilityId = new VikingId(facilityAid, false, true);
                    int facilityShelf = facilityId.getShelfNumber();
                    int facilitySlot = facilityId.getSlot();
                    int facilitySubSlot = facilityId.getSubSlotForRelease11AndAbove();
                    int facilityPort = facilityId.getPort();
                    int facilitySubPort = facilityId.getSubPort();
                    // A facility is removed only when all five coordinates match. For example,
                    // shelf 1, slot 4, port 2 does not match shelf 1, slot 4, port 3.
                    if (equipmentShelf == facilityShelf && equipmentSlot == facilitySlot
                            && equipmentSubSlot == facilitySubSlot
                            && equipmentPort == facilityPort
                            && equipmentSubPort == facilitySubPort) {
                        // Removing through the iterator is what allows the set to be changed
                        // during the loop without a ConcurrentModificationException.
                        facilityIterator.remove();
                    }
                }
                List<TimingGroup> modifiedList = new ArrayList<TimingGroup>();
                modifiedList.add(group);
                notifyListeners(modifiedList, "MODIFY");
            }
        }
    }
}
