/*
 * Builds rows for the saved-connections table from the RTRV-CRS-OCH response held by a network
 * model, with one HashMap per response line. setData fetches the response by the command's cmdStr,
 * keys each value by the view's column keys in order, and hands the list to replaceAll. The row
 * values therefore match StepTableView_sav's columns by position.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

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

	StepTableModel_sav(ReconfigController reconfigController, StepTableView_sav view) {
		super(view);
		this.reconfigController = reconfigController;
	}

	void setData(NetworkReconfigModelI reconfigModel) {
		
		// With no model, the method returns before replaceAll, so earlier rows stay. A null
		// response or null line list instead clears the table with an empty list.
		if(reconfigModel == null) return;
		
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();       

        RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();

        TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);
        
		if (res == null || res.getLines() == null){
			replaceAll(rtrvData);
			return;
		}
		
		
		ArrayList<TL1ResponseLine> resultLines = res.getLines();
		

		for (TL1ResponseLine line : resultLines) {
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			// Values are placed by index into the column keys, so the parameter order below must
			// match the view. For example, the second put puts fromaid under the key at index 1,
			// the From column. Adding or moving a view column shifts every later value.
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
		
		return;
	}
}
