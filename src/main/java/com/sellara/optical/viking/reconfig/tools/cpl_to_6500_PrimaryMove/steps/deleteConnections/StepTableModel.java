/*
 * Turns the RTRV-CRS-OCH response cached in a network model into rows for the connections table.
 * Each response line becomes one map of nine TL1 parameters, keyed by the view's column keys in
 * index order, and replaceAll swaps in the whole new row list. A missing response or missing lines
 * leaves the table empty.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.deleteConnections;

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
 * 
 * <code> StepTableModel </code>
 * 
 * 
 */
class StepTableModel extends ReconfigDataModel {

    /**
     * Stored here but not used by the code of this class.
     */
    ReconfigController reconfigController = null;

    /**
     * @param view
     */
    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        // The superclass keeps the view, whose column keys name each row's entries below.
        super(view);
        this.reconfigController = reconfigController;
    }

    /**
     * @param reconfigModel
     */
    void setData(NetworkReconfigModelI reconfigModel) {
        
        ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

        RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
        // Looks the response up by the retrieve command's string, not by a command object.
        TL1Response res = reconfigModel.getResponse(rtrvCrsOchCmd.cmdStr);

        if (res != null && res.getLines() != null) {

            for (TL1ResponseLine line : res.getLines()) {

                Map<String, Object> aRetrievedConn = new HashMap<String, Object>();

                // The fixed sequence must match StepTableView's column order: CKTID goes to index
                // 0 and cct to index 8. Parameter names are passed with their mixed case
                // unchanged.
                int colIdx = 0;

                // "Circuit Id","From","To","Type","DOC Controlled","Mismatch", "Broadcast", "Derived","Subtype"
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CKTID"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("fromaid"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("toaid"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("CST"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DOCCARE"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("MISMATCH"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("BROADCAST"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("DERIVED"));
                aRetrievedConn.put(view.getColumnKeys()[colIdx++], line.getParm("cct"));

                if (aRetrievedConn != null)
                    rtrvData.add(aRetrievedConn);
            }
            // replaceAll swaps in the complete row list rather than appending to the old rows.
            replaceAll(rtrvData);
        }else{
            // Passing the empty list clears any rows left from an earlier retrieve.
            replaceAll(rtrvData);
        }
    }
}
