package com.sellara.common.widgets.javafx.smfxtable;

import com.sellara.common.widgets.javafx.smfxtable.impl.SMFxTableImpl;

import java.util.List;

import javafx.beans.property.StringProperty;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.TableView;

/**
 * A tableview wrapper class that delegates to the table implementation.
 */
public class SMFxTable
{
    /**
     * Every public method forwards to this implementation, which owns the TableView.
     */
    private final SMFxTableImpl tableImpl;

    /**
     * Constructor.
     * 
     * @param viewDef
     *            The view for the table.
     * @param dataModel
     *            The data model for the table.
     * @param initialFilter
     *            An initial filter to apply (optional).
     */
    public SMFxTable(FxTableViewDefinition viewDef,
            ObservableList<ObservableList<StringProperty>> dataModel,
            FxTableFilterPredicate initialFilter)
    {
        // The view definition, row data and optional initial filter are all handed to the
        // implementation when the table is built.
        tableImpl = new SMFxTableImpl(viewDef, dataModel, initialFilter);
    }

    /**
     * Returns the definition held by the implementation, so column changes made through it reach
     * this table's listeners.
     */
    public FxTableViewDefinition getViewDefinition(){
    	return tableImpl.getViewDefinition();
    }
    
    /**
     * Set the list of column information to use for sorting.
     * 
     * @param sortInfo
     *            The column sort information.
     */
    public void setSortKeys(List<FxTableColumnSortInfo> sortInfo)
    {
        tableImpl.setSortKeys(sortInfo);
    }

    /**
     * Get the currently selected rows. Mapped to model-based row numbers.
     * 
     * @return The list of selected model-based rows.
     */
    public List<Integer> getSelectedModelRows()
    {
        return tableImpl.getSelectedModelRows();
    }

    /**
     * Set the currently selected rows.
     * 
     * @param rows
     *            The list of row numbers in the model to select.
     */
    public void setSelectedModelRows(List<Integer> rows)
    {
        tableImpl.setSelectedModelRows(rows);
    }

    /**
     * Clear the current row selection.
     */
    public void clearSelection()
    {
        tableImpl.clearSelection();
    }

    /**
     * Get the actual node to embed inside a UI.
     * 
     * @return The node to embed.
     */
    public Node getNode()
    {
        return tableImpl.getNode();
    }

    /**
     * Set a new filter on the table.
     * 
     * @param theFilter
     *            The new filter.
     */
    public void setFilter(FxTableFilterPredicate theFilter)
    {
        tableImpl.setFilter(theFilter);
    }

    /**
     * Allow clients to be notified of changes to the selected rows.
     * 
     * @param list
     *            The client to notify of row selection changes.
     */
    public void addTableRowListener(FxTableRowListener list)
    {
        tableImpl.addTableRowListener(list);
    }

    /**
     * Remove the specified row listener.
     * 
     * @param list
     *            The client to remove.
     */
    public void removeTableRowListener(FxTableRowListener list)
    {
        tableImpl.removeTableRowListener(list);
    }

    /**
     * Return the current number of visible rows.
     * 
     * @return The number of visible rows.
     */
    public int getVisibleRowCount()
    {
        return tableImpl.getVisibleRowCount();
    }

    /**
     * @return the table view
     */
    public TableView getTable()
    {
        return tableImpl.getTable();
    }
}
