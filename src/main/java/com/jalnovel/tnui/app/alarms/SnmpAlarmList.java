/*
 * Builds the Swing pieces of an alarm list screen around one SnmpEventModel: a single-selection
 * table, a scroll pane for it, and a refresh panel with an auto-refresh check box and a time
 * panel. Each piece except the table is created lazily on its first getter call and then reused,
 * so callers can ask for it in any order. The object registers itself as item listener on the
 * check box and as action listener on the time panel, leaving subclasses to react to those events.
 * Sorting is set up by installing a DeferredTableSorter on the model before the first sort.
 */
package com.jalnovel.tnui.app.alarms;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableColumn;
import com.jalnovel.common.widgets.table.BasicTableHeader;
import com.jalnovel.common.widgets.table.DeferredTableSorter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
 * Class to represent a list of Alarms
 */
public abstract class SnmpAlarmList implements ActionListener, ItemListener {

    /**
     * Built in either constructor over the model, so it is never null after construction.
     */
    protected BasicTable alarmTable;

    protected JPanel refreshPanel;

    protected UpdatePanel timePanel;

    protected JCheckBox autoCheckBox;

    protected JButton updateButton;

    protected JLabel timeLabel, fakeLabel;

    protected JLabel timeField;

    protected JScrollPane alarmTableScrollPane;

    /**
     * Stays null when the one-argument constructor is used.
     */
    protected SnmpEventView eventView;

    /**
     * Also the table's data model, so calls on it such as sort or fireTableChanged act on what the
     * table shows.
     */
    protected SnmpEventModel model;

    /**
     * Constructor
     * 
     */
    public SnmpAlarmList(SnmpEventModel aModel) {
        model = aModel;
        // The table reads its rows straight from the model given here, so the model must be ready
        // before any table painting.
        alarmTable = new BasicTable(aModel);
        alarmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Constructor
     * 
     */
    public SnmpAlarmList(SnmpEventView view, SnmpEventModel aModel) {
        model = aModel;
        eventView = view;
        alarmTable = new BasicTable(aModel);
        alarmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public void clearTime() {
        // Goes through the lazy getter, so calling this before the panel is shown creates the time
        // panel.
        getTimePanel().clearDate();
    }

    /**
     * @return Returns the alarmTable.
     */
    public BasicTable getAlarmTable() {
        return alarmTable;
    }

    /**
     * Return the scroll pane holding the alarm table.
     * 
     * @return javax.swing.JScrollPane
     */
    public JScrollPane getAlarmTableScrollPane() {
        // Built once; if construction throws, the trace is printed and null is returned, and the
        // next call tries again.
        if (alarmTableScrollPane == null) {
            try {
                alarmTableScrollPane = new JScrollPane(alarmTable);
                // 300 by 200 pixels is only a preferred size; the grid bag constraints below let
                // it grow in both directions.
                alarmTableScrollPane.setPreferredSize(new Dimension(300, 200));
            } catch (Throwable ivjExc) {
                ivjExc.printStackTrace(System.out);
            }
        }
        return alarmTableScrollPane;
    }

    /**
     * A new constraints object is built on each call, so callers may change the result freely.
     */
    public GridBagConstraints getAlarmTableScrollPaneConstraints() {
        GridBagConstraints alarmTextScrollPaneConstraints = null;
        try {
            alarmTextScrollPaneConstraints = new java.awt.GridBagConstraints();
            alarmTextScrollPaneConstraints.gridx = 0;
            // Places the table in row 2, spanning two columns and taking all spare width and
            // height, above the update panel in row 3.
            alarmTextScrollPaneConstraints.gridy = 2;
            alarmTextScrollPaneConstraints.anchor = java.awt.GridBagConstraints.CENTER;
            alarmTextScrollPaneConstraints.weightx = 1.0;
            alarmTextScrollPaneConstraints.weighty = 1.0;
            alarmTextScrollPaneConstraints.gridwidth = 2;
            alarmTextScrollPaneConstraints.fill = java.awt.GridBagConstraints.BOTH;
            alarmTextScrollPaneConstraints.insets = new Insets(12, 13, 0, 13);
        } catch (Throwable ivjExc) {
            ivjExc.printStackTrace(System.out);
        }
        return alarmTextScrollPaneConstraints;
    }

    public JCheckBox getAutoCheckBox() {
        if (autoCheckBox == null) {
            try {
                autoCheckBox = new JCheckBox();
                autoCheckBox.setText(getAutoTitle());
                // Starts selected, so auto refresh is on unless setAutoRefresh or the user turns
                // it off.
                autoCheckBox.setSelected(true);
                // Registered before any later setSelected call, so setAutoRefresh will reach
                // itemStateChanged of this object.
                autoCheckBox.addItemListener(this);
            } catch (Throwable ivjExc) {
                ivjExc.printStackTrace(System.out);
            }
        }
        return autoCheckBox;
    }

    protected String getAutoTitle() {
        return AlarmsAdapter.resources.getString("Alarms.autoCheckbox");
    }

    private JLabel getJLabel3() {
        if (fakeLabel == null) {
            try {
                fakeLabel = new JLabel();
                fakeLabel.setName("JLabel3");
                fakeLabel.setText("     ");
            } catch (Throwable ivjExc) {
                ivjExc.printStackTrace(System.out);
            }
        }
        return fakeLabel;
    }

    /**
     * @return Returns the timePanel.
     */
    public UpdatePanel getTimePanel() {
        if (timePanel == null) {
            timePanel = new UpdatePanel();
            // This object gets the time panel's action events, as with the check box.
            timePanel.addActionListener(this);

        }
        return timePanel;
    }

    protected String getTimeTitle() {
        return AlarmsAdapter.resources.getString("Alarms.timeStamp");
    }

    public JPanel getUpdatePanel() {

        if (refreshPanel == null) {
            try {
                GridBagLayout layout = new GridBagLayout();
                refreshPanel = new JPanel(layout);
                GridBagConstraints cb = new GridBagConstraints();
                GridBagConstraints p = new GridBagConstraints();

                // The check box keeps its own width at the west edge, while weightx 1.0 on the
                // time panel gives all extra width to it on the east side of row 0.
                cb.anchor = GridBagConstraints.WEST;
                cb.weightx = 0.0;

                if (getAutoCheckBox() != null)
                    refreshPanel.add(getAutoCheckBox(), cb);

                p.gridy = 0;
                p.anchor = GridBagConstraints.EAST;
                p.weightx = 1.0;
                refreshPanel.add(getTimePanel(), p);
            } catch (Throwable ivjExc) {
                ivjExc.printStackTrace(System.out);
            }
        }

        return refreshPanel;
    }

    /**
     * Return the layout constraints of the update panel.
     * 
     * @return java.awt.GridBagConstraints
     */
    public GridBagConstraints getUpdatePanelConstraints() {
        GridBagConstraints filterPanelConstraints = null;
        try {
            filterPanelConstraints = new GridBagConstraints();
            filterPanelConstraints.gridx = 0;
            // Row 3 sits directly below the table's row 2, filling the row with 12 and 13 pixel
            // side insets.
            filterPanelConstraints.gridy = 3;
            filterPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
            filterPanelConstraints.anchor = java.awt.GridBagConstraints.EAST;
            filterPanelConstraints.gridheight = 1;
            filterPanelConstraints.weightx = 1.0;
            filterPanelConstraints.insets = new Insets(12, 13, 0, 12);
        } catch (Throwable ivjExc) {
            ivjExc.printStackTrace(System.out);
        }
        return filterPanelConstraints;
    }

    protected String getUpdateTitle() {
        return AlarmsAdapter.resources.getString("Alarms.updateButton");
    }

    public void setHeaderToolTip(int columnModelIndex, String toolTip) {
        TableColumn aTableColumn = getAlarmTable()
                .getColumnModel().getColumn(columnModelIndex);
        // Other column types are left without a tooltip.
        if (aTableColumn instanceof BasicTableColumn) {
            ((BasicTableColumn) aTableColumn).setHeaderToolTipText(toolTip);
        }
    }

    /**
     * Sets the default sorting column
     * 
     * @param aColumn
     *            The column on which events should be sorted initially
     * @param ascending
     *            ascending order or not?
     */
    public void initializeSortByColumn(int aColumn, boolean ascending) {
        // Delegates with -1 in the secondary column slot.
        this.initializeSortByColumns(aColumn, -1, ascending);
    }

    /**
     * Sets the default sorting column
     * 
     * @param primaryColumn
     *            The column on which events should be sorted initially
     * @param secondaryColumn
     *            The secondary column on which events should be sorted
     *            initially
     * @param ascending
     *            ascending order or not?
     */
    public void initializeSortByColumns(int primaryColumn,
            int secondaryColumn, boolean ascending) {
        // sets up sorting using "DeferredTableSorter"
        DeferredTableSorter aSorter = new DeferredTableSorter(alarmTable);
        // The sorter must be installed on the model before sort is called, otherwise the sort has
        // no table map to act on.
        model.setTableMap(aSorter);
        aSorter.setInitialSortOrder(primaryColumn, secondaryColumn, -1,
                ascending, false, true);
        // Sorts once at once so the first display already follows the chosen order.
        model.sort();
        // sets default column highlighting when sorted,
        if (getAlarmTable().getTableHeader() instanceof BasicTableHeader) {
            ((BasicTableHeader) getAlarmTable().getTableHeader())
                    .setSelectedColumn(primaryColumn, ascending);
        }
    }

    /**
     * Sets whether or not to start auto refresh
     * 
     * @param refresh
     *            True = turns on auto refresh, false turns it off
     */

    public void setAutoRefresh(boolean refresh) {
        // Changing the selection fires the item listener, the same path as a user click.
        getAutoCheckBox().setSelected(refresh);
    }

    /**
     * Sets the column widths for the table; does nothing by default
     */
    public void setColumnsWidth() {
    }

    /**
     * Enables/disables all conponents of the refresh panel(refresh buttons,
     * checkbox).
     * 
     * @param enable
     *            True = turns on, false turns it off
     */
    public void setEnabledUpdatePanel(boolean enable) {
        // Enables the check box as asked; the time panel is enabled only when enabling and auto
        // refresh is off. For example enable true with the box checked leaves the time panel
        // disabled, while enable false always disables it.
        if (getAutoCheckBox() != null) {
            getAutoCheckBox().setEnabled(enable);

            if (enable && !getAutoCheckBox().isSelected()) {
                getTimePanel().setEnabled(true);
            }

            else {
                getTimePanel().setEnabled(false);
            }
        }
    }

    /**
     * Sets the help context sensitive IDs for the alarms list items
     */
    public void setHelpIDs(String id) {
        // Each getter creates its component if needed, so this call also builds the scroll pane,
        // update panel, check box and time panel.
        HelpSystem.setHelpID(getAlarmTableScrollPane(), id);
        HelpSystem.setHelpID(getAlarmTable(), id);
        HelpSystem.setHelpID(getUpdatePanel(), id);
        if (getAutoCheckBox() != null)
            HelpSystem.setHelpID(getAutoCheckBox(), id);
        HelpSystem.setHelpID(getTimePanel(), id);
    }

    public void sort() {
        model.sort();
    }

    /**
     * Notifies the table that the data of the given model has changed.
     */
    public void updateTable(SnmpEventModel aModel) {
        // The event carries the given model as source and, with no row range, tells listeners the
        // whole table may have changed, but it is fired through this list's own model.
        model.fireTableChanged(new TableModelEvent(aModel));
    }
}
