package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJLine;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJPeer;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySDMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataISS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataOTS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSSPortTopology;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQLineIdentifier;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeSupportedBands;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.GraphPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.ASETableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyDetailsViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyTableRowEntry;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.tnui.app.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PEQController implements ModelListenerI<PEQChangedType, PEQModelI>, PEQConstantsI {

	/**
	 * Callback when a ADJ Peer model object is modified. Rebuilds the Tx and Rx line
	 * lists and keeps the previous selections where they are still available.
	 * 
	 * @param adjPeer the ADJ Peer object to handle
	 *
	 */
	private void handleModifiedADJPeer(PEQDataFacilityADJPeer adjPeer) {
		// Without the main window there are no combo boxes to refresh, so the whole rebuild is
		// skipped and the model change is not reflected anywhere.
		if (getControlMainWindow() != null) {
			// Both selections are read before the node lists are cleared below. Clearing the lists
			// can reset the combo selection, so reading them afterwards could lose the user's
			// choice.
			PEQLineIdentifier lastSelectedTxLineId = (PEQLineIdentifier) getControlMainWindow()
					.getControlLineSelection().getComboTransmit().getSelectionModel().getSelectedItem();
			PEQLineIdentifier lastSelectedRxLineId = (PEQLineIdentifier) getControlMainWindow()
					.getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();

			// Check if the current Tx and Rx selected line Id are still available in the
			// line selection combo boxes
			List<PEQDataFacilityADJPeer> allADJPeerProvFarEndAddr = getModelPowerEq().getDataRepository()
					.getAllADJPeerProvFarEndAddrPEQ();

			List<PEQLineIdentifier> allTxLines = new ArrayList<PEQLineIdentifier>();
			List<PEQLineIdentifier> allRxLines = new ArrayList<PEQLineIdentifier>();

			// Only peers with a non-blank identifier are offered. A null identifier or one made
			// only of whitespace would show up as an empty combo entry.
			for (PEQDataFacilityADJPeer provFarEndAddrADJPeer : allADJPeerProvFarEndAddr) {
				if (provFarEndAddrADJPeer.getRxLineIdentifier() != null
						&& !provFarEndAddrADJPeer.getRxLineIdentifier().trim().equals("")) {
					allRxLines.add(provFarEndAddrADJPeer.getRxPEQLineIdentifier());
				}
				if (provFarEndAddrADJPeer.getTxLineIdentifier() != null
						&& !provFarEndAddrADJPeer.getTxLineIdentifier().trim().equals("")) {
					allTxLines.add(provFarEndAddrADJPeer.getTxPEQLineIdentifier());
				}
			}

			List<PEQDataFacilityADJLine> allADJLineProvFarEndAddr = getModelPowerEq().getDataRepository()
					.getAllADJLineProvFarEndAddrPEQ();
			for (PEQDataFacilityADJLine adjLine : allADJLineProvFarEndAddr) {
				if (adjLine.getRxLineIdentifier() != null && !adjLine.getRxLineIdentifier().trim().equals(""))
					allTxLines.add(adjLine.getRxPEQLineIdentifier());

				if (adjLine.getTxLineIdentifier() != null && !adjLine.getTxLineIdentifier().trim().equals(""))
					allTxLines.add(adjLine.getTxPEQLineIdentifier());
			}

			// The lists are cleared and refilled instead of merged, so entries for peers that are
			// no longer in the repository disappear. Duplicates from the repository lists are kept
			// as they are.
			getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().clear();
			getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().clear();

			getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
					.addAll(allTxLines);
			getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
					.addAll(allRxLines);

			// Restoring the previous choice is only possible after the node lists are refilled,
			// which is why the selections were captured at the top before the lists were cleared.
			if (lastSelectedTxLineId != null
					&& getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
							.contains(lastSelectedTxLineId)) {
				// If the last selected line Id is still in line selection combo, reselect it
				getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel()
						.select(lastSelectedTxLineId);
			} else {
				// If the last selected line Id is no longer in line selection combo, select the
				// first entry
				getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().selectFirst();
				// selectFirst does not fire the combo's onAction here, so the handler is invoked
				// explicitly so that the views depending on the Tx line are refreshed for the new
				// first entry. If the list is empty, nothing is selected.
				PEQUtils.invokeComboOnActionWorkaround(
						getControlMainWindow().getControlLineSelection().getComboTransmit());
			}

			if (lastSelectedRxLineId != null
					&& getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
							.contains(lastSelectedRxLineId)) {
				// If the last selected line Id is still in line selection combo, reselect it
				getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel()
						.select(lastSelectedRxLineId);
			} else {
				// If the last selected line Id is no longer in line selection combo, select the
				// first entry
				getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().selectFirst();
				// Same as for Tx: after falling back to the first Rx entry, the combo's onAction
				// is invoked explicitly so that dependent views follow the new selection.
				PEQUtils.invokeComboOnActionWorkaround(
						getControlMainWindow().getControlLineSelection().getComboReceive());
			}
		}
	}

	/**
	 * Handle all isModified and add new topology entries
	 * 
	 * @param wssPortTopology the WSS port topology entry to handle
	 * @return the Tx Line ID of the WSS Port topology entry
	 */
	private String handleAddedWSSPortTopology(PEQDataWSSPortTopology wssPortTopology) {

		String lineFarEndAddr = null;
		// Every early return yields null, which tells the caller that no Tx line could be derived
		// for this entry.
		if (wssPortTopology == null) {
			return null;
		}
		if (getControlMainWindow() == null) {
			return null;
		}
		if (wssPortTopology.getOtsPowerEq().getLimPowerEq() == null) {
			return null;
		}

		// This rejects the entry when the LIM has no ADJ line and an ISS is present without one
		// either. When the ISS itself is null, the entry falls through to the final else below and
		// also returns null.
		if (wssPortTopology.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq() == null
				&& wssPortTopology.getOtsPowerEq().getIssPowerEq() != null
				&& wssPortTopology.getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq() == null) {
			return null;
		}

		// The LIM's ADJ line takes precedence. The ISS's ADJ line is used only when the LIM path
		// gives no far-end address.
		if (wssPortTopology.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq() != null
				&& wssPortTopology.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)
			lineFarEndAddr = wssPortTopology.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq()
					.getLineOutProvFarEndAddr();
		else if (wssPortTopology.getOtsPowerEq().getIssPowerEq() != null
				&& wssPortTopology.getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq() != null
				&& wssPortTopology.getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)

			lineFarEndAddr = wssPortTopology.getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq()
					.getLineOutProvFarEndAddr();
		else
			return null;

		// The table shows only the Tx line currently selected, so entries for other lines are
		// ignored here. Their far-end address is still returned to the caller.
		if (lineFarEndAddr != null && lineFarEndAddr
				.equals(this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr())) {

			// Try to update row, add it if not found
			WssTxTopologyTableRowEntry wssTxRowEntry = this.createTableRowWssTxTopology(wssPortTopology);
			WssTxTopologyDetailsViewModel modelWssTx = this.getControlMainWindow().getControlTopologyDetails()
					.getControlWssTopology().getModelWssTxTopologyDetails();

			// updateRow reports whether a matching row already existed. Only a miss appends, so a
			// repeated add or modify of the same entry does not create duplicate rows.
			boolean isFound = modelWssTx.updateRow(wssTxRowEntry);
			if (!isFound) {
				modelWssTx.getWssTxTopologyDetailsTableData().add(wssTxRowEntry);
			}
		}

		return lineFarEndAddr;
	}

	private void handleDeletedWSSPortTopology(PEQDataWSSPortTopology wssPortTopology) {
	}

	private void handleModifiedWSSPortTopology(PEQDataWSSPortTopology wssPortTopology) {
		// A modification is handled exactly like an addition: the row is updated if present and
		// appended otherwise.
		handleAddedWSSPortTopology(wssPortTopology);
	}

	private void handleModelAddedObjects(List addedObjects) {
		if (addedObjects == null || addedObjects.isEmpty())
			return;

		// The checks are exclusive and run in a fixed order, so each object goes to exactly one
		// handler. Objects of any other type are silently ignored.
		for (Object object : addedObjects) {

			if (object instanceof PEQDataTID) {
				handleAddedTID((PEQDataTID) object);
			} else if (object instanceof PEQDataOTS) {
				handleAddedOTS((PEQDataOTS) object);
			} else if (object instanceof PEQDataWSS) {
				handleAddedWSS((PEQDataWSS) object);
			} else if (object instanceof PEQDataLIM) {
				handleAddedLIM((PEQDataLIM) object);
			} else if (object instanceof PEQDataISS) {
				handleAddedISS((PEQDataISS) object);
			} else if (object instanceof PEQDataFacilityCHC) {
				handleAddedCHC((PEQDataFacilityCHC) object);
			} else if (object instanceof PEQDataFacilityNMCC) {
				handleAddedNMCC((PEQDataFacilityNMCC) object);
			} else if (object instanceof PEQDataFacilitySSC) {
				handleAddedSSC((PEQDataFacilitySSC) object);
			} else if (object instanceof PEQDataFacilitySDMON) {
				handleAddedSDMON((PEQDataFacilitySDMON) object);
			} else if (object instanceof PEQDataFacilityADJLine) {
				handleAddedADJLine((PEQDataFacilityADJLine) object);
			} else if (object instanceof PEQDataFacilityADJPeer) {
				handleAddedADJPeer((PEQDataFacilityADJPeer) object);
			} else if (object instanceof PEQDataWSSPortTopology) {
				handleAddedWSSPortTopology((PEQDataWSSPortTopology) object);
			}
			// ASE command instantiation
			else if (object instanceof PEQDataFacilityASE) {
				handleAddedASE((PEQDataFacilityASE) object);
			}
		}
	}

	private void handleAddedASE(PEQDataFacilityASE ase) {
	}

	private void handleModelDeletedObjects(List deletedObjects) {
		if (deletedObjects == null || deletedObjects.isEmpty())
			return;

		for (Object object : deletedObjects) {

			if (object instanceof PEQDataTID) {
				handleDeletedTID((PEQDataTID) object);
			} else if (object instanceof PEQDataOTS) {
				handleDeletedOTS((PEQDataOTS) object);
			} else if (object instanceof PEQDataWSS) {
				handleDeletedWSS((PEQDataWSS) object);
			} else if (object instanceof PEQDataLIM) {
				handleDeletedLIM((PEQDataLIM) object);
			} else if (object instanceof PEQDataISS) {
				handleDeletedISS((PEQDataISS) object);
			} else if (object instanceof PEQDataFacilityCHC) {
				handleDeletedCHC((PEQDataFacilityCHC) object);
			} else if (object instanceof PEQDataFacilityNMCC) {
				handleDeletedNMCC((PEQDataFacilityNMCC) object);
			} else if (object instanceof PEQDataFacilitySSC) {
				handleDeletedSSC((PEQDataFacilitySSC) object);
			} else if (object instanceof PEQDataFacilitySDMON) {
				handleDeletedSDMON((PEQDataFacilitySDMON) object);
			} else if (object instanceof PEQDataFacilityADJLine) {
				handleDeletedADJLine((PEQDataFacilityADJLine) object);
			} else if (object instanceof PEQDataFacilityADJPeer) {
				handleDeletedADJPeer((PEQDataFacilityADJPeer) object);
			} else if (object instanceof PEQDataWSSPortTopology) {
				handleDeletedWSSPortTopology((PEQDataWSSPortTopology) object);
			}
			// ASE command instantiation
			else if (object instanceof PEQDataFacilityASE) {
				handleDeletedASE((PEQDataFacilityASE) object);
			}
		}
	}

	private void handleDeletedASE(PEQDataFacilityASE ase) {
	}

	/**
	 * Unlike the add and delete dispatchers, this one does not route ISS objects but does route
	 * the ASE fault management CHC and NMCC types.
	 */
	private void handleModelModifiedObjects(List modifiedList) {
		if (modifiedList == null || modifiedList.isEmpty())
			return;

		for (Object object : modifiedList) {

			if (object instanceof PEQDataTID) {
				handleModifiedTID((PEQDataTID) object);
			} else if (object instanceof PEQDataOTS) {
				handleModifiedOTS((PEQDataOTS) object);
			} else if (object instanceof PEQDataWSS) {
				handleModifiedWSS((PEQDataWSS) object);
			} else if (object instanceof PEQDataLIM) {
				handleModifiedLIM((PEQDataLIM) object);
			} else if (object instanceof PEQDataFacilityCHC) {
				handleModifiedCHC((PEQDataFacilityCHC) object);
			} else if (object instanceof PEQDataFacilityNMCC) {
				handleModifiedNMCC((PEQDataFacilityNMCC) object);
			} else if (object instanceof PEQDataFacilitySSC) {
				handleModifiedSSC((PEQDataFacilitySSC) object);
			} else if (object instanceof PEQDataFacilitySDMON) {
				handleModifiedSDMON((PEQDataFacilitySDMON) object);
			} else if (object instanceof PEQDataFacilityADJLine) {
				handleModifiedADJLine((PEQDataFacilityADJLine) object);
			} else if (object instanceof PEQDataFacilityADJPeer) {
				handleModifiedADJPeer((PEQDataFacilityADJPeer) object);
			} else if (object instanceof PEQDataWSSPortTopology) {
				handleModifiedWSSPortTopology((PEQDataWSSPortTopology) object);
			}

			// ASE command instantiation command
			else if (object instanceof PEQDataFacilityASE) {
				handleModifiedASE((PEQDataFacilityASE) object);
			}

			else if (object instanceof ASEFaultMgmtDataFacilityCHC) {
				handleModifiedFaultMgmtCHC((ASEFaultMgmtDataFacilityCHC) object);
			}

			else if (object instanceof ASEFaultMgmtDataFacilityNMCC) {
				handleModifiedFaultMgmtNMCC((ASEFaultMgmtDataFacilityNMCC) object);
			}
		}
	}

	private void handleModifiedASE(PEQDataFacilityASE ase) {
		// A null entry is ignored. A non-null entry only updates an existing row and never appends
		// a new one.
		if (ase != null) {
			ASETableRowEntry aseRow = this.createTableASE(ase);

			// This assumes the main window exists. Unlike the ADJ peer handler, it has no null
			// check on the main window.
			this.getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().updateRow(aseRow);
		}
	}

	/**
	 * Handles computed power for FLEXIBLE grid type.
	 */
	private void handleComputedPowersFlexGrid() {

		// Set all required flags and enums for further processing
		setSelectedContext();

		// Clear all data of Eq Tab : facilities table, graph
		clearAllDataEqTab();

		// Add facilities for Flex grid
		addFlexGridFacilities();

		enableSupportedOpsFlexGrid(true);

		handleWavelengthIdentification();

		GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();

		// The graph is switched to flex mode and emptied before any powers are added, so that the
		// SDMON, CHC, NMCC and SSC handlers draw into a clean flex graph.
		controlGraphPane.enablePfibRefCheckBox(false);
		controlGraphPane.setFlexGraph(true);
		controlGraphPane.clearGraphData();

		handlePowersSDMON();
		// The progress bar advances in steps of 2 up to 8 across the four power loads, and reaches
		// 10 once all lines are drawn.
		this.getProgressBar().setValue(2);
		handlePowersCHC();
		this.getProgressBar().setValue(4);
		handlePowersNMCC();
		this.getProgressBar().setValue(6);
		handlePowersSSC();
		this.getProgressBar().setValue(8);

		// The markers and lines are drawn only after all power tables are filled, because they
		// read the CHC and SDMON table data populated above.
		controlGraphPane.updateHnVMarkers();

		controlGraphPane.populateCHCLine(getControlMainWindow().getControlEqualizationTab().getControlFacilityPane()
				.getControlCHCTable().getModelChcTable().getChcTableData());
		controlGraphPane.populateSDMONLine(controlGraphPane.getModelSdmonTable().getSdmonTableData());
		controlGraphPane.populateBaselineSDMONLine(controlGraphPane.getModelSdmonTable().getSdmonTableData());
		controlGraphPane.drawAllLinesForFlexGrid();
		this.getProgressBar().setValue(10);

		// The computation is marked completed only at the very end, after every table and line has
		// been drawn.
		setComputationCompleted(true);
	}

	/**
	 * Sets the band and wavelength range of the graph from the WSS of the selected Tx line.
	 */
	private void handleWavelengthIdentification() {
		try {
			String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

			// Without a selected Tx line, the band and wavelength range are left unchanged.
			if (lineTx != null) {
				// Any failure here, including a missing WSS for the line, is logged and swallowed.
				// The graph then keeps its previous band while the rest of the computation
				// continues.
				PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

				// Determine the band from the WSS equipment PEC
				TypeSupportedBands band = PEQUtils.determineBandOfWSSOPM(wss.getWssEquipmentPec());

				GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
						.getControlGraphPane();

				controlGraphPane.setBand(band);
				controlGraphPane.setWavelengthRange();

			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Handles computed power for FIXED grid type.
	 */
	private void handleComputedPowersFixedGrid() {

		// Set all required flags and enums for further processing
		setSelectedContext();

		// Clear all data of Eq Tab : facilities table, graph
		clearAllDataEqTab();

		// Add facilities for Fix grid
		addFixedGridFacilities();

		// Disable unsupported operations
		disableUnsupportedOpsFixedGrid(true);

		// In the fixed-grid path, the progress bar jumps straight to 5 after CHMON and then
		// advances by 1 per facility up to 8. It is not set to a final value here.
		handleWavelengthIdentification();

		GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
		controlGraphPane.enablePfibRefCheckBox(false);
		controlGraphPane.setFlexGraph(false);
		controlGraphPane.clearGraphData();

		handlePowersCHMON();
		this.getProgressBar().setValue(5);
		handleFixedPowersSSC();
		this.getProgressBar().setValue(6);
		handleFixedPowersNMCC();
		this.getProgressBar().setValue(7);
		handleFixedPowersCHC();
		this.getProgressBar().setValue(8);

		controlGraphPane.updateHnVMarkers();

		controlGraphPane.populateCHCLine(getControlMainWindow().getControlEqualizationTab().getControlFacilityPane()
				.getControlCHCTable().getModelChcTable().getChcTableData());
		controlGraphPane.drawAllLinesForFixedGridConf();

		setComputationCompleted(true);
	}

	/**
	 * Disable unsupported operations
	 * 
	 * @param disable whether the CHC and SDMON check boxes are disabled
	 */
	private void disableUnsupportedOpsFixedGrid(boolean disable) {
		// Passing true disables the CHC and SDMON check boxes. The flex-grid path re-enables them
		// through enableSupportedOpsFlexGrid.
		this.getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getControlGraphFooter()
				.getCheckShowChc().setDisable(disable);
		this.getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getControlGraphFooter()
				.getCheckShowSdmon().setDisable(disable);

	}

	/**
	 * Enable supported operations
	 * 
	 * @param enable whether the CHC and SDMON check boxes are enabled
	 */
	private void enableSupportedOpsFlexGrid(boolean enable) {
		this.getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getControlGraphFooter()
				.getCheckShowChc().setDisable(!enable);
		this.getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getControlGraphFooter()
				.getCheckShowSdmon().setDisable(!enable);
	}

	/**
	 * Sets the currently selected context: grid type and selected Tx and Rx lines.
	 */
	private void setSelectedContext() {

		// Errors while resolving the grid type or the lines are logged and do not stop the caller.
		// The following steps then run with whatever context values were set before the failure.
		try {

			// Set Grid Type selected
			setGridTypeSelected(findConfigurationTypeTxLine());

			// Set Line Tx Selected
			setLineTxSelected(
					getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr());

			// Set Line Rx Selected
			setLineRxSelected(
					getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr());

			// Set the buttons disable property
			setButtonsDisabledProperty();

		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Set required button disable property based on the selected Grid Type
	 */
	private void setButtonsDisabledProperty() {
		try {

			// Both known grid types bind the footer buttons and enable Start. Any other grid type,
			// including null, leaves the buttons untouched.
			if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
				// Bind the footer buttons disable property and enable the start button
				this.getControlMainWindow().getControlEqualizationTab().getControlPowerEqTabFooter()
						.bindButtonsDisableProperty();
				enableStartButton(true);

			} else if (TypeGridConfiguration.FLEXIBLE_GRID.equals(getGridTypeSelected())) {
				// Bind the footer buttons disable property and enable the start button
				this.getControlMainWindow().getControlEqualizationTab().getControlPowerEqTabFooter()
						.bindButtonsDisableProperty();
				enableStartButton(true);
			}

		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Add facilities in pane depending upon the flexible grid type.
	 */
	private void addFlexGridFacilities() {

		// Get the control
		FacilityPaneControl controlFacilityPane = getControlMainWindow().getControlEqualizationTab()
				.getControlFacilityPane();

		// Facilities for Flex grid
		List<String> facsFlexGrid = new ArrayList<>();
		facsFlexGrid.add("CHC");
		facsFlexGrid.add("NMCC");
		facsFlexGrid.add("SSC");

		// The list is sorted alphabetically, so the combo order stays CHC, NMCC, SSC regardless of
		// the order in which the items were added.
		Collections.sort(facsFlexGrid);

		// Clear the existing model
		controlFacilityPane.getModelFacilityPane().getFacilityTypes().clear();
		// Add the facilities to model
		controlFacilityPane.getModelFacilityPane().getFacilityTypes().addAll(facsFlexGrid);

		// If last selected facility available, bind it
		if (controlFacilityPane.getModelFacilityPane().getLastSelectedFacility() != null) {

			// The last selected facility is restored only if one was remembered. If it is not
			// among the new facility types, the combo's selection model decides what happens.
			controlFacilityPane.getComboType().getSelectionModel()
					.select(controlFacilityPane.getModelFacilityPane().getLastSelectedFacility());
		} else {
			// Else select the first one
			controlFacilityPane.getComboType().getSelectionModel().selectFirst();
		}

		// Programmatically call Facility combo onAction
		PEQUtils.invokeComboOnActionWorkaround(controlFacilityPane.getComboType());

	}

}
