package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.deleteConnections;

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
 * The Class StepTableModel.
 * 
 */
class StepTableModel extends ReconfigDataModel {
	/** The ReconfigController **/
	ReconfigController reconfigController = null;

	/**
	 * Instantiates a StepTableModel.
	 * 
	 * @param reconfigController
	 *            {@link ReconfigController} associated with this
	 *            {@link StepTableModel}.
	 */
	StepTableModel(ReconfigController reconfigController, StepTableView view) {
		super(view);
		this.reconfigController = reconfigController;
	}

	/**
	 * Set the StepTableModel data.
	 * 
	 * @param reconfigModel
	 */
	void setData(NetworkReconfigModelI reconfigModel) {
		// List to store the retrieved connections
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
		// Only the cached RTRV-CRS-OCH response is read; this does not send a retrieval.
		TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);

		// If the TL1Response is not null, there is data so unmarshal it
		if ((res != null) && (res.getLines() != null)) {
			for (TL1ResponseLine line : res.getLines()) {
				Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
				int colIdx = 0;
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("CKTID"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("fromaid"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("toaid"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("CST"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("DOCCARE"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("MISMATCH"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("BROADCAST"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("DERIVED"));
				aRetrievedConn.put(this.view.getColumnKeys()[colIdx++],
						line.getParm("cct"));
				// Add the connection to the list of data
				rtrvData.add(aRetrievedConn);
			}
			// Now update the table data. All old data is lost
			replaceAll(rtrvData);
		} else {
			// Table does not have valid data
			replaceAll(rtrvData);
		}

	}// Set Data

}
