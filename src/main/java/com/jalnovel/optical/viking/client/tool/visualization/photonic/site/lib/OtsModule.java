package com.jalnovel.optical.viking.client.tool.visualization.photonic.site.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * An OTS (optical transport section) of a network element, drawn in the site OTS view as a box
 * labelled with its AID. Its id is "OtsModule" followed by the segments given (site id, TID and
 * OTS AID).
 */
public class OtsModule extends GenericModule {

    /** Width of the box, in pixels at the view's preferred zoom. */
    public static final float OTS_WIDTH = 160f;
    /** Height of the box, in pixels at the view's preferred zoom. */
    public static final float OTS_HEIGHT = 60f;
    private static final int TEXT_SIZE = 16;
    private static final Color OTS_FILL = new Color(230, 245, 230);

    private final String label;

    /**
     * @param viewType the view the OTS is drawn in
     * @param idSegments the segments of the id after the class name
     * @param label the text shown (the OTS AID), or null to show the id
     */
    public OtsModule(ViewType viewType, String[] idSegments, String label) {
        // The class name always comes first in the id, followed by the segments given.
        super(viewType, prepend(idSegments));
        this.label = label;
        setCoordinate(new Coordinate(0, 0));
        setTooltipText(getLabel());
    }

    private static String[] prepend(String[] rest) {
        // A null segment array gives an id of the class name alone.
        String[] segments = new String[(rest == null ? 0 : rest.length) + 1];
        segments[0] = OtsModule.class.getSimpleName();
        if (rest != null) {
            System.arraycopy(rest, 0, segments, 1, rest.length);
        }
        return segments;
    }

    public String getLabel() {
        return label != null ? label : getId().getIdString();
    }

    /**
     * @return the drawing units of one pixel at the view's preferred zoom, as the site equipment
     *         layout sizes its cells
     */
    public static float getScale(ViewType viewType) {
        // Example: a preferred zoom of 0.25 gives 4 drawing units per pixel, so the 160-pixel box
        // is 640 units wide. A missing view type or a zoom of zero or less gives 1.
        return viewType != null && viewType.getPreferredZoom() > 0 ? 1 / viewType.getPreferredZoom() : 1;
    }

    @Override
    public List<VisualObject> getExternalGraphics() {
        Coordinate origin = getCoordinate();
        String idString = getId().getIdString();
        float scale = getScale(getViewType());
        List<VisualObject> graphics = new ArrayList<VisualObject>();
        Rectangle box = new Rectangle(idString, origin.getX(), origin.getY(), OTS_WIDTH * scale, OTS_HEIGHT * scale);
        box.setFill(true);
        box.setFillColor(OTS_FILL);
        box.setLineColor(Color.BLACK);
        graphics.add(box);
        // The text starts half a text size in from the left edge, with its baseline half a text
        // size below the box's middle. At scale 1 that is x + 8 and y + 38. The font size is
        // truncated to an int.
        graphics.add(new TextObject(idString + "-label", origin.getX() + scale * TEXT_SIZE / 2f,
                origin.getY() + scale * (OTS_HEIGHT / 2 + TEXT_SIZE / 2f), getLabel(),
                FontCache.get(FontType.ARIAL, Font.PLAIN, (int) (scale * TEXT_SIZE))));
        return graphics;
    }

    @Override
    public List<VisualObject> getInternalGraphics() {
        // The same box and label are drawn whether the module is seen from outside or inside.
        return getExternalGraphics();
    }
}
