package com.jalnovel.common.client.app.multinodesblsr.table;

import java.awt.HeadlessException;
import java.awt.datatransfer.StringSelection;
import java.util.Vector;

import javax.swing.JTable;

/**
 * The JoinTableHandler implementation used to display all the columns in many JTables
 * in a single clipboard run.
 * <p />
 * 
 */
public class JoinTableHandlerAdapter
implements JoinTableHandler
{

    /** The set of tables to concatenate output. */
    private Vector<JoinableTable> tables = null;

    /**
     * Sets the tables to use for clipboard population.
     * 
     * @param theTables The tables
     */ 
    public void setTables(Vector<JoinableTable> theTables)
    {
        // The list is stored by reference, not copied, so later changes to it affect the next
        // copy.
        tables = theTables;
    }

    /**
     * Called to perform a copy.
     *
     * @param tableInFocus The table that is in focus.
     */
    public void copy(JoinableTable tableInFocus)
    {
        //Verify that there are tables to copy otherwise it's a no-op.
        if ((tables == null) || (tables.size() == 0)) {
            return;
        }

        //Verify SOMETHING is selectable otherwise it's a no-op.
        if (!tableInFocus.getRowSelectionAllowed() &&
        		!tableInFocus.getColumnSelectionAllowed()) {
            // The selection flags of the focused table decide whether rows or columns come from
            // its selection or cover everything.
            return;
        }

        //Count the maximum number of rows as the upper bound.
        int maxRows = getMaxNumRows();

        if (maxRows == 0) {
            // Nothing is copied when every joined table is empty.
            return;
        }

        int[] selectedRows = null;
        int[] selectedCols = null;
        //If selectable, capture the selected rows.
        if (tableInFocus.getRowSelectionAllowed()) {
            // Copy the selected rows.
            selectedRows = tableInFocus.getSelectedRows();
        } else {
        	//Use ALL of the rows.
        	int rows = tableInFocus.getRowCount();
        	// With row selection off, every row index of the focused table is used.
        	selectedRows = new int[rows];

        	for (int i = 0; i < rows; i++) {
        		selectedRows[i] = i;
        	}
        }

        boolean allColumns = false;

        //If selectable, all the selected columns.
        if (tableInFocus.getColumnSelectionAllowed()) {
            // Copy the selected columns.
            selectedCols = tableInFocus.getSelectedColumns();
        } else {
        	// With column selection off, each row is copied across all joined tables, not just the
        	// focused one.
        	allColumns = true;
        }

        //If NO rows or columns have been selected, it's a no-op
        if ((selectedRows == null) ||
            (selectedRows.length == 0) ||
            (!allColumns && ((selectedCols == null) || (selectedCols.length == 0)))) {
            return;
        }

        //Cell selection is enabled, bail if more than one cell is selected.
        if (tableInFocus.getCellSelectionEnabled()) {
            // In cell-selection mode only a single cell may be copied; anything larger is a no-op.
            if ((selectedRows.length > 1) ||
                (allColumns) ||
                (selectedCols.length > 1)) {
                return;
            }
        }

        // The output begins with an empty line, then has one line per selected row.
        String newLine = System.getProperty("line.separator");
        //Allow for 10 columns per table at about 10 char per column.
        StringBuffer buf = new StringBuffer(1000);

        int selectedRow;
        // Double loop to cycle through selected rows and columns.
        //First line is left empty.
        buf.append(newLine);
        
        for (int i=0; i < selectedRows.length; i++) {
        	selectedRow = selectedRows[i];
        	if (allColumns) {
        		//All of the selected row(s) for all of the tables.

        		for (JTable table : this.tables) {
        			// Row indexes from the focused table are applied to every joined table. Tables
        			// that are too short add only tabs.
        			buf.append(getRowString(table, selectedRow));
        		}
                
        	} else {
        		for (int j=0; j < selectedCols.length; j++) {
        			// Values here come through the focused table's view column indexes, unlike
        			// getRowString, which reads the model.
        			Object o = tableInFocus.getValueAt(selectedRow, selectedCols[j]);

        			if (o != null) {
        				buf.append(o);
        			}
        			// Every cell, even an empty one, ends with a tab, so the columns stay aligned.
        			buf.append('\t');
        		}
        	}

        	buf.append(newLine);
        }

        // Now generate a string selection, and place it on the system
        // clipboard.
        StringSelection contents = new StringSelection(buf.toString());
        try {
      	  	// The first table is the clipboard owner. Clipboard-unavailable and headless failures
      	  	// are ignored, so the copy silently does nothing.
      	  	tables.get(0).getToolkit().getSystemClipboard().
          		setContents(contents, tables.get(0));
        } catch (IllegalStateException ise) {
        } catch (java.awt.HeadlessException he) {
        }
    }
    
    

    /**
     * Called to perform a copyTable.
     * @param tableInFocus The table that is in focus.
     */
    public void copyTable(JoinableTable tableInFocus)
    {
        //Verify that there are tables to copy otherwise it's a no-op.
        if ((tables == null) || (tables.size() == 0)) {
            return;
        }

        String newLine = System.getProperty("line.separator");
        //Allow for 10 columns per table at about 10 char per column.
        StringBuffer buf = new StringBuffer(1000);

        // First line will be the header strings for all tables.
        buf.append(newLine);
        for (JTable table : this.tables) {
        	buf.append(getHeaderString(table));
        }

        // A blank line separates the header line from the data rows.
        buf.append(newLine);
        buf.append(newLine);
        
        //Count the maximum number of rows as the upper bound.
        int maxRows = getMaxNumRows();

        if (maxRows > 0) {
        	// Rows run up to the longest table; shorter tables add only tab padding, so later
        	// tables stay in their columns.
        	for (int i = 0; i < maxRows; i++) {
        		//The current row for all of the tables.
        		for (JTable table : this.tables) {
        			buf.append(getRowString(table, i));
        		}
        		buf.append(newLine);
        	}
        }


        // Now generate a string selection, and place it on the system
        // clipboard.
        StringSelection contents = new StringSelection(buf.toString());
        try {
      	  	tables.get(0).getToolkit().getSystemClipboard().
          		setContents(contents, tables.get(0));
        } catch (IllegalStateException ise) {
        } catch (java.awt.HeadlessException he) {
        }
    }
    
    /**
     * Count the number of rows in the largest table.
     *
     * @return The maximum number of rows in any of the tables.
     */
    private int getMaxNumRows()
    {
        int maxRows = 0;
        int rows    = 0;
        for (JTable table : this.tables) {
            // Get rowcount for this table.
            rows = table.getModel().getRowCount();
            //If this table has more rows, make it max rows.
            if (rows > maxRows) {
                // Counts come from the models, so sorting or filtering in the view does not change
                // them.
                maxRows = rows;
            }
        }

        return maxRows;
    }

    /**
     * Generates the column headers for the specified table concatenated into a single string.
     *
     * @param table The table to process.
     *
     * @return The column headers concatenated for a table.
     */
    private String getHeaderString(JTable table)
    {
        int columns = table.getModel().getColumnCount();

        StringBuffer buf = new StringBuffer(300);

        //Cycle through the columns.
        for (int j=0; j < columns; j++) {

            // Columns with a maximum width of 0 are treated as hidden and skipped entirely, tab
            // included.
            if (table.getColumnModel().getColumn(j).getMaxWidth() != 0) {
                // The header name is taken from model column j, matching the row values.
                String colHeader = table.getModel().
                        getColumnName(j);
                //Strip off all of the HTML tags that get embedded by default.
                colHeader = colHeader.replaceAll("<[^>]*>", " ");
                //Strip off explicitly embedded tags, too.
                colHeader = colHeader.replaceAll("&nbsp;", " ");
                //Trim the strings.
                colHeader = colHeader.trim();

                //Append the column header to the string.
                buf.append(colHeader);
                // A trailing tab after each header keeps the headers aligned with the
                // tab-separated row values.
                buf.append('\t');
            }
        }

        return (buf.toString());
    }

    /**
     * Generates a string for the currect row, concatenating all of the values as it processes the
     * columns.
     *
     * @param table The table to process.
     * @param row The row for which to collect the data.
     *
     * @return The string of values for the specified table and row.
     */
    private String getRowString(JTable table, int row)
    {
        int columns = table.getModel().getColumnCount();

        int maxRows = table.getModel().getRowCount();

        StringBuffer buf2 = new StringBuffer(300);

        //Cycle through all of the columns to build the string.
        for (int k=0; k < columns; k++) {
            //Does current column have a max column width of zero, skip

            if (table.getColumnModel().getColumn(k).getMaxWidth() != 0) {
                // Append the value if the table has this row.
                if (row < maxRows) {
                	// The row is used directly as a model index, so view sorting is not applied
                	// here.
                	Object o = table.getModel().getValueAt(row, k);

                	if (o != null) {
                		buf2.append(o);
                	}
                }

                // The tab is written even when the row is missing, so column positions match the
                // header line.
                buf2.append('\t');
            }
        }

        return buf2.toString();
    }
    
    
}
