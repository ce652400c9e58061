package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.app.alarms.TL1EventModel;

/**
 * This class filters alarms based on severity and shelf.
 */
public class VikingActiveAlarmsFilter extends FilteredList {
	private boolean critical = true;
	private boolean major = true;
	private boolean minor = true;
	private boolean warning = true;
	private boolean noseverity = true;
	private Viking vikingProduct;
	
	/**
	 * Constructor
	 * 
	 * @param model
	 *            The underlying model
	 * @param list
	 *            A list of TL1 events
	 */
	public VikingActiveAlarmsFilter(TL1EventModel model, TL1EventList list) {
		super(model, list);
		vikingProduct = (Viking) (model.getSession());
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.FilteredList#cleanup()
	 */
	public void cleanup() {
		// Rebuild the entire list on clean up.
		repopulate();
	}
	
	/**
	 * Field initialisers run after the super constructor, so the model is read from the superclass
	 * here, not from vikingProduct.
	 */
	MemberShelfModel memberModel = ((ShelfModel) ((Viking) model.getSession())
			.getShelfModel()).getMemberShelfModel();
	/**
	 * Starting with the all-shelves number turns shelf filtering off until a shelf is picked.
	 */
	private int shelfSelected = memberModel.getAllShelves().getAllShelfNumber();
	
	/** (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.FilteredList#satisfyFilter(com.jalnovel.tnui.app.alarms.TL1Event)
	 */
	public boolean satisfyFilter(TL1Event e) {
		// An event with no severity cell, or on another shelf, is always hidden.
		SeverityCell s = (SeverityCell) e.getValue(FilteredList.LOCALIZED_SEVERITY);
		if (  s != null && shelfSelected(e)) {
			if (s.isCritical())
				return critical;
			if (s.isMajor())
				return major;
			if (s.isMinor())
				return minor;
			if (s.isWarning())
				return warning;
			if (s.isNoseverity())
				return noseverity;
		}
		
		return false;
	}

	/**
	 * Do we show the critical alarms?
	 * 
	 * @param set
	 *            Set to true
	 */
	public void setCritical(boolean set) {
		critical = set;
		repopulate();
	}
	
	/**
	 * @param list
	 *            A list of TL1 events.
	 */
	public void setEventList(TL1EventList list) {
		this.list = list;
	}

	/**
	 * Do we show the major alarms?
	 * 
	 * @param set
	 *            Set to true
	 */
	public void setMajor(boolean set) {
		major = set;
		repopulate();
	}

	/**
	 * Do we show the minor alarms?
	 * 
	 * @param set
	 *            Set to true
	 */
	public void setMinor(boolean set) {
		minor = set;
		repopulate();
	}

	/**
	 * Do we show the warning alarms?
	 * 
	 * @param set
	 *            Set to true
	 */
	public void setWarning(boolean set) {
		warning = set;
		repopulate();
	}
	
	/**
	 * Do we show the alarms without severity?
	 * 
	 * @param set
	 *            Set to true
	 */
	public void setNoseverity(boolean set) {
		noseverity = set;
		repopulate();
	}
	
	private boolean shelfSelected(TL1Event event) {
	
		// Don't need to filter by shelf if all Shelves requested
		if (shelfSelected != memberModel.getAllShelves().getAllShelfNumber()) {
			// The cast assumes every event in this list is a VikingAlarm when a single shelf is
			// selected.
			if (((VikingAlarm) event).getShelfId() != shelfSelected) {
				return false;
			}	
		}
		
		return true;
	}
	
	public void setShelfSelected(int shelfId){
		this.shelfSelected = shelfId;
		repopulate();
		
	}
	

}
