/*
 * Places a blank OME module in the view. The constructor only passes the context, view type and ID
 * array to the shared shelf-module base. Each request for graphics yields one blank-module graphic
 * at the module's coordinate. The base-class visibility rule is run before that graphic is built.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.OMEBlankGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This object controls the drawing of a blank module in OME shelf views.
 * 
 *******************************************************************************/
public class OmeBlankModule extends PhysicalShelfModule {

    /**
     * @param context_
     * @param viewType_
     * @param idArray_
     */
    public OmeBlankModule(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idArray_) {
        super(context_, viewType_, idArray_);
    }

    @Override
    public List<VisualItem> getExternalGraphicItems() {
        // Refreshes showGraphics first, so the check uses the context's current visibility list on
        // every call; the graphic is still added to the list either way.
        setGraphicsCreation();
        Coordinate parentCoordinate = getCoordinate();
        ArrayList<VisualItem> visualObjects;
        visualObjects = new ArrayList<VisualItem>(1);
        visualObjects.add(new OMEBlankGraphics(this, parentCoordinate.getX(),
                parentCoordinate.getY()));
        return visualObjects;
    }
}
