package com.sellara.optical.viking.sync.model;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The timing groups of a network element that the synchronization models share: they are kept by
 * timing group AID, and listeners hear of each group added, modified or removed. A subclass
 * retrieves them from the network element and registers for their change reports.
 */
public abstract class CommonSyncModel {

    /**
     * Set once from the equipment model in the constructor.
     */
    protected FacilityModelI facModel;
    protected Viking session;
    protected MemberShelfModel memberShelfModel;
    protected Map<String, TimingGroup> dataMap;
    /**
     * A live read-only view of dataMap. getAllData hands it out, so callers see every later change
     * but cannot alter the model through it.
     */
    protected Map<String, TimingGroup> readOnlyDataMap;
    protected List<ModelListenerI> listeners;
    /**
     * A read-only view of the listener list, built alongside listeners in the constructor.
     */
    protected List<ModelListenerI> readOnlyListeners;
    protected EquipmentModelI eqptModel;

    /**
     * The equipment model must be non-null, because its facility model is read at once. The
     * session must be a Viking, or the cast throws ClassCastException.
     */
    protected CommonSyncModel(EquipmentModelI equipmentModel, Session session) {
        this.eqptModel = equipmentModel;
        this.facModel = eqptModel.getFacilityModel();
        this.session = (Viking) session;
        dataMap = new HashMap<String, TimingGroup>();
        // Creating an unmodifiable view of the data map and listener list is
        // done, so
        // that data is always available to consumers of this model. Model
        // changes will always be reflected in the view. This way
        // we do not have to continuously notify consumers of tab when the model
        // changes
        readOnlyDataMap = Collections.unmodifiableMap(dataMap);
        listeners = new ArrayList<ModelListenerI>();
        readOnlyListeners = Collections.unmodifiableList(listeners);
    }

    public abstract void completeSyncFromNe(ModelOperationListener listener);

    protected abstract void registerForEvents();

    protected abstract EventRequestCriteria getRequestCriteria();

    /**
     * A null listener is rejected by the assertion.
     */
    public void addModelListener(ModelListenerI listener) {
        SyncUtils.assertNonNullArguments(listener);
        // The same listener can be added more than once and would then be notified once for each
        // addition.
        listeners.add(listener);
    }

    /**
     * Clear the data from model.
     */
    public void clear() {
        // Clearing sends no notification. Callers such as the complete sync notify listeners
        // themselves.
        dataMap.clear();
    }

    /**
     * @return an unmodifiable view of the data map
     */
    public Map<String, TimingGroup> getAllData() {
        return readOnlyDataMap;
    }

    public List<TimingGroup> getAllDataAsList() {
        // A copy is returned, so later model changes do not affect it.
        return new ArrayList<TimingGroup>(dataMap.values());
    }

    /**
     * Copies the member shelves into a new list, so the caller may change the result without
     * touching the shelf model.
     */
    protected List<MemberShelf> getAllShelfNumbers() {
        List<MemberShelf> shelves = new ArrayList<MemberShelf>();
        // A missing member shelf model yields an empty list, and the latch then starts at zero.
        MemberShelfModel shelfModel = getMemberShelfModel();
        if (shelfModel != null) {
            for (MemberShelf shelf : shelfModel.getData()) {
                shelves.add(shelf);
            }
        }
        return shelves;
    }

    /**
     * Gets the {@link TimingGroup} data as {@link List} identified by the Aid(s) present in the
     * {@code timingGroupIdList}
     *
     * @param timingGroupIdList
     *            - The list of Aids of the Timing Groups needed
     * @return The {@link TimingGroup} data as {@link List} identified by the Aid(s) present in the
     *         {@code timingGroupIdList}
     */
    public List<TimingGroup> getData(List<String> timingGroupIdList) {
        // Every id must be non-null. Ids with no stored group are skipped, so the result keeps the
        // input order but may be shorter, and a repeated id yields its group twice.
        SyncUtils.assertNonNullCollectionMembers(timingGroupIdList);
        List<TimingGroup> result = new ArrayList<TimingGroup>();
        for (String key : timingGroupIdList) {
            TimingGroup data = getData(key);
            if (data != null) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Gets the {@link TimingGroup} data identified by the Timing Group Aid
     *
     * @param timingGroupId
     *            - The Aid of the Timing Group needed
     * @return The {@link TimingGroup} data identified by the Timing Group Aid
     */
    public TimingGroup getData(String timingGroupId) {
        // A null id is rejected. An unknown id returns null.
        SyncUtils.assertNonNullArguments(timingGroupId);
        return dataMap.get(timingGroupId);
    }

    public FacilityModelI getFacilityModel() {
        return facModel;
    }

    /**
     * @return the memberShelfModel
     */
    public MemberShelfModel getMemberShelfModel() {
        return memberShelfModel;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Notify all listeners of the change in the list of Timing Groups as a result of the {@code
     * notificationType} specified
     *
     * @param timingGroupList
     *            - The list of changed Timing Group objects
     * @param notificationType
     *            - The type of operation done
     */
    protected void notifyListeners(List<TimingGroup> timingGroupList, final String notificationType) {
        // An empty list produces no notification at all.
        if (!timingGroupList.isEmpty()) {
            // Listeners are called in registration order, and each one receives a fresh copy of
            // the full data alongside the changed groups.
            for (final ModelListenerI listener : listeners) {
                try {
                    switch (notificationType) {
                        case "ADD":
                            listener.dataAdded(timingGroupList, getAllDataAsList());
                            break;

                        case "MODIFY":
                            listener.dataModified(timingGroupList, getAllDataAsList());
                            break;

                        case "REMOVE":
                            listener.dataDeleted(timingGroupList, getAllDataAsList());
                            break;

                        // Only "ADD", "MODIFY" and "REMOVE" reach the listeners. Any other type is
                        // silently dropped.
                        default:
                            // All other cases, other than ADD, REMOVE and MODIFY,
                            // values are ignored and control passes to next
                            // listener.
                            break;
                    }
                }
                // Making sure that any listener throwing exception does not prevent further events from going out
                catch (Exception ex) {
                    Log.debug("Error notifying listener. Will continue with next listener", ex);
                }
            }
        }
    }

    /**
     * A listener added twice stays registered once after one removal, because List.remove drops
     * only the first occurrence.
     */
    public void removeModelListener(ModelListenerI listener) {
        SyncUtils.assertNonNullArguments(listener);
        listeners.remove(listener);

    }

    /**
     * Stores the {@link TimingGroup}s present in the {@code timingGroupList} in the model and notifies all listeners of
     * the added or modified objects
     *
     * @param timingGroupList
     *            - The list of Timing Group objects to be added to model
     */
    public void storeTimingGroup(List<TimingGroup> timingGroupList) {
        // Every member must be non-null. An empty list stores nothing and sends no notification.
        SyncUtils.assertNonNullCollectionMembers(timingGroupList);
        List<String> timingGroupNameList = new ArrayList<String>();

        for (TimingGroup group : timingGroupList) {
            timingGroupNameList.add(group.getAid());
        }

        // Existing groups must be looked up before the new ones are stored. Otherwise every group
        // would already be present and would be reported as modified.
        List<TimingGroup> existingGroupList = getData(timingGroupNameList);

        // Each put is done silently, so listeners get at most one ADD batch and one MODIFY batch
        // per call.
        for (TimingGroup data : timingGroupList) {
            // Do not notify listeners (Each put is not notified. The list of
            // added or modified Timing Groups is notified together to improve
            // performance
            storeTimingGroup(data, false);
        }
        // New groups are split by equals() against the earlier snapshot. Those that matched an
        // existing group are reported as MODIFY, and the rest are reported as ADD. For example,
        // storing A, B and C when only B existed gives ADD [A, C] and MODIFY [B].
        List<TimingGroup> addedList = new ArrayList<TimingGroup>(timingGroupList);
        List<TimingGroup> modifiedList = new ArrayList<TimingGroup>(timingGroupList);
        // retainAll and removeAll compare by equals(), so a group counts as existing only if it
        // equals the one stored earlier.
        modifiedList.retainAll(existingGroupList);
        addedList.removeAll(existingGroupList);
        if (!addedList.isEmpty()) {
            notifyListeners(addedList, "ADD");
        }
        if (!modifiedList.isEmpty()) {
            notifyListeners(modifiedList, "MODIFY");
        }
    }

    /**
     * Stores the {@link TimingGroup} data in the model and notifies all listeners of the changes
     *
     * @param timingGroup
     *            - The Timing Group object to be added to model
     */
    public void storeTimingGroup(TimingGroup timingGroup) {
        storeTimingGroup(timingGroup, true);
    }

    /**
     * Stores the {@link TimingGroup} data in the model
     *
     * @param timingGroup
     *            - The Timing Group object to be added to model
     * @param notifyListeners
     *            - True, if listeners needs to be notified about the change
     */
    private synchronized void storeTimingGroup(TimingGroup timingGroup, boolean notifyListeners) {
        SyncUtils.assertNonNullArguments(timingGroup);
        // The existing entry is looked up by getAid() but stored under getKey(). The ADD versus
        // MODIFY choice depends on the AID lookup.
        TimingGroup existingGroup = dataMap.get(timingGroup.getAid());
        // A group with the same key replaces the stored one.
        dataMap.put(timingGroup.getKey(), timingGroup);
        // Listeners always receive a list, even for a single group.
        List<TimingGroup> timingGroupList = new ArrayList<TimingGroup>(1);
        timingGroupList.add(timingGroup);
        if (notifyListeners) {
            if (existingGroup != null) {
                notifyListeners(timingGroupList, "MODIFY");
            } else {
                notifyListeners(timingGroupList, "ADD");
            }
        }
    }

    /**
     * Formats the current time with the shared SyncConstants.dateFormat. It uses the NE management
     * zone, else the display zone, else the JVM default zone.
     */
    public String getConvertedDate() {
        String formateDate;
        // Either calendar may be absent, so each time zone is read only when its calendar exists.
        TimeZone smTimeZone = CommonDateFormat.getDisplayCalendar() != null ?
                CommonDateFormat.getDisplayCalendar().getTimeZone() : null;
        TimeZone neTimeZone = session.getMgmtCalendar() != null ? session.getMgmtCalendar().getTimeZone() : null;
        // This is the current local time, which is then formatted in the chosen zone.
        Date dateSM = Calendar.getInstance().getTime();
        // The NE management time zone takes precedence, and the display time zone is used only
        // when the NE zone is unavailable. The shared format's time zone is reset on every call,
        // so each call formats in the zone it chose.
        if (null != neTimeZone) {
            SyncConstants.dateFormat.setTimeZone(neTimeZone);
        } else {
            SyncConstants.dateFormat.setTimeZone(smTimeZone != null ? smTimeZone : TimeZone.getDefault());
        }
        formateDate = SyncConstants.dateFormat.format(dateSM);
        return formateDate;
    }
}
