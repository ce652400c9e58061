package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.lib.AbstractLayoutManager;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;

import java.util.List;

/**
 * Layout that moves the child modules along with their parent module
 * whenever the parent coordinate changes.
 * 
 *
 */
public class PhysicalPortLayout extends AbstractLayoutManager {
    
    /**
     * The parent coordinate seen last. It is copied in the constructor and changed in place later,
     * so the caller's object is never changed.
     */
    private final Coordinate lastParentCoordinate;
	
	public PhysicalPortLayout(Coordinate lastParentCoordinate) {
	   	    this.lastParentCoordinate = new Coordinate(lastParentCoordinate);
		}
   
    // These offsets allows us to place the shelf within the sub-window
    public static final int SCALED_GRAPHICS_X_OFFSET = 0;
    /**
     * Fixed offsets for placing scaled graphics; the layout below does not use them.
     */
    public static final int SCALED_GRAPHICS_Y_OFFSET = -550;

    

    
	    @Override
	    public ZuiStatus apply(GenericModuleDelegateI parentDelegate, ZuiControllerI zuiController) {

	    	// Only do something if the coordinates are different, otherwise, nothing has moved!
	    	Coordinate currentParentCoordinate = parentDelegate.getCoordinate();
	    	// Equal coordinates mean the parent has not moved, and the children are left alone.
	    	if(!lastParentCoordinate.equals(currentParentCoordinate)) {

    	        // get the change in the parents coordinate
    	        Coordinate offsetCoordinate = new Coordinate(currentParentCoordinate.getX() - lastParentCoordinate.getX(), currentParentCoordinate.getY() - lastParentCoordinate.getY());

    	        // get all of the children and apply to them the offset
                final List<GenericModuleId> cleanIdList = VisualizationUtils.cleanListOfNulls(parentDelegate.getChildren(), true);
                
    	        for(final GenericModuleId currentChildId : cleanIdList) {

                    // Every child id needs a delegate; a missing delegate stops the loop partway,
                    // with the last coordinate not yet updated.
                    final GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(currentChildId);
                    final Coordinate oldCoordinate = delegate.getCoordinate();
                    final Coordinate newCoordinate = new Coordinate(oldCoordinate.getX() + offsetCoordinate.getX(), oldCoordinate.getY() + offsetCoordinate.getY());
                    delegate.setCoordinate(newCoordinate);
	            }

    	        // mark this new coordinate as the last one visited
    	        lastParentCoordinate.setX(currentParentCoordinate.getX());
    	        lastParentCoordinate.setY(currentParentCoordinate.getY());
	    	} 
	    	
	    	return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
	    }
	

	}
