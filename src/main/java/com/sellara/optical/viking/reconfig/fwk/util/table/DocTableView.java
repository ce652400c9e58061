/*
 * Lists the five columns of the DOC table in display order, each with its header, width, renderer
 * and the model key its cell is read under. The keys must match the row maps DocTableModel builds:
 * CHECKED and TID are added per row, the others are RTRV-DOC parameters.
 */
package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;

/**
 * The columns of the DOC table: the check box, TID, DOC, its primary state and its status.
 */
public class DocTableView extends ReconfigViewDef {

    public DocTableView() {
        columns.add(new TableViewColumn("", null, 30, "", null, checkBoxRendererTbl1, checkBoxEditorTbl1, DocTableModel.CHECKED));
        columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, DocTableModel.TID));
        columns.add(new TableViewColumn("DOC", null, 120, "", null, leftAlignCellRenderer, RTRV_DOC.docaid));
        columns.add(new TableViewColumn("Primary State", null, 100, "", null, leftAlignCellRenderer, RTRV_DOC.pst));
        columns.add(new TableViewColumn("DOC Status", null, 150, "", null, leftAlignCellRenderer, RTRV_DOC.DOCSTATUS));
    }
}
