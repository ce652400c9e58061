package com.jalnovel.optical.metro.genericapps.doc;

/**
 * Basic details needed for {@link GenericTableModel}.
 */
public final class TableColumnInfo {

	/**
	 * Create the column.
	 * 
	 * @param aKey the unique key matching the field, should not be null
	 * @param aText text to display as the table header, must not be null
	 * @throws IllegalArgumentException
	 *             if the column header text is null
	 */
	public TableColumnInfo(String aKey, String aText)
			throws IllegalArgumentException {
		this(aKey, aText, null, false);
	}

	/**
	 * Create the column.
	 * 
	 * @param aKey the unique key matching the field, should not be null
	 * @param aText text to display as the table header, must not be null
	 * @param aToolTip text to display as the description of the column
	 * @param aRightJustify true if the column should be right justified,
	 *        false if it should be left justified
	 * @throws IllegalArgumentException
	 *             if the column header text is null
	 */
	public TableColumnInfo(String aKey, String aText, String aToolTip,
			boolean aRightJustify) throws IllegalArgumentException {

		// With no width given, COLUMN_MINIMUM_WIDTH (15) is used, and the column is neither a row
		// identifier nor the initial sort column.
		this(aKey, aText, aToolTip, aRightJustify, COLUMN_MINIMUM_WIDTH, false);
	}

	/**
	 * Create the column.
	 * 
	 * @param aKey the unique key matching the field, should not be null
	 * @param aText text to display as the table header, must not be null
	 * @param aToolTip text to display as the description of the column
	 * @param aRightJustify true if the column should be right justified,
	 *        false if it should be left justified
	 * @param aWidth width in character equivalent of the data that is to be
	 *        displayed in the column
	 * @throws IllegalArgumentException
	 *             if the column header text is null
	 */
	public TableColumnInfo(String aKey, String aText, String aToolTip,
			boolean aRightJustify, final int aWidth)
			throws IllegalArgumentException {

		this(aKey, aText, aToolTip, aRightJustify, aWidth, false, false);
	}

	/**
	 * Create the column.
	 * 
	 * @param aKey the unique key matching the field, should not be null
	 * @param aText text to display as the table header, must not be null
	 * @param aToolTip text to display as the description of the column
	 * @param aRightJustify true if the column should be right justified,
	 *        false if it should be left justified
	 * @param aWidth width in character equivalent of the data that is to be
	 *        displayed in the column
	 * @param aRowIdentifier true if the column should be one of the columns that
	 *        will be used to uniquely identify a row in the table, false if this
	 *        is not one of those columns
	 * @throws IllegalArgumentException
	 *             if the column header text is null
	 */
	public TableColumnInfo(String aKey, String aText, String aToolTip,
			boolean aRightJustify, final int aWidth, final boolean aRowIdentifier)
			throws IllegalArgumentException {
		this(aKey, aText, aToolTip, aRightJustify, aWidth, aRowIdentifier, false);
	}

	/**
	 * Create the column.
	 * 
	 * @param aKey the unique key matching the field, should not be null
	 * @param aText text to display as the table header, must not be null
	 * @param aToolTip text to display as the description of the column
	 * @param aRightJustify true if the column should be right justified,
	 *        false if it should be left justified
	 * @param aWidth width in character equivalent of the data that is to be
	 *        displayed in the column; negative values are treated as zero
	 * @param aRowIdentifier true if the column should be one of the columns that
	 *        will be used to uniquely identify a row in the table, false if this
	 *        is not one of those columns
	 * @param aSortInitially true if the table model should be initially sorted
	 *        by this column, false if the column should not be the one used for
	 *        the initial sort
	 * @throws IllegalArgumentException
	 *             if the column header text is null
	 */
	public TableColumnInfo(String aKey, String aText, String aToolTip,
			boolean aRightJustify, final int aWidth, final boolean aRowIdentifier,
			final boolean aSortInitially) throws IllegalArgumentException {
		super();

		// The key is not checked, and a null key makes GenericTableModel show the invalid-cell
		// value for this column.
		key = aKey;

		if (aText == null) {
			throw new IllegalArgumentException(
					"Column header text can not be null");
		}
		text = aText;

		toolTip = aToolTip;
		rightJustify = aRightJustify;
		// A negative width is stored as 0, for example -4 becomes 0.
		if (aWidth < 0) {
			width = 0;

		} else {
			width = aWidth;
		}

		rowIdentifier = aRowIdentifier;

		initialSortColumn = aSortInitially;
	}

	/**
	 * Width used for a column when no width is specified
	 */
	public static final int COLUMN_MINIMUM_WIDTH = 15;
	/**
	 * Field name associated with the column. This may or may not be displayed
	 * as the text.
	 */
	public final String key;
	/**
	 * Text to be displayed as the column header
	 */
	public final String text;
	/**
	 * Text to be displayed when the cursor is hovering over the column header
	 */
	public final String toolTip;
	/**
	 * true if the column text is to be right-justified, false if it is to be
	 * left-justified
	 */
	public final boolean rightJustify;
	/**
	 * preferred width of the column
	 */
	public final int width;
	/**
	 * true if the column is one of the columns to be used to uniquely identify
	 * a row, false if it is not such a column
	 */
	public final boolean rowIdentifier;
	/**
	 * true if the data should be sorted by this column initially on table
	 * creation
	 */
	public final boolean initialSortColumn;
}
