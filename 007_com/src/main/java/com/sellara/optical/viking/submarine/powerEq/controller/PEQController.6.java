package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJLine;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityADJPeer;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataOTS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSSPortTopology;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.TransmitTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.WssTxTopologyTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCFixedTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableRowEntry;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listener on the power-equalization model; turns PEQ model data into display rows for the
 * equalization and topology tables. Row values are preformatted strings, and unset model fields
 * are left unset on the row rather than filled with a placeholder.
 */
public class PEQController implements ModelListenerI<PEQChangedType,PEQModelI>,PEQConstantsI
	{

	// Equalization tab
	
	// NMCC Table management
	
	/**
	 * Method creates the Flex table row, to update a row.
	 * @param nmcc
	 * @return NMCCTableRowEntry nmccTableRow
	 */
	private NMCCTableRowEntry createFlexTableRowNMCC(PEQDataFacilityNMCC nmcc)
		{
		NMCCTableRowEntry nmccTableRow = new NMCCTableRowEntry(nmcc);
		// Every failure inside the block is logged and swallowed, so the caller always gets a row
		// back. If a step throws partway, the row keeps only the fields set before that step.
		try
			{
			// The product is reached through the WSS, OTS and TID owners. A missing link in that
			// chain throws, and the row is returned holding only what the NMCC constructor set.
			Viking product = nmcc.getWssPowerEq().getOtsPowerEq().getTidPowerEq().getProduct();
			// nmcc aid
			String aidNMCC = product.isBayIDSupported()?product.appendBayId(nmcc.getAidNMCC()) : nmcc.getAidNMCC();
			// When the product supports bay IDs, the displayed AID carries the bay prefix. The
			// control SSC below is decorated the same way so both columns match.
			nmccTableRow.setAidNMCC(aidNMCC);
			
			// Only the flex table carries the selection check box. The fixed-grid row has no
			// equivalent.
			nmccTableRow.setCheckBoxSelection(nmcc.getIsSelected());
			
			// Frequencies use FORMATTER_FREQ, while power, loss, gain and width values use
			// FORMATTER_2_DP, so the two kinds of column are rounded differently.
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
				// The reference bandwidth is passed through unformatted, unlike the other numeric
				// fields.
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
	// Unlike the flex row, this row is built empty and then filled field by field. It also adds
	// the wavelength column that the flex row lacks.
	NMCCFixedTableRowEntry nmccTableRow = new NMCCFixedTableRowEntry();
	try
		{
		// As in the flex variant, a broken owner chain is logged and a blank row is returned.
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
		
		// Wavelength is formatted to two decimals, not with the frequency formatter.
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
		// The flex and fixed SSC builders fill identical fields, so a change to one usually needs
		// the same change in the other.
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
				// Reference bandwidth is shown via toString, with no decimal formatting.
				sscTableRow.setReferenceBwSSC(ssc.getReferenceBwSSC().toString());
			}
			} 
		catch (Exception e) 
			{
			Context.logError(e);
			}
		return sscTableRow;
		}
	
	/**
	 * Builds the SSC row for the fixed-grid table. It follows the same rules as createTableRowSSC:
	 * nulls are skipped, and exceptions are logged while the partial row is still returned.
	 */
	private SSCFixedTableRowEntry createFixedTableRowSSC(PEQDataFacilitySSC ssc)
	{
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
		// Nothing is cleared when no transmit line is selected, so any previous rows remain
		// visible.
		String selectedTransmitLine = this.getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
		if(selectedTransmitLine != null)
			{
			Map<String, PEQDataWSSPortTopology> wssPortTopologyMap = this.getModelPowerEq().getDataRepository().getWssPortTopologyForLine(selectedTransmitLine);
			// Clearing happens before the null check, so a line with no port topology ends up with
			// an empty table rather than stale rows.
			this.getControlMainWindow().getControlTopologyDetails().getControlWssTopology().getModelWssTxTopologyDetails().clean();
			if(wssPortTopologyMap != null)
				{
				List<WssTxTopologyTableRowEntry> tableDataWssTx = new ArrayList<WssTxTopologyTableRowEntry>();
				for(Map.Entry<String, PEQDataWSSPortTopology> wssPortEntrySet : wssPortTopologyMap.entrySet())
					{
					WssTxTopologyTableRowEntry tableRowWssTx = createTableRowWssTxTopology(wssPortEntrySet.getValue());
					// Null rows from the builder are dropped, so the table size can be smaller
					// than the map size.
					if(tableRowWssTx != null)
						{
						tableDataWssTx.add(tableRowWssTx);
						}
					}
				// Rows are appended in one addAll after they are all built, so the table model
				// receives a single batch.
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
		if(selectedTransmitLine != null)
			{
			// The table is emptied before the OTS lookup, so an unknown line shows an empty table.
			this.getControlMainWindow().getControlTopologyDetails().getControlTransmitTopology().getModelTransmitTopologyDetails().clean();
			// Get the OTS associated with the line.
			PEQDataOTS ots = this.getModelPowerEq().getDataRepository().getOTSForLine(selectedTransmitLine);
			if(ots != null)
				{
				// The list returned here is never null; on error it holds whatever rows were added
				// before the failure.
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
			// The component rows below are added in a fixed order: OTS, grid, WSS, LIM, ISS, NMCC
			// total Pfib, ADJ peer, ADJ line, OSID. That order is the order the table displays.
			List<TransmitTopologyTableRowEntry> tableDataTransmitDetail = new ArrayList<TransmitTopologyTableRowEntry>();
			try
				{
				// A missing WSS power-eq object yields an empty list, because the total Pfib below
				// is read from it.
				if(ots != null && ots.getWssPowerEq() != null)
					{
					// get grid type
					String gridType = ots.getGridType().toString();
					
					// Get the different equipment AID.
					String otsAid = ots.getOtsAid();
					// Compute Bay ID for events
					otsAid = ots.getTidPowerEq().getProduct().isBayIDSupported() ? ots.getTidPowerEq().getProduct().appendBayIdForEvents(otsAid) : otsAid;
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
					// The peer lookup depends on the selected line, while the line facility lookup
					// depends only on the OTS.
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
					
					// Null or empty AIDs are left out entirely rather than shown as blank rows.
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
		
	}
