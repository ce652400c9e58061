/*
 * Defines the seven columns of the IXP release table, each pairing a heading looked up from the
 * release-management bundle with a width. A column's number is its ordinal, so reordering the
 * constants renumbers the columns, and addColumns adds them to the model in that same order.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;

/**
 * Enumerates the columns in the ixp release table.
 *
 */
enum IXPReleaseTableColumns {
    SHELF("columnheading.shelf", 70),
    IXP_NAME("columnheading.ixpName", 100),
    IXP_COMPLETE("columnheading.completeness", 100),
    IXP_DESCRIPTION("columnheading.desc", 170),
    IXP_COMPATABILITY("columnheading.compatability", 100),    
    UPGRADE_STATE("columnheading.state", 100),
    IXP_OPTIONALITY("columnheading.optionality", 100);

    
	private final String heading;
    private final int width;
	/**
	 * SHELF is declared first, so this is 0; it can read SHELF here because enum constants are
	 * built before the other static fields.
	 */
	private static final int initialSortColumn = SHELF.getColumnNum();

	IXPReleaseTableColumns(String resourceHeading, int width) {
        heading = ReleaseManagementResource.releaseManagementBundle.getStringSafely(resourceHeading);
        this.width = width;
    }
	
    final Integer getColumnNum() {
		return ordinal();
	}
    
    final String getHeading() {
        return heading;
    }
    
    final int getWidth() {
        return width;
    }
    
    static void addColumns(IXPReleaseTableModel model) {
        for (IXPReleaseTableColumns i : values())
            model.addColumn(i.heading, i.width);
    }
    
	static final int getInitialSortColumn() {
		return initialSortColumn;
	}
}
