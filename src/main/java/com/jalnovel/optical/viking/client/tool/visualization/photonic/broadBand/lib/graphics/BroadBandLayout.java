/*
 * Layout manager that moves a parent's children by the same distance the parent has moved since
 * the previous call. It remembers the parent's last coordinate and compares it with the delegate's
 * current one. It then shifts each child delegate from the cleaned id list by the difference and
 * records the new position. A call made without a move changes nothing and still reports success.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.lib.AbstractLayoutManager;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;

import java.util.List;

public class BroadBandLayout extends AbstractLayoutManager {

   /**
    * Mutated in place by apply after each move, and used as the reference point for the next
    * offset.
    */
   private final Coordinate lastParentCoordinate;

   public static final int SCALED_GRAPHICS_X_OFFSET = -225;
   public static final int SCALED_GRAPHICS_Y_OFFSET = 1775;

   public BroadBandLayout(Coordinate lastParentCoordinate) {
      this.lastParentCoordinate = new Coordinate(lastParentCoordinate);
   }

   /**
    * applies new coordinate to children of the parent.
    */
   @Override
   public ZuiStatus apply(final GenericModuleDelegateI parentDelegate, final ZuiControllerI zuiController) {
      Coordinate currentParentCoordinate = parentDelegate.getCoordinate();
      if (!lastParentCoordinate.equals(currentParentCoordinate)) {
         // For example, a last position of (100, 50) and a current one of (130, 40) give an offset
         // of (30, -10), so a child at (200, 70) moves to (230, 60).
         Coordinate offsetCoordinate = new Coordinate(currentParentCoordinate.getX()
            - lastParentCoordinate.getX(),
            (currentParentCoordinate.getY() - lastParentCoordinate.getY()));
         List<GenericModuleId> cleanIdList = VisualizationUtils.cleanListOfNulls(
            parentDelegate.getChildren(), true);
         for (GenericModuleId currentChildId : cleanIdList) {
            GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(
               currentChildId);
            Coordinate oldCoordinate = delegate.getCoordinate();
            Coordinate newCoordinate = new Coordinate(oldCoordinate.getX()
               + offsetCoordinate.getX(), oldCoordinate.getY() + offsetCoordinate.getY());
            delegate.setCoordinate(newCoordinate);
         }
         // The stored position is updated only after all children have moved, so a repeated call
         // with the same parent position does not shift them again.
         lastParentCoordinate.setX(currentParentCoordinate.getX());
         lastParentCoordinate.setY(currentParentCoordinate.getY());
      }
      return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
   }
}
