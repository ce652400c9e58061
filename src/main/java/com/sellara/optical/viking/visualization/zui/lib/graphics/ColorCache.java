package com.sellara.optical.viking.visualization.zui.lib.graphics;

import java.awt.Color;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Shares colours between the graphics: one colour per red, green and blue value.
 */
public final class ColorCache {

    private static final ConcurrentMap<Integer, Color> COLORS = new ConcurrentHashMap<Integer, Color>();

    private ColorCache() {
    }

    public static Color get(int red, int green, int blue) {
        // Building the Color first rejects values outside 0 to 255. The key is the packed opaque
        // RGB value.
        return COLORS.computeIfAbsent(new Color(red, green, blue).getRGB(), Color::new);
    }
}
