/*
 * Shows the routes of one subnetwork connection in a dialog, and keeps only the latest controller
 * in a static field. getInstance disconnects any earlier controller before building a new one. The
 * constructor registers on the links model, creates three route table models, builds the dialog,
 * calls handleRtrvRmtLinksRequest on the links model and sends a route retrieval operation. When
 * that operation completes, the listener caches the routes and, if the dialog is still open,
 * setSNCRoutesTableData sorts them into the home, working and protection tables and fills the
 * protection combo. Links model refreshes repeat that fill on the Swing event thread, and closing
 * the window removes the listener and disposes of the dialog.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.CoroutedSNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RetrieveSNCRoutesOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRoutesData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Of the model listener callbacks, only modelRefreshed does any work; the others are empty.
 */
public class SNCRoutesController implements ModelListenerI<Object, Object> {

	private SNCModel sncModel; 
	/**
	 * Taken from the shelf model in the constructor and read only when tl1Entity is "CRSNC".
	 */
	private CoroutedSNCModel crsncModel;
	private SNCRoutesDialog routesDialog;
	private JFrame frame=null;
	private CPTypeInfo cpTypeInfo;
	
	 public SNCRoutesDialog getRoutesDialog() {
		return routesDialog;
	}
	
	 /**
	  * Builds a new JFrame around the dialog's content pane, replacing any frame built before, so
	  * routesDialog must not be null when this is called. The minimum size is set to the packed
	  * preferred size, so the frame cannot shrink below its laid-out size.
	  */
	 public JFrame setFrame(String title){
		ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources", SNCStateDiagDialog.class.getClassLoader()); 
		frame = new JFrame();
        frame.setContentPane(routesDialog.getContentPane());
        ImageIcon icon = bundle.getIcon("MainWindow.window icon");
        if (icon != null) {
            frame.setIconImage(icon.getImage());
        }
 		frame.setTitle(title);
 		frame.pack();
 		frame.setMinimumSize(frame.getPreferredSize());
		frame.setLocationRelativeTo(null);
		return frame;
    }

	private List<LinksData> linksData;
	private String tl1Entity;
	private String sncAid;
	private String sncLabel;
	private String sncName;
	private String meshRestoration;
	
	/**
	 * Stays null until the first retrieval completes; modelRefreshed checks it so that it never
	 * fills tables from nothing.
	 */
	private List<SNCRoutesData> routesData=null;
	private String routesDialogTitle;
	private boolean showName=true;
	private SNCRoutesTableModel currentRoutetableModel;
	private SNCRoutesTableModel homeRouteTableModel;
	private SNCRoutesTableModel protectionRouteTableModel;


	private WindowListener windowClosingListener;
	/**
	 * Holds the most recent instance made by getInstance.
	 */
	private static SNCRoutesController sncRoutesDiagController = null;
	
	public static SNCRoutesController  getSNCRoutesDiagController(){
		return sncRoutesDiagController;
	}
	private CommandListenerI retrieveRoutesListener = new CommandListenerI()
    {
        @Override
        public void operationStarted(Operation operation, Object obj)
        {}

        @Override
        public void operationProgress(Operation operation, String errorText, Object obj)
        {}

        // An error dialog appears only when a description is known for the error log text, as
        // "<text>: <description>"; other failures are not shown.
        @Override
        public void operationFailed(Operation operation, OperationError error, Object obj)
        {
        	
        	if (ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(error.errorLogText)) {
					ControlPlaneHelper.showErrorDialog(
							null, "Error", (error.errorLogText + ":")
									+ " "
									+ ControlPlaneHelper.CPErrorCode
											.getErrorDescripition(error.errorLogText));
				}
        }

        @Override
        public void operationCompleted(Operation operation, Object obj)
        {
        	// The routes are cached even if the dialog has been closed, but the tables are filled
        	// only while the dialog exists, because the window closing listener sets it to null.
        	if ( operation instanceof RetrieveSNCRoutesOperation)
            {
        		RetrieveSNCRoutesOperation sncRoutesOperation  = (RetrieveSNCRoutesOperation) operation;
	      		routesData = sncRoutesOperation.getSNCData();
	      		if(routesDialog!=null){
	                setSNCRoutesTableData(sncRoutesOperation.getSNCData());
	      		}
            }
            
            
        }

        @Override
        public void operationCancelled(Operation operation, Object obj)
        {}

    };


    /**
     * The earlier controller's dialog is disconnected and disposed before the new controller is
     * built, so at most one routes dialog is open through this method.
     */
    public static SNCRoutesController getInstance(SNCModel sncModel, CPTypeInfo cpTypeInfo, String tl1Entity, String sncAid, String sncName, String sncLabel, String meshRestoration, boolean isSNCNameApplicable){
    	    if(sncRoutesDiagController != null) {
    	    	sncRoutesDiagController.disconnect();
    	    	sncRoutesDiagController = null;
    	    }
	    	sncRoutesDiagController = new SNCRoutesController(sncModel,
					cpTypeInfo, tl1Entity, sncAid,sncName, sncLabel,
					meshRestoration, isSNCNameApplicable);
	    return sncRoutesDiagController;
	}
	/**
	 * Table models are created before launchSNCRoutesDialog, which clears them, and retrieval is
	 * started last, so the dialog exists when the completion arrives. A refresh that comes earlier
	 * does nothing, because routesData is still null.
	 */
	private SNCRoutesController(SNCModel sncModel, CPTypeInfo cpTypeInfo, String tl1Entity, String sncAid, String sncName, String sncLabel, String meshRestoration, boolean isSNCNameApplicable) {
		this.sncModel = sncModel;
		this.crsncModel = this.sncModel.getShelfModel().getCoroutedSNCModel();
		this.cpTypeInfo = cpTypeInfo;
		this.tl1Entity = tl1Entity;
		this.sncAid = sncAid;
		this.sncLabel = sncLabel;
		this.sncName = sncName;
		this.meshRestoration = meshRestoration;
		this.showName = isSNCNameApplicable;
		addModelListener();
		currentRoutetableModel =new SNCRoutesTableModel();
    	homeRouteTableModel = new SNCRoutesTableModel();
    	protectionRouteTableModel= new SNCRoutesTableModel();
    	launchSNCRoutesDialog();
		sncModel.getLinksModel().handleRtrvRmtLinksRequest();
		retreiveSNCRoutesData();
	}
	/**
	 * The AID comes from sncAid and the control plane info looked up for that AID, not from the
	 * cpTypeInfo field. The listener is added before execute so that it receives the result.
	 */
	private void retreiveSNCRoutesData(){
		RetrieveSNCRoutesOperation rtrvRoutes = new RetrieveSNCRoutesOperation(sncModel, sncModel.getSession(),tl1Entity);
        CPTypeInfo cpInfo = sncModel.getControlPlaneFSMModel().getCPTypeInfofromAid(sncAid);
		rtrvRoutes.setAID(SNCConstants.sncVerb
						.getSNCVerbByAid(sncAid,cpInfo));
		rtrvRoutes.add(retrieveRoutesListener);
		sncModel.execute(rtrvRoutes);
	}
	
	/**
	 * Returns remote links first, then local ones. Each local link gets its link id from the third
	 * dash-separated field of its key, e.g. "A-B-7" gives "7", so local keys need at least three
	 * fields or get(2) throws. Local link objects are changed in place, and each is also given the
	 * local node name.
	 */
	private List<LinksData> getAllLinks()
	{
	
		List<LinksData> localLinks = sncModel.populateLocalinksModel(cpTypeInfo);
		List<LinksData> rmtLinks = sncModel.populateRemoteLinksModel(cpTypeInfo);
		List<LinksData> allLinks = new ArrayList<LinksData>();
		if(rmtLinks != null)
			allLinks.addAll(rmtLinks);
		if (localLinks != null) {
			for(LinksData link :localLinks ){
				// the third '-' separated field of the link AID is the link id
				String aid = link.getKey();
				List<String> tempDetails = StringParser.split(aid, '-', true);
				String id = tempDetails.get(2);				
				link.setOrigLinkId(id);
				link.setOrigNodeName(sncModel.populateOSRPLocalNodes(cpTypeInfo));
				allLinks.add(link);
			}
			
		}
	
	
		return allLinks;
		
	}
	
	/**
	 * Returns null when sncAid is null or empty. Otherwise it reads the DTL set id from the SNC
	 * data, or from the co-routed SNC data when tl1Entity is "CRSNC", and uses it to look up the
	 * routing list. tl1Entity must not be null.
	 */
	private RoutingListsData getRoutingList(){
		
		if(null !=sncAid && !"".equals(sncAid)){
			String dtlSetID ="";
			if( !tl1Entity.equals("CRSNC")){
				SNCData sncData = sncModel.getSncDataFromAID(
						sncAid);
				dtlSetID = sncData.getDTLsn();
			}
			else{
				CoroutedSNCData crsncData = crsncModel
						.getSncDataFromAID(sncAid);
				dtlSetID = crsncData.getDtlLists();
			}
			RoutingListsModel rListModel = sncModel.getaRoutesModel();
			return rListModel.getRoutingListsData(dtlSetID);
		}
		return null;
		
		
}
	
	/**
	 * Plain routes are searched before cascaded ones, and the first AID match wins. The result is
	 * null if nothing matches, and callers tell the two kinds apart with instanceof.
	 */
	private Object getRoute(List<RoutesData> routes,List<CascadedRoutesData> cascRoutes, String currRoute){
		Object route =null;
		
		for (RoutesData rData : routes) {
			if(currRoute.equals(rData.getAid())){
				route =rData;
				break;
			}

		}
		if(route==null){
			for(CascadedRoutesData cascRouteData: cascRoutes){
				if(currRoute.equals(cascRouteData.getAid())){
					route = cascRouteData;
					break;
				}
			}
		}
		
		return route;
	}
	
	
	/**
	 * Each entry is placed by substring match on its route type, so a type that contains more than
	 * one keyword lands in more than one list. The home and working cost fields take the cost of
	 * the matching entry.
	 */
	public void setSNCRoutesTableData(List<SNCRoutesData> routesData) {
		
		linksData = getAllLinks();
		
		SNCRoutesData sncDataindex=null;
		List<SNCRoutesData> protectionList = new ArrayList<SNCRoutesData>();
		List<SNCRoutesData> working = new ArrayList<SNCRoutesData>();		
		
		for (int i = 0; i < routesData.size(); i++) {
			sncDataindex = routesData.get(i);
			String route = sncDataindex.getRouteType();
			if (route.contains("HOME")) {
				List<SNCRoutesData> home = new ArrayList<SNCRoutesData>();
				Map<String,String> tempHops = routesData.get(i).getFromNodeDetails();
				home.add(routesData.get(i));
				homeRouteTableModel.populateTable(tempHops, linksData,
						routesData.get(i).getMapRegenAids(),cpTypeInfo);
				routesDialog.getHomeDtlCostField().setText(sncDataindex.getDTLCost());
						
			}
			if (route.contains("PROTECTION")) {
				Map<String,String> tempHops = routesData.get(i).getFromNodeDetails();
				protectionList.add(routesData.get(i));
				// For OTN, protection entries are not shown in the table but still go to
				// protectionList for the combo.
				if(!cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)){
					protectionRouteTableModel.populateTable(tempHops, linksData,
							routesData.get(i).getMapRegenAids(),cpTypeInfo);
				}
					
			}
			if (route.contains("WORKING")) {
				Map<String,String> tempHops = routesData.get(i).getFromNodeDetails();
				working.add(routesData.get(i));
				currentRoutetableModel.populateTable(tempHops, linksData,
						routesData.get(i).getMapRegenAids(),cpTypeInfo);
				routesDialog.getCurrentDtlCostField().setText(sncDataindex.getDTLCost());
			}
		}
		
		// SONET_SDH skips all protection combo handling.
		if(!cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)){
			
			String protectionClass = "";
					// protectionClass stays empty when sncAid is empty, which leads to the branch
					// that adds unavailable routes.
					if(null != sncAid && !"".equals(sncAid)){
					if( !tl1Entity.equals("CRSNC")){
						SNCData sncData = sncModel.getSncDataFromAID(
								sncAid);
						protectionClass = sncData.getProtectionClass();
					}
					else{
					CoroutedSNCData crsncData = crsncModel
							.getSncDataFromAID(sncAid);
					protectionClass = CoroutedSNCConstants.Util.getProtectionClassValue(crsncData.getPrtt());
					}	
				}
					// With this class, only the reported protection routes are offered, and the
					// combo is disabled when there are none.
					if (protectionClass.equalsIgnoreCase("Unprotected Low Lines")) {	    					
	    					if(protectionList.size()==0){
	    						routesDialog.getProtectionComboBox().setEnabled(false);
	    					}
	    					else{
	    						routesDialog.populateProtectionCombo(protectionList);
	    					}
					}else{
    				protectionList = addNonAvailableRoutes(protectionList,working);
	    			routesDialog.populateProtectionCombo(protectionList);
    				}
    					}
     	
	}

	/**
	 * Adds routing list entries that were not reported back, marked unavailable, to protectionList
	 * itself and returns it, so the caller's list is changed in place. Nothing is added when there
	 * is no routing list or no working route.
	 */
	private List<SNCRoutesData> addNonAvailableRoutes(List<SNCRoutesData> protectionList ,List<SNCRoutesData> currentRouteList) {
		List<SNCRoutesData> routes = protectionList;
		// get routing list details and compare it with protection combo box
			RoutingListsData routingListData = getRoutingList();
			
			if (null != routingListData) {
				List<RoutesData> routes1 = routingListData.getRoutesData();
				List<CascadedRoutesData> cascRoutes = routingListData
						.getCascRoutesData();
				String protectionRoutes, protectionAndWorkingRoute;
				protectionRoutes = routingListData.getProtectionRoute();
				String workingRoute = routingListData.getWorkingRoute();
				String[] arrProtectionTemp;
				protectionAndWorkingRoute = "";
				// Builds the candidate names. With protection "R1&R2" and working "R3" the
				// candidates are R1, R2 and R3; with a protection value containing "NONE" only
				// "R3" remains.
				if (!protectionRoutes.contains("NONE")) {
					protectionAndWorkingRoute = protectionRoutes + "&"
							+ workingRoute;
				} else {
					protectionAndWorkingRoute = workingRoute;
				}
				if (!"".equals(protectionAndWorkingRoute)) {
					arrProtectionTemp = protectionAndWorkingRoute
							.split("&");
					ArrayList<String> arrProtection = new ArrayList<String>();
					// Candidates are compared only with the first working entry: by DTL data for
					// plain routes, by name for cascaded ones. Matches are dropped, and unknown
					// names are skipped.
					if (currentRouteList != null && currentRouteList.size() > 0) {
						for (String route : arrProtectionTemp) {
							Object routeData = getRoute(routes1, cascRoutes, route);
							if (routeData instanceof RoutesData) {
								if (!((RoutesData) routeData)
										.getDtlData()
										.equalsIgnoreCase(
												currentRouteList.get(0)
														.getDTLData())) {
									arrProtection.add(route);
								}
							} else if (routeData instanceof CascadedRoutesData) {
								if (!((CascadedRoutesData) routeData).getAid()
										.equalsIgnoreCase(
												currentRouteList.get(0)
														.getDTLName())) {
									arrProtection.add(route);
								}
							}

						}

					}
					// Each remaining name is looked up in both route lists. When both lists match,
					// the plain route is used for the new row.
					for (int i = 0; i < arrProtection.size(); i++) {
						RoutesData currRoutesData = null;
						CascadedRoutesData cascRoutesData = null;
						for (RoutesData rData : routes1) {
							if (arrProtection.get(i).equals(rData.getAid())) {
								currRoutesData = rData;
								break;
							}

						}
						for (CascadedRoutesData cascrData : cascRoutes) {
							if (arrProtection.get(i).equals(cascrData.getAid())) {
								cascRoutesData = cascrData;
								break;
							}

						}
						// A candidate is skipped when the list already holds an entry with the
						// same DTL data, for a plain route, or the same DTL name, for a cascaded
						// one.
						boolean alreadyExist = false;
						if (currRoutesData != null || cascRoutesData != null) {
							if (currRoutesData != null) {
								for (SNCRoutesData sncRoutesData : routes) {
									if (sncRoutesData.getDTLData().equals(
											currRoutesData.getDtlData())) {
										alreadyExist = true;
										break;
									}
								}
							}
							if (cascRoutesData != null) {
								for (SNCRoutesData sncRoutesData : routes) {
									if (sncRoutesData.getDTLName().equals(
											cascRoutesData.getAid())) {
										alreadyExist = true;
										break;
									}
								}
							}
							if (!alreadyExist && currRoutesData != null) {
								// Plain route rows carry the terminal node, DTL type, DTL and
								// name; cascaded rows carry only the name.
								HashMap<String, String> sncRow = new HashMap<String, String>();
								sncRow.put("TERMNODENAME",
										currRoutesData.getTerminalNodeName());
								sncRow.put("DTLTYPE",
										currRoutesData.getDtlType());
								sncRow.put("DTL", currRoutesData.getDtlData());
								sncRow.put("DTLNAME", currRoutesData.getAid());
								SNCRoutesData snc = new SNCRoutesData(sncAid,
										sncRow);
								snc.setIsAvailable(false);
								routes.add(snc);

							} else if (!alreadyExist && cascRoutesData != null) {
								HashMap<String, String> sncRow = new HashMap<String, String>();
								sncRow.put("DTLNAME", cascRoutesData.getAid());
								SNCRoutesData snc = new SNCRoutesData(sncAid,
										sncRow);
								snc.setIsAvailable(false);
								routes.add(snc);

							}

						}
					}
				}
			}
		
		return routes;
		
	}
	
	/**
	 * Builds the dialog centred on the application frame and shows the SNC id, label and name
	 * where given. It also clears all three tables and, for OTN, PHOTONIC and SONET_SDH, enables
	 * the protection tab from the mesh restoration setting.
	 */
	public void launchSNCRoutesDialog() {
        routesDialog = new SNCRoutesDialog((JFrame) Context.getFrame(), true, this,showName);
        WidgetUtilities.center(Context.getFrame(), routesDialog);
        
        if ((sncAid !=null)) {
			routesDialog.getRoutesIdText().setText(sncModel.getProduct().checkAndAppendBayShelfID(sncAid));
        } 
        if ((sncLabel != null) && (!sncLabel.isEmpty())) {
        		routesDialog.getLabelText().setText(sncLabel);
        		// Moves the caret to the start so that the beginning of a long label is visible.
        		routesDialog.getLabelText().setCaretPosition(0);
        		routesDialog.getLabelText().setToolTipText(sncLabel);
		}

		if ((sncName != null) && (!sncName.isEmpty())) {
			routesDialog.getSNCNameField().setText(sncName);
		}

        if (homeRouteTableModel != null) {
			homeRouteTableModel.clearTable();
		}
		if (protectionRouteTableModel != null) {
			protectionRouteTableModel.clearTable();
		}
		if (currentRoutetableModel != null) {
			currentRoutetableModel.clearTable();
		}
		if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())
				|| ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
				|| ControlPlaneType.SONET_SDH.equals(cpTypeInfo.getCpType())) {

			boolean enable = ControlPlaneHelper
					.isEnabled(meshRestoration);
			routesDialog.setProtectionRouteTab(enable);
		}
            
    	
    	
           	
    	
        // When called from the constructor the title is still null; setRoutesDialogTitle applies
        // it later.
        routesDialog.setTitle(routesDialogTitle);
        routesDialog.addWindowListener(getWindowClosingListener());
        
    }
    
    /**
     * Created once and reused, so the dialog is given the same listener instance each time.
     */
    private WindowListener getWindowClosingListener()
    {
        if (windowClosingListener == null)
        {
            windowClosingListener = new WindowAdapter() 
            {
                @Override
                public void windowClosing(WindowEvent e) 
                {
                    // Removing the listener and setting the dialog to null makes later completions
                    // and refreshes skip filling the tables.
                    removeModelListener();
                    if (routesDialog != null)
                    {
                        routesDialog.dispose();
                        routesDialog = null;
                    }
                }
            };
        }

        return windowClosingListener;
    }
    
    CPTypeInfo getCPTypeInfo()
    {
        return cpTypeInfo;
    }    
   
    List<LinksData> getCurrentLinksData()
    {
        return linksData;
    }
    

   /**
    * A non-null title is applied at once, so the dialog must still exist at that point.
    */
   public void setRoutesDialogTitle(String routesDialogTitle) 
   {
       this.routesDialogTitle = routesDialogTitle;
       if (routesDialogTitle != null) {
    	   routesDialog.setTitle(routesDialogTitle);
       }
   }
    
    SNCRoutesTableModel getCurrentRouteTableModel()
    {
        return currentRoutetableModel;
    }
    SNCRoutesTableModel getHomeRouteTableModel()
    {
        return homeRouteTableModel;
    }
    SNCRoutesTableModel getProtectionRouteTableModel()
    {
        return protectionRouteTableModel;
    }

    /**
     * The home tab is hidden for PROV_T, PROV_S and PROV_CS and shown for every other control
     * plane type.
     */
    boolean isHomeRouteTabVisible()
    {
        if (!ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType()) &&
    			!ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) &&
    			!ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType()) ) {
    		return true;
    	} else {
    		return false;  
    	}
        	
        
    }
    
    boolean isCurrentRouteTabVisible()
    {
        return true;
    }   
    boolean isProtectionRouteTabVisible()
    {
 
    	       	
    	// Uses the same three-type rule as the home tab.
    	if (!ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType()) &&
    			!ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) &&
    			!ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType()) ) {
    		return true;
    	} else {
    		return false;  
    	}
    }
    public String getOsrpNodeName(CPTypeInfo cpInfo)
	{

		return sncModel.getOsrpModel().getOSRPName(cpInfo);		
	}
    
	public List<SNCRoutesData> getSNCRoutesData() {
		return routesData;
	}
	

	@Override
	public void modelChanged(Object aModel, Object obj) {
		
	}
	
	@Override
	public void modelDisposed(Object aModel, Object obj) {
	}
	
	
	/**
	 * Refills the tables from the cached routes, with links re-read, on the Swing event thread,
	 * and only when routes have arrived and the dialog is open.
	 */
	@Override
	public void modelRefreshed(final Object aModel, final Object obj) {
		SwingUtilities.invokeLater(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if ((getSNCRoutesData() != null) && (routesDialog != null)) {
                    		setSNCRoutesTableData(getSNCRoutesData());
                        }
                    }
   
                });

	}
      /**
   * Listen for model errors 
   * @param aModel model
   * @param obj object
   */
    @Override
    public void modelError(Object aModel, Object obj) 
    {
    	// Not used
    }
    
    public void addModelListener() {
		sncModel.getLinksModel().addModelListener(this);
	}

	public void removeModelListener() {
	    sncModel.getLinksModel().removeModelListener(this);
	}


	public SNCModel getSncModel() {
		return sncModel;
	}
    
    /**
     * Disposes of the dialog if one exists and clears the reference; the links model listener
     * stays registered.
     */
    public void disconnect()
    {
        if(routesDialog!=null){
        	routesDialog.disconnect();
        	routesDialog.dispose();
        }
        routesDialog = null;
    }
	
	public JFrame getFrame(){
		return frame;
	}
	public Product getproduct(){		

		// The session is cast to Viking, so a session of any other type throws ClassCastException.
		return (Viking) sncModel.getSession();	

	}
}
