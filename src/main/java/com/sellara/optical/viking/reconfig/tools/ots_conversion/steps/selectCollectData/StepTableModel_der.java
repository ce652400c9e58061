package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
	 * Model class for the table listing the derived OTS entries.
	 */
	class StepTableModel_der extends ReconfigDataModel {
	
		/* Controller for handling interactions with the Viking Main Application and GUI */
		ReconfigController reconfigController = null;
		
		/* Stores the selected AID */
		private String selectedDocAid = null;
		
		/* Stores the Tid of the selected AID */
		private String selectedDocAidTid = null;
	
		/**
		 * Constructor
		 * 
		 * @param reconfigController - controller for handling interactions with the Viking Main Application and GUI
		 * @param view - ViewI for interacting with the table
		 */
		StepTableModel_der(ReconfigController reconfigController, StepTableView_der view) {
			super(view);
			this.reconfigController = reconfigController;
		}
		
		/**
		 * Gets tool common classes to facilitate getting/setting values in common
		 * classes for use in other step classes.
		 *
		 * @return ReconfigToolCommon - common classes for use in other step classes
		 */
		public ReconfigToolCommon getToolCommon() {
			return ((StepTableView_der)this.getView()).stepView.getStepModel().getToolCommon();
		}
    	
        public String getSelectedAid() {
    		
    		return this.selectedDocAid;
    	}
    	
        public void setSelectedAid(String aid) {
    		
    		this.selectedDocAid = aid;
    	}
    	
        public String getSelectedAidTid() {
        	
        	return this.selectedDocAidTid;
        }
        
        public void setSelectedAidTid(String aidTid) {
        	
        	this.selectedDocAidTid = aidTid;
        }
		
		/**
		 * Populate the model from the data collected from the given TID.
		 * @param reconfigModel - the model for a single NE
		 */
		void setData(NetworkReconfigModelI reconfigModel) {
			
			if (reconfigModel == null) {
				
				return;
			}
			
			ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
				
			TL1Response res = reconfigModel.getResponse("RTRV-OTS");
			if(res != null) {
				if(res.getLines() != null) {
	
	                for(TL1ResponseLine resItem : res.getLines()) {
	                	Map<String, Object> aRetrievedOts = new HashMap<String, Object>();    
	                    
	                    // Only DERIVED entries are shown in this table.
	                    if(!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("DERIVED")) {
	                        continue;
	                    }
	                    
	                    int colIdx = 0;
	                    // Column 0 is the TID and column 1 the AID, matching the view's column key
	                    // order.
	                    aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
	                    aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
	                                       
	                    rtrvData.add(aRetrievedOts);
	                }
	                // Replaces all rows, so only this TID's entries remain.
	                replaceAll(rtrvData);
				}
			}
		}
	
		/**
		 * Appends this TID's derived entries, so that rows from several TIDs accumulate;
		 * duplicates are not checked.
		 */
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
	                    
	                    if(!resItem.getParm(RTRV_OTS.SLOTCFGMODE).equals("DERIVED")) {
	                        continue;
	                    }
	                    
	                    int colIdx = 0;
	                    aRetrievedOts.put(view.getColumnKeys()[colIdx++], reconfigModel.getTid());
	                    aRetrievedOts.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_OTS.AID));
	                                       
	                    rtrvData.add(aRetrievedOts);
	                }
	                addAll(rtrvData);
				}
			}
		}		
	
		/**
		 * This is overridden so that only the first column in the table
		 * is editable.
		 * @param rowIndex - an Integer that indicates the row index
		 * @param modelKey - a String that represents a key for the model
		 * @return True if the cell is editable, false if not
		 */
		@Override
		public boolean isCellEditable(Integer rowIndex, String modelKey) {
			
			Integer colIdx = getColumnIndex(modelKey);
			// Only column 0 is editable; an unknown key gives null and is read-only.
			if(colIdx != null && colIdx < 1) {
				return true;
			}
			return false;
		}
	
	}
