/*
 * Draws the broadband graphics of a ZUI view for one shelf of a Viking product. It wires a
 * VikingSLGModel to a shelf-level-view service provider and watches the model's SLGUpdate
 * notifications; on a qualifying update it rebuilds the whole scene. A rebuild runs three steps in
 * order. constructSite scans each available member shelf's OTS records for CMD, OMD and OMX
 * equipment. populateBroadBand clears old children and alarm listeners and lays out CMD, focal bus
 * and DWDM modules under a site parent module. refreshTableInfo rebuilds the navigator trees.
 * Context-menu actions launch equipment, facility, alarm and OTS tools, or build highlight groups
 * for adjacencies, protection pairs and wavelength traces; these feed the visibility list handed
 * to DWDM units through BroadBandViewContext. The adjacency path needs setLastSelectedCmd first,
 * protection and trace drawing need the NavigatorData of the last refreshTableInfo, and destroy
 * must be the last call.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand;

import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;
import com.sellara.optical.viking.visualization.slg.common.SLGUpdate;
import com.sellara.optical.viking.visualization.slg.context.SLGBeanContext;
import com.sellara.optical.viking.visualization.slg.context.services.AlarmServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.EquipmentServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDescriptionI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDetailsServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;
import com.sellara.optical.viking.visualization.slg.model.GenSLGModel;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiAlarmI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiController;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiModuleI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiOverlayI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiWidgetI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction;
import com.sellara.optical.viking.visualization.zui.data.ToolTipUpdateMessage;
import com.sellara.optical.viking.visualization.zui.data.TraceAttributes;
import com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleInterface;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;
import com.sellara.optical.viking.visualization.zui.lib.TraceModuleId;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.cpl.CPLShelfModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingCircuitPackCountsModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.BroadBandModule;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.CMDUnit;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.DWDMUnit;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.FocalBusUnit;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.lib.graphics.BroadBandLayout;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.PhotonicNetworkVisualApp;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.SiteModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.VikingSLGModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.OmeShelf;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OmeZuiAlarmCount;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.shelflevelview.context.VikingSLVServiceProvider;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewAdapter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCounts;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCountsListener;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.beans.beancontext.BeanContextServicesSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;

/**
 * Acts both as Observer of the SLG model, through update, and as an Observable: after each
 * completed populateBroadBand it notifies its own observers with a null argument. Its interfaces
 * supply the unqualified constants used below, such as vik_vis_bundle and
 * vik_vis_bundle_wavelength.
 */
public class BroadBandViewController
        extends Observable
        implements Observer, VikingVisualizationResource, ProtectionProvisioningConstants {

    /**
     * Owning application. It supplies the auto-refresh flags, the navigator, component and detail
     * panels, and the last selected OTS. destroy sets it to null.
     */
    private BroadBandApplication broadBandApplication;

    /**
     * Exposes some methods of the BroadBandViewController to the BroadBandViewContext
     */
    protected class BroadBandViewContextImpl
            implements BroadBandViewContext {

        @Override
        public boolean isAlarmDisplayEnabled() {
            // Alarm display counts as enabled when there is no ZUI controller to ask.
            if (zuiController != null) {
                return zuiController.getZuiAlarmI().isAlarmDisplayed();
            }
            return true;
        }

        @Override
        public List<GenericModuleId> getVisibilityList() {
            // Returns the live list, which can be null. DisplayAdjacencyAction sets it to null
            // before rebuilding it, and protection or trace display replace it with
            // protectionModuleList itself.
            return visibility;
        }

        @Override
        public int isBayIDSupported() {
            // Gives 0 when there is no product; otherwise returns the product's integer form of
            // bay id support.
            if (product != null) {
                return product.isBayIDSupportedInt();
            }
            return 0;
        }
    }

    /**
     * View type under which all broadband modules, tool tips, action menus and alarm counts are
     * registered. destroy sets it to null.
     */
    private ViewType viewType = null;
    private final Viking product;
    private final ZuiControllerI zuiController;
    private final ZuiModuleI zuiModuleI;
    /**
     * Set as the child view on each created module; removeCurrentSlotHighlighting clears the focus
     * ids of this type.
     */
    private ViewType broadBandViewType = new ViewType(BroadBandApplication.class);
    /**
     * Network view type. initParentView converts it through ZuiController, and it is used for a
     * placeholder parent when the site module is missing.
     */
    private ViewType photonicNetworkViewType = new ViewType(PhotonicNetworkVisualApp.class);
    /**
     * First segment of parentId, so the parent id lines up with a SiteModule of the network view.
     */
    private static final String PARENT_CLASSNAME = SiteModule.class.getSimpleName();
    private VikingSLGModel slgModel;
    /**
     * Maps an OTS id to the CMD, OMD or OMX equipment found for it. Insertion order is kept, so
     * CMD modules are drawn in the order constructSite met the OTS ids. addOtsEquAidList stores
     * only non-empty lists.
     */
    public LinkedHashMap<String, ArrayList<EquipmentI>> otsCmdMap = new LinkedHashMap<String, ArrayList<EquipmentI>>();
    /**
     * Maps a far-end adjacency address to the WAVELENGTH attribute of its ADJ facility;
     * createDWDMModule later translates this resource key into a label.
     */
    public HashMap<String, String> wavelengthAddressMap = new HashMap<String, String>();
    /**
     * Maps a far-end address to the string form of the CMD equipment owning the adjacency; it is
     * shown in the DWDM tool tip.
     */
    public HashMap<String, String> addressEquipmentMap = new HashMap<String, String>();
    /**
     * Ids collected for the current protection group or wavelength trace. createDWDMModule appends
     * each protection-flagged module, and each protection or trace display clears the list first.
     */
    public ArrayList<GenericModuleId> protectionModuleList = new ArrayList<GenericModuleId>();
    public List<GenericModuleId> visibility;
    /**
     * Static, so shared by every controller. It receives protection DWDM module ids drawn beside a
     * CMD that is not their own.
     */
    public static final ArrayList<GenericModuleId> pipeLessDwdmGraphics = new ArrayList<GenericModuleId>();
    /**
     * Maps a far-end address to the DWDM module drawn for it. setUpAdjacencyGroup uses it to turn
     * addresses back into module ids; empty keys are never stored.
     */
    public HashMap<String, GenericModuleId> genericModuleIdMap = new HashMap<String, GenericModuleId>();
    /**
     * Hold the OSID and TXPATH values per OTS id, as read by addOtsEquAidList and shown in CMD
     * tool tips.
     */
    public HashMap<String, String> otsOSIDMap = new HashMap<String, String>();
    public HashMap<String, String> otsTXPATHMap = new HashMap<String, String>();
    /**
     * Distinct far-end addresses of the selected CMD's ADJ-TX and ADJ-RX facilities. The DWDM
     * component draws one module for each entry.
     */
    public ArrayList<String> adjFarEndAddressForCMDList = new ArrayList<String>();
    /**
     * Every module id created here, kept until destroy removes each one. Unlike idSet, it is not
     * emptied on rebuild.
     */
    public ArrayList<GenericModuleId> gmIdsList = new ArrayList<GenericModuleId>();

    // Position offsets added to the slot coordinates of the broadband graphics
    private static final int BROADBAND_SCALE_X_OFFSET = 27000;
    private static final int BROADBAND_SCALE_Y_OFFSET = 107575;

    /**
     * Shelf component numbers as used by the SLG model. They pick the drawing branch, the module
     * class in getSlotModule, and the key of the focal bus component in getTextSize.
     */
    public static final int DWDM_BB_COMP_NUMBER = 2;
    public static final int CMD_BB_COMP_NUMBER = 0;
    public static final int FOCAL_BUS_BB_COMP_NUMBER = 1;
    private GenericModuleId parentId;
    /**
     * Update types still awaited after refreshModel. Null means no explicit refresh is pending.
     */
    private Set<Integer> refreshSet = null;
    /**
     * Listeners registered with the circuit-pack counts model while populating. They must be
     * unregistered before modules are rebuilt or the controller is destroyed.
     */
    private List<BroadBandAlarmCountListener> alarmListenerList = new ArrayList<BroadBandAlarmCountListener>();
    /**
     * Ids of the modules of the current build. clearOldChildren clears it, and contains and the
     * CMD lookups for protection and trace use it.
     */
    private final Set<GenericModuleId> idSet;
    // Actions
    private final ShowEquipmentAction showEquipment = new ShowEquipmentAction();
    private final ShowFacilityAction showFacility = new ShowFacilityAction();
    private final HighlightEquipmentProtectionGroupAction highlightAction = new HighlightEquipmentProtectionGroupAction();
    private final AlarmAction alarmAction = new AlarmAction();
    private final ShowOTSManagementAction showOTS = new ShowOTSManagementAction();
    private final DisplayAdjacencyAction displayAdjacencyAction = new DisplayAdjacencyAction();

    private VikingSLVServiceProvider serviceProvider;
    private int shelfId;
    private String loginSiteIdString = "";
    /**
     * Shelf number and card slot that parseModuleId extracts from the last handled module id.
     */
    private int shelf = -1;
    private String selectedCardSlot = "";
    private static final String AID_OTS_NAME = "OTSAID";
    /**
     * Module chosen through setPrimarySelectedSlot; refreshSideInfo refocuses it after a rebuild.
     */
    private GenericModuleId lastSelectedId = null;
    /**
     * False while populateBroadBand is building, so alarm count listeners do not refresh a
     * half-built view.
     */
    private volatile boolean populated = false;
    /**
     * Static, so shared by all instances: it holds the model of the most recently constructed
     * controller, and destroy sets it to null.
     */
    public static VikingSLGModel model;
    public String statusMessage = "";
    private GenericModuleId otsModuleId;
    private GenericModuleId module;
    public boolean isBayIDSupported = false;

    /**
     * First level of the SLGIds built for equipment lookups: 4 for CMD modules, 1 for DWDM traffic
     * cards.
     */
    public static final int SHELFCOMPONENT_NUMBER_CMD = 4;
    public static final int SHELFCOMPONENT_NUMBER_TRAFFIC_CARDS = 1;
    private static final String COLON = ":";
    private static final String PEC = "PEC : ";
    private static final String PARENT_EQUIPMENT = "Parent Equipment : ";
    private NavigatorData navData = null;
    /**
     * OTS data and site/bay data taken from NavigatorData and handed to the two navigator tree
     * models.
     */
    private TreeMap<String, ArrayList<Map.Entry<String, ArrayList<Map.Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap = new TreeMap<String, ArrayList<Map.Entry<String, ArrayList<Map.Entry<String, ArrayList<FacilityI>>>>>>();
    private static final String DASH = "-";
    private TreeMap<String, ArrayList<Map.Entry<String, ArrayList<Map.Entry<String, ArrayList<FacilityI>>>>>> SiteBayMap;
    private GenericModuleDelegateI protectionGroupDelegate;
    private WarningDialog confirmationDlg;
    private EquipmentI lastSelectedCmd;
    /**
     * Static flag that the adjacency, protection and slot selection paths reset to false.
     */
    public static boolean greenOutline = false;
    private final BroadBandViewContextImpl bbvContext;

    /**
     * Constructor sets the slgModel along with its external services.
     *
     * @param shelfId          Shelf Id.
     * @param product          Main product.
     * @param zuiController    Main controller.
     * @param broadBandApp     Owning broadband application.
     * @param viewType         View type of the broadband view.
     * @param otsModId         OTS module id.
     * @param isBayIDSupported whether bay ids are appended to labels.
     */
    public BroadBandViewController(final int shelfId, final Viking product, ZuiControllerI zuiController, BroadBandApplication broadBandApp, final ViewType viewType, GenericModuleId otsModId, final boolean isBayIDSupported) {
        this.shelfId = shelfId;
        this.broadBandApplication = broadBandApp;
        this.product = product;
        // The login shelf's site id must be read before initController, because constructParentId
        // falls back to it when the target shelf's SITEID is not numeric.
        MemberShelf loginShelf = getLoginShelf(product);
        if (loginShelf != null) {
            this.loginSiteIdString = getSiteIdString(loginShelf, "");
        }
        this.zuiController = zuiController;
        this.zuiModuleI = zuiController.getZuiModuleI();
        this.viewType = viewType;
        initParentView();
        broadBandApp.getViewType();
        // Builds the SLG model and its services and registers this controller as its observer.
        // Nothing is drawn until a matching update arrives.
        this.slgModel = initController(product, broadBandApp);
        idSet = new HashSet<GenericModuleId>();
        otsModuleId = otsModId;
        this.isBayIDSupported = isBayIDSupported;
        bbvContext = new BroadBandViewContextImpl();
    }

    private void initParentView() {
        // Replaces the network view type with the controller's converted form;
        // addParentIfNotPresent converts it once more before building a placeholder parent.
        this.photonicNetworkViewType = ((ZuiController) this.zuiController).convertViewType(this.photonicNetworkViewType);
    }

    private VikingSLGModel initController(Viking product, BroadBandApplication app) {
        // Builds a fresh SLGBeanContext holding the model and registers one service provider for
        // all five SLG service interfaces, so the model gets NE description, details, equipment,
        // alarms and ids from the same source. The model joins as a services listener before the
        // services are added, so the bean context reports each one to it as it becomes available.
        ShelfLevelViewAdapter sDapter = ((VikingShelfModel) product.getShelfModel()).getShelfLevelViewAdapter();
        sDapter.setProduct(product);
        serviceProvider = new VikingSLVServiceProvider(
                sDapter.getBroadBandViewProduct(), shelfId);
        serviceProvider.setApplication(app);
        BeanContextServicesSupport context = new SLGBeanContext();
        this.model = new VikingSLGModel();
        model.setBeanContext(context);
        model.setShelfId(shelfId);
        context.add(model);
        context.addBeanContextServicesListener(model);
        context.addService(NEDescriptionI.class, serviceProvider);
        context.addService(NEDetailsServiceI.class, serviceProvider);
        context.addService(EquipmentServiceI.class, serviceProvider);
        context.addService(AlarmServiceI.class, serviceProvider);
        context.addService(SLGIdFactory.class, serviceProvider);
        // The parent id is derived here, after the constructor has set loginSiteIdString.
        this.parentId = constructParentId(product);
        model.addObserver(this);
        return model;
    }

    private GenericModuleDelegateI addParentIfNotPresent(GenericModuleId parentId) {
        // Ensures the site module exists in the network view. When it is missing, an OmeShelf is
        // built from the parent id minus its first segment (["SiteModule", "12"] gives ["12"]) and
        // placed at a fixed 20000, 20000. The existing or new delegate is returned either way;
        // populateBroadBand ignores the result and looks the parent up again.
        GenericModuleDelegateI parentDelegate = this.zuiModuleI.getDelegate(parentId);
        if (parentDelegate == null) {
            VisualizationLogger.warn("Parent not present, adding dummy parent");
            String[] idArray = parentId.getAllButFirstIdSegments();
            ViewType realView = ((ZuiController) zuiController).convertViewType(photonicNetworkViewType);
            OmeShelf dummyParent = new OmeShelf(realView, idArray);
            this.zuiController.getZuiModuleI().add(photonicNetworkViewType, dummyParent);
            parentDelegate = this.zuiController.getZuiModuleI().getDelegate(dummyParent.getId());
            int x = 20000;
            int y = 20000;
            parentDelegate.setCoordinate(new Coordinate(x, y));
            return parentDelegate;
        } else {
            return parentDelegate;
        }
    }

    private GenericModuleId constructParentId(Viking product) {
        // The id is ["SiteModule", siteId] for the shelf this view shows, using the login site id
        // when that shelf's SITEID is not numeric. A null product gives a null id, which destroy
        // skips.
        if (product != null) {
            VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
            MemberShelfModel memberShelfModel = shelfModel.getMemberShelfModel();
            MemberShelf memberShelf = memberShelfModel.getMemberShelf(shelfId);
            String siteId = getSiteIdString(memberShelf, this.loginSiteIdString);
            return new GenericModuleId(new String[]{PARENT_CLASSNAME, siteId});
        } else {
            return null;
        }
    }

    private MemberShelf getLoginShelf(Viking product) {
        // Returns the member shelf whose number is the product's own shelf id. It returns null
        // when the shelf model is not a VikingShelfModel or has no member shelf model.
        if (product != null) {
            Object shelfModel = product.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) {
                MemberShelfModel msm = ((VikingShelfModel) shelfModel).getMemberShelfModel();
                if (msm != null) {
                    return msm.getMemberShelf(product.getShelfID());
                }
            }
        }
        return null;
    }

    private String getSiteIdString(MemberShelf shelf, String defaultString) {
        // Keeps SITEID only if Integer.parseInt accepts it: "12" is kept, while "A1" or a missing
        // value (parseInt throws on null) gives defaultString. A null shelf returns null, not the
        // default.
        String returnString = null;
        if (shelf != null) {
            String siteIdString = shelf.getPropertyString("SITEID");
            // Fall back to the default when the site id is not numeric
            try {
                Integer.parseInt(siteIdString);
                returnString = siteIdString;
            } catch (RuntimeException ex) {
                returnString = defaultString;
            }
        }
        return returnString;
    }

    public synchronized void refreshModel() {
        // Records update types 3, 4 and 5 as pending before asking the model for alarm and NE
        // description data. update then counts the replies and runs one rebuild once all three
        // have arrived.
        this.refreshSet = new HashSet<Integer>();
        this.refreshSet.add(Integer.valueOf(4));
        this.refreshSet.add(Integer.valueOf(3));
        this.refreshSet.add(Integer.valueOf(5));
        this.slgModel.refreshAlarmData();
        this.slgModel.refreshNEDescData();
    }

    /**
     * Observer method. Receives update events from the slgModel object and proceeds to update the BroadBand panel if all notifications were received.
     */
    @Override
    public void update(final Observable o, final Object arg) {
        // Anything other than an SLGUpdate is logged and ignored.
        if (!(arg instanceof SLGUpdate)) {
            VisualizationLogger.warn("Unknown update object: " + arg + " nothing done");
        } else {
            SLGUpdate slgUpdate = (SLGUpdate) arg;
            // With no explicit refresh pending, only a type 3 update rebuilds. It does so only
            // when the application has auto refresh on and is not already refreshing.
            if (refreshSet == null) {

                if ((slgUpdate.getType() == 3) &&
                        this.broadBandApplication.isAutoRefreshEnabled() && !broadBandApplication.isRefreshing()) {
                    constructSite();
                    populateBroadBand();
                    refreshTableInfo();
                }
            } else {
                // Each awaited type is struck off; repeated or unrelated types change nothing.
                // Example: after refreshModel, updates 4 then 3 leave {5}. Update 5 empties the
                // set, resets it to null, and runs constructSite, populateBroadBand and
                // refreshTableInfo.
                this.refreshSet.remove(Integer.valueOf(slgUpdate.getType()));
                if (this.refreshSet.size() == 0) {
                    this.refreshSet = null;
                    constructSite();
                    populateBroadBand();
                    refreshTableInfo();
                }
            }
        }
    }

    private void refreshTableInfo() {
        // Replaces NavigatorData with one built from the current product, destroying the previous
        // one first. It then pushes the OTS map and the site/bay map into the two navigator tree
        // models together with the TID. displayProtectionGroup and drawWavelengthTrace rely on the
        // navData made here.
        if (navData != null) {
            navData.destroy();
            navData = null;
            this.shelfOtsMap = null;
            this.SiteBayMap = null;
        }
        navData = new NavigatorData(product);
        this.shelfOtsMap = navData.getShelfOtsMap();
        this.SiteBayMap = navData.getSiteBayMap();
        String tid = product.getTID().toString();
        broadBandApplication.getBroadBandComponentPanel().setSiteId(this.loginSiteIdString);

        this.broadBandApplication.getBroadBandComponentPanel().getOtsNavTreeModel().setData(shelfOtsMap, tid);
        this.broadBandApplication.getBroadBandComponentPanel().getDwdmNavTreeModel().setData(SiteBayMap, tid);

    }

    private void refreshSideInfo() {
        // After a rebuild, refocuses the previously selected module. When none was selected, it
        // asks the application for component and detail panels with a null id.
        if (this.lastSelectedId != null) {
            this.broadBandApplication.setFocusId(this.lastSelectedId);
        } else {
            this.broadBandApplication.getComponentPanel(this.lastSelectedId);
            this.broadBandApplication.getDetailPanel(this.lastSelectedId);
        }
    }

    private void addOtsEquAidList(VikingShelfModel shelfModel, String otsid) {
        // For one OTS, reads its properties and walks the property names in
        // BroadBandApplication.typeList. A value starting with CMD, OMD or OMX is kept when that
        // equipment exists in the shelf, and OSID and TXPATH values are recorded per OTS. The OTS
        // gets an otsCmdMap entry only if at least one piece of equipment was found; an earlier
        // entry for the same id is replaced.
        ArrayList<EquipmentI> cmdAidList = new ArrayList<EquipmentI>();
        if (shelfModel == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.MEMBER_SHELF_MODEL_NOT_FOUND"));
        }
        OTSModel otsModel = shelfModel.getOTSModel();
        if (otsModel == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.OTS_MODEL_NULL"));
        }
        PropertiesI p = otsModel.getData(new VikingId(otsid, false, true));
        if (p == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.OTS_DATA_NULL"));
        }
        for (int index = 0; index < BroadBandApplication.typeList.length; index++) {
            if ((p.getPropertyValue(BroadBandApplication.typeList[index]) != null)) {
                String equAid = p.getPropertyValue(BroadBandApplication.typeList[index]).toString();
                if (equAid.startsWith("CMD") || equAid.startsWith("OMD") || equAid.startsWith("OMX")) {
                    boolean isEqptPresent = isEquipmentPresentinShelf(shelfModel, equAid);
                    if (isEqptPresent) {
                        cmdAidList.add(getEquipmentinShelf(shelfModel, equAid));
                    }
                }
                if ("OSID".equals(BroadBandApplication.typeList[index])) {
                    otsOSIDMap.put(otsid, equAid);
                }
                if ("TXPATH".equals(BroadBandApplication.typeList[index])) {
                    otsTXPATHMap.put(otsid, equAid);
                }
            }
        }
        if (!cmdAidList.isEmpty()) {
            otsCmdMap.put(otsid, cmdAidList);
        }
    }

    public boolean isEquipmentPresentinShelf(VikingShelfModel shelfModel, String equAid) {
        // Parses the AID into a VikingId and takes the equipment in that id's slot. It returns
        // true only if one of them has an AID equal to the typed id string, so a different card in
        // the same slot does not count. The result is false when the shelf has no equipment model.
        boolean isEquipmentPresent = false;
        // CMD-1-38-A-2-C-1
        EquipmentModelI oEquipmentModel = shelfModel.getEquipmentModel();
        if (oEquipmentModel != null) {
            Id id = new VikingId(equAid, false, true);
            EquipmentI[] presentEqpt = oEquipmentModel.getEquipmentforSlot(id);

            for (EquipmentI eq : presentEqpt) {
                if (eq.getAID().equals(id.getIdWithType())) {
                    return true;
                }
            }
        }
        return isEquipmentPresent;
    }

    public EquipmentI getEquipmentinShelf(VikingShelfModel shelfModel, String equAid) {
        // CMD-1-38-A-2-C-1
        EquipmentModelI oEquipmentModel = shelfModel.getEquipmentModel();
        if (oEquipmentModel != null) {
            Id id = new VikingId(equAid, false, true);
            return oEquipmentModel.findEquipment(id);
        }
        return null;
    }

    /**
     * Dissect a shelfComponent information, and use it to create individual shelf module for that component.
     * @param shelfComponent shelf component to build.
     * @param parentDelegate delegate to parent.
     * @param yStart Y offset into the coordinate system, used for adjustment to your component.
     * @param xStart X offset into the coordinate system, used for adjustment to your component.
     * @param scaleX Scale factor along X axis.
     * @param scaleY Scale factor along Y axis.
     * @param orientation_horizontal is the orientation horizontal meaning X direction instead of Y?
     * @param textSize adjusted text size value.
     */
    private void manageBroadBandComponentDisplay(ShelfComponent shelfComponent, GenericModuleDelegateI parentDelegate,
                                                 int yStart, int xStart, double scaleX, double scaleY,
                                                 boolean orientation_horizontal, int textSize) {

        // Running offset along the row: each drawn module advances it by its width plus the 3-unit
        // spacing. The Y span is never advanced in this method, so all modules of one component
        // share a row.
        int previousSlotXSpan = 0;
        int previousSlotYSpan = 0;
        int shelfComponentX = shelfComponent.getXPosition();
        int shelfComponentY = shelfComponent.getYPosition();
        int singleSlotSpacing = 3;
        // Spreads the gaps between slots over the slots. With 4 slots, 3 gaps of 3 give 9, so each
        // slot shrinks by 9 / 4 = 2.25, rounded to 2. Horizontal components shrink only in width,
        // vertical ones only in height.
        int totalSlotSpacing = ((shelfComponent.getNumberOfSlots() - 1) * singleSlotSpacing);
        float slotSizeReduction = (float) totalSlotSpacing
                / shelfComponent.getNumberOfSlots();
        int slotXSizeReduction = orientation_horizontal ? Math.round(slotSizeReduction) : 0;
        int slotYSizeReduction = orientation_horizontal ? 0 : Math.round(slotSizeReduction);
        int slotHeight = ((int) (shelfComponent.getSlotHeight() * scaleY)) - slotYSizeReduction;

        // DWDM component: one module per far-end address of the selected CMD. Nothing appears here
        // until getAdjDataForSelectedCMD has filled adjFarEndAddressForCMDList.
        if (shelfComponent.getShelfComponentNumber() == BroadBandViewController.DWDM_BB_COMP_NUMBER) {
            if (this.adjFarEndAddressForCMDList.isEmpty()) {
                return;
            }
            for (String farEndAddress : this.adjFarEndAddressForCMDList) {
                int slotX = 0;
                int slotY = 0;
                String shelfIdInAddress;
                String slotNumberInAddress;
                String portNumberInAddress;
                int currentSlot;
                SLGId SlgSlotId;    //  wrapped 'currentSlot'
                int slotWidth = (int) ((shelfComponent.getSlotWidths()[0] * scaleX) - slotXSizeReduction);
                // Position is the component's offset from the top-left of the non-focal-bus
                // components, scaled, plus the running span, the parent coordinate and the fixed
                // broadband offsets. Example: component X 10, xStart 0, scaleX 313.14 and parent X
                // 20000 give 3131.4 + 20000 + 27000, truncated to 50131.
                slotY = (int) ((((shelfComponentY - yStart) * scaleY) + previousSlotYSpan) + parentDelegate.getCoordinate().getY() + BroadBandViewController.BROADBAND_SCALE_Y_OFFSET);
                slotX = (int) ((((shelfComponentX - xStart) * scaleX) + previousSlotXSpan) + parentDelegate.getCoordinate().getX() + BroadBandViewController.BROADBAND_SCALE_X_OFFSET);
                // The address's last three segments give shelf, slot and port, and
                // isValidFarEndAddress has already ensured there are enough of them. The card is
                // then looked up as a traffic-card slot with sub-slot 0.
                shelfIdInAddress = getShelfIdFromAddress(farEndAddress);
                slotNumberInAddress = getSlotNumberFromAddress(farEndAddress);
                currentSlot = Integer.valueOf(slotNumberInAddress);
                SlgSlotId = getSlgId(SHELFCOMPONENT_NUMBER_TRAFFIC_CARDS, currentSlot, 0);

                int shelfId = Integer.valueOf(shelfIdInAddress);
                EquipmentI eqpt = this.serviceProvider.getEquipmentService().findEquipment(shelfId, SlgSlotId, false);
                // An address that names no equipment, or whose port has no suitable OTM or PTP
                // facility, is skipped without advancing the row, so the next module takes its
                // place.
                if (eqpt == null) {
                    VisualizationLogger.warn("Not a valid Shelf Number in the Address and Address is not valid");
                    continue;
                }
                portNumberInAddress = getPortNumberFromAddress(farEndAddress);
                String facilityName = getFacilityOnCard(eqpt, Integer.valueOf(portNumberInAddress));
                if (facilityName == null)
                    continue;
                // The far-end address becomes the genericModuleIdMap key inside createDWDMModule,
                // which is how setUpAdjacencyGroup later finds these modules.
                String wavelength = wavelengthAddressMap.get(farEndAddress);
                String adjacentEquipment = addressEquipmentMap.get(farEndAddress);
                createDWDMModule(shelfComponent, currentSlot, parentDelegate, eqpt, slotX,
                        slotY, slotWidth, slotHeight, textSize, wavelength, facilityName, farEndAddress, adjacentEquipment, false);
                previousSlotXSpan += slotWidth + singleSlotSpacing;
            }
        } else if (shelfComponent.getShelfComponentNumber() == BroadBandViewController.CMD_BB_COMP_NUMBER) {
            if (this.otsCmdMap.isEmpty()) {
                return;
            }
            for (String otsIdKey : otsCmdMap.keySet()) {
                ArrayList<EquipmentI> cmdInOtsValues = otsCmdMap.get(otsIdKey);
                if (cmdInOtsValues.size() == 0) {
                    continue;
                }
                int slotX = 0;
                int slotY = 0;
                int currentSlot;
                int slotWidth = (int) ((shelfComponent.getSlotWidths()[0] * scaleX) - slotXSizeReduction);
                // Modules of one OTS sit side by side, and each OTS is followed by an extra slot
                // width plus spacing as a gap. Example: with slot width 1000, two CMDs of the
                // first OTS sit at offsets 0 and 1003, and the next OTS starts at 3009.
                for (EquipmentI cmdEqpt : cmdInOtsValues) {
                    currentSlot = cmdEqpt.getId().getSlot();
                    slotWidth = (int) ((shelfComponent.getSlotWidths()[0] * scaleX) - slotXSizeReduction);
                    slotY = (int) ((((shelfComponentY - yStart) * scaleY) + previousSlotYSpan) + parentDelegate.getCoordinate().getY() + BroadBandViewController.BROADBAND_SCALE_Y_OFFSET);
                    slotX = (int) ((((shelfComponentX - xStart) * scaleX) + previousSlotXSpan) + parentDelegate.getCoordinate().getX() + BroadBandViewController.BROADBAND_SCALE_X_OFFSET);

                    createCMDModule(
                            shelfComponent, currentSlot, parentDelegate, cmdEqpt, slotX,
                            slotY, slotWidth, slotHeight, textSize, cmdEqpt.toString(), otsIdKey);
                    previousSlotXSpan += slotWidth + singleSlotSpacing;
                }
                previousSlotXSpan += slotWidth + singleSlotSpacing;
            }
        } else if (shelfComponent.getShelfComponentNumber() == BroadBandViewController.FOCAL_BUS_BB_COMP_NUMBER) {
            int slotX = 0;
            int slotY = 0;
            int slotWidth = (int) ((shelfComponent.getSlotWidths()[0] * scaleX) - slotXSizeReduction);
            slotY = (int) ((((shelfComponentY - yStart) * scaleY) + previousSlotYSpan)
                    + parentDelegate.getCoordinate().getY() + BroadBandViewController.BROADBAND_SCALE_Y_OFFSET);
            slotX = (int) ((((shelfComponentX - xStart) * scaleX) + previousSlotXSpan)
                    + parentDelegate.getCoordinate().getX() + BroadBandViewController.BROADBAND_SCALE_X_OFFSET);
            //FocalBusUnit
            createFocalBusModule(
                    shelfComponent, parentDelegate, slotX, slotY, slotWidth, slotHeight, textSize);
        }
    }

    private VikingShelfModel getVikingShelfModel(Viking product) {
        // Returns null unless the product's shelf model is a VikingShelfModel.
        if (product != null) {
            Object shelfModel = product.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) {
                return (VikingShelfModel) shelfModel;
            }
        }
        return null;
    }

    private String getFacilityOnCard(EquipmentI eqpt, int port) {

        // Finds the facility name shown for a DWDM card port. It collects the card's facilities
        // and keeps them only if that port carries an ADJ facility plus an OTM or PTP one. It then
        // returns the first OTM or PTP facility whose sub-slot equals the port. On null,
        // manageBroadBandComponentDisplay skips the address.
        String aidString = eqpt.getAID();
        Id id = new VikingId(aidString, false, true);
        FacilityI[] facArray = (getVikingShelfModel(this.product).getEquipmentModel().getFacilityModel()).getFacilities(id);
        FacilityI[] validBroadBandFacArray = getValidBroadBandFacilityArray(facArray, port);
        for (FacilityI fac : validBroadBandFacArray) {
            if (fac.getRate().toString().startsWith("OTM") || fac.getRate().toString().startsWith("PTP")) {
                int dwdmport = fac.getId().getSubSlot();
                if (dwdmport == port) {
                    return fac.toString();
                }
            }
        }
        return null;

    }

    private FacilityI[] getValidBroadBandFacilityArray(FacilityI[] facArray, int port) {
        // Filters the card's facilities to the given port and accepts them only as a set. Example:
        // port 2 holding an OTM facility and an ADJ facility returns both, while port 2 holding
        // only an OTM facility returns an empty array because no ADJ is there. These tests use
        // each facility's string form, whereas getFacilityOnCard tests the rate.
        boolean isOTMPresentOnCard = false;
        boolean isPTPPresentOnCard = false;
        boolean isADJPresentOnCard = false;
        List<FacilityI> bbFacilityList = new ArrayList<FacilityI>();
        for (FacilityI fac : facArray) {
            if (fac.getId().getSubSlot() == port) {
                bbFacilityList.add(fac);
            }
        }
        if (bbFacilityList.size() > 0) {
            for (FacilityI facRate : bbFacilityList) {
                if (facRate.toString().startsWith("OTM")) {
                    isOTMPresentOnCard = true;
                }
                if (facRate.toString().startsWith("PTP")) {
                    isPTPPresentOnCard = true;
                }
                if (facRate.toString().contains("ADJ")) {
                    isADJPresentOnCard = true;
                }
            }
            if (isADJPresentOnCard && (isOTMPresentOnCard || isPTPPresentOnCard)) {
                return bbFacilityList.toArray(new FacilityI[bbFacilityList.size()]);
            }
        }
        return new FacilityI[]{};
    }

    public static SLGId getSlgId(int shelfNumber, int slot) {
        // Two-level id (shelf component, slot), made by passing -1 as the sub-slot.
        return getSlgId(shelfNumber, slot, -1);
    }

    public static SLGId getSlgId(int shelfNumber, int slot, int subSlot) {
        // Nests SLGIds: shelf, then slot, then sub-slot. A negative sub-slot stops at the slot
        // level, while 0 still adds a third level, as the DWDM lookups use it.
        SLGId shelfSLGId = new SLGId(shelfNumber);
        SLGId slotSLGId = new SLGId(shelfSLGId, slot);
        if (subSlot >= 0) {
            return new SLGId(slotSLGId, subSlot);
        } else {
            return slotSLGId;
        }
    }

    private void addGenericModule(BroadBandModule broadBandModule) {
        // Registers the module with the ZUI module interface under the module's own view type.
        this.zuiModuleI.add(broadBandModule.getViewType(), broadBandModule);
    }

    private void createDWDMModule(ShelfComponent sc, int slot,
                                  GenericModuleDelegateI parentDelegate, EquipmentI cmdEqpt, int slotX, int slotY,
                                  int slotWidth, int slotHeight, int textSize, String wavelength, String facilityName,
                                  String Otsid, String adjacentEquipment, boolean ProModule) {
        BroadBandModule broadBandModule;
        int shelfComponentNumber = sc.getShelfComponentNumber();
        List<String> splitOtsCardModuleId;
        // The module id joins the OTS module id string, an optional PROT marker, the facility name
        // and the card AID with dashes, then splits them back into segments. Each dash inside a
        // name therefore becomes a segment boundary, and the id helpers below count segments from
        // the end on that basis.
        if (ProModule) {
            splitOtsCardModuleId = StringParser.split(otsModuleId.getIdString() + DASH + "PROT" + DASH + facilityName + DASH + cmdEqpt.getAID(), '-');
        } else {
            splitOtsCardModuleId = StringParser.split(otsModuleId.getIdString() + DASH + facilityName + DASH + cmdEqpt.getAID(), '-');
        }
        String[] myIdArray = splitOtsCardModuleId.toArray(new String[splitOtsCardModuleId.size()]);
        String toolTipText = vik_vis_bundle.getStringSafely("SHELF.SLOT.EMPTY");
        String slotLabel = "";
        String toolTipText_adjacencyDetails = "";
        // The wavelength value is a resource key. When the wavelength bundle has no entry, the
        // label shows only the slash and the facility name.
        try {
            wavelength = vik_vis_bundle_wavelength.getString(wavelength);
        } catch (MissingResourceException exception) {
            VisualizationLogger.log("Invalid wavelength or wavelength not set for" + facilityName, VisualizationLogger.LogType.WARN);
            wavelength = "";
        }
        // With bay ids supported, both the label and the tool tip pass AIDs through
        // product.appendBayId.
        if (isBayIDSupported) {
            slotLabel = wavelength + " " + "/" + " " + product.appendBayId(facilityName);
        } else {
            slotLabel = wavelength + " " + "/" + " " + facilityName;
        }
        broadBandModule = getSlotModule(shelfComponentNumber, myIdArray, slotLabel, lookupRotation(sc.getSlotLabelDirection()));
        // Protection modules are remembered for the protection or trace group that the caller
        // builds.
        if (ProModule) {
            protectionModuleList.add(broadBandModule.getId());
        }
        // Callers pass the far-end address here, or an empty string for protection modules, which
        // stay out of the map.
        if (!"".equals(Otsid)) {
            genericModuleIdMap.put(Otsid, broadBandModule.getId());
        }
        gmIdsList.add(broadBandModule.getId());
        if (isBayIDSupported) {
            // Tool tip lines: parent equipment AID with its CTYPE, its PEC, and the adjacent CMD.
            // The equipment must be a VikingEquipment with a CTYPE attribute.
            toolTipText = PARENT_EQUIPMENT + product.appendBayId(cmdEqpt.getAID()) + COLON + ((VikingEquipment) cmdEqpt).getAttributes().getPropertyValue("CTYPE").toString();
            toolTipText_adjacencyDetails = "Adjacency Linked to : " + product.appendBayId(adjacentEquipment);
        } else {
            toolTipText = PARENT_EQUIPMENT + cmdEqpt.getAID() + COLON + ((VikingEquipment) cmdEqpt).getAttributes().getPropertyValue("CTYPE").toString();
            toolTipText_adjacencyDetails = "Adjacency Linked to : " + adjacentEquipment;
        }
        String toolTipText_pecDetails = PEC + ((VikingEquipment) cmdEqpt).getEquipmentPEC();
        // Geometry, child view and coordinate are set before the module is added. The delegate is
        // fetched only afterwards to link parent and child in both directions.
        broadBandModule.setGraphicsDimensions(slotWidth, slotHeight, textSize);
        broadBandModule.setChildView(this.broadBandViewType);
        broadBandModule.setCoordinate(new Coordinate(slotX, slotY));
        this.addGenericModule(broadBandModule);
        addBasicToolTip(broadBandModule.getId(), toolTipText, toolTipText_pecDetails, toolTipText_adjacencyDetails);
        initializeBroadBandModuleAlarms(shelfComponentNumber, slot, broadBandModule, getMappedOrientation(sc.getAlarmBalloonDirection()));
        GenericModuleDelegateI childDelegate = this.zuiModuleI.getDelegate(broadBandModule.getId());
        parentDelegate.addChild(childDelegate.getViewType(), childDelegate.getId());
        childDelegate.addParent(parentDelegate.getViewType(), parentDelegate.getId());
        idSet.add(broadBandModule.getId());
    }

    private void createCMDModule(ShelfComponent sc, int slot,
                                 GenericModuleDelegateI parentDelegate, EquipmentI cmdEqpt, int slotX, int slotY,
                                 int slotWidth, int slotHeight, int textSize, String cmdId, String otsId) {
        BroadBandModule broadBandModule;
        int shelfComponentNumber = sc.getShelfComponentNumber();
        // Id segments come from the OTS module id, the OTS id and the CMD string, split on dashes.
        List<String> splitCMDCardModuleId = StringParser.split(otsModuleId.getIdString() + DASH + otsId + DASH + cmdId, '-');
        String[] myIdArray = splitCMDCardModuleId.toArray(new String[splitCMDCardModuleId.size()]);
        String toolTipText = vik_vis_bundle.getStringSafely("SHELF.SLOT.EMPTY");
        // A missing OSID shows as "-".
        String osidId = otsOSIDMap.get(otsId);
        if (osidId == null) {
            osidId = "-";
        }
        String OSID = "OSID : " + osidId;
        String txPathId = "TXPATH : " + otsTXPATHMap.get(otsId);
        String slotLabel = "";
        // otsId is rewritten with the bay id only after the module id was built. Ids keep the
        // plain OTS id, while the tool tip and the last selected OTS get the appended form.
        if (isBayIDSupported) {
            slotLabel = product.appendBayId(cmdId);
            otsId = product.appendBayId(otsId);
        } else {
            slotLabel = cmdId;
        }
        broadBandModule = getSlotModule(shelfComponentNumber, myIdArray, slotLabel, lookupRotation(sc.getSlotLabelDirection()));
        // The first CMD drawn sets the application's last selected OTS when none is set yet.
        if (broadBandApplication.getLastSelectedOTS() == null) {
            broadBandApplication.setLastSelectedOTS(otsId);
        }
        toolTipText = ((VikingEquipment) cmdEqpt).getAttributes().getPropertyValue("CTYPE").toString();
        String Pec = ((VikingEquipment) cmdEqpt).getEquipmentPEC();
        broadBandModule.setGraphicsDimensions(slotWidth, slotHeight, textSize);
        gmIdsList.add(broadBandModule.getId());
        broadBandModule.setChildView(this.broadBandViewType);
        broadBandModule.setCoordinate(new Coordinate(slotX, slotY));
        this.addGenericModule(broadBandModule);
        // Tool tip lines: CTYPE, PEC, OTS id, OSID and TXPATH.
        addBasicToolTip(broadBandModule.getId(), toolTipText, Pec, otsId, OSID, txPathId);
        initializeBroadBandModuleAlarms(shelfComponentNumber, slot, broadBandModule, getMappedOrientation(sc.getAlarmBalloonDirection()));
        GenericModuleDelegateI childDelegate = this.zuiModuleI.getDelegate(broadBandModule.getId());
        parentDelegate.addChild(childDelegate.getViewType(), childDelegate.getId());
        childDelegate.addParent(parentDelegate.getViewType(), parentDelegate.getId());
        idSet.add(broadBandModule.getId());
    }

    private void createFocalBusModule(ShelfComponent sc,
                                      GenericModuleDelegateI parentDelegate, int slotX, int slotY, int slotWidth,
                                      int slotHeight, int textSize) {
        BroadBandModule broadBandModule;
        int shelfComponentNumber = sc.getShelfComponentNumber();
        // Built from the OTS module id alone, so each controller has one focal bus module.
        List<String> splitFocalBusModuleId = StringParser.split(otsModuleId.getIdString() + DASH, '-');
        String[] myIdArray = splitFocalBusModuleId.toArray(new String[splitFocalBusModuleId.size()]);
        broadBandModule = getSlotModule(shelfComponentNumber, myIdArray, "", lookupRotation(sc.getSlotLabelDirection()));
        gmIdsList.add(broadBandModule.getId());
        broadBandModule.setGraphicsDimensions(slotWidth, slotHeight, textSize);
        broadBandModule.setChildView(this.broadBandViewType);
        broadBandModule.setCoordinate(new Coordinate(slotX, slotY));
        this.addGenericModule(broadBandModule);
        // In this class only the focal bus gets the action menu. It gets no tool tip or alarm
        // count.
        addBasicActionItems(broadBandModule.getId());
        GenericModuleDelegateI childDelegate = this.zuiModuleI.getDelegate(broadBandModule.getId());
        parentDelegate.addChild(childDelegate.getViewType(), childDelegate.getId());
        childDelegate.addParent(parentDelegate.getViewType(), parentDelegate.getId());
        idSet.add(broadBandModule.getId());
        // Focus is set on the focal bus after it is linked to the parent.
        this.zuiController.setFocusModuleId(childDelegate.getId());
    }

    public static Orientation getMappedOrientation(int direction) {
        // Maps alarm balloon direction codes to orientations. Code 4 and any other unlisted code
        // return null, which initializeBroadBandModuleAlarms replaces with NORTH.
        switch (direction) {
            case 0:
                return Orientation.NORTH;
            case 1:
                return Orientation.SOUTH;
            case 2:
                return Orientation.WEST;
            case 3:
                return Orientation.EAST;
            case 5:
                return Orientation.NORTH_EAST;
            case 6:
                return Orientation.SOUTH_EAST;
            case 7:
                return Orientation.SOUTH_WEST;
            case 8:
                return Orientation.NORTH_WEST;
            case 9:
                return Orientation.CENTER;
        }
        return null;
    }

    private void addBasicActionItems(GenericModuleId id) {
        // Sets the adjacency, protection and alarm actions as the module's menu. It then appends a
        // separator and the show equipment, show facility and OTS management items, all under
        // viewType.
        ZuiAbstractAction[] actionArray = null;
        actionArray = new BroadBandAbstractAction[]{
                this.displayAdjacencyAction, this.highlightAction,
                this.alarmAction};

        if (actionArray != null) {
            this.zuiController.getZuiWidgetI().setActionMenuItems(viewType, id, actionArray);
            this.zuiController.getZuiWidgetI().appendActionMenuSeparator(viewType, id);
            this.zuiController.getZuiWidgetI().appendActionMenuItem(viewType, id, this.showEquipment);
            this.zuiController.getZuiWidgetI().appendActionMenuItem(viewType, id, this.showFacility);
            this.zuiController.getZuiWidgetI().appendActionMenuItem(viewType, id, this.showOTS);
        }
    }

    /**
     * Add the shelf level alarms, from the circuit pack count.
     *
     * @param shelfComponentNumber component number.
     * @param slot                 target slot number.
     * @param broadBandModule      module which holds the slot.
     * @param alarmBalloonDirection direction mapped into orientation class.
     */
    private void initializeBroadBandModuleAlarms(int shelfComponentNumber, int slot, BroadBandModule broadBandModule, Orientation alarmBalloonDirection) {
        // A null or UNKNOWN direction becomes NORTH, so the listener constructor always receives
        // the non-null orientation it requires.
        if ((alarmBalloonDirection == null) || (alarmBalloonDirection.equals(Orientation.UNKNOWN))) {
            alarmBalloonDirection = Orientation.NORTH;
        }

        OmeZuiAlarmCount zuiAlarmCount;
        // should we alarm this component? Only CMD and DWDM cards get live counts
        if ((shelfComponentNumber != DWDM_BB_COMP_NUMBER) &&
                (shelfComponentNumber != CMD_BB_COMP_NUMBER)) {
            zuiAlarmCount = new OmeZuiAlarmCount(alarmBalloonDirection, 0, 0, 0, 0);
        } else {
            int shelfNumber;
            String slotSubSlot;
            // OMDF modules are keyed by slot and sub-slot, with the shelf read from the third
            // segment from the end: shelfId 1, slot 5 and sub-slot 2 give "TYPE-1-5S2". Other
            // modules use the plain slot number and the second segment from the end.
            if (broadBandModule.toString().contains("OMDF")) {

                shelfNumber = getShelfForOmdfFromGenericModuleId(broadBandModule.getId());
                slotSubSlot = "TYPE-" + this.shelfId + "-" + slot + "S" + getsubSlotFromGenericModuleId(broadBandModule.getId());
            } else {
                shelfNumber = getShelfFromGenericModuleId(broadBandModule.getId());
                slotSubSlot = Integer.toString(slot);
            }
            VikingCircuitPackCountsModel cpCountsModel = product.getCountsMediator().getCPCountsModel();

            // The listener is kept in alarmListenerList so clearAlarmListeners and destroy can
            // unregister it. The current counts seed the balloon until the first change arrives.
            BroadBandAlarmCountListener alarmListener = new BroadBandAlarmCountListener(this.zuiController.getZuiAlarmI(), broadBandModule, slotSubSlot, alarmBalloonDirection);
            cpCountsModel.addListener(shelfNumber, alarmListener, alarmListener.getKey());
            alarmListenerList.add(alarmListener);
            int[] moduleCounts = cpCountsModel.getCounts(shelfNumber, slotSubSlot);

            zuiAlarmCount = new OmeZuiAlarmCount(alarmBalloonDirection, moduleCounts);
        }
        this.zuiController.getZuiAlarmI().setAlarmCount(broadBandModule.getId(), zuiAlarmCount);
    }

    private class BroadBandAlarmCountListener
            implements DetailedAlarmCountsListener {
        /**
         * Carries changes of circuit-pack counts for one key into the alarm count of one module.
         */
        private final GenericModule objectToAlarm;
        private final String key;
        private final ZuiAlarmI zuiAlarmI;
        private final Orientation alarmOrientation;

        /**
         * Store the listener details.
         *
         * @param zuiAlarmI         The ZUI alarm to populate with counts
         * (shouldn't be null)
         * @param objectToAlarm     The module to attach alarms to (shouldn't be)
         * (null)
         * @param key               The key for counts lookup (shouldn't be null)
         * @param alarmOrientation  The orientation (shouldn't be null)
         */
        public BroadBandAlarmCountListener(ZuiAlarmI zuiAlarmI,
                                           GenericModule objectToAlarm,
                                           String key,
                                           Orientation alarmOrientation) {
            // Validation runs before any field is set, so a bad argument throws
            // IllegalArgumentException from the constructor and the caller never registers that
            // listener.
            validateInput(zuiAlarmI, objectToAlarm.getId(), key,
                    alarmOrientation);
            this.objectToAlarm = objectToAlarm;
            this.key = key;
            this.zuiAlarmI = zuiAlarmI;
            this.alarmOrientation = alarmOrientation;
        }

        GenericModule getModule() {
            return this.objectToAlarm;
        }

        /**
         * Verify input to the listener
         *
         * @param zuiAlarmI         The ZUI alarm to populate with counts.
         * @param objectToAlarm     The module to attach alarms to.
         * @param key               The key for counts lookup.
         * @param alarmOrientation  The orientation.
         * @throws IllegalArgumentException if any of the inputs fail.
         */
        private void validateInput(ZuiAlarmI zuiAlarmI,
                                   GenericModuleId objectToAlarm,
                                   String key,
                                   Orientation alarmOrientation) {

            if (zuiAlarmI == null) {
                throw new IllegalArgumentException("Invalid ZuiAlarmI reference");
            }
            if (objectToAlarm == null || objectToAlarm.getSubComponentIdString() == null) {
                throw new IllegalArgumentException("Invalid Id to alarm");
            }

            if (key == null) {
                throw new IllegalArgumentException("Invalid key");
            }

            if (alarmOrientation == null) {
                throw new IllegalArgumentException("Invalid null orientation");
            }
        }

        /**
         * Return the key for this listener.
         *
         * @return the key for this listener.
         */
        public String getKey() {
            return this.key;
        }

        /**
         * We are getting new counts, record them and issue a refresh if
         * necessary.
         *
         * @param countsObject The latest alarm counts.
         */
        public void detailedCountsChanged(DetailedAlarmCounts countsObject) {
            // Null counts are logged and leave the last shown count in place.
            if (countsObject == null ||
                    countsObject.getCounts() == null) {
                VisualizationLogger.warn("Null counts Object");
            } else {
                OmeZuiAlarmCount newCount = new OmeZuiAlarmCount(this.alarmOrientation, countsObject.getCounts());
                this.objectToAlarm.setAlarmCount(newCount);
                // Before population finishes, only the stored count changes; the view is refreshed
                // only once populated is true.
                if (populated) {
                    // This will mark the associated module as needing an update
                    BroadBandViewController.this.zuiController.refreshIfInView(BroadBandViewController.this.viewType);
                }
            }
        }
    }

    /**
     * Add a tool tip to the given module.
     *
     * @param broadBandModuleId module to receive the tool tip
     * @param toolTipStrings zero or more strings to be part of the tool tip text
     */
    private void addBasicToolTip(GenericModuleId broadBandModuleId, String... toolTipStrings) {
        // A null or empty argument list leaves the module's tool tip untouched. Otherwise each
        // string becomes one part of the ToolTipUpdateMessage.
        if (toolTipStrings != null && toolTipStrings.length > 0) {
            this.zuiController.getZuiOverlayI().setTooltip(this.viewType, broadBandModuleId, new ToolTipUpdateMessage(toolTipStrings));
        }
    }

    private Rotation lookupRotation(int direction) {
        // Label direction codes 0 to 3 map to rotations; any other code logs a warning and leaves
        // the label unrotated.
        switch (direction) {
            case 0:
                return Rotation.CLOCKWISE_270;
            case 1:
                return Rotation.CLOCKWISE_90;
            case 2:
                return Rotation.CLOCKWISE_180;
            case 3:
                return Rotation.NONE;
        }
        VisualizationLogger.warn("Unknown direction");
        return Rotation.NONE;
    }

    private BroadBandModule getSlotModule(int shelfComponentNum, String[] idArray, String slotLabel, Rotation labelRotation) {
        BroadBandModule broadBandModule;
        // Chooses the module class from the shelf component number. The focal bus ignores the
        // given label, and an unknown number falls back to a focal bus unit with no label or
        // rotation argument. Only DWDM units receive the shared BroadBandViewContext.
        switch (shelfComponentNum) {
            case CMD_BB_COMP_NUMBER:
                broadBandModule = new CMDUnit(viewType, idArray, slotLabel, labelRotation);
                break;
            case FOCAL_BUS_BB_COMP_NUMBER:
                broadBandModule = new FocalBusUnit(viewType, idArray, "", labelRotation, this);
                break;
            case DWDM_BB_COMP_NUMBER:
                broadBandModule = new DWDMUnit(viewType, idArray, slotLabel, labelRotation, bbvContext);
                break;
            default:
                VisualizationLogger.warn("Unknown ShelfType, returning focal Bus unit");
                broadBandModule = new FocalBusUnit(viewType, idArray, this);
        }
        return broadBandModule;
    }

    /**
     * retrieve the ots-id of a given shelf.
     *
     * @param shelfModel   Shelf model.
     * @param shelfNumber  Target shelf number.
     *
     * @return List New copy of OTS id.
     */
    private List<String> getOtsId(VikingShelfModel shelfModel, int shelfNumber) {
        // Filters the shelf's OTS records by Shelf number and collects their OTSAID values; null
        // records are skipped.
        List<String> otsIdList = new ArrayList<String>();
        OTSModel otsModel = shelfModel.getOTSModel();
        OTSFilter filter = new OTSFilter();
        filter.addProperty("Shelf", shelfNumber);
        List<PropertiesI> otsList = (List) otsModel.getData((ModelFilterI) filter);
        String aid = null;
        for (PropertiesI p : otsList) {
            if (p != null) {
                aid = (String) p.getPropertyValue(AID_OTS_NAME);
                otsIdList.add(aid);
            }
        }
        return otsIdList;
    }

    /**
     * Fills otsCmdMap, otsOSIDMap and otsTXPATHMap from the OTS records of each available member
     * shelf. Nothing is cleared first, so entries from earlier runs stay unless the same OTS id
     * overwrites them. A failure on one shelf is logged, and the remaining shelves are still
     * scanned.
     */
    public void constructSite() {
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();

        if (shelfModel == null) {
            VisualizationLogger.error("BroadBandViewController: Invalid shelf model.");
            return;
        }

        List<MemberShelf> memberShelves = null;
        try {
            if (shelfModel.getMemberShelfModel() != null) {
                memberShelves = shelfModel.getMemberShelfModel().getAvailable();
            }
        } catch (NullPointerException e) {
            VisualizationLogger.error("BroadBandViewController: invalid member shelf model.");
            return;
        }

        // Iterate through the list of member shelves
        if (memberShelves != null) {
            for (MemberShelf memberShelf : memberShelves) {
                try {

                    if (memberShelf != null) {
                        int shelfNumber = memberShelf.getShelfNumber();

                        List<String> otsIdList = getOtsId(shelfModel, shelfNumber);
                        for (String otsId : otsIdList) {

                            addOtsEquAidList(shelfModel, otsId);
                        }

                    }
                } catch (Exception e) {
                    VisualizationLogger.error(e);
                }
            }
        }
    }

    /**
     * Rebuilds every module of the view. It ensures the site parent exists, removes old alarm
     * listeners and children, draws each shelf component with fixed scales, sets the layout,
     * refocuses the last selection and notifies observers. populated stays false for the whole
     * build and turns true only at the end; an empty component table or a RuntimeException leaves
     * it false.
     */
    private void populateBroadBand() {
        double scaleY;
        double scaleX;
        try {
            populated = false;
            // The parent is ensured before clearOldData, whose child removal looks the parent up.
            addParentIfNotPresent(this.parentId);
            clearOldData();

            GenericModuleDelegateI parentDelegate = this.zuiModuleI.getDelegate(this.parentId);
            // Returning here keeps getChildBounds from being reached with an empty table, where it
            // would return null.
            if (this.slgModel.getShelfComponents().size() == 0) {
                return;
            }
            // Bounds skip the focal bus, so CMD and DWDM positions are measured from the top-left
            // corner of the other components.
            Rectangle2D childBounds = getChildBounds(this.slgModel);

            // Fixed scale factors. With scaleX 313.14 and a focal bus that has slot widths,
            // getTextSize returns (int)(55 x 313.14 x 0.7) = 12055.
            scaleX = 313.14000000000004;
            scaleY = 1020.0;
            int xStart = (int) childBounds.getX();
            int yStart = (int) childBounds.getY();
            int textSize = getTextSize(this.slgModel, scaleX);
            for (ShelfComponent shelfComponent : this.slgModel.getShelfComponents().values()) {
                // Shelf direction 1 marks a vertical component, where slot spacing reduces height
                // instead of width.
                boolean horizontal = true;
                if (shelfComponent.getShelfDirection() == 1) {
                    horizontal = false;
                }
                // this method call draws the CMD/DWDM/Focal-Bus cards
                manageBroadBandComponentDisplay(
                        shelfComponent, parentDelegate, yStart, xStart, scaleX, scaleY, horizontal, textSize);
            }

            setActionStatus(this.statusMessage);

            // BroadBandLayout is built from the parent's coordinate and applied for viewType after
            // all children are linked.
            parentDelegate.setLayout(viewType,
                    new BroadBandLayout(parentDelegate.getCoordinate()));
            refreshSideInfo();
            populated = true;
            this.setChanged();
            this.notifyObservers(null);
        } catch (RuntimeException ex) {
            VisualizationLogger.error(ex);
        }
    }

    /**
     * Update the contextual status message displayed in the GUI and refresh display
     *
     * @param statusMessage The message to display on the GUI
     */
    public void setActionStatus(String statusMessage) {
        // Every status change also refreshes the view, so callers need no separate refresh.
        this.statusMessage = statusMessage;
        zuiController.refreshView();
    }

    /**
     * Fetch the status message
     *
     * @return String The status message shown on the GUI
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Collects the far-end addresses of the selected CMD's adjacencies, redraws so a DWDM module
     * appears for each, and groups them with the CMD module. setLastSelectedCmd must have been
     * called, since its facilities are read; only card-level ids pass parseModuleId. DWDM and
     * focal bus ids return before anything is redrawn.
     */
    public void getAdjDataForSelectedCMD(GenericModuleId context) {
        this.module = context;
        ModuleType moduleType = getModuleIdType(context);
        if (!parseModuleId(this.module, moduleType)) {
            return;
        }
        if (moduleType == ModuleType.CARD) {
            VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
            if (module.getIdSegment(0) == null) {
                return;
            }
            FacilityModelI facModel = shelfModel.getEquipmentModel().getFacilityModel();
            FacilityI[] facList = facModel.getFacilities(lastSelectedCmd.getId());
            EquipmentI eqptInShelf = this.lastSelectedCmd;
            String aid = null;

            if (this.module.getIdSegment(0).startsWith("DWDMUnit") || this.module.getIdSegment(0).startsWith("FocalBusUnit")) {
                return;
            } else if (this.module.getIdSegment(0).startsWith("CMDUnit")) {
                ArrayList<FacilityI> adjList = new ArrayList<FacilityI>();
                for (int idx = 0; idx < facList.length; idx++) {
                    aid = facList[idx].getAID();
                    // Keeps ADJ facilities except those with FIBER in their AID.
                    if (aid.startsWith("ADJ") && !(aid.contains("FIBER"))) {
                        adjList.add(facList[idx]);
                    }
                }
                // The previous address list survives if this CMD has no ADJ facilities; otherwise
                // it is replaced.
                if (adjList.size() != 0) {
                    this.adjFarEndAddressForCMDList.clear();
                    String unit = "";
                    String pAddrFmt = "";
                    String pWavelength = "";
                    for (FacilityI fac : adjList) {
                        if (fac == null || fac.getAttributes() == null) {
                            continue;
                        }
                        unit = (fac.getAID() == null ? "" : fac.getAID());
                        // Only ADJ-TX and ADJ-RX facilities whose provisioned far-end address is
                        // neither "NULL" nor empty are used.
                        if (unit.equals("") || !(fac.getAID().startsWith("ADJ-TX") || fac.getAID().startsWith("ADJ-RX"))) {
                            continue;
                        }
                        pAddrFmt = fac.getAttributes().getPropertyValue("PROVFEADDR").toString();
                        if (pAddrFmt == null || pAddrFmt.equals("NULL") || pAddrFmt.equals("")) {
                            continue;
                        }
                        // An address shared by TX and RX is recorded once; its wavelength and
                        // owning CMD are stored for the DWDM label and tool tip.
                        if (!this.adjFarEndAddressForCMDList.contains(pAddrFmt) && isValidFarEndAddress(pAddrFmt)) {
                            this.adjFarEndAddressForCMDList.add(pAddrFmt);
                            pWavelength = fac.getAttributes().getPropertyValue("WAVELENGTH").toString();
                            wavelengthAddressMap.put(pAddrFmt, pWavelength);
                            addressEquipmentMap.put(pAddrFmt, eqptInShelf.toString());
                        }
                    }
                }
            }
            // The redraw must come before grouping, because setUpAdjacencyGroup finds the DWDM
            // modules that populateBroadBand just created through genericModuleIdMap.
            populateBroadBand();
            setUpAdjacencyGroup(this.adjFarEndAddressForCMDList, context);
        }
    }

    public boolean isValidFarEndAddress(String address) {
        // Accepts an address that contains the TID and has exactly three more dash-separated
        // segments than the TID. Example: with TID "NODE-7" (two segments), "NODE-7-1-5-2" (five)
        // passes, "NODE-7-1-5" fails on count, and an address without a dash fails at once. Fewer
        // than four segments always fails.
        String fieldValue = address.toString();
        if (fieldValue.contains(DASH)) {
            List<String> columnDetails = StringParser.split(fieldValue, '-', true);
            if (!(fieldValue.contains(this.product.getTID().toString()))) {
                return false;
            }
            if (columnDetails.size() < 4) {
                return false;
            } else {
                String TidSegment = this.product.getTID().toString();
                List<String> tidDetails = StringParser.split(TidSegment, '-', true);
                int actualAddressSize = tidDetails.size() + 3;
                if (actualAddressSize == columnDetails.size()) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Create a Adjacency group and put the adjacent equipment's in the group.
     *
     * @param adjFarAddressList far end addresses of the adjacent equipment.
     * @param context           module the group is built for.
     */
    public void setUpAdjacencyGroup(ArrayList<String> adjFarAddressList, GenericModuleId context) {
        // Maps each far-end address back to its DWDM module id through genericModuleIdMap and adds
        // the context module. It then creates a HIGHLIGHT group tagged ADJGROUP, the tag
        // highlightGroups can filter on. An address with no drawn module maps to null.
        GenericModuleId gmId;
        ArrayList<GenericModuleId> gmIdInAdjGroupList = new ArrayList<GenericModuleId>();
        if (adjFarAddressList.isEmpty()) {
            return;
        }
        for (String adjFarAddress : adjFarAddressList) {
            gmId = this.genericModuleIdMap.get(adjFarAddress);
            gmIdInAdjGroupList.add(gmId);
        }
        gmIdInAdjGroupList.add(context);
        GenericModuleId[] gm = new GenericModuleId[gmIdInAdjGroupList.size()];
        GroupModuleId adjacencyGroupId = this.zuiController.getZuiGroupI().group(viewType, GroupModuleId.GroupType.HIGHLIGHT, gmIdInAdjGroupList.toArray(gm));
        GenericModuleDelegateI delegate = this.zuiModuleI.getDelegate(adjacencyGroupId);
        if (delegate != null) {
            delegate.setAttribute("ADJGROUP", Boolean.TRUE);
        } else {
            VisualizationLogger.warn("Could not find associated Adjacency group delegate");
        }
    }

    protected boolean parseModuleId(GenericModuleId module, ModuleType moduleType) {
        // Only CARD ids are accepted. OMDF ids take shelf and slot from the third and second
        // segments from the end, since the last is a sub-slot; other ids take them from the
        // second-to-last and last. Example: a sub-component ending "-1-5" gives shelf 1, slot "5".
        // Any other type returns false and leaves shelf and slot unchanged.
        if (moduleType == ModuleType.INVALID) {
            VisualizationLogger.warn("EquipSumaryTableModel: incorrectly formatted module ID.");
            return false;
        }

        String idSeg[] = module.getSubComponentIdString().split("-");
        int length = idSeg.length;
        if (moduleType == ModuleType.CARD) {

            if (module.toString().contains("OMDF")) {
                this.shelf = new Integer(idSeg[length - 3]);
                this.selectedCardSlot = idSeg[length - 2];
            } else {
                this.shelf = new Integer(idSeg[length - 2]);
                this.selectedCardSlot = idSeg[length - 1];
            }
            return true;
        } else {
            return false;
        }
    }

    private ModuleType getModuleIdType(GenericModuleId aModule) {
        // Classifies an id by how many segments run from its last OTS segment to the end, the OTS
        // segment included. Fewer than 6 segments overall, no OTS segment, or a non-number right
        // after OTS give INVALID. Otherwise 5 means OTS, 6 means CARD (7 with OMDF in the id), and
        // 7 or 8 mean PORT. Example: "A-B-OTS-1-C-D-3-5" has 6 from OTS on, so it is a CARD.
        String idSeg[] = null;
        try {
            idSeg = aModule.getSubComponentIdString().split("-");
        } catch (NullPointerException e) {
            return ModuleType.INVALID;
        }
        if (idSeg != null) {
            int length = idSeg.length;
            if (length < 6) {
                return ModuleType.INVALID;
            }

            // The scan runs backwards, so the last OTS segment decides.
            for (int idx = length - 1; idx > -1; idx--) {
                if (idSeg[idx].equals("OTS")) {
                    try {
                        Integer.valueOf(idSeg[idx + 1]);
                    } catch (NumberFormatException e) {
                        return ModuleType.INVALID;
                    }
                    // The module type follows from the number of segments from OTS onwards
                    if (length - idx == 5) {
                        return ModuleType.OTS;
                    }
                    if ((length - idx == 6) || ((length - idx == 7) && (aModule.toString().contains("OMDF")))) {
                        return ModuleType.CARD;
                    }
                    if ((length - idx == 7) || (length - idx == 8)) {
                        return ModuleType.PORT;
                    } else {
                        return ModuleType.INVALID;
                    }
                }
            }
            // No OTS in here, return invalid
            return ModuleType.INVALID;
        } else {
            return ModuleType.INVALID;
        }
    }

    private String getShelfIdFromAddress(String address) {
        // Shelf is the third segment from the end: "NODE-7-1-5-2" gives "1". A null address gives
        // an empty string.
        if (address == null) return "";
        List<String> splitAddress = StringParser.split(address.trim(), '-');
        return splitAddress.get(splitAddress.size() - 3);
    }

    private String getSlotNumberFromAddress(String address) {
        // Slot is the second segment from the end: "NODE-7-1-5-2" gives "5".
        if (address == null) return "";
        List<String> splitAddress = StringParser.split(address.trim(), '-');
        return splitAddress.get(splitAddress.size() - 2);
    }

    private String getPortNumberFromAddress(String address) {
        // Port is the last segment: "NODE-7-1-5-2" gives "2".
        if (address == null) return "";
        List<String> splitAddress = StringParser.split(address.trim(), '-');
        return splitAddress.get(splitAddress.size() - 1);
    }

    private FFPModel getProtectionModel() {
        // Returns the product's protection provisioning model cast to FFPModel, or null without a
        // VikingShelfModel.
        if (this.product != null) {
            Object shelfModel = this.product.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) {
                ProtectionProvisioningI protectModel = ((VikingShelfModel) shelfModel).getProtectionProvisioningModel();
                return (FFPModel) protectModel;
            }
        }
        return null;
    }

    /**
     * Returns the text size for the broadband graphics.
     *
     * @param model    Shelf model containing the components.
     * @param scaleX   X Axis scale factor.
     *
     * @return int The text size.
     */
    private int getTextSize(GenSLGModel model, double scaleX) {
        // Uses the focal bus component as the test. When it has any slot widths, the size is 55 x
        // scaleX x 0.7, independent of the widths themselves; otherwise it is 300 for a CPL shelf
        // model and 50 for others. Example: scaleX 2.0 gives 77.
        if (model != null) {
            Hashtable<Integer, ShelfComponent> shelfComponents = model.getShelfComponents();
            if (shelfComponents != null) {
                ShelfComponent sc = shelfComponents.get(Integer.valueOf(BroadBandViewController.FOCAL_BUS_BB_COMP_NUMBER));
                int[] slotWidths = sc.getSlotWidths();
                if (slotWidths != null && slotWidths.length > 0) {
                    double textScaleFactor = 0.7;
                    return ((int) (55 * scaleX * textScaleFactor));
                }
            }
        }

        int defaultTextValue = 0;
        if (((VikingShelfModel) product.getShelfModel()) instanceof CPLShelfModel) {
            defaultTextValue = 300;
        } else {
            defaultTextValue = 50;
        }
        return defaultTextValue;
    }

    /**
     * Tears down in an order the code depends on. Alarm listeners are unregistered per shelf and
     * through clearOldData before alarmListenerList is set to null, and the parent's children are
     * removed before the parent itself. Afterwards alarmListenerList, gmIdsList and viewType are
     * null, so the instance must not be populated again.
     */
    public void destroy() {
        if (this.navData != null) {
            navData.destroy();
        }
        if (this.slgModel != null) {
            this.slgModel.deleteObservers();
            this.slgModel.dispose();
        }
        if (this.serviceProvider != null) {
            try {
                this.serviceProvider.dispose();
            } catch (Exception e) {
                VisualizationLogger.warn(e);
            }
            this.serviceProvider = null;
        }
        if (this.refreshSet != null) {
            this.refreshSet.clear();
            this.refreshSet = null;
        }
        if (this.zuiController != null) {
            ZuiAlarmI zuiAlarm = this.zuiController.getZuiAlarmI();
            if (zuiAlarm != null) {
                zuiAlarm.clearAlarm(viewType);
                zuiAlarm = null;
            }
            ZuiWidgetI zuiWidget = this.zuiController.getZuiWidgetI();
            if (zuiWidget != null) {
                zuiWidget.removeAllActionMenuItems(viewType);
                zuiWidget = null;
            }
        }
        // Each listener's shelf is recomputed from its module id with the same OMDF rule used when
        // it was registered.
        for (BroadBandAlarmCountListener listener : this.alarmListenerList) {
            int shelfNumber;
            if (listener.getModule().toString().contains("OMDF")) {
                shelfNumber = getShelfForOmdfFromGenericModuleId(listener.getModule().getId());
            } else {
                shelfNumber = getShelfFromGenericModuleId(listener.getModule().getId());
            }
            this.product.getCountsMediator().getCPCountsModel().removeListener(shelfNumber, listener, listener.getKey());
        }
        clearOldData();
        if (this.alarmListenerList != null) {
            this.alarmListenerList.clear();
            this.alarmListenerList = null;
        }
        if (this.zuiModuleI != null && this.parentId != null) {
            GenericModuleDelegateI broadBandModuleDelegate = this.zuiModuleI.getDelegate(this.parentId);
            if (broadBandModuleDelegate != null) {
                broadBandModuleDelegate.removeAllChildren(viewType);
                broadBandModuleDelegate.removeAllZuiListeners();
                broadBandModuleDelegate.dispose();
                broadBandModuleDelegate = null;
            } else {
                VisualizationLogger.warn("Unable to lookup site defined by " + this.parentId);
            }

            this.zuiModuleI.remove(this.parentId);
            this.zuiModuleI.disconnectAll(this.parentId);
        }
        // Removes every module ever created here, one by one, including protection and trace
        // modules.
        for (GenericModuleId id : gmIdsList) {
            this.zuiModuleI.remove(id);
        }
        gmIdsList.clear();
        gmIdsList = null;

        this.broadBandApplication = null;
        this.viewType = null;
        this.photonicNetworkViewType = null;
        this.parentId = null;
        this.serviceProvider = null;
        this.shelfId = 0;
        this.loginSiteIdString = null;
        this.lastSelectedId = null;

        this.model = null;

        this.deleteObservers();
    }

    /**
     * Clear the old alarm listeners and child modules
     */
    private void clearOldData() {
        // Listeners go first, then the child modules they update.
        clearAlarmListeners();
        clearOldChildren();
    }

    private void clearAlarmListeners() {
        // Null entries are dropped, each listener is unregistered by its key, and the list is
        // emptied for the next build.
        List<BroadBandAlarmCountListener> cleanListenerList = VisualizationUtils.cleanListOfNulls(this.alarmListenerList, true);
        for (BroadBandAlarmCountListener currentListener : cleanListenerList) {
            this.product.getCountsMediator().getCPCountsModel().removeListener(currentListener, currentListener.getKey());
        }
        alarmListenerList.clear();
    }

    private void clearOldChildren() {
        // Removes every child of the site parent in viewType and empties idSet; gmIdsList keeps
        // its ids until destroy.
        GenericModuleDelegateI parentDelegate = this.zuiModuleI.getDelegate(this.parentId);

        if (parentDelegate != null) {
            List<GenericModuleId> cleanIdList = VisualizationUtils.cleanListOfNulls(parentDelegate.getChildren(viewType), true);
            for (GenericModuleId currentChildId : cleanIdList) {
                this.zuiModuleI.remove(currentChildId);
            }
        }
        idSet.clear();
    }

    private Rectangle2D getChildBounds(GenSLGModel model) {
        // Returns the smallest rectangle holding every non-focal-bus component, each taken as its
        // position plus total slot width and slot height. Example: components at x 0 with width 10
        // and at x 20 with width 5, both at y 0 with height 4, give (0, 0, 25, 4). An empty table
        // gives null.
        if (model.getShelfComponents().values().size() == 0) {
            return null;
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (ShelfComponent sc : model.getShelfComponents().values()) {
            if (sc.getShelfComponentNumber() == BroadBandViewController.FOCAL_BUS_BB_COMP_NUMBER) {
                continue; //do not use focal bus board to determine corner positions
            }
            int currentMinX = sc.getXPosition();
            int currentMinY = sc.getYPosition();
            int currentMaxX = sc.getXPosition() + getTotalWidth(sc.getSlotWidths());
            int currentMaxY = sc.getYPosition() + sc.getSlotHeight();
            if (currentMinX < minX) {
                minX = currentMinX;
            }
            if (currentMinY < minY) {
                minY = currentMinY;
            }
            if (currentMaxX > maxX) {
                maxX = currentMaxX;
            }
            if (currentMaxY > maxY) {
                maxY = currentMaxY;
            }
        }

        return new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);
    }

    private int getTotalWidth(int[] widthArray) {
        int totalWidth = 0;
        for (int currentWidth : widthArray) {
            totalWidth += currentWidth;
        }
        return totalWidth;
    }

    public int getSlotFromGenericModuleId(GenericModuleId Id) {
        // Slot is the last id segment, or the second-to-last for OMDF ids whose last segment is
        // the sub-slot. It is -1 when that segment is not a number.
        try {
            String slotStr = null;
            if (Id.toString().contains("OMDF")) {
                slotStr = Id.getIdSegment(Id.getSegmentCount() - 2);

            } else {
                slotStr = Id.getIdSegment(Id.getSegmentCount() - 1);
            }
            return Integer.valueOf(slotStr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getsubSlotFromGenericModuleId(GenericModuleId Id) {
        // Always reads the last segment; its callers here use it only for OMDF ids.
        try {
            String subSlotStr = null;
            subSlotStr = Id.getIdSegment(Id.getSegmentCount() - 1);
            return Integer.valueOf(subSlotStr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getShelfForOmdfFromGenericModuleId(GenericModuleId Id) {
        // Third segment from the end, which holds the shelf for OMDF ids; -1 when it is not
        // numeric.
        try {
            String slotStr = null;
            slotStr = Id.getIdSegment(Id.getSegmentCount() - 3);
            return Integer.valueOf(slotStr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getPortOfDWDMFromGenericModuleId(GenericModuleId Id) {
        // Port is the fourth segment from the end of a DWDMUnit id, 0 for other ids and -1 when
        // not numeric. Example: for an id ending "OTM-1-5-2-EQ-1-5" it gives 2, while the shelf
        // and slot helpers give 1 and 5.
        if (!Id.toString().startsWith("DWDMUnit")) {
            return 0;
        }
        try {
            String portStr = null;
            portStr = Id.getIdSegment(Id.getSegmentCount() - 4);
            return Integer.valueOf(portStr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public int getShelfFromGenericModuleId(GenericModuleId Id) {
        // Shelf is the second segment from the end, or the third for OMDF ids.
        try {
            String shelfStr = null;
            if (Id.toString().contains("OMDF")) {
                shelfStr = Id.getIdSegment(Id.getSegmentCount() - 3);
            } else {
                shelfStr = Id.getIdSegment(Id.getSegmentCount() - 2);
            }
            return Integer.valueOf(shelfStr);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Action to show equipment associated with a given slot in a shelf
     */
    private class ShowEquipmentAction
            extends BroadBandAbstractAction {

        /**
         * Required for a serializable class
         */
        private static final long serialVersionUID = 1L;

        public ShowEquipmentAction() {
            super(vik_vis_bundle.getStringSafely("BROADBAND.ACTION_LABEL.SHOW_EQUIPMENT"));
        }

        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Show Equipment");
            // Works only while the controller has its ZUI controller and service provider, and the
            // clicked id must still have a delegate.
            if (BroadBandViewController.this.zuiController != null && BroadBandViewController.this.serviceProvider != null) {
                GenericModuleDelegateI delegate = BroadBandViewController.this.zuiModuleI.getDelegate(event.getGmId());
                if (delegate == null) {
                    VisualizationLogger.error("Could not lookup delegate for: " + event.getGmId());
                    return;
                }
                GenericModuleId gmId = event.getGmId();
                SLGId slotId = null;
                int shelfId = getShelfFromGenericModuleId(gmId);
                int slot = getSlotFromGenericModuleId(gmId);
                int subSlot = 0;
                if (gmId != null) {
                    // CMD ids use shelf component 4 with the OMDF sub-slot or 0; DWDM ids use
                    // traffic cards with sub-slot 0. Any other id launches with a null slot id.
                    if (gmId.toString().startsWith("CMDUnit")) {
                        if (gmId.toString().contains("OMDF")) {
                            subSlot = getsubSlotFromGenericModuleId(gmId);
                        }
                        slotId = getSlgId(SHELFCOMPONENT_NUMBER_CMD, slot, subSlot);
                    } else if (gmId.toString().startsWith("DWDMUnit")) {
                        slotId = getSlgId(SHELFCOMPONENT_NUMBER_TRAFFIC_CARDS, slot, 0);
                    }
                    BroadBandViewController.this.serviceProvider.getEquipmentService().launchEquipmentAndFacilityOnHost(shelfId, slotId, false);
                }
            } else {
                VisualizationLogger.warn("Cannot launch show Equipment browser, invalid state");
            }
        }
    }

    /**
     * Action to show facility associated with a given slot in a shelf
     */
    private class ShowFacilityAction
            extends BroadBandAbstractAction {

        /**
         * Required for a serializable class
         */
        private static final long serialVersionUID = 1L;

        public ShowFacilityAction() {
            super(vik_vis_bundle.getStringSafely("BROADBAND.ACTION_LABEL.SHOW_FACILITY"));
        }

        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Show Facility");
            if (BroadBandViewController.this.zuiController != null && BroadBandViewController.this.serviceProvider != null) {
                GenericModuleDelegateI delegate = BroadBandViewController.this.zuiModuleI.getDelegate(event.getGmId());
                if (delegate == null) {
                    VisualizationLogger.error("Could not lookup delegate for: " + event.getGmId());
                    return;
                }
                GenericModuleId gmId = event.getGmId();
                SLGId slotId = null;
                int shelfId = getShelfFromGenericModuleId(gmId);
                int slot = getSlotFromGenericModuleId(gmId);
                int subSlot = 0;
                if (gmId != null) {
                    if (gmId.toString().startsWith("CMDUnit")) {
                        if (gmId.toString().contains("OMDF")) {
                            subSlot = getsubSlotFromGenericModuleId(gmId);
                        }
                        slotId = getSlgId(SHELFCOMPONENT_NUMBER_CMD, slot, subSlot);
                        BroadBandViewController.this.serviceProvider.getEquipmentService().launchEquipmentAndFacilityOnHost(shelfId, slotId, false);
                    } else if (gmId.toString().startsWith("DWDMUnit")) {
                        // For DWDM ids, the port taken from the id selects the facility on the
                        // card, and only that facility is launched.
                        int port = BroadBandViewController.this.getPortOfDWDMFromGenericModuleId(gmId);
                        slotId = getSlgId(SHELFCOMPONENT_NUMBER_TRAFFIC_CARDS, slot, 0);
                        EquipmentI eqpt = BroadBandViewController.this.serviceProvider.getEquipmentService().findEquipment(
                                shelfId, slotId, false);
                        String facilityAid = BroadBandViewController.this.getFacilityOnCard(eqpt, port);
                        BroadBandViewController.this.serviceProvider.getEquipmentService().launchFacilityOnHost(facilityAid);
                    }
                }
            } else {
                VisualizationLogger.warn("Cannot launch show Equipment browser, invalid state");
            }
        }
    }

    /**
     * Action to show OTS application
     */
    private class ShowOTSManagementAction
            extends BroadBandAbstractAction {

        /**
         * Required for a serializable class
         */
        private static final long serialVersionUID = 1L;

        public ShowOTSManagementAction() {
            super(vik_vis_bundle.getStringSafely("BROADBAND.ACTION_LABEL.SHOW_OTSMANAGEMENT"));
        }

        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Show OTS Management");
            if (BroadBandViewController.this.zuiController != null && BroadBandViewController.this.serviceProvider != null) {

                // Switches the product to the OTSManager application; the clicked module plays no
                // part.
                product.select("OTSManager");
            } else {
                VisualizationLogger.warn("Cannot launch OTS Management Application, invalid state");
            }
        }
    }

    /**
     * Action to show the adjacency of the slot of Equipment.
     */
    private class DisplayAdjacencyAction
            extends BroadBandAbstractAction {

        /**
         * Required for a serializable class
         */
        private static final long serialVersionUID = 1L;

        public DisplayAdjacencyAction() {
            super(vik_vis_bundle.getStringSafely("BROADBAND.ACTION_LABEL.DISPLAY_ADJACENCY"));
        }

        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            // Clears the visibility list first, so getVisibilityList returns null while the
            // adjacency data are rebuilt.
            visibility = null;
            greenOutline = false;
            setActionStatus("Display Adjacency");
            VisualizationLogger.debug("Display Adjacency");

            if (event != null) {
                GenericModuleId gmIdInEvent = event.getGmId();
                // A previously selected module that differs from the clicked one takes precedence.
                if (lastSelectedId != null && !gmIdInEvent.toString().equals(lastSelectedId.toString()))
                    gmIdInEvent = lastSelectedId;
                ZuiOverlayI zuiOverlay = BroadBandViewController.this.zuiController.getZuiOverlayI();
                if (zuiOverlay == null) {
                    VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_OVERLAY_NULL"));

                    return;
                }
                // Existing traces are removed before the regrouping.
                zuiOverlay.removeTraces(viewType);
                getAdjDataForSelectedCMD(gmIdInEvent);
                GenericModuleDelegateI delegate = BroadBandViewController.this.zuiModuleI.getDelegate(gmIdInEvent);
                // The members of every HIGHLIGHT group the module belongs to, whatever its tag,
                // become the new visibility list; this includes the adjacency group made by
                // getAdjDataForSelectedCMD.
                List<GroupModuleId> cleanGroupIdList = VisualizationUtils.cleanListOfNulls(delegate.getGroupModules(), true);
                List<GenericModuleId> focusModuleIds = new ArrayList<GenericModuleId>();

                for (GroupModuleId currentId : cleanGroupIdList) {
                    if (GroupModuleId.GroupType.HIGHLIGHT.equals(currentId.getGroupType())) {
                        GenericModuleDelegateI groupDelegate = BroadBandViewController.this.zuiModuleI.getDelegate(currentId);

                        if (groupDelegate != null) {
                            for (GenericModule currentModule : BroadBandViewController.this.zuiController.getZuiGroupI().getModulesInGroup(currentId)) {
                                focusModuleIds.add(currentModule.getId());
                            }
                        }

                    }

                }
                BroadBandViewController.this.visibility = focusModuleIds;
                BroadBandViewController.this.zuiController.refreshView();
            }
        }
    }

    /**
     * Action to show the protection group of the facility of a selected module.
     */
    class HighlightEquipmentProtectionGroupAction
            extends BroadBandAbstractAction {

        /**
         * Required for a serializable class
         */
        private static final long serialVersionUID = 1L;

        public HighlightEquipmentProtectionGroupAction() {
            super(vik_vis_bundle.getStringSafely("BROADBAND.ACTION_LABEL.SHOW_PROTECTION"));
        }

        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Highlight Eqpt Prot Group");
            // The facility name is recovered from the module id. An empty result, an unknown
            // facility or one without a protection mate ends the action; the last case shows a
            // warning dialog.
            String facString = getFacString(event.getGmId());
            if (facString == "") {
                VisualizationLogger.error("BB view: Facility string is null in GMID");
                return;
            }
            FacilityI selectedFac = getFacId(facString);
            if (selectedFac == null) {
                VisualizationLogger.error("BB view: Selected Facility is not available in Facility Model");
                return;
            }
            FacilityI mateFacility = getMateFacility(selectedFac);
            if (mateFacility == null) {
                displayWarningMessage("Protection is not provisioned on the selected facility.");
                return;
            }
            ZuiOverlayI zuiOverlay = BroadBandViewController.this.zuiController.getZuiOverlayI();
            if (zuiOverlay == null) {
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_OVERLAY_NULL"));

                return;
            }
            // Traces are cleared before the protection modules are drawn.
            zuiOverlay.removeTraces(viewType);
            greenOutline = false;

            displayProtectionGroup(selectedFac, mateFacility);
        }
    }

    protected void displayWarningMessage(String message) {
        // Shows a warning dialog; the reference is cleared only when OK was chosen.
        confirmationDlg = new WarningDialog(WidgetUtilities.getActiveFrame(), "Show Protection Group", message, Options.OK, OptionDialog.WARNING);
        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() == Options.ok) {
            confirmationDlg = null;
        }
    }

    private String getFacString(GenericModuleId gmId) {
        // Takes the seventh to fourth segments from the end. For a DWDM id ending in a
        // four-segment facility name and a three-segment card AID, that is the facility name:
        // "...-OTM-1-5-2-EQ-1-5" gives "OTM-1-5-2". Ids with seven or fewer segments give an empty
        // string.
        List<String> aidList = StringParser.split(gmId.toString(), '-', true);
        StringBuilder strBldr = new StringBuilder();
        if (aidList.size() > 7) {
            strBldr.append(aidList.get(aidList.size() - 7)).append("-");
            strBldr.append(aidList.get(aidList.size() - 6)).append("-");
            strBldr.append(aidList.get(aidList.size() - 5)).append("-");
            strBldr.append(aidList.get(aidList.size() - 4));
            return strBldr.toString();
        }
        return "";
    }

    private FacilityI getFacId(String facString) {
        // Null without a protection model or for an empty name.
        FFPModel ffpModel = getProtectionModel();
        if (ffpModel == null) {
            return null;
        }
        if (facString.equals("")) {
            return null;
        }
        return ffpModel.getFacility(facString);
    }

    private FacilityI getMateFacility(FacilityI selectedFac) {
        FFPModel ffpModel = getProtectionModel();
        if (ffpModel == null) {
            VisualizationLogger.error("BB view: FFPModel is null");
            return null;
        }
        return ffpModel.getProtectMate(selectedFac);
    }

    private void displayProtectionGroup(FacilityI selectedFac, FacilityI mateFac) {
        // Draws the selected facility and its mate as extra DWDM modules 600 below the selected
        // facility's module, beside their CMD modules. It groups them with those CMDs as a
        // HIGHLIGHT group tagged PS and makes that group the visibility list. Nothing is drawn
        // unless the selected facility's DWDM module is in idSet, that is, drawn by the current
        // build.
        GenericModuleDelegateI parentDelegate = this.zuiModuleI.getDelegate(this.parentId);
        ShelfComponent shelfComponent = null;
        this.protectionModuleList.clear();
        GenericModuleId selectedFacGmid = createGmIdForFac(selectedFac);
        GenericModuleDelegateI selectedFacdelegate = null;
        EquipmentI selectedFacCmd = null;
        EquipmentI mateFacCmd = null;
        GenericModuleDelegateI selectedFacCMDdelegate = null;
        GenericModuleDelegateI mateFacCMDdelegate = null;
        if (contains(selectedFacGmid)) {
            selectedFacdelegate = this.zuiModuleI.getDelegate(selectedFacGmid);
            int tempSelectedFacY = selectedFacdelegate.getCoordinate().getY();
            // Each facility's CMD equipment comes from the navData of the last refreshTableInfo.
            // The matching CMD modules are found by AID substring among the current ids.
            selectedFacCmd = this.navData.getAssociatedCmdForDwdmFac(selectedFac);
            mateFacCmd = this.navData.getAssociatedCmdForDwdmFac(mateFac);
            for (GenericModuleId gmId : idSet) {
                if (selectedFacCmd != null && gmId.toString().contains(selectedFacCmd.getAID())) {
                    selectedFacCMDdelegate = this.zuiModuleI.getDelegate(gmId);
                }
                if (mateFacCmd != null && gmId.toString().contains(mateFacCmd.getAID())) {
                    mateFacCMDdelegate = this.zuiModuleI.getDelegate(gmId);
                }
            }
            boolean horizontal = true;
            // Size and direction come from the first DWDM component; if there is none, the last
            // component iterated is used.
            for (ShelfComponent shelfComponentObject : this.slgModel.getShelfComponents().values()) {
                shelfComponent = shelfComponentObject;
                if (shelfComponent.getShelfComponentNumber() != DWDM_BB_COMP_NUMBER) {
                    continue;
                } else {
                    if (shelfComponent.getShelfDirection() == 1) {
                        horizontal = false;
                    }
                    break;
                }
            }
            Rectangle2D parentBounds = parentDelegate.getBounds(GenericModuleInterface.Bounds.PRIMARY_EXTERNAL);
            Rectangle2D childBounds = getChildBounds(this.slgModel);
            // Unlike populateBroadBand, the X scale is the parent's width divided by the width of
            // the child bounds.
            double scaleX = parentBounds.getWidth() / childBounds.getWidth();
            double scaleY = 1020.0;
            int singleSlotSpacing = 3;
            int totalSlotSpacing = ((shelfComponent.getNumberOfSlots() - 1) * singleSlotSpacing);
            float slotSizeReduction = (float) totalSlotSpacing
                    / shelfComponent.getNumberOfSlots();
            int slotXSizeReduction = horizontal ? Math.round(slotSizeReduction) : 0;
            int slotYSizeReduction = horizontal ? 0 : Math.round(slotSizeReduction);
            int slotHeight = ((int) (shelfComponent.getSlotHeight() * scaleY)) - slotYSizeReduction;
            EquipmentI selectedFacCareer = getEqptForFac(selectedFac);
            EquipmentI mateFacCareer = getEqptForFac(mateFac);
            int slotWidth = (int) ((shelfComponent.getSlotWidths()[0] * scaleX) - slotXSizeReduction);
            int textSize = getTextSize(this.slgModel, scaleX);
            // Placement by case. Same CMD: both modules sit side by side, 1000 right of it.
            // Different CMDs: each sits 800 right of its own CMD. Only the selected facility's CMD
            // known: the mate goes beside it and is recorded in pipeLessDwdmGraphics. Only the
            // mate's CMD known: selected at +1000, mate at +300. Neither known: both are placed
            // relative to the selected module.
            if (selectedFacCmd != null && mateFacCmd != null) {
                if (selectedFacCmd.equals(mateFacCmd)) {
                    int tempCmdX = selectedFacCMDdelegate.getCoordinate().getX();
                    this.protectionModuleList.add(selectedFacCMDdelegate.getId());
                    PropertiesI facAttributes = selectedFac.getAttributes();
                    // The OCHTXWVLNGTHPROV attribute is passed on as the wavelength resource key
                    // for the label.
                    String wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                    createDWDMModule(shelfComponent, selectedFac.getId().getSlot(), parentDelegate, selectedFacCareer, tempCmdX + 1000,
                            tempSelectedFacY + 600, slotWidth, slotHeight, textSize, wavelength, selectedFac.getAID(), "", selectedFacCmd.getAID(), true);
                    facAttributes = mateFac.getAttributes();
                    wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                    createDWDMModule(shelfComponent, mateFac.getId().getSlot(), parentDelegate, mateFacCareer, tempCmdX + 1000 + slotWidth,
                            tempSelectedFacY + 600, slotWidth, slotHeight, textSize, wavelength, mateFac.getAID(), "", mateFacCmd.getAID(), true);
                } else {
                    int selectedFacCmdX = selectedFacCMDdelegate.getCoordinate().getX();
                    int mateFacCmdX = mateFacCMDdelegate.getCoordinate().getX();
                    this.protectionModuleList.add(selectedFacCMDdelegate.getId());
                    this.protectionModuleList.add(mateFacCMDdelegate.getId());
                    PropertiesI facAttributes = selectedFac.getAttributes();
                    String wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                    createDWDMModule(shelfComponent, selectedFac.getId().getSlot(), parentDelegate, selectedFacCareer, selectedFacCmdX + 800,
                            tempSelectedFacY + 600, slotWidth, slotHeight, textSize, wavelength, selectedFac.getAID(), "", selectedFacCmd.getAID(), true);
                    facAttributes = mateFac.getAttributes();
                    wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                    createDWDMModule(shelfComponent, mateFac.getId().getSlot(), parentDelegate, mateFacCareer, mateFacCmdX + 800,
                            tempSelectedFacY + 600, slotWidth, slotHeight, textSize, wavelength, mateFac.getAID(), "", mateFacCmd.getAID(), true);
                }
                setActionStatus("Show Protection Group");
            } else if (selectedFacCmd != null && mateFacCmd == null) {
                int tempCmdX = selectedFacCMDdelegate.getCoordinate().getX();
                PropertiesI facAttributes = selectedFac.getAttributes();
                String wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                createDWDMModule(shelfComponent, selectedFac.getId().getSlot(), parentDelegate, selectedFacCareer, tempCmdX + 800,
                        tempSelectedFacY + 600, slotWidth, slotHeight, textSize, wavelength, selectedFac.getAID(), "", selectedFacCmd.getAID(), true);
                facAttributes = mateFac.getAttributes();
                wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                createDWDMModule(shelfComponent, mateFac.getId().getSlot(), parentDelegate, mateFacCareer, tempCmdX + 800
                                + slotWidth, tempSelectedFacY + 600, slotWidth, slotHeight, textSize, wavelength,
                        mateFac.getAID(), "", "", true);
                for (GenericModuleId id : protectionModuleList) {
                    if (id.toString().contains(mateFac.toString())) {
                        pipeLessDwdmGraphics.add(id);
                        break;
                    }
                }
                this.protectionModuleList.add(selectedFacCMDdelegate.getId());
                setActionStatus("Show Protection Group");
            } else if (selectedFacCmd == null && mateFacCmd != null) {
                int mateFacCmdX = mateFacCMDdelegate.getCoordinate().getX();
                int tempMateFacY = selectedFacdelegate.getCoordinate().getY();
                this.protectionModuleList.add(mateFacCMDdelegate.getId());
                PropertiesI facAttributes = selectedFac.getAttributes();
                String wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                createDWDMModule(shelfComponent, selectedFac.getId().getSlot(), parentDelegate, selectedFacCareer, mateFacCmdX + 1000,
                        tempMateFacY + 600, slotWidth, slotHeight, textSize, wavelength, selectedFac.getAID(), "", "", true);
                facAttributes = mateFac.getAttributes();
                wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                createDWDMModule(shelfComponent, mateFac.getId().getSlot(), parentDelegate, mateFacCareer, mateFacCmdX + 300,
                        tempMateFacY + 600, slotWidth, slotHeight, textSize, wavelength, mateFac.getAID(), "", mateFacCmd.getAID(), true);
                for (GenericModuleId id : protectionModuleList) {
                    if (id.toString().contains(selectedFac.toString())) {
                        pipeLessDwdmGraphics.add(id);
                        break;
                    }
                }
                if (selectedFacCMDdelegate != null) {
                    this.protectionModuleList.add(selectedFacCMDdelegate.getId());
                }
                setActionStatus("Show Protection Group");
            } else if (selectedFacCmd == null && mateFacCmd == null) {
                int mateFacCmdX = selectedFacdelegate.getCoordinate().getX();
                int tempMateFacY = selectedFacdelegate.getCoordinate().getY();
                if (selectedFacCMDdelegate != null) {
                    this.protectionModuleList.add(selectedFacCMDdelegate.getId());
                }
                PropertiesI facAttributes = selectedFac.getAttributes();
                String wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                createDWDMModule(shelfComponent, selectedFac.getId().getSlot(), parentDelegate, selectedFacCareer, mateFacCmdX + 1000,
                        tempMateFacY + 600, slotWidth, slotHeight, textSize, wavelength, selectedFac.getAID(), "", "", true);
                facAttributes = mateFac.getAttributes();
                wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
                createDWDMModule(shelfComponent, mateFac.getId().getSlot(), parentDelegate, mateFacCareer, mateFacCmdX + 300,
                        tempMateFacY + 600, slotWidth, slotHeight, textSize, wavelength, mateFac.getAID(), "", "", true);

            }
            // Group members are the CMD modules added above plus the protection DWDM modules that
            // createDWDMModule appended.
            GenericModuleId[] gm = new GenericModuleId[this.protectionModuleList.size()];
            GenericModuleId protectionGroupId = this.zuiController.getZuiGroupI().group(viewType, GroupModuleId.GroupType.HIGHLIGHT, this.protectionModuleList.toArray(gm));
            protectionGroupDelegate = this.zuiModuleI.getDelegate(protectionGroupId);
            if (this.protectionGroupDelegate != null) {
                this.protectionGroupDelegate.setAttribute("PS", Boolean.TRUE);
            } else {
                VisualizationLogger.warn("Could not find associated Adjacency group delegate");
            }

            // Focus goes to the groups of the selected CMD's module, or of the first group member
            // when no such CMD module was found.
            highlightProtectionGroups(selectedFacCMDdelegate != null ? selectedFacCMDdelegate : this.zuiModuleI.getDelegate(this.protectionModuleList.get(0)));
            // visibility now refers to protectionModuleList itself, so a later clear of that list
            // also empties what getVisibilityList returns.
            this.visibility = this.protectionModuleList;
            this.zuiController.refreshView();
            return;
        }
    }

    private GenericModuleId createGmIdForFac(FacilityI selectedFac) {
        // Rebuilds the id a DWDM module for this facility would carry, for the idSet membership
        // test in displayProtectionGroup. Returns null when no equipment holds the facility.
        EquipmentI eqpt = getEqptForFac(selectedFac);
        if (eqpt == null) {
            return null;
        }
        return new GenericModuleId(new String[]{"DWDMUnit", otsModuleId.toString(), selectedFac.getAID(), eqpt.toString()});
    }

    private EquipmentI getEqptForFac(FacilityI fac) {
        if (fac == null) {
            return null;
        }
        VikingShelfModel shelfModel = (VikingShelfModel) this.product.getShelfModel();
        return shelfModel.getEquipmentModel().findEquipment(fac);
    }

    private class AlarmAction
            extends BroadBandAbstractAction {

        /**
         * Required for a serializable class
         */
        private static final long serialVersionUID = 1L;

        public AlarmAction() {
            super(vik_vis_bundle.getStringSafely("BROADBAND.ACTION_LABEL.SHOW_ALARMS"));
        }

        @Override
        public void zuiActionPerformed(ZuiActionEvent event) {
            // Needs the controller, the SLG model and an event whose id still has a delegate.
            if (BroadBandViewController.this.zuiController != null && slgModel != null && event != null && event.getGmId() != null) {
                GenericModuleDelegateI delegate = BroadBandViewController.this.zuiModuleI.getDelegate(event.getGmId());
                if (delegate == null) {
                    VisualizationLogger.error("Could not lookup delegate for: " + event.getGmId());
                    return;
                }
                GenericModuleId gmId = event.getGmId();
                IdI id = null;
                int slot = getSlotFromGenericModuleId(gmId);
                int shelfIdNumber = getShelfFromGenericModuleId(gmId);
                int subSlot = 0;

                if (gmId != null) {
                    // Equipment is found through an AID of shelf, slot and, for OMDF, sub-slot,
                    // read from the module id behind a fixed first segment.
                    if (gmId.toString().startsWith("CMDUnit")) {
                        if (gmId.toString().contains("OMDF")) {
                            subSlot = getsubSlotFromGenericModuleId(gmId);
                            slot = getSlotFromGenericModuleId(gmId);
                            shelfIdNumber = getShelfForOmdfFromGenericModuleId(gmId);
                            id = new VikingId("XXX" + "-" + shelfIdNumber + "-" + slot + "-" + subSlot, false, true);
                        } else {
                            id = new VikingId("XXX" + "-" + shelfIdNumber + "-" + slot, false, true);
                        }
                    } else if (gmId.toString().startsWith("DWDMUnit")) {
                        id = new VikingId("XXX" + "-" + shelfIdNumber + "-" + slot, false, true);
                    }
                    VikingShelfModel shelfModel = (VikingShelfModel) BroadBandViewController.this.product.getShelfModel();
                    EquipmentI equipment = shelfModel.getEquipmentModel().findEquipment(id);
                    // A new id is assembled from slot, sub-slot, type and link id plus the shelf
                    // id and number. It is then converted with the id factory service for the
                    // alarm browser.
                    IdI equipmentId = equipment.getId();
                    IdI eqId = new VikingId(new int[]{equipmentId.getSlot(), equipmentId.getSubSlot()}, equipmentId.getType(), equipmentId.getHLinkId());
                    eqId.setShelfId(equipmentId.getShelfId());
                    eqId.setShelfNumber(equipmentId.getShelfNumber());
                    SLGIdConverter launchId = new SLGIdConverter(eqId, BroadBandViewController.this.serviceProvider.getIdFactoryService());
                    BroadBandViewController.this.slgModel.launchAlarmBrowser(launchId);

                } else {
                    VisualizationLogger.warn("Cannot launch alarm browser, invalid state");
                }
            }
        }
    }

    public boolean contains(GenericModuleId id) {
        // True only for modules of the current build, since clearOldChildren empties the set.
        return this.idSet.contains(id);
    }

    public void removeCurrentSlotHighlighting() {
        this.zuiController.clearFocusModuleIds(broadBandViewType);
    }

    public void setPrimarySelectedSlot(GenericModuleId currentId) {
        // Updates the detail and component panels, focuses the module and remembers it for
        // refreshSideInfo. Ids without a delegate are ignored.
        GenericModuleDelegateI newDelegate = this.zuiModuleI.getDelegate(currentId);
        if (newDelegate != null) {
            this.broadBandApplication.getDetailPanel(newDelegate.getId());
            this.broadBandApplication.getComponentPanel(newDelegate.getId());
            greenOutline = false;
            this.zuiController.setFocusModuleId(currentId);
            this.lastSelectedId = currentId;
            this.zuiController.refreshView();
        }

    }

    private void highlightProtectionGroups(GenericModuleDelegateI delegate) {
        highlightGroups(delegate, "PS");
    }

    private void highlightAdjacencyGroups(GenericModuleDelegateI delegate) {
        highlightGroups(delegate, "ADJGROUP");
    }

    private void highlightGroups(GenericModuleDelegateI delegate, String attributeString) {
        // Collects the members of the module's HIGHLIGHT groups whose delegate carries the given
        // attribute (all of them when the attribute is null) and hands them to the ZUI controller
        // as focus ids.
        List<GroupModuleId> cleanGroupIdList = VisualizationUtils.cleanListOfNulls(delegate.getGroupModules(), true);
        List<GenericModuleId> focusModuleIds = new ArrayList<GenericModuleId>();
        for (GroupModuleId currentId : cleanGroupIdList) {
            if (GroupModuleId.GroupType.HIGHLIGHT.equals(currentId.getGroupType())) {
                GenericModuleDelegateI groupDelegate = BroadBandViewController.this.zuiModuleI.getDelegate(currentId);
                if (groupDelegate != null) {
                    if (attributeString == null || groupDelegate.getAttribute(attributeString) != null) {
                        for (GenericModule currentModule : BroadBandViewController.this.zuiController.getZuiGroupI().getModulesInGroup(currentId)) {
                            focusModuleIds.add(currentModule.getId());
                        }
                    }
                }
            }
        }
        this.zuiController.setFocusModuleIds(focusModuleIds);
    }

    GenericModuleId getLastSelectedModuleId() {
        return this.lastSelectedId;
    }

    public void drawWavelengthTrace(FacilityI fac) {
        // Draws one extra DWDM module for the facility below its CMD module and groups it with
        // that CMD as a HIGHLIGHT group tagged TRACE. It then draws a translucent green trace
        // between them. Requires navData from refreshTableInfo; with no CMD module found,
        // placement starts from 0, 0 and the group holds only the new module.
        GenericModuleDelegateI parentDelegate = this.zuiModuleI.getDelegate(this.parentId);
        ShelfComponent shelfComponent = null;
        EquipmentI selectedFacCmd = null;
        GenericModuleDelegateI selectedFacCMDdelegate = null;
        selectedFacCmd = this.navData.getAssociatedCmdForDwdmFac(fac);
        for (GenericModuleId gmId : idSet) {
            if (selectedFacCmd != null && gmId.toString().contains(selectedFacCmd.getAID())) {
                selectedFacCMDdelegate = this.zuiModuleI.getDelegate(gmId);
                break;
            }
        }
        int tempCmdX = 0;
        int tempCmdY = 0;
        if (selectedFacCMDdelegate != null) {
            tempCmdX = selectedFacCMDdelegate.getCoordinate().getX();
            tempCmdY = selectedFacCMDdelegate.getCoordinate().getY();
        }

        boolean horizontal = true;
        for (ShelfComponent shelfComponentObject : this.slgModel.getShelfComponents().values()) {
            shelfComponent = shelfComponentObject;
            if (shelfComponent.getShelfComponentNumber() != DWDM_BB_COMP_NUMBER) {
                continue;
            } else {
                if (shelfComponent.getShelfDirection() == 1) {
                    horizontal = false;
                }
                break;
            }
        }
        Rectangle2D parentBounds = parentDelegate.getBounds(GenericModuleInterface.Bounds.PRIMARY_EXTERNAL);
        Rectangle2D childBounds = getChildBounds(this.slgModel);
        double scaleX = parentBounds.getWidth() / childBounds.getWidth();
        double scaleY = 1020.0;
        int singleSlotSpacing = 3;
        int totalSlotSpacing = ((shelfComponent.getNumberOfSlots() - 1) * singleSlotSpacing);
        float slotSizeReduction = (float) totalSlotSpacing
                / shelfComponent.getNumberOfSlots();
        int slotXSizeReduction = horizontal ? Math.round(slotSizeReduction) : 0;
        int slotYSizeReduction = horizontal ? 0 : Math.round(slotSizeReduction);
        int slotHeight = ((int) (shelfComponent.getSlotHeight() * scaleY)) - slotYSizeReduction;
        EquipmentI selectedFacCareer = getEqptForFac(fac);
        int slotWidth = (int) ((shelfComponent.getSlotWidths()[0] * scaleX) - slotXSizeReduction);
        int textSize = getTextSize(this.slgModel, scaleX);
        PropertiesI facAttributes = fac.getAttributes();
        String wavelength = facAttributes.getPropertyValue("OCHTXWVLNGTHPROV").toString();
        // Cleared before the CMD id is added; createDWDMModule then appends the new module because
        // it is flagged as protection.
        this.protectionModuleList.clear();

        if (selectedFacCMDdelegate != null) {
            this.protectionModuleList.add(selectedFacCMDdelegate.getId());
        }
        // Y sits two slot heights plus 49000 below the CMD. Example: slot height 5100 and CMD Y
        // 100000 give 100000 + 10200 + 49000 = 159200.
        createDWDMModule(shelfComponent, fac.getId().getSlot(), parentDelegate, selectedFacCareer, tempCmdX + 800,
                tempCmdY + 2 * (slotHeight) + 49000, slotWidth, slotHeight, textSize, wavelength, fac.getAID(), "",
                selectedFacCmd != null ? selectedFacCmd.getAID() : "", true);
        setActionStatus("Wavelength Trace");

        GenericModuleId[] gm = new GenericModuleId[this.protectionModuleList.size()];
        GenericModuleId waveLengthGroupId = this.zuiController.getZuiGroupI().group(viewType, GroupModuleId.GroupType.HIGHLIGHT, this.protectionModuleList.toArray(gm));
        protectionGroupDelegate = this.zuiModuleI.getDelegate(waveLengthGroupId);
        if (this.protectionGroupDelegate != null) {
            this.protectionGroupDelegate.setAttribute("TRACE", Boolean.TRUE);
        } else {
            VisualizationLogger.warn("Could not find associated Adjacency group delegate");
        }

        if (selectedFacCMDdelegate != null) {
            highlightGroups(selectedFacCMDdelegate, "TRACE");
        }
        this.visibility = this.protectionModuleList;
        ZuiOverlayI zuiOverlay = this.zuiController.getZuiOverlayI();
        if (zuiOverlay == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_OVERLAY_NULL"));
            return;
        }
        zuiOverlay.removeTraces(this.viewType);
        TraceModuleId aTrace = null;
        try {
            // Alpha 100 of 255 makes the green line translucent. An ArrayStoreException while
            // building the id array is logged and no trace is shown.
            aTrace = zuiOverlay.trace(
                    this.viewType,
                    new Color(0x00, 0xFF, 0x00, 100),
                    this.protectionModuleList.toArray(new GenericModuleId[this.protectionModuleList.size()]));
        } catch (ArrayStoreException ase) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.TRAIL_LIST_ELEMENT_NOT_GENERIC_MODULE_ID"));
            aTrace = null;
        }
        if (aTrace != null) {
            zuiOverlay.setTraceVisibility(aTrace, true);
            TraceAttributes attr = zuiOverlay.getTraceAttributes(aTrace);
            if (attr != null) {
                // Line thickness is set only when the overlay returns attributes for the trace.
                attr.setLineThickness(15000);
                zuiOverlay.setTraceAttributes(aTrace, attr);
            }
        }
        zuiController.refreshView();
    }

    public void setLastSelectedCmd(String cmdString) {
        // Resolves a CMD AID to equipment, used later by getAdjDataForSelectedCMD and
        // getSelectedCmdToDwdmMap.
        VikingShelfModel shelfModel = (VikingShelfModel) this.product.getShelfModel();
        Id id = new VikingId(cmdString, false, true);
        this.lastSelectedCmd = shelfModel.getEquipmentModel().findEquipment(id);
    }

    public EquipmentI getLastSelectedCmd() {
        return this.lastSelectedCmd;
    }

    public TreeMap<String, String> getSelectedCmdToDwdmMap() {
        // Handles each ADJ-rate facility of the selected CMD whose address format is
        // "TID-SH-SL-PRT" and whose far-end address starts with this node's TID. It takes the last
        // three address segments as a card AID and maps the ADJ facility to the first OTM or PTP
        // facility there. Example: far end "NODE-7-1-5-2" looks up "1-5-2". Without a selected CMD
        // the map is empty; keys are sorted by the TreeMap.
        TreeMap<String, String> cmdDwdmMap = new TreeMap<String, String>();
        String TID = this.product.getTID().toString();
        VikingShelfModel shelfModel = (VikingShelfModel) this.product.getShelfModel();

        if (this.lastSelectedCmd == null) {
            return cmdDwdmMap;
        }

        FacilityModelI facModel = shelfModel.getEquipmentModel().getFacilityModel();
        FacilityI[] facList = facModel.getFacilities(this.lastSelectedCmd.getId());
        for (FacilityI fac : facList) {
            PropertiesI facAttributes;
            if (fac.getRate() != null && "ADJ".equals(fac.getRate().toString())) {
                facAttributes = fac.getAttributes();

                if (facAttributes.getPropertyValue("PADDRFORM") != null && facAttributes.getPropertyValue("PROVFEADDR") != null) {
                    String farEndAddrsFormat = facAttributes.getPropertyValue("PADDRFORM").toString();
                    if (!"NULL".equals(farEndAddrsFormat) && farEndAddrsFormat.length() > 0 && "TID-SH-SL-PRT".equals(farEndAddrsFormat)) {
                        String provisionedFarEndAddress = facAttributes.getPropertyValue("PROVFEADDR").toString();
                        if (provisionedFarEndAddress.startsWith(TID)) {
                            List<String> splitTID = StringParser.split(provisionedFarEndAddress, '-');
                            String aidString = splitTID.get(splitTID.size() - 3) + "-" + splitTID.get(splitTID.size() - 2)
                                    + "-" + splitTID.get(splitTID.size() - 1);
                            Id id = new VikingId(aidString, false, true);
                            FacilityI[] facArray = facModel.getFacilities(id);
                            for (FacilityI tempFac : facArray) {
                                if (tempFac.getRate().toString().startsWith("OTM") || tempFac.getRate().toString().startsWith("PTP")) {
                                    cmdDwdmMap.put(fac.toString(), tempFac.getAID());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            facAttributes = null;
        }
        return cmdDwdmMap;
    }
}
