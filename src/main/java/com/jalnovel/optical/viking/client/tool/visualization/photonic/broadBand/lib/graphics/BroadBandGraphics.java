package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.hmi.common.graphics.BasicElementGraphics;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;

import java.awt.Color;
import java.awt.Font;

/**
 * Base for broadband element graphics; holds the current size and text size that setDimension
 * updates.
 */
public abstract class BroadBandGraphics extends BasicElementGraphics implements
VikingVisualizationResource {

   protected float width;
   protected float height;
   protected int textSize;
   protected String[] slotStringArray;
   protected Orientation slotOrientation;
   protected String slotLabel = null;
   protected Rotation labelRotation = Rotation.NONE;

   public static final int DEFAULT_FONT_SIZE = 30;
   /**
    * Text scale factor; it stays 1 when no view type is given.
    */
   float textScale = 1f;
   public static final int DEFAULT_BORDER_THICKNESS = 27;

   public static final Color DEFAULT_GRAPHICS_COLOR = new Color(0xAB, 0xAB, 0xAB);

   public BroadBandGraphics(final ViewType viewType, final boolean external,
      final float defaultWidth, final float defaultHeight) {
      super(viewType, external);
      if (viewType != null) {
         // Text is enlarged by the inverse of the lower zoom bound; a bound of 0.05 gives a scale
         // of 20.
         textScale = 1f / viewType.getLowerZoomBound();
      }
      width = defaultWidth;
      height = defaultHeight;
   }

   /**
    * dynamically sets the width and height of object
    * 
    * @param newWidth
    * @param newHeight
    */
   public void setDimension(float newWidth, float newHeight) {

      // Default text size is 2.5% of the height, truncated; a height of 20000 gives 500.
      setDimension(newWidth, newHeight, ((int) (newHeight * .025)));
   }

   public void setDimension(float newWidth, float newHeight, int newTextSize) {
      width = newWidth;
      height = newHeight;
      textSize = newTextSize;
   }

   /**
    * Method to extract dimension of width
    * 
    * @return The width of object
    */
   public float getWidth() {
      return width;
   }

   /**
    * Method to extract dimension of height
    * 
    * @return The height of object
    */
   public float getHeight() {
      return height;
   }

   /**
    * Utility function to draw a rectangle with a border.
    * 
    * @param id
    * @param x
    * @param y
    * @param width
    * @param height
    * @param lineColor
    * @param fillColor
    * @return
    */
   public Rectangle getRectangle(final String id, final float x, final float y,
      final float width, final float height, final Color lineColor,
      final Color fillColor) {
      // Coordinates and sizes pass through the calculate helpers, so they are relative to the
      // parent and scaled.
      final Rectangle returnRect = new Rectangle(id, calculateX(x), calculateY(y),
         calculateWidth(width), calculateHeight(height));
      returnRect.setLineColor(lineColor);
      returnRect.setFill(true);
      returnRect.setFillColor(fillColor);
      return returnRect;
   }

   /**
    * Utility to return a Text object.
    * 
    * @param id
    * @param x
    * @param y
    * @param text
    * @param fontSize
    * @return
    */
   public TextObject getTextObject(final String id, final float x, final float y,
      final String text, final int fontSize) {
      return getTextObject(id, x, y, text, fontSize, true);
   }

   /**
    * Utility to return a Text object.
    * 
    * @param id
    * @param x
    * @param y
    * @param text
    * @param fontSize
    * @return
    */
   public TextObject getTextObject(final String id, final float x, final float y,
      final String text, final int fontSize, final boolean scaleText) {
      // With scaleText false, the font size is used as given.
      float localTextScale = 1f;
      if (scaleText) {
         localTextScale = textScale;
      }
      final TextObject to = new TextObject(id, calculateX(x), calculateY(y), text,
         FontCache.get(FontType.ARIAL, Font.PLAIN, (int) (fontSize * localTextScale)));
      return to;
   }

}
