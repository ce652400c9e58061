package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.ApplicationEvent;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainerI;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.lib.module.CardModule;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.SiteOtsApplication;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.lib.OtsModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tool.visualization.VisualizationLogger;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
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
 * The OTS schematic view: one {@link OtsSchematicController} per OTS of each session, looked up
 * by the id string of the OTS module ("OtsModule-site-tid-otsAid"), and a row of the OTS's cards.
 * A model refresh reads the OTSs of the sessions again and then fires REFRESH_COMPLETE.
 */
public class OtsSchematicApplication extends VisualizationApplicationAdapter implements VikingVisualizationResource {

    /** The distance between the cards drawn, across and down. */
    private static final int CARD_SPACING = 150;

    /**
     * Copy-on-write lets addSession, which is not synchronized, add sessions while a refresh loops
     * over the list under the lock.
     */
    private final List<Viking> products = new CopyOnWriteArrayList<Viking>();
    /**
     * Keyed by the OTS module's id string. The insertion order is the order getControllers returns
     * and the row order of the cards.
     */
    private final Map<String, OtsSchematicController> controllers = new LinkedHashMap<String, OtsSchematicController>();
    /** The cards drawn in the view: a row of the cards of each OTS. */
    private final List<GenericModuleId> cardModuleIds = new ArrayList<GenericModuleId>();
    private PropertyModelI propertyModel;
    private boolean swtTraceEnabled;
    private JPanel componentPanel;
    private JLabel componentLabel;
    private JPanel detailPanel;
    private JLabel detailLabel;

    public OtsSchematicApplication(VisualizationContainerI container) {
        super(container);
    }

    @Override
    public void init() {
        // the controllers are built on the first model refresh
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
        // A null session is logged and ignored. A session already present is not added twice.
        if (product == null) {
            VisualizationLogger.warn("Cannot add null product, nothing done");
            return;
        }
        if (!products.contains(product)) {
            products.add(product);
        }
    }

    /**
     * @param otsModuleIdString the id string of an OTS module
     * @return the controller of the OTS, or null when there is none
     */
    public synchronized OtsSchematicController getController(String otsModuleIdString) {
        // A null id gives null without a lookup.
        return otsModuleIdString == null ? null : controllers.get(otsModuleIdString);
    }

    /** @return the controllers of the OTSs, in the order they were read */
    public synchronized List<OtsSchematicController> getControllers() {
        return new ArrayList<OtsSchematicController>(controllers.values());
    }

    /** @return whether the traces through the switches (SWT) of the OTSs are shown */
    public boolean isSwtTraceEnabled() {
        return swtTraceEnabled;
    }

    public void setSwtTraceEnabled(boolean enabled) {
        this.swtTraceEnabled = enabled;
    }

    @Override
    public synchronized void refresh(RefreshType refreshType) {
        super.refresh(refreshType);
        // A graphics refresh only redraws. The controllers and cards are kept, and
        // REFRESH_COMPLETE is not fired.
        if (RefreshType.REFRESH_GRAPHICS.equals(refreshType)) {
            if (zuiController != null) {
                zuiController.refreshView();
            }
            return;
        }
        try {
            // Both are emptied before the OTSs are read again, so OTSs and cards no longer present
            // do not stay in the view.
            controllers.clear();
            removeCards();
            for (Viking product : products) {
                String siteId = SiteOtsApplication.getSiteId(product);
                // A session without a TID gets "" in its ids here.
                String tid = product.getTID() == null ? "" : product.getTID().toString();
                for (String aid : SiteOtsApplication.getOtsAids(product)) {
                    // The segments are the same as the OTS modules of the site OTS view, so
                    // getController finds a controller by that module's id string.
                    GenericModuleId otsModuleId = new GenericModuleId(
                            new String[] {OtsModule.class.getSimpleName(), siteId, tid, aid});
                    controllers.put(otsModuleId.getIdString(), new OtsSchematicController(product, otsModuleId, aid));
                    // The controller was just put, so size - 1 is this OTS's row: the first OTS
                    // read gets row 0.
                    addCards(product, otsModuleId, aid, controllers.size() - 1);
                }
            }
        } catch (RuntimeException e) {
            VisualizationLogger.error(e);
        }
        setLastRefreshTime(new Date(), true);
        fireApplicationEvent(new ApplicationEvent(this, ApplicationEvent.EventType.REFRESH_COMPLETE, null));
    }

    /**
     * Draws the cards of the OTS in a row of the view, each a part of the OTS module, so that it is
     * described by its OTS; the first card drawn is the view's first focus.
     */
    private void addCards(Viking product, GenericModuleId otsModuleId, String otsAid, int row) {
        // Without a controller or a VikingShelfModel, no cards are drawn, but the OTS keeps its
        // controller.
        if (zuiController == null || zuiController.getZuiModuleI() == null
                || !(product.getShelfModel() instanceof VikingShelfModel)) {
            return;
        }
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        // sized to the view's zoom, as the OTS modules of the site OTS view are
        float scale = OtsModule.getScale(myViewType);
        int column = 0;
        for (String aid : VisualizationUtils.getOtsEquAidList(shelfModel, otsAid)) {
            VikingId id = new VikingId(aid, false, true);
            EquipmentI eqp = shelfModel.getEquipmentModel().findEquipment(id);
            // Without the equipment or its PROVPEC, the card gets an empty value.
            Object pec = eqp == null ? null : eqp.getAttributes().getPropertyValue("PROVPEC");
            // The card id keeps the OTS module's segments. Its id string is the module's with "-"
            // and the card's AID appended.
            GenericModuleId cardId = new GenericModuleId(otsModuleId.getIdSegments(), otsModuleId.getIdString() + "-" + aid);
            CardModule card = new CardModule(this, product, id.getType(), aid, pec == null ? "" : pec.toString(),
                    String.valueOf(id.getSlot()), myViewType, cardId, null);
            card.setSize(card.getSize() * scale);
            // column is used and then increased. For example, the third card of row 2 at scale 1
            // is at (300, 300).
            card.setCoordinate(new Coordinate((int) (column++ * CARD_SPACING * scale), (int) (row * CARD_SPACING * scale)));
            zuiController.getZuiModuleI().add(myViewType, card);
            // Recorded so the next refresh can remove the card from the view.
            cardModuleIds.add(cardId);
            // Only the first card drawn while the view has no focus becomes the focus.
            if (zuiController.getFocusModuleId(myViewType) == null) {
                zuiController.setFocusModuleId(cardId);
            }
        }
    }

    private void removeCards() {
        // The ids are cleared even without a controller.
        if (zuiController != null && zuiController.getZuiModuleI() != null) {
            for (GenericModuleId id : cardModuleIds) {
                zuiController.getZuiModuleI().remove(id);
            }
        }
        cardModuleIds.clear();
    }

    private String describe(GenericModuleId context) {
        // A null context, or one with no controller, gives "".
        OtsSchematicController controller = context == null ? null : getController(context.getIdString());
        return controller == null ? "" : controller.getMyOtsId();
    }

    @Override
    public JComponent getComponentPanel(GenericModuleId context) {
        // The panel is built once and reused; each call only sets the label text.
        if (componentPanel == null) {
            componentPanel = new JPanel(new BorderLayout());
            componentLabel = new JLabel();
            componentLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            componentPanel.add(componentLabel, BorderLayout.NORTH);
        }
        componentLabel.setText(describe(context));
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
        detailLabel.setText(describe(context));
        return detailPanel;
    }

    @Override
    public String getApplicationName() {
        return vik_vis_bundle.getStringSafely("VISAPP.OtsSchematicApplication");
    }

    @Override
    public void setInnerViewType(ViewType type, int levels) {
        VisualizationLogger.warn("UnsupportedOperation");
    }

    @Override
    public synchronized void destroy() {
        // The panels are dropped and rebuilt on their next use. super.destroy runs last.
        controllers.clear();
        products.clear();
        componentPanel = null;
        detailPanel = null;
        super.destroy();
    }
}
