package com.sellara.optical.viking.submarine.powerEq.view.model.equalization.table;

import com.sellara.optical.viking.submarine.powerEq.common.CSVFileReadWriteHelper;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Model used between NMCC Model tab view (View) and the PEQDataFacilityNMCC table (Model)
 *
 */
public class NMCCTableViewModel {

    /**
     * Observable so a bound TableView redraws whenever rows are added, removed or cleared.
     */
    private ObservableList<NMCCTableRowEntry> nmccTableData = FXCollections.observableArrayList();

    public void addSampleData() {}

    /**
     * Imports the NMCC Settings of the specified CSV file to the NMCC Table Model.
     * The CSV file must first be parsed then added to the model.
     *
     * @param csvFileName The full path CSV file name from where the import operation will take place.
     * @param product The current product
     */
    public void importTableData(String csvFileName, Viking product) {

    	// Clean table data
    	clean();

        // Any non-row objects the reader returns are skipped by the instanceof test below.
        List<Object> csvObjects = CSVFileReadWriteHelper.readObjectsFromCsvFile(csvFileName, NMCCTableRowEntry.class);
        List<NMCCTableRowEntry> nmccData = new ArrayList<>();

        for (Object csvObj : csvObjects) {
            if (csvObj instanceof NMCCTableRowEntry) {
            	NMCCTableRowEntry nmccRow = (NMCCTableRowEntry) csvObj;
                // A row with at least one non-empty column is kept, and so is one whose empty
                // check fails on a null column.
                if (!nmccRow.isEmpty()) {
                	// On products that support bay IDs, both the AID and the control SSC are
                	// rewritten, so later lookups by AID must use the suffixed form.
                	nmccRow.setAidNMCC(product.isBayIDSupported() ? product.appendBayId(nmccRow.getAidNMCC()) : nmccRow.getAidNMCC());
                	nmccRow.setControlSscNMCC(product.isBayIDSupported() ? product.appendBayId(nmccRow.getControlSscNMCC()) : nmccRow.getControlSscNMCC());
                	nmccData.add(nmccRow);
                }
            }
        }

        // Added in one call, so listeners see a single change instead of one per row.
        getNmccTableData().addAll(nmccData);


    }

    /**
     * Updates the content of the specified row in the table.
     *
     * @param updatedChcRow the edited row to update
     * @return {@code true} if updated successfully; {@code false} otherwise.
     */
    public boolean updateRow(NMCCTableRowEntry updatedChcRow) {
        if (updatedChcRow != null) {
            // Rows are matched by AID alone; the first row with an equal AID is the one replaced.
            final int index = contains(updatedChcRow.getAidNMCC());
            if (index > -1) {
                if (removeRow(updatedChcRow.getAidNMCC())) {
                	// Put back at the old index so the row keeps its place in the table after the
                	// remove.
                	getNmccTableData().add(index, updatedChcRow);
                    return true;
                }
            }
        }
        // Also reached for a null row or an AID that no row holds; the table is then left as it
        // was.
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
                getNmccTableData().remove(index);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the row specified with the given AID. If not found -1 is returned.
     *
     * @param aidNmcc The AID of the row to look for in the table.
     * @return
     *      The index location of where the entry lies within the list model;
     *      -1 if not found.
     */
    public int contains(String aidNmcc) {
        if (aidNmcc != null) {
            for (NMCCTableRowEntry chcRow : getNmccTableData()) {
                // Rows with a null AID are passed over, never matched.
                if (chcRow.getAidNMCC() != null && chcRow.getAidNMCC().equals(aidNmcc)) {
                    // indexOf compares with equals, and since the row class does not override it,
                    // this finds the same row instance.
                    return getNmccTableData().indexOf(chcRow);
                }
            }
        }
        return -1;
    }

    /**
     * Clears the table model of all entries.
     */
    public void clean() {
    	getNmccTableData().clear();
    }

    public ObservableList<NMCCTableRowEntry> getNmccTableData() {
        return this.nmccTableData;
    }

}
