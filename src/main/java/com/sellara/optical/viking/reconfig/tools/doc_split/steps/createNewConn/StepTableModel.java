package com.sellara.optical.viking.reconfig.tools.doc_split.steps.createNewConn;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per cross-connect line; the rows are given by the step model (saved connections still
 * to be recreated, or the connections currently defined on the selected TID).
 */
class StepTableModel extends ReconfigDataModel {

    private final ReconfigController reconfigController;

    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    /**
     * Each line becomes one row holding every column key, with a missing parameter stored as ""
     * rather than null. A null list gives an empty table, so it also clears rows shown before.
     */
    void setLines(List<TL1ResponseLine> lines) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (lines != null) {
            for (TL1ResponseLine line : lines) {
                Map<String, Object> row = new HashMap<String, Object>();
                // column[1] is the parameter name and also the row key, which the view uses to
                // find the cell.
                for (String[] column : StepTableView.COLUMNS) {
                    String value = line.getParm(column[1]);
                    row.put(column[1], value == null ? "" : value);
                }
                rows.add(row);
            }
        }
        replaceAll(rows);
    }

    ReconfigController getReconfigController() {
        return reconfigController;
    }
}
