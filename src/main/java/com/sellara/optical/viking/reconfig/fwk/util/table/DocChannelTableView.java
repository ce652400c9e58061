package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;

/**
 * The columns of the DOC channel table: the check box, channel, circuit, class of service and
 * whether its ingress is active.
 */
public class DocChannelTableView extends ReconfigViewDef {

    public DocChannelTableView() {
        // Column keys must match the row keys: CHECKED and AID are set by the model, the others
        // come from the response parameters. Only this column has an editor, as isCellEditable
        // allows.
        columns.add(new TableViewColumn("", null, 30, "", null, checkBoxRendererTbl2, checkBoxEditorTbl2, DocChannelTableModel.CHECKED));
        columns.add(new TableViewColumn("Channel", null, 150, "", null, leftAlignCellRenderer, DocChannelTableModel.AID));
        columns.add(new TableViewColumn("Circuit ID", null, 120, "", null, leftAlignCellRenderer, RTRV_DOC_CH.CKTID));
        columns.add(new TableViewColumn("Class of Service", null, 150, "", null, leftAlignCellRenderer, RTRV_DOC_CH.COS));
        columns.add(new TableViewColumn("Ingress Active", null, 100, "", null, leftAlignCellRenderer, RTRV_DOC_CH.INGRESSACTIVEFLAG));
    }
}
