/*
 * Places a compact fan module in an OME shelf view. Unlike the plain fan, it stores a label
 * rotation as well as the slot label. Both go into protected base-class fields that
 * getLabelRotation and getSlotLabel expose on the module handed to the graphic. Each graphics call
 * refreshes visibility and returns a one-item list.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.OmeCompactFanGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This object controls the drawing of a compact fan module in OME shelf views.
 * 
 *******************************************************************************/
public class OmeCompactFanModule extends PhysicalShelfModule {

    /**
     * OmeCompactFanModule.
     * 
     * @param context_
     * @param viewType_
     * @param idComponents_
     * @param slotLabel_
     * @param labelRotation_
     */
    public OmeCompactFanModule(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idComponents_,
            final String slotLabel_, final Rotation labelRotation_) {
        super(context_, viewType_, idComponents_);
        this.slotLabel = slotLabel_;
        // Replaces the base default of Rotation.NONE; passing null here stores null in place of
        // that default.
        this.labelRotation = labelRotation_;
    }

    @Override
    public List<VisualItem> getExternalGraphicItems() {
        // Visibility is recomputed before the graphic is built, so changes to the context's list
        // take effect on the next call.
        setGraphicsCreation();
        Coordinate parentCoordinate = getCoordinate();
        ArrayList<VisualItem> visualObjects;
        visualObjects = new ArrayList<VisualItem>(1);
        visualObjects.add(new OmeCompactFanGraphics(this, parentCoordinate
                .getX(), parentCoordinate.getY()));
        return visualObjects;
    }
}
