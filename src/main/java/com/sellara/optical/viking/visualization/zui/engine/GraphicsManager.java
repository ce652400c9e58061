/*
 * Maps each GraphicConstant to one fixed colour in a static EnumMap that is filled once when the
 * class loads, and looks colours up by constant. The private constructor means the class is never
 * instantiated.
 */
package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

/**
 * Colours shared by the graphics of the zoomable user interface.
 */
public final class GraphicsManager {

    public enum GraphicConstant {
        BACKGROUND, SELECTED
    }

    private static final Map<GraphicConstant, Color> COLORS = new EnumMap<GraphicConstant, Color>(GraphicConstant.class);

    static {
        COLORS.put(GraphicConstant.BACKGROUND, new Color(0xE0E0E0));
        COLORS.put(GraphicConstant.SELECTED, new Color(0x3366FF));
    }

    private GraphicsManager() {
    }

    public static Color getColor(GraphicConstant constant) {
        return COLORS.get(constant);
    }
}
