package com.sellara.common.widgets.javafx.smfxtable;

/**
 * A data model for SMFxTable that allows clients to support table editing for 
 * specific rows and columns.
 */
public interface EditableFxTableDataModel extends FxTableDataModel
{
    /**
     * Indicate whether a specific cell in the table is editable.
     * 
     * @param modelRow The model-based row number of the cell to check.
     * @param columnModelKey The model key for the column to check.
     * 
     * @return True if the cell is editable, false otherwise.
     */
    boolean isCellEditable(Integer modelRow, String columnModelKey);
    
    /**
     * Set the model value for a specific cell.
     * 
     * @param value The new value.
     * @param modelRow The model-based row index for the cell to set.
     * @param columnModelKey The model key for the column to set.
     */
    void setValueAt(Object value, Integer modelRow, String columnModelKey);
}
