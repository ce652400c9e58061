/*
 * Lists the OTSs of the selected TID and records which one leaves its DOC and the new OSID it
 * takes. refreshScreen clears the table and sends RTRV-OTS, and commandEnded fills one row per
 * response line with the OTS AID and its OSID. Save checks the typed OSID against every listed row
 * and, if it is unused, stores the OTS, its old OSID and the new OSID in toolCommon.
 * validateScreen runs after each edit of the field, after each retrieval and after each save. The
 * next step opens only once toolCommon holds a new OSID.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.defineNewOsid;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.sellara.optical.viking.reconfig.tools.doc_split.steps.DocSplitStepView;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The step defining the split: the OTSs of the selected TID are retrieved (RTRV-OTS) and listed
 * with their OSID; the OTS the user selects leaves the domain of its OSID and takes the new OSID
 * entered, which no listed OTS may use yet.
 */
public class StepView extends DocSplitStepView {

    private static final long serialVersionUID = 1L;

    private final ReconfigDataModel tableModel;
    private final ReconfigTable table;
    private final JTextField newOsidField = new JTextField(20);
    private final JButton saveButton;

    public StepView(ReconfigController controller) {
        super(controller, "<ul><li>The OTSs of the selected TID are listed below with their OSID.</li>"
                + "<li>Select the OTS that is to leave its DOC, enter the new OSID it takes and click on the "
                + "'Save' button. The new OSID must not be in use.</li></ul>");
        OtsTableView tableView = new OtsTableView();
        tableModel = new ReconfigDataModel(tableView) { };
        table = addStepTable("OTSs of the selected TID", tableView, tableModel);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel("New OSID:"));
        panel.add(newOsidField);
        addStepComponent(panel);
        // Every insert, removal or attribute change in the field re-runs validateScreen, so the
        // Save button follows the text as it is typed.
        newOsidField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                validateScreen();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validateScreen();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validateScreen();
            }
        });
        saveButton = addStepButton("Save", () -> save());
    }

    @Override
    public void refreshScreen() {
        // The table is emptied before the retrieval so that OTSs of a previously selected TID are
        // neither shown nor checked against; commandEnded refills it when RTRV-OTS ends. With no
        // selected TID it stays empty.
        tableModel.clearTable();
        NetworkReconfigModelI model = getSelectedModel();
        if (model != null) {
            retrieve(model, new RTRV_OTS());
        }
        super.refreshScreen();
    }

    @Override
    public void validateScreen() {
        // Save is enabled only with at least one row and non-blank text. The hint names the empty
        // table first: with no rows it reads "No OTSs retrieved", even when text was entered.
        enable(saveButton, tableModel.getRowCount() > 0 && !newOsidField.getText().trim().isEmpty(),
                tableModel.getRowCount() == 0 ? "No OTSs retrieved" : "Enter the new OSID");
        // The next step depends on the OSID saved in toolCommon, not on the field, so text typed
        // but not saved leaves the step blocked.
        if (!toolCommon.getNewOsid().isEmpty()) {
            reconfigController.setCommonInfo("Selected TID: " + toolCommon.getSelectedTid() + ", " + toolCommon.getSplitOts()
                    + ": OSID " + toolCommon.getOldOsid() + " -> " + toolCommon.getNewOsid());
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } else {
            reconfigController.blockNextStep("New OSID not defined");
        }
    }

    /** Keeps the selected OTS and the new OSID, unless the OSID is in use. */
    private void save() {
        int row = getSelectedRow(table);
        // A negative index means no row is selected, and nothing is stored.
        if (row < 0) {
            reconfigController.showPopUp("Select the OTS that takes the new OSID.", "Define new OSID");
            return;
        }
        String newOsid = newOsidField.getText().trim();
        // Every row is compared, the selected one included, ignoring case. With rows OTS-1-1/"A"
        // and OTS-1-2/"B", entering "a" is refused as in use by OTS-1-1. The text is never blank
        // here because Save is enabled only with non-blank text.
        for (int idx = 0; idx < tableModel.getRowCount(); idx++) {
            if (newOsid.equalsIgnoreCase((String) tableModel.getValueAt(idx, "osid"))) {
                reconfigController.showPopUp("OSID " + newOsid + " is in use by " + tableModel.getValueAt(idx, "aid")
                        + ". Enter an OSID not in use.", "Define new OSID");
                return;
            }
        }
        String aid = (String) tableModel.getValueAt(row, "aid");
        String oldOsid = (String) tableModel.getValueAt(row, "osid");
        // The OTS AID, its current OSID and the new OSID are kept together in toolCommon, which
        // the status line and validateScreen read back.
        toolCommon.setSplit(aid, oldOsid, newOsid);
        reconfigController.showStatusMessage("New OSID " + newOsid + " defined for " + aid + " (OSID " + oldOsid + ")");
        validateScreen();
    }

    @Override
    protected void commandEnded(boolean isSuccess, String cmd, NetworkReconfigModelI model) {
        // Failed commands and commands other than RTRV-OTS leave the table as it is.
        if (!isSuccess || !"RTRV-OTS".equals(cmd)) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (TL1ResponseLine line : getLines(model, new RTRV_OTS())) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("aid", line.getParm(RTRV_OTS.AID));
            row.put("osid", line.getParm(RTRV_OTS.OSID));
            rows.add(row);
        }
        // Replacing rather than appending means a repeated retrieval does not duplicate rows.
        tableModel.replaceAll(rows);
        validateScreen();
    }

    /** The columns: OTS and its OSID. */
    private static class OtsTableView extends ReconfigViewDef {
        OtsTableView() {
            columns.add(new TableViewColumn("OTS", null, 150, "", null, leftAlignCellRenderer, "aid"));
            columns.add(new TableViewColumn("OSID", null, 150, "", null, leftAlignCellRenderer, "osid"));
        }
    }
}
