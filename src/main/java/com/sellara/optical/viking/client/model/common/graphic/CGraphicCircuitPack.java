/*
 * Builds the drawing of a circuit pack from the GraphicBundle named by the prefix plus the AID
 * type. The bundle maps the PEC to a family, and keys under that family give the slot type, the
 * fallback image and the supported orientation. An image key under the PEC itself takes precedence
 * over the family image. One CGraphicPort and one CGraphicLED are then built per name the bundle
 * lists for the PEC, each given the same bundle and family, so their keys share that family
 * prefix.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.GraphicBundle;

import com.jalnovel.optical.utilities.logs.Log;

import java.util.List;
import java.util.MissingResourceException;

/**
 * The drawing of a circuit pack, read from the bundle of its AID type by the family of its PEC:
 * slot width, image, orientation, ports and LEDs.
 */
public class CGraphicCircuitPack extends CGraphic {

    /**
     * SINGLE is the fallback both when the bundle cannot be loaded and when the slot type value
     * maps to no constant.
     */
    public enum Type {SINGLE, DOUBLE, TRIPLE, QUAD}

    public static final String SLOT_TYPE = "Slot Type";
    public static final String SUPPORTED_ORIENTATION = "Supported_Orientation";

    /**
     * Both arrays start empty so the getters return an empty array, not null, after the early
     * return on a missing bundle.
     */
    private CGraphicPort[] graphicPorts = new CGraphicPort[0];
    private CGraphicLED[] graphicLEDs = new CGraphicLED[0];

    public CGraphicCircuitPack(String bundlePrefix, String aidType, String pec) {
        GraphicBundle bundle;
        try {
            bundle = new GraphicBundle(bundlePrefix + aidType);
        } catch (MissingResourceException x) {
            // After logging, the pack only has SLOT_TYPE set; image, orientation, ports and LEDs
            // are left unset or empty.
            Log.error("No circuit pack graphics for " + aidType, x);
            addProperty(SLOT_TYPE, Type.SINGLE);
            return;
        }
        String family = bundle.getPrefixFamily(pec);
        Type slotType = enumValue(Type.class, value(bundle, family + "." + GraphicBundle.PROPERTIES_STRING_SLOTTYPE));
        addProperty(SLOT_TYPE, slotType != null ? slotType : Type.SINGLE);
        // The PEC-specific image is looked up first, and a null result falls back to the family's
        // image key.
        String image = value(bundle, pec + "." + GraphicBundle.PROPERTIES_STRING_CARD_IMAGE);
        addProperty(IMAGE_NAME, image != null ? image : value(bundle, family + "." + GraphicBundle.PROPERTIES_STRING_CARD_IMAGE));
        addProperty(SUPPORTED_ORIENTATION, value(bundle, family + "." + GraphicBundle.PROPERTIES_STRING_SUPPORTED_ORIENTATION));
        List<String> ports = bundle.getPortsForCard(pec);
        // The array is sized to the bundle's list so port i is built from the i-th listed name,
        // keeping the bundle's order.
        graphicPorts = new CGraphicPort[ports.size()];
        for (int i = 0; i < graphicPorts.length; i++) {
            graphicPorts[i] = new CGraphicPort(bundle, family, ports.get(i));
        }
        List<String> leds = bundle.getLedsForCard(pec);
        graphicLEDs = new CGraphicLED[leds.size()];
        for (int i = 0; i < graphicLEDs.length; i++) {
            graphicLEDs[i] = new CGraphicLED(bundle, family, leds.get(i));
        }
    }

    /**
     * Callers receive the internal array itself, so writing into it changes this pack.
     */
    public CGraphicPort[] getGraphicPorts() {
        return graphicPorts;
    }

    public CGraphicLED[] getGraphicLEDs() {
        return graphicLEDs;
    }
}
