package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The table model for the DOCs.
 *
 */
class StepTableModel extends ReconfigDataModel{

	/** The furthest controller this step can access. */
	ReconfigController reconfigController = null;

	/**
	 * The constructor.
	 * 
	 * @param reconfigController The furthest controller this step can access.
	 * @param view The view of the DOCs table.
	 */
	StepTableModel(ReconfigController reconfigController, StepTableView view) {
		super(view);
		this.reconfigController = reconfigController;
	}

	/**
	 * Accessor for the common data model.
	 * 
	 * @return The common data model.
	 */
	public ReconfigToolCommon getToolCommon() {
		return ((StepTableView)getView()).stepView.getStepModel().getToolCommon();
	}

	/**
	 * Sets up the data in the table from the advanced DOC end points or from all DOC entries.
	 */
	void setData() {
		ArrayList<Map<String,Object>> rtrvData = new ArrayList<Map<String,Object>>();
		ArrayList<TL1ResponseLine> docs = new ArrayList<TL1ResponseLine>();
		if (((StepTableView)getView()).stepView.getStepModel().getToolCommon().getUseAdvancedDoc()) {
			docs = ((StepTableView)getView()).stepView.getStepModel().getToolCommon().getAdvancedDocEndPoints();
		} else {
			docs = ((StepTableView)getView()).stepView.getStepModel().getToolCommon().getAllDocEntries();
		}

		/*
		 * No DOC list available, so empty the table.
		 */
		if (docs == null) {
			// When no list exists, the table is emptied rather than left showing old rows.
			clearTable();
			return;
		}

		/*
		 * Parse each of the items in the array list.
		 */
		for(TL1ResponseLine resItem:docs) {

			/*
			 * Filter any DOCs that have a DOCSTATE of NA.
			 */
			if(resItem.getParm("DOCSTATE").equals(new String("NA"))) {
				continue;
			}

			// Values are stored in column order (TID, shelf ID, OSID) using colIdx, and this order
			// must match the columns defined in StepTableView.
			Map<String,Object> aRetrievedDocEnds = new HashMap<String,Object>();
			int colIdx = 0;

			/*
			 * The TID.
			 */
			aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++],resItem.getParm("TID"));

			/*
			 * The shelf ID. Make sure to replace old shelf ID with new shelf ID.
			 */
			if (resItem.getParm("SHELF").equals(getToolCommon().getSourceShelfId()) &&
					resItem.getParm("TID").equals(getToolCommon().getSourceShelfTid())) {
				aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++], getToolCommon().getDestinationShelfId());
			} else {
				aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++],resItem.getParm("SHELF"));
			}

			/*
			 * The OSID.
			 */
			aRetrievedDocEnds.put(view.getColumnKeys()[colIdx++],resItem.getParm("OSID"));
			
			/*
			 * Once completely defined, add to the list.
			 */
			rtrvData.add(aRetrievedDocEnds);
		}
		
		/*
		 * And replace all old data with present data.
		 */
		replaceAll(rtrvData);
	}

	/**
	 * Gets the list of shelves that Site Manager is not logged into. Each item in the
	 * list will be in the following format:<br>
	 * <pre>
	 * TID = <TID>, Shelf ID = <shelf ID>
	 * </pre>
	 * 
	 * @return The list of shelves Site Manager is not logged into.
	 */
	ArrayList<String> getUnavailableShelves() {

		/*
		 * Initialize the list.
		 */
		ArrayList<String> unavailableShelves = new ArrayList<String>();

		/*
		 * Check for null.
		 */
		if (this.data == null) {
			return unavailableShelves;
		}

		/*
		 * Get keys used in storing data.
		 */
		for (Map<String, Object> docShelf : this.data) {
			// Indexes 0 and 1 are the TID and shelf ID keys, following the column order set in
			// setData.
			Object tidc_Obj = docShelf.get(this.view.getColumnKeys()[0]); //TID
			Object shelfId_Obj = docShelf.get(this.view.getColumnKeys()[1]); //shelf ID

			/*
			 * Make sure valid data.
			 */
			if (tidc_Obj == null || shelfId_Obj == null) {
				continue;
			}

			/*
			 * Check to see if logged in. Add to list if not.
			 */
			String tidcStr = (String)tidc_Obj;
			// The shelf ID column may hold the destination ID string, so it must parse as a
			// decimal int.
			int shelfId = Integer.parseInt(shelfId_Obj.toString());
			if (!reconfigController.isShelfLoggedIn(tidcStr, shelfId)) {
				unavailableShelves.add("TID = " + tidcStr + ", Shelf ID = " + shelfId);
			}
		}

		return unavailableShelves;
	}
	
	boolean isTableEmpty() {
		// This assumes data is not null, unlike getUnavailableShelves, which checks for null
		// first.
		if(this.data.isEmpty()){
			return true;
		} else {
			return false;
		}
	}
}
