/*
 * Builds and maintains the Zui modules that draw one physical shelf inside its bay, and keeps them
 * in step with a per-shelf graphics model. The main constructor creates that model in its own bean
 * context and registers services on it. It then observes both the model and the DSM manager, whose
 * notifications all arrive in update. A type 3 model update, or the last expected type of a
 * pending refreshModel, triggers populateShelf. populateShelf saves alarm deltas and removes the
 * previous modules and listeners. It then rescales the model into the bay's shelf item and routes
 * each shelf component through one layout routine, each of which ends in createSlotModule, before
 * placing DSMs, EFMs and highlight groups and restoring the deltas. The idSet, alarmListenerList
 * and deltaMap fields carry state between populations, and the attached actions open dialogs or
 * change which modules are highlighted.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.server.EquipmentGroupFilter;
import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.common.SLGIdConverter;
import com.sellara.optical.viking.visualization.slg.common.SLGUpdate;
import com.sellara.optical.viking.visualization.slg.context.SLGBeanContext;
import com.sellara.optical.viking.visualization.slg.context.services.AlarmServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.EquipmentServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDescriptionI;
import com.sellara.optical.viking.visualization.slg.context.services.NEDetailsServiceI;
import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.EquipmentState;
import com.sellara.optical.viking.visualization.slg.model.GenSLGModel;
import com.sellara.optical.viking.visualization.slg.model.GenericDetails;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;
import com.sellara.optical.viking.visualization.slg.model.SlotComponent;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiAlarmI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiController;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiGroupI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiModuleI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiWidgetI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction;
import com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmableVisualItem;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingCircuitPackCountsModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.PhysicalPortApplication;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.BirdBeakListener;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.BirdBeakModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.HorizontalUnitModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeBlankModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeCompactFanModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeFan;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeShelfBorder;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeVerticalUnit;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.graphics.PhysicalShelfLayout;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.SiteEquipmentApplication;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OmeZuiAlarmCount;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.common.tool.visualization.shared.RackBasedGraphics;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.shelflevelview.VikingLampTestDialog;
import com.jalnovel.optical.viking.shelflevelview.context.VikingSLVServiceProvider;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewAdapter;
import com.jalnovel.optical.viking.shelflevelview.services.VikingEquipmentService;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCounts;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCountsListener;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tool.visualization.VisualizationController;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Frame;
import java.awt.geom.Rectangle2D;
import java.beans.beancontext.BeanContextServicesSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * The PhysicalShelfViewController builds the physical shelf view in the Zui and
 * keeps it in sync with the shelf level graphics model of the shelf.
 */
public class PhysicalShelfViewController extends Observable implements Observer, VikingVisualizationResource, ProtectionProvisioningConstants {

    /**
     * Owning application; its details and component panels receive a mapping for every module
     * added, and it supplies auto-refresh state and the visibility list; null with the short
     * constructor and after destroy.
     */
    private PhysicalShelfApp shelfApp;

    /**
     * Context passed to every module this class creates (psvContext); it reads controller state at
     * call time, so later changes to alarm display or to the app's visibility list are seen
     * without recreating modules.
     */
    protected class PhysicalShelfViewContextImpl implements PhysicalShelfViewContext
    {
        /**
         * @see com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewContext#isAlarmDisplayEnabled()
         */
        public boolean isAlarmDisplayEnabled()
        {
            // With no Zui controller, as with the short constructors, alarms are reported as
            // displayed.
            if (getZuiController() != null)
                return getZuiController().getZuiAlarmI().isAlarmDisplayed();
            else
                return true;
        }

        /**
         * Null means no restriction; the open bird beak listener sets the app's list to null, the
         * closed one sets it to visibilityList.
         */
        public List<GenericModuleId> getVisibilityList() {
            if(shelfApp != null)
                return shelfApp.getVisibilityList();
            else 
                return null;
        }

    }
    /**
     * View type all shelf modules are added under; also passed to focus, alarm and group calls;
     * set to null by destroy.
     */
    private ViewType viewType = null;
    /**
     * The two highlight actions set this false so the next setPrimarySelectedSlot(s) call skips IO
     * and DSM group highlighting; that call then sets it back to true.
     */
    private boolean highlightIo = true; // Highlighting by default
    private final Viking product;
    private final ZuiControllerI zuiController;
    private final ZuiModuleI zuiModuleI;
    /**
     * Converted to the controller's own instance by initParentView; the port and shelf view types
     * become the child view of each slot module, chosen by displayPortView.
     */
    private ViewType siteEquipmentViewType = new ViewType(SiteEquipmentApplication.class);
    private ViewType physicalPortViewType = new ViewType(PhysicalPortApplication.class);
    private ViewType physicalShelfViewType = new ViewType(PhysicalShelfApp.class);
    // When set, slot modules open the physical port view as their child view
    static public boolean displayPortView = false;
    /**
     * Both bird beaks are created anew on each non-CPL population and placed at the same
     * coordinate by setUpBirdBeak.
     */
    private BirdBeakModule closedBirdBeakModule;
    private BirdBeakModule openBirdBeakModule;
    //List to maintain the id of DSM and Shelves to be highlighted with respect to selected shelf
    public ArrayList<GenericModuleId> visibilityList = new ArrayList<GenericModuleId>();
    /**
     * Last slot coordinate written by createSlotModule, then overwritten in populateShelf from the
     * DSM positions; manageEfmComponents starts its grid here.
     */
    int efmXPos = 0;
    int efmYPos = 0;
    /**
     * Horizontal and vertical gaps of the EFM grid; when no DSM is provisioned the grid also
     * starts xOffset - 200 = 700 to the right of the DSM origin.
     */
    int xOffset = 900;
    int yOffset = 250;
    /**
     * Same object as slgModel once initController has run; also stored in modelProductMap.
     */
    public VikingSLGModel model;
    /**
     * Shared across controllers: product to (shelf id to model); initController replaces an
     * existing entry for the same product and shelf.
     */
    public static final HashMap<Viking, HashMap<Integer, VikingSLGModel>> modelProductMap = new HashMap<Viking, HashMap<Integer, VikingSLGModel>>();
    /**
     * Shared across controllers: shelf id to that controller's idSet, put after each population;
     * keyed by shelf id alone, not by product.
     */
    public static final HashMap<Integer, Set<GenericModuleId>> idSetMap = new HashMap<Integer, Set<GenericModuleId>>();

    //Initialize some constants
    private final static int MID_SLOT = 15;
    /**
     * Focus slots: when this shelf is the product's own shelf, createSlotModule focuses the module
     * drawn at the matching slot; MID_SLOT_FOR_7SLOT also serves as the remapped number of virtual
     * slots in the 7-slot and 2-slot layouts.
     */
    private final static int MID_SLOT_FOR_32SLOT = 41;
    private final static int MID_SLOT_FOR_CPL = 4;
    private final static int MID_SLOT_FOR_7SLOT = 15;
    private final static int MID_SLOT_FOR_6500_7_8Slot = 16;
    
    //NTK503KA & NTK503LA is the PEC numbers of 7-slot,2-slot co b/p
    private static final String PEC_7SLOTTYPE2 = "NTK503KA";  
    /**
     * Compared with the PEC of the inventory pack "SHELF-<id>"; on 2-slot shelves a different
     * backplane PEC draws an empty component 7 slot as the power unit.
     */
    private static final String PEC_2SLOTTYPE2 = "NTK503LA";
    /**
     * Null when the member shelf was unavailable at construction and with the short constructors.
     */
    private final VikingSLGModel slgModel;
    /**
     * Bay module id built by constructParentId; rebuilt at the start of each population and used
     * as the parent of every module.
     */
    private GenericModuleId parentId;
    /**
     * Non-null only while a refreshModel is pending; holds the update types still expected, and
     * update repopulates once it is empty.
     */
    private Set<Integer> refreshSet = null;
    /**
     * Keeps track of alarm count listeners so they can be removed from the counts model.
     */
    private List<PhysicalAlarmCountListener> alarmListenerList = new ArrayList<PhysicalAlarmCountListener>();
    
    /**
     * Keyed by StrictVikingId so keys match only when shelf number and type also agree; filled by
     * saveAlarmDeltas and emptied by updateAlarmDeltas.
     */
    private final Map<IdI, AlarmCount> deltaMap = new HashMap<IdI, AlarmCount>();
    /**
     * Every module id this controller adds (background, bird beaks, slots, EFMs); clearOldChildren
     * removes only children found here, and contains and idSetMap expose it.
     */
    private final Set<GenericModuleId> idSet;
   
    // Zui Compliant Actions
    private final LampTestAction lampAction = new LampTestAction();
    /**
     * One instance of each action is shared by all modules; highlightAction is also handed to the
     * DSM manager.
     */
    private final AddEquipmentAction addAction = new AddEquipmentAction();
    private final ShowEquipmentAction showEquipment = new ShowEquipmentAction();
    private final HighlightEquipmentProtectionGroupAction highlightAction = new HighlightEquipmentProtectionGroupAction();
    private final AlarmAction alarmAction = new AlarmAction();
    private final HighlightEquipmentGroupAction highlightEqptGrpAction = new HighlightEquipmentGroupAction();
    /**
     * Serves all five services of the bean context; the actions check it for null, and destroy
     * disposes it and sets it to null.
     */
    private VikingSLVServiceProvider serviceProvider;
    private int shelfId;
    /**
     * Site id of the product's own shelf, used by constructParentId when a shelf's SITEID does not
     * parse as an integer.
     */
    private String loginSiteIdString = "";
    /**
     * Null with the short constructors; contains and destroy check for that.
     */
    private final DsmModelManager dsmModelManager;
    /**
     * True only while drawSubslotinPPC6 runs; createSlotModule then sizes by width times span,
     * marks the module passive, labels it with the subslot number and listens on the subslot alarm
     * key. manageShelfComponentDisplayForCMD sets it back to false afterwards.
     */
    private boolean PPC6_SUBCOMP = false;
    private static final String PPC6 = "PPC6";
    /**
     * The number of subslots per slot for the PPC6 shelf component
     */
    private static final int PPC6_SUBSLOTS = 6;
    /**
     * Subslots per row; in drawSubslotinPPC6, subslot 4 starts the second row.
     */
    private static final int PPC6_SUBSLOTS_1RU = 3;
    /**
     * Slot whose equipment and traffic circuit pack back the SP module drawn for component 2 on
     * PEC_7SLOTTYPE2 backplanes.
     */
    private static final int SP_SLOT = 15;
	/**
	 * Loss-of-activity state; createShelfBackground passes it to a new background, setShelfStatus
	 * forwards it to an existing one.
	 */
	private boolean isLoa;
	//added to store the shelf background
	private OmeShelfBorder shelfBackgroundModule;
	public static final Class<OmeShelfBorder> shelfBorderClass = OmeShelfBorder.class;
    /**
     * Traffic component (number 1), found by the final pass of populateShelf; manageEfmComponents
     * looks up EFM circuit packs in it.
     */
    ShelfComponent shelfCompTemp = null;
    /**
     * Shelf family flags fixed by the main constructor; they select the layout routine, module
     * classes, sizing, slot labels and focus slot.
     */
    public boolean is32SlotShelf = false;
    public boolean is7SlotShelf = false;
    public boolean is6500_7_PacketOpticalShelf = false;
    public boolean is2SlotShelf = false;
    /**
     * Fan (0) and traffic (1) components found before the main layout loop; components 5, 6 and 7
     * draw circuit packs looked up in these rather than in their own data.
     */
    ShelfComponent fanshelfCompTemp = null;
    ShelfComponent trafficshelfCompTemp = null;
    ShelfComponent powerCardShelfComp = null;
    /**
     * Passed to the shelf level view adapter to pick the product description for this shelf.
     */
    public String shelfType;
    /**
     * False while populateShelf rebuilds; alarm listeners refresh the views only when it is true.
     * It is volatile so a write is seen by whatever thread runs the listener callbacks.
     */
    private volatile boolean populated = false;
    private final PhysicalShelfViewContextImpl psvContext;

    private static final String EMPTY_STRING = "";
    
    /**
     * Cache of the shelf item inside the bay, set by getParentObject; the 2-slot layout and
     * drawSubslotinPPC6 read this field directly.
     */
    private VisualItem parentObject;

    /**
     * Delegates with a null product and shelf 0, so no model or Zui wiring exists.
     */
    public PhysicalShelfViewController() {
        this(null, 0);
    }

    /**
     * Only the product, shelf id and context are set; the Zui, model, app, id set and DSM manager
     * stay null, so population and the actions cannot be used on such an instance.
     */
    public PhysicalShelfViewController(Viking product, int shelfId)
    {
        this.product = product;
        this.shelfId = shelfId;
        zuiController = null;
        zuiModuleI = null;
        slgModel = null;
        shelfApp = null;
        idSet = null;
        dsmModelManager = null;
        psvContext = new PhysicalShelfViewContextImpl();
    }

    public PhysicalShelfViewController(int shelfId, Viking product, ZuiControllerI zuiController, PhysicalShelfApp phyShelfView,
            ViewType viewType, String shelfType, boolean is32SlotShelf, boolean is7SlotShelf, boolean is2SlotShelf, boolean is6500_7_PacketOpticalShelf) {

        this.shelfType = shelfType;
        this.shelfId = shelfId;
        shelfApp = phyShelfView;
        this.product = product;
        // The login shelf's site id must be known before initController runs, because
        // constructParentId inside it uses loginSiteIdString as the fallback site.
        MemberShelf loginShelf = getLoginShelf(product);
        if(loginShelf != null){
            loginSiteIdString = getSiteIdString(loginShelf, EMPTY_STRING);
        }
        // Gives the details panel the product before any module mapping is added to it.
        shelfApp.getPhysicalShelfDetailsPanel(null).setCurrentProduct(product);
        this.zuiController = zuiController;
        zuiModuleI = zuiController.getZuiModuleI();
        this.viewType = viewType;
        // Needs zuiController, assigned just above.
        initParentView();
        this.is32SlotShelf = is32SlotShelf;
        this.is7SlotShelf = is7SlotShelf;
        this.is6500_7_PacketOpticalShelf = is6500_7_PacketOpticalShelf;
        this.is2SlotShelf = is2SlotShelf;
        // The shape flags are set before this; it returns null when the member shelf is
        // unavailable.
        slgModel = initController(product, phyShelfView);

        // Created after initController, which does not touch it.
        idSet = new HashSet<GenericModuleId>();
        // The DSM manager gets the protection highlight action and this controller, and is given
        // the model only when one exists.
        dsmModelManager = new DsmModelManager(shelfApp, product, zuiController, viewType, highlightAction, shelfId, this);
        if(slgModel != null) {
            slgModel.setDsmModelManager(dsmModelManager);
        }
        // DSM manager notifications reach update, which acts only on SLGUpdate arguments and logs
        // anything else.
        dsmModelManager.addObserver(this);
        psvContext = new PhysicalShelfViewContextImpl();
    }

    public int getShelfId() {
        return shelfId;
    }

    /**
     * Get the view type of parent view of this application. In case of site
     * parent view will be site equipment view.
     */
    private void initParentView() {
        // The cast requires zuiController to be a ZuiController; the returned view type replaces
        // the default one.
        siteEquipmentViewType = ((ZuiController) zuiController).convertViewType(siteEquipmentViewType);
    }

    /**
     * Creates the shelf level graphics model for this shelf and registers its services.
     * 
     * @param product
     * @return the model, or null if the member shelf is not available
     */
    private VikingSLGModel initController(final Viking product, final PhysicalShelfApp app) {
        // Casting through Object allows the cast whatever the declared type of getShelfModel; a
        // shelf model of another class throws ClassCastException.
        final VikingShelfModel shelfModel = (VikingShelfModel) (Object) product.getShelfModel();
        final MemberShelfModel memberShelfModel = shelfModel.getMemberShelfModel();
        final MemberShelf memberShelf = memberShelfModel.getMemberShelf(shelfId);
        // No services, parent id or observer are set up for an unavailable shelf, and the caller
        // keeps a null slgModel.
        if (!memberShelf.isAvailable()) {
            return null;
        }

        // The adapter is bound to the product before the shelf level view product for this shelf
        // type and id is requested.
        final ShelfLevelViewAdapter shelfLevelViewAdapter = ((VikingShelfModel) (Object) product.getShelfModel()).getShelfLevelViewAdapter();
        shelfLevelViewAdapter.setProduct(product);
        serviceProvider = new VikingSLVServiceProvider(shelfLevelViewAdapter.getShelfLevelViewProduct(shelfType, shelfId), shelfId);
        serviceProvider.setApplication(app);
        // Each controller gets its own bean context and model.
        final BeanContextServicesSupport context = new SLGBeanContext();
        model = new VikingSLGModel();

        // Creates the inner map on first use for a product; a second controller for the same
        // product and shelf replaces the earlier model.
        HashMap<Integer, VikingSLGModel> modelMap;
        if (modelProductMap.containsKey(product)) {
           modelMap  = modelProductMap.get(product);
        } else {
            modelMap  = new HashMap<Integer, VikingSLGModel>();
        }

        modelMap.put(shelfId, model);
        modelProductMap.put(product, modelMap);

        // The model joins the context and listens for services before they are added, so it is
        // notified of each service registration.
        model.setBeanContext(context);
        model.setShelfId(shelfId);
        context.add(model);
        context.addBeanContextServicesListener(model);
        // A single provider backs all five service interfaces.
        context.addService(NEDescriptionI.class, serviceProvider);
        context.addService(NEDetailsServiceI.class, serviceProvider);
        context.addService(EquipmentServiceI.class, serviceProvider);
        context.addService(AlarmServiceI.class, serviceProvider);
        context.addService(SLGIdFactory.class, serviceProvider);
        // Computed now so the bay delegate can be found before the first population.
        parentId = constructParentId(product);
        // Model notifications arrive in update.
        model.addObserver(this);
        return model;
    }

    private VisualItem getParentObject() {
        // The shelf item is the bay delegate's sub-component with id "<bay id string>-<shelfId>",
        // e.g. "B-3" for bay id string "B" and shelf 3; with a null parentId the previously cached
        // item is returned.
        if (parentId != null) {
            parentObject =  zuiModuleI.getDelegate(parentId).getSubComponentItem(parentId.getIdString() + "-" + shelfId);
        }
        return parentObject;
    }

    private VisualItem getParentBayObject() {
        // The bay item itself; the CPL layout casts it to RackBasedGraphics to find rack rows.
        if (parentId != null) {
            return zuiModuleI.getDelegate(parentId).getSubComponentItem(parentId.getIdString());
        }
        return null;
    }
    

    private GenericModuleDelegateI addParentIfNotPresent(final GenericModuleId parentId) {
        // Only logs when the bay delegate is missing; nothing is created, and populateShelf
        // ignores the result.
        final GenericModuleDelegateI parentDelegate = zuiModuleI.getDelegate(parentId);
        if (parentDelegate == null) {
            VisualizationLogger.warn("Parent not present");
        }
        return parentDelegate;
    }

    /**
     * Return the <code>Viking</code> associated with this view controller. The
     * <code>Viking</code> can be checked for if it is null or not to determine
     * if it is already associated to a node.
     * 
     * @return the <code>Viking</code> for this view.
     */
    public Viking getProduct() {
        return product;
    }

    /**
     * Returns the status of the shelf wrt the LOA state
     * @return
     */
    public boolean getShelfStatus()
    {    	
    	// True when the shelf is in loss-of-activity state, as last set through setShelfStatus.
    	return isLoa; 
    }

    /**
     * Sets the current state of the shelf
     * @param status
     */
    public void setShelfStatus(boolean status)
    {
    	// Forwarded immediately when the background exists; otherwise the next
    	// createShelfBackground picks it up.
    	isLoa = status;
    	if(shelfBackgroundModule != null)
    		shelfBackgroundModule.setLoaState(status);    	  	
    }

    /**
     * Construct the unique parent id based on the product and the shelf
     * information (site, bay and physical shelf).
     * 
     * @param product
     *            the <code>Viking</code> for this view.
     * @return the bay id for this view, or null if it cannot be built.
     */
    private GenericModuleId constructParentId(Viking product) {
        // Returns null for a null product or missing member shelf; missing physical shelf or bay
        // numbers are replaced by the PhysicalUtilities placeholders so an id can still be built.
        if (product != null) {
            final String tid = product.getTID().toString();
            final MemberShelfModel memberShelfModel = VisualizationUtils.getMemberShelfModel(product);
            final MemberShelf memberShelf = memberShelfModel.getMemberShelf(shelfId);
            if(memberShelf == null) {
                return null;
            }
            // Falls back to the login shelf's site id when this shelf's SITEID is not an integer.
            String siteId = getSiteIdString(memberShelf, loginSiteIdString);
            String phyShelf = memberShelf.getPhysicalShelf();
            String bayId = memberShelf.getBayId();
            if (phyShelf == null){
                phyShelf = PhysicalUtilities.getInvalidPhyShelfNumber();
            }
            if (bayId == null){
                bayId = PhysicalUtilities.getInvalidBayNumber();
            }
            return PhysicalUtilities.getGMIdForBay(bayId, siteId, tid, Integer.toString(shelfId),phyShelf);
        }
        return null;
    }
    
    private MemberShelf getLoginShelf(final Viking product) {
        // Member shelf for product.getShelfID(), the shelf the product itself is on; null if any
        // link is missing or the shelf model is not a VikingShelfModel.
        if (product != null) {
            final Object shelfModel = product.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) {
                final MemberShelfModel msm = ((VikingShelfModel) shelfModel).getMemberShelfModel();
                if (msm != null) {
                    return msm.getMemberShelf(product.getShelfID());
                }
            }
        }
        return null;
        
    }
    
    private String getSiteIdString(final MemberShelf shelf, String defaultString) {
        // A SITEID that parses as an int is returned as is, e.g. "12"; any other value, e.g. "A1",
        // yields defaultString. A null property also yields the default because Integer.parseInt
        // throws NumberFormatException, a RuntimeException. A null shelf returns null whatever the
        // default.
        String returnString = null;
        if (shelf != null) {
            final String siteIdString = shelf.getPropertyString("SITEID");
            try{
                Integer.parseInt(siteIdString);
                returnString = siteIdString;
            }catch (RuntimeException ex){
                returnString = defaultString;
            }
        }
        return returnString;
    }

    public synchronized void refreshModel() {
        // A second call while a refresh is pending only logs, so the expected set is never reset
        // part way.
        if (refreshSet != null) {
            VisualizationLogger.warn("Already performing refresh, nothing done");
            return;
        }

        // Update types 3, 4, 5 and 10 must all arrive before update repopulates the shelf.
        refreshSet = new HashSet<Integer>();
        refreshSet.add(4);
        refreshSet.add(3);
        refreshSet.add(5);
        refreshSet.add(10);
        // These requests cause the model to send the updates counted in refreshSet.
        slgModel.refreshAlarmData();
        slgModel.refreshNEDescData();
    }

    public void update(Observable o, Object arg) {
        // Two modes: with no refresh pending only type 3 updates act; during a refresh each
        // arriving type is ticked off.
        if (arg != null && arg instanceof SLGUpdate) {
            final SLGUpdate slgUpdate = (SLGUpdate) arg;
            if (refreshSet == null) {
                if (slgUpdate.getType() == 3) {
                    // Auto mode repopulates only when the app allows auto refresh and is not
                    // refreshing itself; the DSM model is refreshed before the shelf, and the DSM
                    // steps are skipped on CPL shelves.
                    if (shelfApp.isAutoRefreshEnabled() && !shelfApp.isRefreshing()) {
                        if (!isCplShelf()) {
                            dsmModelManager.populate(slgModel);
                            dsmModelManager.refresh();
                        }
                        populateShelf();
                    } else {
                        return;
                    }
                }
                return;
            }
            // Set.remove takes an Object, so the type is boxed and removed by value; an unexpected
            // type leaves the set unchanged.
            refreshSet.remove(slgUpdate.getType());
            // Clearing refreshSet first returns update to auto mode before the shelf is rebuilt.
            if (refreshSet.size() == 0) {
                refreshSet = null;
                populateShelf();
            }
            // During a refresh a type 3 update also refreshes the DSMs; their model is repopulated
            // only on non-CPL shelves.
            if (slgUpdate.getType() == 3) {
                if (!isCplShelf()) {
                    dsmModelManager.populate(slgModel);
                }
                dsmModelManager.refresh();
            }
            return;
        }
        // Covers null, DSM manager notifications and any other non-SLGUpdate argument.
        VisualizationLogger.warn("Unknown update object: " + arg + " nothing done");
    }

    /**
     * Returns true if the current shelf is CPL shelf.
     * 
     * @return
     */
    private boolean isCplShelf(){
        // Looked up afresh on every call, so a CPL change in the member shelf model is picked up;
        // false when the model or shelf is missing.
        final MemberShelfModel memberShelfModel = VisualizationUtils.getMemberShelfModel(product);
        if (memberShelfModel == null) {
            return false;
        }

        final MemberShelf memberShelf = memberShelfModel.getMemberShelf(shelfId);
        if (memberShelf != null && memberShelf.isCPLShelf()) {
            return true;
        }

        return false;
    }

    private void refreshSideInfo() {
        // An empty focus list clears both side panels by requesting them for null; otherwise the
        // app shows the focused ids.
        final List<GenericModuleId> focusModuleIds = zuiController.getFocusModuleIds(viewType);
        if (focusModuleIds.isEmpty()) {
            shelfApp.getComponentPanel(null);
            shelfApp.getDetailPanel(null);
        } else {
            shelfApp.setFocusId(focusModuleIds);
        }
    }

    /**
     * This method deals with the passive modules of a CPL shelf. Each module is
     * placed at the rack cell that matches its AID.
     */
    private void managePassiveShelfComponentDisplay(final ShelfComponent shelfComponent, final VisualItem parentObject,
            final int yStart, final int xStart, final double scaleX, final double scaleY, final boolean horizontal,
            final int textSize) {

        // Slots run from firstSlotNumber to firstSlotNumber + count - 1, e.g. first 1 with 4 slots
        // gives 1 to 4.
        final int firstSlotNumber = shelfComponent.getFirstSlotNumber();
        final int maxSlotNumber = firstSlotNumber + shelfComponent.getNumberOfSlots();
        final int shelfComponentNumber = shelfComponent.getShelfComponentNumber();
        int previousSlotXSpan = 0;
        int previousSlotYSpan = 0;
        int previousSpan = 1;
        final int shelfComponentX = shelfComponent.getXPosition();
        final int shelfComponentY = shelfComponent.getYPosition();
        final int singleSlotSpacing = 3;
        // Cards fill the shelf item's width less 800 on each side, matching the 800 added to
        // slotX; every card is 1600 high.
        final int slotWidth = (int) ((parentObject.getWidth()) - 1600);
        int slotHeight = 1600;

        for (int currentSlot = firstSlotNumber; currentSlot < maxSlotNumber; currentSlot++) {
            float parentY = parentObject.getY();
            // Subslot 0 id of the slot, whose string form keys the dynamic slot data.
            final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, 0);
            // Empty CPL slots produce no module.
            final CircuitPack circuitPack = shelfComponent.getDynamicSlotData().get(subslotId.toString());
            if (circuitPack != null) {
                GenericDetails aid = null;
                // The first detail labelled "AID" gives the card's position in the rack.
                for (final Object s : circuitPack.getDetails()) {
                    if (s instanceof GenericDetails && ((GenericDetails) s).getLabel().equals("AID")) {
                        aid = (GenericDetails) s;
                        break;
                    }
                }
                // Y is taken from the bay's rack manager as the row of the AID's cell, with an
                // empty string when no AID was found; the bay item must be RackBasedGraphics.
                parentY = ((RackBasedGraphics) getParentBayObject()).getRackManager().getYForCell(1,
                          ((RackBasedGraphics)getParentBayObject()).getRackManager().getCompCell(aid != null ? aid.getValue() : ""));
                // previousSlotXSpan stays 0 in this method, so every passive card shares the same
                // X and is separated only by its rack row.
                int slotX = (int) (((shelfComponentX - xStart) * scaleX) + previousSlotXSpan + parentObject.getX() + 800);
                int slotY = (int)((shelfComponentY - yStart) * scaleY + parentY);
                previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);
                previousSlotYSpan += (previousSpan * slotHeight) + singleSlotSpacing;
            }
        }
    }

    /**
     * Handles PPC6 differently from normal  shelf components
     * 
     * Normal line card: drawn as a single slot. PPC6: need to see if its 1ru(3pairs) or 2ru(6pairs) and display accordingly.
     * 
     * @param shelfComponent
     * @param parentObject
     * @param yStart
     * @param xStart
     * @param scaleX
     * @param scaleY
     * @param horizontal
     * @param textSize
     */
    private void manageShelfComponentDisplayForCMD(final ShelfComponent shelfComponent, final VisualItem parentObject, final int yStart, final int xStart,
                final double scaleX, final double scaleY, final boolean horizontal, final int textSize){

        // Component 4 layout: rows are stacked below the bottom of the shelf item, one per slot;
        // normal cards are 3200 high and PPC6 cards get a taller frame with a subslot grid. The
        // position after the last row is handed to the DSM manager.
        final int firstSlotNumber = shelfComponent.getFirstSlotNumber();
        final int maxSlotNumber = firstSlotNumber + shelfComponent.getNumberOfSlots();
        final int shelfComponentNumber = shelfComponent.getShelfComponentNumber();
        int previousSlotXSpan = 0;
        int previousSlotYSpan = 0;
        int previousSpan = 1;
        final int shelfComponentX = shelfComponent.getXPosition();
        final int singleSlotSpacing = 3;


        for (int currentSlot = firstSlotNumber; currentSlot < maxSlotNumber; currentSlot++) {

            // Width leaves an 800 margin on each side, as in the other layouts.
            int slotWidth = (int) ((parentObject.getWidth()) - 1600);
            int slotHeight = 3200;

            final int slotX = (int)((shelfComponentX - xStart) * scaleX + previousSlotXSpan + parentObject.getX() + 800);
            // Adding the parent height places the first row just below the shelf drawing; each
            // later row moves down by the accumulated previousSlotYSpan.
            final int slotY = (int)(parentObject.getHeight() + previousSlotYSpan + parentObject.getY());

            final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, 0);
            final CircuitPack circuitPack = shelfComponent.getDynamicSlotData().get(subslotId.toString());

            //Need a separate 'if' block for PPC6
            if (circuitPack != null && circuitPack.getName().equals(PPC6)){
                int innerSlotWidth;
                // Subslot count passed on: 6 for the 2RU form and 6 / 2 = 3 for the 1RU form.
                int slot = PPC6_SUBSLOTS;  //initially 6
                //check for len
                int divFactor = 3;
                // 1RU form: frame 1600 * 2.2 = 3520 high. The compound assignment below adds span
                // * 1920 + 3, truncated to int, and the shared step after the branch adds span *
                // 1600 + 3. For span 1 the next row therefore starts 3526 lower, just clear of the
                // frame.
                if (is1RU_PPC6(circuitPack)){
                    divFactor = 3;
                    slotHeight = 1600;
                    //1 *3
                    previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, (int)(slotHeight*2.2), textSize);
                    previousSlotYSpan += (previousSpan * slotHeight * 1.2)+ singleSlotSpacing;
                    // Three subslots after reserving three margins of 1/50 width, e.g. width 5000
                    // gives margin 100 and (5000 - 300) / 3 = 1566.
                    innerSlotWidth = (slotWidth -(slotWidth/50) * 3)/divFactor;
                    // The first subslot starts one margin in from the frame edge.
                    final int innerSlotX = slotX + slotWidth/50;
                    drawSubslotinPPC6(shelfComponent, shelfComponentX, shelfComponentNumber, previousSlotXSpan, currentSlot, slotWidth, slotHeight, innerSlotWidth, innerSlotX, slot/2, xStart, slotY, scaleX, scaleY, textSize);
                } else{

                    // 2RU form: frame 6400 high. Here span * 4800 + 3 is added; then slotHeight is
                    // halved, so the shared step adds span * 1600 + 3, e.g. 6406 in all for span
                    // 1.
                    previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight*2, textSize);
                    previousSlotYSpan += (previousSpan * slotHeight * 1.5)+ singleSlotSpacing;
                    // Two margins are reserved, e.g. width 5000 gives (5000 - 200) / 3 = 1600 per
                    // subslot.
                    innerSlotWidth = (slotWidth - (slotWidth/50) * 2)/divFactor;
                    // Each of the two subslot rows is 1600 high.
                    slotHeight = slotHeight/2;
                    //2 *3
                    
                    final int innerSlotX = slotX + slotWidth/50;
                    drawSubslotinPPC6(shelfComponent, shelfComponentX, shelfComponentNumber, previousSlotXSpan, currentSlot, slotWidth, slotHeight, innerSlotWidth, innerSlotX, slot, xStart, slotY, scaleX, scaleY, textSize);
                }
                // Following slots and components are drawn as ordinary modules again.
                PPC6_SUBCOMP = false;

            }else{

                // For an empty component 4 slot createSlotModule returns 0, so the row below adds
                // only the 3-unit spacing.
                previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);
            }

            previousSlotYSpan += (previousSpan * slotHeight) + singleSlotSpacing;

        }
        // The DSM manager draws its modules at this coordinate with these scales when
        // populateShelf calls createDSMs.
        dsmModelManager.setSizingInfo(scaleX, scaleY, textSize);
        dsmModelManager.setCoordinate((int)((shelfComponentX - xStart) * scaleX + previousSlotXSpan + parentObject.getX() + 800), (int) (parentObject.getHeight() + previousSlotYSpan + parentObject.getY()));
    }

    /**
     * Draws subslots in PPC6 within a PPC6 slot
     * 
     * @param shelfComponent
     * @param shelfComponentX
     * @param shelfComponentNumber
     * @param previousSlotXSpan 
     * @param currentSlot
     * @param slotWidth
     * @param slotHeight
     * @param innerSlotWidth
     * @param innerSlotX
     * @param slot
     * @param xStart
     * @param slotY
     * @param scaleX
     * @param scaleY
     * @param textSize
     */
    private void drawSubslotinPPC6(final ShelfComponent shelfComponent, final int shelfComponentX, final int shelfComponentNumber, final int previousSlotXSpan, final int currentSlot, final int slotWidth, final int slotHeight, 
                int innerSlotWidth, int innerSlotX, int slot, final int xStart, int slotY, final double scaleX, final double scaleY, int textSize) {

        // Walks subslots 1 to slot; a card spanning n subslots moves both the subslot number and X
        // on by n. Subslot 4 starts a second row, and each module is drawn half a subslot height
        // below slotY.
        int span = 0;
        int currentSubSlot = 1;
        while(currentSubSlot <= slot){

            // Set on each pass so createSlotModule handles these as PPC6 subslots even for empty
            // positions.
            PPC6_SUBCOMP = true;
            CircuitPack circuitPack;
            span = 0;

            // subslots after the first three start a second row
            if(currentSubSlot == (PPC6_SUBSLOTS_1RU + 1)){
                // X returns to the frame's first margin using the same formula as the frame's
                // slotX; the parentObject used here is the field cached by getParentObject.
                innerSlotX = (int)((shelfComponentX - xStart) * scaleX + previousSlotXSpan + parentObject.getX() + 800 + (slotWidth/50));
                // Second row is two subslot heights lower, e.g. 3200 for height 1600.
                slotY += slotHeight*2;
            }
            final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, currentSubSlot);
            circuitPack = shelfComponent.getDynamicSlotData().get(subslotId.toString());
            // Empty subslots get a module too, because PPC6_SUBCOMP bypasses the empty component 4
            // skip in createSlotModule.
            createSlotModule(shelfComponent, currentSlot, currentSubSlot, parentObject, circuitPack, innerSlotX, (int)(slotY + slotHeight*.5), innerSlotWidth, slotHeight, textSize);
            
            // An empty subslot keeps span 0 and advances by one.
            if(circuitPack != null)
                span = (int)circuitPack.getSpan();
                            
            // E.g. a span 2 card in subslot 1 makes the next pass subslot 3, two widths to the
            // right.
            if(span > 1){
                currentSubSlot = currentSubSlot + span;
                innerSlotX += innerSlotWidth*span;

            }else{
                currentSubSlot++ ;
                innerSlotX += innerSlotWidth;
            }
        }
    }

    /**
     * This method lays out the slots of a shelf component for the shelves
     * that are not 7-slot, 2-slot or CPL shelves.
     */
    private void manageShelfComponentDisplay(final ShelfComponent shelfComponent, final VisualItem parentObject, final int yStart,
            final int xStart, final double scaleX, final double scaleY, final boolean horizontal, final int textSize) {

        // Default layout for shelves that are not CPL, 7-slot, packet optical 7-slot or 2-slot;
        // slots are drawn left to right when horizontal and top to bottom otherwise.
        final int firstSlotNumber = shelfComponent.getFirstSlotNumber();
        final int maxSlotNumber = firstSlotNumber + shelfComponent.getNumberOfSlots();
        int shelfComponentNumber = shelfComponent.getShelfComponentNumber();
        int previousSlotXSpan = 0;
        int previousSlotYSpan = 0;
        int previousSpan = 1;
        final int shelfComponentX = shelfComponent.getXPosition();
        final int shelfComponentY = shelfComponent.getYPosition();
        final int singleSlotSpacing = 3;
        // The total gap (n - 1) * 3 is spread over the n slots, e.g. 14 slots give 39 / 14 = 2.79,
        // rounded to 3 off each width (horizontal) or height (vertical).
        final int totalSlotSpacing = (shelfComponent.getNumberOfSlots() - 1) * singleSlotSpacing;
        final float slotSizeReduction = totalSlotSpacing / ((float) shelfComponent.getNumberOfSlots());
        final int slotXSizeReduction = horizontal ? Math.round(slotSizeReduction) : 0;
        final int slotYSizeReduction = horizontal ? 0 : Math.round(slotSizeReduction);
        final int slotHeight = (int) (shelfComponent.getSlotHeight() * scaleY) - slotYSizeReduction;

        for (int currentSlot = firstSlotNumber; currentSlot < maxSlotNumber; currentSlot++) {
            // Slots 29 and 30 get no module; X still advances by their scaled width.
            if ((currentSlot == 29 || currentSlot == 30)) {
                previousSlotXSpan += (int) (shelfComponent.getSlotWidths()[currentSlot - firstSlotNumber] * scaleX);
            } else {
                // A slot covered by the previous multi-span card gets no module; e.g. a span 3
                // card in slot 5 covers slots 6 and 7.
                if (previousSpan > 1) {
                    previousSlotXSpan += (int) (shelfComponent.getSlotWidths()[currentSlot - firstSlotNumber] * scaleX);
                    previousSpan--;
                } else {
                    int slotWidth = (int) ((shelfComponent.getSlotWidths()[currentSlot - firstSlotNumber] * scaleX) - slotXSizeReduction);

                    int slotX;
                    // The 800 margin matches scaleX computed from the item width less 1600; on
                    // 32-slot shelves scaleX uses the full width, so no margin is added.
                    if(!is32SlotShelf){
                        slotX = (int) (((shelfComponentX - xStart) * scaleX) + previousSlotXSpan + parentObject.getX() + 800);
                    }else{
                        slotX = (int) (((shelfComponentX - xStart) * scaleX) + previousSlotXSpan + parentObject.getX());
                    }
                    // Slots start 1600 below the top of the shelf item.
                    int slotY = (int) (((shelfComponentY - yStart) * scaleY) + previousSlotYSpan + parentObject.getY() + 1600);

                    final SLGId slotId = getSlgId(shelfComponentNumber, currentSlot);

                    final SlotComponent slotData = shelfComponent.getStaticSlotData().get(slotId.toString());
                    // Multi-subslot slots are split along their longer side, e.g. height 1200 and
                    // 2 subslots give two 600-high modules stacked vertically.
                    if (slotData.getNumSubSlots() > 1) {
                        if (slotHeight > slotWidth) {
                            int innerSlotHeight = (slotHeight / slotData.getNumSubSlots());
                            int innerSlotY = slotY;
                            CircuitPack circuitPack;
                            for (int currentSubSlot = 1; currentSubSlot <= slotData.getNumSubSlots(); currentSubSlot++) {
                                final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, currentSubSlot);
                                circuitPack = shelfComponent.getDynamicSlotData().get(subslotId.toString());
                                createSlotModule(shelfComponent, currentSlot, currentSubSlot, parentObject, circuitPack, slotX, innerSlotY, slotWidth, innerSlotHeight, textSize);
                                innerSlotY += innerSlotHeight;
                            }
                        } else {
                            int innerSlotWidth = (slotWidth / slotData.getNumSubSlots());
                            int innerSlotX = slotX;
                            CircuitPack circuitPack;
                            for (int currentSubSlot = 1; currentSubSlot <= slotData.getNumSubSlots(); currentSubSlot++) {
                                final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, currentSubSlot);
                                circuitPack = shelfComponent.getDynamicSlotData().get(subslotId.toString());
                                createSlotModule(shelfComponent, currentSlot, currentSubSlot, parentObject, circuitPack, innerSlotX, slotY, innerSlotWidth, slotHeight, textSize);
                                innerSlotX += innerSlotWidth;
                            }
                        }
                    } else {
                        // The loop counter itself is changed, so iteration continues from the new
                        // number: 19 is drawn as 41, 39 as 42, and later widths are read at the
                        // new index.
                        if(currentSlot == 19){
                            currentSlot = 41;
                        }
                        if(currentSlot == 39){
                            currentSlot = 42;
                        }
                        // Components 7 and 6 draw the traffic component's pack for the same slot,
                        // building the id with component 1 and then restoring their own number.
                        if (shelfComponent.getShelfComponentNumber() == 7) {
                            shelfComponentNumber = 1;
                            final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                            final CircuitPack circuitPack = trafficshelfCompTemp.getDynamicSlotData().get(subslotId.toString());
                            previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);
                            shelfComponentNumber = 7;
                        } else if (shelfComponent.getShelfComponentNumber() == 5) {
                            shelfComponentNumber = 0;
                            final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                            final CircuitPack circuitPack = fanshelfCompTemp.getDynamicSlotData().get(subslotId.toString());
                            previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);
                        } else if(shelfComponent.getShelfComponentNumber() == 6) {
                            shelfComponentNumber = 1;
                            final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                            final CircuitPack circuitPack = trafficshelfCompTemp.getDynamicSlotData().get(subslotId.toString());
                            previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);
                            shelfComponentNumber = 6;
                        } else {
                            final SLGId subslotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                            final CircuitPack circuitPack = shelfComponent.getDynamicSlotData().get(subslotId.toString());
                            previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);
                        }
                    }
                    // Horizontal layouts advance by this slot's width plus spacing, covered slots
                    // having added theirs already; vertical layouts advance by span times height
                    // plus spacing.
                    if (horizontal) {
                        previousSlotXSpan += slotWidth + singleSlotSpacing;
                    } else {
                        previousSlotYSpan += (previousSpan * slotHeight) + singleSlotSpacing;
                    }
                }
            }
        }
    }

    /**
     * This method lays out the slots of a shelf component for the 7-slot
     * and 6500-7 packet optical shelves.
     */
    private void manageShelfComponentDisplayFor7SlotShelf(final ShelfComponent shelfComponent, final VisualItem parentObject, final int yStart,
            final int xStart, final double scaleX, final double scaleY, final boolean orientation_horizontal, final int textSize,
            final boolean orientation_top) {
        // Layout for the 7-slot and packet optical 7-slot shelves. Some slot numbers are remapped
        // to virtual slots, and components with direction 0 grow upward rather than down.
        final int firstSlotNumber = shelfComponent.getFirstSlotNumber();
        final int maxSlotNumber = firstSlotNumber + shelfComponent.getNumberOfSlots();
        int shelfComponentNumber = shelfComponent.getShelfComponentNumber();
        int previousSlotXSpan = 0;
        int previousSlotYSpan = 0;
        int previousSpan = 1;
        final int shelfComponentX = shelfComponent.getXPosition();
        final int shelfComponentY = shelfComponent.getYPosition();
        final int singleSlotSpacing = 3;
        final int totalSlotSpacing = (shelfComponent.getNumberOfSlots() - 1) * singleSlotSpacing;
        final float slotSizeReduction = totalSlotSpacing / ((float) shelfComponent.getNumberOfSlots());
        final int slotXSizeReduction = orientation_horizontal ? Math.round(slotSizeReduction) : 0;
        final int slotYSizeReduction = orientation_horizontal ? 0 : Math.round(slotSizeReduction);
        // Same spacing reduction as the default layout, applied to height when not horizontal.
        final int slotHeight = (int) (shelfComponent.getSlotHeight() * scaleY) - slotYSizeReduction;

        // The below logic is to handle the virtual slot defined in 7-Slot shelf.

        for (int currentSlot = firstSlotNumber; currentSlot < maxSlotNumber; currentSlot++) {
            // Width is read at the loop index before any remapping below.
            final int slotWidth = (int) ((shelfComponent.getSlotWidths()[currentSlot - firstSlotNumber] * scaleX) - slotXSizeReduction);

            // Slots covered by the previous multi-span card only advance the position.
            if (previousSpan > 1) {
                if (orientation_horizontal) {
                    previousSlotXSpan += (slotWidth + slotXSizeReduction);
                } else {
                        previousSlotYSpan += (int) (shelfComponent.getSlotHeight() * scaleY);
                }
                previousSpan--;
            } else {
                int slotX;
                int slotYshift;
                // Upward growth: each later slot is drawn above the previous one.
                if (orientation_top) {
                    slotYshift = -previousSlotYSpan;
                } else {
                    slotYshift = previousSlotYSpan;
                }
                slotX = (int) (((shelfComponentX - xStart) * scaleX) + previousSlotXSpan + parentObject.getX() + 800);
                int slotY = (int) (((shelfComponentY - yStart) * scaleY) + slotYshift + parentObject.getY() + 1600);
                CircuitPackI shelfcPack;
                
                //To get the PEC type of 7 & 2 slot.
                shelfcPack = getVikingShelfModel(product).getInventoryModel().findCircuitPack("SHELF-" + getShelfId());
                if (shelfcPack != null) {
                    final Object backPlanePEC = shelfcPack.getAttributes().getPropertyValue("PEC");
                    // On PEC_7SLOTTYPE2 backplanes slot 0 is drawn as slot 15; on any other
                    // backplane, or with no PEC, slot 8 is.
                    if (is7SlotShelf) {
                        if (backPlanePEC != null && backPlanePEC.toString().equals(PEC_7SLOTTYPE2)) {
                            if (currentSlot == 0) {
                                currentSlot = MID_SLOT_FOR_7SLOT;
                            }
                        } else if (backPlanePEC == null || !backPlanePEC.toString().equals(PEC_7SLOTTYPE2)) {
                            if (currentSlot == 8) {
                                currentSlot = MID_SLOT_FOR_7SLOT;
                            }
                        }
                    }
                    // Packet optical shelves draw slot 9 as 15 and slot 10 as 16.
                    if (is6500_7_PacketOpticalShelf) {
                        if (currentSlot == 9) {
                            currentSlot = MID_SLOT_FOR_7SLOT;
                        }
                        if(currentSlot == 10){
                            currentSlot = MID_SLOT_FOR_6500_7_8Slot;
                        }
                    }
                }
                /* traffic slots details drawing inside fans */
                CircuitPack circuitPack;
                // Component 7 draws the traffic component's pack for the same slot.
                if (shelfComponent.getShelfComponentNumber() == 7) {
                    shelfComponentNumber = 1;
                    final SLGId subSlotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                    circuitPack = trafficshelfCompTemp.getDynamicSlotData().get(subSlotId.toString());
                    shelfComponentNumber = 7;
                } else {
                    final SLGId subSlotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                    circuitPack = shelfComponent.getDynamicSlotData().get(subSlotId.toString());
                }
                // For multi-span cards on these shelves, createSlotModule moves Y up by (span - 1)
                // slot heights and multiplies the height by span.
                previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parentObject, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);

                // Upward components step up by one height, horizontal ones right by one width,
                // others down by span times height.
                if (orientation_top) {
                    previousSlotYSpan += (slotHeight) + singleSlotSpacing;
                } else if (orientation_horizontal) {
                    previousSlotXSpan += (slotWidth) + singleSlotSpacing;
                } else {
                    previousSlotYSpan += (previousSpan * slotHeight) + singleSlotSpacing;
                }

                // E.g. with slots up to 10: 9 is drawn as 15, the counter returns to 9, the
                // increment gives 10, drawn as 16, and the loop then ends past the range.
                if (is6500_7_PacketOpticalShelf && currentSlot == MID_SLOT_FOR_7SLOT) {
                    // continue with slot 10 after slot 15 has been drawn
                    currentSlot = 9;
                }
            }
        }
    }

    /**
     * This method lays out the slots of a shelf component for the 2-slot shelf.
     */
    private void manageShelfComponentDisplayFor2SlotShelf(final ShelfComponent shelfComponent, final VisualItem parent, final int yStart,
            final int xStart, final double scaleX, final double scaleY, final boolean orientation_horizontal, final int textSize,
            final boolean orientation_top) {
        // Layout for the 2-slot shelf; the position uses the parentObject field, and the parent
        // parameter is only passed on to createSlotModule.
        final int firstSlotNumber = shelfComponent.getFirstSlotNumber();
        final int maxSlotNumber = firstSlotNumber + shelfComponent.getNumberOfSlots();
        int shelfComponentNumber = shelfComponent.getShelfComponentNumber();
        int previousSlotXSpan = 0;
        int previousSlotYSpan = 0;
        int previousSpan = 1;
        final int shelfComponentX = shelfComponent.getXPosition();
        final int shelfComponentY = shelfComponent.getYPosition();
        final int singleSlotSpacing = 3;
        final int totalSlotSpacing = (shelfComponent.getNumberOfSlots() - 1) * singleSlotSpacing;
        final float slotSizeReduction = totalSlotSpacing / ((float) shelfComponent.getNumberOfSlots());
        final int slotXSizeReduction = orientation_horizontal ? Math.round(slotSizeReduction) : 0;
        final int slotYSizeReduction = orientation_horizontal ? 0 : Math.round(slotSizeReduction);
        final int slotHeight = (int) (shelfComponent.getSlotHeight() * scaleY) - slotYSizeReduction;

        for (int currentSlot = firstSlotNumber; currentSlot < maxSlotNumber; currentSlot++) {
            // Covered slots move down one scaled slot height.
            if (previousSpan > 1) {
                previousSlotYSpan += (int) (shelfComponent.getSlotHeight() * scaleY);
                previousSpan--;
            } else {
                // Width comes from the slot's entry in the widths array, less the spacing share
                // when horizontal.
                int slotWidth = (int) ((shelfComponent.getSlotWidths()[currentSlot - firstSlotNumber] * scaleX) - slotXSizeReduction);
                int slotYshift;
                if (orientation_top) {
                    slotYshift = -previousSlotYSpan;
                } else {
                    slotYshift = previousSlotYSpan;
                }
                int slotY = (int) (((shelfComponentY - yStart) * scaleY) + slotYshift + parentObject.getY() + 1600);

                int slotX;
                slotX = (int) (((shelfComponentX - xStart) * scaleX) + previousSlotXSpan + parentObject.getX() + 800);
                
                // Because the counter becomes 15, the loop stops unless the range runs past 15.
                if (currentSlot == 3) {
                    // slot 3 is drawn as slot 15, three slot heights lower
                    currentSlot = MID_SLOT_FOR_7SLOT;
                    // E.g. slot height 400 moves it 1200 lower.
                    slotY = slotY + (3 * slotHeight);
                }

                CircuitPack circuitPack;
                if (shelfComponent.getShelfComponentNumber() == 7) {
                    shelfComponentNumber = 1;
                    final SLGId subSlotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                    circuitPack = trafficshelfCompTemp.getDynamicSlotData().get(subSlotId.toString());
                    shelfComponentNumber = 7;
                } else {
                    final SLGId subSlotId = getSlgId(shelfComponentNumber, currentSlot, 0);
                    circuitPack = shelfComponent.getDynamicSlotData().get(subSlotId.toString());
                }
                // The returned span sets how many following slots are treated as covered.
                previousSpan = createSlotModule(shelfComponent, currentSlot, 0, parent, circuitPack, slotX, slotY, slotWidth, slotHeight, textSize);
                if (orientation_top) {
                    previousSlotYSpan += (slotHeight) + singleSlotSpacing;
                } else if (orientation_horizontal) {
                    previousSlotXSpan += (slotWidth) + singleSlotSpacing;
                } else {
                    previousSlotYSpan += (previousSpan * slotHeight) + singleSlotSpacing;
                }
            }
        }
    }


    /**
     * Gets SLGId for the given shelf, slot
     * 
     * @param shelfNumber
     * @param slot
     * @return
     */
    private static SLGId getSlgId(final int shelfNumber, final int slot) {
        // Subslot -1 makes getSlgId stop at the slot level.
        return getSlgId(shelfNumber, slot, -1);

    }

    /**
     * Gets SLGID based on following inputs.
     * 
     * @param shelfNumber
     * @param slot
     * @param subSlot
     * @return SLGID
     */
    public static SLGId getSlgId(final int shelfNumber, final int slot, final int subSlot) {
        // Builds the chain shelf component, slot, subslot; subslot 0 is a real level (only
        // negatives stop at slot). Its string form keys the static and dynamic slot data.
        final SLGId shelfSLGId = new SLGId(shelfNumber);
        final SLGId slotSLGId = new SLGId(shelfSLGId, slot);
        if (subSlot >= 0) {
            return new SLGId(slotSLGId, subSlot);
        }
        return slotSLGId;
    }

    private void addGenericModule(final PhysicalShelfModule shelfModule) {
        // Every module drawn here passes through this method, so both panels can map its id to the
        // model.
        zuiModuleI.add(shelfModule.getViewType(), shelfModule);
        shelfApp.getPhysicalShelfDetailsPanel().addModuleMapping(shelfModule.getId(), slgModel);
        shelfApp.getPhysicalShelfComponentPanel().addModuleMapping(shelfModule.getId(), slgModel);
    }

    /**
     * Returns true if 1ru PPC6 else false
     * 
     * @param circuitPack
     * @return
     */
    private boolean is1RU_PPC6(CircuitPack circuitPack) {
        // Any detail whose value equals the constant counts, whatever its label; each detail is
        // cast to GenericDetails.
        final Iterator itr = circuitPack.getDetails().iterator();
        GenericDetails gd;
        while (itr.hasNext()) {
            gd = (GenericDetails) itr.next();
            if(gd.getValue().toString().equals("174-0064-900")) //value of PEC of 1ru PPC6 card
                return true;
        }
        return false;
    }


    /**
     * This API contains the logic to create a card from an existing circuitpack
     * @param circuitPack
     * @param slotWidth
     * @param slotHeight
     * @return the span of the created card
     */
    @SuppressWarnings("unchecked")
    private int createSlotModule(final ShelfComponent   sc, final int slot, final int subSlot, final VisualItem parentObject,
            final CircuitPack circuitPack, final int slotX, int slotY, final int slotWidth, int slotHeight, final int textSize) {
        // Creates, sizes, labels, wires and links the module for one slot or subslot, and returns
        // the card's span, 1 for empty slots, or 0 when an empty slot is not drawn. The id is the
        // bay's segments plus shelf number, component, slot and subslot, e.g. [a, b] gives [a, b,
        // shelfNo, comp, slot, sub].
        final int shelfComponentNumber = sc.getShelfComponentNumber();
        int span =1;
        // The bay delegate; the new module becomes its child.
        GenericModuleDelegateI parent = zuiModuleI.getDelegate(parentId);
        final String []parentIdArray = parent.getId().getAllButFirstIdSegments();
        final String []myIdArray = new String[parentIdArray.length + 4];
        System.arraycopy(parentIdArray, 0, myIdArray, 0, parentIdArray.length);
        final int shelfNumber = myIdArray.length -4;
        final int shelfComponentPosition= myIdArray.length -3;
        final int slotPosition = myIdArray.length -2;
        final int subSlotPosition = myIdArray.length -1;
        myIdArray[shelfComponentPosition] = Integer.toString(shelfComponentNumber);
        myIdArray[slotPosition] = Integer.toString(slot);
        myIdArray[subSlotPosition] = Integer.toString(subSlot);
        // Uses the member shelf's shelf number, not shelfId.
        myIdArray[shelfNumber] = Integer.toString(VisualizationUtils.getMemberShelfModel(product).getMemberShelf(shelfId).getShelfNumber());
        // Tooltip used unless a card, a component 3 slot or one of the special empty units sets
        // another.
        String toolTipText = vik_vis_bundle.getStringSafely("SHELF.SLOT.EMPTY");
        String pec = null;
        PhysicalShelfModule physicalModule;
        SLGId id;
        CircuitPackI shelfcPack = null;
        Object backPlanePEC = null;
        //Get the PEC from Inventory Model for getting 7 or 2 slot back plane.
        if (!isCplShelf()) {
            shelfcPack = getVikingShelfModel(product).getInventoryModel().findCircuitPack("SHELF-" + getShelfId());
            if (shelfcPack != null) {
                backPlanePEC = shelfcPack.getAttributes().getPropertyValue("PEC");
            }
        }

        if(is32SlotShelf){
            // On 32-slot shelves slots 9 and 10 are drawn double height plus (h / 260) * 115, with
            // integer division, e.g. h = 520 gives 1040 + 230 = 1270.
            if(slot==9||slot==10){

                int offsetXC = (slotHeight/260)*115;
                slotHeight = (2* slotHeight)+ offsetXC;
            }
        }
        if (circuitPack != null) {
            // With no known PEC type the span falls back to the card span of the equipment type.
            pec = VisualizationUtils.getPec(circuitPack, shelfComponentNumber, slot);
            span = getSpanForPec(circuitPack.getName(),pec);

            // On 7-slot families a multi-span card, PPC6 subslots excepted, grows upward, e.g.
            // span 2 and height 500 move Y up 500; the height is multiplied by span when sized
            // below.
            if ((is7SlotShelf||is6500_7_PacketOpticalShelf) && span > 1 && !PPC6_SUBCOMP){
                slotY -= (span -1) * slotHeight;
            }
            // On PEC_7SLOTTYPE2 backplanes a component 7 card whose first detail value is one of
            // these two codes gets one more span.
            if(backPlanePEC != null && backPlanePEC.toString().equals(PEC_7SLOTTYPE2) && shelfComponentNumber == 7){
                final String physicalPec = ((GenericDetails)circuitPack.getDetails().get(0)).getValue();
                if("NTK505QA".equals(physicalPec) || "NTK505QE".equals(physicalPec)) {
                    ++span;
                }
            }

            String slotLabel = circuitPack.getName();

            // 1RU PPC6 cards carry a "-1RU" label suffix.
            if (is1RU_PPC6(circuitPack)){
                slotLabel = slotLabel.concat("-1RU");
            }

            // The module class depends on shelf family and component; the label is rotated from
            // the component's label direction.
            physicalModule = getSlotModule(shelfComponentNumber, myIdArray, slotLabel, lookupRotation(sc.getSlotLabelDirection()), circuitPack);

            // The converter links the module to its equipment host id, which saveAlarmDeltas, the
            // show and highlight actions read.
            physicalModule.setSlgId(circuitPack.getSLGId());
            physicalModule.setAttribute("PhysicalShelfApp.CONVERTER", circuitPack.getSLGIdConverter());
    
            //keeping this here; but need to move it to the tooltip area
            circuitPack.putApplicationData("PhysicalShelfApp.GMID",physicalModule.getId());
            // Card tooltip shows the pack type.
            toolTipText = circuitPack.getType();
        } else {
            // Empty slots on CPL shelves, and on component 4 outside PPC6 subslots, produce no
            // module; returning 0 lets the CMD layout add only spacing.
            if (isCplShelf()|| shelfComponentNumber == 4 && !PPC6_SUBCOMP ) {
                return 0;
            }
            // E.g. empty slot 5 on a non-metro shelf shows display slot 9.
            if (shelfComponentNumber == 3) {

                final String shelfType =  getShelfType();
                toolTipText = vik_vis_bundle.getStringSafely("SHELF.SLOT.LABEL") + IOSlotMapper.mapSlotToDisplaySlot(shelfType, slot);

            }
            // On 2-slot shelves whose backplane PEC is present and not PEC_2SLOTTYPE2, an empty
            // component 7 slot is drawn as a selectable power unit with the shelf pack's type and
            // PEC.
            if(is2SlotShelf && (backPlanePEC != null && !backPlanePEC.toString().equals(PEC_2SLOTTYPE2) && shelfComponentNumber == 7)){
                final VikingShelfModel vikingShelfModel = (VikingShelfModel) (Object) product.getShelfModel();
                physicalModule = new HorizontalUnitModule(psvContext, viewType, myIdArray, " PWR");
                physicalModule.setAttribute("SELECTABLE", true);
                shelfcPack = vikingShelfModel.getInventoryModel().findCircuitPack("SHELF-" + shelfId);
                toolTipText = shelfcPack.getAttributes().getPropertyValue("CTYPE").toString();
                pec = shelfcPack.getAttributes().getPropertyValue("PEC").toString();

            } else if(shelfComponentNumber == 8 || shelfComponentNumber ==9) {

                // Components 8 and 9 are drawn as fiber management, vertical on 7-slot families
                // and horizontal otherwise.
                if(!is7SlotShelf && !is6500_7_PacketOpticalShelf){
                    physicalModule = new HorizontalUnitModule(psvContext, viewType, myIdArray, " Fiber Management");
                }
                else{
                    physicalModule = new OmeVerticalUnit(psvContext,viewType,myIdArray," Fiber Management");
                }

            }else if(shelfComponentNumber == 2 && (backPlanePEC != null && backPlanePEC.toString().equals(PEC_7SLOTTYPE2))){
                // if backplanePEC==null, a blank module is drawn instead.
                final VikingShelfModel vikingShelfModel = (VikingShelfModel) (Object) product.getShelfModel();
                // Component 2 on PEC_7SLOTTYPE2 backplanes shows the equipment in slot 15 as the
                // SP unit.
                final EquipmentI eqp[] = vikingShelfModel.getEquipmentModel().getEquipmentforSlot(new VikingId(SP_SLOT,shelfId,true));
                toolTipText = eqp[0].getAttributes().getPropertyValue("CTYPE").toString();
                physicalModule = new HorizontalUnitModule(psvContext,viewType, myIdArray,"SP");
                pec = eqp[0].getAttributes().getPropertyValue("PEC").toString();
                // get traffic shelf component
                final SLGId subSlotId = getSlgId(trafficshelfCompTemp.getShelfComponentNumber(), SP_SLOT, 0);
                final CircuitPack tCircuitPack = trafficshelfCompTemp.getDynamicSlotData().get(subSlotId.toString());
                tCircuitPack.putApplicationData("PhysicalShelfApp.GMID",physicalModule.getId());

            } else{
                physicalModule = new OmeBlankModule(psvContext, viewType, myIdArray);
            }
            //create new slgid and assign for all the slots
            VikingId emptyId = new VikingId(new int[] { shelfId, slot, subSlot }, true);
            emptyId.setShelfNumber(shelfComponentNumber);
            final SLGIdConverter idConverter = new SLGIdConverter(emptyId,serviceProvider.getIdFactoryService());
            id = getSlgId(shelfComponentNumber,slot,subSlot);
            physicalModule.setAttribute("PhysicalShelfApp.CONVERTER", idConverter);
            physicalModule.setSlgId(id);
        }
        // PPC6 subslots widen by span; 7-slot families except component 7, CPL and component 4
        // modules grow in height; all others widen by span.
        if (PPC6_SUBCOMP) {
            physicalModule.setGraphicsDimensions(slotWidth * span, slotHeight, textSize);
            //set as passive so that port header does appear which overlaps the child module
            physicalModule.setAsPassive();
            
        } else if(((is7SlotShelf || is6500_7_PacketOpticalShelf) && sc.getShelfComponentNumber() != 7) || isCplShelf() || sc.getShelfComponentNumber() == 4) {
            physicalModule.setGraphicsDimensions(slotWidth, (slotHeight * span), textSize);
        }else {
            physicalModule.setGraphicsDimensions(slotWidth * span, slotHeight, textSize);
        }

        //Doing this to open PortView on double clicking
        if(displayPortView) {            
            // displayPortView is set by populateShelf before any slot is drawn.
            physicalModule.setChildView(physicalPortViewType);
        } else {
            physicalModule.setChildView(physicalShelfViewType);
        }

        
        if (!PPC6_SUBCOMP) {
            // Slot 17 subslots above 1 get no slot number; a multi-span card shows one number per
            // covered slot.
            if(slot!= 17 || subSlot <= 1 ){                
                physicalModule.setSlotStringInfo(getSlotStringArray(slot,span, sc),
                    getMappedOrientation(sc.getSlotNumPosition()));
            }
        } else {
            // PPC6 subslots are labelled with the subslot number on the north side.
            physicalModule.setSlotStringInfo(Integer.toString(subSlot), getMappedOrientation(0));
        }

        physicalModule.setCoordinate(new Coordinate(slotX, slotY));
        // last slot position, used as the start for the EFM modules
        efmXPos = slotX;
        // Overwritten by populateShelf after the DSMs are placed.
        efmYPos = slotY;
        addGenericModule(physicalModule);
        // Every CPL module gets the basic actions; on other shelves components 0, 2, 3, 5 and 7 do
        // not.
        if (isCplShelf()) {
            addBasicActionItems(physicalModule);
        } else if (shelfComponentNumber != 0 && shelfComponentNumber != 5
                && shelfComponentNumber!= 2 && shelfComponentNumber != 3
                && shelfComponentNumber != 7) {
            addBasicActionItems(physicalModule);
        }

        // The PEC is shown in the tooltip whenever one was found.
        if (pec != null) {
            physicalModule.setTooltipText(toolTipText, pec);
        } else {
            physicalModule.setTooltipText(toolTipText);
        }

        // Cards and empty slots listen on the slot key; PPC6 subslots use the subslot key.
        if (!PPC6_SUBCOMP) {
            //Normal line card
            initializePhysicalModuleAlarms(slgModel.getShelfId(), shelfComponentNumber, slot, physicalModule,
                    getMappedOrientation(sc.getAlarmBalloonDirection()));            
        }else{
            //PPC6 sub slot...
            initializePPC6SubSlotAlarms(slgModel.getShelfId(), shelfComponentNumber, slot, subSlot,physicalModule,
                    getMappedOrientation(sc.getAlarmBalloonDirection()));
        }

        // Fans and component 2 on 32-slot and 7-slot families also get the lamp test, which
        // addBasicActionItems does not add for them.
        if((is32SlotShelf||is7SlotShelf||is6500_7_PacketOpticalShelf) && (shelfComponentNumber == 5||shelfComponentNumber == 0||shelfComponentNumber == 2)) {

            physicalModule.addAction(lampAction);
        }

        // Every module can open the alarm browser.
        physicalModule.addAction(alarmAction);

        //add the all children to the parent (GenericModuleId)
        GenericModuleDelegateI childDelegate = zuiModuleI.getDelegate(physicalModule.getId());
        // The parent link is made in both directions, and the id recorded in idSet and the
        // visibility list.
        parent.addChild(childDelegate.getViewType(), childDelegate.getId());
        childDelegate.addParent(parent.getViewType(), parent.getId());
        idSet.add(physicalModule.getId());
        addToVisibilityList(physicalModule.getId());
        // Focus is set only on the product's own shelf; each matching slot drawn sets it again, so
        // the last match of a population wins.
        if(product.getShelfID() == shelfId && (isCplShelf() && slot == MID_SLOT_FOR_CPL)){ //center for CPL 4 slot
            zuiController.setFocusModuleId(childDelegate.getId());
        }else if(product.getShelfID() == shelfId && (is7SlotShelf && slot == MID_SLOT_FOR_7SLOT)){ //center for 7 slot 
            zuiController.setFocusModuleId(childDelegate.getId());
        }else if(product.getShelfID() == shelfId && (is6500_7_PacketOpticalShelf && slot == MID_SLOT_FOR_6500_7_8Slot)){ //center for 6500 7 slot PKT
            zuiController.setFocusModuleId(childDelegate.getId());
        }else if(product.getShelfID() == shelfId && (is32SlotShelf && slot == MID_SLOT_FOR_32SLOT)){ //center for 32 slot
            zuiController.setFocusModuleId(childDelegate.getId());
        }else if(product.getShelfID() == shelfId && shelfComponentNumber == 1 && (slot == MID_SLOT)){
            zuiController.setFocusModuleId(childDelegate.getId());
        }
        return span;
    }


    /**
     * Gets the span for the supplied PEC in the product view.
     * If a PEC type is known for the PEC (and the shelf is not CPL), the card
     * width for that PEC is used; otherwise the card span of the equipment type.
     *
     * @param eqpType - The type of the equipment
     * @param selectedPEC - The product code selected by the user
     * @return the span of the equipment
     */
    private int getSpanForPec(final String eqpType, final String selectedPEC) {
        // Span defaults to 1 when the equipment model is null; on CPL shelves the per-type card
        // span is always used.
        int span = 1;

        final EquipmentModelI equipModelI= product.getShelfModel().getEquipmentModel();
        final EquipmentModel equipModel = (EquipmentModel)equipModelI;
        if (equipModel != null)
        {
            final EquipmentAdapter eqpAdapter = equipModel.getAdapter();
            final String pecType = eqpAdapter.getEquipmentPECType(eqpType, selectedPEC);
            if (pecType != null && !"".equals(pecType) && !isCplShelf())
            {
                span = eqpAdapter.getCardWidthForPEC(eqpType, pecType);
            }
            else
            {
                span = eqpAdapter.getCardSpan(eqpType ,shelfId);
            }
        }
        return span;
    }

    /**
     * Returns the SHLFMODEL property, or null with a warning; IOSlotMapper treats null as the
     * normal mapping.
     */
    private String getShelfType()
    {
        final MemberShelfModel msm = VisualizationUtils.getMemberShelfModel(product);
        if (msm != null)
        {
            final MemberShelf ms = msm.getMemberShelf(shelfId);

            if (ms != null)
            {
                return ms.getPropertyString("SHLFMODEL");
            }
        }
        VisualizationLogger.warn("Invalid membershelf data, returning null");
        return null;
    }

    /**
     * CPL shelves always get one label. For multi-span cards on 7-slot families, component 7
     * excepted, labels run high to low, e.g. slot 3 span 2 gives ["4", "3"]; otherwise low to
     * high, ["3", "4"].
     */
    private String[] getSlotStringArray(final int initSlot, final int span, final ShelfComponent sc){
        String[] returnArray;
        //cpl shelf will have card span always as 1
        if (isCplShelf()) {
            returnArray = new String[1];
            for (int currentSlot = initSlot; currentSlot <= initSlot ; currentSlot++) {
                returnArray[currentSlot - initSlot] = Integer.toString(currentSlot);
            }
        }else{
             returnArray = new String[span];
            //multi-slot cards on 7-slot shelves are numbered in reverse
            if((is7SlotShelf || is6500_7_PacketOpticalShelf) && span > 1 && sc.getShelfComponentNumber() != 7){
                final int tempLhslots = initSlot+span-1;
                for (int currentSlot = tempLhslots; currentSlot > tempLhslots - span ; currentSlot--) {
                    returnArray[tempLhslots - currentSlot] = Integer.toString(currentSlot);
                }
            }else{
                for (int currentSlot = initSlot; currentSlot < initSlot + span ; currentSlot++) {
                    returnArray[currentSlot - initSlot] = Integer.toString(currentSlot);
                }
            }
        }
        return returnArray;
    }
    /**
     * Direction 4 and unknown values return null; initializePhysicalModuleAlarms replaces a null
     * balloon direction with NORTH.
     */
    public static Orientation getMappedOrientation(final int direction) {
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
        default:
            return null;
        }
    }

    /**
     * CPL modules get lamp test, add and show equipment; others also get both highlight actions.
     */
    private void addBasicActionItems(final PhysicalShelfModule physicalModule) {
        ZuiAbstractAction[] actionArray;
        if (isCplShelf()) {
            actionArray = new ZuiAbstractAction[] { lampAction, addAction, showEquipment };
        } else {
            actionArray = new ZuiAbstractAction[] { lampAction, addAction, showEquipment, highlightAction, highlightEqptGrpAction };
        }
        for (final ZuiAbstractAction currentZuiAbstractAction : actionArray) {
            physicalModule.addAction(currentZuiAbstractAction);
        }
    }

    /**
     * CPL modules and components 1, 4, 6 and 7 register a listener on the circuit pack counts
     * keyed by the slot number string and start with the current counts; other components get zero
     * counts and no listener. Each listener is kept so clearAlarmListeners can remove it.
     */
    private void initializePhysicalModuleAlarms(final int shelfId, final int shelfComponentNumber, final int slot, 
            final PhysicalShelfModule physicalShelfModule, Orientation alarmBalloonDirection) {
        OmeZuiAlarmCount zuiAlarmCount;
        if(alarmBalloonDirection == null || alarmBalloonDirection.equals(Orientation.UNKNOWN))
            alarmBalloonDirection = Orientation.NORTH;
        if (isCplShelf()) {

            final VikingCircuitPackCountsModel cpCountsModel = product.getCountsMediator().getCPCountsModel();
            final PhysicalAlarmCountListener alarmListener = new PhysicalAlarmCountListener(zuiController.getZuiAlarmI(), physicalShelfModule, Integer.toString(slot), alarmBalloonDirection);
            cpCountsModel.addListener(shelfId, alarmListener, alarmListener.getKey());
            alarmListenerList.add(alarmListener);
            final int[] moduleCounts = cpCountsModel.getCounts(shelfId, Integer.toString(slot));
            zuiAlarmCount = new OmeZuiAlarmCount(alarmBalloonDirection, moduleCounts); 

        } else if ((shelfComponentNumber == 1) || (shelfComponentNumber == 4) || (shelfComponentNumber == 6)|| (shelfComponentNumber == 7)) { 
            
            //Traffic slots
            //Mouse Hover Alarm Display
            final VikingCircuitPackCountsModel cpCountsModel = product.getCountsMediator().getCPCountsModel();
            final PhysicalAlarmCountListener alarmListener = new PhysicalAlarmCountListener(zuiController.getZuiAlarmI(), physicalShelfModule, Integer.toString(slot), alarmBalloonDirection);
            cpCountsModel.addListener(shelfId, alarmListener, alarmListener.getKey());
            alarmListenerList.add(alarmListener);
            final int[] moduleCounts = cpCountsModel.getCounts(shelfId, Integer.toString(slot));
            zuiAlarmCount = new OmeZuiAlarmCount(alarmBalloonDirection, moduleCounts);
            
        } else { //Other slots
            zuiAlarmCount = new OmeZuiAlarmCount(alarmBalloonDirection, 0, 0, 0, 0);
        }

        physicalShelfModule.setAlarmCount(zuiAlarmCount);

    }

    /**
     * The key has the form "TYPE-<shelf>-<slot>S<subslot>", e.g. "TYPE-1-3S2"; the count is also
     * pushed to the Zui alarm interface for the module id.
     */
    private void initializePPC6SubSlotAlarms(final int shelfId, final int shelfComponentNumber, 
            final int slot, final int subSlot, final PhysicalShelfModule physicalShelfModule, final Orientation alarmBalloonDirection) {
        
        final VikingCircuitPackCountsModel cpCountsModel = product.getCountsMediator().getCPCountsModel();
        final String slotSubSlot = "TYPE-" + shelfId + "-"+ slot + "S" + subSlot;
        final PhysicalAlarmCountListener alarmListener = new PhysicalAlarmCountListener(zuiController.getZuiAlarmI(), 
                physicalShelfModule, slotSubSlot, alarmBalloonDirection);
        cpCountsModel.addListener(shelfId, alarmListener, alarmListener.getKey());
        alarmListenerList.add(alarmListener);
        final int[] moduleCounts = cpCountsModel.getCounts(shelfId, slotSubSlot);
        final OmeZuiAlarmCount zuiAlarmCount = new OmeZuiAlarmCount(alarmBalloonDirection, moduleCounts);

        zuiController.getZuiAlarmI().setAlarmCount(physicalShelfModule.getId(),zuiAlarmCount);

        physicalShelfModule.setAlarmCount(zuiAlarmCount);
        
    }

    /**
     * 
     * A Counts Listener class to handle listening to the alarm model
     * for this Shelf
     * 
     */
    private class PhysicalAlarmCountListener implements DetailedAlarmCountsListener {
        /**
         * Module whose alarm count this listener replaces on every change.
         */
        private final GenericModule objectToAlarm;
        private final String key;

        private final Orientation alarmOrientation;

        /**
         * Constructs a new Alarm Listener
         * 
         * @param zuiAlarmI - the alarm interface of the module
         *                      to which the key refers
         * @param objectToAlarm - the module to display alarms on
         * @param key - the key of the occurrence type to listen to
         * @param alarmOrientation - the orientation of the alarm balloon to 
         *                      the circuit pack  
         */
        public PhysicalAlarmCountListener(ZuiAlarmI zuiAlarmI, GenericModule objectToAlarm, String key,
                Orientation alarmOrientation) {

            // Any invalid argument throws IllegalArgumentException, which aborts the current
            // population inside populateShelf's catch.
            validateInput(zuiAlarmI, objectToAlarm, key, alarmOrientation);

            this.objectToAlarm = objectToAlarm;
            this.key = key;
            this.alarmOrientation = alarmOrientation;

        }

        /**
         * The alarm interface is only checked, not stored; the module must have a sub-component id
         * string.
         */
        private void validateInput(ZuiAlarmI alarmI, GenericModule objectToAlarm, String key, Orientation alarmOrientation) {
            if (alarmI == null) {
                throw new IllegalArgumentException("Invalid ZuiAlarmI reference");
            }

            if(objectToAlarm == null || objectToAlarm.getId().getSubComponentIdString() == null) {
                throw new IllegalArgumentException("Invalid Id to alarm");
            }

            if(key == null) {
                throw new IllegalArgumentException("Invalid key");
            }

            if(alarmOrientation == null) {
                throw new IllegalArgumentException("Invalid null orientation");
            }
        }

        /**
         * Key passed to addListener and removeListener, so registration and removal match.
         */
        public String getKey() {
            return key;
        }

        /**
         * Each change builds a new count in the stored balloon orientation, refreshes the details
         * panel and updates the module. Views are refreshed only when populated is true, so no
         * refresh runs while populateShelf is rebuilding.
         */
        public void detailedCountsChanged(DetailedAlarmCounts countsObject) {
            if(countsObject == null || countsObject.getCounts() == null) {
                VisualizationLogger.warn("Null counts Object");
                return;
            }
            final OmeZuiAlarmCount newCount = new OmeZuiAlarmCount(alarmOrientation, countsObject.getCounts());
            if(shelfApp != null && shelfApp.getPhysicalShelfDetailsPanel() != null) {
                shelfApp.getPhysicalShelfDetailsPanel().refreshAlarms();
            } else {
                VisualizationLogger.warn("Invalid state, cannot update alarms");
            }

            objectToAlarm.setAlarmCount(newCount);
            if (populated) {
                zuiController.refreshIfInView(viewType);
                zuiController.refreshIfInView(physicalPortViewType);
            }
        }
    }

    /**
     * Unknown directions log and give no rotation.
     */
    private Rotation lookupRotation(final int direction) {
        switch (direction) {
        case 0:
            return Rotation.CLOCKWISE_270;
        case 1:
            return Rotation.CLOCKWISE_90;
        case 2:
            return Rotation.CLOCKWISE_180;
        case 3:
            return Rotation.NONE;
        default:
            VisualizationLogger.warn("Unknown direction");
            return Rotation.NONE;
        }
    }
    /**
     * Picks the module class by shelf family and component: CPL cards are horizontal units, and
     * their GMD, DOSC and UOSC cards also carry the shelf label; 7-slot families and the rest have
     * their own tables. createSlotModule calls this only with a non-null pack, so the cp != null
     * tests always pass on that path.
     */
    private PhysicalShelfModule getSlotModule(final int shelfComponentNum, final String[] idArray, final String slotLabel, final Rotation labelRotation, final CircuitPack cp) {
        HorizontalUnitModule horizontalUnit;
        OmeVerticalUnit verticalUnit;
        if (product == null) {
            VisualizationLogger.warn("Unknown Product, returning blank");
            return null;
        }
        if (isCplShelf()) {
            if(cp.getName().startsWith("GMD")||cp.getName().startsWith("DOSC")||cp.getName().startsWith("UOSC")){
                // these cards also carry the shelf label
                String bay = "";
                // An invalid bay number leaves the bay part of the label empty.
                if(!PhysicalUtilities.isInvalidBay(product.getBayNumber(Integer.toString(shelfId)))){
                    bay = product.getBayNumber(Integer.toString(shelfId));
                }
                final String shelfLabel = product.getTID().toString() + ", Bay: " + bay +", Shelf: "+ PhysicalUtilities.getShelfDisplayId(shelfId, product);
                horizontalUnit = new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel,shelfLabel);
            }
            else{
                horizontalUnit = new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
            }
            final EquipmentState state = cp.getStates();
            if(state != null){
                horizontalUnit.setStatus(state.getStatus());
            }
            else{
                VisualizationLogger.warn("Unexpected null state");
            }
            return horizontalUnit;
        } else if (is7SlotShelf || is6500_7_PacketOpticalShelf || is2SlotShelf) {
            switch (shelfComponentNum) {
            case 0:
                return new OmeCompactFanModule(psvContext, viewType, idArray, slotLabel, labelRotation);
            case 1: // Traffic
                if(cp != null){
                    HorizontalUnitModule trafficUnit = new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
                    final EquipmentState state = cp.getStates();
                    if(state != null){
                        trafficUnit.setStatus(state.getStatus());
                    }
                    else{
                        VisualizationLogger.warn("Unexpected null state");
                    }
                    return trafficUnit;
                }
                else
                    return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
            case 2:
                return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
            case 4:
            {
                horizontalUnit = new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
                horizontalUnit.setAsPassive(); // makes the component 
                //to be tagged as passive comp
                final EquipmentState  state = cp.getStates();
                if (state != null) {
                    horizontalUnit.setStatus(state.getStatus());
                }
                else
                    VisualizationLogger.warn("Unexpected null state");

                return horizontalUnit;
            }
            case 7:
                return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);

            case 8:
                return new OmeVerticalUnit(psvContext, viewType, idArray, slotLabel);

            default:
                // Unknown components also go to standard error, then fall back to a blank module.
                System.err.println("Unknown ShelfType, returning blank: " + shelfComponentNum);
                VisualizationLogger.warn("Unknown ShelfType, returning blank");

                return new OmeBlankModule(psvContext, viewType, idArray);
            }
        } else {
            switch (shelfComponentNum) {
            case 0:
                return new OmeFan(psvContext, viewType, idArray, slotLabel);
            case 1: // Traffic
                if(cp != null){
                    verticalUnit = new OmeVerticalUnit(psvContext, viewType, idArray, slotLabel);
                    final EquipmentState state = cp.getStates();
                    if(state != null){
                        verticalUnit.setStatus(state.getStatus());
                    }
                    else{
                        VisualizationLogger.warn("Unexpected null state");
                    }
                    return verticalUnit;
                }
                else
                    return new OmeVerticalUnit(psvContext, viewType, idArray, slotLabel);
            case 2:
                return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
            case 3:
                return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
            case 4:
            {
                horizontalUnit = new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);
                horizontalUnit.setAsPassive(); // makes the component 
                //to be tagged as passive comp
                final EquipmentState  state = cp.getStates();
                if (state != null) {
                    horizontalUnit.setStatus(state.getStatus());
                }
                else
                    VisualizationLogger.warn("Unexpected null state");

                return horizontalUnit;
            }
            case 5:
                return new OmeFan(psvContext, viewType, idArray, slotLabel);
            case 6:
                verticalUnit = new OmeVerticalUnit(psvContext, viewType, idArray, slotLabel);
                if(cp != null)
                {	EquipmentState state = cp.getStates();
                if(state != null){
                    verticalUnit.setStatus(state.getStatus());
                }
                else{
                    VisualizationLogger.warn("Unexpected null state");
                }
                }
                return verticalUnit;

            case 7:
                return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);

            case 8:
                return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);

            case 9://dummy shelf component
                return new HorizontalUnitModule(psvContext, viewType, idArray, slotLabel);

            default:
                VisualizationLogger.warn("Unknown ShelfType, returning blank");
                return new OmeBlankModule(psvContext, viewType, idArray);
            }
        }
    }

    /**
     * Adds the gm id present in the input argument to a list of such ids which
     * are used for a visible or selective behavior on selecting birdbeak
     * @param moduleId
     */
    public void addToVisibilityList(final GenericModuleId moduleId) {
        // The closed bird beak listener hands this list to the app, restricting visible modules to
        // these ids.
        visibilityList.add(moduleId);
    }

    /**
     * Must run before clearOldData empties idSet. For each module with a converter and an IdI
     * host, the current delta count is stored under a StrictVikingId, null when the item is not
     * alarmable; a repeated id keeps the first value.
     */
    private void saveAlarmDeltas() {
        deltaMap.clear();
        for (final GenericModuleId gmId : VisualizationUtils.cleanSetOfNulls(idSet, true)) {
            final GenericModuleDelegateI delegate = zuiModuleI.getDelegate(gmId);

            if(delegate != null) {
                final SLGIdConverter converter = (SLGIdConverter) delegate.getAttribute("PhysicalShelfApp.CONVERTER");
                if (converter != null) {
                    final Object hostId = converter.getHostId();
                    if (hostId instanceof IdI) {
                        final StrictVikingId strictId = new StrictVikingId((IdI) hostId);

                        AlarmCount deltaCount = null;

                        final VisualItem item = zuiModuleI.getDelegate(gmId).getSubComponentItem(gmId.getIdString());

                        if(item instanceof AlarmableVisualItem) {
                            deltaCount = ((AlarmableVisualItem) item).getDeltaAlarmCount();
                        }

                        if (!deltaMap.containsKey(strictId)) {
                            deltaMap.put(strictId, deltaCount);
                        } else {
                            VisualizationLogger.warn("Invalid identical ids");
                        }
                    } else {
                        VisualizationLogger.warn("No valid hostId");
                    }
                } else {
                    VisualizationLogger.warn("No valid id converter");
                }
            }
        }
    }

    /**
     * Runs after repopulation, when idSet holds the new modules; each new module whose host id
     * matches a saved key gets that delta back, then the map is emptied.
     */
    private void updateAlarmDeltas() {

        AlarmCount deltaCount;
        for (final GenericModuleId gmId : VisualizationUtils.cleanSetOfNulls(idSet, true)) {
            final SLGIdConverter converter = (SLGIdConverter) zuiModuleI.getDelegate(gmId).getAttribute("PhysicalShelfApp.CONVERTER");
            if (converter != null) {
                final Object hostId = converter.getHostId();
                if (hostId instanceof IdI) {
                    final StrictVikingId strictViking = new StrictVikingId((IdI) hostId);
                    if (deltaMap.containsKey(strictViking)) {
                        deltaCount = deltaMap.get(strictViking);

                        final GenericModuleDelegateI newDelegate = zuiModuleI.getDelegate(gmId);
                        if(newDelegate == null) {
                            VisualizationLogger.warn("PhysicalShelfViewController.updateAlarmDeltas null delegate "+ gmId);
                            continue;
                        }
                        newDelegate.setDeltaAlarmCount(deltaCount);
                    }
                } else {
                    VisualizationLogger.warn("No valid hostId");
                }
            } else {
                VisualizationLogger.warn("No valid id converter");
            }
        }
        deltaMap.clear();
    }

    private void populateShelf() {
        try
        {
            // Stays false on every early return or failure below, so alarm listeners do not
            // refresh the views.
            populated = false;

            // Deltas must be captured while the old modules still exist.
            saveAlarmDeltas();

            addParentIfNotPresent(parentId);
            if (product == null) {
                return;
            }
            //get the parentId based on the physical shelf and bayId
            parentId = constructParentId(product);
            // Removes the old alarm listeners and the old modules listed in idSet.
            clearOldData();
            final GenericModuleDelegateI parent = zuiModuleI.getDelegate(parentId);
            // Nothing is drawn and observers are not notified when there are no components or the
            // bay module is absent.
            if (slgModel.getShelfComponents().size() == 0 || parent == null) {
                return;
            }

            final VisualItem parentObject = getParentObject();

            // Static flag, so the latest population of any controller decides the child view for
            // all.
            displayPortView = supportsPortLevelView();
            // Maps model units to Zui units. E.g. item width 20000 and bounds width 92 give scaleX
            // (20000 - 1600) / 92 = 200; item height 10000 and bounds height 34 give scaleY (10000
            // - 3200) / 34 = 200.
            final Rectangle2D childBounds = getChildBounds(slgModel);
            double scaleX = (parentObject.getWidth()) / (childBounds.getWidth());
            if(!is32SlotShelf){
                //single slot is appearing huge due to parent size, hence reduced
                scaleX = (parentObject.getWidth()- 1600) / (childBounds.getWidth());
            }
            final double scaleY = (parentObject.getHeight()-3200) / (childBounds.getHeight());
            // Model coordinates are offset by the bounds origin before scaling.
            final int xStart = (int) childBounds.getX();
            final int yStart = (int) childBounds.getY();
            final int textSize = getTextSize(slgModel, scaleX);
            ShelfComponent shelfComponent = null;
            // The background is added before any slot module.
            createShelfBackground(parentObject);
            // CPL shelves get only passive card placement: no bird beaks, DSMs, EFMs or IO
            // highlight groups.
            if(isCplShelf()){
                for (final Object shelfComponentObject : slgModel.getShelfComponents().values()) {
                    shelfComponent = (ShelfComponent) shelfComponentObject;
                    boolean horizontal = true;
                    if (shelfComponent.getShelfDirection() == 1){
                        horizontal = false;
                    }
                    managePassiveShelfComponentDisplay(shelfComponent, parentObject, yStart, xStart, scaleX, scaleY, horizontal, textSize);
                }
                if(idSet != null)
                    idSetMap.put(shelfId, idSet);
            } else {
                // Bird beak ids are the bay segments plus shelfId plus "OpenBirdBeak" or
                // "ClosedBirdBeak".
                final String []parentIdArray = parent.getId().getAllButFirstIdSegments();
                final String []openBeakIdArray = new String[parentIdArray.length + 2];
                System.arraycopy(parentIdArray, 0, openBeakIdArray, 0, parentIdArray.length);
                openBeakIdArray[openBeakIdArray.length - 2] = Integer.toString(shelfId);
                openBeakIdArray[openBeakIdArray.length - 1] = "OpenBirdBeak";
                final String []closedBeakIdArray = new String[parentIdArray.length + 2];
                System.arraycopy(parentIdArray, 0, closedBeakIdArray, 0, parentIdArray.length);
                closedBeakIdArray[closedBeakIdArray.length - 2] = Integer.toString(shelfId);
                closedBeakIdArray[closedBeakIdArray.length - 1] = "ClosedBirdBeak"; 

                openBirdBeakModule = new BirdBeakModule(psvContext, viewType,openBeakIdArray, Orientation.SOUTH); 
                // The open beak clears the visibility restriction and the closed beak applies
                // visibilityList; both refresh the view.
                openBirdBeakModule.addBirdBeakListener(new BirdBeakListener() {
                    public void birdBeakClicked() {
                        shelfApp.setVisibilityList(null);
                        getZuiController().refreshView();
                    }
                });

                closedBirdBeakModule = new BirdBeakModule(psvContext, viewType,closedBeakIdArray,Orientation.EAST); 
                closedBirdBeakModule.addBirdBeakListener(new BirdBeakListener() {

                    public void birdBeakClicked() {
                        shelfApp.setVisibilityList(visibilityList);
                        getZuiController().refreshView();
                    }
                });
                // Both beaks share one size and position.
                openBirdBeakModule.setGraphicsDimensions(6000.0F, 500.0F);                
                closedBirdBeakModule.setGraphicsDimensions(6000.0F, 500.0F);

                setUpBirdBeak(openBirdBeakModule, parentObject);
                setUpBirdBeak(closedBirdBeakModule, parentObject);
                // Only the open beak joins the visibility list and is made passive.
                addToVisibilityList(openBirdBeakModule.getId());
                openBirdBeakModule.setAsPassive();
                
                // Remember the fan, traffic and power card shelf components.
                for (final Object shelfComponentObject : slgModel.getShelfComponents().values()) {
                    shelfComponent = (ShelfComponent) shelfComponentObject;
                    if (shelfComponent.getShelfComponentNumber() == 0)
                    {
                        fanshelfCompTemp = shelfComponent;
                    }
                    if (shelfComponent.getShelfComponentNumber() == 1)
                    {
                        trafficshelfCompTemp = shelfComponent;
                    }
                    if(is32SlotShelf && shelfComponent.getShelfComponentNumber() == 7) {
                        powerCardShelfComp = shelfComponent;
                    }
                }

                // Main logic to display the shelf with all its components
                for (final Object shelfComponentObject : slgModel.getShelfComponents().values()) {

                    shelfComponent = (ShelfComponent) shelfComponentObject;
                    boolean horizontal = true;

                    if (shelfComponent.getShelfDirection() == 1) {
		           horizontal = false;
                    }
                    // Component 4 always uses the CMD layout, whatever the shelf family.
                    if (shelfComponent.getShelfComponentNumber() == 4) {
                        manageShelfComponentDisplayForCMD(shelfComponent, parentObject, yStart, xStart, scaleX, scaleY, horizontal, textSize);
                    } else if (is7SlotShelf || is6500_7_PacketOpticalShelf) {
                        boolean orientation_top = false;
                        // On 7-slot and 2-slot shelves direction 0 means growing upward, handled
                        // as not horizontal.
                        if (shelfComponent.getShelfDirection() == 0) {
                            orientation_top = true;
                            horizontal = false;
                        }
                        manageShelfComponentDisplayFor7SlotShelf(shelfComponent, parentObject, yStart, xStart, scaleX, scaleY, horizontal, textSize, orientation_top);
                    } else if (is2SlotShelf) {
                        boolean orientation_top = false;
                        if (shelfComponent.getShelfDirection() == 0) {
                            orientation_top = true;
                            horizontal = false;
                        }
                        manageShelfComponentDisplayFor2SlotShelf(shelfComponent, parentObject, yStart, xStart, scaleX, scaleY, horizontal, textSize, orientation_top);
                    } else {
                        manageShelfComponentDisplay(shelfComponent, parentObject, yStart, xStart, scaleX, scaleY, horizontal, textSize);
                    }
                }
                    
                if(idSet != null) {
                    idSetMap.put(shelfId, idSet);
                }
                // DSMs go to the coordinate set by the CMD layout.
                dsmModelManager.createDSMs(dsmModelManager.getX(),dsmModelManager.getY(),parentId);
                // EFMs start 2000 below the last DSM when one is provisioned; otherwise 700 to the
                // right of the DSM origin. The provisioned flag is reset for the next population.
                if(dsmModelManager.isDsmProvisioned()) {

                    efmYPos = dsmModelManager.getLastDsmYPosition()+dsmModelManager.getMaxDsmHeight()+2000;
                    efmXPos = dsmModelManager.getLastDsmXPosition();
                    dsmModelManager.dsmProvisioned = false;
                }
                else{
                    efmXPos = dsmModelManager.getX()+xOffset-200;
                    efmYPos = dsmModelManager.getY();
                }

                    int slotWidth = 0;
                    int slotHeight = 0;
                    // Finds the traffic component for the EFM lookups; EFMs are sized from
                    // component 4's second slot width, e.g. scaled 1600 gives 1600 * 7 / 16 = 700.
                    for (final Object shelfComponentObject : slgModel.getShelfComponents().values()) {
                        shelfComponent = (ShelfComponent) shelfComponentObject;
                        if (shelfComponent.getShelfComponentNumber() == 1){
                            shelfCompTemp = shelfComponent;
                        }
                        if (shelfComponent.getShelfComponentNumber() == 4){

                            final int cmdWidth = (int) (shelfComponent.getSlotWidths()[1] * scaleX);
                            slotWidth = (cmdWidth*7)/16;
                            slotHeight = (int)(shelfComponent.getSlotHeight() * scaleY);
                          
                        }
                    }
                    // Requires shelfCompTemp set in the pass above.
                    manageEfmComponents(slotWidth,slotHeight, parent.getId());
                // Runs after all modules exist so the IO groups can reference them.
                setupHighlightGroups();

            }
            // The bay's child view is laid out from the bay's own coordinate.
            parent.setLayout(parent.getChildView(), new PhysicalShelfLayout(
                    new Coordinate(parent.getCoordinate().getX(), parent.getCoordinate().getY()), product.isBayIDSupported()));
             
            // Applies the deltas saved before clearing to the new modules.
            updateAlarmDeltas();
            refreshSideInfo();

            populated = true;
            
            // Observers hear only of complete populations.
            setChanged();
            notifyObservers(null);
        }
        catch (RuntimeException ex)
        {
        	// Any runtime failure is logged, leaving populated false and observers unnotified.
        	VisualizationLogger.error(ex);
        }

    }

    public ZuiControllerI getZuiController() {
        return zuiController;
    }

    public VikingSLGModel getSlgModel() {
        return slgModel;
    }

    /**
     * Returns the app's result for the given ids.
     */
    public boolean setFocusId(final List<GenericModuleId> equptAidList) {
        return shelfApp.setFocusId(equptAidList);
    }

    /**
     * The background's id is the bay segments plus shelfId plus "ShelfBackground"; it covers the
     * whole shelf item and is labelled "<TID>, Bay: <bay>, Shelf: <id>".
     */
    private void createShelfBackground(VisualItem parentObject) {
		GenericModuleDelegateI parent = zuiModuleI.getDelegate(parentId);    	
    	final String []parentIdArray = parent.getId().getAllButFirstIdSegments();	
		final String []shelfModuleIdArray = new String[parentIdArray.length + 2];
		System.arraycopy(parentIdArray, 0, shelfModuleIdArray, 0, parentIdArray.length);
		shelfModuleIdArray[shelfModuleIdArray.length - 2] = Integer.toString(shelfId);
		shelfModuleIdArray[shelfModuleIdArray.length - 1] = "ShelfBackground";  			
    	String bay = "";    	
        if(!PhysicalUtilities.isInvalidBay(product.getBayNumber(Integer.toString(shelfId)))){
            bay = product.getBayNumber(Integer.toString(shelfId));
        }
        final String shelfLabel = product.getTID().toString() + ", Bay: " + bay +", Shelf: "+ PhysicalUtilities.getShelfDisplayId(shelfId, product);    	
    	shelfBackgroundModule = new OmeShelfBorder(psvContext, viewType, shelfModuleIdArray, getShelfStatus(), shelfLabel);
    	shelfBackgroundModule.setCoordinate(new Coordinate((int) parentObject.getX(), (int) parentObject.getY()));
        final Rectangle2D childBounds = getChildBounds(slgModel);
        // Text size here uses an unmargined scale, the item width over the bounds width.
        final double scaleX = (getParentObject().getWidth()) / (childBounds.getWidth());
        final int textSize = getTextSize(slgModel, scaleX);
    	shelfBackgroundModule.setGraphicsDimensions(parentObject.getWidth(), parentObject.getHeight(), textSize);
        addGenericModule(shelfBackgroundModule);
        zuiModuleI.add(shelfBackgroundModule.getViewType(), shelfBackgroundModule);
        GenericModuleDelegateI childDelegate = zuiModuleI.getDelegate(shelfBackgroundModule.getId());
        parent.addChild(childDelegate.getViewType(), childDelegate.getId());
        childDelegate.addParent(parent.getViewType(), parent.getId());
        idSet.add(shelfBackgroundModule.getId());
        addToVisibilityList(shelfBackgroundModule.getId());
	}
    
    /**
     * Acts only when the Zui is showing this app's view: it refreshes and centres on gmid; missing
     * app, controller or current view is logged.
     */
    public void setBay(GenericModuleId gmid) {
        if (shelfApp == null) {
            VisualizationLogger.error("Main view is null");
            return;
        }

        if (zuiController == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VISUALIZATION_CONTROLLER_NULL"));
            return;
        }

        final ViewType currentView = zuiController.getCurrentView();
        if (currentView == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VIEW_TYPE_NULL"));
            return;
        }

        if(currentView.equals(shelfApp.getViewType())) {
            zuiController.refreshView();
            ((ZuiController) zuiController).centreOnModuleId(gmid);
        }
    }

    private void setUpBirdBeak(BirdBeakModule birdBeakModule, VisualItem parentObject) {
        // Placed 800 in from the item's left and 800 above its bottom.
        birdBeakModule.setCoordinate(new Coordinate((int) parentObject.getX() + 800,
                (int) (parentObject.getY() + parentObject.getHeight() - 800)));
        addGenericModule(birdBeakModule);
        final GenericModuleDelegateI parent = zuiModuleI.getDelegate(parentId);
        GenericModuleDelegateI childDelegate = zuiModuleI.getDelegate(birdBeakModule.getId());
        parent.addChild(childDelegate.getViewType(), childDelegate.getId());
        childDelegate.addParent(parent.getViewType(), parent.getId());
        idSet.add(birdBeakModule.getId());
    }

    /** Displays the EFM components, three per row, and groups each with its card for highlighting */
    private void manageEfmComponents(final int slotWidth, final int slotHeight, GenericModuleId parentID) {

        // Draws every EFM pack in VikingEquipmentService.efmData, three per row, as passive
        // modules under the bay, and groups each with its card for highlighting.
        String toolTipText = vik_vis_bundle.getStringSafely("SHELF.SLOT.EMPTY");
        final GenericModuleDelegateI parentDelegate = zuiModuleI.getDelegate(this.parentId);
        // Drops the first nine characters of the bay id's string form; the rest, joined with the
        // pack id and split on "-", forms the module id.
        final String parentIdArray = parentDelegate.getId().toString().substring(9);
        int efmPerRow = 0;
        final int textSize = 290;
        GenericModuleId efmGmId;
        // The first row starts yOffset below the start position.
        efmYPos = efmYPos + yOffset;
        int efmXpostemp = efmXPos;

        String idArray = EMPTY_STRING;
        Id cpId = null;
        SLGId subslotId = null;
        PhysicalShelfModule physicalModule;
        CircuitPack circuitPack = null;
        Id efmId;
        EquipmentI subSlotEqpt;
        IdI parentId ;
        GenericModuleId cardId;
        efmGmId = null;
        subSlotEqpt = null;
        parentId = null;
        cardId = null;
        circuitPack = null;
        final VikingShelfModel vikingShelfModel = (VikingShelfModel) (Object) product.getShelfModel();
        final EquipmentModel eqptModel = vikingShelfModel.getEquipmentModel();
        for (final ArrayList<VikingCircuitPack> cpList : VikingEquipmentService.efmData.values()) {
            for (final VikingCircuitPack cp : cpList) {
                cpId = (Id) cp.getId();
                idArray = parentIdArray + "-" + cpId.toString();
                physicalModule = new HorizontalUnitModule(psvContext, viewType, idArray.toString().split("-"),cp.getAID().toString());
                // The EFM pack is found on the traffic component by the slot and port of its id.
                subslotId = getSlgId(1, cpId.getSlot(), cpId.getPort());
                circuitPack = shelfCompTemp.getDynamicSlotData().get(subslotId.toString());
                // Uses the traffic pack's converter, and records this EFM module as that pack's
                // module id.
                physicalModule.setAttribute("PhysicalShelfApp.CONVERTER", circuitPack.getSLGIdConverter());
                circuitPack.putApplicationData("PhysicalShelfApp.GMID",physicalModule.getId());
                toolTipText = cp.getAttributes().getPropertyValue("CTYPE").toString() +"\n"+cp.getAttributes().getPropertyValue("PEC");
                physicalModule.setGraphicsDimensions(slotWidth, slotHeight, textSize);
                physicalModule.setSlotStringInfo(cpId.toString(), Orientation.WEST);
                // E.g. with width 700 the columns are x, x + 1600 and x + 3200; the fourth EFM
                // starts a new row slotHeight + 250 lower.
                if (efmPerRow == 3) {
                    efmYPos = efmYPos + slotHeight + yOffset;
                    efmXpostemp = efmXPos;
                    efmPerRow = 0;
                }
                physicalModule.setCoordinate(new Coordinate(efmXpostemp, efmYPos));
                efmPerRow++;
                efmXpostemp += slotWidth + xOffset;
                addGenericModule(physicalModule);
                physicalModule.setTooltipText(toolTipText);
                GenericModuleDelegateI childDelegate = zuiModuleI.getDelegate(physicalModule.getId());
                parentDelegate.addChild(childDelegate.getViewType(), childDelegate.getId());
                childDelegate.addParent(parentDelegate.getViewType(), parentDelegate.getId());
                idSet.add(physicalModule.getId()); 

                efmId = (Id)circuitPack.getSLGIdConverter().getHostId();
                subSlotEqpt = eqptModel.findEquipment(efmId);

                // This local parentId hides the field, which is why the bay delegate was read
                // through this.parentId.
                parentId = subSlotEqpt.getId();
                cardId = convertIdToGmId(slgModel, parentId);
                // Reads back the id stored on the pack above, i.e. this EFM module.
                efmGmId = (GenericModuleId)circuitPack.getApplicationData("PhysicalShelfApp.GMID");
                physicalModule.setAsPassive(); //making efm a passive component
                
                addToVisibilityList(physicalModule.getId());
                if (cardId != null && efmGmId != null) {
                    
                    if (zuiController == null)
                    {
                        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
                        continue;
                    }

                    final ZuiGroupI zuiGroup = zuiController.getZuiGroupI();
                    if(zuiGroup == null)
                    {
                        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_GROUP_NULL"));
                        continue;
                    }

                    // The group is marked so highlightDSMGroups includes it when either member is
                    // selected.
                    final GroupModuleId groupId = zuiGroup.group(viewType, GroupModuleId.GroupType.HIGHLIGHT, cardId, efmGmId);
                    
                    final ZuiModuleI zuiModule = zuiController.getZuiModuleI();
                    if (zuiModule != null) {
                        final GenericModuleDelegateI delegate = zuiModule.getDelegate(groupId);

                        if(delegate == null)
                        {
                            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.GENERIC_MODULE_DELEGATE_NULL"));
                            continue;
                        }

                        delegate.setAttribute("PhysicalShelfApp.DSM_SELECT_HIGHLIGHT", Boolean.TRUE);

                    } else {
                        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_MODULE_NOT_FOUND"));
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Method to check if port Level view is to be supported
     * 
     * @return true if 20GL2SS or PLUGIO present
     */
    private boolean supportsPortLevelView()
    {
        // True when any equipment type starts with "20GL2SS" or "PLUGIO", or the inventory finds
        // either; false on a missing or foreign shelf model.
        if (product == null)
        {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.VIKING_NULL"));
            return false;
        }

        final NetworkNodeModel shelfModel = product.getShelfModel();
        if (!((Object) shelfModel instanceof VikingShelfModel))
        {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SHELF_MODEL_UNKNOWN"));
            return false;
        }

        final VikingShelfModel vikingShelfModel = (VikingShelfModel) (Object) shelfModel;
        final EquipmentModel eqptModel = vikingShelfModel.getEquipmentModel();
        final InventoryModel inventoryModel = (InventoryModel)vikingShelfModel.getInventoryModel();
        final Iterator<VikingEquipmentI> e = eqptModel.getData().iterator();
        while (e.hasNext())
        {
            final EquipmentI cp = (EquipmentI) e.next();
            if ((cp.getType() != null) && (cp.getType().toString().startsWith("20GL2SS") || cp.getType().toString().startsWith("PLUGIO")))
            {
                return true;
            }
        }

        if (inventoryModel.findEquipment("20GL2SS") || inventoryModel.findEquipment("PLUGIO")) {
            return true;
        }
        return false;
    }

    /**
     * Builds the IO highlight groups over the modules just created.
     */
    private void setupHighlightGroups()
    {
        IoGroupHelper ioHelper = new IoGroupHelper(viewType, slgModel, zuiController);
        ioHelper.createIoGroups();
    }

    /**
     * Get the Id of a Protection Group Endpoint
     * 
     * @param pg the PG
     * @param working true - Fetch ID of Working. False-Fetch ID of protection
     * @return The ID. <code>null</code> on failure.
     */
    private static IdI getProtectionGroupIdSafely(ProtectionGroup pg, boolean working)
    {
        // Only endpoints that are VikingEquipment yield an id; anything else gives null.
        if (pg == null)
        {
            return null;
        }
        Object equipmentObject = null;
        if (working)
        {
            equipmentObject = pg.getWorkingObj();
        }
        else
        {
            equipmentObject = pg.getProtectionObj();
        }
        if (equipmentObject instanceof VikingEquipment)
        {
            return ((VikingEquipment) equipmentObject).getId();
        }
        return null;
    }

    /**
     * Null unless the product's shelf model is a VikingShelfModel.
     */
    private VikingShelfModel getVikingShelfModel(Viking product)
    {
        if (product != null)
        {
            final Object shelfModel = product.getShelfModel();
            if (shelfModel instanceof VikingShelfModel)
            {
                return (VikingShelfModel) shelfModel;
            }
        }
        return null;
    }

    /**
     * Convert an Equipment ID into a GM ID.
     * 
     * @param localSlgModel used to look up the host. Cannot be <code>null</code>.
     * @param id cannot be <code>null</code>. Note, <code>null</code> ids will record
     *               some <i>severe</i> errors.  
     * @return a GM id on success. Returns <code>null</code> on failure.
     */
    public static GenericModuleId convertIdToGmId (GenSLGModel localSlgModel, IdI id)
    {
        // Resolves an equipment id to the module id stored on its circuit pack by
        // createSlotModule, the SP handling or manageEfmComponents. A shelf number of
        // Integer.MAX_VALUE is read as component 1; null is returned when no pack or no stored id
        // exists.
        GenericModuleId gmId;
        if (localSlgModel == null)
        {
            VisualizationLogger.error("Cannot convert using a null GenSLGModel");
            return null;
        }
        if (id == null)
        {
            VisualizationLogger.error("Could not convert null id");
            return null;
        }
        
        int shelfNumber = id.getShelfNumber() == Integer.MAX_VALUE ? 1 :  id.getShelfNumber();
        ShelfComponent sc = localSlgModel.getShelfComponent(shelfNumber);
        SLGId slotId = getSlgId(shelfNumber, id.getSlot(), 
                id.getSubSlot());
        final CircuitPack cp = sc.getDynamicSlotData().get(slotId.toString());
        if (cp == null)
        {
            VisualizationLogger.warn("Could not find circuit pack for slot "+id.getSlot()+", shelf "+id.getShelfId());
            return null;
        }
        gmId = (GenericModuleId)cp.getApplicationData("PhysicalShelfApp.GMID");
        return gmId;
    }

    /**
     * Text is 0.7 of a scaled slot width: 12 units on 2-slot shelves, 24 on 7-slot families, else
     * the first traffic slot width. E.g. scaleX 200 on a 7-slot shelf gives 24 * 200 * 0.7 = 3360;
     * with no traffic widths the size is 500 on CPL and 50 otherwise.
     */
    private int getTextSize(GenSLGModel model, double scaleX) {
        if (model != null) {
            Hashtable<Integer, ShelfComponent> shelfComponents = model.getShelfComponents();
            int[] slotWidths = null;
            if (shelfComponents != null) {
                ShelfComponent shelfComponentObject = shelfComponents.get(1);
                slotWidths = shelfComponentObject == null ? null : shelfComponentObject.getSlotWidths();
            }
            if (slotWidths != null && slotWidths.length > 0)
            {
                double textScaleFactor = 0.7;
                if(is2SlotShelf){
                    final int CUSTOMIZED_SLOT_WIDTH = 12; // Used for 2-slot backplane display properly. 
                    return (int) (CUSTOMIZED_SLOT_WIDTH * scaleX * textScaleFactor);
                } else if(is7SlotShelf || is6500_7_PacketOpticalShelf){
                    final int CUSTOMIZED_SLOT_WIDTH = 24; // Used for 7-slot backplane display properly. 
                    return (int) (CUSTOMIZED_SLOT_WIDTH * scaleX * textScaleFactor);
                } else {
                    return (int) (slotWidths[0] * scaleX * textScaleFactor);
                }
            }
        }
        int defaultTextValue = 0;

        if (isCplShelf())
        {
            defaultTextValue = 500;
        }
        else
        {
            defaultTextValue = 50;
        }
        return defaultTextValue;
    }

    /**
     * Clean up the controller
     */
    public void destroy() {
        // Order matters: clearOldData needs the product, listener list, idSet and parentId, so it
        // runs before those are cleared below.
        if(dsmModelManager != null) {
            dsmModelManager.destroy();
        }
        if(slgModel != null) {
            slgModel.deleteObservers();
            slgModel.dispose();
        }
        if(serviceProvider != null) {
            try {
                // A failing dispose is only logged so the rest of the cleanup still runs.
                serviceProvider.dispose();
            } catch (Exception e) {
                VisualizationLogger.warn(e);
            }
            serviceProvider = null;
        }
        if(refreshSet != null) {
            refreshSet.clear();
            refreshSet = null;
        }

        if (zuiController != null)
        {
            ZuiAlarmI zuiAlarm = zuiController.getZuiAlarmI();
            if(zuiAlarm != null) {
                // Clears every alarm of this view type from the Zui.
                zuiAlarm.clearAlarm(viewType);
                zuiAlarm = null;
            }

            ZuiWidgetI zuiWidget = zuiController.getZuiWidgetI();
            if(zuiWidget != null) {
                zuiWidget = null;
            }
        }

        clearOldData();

        if(alarmListenerList != null) {
            alarmListenerList.clear();
            alarmListenerList = null;
        }
        if(zuiModuleI != null && parentId != null) {
            GenericModuleDelegateI physicalShelfModuleDelegate = zuiModuleI.getDelegate(parentId);
            if(physicalShelfModuleDelegate != null) {
                // Removes the bay delegate's children and listeners, disposes it and drops it from
                // the module registry.
                physicalShelfModuleDelegate.removeAllChildren(viewType);
                physicalShelfModuleDelegate.removeAllZuiListeners();
                physicalShelfModuleDelegate.dispose();
                physicalShelfModuleDelegate = null;
            } else {
                VisualizationLogger.warn("Unable to lookup site defined by "+parentId);
            }
            zuiModuleI.remove(parentId);
            zuiModuleI.disconnectAll(parentId);
        }
        shelfApp = null;
        viewType = null;
        highlightIo = true;
        siteEquipmentViewType = null;
        parentId = null;
        serviceProvider = null;
        shelfId = 0;
        loginSiteIdString = null;
        parentObject = null;
        deleteObservers();
    }

    /**
     * Removes the alarm listeners and the child modules of the previous population.
     */
    private void clearOldData() {
        // Listeners are removed before the modules they update.
        clearAlarmListeners();
        clearOldChildren();
    }

    private void clearAlarmListeners() {
        // Each non-null listener is removed from the counts model under the shelf and key it was
        // added with.
        final List<PhysicalAlarmCountListener> cleanListenerList = VisualizationUtils.cleanListOfNulls(alarmListenerList, true);

        if(cleanListenerList == null) {
            return;
        }

        for(final PhysicalAlarmCountListener currentListener : cleanListenerList) {
            product.getCountsMediator().getCPCountsModel().removeListener(shelfId, currentListener, currentListener.getKey());
        }
        if(alarmListenerList != null) {
            alarmListenerList.clear();
        }
    }

    /**
     * Only children recorded in idSet are removed, so other modules under the same bay stay; both
     * panels drop their mappings first, then idSet is emptied.
     */
    private void clearOldChildren() {
        GenericModuleDelegateI parentDelegate = null;
        if(zuiModuleI != null) {
            parentDelegate = zuiModuleI.getDelegate(parentId); 
        }
        PhysicalShelfDetailsPanel detailsPanel = null;
        PhysicalShelfComponentPanel componentPanel = null;
        if (shelfApp != null) { 
            detailsPanel = shelfApp.getPhysicalShelfDetailsPanel();
            componentPanel = shelfApp.getPhysicalShelfComponentPanel();
        }
        if(parentDelegate != null) {
            final List<GenericModuleId> cleanIdList = VisualizationUtils.cleanListOfNulls(parentDelegate.getChildren(viewType), true);
            for(final GenericModuleId currentChildId : cleanIdList) {
                if(idSet != null && idSet.contains(currentChildId)){
                    detailsPanel.removeModuleMapping(currentChildId);
                    componentPanel.removeModuleMapping(currentChildId);
                    zuiModuleI.remove(currentChildId);
                }
            }
        }
        if(idSet != null) {
            idSet.clear();
        }
    }

    /**
     * Computes the bounds of the shelf components, leaving out the CMD/DSCM
     * component and, on 7-slot shelves, the traffic component.
     * 
     * @param model
     * @return the bounds, or null if there are no shelf components
     */
    private Rectangle2D getChildBounds(final GenSLGModel model) {
        // Bounds of all components except component 4, and on 7-slot families component 1, which
        // are drawn outside the shelf body. E.g. components at x 0 width 92 and x 10 width 40 give
        // minX 0 and width 92; null when there are no components.
        if (model.getShelfComponents().values().size() == 0) {
            return null;
        }

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int CMD_DSCM = 4;

        for (final ShelfComponent sc : model.getShelfComponents().values()) {
            if(sc.getShelfComponentNumber() == CMD_DSCM || 
               (is7SlotShelf||is6500_7_PacketOpticalShelf) && (sc.getShelfComponentNumber() == 1)) {
                // not part of the bounds
            } else {
                final int currentMinX = sc.getXPosition();
                final int currentMinY = sc.getYPosition();
                final int currentMaxX = sc.getXPosition() + getTotalWidth(sc.getSlotWidths(), sc);
                final int currentMaxY = sc.getYPosition() + sc.getSlotHeight();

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
        }
        return new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * On 2-slot shelves components 1, 7 and 4 count only their first slot width, e.g. widths [12,
     * 12] give 12 instead of 24.
     */
    private int getTotalWidth(final int[] widthArray, final ShelfComponent sc) {
        int totalWidth = 0;
        for (final int currentWidth : widthArray) {
            if (is2SlotShelf && ((sc.getShelfComponentNumber() == 1) || (sc.getShelfComponentNumber() == 7) || (sc.getShelfComponentNumber() == 4))) {
                totalWidth += currentWidth;
                break; // Added for 2-slot chassis, so that traffic view slot doesn't hide inside fan.
            } else {
                totalWidth += currentWidth;
            }
        }
        return totalWidth;
    }

    /**
     * Launches adding equipment on the SLG id stored in the module's "PhysicalShelfModule.slgKey"
     * attribute; nothing happens for other attribute values.
     */
    private class AddEquipmentAction extends ZuiAbstractAction {

        private static final long serialVersionUID = 1L;

        public AddEquipmentAction() {
            super(VikingVisualizationResource.vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.ADD_EQPT"));
        }

        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Add Equipment");
            if(zuiController != null && serviceProvider != null) {

                GenericModuleDelegateI delegate = zuiModuleI.getDelegate(event.getGmId());
                if(delegate == null) {
                    VisualizationLogger.error("Could not lookup delegate for: " + event.getGmId());
                    return;
                }

                final Object slgObject = delegate.getAttribute("PhysicalShelfModule.slgKey");

                if(slgObject instanceof SLGId) {
                    serviceProvider.getEquipmentService().launchEquipmentAddOnHost((SLGId)slgObject);
                }

            } else {
                VisualizationLogger.warn("Cannot launch alarm browser, invalid state");
            }

        }
    }

    /**
     * Opens the facility view for the display string of the module's host id.
     */
    private class ShowEquipmentAction extends ZuiAbstractAction {

        private static final long serialVersionUID = 1L;

        public ShowEquipmentAction() {
            super(VikingVisualizationResource.vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.SHOW_EQUIPMENT"));
        }

        public void zuiActionPerformed(final ZuiActionEvent event) {
            VisualizationLogger.debug("Show Equipment");

            if(zuiController != null && serviceProvider != null) {

                GenericModuleDelegateI delegate = zuiModuleI.getDelegate(event.getGmId());
                if(delegate == null) {
                    VisualizationLogger.error("Could not lookup delegate for: " + event.getGmId());
                    return;
                }

                final SLGIdConverter converter = (SLGIdConverter) delegate.getAttribute("PhysicalShelfApp.CONVERTER");

                if (converter != null)
                {
                    final Object hostId = converter.getHostId();
                    if (hostId instanceof IdI)
                    {
                        final StrictVikingId strictId = new StrictVikingId((IdI) hostId);
                        serviceProvider.getEquipmentService().launchFacilityOnHost(strictId.getDisplay());
                    }
                }

            } else {
                VisualizationLogger.warn("Cannot launch alarm browser, invalid state");
            }
        }
    }

    /**
     * Package visible; the same instance is given to the DSM manager. It suppresses the IO and DSM
     * highlighting of the next selection call, then highlights the protection group.
     */
    class HighlightEquipmentProtectionGroupAction extends ZuiAbstractAction {

        private static final long serialVersionUID = 1L;

        public HighlightEquipmentProtectionGroupAction() {
            super(VikingVisualizationResource.vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.HIGHLIGHT_PROT"));
        }

        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Highlight Eqpt Prot Group");
            final GenericModuleDelegateI delegate = zuiModuleI.getDelegate(event.getGmId());
            if (delegate != null) {
                highlightIo = false;
                highlightProtectionGroups(delegate);
            }
        }
    }

    /**
     * Opens a lamp test dialog for this shelf, preset to the module's slot when its SLG id is
     * known.
     */
    private class LampTestAction extends ZuiAbstractAction
    {
        private static final long serialVersionUID = 1L;

        public LampTestAction()
        {
            super(VikingVisualizationResource.vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.LAMP_TEST"));
        }

        public void zuiActionPerformed(ZuiActionEvent event)
        {
            VisualizationLogger.debug("Lamp Test");
            Frame displayFrame;
            displayFrame = VisualizationController.getInstance().getFrame();

            GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(event.getGmId());
            final Object slgObject = delegate.getAttribute("PhysicalShelfModule.slgKey");

            VikingLampTestDialog lampDiag = new VikingLampTestDialog(displayFrame, serviceProvider.getProduct(), serviceProvider.getProduct().getModel(), "");
            lampDiag.setShelf(shelfId);

            if(slgObject instanceof SLGId){
                SLGId id = (SLGId)slgObject;
                    // A subslot of 0 selects the whole slot; e.g. slot 3 subslot 2 gives "3-2",
                    // and an id with no container gives slot -1.
                    int subslot = id.getComponentNumber();
                    int slot = -1;
                    if(id.getContainerId() != null){
                        slot = id.getContainerId().getComponentNumber();
                    }
                    String itemString = (subslot == 0)? Integer.toString(slot): (slot + "-" + subslot);
                    lampDiag.setItem(itemString);
            }
            
            lampDiag.setVisible(true);

        }
    }
    
    /**
     * Like the protection action, it suppresses the next selection's IO and DSM highlighting, then
     * highlights the module's equipment groups.
     */
    class HighlightEquipmentGroupAction extends ZuiAbstractAction {

        public HighlightEquipmentGroupAction() {
            super(VikingVisualizationResource.vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.HIGHLIGHT_EQPT_GRP"));
        }

        private static final long serialVersionUID = 1L;

        public void zuiActionPerformed(ZuiActionEvent event) {
            VisualizationLogger.debug("Highlight Eqpt Group");
            final GenericModuleDelegateI delegate = zuiModuleI.getDelegate(event.getGmId());
            if(delegate != null) {
                highlightIo = false;
                highlightEqptGroups(delegate);
            }
        }
    }

    /**
     * Opens the model's alarm browser for the module's SLG id.
     */
    private class AlarmAction extends ZuiAbstractAction {

        private static final long serialVersionUID = 1L;

        public AlarmAction() {
            super(VikingVisualizationResource.vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.SHOW_ALARMS"));
        }

        public void zuiActionPerformed(ZuiActionEvent event) {

            if(zuiController != null && slgModel != null && event != null && event.getGmId() != null) {

                GenericModuleDelegateI delegate = zuiModuleI.getDelegate(event.getGmId());
                if(delegate == null) {
                    VisualizationLogger.error("Could not lookup delegate for: " + event.getGmId());
                    return;
                }
                Object slgObject = delegate.getAttribute("PhysicalShelfModule.slgKey");

                if(slgObject instanceof SLGId) {
                    slgModel.launchAlarmBrowser((SLGId)slgObject);
                }

            } else {
                VisualizationLogger.warn("Cannot launch alarm browser, invalid state");
            }

        }
    }

    /**
     * Check to see if a GenericModuleId is contained in this Vikingshelf
     * 
     * @param id the id
     * @return true if the GMID is in this Shelf. False otherwise.
     */
    public boolean contains(GenericModuleId id)
    {
        // Also true for DSM modules; false when either the id set or the DSM manager is missing.
        if (idSet != null && dsmModelManager != null) {
            return idSet.contains(id) || dsmModelManager.contains(id);
        } else {
            return false;
        }
    }

    /**
     * Updates both panels for the module and focuses it together with its IO and DSM highlight
     * group members, unless a highlight action just suppressed them, then refreshes and centres.
     */
    public void setPrimarySelectedSlot(GenericModuleId currentId)
   {
        final GenericModuleDelegateI newDelegate = zuiModuleI.getDelegate(currentId);
        if(newDelegate != null) {
            List<GenericModuleId> highlightId = new ArrayList<GenericModuleId>();
            shelfApp.getDetailPanel(newDelegate.getId());
            shelfApp.getComponentPanel(newDelegate.getId());
            highlightId.add(newDelegate.getId());
            if (highlightIo) {
                highlightId.addAll(highlightIOGroups(newDelegate));
                highlightId.addAll(highlightDSMGroups(newDelegate));
            } else {
                highlightIo = true; // reset flag for next call
            }
            zuiController.setFocusModuleIds(highlightId);
            zuiController.refreshView();
            ((ZuiController)zuiController).centreOnModuleId(currentId);
        }
    }
    
    private void highlightEqptGroups(GenericModuleDelegateI delegate)
    {
        // Equipment groups are filtered by the module's shelf id.
        EquipmentGroupFilter filter = new EquipmentGroupFilter();
        
        if (zuiController != null && serviceProvider != null)
        {
            if(delegate == null) {
                VisualizationLogger.error("Could not lookup delegate for: " );
                return;
            }

            final SLGIdConverter converter = (SLGIdConverter) delegate.getAttribute("PhysicalShelfApp.CONVERTER");

            if (converter != null)
            {
                final Object hostId = converter.getHostId();
                if (hostId instanceof IdI)
                {
                    final StrictVikingId strictId = new StrictVikingId((IdI) hostId);
                    EquipmentI eqp = serviceProvider.getEquipmentService().findEquipment(strictId.getShelfId(), converter.getSLGId(), false);
                    filter.addProperty("Shelf", strictId.getShelfId());
                    Collection<EquipmentGroupI> eqpGrps = ((VikingShelfModel) (Object) product.getShelfModel()).getEquipmentGroupModel().getData(filter);
                    
                    // if no equipment groups return
                    if(eqpGrps == null){
                        return;
                    }
                    // Putting highlighting for equipment group for selected equipment
                    for(EquipmentGroupI grp : eqpGrps){
                        // Each group containing the equipment replaces the focus with all its
                        // members, so the last such group wins.
                        if(grp.getEquipments().contains(eqp)){
                            List<GenericModuleId> highlightIds = new ArrayList<GenericModuleId>(4);
                            for(EquipmentI member : grp.getEquipments()){
                             highlightIds.add(convertIdToGmId(slgModel, member.getId()));
                            }
                            getZuiController().setFocusModuleIds(highlightIds);
                        }
                    }
                }
            }
        } else {
            VisualizationLogger.warn("Cannot higlight groups, invalid state");
        }
    }

    /**
     * Set these objects as the primary selected objects. The first id is used
     * for the side panels and for centring the view.
     * 
     * @param currentIds the IDs of the objects.
     */
    public void setPrimarySelectedSlots(final List<GenericModuleId> currentIds) {
        // The first id drives the panels, the group highlighting and centring; all ids are
        // focused.
        if (currentIds == null || currentIds.size() <= 0) {
            return;
        }
        final GenericModuleDelegateI newDelegate = zuiModuleI.getDelegate(currentIds.get(0));
        if(newDelegate != null) {
            List<GenericModuleId> highlightId = new ArrayList<GenericModuleId>();
            shelfApp.getDetailPanel(newDelegate.getId());
            shelfApp.getComponentPanel(newDelegate.getId());
            highlightId.addAll(currentIds);
            if (highlightIo) {
                highlightId.addAll(highlightIOGroups(newDelegate));
                highlightId.addAll(highlightDSMGroups(newDelegate));
            } else {
                highlightIo = true; // reset flag for next call
            }
            zuiController.setFocusModuleIds(highlightId);
            zuiController.refreshView();
            ((ZuiController)zuiController).centreOnModuleId(currentIds.get(0));
        }
    }

    private List<GenericModuleId> highlightIOGroups(final GenericModuleDelegateI delegate)
    {
        // Only highlight groups carrying this attribute, set by IoGroupHelper, contribute.
        return highlightGroups(delegate, "PhysicalShelfApp.IO_HIGHLIGHT");
    }

    private List<GenericModuleId> highlightDSMGroups(final GenericModuleDelegateI delegate) {
        return highlightGroups(delegate, "PhysicalShelfApp.DSM_SELECT_HIGHLIGHT");
    }

    /**
     * This method highlights a protection group
     * 
     * @param delegate the module.
     */
    private void highlightProtectionGroups(GenericModuleDelegateI delegate) {

        // Scans the traffic component's packs and checks each protection group once; when the
        // module is the working or protection end of one, both ends are focused and the scan
        // stops. Otherwise the focus is left unchanged.
        if (product == null) {
            return;
        }

        final Object shelfModel = product.getShelfModel();
        if (!(shelfModel instanceof VikingShelfModel)) {
            return;
        }

        final ProtectionProvisioningI protectModel = ((VikingShelfModel)shelfModel).getProtectionProvisioningModel();
        final FFPModel ffpModel = (FFPModel) protectModel;
        if (ffpModel == null )
        {
            return;
        }

        final ShelfComponent sc = slgModel.getShelfComponent(1);
        final Set<ProtectionGroup> seenSet = new HashSet<ProtectionGroup>();
        for (Object currentObject : sc.getDynamicSlotData().values())
        {
            if (!(currentObject instanceof CircuitPack))
            {
                continue;
            }
            CircuitPack currentCircuitPack = (CircuitPack) currentObject;
            Id equipmentId = (Id)currentCircuitPack.getSLGIdConverter().getHostId();

            if (equipmentId == null)
            {
                continue;
            }
            EquipmentI eqpt = ffpModel.getEquipment(equipmentId.getIdWithType());
            if (eqpt == null)
            {
                continue;
            }

            ConstantI protectionScheme = ffpModel.getProtectionScheme(eqpt);
            // Unprotected equipment and equipment with no scheme are skipped.
            if (protectionScheme == null || protectionScheme.getKey().equals(UNPROTECTED.getKey()))
            {
                //Should do nothing real for unprotected.
                continue;
            }
            ProtectionGroup pg = ffpModel.getProtectionGroup(eqpt);

            if (pg == null || seenSet.contains(pg))
            {
                //the protection group has already been seen.
                continue;
            }
            seenSet.add(pg);

            IdI workingId = getProtectionGroupIdSafely(pg, true);
            IdI protectionId = getProtectionGroupIdSafely(pg, false);
            if (workingId == null || protectionId == null )
            {
                // Cannot highlight a group if one of the endpoints is null
                continue;
            }

            GenericModuleId workingGmId = convertIdToGmId (slgModel, workingId);
            GenericModuleId protectionGmId = convertIdToGmId (slgModel, protectionId);
            if (workingGmId == null || protectionGmId == null)
            {
                continue;
            }


            //Check to make sure that we are actually in the group
            if (workingGmId.equals(delegate.getId()) || protectionGmId.equals(delegate.getId()))
            {
                //highlight the modules not the group!
                List<GenericModuleId> protectedModuleIds = new ArrayList<GenericModuleId>();
                protectedModuleIds.add(workingGmId);
                protectedModuleIds.add(protectionGmId);
                getZuiController().setFocusModuleIds(protectedModuleIds);
                return;
            }
        }
    }

    /**
     * Collects the members of every HIGHLIGHT group of the module whose group delegate has the
     * attribute; a null attribute accepts every such group. The list may include the module
     * itself.
     */
    private List<GenericModuleId> highlightGroups(final GenericModuleDelegateI delegate, final String attributeString)
    {
        final List<GroupModuleId> cleanGroupIdList = VisualizationUtils.cleanListOfNulls(delegate.getGroupModules(), true);
        final List<GenericModuleId> focusModuleIds = new ArrayList<GenericModuleId>();
        for(final GroupModuleId currentId : cleanGroupIdList) {
            if(GroupModuleId.GroupType.HIGHLIGHT.equals(currentId.getGroupType())) {
                final GenericModuleDelegateI groupDelegate = zuiModuleI.getDelegate(currentId);
                if (groupDelegate != null) {
                    if (attributeString == null || groupDelegate.getAttribute(attributeString) != null) {
                        ZuiGroupI zuiGroup = zuiController.getZuiGroupI();
                        for(GenericModule gm: zuiGroup.getModulesInGroup(currentId)) {
                            focusModuleIds.add(gm.getId());
                        }
                    }
                }
            }
        }
        return focusModuleIds;
    }

    /**
     * Id used as a map key in the alarm delta and action code: equal only when the base id, shelf
     * number and type all match.
     */
    private static class StrictVikingId extends VikingId {
        public StrictVikingId(final IdI initId) {
            super(initId.getValue(), initId.getType(), initId.getHLinkId());
            setShelfNumber(initId.getShelfNumber());
            setShelfId(initId.getShelfId());
        }

        /**
         * Casting assumes the base equality only accepts IdI instances.
         */
        public boolean equals(Object other) {
            if (super.equals(other)) {
                IdI otherId = (IdI) other;
                if (getShelfNumber() != otherId.getShelfNumber()) {
                    return false;
                }
                if (!safeStringEquals(getType(), otherId.getType())) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }

        /**
         * Adds the type hash (1 when null) and shelf number, so ids equal under the stricter rule
         * hash alike.
         */
        public int hashCode(){
            final int superHash = super.hashCode();
            final int typeHash = type != null ? type.hashCode() : 1;
            return superHash + typeHash + getShelfNumber();
        }

        /**
         * Two nulls are equal; one null is unequal; otherwise String.equals decides.
         */
        private boolean safeStringEquals(String s1, String s2) {
            if(s1 == null && s2 == null) {
                return true;
            } else if (s1 == null && s2 != null) {
                return false;
            } else if (s1 != null && s2 == null) {
                return false;
            } else if (s1 != null) {
                return s1.equals(s2);
            } {
                return false;
            }

        }
    }

    /**
     * Maps logical IO slot numbers to display numbers by table; numbers outside the table are
     * returned unchanged.
     */
    private static class IOSlotMapper {
        private static final int[] normalMap = new int[] {
            1,2,3,4,9,10,11,12
        };

        private static final int[] metroMap = new int[] {
            1,2,3,4,5,6,9,10,11,12
        };

        private static final String METRO = "6500 METFRELEC";

        /**
         * Converts a logical slot value to a physical slot value, for System and Slot View.
         */
        public static int mapSlotToDisplaySlot(String type, int slot) {
            // E.g. "6500 METFRELEC" maps slot 7 to 9; other types map slot 5 to 9.
            if (METRO.equals(type)) {
                return mapSlotToMetro(slot);
            } else {
                return mapSlotToNormal(slot);
            }
        }

        private static int mapSlotToNormal (int slot) {
            // Slot n reads table entry n - 1, e.g. 8 gives 12; slot 0 or 9 stay as they are.
            if (slot >= 1 && slot <= normalMap.length) {
                return normalMap[slot - 1];
            } else {
                return slot;
            }
        }

        private static int mapSlotToMetro(int slot) {
            if (slot >= 1 && slot <= metroMap.length) {
                return metroMap[slot - 1];
            } else {
                return slot;
            }
        }
    }
}
