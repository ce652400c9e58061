/*
 * Builds the zoomable-UI shapes for a tall, narrow DWDM unit: a border rectangle, a raised border
 * and an optional slot label. The label is positioned from its text length and can be rotated. An
 * optional vertical pipe can also be drawn. getGraphics records the parent position and minimum
 * coordinates in inherited state before adding any shape, so the positioning helpers it calls see
 * the current origin. The constructors fix the default size and label settings. The main method
 * and getVerticalGraphics draw four sample units with labels of different lengths in a window, for
 * inspecting the layout by eye.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.Viewer;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Pipe;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Graphics for a DWDM unit.
 *
 */
@SuppressWarnings("serial")
public class DWDMGraphics extends BroadBandGraphics implements
        VikingVisualizationResource {

    /**
     * Default width is much smaller than DEFAULT_HEIGHT, so the unit is drawn as a vertical strip;
     * getVerticalGraphics replaces both through setDimension.
     */
    public static final float DEFAULT_WIDTH = 40f;

    public static final float DEFAULT_HEIGHT = 180f;

    /**
     * Off by default; it only affects output if enablePipeGraphics(true) is called before
     * getGraphics.
     */
    private boolean enablePipeGraphics = false;

    /**
     * @param viewType
     * @param external
     *            true if external graphics rendering.
     */
    public DWDMGraphics(ViewType viewType, boolean external) {
        // A null slot label makes getGraphics skip the label, and the rotation here is the one a
        // label would get if one were set later.
        this(viewType, external, null, Rotation.CLOCKWISE_270);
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

    public DWDMGraphics(ViewType viewType, boolean external, String slotLabel,
            Rotation labelRotation) {
        super(viewType, external, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        // Scale 1 keeps the default size unchanged before any later setDimension or setScale call.
        this.setScale(1f);
        this.slotLabel = slotLabel;
        this.labelRotation = labelRotation;

    }

    /**
     * Returns a fresh list on each call, but the inherited position fields are overwritten, so the
     * most recent call decides the origin that other helpers read.
     */
    @Override
    public ArrayList<VisualObject> getGraphics(String id, float superX,
            float superY) {
        this.minX = 0.5f;
        this.minY = 0f;
        this.parentX = superX;
        this.parentY = superY;

        float x = 0.5f, y = 0f;
        float fontOffsetX = 62f;
        float fontOffsetY = 5f;
        float lineThickness = 1f;

        int baseFontSize = 14;

        ArrayList<VisualObject> visualObjects = new ArrayList<VisualObject>();

        // Border Rectangle
        visualObjects.add(getRectangle(id, x, y, this.width, this.height,
                lineThickness, fontOffsetX, fontOffsetY, baseFontSize,
                super.DEFAULT_GRAPHICS_COLOR));

        // The raised border is half a unit larger than the rectangle on each axis, so it sits just
        // outside the border line instead of on it.
        visualObjects
                .addAll(getRaisedBorder(x, y, (this.width + 0.5f),
                        (this.height + 0.5f), GraphicsManager
                                .getColor(GraphicsManager.GraphicConstant.BACKGROUND), 27));

        if (this.slotLabel != null) {
            // The label size is three quarters of textSize reduced by 3000, floored at 1, so it
            // stays positive for any textSize.
            int cardNameSize = Math.max((this.textSize * 3 / 4) - 3000, 1);
            float textStartX = x + cardNameSize;
            // The per-character shift is 0.3125 of the label size. For example, textSize 8000
            // gives cardNameSize 3000 and a shift of 937.5 per character.
            float textOffsetX = (cardNameSize * 0.3125f);
            int displayCardName = this.slotLabel.length();
            // Labels shorter than 24 characters get one extra character of shift; longer ones are
            // shifted by their exact length.
            if (displayCardName < 24) {
                displayCardName += 1;
            }

            // Continuing the example, the label "12345" counts as 6 characters, giving -5625.
            // textStartX becomes 0.5 + 3000 - 5625 = -2624.5, and the text is placed at 9375.5.
            textOffsetX = -(displayCardName * textOffsetX);
            textStartX = textStartX + textOffsetX;

            // The label is centred vertically on the unit, at half its height.
            TextObject to = getTextObject("", (textStartX + 12000), (y + this.height / 2), this.slotLabel, cardNameSize,
                    false);

            if (labelRotation != null) {
                to.rotate(labelRotation.getTheta());
            }
            visualObjects.add(to);
        }

        // The pipe uses the same x for both ends, centred on the unit's width, so it is a vertical
        // line in DARK_GRAY.
        if (enablePipeGraphics) {
            visualObjects.add(new Pipe("pipe in DWDM port", calculateX(this.width / 2),
                    calculateX(this.width / 2), calculateY(x - this.height / 2 - 12000),
                    calculateY(this.height - 143000), 250, Color.DARK_GRAY));
        }
        return visualObjects;

    }

    /**
     * Must be called before getGraphics to take effect, because the flag is only read while the
     * list is built.
     */
    public void enablePipeGraphics(boolean enable) {
        this.enablePipeGraphics = enable;
    }

    public static void main(String args[]) {

        Runnable run = new Runnable() {

            @Override
            public void run() {
                List<VisualObject> visualObjects = new ArrayList<VisualObject>();

                // The four samples differ in label length (1, 5, 10 and 20 characters), x position
                // and width, so the length-based label shift can be compared side by side.
                visualObjects.addAll(DWDMGraphics.getVerticalGraphics("id",
                        "1", 500.0f, 30f, 1000.0f, 20000.0f));
                visualObjects.addAll(DWDMGraphics.getVerticalGraphics("id",
                        "12345", 2000.0f, 30f, 1000.0f, 20000.0f));
                visualObjects.addAll(DWDMGraphics.getVerticalGraphics("id",
                        "1234567890", 3500.0f, 30f, 2000.0f, 20000.0f));
                visualObjects.addAll(DWDMGraphics.getVerticalGraphics("id",
                        "12345678901234567890", 6000.0f, 30f, 2000.0f, 20000.0f));

                // The shapes go into the shared Viewer's inner canvas, and the canvas is activated
                // before the frame is shown.
                Viewer viewer = Viewer.getInstance();
                VisualCanvas canvas = viewer.getInnerCanvas();
                canvas.replaceVisualObjects(visualObjects);
                canvas.activate();

                JFrame frame = new JFrame("SiteManager Visualization : OME Vertical Unit");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(viewer);
                frame.pack();
                frame.setSize(800, 900);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
                // Zooming happens after the frame is visible, so the canvas already has its size
                // when the zoom is applied.
                canvas.zoom(0.05d);
            }
        };

        try {
            // invokeAndWait runs the setup on the Swing event thread and blocks until it ends.
            // Failures are only printed, and main then returns.
            SwingUtilities.invokeAndWait(run);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        } catch (InvocationTargetException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Builds the graphics of a vertical DWDM unit.
     *
     * @param id
     * @param cmdName
     * @param cardxPos
     * @param cardyPos
     * @param width
     * @param height
     * @return List<VisualObject> - List of visual Objects.
     */
    private static List<VisualObject> getVerticalGraphics(String id,
            String cmdName, float cardxPos, float cardyPos, float width , float height) {

        // Each sample unit is external, labelled with cmdName and rotated 270 degrees clockwise.
        ViewType vt = new ViewType("PHYSICAL SHELF");
        // Create a VerticalUnit Object
        DWDMGraphics verticalUnit = new DWDMGraphics(vt, true, cmdName, Rotation.CLOCKWISE_270);
        // Overrides the 40 by 180 default so each sample can have its own width and height.
        verticalUnit.setDimension(width, height);

        List<VisualObject> returnList = new ArrayList<VisualObject>();
        returnList.addAll(verticalUnit.getGraphics(id, cardxPos, cardyPos));
        return returnList;
    }
}
