package com.sellara.optical.viking.submarine.powerEq.controller;
import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.NMCCustomPowerLevelsControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility.FacilityPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.graph.GraphPaneControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.NMCCCustomPowerLevelTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHCTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.CHMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.NMCCTableViewModel;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SDMONTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table.SSCTableViewModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Controller for the power equalization screens: builds table rows from the data model, runs CSV
 * import and export of equalization data, and updates the status bar, dialogs and progress bar to
 * match each step's outcome.
 */
public class PEQController implements ModelListenerI<PEQChangedType,PEQModelI>, PEQConstantsI
{

	/**
	 * This method is used to create table data for NMCC facilities 
	 * which will be displayed in the custom power levels table.
	 *
	 * @param lineTx the line tx
	 * @param nmccCustomPowerLevelsControl the nmcc custom power levels control
	 * @return true, if successful
	 */
	public boolean createTableDataCustomPowersNMCC(String lineTx, final NMCCustomPowerLevelsControl nmccCustomPowerLevelsControl){
		
		boolean isFacilityAvailable = false;
		try {
			// When no WSS exists for lineTx the method returns false without touching the custom
			// power table, so rows from an earlier line stay visible.
			final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
			if (wss!= null) {
				final Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
				final List<NMCCCustomPowerLevelTableRowEntry> tableRowEntries = new ArrayList<>();
				// The grid type is read again for each NMCC facility. When it is neither flexible
				// nor fixed, no rows are built and the method returns false.
				for (final Map.Entry<String,PEQDataFacilityNMCC> nmccEntrySet : wss.getNmccFacilities().entrySet()) {
					
					if (TypeGridConfiguration.FLEXIBLE_GRID.equals(getGridTypeSelected())) {
						
						final NMCCCustomPowerLevelTableRowEntry nmcctableRow =  new NMCCCustomPowerLevelTableRowEntry();
						String aid = nmccEntrySet.getValue().getAidNMCC();
						// The bay ID is added before the aid is used, so the same decorated aid
						// keys both the table row and the power map in the control. Both must use
						// the same form for later lookups to match.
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
						// Flexible grid order of preference for the shown power: the custom wanted
						// power first, then the normalized Pfib, else null. Each branch also
						// records the same value in the control, so the table and the stored power
						// stay in step.
						if (nmccEntrySet.getValue().getCustomWantedPowerNMCC() != null) {
							nmcctableRow.setPowerNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getCustomWantedPowerNMCC()));
							nmccCustomPowerLevelsControl.setNMCCPowerD(aid, nmccEntrySet.getValue().getCustomWantedPowerNMCC());
						} else if (nmccEntrySet.getValue().getPfibNormNMCC() != null) {
							nmcctableRow.setPowerNMCC(FORMATTER_2_DP.format(nmccEntrySet.getValue().getPfibNormNMCC()));
							nmccCustomPowerLevelsControl.setNMCCPowerD(aid, nmccEntrySet.getValue().getPfibNormNMCC());
						} else {
							nmcctableRow.setPowerNMCC(null);
							nmccCustomPowerLevelsControl.setNMCCPowerD(aid, null);
						}
						
						tableRowEntries.add(nmcctableRow);
						
					} else if (TypeGridConfiguration.FIXED_GRID.equals(getGridTypeSelected())) {
						
						// Opaque facilities are left out in fixed grid mode only. In flexible grid
						// mode every facility gets a row.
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
							// Unlike flexible grid, there is no fallback to Pfib here. Without a
							// custom wanted power the row power and the stored power are both
							// null, even when Pfib is known.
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
				
				// The existing table data is replaced only when at least one row was built. An
				// empty result leaves earlier rows in place and returns false.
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
		
			try {
					       
	            final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
                // With no line selected, nothing is imported and no status or dialog is shown.
                if (lineTx != null ) {
                	
                	// The status is set before the model import so that the "done" and "error"
                	// messages below can append to the same base text.
                	showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.ssc.parameters"));
	    				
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
				// Busy is cleared only on an exception. The normal path leaves the busy state to
				// whoever set it.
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

			  // The progress bar is reset before the cycle controller starts, so its progress
			  // counts up from zero.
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
			
			try {
					final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
	            // With no line selected, the import is skipped silently, as in
	            // importSSCParameters.
	            if (lineTx != null ) {
	            	
	                showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.power.levels"));
	                   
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

			try {
				
				    showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.export.all.data"));
                     getProgressBar().setValue(0); 
                
                final Map<Class<?>, List<?>> allObjectsMap = findObjectsToExport();
                
                // An empty map means there is nothing to export, so no file is written, an error
                // is reported and busy is cleared before returning.
                if (allObjectsMap.isEmpty()) {
                	 
                	PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.no.powers.data.to.export"),
     						PEQUtils.getValueFromEqResource("power.eq.error.message.no.powers.data.to.export"));
                	 
                	showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.export.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
                	 
                	getProgressBar().setValue(0); 
                	 
          			setBusy(false);
          			return;
                }
                
                // The CSV writer reports failure through its return value, not by throwing, so
                // both outcomes are handled here. Thrown errors are reported the same way in the
                // catch block.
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
			
			showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.all.data"));
            getProgressBar().setValue(0); 
			
			try {
				       // The computation is marked incomplete before any table is replaced, so
				       // stale results are not treated as current while the import runs.
				       setComputationCompleted(false);
					 final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
					
					 // The file header decides the grid type. A full SDMON header means flexible
					 // grid and is checked first. Otherwise a full CHMON header means fixed grid.
					 // Anything else is rejected as an invalid CSV.
					 if (CSVFileReadWriteHelper.checkIfAllFieldsAvailableInFileHeader(filePath, SDMONTableRowEntry.class)) {
						 
						 controlGraphPane.enablePfibRefCheckBox(isPfibRefOnly);
						 controlGraphPane.setFlexGraph(true);
						 
						 enableSupportedOpsFlexGrid(true);
						 
						 // In Pfib reference only mode the existing tables and graphs are kept,
						 // and the CHC, NMCC and SSC readers load into separate models that feed
						 // only the graphs.
						 if (!isPfibRefOnly) {
							 
							 clearAllDataEqTab();
							 controlGraphPane.clearGraphData();
							 importSdmonData(filePath);
							 
							 // The flexible path reports progress in steps up to 10. The fixed
							 // path below stops at 6, and the bar is reset to 0 at the end in both
							 // cases.
							 getProgressBar().setValue(2);
						 }
						 importChcData(filePath, isPfibRefOnly);
						 
						 getProgressBar().setValue(4); 
						 
						 importNmccData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(6); 
						 importSscData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(8); 
						 // Facilities are added only after all three tables are loaded, and the
						 // lines are drawn only after that, because both steps read the imported
						 // table data.
						 addFlexGridFacilities();
						 controlGraphPane.updateHnVMarkers();
						 getProgressBar().setValue(9); 
						 controlGraphPane.populateCHCLine(getControlMainWindow().getControlEqualizationTab().getControlFacilityPane().getControlCHCTable().getModelChcTable().getChcTableData());
						 controlGraphPane.populateSDMONLine(controlGraphPane.getModelSdmonTable().getSdmonTableData());
						 controlGraphPane.drawAllLinesForFlexGrid();
						 
						 getProgressBar().setValue(10); 						
						 
					   } else if (CSVFileReadWriteHelper.checkIfAllFieldsAvailableInFileHeader(filePath, CHMONTableRowEntry.class)) {
						   
						 controlGraphPane.setFlexGraph(false);
						 controlGraphPane.enablePfibRefCheckBox(isPfibRefOnly);
						 disableUnsupportedOpsFixedGrid(true);
						 
						 if (!isPfibRefOnly) {
						     clearAllDataEqTab();
							 controlGraphPane.clearGraphData();
							 importChmonData(filePath);
							 getProgressBar().setValue(2); 
						 }
						 importFixedChcData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(3); 
						 importFixedNmccData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(4); 
						 importFixedSscData(filePath, isPfibRefOnly);
						 getProgressBar().setValue(5); 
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
					 
					 // This "done" status is also shown after the invalid CSV branch, replacing
					 // the error status set just above it.
					 showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.done"));
					 						 
			}  catch (Exception e) {
			      setBusy(false);
				  Context.logError(e);
				  showStatus(PEQUtils.getValueFromEqResource("power.eq.status.message.import.all.data") + PEQUtils.getValueFromEqResource("power.eq.status.message.error"));
			  }
			
			    // This runs after both success and failure, so the bar always ends at 0.
			    getProgressBar().setValue(0);
			}
		
		
		
		/**
		 * Clear all data eq tab.
		 */
		private void clearAllDataEqTab() {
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
	        
	        // The staircase graph and the SDMON graphs are both built from the table data loaded
	        // here, so the table must be imported first.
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
	        	 
	        	 final GraphPaneControl controlGraphPane = getControlMainWindow().getControlEqualizationTab().getControlGraphPane();
	        	 final FacilityPaneControl controlFacilityPane = getControlMainWindow().getControlEqualizationTab().getControlFacilityPane();
	        	 
	        	final String lineTx = getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
	 			
	 			final PEQDataWSS wss = getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
	 			
	 		    // This assumes a WSS exists for the selected line. When none does, the NPE is
	 		    // caught by importAllData, which ends the import with an error status.
	 		    Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
	 		    
	 		    CHCTableViewModel chcTableModel;
	 		   
	    		  // In Pfib reference only mode the file is read into a throwaway model that is
	    		  // used only for the graphs, so the visible CHC table keeps its current rows.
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
	 		   
	     	// Same rule as for CHC: in Pfib reference only mode a temporary model is used, so the
	     	// visible NMCC table stays unchanged.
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
	 		   
	     	// Same rule as for CHC: in Pfib reference only mode a temporary model is used, so the
	     	// visible SSC table stays unchanged.
	     	if(onlyPfibRef){
	    			 sscTableModel = new SSCTableViewModel();
	    			 sscTableModel.importTableData(filePath, product);
	    			    
	    	 } else {
	    		     sscTableModel = controlFacilityPane.getControlSSCTable().getModelSSCTable();
	    			 controlFacilityPane.getControlSSCTable().getModelSSCTable().importTableData(filePath, product);
	    	 }
	    		 
	    	 controlGraphPane.populateSSCGraphs(sscTableModel.getSscTableData());
		        	
		   }
	
}
