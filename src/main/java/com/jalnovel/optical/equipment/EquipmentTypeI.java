package com.jalnovel.optical.equipment;

import java.util.List;

/*
 * Defines the capabilities of a piece of equipment.. 
 * 
 * NOTE: Equipment that supports multiple facility types (DS3/E3/EC1) must have multiple entries in the 
 *       EquipmentTypeI.
 */

public interface EquipmentTypeI extends ConstantI {
	/**
	 * A card with more than one rate lists each rate, as the note above requires.
	 */
	FacilityRateI[] getAssociatedFacilityRate();
	int getMaxNumberOfFacilities();
	/**
	 * The rate argument matters only for cards carrying several OC rates.
	 */
	int getNumberOfFacilities(ConstantI aFacilityType, FacilityRateI aFacilityRate); //second param applies to OCx Card to support OC3/OC12/OC48
	boolean getSupportsUPSR();
	boolean getSupports1Plus1();
	boolean getSupportsBLSR();
	boolean getSupports1FORN();
	int getMaxSubSlots();
	/**
	 * An empty or missing list means the card has no slot restriction.
	 */
	int[] getSupportedSlots(); //some remote cards are not supported in
								//all slots. if a remote card has
								//this information, then this is what
								//will be used for adding in the new card
								//wizard.
	void setDefaultProvType(ConstantI provType);
	ConstantI getDefaultProvType();
	boolean getSupportsAdd();
	boolean getSupportsEdit();
	boolean getSupportsDelete();
	String toString(ConstantI aFacilityType);
	boolean getSupportsMultipleConcurrentFacRates();
	boolean isPluggable();
	boolean isCommonAid();
	boolean hasMultiplePECs();
	boolean isEquipmentGroup();
	boolean isRemote(); // remote equipment differs from regular
						// equipment cards in that remote equipment
						// will run entirely on a separate shelf.
						// Regular equipment cards, on the other hand,
						// need its own JVM sessions if Local, but will
						// use the main shelf's JVM if they are remote
						// types
	List getSupportedPluggables(); //retrieves the supported pluggable equipment types
	/**
	 * Span is the slots needed to work; width is the slots taken physically. The two may differ.
	 */
	int getCardSpan(); //The number of consecutive slots that this board requires in order to function properly.
	int getCardWidth(); //Specifies the number of slots this board occupies physically even though it only requires a single slot.
	/**
	 * -1 means the AID has no shelf prefix.
	 */
	int getShelfNumber(); //the shelf number. if this value is -1,
						  // then no shelf number prefixes the aid
	boolean getSupportsInserviceReplacement(); //check for the availability of ISR feature in the card
	boolean getSupportsFDB();
	boolean getSupportsIP();
	Object clone();
}
