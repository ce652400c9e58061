package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

/**
 * LOG_INTO_OOS_DOCS StepTableView
 *
 */

class StepTableView extends ReconfigViewDef {
	/**
	 * The StepView that displays the table to the user
	 */
	StepView stepView = null;
	
	/**
	 * StepTableView constructor
	 * 
	 * @param stepView the view which is using the table
	 */
	public StepTableView(StepView stepView) {
		// The columns are added in TID, Shelf ID, OSID order; StepTableModel stores and reads row
		// values by this index order, so reordering the columns shifts the data.
		this.stepView = stepView;
		
		// Add the columns to be displayed in the table
		
		columns.add(new TableViewColumn(
				"TID",      // header
				null,   // tool-tip
				150,        // default pixel width
				"",         // cell value for a new row (null="")
				null,       // backup template string
				leftAlignCellRenderer,  // the cell renderer (null=default)
				"tid"));    // template key used to create the row context

		columns.add(new TableViewColumn(
				"Shelf ID",      // header
				null,   // tool-tip
				100,        // default pixel width
				"",         // cell value for a new row (null="")
				null,       // backup template string
				leftAlignCellRenderer,  // the cell renderer (null=default)
				"shelfId"));    // template key used to create the row context
		
		columns.add(new TableViewColumn(
				"OSID",      // header
				null,   // tool-tip
				100,        // default pixel width
				"",         // cell value for a new row (null="")
				null,       // backup template string
				leftAlignCellRenderer,  // the cell renderer (null=default)
				"osid"));    // template key used to create the row context

	}

}
