package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;
import java.util.List;

/*
 * Class the models the interface. The model of the interface consists of a list
 * of installed PECs. Additionally, there are lists for the types of facilities,
 * trails, and protection groups know to the system for creating those objects.
 */

public interface EquipmentModelI extends CommonModelI {
	/**
	 * Equipment can be looked up by circuit pack, facility or id.
	 */
	EquipmentI findEquipment(CircuitPackI pec);

EquipmentI findEquipment(FacilityI facility);

FacilityModelI getFacilityModel();

EquipmentI[] getEquipmentforSlot(IdI id);

EquipmentI[] getEquipment(int facilityType);

EquipmentI findEquipment(IdI id);

/**
 * Lookup for equipment groups, kept apart from ordinary equipment.
 */
EquipmentI findEquipmentGrp(IdI id);

EquipmentI getEquipmentGroup(IdI id);

/* returns an array of all of the equipment in the model */
Collection getData();

/**
 * Facility rates used in the current retrieval.
 */
FacilityRateI[] getCurrentFacilityRetrievalRates();

EquipmentI findEquipmentforFac(IdI id);

/*get the list of all equipment types in provisioned state*/
public Collection getProvisionedEqpTypes();

/**
 * Tells callers whether equipment group calls apply at all.
 */
boolean isEqGrpSupported();

/* setup factory of plugins param*/
public List getEquipmentParameters(String objectFamily,String objectType,String correlationid);



}
