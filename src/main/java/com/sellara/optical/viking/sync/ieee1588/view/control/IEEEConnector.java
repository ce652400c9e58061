/*
 * Connects the IEEE 1588 sync model to its JavaFX window. Model listener callbacks for timing
 * groups are turned into view records, stored in per-group maps keyed by the timing group AID
 * (with the bay id appended when the product supports it), and pushed into observable lists and
 * maps that the window can watch. plug must run before any model-backed call; it loads the model's
 * current groups and then registers this object as model listener, and unplug undoes that.
 * Observable collections are changed on the FX application thread through Platform.runLater, while
 * the plain maps are filled on the calling thread. Requests from the window to add, edit, delete
 * or refresh clocks, TMGTPs and sessions are converted back to model records and forwarded to the
 * model, with a failure returned as an ErrorInfo list.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.SyncTimingMode;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.MasterOnly;
import com.sellara.optical.viking.sync.ieee1588.data.PacketSync;
import com.sellara.optical.viking.sync.ieee1588.data.PortState;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.model.SyncModel;
import com.sellara.optical.viking.sync.ieee1588.view.model.ClockViewInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.TMGTPViewInfo;
import com.sellara.optical.viking.sync.model.CommonSyncModel;
import com.sellara.optical.viking.sync.model.ModelListenerI;
import com.sellara.optical.viking.sync.model.ModelOperationListener;
import com.sellara.optical.viking.sync.view.ConnectorI;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.sellara.optical.viking.sync.view.model.TimingGroupInfo;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;

import javax.swing.SwingUtilities;

/**
 * Serves as the plug/unplug connector for the window and as listener for the model's timing group
 * changes; setControl must be called before model events arrive, because every view update goes
 * through windowControl.
 */
public class IEEEConnector implements ConnectorI, ModelListenerI {

	private IEEEMainWindowControl windowControl;
	private SyncModel model;
	/**
	 * Per timing group AID, one TimingGroupInfo per member equipment of the group, built by
	 * parseTimingGroupInfo.
	 */
	private HashMap<String, List<TimingGroupInfo>> timingGroupMap;
	/**
	 * The value is null for a group whose model data carries no TMGTP info, so readers must handle
	 * a null list.
	 */
	private Map<String, List<TMGTPViewInfo>> tmgtpInfoMap;
	/**
	 * The value is null for a group without clock info, so getClockViewInfo can return null even
	 * for a known group.
	 */
	private Map<String, ClockViewInfo> clockInfoMap;
	/**
	 * Per timing group, the sorted interface AIDs of its shelf that no TMGTP of the group uses
	 * yet.
	 */
	private ObservableMap<String, List<String>> timingGroupInterfaceMap;
	/**
	 * Per timing group, the port numbers taken from the AIDs of its provisioned TMGTPs.
	 */
	private ObservableMap<String, List<String>> timingGroupProvisionedTmgtpMap;
	/**
	 * Keyed by the AIDs used in the model's sessions info, without the bay id, which is why
	 * getSessionsList strips it before the lookup.
	 */
	private ObservableMap<String, List<SessionsViewInfo>> sessionsInfoMap;
	private ObservableList<TimingGroupInfo> viewModelTimingGroupInfoList;
	/**
	 * Created once in the constructor and only handed out by getters, so every caller shares these
	 * two instances.
	 */
	private ClockViewInfo clockModelViewInfo;
	private TMGTPViewInfo tmgtpModelViewInfo;
	/**
	 * Timing mode of each handled group, stored by addTimingGroup and read through getTimingMode.
	 */
	private HashMap<String, SyncTimingMode> timingModeMap;
	/**
	 * Both flags are true only while a put on the matching observable map is running, so a map
	 * listener can ask whether the change comes from a rebuild.
	 */
	private boolean interfaceListUpdated = false;
	private boolean portListUpdated = false;
	private Application application;
	private Viking product;

	public IEEEConnector(Viking viking) {
		product = viking;
		timingGroupMap = new HashMap<String, List<TimingGroupInfo>>();
		tmgtpInfoMap = new HashMap<String, List<TMGTPViewInfo>>();
		timingModeMap = new HashMap<String, SyncTimingMode>();
		clockInfoMap = new HashMap<String, ClockViewInfo>();
		// The observable collections let the window attach listeners; the plain HashMaps are read
		// only through the getters below.
		timingGroupInterfaceMap = FXCollections.observableHashMap();
		timingGroupProvisionedTmgtpMap = FXCollections.observableHashMap();
		viewModelTimingGroupInfoList = FXCollections.observableArrayList();
		clockModelViewInfo = new ClockViewInfo();
		tmgtpModelViewInfo = new TMGTPViewInfo();
		sessionsInfoMap = FXCollections.observableHashMap();
	}

	public void setControl(IEEEMainWindowControl control) {
		this.windowControl = control;
	}

	public void setApplication(Application appl) {
		application = appl;
	}

	public Application getApplication() {
		return application;
	}

	public Viking getProduct() {
		return product;
	}

	public final ObservableList<TimingGroupInfo> getViewModelTimingGroupInfoList() {
		return viewModelTimingGroupInfoList;
	}

	@Override
	public void dataAdded(List<TimingGroup> data, List<TimingGroup> collection) {

		for (Iterator<TimingGroup> iterator = data.iterator(); iterator.hasNext();) {
			TimingGroup group = iterator.next();
			// Groups that addTimingGroup filters out (non-shelf or empty) are skipped silently.
			addTimingGroup(group);
		}

	}

	@Override
	public void dataDeleted(List<TimingGroup> data, List<TimingGroup> collection) {

		for (Iterator<TimingGroup> iterator = data.iterator(); iterator.hasNext();) {
			TimingGroup group = iterator.next();
			removeTimingGroup(group);
		}

	}

	@Override
	public void dataModified(List<TimingGroup> data, List<TimingGroup> collection) {

		for (Iterator<TimingGroup> iterator = data.iterator(); iterator.hasNext();) {
			TimingGroup group = iterator.next();
			// Both steps post Platform.runLater tasks; these run in the order they were posted, so
			// the old rows leave the view before the new rows are added.
			removeTimingGroup(group);
			addTimingGroup(group);
		}

	}

	/**
	 * Unlike the add path, this refreshes only the clock, TMGTP and sessions data and passes them
	 * to the window, without touching the main tab rows.
	 */
	public void dataRetrieved(List<TimingGroup> data, List<TimingGroup> data2) {

		for (Iterator<TimingGroup> iterator = data.iterator(); iterator.hasNext();) {
			TimingGroup group = iterator.next();
			retrieveTimingGroup(group);
		}

	}

	@Override
	public void plug(CommonSyncModel control) {
		// Any model other than a SyncModel fails here with a ClassCastException.
		this.model = (SyncModel) control;
		// The snapshot is loaded before the listener is registered, so callbacks only deliver
		// changes made after plug.
		syncWithModel();
		this.model.addModelListener(this);
	}

	@Override
	public void unplug() {
		this.model.removeModelListener(this);
		// After this, every method that calls the model throws a NullPointerException until plug
		// is called again.
		model = null;
		timingGroupMap.clear();
		clockInfoMap.clear();
		tmgtpInfoMap.clear();
		timingGroupInterfaceMap.clear();
		timingGroupProvisionedTmgtpMap.clear();
		sessionsInfoMap.clear();
	}

	public synchronized void syncWithModel() {
		// Runs the same filters as the add callback, so non-shelf and empty groups never enter the
		// maps.
		Set<Entry<String, TimingGroup>> entrySet = model.getAllData().entrySet();
		for (Iterator<Entry<String, TimingGroup>> iterator = entrySet.iterator(); iterator.hasNext();) {
			Entry<String, TimingGroup> entry = iterator.next();
			TimingGroup group = entry.getValue();
			addTimingGroup(group);
		}
	}

	private List<TimingGroupInfo> parseTimingGroupInfo(TimingGroup group) {
		List<TimingGroupInfo> result = new ArrayList<TimingGroupInfo>();
		// Builds one row per member equipment; a group with no member equipments gives an empty
		// list.
		Set<String> equipmentAidSet = group.getMemberEquipments();
		for (Iterator<String> iterator = equipmentAidSet.iterator(); iterator.hasNext();) {
			String equipmentAid = iterator.next();
			TimingGroupInfo info = new TimingGroupInfo();
			info.setEquipmentAid(equipmentAid, product);
			info.setTimingGroupName(group.getAid(), product);
			result.add(info);
		}

		return result;
	}

	/**
	 * Parses the TMGTP info from the sync model.
	 * 
	 * @param group
	 * @return the TMGTP view infos, or null if the group has no TMGTP info
	 */
	private List<TMGTPViewInfo> parseTmgtpInfo(TimingGroup group) {
		// Both lists stay null when the group has no TMGTP info, and the two update calls below
		// read that null as "nothing provisioned".
		List<TMGTPViewInfo> result = null;
		List<String> portList = null;
		List<String> provisionedInterfaceList = null;

		if (group.getTmgtpInfo() != null) {
			result = new ArrayList<TMGTPViewInfo>();
			portList = new ArrayList<String>();
			provisionedInterfaceList = new ArrayList<String>();
			for (Iterator<TMGTPInfo> iterator = group.getTmgtpInfo().values().iterator(); iterator.hasNext();) {
				TMGTPInfo info = iterator.next();
				TMGTPViewInfo tmgtpInfo = new TMGTPViewInfo();
				// The view keeps the bay-qualified AIDs, while the port list below is built from
				// the raw AID.
				tmgtpInfo.setAid(product.isBayIDSupported() ? product.appendBayId(info.getAid()) : info.getAid());
				tmgtpInfo.setClockAid(
						product.isBayIDSupported() ? product.appendBayId(info.getClockAid()) : info.getClockAid());
				tmgtpInfo.setInterfaceId(info.getInterfaceId());
				// The three enum fields are converted with fromString(...).getValue() into the
				// value the view shows; a null field stays null instead of being converted.
				tmgtpInfo.setPacketSync(
						info.getPacketSync() != null ? PacketSync.fromString(info.getPacketSync()).getValue()
								: info.getPacketSync());
				tmgtpInfo.setPortState(
						info.getPortState() != null ? PortState.fromString(info.getPortState()).getValue()
								: info.getPortState());
				tmgtpInfo.setSyncGrant(info.getSyncGrant());
				tmgtpInfo.setDrespGrant(info.getDrespGrant());
				tmgtpInfo.setAnnGrant(info.getAnnGrant());
				tmgtpInfo.setMasterOnly(
						info.getMasterOnly() != null ? MasterOnly.fromString(info.getMasterOnly()).getValue()
								: info.getMasterOnly());
				tmgtpInfo.setLocalPriority(info.getLocalPriority());
				tmgtpInfo.setAnnTO(info.getAnnTo());
				tmgtpInfo.setDelayAsymm(info.getDelayCorr());
				tmgtpInfo.setErbestClkId(info.getErbestClkId());
				tmgtpInfo.setErbestPortNum(info.getErbestPortNum());
				tmgtpInfo.setMcastAddr(info.getMcastAddr());
				tmgtpInfo.setTimingGroupAid(info.getTimingGroupId());
				result.add(tmgtpInfo);
				// For example, an AID of TMGTP-2-1-5 adds port 5 to the list, and its interface id
				// is marked as provisioned.
				portList = updatePortListforGroup(portList, info.getAid());
				provisionedInterfaceList.add(info.getInterfaceId());
			}
		}
		// With no TMGTP info the provisioned list is null, so every interface of the shelf is
		// offered; the port list is also null, so updateTmgtpPortList keeps the group's previous
		// entry.
		updateInterfaceList(group.getAid(), provisionedInterfaceList);
		updateTmgtpPortList(group.getAid(), portList);

		return result;
	}

	/**
	 * Retrieves the port number from the AID and adds it to the list.
	 * 
	 * @param portList
	 * @param aid
	 * @return the updated list
	 */
	private List<String> updatePortListforGroup(List<String> portList, String aid) {
		String[] aidParts = aid.split("-");
		// The port is the fourth dash-separated part when there are more than three, otherwise the
		// third: TMGTP-2-1-5 gives 5 and TMGTP-2-5 gives 5; an AID with fewer than three parts
		// throws ArrayIndexOutOfBoundsException.
		String port = (aidParts.length > 3) ? aidParts[3] : aidParts[2];
		portList.add(port);
		return portList;
	}

	/**
	 * Builds the clock view info from the clock info of the timing group.
	 * 
	 * @param group
	 * @return the clock view info, or null if the group has no clock info
	 */
	private ClockViewInfo parseClockInfo(TimingGroup group) {
		ClockViewInfo result = null;
		// Only the fields the view shows are copied; with no clock info the group maps to null in
		// clockInfoMap.
		if (group.getClockInfo() != null) {
			result = new ClockViewInfo();
			result.setTimingGroupAid(group.getClockInfo().getTimingGroupId());
			result.setAid(product.isBayIDSupported() ? product.appendBayId(group.getClockInfo().getAid())
					: group.getClockInfo().getAid());  
			result.setDomain(group.getClockInfo().getDomain());
			result.setClockId(group.getClockInfo().getClockId());
			result.setPriority1(group.getClockInfo().getPriority1());
			result.setPriority2(group.getClockInfo().getPriority2());
			result.setParentClock(group.getClockInfo().getParentClock());
			result.setFrequencyTracable(group.getClockInfo().getFrequencyTraceable());
			result.setLocalPriority(group.getClockInfo().getLocalPriority());
			result.setEbestClkId(group.getClockInfo().getEbestClkId());
			result.setEbestPortNum(group.getClockInfo().getEbestPortNum());
			result.setHoldoverTime(group.getClockInfo().getHoldoverTime());
			result.setMaxStepsRemoved(group.getClockInfo().getMaxStepsRemoved());
			result.setAnnTo(group.getClockInfo().getAnnounceReceiptTimeout());
		}

		return result;
	}

	/**
	 * Parses the timing group and adds the updates to the main view model and other view models.
	 * 
	 * @param group
	 */
	private void addTimingGroup(TimingGroup group) {
		// only shelf timing groups are handled
		if (!group.getAid().startsWith("SHELF-")) {
			return;
		}
		if (group.getTimingMode().getClkType() == null && group.getTimingMode().getProfile() == null) {
			// ignore empty timing groups
			return;
		}
		
		// The TMGTP, clock and timing mode entries of this group are replaced by the puts below,
		// so after a bulk add or syncWithModel the maps keep every handled timing group.
		
		String timingGroupAid = product.isBayIDSupported() ? product.appendBayId(group.getAid()) : group.getAid();
		// The bay-qualified AID is the key of every per-group map, matching the keys the window
		// passes to the getters.
		List<TimingGroupInfo> info = parseTimingGroupInfo(group);
		timingGroupMap.put(timingGroupAid, info);
		ClockViewInfo clockInfo = parseClockInfo(group);
		clockInfoMap.put(timingGroupAid, clockInfo);
		List<TMGTPViewInfo> tmgtpList = parseTmgtpInfo(group);
		tmgtpInfoMap.put(timingGroupAid, tmgtpList);
		// putAll merges the group's sessions into the shared map, so entries of other groups and
		// older entries with other keys stay.
		sessionsInfoMap.putAll(group.getSessionsInfo());
		timingModeMap.put(timingGroupAid, group.getTimingMode());

		// The id is built from the AID without the bay id, and only its shelf id is used to find
		// the member shelf for the shelf selector.
		IdI id = new VikingId((product.isBayIDSupported() ? product.suppressBayId(group.getAid()) : group.getAid()), false,
				true);
		List<MemberShelf> shelves = new ArrayList<MemberShelf>(1);
		MemberShelf memberShelf = model.getMemberShelfModel().getMemberShelf(id.getShelfId());
		shelves.add(memberShelf);
		// Both calls pass false, so the shelf is appended only if absent and the group's rows
		// replace equal rows rather than the whole list.
		updateShelfSelectorViewModel(shelves, false);
		updateMainTabViewModel(info, false);
	}

	/**
	 * update viewModelShelfList
	 * 
	 * @param newShelfNumberList
	 *            new shelves
	 * @param clearBeforeUpdate
	 *            if true, clear list before update
	 */
	private void updateShelfSelectorViewModel(final Collection<MemberShelf> newShelfNumberList,
			final boolean clearBeforeUpdate) {
		// The observable shelf list belongs to the window, so it is changed only on the FX
		// application thread; any exception is printed and the list may then stay unsorted.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					if (clearBeforeUpdate) {
						windowControl.getViewModelShelfList().clear();
						windowControl.getViewModelShelfList().addAll(newShelfNumberList);
					} else {
						for (final MemberShelf shelf : newShelfNumberList) {
							if (!windowControl.getViewModelShelfList().contains(shelf)) {
								windowControl.getViewModelShelfList().add(shelf);
							}
						}
					}
					// Sorting after every update keeps the selector ordered no matter in which
					// order groups arrive.
					windowControl.sortShelfList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts its change to the FX application thread, because the list may be bound to a JavaFX
	 * control.
	 */
	private void updateMainTabViewModel(final List<TimingGroupInfo> newTimingGroupInfoList,
			final boolean clearBeforeUpdate) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				ObservableList<TimingGroupInfo> viewModel = getViewModelTimingGroupInfoList();
				if (clearBeforeUpdate) {
					viewModel.clear();
				} else {
					// Rows equal to the new ones under TimingGroupInfo.equals are removed first,
					// so re-adding the same group does not duplicate them when equality matches.
					viewModel.removeAll(newTimingGroupInfoList);
				}
				viewModel.addAll(newTimingGroupInfoList);
			}
		});
	}

	/**
	 * Updates the list of interfaces of the shelf that are not yet provisioned.
	 * 
	 * @param timingGroupAid
	 * @param provisionedInterfaceList
	 */
	private void updateInterfaceList(final String timingGroupAid, final List<String> provisionedInterfaceList) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// The put replaces only the entry of this group, so the map holds the interfaces
				// of every parsed group.
				// The flag is set only around this put so listeners on the map can tell a rebuild
				// from a user change; it is read through isInterfaceListUpdated.
				interfaceListUpdated = true;
				// The shelf number is the second dash-separated part of the raw group AID, so
				// SHELF-3 gives shelf 3; a non-numeric part throws NumberFormatException inside
				// this task.
				Integer shelfNumber = Integer.parseInt(timingGroupAid.split("-")[1]);
				List<String> interfaceList = new ArrayList<String>();
				interfaceList.addAll(model.getInterfaceAidList(shelfNumber));
				if (provisionedInterfaceList != null) {
					// removeAll drops every occurrence of each provisioned interface, so an
					// interface used by two TMGTPs is removed only once from the offer.
					interfaceList.removeAll(provisionedInterfaceList);
				}
				// The incoming AID is the raw one from the model, so the bay id is appended here
				// to match the other map keys.
				String timingGroup = product.isBayIDSupported() ? product.appendBayId(timingGroupAid)
						: timingGroupAid;
				Collections.sort(interfaceList);
				timingGroupInterfaceMap.put(timingGroup, interfaceList);
				interfaceListUpdated = false;
			}
		});
	}

	/**
	 * Stores the provisioned TMGTP ports of the timing group.
	 * 
	 * @param timingGroupAid
	 * @param tmgtpPortList
	 */
	private void updateTmgtpPortList(final String timingGroupAid, final List<String> tmgtpPortList) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// A null list means the group had no TMGTP info, and then the map is left
				// unchanged.
				if (tmgtpPortList != null) {
					portListUpdated = true;
					String timingGroup = product.isBayIDSupported() ? product.appendBayId(timingGroupAid)
							: timingGroupAid;
					timingGroupProvisionedTmgtpMap.put(timingGroup, tmgtpPortList);
					portListUpdated = false;
				}
			}
		});
	}

	private void removeTimingGroup(TimingGroup group) {

		// Only the bay-qualified key is removed from timingGroupMap here; on a modify,
		// addTimingGroup then overwrites the clock, TMGTP and timing mode entries.
		String timingGroupAid = group.getAid();
		timingGroupAid = product.isBayIDSupported() ? product.appendBayId(timingGroupAid) : timingGroupAid;
		timingGroupMap.remove(timingGroupAid);

		final String groupAid = timingGroupAid;
		// Like the adds, this changes the observable list on the FX application thread through
		// Platform.runLater.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// Matches are collected first and removed afterwards, because removing during the
				// iteration would throw ConcurrentModificationException.
				List<TimingGroupInfo> entriesToRemove = new ArrayList<>();
				List<TimingGroupInfo> infoList = getViewModelTimingGroupInfoList();
				for (Iterator<TimingGroupInfo> iterator = infoList.iterator(); iterator.hasNext();) {
					TimingGroupInfo info = iterator.next();
					if (info.getTimingGroupName().equals(groupAid)) {
						entriesToRemove.add(info);
					}
				}

				getViewModelTimingGroupInfoList().removeAll(entriesToRemove);
			}
		});

	}

	private void retrieveTimingGroup(final TimingGroup group) {
		// only shelf timing groups are handled
		if (!group.getAid().startsWith("SHELF-")) {
			return;
		}

		String timingGroupAid = product.isBayIDSupported() ? product.appendBayId(group.getAid()) : group.getAid();

		// Clearing first means tmgtpInfoMap and sessionsInfoMap afterwards hold only this group's
		// data until another group is added.
		tmgtpInfoMap.clear();
		sessionsInfoMap.clear();
		sessionsInfoMap.putAll(group.getSessionsInfo());
		ClockViewInfo clockInfo = parseClockInfo(group);
		clockInfoMap.put(timingGroupAid, clockInfo);
		List<TMGTPViewInfo> tmgtpList = parseTmgtpInfo(group);
		tmgtpInfoMap.put(timingGroupAid, tmgtpList);

		// Called on the thread that delivered the callback; the window receives the clock view
		// info, which may be null, and the whole TMGTP map.
		windowControl.refreshView(clockInfo, tmgtpInfoMap);
	}

	public List<ErrorInfo> addClock(ClockInfo info) {
		// On success the list is empty; a non-null error string from the model becomes one
		// ErrorInfo tagged with the command name and the clock AID.
		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		
		Context.showStatus(application, IEEEConstants.bundle.getString("sync.statusbar.adding.clock.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		String error = model.addClock(info);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("ENT-CLK");
			errorInfo.setAid(info.getAid());
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		return result;
	}

	public String getClockAid() {
		String selectedShelfNumber = windowControl.getSelectedShelf();
		// With shelf 2 selected this gives CLK-2-1, with the bay id appended when supported.
		String clockAid = "CLK-" + selectedShelfNumber + "-1";
		clockAid = product.isBayIDSupported() ? product.appendBayId(clockAid) : clockAid;
		return clockAid;
	}

	public String getTmgtpAid(String clockId) {
		String selectedShelfNumber = windowControl.getSelectedShelf();
		// With shelf 2 and clock id 1 this gives TMGTP-2-1.
		String clockAid = "TMGTP-" + selectedShelfNumber + "-" + clockId;
		clockAid = product.isBayIDSupported() ? product.appendBayId(clockAid) : clockAid;
		return clockAid;
	}

	public String getTmgtpAid(String portNumber, String clockId) {
		String selectedShelfNumber = windowControl.getSelectedShelf();
		// With shelf 2, clock id 1 and port 5 this gives TMGTP-2-1-5, the four-part form whose
		// port updatePortListforGroup reads back as 5.
		String tmgtpAid = "TMGTP-" + selectedShelfNumber + "-" + clockId + "-" + portNumber;
		tmgtpAid = product.isBayIDSupported() ? product.appendBayId(tmgtpAid) : tmgtpAid;
		return tmgtpAid;
	}

	public ClockViewInfo getClockModelViewInfo() {
		return clockModelViewInfo;
	}

	public TMGTPViewInfo getTmgtpModelViewInfo() {
		return tmgtpModelViewInfo;
	}

	public ClockViewInfo getClockViewInfo(String timingGroupAid) {
		return clockInfoMap.get(timingGroupAid);
	}

	/**
	 * The AID is compared exactly with the stored AIDs, which carry the bay id when it is
	 * supported; tmgtpAid must not be null when the group has entries.
	 */
	public Optional<TMGTPViewInfo> getTmgtpViewInfo(String timingGroupAid, String tmgtpAid) {
		// With a null or unknown group AID, or a group without TMGTP info, the result is an empty
		// Optional.
		if (timingGroupAid != null && tmgtpInfoMap.get(timingGroupAid) != null)
			return tmgtpInfoMap.get(timingGroupAid).stream()
					.filter(tmgtpViewInfo -> tmgtpAid.equals(tmgtpViewInfo.getAid())).findFirst();

		return Optional.empty();
	}

	public List<TMGTPViewInfo> getTmgtpViewInfoList(String timingGroupAid) {

		return tmgtpInfoMap.get(timingGroupAid);
	}

	public List<ErrorInfo> addTmgvtp(TMGTPInfo tmgtpInfo) {

		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		Context.showStatus(application, IEEEConstants.bundle.getString("sync.statusbar.adding.tmgtp.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		// The model record is passed on unchanged, so its AID must already have the form the model
		// expects.
		String error = model.addTmgtp(tmgtpInfo);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("ENT-TMGTP");
			errorInfo.setAid(tmgtpInfo.getAid());
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		return result;
	}

	/**
	 * 
	 * @param oldInfo
	 *            to find the old value to be modified and replaced with the new tmgtp info.
	 * @param newInfo
	 * @return errors
	 */
	public List<ErrorInfo> modifyTmgvtp(TMGTPViewInfo oldInfo, TMGTPViewInfo newInfo) {
		// Only the fields that getTmgtpInfo copies reach the model; grants, port state and the
		// other read-only values are left unset in both records.
		TMGTPInfo newTmgtpInfo = getTmgtpInfo(newInfo);
		TMGTPInfo oldTmgtpInfo = getTmgtpInfo(oldInfo);
		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		Context.showStatus(application, IEEEConstants.bundle.getString("sync.statusbar.editing.tmgtp.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		// The old record lets the model identify the entry to change; the error is reported
		// against the new record's AID.
		String error = model.modifyTmgtp(oldTmgtpInfo, newTmgtpInfo);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("ED-TMGTP");
			errorInfo.setAid(newTmgtpInfo.getAid());
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		return result;

	}

	public List<ErrorInfo> modifyClock(ClockViewInfo oldInfo, ClockViewInfo newInfo) {
		// getClock copies only the editable clock fields, so clock id, parent clock and the ebest
		// values are not sent.
		ClockInfo oldClockInfo = getClock(oldInfo);
		ClockInfo newClockInfo = getClock(newInfo);
		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		Context.showStatus(application, IEEEConstants.bundle.getString("sync.statusbar.editing.clock.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		String error = model.modifyClock(oldClockInfo, newClockInfo);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("ED-CLK");
			errorInfo.setAid(newClockInfo.getAid());
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		return result;
	}

	public SyncTimingMode getTimingMode(String timingGroupAid) {
		return timingModeMap.get(timingGroupAid);
	}

	private ClockInfo getClock(ClockViewInfo info) {
		ClockInfo result = new ClockInfo();
		result.setAid(info.getAid());
		result.setDomain(info.getDomain());
		result.setPriority1(info.getPriority1());
		result.setPriority2(info.getPriority2());
		result.setLocalPriority(info.getLocalPriority());
		result.setAnnounceReceiptTimeout(info.getAnnTo());
		result.setHoldoverTime(info.getHoldoverTime());
		result.setMaxStepsRemoved(info.getMaxStepsRemoved());
		return result;
	}

	/**
	 * The packet sync and master only values are copied as stored in the view info, which holds
	 * the converted values set in parseTmgtpInfo.
	 */
	private TMGTPInfo getTmgtpInfo(TMGTPViewInfo newInfo) {
		TMGTPInfo result = new TMGTPInfo();
		result.setAid(newInfo.getAid());
		result.setClockAid(newInfo.getClockAid());
		result.setInterfaceId(newInfo.getInterfaceId());
		result.setPacketSync(newInfo.getPacketSync());
		result.setMasterOnly(newInfo.getMasterOnly());
		result.setLocalPriority(newInfo.getLocalPriority());
		result.setDelayCorr(newInfo.getDelayAsymm());
		result.setMcastAddr(newInfo.getMcastAddr());
		return result;
	}

	public List<SessionsViewInfo> getSessionsList(String tmgtpAid) {
		// The stored session keys carry no bay id, so a bay-qualified TMGTP AID has it removed
		// before the lookup.
		tmgtpAid = product.isBayIDSupported() ? product.suppressBayId(tmgtpAid) : tmgtpAid;
		return sessionsInfoMap.get(tmgtpAid);
	}

	/**
	 * Retrieves the session details from the sync model.
	 * 
	 * @param timingGroupAid
	 * @param tmgtpAid
	 */
	public void retreiveSessions(String timingGroupAid, String tmgtpAid) {
		// Only shows the status and forwards the request; this method does not change
		// sessionsInfoMap itself.
		Context.showStatus(application, IEEEConstants.bundle.getString("sync.statusbar.retrieve.sessions.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		model.getSessionsInfo(timingGroupAid, tmgtpAid);
	}

	public ObservableMap<String, List<SessionsViewInfo>> getSessionsInfoMap() {
		return sessionsInfoMap;
	}

	public List<String> getInterfaceList(String timingGroupAid) {

		// Returns null until the runLater task of updateInterfaceList has run for this group.
		return timingGroupInterfaceMap.get(timingGroupAid);
	}

	public List<String> getTmgtpPortList(String timingGroupAid) {
		return timingGroupProvisionedTmgtpMap.get(timingGroupAid);
	}

	public ObservableMap<String, List<String>> getTimingGroupInterfaceMap() {

		return timingGroupInterfaceMap;
	}

	public ObservableMap<String, List<String>> getTimingGroupProvisionedTmgtpMap() {
		return timingGroupProvisionedTmgtpMap;
	}

	public List<ErrorInfo> removeTmgtp(String tmgtpAid) {
		Context.showStatus(application, IEEEConstants.bundle.getString("sync.statusbar.deleting.tmgtp.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		// The AID is passed as given by the caller, and the same AID is reported with the
		// DLT-TMGTP error.
		String error = model.removeTmgtp(tmgtpAid);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("DLT-TMGTP");
			errorInfo.setAid(tmgtpAid);
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		return result;
	}

	public List<ErrorInfo> removeClock(String clockAid) {
		Context.showStatus(application, IEEEConstants.bundle.getString("sync.statusbar.deleting.clock.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		String error = model.removeClock(clockAid);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("DLT-CLK");
			errorInfo.setAid(clockAid);
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		return result;

	}

	public void refreshSyncModel() {
		Context.showStatus(application, SyncConstants.bundle.getString("sync.statusbar.Refresh.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message"));
		// The busy state is cleared in both callbacks on the Swing event thread; only the
		// completed callback updates the refresh time.
		SyncUtils.setBusy(application, windowControl, true);
		model.completeSyncFromNe(new ModelOperationListener() {

			@Override
			public void operationFailed(final String... errors) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SyncUtils.setBusy(application, windowControl, false);
					}
				});
			}

			@Override
			public void operationCompleted() {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SyncUtils.setBusy(application, windowControl, false);
						updateRefreshTime();
					}
				});
			}
		});
		// The finish status is shown as soon as completeSyncFromNe returns, separately from the
		// listener callbacks.
		Context.showStatus(application, SyncConstants.bundle.getString("sync.statusbar.Refresh.message")
				+ SyncConstants.bundle.getString("sync.statusbar.Editing.Finish.message"));
	}

	private void updateRefreshTime() {
		// Reads the date from the model and hands it to the window, so it runs only after a
		// successful refresh.
		windowControl.updateRefreshTime(model.getConvertedDate());
	}

	public boolean isInterfaceListUpdated() {
		// JavaFX map listeners run synchronously inside put, so they see true here; any other
		// reader sees false.
		return interfaceListUpdated;
	}

	public boolean isPortListUpdated() {
		return portListUpdated;
	}
}
