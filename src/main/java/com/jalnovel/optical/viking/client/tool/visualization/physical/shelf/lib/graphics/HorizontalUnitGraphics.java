/*
 * Draws a horizontal shelf unit: a raised or sunken border, the slot label, optional extra card
 * info and the slot string. An equipment-state badge is added as a child in the bottom-right
 * corner at construction. A click anywhere fires a module-selected event through the module unless
 * the constructor's flag turned selection off, and the click is reported as handled either way.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvasMouseEvent;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;

import java.awt.Color;
import java.awt.Font;

public class HorizontalUnitGraphics extends PhysicalShelfModuleGraphics {
    private boolean isSelectable = true;

    /**
     * Convenient Graphics class to create a horizontal unit.
     *
     * @param theModule
     *            horizontal screen element model
     * @param x
     *            distance from this nodes left border to its parent's left border
     * @param y
     *            distance between this nodes top border to its parent's top border
     */
    public HorizontalUnitGraphics(final PhysicalShelfModule theModule, final float x, final float y,
            final Object isSelectable) {
        super(theModule, x, y);

        final int textSize = module.getTextSize();
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(textSize, 1));

        final float borderLineWidth = getBorderStroke().getLineWidth();
        // The badge is a textSize square inset by textSize plus twice the border width from the
        // right and bottom edges; with x 0, width 1000, border 10 and text size 40 it starts at x
        // 940.
        final float fx = getX() + getWidth() - 2 * borderLineWidth - textSize;
        final float fy = getY() + getHeight() - 2 * borderLineWidth - textSize;

        // The unit passes itself as tooltip parent, so states without a badge show the unit's own
        // tooltip.
        childGraphics.add(new EquipmentStateGraphics("iconStatus-" + getId(), fx, fy, textSize, textSize, font,
                module.getStatus(), this));

        // Anything other than a Boolean leaves the flag true.
        if (isSelectable instanceof Boolean) {
            this.isSelectable = (Boolean)isSelectable;
        }
    }

    @Override
    public void drawAllGraphics(final Graphics2DFacade g2d) {
        if (module.showSunkenGraphics()) {
            drawLoweredBorder(g2d);
        } else {
            drawRaisedBorder(g2d);
        }
        drawCardText(g2d);
        drawExtraCardInfo(g2d);
        drawSlotString(g2d, getX(), getY());
    }

    private void drawCardText(final Graphics2DFacade g2D) {
        String slotLabel = module.getSlotLabel();
        if (slotLabel == null) {
            //no slot, no label
            return;
        }
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(module.getTextSize(), 1));
        g2D.setFont(font);
        g2D.setPaint(Color.BLACK);
        final float borderThickness = getBorderStroke().getLineWidth();
        final float labelX = getX() + borderThickness * 4;
        // The default baseline sits half a font size below the vertical centre, which roughly
        // centres the text.
        float labelY = getY() + getHeight() / 2 + font.getSize() / 2;
        // Labels containing "-1RU" move to the bottom edge and keep only the text before the first
        // hyphen, so "A-1RU" prints "A" half a font size above the bottom, and "X-B-1RU" prints
        // just "X".
        if (slotLabel.contains("-1RU")) {
            labelY = getY() + getHeight() - (font.getSize() / 2);
            slotLabel = slotLabel.substring(0, slotLabel.indexOf("-"));
        }
        g2D.drawString(slotLabel, labelX, labelY);
    }

    private void drawExtraCardInfo(final Graphics2DFacade g2D) {
        final String extraInfo = module.getExtraCardInfo();
        if (extraInfo == null) {
            //no label
            return;
        }
        // Extra info uses a font two sizes larger than the slot label, with its baseline one font
        // size plus twice the border below the top.
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, Math.max(module.getTextSize() + 2, 1));
        g2D.setFont(font);
        g2D.setPaint(Color.BLACK);
        final float borderThickness = getBorderStroke().getLineWidth();
        final float labelX = getX() + borderThickness * 4;
        final float labelY = getY() + borderThickness * 2 + font.getSize();
        g2D.drawString(extraInfo, labelX, labelY);
    }

    @Override
    public boolean mouseClicked(final VisualCanvasMouseEvent event) {
        // The selection event fires only while the flag is true; the click is consumed either
        // way.
        if (isSelectable) {
            module.fireEvent(new ZuiEvent(getGenericModuleId(), ZuiEvent.EventType.MODULE_SELECTED));
        }
        return true;
    }
}
