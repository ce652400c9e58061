package com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.lib.graphics.PhysicalPortGraphics;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
 * Physical port module; the graphics of a physical port component
 * are supplied by objects of this class.
 * 
 *
 * Features/characteristics:
 * This class overrides the highlight and graphics methods of GenericModule.
 * 
 */
public class PhysicalPortModule extends GenericModule {
    
    /**
     * Attribute key for the SLG id. The id is kept as a module attribute rather than a field, so
     * it stays with the module's attribute map.
     */
    public static final String SLG_ID_KEY = "PhysicalPortModule.slgKey";

    /**
     * Should be wide enough to see "white-out" unless someone needs a wider line!
     */
    private static final int HIGHLIGHT_LINE_THICKNESS = 16;

    
    /**
     * The slgId argument is never stored; callers must use setSlgId for the id to be kept.
     */
    public PhysicalPortModule(ViewType viewType, String idComponents[], SLGId slgId){
        super(viewType, idComponents);
    }

    public PhysicalPortModule(ViewType viewType, String idComponents[]){
        this(viewType, idComponents, null);
    }

    public void setSlgId(SLGId slgId){
        this.setAttribute(SLG_ID_KEY, slgId);
    }

    public SLGId getSlgId(){
        // Returns null until setSlgId has been called, since the constructors never set this
        // attribute.
        return (SLGId) this.getAttribute(SLG_ID_KEY);
    }

    /**
     * Size of the graphics of the PhysicalPortModule - this includes all graphics within it.
     * This method calls the three-argument variant with the text size set 
     * to 70% of the width.
     * The height and width represent the height and width of the rectangle
     * representing the face plate of the module; all of the other graphics --
     * text, etc. are scaled relative to this plate.
     * 
     * @param width float reflecting the width of the PhysicalPortModule
     * @param height float reflecting the height of the PhysicalPortModule
     * 
     */
    public void setGraphicsDimensions(float width, float height){
        // The text size is truncated to an int: width 40 gives (int)(28.0) = 28, and width 1.4
        // gives 0.
        this.setGraphicsDimensions(width, height, (int)(width * 0.7));
    }

    /**
     * Size of the graphics of the PhysicalPortModule - this includes all graphics within it.
     * The height and width represent the height and width of the rectangle
     * representing the face plate of the module; all of the other graphics --
     * text, etc. are scaled relative to this plate.
     * 
     * @param width float reflecting the width of the PhysicalPortModule
     * @param height float reflecting the height of the PhysicalPortModule
     * @param textSize int reflecting the height of the text, essentially
     * font size.
     * 
     */
    public void setGraphicsDimensions(float width, float height, int textSize){
        // Null entries are removed first, because the base getPhysicalPortGraphics returns two
        // nulls; on the base class this loop does nothing.
        final List<PhysicalPortGraphics> cleanGraphicsList = VisualizationUtils.cleanListOfNulls(this.getPhysicalPortGraphics(), true);
        for(PhysicalPortGraphics currentGraphics : cleanGraphicsList){
            currentGraphics.setDimension(width, height, textSize);
        }
    }

    public void setSlotStringInfo(String slotString, Orientation slotOrientation){
        this.setSlotStringInfo(new String[]{slotString}, slotOrientation);
    }

    public void setSlotStringInfo(String[]slotStringArray, Orientation slotOrientation){
        // Same null filtering as setGraphicsDimensions; every non-null graphics gets the same
        // array and orientation.
        final List<PhysicalPortGraphics> cleanGraphicsList = VisualizationUtils.cleanListOfNulls(this.getPhysicalPortGraphics(), true);
        for(PhysicalPortGraphics currentGraphics : cleanGraphicsList){
            currentGraphics.setSlotStringInfo(slotStringArray, slotOrientation);
        }
    }
    
    /**
     * Default with no graphics. Subclasses override it to return their real graphics; the nulls
     * keep the setters harmless here.
     */
    protected List<PhysicalPortGraphics> getPhysicalPortGraphics(){
        return Arrays.asList(new PhysicalPortGraphics[]{null, null});
    }


    @Override
    public ZuiStatus setHighlight(final String subComponentIdString, final boolean highlight) {
        final VisualObject subComponent = this.getSubComponent(subComponentIdString);
        if(subComponent == null){
            return new ZuiStatus(ZuiStatus.StatusType.OPERATION_FAILED_TARGET_NOT_FOUND);
        }
        if(highlight){
            // Highlight width is the base thickness times 16, so a base thickness of 1 draws a
            // white line 16 wide; a base of 0 stays 0.
            subComponent.setCurrentLineThickness(subComponent.getLineThickness() * HIGHLIGHT_LINE_THICKNESS);
            subComponent.setCurrentLineColor(Color.WHITE);
        } else{
            subComponent.setCurrentLineThickness(subComponent.getLineThickness());
            subComponent.setCurrentLineColor(subComponent.getLineColor());
        }

        return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
    }

    @Override
    public List<VisualObject> getExternalGraphics() {
        final List<VisualObject> returnList = new ArrayList<VisualObject>();
      // Sizes are divided by the upper zoom bound so the face plate has a fixed on-screen size at
      // that zoom; at bound 2 the width is 408/2 = 204.
      final float preferredZoom = this.viewType.getUpperZoomBound();
      // width and height are not used; the Rectangle below repeats the same products inline.
      final float width = 17 * 24;
      final float height = 55 * 5;
      // The external plate is 408 x 275 (17*24 by 55*5) before the zoom division, and it is drawn
      // filled gray.
      final Rectangle r = new Rectangle(this.getId().getIdString(), this.masterCoordinate.getX(), this.masterCoordinate.getY(), 17 * 24 / preferredZoom, 55 * 5 / preferredZoom);
        r.setFill(true);
        r.setFillColor(Color.GRAY);
        returnList.add(r);
      return returnList;
    }

    @Override
    public List<VisualObject> getInternalGraphics() {
        final List<VisualObject> returnList = new ArrayList<VisualObject>();
        final float preferredZoom = this.viewType.getUpperZoomBound();
        final float width = 17 * 24;
        final float height = 55 * 7;
        // The internal rectangle is taller, 55*7 = 385, and invisible, so it takes up the area
        // without drawing anything.
        final Rectangle r = new Rectangle(this.getId().getIdString(), this.masterCoordinate.getX(), this.masterCoordinate.getY(), 17 * 24 / preferredZoom, 55 * 7 / preferredZoom);
        r.setVisible(false);
        returnList.add(r);
        return returnList;
    }
}
