/*
 * Shows an alarm-style demo table in one window and a second window of buttons that change its
 * model, view columns, filter and selection. MyDataModel keeps rows as maps from column name to
 * value and tells every listener added through addDataModelListener about each add, remove, update
 * or replace by row index. The static tableModel and table fields are shared by main, the button
 * handlers and PerfThread, so main must assign table before any handler or PerfThread runs.
 * PerfThread changes the model from its own thread rather than the Swing event thread.
 */
package com.jalnovel.common.widgets.smtable.test;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

class SMTableTest {
    /**
     * Updates the one selected row 1000 times with a 10 ms pause between updates, which is about
     * ten seconds of repeated rowUpdated notifications per run.
     */
    static class PerfThread implements Runnable {
        private static final String AID = "AID";

        private static final String CLASS = "CLASS";

        @Override
        public void run() {
            // The selection is read once, so every update targets the model index that was
            // selected at the start, even if the selection changes later.
            final List<Integer> selectedRows = SMTableTest.table.getSelectedModelRows();
            // Zero or several selected rows make the thread end at once without changing anything.
            if (selectedRows.size() == 1) {
                System.out.println("updateRow Selected:" + selectedRows.get(0));
                for (int i = 0; i < 1000; i++) {
                    // Each update replaces the whole row with a map holding only CLASS and AID, so
                    // the row's other columns then read as null through getValueAt.
                    final Map<String, Object> theData = new HashMap<>();
                    theData.put(SMTableTest.PerfThread.CLASS, "UpdatedValue" + i);
                    theData.put(SMTableTest.PerfThread.AID, "UpdatedVal" + i);
                    SMTableTest.tableModel.updateRow(selectedRows.get(0).intValue(), theData);
                    try {
                        // If the thread is interrupted, the exception is printed and the loop
                        // carries on, so an interrupt does not end the run early.
                        Thread.sleep(10);
                    } catch (final InterruptedException e1) {
                        e1.printStackTrace(System.err);
                    }
                }
            }
        }

    }

    /**
     * The row index is the position in the list, and a column is looked up by using the column
     * name as the map key.
     */
    static class MyDataModel implements TableDataModel {
        private static final String LOCATION = "Location";

        private static final String SOMEVAL = "SOMEVAL";

        private static final String SHELF = "SHELF";

        private static final String BAY = "BAY";

        private static final String BAY_SHELF = "BAY_SHELF";

        private static final String DATE = "Date";

        private static final String DESC = "DESC";

        private static final String SERVICE_AFFECTING = "ServiceAffecting";

        private static final String SEVERITY = "SEVERITY";

        private static final String CLASS = "CLASS";

        private static final String AID = "AID";

        private static final String NE = "NE";

        private final List<Map<String, Object>> data;

        /**
         * Notified in the order the listeners were added, after each change has been made to data.
         */
        private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

        /**
         * Builds 100 rows from one sample row. Every fifth row (i = 0, 5, …, 95, so 20 rows)
         * becomes a minor mismatch. SOMEVAL runs from "Val10000" down to "Val9901", and BAY_SHELF
         * from "1-0" to "1-99".
         */
        public MyDataModel() {
            final Map<String, Object> sampleData = new HashMap<String, Object>();
            sampleData.put(SMTableTest.MyDataModel.NE, "SPOME022");
            sampleData.put(SMTableTest.MyDataModel.AID, "L2SS-1-5");
            sampleData.put(SMTableTest.MyDataModel.CLASS, "EQPT");
            sampleData.put(SMTableTest.MyDataModel.SEVERITY, "C");
            sampleData.put(SMTableTest.MyDataModel.SERVICE_AFFECTING, "SA");
            sampleData.put(SMTableTest.MyDataModel.DESC, "Circuit Pack Missing");
            this.data = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < 100; i++) {
                final Map<String, Object> theData = new HashMap<String, Object>();
                // Copying the sample into a fresh map gives each row its own map, so the puts
                // below never change sampleData or another row.
                theData.putAll(sampleData);
                if ((i % 5) == 0) {
                    theData.put(SMTableTest.MyDataModel.SEVERITY, "m");
                    theData.put(SMTableTest.MyDataModel.DESC, "Circuit Pack Mismatch");
                    theData.put(SMTableTest.MyDataModel.AID, "OC3-1-5%HLINK%OC3-1-1");
                }
                final Calendar value = Calendar.getInstance();
                // roll wraps the minute within the hour without carrying into the hour, so at
                // 12:50 the row with i = 15 gets 12:05, not 13:05.
                value.roll(Calendar.MINUTE, i);
                theData.put(SMTableTest.MyDataModel.DATE, value.getTime());
                theData.put(SMTableTest.MyDataModel.BAY_SHELF, "1-" + i);
                theData.put(SMTableTest.MyDataModel.BAY, Integer.valueOf(1));
                theData.put(SMTableTest.MyDataModel.SHELF, Integer.valueOf(i));
                theData.put(SMTableTest.MyDataModel.SOMEVAL, "Val" + (10000 - i));
                theData.put(SMTableTest.MyDataModel.LOCATION, Integer.valueOf(i));
                this.data.add(theData);
            }
        }

        /**
         * The row is appended, so listeners get the new last index, for example 100 after the
         * initial rows.
         */
        public void addRow(final Map<String, Object> newRow) {
            this.data.add(newRow);
            for (final TableDataModelListener aList : this.listeners) {
                aList.rowAdded(this.data.size() - 1);
            }
        }

        /**
         * The list is cleared and refilled in place, and listeners get one modelChanged event
         * instead of an event per row.
         */
        public void replaceAll(final List<Map<String, Object>> newData) {
            this.data.clear();
            this.data.addAll(newData);
            for (final TableDataModelListener aList : this.listeners) {
                aList.modelChanged();
            }
        }

        /**
         * indexOf compares maps by their entries, so the first row with equal contents is removed.
         * When no row matches, nothing changes and no event is sent.
         */
        public void removeRow(final Map<String, String> oldRow) {
            final int index = this.data.indexOf(oldRow);
            if (index != -1) {
                this.data.remove(index);
                for (final TableDataModelListener aList : this.listeners) {
                    aList.rowRemoved(index);
                }
            }
        }

        /**
         * Later rows shift down by one. An out-of-range index makes ArrayList.remove throw before
         * any listener is called.
         */
        public void removeRow(final int rowIndex) {
            this.data.remove(rowIndex);
            for (final TableDataModelListener aList : this.listeners) {
                aList.rowRemoved(rowIndex);
            }
        }

        /**
         * The row map is replaced, not merged, so any column missing from newData becomes null for
         * that row.
         */
        public void updateRow(final int rowIndex, final Map<String, Object> newData) {
            this.data.set(rowIndex, newData);
            for (final TableDataModelListener aList : this.listeners) {
                aList.rowUpdated(rowIndex);
            }
        }

        @Override
        public void addDataModelListener(final TableDataModelListener l) {
            this.listeners.add(l);
        }

        @Override
        public int getRowCount() {
            return this.data.size();
        }

        /**
         * rowIndex is unboxed for List.get, so a null index throws. A column name with no key in
         * the row yields null.
         */
        @Override
        public Object getValueAt(final Integer rowIndex, final String columnIndex) {
            final Map<String, Object> map = this.data.get(rowIndex);
            return map.get(columnIndex);
        }
    }

    /**
     * Created when the class is initialised, so main, every handler and PerfThread use the same
     * model instance.
     */
    protected static MyDataModel tableModel = new MyDataModel();

    protected static SMTable table;

    /**
     * Sets the system look and feel before any component is created, then builds the table from
     * one of two view sources and wires the control buttons.
     */
    public static void main(final String[] args) throws Exception {
        final String systemLAFName = UIManager.getSystemLookAndFeelClassName();
        UIManager.setLookAndFeel(systemLAFName);
        final JFrame frame = new JFrame("Sample Alarm Table");
        final File propFile = new File("test.props");
        TableViewDefinition viewDefinition;
        // If test.props exists in the working directory, the view comes from that file and a plain
        // SMTable is built. Otherwise a PropertiesTableView is built from a ResourceAdapter for
        // "test" and shown in a SiteManagerTable.
        if (propFile.exists()) {
            System.out.println(propFile.getAbsolutePath());
            viewDefinition = new PropFileTableViewDefinition(propFile, "AlarmsTable1");
            SMTableTest.table = new SMTable(viewDefinition, SMTableTest.tableModel, null);
        } else {
            final ResourceAdapter adapter = new ResourceAdapter("test", ClassLoader.getSystemClassLoader());
            viewDefinition = new PropertiesTableView(adapter, "AlarmsTable1.");
            SMTableTest.table = new SiteManagerTable(viewDefinition, SMTableTest.tableModel, null);
        }
        frame.getContentPane().add(SMTableTest.table.getComponent());
        frame.setSize(800, 600);
        frame.setVisible(true);
        final JFrame testFrame = new JFrame("Table Test");
        testFrame.setSize(400, 300);
        final JPanel testPanel = new JPanel(new FlowLayout());
        final JButton addRowButton = new JButton("Add row");
        // The added row holds only CLASS and AID, so its other columns read as null.
        addRowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final Map<String, Object> theData = new HashMap<String, Object>();
                theData.put(MyDataModel.CLASS, "AddVal");
                theData.put(MyDataModel.AID, "ValAdd");
                SMTableTest.tableModel.addRow(theData);
            }
        });
        testPanel.add(addRowButton);
        final JButton removeRowButton = new JButton("Delete row");
        removeRowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Acts only when exactly one row is selected, and it uses the model index returned
                // by the table.
                final List<Integer> selectedRows = SMTableTest.table.getSelectedModelRows();
                if (selectedRows.size() == 1) {
                    System.out.println("removeRow Selected:" + selectedRows.get(0));
                    SMTableTest.tableModel.removeRow(selectedRows.get(0).intValue());
                }
            }
        });
        testPanel.add(removeRowButton);
        final JButton updateRowButton = new JButton("Update row");
        updateRowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final List<Integer> selectedRows = SMTableTest.table.getSelectedModelRows();
                if (selectedRows.size() == 1) {
                    System.out.println("updateRow Selected:" + selectedRows.get(0));
                    final Map<String, Object> theData = new HashMap<String, Object>();
                    theData.put(MyDataModel.CLASS, "UpdatedValue");
                    theData.put(MyDataModel.AID, "UpdatedVal");
                    SMTableTest.tableModel.updateRow(selectedRows.get(0).intValue(), theData);
                }
            }
        });
        testPanel.add(updateRowButton);
        final JButton updateRowRepButton = new JButton("Update row repeatedly");
        updateRowRepButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Each click starts a new thread, so repeated clicks run several updaters on the
                // same row at once.
                new Thread(new PerfThread()).start();
            }
        });
        testPanel.add(updateRowRepButton);
        final JButton replaceAllButton = new JButton("Replace All");
        replaceAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Replaces every row with a single row holding only CLASS and AID.
                final List<Map<String, Object>> newData = new ArrayList<Map<String, Object>>();
                final Map<String, Object> theData = new HashMap<String, Object>();
                theData.put(MyDataModel.CLASS, "AddVal");
                theData.put(MyDataModel.AID, "ValAdd");
                newData.add(theData);
                SMTableTest.tableModel.replaceAll(newData);
            }
        });
        testPanel.add(replaceAllButton);
        final JButton addColumnButton = new JButton("Add column");
        addColumnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                final TableViewColumn newCol = new TableViewColumn("NewColumnName", null, 20, "UNKNOWN", null, null, "99");
                // Each click inserts another column at position 0 of the table's view definition.
                SMTableTest.table.getViewDefinition().insertColumn(0, newCol);
            }
        });
        testPanel.add(addColumnButton);
        final JButton deleteColumnButton = new JButton("Delete column");
        deleteColumnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Each click removes whichever column is at position 0 at that moment.
                SMTableTest.table.getViewDefinition().removeColumn(0);
            }
        });
        testPanel.add(deleteColumnButton);
        final JButton filterModelButton = new JButton("Filter");
        filterModelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Builds a two-link chain: SEVERITY equals "C" OR BAY_SHELF equals "0", with NONE
                // ending the chain after unitPred.
                final TableFilterPredicate unitPred =
                        new TableFilterPredicate(MyDataModel.BAY_SHELF, TableFilterPredicate.Operator.EQUALS, "0",
                                TableFilterPredicate.Conjunction.NONE, null);
                final TableFilterPredicate pred =
                        new TableFilterPredicate(MyDataModel.SEVERITY, TableFilterPredicate.Operator.EQUALS, "C",
                                TableFilterPredicate.Conjunction.OR, unitPred);
                SMTableTest.table.setFilter(pred);
            }
        });
        testPanel.add(filterModelButton);
        final JButton unfilterModelButton = new JButton("Clear Filter");
        unfilterModelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Passing null removes the filter set by the Filter button.
                SMTableTest.table.setFilter(null);
            }
        });
        testPanel.add(unfilterModelButton);
        final JButton setSelectionButton = new JButton("Set Selection");
        setSelectionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Requests model rows 1 and 5 as the selection.
                final List<Integer> rows = new ArrayList<Integer>();
                rows.add(Integer.valueOf(1));
                rows.add(Integer.valueOf(5));
                SMTableTest.table.setSelectedModelRows(rows);
            }
        });
        testPanel.add(setSelectionButton);
        testFrame.setContentPane(testPanel);
        // Prints each selection change with the number of rows selected against the table's
        // visible row count, and prints the visible row count when it is reported.
        SMTableTest.table.addTableRowListener(new TableRowListener() {
            @Override
            public void rowsSelected(final List<Integer> modelRowIndexes) {
                System.out.print("TableTest rowsSelected:" + modelRowIndexes);
                System.out.println(";Selected/Total:" + modelRowIndexes.size() + "/" + SMTableTest.table.getVisibleRowCount());
            }

            @Override
            public void rowsVisible(final int rowCount) {
                System.out.println("TableTest rowsVisible:" + rowCount);
            }
        });
        testFrame.setVisible(true);
    }
}
