package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Table rows hold the TID, shelf and OSID of each listed DOC end point, keyed by the view's column
 * keys in that order.
 */
@SuppressWarnings("serial")
class StepTableModel extends ReconfigDataModel {
    // Variables declaration
    ReconfigController reconfigController = null;
    // End of variables declaration
    
    //*****************************************************************************
    //MARK: METHODS - Constructor
    //*****************************************************************************
    
    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    public ReconfigToolCommon getToolCommon() {
        return ((StepTableView)this.getView()).stepView.getStepModel().getToolCommon();
    }
    
    //*****************************************************************************
    //MARK: METHODS - Set Data
    //*****************************************************************************
    
    /*
     * Fills the table with the DOC end points of the advanced or
     * the full DOC list, depending on the DOC filter setting.
     */
    void setData(NetworkReconfigModelI reconfigModel) {
        // Returns early if the selected list is null, because the lists are cleared before each
        // RTRV-TOPO-OST and may not be filled yet.
        ArrayList<java.util.Map<String,Object>> rtrvData = new ArrayList<java.util.Map<String,Object>>();
        
        ArrayList<TL1ResponseLine> docs = new ArrayList<TL1ResponseLine>();
        
        if (getToolCommon().getUseAdvancedDoc()) {
        	docs = getToolCommon().getAdvancedDocEndPoints();
        } else {
        	docs = getToolCommon().getAllDocEntries();
        }
        
        if (docs == null) {
			this.clearTable();
			return;
        }

		for (TL1ResponseLine resItem : docs) {
			// Entries with DOCSTATE = NA are not listed as end points.
			if (resItem.getParm("DOCSTATE").equals(new String("NA"))) {
				continue;
			}
			
			int colIdx = 0;
			Map<String, Object> aRetrievedDocEnds = new HashMap<String, Object>();
			// The order here must match the column order in StepTableView: tid, shelfId, osid.
			aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("TID"));
			aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("SHELF"));
			aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], resItem.getParm("OSID"));
			
			rtrvData.add(aRetrievedDocEnds);
		}
		
		this.replaceAll(rtrvData);
    }

    /*
     * Returns a description of each listed shelf that Site Manager
     * is not logged into.
     */
    ArrayList<String> getUnavailableShelves() {
    	ArrayList<String> unavailableShelves = new ArrayList<String>();
    	
    	// With no data, an empty list is returned, so the caller asks no confirmation.
    	if (this.data == null) {
    		return unavailableShelves;
    	}
    	
    	for (Map<String, Object> docShelf : this.data) {
    		// Columns 0 and 1 are the TID and shelf ID columns from StepTableView.
    		Object tidc_Obj     = docShelf.get(view.getColumnKeys()[0]);
			Object shelfId_Obj  = docShelf.get(view.getColumnKeys()[1]);

			// Skip, if either objects are not available
			if ((tidc_Obj == null) || (shelfId_Obj == null)) {
				continue;
			}

			// Strongly type the simple variables
			String tidcStr = (String)tidc_Obj;
			// The shelf value is expected to be an integer string; a non-numeric value throws
			// NumberFormatException.
			int shelfId    = Integer.parseInt(shelfId_Obj.toString());
			
			// Add a shelf if its not logged into
			if (!reconfigController.isShelfLoggedIn(tidcStr, shelfId)) {
		    	// Each line is formatted like "TID = X, Shelf ID = 3".
		    	unavailableShelves.add("TID = " + tidcStr + ", Shelf ID = " +  shelfId);
			}
		}

    	return unavailableShelves;
    }
    
    //*****************************************************************************
    //MARK: METHODS - State/Validation
    //*****************************************************************************
    
	boolean isTableEmpty() {
    	// Assumes data is non-null, unlike getUnavailableShelves, which checks for null first.
    	if (this.data.isEmpty()) {
    		return true;
    	}

    	return false;
    }
}
