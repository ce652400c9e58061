package com.jalnovel.optical.viking.client.app.backuprestore;

import com.jalnovel.optical.viking.common.app.backuprestore.BRMResource;

/**
 * This enum defines the columns of the Backup-and-Restore table
 */
enum BRTableColumns {

	/** The physical shelf or bay-shelf id column */
	SHELF("COLUMNHEADING.SHELF", 70),

	/** The configuration state column */
	STATE("COLUMNHEADING.STATE", 80),

	/** The column indicating when the last remote backup occurred */
	LAST_BACKUP_REMOTE("COLUMNHEADING.LAST_BACKUP_REMOTE", 130),

	/**
	 * The column indicating if a remote backup is required, based on shelf configuration changes
	 */
	REQUIRES_BACKUP_REMOTE("COLUMNHEADING.REQUIRES_BACKUP_REMOTE", 80),

	/** The column indicating when the last local CNFile backup occurred */
	LAST_BACKUP_LOCAL("COLUMNHEADING.LAST_BACKUP_LOCAL", 130),

	/**
	 * The column indicating if a local CNFile backup is required, based on shelf configuration
	 * changes
	 */
	REQUIRES_BACKUP_LOCAL("COLUMNHEADING.REQUIRES_BACKUP_LOCAL", 70),

	/** The column indicating when the last USB backup occurred */
	LAST_BACKUP_USB("COLUMNHEADING.LAST_BACKUP_USB", 130),

	/** The column indicating if a USB backup is required, based on shelf configuration changes */
	REQUIRES_BACKUP_USB("COLUMNHEADING.REQUIRES_BACKUP_USB", 60);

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
	BRTableColumns(String resourceHeading, final int width) {
		// Headings are looked up once, when the enum class loads, so a change of locale later is
		// not picked up.
		this.heading = BRMResource.brmBundle.getStringSafely(resourceHeading);
		this.width = width;
	}

	/**
	 * Method to obtain the column number, which is the ordinal field of the enum
	 * 
	 * @return The column number
	 */
	final Integer getColumnNum() {
		// The column number is the ordinal, so reordering the constants renumbers the columns and
		// changes the sort set up in BRTableModel.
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
	 * @param model The BR table model to add columns to.
	 */
	static void addColumns(final BRTableModel model) {
		// Columns are added in declaration order, which matches getColumnNum.
		for (final BRTableColumns i : values())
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
		// This runs after every constant has been built, so SHELF already exists here.
		initialSortColumn = SHELF.getColumnNum();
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
