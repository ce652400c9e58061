/*
 * Draws a clickable arrow glyph followed by a fixed "Passive Components" caption, sized entirely
 * from the module's height and pointed by the orientation given at construction. Clicks inside the
 * arrow's square go to the module's birdBeakClicked; any other click falls through to the
 * grouped-graphics default.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvasMouseEvent;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.GroupedGraphics;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.BirdBeakModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;

public class BirdBeakGraphics extends GroupedGraphics {
    protected final BirdBeakModule module;
    private final Orientation orientation;

    public BirdBeakGraphics(final BirdBeakModule theModule, final float x, final float y, final Orientation orient) {
        super(theModule.getId().getIdString(), x, y, theModule.getWidth(), theModule.getHeight());
        module = theModule;
        orientation = orient;
    }

    @Override
    public void drawAllGraphics(final Graphics2DFacade g2d) {
        g2d.setPaint(Color.BLACK);
        g2d.setStroke(BasicStrokeType.WIDTH_1);
        // Both branches keep the arrow inside the height-by-height square at (x, y): with height
        // 100 at the origin, SOUTH runs from (50, 0) down to (50, 100), and any other orientation
        // runs from (0, 50) right to (100, 50).
        if (orientation.equals(Orientation.SOUTH)) {
            GraphicsUtil.drawArrow(g2d, getX() + getHeight() / 2, getY(), getX() + getHeight() / 2,
                    getY() + getHeight(), getHeight(), getHeight(), true);
        } else {
            GraphicsUtil.drawArrow(g2d, getX(), getY() + getHeight() / 2, getX() + getHeight(), getY() + getHeight() / 2,
                    getHeight(), getHeight(), true);
        }
        // Font size tracks the height, floored at 1 so a tiny height still gives a usable font;
        // the caption starts two heights right of x, clearing the arrow, with its baseline three
        // quarters down.
        final Font font = FontCache.get(FontType.ARIAL, Font.PLAIN, (int)Math.max(getHeight(), 1));
        g2d.setFont(font);
        g2d.drawString("Passive Components", getX() + getHeight() * 2, getY() + getHeight() - getHeight() / 4);
    }

    @Override
    public boolean mouseClicked(final VisualCanvasMouseEvent event) {
        // Only the square under the arrow counts as a hit, not the full width that holds the
        // caption.
        if (GraphicsUtil.rectangleContainsPoint(getX(), getY(), getHeight(), getHeight(), event.getModelPoint())) {
            module.birdBeakClicked();
            return true;
        }
        return super.mouseClicked(event);
    }
}
