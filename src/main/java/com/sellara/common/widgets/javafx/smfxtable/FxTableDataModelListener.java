package com.sellara.common.widgets.javafx.smfxtable;

/**
 * Row arguments are model-based indexes. After rowRemoved, every higher row has already shifted
 * down by one, so listeners must not reuse indexes they held from before the event.
 */
public interface FxTableDataModelListener
{
    /**
     * Called when the table model changes in a significant way.
     */
    void modelChanged();
    
    /**
     * Called after a new row has been added to the table model.
     * 
     * @param newRow The model-based row number for the new row.
     */
    void rowAdded(Integer newRow);
    
    /**
     * Called after a row has been removed from the table model. 
     * After this event the model is still consistent in that all rows
     * with an index greater than removedRow have been renumbered to be one 
     * lower.
     * 
     * @param removedRow The model-based row number for the removed row.
     */
    void rowRemoved(Integer removedRow);
    
    /**
     * Called after an existing row has been updated in the table model.
     * 
     * @param updatedRow The model-based row number for the updated row.
     */
    void rowUpdated(Integer updatedRow);
}
