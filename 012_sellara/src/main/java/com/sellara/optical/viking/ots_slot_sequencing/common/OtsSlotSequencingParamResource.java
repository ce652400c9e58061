/*
 * Shared constants for slot sequencing: TL1 command verbs that retrieve, enter, edit and delete
 * topology slot sequences and their TID variants, attribute names and values, and the validation
 * switch. Classes that implement this interface read the constants unqualified, as the topology
 * view does with ALL.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

public interface OtsSlotSequencingParamResource
{

	final String TL1_ATTR_NAME_AID               = "AID";
	String TL1_ATTR_SHELF_NUM                  = "";
	String TL1_ATTR_LABEL_VALUE_MAIN           = "Main";
	String TL1_CMD_ED_TOPO                     = "ED-TOPO-SLOTSEQ";
	String TL1_CMD_RTRV_TOPO                   = "RTRV-TOPO-SLOTSEQ";
	String TL1_CMD_ENT_TOPO                    = "ENT-TOPO-SLOTSEQ";
	String TL1_CMD_DLT_TOPO                    = "DLT-TOPO-SLOTSEQ";
	final String ALL = "ALL";
	String TL1_CMD_ED_TOPO_TIDSLOTSEQ           = "ED-TOPO-TIDSLOTSEQ";
	String TL1_CMD_ENT_TOPO_TIDSLOTSEQ          = "ENT-TOPO-TIDSLOTSEQ";
	String TL1_CMD_DLT_TOPO_TIDSLOTSEQ          = "DLT-TOPO-TIDSLOTSEQ";

	String TL1_VALIDATION        = "VALIDATION";
	String TL1_VALIDATION_ON     = "ON";
	String TL1_VALIDATION_OFF    = "OFF";

	/**
	 * Each key is the verb prefix shared by the matching edit, enter and delete command names
	 * above.
	 */
	String[] dbchgKeys = { "ED-TOPO", "ENT-TOPO", "DLT-TOPO" };
	
	  // Types of card that are passive and should not be given a slot sequence.
	String[] PASSIVE_OTS_CARD_TYPES = new String[] {"OSC","OSCF","AMP","CMD","BS","DSCM"};
	
	final String TOPOSLOT_PROPERTIES_DIR = "otsSlotSequencing";
}
