/*
 * Describes one LED from bundle keys prefixed "family.number.", with its position and size read as
 * doubles relative to the pack. A shape that maps to no constant becomes RECTANGLE, and the color
 * always starts as BLACK.
 */
package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.GraphicBundle;

/**
 * An LED drawn on a circuit pack: its number, shape and place, as ratios of the pack's size, and
 * the color it shows.
 */
public class CGraphicLED extends CGraphic {

    public enum Color {BLACK, BLUE, GREEN, ORANGE, RED, YELLOW, WHITE}

    public enum Shape {CIRCLE, TRIANGLE, RECTANGLE, DIAMOND}

    public static final String SHAPE = "Shape";
    public static final String COLOR = "Color";

    public CGraphicLED(GraphicBundle bundle, String family, String number) {
        // For family "F" and LED number "3", every key below starts with "F.3.", for example
        // "F.3." plus the LED shape key.
        String p = family + "." + number + ".";
        addProperty(NUMBER, number);
        Shape shape = enumValue(Shape.class, value(bundle, p + GraphicBundle.PROPERTIES_STRING_LED_SHAPE));
        addProperty(SHAPE, shape != null ? shape : Shape.RECTANGLE);
        // Color is never read from the bundle here; BLACK is the initial value for every LED.
        addProperty(COLOR, Color.BLACK);
        addProperty(X_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_LED_POSITION_X_RATIO));
        addProperty(Y_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_LED_POSITION_Y_RATIO));
        addProperty(WIDTH_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_LED_WIDTH_RATIO));
        addProperty(HEIGHT_RATIO, doubleValue(bundle, p + GraphicBundle.PROPERTIES_STRING_LED_HEIGHT_RATIO));
    }
}
