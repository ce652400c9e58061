package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTablePane;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXUtilTable;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

import javafx.scene.layout.BorderPane;

/**
 * The alarm view of a network element container: a tool bar on top and the filterable alarm
 * table in the center. Subclasses pick the tool bar and the table.
 */
public class CFXManagerAlarm extends BorderPane {

    protected CNEContainer neContainer;
    protected CFXToolBar toolBar;
    protected CFXTableViewAlarms tableView;
    protected CFXTablePane tablePane;

    /**
     * The container is passed to createToolBar because the field is only set later, in setAlarms.
     */
    public CFXManagerAlarm(CNEContainer neContainer) {
        this.toolBar = createToolBar(neContainer);
        this.setTop(toolBar);
        this.tableView = createTableView();
        this.tablePane = new CFXTablePane(tableView);
        this.setCenter(tablePane);
        // This runs last, once the table and its pane exist to load and filter.
        setAlarms(neContainer);
    }

    /**
     * Shows the alarms of the container.
     */
    public void setAlarms(CNEContainer neContainer) {
        this.neContainer = neContainer;
        tableView.setTableColumnValues(neContainer);
        // The filter is set after the rows are replaced, so it covers the new items.
        CFXUtilTable.setTableViewFilter(tableView, tableView.getItems(), tablePane.getTableFilter(), tablePane,
                tablePane.getTableStatus());
    }

    public CFXToolBar createToolBar(CNEContainer neContainer) {
        return new CFXToolBar(neContainer, CFXToolBar.SelectorType.SHELF);
    }

    public CFXTableViewAlarms createTableView() {
        return new CFXTableViewAlarms();
    }
}
