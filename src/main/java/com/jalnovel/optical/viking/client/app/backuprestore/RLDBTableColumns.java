package com.jalnovel.optical.viking.client.app.backuprestore;

import com.jalnovel.optical.viking.common.app.backuprestore.BRMResource;

/**
 * This enum defines the columns of the RLDB table
 */
enum RLDBTableColumns {

	/** The unit column */
	UNIT("COLUMNHEADING.UNIT", 80),

	/** The status column */
	STATUS("COLUMNHEADING.STATUS", 30);

	/** the column heading to use for this column */
	private final String heading;

	/** The width of the column, in pixels */
	private final int width;

	/**
	 * CTOR.
	 * 
	 * @param resourceHeading The column header resource key
	 * @param width The width of the column, in pixels
	 */
	RLDBTableColumns(String resourceHeading, final int width) {
		this.heading = BRMResource.brmBundle.getStringSafely(resourceHeading);
		this.width = width;
	}

	/**
	 * Method to obtain the column number, which is the ordinal field of the enum
	 * 
	 * @return The column number
	 */
	final Integer getColumnNum() {
		// The column number is the ordinal, so the declaration order sets the column positions.
		return this.ordinal();
	}

	/**
	 * Method to obtain the heading for the column
	 * 
	 * @return The heading for the column
	 */
	final String getHeading() {
		return this.heading;
	}

	/**
	 * Method to obtain the width of the column, in pixels
	 * 
	 * @return The width of the column, in pixels
	 */
	final int getWidth() {
		return width;
	}

	/**
	 * Static method to add all columns from this type to a table model instance
	 * 
	 * @param model The RLDB table model to add columns to.
	 */
	static void addColumns(final RLDBTableModel model) {
		for (final RLDBTableColumns i : values())
			model.addColumn(i.heading, i.width);
	}

	/** The column to use for the initial sort. */
	private static final int initialSortColumn;

	/**
	 * Static initializer setting the numeric id to use for the initial sort column.
	 * <p>
	 * NOTE: The static initializer is invoked after constructor instances are created
	 * </p>
	 */
	static {
		// This runs after the constants exist, so UNIT is set.
		initialSortColumn = UNIT.getColumnNum();
	}

	/**
	 * Static method to obtain the column number of the initial sort which is the ordinal field of
	 * the enum
	 * 
	 * @return The column number used for the initial sort
	 */
	static final int getInitialSortColumn() {
		return initialSortColumn;
	}
}
