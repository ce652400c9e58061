package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.TableViewDefinition;

/**
 * The columns of a reconfiguration tool table, known by their model keys.
 */
public interface ReconfigViewDefInterface extends TableViewDefinition {

    /**
     * @return the model keys of the columns, left to right
     */
    String[] getColumnKeys();

    /**
     * @return the index of the column with the model key, null when there is none
     */
    Integer getColumnIndex(String modelKey);
}
