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
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import java.util.Map.Entry;

/**
 * Mirrors power equalization model data into the main window's topology tables and ASE tab lists,
 * and forwards cycle commands to the operations controller.
 */
public class PEQController implements ModelListenerI<PEQChangedType, PEQModelI>, PEQConstantsI {

	private PEQApplication applicationPowerEq;
	// Models
	private PEQModel modelPowerEq;
	// Controls
	private PEQMainWindowControl controlMainWindow;
	// member variables
	private TypeGridConfiguration gridTypeSelected = TypeGridConfiguration.NONE;
	private String lineTxSelected;
	private String lineRxSelected;

	private PEQOperationsController controllerPEQCycle;
	private PEQAseOperationsController controllerAseOperations;
	private PEQAseFaultMgmtOperationsController controllerAseFaultMgmtOperations;

	private boolean isComputationCompleted = false;

	/**
	 * The sub controllers are built before model registration so they exist when the first change
	 * event arrives.
	 */
	public PEQController(PEQApplication applicationPowerEq, PEQModel modelPEQ) {
		this.applicationPowerEq = applicationPowerEq;
		this.modelPowerEq = modelPEQ;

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
		// The control must be set before syncing, because every handler reaches the view through
		// it.
		this.controlMainWindow = control;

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
				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.loading.configuration"));
				setBusy(true);

				// Only PEQDataRepository entries are synced; other repository kinds are ignored
				// here.
				for (PEQDataRepoI data : getModelPowerEq().getData()) {
					// Sync these with the UI If needed
					if (data instanceof PEQDataRepository) {
						final PEQDataRepository dataRepo = (PEQDataRepository) data;
						handleDataRepository(dataRepo);
					}
				}

				setBusy(false);
				// Resets the bar after the per OTS steps 1 to 6 set in handleDataRepository.
				getProgressBar().setValue(0);

				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.loading.configuration")
						+ PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
			}
		});
		
	}

	// -----EQ Power Cycle
	public void startEQCycle() {
		// Each cycle action resets the progress bar before handing off to the operations
		// controller.
		getProgressBar().setValue(0);
		getControllerPEQCycle().startEqCycle();
	}

	public void stopEQCycle() {
		getProgressBar().setValue(0);
		getControllerPEQCycle().stopEqCycle();
	}

	public void commitEQCycle() {
		getProgressBar().setValue(0);
		getControllerPEQCycle().commitEqCycle();
	}

	public void rollbackEQCycle() {
		getProgressBar().setValue(0);
		getControllerPEQCycle().rollbackEqCycle();
	}

	private void handleDataRepository(PEQDataRepository dataRepo) {
		for (Entry<String, PEQDataTID> tidEntrySet : dataRepo.getAllTID().entrySet()) {
			handleAddedTID(tidEntrySet.getValue());

			for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

				String lineFarEndAddr = null;
				// Excluding product releases starting with 10 or 110
			    String product = tidEntrySet.getValue().getProduct().getVersion().split("REL")[1];
			        if (!(product.startsWith("10") || product.startsWith("110"))) {
					handleAddedOTS(otsEntrySet.getValue());
					// The progress bar steps from 1 to 6 within each OTS, so with several OTS
					// entries it climbs back from 1 on every pass instead of accumulating.
					getProgressBar().setValue(1);

					for (Entry<String, PEQDataWSSPortTopology> wssPortEntrySet : otsEntrySet.getValue()
							.getWssPortsTopologyMap().entrySet()) {
						// Only the value returned for the last port in the map survives; earlier
						// results are overwritten on each pass.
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

					if (otsEntrySet.getValue().getLimPowerEq() != null) {
						// LIM ADJ line sync
						handleAddedADJLine(otsEntrySet.getValue().getLimPowerEq().getAdjLinePowerEq());
						// LIM ADJ peer sync
						for (PEQDataFacilityADJPeer peer : otsEntrySet.getValue().getLimPowerEq().getAdjPeerPowerEq()) {
							handleAddedADJPeer(peer);
						}
					}

					if (otsEntrySet.getValue().getIssPowerEq() != null) {
						// ISS ADJ line sync
						handleAddedADJLine(otsEntrySet.getValue().getIssPowerEq().getAdjLinePowerEq());

						// ISS ADJ peer sync
						for (PEQDataFacilityADJPeer peer : otsEntrySet.getValue().getIssPowerEq().getAdjPeerPowerEq()) {
							handleAddedADJPeer(peer);
						}
					}

					getProgressBar().setValue(6);
				}
			}
		}

	}

	private void handleAddedTID(final PEQDataTID tid) {
		if (tid != null) {
			// Adding TID to ASEIntantiation Model
			if (!getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids().contains(tid.getTid())) {
				getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids().add(tid.getTid());
			}
			// Adding TID to ASEFaultMgmt Model
			if (!getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getTids().contains(tid.getTid())) {
				getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getTids().add(tid.getTid());
			}
		}
	}

	private void handleDeletedTID(final PEQDataTID tid) {
		// The TID is dereferenced here before the null check further down, so a null TID throws
		// NullPointerException before reaching it.
		for (Entry<String, PEQDataOTS> otsEntrySet : tid.getOtsMap().entrySet()) {
			// OTS
			handleDeletedOTS(otsEntrySet.getValue());

			// WSS
			handleDeletedWSS(otsEntrySet.getValue().getWssPowerEq());

			// LIM
			handleDeletedLIM(otsEntrySet.getValue().getLimPowerEq());
			// ISS
			handleDeletedISS(otsEntrySet.getValue().getIssPowerEq());

			for (Entry<String, PEQDataWSSPortTopology> wssPortEntrySet : otsEntrySet.getValue().getWssPortsTopologyMap()
					.entrySet()) {
				handleDeletedWSSPortTopology(wssPortEntrySet.getValue());
			}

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
		// The TID is removed from both ASE models only after all of its equipment and facilities
		// have been cleared.
		if (tid != null) {
			// Deleting TID from ASEInstantiation Model
			getControlMainWindow().getControlASEInstantiationTab().getModelASEInstantiation().getTids().remove(tid.getTid());
			// Deleting TID from ASEFaultMgmt Model
			getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getTids().remove(tid.getTid());
		}
	}

	private void handleModifiedTID(final PEQDataTID tid) {

	}

	private void handleAddedOTS(final PEQDataOTS ots) {

	}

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

	private void handleModifiedOTS(final PEQDataOTS ots) {
		// A null OTS or a missing grid type leaves both topology tables unchanged.
		if ((ots != null) && (ots.getGridType() != null)) {
			getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
					.getModelTransmitTopologyDetails().updateTableRow("Grid Configuration", ots.getGridType().toString());

			getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology()
					.getModelReceiveTopologyDetails().updateTableRow("Grid Configuration", ots.getGridType().toString());
		}
	}

	private void handleAddedWSS(final PEQDataWSS wss) {
		// Each link of the chain is checked because a WSS without an OTS, LIM, ADJ line or
		// provisioned far end address has no line to match against the selection.
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)
				&& (wss.getOtsPowerEq().getLimPowerEq() != null)
				&& (wss.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq() != null) && (wss.getOtsPowerEq()
						.getLimPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {

			String transmitLine = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String receiveLine = getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();
			String provFarEndAddr = wss.getOtsPowerEq().getLimPowerEq().getAdjLinePowerEq().getLineOutProvFarEndAddr();
			// AIDs shown in the tables and lists carry the bay ID whenever the product supports
			// it, so the same form must be used for lookups and removals elsewhere, or contains
			// and remove will miss.
			String wssAid =(wss.getOtsPowerEq().getTidPowerEq().getProduct().isBayIDSupported())?wss.getOtsPowerEq().getTidPowerEq().getProduct().appendBayId(wss.getWssAid()):wss.getWssAid();

			// A line matches when the selected far end address equals the LIM's provisioned out
			// address; both transmit and receive can match the same WSS, updating both tables.
			if ((transmitLine != null) && (transmitLine.equals(provFarEndAddr))) {
				getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology()
						.getModelTransmitTopologyDetails().updateTableRow("WSSOPM", wssAid);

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
		
		// This block needs only the OTS to be present, not the LIM line, so WSS entries still
		// reach the ASE tab lists when no far end address is provisioned.
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)) {
			if (wss.getOtsPowerEq().getTidPowerEq().getTid()
					.equals(getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid())) {

				Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
				String aidWSS = (product.isBayIDSupported()) ? product.appendBayId(wss.getWssAid()) : wss.getWssAid();

				if (!getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getWssopms().contains(aidWSS)) {
				    // Unlike the ASE instantiation list, the fault management list accepts only
				    // WSS entries whose profile is flexible grid, and only for the TID currently
				    // selected in that tab.
				    if (TypeGridConfiguration.FLEXIBLE_GRID.equals(wss.getWssProfile()))
					getControlMainWindow().getControlASEFaultMgmtTab().getModelASEFaultMgmt().getWssopms().add(aidWSS);
				}
			}
		}

		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)) {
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

				// When the WSS is deleted, the grid row is reset to NONE rather than removed,
				// while the WSSOPM row is dropped.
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
		
		// Removal from the ASE lists is not limited to the selected TID, unlike the matching add,
		// so a WSS is cleared from both lists whichever TID is selected.
		if ((getControlMainWindow() != null) && (wss != null) && (wss.getOtsPowerEq() != null)) {
			
				final Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
				final String aidWSS = (product.isBayIDSupported())?product.appendBayId(wss.getWssAid()):wss.getWssAid();

				// The contains check is not required for remove to work; it only skips the call
				// when the AID is absent.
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

	private void handleAddedLIM(final PEQDataLIM lim) {

		// The LIM is shown only in the tables whose selected line far end address equals this
		// LIM's provisioned out address.
		if ((getControlMainWindow() != null) && (lim != null) && (lim.getOtsPowerEq() != null)
				&& (lim.getAdjLinePowerEq() != null) && (lim.getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {

			String transmitLine = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String receiveLine = getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();
			String provFarEndAddr = lim.getAdjLinePowerEq().getLineOutProvFarEndAddr();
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

	private void handleDeletedLIM(final PEQDataLIM lim) {

		if ((getControlMainWindow() != null) && (lim != null) && (lim.getOtsPowerEq() != null)
				&& (lim.getAdjLinePowerEq() != null) && (lim.getAdjLinePowerEq().getLineOutProvFarEndAddr() != null)) {
			// LIM ADJ  line sync
			handleDeletedADJLine(lim.getAdjLinePowerEq());
		}
		// Peers without a provisioned far end address are skipped, since they cannot match a
		// selected line.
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

	private void handleAddedISS(final PEQDataISS iss) {

		// This follows the same matching rule as the LIM: the ISS row is set only for the line
		// whose far end address equals the ISS line out address.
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

}
