/*
 * Builds the rows of the recreated-connections table from the live RTRV-CRS-OCH response held by a
 * NetworkReconfigModelI. StepModel calls setData after a retrieve succeeds, and its
 * connectionTablesMatch reads these rows back to compare them with the saved table.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Table model for the retrieved (recreated) photonic connections
 * 
 */
@SuppressWarnings("serial")
public class StepTableModel_rec extends ReconfigDataModel {

	ReconfigController reconfigController = null;

	/**
	 * Constructor
	 * 
	 * @param reconfigController
	 * @param view
	 */
	StepTableModel_rec(ReconfigController reconfigController, StepTableView_rec view) {
        super(view);
		this.reconfigController = reconfigController;
	}
	
	void setData(NetworkReconfigModelI reconfigModel) {		    	
		// A null model leaves the rows already shown in place.
		if (reconfigModel == null) {
			return;
		}
		
		Map<String, Object> aRetrievedConn;
		//use this list to store parms for the table
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
        RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
        int colIdx;
        // The response is looked up in the model by command string, so it is whatever the last
        // RTRV-CRS-OCH retrieve stored.
        TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);
        if ((res != null) && (res.getLines() != null)) {
            for (TL1ResponseLine line: res.getLines()){
            	// The nine parameters are stored under the view's column keys in order, so the
            	// view must define at least nine keys in this same order, the first holding CKTID
            	// and the last cct.
            	colIdx = 0;
            	aRetrievedConn = new HashMap<String,Object>();
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CKTID"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("toaid"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CST"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DOCCARE"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("MISMATCH"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("BROADCAST"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DERIVED"));
            	aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("cct"));
            	
        		rtrvData.add(aRetrievedConn);
        	}        		
        	replaceAll(rtrvData);
        } else {
        	// A missing response or one without lines replaces the rows with an empty list, which
        	// clears the table.
        	replaceAll(rtrvData);
        }
	}
}
