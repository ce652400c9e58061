package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

/**
 * The id of an item of the OTS schematic (a card or a port of a card) that also keeps the id of
 * the OTS module it belongs to and the slot, sub-slot and port of the item.
 */
public class OTSSchematicModuleId extends GenericModuleId {

    private final String otsModuleId;
    private final String slot;
    private final String subSlot;
    private final String port;

    /**
     * @param idSegments the segments of the id
     * @param subComponentIdString the full id string
     * @param otsModuleId the id string of the OTS module, ending with "-shelf-instance"
     * @param slot the slot of the item
     * @param subSlot the sub-slot of the item, "0" when it has none (null is taken as "0")
     * @param port the port of the item, "" for a card (null is taken as "")
     */
    public OTSSchematicModuleId(String[] idSegments, String subComponentIdString, String otsModuleId, String slot,
            String subSlot, String port) {
        super(idSegments, subComponentIdString);
        // The OTS module id is stored as given and may be null. The other fields are never null.
        this.otsModuleId = otsModuleId;
        // A null slot becomes "", a null sub-slot becomes "0", and a null port becomes "".
        this.slot = slot == null ? "" : slot;
        this.subSlot = subSlot == null ? "0" : subSlot;
        this.port = port == null ? "" : port;
    }

    /** @return the id string of the OTS module, ending with "-shelf-instance" */
    public String getOtsModuleId() {
        return otsModuleId;
    }

    public String getSlot() {
        return slot;
    }

    /** @return the sub-slot, "0" when the item has none */
    public String getSubSlot() {
        return subSlot;
    }

    /** @return the port, "" for a card */
    public String getPort() {
        return port;
    }
}
