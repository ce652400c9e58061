/*
 * Builds one row per affected TID with its primary shelf from the controller, where -1 means no
 * shelf and is shown as an empty shelf ID and 'No'. getUnavailableShelves reads the rows back but
 * asks the controller again for the login state instead of trusting the stored column, so it
 * reflects logins made since the last setData.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The network elements affected by the TID change, with their primary shelf and whether it is
 * logged in.
 */
class StepTableModel extends ReconfigDataModel {

    private static final String TID = "tid";
    private static final String SHELF_ID = "shelfId";

    private final ReconfigController reconfigController;

    StepTableModel(ReconfigController reconfigController, StepTableView view) {
        super(view);
        this.reconfigController = reconfigController;
    }

    void setData(ArrayList<String> affectedNEList) {
        ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // A null list gives an empty table; duplicate TIDs give duplicate rows.
        if (affectedNEList != null) {
            for (String tid : affectedNEList) {
                int shelfId = reconfigController.getPrimaryShelfId(tid);
                Map<String, Object> row = new HashMap<String, Object>();
                row.put(TID, tid);
                row.put(SHELF_ID, shelfId == -1 ? "" : String.valueOf(shelfId));
                // The -1 test comes first, so the login check is never made with a missing shelf.
                row.put("loggedIn", shelfId != -1 && reconfigController.isShelfLoggedIn(tid, shelfId) ? "Yes" : "No");
                rows.add(row);
            }
        }
        replaceAll(rows);
    }

    /**
     * @return the network elements whose primary shelf is not logged in
     */
    ArrayList<String> getUnavailableShelves() {
        ArrayList<String> unavailableShelves = new ArrayList<String>();
        for (Map<String, Object> row : data) {
            String tid = (String) row.get(TID);
            String shelfId = (String) row.get(SHELF_ID);
            // An empty shelf ID is the -1 case from setData; any other value came from
            // String.valueOf, so parseInt succeeds. Example: 'NE7' with shelf '1' not logged in
            // gives 'TID = NE7, Shelf ID = 1'.
            if (shelfId.isEmpty()) {
                unavailableShelves.add("TID = " + tid);
            } else if (!reconfigController.isShelfLoggedIn(tid, Integer.parseInt(shelfId))) {
                unavailableShelves.add("TID = " + tid + ", Shelf ID = " + shelfId);
            }
        }
        return unavailableShelves;
    }
}
