package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The CHMON powers of the selected line, one row a monitored channel.
 */
public class CHMONTableViewModel {

    private final ObservableList<CHMONTableRowEntry> chmonTableData = FXCollections.observableArrayList();

    /**
     * Replaces the rows by the CHMON rows of a CSV file.
     */
    public void importTableData(String filePath) {
        // The old rows are cleared before the file is read, so if reading fails the table is left
        // empty rather than holding the previous line's rows.
        clean();
        for (Object csvObj : CSVFileReadWriteHelper.readObjectsFromCsvFile(filePath, CHMONTableRowEntry.class)) {
            // Anything the reader yields that is not a CHMON row is skipped; every CHMON row is
            // kept, blank ones included.
            if (csvObj instanceof CHMONTableRowEntry) {
                // Rows go in one at a time, so listeners see one change per row.
                chmonTableData.add((CHMONTableRowEntry) csvObj);
            }
        }
    }

    public void clean() {
        chmonTableData.clear();
    }

    public ObservableList<CHMONTableRowEntry> getChmonTableData() {
        return chmonTableData;
    }
}
