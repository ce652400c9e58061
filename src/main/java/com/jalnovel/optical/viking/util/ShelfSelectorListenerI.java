package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;

import java.util.EventListener;

/**
 * listener interface to request updates on the current shelf selection
 */
public interface ShelfSelectorListenerI extends EventListener {

	/**
	 * Callback for when a shelf is added to the shelf selector
	 * 
	 * @param shelfAdded
	 *            the new shelf added
	 */
	void shelfAdded(final MemberShelf shelfAdded);

	/**
	 * Callback for when a shelf is removed from the shelf selector
	 * 
	 * @param shelfRemoved
	 *            the shelf removed
	 */
	void shelfRemoved(final MemberShelf shelfRemoved);

	/**
	 * Callback from the LOA call for a shelf from the shelf selector
	 * 
	 * @param sessionChange
	 *            the shelf's session with the status of the LOA change
	 */
	void shelfLOA(final MemberShelfSessionChanged sessionChange);

	/**
	 * Callback from the GOA call for a shelf from the shelf selector
	 * 
	 * @param sessionChange
	 *            the shelf's session with status of the GOA change
	 */
	void shelfGOA(final MemberShelfSessionChanged sessionChange);

	/**
	 * Callback from a shelf settings change. May be for new alias, etc.
	 * 
	 * @param newSettings
	 *            the new shelf settings
	 */
	void shelfChanged(final MemberShelf newSettings);

	/**
	 * Callback for when the selected shelf changes. This could happen to be the
	 * same shelf that was already there and is being re-selected.
	 * 
	 * @param newlySelectedShelf
	 *            the newly selected shelf
	 */
	void selectedShelfChanged(final MemberShelf newlySelectedShelf);

}
