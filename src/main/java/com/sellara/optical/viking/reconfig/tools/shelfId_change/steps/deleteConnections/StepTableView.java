/*
 * Defines the nine-column layout of the connections table that shows a shelf's retrieved OCH
 * cross-connections. Each column gets a header, a width, left-aligned cells and a key.
 * StepTableModel.setData writes its values by position into the view's column keys, in this order:
 * CKTID, fromaid, toaid, CST, DOCCARE, MISMATCH, BROADCAST, DERIVED, cct.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.deleteConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

/**
 * The Class StepTableView. 
 * 
 */
@SuppressWarnings("serial")
class StepTableView extends ReconfigViewDef {

	/**
	 * Instantiates a new delete connections table view.
	 */
	public StepTableView() {

		// Keep these additions in the same order as the parameters setData reads, because setData
		// fills the table by index rather than by key name.
		columns.add(new TableViewColumn("Circuit ID", null,
				100, "", null, leftAlignCellRenderer, "circuitId"));
		columns.add(new TableViewColumn("From", null,
				130, "", null, leftAlignCellRenderer, "from"));
		columns.add(new TableViewColumn("To", null,
				130, "", null, leftAlignCellRenderer, "to"));
		columns.add(new TableViewColumn("Type", null, 100,
				"", null, leftAlignCellRenderer, "type"));
		columns.add(new TableViewColumn("DOC Controlled", null,
				90, "", null, leftAlignCellRenderer, "docControlled"));
		columns.add(new TableViewColumn("Mismatch", null, 80,
				"", null, leftAlignCellRenderer, "mismatch"));
		columns.add(new TableViewColumn("Broadcast", null,
				80, "", null, leftAlignCellRenderer, "broadcast"));
		columns.add(new TableViewColumn("Derived", null, 60,
				"", null, leftAlignCellRenderer, "derived"));
		// Subtype is the ninth column, so it lines up with the cct parameter that setData writes
		// last.
		columns.add(new TableViewColumn("Subtype", null, 100,
				"", null, leftAlignCellRenderer, "subtype"));
	}
}
