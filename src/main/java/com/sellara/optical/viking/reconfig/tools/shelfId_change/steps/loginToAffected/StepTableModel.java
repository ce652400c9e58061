/*
 * Builds one table row per far end shelf found in the RTRV_ADJ response stored in the reconfig
 * model. Each response line is turned into a far end address, and lines without one or without a
 * TID are dropped. Rows are keyed by TID and shelf in an insertion-ordered map, so repeated far
 * ends collapse into one row.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The far end shelves of the adjacencies of a reconfig model, each once, with whether it is
 * logged in.
 */
class StepTableModel extends ReconfigDataModel {

    private final ReconfigController reconfigController;

    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    void setData(NetworkReconfigModelI reconfigModel) {
        // A null model leaves the table as it was; it is not cleared.
        if (reconfigModel == null) {
            return;
        }
        LinkedHashMap<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
        TL1Response res = reconfigModel.getResponse(new RTRV_ADJ().cmdStr);
        // A missing response or line list still reaches replaceAll below, which empties the table.
        if (res != null && res.getLines() != null) {
            for (TL1ResponseLine line : res.getLines()) {
                FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(line, reconfigController);
                if (farEndAddr == null || farEndAddr.getTid() == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("tid", farEndAddr.getTid());
                row.put("shelfId", String.valueOf(farEndAddr.getShelf()));
                row.put("loggedIn", farEndAddr.isShelfLoggedIn() ? "Yes" : "No");
                // Key example: TID NE1 with shelf 2 gives 'NE1-2'. A second adjacency to the same
                // shelf keeps the row's first position but replaces its values, so the later
                // logged-in state wins.
                rows.put(farEndAddr.getTid() + "-" + farEndAddr.getShelf(), row);
            }
        }
        replaceAll(new ArrayList<Map<String, Object>>(rows.values()));
    }
}
