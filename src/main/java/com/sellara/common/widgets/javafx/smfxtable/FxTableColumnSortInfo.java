package com.sellara.common.widgets.javafx.smfxtable;

import javafx.scene.control.TableColumn.SortType;

/**
 * Defines the sort order for a View-based table column.
 */
public class FxTableColumnSortInfo
{
    /**
     * Column number is a 0-based index into the view's columns, not a model key; the instance is
     * immutable once built.
     */
    private final int columnNumber;
    private final SortType sortOrder;
    /**
     * Constructor.
     * 
     * @param columnNumber The 0-based column number in the view.
     * @param sortOrder The sort order for the column.
     */
    public FxTableColumnSortInfo(int columnNumber, SortType sortOrder)
    {
        this.columnNumber = columnNumber;
        this.sortOrder = sortOrder;
    }
    
    /**
     * Get the 0-based column number in the view.
     * 
     * @return The column number in the view.
     */
    public int getColumnNumber()
    {
        return columnNumber;
    }
    
    /**
     * Get the sort order for the column.
     * 
     * @return The sort order.
     */
    public SortType getSortOrder()
    {
        return sortOrder;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Rendered as column and sort type joined by a slash, e.g. column 2 ascending gives
        // "2/ASCENDING".
        return getColumnNumber() + "/" + getSortOrder();
    }
}
