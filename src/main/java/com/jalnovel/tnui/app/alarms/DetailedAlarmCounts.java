package com.jalnovel.tnui.app.alarms;

/**
 * The DetailedAlarmCounts class allows the commonly coupled
 * information, the key and a count array for severity counts based on
 * that key, to be communicated more easily.
 */

public class DetailedAlarmCounts {

	private int[] countsArray;
	public final static String NAME = "Name";
	public final static String SLOT = "Slot";
	public final static String CLASS = "Class";
	public final static String COM = "COM";
	public final static String ENV = "ENV";
	public final static String FAC = "FAC";
	private String key;
	private String keyType;

	/**
	 * Creates a DetailedAlarmCounts model using the specified key.
	 * 
	 * @param key
	 *            The key used to identify the severity counts.
	 */
	public DetailedAlarmCounts(String key) {
		this.key = key;
		// Four severity slots; setCounts may replace the array with one of any length.
		countsArray = new int[4];
		determineKey(key);
	}

	private void determineKey(String key) {
		// The class keys COM, ENV and FAC are checked before the digit test; an empty key leaves
		// keyType null.
		if (key.equals(COM) || key.equals(ENV) || key.equals(FAC))
			keyType = CLASS;
		else if (key.isEmpty())
			// an empty key is given no type
			return;
		else if (matchesSlotPattern(key))
			keyType = SLOT;
		else
			keyType = NAME;
	}

	/**
	 * Returns a copy of the counts as an int array.
	 */
	public int[] getCounts() {
		int[] temp = new int[countsArray.length];
		for (int i = 0; i < countsArray.length; i++){
			temp[i] = countsArray[i];
		}
		return temp;
	}
	
	/**
	 * Returns the key used to identify the severity counts.
	 * 
	 * @return The key associated with the given counts.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the type of the key used to identify the severity counts.
	 * 
	 * @return The type of key.
	 */
	public String getKeyType() {
		return keyType;
	}

	private boolean matchesSlotPattern(String key) {
		// Only all-digit keys count as a slot, e.g. "12" is SLOT while "12A" is NAME.
		for (int i = 0; i < key.length(); i++) {
			if (Character.isDigit(key.charAt(i)))
				continue;
			else
				return false;
		}
		return true;
	}

	/**
	 * Assigns new severity counts.
	 * 
	 * @param newCounts
	 *            The new severity counts.
	 */
	public void setCounts(int[] newCounts) {
		// Keeps the given array itself; getCounts returns copies of it.
		countsArray = newCounts;
	}

}
