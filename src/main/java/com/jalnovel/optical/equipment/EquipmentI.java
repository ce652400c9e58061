package com.jalnovel.optical.equipment;

import java.util.ArrayList;

/*
 * Class that holds the basic properties of a piece of equipment, independent of
 * the product type. The termList represents the physical connection ports,
 * invariant of their type.
 */

public interface EquipmentI {
/**
 * Null handling is left to implementations.
 */
PropertiesI getAttributes();

FacilityI[] getFacilities();

FacilityI[] getFacilities(FacilityRateI rate);

ArrayList getFacilitiesId(FacilityRateI rate);

IdI getId();

EquipmentTypeI getType();

boolean hasFacilities();

/**
 * Equipment groups are handled by the same interface as cards.
 */
boolean isEquipmentGroup();

boolean querySecondaryState(String state);

String getEqpBaseString();

int getMaxFacilityPorts();

int getMaxFacilityPorts(FacilityRateI rate);

/**
 * True when the slot has no equipment.
 */
boolean isUnequipped();

PrimaryStateI getPrimaryState();

SecondaryStateI getSecondaryState();

boolean canDeleteRemoteEquipment();

String getAID();
}
