package com.sellara.common.widgets.javafx.smfxtable;

import java.util.List;

/**
 * Define interface to know what rows are current selected in the tableview.
 */
public interface FxTableRowListener
{
    /**
     * Notify the specified listener(s) of current status of selected rows in
     * the table.
     * 
     * @param modelRows
     *            The list of model-based row numbers currently selected.
     */
    void rowsSelected(List<Integer> modelRows);

    /**
     * Reports how many rows are currently visible, which can be fewer than the model's row count
     * when a filter is applied.
     */
    void rowsVisible(int count);
}
