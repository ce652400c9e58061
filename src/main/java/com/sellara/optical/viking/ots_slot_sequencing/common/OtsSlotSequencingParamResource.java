package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * Interface to store the constants used for OTS Slot Sequencing
 * 
 */
public interface OtsSlotSequencingParamResource {

    /**
     * Attribute name for the AID.
     */
    String TL1_ATTR_NAME_AID = "AID";

    /**
     * Attribute name for shelf number.
     */
    String TL1_ATTR_SHELF_NUM = "";

    /**
     * Attribute name for the main label for the TL1 command.
     */
    String TL1_ATTR_LABEL_VALUE_MAIN = "Main";

    /**
     * Edit Sequence command used to edit the configured sequence.
     */
    String TL1_CMD_ED_TOPO = "ED-TOPO-SLOTSEQ";

    /**
     * Retrieve Sequence command.
     */
    String TL1_CMD_RTRV_TOPO = "RTRV-TOPO-SLOTSEQ";

    /**
     * Enter Sequence command used to create a slot sequence.
     */
    String TL1_CMD_ENT_TOPO = "ENT-TOPO-SLOTSEQ";

    /**
     * Delete Sequence used to delete a slot sequence.
     */
    String TL1_CMD_DLT_TOPO = "DLT-TOPO-SLOTSEQ";

    /**
     * Generic ALL string, used to retrieve all resources.
     */
    String ALL = "ALL";

    /**
     * Edit Sequence command used to edit the configured TID sequence.
     */
    String TL1_CMD_ED_TOPO_TIDSLOTSEQ = "ED-TOPO-TIDSLOTSEQ";

    /**
     * Enter Sequence command used to create a TID slot sequence.
     */
    String TL1_CMD_ENT_TOPO_TIDSLOTSEQ = "ENT-TOPO-TIDSLOTSEQ";

    /**
     * Delete Sequence used to delete a TID slot sequence.
     */
    String TL1_CMD_DLT_TOPO_TIDSLOTSEQ = "DLT-TOPO-TIDSLOTSEQ";

    /**
     * List of resources whose db changes will be monitored.
     */
    String[] dbchgKeys = { "ED-TOPO", "ENT-TOPO", "DLT-TOPO" };

    /**
     * List of passive card types, the same for both OTSLs and TIDs.
     */
    String[] PASSIVE_OTS_CARD_TYPES = { "OSC", "OSCF", "AMP", "CMD", "BS", "DSCM" };

    /** Name of the directory for saving the properties. */
    String TOPOSLOT_PROPERTIES_DIR = "otsSlotSequencing";
}
