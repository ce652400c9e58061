/*
 * Describes one port from bundle keys prefixed "family.number.", with its position and size read
 * as doubles relative to the pack. A port type that maps to no constant becomes FIXED.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.GraphicBundle;

/**
 * A port drawn on a circuit pack: its number, type and place, as ratios of the pack's size.
 */
public class CGraphicPort extends CGraphic {

    public enum Type {SFP, XFP, CFP, FIXED, USB, RJ45, SERIAL, RS232, RIBBON, PHOTONIC, PHOTONIC_WSC, PHOTONIC_TILT, SUBMODULE}

    public CGraphicPort(GraphicBundle bundle, String family, String number) {
        // For family "F" and port "2", all keys start with "F.2.", matching the prefix the LED
        // class builds.
        String p = family + "." + number + ".";
        addProperty(NUMBER, number);
        Type type = enumValue(Type.class, value(bundle, p + GraphicBundle.PROPERTIES_STRING_PORTTYPE));
        addProperty(TYPE, type != null ? type : Type.FIXED);
        addProperty(X_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_PORT_POSITION_X_RATIO));
        addProperty(Y_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_PORT_POSITION_Y_RATIO));
        addProperty(WIDTH_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_PORT_WIDTH_RATIO));
        addProperty(HEIGHT_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_PORT_HEIGHT_RATIO));
    }
}
