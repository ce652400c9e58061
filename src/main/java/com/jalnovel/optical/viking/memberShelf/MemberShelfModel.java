package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.UtilResource;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * MemberShelfModel holds the member shelves known for a session, including
 * a special ALL shelf view.
 */
public abstract class MemberShelfModel
extends CommonModel<MemberShelf,Viking,MemberShelfModelChanged,MemberShelfModel> {


	/**
	 * Compared by isAllShelves() against ALL_SHELF_NUMBER; while it stays null that check is
	 * false.
	 */
	private Integer shelfId;


	/**
	 * The Shelf ID reserved for 'All' shelves.
	 */
	public final int ALL_SHELF_NUMBER = 0;

	/**
	 * The shelf AID string to use for all shelves
	 */
	public final static String ALL_AID = UtilResource.utilBundle.getStringSafely("ShelfSelector.ALL");


	/**
	 * Not read in the shown code; getAllShelves() returns MemberShelf.getAllShelves() instead.
	 */
	private MemberShelf ALL_SHELVES;


	public static final String AID = "AID";
	public static final String BAY_ID = "BAYNUM";
	public static final String PHY_SHELF = "PHYSSHELF";
	public static final String SESSION = "SESSION";
	/**
	 * The bay number and physical shelf are kept as strings, so zero is stored as "0".
	 */
	public static final String ALL_BAY_ID = "" + 0;
	public static final String DEF_PHY_SHELF = "" + 0;


	/**
	 * Session value for a shelf that is available.
	 */
	public static final String AVAILABLE = "AVAILABLE";




	/**
	 * Constructor
	 */
	public MemberShelfModel () {
	}




	/**
	 * Constructor
	 *
	 * @param   aSession     Session reference.
	 */
	public MemberShelfModel (Viking aSession) {
		super(aSession);
	}


	/**
	 * Adds a MemberShelf to the model based on a Map of properties, and fires a
	 * Modification Changed event for anyone listening.
	 */
	public abstract void addMemberShelfPropertiesAndFireChange(final int shelfNumber, final Map<String,String> propertyMap);

	/**
	 * Edits a MemberShelf properties of a already created MemberShelf,
	 * based on a Map of properties, and fires a Modification Changed event for anyone listening.
	 */
	public abstract void editMemberShelfPropertiesAndFireChange(final int shelfNumber, final Map<String,String> newPropertyMap);

	/**
	 * @return All MemberShelf's available for use.
	 */
	public abstract List<MemberShelf> getAvailable();


	/**
	 * Empty here; subclasses supply refresh(boolean) for a refresh with a reset choice.
	 */
	public void refresh() {
	}


	/**
	 * Refreshes the model.
	 */
	public abstract void refresh( boolean reset );


	/**
	 * Removes the MemberShelf from the model.
	 */
	public abstract void removeMemberShelfAndFireChange(final int shelfNumber);


	/**
	 * @return A default MemberShelf that can only be used for the ALL shelf view.
	 */
	public MemberShelf getAllShelves() {
		return MemberShelf.getAllShelves();
	}


	private int getAllShelfNumber() {
		return ALL_SHELF_NUMBER;
	}


	/**
	 * @return True when the shelf intended for use is the ALL shelf.
	 */
	public boolean isAllShelves() {
		// Integer.equals is false for a null shelfId, so no shelf chosen means not the ALL view.
		return new Integer(getAllShelfNumber()).equals(this.shelfId);
	}


	/**
	 * Returns member shelf objects.
	 * @return set of member shelf objects
	 */
	@Override
	public abstract SortedSet<MemberShelf> getData();


	/**
	 * get MemberShelf object with given shelf number
	 * @param shelfNo
	 * @return the member shelf for the shelf number
	 */
	public abstract MemberShelf getMemberShelf(final int shelfNo);
}
