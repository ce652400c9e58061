package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;

/**
 * Implements the internal and actual (but bundled) column heading values for
 * {@link SoftwareInstallTableModel}. Also implements column order. All values
 * are calculated as int numbers and also have headings.
 * 
 */
enum SoftwareInstallTableColumns {
    SHELF("SHELF_COLUMNHEADER", 70),
    CURRENT_RELEASE("CURRENT_RELEASE_COLUMNHEADER", 150),
    UPGRADE_STATE("Software Install State", 170),
    RELEASE_DATABASE("Release Database", 170);

    /**
     * The sort starts on the first column, SHELF, which is ordinal 0.
     */
    private static final int initialSortColumn = SHELF.getColumnNum();
    private final String heading;
    private final int width;

    /**
     * The heading is looked up in the bundle when the enum is initialized, and that value is kept
     * for the life of the enum. Two of the constants pass literal text as the key.
     */
    SoftwareInstallTableColumns(String resourceHeading, int width) {
        heading = UpgradeResource.upgradeBundle
                .getStringSafely(resourceHeading);
        this.width = width;
    }

    /**
     * The column number is the ordinal, so reordering the constants changes both the column order
     * and the sort keys.
     */
    final Integer getColumnNum() {
        return ordinal();
    }

    final String getHeading() {
        return heading;
    }

    final int getWidth() {
        return width;
    }

    /**
     * Adds the columns to the models initial state
     * 
     * @param model
     *            the table model to add the columns to
     */
    static void addColumns(SoftwareInstallTableModel model) {

        for (SoftwareInstallTableColumns col : values()) {
            model.addColumn(col.heading, col.width);
        }
    }

    static final int getInitialSortColumn() {
        return initialSortColumn;
    }

}
