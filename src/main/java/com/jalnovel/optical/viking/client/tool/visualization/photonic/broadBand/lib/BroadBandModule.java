/*
 * Base zoomable-UI module for broadband equipment. It keeps a slot id as an attribute and passes
 * size changes to whatever graphics a subclass returns from getPhysicalShelfGraphics. It also
 * switches the outline colour and thickness of sub-components when highlighting is turned on or
 * off. Without an override, it draws a gray filled rectangle for the external view and an
 * invisible, taller rectangle for the internal view. Both rectangles are sized by dividing fixed
 * dimensions by the view's upper zoom bound. Subclasses replace these graphics hooks, and each
 * shown subclass wraps one graphics object.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.BroadBandViewController;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.BroadBandGraphics;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BroadBandModule extends GenericModule {
   /** parameter to store the slot key information on the object */
   public static final String SLG_ID_KEY = "BroadBandModule.slgKey";

   /**
    * Multiplier applied to a non-pipe sub-component's base line thickness while it is highlighted,
    * so a base thickness of 2 becomes 200.
    */
   private static final int HIGHLIGHT_LINE_THICKNESS = 100;

   public BroadBandModule(final ViewType viewType, final String[] idArray, SLGId id) {
      super(viewType, idArray);
   }

   public BroadBandModule(final ViewType viewType, final String[] idArray) {
      this(viewType, idArray, null);
   }

   /**
    * Set the slot key information
    */
   public void setSlgId(SLGId id) {
      setAttribute(SLG_ID_KEY, id);
   }

   public SLGId getSlgId() {
      return (SLGId) getAttribute(SLG_ID_KEY);
   }

   /*
    * Re-sets the dimension (size) of the graphics for this shelf's
    * equipment, null-compliant.
    */
   public void setGraphicsDimensions(float newWidth, float newHeight) {
      // The font size is 70% of the width, truncated to an int: a width of 20 gives 14 and a width
      // of 15 gives 10.
      int newFont = (int) (newWidth * .7);
      setGraphicsDimensions(newWidth, newHeight, newFont);
   }

   public void setGraphicsDimensions(float newWidth, float newHeight, int textSize) {
      // Each graphics object in the subclass hook's list, after cleanListOfNulls, receives the
      // same width, height and text size.
      List<BroadBandGraphics> cleanGraphicsList = VisualizationUtils.cleanListOfNulls(getPhysicalShelfGraphics(), true);
      for (BroadBandGraphics currentGraphics : cleanGraphicsList) {
         currentGraphics.setDimension(newWidth, newHeight, textSize);
      }
   }

   /*
    * Overridden class uses this method to retrieve the enclosed graphics.
    */
   protected List<BroadBandGraphics> getPhysicalShelfGraphics() {
      // The default hook returns two null entries. Subclasses override it to expose the graphics
      // they own so that setGraphicsDimensions can resize them.
      return Arrays.asList(new BroadBandGraphics[] { null, null });
   }

   @Override
   public ZuiStatus setHighlight(String subComponentIdString, boolean highlight) {
      // A null sub-component list is reported as target-not-found, and no outline is changed.
      ArrayList<VisualObject> subComponents = getBroadBandSubComponent(subComponentIdString);
      if (subComponents == null) {
         return new ZuiStatus(ZuiStatus.StatusType.OPERATION_FAILED_TARGET_NOT_FOUND);
      }
      if (highlight) {
         for (VisualObject subComponent : subComponents) {
            // Components whose string form contains "Pipe" keep their base thickness when
            // highlighted and change only colour. Every other component has its base thickness
            // multiplied by HIGHLIGHT_LINE_THICKNESS.
            if (subComponent.toString().contains("Pipe")) {
               subComponent.setCurrentLineThickness(subComponent.getLineThickness());
               // The outline is green when the controller's static greenOutline flag is set, and
               // white otherwise; both branches read the flag at call time.
               if (BroadBandViewController.greenOutline)
                  subComponent.setCurrentLineColor(Color.GREEN);
               else
                  subComponent.setCurrentLineColor(Color.WHITE);
            }
            else {
               subComponent.setCurrentLineThickness(subComponent.getLineThickness() * HIGHLIGHT_LINE_THICKNESS);
               if (BroadBandViewController.greenOutline)
                  subComponent.setCurrentLineColor(Color.GREEN);
               else
                  subComponent.setCurrentLineColor(Color.WHITE);
            }
         }
      }
      else {
         // Turning highlighting off restores both the current thickness and the current colour
         // from the component's base values, for pipes and other shapes alike.
         for (VisualObject subComponent : subComponents) {
            subComponent.setCurrentLineThickness(subComponent.getLineThickness());
            subComponent.setCurrentLineColor(subComponent.getLineColor());
         }
      }
      return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
   }

   @Override
   public List<VisualObject> getExternalGraphics() {
      List<VisualObject> returnList = new ArrayList<VisualObject>();
      // Both dimensions are divided by the upper zoom bound. With a bound of 2, the 408 by 275
      // rectangle becomes 204 by 137.5 at the module's master coordinate.
      float preferredZoom = viewType.getUpperZoomBound();

      float width = 408;
      float height = 275;
      Rectangle r = new Rectangle(getId().getIdString(), masterCoordinate.getX(),
         masterCoordinate.getY(), width / preferredZoom, height / preferredZoom);
      r.setFill(true);
      r.setFillColor(Color.GRAY);
      returnList.add(r);
      return returnList;
   }

   @Override
   public List<VisualObject> getInternalGraphics() {
      List<VisualObject> returnList = new ArrayList<VisualObject>();
      float preferredZoom = viewType.getUpperZoomBound();
      float width = 408;
      float height = 385;
      Rectangle r = new Rectangle(getId().getIdString(), masterCoordinate.getX(),
         masterCoordinate.getY(), width / preferredZoom, height / preferredZoom);
      // The internal rectangle is 110 units taller than the external one and is made invisible
      // instead of filled.
      r.setVisible(false);
      returnList.add(r);
      return returnList;
   }
}
