package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJLine;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJPeer;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataOTS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.NMCCustomPowerLevelsControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterTemporaryStorageMap;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.ReceiveTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.SSCParameterUpdatesTableRowEntry;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JProgressBar;

public class PEQController implements ModelListenerI<PEQChangedType, PEQModelI>, PEQConstantsI {

	/**
	 * Fills the receive topology details table for the selected receive line.
	 */
	public void populateTopologyReceive() {
		String selectedReceiveLine = this.getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();

		// The table is cleared before the selection is checked, so with no receive line or no OTS
		// for it the table stays empty rather than showing the previous line's rows.
		getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology().getModelReceiveTopologyDetails().clean();

		if (selectedReceiveLine != null) {
			PEQDataOTS ots = this.getModelPowerEq().getDataRepository().getOTSForLine(selectedReceiveLine);

			if (ots != null) {
				List<ReceiveTopologyTableRowEntry> tableDataReceiveDetails = this.createTableDataReceiveDetails(ots, selectedReceiveLine);

				this.getControlMainWindow().getControlTopologyDetails().getControlReceiveTopology().getModelReceiveTopologyDetails().getReceieveTopologyDetailsTableData().addAll(tableDataReceiveDetails);
			}
		}
	}

	/**
	 * Builds the receive topology rows in a fixed order: OTS, grid configuration, WSSOPM, LIM,
	 * ISS, ADJ line, ADJ peer, OSID. Any exception is logged and the rows collected so far are
	 * returned, so the caller always gets a list and never null.
	 */
	private List<ReceiveTopologyTableRowEntry> createTableDataReceiveDetails(PEQDataOTS ots, String selectedReceiveLine) {
		List<ReceiveTopologyTableRowEntry> tableDataReceiveDetail = new ArrayList<ReceiveTopologyTableRowEntry>();

		try {
			if (ots != null) {
				// If this throws, it happens before any row is added, so the method returns an
				// empty list.
				String gridType = ots.getGridType().toString();

				String otsAid = ots.getOtsAid();
				// Every AID shown in this table goes through the same rule: the bay ID is added in
				// event form only when the product supports it. Otherwise the raw AID is kept.
				otsAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(otsAid) : otsAid;

				String wssAid = ots.getEquipmentAidWSS();
				wssAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(wssAid) : wssAid;

				String limAid = ots.getEquipmentAidLIM();
				limAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(limAid) : limAid;

				String issAid = ots.getEquipmentAidISS();
				issAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(issAid) : issAid;

				String otsOsid = ots.getOsid();

				PEQDataFacilityADJLine adjLine = this.getLineObject(ots);

				PEQDataFacilityADJPeer adjPeer = this.getPeerObject(ots,selectedReceiveLine);

				String adjLineAid = null;
				String adjPeerAid = null;

				if (adjLine != null) {
					adjLineAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(adjLine.getAidAdjLine()) : adjLine.getAidAdjLine();
				}

				if (adjPeer != null) {
					adjPeerAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(adjPeer.getAidAdjPeer()) : adjPeer.getAidAdjPeer();
				}

				// A row is added only when its value is non-null and non-empty, so missing
				// equipment just leaves out that row.
				if (otsAid != null && !otsAid.equals("")) {
					// Table row entry for OTS
					ReceiveTopologyTableRowEntry tableRowTopology = new ReceiveTopologyTableRowEntry();
					tableRowTopology.setComponent("OTS");
					tableRowTopology.setValue(otsAid);
					tableDataReceiveDetail.add(tableRowTopology);
				}

				// gridType comes from toString(), so once it is reached it is never null and the
				// grid row is always added.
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
	 * The LIM's ADJ peers are searched before the ISS's, and the first peer whose line-out far-end
	 * address matches the line is returned. The line must not be null, because equals is called on
	 * it.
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
	 * The ISS is preferred over the LIM, which is the opposite of the peer search order. When an
	 * ISS exists, its ADJ line is returned even if it is null, without falling back to the LIM.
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
		try {
			showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.computing.powers"));

			// The progress range is 0 to 10, the same range getProgressBar already sets.
			this.getProgressBar().setMinimum(0);
			this.getProgressBar().setMaximum(10);
			this.getProgressBar().setValue(0);

			// Busy is set here, but this method never clears it, even on the exception path.
			setBusy(true);

			// The selected context is set before the line selections and power fields are read and
			// passed to the model.
			this.setSelectedContext();

			String txLine = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
			String rxLine = this.getControlMainWindow().getControlLineSelection().getSelectedRxLineFarEndAddr();

			String topTx = this.getControlMainWindow().getControlProvisionPowerLevel().getTextFieldTopTx().getText();
			String topRx = this.getControlMainWindow().getControlProvisionPowerLevel().getTextFieldTopRx().getText();

			// The bulk provisioned powers are pushed to the cycle controller before the model
			// computes, so the computation sees them.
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
		try {
			// A null or blank status is ignored, so the status bar keeps its previous text.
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
		// Each call resets the range to 0 to 10. Any failure is logged and turns into a null
		// return instead of an exception.
		try	{
			JProgressBar jProgressBar = this.getApplicationPowerEq().getToolFrameInfo().getProgressBar();
			jProgressBar.setMinimum(0);
			jProgressBar.setMaximum(10);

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
      // The busy change is posted to the AWT event thread, so it is safe to call from worker
      // threads. Failures are logged there and never reach the caller.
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
     * Writes the SSC parameter export for the selected transmit line. Failures are reported
     * through an error dialog and the status bar, and busy is always cleared at the end.
     */
    public void exportSSCParameters(String filePath) {

    	FileWriter writer = null;

    	if (filePath != null) {

    		try {
				// FileWriter overwrites an existing file at this path.
				writer = new FileWriter(filePath);

				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template"));

				String lineTx = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

				List<String> fileContent = null;
				fileContent = getModelPowerEq().buildExportSSCParameters(lineTx);

					// Lines are appended as they are, with no separator, so the builder must
					// supply its own line endings.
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
				} catch (Exception e) {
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
					// busy is cleared again because flush or close threw after the first call.
					setBusy(false);
					Context.logError(e);
				}
			}
    	}
    }

    /**
     * Writes the custom power export. The content builder is chosen by the line's grid type.
     */
    public void exportCustomPowers(String filePath) {
    	FileWriter writer = null;
    	if (filePath != null) {
    		try {
				writer = new FileWriter(filePath);
				showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.create.template"));
				String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
				List<String> fileContent = null;

				// Only the flexible and fixed grid types have builders. For any other type
				// fileContent stays null.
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
		String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
		tableDataCreated = createTableDataSSCParameters(lineTx, sscParameterUpdatesControl);
		return tableDataCreated;
	}

    /**
     * Rebuilds the SSC parameter table for the given transmit line and records one temporary
     * storage entry per SSC AID in the control. Returns true only when at least one SSC row was
     * built. It returns false when there is no WSS, when the WSS has no SSC facilities, or when an
     * exception is logged.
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
					SSCParameterUpdatesTableRowEntry sscTableRow = new SSCParameterUpdatesTableRowEntry();
					SSCParameterTemporaryStorageMap sscTempRow = new SSCParameterTemporaryStorageMap();
					String aid = sscEntrySet.getValue().getAidSSC();
					// Here the plain appendBayId is used, not the event form used in the topology
					// table. This AID is also the key in the control's map, so two SSCs with the
					// same AID leave only the last entry.
					aid = product.isBayIDSupported() ? product.appendBayId(aid) : aid;
					sscTableRow.setAidSSC(aid);
					sscTempRow.setTableColumnSSCAID(aid);

					// When there is a usable value, it is shown with two decimals while the
					// unformatted value is kept in the temporary map. When the value is "N/A", the
					// temporary map gets no base target power.
					if ((sscEntrySet.getValue().getBaseTargetPowerSSC() != null) && (!sscEntrySet.getValue().getBaseTargetPowerSSC().equals("N/A"))) {
						sscTableRow.setBaseTargetPower(FORMATTER_2_DP.format(sscEntrySet.getValue().getBaseTargetPowerSSC()));
						sscTempRow.setTableColumnBaseTarPwr(sscEntrySet.getValue().getBaseTargetPowerSSC().toString());
					} else {
						sscTableRow.setBaseTargetPower("N/A");
					}

					// A null reference bandwidth leaves both the table cell and the temporary map
					// column unset.
					if (sscEntrySet.getValue().getReferenceBwSSC() != null) {
						sscTableRow.setReferenceBandwidth(sscEntrySet.getValue().getReferenceBwSSC().toString());
						sscTempRow.setTableColumnRefBW(sscEntrySet.getValue().getReferenceBwSSC().toString());
					}

					// The temporary map entry is recorded for every SSC, even when the table is
					// later left unchanged.
					sscParameterUpdatesControl.setMapForSscWantedPowers(aid, sscTempRow);
					tableRowEntries.add(sscTableRow);
				}

				// The table is replaced only when rows exist, so with no SSC facilities the
				// previous table contents remain.
				if (tableRowEntries.isEmpty()) {
					isFacilityAvailable = false;
				} else {
					isFacilityAvailable = true;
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
		// The control's wanted-power map is handed to the model for the currently selected
		// transmit line.
		String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
		this.getModelPowerEq().setCustomWantedPowers(lineTx, nmccCustomPowerLevelsControl.getMapForNMCCWantedPowers());
	}

    /**
     * The model receives both the control itself and the SSC wanted-power map that
     * createTableDataSSCParameters filled.
     */
    public void setSSCParametersCustom(SSCParameterUpdatesControl sscParametersControl) {
    	getModelPowerEq().setCustomSSCParameters(sscParametersControl, sscParametersControl.getMapForSscWantedPowers());
    }
}
