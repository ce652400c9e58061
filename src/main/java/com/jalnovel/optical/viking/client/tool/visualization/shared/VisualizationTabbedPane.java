package com.jalnovel.optical.viking.client.tool.visualization.shared;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The tabs of a visualization panel, most of them a table, known by their titles.
 */
public class VisualizationTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    /**
     * Titles act as keys. With a repeated title the map keeps the later table, while indexOfTab
     * returns the first tab with that title.
     */
    private final Map<String, BasicTable> tables = new HashMap<String, BasicTable>();

    /**
     * Adds a tab with a table of the model.
     *
     * @return the index of the tab
     */
    public int addTablePanel(String title, BasicTableModel model) {
        BasicTable table = new BasicTable(model);
        tables.put(title, table);
        // Inside a scroll pane the table shows its header and its rows scroll.
        addTab(title, new JScrollPane(table));
        return indexOfTab(title);
    }

    /**
     * @return the table of the tab with the title, or null
     */
    public BasicTable getTable(String title) {
        return tables.get(title);
    }

    /**
     * Shows the model in the table of the tab with the title, if there is one.
     */
    public void setTabModel(String title, BasicTableModel model) {
        BasicTable table = tables.get(title);
        if (table != null) {
            table.setModel(model);
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        // Clearing the map keeps it in step with the tabs, so getTable finds no table once its tab
        // is gone.
        tables.clear();
    }
}
