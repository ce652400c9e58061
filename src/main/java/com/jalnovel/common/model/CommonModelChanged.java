package com.jalnovel.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to encapsulate what has changed on the model. The listener
 * of ChangeType can then use this information to appropriately update its local
 * cache or display.
 * 
 */
public class CommonModelChanged {

	// The array of objects that were added to the model.
	protected ArrayList addedList;

	// The array of changes made to the model.
	protected ArrayList modifiedList;

	// The array of objects that have been removed from the model.
	protected ArrayList deletedList;

	/**
	 * Constructor of the CommonModelChanged class.
	 * 
	 * @param added
	 *          just added.
	 * @param modified
	 *          was changed.
	 * @param deleted
	 *          was removed.
	 */
	public CommonModelChanged(ArrayList added, ArrayList modified,
			ArrayList deleted) {
		// The lists are copied so later changes by the caller do not alter this record; a null
		// list throws NullPointerException.
		this.addedList = (ArrayList) added.clone();
		this.modifiedList = (ArrayList) modified.clone();
		this.deletedList = (ArrayList) deleted.clone();
	}

	/**
	 * Returns the added objects associated with this model.
	 * 
	 * @return ArrayList added objects only.
	 */
	public List getAddedObjs() {
		// A fresh copy each call, so callers cannot change the stored list; the elements
		// themselves are shared.
		return (List) this.addedList.clone();
	}

	/**
	 * Returns the modified objects associated with this model.
	 * 
	 * @return ArrayList objects that were changed.
	 */
	public List getModifiedObjs() {
		return (List) this.modifiedList.clone();
	}

	/**
	 * Returns the deleted objects associated with this model.
	 * 
	 * @return ArrayList objects that were deleted.
	 */
	public List getDeletedObjs() {
		return (List) this.deletedList.clone();
	}
}
