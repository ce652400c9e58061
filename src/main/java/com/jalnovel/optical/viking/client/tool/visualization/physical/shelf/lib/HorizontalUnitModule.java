package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.HorizontalUnitGraphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This object controls a Horizontal unit slot in a shelf.
 * 
 *******************************************************************************/
public class HorizontalUnitModule extends PhysicalShelfModule {

    /**
     * @param context_
     * @param viewType_
     * @param idComponents_
     * @param slotLabel_
     */
    public HorizontalUnitModule(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idComponents_,
            final String slotLabel_) {
        // Leaves extraCardInfo unset, so getExtraCardInfo returns null for modules built this way.
        super(context_, viewType_, idComponents_);
        this.slotLabel = slotLabel_;
    }


    /**
     * 
     * This object controls a Horizontal unit slot in a shelf.
     * 
     * @param context_
     * @param viewType_
     * @param idComponents_
     * @param slotLabel_
     * @param extraCardInfo_
     */
    public HorizontalUnitModule(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idComponents_,
            final String slotLabel_, final String extraCardInfo_) {
        super(context_, viewType_, idComponents_);
        slotLabel = slotLabel_;
        extraCardInfo = extraCardInfo_;
    }

    @Override
    public List<VisualItem> getExternalGraphicItems() {
        // Refreshes showGraphics from the view context before any graphic is created.
        setGraphicsCreation();
        Coordinate parentCoordinate = getCoordinate();
        ArrayList<VisualItem> visualObjects;
        visualObjects = new ArrayList<VisualItem>(1);
        /* *** The Horizontal unit is Checked ************************* 
         * The selection rectangle (blue box around selectable objects when
         * they are checked) is being drawn if the 'SELECTABLE' attribute
         * for this object is set.
         *************************************************************/ 
        final Object isSelectable = this.getAttribute("SELECTABLE");
        // The SELECTABLE attribute is passed through as a raw Object and is null when it has never
        // been set.
        visualObjects.add(new HorizontalUnitGraphics(this, parentCoordinate
                .getX(), parentCoordinate.getY(), isSelectable));
        return visualObjects;
    }
}
