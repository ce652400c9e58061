package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics.PhysicalPortGraphics;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;

/**
 * Generic base class for physical traffic units. This class keeps the unit status
 * and passes it on to the unit graphics.
 * 
 *
 */
public abstract class TrafficUnit extends PhysicalPortModule

{
    /**
     * Last status passed to setStatus, kept for showSunkenGraphics; 0 until the first call.
     */
    protected int status = 0;

    public TrafficUnit(ViewType viewType, String[] idComponents) {
        super(viewType, idComponents);
    }

    
    /**
     * Logic to determine which graphics state to show 
     * (i.e. sunken or unsunken)
     * 
     * @param status integer representing status value
     * @return true if the sunken graphics should be shown, false if unsunken . 
     */
    protected boolean showSunkenGraphics(int status){
        // Statuses 2, 3 and 4 show sunken graphics; every other value, including 0 and 1, shows
        // the normal ones.
        final boolean presentNotProv  = (status == 3);
        final boolean notProvPresent  = (status == 2);
        final boolean unknownNotProv  = (status == 4);
        
        return presentNotProv || notProvPresent || unknownNotProv;
    }
  
    /**
     * Set the status value for the module and all supported graphics.
     * 
     * @param newStatusValue integer representing the new status value
     */
    public void setStatus(int newStatusValue) {
    	// Set the status for all PhysicalPortGraphics supported by this module.
    	for(PhysicalPortGraphics psg : VisualizationUtils.cleanListOfNulls(this.getPhysicalPortGraphics(), true)) {
    		// The status is pushed to every non-null graphics before it is stored here, so the
    		// module and its graphics keep the same value.
    		psg.setStatus(newStatusValue);
    	}
         
        // Store the status value here for consistency's sake
        this.status = newStatusValue;
    }
  

}
