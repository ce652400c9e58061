package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.lib.graphics.ColorCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;

/**
 * Compact fan: grey box, black border, a translucent circle sized from the width and a label
 * centred near the bottom.
 */
public class OmeCompactFanGraphics extends PhysicalShelfModuleGraphics {

    private static final Color FAN_BACKGROUND = ColorCache.get(192,192,192);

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
    public OmeCompactFanGraphics(final PhysicalShelfModule theModule, final float x, final float y) {
        super(theModule, x, y);
    }

    @Override
    public void drawAllGraphics(final Graphics2DFacade g2d) {

        //draw background color
        g2d.setPaint(FAN_BACKGROUND);
        // The fill uses a thin stroke; the border stroke is fetched separately afterwards.
        g2d.setStroke(BasicStrokeType.WIDTH_1);
        g2d.fillRect(getX(), getY(), getWidth(), getHeight());

        //draw black border
        g2d.setPaint(Color.BLACK);
        final BasicStrokeType borderStroke = getBorderStroke();
        final float lineWidth = borderStroke.getLineWidth();
        GraphicsUtil.drawBorder(g2d, borderStroke, getX(), getY(), getWidth(), getHeight());

        //draw fan
        final float fanSize = getWidth() - 4 * lineWidth;
        // Alpha 70 of 255 lets the grey background show through the dark circle.
        final Color color = new Color(0, 0, 0, 70);
        g2d.setPaint(color);
        g2d.fillOval(getX() + 2 * lineWidth, getY() + getHeight() / 2 - fanSize / 2, fanSize, fanSize);

        g2d.setPaint(Color.BLACK);

        drawCardText(g2d);
        drawSlotString(g2d,getX(),getY());
    }

    private void drawCardText(final Graphics2DFacade g2d) {
        final String slotLabel = module.getSlotLabel();
        if (slotLabel == null) {
            // no slot, no label
            return;
        }
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(module.getTextSize(), 1));
        g2d.setFont(font);
        final float borderThickness = getBorderStroke().getLineWidth();
        // Centring guesses each character as half the font size wide, integer-divided, e.g. size
        // 10 and 4 chars shifts left by 10.
        final float labelX = getX() + getWidth()/2-(font.getSize()/2)*slotLabel.length()/2;
        final float labelY = getY() + getHeight() - (4*borderThickness);
        g2d.drawString(slotLabel, labelX, labelY);
    }
}
