package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The DOCs of the reconfig models, one row per RTRV-DOC line with its TID, each with a check box
 * that picks it for the step's operations. One DOC is the selected one.
 */
public class DocTableModel extends ReconfigDataModel {

    /**
     * Model key of the check box cell; rows start with Boolean.FALSE under it and only this cell
     * is editable.
     */
    public static final String CHECKED = "checked";
    /**
     * Model key of the TID cell, added to each row because the RTRV-DOC lines carry no TID of
     * their own.
     */
    public static final String TID = "tid";

    private final String docOos;
    private final String docIs;
    private String selectedAid;
    private String selectedAidTid;

    /**
     * @param docOos the primary state of an out of service DOC
     * @param docIs the primary state of an in service DOC
     */
    public DocTableModel(ReconfigViewDefInterface view, String docOos, String docIs) {
        super(view);
        this.docOos = docOos;
        this.docIs = docIs;
    }

    /**
     * Adds the DOCs the model retrieved.
     */
    public void addData(NetworkReconfigModelI model) {
        // Rows are added to the ones already shown, so calling this once per model builds one
        // table over several TIDs.
        TL1Response res = model.getResponse(new RTRV_DOC().cmdStr);
        if (res == null || res.getLines() == null) {
            return;
        }
        ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (TL1ResponseLine line : res.getLines()) {
            // The row is a copy of the line's parameters, so putting TID and CHECKED into it
            // leaves the response line untouched.
            Map<String, Object> row = new HashMap<String, Object>(line.parms);
            row.put(TID, model.getTid());
            row.put(CHECKED, Boolean.FALSE);
            rows.add(row);
        }
        addAll(rows);
    }

    @Override
    public boolean isCellEditable(Integer rowIndex, String columnKey) {
        // Only the check box can be edited; TID, DOC and state come from the retrieval.
        return CHECKED.equals(columnKey);
    }

    public String getDocAid(int rowIndex) {
        return (String) getValueAt(rowIndex, RTRV_DOC.docaid);
    }

    public String getDocAidTid(int rowIndex) {
        return (String) getValueAt(rowIndex, TID);
    }

    public boolean isDocOOS(int rowIndex) {
        // Compared from the constant side, so a row with no primary state counts as not out of
        // service.
        return docOos.equals(getValueAt(rowIndex, RTRV_DOC.pst));
    }

    private boolean isAnyDocIn(String state) {
        for (int idx = 0; idx < getRowCount(); idx++) {
            if (state.equals(getValueAt(idx, RTRV_DOC.pst))) {
                return true;
            }
        }
        return false;
    }

    public boolean areAnyDocsIS() {
        return isAnyDocIn(docIs);
    }

    public boolean areAnyDocsOOS() {
        return isAnyDocIn(docOos);
    }

    public boolean isDocTidDefinedInTable(String tid) {
        return getDocTidList().contains(tid);
    }

    /**
     * @return the TIDs of the DOCs, each once
     */
    public ArrayList<String> getDocTidList() {
        ArrayList<String> tids = new ArrayList<String>();
        for (int idx = 0; idx < getRowCount(); idx++) {
            // Keeps the order in which TIDs first appear; a TID on several rows is listed once.
            if (!tids.contains(getDocAidTid(idx))) {
                tids.add(getDocAidTid(idx));
            }
        }
        return tids;
    }

    public void setAllDocsChecked() {
        for (int idx = 0; idx < getRowCount(); idx++) {
            setValueAt(Boolean.TRUE, idx, CHECKED);
        }
    }

    /**
     * Checks the DOC of the row and unchecks the others.
     */
    public void setDocChecked(int selectedRow) {
        for (int idx = 0; idx < getRowCount(); idx++) {
            // A row number outside the table leaves every row unchecked.
            setValueAt(Boolean.valueOf(idx == selectedRow), idx, CHECKED);
        }
    }

    public String getSelectedAid() {
        return selectedAid;
    }

    public void setSelectedAid(String selectedAid) {
        this.selectedAid = selectedAid;
    }

    public String getSelectedAidTid() {
        return selectedAidTid;
    }

    public void setSelectedAidTid(String selectedAidTid) {
        this.selectedAidTid = selectedAidTid;
    }

    /**
     * @return the row of the selected DOC, -1 when it is not in the table
     */
    public Integer getIndexOfSelectedDoc() {
        // A row matches only when both its DOC and its TID equal the selected ones, since one DOC
        // name can appear under several TIDs.
        for (int idx = 0; idx < getRowCount(); idx++) {
            if (getDocAid(idx).equals(selectedAid) && getDocAidTid(idx).equals(selectedAidTid)) {
                return idx;
            }
        }
        return -1;
    }
}
