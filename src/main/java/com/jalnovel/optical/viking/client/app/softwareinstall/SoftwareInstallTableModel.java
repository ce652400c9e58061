/*
 * Builds and serves a sortable table of shelves for software install. getTableData walks a
 * LoadModel's shelf data, keeps the shelves the MemberShelf selects and turns each into a
 * SoftwareInstallTableData row. getValue maps a row and column of those rows to a cell value.
 * Column numbers are the SoftwareInstallTableColumns ordinals, which the constructor registers
 * along with a sorted map and a shelf comparator.
 */
package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * @see CachedTableModel
 * 
 */
public class SoftwareInstallTableModel extends CachedTableModel {

    /**
     * getValue reads this without a null check, so it must be set before any shelf cell is read.
     */
    private Viking viking = null;

    // Inject our implementation of the software model sorted table model mapper
    private class SoftwareInstallTableMap extends SortedTableMap {

        private SoftwareInstallTableMap() {
            // Sorts first by shelf, then by current release, then by upgrade state, with one true
            // flag per key.
            setInitialSortOrder(
                    SoftwareInstallTableColumns.getInitialSortColumn(),
                    SoftwareInstallTableColumns.CURRENT_RELEASE
                            .getColumnNum(),
                    SoftwareInstallTableColumns.UPGRADE_STATE.getColumnNum(),
                    true, true, true);
        }

    }

    public SoftwareInstallTableModel(Viking vikingProduct) {
        super();
        this.viking = vikingProduct;

        // Adds the columns in enum order, so each column index equals the ordinal that getValue
        // compares against.
        SoftwareInstallTableColumns.addColumns(this);

        setTableMap(new SoftwareInstallTableMap());

        // The shelf column is ordered by SlotComparator instead of the map's default ordering.
        setComparator(SoftwareInstallTableColumns.SHELF.getColumnNum(),
                new SlotComparator());
    }

    public Object getValue(int row, int column) {
        Object result;

        // A row index out of range yields an empty cell rather than an exception.
        if (row < 0 || row >= getRowCount()) {
            result = "";
        } else {
            SoftwareInstallTableData tableRow = (SoftwareInstallTableData) getRow(row);
            // getColumnNum returns an Integer, and equals boxes the int column, so this compares
            // values rather than references.
            if (SoftwareInstallTableColumns.SHELF.getColumnNum().equals(column)) {
                // The bay id is appended only when supported and the shelf is set; a null shelf
                // falls through to an empty cell.
                if (viking.isBayIDSupported() && tableRow.getShelf() != null) {
                    result = viking.appendBayId(tableRow.getShelf().toString());
                } else {
                    result = checkNonNull(tableRow.getShelf());
                }
            } else if (SoftwareInstallTableColumns.CURRENT_RELEASE
                    .getColumnNum().equals(column)) {
                result = checkNonNull(tableRow.getCurrentRelease());
            } else if (SoftwareInstallTableColumns.RELEASE_DATABASE
                    .getColumnNum().equals(column)) {
                result = checkNonNull(tableRow.getReleaseDatabase());
            } else if (SoftwareInstallTableColumns.UPGRADE_STATE.getColumnNum()
                    .equals(column)) {
                result = checkNonNull(tableRow.getUpgradeState());
                // checkNonNull may have returned "", so this instanceof check guards the cast.
                if (result instanceof NEStage) {
                    NEStage resultstr = (NEStage) result;
                    // The match is on the stage's text, ignoring case: a stage reading "Cold
                    // invoke available" shows as FPGA upgrade available, one matching INACTIVE
                    // shows as idle, and any other stage shows unchanged.
                    if (resultstr.toString().equalsIgnoreCase(
                            "Cold invoke available")) {
                        result = NEStage.UPGRADESTATE_FPGAUPGRADE_AVAILABLE;
                    } else if (resultstr.toString().equalsIgnoreCase(
                            UpgradeResource.INACTIVE)) {
                        result = NEStage.UPGRADESTATE_IDLE;
                    } else {
                        result = resultstr;
                    }
                }
            } else {
                // Any column index outside the four known columns yields an empty cell.
                result = "";
            }
        }
        return result;
    }

    public void addColumn(String title, int width) {
        super.addColumn(title, width);
    }

    public int getInitialSortColumn() {
        return SoftwareInstallTableColumns.getInitialSortColumn();
    }

    private static Object checkNonNull(Object o) {
        return o != null ? o : "";
    }

    public static Vector<SoftwareInstallTableData> getTableData(
            LoadModel model, MemberShelf memberShelf) {
        Vector<SoftwareInstallTableData> tableData = new Vector<SoftwareInstallTableData>();

        // Don't bother if a member shelf isn't specified
        if (memberShelf == null) {
            // With no member shelf the result is an empty vector, never null.
            return tableData;
        }

        // Get the model data in terms of the full shelf information.
        Collection<ShelfLoadData> shelfDataCopy = model.getData();
        Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();
        // For each shelf in the model, check if we're interested and
        // if so, add the shelf data to the table model.
        while (shelfIterator.hasNext()) {
            ShelfLoadData loadData = shelfIterator.next();
            String shelf = loadData.getShelfAid();
            // A shelf is kept if all shelves are selected, if its AID matches the member shelf's,
            // or if the member shelf number is Integer.MAX_VALUE.
            if (memberShelf.isAllShelves() == true
                    || memberShelf.getAID().equals(shelf)
                    || (memberShelf.getShelfNumber() == Integer.MAX_VALUE)) {
                // Only add shelves that are requested, skipping the
                // "Shelf--1" summary shelf.
                if ((shelf != null) && (!shelf.equalsIgnoreCase("Shelf--1"))) {
                    SoftwareInstallTableData row = new SoftwareInstallTableData();
                    // Don't set the shelf for any shelf that has a negative
                    // shelf number.
                    Integer shelfNumber = LoadUtilities
                            .getShelfNumberFromAid(shelf);
                    // A shelf whose AID yields no number or a negative one is still added, but
                    // with its shelf left null, so the cell shows empty.
                    if (shelfNumber != null && shelfNumber.intValue() >= 0) {
                        row.setShelf(shelf);
                    }

                    // The release name is taken only when a committed release exists; otherwise
                    // the cell shows empty.
                    String currentRelease = loadData.getCommittedRelease() != null ? loadData
                            .getCommittedRelease().getName() : null;
                    row.setCurrent(currentRelease);

                    // join the releases with commas
                    String releaseDB = null;
                    if (loadData.getReleaseDB() != null) {
                        StringBuilder relBuilder = new StringBuilder();
                        for (String release : loadData.getReleaseDB()) {
                            // For example, ["R1","R2"] builds "R1,R2,", and the trailing comma is
                            // cut below to give "R1,R2". An empty list leaves the builder empty,
                            // so releaseDB stays null.
                            relBuilder.append(release).append(",");
                        }
                        if (relBuilder.length() > 0) {
                            releaseDB = relBuilder.substring(0,
                                    relBuilder.length() - 1);
                        }
                    }
                    row.setReleaseDatabase(releaseDB);

                    row.setUpgradeState(loadData.getUpgradeState());

                    tableData.add(row);
                }
            }
        }

        return tableData;
    }

}
