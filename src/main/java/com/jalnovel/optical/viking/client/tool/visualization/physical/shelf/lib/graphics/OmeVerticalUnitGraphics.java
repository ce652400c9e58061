/*
 * Draws a vertical shelf unit: a raised or sunken border, its slot label rotated by the
 * CLOCKWISE_270 angle through the centre, and the slot string. An equipment-state badge is added
 * at construction, centred at the bottom.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;

import java.awt.Color;
import java.awt.Font;

public class OmeVerticalUnitGraphics extends PhysicalShelfModuleGraphics {

    /**
     * Convenient Graphics class to create a vertical or horizontal screen element.
     *
     * @param theModule
     *            vertical module
     * @param x
     *            distance from this nodes left border to its parent's left border
     * @param y
     *            distance between this nodes top border to its parent's top border
     */
    public OmeVerticalUnitGraphics(final PhysicalShelfModule theModule, final float x, final float y) {
        super(theModule, x, y);

        final int textSize = module.getTextSize();
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(textSize, 1));

        final float borderThickness = getBorderStroke().getLineWidth();
        // The badge is centred horizontally and sits twice the border width above the bottom;
        // textSize/2 is integer division, so an odd size of 41 shifts it by 20.
        final float fx = getX() + getWidth() / 2 - textSize / 2;
        final float fy = getY() + getHeight() - 2 * borderThickness - textSize;
        // Passing this as tooltip parent lets states without a badge fall back to the unit's
        // tooltip.
        childGraphics.add(new EquipmentStateGraphics("iconStatus-" + getId(), fx, fy, textSize, textSize, font,
                module.getStatus(), this));
    }

    @Override
    public void drawAllGraphics(final Graphics2DFacade g2d) {
        if (module.showSunkenGraphics()) {
            drawLoweredBorder(g2d);
        } else {
            drawRaisedBorder(g2d);
        }

        drawCardText(g2d);
        drawSlotString(g2d,getX(),getY());
    }

    private void drawCardText(final Graphics2DFacade g2D) {
        final String slotLabel = module.getSlotLabel();
        if (slotLabel == null) {
            // no slot, no label
            return;
        }
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(module.getTextSize(), 1));
        g2D.setFont(font);
        g2D.setPaint(Color.BLACK);

        // These offsets centre the rotated text: labelY shifts it three eighths of a font size,
        // and labelX shifts it by half the estimated string length, taking each glyph as half a
        // font size wide; a 5-character label at size 40 gets 15 and 50.
        final float labelY = (3 * font.getSize2D() / 8);
        final float labelX = (font.getSize2D() / 4 * slotLabel.length());

        // The rotation pivots on the point where the text is drawn, and the inverse rotation
        // afterwards restores the transform for the slot string drawn next.
        g2D.rotate(Rotation.CLOCKWISE_270.getTheta(), getX() + getWidth() / 2 + labelY, getY() + getHeight() / 2 + labelX);
        g2D.drawString(slotLabel, getX() + getWidth() / 2 + labelY, getY() + getHeight() / 2 + labelX);
        g2D.rotate(-Rotation.CLOCKWISE_270.getTheta(), getX() + getWidth() / 2 + labelY, getY() + getHeight() / 2 + labelX);
    }
}
