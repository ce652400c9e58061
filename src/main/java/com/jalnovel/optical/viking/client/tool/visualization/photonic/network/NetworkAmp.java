package com.jalnovel.optical.viking.client.tool.visualization.photonic.network;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Ellipse;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * An amplifier site of the photonic network view, drawn as a circle. Its id is "NetworkAmp"
 * followed by the segments given.
 */
public class NetworkAmp extends GenericModule {

    /** Diameter of the circle, in drawing units. */
    public static final float AMP_SIZE = 8000f;

    /**
     * @param viewType the view the amplifier is drawn in
     * @param idSegments the segments of the id after the class name
     * @param label the text of the tool tip, or null
     */
    public NetworkAmp(ViewType viewType, String[] idSegments, String label) {
        // The class name becomes the first id segment: {"a", "b"} gives {"NetworkAmp", "a", "b"},
        // and null gives just {"NetworkAmp"}.
        super(viewType, prepend(idSegments));
        setCoordinate(new Coordinate(0, 0));
        if (label != null) {
            setTooltipText(label);
        }
    }

    private static String[] prepend(String[] rest) {
        String[] segments = new String[(rest == null ? 0 : rest.length) + 1];
        segments[0] = NetworkAmp.class.getSimpleName();
        if (rest != null) {
            System.arraycopy(rest, 0, segments, 1, rest.length);
        }
        return segments;
    }

    @Override
    public List<VisualObject> getExternalGraphics() {
        Coordinate origin = getCoordinate();
        List<VisualObject> graphics = new ArrayList<VisualObject>();
        // The circle is AMP_SIZE across at any view. No view scale is applied, and it is placed at
        // the module's coordinate.
        Ellipse circle = new Ellipse(getId().getIdString(), origin.getX(), origin.getY(), AMP_SIZE, AMP_SIZE);
        circle.setFill(true);
        circle.setFillColor(new Color(255, 250, 205));
        circle.setLineColor(Color.BLACK);
        graphics.add(circle);
        return graphics;
    }

    @Override
    public List<VisualObject> getInternalGraphics() {
        // The same circle is drawn at every level, so the amplifier looks the same zoomed in or
        // out.
        return getExternalGraphics();
    }
}
