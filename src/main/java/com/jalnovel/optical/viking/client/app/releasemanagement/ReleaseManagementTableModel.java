/*
 * Turns a load model's per-shelf release lists into rows for the release management table and
 * serves each cell's display value. The static getTableData builds one row per shelf and release,
 * filtered by the chosen member shelf. The model instance then maps a column number to a value in
 * getValue, and getRowIdentifier joins the shelf and release cells into a row key. The constructor
 * picks the column set from the product's shelf type and release, then installs a sorted table map
 * and a slot comparator on the shelf column.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Table model for the Release Management view table.
 *
 */
class ReleaseManagementTableModel extends CachedTableModel implements
        ReleaseManagementResource {

    private static final long serialVersionUID = 2541752762520160184L;

    private static final String EMPTY_STRING = "";

    /**
     * Set once by the constructor; it decides the column set, whether bay IDs are supported, and
     * how bay IDs are added to shelf text.
     */
    private Viking viking = null;

    protected class ReleaseManagementTableMap extends SortedTableMap {
        ReleaseManagementTableMap() {
            // Seeds the sort order with the initial sort column, followed by the release and
            // current column numbers.
            setInitialSortOrder(ReleaseManagementTableColumns
                    .getInitialSortColumn(), ReleaseManagementTableColumns.RELEASE
                    .getColumnNum(), ReleaseManagementTableColumns.CURRENT
                    .getColumnNum(), true, true, true);
        }
    }

    ReleaseManagementTableModel(Viking viking) {
        super();
        this.viking = viking;
        // Because && binds tighter than ||, the SRBD columns are chosen for a CPL shelf type at
        // release 5 or later, or for any shelf type at release 9 or later; a non-CPL product at
        // release 7 gets the plain columns.
        if (viking.getShelfType().contains(CPL) && viking.getRelease() >= 5
                || viking.getRelease() >= 9) {
            ReleaseManagementTableColumns.addSRBDColumns(this);
        } else {
            ReleaseManagementTableColumns.addColumns(this);
        }
        setTableMap(new ReleaseManagementTableMap());

        // Need this to get a SlotOrder followed by BayOrder sort
        setComparator(ReleaseManagementTableColumns.SHELF.getColumnNum(),
                new SlotComparator());
    }

    @Override
    public void addColumn(String title, int width) {
        super.addColumn(title, width);
    }

    @Override
    public int getInitialSortColumn() {
        return ReleaseManagementTableColumns.getInitialSortColumn();
    }

    /**
     * Maps null to the empty string, so table cells never hold null.
     */
    protected static Object checkNonNull(Object o) {
        if (o != null) {
            return o;
        }
        return EMPTY_STRING;
    }

    @Override
    public Object getValue(int row, int column) {
        // An out-of-range row, or a column number matching none of the branches below, falls
        // through to the empty string.
        if (row >= 0 && row < getRowCount()) {
            ReleaseManagementTableData tableRow = (ReleaseManagementTableData) getRow(row);
            // Each column check compares the enum's Integer column number with the int argument
            // through equals, which boxes the argument.
            if (ReleaseManagementTableColumns.SHELF.getColumnNum().equals(
                    column)) {
                // With bay IDs supported, a non-null shelf gets the bay ID added by the product;
                // otherwise the raw shelf, or the empty string, is returned.
                if (viking.isBayIDSupported()
                        && tableRow.getShelf() != null) {
                    return viking.appendBayId(tableRow.getShelf().toString());
                }
                return checkNonNull(tableRow.getShelf());
            } else if (ReleaseManagementTableColumns.RELEASE.getColumnNum()
                    .equals(column)) {
                return checkNonNull(tableRow.getRelease());
            } else if (ReleaseManagementTableColumns.SPACE.getColumnNum()
                    .equals(column)) {
                return checkNonNull(tableRow.getSpaceAvail());
            } else if (ReleaseManagementTableColumns.CURRENT.getColumnNum()
                    .equals(column)) {
                // The boolean current and committed flags render as the widget YES/NO constants
                // rather than true/false.
                if (tableRow.isCurrent()) {
                    return WidgetConstantsI.YES;
                } else {
                    return WidgetConstantsI.NO;
                }
            } else if (ReleaseManagementTableColumns.COMMITTED.getColumnNum()
                    .equals(column)) {
                if (tableRow.isCommitted()) {
                    return WidgetConstantsI.YES;
                } else {
                    return WidgetConstantsI.NO;
                }
            } else if (ReleaseManagementTableColumns.STATUS.getColumnNum()
                    .equals(column)) {
                return checkNonNull(tableRow.getStatus());
            } else if (ReleaseManagementTableColumns.SERVICEBUNDLES
                    .getColumnNum().equals(column)) {
                return checkNonNull(tableRow.getServiceBundlesDelivered());
            }
        }
        return EMPTY_STRING;
    }
    /**
     * Populate the rows of the table with the shelf load data of the model.
     *
     */
    public static Vector<ReleaseManagementTableData> getTableData(
            LoadModel model,
            MemberShelf memberShelf) {
        Vector<ReleaseManagementTableData> tableData = new Vector<ReleaseManagementTableData>();
        // A null model or member shelf gives an empty vector, not null, so callers can iterate the
        // result without checking.
        if ((model == null) || (memberShelf == null)) {
            return tableData;
        }
        {
            Collection<ShelfLoadData> shelfDataCopy = model.getData();
            Iterator<ShelfLoadData> shelfIterator = shelfDataCopy.iterator();

            // For each Shelf that we discovered
            while (shelfIterator.hasNext()) {
                ShelfLoadData loadData = shelfIterator.next();
                String shelf = loadData.getShelfAid();

                // With a member shelf AID of SHELF-3 and all-shelves off, shelves SHELF-3 and
                // SHELF-0 are listed and SHELF-4 is skipped. An empty member-shelf AID marks every
                // shelf uncommissioned, so every shelf is listed.
                boolean uncommissioned = "SHELF-0".equals(shelf)
                        || "".equals(memberShelf.getAID());
                if (uncommissioned || memberShelf.isAllShelves()
                        || memberShelf.getAID().equals(shelf)) {
                    /*
                     * For each Release that can be loaded on each Shelf
                     */
                    String currentRelease = LoadUtilities.getCurrentRelease(
                            model, shelf);
                    VikingReleaseList releaseList = loadData.getReleaseList();
                    // A shelf without a release list contributes no rows.
                    if ((releaseList == null)) {
                        continue;
                    }
                    Collection<VikingRelease> releases = releaseList
                            .getDataCopy();
                    Iterator<VikingRelease> releaseIterator = releases
                            .iterator();
                    while (releaseIterator.hasNext()) {
                        VikingRelease release = releaseIterator.next();

                        // Create a row for each Shelf and Release.
                        ReleaseManagementTableData row = new ReleaseManagementTableData();
                        row.setShelf(shelf);
                        row.setRelease(release);
                        row.setSpaceAvail(loadData.getSpaceAvailable());
                        // A row is current only when the release name equals the shelf's current
                        // release name; if that name is null, equals returns false and no row is
                        // current.
                        row
                                .setCurrent(release.getName().equals(
                                        currentRelease));
                        row.setCommitted(release.isCommitted());
                        row.setStatus(release.getCompleteStatus());
                        row.setServiceBundlesDelivered(release
                                .getSRBDDelivered());
                        row.setServiceBundlesRecommended(release
                                .getSRBDRecommended());

                        tableData.add(row);
                    } // end while
                } // end if shelf ==
            } // end while shelfIterator.hasNext()
        } // end if we found some Shelves
        return tableData;
    }

    @SuppressWarnings("boxing")
    @Override
    public Object getRowIdentifier(int modelRow) {
        // Builds the key from the displayed cell values, so it includes any appended bay ID. An
        // out-of-range row yields a single space, and a shelf SHELF-1 with release text R5 yields
        // "SHELF-1 R5".
        return getValue(modelRow,
                ReleaseManagementTableColumns.SHELF.getColumnNum()) + " "
                + getValue(modelRow,
                        ReleaseManagementTableColumns.RELEASE.getColumnNum());

    }
}
