/*
 * Shows the working, home and protection routes of the selected group SNC in a dialog built from
 * an FXML view, with one table per route type. A single static instance is kept, and getInstance
 * disconnects any earlier one before making a new one. Callers must run initialize, which stores
 * the controller, model and aid and binds the tables to lists owned by the tab view, before
 * initView. initView sorts the route data by type, adds hop rows to those shared lists and fills a
 * protection-route combo whose selection redraws the protection table. Each hop is resolved
 * against a link list gathered once per initView, and the hop's far-end node is passed between
 * helper calls through the remoteNodeName field.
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
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.HopData;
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
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

/**
 * Dialog controller for the group SNC routes window; it overrides getViewURL, getResources and
 * disconnect from the control-plane dialog base class.
 */
public class GroupSNCRoutesDialogControl extends ControlPlaneAbstractDialogControl {

	/**
	 * Classpath location of the FXML layout, resolved against this class in getViewURL.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/GroupSNCRoutes.fxml";
    
    private GroupSNCTabViewControl groupSNCtabViewControl;
    private GroupSNCController groupSNCController;	
    
    /**
     * Both gsnc and gsncAid come from the controller's selected group SNC in initialize; a null or
     * empty gsncAid makes getRoutingList return null and skips the protection class lookup in
     * initView.
     */
    private GroupSNC gsnc;
    
    private String gsncAid;
    
    private  GroupSNCModel gsncModel;
    
	// the controller handles model and all of the work for routes dialog
	private SNCGRoutesController sncgRoutesController;
	/**
	 * Set by initView to the last WORKING entry seen; stays null when the input has none, and then
	 * no current-route rows are added.
	 */
	private GroupSNCRouteData currentRoute = null;
	/**
	 * Set by initView to the last HOME entry seen; stays null when the input has none.
	 */
	private GroupSNCRouteData homeRoute = null;
	/**
	 * Backing list handed to the protection combo; populateProtectionCombo clears and refills it
	 * from protectionMap.
	 */
	private ObservableList<ProtectionDTLsDetails> protectionLists = FXCollections.observableArrayList();
	/**
	 * Keyed by the displayed route id so duplicate ids collapse into one entry; LinkedHashMap
	 * keeps insertion order, which is the order shown in the combo. Entries persist across calls,
	 * so a later populateProtectionCombo merges into earlier ones.
	 */
	private Map<String, ProtectionDTLsDetails> protectionMap = new LinkedHashMap<String, ProtectionDTLsDetails>();
	/**
	 * Numbers unnamed routes as "[Pre Computed-1]", "[Pre Computed-2]" and so on; it is only ever
	 * incremented, so numbering continues across calls.
	 */
	private int count = 1;
	
	/**
	 * The one live dialog control; getInstance replaces it and cleanUp sets it back to null.
	 */
	private static GroupSNCRoutesDialogControl sncgroutesDiagController = null;
	
	
	/**
	 * Returns null before the first getInstance and after cleanUp.
	 */
	public static GroupSNCRoutesDialogControl getGroupSNCRoutesDiagController() {
		return sncgroutesDiagController;
	}
	
    private List<LinksData> linksData;
	/**
	 * Written by setTerminatingNode and read through getRemoteNodeName, so for each hop
	 * setTerminatingNode must run before the row is built or the row gets the previous hop's
	 * far-end node.
	 */
	String remoteNodeName = "";
    
    @FXML
    private TabPane groupSNCRoutesTabPane;

    @FXML
    private Tab homeRouteTab;

    @FXML
    private Tab protectionRouteTab;

    @FXML
    private TextField idTextField;
    
    // Current Route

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
    
    // Protection Route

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
    
 // Home Route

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
     * FXML action handler for the protection combo; it fires whenever the combo's value changes,
     * including the selectFirst in populateProtectionCombo.
     */
    @FXML
    void protectionComboSelectionListener(ActionEvent event) {
    	handleProtectionComboSelection();
    }
	
    @FXML
    void closeRoutesDialog(ActionEvent event) {
    	// Close button handler; dispose is inherited from the base dialog class.
    	dispose();
    }
    
    /**
     * Handles the help action
     * 
     * @param event The ActionEvent
     */
    @FXML
    void helpRoutesDialog(ActionEvent event) {
        
    	// Opens the help topic for this window, with the dialog passed as the owner.
    	HelpSystem.showHelpFor("sm.6500.r11.6.groupsncroutesdialog.window", getjDialog());
    }


	/**
	 * The constructor is private, so this is the only way to get an instance; the previous
	 * instance is disconnected first, which also disposes its stage, so at most one such dialog
	 * stays open.
	 */
	public static GroupSNCRoutesDialogControl getInstance() throws IOException {
		if (sncgroutesDiagController != null) {
			sncgroutesDiagController.disconnect();
			sncgroutesDiagController = null;
		}
		sncgroutesDiagController = new GroupSNCRoutesDialogControl();

		return sncgroutesDiagController;
	}

	private GroupSNCRoutesDialogControl() throws IOException {
	}

	/**
	 * Drops the routes controller, clears the static instance field and disposes the stage;
	 * getInstance relies on this to retire an older dialog.
	 */
	private void cleanUp() {
		if (sncgRoutesController != null) {
			sncgRoutesController = null;
		}
		sncgroutesDiagController = null;
		disposeStage();
	}

	@Override
	protected ResourceBundle getResources() {
		// No resource bundle is supplied for the FXML view.
		return null;
	}
	
	@Override
	protected URL getViewURL() {
		return getClass().getResource(FXML_RESOURCE_PATH);
	}
	
	/**
	 * Called by getInstance on the previous instance as well as by outside callers.
	 */
	@Override
	public void disconnect() {
		cleanUp();
	}
	
	/**
	 * Initializes the routes dialog control
	 * 
	 * @param groupSNCtabViewControl
	 *           the tab view control
	 * @param groupSNCController
	 *            the SNCG controller
	 */
	public void initialize( GroupSNCTabViewControl groupSNCtabViewControl, GroupSNCController groupSNCController ) {
		
		// The controller is stored first because every later step reads from it: setIdLabel needs
		// gsnc, and setDataSource binds the tables to the tab view's lists reached through the
		// controller.
		this.groupSNCController = groupSNCController;
		
		gsncModel = groupSNCController.getGroupSNCModel();
		
		gsncAid = groupSNCController.getSelectedGroupSNCData().getAid();
		
		this.groupSNCtabViewControl = groupSNCtabViewControl;
		gsnc = groupSNCController.getSelectedGroupSNCData();
		
		setIdLabel();
		disableStatus();
		
		// Creates the routes controller lazily, with this dialog passed in so it can call back
		// into it.
		this.sncgRoutesController = getGroupSNCRoutesController();
		setDataSource();
		
		// Under PROV_S both the home and the protection tabs are removed, leaving only the
		// current-route tab.
		if ( ControlPlaneType.PROV_S.equals( groupSNCController.getMainController().getCPType() ) ) {
			hideHomeAndProtectionRouteTab();
		}
		
		// Under PHOTONIC, a group whose SNCG type value is "YES" or whose mesh restore is "OFF"
		// (both case-insensitive) loses only the protection tab.
		if ( ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType() ) 
				&& null != gsnc && ( "YES".equalsIgnoreCase( gsnc.getSncgType().getValue() ) || "OFF".equalsIgnoreCase( gsnc.getMeshRestore() ) )){
			hideProtectionRouteTab();
		}
		
		// Only the current-route regen column is hidden for non-PHOTONIC types; the home and
		// protection regen columns keep their visibility.
		if ( !ControlPlaneType.PHOTONIC.equals( groupSNCController.getMainController().getCPType() ) ) { 
			 columnRegen.setVisible(false); 
		 }
	}

	/**
	 * Makes the status field display-only; handleProtectionComboSelection writes to it.
	 */
	public void disableStatus(){
		statusTextField.setDisable(true);
	}
	
	/**
	 * Initializes the view
	 * 
	 * @param sncRoutesData the list of SNCGRoutesData
	 */
	public void initView(List<GroupSNCRouteData> sncRoutesData) 
	{
		// Sorts the routes by type, fills the current and home tables and hands the protection
		// routes to the combo.
		List<GroupSNCCurrentRoutesTableRowEntry> currentRouteTableData = null;
		List<GroupSNCHomeRouteTableRowEntry> homeRouteTableData = null;
		List<GroupSNCRouteData> protectionList = new ArrayList<GroupSNCRouteData>();
		List<GroupSNCRouteData> working = new ArrayList<GroupSNCRouteData>();
		List<GroupSNCRouteData> protectionRouteList = FXCollections.observableArrayList();
		// The links are gathered once here, and getToLinkId, getFromLinkId and setTerminatingNode
		// all read this list while rows are built.
		linksData = getAllLinks();

		try
		{
			if ( sncRoutesData != null ) 
			{
				for ( GroupSNCRouteData routeData : sncRoutesData )
				{	
					// Route types are compared case-insensitively; entries of any other type are
					// ignored.
					if ( routeData.getRouteType().equalsIgnoreCase( "WORKING" ) )
					{
						currentRoute = routeData;
						// This is the same list that setDataSource bound to tableCurrentRoute, so
						// rows added to it below appear in the table.
						currentRouteTableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getRoutesTableData();
						working.add(routeData);
					}
					else if (routeData.getRouteType().equalsIgnoreCase("HOME"))
					{
						homeRoute = routeData;
						homeRouteTableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getHomeRoutesTableData();
					}
					else if (routeData.getRouteType().equalsIgnoreCase( "PROTECTION" ))
					{
						// Each protection route goes into two lists: protectionRouteList is shown
						// as is, while protectionList may be extended with routes that are not
						// available.
						protectionRouteList.add(routeData);
						protectionList.add(routeData);
						if (protectionRouteList.isEmpty()) {
							protectionRouteCombo.setDisable(true);
						}
					}
				}
				// need to add not available protection routes only for PHOTONIC with protection routes.
				if ( ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType() ) ) {
					String protectionClass = "";
					if ( null != gsncAid && !"".equals( gsncAid ) ) {
						GroupSNC grpSncData = gsncModel.getSNCGfromAid( gsncAid );
						protectionClass = grpSncData.getPrtt().getValue();	
					}
					if (protectionClass.equalsIgnoreCase("Unprotected Low Lines")){
						if (protectionRouteList.isEmpty()){
							protectionRouteCombo.setDisable(true);
						}else{
							populateProtectionCombo( protectionRouteList );
						}
					}else{
						populateProtectionCombo( addNonAvailableRoutes( protectionList, working ) );
					}
				} else {
					populateProtectionCombo( protectionRouteList );
				}

				// Each node-details entry maps a node name to a link id; a row holds the route
				// aid, the from node, the from link, the far-end node, the far-end link and the
				// regen text.
				if ( currentRoute != null && currentRouteTableData != null ) 
				{
					Map<String, String> tempHops = currentRoute.getNodeDetails();
					for(Map.Entry<String, String> hop : tempHops.entrySet())
					{
						// Called before building the row because getRemoteNodeName returns the
						// value this call leaves in remoteNodeName.
						setTerminatingNode( hop.getKey(), hop.getValue() );
						currentRouteTableData.add(new GroupSNCCurrentRoutesTableRowEntry(currentRoute.getAId(), hop.getKey(), getFromLinkId(hop.getKey(), hop.getValue() ), getRemoteNodeName(), getToLinkId(hop.getKey(), hop.getValue() ), getRegenAID(currentRoute.getMapRegenAids(),hop.getKey(), getRemoteNodeName())));
					}					
				}
				
				if ( homeRoute != null && homeRouteTableData != null )
				{
					Map<String, String> tempHops = homeRoute.getNodeDetails();
					for(Map.Entry<String, String> hop : tempHops.entrySet())
					{
						setTerminatingNode( hop.getKey(), hop.getValue() );
						homeRouteTableData.add(new GroupSNCHomeRouteTableRowEntry(homeRoute.getAId(), hop.getKey(), getFromLinkId(hop.getKey(), hop.getValue() ), getRemoteNodeName(), getToLinkId(hop.getKey(), hop.getValue() ), getRegenAID(homeRoute.getMapRegenAids(),hop.getKey(), getRemoteNodeName())));
					}					
				}				

			} 
			else 
			{
				// With null input only the current-route table data is cleared; home and
				// protection data are left as they are.
				groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanRoutesTableData();
			}
		}
		catch ( Exception e )
		{
			// Any exception is only printed, so the dialog may be left partly filled.
			e.printStackTrace();
		}
	}
	
	/**
	 * Retrieves all non available routes for a service and adds them to protectionList for display.
	 * @param protectionList
	 * 			Current list of populated routes
	 * @param currentRouteList
	 * 			The current route forming the service.
	 * @return
	 * 		Current list appended with not available protection routes.
	 */
	private List<GroupSNCRouteData> addNonAvailableRoutes( List<GroupSNCRouteData> protectionList,
			List<GroupSNCRouteData> currentRouteList ){
		// Joins the profile's protection and working route names with "&", splits them again and
		// drops the first working route's name. For example, protection "A&B" with working "C" and
		// current route "C" gives candidates A and B. Each candidate found among the profile's
		// routes by aid, and not already listed by name, is appended as an unavailable Protection
		// route. The same list object passed in is returned, so callers see it mutated.
		RoutingListsData routingListData = getRoutingList();
		if ( null != routingListData ) {
			List<RoutesData> routes = routingListData.getRoutesData();
			
			String protectionRoutes = routingListData.getProtectionRoute();
			String workingRoute = routingListData.getWorkingRoute();
			String protectionAndWorkingRoute = protectionRoutes + "&" + workingRoute;
			if ( !"".equals( protectionAndWorkingRoute ) ) {
				String[] arrProtectionTemp = protectionAndWorkingRoute.split("&");
				ArrayList<String> arrProtection = new ArrayList<String>();
				// When there is no working route, no candidates are collected and the list comes
				// back unchanged.
				if ( null != currentRouteList && currentRouteList.size() > 0 ) {
					for ( String route : arrProtectionTemp ) {
						if ( !route.equalsIgnoreCase( currentRouteList.get( 0 ).getRouteName() ) ) {
							arrProtection.add( route );
						}
					}
				}
					
				for (int i=0;i<arrProtection.size();i++){
					RoutesData currRoutesData = null;
					// Takes the first profile route whose aid equals the candidate name;
					// candidates with no match are skipped.
					for ( RoutesData rData : routes) {
						if (arrProtection.get(i).equals(rData.getAid())) {
							currRoutesData = rData;
							break;
						}
					}
					// Skips a candidate when a route with the same name is already in the list, so
					// real protection routes are not shown twice.
					boolean alreadyExist = false;
					if ( null != currRoutesData ) {
						for (GroupSNCRouteData sncRoutesData : protectionList){
							if (sncRoutesData.getRouteName().equals(currRoutesData.getAid())){
								alreadyExist = true;
								break;
							}
						}
						if (!alreadyExist && null != currRoutesData){
							// The local gsnc shadows the field of the same name; the new entry
							// carries the profile route's DTL data and is flagged as not available
							// so the combo can sort it last.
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
	 * Retrieves routing profile used by the group SNC for use in populating routing lists
	 * @return
	 * 		The routing profile currently used by the service.
	 */
	private RoutingListsData getRoutingList() {		
		// Looks up the routing profile name on the tab view row for this aid, then fetches that
		// profile's routing list from the routes model; it returns null when the aid is missing.
		if (null == gsncAid || "".equals(gsncAid ) ) {
			return null;
		}		
		String dtlSetID = groupSNCtabViewControl.getgroupSNCTabView().getGroupSNCTableRowEntry(gsncAid).getRoutingProfile();
		RoutingListsModel rListModel = gsncModel.getSNCModel().getaRoutesModel();
		RoutingListsData rListData = rListModel.getRoutingListsData(dtlSetID);
		return rListData;
	}

	 
    /**
     * @return the routes table
     */
    public TableView<GroupSNCCurrentRoutesTableRowEntry> getSNCGRoutesTable() 
	{
    	return tableCurrentRoute;
	}
	
	public TableView<GroupSNCHomeRouteTableRowEntry> getSNCGHomeRoutesTable() 
	{
    	return tableHomeRoute;
	}

	public TableView<GroupSNCProtectionTableRowEntry> getSNCGProtectionRoutesTable() 
	{
    	return tableProtectionRoute;
	}
	
	/**
	 * Retrieves the sncgRoutesController for this control
	 * 
	 * @return the sncgRoutesController
	 */
	private SNCGRoutesController getGroupSNCRoutesController() 
	{
		// Built once and reused until cleanUp clears the field.
		if (sncgRoutesController == null) 
		{
			sncgRoutesController = new SNCGRoutesController(groupSNCController.getSession(), gsnc.getAid(), this );
		}
		return sncgRoutesController;
	}
	
	

	/**
	 * Sets the ID label
	 */
	private void setIdLabel() 
	{
		// The id field shows the aid as passed through the product's checkAndAppendBayShelfID, and
		// the label field shows the group's label.
		idTextField.setText(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(gsnc.getAid()));
		labelTextField.setText(gsnc.getLabel());
	}

	private void setDataSource() 
	{
		try
		{
			// The tables share their item lists with the tab view, so adding to or clearing those
			// lists through the tab view changes what the dialog shows.
			getSNCGRoutesTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getRoutesTableData());
			getSNCGHomeRoutesTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getHomeRoutesTableData());	
			getSNCGProtectionRoutesTable().setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getProtectionRoutesTableData());
			addColumnDataSourceRoutesTable();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void addColumnDataSourceRoutesTable()
	{
		// PropertyValueFactory looks up the row entry's property or getter by these names, so they
		// must match the names on the row entry classes.
		columnFromNode.setCellValueFactory(new PropertyValueFactory<GroupSNCCurrentRoutesTableRowEntry, String>("fromNode"));

		columnFromLink.setCellValueFactory(new PropertyValueFactory<GroupSNCCurrentRoutesTableRowEntry, String>("fromLink"));

		columnToNode.setCellValueFactory(new PropertyValueFactory<GroupSNCCurrentRoutesTableRowEntry, String>("toNode"));

		columnToLink.setCellValueFactory(new PropertyValueFactory<GroupSNCCurrentRoutesTableRowEntry, String>("toLink"));
		
		columnRegen.setCellValueFactory(new PropertyValueFactory<GroupSNCCurrentRoutesTableRowEntry, String>("regenAID"));
		// Each regen column also gets the shared cell factory, which formats the regen text for
		// display.
		setCellFactory(columnRegen);
		
		columnHomeFromNode.setCellValueFactory(new PropertyValueFactory<GroupSNCHomeRouteTableRowEntry, String>("fromNode"));

		columnHomeFromLink.setCellValueFactory(new PropertyValueFactory<GroupSNCHomeRouteTableRowEntry, String>("fromLink"));

		columnHomeToNode.setCellValueFactory(new PropertyValueFactory<GroupSNCHomeRouteTableRowEntry, String>("toNode"));

		columnHomeToLink.setCellValueFactory(new PropertyValueFactory<GroupSNCHomeRouteTableRowEntry, String>("toLink"));

		columnHomeRegen.setCellValueFactory(new PropertyValueFactory<GroupSNCHomeRouteTableRowEntry, String>("regenAID"));
		setCellFactory(columnHomeRegen);
		
		columnProtectionFromNode.setCellValueFactory(new PropertyValueFactory<GroupSNCProtectionTableRowEntry, String>("fromNode"));

		columnProtectionFromLink.setCellValueFactory(new PropertyValueFactory<GroupSNCProtectionTableRowEntry, String>("fromLink"));

		columnProtectionToNode.setCellValueFactory(new PropertyValueFactory<GroupSNCProtectionTableRowEntry, String>("toNode"));

		columnProtectionToLink.setCellValueFactory(new PropertyValueFactory<GroupSNCProtectionTableRowEntry, String>("toLink"));
		
		columnProtectionRegen.setCellValueFactory(new PropertyValueFactory<GroupSNCProtectionTableRowEntry, String>("regenAID"));
		setCellFactory(columnProtectionRegen);
	}

	/**
	 * clean routes table associated Routes
	 */
	public void cleanRoutesTable() 
	{
		try
		{
			// Clears the tab view's data for all three tables and then each table's own items; a
			// failure part-way is only printed.
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanRoutesTableData();
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanHomeRoutesTableData();
			groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().cleanProtectionRoutesTableData();
			tableCurrentRoute.getItems().clear();
			tableHomeRoute.getItems().clear();
			tableProtectionRoute.getItems().clear();			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	/**
	 * Populates protectionRouteCombo with values from routesDataList parameter
	 * @param routesDataList
	 * 			The route data that should be used to populate the list.
	 */
	  public void populateProtectionCombo( List<GroupSNCRouteData> routesDataList ) {
		  // Builds the map on the calling thread, then rebuilds the combo items in the task below.
		  // An empty name becomes a placeholder. When an id is already present, the new entry
		  // replaces it only if the new one is available; remove then put also moves it to the end
		  // of the insertion order. For example, an unavailable "A" followed by an available "A"
		  // leaves the available one.
		  for ( GroupSNCRouteData routes : routesDataList ) {
			  String dtlName = routes.getRouteName();
			  if (dtlName.isEmpty()) {
				  dtlName = "[Pre Computed-" + count + "]";
				  count++;
			  }
			  
			  // The display id is passed through checkAndAppendBayShelfID, so the map key is
			  // exactly the text shown in the combo.
			  ProtectionDTLsDetails protectionDTLsDetails = new ProtectionDTLsDetails(((Viking)getProduct()).checkAndAppendBayShelfID(dtlName), routes );
			  if (protectionMap.containsKey(protectionDTLsDetails.protId)){
				  if ( protectionDTLsDetails.rData.isAvailable() ) {
					  protectionMap.remove( protectionDTLsDetails.protId );
					  protectionMap.put( protectionDTLsDetails.protId, protectionDTLsDetails );
				  }
			  }else{
				  protectionMap.put( protectionDTLsDetails.protId, protectionDTLsDetails );
			  }
		  }
		  
		 // The combo items and selection are changed inside a task handed to
		 // ControlPlaneHelper.runFXTask.
		 ControlPlaneHelper.runFXTask( new Runnable() {
			@Override
			public void run() {
				 protectionLists.clear();

				// move not available routes to the end of the list
				Map<String, ProtectionDTLsDetails> protectionTempMap = new LinkedHashMap<String, ProtectionDTLsDetails>();
				// The iterator's remove is used so entries can be taken out while iterating;
				// putAll then re-inserts them at the end. For example, A (available), B (not
				// available), C (available) becomes A, C, B.
				Iterator<Map.Entry<String, ProtectionDTLsDetails>> iter =  protectionMap.entrySet().iterator();
				  while(iter.hasNext()){
					  Map.Entry<String, ProtectionDTLsDetails> entry = iter.next();
					  if (!entry.getValue().rData.isAvailable()){
						  protectionTempMap.put(entry.getKey(), entry.getValue());
						  iter.remove();
					  }
				  }
				  protectionMap.putAll(protectionTempMap);
				  protectionLists.addAll( protectionMap.values() );
				  protectionRouteCombo.setItems( protectionLists );
				  // Selecting the first entry changes the combo value, which fires the action
				  // handler and fills the protection table for that route.
				  protectionRouteCombo.getSelectionModel().selectFirst();
				  
			}
		} );
	  }
	  
	  /**
	   * Updates protection route panel data if protection route has been choosed from the combo box
	   */
	  private void handleProtectionComboSelection() {
		  // Clears the protection table and the detail fields, then rebuilds the rows and fills
		  // status, cost and the first associated hop's node and link for the selected route.
		  // Nothing happens when no item is selected.
		  if ((protectionRouteCombo.getSelectionModel().getSelectedItem()) != null) {
				int k = 1;
				List<GroupSNCProtectionTableRowEntry> protectionRouteTableData = null;
				try
				{
					protectionRouteTableData = groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getProtectionRoutesTableData();
					protectionRouteTableData.clear();
					dtlCostTextField.clear();
					osrpNodeTextField.clear();
					osrpLinkTextField.clear();
					
					GroupSNCRouteData protectionRoute = protectionRouteCombo.getSelectionModel().getSelectedItem().rData;					

					if ( protectionRoute != null && protectionRouteTableData != null ) {
						Map<String, String> tempHops = protectionRoute.getNodeDetails();
						for(Map.Entry<String, String> hop : tempHops.entrySet()) {

							setTerminatingNode( hop.getKey(), hop.getValue() );
							protectionRouteTableData.add(new GroupSNCProtectionTableRowEntry(protectionRoute.getAId(), hop.getKey(), getFromLinkId(hop.getKey(), hop.getValue() ), getRemoteNodeName(), getToLinkId(hop.getKey(), hop.getValue() ), getRegenAID(protectionRoute.getMapRegenAids(),hop.getKey(), getRemoteNodeName())));
						}
					}	
					
					// The status text comes only from the route's availability flag, which is
					// false for routes added by addNonAvailableRoutes.
					if (protectionRoute.isAvailable()){
						statusTextField.setText("Available");
					}else{
						statusTextField.setText("Not Available");
					}
					dtlCostTextField.setText(String.valueOf(protectionRoute.getRouteCost()));
					// Only the first associated hop is shown; when the list or its first element
					// is null, the OSRP fields stay cleared.
					if(null != protectionRoute.getAssociatedHop() && null != protectionRoute.getAssociatedHop().get(0)){
						osrpNodeTextField.setText(((HopData)protectionRoute.getAssociatedHop().get(0)).getNodeName());
						osrpLinkTextField.setText(((HopData)protectionRoute.getAssociatedHop().get(0)).getLinkId());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

	  /**
	   * Inner class User Data for the protection route combo box. Provides an id for the user readable
	   * text display and the rData object.
	   */
	  private static class ProtectionDTLsDetails {
		  String protId = null;
		  GroupSNCRouteData rData = null;
		  
		  public ProtectionDTLsDetails(String pId, GroupSNCRouteData protectionRoutesData){
			  this.protId = pId;
			  this.rData = protectionRoutesData;
		  }
		  
		  @Override
		  public String toString() {
		        return protId;
		    }
	}
	  
	  /**
	   * The higher index is removed first so that index 1 still points at the tab it named before
	   * any removal.
	   */
	  public void hideHomeAndProtectionRouteTab(){
		  hideTab(2);
		  hideTab(1);
	  }
	  
	  public void hideProtectionRouteTab(){
		  hideTab(2);
	  }

	  /**
	   * Index values at or beyond the current tab count are ignored, so calling this again after a
	   * tab is gone does not throw.
	   */
	  private void hideTab(int index){
		  if (null != groupSNCRoutesTabPane ){
			  List<Tab> listTab = groupSNCRoutesTabPane.getTabs();
			  if (null != listTab && listTab.size() > index){
				  listTab.remove(index);
			  }
		  }
	  }
	  
	  /**
	   * Used by populateProtectionCombo to format display ids; it returns the controller's session
	   * cast to Viking.
	   */
	  public Product getProduct() {
		return (Viking)groupSNCController.getSession();
	  }
	  
	  // To get linksModel objects from linksModel
	    private List<LinksData> getAllLinks() {
	       
			// Remote links are added as they are. Each local link's key is split on '-' by
			// StringParser and its third piece becomes the link's original link id, so local keys
			// need at least three pieces. Its original node name is set to the local OSRP node
			// value, which lets local and remote links be matched by node name and link id in the
			// same way.
			List<LinksData> localLinks = gsncModel.getSNCModel().populateLocalinksModel(this.groupSNCController.getMainController().getCpTypeInfo());
			List<LinksData> rmtLinks = gsncModel.getSNCModel().populateRemoteLinksModel(this.groupSNCController.getMainController().getCpTypeInfo());
			List<LinksData> allLinks = new ArrayList<LinksData>();
			 if (null != rmtLinks){
					allLinks.addAll(rmtLinks);
			 }
			if (null != localLinks){
				for (LinksData link: localLinks){
					String aid = link.getKey();
					List<String> tempDetails = StringParser.split(aid,'-',true);
					String id = tempDetails.get(2);
					link.setOrigLinkId(id);
					link.setOrigNodeName(gsncModel.getSNCModel().populateOSRPLocalNodes(this.groupSNCController.getMainController().getCpTypeInfo()));
					allLinks.add(link);
				}
			}
		return allLinks;
	    }

	  /**
	   * Null until the first initView runs.
	   */
	  public List<LinksData> getLinksData() {
			return linksData;
	}
	  
	// To find the linkID of the toNode
	    private String getToLinkId(String nodeName, String linkID)
	    { 
	        // Scans every link without stopping, so the last link that matches both node name and
	        // link id decides the result; it returns that link's remote link id, or "" when
	        // nothing matches.
	        List<LinksData> allLinks = getLinksData();
	        if( null != allLinks )
	        {
	        	Iterator<LinksData> it = allLinks.iterator();
	        	LinksData linksData = null;
	        	while( it.hasNext() ){
	        		LinksData lData = ((LinksData)it.next());
	        		String origNode = lData.getOrigNodeName();
	        		String origNodeId = lData.getOrigLinkId();
	        		if(nodeName.equals(origNode) && linkID.equals(origNodeId)){
	        			linksData = lData;
	        		}
	        	}
            	if (null != linksData) {
            		return linksData.getRemoteLinkId(); 
            	}	
	        }

	        return "";
	    }
	    
	    // To find the node at the other end of the link termination
	    private String setTerminatingNode(String nodeName, String LinkID) {
	        // Resets remoteNodeName to "" and then takes the first link matching both node and
	        // link id; when the link list is null the previous value is left and returned.
	        if( getLinksData() != null ) {
	        	Iterator<LinksData> it = getLinksData().iterator();
	        	remoteNodeName = "";
	        	while( it.hasNext() ) {
	        		LinksData linkData = ((LinksData)it.next());
                    String origNode = linkData.getOrigNodeName();
                    String origNodeId = linkData.getOrigLinkId();
                    if (nodeName.equals(origNode) &&  LinkID.equals(origNodeId)) {
                    	remoteNodeName = linkData.getRemoteNodeName();
                    	break;
                    }
	        	}
	        }
	        return remoteNodeName;
	    }

	    public  String getRemoteNodeName() {
	        return remoteNodeName;
	    }
	    
	// To find the from linkID
	    private String getFromLinkId(String nodeName, String linkID) {
	    	// Returns the given link id itself when some link matches both node name and link id,
	    	// and "" otherwise; it only checks that the link exists.
	    	if( getLinksData() != null ) {
	    		LinksData link = null;
	        	for (LinksData linksData : getLinksData() ){
	        		if (linkID.equals(linksData.getOrigLinkId()) && linksData.getOrigNodeName().equals(nodeName)){
	        			link = linksData;
	        		}
	        	}
            	if (null != link) {
            		return linkID;
            	}		
	        }
	    	return "";
	    }
	    
	// To find the regenAids on ports, formatted as "fromNodeRegen:toNodeRegen"
	    private String getRegenAID(Map<String,List <String>> regenMap, String fromNode, String toNode) {
	    	// Builds "from:to", using the from node's list entry at index 1 and the to node's list
	    	// entry at index 0. With {N1:[a,b], N2:[c,d]}, N1 to N2 gives "b:c"; only N1 present
	    	// gives "b:"; only N2 present gives ":c"; an empty map or no match gives "".
	    	StringBuilder regenInfo = new StringBuilder("");
	    	if (regenMap.size() != 0){
	    		if (regenMap.containsKey(fromNode)){
	    			if (regenMap.get(fromNode).get(1) != null){
	    				regenInfo.append(regenMap.get(fromNode).get(1));
	    			}
	    			regenInfo.append(":");
	    		}
	    		if (regenMap.containsKey(toNode)){
	    			if ("".equals(regenInfo.toString())){
	    				regenInfo.append(":");
	    			}
	    			if (regenMap.get(toNode).get(0) != null){
	    				regenInfo.append(regenMap.get(toNode).get(0));
	    			}
	    		}
	    	}
	    	return regenInfo.toString();
	    }
	    
	/**
	 * The column is raw-typed, so the same factory serves the current, home and protection
	 * columns. Non-empty values are shown through checkAndAppendBayShelfID; null or empty values
	 * clear the text. super.updateItem is called first so that reused cells reset their state.
	 */
	private void setCellFactory(TableColumn tableColumn) {
		tableColumn.setCellFactory(new Callback<TableColumn<GroupSNCCurrentRoutesTableRowEntry, String>, TableCell<GroupSNCCurrentRoutesTableRowEntry, String>>() {
			@Override
			public TableCell<GroupSNCCurrentRoutesTableRowEntry, String> call(
					TableColumn<GroupSNCCurrentRoutesTableRowEntry, String> param) {
				TableCell<GroupSNCCurrentRoutesTableRowEntry, String> tableCell = new TableCell<GroupSNCCurrentRoutesTableRowEntry, String>() {
					@Override
					public void updateItem(String t, boolean empty) {
						super.updateItem(t, empty);
						if (t != null && !t.isEmpty()) {
							setText(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
						} else {
							setText(null);
						}
					}
				};
				return tableCell;
			}
		});
	}
	
}
