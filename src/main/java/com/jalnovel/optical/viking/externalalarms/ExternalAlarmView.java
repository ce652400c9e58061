/*
 * Shows the inputs in a single-selection JTable, with Edit and Refresh buttons beneath it. The
 * table's anonymous model reads straight from the alarms field. The panel only exposes the
 * buttons, and the controller adds their actions. setAlarms swaps the whole list and tells the
 * table to redraw, so rows always index the list last given.
 */
package com.jalnovel.optical.viking.externalalarms;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The external alarm inputs of the network element, one row a contact, and the buttons that edit
 * the selected input and retrieve them again.
 */
public class ExternalAlarmView extends JPanel implements ExternalAlarmsResource {

    private static final long serialVersionUID = 1L;

    /**
     * These are resource keys, not texts; getColumnName translates them. Their order must match
     * the cases of getValueAt.
     */
    private static final String[] COLUMNS = {"ExternalAlarms.column.AID", "ExternalAlarms.column.CONTACT",
            "ExternalAlarms.column.TYPE", "ExternalAlarms.column.SEVERITY", "ExternalAlarms.column.DESCRIPTION"};

    private List<ExternalAlarm> alarms = new ArrayList<ExternalAlarm>();

    private final AbstractTableModel tableModel = new AbstractTableModel() {
        private static final long serialVersionUID = 1L;

        public int getRowCount() {
            return alarms.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return resource.getStringSafely(COLUMNS[column]);
        }

        // Column 4, and any higher index, falls to the default case and gives the description.
        public Object getValueAt(int row, int column) {
            ExternalAlarm alarm = alarms.get(row);
            switch (column) {
                case 0: return alarm.getAid();
                case 1: return alarm.getContact();
                case 2: return alarm.getAlarmType();
                case 3: return alarm.getSeverity();
                default: return alarm.getAlarmText();
            }
        }
    };

    private final JTable table = new JTable(tableModel);

    private final JButton editButton = new JButton(resource.getStringSafely("ExternalAlarms.button.EDIT"));

    private final JButton refreshButton = new JButton(resource.getStringSafely("ExternalAlarms.button.REFRESH"));

    public ExternalAlarmView() {
        super(new BorderLayout());
        // Single selection means getSelectedAlarm always names at most one input for edit.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(editButton);
        buttons.add(refreshButton);
        add(buttons, BorderLayout.SOUTH);
    }

    public void setAlarms(List<ExternalAlarm> alarms) {
        // The list is held as given, not copied; the controller passes in a copy taken from
        // ExternalAlarmModel.getAlarms.
        this.alarms = alarms;
        tableModel.fireTableDataChanged();
    }

    /** @return the input of the selected row, or null */
    public ExternalAlarm getSelectedAlarm() {
        int row = table.getSelectedRow();
        // No row sorter is set, so the selected row number indexes the list directly. A value of
        // -1 means nothing is selected.
        return row < 0 ? null : alarms.get(row);
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getRefreshButton() {
        return refreshButton;
    }
}
