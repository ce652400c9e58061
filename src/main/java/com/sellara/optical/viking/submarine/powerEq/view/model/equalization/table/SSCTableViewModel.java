package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Model used between SSC Model tab view (View) and the Unit Area table (Model)
 *
 */
public class SSCTableViewModel {

    /**
     * Observable so the bound table redraws on any change to the list.
     */
    private ObservableList<SSCTableRowEntry> sscTableData = FXCollections.observableArrayList();

    public void addSampleData() {
    }

    /**
     * Imports the SSC Model Settings of the specified CSV file to the SSC Table Model.
     * The CSV file must first be parsed then added to the model.
     *
     * @param csvFileName The full path CSV file name from where the import operation will take place.
     */
    public void importTableData(String csvFileName, Viking product) {

    	// Clean table data
    	clean();

        // Results that are not SSCTableRowEntry objects are dropped by the instanceof test.
        List<Object> csvObjects = CSVFileReadWriteHelper.readObjectsFromCsvFile(csvFileName, SSCTableRowEntry.class);
        List<SSCTableRowEntry> ssdData = new ArrayList<>();
        for (Object csvObj : csvObjects) {
            if (csvObj instanceof SSCTableRowEntry) {
            	SSCTableRowEntry sscRow = (SSCTableRowEntry) csvObj;
                if (!sscRow.isEmpty()) {
                	// On products with bay ID support, the AID gets the bay suffix, so later
                	// lookups need the suffixed AID.
                	sscRow.setAidSSC(product.isBayIDSupported() ? product.appendBayId(sscRow.getAidSSC()) : sscRow.getAidSSC());
                	ssdData.add(sscRow);
                }
            }
        }
        // Added in one call so listeners see a single change.
        getSscTableData().addAll(ssdData);

    }

    /**
     * Updates the content of the specified row in the table.
     *
     * @param updatedChcRow the edited row to update
     * @return {@code true} if updated successfully; {@code false} otherwise.
     */
    public boolean updateRow(SSCTableRowEntry updatedChcRow) {

        if (updatedChcRow != null) {
            // Matching uses the AID alone, and the first equal row is replaced.
            final int index = contains(updatedChcRow.getAidSSC());

            if (index > -1) {
                if (removeRow(updatedChcRow.getAidSSC())) {
                	// Same index as the removed row, so the table order is kept.
                	getSscTableData().add(index, updatedChcRow);
                    return true;
                }
            }
        }

        // Also returned for a null row or an AID not in the table.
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
            for (SSCTableRowEntry chcRow : getSscTableData()) {
                // Rows with a null AID are skipped.
                if (chcRow.getAidSSC() != null && chcRow.getAidSSC().equals(aidSsc)) {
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

    public ObservableList<SSCTableRowEntry> getSscTableData() {
        return this.sscTableData;
    }

}
