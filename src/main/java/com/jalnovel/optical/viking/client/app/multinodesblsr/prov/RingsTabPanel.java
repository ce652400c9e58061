/*
 * Swing panel for the rings tab, laid out as a filter row (data source combo, rate combo,
 * login-only checkbox), a scrolling multi-select table and a row of add, edit, delete and copy-map
 * buttons. Each widget is built lazily by its private getter, and initialize, called from the
 * constructor, reaches every getter, so all widgets exist once construction ends. Apart from the
 * action on the add button, the panel reacts to nothing itself. A caller supplies the table model
 * and the tids, registers listeners through the add and remove pairs, reads filter and selection
 * state back, sets button enablement and can widen the panel to fit the table with adjustSize.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor.RingEditorAction;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRRates;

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

class RingsTabPanel extends RingProvPanel implements
        MultiNodesBLSRResource {
    /** The default data source. */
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
     * The one and only constructor.
     */
    RingsTabPanel() {
        // Builds and lays out every widget now, so the getters below return existing instances
        // from then on.
        initialize();
    }

    /**
     * Listeners added through addSelectionListener stay attached, because they sit on the table's
     * selection model rather than on the model replaced here.
     */
    void setTableModel(TableModel model) {
        getTable().setModel(model);
    }

    /**
     * The combo holds only DataSource entries built by setDataSourceList, so the cast holds; the
     * result is null when nothing is selected.
     */
    DataSource getSelectedDataSource() {
        return (DataSource) getDataSourceCombo().getSelectedItem();
    }

    /**
     * The combo is not editable, so a src with no equal entry in the list is ignored and the
     * current selection stays.
     */
    void setSelectedDataSource(DataSource src) {
        getDataSourceCombo().setSelectedItem(src);
    }

    /**
     * Rebuilds the list as the default sources followed by one entry per tid, then tries to keep
     * the earlier choice.
     */
    void setDataSourceList(List<String> tids) {
        JComboBox combo = getDataSourceCombo();

        // Read before clearing, because removeAllItems drops the current selection.
        Object oldSelection = combo.getSelectedItem();

        combo.removeAllItems();

        for (DataSource src : DataSource.getDefaultValues()) {
            combo.addItem(src);
        }

        // A null or empty list leaves only the default sources.
        if (tids != null && tids.size() > 0) {
            // Sorts the caller's list in place, so tids follow the defaults alphabetically and the
            // caller sees its own list reordered.
            Collections.sort(tids);
            for (String tid : tids) {
                combo.addItem(new DataSource(tid));
            }
        }

        // True on the first fill from getDataSourceCombo and whenever nothing was selected before;
        // the default source is chosen.
        if (oldSelection == null) {
            combo.setSelectedItem(defaultSource);
            return;
        }

        // Matching by toString text rather than by object lets the old choice survive, since every
        // tid entry is a newly built DataSource. Example: old selection "B", tids [C, B] sorted to
        // [B, C]; with two default entries ahead of them, the loop stops at index 2 and selects
        // it.
        String oldSelText = oldSelection.toString();

        int count = combo.getItemCount();
        // If the old text is no longer in the list, no index is set here and the combo keeps
        // whatever selection the refill left.
        for (int idx = 0; idx < count; ++idx) {
            Object obj = combo.getItemAt(idx);
            if (obj != null && oldSelText.equals(obj.toString())) {
                combo.setSelectedIndex(idx);
                break;
            }
        }
    }

    BLSRRates getSelectedRate() {
        Object selection = getRateCombo().getSelectedItem();
        // Anything other than a BLSRRates, including no selection at all, yields null instead of a
        // ClassCastException.
        if (selection instanceof BLSRRates == false) {
            return null;
        }

        return (BLSRRates) selection;
    }

    /**
     * True until the user clears it, since the checkbox is created checked.
     */
    boolean isLoginOnly() {
        return getLoginOnlyCheckBox().isSelected();
    }

    /**
     * Calling this builds the combo if needed. The listener also fires when the selection is set
     * from code, such as by setSelectedDataSource or the reselect in setDataSourceList, not only
     * on user picks.
     */
    void addDataSourceListener(ActionListener listener) {
        getDataSourceCombo().addActionListener(listener);
    }

    void removeDataSourceListener(ActionListener listener) {
        // Checks the field instead of calling the getter, so removing a listener never builds a
        // widget; with no combo there is nothing to remove. The remove methods for the rate combo,
        // checkbox and buttons follow the same pattern.
        if (dataSourceCombo == null) {
            return;
        }
        dataSourceCombo.removeActionListener(listener);
    }

    void addRateListener(ActionListener listener) {
        getRateCombo().addActionListener(listener);
    }

    void removeRateListener(ActionListener listener) {
        if (rateCombo == null) {
            return;
        }
        rateCombo.removeActionListener(listener);
    }

    void addLoginOnlyListener(ActionListener listener) {
        getLoginOnlyCheckBox().addActionListener(listener);
    }

    void removeLoginOnlyListener(ActionListener listener) {
        if (loginOnlyCheckBox == null) {
            return;
        }
        loginOnlyCheckBox.removeActionListener(listener);
    }

    void addAddButtonListener(ActionListener listener) {
        getAddButton().addActionListener(listener);
    }

    void removeAddButtonListener(ActionListener listener) {
        if (addButton == null) {
            return;
        }
        addButton.removeActionListener(listener);
    }

    void addEditButtonListener(ActionListener listener) {
        getEditButton().addActionListener(listener);
    }

    void removeEditButtonListener(ActionListener listener) {
        if (editButton == null) {
            return;
        }
        editButton.removeActionListener(listener);
    }

    void addDeleteButtonListener(ActionListener listener) {
        getDeleteButton().addActionListener(listener);
    }

    void removeDeleteButtonListener(ActionListener listener) {
        if (deleteButton == null) {
            return;
        }
        deleteButton.removeActionListener(listener);
    }

    void addCopyMapButtonListener(ActionListener listener) {
        getCopyMapButton().addActionListener(listener);
    }

    void removeCopyMapButtonListener(ActionListener listener) {
        if (copyMapButton == null) {
            return;
        }
        copyMapButton.removeActionListener(listener);
    }

    void addSelectionListener(ListSelectionListener selectionListener) {
        // Registered on the selection model, so it hears selection changes made by the mouse and
        // by code alike.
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

    int getSelectedRow() {
        // Returns -1 when no row is selected; with several rows selected it gives the lowest
        // index.
        return getTable().getSelectedRow();
    }

    int[] getSelectedRows() {
        // Indices need not be contiguous, because the table allows multiple interval selection.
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

    /**
     * Retrieves the label that should appear on the tab for this panel.
     * 
     * @return The text to be used for the tab label.
     */
    @Override
    protected String getTabText() {
        return bundle.getStringSafely("TAB.RINGS");
    }

    /**
     * Stacks three rows in one column: filters at row 0, table at row 1, buttons at row 2. Only
     * the table row has weighty 1.0, so all extra height goes to the table while the filter and
     * button rows keep their preferred heights; every row stretches across the full width.
     */
    private void initialize() {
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
        // Only this last row has a bottom inset, leaving a 4-pixel margin under the buttons; the
        // rows above are separated by the top inset of the row below.
        buttonPanelConstraints.insets = new Insets(4, 4, 4, 4);
        add(getButtonPanel(), buttonPanelConstraints);
    }

    /**
     * Raises the panel's preferred width to at least the table's preferred width plus 30, keeping
     * the computed height. Example: panel 400 and table 500 give 530; panel 600 and table 500 keep
     * 600. Since a set preferred size is what getPreferredSize returns afterwards, repeated calls
     * can widen the panel but never narrow it.
     */
    void adjustSize() {
        Dimension panelPrefSize = getPreferredSize();

        Dimension tablePrefSize = getTable().getPreferredSize();

        tablePrefSize.width += 30;

        panelPrefSize.width =
                (panelPrefSize.width > tablePrefSize.width) ? panelPrefSize.width
                        : tablePrefSize.width;

        setPreferredSize(panelPrefSize);
    }

    private JComboBox getDataSourceCombo() {
        if (dataSourceCombo == null) {
            // The field is assigned before setDataSourceList runs, because that method calls back
            // into this getter; with the field still null the call would recurse without end.
            dataSourceCombo = new JComboBox();
            // A fixed preferred size, so the combo's width does not follow the length of its
            // longest entry.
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
            loginOnlyCheckBox =
                    new JCheckBox(bundle
                            .getStringSafely("CHECKBOX.LOGIN_ONLY"));
            loginOnlyCheckBox.setSelected(true);
        }

        return loginOnlyCheckBox;
    }

    void setLoginOnlyEnable(boolean enabled) {
        // Disabling only greys the checkbox out; its checked state is kept, so isLoginOnly still
        // reports it.
        getLoginOnlyCheckBox().setEnabled(enabled);
    }

    private JComboBox getRateCombo() {
        if (rateCombo == null) {
            rateCombo = new JComboBox();
            // Same fixed size as the data source combo, so both filter combos line up in width.
            rateCombo.setPreferredSize(new Dimension(150, 21));
            // Entries follow the order BLSRRates.values() returns, and Swing's default combo model
            // selects the first one added, so getSelectedRate starts with that first rate.
            for (BLSRRates rate : BLSRRates.values()) {
                rateCombo.addItem(rate);
            }
        }
        return rateCombo;
    }

    private JLabel getRateLabel() {
        if (rateLabel == null) {
            rateLabel = new JLabel(bundle.getStringSafely("LABEL.RATE"));
        }

        return rateLabel;
    }

    /**
     * Places the filter widgets in one row: source label and combo, rate label and combo, then the
     * login-only checkbox. Gaps are 4 pixels between a label and its combo and 20 pixels before
     * each new group. Only the checkbox column has weightx 1.0, so spare width collects at the
     * right end and the other widgets stay packed to the left.
     */
    private JPanel getFilterPanel() {
        if (filterPanel == null) {
            filterPanel = new JPanel(new GridBagLayout());

            GridBagConstraints confDataSourceLabelConstraints =
                    new GridBagConstraints();
            confDataSourceLabelConstraints.gridx = 0;
            confDataSourceLabelConstraints.gridy = 0;
            confDataSourceLabelConstraints.fill = GridBagConstraints.NONE;
            confDataSourceLabelConstraints.anchor = GridBagConstraints.WEST;
            confDataSourceLabelConstraints.weighty = 0.0;
            confDataSourceLabelConstraints.weightx = 0.0;
            confDataSourceLabelConstraints.insets = new Insets(0, 0, 0, 0);
            filterPanel.add(getDataSourceLabel(),
                            confDataSourceLabelConstraints);

            GridBagConstraints confDataSourceComboConstraints =
                    new GridBagConstraints();
            confDataSourceComboConstraints.gridx = 1;
            confDataSourceComboConstraints.gridy = 0;
            confDataSourceComboConstraints.fill = GridBagConstraints.NONE;
            confDataSourceComboConstraints.anchor = GridBagConstraints.WEST;
            confDataSourceComboConstraints.weighty = 0.0;
            confDataSourceComboConstraints.weightx = 0.0;
            confDataSourceComboConstraints.insets = new Insets(0, 4, 0, 0);
            filterPanel.add(getDataSourceCombo(),
                            confDataSourceComboConstraints);

            GridBagConstraints confProtectionGroupLabelConstraints =
                    new GridBagConstraints();
            confProtectionGroupLabelConstraints.gridx = 2;
            confProtectionGroupLabelConstraints.gridy = 0;
            confProtectionGroupLabelConstraints.fill = GridBagConstraints.NONE;
            confProtectionGroupLabelConstraints.anchor = GridBagConstraints.WEST;
            confProtectionGroupLabelConstraints.weighty = 0.0;
            confProtectionGroupLabelConstraints.weightx = 0.0;
            confProtectionGroupLabelConstraints.insets = new Insets(0, 20, 0, 0);
            filterPanel.add(getRateLabel(), confProtectionGroupLabelConstraints);

            GridBagConstraints confPrevNodeButtonConstraints =
                    new GridBagConstraints();
            confPrevNodeButtonConstraints.gridx = 3;
            confPrevNodeButtonConstraints.gridy = 0;
            confPrevNodeButtonConstraints.fill = GridBagConstraints.NONE;
            confPrevNodeButtonConstraints.anchor = GridBagConstraints.WEST;
            confPrevNodeButtonConstraints.weighty = 0.0;
            confPrevNodeButtonConstraints.weightx = 0.0;
            confPrevNodeButtonConstraints.insets = new Insets(0, 4, 0, 0);
            filterPanel.add(getRateCombo(), confPrevNodeButtonConstraints);

            GridBagConstraints confNextNodeButtonConstraints =
                    new GridBagConstraints();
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
            // With auto-resize off, columns keep their own widths and the scroll pane shows a
            // horizontal bar when they exceed the visible width, instead of squeezing them to fit.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            JScrollPane tableScrollPane = new JScrollPane();
            tableScrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane
                    .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setAutoscrolls(true);
            tableScrollPane.setViewportView(table);
            // Painting the viewport in the table's background colour makes the empty area below
            // the last row look like part of the table.
            tableScrollPane.getViewport()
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
            // Allows any set of rows, contiguous or not, which getSelectedRows and
            // getSelectedRowCount then report.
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
            // The copy-map button is anchored north-east and is the only column with weightx 1.0,
            // so it takes the spare width and sits at the right edge, apart from add, edit and
            // delete on the left.
            constraints.anchor = GridBagConstraints.NORTHEAST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(getCopyMapButton(), constraints);

            // Reads the fields directly, which works only because the getter calls above have
            // already created all four buttons; building this array any earlier would pass null
            // entries to WidgetUtilities.
            JButton[] buttons =
                    { addButton, editButton, deleteButton, copyMapButton };
            WidgetUtilities.matchBothWidth(buttons, 50, 21);
        }

        return buttonPanel;
    }

    private JButton getAddButton() {
        if (addButton == null) {
            // Built from a RingEditorAction, so that action runs on every click in addition to any
            // listener added through addAddButtonListener; setText then replaces any label taken
            // from the action.
            addButton = new JButton(new RingEditorAction());
            addButton.setText(bundle.getStringSafely("BUTTON.ADD_MAP"));
        }
        return addButton;
    }

    private JButton getCopyMapButton() {
        if (copyMapButton == null) {
            copyMapButton =
                    new JButton(bundle.getStringSafely("BUTTON.COPY_MAP"));
            copyMapButton.setToolTipText(bundle
                    .getStringSafely("TOOL_TIP.COPY_MAP"));
        }
        return copyMapButton;
    }

    private JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton =
                    new JButton(bundle.getStringSafely("BUTTON.DELETE_MAP"));
        }
        return deleteButton;
    }

    private JButton getEditButton() {
        if (editButton == null) {
            editButton =
                    new JButton(bundle.getStringSafely("BUTTON.EDIT_MAP"));
        }
        return editButton;
    }
}
