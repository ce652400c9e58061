/*
 * Draws a traffic-unit port that switches between two prebuilt graphics, based on the status
 * stored by TrafficUnit.setStatus. Both graphics get the same slot label and rotation. Both are
 * listed in getPhysicalPortGraphics, so status, dimension and slot-string updates reach each one,
 * whichever is shown. The internal and external views render identically.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.TrafficUnit;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public class PortGraphics extends TrafficUnit {
    
    private final singlePortUnitGraphics squareGraphics;
    private final blankGraphics blankGraphics;

    public PortGraphics(ViewType viewType, String idComponents[], String slotLabel, Rotation rotation, Color AlarmColor) {
        super(viewType, idComponents);
        this.squareGraphics = new singlePortUnitGraphics(viewType, true, slotLabel, rotation, AlarmColor);
        this.blankGraphics = new blankGraphics(viewType, true, slotLabel, rotation);
    }
    
    @Override
    protected List<PhysicalPortGraphics> getPhysicalPortGraphics() {
        return Arrays.asList((PhysicalPortGraphics) this.squareGraphics, this.blankGraphics);
    }

    @Override
    public List<VisualObject> getExternalGraphics() {
        // Status 2, 3 or 4 makes showSunkenGraphics true and selects blankGraphics. Any other
        // value, including the default 0, selects squareGraphics. Either one is placed at
        // masterCoordinate.
        if(showSunkenGraphics(status)) {
        	return this.blankGraphics.getGraphics(this.getId().getIdString(), this.masterCoordinate.getX(), this.masterCoordinate.getY());
        } else {
            return this.squareGraphics.getGraphics(this.getId().getIdString(), this.masterCoordinate.getX(), this.masterCoordinate.getY());
        }
    }

    @Override
    public List<VisualObject> getInternalGraphics() {
    	return getExternalGraphics();
    }

}
