package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Ellipse;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Line;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.TextObject;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.hmi.common.graphics.BasicElementGraphics;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.tool.visualization.VisualizationException;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * Base for the drawing of port graphics. It holds the size, text size, slot strings and status,
 * and it turns the status into an alarm icon.
 */
public abstract class PhysicalPortGraphics extends BasicElementGraphics
        implements VikingVisualizationResource {

    protected float width;
    protected float height;
    protected int textSize;
    protected String[] slotStringArray;
    protected Orientation slotOrientation;
    /**
     * Status chooses the icon: 1 mismatch, 2 present-not-provisioned, 4 or 5 unknown, anything
     * else no icon.
     */
    private int status = 0;
    protected String slotLabel = null;
    protected Rotation labelRotation = Rotation.NONE;
     
    public static final int DEFAULT_FONT_SIZE = 10;
    
    float textScale = 1;
    
    public static final int DEFAULT_BORDER_THICKNESS = 3;
    public static final Color DEFAULT_GRAPHICS_COLOR = new Color(171, 171, 171);
        
    public PhysicalPortGraphics(ViewType viewType, boolean external, float defaultWidth, float defaultHeight) {
        super(viewType, external);
        if(viewType != null){
            // Text is scaled by the inverse of the lower zoom bound, so at bound 0.5 a font size
            // of 10 becomes 20. Without a view type the scale stays 1.
            this.textScale = 1f / viewType.getLowerZoomBound();
        }
        this.width = defaultWidth;
        this.height = defaultHeight;
    }

    
    public void setDimension(float width, float height){
        // The default text size is 2.5% of the height, truncated: height 400 gives 10, and a
        // height under 40 gives 0.
        this.setDimension(width, height, (int)(height * 0.025));
    }

    public void setSlotStringInfo(String slotString, Orientation slotOrientation){
        this.setSlotStringInfo(new String[]{slotString}, slotOrientation);
    }
    
    /**
     * Set the slot string array and its orientation.
     * 
     * @param slotStringArray String array of slot information to display
     * @param slotOrientation Orientation enum value corresponding to it's final placement inside the graphics.
     * for instance, a North oriented component is graphically placed at the top of this component's module.
     */
    public void setSlotStringInfo(String[] slotStringArray, Orientation slotOrientation){
    	// NOTE: only NORTH, SOUTH, EAST and WEST are supported by this method,
    	// any other orientation is rejected
    	if(slotOrientation != null) {
    		// Only the four compass orientations are accepted. Anything else throws before either
    		// field changes, so the previous values stay in place. A null orientation is accepted
    		// and turns off slot strings.
    		switch(slotOrientation) {
	    		case NORTH:
	    		case SOUTH:
	    		case EAST:
	    		case WEST: break;
	            default:
	                throw new VisualizationException(
	                        vik_vis_bundle.getStringSafely("ERROR.PHY_SHELF.UNSUPPORTED_ORIENTATION") +
	                        slotOrientation, VisualizationException.ExceptionType.INVALID_ARGUMENT);
    		}
    	}

        this.slotStringArray = slotStringArray;
        this.slotOrientation = slotOrientation;
    }

    public void setDimension(float width, float height, int textSize){
        this.width = width;
        this.height = height;
        this.textSize = textSize;
    }

    public float getWidth(){
        return this.width;
    }

    public float getHeight(){
        return this.height;
    }

    
    public Rectangle getRectangle(String id, float x, float y, float width, float height, Color lineColor, Color fillColor){
        // Every input goes through the calculate* helpers, so callers pass local values and not
        // final drawing coordinates.
        final Rectangle returnRect = new Rectangle(id, this.calculateX(x), this.calculateY(y), this.calculateWidth(width), this.calculateHeight(height));
        returnRect.setLineColor(lineColor);
        returnRect.setFill(true);
        returnRect.setFillColor(fillColor);
        return returnRect;
    }

 
    public TextObject getTextObject(String id, float x, float y, String text, int fontSize){
    	 return getTextObject(id, x, y, text, fontSize, true);
    }
    
    public TextObject getTextObject(String id, float x, float y, String text, int fontSize, boolean scaleText){
    	float localTextScale = 1;
    	if(scaleText){
    		localTextScale = this.textScale;
    	}
        // The font size is truncated after scaling: size 10 at scale 1.5 gives 15, and size 1 at
        // scale 0.5 gives 0.
        return new TextObject(id, this.calculateX(x), this.calculateY(y), text, this.calculateFont(FontType.ARIAL, Font.PLAIN, (int)(fontSize*localTextScale)));
    }
    
    protected List<VisualObject> getSlotStringGraphics(float masterX, float masterY, float masterWidth, float masterHeight){
    	List<VisualObject> returnList = new ArrayList<VisualObject>();
    	// Nothing is drawn unless both the orientation and the strings have been set.
    	if(this.slotOrientation == null || this.slotStringArray == null){
    		return returnList;
    	}
    
    	// Null strings are removed before the division below, so the slots are shared only among
    	// real strings. If every string is null, the loop does not run.
    	String[] cleanSlotStringArray = VisualizationUtils.cleanArrayOfNulls(this.slotStringArray, true);
    	
    	for(int slotStringIndex = 0; slotStringIndex < cleanSlotStringArray.length; slotStringIndex++){
    	  float localX = -1;
          float localY = -1;
          float localWidth = -1;
          float localHeight = -1;

          switch(this.slotOrientation){
              case NORTH:
              case SOUTH:
                  // North and south split the width into equal columns: width 300 with 3 strings
                  // gives columns 100 wide starting at x, x+100 and x+200.
                  localWidth = masterWidth / cleanSlotStringArray.length;
                  localHeight = masterHeight;
                  localX = masterX + (localWidth * slotStringIndex);
                  localY = masterY;
                  break;
              case EAST:
              case WEST:
                  localWidth = masterWidth;
                  // East and west split the height into equal rows in the same way.
                  localHeight = masterHeight / cleanSlotStringArray.length;
                  localX = masterX;
                  localY = masterY + (localHeight * slotStringIndex);
                  break;
              default:
                  localWidth = masterWidth;
                  localHeight = masterHeight;
                  localX = masterX;
                  localY = masterY;
                  break;
          }

          // Determine the text placement according to the orientation and center it about its
          // rectangle.  NOTE: the x position reflects the 'x' position of the text (obviously)
          // however the 'y' value of the text denotes the lower left hand corner of the text, so we
          // need to set 'y' accordingly (knowing the height)
          float textX = 0;
          float textY = 0;
          switch(this.slotOrientation){
              case NORTH:
                  // Rough centring: about 0.125 text sizes per character plus a fixed 0.375. For
                  // textSize 8 and a 4-character string, the text moves 3 + 4 = 7 left of the
                  // centre.
                  textX = localX + (localWidth / 2f) - (float)(this.textSize * 0.375) - (float)(this.textSize * 0.125 * cleanSlotStringArray[slotStringIndex].length());
                  // Text y is its baseline, so y - 10 puts the text just above the top edge.
                  textY = localY - 10;
                  break;
              case SOUTH:
                  textX = localX + (localWidth / 2f) - (float)(this.textSize * 0.375) - (float)(this.textSize * 0.125 * cleanSlotStringArray[slotStringIndex].length());
                  // place the text below the rectangle: one text height plus a small margin of 4
                  textY = localY + localHeight + textSize + 4;
                  break;
              case EAST:
                  textX = localX + localWidth + (float)(this.textSize * 0.5);
                  // textSize / 2 is integer division, so an odd text size of 9 adds only 4 to
                  // centre the baseline.
                  textY = localY + (localHeight / 2f) + (this.textSize / 2);
                  break;
              case WEST:
                  textX = localX - (float)(this.textSize * 1.5);
                  textY = localY + (localHeight / 2f) + (this.textSize / 2);
                  break;
              default:
                  textX = localX;
                  textY = localY;
                  break;
          }
          // Scaling is turned off because textSize already holds the drawing size set through
          // setDimension.
          TextObject to = this.getTextObject("", textX, textY, cleanSlotStringArray[slotStringIndex], this.textSize, false);
          returnList.add(to);
    	}

        return returnList;
    	
    }
    
    /**
     * Creates an alarm icon rectangle within the specified rectangle region per the assigned orientation
     * @param graphicsArea
     * @param orient
     * @return
     */
    protected ArrayList<VisualObject> getIconGraphics(Rectangle2D.Float graphicsArea, Orientation orient){
        
    	ArrayList<VisualObject> iconGraphics = new ArrayList<VisualObject>();
        
    	// first determine the coordinate of the icon based on the graphicsArea and orientation
    	Point2D.Float iconPos = this.getRectCoordinate(graphicsArea, orient);
    	
    	// The icon depends only on the stored status. Status 3 sinks the unit in TrafficUnit but
    	// gets no icon here.
    	switch (this.status) {
            case 1:
            	iconGraphics.addAll(getMismatchGraphics(graphicsArea, iconPos)); 
            	break;
            case 2:
                iconGraphics.addAll(getPresentNotProvisionedGraphics(graphicsArea, iconPos)); 
                break;
            case 4:
            case 5:
                iconGraphics.addAll(getUnknownGraphics(graphicsArea, iconPos)); 
                break;
            default:
                // Create no graphics for any other status
                break;
        }

        return iconGraphics;
    }
    
    /**
     * Returns the coordinate for an upper left hand corner of an icon rectangle
     * based on the hosting rectangle and orientation. The coordinate will be 
     * based centered combining the required offset required by the orientation
     * @param graphicsArea
     * @param orient
     * @return
     */
    private Point2D.Float getRectCoordinate(Rectangle2D.Float graphicsArea, Orientation orient){    	

    	// A null area gives a null point. The icon builders then fail when they read iconPos.x, so
    	// callers must pass an area.
    	if(graphicsArea == null){
        	VisualizationLogger.warn("Null graphics area");
        	return null;
        }
        
        if(orient == null){
        	// With no orientation, the icon is centred.
        	orient = Orientation.CENTER;
        }

    	Point2D.Float returnPoint = new Point2D.Float();
    	
        switch(orient){
	        case NORTH:
	            // center along x and set y 1.5 text heights below the top
	        	returnPoint.x = graphicsArea.x + (graphicsArea.width/2f) -(textSize/2);
	        	returnPoint.y = graphicsArea.y + (1.5f* textSize);
	            break;
	        case SOUTH:
	            // center along x and set y 1.5 text heights above the bottom
	        	returnPoint.x = graphicsArea.x + (graphicsArea.width/2f) -(textSize/2);
                returnPoint.y = (float) (graphicsArea.y + graphicsArea.height - (1.5*textSize));
	            break;
	        case EAST:
	            // center along y and set x 1.5 text heights from the right
		        returnPoint.x = graphicsArea.x + graphicsArea.width -(1.5f* textSize);
		        returnPoint.y = graphicsArea.y + (graphicsArea.height/2f) - (textSize/2);
	            break;
	        case WEST:
	            // center along the y and set x 1.5 text heights from the left
	        	returnPoint.x = graphicsArea.x + (1.5f* textSize);
		        returnPoint.y = graphicsArea.y + (graphicsArea.height/2f) - (textSize/2);
	            break;
	        case CENTER:
	            // center along the x and y
	        	returnPoint.x = graphicsArea.x + (graphicsArea.width/2f) -(textSize/2);
                returnPoint.y = graphicsArea.y + (graphicsArea.height/2f) - (textSize/2);
	            break;
	        default:
	            VisualizationLogger.warn("Unsupported Orientation");
	            // default to center
	            returnPoint = this.getRectCoordinate(graphicsArea, Orientation.CENTER);
	            break;
        }

        return returnPoint;
    	
    }
    
    
    private List<VisualObject> getPresentNotProvisionedGraphics(Rectangle2D.Float graphicsArea, Point2D.Float iconPos){
        List<VisualObject> returnGraphics = new ArrayList<VisualObject>();

        float rectX = iconPos.x;
        float rectY = iconPos.y;

        // add a white rectangle of fixed size
        Rectangle rect = this.getRectangle("icon", rectX, rectY, this.textSize, this.textSize, Color.WHITE, Color.WHITE);
        rect.setToolTip(new ToolTipInfoI() {

            @Override
            public Component getComponent() {
                return new JLabel(vik_vis_bundle.getStringSafely("SHELF.SLOT.ICON.PNP"));
            }
            });
        
        returnGraphics.add(rect);

        // add a 'no symbol' graphic
        // first draw a circle
        final float ellipseFraction = 0.16666667f;
        // The circle is inset by 1/6 of textSize and sized 4/6 of it, so it is centred in the
        // square: for textSize 12 the inset is 2 and the diameter 8.
        Ellipse ellipse = new Ellipse("", this.calculateX(rectX) + this.calculateWidth(this.textSize * ellipseFraction), this.calculateY(rectY) + this.calculateWidth(this.textSize * ellipseFraction), this.calculateWidth(this.textSize * 4 * ellipseFraction), this.calculateHeight(this.textSize * 4 * ellipseFraction));
        // border thickness for the filled ellipse
        int lineThickness = 1;
        ellipse.setLineThickness(lineThickness);
        ellipse.setLineColor(Color.BLACK);
        ellipse.setFill(true);
        ellipse.setFillColor(Color.WHITE);
        returnGraphics.add(ellipse);
        // add the line; start in upper left hand corner and move to lower right hand corner
        Line line = new Line("", this.calculateX(rectX), this.calculateX(rectX + this.textSize), this.calculateY(rectY), this.calculateY(rectY + this.textSize));
        line.setLineThickness(0);
        returnGraphics.add(line);
        

        return returnGraphics;
    }
    
    /**
     * Adds a black rectangle with a white X which represents a mismatch or view inconsistency
     * @param graphicsArea
     * @param iconPos
     * @return
     */
    private List<VisualObject> getMismatchGraphics(Rectangle2D.Float graphicsArea, Point2D.Float iconPos) {
    	 List<VisualObject> returnGraphics = new ArrayList<VisualObject>();

         float rectX = iconPos.x;
         float rectY = iconPos.y;

         // add a black rectangle of fixed size
         Rectangle rect = this.getRectangle("icon", rectX, rectY, this.textSize, this.textSize, Color.BLACK, Color.BLACK);
         rect.setToolTip(new ToolTipInfoI() {
             @Override
             public Component getComponent() {
                 return new JLabel(vik_vis_bundle.getStringSafely("SHELF.SLOT.ICON.MISMATCH"));
             }
         });
     
         returnGraphics.add(rect); 
         
         // and an 'x' inside - adjust based on the text size to fit inside the rectangle
         int fontSize = this.textSize;
         
         // slightly adjust the 'y' value of the 'x' by text size to place it inside the 
         // rectangle ; i.e. as if it were at the left and bottom (well, slightly above)
         TextObject to = this.getTextObject("", rectX + (this.textSize/4), rectY + (float)(this.textSize*0.95), "X", fontSize, false);
         to.setFontColor(Color.WHITE);
         returnGraphics.add(to);

         return returnGraphics;
    	
    }
    
    private List<VisualObject> getUnknownGraphics(Rectangle2D.Float graphicsArea, Point2D.Float iconPos){
       List<VisualObject> returnGraphics = new ArrayList<VisualObject>();

       float rectX = iconPos.x;
       float rectY = iconPos.y;

       // add a black rectangle of fixed size
       Rectangle rect = this.getRectangle("icon", rectX, rectY, this.textSize, this.textSize, Color.BLACK, Color.BLACK);
        rect.setToolTip(new ToolTipInfoI() {

            @Override
            public Component getComponent() {
                return new JLabel(vik_vis_bundle.getStringSafely("SHELF.SLOT.ICON.UP"));
            }
            });
       
       returnGraphics.add(rect); 
       
       // and an '?' inside - adjust based on the text size to fit inside the rectangle
       int fontSize = this.textSize;
       
       // slightly adjust the 'y' value of the '?' by text size to place it inside the 
       // rectangle ; i.e. as if it were at the left and bottom (well, slightly above)
       TextObject to = this.getTextObject("", rectX + (this.textSize/4), rectY + (float)(this.textSize*0.95), "?", fontSize, false);
       to.setFontColor(Color.WHITE);
       returnGraphics.add(to);

       return returnGraphics;
   }
    
    public void setStatus(int newStatus){
        // Only stores the value. The icon changes the next time getIconGraphics runs.
        this.status = newStatus;
    }
    
}
