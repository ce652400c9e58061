/*
 * Module for a focal bus unit that draws one FocalBusUnitGraphics, unrotated by default. Whenever
 * its graphics are built, it feeds the controller's current status message into them. The
 * controller reference is dereferenced in getExternalGraphics, so it must be non-null by then. The
 * internal view returns the same list as the external one.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.BroadBandViewController;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.BroadBandGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.FocalBusUnitGraphics;

import java.util.Arrays;
import java.util.List;

public class FocalBusUnit extends BroadBandModule {

   private final FocalBusUnitGraphics busHorizontalGraphics;
   private final BroadBandViewController bbCntrl;

   public FocalBusUnit(final ViewType viewType, final String[] idComponents,
      BroadBandViewController bbCntrl) {
      this(viewType, idComponents, null, Rotation.NONE, bbCntrl);
   }

   public FocalBusUnit(final ViewType viewType, final String[] idComponents,
      final String slotLabel, final Rotation rotation, BroadBandViewController bbCntrl) {
      super(viewType, idComponents);
      this.bbCntrl = bbCntrl;
      busHorizontalGraphics = new FocalBusUnitGraphics(viewType, true, slotLabel, rotation);
   }

   @Override
   protected List<BroadBandGraphics> getPhysicalShelfGraphics() {
      return Arrays.asList(new BroadBandGraphics[] { busHorizontalGraphics });
   }

   @Override
   public List<VisualObject> getExternalGraphics() {
      // The status message is fetched on each call, so a rebuilt view shows whatever message the
      // controller holds at that moment.
      return busHorizontalGraphics.getGraphics(getId().getIdString(),
         masterCoordinate.getX(), masterCoordinate.getY(), bbCntrl.getStatusMessage());
   }

   @Override
   public List<VisualObject> getInternalGraphics() {
      return getExternalGraphics();
   }
}
