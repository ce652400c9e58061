package com.sellara.common.widgets.javafx.smfxtable;

/**
 * Callback for columns collection changes that affect the view of the SMFxTable
 */
public interface FxTableViewDefinitionListener
{
    /**
     * Called after the column list has already changed, so the new column set can be read straight
     * from the definition.
     */
    void columnsChanged();
}
