/*
 * Places a warning message in a shelf view. The constructor keeps the message text in its own
 * final field rather than in the inherited slotLabel. Each graphics request refreshes visibility.
 * It then passes that text, with the module's x and y, to a single warning graphic.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.WarningMessageGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This object controls the drawing of a warning message.
 * 
 *******************************************************************************/
public class WarningMessageModule extends PhysicalShelfModule {

    /**
     * Holds the Warning Text.
     */
    private final String statusMessage;

    /**
     * 
     * @param context_
     * @param viewType_
     * @param idComponents_
     * @param orientation_
     * @param statusMessage_
     */
    public WarningMessageModule(final PhysicalShelfViewContext context_,
                                final ViewType viewType_,
                                final String[] idComponents_,
                                final Orientation orientation_,
                                final String statusMessage_) {
        super(context_, viewType_, idComponents_);
        // The message is fixed for the module's lifetime, so showing different text needs a new
        // module.
        this.statusMessage = statusMessage_;
    }

    @Override
    public List<VisualItem> getExternalGraphicItems() {
        setGraphicsCreation();
        Coordinate parentCoordinate = getCoordinate();
        ArrayList<VisualItem> visualObjects;
        visualObjects = new ArrayList<VisualItem>(1);
        // Unlike its sibling modules, this one hands the text straight to the graphic's
        // constructor along with the module and the coordinates.
        visualObjects.add(new WarningMessageGraphics(this, parentCoordinate
                .getX(), parentCoordinate.getY(), statusMessage));
        return visualObjects;
    }

}
