package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * This class provides the panel for the channel component of the view
 * associated with the DOC tip, which contains two main components, a filter and
 * a table. The filter component is used to filter the currently visible
 * channels to only those that have a certain line rate. The table hold a list
 * of channels created for this tip, from which only those rows with the
 * currently selected line rate are visible. In addition, buttons are provided
 * to pre-check, add, delete and to force delete channels from the tip on the
 * associated NE, as well as to view the selected channels DOC and NE trails.
 * These buttons are laid out in a panel below the table area.
 */
public class ViewChannelPanel extends JPanel {
	private static final long serialVersionUID = 3087936960131616721L;

	/** Contains channel manipulation buttons */
	private JPanel buttonPanel;
	/** Used to open add channel dialogue */
	private JButton channelAddButton;
	private String channelAddButtonText;
	/** Used to open delete channel dialogue */
	private JButton channelDeleteButton;
	private String channelDeleteButtonText;
	/** Used to open force delete channel dialogue */
	private JButton channelForceDeleteButton;
	private String channelForceDeleteButtonText;
	/** Used to open virtual port pre-check dialogue */
	private JButton channelPrecheckButton;
	private String channelPrecheckButtonText;
	private JButton docTrailButton;
	private String docTrailButtonText;
	private JButton neTrailButton;
	private String neTrailButtonText;
	/** Panel holding channel filter combo box */
	private JPanel filterPanel;
	/** Filter label */
	private JLabel filterLabel;
	private String filterLabelText;
	/** Used to filter channels by line rate */
	private JComboBox filterComboBox;
	private String filterPrototypeText;
	/** Channel table */
	private BasicTable table;
	/** Underlying model data for the channel table */
	private final GenericTableModel<DOCChannel> tableModel;
	/** Scroll pane for channel table */
	private JScrollPane tableScrollPane;
	/** Channel view tab name */
	private final String tabName;
	/**
	 * When false, component is in read-only mode and will not allow NetConfig
	 * operations to be performed
	 */
	private final boolean writeAllowed;

	/**
	 * Creates a panel for a channel view attached to a channel tip. The
	 * constructor builds and lays out GUI components but does not attach
	 * listeners or alter their behaviour in iterative calls, controller classes
	 * should be used for adding listeners and querying/updating panel state.
	 * <p>
	 * @param bundle
	 *            Resource adapter from which to get text.
	 * @param tableColumns
	 *            what table model columns to show
	 * @param invalidCellDisplay
	 *            what to display for invalid table cells, <i>e.g.</i>&nbsp;
	 *            cells without an underlying field value. Ignored if null.
	 * @param isWriteAllowed
	 *            whether view should allow NetConfig write operations
	 */
	protected ViewChannelPanel(final ResourceAdapter bundle, final List<TableColumnInfo> tableColumns,
			final String invalidCellDisplay, final boolean isWriteAllowed) {
		// Capture the write flag before any button is built, because the lazy button getters pass
		// it to each OperationButton when initializeView first calls them.
		writeAllowed = isWriteAllowed;
		// Read every label text from the bundle before initializeView runs, since the lazy getters
		// build their widgets from these fields and would otherwise receive null text.
		tabName = bundle.getStringSafely("DOC_CHANNEL_TAB_NAME");
		filterLabelText = bundle.getStringSafely("DOC_CHANNEL_FILTER_LABEL");
		filterPrototypeText = bundle.getStringSafely("DOC_CHANNEL_FILTER_PROTOTYPE");
		channelPrecheckButtonText = bundle.getStringSafely("DOC_CHANNEL_BUTTON_PRECHECK");
		channelAddButtonText = bundle.getStringSafely("DOC_CHANNEL_BUTTON_ADD");
		channelDeleteButtonText = bundle.getStringSafely("DOC_CHANNEL_BUTTON_DELETE");
		channelForceDeleteButtonText = bundle.getStringSafely("DOC_CHANNEL_BUTTON_FORCEDELETE");
		docTrailButtonText = bundle.getStringSafely("DOC_CHANNEL_BUTTON_DOCTRAIL");
		neTrailButtonText = bundle.getStringSafely("DOC_CHANNEL_BUTTON_NETRAIL");

		// The model must exist before initializeView, because getTable builds the table from
		// getTableModel and the model field is final.
		tableModel = createTableModel(tableColumns, invalidCellDisplay);
		initializeView();
	}

	/**
	 * Adds buttons to the specified panel arranging them in a grid beginning
	 * from (0, 0).
	 * <p>
	 * @param aPanel
	 *            to add buttons to
	 * @param buttons
	 *            all buttons in 2D array order
	 */
	private void addButtons(final JPanel aPanel, final JButton[][] buttons) {
		if (null == aPanel || null == buttons) {
			return;
		}
		aPanel.setLayout(new GridBagLayout());
		// Rows above the last keep a 4 pixel gap below them, and the last row drops it to 0 so
		// that no space is left under the panel.
		int bottomInset = 4;
		for (int i = 0; i < buttons.length; i++) {
			double weightY = 0.0;
			// Only the last row takes extra vertical space, and only the last column of each row
			// takes extra horizontal space, which keeps all buttons packed into the top left
			// corner.
			if (i == buttons.length - 1) {
				weightY = 1.0;
				bottomInset = 0;
			}
			for (int j = 0; j < buttons[i].length; j++) {
				Component comp = buttons[i][j];
				// A null slot becomes an empty label so that the grid cell still exists and the
				// columns of ragged rows stay aligned. In getAllButtons the second row has two
				// such slots, which keeps the trail buttons under the first two buttons of the
				// first row.
				if (null == comp) {
					comp = new JLabel("");
				}
				double weightX = 0.0;
				if (j == buttons[i].length - 1) {
					weightX = 1.0;
				}
				final GridBagConstraints constraints = new GridBagConstraints(j, i, 1, 1, weightX, weightY,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, bottomInset, 4), 0, 0);
				aPanel.add(comp, constraints);
			}
		}
	}

	/**
	 * Provides all buttons associated with this panel in button array format
	 * with first index indicating a row number and the second index being a
	 * column within that row. For example, example[0][0] would be the button
	 * located in the top left most position. The number of columns does not
	 * need to be the same length for all rows.
	 * <p>
	 * Any empty positions will be filled with an empty label.
	 * <p>
	 * @return all buttons
	 */
	protected JButton[][] getAllButtons() {
		// This gives two rows of four cells. Subclasses may override it, and rows may differ in
		// length, because addButtons reads the length of each row on its own.
		return new JButton[][] { { getChannelPrecheckButton(), getChannelAddButton(), getChannelDeleteButton(), getChannelForceDeleteButton() },
				{ getDocTrailButton(), getNeTrailButton(), null, null }, };
	}

	/**
	 * Gets button panel for this view
	 * <p>
	 * @return button panel
	 */
	private JPanel getButtonPanel() {
		if (null == buttonPanel) {
			buttonPanel = new JPanel();
			buttonPanel.setName("DOCView:ButtonPanel");
			final JButton[][] buttons = getAllButtons();
			// The nulls are dropped here because the width matching works on real buttons only,
			// while addButtons still receives the full grid with its gaps.
			final ArrayList<JButton> data = new ArrayList<JButton>();
			for (int i = 0; i < buttons.length; i++) {
				for (int j = 0; j < buttons[i].length; j++) {
					if (null != buttons[i][j]) {
						data.add(buttons[i][j]);
					}
				}
			}
			final JButton[] flat = data.toArray(new JButton[data.size()]);
			// Give every button the same size, based on a minimum of 75 by 21, so that both rows
			// line up. This has to happen before addButtons lays them out.
			WidgetUtilities.matchBothWidth(flat, 75, 21);
			addButtons(buttonPanel, buttons);
		}
		return buttonPanel;
	}

	/**
	 * Gets button used to invoke the add channel dialog
	 * <p>
	 * @return button
	 */
	protected JButton getChannelAddButton() {
		if (null == channelAddButton) {
			// OperationButton receives writeAllowed, so the pre-check, add, delete and force
			// delete buttons depend on read-only mode. The trail buttons are plain JButtons and do
			// not.
			channelAddButton = new OperationButton(channelAddButtonText, writeAllowed);
			// The button does not take focus when clicked, so focus stays where it was, for
			// example on the table selection.
			channelAddButton.setRequestFocusEnabled(false);
		}
		return channelAddButton;
	}

	/**
	 * Gets button used to invoke the delete channel dialog
	 * <p>
	 * @return button
	 */
	protected JButton getChannelDeleteButton() {
		if (null == channelDeleteButton) {
			channelDeleteButton = new OperationButton(channelDeleteButtonText, writeAllowed);
			channelDeleteButton.setRequestFocusEnabled(false);
		}
		return channelDeleteButton;
	}

	/**
	 * Gets button used to invoke the force delete channel dialog
	 * <p>
	 * @return button
	 */
	protected JButton getChannelForceDeleteButton() {
		if (null == channelForceDeleteButton) {
			channelForceDeleteButton = new OperationButton(channelForceDeleteButtonText, writeAllowed);
			channelForceDeleteButton.setRequestFocusEnabled(false);
		}
		return channelForceDeleteButton;
	}

	/**
	 * Gets button used to invoke the channel pre-check dialog
	 * <p>
	 * @return button
	 */
	protected JButton getChannelPrecheckButton() {
		if (null == channelPrecheckButton) {
			channelPrecheckButton = new OperationButton(channelPrecheckButtonText, writeAllowed);
			channelPrecheckButton.setRequestFocusEnabled(false);
		}
		return channelPrecheckButton;
	}

	/**
	 * Gets button used to invoke DOC Trail view for the currently selected
	 * channel
	 * <p>
	 * @return button
	 */
	protected JButton getDocTrailButton() {
		if (null == docTrailButton) {
			docTrailButton = new JButton(docTrailButtonText);
			docTrailButton.setRequestFocusEnabled(false);
		}
		return docTrailButton;
	}

	/**
	 * Gets combo box used as channel rate filter
	 * <p>
	 * @return filter combo box
	 */
	protected JComboBox getFilterComboBox() {
		if (null == filterComboBox) {
			filterComboBox = new JComboBox();
			// The prototype text fixes the combo box width however long its items are. The height
			// is then pinned to 21 so that it matches the buttons.
			filterComboBox.setPrototypeDisplayValue(filterPrototypeText);
			filterComboBox.setPreferredSize(new Dimension(filterComboBox.getPreferredSize().width, 21));
		}
		return filterComboBox;
	}

	/**
	 * Gets text label for channel rate filter combo box
	 * <p>
	 * @return filter label
	 */
	protected JLabel getFilterLabel() {
		if (null == filterLabel) {
			filterLabel = new JLabel(filterLabelText);
		}
		return filterLabel;
	}

	/**
	 * Gets panel containing channel rate filter combo box and associated label
	 * <p>
	 * @return panel containing all filter components
	 */
	protected JPanel getFilterPanel() {
		if (null == filterPanel) {
			filterPanel = new JPanel();
			filterPanel.setName("DOC:Channel:FilterPanel");
			filterPanel.setLayout(new GridBagLayout());
			// Both columns get a 4 pixel left gap. Only the combo box column has weight, so the
			// label stays hard against the combo box and any spare space falls to the right of it.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 1, 1);
			filterPanel.add(getFilterLabel(), gbc);
			gbc = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 4, 0, 0), 1, 1);
			filterPanel.add(getFilterComboBox(), gbc);
		}
		return filterPanel;
	}

	/**
	 * Gets button used to invoke NE Trail view for the currently selected
	 * channel
	 * <p>
	 * @return button
	 */
	protected JButton getNeTrailButton() {
		if (null == neTrailButton) {
			neTrailButton = new JButton(neTrailButtonText);
			neTrailButton.setRequestFocusEnabled(false);
		}
		return neTrailButton;
	}

	/**
	 * Gets channel table
	 * <p>
	 * @return table
	 */
	protected final BasicTable getTable() {
		if (null == table) {
			table = new BasicTable(getTableModel());
			// Several channels can be selected at once, even non-adjacent ones.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return table;
	}

	/**
	 * Gets table model holding table data
	 * <p>
	 * @return table model
	 */
	protected final GenericTableModel<DOCChannel> getTableModel() {
		return tableModel;
	}

	/**
	 * Gets scroll pane containing table.
	 * <p>
	 * @return scroll pane
	 */
	private JScrollPane getTableScrollPanel() {
		if (null == tableScrollPane) {
			tableScrollPane = new JScrollPane(getTable());
		}
		return tableScrollPane;
	}

	/**
	 * Creates table model
	 * <p>
	 * @param tableColumns
	 *            what table model columns to show
	 * @param invalidCellDisplay
	 *            what to display for invalid table cells, <i>e.g.</i>&nbsp;
	 *            cells without an underlying field value. Ignored if null.
	 * @return table model
	 */
	protected GenericTableModel<DOCChannel> createTableModel(final List<TableColumnInfo> tableColumns, final String invalidCellDisplay) {
		// A null column list becomes an empty list, so the model is always given a non-null list.
		List<TableColumnInfo> columns = tableColumns;
		if (null == columns) {
			columns = Collections.emptyList();
		}
		return new GenericTableModel<DOCChannel>(columns, invalidCellDisplay);
	}

	/**
	 * Lays out components on panel. Does not attach listeners or alter their
	 * behaviour in iterative calls, controller classes should be used for this.
	 */
	protected void initializeView() {
		setName(tabName);
		setLayout(new GridBagLayout());

		// The filter row takes no vertical space and the button row only its own height. The table
		// row, with weight 1 and BOTH fill, absorbs all resizing.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0);
		add(getFilterPanel(), gbc);

		gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 4, 0, 4), 0, 0);
		add(getTableScrollPanel(), gbc);

		gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0);
		add(getButtonPanel(), gbc);
	}

	/**
	 * Sets channel table name.
	 * <p>
	 * @param aName
	 *            Table name, the empty string is used if aName is null.
	 */
	public void setChannelTableName(final String aName) {
		// getTable creates the table lazily and never returns null, so this check always passes.
		if (null != getTable()) {
			String name = aName;
			if (null == name) {
				name = "";
			}
			getTable().setName(name);
		}
	}

	/**
	 * Sets background colour for the channel table
	 * <p>
	 * @param background
	 *            new background colour for table
	 */
	public void setTableBackgroundColour(final Color background) {
		final JTable localTable = getTable();
		if (null != localTable) {
			localTable.setBackground(background);
			// Repaint so that the new colour shows at once on the cells already painted.
			localTable.repaint();
		}
	}

}
