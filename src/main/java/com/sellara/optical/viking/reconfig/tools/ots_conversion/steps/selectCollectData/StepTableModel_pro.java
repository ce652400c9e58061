/*
 * Fills the provisioned-OTS table from one TID model's stored RTRV-OTS reply and gives indexed
 * access to its cells. addData keeps only lines whose slot configuration mode is PROVISIONED and
 * appends them, so one call per TID builds a single table over all TIDs.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The provisioned OTSs of the logged in TIDs, the ones the user may select for conversion.
 */
class StepTableModel_pro extends ReconfigDataModel {

    StepTableModel_pro(StepTableView_pro view) {
        super(view);
    }

    /**
     * Adds the provisioned OTSs the model retrieved.
     */
    void addData(NetworkReconfigModelI reconfigModel) {
        TL1Response res = reconfigModel.getResponse(new RTRV_OTS().cmdStr);
        // A model without a stored reply, or a reply without lines, adds nothing.
        if (res == null || res.getLines() == null) {
            return;
        }
        ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (TL1ResponseLine line : res.getLines()) {
            if ("PROVISIONED".equals(line.getParm(RTRV_OTS.SLOTCFGMODE))) {
                Map<String, Object> row = new HashMap<String, Object>();
                // Column key 0 gets the model's TID and key 1 the OTS AID, so the column order of
                // the view decides where each value lands.
                row.put(view.getColumnKeys()[0], reconfigModel.getTid());
                row.put(view.getColumnKeys()[1], line.getParm(RTRV_OTS.AID));
                rows.add(row);
            }
        }
        // Rows are appended, not replaced, so rows from earlier calls stay in the table.
        addAll(rows);
    }

    /**
     * Maps a column index to its key; getTidListFromProvOTSTable relies on index 0 being the TID.
     */
    Object getValueAt(int rowIndex, int columnIndex) {
        return getValueAt(rowIndex, view.getColumnKeys()[columnIndex]);
    }
}
