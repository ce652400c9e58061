package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;

// Enum contains column headers and width of columns.
enum CPLSlotUpgradeTableColumns {

    SHELF("SHELF_COLUMNHEADER", 50), 
    SLOT("SLOT_COLUMNHEADER", 80), 
    CARD_TYPE("CTYPE_COLUMNHEADER", 270), 
    PEC("PEC_COLUMNHEADER", 80), 
    UPGRADE_STATE("UPGRADESTATE_COLUMNHEADER", 120);

    private static final int initialSortColumn;

    static {
        // The ordinal of the SHELF constant gives column 0. The constants are all built before
        // this block runs, so the call is valid here.
        initialSortColumn = CPLSlotUpgradeTableColumns.SHELF.getColumnNum();
    }

    /**
     * Constructor
     */
    private CPLSlotUpgradeTableColumns(final String resourceHeading,
            int width) {
        this.heading =
            UpgradeResource.upgradeBundle
            .getStringSafely(resourceHeading);
        this.width = width;
    }

    private final String heading;

    private final int width;

    /**
     * @return the column number of the slot data. This coincides to the column
     *         index in the table.
     */
    final int getColumnNum() {
        // Column index equals declaration order, so reordering the constants reorders the table
        // columns and changes getValue's mapping.
        return ordinal();
    }

    final String getHeading() {
        return heading;
    }

    final int getWidth() {
        return width;
    }

    /**
     * Add the columns to the provided model.
     *
     * @param model
     *            the model to add the columns to
     */
    static void addColumns(final CPLSlotUpgradeTableModel model) {
        // values() runs in declaration order, so the columns are added in the indices that
        // getColumnNum reports.
        for (final CPLSlotUpgradeTableColumns i : values()) {
            model.addColumn(i.heading, i.width);
        }
    }

    static final int getInitialSortColumn() {
        return initialSortColumn;
    }

}
