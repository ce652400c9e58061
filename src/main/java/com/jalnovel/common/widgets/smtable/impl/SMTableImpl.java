package com.jalnovel.common.widgets.smtable.impl;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;
import com.jalnovel.common.widgets.table.DefaultComparator;
import com.jalnovel.tnui.Utilities;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.swing.DefaultRowSorter;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Class wrapper for JTable within a JScrollPane. When the JTable's preferred width is smaller than the viewport of the
 * JScrollPane, the JTable resizes all columns to fill the remaining space.
 */
public class SMTableImpl implements TableViewDefinitionListener, JTableModelDelegateListener {
	/**
	 * Recomputes the resize mode whenever the table or the scroll pane changes size, so columns
	 * stretch to fill a wider viewport and go back to fixed widths when it shrinks.
	 */
	protected final class ComponentResizeListener extends ComponentAdapter {
		@Override
		public void componentResized(final ComponentEvent e) {
			handleTableComponentResized();
		}
	}

	/**
	 * Reports a selection change only once the selection model stops adjusting. This keeps a drag
	 * or a batch of changes from sending many partial updates to row listeners.
	 */
	protected final class JTableSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent e) {
			if (e.getValueIsAdjusting()) {
				return;
			}
			handleSelectionValueChange();
		}
	}

	protected final DefaultTable table;
	protected final JScrollPane scrollPane;
	/**
	 * A copy-on-write list, so a listener may add or remove listeners while a notification loop is
	 * iterating without causing a concurrent modification error.
	 */
	protected final List<TableRowListener> tableRowListeners = new CopyOnWriteArrayList<>();
	private final JTableModelDelegate modelDelegate;
	private final TableViewDefinition viewDefinition;
	private final JTableSelectionListener jTableListSectionListener;
	/**
	 * Holds data model indexes, not view rows, so the selection can be restored after filtering or
	 * sorting changes the view.
	 */
	protected List<Integer> lastSelectedModelRowIndexes = new ArrayList<>();
	/**
	 * Set when a row that was selected leaves the data model. It forces the next selection event
	 * to notify listeners even if the index list looks unchanged.
	 */
	protected boolean rowRemovedFromLastSelection;

	private static final String BR_TAG = "<br>";

	public SMTableImpl(final TableViewDefinition viewDef, final TableDataModel dataModel, final TableFilterPredicate theFilter) {
		viewDefinition = viewDef;
		viewDefinition.addViewDefinitionListener(this);
		jTableListSectionListener = new JTableSelectionListener();
		// The delegate reports row removals and row count changes back to this object, so it must
		// exist before the table that shows it.
		modelDelegate = new JTableModelDelegate(viewDefinition, dataModel, theFilter, this);
		dataModel.addDataModelListener(modelDelegate);
		table = new DefaultTable(modelDelegate);
		// Starts with auto resize off. handleTableComponentResized turns fill-to-width on only
		// when the columns are narrower than the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getSelectionModel().addListSelectionListener(jTableListSectionListener);
		table.setAutoCreateRowSorter(viewDef.isSortable());
		table.setTableHeader(new DefaultTableHeader());
		table.addComponentListener(new ComponentResizeListener());
		scrollPane = new JScrollPane(table);
		scrollPane.addComponentListener(new ComponentResizeListener());

		table.addFocusListener(new BorderChange(scrollPane));
		// Builds the columns, sort keys and resize mode for the first time. This has to run after
		// the scroll pane exists, because the resize check reads the viewport bounds.
		columnsChanged();
	}

	/**
	 * Gets the managed JTable
	 * 
	 * @return table the JTable to be managed.
	 */
	public JTable getTable() {
		return table;
	}

	public TableViewDefinition getViewDefinition() {
		return viewDefinition;
	}

	/**
	 * Sets the sort order for this table
	 * 
	 * @param sortInfo the list of sort order specification for managed table
	 */
	public void setSortKeys(final List<TableColumnSortInfo> sortInfo) {
		// Sort keys are ignored when sorting is off, since there is no row sorter to give them to.
		if (!table.isSortingEnabled()) {
			return;
		}
		// A null list clears any current sort. An empty list also clears it, through the loop
		// below.
		if (sortInfo == null) {
			table.getRowSorter().setSortKeys(null);
			return;
		}
		final List<RowSorter.SortKey> sortKeys = new ArrayList<>();
		for (final TableColumnSortInfo sortEntry : sortInfo) {
			// Maps between the two sort order enums by ordinal. Both enums must therefore declare
			// their constants in the same order.
			sortKeys.add(new RowSorter.SortKey(sortEntry.getColumnNumber(), SortOrder.values()[sortEntry.getSortOrder().ordinal()]));
		}
		table.getRowSorter().setSortKeys(sortKeys);
	}

	/**
	 * Returns all selected rows in managed table as data model indexes
	 * 
	 * @return selected data model indexes of all selected rows
	 */
	public List<Integer> getSelectedModelRows() {
		final int[] rows = table.getSelectedRows();
		final List<Integer> modelRows = new ArrayList<>(rows.length);
		for (final int rowIndex : rows) {
			// The conversion runs in two steps: view row to table model row, then to data model
			// row. Rows with no data model index are dropped, so the result can be shorter than
			// the selection.
			final int modelIndex = table.convertRowIndexToModel(rowIndex);
			final Integer ind = modelDelegate.convertTableModelIndexToDataModelIndex(modelIndex);
			if (ind != null) {
				modelRows.add(ind);
			}
		}
		return modelRows;
	}

	/**
	 * Selects the specified data model rows in managed table
	 * 
	 * @param rows the list of rows to be selected in table
	 */
	public void setSelectedModelRows(final List<Integer> rows) {
		// Marks the selection as adjusting so listeners get a single event when it ends, not one
		// event per row added.
		table.getSelectionModel().setValueIsAdjusting(true);
		table.getSelectionModel().clearSelection();
		for (final Integer row : rows) {
			final int tableModelIndex = modelDelegate.convertDataModelIndexToTableModelIndex(row);
			// Rows that the filter hides, or that the sorter leaves out of view, are skipped
			// without an error.
			if (tableModelIndex != -1) {
				final int viewRow = table.convertRowIndexToView(tableModelIndex);
				if (viewRow != -1) {
					table.addRowSelectionInterval(viewRow, viewRow);
				}
			}
		}
		table.getSelectionModel().setValueIsAdjusting(false);
		table.scrollToFirstSelection();
	}

	/**
	 * Clears all selection in managed table
	 */
	public void clearSelection() {
		table.clearSelection();
	}

	/**
	 * Returns the overall {@link JComponent} for this TableView
	 * 
	 * @return compoent {@link JComponent} managed
	 */
	public JComponent getComponent() {
		return scrollPane;
	}

	/**
	 * Assigns the specified filter to manage the table display
	 * 
	 * @param theFilter
	 */
	public void setFilter(final TableFilterPredicate theFilter) {
		modelDelegate.setFilter(theFilter);
		// The filter changes which rows are visible, so the stored data model selection is applied
		// again to match the new view.
		restoreLastSelection();
	}

	protected void restoreLastSelection() {
		setSelectedModelRows(lastSelectedModelRowIndexes);
	}

	/**
	 * Registers the specified TableRowListener in managed table
	 * 
	 * @param list listener to be registered in managed table selecton changes
	 */
	public void addTableRowListener(final TableRowListener list) {
		tableRowListeners.add(list);
	}

	/**
	 * Removes the specified TableRowListener in managed table
	 * 
	 * @param list listener to be removed in managed table selecton changes
	 */
	public void removeTableRowListener(final TableRowListener list) {
		tableRowListeners.remove(list);
	}

	/**
	 * Gets the rowCount presented in this TableView
	 * 
	 * @return rowCount the number of visible row in this table view display
	 */
	public int getVisibleRowCount() {
		return modelDelegate.getRowCount();
	}

	/**
	 * Rebuilds the column model of the managed JTable from the view definition
	 */
	@Override
	public void columnsChanged() {
		// Tells the sorter that the model structure has changed before the columns are replaced,
		// so it does not keep comparators or sort keys for old columns.
		if (table.isSortingEnabled()) {
			table.getRowSorter().modelStructureChanged();
		}
		final TableColumnModel thm = new DefaultTableColumnModel();
		table.setColumnModel(thm);
		int i = 0;
		for (final TableViewColumn aColumnProperty : viewDefinition.getColumns()) {
			final String columnHeaderToolTipText = aColumnProperty.getColumnHeaderToolTipText();
			final TableColumn tc;
			if (columnHeaderToolTipText != null) {
				tc = new ToolTipTableColumn(i, columnHeaderToolTipText);
			}
			else {
				tc = new TableColumn(i);
			}
			if (aColumnProperty.getColumnHeaderLabel() != null && aColumnProperty.getColumnHeaderLabel().indexOf(BR_TAG) >= 0) {
				// For headers with several lines, the width comes from the widest line in the
				// plain font plus 22 pixels of padding. For example, if the widest line is 80 px
				// wide, the column is 102 px.
				final String[] lines = Pattern.compile(BR_TAG).split(aColumnProperty.getColumnHeaderLabel());
				final FontMetrics fontMetric = new JLabel().getFontMetrics(Utilities.plain);
				int maxWidth = 0;
				for (int lineno = 0; lineno < lines.length; lineno++) {
					final int curWidth = fontMetric.stringWidth(lines[lineno]);
					if (curWidth > maxWidth) {
						maxWidth = curWidth;
					}
				}
				final int width = maxWidth + 22;
				// The header is wrapped in html tags so the header renderer treats the br tags as
				// line breaks.
				tc.setHeaderValue("<html>" + aColumnProperty.getColumnHeaderLabel() + "</html>");
				tc.setPreferredWidth(width);
				tc.setWidth(width);
			}
			else {
				tc.setHeaderValue(aColumnProperty.getColumnHeaderLabel());
				tc.setPreferredWidth(aColumnProperty.getPreferredColumnWidth());
			}
			Comparator<?> columnComparator = aColumnProperty.getColumnCellComparator();
			if (columnComparator == null) {
				columnComparator = new DefaultComparator();
			}
			// The comparator is set at the same index as the column's model index i, so column
			// order and model order must match here.
			if (table.getAutoCreateRowSorter()) {
				((DefaultRowSorter) table.getRowSorter()).setComparator(i, columnComparator);
			}
			if (aColumnProperty.getColumnCellRenderer() != null) {
				tc.setCellRenderer(aColumnProperty.getColumnCellRenderer());
			}
			if (aColumnProperty.getColumnCellEditor() != null) {
				tc.setCellEditor(aColumnProperty.getColumnCellEditor());
			}
			thm.addColumn(tc);
			i++;
		}
		// Uses the SelectionMode ordinal as the JTable selection constant. Its constants must
		// therefore line up with the ListSelectionModel values.
		table.setSelectionMode(viewDefinition.getSelectionMode().ordinal());

		// Set Sort order as specified
		setSortKeys(viewDefinition.getInitialSortOrder());
		// New column widths change the preferred table width, so the resize mode is checked again.
		handleTableComponentResized();
	}

	/**
	 * Sets auto resize mode based on scrollpane size. If the preferred table width is less than the viewport width, all
	 * columns are resized to fit.
	 */
	protected void handleTableComponentResized() {
		final Rectangle viewPortBounds = scrollPane.getViewport().getBounds();
		final Dimension preferredTableSize = table.getPreferredSize();
		int newResizeMode = JTable.AUTO_RESIZE_OFF;
		// Columns fill the viewport only when the table is strictly narrower than it. Otherwise a
		// horizontal scroll bar is used.
		if (preferredTableSize.getWidth() < viewPortBounds.getWidth()) {
			newResizeMode = JTable.AUTO_RESIZE_ALL_COLUMNS;
		}
		if (table.getAutoResizeMode() != newResizeMode) {
			table.setAutoResizeMode(newResizeMode);
		}
	}

	protected void handleSelectionValueChange() {
		// if the sorter was updated, make sure the correct rows are selected
		if (table.resetSorterUpdated()) {
			final List<Integer> currentModelRowIndexes = getSelectedModelRows();
			// restore the last selection if it was lost by the update, otherwise just scroll to it
			if (!lastSelectedModelRowIndexes.equals(currentModelRowIndexes) && !lastSelectedModelRowIndexes.isEmpty()) {
				restoreLastSelection();
			}
			else {
				table.scrollToFirstSelection();
			}
		}
		final List<Integer> modelRowIndexes = getSelectedModelRows();
		// If no change return
		if (modelRowIndexes.equals(lastSelectedModelRowIndexes) && !rowRemovedFromLastSelection) {
			return;
		}
		rowRemovedFromLastSelection = false;
		// A copy is stored so that later changes to the list given to listeners cannot change the
		// stored selection.
		lastSelectedModelRowIndexes = new ArrayList<>(modelRowIndexes);
		// Go through the registered lists and notify them of the selections.
		for (final TableRowListener aList : tableRowListeners) {
			aList.rowsSelected(modelRowIndexes);
		}
	}

	/**
	 * Notifies the registered row listeners of the new visible row count
	 */
	@Override
	public void rowCountChanged(final int newRowCount) {
		for (final TableRowListener aList : tableRowListeners) {
			aList.rowsVisible(newRowCount);
		}
	}

	@Override
	public void rowRemoved(final Integer rowIndex) {
		if (lastSelectedModelRowIndexes != null) {
			// Calls remove(Object) because rowIndex is an Integer. It removes the matching index
			// value, not the element at that position.
			final boolean removed = lastSelectedModelRowIndexes.remove(rowIndex);
			if (removed) {
				rowRemovedFromLastSelection = true;
			}
		}
	}

	/**
	 * Returns the view model index that the data model specified index maps to.
	 * 
	 * @param modelIndex
	 * @return the view model index, or -1 if the data model index is not present.
	 */
	public int getViewModelIndexFromDataModelIndex(final int modelIndex) {
		// Returns the delegate's table model index, not a view row after sorting.
		return modelDelegate.convertDataModelIndexToTableModelIndex(modelIndex);
	}

}
