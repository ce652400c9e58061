/*
 * Adapts a TableDataModel to Swing's TableModel: columns come from the view definition, and rows
 * come through rowMap, which lists the data rows that pass the filter predicate chain. applyFilter
 * rebuilds rowMap and fires a whole-table change. rowAdded, rowRemoved and rowUpdated patch rowMap
 * in place and fire single-row insert, delete or update events. Each change in row count, and each
 * removal of a shown row, is also reported to the JTableModelDelegateListener.
 */
package com.jalnovel.common.widgets.smtable.impl;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

final class JTableModelDelegate implements TableModel, TableDataModelListener {
	private final TableViewDefinition view;
	private final TableDataModel data;
	private final List<TableModelListener> listeners = new ArrayList<TableModelListener>();
	private final JTableModelDelegateListener delegateListener;
	private TableFilterPredicate filter;
	/**
	 * Entry i is the data-model row shown at table row i, for example [0, 2, 5]; applyFilter
	 * builds it in ascending order.
	 */
	private List<Integer> rowMap;

	public JTableModelDelegate(TableViewDefinition theViewDef, TableDataModel theData, TableFilterPredicate theFilter,
			JTableModelDelegateListener listener) {
		view = theViewDef;
		data = theData;
		filter = theFilter;
		delegateListener = listener;
		// rowMap is null until this runs, and applyFilter calls delegateListener, so the listener
		// must be assigned before this line.
		applyFilter();
	}

	public void addTableModelListener(TableModelListener l) {
		listeners.add(l);
	}

	public Class<?> getColumnClass(int columnIndex) {
		return Object.class;
	}

	public int getColumnCount() {
		return view.getColumns().size();
	}

	public String getColumnName(int columnIndex) {
		return view.getColumns().get(columnIndex).getColumnHeaderLabel();
	}

	public int getRowCount() {
		return rowMap.size();
	}

	public Object getValueAt(final int viewRowIndex, final int viewColumnIndex) {
		TableViewColumn columnIndexProperties = view.getColumns().get(viewColumnIndex);
		Object res = null; 
		try
		{
			// The view row maps through rowMap to a data row, for example row 1 of [0, 2, 5] reads
			// data row 2; a null value or any exception, such as a row past the map's end, yields
			// the column default instead.
			res = data.getValueAt(rowMap.get(viewRowIndex), columnIndexProperties.getModelKey());
			if(res != null)
				return res;
			else
				return columnIndexProperties.getColumnCellDefaultValue();
		}
		catch(Exception ex)
		{
			return columnIndexProperties.getColumnCellDefaultValue();
		}
	}

	public boolean isCellEditable(final int viewRowIndex, final int viewColumnIndex) {
		// Editing is allowed only when the data model supports it, and is then decided per data
		// row and model key.
		if (data instanceof EditableTableDataModel) {
			TableViewColumn columnIndexProperties = view.getColumns().get(viewColumnIndex);
			return ((EditableTableDataModel) data).isCellEditable(rowMap.get(viewRowIndex), columnIndexProperties
					.getModelKey());
		} else {
			return false;
		}
	}

	public void removeTableModelListener(TableModelListener l) {
		listeners.remove(l);
	}

	public void setValueAt(final Object value, final int viewRowIndex, final int viewColumnIndex) {
		if (data instanceof EditableTableDataModel) {
			final TableViewColumn columnIndexProperties = view.getColumns().get(viewColumnIndex);
			((EditableTableDataModel) data).setValueAt(value, rowMap.get(viewRowIndex), columnIndexProperties
					.getModelKey());
		} else {
			// isCellEditable returns false for this kind of model, so JTable's own editing should
			// not reach this line.
			throw new RuntimeException("Not implemented");
		}

	}

	public void modelChanged() {
		applyFilter();
	}

	private void fireTableModelChange() {
		for (TableModelListener aList : listeners) {
			// An event with no row range tells listeners that the whole table, including its row
			// count, may have changed.
			aList.tableChanged(new TableModelEvent(this));
		}
	}

	protected Integer convertTableModelIndexToDataModelIndex(final int modelIndex) {
		Integer modelRowIndex = null;
		// An index past the end gives null; a negative index throws from get.
		if(modelIndex < rowMap.size())
			modelRowIndex = rowMap.get(modelIndex);
		else
			modelRowIndex = null;
		return (modelRowIndex);
	}

	protected int convertDataModelIndexToTableModelIndex(final Integer aModelIndex) {
		// Gives -1 when the data row is filtered out or unknown.
		return rowMap.indexOf(aModelIndex);
	}

	public void rowAdded(Integer modelRowIndex) {
		// This function must check whether the row added belongs to the view
		if (!modelMatchesFilter(modelRowIndex, filter)) {
			return;
		}
		// Appended at the end, so the new table row is the last one.
		rowMap.add(modelRowIndex);
		final int insertedViewRow = getRowCount() - 1;
		for (TableModelListener aList : listeners) {
			aList.tableChanged(new TableModelEvent(this, insertedViewRow, insertedViewRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		}
		delegateListener.rowCountChanged(getRowCount());
	}

	public void rowRemoved(Integer modelRowIndex) {
		int deletedViewRow = rowMap.indexOf(modelRowIndex);
		// A hidden row was removed, so no event is fired, but shown data rows above it are
		// renumbered: [1, 4, 6] after removing data row 3 becomes [1, 3, 5].
		if (deletedViewRow == -1) {
			for (int i = 0; i < rowMap.size(); i++) {
				if (rowMap.get(i) > modelRowIndex) {
					rowMap.set(i, rowMap.get(i) - 1);
				}
			}
			return;
		}
		// Removes by position; the following loop then renumbers later entries, so [1, 4, 6] minus
		// data row 4 becomes [1, 5].
		rowMap.remove(deletedViewRow);
		delegateListener.rowRemoved(modelRowIndex);
		for (int i = deletedViewRow; i < rowMap.size(); i++) {
			rowMap.set(i, rowMap.get(i) - 1);

		}
		for (TableModelListener aList : listeners) {
			aList.tableChanged(new TableModelEvent(this, deletedViewRow, deletedViewRow, TableModelEvent.ALL_COLUMNS,
					TableModelEvent.DELETE));
		}
		delegateListener.rowCountChanged(getRowCount());
	}

	public void rowUpdated(Integer modelRowIndex) {
		final int updatedViewRow = rowMap.indexOf(modelRowIndex);
		// A hidden row that now passes the filter is inserted before the first larger data index,
		// so [1, 5] plus data row 3 becomes [1, 3, 5].
		if (updatedViewRow == -1) {
			if (modelMatchesFilter(modelRowIndex, filter)) {
				int insertedViewRow = 0;
				while (insertedViewRow < rowMap.size() && rowMap.get(insertedViewRow) < modelRowIndex) {
					insertedViewRow++;
				}
				rowMap.add(insertedViewRow, modelRowIndex);
				for (TableModelListener aList : listeners) {
					aList.tableChanged(new TableModelEvent(this, insertedViewRow, insertedViewRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
				}
				delegateListener.rowCountChanged(getRowCount());
			}
			return;
		}
		if (!modelMatchesFilter(modelRowIndex, filter)) {
			// modelRowIndex is an Integer, so this removes by value, not by position.
			rowMap.remove(modelRowIndex);
			for (TableModelListener aList : listeners) {
				aList.tableChanged(new TableModelEvent(this, updatedViewRow, updatedViewRow, TableModelEvent.ALL_COLUMNS,
						TableModelEvent.DELETE));
			}
			delegateListener.rowCountChanged(getRowCount());
			return;
		}

		for (TableModelListener aList : listeners) {
			// Type 0 is TableModelEvent.UPDATE, which repaints the row in place.
			aList.tableChanged(new TableModelEvent(this, updatedViewRow, updatedViewRow, TableModelEvent.ALL_COLUMNS, 0));
		}
	}

	protected void setFilter(TableFilterPredicate theFilter) {
		filter = theFilter;
		// Changing the filter always rebuilds the whole map and fires a full change.
		applyFilter();
	}

	private void applyFilter() {
		// Lets create the mapping of row indexes on the table model to row indexes
		// on the data model.
		List<Integer> newRowMap = new ArrayList<Integer>();
		for (int i =0; i < data.getRowCount(); i++) {
			Integer intValue = i;
			if (modelMatchesFilter(intValue, filter)) {
				newRowMap.add(intValue);
			}
		}

		// The map is swapped in before notifying, so listeners read the new row count.
		rowMap = newRowMap;
		delegateListener.rowCountChanged(getRowCount());
		fireTableModelChange();
	}

	private boolean modelMatchesFilter(Integer modelRow, TableFilterPredicate filterPredicate) {
		// A null predicate, including the end of a nested chain, matches every row.
		if (filterPredicate == null) {
			return true;
		}

		// Evaluate any nested predicate
		boolean rightPredResult = modelMatchesFilter(modelRow, filterPredicate.getNestedPredicate());

		// Evaluate this predicate.
		String modelKey = filterPredicate.getModelKey();
		String matchValue = filterPredicate.getTestValue();
		TableFilterPredicate.Operator operator = filterPredicate.getOperator();
		
		// The nested predicate is evaluated first, and always, even when the conjunction is NONE
		// and ignores its result.
		Object valueAt = data.getValueAt(modelRow, modelKey);
		if (valueAt == null) {
			// Fall back to the default value of the matching column
			valueAt = "";
			// A missing value uses the default of the first view column with the same model key,
			// or an empty string when no column has that key.
			for (Object column : view.getColumns()) {
				TableViewColumn colProp = (TableViewColumn) column;
				if (colProp.getModelKey().equals(modelKey)) {
					valueAt = colProp.getColumnCellDefaultValue();
					break;
				}
			}
		}
		// Reached only when the matching column's own default value is null.
		if (valueAt == null) {
			System.err.println(view.getColumns());
			throw new RuntimeException("Model value for Modelindex " + modelKey + " is null");
		}
		
		boolean leftPredResult = false;
		switch (operator) {
		case EQUALS:
			leftPredResult = valueAt.toString().equals(matchValue);
			break;
		case NOT_EQUALS:
			leftPredResult = !valueAt.toString().equals(matchValue);
			break;
		case STARTSWITH:
			leftPredResult = valueAt.toString().startsWith(matchValue);
			break;
		case MATCHES:
			// The test value is a regular expression that must match the whole text.
			leftPredResult = valueAt.toString().matches(matchValue);
			break;
		default:
			throw new RuntimeException("Unknown operator:" + operator);
		}
		
		// Evaluate any conjunction
		TableFilterPredicate.Conjunction conjunction = filterPredicate.getConjunction();
		// With conjunction OR and nested predicate B, the result is this test || B; AND gives this
		// test && B.
		switch (conjunction) {
		case OR:
			return leftPredResult || rightPredResult;
		case AND:
			return leftPredResult && rightPredResult;
		case NONE:
			return leftPredResult;
		default:
			// Any other conjunction value makes the row fail the filter.
			return false;
		}
	}
}
