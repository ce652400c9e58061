package com.jalnovel.optical.viking.inventory;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;

/**
 * One circuit pack of the inventory (RTRV-INVENTORY): its position, the attributes the NE reports
 * for it (PEC, serial number, ...) and the type of equipment in that position, when known. A pack
 * handed to inventory listeners says whether it was added to or removed from the shelf.
 */
public class VikingCircuitPack implements CircuitPackI {

    private final IdI id;
    private final PropertiesI attributes;
    private final EquipmentTypeI type;
    /**
     * RefreshInventoryOperation always passes true.
     */
    private final boolean added;

    public VikingCircuitPack(IdI id, PropertiesI attributes, EquipmentTypeI type, boolean added) {
        this.id = id;
        this.attributes = attributes;
        this.type = type;
        this.added = added;
    }

    /** True when the pack was inserted, false when it was removed. */
    public boolean isAdded() {
        return added;
    }

    /** True when the position holds no circuit pack (no PEC reported). */
    public boolean isEmpty() {
        // Empty when there are no attributes at all or no PEC among them.
        return attributes == null || attributes.getPropertyValue("PEC") == null;
    }

    public int getHostPort() {
        return id.getPort();
    }

    public CircuitPackI[] getSubCircuitPack(int port) {
        // This pack never reports sub-packs. It returns an empty array, not null.
        return new CircuitPackI[0];
    }

    public int getNumberOfSubCircuitPackPorts() {
        return 0;
    }

    public int getNumberOfSubCircuitPacksAttached(int portIndex) {
        return 0;
    }

    public int getNumberOfSubCircuitPacksAttached() {
        return 0;
    }

    public PropertiesI getAttributes() {
        return attributes;
    }

    public boolean isPluggable() {
        // With an unknown type (null), the pack is not pluggable and supports no restart or lamp
        // test.
        return type != null && type.isPluggable();
    }

    public IdI getId() {
        return id;
    }

    public boolean getSupportsColdRestart() {
        return type instanceof VikingEquipmentType && ((VikingEquipmentType) type).getSupportsRestartCold();
    }

    public boolean getSupportsWarmRestart() {
        return type instanceof VikingEquipmentType && ((VikingEquipmentType) type).getSupportsRestartWarm();
    }

    /** The AID type, e.g. TRM. */
    public String getBaseString() {
        return id.getType();
    }

    public String getSlotType() {
        // "Card" when the type is not a VikingEquipmentType. InventoryModel then groups the pack
        // by its AID type.
        return type instanceof VikingEquipmentType ? ((VikingEquipmentType) type).getSlotType() : "Card";
    }

    public String getAID() {
        return id.getIdWithType();
    }

    /**
     * Same as getAID(). InventoryModel keys its map by this value.
     */
    public String getFullAID() {
        return id.getIdWithType();
    }

    public boolean getSupportsLampTest() {
        return type instanceof VikingEquipmentType && ((VikingEquipmentType) type).getSupportsLampTest();
    }

    public boolean getSupportsLampFlashTest() {
        return type instanceof VikingEquipmentType && ((VikingEquipmentType) type).getSupportsLampFlashTest();
    }

    public String toString() {
        return getAID();
    }
}
