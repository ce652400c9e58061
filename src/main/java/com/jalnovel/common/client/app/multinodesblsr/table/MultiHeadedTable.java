package com.jalnovel.common.client.app.multinodesblsr.table;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * MultiHeadedTable.java
 *
 * Description: A composite UI component which contains a set of headed-tables. This component provides the
 * illusion that it is a single table, spanning multiple headed-tables.
 *
 *
 */
public class MultiHeadedTable extends JPanel {
	/**
	 * Position of the left-most table constant.
	 */
	public static final int LEFT_TABLE = 0;

	/**
	 * Position of the right-most table constant.
	 */
	public static final int RIGHT_TABLE = 1;

	/**
	 * The number of split-table headers.
	 */
	private final int headCount;

	/**
	 * The set of headed tables.
	 */
	private final HeadedTable[] tables;

	/**
	 * The row selection listener set to all the tables.
	 */
	private TableSelectionListener selListener;

	/**
	 * The scroll pane change listener set to all the tables.
	 */
	private ScrollPaneChangeListener scrollListener;

	/**
	 * The selection listeners set to all the tables.
	 */
	private Vector<ListSelectionListener> selectionListeners = new Vector<ListSelectionListener>(1);

	/**
	 * An internal lock to prevent recursive selection changes in the set of tables set.
	 */
	private boolean isSelectionChangeUserInitiated = true;

	/**
	 * The table split pane holding the tables.
	 */
	private JSplitPane splitPane;

	/**
	 * MultiHeadedTable constructor. Only the first two header components are used.
	 *
	 * @param headComponents The set of header components to use with each table.
	 */
	public MultiHeadedTable(JComponent[] headComponents) {
		super();
		if (headComponents == null || headComponents.length < 2) {
			throw new IllegalArgumentException("headComponents is null or contains less than two components");
		}
		// Only two tables are ever built, whatever the array length; extra header components are
		// ignored, and LEFT_TABLE and RIGHT_TABLE index these two.
		headCount = 2;
		tables = new HeadedTable[headCount];

		selListener = new TableSelectionListener();
		scrollListener = new ScrollPaneChangeListener();

		// Register the join-table handler
		JoinTableHandlerAdapter jtAdapter = new JoinTableHandlerAdapter();
		Vector<JoinableTable> jtList = new Vector<JoinableTable>(headCount);

		// Each table gets the shared join handler, the viewport listener and the selection
		// listener, so scrolling and row selection in either table are mirrored in the other.
		for (int idx = 0; idx < headCount; idx++) {
			HeadedTable hTable = new HeadedTable(headComponents[idx]);
			jtList.add(hTable.getTable());
			hTable.getTable().setJoinTableHandler(jtAdapter);
			tables[idx] = hTable;
			JViewport viewport = hTable.getViewport();
			viewport.addChangeListener(scrollListener);
			hTable.getTable().getSelectionModel().addListSelectionListener(selListener);
			// Every table except the last loses its vertical scroll bar, so only the right-most
			// table shows one; the others scroll through viewport syncing.
			if (idx < (headCount - 1)) {
				hTable.getScrollPane().remove(hTable.getScrollPane().getVerticalScrollBar());
			}
		}
		// The adapter gets the table list only after the loop, once every table has been created.
		jtAdapter.setTables(jtList);

		// The layout needs the tables array filled, and the header heights are matched once the
		// headers exist.
		initialize();
		// make all the header components the same height
		matchHeadersHeight();
	}

	/**
	 * Performs all the required clean-up tasks to dispose an instance of this class.
	 */
	public void cleanup() {
		// Removing the listeners lets the tables stop calling into this component; nulling the
		// fields makes a second call a no-op for listener removal.
		if (tables == null) {
			return;
		}
		for (HeadedTable hTable : tables) {
			if (hTable != null) {
				if (scrollListener != null) {
					hTable.getViewport().removeChangeListener(scrollListener);
				}
				if (selListener != null) {
					hTable.getTable().getSelectionModel().removeListSelectionListener(selListener);
				}
			}
		}
		scrollListener = null;
		selListener = null;
	}

	/**
	 * Returns the table header component associated with the given-index table.
	 *
	 * @param index The index of the table.
	 * @return The table's header component.
	 */
	public JComponent getHeaderComponent(int index) {
		if (index < 0 || tables == null || index >= tables.length) {
			return null;
		}
		// Valid indexes are 0 to tables.length-1; anything else gives null rather than an
		// exception.
		return tables[index].getHeadComponent();
	}

	/**
	 * Returns the model of the given-index table.
	 */
	public TableModel getModel(int index) {
		JoinableTable theTable = getTable(index);
		if (theTable == null) {
			return null;
		}
		return theTable.getModel();
	}

	/**
	 * Sets the given model to the given-index table.
	 */
	public void setModel(BasicTableModel model, int index) {
		JoinableTable theTable = getTable(index);
		if (theTable == null) {
			return;
		}
		theTable.setModel(model);
	}

	/**
	 * Returns the index-position of a given header component in the header-components set.
	 */
	public int indexOf(JComponent aHeaderPanel) {
		if (aHeaderPanel == null || tables == null) {
			return -1;
		}
		for (int idx = 0; idx < tables.length; idx++) {
			if (tables[idx].getHeadComponent() == aHeaderPanel) {
				return idx;
			}
		}
		return -1;
	}

	/**
	 * Adds a new list-selection listener to the set of "multi-headed" tables.
	 */
	public void addSelectionListener(ListSelectionListener listener) {
		// Duplicates are ignored, so a listener registered twice is notified once per change.
		if (selectionListeners.contains(listener)) {
			return;
		}
		selectionListeners.add(listener);
	}

	/**
	 * Removes a list-selection listener from the set of "multi-headed" tables.
	 */
	public void removeSelectionListener(ListSelectionListener listener) {
		selectionListeners.remove(listener);
	}

	/**
	 * @return The number of selected rows in the leftmost table.
	 */
	public int getSelectedRowCount() {
		// Selection is kept identical in every table, so reading it from the left table stands for
		// the whole component.
		if ((tables.length == 0) || (tables[0] == null)) {
			return 0;
		}
		return tables[0].getTable().getSelectedRowCount();
	}
	/**
	 * @return The index of the first-selected row in the leftmost table
	 */
	public int getSelectedRow() {
		if ((tables.length == 0) || (tables[0] == null)) {
			return -1;
		}
		return tables[0].getTable().getSelectedRow();
	}
	/**
	 * @return All selected indexes in the leftmost table
	 */
	public int[] getSelectedRows() {
		if ((tables.length == 0) || (tables[0] == null)) {
			return new int[0];
		}
		return tables[0].getTable().getSelectedRows();
	}
	/**
	 * Sets the mode of all the tables, same as BasicTable.
	 */
	public void setSelectionMode(int mode) {
		for (HeadedTable aTable : tables) {
			aTable.getTable().setSelectionMode(mode);
		}
	}

	/**
	 * Returns the table at the given index.
	 */
	private JoinableTable getTable(int index) {
		if (index < 0 || tables == null || index >= tables.length) {
			return null;
		}
		return tables[index].getTable();
	}

	/**
	 * Equalizes the height of all header components.
	 */
	private void matchHeadersHeight() {
		// Each header is given the tallest preferred height so the rows of both tables start at
		// the same y offset; for example heights 20 and 28 both become 28.
		int maxHeight = 0;

		if (tables == null) {
			return;
		}

		// Find the maximum header component height
		for (int idx = 0; idx < tables.length; idx++) {
			JComponent aHeader = getHeaderComponent(idx);
			if (aHeader == null) {
				continue;
			}
			int height = aHeader.getPreferredSize().height;
			if (height > maxHeight) {
				maxHeight = height;
			}
		}

		// Fix all table headers with this height
		for (int idx = 0; idx < tables.length; idx++) {
			JComponent aHeader = getHeaderComponent(idx);
			if (aHeader != null) {
				Dimension prefSize = aHeader.getPreferredSize();
				prefSize.height = maxHeight;
				aHeader.setPreferredSize(prefSize);
				// Setting the minimum size too keeps the split pane from shrinking a header below
				// the shared height.
				aHeader.setMinimumSize(prefSize);
			}
		}
	}

	/**
	 * Fires the current list-selection change event on all currently registered listeners.
	 */
	@SuppressWarnings("unchecked")
	private void fireTableSelectionChanged(ListSelectionEvent e) {
		// Iterating over a copy lets a listener add or remove listeners during notification
		// without disturbing the loop.
		Vector<ListSelectionListener> listeners = (Vector<ListSelectionListener>) selectionListeners.clone();
		for (ListSelectionListener listener : listeners) {
			// The event is re-issued with this component as its source, keeping the original index
			// range and adjusting flag.
			listener.valueChanged(new ListSelectionEvent(this, e.getFirstIndex(), e.getLastIndex(), e
							.getValueIsAdjusting()));
		}
	}

	/**
	 * Initializes the component's UI part.
	 */
	private void initialize() {

		this.setLayout(new GridBagLayout());

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
		splitPane.setLeftComponent(tables[LEFT_TABLE]);
		splitPane.setRightComponent(tables[RIGHT_TABLE]);
		splitPane.setOneTouchExpandable(true);
		// A weight of 0.5 shares extra width equally between the two tables when the split pane
		// grows.
		splitPane.setResizeWeight(0.5);
		splitPane.resetToPreferredSizes();

		GridBagConstraints splitPaneConstraints = new GridBagConstraints();
		splitPaneConstraints.gridx = 0;
		splitPaneConstraints.gridy = 0;
		splitPaneConstraints.fill = GridBagConstraints.BOTH;
		splitPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
		splitPaneConstraints.weighty = 1.0;
		splitPaneConstraints.weightx = 1.0;
		splitPaneConstraints.insets = new Insets(0, 0, 0, 0);
		this.add(splitPane, splitPaneConstraints);

	}

	/**
	 * Internal class for listening on scroll-pane changes.
	 */
	class ScrollPaneChangeListener implements ChangeListener {

		/**
		 * Invoked when the table viewport is changed.
		 *
		 * @param e The change event.
		 */
		public void stateChanged(ChangeEvent e) {
			if (!(e.getSource() instanceof JViewport)) {
				return;
			}
			JViewport changedPort = (JViewport) e.getSource();
			// Only the vertical position is copied; each table keeps its own horizontal scroll.
			int yPos = changedPort.getViewPosition().y;
			int sourceTableIndex = findTableOfViewport(changedPort);
			if (sourceTableIndex < 0) {
				return;
			}

			for (int idx = 0; idx < tables.length; idx++) {
				if (idx != sourceTableIndex) {
					JViewport portToSync = tables[idx].getViewport();
					Point syncPos = portToSync.getViewPosition();

					// Setting the position only when it differs stops the echo: the synced
					// viewport fires its own change, finds equal y values and stops.
					if (yPos != syncPos.y) {
						syncPos.y = yPos;
						portToSync.setViewPosition(syncPos);
					}
				}
			}
		}

		/**
		 * Returns the associated table index of a given table-viewport.
		 *
		 * @param scrolledPort The scrolled viewport.
		 * @return The table index associated with it, or -1 if not valid.
		 */
		private int findTableOfViewport(JViewport scrolledPort) {
			if (tables == null) {
				return -1;
			}
			for (int idx = 0; idx < tables.length; idx++) {
				if (scrolledPort == tables[idx].getViewport()) {
					return idx;
				}
			}
			return -1;
		}

	}

	/**
	 * Internal class for listening on row-selection changes.
	 */
	class TableSelectionListener implements ListSelectionListener {

		/**
		 * Invoked when any of the tables in the set is selected.
		 *
		 * @param e The selection change event.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (tables == null) {
				return;
			}
			// While selection is being copied into the other tables, their change events land here
			// and are dropped, which prevents endless mutual updates.
			if (!isSelectionChangeUserInitiated) {
				return;
			}

			Object source = e.getSource();
			if (!(source instanceof ListSelectionModel)) {
				return;
			}

			int sourceTableIndex = findTableOfSelectionModel((ListSelectionModel) source);

			if (sourceTableIndex < 0) {
				return;
			}

			int[] selectedRows = tables[sourceTableIndex].getTable().getSelectedRows();
			// The flag is reset in a finally block, so an exception in cloneSelection cannot
			// leave it false.
			isSelectionChangeUserInitiated = false;
			try {
				for (int idx = 0; idx < tables.length; idx++) {
					if (idx != sourceTableIndex) {
						cloneSelection(selectedRows, tables[idx].getTable());
					}
				}
			} finally {
				isSelectionChangeUserInitiated = true;
			}
			// Outside listeners are told once per user-made change, not once per mirrored table.
			fireTableSelectionChanged(e);
		}

		/**
		 * Returns the associated table index of a given table selection model.
		 *
		 * @param model The selection model.
		 * @return The table index associated with it, or -1 if not valid.
		 */
		private int findTableOfSelectionModel(ListSelectionModel model) {
			if (tables == null) {
				return -1;
			}
			for (int idx = 0; idx < tables.length; idx++) {
				if (model == tables[idx].getTable().getSelectionModel()) {
					return idx;
				}
			}
			return -1;
		}

		/**
		 * Clones, i.e. replicates, the given source row-selection into the target table.
		 *
		 * @param rows The set of source rows to select in the target.
		 * @param table The target table to select rows in.
		 */
		private void cloneSelection(int[] rows, BasicTable table) {
			// Rows are added one interval at a time, so the target gets exactly the source row
			// set, even when it is not contiguous.
			table.clearSelection();
			for (int idx = 0; idx < rows.length; idx++) {
				table.addRowSelectionInterval(rows[idx], rows[idx]);
			}
		}

	}

}
