/*
 * Defines the seven release-table columns, each pairing a bundle heading with a width and numbered
 * by its ordinal. The two ways of adding them to a model differ only in the last column:
 * addColumns leaves out SERVICEBUNDLES, while addSRBDColumns includes it.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;

/**
 * Enumerates the columns in the release table.
 * 
 */
enum ReleaseManagementTableColumns {
    SHELF("columnheading.shelf", 70),
    RELEASE("columnheading.release", 90),
    SPACE("columnheading.spaceavailable", 120),
    CURRENT("columnheading.current", 110),
	COMMITTED("columnheading.committed", 110),
    STATUS("columnheading.status", 110),
    SERVICEBUNDLES("columnheading.servicebundles", 200);
    
	private final String heading;
    private final int width;
	/**
	 * Holds 0, the ordinal of SHELF.
	 */
	private static final int initialSortColumn = SHELF.getColumnNum();

	ReleaseManagementTableColumns(String resourceHeading, int width) {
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
    
    static void addColumns(ReleaseManagementTableModel model) {
        for (ReleaseManagementTableColumns i : values()) {
            // Matches on the constant's name; because SERVICEBUNDLES is last, skipping it leaves
            // the other six at column numbers 0 to 5, equal to their ordinals.
            if ( !i.toString().equals("SERVICEBUNDLES")) {
            	model.addColumn(i.heading, i.width);
            }
        }
    }
    static void addSRBDColumns(ReleaseManagementTableModel model) {
        for (ReleaseManagementTableColumns i : values()) {
            model.addColumn(i.heading, i.width);
        }
    }    
	static final int getInitialSortColumn() {
		return initialSortColumn;
	}
}
