package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The SDMON powers of the selected line, one row a monitored channel.
 */
public class SDMONTableViewModel {

    private final ObservableList<SDMONTableRowEntry> sdmonTableData = FXCollections.observableArrayList();

    /**
     * Replaces the rows by the non-empty SDMON rows of a CSV file.
     */
    public void importTableData(String filePath) {
        // The old rows are cleared before the file is read, so if reading fails the table is left
        // empty rather than holding the previous line's rows.
        clean();
        for (Object csvObj : CSVFileReadWriteHelper.readObjectsFromCsvFile(filePath, SDMONTableRowEntry.class)) {
            // Anything that is not an SDMON row is skipped, and so is a row whose isEmpty is true,
            // such as a blank line in the file.
            if ((csvObj instanceof SDMONTableRowEntry) && !((SDMONTableRowEntry) csvObj).isEmpty()) {
                sdmonTableData.add((SDMONTableRowEntry) csvObj);
            }
        }
    }

    public void clean() {
        sdmonTableData.clear();
    }

    public ObservableList<SDMONTableRowEntry> getSdmonTableData() {
        return sdmonTableData;
    }
}
