package com.sellara.common.widgets.javafx.smfxtable;

/**
 * Interface used to obtain model data for fxtable.
 */
public interface FxTableDataModel
{
    /**
     * Get the number of rows in the model.
     * 
     * @return The row count.
     */
    int getRowCount();

    /**
     * Get the model value for a specific cell.
     * 
     * @param modelRow The model-based row index for the cell to get.
     * @param columnModelKey The model key for the column to get.
     * 
     * @return The cell value.
     */
    Object getValueAt(Integer modelRow, String columnModelKey);

    /**
     * Allow listeners to register for updates to the model.
     * 
     * @param list The new listener.
     */
    void addDataModelListener(
            FxTableDataModelListener list);
}
