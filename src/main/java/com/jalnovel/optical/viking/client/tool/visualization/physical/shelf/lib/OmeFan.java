/*
 * Places a fan module in an OME shelf view and keeps the slot label in the base-class field read
 * by getSlotLabel. The label rotation stays at the base default of Rotation.NONE, because this
 * constructor does not set it. A graphics request first updates the visibility flag from the view
 * context. It then wraps one fan graphic at the module's coordinate in a list sized for that
 * single item.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.OmeFanGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This object controls the drawing of a fan module in OME shelf views.
 * 
 *******************************************************************************/
public class OmeFan extends PhysicalShelfModule {

    /**
     * @param context_
     * @param viewType_
     * @param idComponents_
     * @param slotLabel_
     */
    public OmeFan(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idComponents_,
            final String slotLabel_) {
        super(context_, viewType_, idComponents_);
        this.slotLabel = slotLabel_;
    }

    @Override
    public List<VisualItem> getExternalGraphicItems() {
        setGraphicsCreation();
        Coordinate parentCoordinate = getCoordinate();
        ArrayList<VisualItem> visualObjects;
        visualObjects = new ArrayList<VisualItem>(1);
        visualObjects.add(new OmeFanGraphics(this, parentCoordinate.getX(),
                parentCoordinate.getY()));
        return visualObjects;
    }
}
