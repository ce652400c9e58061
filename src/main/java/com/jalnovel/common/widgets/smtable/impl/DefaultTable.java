package com.jalnovel.common.widgets.smtable.impl;

import com.jalnovel.common.widgets.CopyTableI;
import com.jalnovel.common.widgets.smtable.CustomCellToolTipRenderer;
import com.jalnovel.tnui.TnuiResources;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The copy action is bound to the table, and the table owns what it puts on the system clipboard.
 */
public final class DefaultTable extends JTable implements CopyTableI, ClipboardOwner {

	private static final long serialVersionUID = 1L;

	// Declare variables used when the "Sorter" of the table changes.
	private boolean sorterUpdated = false;

	// Private methods

	/**
	 * Initialize the JTable component, add the copyTable action to the actionMap
	 * and the inputMap. This also add an AncestorListener to know when the
	 * component is added into a frame and when it's removed.
	 */
	private void initialize() {

		// Set the autoResizeMode to turn off automatic fitting of the columns
		// to the full width of the viewport. If the table is inside a scrollpane
		// then the viewport is not forced to show all of the table.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Define the copyTable action which will be activated

		Action copyTableAction = new AbstractAction("copyTable") {
			public void actionPerformed(ActionEvent ae) {
				copyTable();
			}
		};

		// Add the action to the table's actionMap.
		ActionMap aMap = this.getActionMap();
		// The action is stored under its name, and the input map below refers to it by that same
		// name.
		aMap.put(copyTableAction.getValue(Action.NAME), copyTableAction);

		// Add the action to the inputMap so that if CTRL+T is pressed, then the
		// action is performed.
		// The key stroke is processed when the table or one of its children has
		// the focus.
		InputMap iMap = this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the shortcut work while a cell editor inside
		// the table has focus.
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, TnuiResources.CTRL_CMD), copyTableAction.getValue(Action.NAME));

		// Define an AncestorListener and add it to the table.
		this.addAncestorListener(getAncestorListener());

	}

	/**
	 * Returns the AncestorListener that has two methods: AncestorAdded and
	 * AncestorRemoved. The Listener is lazy initialized.
	 * 
	 * @return AncestorListener
	 */
	private AncestorListener ancestorListener;

	/**
	 * Created once, so repeated calls return the same listener instance.
	 */
	private AncestorListener getAncestorListener() {
		if (ancestorListener == null) {
			ancestorListener = new AncestorListener() {
				public void ancestorAdded(AncestorEvent event) {
					addAncestorListenerAction();
				}

				public void ancestorRemoved(AncestorEvent event) {
					removeAncestorListenerAction();
				}

				public void ancestorMoved(AncestorEvent event) {
					// Don't care about this in particular.
				}
			};
		}

		return ancestorListener;
	}

	private void addAncestorListenerAction() {

	}

	private void removeAncestorListenerAction() {

	}

	// Public methods

	/**
	 * Constructor: DefaultTable The constructor of our table initializes the
	 * component, the actionMap, the inputMap and an AncestorListener as well.
	 * 
	 * @param ts
	 *          The TableModel
	 */
	public DefaultTable(TableModel ts) {
		super(ts);
		initialize();
	}

	/**
	 * Only SORTED events set the flag; the flag stays set until resetSorterUpdated reads it.
	 */
	public void sorterChanged(RowSorterEvent e) {

		if (RowSorterEvent.Type.SORTED.equals(e.getType())) {
			sorterUpdated = true;
		}

		super.sorterChanged(e);
	}

	/**
	 * Reads and clears the flag in one call, so a second call returns false unless another sort
	 * happened in between.
	 */
	public boolean resetSorterUpdated() {
		boolean returnValue = sorterUpdated;
		sorterUpdated = false;

		return returnValue;
	}

	/*
	 * Overridden to show the text of the cell as tooltip when the cell is too
	 * narrow for its content or its renderer provides a custom tooltip.
	 */
	public String getToolTipText(MouseEvent event) {

		// Points outside any cell give -1, and no tooltip is shown for them.
		int row = rowAtPoint(event.getPoint());
		int column = columnAtPoint(event.getPoint());

		if ((row == -1) || (column == -1)) {
			return null;
		}

		Object cellObject = getValueAt(row, column);
		if (cellObject == null) {
			return null;
		}
		String cellText = cellObject.toString();
		if ("".equals(cellText)) {
			return null;
		}

		TableCellRenderer rend = getCellRenderer(row, column);

		// The renderer is asked for an unselected, unfocused component only to measure it and read
		// its tooltip.
		Component comp = rend.getTableCellRendererComponent(this, cellObject, false, false, row, column);

		String toolTipInfo = null;

		if (comp instanceof JComponent) {
			toolTipInfo = ((JComponent) comp).getToolTipText();

		}
		// If the renderer has no tooltip, the table's own tooltip text is used, and otherwise the
		// cell text.
		if (toolTipInfo == null) {
			if (getToolTipText() == null) {
				toolTipInfo = cellText;
			} else {
				toolTipInfo = getToolTipText();
			}
		}

		boolean visible = true;
		Rectangle visibleCellRect = getCellRect(row, column, visible);

		// A tooltip appears only when the content is wider than the visible cell, or when a
		// CustomCellToolTipRenderer supplies non-empty text.
		if (comp.getPreferredSize().width > visibleCellRect.width || ((rend instanceof CustomCellToolTipRenderer)
				&& !(null == toolTipInfo) && (toolTipInfo.length() > 0))) {
			return toolTipInfo;
		} else {
			return null;
		}
	}

	public void scrollToFirstSelection() {
		int selectedRow = getSelectedRow();
		if (selectedRow == -1) {
			return;
		}
		// If only a row is selected, scroll to its first column.
		int aCol = getSelectedColumn();
		if (aCol == -1) {
			aCol = 0;
		}
		Rectangle cellRect = getCellRect(selectedRow, aCol, true);
		scrollRectToVisible(cellRect);
	}

	/**
	 * Returns if the table is sortable. That is to say if real attribute rowSorter
	 * has been set
	 * 
	 * @return true if sorting is enabled
	 */
	public boolean isSortingEnabled() {
		return (null != getRowSorter());
	}

	/**
	 * 
	 * <code>columnMarginChanged.</code> flips autoResizeMode to
	 * <code>AUTO_RESIZE_ALL_COLUMNS</code> when the columns fit into the width of
	 * the view port, and back to <code>AUTO_RESIZE_OFF</code> when they don't.
	 * 
	 * @param e Parameter for column mode characteristics.
	 * @see javax.swing.table.TableColumnModelListener#columnMarginChanged(javax.swing.event.ChangeEvent)
	 */
	public void columnMarginChanged(ChangeEvent e) {
		// Inside a viewport, the viewport width is compared, because the table itself may be wider
		// than the visible area.
		super.columnMarginChanged(e);
		double width;
		if (this.getParent() instanceof JViewport) {
			width = this.getParent().getWidth();
		} else {
			width = this.getVisibleRect().getWidth();
		}
		if (getColumnModel().getTotalColumnWidth() > width) {
			if (autoResizeMode != JTable.AUTO_RESIZE_OFF) {
				// Freeze current widths as preferred widths before switching to AUTO_RESIZE_OFF,
				// so columns keep their size and do not jump back.
				for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
					getColumnModel().getColumn(i).setPreferredWidth(getColumnModel().getColumn(i).getWidth());
				}
				setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
		} else {
			if (autoResizeMode != JTable.AUTO_RESIZE_ALL_COLUMNS) {
				setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
		}
	}

	/**
	 * this method copies the content of a JTable to the system clipboard.
	 */
	public void copyTable() {

		String aString = "\n";
		int columns = this.getModel().getColumnCount();
		int rows = this.getRowCount();

		if (columns == 0) {
			// table has no columns we do nothing..
			return;
		}

		/*
		 * So we now know that the table contains at least 1 column so we continue.
		 */
		StringBuffer buffer = new StringBuffer();
		// Start a new StringBuffer and add a new line.
		buffer.append(aString);

		// add the headers to the clipboard string.
		for (int i = 0; i < columns; i++) {
			// Columns with a maximum width of 0 count as hidden and are left out of both the
			// header and the rows.
			if (this.getColumnModel().getColumn(i).getMaxWidth() != 0) {
				// i is a view column index, so it is converted before asking the model for the
				// name.
				String colHeader = this.getModel().getColumnName(convertColumnIndexToModel(i));
				// Strip away HTML meta-data.
				colHeader = colHeader.replaceAll("<html>", "");
				colHeader = colHeader.replaceAll("</html>", "");
				// A line break inside a header becomes a space, so each header stays on one
				// tab-separated line.
				colHeader = colHeader.replaceAll("<br>", " ");
				buffer.append((colHeader));
				buffer.append('\t');
			}
		}

		// Add 2 new lines after we are done with the headers.
		buffer.append(aString + aString);

		// With no rows, only the header text is copied.
		if (rows == 0) {
			// table contained no rows.
			// copy the contents of the header to the clipboard..
			StringSelection contents = new StringSelection(buffer.toString());
			this.getToolkit().getSystemClipboard().setContents(contents, this);
			// and then return.
			return;
		}

		// add the contents of the rows.
		for (int row = 0; row < rows; row++) {
			// Rows follow the view order, so a sorted table is copied in its displayed order;
			// every cell, including the last, ends with a tab.
			for (int column = 0; column < columns; column++) {
				if (this.getColumnModel().getColumn(column).getMaxWidth() != 0) {
					Object cell = this.getModel().getValueAt(convertRowIndexToModel(row), convertColumnIndexToModel(column));
					// Null cells leave an empty field, but the tab is still added so the columns
					// stay aligned.
					if (cell != null) {
						buffer.append(cell);
					}
					buffer.append('\t');
				}
			}
			buffer.append(aString);
		}

		// copy the contents of the table to the clipboard..
		StringSelection contents = new StringSelection(buffer.toString());
		this.getToolkit().getSystemClipboard().setContents(contents, this);
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

}
