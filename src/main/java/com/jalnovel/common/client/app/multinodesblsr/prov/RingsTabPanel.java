/*
 * Builds the Rings tab: a row of filters (data source, rate, login-only), a scrollable
 * multi-select table, and a row of add, edit, delete and copy buttons. Every widget is created
 * lazily by its private getter, and the constructor's layout pass calls all of them, so the fields
 * are filled once construction ends. A controller works through the package-level methods: it
 * registers listeners on the filters, buttons and table, reads the current filter values and
 * selected rows, and pushes in the table model and the list of data sources. The panel holds no
 * ring data of its own; the table shows whatever model it is given.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorAction;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.common.server.app.topology.blsr.BLSRRates;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * The Panel shown in the Rings tab.
 * 
 */

class RingsTabPanel extends RingProvPanel implements MultiNodesBLSRResource {

	/**
	 * Selected when the data source combo had no previous selection, such as on its first fill.
	 */
	private static final DataSource defaultSource = DataSource.ALL;

	private JLabel dataSourceLabel;

	private JComboBox dataSourceCombo;

	private JLabel rateLabel;

	private JComboBox rateCombo;

	private JCheckBox loginOnlyCheckBox;

	private JPanel filterPanel;

	private BasicTable table;

	private JPanel tablePanel;

	private JPanel buttonPanel;

	private JButton addButton;

	private JButton editButton;

	private JButton deleteButton;

	private JButton copyMapButton;

	/**
	 * initialize calls every lazy getter through the three sub-panels, so all components exist
	 * once this returns.
	 */
	RingsTabPanel() {
		super();
		initialize();
	}

	/**
	 * Sets the table model.
	 * 
	 * @param model
	 */
	void setTableModel(TableModel model) {
		getTable().setModel(model);
	}

	DataSource getSelectedDataSource() {
		return (DataSource) getDataSourceCombo().getSelectedItem();
	}

	void setSelectedDataSource(DataSource src) {
		getDataSourceCombo().setSelectedItem(src);
	}

	/**
	 * Rebuilds the combo as the default data sources followed by one entry per tid, and keeps the
	 * user's choice where it can. The passed list is sorted in place, so the caller's list is
	 * reordered. A null or empty list leaves only the defaults.
	 */
	void setDataSourceList(List<String> tids) {
		// check which one was selected, set it selected after adding all
		JComboBox combo = getDataSourceCombo();
		Object oldSelection = combo.getSelectedItem();
		combo.removeAllItems();

		for (DataSource src : DataSource.getDefaultValues())
			combo.addItem(src);

		if (tids != null && tids.size() > 0) {
			Collections.sort(tids);
			for (String tid : tids)
				combo.addItem(new DataSource(tid));
		}

		// A null old selection means the combo was empty, as when getDataSourceCombo first fills
		// it.
		if (oldSelection == null) {
			// initialize
			combo.setSelectedItem(defaultSource);
			return;
		} else {
			// try to select old one in the list, comparing by toString()

			String oldSelText = oldSelection.toString();
			int count = combo.getItemCount();
			for (int idx = 0; idx < count; idx++) {
				Object obj = combo.getItemAt(idx);
				if (obj != null && oldSelText.equals(obj.toString())) {
					combo.setSelectedIndex(idx);
					break;
				}
			}
		}
	}

	/**
	 * Returns null when the selection is not a rate, for example when the combo has no selected
	 * item.
	 */
	BLSRRates getSelectedRate() {
		Object selection = getRateCombo().getSelectedItem();
		if (!(selection instanceof BLSRRates))
			return null;

		return (BLSRRates) selection;
	}

	/**
	 * Starts true because the checkbox is created selected.
	 */
	boolean isLoginOnly() {
		return getLoginOnlyCheckBox().isSelected();
	}

	void addDataSourceListener(ActionListener listener) {
		getDataSourceCombo().addActionListener(listener);
	}

	void removeDataSourceListener(ActionListener listener) {
		// Skips the work when the combo was never created, rather than creating it just to remove
		// a listener. The other remove methods for the filters and buttons follow the same rule.
		if (dataSourceCombo == null)
			return;

		dataSourceCombo.removeActionListener(listener);
	}

	void addRateListener(ActionListener listener) {
		getRateCombo().addActionListener(listener);
	}

	void removeRateListener(ActionListener listener) {
		if (rateCombo == null)
			return;

		rateCombo.removeActionListener(listener);
	}

	void addLoginOnlyListener(ActionListener listener) {
		getLoginOnlyCheckBox().addActionListener(listener);
	}

	void removeLoginOnlyListener(ActionListener listener) {
		if (loginOnlyCheckBox == null)
			return;

		loginOnlyCheckBox.removeActionListener(listener);
	}

	void addAddButtonListener(ActionListener listener) {
		getAddButton().addActionListener(listener);
	}

	void removeAddButtonListener(ActionListener listener) {
		if (addButton == null)
			return;

		addButton.removeActionListener(listener);
	}

	void addEditButtonListener(ActionListener listener) {
		getEditButton().addActionListener(listener);
	}

	void removeEditButtonListener(ActionListener listener) {
		if (editButton == null)
			return;

		editButton.removeActionListener(listener);
	}

	void addDeleteButtonListener(ActionListener listener) {
		getDeleteButton().addActionListener(listener);
	}

	void removeDeleteButtonListener(ActionListener listener) {
		if (deleteButton == null)
			return;

		deleteButton.removeActionListener(listener);
	}

	void addCopyMapButtonListener(ActionListener listener) {
		getCopyMapButton().addActionListener(listener);
	}

	void removeCopyMapButtonListener(ActionListener listener) {
		if (copyMapButton == null)
			return;

		copyMapButton.removeActionListener(listener);
	}

	/**
	 * Listens on the table's selection model, so the listener is told of every change to the
	 * selected rows, including changes made by code.
	 */
	void addSelectionListener(ListSelectionListener selectionListener) {
		getTable().getSelectionModel().addListSelectionListener(
				selectionListener);
	}

	void removeSelectionListener(ListSelectionListener selectionListener) {
		getTable().getSelectionModel().removeListSelectionListener(
				selectionListener);
	}

	void addTableMouseListener(MouseListener mouseListener) {
		getTable().addMouseListener(mouseListener);
	}

	void removeTableMouseListener(MouseListener mouseListener) {
		getTable().removeMouseListener(mouseListener);
	}

	int getSelectedRowCount() {
		return getTable().getSelectedRowCount();
	}

	/**
	 * Returns the lowest selected index, or -1 when no row is selected. Because the table allows
	 * multiple intervals, use getSelectedRows for the full, possibly non-contiguous set.
	 */
	int getSelectedRow() {
		return getTable().getSelectedRow();
	}

	int[] getSelectedRows() {
		return getTable().getSelectedRows();
	}

	void setAddButtonEnabled(boolean flag) {
		getAddButton().setEnabled(flag);
	}

	void setEditButtonEnabled(boolean flag) {
		getEditButton().setEnabled(flag);
	}

	void setDeleteButtonEnabled(boolean flag) {
		getDeleteButton().setEnabled(flag);
	}

	void setCopyMapButtonEnabled(boolean flag) {
		getCopyMapButton().setEnabled(flag);
	}

	@Override
	protected String getTabText() {
		return bundle.getStringSafely("TAB.RINGS");

	}

	// initialize the panel components
	private void initialize() {
		// Stacks the filter, table and button panels in one column. All three stretch across the
		// width, but only the table row has a vertical weight, so it takes all the extra height.
		setLayout(new GridBagLayout());
		GridBagConstraints selectorConstraints = new GridBagConstraints();
		selectorConstraints.gridx = 0;
		selectorConstraints.gridy = 0;
		selectorConstraints.fill = GridBagConstraints.HORIZONTAL;
		selectorConstraints.anchor = GridBagConstraints.NORTHWEST;
		selectorConstraints.weighty = 0.0;
		selectorConstraints.weightx = 1.0;
		selectorConstraints.insets = new Insets(4, 4, 0, 4);
		add(getFilterPanel(), selectorConstraints);
		GridBagConstraints tableConstraints = new GridBagConstraints();
		tableConstraints.gridx = 0;
		tableConstraints.gridy = 1;
		tableConstraints.fill = GridBagConstraints.BOTH;
		tableConstraints.anchor = GridBagConstraints.NORTHWEST;
		tableConstraints.weighty = 1.0;
		tableConstraints.weightx = 1.0;
		tableConstraints.insets = new Insets(4, 4, 0, 4);
		add(getTablePanel(), tableConstraints);
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridy = 2;
		buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		buttonPanelConstraints.weighty = 0.0;
		buttonPanelConstraints.weightx = 1.0;
		buttonPanelConstraints.insets = new Insets(4, 4, 4, 4);
		add(getButtonPanel(), buttonPanelConstraints);
	}

	/**
	 * Widens the panel's preferred size so the whole table fits, with 30 pixels of extra room, and
	 * leaves the height as it is. For example, a panel width of 400 and a table width of 500 give
	 * 530, while a panel width of 600 stays at 600. Once set, this fixed size replaces the
	 * layout's computed preferred size.
	 */
	void adjustSize() {
		Dimension panelPrefSize = getPreferredSize();
		Dimension tablePrefSize = getTable().getPreferredSize();
		tablePrefSize.width += 30;
		panelPrefSize.width = panelPrefSize.width > tablePrefSize.width ? panelPrefSize.width
				: tablePrefSize.width;
		this.setPreferredSize(panelPrefSize);
	}

	private JComboBox getDataSourceCombo() {
		// The field is assigned before setDataSourceList runs, because that method calls this
		// getter again; the second call then returns the new combo instead of creating another.
		if (dataSourceCombo == null) {
			dataSourceCombo = new JComboBox();
			dataSourceCombo.setPreferredSize(new Dimension(150, 21));
			setDataSourceList(null);
			dataSourceCombo.setSelectedItem(defaultSource);
		}
		return dataSourceCombo;
	}

	private JLabel getDataSourceLabel() {
		if (dataSourceLabel == null) {
			dataSourceLabel = new JLabel(bundle.getStringSafely("LABEL.SOURCE"));
		}
		return dataSourceLabel;
	}

	private JCheckBox getLoginOnlyCheckBox() {
		if (loginOnlyCheckBox == null) {
			loginOnlyCheckBox = new JCheckBox(bundle.getStringSafely("CHECKBOX.LOGIN_ONLY"));
			loginOnlyCheckBox.setSelected(true);
		}
		return loginOnlyCheckBox;
	}
	
	void setLoginOnlyEnable(boolean enabled) {
		getLoginOnlyCheckBox().setEnabled(enabled);
	}
	
	private JComboBox getRateCombo() {
		if (rateCombo == null) {
			rateCombo = new JComboBox();
			rateCombo.setPreferredSize(new Dimension(150, 21));
			for (BLSRRates rate : BLSRRates.values())
				rateCombo.addItem(rate);
		}
		return rateCombo;
	}

	private JLabel getRateLabel() {
		if (rateLabel == null) {
			rateLabel = new JLabel(bundle.getStringSafely("LABEL.RATE"));
		}
		return rateLabel;
	}

	private JPanel getFilterPanel() {
		if (filterPanel == null) {
			// Lays out the controls left to right in one row, with 20-pixel gaps before the rate
			// group and the checkbox. Only the checkbox cell has a horizontal weight, so the extra
			// width goes to the last cell and the controls stay packed to the left.
			filterPanel = new JPanel(new GridBagLayout());
			GridBagConstraints confDataSourceLabelConstraints = new GridBagConstraints();
			confDataSourceLabelConstraints.gridx = 0;
			confDataSourceLabelConstraints.gridy = 0;
			confDataSourceLabelConstraints.fill = GridBagConstraints.NONE;
			confDataSourceLabelConstraints.anchor = GridBagConstraints.WEST;
			confDataSourceLabelConstraints.weighty = 0.0;
			confDataSourceLabelConstraints.weightx = 0.0;
			confDataSourceLabelConstraints.insets = new Insets(0, 0, 0, 0);
			filterPanel.add(getDataSourceLabel(),
					confDataSourceLabelConstraints);
			GridBagConstraints confDataSourceComboConstraints = new GridBagConstraints();
			confDataSourceComboConstraints.gridx = 1;
			confDataSourceComboConstraints.gridy = 0;
			confDataSourceComboConstraints.fill = GridBagConstraints.NONE;
			confDataSourceComboConstraints.anchor = GridBagConstraints.WEST;
			confDataSourceComboConstraints.weighty = 0.0;
			confDataSourceComboConstraints.weightx = 0.0;
			confDataSourceComboConstraints.insets = new Insets(0, 4, 0, 0);
			filterPanel.add(getDataSourceCombo(),
					confDataSourceComboConstraints);
			GridBagConstraints confProtectionGroupLabelConstraints = new GridBagConstraints();
			confProtectionGroupLabelConstraints.gridx = 2;
			confProtectionGroupLabelConstraints.gridy = 0;
			confProtectionGroupLabelConstraints.fill = GridBagConstraints.NONE;
			confProtectionGroupLabelConstraints.anchor = GridBagConstraints.WEST;
			confProtectionGroupLabelConstraints.weighty = 0.0;
			confProtectionGroupLabelConstraints.weightx = 0.0;
			confProtectionGroupLabelConstraints.insets = new Insets(0, 20, 0, 0);
			filterPanel.add(getRateLabel(),
					confProtectionGroupLabelConstraints);
			GridBagConstraints confPrevNodeButtonConstraints = new GridBagConstraints();
			confPrevNodeButtonConstraints.gridx = 3;
			confPrevNodeButtonConstraints.gridy = 0;
			confPrevNodeButtonConstraints.fill = GridBagConstraints.NONE;
			confPrevNodeButtonConstraints.anchor = GridBagConstraints.WEST;
			confPrevNodeButtonConstraints.weighty = 0.0;
			confPrevNodeButtonConstraints.weightx = 0.0;
			confPrevNodeButtonConstraints.insets = new Insets(0, 4, 0, 0);
			filterPanel.add(getRateCombo(), confPrevNodeButtonConstraints);
			GridBagConstraints confNextNodeButtonConstraints = new GridBagConstraints();
			confNextNodeButtonConstraints.gridx = 4;
			confNextNodeButtonConstraints.gridy = 0;
			confNextNodeButtonConstraints.fill = GridBagConstraints.NONE;
			confNextNodeButtonConstraints.anchor = GridBagConstraints.WEST;
			confNextNodeButtonConstraints.weighty = 0.0;
			confNextNodeButtonConstraints.weightx = 1.0;
			confNextNodeButtonConstraints.insets = new Insets(0, 20, 0, 0);
			filterPanel.add(getLoginOnlyCheckBox(),
					confNextNodeButtonConstraints);
		}
		return filterPanel;
	}

	private JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel(new GridBagLayout());
			table = getTable();
			// With auto-resize off, columns keep their own widths, and a table wider than the view
			// gets a horizontal scrollbar instead of squeezed columns.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			JScrollPane tableScrollPane = new JScrollPane();
			tableScrollPane
					.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			tableScrollPane
					.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			tableScrollPane.setAutoscrolls(true);
			tableScrollPane.setViewportView(table);
			// Painting the viewport in the table's background colour makes the empty area below
			// the last row look like part of the table.
			tableScrollPane
					.getViewport()
					.setBackground(getTable().getBackground());
			GridBagConstraints tableConstraints = new GridBagConstraints();
			tableConstraints.gridx = 0;
			tableConstraints.gridy = 1;
			tableConstraints.fill = GridBagConstraints.BOTH;
			tableConstraints.anchor = GridBagConstraints.NORTHWEST;
			tableConstraints.weighty = 1.0;
			tableConstraints.weightx = 1.0;
			tableConstraints.insets = new Insets(0, 0, 0, 0);
			tablePanel.add(tableScrollPane, tableConstraints);

		}
		return tablePanel;
	}

	private BasicTable getTable() {
		if (table == null) {
			table = new BasicTable();
			// Several rows, in separate ranges, can be selected, which is why getSelectedRows may
			// return indices that are not next to each other.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return table;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weighty = 1.0;
			constraints.weightx = 0.0;
			constraints.insets = new Insets(0, 0, 0, 0);
			buttonPanel.add(getAddButton(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weighty = 1.0;
			constraints.weightx = 0.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			buttonPanel.add(getEditButton(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.NORTHWEST;
			constraints.weighty = 1.0;
			constraints.weightx = 0.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			buttonPanel.add(getDeleteButton(), constraints);

			constraints = new GridBagConstraints();
			constraints.gridx = 3;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.NONE;
			// Only the copy button has a horizontal weight, and it is anchored to the north-east,
			// so it sits at the right edge while the other three buttons stay grouped at the left.
			constraints.anchor = GridBagConstraints.NORTHEAST;
			constraints.weighty = 1.0;
			constraints.weightx = 1.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			buttonPanel.add(getCopyMapButton(), constraints);

			// This array reads the fields directly, so the getter calls above must run first or it
			// would hold nulls.
			JButton[] buttons = new JButton[] { addButton, editButton,
					deleteButton, copyMapButton };
			WidgetUtilities.matchBothWidth(buttons, 50, 21);
		}
		return buttonPanel;
	}

	private JButton getAddButton() {
		if (addButton == null) {
			// The text is set after construction, so the bundle label replaces any name the action
			// supplies. A click runs the action as well as any listener added through
			// addAddButtonListener.
			addButton = new JButton(new RingEditorAction());

			addButton.setText(bundle.getStringSafely("BUTTON.ADD_MAP"));
		}
		return addButton;
	}

	private JButton getCopyMapButton() {
		if (copyMapButton == null) {
			copyMapButton = new JButton(bundle.getStringSafely("BUTTON.COPY_MAP"));
			copyMapButton.setToolTipText(bundle.getStringSafely("TOOL_TIP.COPY_MAP"));
		}
		return copyMapButton;
	}

	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton(bundle.getStringSafely("BUTTON.DELETE_MAP"));
		}
		return deleteButton;
	}

	private JButton getEditButton() {
		if (editButton == null) {
			editButton = new JButton(bundle.getStringSafely("BUTTON.EDIT_MAP"));
		}
		return editButton;
	}
}
