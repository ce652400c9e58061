package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;

import java.util.ArrayList;

/**
 * The rows of a reconfiguration tool table, readable and writable as whole rows.
 */
public interface ReconfigDataModelInterface extends EditableTableDataModel {

    /**
     * @return the cell values of the row, in column order
     */
    ArrayList<Object> getRowData(int rowIndex);

    /**
     * Sets the cells of the row, in column order.
     */
    void setRowData(String[] values, Integer rowIndex);
}
