package com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.hmi.common.MacroElement;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.graphics.OmeShelfGraphics;

import java.awt.Color;
import java.util.List;

/**
 * Class to represent a site manager OME6500 shelf.
 *
 *
 */
public class OmeShelf extends MacroElement {

    private OmeShelfGraphics shelfGraphics = null;
    private OmeShelfGraphics internalShelfGraphics = null;

    public static final String OMESHELF_SELECTED_ATTRIBUTE_KEY = "SELECTED";
    public static final String OMESHELF_PRIMARY_ATTRIBUTE_KEY = "PRIMARY";

    /**
     * Creates an OME6500 shelf view.
     *
     * @param viewType
     *            view type used
     * @param idComponents
     *            the id used for this shelf in its parent context
     */
    public OmeShelf(ViewType viewType, String[] idComponents) {
        // Delegates with an empty shelf label and a null tid.
        this(viewType, idComponents, "");
    }

    /**
     * Creates an OME6500 shelf view.
     *
     * @param viewType
     *            View type used
     * @param idComponents
     *            id used for this shelf in its parent context
     * @param shelfId
     *            shelf label
     */
    public OmeShelf(ViewType viewType, String[] idComponents, String shelfId) {
        this(viewType, idComponents, shelfId, null);
    }

    /**
     * Creates an OME6500 shelf view.
     *
     * @param viewType
     *            view type being used
     * @param idComponents
     *            id associated with this shelf
     * @param shelfId
     *            shelf label
     * @param tidString
     *            tid assoicated with this shelf
     */
    public OmeShelf(ViewType viewType, String[] idComponents, String shelfId, String tidString) {
        // Each shelf keeps two graphics objects, one for the external rendering and one for the
        // internal rendering, built from the same labels.
        super(viewType, idComponents);
        shelfGraphics = new OmeShelfGraphics(viewType, true, shelfId, tidString);
        internalShelfGraphics = new OmeShelfGraphics(viewType, false, shelfId, tidString);
        // Both attributes start as FALSE because getExternalGraphics casts them to Boolean and
        // passes them on; setting them here keeps that cast from seeing a missing value.
        setAttribute(OMESHELF_SELECTED_ATTRIBUTE_KEY, Boolean.FALSE);
        setAttribute(OMESHELF_PRIMARY_ATTRIBUTE_KEY, Boolean.FALSE);
    }

    public OmeShelf(ViewType viewType, String[] idComponents, String shelfId, String tidString, String shelfType,
            boolean is32slotShelf, boolean is7SlotShelf, boolean is2SlotShelf) {
        // This constructor additionally passes the shelf type and slot-count flags to both
        // graphics objects, and initialises the same attributes as the other constructors.
        super(viewType, idComponents);
        shelfGraphics = new OmeShelfGraphics(viewType, true, shelfId, tidString, shelfType, is32slotShelf, is7SlotShelf,
                is2SlotShelf);
        internalShelfGraphics = new OmeShelfGraphics(viewType, false, shelfId, tidString, shelfType, is32slotShelf,
                is7SlotShelf, is2SlotShelf);
        setAttribute(OMESHELF_SELECTED_ATTRIBUTE_KEY, Boolean.FALSE);
        setAttribute(OMESHELF_PRIMARY_ATTRIBUTE_KEY, Boolean.FALSE);
    }

    /**
     * Obtain the external graphics VisualObject list for this module at its current position.
     *
     * @return List of VisualObjects the composite VisualObjects that comprise the rendering.
     */
    @Override
    public List<VisualObject> getExternalGraphics() {
        // use superclass convenience method to get coordinate
        Coordinate masterCoordinate = getCoordinate();

        // use graphics to return list of visual objects
        return shelfGraphics.getGraphics(super.getId().getIdString(), masterCoordinate.getX(), masterCoordinate.getY(),
                (Boolean) this.getAttribute(OMESHELF_SELECTED_ATTRIBUTE_KEY), (Boolean) this
                        .getAttribute(OMESHELF_PRIMARY_ATTRIBUTE_KEY));
    }

    /**
     * Obtain the internal graphics VisualObject list for this module at its current position.
     *
     * @return List of VisualObjects the composite VisualObjects that comprise the rendering.
     */
    @Override
    public List<VisualObject> getInternalGraphics() {
        // use superclass convenience method to get coordinate
        Coordinate masterCoordinate = getCoordinate();

        // use graphics to return list of visual objects
        return internalShelfGraphics.getGraphics(this.getId().getIdString(), masterCoordinate.getX(), masterCoordinate
                .getY());
    }

    @Override
    public ZuiStatus setLoa(boolean loa) {
        // The sub-component is looked up by this shelf's own id string, which is the same id
        // handed to the graphics when they are built.
        VisualObject subComponent = this.getSubComponent(this.getId().getIdString());
        if (subComponent != null) {
            // Loss of association is drawn as a cyan outline; clearing it repaints the outline in
            // the background colour, making it invisible.
            if (loa) {
                subComponent.setLineColor(Color.CYAN);
            } else {
                subComponent.setLineColor(GraphicsManager.getColor(GraphicsManager.GraphicConstant.BACKGROUND));
            }
        } else {
            // When no sub-component matches, nothing is recoloured and a target-not-found status
            // is returned.
            return new ZuiStatus(ZuiStatus.StatusType.OPERATION_FAILED_TARGET_NOT_FOUND);
        }
        return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
    }

}
