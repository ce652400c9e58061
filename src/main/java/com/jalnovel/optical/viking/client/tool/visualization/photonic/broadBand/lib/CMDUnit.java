/*
 * Module for a CMD unit that owns one CMDGraphics, built as external graphics with an optional
 * slot label and rotation, and exposes it to the base class for resizing. The external and
 * internal views both draw that same graphics at the module's master coordinate, so the unit looks
 * identical in either view.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.BroadBandGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.CMDGraphics;

import java.util.Arrays;
import java.util.List;

public class CMDUnit extends BroadBandModule {

   private final CMDGraphics cmdGraphics;

   public CMDUnit(final ViewType viewType, final String[] idComponents) {
      // Even without a label, the rotation defaults to 270 degrees clockwise.
      this(viewType, idComponents, null, Rotation.CLOCKWISE_270);
   }

   public CMDUnit(final ViewType viewType, final String[] idComponents,
      final String slotLabel, final Rotation rotation) {
      super(viewType, idComponents);
      cmdGraphics = new CMDGraphics(viewType, true, slotLabel, rotation);
   }

   @Override
   protected List<BroadBandGraphics> getPhysicalShelfGraphics() {
      return Arrays.asList(new BroadBandGraphics[] { cmdGraphics });
   }

   @Override
   public List<VisualObject> getExternalGraphics() {
      return cmdGraphics.getGraphics(getId().getIdString(), masterCoordinate.getX(),
         masterCoordinate.getY());
   }

   @Override
   public List<VisualObject> getInternalGraphics() {
      return getExternalGraphics();
   }
}
