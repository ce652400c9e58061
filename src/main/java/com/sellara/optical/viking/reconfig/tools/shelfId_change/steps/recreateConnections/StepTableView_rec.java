/*
 * Declares the nine left-aligned columns of the recreate-connections table. Each column pairs a
 * heading and width with the TL1 parameter name that StepTableModel_rec reads at the same
 * position.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

public class StepTableView_rec extends ReconfigViewDef {
	
	public StepTableView_rec() {
		
		columns.add(new TableViewColumn("Circuit ID", null, 100, "", null, leftAlignCellRenderer, "CKTID"));
		columns.add(new TableViewColumn("From", null, 130, "", null, leftAlignCellRenderer, "fromaid"));
		columns.add(new TableViewColumn("To", null, 130, "", null, leftAlignCellRenderer, "toaid"));
		columns.add(new TableViewColumn("Type", null, 100, "", null, leftAlignCellRenderer, "CST"));
		columns.add(new TableViewColumn("DOC Controlled", null, 90, "", null, leftAlignCellRenderer, "DOCCARE"));	
		columns.add(new TableViewColumn("Mismatch", null, 100, "", null, leftAlignCellRenderer, "MISMATCH"));
		columns.add(new TableViewColumn("Broadcast", null, 80, "", null, leftAlignCellRenderer, "BROADCAST"));
		columns.add(new TableViewColumn("Derived", null, 60, "", null, leftAlignCellRenderer, "DERIVED"));
		columns.add(new TableViewColumn("Subtype", null, 100, "", null, leftAlignCellRenderer, "cct"));		
	}
}
