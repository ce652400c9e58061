/*
 * Rows are rebuilt from the RTRV-DOC-CH response that the reconfig model holds. Each row copies
 * the line's parameters, takes its channel AID from the ncaid parameter and starts unchecked.
 * setData replaces the rows and addData appends them. Only the check box column can be edited, and
 * the check helpers and class of service tests read the rows back by index. The selected AID is
 * only stored here for the step.
 */
package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The channels of the selected DOC, one row per RTRV-DOC-CH line of its reconfig model, each with
 * a check box that picks it for the step's operations.
 */
public class DocChannelTableModel extends ReconfigDataModel {

    public static final String CHECKED = "checked";
    public static final String AID = "aid";

    private final String chanInactive;
    private String selectedAid;

    /**
     * @param chanInactive how the class of service of an inactive channel begins
     */
    public DocChannelTableModel(ReconfigViewDefInterface view, String chanInactive) {
        super(view);
        this.chanInactive = chanInactive;
    }

    private ArrayList<Map<String, Object>> getRows(NetworkReconfigModelI model) {
        ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // The model's stored response is read, not a new one sent; without one the list is empty.
        TL1Response res = model.getResponse(new RTRV_DOC_CH().cmdStr);
        if (res != null && res.getLines() != null) {
            for (TL1ResponseLine line : res.getLines()) {
                Map<String, Object> row = new HashMap<String, Object>(line.parms);
                // Any aid parameter of the line is overwritten by the ncaid value.
                row.put(AID, line.getParm(RTRV_DOC_CH.ncaid));
                // Rebuilding starts every row unchecked, so earlier checks are lost.
                row.put(CHECKED, Boolean.FALSE);
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Shows the channels the model retrieved for the DOC.
     */
    public void setData(NetworkReconfigModelI model, String docAid) {
        // docAid does not filter the rows; it only decides between clearing the table and loading
        // the model's channels.
        if (docAid == null) {
            clearTable();
            return;
        }
        replaceAll(getRows(model));
    }

    /**
     * Adds the channels the model retrieved.
     */
    public void addData(NetworkReconfigModelI model) {
        addAll(getRows(model));
    }

    @Override
    public boolean isCellEditable(Integer rowIndex, String columnKey) {
        return CHECKED.equals(columnKey);
    }

    public String getChannelAid(int rowIndex) {
        return (String) getValueAt(rowIndex, AID);
    }

    /**
     * @return the row of the channel, -1 when it is not in the table
     */
    public int getIndexOfChannel(String chAid) {
        for (int idx = 0; idx < getRowCount(); idx++) {
            // The first row with that AID is returned.
            if (getChannelAid(idx).equals(chAid)) {
                return idx;
            }
        }
        return -1;
    }

    public boolean isChannelChecked(int rowIndex) {
        // The bounds check turns -1, as from an empty selection, into false.
        return rowIndex >= 0 && rowIndex < getRowCount() && Boolean.TRUE.equals(getValueAt(rowIndex, CHECKED));
    }

    public void setAllChannelsChecked() {
        for (int idx = 0; idx < getRowCount(); idx++) {
            setValueAt(Boolean.TRUE, idx, CHECKED);
        }
    }

    /**
     * Checks the channel of the row and unchecks the others.
     */
    public void setChannelChecked(int selectedRow) {
        for (int idx = 0; idx < getRowCount(); idx++) {
            // With 4 rows and selectedRow 2, only row 2 ends checked; -1 unchecks them all.
            setValueAt(Boolean.valueOf(idx == selectedRow), idx, CHECKED);
        }
    }

    private TL1ResponseLine getLine(int rowIndex) {
        // The line carries only the class of service, which is all the controller's check is
        // given.
        TL1ResponseLine line = new TL1ResponseLine();
        line.addParm(RTRV_DOC_CH.COS, (String) getValueAt(rowIndex, RTRV_DOC_CH.COS));
        return line;
    }

    public boolean isChannelOptimizedOrNotOptimal(int rowIndex) {
        return ReconfigController.isDocChanOptimizedOrNotOptimal(getLine(rowIndex));
    }

    public boolean areAnyChannelsOptimizedOrNotOptimal() {
        // An empty table answers false.
        for (int idx = 0; idx < getRowCount(); idx++) {
            if (isChannelOptimizedOrNotOptimal(idx)) {
                return true;
            }
        }
        return false;
    }

    public boolean areAnyChannelsInactive() {
        for (int idx = 0; idx < getRowCount(); idx++) {
            Object cos = getValueAt(idx, RTRV_DOC_CH.COS);
            // A row whose class of service is missing is not counted as inactive.
            if (cos != null && cos.toString().startsWith(chanInactive)) {
                return true;
            }
        }
        return false;
    }

    public String getSelectedAid() {
        return selectedAid;
    }

    public void setSelectedAid(String selectedAid) {
        this.selectedAid = selectedAid;
    }
}
