package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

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
import com.sellara.optical.viking.visualization.slg.model.CircuitPackData;
import com.sellara.optical.viking.visualization.slg.model.DSMSLGModel;
import com.sellara.optical.viking.visualization.slg.model.EquipmentState;
import com.sellara.optical.viking.visualization.slg.model.GenSLGModel;
import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiGroupI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiModuleI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction;
import com.sellara.optical.viking.visualization.zui.data.ZuiActionEvent;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.Rotation;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingCircuitPackCountsModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.PhysicalPortApplication;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.PhysicalPortViewController;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.HorizontalUnitModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeBlankModule;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.OmeFan;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.lib.PhysicalShelfModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OmeZuiAlarmCount;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.shelflevelview.VikingLampTestDialog;
import com.jalnovel.optical.viking.shelflevelview.context.DSMServiceProvider;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.DSMShelfViewAdapter;
import com.jalnovel.optical.viking.shelflevelview.services.DSMEquipmentService;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCounts;
import com.jalnovel.tnui.app.alarms.DetailedAlarmCountsListener;
import com.jalnovel.tool.visualization.VisualizationController;
import com.jalnovel.tool.visualization.VisualizationException;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Frame;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class DsmModelManager extends Observable implements Observer, VikingVisualizationResource {
	
	protected class DsmModelManagerContextImpl implements PhysicalShelfViewContext {

		@Override
		public boolean isAlarmDisplayEnabled() {
			if(zuiController != null) {
				return zuiController.getZuiAlarmI().isAlarmDisplayed();
			}
			return true;
		}

		@Override
		public List<GenericModuleId> getVisibilityList() {
			return shelfApp.getVisibilityList();
		}
		
	}

	/** Map of valid DSM CircuitPack objects to the model and service providers for them. */
	private final Map<CircuitPackData, Pair<DSMSLGModel, DSMServiceProvider>> dsmModelMap = new HashMap<CircuitPackData, Pair<DSMSLGModel, DSMServiceProvider>>();
	/** Set for determining when a refresh is finished. */
	private Set<Observable> refreshSet = null;
	/** Map from each DSMSLGModel to its actions. */
	private final Map<DSMSLGModel, ZuiAbstractAction[]> actionMap = new HashMap<DSMSLGModel, ZuiAbstractAction[]>();
	/** Set of GenericModuleId's which identify each DSM. */
	private final Set<GenericModuleId> idSet = new HashSet<GenericModuleId>();
	private final Set<DSMAlarmListener> alarmListenerSet = new HashSet<DSMAlarmListener>();
	/** Reference to the parent shelf application. */
	private final PhysicalShelfApp shelfApp;
	/** Reference to the product. */
	private final Viking product;
	/** Reference to the parent PhysicalShelfViewController's protection action. */
	private final PhysicalShelfViewController.HighlightEquipmentProtectionGroupAction protectionAction;
	/** Current reference to the ZuiController. */
	private final ZuiControllerI zuiController;
	/** Scale of the x direction. */
	private double scaleX = 1.0D;
	/** Scale of the y direction. */
	private double scaleY = 1.0D;
	/** Text size to use for the slot labels. */
	private int textSize = 12;
	/** The current ViewType. */
	private final ViewType viewType;
	/** The maximum shelf height of all the shown shelf types. */
	private int maxShelfHeight = 0; 
	boolean dsmProvisioned = false;
	
	private int lastDsmXPosition;
	private int lastDsmYPosition;
	
	/** Reference to the parent controller. */
	private final PhysicalShelfViewController controller;
	
	/** Reference to the VikingSLGModel created by the PhysicalShelfViewController. */
	private VikingSLGModel parentModel = null;
	
	private static final AtomicInteger uniqueInt = new AtomicInteger(1);

	private final int shelfId;

	private int lastStartX = -1;
	private int lastStartY = -1;

	private GenericModuleId lastId = null;
	
	private volatile boolean populated = false;
	
	private final DsmModelManagerContextImpl dsmContext;
	

	public DsmModelManager(final PhysicalShelfApp shelfApp, final Viking product, final ZuiControllerI zui, final ViewType viewType,
			final PhysicalShelfViewController.HighlightEquipmentProtectionGroupAction protectionAction, final int shelfId, PhysicalShelfViewController controller) {
		this.shelfApp = shelfApp;
		this.product = product;
		this.zuiController = zui;
		this.viewType = viewType;
		this.protectionAction = protectionAction;
		this.shelfId  = shelfId;
		this.controller = controller;
		this.dsmContext = new DsmModelManagerContextImpl();
	}

	public DsmModelManager(
			PhysicalPortApplication portApp, Viking product,
			ZuiControllerI zui, ViewType viewType, int shelfId,
			PhysicalPortViewController portController) {
		// The port app and port controller are not kept, so shelfApp, controller and
		// protectionAction are all null.
		this(null, product, zui, viewType, null, shelfId, null);
	}

	/**
	 * Set the scaling used to size the DSM models.
	 * @param scaleX The x scaling value.
	 * @param scaleY The y scaling value.
	 * @param textSize The default text size to use.
	 */
	public void setSizingInfo(double scaleX, double scaleY, final int textSize) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.textSize = textSize;
	}
	
	/**
	 * (Re)populate the map of DSM models.
	 * Clears the existing data first.<br>
	 * Will set {@link #parentModel} to <i>slgModel</i> for later use<br>
	 * Will check for DSM cards in the parent SLGModel.
	 * @param slgModel The parent GenSLGModel.
	 */
	public void populate(final VikingSLGModel slgModel) {
		// Refuses a model without component 1 before clearing, so existing DSMs survive a bad
		// call.
		if(slgModel == null || slgModel.getShelfComponent(1) == null) {
			VisualizationLogger.error("Invalid population attempt");
			return;
		}
		clear();
		parentModel = slgModel;
		final ShelfComponent sc = slgModel.getShelfComponent(1);
		final Hashtable<String, CircuitPack> cpTable = sc.getDynamicSlotData();
		if(cpTable != null) {
			for (final CircuitPack circuitPackObject : cpTable.values()) {
				processCircuitPack(circuitPackObject);
			}
		}
	}
	
	/**
	 * Creates the DSMSLGModel for valid DSM Cards given the specified {@link CircuitPack}.
	 * Also creates an associated {@link DSMServiceProvider} and other necessary beans.
	 * @param cp The {@link CircuitPack} to check and process.
	 */
	private void processCircuitPack(final CircuitPack cp) {
		if(cp == null || cp.isDSMEmpty()) {
			return;
		}
		for (final CircuitPackData dsmData : cp.getDSMCPData()) {
			boolean processData = true;
			// A DSM is skipped if its own data is already mapped or if its slot mate is, so a
			// protected pair yields one model and one shelf on screen.
			if(dsmModelMap.containsKey(dsmData)) {
				processData = false;
			}
			else {
				if(containsMate(dsmData)) {
					processData = false;
				}
			}
			if(processData) {
				Pair<DSMSLGModel, DSMServiceProvider> dsmPair = createDSMModel(dsmData);
				dsmModelMap.put(dsmData, dsmPair);
				populateActionMap(dsmPair);
			}
		}
	}
	
	/**
	 * Returns the max DSM height in px.
	 * @return The maximum DSM height in px.
	 */
	public int getMaxDsmHeight() {
		return maxShelfHeight;
	}

	/**
	 * Returns if the DSMs have been provisioned.
	 * @return True if provisioned, false otherwise.
	 */
	public boolean isDsmProvisioned() {
		return dsmProvisioned;
	}

	public int getLastDsmXPosition() {
		return lastDsmXPosition;
	}
	
	public int getLastDsmYPosition() {
		return lastDsmYPosition;
	}
	
	/*
	 * Populates the action map with the specifically created actions for the 
	 * {@link DSMSLGModel} in the <i>dsmPair</i>
	 * @param dsmPair The key/value pair representing the DSM element.
	 */
	private void populateActionMap(final Pair<DSMSLGModel, DSMServiceProvider> dsmPair) {
		final DSMShowEquipmentAction showEquip = new DSMShowEquipmentAction(dsmPair.getSecondObject().getEquipmentService());
		final DSMAlarmAction alarmAction = new DSMAlarmAction(dsmPair.getFirstObject());
		final DSMLampTestAction lampTestAction = new DSMLampTestAction(dsmPair.getSecondObject());
		final DSMAddEquipmentAction addAction = new DSMAddEquipmentAction(dsmPair.getSecondObject());
		final ZuiAbstractAction[] actionArray = {showEquip, alarmAction, lampTestAction, addAction};
		actionMap.put(dsmPair.getFirstObject(), actionArray);
	}
	
	/**
	 * This determines whether the specified {@link CircuitPackData} is considered
	 * to be mated to a DSM that is already in the map.
	 * @param cpd The CircuitPackData to check for a mate.
	 * @return True if the mate exists in the map, false otherwise or when <i>cpd</i> is null.
	 */
	public boolean containsMate(final CircuitPackData cpd) {
		if(cpd == null) {
			return false;
		}
		return hasIdMatch(cpd.gethostlinkId());
	}
	
	/**
	 * This returns true if the <i>cpId</i>'s expected mate is in the Map. False otherwise
	 * or when the <i>cpId</i> is null.
	 * @param cpId The CircuitPackData id to be checked.
	 * @return True if <i>cpId</i>'s mate is already in the map, false otherwise.
	 */
	private boolean hasIdMatch(final IdI cpId) {
		if(cpId == null) {
			return false;
		}
		// mateId is never null, so comparing against a null hostlink id from a map key just fails
		// instead of throwing.
		final IdI mateId = mappingProtectId(cpId);
		for (final CircuitPackData currentData : dsmModelMap.keySet()) {
			final IdI currentId = currentData.gethostlinkId();
			if(mateId.equals(currentId)) {
				return true;
			}
		}
		return false;
	}
	
	/** 
	 * Determines the mated Id for the passed in id.
	 * @param id An IdI to create a corresponding Mated id from.
	 * @return The mate IdI.
	 */
	private Id mappingProtectId(final IdI id) {
		// Pairs odd and even slots: an even slot maps to the slot below it and an odd slot to the
		// one above, so slot 4 gives 3 and slot 3 gives 4. The type and sub-slot are kept, so
		// "X-3-1" becomes "X-4-1".
		int slot = id.getSlot();
		if (slot % 2 == 0) {
			slot--;
		} else {
			slot++;
		}
		// Casts to Id without a check, so any other IdI implementation here throws
		// ClassCastException.
		final StringBuffer result = new StringBuffer(((Id) id).getType());
		result.append('-').append(slot).append('-').append(id.getSubSlot());
		return new Id(result.toString());
	}

	/** Clear all maps, overriding references, etc method is separated as each step is needed. */
	public void clear() {
		maxShelfHeight = 0;
		// The counter is static and shared by every manager, so it is not restarted here.
		actionMap.clear();
		clearData();
		clearModelMap();
	}

	/**
	 * Clears the {@link #dsmModelMap}.<br>
	 * Disposes the models and providers, use this method rather than directly
	 * clearing the map.
	 */
	private void clearModelMap() {
		for (final Pair<DSMSLGModel, DSMServiceProvider> currentPair : VisualizationUtils
				.cleanCollectionOfNulls(dsmModelMap.values(), true)) {
			currentPair.getFirstObject().deleteObservers();
			currentPair.getFirstObject().dispose();
			currentPair.getSecondObject().dispose();
		}
		dsmModelMap.clear();		
	}
	
	/**
	 * Clears the {@link #alarmListenerSet} and removes the listeners from the
	 * VikingCircuitPackCountsModel.
	 */
	private void clearAlarms() {
		final VikingCircuitPackCountsModel cpCountsModel = VisualizationUtils.getCircuitPackCountsModel(product);
		if(cpCountsModel == null) {
			VisualizationLogger.error("VikingCircuitPackCountsModel should not be null");
			alarmListenerSet.clear();
			return;
		}
		for (final DSMAlarmListener alarmListener : VisualizationUtils.cleanSetOfNulls(alarmListenerSet, true)) {
			cpCountsModel.removeListener(shelfId, alarmListener, alarmListener.getKey());
		}
		alarmListenerSet.clear();
	}

	/**
	 * Returns true if {@link #idSet} contains <i>id</i>, false otherwise.
	 * @return True if {@link #idSet} contains <i>id</i>, false otherwise.
	 */
	public boolean contains(final GenericModuleId id) {
		return idSet.contains(id);
	}
	
	/** 
	 * This should refresh the already populated map of DSM Model's.<br>
	 * This should notify observers with a {@link DSMSLGUpdate} object.
	 */
	public void refresh() {
		// A non-null refreshSet means a refresh is still in progress, so a second call returns
		// without starting another one.
		if(refreshSet != null) {
			return;
		}
		// With no DSMs no model will report back, so observers get the completion update at once
		// instead of waiting forever.
		if(dsmModelMap.size() == 0) {
			setChanged();
			notifyObservers(new DSMSLGUpdate());
			return;
		}
		// Every model must be in the set before any refresh starts, since a model that answers at
		// once would otherwise empty the set early and finish the refresh too soon.
		refreshSet = new HashSet<Observable>();
		for (final Pair<DSMSLGModel, DSMServiceProvider> currentPair : dsmModelMap.values()) {
			refreshSet.add(currentPair.getFirstObject());
		}
		for (final Pair<DSMSLGModel, DSMServiceProvider> currentPair : dsmModelMap.values()) {
			currentPair.getFirstObject().refreshNEDescData();
		}
	}
	
	/**
	 * Creates the {@link DSMSLGModel} and all associated DSM models for the specified {@link CircuitPackData}.
	 * @param dsmData The CircuitPackData to use to create the DSM elements.
	 * @return The {@link DSMSLGModel} and {@link DSMServiceProvider} for the DSM.
	 */
	private Pair<DSMSLGModel, DSMServiceProvider> createDSMModel(final CircuitPackData dsmData) {
		final VikingShelfModel vsm = (VikingShelfModel) product.getShelfModel();
        DSMShelfViewAdapter sDapter = new DSMShelfViewAdapter(vsm.getNESelfDescriptionData());
		sDapter.setProduct(product);
		maxShelfHeight = Math.max(maxShelfHeight, sDapter.getShelfLevelViewProduct().getShelfHeight());
	    DSMServiceProvider provider = new DSMServiceProvider(sDapter.getShelfLevelViewProduct(), dsmData, shelfId);
    	SLGBeanContext beanContext = new SLGBeanContext();
    	DSMSLGModel genericModel = new DSMSLGModel(dsmData);
		genericModel.setBeanContext(beanContext);
		beanContext.add(genericModel);
		beanContext.addBeanContextServicesListener(genericModel);
		beanContext.addService(NEDescriptionI.class, provider);
		beanContext.addService(NEDetailsServiceI.class, provider);
		beanContext.addService(EquipmentServiceI.class, provider);
		beanContext.addService(AlarmServiceI.class, provider);
		beanContext.addService(SLGIdFactory.class, provider);
		provider.setApplication(shelfApp);
		genericModel.addObserver(this);
		return new Pair<DSMSLGModel, DSMServiceProvider>(genericModel, provider);
	}
	
	@Override
	public synchronized void update(final Observable o, final Object arg) {
		if (!(arg instanceof SLGUpdate)) {
			VisualizationLogger.warn("Unknown update object: " + arg + " nothing done");
			return;
		}
		SLGUpdate updateArg = (SLGUpdate)arg;
		//no refresh in progress: rebuild the DSMs when auto refresh applies
		if(refreshSet == null) {
			// Type 3 from a model outside a refresh triggers a rebuild at the last placement, but
			// only after createDSMs has run once (lastId set), with auto refresh on and the shelf
			// app not refreshing itself.
			if ((updateArg.getType() == 3) && shelfApp.isAutoRefreshEnabled() && 
					!shelfApp.isRefreshing() && (lastId != null)) {
				createDSMs(lastStartX, lastStartY, lastId);
				// Uses controller and shelfApp without null checks, so a manager built with the
				// port-view constructor, where both are null, throws here on a rebuild.
				List<GenericModuleId> lastSelectedIds = controller.getZuiController().getFocusModuleIds(viewType);
				if(!lastSelectedIds.isEmpty()) {
					shelfApp.setFocusId(lastSelectedIds);
				}
				else {
					shelfApp.getComponentPanel(null);
					shelfApp.getDetailPanel(null);
					if((viewType != null) && viewType.equals(zuiController.getCurrentView())) {
						zuiController.refreshView();
					}
				}
			}
			return;
		}
		// Each model leaves the set when its type-3 update arrives; the last one clears the set
		// and sends one DSMSLGUpdate, which also lets refresh() run again.
		if(updateArg.getType() == 3) {
			refreshSet.remove(o);
			if(refreshSet.size() == 0) {
				refreshSet = null;
				setChanged();
				notifyObservers(new DSMSLGUpdate());
			}
		}
	}
	
	public void setCoordinate(final int startX, final int startY) {
		lastStartX = startX;
		lastStartY = startY;
	}
	
	public int getX() {
		return lastStartX;
	}
	
	public int getY() {
		return lastStartY;
	}
	
	/**
	 * Creates the DSM models on the ZUI at the specified location.
	 * @param startX The starting x location coordinate of the shelf models.
	 * @param startY The top y location coordinate of the shelf model in the ZUI.
	 * @param parentId The parent {@link GenericModuleId} to link the new module to.
	 */
	public synchronized void createDSMs(final int startX, final int startY, final GenericModuleId parentId) {
		// populated stays false while modules are rebuilt, so alarm callbacks update counts
		// without refreshing the view mid-build.
		populated = false;
		lastStartX = startX;
		lastStartY = startY;
		lastId = parentId;
		GenericModuleDelegateI parentDelegate = null;
		if(zuiController != null) {
			parentDelegate = zuiController.getZuiModuleI().getDelegate(parentId);
		}
		if(parentDelegate == null) {
			VisualizationLogger.error("Cannot create DSMs with invalid parent reference.");
			return;
		}
		// Removes old modules and alarm listeners first, so a rebuild does not leave duplicate
		// modules or listeners.
		clearData();
		int ySpan = 0;
		for (final Pair<DSMSLGModel, DSMServiceProvider> currentPair : dsmModelMap.values()) {
			final DSMSLGModel currentModel = currentPair.getFirstObject();
			final int shelfStartX = startX;
			final int shelfStartY = startY + ySpan;
			try {
				createShelf(shelfStartX, shelfStartY, parentDelegate, currentModel);
			}
			catch (RuntimeException ex) {
				VisualizationLogger.error(ex);
			}
			// Every DSM takes the tallest shelf height found, scaled, so the shelves stack evenly.
			// With maxShelfHeight 40 and scaleY 1.5, the shelves start at startY, +60, +120.
			ySpan += (maxShelfHeight * scaleY);
		}
		// Runs after all shelves exist, because grouping needs the GMID that createSlotModule
		// stored on each circuit pack.
		setupDSMHighlighting();
		populated = true;
	}
	
	/** Removes the added modules/Ids and any existing alarms. This is an ordered call. */
	public void clearData() {
		removeDsmModules();
		clearAlarms();
	}
	
	/** 
	 * This will remove all the added DSM {@link GenericModuleId}'s in the
	 * {@link #idSet}.  Will remove the {@link GenericModuleId}'s from the
	 * {@link ZuiModuleI}.
	 */
	public void removeDsmModules() {
		// Without a ZUI controller idSet is not cleared, so its ids stay until a manager with a
		// controller removes them.
		if(zuiController != null) {
			ZuiModuleI zuiModule = zuiController.getZuiModuleI();
			for (final GenericModuleId id : VisualizationUtils.cleanSetOfNulls(idSet, true)) {
				zuiModule.remove(id);
				if(shelfApp != null) {
					shelfApp.getPhysicalShelfComponentPanel().removeModuleMapping(id);
					shelfApp.getPhysicalShelfDetailsPanel().removeModuleMapping(id);
				}
			}
			idSet.clear();
		}
	}

	/** Calls the two highlighting methods, selection and protection. */
	private void setupDSMHighlighting() {
		// A failure in protection highlighting also skips selection highlighting, since both share
		// this one catch.
		try {
			setupDSMProtectionHighlighting();
			setupDSMSelectionHighlighting();
		}
		catch (Exception ex) {
			VisualizationLogger.error(ex);
		}
	}
	
	/**
	 * Does selection highlighting if the high level card is selected.
	 */
	private void setupDSMSelectionHighlighting(){
		for (Pair<DSMSLGModel, DSMServiceProvider> currentPair : VisualizationUtils.cleanCollectionOfNulls(dsmModelMap.values(), true)) {
			ShelfComponent sc = currentPair.getFirstObject().getShelfComponent(1);
			if(sc != null) {
				for (Object currentDSMObject : sc.getDynamicSlotData().values()) {
					if(! (currentDSMObject instanceof CircuitPack)) {
						continue;
					}
					final CircuitPack dsmCircuitPack = (CircuitPack)currentDSMObject;
					final Id dsmId = (Id) dsmCircuitPack.getSLGIdConverter().getHostId();
					final IdI parentId = dsmId.getHLinkId();
					final GenericModuleId cardId = convertHLinkIdToGmId(parentModel, parentId);
					final GenericModuleId dsmGmId = (GenericModuleId) dsmCircuitPack.getApplicationData("PhysicalShelfApp.GMID");
					if((cardId != null) && (dsmGmId != null)) {
						if(zuiController == null) {
							VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
							continue;
						}
						final ZuiGroupI zuiGroup = zuiController.getZuiGroupI();
						if(zuiGroup == null) {
							VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_GROUP_NULL"));
							continue;
						}
						final GroupModuleId groupId = zuiGroup.group(viewType, GroupModuleId.GroupType.HIGHLIGHT, cardId, dsmGmId);
						final ZuiModuleI zuiModule = zuiController.getZuiModuleI();
						if(zuiModule == null) {
							VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_MODULE_NOT_FOUND"));
							continue;
						}
						final GenericModuleDelegateI delegate = zuiModule.getDelegate(groupId);
						if(delegate == null) {
							VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.GENERIC_MODULE_DELEGATE_NULL"));
							continue;
						}
						delegate.setAttribute("PhysicalShelfApp.DSM_SELECT_HIGHLIGHT", Boolean.TRUE);						
					}
				}
			}
		}
	}

	/**
	 * Does protection highlighting if the DSMs are protected.
	 * This relies on the {@link #parentModel} being set.
	 */
	private void setupDSMProtectionHighlighting() {
		if(parentModel == null) {
			VisualizationLogger.warn("Parent model should not be null");
			return;
		}
		final FFPModel ffpModel = getProtectionModel();
		if(ffpModel == null) {
			VisualizationLogger.warn("ProtectionModel should not be null");
			return;
		}
		for (final Pair<DSMSLGModel, DSMServiceProvider> currentPair : dsmModelMap.values()) {
			final DSMSLGModel dsmModel = currentPair.getFirstObject();
			final ShelfComponent sc = dsmModel.getShelfComponent(1);
			if(sc == null) {
				continue;
			}
			// Only the first two circuit packs of component 1 are looked at. The first decides the
			// protection scheme, and the second, if it is a CircuitPack, is its partner in the
			// highlight group.
			Iterator<CircuitPack> dsmIterator = sc.getDynamicSlotData().values().iterator();
			if(!dsmIterator.hasNext()) {
				continue;
			}
			final CircuitPack dsm = dsmIterator.next();
			Id dsmId = (Id)dsm.getSLGIdConverter().getHostId();
			final ConstantI protectionScheme = ffpModel.getProtectionScheme(ffpModel.getEquipment(dsmId.getIdWithType()));
			// Unprotected or unknown schemes get no group.
			if(protectionScheme == null || protectionScheme.getKey().equals(FFPModel.UNPROTECTED.getKey())) {
				continue;
			}
			final Object myIdObject = dsm.getApplicationData("PhysicalShelfApp.GMID");
			Object otherIdObject = null;
			if(dsmIterator.hasNext()) {
				final Object nextDsmObject = dsmIterator.next();
				if(nextDsmObject instanceof CircuitPack) {
					otherIdObject = ((CircuitPack)(nextDsmObject)).getApplicationData("PhysicalShelfApp.GMID");
				}
			}
			if((myIdObject instanceof GenericModuleId) && (otherIdObject instanceof GenericModuleId)) {
				GenericModuleId myGmId = (GenericModuleId)myIdObject;
				GenericModuleId otherGMId = (GenericModuleId)otherIdObject;	
				final GroupModuleId groupId = zuiController.getZuiGroupI().group(viewType, GroupModuleId.GroupType.HIGHLIGHT, myGmId, otherGMId);
				// The delegate of the new group is used without a null check.
				zuiController.getZuiModuleI().getDelegate(groupId).setAttribute("PS", Boolean.TRUE);
			}
		}
	}
	
	private FFPModel getProtectionModel() {
		FFPModel ffpModel = null;
		if(product != null) {
			final Object shelfModel = product.getShelfModel();
			if(shelfModel instanceof VikingShelfModel) {
				final ProtectionProvisioningI protectModel = ((VikingShelfModel)shelfModel).getProtectionProvisioningModel();
				// The instanceof test only rules out null, and the cast to FFPModel still throws
				// if the model is another implementation.
				if(protectModel instanceof ProtectionProvisioningI) {
					ffpModel = (FFPModel)protectModel;
				}
			}
		}
		return ffpModel;
	}

	/**
	 * Creates a single DSM shelf on the ZUI.
	 * @param shelfStartX The starting x position for the shelf.
	 * @param shelfStartY The starting y position for the shelf.
	 * @param nonNullParentDelegate The parent delegate of the parent shelf.
	 * @param nonNullModel The parent {@link GenSLGModel}.
	 */
	private void createShelf(final int shelfStartX, final int shelfStartY, final GenericModuleDelegateI nonNullParentDelegate,
			final DSMSLGModel nonNullModel) {
		for (ShelfComponent sc : nonNullModel.getShelfComponents().values()) {
			createShelfComponent(shelfStartX, shelfStartY, nonNullParentDelegate, sc, nonNullModel);
		}
	}
	
	/**
	 * Creates the slots in a shelf component based on the number of slots in the component.
	 * @param shelfStartX The starting x position for the shelf component.
	 * @param shelfStartY The starting y position for the shelf component.
	 * @param nonNullParentDelegate The delegate of the parent shelf.
	 * @param nonNullShelfComponent The shelf component.
	 * @param nonNullModel The parent model.
	 */
	private void createShelfComponent(final int shelfStartX, final int shelfStartY,
			final GenericModuleDelegateI nonNullParentDelegate, final ShelfComponent nonNullShelfComponent,
			final DSMSLGModel nonNullModel) {
		// Component offsets are in model units and scaled here, while shelfStartX/Y are already in
		// view units.
		int componentStartX = (int) (shelfStartX + (nonNullShelfComponent.getXPosition()) * scaleX);
		int componentStartY = (int) (shelfStartY + (nonNullShelfComponent.getYPosition()) * scaleY);
		int firstSlot = nonNullShelfComponent.getFirstSlotNumber();
		// Slot numbers start at 1 and index getSlotWidths() as slotIdx - 1, so a lower first slot
		// would index out of range.
		if(firstSlot < 1) {
			VisualizationLogger.warn("Invalid starting slot specified.");
			firstSlot = 1;
		}
		int slotNum = nonNullShelfComponent.getNumberOfSlots();
		int slotXShift = 0;
		int slotYShift = 0;
		int currentSlotX = 0;
		int currentSlotY = 0;
		int currentHeight = (int)(nonNullShelfComponent.getSlotHeight() * scaleY);
		for (int slotIdx = firstSlot; slotIdx < (firstSlot + slotNum); slotIdx++) {
			currentSlotX = componentStartX + slotXShift;
			currentSlotY = componentStartY + slotYShift;
			// Keeps the position of the last slot placed, and marks the DSMs as provisioned once
			// any slot is drawn.
			lastDsmXPosition = currentSlotX;
			lastDsmYPosition = currentSlotY;
			dsmProvisioned = true;
			int currentWidth = (int)(nonNullShelfComponent.getSlotWidths()[slotIdx - 1] * scaleX);
			createSlotModule(currentSlotX, currentSlotY, currentWidth, currentHeight, slotIdx, nonNullParentDelegate, nonNullShelfComponent,
					nonNullModel);
			// The shelf direction decides where the next slot goes; an unknown direction throws,
			// and createDSMs catches that for this shelf.
			final Point shiftPoint = getShiftPoint(nonNullShelfComponent.getShelfDirection(), currentWidth, currentHeight);
			slotXShift += shiftPoint.x;
			slotYShift += shiftPoint.y;
		}
	}
	
	/**
	 * Creates a single shelf slot/card.
	 * 
	 * @param slotX The x position of the slot.
	 * @param slotY The y position of the slot.
	 * @param width The width of the slot.
	 * @param height The height of the slot.
	 * @param slotNumber The slot number of the element to create.
	 * @param nonNullParentDelegate The delegate containing this slot
	 * @param nonNullShelfComponent The shelf component containing this slot
	 * @param nonNullModel The {@link GenSLGModel} containing this slot
	 */
	private void createSlotModule(final int slotX, final int slotY, final int width, final int height,
			final int slotNumber, final GenericModuleDelegateI nonNullParentDelegate, final ShelfComponent nonNullShelfComponent,
			final DSMSLGModel nonNullModel) {
		final int shelfComponentNumber = nonNullShelfComponent.getShelfComponentNumber();
		final SLGId id = PhysicalShelfViewController.getSlgId(shelfComponentNumber, slotNumber, 0);
	    CircuitPack cp = nonNullShelfComponent.getDynamicSlotData().get(id.toString());
		// The first id element is "DSM" plus a number from the shared counter, so each created
		// module gets a distinct id.
		String[] idArray = new String[] {("DSM" + uniqueInt.getAndIncrement()), Integer.toString(shelfComponentNumber), Integer.toString(slotNumber), Integer.toString(0)};
		String pec = null;
		PhysicalShelfModule psm = null;
		String toolTipText;
		if(cp != null) {
			final String slotLabel =  cp.getName();
			psm = getSlotModule(shelfComponentNumber, cp, idArray, slotLabel, Rotation.NONE);
			// The GMID stored here is what the highlighting code and convertHLinkIdToGmId later
			// read back.
			cp.putApplicationData("PhysicalShelfApp.GMID", psm.getId());
			psm.setSlgId(cp.getSLGId());
			psm.setAttribute("PhysicalShelfApp.CONVERTER", cp.getSLGIdConverter());
			toolTipText = cp.getType();
			pec = VisualizationUtils.getPec(cp, shelfComponentNumber, slotNumber);
		}
		else {
			toolTipText = vik_vis_bundle.getStringSafely("SHELF.SLOT.LABEL") + slotNumber;
			SLGId slgId = PhysicalShelfViewController.getSlgId(shelfComponentNumber, slotNumber, 0);
			psm = new OmeBlankModule(dsmContext, viewType, idArray);
			psm.setSlgId(slgId);
		}
		psm.setCoordinate(new Coordinate(slotX, slotY));
		psm.setGraphicsDimensions(width, height, textSize);
		psm.setSlotStringInfo(Integer.toString(slotNumber), 
				PhysicalShelfViewController.getMappedOrientation(nonNullShelfComponent.getSlotNumPosition()));
		// Recorded before it is added to the ZUI so removeDsmModules can find it again.
		idSet.add(psm.getId());
		addToZui(psm, nonNullParentDelegate);
		setUpAlarms(cp, psm.getId(), 
				PhysicalShelfViewController.getMappedOrientation(nonNullShelfComponent.getAlarmBalloonDirection()), psm);
		if(pec != null) {
			psm.setTooltipText(toolTipText, pec);
		}
		else {
			psm.setTooltipText(toolTipText);
		}
		appendMenuActions(psm, nonNullModel);
		psm.setAsPassive();
		// controller is null under the port-view constructor, so it is only used when present.
		if(controller != null) {
			controller.addToVisibilityList(psm.getId());
		}
	}
	
	/**
	 * Sets up the alarms to be shown for the specified {@link GenericModuleId}.
	 * @param cp The CircuitPack to set up the alarms for.
	 * @param gmId The GenericModuleId.
	 * @param alarmOrientation The alarm orientation.
	 * @param psm The {@link PhysicalShelfModule} that has been created.
	 */
	private void setUpAlarms(final CircuitPack cp, final GenericModuleId gmId, final Orientation alarmOrientation, final PhysicalShelfModule psm) {
		// Empty slots have no circuit pack, so they get no alarm listener.
		if(cp == null) {
			return;
		}
		Orientation orientation = alarmOrientation;
		if(orientation == null || orientation.equals(Orientation.UNKNOWN)) {
			VisualizationLogger.warn("Invalid orientation, changing to Orientation.NORTH");
			orientation = Orientation.NORTH;
		}
		final VikingCircuitPackCountsModel countsModel = VisualizationUtils.getCircuitPackCountsModel(product);
		if(countsModel == null) {
			VisualizationLogger.error("Counts model should not be null");
			return;
		}
		final Object hostId = cp.getSLGIdConverter().getHostId();
		if(hostId instanceof Id) {
			final String alarmKey = ((Id)hostId).getIdWithType();
			final DSMAlarmListener dsmAlarmListener = new DSMAlarmListener(gmId, alarmKey, orientation);
			// The listener is kept in alarmListenerSet so clearAlarms can later unregister it with
			// the same shelf and key.
			countsModel.addListener(shelfId, dsmAlarmListener, alarmKey);
			final int[] alarmCounts = countsModel.getCounts(shelfId, alarmKey);
			final OmeZuiAlarmCount newCount = new OmeZuiAlarmCount(orientation, alarmCounts);
			psm.setAlarmCount(newCount);
			alarmListenerSet.add(dsmAlarmListener);
		}
		else {
			VisualizationLogger.warn("HostId not an instance of Id");
		}
	}
	
	/**
	 * Adds the DSM actions and the protection action to the module's menu.
	 * @param psm The {@link PhysicalShelfModule} to add the actions to.
	 * @param nonNullModel The parent model.
	 */
	private void appendMenuActions(final PhysicalShelfModule psm, final DSMSLGModel nonNullModel) {
		final ZuiAbstractAction[] actionArray = actionMap.get(nonNullModel);
		// Menu order: show equipment, protection, alarms, lamp test, add equipment. The action
		// array is filled in populateActionMap order, which must stay in step with these indexes.
		psm.addAction(actionArray[0]);
		psm.addAction(protectionAction);
		psm.addAction(actionArray[1]);
		psm.addAction(actionArray[2]);
		psm.addAction(actionArray[3]);
	}
	
	/**
	 * Adds the new {@link PhysicalShelfModule} as a child of the <i>parentDelegate</i>.
	 * @param psm The PhysicalShelfModule to add.
	 * @param parentDelegate The parent's delegate.
	 */
	private void addToZui(final PhysicalShelfModule psm, final GenericModuleDelegateI parentDelegate) {
		final ZuiModuleI zuiModuleI = zuiController.getZuiModuleI();
		final GenericModuleId childId = psm.getId();
		zuiModuleI.add(viewType, psm);
		GenericModuleDelegateI childDelegate = zuiModuleI.getDelegate(childId);
		// The link is added both ways, parent on the child and child on the parent.
		childDelegate.addParent(parentDelegate.getViewType(), parentDelegate.getId());
		parentDelegate.addChild(childDelegate.getViewType(), childId);
		if(shelfApp != null) {
			shelfApp.getPhysicalShelfComponentPanel().addModuleMapping(psm.getId(), parentModel);
			shelfApp.getPhysicalShelfDetailsPanel().addModuleMapping(psm.getId(), parentModel);
		}
	}
	
	private PhysicalShelfModule getSlotModule(final int shelfComponentNum, final CircuitPack cp,
			final String[] idArray, final String slotLabel, final Rotation labelRotation) {

		PhysicalShelfModule psm = null;
		// Component 0 is drawn as a fan. Only component 1 takes the equipment status, and any
		// number above 3 gets a blank module.
		switch (shelfComponentNum) {
		case 0: //Fan Component Type
			psm = new OmeFan(dsmContext, viewType, idArray, slotLabel);
			break;
		case 1:
			HorizontalUnitModule dsmUnit = new HorizontalUnitModule(dsmContext, viewType, idArray, slotLabel);
			if(cp != null) {
				final EquipmentState state = cp.getStates();
				if(state != null) {
					dsmUnit.setStatus(state.getStatus());
				}
				else {
					VisualizationLogger.warn("Unexpected null state");
				}
			}
			psm = dsmUnit;
			break;
		case 2:
			psm = new HorizontalUnitModule(dsmContext, viewType, idArray, slotLabel);
			break;
		case 3:
			psm = new HorizontalUnitModule(dsmContext, viewType, idArray, slotLabel);
			break;
		default:
			VisualizationLogger.warn("Unknown ShelfType, returning blank");
			psm = new OmeBlankModule(dsmContext, viewType, idArray);
		}
		return psm;
	}

	/**
	 * 0 moves up, 1 down, 2 left and 3 right, each by one slot height or width.
	 */
	private Point getShiftPoint(final int direction, int currentWidth, int currentHeight) {
		switch(direction) {
		case 0:
			return new Point(0, -currentHeight);
		case 1:
			return new Point(0, currentHeight);
		case 2:
			return new Point(-currentWidth, 0);
		case 3:
			return new Point(currentWidth, 0);
		default:
			throw new IllegalArgumentException("Unknown direction type");
		}		
	}
	
	/**
	 * Type 10 marks a finished DSM refresh, and it differs from type 3, which the models send.
	 */
	public static class DSMSLGUpdate extends SLGUpdate {
		public static final int DSM_UPDATE = 10;

		public DSMSLGUpdate() {
			super(DSM_UPDATE);
		}
	}
	
	private class DSMAlarmListener implements DetailedAlarmCountsListener {
		
		private final GenericModuleId gmId;
		private final String key;
		private final Orientation alarmOrientation;
		public DSMAlarmListener(final GenericModuleId gmId, final String key, final Orientation alarmOrientation) {
			checkNull(gmId, key, alarmOrientation);
			this.gmId = gmId;
			this.key = key;
			this.alarmOrientation = alarmOrientation;
		}
		
		private void checkNull(Object... objects) {
			String invalidString = "Invalid argument for the DSMAlarmListener";
			if(objects == null) {
				throw new VisualizationException(invalidString, VisualizationException.ExceptionType.INVALID_ARGUMENT);
			}
			for (Object currentObject : objects) {
				if(currentObject == null) {
					throw new VisualizationException(invalidString, VisualizationException.ExceptionType.INVALID_ARGUMENT);
				}
			}
		}
		
		public String getKey() {
			return this.key;
		}
		
		public void detailedCountsChanged(final DetailedAlarmCounts countsObject) {
			final int[] counts = countsObject.getCounts();
			final OmeZuiAlarmCount newCount = new OmeZuiAlarmCount(alarmOrientation, counts);
			zuiController.getZuiAlarmI().setAlarmCount(gmId, newCount);
			if(shelfApp != null) {
				shelfApp.getPhysicalShelfDetailsPanel().refreshAlarms();
			}
			// Does not refresh the view while createDSMs is still building modules.
			if(populated) {
				zuiController.refreshIfInView(viewType);
			}
		}
		
	}
	
	private class DSMAlarmAction extends ZuiAbstractAction
	{

		private static final long serialVersionUID = 1L;
		private final DSMSLGModel dsmSlgModel;
		public DSMAlarmAction(final DSMSLGModel slgModel) {
			super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.SHOW_ALARMS"));
			dsmSlgModel = slgModel;
		}
		
		@Override
		public void zuiActionPerformed(ZuiActionEvent event) {
			final GenericModuleId gmId = event.getGmId();
			if(gmId != null) {
				final GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(gmId);
				if(delegate != null) {
					Object idKey = delegate.getAttribute("PhysicalShelfModule.slgKey");
					if(idKey instanceof SLGId) {
						dsmSlgModel.launchAlarmBrowser(((SLGId)idKey));	
					}
					else {
						VisualizationLogger.error("Could no find associated SLGId");
					}
				}
				else {
					VisualizationLogger.error("No GenericModule associated with this action.");
				}
			}
			else {
				VisualizationLogger.error("No GenericModule associated with this action.");
			}
		}
		
	}
	
	private class DSMShowEquipmentAction extends ZuiAbstractAction
	{

		private static final long serialVersionUID = 1L;
		private final DSMEquipmentService dsmEquipmentService;
		public DSMShowEquipmentAction(final DSMEquipmentService equipmentService) {
			super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.SHOW_EQUIPMENT"));
			dsmEquipmentService = equipmentService;
		}
		
		@Override
		public void zuiActionPerformed(ZuiActionEvent event) {
			final GenericModuleId gmId = event.getGmId();
			if(gmId != null) {
				final GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(gmId);
				if(delegate != null) {
					Object idKey = delegate.getAttribute("PhysicalShelfModule.slgKey");
					if(idKey instanceof SLGId) {
						dsmEquipmentService.launchEquipmentAndFacilityOnHost((SLGId) idKey);	
					}
					else {
						VisualizationLogger.error("Could no find associated SLGId");
					}
				}
				else {
					VisualizationLogger.error("No GenericModule associated with this action.");
				}
			}
			else {
				VisualizationLogger.error("No GenericModule associated with this action.");
			}			
		}
		
	}
	
	private class DSMLampTestAction extends ZuiAbstractAction {

		private static final long serialVersionUID = 1L;
		private final DSMServiceProvider serviceProvider;
		
		public DSMLampTestAction(final DSMServiceProvider dsmServiceProvider) {
			super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.LAMP_TEST"));
			this.serviceProvider = dsmServiceProvider;
		}

		@Override
		public void zuiActionPerformed(ZuiActionEvent event) {
			VisualizationLogger.debug("Lamp Test");
			final Frame displayFrame = VisualizationController.getInstance().getFrame();
			final GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(event.getGmId());
			// The delegate is used without a null check.
			final VikingLampTestDialog lampDiag = new VikingLampTestDialog(displayFrame, serviceProvider.getProduct(), serviceProvider.getProduct().getModel(), "");
			lampDiag.setShelf(shelfId);
			final Object converterObject = delegate.getAttribute("PhysicalShelfApp.CONVERTER");
			if(converterObject instanceof SLGIdConverter) {
				SLGIdConverter converter = (SLGIdConverter)converterObject;
				Object idObject = converter.getHostId();
				if(idObject instanceof Id) {
					lampDiag.setItem(((Id)idObject).getDisplay());
				}
			}
			lampDiag.setVisible(true);
		}
		
	}
	
	private class DSMAddEquipmentAction extends ZuiAbstractAction
	{

		private static final long serialVersionUID = 1L;
		private final DSMServiceProvider serviceProvider;
		public DSMAddEquipmentAction(final DSMServiceProvider dsmServiceProvider) {
			super(vik_vis_bundle.getStringSafely("PHYSICAL.ACTION_LABEL.ADD_EQPT"));
			serviceProvider = dsmServiceProvider;
		}
		
		@Override
		public void zuiActionPerformed(ZuiActionEvent event) {
			VisualizationLogger.debug("Add Equipment");
			if(zuiController != null && serviceProvider != null) {
				final GenericModuleDelegateI delegate = zuiController.getZuiModuleI().getDelegate(event.getGmId());
				if(delegate == null) {
					VisualizationLogger.error("Could not lookup delegate for: " + event.getGmId());
					return;
				}
				final Object slgObject = delegate.getAttribute("PhysicalShelfModule.slgKey");
				if(slgObject instanceof SLGId) {
					serviceProvider.getEquipmentService().launchEquipmentAddOnHost((SLGId) slgObject);
				}
			}
			else {
				VisualizationLogger.warn("Cannot launch alarm browser, invalid state");
			}
		}
		
	}
	
	public List<CircuitPack> getDsmInfo() {
		List<CircuitPack> returnList = new ArrayList<CircuitPack>();
		for (final Pair<DSMSLGModel, DSMServiceProvider> currentPair : VisualizationUtils.cleanCollectionOfNulls(dsmModelMap.values(), true)) {
			for (ShelfComponent sc : currentPair.getFirstObject().getShelfComponents().values()) {
				if(sc.getDynamicSlotData() != null){
					for (Object dynamicObject : sc.getDynamicSlotData().values()) {
						if(dynamicObject instanceof CircuitPack) {
							returnList.add((CircuitPack)dynamicObject);
						}
						else {
							VisualizationLogger.warn("Unknown object in circuitpack list.");
						}
					}
				}
				else {
					VisualizationLogger.warn("Null DynamicSlotData");
				}
			}
		}
		return returnList;
	}
	
	public void destroy() {
		clear();
	}

	private static GenericModuleId convertHLinkIdToGmId(final GenSLGModel localSlgModel, final IdI id) {
		if(localSlgModel == null) {
			VisualizationLogger.error("Cannot convert using a null GenSLGModel");
			return null;
		}
		if(id == null) {
			VisualizationLogger.error("Could not convert null id");
			return null;
		}
		// Integer.MAX_VALUE means no shelf number, and is treated as shelf 1.
		final int shelfNumber = (id.getShelfNumber() == Integer.MAX_VALUE) ? 1 : id.getShelfNumber();
		ShelfComponent sc = localSlgModel.getShelfComponent(shelfNumber);
		final SLGId slotId = PhysicalShelfViewController.getSlgId(shelfNumber, id.getSlot(), 0);
		// Assumes the component exists and has slot data; a missing one throws
		// NullPointerException.
		CircuitPack cp = sc.getDynamicSlotData().get(slotId.toString());
		if(cp == null) {
			VisualizationLogger.warn("Could not find circuit pack for slot " + id.getSlot() + ", shelf " + id.getShelfId());
			return null;
		}
		return (GenericModuleId)cp.getApplicationData("PhysicalShelfApp.GMID");
	}
	
}
