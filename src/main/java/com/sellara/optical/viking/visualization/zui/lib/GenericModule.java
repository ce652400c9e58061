package com.sellara.optical.viking.visualization.zui.lib;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiListenerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.HierarchicalVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.GroupedGraphics;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;

/**
 * A module of the ZUI: something shown in a view at a coordinate, such as a shelf, a card or a
 * site. It knows its parents and children in each view, the layout of its children, the data
 * attached to it, its alarm counts, tool tip and actions, and it builds its graphics: external
 * ones when seen from outside, internal ones when the view is inside it. The graphics last built
 * are kept, so that highlighting changes what is drawn.
 */
public class GenericModule implements GenericModuleDelegateI {

    protected final ViewType viewType;

    protected Coordinate masterCoordinate = new Coordinate(0, 0);

    /** whether the module shows its graphics now */
    protected boolean showGraphics = true;

    private final GenericModuleId id;
    private ViewType childView;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    /**
     * Linked maps keep the views in the order they were first linked, which fixes the order of
     * getChildren().
     */
    private final Map<ViewType, List<GenericModuleId>> children = new LinkedHashMap<ViewType, List<GenericModuleId>>();
    private final Map<ViewType, List<GenericModuleId>> parents = new LinkedHashMap<ViewType, List<GenericModuleId>>();
    private final Map<ViewType, AbstractLayoutManager> layouts = new HashMap<ViewType, AbstractLayoutManager>();
    private final List<GroupModuleId> groupModules = new Vector<GroupModuleId>();
    private final List<ZuiListenerI> listeners = new Vector<ZuiListenerI>();
    private final List<Action> actions = new Vector<Action>();
    private AlarmCount alarmCount;
    private AlarmCount deltaAlarmCount;
    private String tooltipText;
    private List<VisualItem> externalItems;
    private List<VisualItem> internalItems;

    public GenericModule(ViewType viewType, String[] idArray) {
        this(viewType, new GenericModuleId(idArray));
    }

    public GenericModule(ViewType viewType, GenericModuleId id) {
        this.viewType = viewType;
        this.id = id;
    }

    public GenericModuleId getId() {
        return id;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public ViewType getChildView() {
        return childView;
    }

    public void setChildView(ViewType childView) {
        this.childView = childView;
    }

    /**
     * A copy, so callers cannot change the position without going through setCoordinate.
     */
    public Coordinate getCoordinate() {
        return new Coordinate(masterCoordinate);
    }

    public synchronized void setCoordinate(Coordinate coordinate) {
        // The coordinate is stored as a copy, and the cached graphics are dropped so they are
        // rebuilt at the new place.
        masterCoordinate = new Coordinate(coordinate);
        invalidateGraphics();
    }

    public Object getAttribute(String key) {
        synchronized (attributes) {
            return attributes.get(key);
        }
    }

    /**
     * Attributes have their own lock, separate from the one that guards the graphics cache.
     */
    public void setAttribute(String key, Object value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
        invalidateGraphics();
    }

    public void addChild(ViewType view, GenericModuleId childId) {
        add(children, view, childId);
    }

    public void addParent(ViewType view, GenericModuleId parentId) {
        add(parents, view, parentId);
    }

    /**
     * Each view has its own list, created on the first link. Within a view, a linked id is kept
     * once and in the order it was first added.
     */
    private static void add(Map<ViewType, List<GenericModuleId>> links, ViewType view, GenericModuleId linked) {
        synchronized (links) {
            List<GenericModuleId> ids = links.get(view);
            if (ids == null) {
                ids = new ArrayList<GenericModuleId>();
                links.put(view, ids);
            }
            if (!ids.contains(linked)) {
                ids.add(linked);
            }
        }
    }

    public List<GenericModuleId> getChildren(ViewType view) {
        synchronized (children) {
            List<GenericModuleId> ids = children.get(view);
            // The copy lets callers change or iterate the list without holding the lock.
            return ids == null ? new ArrayList<GenericModuleId>() : new ArrayList<GenericModuleId>(ids);
        }
    }

    /**
     * The same id may appear more than once if it is linked in more than one view.
     */
    public List<GenericModuleId> getChildren() {
        List<GenericModuleId> all = new ArrayList<GenericModuleId>();
        synchronized (children) {
            for (List<GenericModuleId> ids : children.values()) {
                all.addAll(ids);
            }
        }
        return all;
    }

    /**
     * @return the parents of the module in the view
     */
    public List<GenericModuleId> getParents(ViewType view) {
        synchronized (parents) {
            List<GenericModuleId> ids = parents.get(view);
            return ids == null ? new ArrayList<GenericModuleId>() : new ArrayList<GenericModuleId>(ids);
        }
    }

    public void removeAllChildren(ViewType view) {
        synchronized (children) {
            children.remove(view);
        }
    }

    public void setLayout(ViewType view, AbstractLayoutManager layout) {
        synchronized (layouts) {
            layouts.put(view, layout);
        }
    }

    /**
     * @return what places the children in the view, or null
     */
    public AbstractLayoutManager getLayout(ViewType view) {
        synchronized (layouts) {
            return layouts.get(view);
        }
    }

    public List<GroupModuleId> getGroupModules() {
        return new ArrayList<GroupModuleId>(groupModules);
    }

    /**
     * Records that the module is part of the group.
     */
    public void addGroupModule(GroupModuleId groupId) {
        groupModules.add(groupId);
    }

    public void removeGroupModule(GroupModuleId groupId) {
        groupModules.remove(groupId);
    }

    public AlarmCount getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(AlarmCount alarmCount) {
        this.alarmCount = alarmCount;
        invalidateGraphics();
    }

    public AlarmCount getDeltaAlarmCount() {
        return deltaAlarmCount;
    }

    public void setDeltaAlarmCount(AlarmCount deltaCount) {
        this.deltaAlarmCount = deltaCount;
        invalidateGraphics();
    }

    public String getTooltipText() {
        return tooltipText;
    }

    /**
     * Does not invalidate the graphics.
     */
    public void setTooltipText(String tooltipText) {
        this.tooltipText = tooltipText;
    }

    /**
     * Sets the tool tip text followed, on a line of its own, by the PEC of the equipment.
     */
    public void setTooltipText(String tooltipText, String pec) {
        // A null PEC leaves the text as given.
        setTooltipText(pec == null ? tooltipText : tooltipText + "\n" + pec);
    }

    public List<Action> getActions() {
        return new ArrayList<Action>(actions);
    }

    public void addAction(Action action) {
        actions.add(action);
    }

    public void addZuiListener(ZuiListenerI listener) {
        listeners.add(listener);
    }

    public void removeAllZuiListeners() {
        listeners.clear();
    }

    /**
     * Tells every listener of the module about the event.
     */
    public void fireEvent(ZuiEvent event) {
        // Iterates over a copy, so a listener may add or remove listeners while the event is being
        // delivered.
        for (ZuiListenerI listener : new ArrayList<ZuiListenerI>(listeners)) {
            listener.eventOccured(event);
        }
    }

    /**
     * @return the shapes drawn when the module is seen from outside; none by default
     */
    public List<VisualObject> getExternalGraphics() {
        return new ArrayList<VisualObject>();
    }

    /**
     * @return the shapes drawn when the view is inside the module; none by default
     */
    public List<VisualObject> getInternalGraphics() {
        return new ArrayList<VisualObject>();
    }

    public List<VisualItem> getExternalGraphicItems() {
        return new ArrayList<VisualItem>(getExternalGraphics());
    }

    public List<VisualItem> getInternalGraphicItems() {
        return new ArrayList<VisualItem>(getInternalGraphics());
    }

    /**
     * @return the graphic items to draw, built once and kept until the module changes
     */
    public synchronized List<VisualItem> getGraphicItems(boolean external) {
        if (external) {
            if (externalItems == null) {
                // Kept unmodifiable, so callers cannot change the cached list. Any change to the
                // coordinate, attributes or alarm counts drops it through invalidateGraphics.
                externalItems = Collections.unmodifiableList(new ArrayList<VisualItem>(getExternalGraphicItems()));
            }
            return externalItems;
        }
        if (internalItems == null) {
            internalItems = Collections.unmodifiableList(new ArrayList<VisualItem>(getInternalGraphicItems()));
        }
        return internalItems;
    }

    /**
     * Makes the next request for the graphics build them again.
     */
    public synchronized void invalidateGraphics() {
        externalItems = null;
        internalItems = null;
    }

    public VisualItem getSubComponentItem(String itemId) {
        List<VisualItem> found = new ArrayList<VisualItem>();
        // External graphics are searched first, so an external match wins.
        for (boolean external : new boolean[] { true, false }) {
            collectItems(getGraphicItems(external), itemId, found);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Adds the items with the id among the items given and the items that they hold, depth first.
     */
    private static void collectItems(List<VisualItem> items, String itemId, List<VisualItem> found) {
        for (VisualItem item : items) {
            if (itemId != null && itemId.equals(item.getId())) {
                found.add(item);
            }
            // A null child list is skipped.
            if (item instanceof HierarchicalVisualItem && ((HierarchicalVisualItem) item).getChildGraphics() != null) {
                collectItems(((HierarchicalVisualItem) item).getChildGraphics(), itemId, found);
            }
        }
    }

    /**
     * @return the shape of the module with the id, or null
     */
    public VisualObject getSubComponent(String itemId) {
        List<VisualObject> found = getBroadBandSubComponent(itemId);
        // The first match: in the external graphics if there is one there, and depth first.
        return found == null ? null : found.get(0);
    }

    /**
     * @return every shape of the module with the id, or null when there is none
     */
    public ArrayList<VisualObject> getBroadBandSubComponent(String itemId) {
        List<VisualItem> items = new ArrayList<VisualItem>();
        for (boolean external : new boolean[] { true, false }) {
            collectItems(getGraphicItems(external), itemId, items);
        }
        ArrayList<VisualObject> found = new ArrayList<VisualObject>();
        for (VisualItem item : items) {
            if (item instanceof VisualObject) {
                found.add((VisualObject) item);
            }
        }
        // Null rather than an empty list. getSubComponent and setHighlight depend on that.
        return found.isEmpty() ? null : found;
    }

    /**
     * Draws the shapes with the id in the selection colour, or as they were set.
     */
    public ZuiStatus setHighlight(String subComponentIdString, boolean highlight) {
        // Every shape with the id is changed, in both the external and internal graphics.
        List<VisualObject> shapes = getBroadBandSubComponent(subComponentIdString);
        if (shapes == null) {
            return new ZuiStatus(ZuiStatus.StatusType.OPERATION_FAILED_TARGET_NOT_FOUND);
        }
        for (VisualObject shape : shapes) {
            // Only the line colour changes; the thickness stays. Turning the highlight off
            // restores the set colour. These shapes belong to the cached graphics, so invalidating
            // the cache rebuilds them without the highlight.
            shape.setCurrentLineColor(highlight ? GraphicsManager.getColor(GraphicsManager.GraphicConstant.SELECTED)
                    : shape.getLineColor());
        }
        return new ZuiStatus(ZuiStatus.StatusType.OPERATION_SUCCESSFUL);
    }

    public Rectangle2D getBounds(Bounds bounds) {
        Rectangle2D union = null;
        // Any bounds other than PRIMARY_EXTERNAL measure the internal graphics.
        for (VisualItem item : getGraphicItems(bounds == Bounds.PRIMARY_EXTERNAL)) {
            Rectangle2D itemBounds = new Rectangle2D.Float(item.getX(), item.getY(), item.getWidth(), item.getHeight());
            if (union == null) {
                union = itemBounds;
            } else {
                // Grows the union in place. The union is a new rectangle, so no item is changed.
                union.add(itemBounds);
            }
        }
        // With no graphics, the bounds have zero size at the module's coordinate.
        return union == null ? new Rectangle2D.Float(masterCoordinate.getX(), masterCoordinate.getY(), 0, 0) : union;
    }

    /**
     * Lets go of the links, data and listeners of the module.
     */
    public void dispose() {
        // Each map is cleared under its own lock, the same one its readers use.
        synchronized (children) {
            children.clear();
        }
        synchronized (parents) {
            parents.clear();
        }
        synchronized (attributes) {
            attributes.clear();
        }
        listeners.clear();
        actions.clear();
        groupModules.clear();
        invalidateGraphics();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + id;
    }
}
