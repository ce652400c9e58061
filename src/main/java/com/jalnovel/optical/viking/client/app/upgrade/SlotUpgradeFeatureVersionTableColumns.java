/*
 * Defines the three columns of the feature version table: SWTYPE, CURRENTFPGA and AVAILABLEFPGA,
 * numbered 0, 1 and 2 by ordinal. Each is 120 wide, with a heading looked up in the upgrade
 * resource bundle by key. addColumns registers them in that order, so the model's column indexes
 * match getColumnNum.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

/**
 * <code>SlotUpgradeFeatureVersionTableColumns</code> contains column definition
 * for the SlotUpgradeFeatureVersionTableModel.
 */
enum SlotUpgradeFeatureVersionTableColumns {

    SWTYPE("SWTYPE_COLUMNHEADER", 120),
    CURRENTFPGA("CURRENTFPGA _COLUMNHEADER", 120),
    AVAILABLEFPGA("AVAILABLEFPGA_COLUMNHEADER", 120);
    

    ;

    private final String heading;
    private final int width;
     /**
      * Evaluated after the constants are built, so it is SWTYPE's ordinal, 0.
      */
     private static final int initialSortColumn =   SWTYPE.getColumnNum();


    SlotUpgradeFeatureVersionTableColumns(String resourceHeading, int width) {
        this.heading =   com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource.upgradeBundle
                .getStringSafely(resourceHeading);
        this.width = width;
    }


    /**
     * @return the column number
     */
    final int getColumnNum() {
        return this.ordinal();
    }


    /**
     * @return the heading
     */
    final String getHeading() {
        return heading;
    }


    /**
     * @return the width
     */
    final int getWidth() {
        return width;
    }


    /**
     * Registering in ordinal order lets the model index each row Vector directly by column number.
     */
    static void addColumns(SlotUpgradeFeatureVersionTableModel model) {
        for (SlotUpgradeFeatureVersionTableColumns i : values()) {
            model.addColumn(i.heading, i.width);
        }
    }


    /**
     * @return the initialSortColumn
     */
    static final int getInitialSortColumn() {
        return initialSortColumn;
    }
}
