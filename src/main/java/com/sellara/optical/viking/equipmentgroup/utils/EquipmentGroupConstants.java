/*
 * String constants shared by the equipment group code: attribute names, the ENT, ED, DLT, CLR, SET
 * and RTRV EQPTGRP command names, lists of editable and addable attributes, and two equipment type
 * codes.
 */
package com.sellara.optical.viking.equipmentgroup.utils;

public interface EquipmentGroupConstants {
	String ID = "Id";	
	String PST = "PST";
	String DESCRIPTION = "DESCRIPTION";
	String TMG_DOMAIN = "TMGDOMAIN";
	String L2CFG = "L2CFG";
	String[] EDITABLE_ATTRIBUTES = new String[] { DESCRIPTION };
	String[] ADD_ATTRIBUTES = new String[] { DESCRIPTION };
	/**
	 * Declared as Object rather than String, so it cannot be passed where a String is required
	 * without a cast.
	 */
	Object SHELF = "Shelf";
	String EQUIPMENT = "EQUIPMENT";
	String MEMBER = "MEMBER";
	String[] ADD_EQPT_EDITABLE_ATTRIBUTES = new String[] { MEMBER };
	String ENT_EQPTGRP = "ENT-EQPTGRP";
	String DLT_EQPTGRP = "DLT-EQPTGRP";
	String ED_EQPTGRP = "ED-EQPTGRP";
	String CLR_EQPTGRP = "CLR-EQPTGRP";
	String SET_EQPTGRP = "SET-EQPTGRP";
	/**
	 * The five modifying command names, gathered so they can be matched as a group; RTRV-EQPTGRP
	 * is not among them.
	 */
	String[] dbchgKeys = {ENT_EQPTGRP, ED_EQPTGRP, DLT_EQPTGRP, CLR_EQPTGRP, SET_EQPTGRP};
	String[] VALID_EQPT_TYPES = {"EMOTR", "40GOCLD"};
	String ALL_AID = "ALL";
	String RTRV_EQPTGRP = "RTRV-EQPTGRP";
	String EQPT_GROUP = "EQPTGRP";
	
}
