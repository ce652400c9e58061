package com.sellara.optical.viking.visualization.zui.lib.graphics;

import java.awt.Font;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Shares fonts between the graphics: one font per family, style and size.
 */
public final class FontCache {

    private static final ConcurrentMap<String, Font> FONTS = new ConcurrentHashMap<String, Font>();

    private FontCache() {
    }

    public static Font get(FontType type, int style, int size) {
        // ARIAL, Font.BOLD, 12 gives the key "ARIAL-1-12". The same arguments always return the
        // same Font instance.
        return FONTS.computeIfAbsent(type + "-" + style + "-" + size,
                key -> new Font(type.getFamily(), style, size));
    }
}
