package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides an implementation of the required and partially implemented
 * functions in more informed way.
 * <p>Allows the use of one or more columns of data to be used as an identifier
 * of a row
 * (see {@link #GenericTableModel(List, Object)}).</p>
 * 
 *
 * @param <DataType>
 *            type of data stored in the table
 */
public class GenericTableModel<DataType extends ReadOnlyPropertiesI<?>>
		extends BasicTableModel {

	/**
	 * A null invalid-cell value is replaced by an empty string. An empty or null column list
	 * leaves no columns, no keys and an identifier index of -1.
	 */
	public GenericTableModel(final List<TableColumnInfo> aColumnList,
			final Object aInvalidCellDisplay) {

		invalidCellData = aInvalidCellDisplay;
		if (invalidCellData == null) {
			invalidCellData = DEFAULT_INVALID_DATA;
		}

		if (aColumnList == null || aColumnList.isEmpty()) {
			return;
		}

		Class<?> objectClass = Object.class;
		Class<?> numberClass = Number.class;
		Class<?> useClass = objectClass;

		final Iterator<TableColumnInfo> iterate = aColumnList.iterator();
		int columnIndex = 0;
		final ArrayList<Integer> rowIdentifierColumns = new ArrayList<Integer>();
		int width;
		TableColumnInfo info;
		dataKeysForColumn = new String[aColumnList.size()];

		while (iterate.hasNext()) {
			info = iterate.next();
			// Number is given as the column class to right-justify the column; the class is reset
			// to Object for the next column.
			if (info.rightJustify) {
				useClass = numberClass;
			}
			width = info.width;
			addColumn(info.text, info.toolTip, useClass, width);
			useClass = objectClass;
			dataKeysForColumn[columnIndex] = info.key;

			if (info.rowIdentifier) {
				rowIdentifierColumns.add(Integer.valueOf(columnIndex));
			}

			// Only the first column marked for initial sort is used; later ones are ignored.
			if (initialSortColumn == -1 && info.initialSortColumn) {
				initialSortColumn = columnIndex;
			}

			columnIndex++;
		}

		if (initialSortColumn == -1) {
			// didn't setup initial sort column so make column 0 the initial
			// sort column
			initialSortColumn = 0;
		}

		// With no identifier columns marked, the initial sort column identifies rows.
		if (rowIdentifierColumns.isEmpty()) {
			rowIdentifierColumnIndex = new int[]{initialSortColumn};

		} else {
			rowIdentifierColumnIndex = new int[rowIdentifierColumns.size()];
			for (int i = 0; i < rowIdentifierColumnIndex.length; i++) {
				rowIdentifierColumnIndex[i] = rowIdentifierColumns.get(i)
						.intValue();
			}
		}

		setTableMap(new SortedTableMap());
	}

	@Override
	public Object getValue(int aRow, int aColumn) {
		if (aRow < 0 || aRow >= getRowCount()) {
			return invalidCellData;
		}

		if (aColumn < 0 || aColumn >= getColumnCount()) {
			return invalidCellData;
		}

		// A null key in the column list gives the invalid-cell value and logs the column name.
		final String key = dataKeysForColumn[aColumn];
		if (key == null) {
			System.err.println(getClass().getSimpleName()
					+ " does not have a data key for column = "
					+ getColumnName(aColumn));
			return invalidCellData;
		}

		return getLocalizedString(key, tableStorage.get(aRow).getProperty(key));
	}

	/**
	 * Obtain the value to be displayed for a cell. Child classes
	 * may want to override this method and get some localized text based on the
	 * key paired with the data value.
	 * 
	 * @param aKey
	 *            key associated with the data/column
	 * @param aValue
	 *            current value of cell
	 * @return localized string for the key
	 */
	protected Object getLocalizedString(String aKey, Object aValue) {
		return aValue;
	}

	/**
	 * Obtains the data associated with the given row.
	 * 
	 * @param aModelRow
	 *            row to base the data on
	 * @return object display in given row; null if the given row it not
	 *         in the valid range
	 */
	public DataType getValue(int aModelRow) {
		if (aModelRow < 0 || aModelRow >= getRowCount()) {
			return null;
		}

		return tableStorage.get(aModelRow);
	}

	@Override
	public int getRowCount() {
		return tableStorage.size();
	}

	@Override
	public int getInitialSortColumn() {
		return initialSortColumn;
	}

	/**
	 * The identifier values are joined with no separator, for example "ab"+"c" and "a"+"bc" both
	 * give "abc", so different rows could share an identifier.
	 */
	@Override
	public Object getRowIdentifier(int aModelRow) {
		final StringBuilder rowId = new StringBuilder("");

		for (int i = 0; i < rowIdentifierColumnIndex.length; i++) {
			rowId.append(getValue(aModelRow, rowIdentifierColumnIndex[i]));
		}

		return rowId.toString();
	}

	/**
	 * Adds one or more entries to the table model. All entries given will be
	 * <I>added</I> even if this could result in duplicate entries.
	 * 
	 * @param aData
	 *            data to be added
	 */
	public void add(List<DataType> aData) {
		if (aData == null || aData.isEmpty()) {
			return;
		}

		tableStorage.addAll(aData);
		fireTableDataChanged();
	}

	/**
	 * Removes data from the model if it exists in the internal storage.
	 * 
	 * @param aData
	 *            data to be removed
	 */
	public void delete(List<DataType> aData) {
		if (aData == null || aData.isEmpty()) {
			return;
		}

		// Removal uses equals, so every stored entry equal to one given is removed, duplicates
		// included.
		tableStorage.removeAll(aData);
		fireTableDataChanged();
	}

	/**
	 * Empties the table contents
	 */
	public void clear() {
		tableStorage.clear();
		fireTableDataChanged();
	}

	/**
	 * Default text to use for an invalid data item. Using empty text so it is
	 * not distracting for the user.
	 */
	private static final String DEFAULT_INVALID_DATA = "";

	private static final long serialVersionUID = 3737698329454978012L;

	/**
	 * List of keys matching that entries in each table column
	 */
	private String[] dataKeysForColumn = new String[0];

	/**
	 * Column that initially is the one used to sort data; by default it is the
	 * first column
	 */
	private int initialSortColumn = -1;

	/**
	 * List of column index (start index is zero) that are to be used as the
	 * column values that uniquely identify a row. By default this is a single
	 * entry which indicates the initial sort column should be used.
	 */
	protected int[] rowIdentifierColumnIndex = new int[]{-1};

	/**
	 * Internal storage or representation of the data
	 */
	private ArrayList<DataType> tableStorage = new ArrayList<DataType>();

	/**
	 * Object that is to be returned from
	 * {@link #getValue(int, int)} calls if the given cell coordinates are not
	 * valid
	 */
	private Object invalidCellData = DEFAULT_INVALID_DATA;
}
