/*
 * Lets a right click on the table open a sort dialog that edits up to three sort levels.
 * mouseClicked copies the row sorter's current keys into three-slot arrays, where -1 marks an
 * empty level and true means ascending, and shows the dialog preset with those values. When the
 * dialog fires OK or APPLY, processSortDialogEvent reads the chosen columns back, moves empty
 * levels to the end, and hands the remaining levels to the table as sort keys in priority order.
 */
package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

public class ColumnSortConfigurator extends MouseAdapter {

    private SiteManagerTable tableImpl;
    /**
     * Holds the open dialog so the action listener can read its choices; it is set only inside
     * mouseClicked and cleared there once the dialog is disposed.
     */
    private SortDialog mcSort;

    /**
     * @param table the table whose sorting is configured
     */
    public ColumnSortConfigurator(SiteManagerTable table) {
        this.tableImpl = table;
    }

    /**
     * Opens the sort dialog on a right click, preset with the current sort keys.
     * 
     * @param event the mouse event
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        if (!SwingUtilities.isRightMouseButton(event)) {
            return;
        }

        // Without a row sorter there are no keys to preset or to apply, so the click is ignored.
        if (tableImpl.getTable().getRowSorter() == null) {
            return;
        }

        List<? extends RowSorter.SortKey> currentSort = tableImpl.getTable().getRowSorter()
                .getSortKeys();

        int[] sortedColumns = { -1, -1, -1 };
        boolean[] sortedDirections = { false, false, false };
        // Every level is offered to the user as editable.
        boolean[] userSortLevels = { true, true, true };

        // Sort keys fill the slots in priority order; slots past the last key stay at -1 and
        // descending.
        for (int i = 0; i < currentSort.size(); i++) {
            sortedColumns[i] = currentSort.get(i).getColumn();
            SortOrder sortOrder = currentSort.get(i).getSortOrder();
            sortedDirections[i] = sortOrder == SortOrder.ASCENDING;
        }

        mcSort = new SortDialog(tableImpl.getTable(), sortedColumns,
                sortedDirections, userSortLevels, createTableSortHelpAction());

        mcSort.addActionListener(getSortDialogListener());

        WidgetUtilities.center(Context.getFrame(), mcSort);

        mcSort.setVisible(true);
        // Disposing and clearing the field means a later click builds a fresh dialog from the sort
        // keys current at that time.
        mcSort.dispose();
        mcSort = null;
    }

    private ActionListener getSortDialogListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                processSortDialogEvent(event);
            }
        };
    }

    /**
     * This function is called once the sort dialog fires an
     * action event. Based on which button is pressed, we need to do something.
     * 
     * @param event the action event
     */
    protected void processSortDialogEvent(ActionEvent event) {

        // Any other command leaves the table's sorting unchanged.
        if (("OK".equals(event.getActionCommand()))
                || ("APPLY".equals(event.getActionCommand()))) {
            int[] cols = mcSort.getColumns();
            boolean[] dirs = mcSort.getDirections();

            // Compacting first keeps the levels contiguous, so the first chosen level becomes the
            // primary key even if slot one was left blank.
            arrangeMCSortColumns(cols, dirs);

            List<TableColumnSortInfo> keys = new ArrayList<TableColumnSortInfo>();

            for (int i = 0; i < cols.length; i++) {
                // Empty levels produce no key, so the list holds between zero and three entries.
                if (cols[i] != -1) {
                    SortOrder sortOrder = dirs[i] ? SortOrder.ASCENDING
                            : SortOrder.DESCENDING;
                    keys.add(new TableColumnSortInfo(cols[i], sortOrder));
                }
            }
            tableImpl.setSortKeys(keys);
        }
    }

    /**
     * This method rearranges the columns in the sortDialog so that blank
     * sortings are at the end.
     * 
     * @param cols the columns array (as returned by sortDialog).
     * @param dirs the direction array (as returened by the sortDialog).
     */
    private void arrangeMCSortColumns(int[] cols, boolean[] dirs) {
        // Reads and writes the first three slots of both arrays. For example, with cols {-1, -1,
        // 2}, slot one takes slot two's -1, is still empty, so takes 2 and slot three's direction;
        // slot two then takes slot three's -1, giving {2, -1, -1}. With cols {-1, 4, -1} the
        // result is {4, -1, -1}, and slot two's direction moves to slot one.
        int sort1 = cols[0];
        int sort2 = cols[1];
        int sort3 = cols[2];

        boolean dir1 = false, dir2 = false, dir3 = false;

        dir1 = dirs[0];
        dir2 = dirs[1];
        dir3 = dirs[2];

        if (sort1 == -1) {
            sort1 = sort2;
            sort2 = -1;

            dir1 = dir2;

            if (sort1 == -1) {
                sort1 = sort3;
                sort3 = -1;

                dir1 = dir3;
            }
        }

        if (sort2 == -1) {
            sort2 = sort3;
            sort3 = -1;

            dir2 = dir3;
        }

        cols[0] = sort1;
        cols[1] = sort2;
        cols[2] = sort3;

        dirs[0] = dir1;
        dirs[1] = dir2;
        dirs[2] = dir3;
    }

    private Action createTableSortHelpAction() {
        ResourceBundleAdapter bundle = new ResourceBundleAdapter(
                "com.jalnovel.tnui.TnuiResources");

        Action helpAction = new AbstractAction(
                bundle.getStringSafely("HelpButtonTitle")) {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent ae) {
                // The enclosing dialog is found from the button that fired the action, and the
                // help topic is shown for that dialog; events from any other source do nothing.
                if (ae.getSource() instanceof JButton) {
                    Dialog dialog = WidgetUtilities
                            .getDialog((Container) ae.getSource());
                    HelpSystem.showHelpFor("sm.base.r1.tablesort.dialog", dialog);
                }

            }
        };

        return helpAction;
    }
}
