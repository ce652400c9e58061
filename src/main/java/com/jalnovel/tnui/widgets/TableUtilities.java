package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.TnuiResources;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumnModel;

/**
 * Copies table text to the system clipboard, columns split by tabs and rows by the platform line
 * separator.
 */
public class TableUtilities implements ClipboardOwner
{

    String newLine = null;

    protected JTable table = null;

    protected int colCount = 0;

    protected String columnSeperator = "\t";

    Vector displayColumns = new Vector();

    protected ActionListener copyListener = null;

    protected ActionListener copyLineListener = null;

    protected ActionListener copyItemListener = null;

    /**
     * Table Utility for performing operations on a table
     */
    public TableUtilities(JTable theTable)
    {
        table = theTable;
        newLine = System.getProperty("line.separator");
    }


    /**
     * Writes the headers for the view columns listed in displayColumns, so hidden columns are left
     * out.
     */
    protected void addColumnHeadersToBuffer(StringBuffer theData)
    {
        int dcSize = displayColumns.size();
        if (dcSize == 0)
            return;
        for (int col = 0; col < dcSize - 1; col++)
        {
            theData.append(table.getColumnName(((Integer) displayColumns.elementAt(col)).intValue()));
            theData.append(columnSeperator);
        }
        theData.append(table.getColumnName(((Integer) displayColumns.elementAt(dcSize - 1)).intValue()));
        // The blank line after the header row separates it from the data.
        theData.append(newLine + newLine);
    }


    protected void addRowsToBuffer(boolean wholeTable, StringBuffer theData)
    {
        int rowSelected = -1;
        int start;
        int end;
        if (table.getRowSelectionAllowed())
            rowSelected = table.getSelectedRow();
        // A line copy with no selected row falls back to the whole table.
        if (rowSelected != -1 && !wholeTable)
        {
            start = rowSelected;
            end = rowSelected + 1;
        }
        else
        {
            start = 0;
            end = table.getRowCount();
        }
        int dcSize = displayColumns.size();
        if (dcSize == 0)
            return;
        for (int row = start; row < end; row++)
        {
            for (int col = 0; col < dcSize - 1; col++)
            {
                addToBuffer(row, ((Integer) displayColumns.elementAt(col)).intValue(), theData);
                theData.append(columnSeperator);
            }
            addToBuffer(row, ((Integer) displayColumns.elementAt(dcSize - 1)).intValue(), theData);
            theData.append(newLine);
            // The marker follows the line separator, so it begins the next row rather than ending
            // the selected one.
            if (row == rowSelected && wholeTable)
                theData.append(" <*>");
        }
    }


    protected void addToBuffer(int row, int col, StringBuffer theData)
    {
        Object item = table.getValueAt(row, col);
        // Empty or null cells become one space so that tab separated columns keep their place.
        if (item == null || item.toString().equals(""))
            theData.append(" ");
        else
            theData.append(item.toString());
    }


    /**
     * Enable Full table copies
     */
    public void enableTableDataFullCopies()
    {
        copyListener = new CopyListener();
        // Whole table copy listens anywhere in the focused window, while the item and line copies
        // only fire when the table has focus. Registering both on the same keystroke makes the
        // focused binding win while the table has focus.
        table.registerKeyboardAction(copyListener, "copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }


    /**
     * Enable item copies, where individual items get copied if the table has focus, even if rows are selected this still
     * only does the item with focus
     */
    public void enableTableDataItemCopies()
    {
        copyItemListener = new CopySingleItemListener();
        table.registerKeyboardAction(copyItemListener, "copyitem", KeyStroke.getKeyStroke(KeyEvent.VK_C,
                TnuiResources.CTRL_CMD), JComponent.WHEN_FOCUSED);
    }


    /**
     * Enable line copies, where if a line is selected it is copied into the clipboard, default is for the whole table
     */
    public void enableTableDataLineCopies()
    {
        copyLineListener = new CopyLineListener();
        table.registerKeyboardAction(copyLineListener, "copyline", KeyStroke.getKeyStroke(KeyEvent.VK_C,
                TnuiResources.CTRL_CMD), JComponent.WHEN_FOCUSED);
    }


    public void lostOwnership(Clipboard clip, Transferable contents)
    {}


    /**
     * Copy Data to the OS Clipboard Try to do whatever makes most sense from the users point of view
     * 
     * @param entireTable
     */
    public void performCopy(boolean entireTable)
    {
        if (table == null)
            return;
        int rows = table.getRowCount();
        if (rows == 0)
            return;
        // The visible column list is rebuilt on every copy, so column changes since the last copy
        // are included.
        setDisplayColumnIndexes();
        if (colCount == 0)
            return;
        // The buffer starts with a line separator, so the pasted text begins with a blank line.
        StringBuffer theData = new StringBuffer(newLine);
        addColumnHeadersToBuffer(theData);
        addRowsToBuffer(entireTable, theData);
        StringSelection xfer = new StringSelection(theData.toString());
        Toolkit toolkit = table.getToolkit();
        Clipboard clip = toolkit.getSystemClipboard();
        clip.setContents(xfer, this);
    }


    /**
     * Copy the single item at the selected row and column to the clip board _regardless_ of the table selection mode.
     */
    private void performSingleItemCopy()
    {
        if (table == null)
            return;
        int row = table.getSelectedRow();
        int rows = table.getRowCount();
        int col = table.getSelectedColumn();
        int cols = table.getColumnCount();
        if (row == -1)
            return;
        // Reading past the last row or column would throw, so stale indexes are refused here.
        if (row >= rows)
            return;
        if (col == -1)
            return;
        if (col >= cols)
            return;
        Object objectToCopy = table.getValueAt(row, col);
        if (objectToCopy == null)
            return; // Did they put a null element in the table ?
        StringSelection xfer = new StringSelection(objectToCopy.toString());
        Toolkit toolkit = table.getToolkit();
        Clipboard clip = toolkit.getSystemClipboard();
        clip.setContents(xfer, this);
    }


    /**
     * Lookup display columns in the table model and maintain a list of table view indexes.
     */
    protected void setDisplayColumnIndexes()
    {
        colCount = table.getColumnCount();
        TableColumnModel model = table.getColumnModel();
        displayColumns.removeAllElements();
        for (int col = 0; col < colCount; col++)
        {
            // Columns with a max width of 0 count as hidden and are left out.
            if (model.getColumn(col).getMaxWidth() != 0)
            {
                displayColumns.addElement(new Integer(col));
            }
        }
    }

    class CopyListener implements ActionListener
    {
        public CopyListener()
        {}


        public void actionPerformed(ActionEvent e)
        {
            performCopy(true);
        }
    }

    class CopySingleItemListener implements ActionListener
    {
        public CopySingleItemListener()
        {}


        public void actionPerformed(ActionEvent e)
        {
            performSingleItemCopy();
        }
    }

    class CopyLineListener implements ActionListener
    {
        public CopyLineListener()
        {}


        public void actionPerformed(ActionEvent e)
        {
            performCopy(false);
        }
    }
}
