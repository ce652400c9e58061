/*
 * Keeps the sessions added and, on each model refresh, places a site box in the ZUI view for each
 * site id found among their member shelves, laying new sites out five to a row in the order they
 * are met. Sites already placed are kept across refreshes, and later shelves of a known site only
 * add their TIDs to it. A graphics-only refresh redraws the existing boxes without reading the
 * shelves. The component and detail panels look a site up by module id and show its name, and the
 * detail panel also lists its TIDs. Refresh, lookup and destroy are synchronized on the
 * application, so the site map is not searched while it changes.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.network;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.ApplicationEvent;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainerI;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.lib.OtsModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tool.visualization.VisualizationLogger;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiModuleI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The top view of the visualization: one {@link SiteModule} per site of the network elements
 * of the sessions added, laid out in rows. The site equipment view hangs its bays under these
 * modules. A model refresh builds the modules again and then fires REFRESH_COMPLETE, which
 * starts the refresh of the other applications.
 * <p>
 * The site of a network element is the SITEID of its member shelves (shelves without a numeric
 * SITEID are put in the site ""); its name is their SITENAME.
 */
public class PhotonicNetworkVisualApp extends VisualizationApplicationAdapter implements VikingVisualizationResource {

    /** Sites per row of the layout. */
    private static final int SITES_PER_ROW = 5;
    /** Space between sites, in pixels at the view's preferred zoom. */
    private static final int SITE_SPACING = 200;

    /**
     * A copy-on-write list, so buildSites can iterate it while addSession adds from another thread
     * without a ConcurrentModificationException; each loop sees the list as it was when the loop
     * began.
     */
    private final List<Viking> products = new CopyOnWriteArrayList<Viking>();
    /** The sites drawn, by site id. */
    private final Map<String, SiteModule> siteModules = new LinkedHashMap<String, SiteModule>();
    private PropertyModelI propertyModel;
    private JPanel componentPanel;
    private JLabel componentLabel;
    private JPanel detailPanel;
    private JLabel detailLabel;

    public PhotonicNetworkVisualApp(VisualizationContainerI container) {
        super(container);
    }

    @Override
    public void init() {
        // the modules are built on the first model refresh
    }

    @Override
    public void setPropertyModel(PropertyModelI propertyModel) {
        this.propertyModel = propertyModel;
    }

    public PropertyModelI getPropertyModel() {
        return propertyModel;
    }

    @Override
    public void addSession(Viking product) {
        if (product == null) {
            VisualizationLogger.warn("Cannot add null product, nothing done");
            return;
        }
        // contains uses equals, so a session added twice is kept once and its shelves are read
        // once per refresh.
        if (!products.contains(product)) {
            products.add(product);
        }
    }

    /** @return the sessions shown */
    public List<Viking> getProducts() {
        return new ArrayList<Viking>(products);
    }

    @Override
    public synchronized void refresh(RefreshType refreshType) {
        super.refresh(refreshType);
        // A graphics refresh only marks each site's drawing stale and redraws the view; the
        // sessions are not read, the refresh time is not set and no REFRESH_COMPLETE is fired.
        if (RefreshType.REFRESH_GRAPHICS.equals(refreshType)) {
            if (zuiController != null) {
                for (SiteModule module : siteModules.values()) {
                    module.invalidateGraphics();
                }
                zuiController.refreshView();
            }
            return;
        }
        // Errors while building sites are logged rather than thrown, so the refresh time and the
        // completion event still go out when the shelves could not be read.
        try {
            buildSites();
        } catch (RuntimeException e) {
            VisualizationLogger.error(e);
        }
        setLastRefreshTime(new Date(), true);
        fireApplicationEvent(new ApplicationEvent(this, ApplicationEvent.EventType.REFRESH_COMPLETE, null));
    }

    /**
     * Adds a module for each site not drawn yet, and the TIDs of its network elements to it.
     */
    private void buildSites() {
        // Without a controller nothing is placed; the sites are built on a later refresh once one
        // exists.
        if (zuiController == null) {
            return;
        }
        ZuiModuleI zuiModule = zuiController.getZuiModuleI();
        if (zuiModule == null) {
            VisualizationLogger.error("Photonic network view - null ZUI module");
            return;
        }
        for (Viking product : products) {
            Object shelfModel = product.getShelfModel();
            // Sessions with a shelf model of another type, or without member shelf data,
            // contribute no sites.
            if (!(shelfModel instanceof VikingShelfModel)) {
                continue;
            }
            MemberShelfModel memberModel = ((VikingShelfModel) shelfModel).getMemberShelfModel();
            if (memberModel == null || memberModel.getData() == null) {
                continue;
            }
            // A null TID stays null; SiteModule and addTid both ignore null, so the site is drawn
            // without it.
            String tid = product.getTID() == null ? null : product.getTID().toString();
            for (MemberShelf shelf : memberModel.getData()) {
                String siteId = getSiteId(shelf);
                SiteModule module = siteModules.get(siteId);
                if (module == null) {
                    GenericModuleId id = new GenericModuleId(new String[] {SiteModule.class.getSimpleName(), siteId});
                    // When a delegate with this id already exists, the site is left out of
                    // siteModules, so each later shelf of that site repeats this check and its
                    // TIDs are not recorded here.
                    GenericModuleDelegateI existing = zuiModule.getDelegate(id);
                    if (existing != null) {
                        // a module for the site exists already (a placeholder added by a child view)
                        continue;
                    }
                    module = new SiteModule(myViewType, new String[] {siteId}, shelf.getPropertyString("SITENAME"),
                            product.isBayIDSupportedInt(), tid);
                    // The index is the number of sites placed before this one, so sites fill each
                    // row left to right in the order their first shelf is met.
                    module.setCoordinate(getSiteCoordinate(siteModules.size()));
                    siteModules.put(siteId, module);
                    zuiModule.add(myViewType, module);
                    if (zuiController.getFocusModuleId(myViewType) == null) {
                        // the view's first focus is the site of the first session, as the other views focus their login shelf
                        zuiController.setFocusModuleId(module.getId());
                    }
                } else {
                    // Another shelf or session at the same site only adds its TID; the set inside
                    // SiteModule drops duplicates.
                    module.addTid(tid);
                }
            }
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, non-numeric and out-of-int-range
     * values, so all of these share the site "". A valid value is returned as read, so "007" stays
     * "007" and is a different site from "7".
     */
    private static String getSiteId(MemberShelf shelf) {
        String siteId = shelf.getPropertyString("SITEID");
        try {
            Integer.parseInt(siteId);
            return siteId;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private Coordinate getSiteCoordinate(int index) {
        // Example: with scale 1, index 7 is column 2 of row 1, giving x = 2 × (400 + 200) = 1200
        // and y = 1 × (200 + 200) = 400; the scale from OtsModule multiplies both.
        int column = index % SITES_PER_ROW;
        int row = index / SITES_PER_ROW;
        float scale = OtsModule.getScale(myViewType);
        return new Coordinate((int) (column * (SiteModule.SITE_WIDTH + SITE_SPACING) * scale),
                (int) (row * (SiteModule.SITE_HEIGHT + SITE_SPACING) * scale));
    }

    @Override
    public JComponent getComponentPanel(GenericModuleId context) {
        // Built once and reused; each call only sets the label to the name of the matching site,
        // or to empty text when none matches.
        if (componentPanel == null) {
            componentPanel = new JPanel(new BorderLayout());
            componentLabel = new JLabel("", SwingConstants.LEFT);
            componentLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            componentPanel.add(componentLabel, BorderLayout.NORTH);
        }
        SiteModule site = findSite(context);
        componentLabel.setText(site == null ? "" : site.getSiteName());
        return componentPanel;
    }

    @Override
    public JComponent getDetailPanel(GenericModuleId context) {
        if (detailPanel == null) {
            detailPanel = new JPanel(new BorderLayout());
            detailLabel = new JLabel("", SwingConstants.LEFT);
            detailLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            detailPanel.add(detailLabel, BorderLayout.NORTH);
        }
        SiteModule site = findSite(context);
        if (site == null) {
            detailLabel.setText("");
        } else {
            // Example: a site named S1 with TIDs A and B gives "<html>S1<br>A<br>B</html>", which
            // the label shows as three lines.
            StringBuilder text = new StringBuilder("<html>").append(site.getSiteName());
            for (String tid : site.getTids()) {
                text.append("<br>").append(tid);
            }
            detailLabel.setText(text.append("</html>").toString());
        }
        return detailPanel;
    }

    /**
     * Linear search by id equality; a null id, or one that is not a placed site, gives null.
     */
    private synchronized SiteModule findSite(GenericModuleId id) {
        if (id == null) {
            return null;
        }
        for (SiteModule module : siteModules.values()) {
            if (module.getId().equals(id)) {
                return module;
            }
        }
        return null;
    }

    @Override
    public String getApplicationName() {
        return vik_vis_bundle.getStringSafely("VISAPP.PhotonicNetworkVisualApp");
    }

    /**
     * Only logs a warning; the type and levels are ignored.
     */
    @Override
    public void setInnerViewType(ViewType type, int levels) {
        // the network view holds the sites only
        VisualizationLogger.warn("UnsupportedOperation");
    }

    @Override
    public synchronized void destroy() {
        // Each site module is removed from the ZUI module before the map is cleared, because the
        // map is the only record of which ids were placed.
        if (zuiController != null && zuiController.getZuiModuleI() != null) {
            for (SiteModule module : siteModules.values()) {
                zuiController.getZuiModuleI().remove(module.getId());
            }
        }
        siteModules.clear();
        products.clear();
        // Nulling the panels makes the next panel request build new ones.
        componentPanel = null;
        detailPanel = null;
        super.destroy();
    }
}
