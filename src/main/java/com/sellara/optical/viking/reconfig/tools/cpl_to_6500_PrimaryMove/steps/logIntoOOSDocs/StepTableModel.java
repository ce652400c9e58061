package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * LOG_INTO_OOS_DOCS StepTableModel
 *
 */

class StepTableModel extends ReconfigDataModel {

	ReconfigController reconfigController = null;
		
	/**
	 * StepTableModel constructor
	 * 
	 * @param reconfigController the controller of the reconfig process
	 * @param stepTableView the view the model will be based on.
	 */
	StepTableModel(ReconfigController reconfigController, StepTableView stepTableView) {
		// Set the view
		super(stepTableView);
		
		this.reconfigController = reconfigController;
	}	
	
	/**
	 * Returns the tool common object which stores common data, services and tables
	 * within the current reconfig workflow
	 * 
	 * @return ReconfigToolCommon the tool common object
	 */
	public ReconfigToolCommon getToolCommon() {
		return ((StepTableView) getView()).stepView.getStepModel().getToolCommon();
	}
	
	/**
	 * sets the data for the table
	 * 
	 * @param reconfigModel
	 */
	void setData(NetworkReconfigModelI reconfigModel) {
		// Create ArrayList to hold Properties to update table with
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		
		ArrayList<TL1ResponseLine> docs = new ArrayList<TL1ResponseLine>();
		
		if (getToolCommon().getUseAdvancedDoc()) {
			// The filter flag picks the source list; with the filter on only the advanced end
			// points are shown.
			docs = getToolCommon().getAdvancedDocEndPoints();
		} else {
			docs = getToolCommon().getAllDocEntries();
		}		
		
		if (docs ==  null) {
			// A null list empties the table, which then counts as empty in isTableEmpty.
			clearTable();
			return;
		}
		for (TL1ResponseLine resItem : docs) {	
			
			// Rows whose DOCSTATE is NA are skipped. getParm is assumed to return non-null for
			// DOCSTATE; a missing parameter would throw here.
			if (!resItem.getParm("DOCSTATE").equals(new String("NA"))) {
				// Create Map to hold a row of data
				Map<String, Object> aRetrievedDocEnds = new HashMap<String, Object>();
				
				// Column order matters: index 0 is TID, 1 is shelf ID and 2 is OSID, matching the
				// column order in StepTableView and the lookups in getUnavailableShelves.
				int colIdx = 0;
				// Get row attributes from the node table and store them
				aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("TID"));
				aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("SHELF"));
				aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("OSID"));
				
				// Store the Map into the ArrayList
				if (aRetrievedDocEnds != null) {
					rtrvData.add(aRetrievedDocEnds);
				}
			
			}
							
		}	
			
		// Use this new data to update the table
		replaceAll(rtrvData);
	}
	
	ArrayList<String> getUnavailableShelves() {
		ArrayList<String> unavailableShelves = new ArrayList<String>();
		
		if(data == null) {
			return unavailableShelves;
		}
		
        for (Map<String, Object> docShelf : data) {
            Object tidc_Obj = docShelf.get(view.getColumnKeys()[0]);
            Object shelfId_Obj = docShelf.get(view.getColumnKeys()[1]);
            if (tidc_Obj != null && shelfId_Obj != null) {
                String tidcStr = (String)tidc_Obj;
                // The shelf ID cell must hold an integer string; a non-numeric value throws
                // NumberFormatException out of the confirm button handler.
                int shelfId = Integer.parseInt(shelfId_Obj.toString());
                if (!reconfigController.isShelfLoggedIn(tidcStr, shelfId)) {
                    // One entry per row, so a shelf listed by several DOC rows appears more than
                    // once in the warning.
                    unavailableShelves.add("TID = " + tidcStr + ", Shelf ID = " + shelfId);
                }
            }
        }
		
		return unavailableShelves;
	}
	
	boolean isTableEmpty() {
		// Assumes the data list exists; unlike getUnavailableShelves there is no null check here.
		if(data.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

}
