/*
 * Places the border of an OME shelf in the view and carries one extra flag, loaState. The
 * constructor seeds it from isLOA, and setLoaState can still change it after construction. The
 * shelf label goes into the inherited slotLabel field, so getSlotLabel returns the shelf name.
 * Graphics calls refresh visibility and return one border graphic at the module's coordinate.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.OmeShelfBorderGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This object controls the drawing of the OME shelf border in shelf views.
 * 
 *******************************************************************************/
public class OmeShelfBorder extends PhysicalShelfModule {
   
    /**
     * The constructor always overwrites this false initializer, so it holds only while the super
     * call runs.
     */
    private boolean loaState = false;

    public OmeShelfBorder(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idComponents_, final boolean isLOA,
            final String shelfLabel_) {
        super(context_, viewType_, idComponents_);
        this.loaState = isLOA;
        this.slotLabel = shelfLabel_;
    }

    @Override
    public List<VisualItem> getExternalGraphicItems() {
        setGraphicsCreation();
        Coordinate parentCoordinate = getCoordinate();
        List<VisualItem> visualObjects;
        visualObjects = new ArrayList<VisualItem>(1);
        visualObjects.add(new OmeShelfBorderGraphics(this, parentCoordinate.getX(),
                parentCoordinate.getY()));
        return visualObjects;
    }
    
    public boolean isLoaState() {
        return this.loaState;
    }
    
    public void setLoaState(boolean loa) {
        this.loaState = loa;
    }
}
