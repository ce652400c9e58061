package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The panel the visual items are drawn on. Items are placed in model coordinates; the canvas
 * shows them scaled by its zoom and shifted by its offset, so that a model point m is drawn at
 * {@code m * zoom + offset}. Dragging pans, the mouse wheel zooms about the pointer, a click goes
 * to the item under the pointer and a right click asks for its menu.
 * <p>
 * Inside a {@link Viewer} the mouse input arrives through the viewer's input panel; a canvas used
 * on its own takes the input itself once activated.
 */
public class VisualCanvas extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Zoom factor of one wheel notch or zoom step. */
    public static final double ZOOM_STEP = 1.2d;

    /**
     * zoomAt clamps the zoom to this range. The lower bound keeps it positive, so dividing by zoom
     * in toModelPoint never divides by zero.
     */
    private static final double MIN_ZOOM = 1.0e-6d;
    private static final double MAX_ZOOM = 1.0e3d;

    /**
     * Receives the user input the canvas does not handle itself. Without a listener the canvas
     * zooms by itself and only passes clicks to the items.
     */
    public interface CanvasListener {

        /**
         * The user asked to zoom by the number of steps (positive zooms in) about the canvas
         * point.
         */
        void zoomRequested(int steps, Point canvasPoint);

        /**
         * The user panned the canvas.
         */
        void panned();

        /**
         * A left click. The item is the one that handled it (handled true) or the most specific
         * one under the pointer; it is null on empty space.
         */
        void itemClicked(VisualItem item, boolean handled, Point2D.Float modelPoint, MouseEvent event);

        /**
         * A popup request (right click); path holds the items under the pointer, the most
         * specific first, and is empty on empty space.
         */
        void popupRequested(List<VisualItem> path, Point2D.Float modelPoint, MouseEvent event);
    }

    /**
     * Guarded by synchronizing on the list itself. Readers take a copy through getVisualObjects,
     * so painting and hit tests never iterate the live list.
     */
    private final List<VisualItem> items = new ArrayList<VisualItem>();
    private final MouseHandler mouseHandler = new MouseHandler();

    /**
     * zoom is canvas pixels per model unit; offsetX and offsetY are the canvas pixel where the
     * model origin is drawn.
     */
    private double zoom = 1d;
    private double offsetX;
    private double offsetY;
    private boolean active;
    /**
     * When false, MouseHandler ignores all input.
     */
    private boolean externalListenersEnabled = true;
    /**
     * Set once the standalone listeners are added, so repeated calls to activate() do not register
     * them twice.
     */
    private boolean standaloneListenersInstalled;
    private boolean inViewer;
    private CanvasListener canvasListener;
    /**
     * Never null; setHudText turns null into an empty array.
     */
    private String[] hudText = new String[0];

    public VisualCanvas() {
        this(Collections.<VisualItem>emptyList(), 0, 0);
    }

    /**
     * @param visualItems the items to show
     * @param offsetX where the model origin is drawn on the canvas, horizontally
     * @param offsetY where the model origin is drawn on the canvas, vertically
     */
    public VisualCanvas(List<? extends VisualItem> visualItems, int offsetX, int offsetY) {
        // No layout manager; items are painted, not added as components.
        super(null);
        setOpaque(true);
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(800, 600));
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        replaceVisualObjects(visualItems);
    }

    /**
     * Replaces the items shown, drawn in list order (later items on top).
     */
    public void replaceVisualObjects(List<? extends VisualItem> visualItems) {
        // A null list clears the canvas. Null entries are dropped, so painting and hit tests need
        // no null checks.
        synchronized (items) {
            items.clear();
            if (visualItems != null) {
                for (VisualItem item : visualItems) {
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
        // Repaints outside the lock; painting takes the lock again through getVisualObjects.
        repaint();
    }

    /**
     * @return a copy of the items shown
     */
    public List<VisualItem> getVisualObjects() {
        synchronized (items) {
            return new ArrayList<VisualItem>(items);
        }
    }

    /**
     * Starts drawing. A canvas outside a viewer takes its mouse input itself from now on.
     */
    public void activate() {
        active = true;
        // Inside a viewer the input panel forwards the input, so listeners are added only to a
        // standalone canvas, and only once.
        if (!inViewer && !standaloneListenersInstalled) {
            addMouseListener(mouseHandler);
            addMouseMotionListener(mouseHandler);
            addMouseWheelListener(mouseHandler);
            // Setting any tool tip text registers the canvas with the ToolTipManager, which then
            // asks getToolTipText(MouseEvent) for the text at each point.
            setToolTipText("");
            standaloneListenersInstalled = true;
        }
        repaint();
    }

    /**
     * Stops drawing; the canvas shows its background only.
     */
    public void deactivate() {
        // The listeners stay in place and MouseHandler still reacts; only painting stops.
        active = false;
        repaint();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Lets the user pan, zoom and click again.
     */
    public void addExternalListeners() {
        externalListenersEnabled = true;
    }

    /**
     * Ignores the user's mouse input, for instance while the view is busy.
     */
    public void removeExternalListeners() {
        externalListenersEnabled = false;
        // Drops a drag in progress, so that once input is enabled again a drag starts only on a
        // new press and never from a stale point.
        mouseHandler.dragStart = null;
    }

    public boolean isExternalListenersEnabled() {
        return externalListenersEnabled;
    }

    public void setCanvasListener(CanvasListener listener) {
        this.canvasListener = listener;
    }

    /**
     * The listeners a viewer forwards its input to.
     */
    MouseHandler getMouseHandler() {
        return mouseHandler;
    }

    void setInViewer(boolean inViewer) {
        this.inViewer = inViewer;
    }

    // ---- zoom and position --------------------------------------------------------------------

    public double getZoom() {
        return zoom;
    }

    /**
     * Sets the zoom, keeping the model point at the centre of the canvas where it is.
     */
    public void zoom(double newZoom) {
        // Uses the current size; before layout it is 0 by 0, so this zooms about the canvas
        // origin.
        zoomAt(newZoom, new Point(getWidth() / 2, getHeight() / 2));
    }

    /**
     * Sets the zoom, keeping the model point under the canvas point where it is.
     */
    public void zoomAt(double newZoom, Point canvasPoint) {
        // Example: with zoom 1, offset 0, point (100, 50) and a new zoom of 2, the offset becomes
        // (-100, -50), and model point (100, 50) stays under the pointer.
        double bounded = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        // The model point must be taken with the old zoom, before it changes.
        double modelX = (canvasPoint.x - offsetX) / zoom;
        double modelY = (canvasPoint.y - offsetY) / zoom;
        zoom = bounded;
        offsetX = canvasPoint.x - modelX * zoom;
        offsetY = canvasPoint.y - modelY * zoom;
        repaint();
    }

    /**
     * Moves the view so the model point is at the centre of the canvas.
     */
    public void centreOn(Point2D modelPoint) {
        // Falls back to the preferred size before layout. Example: on a canvas 800 wide at zoom 2,
        // model x 100 gives offsetX 400 - 200 = 200.
        offsetX = getCentreWidth() / 2d - modelPoint.getX() * zoom;
        offsetY = getCentreHeight() / 2d - modelPoint.getY() * zoom;
        repaint();
    }

    /**
     * Moves the view so the model rectangle is centred on the canvas.
     */
    public void centreOn(Rectangle2D modelBounds) {
        centreOn(new Point2D.Double(modelBounds.getCenterX(), modelBounds.getCenterY()));
    }

    /**
     * @return the zoom at which the model rectangle fills the canvas, with a margin
     */
    public double getZoomToFit(Rectangle2D modelBounds) {
        // Null, empty or negative bounds keep the current zoom instead of dividing by zero.
        if (modelBounds == null || modelBounds.getWidth() <= 0 || modelBounds.getHeight() <= 0) {
            return zoom;
        }
        // Leaves 10% of the canvas free. Example: an 800 by 600 canvas and 400 by 100 bounds give
        // min(1.8, 5.4) = 1.8.
        double margin = 0.9d;
        return Math.min(getCentreWidth() * margin / modelBounds.getWidth(),
                getCentreHeight() * margin / modelBounds.getHeight());
    }

    private int getCentreWidth() {
        return getWidth() > 0 ? getWidth() : getPreferredSize().width;
    }

    private int getCentreHeight() {
        return getHeight() > 0 ? getHeight() : getPreferredSize().height;
    }

    /**
     * Moves the view by the canvas distance.
     */
    public void pan(int dx, int dy) {
        // A positive dx moves the drawing right, so every model point appears dx pixels further
        // right.
        offsetX += dx;
        offsetY += dy;
        repaint();
    }

    /**
     * @return the model point drawn at the canvas point
     */
    public Point2D.Float toModelPoint(Point canvasPoint) {
        // The inverse of toCanvasPoint, without rounding.
        return new Point2D.Float((float) ((canvasPoint.x - offsetX) / zoom),
                (float) ((canvasPoint.y - offsetY) / zoom));
    }

    /**
     * @return the canvas point the model point is drawn at
     */
    public Point toCanvasPoint(Point2D modelPoint) {
        // Rounds to the nearest pixel, so converting back can be off by up to half a pixel divided
        // by the zoom.
        return new Point((int) Math.round(modelPoint.getX() * zoom + offsetX),
                (int) Math.round(modelPoint.getY() * zoom + offsetY));
    }

    /**
     * @return the model rectangle the canvas shows
     */
    public Rectangle2D getVisibleModelBounds() {
        Point2D.Float topLeft = toModelPoint(new Point(0, 0));
        // The width and height are 0 before layout.
        return new Rectangle2D.Float(topLeft.x, topLeft.y, (float) (getWidth() / zoom),
                (float) (getHeight() / zoom));
    }

    /**
     * @return the top-most item whose bounds hold the canvas point, or null
     */
    public VisualItem getVisualItemAt(Point canvasPoint) {
        Point2D.Float modelPoint = toModelPoint(canvasPoint);
        List<VisualItem> shown = getVisualObjects();
        // Searches from the last item, which is drawn on top, so where items overlap the visible
        // one wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            VisualItem item = shown.get(i);
            if (item.contains(modelPoint)) {
                return item;
            }
        }
        return null;
    }

    /**
     * @return the item and its child items under the canvas point, the most specific first
     */
    public List<VisualItem> getVisualItemPathAt(Point canvasPoint) {
        List<VisualItem> path = new ArrayList<VisualItem>();
        Point2D.Float modelPoint = toModelPoint(canvasPoint);
        VisualItem item = getVisualItemAt(canvasPoint);
        while (item != null) {
            // Inserting at the front keeps the deepest item first in the path.
            path.add(0, item);
            VisualItem child = null;
            if (item instanceof HierarchicalVisualItem) {
                List<VisualItem> children = ((HierarchicalVisualItem) item).getChildGraphics();
                if (children != null) {
                    // Later children are drawn on top, so they are tried first.
                    for (int i = children.size() - 1; i >= 0; i--) {
                        VisualItem candidate = children.get(i);
                        // Skips an item that lists itself as its own child, which would otherwise
                        // repeat forever.
                        if (candidate != null && candidate != item && candidate.contains(modelPoint)) {
                            child = candidate;
                            break;
                        }
                    }
                }
            }
            item = child;
        }
        return path;
    }

    /**
     * Sets the lines shown over the top left corner of the canvas.
     */
    public void setHudText(String[] lines) {
        // Copies the array, so later changes to the caller's array do not show; null clears the
        // HUD.
        hudText = lines == null ? new String[0] : lines.clone();
        repaint();
    }

    // ---- painting -----------------------------------------------------------------------------

    @Override
    protected void paintComponent(Graphics g) {
        // Paints the background even when the canvas is inactive.
        super.paintComponent(g);
        if (!active) {
            return;
        }
        // Works on a copy, so the translate and scale do not leak into the painting of borders and
        // children.
        Graphics2D g2d = (Graphics2D) g.create();
        try {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            AffineTransform base = g2d.getTransform();
            // Translate first, then scale, so a model point m lands at m * zoom + offset, matching
            // toCanvasPoint.
            g2d.translate(offsetX, offsetY);
            g2d.scale(zoom, zoom);
            AffineTransform model = g2d.getTransform();
            // Items outside the visible model rectangle are skipped.
            Rectangle2D visible = getVisibleModelBounds();
            for (VisualItem item : getVisualObjects()) {
                if (!intersects(item, visible)) {
                    continue;
                }
                try {
                    // Each item gets a new facade around the same transformed Graphics2D.
                    item.draw(new Graphics2DFacade(g2d));
                } catch (RuntimeException e) {
                    ZuiLogger.error(e);
                }
                // an item may leave a rotation or stroke behind
                g2d.setTransform(model);
            }
            g2d.setTransform(base);
            // the items' strokes are in model units; the HUD is drawn in pixels
            g2d.setStroke(new BasicStroke());
            paintHud(g2d);
        } finally {
            g2d.dispose();
        }
    }

    private static boolean intersects(VisualItem item, Rectangle2D visible) {
        float w = item.getWidth();
        float h = item.getHeight();
        if (w <= 0 && h <= 0) {
            // lines and points have no area; always draw them
            return true;
        }
        // Grows the bounds by one model unit on each side, so items touching the edge and lines
        // with only a width or only a height still count. Example: width 0 and height 10 test a 2
        // by 12 rectangle.
        return visible.intersects(item.getX() - 1, item.getY() - 1, Math.max(w, 0) + 2, Math.max(h, 0) + 2);
    }

    private void paintHud(Graphics2D g2d) {
        if (hudText.length == 0) {
            return;
        }
        // Uses the bold form of the canvas font.
        g2d.setFont(getFont().deriveFont(Font.BOLD));
        FontMetrics metrics = g2d.getFontMetrics();
        int width = 0;
        for (String line : hudText) {
            // Null lines are measured and drawn as empty.
            width = Math.max(width, metrics.stringWidth(line == null ? "" : line));
        }
        int lineHeight = metrics.getHeight();
        // Alpha 200 of 255 leaves the items faintly visible beneath the box.
        g2d.setColor(new Color(255, 255, 255, 200));
        // The box starts 4 px from the corner. It is 8 px wider than the longest line and 6 px
        // taller than the lines; for example, two 15 px lines give a box 36 px high.
        g2d.fillRect(4, 4, width + 8, lineHeight * hudText.length + 6);
        g2d.setColor(Color.DARK_GRAY);
        g2d.drawRect(4, 4, width + 8, lineHeight * hudText.length + 6);
        int y = 7 + metrics.getAscent();
        for (String line : hudText) {
            g2d.drawString(line == null ? "" : line, 8, y);
            y += lineHeight;
        }
    }

    // ---- tool tips of a canvas on its own -------------------------------------------------------

    @Override
    public String getToolTipText(MouseEvent event) {
        // Called by the ToolTipManager once activate() has set tool tip text on a standalone
        // canvas.
        VisualItem item = getVisualItemAt(event.getPoint());
        if (item == null) {
            return null;
        }
        java.awt.Component tip = item.getToolTip(toModelPoint(event.getPoint()));
        // A JLabel tip shows its text; any other component falls back to its toString.
        if (tip instanceof javax.swing.JLabel) {
            return ((javax.swing.JLabel) tip).getText();
        }
        return tip == null ? null : tip.toString();
    }

    // ---- mouse input ----------------------------------------------------------------------------

    /**
     * Pans on drag, zooms on the wheel, passes clicks and popup requests on. The points it gets
     * are canvas points.
     */
    class MouseHandler extends MouseAdapter {

        /**
         * The last point the drag reached, in canvas pixels; null when no left-button drag is in
         * progress.
         */
        private Point dragStart;
        /**
         * Set by any drag movement; tells mouseReleased whether to report a pan.
         */
        private boolean dragged;

        @Override
        public void mousePressed(MouseEvent e) {
            if (!externalListenersEnabled) {
                return;
            }
            dragged = false;
            // Platforms differ in whether the popup trigger comes on press or on release, so both
            // handlers check it.
            if (e.isPopupTrigger()) {
                popup(e);
                return;
            }
            if (SwingUtilities.isLeftMouseButton(e)) {
                dragStart = e.getPoint();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (!externalListenersEnabled) {
                return;
            }
            // Any release ends the drag.
            dragStart = null;
            if (e.isPopupTrigger()) {
                popup(e);
            } else if (dragged && canvasListener != null) {
                canvasListener.panned();
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (!externalListenersEnabled || dragStart == null) {
                return;
            }
            Point now = e.getPoint();
            // Pans by the distance since the last event, not since the press, so each step adds
            // only the new movement.
            pan(now.x - dragStart.x, now.y - dragStart.y);
            dragStart = now;
            dragged = true;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (!externalListenersEnabled || !SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            Point2D.Float modelPoint = toModelPoint(e.getPoint());
            VisualCanvasMouseEvent canvasEvent = new VisualCanvasMouseEvent(modelPoint);
            List<VisualItem> path = getVisualItemPathAt(e.getPoint());
            // Falls back to the most specific item under the pointer when no item handles the
            // click.
            VisualItem clicked = path.isEmpty() ? null : path.get(0);
            boolean handled = false;
            // The most specific item is tried first; the first one that returns true ends the
            // search.
            for (VisualItem item : path) {
                try {
                    if (item.mouseClicked(canvasEvent)) {
                        clicked = item;
                        handled = true;
                        break;
                    }
                } catch (RuntimeException ex) {
                    ZuiLogger.error(ex);
                }
            }
            if (canvasListener != null) {
                canvasListener.itemClicked(clicked, handled, modelPoint, e);
            }
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (!externalListenersEnabled) {
                return;
            }
            // The wheel rotation is negative when the wheel is rolled away from the user, so
            // rolling it that way zooms in.
            int steps = -e.getWheelRotation();
            // High-resolution wheels can report a rotation of 0 for small movements; such events
            // are ignored.
            if (steps == 0) {
                return;
            }
            if (canvasListener != null) {
                canvasListener.zoomRequested(steps, e.getPoint());
            } else {
                // Example: two notches from zoom 1 give 1.2 squared, which is 1.44.
                zoomAt(zoom * Math.pow(ZOOM_STEP, steps), e.getPoint());
            }
        }

        private void popup(MouseEvent e) {
            // Popup requests are dropped when there is no listener.
            if (canvasListener == null) {
                return;
            }
            canvasListener.popupRequested(getVisualItemPathAt(e.getPoint()), toModelPoint(e.getPoint()), e);
        }
    }
}
