package com.jalnovel.optical.viking.client.app.multinodesblsr.table;

import java.awt.HeadlessException;
import java.awt.datatransfer.StringSelection;
import java.util.Vector;

import javax.swing.JTable;

/**
 * This object gets set on a set of JoinableTables when those JoinableTables must be
 * "joined" in someway.  The JoinTableHandlerAdapter is a Handler which performs logic for
 * copying data from multiple tables, by joining them together.
 */
public class JoinTableHandlerAdapter implements JoinTableHandler
{
    private Vector<JoinableTable> tables = null;

    public JoinTableHandlerAdapter()
    {
    }

    public void setTables(Vector<JoinableTable> theTables)
    {
        this.tables = theTables;
    }

    public void copy(JoinableTable tableInFocus)
    {
        /*
         * Depending on what's selected (row, cell, columns) we will copy only
         * the values for the row/cell about to be copied.
         *
         * If the entire row selected, copy all cells for that row.
         * If only one cell is selected, copy only that cell.
         */
        if ((tables == null) || tables.size() == 0)
        {
            return;
        }

        if ((tableInFocus.getRowSelectionAllowed() == false) && (tableInFocus.getColumnSelectionAllowed() == false))
        {
            //row and column selections are not allowed, so copy is not allowed.
            return;
        }

        //find out how many rows are joined together
        int maxRows = getMaxNumRows();

        // Stops when every joined table is empty, even if the focused table's selection arrays are
        // non-empty.
        if (maxRows == 0)
        {
            return;
        }

        int[] selectedRows = null;
        int[] selectedCols = null;

        if (tableInFocus.getRowSelectionAllowed() == true)
        {
            //Something is selected
            selectedRows = tableInFocus.getSelectedRows();
        }
        else //column selection only
        {
            //Select all rows
            int rows = tableInFocus.getRowCount();
            selectedRows = new int[rows];

            for (int idx = 0; idx < rows; idx++)
            {
                selectedRows[idx] = idx;
            }
        }

        //determine if all columns are selected
        boolean allColumns = false;

        if (tableInFocus.getColumnSelectionAllowed() == true)
        {
            selectedCols = tableInFocus.getSelectedColumns();
        }
        else
        {
            allColumns = true;
        }

        // No selected rows, or column selection enabled with no column chosen, leaves the
        // clipboard unchanged.
        if ((selectedRows == null) || (selectedRows.length == 0)
            || ((allColumns == false) && ((selectedCols == null) || (selectedCols.length == 0))))
        {
            return;
        }

        // In cell selection mode only a single cell may be copied; any multi-row or multi-column
        // selection copies nothing.
        if (tableInFocus.getCellSelectionEnabled())
        {
            //more than one row selected OR more than one column selected, not allowed in cell selection mode.
            if (selectedRows.length > 1)
            {
                return;
            }

            if (allColumns || (selectedCols.length > 1))
            {
                return;
            }
        }

        String newLine = System.getProperty("line.separator");
        StringBuffer buffer = new StringBuffer(1000);

        // The text always starts with a line separator, and each cell, even the last in a row, is
        // followed by a tab.
        buffer.append(newLine);

        // Get the row to be created
        for (int row = 0; row < selectedRows.length; row++)
        {
            int selectedRow = selectedRows[row];

            if (allColumns)
            {
                // Whole-row copy takes the same row index from every joined table, in join order,
                // so the tables must list rows in matching order.
                for (JTable table : tables)
                {
                    buffer.append(getRowString(table, selectedRow));
                }
            }
            else
            {
                // Column copy reads only the focused table, by view indices; null cells become
                // empty fields.
                for (int column = 0; column < selectedCols.length; column++)
                {
                    Object cell = tableInFocus.getValueAt(selectedRow, selectedCols[column]);
                    if (cell != null)
                    {
                        buffer.append(cell);
                    }
                    buffer.append('\t');
                }
            }

            buffer.append(newLine);
        }

        StringSelection contents = new StringSelection(buffer.toString());

        try
        {
            // The first joined table is passed as clipboard owner; clipboard failures are
            // swallowed so copy never throws.
            tables.get(0).getToolkit().getSystemClipboard().setContents(contents, tables.get(0));
        }
        catch (IllegalStateException exc)
        {
            //happens when system Clipboard is already locked by something which isn't allowing the operation we requested
        }
        catch (HeadlessException exc)
        {
            //no system clipboard in a headless environment, so we just catch it.
        }
    }

    /**
     * Table copy gets the values from all the joined JTables and copy them into the
     * clipboard.
     */
    public void copyTable(JoinableTable tableInFocus)
    {
        if ((tables == null) || tables.size() == 0)
        {
            return;
        }

        String newLine = System.getProperty("line.separator");
        StringBuffer buffer = new StringBuffer(1000);

        buffer.append(newLine);

        // Headers of all tables are joined into one line, then a blank line separates them from
        // the rows.
        for (JTable table : tables)
        {
            buffer.append(getHeaderString(table));
        }

        buffer.append(newLine + newLine);

        //keep track of maximum number of rows for all joined tables
        int maxRows = getMaxNumRows();

        if (maxRows > 0)
        {
            // Rows run up to the longest table; shorter tables contribute tab-only fields past
            // their end.
            for (int row = 0; row < maxRows; row++)
            {
                for (JTable table : tables)
                {
                    buffer.append(getRowString(table, row));
                }

                buffer.append(newLine);
            }
        }

        StringSelection contents = new StringSelection(buffer.toString());

        try
        {
            tables.get(0).getToolkit().getSystemClipboard().setContents(contents, tables.get(0));
        }
        catch (IllegalStateException exc)
        {
            //happens when system Clipboard is already locked by something which isn't allowing the operation we requested
        }
        catch (HeadlessException exc)
        {
            //no system clipboard in a headless environment, so we just catch it.
        }
    }

    private int getMaxNumRows()
    {
        //keep track of maximum number of rows for all joined tables
        int maxRows = 0;

        for (JTable table : tables)
        {
            int rows = table.getModel().getRowCount();
            if (rows > maxRows)
            {
                maxRows = rows;
            }
        }

        return maxRows;
    }

    private String getHeaderString(JTable table)
    {
        int columns = table.getModel().getColumnCount();
        StringBuffer buffer = new StringBuffer(300);

        for (int idx = 0; idx < columns; idx++)
        {
            //don't copy 0 width columns (they are hidden)
            if (table.getColumnModel().getColumn(idx).getMaxWidth() != 0)
            {
                // The header name is taken from model column idx, matching the row values.
                String colHeader = table.getModel().getColumnName(idx);
                
                /* Certain columns have custom HTML.
                 * Strip off any HTML tags for the copy header.
                 */
                colHeader = colHeader.replaceAll("<[^>]*>", " ");
                
                
                /*  Replace non-breaking space entities and trim
                 *  the surrounding spaces.
                 */
                colHeader = colHeader.replaceAll("&nbsp;", " ");
                colHeader = colHeader.trim();
                 
                buffer.append(colHeader);
                buffer.append('\t');
            }
        }

        return buffer.toString();
    }

    private String getRowString(JTable table, int row)
    {
        int columns = table.getModel().getColumnCount();
        int maxRows = table.getModel().getRowCount();
        StringBuffer buffer = new StringBuffer(300);

        for (int idx = 0; idx < columns; idx++)
        {
            //don't copy value for 0 width columns
            if (table.getColumnModel().getColumn(idx).getMaxWidth() != 0)
            {
                // Rows past this table's end still emit a tab per visible column so later tables
                // line up.
                if (row < maxRows)
                {
                    Object cell = table.getModel().getValueAt(row, idx);
                    if (cell != null)
                    {
                        buffer.append(cell);
                    }
                }

                buffer.append('\t');
            }
        }

        return buffer.toString();
    }
}
