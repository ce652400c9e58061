package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.GraphicBundle;

/**
 * The drawing data of an element of the shelf level view, as its graphic bundle gives it: size,
 * position, direction, orientation and image, each held as a property under the keys of the
 * common graphic, with its orientations and directions.
 */
public class CGraphic extends com.sellara.optical.viking.client.model.common.CGraphic {

    public static final String ROTATION = "Rotation";
    public static final String TYPE = "Type";
    public static final String NUMBER = "Number";
    public static final String X_RATIO = "X Ratio";
    public static final String Y_RATIO = "Y Ratio";
    public static final String WIDTH_RATIO = "Width Ratio";
    public static final String HEIGHT_RATIO = "Height Ratio";

    /** The width of the drawing, null when the bundle gives none. */
    public Double getWidth() {
        Object width = getProperty(WIDTH);
        // Any Number is widened to double. A missing property, or one of another type, reads as
        // null.
        return width instanceof Number ? Double.valueOf(((Number) width).doubleValue()) : null;
    }

    /** The height of the drawing, null when the bundle gives none. */
    public Double getHeight() {
        Object height = getProperty(HEIGHT);
        return height instanceof Number ? Double.valueOf(((Number) height).doubleValue()) : null;
    }

    /** The kind of the drawing, a constant of the Type of its class. */
    public Enum<?> getType() {
        Object type = getProperty(TYPE);
        // A property that is not an enum reads as null.
        return type instanceof Enum ? (Enum<?>) type : null;
    }

    public Direction getDirection() {
        return getProperty(DIRECTION, Direction.class);
    }

    /** The rotation of the drawing in degrees, 0 when the bundle gives none. */
    public Double getRotation() {
        Double rotation = getProperty(ROTATION, Double.class);
        // A missing rotation reads as 0 degrees, so callers can rotate without a null check.
        return rotation != null ? rotation : Double.valueOf(0d);
    }

    /** The bundle value of the key, null when the bundle has none. */
    static String value(GraphicBundle bundle, String key) {
        // Values are trimmed, so "2 " and "2" read alike. Only a missing key gives null.
        return bundle.keyExists(key) ? bundle.getValue(key).trim() : null;
    }

    static Integer intValue(GraphicBundle bundle, String key) {
        String value = value(bundle, key);
        try {
            // A value that is not an integer, such as "1.5", reads as null instead of throwing.
            return value != null ? Integer.valueOf(value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double doubleValue(GraphicBundle bundle, String key) {
        String value = value(bundle, key);
        try {
            // A value that is not a number reads as null instead of throwing.
            return value != null ? Double.valueOf(value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The constant of the enum named by the bundle value, null when it names none. */
    static <E extends Enum<E>> E enumValue(Class<E> type, String value) {
        if (value != null) {
            for (E constant : type.getEnumConstants()) {
                // Matching ignores case and hyphens, so "double" and "DOU-BLE" both give
                // CGraphicCircuitPack.Type.DOUBLE.
                if (constant.name().equalsIgnoreCase(value.replace("-", "").trim())) {
                    return constant;
                }
            }
        }
        return null;
    }
}
