package com.jalnovel.optical.viking.client.app.multinodesblsr.table;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * JoinableTable is a class of Table that can join their actions to other tables.
 * Examples of these actions are copy operations that need to act on the same
 * row/column of one another.
 */
public class JoinableTable extends BasicTable
{
    /**
     * @see com.jalnovel.common.widgets.table.BasicTable#BasicTable()
     */
    public JoinableTable()
    {
    }
    
    /**
     * @see com.jalnovel.common.widgets.table.BasicTable(BasicTableModel)
     */
    public JoinableTable(BasicTableModel model)
    {
        super(model);
    }
    
    /**
     * @see com.jalnovel.common.widgets.table.BasicTable(BasicTableModel, ListSelectionModel)
     */
    public JoinableTable(BasicTableModel model, ListSelectionModel selection)
    {
        super(model, selection);
    }
    
    /**
     * @see com.jalnovel.common.widgets.table.BasicTable(TableModel)
     */
    public JoinableTable(TableModel model)
    {
        super(model);
    }
    
    private JoinTableHandler handler = null;
    
    public void setJoinTableHandler(JoinTableHandler theHandler)
    {
        this.handler = theHandler;
    }
    
    public JoinTableHandler getHandler()
    {
        return this.handler;
    }
    
    /**
     * With no handler the table copies on its own; with one, the handler decides what the whole
     * join copies.
     */
    public void copy()
    {
        if (handler == null)
        {
            super.copy();
            return;
        }
        
        handler.copy(this);
    }
    
    /**
     * Same delegation as copy, for the whole-table copy.
     */
    public void copyTable()
    {
        if (handler == null)
        {
            super.copyTable();
            return;
        }
        
        handler.copyTable(this);
    }
}
