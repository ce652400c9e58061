/*
 * Builds the rows of the retrieved photonic connections table from the RTRV-CRS-OCH response
 * already held by a reconfig model, without sending anything to the network. Each response line
 * becomes one map keyed by the view's column keys taken by position, so the order of puts must
 * match the column order in StepTableView.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class StepTableModel extends ReconfigDataModel {

	ReconfigController reconfigController = null;

	StepTableModel(ReconfigController reconfigController, StepTableView view) {
		super(view);
		this.reconfigController = reconfigController;
	}

	void setData(NetworkReconfigModelI reconfigModel) {
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
		// The response is looked up by the command string, so it only holds data once the retrieve
		// for that command has finished.
		TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);

		// The empty list is still passed to replaceAll, which clears rows left over from an
		// earlier retrieve.
		if (res == null || res.getLines() == null) {
			replaceAll(rtrvData);
			return;
		}
		for (TL1ResponseLine line : res.getLines()) {
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			int colIdx = 0;
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CKTID"));
			// The wavelength column gets the wavelength field that ends the "fromaid" parameter.
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid").substring(line.getParm("fromaid").lastIndexOf('-') + 1));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("toaid"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CST"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DOCCARE"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("MISMATCH"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("BROADCAST"));
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DERIVED"));
			// The last column, labelled Subtype, takes the "cct" parameter.
			aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("cct"));


			rtrvData.add(aRetrievedConn);
		}
		replaceAll(rtrvData);

	}
}
