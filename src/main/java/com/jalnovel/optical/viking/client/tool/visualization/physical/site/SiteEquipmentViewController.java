package com.jalnovel.optical.viking.client.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiController;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiModuleI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.GenericModuleFilter;
import com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction;
import com.sellara.optical.viking.visualization.zui.data.ToolTipUpdateMessage;
import com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingCircuitPackCountsModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.PhotonicNetworkVisualApp;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.SiteModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.layout.SiteEquipmentLayout;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.Bay;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OmeZuiAlarmCount;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.infoscreen.information.InformationAdapter;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.otsMgmt.OTSOperations;
import com.jalnovel.optical.viking.server.tool.visualization.physical.site.ShelfSummaryTableModel;
import com.jalnovel.optical.viking.shelflevelview.VikingLampTestDialog;
import com.jalnovel.optical.viking.shelflevelview.autoequip.AutoEquipDialog;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCounts;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCountsListener;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationController;
import com.jalnovel.tool.visualization.VisualizationException;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import javax.swing.Action;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Controller class for the Site Equipment Application
 */
public class SiteEquipmentViewController implements AppControlI, VikingVisualizationResource, InformationAdapter {
    /**
     * Main View of the application
     */
    private SiteEquipmentApplication mainView;
    /**
     * Main view type
     */
    private ViewType viewType = null;
    /**
     * Instance of the Viking Product
     */
    private Viking product = null;
    /**
     * Map of all loaded Tid's and their associated TID key
     */
    private Map<String, String> TIDList = new HashMap<String, String>();
    /**
     * List store for all current Shelves
     */
    private Map<String, Integer> shelfList = new HashMap<String, Integer>();
    /**
     * List of all generic module Id that have been created by add
     */
    private List<GenericModuleId> gmIdList = new ArrayList<GenericModuleId>();
    /**
     * Parent class name
     */
    private final static String PARENT_CLASSNAME = SiteModule.class.getSimpleName();
    /**
     * ParentViewType
     */
    private final static ViewType parentViewType = new ViewType(PhotonicNetworkVisualApp.class);
    /**
     * Counter used to keep track of dummy controller objects
     */
    private int dummyCount = 0;
    /**
     * Constants for Shelf position in visualization coordinates
     */
    private final static int dummyStartX = 4999999;
    /**
     * Constants for Shelf position in visualization coordinates
     */
    private final static int dummyStartY = 4999999;
    /**
     * Constants for Shelf position in visualization coordinates
     */
    private final static int dummyIncrement = 1000000;
    /**
     * Site equipment, site Id, taken from the login shelf
     */
    private String loginSiteId = "";
    /**
     * Site Equipment, site name, taken from the login shelf
     */
    private String loginSiteName = "";
    /**
     * Flag that determines if the application has been correctly populated
     */
    private volatile boolean populated = false;
    private GenericModuleId primaryId = null;
    public String shelfType;

    public SiteEquipmentViewController(Viking product, SiteEquipmentApplication siteEqptView) {
        this.initController(product, siteEqptView);
    }

    public SiteEquipmentViewController(final ZuiControllerI zui, SiteEquipmentApplication siteEqptView) {
    }


    /**
     * Initialize the site equipment controller with the product and the
     * application, and read the site of the login shelf
     *
     * @param product
     * @param app
     */
    private void initController(Viking product, SiteEquipmentApplication app) {
        this.product = product;
        this.mainView = app;
        if (this.mainView != null) {
            // viewType stays null when no application is given. Later refreshes that compare it
            // then do nothing.
            this.viewType = app.getViewType();
        }
        MemberShelf loginShelf =
                VisualizationUtils.getLoginShelf(product);
        if (loginShelf != null) {
            // Site id defaults to empty when SITEID is not numeric.
            this.loginSiteId = getSiteIdString(loginShelf, "");
            // A missing SITENAME becomes an empty string, so loginSiteName is never null.
            this.loginSiteName = loginShelf.getPropertyString("SITENAME");
            if (this.loginSiteName == null) {
                this.loginSiteName = "";
            }
        }
    }

    /**
     * Function attempts to get the Site Id from the the memberShelf
     *
     * @param shelf memberShelf object
     * @param defaultString default string if site Id cannot be found
     * @return returns site id or default string if the object cannot be found
     * or a runtime exception is thrown
     */
    private String getSiteIdString(MemberShelf shelf, String defaultString) {
        // This returns null, not the default, when the shelf itself is null.
        String returnString = null;
        if (shelf != null) {
            String siteIdString = shelf.getPropertyString("SITEID");
            try {
                // The parse only checks that SITEID is numeric. The original string is returned,
                // not the parsed value. A null or non-numeric value gives the default instead.
                Integer.parseInt(siteIdString);
                returnString = siteIdString;
            } catch (RuntimeException ex) {
                returnString = defaultString;
            }
        }
        return returnString;
    }
    /**
     * Map of alarm listeners for objects
     */
    private Map<String, SiteEquipmentAlarmListener> alarmMap = new HashMap<String, SiteEquipmentAlarmListener>();

    // creates alarm listener for shelves and bays.
    /**
     * Method for creating listeners and adding them to the count model
     *
     * @param zui zui controller
     * @param id
     * @param shelfId
     */
    private void initShelfAlarms(ZuiControllerI zui, GenericModuleId id, int shelfId) {
        SiteEquipmentAlarmListener alarmListener =
                this.getListener(shelfId, id, zui);
        this.addListener(alarmListener);

        OmeZuiAlarmCount count = this.getAlarmCount(shelfId);

        zui.getZuiAlarmI().setAlarmCount(id, count);
    }

    /**
     * Get or create a listener for the supplied module id
     *
     * @param objectToAlarm
     * @param zuiController
     * @return alarm listener
     */
    private SiteEquipmentAlarmListener getListener(int shelfId, GenericModuleId objectToAlarm,
            ZuiControllerI zuiController) {
        // Listeners are keyed by the sub-component id string. A second request for the same key
        // reuses the existing listener and logs a warning instead of creating a duplicate.
        SiteEquipmentAlarmListener listener =
                this.alarmMap.get(objectToAlarm.getSubComponentIdString());
        if (listener == null) {
            listener = new SiteEquipmentAlarmListener(shelfId, objectToAlarm, zuiController);
            this.alarmMap.put(objectToAlarm.getSubComponentIdString(), listener);
        } else {
            VisualizationLogger.warn("MultiAlarmListeners for object " + objectToAlarm);
        }
        return listener;
    }

    /**
     * Removes the alarm from the counter
     *
     * @param alarmListener
     */
    private void removeListener(SiteEquipmentAlarmListener alarmListener) {
        if (alarmListener != null) {
            VikingCircuitPackCountsModel countsModel =
                    VisualizationUtils.getCircuitPackCountsModel(this.product);
            if (countsModel != null) {
                countsModel.removeListener(alarmListener.getShelfId(), alarmListener, "SHELF");
            }
        }
    }

    /**
     * Adds a listener the the alarm list
     *
     * @param alarmListener
     */
    private void addListener(SiteEquipmentAlarmListener alarmListener) {
        if (alarmListener != null) {
            VikingCircuitPackCountsModel countsModel =
                    VisualizationUtils.getCircuitPackCountsModel(this.product);
            if (countsModel != null) {
                // The listener is removed before being added so that re-registering the same
                // listener never leaves two registrations on the counts model.
                this.removeListener(alarmListener);
                countsModel.addListener(alarmListener.getShelfId(), alarmListener, "SHELF");
            }
        }
    }

    /**
     * Provides the alarm count for a specific shelf id
     *
     * @param shelfId
     * @return
     */
    public OmeZuiAlarmCount getAlarmCount(int shelfId) {
        VikingCircuitPackCountsModel countsModel =
                VisualizationUtils.getCircuitPackCountsModel(this.product);
        // With no counts model, the badge shows four zero counts.
        int[] counts = { 0, 0, 0, 0 };
        if (countsModel != null) {
            counts = countsModel.getCounts(shelfId);
        }
        return new OmeZuiAlarmCount(Orientation.NORTH_EAST, counts);
    }


    /**
     * Sets up and alarm listener, the listeners are setup to remove duplicates
     */
    private class SiteEquipmentAlarmListener implements DetailedAlarmCountsListener {
        /**
         * Shelf ID of listener
         */
        private final int shelfId;
        /**
         * Object to attach to the alarm
         */
        private final GenericModuleId objectToAlarm;
        private final ZuiControllerI alarmZui;

        /**
         * Listener data
         *
         * @param shelfId
         * @param objectToAlarm
         * @param zuiController
         */
        public SiteEquipmentAlarmListener(int shelfId, GenericModuleId objectToAlarm,
                ZuiControllerI zuiController) {
            validate(objectToAlarm, zuiController);
            this.shelfId = shelfId;
            this.objectToAlarm = objectToAlarm;
            this.alarmZui = zuiController;
        }
        /**
         * Utility function throws an exception if Null is passed in
         *
         * @param objects
         */
        private void validate(Object... objects) {
            // A single null argument aborts construction with an INVALID_ARGUMENT exception.
            for (Object currentObject : objects) {
                if (currentObject == null) {
                    throw new VisualizationException("Invalid null value",
                            VisualizationException.ExceptionType.INVALID_ARGUMENT);
                }
            }
        }
        public int getShelfId() {
            return this.shelfId;
        }
        /**
         * Alarm counting code, if the counter has changed update and refresh
         *
         * @see com.jalnovel.tnui.app.alarms.DetailedAlarmCountsListener#detailedCountsChanged(com.jalnovel.tnui.app.alarms.DetailedAlarmCounts)
         */
        public void detailedCountsChanged(DetailedAlarmCounts countsObject) {
            // Count updates for a module that is no longer present in the ZUI are logged and
            // dropped.
            if (this.alarmZui.getZuiModuleI().getDelegate(this.objectToAlarm) != null) {
                OmeZuiAlarmCount newCount =
                        new OmeZuiAlarmCount(Orientation.NORTH_EAST, countsObject.getCounts());
                this.alarmZui.getZuiAlarmI().setAlarmCount(this.objectToAlarm, newCount);

                // The view is not refreshed while the controller is being populated. This avoids
                // repeated redraws during addTidToSiteOnBayConfig.
                if (SiteEquipmentViewController.this.populated) {
                    this.alarmZui.refreshIfInView(SiteEquipmentViewController.this.viewType);
                }
                this.refreshDetailsAlarms();
            } else {
                VisualizationLogger.warn("Could not find GenericModule: " + this.objectToAlarm);
            }
        }
        /**
         * Refresh the alarms view
         */
        private void refreshDetailsAlarms() {
            if (SiteEquipmentViewController.this.mainView != null) {
                SiteEquipmentDetailspanel detailsPanel =
                        SiteEquipmentViewController.this.mainView.getSiteEquipmentDetailsPanel();
                if (detailsPanel != null) {
                    detailsPanel.refreshAlarms();
                } else {
                    VisualizationLogger.warn("Null details panel");
                }
            } else {
                VisualizationLogger.warn("Null Site Equipment Application reference");
            }
        }
    }

    /**
     * Updates the alarms and details tables, currently always returns null
     */
    protected SiteEquipmentComponentPanel updateComponentPanel() {
        return null;

    }

    /**
     * Update the details panel with new data, currently always returns null
     *
     * @param idStr
     * @return
     */
    protected SiteEquipmentDetailspanel updateDetailsPanel(String idStr) {
        return null;
    }

    /**
     * Returns true if the TID list contains the passed in tid key
     *
     * @param testTIDKey tid key to search
     * @return returns true if the TID is contained in the list or false
     * otherwise
     */
    public boolean doesPrimaryTidKeyExist(String testTIDKey) {
        return this.TIDList.containsKey(testTIDKey);
    }

    /**
     * Add a TID to the application, with a tid retrieved from the appliance
     * Update the GUI
     *
     * @param newTIDKey New Tid to be added
     * @param newTID
     * @param memberModel
     * @param zui
     */
    public void addTidToSiteOnBayConfig(String newTIDKey, String newTID, MemberShelfModel memberModel,
            ZuiControllerI zui) {
        // populated is cleared first so alarm callbacks that arrive while bays are being built
        // skip refreshIfInView. It is set back to true only once the whole mapping has been added.
        this.populated = false;
        // The key is stored before any bay is built because addBayToTidKey looks the TID up from
        // this map by key.
        this.TIDList.put(newTIDKey, newTID);
        VikingShelfModel vsm = this.getVikingShelfModel(this.product);
        // Without a VikingShelfModel the node model cannot be built, so the method returns early.
        // The TID stays in the map and populated stays false.
        if(vsm == null) {
            VisualizationLogger.fatal("Incorrect ShelfModel Type");
            return;
        }
        NodeInfoGeneralSystemModel nodeModel =
                new NodeInfoGeneralSystemModel(getProduct().getMgmtCalendar(),
                        vsm.getNESelfDescriptionData(), product);
        this.showWarningIfShelfLOA(memberModel.getData());
        Map<String, SortedMap<String, List<MemberShelf>>> siteBayMap =
                PhysicalUtilities.getSiteBayShelfMapping(this.product);
        for (Map.Entry<String, SortedMap<String, List<MemberShelf>>> siteBayEntry : siteBayMap.entrySet()) {
            for (Map.Entry <String, List<MemberShelf>> bayShelfEntry : siteBayEntry.getValue().entrySet()) {
                // Each bay's shelf list is sorted in place, so the last element is the shelf that
                // addBayToTidKey uses to name the bay.
                Collections.sort(bayShelfEntry.getValue(),
                        PhysicalUtilities.getShelfComparator(PhysicalUtilities.getShelfOrder()));
                if (PhysicalUtilities.isInvalidBay(bayShelfEntry.getKey())) {
                    // shelves without a valid bay each get a bay of their own
                    for (MemberShelf shelf : bayShelfEntry.getValue()) {
                        // A single-element list is needed because addBayToTidKey reads the last
                        // shelf of the list to build the bay id.
                        List<MemberShelf> shelfList = new ArrayList<MemberShelf>(1);
                        shelfList.add(shelf);
                        GenericModuleId bayId =
                                this.addBayToTidKey(bayShelfEntry.getKey(), newTIDKey, zui, nodeModel,
                                        siteBayEntry.getKey(), shelfList);
                        this.gmIdList.add(bayId);
                    }
                } else {
                    GenericModuleId bayId =
                            this.addBayToTidKey(bayShelfEntry.getKey(), newTIDKey, zui, nodeModel,
                                    siteBayEntry.getKey(), bayShelfEntry.getValue());
                    this.gmIdList.add(bayId);
                }
            }
        }
        // This requires at least one bay to have been added. On an empty site/bay mapping, get(0)
        // throws, and populated stays false.
        this.mainView.setFocusId(this.gmIdList.get(0));
        this.mainView.getSiteEquipmentComponentPanel()
        .getSiteNavTreeModel().setData(siteBayMap,newTID);
        this.populated = true;
    }

    /**
     * Verifies that none of the shelves are LOA's, if they are issue an error
     *
     * @param shelves
     */
    private void showWarningIfShelfLOA(Set<MemberShelf> shelves) {
        if (shelves == null) {
            VisualizationLogger.error("No Shelves found while checking for LOA");
            return;
        }
        for (MemberShelf shelf : shelves) {
            if (!shelf.isAvailable()) {
                // Only one error is shown however many shelves are unavailable. A null set is only
                // logged.
                this.displayError(vik_vis_bundle.getStringSafely("ERROR.SITE_EQUIPMENT.LOA"));
                return;
            }
        }
    }
    /**
     * Returns the VikingShelfModel from the product
     *
     * @param product
     * @return
     */
    private VikingShelfModel getVikingShelfModel(Viking product) {
        if (product != null) {
            final Object shelfModel = product.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) {
                return (VikingShelfModel) shelfModel;
            }
        }
        return null;
    }
    /**
     * Add a list of shelves to the gui at a specific tid level and setting the
     * model up
     *
     * @param bay
     * @param tidKey
     * @param zui
     * @param nodeModel
     * @param shelves
     * @return the GenericModule Id of the Bay which is passed out
     */
    public GenericModuleId addBayToTidKey(String bay, String tidKey, ZuiControllerI zui,
            NodeInfoGeneralSystemModel nodeModel, String siteId, List<MemberShelf> shelves) {
        String tid = this.TIDList.get(tidKey);
        String[] parentModuleId = { PARENT_CLASSNAME, siteId };
        Bay omeBay = null;
        // The bay's module id is taken from the last shelf in the sorted list. An empty list
        // throws here. A missing physical shelf falls back to the invalid-number placeholder, so
        // the id never contains null.
        String phyShelfNum = shelves.get(shelves.size() - 1).getPhysicalShelf();
        if (phyShelfNum == null) {
            phyShelfNum = PhysicalUtilities.getInvalidPhyShelfNumber();
        }
        omeBay =
                new Bay(this.viewType, PhysicalUtilities.getGMIdForBay(
                        bay,
                        siteId, tid,
                        Integer.toString(shelves.get(shelves.size() - 1).getShelfNumber()),
                        phyShelfNum),
                        shelves,
                        bay,
                        this,
                        this.product.isBayIDSupported());

        // Shelves are registered in the tables and get their alarm listeners before the bay module
        // is added to the ZUI.
        this.initializeShelves(shelves, bay, siteId, tid, nodeModel, zui);

        // create a new Shelf parent module
        ZuiModuleI zuiModule = zui.getZuiModuleI();
        // A null module is only logged. The add on the next line would then throw.
        if (zuiModule == null) {
            VisualizationLogger.error("Site Equipment Controller - null ZUI Module");
        }
        zuiModule.add(this.viewType, omeBay);

        // get the parent module
        GenericModuleId parentSiteId = new GenericModuleId(parentModuleId);
        GenericModuleDelegateI parentDelegate = zui.getZuiModuleI().getDelegate(parentSiteId);
        // When no site module exists for this site yet, a placeholder SiteModule is created under
        // the parent view type. This ensures the bay always has a parent to attach to.
        if (parentDelegate == null) {
            this.addDummyParent(zui, parentViewType, parentSiteId);
            parentDelegate = zui.getZuiModuleI().getDelegate(parentSiteId);
        }

        // Add bays to the parent module
        GenericModuleDelegateI shelfDelegate = zui.getZuiModuleI().getDelegate(omeBay.getId());
        // The link is made in both directions: the bay points to its site, and the site lists the
        // bay as a child of this view type.
        shelfDelegate.addParent(parentDelegate.getViewType(), parentDelegate.getId());
        parentDelegate.addChild(this.viewType, omeBay.getId());

        // set up layout to arrange bays accordingly.
        parentDelegate.setLayout(this.viewType, new SiteEquipmentLayout(this.viewType, this.product));
        return omeBay.getId();
    }
    /**
     * This Initializes the gui and the controller for the model.
     *
     * @param shelves List of MemberShelf objects to iterate through and add to the
     * models
     * @param bay Bay that is being initialized
     * @param siteId Site Id that is being initialized
     * @param tid The Tid that is being initialized
     * @param nodeModel Node model that holds the node
     * @param zui
     */
    private void initializeShelves(List<MemberShelf> shelves, String bay, String siteId, String tid,
            NodeInfoGeneralSystemModel nodeModel, ZuiControllerI zui) {
        for (MemberShelf shelf : shelves) {
            String phyShelf = shelf.getPhysicalShelf();
            if (phyShelf == null) {
                phyShelf = PhysicalUtilities.getInvalidPhyShelfNumber();
            }
            GenericModuleId shelfGMId =
                    PhysicalUtilities.getGMIdForShelf(bay,
                            siteId,

                            tid,
                            Integer.toString(shelf.getShelfNumber()),
                            phyShelf);
            this.mainView.getSiteEquipmentDetailsPanel().getShelfTableModel().addMemberShelf(
                    shelfGMId,
                            shelf);
            Pair<MemberShelf, NodeInfoGeneralSystemModel> systemPair = new Pair<MemberShelf, NodeInfoGeneralSystemModel>(shelf, nodeModel);
            this.mainView.getSiteEquipmentDetailsPanel().getSystemTableModel().addSystemInfo(shelfGMId, systemPair);
            ShelfSummaryTableModel shelfSummaryTableModel = this.mainView.getShelfSummaryTableModelSafely();
            if(shelfSummaryTableModel != null) {
                shelfSummaryTableModel.setCurrentProduct(product);
                shelfSummaryTableModel.setCurrentTID(tid);
                shelfSummaryTableModel.refresh();
            }

            this.initShelfAlarms(zui, shelfGMId, shelf.getShelfNumber());
            // Focus follows the primary shelf. If several shelves are primary, the last one
            // processed wins. Note this id is built from the raw physical shelf, not the
            // placeholder used above.
            if (shelf.isPrimaryShelf()) {
                zui.setFocusModuleId(PhysicalUtilities.getGMIdForShelf(bay,
                        siteId,
                        tid,
                        Integer.toString(shelf.getShelfNumber()),
                        shelf.getPhysicalShelf()));
            }
        }

    }
    /**
     * Currently does nothing and always returns null
     *
     * @param type
     * @param tidKey
     * @param shelfId
     * @param zui
     * @return
     */
    public GenericModuleId simulatedAddShelfToTidKey(ViewType type, String tidKey, String shelfId, ZuiControllerI zui) {
        return null;
    }

    public GenericModuleId getPrimaryId() {
        return primaryId;
    }

    /**
     * Retrieves tool tip information for shelves
     *
     * @param shelf shelf data to be used for creating the tool tip
     */
    public ToolTipInfoI getShelfToolTip(MemberShelf shelf) {
        return new ToolTipUpdateMessage(ToolTipUpdateMessage.Alignment.LEFT,
                nib.getStringSafely("InfoScr.Name") + " " + product.getTID().getTID(),
                nib.getStringSafely("InfoScr.ShelfNumber") + " " + PhysicalUtilities.getShelfDisplayId(shelf, this.product.isBayIDSupported()),
                nib.getStringSafely("InfoScr.Type") + " " + nib.getStringSafely(shelf.getPropertyString("SHLFMODEL").trim()));
    }


    /**
     * Adds a dummy backing controller for a specific view type when the product
     * level controller does not exist
     *
     * @param controller zui controller
     * @param parentView parent view type
     * @param parentId parent Id
     */
    private void addDummyParent(ZuiControllerI controller, ViewType parentView, GenericModuleId parentId) {
        ViewType convertedViewType = controller.convertViewType(parentView);
        SiteModule sm =
                new SiteModule(convertedViewType, parentId.getAllButFirstIdSegments(), null,
                        this.product.isBayIDSupportedInt(), this.product.getTID().getTID());
        // Each dummy parent is stacked in a column at a fixed x: the first one lands at y =
        // 4999999 + 1 * 1000000 = 5999999, the second at 6999999. The pre-increment means the
        // start y itself is never used.
        sm.setCoordinate(new Coordinate(dummyStartX, dummyStartY + ++dummyCount * dummyIncrement));
        controller.getZuiModuleI().add(parentView, sm);

        controller.setFocusModuleId(sm.getId());
    }

    /**
     * Display an error message
     */
    private void displayError(String message) {
        //display an error message
        WarningDialog errorDlg =
                new WarningDialog(WidgetUtilities.getActiveFrame(), vik_vis_bundle.getStringSafely("SITE_EQUIP.view.title"),
                        message, new Object[] { Options.ok }, Options.ok, OptionDialog.ERROR);
        errorDlg.setVisible(true);
        errorDlg = null;
    }

    /**
     * Returns the SDK Viking Interface
     *
     * @return returns the product
     */
    public Viking getProduct() {
        return this.product;
    }
    /**
     * Destroys the controller, removing alarm listeners and setting the map to
     * null, null values are permitted
     *
     * @param zui
     */
    public void destroy(ZuiControllerI zui) {
        // This clears first, while alarmMap still exists, so the listeners are unregistered from
        // the counts model before the map is dropped.
        this.clearController(zui);
        if (this.alarmMap != null) {
            this.alarmMap.clear();
            // After destroy, alarmMap is null. getListener would then throw, so the controller
            // must not be repopulated.
            this.alarmMap = null;
        }
    }
    /**
     * Clears the contents of the controller, there can be null values, these
     * are logged
     *
     * @param zui
     */
    public void clearController(ZuiControllerI zui) {
        boolean showClearInfo = false;
        if (this.TIDList != null) {
            this.TIDList.clear();
        } else {
            showClearInfo = true;
        }
        if (this.alarmMap != null) {
            for (SiteEquipmentAlarmListener alarmListener :
                VisualizationUtils.cleanCollectionOfNulls(this.alarmMap.values(), true)) {
                this.removeListener(alarmListener);
            }
            this.alarmMap.clear();
        } else {
            showClearInfo = true;
        }
        if (this.gmIdList != null) {
            if (zui != null) {
                ZuiModuleI zuiModule = zui.getZuiModuleI();
                if (zuiModule != null) {
                    for (GenericModuleId gmi : this.gmIdList) {
                        if (gmi != null) {
                            // Only modules the ZUI still knows about are removed, so clearing
                            // twice or after the ZUI has dropped a module does not fail.
                            if (zuiModule.getDelegate(gmi) != null) {
                                zuiModule.remove(gmi);
                            }
                        }
                    }
                }
            }
            this.gmIdList.clear();
        } else {
            showClearInfo = true;
        }
        if (this.shelfList != null) {
            this.shelfList.clear();
        } else {
            showClearInfo = true;
        }

        // Missing collections are not an error here. They are reported once, at info level.
        if (showClearInfo) {
            VisualizationLogger.info("One or more objects found to be null");
        }
    }

    /**
     * Listens for changes of the shelf associations and refreshes the view
     */
    private class ShelfAssociationListener implements
            ModelListenerI<MemberShelfModelChanged, MemberShelfModel> {
        private ZuiControllerI assocZui;
        public void setZuiController(ZuiControllerI controller) {
            this.assocZui = controller;
        }
        private void refreshIfInView() {
            // The view is refreshed only when this application's view is the one currently shown.
            // With no view type known, nothing is refreshed.
            if ((SiteEquipmentViewController.this.viewType != null) &&
                    SiteEquipmentViewController.this.viewType.equals(this.assocZui.getCurrentView())) {
                this.assocZui.refreshView();
            }
        }
        @Override
        public void modelChanged(final MemberShelfModel aModel, final MemberShelfModelChanged obj) {
            // Model events can arrive on any thread. They are re-posted to the Swing event thread
            // because this handler shows dialogs and refreshes the view.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ShelfAssociationListener.this.modelChanged(aModel, obj);
                    }
                });
            } else {
                List<MemberShelfSessionChanged> sessionChangedList = obj.getSessionChangedObjs();
                boolean change = false;
                // Null entries are dropped first, so a list containing nulls does not abort the
                // loop.
                for (MemberShelfSessionChanged currentSessionChange :
                    VisualizationUtils.cleanListOfNulls(sessionChangedList, true)) {
                    MemberShelf memberShelf = currentSessionChange.getMemberShelf();
                    // A shelf becoming available only triggers a message asking for a manual
                    // refresh. Only shelves that lost association cause an automatic refresh.
                    if (memberShelf.isAvailable()) {
                        SiteEquipmentViewController.this.displayError(
                                "some shelves gained association,refresh to update");
                    } else {
                        change = true;
                    }
                }
                // only refresh if really needed
                if (change) {
                    refreshIfInView();
                }
            }
        }
        @Override
        public void modelDisposed(MemberShelfModel aModel, Object obj) {
        }
        @Override
        public void modelRefreshed(MemberShelfModel aModel, Object obj) {
        }
        @Override
        public void modelError(MemberShelfModel aModel, Object obj) {
        }
    }

    /**
     *Utility function that derives and returns the shelfID from a GenericModuleId
     *
     * @param id GenericModuleId object to use
     * @return returns the last '-' separated segment of the sub component id
     */
    public static String getShelfId(GenericModuleId id) {
        List<String> splitId = StringParser.split(id.getSubComponentIdString(),'-');
        // This takes the last '-'-separated segment. For example, a sub-component id "A-B-7" gives
        // "7".
        return splitId.get(splitId.size() - 1);
    }

    /**
     * Abstract implementation of an action that adds OTS
     */
    private class AddOTSAction extends ZuiAbstractAction {
        /**
         * Version 1
         */
        private static final long serialVersionUID = 1L;

        public AddOTSAction() {
            super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.ADD_OTS"));
        }

        /**
         * User implemented abstract method implementation of the standard action
         * actionPerformed()
         *
         * @param event
         *
         * @see com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction#zuiActionPerformed(com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent)
         */
        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Add OTS");

            if (SiteEquipmentViewController.this.product == null) {
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VIKING_NOT_FOUND"));
                return;
            }

            NetworkNodeModel networkNodeModel = SiteEquipmentViewController.this.product.getShelfModel();
            // The cast through Object lets the instanceof test compile against the declared
            // NetworkNodeModel type.
            if (!((Object) networkNodeModel instanceof VikingShelfModel)) {
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VIKING_SHELF_MODEL_WRONG_TYPE"));
                return;
            }

            OTSModel myModel = ((VikingShelfModel) (Object) networkNodeModel).getOTSModel();

            VikingProperties vikingProperties = new VikingProperties();
            // The target shelf comes from the module the action was invoked on, not from the
            // current focus.
            vikingProperties.setPropertyValue("SHELF", getShelfId(event.getGmId()));
            OTSOperations.addOTS(vikingProperties, /*selectedCpl*/ null, /*frameEnabled*/ SiteEquipmentViewController.this, myModel);
        }
    }

    /**
     * Opens the auto equip dialog for the selected shelf
     */
    private class AutoEquipAction extends ZuiAbstractAction {
        /**
         * Version 1
         */
        private static final long serialVersionUID = 1L;

        public AutoEquipAction() {
            super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.AUTO_EQUIP"));
        }

        /**
         * @see com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction#zuiActionPerformed(com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent)
         */
        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            try {
                AutoEquipDialog equipDialog =
                        new AutoEquipDialog(VisualizationController.getInstance().getFrame(),
                                SiteEquipmentViewController.this.product,
                                Integer.parseInt(getShelfId(event.getGmId())),
                                SiteEquipmentViewController.this.product);
                equipDialog.setVisible(true);
            } catch (NumberFormatException ex) {
                VisualizationLogger.error(ex);
            }
        }
    }

    /**
     * Implementation of the lamp action
     */
    private class LampAction extends ZuiAbstractAction {
        /**
         * Version 1
         */
        private static final long serialVersionUID = 1L;

        public LampAction() {
            super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.LAMP_TEST"));
        }

        /**
         * User implemented abstract method implementation of the standard actions
         * actionPerformed()
         *
         * @param event
         *
         * @see com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction#zuiActionPerformed(com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent)
         */
        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Lamp Test");

            Frame displayFrame = VisualizationController.getInstance().getFrame();
            VikingLampTestDialog lampDiag =
                    new VikingLampTestDialog(displayFrame, SiteEquipmentViewController.this.product,
                            SiteEquipmentViewController.this.product.getModel(), "");
            lampDiag.setVisible(true);

        }
    }

    /**
     * Initiates the Show Equipment action, passes in the shelf id and switches to that application
     */
    private class ShowEquipAction extends ZuiAbstractAction {
        /**
         * Version 1
         */
        private static final long serialVersionUID = 1L;

        /**
         * @see com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction#ZuiAbstractAction(String)
         */
        public ShowEquipAction() {
            super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.SHOW_EQUIPMENT"));
        }

        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            // The selected AID has to be set before switching applications so the equipment
            // application opens on this shelf.
            SiteEquipmentViewController.this.product.setProductProperty("SELECTED_AID",
                    "SHELF-" + getShelfId(event.getGmId()));
            SiteEquipmentViewController.this.product.select("EquipmentAndFacility");
        }
    }

    /**
     * Initiates the Muting alarms action, switches to the proper application from
     * here
     *
     */
    private class AlarmCutOffAction extends ZuiAbstractAction {
        /**
         * Version 1
         */
        private static final long serialVersionUID = 1L;

        /**
         * @see com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction#ZuiAbstractAction(java.lang.String)
         */
        public AlarmCutOffAction() {
            super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.ACO"));
        }

        /**
         * @see com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction#zuiActionPerformed(com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent)
         */
        @Override
        @SuppressWarnings("synthetic-access")
        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("ACO");
            SiteEquipmentViewController.this.product.select("AlarmCutOff");
        }
    }

    /**
     * Returns the parent frame
     */
    @Override
    public Window getParent() {

        return VisualizationController.getInstance().getFrame();
    }
    /**
     * Determines if the frame is visible
     */
    public boolean isRunning() {
        Frame frame = VisualizationController.getInstance().getFrame();
        if (frame != null) {
            return frame.isVisible();
        }
        return false;
    }

    /**
     * Sets the application busy state, this is the standard method of setting the
     * busy state
     *
     * @see com.jalnovel.common.widgets.AppControlI#setBusy(boolean)
     */
    @Override
    public void setBusy(boolean busy) {
        Context.setBusyAll(VisualizationController.getInstance(), busy);
    }


    /**
     * Shows a status message in the main view
     *
     * @see com.jalnovel.common.widgets.AppControlI#showStatus(java.lang.String)
     */
    @Override
    public void showStatus(String status) {
        this.mainView.showStatus(status);
    }

    /**
     * Sets the shelf in focus on the list of bayId's
     *
     * @param gmid
     */
    public void setShelf(GenericModuleId gmid) {
        // Only ids that this controller added are acted on. Any other id is ignored silently.
        if ((this.gmIdList != null) && this.gmIdList.contains(gmid)) {
            if (this.mainView == null) {
                VisualizationLogger.error("Main view is null");
                return;
            }
            ZuiControllerI zuiController = this.mainView.getZuiController();
            if (zuiController == null) {
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VISUALIZATION_CONTROLLER_NULL"));
                return;
            }
            // The shelf, system and alarms tables each get the id and are refreshed in turn, so
            // all three details tables show the same shelf.
            this.mainView.getSiteEquipmentDetailsPanel().getShelfTableModel().setCurrentShelfGMID(gmid);
            this.mainView.getSiteEquipmentDetailsPanel().getShelfTableModel().refresh();
            this.mainView.getSiteEquipmentDetailsPanel().getSystemTableModel().setCurrentShelfGMID(gmid);
            this.mainView.getSiteEquipmentDetailsPanel().getSystemTableModel().refresh();
            this.mainView.getSiteEquipmentDetailsPanel().getAlarmsTableModel().setCurrentShelfGMID(gmid);
            this.mainView.getSiteEquipmentDetailsPanel().getAlarmsTableModel().refresh();
            GenericModuleFilter gmFilter = new GenericModuleFilter();
            gmFilter.setMyView(this.viewType);
            ((ZuiController)zuiController).setFocusModuleId(gmid);

            ViewType currentView = zuiController.getCurrentView();
            if(currentView == null) {
                // Both setShelf and setBay stop here without refreshing when the controller
                // reports no current view, so focus is moved but the display is not updated.
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VIEW_TYPE_NULL"));
                return;
            }
            // Centring only happens when this application's view is on screen. Otherwise only the
            // focus id changes.
            if (currentView.equals(this.mainView.getViewType())) {
                zuiController.refreshView();
                ((ZuiController) zuiController).centreOnModuleId(gmid);
            }
        }
    }

    /**
     * Sets the bay in focus on the list of gm Bay Id's
     *
     * @param gmid
     */
    public void setBay(GenericModuleId gmid) {
        if ((this.gmIdList != null) && this.gmIdList.contains(gmid)) {
            if (this.mainView == null) {
                VisualizationLogger.error("Main view is null");
                return;
            }
            ZuiControllerI zuiController = this.mainView.getZuiController();
            if (zuiController == null) {
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VISUALIZATION_CONTROLLER_NULL"));
                return;
            }
            ((ZuiController)zuiController).setFocusModuleId(gmid);
            ViewType currentView = zuiController.getCurrentView();
            if(currentView == null) {
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VIEW_TYPE_NULL"));
                return;
            }
            if (currentView.equals(this.mainView.getViewType())) {
                zuiController.refreshView();
                ((ZuiController) zuiController).centreOnModuleId(gmid);
            }
        }
    }

    /**
     * Returns the list of equipment actions
     */
    public List<Action> getActions() {
        // New action instances are created on every call. CPL entries get the same list without
        // Auto Equip.
        return Arrays.asList(getLampAction(), getAutoEquipAction(), getShowEquipAction(),
                getAddOTSAction(), getAlarmCutOffAction());
    }


    /**
     * Returns the list of actions for a CPL in the main view
     */
    public List<Action> getCplActions() {
        return Arrays.asList(getLampAction(), getShowEquipAction(), getAddOTSAction(), getAlarmCutOffAction());
    }

    /**
     * Returns the progress bar, currently always null
     *
     * @see com.jalnovel.common.widgets.AppControlI#getProgressBar()
     */
    public JProgressBar getProgressBar() {
        return null;

    }

    private Action getLampAction() {
        return new LampAction();
    }

    private Action getAlarmCutOffAction() {
        return new AlarmCutOffAction();
    }

    private Action getAutoEquipAction() {
        return new AutoEquipAction();
    }

    private Action getShowEquipAction() {
        return new ShowEquipAction();
    }

    private Action getAddOTSAction() {
        return new AddOTSAction();
    }
}
