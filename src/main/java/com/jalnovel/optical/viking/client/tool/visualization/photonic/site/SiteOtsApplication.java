/*
 * Builds the site OTS view. Sessions given to addSession are kept in a list. Each model refresh
 * removes the OTS modules drawn before and adds one box per OTS AID read from each session's OTS
 * model, laid out in a grid and linked as children of the site module of the session's site. A
 * graphics-only refresh only redraws the view. The component and detail panels are built on first
 * use and show the label of the OTS module given as context.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.site;

import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.ApplicationEvent;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainerI;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.SiteModule;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.lib.OtsModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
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

/**
 * The site OTS view: one {@link OtsModule} per OTS of each session, under the
 * {@link SiteModule} of the session's site. A model refresh reads the OTSs of the sessions again
 * and then fires REFRESH_COMPLETE.
 * <p>
 * An OTS module's id is "OtsModule", the site id, the TID and the OTS AID.
 */
public class SiteOtsApplication extends VisualizationApplicationAdapter implements VikingVisualizationResource {

    /**
     * Modules fill rows of four from left to right, so the module at index 5 goes to column 1 of
     * row 1.
     */
    private static final int OTS_PER_ROW = 4;
    private static final int OTS_SPACING = 40;

    /**
     * buildOtsModules loops over a snapshot of this copy-on-write list, so a session added by the
     * unsynchronized addSession during a refresh does not disturb the loop.
     */
    private final List<Viking> products = new CopyOnWriteArrayList<Viking>();
    /**
     * Insertion order is kept, so getOtsModules returns the modules in layout order, and the map's
     * size is the grid index of the next module.
     */
    private final Map<GenericModuleId, OtsModule> otsModules = new LinkedHashMap<GenericModuleId, OtsModule>();
    private PropertyModelI propertyModel;
    private JPanel componentPanel;
    private JLabel componentLabel;
    private JPanel detailPanel;
    private JLabel detailLabel;

    public SiteOtsApplication(VisualizationContainerI container) {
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
        // A session already held (by equals) is not added twice, so its OTSs are not drawn twice.
        if (!products.contains(product)) {
            products.add(product);
        }
    }

    /**
     * @return the site id of the session: the SITEID of its login shelf when numeric, "" otherwise
     */
    public static String getSiteId(Viking product) {
        // Integer.parseInt(null) throws NumberFormatException, so a missing login shelf or SITEID
        // also gives "". For example, "12" is returned, while "A1" or a number beyond the int
        // range gives "".
        MemberShelf shelf = VisualizationUtils.getLoginShelf(product);
        String siteId = shelf == null ? null : shelf.getPropertyString("SITEID");
        try {
            Integer.parseInt(siteId);
            return siteId;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * @return the AIDs of the OTSs of the session; empty when they are not known
     */
    public static List<String> getOtsAids(Viking product) {
        List<String> aids = new ArrayList<String>();
        Object shelfModel = product == null ? null : product.getShelfModel();
        if (!(shelfModel instanceof VikingShelfModel)) {
            return aids;
        }
        OTSModel otsModel = ((VikingShelfModel) shelfModel).getOTSModel();
        if (otsModel == null) {
            return aids;
        }
        // Each entry of the OTS model is read as PropertiesI, and entries with no OTS_AID are
        // skipped.
        for (Object data : otsModel.getData()) {
            Object aid = ((PropertiesI) data).getPropertyValue(OTSModel.OTS_AID);
            if (aid != null) {
                aids.add(aid.toString());
            }
        }
        return aids;
    }

    @Override
    public synchronized void refresh(RefreshType refreshType) {
        super.refresh(refreshType);
        // A graphics refresh only redraws the existing modules and fires no REFRESH_COMPLETE.
        if (RefreshType.REFRESH_GRAPHICS.equals(refreshType)) {
            if (zuiController != null) {
                zuiController.refreshView();
            }
            return;
        }
        // A RuntimeException in the build is only logged, so the refresh time is still set and
        // REFRESH_COMPLETE is still fired.
        try {
            buildOtsModules();
        } catch (RuntimeException e) {
            VisualizationLogger.error(e);
        }
        setLastRefreshTime(new Date(), true);
        fireApplicationEvent(new ApplicationEvent(this, ApplicationEvent.EventType.REFRESH_COMPLETE, null));
    }

    private void buildOtsModules() {
        // Without a drawing nothing is built, and the modules kept from an earlier build stay in
        // the map.
        if (zuiController == null || zuiController.getZuiModuleI() == null) {
            return;
        }
        ZuiModuleI zuiModule = zuiController.getZuiModuleI();
        // The old modules are taken out of the drawing before the map is cleared, so a rebuild
        // leaves no stale boxes and the grid index starts again at 0.
        for (OtsModule module : otsModules.values()) {
            zuiModule.remove(module.getId());
        }
        otsModules.clear();
        for (Viking product : products) {
            String siteId = getSiteId(product);
            String tid = product.getTID() == null ? "" : product.getTID().toString();
            GenericModuleId siteModuleId = new GenericModuleId(new String[] {SiteModule.class.getSimpleName(), siteId});
            // getDelegate gives null when no site module has this id; the OTS modules of that
            // session are then drawn without a parent link.
            GenericModuleDelegateI siteDelegate = zuiModule.getDelegate(siteModuleId);
            for (String aid : getOtsAids(product)) {
                OtsModule module = new OtsModule(myViewType, new String[] {siteId, tid, aid}, tid + " " + aid);
                // For index 5 at scale 1: x = 1 * (160 + 40) = 200 and y = 1 * (60 + 40) = 100.
                // With a preferred zoom of 0.5 the scale is 2, so the same module goes to (400,
                // 200).
                int index = otsModules.size();
                float scale = OtsModule.getScale(myViewType);
                module.setCoordinate(new Coordinate(
                        (int) ((index % OTS_PER_ROW) * (OtsModule.OTS_WIDTH + OTS_SPACING) * scale),
                        (int) ((index / OTS_PER_ROW) * (OtsModule.OTS_HEIGHT + OTS_SPACING) * scale)));
                otsModules.put(module.getId(), module);
                zuiModule.add(myViewType, module);
                if (zuiController.getFocusModuleId(myViewType) == null) {
                    // removing the modules dropped the focus: the first OTS of the first session takes it
                    zuiController.setFocusModuleId(module.getId());
                }
                // The link is made on both sides: the site delegate gets the OTS as a child, and
                // the OTS delegate gets the site as a parent in the site's own view type.
                if (siteDelegate != null) {
                    siteDelegate.addChild(myViewType, module.getId());
                    GenericModuleDelegateI otsDelegate = zuiModule.getDelegate(module.getId());
                    if (otsDelegate != null) {
                        otsDelegate.addParent(siteDelegate.getViewType(), siteDelegate.getId());
                    }
                }
            }
        }
    }

    /** @return the OTS modules drawn */
    public synchronized List<OtsModule> getOtsModules() {
        // Returns a copy, so callers can loop over it after the lock is released while a refresh
        // rebuilds the map.
        return new ArrayList<OtsModule>(otsModules.values());
    }

    @Override
    public JComponent getComponentPanel(GenericModuleId context) {
        if (componentPanel == null) {
            componentPanel = new JPanel(new BorderLayout());
            componentLabel = new JLabel();
            componentLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            componentPanel.add(componentLabel, BorderLayout.NORTH);
        }
        // A null context, or an id that is not an OTS module of this view, such as the site
        // module, leaves the label empty.
        OtsModule module = context == null ? null : otsModules.get(context);
        componentLabel.setText(module == null ? "" : module.getLabel());
        return componentPanel;
    }

    @Override
    public JComponent getDetailPanel(GenericModuleId context) {
        if (detailPanel == null) {
            detailPanel = new JPanel(new BorderLayout());
            detailLabel = new JLabel();
            detailLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            detailPanel.add(detailLabel, BorderLayout.NORTH);
        }
        OtsModule module = context == null ? null : otsModules.get(context);
        detailLabel.setText(module == null ? "" : module.getLabel());
        return detailPanel;
    }

    @Override
    public String getApplicationName() {
        return vik_vis_bundle.getStringSafely("VISAPP.SiteOtsApplication");
    }

    @Override
    public void setInnerViewType(ViewType type, int levels) {
        // Inner views are not supported; the type and levels are ignored.
        VisualizationLogger.warn("UnsupportedOperation");
    }

    @Override
    public synchronized void destroy() {
        // Modules are removed from the drawing only while it still exists, but the map, the
        // sessions and the panels are always dropped.
        if (zuiController != null && zuiController.getZuiModuleI() != null) {
            for (OtsModule module : otsModules.values()) {
                zuiController.getZuiModuleI().remove(module.getId());
            }
        }
        otsModules.clear();
        products.clear();
        // The labels stay referenced but are replaced along with their panels, since a null panel
        // makes the next getComponentPanel or getDetailPanel call build both again.
        componentPanel = null;
        detailPanel = null;
        super.destroy();
    }
}
