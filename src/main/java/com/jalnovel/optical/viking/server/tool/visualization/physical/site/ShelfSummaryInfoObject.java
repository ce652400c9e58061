package com.jalnovel.optical.viking.server.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of the shelf summary table: the cell values, in column order, and the id of the
 * module drawing the shelf.
 */
public class ShelfSummaryInfoObject {

    private final List<String> rowList;
    private final GenericModuleId shelfModuleId;

    /**
     * @param rowList the cell values, in column order
     * @param shelfModuleId the id of the module drawing the shelf, or null
     */
    public ShelfSummaryInfoObject(List<String> rowList, GenericModuleId shelfModuleId) {
        // Copied and wrapped, so later changes to the caller's list do not show and the returned
        // list cannot be changed; null stays null.
        this.rowList = rowList == null ? null : Collections.unmodifiableList(new ArrayList<String>(rowList));
        this.shelfModuleId = shelfModuleId;
    }

    /** @return the cell values, in column order; null when the row was made without them */
    public List<String> getRowList() {
        return rowList;
    }

    public GenericModuleId getShelfModuleId() {
        return shelfModuleId;
    }

    @Override
    public String toString() {
        // A missing list or id prints as "null".
        return "ShelfSummaryInfoObject[" + rowList + "," + shelfModuleId + "]";
    }
}
