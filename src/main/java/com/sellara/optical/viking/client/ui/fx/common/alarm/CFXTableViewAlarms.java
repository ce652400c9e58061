package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;

import javafx.collections.FXCollections;

/**
 * The alarm table of a network element container: one row per active alarm of the container and
 * its children.
 */
public class CFXTableViewAlarms extends CFXTableView {

    public CFXTableViewAlarms() {
        // This starts with no element, so only the columns are set up.
        this(null);
    }

    @SuppressWarnings("unchecked")
    public CFXTableViewAlarms(CAlarm element) {
        // The columns come first; setTableColumnValues then fills the rows.
        getColumns().addAll(new CFXTableColumn("Key"), new CFXTableColumn("Severity"),
                new CFXTableColumn("Description"));
        setTableColumnValues(element);
    }

    /**
     * Shows the alarms of the container of the element, and of the containers in it.
     */
    @Override
    public void setTableColumnValues(CElement element) {
        CNEContainer neContainer = CNEContainer.getNEContainer(element);
        // With no container, the rows are left as they were rather than cleared.
        if (neContainer != null) {
            setItems(FXCollections.observableArrayList(neContainer.getAlarms(true)));
        }
    }
}
