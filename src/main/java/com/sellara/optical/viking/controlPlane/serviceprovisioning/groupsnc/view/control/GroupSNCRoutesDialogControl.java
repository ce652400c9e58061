/*
 * Shows one group SNC's routes in a dialog with three tabs: the current (working) route, the home
 * route and a protection route chosen from a combo box, each drawn as a table of hops. initialize
 * takes the selected group SNC from the GroupSNCController, binds the three tables to row lists
 * owned by the tab view and hides tabs by control-plane type. initView then sorts the route data
 * by type, fills the current and home tables and loads the protection combo. Picking a combo entry
 * rebuilds the protection table and the status, cost and associated-hop fields. Hop rows are
 * resolved against a link list that initView gathers once per call, and a static field holds the
 * single live dialog instance.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.SNCGRoutesController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCRouteData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.RouteType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCCurrentRoutesTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCHomeRouteTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.GroupSNCProtectionTableRowEntry;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.util.StringParser;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

/**
 * Only one instance is meant to be live at a time through the static sncgroutesDiagController; the
 * constructor is private, so callers go through getInstance.
 */
public class GroupSNCRoutesDialogControl extends ControlPlaneAbstractDialogControl {

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCRoutes.fxml";

	/**
	 * Returns the instance made by the last getInstance call, or null before that call and after
	 * disconnect or cleanUp.
	 */
	public static GroupSNCRoutesDialogControl getGroupSNCRoutesDiagController() {
		return sncgroutesDiagController;
	}

	/**
	 * Source of the routing profile id that getRoutingList reads from the tab view's row for
	 * gsncAid.
	 */
	private GroupSNCTabViewControl groupSNCtabViewControl;
	private GroupSNCController groupSNCController;
	/**
	 * Selected group SNC captured in initialize; its aid and label fill the id and label fields,
	 * and its type and mesh restore value decide tab hiding.
	 */
	private GroupSNC gsnc;
	private String gsncAid;
	private GroupSNCModel gsncModel;
	private SNCGRoutesController sncgRoutesController;
	/**
	 * Last WORKING route seen by initView; it is kept between calls, but rows are only added when
	 * the same call also fetched the current-route table list.
	 */
	private GroupSNCRouteData currentRoute=null;
	private GroupSNCRouteData homeRoute=null;
	/**
	 * Backing list of the protection combo, rebuilt from protectionMap each time
	 * populateProtectionCombo runs its deferred task.
	 */
	private ObservableList<ProtectionDTLsDetails> protectionLists = FXCollections.observableArrayList();
	/**
	 * Keyed by the displayed protection id and kept in insertion order; nothing here clears it, so
	 * entries from earlier populateProtectionCombo calls remain.
	 */
	private Map<String, ProtectionDTLsDetails> protectionMap = new LinkedHashMap<String, ProtectionDTLsDetails>();
	/**
	 * Numbers routes that have no name: the first two unnamed routes become "[Pre Computed-1]" and
	 * "[Pre Computed-2]", and the count keeps rising across calls.
	 */
	private int count = 1;
	private static GroupSNCRoutesDialogControl sncgroutesDiagController = null;
	/**
	 * Link snapshot built by getAllLinks at the start of initView and read by every hop lookup
	 * through getLinksData; it is null until the first initView.
	 */
	private List<LinksData> linksData;

	/**
	 * An earlier instance is disconnected first, which also clears the static field and disposes
	 * its stage, so a fresh dialog always replaces the old one.
	 */
	public static GroupSNCRoutesDialogControl getInstance() throws IOException {
		if (sncgroutesDiagController != null) {
			sncgroutesDiagController.disconnect();
			sncgroutesDiagController = null;
		}
		sncgroutesDiagController = new GroupSNCRoutesDialogControl();


		return sncgroutesDiagController;
	}


	/**
	 * Does no setup; all wiring happens in initialize, which must run before initView or any table
	 * getter is used.
	 */
	private GroupSNCRoutesDialogControl() throws IOException {


	}


	/**
	 * Drops the routes controller, clears the static instance so getGroupSNCRoutesDiagController
	 * returns null, then disposes the stage.
	 */
	private void cleanUp() {
		if (sncgRoutesController != null) {
			sncgRoutesController= null;

		}
		sncgroutesDiagController = null;
		disposeStage();
	}


	/**
	 * No resource bundle is supplied for the view.
	 */
	@Override
	protected ResourceBundle getResources() {
		return null;
	}


	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}


	@Override
	public void disconnect() {
		cleanUp();
	}


	/**
	 * Order matters here: groupSNCController must be stored first because the model, aid and gsnc
	 * all come from it, setIdLabel needs gsnc, and setDataSource binds the tables before any tab
	 * is hidden.
	 */
	public void initialize(GroupSNCTabViewControl groupSNCtabViewControl,GroupSNCController groupSNCController) {
		this.groupSNCController=groupSNCController;
		gsncModel = groupSNCController.getGroupSNCModel();
		gsncAid = groupSNCController.getSelectedGroupSNCData().getAid();
		this.groupSNCtabViewControl=groupSNCtabViewControl;
		gsnc = groupSNCController.getSelectedGroupSNCData();
		setIdLabel();
		disableStatus();
		// Creates the SNCGRoutesController only if none is held yet, passing this dialog to it.
		sncgRoutesController = getGroupSNCRoutesController();
		setDataSource();
		/**
		 * PROV_S shows only the current route; photonic hides the protection route
		 * when the SNCG type is YES or mesh restoration is OFF.
		 * */
		if (ControlPlaneType.PROV_S.equals(groupSNCController.getMainController().getCPType())) {
			hideHomeAndProtectionRouteTab();
		}
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
			if (null != gsnc && ("YES".equalsIgnoreCase(gsnc.getSncgType().getValue())
					|| "OFF".equalsIgnoreCase(gsnc.getMeshRestore()))) {
				hideProtectionRouteTab();
			}
		}
		// The regen column of the current route is shown only for the PHOTONIC control-plane type.
		if (!ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
			columnRegen.setVisible(false);
		}
		// Multiple selection lets the Ctrl/Cmd+C listeners below copy several rows at once.
		tableCurrentRoute.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		tableHomeRoute.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		tableProtectionRoute.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		addSNCGCurrentRouteCopyRowListener();
		addSNCGHomeRouteCopyRowListener();
		addSNCGProtectionRouteCopyRowListener();
	}
	
	/**
	 * The status field is display only; handleProtectionComboSelection writes Available or Not
	 * Available into it.
	 */
	public void disableStatus() {
		statusTextField.setDisable(true);
	}

	/**
	 * Route types are compared case-insensitively; WORKING fills currentRoute and the working
	 * list, HOME fills homeRoute, PROTECTION goes to both protection lists, and any other type is
	 * ignored. A null list only clears the tab view's current-route rows. Any exception is printed
	 * and swallowed, so rows added before it stay in the tables.
	 */
	public void initView(List<GroupSNCRouteData> sncRoutesData){

		List<GroupSNCCurrentRoutesTableRowEntry> currentRouteTableData = null;
		List<GroupSNCHomeRouteTableRowEntry> homeRouteTableData= null;
		List<GroupSNCRouteData> protectionList = new ArrayList<>();
		List<GroupSNCRouteData> working = new ArrayList<>();
		List<GroupSNCRouteData>	protectionRouteList = FXCollections.observableArrayList();
		// Links are refetched on every call so the hop lookups below use the model's present link
		// data.
		linksData = getAllLinks();
		try{
			if(sncRoutesData != null) {
				for(GroupSNCRouteData routeData : sncRoutesData) {
					if(routeData.getRouteType().equalsIgnoreCase("WORKING")) {
						currentRoute=routeData;
						currentRouteTableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getRoutesTableData();
						working.add(routeData);
						continue;
					}
					if(routeData.getRouteType().equalsIgnoreCase("HOME")) {
						homeRoute=routeData;
						homeRouteTableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getHomeRoutesTableData();
						continue;
					}
					if(routeData.getRouteType().equalsIgnoreCase("PROTECTION")) {
						protectionRouteList.add(routeData);
						protectionList.add(routeData);
						if(protectionRouteList.isEmpty()){
							protectionRouteCombo.setDisable(true);
						}
					}
				}
				// For PHOTONIC with protection class "Unprotected Low Lines" only the reported
				// protection routes are listed, and the combo is disabled when there are none; any
				// other PHOTONIC class also lists routing-list routes as not available; other
				// types list the reported routes.
				if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())) {
					
					// Stays empty when gsncAid is null or empty, which sends control to the branch
					// that adds non-available routes.
					String protectionClass = "";
					if (null != gsncAid && !"".equals(gsncAid)) {
						// Reads the group SNC from the model by aid instead of using the gsnc
						// field captured in initialize.
						GroupSNC grpSncData = gsncModel.getSNCGfromAid(gsncAid);
						protectionClass = grpSncData.getPrtt().getValue();
					}

					if (protectionClass.equalsIgnoreCase("Unprotected Low Lines")) {

						if(protectionRouteList.isEmpty()){
							protectionRouteCombo.setDisable(true);
						}else {
							populateProtectionCombo(protectionRouteList);
						}
					}else {
						populateProtectionCombo(addNonAvailableRoutes(protectionList,working));
					}
					
				}else {
					populateProtectionCombo(protectionRouteList);
				}
				// Rows are appended to the tab view's list that the table is bound to, so rows
				// already there stay; cleanRoutesTable is what empties them.
				if(currentRoute !=null && currentRouteTableData != null){

					Map<String, String> tempHops = currentRoute.getNodeDetails();

					// Each node-details entry is one hop with node name as key and link id as
					// value. setTerminatingNode must run before getRemoteNodeName because it
					// stores its result in the shared remoteNodeName field. A hop ("A", "3")
					// matching a link with original node A and id 3 shows "3", that link's remote
					// node and its remote link id; with no match all three are empty.
					for(Map.Entry<String, String> hop : tempHops.entrySet()){
						setTerminatingNode(hop.getKey(), hop.getValue());
						
						currentRouteTableData.add(new GroupSNCCurrentRoutesTableRowEntry(currentRoute.getAId(), hop.getKey(), getFromLinkId(hop.getKey(), hop.getValue()), getRemoteNodeName(), getToLinkId(hop.getKey(), hop.getValue()),getRegenAID(currentRoute.getMapRegenAids(), hop.getKey(), getRemoteNodeName())));
					}
				}
				if(homeRoute !=null && homeRouteTableData != null){

					Map<String, String> tempHops = homeRoute.getNodeDetails();

					for(Map.Entry<String, String> hop : tempHops.entrySet()){
						setTerminatingNode(hop.getKey(), hop.getValue());
						homeRouteTableData.add(new GroupSNCHomeRouteTableRowEntry(homeRoute.getAId(),hop.getKey(), getFromLinkId(hop.getKey(), hop.getValue()),getRemoteNodeName(), getToLinkId(hop.getKey(), hop.getValue()), getRegenAID(homeRoute.getMapRegenAids(), hop.getKey(), getRemoteNodeName())));
					}
				}
			}
			else {
				/**
				 * clean old current route table data
				 * **/
				groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanRoutesTableData();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Adds the routing list's routes, other than the current working route, that are
	 * not yet in the protection list, marked as not available.
	 * 
	 * @param protectionList protection list
	 */
	private List<GroupSNCRouteData> addNonAvailableRoutes(List<GroupSNCRouteData> protectionList,List<GroupSNCRouteData> currentRouteList ) {
		RoutingListsData routingListData = getRoutingList();
		if(null != routingListData) {
			List<RoutesData> routes = routingListData.getRoutesData();
			String protectionRoutes = routingListData.getProtectionRoute();
			String workingRoute = routingListData.getWorkingRoute();
			String protectionAndWorkingRoute = protectionRoutes + "&"+workingRoute;
			if(!"".equals(protectionAndWorkingRoute)) {
				String[] arrProtectionTemp = protectionAndWorkingRoute.split("&");
				ArrayList<String> arrProtection = new ArrayList<>();
				// When no working route was reported, no candidate is kept and protectionList
				// comes back unchanged.
				if(currentRouteList!=null && currentRouteList.size()>0) {
					for (String route : arrProtectionTemp)
					{
						// The working route is matched case-insensitively here, while the
						// routing-list lookup and the already-listed check below compare names
						// case-sensitively.
						if(!route.equalsIgnoreCase(currentRouteList.get(0).getRouteName()))
						{
							arrProtection.add(route);
						}
					}
				}
				for (int i = 0; i < arrProtection.size(); i++)
				{
					RoutesData currRoutesData = null;
					for(RoutesData rData : routes) {
						if (arrProtection.get(i).equals(rData.getAid())) {
							currRoutesData = rData;
							break;
						}
					}
					/**
					 * Check if already in the list
					 */
					boolean alreadyExist = false;
					if(currRoutesData != null){
						for (GroupSNCRouteData sncRoutesData : protectionList) {
							if (sncRoutesData.getRouteName().equals(currRoutesData.getAid())) {
								/**
								 * protection route already in the list
								 */
								alreadyExist = true;
								break;
							}
						}
						if(!alreadyExist && currRoutesData != null) {
							GroupSNCRouteData gsnc = new GroupSNCRouteData(gsncAid, RouteType.Protection.toString());
							gsnc.setRouteName(currRoutesData.getAid());
							gsnc.setRoute(currRoutesData.getDtlData());
							gsnc.setIsAvailable(false);
							protectionList.add(gsnc);
						}
					}
				}


			}

		}

		return protectionList;

	}

	/**
	 * Retrieves the routing list data using routing profile aid.
	 * 
	 * @return routing list data.
	 */
	private RoutingListsData getRoutingList() {
		if(null == gsncAid || "".equals(gsncAid)) {
			return null;
		}
		String dtlSetID = groupSNCtabViewControl.getgroupSNCTabView().getGroupSNCTableRowEntry(gsncAid).getRoutingProfile();
		
		RoutingListsModel rListModel = gsncModel.getSNCModel().getaRoutesModel();

		return rListModel.getRoutingListsData(dtlSetID);
	}


	public TableView<GroupSNCCurrentRoutesTableRowEntry> getSNCGRoutesTable() {
		return this.tableCurrentRoute;
	}
	
	public TableView<GroupSNCHomeRouteTableRowEntry> getSNCGHomeRoutesTable() {
		return this.tableHomeRoute;
	}
	public TableView<GroupSNCProtectionTableRowEntry> getSNCGProtectionRoutesTable() {
		return this.tableProtectionRoute;
	}



	/**
	 * Lazily creates the routes controller once per dialog; cleanUp sets it back to null.
	 */
	private SNCGRoutesController getGroupSNCRoutesController() {

		if(sncgRoutesController == null) {
			sncgRoutesController = new SNCGRoutesController(groupSNCController.getSession(), gsnc.getAid(),this);
		}

		return sncgRoutesController;
	}

	private void setIdLabel() {
		// The id is passed through the product's checkAndAppendBayShelfID before display.
		idTextField.setText(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(gsnc.getAid()));
		labelTextField.setText(gsnc.getLabel());
	}

	/**
	 * The three tables share the tab view's row lists, so rows added to those lists in initView or
	 * on combo selection show up without calling setItems again. Exceptions are printed and the
	 * dialog keeps going.
	 */
	private void setDataSource() {
		try {
			this.getSNCGRoutesTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getRoutesTableData());
			this.getSNCGHomeRoutesTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getHomeRoutesTableData());
			this.getSNCGProtectionRoutesTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getProtectionRoutesTableData());
			addColumnDataSourceRoutesTable();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * PropertyValueFactory finds each value by property name on the row entry classes, so these
	 * strings must match their property or getter names. The three regen columns also get the
	 * formatting cell factory.
	 */
	private void addColumnDataSourceRoutesTable() {
		columnFromNode.setCellValueFactory(new PropertyValueFactory("fromNode"));
		columnFromLink.setCellValueFactory(new PropertyValueFactory("fromLink"));
		columnToNode.setCellValueFactory(new PropertyValueFactory("toNode"));
		columnToLink.setCellValueFactory(new PropertyValueFactory("toLink"));
		columnRegen.setCellValueFactory(new PropertyValueFactory("regenAID"));
		setCellFactory(columnRegen);
		columnHomeFromNode.setCellValueFactory(new PropertyValueFactory("fromNode"));
		columnHomeFromLink.setCellValueFactory(new PropertyValueFactory("fromLink"));
		columnHomeToNode.setCellValueFactory(new PropertyValueFactory("toNode"));
		columnHomeToLink.setCellValueFactory(new PropertyValueFactory("toLink"));
		columnHomeRegen.setCellValueFactory(new PropertyValueFactory("regenAID"));
		setCellFactory(columnHomeRegen);
		columnProtectionFromNode.setCellValueFactory(new PropertyValueFactory("fromNode"));
		columnProtectionFromLink.setCellValueFactory(new PropertyValueFactory("fromLink"));
		columnProtectionToNode.setCellValueFactory(new PropertyValueFactory("toNode"));
		columnProtectionToLink.setCellValueFactory(new PropertyValueFactory("toLink"));
		columnProtectionRegen.setCellValueFactory(new PropertyValueFactory("regenAID"));
		setCellFactory(columnProtectionRegen);
	}

	/**
	 * Clean current, home and protection route tables
	 * 
	 */
	public void cleanRoutesTable() {
		try {
			/**
			 * clean old current route table data
			 * **/
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanRoutesTableData();
			/**
			 * clean old home route table data
			 * **/
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanHomeRoutesTableData();
			/**
			 * clean old protection route table data
			 * **/
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanProtectionRoutesTableData();
			// clear current route table line items.
			this.tableCurrentRoute.getItems().clear();
			// clear home route table line items
			this.tableHomeRoute.getItems().clear();
			// clear protection route table line items
			this.tableProtectionRoute.getItems().clear();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *
	 * Method to populate protectionCombo with GroupSNC routes 
	 *
	 */

	public void populateProtectionCombo(List<GroupSNCRouteData> routesDataList)
	{for(GroupSNCRouteData routes : routesDataList)
	{
		String dtlName=routes.getRouteName();
		if(dtlName.isEmpty())
		{
			dtlName="[Pre Computed-"+count+"]";
			count=count+1;
		}

		ProtectionDTLsDetails protectionDTLsDetails = new ProtectionDTLsDetails(((Viking)getProduct()).checkAndAppendBayShelfID(dtlName),routes);
		// Removing before putting moves the replacing entry to the end of the LinkedHashMap order;
		// a plain put would keep the old position.
		if(protectionMap.containsKey(protectionDTLsDetails.protId))
		{
			if(protectionDTLsDetails.rData.isAvailable()) {
				protectionMap.remove(protectionDTLsDetails.protId);
				protectionMap.put(protectionDTLsDetails.protId,protectionDTLsDetails);
			}
			continue;
		}
		protectionMap.put(protectionDTLsDetails.protId, protectionDTLsDetails);
	}

	Runnable myRunnable = new Runnable(){
		public void run(){

			protectionLists.clear();
			// move not available routes behind the available ones
			Map<String, ProtectionDTLsDetails> protectionTempMap = new LinkedHashMap<String, ProtectionDTLsDetails>();
			// Removal goes through the iterator so entries can leave the map while it is walked
			// without a ConcurrentModificationException.
			Iterator<Map.Entry<String, ProtectionDTLsDetails>> iter = protectionMap.entrySet().iterator(); 

			while (iter.hasNext()) {
				Map.Entry<String, ProtectionDTLsDetails> entry = iter.next();
				if(!entry.getValue().rData.isAvailable()) {
					protectionTempMap.put(entry.getKey(), entry.getValue());
					iter.remove();
				}

			}
			// Putting the unavailable entries back adds them after the available ones; for example
			// {A unavailable, B available} becomes {B, A}.
			protectionMap.putAll(protectionTempMap);
			protectionLists.addAll(protectionMap.values());

			
			// The combo gets the same protectionLists object each time, which was cleared and
			// refilled above.
			protectionRouteCombo.setItems(protectionLists);
			protectionRouteCombo.getSelectionModel().selectFirst();

		}
	};

	ControlPlaneHelper.runFXTask(myRunnable);

	}

	@FXML
	void protectionComboSelectionListener(ActionEvent event) {

		handleProtectionComboSelection();
	}
	@FXML
	void closeRoutesDialog(ActionEvent event) {
		dispose();
	}

	@FXML
	void helpRoutesDialog(ActionEvent event) {
		HelpSystem.showHelpFor("sm.6500.r11.6.groupsncroutesdialog.window", getjDialog());
	}

	/**
	 * Does nothing without a selection; otherwise clears the protection rows and the cost, node
	 * and link fields, then rebuilds them from the selected route. Exceptions are printed, so
	 * fields cleared before a failure stay blank.
	 */
	private void handleProtectionComboSelection() {

		if(protectionRouteCombo.getSelectionModel().getSelectedItem() != null){
			int k = 1;
			List<GroupSNCProtectionTableRowEntry> protectionRouteTableData =null;
			try{
				protectionRouteTableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getProtectionRoutesTableData();
				protectionRouteTableData.clear();
				dtlCostTextField.clear();
				osrpNodeTextField.clear();
				osrpLinkTextField.clear();

				GroupSNCRouteData protectionRoute = protectionRouteCombo.getSelectionModel().getSelectedItem().rData;
				if(protectionRoute !=null && protectionRouteTableData != null){

					Map<String, String> tempHops = protectionRoute.getNodeDetails();

					for(Map.Entry<String, String> hop : tempHops.entrySet()){
						// Uses the lookup that returns its result directly, so the shared
						// remoteNodeName field used by the current and home tables is left
						// untouched.
						String remoteNodeName = setProtectionTerminatingNode(hop.getKey(), hop.getValue());
						// The remote node shown comes from the local protection lookup. The regen
						// text uses the same local value, so the shared remoteNodeName field is
						// not read here.
						protectionRouteTableData.add(new GroupSNCProtectionTableRowEntry(protectionRoute.getAId(),hop.getKey(), getFromLinkId(hop.getKey(), hop.getValue()), remoteNodeName, getToLinkId(hop.getKey(), hop.getValue()), getRegenAID(protectionRoute.getMapRegenAids(), hop.getKey(), remoteNodeName)));
					}
				}
				
				// Entries added by addNonAvailableRoutes carry isAvailable false and so show as
				// Not Available.
				if(protectionRoute.isAvailable()) {
					statusTextField.setText("Available");
				}else {
					statusTextField.setText("Not Available");
				}
				dtlCostTextField.setText(String.valueOf(protectionRoute.getRouteCost()));
				// Only the first associated hop is shown; with no associated hop list the node and
				// link fields stay cleared.
				if(null != protectionRoute.getAssociatedHop() && null != protectionRoute.getAssociatedHop().get(0)) {
					osrpNodeTextField.setText(protectionRoute.getAssociatedHop().get(0).getNodeName());
					osrpLinkTextField.setText(protectionRoute.getAssociatedHop().get(0).getLinkId());
				}

			}
			catch(Exception e){
				e.printStackTrace();
			}

		}

	}
	/**
	 * Combo item pairing the displayed id with its route; toString supplies the text the combo
	 * shows.
	 */
	private static  class ProtectionDTLsDetails {
		String protId=null;
		GroupSNCRouteData rData=null;

		public ProtectionDTLsDetails(String pId,GroupSNCRouteData protectionRoutesData)
		{
			this.protId=pId;
			this.rData=protectionRoutesData;
		}
		@Override
		public String toString()
		{
			return protId;
		}
	}
	/**
	 * Tab order in this pane is what hideTab's indices refer to: index 1 is the home route tab and
	 * index 2 the protection route tab.
	 */
	@FXML
	private TabPane groupSNCRoutesTabPane;

	@FXML
	private Tab homeRouteTab;

	@FXML
	private Tab protectionRouteTab;

	@FXML
	private TextField idTextField;

	@FXML
	private TableView<GroupSNCCurrentRoutesTableRowEntry> tableCurrentRoute;

	@FXML
	private Button buttonHELP;

	@FXML
	private TableColumn<GroupSNCCurrentRoutesTableRowEntry, String> columnFromNode;

	@FXML
	private TableColumn<GroupSNCCurrentRoutesTableRowEntry, String> columnFromLink;

	@FXML
	private TableColumn<GroupSNCCurrentRoutesTableRowEntry, String> columnToNode;

	@FXML
	private TableColumn<GroupSNCCurrentRoutesTableRowEntry, String> columnToLink;

	@FXML
	private TableColumn<GroupSNCCurrentRoutesTableRowEntry, String> columnRegen;

	@FXML
	private Button buttonClose;

	@FXML
	private Button buttonHelp;

	@FXML
	private TableView<GroupSNCProtectionTableRowEntry> tableProtectionRoute;

	@FXML
	private TableColumn<GroupSNCProtectionTableRowEntry, String> columnProtectionFromNode;

	@FXML
	private TableColumn<GroupSNCProtectionTableRowEntry, String> columnProtectionToNode;

	@FXML
	private TableColumn<GroupSNCProtectionTableRowEntry, String> columnProtectionFromLink;

	@FXML
	private TableColumn<GroupSNCProtectionTableRowEntry, String> columnProtectionToLink;

	@FXML
	private TableColumn<GroupSNCProtectionTableRowEntry, String> columnProtectionRegen;

	@FXML
	private TableView<GroupSNCHomeRouteTableRowEntry> tableHomeRoute;

	@FXML
	private TableColumn<GroupSNCHomeRouteTableRowEntry, String> columnHomeFromNode;

	@FXML
	private TableColumn<GroupSNCHomeRouteTableRowEntry, String> columnHomeToLink;

	@FXML
	private TableColumn<GroupSNCHomeRouteTableRowEntry, String> columnHomeFromLink;

	@FXML
	private TableColumn<GroupSNCHomeRouteTableRowEntry, String> columnHomeToNode;

	@FXML
	private TableColumn<GroupSNCHomeRouteTableRowEntry, String> columnHomeRegen;

	@FXML
	private TextField labelTextField;

	@FXML
	private ComboBox<ProtectionDTLsDetails> protectionRouteCombo;
	@FXML
	private TextField statusTextField;
	@FXML
	private TextField osrpNodeTextField;
	@FXML
	private TextField osrpLinkTextField;
	@FXML
	private TextField dtlCostTextField;

	/**
	 * Casts the session to Viking; populateProtectionCombo uses it to format protection ids.
	 */
	public Product getProduct() {
		return (Viking)groupSNCController.getSession();
	}

	/**
	 * get a list containing the remote links and the local links, the local ones
	 * tagged with their link id and the local node name.
	 * 
	 * @return A list of links
	 */
	private List<LinksData> getAllLinks() {  
		List<LinksData> localLinks = gsncModel.getSNCModel().populateLocalinksModel(groupSNCController.getMainController().getCpTypeInfo());
		List<LinksData> rmtLinks = gsncModel.getSNCModel().populateRemoteLinksModel(groupSNCController.getMainController().getCpTypeInfo());
		List<LinksData> allLinks = new ArrayList<LinksData>();
		if(rmtLinks != null){
			allLinks.addAll(rmtLinks);
		}

		if( localLinks != null){
			for (LinksData link : localLinks) {
				String aid = link.getKey();
				// Split on '-' and read at index 2, so a key whose third part is 7 gets original
				// link id 7.
				List<String> tempDetails = StringParser.split(aid, '-', true);
				String id = tempDetails.get(2);
				link.setOrigLinkId(id);
				link.setOrigNodeName(gsncModel.getSNCModel().populateOSRPLocalNodes(groupSNCController.getMainController().getCpTypeInfo()));
				allLinks.add(link);
			}
		}
		return allLinks;
	}

	/**
	 * @return the links gathered when the view was last initialized
	 */
	public List<LinksData> getLinksData() {
		// Returns the snapshot from the last initView, not a fresh query.
		return linksData;
	}


	/**
	 * Walks every link and keeps the last one matching both node name and link id, then returns
	 * its remote link id; with no list or no match it returns "".
	 */
	private String getToLinkId(String nodeName, String linkID) {
		List<LinksData> allLinks = getLinksData();
		if(allLinks != null){
		Iterator<LinksData> it = allLinks.iterator();
		LinksData linksData = null;
		while(it.hasNext()){
			LinksData lData = it.next();
			String origNode = lData.getOrigNodeName();
			String origNodeId = lData.getOrigLinkId();

			if(nodeName.equals(origNode) && linkID.equals(origNodeId)){
				linksData = lData;
			}
		}
		if(linksData != null){
			return linksData.getRemoteLinkId();
		}
		}
		return "";
	}
	/**
	 * Shared result of setTerminatingNode, read back through getRemoteNodeName; it is reset to ""
	 * only when the link list exists, so with a null list the previous value stays.
	 */
	String remoteNodeName = "";
	/**
	 * Stops at the first link matching both node name and link id and stores its remote node name
	 * in the field, so callers must read getRemoteNodeName right after this call for the same hop.
	 */
	private String setTerminatingNode(String nodeName, String LinkID) {

		if(getLinksData() != null ){
			Iterator<LinksData> it = getLinksData().iterator();
			remoteNodeName = "";
			while(it.hasNext()){
				LinksData linkData = it.next();
				String origNode = linkData.getOrigNodeName();
				String origNodeId = linkData.getOrigLinkId();
				if(nodeName.equals(origNode) && LinkID.equals(origNodeId)){
					remoteNodeName = linkData.getRemoteNodeName();
					break;
				}
			}
		} 
		return remoteNodeName;
	}
	/**
	 * Same first-match lookup as setTerminatingNode, but the result is returned from a local
	 * variable.
	 */
	private String setProtectionTerminatingNode(String nodeName, String LinkID) {
		String protectRemoteNodeName = "";
		if(getLinksData() != null ){
			Iterator<LinksData> it = getLinksData().iterator();
			while(it.hasNext()){
				LinksData linkData = it.next();
				String origNode = linkData.getOrigNodeName();
				String origNodeId = linkData.getOrigLinkId();
				if(nodeName.equals(origNode) && LinkID.equals(origNodeId)){
					protectRemoteNodeName = linkData.getRemoteNodeName();
					break;
				}
			}
		}
		return protectRemoteNodeName;
	}
	public String getRemoteNodeName() {
		return remoteNodeName;
	}
	/**
	 * Returns the given link id itself when some link has that original id and node name, and ""
	 * otherwise; it only shows whether the hop is known.
	 */
	private String getFromLinkId(String nodeName, String linkID) {

		if(getLinksData() != null ){
			LinksData link = null;
			for(LinksData linksData : getLinksData()){
				if( linkID.equals(linksData.getOrigLinkId()) && linksData.getOrigNodeName().equals(nodeName)){
					 link = linksData;
				}
			}
			if(link != null){
				return linkID;
			}
		}
		return "";
	}
	/**
	 * The from node adds element 1 of its list followed by ':', and the to node adds element 0,
	 * with ':' in front when nothing came before. With A mapped to [x, R1] and B to [R2, y], A to
	 * B gives "R1:R2", A alone "R1:", B alone ":R2", and neither "".
	 */
	private String getRegenAID(Map<String, List<String>> regenMap,String fromNode,String toNode) {
		StringBuilder regenInfo = new StringBuilder("");
		if (regenMap.size()!=0) {
			if (regenMap.containsKey(fromNode)) {
				if ((regenMap.get(fromNode)).get(1)!=null)
					regenInfo.append((regenMap.get(fromNode)).get(1));
				regenInfo.append(":");
			}
			if (regenMap.containsKey(toNode)) {
				if ("".equals(regenInfo.toString()))
					regenInfo.append(":");
				if ((regenMap.get(toNode)).get(0)!=null)
					regenInfo.append((regenMap.get(toNode)).get(0));
			}

		}
		return regenInfo.toString();
	}

	/**
	 * Takes a raw column so one factory serves all three regen columns. Non-empty values pass
	 * through checkAndAppendBayShelfID. setText(null) is needed because cells are reused and would
	 * otherwise keep an earlier row's text.
	 */
	private void setCellFactory(TableColumn tableColumn) {
		tableColumn.setCellFactory(new Callback<TableColumn<GroupSNCCurrentRoutesTableRowEntry, String>, TableCell<GroupSNCCurrentRoutesTableRowEntry, String>>() {
			 public TableCell<GroupSNCCurrentRoutesTableRowEntry, String> call(TableColumn<GroupSNCCurrentRoutesTableRowEntry, String> param) {
		            return new TableCell<GroupSNCCurrentRoutesTableRowEntry, String>() {
		            	@Override
		                public void updateItem(String t, boolean empty) {
		                	super.updateItem(t, empty);
		                    if (!(t == null || t.isEmpty())) {
		                        setText(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
		                    }else {
		                    	setText(null);
		                    }
		                }
		            };
		        }
			});

	}

	/**
	 * Ctrl+C or Cmd+C copies every selected row. The row entry looks up each value by the column's
	 * header text, each value is followed by a tab, so each line ends with a tab, and rows are
	 * separated by newlines.
	 */
	private void addSNCGCurrentRouteCopyRowListener() {
		final KeyCombination keyCombForWindows = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_ANY);
		final KeyCombination keyCombForMac = new KeyCodeCombination(KeyCode.C, KeyCombination.META_ANY);
		tableCurrentRoute.getSelectionModel().getTableView().setOnKeyPressed(new EventHandler<Event>() {

			public void handle(javafx.event.Event event) {
				if ((event instanceof KeyEvent) && (keyCombForWindows.match((KeyEvent) event) || (keyCombForMac.match((KeyEvent) event)))) {
					if (tableCurrentRoute.getSelectionModel().getSelectedItem() != null) {
						final ObservableList<GroupSNCCurrentRoutesTableRowEntry> rows = tableCurrentRoute.getSelectionModel().getSelectedItems();
						final List<TableColumn<GroupSNCCurrentRoutesTableRowEntry, ?>> columns = tableCurrentRoute.getColumns();
						StringBuilder builder = new StringBuilder();
						for (GroupSNCCurrentRoutesTableRowEntry row : rows) {
							builder.append(columns.stream().map(col -> row.getValue(col.getText()).getValue())
									.collect(() -> new StringBuilder(), (sb, str) -> sb.append(str).append("\t"), (sb1, sb2) -> sb1.append(sb2)));
							builder.append("\n");
						}
						ControlPlaneHelper.copyDataToSystemClipboard(builder.toString());
					}
				}
			}
		});
	}

	/**
	 * Same copy behavior as the current-route listener, applied to the home route table.
	 */
	private void addSNCGHomeRouteCopyRowListener() {
		final KeyCombination keyCombForWindows = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_ANY);
		final KeyCombination keyCombForMac = new KeyCodeCombination(KeyCode.C, KeyCombination.META_ANY);
		tableHomeRoute.getSelectionModel().getTableView().setOnKeyPressed(new EventHandler<Event>() {

			public void handle(javafx.event.Event event) {
				if ((event instanceof KeyEvent) && (keyCombForWindows.match((KeyEvent) event) || (keyCombForMac.match((KeyEvent) event)))) {
					if (tableHomeRoute.getSelectionModel().getSelectedItem() != null) {
						final ObservableList<GroupSNCHomeRouteTableRowEntry> rows = tableHomeRoute.getSelectionModel().getSelectedItems();
						final List<TableColumn<GroupSNCHomeRouteTableRowEntry, ?>> columns = tableHomeRoute.getColumns();
						StringBuilder builder = new StringBuilder();
						for (GroupSNCHomeRouteTableRowEntry row : rows) {
							builder.append(columns.stream().map(col -> row.getValue(col.getText()).getValue())
									.collect(() -> new StringBuilder(), (sb, str) -> sb.append(str).append("\t"), (sb1, sb2) -> sb1.append(sb2)));
							builder.append("\n");
						}
						ControlPlaneHelper.copyDataToSystemClipboard(builder.toString());
					}
				}
			}
		});
	}

	/**
	 * Same copy behavior as the current-route listener, applied to the protection route table.
	 */
	private void addSNCGProtectionRouteCopyRowListener() {
		final KeyCombination keyCombForWindows = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_ANY);
		final KeyCombination keyCombForMac = new KeyCodeCombination(KeyCode.C, KeyCombination.META_ANY);
		tableProtectionRoute.getSelectionModel().getTableView().setOnKeyPressed(new EventHandler<Event>() {

			public void handle(javafx.event.Event event) {
				if ((event instanceof KeyEvent) && (keyCombForWindows.match((KeyEvent) event) || (keyCombForMac.match((KeyEvent) event)))) {
					if (tableProtectionRoute.getSelectionModel().getSelectedItem() != null) {
						final ObservableList<GroupSNCProtectionTableRowEntry> rows = tableProtectionRoute.getSelectionModel().getSelectedItems();
						final List<TableColumn<GroupSNCProtectionTableRowEntry, ?>> columns = tableProtectionRoute.getColumns();
						StringBuilder builder = new StringBuilder();
						for (GroupSNCProtectionTableRowEntry row : rows) {
							builder.append(columns.stream().map(col -> row.getValue(col.getText()).getValue())
									.collect(() -> new StringBuilder(), (sb, str) -> sb.append(str).append("\t"), (sb1, sb2) -> sb1.append(sb2)));
							builder.append("\n");
						}
						ControlPlaneHelper.copyDataToSystemClipboard(builder.toString());
					}
				}
			}
		});
	}

	/**
	 * Called in initialize for PROV_S, which leaves only the current route tab.
	 */
	public void hideHomeAndProtectionRouteTab() {
		// remove the higher index first so the lower index still points at the home route tab.
		hideTab(2);
		hideTab(1);
	}
	/**
	 * Called in initialize for PHOTONIC when the SNCG type is YES or mesh restore is OFF.
	 */
	public void hideProtectionRouteTab() {
		hideTab(2);
	}
	/**
	 * Removes by position in the tab list as it stands now, so each earlier removal shifts later
	 * indices; a missing tab pane is ignored.
	 */
	private void hideTab(int index) {

		if (null != groupSNCRoutesTabPane) {
			List<Tab> listTab = groupSNCRoutesTabPane.getTabs();
			if (null != listTab && listTab.size() >= index) {
				listTab.remove(index);
			}
		}
	}
	
}
