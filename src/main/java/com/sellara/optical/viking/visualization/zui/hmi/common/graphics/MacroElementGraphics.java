package com.sellara.optical.viking.visualization.zui.hmi.common.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;

import java.util.ArrayList;

/**
 * The graphics of a macro element, such as a shelf in a bay: a frame that carries the id of the
 * element, in element units of WIDTH by HEIGHT. Subclasses add what the element shows inside it.
 */
public class MacroElementGraphics extends BasicElementGraphics {

    /**
     * Element units. At scale 0.25 it takes 17.5 world units.
     */
    public static final float WIDTH = 70f;

    public static final float HEIGHT = 75f;

    public MacroElementGraphics(ViewType viewType, boolean external) {
        super(viewType, external);
    }

    /**
     * @return the frame of the element first, then whatever subclasses add
     */
    @Override
    public ArrayList<VisualObject> getGraphics(String id, float superX, float superY) {
        // These must be set before the calculate methods, which read them.
        parentX = superX;
        parentY = superY;
        // Since minX and minY are 0, the frame starts exactly at (superX, superY).
        Rectangle frame = new Rectangle(id, calculateX(0), calculateY(0), calculateWidth(WIDTH), calculateHeight(HEIGHT));
        // The outline is in the same background colour as the fill, so the frame shows no separate
        // border.
        frame.setLineColor(GraphicsManager.getColor(GraphicsManager.GraphicConstant.BACKGROUND));
        frame.setFill(true);
        frame.setFillColor(GraphicsManager.getColor(GraphicsManager.GraphicConstant.BACKGROUND));
        ArrayList<VisualObject> graphics = new ArrayList<VisualObject>();
        graphics.add(frame);
        return graphics;
    }
}
