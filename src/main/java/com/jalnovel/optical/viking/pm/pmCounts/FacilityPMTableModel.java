/*
 * Turns the history model's counts into table rows: three text columns for monitor type, location
 * and direction, then one column for each entry of FacilityHistoryModel.BINS. The rows are a
 * snapshot taken by refresh(), so the table changes only when refresh or clearTable runs, not when
 * the history model changes.
 */
package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.pm.common.PMTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The PM counts of the monitored facility: one row per monitor type, location and direction, one
 * column per bin.
 */
public class FacilityPMTableModel extends PMTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * The view and controller use these resources too, for their labels and the ALL text.
     */
    static final ResourceAdapter resources = new ResourceAdapter("pm.pmCounts.general",
            FacilityPMTableModel.class.getClassLoader());

    private final FacilityHistoryModel historyModel;

    /**
     * The snapshot from the last refresh; it is empty until the first refresh.
     */
    private List<FacilityHistoryModel.Counts> rows = new ArrayList<FacilityHistoryModel.Counts>();

    public FacilityPMTableModel(FacilityHistoryModel historyModel) {
        this.historyModel = historyModel;
        addColumn(resources.getStringSafely("COLUMN.PARAMETER"));
        addColumn(resources.getStringSafely("COLUMN.LOCATION"));
        addColumn(resources.getStringSafely("COLUMN.DIRECTION"));
        for (int i = 0; i < FacilityHistoryModel.BINS.length; i++) {
            addColumn(resources.getStringSafely("COLUMN.BIN" + i));
        }
    }

    /** Shows the counts the history model holds now. */
    void refresh() {
        rows = historyModel.getCounts();
        fireTableDataChanged();
    }

    @Override
    public void clearTable() {
        historyModel.clear();
        refresh();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValue(int modelRow, int modelColumn) {
        FacilityHistoryModel.Counts c = rows.get(modelRow);
        switch (modelColumn) {
        case 0:
            return c.monType;
        case 1:
            return c.location;
        case 2:
            return c.direction;
        default:
            // Each column past the third maps to BINS at column minus 3: column 3 is 15-MIN/0 and
            // column 7 is 1-UNT/0; a bin with no count shows empty.
            String value = c.values[modelColumn - 3];
            return value == null ? "" : value;
        }
    }
}
