package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
	 * Model class for the table listing the provisioned OTS entries.
	 */
	class StepTableModel_pro extends ReconfigDataModel {
	
		/* Controller for handling interactions with the Viking Main Application and GUI */
		ReconfigController reconfigController = null;
		
		/* Semaphore used to lock the model. */
		public Semaphore semaphore = null;
		
		/* Stores the selected AID */
		private String selectedChAid = null;
		
		/**
		 * Constructor
		 * 
		 * @param reconfigController - controller for handling interactions with the Viking Main Application and GUI
		 * @param view - ViewI for interacting with the table
		 */
		StepTableModel_pro(ReconfigController reconfigController, StepTableView_pro view) {
			super(view);
			this.reconfigController = reconfigController;
			// One fair permit, so at most one holder locks the model at a time and waiters are
			// served in arrival order.
			this.semaphore = new Semaphore(1, true);
		}
    	
        public String getSelectedAid() {
    		
    		return this.selectedChAid;
    	}
    	
        public void setSelectedAid(String selectedChAid) {
    		
    		this.selectedChAid = selectedChAid;
    	}
		
		/**
		 * Populate this model with the selected and successfully validated OTS entries.
		 * @param otsDataMap - the RTRV-OTS responses per TID and shelf
		 */
		void setData(HashMap<String, HashMap<Integer, TL1Response>> otsDataMap) {
			
			// An empty or null map clears the table, unlike the derived model, which keeps its
			// rows on null input.
			if (otsDataMap == null || otsDataMap.isEmpty()) {
				
				this.clearTable();
				
				return;
			} 
			
			ArrayList<Map<String, Object>> tableData = new ArrayList<Map<String, Object>>();
			HashMap<Integer, TL1Response> aTidDataMap = null;
			
			if(otsDataMap.keySet() == null) {
				
				return;
			}
			
			for(String aTidId : otsDataMap.keySet()) {
				
				aTidDataMap = otsDataMap.get(aTidId);
				
				// TIDs without shelf data are skipped so that the remaining TIDs still fill the
				// table.
				if(aTidDataMap == null || aTidDataMap.keySet() == null) {
					
					continue;
				}
				
				for (Integer shelfId : aTidDataMap.keySet()) {
    				
    				TL1Response aResp = aTidDataMap.get(shelfId);
    				
    				if(aResp == null || aResp.getLines() == null) {
    					continue;
    				}
    				
    				for (TL1ResponseLine resItem : aResp.getLines()) {
    					
    					Map<String, Object> aRetrievedOts = new HashMap<String, Object>(); 
    					
    					// Lines that were never marked by the selection step lack these parameters
    					// and are skipped before equals is called on them.
    					if(resItem.getParm(RTRV_OTS.OTS_SELECTED) == null ||
    						resItem.getParm(RTRV_OTS.OTS_VALID_STATUS) == null) {
    						
    						continue;
    					}
    					
    					// A row is listed only when the mode is CHECK, validation is SUCCESS and
    					// the entry is selected; all three must hold.
    					if(!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("CHECK") ||
    					   !resItem.getParm(RTRV_OTS.OTS_VALID_STATUS).equals("SUCCESS") ||
    					   !resItem.getParm(RTRV_OTS.OTS_SELECTED).equals("TRUE")) {
    						
    						continue;
    					}   
                        
                        int colIdx = 0;
                        // The TID comes from the outer map key rather than the response, so rows
                        // from every shelf of a TID share it.
                        aRetrievedOts.put(view.getColumnKeys()[colIdx++], aTidId);
                        aRetrievedOts.put(view.getColumnKeys()[colIdx++], resItem.getParm(RTRV_OTS.AID));
                                           
                        tableData.add(aRetrievedOts);
    				}
				}
			}
			
			// Rows from all TIDs and shelves are gathered first and then set in one replacement.
			replaceAll(tableData);
		}
		
		void addData(NetworkReconfigModelI reconfigModel) {
			
			if (reconfigModel == null) {
				
				return;
			}
			
			ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
				
			TL1Response res = reconfigModel.getResponse("RTRV-OTS");
			if(res != null) {
				if(res.getLines() != null) {

	                for(TL1ResponseLine resItem : res.getLines()) {
	                	Map<String, Object> aRetrievedOts = new HashMap<String, Object>();    
	                    
	                    // Only PROVISIONED entries are listed here, the set from which the user
	                    // selects.
	                    if(!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("PROVISIONED")) {
	                        continue;
	                    }
	                    
	                    int colIdx = 0;
	                    aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
	                    aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
	                                       
	                    rtrvData.add(aRetrievedOts);
	                }
	                // Rows are appended, so the table grows as each TID's response arrives.
	                addAll(rtrvData);
				}
			}
		}	

		/**
		 * This is overridden so that only the first column in the table
		 * is editable
		 * @param rowIndex - an Integer that indicates the row index
		 * @param modelKey - a String that represents a key for the model
		 * @return True if the cell is editable, false if it is not
		 */
		@Override
		public boolean isCellEditable(Integer rowIndex, String modelKey) {
			
			Integer colIdx = getColumnIndex(modelKey);
			// Only column index 0 is editable.
			if(colIdx != null && colIdx < 1) {
				return true;
			}
			return false;
		}
	
	}
