package com.sellara.optical.viking.visualization.zui.engine.visualelements;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.HierarchicalVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;

/**
 * A visual item that draws a group of shapes itself, such as a shelf with its slots, then the
 * child items it holds as a hierarchical item (the shelves of a bay). By default it draws no
 * highlight.
 */
public abstract class GroupedGraphics extends VisualItem {

    protected GroupedGraphics(String id, float x, float y, float width, float height) {
        super(id, x, y, width, height);
    }

    /**
     * Draws every shape of the group.
     */
    public abstract void drawAllGraphics(Graphics2DFacade g2d);

    @Override
    public void draw(Graphics2DFacade g) {
        // The group's own shapes come first, so the child items are drawn over them.
        drawAllGraphics(g);
        // Children are drawn only for hierarchical items, and skipped when their list is null.
        if (this instanceof HierarchicalVisualItem && ((HierarchicalVisualItem) this).getChildGraphics() != null) {
            for (VisualItem child : ((HierarchicalVisualItem) this).getChildGraphics()) {
                child.draw(g);
            }
        }
    }

    /**
     * Draws the group as highlighted (selected); nothing by default.
     */
    public void drawHighlight(Graphics2DFacade g2d) {
        // no highlight by default
    }
}
