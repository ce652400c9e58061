/*
 * Runs the Broadband visualization by keeping one BroadBandViewController per OTS and routing
 * panels, focus, refresh and trace calls to those controllers. addSession builds a controller for
 * each new product, keyed by OTS, and observes it. refresh asks every controller to reload, and
 * update reports REFRESH_COMPLETE once the observed controllers have all answered. The component
 * and details panels are built lazily on first request and take the product known at that moment.
 * destroy releases the controllers, the panels and the maps, so it must be the last call; stop
 * leads to it.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.ApplicationEvent;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationApplicationAdapter;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationContainerI;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.lib.OtsModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.OverlayOptions;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.shelflevelview.ShelfLevelViewApplicationI;
import com.jalnovel.optical.viking.shelflevelview.VikingSLVResourceAdapter;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Component;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;

@SuppressWarnings("unchecked")
public class BroadBandApplication extends VisualizationApplicationAdapter
		implements ShelfLevelViewApplicationI, VikingVisualizationResource,
		VikingSLVResourceAdapter, Observer {

	public BroadBandApplication(VisualizationContainerI container) {
		super(container);
	}

	private BroadBandComponentPanel componentPanel = null;
	private BroadBandDetailsPanel detailsPanel = null;

	/**
	 * Keyed by OtsModule-siteId-tid; several methods act only on the first controller the iterator
	 * returns, and the order of this map is not defined.
	 */
	private ConcurrentHashMap<String, BroadBandViewController> productMap = new ConcurrentHashMap<String, BroadBandViewController>();
	/**
	 * Holds the controllers that have not yet reported back after a refresh; update removes each
	 * one as it notifies this observer.
	 */
	private Set<Observable> refreshSet = Collections
			.synchronizedSet(new HashSet<Observable>());
	private PropertyModelI propertyModel;
	BroadBandViewController broadBandViewController;
	private Viking product = null;

	public static final String GMID_KEY = "BroadBandApplication.GMID";
	public static final String CONVERTER_KEY = "BroadBandApplication.CONVERTER";
	public static final String PROTECTION_SCHEME_KEY = "PS";
	public static final String ADJACENCY_GROUP_KEY = "ADJGROUP";
	public static final String WAVELENGTH_TRACE_KEY = "TRACE";

	/**
	 * CMD1 to CMD10 run in order, followed by OSID and TXPATH.
	 */
	public static final String[] typeList = { "CMD1", "CMD2", "CMD3", "CMD4",
			"CMD5", "CMD6", "CMD7", "CMD8", "CMD9", "CMD10", "OSID", "TXPATH" };

	private String lastSelectedCmdOtsId = null;
	private boolean swtTraceEnabled = false;
	private String lastSelectedCmd;

	@Override
	public JComponent getComponentPanel(GenericModuleId context) {

		// The CMD to DWDM data comes from the first controller only; with no session yet, the
		// panel is updated without new data.
		Iterator it = productMap.values().iterator();

		if (it.hasNext()) {

			BroadBandViewController controller = (BroadBandViewController) it
					.next();
			TreeMap<String, String> cmdDwdmMap = controller
					.getSelectedCmdToDwdmMap();

			// Get the CMD to DWDM map and send it to the BroadBandComponentPanel.
			this.getBroadBandComponentPanel().setCmdDwdmData(cmdDwdmMap);
		}

		this.getBroadBandComponentPanel().updatePanel(context);
		return componentPanel;
	}

	public BroadBandComponentPanel getBroadBandComponentPanel() {

		if (componentPanel == null) {

			// The product is taken when the panel is first built, so a panel requested before
			// addSession keeps a null product.
			componentPanel = new BroadBandComponentPanel(this, product);
		}
		return componentPanel;
	}

	@Override
	public void setPropertyModel(PropertyModelI propertyModel) {
		this.propertyModel = propertyModel;
	}

	@Override
	public JComponent getDetailPanel(GenericModuleId context) {

		return getBroadBandDetailsPanel(context);
	}

	public BroadBandDetailsPanel getBroadBandDetailsPanel(GenericModuleId context) {

		if (detailsPanel == null) {

			detailsPanel = new BroadBandDetailsPanel(zuiController,
					product, getViewType(), this);
		}

		// A null context is classified as INVALID, and the panel is returned without being
		// re-initialised.
		ModuleType type = getModuleIdType(context);

		if(context!=null){
		    detailsPanel.initPanel(context,type);
		}
		
		return detailsPanel;
	}

	public BroadBandDetailsPanel getBroadBandDetailsPanel() {
		if (detailsPanel == null) {

			detailsPanel = new BroadBandDetailsPanel(zuiController,
					product, getViewType(), this);
		}

		return detailsPanel;
	}

	@Override
	public String[] getHudText() {

		return super.getHudText();
	}

	@Override
	public String getApplicationName() {
		return "Broadband";
	}

	@Override
	public void destroy() {

		if (productMap != null) {
			for (BroadBandViewController controller : productMap.values()) {
				if (controller != null) {
					controller.destroy();
					// This only clears the loop variable; the map entries are dropped by clear
					// below.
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
			componentPanel.dispose();
			componentPanel = null;
		}

		if (detailsPanel != null) {
			detailsPanel.destroy();
			detailsPanel.removeAll();
			detailsPanel = null;
		}
		propertyModel = null;

		super.destroy();
	}

	@Override
	public void setInnerViewType(ViewType type, int levels) {
		VisualizationLogger.warn("UnsupportedOperation");
	}

	@Override
	public void addSession(Viking product) {
		if (product == null) {
			VisualizationLogger
					.error("BroadBandApplication: Viking product is null.");
			return;
		}

		// The product is stored before the controller and shelf checks, so lazily built panels see
		// it even if no view controller is created.
		this.product = product;
		if (zuiController == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
			return;
		}
		VikingShelfModel shelfModel = (VikingShelfModel) (Object) product.getShelfModel();
		if (shelfModel == null) {
			VisualizationLogger
					.error("BroadBandApplication: Invalid shelf model.");
			return;
		}

		boolean isBayIDSupported = product.isBayIDSupported();

		String tid = product.getId();
		int shelfIdNumber = product.getShelfID();
		// The member shelf is looked up by the product's shelf id, and its SITEID property forms
		// the middle part of the OTS key.
		MemberShelfModel memberShelfModel = shelfModel.getMemberShelfModel();
		MemberShelf memberShelf = memberShelfModel
				.getMemberShelf(shelfIdNumber);
		String siteId = memberShelf
				.getPropertyString("SITEID");
		int shelfNumber = memberShelf.getShelfNumber();

		// key identifying the OTS of this product
		StringBuffer otsKey = new StringBuffer();
		otsKey.append(OtsModule.class.getSimpleName()).append("-");
		otsKey.append(siteId).append("-");
		otsKey.append(tid);

		String broadBandKey = otsKey.toString();
		BroadBandViewController aController = null;

		// These are the same three parts as the string key, so the map key and the OTS module id
		// match, e.g. OtsModule-S1-T1 for site S1 and tid T1.
		String[] otsModuleIdArray = { OtsModule.class.getSimpleName(), siteId,
				tid };

		// A second session for the same site and tid keeps the existing controller, and the new
		// one is not built.
		if (!productMap.containsKey(broadBandKey)) {

			GenericModuleId otsModuleId = new GenericModuleId(otsModuleIdArray);

			aController = new BroadBandViewController(shelfNumber,
					product, zuiController, this, myViewType, otsModuleId,
					isBayIDSupported);
			aController.addObserver(this);

			productMap.put(otsKey.toString(), aController);
		}
	}

	@Override
	public void init() {

	}

	@Override
	public synchronized void refresh(RefreshType refreshType) {
		super.refresh(refreshType);
		refreshAllControllers();
	}

	private void refreshAllControllers() {

		// first store all the controllers in refreshSet because when we call
		// the refresh method of every controller it calls the update method as
		// well.
		refreshSet.addAll(productMap.values());

		for (BroadBandViewController controller : productMap.values()) {
			controller.refreshModel();
		}
		// This event is sent once all refreshModel calls have returned; update can also send it
		// whenever refreshSet becomes empty.
		fireApplicationEvent(new ApplicationEvent(this,
				ApplicationEvent.EventType.REFRESH_COMPLETE, null));
	}

	@Override
	public void disconnect() {
		VisualizationLogger.warn("No disconnect implemented");
	}

	public String getTitle() {

		return getApplicationName();
	}

	@Override
	public void busyApp(boolean busy) {

		if (visualizationContainer == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_CONTAINER_NULL"));
			return;
		}

		visualizationContainer.setBusy(busy);
	}

	@Override
	public void showStatus(String status) {

		if (status == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.INVALID_STATUS"));
			return;
		}
		if (visualizationContainer == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.VISUALIZATION_CONTAINER_NULL"));
			return;
		}

		visualizationContainer.showStatus(status);
	}

	@Override
	public Component getView() {

		return new JFrame();
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {
		destroy();
	}

	@Override
	public void update(Observable o, Object arg) {
		refreshSet.remove(o);
		// The completion event fires on any notification that leaves the set empty, including one
		// from a controller whose refresh has already been counted.
		if (refreshSet.size() == 0) {
			fireApplicationEvent(new ApplicationEvent(this,
					ApplicationEvent.EventType.REFRESH_COMPLETE, null));
		}
	}

	@Override
	public boolean setFocusId(GenericModuleId id) {
		if (id == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.NULL_GMID"));
			return false;
		}

		List<String> gmIdComponents;

		// Only CMDUnit ids update the remembered CMD and OTS; every id still reaches
		// setPrimarySelectedSlot and the superclass.
		if (id.getIdString().startsWith("CMDUnit")) {
			gmIdComponents = StringParser.split(id.getIdString(), '-', true);

			// The test looks for OMDF4 or OMDF8 anywhere among the parts, and a match means the id
			// ends with type, shelf, slot and port.
			if (gmIdComponents.contains("OMDF4")
					|| gmIdComponents.contains("OMDF8")) {

				// GMID with CMD type,SHELF,SLOT,PORT
				lastSelectedCmd = gmIdComponents.get(
						gmIdComponents.size() - 4) + "-"
						+ gmIdComponents.get(gmIdComponents.size() - 3) + "-"
						+ gmIdComponents.get(gmIdComponents.size() - 2) + "-"
						+ gmIdComponents.get(gmIdComponents.size() - 1);
				// Only the first controller learns the selected CMD. For example, the parts
				// CMDUnit, OtsModule, S1, T1, OMDF4, 1, 2, 3 (eight in all) give OMDF4-1-2-3, and
				// index 8-7=1 gives the OTS OtsModule-S1-T1.
				Iterator it = productMap.values().iterator();

				if (it.hasNext()) {
					BroadBandViewController currentController = (BroadBandViewController) it
							.next();

					currentController.setLastSelectedCmd(lastSelectedCmd);
				}

			// the OTS id precedes the CMD part of the GMID
			int cmdType = gmIdComponents.size() - 7;

			// Get the OSID based on the CMDUnit type
			setLastSelectedOTS(gmIdComponents.get(cmdType) + "-"
					+ gmIdComponents.get(cmdType + 1) + "-"
					+ gmIdComponents.get(cmdType + 2));

			} else {
				// GMID with CMD type,SHELF,SLOT
				lastSelectedCmd = gmIdComponents.get(
						gmIdComponents.size() - 3) + "-"
						+ gmIdComponents.get(gmIdComponents.size() - 2) + "-"
						+ gmIdComponents.get(gmIdComponents.size() - 1);
				// Only the first controller is told. For example, the seven parts CMDUnit,
				// OtsModule, S1, T1, CMD4, 1, 2 give CMD4-1-2, and index 7-6=1 gives the OTS
				// OtsModule-S1-T1.
				Iterator it = productMap.values().iterator();

				if (it.hasNext()) {
					BroadBandViewController currentController = (BroadBandViewController) it
							.next();

					currentController.setLastSelectedCmd(lastSelectedCmd);
				}

			    // the OTS id precedes the CMD part of the GMID
			    int shiftedID = gmIdComponents.size() - 6;
			    //Get the OSID
			    setLastSelectedOTS(gmIdComponents.get(shiftedID) + "-" + gmIdComponents.get(shiftedID + 1) + "-" + gmIdComponents.get(shiftedID + 2));
			}
		}

		// Each controller that contains the id marks it as the primary slot, so several
		// controllers can be updated by one focus change.
		setPrimarySelectedSlot(id);
		return super.setFocusId(id);
	}

	public void setLastSelectedOTS(String lastSelectedCmdOtsId) {
		this.lastSelectedCmdOtsId = lastSelectedCmdOtsId;
	}

	public String getLastSelectedOTS() {
		return lastSelectedCmdOtsId;
	}

	public String getLastSelectedCmd() {
		return lastSelectedCmd;
	}

	public void setPrimarySelectedSlot(GenericModuleId gmId) {
		if (gmId == null) {
			VisualizationLogger.warn(vik_vis_bundle
					.getStringSafely("ERROR.NULL_GMID"));
			return;
		}

		for (BroadBandViewController currentController : productMap.values()) {
			if (currentController.contains(gmId)) {
				currentController.setPrimarySelectedSlot(gmId);
			}
		}
	}

	public boolean isAutoRefreshEnabled() {
		// propertyModel has no null check here, so setPropertyModel must be called first; the
		// property must be a Vector to pass the cast.
		Vector<OverlayOptions> overlayVec = (Vector<OverlayOptions>) propertyModel
				.getProperty(PropertyType.OVERLAY_OPTIONS);
		return overlayVec != null
				&& overlayVec.contains(OverlayOptions.AUTOREFRESH);
	}

	public boolean isRefreshing() {
		if (visualizationContainer != null) {
			return visualizationContainer.isRefreshing();
		} else {
			VisualizationLogger.error("Null Visualization Container");
		}
		return false;
	}

	public void setCmd(GenericModuleId cmdId) {
		setPrimarySelectedSlot(cmdId);
	}

	@Override
	public void propertyChanged(PropertyType type) {
		switch (type) {
		case ALL:
			updateOverlayOptions();
			break;
		// ALL and OVERLAY_OPTIONS take the same path, and any other property type is only logged.
		case OVERLAY_OPTIONS:
			updateOverlayOptions();
			break;
		default:
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.PROPERTY_NOT_FOUND"));
		}

	}

	private void updateOverlayOptions() {
		if (propertyModel == null) {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.PROPERTY_MODEL_NOT_FOUND"));
			return;
		}
		Object overlayObject = propertyModel
				.getProperty(PropertyType.OVERLAY_OPTIONS);

		// Any List is accepted here, while isAutoRefreshEnabled requires a Vector; a value of
		// another type leaves swtTraceEnabled unchanged.
		if (overlayObject instanceof List) {

			List<OverlayOptions> overlayOptions = (List<OverlayOptions>) overlayObject;
			swtTraceEnabled = overlayOptions
					.contains(OverlayOptions.WAVELENGTH_TRACE);

			// A details panel built later does not receive this call, so it must read
			// isSwtTraceEnabled itself.
			if (detailsPanel != null) {
				detailsPanel.enableSwtTrace(swtTraceEnabled);
			}
		} else {
			VisualizationLogger.error(vik_vis_bundle
					.getStringSafely("ERROR.PROPERTY_NOT_FOUND"));
		}

	}

	public boolean isSwtTraceEnabled() {
		return swtTraceEnabled;
	}

	/**
	 * Every controller draws the trace for the facility, unlike removeTrace, which clears
	 * highlighting on the first controller only.
	 */
	public void drawSWT(FacilityI fac){
		Iterator<BroadBandViewController> i = productMap.values().iterator();
		while(i.hasNext()){
			BroadBandViewController controller = i.next();
			controller.drawWavelengthTrace(fac);
		}
	}

	public void removeTrace() {

		Iterator it = productMap.values().iterator();

		if (it.hasNext()) {

			BroadBandViewController currentController = (BroadBandViewController) it
					.next();
			currentController.removeCurrentSlotHighlighting();
		}
	}

	private ModuleType getModuleIdType (GenericModuleId aModule){
		String[] idSeg;
		// A null module or a null sub-component string ends in the NullPointerException branch and
		// is reported as INVALID.
		try
		{
			//Check id type via the sub component
			idSeg = aModule.getSubComponentIdString().split("-");
		}
		catch (NullPointerException e)
		{
			return ModuleType.INVALID;
		}


		if (idSeg != null){
			int length = idSeg.length;
			// The sub-component id needs at least six '-' separated parts; for example,
			// CMDUnit-a-b-c-d-e has six and is a CARD, while DWDMUnit-a-b has three and is
			// INVALID.
			if (length < 6)
				return ModuleType.INVALID;
			
			// Only CMD and DWDM units are treated as cards
			
			if(aModule.getSubComponentIdString().startsWith("CMDUnit")){
			    return ModuleType.CARD;
			}
			else if(aModule.getSubComponentIdString().startsWith("DWDMUnit")){
				return ModuleType.CARD;
			}else{
				return ModuleType.INVALID;
			}
		}
		return ModuleType.INVALID;
	}
}
