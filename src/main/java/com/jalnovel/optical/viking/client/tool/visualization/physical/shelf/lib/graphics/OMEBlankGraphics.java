package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;

/**
 * Empty slot filler: a sunken border and the slot string, with no label or status icon.
 */
public class OMEBlankGraphics extends PhysicalShelfModuleGraphics {

    /**
     * Convenient Graphics class to create a vertical or horizontal screen element.
     *
     * @param theModule vertical module
     * @param x         distance from this nodes left border to its parent's left border
     * @param y         distance between this nodes top border to its parent's top border
     */
    public OMEBlankGraphics(final PhysicalShelfModule theModule, final float x, final float y) {
        super(theModule, x, y);
    }

    @Override
    public void drawAllGraphics(final Graphics2DFacade g2d) {
        // Sunken border is drawn first so the slot string lies on top of it.
        drawLoweredBorder(g2d);
        drawSlotString(g2d,getX(),getY());
    }
}
