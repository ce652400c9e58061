/*
 * Connects the group SNC model to the JavaFX tab view and to the add and edit dialogs, and
 * forwards user actions such as add, edit, delete, regroom, switch, revert and refresh to that
 * model. The constructor binds to the session, shelf and control plane type, registers as a model
 * listener, fills the table and hides tabs or attributes that do not apply. The model reports
 * results back through modelChanged, modelRefreshed and modelError, and the view updates are
 * queued through ControlPlaneHelper.runFXTask. Two pieces of state tie the steps together: the
 * isRefresh flag, which tells the next table update to rebuild from scratch, and the tab view's
 * used-ID list, from which the free index combo is derived.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModelChanged;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCAddDialogControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCEditDialogControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCTabViewControl;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCControllerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.performance.view.control.common.IntegerComparator;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.swing.JFrame;

/******************************************************************************
 * GroupSNCController: - Responsible for all Group SNC interaction and it serves
 * as a interface between model and view. hosts GroupSNCTabView.
*******************************************************************************/
public class GroupSNCController
		implements ModelListenerI<GroupSNCModelChanged, GroupSNCModel>, SNCControllerI {
	/**
	 * Reference to the Group SNC Tab View.
	 */
	private GroupSNCTabViewControl groupSNCControlTabView;

	/**
	 * Reference to the Group SNC Add Dialog View.
	 */
	private GroupSNCAddDialogControl groupSNCAddDialogControl;

	/**
	 * Reference to the Group SNC Edit Dialog View.
	 */
	private GroupSNCEditDialogControl groupSNCEditDialogControl;

	/**
	 * Reference to the SNC application.
	 */
	private SubNetworkApplication application;

	/**
	 * Group SNC base model.
	 */
	private GroupSNCModel groupSNCModel;
	/**
	 * Shelf model taken from the session in the constructor; the group SNC model itself is reached
	 * through the product instead.
	 */
	private VikingShelfModel shelfModel;

	/**
	 * Product information.
	 */
	private Product product;

	/**
	 * indicates whether given session is Read-only session or not.
	 */
	private boolean isReadOnlyPermission = false;
	/**
	 * Set by refreshGroupSNCData and consumed by the next updateGroupsSNCTable call, which then
	 * clears and rebuilds the table and resets this to false.
	 */
	private boolean isRefresh = false;
	private Session session;
	/**
	 * Single group SNC record looked up by AID through setSelectedGroupSNCData.
	 */
	private GroupSNC selectedGroupSNC;
	/**
	 * Rows selected in the view; editGroupSNCTableRow uses their AIDs to restore the selection
	 * after it replaces rows.
	 */
	private ObservableList<GroupSNCTableRowEntry> selectedGroupSNCList;
	/**
	 * AIDs of the rows that were selected just before a refresh rebuild, reselected once the table
	 * is filled again; the list is cleared only when a refresh starts.
	 */
	private List<String> groupSNCAIds = new ArrayList<String>();
	/**
	 * The application's main SubNetworkController, the same object that
	 * application.getController() returns.
	 */
	private SubNetworkController myController;

	/**
	 * Order matters here: product is set before getGroupSNCModel so the lazy lookup can use it,
	 * the shelf is pushed into the model before the view is filled, and the listener is registered
	 * before the first fill so later changes are not missed.
	 */
	public GroupSNCController(SubNetworkApplication sncApp, Session session) {
		this.session = session;
		this.application = sncApp;
		// Copied once at construction, so a later permission change on the main controller is not
		// seen by this controller.
		this.isReadOnlyPermission = application.getController().isReadOnlyPermission();
		this.product = this.application.getProduct();
		this.myController = application.getController();
		// The session must be a Viking, or this cast throws ClassCastException.
		this.shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
		groupSNCModel = getGroupSNCModel();
		// The shelf selected in the main controller is stored in the model, and getSelectedShelf
		// later reads it back from there.
		setSelectedShelf(application.getController().getSelectedShelf());
		groupSNCModel.addModelListener(this);
		updateViewFilter();
		handleAttributeStates();
		// Sets one help ID on the whole group SNC view and everything beneath it.
		HelpSystem.setHelpIDForAll(myController.getGroupSNCView(), "sm.6500.r10_2.sncview.window");
	}

	/**
	 * Returns Group SNC tab view control, creating it on first use.
	 *
	 * @return groupSNCControlTabView
	 */
	public GroupSNCTabViewControl getGroupSNCTabViewControl() throws Exception {
		// Created on first use and then reused; initialize(this) hands the controller to the view
		// so the view can call back into it.
		if (groupSNCControlTabView == null) {
			groupSNCControlTabView = new GroupSNCTabViewControl();
			groupSNCControlTabView.initialize(this);
		}
		return groupSNCControlTabView;
	}

	/**
	 * For every type other than PHOTONIC the tab at index 1 is removed and the PROV attributes are
	 * hidden. For every type other than PROV_S and PROV_T the photonic restoration attributes are
	 * hidden. A type that matches none of the three gets both treatments.
	 */
	public void handleAttributeStates() {
		if (!ControlPlaneType.PHOTONIC.equals(getMainController().getCPType())) {
			try {
				// remove(1) drops whichever tab is at index 1 when this runs, so calling the
				// method a second time would remove another tab; fewer than two tabs throws, and
				// the catch below prints the exception.
				getGroupSNCTabViewControl().getTabPane().getTabs().remove(1);
				getGroupSNCTabViewControl().hideAttributesForPROV(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!ControlPlaneType.PROV_S.equals(getMainController().getCPType())
				&& !ControlPlaneType.PROV_T.equals(getMainController().getCPType())) {
			try {
				getGroupSNCTabViewControl().hideRestorationModeAttributesForPhotonic(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Update View to Filter data based on the control plane type.
	 */
	protected void updateViewFilter() {
		// Fills only from records of the current control plane type; a null or empty list leaves
		// the table untouched, and any failure is logged rather than thrown.
		try {
			List<GroupSNC> groupSNCDataList = this.getGroupSNCModel()
					.getSNCGDataforCPType(application.getController().getCpTypeInfo());
			if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
				updateGroupsSNCTable(groupSNCDataList);
				updateIdComboData(groupSNCDataList);
			}
		} catch (Exception e) {
			Context.logError(e.toString());
		}
	}

	/**
	 * Group SNC Add dialog view life-cycle method. Need to inform about View
	 * life-cycle so that controller can do some initial work needed.
	 *
	 * @param groupSNCAddDialogControl
	 */
	public void updateGroupSNCAddDialogView(GroupSNCAddDialogControl groupSNCAddDialogControl) {
		// The dialog is stored so that populateAvailableSNCTable and updateIndexCombo can reach
		// it, and the index list is rebuilt at once so the ID combo offers only free indexes.
		this.groupSNCAddDialogControl = groupSNCAddDialogControl;
		updateIndexCombo();
	}
	/**
	 * Update view to extract Index Combo data
	 */
	public void updateIdComboData(List<GroupSNC> GroupSNCDataList) {
		// The index is the third dash-separated field of each AID, so "X-1-17" contributes "17",
		// and it is added only if absent so the list stays free of duplicates. The list returned
		// by the view is changed in place. An AID with fewer than three fields throws, and the
		// exception is caught and printed, leaving the remaining records unprocessed.
		try {
			List<String> idList = this.getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIdList();
			for (int i = 0; i < GroupSNCDataList.size(); i++) {
				if (!idList.contains(GroupSNCDataList.get(i).getAid().split("-")[2])) {
					idList.add(GroupSNCDataList.get(i).getAid().split("-")[2]);
				}
			}

			// Sorted with IntegerComparator rather than by natural String order.
			Collections.sort(idList, new IntegerComparator());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Update View to populate the Index number
	 */
	public void updateIndexCombo() {
		// Rebuilds the free-index list as every value from 1 to 1024 that is not in the used-ID
		// list, compared as decimal strings. With used IDs {"1","3"} the result is "2", "4", "5"
		// and so on up to "1024". Callers must update the ID list first, as
		// updateViewOnModelChange and updateViewOnDelete do, or a just-used or just-freed index is
		// listed wrongly.
		int index = 1;
		try {
			getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIndexList().clear();

			while (index <= 1024) {
				if (!getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIdList().contains(index + "")) {
					getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIndexList().add(index + "");
				}
				index++;
			}

			// The first free index is preselected only while an add dialog is registered.
			if (groupSNCAddDialogControl != null) {
				groupSNCAddDialogControl.getIDCombo().getSelectionModel().selectFirst();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Group SNC Edit dialog view life-cycle method. Need to inform about View
	 * life-cycle so that controller can do some initial work needed.
	 *
	 * @param groupSNCEditDialogControl
	 */
	public void updateGroupSNCEditDialogView(GroupSNCEditDialogControl groupSNCEditDialogControl) {
		// Stored so that populateAvailableSNCTableForEdit, populateIncludedSNCTable and
		// updateViewOnModification can reach the edit dialog.
		this.groupSNCEditDialogControl = groupSNCEditDialogControl;
	}

	/**
	 * Group SNC Tab View frequency Values
	 *
	 */
	public ObservableList<String> getFreqValues() {
		// Walks a fixed grid from 191325000 to 196125000 in steps of 6250 and inserts a point
		// after the first three digits, so 191325000 becomes "191.325000" and the next value
		// "191.331250". That gives (196125000 - 191325000) / 6250 + 1 = 769 entries.
		ObservableList<String> freqList = FXCollections.observableArrayList();
		int i = 0;
		for (long k = 191325000l; k <= 196125000l; k += 6250l) {
			String temp = String.valueOf(k);
			// Splitting after three digits works because every value on this grid has nine digits.
			temp = temp.substring(0, 3) + "." + temp.substring(3, temp.length());
			freqList.add(temp);
			i++;
		}
		return freqList;
	}
	
	/**
	 * Group SNC Tab View frequency Values with in the specified range
	 *
	 */
	public ObservableList<String> getFreqValuesAsPerBand(OsrpConstants.BandInfo requiredBandInfo) {
		// The dot is stripped before parsing, so "191.325000" becomes 191325000. Bounds must
		// therefore use six decimals to land on the same 6250 grid and output format as
		// getFreqValues. A minimum above the maximum yields an empty list, and non-numeric text
		// throws NumberFormatException to the caller.
		long lowerBound = Long.parseLong(requiredBandInfo.getMinFreq().replace(".", ""));
		long upperBound = Long.parseLong(requiredBandInfo.getMaxFreq().replace(".", ""));

		ObservableList<String> freqList = FXCollections.observableArrayList();
		int i = 0;
		for (long k = lowerBound; k <= upperBound; k += 6250l) {
			String temp = String.valueOf(k);
			temp = temp.substring(0, 3) + "." + temp.substring(3, temp.length());
			freqList.add(temp);
			i++;
		}
		return freqList;
	}

	/**
	 * SNC Tab View PrimaryState Values
	 *
	 */
	public ObservableList<String> getPSTValues() {
		// Fixed primary state choices offered by the view.
		ObservableList<String> pstValues = FXCollections.observableArrayList();
		pstValues.add("IS");
		pstValues.add("OOS");
		return pstValues;
	}

	/**
	 * To pick up all the pending, grouped, originating SNCs towards the given
	 * terminating node that are not yet associated to a GroupSNC, and populate
	 * the availableSNCTableView Entries.
	 * 
	 * @param termNode
	 *            terminating node of the GroupSNC.
	 */
	public void populateAvailableSNCTable(String termNode) {
		// Needs the add dialog to be registered through updateGroupSNCAddDialogView first, because
		// the dialog field is dereferenced here without a check. The table is always cleared, and
		// a null or empty termNode leaves it empty.
		List<AvailableSNCTableRowEntry> tableData = groupSNCAddDialogControl.getAvailableSNCTabView()
				.getAvailableSNCTableData();
		groupSNCAddDialogControl.getAvailableSNCTabView().clean();
		groupSNCAddDialogControl.getAvailableSNCTable().getItems().clear();
		if (termNode != null && !termNode.isEmpty()) {
			for (SNCData sncData : this.groupSNCModel.getSNCData()) {
				// All five conditions must hold, the string tests ignore case, and each status
				// field must be non-null because equalsIgnoreCase is called on it.
				if (sncData.getGroupedStatus().equalsIgnoreCase("YES")
						&& sncData.getSNCepState().equalsIgnoreCase("Originating")
						&& sncData.getRMTNODE().equalsIgnoreCase(termNode)
						&& sncData.getActualSNCState().equalsIgnoreCase("Pending")
						&& !isAssociatedToGroupSNC(sncData)) {

					tableData.add(new AvailableSNCTableRowEntry(sncData.getAid(), sncData.getLabel(),
							sncData.getPrimaryState(), sncData.getLEP(), sncData.getRemoteEndPoint(),
							 sncData.getSpectralAssignment(),sncData.getCurrentFrequency(), sncData.getMESHRST()));
				}
			}
			// Sorts by the third AID field parsed as an int, so "A-1-9" comes before "A-1-10",
			// which plain String order would reverse; an AID with a non-numeric or missing third
			// field throws from the sort.
			Collections.sort(tableData, (arg0, arg1) -> {
				Integer id0 = Integer.parseInt(arg0.getSncId().split("-")[2]);
				Integer id1 = Integer.parseInt(arg1.getSncId().split("-")[2]);
				return id0.compareTo(id1);
			});
		}

	}

    /**
     * Scans every associated AID list of the current control plane type's group SNCs, ignoring
     * case, and stops at the first match. The populate methods call it once per SNC, so each call
     * repeats a full scan of the groups.
     */
    public boolean isAssociatedToGroupSNC(SNCData snc) {
        boolean isAssociated = false;
        List<GroupSNC> groupSNCDataList = this.getGroupSNCModel()
                .getSNCGDataforCPType(getApplication().getController().getCpTypeInfo());
        if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
            for (GroupSNC groupSNC : groupSNCDataList) {
                List<String> assoSNC = groupSNC.getAssociatedSNCAIDs();
                if (assoSNC != null && !assoSNC.isEmpty()) {
                    for (String sncAid : assoSNC) {
                        if (snc.getAid().equalsIgnoreCase(sncAid)) {
                            isAssociated = true;
                            break;
                        }
                    }
                }
                if (isAssociated) {
                    break;
                }
            }
        }
        return isAssociated;
    }
    
	/**
	 * To pick up all the pending, grouped, originating SNCs towards the given
	 * terminating node that are not associated to any GroupSNC and share the
	 * band of the given GroupSNC, and populate the availableSNCTableView Entries.
	 * 
	 * @param termNode
	 *            terminating node of the GroupSNC.
	 * @param groupSNCId
	 *            ID of the edited GroupSNC.
	 */
	public void populateAvailableSNCTableForEdit(String termNode,String groupSNCId) {
		// Needs the edit dialog to be registered. When the group AID is unknown to the model the
		// table is left as it was, not cleared. Otherwise the same filters as the add dialog
		// apply, plus a match on the group's band.
		List<AvailableSNCTableRowEntry> tableData = groupSNCEditDialogControl.getAvailableSNCTabView()
				.getAvailableSNCTableData();
		
		// The group is looked up in the model again at each use below, including once per SNC
		// inside the loop.
		if(this.groupSNCModel.getGroupSNCDataFromModel(groupSNCId)!=null){
			OsrpConstants.BandInfo groupSNCBandInfo = groupSNCEditDialogControl.
	                getGroupSNCBandInfo(this.groupSNCModel.getGroupSNCDataFromModel(groupSNCId));

			groupSNCEditDialogControl.getAvailableSNCTabView().clean();
			groupSNCEditDialogControl.getAvailableSNCTable().getItems().clear();
				
			if (termNode != null && !termNode.isEmpty()) {
				for (SNCData sncData : this.groupSNCModel.getSNCData()) {
					// Bands are compared with ==, by identity, so both dialog getters must return
					// the same BandInfo instance for the same band.
					OsrpConstants.BandInfo sncBandInfo = groupSNCEditDialogControl.getSNCBandInfo(sncData);
					if (sncData.getGroupedStatus().equalsIgnoreCase("YES")
							&& sncData.getSNCepState().equalsIgnoreCase("Originating")
							&& sncData.getRMTNODE().equalsIgnoreCase(termNode)
							&& sncData.getActualSNCState().equalsIgnoreCase("Pending")
							&& !isAssociatedToGroupSNC(sncData)
							&& !this.groupSNCModel.getGroupSNCDataFromModel(groupSNCId).getAssociatedSNCAIDs().contains(sncData.getAid()) 
							&& sncBandInfo == groupSNCBandInfo) {
		
						tableData.add(new AvailableSNCTableRowEntry(sncData.getAid(), sncData.getLabel(),
								sncData.getPrimaryState(), sncData.getLEP(), sncData.getRemoteEndPoint(),
								 sncData.getSpectralAssignment(),sncData.getCurrentFrequency(), sncData.getMESHRST()));
					}
				}
				Collections.sort(tableData, (arg0, arg1) -> {
					Integer id0 = Integer.parseInt(arg0.getSncId().split("-")[2]);
					Integer id1 = Integer.parseInt(arg1.getSncId().split("-")[2]);
					return id0.compareTo(id1);
				});
			}
		}
	}
	
	/**
	 * Returns SubNetworkApplication.
	 */
	public SubNetworkApplication getApplication() {
		return this.application;
	}

	/**
	 * Returns GroupSNC model.
	 */
	public GroupSNCModel getGroupSNCModel() {
		// Resolved lazily through the product's shelf model and cached after that, so product must
		// already be set when this first runs.
		if (groupSNCModel == null) {
			groupSNCModel = ((VikingShelfModel) ((Viking) this.product).getShelfModel()).getGroupSNCModel();
		}
		return groupSNCModel;
	}

	/**
	 * Start Group SNC.
	 */
	@Override
	public void start() {
		// Registers the listener again after stop removed it, then redraws from the model's
		// current data.
		groupSNCModel.addModelListener(this);
		updateView();
	}

	@Override
	public void populateFilter() {
		// Keeps the current selection index, or falls back to 0, which becomes "ALL" once the
		// combo is rebuilt.
		if (application.getSncTabbedView().getPrimaryStateCombo().getSelectedIndex() != -1) {
			populatePrimaryStateFilter(application.getSncTabbedView().getPrimaryStateCombo().getSelectedIndex());
		} else {
			populatePrimaryStateFilter(0);
		}
	}

	@Override
	public void processRetriveButtonAction() {
		// Each of the three combos needs a selected item; a null item makes toString throw here,
		// outside the try block.
		String primaryState = application.getSncTabbedView().getPrimaryStateCombo().getSelectedItem().toString();
		String sncType = application.getSncTabbedView().getPermanentCombo().getSelectedItem().toString();
		String endPointType = application.getSncTabbedView().getEndPointTypeCombo().getSelectedItem().toString();
		try {
			getGroupSNCTabViewControl().updateTableViewFilter(primaryState, sncType, endPointType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Group SNCs do nothing when asked to select a context SNC.
	 */
	@Override
	public void selectContextSNC() {
	}

	/**
	 * Stop Group SNC.
	 */
	@Override
	public void stop() {
		// After this call model changes no longer reach this controller until start is called.
		groupSNCModel.removeModelListener(this);
	}

	@Override
	public void updateView() {

		// Nothing happens unless a shelf is selected and that shelf reports itself available.
		if (this.application.getController().getSelectedShelf() != null
				&& this.application.getController().getSelectedShelf().isAvailable()) {
			try {
				List<GroupSNC> groupSNCDataList = this.getGroupSNCModel()
						.getSNCGDataforCPType(application.getController().getCpTypeInfo());
				if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
					updateGroupsSNCTable(groupSNCDataList);
					getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel().clearSelection();
					updateIdComboData(groupSNCDataList);
				}
				getGroupSNCTabViewControl().getAddBtn().setDisable(!isReadOnlyPermission());
				// Edit and Delete start disabled, because the selection was just cleared and no
				// row is chosen.
				getGroupSNCTabViewControl().getEditBtn().setDisable(true);
				getGroupSNCTabViewControl().getDeleteBtn().setDisable(true);
				// The details panel is refreshed only when exactly one row is selected.
				if (getGroupSNCTabViewControl().getSelectedGroupSNC() != null
						&& getGroupSNCTabViewControl().getSelectedGroupSNC().size() == 1) {
					getGroupSNCTabViewControl()
							.updateDetailsPanel(getGroupSNCTabViewControl().getSelectedGroupSNC().get(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void disconnect() {

	}

	/**
	 * Calls Context to display status message.
	 *
	 * @param status
	 *            status message.
	 */
	private void showStatus(String status) {
		// A null or blank status is ignored, so the status line keeps its previous text.
		if (status != null && !status.trim().equals("")) {
			Context.showStatus(getApplication(), status);
		}
	}

	/**
	 * Request to retrieve Group SNC data.
	 */
	public void refreshGroupSNCData() {
		// isRefresh is set before the request so the table is rebuilt when the data arrives. The
		// busy indicator is cleared by modelRefreshed or modelError, or right here if the request
		// throws.
		try {
			isRefresh = true;
			setBusy(true);
			this.getGroupSNCModel().retrieveGroupSNCData();
		} catch (Exception e) {
			setBusy(false);
			Context.logError(e);
		}
	}

	/**
	 * Add Group SNC data.
	 */
	public void addGroupSNC(GroupSNC data) {

		// The table is not touched here; the new row appears when the model reports it through
		// modelChanged.
		this.getGroupSNCModel().addGroupSNCData(data);
	}

	/**
	 * Show or hide the application's activity indicator.
	 * 
	 * @param busy
	 *            Boolean busy state.
	 */
	public void setBusy(boolean busy) {
		Context.showActivity(getApplication(), busy);
	}

	/**
	 * Update view data for PrimaryState Filter.
	 *
	 */
	private void populatePrimaryStateFilter(int selectedEndPointType) {
		// Clears the combo and puts "ALL" at index 0. The HashSet drops duplicate states, and its
		// iteration order decides the order of the items after "ALL". The passed index is restored
		// only if it is still in range; otherwise the combo stays unselected at -1.
		application.getSncTabbedView().getPrimaryStateCombo().setSelectedIndex(-1);
		application.getSncTabbedView().getPrimaryStateCombo().removeAllItems();
		application.getSncTabbedView().getPrimaryStateCombo().addItem("ALL");
		Set<String> primaryStateValues = new HashSet<String>(
				groupSNCModel.getPstValues(application.getController().getCpTypeInfo()));
		if (primaryStateValues != null && !primaryStateValues.isEmpty()) {
			for (String name : primaryStateValues) {
				application.getSncTabbedView().getPrimaryStateCombo().addItem(name);
			}
		}
		if (selectedEndPointType < application.getSncTabbedView().getPrimaryStateCombo().getItemCount()) {
			application.getSncTabbedView().getPrimaryStateCombo().setSelectedIndex(selectedEndPointType);
		}

	}

	/**
	 * Returns Selected Shelf data.
	 *
	 */
	public MemberShelf getSelectedShelf() {
		// The shelf is held by the model, not by this controller.
		return groupSNCModel.getSelectedShelf();
	}

	public void setSelectedShelf(MemberShelf shelfSelected) {
		this.getGroupSNCModel().setSelectedShelf(shelfSelected);
	}

	/**
	 * Set Selected Group SNC data
	 *
	 * @param groupSNCAid
	 */
	public void setSelectedGroupSNCData(String groupSNCAid) {
		// Caches whatever the model returns for this AID.
		selectedGroupSNC = this.getGroupSNCModel().getGroupSNCDataFromModel(groupSNCAid);
	}

	public void setSelectedGroupSNCList(ObservableList<GroupSNCTableRowEntry> selectedGroupSNCs) {
		this.selectedGroupSNCList = selectedGroupSNCs;

	}

	/**
	 * Returns Selected Group SNC List.
	 *
	 */
	public ObservableList<GroupSNCTableRowEntry> getSelectedGroupSNCList() {
		return selectedGroupSNCList;
	}

	/**
	 * Returns Selected Group SNC data.
	 *
	 * @return GroupSNC
	 */
	public GroupSNC getSelectedGroupSNCData() {
		return selectedGroupSNC;
	}

	/**
	 * Returns Parent Window of application.
	 *
	 * @return JFrame
	 */
	public JFrame getParentWindow() {
		// The application frame is cast, so it must be a JFrame.
		return (JFrame) Context.getFrame(application);
	}

	/**
	 * Method to update groupSNCTable upon group SNC add.
	 * 
	 * @param groupSNCDataList
	 */
	private void updateGroupsSNCTable(List<GroupSNC> groupSNCDataList) {
		// Merges the given records into the table. On a refresh the selected AIDs are saved first
		// and the table, ID list and selection are cleared. Each record then either adds a new row
		// or replaces the existing row with the same AID at its old index. The table is sorted,
		// and the saved AIDs are reselected by looking them up, because the replaced rows are new
		// objects. Exceptions are swallowed.
		try {
			List<GroupSNCTableRowEntry> tableData = this.getGroupSNCTabViewControl().getgroupSNCTabView()
					.getGroupSNCTableData();
			int selectedRowindex = -1;
			if (isRefresh) {
				if (!groupSNCAIds.isEmpty()) {
					groupSNCAIds.clear();
				}
				if (this.getGroupSNCTabViewControl().getSelectedGroupSNC() != null) {
					for (GroupSNCTableRowEntry selectedGroupSNC : this.getGroupSNCTabViewControl()
							.getSelectedGroupSNC()) {
						groupSNCAIds.add(selectedGroupSNC.getGroupSNCId());
					}
				}
				this.getGroupSNCTabViewControl().getgroupSNCTabView().cleanGroupSNCTableData();
				this.getGroupSNCTabViewControl().getgroupSNCTabView().cleanGroupSNCIdList();
				this.getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel().clearSelection();
				this.getGroupSNCTabViewControl().getTableViewGroupSNC().getItems().clear();
				isRefresh = false;
			}
            // groupSNCAIds is emptied only in the refresh branch above, so a call outside a
            // refresh reselects the AIDs saved at the last refresh.
            for (GroupSNC groupSNCData : groupSNCDataList) {
                if (this.getGroupSNCTabViewControl().getgroupSNCTabView()
                        .getGroupSNCTableRowEntry(groupSNCData.getAid()) == null) {
                    // The argument order must match the GroupSNCTableRowEntry constructor; this
                    // call and the two similar ones below must be kept in step whenever a column
                    // is added.
                    tableData.add(new GroupSNCTableRowEntry(groupSNCData.getAid(), groupSNCData.getLabel(),
                            groupSNCData.getPrimaryState(), groupSNCData.getSecondaryState(), groupSNCData.getRoute(),
                            groupSNCData.getRouteExclusive(), groupSNCData.getMinFreq(), groupSNCData.getMaxFreq(),
                            groupSNCData.getDbMinFreq(), groupSNCData.getdBMaxFreq(), groupSNCData.getRmtNode(),
                            groupSNCData.getSNCGEPType(), groupSNCData.getSNCGEPStatus(),
                            groupSNCData.getAssociatedSNCAIDs(), groupSNCData.getPriority(), groupSNCData.getPrtt(),
                            groupSNCData.getCCmode(), groupSNCData.getMRCCmode(), groupSNCData.getNvRoutingList(),
                            groupSNCData.getSncgARD(), groupSNCData.getSncgBackOffPeriod(),
                            groupSNCData.getMaxAdminWeight(), groupSNCData.getContig(), groupSNCData.getHomeDTLAct(),
                            groupSNCData.getHomeDTLAvail(), groupSNCData.getMaxSNCSpacing(),
                            groupSNCData.getMeshRestore(), groupSNCData.getSncgpOrigin(), groupSNCData.getSncgpPeer(),
                            groupSNCData.getSncgReversion(), groupSNCData.getSncgTimeToRevert(),
                            groupSNCData.getSncgpLineType(), groupSNCData.getSncgType()));

                } else {
                    GroupSNCTableRowEntry editableRow = this.getGroupSNCTabViewControl().getgroupSNCTabView()
                            .getGroupSNCTableRowEntry(groupSNCData.getAid());
                    if (editableRow != null) {
                        // Removing the row and inserting at the same index keeps its position
                        // until the sort below runs.
                        int index = tableData.indexOf(editableRow);
                        tableData.remove(editableRow);
                        tableData.add(index,
                                new GroupSNCTableRowEntry(groupSNCData.getAid(), groupSNCData.getLabel(),
                                        groupSNCData.getPrimaryState(), groupSNCData.getSecondaryState(),
                                        groupSNCData.getRoute(), groupSNCData.getRouteExclusive(),
                                        groupSNCData.getMinFreq(), groupSNCData.getMaxFreq(),
                                        groupSNCData.getDbMinFreq(), groupSNCData.getdBMaxFreq(),
                                        groupSNCData.getRmtNode(), groupSNCData.getSNCGEPType(),
                                        groupSNCData.getSNCGEPStatus(), groupSNCData.getAssociatedSNCAIDs(),
                                        groupSNCData.getPriority(), groupSNCData.getPrtt(), groupSNCData.getCCmode(),
                                        groupSNCData.getMRCCmode(), groupSNCData.getNvRoutingList(),
                                        groupSNCData.getSncgARD(), groupSNCData.getSncgBackOffPeriod(),
                                        groupSNCData.getMaxAdminWeight(), groupSNCData.getContig(),
                                        groupSNCData.getHomeDTLAct(), groupSNCData.getHomeDTLAvail(),
                                        groupSNCData.getMaxSNCSpacing(), groupSNCData.getMeshRestore(),
                                        groupSNCData.getSncgpOrigin(), groupSNCData.getSncgpPeer(),
                                        groupSNCData.getSncgReversion(), groupSNCData.getSncgTimeToRevert(),
                                        groupSNCData.getSncgpLineType(), groupSNCData.getSncgType()));
                    }
                }
            }
			// Numeric sort on the third AID field, so "X-1-9" precedes "X-1-10".
			Collections.sort(tableData, (arg0, arg1) -> {
				 Integer id0 = Integer.parseInt(arg0.getGroupSNCId().split("-")[2]);
				 Integer id1 = Integer.parseInt(arg1.getGroupSNCId().split("-")[2]);
				 return id0.compareTo(id1);
			});
			if (groupSNCAIds != null && !groupSNCAIds.isEmpty()) {
				this.getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel().clearSelection();
				for (String groupSNCAId : groupSNCAIds) {
					if (this.getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCTableRowEntry(groupSNCAId) != null) {
						GroupSNCTableRowEntry selectedRow = this.getGroupSNCTabViewControl().getgroupSNCTabView()
								.getGroupSNCTableRowEntry(groupSNCAId);
						this.getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
								.select(selectedRow);
					}
				}
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Method to update groupSNCTable upon group SNC delete.
	 * 
	 * @param deletedGroupSNCList
	 */

	private void updateGroupsSNCTableOnDelete(List<GroupSNC> deletedGroupSNCList) {
		// Removes the row for each deleted AID, skipping AIDs with no row, and reselects by
		// position afterwards, so whichever row now sits at the recorded index becomes selected.
		// Exceptions are swallowed.
		try {
			List<GroupSNCTableRowEntry> tableData = this.getGroupSNCTabViewControl().getgroupSNCTabView()
					.getGroupSNCTableData();
			int selectedRowindex = -1;

			if (this.getGroupSNCTabViewControl().getSelectedGroupSNC() != null) {
				selectedRowindex = tableData.indexOf(this.getGroupSNCTabViewControl().getSelectedGroupSNC());
			}
			for (GroupSNC groupSNCData : deletedGroupSNCList) {
				if (this.getGroupSNCTabViewControl().getgroupSNCTabView()
						.getGroupSNCTableRowEntry(groupSNCData.getAid()) != null) {
					GroupSNCTableRowEntry deletedRow = this.getGroupSNCTabViewControl().getgroupSNCTabView()
							.getGroupSNCTableRowEntry(groupSNCData.getAid());
					tableData.remove(deletedRow);
				}
			}

			if (selectedRowindex != -1) {
				this.getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel().select(selectedRowindex);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Method to update groupSNCTable upon group SNC edit.
	 * 
	 * @param groupSNCDataList
	 */
	private void editGroupSNCTableRow(List<GroupSNC> groupSNCDataList) {

		// Replaces the row of each modified group SNC with one built from the model's current
		// record (getSNCGfromAid), not from the passed object.
		try {
			List<GroupSNCTableRowEntry> tableData = this.getGroupSNCTabViewControl().getgroupSNCTabView()
					.getGroupSNCTableData();
			// The selection is saved by AID before the rows are replaced, since the new row
			// objects would not match the old selection.
			List<String> aids = new ArrayList<String>();
			if(getSelectedGroupSNCList() != null && !getSelectedGroupSNCList().isEmpty()) {
				for(GroupSNCTableRowEntry sncg : getSelectedGroupSNCList()) {
					aids.add(sncg.getGroupSNCId());
				}
			}
			for (GroupSNC groupSNCData : groupSNCDataList) {
				GroupSNCTableRowEntry editableRow = this.getGroupSNCTabViewControl().getgroupSNCTabView()
						.getGroupSNCTableRowEntry(groupSNCData.getAid());
				GroupSNC gSNC = groupSNCModel.getSNCGfromAid(groupSNCData.getAid());
				if (editableRow != null) {
					// If a group SNC still has a row but the model no longer has it, the method
					// returns at once, skipping the remaining records, the sort and the
					// reselection.
					if (gSNC == null)
						return;
					int index = tableData.indexOf(editableRow);
					tableData.remove(editableRow);
					tableData.add(index, new GroupSNCTableRowEntry(gSNC.getAid(), gSNC.getLabel(),
							gSNC.getPrimaryState(), gSNC.getSecondaryState(), gSNC.getRoute(),
							gSNC.getRouteExclusive(), gSNC.getMinFreq(), gSNC.getMaxFreq(), gSNC.getDbMinFreq(),
							gSNC.getdBMaxFreq(), gSNC.getRmtNode(), gSNC.getSNCGEPType(), gSNC.getSNCGEPStatus(),gSNC.getAssociatedSNCAIDs(),
							gSNC.getPriority(),gSNC.getPrtt(),gSNC.getCCmode(),gSNC.getMRCCmode(),gSNC.getNvRoutingList(),gSNC.getSncgARD(),gSNC.getSncgBackOffPeriod(),
							gSNC.getMaxAdminWeight(),gSNC.getContig(),gSNC.getHomeDTLAct(),gSNC.getHomeDTLAvail(),gSNC.getMaxSNCSpacing(),gSNC.getMeshRestore(),gSNC.getSncgpOrigin(),
							gSNC.getSncgpPeer(),gSNC.getSncgReversion(),gSNC.getSncgTimeToRevert(),gSNC.getSncgpLineType(),gSNC.getSncgType()));
				}
			}
			Collections.sort(tableData, (arg0, arg1) -> {
				 Integer id0 = Integer.parseInt(arg0.getGroupSNCId().split("-")[2]);
				 Integer id1 = Integer.parseInt(arg1.getGroupSNCId().split("-")[2]);
				 return id0.compareTo(id1);
			});
            if (aids != null && !aids.isEmpty()) {
                this.getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel().clearSelection();
                for (String groupSNCAId : aids) {
                    if (this.getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCTableRowEntry(groupSNCAId) != null) {
                        GroupSNCTableRowEntry selectedRow = this.getGroupSNCTabViewControl().getgroupSNCTabView()
                                .getGroupSNCTableRowEntry(groupSNCAId);
                        this.getGroupSNCTabViewControl().getTableViewGroupSNC().getSelectionModel()
                                .select(selectedRow);
                    } 
                }
            }

		} catch (Exception e) {
		e.printStackTrace();
		}
	}
	/**
	 * Returns flag indicates whether the session is read-only or not.
	 *
	 * @return boolean isReadOnlyPermission;
	 */
	public boolean isReadOnlyPermission() {
		return isReadOnlyPermission;
	}

	/**
	 * Returns session.
	 *
	 * @return Session
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * Removes the local node from the list returned by the model and copies the rest. A null list
	 * from the model skips the removal but then throws in the loop below.
	 */
	public ObservableList<String> getOSRPRemoteNodes() {
		List<String> allNodes = this.groupSNCModel
				.populateOSRPNodes(application.getController().getCpTypeInfo());
		ObservableList<String> remoteNodes = FXCollections.observableArrayList();
		if (allNodes != null && !allNodes.isEmpty()) {
			allNodes.remove(this.groupSNCModel.getOSRPLocalNode(application.getController().getCpTypeInfo()));
		}
		for (String remoteNode : allNodes) {
			remoteNodes.add(remoteNode);
		}
		return remoteNodes;
	}

	public void deleteGroupSNC(List<String> groupSNCList) {
		this.groupSNCModel.deleteGroupSNC(groupSNCList);
	}

	/**
	 * Keeps routing lists whose AID contains "DTLSET0" and whose destination matches remoteNode,
	 * ignoring case. Each AID is passed through checkAndAppendBayShelfID for display. A null
	 * remoteNode gives an empty list.
	 */
	public ObservableList<String> getRoutingList(String remoteNode) {
		List<RoutingListsData> allDTLSET = this.groupSNCModel.populateRoutingLists();
		ObservableList<String> routingLists = FXCollections.observableArrayList();
		if (allDTLSET != null && !allDTLSET.isEmpty() && remoteNode != null) {
			for (RoutingListsData routingList : allDTLSET) {
				if (routingList.getAid().contains("DTLSET0") && routingList.getDestinationNode() != null
						&& routingList.getDestinationNode().equalsIgnoreCase(remoteNode)) {
					routingLists.add(((Viking) this.product).checkAndAppendBayShelfID(routingList.getAid()));
				}
			}
		}
		return routingLists;
	}

	/**
	 * Same filter as getRoutingList, but over non-viable lists for the current control plane type,
	 * using the "NVDTLSET0" marker.
	 */
	public ObservableList<String> getNVRoutingList(String remoteNode) {
		List<NVListsData> allNVDTLSET = this.groupSNCModel.populateNVRoutingLists(getMainController().getCpTypeInfo());
		ObservableList<String> nvRoutingLists = FXCollections.observableArrayList();
		if (allNVDTLSET != null && !allNVDTLSET.isEmpty() && remoteNode != null) {
			for (NVListsData nvRoutingList : allNVDTLSET) {
				if (nvRoutingList.getAid().contains("NVDTLSET0") && nvRoutingList.getDestinationNode() != null
						&& nvRoutingList.getDestinationNode().equalsIgnoreCase(remoteNode)) {
					nvRoutingLists.add(((Viking) this.product).checkAndAppendBayShelfID(nvRoutingList.getAid()));
				}
			}
		}
		return nvRoutingLists;
	}
	
	/**
	 * Matches the AID as the model stores it, ignoring case, not the bay/shelf-appended display
	 * form; returns "" when nothing matches.
	 */
	public String getRoutingListLabel(String dtlsetAid) {
		List<RoutingListsData> allDTLSET = this.groupSNCModel.populateRoutingLists();
		if (allDTLSET != null && !allDTLSET.isEmpty()) {
			for (RoutingListsData routingList : allDTLSET) {
				if (routingList.getAid().contains("DTLSET0") && routingList.getAid().equalsIgnoreCase(dtlsetAid)) {
					return routingList.getLabel();
				}
			}
		}
		return "";
	}
	
	/**
	 * Non-viable counterpart of getRoutingListLabel, returning "" when nothing matches.
	 */
	public String getNVRoutingListLabel(String nvDTLSetAid) {
		List<NVListsData> allNVDTLSet = this.groupSNCModel.populateNVRoutingLists(getMainController().getCpTypeInfo());
		if(allNVDTLSet != null && !allNVDTLSet.isEmpty()) {
			for (NVListsData nvRoutingList : allNVDTLSet) {
				if (nvRoutingList.getAid().contains("NVDTLSET0") && nvRoutingList.getAid().equalsIgnoreCase(nvDTLSetAid)) {
					return nvRoutingList.getLabel();
				}
			}
		}
		
		return "";
	}
	
	/**
	 * Rewrites "NO" or "YES" in any case as "No" or "Yes"; any other value, including null, is
	 * returned unchanged, because the literal is the receiver of equalsIgnoreCase.
	 */
	public String getGroupedStatus(SNCData data)
	{
		String result = null;
		if("NO".equalsIgnoreCase(data.getGroupedStatus()))
		{
			result = "No";
		}else if("YES".equalsIgnoreCase(data.getGroupedStatus()))
		{
			result = "Yes";
		}else
		{
			result = data.getGroupedStatus();
		}
		return result;
	}

	@Override
	public void modelChanged(GroupSNCModel aModel, GroupSNCModelChanged modelChanged) {
		// Handles added, deleted and modified objects in that order, and skips null or empty
		// lists. Each handler queues its own UI task.
		List<GroupSNC> addedList = modelChanged.getAddedObjs();
		if (addedList != null && !addedList.isEmpty()) {
			handleGroupSNCAdded(addedList);
		}

		List<GroupSNC> deletedList = modelChanged.getDeletedObjs();
		if (deletedList != null && !deletedList.isEmpty()) {
			handleGroupSNCDeleted(deletedList);
		}

		List<GroupSNC> modifiedList = modelChanged.getModifiedObjs();
		if (modifiedList != null && !modifiedList.isEmpty()) {
			handleGroupSNCModified(modifiedList);
		}

	}

	@Override
	public void modelDisposed(GroupSNCModel aModel, Object obj) {
	}

	@Override
	public void modelRefreshed(GroupSNCModel aModel, Object obj) {

		// The UI work runs through runFXTask because model notifications may come from outside the
		// FX thread.
		ControlPlaneHelper.runFXTask(new Runnable() {

			@Override
			public void run() {
				showStatus("Retrieving Group SNC data in progress.....");
				setBusy(false);

				List<GroupSNC> groupSNCDataList = getGroupSNCModel()
						.getSNCGDataforCPType(application.getController().getCpTypeInfo());
				// An empty result leaves the table and the isRefresh flag untouched, so the old
				// rows stay until the next non-empty update.
				if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
					updateGroupsSNCTable(groupSNCDataList);
					updateIdComboData(groupSNCDataList);
					updateIndexCombo();
					if (groupSNCModel.getRefreshTime() != null) {
						// By this point updateGroupsSNCTable has created the tab view through its
						// getter, so the field is non-null.
						groupSNCControlTabView.getTextFieldRefresh()
								.setText(CommonDateFormat.refreshFormat(groupSNCModel.getRefreshTime()));
					}

				}
				showStatus("Retrieving Group SNC data done.....");
				setBusy(false);

			}
		});
	}

	@Override
	public void modelError(GroupSNCModel aModel, Object obj) {
		// Clears the busy indicator started by refreshGroupSNCData and shows obj.toString(), so
		// obj must not be null.
		setBusy(false);
		ControlPlaneHelper.showFxErrorDialog("Error", "Error from NE", obj.toString());

	}

	/**
	 * Handle GroupSNC modified
	 * 
	 * @param modifiedList
	 */
	private void handleGroupSNCModified(List<GroupSNC> modifiedList) {
		updateViewOnModification(modifiedList);
	}

	/**
	 * Handle GroupSNC Deleted
	 * 
	 * @param deletedList
	 */
	private void handleGroupSNCDeleted(List<GroupSNC> deletedList) {
		updateViewOnDelete(deletedList);
	}

	/**
	 * Handle GroupSNC Added
	 * 
	 * @param addedList
	 */
	private void handleGroupSNCAdded(List<GroupSNC> addedList) {
		updateViewOnModelChange(addedList);
	}

	/**
	 * To populate the IncludedSNCTableView Entries.
	 *  
	 * @param groupSNCAid
	 *            AID of the selected GroupSNC.  
	 */
	public void populateIncludedSNCTable(String groupSNCAid) {
		// Needs the edit dialog to be registered. The group AID is matched ignoring case, with the
		// last match winning, while SNC AIDs are matched exactly against its associated list. If
		// no group matches, the list stays empty and the table ends up empty; a null associated
		// list throws.
		List<AvailableSNCTableRowEntry> tableData = groupSNCEditDialogControl.getIncludedSNCTabView()
				.getIncludedSNCTableData();
		groupSNCEditDialogControl.getIncludedSNCTabView().clean();
		groupSNCEditDialogControl.getIncludedSNCTable().getItems().clear();
		List<String> asociatedSNCsAids = new ArrayList<String>();
		List<GroupSNC> groupSNCDataList = this.getGroupSNCModel()
				.getSNCGDataforCPType(application.getController().getCpTypeInfo());
		if (groupSNCDataList != null && !groupSNCDataList.isEmpty()) {
			for (GroupSNC groupSNC : groupSNCDataList) {
				if (groupSNC.getAid().equalsIgnoreCase(groupSNCAid)) {
					asociatedSNCsAids = groupSNC.getAssociatedSNCAIDs();
				}
			}
		}
		for (SNCData sncData : this.groupSNCModel.getSNCData()) {
			if (asociatedSNCsAids.contains(sncData.getAid())) {

				tableData.add(new AvailableSNCTableRowEntry(sncData.getAid(), sncData.getLabel(),
						sncData.getPrimaryState(), sncData.getLEP(), sncData.getRemoteEndPoint(),
						sncData.getSpectralAssignment(), sncData.getCurrentFrequency(), sncData.getMESHRST()));
			}

		}
		Collections.sort(tableData, (arg0, arg1) -> {
			Integer id0 = Integer.parseInt(arg0.getSncId().split("-")[2]);
			Integer id1 = Integer.parseInt(arg1.getSncId().split("-")[2]);
			return id0.compareTo(id1);
		});
	}

	/**
	 * This method and the three below forward to the model; the table changes only when the model
	 * reports back through modelChanged.
	 */
	public void editGroupSNC(List<GroupSNC> editedGroupSNC) {
		this.getGroupSNCModel().editGroupSNC(editedGroupSNC);
	}
	public void regroomGroupSNC(List<GroupSNC> editedGroupSNC) {
		this.getGroupSNCModel().regroomGroupSNC(editedGroupSNC);
	}
	public void manSwitchGroupSNC(List<GroupSNC> editedGroupSNC) {
		this.getGroupSNCModel().manSwitchGroupSNC(editedGroupSNC);
	}
	public void revertGroupSNC(List<GroupSNC> editedGroupSNC) {
		this.getGroupSNCModel().revertGroupSNC(editedGroupSNC);
	}
	/**
	 * Update view on add from the model. The list may hold more than one group
	 * SNC; all of them are updated in the GUI.
	 */
	public void updateViewOnModelChange(List<GroupSNC> list) {
		// Order matters: the table is updated first, then the used-ID list, then the free indexes
		// derived from that list, so a newly used index stops being offered before the add dialog
		// is repopulated.
		if (list != null && !list.isEmpty()) {
			ControlPlaneHelper.runFXTask(new Runnable() {

				@Override
				public void run() {
					updateGroupsSNCTable(list);
					updateIdComboData(list);
					updateIndexCombo();
					// repopulate add dialog
					if (groupSNCAddDialogControl != null) {
						groupSNCAddDialogControl.repopulateAddDialog();
					}
				}
			});

		}

	}

	/**
	 * Update view on edit from the model. The list may hold more than one group
	 * SNC; all of them are updated in the GUI.
	 */
	public void updateViewOnModification(List<GroupSNC> list) {
		// Replaces the modified rows, then repopulates an open edit dialog from the new data.
		if (list != null && !list.isEmpty()) {
			ControlPlaneHelper.runFXTask(new Runnable() {

				@Override
				public void run() {
					editGroupSNCTableRow(list);
					// repopulate edit dialog
					if (groupSNCEditDialogControl != null) {
						groupSNCEditDialogControl.repopulateEditDialog();
					}
				}
			});

		}
	}


	/**
	 * Update view on delete from the model. The list may hold more than one group
	 * SNC; all of them are updated in the GUI.
	 */
	public void updateViewOnDelete(List<GroupSNC> list) {
		// Removes the rows, then removes each deleted AID's third field from the used-ID list, so
		// deleting "X-1-5" frees "5", and rebuilds the free indexes so it is offered again. An AID
		// too short to split is ignored by the generic catch.
		if (list != null && !list.isEmpty()) {
			ControlPlaneHelper.runFXTask(new Runnable() {

				@Override
				public void run() {
					updateGroupsSNCTableOnDelete(list);
					for (GroupSNC gSNC : list) {
						try {
							getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIdList()
									.remove(gSNC.getAid().split("-")[2]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (Exception e) {
						}
					}
					updateIndexCombo();
				}
			});

		}
	}

	/**
	 * Method to get DefaultDeadBand.
	 * 
	 */

	public Double getDefaultDeadBand() {
		// Needs a selected shelf, since getSelectedShelf() is dereferenced directly.
		return groupSNCModel.getDefaultDeadBand(getSelectedShelf().getShelfNumber());
	}

	/**
	 * @return the myController
	 */
	public SubNetworkController getMainController() {
		return myController;
	}

	/**
	 * @return the product
	 */
	public Product getProduct() {
		return product;
	}

	/**
	 * @param product the product to set
	 */
	public void setProduct(Product product) {
		// getGroupSNCModel reads product only while no model is cached, so setting a new product
		// later does not change the model in use.
		this.product = product;
	}
}
