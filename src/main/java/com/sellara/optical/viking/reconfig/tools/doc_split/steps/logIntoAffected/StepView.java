/*
 * Lists the shelves of the OSID being split and blocks the next step until every one of them is
 * logged in. refreshScreen empties the table and sends RTRV-TOPO-OST to the selected TID. When
 * that command succeeds, getTopoRows keeps only the topology lines whose OSID matches the old OSID
 * in toolCommon, ignoring case, and marks each row "Yes" or "No" for login. validateScreen then
 * reads those marks back, so logging into a shelf shows up only after a refresh.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.logIntoAffected;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.doc_split.steps.DocSplitStepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The step listing the TIDs the split affects: the optical section topology of the selected TID
 * (RTRV-TOPO-OST) names the shelves and OTSs of the OSID being split; each must be logged into
 * before the DOCs are taken out of service.
 */
public class StepView extends DocSplitStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigDataModel tableModel;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The shelves of the OSID being split are listed below from the optical section "
                + "topology of the selected TID.</li><li>Log into each shelf that is not logged in and click on "
                + "the refresh button.</li></ul>");
        TopoTableView tableView = new TopoTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        addStepTable("Affected TIDs", tableView, tableModel);
    }

    @Override
    public void refreshScreen() {
        // Emptying the table first means an empty result leaves no rows, and validateScreen blocks
        // on that.
        tableModel.clearTable();
        NetworkReconfigModelI model = getSelectedModel();
        if (model != null) {
            retrieve(model, new RTRV_TOPO_OST());
        }
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        String notLoggedIn = getTopoRowsNotLoggedIn(tableModel);
        // The empty case is tested before the login check, so a missing topology reports "No
        // shelves" rather than a shelf name.
        if (tableModel.getRowCount() == 0) {
            reconfigController.blockNextStep("No shelves of OSID " + toolCommon.getOldOsid() + " retrieved");
        } else if (notLoggedIn != null) {
            reconfigController.blockNextStep("Not logged into " + notLoggedIn);
        } else {
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        }
    }

    @Override
    protected void commandEnded(boolean isSuccess, String cmd, NetworkReconfigModelI model) {
        if (isSuccess && "RTRV-TOPO-OST".equals(cmd)) {
            // Rows are replaced, not appended, so each refresh shows only the latest topology.
            tableModel.replaceAll(getTopoRows(reconfigController, model, toolCommon.getOldOsid()));
            validateScreen();
        }
    }

    /**
     * @return the rows of the topology lines of the OSID being split: OSID, TID, shelf, OTS and
     * whether the shelf is logged in
     */
    private static List<Map<String, Object>> getTopoRows(ReconfigController controller, NetworkReconfigModelI model,
            String osidSplit) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (TL1ResponseLine line : getLines(model, new RTRV_TOPO_OST())) {
            String osid = line.getParm(RTRV_TOPO_OST.OSID);
            // Lines of other OSIDs are skipped. The match ignores case, so old OSID "dom1" keeps a
            // line reporting "DOM1".
            if (osidSplit.equalsIgnoreCase(osid)) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("osid", osid);
                row.put("tid", line.getParm(RTRV_TOPO_OST.TID));
                row.put("shelfId", line.getParm(RTRV_TOPO_OST.SHELF));
                row.put("ots", line.getParm(RTRV_TOPO_OST.OTS));
                // The login state is taken once, when the response is handled, and stored as the
                // text "Yes" or "No", which getTopoRowsNotLoggedIn compares against.
                row.put("loggedIn", isLoggedIn(controller, line) ? "Yes" : "No");
                rows.add(row);
            }
        }
        return rows;
    }

    /** @return the first listed shelf that is not logged in, null when all are */
    private static String getTopoRowsNotLoggedIn(ReconfigDataModel tableModel) {
        for (int idx = 0; idx < tableModel.getRowCount(); idx++) {
            // Any value other than "Yes" counts as not logged in. A row with TID NE-A, shelf 3 and
            // "No" yields "NE-A shelf 3".
            if (!"Yes".equals(tableModel.getValueAt(idx, "loggedIn"))) {
                return tableModel.getValueAt(idx, "tid") + " shelf " + tableModel.getValueAt(idx, "shelfId");
            }
        }
        return null;
    }

    private static boolean isLoggedIn(ReconfigController controller, TL1ResponseLine line) {
        try {
            // A missing or non-numeric shelf ID makes Integer.parseInt throw
            // NumberFormatException, and the catch turns that, like a NullPointerException, into
            // "not logged in".
            return controller.isShelfLoggedIn(line.getParm(RTRV_TOPO_OST.TID), Integer.parseInt(line.getParm(RTRV_TOPO_OST.SHELF)));
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** The columns: OSID, TID, shelf, OTS and whether the shelf is logged in. */
    private static class TopoTableView extends ReconfigViewDef {
        TopoTableView() {
            columns.add(new TableViewColumn("OSID", null, 100, "", null, leftAlignCellRenderer, "osid"));
            columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
            columns.add(new TableViewColumn("Shelf ID", null, 80, "", null, leftAlignCellRenderer, "shelfId"));
            columns.add(new TableViewColumn("OTS", null, 120, "", null, leftAlignCellRenderer, "ots"));
            columns.add(new TableViewColumn("Logged in", null, 80, "", null, leftAlignCellRenderer, "loggedIn"));
        }
    }
}
