/*
 * Draws a module with one blankGraphics element at the module's own coordinate and shows the same
 * graphics in the external and internal views. The element is exposed through
 * getPhysicalPortGraphics, so the inherited dimension and slot-string setters pass their values to
 * it.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics.PhysicalPortGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics.blankGraphics;

import java.util.Arrays;
import java.util.List;

public class BlankModule extends PhysicalPortModule {

    /**
     * Created once in the constructor and reused, so sizes and slot strings set earlier apply to
     * every later getGraphics call.
     */
    private final blankGraphics blankGraphics;
    
    public BlankModule(ViewType viewType, String idComponents[]) {
        super(viewType, idComponents);
        this.blankGraphics = new blankGraphics(viewType, true);
    }
    
    @Override
    protected List<PhysicalPortGraphics> getPhysicalPortGraphics() {
        // The base class setters loop over this one-item list, which holds no null entries.
        return Arrays.asList((PhysicalPortGraphics) blankGraphics);
    }
    
    @Override
    public List<VisualObject> getExternalGraphics() {
        final Coordinate parentCoordinate = this.getCoordinate();
        return this.blankGraphics.getGraphics(this.getId().getIdString(),
                                              parentCoordinate.getX(),
                                              parentCoordinate.getY());
    }
    
    @Override
    public List<VisualObject> getInternalGraphics() {
        return this.getExternalGraphics();
    }

}
