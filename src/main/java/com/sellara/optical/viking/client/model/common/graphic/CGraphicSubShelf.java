/*
 * Describes one panel of a shelf, reading its keys under "family.type" (for example
 * "F.FAN_PANEL.HEIGHT"). createSubShelves walks the panel names the bundle lists for a family. A
 * PANEL entry recurses with the family extended by its name, and any other entry reads its
 * component list. The result is a tree whose inner nodes carry subShelves and whose leaves carry
 * components.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.GraphicBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of a shelf drawing: a row of slots of one kind, or a panel holding further panels.
 */
public class CGraphicSubShelf extends CGraphicShelf {

    /**
     * Constants are matched against panel names after getType strips the "_PANEL" suffix.
     */
    public enum Type {PANEL, FAN, ACCESS, CARD, FIBERMGMT, PASSIVE, NUMBER, PWR, IO, IMAGE}

    /**
     * Set only for non-PANEL entries by createSubShelves; null for PANEL entries and for panels
     * built outside it.
     */
    protected List<String> components;

    public CGraphicSubShelf(GraphicBundle bundle, String family, String type) {
        String f = family + "." + type;
        addProperty(DIRECTION, enumValue(Direction.class, value(bundle, f + ".DIRECTION")));
        addProperty(ORIENTATION, enumValue(Orientation.class, value(bundle, f + ".ORIENTATION")));
        addProperty(TYPE, getType(type));
        addProperty(HEIGHT, intValue(bundle, f + ".HEIGHT"));
        addProperty(WIDTH, intValue(bundle, f + ".WIDTH"));
        addProperty(X, intValue(bundle, f + ".POSITION_X"));
        addProperty(Y, intValue(bundle, f + ".POSITION_Y"));
        addProperty(IMAGE_NAME, value(bundle, f + ".IMAGE"));
    }

    /** The type of a panel name such as FAN_PANEL, CARD_PANEL or PANEL. */
    static Type getType(String panel) {
        // "FAN_PANEL" becomes "FAN", while "PANEL" alone does not end with "_PANEL" and stays
        // "PANEL", giving Type.PANEL.
        String name = panel.endsWith("_PANEL") ? panel.substring(0, panel.length() - "_PANEL".length()) : panel;
        // The name is mapped by hand because the constant FIBERMGMT has no underscore, so
        // "FIBER_MGMT" would not match it.
        if ("FIBER_MGMT".equals(name)) {
            return Type.FIBERMGMT;
        }
        return enumValue(Type.class, name);
    }

    public List<String> getComponents() {
        return components;
    }

    public static List<CGraphicSubShelf> createSubShelves(GraphicBundle bundle, String family) {
        List<CGraphicSubShelf> subShelves = new ArrayList<CGraphicSubShelf>();
        // On recursion the family is already "F.PANEL", so a child "CARD_PANEL" reads keys such as
        // "F.PANEL.CARD_PANEL.WIDTH".
        for (String type : bundle.getSubShelves(family)) {
            CGraphicSubShelf subShelf = new CGraphicSubShelf(bundle, family, type);
            subShelves.add(subShelf);
            if (getType(type) == Type.PANEL) {
                // Assigns the subShelves field inherited from CGraphicShelf, so a nested panel is
                // traversed like a shelf.
                subShelf.subShelves = createSubShelves(bundle, family + "." + type);
            } else {
                subShelf.components = bundle.getValues(family + "." + type + ".PANEL_COMPONENTS");
            }
        }
        return subShelves;
    }
}
