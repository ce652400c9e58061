/*
 * Builds an alarm view from a shelf tool bar and an alarm table inside a table pane, with the tool
 * bar on top and the table pane in the center. The constructor only builds the controls. The table
 * stays empty until setContext loads a container's alarms and applies the pane's filter and status
 * to them.
 */
package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTablePane;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXUtilTable;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

import java.util.Arrays;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.BorderPane;

/**
 * The alarm view of a network element container: a shelf tool bar with refresh controls over the
 * filtered alarm table.
 */
public class CFXAlarmManager extends BorderPane {

    /**
     * The shelf tool bar with a refresh button and an automatic refresh check box.
     */
    public static class AlarmToolBar extends CFXToolBar {

        private final CheckBox refreshCB = new CheckBox("Auto Refresh");
        private final Button refreshBT = new Button("Refresh");

        public AlarmToolBar(CNEContainer neContainer) {
            super(neContainer, CFXToolBar.SelectorType.SHELF);
            // Inserting at index 0 puts the check box and button ahead of whatever the base tool
            // bar already shows on its right. No handlers are set here, so callers wire the
            // controls through the getters.
            getRightHB().getChildren().addAll(0, Arrays.asList(refreshCB, refreshBT));
        }

        public CheckBox getRefreshCB() {
            return refreshCB;
        }

        public Button getRefreshBT() {
            return refreshBT;
        }
    }

    protected CNEContainer neContainer;
    protected AlarmToolBar toolBar;
    protected CFXAlarmTableView tableView;
    protected CFXTablePane tablePane;

    public CFXAlarmManager(CNEContainer neContainer) {
        this.neContainer = neContainer;
        this.toolBar = new AlarmToolBar(neContainer);
        this.setTop(toolBar);
        // The table is made through the overridable createTableView after the tool bar exists. A
        // subclass override therefore runs before that subclass's own fields are initialized.
        this.tableView = createTableView();
        this.tablePane = new CFXTablePane(tableView);
        this.setCenter(tablePane);
    }

    /**
     * Override point for a table with other columns or rows.
     */
    public CFXAlarmTableView createTableView() {
        return new CFXAlarmTableView();
    }

    /**
     * Shows the alarms of the given container.
     */
    public void setContext(CNEContainer neContainer) {
        this.neContainer = neContainer;
        // When the element has no container, the table keeps its previous rows.
        tableView.setTableColumnValues(neContainer);
        // The filter is applied again because the items list was just replaced.
        CFXUtilTable.setTableViewFilter(tableView, tableView.getItems(), tablePane.getTableFilter(), tablePane,
                tablePane.getTableStatus());
    }
}
