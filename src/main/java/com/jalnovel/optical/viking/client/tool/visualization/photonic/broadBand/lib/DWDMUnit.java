/*
 * Module for a DWDM unit that draws one DWDMGraphics. Each time its graphics are built, it decides
 * whether the unit is shown and whether its pipe is drawn. Visibility comes from the visibility
 * list of the supplied view context, and pipe suppression comes from the controller's static set
 * of pipe-less ids. Both are read fresh on every call, so changing them takes effect at the next
 * rebuild. The internal view reuses the external graphics.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.BroadBandViewContext;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.BroadBandViewController;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.BroadBandGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.DWDMGraphics;

import java.util.Arrays;
import java.util.List;

public class DWDMUnit extends BroadBandModule {

   private final DWDMGraphics verticalGraphics;
   private BroadBandViewContext bbContext;

   public DWDMUnit(final ViewType viewType, final String[] idComponents,
      BroadBandViewContext bbContext) {
      this(viewType, idComponents, null, Rotation.CLOCKWISE_270, bbContext);
   }

   public DWDMUnit(final ViewType viewType, final String[] idComponents,
      final String slotLabel, final Rotation rotation, BroadBandViewContext bbContext) {
      super(viewType, idComponents);
      this.bbContext= bbContext;
      verticalGraphics = new DWDMGraphics(viewType, true, slotLabel, rotation);
   }

   @Override
   protected List<BroadBandGraphics> getPhysicalShelfGraphics() {
      return Arrays.asList(new BroadBandGraphics[] { verticalGraphics });
   }

   @Override
   public List<VisualObject> getExternalGraphics() {
      // Visibility is refreshed first so that showGraphics matches the context before the graphics
      // list is produced.
      setGraphicsCreation();
      // A unit whose id is in the static pipe-less set has its pipe disabled. A null set, or an id
      // not in the set, enables the pipe.
      if (BroadBandViewController.pipeLessDwdmGraphics != null
         && BroadBandViewController.pipeLessDwdmGraphics.contains(getId()))
         verticalGraphics.enablePipeGraphics(false);
      else
         verticalGraphics.enablePipeGraphics(true);

      return verticalGraphics.getGraphics(getId().getIdString(), masterCoordinate.getX(),
         masterCoordinate.getY());
   }

   @Override
   public List<VisualObject> getInternalGraphics() {
      return getExternalGraphics();
   }
   
   public void setGraphicsCreation() {
      // A null visibility list means every unit is shown; otherwise only ids in the list are
      // shown. bbContext is dereferenced here without a check, so the constructors need a non-null
      // context.
      if ((bbContext.getVisibilityList() != null && bbContext.getVisibilityList().contains(
                  getId()))
               || (bbContext.getVisibilityList() == null)) {
         showGraphics = true;
      } else {
         showGraphics = false;
      }
   }

}
