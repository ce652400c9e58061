/*
 * Defines the nine left-aligned columns of the saved-connections table that StepTableModel_sav
 * fills. Each column's last argument matches the parameter that the model reads at the same
 * position.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

public class StepTableView_sav extends ReconfigViewDef {	
	
	/**
	 * The order must stay in step with the nine getParm calls in StepTableModel_sav.setData. The
	 * model pairs the i-th parameter with the i-th column key, so a new column needs a matching
	 * read there.
	 */
	public StepTableView_sav() {
		columns.add(new TableViewColumn("Circuit ID",					null, 100, "", null, leftAlignCellRenderer, "CKTID"));
		columns.add(new TableViewColumn("From",					null, 130, "",	null, leftAlignCellRenderer, "fromaid"));
		columns.add(new TableViewColumn("To",					null, 130, "",	null, leftAlignCellRenderer, "toaid"));
		columns.add(new TableViewColumn("Type",					null, 100, "",	null, leftAlignCellRenderer, "CST"));
		columns.add(new TableViewColumn("DOC Controlled",		null, 90, "",	null, leftAlignCellRenderer, "DOCCARE"));
		columns.add(new TableViewColumn("Mismatch",				null, 100, "",	null, leftAlignCellRenderer, "MISMATCH"));
		columns.add(new TableViewColumn("Broadcast",			null, 80, "",	null, leftAlignCellRenderer, "BROADCAST"));
		columns.add(new TableViewColumn("Derived",				null, 60, "",	null, leftAlignCellRenderer, "DERIVED"));
		columns.add(new TableViewColumn("Subtype",				null, 100, "",	null, leftAlignCellRenderer, "cct"));		
	}
}
