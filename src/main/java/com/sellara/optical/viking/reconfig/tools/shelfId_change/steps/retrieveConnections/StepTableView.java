/*
 * Declares the ten left-aligned columns of the retrieved photonic connections table, in the order
 * StepTableModel fills them. The last argument of each column is the key under which a row map
 * stores that column's value.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

class StepTableView extends ReconfigViewDef {
	public StepTableView() {
		columns.add(new TableViewColumn("Circuit ID", null, 100, "", null, leftAlignCellRenderer, "circuitId"));
		// Filled with the text after the last '-' of the connection's from AID rather than from a
		// separate response field.
		columns.add(new TableViewColumn("Wavelength (nm)", null, 80, "", null, leftAlignCellRenderer, "wavelength"));
		columns.add(new TableViewColumn("From", null, 130, "", null, leftAlignCellRenderer, "from"));
		columns.add(new TableViewColumn("To", null, 130, "", null, leftAlignCellRenderer, "to"));
		columns.add(new TableViewColumn("Type", null, 100, "", null, leftAlignCellRenderer, "type"));
		columns.add(new TableViewColumn("DOC Controlled", null, 90, "", null, leftAlignCellRenderer, "docControlled"));
		columns.add(new TableViewColumn("Mismatch", null, 80, "", null, leftAlignCellRenderer, "mismatch"));
		columns.add(new TableViewColumn("Broadcast", null, 80, "", null, leftAlignCellRenderer, "broadcast"));
		columns.add(new TableViewColumn("Derived", null, 60, "", null, leftAlignCellRenderer, "derived"));
		// Holds the "cct" parameter. Any column added after this one gets no value, since
		// StepTableModel puts only ten entries.
		columns.add(new TableViewColumn("Subtype", null, 100, "", null, leftAlignCellRenderer, "subtype"));

	}
}
