package com.jalnovel.optical.viking.security;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This model defines security defaults for the different shelf, slot and port
 * configurations.
 * 
 * @see SharedModel
 */
public class SecurityDefaultsModel extends SharedModel implements SecurityDefaultsResourceAdapter {

	public static final String EXPIRY_STATUS = "PAGESTAT";

	public static final String EXPIRY_PERIOD = "PAGE";

	public static final String VALIDATION_STATUS = "ACCRSTAT";

	public static final String VALIDATION_PERIOD = "ACCR";

	public static final String WARNING_PERIOD = "PCND";

	public static final String CHANGE_PERIOD = "MINW";

	public static final String LOCKOUT_ATTEMPTS = "MXINV";

	public static final String LOCKOUT_DURATION = "DURAL";

	public static final String USE_DEFAULTS = "USEDEFAULTS";

	public static final String IDSTATE = "IDSTATE";

	public static final String PWDRLS = "PWDRLS";

	public static final String MXLOGIN = "MXLOGIN";

	public static final String DSTATE = "DSTATE";

	public static final String UOUT = "UOUT";

	public static final String USRLCKOUTMDE = "USRLCKOUTMDE";

	public static final String LOWERC_MIN = "LOWERC_MIN";

	public static final String UPPERC_MIN = "UPPERC_MIN";

	public static final String ALPHA_MIN = "ALPHA_MIN";

	public static final String NUM_MIN = "NUM_MIN";

	public static final String SPEC_MIN = "SPEC_MIN";

	public static final String REPEAT_CHAR_MAX = "REPEAT_CHAR_MAX";

	public static final String PLEN_MIN = "PLEN_MIN";

	public static final String POLD = "POLD";

	public static final String PDIF = "PDIF";

	public static final int MAX_SHELF = 36;

	public static final int MIN_SHELF_DATA = 10;

	public static final String EMPTY_STRING = "";

	/**
	 * Default settings per shelf ID; cdata holds the custom settings with the same shape, and the
	 * two are never mixed.
	 */
	protected final Hashtable<Integer, Hashtable<String, String>> data = new Hashtable<Integer, Hashtable<String, String>>(
			MAX_SHELF);
	protected final Hashtable<Integer, Hashtable<String, String>> cdata = new Hashtable<Integer, Hashtable<String, String>>(
			MAX_SHELF);

	/**
	 * Creates a model to retrieve and edit the password settings.
	 * 
	 * @param session
	 *            The session to acquire data from.
	 */
	public SecurityDefaultsModel(Session session) {
		super(session);
	}

	/**
	 * Add a default value.
	 * 
	 * @param keyword
	 *            The keyword to add.
	 * @param value
	 *            The value to add.
	 */
	void addDefault(int shelf, String keyword, String value) {
		Hashtable<String, String> shelfData;

		// Only the lookup and creation of the shelf table is locked on data, so two callers cannot
		// create separate tables for one shelf; the put afterwards relies on Hashtable's own
		// locking.
		synchronized (data) {
			shelfData = data.get(shelf);
			if (shelfData == null) {
				shelfData = new Hashtable<String, String>(MIN_SHELF_DATA);
				data.put(shelf, shelfData);
			}
		}

		shelfData.put(keyword, value);
	}

	/**
	 * Add a custom default.
	 * 
	 * @param keyword
	 *            The keyword to add.
	 * @param value
	 *            The value to add.
	 */
	void addCustom(int shelf, String keyword, String value) {
		Hashtable<String, String> shelfData;

		// Same creation guard as addDefault, locked on cdata instead.
		synchronized (cdata) {
			shelfData = cdata.get(shelf);
			if (shelfData == null) {
				shelfData = new Hashtable<String, String>(MIN_SHELF_DATA);
				cdata.put(shelf, shelfData);
			}
		}

		shelfData.put(keyword, value);
	}

	/**
	 * Dispose this password configuration model and release resources.
	 */
	public void dispose() {
		// Clean up here
		data.clear();
		// Both tables are emptied before the parent dispose, so lookups afterwards see no shelf
		// and return empty or null results.
		cdata.clear();

		super.dispose();
	}
	

	/**
	 * Advise the operation that it has been completed.
	 * 
	 * @param editData
	 *            The original request data.
	 */
	void editCompleted(Hashtable<String, String> editData, int shelf,
			boolean isAppliedForAll) {

		// Apply-to-all only updates shelves already present; a shelf never loaded gets nothing.
		if (isAppliedForAll) {
			synchronized (data) {
				for (Iterator<Map.Entry<Integer, Hashtable<String, String>>> elements = data
						.entrySet().iterator(); elements.hasNext();) {
					Map.Entry<Integer, Hashtable<String, String>> entry = elements
							.next();
					Hashtable<String, String> shelfData = entry.getValue();
					shelfData.putAll(editData);
				}
			}

		} else {
			// A single shelf that was never loaded is not created here; the error is logged and
			// observers are still notified below.
			if (data.get(shelf) != null) {
				data.get(shelf).putAll(editData);
			} else {
				Context
						.logError(bundle.getStringSafely("security.model.error"));
			}
		}
		// Observers are told of completion on every path, including the logged-error one.
		fireOperationCompleted(editData);
	}

	/**
	 * Advise the operation that it has been completed.
	 * 
	 * @param editData
	 *            The original request data.
	 */
	void editCustomCompleted(Hashtable<String, String> editData, int shelf,
			boolean isAppliedForAll) {

		if (isAppliedForAll) {
			synchronized (cdata) {
				for (Iterator<Map.Entry<Integer, Hashtable<String, String>>> elements = cdata
						.entrySet().iterator(); elements.hasNext();) {
					Map.Entry<Integer, Hashtable<String, String>> entry = elements
							.next();
					Hashtable<String, String> shelfData = entry.getValue();
					shelfData.putAll(editData);
				}
			}
		} else {
			// As in editCompleted: an unknown shelf only logs the error.
			if (cdata.get(shelf) != null) {
				cdata.get(shelf).putAll(editData);
			} else {
				Context.logError(bundle.getStringSafely("security.model.error"));
			}
		}
		fireOperationCompleted(editData);
	}

	/**
	 * Apply new security defaults by editing the existing data.
	 * 
	 * @param newData
	 *            The new data.
	 * @param shelf
	 *            The shelf to edit.
	 */
	public void setDefaults(Hashtable<String, String> newData, int shelf,
			boolean applyToAllShelves) {
		// Each call builds and sends a new sequential set; the model is updated only when
		// editCompleted runs.
		SecuritySequentialSet dop = new SecuritySequentialSet(this);
		dop.addDefaultsCommand(newData, shelf, applyToAllShelves);
		dop.send();
	}
	
	
	/**
	 * Apply new security defaults to the currently selected shelf.
	 * 
	 * @param newData
	 *            The new data.
	 */
	@Deprecated
	public void setDefaults(Hashtable<String, String> newData) {
		// Uses the shelf currently selected in the session, which needs the session to be a
		// Viking.
		int shelf = ((Viking) getSession())
		.getShelfID();
		setDefaults(newData,shelf,false);
	}

	/**
	 * Apply new security customs to the currently selected shelf.
	 * 
	 * @param newData
	 *            The new data.
	 */
	public void setCustom(Hashtable<String, String> newData) {

		int shelf = ((Viking) getSession())
		.getShelfID();
		setCustom(newData,shelf,false);
	}

	/**
	 * Apply new security customs by editing the existing data.
	 * 
	 * @param newData
	 *            The new data.
	 * @param shelf
	 *            The shelf to edit.
	 */
	public void setCustom(Hashtable<String, String> newData, int shelf,
			boolean applyToAllShelves) {
		SecuritySequentialSet cop = new SecuritySequentialSet(this);
		cop.addCustomCommand(newData, shelf, applyToAllShelves);
		cop.send();
	}

	/**
	 * Retrieve the latest data from NE.
	 */
	protected void retrieve() {
		SecuritySequentialSet op = new SecuritySequentialSet(this);
		op.addCommand();
		op.send();
	}

	/**
	 * Gets the local defaults settings for the currently selected shelf.
	 * 
	 * @return The defaults of the currently selected shelf.
	 * @deprecated <C>getData</C>() is deprecated. Use <C>getData(</C>shelf<C>)</C>
	 *                 instead.
	 */
	@Deprecated
	public Enumeration<String> getData() {
		int shelf = ((Viking) getSession())
		.getShelfID();
		return getData(shelf);
	}

	/**
	 * Gets the local defaults settings for the given shelf.
	 * 
	 * @return The defaults of the shelf.
	 */
	public Enumeration<String> getData(int shelf) {

		Hashtable<String, String> shelfData = data.get(shelf);
		Vector<String> returnData;

		if (shelfData == null) {
			returnData = new Vector<String>(0);
		} else {
			// Returns a snapshot of the values only; keys are lost and later changes to the model
			// do not show in it.
			returnData = new Vector<String>(shelfData.values());
		}

		return returnData.elements();
	}

	/**
	 * Gets the size of this data instance.
	 * 
	 * @return The size of this data.
	 * @deprecated <C>getSize</C>() is deprecated. Use <C>get(</C>shelf<C>)</C>
	 *                 instead.
	 */
	@Deprecated
	public int getSize() {
		int shelf = ((Viking) getSession())
		.getShelfID();
		// Throws NullPointerException when the selected shelf has no data yet.
		return data.get(shelf).size();
	}

	/**
	 * Gets the current defaults value for a given key.
	 * 
	 * @param key
	 *            The key to the value requested.
	 * @deprecated <C>get</C>() is deprecated. Use <C>get(</C>shelf, key<C>
	 *             )</C> instead.
	 */
	@Deprecated
	public Object get(Object key) {
		int shelf = ((Viking) getSession())
		.getShelfID();
		// A null key throws here, from toString.
		return (get(shelf, (key.toString())));
	}

	/**
	 * Gets a copy of all current defaults for a given shelf.
	 * 
	 * @param key
	 *            The shelf for which the security is requested.
	 */
	public Hashtable<String, String> get(Integer key) {

		Hashtable<String, String> dataCopy = data.get(key);
		if (dataCopy != null) {
			// Shallow clone: callers may edit the returned table without touching the model; an
			// unknown shelf returns null.
			dataCopy = (Hashtable<String, String>) dataCopy.clone();
		}

		return dataCopy;
	}

	/**
	 * Gets the current defaults value for a given key.
	 * 
	 * @param key
	 *            The key to the value requested.
	 */
	public String get(int shelf, String key) {

		// The empty string is returned only when the shelf is unknown; a known shelf missing the
		// key returns null.
		String value = EMPTY_STRING;
		Hashtable<String, String> shelfData = data.get(shelf);

		if (shelfData != null) {
			value = shelfData.get(key);
		}

		return value;
	}

	/**
	 * Gets the current custom value for a given key.
	 * 
	 * @param key
	 *            The key to the value requested.
	 */
	public String getCustom(int shelf, String key) {

		// Same rule as get: empty for an unknown shelf, null for a missing key.
		String value = EMPTY_STRING;
		Hashtable<String, String> shelfData = cdata.get(shelf);

		if (shelfData != null) {
			value = shelfData.get(key);
		}

		return value;
	}

}
