/*
 * Renders a small square status badge whose look is chosen by an integer equipment-state code, and
 * supplies a matching bordered tooltip. Codes 1, 2, 4 and 5 each get a filled square with one
 * glyph. Any other code draws nothing and hands its tooltip to the parent item passed in, so the
 * badge disappears into the item it sits on.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.GroupedGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EquipmentStateGraphics extends GroupedGraphics {

    private final Font font;
    private final int eqptState;
    /**
     * Used for codes without a badge, so it must not be null whenever such a code is shown.
     */
    private final VisualItem toolTipParent;

    /**
     * Labels are built once for the class and shared by every instance, with their text read from
     * the resource bundle by key.
     */
    private static final JLabel TOOL_TIP_MISMATCH = new JLabel(
            VikingVisualizationResource.vik_vis_bundle.getStringSafely("SHELF.SLOT.ICON.MISMATCH"));
    private static final JLabel TOOL_TIP_PNP = new JLabel(
            VikingVisualizationResource.vik_vis_bundle.getStringSafely("SHELF.SLOT.ICON.PNP"));
    private static final JLabel TOOL_TIP_UP = new JLabel(
            VikingVisualizationResource.vik_vis_bundle.getStringSafely("SHELF.SLOT.ICON.UP"));
    /**
     * A 30-wide stroke for the diagonal; the same width is reused as the line's inset from each
     * corner.
     */
    private static final BasicStroke DEFAULT_BASIC_STROKE = new BasicStroke(30.0f);

    public EquipmentStateGraphics(final String id, final float x, final float y, final float width, final float height,
            final Font f, final int eqptState, final VisualItem ttParent) {
        super(id, x, y, width, height);
        font = f;
        this.eqptState = eqptState;
        toolTipParent = ttParent;

    }

    @Override
    public void drawAllGraphics(final Graphics2DFacade g2d) {
        switch (eqptState) {
        case 1: //Equipment mismatch: black background, white X
            g2d.setPaint(Color.BLACK);
            g2d.fillRect(getX(), getY(), getWidth(), getHeight());
            g2d.setPaint(Color.WHITE);
            g2d.setFont(font);
            // The glyph starts a tenth of the width in, with its baseline five sixths down, so a
            // 60-unit square at the origin puts it at (6, 50).
            g2d.drawString("X", getX() + getWidth() / (float) 10, getY() + (float) 5 * getHeight() / (float) 6);
            break;
        case 4://Black background, white question mark
        case 5:
            g2d.setPaint(Color.BLACK);
            g2d.fillRect(getX(), getY(), getWidth(), getHeight());
            g2d.setPaint(Color.WHITE);
            g2d.setFont(font);
            g2d.drawString("?", getX() + getWidth() / (float) 10, getY() + (float) 5 * getHeight() / (float) 6);
            break;
        case 2://Provisioned not present: white background, black O, diagonal line
            g2d.setPaint(Color.WHITE);
            g2d.fillRect(getX(), getY(), getWidth(), getHeight());
            g2d.setPaint(Color.BLACK);
            g2d.setFont(font);
            g2d.drawString("O", getX() + getWidth() / (float) 10, getY() + (float) 5 * getHeight() / (float) 6);
            g2d.setStroke(DEFAULT_BASIC_STROKE);
            final float adjust = DEFAULT_BASIC_STROKE.getLineWidth();
            // Insetting both ends by the stroke width keeps the wide line's caps inside the
            // square; a 300 square at the origin gets a line from (30, 30) to (270, 270).
            g2d.drawLine(getX() + adjust, getY() + adjust, getX() + getWidth() - adjust, getY() + getHeight() - adjust);
        default:
        }
    }

    @Override
    public Component getToolTip(final Point2D.Float mousePoint) {
        // A new panel is built on each call, but the label it holds is one of the shared static
        // components.
        final JPanel toolTipPanel = new JPanel();
        switch (eqptState) {
        case 1: //Equipment mismatch
            toolTipPanel.add(TOOL_TIP_MISMATCH);
            toolTipPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            return toolTipPanel;
        case 4:
        case 5:
            toolTipPanel.add(TOOL_TIP_UP);
            toolTipPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            return toolTipPanel;
        case 2://Provisioned not present
            toolTipPanel.add(TOOL_TIP_PNP);
            toolTipPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            return toolTipPanel;
        // There is no badge for this code, so the parent's tooltip is shown instead.
        default:
            return toolTipParent.getToolTip(mousePoint);
        }
    }
}
