package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;

import java.util.ArrayList;

/**
 * Model for the primary shelf selection step: lists shelves as TID/shelf ID strings and stores the
 * chosen one into the shared ReconfigToolCommon.
 */
public class StepModel {

	private ReconfigController controller = null;
	private ReconfigToolCommon common = null;

	// @formatter:off
	/**
	 * Constructor for StepModel
	 *
	 * @param controller
	 *            the application controller instance
	 */
	// @formatter:on
	StepModel(ReconfigController controller) {
		this.controller = controller;
		// The cast assumes this controller's common object is a ReconfigToolCommon; any other type
		// throws ClassCastException here.
		this.common = (ReconfigToolCommon) this.controller.getReconfigCommon();
	}

	// @formatter:off
	/**
	 * Retrieve the source shelves.
	 *
	 * @return a String array of the source shelves on the primary chassis(s)
	 */
	// @formatter:on
	String[] getSourceShelves() {

		ArrayList<ReconfigShelf> primaryShelves = this.controller.getPrimaryShelves();
		String[] sourceShelves = null;

		// If there are no shelves, return the default.
		if ((primaryShelves == null) || (primaryShelves.isEmpty())) {
			// A single empty entry rather than an empty array, so the combo box still has a
			// selected item and the view can test it against "".
			sourceShelves = new String[] { "" };
			return sourceShelves;
		}

		// Create the source shelf array size (number of source shelves)
		sourceShelves = new String[primaryShelves.size()];
		// Null shelves are skipped without shrinking the array, so trailing slots stay null when
		// the list holds nulls.
		int shelfIdx = 0;
		for (ReconfigShelf reconfigShelf : primaryShelves) {

			if (reconfigShelf != null) {
				sourceShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
				shelfIdx++;
			}
		}

		// Return the selection of shelves.
		return sourceShelves;
	}

	// @formatter:off
	/**
	 * Retrieve the destination shelves.
	 *
	 * @return a String array of the destination shelves on the standalone shelves
	 */
	// @formatter:on
	String[] getDestinationShelves() {

		ArrayList<ReconfigShelf> saShelves = this.controller.getStandaloneShelves();
		String[] destShelves = null;

		// Same single-empty-entry default as the source list, for the same reason.
		if ((saShelves == null) || (saShelves.isEmpty())) {
			destShelves = new String[] { "" };
			return destShelves;
		}

		// Create the destination array (number of destination shelves)
		destShelves = new String[saShelves.size()];
		int shelfIdx = 0;
		for (ReconfigShelf reconfigShelf : saShelves) {

			if (reconfigShelf != null) {
				destShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
				shelfIdx++;
			}
		}

		// Return the selection of shelves.
		return destShelves;
	}

	// @formatter:off
	/**
	 * Set the source shelf.
	 *
	 * @param tidShelfIdStr
	 *            the string of the source ID
	 */
	// @formatter:on
	void setSourceShelf(String tidShelfIdStr) {
		ReconfigShelf sourceShelf = null;

		// Null check for tid/shelf id.
		sourceShelf = this.controller.getReconfigShelf(tidShelfIdStr);
		// An unknown TID/shelf string leaves the previously saved shelf in common unchanged.
		if (sourceShelf == null) {
			return;
		}

		// Save to common
		this.common.setSourceShelf(sourceShelf);

	} // end of void setSourceShelf(String tidShelfIdStr)

	// @formatter:off
	/**
	 * Set the destination shelf.
	 *
	 * @param tidShelfIdStr
	 *            the string of the destination ID
	 */
	// @formatter:on
	void setDestShelf(String tidShelfIdStr) {
		ReconfigShelf destShelf = null;

		// Null check for tid/shelf id.
		destShelf = this.controller.getReconfigShelf(tidShelfIdStr);
		// An unknown TID/shelf string leaves the previously saved destination unchanged.
		if (destShelf == null) {
			return;
		}

		// Save to common
		this.common.setDestShelf(destShelf);

	} // end of void setDestShelf(String tidShelfIdStr)

} // end of public class StepModel
