package com.sellara.optical.viking.reconfig.tools.doc_split.steps.saveConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

/**
 * Columns of the retrieved photonic connections. The column keys are the RTRV-CRS-OCH parameter
 * names, so a row map is filled straight from a response line.
 */
class StepTableView extends ReconfigViewDef {

    /**
     * Each entry is {header, RTRV-CRS-OCH parameter name used as the column key, width}. The width
     * must be a decimal integer, or Integer.parseInt throws when the view is built.
     */
    static final String[][] COLUMNS = {
        { "Circuit ID", "CKTID", "100" },
        { "From", "fromaid", "130" },
        { "To", "toaid", "130" },
        { "Type", "CST", "100" },
        { "DOC Ctrl", "DOCCARE", "80" },
        { "Mismatch", "MISMATCH", "80" },
        { "Broadcast", "BROADCAST", "80" },
        { "Derived", "DERIVED", "60" },
        { "Subtype", "cct", "80" } };

    StepTableView() {
        for (String[] column : COLUMNS) {
            columns.add(new TableViewColumn(column[0], null, Integer.parseInt(column[2]), "", null,
                    leftAlignCellRenderer, column[1]));
        }
    }
}
