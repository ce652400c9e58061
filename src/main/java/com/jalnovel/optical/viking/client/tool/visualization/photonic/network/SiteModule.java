package com.jalnovel.optical.viking.client.tool.visualization.photonic.network;

import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.lib.OtsModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A site of the photonic network view: a box labelled with the site and the TIDs of the
 * network elements in it. Its id is "SiteModule" followed by the segments given (the site id).
 * The bays of the site are its children in the site equipment view.
 */
public class SiteModule extends GenericModule implements VikingVisualizationResource {

    /** Width of the box of a site, in pixels at the view's preferred zoom. */
    public static final float SITE_WIDTH = 400f;
    /** Height of the box of a site, in pixels at the view's preferred zoom. */
    public static final float SITE_HEIGHT = 200f;
    /** Size of the text of the label, in pixels at the view's preferred zoom. */
    private static final int TEXT_SIZE = 24;
    private static final Color SITE_FILL = new Color(225, 235, 245);

    private final String siteName;
    private final int bayIdSupported;
    private final Set<String> tids = new LinkedHashSet<String>();

    /**
     * @param viewType the view the site is drawn in
     * @param idSegments the segments of the id after the class name (the site id)
     * @param siteName the name of the site, or null to show the site id
     * @param bayIdSupported 1 when the network elements of the site name their bays, 0 otherwise
     * @param tid the TID of the first network element of the site, or null
     */
    public SiteModule(ViewType viewType, String[] idSegments, String siteName, int bayIdSupported, String tid) {
        // getSiteId reads the last segment, so the site id must come last among the segments
        // given.
        super(viewType, prepend(SiteModule.class.getSimpleName(), idSegments));
        this.siteName = siteName;
        this.bayIdSupported = bayIdSupported;
        if (tid != null) {
            tids.add(tid);
        }
        // The module starts at the origin. The network view sets its place in the layout.
        setCoordinate(new Coordinate(0, 0));
    }

    private static String[] prepend(String first, String[] rest) {
        String[] segments = new String[(rest == null ? 0 : rest.length) + 1];
        segments[0] = first;
        if (rest != null) {
            System.arraycopy(rest, 0, segments, 1, rest.length);
        }
        return segments;
    }

    /** @return the site id: the last segment of the id */
    public String getSiteId() {
        String[] segments = getId().getIdSegments();
        // An id holding only the class name gives "".
        return segments.length > 1 ? segments[segments.length - 1] : "";
    }

    /** @return the name shown for the site */
    public String getSiteName() {
        // A null or empty name falls back to the site id.
        return siteName != null && siteName.length() > 0 ? siteName : getSiteId();
    }

    public boolean isBayIdSupported() {
        // Any non-zero value counts as supported.
        return bayIdSupported != 0;
    }

    /** Adds the TID of a network element of the site to the label. */
    public synchronized void addTid(String tid) {
        // Set.add returns false for a TID already present. The graphics are dropped only when a
        // new TID appears.
        if (tid != null && tids.add(tid)) {
            invalidateGraphics();
        }
    }

    public synchronized List<String> getTids() {
        // The copy is taken under the lock, so drawing can loop over it while addTid runs.
        return new ArrayList<String>(tids);
    }

    @Override
    public List<VisualObject> getExternalGraphics() {
        Coordinate origin = getCoordinate();
        // A null coordinate is drawn at 0, 0.
        float x = origin == null ? 0 : origin.getX();
        float y = origin == null ? 0 : origin.getY();
        String idString = getId().getIdString();
        // All sizes follow the view's scale. For example, scale 0.5 gives a 200 x 100 box and text
        // size 12.
        float scale = OtsModule.getScale(getViewType());
        List<VisualObject> graphics = new ArrayList<VisualObject>();
        Rectangle box = new Rectangle(idString, x, y, SITE_WIDTH * scale, SITE_HEIGHT * scale);
        box.setFill(true);
        box.setFillColor(SITE_FILL);
        box.setLineColor(Color.BLACK);
        graphics.add(box);
        // The text size is also the spacing. At scale 1 the name is at (x + 24, y + 48), and the
        // TIDs start at y + 96, each 36 below the one before.
        float text = scale * TEXT_SIZE;
        Font font = FontCache.get(FontType.ARIAL, Font.BOLD, (int) text);
        // Each text object's id is the box id plus a suffix, so every TID gets its own id.
        graphics.add(new TextObject(idString + "-name", x + text, y + 2 * text, getSiteName(), font));
        Font tidFont = FontCache.get(FontType.ARIAL, Font.PLAIN, (int) text);
        float tidY = y + 4 * text;
        for (String tid : getTids()) {
            graphics.add(new TextObject(idString + "-" + tid, x + text, tidY, tid, tidFont));
            tidY += 1.5f * text;
        }
        // The tool tip is set again on every drawing. With TIDs it reads like "Name [T1, T2]".
        String tip = getSiteName() + (getTids().isEmpty() ? "" : " " + getTids());
        setTooltipText(tip);
        return graphics;
    }

    @Override
    public List<VisualObject> getInternalGraphics() {
        // The same box is drawn at every level.
        return getExternalGraphics();
    }
}
