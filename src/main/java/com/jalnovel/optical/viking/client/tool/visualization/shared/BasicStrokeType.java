package com.jalnovel.optical.viking.client.tool.visualization.shared;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A line width to draw with. Strokes are shared: one instance per width. It strokes shapes as
 * the plain {@link BasicStroke} of that width does.
 */
public final class BasicStrokeType implements Stroke {

    /**
     * Float keys compare by value, so equal widths share one entry; note that 0f and -0f are
     * different keys.
     */
    private static final ConcurrentMap<Float, BasicStrokeType> STROKES = new ConcurrentHashMap<Float, BasicStrokeType>();

    /**
     * Declared after STROKES on purpose: static fields initialize in order, and getStroke would
     * meet a null map otherwise.
     */
    public static final BasicStrokeType WIDTH_1 = getStroke(1f);

    public static final BasicStrokeType WIDTH_64 = getStroke(64f);

    private final BasicStroke stroke;

    private BasicStrokeType(float lineWidth) {
        this.stroke = new BasicStroke(lineWidth);
    }

    public static BasicStrokeType getStroke(float lineWidth) {
        // computeIfAbsent creates at most one stroke per width even under concurrent calls. A
        // width BasicStroke rejects, such as a negative one, throws here and caches nothing.
        return STROKES.computeIfAbsent(lineWidth, BasicStrokeType::new);
    }

    public float getLineWidth() {
        return this.stroke.getLineWidth();
    }

    public BasicStroke getBasicStroke() {
        return this.stroke;
    }

    public Shape createStrokedShape(Shape shape) {
        return this.stroke.createStrokedShape(shape);
    }
}
