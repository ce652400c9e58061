/*
 * Connects the power equalization model to its JavaFX views. It listens to the model and turns
 * added, deleted and modified data objects into updates of the line selection combos, topology
 * tables and ASE lists, and it fills the equalization tables and graphs once spectrum powers are
 * computed or imported from CSV. The constructor builds three operation sub-controllers and
 * registers as a model listener. registerMainWindowControl then supplies the view and starts a
 * full sync from the data repository, so any handler that runs earlier sees a null main window.
 * Model callbacks are deferred through PEQUtils.runFXTask, busy state goes through
 * PEQUtils.runAwtEventTask, and progress is shown on a Swing JProgressBar. setSelectedContext
 * caches the grid type and the Tx and Rx far-end addresses, which the modification handlers, the
 * NMCC custom power table and findObjectsToExport read instead of the live combos.
 */
package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.powerEq.PEQApplication;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJPeer;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataISS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataOTS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataRepoI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataRepository;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSSPortTopology;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.CHCCustomPowerLevelsControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.CHCCustomPowerLevelTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import java.util.Map.Entry;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEFaultMgmt;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEInstantiation;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoUpdateSSCParameters;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJLine;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySDMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQLineIdentifier;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeSupportedBands;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.view.control.ase.ASEInstantiationTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.ase.fault.mgmt.ASEFaultMgmtTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.LineSelectionControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.NMCCustomPowerLevelsControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterTemporaryStorageMap;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.GraphPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.CHCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.CHCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.NMCCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.NMCCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.SSCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.SSCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.ASETableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtCHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtNMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.NMCCCustomPowerLevelTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.ReceiveTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.SSCParameterUpdatesTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.TransmitTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyDetailsViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableViewModel;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javax.swing.JProgressBar;

/**
 * Implements the four ModelListenerI callbacks (modelChanged, modelDisposed, modelRefreshed,
 * modelError). FORMATTER_2_DP, FORMATTER_FREQ and PROGRESS_BAR_MAX_VALUE are used without
 * qualification because they come through PEQConstantsI, since the class has no superclass that
 * could supply them.
 */
public class PEQController implements ModelListenerI<PEQChangedType, PEQModelI>, PEQConstantsI {

	/**
	 * Application shell that gives access to the frame (status text and busy state) and to the
	 * tool frame's progress bar; showStatus, setBusy and getProgressBar all reach the screen
	 * through it.
	 */
	private PEQApplication applicationPowerEq;
	// Models
	private PEQModel modelPowerEq;
	// Controls
	private PEQMainWindowControl controlMainWindow;
	// member variables
	private TypeGridConfiguration gridTypeSelected = TypeGridConfiguration.NONE;
	/**
	 * Tx far-end address cached by setSelectedContext. modelRefreshed uses it to find the WSS
	 * whose total NMCC Pfib goes into the transmit topology table, so it can differ from the combo
	 * if the user changes lines after a compute.
	 */
	private String lineTxSelected;
	/**
	 * Rx far-end address cached by setSelectedContext. While it is null, which is the case before
	 * the first compute, the CHC, NMCC and SSC modification handlers leave the equalization tables
	 * alone.
	 */
	private String lineRxSelected;

	/**
	 * Carries out start, stop, commit, rollback and SSC apply, and holds their in-progress flags;
	 * updateViewComponents clears those flags when a DONE or ERROR status arrives.
	 */
	private PEQOperationsController controllerPEQCycle;
	/**
	 * Carries out the CHC/NMCC creation and ASE instantiation; its in-progress flags are cleared
	 * in updateViewComponents.
	 */
	private PEQAseOperationsController controllerAseOperations;
	/**
	 * Carries out switch to traffic, switch to ASE and ASE re-optimization for the ASEFaultMgmt
	 * tab; updateViewComponents clears their flags.
	 */
	private PEQAseFaultMgmtOperationsController controllerAseFaultMgmtOperations;

	/**
	 * Set to true at the end of both computed-powers handlers and to false at the start of
	 * importAllData; this class only stores it and exposes it through its accessors.
	 */
	private boolean isComputationCompleted = false;

	/**
	 * Each sub-controller receives this instance before the listener is registered, so all three
	 * exist before the first model callback can arrive. The main window control is not known yet
	 * and comes later through registerMainWindowControl.
	 */
	public PEQController(PEQApplication applicationPowerEq, PEQModel modelPEQ) {
		this.applicationPowerEq = applicationPowerEq;
		this.modelPowerEq = modelPEQ;

		// The operation sub-controllers keep a reference back to this controller, which they
		// presumably use to reach the view and the model.
		this.controllerPEQCycle = new PEQOperationsController(this);
		this.controllerAseOperations = new PEQAseOperationsController(this);
		this.controllerAseFaultMgmtOperations = new PEQAseFaultMgmtOperationsController(this);

		// -- Register to listen
		registerToListenOnModels();
	}

	// ///////////////////////////////////////////////////////
	// ----- Internals --- //
	// ///////////////////////////////////////////////////////
	private void registerToListenOnModels() {
		// Register to listen on the model
		registerToListenerOnPEQModel();
	}

	/**
	 * After this call the model invokes the four listener callbacks of this class with its
	 * changes, progress messages, refreshes and errors.
	 */
	private void registerToListenerOnPEQModel() {
		getModelPowerEq().addModelListener(this);
	}

	// ///////////////////////////////////////////////////////
	// ----- APIs --- //
	// ///////////////////////////////////////////////////////
	/**
	 * Registers the main window control and syncs it with the model
	 * 
	 * @param control
	 */
	public void registerMainWindowControl(PEQMainWindowControl control) {
		// Stored before the sync because every handler reached from syncWithModel reads the view
		// through getControlMainWindow; reversing the two lines would make those handlers skip
		// their updates or throw.
		this.controlMainWindow = control;

		// The first full pass over the repository happens here, once the view exists; later
		// changes arrive only as model events.
		syncWithModel();
	}

	/**
	 * Syncs the loaded model data with the view,
	 * updating the progress bar and the status.
	 */
	private void syncWithModel() {
		// Sync the model with the view
		PEQUtils.runFXTask(new Runnable() {
			@Override
			public void run() {
				// The loading message is shown and the application set busy before the repository
				// walk, so the user sees the status during a long sync.
				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.loading.configuration"));
				setBusy(true);

				// Only PEQDataRepository entries are synced; any other PEQDataRepoI kinds in the
				// model's data list are skipped.
				for (PEQDataRepoI data : getModelPowerEq().getData()) {
					// Sync these with the UI If needed
					if (data instanceof PEQDataRepository) {
						final PEQDataRepository dataRepo = (PEQDataRepository) data;
						handleDataRepository(dataRepo);
					}
				}

				// Busy is cleared and the bar reset to 0 only after every repository has been
				// walked. The final status is the same loading message with the done suffix
				// appended.
				setBusy(false);
				getProgressBar().setValue(0);

				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.loading.configuration")
						+ PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
			}
		});
		
	}

	// -----EQ Power Cycle
	public void startEQCycle() {
		// Each cycle action first resets the progress bar so the run starts from 0. The operation
		// itself and its in-progress flag belong to PEQOperationsController.
		getProgressBar().setValue(0);
		getControllerPEQCycle().startEqCycle();
	}

	public void stopEQCycle() {
		// Same pattern as startEQCycle: reset the bar, then delegate the stop to the cycle
		// sub-controller.
		getProgressBar().setValue(0);
		getControllerPEQCycle().stopEqCycle();
	}

	public void commitEQCycle() {
		// Reset the bar, then delegate the commit; updateViewComponents re-enables Start when the
		// commit reports DONE or ERROR.
		getProgressBar().setValue(0);
		getControllerPEQCycle().commitEqCycle();
	}

	public void rollbackEQCycle() {
		// Reset the bar, then delegate the rollback; updateViewComponents re-enables Start when it
		// finishes.
		getProgressBar().setValue(0);
		getControllerPEQCycle().rollbackEqCycle();
	}

	/**
	 * Walks TID, then OTS, then equipment, then facilities in a fixed order: TID lists, port
	 * topology rows, WSS, LIM and ISS topology rows, the CHC/NMCC/SSC hooks, and finally the ADJ
	 * line and peer entries for the line combos. The progress bar steps from 1 to 6 for each OTS,
	 * so with several OTSs it climbs to 6 and starts again at 1.
	 */
	private void handleDataRepository(PEQDataRepository dataRepo) {
		// The TID is registered before its OTSs are checked, so a TID whose OTSs are all excluded
		// by the release filter still appears in the ASE TID lists.
		for (Entry<String, PEQDataTID> tidEntrySet : dataRepo.getAllTID().entrySet()) {
			handleAddedTID(tidEntrySet.getValue());

			for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

				String lineFarEndAddr = null;
				// Excluding product releases starting with 10 or 110
			    String product = tidEntrySet.getValue().getProduct().getVersion().split("REL")[1];
			        // The product version is split on the literal "REL" and the text after the
			        // first occurrence is tested. An OTS whose product text starts with "10" or
			        // "110" gets none of the handlers below. A version with no "REL" makes index 1
			        // out of range, and that exception leaves the sync runnable.
			        if (!(product.startsWith("10") || product.startsWith("110"))) {
					// handleAddedOTS has an empty body; the call only keeps the add order uniform
					// with the other equipment.
					handleAddedOTS(otsEntrySet.getValue());
					getProgressBar().setValue(1);

					// Each port entry adds or updates a WSS Tx topology row when the far-end
					// address of its OTS line matches the currently selected Tx line.
					for (Entry<String, PEQDataWSSPortTopology> wssPortEntrySet : otsEntrySet.getValue()
							.getWssPortsTopologyMap().entrySet()) {
						lineFarEndAddr = handleAddedWSSPortTopology(wssPortEntrySet.getValue());
					}
					getProgressBar().setValue(2);

					// WSS
					handleAddedWSS(otsEntrySet.getValue().getWssPowerEq());
					getProgressBar().setValue(3);

					// Now build the LIM and ISS equipment..
					handleAddedLIM(otsEntrySet.getValue().getLimPowerEq());
					// ISS
					handleAddedISS(otsEntrySet.getValue().getIssPowerEq());
					getProgressBar().setValue(4);

					// The facility maps belong to the WSS, so they are skipped for an OTS without
					// one. The CHC, NMCC and SSC add handlers called here have empty bodies, so
					// these loops only run through the maps.
					if (otsEntrySet.getValue().getWssPowerEq() != null) {
						// CHC Sync
						for (Entry<String, PEQDataFacilityCHC> chcEntrySet : otsEntrySet.getValue().getWssPowerEq()
								.getChcFacilities().entrySet()) {
							handleAddedCHC(chcEntrySet.getValue());
						}

						// NMCC Sync
						for (Entry<String, PEQDataFacilityNMCC> nmccEntrySet : otsEntrySet.getValue().getWssPowerEq()
								.getNmccFacilities().entrySet()) {
							handleAddedNMCC(nmccEntrySet.getValue());
						}

						// SSC Sync
						for (Entry<String, PEQDataFacilitySSC> sscEntrySet : otsEntrySet.getValue().getWssPowerEq()
								.getSscFacilities().entrySet()) {
							handleAddedSSC(sscEntrySet.getValue());
						}
					}
					getProgressBar().setValue(5);

					// The LIM's ADJ line and ADJ peers feed the Tx and Rx line combos. The ISS
					// entries below go through the same handlers, and their contains checks stop
					// an identifier reached from both equipment from being added twice.
					if (otsEntrySet.getValue().getLimPowerEq() != null) {
						// LIM ADJ line sync
						handleAddedADJLine(otsEntrySet.getValue().getLimPowerEq().getAdjLinePowerEq());
						// LIM ADJ peer sync
						for (PEQDataFacilityADJPeer peer : otsEntrySet.getValue().getLimPowerEq().getAdjPeerPowerEq()) {
							handleAddedADJPeer(peer);
						}
					}

					// The ISS path mirrors the LIM path, so lines carried only by an ISS still
					// reach the line selection combos.
					if (otsEntrySet.getValue().getIssPowerEq() != null) {
						// ISS ADJ line sync
						handleAddedADJLine(otsEntrySet.getValue().getIssPowerEq().getAdjLinePowerEq());

						// ISS ADJ peer sync
						for (PEQDataFacilityADJPeer peer : otsEntrySet.getValue().getIssPowerEq().getAdjPeerPowerEq()) {
							handleAddedADJPeer(peer);
						}
					}

					// Step 6 marks the end of one OTS; the next OTS sets the bar back to 1.
					getProgressBar().setValue(6);
				}
			}
		}

	}

	/**
	 * Adds the TID string to both ASE tab TID lists, each guarded by contains so repeated add
	 * events or a second sync do not create duplicates; a null TID is ignored.
	 */
	private void handleAddedTID(final PEQDataTID tid) {
		if (tid != null) {
			// Adding TID to ASEIntantiation Model
			if (!getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids().contains(tid.getTid())) {
				// The ASE instantiation list is the same list that getTids returns to other
				// callers.
				getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids().add(tid.getTid());
			}
			// Adding TID to ASEFaultMgmt Model
			if (!getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getTids().contains(tid.getTid())) {
				getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getTids().add(tid.getTid());
			}
		}
	}

	/**
	 * Tears down what the TID brought in. For each OTS it runs the OTS, WSS, LIM and ISS delete
	 * handlers, the port and facility hooks, and the LIM ADJ cleanup, then drops the TID from both
	 * ASE lists. The LIM ADJ entries are reached up to three times (through the OTS, the LIM and
	 * the block below); later passes find nothing left, because every removal is guarded by
	 * contains.
	 */
	private void handleDeletedTID(final PEQDataTID tid) {
		for (Entry<String, PEQDataOTS> otsEntrySet : tid.getOtsMap().entrySet()) {
			// OTS
			handleDeletedOTS(otsEntrySet.getValue());

			// WSS
			handleDeletedWSS(otsEntrySet.getValue().getWssPowerEq());

			// LIM
			handleDeletedLIM(otsEntrySet.getValue().getLimPowerEq());
			// ISS
			handleDeletedISS(otsEntrySet.getValue().getIssPowerEq());

			// handleDeletedWSSPortTopology has an empty body, so deleted ports remain in the WSS
			// Tx table until populateTopologyWssTx rebuilds it.
			for (Entry<String, PEQDataWSSPortTopology> wssPortEntrySet : otsEntrySet.getValue().getWssPortsTopologyMap()
					.entrySet()) {
				handleDeletedWSSPortTopology(wssPortEntrySet.getValue());
			}

			// The CHC, NMCC and SSC delete hooks are empty; equalization rows are replaced only on
			// the next compute or import.
			if (otsEntrySet.getValue().getWssPowerEq() != null) {
				// CHC
				for (Entry<String, PEQDataFacilityCHC> chcEntrySet : otsEntrySet.getValue().getWssPowerEq()
						.getChcFacilities().entrySet()) {
					handleDeletedCHC(chcEntrySet.getValue());
				}

				// NMCC
				for (Entry<String, PEQDataFacilityNMCC> nmccEntrySet : otsEntrySet.getValue().getWssPowerEq()
						.getNmccFacilities().entrySet()) {
					handleDeletedNMCC(nmccEntrySet.getValue());
				}

				// SSC
				for (Entry<String, PEQDataFacilitySSC> sscEntrySet : otsEntrySet.getValue().getWssPowerEq()
						.getSscFacilities().entrySet()) {
					handleDeletedSSC(sscEntrySet.getValue());
				}
			}

			if (otsEntrySet.getValue().getLimPowerEq() != null) {
				// LIM ADJ line sync
				handleDeletedADJLine(otsEntrySet.getValue().getLimPowerEq().getAdjLinePowerEq());

				// LIM ADJ peer sync
				for (PEQDataFacilityADJPeer adjPeer : otsEntrySet.getValue().getLimPowerEq().getAdjPeerPowerEq()) {
					handleDeletedADJPeer(adjPeer);
				}
			}
		}
		// The TID string leaves both ASE lists last, after every child has been handled.
		if (tid != null) {
			// Deleting TID from ASEInstantiation Model
			getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids().remove(tid.getTid());
			// Deleting TID from ASEFaultMgmt Model
			getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getTids().remove(tid.getTid());
		}
	}

	/**
	 * Empty body: a modified TID changes no view. The dispatcher still routes here, so a TID never
	 * falls through to a later branch.
	 */
	private void handleModifiedTID(final PEQDataTID tid) {

	}

	/**
	 * Empty body: OTS data reaches the view through the WSS, LIM, ISS and port handlers instead.
	 */
	private void handleAddedOTS(final PEQDataOTS ots) {

	}

	/**
	 * Only the LIM's ADJ line and peers are removed from the line combos here; the ISS side is
	 * covered by handleDeletedISS, which handleDeletedTID also calls.
	 */
	private void handleDeletedOTS(final PEQDataOTS ots) {
		if (ots.getLimPowerEq() != null) {
			// LIM ADJ line sync
			handleDeletedADJLine(ots.getLimPowerEq().getAdjLinePowerEq());

			// LIM ADJ peer sync
			for (PEQDataFacilityADJPeer adjPeer : ots.getLimPowerEq().getAdjPeerPowerEq()) {
				handleDeletedADJPeer(adjPeer);
			}
		}
	}

	/**
	 * Rewrites the "Grid Configuration" row of both topology tables with the OTS grid type,
	 * whichever lines are selected. An OTS with no grid type changes nothing.
	 */
	private void handleModifiedOTS(final PEQDataOTS ots) {
		if ((ots != null) && (ots.getGridType() != null)) {
			getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
					.getModelTransmitTopologyDetails().updateTableRow("Grid Configuration", ots.getGridType().toString());

			getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
					.getModelReceiveTopologyDetails().updateTableRow("Grid Configuration", ots.getGridType().toString());
		}
	}

	/**
	 * Makes three independent updates. It writes topology rows for a matching Tx or Rx line. It
	 * adds to the ASEFaultMgmt WSSOPM list, flexible grid only. It adds to the ASE instantiation
	 * WSSOPM list, any profile. Both ASE lists are limited to the TID selected in their tab. Each
	 * block repeats its own null checks, so a WSS without a LIM or ADJ line still reaches the ASE
	 * lists.
	 */
	private void handleAddedWSS(final PEQDataWSS wss) {
		// The topology rows are matched on the LIM ADJ line's out far-end address, so a WSS whose
		// OTS has no LIM, ADJ line or address never touches the topology tables.
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)
				&& (wss.getOtsPowerEq().getLimPowerEq() != null)
				&& (wss.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq() != null) && (wss.getOtsPowerEq()
						.getLimPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {

			// The combo selections are read at event time, so a WSS event for a line that is not
			// selected changes no topology row.
			String transmitLine = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String receiveLine = getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();
			String provFarEndAddr = wss.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr();
			// When the product reports bay ID support, the displayed AID gets the bay ID appended.
			// The same rule is applied to the LIM, ISS, CHC, NMCC, SSC and ASE AIDs shown by this
			// controller.
			String wssAid =(wss.getOtsPowerEq().getTidPowerEq().getProduct().isBayIDSupported())?wss.getOtsPowerEq().getTidPowerEq().getProduct().appendBayId(wss.getWssAid()):wss.getWssAid();

			// Both tests run independently, so a WSS whose address equals both the selected Tx and
			// Rx line updates both tables.
			if ((transmitLine != null) && (transmitLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
						.getModelTransmitTopologyDetails().updateTableRow("WSSOPM", wssAid);

				// The grid row is refreshed together with the WSSOPM row because the grid type
				// comes from the same OTS.
				getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
						.getModelTransmitTopologyDetails().updateTableRow("Grid Configuration",
								wss.getOtsPowerEq().getGridType().toString());
			}

			if ((receiveLine != null) && (receiveLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
						.getModelReceiveTopologyDetails().updateTableRow("WSSOPM", wssAid);

				getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
						.getModelReceiveTopologyDetails().updateTableRow("Grid Configuration",
								wss.getOtsPowerEq().getGridType().toString());
			}
		}
		
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)) {
			// Only WSSs of the TID currently chosen in the ASEFaultMgmt tab are added there; the
			// list for another TID is built when populateWssopms runs for it.
			if (wss.getOtsPowerEq().getTidPowerEq().getTid()
					.equals(getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid())) {

				Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
				String aidWSS = (product.isBayIDSupported()) ? product.appendBayId(wss.getWssAid()) : wss.getWssAid();

				// contains keeps the list free of duplicates when the same WSS is added again.
				if (!getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getWssopms().contains(aidWSS)) {
				    // The profile filter admits only FLEXIBLE_GRID WSSs to the ASEFaultMgmt list,
				    // as populateWssopms does.
				    if (TypeGridConfiguration.FLEXIBLE_GRID.equals(wss.getWssProfile()))
					getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getWssopms().add(aidWSS);
				}
			}
		}

		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)) {
			// The ASE instantiation list uses the same selected-TID test but adds the WSSOPM
			// without checking its profile.
			if (wss.getOtsPowerEq().getTidPowerEq().getTid()
					.equals(getControlMainWindow().getControlASEInstantiationTab().getSelectedTid())) {

				Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
				String aidWSS = (product.isBayIDSupported()) ? product.appendBayId(wss.getWssAid()) : wss.getWssAid();

				if (!getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getWssopms().contains(aidWSS)) {
					getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getWssopms()
							.add(aidWSS);
				}
			}
		}

	}

	/**
	 * Mirrors handleAddedWSS. For a matching line it removes the WSSOPM topology row and resets
	 * the grid row to NONE, and it removes the bay-ID AID from both ASE WSSOPM lists. The ASE
	 * removals do not look at the selected TID, so the AID is dropped from whichever list holds
	 * it.
	 */
	private void handleDeletedWSS(final PEQDataWSS wss) {
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)
				&& (wss.getOtsPowerEq().getLimPowerEq() != null)
				&& (wss.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq() != null) 
				&& (wss.getOtsPowerEq()
						.getLimPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {

			String transmitLine = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String receiveLine = getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();
			String provFarEndAddr = wss.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr();

			if ((transmitLine != null) && (transmitLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
						.getModelTransmitTopologyDetails().removeTableRow("WSSOPM");

				// The grid row is overwritten with NONE rather than removed, so the table keeps
				// its "Grid Configuration" entry after the WSS is gone.
				getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
						.getModelTransmitTopologyDetails().updateTableRow("Grid Configuration",
								TypeGridConfiguration.NONE.toString());
			}

			if ((receiveLine != null) && (receiveLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
						.getModelReceiveTopologyDetails().removeTableRow("WSSOPM");

				getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
						.getModelReceiveTopologyDetails().updateTableRow("Grid Configuration",
								TypeGridConfiguration.NONE.toString());
			}
		}
		
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)) {
			
				// The AID has to be built with the same bay-ID rule as when it was added, or the
				// contains test would miss it.
				final Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
				final String aidWSS = (product.isBayIDSupported())?product.appendBayId(wss.getWssAid()):wss.getWssAid();

				if (getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getWssopms().contains(aidWSS)) {
					getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getWssopms()
							.remove(aidWSS);
				}
		}
		
		
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)) {
			final Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
			final String aidWSS = (product.isBayIDSupported())?product.appendBayId(wss.getWssAid()):wss.getWssAid();

			if (getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getWssopms().contains(aidWSS)) {
				getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getWssopms()
						.remove(aidWSS);
			}
		}
	}

	private void handleModifiedWSS(final PEQDataWSS wss) {

	}

	/**
	 * Writes the LIM AID into the "LIM" row of each topology table whose selected line equals the
	 * LIM ADJ line's out far-end address. A LIM without an ADJ line or address changes nothing.
	 */
	private void handleAddedLIM(final PEQDataLIM lim) {

		if ((getControlMainWindow() != null) && (lim != null) && (lim.getOtsPowerEq() != null)
				&& (lim.getAdjLinePowerEq() != null) && (lim.getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {

			String transmitLine = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String receiveLine = getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();
			String provFarEndAddr = lim.getAdjLinePowerEq().getLineOutProvFarEndAddr();
			// The product comes from the LIM's own TID, so each TID's bay-ID setting applies to
			// its own AIDs.
			String limAid = (lim.getOtsPowerEq().getTidPowerEq().getProduct().isBayIDSupported())?lim.getOtsPowerEq().getTidPowerEq().getProduct().appendBayId(lim.getLimAid()):lim.getLimAid();

			if ((transmitLine != null) && (transmitLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
						.getModelTransmitTopologyDetails().updateTableRow("LIM", limAid);
			}

			if ((receiveLine != null) && (receiveLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
						.getModelReceiveTopologyDetails().updateTableRow("LIM", limAid);
			}
		}

	}

	/**
	 * Hands the LIM's ADJ line and each addressed ADJ peer to the generic delete handlers, which
	 * remove their identifiers from the line combos. Peers with a null out far-end address are
	 * skipped, and the topology "LIM" row is left as it is.
	 */
	private void handleDeletedLIM(final PEQDataLIM lim) {

		if ((getControlMainWindow() != null) && (lim != null) && (lim.getOtsPowerEq() != null)
				&& (lim.getAdjLinePowerEq() != null) && (lim.getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {
			// LIM ADJ  line sync
			handleDeletedADJLine(lim.getAdjLinePowerEq());
		}
		if ((getControlMainWindow() != null) && (lim != null) && (lim.getOtsPowerEq() != null)
				&& (lim.getAdjPeerPowerEq() != null)) {
			// LIM ADJ peer sync
			for (PEQDataFacilityADJPeer adjPeer : lim.getAdjPeerPowerEq()) {
				if (adjPeer.getLineOutProvFarEndAddr() != null) {
					handleDeletedADJPeer(adjPeer);
				}
			}
		}
	
	}

	private void handleModifiedLIM(final PEQDataLIM lim) {

	}

	/**
	 * Same steps as handleAddedLIM, writing the ISS AID into the "ISS" topology row of each
	 * matching line.
	 */
	private void handleAddedISS(final PEQDataISS iss) {

		if ((getControlMainWindow() != null) && (iss != null) && (iss.getOtsPowerEq() != null)
				&& (iss.getAdjLinePowerEq() != null) && (iss.getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {

			String transmitLine = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String receiveLine = getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();
			String provFarEndAddr = iss.getAdjLinePowerEq().getLineOutProvFarEndAddr();
			String issAid =(iss.getOtsPowerEq().getTidPowerEq().getProduct().isBayIDSupported())?iss.getOtsPowerEq().getTidPowerEq().getProduct().appendBayId(iss.getIssAid()):iss.getIssAid();

			if ((transmitLine != null) && (transmitLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
						.getModelTransmitTopologyDetails().updateTableRow("ISS", issAid);
			}

			if ((receiveLine != null) && (receiveLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
						.getModelReceiveTopologyDetails().updateTableRow("ISS", issAid);
			}
		}
	
	}

    /**
     * Handle the deletion of the ISS
     *
     * @param iss ISS that was deleted
     */
    private void handleDeletedISS(PEQDataISS iss) {
        // The ADJ line is removed only when its out far-end address is set, which matches the
        // condition under which lines are taken from equipment elsewhere in this class.
        if ((getControlMainWindow() != null) && (iss != null) && (iss.getOtsPowerEq() != null) && (iss.getAdjLinePowerEq() != null)
                && (iss.getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {
            handleDeletedADJLine(iss.getAdjLinePowerEq());
        }
        // Each ISS peer with an address goes through handleDeletedADJPeer, which removes its
        // identifiers from the combos and re-selects an entry.
        if ((getControlMainWindow() != null) && (iss != null) && (iss.getOtsPowerEq() != null) && (iss.getAdjPeerPowerEq() != null)) {
            for (PEQDataFacilityADJPeer adjPeer : iss.getAdjPeerPowerEq()) {
                if (adjPeer.getLineOutProvFarEndAddr() != null) {
                    handleDeletedADJPeer(adjPeer);
                }
            }
        }
    }



    /**
     * Empty body; the modified-object dispatcher has no ISS branch, so nothing reaches it.
     */
    private void handleModifiedISS(PEQDataISS iss) {}


    /**
     * The CHC add and delete hooks are empty; CHC rows are built only by the computed-powers and
     * import paths.
     */
    private void handleAddedCHC(PEQDataFacilityCHC chc) {

    }


    private void handleDeletedCHC(PEQDataFacilityCHC chc) {

    }


    /**
     * Refreshes the CHC row in the table variant that matches the cached grid type. Nothing
     * happens while no Rx line is cached or the grid type is NONE. updateRow receives a newly
     * built row, so finding the existing row to replace is left to the table model.
     */
    private void handleModifiedCHC(PEQDataFacilityCHC chc) {
        if ((chc != null) && (getLineRxSelected() != null)) {
            if (TypeGridConfiguration.FLEXIBLE_GRID.equals(getGridTypeSelected())) {
                // The flexible row carries the frequency and dead-band columns, which the fixed
                // table has under other names.
                CHCTableRowEntry chcRow = createFlexTableRowCHC(chc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCTable().getModelChcTable()
                        .updateRow(chcRow);
            } else if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
                CHCFixedTableRowEntry chcRow = createFixedTableRowCHC(chc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCFixedTable()
                        .getModelChcTable().updateRow(chcRow);
            }
        }
    }


    private void handleAddedNMCC(PEQDataFacilityNMCC nmcc) {

    }


    private void handleDeletedNMCC(PEQDataFacilityNMCC nmcc) {

    }


    /**
     * Same rule as handleModifiedCHC for NMCCs: the cached grid type decides which NMCC table gets
     * the rebuilt row.
     */
    private void handleModifiedNMCC(PEQDataFacilityNMCC nmcc) {
        if ((nmcc != null) && (getLineRxSelected() != null)) {
            if (TypeGridConfiguration.FLEXIBLE_GRID.equals(getGridTypeSelected())) {
                NMCCTableRowEntry nmccRow = createFlexTableRowNMCC(nmcc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlNMCCTable().getModelNmccTable()
                        .updateRow(nmccRow);
            } else if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
                NMCCFixedTableRowEntry nmccRow = createFixedTableRowNMCC(nmcc);
                getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlNMCCFixedTable()
                        .getModelNmccTable().updateRow(nmccRow);
            }
        }
    }

    /**
     * Rebuilds the CHC row of the ASEFaultMgmt table from the changed facility.
     * createFaultMgmtTableRowCHC derives the status text from the child NMCCs.
     */
    private void handleModifiedFaultMgmtCHC(ASEFaultMgmtDataFacilityCHC chc) {
        if (chc != null) {
            ASEFaultMgmtCHCTableRowEntry faultChcRow = createFaultMgmtTableRowCHC(chc);
            getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().updateCHCRow(faultChcRow);
        }
    }

    /**
     * After the NMCC row is refreshed, the parent CHC's status is recomputed, because that status
     * depends on the signal status of all its children.
     */
    private void handleModifiedFaultMgmtNMCC(ASEFaultMgmtDataFacilityNMCC nmcc) {
        if (nmcc != null) {
            ASEFaultMgmtNMCCTableRowEntry faultNmccRow = createFaultMgmtTableRowNMCC(nmcc);
            getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().updateNMCCRow(faultNmccRow);

            // derive CHCStatus

            String selectedTid = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
            String selectedWssopm = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedWssopm();

            // The WSS is looked up from the tab's current TID and WSSOPM selection, not from the
            // NMCC itself, so the parent CHC is searched only in the selected WSS.
            PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

            ASEFaultMgmtDataFacilityCHC parentChc = wss.findFaultMgmtParentCHC(nmcc);

            // Scans the CHC rows for the one whose displayed AID equals the parent's bay-ID AID.
            // The first match is updated, the table view refreshed and the method returns; without
            // a match nothing changes.
            Iterator<ASEFaultMgmtCHCTableRowEntry> iterator = getControlMainWindow().getControlASEFaultMgmtTab()
                    .getModelASEFaultMgmt().getCHCTableData().iterator();
            while (iterator.hasNext()) {
                ASEFaultMgmtCHCTableRowEntry chcRow = iterator.next();

                // The product is looked up again on every pass through the loop; the result
                // depends only on selectedTid.
                Viking product = getModelPowerEq().getDataRepository().getTidMap().get(selectedTid).getProduct();
                String parentAid = product.isBayIDSupported() ? product.appendBayId(parentChc.getAidCHC()) : parentChc.getAidCHC();
                if (chcRow.getAidCHC().equals(parentAid)) {
                    // Worked example: children "OK" and "OK" give "OK"; any child not equal to
                    // "OK", null included, gives "Faulted". If the target switch selector is not
                    // "3" while the switch selector is "3", the result becomes "Switch to ASE-OK"
                    // or "Switch to ASE-Faulted".
                    chcRow.setChannelStatus("OK");
                    for (ASEFaultMgmtDataFacilityNMCC childNmcc : wss.findFaultMgmtChildNMCCs(parentChc)) {
                        if (!"OK".equals(childNmcc.getSignalStatus())) {
                            chcRow.setChannelStatus("Faulted");
                            break;
                        }
                    }
                    // target switch selector is not 3 while the switch selector is 3
                    if (!"3".equals(chcRow.getTargetSwitchSelectorCHC()) && "3".equals(chcRow.getSwitchSelectorCHC())) {
                        chcRow.setChannelStatus("Switch to ASE-" + chcRow.getChannelStatus());
                    }
                    // The row's properties were changed in place rather than replaced, so the
                    // table view is refreshed explicitly to redraw them.
                    getControlMainWindow().getControlASEFaultMgmtTab().getTableViewCHC().refresh();
                    return;
                }
            }
        }
    }

    private void handleAddedSSC(PEQDataFacilitySSC ssc) {

    }


    private void handleDeletedSSC(PEQDataFacilitySSC ssc) {

    }


    /**
     * Unlike CHC and NMCC, this always updates the flexible SSC table, whatever the cached grid
     * type.
     */
    private void handleModifiedSSC(PEQDataFacilitySSC ssc) {
        if ((ssc != null) && (getLineRxSelected() != null)) {
            SSCTableRowEntry sscRow = createTableRowSSC(ssc);
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlSSCTable().getModelSSCTable()
                    .updateRow(sscRow);
        }
    }


    /**
     * The SDMON hooks are empty; SDMON rows are rebuilt as a whole by handlePowersSDMON and
     * importSdmonData.
     */
    private void handleAddedSDMON(PEQDataFacilitySDMON sdmon) {

    }


    private void handleDeletedSDMON(PEQDataFacilitySDMON sdmon) {

    }


    private void handleModifiedSDMON(PEQDataFacilitySDMON sdmon) {

    }


    /**
     * Handle the addition of the ADJ line facility
     *
     * @param adjLine ADJ line that has been added
     */
    private void handleAddedADJLine(PEQDataFacilityADJLine adjLine) {
        // A null adjLine is ignored. A blank or null Tx or Rx identifier skips the whole update,
        // so an ADJ line enters the combos only when both sides are named.
        if (adjLine != null) {

            String txLineIdentifier = adjLine.getTxLineIdentifier();
            String rxLineIdentifier = adjLine.getRxLineIdentifier();
            if ((getControlMainWindow() != null) && (txLineIdentifier != null) && !txLineIdentifier.trim().equals("") &&
                    (rxLineIdentifier != null) && !rxLineIdentifier.trim().equals("")) {

                LineSelectionControl controlLine = getControlMainWindow().getControlLineSelection();
                // The previous selections are read before the lists change, because adding and
                // sorting the backing list can change what the combo reports as selected.
                PEQLineIdentifier lastSelectedRxLine = controlLine.getComboReceive().getSelectionModel().getSelectedItem();
                PEQLineIdentifier lastSelectedTxLine = controlLine.getComboTransmit().getSelectionModel().getSelectedItem();

                // Each identifier is added only once and the list is then re-sorted with
                // IdComparator, so the combo stays ordered as lines arrive.
                if (!controlLine.getModelLineSelection().getReceiveNodes().contains(adjLine.getRxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getReceiveNodes().add(adjLine.getRxPEQLineIdentifier());
                    Collections.sort(controlLine.getModelLineSelection().getReceiveNodes(), new IdComparator());
                    // If nothing was selected before, the first entry is selected and the combo's
                    // action handler is run so that dependent views load for it. Otherwise the
                    // earlier selection is restored if the combo still contains it.
                    if (lastSelectedRxLine == null) {
                        controlLine.getComboReceive().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboReceive());
                    } else if (controlLine.getComboReceive().getItems().contains(lastSelectedRxLine)) {
                        controlLine.getComboReceive().getSelectionModel().select(lastSelectedRxLine);
                    }
                }
                // The transmit side follows the same rules, independently of whether the receive
                // identifier was new.
                if (!controlLine.getModelLineSelection().getTransmitNodes().contains(adjLine.getTxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getTransmitNodes().add(adjLine.getTxPEQLineIdentifier());
                    Collections.sort(controlLine.getModelLineSelection().getTransmitNodes(), new IdComparator());
                    if (lastSelectedTxLine == null) {
                        controlLine.getComboTransmit().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboTransmit());
                    } else if (controlLine.getComboTransmit().getItems().contains(lastSelectedTxLine)) {
                        controlLine.getComboTransmit().getSelectionModel().select(lastSelectedTxLine);
                    }
                }
            }
        }
    }

    /**
     * Handle the addition of the ADJ peer facility
     *
     * @param adjPeer ADJ Peer that has been created
     */
    private void handleAddedADJPeer(PEQDataFacilityADJPeer adjPeer) {
        // Same steps as handleAddedADJLine for a peer's identifiers. Lines and peers share the
        // combos, so the contains checks keep an identifier reachable through both from appearing
        // twice.
        if (adjPeer != null) {
            String txLineIdentifier = adjPeer.getTxLineIdentifier();
            String rxLineIdentifier = adjPeer.getRxLineIdentifier();
            if (getControlMainWindow() != null && (txLineIdentifier != null) && !txLineIdentifier.trim().equals("") &&
                    (rxLineIdentifier != null) && !rxLineIdentifier.trim().equals("")) {
                LineSelectionControl controlLine = getControlMainWindow().getControlLineSelection();
                PEQLineIdentifier lastSelectedRxLine = controlLine.getComboReceive().getSelectionModel().getSelectedItem();
                PEQLineIdentifier lastSelectedTxLine = controlLine.getComboTransmit().getSelectionModel().getSelectedItem();

                // The peer's receive identifier is added and sorted the same way as a line's.
                if (!controlLine.getModelLineSelection().getReceiveNodes().contains(adjPeer.getRxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getReceiveNodes().add(adjPeer.getRxPEQLineIdentifier());
                    Collections.sort(controlLine.getModelLineSelection().getReceiveNodes(), new IdComparator());
                    if (lastSelectedRxLine == null) {
                        controlLine.getComboReceive().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboReceive());
                    } else if (controlLine.getComboReceive().getItems().contains(lastSelectedRxLine)) {
                        controlLine.getComboReceive().getSelectionModel().select(lastSelectedRxLine);
                    }
                }
                // The transmit identifier of the peer follows the same add, sort and reselect
                // sequence.
                if (!controlLine.getModelLineSelection().getTransmitNodes().contains(adjPeer.getTxPEQLineIdentifier())) {
                    controlLine.getModelLineSelection().getTransmitNodes().add(adjPeer.getTxPEQLineIdentifier());
                    Collections.sort(controlLine.getModelLineSelection().getTransmitNodes(), new IdComparator());
                    if (lastSelectedTxLine == null) {
                        controlLine.getComboTransmit().getSelectionModel().selectFirst();
                        PEQUtils.invokeComboOnActionWorkaround(controlLine.getComboTransmit());
                    } else if (controlLine.getComboTransmit().getItems().contains(lastSelectedTxLine)) {
                        controlLine.getComboTransmit().getSelectionModel().select(lastSelectedTxLine);
                    }
                }
            }
        }
    }

    /**
     * Handle the deletion of the ADJ line facility
     *
     * @param adjLine ADJ line that has been deleted
     */
    private void handleDeletedADJLine(PEQDataFacilityADJLine adjLine) {
        // Removes the line's Rx and Tx identifiers from the combos' backing lists, then restores
        // the earlier selection, or falls back to the first entry when it is gone. The Rx
        // selection is read before the check, the Tx selection only when its identifier is
        // present.
        if ((adjLine != null) && (getControlMainWindow() != null)) {
            PEQLineIdentifier selectedRxLine =
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                    .contains(adjLine.getRxPEQLineIdentifier())) {
                getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                        .remove(adjLine.getRxPEQLineIdentifier());
                // If the removed entry was the selected one, the contains test fails and the first
                // remaining entry is chosen. On the receive side the action handler runs after
                // either choice.
                if ((selectedRxLine != null) && getControlMainWindow().getControlLineSelection().getComboReceive().getItems()
                        .contains(selectedRxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().select(selectedRxLine);
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                } else {
                    // With an empty list, selectFirst leaves the combo without a selection.
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                }
            }
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                    .contains(adjLine.getTxPEQLineIdentifier())) {
                // Read inside the branch but still before the removal, so it reflects the
                // selection the user had.
                PEQLineIdentifier selectedTxLine =
                        getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().getSelectedItem();

                getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                        .remove(adjLine.getTxPEQLineIdentifier());
                // On the transmit side the action handler runs only when the selection falls back
                // to the first entry.
                if ((selectedTxLine != null) && getControlMainWindow().getControlLineSelection().getComboTransmit().getItems()
                        .contains(selectedTxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().select(selectedTxLine);
                } else {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboTransmit());
                }
            }
        }
    }

    /**
     * Handle the deletion of the ADJ peer facility
     *
     * @param adjPeer ADJ peer that has been deleted
     */
    private void handleDeletedADJPeer(PEQDataFacilityADJPeer adjPeer) {
        // Same removal and reselection as handleDeletedADJLine, applied to the peer's Rx and Tx
        // identifiers.
        if ((adjPeer != null) && (getControlMainWindow() != null)) {
            PEQLineIdentifier selectedRxLine =
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                    .contains(adjPeer.getRxPEQLineIdentifier())) {
                getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
                        .remove(adjPeer.getRxPEQLineIdentifier());
                if ((selectedRxLine != null) && getControlMainWindow().getControlLineSelection().getComboReceive().getItems()
                        .contains(selectedRxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().select(selectedRxLine);
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                } else {
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
                }
            }
            // Transmit handling for the peer, with the same rule that the action handler runs only
            // on the fallback path.
            if (getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                    .contains(adjPeer.getTxPEQLineIdentifier())) {
                PEQLineIdentifier selectedTxLine =
                        getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().getSelectedItem();

                getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
                        .remove(adjPeer.getTxPEQLineIdentifier());
                if ((selectedTxLine != null) && getControlMainWindow().getControlLineSelection().getComboTransmit().getItems()
                        .contains(selectedTxLine)) {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().select(selectedTxLine);
                } else {
                    getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().selectFirst();
                    PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboTransmit());
                }
            }
        }
    }

    /**
     * Handles ADJ Line change
     *
     * @param adjLine modified ADJLine
     */
    private void handleModifiedADJLine(PEQDataFacilityADJLine adjLine) {
        // Rather than patching one entry, this rebuilds both line lists from every ADJ line and
        // ADJ peer the repository reports, ADJ lines first, so a changed identifier replaces its
        // old value. The rebuilt lists are neither sorted nor checked for duplicates, unlike the
        // lists built by the add handlers.
        if (getControlMainWindow() != null) {
            PEQLineIdentifier lastSelectedTxLineId = getControlMainWindow().getControlLineSelection().getComboTransmit()
                    .getSelectionModel().getSelectedItem();
            PEQLineIdentifier lastSelectedRxLineId =
                    getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();

            // The repository returns only lines with a provisioned far-end address, so lines
            // without one drop out of the combos on any modification.
            List<PEQDataFacilityADJLine> allADJLineProvFarEndAddr = getModelPowerEq().getDataRepository().getAllADJLineProvFarEndAddrPEQ();
            List<PEQLineIdentifier> allTxLines = new ArrayList<PEQLineIdentifier>();
            List<PEQLineIdentifier> allRxLines = new ArrayList<PEQLineIdentifier>();
            for (PEQDataFacilityADJLine adjLinePeq : allADJLineProvFarEndAddr) {
                // Blank identifiers are skipped on each side separately, so a line named only on
                // one side still appears in that side's combo.
                if ((adjLinePeq.getRxLineIdentifier() != null) && !adjLinePeq.getRxLineIdentifier().trim().equals("")) {
                    allRxLines.add(adjLinePeq.getRxPEQLineIdentifier());
                }
                if ((adjLinePeq.getTxLineIdentifier() != null) && !adjLinePeq.getTxLineIdentifier().trim().equals("")) {
                    allTxLines.add(adjLinePeq.getTxPEQLineIdentifier());
                }
            }

            List<PEQDataFacilityADJPeer> allADJPeerProvFarEndAddr = getModelPowerEq().getDataRepository().getAllADJPeerProvFarEndAddrPEQ();
            for (PEQDataFacilityADJPeer adjPeerPeq : allADJPeerProvFarEndAddr) {
                if ((adjPeerPeq.getRxLineIdentifier() != null) && !adjPeerPeq.getRxLineIdentifier().trim().equals("")) {
                    allRxLines.add(adjPeerPeq.getRxPEQLineIdentifier());
                }
                if ((adjPeerPeq.getTxLineIdentifier() != null) && !adjPeerPeq.getTxLineIdentifier().trim().equals("")) {
                    allTxLines.add(adjPeerPeq.getTxPEQLineIdentifier());
                }
            }

            // Clearing the backing lists drops the combo selection, which is why both selections
            // were read beforehand.
            getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().clear();
            getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().clear();

            // addAll puts each list's new contents in as one change, after both lists have been
            // cleared.
            getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().addAll(allTxLines);
            getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().addAll(allRxLines);


            // A previous selection that is still present is reselected without running the action
            // handler. Otherwise the first entry is selected and the handler runs, so dependent
            // views reload for the new line.
            if (lastSelectedTxLineId != null
                    && getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().contains
                    (lastSelectedTxLineId)) {
                // On edit restore the previous selected line
                getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().select(lastSelectedTxLineId);
            } else {
                getControlMainWindow().getControlLineSelection().getComboTransmit().getSelectionModel().selectFirst();
                PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboTransmit());
            }
            // The receive combo is handled after the transmit combo with the same rule,
            // independently of the transmit outcome.
            if (lastSelectedRxLineId != null
                    && getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().contains
                    (lastSelectedRxLineId)) {
                // On edit restore the previous selected line
                getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().select(lastSelectedRxLineId);
            } else {
                getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel().selectFirst();
                PEQUtils.invokeComboOnActionWorkaround(getControlMainWindow().getControlLineSelection().getComboReceive());
            }

        }
    }

	/**
	 * Callback when a ADJ Peer model object is modified. Rebuilds the Tx and Rx line
	 * lists and keeps the previous selections where they are still available.
	 * 
	 * @param adjPeer the ADJ Peer object to handle
	 *
	 */
	private void handleModifiedADJPeer(PEQDataFacilityADJPeer adjPeer) {
		// Same rebuild as handleModifiedADJLine, except that peers are collected before lines, so
		// peer identifiers come first in both lists.
		if (getControlMainWindow() != null) {
			PEQLineIdentifier lastSelectedTxLineId = getControlMainWindow()
					.getControlLineSelection().getComboTransmit().getSelectionModel().getSelectedItem();
			PEQLineIdentifier lastSelectedRxLineId = getControlMainWindow()
					.getControlLineSelection().getComboReceive().getSelectionModel().getSelectedItem();

			// Check if the current Tx and Rx selected line Id are still available in the
			// line selection combo boxes
			List<PEQDataFacilityADJPeer> allADJPeerProvFarEndAddr = getModelPowerEq().getDataRepository()
					.getAllADJPeerProvFarEndAddrPEQ();

			List<PEQLineIdentifier> allTxLines = new ArrayList<PEQLineIdentifier>();
			List<PEQLineIdentifier> allRxLines = new ArrayList<PEQLineIdentifier>();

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

			// Lines are appended after the peers; an identifier held by both ends up in the list
			// twice.
			List<PEQDataFacilityADJLine> allADJLineProvFarEndAddr = getModelPowerEq().getDataRepository()
					.getAllADJLineProvFarEndAddrPEQ();
			for (PEQDataFacilityADJLine adjLine : allADJLineProvFarEndAddr) {
				if (adjLine.getRxLineIdentifier() != null && !adjLine.getRxLineIdentifier().trim().equals(""))
					allRxLines.add(adjLine.getRxPEQLineIdentifier());

				if (adjLine.getTxLineIdentifier() != null && !adjLine.getTxLineIdentifier().trim().equals(""))
					allTxLines.add(adjLine.getTxPEQLineIdentifier());
			}

			// Selections were saved above, before this clear removes them.
			getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes().clear();
			getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes().clear();

			getControlMainWindow().getControlLineSelection().getModelLineSelection().getTransmitNodes()
					.addAll(allTxLines);
			getControlMainWindow().getControlLineSelection().getModelLineSelection().getReceiveNodes()
					.addAll(allRxLines);

			// The transmit and receive selections are restored or reset independently of each
			// other.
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

		// Returns the far-end address of the line serving the port's OTS, or null when the port,
		// the view, the LIM or a usable ADJ line address is missing. The LIM's ADJ line takes
		// precedence; the ISS's is used only when the LIM has none.
		String lineFarEndAddr = null;
		if (wssPortTopology == null) {
			return null;
		}
		if (getControlMainWindow() == null) {
			return null;
		}
		// A LIM is required even when only the ISS carries the ADJ line.
		if (wssPortTopology.getOtsPowerEq().getLimPowerEq() == null) {
			return null;
		}

		// Early exit for an OTS whose LIM and ISS both lack an ADJ line. If there is no ISS at
		// all, the else chain below returns null instead.
		if (wssPortTopology.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq() == null
				&& wssPortTopology.getOtsPowerEq().getIssPowerEq() != null
				&& wssPortTopology.getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq() == null) {
			return null;
		}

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

		// Only ports of the selected Tx line are shown. updateRow reports whether an existing row
		// matched and a new row is appended otherwise, so repeated events for the same port update
		// it in place.
		if (lineFarEndAddr != null && lineFarEndAddr
				.equals(this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr())) {

			// Try to update row, add it if not found
			WssTxTopologyTableRowEntry wssTxRowEntry = this.createTableRowWssTxTopology(wssPortTopology);
			WssTxTopologyDetailsViewModel modelWssTx = this.getControlMainWindow().getControlTopologyDetails()
					.getControlWssTopology().getModelWssTxTopologyDetails();

			boolean isFound = modelWssTx.updateRow(wssTxRowEntry);
			if (!isFound) {
				modelWssTx.getWssTxTopologyDetailsTableData().add(wssTxRowEntry);
			}
		}

		// handleDataRepository is the only caller that stores this value.
		return lineFarEndAddr;
	}

	/**
	 * Empty body: port rows leave the WSS Tx table only when populateTopologyWssTx rebuilds it.
	 */
	private void handleDeletedWSSPortTopology(PEQDataWSSPortTopology wssPortTopology) {
	}

	private void handleModifiedWSSPortTopology(PEQDataWSSPortTopology wssPortTopology) {
		// A modified port follows the add path, which updates the row if present and appends it
		// otherwise.
		handleAddedWSSPortTopology(wssPortTopology);
	}

	/**
	 * Routes each added object to the handler for its runtime type. The first matching instanceof
	 * wins, so the order matters if one data type extends another, and objects of other types are
	 * ignored. A null or empty list does nothing.
	 */
	private void handleModelAddedObjects(List addedObjects) {
		if (addedObjects == null || addedObjects.isEmpty())
			return;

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
				// ASE facilities go to handleAddedASE, which has an empty body; ASE rows come from
				// populateAseChannelPlanTable.
				handleAddedASE((PEQDataFacilityASE) object);
			}
		}
	}

	/**
	 * Empty body: added ASE facilities appear when populateAseChannelPlanTable rebuilds the ASE
	 * table.
	 */
	private void handleAddedASE(PEQDataFacilityASE ase) {
	}

	/**
	 * Same dispatch for deleted objects, with the same first-match order as the added list.
	 */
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
				// handleDeletedASE is empty, so deleted ASE facilities keep their rows until the
				// table is rebuilt.
				handleDeletedASE((PEQDataFacilityASE) object);
			}
		}
	}

	private void handleDeletedASE(PEQDataFacilityASE ase) {
	}

	/**
	 * Same dispatch for modified objects, with additional branches for the ASEFaultMgmt CHC and
	 * NMCC types. There is no PEQDataISS branch, so modified ISS objects are ignored.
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
				// Modified ADJ lines and peers rebuild both combo lists from the repository
				// instead of patching a single entry.
				handleModifiedADJLine((PEQDataFacilityADJLine) object);
			} else if (object instanceof PEQDataFacilityADJPeer) {
				handleModifiedADJPeer((PEQDataFacilityADJPeer) object);
			} else if (object instanceof PEQDataWSSPortTopology) {
				// Modified ports go through the add path, which updates or appends the row.
				handleModifiedWSSPortTopology((PEQDataWSSPortTopology) object);
			}

			// ASE command instantiation command
			else if (object instanceof PEQDataFacilityASE) {
				handleModifiedASE((PEQDataFacilityASE) object);
			}

			else if (object instanceof ASEFaultMgmtDataFacilityCHC) {
				// ASEFaultMgmt objects are tested after the equalization types; each rebuilds its
				// row in the ASEFaultMgmt tables.
				handleModifiedFaultMgmtCHC((ASEFaultMgmtDataFacilityCHC) object);
			}

			else if (object instanceof ASEFaultMgmtDataFacilityNMCC) {
				handleModifiedFaultMgmtNMCC((ASEFaultMgmtDataFacilityNMCC) object);
			}
		}
	}

	/**
	 * Rebuilds the ASE row from the facility and lets the instantiation model replace the matching
	 * row; a null ASE is ignored.
	 */
	private void handleModifiedASE(PEQDataFacilityASE ase) {
		if (ase != null) {
			ASETableRowEntry aseRow = this.createTableASE(ase);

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

		// Turns the CHC and SDMON graph check boxes back on after a fixed grid run disabled them.
		// By this point setSelectedContext, clearAllDataEqTab and addFlexGridFacilities have
		// already cached the context, emptied the tables and reset the facility combo.
		enableSupportedOpsFlexGrid(true);

		// Sets the graph's band and wavelength range from the selected Tx line's WSS before any
		// series is added; a failure there is logged and the rest continues with the previous
		// band.
		handleWavelengthIdentification();

		GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();

		// The Pfib reference check box stays disabled for computed data; importAllData is the path
		// that enables it.
		controlGraphPane.enablePfibRefCheckBox(false);
		controlGraphPane.setFlexGraph(true);
		// Clearing the graph data drops series left over from the previous line or grid type
		// before the new ones are added.
		controlGraphPane.clearGraphData();

		// Series are filled in the order SDMON, CHC, NMCC, SSC, with the bar moving to 2, 4, 6 and
		// 8 of PROGRESS_BAR_MAX_VALUE.
		handlePowersSDMON();
		this.getProgressBar().setValue(2);
		handlePowersCHC();
		this.getProgressBar().setValue(4);
		handlePowersNMCC();
		this.getProgressBar().setValue(6);
		handlePowersSSC();
		this.getProgressBar().setValue(8);

		// Markers and lines are drawn only after every table is filled; populateCHCLine reads the
		// CHC table that handlePowersCHC has just loaded.
		controlGraphPane.updateHnVMarkers();

		controlGraphPane.populateCHCLine(getControlMainWindow().getControlEqualizationTab().getControlFacilityPane()
				.getControlCHCTable().getModelChcTable().getChcTableData());
		// The SDMON line and its baseline both read the SDMON table filled by handlePowersSDMON.
		controlGraphPane.populateSDMONLine(controlGraphPane.getModelSdmonTable().getSdmonTableData());
		controlGraphPane.populateBaselineSDMONLine(controlGraphPane.getModelSdmonTable().getSdmonTableData());
		controlGraphPane.drawAllLinesForFlexGrid();
		this.getProgressBar().setValue(10);

		// Reached only if no step above throws; handlePowersNMCC and handlePowersSSC do not catch
		// their own exceptions.
		setComputationCompleted(true);
	}

	/**
	 * Sets the band and wavelength range of the graph from the WSS of the selected Tx line.
	 */
	private void handleWavelengthIdentification() {
		// Any failure, such as no WSS for the line or a PEC that gives no band, is logged and
		// leaves the graph's band and range as they were.
		try {
			String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

			// With no Tx line selected the graph keeps its current band.
			if (lineTx != null) {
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

		// The fixed grid path uses the same band lookup as the flexible path but enables no Pfib
		// reference and loads different series.
		handleWavelengthIdentification();

		GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
		controlGraphPane.enablePfibRefCheckBox(false);
		// setFlexGraph(false) is applied before clearing and filling, so the graph is in fixed
		// mode when the CHMON series arrive.
		controlGraphPane.setFlexGraph(false);
		controlGraphPane.clearGraphData();

		// Series load in the order CHMON, SSC, NMCC, CHC, with the bar set to 5, 6, 7 and 8 after
		// each.
		handlePowersCHMON();
		this.getProgressBar().setValue(5);
		handleFixedPowersSSC();
		this.getProgressBar().setValue(6);
		handleFixedPowersNMCC();
		this.getProgressBar().setValue(7);
		handleFixedPowersCHC();
		this.getProgressBar().setValue(8);

		controlGraphPane.updateHnVMarkers();

		// The line drawn here comes from the flexible CHC table's data.
		controlGraphPane.populateCHCLine(getControlMainWindow().getControlEqualizationTab().getControlFacilityPane()
				.getControlCHCTable().getModelChcTable().getChcTableData());
		controlGraphPane.drawAllLinesForFixedGridConf();

		// As in the flexible path, the flag is set only when every step above has returned.
		setComputationCompleted(true);
	}

	/**
	 * Disable unsupported operations
	 * 
	 * @param disable whether the CHC and SDMON check boxes are disabled
	 */
	private void disableUnsupportedOpsFixedGrid(boolean disable) {
		// Passing true disables the CHC and SDMON check boxes of the graph footer; the flexible
		// path turns them back on with enableSupportedOpsFlexGrid(true).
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
		// The flag is inverted before setDisable, so passing true enables both check boxes.
		this.getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getControlGraphFooter()
				.getCheckShowChc().setDisable(!enable);
		this.getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getControlGraphFooter()
				.getCheckShowSdmon().setDisable(!enable);
	}

	/**
	 * Sets the currently selected context: grid type and selected Tx and Rx lines.
	 */
	private void setSelectedContext() {

		// Caches the grid type and the Tx and Rx far-end addresses from the line selection, then
		// sets the footer buttons. An exception part way through leaves the fields already written
		// updated and the later ones as they were.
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
			// Exceptions are logged only, so callers continue with whatever context was cached.
			Context.logError(e);
		}
	}

	/**
	 * Set required button disable property based on the selected Grid Type
	 */
	private void setButtonsDisabledProperty() {
		try {

			// Both grid types bind the footer buttons and enable Start; with NONE, the buttons
			// keep their current state.
			if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
				// Bind the footer buttons disable property and enable the start button
				this.getControlMainWindow().getControlEqualizationTab().getControlPowerEqTabFooter()
						.bindButtonsDisableProperty();
				// enableStartButton defers the change through PEQUtils.runFXTask.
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
		// The list is already in alphabetical order, so the sort keeps CHC, NMCC, SSC; it only
		// matters if entries are added in another order.
		facsFlexGrid.add("CHC");
		facsFlexGrid.add("NMCC");
		facsFlexGrid.add("SSC");

		// The facility types are cleared before addAll so the combo holds exactly these three
		// names.
		Collections.sort(facsFlexGrid);

		// Clear the existing model
		controlFacilityPane.getModelFacilityPane().getFacilityTypes().clear();
		// Add the facilities to model
		controlFacilityPane.getModelFacilityPane().getFacilityTypes().addAll(facsFlexGrid);

		// If last selected facility available, bind it
		if (controlFacilityPane.getModelFacilityPane().getLastSelectedFacility() != null) {

			// The last chosen facility is reselected, so a recompute or line change keeps the user
			// on the same table. Without one, the first entry, CHC, is selected.
			controlFacilityPane.getComboType().getSelectionModel()
					.select(controlFacilityPane.getModelFacilityPane().getLastSelectedFacility());
		} else {
			// Else select the first one
			controlFacilityPane.getComboType().getSelectionModel().selectFirst();
		}

		// Programmatically call Facility combo onAction
		PEQUtils.invokeComboOnActionWorkaround(controlFacilityPane.getComboType());

	}
    /**
     * Add Facilities for Fixed Grid to Eq Facility Pane Combo
     */

    private void addFixedGridFacilities ()
    {
        // Builds the same three facility names as addFlexGridFacilities, restores the last chosen
        // facility or falls back to the first, and runs the combo's action handler.
        final FacilityPaneControl controlFacilityPane = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane();

        // Fill in Facility list types and mark the last selected facility
        final List<String> facsFixedGrid = new ArrayList<String> ();
        facsFixedGrid.add ( "CHC" );
        facsFixedGrid.add ( "NMCC" );
        facsFixedGrid.add ( "SSC" );
        Collections.sort ( facsFixedGrid );
        controlFacilityPane.getModelFacilityPane ().getFacilityTypes ().clear ();
        controlFacilityPane.getModelFacilityPane ().getFacilityTypes ().addAll ( facsFixedGrid );
        if ( null != controlFacilityPane.getModelFacilityPane ().getLastSelectedFacility () )
        {
            controlFacilityPane.getComboType ().getSelectionModel ().select (
                    controlFacilityPane.getModelFacilityPane ().getLastSelectedFacility () );
        }
        else
        {
            controlFacilityPane.getComboType ().getSelectionModel ().selectFirst ();
        }

        // Workaround so the combo's action handler runs for the new selection
        PEQUtils.invokeComboOnActionWorkaround ( controlFacilityPane.getComboType () );
    }

    /**
     * SDMON rows come from the LIM serving the Tx line. The table is emptied first, and the SDMON
     * graphs and the flexible staircase graph are drawn from the new rows. Nothing changes when
     * there is no Tx line or no LIM.
     */
    private void handlePowersSDMON ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataLIM lim = getModelPowerEq().getDataRepository().getLIMForLine ( lineTx );
            if ( lim != null )
            {
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                final SDMONTableViewModel sdmonViewModel = controlGraphPane.getModelSdmonTable ();
                // clean empties the SDMON table before the new rows are added, so rows from a
                // previous line never mix with the new ones.
                sdmonViewModel.clean ();
                sdmonViewModel.getSdmonTableData ().addAll ( createTableDataSdmonPower ( lim ) );
                controlGraphPane.populateSDMONGraphs ( sdmonViewModel.getSdmonTableData () );
                controlGraphPane.populateStairCaseFlexGridGraph ( sdmonViewModel.getSdmonTableData () );
            }
        }
    }

    /**
     * The fixed grid counterpart of handlePowersSDMON: CHMON rows from the same LIM feed the CHMON
     * graphs and the fixed staircase graph.
     */
    private void handlePowersCHMON ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataLIM lim = getModelPowerEq().getDataRepository().getLIMForLine ( lineTx );
            if ( lim != null )
            {
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                final CHMONTableViewModel chmonViewModel = controlGraphPane.getModelChmonTable ();
                chmonViewModel.clean ();
                chmonViewModel.getChmonTableData ().addAll ( createTableDataChmonPower ( lim ) );
                controlGraphPane.populateCHMONGraphs ( chmonViewModel.getChmonTableData () );
                controlGraphPane.populateStairCaseFixGridGraph ( chmonViewModel.getChmonTableData () );
            }
        }
    }

    /**
     * Rows are collected in a separate list and added with one addAll, so the observable table
     * data gets a single bulk change. Any exception is logged, and the table keeps whatever it
     * held at that point.
     */
    private void handlePowersCHC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final CHCTableControl controlChcTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlCHCTable();
                    // The CHC table is emptied before the rows for the new line are built.
                    controlChcTable.getModelChcTable ().clean ();
                    final List<CHCTableRowEntry> chcTableData = new ArrayList<CHCTableRowEntry> ();
                    for ( final Map.Entry<String, PEQDataFacilityCHC> chcEntry : wss.getChcFacilities ().entrySet () )
                    {
                        final CHCTableRowEntry chcTableRow = createFlexTableRowCHC ( chcEntry.getValue () );
                        chcTableData.add ( chcTableRow );
                    }
                    controlChcTable.getModelChcTable ().getChcTableData ().addAll ( chcTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    // The graphs read the table's data after addAll, so they show exactly the
                    // displayed rows.
                    controlGraphPane.populateCHCGraphs ( controlChcTable.getModelChcTable ().getChcTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * Fixed grid CHC rows come from the same WSS CHC map and also feed the fixed-grid Pfib
     * staircase graph.
     */
    private void handleFixedPowersCHC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final CHCFixedTableControl controlChcTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlCHCFixedTable();
                    controlChcTable.getModelChcTable ().clean ();
                    final List<CHCFixedTableRowEntry> chcTableData = new ArrayList<CHCFixedTableRowEntry> ();
                    for ( final Map.Entry<String, PEQDataFacilityCHC> chcEntry : wss.getChcFacilities ().entrySet () )
                    {
                        final CHCFixedTableRowEntry chcTableRow = createFixedTableRowCHC ( chcEntry.getValue () );
                        chcTableData.add ( chcTableRow );
                    }
                    controlChcTable.getModelChcTable ().getChcTableData ().addAll ( chcTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    controlGraphPane.populateFixedCHCGraphs ( controlChcTable.getModelChcTable ().getChcTableData () );
                    controlGraphPane.populateStairCaseFixGridPfibGraph ( controlChcTable.getModelChcTable ()
                            .getChcTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * Fixed grid NMCC rows: same clean, build and bulk add sequence, then the fixed NMCC graphs
     * are drawn from the table.
     */
    private void handleFixedPowersNMCC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final NMCCFixedTableControl controlNmccTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlNMCCFixedTable();
                    controlNmccTable.getModelNmccTable ().clean ();
                    final List<NMCCFixedTableRowEntry> nmccTableData = new ArrayList<NMCCFixedTableRowEntry> ();
                    for ( final Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities ().entrySet () )
                    {
                        final NMCCFixedTableRowEntry nmccTableRow = createFixedTableRowNMCC ( nmccEntry.getValue () );
                        nmccTableData.add ( nmccTableRow );
                    }
                    controlNmccTable.getModelNmccTable ().getNmccTableData ().addAll ( nmccTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    controlGraphPane.populateFixedNMCCGraphs ( controlNmccTable.getModelNmccTable ().getNmccTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * Unlike the CHC variant, this method has no try/catch, so an exception here propagates to
     * handleComputedPowersFlexGrid and the steps after it do not run.
     */
    private void handlePowersNMCC ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
            if ( wss != null )
            {
                final NMCCTableControl controlNmccTable = getControlMainWindow().getControlEqualizationTab()
                        .getControlFacilityPane().getControlNMCCTable();
                controlNmccTable.getModelNmccTable ().clean ();
                final List<NMCCTableRowEntry> nmccTableData = new ArrayList<NMCCTableRowEntry> ();
                for ( final Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities ().entrySet () )
                {
                    final NMCCTableRowEntry nmccTableRow = createFlexTableRowNMCC ( nmccEntry.getValue () );
                    nmccTableData.add ( nmccTableRow );
                }
                controlNmccTable.getModelNmccTable ().getNmccTableData ().addAll ( nmccTableData );
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                controlGraphPane.populateNMCCGraphs ( controlNmccTable.getModelNmccTable ().getNmccTableData () );
            }
        }
    }

    /**
     * Flexible SSC rows follow the same clean, build, add and graph sequence as the NMCC rows and
     * likewise do not catch exceptions.
     */
    private void handlePowersSSC ()
    {
        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if ( lineTx != null )
        {
            final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
            if ( wss != null )
            {
                final SSCTableControl controlSscTable = getControlMainWindow().getControlEqualizationTab()
                        .getControlFacilityPane().getControlSSCTable();
                controlSscTable.getModelSSCTable ().clean ();
                final List<SSCTableRowEntry> sscTableData = new ArrayList<SSCTableRowEntry> ();
                for ( final Map.Entry<String, PEQDataFacilitySSC> sscEntry : wss.getSscFacilities ().entrySet () )
                {
                    final SSCTableRowEntry sscTableRow = createTableRowSSC ( sscEntry.getValue () );
                    sscTableData.add ( sscTableRow );
                }
                controlSscTable.getModelSSCTable ().getSscTableData ().addAll ( sscTableData );
                final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                        .getControlGraphPane();
                controlGraphPane.populateSSCGraphs ( controlSscTable.getModelSSCTable ().getSscTableData () );
            }
        }
    }

    /**
     * Fixed grid SSC rows, with exceptions logged like the other fixed-grid loaders.
     */
    private void handleFixedPowersSSC ()
    {
        try
        {
            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if ( lineTx != null )
            {
                final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine ( lineTx );
                if ( wss != null )
                {
                    final SSCFixedTableControl controlSscTable = getControlMainWindow().getControlEqualizationTab()
                            .getControlFacilityPane().getControlSSCFixedTable();
                    controlSscTable.getModelSSCTable ().clean ();
                    final List<SSCFixedTableRowEntry> sscTableData = new ArrayList<SSCFixedTableRowEntry> ();
                    for ( final Map.Entry<String, PEQDataFacilitySSC> sscEntry : wss.getSscFacilities ().entrySet () )
                    {
                        final SSCFixedTableRowEntry sscTableRow = createFixedTableRowSSC ( sscEntry.getValue () );
                        sscTableData.add ( sscTableRow );
                    }
                    controlSscTable.getModelSSCTable ().getSscTableData ().addAll ( sscTableData );
                    final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab()
                            .getControlGraphPane();
                    controlGraphPane.populateFixedSSCGraphs ( controlSscTable.getModelSSCTable ().getSscTableData () );
                }
            }
        }
        catch ( final Exception e )
        {
            Context.logError ( e );
        }
    }

    /**
     * The work is deferred through PEQUtils.runFXTask. Within one change, additions are handled
     * before deletions, and deletions before modifications.
     */
    @Override
    public void modelChanged ( final PEQModelI aModel,
            final PEQChangedType changeType )
    {
        PEQUtils.runFXTask ( new Runnable()
        {            
            public void run ()
            {
                // Each list may be null or empty; the dispatchers return at once in that case.
                handleModelAddedObjects ( changeType.getAddedObjs () );
                handleModelDeletedObjects ( changeType.getDeletedObjs () );
                handleModelModifiedObjects ( changeType.getModifiedObjs () );
            }
        } );
    }

    /**
     * This callback carries progress messages. A PEQModelOperationProgress is appended to the
     * progress dialog log, becomes its header and the status text, and its operation type drives
     * the button state. A PEQModelOperationProgressDetails is only appended to the log.
     */
    @Override
    public void modelDisposed ( final PEQModelI aModel,
            final Object obj )
    {
        PEQUtils.runFXTask ( new Runnable()
        {
            @Override
            public void run ()
            {
                if ( obj != null && obj instanceof PEQModelOperationProgress )
                {
                    // Without an open progress dialog the progress object is dropped, including
                    // its effect on the buttons and in-progress flags.
                    if ( PEQUtils.getProgressDialog () != null )
                    {
                        final PEQModelOperationProgress operationProgress = ( PEQModelOperationProgress ) obj;

                        // Text Area Log Start
                        PEQUtils.appendTextProgressDialog ( operationProgress.getMessage () );
                        PEQUtils.getProgressDialog ().setHeaderText ( operationProgress.getMessage () );

                        // Text Area Log End

                        showStatus ( operationProgress.getMessage () );

                        // The grid type is read through the main window's controller reference;
                        // updateViewComponents needs it only for the fixed-grid Start case.
                        updateViewComponents ( operationProgress.getType (),
                            getControlMainWindow ().getControllerPowerEq ().getGridTypeSelected () );
                    }
                }
                else if ( obj != null && obj instanceof PEQModelOperationProgressDetails )
                {
                    // Detail messages are appended even when no progress dialog exists; what
                    // appendTextProgressDialog does then is up to PEQUtils.
                    final PEQModelOperationProgressDetails operationDetails = ( PEQModelOperationProgressDetails ) obj;
                    PEQUtils.appendTextProgressDialog ( operationDetails.getMessage () );
                }
            }
        } );
    }

    /**
     * Dispatches on the algorithm object that finished. Compute-powers results load the
     * equalization tab; the other listed algorithms only complete the progress dialog and clear
     * busy. The refresh time is updated on every call when the model has one.
     */
    @Override
    public void modelRefreshed ( final PEQModelI aModel,
            final Object obj )
    {
        PEQUtils.runFXTask ( new Runnable()
        {
            @Override
            public void run ()
            {
                if ( obj != null && obj instanceof PEQAlgoComputePowersFlexGrid )
                {
                    // Populate Tables, Graphs [SDMON, CHMON, CHC, NMCC, SSC] for FLEX GRID
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.computing.powers" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" ) );
                    // The bar is set to 5 before the handler, which then sets 2, 4, 6, 8 and 10
                    // itself, so the bar first moves back and then climbs.
                    getProgressBar().setValue ( 5 );

                    handleComputedPowersFlexGrid();

                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );

                    getProgressBar().setValue ( 0 );
                    // Busy is cleared only after the tables and graphs are filled;
                    // computeSpectrumPowers set it when the computation started.
                    setBusy(false);

                    // Switches the tab pane to the power equalization tab so the computed data is
                    // in view.
                    getControlMainWindow().getTabPaneSubmarineApp().getSelectionModel().select ( getControlMainWindow().getTabPowerEq() );                    

                    // Uses lineTxSelected, which the handler just cached through
                    // setSelectedContext, to write the WSS's total NMCC Pfib into the transmit
                    // topology table. A missing WSS or total throws inside this runnable.
                    getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().updateTableRow ("NMCC Total Pfib", ( (PEQModel) aModel ).getDataRepository().getWSSForLine(getLineTxSelected()).getTotalPfibNMCCinDBm().toString());

                }
                else if ( obj != null && obj instanceof PEQAlgoComputePowersFixedGrid )
                {
                    // Populate Tables, Graphs [SDMON, CHMON, CHC, NMCC, SSC] for FIXED GRID
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.computing.powers" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );
                    // Same status and progress sequence as the flexible branch, followed by the
                    // fixed grid handler.
                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" ) );
                    getProgressBar().setValue ( 5 );

                    handleComputedPowersFixedGrid();

                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.status.message.loading.equalization" )
                            + PEQUtils.getValueFromEqResource ( "power.eq.status.message.done" ) );

                    getProgressBar().setValue ( 0 );
                    setBusy(false);
                    // The fixed path also disables Stop; the flexible path leaves it unchanged.
                    enableStopButton(false);

                    getControlMainWindow().getTabPaneSubmarineApp().getSelectionModel().select ( getControlMainWindow().getTabPowerEq() );                    

                    getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().updateTableRow ("NMCC Total Pfib", ( (PEQModel) aModel ).getDataRepository().getWSSForLine(getLineTxSelected()).getTotalPfibNMCCinDBm().toString());
                }
                else if ( obj != null && ( obj instanceof PEQAlgoEqualizationCycleFlexGrid || obj instanceof PEQAlgoEqualizationCycleFixedGrid || obj instanceof PEQAlgoASEInstantiation || obj instanceof PEQAlgoUpdateSSCParameters || obj instanceof PEQAlgoASEFaultMgmt ) )
                {
                    // Equalization cycle, ASE, SSC parameter and ASEFaultMgmt algorithms only
                    // complete the progress dialog and clear busy; their button and flag changes
                    // come through modelDisposed.
                    PEQUtils.completeProgressDialog ();
                    setBusy(false);
                }

                // Runs after every branch, including objects that match none of them; both the
                // equalization footer and the ASE instantiation tab get the formatted time.
                if ( getModelPowerEq().getRefreshTime() != null )
                {
                    getControlMainWindow().getControlEqualizationTab().getControlPowerEqTabFooter()
                            .getModelEqualizationTabFooter().setRefreshTime (
                            CommonDateFormat.refreshFormat(getModelPowerEq().getRefreshTime()) );

                    // Used by ASE Instantiation tab
                    getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().setRefreshTime (
                            CommonDateFormat.refreshFormat(getModelPowerEq().getRefreshTime()) );
                }
            }
        } );
    }

    @Override
    public void modelError ( final PEQModelI aModel,
            final Object obj )
    {
        PEQUtils.runFXTask ( new Runnable()
        {
            @Override
            public void run ()
            {
                // Anything other than a PEQModelError is ignored. For an error, the status shows
                // the error header, the bar resets, busy clears and a dialog shows the model's
                // heading and message.
                if ( obj != null && obj instanceof PEQModelError )
                {
                    final PEQModelError modelError = ( PEQModelError ) obj;

                    showStatus ( PEQUtils.getValueFromEqResource ( "power.eq.error.header.model.error" ) );

                    getProgressBar().setValue ( 0 );
                    setBusy(false);
                    PEQUtils.showDialogError ( modelError.getErrorHeading (), modelError.getErrorMessage () );
                }
            }
        } );
    }

	/**
	 * Update View components
	 * 
	 * @param operationType
	 * @param typeGridConf
	 */
	protected void updateViewComponents(PEQModelOperationStatus operationType,
			TypeGridConfiguration typeGridConf) {
		// Update Start/Stop button status when operation Start/Stop is performed

		if ((operationType.equals(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE))
					&& (typeGridConf.equals(TypeGridConfiguration.FIXED_GRID))) {
			// Maps an operation status to button and flag changes. The checks are independent ifs,
			// so one status could match several blocks. Starting a cycle clears busy and enables
			// Stop only for fixed grid; waiting for the NMCC state change enables Stop, and its
			// DONE status disables it again.
			setBusy(false);
			enableStopButton(true);
		}
		// Busy is cleared while waiting so the user can press Stop during the wait.
		if (operationType.equals(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE)) {
			setBusy(false);
			enableStopButton(true);
		}
		if (operationType
				.equals(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE)) {
			setBusy(false);
			enableStopButton(false);
		}
		

		// A finished or failed start re-enables Start, disables Stop and clears the cycle
		// sub-controller's start flag.
		if ((operationType.equals(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_ERROR))) {
				enableStopButton(false);
				enableStartButton(true);
				getControllerPEQCycle().setInProgressStartEq(false);
		}
		
		// Stopping sets busy, restarts the progress dialog and disables both Start and Stop until
		// the stop reports DONE or ERROR.
		if (operationType.equals(PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE)
				|| operationType.equals(PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE)) {
			setBusy(true);
			PEQUtils.restartProgressDialog();
			enableStopButton(false);
			enableStartButton(false);
		}
		
		// After the stop ends, busy clears, Start is enabled, Stop disabled and the stop flag
		// cleared.
		if ((operationType.equals(PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE_ERROR))) {
			setBusy(false);
			enableStopButton(false);
			enableStartButton(true);
			getControllerPEQCycle().setInProgressStopEq(false);
		}

		 /*Re-enable the Start button once Commit or Rollback operations are done*/
		if((operationType.equals(PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE_ERROR))){
				// Commit and rollback end by re-enabling Start and clearing their flag; Stop, busy
				// state and the other buttons are not touched here.
				enableStartButton(true);
				getControllerPEQCycle().setInProgressCommitEq(false);
		}
		
		if((operationType.equals(PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_ERROR))){
				enableStartButton(true);
				getControllerPEQCycle().setInProgressRollbackEq(false);
		}
		
		if((operationType.equals(PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_ERROR))){
				// After CHC/NMCC creation, the ASE tab's Apply button is enabled and the creation
				// flag cleared.
				enableApplyButton(true);
				getControllerAseOperations().setInProgressCreateChcNmcc(false);
		}
		
		// Clear the in-progress flags of the ASE operations once they are done
		if((operationType.equals(PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_ERROR))){
				
			// Only the flag changes here; the Apply button keeps its state.
			getControllerAseOperations().setInProgressAseCreation(false);
		}
		
		
		if((operationType.equals(PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_ERROR))){
				
			// ASEFaultMgmt operations only clear their own in-progress flag; no button changes are
			// made here.
			getControllerAseFaultMgmtOperations().setInProgressSwitchToTraffic(false);
		}
		
		if((operationType.equals(PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE_ERROR))){
				
			getControllerAseFaultMgmtOperations().setInProgressSwitchToASE(false);
		}
		
	
		if((operationType.equals(PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION_ERROR))){
				
			getControllerAseFaultMgmtOperations().setInProgressASEReOptimization(false);
		}
		
	}

	/**
	 * Enables disables the stop button
	 * 
	 * @param isEnable
	 */
	public void enableStopButton(final boolean isEnable) {
		// The footer change is deferred through PEQUtils.runFXTask; the Start, Rollback and Commit
		// toggles below follow the same pattern.
		PEQUtils.runFXTask(new Runnable() {
			@Override
			public void run() {
				getControlMainWindow().getControlEqualizationTab()
						.getControlPowerEqTabFooter().enableStopButton(isEnable);
			}
		});
	}

	/**
	 * Enables/Disables start button at Footer.
	 * @param isEnable
	 */
	public void enableStartButton(final boolean isEnable) {
		// Called from setButtonsDisabledProperty and several status branches, so the last queued
		// task decides Start's final state.
		PEQUtils.runFXTask(new Runnable() {
			@Override
			public void run() {
				getControlMainWindow().getControlEqualizationTab()
						.getControlPowerEqTabFooter()
						.enableStartButton(isEnable);
			}
		});
	}
	
	/**
	 * Enables/Disables Rollback button at Footer.
	 * @param isEnable
	 */
	public void enableRollbackButton(final boolean isEnable) {
		PEQUtils.runFXTask(new Runnable() {
			@Override
			public void run() {
				getControlMainWindow().getControlEqualizationTab()
						.getControlPowerEqTabFooter()
						.enableRollbackButton(isEnable);
			}
		});
	}
	
	/**
	 * Enables/Disables commit button at Footer.
	 * @param isEnable
	 */
	public void enableCommitButton(final boolean isEnable) {
		PEQUtils.runFXTask(new Runnable() {
			@Override
			public void run() {
				getControlMainWindow().getControlEqualizationTab()
						.getControlPowerEqTabFooter()
						.enableCommitButton(isEnable);
			}
		});
	}
				

	/**
	 * Creates from PEQDataWSSPortTopology a WSSTxPortTopology Row for a Table.
	 *
	 * @param wssPortTopology wssPortTopology
	 * @return wssTxRowEntry
	 */
	private WssTxTopologyTableRowEntry createTableRowWssTxTopology(PEQDataWSSPortTopology wssPortTopology) {
		// Returns null only for a null port. If reading the channel type throws, the error is
		// logged and the row is returned with only the port set.
		WssTxTopologyTableRowEntry wssTxRowEntry = null;
		try {
			if (wssPortTopology != null) {
				wssTxRowEntry = new WssTxTopologyTableRowEntry();
				wssTxRowEntry.setPort(wssPortTopology.getPort());
				wssTxRowEntry.setValue(wssPortTopology.getChannelType().toString());
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return wssTxRowEntry;
	}
	
	/**
	 * Creates Table Data to display Sdmon Power Details
	 *
	 * @param lim
	 * @return List of Sdmon Power details
	 */
	private List<SDMONTableRowEntry> createTableDataSdmonPower(PEQDataLIM lim) {
		// Builds one row per Tx SDMON entry and joins Rx power, Pfib and gain evolution on the
		// same frequency value; frequencies present only on the Rx side produce no row. For
		// example, a Tx entry at 195.1 with no Rx entry at 195.1 gives a row with empty Rx
		// columns.
		List<SDMONTableRowEntry> sdmonPowersData = new ArrayList<SDMONTableRowEntry>();

		for (Map.Entry<Double, PEQDataFacilitySDMON> sdmonTxEntry: lim.getSdmonTxPowers().entrySet() ) {
			// Each entry has its own try, so a failing entry, such as one with a null frequency at
			// toString, is logged and skipped while the others still become rows.
			try {
				SDMONTableRowEntry sdmonTableRow = new SDMONTableRowEntry();

				Double freq = sdmonTxEntry.getValue().getFreqSdmon();
				// The Rx, Pfib and gain maps are looked up with the value returned by
				// getFreqSdmon, not with the Tx map key.
				PEQDataFacilitySDMON sdmonRx = lim.getSdmonRxPowers().get(freq);
				Double powerNormTx = sdmonTxEntry.getValue().getPowerNormSdmon();
				Double powerDirectTx = sdmonTxEntry.getValue().getPowerDirectSdmon();
				Double powerNormRx = null;
				Double powerDirectRx = null;
				Double baselineSdmonRx = null;
				Double pfib = lim.getSdmonPfib().get(freq);
				Double gainEvol = lim.getSdmonGainEvol().get(freq);
				Double baselineSdmonTx = sdmonTxEntry.getValue().getBaselineSdmon();

				// The Rx baseline is filled only when an Rx entry exists for the frequency; the Tx
				// baseline comes from the Tx entry itself.
				if (sdmonRx != null){
					powerNormRx = sdmonRx.getPowerNormSdmon();
					powerDirectRx = sdmonRx.getPowerDirectSdmon();
					baselineSdmonRx = sdmonRx.getBaselineSdmon();
				}

				// Values are stored with Double.toString, unformatted, unlike the facility rows
				// that use the shared formatters.
				sdmonTableRow.setFreqSdmon(freq.toString());

				if(gainEvol != null){
					sdmonTableRow.setGainEvolSdmon(gainEvol.toString());
				}
				
				if (pfib != null){
					sdmonTableRow.setPfibSdmon(pfib.toString());
				}
				
				if (powerNormRx != null) { // rx
					sdmonTableRow.setPowerRxNormSdmon(powerNormRx.toString());
				}
				if (powerDirectRx != null) {
					sdmonTableRow.setPowerRxSdmon(powerDirectRx.toString());
				}
				
				if (powerNormTx != null) { // tx
					sdmonTableRow.setPowerTxNormSdmon(powerNormTx.toString());
				}
				if (powerDirectTx != null) {
					sdmonTableRow.setPowerTxSdmon(powerDirectTx.toString());
				}
				if (baselineSdmonTx != null) {
					sdmonTableRow.setBaselineSdmonTx(baselineSdmonTx.toString());
				}
				if (baselineSdmonRx != null) {
					sdmonTableRow.setBaselineSdmonRx(baselineSdmonRx.toString());
				}

				sdmonPowersData.add(sdmonTableRow);
			}
			catch (Exception e) {
				Context.logError(e);
			}
		}
 
		return sdmonPowersData;
	}
	
	/**
	 * Creates Table Data to display Chmon Power Details
	 *
	 * @param lim
	 * @return List of Chmon Power details
	 */
	private List<CHMONTableRowEntry> createTableDataChmonPower(PEQDataLIM lim) {
		// Same join as createTableDataSdmonPower, keyed by wavelength instead of frequency; CHMON
		// rows have no baseline columns.
		List<CHMONTableRowEntry> chmonPowersData = new ArrayList<CHMONTableRowEntry>();

		for (Map.Entry<Double, PEQDataFacilityCHMON> chmonTxEntry: lim.getChmonTxPowers().entrySet() ) {
			try {
				CHMONTableRowEntry chmonTableRow = new CHMONTableRowEntry();
				
				Double wavelength = chmonTxEntry.getValue().getWavelengthChmon();
				// A Tx wavelength with no Rx entry leaves both Rx power columns empty.
				PEQDataFacilityCHMON chmonRx = lim.getChmonRxPowers().get(wavelength);
				Double powerNormTx = chmonTxEntry.getValue().getPowerNormChmon();
				Double powerDirectTx = chmonTxEntry.getValue().getPowerDirectChmon();
				Double powerNormRx = null;
				Double powerDirectRx = null;
				Double pfib = lim.getChmonPfib().get(wavelength);
				Double gainEvol = lim.getChmonGainEvol().get(wavelength);

				if (chmonRx != null){
					powerNormRx = chmonRx.getPowerNormChmon();
					powerDirectRx = chmonRx.getPowerDirectChmon();
				}

				chmonTableRow.setWavelengthChmon(wavelength.toString());
				if(gainEvol != null){
					chmonTableRow.setGainEvolChmon(gainEvol.toString());
				}
				
				if (pfib != null){
					chmonTableRow.setPfibChmon(pfib.toString());
				}
				
				if (powerNormRx != null) { // rx
					chmonTableRow.setPowerRxNormChmon(powerNormRx.toString());
				}
				if (powerDirectRx != null) {
					chmonTableRow.setPowerRxChmon(powerDirectRx.toString());
				}
				
				if (powerNormTx != null) { // tx
					chmonTableRow.setPowerTxNormChmon(powerNormTx.toString());
				}
				if (powerDirectTx != null) {
					chmonTableRow.setPowerTxChmon(powerDirectTx.toString());
				}

				chmonPowersData.add(chmonTableRow);
			}
			catch (Exception e) {
				Context.logError(e);
			}
		}
 
		return chmonPowersData;
	}
	
	/**
     * Creates a flex grid table row to display CHC details
     *
     * @param chc
     * @return CHC table row
     */
	private CHCTableRowEntry createFlexTableRowCHC(PEQDataFacilityCHC chc){
		// Copies each non-null field into a text column through the shared formatters; a null
		// field leaves its column unset. Any exception, such as a CHC with no WSS, OTS or TID
		// link, is logged and the partly filled row is still returned.
		CHCTableRowEntry chcTableRow = new CHCTableRowEntry();
		try {
			
			Viking product = chc.getWssPowerEq().getOtsPowerEq().getTidPowerEq().getProduct();
			String aidCHC = product.isBayIDSupported() ?
			    product.appendBayId(chc.getAidCHC()) : chc.getAidCHC();
			chcTableRow.setAidCHC(aidCHC);
			
			if (chc.getChannelTypeCHC() != null){
				chcTableRow.setChannelTypeCHC(chc.getChannelTypeCHC().toString());
			}
			
			if (chc.getGainEvolNormCHC() != null){
				chcTableRow.setGainEvolutionCHC(FORMATTER_2_DP.format(chc.getGainEvolNormCHC()));
			}
			
			if (chc.getMaxFreqCHC() != null){
				chcTableRow.setMaxFreqCHC(FORMATTER_FREQ.format(chc.getMaxFreqCHC()));
			}
			
			if (chc.getMaxFreqDeadBandCHC() != null){
				chcTableRow.setMaxFreqDeadBandCHC(FORMATTER_2_DP.format(chc.getMaxFreqDeadBandCHC()));
			}
			
			if (chc.getMinFreqCHC() != null){
				chcTableRow.setMinFreqCHC(FORMATTER_FREQ.format(chc.getMinFreqCHC()));
			}
			
			if (chc.getMinFreqDeadBandCHC() != null){
				chcTableRow.setMinFreqDeadBandCHC(FORMATTER_2_DP.format(chc.getMinFreqDeadBandCHC()));
			}
			
			if (chc.getModeCHC() != null){
				chcTableRow.setModeCHC(chc.getModeCHC().toString());
			}
			
			// isOpaque returns an object here, so null means unknown and leaves the column unset.
			if (chc.isOpaque() != null){
				chcTableRow.setOpaqueCHC(chc.isOpaque().toString());
			}
			
			if (chc.getPfibNormCHC() != null){
				chcTableRow.setPfibCHC(FORMATTER_2_DP.format(chc.getPfibNormCHC()));
			}
			
			if (chc.getPowerRxNormCHC() != null){
				chcTableRow.setPowerRxCHC(FORMATTER_2_DP.format(chc.getPowerRxNormCHC()));
			}
			
			if (chc.getPowerTxNormCHC() != null){
				chcTableRow.setPowerTxCHC(FORMATTER_2_DP.format(chc.getPowerTxNormCHC()));
			}
			
			if (chc.getSwitchSelectorCHC() != null){
				chcTableRow.setSwitchSelectorCHC(chc.getSwitchSelectorCHC());
			}
			
			if (chc.getWidthInGHzCHC() != null){
				chcTableRow.setWidthInGHzCHC(FORMATTER_2_DP.format(chc.getWidthInGHzCHC()));
			}
			
		} catch (Exception e) {
			Context.logError(e);
		}
		return chcTableRow;
	}
	
	
	/**
     * Creates a fixed grid table row to display CHC details
     *
     * @param chc
     * @return CHC table row
     */
	private CHCFixedTableRowEntry createFixedTableRowCHC(PEQDataFacilityCHC chc){
		// Fixed grid variant: adds the wavelength column and formats the dead-band values with
		// FORMATTER_FREQ, where the flexible row uses FORMATTER_2_DP for them.
		CHCFixedTableRowEntry chcTableRow = new CHCFixedTableRowEntry();
		try {
			Viking product = chc.getWssPowerEq().getOtsPowerEq().getTidPowerEq().getProduct();
			String aidCHC = product.isBayIDSupported() ?
			    product.appendBayId(chc.getAidCHC()) : chc.getAidCHC();
			chcTableRow.setAidCHC(aidCHC);
			
			if (chc.getChannelTypeCHC() != null){
				chcTableRow.setChannelTypeCHC(chc.getChannelTypeCHC().toString());
			}
			
			if (chc.getWavelengthCHC() != null){
				chcTableRow.setWavelengthCHC(FORMATTER_2_DP.format(chc.getWavelengthCHC()));
			}
			
			if (chc.getGainEvolNormCHC() != null){
				chcTableRow.setGainEvolutionCHC(FORMATTER_2_DP.format(chc.getGainEvolNormCHC()));
			}
			
			if (chc.getModeCHC() != null){
				chcTableRow.setModeCHC(chc.getModeCHC().toString());
			}
			
			if (chc.isOpaque() != null){
				chcTableRow.setOpaqueCHC(chc.isOpaque().toString());
			}
			
			if (chc.getPfibNormCHC() != null){
				chcTableRow.setPfibCHC(FORMATTER_2_DP.format(chc.getPfibNormCHC()));
			}
			
			if (chc.getPowerRxNormCHC() != null){
				chcTableRow.setPowerRxCHC(FORMATTER_2_DP.format(chc.getPowerRxNormCHC()));
			}
			
			if (chc.getPowerTxNormCHC() != null){
				chcTableRow.setPowerTxCHC(FORMATTER_2_DP.format(chc.getPowerTxNormCHC()));
			}
			
			if (chc.getSwitchSelectorCHC() != null){
				chcTableRow.setSwitchSelectorCHC(chc.getSwitchSelectorCHC());
			}
			
			if (chc.getMinFreqCHC() != null){
				chcTableRow.setMinFreqCHC(FORMATTER_FREQ.format(chc.getMinFreqCHC()));
			}
			
			if (chc.getMaxFreqCHC() != null){
				chcTableRow.setMaxFreqCHC(FORMATTER_FREQ.format(chc.getMaxFreqCHC()));
			}
			
			if(chc.getMinFreqDeadBandCHC() != null){
				chcTableRow.setMinDeadBandFreqCHC(FORMATTER_FREQ.format(chc.getMinFreqDeadBandCHC()));
			}

			if(chc.getMaxFreqDeadBandCHC() != null){
				chcTableRow.setMaxDeadBandFreqCHC(FORMATTER_FREQ.format(chc.getMaxFreqDeadBandCHC()));
			}
			
			if (chc.getWidthInGHzCHC() != null){
				chcTableRow.setWidthInGHzCHC(FORMATTER_2_DP.format(chc.getWidthInGHzCHC()));
			}

		} catch (Exception e) {
			Context.logError(e);
		}
		return chcTableRow;
	}

	// Equalization tab
	
	// NMCC Table management
	
	/**
	 * Method creates the Flex table row, to update a row.
	 * @param nmcc
	 * @return NMCCTableRowEntry nmccTableRow
	 */
	private NMCCTableRowEntry createFlexTableRowNMCC(PEQDataFacilityNMCC nmcc)
		{
		// The row is built around the facility object itself, and the check box mirrors the
		// facility's selection flag.
		NMCCTableRowEntry nmccTableRow = new NMCCTableRowEntry(nmcc);
		try
			{
			Viking product = nmcc.getWssPowerEq().getOtsPowerEq().getTidPowerEq().getProduct();
			// nmcc aid
			String aidNMCC = product.isBayIDSupported()?product.appendBayId(nmcc.getAidNMCC()) : nmcc.getAidNMCC();
			nmccTableRow.setAidNMCC(aidNMCC);
			
			nmccTableRow.setCheckBoxSelection(nmcc.getIsSelected());
			
			if(nmcc.getMinFreqNMCC() != null)
				nmccTableRow.setMinFreqNMCC(FORMATTER_FREQ.format(nmcc.getMinFreqNMCC()));
			
			if(nmcc.getMaxFreqNMCC() != null)
				nmccTableRow.setMaxFreqNMCC(FORMATTER_FREQ.format(nmcc.getMaxFreqNMCC()));
			
			if(nmcc.getCentralFreqNMCC() != null)
				nmccTableRow.setCentralFreqNMCC(FORMATTER_FREQ.format(nmcc.getCentralFreqNMCC()));
			
			if(nmcc.getChannelTypeNMCC() != null)
				nmccTableRow.setChannelTypeNMCC(nmcc.getChannelTypeNMCC().toString());
			
			if(nmcc.getControlSscNMCC() != null)
				{
				// The controlling SSC AID follows the same bay-ID rule as the NMCC AID, so it
				// matches the AIDs shown in the SSC table.
				String aidSSC = product.isBayIDSupported()?product.appendBayId(nmcc.getControlSscNMCC()) : nmcc.getControlSscNMCC();
				nmccTableRow.setControlSscNMCC(aidSSC);
				}
			
			if(nmcc.getEstimatedPowerNMCC() != null)
				nmccTableRow.setEstimatedPowerNMCC(FORMATTER_2_DP.format(nmcc.getEstimatedPowerNMCC()));
			
			if(nmcc.getGainEvolNormNMCC() != null)
				nmccTableRow.setGainEvolutionNMCC(FORMATTER_2_DP.format(nmcc.getGainEvolNormNMCC()));
			
			if(nmcc.getPfibNormNMCC() != null)
				nmccTableRow.setPfibNMCC(FORMATTER_2_DP.format(nmcc.getPfibNormNMCC()));
			
			if(nmcc.getPowerRxNormNMCC() != null)
				nmccTableRow.setPowerRxNMCC(FORMATTER_2_DP.format(nmcc.getPowerRxNormNMCC()));
			
			if(nmcc.getPowerTxNormNMCC() != null)
				{
				nmccTableRow.setPowerTxNMCC(FORMATTER_2_DP.format(nmcc.getPowerTxNormNMCC()));
				}
			
			if(nmcc.getReferenceBwNMCC() != null)
				{
				// The reference bandwidth is passed through without formatting.
				nmccTableRow.setReferenceBwNMCC(nmcc.getReferenceBwNMCC());
				}
			
			if(nmcc.getTargetLossNMCC() != null)
				{
				nmccTableRow.setTargetLossNMCC(FORMATTER_2_DP.format(nmcc.getTargetLossNMCC()));
				}
			
			if(nmcc.getTargetPowerNMCC() != null)
				{
				nmccTableRow.setTargetPowerNMCC(FORMATTER_2_DP.format(nmcc.getTargetPowerNMCC()));
				}
			
			if(nmcc.getWidthInGHzNMCC() != null)
				{
				nmccTableRow.setWidthInGHzNMCC(FORMATTER_2_DP.format(nmcc.getWidthInGHzNMCC()));
				}
			
			if(nmcc.getPfibDeltaNMCC() != null)
				{
				nmccTableRow.setPfibDeltaNMCC(FORMATTER_2_DP.format(nmcc.getPfibDeltaNMCC()));
				}
			
			}
		catch (Exception e) 
			{
			Context.logError(e);
			}
		return nmccTableRow;
		}
	
	/**
	 * Method creates the Fixed table row, to update a row.
	 * @param nmcc
	 * @return NMCCFixedTableRowEntry nmccTableRow
	 */
	private NMCCFixedTableRowEntry createFixedTableRowNMCC(PEQDataFacilityNMCC nmcc)
	{
	// Fixed grid variant: no check box or controlling SSC column, but it adds a wavelength column.
	NMCCFixedTableRowEntry nmccTableRow = new NMCCFixedTableRowEntry();
	try
		{
		Viking product = nmcc.getWssPowerEq().getOtsPowerEq().getTidPowerEq().getProduct();
		// nmcc aid
		String aidNMCC = product.isBayIDSupported()?product.appendBayId(nmcc.getAidNMCC()) : nmcc.getAidNMCC();
		nmccTableRow.setAidNMCC(aidNMCC);
		
		if(nmcc.getMinFreqNMCC() != null)
			nmccTableRow.setMinFreqNMCC(FORMATTER_FREQ.format(nmcc.getMinFreqNMCC()));
		
		if(nmcc.getMaxFreqNMCC() != null)
			nmccTableRow.setMaxFreqNMCC(FORMATTER_FREQ.format(nmcc.getMaxFreqNMCC()));
		
		if(nmcc.getCentralFreqNMCC() != null)
			nmccTableRow.setCentralFreqNMCC(FORMATTER_FREQ.format(nmcc.getCentralFreqNMCC()));
		
		if(nmcc.getChannelTypeNMCC() != null)
			nmccTableRow.setChannelTypeNMCC(nmcc.getChannelTypeNMCC().toString());
		
		if(nmcc.getEstimatedPowerNMCC() != null)
			nmccTableRow.setEstimatedPowerNMCC(FORMATTER_2_DP.format(nmcc.getEstimatedPowerNMCC()));
		
		if(nmcc.getGainEvolNormNMCC() != null)
			nmccTableRow.setGainEvolutionNMCC(FORMATTER_2_DP.format(nmcc.getGainEvolNormNMCC()));
		
		if(nmcc.getPfibNormNMCC() != null)
			nmccTableRow.setPfibNMCC(FORMATTER_2_DP.format(nmcc.getPfibNormNMCC()));
		
		if(nmcc.getPowerRxNormNMCC() != null)
			nmccTableRow.setPowerRxNMCC(FORMATTER_2_DP.format(nmcc.getPowerRxNormNMCC()));
		
		if(nmcc.getPowerTxNormNMCC() != null)
			{
			nmccTableRow.setPowerTxNMCC(FORMATTER_2_DP.format(nmcc.getPowerTxNormNMCC()));
			}
		
		if(nmcc.getReferenceBwNMCC() != null)
			{
			nmccTableRow.setReferenceBwNMCC(nmcc.getReferenceBwNMCC());
			}
		
		if(nmcc.getTargetLossNMCC() != null)
			{
			nmccTableRow.setTargetLossNMCC(FORMATTER_2_DP.format(nmcc.getTargetLossNMCC()));
			}
		
		if(nmcc.getTargetPowerNMCC() != null)
			{
			nmccTableRow.setTargetPowerNMCC(FORMATTER_2_DP.format(nmcc.getTargetPowerNMCC()));
			}
		
		if(nmcc.getWidthInGHzNMCC() != null)
			{
			nmccTableRow.setWidthInGHzNMCC(FORMATTER_2_DP.format(nmcc.getWidthInGHzNMCC()));
			}
		
		if(nmcc.getWavelengthNMCC()!= null)
			{
			nmccTableRow.setWavelengthNMCC(FORMATTER_2_DP.format(nmcc.getWavelengthNMCC()));
			}
		
		if(nmcc.getPfibDeltaNMCC() != null)
			{
			nmccTableRow.setPfibDeltaNMCC(FORMATTER_2_DP.format(nmcc.getPfibDeltaNMCC()));
			}
		}
	catch (Exception e) 
		{
		Context.logError(e);
		}
	return nmccTableRow;
	}
	
	// SSC Table Management
	
	/**
	 * Method creates the SSC table row, to update a row.
	 * @param ssc
	 * @return SSCTableRowEntry sscTableRow
	 */
	private SSCTableRowEntry createTableRowSSC(PEQDataFacilitySSC ssc)
		{
		// Same null-tolerant copy for SSCs: frequency bounds use FORMATTER_FREQ, powers and
		// attenuation FORMATTER_2_DP, and the reference bandwidth is stored through toString.
		SSCTableRowEntry sscTableRow = new SSCTableRowEntry();
		try
			{
			Viking product = ssc.getWssPowerEq().getOtsPowerEq().getTidPowerEq().getProduct();
			// ssc aid
			String aidSSC = product.isBayIDSupported()?product.appendBayId(ssc.getAidSSC()) : ssc.getAidSSC();
			sscTableRow.setAidSSC(aidSSC);
			if(ssc.getActualAttenuationSSC() != null)
				sscTableRow.setActualAttenuationSSC(FORMATTER_2_DP.format(ssc.getActualAttenuationSSC()));
			
			if(ssc.getBiasSSC() != null)
				sscTableRow.setBiasSSC(FORMATTER_2_DP.format(ssc.getBiasSSC()));
			
			if(ssc.getChannelTypeSSC() != null)
				sscTableRow.setChannelTypeSSC(ssc.getChannelTypeSSC().toString());
			
			if(ssc.getGainEvolNormSSC() != null)
				sscTableRow.setGainEvolutionSSC(FORMATTER_2_DP.format(ssc.getGainEvolNormSSC()));
			
			if(ssc.getMaxFreqSSC() != null)
				sscTableRow.setMaxFreqSSC(FORMATTER_FREQ.format(ssc.getMaxFreqSSC()));
			
			if(ssc.getMinFreqSSC() != null)
				sscTableRow.setMinFreqSSC(FORMATTER_FREQ.format(ssc.getMinFreqSSC()));
			
			if(ssc.getPfibNormSSC() != null)
				sscTableRow.setPfibSSC(FORMATTER_2_DP.format(ssc.getPfibNormSSC()));
			
			if(ssc.getPowerRxNormSSC() != null)
				sscTableRow.setPowerRxSSC(FORMATTER_2_DP.format(ssc.getPowerRxNormSSC()));
			
			if(ssc.getPowerTxNormSSC() != null)
				sscTableRow.setPowerTxSSC(FORMATTER_2_DP.format(ssc.getPowerTxNormSSC()));
			
			if(ssc.getBaseTargetPowerSSC() != null) {
				sscTableRow.setBaseTargetPowerSSC(FORMATTER_2_DP.format(ssc.getBaseTargetPowerSSC()));
			}
			if(ssc.getReferenceBwSSC() != null) {
				sscTableRow.setReferenceBwSSC(ssc.getReferenceBwSSC().toString());
			}
			} 
		catch (Exception e) 
			{
			Context.logError(e);
			}
		return sscTableRow;
		}
	
	private SSCFixedTableRowEntry createFixedTableRowSSC(PEQDataFacilitySSC ssc)
	{
		// Same columns and formatting as createTableRowSSC, written into the fixed table row type.
		SSCFixedTableRowEntry sscFixedTableRow = new SSCFixedTableRowEntry();
	try
		{
		Viking product = ssc.getWssPowerEq().getOtsPowerEq().getTidPowerEq().getProduct();
		// ssc aid
		String aidSSC = product.isBayIDSupported()?product.appendBayId(ssc.getAidSSC()) : ssc.getAidSSC();
		sscFixedTableRow.setAidSSC(aidSSC);
		
		if(ssc.getActualAttenuationSSC() != null)
			sscFixedTableRow.setActualAttenuationSSC(FORMATTER_2_DP.format(ssc.getActualAttenuationSSC()));
		
		if(ssc.getBiasSSC() != null)
			sscFixedTableRow.setBiasSSC(FORMATTER_2_DP.format(ssc.getBiasSSC()));
		
		if(ssc.getChannelTypeSSC() != null)
			sscFixedTableRow.setChannelTypeSSC(ssc.getChannelTypeSSC().toString());
		
		if(ssc.getGainEvolNormSSC() != null)
			sscFixedTableRow.setGainEvolutionSSC(FORMATTER_2_DP.format(ssc.getGainEvolNormSSC()));
		
		if(ssc.getMaxFreqSSC() != null)
			sscFixedTableRow.setMaxFreqSSC(FORMATTER_FREQ.format(ssc.getMaxFreqSSC()));
		
		if(ssc.getMinFreqSSC() != null)
			sscFixedTableRow.setMinFreqSSC(FORMATTER_FREQ.format(ssc.getMinFreqSSC()));
		
		if(ssc.getPfibNormSSC() != null)
			sscFixedTableRow.setPfibSSC(FORMATTER_2_DP.format(ssc.getPfibNormSSC()));
		
		if(ssc.getPowerRxNormSSC() != null)
			sscFixedTableRow.setPowerRxSSC(FORMATTER_2_DP.format(ssc.getPowerRxNormSSC()));
		
		if(ssc.getPowerTxNormSSC() != null)
			sscFixedTableRow.setPowerTxSSC(FORMATTER_2_DP.format(ssc.getPowerTxNormSSC()));
		
		if(ssc.getBaseTargetPowerSSC() != null) {
			sscFixedTableRow.setBaseTargetPowerSSC(FORMATTER_2_DP.format(ssc.getBaseTargetPowerSSC()));
		}
		if(ssc.getReferenceBwSSC() != null) {
			sscFixedTableRow.setReferenceBwSSC(ssc.getReferenceBwSSC().toString());
		}
		
		} 
	catch (Exception e) 
		{
		Context.logError(e);
		}
	return sscFixedTableRow;
	}
	

	/**
	 * This method populates the WSS transmit topology table section based
	 * on the selected line.
	 */
	public void populateTopologyWssTx()
		{
		// Rebuilds the WSS Tx port table for the selected Tx line. With no Tx line the table keeps
		// its old rows; with a line but no port map it is left empty.
		String selectedTransmitLine = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
		if(selectedTransmitLine != null)
			{
			Map<String, PEQDataWSSPortTopology> wssPortTopologyMap = this.getModelPowerEq().getDataRepository().getWssPortTopologyForLine(selectedTransmitLine);
			// Cleaning comes before the port lookup result is checked, so a line without ports
			// empties the table.
			this.getControlMainWindow().getControlTopologyDetails().getControlWssTopology().getModelWssTxTopologyDetails().clean();
			if(wssPortTopologyMap != null)
				{
				List<WssTxTopologyTableRowEntry> tableDataWssTx = new ArrayList<WssTxTopologyTableRowEntry>();
				for(Map.Entry<String, PEQDataWSSPortTopology> wssPortEntrySet : wssPortTopologyMap.entrySet())
					{
					WssTxTopologyTableRowEntry tableRowWssTx = createTableRowWssTxTopology(wssPortEntrySet.getValue());
					// A null row occurs only for a null map value; such entries are skipped.
					if(tableRowWssTx != null)
						{
						tableDataWssTx.add(tableRowWssTx);
						}
					}
				this.getControlMainWindow().getControlTopologyDetails().getControlWssTopology().getModelWssTxTopologyDetails().getWssTxTopologyDetailsTableData().addAll(tableDataWssTx);
				}
			}
		}

	/**
	 * This method populates the transmit topology table section based
	 * on the selected line.
	 */
	public void populateTopologyTransmit() 
		{
		// Get the selected line
		String selectedTransmitLine = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
		// The table is cleared only when a Tx line is selected, then filled with rows built from
		// that line's OTS.
		if(selectedTransmitLine != null)
			{
			this.getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().clean();
			// Get the OTS associated with the line.
			PEQDataOTS ots = this.getModelPowerEq().getDataRepository().getOTSForLine(selectedTransmitLine);
			if(ots != null)
				{
				List<TransmitTopologyTableRowEntry> tableDataTransmitDetails = createTableDataTransmitDetails(ots, selectedTransmitLine);
				this.getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().getTransmitTopologyDetailsTableData().addAll(tableDataTransmitDetails);
				}
			}
		}
	
		/**
		 * This method creates a set of row on the transmit topology details table,
		 * based on the OTS provided as argument.
		 * @param ots
		 * @param selectedTransmitLine 
		 */
		private List<TransmitTopologyTableRowEntry> createTableDataTransmitDetails(PEQDataOTS ots, String selectedTransmitLine)
			{
			// Produces rows in a fixed order: OTS, Grid Configuration, WSSOPM, LIM, ISS, NMCC
			// Total Pfib, ADJPeer Aid, ADJLine Aid, OSID. An OTS without a WSS produces no rows.
			// Empty AIDs are skipped, but the Pfib row is always present and shows "-" when there
			// is no total.
			List<TransmitTopologyTableRowEntry> tableDataTransmitDetail = new ArrayList<TransmitTopologyTableRowEntry>();
			try
				{
				if(ots != null && ots.getWssPowerEq() != null)
					{
					// get grid type
					String gridType = ots.getGridType().toString();
					
					// Get the different equipment AID.
					String otsAid = ots.getOtsAid();
					// Compute Bay ID for events
					otsAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(otsAid) : otsAid;
					// AIDs in the topology tables use appendBayIdForEvents, not the appendBayId
					// used in the equalization and ASE tables.
					String wssAid = ots.getEquipmentAidWSS();
					// Compute Bay ID for events
					wssAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(wssAid) : wssAid;
					String limAid = ots.getEquipmentAidLIM();
					// Compute Bay ID for events
					limAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(limAid) : limAid;
					String issAid = ots.getEquipmentAidISS();
					// Compute Bay ID for events
					issAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(issAid) : issAid;
					String otsOsid = ots.getOsid();
					// get peer and line facility of the OTS
					PEQDataFacilityADJLine adjLine = getLineObject(ots);
					// The ADJ line comes from the OTS equipment, while the peer is the one whose
					// out far-end address equals the selected line.
					PEQDataFacilityADJPeer adjPeer = getPeerObject(ots, selectedTransmitLine);
					String adjLineAid = null;
					String adjPeerAid = null;
					if(adjLine != null) 
						{
						// Compute Bay ID for events
						adjLineAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(adjLine.getAidAdjLine()) : adjLine.getAidAdjLine();
						}
					if(adjPeer != null)
						{
						// Compute Bay ID for events
						adjPeerAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(adjPeer.getAidAdjPeer()) : adjPeer.getAidAdjPeer();
						}
					// get Total Pfib NMCC.
					Double totalPfibNMCC = ots.getWssPowerEq().getTotalPfibNMCCinDBm();
					
					// Empty AIDs are skipped with equals("") on the text itself, without trimming.
					if(otsAid != null && otsAid.equals("") == false)
						{
						// OTS information
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						tableRowTopology.setComponent("OTS");
						tableRowTopology.setValue(otsAid);
						
						tableDataTransmitDetail.add(tableRowTopology);
						}
					
					if(gridType != null)
						{
						// Grid configuration information
						TransmitTopologyTableRowEntry tableRowTopologyGridConfig = new TransmitTopologyTableRowEntry();
						tableRowTopologyGridConfig.setComponent("Grid Configuration");
						// The grid text is read again from the OTS rather than from the gridType
						// variable, with the same result.
						tableRowTopologyGridConfig.setValue(ots.getGridType().toString());
						
						tableDataTransmitDetail.add(tableRowTopologyGridConfig);
						}
					
					if(wssAid != null && wssAid.equals("") == false)
						{
						// WSS information
						TransmitTopologyTableRowEntry tableRowTopologyWSS = new TransmitTopologyTableRowEntry();
						tableRowTopologyWSS.setComponent("WSSOPM");
						tableRowTopologyWSS.setValue(wssAid);
						
						tableDataTransmitDetail.add(tableRowTopologyWSS);
						}
					
					// LIM information
					if(limAid != null && limAid.equals("") == false)
						{
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						tableRowTopology.setComponent("LIM");
						tableRowTopology.setValue(limAid);
						
						tableDataTransmitDetail.add(tableRowTopology);
						}
					
					// ISS information
					if(issAid != null && issAid.equals("") == false)
						{
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						tableRowTopology.setComponent("ISS");
						tableRowTopology.setValue(issAid);
						
						tableDataTransmitDetail.add(tableRowTopology);
						}
					
					// NMCC information
					if(totalPfibNMCC == null)
						{
						// No Total Pfib NMCC available
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						// A placeholder row keeps "NMCC Total Pfib" present so that
						// modelRefreshed's updateTableRow has a row to update.
						tableRowTopology.setComponent("NMCC Total Pfib");
						tableRowTopology.setValue("-");
						
						tableDataTransmitDetail.add(tableRowTopology);
						}
					else
						{
						// Total Pfib NMCC information
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						tableRowTopology.setComponent("NMCC Total Pfib");
						tableRowTopology.setValue(totalPfibNMCC.toString());
						
						tableDataTransmitDetail.add(tableRowTopology); 
						}
					
					
					// Peer and line rows are added only when their AID text is non-empty after the
					// bay-ID rule is applied.
					if(adjPeerAid != null && adjPeerAid.equals("") == false)
						{
						// Aid peer information
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						tableRowTopology.setComponent("ADJPeer Aid");
						tableRowTopology.setValue(adjPeerAid);
						
						tableDataTransmitDetail.add(tableRowTopology);
						}
					
					if(adjLineAid != null && adjLineAid.equals("") == false)
						{
						// Aid line information
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						tableRowTopology.setComponent("ADJLine Aid");
						tableRowTopology.setValue(adjLineAid);
						tableDataTransmitDetail.add(tableRowTopology);
						}
					if(otsOsid != null && otsOsid.equals("") == false)
						{
						// Add the OSID to the table.
						TransmitTopologyTableRowEntry tableRowTopology = new TransmitTopologyTableRowEntry();
						tableRowTopology.setComponent("OSID");
						tableRowTopology.setValue(otsOsid);
						tableDataTransmitDetail.add(tableRowTopology);
						}
					
					}
				
				}
			catch (Exception e) 
				{
				Context.logError(e);
				}
			return tableDataTransmitDetail;
			}

	/**
	 * Fills the receive topology details table for the selected receive line.
	 */
	public void populateTopologyReceive() {
		// Unlike the transmit variant, the receive table is cleared even when no Rx line is
		// selected.
		String selectedReceiveLine = this.getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();

		getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology().getModelReceiveTopologyDetails().clean();

		if (selectedReceiveLine != null) {
			PEQDataOTS ots = this.getModelPowerEq().getDataRepository().getOTSForLine(selectedReceiveLine);

			if (ots != null) {
				List<ReceiveTopologyTableRowEntry> tableDataReceiveDetails = this.createTableDataReceiveDetails(ots, selectedReceiveLine);

				this.getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology().getModelReceiveTopologyDetails().getReceieveTopologyDetailsTableData().addAll(tableDataReceiveDetails);
			}
		}
	}

	private List<ReceiveTopologyTableRowEntry> createTableDataReceiveDetails(PEQDataOTS ots, String selectedReceiveLine) {
		// The receive rows differ from the transmit rows: there is no NMCC Total Pfib row, ADJLine
		// Aid comes before ADJPeer Aid, and the OTS needs no WSS. If the OTS has no grid type,
		// toString throws before any row is added and an empty list is returned.
		List<ReceiveTopologyTableRowEntry> tableDataReceiveDetail = new ArrayList<ReceiveTopologyTableRowEntry>();

		try {
			if (ots != null) {
				String gridType = ots.getGridType().toString();

				String otsAid = ots.getOtsAid();
				otsAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(otsAid) : otsAid;

				String wssAid = ots.getEquipmentAidWSS();
				wssAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(wssAid) : wssAid;

				String limAid = ots.getEquipmentAidLIM();
				limAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(limAid) : limAid;

				String issAid = ots.getEquipmentAidISS();
				issAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(issAid) : issAid;

				String otsOsid = ots.getOsid();

				PEQDataFacilityADJLine adjLine = this.getLineObject(ots);

				// The peer is matched against the receive line's address, so the transmit and
				// receive tables can show different peers for the same OTS.
				PEQDataFacilityADJPeer adjPeer = this.getPeerObject(ots,selectedReceiveLine);

				String adjLineAid = null;
				String adjPeerAid = null;

				if (adjLine != null) {
					adjLineAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(adjLine.getAidAdjLine()) : adjLine.getAidAdjLine();
				}

				if (adjPeer != null) {
					adjPeerAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(adjPeer.getAidAdjPeer()) : adjPeer.getAidAdjPeer();
				}

				if (otsAid != null && !otsAid.equals("")) {
					// Table row entry for OTS
					ReceiveTopologyTableRowEntry tableRowTopology = new ReceiveTopologyTableRowEntry();
					tableRowTopology.setComponent("OTS");
					tableRowTopology.setValue(otsAid);
					tableDataReceiveDetail.add(tableRowTopology);
				}

				if (gridType != null) {
					// Table row entry for the grid configuration
					ReceiveTopologyTableRowEntry tableRowTopologyGridConfig = new ReceiveTopologyTableRowEntry();
					tableRowTopologyGridConfig.setComponent("Grid Configuration");
					tableRowTopologyGridConfig.setValue(gridType);
					tableDataReceiveDetail.add(tableRowTopologyGridConfig);
				}

				if (wssAid != null && !wssAid.equals("")) {
					// Table row entry for WSS
					ReceiveTopologyTableRowEntry tableRowTopologyWSS = new ReceiveTopologyTableRowEntry();
					tableRowTopologyWSS.setComponent("WSSOPM");
					tableRowTopologyWSS.setValue(wssAid);
					tableDataReceiveDetail.add(tableRowTopologyWSS);
				}

				if (limAid != null && !limAid.equals("")) {
					// Table row entry for LIM
					ReceiveTopologyTableRowEntry tableRowTopology = new ReceiveTopologyTableRowEntry();
					tableRowTopology.setComponent("LIM");
					tableRowTopology.setValue(limAid);
					tableDataReceiveDetail.add(tableRowTopology);
				}

				if (issAid != null && !issAid.equals("")) {
					// Table row entry for ISS
					ReceiveTopologyTableRowEntry tableRowTopology = new ReceiveTopologyTableRowEntry();
					tableRowTopology.setComponent("ISS");
					tableRowTopology.setValue(issAid);
					tableDataReceiveDetail.add(tableRowTopology);
				}

				if (adjLineAid != null && !adjLineAid.equals("")) {
					// Table row entry for ADJ line
					ReceiveTopologyTableRowEntry tableRowTopology = new ReceiveTopologyTableRowEntry();
					tableRowTopology.setComponent("ADJLine Aid");
					tableRowTopology.setValue(adjLineAid);
					tableDataReceiveDetail.add(tableRowTopology);
				}

				if (adjPeerAid != null && !adjPeerAid.equals("")) {
					// Table row entry for ADJ peer
					ReceiveTopologyTableRowEntry tableRowTopology = new ReceiveTopologyTableRowEntry();
					tableRowTopology.setComponent("ADJPeer Aid");
					tableRowTopology.setValue(adjPeerAid);
					tableDataReceiveDetail.add(tableRowTopology);
				}

				if (otsOsid != null && !otsOsid.equals("")) {
					// Table row entry for OSID
					ReceiveTopologyTableRowEntry tableRowTopology = new ReceiveTopologyTableRowEntry();
					tableRowTopology.setComponent("OSID");
					tableRowTopology.setValue(otsOsid);
					tableDataReceiveDetail.add(tableRowTopology);
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}

		return tableDataReceiveDetail;
	}

	/**
	 * LIM peers are searched before ISS peers, and the first whose out far-end address equals line
	 * is returned; a null line throws on equals.
	 */
	private PEQDataFacilityADJPeer getPeerObject(PEQDataOTS ots, String line) {
		// Look through the LIM's ADJ peer facilities.
		if (ots.getLimPowerEq() != null) {
			for (PEQDataFacilityADJPeer peerAdj : ots.getLimPowerEq().getAdjPeerPowerEq()) {
				if (line.equals(peerAdj.getLineOutProvFarEndAddr())) {
					return peerAdj;
				}
			}
		}

		// Look through the ISS's ADJ peer facilities.
		if (ots.getIssPowerEq() != null) {
			for (PEQDataFacilityADJPeer peerAdj : ots.getIssPowerEq().getAdjPeerPowerEq()) {
				if (line.equals(peerAdj.getLineOutProvFarEndAddr())) {
					return peerAdj;
				}
			}
		}

		return null;
	}

	/**
	 * The ISS's ADJ line is preferred over the LIM's; an ISS without an ADJ line returns null
	 * without looking at the LIM.
	 */
	private PEQDataFacilityADJLine getLineObject(PEQDataOTS ots) {
		// Get the ISS's ADJ line facility.
		if (ots.getIssPowerEq() != null) {
			return ots.getIssPowerEq().getAdjLinePowerEq();
		}

		// Get the LIM's ADJ line facility.
		if (ots.getLimPowerEq() != null) {
			return ots.getLimPowerEq().getAdjLinePowerEq();
		}

		return null;
	}

	/**
	 * Computes the spectrum powers for the selected transmit and receive lines.
	 */
	public void computeSpectrumPowers() {
		// Prepares the bar (0 to PROGRESS_BAR_MAX_VALUE), sets busy, caches the context and has
		// the cycle sub-controller set the bulk provisioned powers before the model computes. The
		// tables are filled later, when modelRefreshed receives a compute-powers algorithm object.
		// An exception is logged and leaves the application busy.
		try {
			showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.computing.powers"));

			this.getProgressBar().setMinimum(0);
			this.getProgressBar().setMaximum(PROGRESS_BAR_MAX_VALUE);
			this.getProgressBar().setValue(0);

			setBusy(true);

			// The context is cached before the lines are read, so gridTypeSelected and the cached
			// lines match what is sent to the model.
			this.setSelectedContext();

			String txLine = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String rxLine = this.getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();

			// The TOP text fields are passed as typed, without any parsing here.
			String topTx = this.getControlMainWindow().getControlProvisionPowerLevel().getTextFieldTopTx().getText();
			String topRx = this.getControlMainWindow().getControlProvisionPowerLevel().getTextFieldTopRx().getText();

			// Bulk provisioned powers are set before the model call, which reads them during the
			// computation.
			this.getControllerPEQCycle().setBulkProvisionedPowers();

			this.getModelPowerEq().computeSpectrumPowers(txLine, rxLine, topTx, topRx);
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Refreshes the equalization tab.
	 */
	public void refreshEqualizationTab() {
		// Compute spectrum powers in refresh mode.
		this.computeSpectrumPowers();
	}

	/**
	 * Show status in the status bar.
	 * @param status the status text; ignored when null or blank
	 */
	public void showStatus(String status) {
		// Null or blank text is ignored, and errors from the frame are logged rather than thrown.
		try {
			if (status != null && !status.trim().equals("")) {
				this.getApplicationPowerEq().getFrame().showStatus(status);
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}

	/**
	 * Get progress bar.
	 * @return the application's progress bar, or null if it cannot be obtained
	 */
	public JProgressBar getProgressBar() {
		// Min and max are reset on every call, so callers can set values from 0 to
		// PROGRESS_BAR_MAX_VALUE without configuring the bar; if the bar cannot be obtained, the
		// error is logged and null returned.
		try	{
			JProgressBar jProgressBar = this.getApplicationPowerEq().getToolFrameInfo().getProgressBar();
			jProgressBar.setMinimum(0);
			jProgressBar.setMaximum(PROGRESS_BAR_MAX_VALUE);

			return jProgressBar;
		} catch (Exception e) {
			Context.logError(e);
			return null;
		}
	}

	/**
	 * Sets the whole application busy or not busy on the AWT event thread.
     * <br>
     * @param busy - not busy or busy
     */
    public void setBusy(final boolean busy)
    {
      // Queued through PEQUtils.runAwtEventTask, and exceptions from the frame are logged inside
      // the task, so setBusy never throws to its caller.
      PEQUtils.runAwtEventTask(new Runnable()
      {
    	 @Override
    	 public void run()
    	 {
    		 try
    		 {
    			 //set Application busy
    			 getApplicationPowerEq().getFrame().setBusyAll(busy);
    		 }
    		 catch (Exception ex)
    		 {
    			 Context.logError(ex);
    		 }
    	 }
      });
    }

    /**
     * Opens the file before building the content, so a bad path is reported before any model work.
     * Each returned string is written as is, with no separator added. The finally block clears
     * busy and flushes and closes the writer on every path.
     */
    public void exportSSCParameters(String filePath) {

    	FileWriter writer = null;

    	if (filePath != null) {

    		try {
				// FileWriter creates or truncates the file, so an existing file at this path loses
				// its contents even if building the content fails afterwards.
				writer = new FileWriter(filePath);

				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template"));

				String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

				List<String> fileContent = null;
				// The model builds the lines for the selected Tx line; a null result throws in the
				// loop and is reported by the generic handler.
				fileContent = getModelPowerEq().buildExportSSCParameters(lineTx);

					for (String aLine:fileContent) {
						writer.append(aLine);
					}

					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template")
							 + PEQUtils.getValueFromEqResource("power.eq.status.message.done"));

				} catch (FileNotFoundException e) {
					// FileNotFoundException is caught before IOException because it is a subclass
					// of it. Both show the exception text in a dialog and mark the status as
					// error.
					PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exception"), e.getMessage());
					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template")
							 + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
				} catch (IOException e) {
					PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exception"), e.getMessage());
					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
				} catch (Exception e) {
					PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exception"), e.getMessage());
					Context.logError(e);
					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
    			} finally {
				// setBusy(false) runs here even though this method never set busy; callers that
				// did set it rely on this.
				try {
					setBusy(false);
					if (writer != null) {
						writer.flush();
						writer.close();
					}
				} catch (IOException e) {
					setBusy(false);
					Context.logError(e);
				}
			}
    	}
    }

    /**
     * Picks the flexible or fixed builder from the line's grid type in the repository. For any
     * other type fileContent stays null, the loop throws, and the generic handler shows an error
     * dialog.
     */
    public void exportCustomPowers(String filePath) {
    	FileWriter writer = null;
    	if (filePath != null) {
    		try {
				writer = new FileWriter(filePath);
				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template"));
				String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
				List<String> fileContent = null;

				// The grid type comes from the repository for the current combo line, not from the
				// cached gridTypeSelected.
				if(this.getModelPowerEq().getDataRepository().getGridType(lineTx).equals(TypeGridConfiguration.FLEXIBLE_GRID)){
					fileContent = this.getModelPowerEq().buildExportDataCustomPowersFlexible(lineTx);
				}
				else if(this.getModelPowerEq().getDataRepository().getGridType(lineTx).equals(TypeGridConfiguration.FIXED_GRID)){
					fileContent = this.getModelPowerEq().buildExportDataCustomPowersFixed(lineTx);
				}
				for (String aLine:fileContent) {
					writer.append(aLine);
				}
				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template")
				+ PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
			} catch (FileNotFoundException e) {
					PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exception"), e.getMessage());
					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template")
							 + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
			} catch (IOException e) {
					PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exception"), e.getMessage());
					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
			}catch (Exception e) {
					PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exception"), e.getMessage());
					Context.logError(e);
					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
    		} finally {
				try {
					setBusy(false);
					if (writer != null) {
						writer.flush();
						writer.close();
					}
				} catch (IOException e) {
					setBusy(false);
					Context.logError(e);
				}
			}
		}
	}

    public boolean populateTableSSCParameter(SSCParameterUpdatesControl sscParameterUpdatesControl) {
		boolean tableDataCreated = false;
		// Reads the live Tx combo selection rather than the cached lineTxSelected.
		String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
		tableDataCreated = createTableDataSSCParameters(lineTx, sscParameterUpdatesControl);
		return tableDataCreated;
	}

    /**
     * For each SSC of the line's WSS, builds a table row and a temporary storage entry keyed by
     * the bay-ID AID and hands the entry to the control. The table is replaced only when at least
     * one row exists; otherwise it keeps its previous contents and false is returned.
     */
    public boolean createTableDataSSCParameters(String lineTx, SSCParameterUpdatesControl sscParameterUpdatesControl) {
		PEQDataWSS wss;
		List<SSCParameterUpdatesTableRowEntry> tableRowEntries;
		boolean isFacilityAvailable = false;

		try {
			wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

			if (wss != null) {
				tableRowEntries = new ArrayList<SSCParameterUpdatesTableRowEntry>();

				Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

				// Add all SSC parameters to the table data.
				for (Map.Entry<String, PEQDataFacilitySSC> sscEntrySet : wss.getSscFacilities().entrySet()) {
					// The displayed row and the temporary entry are built side by side so the
					// control can hold the raw values behind each AID.
					SSCParameterUpdatesTableRowEntry sscTableRow = new SSCParameterUpdatesTableRowEntry();
					SSCParameterTemporaryStorageMap sscTempRow = new SSCParameterTemporaryStorageMap();
					String aid = sscEntrySet.getValue().getAidSSC();
					aid = product.isBayIDSupported() ? product.appendBayId(aid) : aid;
					sscTableRow.setAidSSC(aid);
					sscTempRow.setTableColumnSSCAID(aid);

					// The "N/A" comparison sits next to the null test, and both cases show "N/A"
					// in the base target power column.
					if ((sscEntrySet.getValue().getBaseTargetPowerSSC() != null) && (!sscEntrySet.getValue().getBaseTargetPowerSSC().equals("N/A"))) {
						sscTableRow.setBaseTargetPower(FORMATTER_2_DP.format(sscEntrySet.getValue().getBaseTargetPowerSSC()));
						// The temporary entry keeps the unformatted value, while the table row
						// shows the formatted one.
						sscTempRow.setTableColumnBaseTarPwr(sscEntrySet.getValue().getBaseTargetPowerSSC().toString());
					} else {
						sscTableRow.setBaseTargetPower("N/A");
					}

					if (sscEntrySet.getValue().getReferenceBwSSC() != null) {
						sscTableRow.setReferenceBandwidth(sscEntrySet.getValue().getReferenceBwSSC().toString());
						sscTempRow.setTableColumnRefBW(sscEntrySet.getValue().getReferenceBwSSC().toString());
					}

					// The control's map is keyed by the displayed AID, so an AID repeated across
					// entries keeps only its last entry.
					sscParameterUpdatesControl.setMapForSscWantedPowers(aid, sscTempRow);
					tableRowEntries.add(sscTableRow);
				}

				if (tableRowEntries.isEmpty()) {
					isFacilityAvailable = false;
				} else {
					isFacilityAvailable = true;
					// The table is cleared and refilled only in the non-empty case.
					sscParameterUpdatesControl.getModelSSCTable().getSSCParameterTableData().clear();
					sscParameterUpdatesControl.getModelSSCTable().getSSCParameterTableData().addAll(tableRowEntries);
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return isFacilityAvailable;
	}

    /**
     * Method that retrieves the custom powers data from the model.
     * @param nmccCustomPowerLevelsControl The controller of the custom powers view
     */
    public boolean populateTableCustomPowersNMCC(NMCCustomPowerLevelsControl nmccCustomPowerLevelsControl) {
		// The wanted TOP text is refreshed even when no rows were created.
		boolean tableDataCreated = false;

		String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

		tableDataCreated = createTableDataCustomPowersNMCC(lineTx, nmccCustomPowerLevelsControl);
		nmccCustomPowerLevelsControl.setWantedTOPText();

		return tableDataCreated;
	}

    /**
     * Sets the custom NMCC power levels.
     *
     * @param nmccCustomPowerLevelsControl The view's controller
     */
    public void setNMCCPowerLevelsCustom(NMCCustomPowerLevelsControl nmccCustomPowerLevelsControl) {
		String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
		// Sends the control's map of wanted powers to the model for the selected Tx line.
		this.getModelPowerEq().setCustomWantedPowers(lineTx, nmccCustomPowerLevelsControl.getMapForNMCCWantedPowers());
	}

    /**
     * Fills the custom power table of a fixed grid line with its CHCs that are not opaque, and
     * the control's wanted-power map with their custom wanted powers.
     *
     * @return false when the line has no such CHC
     */
    public boolean populateTableCustomPowersCHC(CHCCustomPowerLevelsControl chcCustomPowerLevelsControl) {
        // Everything runs inside one try, so any failure, including the unboxing below, returns
        // false and leaves the control's table as it was.
        try {
            String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
            // No WSS for the selected Tx line means there is nothing to list.
            if (wss == null) {
                return false;
            }
            Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
            List<CHCCustomPowerLevelTableRowEntry> tableRowEntries = new ArrayList<>();
            for (PEQDataFacilityCHC chc : wss.getChcFacilities().values()) {
                // isOpaque is unboxed here, so a CHC with no opacity value throws and the catch
                // returns false.
                if (chc.isOpaque()) {
                    continue;
                }
                CHCCustomPowerLevelTableRowEntry chcTableRow = new CHCCustomPowerLevelTableRowEntry();
                String aid = product.isBayIDSupported() ? product.appendBayId(chc.getAidCHC()) : chc.getAidCHC();
                chcTableRow.setAidCHC(aid);
                // Always "false" at this point, since opaque CHCs were skipped above.
                chcTableRow.setOpaqueCHC(String.valueOf(chc.isOpaque()));
                if (chc.getChannelTypeCHC() != null) {
                    chcTableRow.setChannelTypeCHC(chc.getChannelTypeCHC().toString());
                }
                if (chc.getWavelengthCHC() != null) {
                    chcTableRow.setWavelengthCHC(FORMATTER_2_DP.format(chc.getWavelengthCHC()));
                }
                if (chc.getPfibNormCHC() != null) {
                    chcTableRow.setPfibCHC(FORMATTER_2_DP.format(chc.getPfibNormCHC()));
                }
                if (chc.getCustomWantedPowerCHC() != null) {
                    chcTableRow.setPowerCHC(FORMATTER_2_DP.format(chc.getCustomWantedPowerCHC()));
                }
                // The control's map gets an entry for every listed CHC, null when there is no
                // custom wanted power.
                chcCustomPowerLevelsControl.setCHCPowerD(aid, chc.getCustomWantedPowerCHC());
                tableRowEntries.add(chcTableRow);
            }
            if (tableRowEntries.isEmpty()) {
                return false;
            }
            // setAll replaces the table contents in one change; the wanted TOP text is refreshed
            // only when rows exist.
            chcCustomPowerLevelsControl.getModelChcTable().getChcCustomTableData().setAll(tableRowEntries);
            chcCustomPowerLevelsControl.setWantedTopText();
            return true;
        } catch (Exception e) {
            Context.logError(e);
            return false;
        }
    }

    /**
     * Sets the custom CHC power levels of the selected fixed grid line.
     */
    public void setCHCPowerLevelsCustom(CHCCustomPowerLevelsControl chcCustomPowerLevelsControl) {
        String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        // The fixed grid map is passed to setCustomWantedPowersFixed, separate from the NMCC path.
        getModelPowerEq().setCustomWantedPowersFixed(lineTx, chcCustomPowerLevelsControl.getMapForCHC());
    }

    public void setSSCParametersCustom(SSCParameterUpdatesControl sscParametersControl) {
    	// The control is passed along with its map, so the model can read or update both.
    	getModelPowerEq().setCustomSSCParameters(sscParametersControl, sscParametersControl.getMapForSscWantedPowers());
    }

	/**
	 * This method is used to create table data for NMCC facilities 
	 * which will be displayed in the custom power levels table.
	 *
	 * @param lineTx the line tx
	 * @param nmccCustomPowerLevelsControl the nmcc custom power levels control
	 * @return true, if successful
	 */
	public boolean createTableDataCustomPowersNMCC(String lineTx, final NMCCustomPowerLevelsControl nmccCustomPowerLevelsControl){
		
		// The branch follows the cached grid type, not the line's current grid type; with NONE no
		// rows are built and false is returned.
		boolean isFacilityAvailable = false;
		try {
			// A missing WSS for the line leaves the table unchanged and returns false.
			final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
			if (wss!= null) {
				final Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
				final List<NMCCCustomPowerLevelTableRowEntry> tableRowEntries = new ArrayList<>();
				for (final Map.Entry<String,PEQDataFacilityNMCC> nmccEntrySet : wss.getNmccFacilities().entrySet()) {
					
					if (TypeGridConfiguration.FLEXIBLE_GRID.equals(getGridTypeSelected())) {
						
						final NMCCCustomPowerLevelTableRowEntry nmcctableRow =  new NMCCCustomPowerLevelTableRowEntry();
						String aid = nmccEntrySet.getValue().getAidNMCC();
						aid = product.isBayIDSupported() ? product.appendBayId(aid) : aid;
						nmcctableRow.setAidNMCC(aid);
						
						if (nmccEntrySet.getValue().getCentralFreqNMCC() != null) {
							nmcctableRow.setCentralFreqNMCC(FORMATTER_FREQ.format(nmccEntrySet.getValue().getCentralFreqNMCC()));
						}
						if (nmccEntrySet.getValue().getWidthInGHzNMCC() != null) {
							nmcctableRow.setWidthInGHzNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getWidthInGHzNMCC()));
						}
						if (nmccEntrySet.getValue().getChannelTypeNMCC() != null) {
							nmcctableRow.setChannelTypeNMCC(nmccEntrySet.getValue().getChannelTypeNMCC().toString());
						}	
						if (nmccEntrySet.getValue().getPfibNormNMCC() != null) {
							nmcctableRow.setPfibNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getPfibNormNMCC()));
						}
						// Flexible grid fallback chain: custom wanted power, else normalized Pfib,
						// else null. For example, an NMCC with no custom power and a Pfib of -2.5
						// is listed and stored as -2.5.
						if (nmccEntrySet.getValue().getCustomWantedPowerNMCC() != null) {
							nmcctableRow.setPowerNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getCustomWantedPowerNMCC()));
							nmccCustomPowerLevelsControl.setNMCCPowerD(aid, nmccEntrySet.getValue().getCustomWantedPowerNMCC());
						} else if (nmccEntrySet.getValue().getPfibNormNMCC() != null) {
							// The fallback also goes into the control's map, so saving without
							// edits sends the Pfib value as the wanted power.
							nmcctableRow.setPowerNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getPfibNormNMCC()));
							nmccCustomPowerLevelsControl.setNMCCPowerD(aid, nmccEntrySet.getValue().getPfibNormNMCC());
						} else {
							nmcctableRow.setPowerNMCC(null);
							nmccCustomPowerLevelsControl.setNMCCPowerD(aid, null);
						}
						
						tableRowEntries.add(nmcctableRow);
						
					} else if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
						
						// The fixed grid lists only NMCCs that are not opaque and has no Pfib
						// fallback for the power column.
						if (!nmccEntrySet.getValue().getIsOpaque()) {
							
							final NMCCCustomPowerLevelTableRowEntry nmcctableRow =  new NMCCCustomPowerLevelTableRowEntry();
							String aid = nmccEntrySet.getValue().getAidNMCC();
							aid = product.isBayIDSupported() ? product.appendBayId(aid) : aid;
							nmcctableRow.setAidNMCC(aid);
							
							if (nmccEntrySet.getValue().getCentralFreqNMCC() != null) {
								nmcctableRow.setCentralFreqNMCC(FORMATTER_FREQ.format(nmccEntrySet.getValue().getCentralFreqNMCC()));
							}
							if (nmccEntrySet.getValue().getWidthInGHzNMCC() != null) {
								nmcctableRow.setWidthInGHzNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getWidthInGHzNMCC()));
							}
							if (nmccEntrySet.getValue().getChannelTypeNMCC() != null) {
								nmcctableRow.setChannelTypeNMCC(nmccEntrySet.getValue().getChannelTypeNMCC().toString());
							}	
							if (nmccEntrySet.getValue().getPfibNormNMCC() != null) {
								nmcctableRow.setPfibNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getPfibNormNMCC()));
							}
							if (nmccEntrySet.getValue().getCustomWantedPowerNMCC() != null) {
								nmcctableRow.setPowerNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getCustomWantedPowerNMCC()));
								nmccCustomPowerLevelsControl.setNMCCPowerD(aid, nmccEntrySet.getValue().getCustomWantedPowerNMCC());
							} else {
								nmcctableRow.setPowerNMCC(null);
								nmccCustomPowerLevelsControl.setNMCCPowerD(aid, null);
							}
							
							tableRowEntries.add(nmcctableRow);
							
						}	
					}	
				}
				
				// Rows replace the table contents only when some exist; an empty result keeps the
				// previous rows.
				if (tableRowEntries.isEmpty()) {
					isFacilityAvailable = false;
				} else {
					isFacilityAvailable = true;
					nmccCustomPowerLevelsControl.getModelNmccTable().getNmccCustomTableData().clear();
					nmccCustomPowerLevelsControl.getModelNmccTable().getNmccCustomTableData().addAll(tableRowEntries);
				}
			}
			
		} catch (Exception e) {
			Context.logError(e);
		}
		
		return isFacilityAvailable;
	}
	
		
		/**
		 * 
		 *To import SSC Parameters that are used to update SSC units on an Equalization table.
		 *
		 * @param filePath the file path
		 * @param sscParameterUpdatesControl the ssc parameter updates control
		 */
	
		public void importSSCParameters(final String filePath,final SSCParameterUpdatesControl sscParameterUpdatesControl)
		{
		
			// The model does the import into the control; this method only reports success or
			// failure through dialogs and the status. Nothing happens without a Tx line, and an
			// exception clears busy and is logged.
			try {
					       
	            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
                if (lineTx != null ) {
                	
                	showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.ssc.parameters"));
	    				
	    				// The result flag decides between the info dialog and the error dialog;
	    				// any exception skips both.
	    				boolean isSSCParametersImported = getModelPowerEq().importSSCParameters(filePath, lineTx, sscParameterUpdatesControl);
	    				
	    			if (isSSCParametersImported) {
	    			     PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("power.eq.info.header.ssc.update.eq"),
	   						PEQUtils.getValueFromEqResource("power.eq.info.message.ssc.update.eq"));
	    				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.ssc.parameters") + PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
	    					
	    			} else {
	    				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.ssc.parameters") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
	    				PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.ssc.parameter.exception"),
	    						PEQUtils.getValueFromEqResource("power.eq.error.header.ssc.parameter.import.failure"));
	    			}
				                }   
				
			} catch (Exception e) {
				setBusy(false);
				Context.logError(e);
				}
			
		}
		
		/**
		 * Apply ssc parameters.
		 *
		 * @param sscParameterUpdatesControl the ssc parameter updates control
		 */
		public void applySSCParameters(final SSCParameterUpdatesControl sscParameterUpdatesControl) {

			  // Resets the bar and hands the work to the cycle sub-controller, which runs the
			  // apply operation.
			  getProgressBar().setValue(0); 
			  getControllerPEQCycle().applySSCParameters(sscParameterUpdatesControl);
		}
		
		
		/**
		 * Import custom powers.
		 *
		 * @param filePath the file path
		 */
		
		public void importCustomPowers(final String filePath)
		{
			
			// The same shape as importSSCParameters, with no dialog on success, only a done
			// status.
			try {
					final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
	            if (lineTx != null ) {
	            	
	                showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.power.levels"));
	                   
				// The model decides the format and target of the import for the selected Tx line.
				boolean isPowersImported = getModelPowerEq().importCustomPowers(filePath, lineTx);
				
				if (isPowersImported) {
			     	showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.power.levels") + PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
						
				} else {
					showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.power.levels") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
					PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.power.import.failure"),
							PEQUtils.getValueFromEqResource("power.eq.error.message.power.import.failure"));
				}
			}
				
        }catch (Exception e) {
			setBusy(false);
			Context.logError(e);
			}
		}
				
		
		/**
		 * Export all data.
		 *
		 * @param filePath the file path
		 */
		public void exportAllData(final String filePath) {

			// Exports the rows currently shown in the equalization tab, not recomputed data. An
			// empty map, as returned for grid type NONE, shows an error and clears busy before
			// returning.
			try {
				
				    showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.export.all.data"));
                     getProgressBar().setValue(0); 
                
                // findObjectsToExport also removes the bay ID from the displayed row AIDs as a
                // side effect.
                final Map<Class<?>, List<?>> allObjectsMap = findObjectsToExport();
                
                if (allObjectsMap.isEmpty()) {
                	 
                	PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.no.powers.data.to.export"),
     						PEQUtils.getValueFromEqResource("power.eq.error.message.no.powers.data.to.export"));
                	 
                	showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.export.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
                	 
                	getProgressBar().setValue(0); 
                	 
          			setBusy(false);
          			return;
                }
                
                // The CSV helper reports failure by its result; a false result shows the export
                // error dialog.
                final boolean isCsvFileCreatedOk = CSVFileReadWriteHelper.writeObjectsToCSVFile(filePath, allObjectsMap);
                
                if (isCsvFileCreatedOk) {
                	showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.export.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
                } else {
                	PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exporting.data"),
       						  PEQUtils.getValueFromEqResource("power.eq.error.message.exporting.data"));
                	 showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.export.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
                }
                
                getProgressBar().setValue(0); 
                
				} catch (Exception e) {
				// Exceptions clear busy, are logged, and show the same dialog and error status as
				// a false result.
				setBusy(false);
				Context.logError(e);
				 PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.exporting.data"), 
						 PEQUtils.getValueFromEqResource("power.eq.error.message.exporting.data"));
				 showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.export.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
			   }
			}
		
		
		
		/**
		 * Import all data.
		 *
		 * @param filePath the file path
		 * @param isPfibRefOnly the is pfib ref only
		 */
		public void importAllData(final String filePath, final boolean isPfibRefOnly) {
			
			// The start status and bar reset run before the try, so they happen even if the view
			// is unreachable.
			showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.all.data"));
            getProgressBar().setValue(0); 
			
			try {
				       // The completion flag is cleared because the tab is about to hold imported
				       // rather than computed data.
				       setComputationCompleted(false);
					 final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
					
					 // The file header decides the grid: SDMON row columns select the flexible
					 // path, CHMON row columns the fixed path, and anything else is rejected.
					 if (CSVFileReadWriteHelper.checkIfAllFieldsAvailableInFileHeader(filePath, SDMONTableRowEntry.class)) {
						 
						 controlGraphPane.enablePfibRefCheckBox(isPfibRefOnly);
						 controlGraphPane.setFlexGraph(true);
						 
						 enableSupportedOpsFlexGrid(true);
						 
						 // With isPfibRefOnly the current tables stay as they are. SDMON is not
						 // read, and the facility imports below load into separate view models
						 // used only to draw the graphs.
						 if (!isPfibRefOnly) {
							 
							 clearAllDataEqTab();
							 controlGraphPane.clearGraphData();
							 importSdmonData(filePath);
							 
							 getProgressBar().setValue(2);
						 }
						 // CHC, NMCC and SSC import in that order, with the bar at 4, 6 and 8.
						 importChcData(filePath, isPfibRefOnly);
						 
						 getProgressBar().setValue(4); 
						 
						 importNmccData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(6); 
						 importSscData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(8); 
						 // Facilities are re-added after the imports, so the combo's action
						 // handler runs against the filled tables.
						 addFlexGridFacilities();
						 controlGraphPane.updateHnVMarkers();
						 getProgressBar().setValue(9); 
						 controlGraphPane.populateCHCLine(getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCTable().getModelChcTable().getChcTableData());
						 controlGraphPane.populateSDMONLine(controlGraphPane.getModelSdmonTable().getSdmonTableData());
						 // The flexible path ends with the bar at 10; the finally-like reset below
						 // returns it to 0.
						 controlGraphPane.drawAllLinesForFlexGrid();
						 
						 getProgressBar().setValue(10); 						
						 
					   } else if (CSVFileReadWriteHelper.checkIfAllFieldsAvailableInFileHeader(filePath, CHMONTableRowEntry.class)) {
						   
						 controlGraphPane.setFlexGraph(false);
						 controlGraphPane.enablePfibRefCheckBox(isPfibRefOnly);
						 // The fixed path disables the CHC and SDMON check boxes, as the computed
						 // fixed path does.
						 disableUnsupportedOpsFixedGrid(true);
						 
						 if (!isPfibRefOnly) {
						     clearAllDataEqTab();
							 controlGraphPane.clearGraphData();
							 // CHMON is read only for a full import; the Pfib-only mode keeps the
							 // displayed CHMON data.
							 importChmonData(filePath);
							 getProgressBar().setValue(2); 
						 }
						 importFixedChcData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(3); 
						 importFixedNmccData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(4); 
						 importFixedSscData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(5); 
						 // The fixed path ends with the bar at 6, not 10, before the common reset
						 // to 0.
						 addFixedGridFacilities();
						 controlGraphPane.updateHnVMarkers();
						 getProgressBar().setValue(6);
						 controlGraphPane.populateCHCLine(getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCTable().getModelChcTable().getChcTableData());
						 controlGraphPane.drawAllLinesForFixedGridConf();
						
						 getProgressBar().setValue(6);
						 
					} else {
						 PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.import.data.csv.invalid"),
           						PEQUtils.getValueFromEqResource("power.eq.error.message.import.data.csv.invalid"));
						 
						 showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
					}
					 
					 // This status line runs after either branch.
					 showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
					 						 
			}  catch (Exception e) {
			      setBusy(false);
				  Context.logError(e);
				  showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
			  }
			
			    // The bar is reset on every exit path, including after exceptions.
			    getProgressBar().setValue(0);
			}
		
		
		
		/**
		 * Clear all data eq tab.
		 */
		private void clearAllDataEqTab() {
			// Empties the flexible CHC, NMCC and SSC tables, the facility pane model, the SDMON
			// table and both graphs' data; the CHMON table and the fixed tables are cleaned by
			// their own loaders.
			final FacilityPaneControl controlFacPane = getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();
			final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
			
		     /***Clear CHC table data*/
			controlFacPane.getControlCHCTable().getModelChcTable().clean();
			/***Clear NMCC table data*/
			controlFacPane.getControlNMCCTable().getModelNmccTable().clean();
			/***Clear SSC table data*/
			controlFacPane.getControlSSCTable().getModelSSCTable().clean();
			/***Clear Facility pane data*/
			controlFacPane.getModelFacilityPane().clean();
			/***Clear SDMON table data*/
            controlGraphPane.getModelSdmonTable().clean();
            /***Clear Graph 1 data*/
    		controlGraphPane.getControlGraph1().getModelGraph().getGraphData().clear();
    		/***Clear Graph 2 data*/
    		controlGraphPane.getControlGraph2().getModelGraph().getGraphData().clear();
		}
		
		
		/**
		 * Import sdmon data.
		 *
		 * @param filePath the file path
		 */
		 private void importSdmonData(final String filePath) {
	        	 
	        final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
	        
	        // The SDMON table parses the file itself; the graphs and the flexible staircase graph
	        // are then drawn from its data.
	        controlGraphPane.getModelSdmonTable().importTableData(filePath);
	   	     controlGraphPane.populateSDMONGraphs(controlGraphPane.getModelSdmonTable().getSdmonTableData());
	   		 controlGraphPane.populateStairCaseFlexGridGraph(controlGraphPane.getModelSdmonTable().getSdmonTableData());
	     }
		
		 /**
 		 * Import chmon data.
 		 *
 		 * @param filePath the file path
 		 */
 		private void importChmonData(final String filePath) {
	        	 
	        final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
	        
	        // The CHMON model reads the file, and the CHMON and fixed staircase graphs follow.
	        controlGraphPane.getModelChmonTable().importTableData(filePath);
	   	    controlGraphPane.populateCHMONGraphs(controlGraphPane.getModelChmonTable().getChmonTableData());
	   		controlGraphPane.populateStairCaseFixGridGraph(controlGraphPane.getModelChmonTable().getChmonTableData());
	     }
			 
		
		 /**
 		 * Import chc data.
 		 *
 		 * @param filePath the file path
 		 * @param onlyPfibRef the only pfib ref
 		 */
 		private void importChcData(final String filePath, final boolean onlyPfibRef) {
	        	 
	        	 // Both paths need the Tx line's WSS for its product, so a WSS must exist for the
	        	 // selected Tx line. With onlyPfibRef a new CHCTableViewModel receives the file,
	        	 // leaving the displayed table untouched while the graphs get the file's values.
	        	 final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
	        	 final FacilityPaneControl controlFacilityPane = getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();
	        	 
	        	final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
	 			
	 			final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
	 			
	 		    // The product's bay-ID settings are passed to the import so AIDs in the file can
	 		    // be adjusted to the displayed form.
	 		    Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
	 		    
	 		    CHCTableViewModel chcTableModel;
	 		   
	    		  if(onlyPfibRef){
	    			 chcTableModel = new CHCTableViewModel();
	    			 chcTableModel.importTableData(filePath, product);
	    			    
	    		 } else {
	    			 chcTableModel = controlFacilityPane.getControlCHCTable().getModelChcTable();
	    			 controlFacilityPane.getControlCHCTable().getModelChcTable().importTableData(filePath, product);
	    		 }
	    		 
	    		  controlGraphPane.populateCHCGraphs(chcTableModel.getChcTableData());
		        	
		   }
		 
		 /**
 		 * Import nmcc data.
 		 *
 		 * @param filePath the file path
 		 * @param onlyPfibRef the only pfib ref
 		 */
 		private void importNmccData(final String filePath, final boolean onlyPfibRef) {
	        	 
	        final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
	        final FacilityPaneControl controlFacilityPane = getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();
	        	 
	        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
	 			
	 		final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
	 			
	 		final  Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
	 		    
	 		NMCCTableViewModel nmccTableModel;
	 		   
	     	// Same split as importChcData: a throwaway NMCC model for Pfib-only imports, the
	     	// displayed NMCC model otherwise.
	     	if(onlyPfibRef){
	    			 nmccTableModel = new NMCCTableViewModel();
	    			 nmccTableModel.importTableData(filePath, product);
	    			    
	    	 } else {
	    		     nmccTableModel = controlFacilityPane.getControlNMCCTable().getModelNmccTable();
	    			 controlFacilityPane.getControlNMCCTable().getModelNmccTable().importTableData(filePath, product);
	    	 }
	    		 
	    	 controlGraphPane.populateNMCCGraphs(nmccTableModel.getNmccTableData());
		        	
		   }
		 
		 
		 /**
 		 * Import ssc data.
 		 *
 		 * @param filePath the file path
 		 * @param onlyPfibRef the only pfib ref
 		 */
 		private void importSscData(final String filePath, final boolean onlyPfibRef) {
	        	 
	        final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
	        final FacilityPaneControl controlFacilityPane = getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();
	        	 
	        final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
	 			
	 		final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
	 			
	 		final Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
	 		    
	 		SSCTableViewModel sscTableModel;
	 		   
	     	// Same split for SSCs; the graphs are fed from whichever model received the file.
	     	if(onlyPfibRef){
	    			 sscTableModel = new SSCTableViewModel();
	    			 sscTableModel.importTableData(filePath, product);
	    			    
	    	 } else {
	    		     sscTableModel = controlFacilityPane.getControlSSCTable().getModelSSCTable();
	    			 controlFacilityPane.getControlSSCTable().getModelSSCTable().importTableData(filePath, product);
	    	 }
	    		 
	    	 controlGraphPane.populateSSCGraphs(sscTableModel.getSscTableData());
		        	
		   }

    /**
     * Fixed grid CHC import with the same Pfib-only split; it also redraws the fixed-grid Pfib
     * staircase graph.
     */
    private void importFixedChcData(String filePath, boolean onlyPfibRef) {
        GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
        FacilityPaneControl controlFacilityPane =
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();

        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        // import the data into the data model
        CHCFixedTableViewModel chcFixedTableModel;
        if (onlyPfibRef) {
            chcFixedTableModel = new CHCFixedTableViewModel();
            chcFixedTableModel.importTableData(filePath, product);
        } else {
            chcFixedTableModel = controlFacilityPane.getControlCHCFixedTable().getModelChcTable();
            controlFacilityPane.getControlCHCFixedTable().getModelChcTable().importTableData(filePath, product);
        }

        // repopulate the data on the graphs using the new contents from table
        controlGraphPane.populateFixedCHCGraphs(chcFixedTableModel.getChcTableData());
        controlGraphPane.populateStairCaseFixGridPfibGraph(chcFixedTableModel.getChcTableData());
    }

    private void importFixedNmccData(String filePath, boolean onlyPfibRef) {

        GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
        FacilityPaneControl controlFacilityPane =
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();

        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        // import the data into the data model
        NMCCFixedTableViewModel nmccFixedTableModel;
        if (onlyPfibRef) {
            nmccFixedTableModel = new NMCCFixedTableViewModel();
            // This view model's import takes the product first and the path second, unlike the
            // other table models.
            nmccFixedTableModel.importTableData(product, filePath);

        } else {
            nmccFixedTableModel = controlFacilityPane.getControlNMCCFixedTable().getModelNmccTable();
            controlFacilityPane.getControlNMCCFixedTable().getModelNmccTable().importTableData(product, filePath);
        }

        // repopulate the data on the graphs using the new contents from table
        controlGraphPane.populateFixedNMCCGraphs(nmccFixedTableModel.getNmccTableData());

    }

    /**
     * Fixed grid SSC import; the graphs are redrawn from the model that received the file.
     */
    private void importFixedSscData(String filePath, boolean onlyPfibRef) {

        GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
        FacilityPaneControl controlFacilityPane =
            getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();

        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        // import the data into the data model
        SSCFixedTableViewModel sscFixedTableModel;
        if (onlyPfibRef) {
            sscFixedTableModel = new SSCFixedTableViewModel();
            sscFixedTableModel.importTableData(filePath, product);
        } else {
            sscFixedTableModel = controlFacilityPane.getControlSSCFixedTable().getModelSSCTable();
            controlFacilityPane.getControlSSCFixedTable().getModelSSCTable().importTableData(filePath, product);
        }

        // repopulate the data on the graphs using the new contents from table
        controlGraphPane.populateFixedSSCGraphs(sscFixedTableModel.getSscTableData());

    }

    /**
     * Collects the displayed rows per row type into a LinkedHashMap, which keeps the insertion
     * order CHC, NMCC, SDMON or CHMON, SSC for anything that iterates it. The facility rows are
     * the live row objects, and their AIDs are rewritten in place with the bay ID removed, so the
     * displayed AIDs change as well.
     */
    private Map<Class<?>, List<?>> findObjectsToExport() {
        Map<Class<?>, List<?>> allObjectsMap = new LinkedHashMap<Class<?>, List<?>>();
        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        // A missing WSS for the Tx line throws here, before any grid branch, and exportAllData
        // reports it as an export error.
        PEQDataWSS wss = this.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
        Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();

        // The cached grid type decides which tables are exported; with NONE the map stays empty.
        if (this.getGridTypeSelected().equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
            List<SDMONTableRowEntry> sdmonData = new ArrayList<SDMONTableRowEntry>();
            List<CHCTableRowEntry> chcData = new ArrayList<CHCTableRowEntry>();
            List<NMCCTableRowEntry> nmccData = new ArrayList<NMCCTableRowEntry>();
            List<SSCTableRowEntry> sscData = new ArrayList<SSCTableRowEntry>();
            // SDMON rows are copied as they are, with no AID rewriting.
            sdmonData.addAll(getControlMainWindow().getControlEqualizationTab()
                .getControlGraphPane().getModelSdmonTable().getSdmonTableData());
            ObservableList<CHCTableRowEntry> chcTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlCHCTable().getModelChcTable().getChcTableData();
            for (CHCTableRowEntry chcTableRowEntry : chcTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(chcTableRowEntry.getAidCHC())
                        : chcTableRowEntry.getAidCHC();
                // setAidCHC changes the displayed row object, not a copy.
                chcTableRowEntry.setAidCHC(aid);
                chcData.add(chcTableRowEntry);
            }
            ObservableList<NMCCTableRowEntry> nmccTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlNMCCTable().getModelNmccTable().getNmccTableData();
            for (NMCCTableRowEntry nmccTableRowEntry : nmccTableRowEntries) {
                String nmccAid =
                    product.isBayIDSupported() ? product.suppressBayId(nmccTableRowEntry.getAidNMCC())
                        : nmccTableRowEntry.getAidNMCC();
                // The NMCC's controlling SSC AID is stripped with the same rule as its own AID.
                String sscAid =
                    product.isBayIDSupported() ? product.suppressBayId(nmccTableRowEntry.getControlSscNMCC())
                        : nmccTableRowEntry.getControlSscNMCC();
                nmccTableRowEntry.setAidNMCC(nmccAid);
                nmccTableRowEntry.setControlSscNMCC(sscAid);
                nmccData.add(nmccTableRowEntry);
            }
            ObservableList<SSCTableRowEntry> sscTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlSSCTable().getModelSSCTable().getSscTableData();
            for (SSCTableRowEntry sscTableRowEntry : sscTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(sscTableRowEntry.getAidSSC())
                        : sscTableRowEntry.getAidSSC();
                sscTableRowEntry.setAidSSC(aid);
                sscData.add(sscTableRowEntry);
            }
            allObjectsMap.put(CHCTableRowEntry.class, chcData);
            allObjectsMap.put(NMCCTableRowEntry.class, nmccData);
            allObjectsMap.put(SDMONTableRowEntry.class, sdmonData);
            allObjectsMap.put(SSCTableRowEntry.class, sscData);
        }
        else if (this.getGridTypeSelected().equals(TypeGridConfiguration.FIXED_GRID)) {
            List<CHMONTableRowEntry> chmonData = new ArrayList<CHMONTableRowEntry>();
            List<CHCFixedTableRowEntry> chcFixedData = new ArrayList<CHCFixedTableRowEntry>();
            List<NMCCFixedTableRowEntry> nmccFixedData = new ArrayList<NMCCFixedTableRowEntry>();
            List<SSCFixedTableRowEntry> sscFixedData = new ArrayList<SSCFixedTableRowEntry>();
            // CHMON rows are copied without AID changes, like the SDMON rows in the flexible
            // branch.
            chmonData.addAll(getControlMainWindow().getControlEqualizationTab().getControlGraphPane().getModelChmonTable()
                .getChmonTableData());
            ObservableList<CHCFixedTableRowEntry> chcTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlCHCFixedTable().getModelChcTable().getChcTableData();
            for (CHCFixedTableRowEntry chcTableRowEntry : chcTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(chcTableRowEntry.getAidCHC())
                        : chcTableRowEntry.getAidCHC();
                chcTableRowEntry.setAidCHC(aid);
                chcFixedData.add(chcTableRowEntry);
            }
            ObservableList<NMCCFixedTableRowEntry> nmccTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlNMCCFixedTable().getModelNmccTable().getNmccTableData();
            for (NMCCFixedTableRowEntry nmccTableRowEntry : nmccTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(nmccTableRowEntry.getAidNMCC())
                        : nmccTableRowEntry.getAidNMCC();
                nmccTableRowEntry.setAidNMCC(aid);
                nmccFixedData.add(nmccTableRowEntry);
            }
            ObservableList<SSCFixedTableRowEntry> sscTableRowEntries = getControlMainWindow().getControlEqualizationTab()
                .getControlFacilityPane().getControlSSCFixedTable().getModelSSCTable().getSscTableData();
            for (SSCFixedTableRowEntry sscTableRowEntry : sscTableRowEntries) {
                String aid =
                    product.isBayIDSupported() ? product.suppressBayId(sscTableRowEntry.getAidSSC())
                        : sscTableRowEntry.getAidSSC();
                sscTableRowEntry.setAidSSC(aid);
                sscFixedData.add(sscTableRowEntry);
            }
            allObjectsMap.put(CHCFixedTableRowEntry.class, chcFixedData);
            allObjectsMap.put(NMCCFixedTableRowEntry.class, nmccFixedData);
            allObjectsMap.put(CHMONTableRowEntry.class, chmonData);
            allObjectsMap.put(SSCFixedTableRowEntry.class, sscFixedData);
        }
        return allObjectsMap;
    }

    /**
     * Returns NONE when no Tx line is selected; otherwise whatever the repository reports for that
     * line.
     */
    public TypeGridConfiguration findConfigurationTypeTxLine() {
        String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        if (lineTx != null)
            return this.getModelPowerEq().getDataRepository().getGridType(lineTx);
        else
            return TypeGridConfiguration.NONE;
    }

    public String getFarEndAddrUsingTxLineId(String txLineIdentifier) {
        // A null identifier returns null without querying the repository.
        if (txLineIdentifier == null)
            return null;
        return this.getModelPowerEq().getDataRepository().getFarEndAddrForTxLineId(txLineIdentifier);
    }

    public String getFarEndAddrUsingRxLineId(String rxLineIdentifier) {
        if (rxLineIdentifier == null)
            return null;
        return this.getModelPowerEq().getDataRepository().getFarEndAddrForRxLineId(rxLineIdentifier);
    }

    /**
     * When the Tx line has a configured ADJ line or ADJ peer, selects that entry's Rx identifier
     * in the receive combo if the combo holds it. When both exist, the peer's choice is applied
     * last and wins. The action handler is not run.
     */
    public void selectRxLineIdForTxLine(String selectedTxLineId) {
        if (selectedTxLineId == null)
            return;
        // See if we have a peq adjancy line with this tx line
        // this would mean we have to select the Rx line based on how that peq adjancy line is configured
        PEQDataFacilityADJLine adjLine =
            this.getModelPowerEq().getDataRepository().getADJLinePEQForTxLine(selectedTxLineId);
        if (adjLine != null) {
            PEQLineIdentifier rxLineId = adjLine.getRxPEQLineIdentifier();
            // Adj Line is configured between viking so make the selection within the line selection panel for the rx
            // line
            if (this.getControlMainWindow().getControlLineSelection().getComboReceive().getItems().contains(rxLineId)) {
                // The receive combo is changed only if it already lists the identifier.
                this.getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel()
                    .select(rxLineId);
            }
        }

        // See if we have a peq adjancy peer with this tx line
        // this would mean we have to select the Rx line based on how that peq adjancy peer is configured
        PEQDataFacilityADJPeer adjPeer =
            this.getModelPowerEq().getDataRepository().getADJPeerPEQForTxLine(selectedTxLineId);
        if (adjPeer != null) {
            PEQLineIdentifier rxLineId = adjPeer.getRxPEQLineIdentifier();
            // Adj Peer is configured between viking so make the selection within the line selection panel for the rx
            // line
            if (this.getControlMainWindow().getControlLineSelection().getComboReceive().getItems().contains(rxLineId)) {
                this.getControlMainWindow().getControlLineSelection().getComboReceive().getSelectionModel()
                    .select(rxLineId);
            }
        }
    }

    /**
     * Computes the total CHC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the CHC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreq lower bound of the range
     * @param maxFreq upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeCHCTxPower(Double minFreq, Double maxFreq) {
        // Both bounds must be non-null; otherwise 0.0 is returned without reading the table.
        if (minFreq != null && maxFreq != null) {
            return computeCHCTxPower(minFreq.toString(), maxFreq.toString());
        }
        return 0.0;
    }

    /**
     * Computes the total CHC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the CHC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreqStr lower bound of the range
     * @param maxFreqStr upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeCHCTxPower(String minFreqStr, String maxFreqStr) {
        // Parses the bounds and swaps them if given in reverse; for example ("196.0", "191.0")
        // becomes 191.0 to 196.0. Unparsable text returns 0.0 at once. A null bound has its stack
        // trace printed and leaves that bound, and any bound not yet parsed, at 0.0.
        Double minFreq = 0.0;
        Double maxFreq = 0.0;
        try {
            minFreq = Double.parseDouble(minFreqStr);
            maxFreq = Double.parseDouble(maxFreqStr);
            if (maxFreq < minFreq) {
                // Swap values since we are expecting max to be greater than min
                Double maxFreqTemp = maxFreq;
                maxFreq = minFreq;
                minFreq = maxFreqTemp;
            }
        } catch (NumberFormatException e) {
            // No freq range. Dont report any errors
            return 0.0;
        } catch (NullPointerException e) {
            // Missing freq value
            e.printStackTrace();
        }

        // Since the dBm values need to be converted to mW and summed before final conversion
        // back from mW to dBm we keep the total as a mW value so we can meet the final conversion
        Double txPowerTotal_mW = 0.0;

        // Obtain the CHC rows
        CHCFixedTableControl chcTableControl =
            this.getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCFixedTable();
        // Reads the fixed CHC table of the facility pane, whatever grid is shown.
        if (chcTableControl != null) {
            // Lets iterate over all CHCs to figure out which ones are within the range to total up Tx Power
            for (CHCFixedTableRowEntry chcRow : chcTableControl.getModelChcTable().getChcTableData()) {
                try {
                    // The row's wavelength text is converted with
                    // PEQUtils.calculateWavelengthUsingFreq and compared with the range, inclusive
                    // at both ends; rows whose power text does not parse are skipped.
                    Double chcFreq = PEQUtils.calculateWavelengthUsingFreq(chcRow.getWavelengthCHC());
                    Double txPowerCHC_dBm = Double.parseDouble(chcRow.getPowerTxCHC());
                    // Powers are summed in mW and converted back once: two rows of 0 dBm give 1 mW
                    // + 1 mW = 2 mW, about 3.01 dBm, not 0 dBm.
                    if (chcFreq >= minFreq && chcFreq <= maxFreq) {
                        // This CHC is within the specified range so summing up its Tx Power
                        txPowerTotal_mW = txPowerTotal_mW + PEQUtils.convert_dBm_To_mW(txPowerCHC_dBm);
                    }
                } catch (NumberFormatException e) {
                    // No power values found so do nothing
                }
            }
        }

        // return the final total as a dBm
        if (txPowerTotal_mW == 0.0) {
            // An empty sum is returned as 0.0 without conversion, since 0 mW has no finite dBm
            // value on the logarithmic scale.
            return txPowerTotal_mW;
        }
        return PEQUtils.convert_mW_To_dBm(txPowerTotal_mW);
    }

    /**
     * Computes the total SSC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the SSC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreq lower bound of the range
     * @param maxFreq upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeSSCTxPower(Double minFreq, Double maxFreq) {
        // Same null rule as the CHC overload: both bounds must be set.
        if (minFreq != null && maxFreq != null) {
            return computeSSCTxPower(minFreq.toString(), maxFreq.toString());
        }
        return 0.0;
    }

    /**
     * Computes the total SSC Tx Power between the specified frequencies/wavelengthNm.
     *
     * Whether minFreq/maxFreq are actually freq or wavelengthNm is the same thing. The point is to provide a number
     * within a range to see if the SSC is within that range or not. For those outside the range they will not be used
     * to summing and combining their Tx Power.
     *
     * @param minFreqStr lower bound of the range
     * @param maxFreqStr upper bound of the range
     * @return total Tx power in dBm, or 0.0 if no power was summed
     */
    public Double computeSSCTxPower(String minFreqStr, String maxFreqStr) {
        // Same parsing and swap rules as computeCHCTxPower.
        Double minFreq = 0.0;
        Double maxFreq = 0.0;
        try {
            minFreq = Double.parseDouble(minFreqStr);
            maxFreq = Double.parseDouble(maxFreqStr);
            if (maxFreq < minFreq) {
                // Swap values since we are expecting max to be greater than min
                Double maxFreqTemp = maxFreq;
                maxFreq = minFreq;
                minFreq = maxFreqTemp;
            }
        } catch (NumberFormatException e) {
            // No freq range. Dont report any errors
            return 0.0;
        } catch (NullPointerException e) {
            // Missing freq value
            e.printStackTrace();
        }

        // Since the dBm values need to be converted to mW and summed before final conversion
        // back from mW to dBm we keep the total as a mW value so we can meet the final conversion
        Double txPowerTotal_mW = 0.0;

        // Obtain the SSC rows
        SSCTableControl sscTableControl =
            this.getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlSSCTable();
        // Reads the flexible SSC table, whereas computeCHCTxPower reads the fixed CHC table.
        if (sscTableControl != null) {
            // Lets iterate over all SSCs to figure out which ones are within the range to total up Tx Power
            for (SSCTableRowEntry sscRow : sscTableControl.getModelSSCTable().getSscTableData()) {
                try {
                    // We are comparing ssc min/max freq with given min/max freq.
                    Double minFreqSSC = Double.parseDouble(sscRow.getMinFreqSSC());
                    Double maxFreqSSC = Double.parseDouble(sscRow.getMaxFreqSSC());
                    Double txPowerSSC_dBm = Double.parseDouble(sscRow.getPowerTxSSC());
                    // An SSC counts only if its whole span lies inside the range: with a range of
                    // 191.0 to 192.0, an SSC from 191.2 to 191.5 is summed and one from 191.8 to
                    // 192.1 is not.
                    if (minFreqSSC >= minFreq && maxFreqSSC <= maxFreq) {
                        // This SSC is within the specified range so summing up its Tx Power
                        txPowerTotal_mW = txPowerTotal_mW + PEQUtils.convert_dBm_To_mW(txPowerSSC_dBm);
                    }
                } catch (NumberFormatException e) {
                    // No power values found so do nothing
                }
            }
        }

        // return the final total as a dBm
        if (txPowerTotal_mW == 0.0) {
            // As with CHCs, nothing summed means 0.0 is returned unconverted.
            return txPowerTotal_mW;
        }
        // return the final total as a dBm
        return PEQUtils.convert_mW_To_dBm(txPowerTotal_mW);
    }

    public TypeGridConfiguration getGridTypeSelected() {
        return gridTypeSelected;
    }

    public void setGridTypeSelected(TypeGridConfiguration gridTypeSelected) {
        this.gridTypeSelected = gridTypeSelected;
    }

    public PEQApplication getApplicationPowerEq() {
        return applicationPowerEq;
    }

    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    public PEQMainWindowControl getControlMainWindow() {
        return controlMainWindow;
    }

    public void setControlMainWindow(PEQMainWindowControl controlMainWindow) {
        this.controlMainWindow = controlMainWindow;
    }

    public PEQOperationsController getControllerPEQCycle() {
        return controllerPEQCycle;
    }

    public PEQAseOperationsController getControllerAseOperations() {
        return controllerAseOperations;
    }

    public PEQAseFaultMgmtOperationsController getControllerAseFaultMgmtOperations() {
        return controllerAseFaultMgmtOperations;
    }

    /**
     * The cached value from setSelectedContext, which can differ from the combo if the user
     * changed the selection since the last compute.
     */
    public String getLineTxSelected() {
        return lineTxSelected;
    }

    public String getLineRxSelected() {
        return lineRxSelected;
    }

    public void setLineTxSelected(String lineTxSelected) {
        this.lineTxSelected = lineTxSelected;
    }

    public void setLineRxSelected(String lineRxSelected) {
        this.lineRxSelected = lineRxSelected;
    }

    /**
     * Returns whether the computation is completed.
     *
     * @return true if the computation is completed else false
     */

    public boolean isComputationCompleted() {
        return isComputationCompleted;
    }

    /**
     * Besides the two computed-powers handlers and importAllData, any caller can change this flag
     * through this setter.
     */
    public void setComputationCompleted(boolean isComputationCompleted) {
        this.isComputationCompleted = isComputationCompleted;
    }

    /**
     * Returns list of tids for network in application model.
     *
     * @return list of tids in application.
     */
    public ObservableList<String> getTids() {
        // Returns the ASE instantiation model's own observable list, so changes by the caller
        // reach that tab directly.
        return getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids();
    }

    /**
     * Fill the WSSOPM selection of the given tab with the flexible grid WSSOPMs of the TID
     *
     * @param tid
     * @param node
     */
    public void populateWssopms(String tid, Node node) {

        try {

            // Only flexible grid WSSOPMs are offered. The emptiness test uses all WSSs of the TID,
            // so a TID whose WSSs all have another profile goes through the refill path with an
            // empty list.
            List<PEQDataWSS> wssopms = getModelPowerEq().getDataRepository().getAllWSSWithinTID(tid);
            List<String> wssopmAids = new ArrayList<>();

            //only flexible grid WSSOPMs are listed
            for(PEQDataWSS peqDataWSS : wssopms) {
                // equals is called on the WSS profile, so a WSS with no profile throws and the
                // catch logs it.
                if(peqDataWSS.getWssProfile().equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
                    PEQDataTID peqDatatid = peqDataWSS.getOtsPowerEq().getTidPowerEq();
                    String wssAid = (peqDatatid.getProduct().isBayIDSupported()) ? peqDatatid.getProduct().appendBayId(peqDataWSS.getWssAid()) : peqDataWSS.getWssAid();
                    wssopmAids.add(wssAid);
                }
            }

            // The target model is chosen by the node's concrete type; a node of neither type only
            // has the list built.
            if(node instanceof ASEInstantiationTabControl) {
                ASEInstantiationTabControl controlView = (ASEInstantiationTabControl) node;
                if(wssopms.isEmpty()) {
                    controlView.getModelASEInstantiation().getWssopms().clear();
                } else {
                    controlView.getModelASEInstantiation().getWssopms().clear();
                    controlView.getModelASEInstantiation().getWssopms().addAll(wssopmAids);
                    // After refilling, the first WSSOPM is selected in that tab's combo.
                    controlView.getComboWSSOPM().getSelectionModel().selectFirst();
                }
            }

            if(node instanceof ASEFaultMgmtTabControl) {
                ASEFaultMgmtTabControl controlView = (ASEFaultMgmtTabControl) node;
                if(wssopms.isEmpty()) {
                    controlView.getModelASEFaultMgmt().getWssopms().clear();
                } else {
                    controlView.getModelASEFaultMgmt().getWssopms().clear();
                    controlView.getModelASEFaultMgmt().getWssopms().addAll(wssopmAids);
                    controlView.getComboWSSOPM().getSelectionModel().selectFirst();
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /**
     * Update the ASE Channel Plan table
     */
    public void populateAseChannelPlanTable() {

        // Rebuilds the ASE table from scratch for the tab's TID and WSSOPM. It clears the model,
        // disables the create and apply buttons, asks the WSS to initialize its ASE data and adds
        // one row per ASE facility. A TID/WSSOPM pair with no WSS throws at initializeAseData.
        ASEInstantiationTabControl controlASEInstantiation = getControlMainWindow().getControlASEInstantiationTab();
        //Start from scratch
        controlASEInstantiation.getModelASEInstantiation().clean();

        //disable buttons
        controlASEInstantiation.getButtonCreateNMCCCHC().setDisable(true);
        controlASEInstantiation.getButtonApply().setDisable(true);


        String selectedTid = controlASEInstantiation.getSelectedTid();
        String selectedWssopm = controlASEInstantiation.getSelectedWssopm();
        PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        //initialize all data required for ASE table
        wss.initializeAseData();

        List<ASETableRowEntry> aseTableData = new ArrayList<ASETableRowEntry>();
        // Rows follow the iteration order of the WSS's ASE facility map, keyed by integer.
        for(Map.Entry<Integer, PEQDataFacilityASE> ases : wss.getAseFacilities().entrySet()) {
            PEQDataFacilityASE aseObj = ases.getValue();

            //create row entry for ASE table
            ASETableRowEntry aseTableRow = createTableASE(aseObj);

            //add the row to collection
            aseTableData.add(aseTableRow);

        }

        //populate ASE table
        controlASEInstantiation.getModelASEInstantiation().getASETableData().addAll(aseTableData);

    }

    /**
     * Creates a ASETableRowEntry object with the provided ase info
     *
     * @param ase
     * @return
     */
    public ASETableRowEntry createTableASE(PEQDataFacilityASE ase) {

        // The row wraps the facility object. A zero ASE number or channel index leaves that column
        // unset, and the power columns show values only for ASE or NONE channel types, "-"
        // otherwise. The product comes from the ASE tab's selected TID.
        ASETableRowEntry aseTableRow = new ASETableRowEntry(ase);

        try {

            String selectedTid = getControlMainWindow().getControlASEInstantiationTab().getSelectedTid();
            // An unknown selected TID makes get return null, and the exception is logged with the
            // row returned mostly empty.
            Viking product = getModelPowerEq().getDataRepository().getTidMap().get(selectedTid).getProduct();

            aseTableRow.setCheckBoxSelection(ase.isSelected());
            if(ase.getAseNumber() != 0) {
                aseTableRow.setAseNumber(ase.getAseNumber());
            }
            if(ase.getChannelIndex() != 0) {
                aseTableRow.setChannelIndex(ase.getChannelIndex());
            }
            if(ase.getCenterFrequency() != null) {
                aseTableRow.setCenterFrequency(ase.getCenterFrequency());
            }
            if(ase.getOverlap() != null) {
                aseTableRow.setOverlap(ase.getOverlap());
            }
            if(ase.getChcAid() != null) {
                aseTableRow.setChcAid(ase.getChcAid());
            }
            if(ase.getNmccAid() != null) {
                aseTableRow.setNmccAid(ase.getNmccAid());
            }
            if(ase.getControlSSC() != null) {
                // Only the controlling SSC AID gets the bay-ID rule; the CHC and NMCC AIDs are
                // copied unchanged.
                String controlSSC = (product.isBayIDSupported()) ? product.appendBayId(ase.getControlSSC()) : ase.getControlSSC();
                aseTableRow.setControlSSC(controlSSC);
            }
            if(ase.getBaseTargetPower() != null) {
                aseTableRow.setBaseTargetPower(ase.getBaseTargetPower());
            }
            if(ase.getMaxTrafficGuardBand() != null) {
                aseTableRow.setMaxTrafficGuardBand(ase.getMaxTrafficGuardBand());
            }
            if(ase.getMinTrafficGuardBand() != null) {
                aseTableRow.setMinTrafficGuardBand(ase.getMinTrafficGuardBand());
            }

            if(TypeChannel.ASE.equals(ase.getChannelType()) || TypeChannel.NONE.equals(ase.getChannelType())) {
                if(ase.getNmccControllerOutputPower() != null) {
                    aseTableRow.setNmccControllerOutputPower(ase.getNmccControllerOutputPower());
                }
                if(ase.getExpectedChannelPower() != null) {
                    aseTableRow.setExpectedChannelPower(FORMATTER_2_DP.format(ase.getExpectedChannelPower()));
                }
                if(ase.getChannelPower() != null) {
                    aseTableRow.setChannelPower(ase.getChannelPower());
                }
            } else {
                // For other channel types the power columns show "-", so old values never stay on
                // a reused row.
                aseTableRow.setNmccControllerOutputPower("-");
                aseTableRow.setExpectedChannelPower("-");
                aseTableRow.setChannelPower("-");
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return aseTableRow;
    }

    ///////////////////////// ASE Fault Management ///////////////////////////////


    /**
     * Update the NMCC table entry:
     *
     * @param row
     * @param oldRow
     */
    public void populateASEFaultMgmtNMCCTable(ASEFaultMgmtCHCTableRowEntry row, ASEFaultMgmtCHCTableRowEntry oldRow) {

        // Removes the NMCC rows of the previously selected CHC, if there was one, and appends rows
        // for the children of the newly selected CHC, so the NMCC table follows the CHC selection.
        ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlMainWindow().getControlASEFaultMgmtTab();

        String selectedTid = controlASEFaultMgmtControl.getSelectedTid();
        String selectedWssopm = controlASEFaultMgmtControl.getSelectedWssopm();
        // The WSS comes from the tab's current TID and WSSOPM selection.
        PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        //Make sure clean table where there are no old NMCC associated with previous CHC
        if (oldRow != null) {
            for(ASEFaultMgmtDataFacilityNMCC nmccObj : wss.findFaultMgmtChildNMCCs(oldRow.getDataCHC())) {
                // Rows are removed by the facility's AID as stored in the data object.
                controlASEFaultMgmtControl.getModelASEFaultMgmt().removeRowNmcc(nmccObj.getAidNMCC());
            }
        }

        //Populate table with new NMCCs associated with current CHC
        for(ASEFaultMgmtDataFacilityNMCC nmccObj : wss.findFaultMgmtChildNMCCs(row.getDataCHC())) {

            //create row entry for NMCC table
            ASEFaultMgmtNMCCTableRowEntry nmccTableRow = createFaultMgmtTableRowNMCC(nmccObj);

            //populate table for NMCC
            controlASEFaultMgmtControl.getModelASEFaultMgmt().getNMCCTableData().add(nmccTableRow);
        }

    }

    /**
     * Compares only the fifth dash-separated field of the two AIDs: "A-1-2-3-7-1" and "B-9-9-9-7"
     * match on "7". An AID with fewer than five fields throws ArrayIndexOutOfBoundsException; a
     * null AID returns false.
     */
    public boolean isNMCCChildofCHC(String chcAid, String nmccAid) {

        if(chcAid == null || nmccAid == null) {
            return false;
        }

        String[] chcPort = chcAid.split("-");
        String[] nmccPort = nmccAid.split("-");

        if (chcPort[4].equals(nmccPort[4])) {
            return true;
        }

        return false;
    }

    /**
     * Creates a NMCCTableRowEntry object with the provided nmcc info
     *
     * @param nmcc
     * @return
     */
    public ASEFaultMgmtNMCCTableRowEntry createFaultMgmtTableRowNMCC(ASEFaultMgmtDataFacilityNMCC nmcc) {

        // The product comes from the ASEFaultMgmt tab's selected TID. The base target power shows
        // "N/A" when missing, and the input power source gets the same bay-ID rule as the AID.
        ASEFaultMgmtNMCCTableRowEntry nmccTableRow = new ASEFaultMgmtNMCCTableRowEntry(nmcc);

        try {

            String inputPowerSource = null;
            String selectedTid = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
            Viking product = getModelPowerEq().getDataRepository().getTidMap().get(selectedTid).getProduct();

            String aidNMCC = (product.isBayIDSupported()) ? product.appendBayId(nmcc.getAidNMCC()) : nmcc.getAidNMCC();
            nmccTableRow.setAidNMCC(aidNMCC);

            if(nmcc.getCentralFreqNMCC() != null) {
                nmccTableRow.setCentralFreqNMCC(FORMATTER_FREQ.format(nmcc.getCentralFreqNMCC()));
            }
            if(nmcc.getSpectralFrequency() != null) {
                nmccTableRow.setSpectralWidthNMCC(FORMATTER_FREQ.format(nmcc.getSpectralFrequency()));
            }
            if(nmcc.getControlOutputPowerNMCC() != null) {
                nmccTableRow.setControllerOutputPowerNMCC(FORMATTER_2_DP.format(nmcc.getControlOutputPowerNMCC()));
            }

            if(nmcc.getInputPowerSource() != null) {
                // The input power source is shown with the bay ID so it reads like the other
                // displayed AIDs.
                inputPowerSource = (product.isBayIDSupported()) ? product.appendBayId(nmcc.getInputPowerSource()) : nmcc.getInputPowerSource();
                nmccTableRow.setInputPowerSourceNMCC(inputPowerSource);
            }
            if(nmcc.getDerivedInput() != null) {
                nmccTableRow.setDerivedInputPowerNMCC(FORMATTER_2_DP.format(nmcc.getDerivedInput()));
            }
            if(nmcc.getReferenceInput() != null) {
                nmccTableRow.setReferenceInputPowerNMCC(FORMATTER_2_DP.format(nmcc.getReferenceInput()));
            }
            if(nmcc.getSignalMonitoringDelta() != null) {
                nmccTableRow.setSignalMonitoringDelta(FORMATTER_2_DP.format(nmcc.getSignalMonitoringDelta()));
            }
            if(nmcc.getSignalStatus() != null) {
                nmccTableRow.setSignalStatus(nmcc.getSignalStatus());
            }
            if(nmcc.getBaseTargetPowerSSC() != null) {
                nmccTableRow.setBaseTargetPowerSSC(FORMATTER_2_DP.format(nmcc.getBaseTargetPowerSSC()));
            } else {
                nmccTableRow.setBaseTargetPowerSSC("N/A");
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return nmccTableRow;
    }

    /**
     * Update the CHC table entry
     *
     */
    public void populateASEFaultMgmtCHCTable() {

        //Main controller for ASE Fault Management
        ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlMainWindow().getControlASEFaultMgmtTab();

        //Clean all fields
        controlASEFaultMgmtControl.getModelASEFaultMgmt().clean();

        //disable all buttons
        controlASEFaultMgmtControl.setButtonsDisableProperty(true);

        // Clears the model and disables the buttons first, then asks the selected WSS to
        // initialize its ASEFaultMgmt data before reading the CHC map, so the rows reflect fresh
        // data.
        String selectedTid = controlASEFaultMgmtControl.getSelectedTid();
        String selectedWssopm = controlASEFaultMgmtControl.getSelectedWssopm();
        PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        //initialize all data required for ASE Fault Management
        wss.initializeFaultMgmtData();

        //Collection to be populate
        List<ASEFaultMgmtCHCTableRowEntry> chcTableData = new ArrayList<>();

        // One row per CHC facility, in the map's iteration order, added in a single addAll.
        for(Map.Entry<String, ASEFaultMgmtDataFacilityCHC> chc : wss.getFaultMgmtCHCFacilities().entrySet()) {
            ASEFaultMgmtDataFacilityCHC chcObj = chc.getValue();

            // Creates a CHCTableRowEntry object with the provided chc info
            ASEFaultMgmtCHCTableRowEntry chcTableRow = createFaultMgmtTableRowCHC(chcObj);

            //add the row to collection
            chcTableData.add(chcTableRow);

        }

        //Populate the table observable Collection
        controlASEFaultMgmtControl.getModelASEFaultMgmt().getCHCTableData().addAll(chcTableData);

    }

    /**
     * Creates a CHCTableRowEntry object with the provided chc info
     *
     * @param chc
     * @return
     */
    private ASEFaultMgmtCHCTableRowEntry createFaultMgmtTableRowCHC(ASEFaultMgmtDataFacilityCHC chc) {

        // Status is derived only for CHCs that are not opaque. It is "OK" unless some child NMCC's
        // signal status differs from "OK", which gives "Faulted". It gets the prefix "Switch to
        // ASE-" when the target switch selector is not "3" while the switch selector is. Opaque
        // CHCs get an empty status.
        ASEFaultMgmtCHCTableRowEntry chcTableRow = new ASEFaultMgmtCHCTableRowEntry(chc);

        try {

            String selectedTid = getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
            ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlMainWindow().getControlASEFaultMgmtTab();
            String selectedWssopm = controlASEFaultMgmtControl.getSelectedWssopm();
            // The WSS is needed only for the child NMCC search below.
            PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

            Viking product = getModelPowerEq().getDataRepository().getTidMap().get(selectedTid).getProduct();
            String aidCHC = (product.isBayIDSupported()) ? product.appendBayId(chc.getAidCHC()) : chc.getAidCHC();
            chcTableRow.setAidCHC(aidCHC);
            // Copies the selection flag onto the data object the row wraps, which was created from
            // this same chc.
            chcTableRow.getDataCHC().setIsSelected(chc.getIsSelected());

            if(chc.getMinFreqCHC() != null) {
                chcTableRow.setMinFrequencyCHC(FORMATTER_FREQ.format(chc.getMinFreqCHC()));
            }
            if(chc.getMaxFreqCHC() != null) {
                chcTableRow.setMaxFrequencyCHC(FORMATTER_FREQ.format(chc.getMaxFreqCHC()));
            }
            if(chc.isOpaque() != null) {
                chcTableRow.setOpacity(chc.isOpaque());
            }
            if(chc.getSwitchSelectorCHC() != null) {
                chcTableRow.setSwitchSelectorCHC(chc.getSwitchSelectorCHC());
            }
            if(chc.getTagetSwitchSelectorCHC() != null) {
                chcTableRow.setTargetSwitchSelectorCHC(chc.getTagetSwitchSelectorCHC());
            }
            if(chc.getWidthInGHzCHC() != null) {
                chcTableRow.setChannelWidthCHC(FORMATTER_2_DP.format(chc.getWidthInGHzCHC()));
            }
            if(chc.getModeCHC() != null) {
                chcTableRow.setModeCHC(chc.getModeCHC().toString());
            }

            // isOpaque is unboxed here; a null value throws, the error is logged, and the row is
            // left without a status.
            if (!chc.isOpaque()) {

                //set ok as default status
                chcTableRow.setChannelStatus("OK");

                //walk thru all associated NMCCs and check for Faulted Status
                for(ASEFaultMgmtDataFacilityNMCC nmccObj : wss.findFaultMgmtChildNMCCs(chc)) {
                    // The loop stops at the first child that is not "OK", since one is enough for
                    // "Faulted".
                    if(!"OK".equals(nmccObj.getSignalStatus())) {
                        chcTableRow.setChannelStatus("Faulted");
                        break;
                    }
                }
                //check if there is a traffic switch
                if(!"3".equals(chc.getTagetSwitchSelectorCHC()) && "3".equals(chc.getSwitchSelectorCHC())) {
                    chcTableRow.setChannelStatus("Switch to ASE-" + chcTableRow.getChannelStatus());
                }

                // Returns early only for the non-opaque path; both paths return the same row
                // object.
                return chcTableRow;
            } else {
                chcTableRow.setChannelStatus("");
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return chcTableRow;
    }

    ///////////// ASE Operations  ///////////////

    public void createChcNmcc() {
        // ASE creation and apply run in PEQAseOperationsController; updateViewComponents clears
        // their in-progress flags when the DONE or ERROR status arrives.
        getControllerAseOperations().createChcNmcc();
    }

    public void applyASECreation() {
        getControllerAseOperations().applyASECreation();
    }

    ///////////// ASE Fault Operations  ///////////////

    public void switchToTraffic() {
        // The ASEFaultMgmt actions run in their sub-controller; updateViewComponents clears each
        // one's in-progress flag.
        getControllerAseFaultMgmtOperations().switchToTraffic();
    }

    public void switchToASE() {
        getControllerAseFaultMgmtOperations().switchToASE();
    }

    public void aseReOptimization() {
        getControllerAseFaultMgmtOperations().aseReOptimization();
    }

    /**
     * Enables or disables the Apply button of the ASE instantiation tab on the FX thread
     *
     * @param isEnable
     */
    public void enableApplyButton(boolean isEnable) {

        // Deferred through PEQUtils.runFXTask like the footer toggles; isEnable is captured by the
        // runnable, which Java allows because it is effectively final.
        PEQUtils.runFXTask(new Runnable() {
            @Override
            public void run() {
                getControlMainWindow().getControlASEInstantiationTab().enableApplyButton(isEnable);

            }
        });

    }

}
