package com.jalnovel.optical.equipment;

/**
 * 
 * This interface represents the primary state of the AlarmEntity.
 * 
 * 
 */
public interface PrimaryStateI extends ConstantI {

	/**
	 * Declared here so callers can test service state without comparing constants.
	 */
	public boolean isInService();

}
