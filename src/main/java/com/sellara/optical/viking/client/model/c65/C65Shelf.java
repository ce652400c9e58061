/*
 * C65 shelf keyed SHELF-id that answers questions about itself from its properties. Gateway,
 * primary and TL1-connection flags come from Boolean properties, with a null value read as false;
 * the shelf kind comes from exact matches of the Type property against C65Static constants. The
 * access panel, back plane and fan housing are found by scanning the shelf's direct C65SubShelf
 * children and asking each for its role.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CShelf;

/**
 * C65 Shelf element.
 */
public class C65Shelf extends CShelf {

    public C65Shelf(String id) {
        super("SHELF-" + id);
    }

    public boolean isGateway() {
        Boolean b = getProperty(C65Static.GATEWAY, Boolean.class);
        return (b != null) ? b.booleanValue() : false;
    }

    public boolean isPrimary() {
        Boolean b = getProperty(C65Static.PRIMARY, Boolean.class);
        return (b != null) ? b.booleanValue() : false;
    }

    public boolean isTL1Connection() {
        Boolean b = getProperty(C65Static.TL1_CONNECTION, Boolean.class);
        return (b != null) ? b.booleanValue() : false;
    }

    public boolean is6500Shelf2Slot() {
        // equals is called on the constant, so a null Type gives false rather than an exception.
        return C65Static.SLOT_2_6500.equals(getProperty("Type", String.class));
    }

    public boolean is7SlotShelf() {
        return C65Static.SLOT_7_6500.equals(getProperty("Type", String.class));
    }

    public boolean is6500Shelf14Slot() {
        return C65Static.SLOT_14_6500.equals(getProperty("Type", String.class));
    }

    public boolean is32SlotShelf() {
        return C65Static.SLOT_32_6500.equals(getProperty("Type", String.class));
    }

    public boolean isCPLShelf() {
        return C65Static.CPL.equals(getProperty("Type", String.class));
    }

    @Override
    public C65SubShelf getAccessPanel() {
        // Only direct children are scanned, and the first match in the container's map iteration
        // order wins; null when none matches.
        for (C65SubShelf subShelf : getElements(C65SubShelf.class, false)) {
            if (subShelf.isAccessPanel()) {
                return subShelf;
            }
        }
        return null;
    }

    @Override
    public C65SubShelf getBackPlane() {
        for (C65SubShelf subShelf : getElements(C65SubShelf.class, false)) {
            if (subShelf.isBackPlane()) {
                return subShelf;
            }
        }
        return null;
    }

    @Override
    public C65SubShelf getFanHousing() {
        for (C65SubShelf subShelf : getElements(C65SubShelf.class, false)) {
            if (subShelf.isFanHousing()) {
                return subShelf;
            }
        }
        return null;
    }
}
