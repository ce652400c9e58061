/*
 * Retrieves one timing group in stages that each queue the next. A timing-mode retrieval fills the
 * shared timingGroups map with a TimingGroup for each SHELF- key. Its listener then queues a
 * RetrieveClock for the requested group when a PTP clock type and profile are set. The clock
 * listener attaches the returned ClockInfo and queues a RetrieveTmgtp, whose listener files the
 * TMGTP entries. completed turns the gathered clock and TMGTP ids into member lists and passes the
 * whole map to the registered listeners.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.retrieve;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.SyncTimingMode;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import com.sellara.optical.viking.sync.tl1.retrieve.RetrieveTimingMode;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Class used to retrieve a timing group and all it's members.
 * 
 * 
 */
public class RetrieveSyncTimingGroup extends SequentialCommandSet {

    /**
     * The equipment model.
     */
    private EquipmentModelI eqptModel;
    /**
     * The list of listeners for the TL1CommandListener.
     */
    private List<TL1CommandListener<Map<String, TimingGroup>>> listeners;
    /**
     * Timing group id.
     */
    private String timingGroupId;
    /**
     * The timing groups.
     */
    private Map<String, TimingGroup> timingGroups;

    /**
     * Shared base for the three stage listeners. It hands each map entry to process, logs and
     * skips any entry that throws, and then calls processingComplete once, which is where a stage
     * queues the next command.
     */
    private abstract static class CommandListener<DataType>implements TL1CommandListener<Map<String, DataType>> {
	@Override
	public void handleTL1Complete(Map<String, DataType> data) {
	    Set<Entry<String, DataType>> entrySet = data.entrySet();
	    for (Entry<String, DataType> entry : entrySet) {
		String key = entry.getKey();
		try {
		    DataType value = entry.getValue();
		    process(key, value);
		} catch (Exception ex) {
		    // A failing entry must not stop the remaining entries, nor keep processingComplete
		    // from queuing the next stage.
		    Log.debug("Error while processing the timing group " + key, ex);
		}
	    }
	    processingComplete();
	}

	@Override
	public void handleTL1Error(String error, Object userData) {
	    // Shows a modal warning dialog with no parent window, naming whatever user data the
	    // failing command supplied.
	    String errorMessage = "Error while retrieveing timing group for " + SyncUtils.getStringValue(userData)
		    + ". Error: " + error;
	    String title = IEEEConstants.bundle.getString("sync.error.dialog.title");
	    JOptionPane.showMessageDialog(null, errorMessage, title, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Process the input
	 * 
	 * @param key
	 *            the key
	 * @param info
	 *            the input
	 */
	protected abstract void process(String key, DataType info);

	/**
	 * Called after all data is processed.
	 */
	protected void processingComplete() {
	}
    }

    /**
     * First stage: it records the timing mode per SHELF- group, then decides whether the clock
     * retrieval is sent.
     */
    private CommandListener<SyncTimingMode> timingModeListener = new CommandListener<SyncTimingMode>() {

	/**
	 * Add the RTRV-CLK command for the PTP timing groups.
	 * 
	 * @param timingGroupIdSet
	 *            the timing group id set
	 */
	private void addClockCommand(Set<String> timingGroupIdSet) {
	    // Send additional commands only for PTP
	    String aid;
	    for (String timingGroupId : timingGroupIdSet) {
		TimingGroup group = timingGroups.get(timingGroupId);
		// A clock type or profile of NONE, in any letter case, means there is no PTP clock to
		// query, so this group gets no RTRV-CLK.
		if ("NONE".equalsIgnoreCase(group.getTimingMode().getClkType())
			|| "NONE".equalsIgnoreCase(group.getTimingMode().getProfile())) {
		    continue;
		}
		try {
		    // The shelf comes from the group id. For example, a group whose VikingId reports shelf
		    // 3 yields the AID CLK-3-ALL, which covers every clock on that shelf.
		    VikingId id = new VikingId(timingGroupId, false, true);
		    String shelfNumber = String.valueOf(id.getShelfId());
		    aid = "CLK-" + shelfNumber + "-ALL";
		} catch (Exception e) {
		    Log.error("Unable to extract Shelf Number for timing group "
			    + SyncUtils.getStringValue(timingGroupId)
			    + ", will not send the RTRV-CLK commands for this timing group.");
		    continue;
		}
		// The group id travels with the command so that clockListener.process can find the group
		// each ClockInfo belongs to.
		RetrieveClock rtrvClk = new RetrieveClock(session, aid, timingGroupId);
		rtrvClk.addCommandListener(clockListener);
		add(rtrvClk);
	    }
	}

	@Override
	protected void process(String timingGroupId, SyncTimingMode mode) {

	    // Keys without the SHELF- prefix are dropped, so only shelf groups can reach the later
	    // stages or the final map.
	    if (timingGroupId.startsWith("SHELF-")) {
		TimingGroup group = new TimingGroup(timingGroupId);
		group.setTimingMode(mode);
		timingGroups.put(timingGroupId, group);
	    }
	}

	@Override
	protected void processingComplete() {
	    // Nothing is queued if the requested id produced no SHELF- group.
	    TimingGroup group = timingGroups.get(timingGroupId);
	    // The group is absent when the requested id produced no SHELF- entry. A null clock type or
	    // profile also ends the chain here, leaving only the timing mode in the result.
	    if (group != null && group.getTimingMode().getClkType() != null
		    && group.getTimingMode().getProfile() != null) {
		Set<String> timingGroupIdSet = new HashSet<String>();
		timingGroupIdSet.add(timingGroupId);
		addClockCommand(timingGroupIdSet);
	    }

	}
    };

    /**
     * Second stage: it attaches clock data to groups, then decides whether the TMGTP retrieval is
     * sent.
     */
    private CommandListener<ClockInfo> clockListener = new CommandListener<ClockInfo>() {
	/**
	 * Add the RTRV-TMGTP command for the timing groups that have clock information.
	 * 
	 * @param timingGroupIdSet
	 *            the timing group id set
	 */
	private void addTmgtpCommand(Set<String> timingGroupIdSet) {
	    String aid;
	    for (String timingGroupId : timingGroupIdSet) {
		TimingGroup group = timingGroups.get(timingGroupId);
		// A group with no ClockInfo is not queried for TMGTPs; this happens when no returned clock
		// named it.
		if (group.getClockInfo() == null) {
		    continue;
		}
		try {
		    VikingId id = new VikingId(timingGroupId, false, true);
		    String shelfNumber = String.valueOf(id.getShelfId());
		    // This uses the same shelf extraction as the clock stage, so shelf 3 gives
		    // TMGTP-3-ALL.
		    aid = "TMGTP-" + shelfNumber + "-ALL";
		} catch (Exception e) {
		    Log.error("Unable to extract Shelf Number for timing group "
			    + SyncUtils.getStringValue(timingGroupId)
			    + ", will not send the RTRV-TMGTP commands for this timing group.");
		    continue;
		}
		RetrieveTmgtp rtrvTmgtp = new RetrieveTmgtp(session, aid, timingGroupId);
		rtrvTmgtp.addCommandListener(tmgtpListener);
		add(rtrvTmgtp);
	    }
	}

	@Override
	protected void process(String clockId, ClockInfo info) {
	    String timingGroupId = info.getTimingGroupId();
	    TimingGroup group = timingGroups.get(timingGroupId);
	    // Clocks naming a group absent from the map are ignored. If several clocks name the same
	    // group, each one overwrites the one before.
	    if (group != null) {
		group.setClockInfo(info);
	    }
	}

	@Override
	protected void processingComplete() {
	    Set<String> timingGroupIdSet = new HashSet<String>();
	    timingGroupIdSet.add(timingGroupId);
	    addTmgtpCommand(timingGroupIdSet);
	}
    };

    /**
     * Last stage: it files each TMGTPInfo under its TMGTP id in the owning group and queues
     * nothing further.
     */
    private CommandListener<TMGTPInfo> tmgtpListener = new CommandListener<TMGTPInfo>() {
	@Override
	protected void process(String tmgtpId, TMGTPInfo info) {
	    String timingGroupId = info.getTimingGroupId();
	    TimingGroup group = timingGroups.get(timingGroupId);
	    if (group != null) {
		// A repeated TMGTP id replaces the earlier entry.
		group.getTmgtpInfo().put(tmgtpId, info);
	    }
	}
    };

    public RetrieveSyncTimingGroup(Session session, EquipmentModelI eqptModel, String timingGroupId) {
	super(session);
	// Arguments are checked before any state is set. Only the timing-mode command is queued here;
	// the later stages are added by the listeners as replies arrive.
	SyncUtils.assertNonNullArguments(session, eqptModel, timingGroupId);
	this.timingGroupId = timingGroupId;
	this.eqptModel = eqptModel;
	this.timingGroups = new HashMap<String, TimingGroup>();
	this.listeners = new ArrayList<TL1CommandListener<Map<String, TimingGroup>>>();
	addCommandsForTimingGroup(timingGroupId);
    }

    public void addCommandListener(TL1CommandListener<Map<String, TimingGroup>> listener) {
	listeners.add(listener);

    }

    /**
     * Add the command retrieving the timing mode of the timing group.
     * 
     * @param timingGroupAid
     *            the timing group aid
     */
    private void addCommandsForTimingGroup(String timingGroupAid) {
	RetrieveTimingMode rtrvTmgMode = new RetrieveTimingMode(session, timingGroupAid);
	rtrvTmgMode.addCommandListener(timingModeListener);
	add(rtrvTmgMode);
    }

    /**
     * Adds each group's clock AID and TMGTP ids to its member equipment, then delivers the map.
     * Example: a group with clock CLK-1-1 and TMGTPs TMGTP-1-1 and TMGTP-1-2 gains those three
     * members.
     */
    protected void completed() {
	Set<Entry<String, TimingGroup>> entrySet = timingGroups.entrySet();
	String clockAid = null;
	List<String> tmgtpIds = null;
	for (Entry<String, TimingGroup> entry : entrySet) {
	    TimingGroup group = entry.getValue();
	    if (group.getClockInfo() != null) {
		clockAid = group.getClockInfo().getAid();
		group.getMemberEquipments().add(clockAid);
	    }
	    if (!group.getTmgtpInfo().isEmpty()) {
		tmgtpIds = new ArrayList<String>();
		tmgtpIds.addAll(group.getTmgtpInfo().keySet());
		group.getMemberEquipments().addAll(tmgtpIds);
	    }
	}
	for (TL1CommandListener<Map<String, TimingGroup>> listener : listeners) {
	    listener.handleTL1Complete(timingGroups);
	}
    }

    public void flowControlled(InputCommand command) {
	session.handleFlowControl();
    }

    public void handleError(InputCommand command, String error) {
	session.handleError(error);
	// Whatever has been gathered so far is delivered through completed first. Listeners then also
	// get handleTL1Error, with the requested group id as user data.
	completed();
	for (TL1CommandListener<Map<String, TimingGroup>> listener : listeners) {
	    listener.handleTL1Error(error, timingGroupId);
	}
    }

    public void handleTimeout(InputCommand command) {
	session.handleTimeout();
    }

    protected boolean isAllAid() {
	// True for ids ending in -ALL, for example SHELF-1-ALL.
	return timingGroupId.endsWith("-ALL");
    }

}
