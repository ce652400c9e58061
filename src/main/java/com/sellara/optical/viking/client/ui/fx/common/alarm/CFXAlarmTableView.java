package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;

import javafx.collections.FXCollections;

/**
 * The alarm table of a network element container: one row per active alarm of the container and
 * its children; a subclass sets the columns.
 */
public class CFXAlarmTableView extends CFXTableView<CElement> {

    @Override
    public void setTableColumnValues(CElement element) {
        // When the element has no container, the rows are left as they were rather than cleared.
        CNEContainer neContainer = CNEContainer.getNEContainer(element);
        if (neContainer != null) {
            setItems(FXCollections.<CElement> observableArrayList(neContainer.getAlarms(true)));
        }
    }
}
