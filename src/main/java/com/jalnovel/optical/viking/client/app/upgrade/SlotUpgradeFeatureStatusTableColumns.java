/*
 * Defines the single FEATURE column of the feature status table. Its heading is looked up in the
 * upgrade resource bundle by key, its width is 120, and its column number is its ordinal, 0.
 * addColumns registers constants in declaration order, so the order of the constants fixes the
 * column numbers.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

/**
 * <code>SlotUpgradeFeatureStatusTableColumns</code> contains column definition
 * for the SlotUpgradeFeatureStatusTableModel.
 */
enum SlotUpgradeFeatureStatusTableColumns {

    FEATURE("FEATURE_COLUMNHEADER", 120);

    ;

    private final String heading;
    private final int width;
     /**
      * Static fields of an enum are initialized after its constants, so FEATURE exists here and
      * this evaluates to 0.
      */
     private static final int initialSortColumn =   FEATURE.getColumnNum();


    SlotUpgradeFeatureStatusTableColumns(String resourceHeading, int width) {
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
     * Adds one model column per constant in ordinal order, keeping model indexes equal to
     * getColumnNum.
     */
    static void addColumns(SlotUpgradeFeatureStatusTableModel model) {
        for (SlotUpgradeFeatureStatusTableColumns i : values()) {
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
