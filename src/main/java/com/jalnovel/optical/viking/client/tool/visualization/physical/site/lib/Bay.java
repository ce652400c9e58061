package com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.SiteEquipmentViewController;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.graphics.BayGraphics;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OmeZuiAlarmCount;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

/**
 * Generic Module to represent a bay in the site equipment view
 */
public class Bay extends GenericModule {

    private List<MemberShelf> shelves;
    private String bayId;
    private boolean isBayShelfSupported;

    /*
     * Reference to the zui controller which is used by the graphics to look up alarms.
     */
    private SiteEquipmentViewController controller;
    private Map<Integer, AlarmCount> oldCountMap = new HashMap<Integer, AlarmCount>();

    public Bay(ViewType type, GenericModuleId id, List<MemberShelf> shelves, String bayId,
            SiteEquipmentViewController controller, boolean isBayShelfSupported) {
        super(type, id);
        this.shelves = shelves;
        this.bayId = bayId;
        this.controller = controller;
        this.isBayShelfSupported = isBayShelfSupported;
    }

    /**
     * Creates the external graphics rendering that the zui controller will use
     *
     */
    @Override
    public List<VisualItem> getExternalGraphicItems() {
        Coordinate parentCoordinate = getCoordinate();
        // Both graphics methods return a single BayGraphics at the bay's coordinate; the boolean
        // argument after isBayShelfSupported selects the external (true) or internal (false)
        // rendering.
        ArrayList<VisualItem> visualObjects = new ArrayList<VisualItem>(1);
        visualObjects.add(new BayGraphics(this, parentCoordinate.getX(), parentCoordinate.getY(),
                isBayShelfSupported, true, getController().getProduct().getShelfModel().getEquipmentModel()));
        return visualObjects;

    }

    /**
     * Creates the internal graphics rendering that the zui controller will use
     */
    @Override
    public List<VisualItem> getInternalGraphicItems() {
        Coordinate parentCoordinate = getCoordinate();
        ArrayList<VisualItem> visualObjects = new ArrayList<VisualItem>(1);
        visualObjects.add(new BayGraphics(this, parentCoordinate.getX(), parentCoordinate.getY(),
                isBayShelfSupported, false, getController().getProduct().getShelfModel().getEquipmentModel()));
        return visualObjects;

    }

    /**
     * Get the list of shelves associated with this bay
     *
     * @return returns list of shelves
     */
    public List<MemberShelf> getShelves() {
        return shelves;
    }

    /**
     * Get the number associated with this bay
     *
     * @return returns the id string associated with this bay
     */
    public String getBayNumber() {
        return bayId;
    }

    /**
     * Get a specific shelf in this bay given a shelf number
     *
     * @param shelfNumber
     *            shelf number to use to look up the shelf
     * @return Returns a shelf object or NULL if the shelf cannot be found
     */
    public MemberShelf getMemberShelf(int shelfNumber) {
        // A bay created with a null shelf list reports every shelf as not found.
        if (shelves == null) {
            return null;
        }
        // Returns the first shelf with a matching number when numbers repeat.
        for (MemberShelf shelf : shelves) {
            if (shelf.getShelfNumber() == shelfNumber) {
                return shelf;
            }
        }
        return null;
    }

    /**
     * Gets an alarm count for a specific shelf in this bay.
     *
     * @param shelf
     *            Number of the shelf.
     * @return A summary of the alarms for the specified shelf.
     */
    public AlarmCount getAlarmCount(int shelf) {
        // Without a controller an all-zero count with four entries is returned instead of failing.
        if (getController() == null) {
            return new OmeZuiAlarmCount(new int[4]);
        }
        return getController().getAlarmCount(shelf);
    }

    /**
     * Retrieves the change in alarms since the last clearDeltaCount for the specified shelf.
     *
     * @param shelf
     *            the shelf to retrieve the delta count for.
     * @return change in alarms since the last change in delta.
     * @see #clearDeltaCount(int)
     */
    public AlarmCount getDeltaAlarmCount(int shelf) {
        // get the "old" alarm count, if is is null, create
        // an empty alarm count for reference
        AlarmCount oldAlarmCount = oldCountMap.get(shelf);
        // The first request for a shelf stores an all-zero count as the baseline, so the first
        // delta equals the full current count.
        if (oldAlarmCount == null) {
            oldCountMap.put(shelf, new OmeZuiAlarmCount(new int[4]));
        }

        // return the delta between new/old count
        return getController().getAlarmCount(shelf).getDelta(oldCountMap.get(shelf));
    }

    /**
     * Clear the current count of alarms for the specified shelf.
     *
     * @param shelf
     *            shelf to clear the alarm count for.
     * @see #getDeltaAlarmCount(int)
     */
    public void clearDeltaCount(int shelf) {
        if (getController() == null) {
            return;
        }
        // Stores the current count as the new baseline for later getDeltaAlarmCount calls; it does
        // nothing when there is no controller.
        oldCountMap.put(shelf, getController().getAlarmCount(shelf));
    }

    /**
     * Accessor method for the controller that maintains the data for this object.
     *
     * @return controller associated with this bay view.
     */
    private SiteEquipmentViewController getController() {
        return controller;
    }

    /**
     * Get the tooltip information for the shelf
     *
     * @param shelf
     *            shelf containing tooltip information
     * @return returns tooltip information
     */
    public ToolTipInfoI getToolTipText(MemberShelf shelf) {
        return getController().getShelfToolTip(shelf);
    }

    /**
     * Get the context menu actions for the shelf
     *
     * @param shelf
     *            shelf containing actions
     * @return returns list of context menu actions
     */
    public List<Action> getShelfActions(MemberShelf shelf) {
        // CPL shelves get their own action list; every other shelf gets the controller's general
        // actions.
        if (shelf.isCPLShelf()) {
            return getController().getCplActions();
        } else {
            return getController().getActions();
        }
    }

}
