package com.jalnovel.common.client.app.multinodesblsr.table;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A BasicTable extension used when multiple tables may be JOINed in order to provide a copyTable
 * style operation.
 * <p />
 *
 */
public class JoinableTable extends BasicTable
{

    /** The handler to use when performing a copy. */
    private JoinTableHandler handler = null;

    /**
     * Creates an empty table.
     */
    public JoinableTable()
    {
        //Left blank intentionally.
    }

    /**
     * Creates a table using the specified model
     *
     * @param model The model
     */
    public JoinableTable(BasicTableModel model)
    {
        // The single-argument constructors use the BasicTable constructor that matches the
        // argument type.
        super(model);
    }

    /**
     * Creates a table using the specified model and ListSelectionModel
     *
     * @param model       The model
     * @param selectModel The row selection model
     */
    public JoinableTable(BasicTableModel model, ListSelectionModel selectModel)
    {
        super(model, selectModel);
    }


    /**
     * Creates a table using the specified model
     *
     * @param model The model
     */
    public JoinableTable(TableModel model)
    {
        super(model);
    }

    /**
     * Sets the handler to use when performing a copy.
     *
     * @param theHandler The handler for copy tasks.
     */
    public void setJoinTableHandler(JoinTableHandler theHandler)
    {
        // A null handler brings back the default BasicTable copy behaviour.
        handler = theHandler;
    }

    /**
     * Gets theJoinTableHandler registered for this table.
     *
     * @return The handler or <code>null</code>.
     */
    public JoinTableHandler getHandler() {
        return handler;
    }

    /**
     * Generate a string containing selected row info for the table (cell selection not allowed).
     * Generated string will be set to contents of clipboard.
     * 
     * Let the JoinTableHandler implementation define the copy and copyTable.
     */
    public void copy()
    {
    	//If the registered handler is NULL, use the default copy.
    	if (handler == null) {
    		// Without a handler the copy covers only this table.
    		super.copy();
    	} else {
    		// The handler gets this table as the one in focus; it decides which selection to use.
    		handler.copy(this);
    	}
    }

    /**
     * Generate a string containing all the column headers for the table, as well as rows (all)
     * Generated string will be set to contents of clipboard.
     *
     * Let the JoinTableHandler implementation override the copy and copyTable methods.
     */
    public void copyTable()
    {
    	//If the registered handler is NULL, use the default copy.
    	if (handler == null) {
    		super.copyTable();
    	} else {
    		// With a handler, copyTable may include other joined tables and their headers.
    		handler.copyTable(this);
    	}
    }
}
