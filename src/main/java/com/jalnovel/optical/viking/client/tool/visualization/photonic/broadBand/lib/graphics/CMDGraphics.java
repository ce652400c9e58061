/*
 * Builds the visual objects for a CMD unit: a gray filled body at the current width and height, a
 * raised border half a unit larger, an optional rotated slot label, and a long dark-gray pipe
 * below the body. Callers size it through setDimension and then call getGraphics with the parent's
 * position. The label's font and placement depend on the text size set by setDimension. A main
 * method renders four labelled examples in a Swing frame for manual inspection.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.Viewer;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Pipe;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CMDGraphics extends BroadBandGraphics implements VikingVisualizationResource {

   /** default width for shelf */
   public static final float DEFAULT_WIDTH = 15;

   /** default height for shelf */
   public static final float DEFAULT_HEIGHT = 160;

   public CMDGraphics(final ViewType viewType, final boolean external) {
      this(viewType, external, null, Rotation.CLOCKWISE_270);
   }

   public CMDGraphics(final ViewType viewType, final boolean external,
      final String slotLabel, final Rotation labelRotation) {
      // Starts at 15 by 160 with a scale of 1; setDimension later replaces the size.
      super(viewType, external, DEFAULT_WIDTH, DEFAULT_HEIGHT);
      setScale(1f);
      this.slotLabel = slotLabel;
      this.labelRotation = labelRotation;
   }

   @Override
   public ArrayList<VisualObject> getGraphics(final String id, float superX,
      final float superY) {
      
      // The origin and the parent position are stored on the inherited fields before any shape is
      // built in this call.
      minX = 0.5f;
      minY = 0.0f;
      parentX = superX;
      parentY = superY;
      
      
      final float left = 0.5f;
      final float top = 0.0f;
      final float fontOffsetX = 62;
      final float fontOffsetY = 5f;
      final float lineThickness = 1f;
      final int baseFontSize = 14;

      ArrayList<VisualObject> visualObjects = new ArrayList<VisualObject>();


      // The body rectangle uses the unit's own width and height, a line thickness of 1, font
      // offsets of 62 and 5, a base font size of 14 and the default gray fill.
      visualObjects.add(getRectangle(id,left,top, width, height,lineThickness,fontOffsetX, fontOffsetY,baseFontSize, DEFAULT_GRAPHICS_COLOR));

      // The border is 0.5 larger than the body in both dimensions, drawn in the background colour
      // with thickness DEFAULT_BORDER_THICKNESS.
      visualObjects
      .addAll(getRaisedBorder(left, top, width + .5f, height + .5f, GraphicsManager
         .getColor(GraphicsManager.GraphicConstant.BACKGROUND), DEFAULT_BORDER_THICKNESS));

      if (slotLabel != null) {
         // Math.max keeps the base at least 1 when textSize is zero or negative. For example, a
         // textSize of 500 gives a font of 700 and a per-character offset of 700 × 5/17 ≈ 205.9.
         // For a five-character label the offset is about -1029.4, so textX ≈ 0.5 + 700 − 1029.4 ≈
         // -328.9 and the text is placed at about -128.9. Longer labels shift further left.
         int fontSize = Math.max(textSize, 1) + 200;
         float textStart = left + fontSize;
         float offsetFraction = 5.0f / 17.0f;
         float textOffsetPerCharacter = fontSize * offsetFraction;
         float textOffset = -(slotLabel.length() * textOffsetPerCharacter);
         final float textX = textStart + textOffset;
         // The label sits at half the height and is built with scaleText false, so its font is not
         // multiplied by the view's text scale.
         TextObject to = getTextObject("", textX + 200, top + height / 2, slotLabel, fontSize, false);
         // The rotation step is skipped when labelRotation is null, leaving the label horizontal.
         if (labelRotation != null) {
            to.rotate(labelRotation.getTheta());
         }
         to.setTextBackground(false);
         visualObjects.add(to);
      }

      // The horizontal centre is passed twice, followed by two y values running from left + height
      // down to height + 80000. The pipe therefore reaches far below the body, with a thickness of
      // 2500.
      visualObjects.add(new Pipe("pipe of CMD unit", calculateX(width/2), calculateX(width/2), calculateY(left+height), calculateY(height+80000), 2500, Color.DARK_GRAY));
      
      
      return visualObjects;
   }

   /**
    * Test with some examples.
    */
   public static void main(final String[] args) {
      // Builds four units with labels of 1, 5, 10 and 20 characters at increasing x positions, so
      // that label placement can be compared side by side.
      final Runnable run = new Runnable() {

         @Override
         public void run() {
            final List<VisualObject> visualObjects = new ArrayList<VisualObject>();
            visualObjects.addAll(getVerticalGraphics("id", "1", 500, 30, 1000, 20000));
            visualObjects
            .addAll(getVerticalGraphics("id", "12345", 2000, 30, 1000, 20000));
            visualObjects.addAll(getVerticalGraphics("id", "1234567890", 3500, 30, 2000,
               20000));
            visualObjects.addAll(getVerticalGraphics("id", "12345678901234567890", 6000,
               30, 2000, 20000));
            final Viewer viewer = Viewer.getInstance();
            final VisualCanvas canvas = viewer.getInnerCanvas();
            canvas.replaceVisualObjects(visualObjects);
            canvas.activate();
            final JFrame frame = new JFrame("SiteManager Visualization : OME Vertical Unit");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(viewer);
            frame.pack();
            frame.setSize(800, 900);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
            canvas.zoom(.05);
         }
      };
      try {
         // invokeAndWait runs the Swing setup on the event dispatch thread and blocks until it
         // finishes. Interruption and setup failures are only printed.
         SwingUtilities.invokeAndWait(run);
      }
      catch (final InterruptedException e) {
         e.printStackTrace();
      }
      catch (final InvocationTargetException e) {
         e.printStackTrace();
      }
   }

   private static List<VisualObject> getVerticalGraphics(final String id,
      final String label, final float x, final float y, final float width,
      final float height) {
      final ViewType vt = new ViewType("BROADBAND");
      final CMDGraphics verticalUnit = new CMDGraphics(vt, true, label, Rotation.CLOCKWISE_270);
      // The two-argument setDimension sets the text size to (int)(height × 0.025). A height of
      // 20000 therefore gives 500, and the label font becomes 700.
      verticalUnit.setDimension(width, height);
      final List<VisualObject> returnList = new ArrayList<VisualObject>();
      returnList.addAll(verticalUnit.getGraphics(id, x, y));
      return returnList;
   }
}
