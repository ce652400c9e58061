/*
 * Defines the nine left-aligned columns of the connections table, each with a header, a width and
 * a key. Their order must follow the fixed parameter sequence in StepTableModel.setData, which
 * fills row entries by column index.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.deleteConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

/**
 * 
 * <code> StepTableView </code>
 * 
 */
class StepTableView extends ReconfigViewDef {

    /**
     * default constructor
     */
    public StepTableView() {
        // Index 0; setData fills it from the CKTID parameter, so moving a column here shifts every
        // value one place.
        columns.add(new TableViewColumn("Circuit ID", null, 100, "", null, leftAlignCellRenderer, "circuitId"));
        columns.add(new TableViewColumn("From", null, 130, "", null, leftAlignCellRenderer, "from"));
        columns.add(new TableViewColumn("To", null, 130, "", null, leftAlignCellRenderer, "to"));
        columns.add(new TableViewColumn("Type", null, 100, "", null, leftAlignCellRenderer, "type"));
        columns.add(new TableViewColumn("DOC Controlled", null, 90, "", null, leftAlignCellRenderer, "docControlled"));
        columns.add(new TableViewColumn("Mismatch", null, 80, "", null, leftAlignCellRenderer, "mismatch"));
        columns.add(new TableViewColumn("Broadcast", null, 80, "", null, leftAlignCellRenderer, "broadcast"));
        columns.add(new TableViewColumn("Derived", null, 60, "", null, leftAlignCellRenderer, "derived"));
        // Index 8, the last one; setData fills it from the cct parameter.
        columns.add(new TableViewColumn("Subtype", null, 100, "", null, leftAlignCellRenderer, "subtype"));
    }
}
