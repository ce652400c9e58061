/*
 * Builds the zoomable-UI shapes for a wide, short focal bus unit: a border rectangle, a raised
 * border, an optional slot label and an optional message text. The message overload of getGraphics
 * stores the parent position and minimum coordinates in inherited state first, then adds the
 * shapes in drawing order. The constructors fix the default size, scale and label settings. The
 * main method shows one labelled unit on its own canvas in a window, for viewing by eye.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Graphics for a focal bus unit.
 *
 */
@SuppressWarnings("serial")
public class FocalBusUnitGraphics extends BroadBandGraphics {

    /**
     * Width is far larger than DEFAULT_HEIGHT, so the unit is drawn as a horizontal bar.
     */
    public static final float DEFAULT_WIDTH = 255f;

    public static final float DEFAULT_HEIGHT = 40f;

    /**
     * @param viewType
     * @param external
     *            true if external graphics rendering.
     */
    public FocalBusUnitGraphics(ViewType viewType, boolean external) {
        // Uses no rotation, so a label set later would be drawn horizontally.
        this( viewType, external, null, Rotation.NONE);

    }

    /**
     * @param viewType
     * @param external
     *            false if internal graphics rendering (for closeup view)
     * @param slotLabel
     *            the slot/facility label
     * @param labelRotation
     *            label rotation
     */

    public FocalBusUnitGraphics(ViewType viewType, boolean external, String slotLabel,
            Rotation labelRotation) {
        super(viewType, external, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        this.setScale(1f);
        this.slotLabel = slotLabel;
        this.labelRotation = labelRotation;
    }

    /**
     * Returns a new list per call. Either text is added only when its string is non-null, so with
     * both null the list holds just the border shapes.
     */
    public ArrayList<VisualObject> getGraphics(String id, float superX, float superY,
            String message) {

        this.minX = 0.5f;
        this.minY = 0f;

        this.parentX = superX;
        this.parentY = superY;

        float x = 0.5f, y = 0f;
        float fontOffsetX = 62f;
        float fontOffsetY = 5f;
        float lineThickness = 1f;

        int baseFontSize = 14;
        // Both texts start this far right of the left edge.
        float textOffset = 200f; // label offset in x.
        float messageOffset = 100f;

        ArrayList<VisualObject> visualObjects = new ArrayList<VisualObject>();

        // Border Rectangle
        visualObjects.add(getRectangle(id, x, y, this.width, this.height,
                lineThickness, fontOffsetX, fontOffsetY, baseFontSize,
                super.DEFAULT_GRAPHICS_COLOR));

        visualObjects
                .addAll(getRaisedBorder(x, y, (this.width + 0.5f),
                        (this.height + 0.5f), GraphicsManager
                                .getColor(GraphicsManager.GraphicConstant.BACKGROUND), 27));
        
        if (this.slotLabel != null) {

            // The y value is (y + height) / 2 + messageOffset. With y = 0 and a height of 40, that
            // is 20 + 100 = 120.
            TextObject to = (getTextObject("",(x + textOffset), ((y
                    + this.height) / 2 + messageOffset), this.slotLabel, this.textSize, false));
            // Background is turned off for the label only; the message text keeps whatever default
            // getTextObject gives.
            to.setTextBackground(false);

            // Only the slot label is rotated; the message text is added unrotated.
            if (labelRotation != null) {
                to.rotate(labelRotation.getTheta());
            }
            visualObjects.add(to);

        }

        if (message != null) {
            // The message uses the same coordinates and text size as the slot label, so when both
            // are present they are drawn at the same point.
            TextObject to = (getTextObject("",(x + textOffset), ((y
                    + this.height) / 2 + messageOffset), message, this.textSize, false));
                    visualObjects.add(to);
                    }

        return visualObjects;

    }

    public static void main(String args[]) {

        Runnable run = new Runnable() {

            @Override
            public void run() {

                ViewType vt = new ViewType("BROADBAND");
                // Create a horizontal unit object
                FocalBusUnitGraphics horizontalUnit = new FocalBusUnitGraphics(vt, true,"test", Rotation.NONE);
                // Scale is raised from the constructor's 1 to about 33.3 before the shapes are
                // built.
                horizontalUnit.setScale(33.333333f);

                // The shapes go straight into a new VisualCanvas instead of the shared Viewer.
                VisualCanvas canvas = new VisualCanvas(horizontalUnit.getGraphics("OSID: SITE, SHELF: 1", 80, 30f), 10, 10);

                canvas.activate();

                JFrame frame = new JFrame("SiteManager Visualization : Horizontal Unit");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(canvas);
                frame.pack();
                frame.setSize(800, 900);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
                // Zoom is applied after the frame is shown and sized.
                canvas.zoom(0.05d);
            }
        };

        try {
            // Setup runs on the Swing event thread, and main blocks until it ends. Exceptions are
            // only printed.
            SwingUtilities.invokeAndWait(run);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        } catch (InvocationTargetException ie) {
            ie.printStackTrace();
        }
    }
}
