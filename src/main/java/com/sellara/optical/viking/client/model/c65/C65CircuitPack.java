/*
 * Specializes the common circuit pack model. Most queries read named properties ("Graphic", "Slot
 * Type", "Description") and fall back to fixed defaults when a property is missing. The graphic is
 * built lazily and then stored on the pack. Ports and LEDs are created through C65Proxy. For a
 * provisioned pack, port creation consults the matching physical pack.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;

import java.util.ArrayList;
import java.util.List;

public class C65CircuitPack extends CCircuitPack {
    
    public C65CircuitPack(CAID aid) {
        super(aid);
    }
    
    @Override
    public CGraphic getGraphic() {
        final CAID aid = getAID();
        if (aid == null) {
            return null;
        }
        final String aidType = getAID().getType();
        // No graphic is produced for a missing or empty type or for the ACCESS, FIBER and IO
        // types. Empty, filled, filler and unknown packs get no graphic either.
        if ((aidType == null) || (aidType.length() == 0) || aidType.equals("ACCESS") || isEmpty() || aidType.equals("FIBER") || isFilled() || isFiller() || isUnknown() || aidType.equals("IO")) {
            return null;
        }
        
        CGraphic graphic = getProperty("Graphic", CGraphic.class);
        if (graphic == null) {
            // Built only when the "Graphic" property is missing, using the "graphics.slv." prefix,
            // the AID type and the PEC, then stored with setGraphic.
            setGraphic(graphic = new CGraphicCircuitPack("graphics.slv.", aidType, getPEC()));
        }
        return graphic;
    }
    
    @Override
    public boolean isAccessPanel() {
        String s = getProperty("Slot Type", String.class);
        if (s != null) {
            s.trim();
        }
        // A missing "Slot Type" gives false; otherwise the trimmed value must equal "Access Panel"
        // exactly.
        return ((s != null) ? "Access Panel".equals(s.trim()) : false);
    }
    
    @Override
    public boolean isDeprecated() {
        EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);
        if (description != null) {
            return description.isDeprecated();
        }
        // Without a "Description" property the deprecated, pluggable and supported flags below all
        // default to false.
        return false;
    }
    
    @Override
    public boolean isPluggable() {
        EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);
        if (description != null) {
            return description.isPluggable();
        }
        return false;
    }
    
    @Override
    public boolean isSupported() {
        EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);
        if (description != null) {
            return description.isSupported();
        }
        return false;
    }
    
    @Override
    public boolean isPassive() {
        final CAID aid = getAID();
        // The checks run in order, and fans, power packs and empty packs are never passive.
        if ((aid == null) || isFan() || isPWR() || isEmpty()) {
            return false;
        }
        if (aid.getType().startsWith("DS1TM")) {
            return true;
        }
        // An AID integer at index 1 above 50 is passive on any shelf. On a 2-slot 6500 shelf the
        // limit drops to 24, so 30 is passive there, but not on other shelves.
        if (aid.getInteger(1) > 50) {
            return true;
        }
        final CShelf shelf = getShelfParent();
        if (shelf instanceof C65Shelf) {
            if (((C65Shelf) shelf).is6500Shelf2Slot() && (aid.getInteger(1) > 24)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int getSlotWidth() {
        EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);
        if (description != null) {
            return description.getSlotWidth();
        }
        // Without a description a pack occupies one slot.
        return 1;
    }
    
    @Override
    public List<String> getTypes() {
        EquipmentDescriptionI description = getProperty("Description", EquipmentDescriptionI.class);
        if (description != null) {
            return description.getLabels();
        }
        // Without a description the pack reports an empty, modifiable list of types.
        return new ArrayList<String>(0);
    }


    @Override
    public Class<? extends CPort> getPortClass() {
        return C65Port.class;
    }


    @Override
    public CPort createPort(CGraphicPort.Type type, String id, String number) {
        if (this instanceof C65CircuitPackProvisioned) {
            final CNEContainer neContainer = getPhysical();
            if (neContainer instanceof C65CircuitPackPhysical) {
                final C65CircuitPackPhysical cpPhysical = (C65CircuitPackPhysical)neContainer;
                // The physical port is looked up by "id-number", e.g. id "3" and number "1" give
                // "3-1".
                final C65Port portPhysical = cpPhysical.findElementWithID(C65Port.class, id+"-"+number);
                if ((portPhysical == null) || portPhysical.isFixed()) {
                    // A missing or fixed physical port yields a fixed port, the same result as for
                    // non-provisioned packs.
                    return C65Proxy.createPortFixed(type, id, number, false, isBayIDSupported());
                }
                // Otherwise a provisioned port is created with the AID "EMPTY-3-1" for the example
                // above, taking the bay-ID flag from the physical port rather than from this pack.
                return C65Proxy.createPortProvisioned("EMPTY"+"-"+id+"-"+number, null, portPhysical.isBayIDSupported());
            }
        }
        return C65Proxy.createPortFixed(type, id, number, false, isBayIDSupported());

    }


    @Override
    public Class<? extends CLED> getLEDClass() {
        return C65LED.class;
    }


    @Override
    public CLED createLED(final int shelf, int slot, String id, String number) {
        // On a 14-slot 6500 shelf, slot 17 LED ids are rewritten, e.g. "17-2" becomes "17S2";
        // other slots and shelves keep the id unchanged.
        if ((getShelfParent() != null) && ((C65Shelf)getShelfParent()).is6500Shelf14Slot() && (slot == 17)) {
            id = id.replace("17-", "17S");
        }
        return C65Proxy.createLED(id, number); 
    }


    @Override
    public CLED createLED(String aid, int shelf, int slot, String id, String number) {
        // The caller's AID is passed straight to the proxy together with the id and number.
        return C65Proxy.createLED(aid, id, number);
    }

    /** Configures the ports of the pack, then the LEDs that belong to them. */
    public void configurePortsAndLEDs() {
        configurePorts();
        configureLEDs();
    }
}
