package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigViewDef;
import com.jalnovel.common.widgets.smtable.TableViewColumn;

/**
 * View definition for the table listing the DOC shelves.
 *
 */
class StepTableView extends ReconfigViewDef {

	/** The overall step view. */
	public StepView stepView = null;
	
	/**
	 * The constructor.
	 * 
	 * @param stepView The overall step view.
	 */
	public StepTableView(StepView stepView) {

		this.stepView = stepView;

		/**
		 * Setup the columns of the table.
		 */
		this.columns.add(new TableViewColumn("TID", null, 150, "", null, leftAlignCellRenderer, "tid"));
		// The column order (TID, Shelf ID, OSID) is what setData and getUnavailableShelves index
		// by position.
		this.columns.add(new TableViewColumn("Shelf ID", null, 100, "", null, leftAlignCellRenderer, "shelfId"));
		this.columns.add(new TableViewColumn("OSID", null, 100, "", null, leftAlignCellRenderer, "osid"));
	}
}
