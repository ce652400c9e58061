package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommsPanelControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * The controller of the comms settings application. It shows the list of comms settings types of
 * the selected shelf and, beside it, the page of the type chosen. A page is either a
 * {@link CommsPanelController} or a {@link CommsPanelControllerI}; both are registered under the
 * title the list shows.
 * <p>
 * It also answers the pages' questions about the network element: the shelf selected, the
 * SONET/SDH translator, the release description, and the kind of card a facility is on.
 */
public class CommsSettingController implements DCNClientResource {

    private final Viking product;
    private final Security security;
    private final CommsSettingApplication application;
    private final DCNEventWrapper dcnEventHandler;
    private final VikingElement vikingElement;
    private CommsDescriptionModel commsDescription;

    private final Map<String, CommsPanelController> panelControllers = new LinkedHashMap<String, CommsPanelController>();
    /**
     * Linked maps keep registration order, which getPageKeys and the list rely on. A title is in
     * at most one of the two maps.
     */
    private final Map<String, CommsPanelControllerI> typeControllers = new LinkedHashMap<String, CommsPanelControllerI>();

    private JPanel view;
    private JPanel container;
    private JComboBox<MemberShelf> shelfSelector;
    private JList<String> typeList;
    private UpdatePanel refreshPanel;

    private MemberShelf currentShelf;
    private MemberShelf shelfOfShownPage;
    private String currentKey;
    private boolean changedShelf;

    /**
     * @param product the network element
     * @param security the rights of the user
     * @param application the comms settings application
     */
    public CommsSettingController(Viking product, Security security, CommsSettingApplication application) {
        this.product = product;
        this.security = security;
        this.application = application;
        this.dcnEventHandler = new DCNEventWrapper(product, null);
        this.vikingElement = new VikingElement(product);
    }

    // ------------------------------------------------------------------ pages

    /**
     * Adds a page to the list.
     *
     * @param key the title the list shows
     */
    public void registerPanelController(String key, CommsPanelController controller) {
        panelControllers.put(key, controller);
        // Removing the title from the other map keeps the two maps disjoint. Otherwise an older
        // old-style page under the same title would be found first and hide the new one.
        typeControllers.remove(key);
        updateTypeList();
    }

    /**
     * Adds a page to the list.
     *
     * @param key the title the list shows
     */
    public void registerTypeController(String key, CommsPanelControllerI controller) {
        typeControllers.put(key, controller);
        panelControllers.remove(key);
        updateTypeList();
    }

    /**
     * @param key the title of the page
     * @return the page, null when there is no {@link CommsPanelControllerI} page of that title
     */
    public CommsPanelControllerI getTypeController(String key) {
        return typeControllers.get(key);
    }

    /**
     * @param key the title of the page
     * @return the page, null when there is no {@link CommsPanelController} page of that title
     */
    public CommsPanelController getPanelController(String key) {
        return panelControllers.get(key);
    }

    /**
     * @return the titles of the pages, in the order they were registered
     */
    public List<String> getPageKeys() {
        List<String> keys = new ArrayList<String>(panelControllers.keySet());
        for (String key : typeControllers.keySet()) {
            // Registration keeps the maps disjoint, so this check only guards the list against a
            // title appearing twice.
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * Shows the page of the title for the selected shelf.
     */
    public void showPage(String key) {
        // Only old-style pages are deactivated when another title is shown. Showing the same title
        // again does not deactivate it.
        CommsPanelController old = currentKey == null ? null : panelControllers.get(currentKey);
        if (old != null && !key.equals(currentKey)) {
            old.deactivate();
        }
        currentKey = key;
        // Shelf changes are tracked per call, not per page. For example, show page A on shelf 1,
        // select shelf 2 (A shows again with changedShelf true), then choose page B: changedShelf
        // is false because shelf 2 was already recorded. With no shelf at all, every call counts
        // as a change.
        changedShelf = shelfOfShownPage == null || !shelfOfShownPage.equals(currentShelf);
        shelfOfShownPage = currentShelf;
        JPanel pageContainer = getContainer();
        CommsPanelController panelController = panelControllers.get(key);
        // Old-style pages get no shelf number or release description here. They ask this
        // controller for them.
        if (panelController != null) {
            panelController.activate(pageContainer);
            return;
        }
        CommsPanelControllerI typeController = typeControllers.get(key);
        if (typeController != null) {
            // Without a selected shelf the page keeps whatever shelf number it had before.
            if (currentShelf != null) {
                typeController.setShelfNumber(currentShelf.getShelfNumber());
            }
            typeController.setCommsDescriptionData(getCommsDescription());
            typeController.activate(pageContainer);
        }
    }

    /**
     * Retrieves the data of the page shown.
     */
    public void refreshCurrentPage() {
        if (currentKey == null) {
            return;
        }
        CommsPanelController panelController = panelControllers.get(currentKey);
        if (panelController != null) {
            panelController.refresh(true);
            return;
        }
        CommsPanelControllerI typeController = typeControllers.get(currentKey);
        if (typeController != null) {
            typeController.refresh(true);
        }
    }

    /**
     * A change of the data communication channels changes the IP routes: the pages of the routes
     * retrieve again when they show next, and the one shown retrieves now.
     */
    public void executeRefreshIPEvent() {
        String routesKey = clientBundle.getStringSafely("Element.CurrentIPRoutes");
        // The routes page is found by its translated title. When no page is registered under it,
        // both lookups return null and the call does nothing.
        CommsPanelControllerI routes = typeControllers.get(routesKey);
        if (routes != null) {
            // Marked old so a hidden routes page retrieves again when it is next shown. Only the
            // page being shown refreshes immediately.
            routes.setDataOld(true);
            if (routesKey.equals(currentKey)) {
                routes.refresh(false);
            }
        }
        CommsPanelController oldStyleRoutes = panelControllers.get(routesKey);
        if (oldStyleRoutes != null) {
            oldStyleRoutes.setDataOld(true);
            if (routesKey.equals(currentKey)) {
                oldStyleRoutes.refresh(false);
            }
        }
    }

    /**
     * Releases the pages when the application closes.
     */
    public void cleanup() {
        for (CommsPanelController controller : panelControllers.values()) {
            controller.cleanup();
        }
        // Releases every registered page, shown or not, then the DCN event handler. The maps are
        // not cleared.
        for (CommsPanelControllerI controller : typeControllers.values()) {
            controller.cleanup();
        }
        dcnEventHandler.destroy();
    }

    // ------------------------------------------------------------------ the view

    /**
     * @return the application's view: the shelf selector, the list of pages, the page and the
     *         refresh panel
     */
    public JPanel getView() {
        if (view == null) {
            view = new JPanel(new BorderLayout(4, 4));
            view.setName("CommsSettingView");

            JPanel top = new JPanel(new BorderLayout(4, 0));
            top.add(new JLabel(clientBundle.getStringSafely("Label.Shelf")), BorderLayout.WEST);
            top.add(getShelfSelector(), BorderLayout.CENTER);
            view.add(top, BorderLayout.NORTH);

            JScrollPane listPane = new JScrollPane(getTypeList());
            // The minimum width keeps the page list from being squeezed shut when the divider is
            // dragged.
            listPane.setMinimumSize(new Dimension(150, 100));
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listPane, getContainer());
            split.setDividerLocation(200);
            view.add(split, BorderLayout.CENTER);
            view.add(getRefreshPanel(), BorderLayout.SOUTH);
        }
        return view;
    }

    private JPanel getContainer() {
        if (container == null) {
            container = new JPanel(new BorderLayout());
            container.setName("CommsPageContainer");
        }
        return container;
    }

    private JComboBox<MemberShelf> getShelfSelector() {
        if (shelfSelector == null) {
            shelfSelector = new JComboBox<MemberShelf>();
            shelfSelector.setName("ShelfSelector");
            MemberShelfModel shelves = getMemberShelfModel();
            if (shelves != null && shelves.getData() != null) {
                for (MemberShelf shelf : shelves.getData()) {
                    // The "all shelves" entry is left out because each page works on one shelf.
                    // With no shelf model or no data, the selector stays empty and the current
                    // shelf stays null.
                    if (!shelf.isAllShelves()) {
                        shelfSelector.addItem(shelf);
                    }
                }
            }
            if (shelfSelector.getItemCount() > 0) {
                MemberShelf preferred = product == null ? null : product.getUserPreferredSelection();
                if (preferred != null && !preferred.isAllShelves()) {
                    // A non-editable JComboBox only selects an item already in its list. A
                    // preferred shelf that is not listed leaves the first shelf selected.
                    shelfSelector.setSelectedItem(preferred);
                }
                currentShelf = (MemberShelf) shelfSelector.getSelectedItem();
            }
            // Added after the initial selection, so filling the selector does not show a page.
            // Picking the same shelf again does nothing.
            shelfSelector.addActionListener(e -> {
                MemberShelf selected = (MemberShelf) shelfSelector.getSelectedItem();
                if (selected != null && !selected.equals(currentShelf)) {
                    currentShelf = selected;
                    if (currentKey != null) {
                        showPage(currentKey);
                    }
                }
            });
        }
        return shelfSelector;
    }

    private JList<String> getTypeList() {
        if (typeList == null) {
            typeList = new JList<String>();
            typeList.setName("CommsTypeList");
            typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            typeList.addListSelectionListener(e -> {
                // Skips intermediate events while the selection is dragged, and the null selection
                // left when the list data is replaced.
                if (!e.getValueIsAdjusting() && typeList.getSelectedValue() != null) {
                    showPage(typeList.getSelectedValue());
                }
            });
            updateTypeList();
        }
        return typeList;
    }

    private void updateTypeList() {
        if (typeList != null) {
            // Replacing the list data clears the list's selection. The page already shown stays in
            // the container.
            typeList.setListData(getPageKeys().toArray(new String[0]));
        }
    }

    /**
     * @return the panel showing when the page's data was retrieved, with the refresh button
     */
    public UpdatePanel getRefreshPanel() {
        if (refreshPanel == null) {
            refreshPanel = new UpdatePanel();
            refreshPanel.addActionListener(e -> refreshCurrentPage());
        }
        return refreshPanel;
    }

    /**
     * @param date when the data of the page shown was retrieved
     */
    public void setCommsSettingRefreshDate(Date date) {
        // A null date empties the panel's date instead of showing one.
        if (date == null) {
            getRefreshPanel().clearDate();
        } else {
            getRefreshPanel().setDate(date);
        }
    }

    // ------------------------------------------------------------------ the network element

    public Product getProduct() {
        return product;
    }

    public Security getSecurity() {
        return security;
    }

    public CommsSettingApplication getApplication() {
        return application;
    }

    public DCNEventWrapper getDcnEventHandler() {
        return dcnEventHandler;
    }

    public VikingElement getVikingElement() {
        return vikingElement;
    }

    /**
     * @return what the network element's release supports in the comms settings
     */
    public CommsDescriptionModel getCommsDescription() {
        if (commsDescription == null) {
            commsDescription = new CommsDescriptionModel(product);
        }
        return commsDescription;
    }

    /**
     * @return the translator between SONET and SDH names of the network element
     */
    public SonetSdhTranslatorI getTranslator() {
        // Null when the shelf model is not a Viking shelf model. The lower layer DCC page receives
        // this value once, when it is built.
        if (product != null && product.getShelfModel() instanceof VikingShelfModel) {
            return ((VikingShelfModel) product.getShelfModel()).getTranslator();
        }
        return null;
    }

    private MemberShelfModel getMemberShelfModel() {
        if (product != null && product.getShelfModel() instanceof ShelfModel) {
            return ((ShelfModel) product.getShelfModel()).getMemberShelfModel();
        }
        return null;
    }

    /**
     * @return the shelf selected, null when the network element has none
     */
    public MemberShelf getCurrentShelfSelected() {
        if (currentShelf == null) {
            // Building the selector is what sets the current shelf. It is built only once, so a
            // network element without shelves keeps returning null.
            getShelfSelector();
        }
        return currentShelf;
    }

    /**
     * @return true when the shelf selected changed since the page shown was last shown
     */
    public boolean isChangedShelf() {
        return changedShelf;
    }

    /**
     * @return true when the shelf selected is a CPL shelf
     */
    public boolean isSelectedShelfCpl() {
        MemberShelf shelf = getCurrentShelfSelected();
        return shelf != null && shelf.isCPLShelf();
    }

    // ------------------------------------------------------------------ cards of facilities

    /**
     * @return the card carrying the facility, null when it is not known
     */
    private EquipmentI getCarrierEquipment(FacilityI facility) {
        if (facility == null || product == null || product.getShelfModel() == null) {
            return null;
        }
        EquipmentModelI model = product.getShelfModel().getEquipmentModel();
        // The carrier looked up by facility id is preferred. The general search by facility is the
        // fallback when that lookup finds nothing or does not apply.
        if (model instanceof EquipmentModel && facility.getId() != null) {
            EquipmentI carrier = ((EquipmentModel) model).getCarrierEquipment(facility.getId());
            if (carrier != null) {
                return carrier;
            }
        }
        return model == null ? null : model.findEquipment(facility);
    }

    private String getCarrierType(FacilityI facility) {
        EquipmentI carrier = getCarrierEquipment(facility);
        // An unknown card gives an empty type, so every check below returns false rather than
        // failing on null.
        return carrier == null || carrier.getEqpBaseString() == null ? "" : carrier.getEqpBaseString();
    }

    /** @return true when the facility is on a 40G OCI card */
    public boolean isOCI40G(FacilityI facility) {
        return "40GOCI".equals(getCarrierType(facility));
    }

    /** @return true when the facility is on a 100G OCI card */
    public boolean isOCI100G(FacilityI facility) {
        return "100GOCI".equals(getCarrierType(facility));
    }

    /** @return true when the facility is on a 200G OCI card */
    public boolean isOCI200G(FacilityI facility) {
        return "200GOCI".equals(getCarrierType(facility));
    }

    /** @return true when the facility is on a 100G OCLD card */
    public boolean isOCLD100G(FacilityI facility) {
        return "100GOCLD".equals(getCarrierType(facility));
    }

    /** @return true when the facility is on a 100G MUX card */
    public boolean isMUX100G(FacilityI facility) {
        return "100GMUX".equals(getCarrierType(facility));
    }

    /** @return true when the facility is on a 100G MOTR card */
    public boolean isMOTR100G(FacilityI facility) {
        String type = getCarrierType(facility);
        // A card type of exactly "MOTR" also counts.
        return "100GMOTR".equals(type) || "MOTR".equals(type);
    }

    /** @return true when the facility is on an OTSC card */
    public boolean isOTSC(FacilityI facility) {
        String type = getCarrierType(facility);
        // Matches any card type ending in "OTSC", whatever prefix it has.
        return type.endsWith("OTSC");
    }

    /** @return true when the facility is on an OTR card */
    public boolean isOTR(FacilityI facility) {
        String type = getCarrierType(facility);
        // "MOTR" types also end in "OTR" and are excluded. For example, "OTR" gives true and
        // "100GMOTR" gives false.
        return type.endsWith("OTR") && !type.endsWith("MOTR");
    }

    /** @return true when the facility is on an OSIC card */
    public boolean isOSIC(FacilityI facility) {
        return getCarrierType(facility).startsWith("OSIC");
    }

    /** @return true when the facility is on a TRM card */
    public boolean isTRM(FacilityI facility) {
        return getCarrierType(facility).startsWith("TRM");
    }

    /** @return true when the facility is on an OTN flex MOTR card */
    public boolean isOTNFMotr(FacilityI facility) {
        // These types also end in "MOTR", so isOTR is false for them, and isMOTR100G is false
        // unless the type is exactly one it lists.
        return getCarrierType(facility).endsWith("OTNFMOTR");
    }

    /** @return true when the facility is a line facility of an OTN flex MOTR card */
    public boolean isOTNFMotrLineFacility(FacilityI facility) {
        if (!isOTNFMotr(facility) || !(facility instanceof VikingFacility)) {
            return false;
        }
        // Whether a flex MOTR facility is a line facility depends on its parent card and its rate.
        return EFPUtils.isLine(((VikingFacility) facility).getParentEqp(), facility.getRate());
    }

    /**
     * @return true when the facility is the line port of its card, the first port
     */
    public boolean isPrimeFacility(FacilityI facility) {
        // Only port number 1 counts. A facility with no id is never the prime one.
        return facility != null && facility.getId() != null && facility.getId().getPort() == 1;
    }

    /**
     * @return true when one of the facilities is an adjacency
     */
    public boolean isADJAvailable(FacilityI[] facilities) {
        if (facilities == null) {
            return false;
        }
        for (FacilityI facility : facilities) {
            // Null entries and entries without a rate are skipped. A null or empty array gives
            // false.
            if (facility != null && facility.getRate() != null && "ADJ".equals(facility.getRate().getKey())) {
                return true;
            }
        }
        return false;
    }

}
