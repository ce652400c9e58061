package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext;

import java.util.List;

/**
 * 
 * PhysicalShelfModule: Base class for Optical Shelf Modules.
 * 
 *******************************************************************************/
public class PhysicalShelfModule extends GenericModule {
    
    /**
     * Key to be used to identify the SLG ID associated with this module.
     */
    public static final String SLG_ID_KEY = "PhysicalShelfModule.slgKey";

    /**
     * The shelf context.
     */
    private final PhysicalShelfViewContext shelfViewContext;

    /**
     * The dimensions for this view object.
     */
    protected float width, height;

    /**
     * The status of this object.
     */
    protected int status = 0;

    /**
     * The label for this module. May not be set for all modules.
     */
    protected String slotLabel;

    /**
     * The extra card info for this module. May not be set for all modules.
     */
    protected String extraCardInfo;

    /**
     * The rotation for the label of this module. Defaults to NONE.
     */
    protected Rotation labelRotation = Rotation.NONE;

    /**
     * The size of the text to be drawn as the graphic.
     */
    private int textSize;

    /**
     * Array of Strings representing the slot number graphic configuration.
     */
    private String[] slotStringArray;

    /**
     * The orientation of the slot number graphic.
     */
    private Orientation slotOrientation;

    /**
     * Flag to indicate that this module is passive (i.e. not absolutely
     * essential) to the view. That is, this module will not be drawn by default
     * and will only be drawn if the view context says to.
     */
    private boolean passive;

    /**
     * Constructor for PhysicalShelfModule.
     * 
     * @param context_
     *            - Physical shelf manager context
     * @param viewType_
     *            - view type identifier
     * @param idArray_
     *            - view object identifier
     */
    public PhysicalShelfModule(final PhysicalShelfViewContext context_,
            final ViewType viewType_, final String[] idArray_) {
        // The context is kept for the lifetime of the module and is dereferenced in
        // setGraphicsCreation without a null check, so it must not be null.
        super(viewType_, idArray_);
        this.shelfViewContext = context_;
    }

    /**
     * Sets this module as a passive component of the view.
     */
    public void setAsPassive() {
        // Passive modules are hidden when the context has no visibility list; there is no way to
        // clear this flag once set.
        passive = true;
    }

    /**
     * Returns whether or not this module is a passive component of the view.
     * 
     * @return <code>true</code> - if this module is passive
     */
    public boolean isPassive() {
        return passive;
    }

    /**
     * Sets the SLG ID associated with this module.
     * 
     * @param id
     *            - the SLGId
     */
    public void setSlgId(final SLGId id) {
        setAttribute(SLG_ID_KEY, id);
    }

    /**
     * Retrieves the SLG ID associated with this view object.
     * 
     * @return - the SLG ID, or <code>null</code> if no ID is associated with
     *         this view object.
     */
    public SLGId getSlgId() {
        // Returns null when no ID has been set; the cast fails if something other than an SLGId
        // was stored under this key.
        return (SLGId) getAttribute(SLG_ID_KEY);
    }

    /**
     * Set the view dimensions. This method is provided to allow for resizing of
     * the graphic region. The text size is derived from the width.
     * 
     * @param newWidth_
     *            - The new width of the view screen area.
     * @param newHeight_
     *            - The new height of the view screen area.
     */
    public void setGraphicsDimensions(final float newWidth_,
            final float newHeight_) {
        // The text size is 70% of the width, truncated toward zero; for example, a width of 100.5
        // gives a text size of 70.
        setGraphicsDimensions(newWidth_, newHeight_,
                (int) (newWidth_ * 0.7));
    }

    /**
     * Set the view dimensions. This method is provided to allow for resizing of
     * the graphic region.
     * 
     * @param newWidth_
     *            - The new width of the view screen area.
     * @param newHeight_
     *            - The new height of the view screen area.
     * @param textSize_
     *            - The font size to use for any textual graphics.
     */
    public void setGraphicsDimensions(final float newWidth_,
            final float newHeight_, final int textSize_) {
        setDimension(newWidth_, newHeight_, textSize_);
    }

    /**
     * Set the slot number/location information for this module.
     * 
     * @param slotString_
     *            - The slot string.
     * @param slotOrientation_
     *            - The orientation of the slot string.
     */
    public void setSlotStringInfo(final String slotString_,
            final Orientation slotOrientation_) {
        // Wraps the single string in a one-element array so both overloads store the same form.
        setSlotStringInfo(new String[] {slotString_}, slotOrientation_);
    }

    /**
     * Set the slot number/location information for this module.
     * 
     * @param slotStringArray_
     *            - The slot strings.
     * @param slotOrientation_
     *            - The orientation of the slot string.
     */
    public void setSlotStringInfo(final String[] slotStringArray_,
            final Orientation slotOrientation_) {
        // The array is stored by reference, so later changes the caller makes to it are visible
        // through getSlotStringArray.
        this.slotStringArray = slotStringArray_;
        this.slotOrientation = slotOrientation_;
    }

    /**
     * Set the view dimensions. This method is provided to allow for resizing of
     * the graphic region.
     * 
     * @param newWidth_
     *            - The new width of the view screen area.
     * @param newHeight_
     *            - The new height of the view screen area.
     * @param newTextSize_
     *            - The size of the text used in the graphic.
     */
    private void setDimension(final float newWidth_, final float newHeight_,
            final int newTextSize_) {
        this.width = newWidth_;
        this.height = newHeight_;
        this.textSize = newTextSize_;
    }

    /**
     * Sets the showGraphics variable
     */
    public void setGraphicsCreation() {

        // If the graphics are to be shown, then:
        // (1) The visibility list is non-null, and
        // (2) contains the current object ID
        // OR
        // (1) The visibility list is null and
        // (2) The module is active.
        if ((this.shelfViewContext.getVisibilityList() != null
                && this.shelfViewContext.getVisibilityList().contains(
                        getId())) || (!isPassive() && this.shelfViewContext
                .getVisibilityList() == null)) {
            showGraphics = true;
        }
        else {
            showGraphics = false;
        }
    }

    /**
     * This delegates to getExternalGraphicItems, so subclasses that override only the external
     * method also define the internal graphics, including the showGraphics refresh.
     */
    @Override
    public List<VisualItem> getInternalGraphicItems() {
        // The internal graphic items are the same as the external ones.
        return getExternalGraphicItems();
    }

    public String[] getSlotStringArray() {
        return slotStringArray;
    }

    public Orientation getSlotOrientation() {
        return slotOrientation;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Return the size of the text to be drawn for any textual graphics.
     * 
     * @return - The size of the text.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setStatus(final int newStatusValue_) {
        // Only the values 2, 3 and 4 affect the sunken appearance; all other values render flat.
        this.status = newStatusValue_;

    }

    public Rotation getLabelRotation() {
        return this.labelRotation;
    }

    public String getSlotLabel() {
        return this.slotLabel;
    }

    public String getExtraCardInfo() {
        return this.extraCardInfo;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Determine if a given module should show the 'sunken' (shifted down one
     * pixel in x- and y-direction and with shadowing) appearance, which is the
     * case for the status values 2, 3 and 4.
     * 
     * @return <code>true</code> - Display as sunken; Otherwise
     *         <code>false</code>.
     */
    public boolean showSunkenGraphics() {

        // Test whether we have a presence, but no provisioning
        final boolean presentNotProv = (this.status == 3);

        // Also display as sunken when not present, but have
        // provisioning
        final boolean notProvPresent = (this.status == 2);

        // Also display as sunken when unknown, but no provisioning
        final boolean unknownNotProv = (this.status == 4);

        // For all these sunken cases, we need to render the module with
        // the slight shift down and shadow affect.
        return presentNotProv || notProvPresent || unknownNotProv;
    }

    public PhysicalShelfViewContext getShelfViewContext() {
        return shelfViewContext;
    }
}
