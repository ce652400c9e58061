/*
 * Extends SMTable with a button-style header renderer, pressed-header feedback and a
 * copy-to-clipboard action. The constructor installs the renderer and registers this object as a
 * header mouse listener; mousePressed and mouseReleased tell the renderer which model column is
 * held down and repaint the header. copyTable writes the visible columns and all view rows as
 * tab-separated text to the system clipboard, and is reached from the keyboard through a
 * CopyTableAction bound in the table's input and action maps.
 */
package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.CopyTableI;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.dialog.ColumnSortConfigurator;
import com.jalnovel.tnui.TnuiResources;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class SiteManagerTable extends SMTable implements ClipboardOwner, CopyTableI, MouseListener {

    /**
     * Single renderer shared by every header cell; it also holds the pressed-column state set by
     * the mouse handlers below.
     */
    private final SiteManagerTableHeaderRenderer renderer = new SiteManagerTableHeaderRenderer();
     
    private static final char TAB_CHAR = '\t';
    private static final char NEW_LINE_CHAR = '\n';
    
    class CopyTableAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public CopyTableAction() {
            super("copyTable");
        }

        @Override
        public void actionPerformed(final ActionEvent ae) {
            copyTable();
        }
    }

    public SiteManagerTable(final TableViewDefinition viewDef, final TableDataModel dataModel, final TableFilterPredicate initialFilter) {
        super( viewDef, dataModel, initialFilter );
        
        getTable().getTableHeader().setDefaultRenderer( renderer );
        getTable().getTableHeader().addMouseListener( this );
        getTable().setShowGrid( false );
        
        // Sort configuration on header clicks is added only when the view definition allows
        // sorting.
        if ( viewDef.isSortable() ) {
            getTable().getTableHeader().addMouseListener( new ColumnSortConfigurator( this ) );
        }
        final Action copyTableAction = new CopyTableAction();
        final ActionMap aMap = getTable().getActionMap();
        // The action's name, copyTable, is the key linking the action map to the key stroke; the
        // binding fires while focus is anywhere inside the table, using T with the
        // TnuiResources.CTRL_CMD modifier.
        aMap.put( copyTableAction.getValue( Action.NAME ), copyTableAction );
        final InputMap iMap = getTable().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, 
                TnuiResources.CTRL_CMD), copyTableAction.getValue( Action.NAME ));
        
    }

    public void lostOwnership(final Clipboard clipboard, final Transferable contents) {
    }

    public void copyTable() {
        final int columns = getTable().getColumnModel().getColumnCount();
        if (columns == 0) {
            return;
        }

        final StringBuilder header = new StringBuilder();
        
        for (int i = 0; i < columns; i++) {
            // Columns of width 0 count as hidden and are left out of both header and rows; the
            // same test is used below so cells line up under their headers.
            if (getTable().getColumnModel().getColumn(i).getWidth() != 0) {
                header.append(getTable().getColumnName(i)).append(TAB_CHAR);
            }
        }
        
        // Strip html from the header text
        final StringBuilder buffer = new StringBuilder();
        buffer.append(NEW_LINE_CHAR);      
        // The first replacement turns tags like <br>, <p> or <b> into a space, then all remaining
        // tags are dropped, so Slot<br>Name becomes Slot Name.
        buffer.append(header.toString().replaceAll("<[bp][r]?>", " ").replaceAll("<[^>]*>", ""));
        buffer.append(NEW_LINE_CHAR);
        buffer.append(NEW_LINE_CHAR);
        
        final int rows = getTable().getRowCount();
        
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // skip hidden columns
                if (getTable().getColumnModel().getColumn(column).getWidth() != 0) {
                    // View indices are converted to model indices so the copied text follows the
                    // sort order and column order shown on screen.
                    final Object cell = getTable().getModel().getValueAt(getTable().convertRowIndexToModel(row), getTable().convertColumnIndexToModel(column));
                    
                    // Null cells become empty fields, and every visible cell, including the last
                    // in a row, is followed by a tab.
                    if (cell != null) {
                        buffer.append(cell);
                    }
                    buffer.append(TAB_CHAR);
                }
            }
            buffer.append(NEW_LINE_CHAR);
        }
        final StringSelection contents = new StringSelection(buffer.toString());
        getTable().getToolkit().getSystemClipboard().setContents(contents, this);
    }

    public void mouseClicked(final MouseEvent e) {
        // Ignore

    }

    public void mousePressed(final MouseEvent e) {
        final int col = getTable().columnAtPoint(e.getPoint());
        if (col < 0) {
            return;
        }

        // Stores the model index rather than the view index so the pressed marker stays on the
        // right column if columns are moved.
        renderer.columnHeaderPressed(getTable().convertColumnIndexToModel(col));
        getTable().getTableHeader().repaint();
    }

    /**
     * Releasing anywhere clears the pressed marker, even if the press was outside any column.
     */
    public void mouseReleased(final MouseEvent e) {
        renderer.columnHeaderReleased();
        getTable().getTableHeader().repaint();
    }

    public void mouseEntered(final MouseEvent e) {
    }

    public void mouseExited(final MouseEvent e) {
    }

}
