/*
 * Keeps per-key counts of critical, major, minor and warning alarms for circuit pack views, split
 * by shelf. The instance built with the public constructor listens to the alarms model and acts as
 * a dispatcher. It forwards each changed alarm to a lazily created model for that alarm's shelf
 * and splits a full refresh by shelf. Listener registration and count reads go to the shelf model
 * chosen by an explicit id or by the session's shelf. Each shelf model holds keys such as an alarm
 * class, "slot", "slot-port", a sub slot key or SHELF; it computes them from its own shelf's
 * alarms when a listener first asks, then adjusts them as alarms are raised or cleared.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.AlarmId;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCountsListener;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCountsModel;
import com.jalnovel.tnui.app.alarms.DetailedCountInfo;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class VikingCircuitPackCountsModel extends DetailedAlarmCountsModel
        implements AlarmListener
{
    /**
     * Viking specific class keys and key building strings.
     */
    public static final String COM = "COM";
    public static final String ENV = "ENV";
    public static final String FAC = "FAC";
    public static final String DSM = "DSM";
    public static final String DOC = "DOC";
    public static final String OTS = "OTS";
    public static final String SHELF = "SHELF";

    public static final String OPEN_BRACKET = "(";
    public static final String CLOSE_BRACKET = ")";
    public static final String DASH = "-";

    /**
     * Shared by the top-level model and every shelf model it creates; it supplies the full alarm
     * list for recalculation and the session whose shelf id picks the default shelf model.
     */
    protected AlarmsModel dataModel;

    /**
     * Shelf id to shelf model, filled on first use by getShelfCountsModel; the top-level model
     * forwards events and refreshes to these entries.
     */
    protected final Map<Integer, VikingCircuitPackCountsModel> shelfCounts;

    /**
     * Integer.MAX_VALUE marks the top-level dispatcher; a shelf model holds its real shelf id and
     * uses it to filter the alarm list and to stop forwarding events any further.
     */
    private final int shelfId;

    /**
     * A value of 0 means none: a search key with port 0 matches any alarm port, and an alarm with
     * sub slot 0 skips the sub slot key.
     */
    public static final int NO_PORT_DEFINED = 0;

    /**
     * Only this constructor subscribes to the alarms model, so shelf models built by the protected
     * one receive events solely by forwarding from here.
     */
    public VikingCircuitPackCountsModel(AlarmsModel dataModel) {
        this(dataModel, Integer.MAX_VALUE);
        dataModel.addAlarmListener(this);
    }

    /**
     * Builds a shelf model that shares the alarms model but does not register with it as a
     * listener.
     */
    protected VikingCircuitPackCountsModel(AlarmsModel dataModel, int newShelfId) {
        this.dataModel = dataModel;
        this.shelfId = newShelfId;
        this.shelfCounts = new HashMap<Integer, VikingCircuitPackCountsModel>();
    }

    /**
     * Applies one raised or cleared alarm incrementally. An alarm for another shelf is first
     * passed to that shelf's model (created if absent), and this model still goes on to update its
     * own matching entries. It updates SHELF, then either the alarm class key for class-type
     * alarms or the slot-level keys below. Keys with no entry are skipped, so only watched keys
     * are kept current.
     */
    @Override
    public void alarmModelChanged(TL1Event newAlarm)
    {
        AlarmId aId = (AlarmId) ((VikingAlarm) newAlarm).getValue("almId");
        // An event with no alarm id cannot be placed on a shelf or key and is ignored.
        if (aId == null)
        {
            return;
        }
        // In the shelf model the ids are equal, so forwarding stops after one level.
        if (aId.getShelfId() != shelfId) {
            VikingCircuitPackCountsModel subModel = getShelfCountsModel(aId.getShelfId());
            subModel.alarmModelChanged(newAlarm);
        }
        if (counts.get(SHELF) != null) {
            VikingDetailedCountInfo countInfo = (VikingDetailedCountInfo) counts.get(SHELF);
            updateCounts(newAlarm, countInfo);
        }
        if (isClassType(newAlarm)) {
            DetailedCountInfo countInfo = (VikingDetailedCountInfo) counts.get(aId.getAlarmClass());
            if (countInfo != null) {
                updateCounts(newAlarm, countInfo);
            }
        } else {
            // Slot level
            if (aId.getHLinkId() == null)
            {
                // Without an HLINK the alarm updates its exact "slot-port" key, e.g. slot 3 port 2
                // gives "3-2", and then the whole-slot key "3".
                DetailedCountInfo countInfo = (VikingDetailedCountInfo) counts
                        .get(getSlotPortKeyString(aId.getSlot(), aId.getPort()));
                if (countInfo != null)
                {
                    updateCounts(newAlarm, countInfo);
                }
                countInfo = (VikingDetailedCountInfo) counts.get(Integer.toString(aId.getSlot()));
                if (countInfo != null)
                {
                    updateCounts(newAlarm, countInfo);
                }
                // Sub slot level
                if(aId.getSubSlotForRelease11AndAbove()!=NO_PORT_DEFINED) { //we have a subslot
                    // Sub slot key from getSubSlotKeyString; e.g. shelf 1, slot 4, sub slot 2
                    // gives "TYPE-1-4S2".
                    countInfo = (VikingDetailedCountInfo) counts
                            .get(getSubSlotKeyString(Integer.toString(aId.getShelfId()), Integer.toString(aId.getSlot()), Integer.toString(aId.getSubSlotForRelease11AndAbove())));
                    if (countInfo != null)
                    {
                        updateCounts(newAlarm, countInfo);
                    }
                }
    
            } else {
                // With an HLINK, the slot-port and slot keys are built from the HLINK's own slot
                // and port rather than from the alarm's slot.
                DetailedCountInfo countInfo = (VikingDetailedCountInfo) counts
                        .get(getSlotPortKeyString(aId.getHLinkId().getSlot(), aId.getHLinkId()
                                .getPort()));
                if (countInfo != null)
                {
                    updateCounts(newAlarm, countInfo);
                }
                countInfo = (VikingDetailedCountInfo) counts
                        .get(Integer.toString(aId.getHLinkId().getSlot()));
                if (countInfo != null)
                {
                    updateCounts(newAlarm, countInfo);
                }
                // The third key joins the alarm's own slot, a dash and its HLINK TL1 text.
                StringBuffer matchStr = new StringBuffer();
                matchStr.append(aId.getSlot()).append('-');
                matchStr.append(aId.getHLinkTL1());
                countInfo = (DetailedCountInfo) counts.get(matchStr.toString());
                if (countInfo != null)
                {
                    updateCounts(newAlarm, countInfo);
                }
            }
        }

    }

    /**
     * Formats "slot-port", e.g. 3 and 2 give "3-2"; a port of 0 gives "3-0".
     */
    private String getSlotPortKeyString(int slot, int port)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(slot).append(DASH).append(port);
        return sb.toString();
	}
	/**
	 * This key name will have the format TYPE-SHELFNUMBER-SLOTNUMBERSXX
	 * @param shelfNumber shelf number
	 * @param slotNumber slot number
	 * @param subSlotNumber sub slot number
	 * @return the key name
	 */
	private String getSubSlotKeyString(String shelfNumber, String slotNumber, String subSlotNumber) {
		StringBuilder sb = new StringBuilder();
		sb.append("TYPE").append(DASH).append(shelfNumber).append(DASH).append(slotNumber)
				.append("S").append(subSlotNumber);
		return sb.toString();
	}

	/**
	 * Resets every count entry of this model to zero, then does the same in every shelf model;
	 * entries and their listeners stay in place, so a later refresh can refill them.
	 */
	@Override
    public void alarmModelError()
    {
        Enumeration countsList = counts.elements();
        int[] zeros = new int[] { 0, 0, 0, 0 };
        while (countsList.hasMoreElements())
        {
            VikingDetailedCountInfo countInfo = (VikingDetailedCountInfo) countsList.nextElement();
            countInfo.setCounts(zeros);
        }
        // Wipe any other refs to shelves
        for (VikingCircuitPackCountsModel currentSubModel : shelfCounts.values()) {
            currentSubModel.alarmModelError();
        }
    }

    @Override
    public void alarmModelRefreshed(TL1EventList alarmList, String updateTime)
    {
        // The top-level model splits the alarms by shelf and hands them to
        // the shelf models; a shelf model recalculates its own counts.
        if (shelfId == Integer.MAX_VALUE) {
            // Alarms are grouped by shelf id so that each shelf model recalculates from its own
            // alarms only. A known shelf that has no alarms in this list recalculates from an
            // empty list.
            Map<Integer, TL1EventList> eventMap = new HashMap<Integer, TL1EventList>();
            Enumeration alarmEnum = alarmList.elements();
            while (alarmEnum.hasMoreElements()) {
                TL1Event currentAlarm = (TL1Event) alarmEnum.nextElement();
                AlarmId aId = (AlarmId) currentAlarm.getValue("almId");
                TL1EventList currentEventList = eventMap.get(aId.getShelfId());
                if (currentEventList == null) {
                    currentEventList = new TL1EventList();
                    eventMap.put(aId.getShelfId(), currentEventList);
                }
                currentEventList.put(currentAlarm);
            }
            for (Integer knownShelf : shelfCounts.keySet()) {
                if (!eventMap.containsKey(knownShelf)) {
                    eventMap.put(knownShelf, new TL1EventList());
                }
            }
            // A shelf seen for the first time gets a new model from getShelfCountsModel; it holds
            // no keys yet, so its refresh computes nothing.
            for (Integer shelfKey : eventMap.keySet()) {
                int shelfId = shelfKey.intValue();
                // This local shelfId shadows the field; the top-level model's own field stays
                // Integer.MAX_VALUE.
                VikingCircuitPackCountsModel subModel = getShelfCountsModel(shelfId);
                subModel.alarmModelRefreshed(eventMap.get(shelfId), updateTime);
            }
        } else {
            // Shelf model: each held key is recomputed from scratch from the given list, replacing
            // the incremental counts, with the field for each key chosen by getField.
            Enumeration countsList = counts.elements();
            while (countsList.hasMoreElements())
            {
                DetailedCountInfo countInfo = (VikingDetailedCountInfo) countsList.nextElement();
                String field = getField(countInfo.getKey());
                countInfo.setCounts(calculateCountsByKey(countInfo.getKey(), field, alarmList));
            }
        }
    }

    /**
     * Computes a key's counts from scratch using only the alarms on this model's shelf;
     * addListener calls it when it creates an entry.
     */
    @Override
	public void calculateCounts(String key, DetailedCountInfo countInfo) {
		String field = getField(countInfo.getKey());
		countInfo.setCounts(calculateCountsByKey(key, field, getFilteredEventList()));
	}

    /**
     * Returns {critical, major, minor, warning} counts for the alarms in the list that match
     * searchKey. SHELF matches every alarm. With the aid field and a non-class alarm, the key is
     * parsed into an Id and compared by slot, sub slot, HLINK and port. Otherwise the key is
     * compared to the alarm class, so a class alarm counts toward a key only when the key text
     * equals its class.
     */
    private int[] calculateCountsByKey(String searchKey, String field, TL1EventList eventList)
    {
        Enumeration alarms = eventList.elements();
        String severityField = AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde");
        int[] countsArray = new int[] { 0, 0, 0, 0 };
        // Obtain new values counts
        while (alarms.hasMoreElements())
        {
            TL1Event alarm = (VikingAlarm) alarms.nextElement();
            boolean match = false;
            AlarmId aId = (AlarmId) alarm.getValue("almId");
            if (SHELF.equals(searchKey))
            {
                match = true;
            } else if (field.equals(AlarmsAdapter.resources
                    .getString("Alarms.alarmData.aid")) && !isClassType(alarm))
            {
                // Keys that hold "%HLINK" or an "S", such as sub slot keys like "TYPE-1-4S2", are
                // parsed with shelf id support.
                boolean supportsShelfId = ((searchKey.indexOf("%HLINK") != -1) || searchKey.indexOf("S")!=-1);
                Id searchId = new Id(searchKey, supportsShelfId);
                // Sub slot search: slot and sub slot must both be equal, then the port check
                // applies.
                if(searchId.isSLinkSupported()) {
                    match = searchId.getSlot() == aId.getSlot() && searchId.getSubSlotForRelease11AndAbove()==aId.getSubSlotForRelease11AndAbove()
                            && matchPort(searchId, aId);
                } else if ((searchId.getHLinkId() == null) && (aId.getHLinkId() == null))
                {
                    // Both Slot ID
                    match = searchId.getSlot() == aId.getSlot() && matchPort(searchId, aId);
                } else if ((searchId.getHLinkId() == null) && (aId.getHLinkId() != null))
                {
                    // search slot going against a HLINK
                    match = searchId.getSlot() == aId.getHLinkId().getSlot()
                            && matchPort(searchId, aId.getHLinkId());
                } else if ((searchId.getHLinkId() != null) && (aId.getHLinkId() != null))
                {
                    // Both sides have an HLINK: port, alarm slot, HLINK id and HLINK type must all
                    // agree. A key with an HLINK never matches an alarm without one, since no
                    // branch covers that pairing.
                    StringBuffer matchStr = new StringBuffer();
                    matchStr.append(aId.getSlot()).append('-');
                    matchStr.append(aId.getHLinkTL1());
                    match = matchPort(searchId, aId) && searchId.getSlot() == aId
                            .getSlot()&& searchId.getHLinkId().equals(aId.getHLinkId()) && searchId.getHLinkId().getType().equals(aId.getHLinkId().getType());
                }
            } else {
                // Class match
                match = searchKey.equals(aId.getAlarmClass());
            }
            // If matched the key, increment counts
            if (match)
            {
                // Each severity test is separate, and the index order critical, major, minor,
                // warning is the same one updateCounts uses.
                SeverityCell severity = (SeverityCell) alarm.getValue(severityField);
                if (severity.isCritical())
                {
                    countsArray[0]++;
                }
                if (severity.isMajor())
                {
                    countsArray[1]++;
                }
                if (severity.isMinor())
                {
                    countsArray[2]++;
                }
                if (severity.isWarning())
                {
                    countsArray[3]++;
                }
            }

        }
        return countsArray;
    }

	/**
	 * A search Id whose port is 0 matches any alarm port; otherwise the ports must be equal.
	 */
	private boolean matchPort(Id searchId, IdI alarmId) {
		if (searchId.getPort() == NO_PORT_DEFINED) {
			return true;
		}
		return (searchId.getPort() == alarmId.getPort());
	}

    private TL1EventList getEventList()
    {
        return dataModel.getEventList();
    }

    /**
     * Keeps only alarms whose shelf id equals this model's, which is why counts are computed in
     * shelf models rather than in the top-level one.
     */
    private TL1EventList getFilteredEventList() {
        TL1EventList fullEventList = getEventList();
        TL1EventList filteredEventList = new TL1EventList();
        Enumeration fullEnum = fullEventList.elements();
        while (fullEnum.hasMoreElements()) {
            VikingAlarm currentAlarm = (VikingAlarm) fullEnum.nextElement();
            AlarmId aId = (AlarmId) currentAlarm.getValue("almId");
            if (aId.getShelfId() == shelfId) {
                filteredEventList.put(currentAlarm);
            }
        }
        return filteredEventList;
    }
    
	/**
	 * COM, FAC, ENV and any key starting with DSM are read against the aid type field. Every other
	 * key, including DOC, OTS, SHELF and slot keys, uses the aid field, which sends non-class
	 * alarms down the Id parsing path in calculateCountsByKey.
	 */
	private String getField(String key) {
		if (key.equals(COM) || key.equals(FAC) || key.equals(ENV) || key.startsWith(DSM)) {
			return AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype");
		}
		return AlarmsAdapter.resources.getString("Alarms.alarmData.aid");
	}

	/**
	 * True when the alarm's aid type equals one of the six class constants; such alarms are
	 * counted by class key rather than by slot or port.
	 */
	public static boolean isClassType(TL1Event alarm) {
		String aidTypeString = AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype");
		if ((COM.equals(alarm.getValue(aidTypeString)))
				|| (FAC.equals(alarm.getValue(aidTypeString)))
				|| (ENV.equals(alarm.getValue(aidTypeString)))
				|| (DSM.equals(alarm.getValue(aidTypeString)))
				|| (DOC.equals(alarm.getValue(aidTypeString)))
				|| (OTS.equals(alarm.getValue(aidTypeString)))
		) {
			return true;
		}
		return false;
	}

    /**
     * Adds or removes one alarm from an entry: an active alarm raises each counter its severity
     * sets and a cleared one lowers it, e.g. {1,0,2,0} becomes {0,0,2,0} when a critical alarm
     * clears.
     */
    private void updateCounts(TL1Event alarm, DetailedCountInfo countInfo) {
        int[] currentCounts = countInfo.getCounts();
        // An entry with no counts yet starts from four zeros.
        if (currentCounts == null) {
            currentCounts = new int[4];
        }
        SeverityCell severity = (SeverityCell) alarm
                .getValue(AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"));
        if (((VikingAlarm) alarm).isActive()) {
            // If an active event has been added
            if (severity.isCritical()) {
                currentCounts[0]++;
            }
            if (severity.isMajor()) {
                currentCounts[1]++;
            }
            if (severity.isMinor()) {
                currentCounts[2]++;
            }
            if (severity.isWarning()) {
                currentCounts[3]++;
            }
        } else {
            // If an active event has been cleared
            if (severity.isCritical()) {
                currentCounts[0]--;
            }
            if (severity.isMajor()) {
                currentCounts[1]--;
            }
            if (severity.isMinor()) {
                currentCounts[2]--;
            }
            if (severity.isWarning()) {
                currentCounts[3]--;
            }
        }
        countInfo.setCounts(currentCounts);
    }

    /**
     * Returns the model for a shelf, creating and storing it on first request, so reads, listener
     * removal and events for an unseen shelf all create an empty shelf model.
     */
    private VikingCircuitPackCountsModel getShelfCountsModel(int newShelfId)
    {
        VikingCircuitPackCountsModel returnModel;
        if (shelfCounts.containsKey(Integer.valueOf(newShelfId))) {
            returnModel = shelfCounts.get(newShelfId);
        } else {
            returnModel = new VikingCircuitPackCountsModel(dataModel, newShelfId);
            shelfCounts.put(newShelfId, returnModel);
        }
        return returnModel;
    }

    @SuppressWarnings("unused")
    private boolean removeShelfCountsModel(int shelfId) {
        return shelfCounts.remove(Integer.valueOf(shelfId)) != null;
    }

    /**
     * Add a counts listener for the given key.
     * 
     * @param listener
     *            the listener to add.
     * @param key
     *            the key to add the listener against.
     */
    public void addListener(int shelfId, DetailedAlarmCountsListener listener, String key) {
        // A new key gets an entry in the chosen shelf model, and its counts are computed at once
        // from that shelf's alarms, so the listener starts from the current totals; an existing
        // key just gains the listener.
        VikingCircuitPackCountsModel countsModel = getShelfCountsModel(shelfId);
        if (countsModel.counts.containsKey(key)) {
            VikingDetailedCountInfo countInfo = (VikingDetailedCountInfo) countsModel.counts.get(key);
            countInfo.addListener(listener);
        } else {
        	VikingDetailedCountInfo countInfo = new VikingDetailedCountInfo(key, shelfId);
            countInfo.addListener(listener);
            countsModel.counts.put(key, countInfo);
            countsModel.calculateCounts(key, countInfo);
        }
    }

    /**
     * Add a counts listener for the given key.
     * 
     * @param listener
     *            the listener to add.
     * @param key
     *            the key to add the listener against.
     */
    @Override
    public void addListener(DetailedAlarmCountsListener listener, String key)
    {
        // Uses the session's shelf as the default; when the session is not a Viking the call does
        // nothing.
        if (dataModel.getSession() instanceof Viking) {
            Viking product = (Viking) dataModel.getSession();
            addListener(product.getShelfID(), listener, key);
        }
    }

    /**
     * Remove a counts listener for the given key. Counts will not be calculated
     * for that key.
     * 
     * @param listener
     *            the listener to remove.
     * @param key
     *            the key to remove the listener from.
     */
    public void removeListener(int shelfId, DetailedAlarmCountsListener listener, String key) {
        // An entry is dropped with its last listener, so events stop updating it and a later
        // addListener recomputes it from scratch.
        VikingCircuitPackCountsModel countsModel = getShelfCountsModel(shelfId);
        VikingDetailedCountInfo countInfo = (VikingDetailedCountInfo) countsModel.counts.get(key);
        if (countInfo != null) {
            countInfo.removeListener(listener);
            if (!countInfo.hasListeners()) {
                countsModel.counts.remove(key);
            }
        }
    }

    /**
     * Remove a counts listener for the given key. Counts will not be calculated
     * for that key.
     * 
     * @param listener
     *            the listener to remove.
     * @param key
     *            the key to remove the listener from.
     */
    @Override
    public void removeListener(DetailedAlarmCountsListener listener, String key)
    {
        // Same session check as addListener; without a Viking session nothing is removed.
        if (dataModel.getSession() instanceof Viking) {
            Viking product = (Viking) dataModel.getSession();
            removeListener(product.getShelfID(), listener, key);
        }
    }
    
    /**
     * Get the calculated counts for the given key. The counts will be
     * calculated only if a listener has been previously set.
     * 
     * @param key
     *            the key to get the counts for.
     * @return the calculated counts array.
     */
    public int[] getCounts(int shelfId, String key) {
        // Reads through getCountsSuper so the superclass lookup runs on the shelf model's own
        // counts; calling the overridden getCounts(String) there would look up the session shelf
        // again.
        return getShelfCountsModel(shelfId).getCountsSuper(key);
    }

    /**
     * Get the calculated counts for the given key. The counts will be
     * calculated only if a listener has been previously set.
     * 
     * @param key
     *            the key to get the counts for.
     * @return the calculated counts array.
     */
    @Override
    public int[] getCounts(String key)
    {
        // Reads from the model of the session's current shelf.
        Viking product = (Viking) dataModel.getSession();
        return getCounts(product.getShelfID(), key);
    }

    private int[] getCountsSuper(String key) {
        return super.getCounts(key);
    }
    
    /**
     * Get the calculated shelf counts for the given shelf id. The counts will be calculated only if a 
     * listener has been previously set.
     * 
     * @param shelfId The shelf id to return the counts for.
     * @return the calculated counts array.
     */
    public int[] getCounts(int shelfId) {
        // SHELF entries match every alarm on the shelf, so this gives the shelf's total for each
        // severity.
        return getCounts(shelfId, SHELF);
    }
    
    /**
     * Registers under the SHELF key of the given shelf; counts are computed at once if the entry
     * is new.
     */
    public void addShelfListener(int shelfId, DetailedAlarmCountsListener listener) {
        addListener(shelfId, listener, SHELF);
    }
    
    /**
     * The SHELF entry is dropped once its last listener is removed.
     */
    public void removeShelfListener(int shelfId, DetailedAlarmCountsListener listener) {
        removeListener(shelfId, listener, SHELF);
    }

}
