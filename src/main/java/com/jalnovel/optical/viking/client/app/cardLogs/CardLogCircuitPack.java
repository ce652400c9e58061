/*
 * Wraps an inventory VikingCircuitPack and passes every CircuitPackI query straight to it, with
 * three exceptions. toString returns the display AID given at construction. The cold and warm
 * restart checks also accept support from the type of the provisioned equipment. A list or combo
 * box that renders entries by toString therefore shows the display AID, while getAID still returns
 * the inventory AID.
 */
package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;

/**
 * A circuit pack listed in the card logs view: the inventory circuit pack shown under its AID
 * with shelf (and bay), its restart support taken from the provisioned equipment when known.
 */
public class CardLogCircuitPack implements CircuitPackI {

    private final VikingCircuitPack circuitPack;
    private final String displayAid;
    /**
     * May be null; then only the circuit pack's own flags decide restart support.
     */
    private final EquipmentI equipment;

    public CardLogCircuitPack(VikingCircuitPack circuitPack, String displayAid, EquipmentI equipment) {
        this.circuitPack = circuitPack;
        this.displayAid = displayAid;
        this.equipment = equipment;
    }

    public boolean isEmpty() {
        return circuitPack.isEmpty();
    }

    public int getHostPort() {
        return circuitPack.getHostPort();
    }

    public CircuitPackI[] getSubCircuitPack(int port) {
        return circuitPack.getSubCircuitPack(port);
    }

    public int getNumberOfSubCircuitPackPorts() {
        return circuitPack.getNumberOfSubCircuitPackPorts();
    }

    public int getNumberOfSubCircuitPacksAttached(int portIndex) {
        return circuitPack.getNumberOfSubCircuitPacksAttached(portIndex);
    }

    public int getNumberOfSubCircuitPacksAttached() {
        return circuitPack.getNumberOfSubCircuitPacksAttached();
    }

    public PropertiesI getAttributes() {
        return circuitPack.getAttributes();
    }

    public boolean isPluggable() {
        return circuitPack.isPluggable();
    }

    public IdI getId() {
        return circuitPack.getId();
    }

    /**
     * Returns null unless there is equipment and its type is a VikingEquipmentType; other types
     * add nothing to the restart checks.
     */
    private VikingEquipmentType equipmentType() {
        return equipment != null && equipment.getType() instanceof VikingEquipmentType
                ? (VikingEquipmentType) equipment.getType() : null;
    }

    /**
     * Either source is enough. For example, a pack that reports false with an equipment type that
     * reports true gives true; the second equipmentType call runs only after the first has
     * returned non-null.
     */
    public boolean getSupportsColdRestart() {
        return circuitPack.getSupportsColdRestart()
                || (equipmentType() != null && equipmentType().getSupportsRestartCold());
    }

    public boolean getSupportsWarmRestart() {
        return circuitPack.getSupportsWarmRestart()
                || (equipmentType() != null && equipmentType().getSupportsRestartWarm());
    }

    public String getBaseString() {
        return circuitPack.getBaseString();
    }

    public String getSlotType() {
        return circuitPack.getSlotType();
    }

    public String getAID() {
        return circuitPack.getAID();
    }

    public String getFullAID() {
        return circuitPack.getFullAID();
    }

    public boolean getSupportsLampTest() {
        return circuitPack.getSupportsLampTest();
    }

    public boolean getSupportsLampFlashTest() {
        return circuitPack.getSupportsLampFlashTest();
    }

    /**
     * The display AID, not the inventory AID, is what renders in lists.
     */
    public String toString() {
        return displayAid;
    }
}
