/*
 * Converts JavaFX alarm profile tables into Swing JTables and hands them, with the frame, to the
 * shared OutputData. Each table is paired by index with its row list, and each converted table
 * holds the visible leaf columns' header texts and, for every row, the value each column gives for
 * it.
 */
package com.sellara.optical.viking.alarms.alarmprofile;

import com.jalnovel.common.save.OutputData;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Saves the tables of the alarm profile application to a file the user chooses, as the Swing
 * applications save theirs: each table with its visible columns and the rows of its data.
 */
public class AlarmsOutputData {

    /**
     * data needs at least as many lists as tables; the i-th list supplies the rows of the i-th
     * table.
     */
    public AlarmsOutputData(List<TableView<?>> tables, List<ObservableList<?>> data, JFrame frame) {
        ArrayList<JTable> swingTables = new ArrayList<JTable>();
        for (int i = 0; i < tables.size(); i++) {
            swingTables.add(toSwingTable(tables.get(i), data.get(i)));
        }
        new OutputData(swingTables, frame);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static JTable toSwingTable(TableView<?> table, ObservableList<?> rows) {
        // Nested headers are flattened to visible leaf columns and hidden ones dropped; three
        // visible columns and two rows give a 2 by 3 model filled by each column's getCellData.
        List<TableColumn> columns = new ArrayList<TableColumn>();
        for (TableColumn column : table.getVisibleLeafColumns()) {
            columns.add(column);
        }
        DefaultTableModel model = new DefaultTableModel(0, columns.size());
        Object[] names = new Object[columns.size()];
        for (int c = 0; c < names.length; c++) {
            names[c] = columns.get(c).getText();
        }
        model.setColumnIdentifiers(names);
        for (Object row : rows) {
            Object[] cells = new Object[names.length];
            for (int c = 0; c < cells.length; c++) {
                cells[c] = columns.get(c).getCellData(row);
            }
            model.addRow(cells);
        }
        return new JTable(model);
    }
}
