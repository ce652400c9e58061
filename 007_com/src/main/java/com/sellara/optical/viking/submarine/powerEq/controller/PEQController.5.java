package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySDMON;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSSPortTopology;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableRowEntry;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PEQController implements
		ModelListenerI<PEQChangedType, PEQModelI>, PEQConstantsI {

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
			setBusy(false);
			enableStopButton(true);
		}
		// While the NMCC state change is awaited the cycle can still be interrupted, so Stop is
		// enabled. It is disabled again once the change is done.
		if (operationType.equals(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE)) {
			setBusy(false);
			enableStopButton(true);
		}
		if (operationType
				.equals(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE)) {
			setBusy(false);
			enableStopButton(false);
		}
		

		// Done and error both end the start cycle, so Stop is disabled, Start is re-enabled and
		// the start in-progress flag is cleared. Busy is not reset here; the NMCC wait steps do
		// that.
		if ((operationType.equals(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_ERROR))) {
				enableStopButton(false);
				enableStartButton(true);
				getControllerPEQCycle().setInProgressStartEq(false);
		}
		
		// Entering the stop cycle disables both Start and Stop and shows the busy state and a
		// fresh progress dialog, so no second start or stop can be issued until
		// PROCESS_STOP_EQ_CYCLE_DONE or _ERROR arrives.
		if (operationType.equals(PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE)
				|| operationType.equals(PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE)) {
			setBusy(true);
			PEQUtils.restartProgressDialog();
			enableStopButton(false);
			enableStartButton(false);
		}
		
		// Done and error are handled alike: either way the stop request has ended, so Start is
		// offered again and the stop in-progress flag is cleared to allow a new request.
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
				enableStartButton(true);
				getControllerPEQCycle().setInProgressCommitEq(false);
		}
		
		if((operationType.equals(PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_ERROR))){
				enableStartButton(true);
				getControllerPEQCycle().setInProgressRollbackEq(false);
		}
		
		// Apply is re-enabled on success or error so that a failed CHC NMCC creation can be
		// retried.
		if((operationType.equals(PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_ERROR))){
				enableApplyButton(true);
				getControllerAseOperations().setInProgressCreateChcNmcc(false);
		}
		
		// Clear the in-progress flags of the ASE operations once they are done
		if((operationType.equals(PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_ERROR))){
				
			getControllerAseOperations().setInProgressAseCreation(false);
		}
		
		
		if((operationType.equals(PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_DONE))
				|| (operationType.equals(PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_ERROR))){
				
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
		// Button state is always changed through PEQUtils.runFXTask, so these methods can be
		// called from model listener threads and not only from the FX thread.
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
		// Returns null when the topology is null or when reading it throws; callers must handle a
		// null row.
		WssTxTopologyTableRowEntry wssTxRowEntry = null;
		try {
			if (wssPortTopology != null) {
				wssTxRowEntry = new WssTxTopologyTableRowEntry();
				wssTxRowEntry.setPort(wssPortTopology.getPort());
				// Throws, and therefore yields a row with only the port set, if the channel type
				// is null. The exception is logged, not rethrown.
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
		// Builds one row per Tx entry. Rx values, Pfib and gain evolution are looked up by the Tx
		// entry's own frequency, so a frequency present only on the Rx side produces no row.
		List<SDMONTableRowEntry> sdmonPowersData = new ArrayList<SDMONTableRowEntry>();

		for (Map.Entry<Double, PEQDataFacilitySDMON> sdmonTxEntry: lim.getSdmonTxPowers().entrySet() ) {
			try {
				SDMONTableRowEntry sdmonTableRow = new SDMONTableRowEntry();

				Double freq = sdmonTxEntry.getValue().getFreqSdmon();
				// The lookup key is the Double frequency from the Tx facility. It must equal the
				// Rx map key exactly, or the Rx columns stay empty.
				PEQDataFacilitySDMON sdmonRx = lim.getSdmonRxPowers().get(freq);
				Double powerNormTx = sdmonTxEntry.getValue().getPowerNormSdmon();
				Double powerDirectTx = sdmonTxEntry.getValue().getPowerDirectSdmon();
				Double powerNormRx = null;
				Double powerDirectRx = null;
				Double baselineSdmonRx = null;
				Double pfib = lim.getSdmonPfib().get(freq);
				Double gainEvol = lim.getSdmonGainEvol().get(freq);
				Double baselineSdmonTx = sdmonTxEntry.getValue().getBaselineSdmon();

				if (sdmonRx != null){
					powerNormRx = sdmonRx.getPowerNormSdmon();
					powerDirectRx = sdmonRx.getPowerDirectSdmon();
					baselineSdmonRx = sdmonRx.getBaselineSdmon();
				}

				// A null frequency throws here. Only that row is dropped and logged, and the loop
				// continues with the rest.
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
		// Mirrors createTableDataSdmonPower, keyed by wavelength instead of frequency and without
		// baseline columns. Only Tx entries produce rows.
		List<CHMONTableRowEntry> chmonPowersData = new ArrayList<CHMONTableRowEntry>();

		for (Map.Entry<Double, PEQDataFacilityCHMON> chmonTxEntry: lim.getChmonTxPowers().entrySet() ) {
			try {
				CHMONTableRowEntry chmonTableRow = new CHMONTableRowEntry();
				
				Double wavelength = chmonTxEntry.getValue().getWavelengthChmon();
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

				// A null wavelength throws here. The row is skipped and the error logged.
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
		CHCTableRowEntry chcTableRow = new CHCTableRowEntry();
		try {
			
			// The AID shown gets the bay ID appended only when the product supports bay IDs.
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
				// Dead band values use two decimal places here, whereas the fixed grid row formats
				// them with FORMATTER_FREQ.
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
}
