/*
 * Fills the saved-connections table from a stored RTRV-CRS-OCH response. setData looks up that
 * response in the network model by the command string. It turns each response line into a row map
 * keyed by the view's column keys, then swaps the whole row list into the table. The parameter
 * order must match the view's column order.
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

public class StepTableModel_sav extends ReconfigDataModel {
	
	ReconfigController reconfigController = null;
	
	StepTableModel_sav(ReconfigController reconfigController, StepTableView_sav view){
		super(view);
		this.reconfigController = reconfigController;
	}
		
	
	/**
	 * A null model returns at once and leaves the current rows in place. Otherwise the table is
	 * always replaced, even when no response is stored.
	 */
	void setData(NetworkReconfigModelI reconfigModel){
		
		if(reconfigModel == null){
			return;
		}
		ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String,Object>>();
		
		RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
		
		// The response is looked up by the command string, so it holds whatever RTRV-CRS-OCH
		// result the model last stored. A null response, or one with no lines, yields an empty
		// table.
		TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);
		
		if(res != null && res.getLines() != null){
			
			for(TL1ResponseLine line : res.getLines()){
				
				Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
				
				// colIdx pairs the n-th parameter read below with the n-th column key: CKTID goes
				// to key 0, fromaid to key 1, and so on up to cct at key 8. The view must define
				// at least nine keys, or indexing throws ArrayIndexOutOfBoundsException.
				int colIdx = 0;
				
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
		}
		else{
			// An empty list is passed here, so a missing response clears the table rather than
			// keeping the old rows.
			replaceAll(rtrvData);
		}
		
	}
}
