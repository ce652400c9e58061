package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Model used between Fixed SSC tab view (View) and the PEQDataFacilitySSC table (Model)
 *
 */
public class SSCFixedTableViewModel {

    /**
     * Observable so the bound table view follows every add, remove and clear.
     */
    private ObservableList<SSCFixedTableRowEntry> sscTableData = FXCollections.observableArrayList();

    public void addSampleData() {}

    /**
     * Imports the SSC Fixed Settings of the specified CSV file to the SSC Fixed Table Model.
     * The CSV file must first be parsed then added to the model.
     *
     * @param csvFileName The full path CSV file name from where the import operation will take place.
     */
    public void importTableData(String csvFileName, Viking product) {

    	// Clean table data
    	clean();

        // Anything the reader returns that is not an SSCFixedTableRowEntry is skipped below.
        List<Object> csvObjects = CSVFileReadWriteHelper.readObjectsFromCsvFile(csvFileName, SSCFixedTableRowEntry.class);
        List<SSCFixedTableRowEntry> sscData = new ArrayList<>();
        for (Object csvObj : csvObjects) {
            if (csvObj instanceof SSCFixedTableRowEntry) {
            	SSCFixedTableRowEntry sscRow = (SSCFixedTableRowEntry) csvObj;
                if (!sscRow.isEmpty()) {
                	// Only the AID gets the bay suffix here; updateRow and contains must then be
                	// given the suffixed AID.
                	sscRow.setAidSSC(product.isBayIDSupported() ? product.appendBayId(sscRow.getAidSSC()) : sscRow.getAidSSC());
                	sscData.add(sscRow);
                }
            }
        }
        // One bulk add raises a single list change.
        getSscTableData().addAll(sscData);

    }

    /**
     * Updates the content of the specified row in the table.
     *
     * @param updatedChcRow the edited row to update
     * @return {@code true} if updated successfully; {@code false} otherwise.
     */
    public boolean updateRow(SSCFixedTableRowEntry updatedChcRow) {
        if (updatedChcRow != null) {
            // The first row with an equal AID is the one replaced.
            final int index = contains(updatedChcRow.getAidSSC());
            if (index > -1) {
                if (removeRow(updatedChcRow.getAidSSC())) {
                	// Reinserted at the old index, so the row keeps its position.
                	getSscTableData().add(index, updatedChcRow);
                    return true;
                }
            }
        }
        // Also returned for a null row or an unknown AID, leaving the list unchanged.
        return false;
    }

    /*
     * Removes the row from the table identified by the specified AID given it's contained in the table.
     *
     * @param aid the AID of the row to be removed from the table
     * @return {@code true} if the row is successfully removed; {@code false} otherwise
     */
    private boolean removeRow(String aid) {
        if (aid != null) {
            final int index = contains(aid);
            if (index > -1) {
                getSscTableData().remove(index);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the row specified with the given AID. If not found -1 is returned.
     *
     * @param aidSsc The AID of the row to look for in the table.
     * @return
     *      The index location of where the entry lies within the list model;
     *      -1 if not found.
     */
    public int contains(String aidSsc) {
        if (aidSsc != null) {
            for (SSCFixedTableRowEntry chcRow : getSscTableData()) {
                // Rows whose AID is null are never matched.
                if (chcRow.getAidSSC() != null && chcRow.getAidSSC().equals(aidSsc)) {
                    // indexOf finds the first element equal to this row, which is this very row
                    // unless the row class defines its own equality.
                    return getSscTableData().indexOf(chcRow);
                }
            }
        }
        return -1;
    }

    /**
     * Clears the table model of all entries.
     */
    public void clean() {
    	getSscTableData().clear();
    }

    public ObservableList<SSCFixedTableRowEntry> getSscTableData() {
        return this.sscTableData;
    }

}
