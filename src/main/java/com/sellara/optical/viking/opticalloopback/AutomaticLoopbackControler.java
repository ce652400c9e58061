/*
 * Drives the automatic loopback tab of connection validation. The constructor builds the model,
 * the manual validation controller and the view, and registers a listener on the shelf's equipment
 * model, so that adding or removing equipment refreshes the view's equipment combo.
 * initiateLoopback marks the facility's row "In Progress", builds the loopback parameters and
 * passes them through loopBackInitiated to the edit/retrieve loopback operation on "ADJ-TX". A
 * row-selection listener enables the shared Start Test button from the selection size, the UPC
 * level and the in-progress flag. getCDCCrads and getWssopmcards build card lists, and
 * disconnectLoopbackApp hides open dialogs and removes the equipment listener.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.EditRetrieveFacLoopbackOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.ManagerContextApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

public class AutomaticLoopbackControler implements ManagerContextApplication {
	private AutomaticLoopbackModel model;
	private AutomatedLoopbackView view;
	/**
	 * Reset to false by clearData, even when the view or model is null.
	 */
	private boolean isSaveClicked = false;
	/**
	 * When true, rowsSelected keeps Start Test disabled even with rows selected on a UPC level of
	 * 3 or higher.
	 */
	private boolean isLoopbackInProgress = false;
	private WarningDialog warningDialog;
	/**
	 * Set only from the LPBKWVL parameter, and only when loopBackInitiated is called with
	 * isStatusPass false.
	 */
	private String selectedWavelength;
	private JButton startTestButton;
	/**
	 * While true, an empty selection disables Start Test; when false, an empty selection falls
	 * through to the UPC check instead.
	 */
	private boolean isStartButton = true;
	private TableListener tablelistener;
	private EditRetrieveFacLoopbackOperation editRtvFacLoopbackOperation;
	private Viking product;
	/**
	 * Returned directly by getselectedLoopbackAdjList, so callers share and mutate this same list.
	 */
	List<FacilityI> runLoopbackOnADJ = new ArrayList<FacilityI>();
	/**
	 * Created lazily by getAvailableADJTableModle; initiateLoopback reads the field directly, so
	 * that getter must have run first.
	 */
	private LoopBackTableModel availableADJTableModle;
	private ConnectionValidationMainController connValidationCtrl = null;

	public ConnectionValidationMainController getConnValidationCtrl() {
		return connValidationCtrl;
	}

	/**
	 * Accepts every shelf; handed to the view when it is created.
	 */
	private ShelfSelectorFilterI shelfFilter = new ShelfSelectorFilterI() {

		@Override
		public boolean includeShelf(MemberShelf shelf) {
			return true;
		}
	};
	private VikingSecurity security;

	public boolean getIsSaveClicked() {
		return isSaveClicked;
	}

	public void setSaveClicked(boolean isSaveClicked) {
		this.isSaveClicked = isSaveClicked;
	}

	public void setLoopbackInProgressFlag(boolean isLoopbackInProgress) {
		this.isLoopbackInProgress = isLoopbackInProgress;
	}

	public boolean getIsStartButton() {
		return isStartButton;
	}

	public void setIsStartButton(boolean isStartButton) {
		this.isStartButton = isStartButton;
	}

	/**
	 * Created lazily; setStartTestButtonText and the row listener use the field directly, so this
	 * getter must run before them.
	 */
	public JButton getStartTestButton() {
		if (startTestButton == null) {
			startTestButton = new JButton("Start Test");
		}
		return startTestButton;
	}

	public void setStartTestButtonText(String text) {
		startTestButton.setText(text);
	}

	private ManualValidationController manualvalidationCntrl = null;
	private ModelListenerI<EquipmentModelChanged, EquipmentModelI> eqptFacListener;
	/**
	 * Captured once in the constructor; disconnectLoopbackApp removes the listener from this same
	 * instance.
	 */
	private EquipmentModelI equiomentModel = null;;

	public AutomaticLoopbackControler(ConnectionValidationMainController connValidationCtrl,
			VikingSecurity security, Viking product) {
		this.connValidationCtrl = connValidationCtrl;
		this.security = security;
		this.product = product;
		// The model must exist before its loopback operation is read on the next lines.
		model = new AutomaticLoopbackModel(product, this);
		manualvalidationCntrl = new ManualValidationController(security, product, connValidationCtrl);
		equiomentModel = ((VikingShelfModel)product.getShelfModel()).getEquipmentModel();
		editRtvFacLoopbackOperation = model.getEditRtvFacLoopbackOperation();
		// getEquipmentfacilityListener caches its listener, so the removal in
		// disconnectLoopbackApp targets the same object added here.
		equiomentModel.addModelListener(getEquipmentfacilityListener());
		// Builds the view eagerly, so later handlers find a non-null view.
		getView();
	}

	public ManualValidationController getManualvalidationCntrl() {
		return manualvalidationCntrl;
	}

	public VikingSecurity getVikingSecurity() {
		return security;
	}

	public List<FacilityI> getselectedLoopbackAdjList() {
		return runLoopbackOnADJ;
	}

	public void setselectedLoopbackAdjList(FacilityI fac) {
		// Appends without a duplicate check; the same facility can be added twice.
		getselectedLoopbackAdjList().add(fac);
	}

	public void clearSelectedLoopbackAdjList() {
		getselectedLoopbackAdjList().clear();
	}

	/** calls for performing loopback operations*/
	public void initiateLoopback(FacilityI facilityI, int stepCount, String waveLength) {
		// Finds the facility's table row by its AID.
		int index = availableADJTableModle.getIndex(facilityI.getAID());
		// A wavelength of "0" skips the "In Progress" row update and, below, omits AUTODISC and
		// SYNCPROV; any other wavelength string gets both.
		if (!"0".equalsIgnoreCase(waveLength)) {

			Map<String, String> rowMap = availableADJTableModle.getValueAt(index);
			((HashMap) (rowMap)).put("Current Loopback Status", "In Progress");
			availableADJTableModle.updateRow(index, rowMap);

		}
		getModel().setFacilityUnderLoopback(facilityI);
		Map<String, Constant> parametersHash = new HashMap<String, Constant>();
		// The wavelength is passed through the resource adapter's getStringSafely before it is
		// wrapped.
		parametersHash.put("LPBKWVL", new Constant(
				getModel().getResourceAdapter().getStringSafely(waveLength)));
		parametersHash.put("LPBKSTATUS", new Constant("UNKNOWN"));
		if (!waveLength.equalsIgnoreCase("0")) {
			parametersHash.put("AUTODISC", new Constant("AUTO"));
			parametersHash.put("SYNCPROV", new Constant("TRUE"));
		}
		getModel().setStepCount(stepCount);
		// isStatusPass is false here, so loopBackInitiated records this wavelength as
		// selectedWavelength.
		loopBackInitiated(facilityI, parametersHash, false);
	}

	public LoopBackTableModel getAvailableADJTableModle() {

		if (availableADJTableModle == null) {
			availableADJTableModle = new LoopBackTableModel();
		}
		return availableADJTableModle;
	}

	public void setAvailableADJTableModle(FacilityI fac) {
	}

	public void clearAvailableADJTableModle() {
	}

	/** clears the data table*/
	public void clearData() {
		isSaveClicked = false;
		if (view != null && model != null) {
			view.clearData();
			model.clearData();
		}
	}

	/** initializes the app*/
	public void handleStartAppAction() {
		if (view != null && model != null) {
			view.initializedAppData();
		}
	}

	/** calls on tab changes event*/
	public void handleTabSelectionChange() {
		if (view != null && model != null) {
			view.handleTabSelectionChange();
		}
	}

	/** @param FacilityI,Map<String, Constant>, isStatusPass
	*  calls for initiation of loopback*/
	public void loopBackInitiated(FacilityI fac, Map<String, Constant> parametersMap, boolean isStatusPass) {
		if (isStatusPass == false) {
			selectedWavelength = parametersMap.get("LPBKWVL").toString();
		}
		// Single-element AID list built from the facility's toString.
		ArrayList<String> aidList = new ArrayList<String>(1);
		aidList.add(fac.toString());
		editRtvFacLoopbackOperation.editFacOperation(product, "ADJ-TX", aidList,
				parametersMap, new ArrayList(0),
				((VikingShelfModel)product.getShelfModel()).getEquipmentModel(), 0);
	}

	public AutomaticLoopbackModel getModel() {
		if (model == null) {
			model = new AutomaticLoopbackModel(product, this);
		}

		return model;
	}

	public String getSelectedWavelength() {
		return selectedWavelength;
	}

	/** disconnects the view and model listeners*/
	public void disconnectLoopbackApp() {
		// The manual validation app is disconnected first, then each open dialog of this app is
		// hidden.
		manualvalidationCntrl.disconnectManualValidationApp();
		if (view.getWarrDialog() != null) {
			view.getWarrDialog().setVisible(false);
		}
		if (warningDialog != null) {
			warningDialog.setVisible(false);
		}
		if (model.getErrorDailog() != null) {
			model.getErrorDailog().setVisible(false);
		}
		if (view.getResultView() != null) {
			view.getResultView().setVisible(false);
		}
		equiomentModel.removeModelListener(getEquipmentfacilityListener());
	}

	public AutomatedLoopbackView getView() {
		if (view == null) {
			view = new AutomatedLoopbackView(product, shelfFilter, this);
		}
		return view;
	}

	public void setManagerContext(ManagerContext context, NodalApplication nodalApp) {}

	/** this inner class listens for row selection event*/
	private class TableListener implements TableRowListener {

		@Override
		public void rowsVisible(int rowCount) {
		}

		@Override
		public void rowsSelected(List<Integer> modelRowIndexes) {
			// Stays null without a product, which sends the selection check to the disabled
			// branch.
			String upcLevel = null;
			if (product != null) {
				upcLevel = product.getUPC();
			}
			// Example: two rows selected, UPC "3", no loopback running gives an enabled button and
			// label "2"; the same selection with UPC "2" disables it. A non-numeric UPC makes
			// parseInt throw NumberFormatException.
			if ((modelRowIndexes.size() < 1) && isStartButton) {
				startTestButton.setEnabled(false);
			} else if (upcLevel != null && Integer.parseInt(upcLevel) >= 3) {
				if (isLoopbackInProgress) {
					startTestButton.setEnabled(false);
				} else {
					startTestButton.setEnabled(true);
				}
			} else {
				startTestButton.setEnabled(false);
			}
			// Shows the number of selected rows, including zero.
			view.setTextselectedADJNo(Integer.toString(modelRowIndexes.size()));
		}
	}

	/**
	* Returns the labels of the CDC cards (SMD and CCMD8X16 cards, plus the "All" entries)
	* of the selected shelf, or of every shelf when "All" is selected.
	* When bay ids are supported, each label with the bay id appended is mapped to its
	* equipment in bayIdMap.
	*/
	public List<Object> getCDCCrads(Viking viking, MemberShelf newlySelectedShelf,
			Map<Object, Object> bayIdMap, EquipmentModelI equipModle) {
		List<Object> CDCCards = new ArrayList<Object>();
		try {
			// Blocks the calling thread, polling once per second until the equipment model is
			// populated; any interruption is swallowed and polling continues.
			while (!equipModle.isPopulated()) {
				try {
					Thread.sleep(1000);
				} catch (Exception Ex) {
				}
			}

			Collection<VikingEquipmentI> eqptList = ((EquipmentModel)equipModle).getData();
			Iterator<VikingEquipmentI> it = eqptList.iterator();
			// Adds the CCMD8X16 "All" entries first; the final order comes from
			// applyCDCCardsFilter.
			addFilter(newlySelectedShelf, CDCCards, equipModle);
			while (it.hasNext()) {
				Object eqpt = it.next();
				VikingEquipmentI obj = (VikingEquipmentI)eqpt;
				if (eqpt != null) {
					String equipmentname = eqpt.toString();
					String eqptPec = "";
					eqptPec = (obj).getEquipmentPEC();
					// Only names starting with "SMD" or "CCMD8X16" go on.
					if (!(equipmentname.startsWith("SMD")
							|| equipmentname.startsWith("CCMD8X16"))) {
						continue;
					}
					Id id = new VikingId(eqpt.toString(), false, true);
					// With shelf "All" every shelf's card is kept; otherwise the shelf id parsed
					// from the card name must equal the selected shelf number.
					if (!newlySelectedShelf.toString().equals("All")
							&& (id.getShelfId() != newlySelectedShelf.getShelfNumber())) {
						continue;
					}
					Object equipmentCheckBayFic = eqpt;
					// With bay ids, the label replaces the equipment, and bayIdMap lets callers
					// map the label back to the equipment.
					if (viking.isBayIDSupported()) {
						equipmentCheckBayFic = viking.appendBayId(eqpt.toString());
						bayIdMap.put(equipmentCheckBayFic, eqpt);
					}
					CDCCards.add(equipmentCheckBayFic);
				}
			}
		} catch (Exception ex) {
		}
		// Converts every entry to a string and orders them; entries matching no category are
		// dropped.
		return applyCDCCardsFilter(CDCCards);
	}

	/**
	 * Returns the WSSOPM cards with PEC NTK553MA, with the bay id appended when supported.
	 */
	public List<Object> getWssopmcards(Viking viking, MemberShelf newlySelectedShelf,
			Map<Object, Object> bayIdMap, EquipmentModelI equipModle) {
		// Unlike getCDCCrads, the selected shelf is not consulted, there is no wait for population
		// and no reordering.
		List<Object> wssopmCards = new ArrayList<Object>();
		try {

			Collection<VikingEquipmentI> eqptList = ((EquipmentModel)equipModle).getData();
			Iterator<VikingEquipmentI> it = eqptList.iterator();
			while (it.hasNext()) {
				Object eqpt = it.next();
				VikingEquipmentI obj = (VikingEquipmentI)eqpt;
				if (eqpt != null) {
					String equipmentname = eqpt.toString();
					String eqptPec = "";
					eqptPec = (obj).getEquipmentPEC();
					// Requires both the name prefix and an exact PEC match.
					if (equipmentname.startsWith("WSSOPM") && eqptPec.equals("NTK553MA")) {
						Id id = new VikingId(eqpt.toString(), false, true);
						Object equipmentCheckBayFic = eqpt;
						if (viking.isBayIDSupported()) {
							equipmentCheckBayFic = viking.appendBayId(eqpt.toString());
							bayIdMap.put(equipmentCheckBayFic, eqpt);
						}
						wssopmCards.add(equipmentCheckBayFic);
					}
				}
			}
		} catch (Exception ex) {
		}
		return wssopmCards;
	}

	/**
	 * This function adds the All selection for the non-SMD cards
	 * unlike SMD cards, the CCMD8X16 can be added by selecting All or All for a selected shelf
	 */
	private void addFilter(MemberShelf newlySelectedShelf, List<Object> CDCCards,
			EquipmentModelI equipModle) {
		Collection<VikingEquipmentI> eqptList = ((EquipmentModel)equipModle).getData();
		Iterator<VikingEquipmentI> it = eqptList.iterator();
		// The shelf's display name; "All" means every shelf.
		String shelfName = newlySelectedShelf.toString();
		while (it.hasNext()) {
			Object eqpt = it.next();
			if (eqpt != null) {
				String equipmentname = eqpt.toString();
				if (equipmentname.startsWith("CCMD8X16")) {
					// non-SMD cards
					if (shelfName.equals("All")) {
						// Checks for duplicates by searching the list's string form, so each "All"
						// entry is added at most once however many CCMD8X16 cards exist.
						if (!CDCCards.toString().contains("CCMD8X16-All")) {
							CDCCards.add("CCMD8X16-All");
						}
					} else {
						// Example: shelf number 2 gives the entry "CCMD8X16-2-All".
						shelfName = Integer.toString(newlySelectedShelf.getShelfNumber());
						String ccmd_shelf_all_str = "CCMD8X16-" + shelfName + "-" + "All";
						if (!CDCCards.toString().contains(ccmd_shelf_all_str)) {
							CDCCards.add(ccmd_shelf_all_str);
						}
					}
				}
			}
		}
	}

	/** @param List<Object>, CDCCards
	* orders the cdc cards: SMD, "All" entries, CCMD8X16, WSSOPM*/
	private List<Object> applyCDCCardsFilter(List<Object> CDCCards) {
		// Four passes build the order SMD, "-All" entries, other CCMD8X16 and then WSSOPM; an
		// entry matching two passes appears twice.
		List<Object> tempCDCCards = new ArrayList<Object>();
		for (Object card : CDCCards) {
			if (card.toString().startsWith("SMD")) {
				tempCDCCards.add((card.toString()));
			}
		}
		for (Object card : CDCCards) {
			if (card.toString().contains("-All")) {
				tempCDCCards.add((card.toString()));
			}
		}
		for (Object card : CDCCards) {
			if (card.toString().startsWith("CCMD8X16")
					&& !card.toString().contains("-All")) {
				tempCDCCards.add((card.toString()));
			}
		}

		for (Object card : CDCCards) {
			if (card.toString().startsWith("WSSOPM")) {
				tempCDCCards.add((card.toString()));
			}
		}

		return tempCDCCards;
	}

	public TableRowListener getTableRowListener() {
		// Created once and reused.
		if (tablelistener == null) {
			tablelistener = new TableListener();
		}
		return tablelistener;
	}

	private ModelListenerI<EquipmentModelChanged, EquipmentModelI> getEquipmentfacilityListener() {
		// Cached, so the add in the constructor and the remove in disconnectLoopbackApp use the
		// same object.
		if (eqptFacListener == null) {
			eqptFacListener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {

				@Override
				public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged obj) {
					List addedObjects = obj.getAddedObjs();
					List attChangedObjects = obj.getAttributesChangesObjs();
					List deletedObjects = obj.getDeletedObjs();
					// Attribute changes are passed along but do not trigger a refresh.
					handleEquipmentModelChange(addedObjects, attChangedObjects, deletedObjects);
				}

				@Override
				public void modelError(EquipmentModelI aModel, Object obj) {
				}

				@Override
				public void modelRefreshed(EquipmentModelI aModel, Object obj) {
				}

				@Override
				public void modelDisposed(EquipmentModelI aModel, Object obj) {
				}
			};
		}
		return eqptFacListener;
	}

	private void handleEquipmentModelChange(List addedObjects, List attChangedObjects, List deletedObjects) {
		// Refreshes the combo only when equipment is added or deleted.
		if (addedObjects.size() > 0 || deletedObjects.size() > 0) {
			view.updateEquipmentCombo();
		}
	}
}
