/*
 * Runs the site equipment view inside the ZUI visualization framework, showing a component panel
 * with a shelf summary table and a detail panel with an alarms table. addSession creates one
 * SiteEquipmentViewController per site and TID pair. refresh clears each controller, adds its TID
 * back to the bay layout, and then restores focus to the last selected shelf or falls back to the
 * first controller's primary id. setShelf and setBay pass each selection on to every controller.
 * The static main path waits for a session, puts the photonic network view and this view into one
 * ZUI factory, and shows them together in a frame. addSession reads the panel fields directly, so
 * init or the lazy getters must create the panels before it runs.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiFactory;
import com.sellara.optical.viking.visualization.zui.controller.ZuiListenerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.GenericModuleFilter;
import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.ApplicationEvent;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainerI;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.PhotonicNetworkVisualApp;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.SiteModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.layout.SiteEquipmentLayout;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.server.tool.visualization.physical.site.ShelfSummaryTableModel;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SiteEquipmentApplication extends VisualizationApplicationAdapter
        implements SiteEquipmentViewResourceAdapter, VikingVisualizationResource, ZuiListenerI {

    /**
     * Only stored by setPropertyModel and checked for null when overlay options change.
     */
    private PropertyModelI propertyModel = null;
    private SiteEquipmentComponentPanel siteEqptComponentPanel;
    private SiteEquipmentDetailspanel siteEqptDetailsPanel;

    /**
     * View type for the standalone main path, placed in the second ZUI slot at position (1, 0).
     */
    private static final ViewType DEBUG_SITE_EQUIPMENT_VIEW_TYPE =
        new ViewType(SiteEquipmentApplication.class);

    /**
     * Controllers are keyed by "<Site.view.prefix>-<SITEID>-<TID>", so SITEID "12" and TID "NE1"
     * give "<prefix>-12-NE1". setShelf, setBay and getDefaultSelection filter out null values with
     * cleanCollectionOfNulls. destroy sets this map to null, so destroy has to be the last call on
     * the instance.
     */
    private Map<String, SiteEquipmentViewController> siteEqptControllers =
        new HashMap<String, SiteEquipmentViewController>();

    /**
     * Set by setShelf and returned by getFocusId. refresh uses it to restore focus while the ZUI
     * still has a delegate for it.
     */
    private GenericModuleId lastSelectedShelfId = null;

    /**
     * Static, so setParentView changes the value for every instance.
     */
    private static ViewType parentView = new ViewType(PhotonicNetworkVisualApp.class);
    /**
     * Null when the container is null, as in the standalone main path. The panels then receive a
     * null product.
     */
    private Viking product = null;

    /**
     * Reads the source product from the container once, at construction. Later product changes are
     * not picked up here.
     */
    public SiteEquipmentApplication(VisualizationContainerI container) {
        super(container);
        product = (container != null) ? container.getSourceViking() : null;

    }

    @Override
    public void init() {
        // Create the detail and component panels add the product
        siteEqptDetailsPanel = new SiteEquipmentDetailspanel(product);
        // The lazy getters build the same two panels, so these fields also get set if init is
        // never called.
        siteEqptComponentPanel = new SiteEquipmentComponentPanel(this, product);
    }

    /**
     * The context is used only as a flag: any non-null id makes the panel rebuild itself, but the
     * id is not passed on.
     */
    @Override
    public JComponent getComponentPanel(GenericModuleId context) {
        SiteEquipmentComponentPanel cPanel = getSiteEquipmentComponentPanel();
        if (context != null) {
            cPanel.updatePanel();
        }
        return cPanel;
    }

    public SiteEquipmentComponentPanel getSiteEquipmentComponentPanel() {
        if (siteEqptComponentPanel == null) {
            siteEqptComponentPanel = new SiteEquipmentComponentPanel(this, product);
        }
        return siteEqptComponentPanel;
    }

    /**
     * Unlike the component panel, the detail panel is given the context id and updates to show
     * that module.
     */
    @Override
    public JComponent getDetailPanel(GenericModuleId context) {
        SiteEquipmentDetailspanel dPanel = getSiteEquipmentDetailsPanel();
        if (context != null) {
            dPanel.updatePanel(context);
        }
        return dPanel;
    }

    public SiteEquipmentDetailspanel getSiteEquipmentDetailsPanel() {
        if (siteEqptDetailsPanel == null) {
            siteEqptDetailsPanel = new SiteEquipmentDetailspanel(product);
        }
        return siteEqptDetailsPanel;
    }

    @Override
    public String[] getHudText() {
        return super.getHudText();
    }

    @Override
    public String getApplicationName() {
        return siteBundle.getStringSafely("Site.view.title");
    }

    @Override
    public String getFocusTitle() {
        return siteBundle.getStringSafely("Site.view.title");
    }

    @Override
    public GenericModuleId getFocusId() {
        return lastSelectedShelfId;
    }

    /**
     * Select the passed in module in the shelf summary table and focus on it, unless it represents a group module.
     * 
     * @param id
     *            of the module to focus on
     */
    @Override
    public boolean setFocusId(GenericModuleId id) {
        // A group id is rejected before the table selection changes, and false reports that focus
        // was not moved. Otherwise the summary row is selected first and the superclass then
        // applies the focus.
        if (representsGroupModule(id)) {
            return false;
        }
        setSummaryTableSelection(id);
        return super.setFocusId(id);
    }

    /**
     * Returns true when the id is itself a GroupModuleId, or when the ZUI delegate registered for
     * it carries a group id. A null id, a missing ZUI controller or an unknown delegate all give
     * false.
     */
    private boolean representsGroupModule(GenericModuleId id) {
        if (id instanceof GroupModuleId) {
            return true;
        }
        if (id != null && zuiController != null) {
            GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(id);
            if (delegate != null) {
                return delegate.getId() instanceof GroupModuleId;
            }
            return false;
        }
        return false;
    }

    /**
     * The shelf is remembered for focus restoration before it is passed on to every non-null
     * controller.
     */
    public void setShelf(GenericModuleId shelfId) {
        lastSelectedShelfId = shelfId;
        for (SiteEquipmentViewController currentController : VisualizationUtils.cleanCollectionOfNulls(siteEqptControllers.values(), true)) {
            currentController.setShelf(shelfId);
        }
    }

    /**
     * Unlike setShelf, the bay id is not stored, so refresh cannot restore it.
     */
    public void setBay(GenericModuleId bayId) {
        for (SiteEquipmentViewController currentController : VisualizationUtils.cleanCollectionOfNulls(siteEqptControllers.values(), true)) {
            currentController.setBay(bayId);
        }
    }

    /**
     * Each controller is detached with the current ZUI controller before super.destroy runs. The
     * map is then cleared, and the panels and cached ids are dropped.
     */
    @Override
    public void destroy() {
        if (siteEqptControllers != null) {
            SiteEquipmentViewController controller = null;
            for (Iterator<SiteEquipmentViewController> iterator = siteEqptControllers.values().iterator(); iterator.hasNext();) {
                controller = iterator.next();
                if (controller != null) {
                    controller.destroy(zuiController);
                    controller = null;
                }
            }
            siteEqptControllers.clear();
            siteEqptControllers = null;
        }

        if (siteEqptDetailsPanel != null) {
            siteEqptDetailsPanel.removeAll();
            siteEqptDetailsPanel = null;
        }

        if (siteEqptComponentPanel != null) {
            // The shelf summary table data is cleared before the panel's child components are
            // removed.
            siteEqptComponentPanel.getShelfSummaryTableModel().clearData();
            siteEqptComponentPanel.removeAll();
            siteEqptComponentPanel = null;
        }
        propertyModel = null;
        lastSelectedShelfId = null;
        super.destroy();
    }

    @Override
    public void setInnerViewType(ViewType type, int levels) {
        // do nothing
    }

    /**
     * A product is accepted only if its shelf model is a VikingShelfModel and its member model has
     * at least one entry. Any NullPointerException during the lookup is logged, which leaves
     * siteIdStr null, so no controller is created. A second product with the same site and TID is
     * logged and ignored, and the first controller stays. The alarms table is still pointed at the
     * newer product in that case. The final log message is written when the product is null.
     */
    @Override
    public void addSession(Viking product) {
        if (product != null) {
            VikingShelfModel shelfModel = null;
            MemberShelfModel memberModel = null;
            MemberShelf shelf = null;
            String siteIdStr = null;
            String tidString = null;
            if (product.getShelfModel() instanceof VikingShelfModel) {
                try {
                    shelfModel = (VikingShelfModel) product.getShelfModel();
                    // Uses the panel field rather than getSiteEquipmentComponentPanel. If init has
                    // not run, the resulting NullPointerException is caught below and no session
                    // is added.
                    siteEqptComponentPanel.getShelfSummaryTableModel().setCurrentProduct(product);
                    memberModel = shelfModel.getMemberShelfModel();
                    // An empty member model ends the method with no controller added and the
                    // alarms table left unchanged.
                    if (memberModel.getData().size() < 1) {
                        VisualizationLogger.error("Empty Member Model!");
                        return;
                    }
                    shelf = memberModel.getMemberShelf(product.getShelfID());
                    siteIdStr = shelf.getPropertyString("SITEID");
                    tidString = getTidStringSafely(product);
                } catch (NullPointerException npe) {
                    VisualizationLogger.error(npe);
                }
                if (siteIdStr != null) {
                    // If the TID could not be read, string concatenation puts the text "null" in
                    // place of the TID part of the key.
                    String key = siteBundle.getStringSafely("Site.view.prefix") + "-" + siteIdStr + "-" + tidString;

                    if (!siteEqptControllers.containsKey(key)) {
                        SiteEquipmentViewController siteEqptController =
                            new SiteEquipmentViewController(product, this);
                        siteEqptControllers.put(key, siteEqptController);
                    } else {
                        VisualizationLogger.error("Overlapping Controller keys");
                    }
                    siteEqptDetailsPanel.getAlarmsTableModel().setProduct(product);
                }
            } else {
                VisualizationLogger.fatal("Unexpected ShelfModel, cannot proceed");
            }
        } else {
            VisualizationLogger.error("Site Equipement Viewer - Shelf has no SiteID");
        }

    }


    /**
     * Returns the TID as text, or logs an error and returns null when the product or its TID is
     * null.
     */
    private String getTidStringSafely(Viking product) {
        if (product != null) {
            if (product.getTID() != null) {
                return product.getTID().toString();
            }
        }
        VisualizationLogger.error("Could not retrieve tid");
        return null;
    }

    /**
     * For every controller, the ZUI content is cleared and its product's TID is added back to the
     * site-on-bay configuration. The shelf model is cast without a check, so each stored product
     * must still have a VikingShelfModel with a member shelf for its shelf id. Focus is restored
     * and REFRESH_COMPLETE is fired only after every controller has been rebuilt.
     */
    @Override
    public void refresh(RefreshType refreshType) {
        super.refresh(refreshType);

        for (SiteEquipmentViewController controller : siteEqptControllers.values()) {
            controller.clearController(zuiController);
            Viking refreshProduct = controller.getProduct();
            VikingShelfModel shelfModel = (VikingShelfModel) refreshProduct.getShelfModel();
            MemberShelfModel memberModel = shelfModel.getMemberShelfModel();
            String tid = getTidStringSafely(refreshProduct);
            String siteIdStr =
                memberModel.getMemberShelf(refreshProduct.getShelfID()).getPropertyString("SITEID");
            if (tid != null) {
                // This key has no "-" between SITEID and TID. SITEID "12" and TID "NE1" give
                // "<prefix>-12NE1", which does not match the map key format.
                String tidKey = siteBundle.getStringSafely("Site.view.prefix") + "-" + siteIdStr + tid;
                if (!controller.doesPrimaryTidKeyExist(tidKey)) {
                    controller.addTidToSiteOnBayConfig(tidKey, tid, memberModel, zuiController);
                } else {
                    VisualizationLogger.error("Overlapping tid keys");
                }
            } else {
                VisualizationLogger.error("Site Equipment Viewer - Shelf has no TID");
            }
        }
        // The last selected shelf wins only while the ZUI still has a delegate for it. Otherwise
        // focus moves to the first controller's primary id, or stays unchanged when there are no
        // controllers.
        if (lastSelectedShelfId != null && zuiController.getZuiModuleI().getDelegate(lastSelectedShelfId) != null) {
            setFocusId(lastSelectedShelfId);
        } else {
            if (getDefaultSelection() != null) {
                setFocusId(getDefaultSelection());
            }
        }
        fireApplicationEvent(new ApplicationEvent(this, ApplicationEvent.EventType.REFRESH_COMPLETE, null));
    }

    /**
     * Returns the primary id of the first non-null controller, or null when there is none. With a
     * HashMap, which controller comes first is not tied to insertion order.
     */
    private GenericModuleId getDefaultSelection() {
        for (Iterator<SiteEquipmentViewController> iterator =
            VisualizationUtils.cleanCollectionOfNulls(siteEqptControllers.values(), true).iterator(); iterator.hasNext();) {
            SiteEquipmentViewController eqptController = iterator.next();
            return eqptController.getPrimaryId();
        }
        return null;
    }

    @Override
    public void setPropertyModel(PropertyModelI propModel) {
        propertyModel = propModel;
    }

    /**
     * The only action taken is logging a missing property model. Nothing else is updated.
     */
    private void updateOverlayOptions() {
        if (propertyModel == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.PROPERTY_MODEL_NOT_FOUND"));
        }
    }

    @Override
    public void propertyChanged(PropertyType type) {
        // ALL and OVERLAY_OPTIONS take the same path. Every other property type prints an error to
        // standard error instead of the visualization log.
        switch (type) {
            case ALL:
                updateOverlayOptions();
                break;

            case OVERLAY_OPTIONS:
                updateOverlayOptions();
                break;

            default:
                System.err.println(vik_vis_bundle.getStringSafely("ERROR.PROPERTY_NOT_FOUND"));
                break;
        }

    }

    private static ViewType getParentView() {
        return parentView;
    }

    /**
     * Writes the static field, so the change affects every instance, not just this one.
     */
    private void setParentView(ViewType parentView) {
        SiteEquipmentApplication.parentView = parentView;
    }

    /**
     * The listener callback is implemented but ignores every ZUI event.
     */
    @Override
    public void eventOccured(ZuiEvent event) {
        // not needed
    }

    // ---------------------------------------
    // Temporary Test Code
    // ---------------------------------------

    /** A stream to standard output */
    public static final PrintStream myOut = System.out;

    /** A stream to standard error */
    public static final PrintStream myErr = System.err;

    /**
     * Order matters: the layout class is loaded, the site manager is started, the loop blocks
     * until a product session exists, and only then are the views built. Any Throwable is printed
     * to standard error rather than propagated.
     */
    public static void main(String[] args) {
        try {
            new SiteEquipmentLayout();
            SiteManager.main(args);
            loopForSessions();
            setupAndShow();
        } catch (Throwable ex) {
            ex.printStackTrace(myErr);
        }
    }

    /**
     * Polls every five seconds with no limit. An interrupt is printed and the loop keeps waiting.
     */
    private static void loopForSessions() {
        while (!hasSession()) {
            myOut.println("No session, sleeping...");
            try {
                // Wait 5 seconds before checking again
                Thread.sleep(5000);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
        myOut.println("Session established!");
    }

    /**
     * A session exists only when navigation services are present and report at least one product.
     */
    private static boolean hasSession() {
        NavigationServicesI navServices = Context.getNavigationServicesI();
        if (navServices == null) {
            return false;
        }
        if (navServices.getAllProducts() == null || navServices.getAllProducts().size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Only products that are Viking instances are added. Because the catch is outside the loop,
     * one failing product stops the remaining products from being added.
     */
    private static void addSessionIfAvailable(SiteEquipmentApplication app) {
        if (!hasSession()) {
            return;
        }

        List productList = Context.getNavigationServicesI().getAllProducts();

        try {
            for (Object product : productList) {
                if (product instanceof Viking) {
                    app.addSession((Viking) product);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace(myErr);
        }
    }

    /**
     * Builds a two-slot ZUI factory, with the photonic network view at (0, 0) and this view at (1,
     * 0). The controller is created only after both view types are registered. The photonic app is
     * initialized and refreshed for its model and then its graphics, and a five-second pause
     * follows before this view is set up, fed sessions, refreshed and shown.
     */
    private static void setupAndShow() {

        // Create the ZUI factory and punch in the 2 views.
        try {
            ZuiFactory zf = new ZuiFactory(2, 1);
            ViewType photonicViewType = new ViewType(PhotonicNetworkVisualApp.class);
            zf.addViewType(photonicViewType, 0, 0);

            zf.addViewType(DEBUG_SITE_EQUIPMENT_VIEW_TYPE, 1, 0);

            // Do this before creating the view.
            ZuiControllerI controller = zf.createZuiController();

            // Create, set controller, initialize and refresh the PhotonicNetworkVisualApp
            PhotonicNetworkVisualApp pnApp = new PhotonicNetworkVisualApp(null);
            // The view type and ZUI controller are set before init and refresh, which run against
            // them.
            pnApp.setViewType(photonicViewType);
            pnApp.setZuiController(controller);
            pnApp.init();
            pnApp.refresh(RefreshType.REFRESH_MODEL);
            pnApp.refresh(RefreshType.REFRESH_GRAPHICS);

            GenericModuleFilter filter = new GenericModuleFilter(true);
            filter.setMyView(photonicViewType);
            filter.setMyType(SiteModule.class);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            SiteEquipmentApplication seApp = new SiteEquipmentApplication(null);
            // This instance is never given a container or init call, so its panels come from the
            // lazy getters and its product stays null.
            seApp.setZuiController(controller);
            seApp.setViewType(DEBUG_SITE_EQUIPMENT_VIEW_TYPE);

            addSessionIfAvailable(seApp);
            seApp.refresh(null);

            seApp.show(controller, DEBUG_SITE_EQUIPMENT_VIEW_TYPE);
        } catch (Throwable ex) {
            ex.printStackTrace(myErr);
        }
    }

    /**
     * A missing controller or view type raises an IllegalStateException that is caught and printed
     * here, so the caller gets no signal. The ZUI viewer takes the center, the component panel the
     * east side and the detail panel the south side. Both side panels are built for the current
     * focus id.
     */
    public void show(ZuiControllerI controller, ViewType myViewType) {

        try {
            if (controller == null || myViewType == null) {
                throw new IllegalStateException("Insufficient information to display PhysicalShelfApplication");
            }

            // build the frame and lay out the panels
            final JFrame initializedFrame = getInitializedFrame();

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());

            JPanel viewerPanel = controller.getViewerPanel();
            viewerPanel.setMinimumSize(new Dimension(600, 600));
            mainPanel.add(viewerPanel, BorderLayout.CENTER);

            mainPanel.add(getComponentPanel(getFocusId()), BorderLayout.EAST);
            mainPanel.add(getDetailPanel(getFocusId()), BorderLayout.SOUTH);

            initializedFrame.add(mainPanel);

            showInEventThread(initializedFrame);


        } catch (Exception ex) {
            ex.printStackTrace(myErr);
        }

    }


    /**
     * EXIT_ON_CLOSE ends the whole JVM when the frame is closed, which fits the standalone main
     * path.
     */
    private JFrame getInitializedFrame() {
        JFrame returnFrame = new JFrame();
        returnFrame.setTitle("Site Equipment Viewer");

        returnFrame.setSize(new Dimension(900, 900));
        returnFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        return returnFrame;
    }

    /**
     * Show the frame in the Event Dispatch Thread.
     * 
     * @param frame
     *            the frame to show
     */
    private void showInEventThread(final JFrame frame) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }
        };

        // Runs immediately when already on the Swing event thread. Otherwise it queues the call,
        // since Swing components should be shown from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    public ZuiControllerI getZuiController() {
        return this.zuiController;
    }
    
    /**
     * The model is refreshed so its rows are current, and then the module's model row is mapped to
     * a view row through the table's sorting. A view row outside 0 to rowCount-1, such as a
     * negative index, only logs a warning and leaves the selection unchanged. A valid row becomes
     * a single-row selection.
     */
    public void setSummaryTableSelection(GenericModuleId gmId) {
        ShelfSummaryTableModel summaryTableModel = getShelfSummaryTableModelSafely();
        if (summaryTableModel != null) {
            summaryTableModel.refresh();
            int rawRow = summaryTableModel.getRowNumberForGenericModuleId(gmId);
            BasicTable shelfSummaryTable = getShelfSummaryTableSafely();
            if (shelfSummaryTable != null) {
                int rowIndex = shelfSummaryTable.convertRowIndexToView(rawRow);
                if (rowIndex < 0 || rowIndex >= shelfSummaryTable.getRowCount()) {
                    VisualizationLogger.warn("Invalid row index");
                } else {
                    shelfSummaryTable.setRowSelectionInterval(rowIndex, rowIndex);
                }
            }
        }
    }   
    
    /**
     * The getter creates the panel on demand, so this returns the panel's own table model.
     */
    public ShelfSummaryTableModel getShelfSummaryTableModelSafely() {
        SiteEquipmentComponentPanel componentPanel = getSiteEquipmentComponentPanel();
        if (componentPanel != null) {
            return componentPanel.getShelfSummaryTableModel();
        } else {
            VisualizationLogger.error(vik_vis_bundle
                    .getStringSafely("ERROR.SITE_EQUIPMENT.NULL_SHELF_SUMMARY_TABLE_MODEL"));
            return null;
        }
    }
    
    private BasicTable getShelfSummaryTableSafely() {
        SiteEquipmentComponentPanel componentPanel = getSiteEquipmentComponentPanel();
        if (componentPanel != null) {
            // The cast assumes the summary pane's table is a BasicTable, which
            // setSummaryTableSelection needs for row mapping and selection.
            return (BasicTable) componentPanel.getShelfSummaryTablePane().getTable();
        } else {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SITE_EQUIPMENT.NULL_SHELF_SUMMARY_TABLE"));
            return null;
        }
    }


}
