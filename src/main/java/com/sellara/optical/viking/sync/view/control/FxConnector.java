/*
 * Bridges the sync model and the JavaFX timing view. As a model listener it turns each added,
 * deleted or modified TimingGroup into display objects: equipment rows, a four-slot reference
 * summary and per-facility quality-level rows. It caches these in three maps keyed by timing-group
 * AID and queues list changes onto the JavaFX thread with Platform.runLater. Edits travel the
 * other way: modifyTimingReference and modifyQualityLevel rebuild model objects from edited
 * display objects, call the model and collect each failure as an ErrorInfo. The product must be
 * known, through the constructor or plug, and setControl must be called before data arrives,
 * because queued shelf updates use the main window control.
 */
package com.sellara.optical.viking.sync.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.data.IncomingSyncStatus;
import com.sellara.optical.viking.sync.data.OutgoingSyncStatus;
import com.sellara.optical.viking.sync.data.QualityLevel;
import com.sellara.optical.viking.sync.data.SecondaryState;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.data.TimingReference;
import com.sellara.optical.viking.sync.model.CommonSyncModel;
import com.sellara.optical.viking.sync.model.ModelListenerI;
import com.sellara.optical.viking.sync.model.ModelOperationListener;
import com.sellara.optical.viking.sync.model.SyncModel;
import com.sellara.optical.viking.sync.view.ConnectorI;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;
import com.sellara.optical.viking.sync.view.model.QualityLevelInfo;
import com.sellara.optical.viking.sync.view.model.TimingGroupInfo;
import com.sellara.optical.viking.sync.view.model.TimingReferenceInfo;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.swing.SwingUtilities;

public class FxConnector implements ConnectorI, ModelListenerI {

	/**
	 * Supplies the shelf selector list and the refresh-time display; it is read inside runnables
	 * queued on the JavaFX thread, so setControl must run before the first timing group is added.
	 */
	private MainWindowControl mainWindowControl;
	private SyncModel model;
	/**
	 * Quality-level rows per timing group. This map and the two below use the group AID with the
	 * bay ID appended when the product supports bay IDs as their key, so lookups must use that
	 * same form.
	 */
	private Map<String, List<QualityLevelInfo>> qualityLevelMap = new HashMap<String, List<QualityLevelInfo>>();
	private Map<String, TimingReferenceInfo> referenceMap = new HashMap<String, TimingReferenceInfo>();
	/**
	 * Equipment rows per timing group, one TimingGroupInfo per member equipment.
	 */
	private HashMap<String, List<TimingGroupInfo>> timingGroupMap = new HashMap<String, List<TimingGroupInfo>>();
	private Application application;
	/**
	 * Decides bay-ID support and suffixing; set by the one-argument constructor or, if still null,
	 * taken from the model's session in plug.
	 */
	private Viking product;

	/**
	 * Backing list of the main table; this class changes it only inside runnables queued on the
	 * JavaFX thread.
	 */
	private ObservableList<TimingGroupInfo> viewModelTimingGroupInfoList = FXCollections.observableArrayList();
	private ObservableList<QualityLevelInfo> viewModelQualityLevelInfoList = FXCollections.observableArrayList();
	private TimingReferenceInfo viewModelReferenceInfo = new TimingReferenceInfo();

	public FxConnector(Viking viking) {
		product = viking;
	}

	/**
	 * For a connector whose NE is that of the model it is plugged to.
	 */
	public FxConnector() {
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Viking getProduct() {
		return product;
	}

	/**
	 * Parses the group into its three display forms, stores them under the group's map key and
	 * queues view updates; the parse steps use product, so product must already be set.
	 */
	private void addTimingGroup(TimingGroup group) {
		String timingGroupAid = group.getAid();
		List<TimingGroupInfo> info = parseTimingGroupInfo(group);
		TimingReferenceInfo reference = parseTimingRefernceInfo(group);
		// The reference summary gets the string value of the group's current timing mode.
		reference.setTimingMode(group.getTimingMode().getTimingMode().getValue());

		List<QualityLevelInfo> qualityLevelList = parseQualityLevelList(group);

		// With bay-ID support each map key is the suffixed AID, which is the form the public
		// getters and removeTimingGroup expect.
		if (product.isBayIDSupported()) {
			referenceMap.put(product.appendBayId(timingGroupAid), reference);
			qualityLevelMap.put(product.appendBayId(timingGroupAid), qualityLevelList);
			timingGroupMap.put(product.appendBayId(timingGroupAid), info);
		} else {
			referenceMap.put(timingGroupAid, reference);
			qualityLevelMap.put(timingGroupAid, qualityLevelList);
			timingGroupMap.put(timingGroupAid, info);
		}

		// The shelf is derived from the raw AID, not the suffixed key, and looked up in the
		// member-shelf model so the selector can offer it.
		IdI id = new VikingId(timingGroupAid, false, true);
		List<MemberShelf> shelves = new ArrayList<MemberShelf>(1);
		MemberShelf memberShelf = model.getMemberShelfModel().getMemberShelf(id.getShelfId());
		shelves.add(memberShelf);
		// Both updates merge rather than replace, so shelves and rows of other groups stay in
		// place.
		updateShelfSelectorViewModel(shelves, false);
		updateMainTableViewModel(info, false);
	}

	@Override
	public void dataAdded(List<TimingGroup> addedData, List<TimingGroup> allData) {
		for (TimingGroup group : addedData) {
			addTimingGroup(group);
		}
	}

	@Override
	public void dataDeleted(List<TimingGroup> deletedData, List<TimingGroup> allData) {
		for(TimingGroup group : deletedData) {
			removeTimingGroup(group);
		}
	}

	@Override
	public void dataModified(List<TimingGroup> modifiedData, List<TimingGroup> allData) {
		// A modification removes the group and then adds it again. The removal and addition
		// runnables are queued in that order, so the JavaFX thread drops the old rows before
		// adding the fresh ones.
		for (TimingGroup group : modifiedData) {
			removeTimingGroup(group);
			addTimingGroup(group);
		}
	}

	/**
	 * Builds one row per member facility, joining its incoming and outgoing sync status from the
	 * two per-facility maps of the group.
	 */
	private List<QualityLevelInfo> parseQualityLevelList(TimingGroup group) {

		List<QualityLevelInfo> result = new ArrayList<QualityLevelInfo>();
		Set<String> facilityAidSet = group.getMemberFacilities();
		Map<String, IncomingSyncStatus> incomingMap = group.getIncomingSyncStatusMap();
		Map<String, OutgoingSyncStatus> outgoingMap = group.getOutgoingSyncStatusMap();
		for (String facilityAid : facilityAidSet) {
			QualityLevelInfo info = new QualityLevelInfo();
			info.setTimingGroupAid(group.getAid());

			if (product.isBayIDSupported()) {
				info.setSourceAid(product.appendBayId(facilityAid));
			} else {
				info.setSourceAid(facilityAid);
			}

			// Each member facility is expected to have an entry in both status maps; the
			// getQuality and getOverride calls below need non-null statuses.
			IncomingSyncStatus inStatus = incomingMap.get(facilityAid);
			OutgoingSyncStatus outStatus = outgoingMap.get(facilityAid);
			// Quality display strings depend on the bits mode of the shelf that holds the timing
			// group.
			info.setIncomingLevel(inStatus.getQuality().getDisplayString(getBitsMode(group.getAid())));
			info.setOutgoingLevel(outStatus.getQuality().getDisplayString(getBitsMode(group.getAid())));
			info.setDusOverride(inStatus.getOverride().getValue());
			String transmittedSsm = outStatus.getTransmittedSSM().getValue();
			// Any transmitted SSM value beginning with "EEC" is shown as "ENABLE"; other values
			// pass through unchanged.
			if (transmittedSsm.startsWith("EEC")) {
				transmittedSsm = "ENABLE";
			}
			info.setSyncStatusMessage(transmittedSsm);
			result.add(info);
		}

		return result;
	}

	/**
	 * Produces one row per member equipment of the group; the product is passed along with each
	 * AID and with the group name.
	 */
	private List<TimingGroupInfo> parseTimingGroupInfo(TimingGroup group) {

		List<TimingGroupInfo> result = new ArrayList<TimingGroupInfo>();
		Set<String> equipmentAidSet = group.getMemberEquipments();
		for (String equipmentAid : equipmentAidSet) {
			TimingGroupInfo info = new TimingGroupInfo();
			info.setEquipmentAid(equipmentAid, product);
			info.setTimingGroupName(group.getAid(), product);
			result.add(info);
		}

		return result;
	}

	/**
	 * Converts one reference slot into its display entry, appending the bay ID to the source AID
	 * when the product supports bay IDs.
	 */
	private TimingReferenceInfo.TimingReferenceEntry parseTimingReferenceEntry(
			TimingReference.ReferenceInfoEntry referenceInfoEntry) {

		TimingReferenceInfo.TimingReferenceEntry result = new TimingReferenceInfo.TimingReferenceEntry();
		String sourceAid = referenceInfoEntry.getAid();
		if (product.isBayIDSupported()) {
			sourceAid = product.appendBayId(referenceInfoEntry.getAid());
		}
		result.setSourceAid(sourceAid);
		SecondaryState secState = referenceInfoEntry.getSecondaryState();
		// A missing secondary state is shown as an empty string instead of leaving the field
		// unset.
		String secondaryState = (secState == null) ? "" : secState.getValue();
		result.setSourceState(secondaryState);
		QualityLevel syncStatus = referenceInfoEntry.getSyncStatus();
		// Each of the three SSM fields is set only when its quality level is present, so absent
		// values keep the entry's defaults.
		if (syncStatus != null) {
			result.setIncomingSSM(syncStatus.getDisplayString(getBitsMode(referenceInfoEntry
					.getTimingGroupAid())));
		}
		QualityLevel syncStatusOverride = referenceInfoEntry.getSyncStatusOverride();
		if (syncStatusOverride != null) {
			result.setIncomingSSMCurr(syncStatusOverride.getDisplayString(getBitsMode(referenceInfoEntry
					.getTimingGroupAid())));
		}
		QualityLevel syncStatusProvisioned = referenceInfoEntry.getSyncStatusProvisioned();
		if (syncStatusProvisioned != null) {
			result.setIncomingSSMProv(syncStatusProvisioned.getDisplayString(getBitsMode(referenceInfoEntry
					.getTimingGroupAid())));
		}
		return result;
	}

	/**
	 * Builds the reference summary by reading the four reference slots in fixed order FIRST,
	 * SECOND, THIRD, FOURTH and storing each in the matching entry.
	 */
	private TimingReferenceInfo parseTimingRefernceInfo(TimingGroup group) {

		TimingReferenceInfo result = new TimingReferenceInfo();
		if (product.isBayIDSupported()) {
			result.setTimingGroupAid(product.appendBayId(group.getAid()));
		} else {
			result.setTimingGroupAid(group.getAid());
		}

		TimingReferenceInfo.TimingReferenceEntry referenceEntry;
		TimingReference.ReferenceInfoEntry infoEntry = group.getTimingReference()
				.getReference(TimingReference.ReferenceIndex.FIRST);
		referenceEntry = parseTimingReferenceEntry(infoEntry);
		result.setFirstEntry(referenceEntry);

		infoEntry = group.getTimingReference().getReference(TimingReference.ReferenceIndex.SECOND);
		referenceEntry = parseTimingReferenceEntry(infoEntry);
		result.setSecondEntry(referenceEntry);

		infoEntry = group.getTimingReference().getReference(TimingReference.ReferenceIndex.THIRD);
		referenceEntry = parseTimingReferenceEntry(infoEntry);
		result.setThirdEntry(referenceEntry);

		infoEntry = group.getTimingReference().getReference(TimingReference.ReferenceIndex.FOURTH);
		referenceEntry = parseTimingReferenceEntry(infoEntry);
		result.setFourthEntry(referenceEntry);

		return result;
	}

	/**
	 * Attaches to a model. When created without a product, the model's session is cast to Viking
	 * and used as the product. Existing data is loaded before the listener is registered.
	 */
	synchronized public void plug(CommonSyncModel model) {
		this.model = (SyncModel) model;
		if (product == null) {
			product = (Viking) model.getSession();
		}
		// Loading runs before registration, so only changes after this point arrive through the
		// listener callbacks.
		syncWithModel();
		((SyncModel) model).addModelListener(this);
	}

	/**
	 * Drops the cached forms of the group at once and queues removal of its table rows on the
	 * JavaFX thread; the shelf selector is left unchanged.
	 */
	private void removeTimingGroup(TimingGroup group) {
		final String timingGroupAid = group.getAid();
		// the maps are keyed the same way as in addTimingGroup
		String mapKey = product.isBayIDSupported() ? product.appendBayId(timingGroupAid) : timingGroupAid;
		referenceMap.remove(mapKey);
		qualityLevelMap.remove(mapKey);
		timingGroupMap.remove(mapKey);
		// Rows are matched by comparing their timing-group name with the raw AID; matches are
		// collected first and removed afterwards so the list is not changed while it is being
		// iterated.
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				List<TimingGroupInfo> entriesToRemove = new ArrayList<TimingGroupInfo>();
				List<TimingGroupInfo> infoList = getViewModelTimingGroupInfoList();
				for(TimingGroupInfo info : infoList) {
					if(info.getTimingGroupName().equals(timingGroupAid)) {
						entriesToRemove.add(info);
					}
				}
				getViewModelTimingGroupInfoList().removeAll(entriesToRemove);
			}
		});
	}

	/**
	 * Adds every timing group the model currently holds, going through the same path as a listener
	 * addition; a model must be plugged.
	 */
	synchronized public void syncWithModel() {
		Set<Map.Entry<String, TimingGroup>> entrySet = model.getAllData().entrySet();
		for (Map.Entry<String, TimingGroup> entry : entrySet) {
			TimingGroup group = entry.getValue();
			addTimingGroup(group);
		}

	}

	/**
	 * Stops listening and empties the three caches; the observable view-model lists are left as
	 * they are.
	 */
	synchronized public void unplug() {
		model.removeModelListener(this);
		model = null;
		timingGroupMap.clear();
		referenceMap.clear();
		qualityLevelMap.clear();
	}

	/**
	 * Queues a table update on the JavaFX thread. With clearBeforeUpdate the whole table is
	 * replaced; otherwise only the given rows are refreshed.
	 */
	private void updateMainTableViewModel(final List<TimingGroupInfo> newTimingGroupInfoList, final boolean clearBeforeUpdate) {
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				ObservableList<TimingGroupInfo> viewModel = getViewModelTimingGroupInfoList();
				if (clearBeforeUpdate) {
					viewModel.clear();
				} else {
					// Rows equal to the incoming ones are removed before they are added, so adding
					// the same group again does not duplicate its rows.
					viewModel.removeAll(newTimingGroupInfoList);
				}
				viewModel.addAll(newTimingGroupInfoList);
			}
		});
	}

	/**
	 * Queues a shelf-list update on the JavaFX thread, either replacing the list or adding only
	 * missing shelves, and sorts the list afterwards in both cases.
	 */
	private void updateShelfSelectorViewModel(final Collection<MemberShelf> newShelfNumberList, final boolean clearBeforeUpdate) {

		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				// Any exception inside the update is printed and not rethrown, so the JavaFX
				// thread continues with later queued tasks.
				try{
				if (clearBeforeUpdate) {
					mainWindowControl.getViewModelShelfList().clear();
					mainWindowControl.getViewModelShelfList().addAll(newShelfNumberList);
				} else {
					for (MemberShelf shelf : newShelfNumberList) {
						if(!mainWindowControl.getViewModelShelfList().contains(shelf)) {
							mainWindowControl.getViewModelShelfList().add(shelf);
						}
					}
				}
				mainWindowControl.sortShelfList();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Lookups here and in the next two getters use the map key form, with the bay ID appended when
	 * supported; an unknown key gives null.
	 */
	public TimingReferenceInfo getTimingReferenceInfo(String timingGroupAid) {
		return referenceMap.get(timingGroupAid);
	}

	/**
	 * Returns a read-only view of the cached list, or null if the group is unknown. A later
	 * addition puts a new list into the map, so a view returned earlier keeps showing the old
	 * rows.
	 */
	public List<QualityLevelInfo> getQualityLevelInfoList(String timingGroupAid) {

		List<QualityLevelInfo> result = null;
		List<QualityLevelInfo> qualityLevelList = qualityLevelMap.get(timingGroupAid);
		if (qualityLevelList != null) {
			result = Collections.unmodifiableList(qualityLevelList);
		}
		return result;
	}

	public List<TimingGroupInfo> getTimingGroupInfoList(String timingGroupAid) {

		List<TimingGroupInfo> result = null;
		List<TimingGroupInfo> timingGroupInfoList = timingGroupMap.get(timingGroupAid);
		if (timingGroupInfoList != null) {
			result = Collections.unmodifiableList(timingGroupInfoList);
		}
		return result;
	}

	final public ObservableList<TimingGroupInfo> getViewModelTimingGroupInfoList() {
		return viewModelTimingGroupInfoList;
	}

	final public ObservableList<QualityLevelInfo> getViewModelQualityLevelInfoList() {
		return viewModelQualityLevelInfoList;
	}

	final public TimingReferenceInfo getViewModelReferenceInfo() {
		return viewModelReferenceInfo;
	}

	public void setControl(MainWindowControl control) {
		this.mainWindowControl = control;
	}

	public MainWindowControl getMainWindowControl() {
		return mainWindowControl;
	}

	/**
	 * Marks the window busy, asks the model for a complete sync from the NE, and clears the busy
	 * state on the Swing thread when the operation fails or completes.
	 */
	public void refreshSyncModel() {

		Context.showStatus(application, (SyncConstants.bundle.getString("sync.statusbar.Refresh.message") +
				SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message")));
		SyncUtils.setBusy(application, mainWindowControl, true);

		model.completeSyncFromNe(new ModelOperationListener() {

			@Override
			public void operationFailed(String... error) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						SyncUtils.setBusy(application, mainWindowControl, false);
					}
				});
			}

			@Override
			public void operationCompleted() {
				// Only a successful sync updates the refresh time; a failure just clears the busy
				// state.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						SyncUtils.setBusy(application, mainWindowControl, false);
						updateRefreshTime();
					}
				});
			}
		});

		// The finish status is shown as soon as completeSyncFromNe returns, independent of the
		// listener callbacks.
		Context.showStatus(application, (SyncConstants.bundle.getString("sync.statusbar.Refresh.message") +
				SyncConstants.bundle.getString("sync.statusbar.Editing.Finish.message")));
	}

	private void updateRefreshTime() {
		mainWindowControl.updateRefreshTime(model.getConvertedDate());
	}

	/**
	 * Retrieval notifications leave the view model unchanged.
	 */
	public void dataRetrieved(List<TimingGroup> timingGroupList, List<TimingGroup> allDataAsList) {

	}

	/**
	 * Applies an edited reference summary by sending the reference change and the mode change to
	 * the model. Both commands are always attempted, and each non-null error string becomes an
	 * ErrorInfo tagged with its command label and the group AID; an empty result means neither
	 * call reported an error.
	 */
	public List<ErrorInfo> modifyTimingReference(TimingReferenceInfo oldReference,
											   TimingReferenceInfo newReference) {

		TimingReference oldTimingRef = getTimingReference(oldReference);
		TimingReference newTimingRef = getTimingReference(newReference);

		TimingMode oldMode = TimingMode.fromString(oldReference.getTimingMode());
		TimingMode newMode = TimingMode.fromString(newReference.getTimingMode());

		Context.showStatus(application, (SyncConstants.bundle.getString("sync.statusbar.Editing.timingGeneration.message") +
				SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message")));
		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		// Order depends on the new mode: for INT the references are changed before the mode, for
		// any other mode the mode is changed first.
		if (newMode.equals(TimingMode.INT)) {
			String error = model.modifyTimingReference(oldTimingRef, newTimingRef);
			if (error != null) {
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.setCommand("ED-TMREFIN");
				errorInfo.setAid(oldReference.getTimingGroupAid());
				errorInfo.setError(error);
				result.add(errorInfo);
			}
			error = model.modifyTimingMode(oldReference.getTimingGroupAid(), oldMode, newMode);
			if (error != null) {
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.setCommand("ED-TMG-MODE");
				errorInfo.setAid(oldReference.getTimingGroupAid());
				errorInfo.setError(error);
				result.add(errorInfo);
			}
		} else {
			String error = model.modifyTimingMode(oldReference.getTimingGroupAid(), oldMode, newMode);
			if (error != null) {
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.setCommand("ED-TMG-MODE");
				errorInfo.setAid(oldReference.getTimingGroupAid());
				errorInfo.setError(error);
				result.add(errorInfo);
			}
			error = model.modifyTimingReference(oldTimingRef, newTimingRef);
			if (error != null) {
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.setCommand("ED-TMREFIN");
				errorInfo.setAid(oldReference.getTimingGroupAid());
				errorInfo.setError(error);
				result.add(errorInfo);
			}

		}
		Context.showStatus(application, (SyncConstants.bundle.getString("sync.statusbar.Editing.timingGeneration.message") +
				SyncConstants.bundle.getString("sync.statusbar.Editing.Finish.message")));
		return result;
	}

	/**
	 * Rebuilds a model TimingReference from the four display entries. Each slot carries only the
	 * group AID, its source AID and its index; the four other fields are passed as null.
	 */
	private TimingReference getTimingReference(TimingReferenceInfo referenceInfo) {

		String timingGroupAid = referenceInfo.getTimingGroupAid();
		String firstSource = referenceInfo.getFirstEntry().getSourceAid();
		String secondSource = referenceInfo.getSecondEntry().getSourceAid();
		String thirdSource = referenceInfo.getThirdEntry().getSourceAid();
		String fourthSource = referenceInfo.getFourthEntry().getSourceAid();

		TimingReference result = new TimingReference(referenceInfo.getTimingGroupAid());
		TimingReference.ReferenceInfoEntry firstEntry = new TimingReference.ReferenceInfoEntry(timingGroupAid,
				firstSource, null, null, null, null, TimingReference.ReferenceIndex.FIRST);
		TimingReference.ReferenceInfoEntry secondEntry = new TimingReference.ReferenceInfoEntry(timingGroupAid,
				secondSource, null, null, null, null, TimingReference.ReferenceIndex.SECOND);
		TimingReference.ReferenceInfoEntry thirdEntry = new TimingReference.ReferenceInfoEntry(timingGroupAid,
				thirdSource, null, null, null, null, TimingReference.ReferenceIndex.THIRD);
		TimingReference.ReferenceInfoEntry fourthEntry = new TimingReference.ReferenceInfoEntry(timingGroupAid,
				fourthSource, null, null, null, null, TimingReference.ReferenceIndex.FOURTH);

		result.addReference(firstEntry);
		result.addReference(secondEntry);
		result.addReference(thirdEntry);
		result.addReference(fourthEntry);

		return result;
	}

	/**
	 * Parses the AID with VikingId, takes its shelf ID as a decimal string and asks the model for
	 * that shelf's bits mode; a model must be plugged.
	 */
	public ShelfOperationMode getBitsMode(String timingGroupId) {
		VikingId id = new VikingId(timingGroupId, false, true);
		String shelfNumber = String.valueOf(id.getShelfId());
		return model.getBitsMode(shelfNumber);
	}

	/**
	 * Sends the outgoing change first and the incoming change second, attempting both even if the
	 * first fails, and returns one ErrorInfo per reported error.
	 */
	public List<ErrorInfo> modifyQualityLevel(QualityLevelInfo info, QualityLevelInfo newInfo) {
		OutgoingSyncStatus oldOutStatus = getOutgoingSyncStatus(info);
		OutgoingSyncStatus newOutStatus = getOutgoingSyncStatus(newInfo);

		List<ErrorInfo> result = new ArrayList<ErrorInfo>();
		Context.showStatus(application, (SyncConstants.bundle.getString("sync.statusbar.Editing.qualityLevel.message") +
				SyncConstants.bundle.getString("sync.statusbar.Editing.Start.message")));
		String error = model.modifyOutgoingSyncStatus(oldOutStatus, newOutStatus);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("ED-SYNCSTOUT");
			errorInfo.setAid(oldOutStatus.getAid());
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		IncomingSyncStatus oldInStatus = getIncomingSyncStatus(info);
		IncomingSyncStatus newInStatus = getIncomingSyncStatus(newInfo);
		error = model.modifyIncomingSyncStatus(oldInStatus, newInStatus);
		if (error != null) {
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setCommand("ED-SYNCSTIN");
			errorInfo.setAid(oldInStatus.getAid());
			errorInfo.setError(error);
			result.add(errorInfo);
		}
		Context.showStatus(application, (SyncConstants.bundle.getString("sync.statusbar.Editing.qualityLevel.message") +
				SyncConstants.bundle.getString("sync.statusbar.Editing.Finish.message")));
		return result;
	}

	/**
	 * The transmitted SSM and outgoing level are passed on as the display strings held in the row.
	 */
	private OutgoingSyncStatus getOutgoingSyncStatus(QualityLevelInfo info) {
		String syncStatusMessage = info.getSyncStatusMessage();
		return new OutgoingSyncStatus(info.getTimingGroupAid(), info.getSourceAid(),
				syncStatusMessage, info.getOutgoingLevel());
	}

	private IncomingSyncStatus getIncomingSyncStatus(QualityLevelInfo info) {
		return new IncomingSyncStatus(info.getTimingGroupAid(), info.getSourceAid(),
				info.getDusOverride(), info.getIncomingLevel());
	}
}
