package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;

enum ReleaseServerTableColumns {
    SHELF ("columnheading.shelf", 90),
    SERVER_STATUS ("columnheading.releaseserverstatus"  , 160),
    SERVER_ID ("columnheading.serverid", 90),
    SERVER ("columnheading.releaseserver", 300);

    /**
     * Determine the initial sort column based on the column ordinals.
     */
    private static final int initialSortColumn;
    static{
        // Assigned in a static block because enum constants cannot read static fields from their
        // own constructors.
        initialSortColumn = SHELF.getColumnNum();
    }

    private final String heading;
    private final int width;

    /**
     * Define a Release Server table column.
     *
     * @param resourceheading The resource name of the heading text
     * @param width The width of the column
     */
    private ReleaseServerTableColumns (String resourceheading, int width) {
        // Each heading is looked up once, when the enum class loads, so a locale change made later
        // does not update it.
        heading = ReleaseManagementResource.releaseManagementBundle.getStringSafely(resourceheading);
        this.width = width;
    }

    /**
     * The column number is the declaration order, so reordering the constants reorders the table
     * columns.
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
     * Add the columns to the model
     *
     */
    static void addColumns(final ReleaseServerTableModel model) {
        for (ReleaseServerTableColumns i: values()){
            model.addColumn(i.heading,i.width);
        }
    }


    static final int getInitialSortColumn() {
        return initialSortColumn;
    }
}
