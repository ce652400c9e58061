/*
 * Builds one row per TID selected in toolCommon from the controller's primary shelf lookup and
 * shelf login state, and gates the next step on those rows. refreshScreen rebuilds the rows;
 * validateScreen blocks the next step while any row is not logged in; the confirm button passes
 * the step only if the controller's check of the not-logged-in list returns true. validateScreen
 * and the button read the rows of the last refresh, so a login made later is seen only after a
 * refresh.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.logIntoAffected;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The step listing the TIDs selected for the conversion with their primary shelf and whether Site
 * Manager is logged into it; confirming passes the step once all of them are logged in.
 */
public class StepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigToolCommon toolCommon;
    private final ShelfTableModel tableModel;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The table lists the TIDs that Site Manager must be logged into to "
                + "successfully complete the conversion.</li>"
                + "<li>Not logging into all required TIDs will result in the failure of the succeeding steps. "
                + "Click on the refresh button once logged in, then on the 'Confirm completion' button.</li></ul>");
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        ShelfTableView tableView = new ShelfTableView();
        tableModel = new ShelfTableModel(tableView);
        addStepTable("Please make sure that Site Manager is logged into the following shelves:", tableView, tableModel);
        addStepButton("Confirm completion", () -> {
            // The step is passed and unblocked only when the controller's check returns true;
            // otherwise nothing changes here.
            if (reconfigController.areAllTidsLoggedInShowAlert(tableModel.getUnavailableShelves())) {
                reconfigController.stepSuccess();
                reconfigController.unblockNextStep();
            }
        });
    }

    @Override
    public void refreshScreen() {
        tableModel.setData(toolCommon.getSelectedTids());
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // This only blocks; unblocking happens only through the confirm button, so an empty list
        // leaves the step state as it was.
        if (!tableModel.getUnavailableShelves().isEmpty()) {
            reconfigController.blockNextStep("Not logged into all selected TIDs");
        }
    }

    /** The columns: TID, its primary shelf and whether it is logged in. */
    private static class ShelfTableView extends ReconfigViewDef {
        ShelfTableView() {
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
            columns.add(new TableViewColumn("Shelf ID", null, 80, "", null, leftAlignCellRenderer, "shelfId"));
            columns.add(new TableViewColumn("Logged in", null, 80, "", null, leftAlignCellRenderer, "loggedIn"));
        }
    }

    /** One row per selected TID. */
    private class ShelfTableModel extends ReconfigDataModel {
        ShelfTableModel(ShelfTableView view) {
            super(view);
        }

        void setData(ArrayList<String> tids) {
            ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (String tid : tids) {
                // A shelf id of -1 means no primary shelf. The row then gets a blank shelf and
                // "No" without querying the login state, e.g. TID A with -1 gives {tid A, shelfId
                // "", loggedIn "No"}.
                int shelfId = reconfigController.getPrimaryShelfId(tid);
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("tid", tid);
                row.put("shelfId", shelfId == -1 ? "" : String.valueOf(shelfId));
                row.put("loggedIn", shelfId != -1 && reconfigController.isShelfLoggedIn(tid, shelfId) ? "Yes" : "No");
                rows.add(row);
            }
            // Replaces the old rows instead of appending, so a TID removed from the selection
            // drops out of the table.
            replaceAll(rows);
        }

        /** @return the TIDs whose primary shelf is not logged in */
        ArrayList<String> getUnavailableShelves() {
            ArrayList<String> unavailable = new ArrayList<String>();
            for (Map<String, Object> row : data) {
                // Compares with the "Yes" text that setData writes, so any other value counts as
                // not logged in.
                if (!"Yes".equals(row.get("loggedIn"))) {
                    String shelfId = (String) row.get("shelfId");
                    // setData always stores the shelf id as a String, blank when unknown. Example:
                    // TID X on shelf 1 gives "TID = X, Shelf ID = 1", and with no shelf just "TID
                    // = X".
                    unavailable.add("TID = " + row.get("tid") + (shelfId.isEmpty() ? "" : ", Shelf ID = " + shelfId));
                }
            }
            return unavailable;
        }
    }
}
