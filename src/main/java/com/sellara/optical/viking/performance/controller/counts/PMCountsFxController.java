/*
 * Connects one PM counts model to any number of JavaFX counts tabs and turns model data and user
 * actions into table rows, combo contents, status text and commands. plugModel must run before
 * tabs register, because nearly every method reads the model without a null check. Modified data
 * arrives through modelChanged and is queued to the FX thread, where it fills each tab's shelf and
 * slot combos. startMonitoring creates one polling command per tab, and the data-ready listener
 * rebuilds that tab's table from the model. The dialog operations translate AIDs, locations and
 * directions to TL1 form before calling the model, and disconnect and unplugModel tear everything
 * down.
 */
package com.sellara.optical.viking.performance.controller.counts;

import com.sellara.optical.viking.performance.PerformanceApplication;
import com.sellara.optical.viking.performance.common.PMShelfListener;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.common.SONETSDHTranslatorWrap;
import com.sellara.optical.viking.performance.model.commands.retrieve.PMCommandListener;
import com.sellara.optical.viking.performance.model.commands.retrieve.RetrievePMCountsCommand;
import com.sellara.optical.viking.performance.model.common.PMModelI;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import com.sellara.optical.viking.performance.model.counts.PMCountsModelChangedSafe;
import com.sellara.optical.viking.performance.model.counts.PMCountsModelI;
import com.sellara.optical.viking.performance.model.counts.PMDataReadyListener;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsDataI;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsTypeData;
import com.sellara.optical.viking.performance.model.data.dialog.history.CountsHistoricalData;
import com.sellara.optical.viking.performance.model.data.dialog.history.HistoricalBinsData;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.sellara.optical.viking.performance.view.control.counts.CountsTabViewControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ClearCountControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.HistoryDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.InitializeBaselineControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.ResetBaselineCounterControl;
import com.sellara.optical.viking.performance.view.control.counts.dialogs.RestartUntimedCounterControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.HistoryTableRowEntry;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javafx.scene.Node;
import javafx.scene.control.TableColumn;

import javax.swing.JFrame;

/**
 * Controller for the JavaFX PM counts tabs. It keeps per-tab polling commands and progress flags,
 * keyed by the tab control, and relays model changes onto the FX thread.
 */
public final class PMCountsFxController implements ModelListenerI<PMCountsModelChangedSafe, PMCountsModelI>,
		PMCountsFxControllerI, PerformanceConstantsI {

	/**
	 * Set by plugModel and set to null by unplugModel. Calls made in between go through
	 * getModelPMCounts, so any call outside that window fails with a NullPointerException, which
	 * most callers catch and log.
	 */
	private PMCountsModel modelPMCounts;

	/**
	 * Host application used for the status line, the activity indicator and the parent frame.
	 * unplugModel clears it, so status and busy calls made after that receive a null application.
	 */
	private Application application;

	/**
	 * Supplies the user id at construction and again when sort order is loaded, and is passed to
	 * the SONET/SDH AID translators used by the dialog operations.
	 */
	private Viking product;

	/**
	 * Only stored and returned by getSecurity; no other method in this class reads it.
	 */
	private VikingSecurity security;

	/**
	 * Built in the constructor around this controller. plugModel registers it on the model's
	 * member-shelf submodel and unplugModel removes it, so shelf session changes reach shelfLOAGOA
	 * only between those two calls.
	 */
	private PMShelfListener pmShelfListener;

	/**
	 * Tabs in registration order. Modified data, shelf session changes, stopAllPollingCommands and
	 * disconnect all iterate this list, so a tab outside it gets none of those updates.
	 */
	private List<CountsTabViewControl> controlViews = new ArrayList<>();

	/**
	 * At most one active polling command per tab. The entry is removed when the command is
	 * stopped.
	 */
	private Map<CountsTabViewControl, RetrievePMCountsCommand> countsPollingCommands = new HashMap<CountsTabViewControl, RetrievePMCountsCommand>();

	/**
	 * The three flag maps treat a missing key as false; see the is*InProgress accessors.
	 */
	private Map<CountsTabViewControl, Boolean> monitoringInProgress = new HashMap<CountsTabViewControl, Boolean>();

	/**
	 * Set to true only by refreshCountsTable. It is cleared by the data-ready listener after the
	 * first result, by a failed command, or at once when the facility type is missing.
	 */
	private Map<CountsTabViewControl, Boolean> refreshInProgress = new HashMap<CountsTabViewControl, Boolean>();

	/**
	 * Set to true by syncWithModel only when the model is not yet populated, and cleared by the
	 * queued updateViewModel task once population is seen for that tab.
	 */
	private Map<CountsTabViewControl, Boolean> syncWithModelInProgress = new HashMap<CountsTabViewControl, Boolean>();

	/**
	 * Starts true and is set to false on the first modified-data notification that finds
	 * SiteManager.oneControlLaunch set, so the 1C counts launch runs at most once per controller.
	 */
	private boolean isFirstTime1CLaunch = true;

	/**
	 * Taken once from the product in the constructor. It prefixes every column-order preference
	 * key as "<userId>.PMCountsTableDefinition.<facility type>", so a user switch after
	 * construction does not change these keys.
	 */
	private String userId;

	/**
	 * The product must be non-null, because its user id is read here. The shelf listener gets a
	 * reference to this object before construction has finished.
	 */
	public PMCountsFxController(final Viking product, final VikingSecurity security, final Application application) {
		this.product = product;
		this.security = security;
		this.application = application;
		this.userId = this.product.getUserId();
		this.pmShelfListener = new PMShelfListener(this);
	}

	/**
	 * Pushes every type in the model into a newly registered tab. If the model is not yet
	 * populated, the tab is flagged so that updateViewModel clears the busy state once data
	 * arrives.
	 */
	public void syncWithModel(final CountsTabViewControl controlCountsTabView) {

		// Any failure while reading or queueing clears the tab's busy state and appends the error
		// suffix to the retrieving-data status, so the tab is not left waiting.
		try {
			// Each type entry is queued through updateViewModel. That fills the shelf combo and,
			// once a shelf is selected, the slot combo for this one tab.
			final Set<Map.Entry<String, PMCountsTypeData>> allData = this.modelPMCounts.getDataAll().entrySet();
			for (final Map.Entry<String, PMCountsTypeData> pmCountsTypeData : allData) {
				final PMCountsTypeData countsTypeData = pmCountsTypeData.getValue();
				updateViewModel(controlCountsTabView, countsTypeData);
			}

			// The check follows the loop. An empty or partly loaded model therefore still shows
			// the retrieving status, and the flag set here is what later modified-data updates
			// look for to end the busy state.
			if (!this.modelPMCounts.isPopulated()) {

				setSyncWithModelInProgress(controlCountsTabView, true);
				showStatus(PerformanceUtil.getValueFromResource("performance.status.message.retrieving.enf.data"));
			}
		} catch (final Exception e) {
			setBusy(false, controlCountsTabView);
			showStatus(PerformanceUtil.getValueFromResource("performance.status.message.retrieving.enf.data")
					+ PerformanceUtil.getValueFromResource("performance.status.message.error"));

			Context.logError(e);
		}
	}

	/**
	 * Runs on the FX thread. A change in the shelf/slot/port filter while the combos refresh stops
	 * live monitoring, because the running poll targets the old filter.
	 */
	private void handledPMCountsDataModified(final List<PMCountsTypeData> modifiedList) {

		// The whole batch runs as a single FX task, so the loops, the 1C launch and the final busy
		// reset happen in that order on the FX thread.
		PerformanceUtil.runFXTask(new Runnable() {
			@Override
			public void run() {
				// Every registered tab is matched with every modified type. For example, 2 tabs
				// and 3 modified types give 6 updateViewModel calls and 6 before-and-after filter
				// checks.
				for (final CountsTabViewControl controlCountTabView : getControlViews()) {
					for (final PMCountsTypeData data : modifiedList) {

						// The filter is sampled before and after each update, since
						// updateViewModel can reselect the combos.
						final ShelfLevelInput oldSelectedFilter = getViewShelfLevelInput(controlCountTabView);

						updateViewModel(controlCountTabView, data);

						final ShelfLevelInput newSelectedFilter = getViewShelfLevelInput(controlCountTabView);

						if (!oldSelectedFilter.equals(newSelectedFilter)) {
							// Besides stopping the poll, stopMonitoringIfInProgress tells the tab
							// that monitoring stopped, but only if that tab's monitoring flag was
							// set.
							stopMonitoringIfInProgress(controlCountTabView);
						}
					}
				}

				// The 1C context launch fires only once per controller, on the first modified-data
				// notification.
				if (SiteManager.oneControlLaunch && isFirstTime1CLaunch()) {
					setFirstTime1CLaunch(false);
					PerformanceUtil.countsContextLaunchFrom1C((PerformanceApplication) PMCountsFxController.this.getApplication());
				}

				// The application-wide indicator is cleared once after all tabs are handled. A tab
				// hosted outside the main app uses its own cursor and is not reset here.
				setBusy(false);

			}
		});
	}

	private void handledPMCountsDataDeleted(final List<PMCountsTypeData> deletedList) {
	}

	private void handledPMCountsDataAdded(final List<PMCountsTypeData> addedList) {
	}

	/**
	 * Updates are queued to the FX thread. The synchronized keyword only guards the queuing, not
	 * the UI work.
	 */
	private synchronized void updateViewModel(final CountsTabViewControl controlCountsTabView,
			final PMCountsTypeData pmCountsType) {

		// Both combo refreshes and the sync-completion check run inside this queued task, because
		// they change JavaFX controls.
		PerformanceUtil.runFXTask(new Runnable() {
			@Override
			public void run() {

				// Shelves are refreshed first so that a first shelf can be auto-selected.
				// updateViewShelfLevelInputs then loads slots only when some shelf is selected, so
				// reversing the two calls would leave the slot combo empty on the first update.
				updateViewShelf(controlCountsTabView);
				updateViewShelfLevelInputs(controlCountsTabView, pmCountsType);

				// While the model is still populating, the sync flag stays set and the tab stays
				// busy. A later modified-data update that finds the model populated closes it.
				if (PMCountsFxController.this.modelPMCounts.isPopulated()) {

					// This closes the sync started in syncWithModel for this tab only.
					if (isSyncWithModelInProgress(controlCountsTabView)) {
						setBusy(false, controlCountsTabView);
						setSyncWithModelInProgress(controlCountsTabView, false);
						showStatus(PerformanceUtil.getValueFromResource("performance.status.message.retrieving.enf.data")
								+ PerformanceUtil.getValueFromResource("performance.status.message.done"));
					}
				}
			}
		});
	}

	/**
	 * Adds shelves not yet in the tab's list. The first shelf is auto-selected only when nothing
	 * is selected yet.
	 */
	private synchronized void updateViewShelf(final CountsTabViewControl controlCountsTabView) {

		// A failure clears only this tab's busy state and is logged. Shelves added before the
		// failure stay in the list.
		try {

			for (final MemberShelf memberShelf : getShelves()) {

				// The membership test makes repeated calls safe: with model shelves 1, 2 and 3 and
				// a tab already listing 1, only 2 and 3 are added. A null tab or tab model adds
				// nothing.
				if (controlCountsTabView != null && controlCountsTabView.getModelCountsTabView() != null
						&& !controlCountsTabView.getModelCountsTabView().getShelves().contains(memberShelf)) {
					controlCountsTabView.getModelCountsTabView().getShelves().add(memberShelf);

					if (controlCountsTabView.getComboShelf().getSelectionModel().getSelectedItem() == null) {
						// Selection goes through the shelf number as text, for example shelf 3 is
						// selected as "3". Only the first shelf added while nothing is selected
						// becomes the selection.
						controlCountsTabView.selectShelf(memberShelf.getShelfNumber() + "");
					}
				}
			}
		} catch (final Exception e) {
			setBusy(false, controlCountsTabView);
			Context.logError(e);
		}
	}

	private synchronized void updateViewShelfLevelInputs(final CountsTabViewControl controlCountsTabView,
			final PMCountsTypeData pmCountsType) {

		try {

			// Slots come from the selected shelf's id. With no shelf selected, the slot combo
			// keeps whatever it already holds.
			if (controlCountsTabView.getComboShelf().getSelectionModel().getSelectedItem() != null) {
				getSlots(controlCountsTabView.getSelectedShelfId(), controlCountsTabView);
			}

		} catch (final Exception e) {
			setBusy(false, controlCountsTabView);
			Context.logError(e);
		}
	}

	/**
	 * Each change kind is handled only when non-empty. Added and deleted are no-ops here, so only
	 * modifications update the views.
	 */
	@Override
	public void modelChanged(final PMCountsModelI modelPMCounts, final PMCountsModelChangedSafe modelChanged) {
		// One try covers all three lists, so an exception thrown while handling added data skips
		// the deleted and modified handling for that notification.
		try {
			final List<PMCountsTypeData> addedList = modelChanged.getAddedObjs();

			if (addedList != null && !addedList.isEmpty()) {
				handledPMCountsDataAdded(addedList);
			}

			final List<PMCountsTypeData> deletedList = modelChanged.getDeletedObjs();

			if (deletedList != null && !deletedList.isEmpty()) {
				handledPMCountsDataDeleted(deletedList);
			}

			// Only a non-null, non-empty modified list reaches the views. An empty notification
			// leaves the busy state as it is.
			final List<PMCountsTypeData> modifiedList = modelChanged.getModifiedObjs();

			if (modifiedList != null && !modifiedList.isEmpty()) {
				handledPMCountsDataModified(modifiedList);
			}

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public void modelDisposed(final PMCountsModelI aModel, final Object obj) {
	}

	@Override
	public void modelRefreshed(final PMCountsModelI aModel, final Object obj) {
	}

	@Override
	public void modelError(final PMCountsModelI aModel, final Object obj) {
	}

	@Override
	public void plugModel(final PMModelI model) {
		try {
			// The cast requires a PMCountsModel. Any other PMModelI throws before the field is
			// assigned, and the exception is logged, so no listeners are attached.
			this.modelPMCounts = (PMCountsModel) model;
			this.modelPMCounts.addModelListener(this);
			// Without this registration shelf session changes never reach shelfLOAGOA. unplugModel
			// removes the same listener instance.
			this.modelPMCounts.getModelMemberShelf().addModelListener(this.pmShelfListener);

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * The model is disposed and cleaned while still attached, and references are dropped
	 * afterwards. After this, calls that use the model or application fail with null.
	 */
	@Override
	public void unplugModel() {
		// This controller is removed as a listener before dispose and clean run, so it stops
		// receiving model notifications before the model is torn down.
		try {
			if (this.modelPMCounts != null) {
				this.modelPMCounts.removeModelListener(this);
				this.modelPMCounts.dispose();
				this.modelPMCounts.clean();
				this.modelPMCounts.getModelMemberShelf().removeModelListener(this.pmShelfListener);
				this.modelPMCounts = null;
				this.product = null;
				this.security = null;
				this.application = null;
			}
			// Cleared even when no model was plugged. A later plugModel would then register a null
			// shelf listener.
			this.pmShelfListener = null;

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public void registerControl(final Node node) {
		try {
			// Only CountsTabViewControl nodes are accepted; any other node throws a
			// ClassCastException, which is logged, and nothing is added. Registering the same tab
			// twice lists it twice, so it receives every update twice.
			final CountsTabViewControl controlCountsTabView = (CountsTabViewControl) node;
			getControlViews().add(controlCountsTabView);
			// The tab is added before syncing so that it is already in the list when later
			// modified-data batches iterate the registered views.
			syncWithModel(controlCountsTabView);

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public void deRegisterControl(final Node node) {
		try {
			// List.remove drops only the first occurrence. Polling commands and flags keyed by
			// this tab stay in their maps until stopMonitoring or disconnect removes them.
			getControlViews().remove((CountsTabViewControl) node);
		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public JFrame getParentWindow() {
		// The application's frame is cast to JFrame; a frame of any other type throws a
		// ClassCastException to the caller.
		return (JFrame) Context.getFrame(getApplication());
	}

	@Override
	public void setBusy(final boolean busy) {
		Context.showActivity(getApplication(), busy);
	}

	/**
	 * Tabs hosted outside the main app show busy state with their own cursor. Other tabs and a
	 * null node use the application-wide activity indicator.
	 */
	public void setBusy(final boolean busy, final Node node) {
		// Nodes that are neither null nor a CountsTabViewControl are ignored. For tabs hosted
		// outside the main app, clearing busy also re-enables the node, while setting busy only
		// changes the cursor.
		if (node == null) {
			setBusy(busy);
		} else if (node instanceof CountsTabViewControl) {
			final CountsTabViewControl countsTabControl = (CountsTabViewControl) node;
			if (countsTabControl.isCountsTabOutsideMainApp()) {
				if (busy) {
					node.setCursor(PerformanceUtil.waitCursorFx);
				} else {
					node.setDisable(false);
					node.setCursor(PerformanceUtil.defaultCursorFx);
				}
			} else {
				setBusy(busy);
			}

		}
	}

	@Override
	public SortedSet<MemberShelf> getShelves() {
		// Returns the model's sorted set itself, not a copy, so shelf order follows the model's
		// ordering.
		return getModelPMCounts().getShelves();
	}

	/**
	 * Sorts slots and then appends "ALL" last, unlike getPorts, which sorts after adding "ALL".
	 * The previous selection is kept if it still exists, otherwise the first item is selected.
	 */
	@Override
	public void getSlots(final String shelf, final Node node) {
		try {
			// The returned list is sorted and extended in place before it is copied into the tab.
			// For example, if sorting yields 1, 2, 3, the combo receives 1, 2, 3, ALL.
			final List<String> slots = getModelPMCounts().getSlots(shelf);

			final CountsTabViewControl controlView = (CountsTabViewControl) node;

			// An empty result clears the items but leaves the slot pane's visibility and enabled
			// state unchanged.
			if (slots.isEmpty()) {
				controlView.getModelCountsTabView().getSlots().clear();
			} else {
				PerformanceUtil.sortListShelfLevelInputs(slots);
				slots.add("ALL");

				// The previous selection is read before the items are cleared and re-added, so it
				// can be restored if it is still offered.
				final String slotLastSelected = controlView.getSelectedSlot();

				controlView.getModelCountsTabView().getSlots().clear();
				controlView.getModelCountsTabView().getSlots().addAll(slots);

				// A selection that is gone, or none at all, falls back to the first slot. The slot
				// pane is also shown and enabled, which getViewShelfLevelInput needs in order to
				// include the slot.
				if (slotLastSelected != null && controlView.getComboSlot().getItems().contains(slotLastSelected)) {
					controlView.getComboSlot().getSelectionModel().select(slotLastSelected);
				} else {
					controlView.getGridPaneSlotCombo().disableProperty().set(false);
					controlView.getGridPaneSlotCombo().setVisible(true);
					controlView.getComboSlot().getSelectionModel().selectFirst();
				}
			}
		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public void getSubSlots(final String shelf, final String slot, final Node node) {
		try {
			final List<String> subSlots = getModelPMCounts().getSubSlots(shelf, slot);

			final CountsTabViewControl controlView = (CountsTabViewControl) node;

			// A lone "NONE" entry is shown and selected as it is, without sorting or restoring the
			// previous selection.
			if (subSlots.isEmpty()) {
				controlView.getModelCountsTabView().getSubSlots().clear();
			} else if (subSlots.size() == 1 && subSlots.get(0).equals("NONE")) {

				controlView.getModelCountsTabView().getSubSlots().clear();
				controlView.getModelCountsTabView().getSubSlots().addAll(subSlots);
				controlView.getComboSubSlot().getSelectionModel().selectFirst();
			} else {
				PerformanceUtil.sortListShelfLevelInputs(subSlots);

				final String subSlotLastSelected = controlView.getSelectedSubSlot();

				controlView.getModelCountsTabView().getSubSlots().clear();
				controlView.getModelCountsTabView().getSubSlots().addAll(subSlots);

				if (subSlotLastSelected != null
						&& controlView.getComboSubSlot().getItems().contains(subSlotLastSelected)) {
					controlView.getComboSubSlot().getSelectionModel().select(subSlotLastSelected);
				} else {
					controlView.getComboSubSlot().getSelectionModel().selectFirst();
				}
			}

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public void getPorts(final String shelf, final String slot, final String subSlot, final Node node) {
		try {
			final List<String> ports = getModelPMCounts().getPorts(shelf, slot, subSlot);

			final CountsTabViewControl controlView = (CountsTabViewControl) node;

			if (ports.isEmpty()) {
				controlView.getModelCountsTabView().getPorts().clear();
			} else {
				// Here "ALL" is added before sorting, so its place in the port combo depends on
				// the sort rule, whereas getSlots always puts "ALL" last.
				ports.add("ALL");
				PerformanceUtil.sortListShelfLevelInputs(ports);

				final String portLastSelected = controlView.getSelectedPort();

				controlView.getModelCountsTabView().getPorts().clear();
				controlView.getModelCountsTabView().getPorts().addAll(ports);

				if (portLastSelected != null && controlView.getComboPort().getItems().contains(portLastSelected)) {
					controlView.getComboPort().getSelectionModel().select(portLastSelected);
				} else {
					controlView.getComboPort().getSelectionModel().selectFirst();
				}
			}

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public void getSubPorts(final String shelf, final String slot, final String subSlot, final String port,
			final Node node) {
		try {
			// This follows getSubSlots: empty clears, a lone "NONE" is selected as it is, and
			// otherwise the list is sorted with the previous choice restored or the first entry
			// selected.
			final List<String> subPorts = getModelPMCounts().getSubPorts(shelf, slot, subSlot, port);

			final CountsTabViewControl controlView = (CountsTabViewControl) node;

			if (subPorts.isEmpty()) {
				controlView.getModelCountsTabView().getSubPorts().clear();
			} else if (subPorts.size() == 1 && subPorts.get(0).equals("NONE")) {

				controlView.getModelCountsTabView().getSubPorts().clear();
				controlView.getModelCountsTabView().getSubPorts().addAll(subPorts);
				controlView.getComboSubPort().getSelectionModel().selectFirst();
			} else {
				PerformanceUtil.sortListShelfLevelInputs(subPorts);

				final String subPortLastSelected = controlView.getSelectedSubPort();

				controlView.getModelCountsTabView().getSubPorts().clear();
				controlView.getModelCountsTabView().getSubPorts().addAll(subPorts);

				if (subPortLastSelected != null
						&& controlView.getComboSubPort().getItems().contains(subPortLastSelected)) {
					controlView.getComboSubPort().getSelectionModel().select(subPortLastSelected);
				} else {
					controlView.getComboSubPort().getSelectionModel().selectFirst();
				}
			}

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	@Override
	public MemberShelf getSelectedShelf() {
		return getModelPMCounts().getShelfSelected();
	}

	@Override
	public void setSelectedShelf(final MemberShelf shelfSelected) {
		// A null shelf leaves the model's current selection unchanged.
		if (shelfSelected != null) {
			getModelPMCounts().setShelfSelected(shelfSelected);
		}
	}

	/**
	 * Loads column and sort preferences before creating the poll, so the first data lands in the
	 * restored layout. The returned command is stored so that stopMonitoring can stop it.
	 */
	@Override
	public void startMonitoring(final Node node) {

		try {
			// Nodes that are not counts tabs are ignored, and nothing is started.
			if (node instanceof CountsTabViewControl) {

				final CountsTabViewControl countsTabViewControl = (CountsTabViewControl) node;
				final String selectedType = countsTabViewControl.getSelectedFacilityType();
				// The filter is read before busy is set and preferences are loaded, so the AID is
				// built from the combos as they stood when monitoring was requested.
				final ShelfLevelInput viewShelfLevelInput = getViewShelfLevelInput(countsTabViewControl);

				setBusy(true, countsTabViewControl);

				loadTablePropertiesFromPreferences(countsTabViewControl);

				// The AID comes from the current filter, the selected facility type and the
				// selected shelf. The tab id passed next is the key the model later uses for
				// retainPMCountsData in the data-ready listener.
				final String facilityAid = PerformanceUtil.createFacilityAid(getModelPMCounts(), viewShelfLevelInput,
						selectedType, countsTabViewControl.getSelectedShelf());
				// The command listener handles send and failure status. The data-ready listener
				// rebuilds the table and, during a refresh, stops this command after its first
				// result.
				final RetrievePMCountsCommand rtrvPMPollingCmd = getModelPMCounts().operationRetrievePMCounts(
						countsTabViewControl.getTabId(), selectedType, facilityAid, getListenerPMCommand(node),
						getListenerPMDataReady(node));

				getCountsPollingCommands().put(countsTabViewControl, rtrvPMPollingCmd);
				setMonitoringInProgress(countsTabViewControl, true);

			}
		} catch (final Exception e) {
			// The failure path clears the application-wide indicator rather than calling the
			// tab-specific setBusy, so a tab hosted outside the main app keeps its wait cursor.
			Context.logError(e);
			setBusy(false);
		}
	}

	@Override
	public void stopMonitoring(final Node node) {
		try {

			if (node instanceof CountsTabViewControl) {
				// Preferences are saved and the flag cleared only if a poll was actually stopped.
				if (stopPollingCommand(node)) {

					final CountsTabViewControl countsTabViewControl = (CountsTabViewControl) node;
					saveTablePropertiesInPreferences(countsTabViewControl);
					setMonitoringInProgress(countsTabViewControl, false);
				}
			}
		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Used when the facility selection has already moved on. The layout is saved under
	 * lastSelectedFacility instead of the currently selected type, and only if a poll was actually
	 * stopped.
	 */
	public void stopMonitoringForOldSelectedTab(final Node node, final String lastSelectedFacility) {
		try {
			if (node instanceof CountsTabViewControl) {
				if (stopPollingCommand(node)) {

					final CountsTabViewControl countsTabViewControl = (CountsTabViewControl) node;
					saveTablePropertiesInPreferencesForOldTab(countsTabViewControl, lastSelectedFacility);
					setMonitoringInProgress(countsTabViewControl, false);
				}
			}
		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Returns true only when a poll existed and was stopped and removed.
	 */
	private boolean stopPollingCommand(final Node node) {
		try {
			if (!(node instanceof CountsTabViewControl)) {
				return false;
			}

			final CountsTabViewControl countsTabViewControl = (CountsTabViewControl) node;
			// A missing entry means the tab was never started or was already stopped, and the
			// method returns false without side effects.
			final RetrievePMCountsCommand pmPollingCmd = getCountsPollingCommands().get(countsTabViewControl);
			if (pmPollingCmd == null) {
				return false;
			}

			// The command is stopped before its entry is removed, so if stop throws, the entry
			// stays and the catch returns false.
			pmPollingCmd.stop();
			getCountsPollingCommands().remove(countsTabViewControl);

			return true;

		} catch (final Exception e) {
			Context.logError(e);
		}
		return false;
	}

	/**
	 * Cleanup counts PM specific polling commands
	 */
	@Override
	public void disconnect() {

		// Polls are stopped while the tabs are still listed, because stopAllPollingCommands
		// iterates controlViews. Once the list is cleared at the end, those commands could no
		// longer be reached this way.
		stopAllPollingCommands();

		this.countsPollingCommands.clear();
		this.monitoringInProgress.clear();
		this.refreshInProgress.clear();
		this.syncWithModelInProgress.clear();

		// Layouts are saved before each tab is disconnected, while its table controls are still
		// usable.
		for (final CountsTabViewControl controlCountsView : getControlViews()) {
			saveTablePropertiesInPreferences(controlCountsView);

			controlCountsView.disconnect();
		}

		getControlViews().clear();
	}
	
	/**
	 * Only commands are stopped and their map entries removed. Monitoring flags stay as they were,
	 * so isMonitoringInProgress can still return true afterwards.
	 */
	public void stopAllPollingCommands() {

		for (final CountsTabViewControl controlCountsView : getControlViews()) {
			stopPollingCommand(controlCountsView);
		}
	}
	
	/**
	 * If monitoring is in progress for the given view, the monitoring is
	 * stopped.
	 * 
	 * @param controlView
	 */
	public void stopMonitoringIfInProgress(final CountsTabViewControl controlView) {

		if (isMonitoringInProgress(controlView)) {
			stopMonitoring(controlView);
			controlView.monitoringStopped(true);
		}
	}

	public void saveTablePropertiesInPreferences(final CountsTabViewControl countsTabViewControl) {

		if (countsTabViewControl != null) {
			// Only the table of the currently selected facility type is saved. Tables of other
			// facility tabs are saved when the tab switch calls
			// saveTablePropertiesInPreferencesForOldTab.
			final CountsTableViewControl controlCountsTable = countsTabViewControl.getControlForSelectedFacilityTypeTab();
			
			if (controlCountsTable != null) {

				final String selectedType = countsTabViewControl.getSelectedFacilityType();
				// Example key: user id "u1" and facility type "T" give
				// "u1.PMCountsTableDefinition.T". The load path reads the same key, which keeps
				// saved and restored column order paired.
				controlCountsTable.getSmFxTable().saveColumnOrderInPreferences(
						this.userId + ".PMCountsTableDefinition." + selectedType, false);
			}
			
		}
	}
	
	/**
	 * Saves the layout under the previous facility type's key, used when switching tabs after the
	 * selection has already changed.
	 */
	public void saveTablePropertiesInPreferencesForOldTab(final CountsTabViewControl countsTabViewControl, String lastSelectedFacility) {

		if (countsTabViewControl != null) {
			
			// A facility name with no table in the map yields null and nothing is saved.
			Map<String, CountsTableViewControl> controlCountsTableMap = countsTabViewControl.getControlsFacilityTypeTabs();
			
			final CountsTableViewControl lastcontrolCountsTable = controlCountsTableMap.get(lastSelectedFacility);
			
			if (lastcontrolCountsTable != null && lastcontrolCountsTable.getSmFxTable()!=null ) {
				
				lastcontrolCountsTable.getSmFxTable().saveColumnOrderInPreferences(
					this.userId + ".PMCountsTableDefinition." + lastSelectedFacility, false);
			}
			
		}
	}
	

	public void loadTablePropertiesFromPreferences(final CountsTabViewControl countsTabViewControl) {
		if (countsTabViewControl != null && countsTabViewControl.getModelCountsTabView() != null) {
			final String selectedType = countsTabViewControl.getSelectedFacilityType();
			final CountsTableViewControl controlCountsTable = countsTabViewControl.getControlForSelectedFacilityTypeTab();
			// Sort order is loaded only when the column order could be loaded, so a table without
			// its table component keeps its current sort.
			if (controlCountsTable != null && controlCountsTable.getSmFxTable() != null) {
				controlCountsTable.getSmFxTable().loadColumnOrderFromPreferences(
						this.userId + ".PMCountsTableDefinition." + selectedType, false);
				loadTableSortOrderFromPreferences(countsTabViewControl);
			}
		}
	}

	/**
	 * The key uses the table's PM type and a fresh user id from the product, unlike the
	 * column-order keys.
	 */
	public void loadTableSortOrderFromPreferences(final CountsTabViewControl countsTabViewControl) {

		if (countsTabViewControl != null && countsTabViewControl.getModelCountsTabView() != null) {
			final CountsTableViewControl controlCountsTable = countsTabViewControl.getControlForSelectedFacilityTypeTab();

			if (controlCountsTable != null && controlCountsTable.getModelCountsTableView() != null) {
				// The user id is re-read from the product, and the key suffix is the table's PM
				// type rather than the facility type used for the column-order keys.
				final String userId = getProduct().getUserId();
				final boolean foundMatch = controlCountsTable.getSmFxTable().loadSortOrderFromPreferences(
						userId + ".PMCountsTableDefinition." + controlCountsTable.getPmType());

				// no stored sort order: sort by monitor type, location and direction
				if (!foundMatch) {
					// The existing sort order is cleared first, so the defaults replace any
					// leftover sort. The order of add calls sets sort priority: monitor type
					// first, then location descending, then direction.
					controlCountsTable.getTableViewCounts().getSortOrder().clear();

					final TableColumn monTypeColumn = controlCountsTable.getColumn("monitorType");

					if (monTypeColumn != null) {
						monTypeColumn.setSortType(TableColumn.SortType.ASCENDING);
						controlCountsTable.getTableViewCounts().getSortOrder().add(monTypeColumn);
					}

					final TableColumn monTypeLocation = controlCountsTable.getColumn("Location");

					if (monTypeLocation != null) {

						monTypeLocation.setSortType(TableColumn.SortType.DESCENDING);
						controlCountsTable.getTableViewCounts().getSortOrder().add(monTypeLocation);
					}

					final TableColumn monTypeDirection = controlCountsTable.getColumn("Direction");

					if (monTypeDirection != null) {

						monTypeDirection.setSortType(TableColumn.SortType.ASCENDING);
						controlCountsTable.getTableViewCounts().getSortOrder().add(monTypeDirection);
					}
				}
			}
		}
	}
	
	public List<String> getFacilityTypes(final CountsTabViewControl countsTab) {
		final List<String> facilityTypes = new ArrayList<String>();
		final ShelfLevelInput viewFilter = getViewShelfLevelInput(countsTab);

		// Facility types are the key set of the model's facilities for this tab's filter, with no
		// shelf passed. Duplicates cannot occur because they come from map keys.
		facilityTypes.addAll(getModelPMCounts().getFacilities(viewFilter, null).keySet());
		
		// The sort depends on the filter and the equipment model, so the same types can come back
		// in a different order for different filters.
		List<String> sortedFacilityTypes = PerformanceUtil.sortFacilityTypes(facilityTypes, viewFilter, modelPMCounts.getModelEquipment());

		return sortedFacilityTypes;
	}

	/**
	 * Combos whose grid pane is hidden contribute null, except sub-slot, which defaults to "NONE".
	 * Returns null on any failure.
	 */
	public ShelfLevelInput getViewShelfLevelInput(final CountsTabViewControl countsTab) {

		try {
			final CountsTabViewControl viewControl = countsTab;

			String selectedSlot = null;
			// A hidden sub-slot pane yields "NONE", while hidden slot, port and sub-port panes
			// yield null. A filter built with no panes visible is therefore shelf, null, "NONE",
			// null, null.
			String selectedSubSlot = "NONE";
			String selectedPort = null;
			String selectedSubPort = null;

			if (viewControl.getGridPaneSlotCombo().isVisible()) {
				selectedSlot = viewControl.getComboSlot().getSelectionModel().getSelectedItem();
			}

			if (viewControl.getGridPaneSubSlotCombo().isVisible()) {
				selectedSubSlot = viewControl.getComboSubSlot().getSelectionModel().getSelectedItem();
			}

			if (viewControl.getGridPanePortCombo().isVisible()) {
				selectedPort = viewControl.getComboPort().getSelectionModel().getSelectedItem();
			}

			if (viewControl.getGridPaneSubPortCombo().isVisible()) {
				selectedSubPort = viewControl.getComboSubPort().getSelectionModel().getSelectedItem();
			}

			final ShelfLevelInput shelfLevelInput = new ShelfLevelInput(viewControl.getSelectedShelfId(),
					selectedSlot, selectedSubSlot, selectedPort, selectedSubPort);

			// The Viking id is set separately after construction.
			shelfLevelInput.setVikingId(viewControl.getVikingId());

			return shelfLevelInput;

		} catch (final Exception e) {
			Context.logError(e);
		}
		return null;
	}

	public ShelfLevelInput createShelfLevelInput(final String shelf, final String slot, final String subslot,
			final String port, final String subport) {

		try {

			// Returns null only if the constructor throws; the failure is logged.
			return new ShelfLevelInput(shelf, slot, subslot, port, subport);

		} catch (final Exception e) {
			Context.logError(e);
		}
		return null;
	}

	private void showStatus(final String status) {
		// Null, empty and whitespace-only texts such as "  " are skipped, so resource lookups that
		// return blank values do not clear the status line.
		if (status != null && !status.trim().equals("")) {
			Context.showStatus(getApplication(), status);
		}
	}

	/**
	 * A new listener is created for each call. Its processed flag is separate for each command and
	 * starts true.
	 */
	public PMDataReadyListener getListenerPMDataReady(final Node node) {

		final PMDataReadyListener listenerPMData = new PMDataReadyListener() {

			private boolean isDataProcessed = true;

			@Override
			public void pmDataReady(final Object model) {
				PerformanceUtil.runFXTask(new Runnable() {
					@Override
					public void run() {
						if (node instanceof CountsTabViewControl) {
							final CountsTabViewControl countsTab = (CountsTabViewControl) node;

							// The table is rebuilt before the status, busy and refresh handling,
							// so a one-shot refresh stops its poll only after the first result is
							// on screen.
							populatePMCountsTable(countsTab);
							setDataProcessed(true);
							showStatus(PerformanceUtil.getValueFromResource("performance.status.message.pm.counts.retrieving.pm.counts.data")
									+ PerformanceUtil.getValueFromResource("performance.status.message.done"));
							setBusy(false, countsTab);

							// A manual refresh is a one-shot poll: it is stopped as soon as its
							// first data arrives.
							if ((PMCountsFxController.this.isRefreshInProgress(countsTab))) {

								stopMonitoring(countsTab);

								setRefreshInProgress(countsTab, false);
							}
						}
					}
				});
			}

			@Override
			public boolean isDataProcessed() {
				return this.isDataProcessed == true;
			}

			@Override
			public void setDataProcessed(final boolean isDataProcessed) {
				this.isDataProcessed = isDataProcessed;
			}

			// This runs on the caller's thread, not through runFXTask.
			@Override
			public void pmDataError() {
				// Busy is cleared before monitoring is stopped, and the stop goes through the
				// tab's own controller reference. If that reference is null, no dialog is shown.
				if (node instanceof CountsTabViewControl) {
					final CountsTabViewControl countsTab = (CountsTabViewControl) node;
					setBusy(false, countsTab);

					if (countsTab != null && countsTab.getControllerPMCountsFx() != null) {

						countsTab.getControllerPMCountsFx().stopMonitoring(countsTab);
						// The false argument here matches the command-failure path, while
						// stopMonitoringIfInProgress passes true after a filter change.
						countsTab.monitoringStopped(false);

						PerformanceUtil.showErrorDialog("Error",
								PerformanceUtil.getValueFromResource("performance.error.dialog.title.counts.timeout"),
								PerformanceUtil.getValueFromResource("performance.error.dialog.message.counts.timeout"));
						
					}
				}
			}
		};
		return listenerPMData;
	}

	/**
	 * Rebuilds rows from the model and keeps the previous selection by key equality, since the row
	 * objects are new. The retained data set is cleared after use.
	 */
	private void populatePMCountsTable(final CountsTabViewControl countsTab) {

		try {
			if (countsTab.getModelCountsTabView() != null) {
				// Only the table of the selected facility type is rebuilt. Tables of other
				// facility tabs keep their rows until that type is selected and polled.
				CountsTableViewControl controlCountsTable = countsTab.getControlForSelectedFacilityTypeTab();

				if (controlCountsTable != null) {
					CountsTableRowEntry oldSelectedRow = controlCountsTable.getTableViewCounts()
							.getSelectionModel().getSelectedItem();
					CountsTableRowEntry newSelectedRow = null;

					// Data is keyed by tab id and facility type, the same tab id passed to
					// operationRetrievePMCounts when monitoring started.
					final Set<PMCountsDataI> pmCountsDataSet = getModelPMCounts().retainPMCountsData(
							countsTab.getTabId(), countsTab.getSelectedFacilityType());

					List<CountsTableRowEntry> countsTableRowEntries = new ArrayList<CountsTableRowEntry>();
					
					for (final PMCountsDataI pmCountsData : pmCountsDataSet) {

						CountsTableRowEntry countsTableDataRow = createCountsTableRowEntry(pmCountsData);
						// Rows whose conversion failed are dropped, so one malformed entry does
						// not block the rest of the table.
						if (countsTableDataRow != null) {

							countsTableRowEntries.add(countsTableDataRow);
							
							// If several new rows are key-equal to the old selection, the last one
							// in iteration order becomes the selection.
							if (oldSelectedRow != null) {

								if (oldSelectedRow.isKeyEqual(countsTableDataRow)) {
									newSelectedRow = countsTableDataRow;

								}
							}
						}
					}

					// The items are replaced before reselecting, because the matching row object
					// only becomes part of the table at this point.
					controlCountsTable.setTableItems(countsTableRowEntries);
					
					if (newSelectedRow != null) {

						if (controlCountsTable.getTableViewCounts().getItems().contains(newSelectedRow)) {
							controlCountsTable.getTableViewCounts().getSelectionModel().select(newSelectedRow);
						}
					}

					// The refresh time shown comes from the model's last refresh, not from the
					// moment this FX task runs.
					controlCountsTable.getModelCountsTableView().setRefreshTime(
							CommonDateFormat.refreshFormat(getModelPMCounts().getDateTimeLastRefresh()));
					pmCountsDataSet.clear();
				}
			}

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	public void clearPMCountsTableData(CountsTabViewControl countsTab) {

		if (countsTab.getModelCountsTabView() != null) {

			CountsTableViewControl controlCountsTable = countsTab.getControlForSelectedFacilityTypeTab();
			if (controlCountsTable != null) {
				// Only the selected facility type's table is emptied; a null tab model leaves
				// everything unchanged.
				controlCountsTable.getTableViewCounts().getItems().clear();
			}
		}
	}

	private CountsTableRowEntry createCountsTableRowEntry(final PMCountsDataI pmCountsData) {

		try {
			// Rows without a facility fall back to the display AID for TL1 commands.
			final String aidForTL1 = pmCountsData.getFacility() == null ? pmCountsData.getAidDisplay() : pmCountsData
					.getFacility().getAID();

			final CountsTableRowEntry countsData = new CountsTableRowEntry();

			// Each column is a keyed value on the row. The name holds the display AID, while the
			// TL1 AID stored last is what the counts dialogs later read through getAidForTL1.
			countsData.setValue(CountsTableRowEntry.KEY_NAME, pmCountsData.getAidDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_MONITOR_TYPE, pmCountsData.getMonTypeDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_LOCATION, pmCountsData.getLocation());
			countsData.setValue(CountsTableRowEntry.KEY_DIRECTION, pmCountsData.getDirection());
			// Any counter object that is null makes this throw; the catch logs it and returns
			// null, so the caller skips the row.
			countsData.setValue(CountsTableRowEntry.KEY_CURR_15_MIN, pmCountsData.getCurrent15Min().getValueDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_PREV_15_MIN,
					pmCountsData.getPrevious15Min().getValueDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_CURR_DAY, pmCountsData.getCurrent1Day().getValueDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_PREV_DAY, pmCountsData.getPrevious1Day().getValueDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_UNTIMED, pmCountsData.getUntimed().getValueDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_BASELINE, pmCountsData.getBaseline().getValueDisplay());
			countsData.setValue(CountsTableRowEntry.KEY_UNTIMED_COUNTER_RESTART_TIME, pmCountsData.getUntimed()
					.getRestartTime());
			countsData.setValue(CountsTableRowEntry.KEY_BASELINE_COUNTER_RESTART_TIME, pmCountsData.getBaseline()
					.getRestartTime());
			countsData.setValue(CountsTableRowEntry.KEY_WAVELENGTH, pmCountsData.getWavelength());
			countsData.setValue(CountsTableRowEntry.KEY_FREQUENCY, pmCountsData.getFrequency());
			countsData.setValue(CountsTableRowEntry.KEY_CHANNELID, pmCountsData.getChannelId());
			// The status column comes from the untimed counter, not from the baseline or binned
			// counters.
			countsData.setValue(CountsTableRowEntry.KEY_STATUS, pmCountsData.getUntimed().getStatus());
			countsData.setValue(CountsTableRowEntry.KEY_AID_FOR_TL1, aidForTL1);

			return countsData;
		} catch (final Exception e) {
			Context.logError(e);
		}
		return null;
	}

	public PMCommandListener getListenerPMCommand(final Node node) {

		final PMCommandListener listenerPMCommand = new PMCommandListener() {

			@Override
			public void commandSent(final Command command, final String message) {
				// Runs on the calling thread without runFXTask and only updates the status line.
				showStatus(PerformanceUtil.getValueFromResource("performance.status.message.pm.counts.retrieving.pm.counts.data"));
			}

			@Override
			public void commandFailed(final Command command, final String error) {
				// Failure handling runs on the FX thread because it shows a dialog and changes the
				// tab's controls.
				PerformanceUtil.runFXTask(new Runnable() {

					@Override
					public void run() {
						if (node instanceof CountsTabViewControl) {
							final CountsTabViewControl countsTab = (CountsTabViewControl) node;
							setBusy(false, countsTab);
							
							PerformanceUtil.showErrorDialog("Error", 
									PerformanceUtil.getValueFromResource("performance.status.message.error") + " - " + countsTab.getSelectedFacilityTypeTabTitle(), error);
							
							// With a single facility tab, a failure stops monitoring for the whole
							// tab. Otherwise only this poll is dropped.
							if (countsTab.getTabPaneFacilityType().getTabs().size() == 1) {
								stopMonitoring(countsTab);
								countsTab.monitoringStopped(false);
							} else {
								stopPollingCommand(node);
							}
							
							// The refresh flag is cleared after a failure as well, so the next
							// successful result for this tab is not treated as a one-shot refresh.
							if ((PMCountsFxController.this.isRefreshInProgress(countsTab))) {
								setRefreshInProgress(countsTab, false);
							}
		
							showStatus(PerformanceUtil.getValueFromResource("performance.status.message.pm.counts.retrieving.pm.counts.data")
									+ PerformanceUtil.getValueFromResource("performance.status.message.error"));
						}
					}
				});

			}

			@Override
			public void commandCompleted(final Command command, final String message) {
			}

			@Override
			public void pmDisplayMessageDialog(final String titleKey, final String messageKey, final String message) {

			}
		};
		return listenerPMCommand;
	}

	public Viking getProduct() {
		return this.product;
	}

	public void setProduct(final Viking product) {
		this.product = product;
	}

	public PMCountsModel getModelPMCounts() {
		return this.modelPMCounts;
	}

	public Application getApplication() {
		return this.application;
	}

	public List<CountsTabViewControl> getControlViews() {
		return this.controlViews;
	}

	public Map<CountsTabViewControl, RetrievePMCountsCommand> getCountsPollingCommands() {
		return this.countsPollingCommands;
	}

	public boolean isMonitoringInProgress(final CountsTabViewControl countsTabControl) {
		// A missing key unboxes as false. A stored null is treated the same way, because the null
		// check comes before unboxing.
		final Boolean isMonitoringInProgress = this.monitoringInProgress.get(countsTabControl);
		if (isMonitoringInProgress == null) {
			return false;
		}
		return isMonitoringInProgress;
	}

	public void setMonitoringInProgress(final CountsTabViewControl countsTabControl,
			final Boolean isMonitoringInProgress) {
		this.monitoringInProgress.put(countsTabControl, isMonitoringInProgress);
	}

	public boolean isRefreshInProgress(final CountsTabViewControl countsTabControl) {
		final Boolean isRefreshInProgress = this.refreshInProgress.get(countsTabControl);
		if (isRefreshInProgress == null) {
			return false;
		}
		return isRefreshInProgress;
	}

	public void setRefreshInProgress(final CountsTabViewControl countsTabControl, final Boolean isRefreshInProgress) {
		this.refreshInProgress.put(countsTabControl, isRefreshInProgress);
	}

	public boolean isSyncWithModelInProgress(final CountsTabViewControl countsTabControl) {
		final Boolean isSyncWithModelInProgress = this.syncWithModelInProgress.get(countsTabControl);
		if (isSyncWithModelInProgress == null) {
			return false;
		}
		return isSyncWithModelInProgress;
	}

	public void setSyncWithModelInProgress(final CountsTabViewControl countsTabControl,
			final Boolean isSyncWithModelInProgress) {
		this.syncWithModelInProgress.put(countsTabControl, isSyncWithModelInProgress);
	}

	/**
	 * A refresh reuses startMonitoring. The flag makes the data-ready listener stop the poll after
	 * one result. If the type is no longer available, the flag is reset at once.
	 */
	public void refreshCountsTable(final CountsTabViewControl countsTabViewControl) {
		// The flag is set before the facility check, so both branches must leave it in a known
		// state; the warning branch resets it.
		setRefreshInProgress(countsTabViewControl, true);

		// The facility types are recomputed for the current filter, so a type that the filter no
		// longer offers produces the warning rather than a poll.
		if (countsTabViewControl.getSelectedFacilityType() != null
				&& getFacilityTypes(countsTabViewControl).contains(countsTabViewControl.getSelectedFacilityType())) {

			setBusy(true, countsTabViewControl);
			// The current layout is saved before startMonitoring reloads it from preferences, so
			// the refreshed table keeps the columns and sort the user had.
			saveTablePropertiesInPreferences(countsTabViewControl);
			startMonitoring(countsTabViewControl);

		} else {
			
			PerformanceUtil.showWarningDialog("Warning", 
					PerformanceUtil.getValueFromResource("performance.status.message.warning"), countsTabViewControl.getSelectedFacilityType()
					+ " - " + PerformanceUtil.getValueFromResource("performance.warning.dialog.message.facility.type.not.available"));
			
			setRefreshInProgress(countsTabViewControl, false);
		}

	}

	public void operationRetrieveHistory(final HistoryDialogControl controlHistoryDialog) {

		try {

			final CountsTabViewControl controlCountsTab = controlHistoryDialog.getControlTableView()
					.getControlCountsTab();

			// The template is looked up by the tab's selected facility type. A missing template is
			// passed on as null to the direction and location lookups.
			final PMTypeTemplate pmTypeTemplate = getModelPMCounts()
					.getPMTypeTemplateForSelectedShelf()
					.get(controlHistoryDialog.getControlTableView().getControlCountsTab().getSelectedFacilityType());

			final String facilityType = controlCountsTab.getSelectedFacilityType();
			String facilityAid = controlHistoryDialog.getFacilityAidForTL1();
			// The monitor type is sent in two forms: translated for TL1 and as displayed, the
			// latter for the historical data shown in the dialog.
			final String monitorTypeTL1 = getModelPMCounts().translateMonTypeToSonet(
					controlHistoryDialog.getMonitorType(), facilityType);
			final String monitorTypeDisplay = controlHistoryDialog.getMonitorType();
			final Map<String, String> directionsSupported = PerformanceUtil.getSupportedDirections(facilityType,
					facilityAid, getModelPMCounts().getModelEquipment(), pmTypeTemplate);
			final Map<String, String> locationsSupported = PerformanceUtil.getSupportedLocations(facilityType,
					facilityAid, getModelPMCounts().getModelEquipment(), pmTypeTemplate);

			// Dialog display values are mapped to TL1 values. A value missing from either map is
			// sent as null.
			final String directionValueForTl1 = directionsSupported.get(controlHistoryDialog.getDirection());
			final String locationValueForTl1 = locationsSupported.get(controlHistoryDialog.getLocation());

			// For a non-wildcard AID, only the type prefix before the first "-" is translated from
			// SDH to SONET, and the rest is appended unchanged. An AID with no "-" makes indexOf
			// return -1, so substring throws and the catch clears the busy state.
			if (!(controlHistoryDialog.getFacilityAidForTL1().equals("ALL"))) {
				facilityAid = SONETSDHTranslatorWrap.translateSdhToSonetMode(getProduct(), facilityAid.split("-")[0])
						+ controlHistoryDialog.getFacilityAidForTL1().substring(
								controlHistoryDialog.getFacilityAidForTL1().indexOf("-"));
			} else {
				facilityAid = controlHistoryDialog.getFacilityAidForTL1();
			}

			// The result is keyed by tab id. The history listener takes it out with
			// removeHistoricalData, so each retrieved data set is shown only once.
			this.modelPMCounts.operationRetrieveHistory(controlCountsTab.getTabId(), facilityType,
					getListenerHistoryCommand(controlHistoryDialog), monitorTypeDisplay, monitorTypeTL1, facilityAid,
					locationValueForTl1, directionValueForTl1);

		} catch (final Exception e) {

			// Only the history dialog's busy state is cleared here; the exception itself is
			// logged, and no error dialog is shown.
			controlHistoryDialog.getControlTableView().setBusyHistoryDialog(false);

			Context.logError(e);

		}
	}

	public void operationRestartUntimed(final RestartUntimedCounterControl restartUntimedCounterControlDialog) {

		try {
			// Failures anywhere in this method, including a missing selected row, are only logged.
			// The dialog gets no busy reset or error message from this path.
			final CountsTabViewControl controlCountsTab = restartUntimedCounterControlDialog.getControlTableView()
					.getControlCountsTab();
			final String facilityType = controlCountsTab.getSelectedFacilityType();

			final PMTypeTemplate pmTypeTemplate = getModelPMCounts()
					.getPMTypeTemplateForSelectedShelf()
					.get(restartUntimedCounterControlDialog.getControlTableView().getControlCountsTab()
							.getSelectedFacilityType());

			String facilityAid;

			// Same prefix translation as for history, but with the SDH-J-aware translator. The
			// initialize-baseline path further down uses the SDH-only one.
			if (!(restartUntimedCounterControlDialog.getSelectedFacility().equals("ALL"))) {
				facilityAid = SONETSDHTranslatorWrap.translateSdhOrSdhJToSonetMode(getProduct(),
						restartUntimedCounterControlDialog.getSelectedFacility().split("-")[0])
						+ restartUntimedCounterControlDialog.getSelectedFacility().substring(
								restartUntimedCounterControlDialog.getSelectedFacility().indexOf("-"));
			} else {
				facilityAid = restartUntimedCounterControlDialog.getSelectedFacility();
			}

			// Location and direction support is looked up with the table row's TL1 AID, not with
			// the facility chosen in the dialog.
			final String selectedFacilityAidInTable = restartUntimedCounterControlDialog.getControlTableView()
					.getSelectedCountsTableRow().getAidForTL1();

			// Merges the chosen (possibly wildcard) facility with the row's TL1 AID, so the
			// command targets TL1 format rather than the display name.
			final String tl1Aid = PerformanceUtil.convertWildcardFacilityAidToTL1Format(selectedFacilityAidInTable,
					facilityAid, modelPMCounts.getModelEquipment());

			final Map<String, String> directionsSupported = PerformanceUtil.getSupportedDirections(facilityType,
					selectedFacilityAidInTable, getModelPMCounts().getModelEquipment(), pmTypeTemplate);
			final Map<String, String> locationsSupported = PerformanceUtil.getSupportedLocations(facilityType,
					selectedFacilityAidInTable, getModelPMCounts().getModelEquipment(), pmTypeTemplate);

			// Location and direction are mapped from dialog display values to TL1 values. An
			// unsupported value gives null.
			final String directionValueForTl1 = directionsSupported.get(restartUntimedCounterControlDialog
					.getSelectedDirectionComboBoxvalue());
			final String locationValueForTl1 = locationsSupported.get(restartUntimedCounterControlDialog
					.getSelectedLocationComboBoxValue());

			// The facility type comes from the tab's current selection at the moment the operation
			// runs.
			this.modelPMCounts.operationRestartUntimed(facilityType,
					getListenerRestartUntimedCommand(restartUntimedCounterControlDialog), tl1Aid, locationValueForTl1,
					directionValueForTl1);

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	public void operationClearCounts(final ClearCountControl controlClearCountsDialog) {

		try {
			final CountsTabViewControl controlCountsTab = controlClearCountsDialog.getControlTableView()
					.getControlCountsTab();
			final String facilityType = controlCountsTab.getSelectedFacilityType();

			final PMTypeTemplate pmTypeTemplate = getModelPMCounts()
					.getPMTypeTemplateForSelectedShelf()
					.get(controlClearCountsDialog.getControlTableView().getControlCountsTab()
							.getSelectedFacilityType());

			String facilityAid;

			if (!(controlClearCountsDialog.getSelectedFacility().equals("ALL"))) {
				facilityAid = SONETSDHTranslatorWrap.translateSdhOrSdhJToSonetMode(getProduct(),
						controlClearCountsDialog.getSelectedFacility().split("-")[0])
						+ controlClearCountsDialog.getSelectedFacility().substring(
								controlClearCountsDialog.getSelectedFacility().indexOf("-"));
			} else {
				facilityAid = controlClearCountsDialog.getSelectedFacility();
			}

			final String selectedFacilityAidInTable = controlClearCountsDialog.getControlTableView()
					.getSelectedCountsTableRow().getAidForTL1();

			final String tl1Aid = PerformanceUtil.convertWildcardFacilityAidToTL1Format(selectedFacilityAidInTable,
					facilityAid, getModelPMCounts().getModelEquipment());

			final Map<String, String> directionsSupported = PerformanceUtil.getSupportedDirections(facilityType,
					selectedFacilityAidInTable, getModelPMCounts().getModelEquipment(), pmTypeTemplate);
			final Map<String, String> locationsSupported = PerformanceUtil.getSupportedLocations(facilityType,
					selectedFacilityAidInTable, getModelPMCounts().getModelEquipment(), pmTypeTemplate);

			final String directionValueForTl1 = directionsSupported.get(controlClearCountsDialog
					.getSelectedDirectionComboBoxvalue());
			final String locationValueForTl1 = locationsSupported.get(controlClearCountsDialog
					.getSelectedLocationComboBoxValue());

			// The chosen period and index are passed through unchanged from the dialog's check box
			// and radio buttons.
			this.modelPMCounts.operationClearCounts(facilityType,
					getListenerClearCountsCommand(controlClearCountsDialog),
					controlClearCountsDialog.getSelectedPeriodCheckBoxValue(),
					controlClearCountsDialog.getSelectedIndexRadioButtonValue(), tl1Aid, locationValueForTl1,
					directionValueForTl1);

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	public void operationResetBaseline(final ResetBaselineCounterControl controlResetBaselineCounterDialog) {

		try {
			final CountsTabViewControl controlCountsTab = controlResetBaselineCounterDialog.getControlTableView()
					.getControlCountsTab();

			// Reset baseline sends no location or direction, so only the AID conversion is needed.
			String facilityAid;

			if (!(controlResetBaselineCounterDialog.getSelectedFacility().equals("ALL"))) {
				facilityAid = SONETSDHTranslatorWrap.translateSdhOrSdhJToSonetMode(getProduct(),
						controlResetBaselineCounterDialog.getSelectedFacility().split("-")[0])
						+ controlResetBaselineCounterDialog.getSelectedFacility().substring(
								controlResetBaselineCounterDialog.getSelectedFacility().indexOf("-"));
			} else {
				facilityAid = controlResetBaselineCounterDialog.getSelectedFacility();
			}

			final String selectedFacilityAidInTable = controlResetBaselineCounterDialog.getControlTableView()
					.getSelectedCountsTableRow().getAidForTL1();

			final String tl1Aid = PerformanceUtil.convertWildcardFacilityAidToTL1Format(selectedFacilityAidInTable,
					facilityAid, getModelPMCounts().getModelEquipment());

			// The facility type comes from the tab's current selection at the moment the operation
			// runs.
			this.modelPMCounts.operationResetBaseline(controlCountsTab.getSelectedFacilityType(),
					getListenerResetBaselineCommand(controlResetBaselineCounterDialog), tl1Aid);

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	public void operationInitializeBaseline(final InitializeBaselineControl controlInitializeBaselineDialog) {

		try {
			final CountsTabViewControl controlCountsTab = controlInitializeBaselineDialog.getControlTableView()
					.getControlCountsTab();

			String facilityAid;

			if (!(controlInitializeBaselineDialog.getSelectedFacility().equals("ALL"))) {
				facilityAid = SONETSDHTranslatorWrap.translateSdhToSonetMode(getProduct(),
						controlInitializeBaselineDialog.getSelectedFacility().split("-")[0])
						+ controlInitializeBaselineDialog.getSelectedFacility().substring(
								controlInitializeBaselineDialog.getSelectedFacility().indexOf("-"));
			} else {
				facilityAid = controlInitializeBaselineDialog.getSelectedFacility();
			}

			final String selectedFacilityAidInTable = controlInitializeBaselineDialog.getControlTableView()
					.getSelectedCountsTableRow().getAidForTL1();

			final String tl1Aid = PerformanceUtil.convertWildcardFacilityAidToTL1Format(selectedFacilityAidInTable,
					facilityAid, getModelPMCounts().getModelEquipment());

			// This operation, like reset baseline, sends only the facility type and the converted
			// TL1 AID.
			this.modelPMCounts.operationInitializeBaseline(controlCountsTab.getSelectedFacilityType(),
					getListenerInitializeBaselineCommand(controlInitializeBaselineDialog), tl1Aid);

		} catch (final Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * clear counts dialog data
	 * 
	 * @param controlClearCountsDialog
	 */
	public void populateModelClearCountsDialog(final ClearCountControl controlClearCountsDialog) {
		final CountsTableRowEntry selectedCountsRow = controlClearCountsDialog.getControlTableView()
				.getSelectedCountsTableRow();
		final String selectedType = controlClearCountsDialog.getControlTableView().getControlCountsTab()
				.getSelectedFacilityType();
		// Supported locations and directions are looked up with the row's display name. The
		// wildcard list below is built from both the display name and the TL1 AID.
		final String selectedFacilityAid = controlClearCountsDialog.getControlTableView().getSelectedCountsTableRow()
				.getName();
		final PMTypeTemplate pmTypeTemplate = getModelPMCounts().getPMTypeTemplateForSelectedShelf()
				.get(selectedType);

		// Without a template for the selected type, the dialog lists stay empty and the
		// monitor-type box keeps its prior text.
		if (pmTypeTemplate != null) {
			final List<String> locationsSupported = PerformanceUtil.getSupportedLocationsSortOrder(selectedType,
					selectedFacilityAid, getModelPMCounts().getModelEquipment(), pmTypeTemplate);

			final List<String> directionsSupported = PerformanceUtil.getSupportedDirectionsSortOrder(selectedType,
					selectedFacilityAid, getModelPMCounts().getModelEquipment(), pmTypeTemplate);

			// addAll appends, so populating the same dialog twice would show every entry twice.
			controlClearCountsDialog.getModelClearCountsDialogView().getDirectionList().addAll(directionsSupported);
			controlClearCountsDialog.getModelClearCountsDialogView().getLocationList().addAll(locationsSupported);
			controlClearCountsDialog.getModelClearCountsDialogView().getFaclityList()
					.addAll(supportedAidsWithWildcards(selectedCountsRow.getName(), selectedCountsRow.getAidForTL1()));
			controlClearCountsDialog.getTextBoxMonitorType().setText("ALL");

		}

	}

	/**
	 * Restart untimed counter dialog data
	 * 
	 * @param controlRestartUntimedDialog
	 */
	public void populateModelRestartUntimedCounterDialog(
			final RestartUntimedCounterControl controlRestartUntimedDialog) {

		final CountsTableRowEntry selectedCountsRow = controlRestartUntimedDialog.getControlTableView()
				.getSelectedCountsTableRow();

		final String selectedType = controlRestartUntimedDialog.getControlTableView().getControlCountsTab()
				.getSelectedFacilityType();
		// As for clear counts, the display name drives the location and direction lookups.
		final String selectedFacilityAid = controlRestartUntimedDialog.getControlTableView()
				.getSelectedCountsTableRow().getName();
		final PMTypeTemplate pmTypeTemplate = getModelPMCounts().getPMTypeTemplateForSelectedShelf()
				.get(selectedType);

		if (pmTypeTemplate != null) {
			final List<String> locationsSupported = PerformanceUtil.getSupportedLocationsSortOrder(selectedType,
					selectedFacilityAid, getModelPMCounts().getModelEquipment(), pmTypeTemplate);

			final List<String> directionsSupported = PerformanceUtil.getSupportedDirectionsSortOrder(selectedType,
					selectedFacilityAid, getModelPMCounts().getModelEquipment(), pmTypeTemplate);

			controlRestartUntimedDialog.getModelRestartUntimedDialogView().getDirectionList()
					.addAll(directionsSupported);
			controlRestartUntimedDialog.getModelRestartUntimedDialogView().getLocationList().addAll(locationsSupported);

			controlRestartUntimedDialog.getModelRestartUntimedDialogView().getFaclityList()
					.addAll(supportedAidsWithWildcards(selectedCountsRow.getName(), selectedCountsRow.getAidForTL1()));
			controlRestartUntimedDialog.getTextBoxMonitorType().setText("ALL");
		}
	}

	/**
	 * Reset baseline counter dialog data
	 * 
	 * @param controlResetBaselineDialog
	 */
	public void populateModelResetBaselineCounterDialog(final ResetBaselineCounterControl controlResetBaselineDialog) {

		final CountsTableRowEntry selectedCountsRow = controlResetBaselineDialog.getControlTableView()
				.getSelectedCountsTableRow();

		final String selectedType = controlResetBaselineDialog.getControlTableView().getControlCountsTab()
				.getSelectedFacilityType();

		final PMTypeTemplate pmTypeTemplate = getModelPMCounts().getPMTypeTemplateForSelectedShelf()
				.get(selectedType);

		if (pmTypeTemplate != null) {

			// This dialog gets only the facility list. Monitor type and direction are fixed to
			// "ALL", and no location is offered.
			controlResetBaselineDialog.getModelResetBaselineDialogView().getFaclityList()
					.addAll(supportedAidsWithWildcards(selectedCountsRow.getName(), selectedCountsRow.getAidForTL1()));
			controlResetBaselineDialog.getTextBoxMonitorType().setText("ALL");
			controlResetBaselineDialog.getTextBoxDirection().setText("ALL");
		}
	}

	/**
	 * Initialize Baseline counter dialog data
	 * 
	 * @param controlInitializeBaselineDialog
	 */
	public void populateModelInitializeBaselineCounterDialog(
			final InitializeBaselineControl controlInitializeBaselineDialog) {

		final CountsTableRowEntry selectedCountsRow = controlInitializeBaselineDialog.getControlTableView()
				.getSelectedCountsTableRow();

		final String selectedType = controlInitializeBaselineDialog.getControlTableView().getControlCountsTab()
				.getSelectedFacilityType();

		final PMTypeTemplate pmTypeTemplate = getModelPMCounts().getPMTypeTemplateForSelectedShelf()
				.get(selectedType);

		if (pmTypeTemplate != null) {

			// As for reset baseline, monitor type and direction are fixed to "ALL", and only the
			// facility list is filled.
			controlInitializeBaselineDialog.getModelInitializeBaselineCounterDialogView().getFaclityList()
					.addAll(supportedAidsWithWildcards(selectedCountsRow.getName(), selectedCountsRow.getAidForTL1()));
			controlInitializeBaselineDialog.getTextBoxMonitorType().setText("ALL");
			controlInitializeBaselineDialog.getTextBoxDirection().setText("ALL");
		}
	}

	/**
	 * Builds the facility choices for a counts dialog: the selected AID, then wider wildcard AIDs
	 * per level, ordered narrowest to broadest. On an exception the entries added so far are
	 * returned.
	 */
	private List<String> supportedAidsWithWildcards(String selectedFacility, final String tl1Aid) {

		final List<String> allSupportedAidList = new ArrayList<String>();

		try {

			// Equipment lookups use the TL1 AID, but the strings are built from the display AID
			// split on "-".
			final boolean isSubSlotFacility = PerformanceUtil.isSubSlotFacility(tl1Aid,
					this.modelPMCounts.getModelEquipment());

			final boolean isSubPortFacility = PerformanceUtil.isSubPortFacility(tl1Aid,
					this.modelPMCounts.getModelEquipment());

			// The row's own AID comes first, so the dialog's facility list always starts with the
			// exact facility and then widens to wildcards.
			allSupportedAidList.add(selectedFacility);

			// Example for the first branch: "E1E3-1-2-3-4" gives E1E3-1-2-3-4, E1E3-1-2-3-ALL,
			// E1E3-1-2-ALL, E1E3-1-ALL and ALL, because each helper keeps fewer hyphen parts.
			final String[] splitFacilityAid = selectedFacility.split("-");
			// Order matters because the checks go by prefix. "SDMON" is also matched by
			// isE1orDS1orDS3orE3, so SDMON facilities take this first branch and never reach
			// isSDMON below.
			if (isE1orDS1orDS3orE3(selectedFacility)) {
				allSupportedAidList.add(supportPortAll(splitFacilityAid));
				allSupportedAidList.add(supportSlotAll(splitFacilityAid));
				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
				allSupportedAidList.add(supportALL());

			} else if (isSDMON(selectedFacility)) {

				allSupportedAidList.add(supportSlotAll(splitFacilityAid));
				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
				allSupportedAidList.add(supportALL());
			} else if (isVTAU4Facility(selectedFacility)) {

				// This branch must come before isVTorVCFacility, since "VT1AU4" and "VT2AU4" also
				// start with "VT1" and "VT2" and would otherwise get the shorter list without the
				// six-part wildcard.
				allSupportedAidList.add(supportSts3cStsAll(splitFacilityAid));
				allSupportedAidList.add(supportPortAll(splitFacilityAid));
				allSupportedAidList.add(supportSlotAll(splitFacilityAid));
				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
				allSupportedAidList.add(supportALL());

			} else if (isSTSFacility(selectedFacility)) {

				allSupportedAidList.add(supportPortAll(splitFacilityAid));
				allSupportedAidList.add(supportSlotAll(splitFacilityAid));
				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
				allSupportedAidList.add(supportALL());

			} else if (isVTorVCFacility(selectedFacility)) {

				allSupportedAidList.add(supportStsAll(splitFacilityAid));
				allSupportedAidList.add(supportPortAll(splitFacilityAid));
				allSupportedAidList.add(supportSlotAll(splitFacilityAid));
				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
				allSupportedAidList.add(supportALL());

			} else if (selectedFacility.startsWith("COS")) {

				// COS gets only slot and shelf wildcards, and CHMON gets port, slot and shelf
				// wildcards. Neither adds the global "ALL".
				allSupportedAidList.add(supportSlotAll(splitFacilityAid));
				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
			} else if (selectedFacility.startsWith("CHMON")) {

				allSupportedAidList.add(supportPortAll(splitFacilityAid));
				allSupportedAidList.add(supportSlotAll(splitFacilityAid));
				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
			} else if (selectedFacility.startsWith("OC3")) {

				allSupportedAidList.add(supportShelfAll(splitFacilityAid));
				allSupportedAidList.add(supportALL());
			} else {
				// Example without sub-levels: "X-1-2-3" has 4 parts and gives X-1-2-ALL, then
				// X-1-ALL, and the loop ends at 2 parts. The global "ALL" is added after the loop.
				int lengthOfFacility = splitFacilityAid.length;

				// strip one AID level per pass, skipping sub-slot/sub-port levels
				while (selectedFacility != null && lengthOfFacility >= 3) {

					// A five-part AID that has a sub-port but no sub-slot drops its last level
					// without emitting an entry, so no "-ALL" wildcard is offered at that level.
					if (isSubPortFacility && !isSubSlotFacility && lengthOfFacility == 5) {
						selectedFacility = selectedFacility.substring(0, selectedFacility.lastIndexOf("-"));
						lengthOfFacility -= 1;

					} else if (isSubSlotFacility && !isSubPortFacility && lengthOfFacility == 5) {

						// Example with a sub-slot only: "X-1-2-3-4" first drops to "X-1-2-3"
						// silently and then emits X-1-2-ALL in the same pass. The next pass emits
						// X-1-ALL.
						selectedFacility = selectedFacility.substring(0, selectedFacility.lastIndexOf("-"));
						lengthOfFacility -= 1;

					} else if (isSubPortFacility && isSubSlotFacility && lengthOfFacility == 6) {

						// With both sub-levels, a six-part AID such as "X-1-2-3-4-5" drops two
						// levels silently to "X-1-2-3" and then emits X-1-2-ALL in the same pass.
						selectedFacility = selectedFacility.substring(0, selectedFacility.lastIndexOf("-"));

						lengthOfFacility -= 1;
						selectedFacility = selectedFacility.substring(0, selectedFacility.lastIndexOf("-"));

						lengthOfFacility -= 1;
					}

					// This always strips one level and emits its wildcard, including right after a
					// skip above. The counter is kept in step with the hyphen count so the loop
					// ends.
					selectedFacility = selectedFacility.substring(0, selectedFacility.lastIndexOf("-"));
					allSupportedAidList.add(selectedFacility + "-" + "ALL");
					lengthOfFacility -= 1;
				}

				// The non-special branch always ends with the global "ALL" entry, after the
				// per-level wildcards.
				allSupportedAidList.add(supportALL());
			}
		} catch (final Exception e) {
			Context.logError(e);
		}

		return allSupportedAidList;
	}

	public boolean isE1orDS1orDS3orE3(final String selectedFacility) {
		// True if the AID starts with any of the listed prefixes, including "SDMON".
		return !(!selectedFacility.startsWith("E1E3") && !selectedFacility.startsWith("E1DS3")
				&& !selectedFacility.startsWith("DS1DS3") && !selectedFacility.startsWith("E1WAN")
				&& !selectedFacility.startsWith("DS1WAN") && !selectedFacility.startsWith("DS3WAN")
				&& !selectedFacility.startsWith("E3WAN") && !selectedFacility.startsWith("SDMON"));
	}

	/**
	 * Reached from supportedAidsWithWildcards only for AIDs the earlier prefix check did not
	 * match, so its result matters only to other callers.
	 */
	public boolean isSDMON(final String selectedFacility) {
		if (selectedFacility.startsWith("SDMON")) {
			return true;
		}
		return false;
	}

	public boolean isVTAU4Facility(final String selectedFacility) {
		return !(!selectedFacility.startsWith("VT1AU4") && !selectedFacility.startsWith("VT2AU4"));
	}

	/**
	 * Any AID starting with "STS1" matches, so "STS12C" and "STS1AU4" AIDs are also accepted
	 * through that prefix.
	 */
	public boolean isSTSFacility(final String selectedFacility) {
		return !(!selectedFacility.startsWith("STS1AU4") && !selectedFacility.startsWith("STS3C")
				&& !selectedFacility.startsWith("STS12C") && !selectedFacility.startsWith("STS1")
				&& !selectedFacility.startsWith("STS24C") && !selectedFacility.startsWith("STS48C") && !selectedFacility
					.startsWith("STS192C"));
	}

	/**
	 * Prefix matching means "VT1AU4" and "VT2AU4" also return true here.
	 * supportedAidsWithWildcards therefore tests isVTAU4Facility first.
	 */
	public boolean isVTorVCFacility(final String selectedFacility) {
		return !(!selectedFacility.startsWith("VT1") && !selectedFacility.startsWith("VT2")
				&& !selectedFacility.startsWith("VC11") && !selectedFacility.startsWith("VC12"));
	}

	/**
	 * Each support*All helper keeps the first N hyphen parts and appends "ALL". With too few parts
	 * it logs and returns null, and that null is added to the list as is.
	 */
	private String supportShelfAll(final String[] split) {
		try {
			// Example: "P-1-2-3" split on "-" gives "P-1-ALL".
			return split[0] + "-" + split[1] + "-" + "ALL";
		} catch (final ArrayIndexOutOfBoundsException e) {
			Context.logError(e);
		}
		return null;
	}

	private String supportSlotAll(final String[] split) {
		try {
			// Example: "P-1-2-3" gives "P-1-2-ALL".
			return split[0] + "-" + split[1] + "-" + split[2] + "-" + "ALL";
		} catch (final ArrayIndexOutOfBoundsException e) {
			Context.logError(e);
		}
		return null;

	}

	private String supportPortAll(final String[] split) {
		try {
			// Example: "P-1-2-3-4" gives "P-1-2-3-ALL".
			return split[0] + "-" + split[1] + "-" + split[2] + "-" + split[3] + "-" + "ALL";
		} catch (final ArrayIndexOutOfBoundsException e) {
			Context.logError(e);
		}
		return null;
	}

	private String supportStsAll(final String[] split) {
		try {
			// Example: "P-1-2-3-4-5" gives "P-1-2-3-4-ALL".
			return split[0] + "-" + split[1] + "-" + split[2] + "-" + split[3] + "-" + split[4]
					+ "-" + "ALL";
		} catch (final ArrayIndexOutOfBoundsException e) {
			Context.logError(e);
		}
		return null;
	}

	/**
	 * Keeps six parts, for example "A-1-2-3-4-5-7" becomes "A-1-2-3-4-5-ALL".
	 */
	private String supportSts3cStsAll(final String[] split) {
		try {
			return split[0] + "-" + split[1] + "-" + split[2] + "-" + split[3] + "-" + split[4]
					+ "-" + split[5] + "-" + "ALL";
		} catch (final ArrayIndexOutOfBoundsException e) {
			Context.logError(e);
		}
		return null;
	}

	private String supportALL() {
		return "ALL";
	}

	public CommandListenerI getListenerHistoryCommand(final HistoryDialogControl historyControl) {

		final CommandListenerI listenerRetrieveHistoryOperation = new CommandListenerI() {

			@Override
			public void operationStarted(final Operation operation, final Object obj) {
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.inprogress.status"));
			}

			@Override
			public void operationProgress(final Operation operation, final String progressText, final Object obj) {
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.inprogress.status"));
			}

			@Override
			public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {

				// The failure, start, progress and cancel callbacks run on the calling thread.
				// Only completion goes through runFXTask.
				historyControl.getControlTableView().setBusyHistoryDialog(false);
				handleError(operationError);
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.error"));
			}

			@Override
			public void operationCompleted(final Operation operation, final Object obj) {

				PerformanceUtil.runFXTask(new Runnable() {

					@Override
					public void run() {
						if (historyControl != null && historyControl.getModelHistoryDialogView() != null) {
							try {

								// The data taken out of the model for this tab is passed straight
								// to the dialog. If this throws, the dialog stays busy and only
								// the error status is shown.
								updateHistoricalDialogView(
										historyControl,
										modelPMCounts.removeHistoricalData(historyControl.getControlTableView()
												.getControlCountsTab().getTabId()));

								historyControl.getControlTableView().setBusyHistoryDialog(false);
								showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.inprogress.status")
										+ PerformanceUtil.getValueFromResource("performance.status.message.done"));

							} catch (final Exception e) {
								showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.inprogress.status")
										+ PerformanceUtil.getValueFromResource("performance.status.message.error"));
								Context.logError(e);
							}
						} else {
							// With no dialog or no dialog model, the data is left in the model and
							// only the done status is shown.
							showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.history.inprogress.status")
									+ PerformanceUtil.getValueFromResource("performance.status.message.done"));
						}

					}
				});

			}

			@Override
			public void operationCancelled(final Operation operation, final Object obj) {
				historyControl.getControlTableView().setBusyHistoryDialog(false);
			}
		};
		return listenerRetrieveHistoryOperation;
	}

	private void updateHistoricalDialogView(final HistoryDialogControl historyControl,
			final CountsHistoricalData historicalData) {

		historyControl.getModelHistoryDialogView().setDirection(historicalData.getDirection());
		// The facility shown is the dialog's display AID rather than a value from the retrieved
		// data.
		historyControl.getModelHistoryDialogView().setFacilityType(historyControl.getFacilityAidForDisplay());
		historyControl.getModelHistoryDialogView().setLocation(historicalData.getLocation());
		historyControl.getModelHistoryDialogView().setMonitorType(historicalData.getMonitorTypeDisplay());
		historyControl.getModelHistoryDialogView().setPreviousDayValue(historicalData.getPreviousDay());
		historyControl.getModelHistoryDialogView().setTimeStamp(historicalData.getDateTime());

		final List<HistoryTableRowEntry> tableRowEntries = new ArrayList<HistoryTableRowEntry>();

		// One history row is created per bin, in the order the data returns them, each holding
		// four quarter-hour values plus status and previous history.
		for (final HistoricalBinsData binsData : historicalData.getHistoricalBins()) {
			final HistoryTableRowEntry historyTableRowEntry = new HistoryTableRowEntry();

			historyTableRowEntry.setPreviousHistory(binsData.getPreviousHistory());
			historyTableRowEntry.setStatus(binsData.getStatus());
			historyTableRowEntry.setValue0To15Minute(binsData.getValue0To15Minute());
			historyTableRowEntry.setValue16To30Minute(binsData.getValue16To30Minute());
			historyTableRowEntry.setValue31To45Minute(binsData.getValue31To45Minute());
			historyTableRowEntry.setValue46To60Minute(binsData.getValue46To60Minute());

			tableRowEntries.add(historyTableRowEntry);
		}

		historyControl.getModelHistoryDialogView().setHistoryTableData(tableRowEntries);
	}

	public CommandListenerI getListenerClearCountsCommand(final ClearCountControl clearCountControl) {

		// The dialog control passed in is not used; this listener only shows status text and, on
		// failure, an error dialog.
		final CommandListenerI listenerClearCountsOperation = new CommandListenerI() {

			@Override
			public void operationStarted(final Operation operation, final Object obj) {

			}

			@Override
			public void operationProgress(final Operation operation, final String progressText, final Object obj) {

				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.clearcounts.inprogress.status"));

			}

			@Override
			public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
				handleError(operationError);
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.clearcounts.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.error"));
			}

			@Override
			public void operationCompleted(final Operation operation, final Object obj) {

				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.clearcounts.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.done"));
			}

			@Override
			public void operationCancelled(final Operation operation, final Object obj) {

			}
		};
		return listenerClearCountsOperation;
	}

	public CommandListenerI getListenerRestartUntimedCommand(
			final RestartUntimedCounterControl restartUntimedCounterControl) {

		final CommandListenerI listenerRestartUntimedOperation = new CommandListenerI() {

			@Override
			public void operationStarted(final Operation operation, final Object obj) {

			}

			@Override
			public void operationProgress(final Operation operation, final String progressText, final Object obj) {
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.restartuntimed.inprogress.status"));
			}

			@Override
			public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
				handleError(operationError);
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.restartuntimed.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.error"));
			}

			@Override
			public void operationCompleted(final Operation operation, final Object obj) {

				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.restartuntimed.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.done"));
			}

			@Override
			public void operationCancelled(final Operation operation, final Object obj) {

			}
		};
		return listenerRestartUntimedOperation;
	}

	public CommandListenerI getListenerResetBaselineCommand(
			final ResetBaselineCounterControl resetBaselineCounterControl) {

		final CommandListenerI listenerResetBaselineOperation = new CommandListenerI() {

			@Override
			public void operationStarted(final Operation operation, final Object obj) {

			}

			@Override
			public void operationProgress(final Operation operation, final String progressText, final Object obj) {
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.resetbaseline.inprogress.status"));
			}

			@Override
			public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
				handleError(operationError);
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.resetbaseline.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.error"));
			}

			@Override
			public void operationCompleted(final Operation operation, final Object obj) {

				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.resetbaseline.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.done"));
			}

			@Override
			public void operationCancelled(final Operation operation, final Object obj) {

			}
		};
		return listenerResetBaselineOperation;
	}

	public CommandListenerI getListenerInitializeBaselineCommand(
			final InitializeBaselineControl initializeBaselineCounterControl) {

		final CommandListenerI listenerInitializeBaselineOperation = new CommandListenerI() {

			@Override
			public void operationStarted(final Operation operation, final Object obj) {

			}

			@Override
			public void operationProgress(final Operation operation, final String progressText, final Object obj) {
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.initbaseline.inprogress.status"));
			}

			@Override
			public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
				handleError(operationError);
				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.initbaseline.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.error"));
			}

			@Override
			public void operationCompleted(final Operation operation, final Object obj) {

				showStatus(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.initbaseline.inprogress.status")
						+ PerformanceUtil.getValueFromResource("performance.status.message.done"));
			}

			@Override
			public void operationCancelled(final Operation operation, final Object obj) {

			}
		};
		return listenerInitializeBaselineOperation;
	}

	/**
	 * The error's user text is treated as a resource key for the localized message.
	 */
	private void handleError(final OperationError operationError) {

		String key = null;
		String localizedErrorMessage = null;
		// The error's user text is looked up as a resource key. Whatever that lookup returns is
		// shown as the dialog message.
		key = operationError.userErrorText;
		localizedErrorMessage = PerformanceUtil.getValueFromResource(key);

		PerformanceUtil.showErrorDialog("Error", PerformanceUtil.getValueFromResource("performance.status.message.error"), localizedErrorMessage);
	}

	/**
	 * Equipment string for shelf, slot selected
	 * 
	 * @param shelf
	 * @param slot
	 * @return
	 */
	public String getEquipmentString(final String shelf, final String slot) {

		return getModelPMCounts().getEquipmentString(shelf, slot);
	}

	/**
	 * Facility Type string for shelf, slot, subslot, port, subport selected
	 * 
	 * @param shelf
	 * @param slot
	 * @param subslot
	 * @param port
	 * @param subport
	 * @return
	 */
	public String getFacilityTypesString(final MemberShelf shelf, final String slot, final String subslot,
			final String port, final String subport) {

		if (shelf != null) {

			final ShelfLevelInput shelfInput = createShelfLevelInput(Integer.toString(shelf.getShelfNumber()), slot,
					subslot, port, subport);

			// The TreeSet sorts and removes duplicate display names, so two facility types with
			// the same display string appear once. toString gives the bracketed form, for example
			// "[A, B]".
			final SortedSet<String> facilityTypesDisplayList = new TreeSet<String>();
			for (final String facilityType : getModelPMCounts().getFacilities(shelfInput, shelf).keySet()) {
				facilityTypesDisplayList.add(PerformanceUtil.getFacilityTypeDisplayString(getProduct(), facilityType));
			}

			return facilityTypesDisplayList.toString();
		} else {
			// A null shelf gives "NA", which matches getTooltipStringForShelf.
			return "NA";
		}
	}

	/**
	 * Tooltip for members shelf combo box
	 * 
	 * @param shelf
	 * @return
	 */
	public String getTooltipStringForShelf(final MemberShelf shelf) {

		return shelf == null ? "NA" : shelf.getName();
	}

	/**
	 * Tooltip for slot combo box
	 * 
	 * @param shelf
	 * @param slot
	 * @return
	 */
	public String getTooltipStringForSlot(final String shelf, final String slot) {

		return getEquipmentString(shelf, slot);
	}

	/**
	 * Tooltip for subslot combo box
	 * 
	 * @param shelf
	 * @param slot
	 * @param subSlot
	 * @return
	 */
	public String getTooltipStringForSubSlot(final MemberShelf shelf, final String slot, final String subSlot) {

		// Sub-slot tooltips pass null port and sub-port, so they list facility types across every
		// port under that sub-slot.
		return getFacilityTypesString(shelf, slot, subSlot, null, null);
	}

	/**
	 * Tooltip for port combo box
	 * 
	 * @param shelf
	 * @param slot
	 * @param subSlot
	 * @param port
	 * @return
	 */
	public String getTooltipStringForPort(final MemberShelf shelf, final String slot, final String subSlot,
			final String port) {

		return getFacilityTypesString(shelf, slot, subSlot, port, null);
	}

	/**
	 * Tooltip for subport combo box
	 * 
	 * @param shelf
	 * @param slot
	 * @param subSlot
	 * @param port
	 * @param subPort
	 * @return
	 */
	public String getTooltipStringForSubPort(final MemberShelf shelf, final String slot, final String subSlot,
			final String port, final String subPort) {

		return getFacilityTypesString(shelf, slot, subSlot, port, subPort);
	}

	public VikingSecurity getSecurity() {
		return this.security;
	}

	public boolean isFirstTime1CLaunch() {
		return this.isFirstTime1CLaunch;
	}

	public void setFirstTime1CLaunch(final boolean isFirstTime1CLaunch) {
		this.isFirstTime1CLaunch = isFirstTime1CLaunch;
	}

	@Override
	public void shelfLOAGOA(final MemberShelfSessionChanged sessionChange) {

		// Each registered tab is checked independently, so a shelf shown in several tabs is
		// updated in each of them.
		final MemberShelf shelf = sessionChange.getMemberShelf();

		for (final CountsTabViewControl controlCountTabView : getControlViews()) {

			// On a shelf session change, replaces the stored shelf in place at the same index so
			// the combo picks up the new state. Unknown shelves are ignored.
			if (controlCountTabView.getModelCountsTabView().getShelves().contains(shelf)) {

				final int index = controlCountTabView.getModelCountsTabView().getShelves().indexOf(shelf);

				controlCountTabView.getModelCountsTabView().getShelves().set(index, shelf);
			}

		}
	}
}
