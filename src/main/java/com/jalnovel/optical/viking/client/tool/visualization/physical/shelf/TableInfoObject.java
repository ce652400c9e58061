package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

public class TableInfoObject {

    /** Core data, the display row */
    protected final String[] displayRow;

    public TableInfoObject(String[] newRow) {
        // A null row becomes an empty array, so getDisplayRow never returns null.
        if (newRow == null) {
            newRow = new String[0];
        }
        
        // The array is kept as passed, not copied, so later changes by the caller show in the
        // table.
        displayRow = newRow;
    }
    
    /**
     * @return the value of displayRow
     */
    public String[] getDisplayRow() {
        return displayRow;
    }

}
