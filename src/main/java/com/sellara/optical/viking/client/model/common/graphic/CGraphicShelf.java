/*
 * Reads a shelf drawing from the fixed graphics.slv.SHELF bundle, where the backplane PEC selects
 * a family whose keys give direction, size and rotation. It then builds the tree of panels through
 * CGraphicSubShelf.createSubShelves. If a resource is missing, the error is logged, properties set
 * before the failure stay, and subShelves stays null.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.GraphicBundle;

import com.jalnovel.optical.utilities.logs.Log;

import java.util.List;
import java.util.MissingResourceException;

/**
 * The drawing of a shelf, read from the graphics.slv.SHELF bundle by the family of its backplane
 * PEC, with its sub-shelves.
 */
public class CGraphicShelf extends CGraphic {

    public enum Type {SLOT_32_6500, SLOT_14_6500, SLOT_14_6500_ELECTRICAL, SLOT_8_6500, SLOT_7_6500, SLOT_7_6500_TYPE2, SLOT_2_6500, SLOT_2_6500_TYPE2, CPL}

    /**
     * Null when construction failed, and also for sub-shelves that hold components rather than
     * nested panels.
     */
    protected List<CGraphicSubShelf> subShelves;

    /**
     * Used by CGraphicSubShelf, which reads its own keys instead of a shelf family.
     */
    protected CGraphicShelf() {
    }

    public CGraphicShelf(String pec) {
        try {
            GraphicBundle bundle = new GraphicBundle("graphics.slv.SHELF");
            // A null PEC is looked up as "CPL", so a shelf without a backplane PEC gets the CPL
            // family.
            String family = bundle.getPrefixShelfFamily(pec == null ? "CPL" : pec);
            addProperty(DIRECTION, enumValue(Direction.class, value(bundle, family + ".DIRECTION")));
            // The family string itself is taken as the Type name, so a family "CPL" yields
            // Type.CPL.
            addProperty(TYPE, enumValue(Type.class, family));
            addProperty(HEIGHT, intValue(bundle, family + ".HEIGHT"));
            addProperty(WIDTH, intValue(bundle, family + ".WIDTH"));
            addProperty(ROTATION, doubleValue(bundle, family + ".ROTATION"));
            subShelves = CGraphicSubShelf.createSubShelves(bundle, family);
        } catch (MissingResourceException x) {
            Log.error("No shelf graphics for " + pec, x);
        }
    }

    public List<CGraphicSubShelf> getSubShelves() {
        return subShelves;
    }
}
