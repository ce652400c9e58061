package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiAlarmI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiEventServicesI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiFactory;
import com.sellara.optical.viking.visualization.zui.controller.ZuiHudI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiListenerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiModuleI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiMovementI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.Filter;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.GenericModuleFilter;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.OrFilter;
import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;
import com.sellara.optical.viking.visualization.zui.engine.Viewer;
import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.hmi.HMISplitPane;
import com.jalnovel.hmi.sectioncontainer.SectionContainerC;
import com.jalnovel.hmi.sectionmanager.SectionManager;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.BroadBandApplication;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.NetworkAmp;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.PhotonicNetworkVisualApp;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.network.SiteModule;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.OtsSchematicApplication;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.SiteOtsApplication;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.PhysicalPortApplication;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfApp;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.PhysicalShelfViewController;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.SiteEquipmentApplication;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OverlayOptions;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tool.visualization.VisualizationActionType;
import com.jalnovel.tool.visualization.VisualizationController;
import com.jalnovel.tool.visualization.VisualizationFrame;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Class to coordinate the view/controller/etc. of Visualization.
 * 
 * This class acts as the holder/container for VisualizationApplicationI's.
 * 
 * Specifically, this class handles the controlling the loading / setup all visualization
 * components.  Additionally, this class is responsible for coordinate the transitions
 * between various Visualization displays (e.g. from Physical Port view to Physical
 * Shelf view).
 * 
 */
public class VisualizationContainer extends SectionManager implements VisualizationIntegrationNewI,
		VisualizationContainerI, PropertyModelI, VikingVisualizationResource, ZuiListenerI,
		VisualizationApplicationListener {
	/**
	 * Enumeration used to indicate model refresh state.
	 *
	 */
	public enum ModelPopulationStatus {
		MODEL_POPULATED, MODEL_POPULATION_IN_PROGRESS, MODEL_ERROR
	};

	private static final long serialVersionUID = 1L;
	private static final int NUMBER_OF_HMI_SECTIONS = 3;
	private static final int HMI_NAVIGATION_SECTION = 0;
	private static final int HMI_CONTROL_SECTION = 1;
	private static final int HMI_DETAILS_SECTION = 2;
	private static final int DEFAULT_COMPONENT_PANEL_WIDTH = 150;
	private static final int DEFAULT_COMPONENT_PANEL_HEIGHT = 300;
	private static final int DEFAULT_DETAIL_PANEL_WIDTH = 550;
	private static final int DEFAULT_DETAIL_PANEL_HEIGHT = 150;
	private static final int DEFAULT_FRAME_WIDTH = 800;
	private static final int DEFAULT_FRAME_HEIGHT = 800;
	private static WarningDialog errorDialog = null;
	private static WarningDialog warningDialog = null;
	private HMISplitPane navigationAreaSplitPane = null;
	private VisualizationControlPanel controlPanel = null; // contains components
	// to control
	// view modes, etc.
	private Component componentPanel = null; // contains components, such as
	// history menu, gui tree listing,
	// etc.
	private Component detailPanel = null; // contains details for currently
	// selected component
	private Dimension componentPanelPreferredSize = null;
	private Dimension detailPanelPreferredSize = null;
	private Dimension minimumSize = new Dimension(0, 0);
	private ZuiControllerI zuiController = null; // provided by ZUI components
	private JPanel zuiViewerPanel = null;

	/**
	 * view types as recognized by this class.
	 */
	private ViewType photonicNetworkViewType = null;
	private ViewType siteEquipmentViewType = null;
	private ViewType siteOtsViewType = null;
	private ViewType physicalShelfViewType = null;
	private ViewType physicalPortViewType = null;
	private ViewType otsSchematicViewType = null;
	private ViewType broadBandViewType = null;
	private ViewType currentViewType = null;

	private VisualizationApplicationI photonicNetworkApplication = null;
	private VisualizationApplicationI siteEquipmentApplication = null;
	private VisualizationApplicationI siteOtsApplication = null;
	private VisualizationApplicationI physicalShelfApplication = null;
	private VisualizationApplicationI physicalPortApplication = null;
	private VisualizationApplicationI otsSchematicApplication = null;
	private VisualizationApplicationI broadBandApplication = null;

	private final Map<ViewType, VisualizationApplicationI> applicationMap = Collections
			.synchronizedMap(new HashMap<ViewType, VisualizationApplicationI>());

	private Viking myViking = null;
	private CommonModelI protectionProvisioningModel = null;
	private CommonModelI eqptmodel = null;
	private VisualizationModelListener visualizationModelListener = null;
	private boolean isPhotonicSystem = false;
	private Map<PropertyType, Object> properties = null;
	private VisualizationComponentActionHandler visualizationComponentActionHandler = null;
	private ViewType lastNetworkChildView = null;
	private VisualizationActionType lastActionType = null;
	private boolean initializing = true;
	private final Object refreshLock = new Object();
	private boolean refreshing = false;
	/** the visualization context class for switching between views */
	private VisualizationContextSwitch contextSwitch = null;

	/**
	 * Constructor. 
	 * 
	 * @param aViking The Viking instance corresponding to the relevant shelf.
	 * @param actionType The type of visualization invoked.
	 */
	public VisualizationContainer(final Viking aViking,
			final VisualizationActionType actionType) {
		super(NUMBER_OF_HMI_SECTIONS);
		setResizeOfSectionManagerAllowed(false);
		contextSwitch = new VisualizationContextSwitch(aViking);
		lastActionType = actionType;
		myViking = aViking;
	}

	/**
	 * Function to get the visualization UI initialized. Includes assessing
	 * whether or not the backing models have been populated, before continuing
	 * with any initialization.
	 * 
	 * @return True if the backing data has successfully been populated; false otherwise.
	 */
	public boolean initialize() {
		if (myViking == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIKING_NULL"));
			closeVisualization();
			return false;
		}

		final NetworkNodeModel shelfModel = myViking.getShelfModel();

		if (!(shelfModel instanceof VikingShelfModel)) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.SHELF_MODEL_UNKNOWN"));
			closeVisualization();
			return false;
		}

		final MemberShelfModel memberShelfModel = ((VikingShelfModel) myViking
				.getShelfModel()).getMemberShelfModel();
		final MemberShelf memberShelf = memberShelfModel.getMemberShelf(myViking
				.getShelfID());

		if (memberShelf.isCPLShelf()) {
			eqptmodel = (CommonModelI) ((VikingShelfModel) shelfModel).getEquipmentModel();
			return isModelPopulatedForVisualization(eqptmodel);
		}
		// The views draw the shelf's equipment and OTSs: retrieved here when nothing has yet.
		final VikingShelfModel vikingShelfModel = (VikingShelfModel) shelfModel;
		if (!vikingShelfModel.getEquipmentModel().isPopulated()) {
			vikingShelfModel.getEquipmentModel().execute(new com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation(
					myViking, vikingShelfModel.getEquipmentModel()));
		}
		if (!vikingShelfModel.getOTSModel().isPopulated()) {
			vikingShelfModel.getOTSModel().refresh(null);
		}
		protectionProvisioningModel = (CommonModelI) ((VikingShelfModel) shelfModel)
				.getProtectionProvisioningModel();
		return isModelPopulatedForVisualization(protectionProvisioningModel);
	}

	/**
	 * Function to check whether a passed in model is populated for visualization. 
	 * If not, then an asynchronous poling occurs so this context can act if/when the
	 * model is populated.
	 * 
	 * @param commonModel The model to check for visualization readiness.
	 * @return True if the model is ready for visualization; false otherwise.
	 */
	private boolean isModelPopulatedForVisualization(final CommonModelI commonModel) {
		if (commonModel == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.COMMON_MODEL_NULL"));
			closeVisualization();
			return false;
		}

		final ModelPopulationStatus modelStatus = isModelPopulated(commonModel);
		// If the model is populated, carry on with the initialization.
		if (ModelPopulationStatus.MODEL_POPULATED.equals(modelStatus)) {
			initializeAll();
			VisualizationController.getInstance().show();
		} else if (ModelPopulationStatus.MODEL_POPULATION_IN_PROGRESS.equals(modelStatus)) {
			// Do nothing, initializeAll will get called when the model status changes.
			setVisible(false); // Hide the dialog until model completes.
			getFrame().setPreferredSize(new Dimension(DEFAULT_FRAME_WIDTH, DEFAULT_FRAME_HEIGHT));
			Context.setBusyAll(true);
		} else {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.MODEL_ERROR"));
			closeVisualization();
			return false;
		}

		return true;
	}

	/**
	 * Function to get all the start-up components created and initialized.
	 */
	private void initializeAll() {
		createPropertiesCollection();
		createViewTypes();
		createZUI();
		createVisualizationComponentActionHandler();
		createHMISections();
		createVisualizationApplications();
		populateApplicationMap();

		contextSwitch.setVisualList(applicationMap);
		if (VisualizationActionType.SLV.equals(lastActionType)) {
			currentViewType = physicalShelfViewType;
		} else {
			currentViewType = photonicNetworkViewType;
		}

		/**
		 * The refresh will occur at this point by the photonicNetworkApplication, 
		 * and then will cascade to internally refresh all of the visualization 
		 * applications and then finally switch to the current view type.
		 */
		photonicNetworkApplication.refresh(RefreshType.REFRESH_MODEL);

		registerHelpId();
	}

	/**
	 * Registers the help id of the visualization controller for its view.
	 */
	private void registerHelpId() {
		HelpSystem.setHelpIDForAll(getVisualizationController().getView(), null);
		HelpSystem.setHelpIDForAll(getVisualizationController().getView(),
				getVisualizationController().getHelpId());
	}

	/**
	 * Function to set the photonic state as well as populate related drop-downs / menu drop downs.
	 */
	private void setPhotonicState() {
		setPhotonicSystem(); // must be called after the site ZUI populated
		populateViewModesComboBox(); // must be called after setPhotonicSystem
		// is called
		populateViewModesMenu();
	}

	/**
	 * Sets the photonic system parameter based on whether or not the shelf has OTS models associated to it.
	 */
	private void setPhotonicSystem() {
		isPhotonicSystem = false;
		if (myViking == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIKING_NULL"));
			return;
		}

		final NetworkNodeModel shelfModel = myViking.getShelfModel();

		if (!(shelfModel instanceof VikingShelfModel)) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.SHELF_MODEL_UNKNOWN"));
			return;
		}

		final VikingShelfModel vikingShelfModel = (VikingShelfModel) shelfModel;
		final OTSModel otsModel = vikingShelfModel.getOTSModel();

		if (otsModel == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.OTS_MODEL_NULL"));
			return;
		}

		final Collection<PropertiesI> otsData = otsModel.getData();

		// The shelf counts as photonic as soon as there is at least one OTS entry.
		if ((otsData != null) && (otsData.size() >= 1)) {
			isPhotonicSystem = true;
		} else {
			VisualizationLogger.debug(vik_vis_bundle
					.getStringSafely("DEBUG.NO_PHOTONIC_DATA"));
		}
	}

	/**
	 * Fill up the combo box based on the determination of whether the shelf has photonic associated components or not.
	 */
	private void populateViewModesComboBox() {
		if (controlPanel == null) {
			VisualizationLogger.debug(vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_CONTROL_PANEL_NULL"));
			return;
		}
		controlPanel.populateViewModesComboBox();
		controlPanel.setSelectedViewMode(currentViewType);
	}

	/**
	 * Returns the number of entries in the view modes combo box.
	 *
	 * @return the number of entries in the view modes combo box.
	 */
	@Override
	public int getViewModesComboBoxItemCount() {
		if (controlPanel == null) {
			VisualizationLogger.debug(vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_CONTROL_PANEL_NULL"));
			// -1 means the control panel does not exist yet.
			return -1;
		}
		return controlPanel.getViewModesComboBoxItemCount();
	}

	/**
	 * Function to let a caller know whether or not the shelf referenced by 
	 * this instance has associated OTS components.
	 * 
	 * @return True if the shelf has OTS components, false otherwise.
	 */
	public boolean isPhotonicSystem() {
		return isPhotonicSystem;
	}

	/**
	 * Function to place the corresponding visualization application within
	 * a map for switching purposes.
	 */
	private void populateApplicationMap() {
		applicationMap.put(photonicNetworkViewType, photonicNetworkApplication);
		applicationMap.put(siteOtsViewType, siteOtsApplication);
		applicationMap.put(siteEquipmentViewType, siteEquipmentApplication);
		applicationMap.put(otsSchematicViewType, otsSchematicApplication);
		applicationMap.put(physicalShelfViewType, physicalShelfApplication);
		applicationMap.put(physicalPortViewType, physicalPortApplication);
		applicationMap.put(broadBandViewType, broadBandApplication);
	}

	/**
	 * fill up the properties collection initially
	 */
	private void createPropertiesCollection() {
		properties = Collections
				.synchronizedMap(new HashMap<PropertyType, Object>());
		final Vector<OverlayOptions> propVec = new Vector<OverlayOptions>(
				OverlayOptions.NUMBER_OF_OVERLAYS);
		propVec.add(OverlayOptions.ALARMS);
		propVec.add(OverlayOptions.AUTOREFRESH);
		propVec.add(OverlayOptions.DOC);
		propVec.add(OverlayOptions.OSID);
		properties.put(PropertyType.OVERLAY_OPTIONS, propVec);
	}

	// =============SETUP METHODS===================================
	/**
	 * create the view types
	 */
	private void createViewTypes() {
		photonicNetworkViewType = new ViewType(
				vik_vis_bundle.getStringSafely("VISAPP.PhotonicNetworkVisualApp"),
				PhotonicNetworkVisualApp.class);
		siteEquipmentViewType = new ViewType(
				vik_vis_bundle.getStringSafely("VISAPP.SiteEquipmentApplication"),
				SiteEquipmentApplication.class);
		siteOtsViewType = new ViewType(vik_vis_bundle.getStringSafely("VISAPP.SiteOtsApplication"),
				SiteOtsApplication.class);
		physicalShelfViewType = new ViewType(vik_vis_bundle.getStringSafely("VISAPP.PhysicalShelfApp"),
				PhysicalShelfApp.class);
		physicalPortViewType = new ViewType(
				vik_vis_bundle.getStringSafely("VISAPP.PhysicalPortApplication"),
				PhysicalPortApplication.class);
		otsSchematicViewType = new ViewType(
				vik_vis_bundle.getStringSafely("VISAPP.OtsSchematicApplication"),
				OtsSchematicApplication.class);
		broadBandViewType = new ViewType(
				vik_vis_bundle.getStringSafely("VISAPP.BroadBandApplication"),
				BroadBandApplication.class);
	}

	/**
	 * Function to update the view modes menu with the appropriate content.
	 */
	private void populateViewModesMenu() {
		final JMenu viewModesMenu = getVisualizationController()
				.getViewModesMenu();

		if (viewModesMenu == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIEW_MODES_MENU_NULL"));
			return;
		}

		viewModesMenu.removeAll(); // clear menu contents
		final ViewSwitchObject[] viewSwitchObjects = getViewSwitchObjects();

		if (viewSwitchObjects == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIEW_SWITCH_OBJECTS_NULL"));
			return;
		}

		for (final ViewSwitchObject viewSwitchObject : viewSwitchObjects) {
			if (viewSwitchObject == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.VIEW_SWITCH_OBJECT_NULL"));
				continue;
			}

			final JMenuItem viewModesMenuItem = getVisualizationController()
					.createMenuItem(
							getVisualizationController()
									.getViewModesAction(), false);
			viewModesMenuItem
			.addMouseListener((VisualizationController.ViewModesAction) getVisualizationController()
					.getViewModesAction());
			viewModesMenuItem.setText(viewSwitchObject.toString());
			viewModesMenuItem.setMnemonic(0);
			viewModesMenuItem.setAccelerator(null);
			viewModesMenu.add(viewModesMenuItem);
		}
	}

	/**
	 * create the zui component and register as an eventListener.  Also determines the view
	 * modes supported by the new zui controller.
	 */
	private void createZUI() {
		final ZuiFactory zuiFactory = new ZuiFactory(4, 3);  // create 4 columns and 3 rows
		zuiFactory.setIncrement(0.3);

		try {
			// row 1
			zuiFactory.addViewType(photonicNetworkViewType, 0, 1);
			zuiFactory.addViewType(siteEquipmentViewType, 1, 1);
			zuiFactory.addViewType(physicalShelfViewType, 2, 1);
			zuiFactory.addViewType(physicalPortViewType, 3, 1);
			// row 0
			zuiFactory.addViewType(photonicNetworkViewType, 0, 0);
			zuiFactory.addViewType(siteOtsViewType, 1, 0);
			zuiFactory.addViewType(otsSchematicViewType, 2, 0);
			zuiFactory.addViewType(physicalPortViewType, 3, 0);
			// row 2
			zuiFactory.addViewType(photonicNetworkViewType, 0, 2);
			zuiFactory.addViewType(broadBandViewType, 1, 2);
			zuiFactory.addViewType(broadBandViewType, 2, 2);
			zuiFactory.addViewType(broadBandViewType, 3, 2);

			zuiController = zuiFactory.createZuiController();

			if (zuiController == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
				return;
			}

			zuiViewerPanel = zuiController.getViewerPanel();

			if (zuiViewerPanel == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.ZUI_VIEWER_PANEL_NULL"));
				return;
			}

			final ZuiEventServicesI eventServices = zuiController
					.getZuiEventServicesI();

			if (eventServices == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.ZUI_EVENT_SERVICES_NULL"));
				return;
			}

			eventServices.register(this);
		} catch (final IllegalStateException e) {
			VisualizationLogger.error(e);
			e.printStackTrace();
		} catch (final NullPointerException e) {
			VisualizationLogger.error(e);
			e.printStackTrace();
		}
	}

	/**
	 * Sets up a visualization application instance with the component action
	 * handler (which handles common component action such as switch to,
	 * details, etc.)
	 */
	private void createVisualizationComponentActionHandler() {
		visualizationComponentActionHandler = new VisualizationComponentActionHandler(
				this, this);
	}

	/**
	 * Function to retrieve the class instance responsible for visualization 
	 * component action handling.
	 */
	@Override
	public VisualizationComponentActionHandler getVisualizationComponentActionHandler() {
		return visualizationComponentActionHandler;
	}

	/**
	 * Function to create the general layout of the view, w/ various areas for display 
	 * of relevant visualization information.
	 */
	private void createHMISections() {
		add(HMI_NAVIGATION_SECTION, getNavigationArea(),
				vik_vis_bundle.getStringSafely("SECTION_TITLE.GRAPHICS"), true,
				true, true);
		add(HMI_CONTROL_SECTION, getControlPanel(),
				vik_vis_bundle.getStringSafely("SECTION_TITLE.CONTROL"), false,
				true, false);
		add(HMI_DETAILS_SECTION, getDetailPanel(null, null),
				vik_vis_bundle.getStringSafely("SECTION_TITLE.DETAILS"), true,
				true, true);
	}

	/**
	 * Function to create each of the visualization applications.
	 */
	private void createVisualizationApplications() {
		photonicNetworkApplication = new PhotonicNetworkVisualApp(this);
		siteEquipmentApplication = new SiteEquipmentApplication(this);
		siteOtsApplication = new SiteOtsApplication(this);
		physicalShelfApplication = new PhysicalShelfApp(this);
		physicalPortApplication = new PhysicalPortApplication(this);
		otsSchematicApplication = new OtsSchematicApplication(this);
		broadBandApplication = new BroadBandApplication(this);

		setupVisualizationApplication(photonicNetworkApplication,
				photonicNetworkViewType);
		setupVisualizationApplication(siteEquipmentApplication,
				siteEquipmentViewType);
		setupVisualizationApplication(siteOtsApplication, siteOtsViewType);
		setupVisualizationApplication(physicalShelfApplication,
				physicalShelfViewType);
		setupVisualizationApplication(physicalPortApplication,
				physicalPortViewType);
		setupVisualizationApplication(otsSchematicApplication,
				otsSchematicViewType);
		setupVisualizationApplication(broadBandApplication, broadBandViewType);

		photonicNetworkApplication.addSourceSession(myViking);
		siteOtsApplication.addSourceSession(myViking);
		siteEquipmentApplication.addSourceSession(myViking);
		physicalShelfApplication.addSourceSession(myViking);
		physicalPortApplication.addSourceSession(myViking);
		otsSchematicApplication.addSourceSession(myViking);
		broadBandApplication.addSourceSession(myViking);
	}

	/**
	 * Function to get the contents of the navigation panel split pane area.
	 */
	private HMISplitPane getNavigationArea() {
		if (navigationAreaSplitPane == null) {
			final double resizeWeight = 0.8;
			navigationAreaSplitPane = new HMISplitPane(true, 1, true);
			navigationAreaSplitPane.setOneTouchExpandable(true);
			navigationAreaSplitPane.setResizeWeight(resizeWeight);
			navigationAreaSplitPane.setMinimumSize(minimumSize);

			navigationAreaSplitPane.setLeftComponent(zuiViewerPanel);
			navigationAreaSplitPane.setRightComponent(getComponentPanel(null,
					null));
		}

		return navigationAreaSplitPane;
	}

	/**
	 * Function to get the instance of the Control Panel that contains all the
	 * widgets to interact with the view.
	 */
	private JPanel getControlPanel() {
		if (controlPanel == null) {
			controlPanel = new VisualizationControlPanel(this);
			controlPanel.setBorder(LineBorder.createGrayLineBorder());
		}

		return controlPanel;
	}

	/**
	 * Function to get the instance of the component panel corresponding to the
	 * passed in application.  If no application is provided an empty panel is returned
	 * 
	 * @param application The application that may have a registered corresponding component panel.
	 * @param id The identifier of the module under visualization.
	 * @return component The corresponding component instance; if nothing is registered an empty panel is returned.
	 */
	private Component getComponentPanel(final VisualizationApplicationI application,
			final GenericModuleId id) {
		componentPanel = getComponentSafely(null);

		if ((application != null) && (id != null)) {
			componentPanel = getComponentSafely(application
					.getComponentPanel(id));
		}

		componentPanel.setPreferredSize(getComponentPanelPreferredSize());
		componentPanel.setMinimumSize(minimumSize);
		return componentPanel;
	}

	/**
	 * Function to get the instance of the details panel corresponding to the
	 * passed in application.  If no application is provided an empty panel is returned
	 * 
	 * @param application The application that may have a registered corresponding component panel.
	 * @param id The identifier of the module under visualization.
	 * @return The corresponding details area panel instance; if nothing is registered an empty panel is returned.
	 */
	private Component getDetailPanel(final VisualizationApplicationI application,
			final GenericModuleId id) {
		detailPanel = getComponentSafely(null);

		if ((application != null) && (id != null)) {
			detailPanel = getComponentSafely(application.getDetailPanel(id));
		}

		detailPanel.setPreferredSize(getDetailPanelPreferredSize());
		detailPanel.setMinimumSize(minimumSize);
		return detailPanel;
	}

	/**
	 * Function to get the preferred height/width of the component panel.
	 */
	private Dimension getComponentPanelPreferredSize() {
		if (componentPanelPreferredSize == null) {
			final int width = DEFAULT_COMPONENT_PANEL_WIDTH;
			int height = DEFAULT_COMPONENT_PANEL_HEIGHT;

			if (zuiViewerPanel != null) {
				height = zuiViewerPanel.getPreferredSize().height;
			}

			componentPanelPreferredSize = new Dimension(width, height);
		}

		return componentPanelPreferredSize;
	}

	/**
	 * Function to get the preferred size of the detail panel.
	 */
	private Dimension getDetailPanelPreferredSize() {
		if (detailPanelPreferredSize == null) {
			int width = DEFAULT_DETAIL_PANEL_WIDTH;
			final int height = DEFAULT_DETAIL_PANEL_HEIGHT;

			if (zuiViewerPanel != null) {
				width = zuiViewerPanel.getPreferredSize().width
						+ getComponentPanelPreferredSize().width;
			}

			detailPanelPreferredSize = new Dimension(width, height);
		}

		return detailPanelPreferredSize;
	}

	/**
	 * Function to switch to the corresponding view type as specified in the 
	 * calling parameter.
	 * 
	 * @param viewType The view type to switch to.
	 */
	private synchronized void setViewState(final ViewType viewType) {
		if (viewType == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIEW_TYPE_NULL"));
			return;
		}

		if (zuiController == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
			return;
		}

		final ZuiModuleI zuiModule = zuiController.getZuiModuleI();

		if (zuiModule == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_MODULE_NOT_FOUND"));
			return;
		}

		final List<GenericModuleId> idList = zuiModule
				.getGenericModuleIds(getPhotonicNetworkFilter()); // site and amp modules

		if (idList == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.GENERIC_MODULE_IDS_NOT_FOUND"));
			return;
		}

		ViewType newChildView = siteEquipmentViewType;

		// On a non-photonic system the child is always site equipment, whatever view is requested.
		if (isPhotonicSystem()) {
			newChildView = getChildViewOfNetwork(viewType);
		}

		lastNetworkChildView = newChildView;

		GenericModuleDelegateI currentDelegate;
		ViewType currentChildView;

		for (final GenericModuleId currentId : idList) {
			currentDelegate = zuiModule.getDelegate(currentId);

			// A missing delegate stops the whole switch, leaving earlier modules already updated
			// and no ZUI movement done.
			if (currentDelegate == null) {
				VisualizationLogger
				.error(vik_vis_bundle
						.getStringSafely("ERROR.GENERIC_MODULE_DELEGATE_NOT_FOUND"));
				return;
			}

			currentChildView = currentDelegate.getChildView();

			if (currentChildView != null) {
				currentDelegate.setChildView(newChildView);
			}
		}

		final ZuiMovementI zuiMovement = zuiController.getZuiMovementI();
		
		if (zuiMovement == null) {
			VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_MOVEMENT_NOT_FOUND"));
			return;
		}
		// The current view is read before switchView changes it. The 3-step zoom out is applied
		// only when arriving at the shelf view from a different view, not on a repeat switch to
		// the shelf.
		final boolean isCurrentViewPhysicalShelf = physicalShelfViewType.equals(zuiController.getCurrentView());

		// Set focus to last visited module after switchView().
		zuiMovement.switchView(viewType, zuiController.getFocusModuleId(viewType));  

		if ((isCurrentViewPhysicalShelf == false) && physicalShelfViewType.equals(viewType)) {
			final int steps = 3;
			zuiMovement.zoomOut(steps);
		}
		
		if (siteEquipmentViewType.equals(viewType)) {
			final int steps = 1;
			zuiMovement.zoomIn(steps);
			
		} else if (broadBandViewType.equals(viewType)) {
			final int steps = 14;
			zuiMovement.zoomOut(steps);
		}
	}

	/**
	 * Filter used to indicate which modules should be part of the external
	 * iterator.
	 */
	private Filter getPhotonicNetworkFilter() {
		final GenericModuleFilter siteFilter = new GenericModuleFilter();
		siteFilter.setMyType(SiteModule.class);
		final GenericModuleFilter ampFilter = new GenericModuleFilter();
		ampFilter.setMyType(NetworkAmp.class);
		return new OrFilter(siteFilter, ampFilter);
	}

	/**
	 * Function to determine the views applicable to the current selected view type.
	 * 
	 * @param viewType The current view type.
	 * @return The corresponding view type for a particular given view type.
	 */
	private ViewType getChildViewOfNetwork(final ViewType viewType) {
		ViewType returnView = null;

		if (viewType == null) {
			returnView = (lastNetworkChildView != null) ? lastNetworkChildView
					: siteOtsViewType;
		} else if (viewType.equals(siteEquipmentViewType)
				|| viewType.equals(physicalShelfViewType)
				|| viewType.equals(physicalPortViewType)) {
			returnView = siteEquipmentViewType;
		} else if (viewType.equals(siteOtsViewType)
				|| viewType.equals(otsSchematicViewType)) {
			returnView = siteOtsViewType;
		} else if (viewType.equals(broadBandViewType)) {
			returnView = broadBandViewType;
		} else if (returnView == null) {
			returnView = (lastNetworkChildView != null) ? lastNetworkChildView
					: siteOtsViewType;
		}

		return returnView;
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * Function to setup all of the visualization applications, setting
	 * parameters, etc.
	 * 
	 * @param application The application to set-up.
	 * @param viewType The corresponding view type of the application.
	 */
	public void setupVisualizationApplication(final VisualizationApplicationI application,
			final ViewType viewType) {
		if (application == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIS_APP_NULL"));
			return;
		}

		application.setPropertyModel(this);
		application.setViewType(viewType);
		application.setZuiController(zuiController);

		/**
		 * init() must be called after setPropertyModel(this), AND
		 * setZuiController(...)
		 */
		application.init();
		/**
		 * this class must listen to the application states in order to be
		 * effective
		 */
		application.addApplicationListener(this);
	}

	/**
	 * Function called to display the selected visualization application.  
	 * It updates the navigation area to display the details and zui components that 
	 * are associated with the selected application.
	 * 
	 * @param viewType The view type corresponding to the visualization application to be displayed.
	 */
	private synchronized void displayVisualizationApplication(final ViewType viewType) {
		if (viewType == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIEW_TYPE_NULL"));
			return;
		}

		final VisualizationApplicationI application = getVisualizationApplication(viewType);

		if (application == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIS_APP_NULL"));
			return;
		}

		if (zuiController == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
			return;
		}

		final GenericModuleId id = zuiController.getFocusModuleId(viewType);

		if (id == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.ID_NOT_FOUND"));
			return;
		}

		if (navigationAreaSplitPane == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.NAVIGATION_AREA_NULL"));
			return;
		}

		final int dividerLocation = navigationAreaSplitPane.getDividerLocation();
		final int lastDividerLocation = navigationAreaSplitPane
				.getLastDividerLocation();
		navigationAreaSplitPane.setRightComponent(getComponentPanel(
				application, id));
		if (initializing == false) {
			navigationAreaSplitPane.setDividerLocation(dividerLocation);
			navigationAreaSplitPane
			.setLastDividerLocation(lastDividerLocation);
		}

		final SectionContainerC hmiDetailsSection = getSection(HMI_DETAILS_SECTION);

		if (hmiDetailsSection == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.DETAILS_SECTION_NOT_CREATED"));
			return;
		}

		// detailPanel still refers to the panel added last time, and getDetailPanel reassigns it,
		// so it must be removed before the new one is added.
		hmiDetailsSection.remove(detailPanel);
		hmiDetailsSection.add(getDetailPanel(application, id));
		setLastRefreshTime(application.getLastRefreshTime());
		setHudText(application.getHudText());
	}

	/**
	 * Function to handle the occasions when the passed in component is null, in which 
	 * case an empty panel is returned.
	 * 
	 * @param comp The component to check for null.
	 * @return The component if valid/non-null; otherwise an empty panel instance.
	 */
	private Component getComponentSafely(final Component comp) {
		if (comp == null) {
			return new JPanel();
		}

		return comp;
	}

	/**
	 * Function to get a property of a particular particular type, as defined
	 * by the passed in property type enumeration.
	 * 
	 * @param type Indicates the type of property being requested.
	 * @return The property, if found; otherwise null or an error is returned.
	 */
	@Override
	public Object getProperty(final PropertyType type) {
		switch (type) {
		case ALL:
			return properties;
		case OVERLAY_OPTIONS:
			return (properties.get(PropertyType.OVERLAY_OPTIONS));
		default:
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.PROPERTY_NOT_FOUND"));
			return null;
		}
	}

	// ============================================================================
	/**
	 * Function to invoke a switch based on the passed in visualization action specified.
	 * This will switch to the corresponding view type.
	 * 
	 * @param actionType The action type corresponding to the view type that needs switching to. 
	 */
	public void switchVisualizationActionType(final VisualizationActionType actionType) {
		// Before initialization completes the menu is not rebuilt here, because refreshCompleted()
		// builds it.
		if (initializing == false) {
			populateViewModesMenu();
		}
		lastActionType = actionType;

		switch (actionType) {
		case SLV:
			switchViewType(physicalShelfViewType);
			break;
		default: // for the other types, use the photonic network view
			switchViewType(photonicNetworkViewType);
			break;
		}
	}

	/**
	 * Function to switch to a particular view, based on the specified view type 
	 * present in parameter.
	 * 
	 * @param viewType The corresponding view type to switch to.
	 */
	@Override
	public void switchViewType(final ViewType viewType) {
		ViewType newViewType = viewType;
		final ViewType oldViewType = currentViewType;

		if ((newViewType == physicalPortViewType)
				&& !PhysicalShelfViewController.displayPortView) {
			newViewType = physicalShelfViewType;
		}

		final VisualizationApplicationI application = getVisualizationApplication(currentViewType);

		if ((application == null) || !application.getPopulated()) {
			return;
		}

		// -----------ZUI-SWITCH
		setViewState(newViewType);

		// The ZUI sends VIEW_CHANGED only when the view really changes, and that handler redraws
		// the panels. When the target equals the current view, the panels are redrawn here
		// instead. During initialization the shelf-to-shelf case is skipped.
		if (oldViewType == newViewType) {
			if (initializing && (newViewType == physicalShelfViewType)) {
				return;
			}
			displayVisualizationApplication(newViewType);
		}
	}

	/**
	 * Callback function from the ZUI that an interested event 
	 * has occured.
	 * 
	 * @param event The specific event.
	 */
	@Override
	public void eventOccured(final ZuiEvent event) {
		ZuiEvent.EventType eventType = event.getType();
		VisualizationApplicationI applicationForModuleSelected;

		switch (eventType) {
		case MODULE_SELECTED:
			VisualizationLogger.debug(vik_vis_bundle
					.getStringSafely("VIS_CONTAINER.MODULE_EVENT: "
							+ event.getId()));
			applicationForModuleSelected = getVisualizationApplication(currentViewType);
			if (applicationForModuleSelected == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.VIS_APP_NULL"));
				return;
			}

			applicationForModuleSelected.setFocusId(event.getId());
			contextSwitch.setModelSelected(event.getId());
			break;
		case MODULE_UNSELECTED:

			VisualizationLogger.debug(vik_vis_bundle
					.getStringSafely("VIS_CONTAINER.MODULE_EVENT: "
							+ event.getId()));
			break;
		case VIEW_CHANGED:
			VisualizationLogger
			.debug(vik_vis_bundle
					.getStringSafely("VIS_CONTAINER.VIEW_EVENT")
					+ ": "
					+ vik_vis_bundle.getStringSafely("OLD")
					+ "="
					+ event.getOldView()
					+ ", "
					+ vik_vis_bundle.getStringSafely("NEW")
					+ "="
					+ event.getNewView());
			// The selected mode is read before currentViewType is updated. The context switch
			// receives the new view together with the previous current view, so it must be called
			// before that field is overwritten.
			final ViewType selectedViewType = controlPanel
					.getSelectedViewMode();
			contextSwitch.setIsSiteOTStoPhysicalShelf(false);
			contextSwitch.switchContext(event.getNewView(), currentViewType);
			currentViewType = event.getNewView();

			if (currentViewType == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.VIEW_TYPE_NULL"));
				return;
			}
			if (controlPanel == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.CONTROL_PANEL_NULL"));
				return;
			}
			if (selectedViewType == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.VIEW_TYPE_NULL"));
				return;
			}
			if (selectedViewType != currentViewType) {
				controlPanel.setSelectedViewMode(currentViewType);
			}
			displayVisualizationApplication(currentViewType);
			break;
		// Any event type other than the three handled above is rejected with an exception.
		default:
			throw new IllegalArgumentException(vik_vis_bundle
					.getStringSafely("ERROR.UNKNOWN_EVENT_TYPE"));
		}
	}

	/**
	 * Function to get the visualization context switch instance.
	 * 
	 * @return The visualization context switch class instance.
	 */
	@Override
	public VisualizationContextSwitch getVisualizationContextSwitchInstance() {
		return contextSwitch;
	}

	/**
	 * If a listening application encounters an event, it will fire an event
	 * that needs to be handled. This function can handle the events as
	 * necessary
	 * 
	 * @param event The event being transmitted.
	 */
	@Override
	public void applicationEventOccurred(final ApplicationEvent event) {
		final VisualizationApplicationI eventSource = event.getSource(); // identify
		// the source
		// application

		/*
		 * Each application should be audited below, complete with
		 * applications that could fire the same event. If more cases are
		 * needed this function should be alterd as needed so that
		 * functionality wont be missed
		 */
		if (eventSource == photonicNetworkApplication) {
			if (ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event
					.getEventType())) {
				photonicNetworkApplication.setPopulated(true); // top of the
				// refresh chain
				try {
					// Each downstream refresh has its own try block, so a failure in one app does
					// not stop its siblings from refreshing. A failed app never becomes populated,
					// though, so the populated count never reaches the map size and
					// refreshCompleted() is not reached.
					siteEquipmentApplication
					.refresh(RefreshType.REFRESH_MODEL);
				} catch (Exception e) {
					VisualizationLogger
							.error(SiteEquipmentApplication.class
									.getSimpleName());
					e.printStackTrace();
				}

				try {
					siteOtsApplication.refresh(RefreshType.REFRESH_MODEL);
				} catch (Exception e) {
					VisualizationLogger
							.error(SiteOtsApplication.class.getSimpleName());
					e.printStackTrace();
				}

				try {
					broadBandApplication.refresh(RefreshType.REFRESH_MODEL);
				} catch (Exception e) {
					VisualizationLogger
							.error(BroadBandApplication.class.getSimpleName());
					e.printStackTrace();
				}
			}

		} else if (eventSource == siteEquipmentApplication) {
			if (ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event
					.getEventType())) {
				siteEquipmentApplication.setPopulated(true);

				try {
					physicalShelfApplication
					.refresh(RefreshType.REFRESH_MODEL);
				} catch (Exception e) {
					VisualizationLogger.error(PhysicalShelfApp.class
							.getSimpleName());
					e.printStackTrace();
				}
			}

		}

		else if (eventSource == siteOtsApplication) {
			if (ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event
					.getEventType())) {
				siteOtsApplication.setPopulated(true);

				try {
					otsSchematicApplication
					.refresh(RefreshType.REFRESH_MODEL);
				} catch (Exception e) {
					VisualizationLogger
							.error(OtsSchematicApplication.class
									.getSimpleName());
					e.printStackTrace();
				}
			}
		}

		else if (eventSource == physicalShelfApplication) {
			if (ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event
					.getEventType())) {
				physicalShelfApplication.setPopulated(true);

				try {
					physicalPortApplication
					.refresh(RefreshType.REFRESH_MODEL);
				} catch (Exception e) {
					VisualizationLogger.error(PhysicalPortApplication.class
							.getSimpleName());
					e.printStackTrace();
				}

				// refreshCompleted() runs only once every app in applicationMap reports populated.
				if (getNumberOfPopulatedApps() == applicationMap.size()) {
					// all visualization applications have been populated
					refreshCompleted();
				}
			}
		} else if (eventSource == physicalPortApplication) {
			if (ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event
					.getEventType())) {
				physicalPortApplication.setPopulated(true);

				if (getNumberOfPopulatedApps() == applicationMap.size()) {
					// all visualization applications have been populated
					refreshCompleted();
				}
			}
		} else if (eventSource == otsSchematicApplication) {
			if (ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event
					.getEventType())) {
				otsSchematicApplication.setPopulated(true);

				if (getNumberOfPopulatedApps() == applicationMap.size()) {
					// all visualization applications have been populated
					refreshCompleted();
				}
			}
		} else if (eventSource == broadBandApplication) {
			if (ApplicationEvent.EventType.REFRESH_COMPLETE.equals(event
					.getEventType())) {
				broadBandApplication.setPopulated(true);

				if (getNumberOfPopulatedApps() == applicationMap.size()) {
					// all visualization applications have been populated
					refreshCompleted();
				}
			}
		}
	}

	/**
	 * Function to get all of the view types associated with this class.
	 */
	private List<ViewType> getViewTypes() {
		final List<ViewType> viewTypes = new Vector<ViewType>();
		viewTypes.add(photonicNetworkViewType);
		if (isPhotonicSystem()) {
			if (PhysicalShelfViewController.displayPortView) {
				viewTypes.add(siteOtsViewType);
				viewTypes.add(siteEquipmentViewType);
				viewTypes.add(otsSchematicViewType);
				viewTypes.add(physicalShelfViewType);
				viewTypes.add(physicalPortViewType);
				viewTypes.add(broadBandViewType);
			} else {
				viewTypes.add(siteOtsViewType);
				viewTypes.add(siteEquipmentViewType);
				viewTypes.add(otsSchematicViewType);
				viewTypes.add(physicalShelfViewType);
				viewTypes.add(broadBandViewType);
			}
		} else if (PhysicalShelfViewController.displayPortView) {
			viewTypes.add(siteEquipmentViewType);
			viewTypes.add(physicalShelfViewType);
			viewTypes.add(physicalPortViewType);
		} else {
			viewTypes.add(siteEquipmentViewType);
			viewTypes.add(physicalShelfViewType);
		}
		return viewTypes;
	}

	/**
	 * Function to act as per new view refreshing has completed.
	 */
	private void refreshCompleted() {
		setPhotonicState();
		switchViewType(currentViewType);
		initializing = false;
	}

	/**
	 * Function to get access to the visualization frame.
	 */
	@Override
	public VisualizationFrame getFrame() {
		final VisualizationController controller = getVisualizationController();
		return controller.getFrame();
	}

	// ==========ZUI METHODS===================================

	/**
	 * All ZUI modules will receive these strings of text and put them
	 * respectively into the hud
	 * This should not be called until the ZUI is initialized
	 * 
	 * @param strings Each element of the passed in array will be
	 * translated to a row in the hud
	 */
	public void setHudText(final String... strings) {
		if (zuiController == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
			return;
		}

		final ZuiHudI zuiHud = zuiController.getZuiHudI();

		if (zuiHud == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_HUD_NULL"));
			return;
		}

		zuiHud.setHudText(strings);
	}

	// -------ZUI-specific methods-------------------------
		/**
	 * Function to display a status message to the user.
	 * 
	 * @param status The status message.
	 */
	@Override
	public void showStatus(final String status) {
		if (status == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.INVALID_STATUS"));
			return;
		}

		final VisualizationFrame frame = getFrame();

		if (frame == null) {
			VisualizationLogger
			.warn(vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_FRAME_NOT_FOUND"));
			return;
		}

		frame.showStatus(status);
	}

	/**
	 * Function to set whether the visualization GUI disabled for user input, and
	 * a busy cursor to be shown. 
	 * 
	 * @param busy If true, visualization frame disabled. If false enabled.
	 */
	@Override
	public void setBusy(final boolean busy) {
		final VisualizationFrame frame = getFrame();

		if (frame == null) {
			VisualizationLogger
			.warn(vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_FRAME_NOT_FOUND"));
			return;
		}

		if (busy) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		Context.setBusyAll(busy);
		setMouseEnabled(!busy);
	}

	/**
	 * Enables/disables the mouse so that panning and zooming is enabled/disabled respectively.
	 * This is used primarily when busy states occur and mouse functions should be disabled.
	 * 
	 * @param enabled If true, panning and zooming are enabled, false disabled.
	 */
	private void setMouseEnabled(final boolean enabled) {
		final ZuiControllerI controller = getZuiController();

		if (controller == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
			return;
		}

		final Object viewerPanel = controller.getViewerPanel();

		if (!(viewerPanel instanceof Viewer)) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_VIEWER_PANEL_NULL"));
			return;
		}

		final VisualCanvas canvas = ((Viewer) viewerPanel).getInnerCanvas();

		if (canvas == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.VISUAL_CANVAS_NULL"));
			return;
		}

		if (enabled) {
			canvas.addExternalListeners();
		} else {
			canvas.removeExternalListeners();
		}
	}

	// -------ZUI-specific methods-------------------------

	/**
	 * Function to obtain the overall visualization controller.
	 */
	@Override
	public VisualizationController getVisualizationController() {
		return VisualizationController.getInstance();
	}

	/**
	 * This sets whether the overlays menu can be selected at any given time
	 * 
	 * @param enable True if the overlays menu should be enabled, false otherwise.
	 */
	@Override
	public void enableOverlayElements(final boolean enable) {
		getVisualizationController().getOverlaysAction()
		.setEnabled(enable);
	}

	/**
	 * Function to get a instance of the ZUI controller associated with this 
	 * instance containing the side view panel.
	 */
	@Override
	public ZuiControllerI getZuiController() {
		return zuiController;
	}

	/**
	 * Function to update a corresponding property in the property collection with
	 * the passed in value.
	 * 
	 * @param type The type of property to be updated with specified value.
	 * @param object The object value.
	 */
	@Override
	public void setProperty(final PropertyType type, final Object object) {
		switch (type) {
		case ALL:
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.INVALID_PROPERTY"));
			break;
		case OVERLAY_OPTIONS: {
			if (object == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.PROPERTY_VALUE_NULL"));
				return;
			}

			properties.put(PropertyType.OVERLAY_OPTIONS, object);
			propertyChanged(PropertyType.OVERLAY_OPTIONS);
		}
		break;

		default:
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.PROPERTY_NOT_FOUND"));
			break;
		}
	}

	/**
	 * Function to handle when a property change has occured.
	 * 
	 * @param type The type of property that has changed.
	 */
	private void propertyChanged(final PropertyType type) {
		final Runnable propertyChangedRunnable = new Runnable() {
			@Override
			public void run() {
				// has to be executed on the EDT
				photonicNetworkApplication.propertyChanged(type);
				siteEquipmentApplication.propertyChanged(type);
				siteOtsApplication.propertyChanged(type);
				physicalShelfApplication.propertyChanged(type);
				physicalPortApplication.propertyChanged(type);
				otsSchematicApplication.propertyChanged(type);
				broadBandApplication.propertyChanged(type);
				handlePropertyChange(type);
			}
		};

		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(propertyChangedRunnable);
		} else {
			propertyChangedRunnable.run();
		}
	}

	/**
	 * Function that is called in-turn when the property change 'event/action' is occured. 
	 * 
	 * @param type The type of property that has changed.
	 */
	private void handlePropertyChange(final PropertyType type) {
		handleOverlayOptionsChange();
	}

	/**
	 * Function called when an overlay option has changed.
	 */
	private void handleOverlayOptionsChange() {
		if (zuiController == null) {
			return;
		}

		final Object propertyObject = properties
		.get(PropertyType.OVERLAY_OPTIONS);

		if (propertyObject instanceof Vector) {
			@SuppressWarnings("rawtypes")
			final Vector overlayVec = (Vector) propertyObject;
			zuiController.getZuiAlarmI().setAlarmDisplay(
					overlayVec.contains(OverlayOptions.ALARMS)); // sets whether
			// alarms should
			// be
			// displayed
			// via the zui
		}
	}

	/**
	 * Function to obtain the view type corresponding to the highest visualization
	 * view (e.g. Photonic Network Level)
	 * 
	 * @return The photonic network view type instance.
	 */
	@Override
	public ViewType getTopViewType() {
		return photonicNetworkViewType;
	}

	/**
	 * Function to obtain the current view type (e.g. physical shelf view type).
	 * 
	 * @return The current view type-.
	 */
	@Override
	public ViewType getCurrentViewType() {
		return currentViewType;
	}

	/**
	 * Function to get the visualization application corresponding to the specified 
	 * view type.
	 * 
	 * @param viewType The view type corresponding to the requested application.
	 * @return The corresponding visualization application if one exists; otherwise null returned.
	 */
	@Override
	public VisualizationApplicationI getVisualizationApplication(final ViewType viewType) {
		if (viewType == null) {
			return null;
		}

		return applicationMap.get(viewType);
	}

	/**
	 * Function to get all of the current application nstances.
	 * 
	 * @return All of the available visualization applications.
	 */
	@Override
	public List<VisualizationApplicationI> getAllVisualizationApplications() {
		final List<VisualizationApplicationI> apps = new Vector<VisualizationApplicationI>();

		try {
			final Iterator<Map.Entry<ViewType, VisualizationApplicationI>> iterator = applicationMap
					.entrySet().iterator();

			while (iterator.hasNext()) {
				apps.add(iterator.next().getValue());
			}
		} catch (final Exception e) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.APPLICATION_MAP_ITERATOR"));
			return null;
		}

		return apps;
	}

	/**
	 * Function to get the number of visualization applications that have 
	 * been populated.
	 * 
	 * @return int Number of populated visualizations, or 0 if error occurred.
	 */
	public int getNumberOfPopulatedApps() {
		int numberOfPopulatedApps = 0;
		final List<VisualizationApplicationI> apps = getAllVisualizationApplications();

		if (apps == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIS_APPS_NULL"));
			return 0;
		}

		for (final VisualizationApplicationI app : apps) {
			if (app == null) {
				VisualizationLogger.error(vik_vis_bundle
						.getStringSafely("ERROR.VIS_APP_NULL"));
				continue;
			}

			if (app.getPopulated()) {
				numberOfPopulatedApps++;
			}
		}

		return numberOfPopulatedApps;
	}

	/**
	 * Method to return a List of allowed child view types based on the parent
	 * type
	 * 
	 * @param type
	 * @return List<<ViewType>> exiting child view types.
	 */
	@Override
	public List<ViewType> getChildViewTypes(final ViewType type) {
		final List<ViewType> viewTypes = new Vector<ViewType>(
				applicationMap.size() - 1);

		if (type == photonicNetworkViewType) {
			viewTypes.add(siteOtsViewType);
			viewTypes.add(siteEquipmentViewType);
			viewTypes.add(otsSchematicViewType);
			viewTypes.add(physicalShelfViewType);
			viewTypes.add(physicalPortViewType);
			viewTypes.add(broadBandViewType);
		} else if (type == siteOtsViewType) {
			viewTypes.add(siteEquipmentViewType);
			viewTypes.add(otsSchematicViewType);
			viewTypes.add(physicalShelfViewType);
			viewTypes.add(physicalPortViewType);
			viewTypes.add(broadBandViewType);
		} else if (type == siteEquipmentViewType) {
			viewTypes.add(siteOtsViewType);
			viewTypes.add(otsSchematicViewType);
			viewTypes.add(physicalShelfViewType);
			viewTypes.add(physicalPortViewType);
			viewTypes.add(broadBandViewType);
		} else if (type == otsSchematicViewType) {
			viewTypes.add(physicalShelfViewType);
			viewTypes.add(physicalPortViewType);
			viewTypes.add(broadBandViewType);
		} else if (type == physicalShelfViewType) {
			viewTypes.add(otsSchematicViewType);
			viewTypes.add(physicalPortViewType);
			viewTypes.add(broadBandViewType);
		} else if (type == physicalPortViewType) {
			viewTypes.add(physicalShelfViewType);
			viewTypes.add(broadBandViewType);
		} else if (type == broadBandViewType) {
			viewTypes.add(physicalPortViewType);
		} else {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIEW_TYPE_NULL"));
		}

		return viewTypes;
	}

	/**
	 * Sets the time of last refresh related to Visualization to the Hud.
	 * 
	 * @param lastUpdatedTime Last update time.
	 */
	@Override
	public void setLastRefreshTime(final Date lastUpdatedTime) {
		setLastRefreshTime(lastUpdatedTime, false);
	}

	/**
	 * Use this method to set the time of last refresh related to Visualization to the Hud.  If updateApps is true, all 
	 * attached Visualization Applications will be updated as well.
	 * 
	 * @param lastUpdatedTime Last update time.
	 * @param updateApps If true, all attached Visualization Applications will be updated as well.
	 */
	@Override
	public void setLastRefreshTime(final Date lastUpdatedTime, final boolean updateApps) {
		if (controlPanel == null) {
			VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.CONTROL_PANEL_NULL"));
			return;
		}

		controlPanel.setLastRefreshTime(lastUpdatedTime);

		// Set the refresh time in the Visualization Applications
		if (updateApps) {
			boolean nullApp = false;
			for (final VisualizationApplicationI currentApp : applicationMap.values()) {
				if (currentApp != null) {
					currentApp.setLastRefreshTime(lastUpdatedTime, false);
				} else {
					nullApp = true;
				}
			}
			if (nullApp) {
				VisualizationLogger.error("One or more Visualization Applications is null");
			}
		}
	}

	/**
	 * Function to get an array of view objects.  All supported allowed view types will 
	 * be returned, based on availability and the current view settings.
	 *
	 * @return View switch objects related to those view types that can be behaviorally and  
	 * appropriately switched to and from.
	 */
	@Override
	public ViewSwitchObject[] getViewSwitchObjects() {
		final List<ViewType> viewTypes = getViewTypes();

		if (viewTypes == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.VIEW_TYPES_NULL"));
			return null;
		}

		// The array is sized before nulls are skipped, so any skipped null view type leaves
		// trailing null slots. populateViewModesMenu skips those slots.
		final ViewSwitchObject[] viewSwitchObjects = new ViewSwitchObject[viewTypes
		                                                                  .size()];
		int index = 0;

		for (final ViewType type : viewTypes) {
			if (type == null) {
				continue;
			}

			viewSwitchObjects[index] = new ViewSwitchObject(type);
			index++;
		}

		return viewSwitchObjects;
	}

	/**
	 * Displays the passed error.
	 * 
	 * @param errorWindowTitle The title of the error window.
	 * @param localizedError The localized Error message.
	 * @param dialog Parent windows for error dialog or null.
	 */
	@Override
	public void displayError(final String errorWindowTitle,
			final String localizedError, final JDialog dialog) {
		if (dialog != null) {
			errorDialog = new WarningDialog(dialog, errorWindowTitle,
					localizedError, Options.OK, Options.ok, OptionDialog.ERROR);
		} else {
			Frame frame = getFrame();

			if (! frame.isShowing()) {
				frame = Context.getFrame();
			}
			errorDialog = new WarningDialog(frame,
					errorWindowTitle, localizedError, Options.OK, Options.ok,
					OptionDialog.ERROR);
		}
		errorDialog.setVisible(true);
		errorDialog = null;
	}

	/**
	 * Displays the passed warning.
	 * 
	 * @param warningWindowTitle The title of the Warning window.
	 * @param localizedWarning The localized Warning message.
	 * @param dialog Parent windows for warning dialog or null.
	 * @return True if the user has selected the yes option.
	 */
	@Override
	public boolean displayWarning(final String warningWindowTitle,
			final String localizedWarning, final JDialog dialog) {
		if (dialog != null) {
			warningDialog = new WarningDialog(dialog, warningWindowTitle,
					localizedWarning, Options.YES_NO, Options.no,
					OptionDialog.WARNING);
		} else {
			Frame frame = getFrame();
			
			if (!frame.isShowing()) {
				frame = Context.getFrame();
			}
			warningDialog = new WarningDialog(frame, warningWindowTitle,
					localizedWarning, Options.YES_NO, Options.no,
					OptionDialog.WARNING);
		}
		warningDialog.setVisible(true);

		// Only an explicit yes returns true. The default option is no.
		if (warningDialog.getSelectedOption() == Options.yes) {
			warningDialog = null;
			return true;
		}

		warningDialog = null;
		return false;
	}

	/**
	 * Function to destroy everything within this instance, and ready it for 
	 * garbage collection.
	 */
	public void cleanUp() {
		contextSwitch = null;

		if (physicalShelfApplication != null) {
			physicalShelfApplication.clearApplicationListeners();
			physicalShelfApplication.removeApplicationListener(this);
			physicalShelfApplication.destroy();
			physicalShelfApplication = null;
		}
		if (physicalPortApplication != null) {
			physicalPortApplication.clearApplicationListeners();
			physicalPortApplication.removeApplicationListener(this);
			physicalPortApplication.destroy();
			physicalPortApplication = null;
		}
		if (otsSchematicApplication != null) {
			otsSchematicApplication.clearApplicationListeners();
			otsSchematicApplication.removeApplicationListener(this);
			otsSchematicApplication.destroy();
			otsSchematicApplication = null;
		}
		if (siteEquipmentApplication != null) {
			siteEquipmentApplication.clearApplicationListeners();
			siteEquipmentApplication.removeApplicationListener(this);
			siteEquipmentApplication.destroy();
			siteEquipmentApplication = null;
		}
		if (siteOtsApplication != null) {
			siteOtsApplication.clearApplicationListeners();
			siteOtsApplication.removeApplicationListener(this);
			siteOtsApplication.destroy();
			siteOtsApplication = null;
		}
		if (photonicNetworkApplication != null) {
			photonicNetworkApplication.clearApplicationListeners();
			photonicNetworkApplication.removeApplicationListener(this);
			photonicNetworkApplication.destroy();
			photonicNetworkApplication = null;
		}
		if (broadBandApplication != null) {
			broadBandApplication.clearApplicationListeners();
			broadBandApplication.removeApplicationListener(this);
			broadBandApplication.destroy();
			broadBandApplication = null;
		}
		if (applicationMap != null) {
			applicationMap.clear();
		}
		if (properties != null) {
			properties.clear();
			properties = null;
		}
		if (visualizationComponentActionHandler != null) {
			visualizationComponentActionHandler.cleanUp();
			visualizationComponentActionHandler = null;
		}

		setMouseEnabled(false);

		if (zuiController != null) {
			final ZuiEventServicesI eventServices = zuiController
					.getZuiEventServicesI();

			if (eventServices != null) {
				eventServices.deregister(this); // no more events will be pushed
				// to this object from the zui
			}

			ZuiAlarmI zuiAlarm = zuiController.getZuiAlarmI();
			
			if (zuiAlarm != null) {
				zuiAlarm.dispose();
				zuiAlarm = null;
			}	
			zuiController.dispose();
			zuiController = null;
		}

		if (zuiViewerPanel != null) {
			zuiViewerPanel.removeAll();
			zuiViewerPanel = null;
		}

		if (eqptmodel != null) {
			eqptmodel.removeModelListener(visualizationModelListener);
		}

		if (protectionProvisioningModel != null) {
			protectionProvisioningModel.removeModelListener(visualizationModelListener);
		}

		if (visualizationModelListener != null) {
			visualizationModelListener.dispose();
			visualizationModelListener = null;
		}
		if (myViking != null) {
			myViking = null;
		}

		if (errorDialog != null) {
			 errorDialog.setVisible(false);
		}

		if (warningDialog != null) {
			warningDialog.setVisible(false);
		}

		if (componentPanel != null) {
			componentPanel = null;
		}

		if (detailPanel != null) {
			detailPanel = null;
		}

		if (navigationAreaSplitPane != null) {
			navigationAreaSplitPane.removeAll();
			navigationAreaSplitPane = null;
		}

		if (controlPanel != null) {
			controlPanel.cleanUp();
			controlPanel.removeAll();
			controlPanel = null;
		}

		try {
			if (getSection(HMI_NAVIGATION_SECTION) != null) {
				remove(HMI_NAVIGATION_SECTION);
			}

			if (getSection(HMI_CONTROL_SECTION) != null) {
				remove(HMI_CONTROL_SECTION);
			}

			if (getSection(HMI_DETAILS_SECTION) != null) {
				remove(HMI_DETAILS_SECTION);
			}
		} catch (final ArrayIndexOutOfBoundsException e) {
			VisualizationLogger.warn(vik_vis_bundle.getStringSafely("WARNING.REMOVING_NULL_COMPONENT"));
		}

		photonicNetworkViewType = null;
		siteEquipmentViewType = null;
		siteOtsViewType = null;
		physicalShelfViewType = null;
		physicalPortViewType = null;
		otsSchematicViewType = null;
		broadBandViewType = null;
		
		currentViewType = null;
		lastActionType = null;
		initializing = true;
		dispose();
	}

	/**
	 * Function that closes visualization and performs the necessary cleanup.
	 */
	public void closeVisualization() {
		final Runnable closeRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (myViking != null) {
						myViking.cleanVisualization();
					} else {
						cleanUp();
					}

					VisualizationController.getInstance().disconnect();
					VisualizationController.getInstance().show();
				} catch (final RuntimeException e) {
					VisualizationLogger
					.error(vik_vis_bundle
							.getStringSafely("ERROR.VISUALIZATION_CLOSE"));
					e.printStackTrace();
				}
				Context.setBusyAll(false);
			}
		};

		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(closeRunnable);
		} else {
			closeRunnable.run();
		}
	}

	/**
	 * Function to obtain a string representation of this class instance.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Function to determine with population status of a given model is in.
	 * 
	 * @param model The model to check if populated.
	 * @return The population status associated with this model.
	 */
	public ModelPopulationStatus isModelPopulated(final CommonModelI model) {
		if (model == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.MODEL_NULL"));
			return ModelPopulationStatus.MODEL_ERROR;
		}

		if (model.isPopulated()) {
			return ModelPopulationStatus.MODEL_POPULATED;
		}

		if (!model.isPopulated()) {
			// model is still being populated so initialize listener
			final boolean isFFP = model instanceof FFPModel;
			if (isFFP == true) {
				((FFPModel) model).refresh();
			}
			
			if (visualizationModelListener == null) {
				visualizationModelListener = new VisualizationModelListener(this);
				visualizationModelListener.setMyModel(model);
			}
			
			model.removeModelListener(visualizationModelListener);
			model.addModelListener(visualizationModelListener);
			return ModelPopulationStatus.MODEL_POPULATION_IN_PROGRESS;
		}

		// This line is never reached, because the two isPopulated branches above cover every case.
		return ModelPopulationStatus.MODEL_ERROR;
	}

	/**
	 * Class to listen for model refresh events.  Used mainly during the initial load
	 * to ensure that the corresponding visualization instance ties to fully populated model.
	 */
	private class VisualizationModelListener implements ModelListenerI<Object, CommonModelI> {
		private VisualizationContainer visualizationContainer = null;
		private CommonModelI myModel;
		private final ScheduledFuture errorFuture;
		private ScheduledExecutorService execService;

		public VisualizationModelListener(final VisualizationContainer container) {
			visualizationContainer = container;
			execService = Executors.newScheduledThreadPool(1);
			final Runnable errorRunnable = new Runnable() {
				@Override
				public void run() {
					final Runnable swingRunnable = new Runnable() {
						@Override
						public void run() {
							// myModel is the model bound by setMyModel, because the timer has no
							// model of its own to report.
							modelError(myModel, null);
						}
					};

					if (SwingUtilities.isEventDispatchThread()) {
						swingRunnable.run();
					} else {
						SwingUtilities.invokeLater(swingRunnable);
					}
				}
			};

			final long TWO_MINUTES = 120;
			errorFuture = execService.schedule(errorRunnable, TWO_MINUTES,
					TimeUnit.SECONDS);
		}

		/**
		 * The executor thread is shut down here. The listener cannot be reused after this call.
		 */
		void dispose() {
			execService.shutdownNow();
			execService = null;
		}

		public void setMyModel(final CommonModelI model) {
			myModel = model;
		}

		@Override
		public void modelChanged(final CommonModelI aModel, final Object obj) {
		}

		@Override
		public void modelDisposed(final CommonModelI aModel, final Object obj) {
			// remove me as a listener and disable further notifications.
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.MODEL_DISPOSED"));
			aModel.removeModelListener(this); // model is disposed so we
			// shouldn't get any more
			// notifications
			myModel.removeModelListener(this); // remove myself from Visualizations
			// listeners
			errorFuture.cancel(false); // timer has been obviated
			closeVisualization();
		}

		@Override
		public void modelRefreshed(final CommonModelI aModel, final Object obj) {
			aModel.removeModelListener(this); // remove myself from model
			myModel.removeModelListener(this); // remove myself from Visualizations
			// listeners
			errorFuture.cancel(false); // timer has been obviated
			visualizationContainer.initializeAll(); // model is fully populated
			// initialize Visualization
			visualizationContainer.setVisible(true);
			VisualizationController.getInstance().show();
			Context.setBusyAll(false); // clears the busy state
		}

		@Override
		public void modelError(final CommonModelI aModel, final Object obj) {
			// remove me as a listener and close Visualization with error.

			final IllegalArgumentException exception = new IllegalArgumentException(
					vik_vis_bundle.getStringSafely("ERROR.MODEL_ERROR"));
			VisualizationLogger.debug(exception);
			aModel.removeModelListener(this); // error in model so we shouldn't
			// get any more notifications
			myModel.removeModelListener(this); // remove myself from Visualizations
			// listeners
			errorFuture.cancel(false); // timer has been obviated
			final String localizedTitle = vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_INIT_ERROR_TITLE");
			final String localizedMessage = vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_INIT_ERROR");
			if (visualizationContainer != null) {
				visualizationContainer.displayError(localizedTitle,
						localizedMessage, null); // null --> no JDialog exists
			}
			closeVisualization();
		}
	}

	/**
	 * The main method used for testing.
	 * 
	 * @param args
	 */
	public static void main(final String[] args) {
		JFrame frame = null;
		final VisualizationContainer vc = new VisualizationContainer(null, null);
		frame = new JFrame("Visualization Container");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(vc);

		if (!vc.loadAndApplyPreferences()) {
			frame.pack();
		}

		frame.setSize(800, 600);

		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	@Override
	public Viking getSourceViking() {
		return myViking;
	}

	/**
	 * Function to set a refresh in progress state for this class instance.
	 * 
	 * @param refreshing The refreshing state to set for this visualization instance.
	 */
	@Override
	public void setRefreshing(final boolean refreshing) {
		synchronized (refreshLock) {
			this.refreshing = refreshing;
		}
	}

	/**
	 * Function to determine whether this visualization instance is in the 
	 * midst of a refresh of its underlying data backing (models refreshing).
	 * 
	 * @return True if visualization is in the process of refreshing, false otherwise.
	 */
	@Override
	public boolean isRefreshing() {
		boolean refreshing;

		synchronized (refreshLock) {
			refreshing = this.refreshing;
		}

		return refreshing;
	}
	
	public Component getVisualizationMainComponent() {
		return this;
	}
}
