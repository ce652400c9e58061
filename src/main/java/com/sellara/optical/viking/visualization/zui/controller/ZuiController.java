/*
 * Holds the modules of every view in maps guarded by one lock, turns the current view's modules
 * into canvas items, and moves between views as the canvas zoom changes. Callers on any thread
 * add, remove, group, focus, trace or annotate modules. A change that touches the current view
 * asks for a redraw, either at once on the Swing event thread through refreshView or through
 * scheduleRefresh, which merges requests into one rebuildCanvas. rebuildCanvas applies module
 * layouts, gathers each module's graphics, adds tool-tip covers, trace lines and selection
 * outlines, and records which module each item came from. Clicks, menus and zoom anchoring use
 * that record to map a canvas point back to a module id, while zoomBy picks a column and view for
 * the new zoom and crossToView recentres on the anchor's children or parents.
 */
package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleRepositoryI;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.Filter;
import com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction;
import com.sellara.optical.viking.visualization.zui.data.TraceAttributes;
import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;
import com.sellara.optical.viking.visualization.zui.engine.HierarchicalVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;
import com.sellara.optical.viking.visualization.zui.engine.Viewer;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;
import com.sellara.optical.viking.visualization.zui.engine.actions.ActionableVisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.lib.AbstractLayoutManager;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleInterface;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;
import com.sellara.optical.viking.visualization.zui.lib.TraceModuleId;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The controller of the zoomable user interface. It holds the modules of every view, shows the
 * modules of the current view on its viewer's canvas and moves between the views as the user
 * zooms.
 * <p>
 * The views form a matrix: each column is one way of drilling down, from the most zoomed-out view
 * in row 0 to the most zoomed-in one in the last row. Every view has a zoom range (its lower and
 * upper bounds) and a preferred zoom; the current view is the one of the current column whose
 * range holds the canvas zoom. The views use separate model spaces, so on crossing from one view
 * to the next the canvas is centred on the modules linked to the focused one (its children when
 * zooming in, its parents when zooming out).
 */
public class ZuiController implements ZuiControllerI, ZuiModuleI, ZuiGroupI, ZuiAlarmI, ZuiOverlayI,
        ZuiWidgetI, ZuiEventServicesI, ZuiMovementI, ZuiHudI, GenericModuleRepositoryI,
        VisualCanvas.CanvasListener {

    /**
     * Prefix of the ids that group creates; a running counter follows it, so the first group's id
     * parts are this prefix and "1".
     */
    private static final String GROUP_ID_PREFIX = "ZUI_GROUP";
    /**
     * Prefix of the ids that trace creates, followed by its own counter in the same way as group
     * ids.
     */
    private static final String TRACE_ID_PREFIX = "ZUI_TRACE";
    /**
     * Outline width of SelectionItem in screen pixels; draw divides it by the zoom, so the outline
     * looks equally thick at every zoom.
     */
    private static final float SELECTION_WIDTH = 2f;

    /**
     * Guards the maps below together with refreshPending and disposed; calls into modules, layouts
     * and listeners mostly run on snapshots taken under it.
     */
    private final Object lock = new Object();

    /**
     * Distinct non-null views in the order given; convertViewType maps any equal ViewType onto
     * these instances, which carry the zoom bounds.
     */
    private final List<ViewType> views;
    /**
     * Rows are zoom levels, most zoomed-out first, and columns are drill-down paths; null cells
     * are skipped, and viewMatrix[0].length is taken as the column count.
     */
    private final ViewType[][] viewMatrix;

    /**
     * Every registered module, group modules included, keyed by id; insertion order fixes the
     * order in which modules are returned and drawn.
     */
    private final Map<GenericModuleId, GenericModule> modules = new LinkedHashMap<GenericModuleId, GenericModule>();
    /**
     * The view each module was added to, after convertViewType; the value is null when neither
     * add's argument nor the module names a view.
     */
    private final Map<GenericModuleId, ViewType> moduleViews = new LinkedHashMap<GenericModuleId, ViewType>();
    /**
     * Member ids of each group, kept in the order given; members need not be registered modules.
     */
    private final Map<GroupModuleId, List<GenericModuleId>> groups = new LinkedHashMap<GroupModuleId, List<GenericModuleId>>();
    private final Map<TraceModuleId, Trace> traces = new LinkedHashMap<TraceModuleId, Trace>();
    /**
     * Focused ids per view; the first id anchors zooming and centring, and only ids that are
     * registered modules get a selection outline.
     */
    private final Map<ViewType, List<GenericModuleId>> focus = new LinkedHashMap<ViewType, List<GenericModuleId>>();
    /** Focus given to modules not added yet (a shelf focused before its bay is added): theirs once they are. */
    private final List<GenericModuleId> pendingFocus = new ArrayList<GenericModuleId>();
    /**
     * Extra menu actions per module; a null entry marks a separator.
     */
    private final Map<GenericModuleId, List<Action>> menuItems = new LinkedHashMap<GenericModuleId, List<Action>>();
    private final Map<GenericModuleId, ToolTipInfoI> toolTips = new LinkedHashMap<GenericModuleId, ToolTipInfoI>();
    /**
     * Vector keeps each add, remove and contains call synchronized on its own; fireEvent iterates
     * over a copy.
     */
    private final List<ZuiListenerI> listeners = new Vector<ZuiListenerI>();
    /**
     * One listener object, added to every module in add, so each module event passes through
     * moduleEvent before reaching the registered listeners.
     */
    private final ZuiListenerI moduleEventRelay = new ZuiListenerI() {
        @Override
        public void eventOccured(ZuiEvent event) {
            moduleEvent(event);
        }
    };

    /** The module each item on the canvas was taken from. */
    private final Map<VisualItem, GenericModule> itemModules = new IdentityHashMap<VisualItem, GenericModule>();

    private final Viewer viewer;
    private final VisualCanvas canvas;

    /**
     * Zoom factor per step minus one: with 0.2, three steps in multiply the zoom by 1.2^3 = 1.728.
     */
    private double zoomIncrement = 0.2d;
    /**
     * Column of viewMatrix that zooming follows; it starts at 0 and changes only in zoomBy through
     * chooseColumn and in showView.
     */
    private int currentColumn;
    /**
     * View whose modules rebuildCanvas draws; set by the constructor, crossToView and showView.
     */
    private ViewType currentView;
    /**
     * Toggled by setAlarmDisplay, which also schedules a redraw.
     */
    private boolean alarmDisplayed = true;
    /**
     * True from the moment scheduleRefresh posts a rebuild until that rebuild starts; requests
     * arriving in between are dropped, so a burst of changes costs one rebuild.
     */
    private boolean refreshPending;
    /**
     * Set once by dispose; after that scheduleRefresh posts nothing and rebuildCanvas returns at
     * once.
     */
    private boolean disposed;
    /**
     * Incremented under the lock before use, so ids run 1, 2, 3 and a number is never handed out
     * twice, even after a group or trace is removed.
     */
    private int groupCount;
    private int traceCount;

    /**
     * @param viewList the views, each with its zoom bounds set
     * @param viewMatrix the views by row (zoom level, most zoomed-out first) and column
     * @return a new controller for the views
     */
    public static ZuiController getInstance(List<ViewType> viewList, ViewType[][] viewMatrix) {
        return new ZuiController(viewList, viewMatrix);
    }

    protected ZuiController(List<ViewType> viewList, ViewType[][] matrix) {
        // Drops nulls and duplicates by ViewType.equals (same application class, or same name
        // ignoring case); the first occurrence wins and keeps its bounds.
        List<ViewType> distinct = new ArrayList<ViewType>();
        for (ViewType view : viewList) {
            if (view != null && !distinct.contains(view)) {
                distinct.add(view);
            }
        }
        views = Collections.unmodifiableList(distinct);
        // Kept as given, so later changes to the caller's array change how zooming picks views.
        viewMatrix = matrix;

        viewer = new Viewer();
        canvas = viewer.getInnerCanvas();
        // Routes the canvas's zoom requests, clicks and popup requests to this controller's
        // CanvasListener methods.
        canvas.setCanvasListener(this);

        // The start view is the top-left cell of the matrix, else the first listed view; with
        // neither, currentView stays null and rebuildCanvas draws nothing.
        ViewType first = matrix.length > 0 && matrix[0].length > 0 ? matrix[0][0] : null;
        if (first == null && !views.isEmpty()) {
            first = views.get(0);
        }
        currentView = first;
        // A preferred zoom of zero or below, such as the -1 default, means none is set, so the
        // canvas keeps its own zoom.
        if (first != null && first.getPreferredZoom() > 0) {
            canvas.zoom(first.getPreferredZoom());
        }
        canvas.activate();
    }

    /**
     * Sets the zoom change of one step: one step in zooms by 1 + increment.
     */
    public void setZoomIncrement(double increment) {
        // Zero and negative increments are ignored; a factor 1 + increment of 1 or less would make
        // a step in leave the zoom unchanged or zoom out.
        if (increment > 0) {
            zoomIncrement = increment;
        }
    }

    public double getZoomIncrement() {
        return zoomIncrement;
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiControllerI
    // ---------------------------------------------------------------------------------------------

    @Override
    public ViewType getCurrentView() {
        return currentView;
    }

    @Override
    public JPanel getViewerPanel() {
        return viewer;
    }

    /**
     * Lays out the modules of the current view again and redraws them.
     */
    @Override
    public void refreshView() {
        // On the event thread the rebuild runs now; from other threads it goes through
        // scheduleRefresh, so the canvas is only touched on the Swing thread.
        if (SwingUtilities.isEventDispatchThread()) {
            rebuildCanvas();
        } else {
            scheduleRefresh();
        }
    }

    @Override
    public void refreshIfInView(ViewType viewType) {
        // convertViewType comes first, so a caller's separate but equal ViewType instance still
        // matches the current view.
        if (viewType != null && convertViewType(viewType).equals(currentView)) {
            refreshView();
        }
    }

    /**
     * @return the controller's own instance of the view (the one with the zoom bounds), or the
     *         view itself when the controller does not know it
     */
    @Override
    public ViewType convertViewType(ViewType viewType) {
        if (viewType == null) {
            return null;
        }
        // Linear search by equals; the view count is fixed at construction.
        for (ViewType view : views) {
            if (view.equals(viewType)) {
                return view;
            }
        }
        return viewType;
    }

    @Override
    public GenericModuleId getFocusModuleId(ViewType viewType) {
        // The first focused id of the view, or null when it has no focus.
        List<GenericModuleId> ids = getFocusModuleIds(viewType);
        return ids.isEmpty() ? null : ids.get(0);
    }

    @Override
    public List<GenericModuleId> getFocusModuleIds(ViewType viewType) {
        // A copy is returned so callers can neither change the focus map nor need the lock to
        // iterate; a view with no focus gives an empty list.
        synchronized (lock) {
            List<GenericModuleId> ids = focus.get(convertViewType(viewType));
            return ids == null ? new ArrayList<GenericModuleId>() : new ArrayList<GenericModuleId>(ids);
        }
    }

    /**
     * Makes the module the focus of its view; it is drawn selected.
     */
    @Override
    public void setFocusModuleId(GenericModuleId moduleId) {
        if (moduleId == null) {
            return;
        }
        setFocusModuleIds(Collections.singletonList(moduleId));
    }

    /**
     * Makes the modules, or sub-components of modules, the focus of their views.
     */
    @Override
    public void setFocusModuleIds(List<GenericModuleId> moduleIds) {
        if (moduleIds == null) {
            return;
        }
        boolean inCurrentView = false;
        synchronized (lock) {
            // Ids are grouped by the view they belong to; each view named here has its whole focus
            // list replaced, and views not named keep theirs.
            Map<ViewType, List<GenericModuleId>> byView = new LinkedHashMap<ViewType, List<GenericModuleId>>();
            for (GenericModuleId id : moduleIds) {
                ViewType view = id == null ? null : moduleViews.get(id);
                // An unregistered id takes the view of the registered module whose id string its
                // sub-component id string starts with, the longest such match, so a shelf under a
                // registered bay focuses the bay's view.
                if (view == null && id != null) {
                    // a sub-component (a shelf of a bay) is the focus of the view of its module
                    GenericModule owner = findModuleOwning(id);
                    view = owner == null ? null : moduleViews.get(owner.getId());
                }
                // Ids with no view yet wait in pendingFocus until add registers a module whose id
                // string they start with; null ids are skipped.
                if (view == null) {
                    if (id != null && !pendingFocus.contains(id)) {
                        pendingFocus.add(id);
                    }
                    continue;
                }
                List<GenericModuleId> ids = byView.get(view);
                if (ids == null) {
                    ids = new ArrayList<GenericModuleId>();
                    byView.put(view, ids);
                }
                // An id given twice is focused once, keeping its first position.
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
            // inCurrentView records whether the visible view's focus changed, the only case
            // needing a redraw.
            for (Map.Entry<ViewType, List<GenericModuleId>> entry : byView.entrySet()) {
                focus.put(entry.getKey(), entry.getValue());
                inCurrentView |= entry.getKey().equals(currentView);
            }
        }
        if (inCurrentView) {
            scheduleRefresh();
        }
    }

    @Override
    public void clearFocusModuleIds(ViewType viewType) {
        // Only clearing the focus of the visible view needs a redraw.
        ViewType view = convertViewType(viewType);
        synchronized (lock) {
            focus.remove(view);
        }
        if (view != null && view.equals(currentView)) {
            scheduleRefresh();
        }
    }

    /**
     * Shows the module's view, centred on the module. The zoom moves to the view's preferred zoom
     * when it is outside the view's range.
     */
    public void centreOnModuleId(GenericModuleId moduleId) {
        GenericModule module = getModule(moduleId);
        if (module == null) {
            ZuiLogger.warn("centreOnModuleId: no module " + moduleId);
            return;
        }
        // A module registered without a view gives null here, and showView then returns;
        // preferredZoom false keeps the zoom when it already lies inside the view's range.
        ViewType view = getModuleView(moduleId);
        showView(view, Collections.singletonList(moduleId), false);
    }

    /**
     * Each facet getter returns this same controller, which implements every facet, so all facets
     * share one state.
     */
    @Override
    public ZuiModuleI getZuiModuleI() {
        return this;
    }

    @Override
    public ZuiGroupI getZuiGroupI() {
        return this;
    }

    @Override
    public ZuiAlarmI getZuiAlarmI() {
        return this;
    }

    @Override
    public ZuiOverlayI getZuiOverlayI() {
        return this;
    }

    @Override
    public ZuiWidgetI getZuiWidgetI() {
        return this;
    }

    @Override
    public ZuiEventServicesI getZuiEventServicesI() {
        return this;
    }

    @Override
    public ZuiMovementI getZuiMovementI() {
        return this;
    }

    @Override
    public ZuiHudI getZuiHudI() {
        return this;
    }

    /**
     * Drops every module, trace, group and listener; the viewer shows nothing afterwards.
     */
    @Override
    public void dispose() {
        List<GenericModule> all;
        synchronized (lock) {
            // A second call returns here, so each module is disposed once.
            if (disposed) {
                return;
            }
            disposed = true;
            // Modules are copied before the maps are cleared and disposed after the lock is
            // released, so module dispose code runs without the lock held.
            all = new ArrayList<GenericModule>(modules.values());
            modules.clear();
            moduleViews.clear();
            groups.clear();
            traces.clear();
            focus.clear();
            menuItems.clear();
            toolTips.clear();
            itemModules.clear();
        }
        listeners.clear();
        for (GenericModule module : all) {
            // A failing module is logged and the remaining modules are still disposed.
            try {
                module.dispose();
            } catch (RuntimeException e) {
                ZuiLogger.error(e);
            }
        }
        // Detaching the listener stops canvas callbacks reaching this controller; the canvas is
        // then emptied and its HUD text set to null.
        canvas.setCanvasListener(null);
        canvas.replaceVisualObjects(Collections.<VisualItem>emptyList());
        canvas.setHudText(null);
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiModuleI and GenericModuleRepositoryI
    // ---------------------------------------------------------------------------------------------

    /**
     * Adds the module to the view, replacing a module with the same id.
     */
    @Override
    public void add(ViewType viewType, GenericModule module) {
        // A null module or a module without an id is ignored.
        if (module == null || module.getId() == null) {
            return;
        }
        // An explicit view wins over the module's own view type; either goes through
        // convertViewType, so the stored view is the one that carries the bounds.
        ViewType view = convertViewType(viewType != null ? viewType : module.getViewType());
        synchronized (lock) {
            // put replaces a module with the same id; focus, menu and tool-tip entries stored
            // under the id are kept.
            modules.put(module.getId(), module);
            moduleViews.put(module.getId(), view);
            List<GenericModuleId> focused = new ArrayList<GenericModuleId>();
            // Pending ids whose sub-component id string starts with this module's id string become
            // this view's focus, replacing the focus it had; iterates a copy because matches are
            // removed from pendingFocus.
            for (GenericModuleId id : new ArrayList<GenericModuleId>(pendingFocus)) {
                if (view != null && id.getSubComponentIdString().startsWith(module.getId().getIdString())) {
                    focused.add(id);
                    pendingFocus.remove(id);
                }
            }
            if (!focused.isEmpty()) {
                focus.put(view, focused);
            }
        }
        // The relay listener is added outside the lock, after the module is registered.
        module.addZuiListener(moduleEventRelay);
        if (view != null && view.equals(currentView)) {
            scheduleRefresh();
        }
    }

    /**
     * Removes the module with its focus, menu, tool tip and group membership. Removing a group
     * id ungroups its modules.
     */
    @Override
    public void remove(GenericModuleId moduleId) {
        if (moduleId == null) {
            return;
        }
        ViewType view;
        synchronized (lock) {
            // Every map is cleaned in one lock hold, so readers taking the lock never see the
            // module half removed.
            GenericModule removed = modules.remove(moduleId);
            view = moduleViews.remove(moduleId);
            menuItems.remove(moduleId);
            toolTips.remove(moduleId);
            // The id is removed from every view's focus list, editing the stored lists in place.
            for (List<GenericModuleId> ids : focus.values()) {
                ids.remove(moduleId);
            }
            // When the id is a group, its entry is dropped and each registered member drops the
            // group from its own list; the cast holds because groups has only GroupModuleId keys.
            List<GenericModuleId> members = groups.remove(moduleId);
            if (members != null) {
                for (GenericModuleId member : members) {
                    GenericModule memberModule = modules.get(member);
                    if (memberModule != null) {
                        memberModule.removeGroupModule((GroupModuleId) moduleId);
                    }
                }
            }
            // Every group's member list loses the id, including groups the removed module itself
            // did not list.
            for (List<GenericModuleId> ids : groups.values()) {
                ids.remove(moduleId);
            }
            if (removed != null) {
                for (GroupModuleId groupId : removed.getGroupModules()) {
                    List<GenericModuleId> ids = groups.get(groupId);
                    if (ids != null) {
                        ids.remove(moduleId);
                    }
                }
            }
        }
        // A redraw is needed only when the removed module belonged to the current view.
        if (view != null && view.equals(currentView)) {
            scheduleRefresh();
        }
    }

    /**
     * Drops the module's own child links and takes it out of the child lists of every other
     * module.
     */
    @Override
    public void disconnectAll(GenericModuleId moduleId) {
        if (moduleId == null) {
            return;
        }
        // Works on a snapshot of the modules and calls into them outside the lock.
        List<GenericModule> all = getAllModules();
        for (GenericModule module : all) {
            if (moduleId.equals(module.getId())) {
                // The module itself loses all its children in every view it may hold links for.
                for (ViewType view : allViewsOf(module)) {
                    module.removeAllChildren(view);
                }
                continue;
            }
            for (ViewType view : allViewsOf(module)) {
                // When the id is among a module's children, the list is cleared and the remaining
                // children are added back in their order, leaving the id out.
                List<GenericModuleId> children = module.getChildren(view);
                if (children.remove(moduleId)) {
                    module.removeAllChildren(view);
                    for (GenericModuleId child : children) {
                        module.addChild(view, child);
                    }
                }
            }
        }
    }

    /**
     * Returns the controller's views plus the module's own view and child view, each once and in
     * that order, so links kept under a view the controller does not list are still reached.
     */
    private List<ViewType> allViewsOf(GenericModule module) {
        Set<ViewType> all = new LinkedHashSet<ViewType>(views);
        if (module.getViewType() != null) {
            all.add(module.getViewType());
        }
        if (module.getChildView() != null) {
            all.add(module.getChildView());
        }
        return new ArrayList<ViewType>(all);
    }

    @Override
    public GenericModuleDelegateI getDelegate(GenericModuleId moduleId) {
        // The registered module acts as its own delegate; an unknown or null id gives null.
        return getModule(moduleId);
    }

    private GenericModule getModule(GenericModuleId moduleId) {
        if (moduleId == null) {
            return null;
        }
        synchronized (lock) {
            return modules.get(moduleId);
        }
    }

    private ViewType getModuleView(GenericModuleId moduleId) {
        synchronized (lock) {
            return moduleViews.get(moduleId);
        }
    }

    /**
     * @return the ids of the modules the filter includes, of every module for a null filter
     */
    @Override
    public List<GenericModuleId> getGenericModuleIds(Filter filter) {
        List<GenericModuleId> ids = new ArrayList<GenericModuleId>();
        for (GenericModule module : getAllModules()) {
            // A null filter includes every module, group modules too.
            if (filter == null || filter.isIncluded(module)) {
                ids.add(module.getId());
            }
        }
        return ids;
    }

    @Override
    public List<GenericModule> getAllModules() {
        synchronized (lock) {
            return new ArrayList<GenericModule>(modules.values());
        }
    }

    /**
     * @return the modules of the view, group modules left out
     */
    public List<GenericModule> getModules(ViewType viewType) {
        ViewType view = convertViewType(viewType);
        List<GenericModule> found = new ArrayList<GenericModule>();
        synchronized (lock) {
            for (Map.Entry<GenericModuleId, GenericModule> entry : modules.entrySet()) {
                // Group modules share moduleViews with ordinary ones; this check keeps them off
                // the canvas and out of alarm clearing and centring, which all use this method.
                if (!(entry.getKey() instanceof GroupModuleId) && view != null
                        && view.equals(moduleViews.get(entry.getKey()))) {
                    found.add(entry.getValue());
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiGroupI
    // ---------------------------------------------------------------------------------------------

    /**
     * Groups the modules under a new group module, which is registered so its delegate can carry
     * attributes; every member lists the group among its group modules.
     */
    @Override
    public GroupModuleId group(ViewType viewType, GroupModuleId.GroupType type, GenericModuleId... moduleIds) {
        ViewType view = convertViewType(viewType);
        GroupModuleId groupId;
        synchronized (lock) {
            // The counter is bumped under the lock, so concurrent calls get distinct ids.
            groupId = new GroupModuleId(new String[] { GROUP_ID_PREFIX, String.valueOf(++groupCount) }, type);
            // The group gets a module of its own so getDelegate can reach it; getModules leaves it
            // out of drawing.
            GenericModule groupModule = new GenericModule(view, groupId);
            modules.put(groupId, groupModule);
            moduleViews.put(groupId, view);
            List<GenericModuleId> members = new ArrayList<GenericModuleId>();
            if (moduleIds != null) {
                for (GenericModuleId id : moduleIds) {
                    // Null and repeated ids are skipped; ids not yet registered stay listed as
                    // members but get no link back to the group, since no module exists to hold
                    // it.
                    if (id == null || members.contains(id)) {
                        continue;
                    }
                    members.add(id);
                    GenericModule member = modules.get(id);
                    if (member != null) {
                        member.addGroupModule(groupId);
                    }
                }
            }
            groups.put(groupId, members);
        }
        return groupId;
    }

    @Override
    public List<GenericModule> getModulesInGroup(GroupModuleId groupId) {
        List<GenericModule> found = new ArrayList<GenericModule>();
        synchronized (lock) {
            // Members that are not registered modules are skipped, so the result can be shorter
            // than the member list.
            List<GenericModuleId> members = groups.get(groupId);
            if (members != null) {
                for (GenericModuleId id : members) {
                    GenericModule module = modules.get(id);
                    if (module != null) {
                        found.add(module);
                    }
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiAlarmI
    // ---------------------------------------------------------------------------------------------

    @Override
    public void setAlarmCount(GenericModuleId moduleId, AlarmCount count) {
        // An unknown id is ignored; a redraw follows only when the module belongs to the current
        // view.
        GenericModule module = getModule(moduleId);
        if (module == null) {
            return;
        }
        module.setAlarmCount(count);
        refreshIfInView(getModuleView(moduleId));
    }

    @Override
    public void clearAlarm(ViewType viewType) {
        // Sets a null count on every ordinary module of the view; group modules keep theirs.
        for (GenericModule module : getModules(viewType)) {
            module.setAlarmCount(null);
        }
        refreshIfInView(viewType);
    }

    @Override
    public void setAlarmDisplay(boolean display) {
        alarmDisplayed = display;
        // Schedules a redraw whichever view is current.
        scheduleRefresh();
    }

    @Override
    public boolean isAlarmDisplayed() {
        return alarmDisplayed;
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiOverlayI
    // ---------------------------------------------------------------------------------------------

    /**
     * Draws a line through the centres of the modules, in their order.
     */
    @Override
    public TraceModuleId trace(ViewType viewType, Color color, GenericModuleId... moduleIds) {
        ViewType view = convertViewType(viewType);
        TraceModuleId traceId;
        synchronized (lock) {
            // The counter is bumped under the lock, as for groups.
            traceId = new TraceModuleId(new String[] { TRACE_ID_PREFIX, String.valueOf(++traceCount) });
            // The id array is cloned, so later changes to the caller's array leave the line as it
            // was; a null color becomes red, with thickness 3.
            traces.put(traceId, new Trace(view, moduleIds == null ? new GenericModuleId[0] : moduleIds.clone(),
                    new TraceAttributes(color == null ? Color.RED : color, 3)));
        }
        refreshIfInView(view);
        return traceId;
    }

    @Override
    public void removeTraces(ViewType viewType) {
        ViewType view = convertViewType(viewType);
        synchronized (lock) {
            for (TraceModuleId id : new ArrayList<TraceModuleId>(traces.keySet())) {
                // A null view removes the traces of every view.
                if (view == null || view.equals(traces.get(id).view)) {
                    traces.remove(id);
                }
            }
        }
        refreshIfInView(view);
    }

    @Override
    public void setTraceVisibility(TraceModuleId traceId, boolean visible) {
        Trace trace;
        synchronized (lock) {
            trace = traces.get(traceId);
            if (trace != null) {
                // A hidden trace stays registered with its attributes, so it can be shown again.
                trace.visible = visible;
            }
        }
        if (trace != null) {
            refreshIfInView(trace.view);
        }
    }

    @Override
    public TraceAttributes getTraceAttributes(TraceModuleId traceId) {
        synchronized (lock) {
            Trace trace = traces.get(traceId);
            // Unknown trace ids give null.
            return trace == null ? null : trace.attributes;
        }
    }

    @Override
    public void setTraceAttributes(TraceModuleId traceId, TraceAttributes attributes) {
        Trace trace;
        synchronized (lock) {
            trace = traces.get(traceId);
            // Null attributes are ignored and the old ones kept.
            if (trace != null && attributes != null) {
                trace.attributes = attributes;
            }
        }
        if (trace != null) {
            refreshIfInView(trace.view);
        }
    }

    @Override
    public void setTooltip(ViewType viewType, GenericModuleId moduleId, ToolTipInfoI toolTip) {
        if (moduleId == null) {
            return;
        }
        synchronized (lock) {
            // A null tip removes the module's entry; the view argument only decides whether to
            // redraw, since tips are kept by module id alone.
            if (toolTip == null) {
                toolTips.remove(moduleId);
            } else {
                toolTips.put(moduleId, toolTip);
            }
        }
        refreshIfInView(viewType);
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiWidgetI
    // ---------------------------------------------------------------------------------------------

    @Override
    public void setActionMenuItems(ViewType viewType, GenericModuleId moduleId, ZuiAbstractAction[] actions) {
        if (moduleId == null) {
            return;
        }
        // Replaces the module's whole list; null entries are kept as separators, and each non-null
        // action is first bound to this controller.
        List<Action> items = new ArrayList<Action>();
        if (actions != null) {
            for (ZuiAbstractAction action : actions) {
                if (action != null) {
                    action.setController(this);
                }
                items.add(action);
            }
        }
        synchronized (lock) {
            menuItems.put(moduleId, items);
        }
    }

    @Override
    public void appendActionMenuItem(ViewType viewType, GenericModuleId moduleId, ZuiAbstractAction action) {
        if (moduleId == null || action == null) {
            return;
        }
        // The action is bound to this controller before it joins the module's list.
        action.setController(this);
        synchronized (lock) {
            menuList(moduleId).add(action);
        }
    }

    @Override
    public void appendActionMenuSeparator(ViewType viewType, GenericModuleId moduleId) {
        if (moduleId == null) {
            return;
        }
        synchronized (lock) {
            // A null entry stands for a separator when the menu is built.
            menuList(moduleId).add(null);
        }
    }

    /**
     * Callers hold the lock; the module's list is created on first use.
     */
    private List<Action> menuList(GenericModuleId moduleId) {
        List<Action> items = menuItems.get(moduleId);
        if (items == null) {
            items = new ArrayList<Action>();
            menuItems.put(moduleId, items);
        }
        return items;
    }

    @Override
    public void removeAllActionMenuItems(ViewType viewType) {
        ViewType view = convertViewType(viewType);
        synchronized (lock) {
            for (GenericModuleId id : new ArrayList<GenericModuleId>(menuItems.keySet())) {
                ViewType moduleView = moduleViews.get(id);
                // A module with no recorded view, such as one removed or never added, loses its
                // menu whatever view is named; a null view clears every module's menu.
                if (view == null || moduleView == null || view.equals(moduleView)) {
                    menuItems.remove(id);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiEventServicesI
    // ---------------------------------------------------------------------------------------------

    @Override
    public void register(ZuiListenerI listener) {
        // Null and already registered listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void deregister(ZuiListenerI listener) {
        listeners.remove(listener);
    }

    private void fireEvent(ZuiEvent event) {
        // A copy lets listeners deregister while an event is being dispatched; a failing listener
        // is logged and the rest still get the event.
        for (ZuiListenerI listener : new ArrayList<ZuiListenerI>(listeners)) {
            try {
                listener.eventOccured(event);
            } catch (RuntimeException e) {
                ZuiLogger.error(e);
            }
        }
    }

    /**
     * An event a module fired, such as a click on its graphics: a selection makes the module the
     * focus of its view; every event goes on to the registered listeners.
     */
    private void moduleEvent(ZuiEvent event) {
        // A selection of an unregistered sub-component id focuses the registered module owning it,
        // or the id itself when none owns it, which then waits in pendingFocus; the event passes
        // on unchanged, with its own id.
        if (event.getType() == ZuiEvent.EventType.MODULE_SELECTED && event.getId() != null) {
            GenericModuleId id = event.getId();
            if (getModule(id) == null) {
                GenericModule owner = findModuleOwning(id);
                id = owner == null ? id : owner.getId();
            }
            setFocusModuleId(id);
        }
        fireEvent(event);
    }

    /**
     * @return the module whose id is the start of the sub-component id, or null
     */
    private GenericModule findModuleOwning(GenericModuleId subComponentId) {
        // Longest prefix wins: with modules "ab" and "abc", the sub-component "abcd" belongs to
        // "abc"; group modules are candidates too.
        String sub = subComponentId.getSubComponentIdString();
        GenericModule best = null;
        for (GenericModule module : getAllModules()) {
            String id = module.getId().getIdString();
            if (sub.startsWith(id) && (best == null || id.length() > best.getId().getIdString().length())) {
                best = module;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiMovementI
    // ---------------------------------------------------------------------------------------------

    @Override
    public void zoomIn(int steps) {
        zoomBy(steps, null);
    }

    @Override
    public void zoomOut(int steps) {
        // Zooming out is zooming in by the negated step count.
        zoomBy(-steps, null);
    }

    /**
     * Shows the view at its preferred zoom, centred on the module (or on the view's focus, or on
     * all of its modules).
     */
    @Override
    public void switchView(ViewType viewType, GenericModuleId moduleId) {
        ViewType view = convertViewType(viewType);
        if (view == null) {
            return;
        }
        List<GenericModuleId> target = new ArrayList<GenericModuleId>();
        // A null module id leaves the target empty, so showView centres on the view's focus or on
        // all its modules; passing true always moves to the preferred zoom when one is set.
        if (moduleId != null) {
            target.add(moduleId);
        }
        showView(view, target, true);
    }

    /**
     * Zooms by the steps (positive in) about the canvas point, or the canvas centre for null,
     * and moves to the view of the new zoom.
     */
    private void zoomBy(final int steps, final Point canvasPoint) {
        // Zero steps change nothing, not even the view.
        if (steps == 0) {
            return;
        }
        // Calls from other threads post themselves to the Swing event thread, where all canvas
        // work runs.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    zoomBy(steps, canvasPoint);
                }
            });
            return;
        }
        Point at = canvasPoint != null ? canvasPoint : new Point(canvas.getWidth() / 2, canvas.getHeight() / 2);
        // The module under the point is found before zooming, from the items of the last rebuild,
        // and anchors both the column choice and the crossing.
        GenericModuleId anchor = getModuleIdAt(at);
        // E.g. zoom 1.0, increment 0.2 and steps -2 give 1.0 × 1.2^-2 ≈ 0.694.
        double newZoom = canvas.getZoom() * Math.pow(1 + zoomIncrement, steps);
        canvas.zoomAt(newZoom, at);
        currentColumn = chooseColumn(newZoom, anchor);
        ViewType newView = getViewForZoom(currentColumn, newZoom);
        // A different view leads to crossToView, with the direction taken from the sign of steps;
        // staying in the same view only rebuilds.
        if (newView != null && !newView.equals(currentView)) {
            crossToView(newView, anchor, steps > 0);
        } else {
            rebuildCanvas();
        }
    }

    /**
     * Picks the column to continue in: the current one, unless the focused module wants its
     * children shown in a view only another column of the current view holds.
     */
    private int chooseColumn(double zoom, GenericModuleId anchor) {
        // The anchor comes first, else the current view's first focused module; only its child
        // view matters here.
        GenericModule module = getModule(anchor != null ? anchor : getFocusModuleId(currentView));
        ViewType wanted = module == null ? null : module.getChildView();
        if (wanted == null || currentView == null) {
            return currentColumn;
        }
        wanted = convertViewType(wanted);
        // Stays in the column when it already holds the wanted view, or when the zoom does not
        // select the wanted view in its own column yet.
        if (columnContains(currentColumn, wanted) || !wanted.equals(getViewForZoom(columnOf(wanted), zoom))) {
            return currentColumn;
        }
        // Otherwise takes the first column holding both the wanted and the current view, the
        // current column tried first. E.g. rows [A, A] and [B, C], current column 0 on A, child
        // view C with the zoom in C's range: column 1 holds C and A, so it is chosen and zoomBy
        // then moves to C.
        int column = columnOf(wanted, currentView);
        return column < 0 ? currentColumn : column;
    }

    /**
     * Moves to the next view while zooming: it becomes current and the canvas is centred on the
     * modules linked to the anchor (or the current focus).
     */
    private void crossToView(ViewType newView, GenericModuleId anchor, boolean zoomingIn) {
        GenericModuleId from = anchor != null ? anchor : getFocusModuleId(currentView);
        GenericModule fromModule = getModule(from);
        List<GenericModuleId> target = new ArrayList<GenericModuleId>();
        if (fromModule != null) {
            // Zooming in targets the anchor's children in the new view, zooming out its parents
            // there.
            target.addAll(zoomingIn ? fromModule.getChildren(newView) : fromModule.getParents(newView));
            // With no children listed under the new view, the children kept under the module's
            // declared child view are used instead.
            if (target.isEmpty() && zoomingIn && fromModule.getChildView() != null) {
                target.addAll(fromModule.getChildren(convertViewType(fromModule.getChildView())));
            }
        }
        // Only ordinary modules of the new view stay in the target; if none remain, the new view's
        // existing focus is used.
        target.retainAll(getIds(getModules(newView)));
        if (target.isEmpty()) {
            target.addAll(getFocusModuleIds(newView));
        }
        ViewType oldView = currentView;
        // Must come before rebuildCanvas, which draws currentView.
        setCurrentView(newView);
        if (!target.isEmpty()) {
            synchronized (lock) {
                // Only the first target becomes the new view's focus, replacing its old focus; an
                // empty target leaves the focus as it was.
                focus.put(newView, new ArrayList<GenericModuleId>(target.subList(0, 1)));
            }
        }
        // Centre, then rebuild, then the view-changed event, so listeners hear of the change after
        // the canvas holds the new view's items.
        centreOn(newView, target);
        rebuildCanvas();
        fireViewChanged(oldView, newView);
    }

    /**
     * Makes the view current in a column holding it, brings the zoom into the view's range and
     * centres on the target modules.
     */
    private void showView(final ViewType view, final List<GenericModuleId> target, final boolean preferredZoom) {
        if (view == null) {
            return;
        }
        // Calls from other threads post themselves to the event thread with the same arguments.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    showView(view, target, preferredZoom);
                }
            });
            return;
        }
        ViewType oldView = currentView;
        // The column changes only when the current one lacks the view; the first other column
        // holding it is taken, and with none the column stays.
        if (!columnContains(currentColumn, view)) {
            int column = columnOf(view);
            if (column >= 0) {
                currentColumn = column;
            }
        }
        double zoom = canvas.getZoom();
        // A view with no upper bound (zero or below) counts as in range at any zoom. E.g. bounds
        // 0.5 to 2.0 at zoom 3.0 are out of range, so the zoom moves to the preferred value when
        // one is set.
        boolean inRange = view.getUpperZoomBound() <= 0
                || (zoom <= view.getUpperZoomBound() && zoom >= view.getLowerZoomBound());
        if ((preferredZoom || !inRange) && view.getPreferredZoom() > 0) {
            canvas.zoom(view.getPreferredZoom());
        }
        setCurrentView(view);
        // Works on a copy, so the caller's list, possibly a module's child sub-list, is left
        // unchanged.
        List<GenericModuleId> centre = new ArrayList<GenericModuleId>(target);
        if (centre.isEmpty()) {
            centre.addAll(getFocusModuleIds(view));
        }
        centreOn(view, centre);
        rebuildCanvas();
        // The view-changed event fires only when the view really changed.
        if (!view.equals(oldView)) {
            fireViewChanged(oldView, view);
        }
    }

    private void setCurrentView(ViewType view) {
        currentView = view;
    }

    private void fireViewChanged(ViewType oldView, ViewType newView) {
        fireEvent(new ZuiEvent(oldView, newView));
    }

    /**
     * Centres the canvas on the modules, or on every module of the view when none is given.
     */
    private void centreOn(ViewType view, List<GenericModuleId> ids) {
        // Unknown ids are skipped; with none left, the bounds of every ordinary module of the view
        // are used.
        List<GenericModule> targets = new ArrayList<GenericModule>();
        for (GenericModuleId id : ids) {
            GenericModule module = getModule(id);
            if (module != null) {
                targets.add(module);
            }
        }
        if (targets.isEmpty()) {
            targets = getModules(view);
        }
        // Layouts run first so the bounds reflect where they place children.
        applyLayouts(view);
        Rectangle2D bounds = getBounds(targets);
        // With no bounds at all, the canvas stays where it is.
        if (bounds != null) {
            canvas.centreOn(bounds);
        }
    }

    /**
     * Union of the modules' PRIMARY_EXTERNAL bounds, null when none gives bounds; e.g. (0, 0, 10,
     * 10) and (20, 5, 10, 10) give (0, 0, 30, 15).
     */
    private static Rectangle2D getBounds(List<GenericModule> targets) {
        Rectangle2D union = null;
        for (GenericModule module : targets) {
            Rectangle2D bounds;
            // A module whose bounds throw is logged and left out of the union.
            try {
                bounds = module.getBounds(GenericModuleInterface.Bounds.PRIMARY_EXTERNAL);
            } catch (RuntimeException e) {
                ZuiLogger.error(e);
                continue;
            }
            if (bounds == null) {
                continue;
            }
            if (union == null) {
                // The first bounds are copied into a new rectangle, so the later add calls never
                // change a module's own rectangle.
                union = new Rectangle2D.Double();
                union.setRect(bounds);
            } else {
                union.add(bounds);
            }
        }
        return union;
    }

    /**
     * @return the view of the column whose zoom range holds the zoom; past the ends, the most
     *         zoomed-in or most zoomed-out view of the column
     */
    private ViewType getViewForZoom(int column, double zoom) {
        // An empty matrix or an out-of-range column keeps the current view.
        if (viewMatrix.length == 0 || column < 0 || column >= viewMatrix[0].length) {
            return currentView;
        }
        ViewType top = null;
        ViewType bottom = null;
        // Rows are scanned from the top; the first view whose inclusive range holds the zoom wins,
        // and views with no upper bound never match here.
        for (int row = 0; row < viewMatrix.length; row++) {
            ViewType view = viewMatrix[row][column];
            if (view == null) {
                continue;
            }
            if (top == null) {
                top = view;
            }
            bottom = view;
            if (view.getUpperZoomBound() > 0 && zoom <= view.getUpperZoomBound()
                    && zoom >= view.getLowerZoomBound()) {
                return view;
            }
        }
        // Past the lowest row's upper bound gives the most zoomed-in view; any other miss, below
        // the ranges or in a gap between them, gives the top view. E.g. A 0.1 to 1 over B 1 to 4:
        // zoom 5 gives B, 0.05 gives A, and 1.0 gives A.
        if (bottom != null && bottom.getUpperZoomBound() > 0 && zoom > bottom.getUpperZoomBound()) {
            return bottom;
        }
        return top;
    }

    private boolean columnContains(int column, ViewType view) {
        if (viewMatrix.length == 0 || column < 0 || column >= viewMatrix[0].length) {
            return false;
        }
        // Null cells never match, since the caller's non-null view is the one compared.
        for (ViewType[] row : viewMatrix) {
            if (view.equals(row[column])) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the first column holding all the views, the current column first; -1 for none
     */
    private int columnOf(ViewType... wanted) {
        // Every view given must sit in the same column; the try order is the current column, then
        // the others from 0 upward, e.g. 2, 0, 1, 3 for current column 2 of 4.
        if (viewMatrix.length == 0) {
            return -1;
        }
        List<Integer> order = new ArrayList<Integer>();
        order.add(currentColumn);
        for (int column = 0; column < viewMatrix[0].length; column++) {
            if (column != currentColumn) {
                order.add(column);
            }
        }
        for (int column : order) {
            boolean all = true;
            for (ViewType view : wanted) {
                // A null view fails the match for every column.
                all &= view != null && columnContains(column, view);
            }
            if (all) {
                return column;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------
    // ZuiHudI
    // ---------------------------------------------------------------------------------------------

    @Override
    public void setHudText(String[] lines) {
        // Passed straight to the canvas, whatever view is current.
        canvas.setHudText(lines);
    }

    // ---------------------------------------------------------------------------------------------
    // Drawing
    // ---------------------------------------------------------------------------------------------

    private void scheduleRefresh() {
        synchronized (lock) {
            // Dropped when a rebuild is already queued or after dispose.
            if (refreshPending || disposed) {
                return;
            }
            refreshPending = true;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before rebuilding, so a change arriving during the rebuild
                // queues another one instead of being lost.
                synchronized (lock) {
                    refreshPending = false;
                }
                rebuildCanvas();
            }
        });
    }

    /**
     * Applies the layouts the modules hold for the view, so their children in it are placed.
     */
    private void applyLayouts(ViewType view) {
        if (view == null) {
            return;
        }
        // Every registered module is asked for a layout for this view, whatever view it was added
        // to; a failing layout is logged and the others still run.
        for (GenericModule module : getAllModules()) {
            AbstractLayoutManager layout = module.getLayout(view);
            if (layout == null) {
                continue;
            }
            try {
                layout.apply(module, this);
            } catch (RuntimeException e) {
                ZuiLogger.error(e);
            }
        }
    }

    /**
     * Puts the graphics of the current view's modules on the canvas, with the selection of the
     * focused modules, the traces and the modules' tool tips over them.
     */
    private void rebuildCanvas() {
        if (disposed) {
            return;
        }
        // currentView is read once so the whole rebuild works on one view.
        ViewType view = currentView;
        applyLayouts(view);
        List<GenericModule> shown = getModules(view);
        List<VisualItem> items = new ArrayList<VisualItem>();
        Map<VisualItem, GenericModule> owners = new IdentityHashMap<VisualItem, GenericModule>();
        Map<GenericModuleId, List<VisualItem>> byModule = new LinkedHashMap<GenericModuleId, List<VisualItem>>();
        for (GenericModule module : shown) {
            List<VisualItem> moduleItems;
            try {
                // Each module's graphics are invalidated and fetched anew; a module that throws is
                // logged and left out, and the rest are still drawn.
                module.invalidateGraphics();
                moduleItems = module.getGraphicItems(true);
            } catch (RuntimeException e) {
                ZuiLogger.error(e);
                continue;
            }
            if (moduleItems == null) {
                continue;
            }
            List<VisualItem> kept = new ArrayList<VisualItem>();
            // Null items are dropped; each remaining item is recorded with the module it came
            // from.
            for (VisualItem item : moduleItems) {
                if (item != null) {
                    items.add(item);
                    owners.put(item, module);
                    kept.add(item);
                }
            }
            // Each module's items are kept so a tool-tip cover can carry them as its children.
            byModule.put(module.getId(), kept);
        }

        List<GenericModuleId> focused = getFocusModuleIds(view);
        Map<GenericModuleId, ToolTipInfoI> tips;
        List<Trace> viewTraces = new ArrayList<Trace>();
        // Tool tips and the visible traces of this view are copied under the lock and used outside
        // it.
        synchronized (lock) {
            tips = new LinkedHashMap<GenericModuleId, ToolTipInfoI>(toolTips);
            for (Trace trace : traces.values()) {
                if (trace.visible && trace.view != null && trace.view.equals(view)) {
                    viewTraces.add(trace);
                }
            }
        }
        // A tip for a module not drawn in this view is skipped; otherwise a cover spanning the
        // module's bounds is added after all module graphics.
        for (Map.Entry<GenericModuleId, ToolTipInfoI> tip : tips.entrySet()) {
            List<VisualItem> moduleItems = byModule.get(tip.getKey());
            GenericModule module = getModule(tip.getKey());
            if (moduleItems == null || module == null) {
                continue;
            }
            Rectangle2D bounds = getBounds(Collections.singletonList(module));
            if (bounds != null) {
                ModuleToolTipItem item = new ModuleToolTipItem(module.getId(), bounds, moduleItems, tip.getValue());
                items.add(item);
                owners.put(item, module);
            }
        }
        for (Trace trace : viewTraces) {
            List<Point2D> points = new ArrayList<Point2D>();
            // Trace points are the centres of each traced module's bounds, in trace order; missing
            // modules are skipped, and fewer than two points draws nothing.
            for (GenericModuleId id : trace.moduleIds) {
                GenericModule module = getModule(id);
                Rectangle2D bounds = module == null ? null : getBounds(Collections.singletonList(module));
                if (bounds != null) {
                    points.add(new Point2D.Double(bounds.getCenterX(), bounds.getCenterY()));
                }
            }
            if (points.size() > 1) {
                items.add(new TraceItem(points, trace.attributes, canvas));
            }
        }
        // An outline is added for each focused id that is a registered module with bounds.
        for (GenericModuleId id : focused) {
            GenericModule module = getModule(id);
            Rectangle2D bounds = module == null ? null : getBounds(Collections.singletonList(module));
            if (bounds != null) {
                items.add(new SelectionItem(bounds, canvas));
            }
        }
        // The item-to-module map is swapped in just before the canvas gets the new items, so later
        // hit tests map points to the modules now shown.
        synchronized (lock) {
            itemModules.clear();
            itemModules.putAll(owners);
        }
        canvas.replaceVisualObjects(items);
    }

    private static List<GenericModuleId> getIds(List<GenericModule> list) {
        List<GenericModuleId> ids = new ArrayList<GenericModuleId>();
        for (GenericModule module : list) {
            ids.add(module.getId());
        }
        return ids;
    }

    /**
     * @return the id of the module drawn at the canvas point, or null
     */
    private GenericModuleId getModuleIdAt(Point canvasPoint) {
        List<VisualItem> path = canvas.getVisualItemPathAt(canvasPoint);
        return getModuleId(path);
    }

    /**
     * An empty path gives null; otherwise the last item of the path is looked up in the map of the
     * last rebuild.
     */
    private GenericModuleId getModuleId(List<VisualItem> path) {
        if (path.isEmpty()) {
            return null;
        }
        synchronized (lock) {
            GenericModule owner = itemModules.get(path.get(path.size() - 1));
            if (owner != null) {
                return owner.getId();
            }
        }
        // Failing that, the first actionable item in the path gives its own module id.
        for (VisualItem item : path) {
            if (item instanceof ActionableVisualItem) {
                return ((ActionableVisualItem) item).getGenericModuleId();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // VisualCanvas.CanvasListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void zoomRequested(int steps, Point canvasPoint) {
        zoomBy(steps, canvasPoint);
    }

    /**
     * Panning keeps the items as they are, so nothing is rebuilt.
     */
    @Override
    public void panned() {
        // the items stay; nothing to rebuild
    }

    /**
     * A click not handled by the graphics selects their module; a double click zooms into it.
     */
    @Override
    public void itemClicked(VisualItem item, boolean handled, Point2D.Float modelPoint, MouseEvent event) {
        if (item == null) {
            return;
        }
        // The module comes from the full item path at the click point, not from the clicked item
        // alone.
        List<VisualItem> path = canvas.getVisualItemPathAt(event.getPoint());
        GenericModuleId id = getModuleId(path);
        if (id == null) {
            return;
        }
        // An unhandled click becomes MODULE_SELECTED, fired by the module itself when it is
        // registered, otherwise passed straight to moduleEvent, which may map the id to its owner.
        if (!handled) {
            GenericModule module = getModule(id);
            if (module != null) {
                module.fireEvent(new ZuiEvent(id, ZuiEvent.EventType.MODULE_SELECTED));
            } else {
                moduleEvent(new ZuiEvent(id, ZuiEvent.EventType.MODULE_SELECTED));
            }
        }
        // A double click shows the module's child view at its preferred zoom, centred on the first
        // child there, or on that view's focus when there is none.
        if (event.getClickCount() == 2) {
            GenericModule module = getModule(id);
            ViewType child = module == null ? null : module.getChildView();
            if (child != null) {
                child = convertViewType(child);
                List<GenericModuleId> children = module.getChildren(child);
                showView(child, children.isEmpty() ? new ArrayList<GenericModuleId>() : children.subList(0, 1), true);
            }
        }
    }

    /**
     * Shows the menu of the graphics under the pointer, followed by the menu items set for their
     * module.
     */
    @Override
    public void popupRequested(List<VisualItem> path, Point2D.Float modelPoint, MouseEvent event) {
        JPopupMenu menu = new JPopupMenu();
        Object source = null;
        // The path is scanned in order: the first actionable item with actions supplies the menu
        // and becomes the source; an earlier actionable item without actions only stands as the
        // source.
        for (VisualItem item : path) {
            if (item instanceof ActionableVisualItem) {
                ActionableVisualItem actionable = (ActionableVisualItem) item;
                List<Action> actions = actionable.getActions(modelPoint);
                if (actions != null && !actions.isEmpty()) {
                    source = item;
                    addMenuItems(menu, actions, item);
                    break;
                }
                if (source == null) {
                    source = item;
                }
            }
        }
        // The module's registered actions are copied under the lock.
        GenericModuleId id = getModuleId(path);
        List<Action> moduleActions = null;
        if (id != null) {
            synchronized (lock) {
                List<Action> registered = menuItems.get(id);
                moduleActions = registered == null ? null : new ArrayList<Action>(registered);
            }
        }
        if (moduleActions != null && !moduleActions.isEmpty()) {
            if (menu.getComponentCount() > 0) {
                menu.addSeparator();
            }
            // Module actions get the actionable item as their source only when it belongs to the
            // same module; otherwise a ModuleReference carrying the id.
            Object moduleSource = source instanceof ActionableVisualItem
                    && id.equals(((ActionableVisualItem) source).getGenericModuleId()) ? source : new ModuleReference(id);
            addMenuItems(menu, moduleActions, moduleSource);
        }
        // An empty menu is not shown.
        if (menu.getComponentCount() == 0) {
            return;
        }
        Component invoker = event.getComponent() != null ? event.getComponent() : canvas;
        int x = event.getX();
        int y = event.getY();
        // E.g. view position (100, 40) with the event at (150, 90) shows the menu at (50, 50) on
        // the invoker.
        if (invoker != canvas && canvas.getParent() instanceof JViewport) {
            // the viewer's input panel moved the point onto the canvas; move it back
            Point view = ((JViewport) canvas.getParent()).getViewPosition();
            x -= view.x;
            y -= view.y;
        }
        menu.show(invoker, x, y);
    }

    private static void addMenuItems(JPopupMenu menu, List<Action> actions, final Object source) {
        boolean separatorPending = false;
        for (final Action action : actions) {
            // A null action asks for a separator, added only before the next real item and only
            // when the menu already has items, so leading, trailing and repeated nulls add at most
            // one.
            if (action == null) {
                separatorPending = menu.getComponentCount() > 0;
                continue;
            }
            if (separatorPending) {
                menu.addSeparator();
                separatorPending = false;
            }
            Object name = action.getValue(Action.NAME);
            // A missing name gives an empty label.
            JMenuItem item = new JMenuItem(name == null ? "" : name.toString());
            Object icon = action.getValue(Action.SMALL_ICON);
            if (icon instanceof Icon) {
                item.setIcon((Icon) icon);
            }
            Object tip = action.getValue(Action.SHORT_DESCRIPTION);
            if (tip != null) {
                item.setToolTipText(tip.toString());
            }
            // The enabled state is copied when the menu is built; later changes to the action do
            // not update this item.
            item.setEnabled(action.isEnabled());
            // The click is passed on to the action with the chosen source in place of the menu
            // item, keeping the event's id, command, time and modifiers.
            item.addActionListener(e -> action.actionPerformed(
                    new ActionEvent(source, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers())));
            menu.add(item);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Items the controller draws itself
    // ---------------------------------------------------------------------------------------------

    private static final class Trace {
        private final ViewType view;
        private final GenericModuleId[] moduleIds;
        private TraceAttributes attributes;
        /**
         * A new trace is visible until setTraceVisibility hides it.
         */
        private boolean visible = true;

        private Trace(ViewType view, GenericModuleId[] moduleIds, TraceAttributes attributes) {
            this.view = view;
            this.moduleIds = moduleIds;
            this.attributes = attributes;
        }
    }

    /**
     * The source of the actions of a module's menu when no graphic of the module is actionable.
     */
    private static final class ModuleReference implements ActionableVisualItem {
        private final GenericModuleId id;

        private ModuleReference(GenericModuleId id) {
            this.id = id;
        }

        @Override
        public List<Action> getActions(Point2D.Float atPoint) {
            // Has no actions of its own; it only carries the module id as the source of module
            // actions.
            return new ArrayList<Action>();
        }

        @Override
        public GenericModuleId getGenericModuleId() {
            return id;
        }
    }

    /**
     * Converts double bounds to the float rectangle VisualItem takes.
     */
    private static Rectangle2D.Float toFloat(Rectangle2D bounds) {
        return new Rectangle2D.Float((float) bounds.getX(), (float) bounds.getY(), (float) bounds.getWidth(),
                (float) bounds.getHeight());
    }

    /**
     * A line through the centres of the traced modules, its thickness in screen pixels.
     */
    private static final class TraceItem extends VisualItem {
        private final List<Point2D> points;
        private final TraceAttributes attributes;
        private final VisualCanvas canvas;

        private TraceItem(List<Point2D> points, TraceAttributes attributes, VisualCanvas canvas) {
            super(null, 0, 0, 0, 0);
            this.points = points;
            this.attributes = attributes;
            this.canvas = canvas;
        }

        @Override
        public void draw(Graphics2DFacade g) {
            g.setPaint(attributes.getColor());
            // The thickness is divided by the zoom so the line keeps its screen width, with at
            // least 1 pixel: thickness 3 at zoom 2 is 1.5 model units.
            g.setStroke(new BasicStroke((float) (Math.max(1, attributes.getLineThickness()) / canvas.getZoom()),
                    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            for (int i = 1; i < points.size(); i++) {
                Point2D a = points.get(i - 1);
                Point2D b = points.get(i);
                g.drawLine((float) a.getX(), (float) a.getY(), (float) b.getX(), (float) b.getY());
            }
        }

        @Override
        public boolean contains(Point2D.Float point) {
            // Never contains a point, so it never catches clicks or tool tips.
            return false;
        }
    }

    /**
     * The outline around a focused module.
     */
    private static final class SelectionItem extends VisualItem {
        private final VisualCanvas canvas;

        private SelectionItem(Rectangle2D bounds, VisualCanvas canvas) {
            super(null, toFloat(bounds).x, toFloat(bounds).y, toFloat(bounds).width, toFloat(bounds).height);
            this.canvas = canvas;
        }

        @Override
        public void draw(Graphics2DFacade g) {
            // pixel is one screen pixel in model units; the outline sits 2 pixels outside the
            // bounds, e.g. at zoom 4 a stroke 0.5 wide drawn 0.5 units out.
            float pixel = (float) (1 / canvas.getZoom());
            g.setPaint(GraphicsManager.getColor(GraphicsManager.GraphicConstant.SELECTED));
            g.setStroke(new BasicStroke(SELECTION_WIDTH * pixel));
            g.drawRect(getX() - 2 * pixel, getY() - 2 * pixel, getWidth() + 4 * pixel, getHeight() + 4 * pixel);
        }

        @Override
        public boolean contains(Point2D.Float point) {
            // Never contains a point, so clicks pass to the module's graphics.
            return false;
        }
    }

    /**
     * Covers a module to show the tool tip set for it where its own graphics have none. Its
     * children are the module's graphics, so clicks and menus still reach them.
     */
    private static final class ModuleToolTipItem extends VisualItem
            implements HierarchicalVisualItem, ActionableVisualItem {
        private final GenericModuleId moduleId;
        private final List<VisualItem> moduleItems;
        private final ToolTipInfoI toolTip;

        private ModuleToolTipItem(GenericModuleId moduleId, Rectangle2D bounds, List<VisualItem> moduleItems,
                ToolTipInfoI toolTip) {
            // The item takes the module's id string as its name and the module's bounds as its
            // own.
            super(moduleId.getIdString(), toFloat(bounds).x, toFloat(bounds).y, toFloat(bounds).width,
                    toFloat(bounds).height);
            this.moduleId = moduleId;
            this.moduleItems = moduleItems;
            this.toolTip = toolTip;
        }

        /**
         * Draws nothing; it exists only for tool tips and hit paths.
         */
        @Override
        public void draw(Graphics2DFacade g) {
            // the module's graphics are drawn on their own
        }

        @Override
        public Component getToolTip(Point2D.Float mousePoint) {
            // Checks the module's items from last to first; the first one containing the point and
            // having its own tool tip wins, otherwise the registered tip is shown.
            for (int i = moduleItems.size() - 1; i >= 0; i--) {
                VisualItem item = moduleItems.get(i);
                if (item.contains(mousePoint)) {
                    Component own = item.getToolTip(mousePoint);
                    if (own != null) {
                        return own;
                    }
                }
            }
            return toolTip.getComponent();
        }

        @Override
        public List<VisualItem> getChildGraphics() {
            return moduleItems;
        }

        @Override
        public GenericModuleId getGenericModuleId() {
            return moduleId;
        }

        @Override
        public List<Action> getActions(Point2D.Float atPoint) {
            // Has no actions, so popupRequested goes on along the path to the module's own
            // graphics.
            return new ArrayList<Action>();
        }
    }

    @Override
    public String toString() {
        // Lists the controller's distinct views in order.
        return "ZuiController" + Arrays.toString(views.toArray());
    }
}
