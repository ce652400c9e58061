/*
 * Drives the physical shelf view for one Viking product: addSession builds a
 * PhysicalShelfViewController per member shelf, keyed by site ID, TID and shelf number, and the
 * component and details panels are created lazily and re-targeted to a GenericModuleId on each
 * request. addSession must run before either panel is first built, since both read the stored
 * product. refresh replaces or re-queries the controllers, tracks the ones still refreshing in
 * refreshSet and fires REFRESH_COMPLETE from update once every tracked controller has notified.
 * Selection requests pass through the circuit pack summary table or go straight to the controllers
 * containing the module.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiController;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiFactory;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.GenericModuleFilter;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.cpl.CPLShelfModel;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.ApplicationEvent;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainerI;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContextSwitch;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.PhotonicNetworkVisualApp;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.SiteModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.SiteEquipmentApplication;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OverlayOptions;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.shelflevelview.ShelfLevelViewApplicationI;
import com.jalnovel.optical.viking.shelflevelview.VikingSLVResourceAdapter;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The Class PhysicalShelfApp.
 */
public class PhysicalShelfApp
    extends VisualizationApplicationAdapter
    implements ShelfLevelViewApplicationI, VikingVisualizationResource, VikingSLVResourceAdapter, Observer
{
    /**
     * The component panel.
     */
    private PhysicalShelfComponentPanel componentPanel = null;

    /**
     * The details panel.
     */
    private PhysicalShelfDetailsPanel detailsPanel = null;

    /**
     * The product map.
     */
    private Map<String, PhysicalShelfViewController> productMap = new HashMap<String, PhysicalShelfViewController>();

    /**
     * The out.
     */
    private static PrintStream myOut = System.out;

    /**
     * The err.
     */
    private static PrintStream myErr = System.err;

    /**
     * The product.
     */
    private Viking product = null;

    /**
     * The photonic network view type
     */
    private static final ViewType PHOTONIC_NETWORK_VIEW_TYPE = new ViewType(PhotonicNetworkVisualApp.class);

    /**
     * The Constant SITE_EQUIPMENT_VIEW_TYPE.
     */
    private static final ViewType SITE_EQUIPMENT_VIEW_TYPE = new ViewType(SiteEquipmentApplication.class);

    /**
     * The Constant DEBUG_PHYSICAL_VIEW_TYPE.
     */
    private static final ViewType DEBUG_PHYSICAL_VIEW_TYPE = new ViewType(PhysicalShelfApp.class);

    /**
     * The refresh set.
     */
    private Set<Observable> refreshSet = Collections.synchronizedSet(new HashSet<Observable>());

    /**
     * The Constant GMID_KEY.
     */
    public static final String GMID_KEY = "PhysicalShelfApp.GMID";

    /**
     * The Constant IO_HIGHLIGHT_KEY.
     */
    public static final String IO_HIGHLIGHT_KEY = "PhysicalShelfApp.IO_HIGHLIGHT";

    /**
     * The Constant DSM_HIGHLIGHT_KEY.
     */
    public static final String DSM_HIGHLIGHT_KEY = "PhysicalShelfApp.DSM_SELECT_HIGHLIGHT";

    /**
     * The Constant CONVERTER_KEY.
     */
    public static final String CONVERTER_KEY = "PhysicalShelfApp.CONVERTER";

    /**
     * The property model.
     */
    private PropertyModelI propertyModel;

    /** The visualization context switch. */
    private VisualizationContextSwitch contextSwitch = null;

    /**
     * The shelf model.
     */
    private VikingShelfModel shelfModel;

    /**
     * Instance variable to store the selected visibility.
     */
    private List<GenericModuleId> visibility;

    /**
     * The Constant PROTECTION_SCHEME_KEY.
     */
    public static final String PROTECTION_SCHEME_KEY = "PS";

    /**
     * Instantiates a new physical shelf app.
     * 
     * @param container the container
     */
    public PhysicalShelfApp(final VisualizationContainerI container) {
        super(container);
        // The container must be non-null, because its context switch is read here; the switch is
        // kept so package code can reach it through getVisualizationContextSwitchInstance.
        this.contextSwitch = container.getVisualizationContextSwitchInstance();
    }

    /**
     * Gets the VisualizationContextSwitch instance.
     * 
     * @return VisualizationContextSwitch to which this class has access.
     */
    VisualizationContextSwitch getVisualizationContextSwitchInstance() {
        return contextSwitch;
    }

    /**
     * Gets the component panel.
     * 
     * @param context the context
     * @return the component panel
     */
    @Override
    public JComponent getComponentPanel(final GenericModuleId context) {
        // Delegates to the typed overload, which builds the panel on first use and then points it
        // at the given context.
        return getPhysicalShelfComponentPanel(context);
    }

    /**
     * Gets the physical shelf component panel.
     * 
     * @param context the context
     * @return the physical shelf component panel
     */
    public PhysicalShelfComponentPanel getPhysicalShelfComponentPanel(final GenericModuleId context) {
        // The no-argument getter creates the panel if needed, so updatePanel always runs on a live
        // panel; the same instance is returned on every call and only its displayed context
        // changes.
        getPhysicalShelfComponentPanel().updatePanel(context);
        return componentPanel;
    }

    /**
     * Gets the physical shelf component panel.
     * 
     * @return the physical shelf component panel
     */
    public PhysicalShelfComponentPanel getPhysicalShelfComponentPanel() {
        // Built once, on first request; product must already be set by addSession, because its bay
        // ID support is passed to the panel constructor and cannot change afterwards.
        if (componentPanel == null) {
            componentPanel = new PhysicalShelfComponentPanel(this, product.isBayIDSupported());
        }
        return componentPanel;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationApplicationI#setPropertyModel
     * (com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI)
     */
    @Override
    public void setPropertyModel(final PropertyModelI propertyModel) {
        // Must be set before isAutoRefreshEnabled is called, since that method reads the overlay
        // options from this model.
        this.propertyModel = propertyModel;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.shelflevelview.ShelfLevelViewApplicationI#getDetailPanel()
     */
    @Override
    public JComponent getDetailPanel(final GenericModuleId context) {
        // Same pattern as the component panel: the single details panel is built lazily and then
        // updated for the context.
        return getPhysicalShelfDetailsPanel(context);
    }

    /**
     * Gets the physical shelf details panel.
     * 
     * @param context the context
     * @return the physical shelf details panel
     */
    public PhysicalShelfDetailsPanel getPhysicalShelfDetailsPanel(final GenericModuleId context) {
        // The one details panel instance is reused; each call only changes the context it shows.
        getPhysicalShelfDetailsPanel().updatePanel(context);
        return detailsPanel;
    }

    /**
     * Gets the physical shelf details panel.
     * 
     * @return the physical shelf details panel
     */
    public PhysicalShelfDetailsPanel getPhysicalShelfDetailsPanel() {
        if (detailsPanel == null) {
            // A CPL shelf model selects the CPL-specific details panel and every other shelf model
            // gets the base panel. The choice is made once, when the panel is first built, so a
            // later addSession with a different model type keeps the earlier panel.
            if (product.getShelfModel() instanceof CPLShelfModel) {
                detailsPanel = new CPLPhysicalShelfDetailsPanel(product);
            } else {
                detailsPanel = new PhysicalShelfDetailsPanel(product);
            }
        }
        return detailsPanel;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.shelflevelview.ShelfLevelViewApplicationI#getHudText()
     */
    @Override
    public String[] getHudText() {
        return super.getHudText();
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationI#getApplicationName()
     */
    @Override
    public String getApplicationName() {
        return vik_vis_bundle.getStringSafely("Physical.view.title");
    }

    /**
     * Gets the physical shelf view controller map.
     * 
     * @return the physical shelf view controller map
     */
    public Map<String, PhysicalShelfViewController> getPhysicalShelfViewControllerMap() {
        // The live map is returned, so callers that change it change the controllers this app
        // refreshes and sends selections to.
        return productMap;
    }

    /**
     * Gets the visibility list.
     * 
     * @return the visibility list
     */
    public List<GenericModuleId> getVisibilityList() {
        return this.visibility;
    }

    /**
     * Sets the visibility list.
     * 
     * @param list the new visibility list
     */
    public void setVisibilityList(final List<GenericModuleId> list) {
        // The list is stored by reference, and destroy clears it, which also empties the caller's
        // list.
        this.visibility = list;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.ApplicationAdapter#destroy()
     */
    @Override
    public void destroy() {
        // Tears down in a fixed order: controllers are destroyed before the map is cleared, then
        // the refresh set, panels, visibility list and property model are released before the
        // superclass runs its own cleanup. The map and set are left null, so methods that read
        // them must not be called afterwards.
        if (productMap != null) {
            for (PhysicalShelfViewController controller : productMap.values()) {
                if (controller != null) {
                    controller.destroy();
                    controller = null;
                }
            }
            productMap.clear();
            productMap = null;
        }

        if (refreshSet != null) {
            refreshSet.clear();
            refreshSet = null;
        }
        if (componentPanel != null) {
            componentPanel.removeAll();
            componentPanel = null;
        }
        if (detailsPanel != null) {
            detailsPanel.removeAll();
            detailsPanel = null;
        }

        if (this.visibility != null) {
            this.visibility.clear();
            this.visibility = null;
        }
        propertyModel = null;
        super.destroy();
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter#setInnerViewType
     * (com.sellara.optical.viking.visualization.zui.controller.ViewType, int)
     */
    @Override
    public void setInnerViewType(final ViewType type, final int levels) {
        // Nested view types are not supported by this application; the call only logs a warning
        // and changes nothing.
        VisualizationLogger.warn("UnsupportedOperation");

    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.common.tool.visualization.VisualizationApplicationI#addSession
     * (com.jalnovel.optical.viking.Viking)
     */

    @Override
    public void addSession(final Viking product) {
        // A null product is ignored and leaves any earlier session, controllers and panels in
        // place.
        if (product == null) {
            VisualizationLogger.warn("Cannot add null product, nothing done");
            return;
        }
        this.product = product;
        shelfModel = (VikingShelfModel) product.getShelfModel();
        // Each call replaces the whole controller map, so only the shelves of the most recent
        // product remain.
        productMap.clear();

        MemberShelfModel memberShelfModel = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel();
        Set<MemberShelf> memberData = memberShelfModel.getData();

        for (MemberShelf shelf : memberData) {
            PhysicalShelfViewController shelfViewController;
            // Available shelves get a full controller carrying the shelf number, model and
            // slot-count flags; unavailable shelves get a placeholder controller marked with shelf
            // status true, which refreshAllControllers later replaces once the shelf becomes
            // available.
            if (shelf.isAvailable()) {
                boolean is32SlotShelf = shelf.is32SlotShelf();
                boolean is2SlotShelf = shelf.is2SlotShelf();
                boolean is7SlotShelf = shelf.is7SlotShelf();
                boolean is6500_7_PacketOpticalSlotShelf = shelf.is6500_7_PACKET_OPTICAL_Shelf();

                String shelfType = shelf.getPropertyString("SHLFMODEL");
                if (shelfType != null) {
                    // The model name is normalized by trimming and turning spaces into
                    // underscores, so " Model A 2 " becomes "Model_A_2"; a missing SHLFMODEL
                    // property stays null and is passed on as null.
                    shelfType = shelfType.trim().replace(' ', '_');
                }
                shelfViewController = new PhysicalShelfViewController(shelf.getShelfNumber(), product, zuiController,
                        this, myViewType, shelfType, is32SlotShelf, is7SlotShelf, is2SlotShelf,
                        is6500_7_PacketOpticalSlotShelf);
            } else {
                shelfViewController = new PhysicalShelfViewController(product, shelf.getShelfNumber());
                shelfViewController.setShelfStatus(true);
            }
            // Registering this app as observer lets update track when each controller finishes
            // refreshing.
            shelfViewController.addObserver(this);
            // The key joins site ID, TID and shelf number with hyphens, so site S1, TID NE7 and
            // shelf 3 give S1-NE7-3; refreshAllControllers builds the same form so replacement
            // controllers land under matching keys. Two shelves with the same three values share a
            // key, and the later one overwrites the earlier.
            StringBuilder memberKey = new StringBuilder().append(shelf.getPropertyString("SITEID"));
            memberKey.append("-").append(product.getTID().toString()).append("-").append(shelf.getShelfNumber());
            productMap.put(memberKey.toString(), shelfViewController);
        }

    }

    /**
     * Sets the bay id
     * 
     * @param bayId the bay id
     */
    public void setBay(final GenericModuleId bayId) {
        // productMap is a HashMap, so when it holds several controllers, which one comes first
        // follows hash order, not the order shelves were added.
        Iterator controllers = VisualizationUtils.cleanCollectionOfNulls(productMap.values(), true).iterator();
        // Only the first non-null controller receives the bay
        if (controllers.hasNext()) {
            PhysicalShelfViewController currentController = (PhysicalShelfViewController) controllers.next();
            currentController.setBay(bayId);
        }
    }

    /**
     * Zoom in on the active shelf.
     * 
     * @param shelfId the shelf id
     */
    public void setShelf(final GenericModuleId shelfId) {
        // The order matters: setFocusId selects the shelf row in the summary table, then the
        // zoomable controller focuses and centres on the shelf, and finally the component panel is
        // re-targeted to it.
        setFocusId(shelfId);

        zuiController.setFocusModuleId(shelfId);
        ((ZuiController) zuiController).centreOnModuleId(shelfId);
        getComponentPanel(shelfId);
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationI#init()
     */
    @Override
    public void init() {
    }

    private String getTidStringSafely(final Viking product) {
        // Returns null, after logging an error, when there is no product or it has no TID; refresh
        // passes that value straight to setNavData.
        if (product != null && product.getTID() != null) {
            return product.getTID().toString();
        } else {
            VisualizationLogger.error("Could not retrieve tid");
            return null;
        }
    }

    /**
     * Sets the nav data.
     * 
     * @param newTID the new tID
     * @param memberModel the member model
     * @param zui the zui
     */
    public void setNavData(final String newTID, final MemberShelfModel memberModel, final ZuiControllerI zui) {
        // The navigation tree is rebuilt from the product's site, bay and shelf mapping, with
        // newTID handed to the tree model alongside it; this goes through the lazy getter, so the
        // component panel is created here if it did not exist yet.
        this.getPhysicalShelfComponentPanel().getShelfNavTreeModel()
                .setData(PhysicalUtilities.getSiteBayShelfMapping(product), newTID);
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.ApplicationAdapter#refresh(
     * com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType)
     */
    @Override
    public synchronized void refresh(final RefreshType refreshType) {

        // Synchronized on this app, so two refresh calls cannot rebuild the controllers at the
        // same time. The superclass refresh runs first, then the controllers are rebuilt, then the
        // navigation tree is reloaded from the updated shelf model.
        super.refresh(refreshType);

        refreshAllControllers();

        setNavData(getTidStringSafely(product), shelfModel.getMemberShelfModel(), zuiController);

    }

    /**
     * Refresh all controllers.
     */
    private void refreshAllControllers() {
        // tempPvc stays null unless at least one placeholder is replaced, and that check after the
        // loop decides between swapping keys and the fallback removal.
        PhysicalShelfViewController tempPvc = null;
        StringBuilder memberKey = new StringBuilder();
        ArrayList<String> tempOldKey = new ArrayList<String>();
        HashMap<String, PhysicalShelfViewController> newKey = new HashMap<String, PhysicalShelfViewController>();
        // Emptying the set first means update waits only for the controllers added during this
        // refresh before firing REFRESH_COMPLETE.
        refreshSet.clear();

        // The map is only read inside this loop; replacements are gathered in tempOldKey and
        // newKey and applied afterwards, since removing or putting entries during the iteration
        // would make the HashMap iterator throw ConcurrentModificationException.
        for (String key : productMap.keySet()) {

            memberKey.setLength(0);
            PhysicalShelfViewController controller = productMap.get(key);

            Viking product = controller.getProduct();

            MemberShelfModel memberShelfModel = shelfModel.getMemberShelfModel();
            // The shelf is looked up again in the current shelf model by the controller's shelf
            // ID, so a shelf that changed state since addSession is seen here.
            MemberShelf memberShelf = memberShelfModel.getMemberShelf(controller.getShelfId());

            // A controller with shelf status true is a placeholder; if its shelf has since become
            // available, a full controller replaces it under a freshly built key and is added to
            // the set being awaited.
            if ((memberShelf != null) && (controller.getShelfStatus())) {
                memberKey.append(memberShelf.getPropertyString("SITEID")).append("-").append(product.getTID().toString())
                        .append("-").append(memberShelf.getShelfNumber());

                if (memberShelf.isAvailable()) {
                    tempOldKey.add(key);
                    String shelfType = memberShelf.getPropertyString("SHLFMODEL");
                    if (shelfType != null) {
                        shelfType = shelfType.trim().replace(' ', '_');
                    }
                    tempPvc = new PhysicalShelfViewController(memberShelf.getShelfNumber(), product, zuiController,
                            this, myViewType, shelfType, memberShelf.is32SlotShelf(),
                            memberShelf.is7SlotShelf(), memberShelf.is2SlotShelf(),
                            memberShelf.is6500_7_PACKET_OPTICAL_Shelf());
                    tempPvc.addObserver(this);
                    refreshSet.add(tempPvc);
                    newKey.put(memberKey.toString(), tempPvc);
                }
            } else if ((memberShelf != null) && (memberShelf.isAvailable())) {
                refreshSet.add(controller);
            }

        }

        // When no placeholder was replaced, memberKey still holds the key built for the last
        // placeholder visited, and the controller under that key is dropped from the awaited set.
        if (tempPvc != null) {
            for (String key : tempOldKey) {
                // Removing first drops placeholder keys whose site ID, TID or shelf number
                // changed; keys that are unchanged are simply overwritten by putAll.
                productMap.remove(key);
            }
            productMap.putAll(newKey);

        } else {
            refreshSet.remove(productMap.get(memberKey.toString()));
        }

        for (PhysicalShelfViewController controller : productMap.values()) {
            // Only controllers with shelf status false re-read their model; placeholders are
            // skipped.
            if (!controller.getShelfStatus()) {
                controller.refreshModel();
            }
        }
    }

    /**
     * Show all embedded components.
     */
    private void show() {
        try {
            // Both the zoomable controller and the view type must be set before showing; otherwise
            // the IllegalStateException is caught below and only printed.
            if ((super.zuiController == null) || (myViewType == null)) {
                throw new IllegalStateException("Insufficient information to display PhysicalShelfApplication");
            }
            final JFrame initializedFrame = getInitializedFrame();

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());

            JPanel viewerPanel = zuiController.getViewerPanel();
            // The viewer gets a 600 by 600 minimum so the surrounding panels cannot squeeze it
            // below that size.
            viewerPanel.setMinimumSize(new Dimension(600, 600));
            JPanel innerViewPanel = new JPanel();
            innerViewPanel.setLayout(new BorderLayout());
            innerViewPanel.add(viewerPanel, BorderLayout.CENTER);
            // The viewer and the Shift button fill the centre, while the component panel sits to
            // the east and the details panel to the south, both pointed at the current focus ID.
            innerViewPanel.add(this.getButtonPanel(), BorderLayout.SOUTH);
            mainPanel.add(innerViewPanel, BorderLayout.CENTER);
            mainPanel.add(getComponentPanel(getFocusId()), BorderLayout.EAST);

            mainPanel.add(getDetailPanel(getFocusId()), BorderLayout.SOUTH);
            initializedFrame.add(mainPanel);

            // call this regardless of current thread
            showInEventThread(initializedFrame);
        } catch (Exception ex) {
            // Any failure while building the window is printed to the error stream and the window
            // is not shown.
            ex.printStackTrace(myErr);
        }

    }

    private JPanel getButtonPanel() {
        JPanel returnPanel = new JPanel();
        JButton shiftButton = new JButton("Shift");
        shiftButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed (final ActionEvent e) {
                // The filter limits the search to modules of the site equipment view, and only the
                // first module returned is moved.
                GenericModuleFilter filter = new GenericModuleFilter();
                filter.setMyView(SITE_EQUIPMENT_VIEW_TYPE);
                List<GenericModuleId> idList = zuiController.getZuiModuleI().getGenericModuleIds(filter);
                if (idList.size() > 0) {
                    GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(idList.get(0));
                    Coordinate oldCoordinate = delegate.getCoordinate();
                    // The 50-unit shift is divided by the view's preferred zoom and truncated to
                    // int; a preferred zoom of 0.5 gives an offset of 100 on both axes, while a
                    // zoom above 50 truncates the offset to 0 and nothing moves.
                    int offset = (int) (50 / SITE_EQUIPMENT_VIEW_TYPE.getPreferredZoom());
                    delegate.setCoordinate(new Coordinate(oldCoordinate.getX() + offset, oldCoordinate.getY() + offset));
                    // The view is redrawn so the moved module appears at its new coordinate.
                    zuiController.refreshView();
                }

            }
        });
        returnPanel.add(shiftButton);
        return returnPanel;
    }

    /**
     * Show in the event dispatch thread
     * 
     * @param frame
     */
    private void showInEventThread(final JFrame frame) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }
        };
        // Swing components are shown on the event dispatch thread: on that thread the frame is
        // shown at once, and from any other thread the work is queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * get initialized frame
     * 
     * @return
     */
    private JFrame getInitializedFrame() {
        JFrame returnFrame = new JFrame();
        returnFrame.setTitle("title");//TODO: extract from bundle
        returnFrame.setSize(new Dimension(900, 900)); //TODO: calculate better size, possibly not statically
        // Closing this frame ends the whole JVM because of EXIT_ON_CLOSE.
        returnFrame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        return returnFrame;
    }

    /**
     * Setup and show.
     */
    private static void setupAndShowThreeLevels() {
        try {
            // Three levels in one column: photonic network at level 0, site equipment at 1 and
            // this physical view at 2; the controller is created only after all three view types
            // are registered.
            final ZuiFactory zf = new ZuiFactory(3, 1);
            zf.addViewType(PHOTONIC_NETWORK_VIEW_TYPE, 0, 0);
            zf.addViewType(SITE_EQUIPMENT_VIEW_TYPE, 1, 0);
            zf.addViewType(DEBUG_PHYSICAL_VIEW_TYPE, 2, 0);
            ZuiControllerI controller = zf.createZuiController();

            final PhotonicNetworkVisualApp pnApp = new PhotonicNetworkVisualApp(null);
            pnApp.setViewType(PHOTONIC_NETWORK_VIEW_TYPE);
            pnApp.setZuiController(controller);
            pnApp.init();
            // The photonic network level refreshes its model before its graphics.
            pnApp.refresh(RefreshType.REFRESH_MODEL);
            pnApp.refresh(RefreshType.REFRESH_GRAPHICS);
            GenericModuleFilter filter = new GenericModuleFilter(true);
            filter.setMyView(PHOTONIC_NETWORK_VIEW_TYPE);
            filter.setMyType(SiteModule.class);

            try {
                // A fixed five-second pause separates the network level's refresh from setting up
                // the equipment level; an interruption is printed and setup carries on.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            final SiteEquipmentApplication seApp = new SiteEquipmentApplication(null);

            seApp.setZuiController(controller);
            seApp.setViewType(SITE_EQUIPMENT_VIEW_TYPE);
            // Sessions are attached only when navigation services already report products.
            addSessionIfAvailable(seApp);
            seApp.refresh(null);

            final PhysicalShelfApp physicalShelfApp = new PhysicalShelfApp(null);

            myOut.println("SettingUp 2");
            physicalShelfApp.setZuiController(controller);
            physicalShelfApp.setViewType(DEBUG_PHYSICAL_VIEW_TYPE);
            addSessionIfAvailable(physicalShelfApp);
            myOut.println("SettingUp 3");

            myOut.println("Refreshing");
            physicalShelfApp.refresh(null);
            // show builds the frame from the controller and view type set just above.
            physicalShelfApp.show();

            myOut.println("SettingUp 4");
        } catch (Throwable ex) {
            ex.printStackTrace(myErr);
        }
    }

    private static void setupAndShow() {
        try {
            // Same setup as the three-level launcher, but only the physical shelf app is created
            // on top of the three registered view types.
            myOut.println("SettingUp");

            // note instantiation order cannot be dependent on changing the 'active' gm layer

            // the zeroth level gms
            final ZuiFactory zf = new ZuiFactory(3, 1);
            zf.addViewType(PHOTONIC_NETWORK_VIEW_TYPE, 0, 0);
            zf.addViewType(SITE_EQUIPMENT_VIEW_TYPE, 1, 0);
            zf.addViewType(DEBUG_PHYSICAL_VIEW_TYPE, 2, 0);
            myOut.println("SettingUp 1");
            ZuiControllerI controller = zf.createZuiController();

            final PhysicalShelfApp physicalShelfApp = new PhysicalShelfApp(null);

            myOut.println("SettingUp 2");
            physicalShelfApp.setZuiController(controller);
            physicalShelfApp.setViewType(DEBUG_PHYSICAL_VIEW_TYPE);
            addSessionIfAvailable(physicalShelfApp);
            myOut.println("SettingUp 3");

            myOut.println("Refreshing");
            physicalShelfApp.refresh(null);
            physicalShelfApp.show();

            myOut.println("SettingUp 4");
        } catch (Throwable ex) {
            ex.printStackTrace(myErr);
        }
    }

    /**
     * Adds the session if available.
     * 
     * @param app
     */
    private static void addSessionIfAvailable(final VisualizationApplicationAdapter app) {
        // Returns quietly when no products are available yet.
        if (!hasSession()) {
            return;

        }
        final List productList = Context.getNavigationServicesI().getAllProducts();
        try {
            // Only Viking products are passed on; for PhysicalShelfApp, whose addSession clears
            // the controller map each time, several products leave only the shelves of the last
            // one.
            for (final Object product : productList) {
                if (product instanceof Viking) {
                    app.addSession((Viking) product);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace(myErr);
        }
    }

    /**
     * The main method.
     * 
     * @param args the arguments
     */
    public static void main(final String[] args) {
        try {
            new PhysicalShelfViewController();
            // SiteManager.main starts the host application; the launcher then blocks until a
            // session with products exists before building the three-level view.
            SiteManager.main(args);
            loopForSessions();

            setupAndShowThreeLevels();
        } catch (Throwable ex) {
            ex.printStackTrace(myErr);
        }
    }

    /**
     * Loop until a session is present.
     */
    private static void loopForSessions() {
        // Polls every five seconds with no limit, so the launcher waits indefinitely if no product
        // ever appears; interruptions are printed and polling continues.
        while (!hasSession()) {
            myOut.println("No session, sleeping...");

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        myOut.println("Session established!");
    }

    /**
     * Checks for session.
     * 
     * @return true, if successful
     */
    private static boolean hasSession() {
        final NavigationServicesI navServices = Context.getNavigationServicesI();
        if (navServices == null) {
            return false;
        }

        // Both a null and an empty product list count as no session.
        if (navServices.getAllProducts() == null || navServices.getAllProducts().size() == 0) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.common.tool.visualization.VisualizationApplicationI#disconnect()
     */
    @Override
    public void disconnect() {
        // Disconnecting is not supported here; the call only logs a warning.
        VisualizationLogger.warn("No disconnect implemented");
    }

    /**
     * Gets the title.
     * 
     * @return the application name
     */
    public String getTitle() {
        return getApplicationName();
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationI#busyApp(boolean)
     */
    @Override
    public void busyApp(boolean busy) {
        // Without a container the busy state cannot be shown, so a warning is logged and nothing
        // else happens.
        if (visualizationContainer == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.VISUALIZATION_CONTAINER_NULL"));
            return;
        }
        visualizationContainer.setBusy(busy);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationI#showStatus(java.lang.String)
     */
    @Override
    public void showStatus(String status) {
        // A null status is rejected before the container check, so it logs its own warning even
        // when no container exists.
        if (status == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.INVALID_STATUS"));
            return;
        }
        if (visualizationContainer == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.VISUALIZATION_CONTAINER_NULL"));
            return;
        }
        visualizationContainer.showStatus(status);
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationI#getView()
     */
    @Override
    public Component getView() {
        // A new, empty frame is created on every call; it is not the frame built by show.
        return new JFrame();
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationI#start()
     */
    @Override
    public void start() {
        // TODO Need to elaborate when we are ready to threading

    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationI#stop()
     */
    @Override
    public void stop() {
        // Stopping runs the full destroy, which leaves productMap and refreshSet null.
        destroy();
    }

    /*
     * (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(final Observable o, final Object arg) {
        // Each controller in refreshSet notifies once its refresh finishes; when the last one is
        // removed the set is empty and REFRESH_COMPLETE fires. A notification from a controller
        // not in the set, or arriving when the set is already empty, fires the event again.
        refreshSet.remove(o);
        if (refreshSet.size() == 0) {
            fireApplicationEvent(new ApplicationEvent(this, ApplicationEvent.EventType.REFRESH_COMPLETE, null));
        }
    }

    /**
     * Selects the given equipment in the circuit pack summary table.
     * 
     * @param equptAidList the equipment ids to select
     * @return false if the list is null, true otherwise
     */
    public boolean setFocusId(final List<GenericModuleId> equptAidList) {
        int rowIndex = 0;

        // Validate that the GMID List is not null:
        if (equptAidList == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.NULL_GMID"));
            return false;
        }

        // The list must not be empty: its first entry is read here to re-target both panels before
        // any selection is made.
        getComponentPanel(equptAidList.get(0));
        getDetailPanel(equptAidList.get(0));

        CircuitPackSummaryTableModel summaryTableModel = getCircuitPackSummaryTableModelSafely();

        // Only make the drill down to the module if there are modules to be viewed:
        if (summaryTableModel != null) {

            ListSelectionModel listSelectionModel = getCircuitPackListSelectionModelSafely();

            // Multiple-interval mode lets every matching row stay selected together, and the old
            // selection is cleared first so only the given equipment remains selected.
            listSelectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            listSelectionModel.clearSelection();

            for (int i = 0; i < equptAidList.size(); i++) {
                // Rows below zero are skipped; IDs mapping to rows 2, -1 and 5 select exactly rows
                // 2 and 5, each as a one-row interval.
                rowIndex = summaryTableModel.getViewRowIndex(equptAidList.get(i));

                if (rowIndex >= 0) {
                    listSelectionModel.addSelectionInterval(rowIndex, rowIndex);
                }
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter#setFocusId
     * (com.sellara.optical.viking.visualization.zui.lib.GenericModuleId)
     */
    @Override
    public boolean setFocusId(final GenericModuleId id) {

        // Validate that the GMID is not null:
        if (id == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.NULL_GMID"));
            return false;
        }

        // Get the CircuitPackSummaryTableModel
        CircuitPackSummaryTableModel summaryTableModel = getCircuitPackSummaryTableModelSafely();

        // Only make the drill down to the module if there are modules to be viewed:
        if (summaryTableModel != null) {

            // Obtain the Row index based on the equipment ID
            int rowIndex = summaryTableModel.getViewRowIndex(id);

            // Any index outside 0 to rowCount-1, such as -1 or rowCount itself, bypasses the table
            // and goes straight to the shelf controllers.
            if ((rowIndex < 0) || (rowIndex >= summaryTableModel.getRowCount())) {
                // If the row index needing to be selected is not valid, set the primary selected slot directly 
                setPrimarySelectedSlot(id);
            } else {

                // Retreive the list selection model
                ListSelectionModel listSelectionModel = getCircuitPackListSelectionModelSafely();
                // Determine if we are selecting the same row as currently selected
                int oldSelectionIndex = listSelectionModel.getLeadSelectionIndex();

                if (rowIndex == oldSelectionIndex) {
                    // Selected row is the same as the previously selected, a call to ListSelectionListener is not 
                    // triggered by setSelectionInterval(), so set the primary selected slots directly
                    setPrimarySelectedSlot(id);
                } else {

                    // Set the selection interval and scroll the selection to visible
                    listSelectionModel.setSelectionInterval(rowIndex, rowIndex);
                    JTable table = getPhysicalShelfComponentPanel().getCircuitPackSummaryTablePane().getTable();
                    // After the selection moves, the table scrolls so the cell in column 0 of that
                    // row is visible.
                    table.scrollRectToVisible(table.getCellRect(rowIndex, 0, false /* includeSpacing */));
                }
            }
        }
        return true;
    }

    /**
     * Notify each PhysicalShelfViewController of the subtended primary selected slot.
     * 
     * @param gmId
     */
    public void setPrimarySelectedSlot(final GenericModuleId gmId) {
        if (gmId == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.NULL_GMID"));
            return;
        }

        // Iterate through each shelf controller and set the primary selected slot appropriately. 
        for (final PhysicalShelfViewController currentController : productMap.values()) {
            // Every controller whose contains check accepts the ID receives it, not only the first
            // one found.
            if (currentController.contains(gmId)) {
                currentController.setPrimarySelectedSlot(gmId);
            }
        }
    }

    /**
     * Set the PrimarySelectedSlot(s) for any slot on each PhysicalShelfViewController
     * 
     * @param gmIds
     */

    public void setPrimarySelectedSlots(final List<GenericModuleId> gmIds) {
        if ((gmIds == null) || (gmIds.size() == 0)) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.NULL_GMID"));
            return;
        }

        // Iterate through each shelf controller and set the primary selected slots appropriately. 
        for (final PhysicalShelfViewController currentController : productMap.values()) {
            // Only the first ID decides which controllers receive the list, so IDs from other
            // shelves are still handed to the controller that contains the first one.
            if (currentController.contains(gmIds.get(0))) {
                currentController.setPrimarySelectedSlots(gmIds);
            }
        }
    }

    /**
     * Retrieves the table model from the component panel
     * 
     * @return CircuitPackSummaryTableModel
     */
    private CircuitPackSummaryTableModel getCircuitPackSummaryTableModelSafely() {
        CircuitPackSummaryTableModel summaryTableModel = null;

        // Returns null, after logging, when no component panel is available; setFocusId checks for
        // that null before using the model.
        PhysicalShelfComponentPanel componentPanel = getPhysicalShelfComponentPanel();

        // Validate that the component panel returned to us has a model:
        if (componentPanel != null) {
            summaryTableModel = componentPanel.getCircuitPackSummaryTableModel();
        } else {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.PHY_SHELF.NO_CPSUMMARY"));
        }

        return summaryTableModel;
    }

    /**
     * Retreive the list selection model from the component panel
     * 
     * @return ListSelectionModel
     */
    private ListSelectionModel getCircuitPackListSelectionModelSafely() {
        ListSelectionModel listSelectionModel = null;

        PhysicalShelfComponentPanel componentPanel = getPhysicalShelfComponentPanel();

        // Validate that the component panel has a ListSelectionModel:
        if (componentPanel != null) {
            listSelectionModel = componentPanel.getCircuitPackListSelectionModelSafely();
        } else {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.PHY_SHELF.NO_LIST_SELECTION"));
        }

        return listSelectionModel;
    }

    /**
     * is auto refresh enabled
     * 
     * @return
     */
    public boolean isAutoRefreshEnabled() {
        // propertyModel must have been set through setPropertyModel first; the OVERLAY_OPTIONS
        // property is cast unchecked to a Vector of OverlayOptions.
        @SuppressWarnings("unchecked")
        Vector<OverlayOptions> overlayVec = (Vector<OverlayOptions>) propertyModel
                .getProperty(PropertyType.OVERLAY_OPTIONS);
        // A missing options vector means auto refresh is off.
        return (overlayVec != null && overlayVec.contains(OverlayOptions.AUTOREFRESH));

    }

    /**
     * it true if visualization application is currently refreshing
     * 
     * @return
     */
    public boolean isRefreshing() {
        // Without a container there is no refresh state to ask, so an error is logged and false is
        // returned.
        if (visualizationContainer != null) {
            return visualizationContainer.isRefreshing();
        } else {
            VisualizationLogger.error("Null Visualization Container");
            return false;
        }
    }
}
