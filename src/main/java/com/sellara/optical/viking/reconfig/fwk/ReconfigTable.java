package com.sellara.optical.viking.reconfig.fwk;

import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;

/**
 * A table of a reconfiguration step, shown in a scroll pane.
 */
public class ReconfigTable extends SMTable {

    /**
     * Adds no behaviour to SMTable; the three arguments go to its constructor as given.
     */
    public ReconfigTable(TableViewDefinition viewDef, TableDataModel dataModel, TableFilterPredicate initialFilter) {
        super(viewDef, dataModel, initialFilter);
    }
}
