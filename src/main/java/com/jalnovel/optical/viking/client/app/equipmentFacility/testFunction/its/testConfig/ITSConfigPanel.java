/*
 * Builds the test configuration screen as a fixed array of widgets addressed by number. These are
 * laid out in four titled sections above a results table and a row of buttons. The constructor
 * creates the widgets before layoutPanel places them, so each number's widget exists when it is
 * added. A controller drives the widgets through getObject and getLabel. It fills the results
 * table by passing MonData rows to ResultsTableModel.createList. The second port name (53) and
 * labels 48 to 52 start hidden.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSViewI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The test configuration screen of the integrated test set of a facility. The controller reaches
 * its widgets by number: the test modes (5 race track, 6 test set, 7 manual, 60 network), the
 * generator and monitor buttons (1 generator A, 2 generator B, 3 monitor A, 4 monitor B), their
 * pattern, error type, error rate and BER threshold lists (8 to 13, 18 to 23), the error
 * injection buttons and states (16, 17, 14, 15), the duration (24 continuous, 47 timed, 25 the
 * time, 26 the elapsed time), the start button (27), the other buttons (28 clear results, 29
 * disable generators and monitors, 30 help, 31 close), the names of the ports under test (33, 53)
 * and the labels of the test path (34 to 59).
 */
public class ITSConfigPanel extends JPanel implements ITSViewI {

    private static final long serialVersionUID = 1L;

    /**
     * Column order must match the switch in ResultsTableModel.getValueAt; the sixth column,
     * Pattern Sync, is served by its default branch.
     */
    private static final String[] COLUMNS = { "Monitor", "Payload Errors", "BER", "BER Threshold", "Status",
            "Pattern Sync" };

    /**
     * Indexed by widget number 0 to 60; numbers 0 and 32 are never assigned, so getObject returns
     * null for them.
     */
    private final JComponent[] objects = new JComponent[61];
    private final JRefreshPanel refreshPanel = new JRefreshPanel();
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

    /** The rows of the results table, one per active monitor. */
    public final ResultsTableModel tableModel = new ResultsTableModel();

    /**
     * The table wraps tableModel, so createList changes what this table shows.
     */
    private final BasicTablePanel table = new BasicTablePanel(new JTable(tableModel));

    public ITSConfigPanel() {
        super(new BorderLayout());
        ButtonGroup modes = new ButtonGroup();
        // The four mode radios share one group, so at most one is selected; none is selected at
        // start. The nested conditional maps 6, 5, 7 and 60 to their captions.
        for (int i : new int[] { 6, 5, 7, 60 }) {
            objects[i] = new JRadioButton(i == 6 ? "Test Set" : i == 5 ? "Race Track" : i == 7 ? "Manual" : "Network");
            modes.add((JRadioButton) objects[i]);
        }
        // Entry 0 is a placeholder so widget numbers 1 to 4 index their captions directly.
        String[] gens = { "", "Generator A", "Generator B", "Monitor A", "Monitor B" };
        for (int i = 1; i <= 4; i++) {
            objects[i] = new JToggleButton(gens[i]);
        }
        for (int i : new int[] { 8, 9, 10, 11, 12, 13, 18, 19, 20, 21, 22, 23 }) {
            objects[i] = new JComboBox<Object>();
        }
        objects[16] = new JToggleButton("Inject Error");
        objects[17] = new JToggleButton("Inject Error");
        // Text fields for the two error injection states, the test time and the elapsed time.
        for (int i : new int[] { 14, 15, 25, 26 }) {
            objects[i] = new JTextField(8);
        }
        // The continuous and timed radios form a group of their own, separate from the mode group.
        ButtonGroup duration = new ButtonGroup();
        objects[24] = new JRadioButton("Continuous");
        objects[47] = new JRadioButton("Duration (min)");
        duration.add((JRadioButton) objects[24]);
        duration.add((JRadioButton) objects[47]);
        objects[27] = new JToggleButton("Start Test");
        String[] buttons = { "Clear Results", "Disable Gen/Mon", "Help", "Close" };
        // buttons[i - 28] maps widgets 28 to 31 to their captions, e.g. 30 gets "Help".
        for (int i = 28; i <= 31; i++) {
            objects[i] = new JButton(buttons[i - 28]);
        }
        for (int i : new int[] { 33, 53 }) {
            JTextArea name = new JTextArea(2, 14);
            name.setEditable(false);
            objects[i] = name;
        }
        objects[53].setVisible(false);
        // labels[i - 34] gives the caption of label i, e.g. 41 gets "Generator A" and 46 "Elapsed
        // Time". The null check leaves 47 and 53 as the radio button and text area they already
        // hold.
        String[] labels = { "", "-->", "<--", "-->", "<--", "-->", "<--", "Generator A", "Generator B", "Monitor A",
                "Monitor B", "", "Elapsed Time", "", "Facility Loopback", "Facility Loopback", "Terminal Loopback",
                "Line", "Line", "", "Generator", "-->", "Monitor", "<--", "Gen", "Mon" };
        for (int i = 34; i <= 59; i++) {
            if (objects[i] == null) {
                objects[i] = new JLabel(labels[i - 34]);
            }
        }
        for (int i : new int[] { 48, 49, 50, 51, 52 }) {
            objects[i].setVisible(false);
        }
        layoutPanel();
    }

    private void layoutPanel() {
        JPanel modes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        modes.setBorder(BorderFactory.createTitledBorder("Test Mode"));
        for (int i : new int[] { 6, 5, 7, 60 }) {
            modes.add(objects[i]);
        }

        JPanel path = new JPanel(new FlowLayout(FlowLayout.LEFT));
        path.setBorder(BorderFactory.createTitledBorder("Test Path"));
        // Path widgets run left to right in this order: the hidden second port name and line
        // labels first, then port name 33, the arrows, the loopback labels and the generator and
        // monitor labels.
        for (int i : new int[] { 53, 51, 52, 33, 34, 35, 36, 37, 38, 39, 40, 48, 49, 50, 54, 55, 58, 56, 57, 59 }) {
            path.add(objects[i]);
        }

        JPanel signals = new JPanel(new GridBagLayout());
        signals.setBorder(BorderFactory.createTitledBorder("Generators and Monitors"));
        // Each inner array is one grid row and each position a column, e.g. row 0 column 2 is
        // widget 8. Generator rows hold toggle, label, three lists, inject button and state field;
        // monitor rows end after the three lists.
        int[][] rows = { { 1, 41, 8, 10, 12, 16, 14 }, { 2, 42, 9, 11, 13, 17, 15 }, { 3, 43, 18, 20, 22 },
                { 4, 44, 19, 21, 23 } };
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length; column++) {
                signals.add(objects[rows[row][column]], cell(column, row));
            }
        }

        JPanel timing = new JPanel(new FlowLayout(FlowLayout.LEFT));
        timing.setBorder(BorderFactory.createTitledBorder("Duration"));
        // Label 46, "Elapsed Time", sits between the time field 25 and the elapsed field 26.
        for (int i : new int[] { 24, 47, 25, 46, 26, 27 }) {
            timing.add(objects[i]);
        }

        JPanel top = new JPanel(new GridBagLayout());
        JPanel[] sections = { modes, path, signals, timing };
        // Sections are stacked one per grid row and stretched to the panel's width.
        for (int i = 0; i < sections.length; i++) {
            GridBagConstraints constraints = cell(0, i);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            top.add(sections[i], constraints);
        }

        JPanel results = new JPanel(new BorderLayout());
        results.setBorder(BorderFactory.createTitledBorder("Results"));
        results.add(table, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The refresh panel comes first in the right-aligned button row, left of the four buttons.
        buttons.add(refreshPanel);
        for (int i = 28; i <= 31; i++) {
            buttons.add(objects[i]);
        }

        add(top, BorderLayout.NORTH);
        add(results, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Returns a new constraints object on each call, so a caller can change fill or weight without
     * affecting other cells.
     */
    private static GridBagConstraints cell(int x, int y) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 4, 2, 4);
        return constraints;
    }

    /**
     * @return the widget of the number
     */
    public JComponent getObject(int number) {
        return objects[number];
    }

    /**
     * @return the label of the number
     */
    public JLabel getLabel(int number) {
        // Only numbers holding a JLabel work: 34 to 46, 48 to 52 and 54 to 59. Any other widget
        // throws ClassCastException, and a null slot returns null.
        return (JLabel) objects[number];
    }

    public BasicTablePanel getTable() {
        return table;
    }

    public TableCellRenderer getRendere() {
        return renderer;
    }

    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }

    /**
     * The results table: a row per monitor.
     */
    public static class ResultsTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        /**
         * Starts empty, so the table shows no rows before the first createList.
         */
        private List<MonData> rows = new ArrayList<MonData>();

        public void createList(List<MonData> monitors) {
            // Copies the given list, so later changes to the caller's list do not reach the table
            // until the next createList. A null list throws NullPointerException.
            rows = new ArrayList<MonData>(monitors);
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            MonData data = rows.get(row);
            switch (column) {
            case 0:
                return data.getMonitor();
            case 1:
                return data.getPayloadErrors();
            case 2:
                return data.getBer();
            case 3:
                return data.getThreshold();
            case 4:
                return data.getStatus();
            default:
                return data.getPatternSync();
            }
        }
    }
}
