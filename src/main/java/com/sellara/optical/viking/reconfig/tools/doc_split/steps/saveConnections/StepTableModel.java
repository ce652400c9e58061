/*
 * Turns the RTRV-CRS-OCH response stored in a network model into the rows of the connections
 * table, one map per response line, keyed by the parameter names in StepTableView.COLUMNS.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.saveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per cross-connect of the RTRV-CRS-OCH response stored in a network model.
 */
class StepTableModel extends ReconfigDataModel {

    private final ReconfigController reconfigController;

    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    /** Replaces the rows with the stored response; no response empties the table. */
    void setData(NetworkReconfigModelI reconfigModel) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // A null model is treated like a missing response, which empties the table.
        TL1Response res = reconfigModel == null ? null : reconfigModel.getResponse(new RTRV_CRS_OCH().cmdStr);
        if (res != null && res.getLines() != null) {
            for (TL1ResponseLine line : res.getLines()) {
                Map<String, Object> row = new HashMap<String, Object>();
                // column[1] is the response parameter name and also the row key that the column
                // reads.
                for (String[] column : StepTableView.COLUMNS) {
                    String value = line.getParm(column[1]);
                    // A missing parameter becomes an empty string, so every row has every column
                    // key.
                    row.put(column[1], value == null ? "" : value);
                }
                rows.add(row);
            }
        }
        // All the rows replace the old ones in one call.
        replaceAll(rows);
    }

    ReconfigController getReconfigController() {
        return reconfigController;
    }
}
