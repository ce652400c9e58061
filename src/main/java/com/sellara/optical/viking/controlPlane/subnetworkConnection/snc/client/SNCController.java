/*
 * Drives the subnetwork connection (SNC) table screen: it turns the filter combos into a chain of
 * table predicates, fills the table from SNCModel, and sets each action button from the rows the
 * user selects. It also fills the detail panel for a single row and opens the add, edit, regroom,
 * resize, switch and revert dialogs, which send commands back through SNCModel. As a model
 * listener it gets modelChanged, modelRefreshed and modelError callbacks. On each, it rebuilds the
 * table, keeps the user's selection, and closes or re-arms the open add or edit dialog. The fields
 * sncAddDialogview, editDialog, the static lastStatusMessage and innerData carry state between
 * these callbacks. The constructor or start registers the listeners and stop removes them.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.WavelengthDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SNCControllerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data.LagData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDataChangeInfoI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEventListener;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRetrieveNCCIOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Acts as the listener for SNCModel events through ModelListenerI and as the per-shelf SNC
 * controller through SNCControllerI. Most methods read the table model, the selected shelf and the
 * control plane type afresh on each call instead of caching them. As a result, the same code
 * serves OTN, PHOTONIC and the other control plane types.
 */
public class SNCController implements SubNetworkResourceAdapter,ModelListenerI, SNCControllerI
{
/**
 * Resource texts for status lines, dialog titles and warnings, looked up by key with
 * getStringSafely. They are loaded through the class loader of SubNetworkResourceAdapter, not this
 * class.
 */
ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general", SubNetworkResourceAdapter.class.getClassLoader());
   public static final int ZERO_VALUE = 0;
   
	/**
    *  Controller for the SNC view, responsible for both model access and view handling
    *  
    *  Model Operations: add/delete/refresh/
    *  Listener
    */
   
   private List <LinksData> linksData;
    ArrayList<String> osrpList = new ArrayList<String>();
	
   public SNCView	sncView;
   private SNCAddDialog 	sncAddDialogview;
    /**
     * Resolved once when the object is built, so a later change to the bundle does not reach this
     * status text. refreshInProgress shows it.
     */
    private String RTRV_IN_PROGRESS = bundle.getStringSafely("Retrieve_In_Progress");
	/**
	 * The row listener and the data listener below are created lazily and cached. Registering them
	 * again therefore reuses the same instance.
	 */
	private TableRowListener sncTableListener = null;
	private TableDataModelListener sncTableDataListener;
	/**
	 * Two cached equipment listeners: one is bound to a busy dialog, the other to a panel that
	 * re-evaluates button state once an equipment operation completes.
	 */
	private ControlPlaneHelper.EqptModelListener equipmentRefreshListener,equipmentRefreshListener_Panel;
	private SNCTableModel sncTableModel;
	private SNCDiagTableModel sncDiagTableModel;
	private SubNetworkController myController;
	/**
	 * Static, so every instance shares it. editExecution and the other command methods set it
	 * before they send a command. After a failure, showStatusComplete shows it once more and then
	 * clears it.
	 */
	public static String lastStatusMessage;
	private SNCModel 		aSncModel;
	private VikingShelfModel shelfModel;
	private ActionListener addButtonListener;
	private ActionListener  deleteUserButtonListener;
	private ActionListener  editUserButtonListener;
	private ActionListener  manualButtonListener;
	private ActionListener  manualSwitchToXButtonListener;
	private ActionListener  revertButtonListener;
	private ActionListener  regroomButtonListener;
	private ActionListener  resizeButtonListener;
	private ActionListener  routesButtonListener;
	private ActionListener  stateButtonListener;
	private ActionListener	endToEndDiagnosisButtonListener;
	/**
	 * Non-null only while popupConfirmation is waiting for the user's choice. It is reset to null
	 * right after.
	 */
	private WarningDialog  confirmationDlg = null;
	ArrayList<RoutingListsData> routingList;
	 /**
	  * nvRoutingList, vepData and osrpRemoteNodesType are overwritten each time a dialog is
	  * opened. The add dialog, the edit dialog and the regroom dialog each refresh them from the
	  * model first.
	  */
	 ArrayList<NVListsData> nvRoutingList= new ArrayList<NVListsData>();
	Map<String,String> osrpRemoteNodesType = new HashMap<String, String>();
	ArrayList<VEPData> vepData = new ArrayList<VEPData>();
   private ActionListener refreshButtonListener;
   private Session thisSession;
	private Viking product;
	public EquipmentModel eqptModel;
	public OTNProtectionProvModel otnProtProvModel;
	/**
	 * Holds the NCCI fields keyed as SNCSRCNODE, SNCNAME, SNCINCNUM, SNCROLE and the four payload
	 * keys. Each call to initializeNCCIDataOTN overwrites every key, and nothing here ever clears
	 * the map.
	 */
	public HashMap<String, String> innerData = new HashMap<String, String>();
	private SNCRetrieveNCCIOperation myOp;
	private ArrayList<NVListsData> nonViableList;
    
    /**
     * Volatile, and refreshed from the SubNetworkController on every getCPTypeInfo call. Code that
     * calls getCPTypeInfo therefore follows a change of the controller's control plane type, while
     * direct reads of this field see the value from the last such call.
     */
    private volatile CPTypeInfo cpTypeInfo;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private SNCEditController sncEditController = null;
    private SNCEditDialog editDialog = null;
	private SubNetworkApplication sncApp;
	private SNCEventListener sncEventListener;
	private SNCStateDiagController stateDiagcontroller;
	private SNCEndToEndDiagController eedDiagcontroller;
	private SNCRoutesController sncRoutesController;
	private JFrame frame;
	private WavelengthDialog wavelengthDialog;

	/**
	 *
	 * SNCController constructor
	 *
	 * @param  eqpModel equipment model
	 * @param  nodesModel  nodes model
	 * @param  aroutesModel  Routing list model
	 * @param  sncModel  SNC model
	 * @param  sncApp  SNC Applcation
	 * @param  session  session
	 */

   public SNCController(EquipmentModel eqpModel, NodesModel nodesModel,RoutingListsModel aroutesModel ,SNCModel sncModel, SubNetworkApplication sncApp, Session session)
   {

	   // The order of these assignments matters: getSNCView needs myController to build the view,
	   // and initSNCDetailPanel needs both the view and cpTypeInfo. The model listener and the
	   // button listeners are attached only after the view exists, because addListener skips
	   // everything when sncView is null.
	   this.sncApp = sncApp;
	   myController = sncApp.getController();
	   aSncModel = sncModel;
	   thisSession = session;
	   eqptModel = eqpModel;
	   sncView = getSNCView();
	   // The session object is cast to Viking to reach the shelf model, so the session passed in
	   // must be a Viking.
	   shelfModel = (VikingShelfModel) ((Viking) thisSession).getShelfModel();
	   cpTypeInfo = myController.getCpTypeInfo();
	   routingList = myController.routingList;
	   otnProtProvModel = sncModel.getOtnProtProvModel();
	   // Shelves that run OSRP, as reported by the control plane state machine model. An empty
	   // list leaves the whole view disabled below.
	   List<Integer>ShlvWthOsrp = aSncModel.getControlPlaneFSMModel().getShelvesWithOsrp();
	   sncView.initSNCDetailPanel(cpTypeInfo);
	   product = myController.getProduct(); 

	   // From here on, modelChanged, modelRefreshed and modelError callbacks drive the view. Each
	   // of them may rebuild the table and touch the add or edit dialogs.
	   aSncModel.addModelListener(this);
	   createSNCDiagTableModel();
	   addListener();	
	   getSNCEventListener().register();

	   // The view stays disabled when no shelf runs OSRP or no shelf is selected.
	   // updateViewBasedOnShelf enables it again once an available shelf is chosen.
	   if (ShlvWthOsrp.size() == 0 || getSelectedShelf() == null) {
		   disableView();
	   }

	   // Moves the capacity change mode column and the column after it so they sit just right of
	   // the secondary state column.
	   setRestorationModeColumnPosition();
   }

	/**
	 * Hides the capacity change mode column and its right-hand neighbour by setting width, minimum
	 * and maximum to zero. The zero maximum stops the table from widening them again on resize.
	 * getColumnIndex throws IllegalArgumentException if the header text is not in the column
	 * model.
	 */
	private void disableRestorationModeView() {

		int col = this.sncView.getTable().getTable().getColumnModel()
				.getColumnIndex("<html>Capacity Change <br>Mode</html>");
		this.sncView.getTable().getTable().getColumnModel().getColumn(col).setWidth(0);
		this.sncView.getTable().getTable().getColumnModel().getColumn(col).setMinWidth(0);
		this.sncView.getTable().getTable().getColumnModel().getColumn(col).setMaxWidth(0);
		this.sncView.getTable().getTable().getColumnModel().getColumn(col + 1).setWidth(0);
		this.sncView.getTable().getTable().getColumnModel().getColumn(col + 1).setMinWidth(0);
		this.sncView.getTable().getTable().getColumnModel().getColumn(col + 1).setMaxWidth(0);
	}
     

	/**
	 * Asks the model for the local OSRP node name that matches the current control plane type. The
	 * add dialog and the wavelength grid link lookup use it.
	 */
	public String getLocalNode() {
		return this.aSncModel.populateOSRPLocalNodes(this.cpTypeInfo);
	}


	@Override
	/**
	* This method populate the filter except for AID.
	*
	*/
	public synchronized void populateFilter() {
		// The previous selections are kept only when all five filter combos have one. If any combo
		// has no selection, such as on first use when the combos are still empty, all five are
		// rebuilt and set to index 0, which is "ALL".
		if (sncApp.getSncTabbedView().getSignalTypeCombo().getSelectedIndex() != -1
			&& sncApp.getSncTabbedView().getPrimaryStateCombo().getSelectedIndex() != -1
			&& sncApp.getSncTabbedView().getEndPointTypeCombo().getSelectedIndex() != -1
			&& sncApp.getSncTabbedView().getPermanentCombo().getSelectedIndex() != -1
			&& sncApp.getSncTabbedView().getFilterOVPNIDCombo().getSelectedIndex() != -1) {

			populateSignalTypeCombo(sncApp.getSncTabbedView().getSignalTypeCombo().getSelectedIndex());
			populatePrimaryStateCombo(sncApp.getSncTabbedView().getPrimaryStateCombo().getSelectedIndex());
			populateEndPointCombo(sncApp.getSncTabbedView().getEndPointTypeCombo().getSelectedIndex());
			populatePermanentCombo(sncApp.getSncTabbedView().getPermanentCombo().getSelectedIndex());
			populateOVPNIDCombo(sncApp.getSncTabbedView().getFilterOVPNIDCombo().getSelectedIndex());

		} else {

			populateSignalTypeCombo(0);
			populatePrimaryStateCombo(0);
			populateEndPointCombo(0);
			populatePermanentCombo(0);
			populateOVPNIDCombo(0);
		}
	}


	/**				
	* Populates the SignalType  filter drop down. 
	* 				 
	* @param  selectedIndex index of the previous selection
	*/				
	void populateSignalTypeCombo(int selectedIndex) {

		// Each combo is emptied and "ALL" is placed at index 0 before the model values are added.
		// Duplicates go through a HashSet, so the entries come out in hash order, not model order.
		// The selection is restored by position, not by value, and only when that position still
		// exists.
		sncApp.getSncTabbedView().getSignalTypeCombo().removeAllItems();
		sncApp.getSncTabbedView().getSignalTypeCombo().addItem("ALL");
		List<String> temp = aSncModel.getSignalTypeValues(thisSession, getCPTypeInfo());

		// A null list from the model leaves only "ALL" and skips restoring the selection.
		if (temp != null) {
			HashSet<String> nodes = new HashSet<>(temp);
			for (String name : nodes) {
				sncApp.getSncTabbedView().getSignalTypeCombo().addItem(name);
			}
			if (selectedIndex < sncApp.getSncTabbedView().getSignalTypeCombo().getItemCount()) {
				sncApp.getSncTabbedView().getSignalTypeCombo().setSelectedIndex(selectedIndex);
			}
		}
	}
	
	/**				
	* Populates the Primary State filter drop down. 
	* 				 
	* @param  selectedIndex index of the previous selection
	*/				
	void populatePrimaryStateCombo(int selectedIndex) {

		sncApp.getSncTabbedView().getPrimaryStateCombo().removeAllItems();
		sncApp.getSncTabbedView().getPrimaryStateCombo().addItem("ALL");
		List<String> temp = aSncModel.getPstValues(getCPTypeInfo());

		// Same rebuild scheme as the signal type combo: "ALL" first, distinct values in set order,
		// previous index restored when it is still in range.
		HashSet<String> nodes = new HashSet<>(temp);
		for (String name : nodes) {
			sncApp.getSncTabbedView().getPrimaryStateCombo().addItem(name);
		}
		if (selectedIndex < sncApp.getSncTabbedView().getPrimaryStateCombo().getItemCount()) {
			sncApp.getSncTabbedView().getPrimaryStateCombo().setSelectedIndex(selectedIndex);
		}
	}

	/**				
	* Populates the Endpoint type filter drop down. 
	* 				 
	* @param  selectedIndex index of the previous selection
	*/				
	void populateEndPointCombo(int selectedIndex) {

		sncApp.getSncTabbedView().getEndPointTypeCombo().removeAllItems();
		sncApp.getSncTabbedView().getEndPointTypeCombo().addItem("ALL");
		List<String> temp = aSncModel.getEndPointTypeValues(getCPTypeInfo());

		// End point type values come from the model for the current control plane type. They are
		// deduplicated the same way, so their order can differ from call to call.
		HashSet<String> nodes = new HashSet<>(temp);
		for (String name : nodes) {
			sncApp.getSncTabbedView().getEndPointTypeCombo().addItem(name);
		}
		if (selectedIndex < sncApp.getSncTabbedView().getEndPointTypeCombo().getItemCount()) {
			sncApp.getSncTabbedView().getEndPointTypeCombo().setSelectedIndex(selectedIndex);
		}
	}

	/**				
	* Populates the SNC Type filter drop down. 
	* 				 
	* @param  selectedIndex index of the previous selection
	*/				
	public void populatePermanentCombo(int selectedIndex) {

		sncApp.getSncTabbedView().getPermanentCombo().removeAllItems();
		sncApp.getSncTabbedView().getPermanentCombo().addItem("ALL");
		List<String> temp = aSncModel.getPermanentTypeValues(getCPTypeInfo());

		// The values added here are compared later in createTableFilter, where only "Yes" and "No"
		// become a Permanent predicate. Any other text is treated as "ALL".
		HashSet<String> nodes = new HashSet<>(temp);
		for (String name : nodes) {
			sncApp.getSncTabbedView().getPermanentCombo().addItem(name);
		}
		if (selectedIndex < sncApp.getSncTabbedView().getPermanentCombo().getItemCount()) {
			sncApp.getSncTabbedView().getPermanentCombo().setSelectedIndex(selectedIndex);
		}
	}

	/**				
	* Populates OVPN ID in filter drop down. 
	* 				 
	* @param  selectedIndex index of the previous selection
	*/				
	public void populateOVPNIDCombo(int selectedIndex) {

		sncApp.getSncTabbedView().getFilterOVPNIDCombo().removeAllItems();
		sncApp.getSncTabbedView().getFilterOVPNIDCombo().addItem("ALL");
		List<String> temp = aSncModel.getOVPNIdList(getCPTypeInfo());
		// OVPN IDs are deduplicated and then sorted by numeric value, not as text. For example
		// "10", "2", "2" becomes "2", "10" instead of "10", "2". Integer.valueOf throws
		// NumberFormatException if an ID is not a whole number.
		List<String> distinctOvpnIds = new ArrayList<>(new HashSet<String>(temp));
		Collections.sort(distinctOvpnIds, new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
			}
		});

		for (String ovpn : distinctOvpnIds) {
			sncApp.getSncTabbedView().getFilterOVPNIDCombo().addItem(ovpn);
		}

		if (selectedIndex < sncApp.getSncTabbedView().getFilterOVPNIDCombo().getItemCount()) {
			sncApp.getSncTabbedView().getFilterOVPNIDCombo().setSelectedIndex(selectedIndex);
		}
	}
	
   /**
    * Built eagerly in the constructor. getSNCDiagTableModel also builds it on demand if it is
    * still null.
    */
   private void createSNCDiagTableModel() {
	   sncDiagTableModel = new SNCDiagTableModel();	   
   }
   /**				
	* Method getTableModel. 
	* 				 
	* @return SNCTableModel
	*/				
   public SNCTableModel getTableModel()				
   {				
    
      // Cached after the first call. setTableData replaces the cached reference with the view's
      // current table model each time it repopulates.
      if (sncTableModel==null)
      {
    	  sncTableModel = sncView.getTableModel();
      }	      
      return sncTableModel;
   }


	/**				
	* Method getSNCDiagTableModel. 
	* 				 
	* @return SNCDiagTableModel
	*/				
   public SNCDiagTableModel getSNCDiagTableModel()				
   {				
   
      if (sncDiagTableModel==null)
      {
    	  createSNCDiagTableModel();
      }	      
      return sncDiagTableModel;
   }

   /**
	* Method sendRetrieve. Runs the retrive
	*
	*/         

	private synchronized void sendRetrieve() {

		// The filter is installed before the data is repopulated, so the new rows are shown
		// already filtered.
		sncView.getTable().setFilter(createTableFilter());
		setTableData();

   }  

  /**			
   * Filter creation for the OTN control plane	
   * @param signalType	: selected value from signalType Filter Drop down
   * @param selShelf		: selected value from shelf Filter Drop down
   * @param endPoinType   : selected value from endPoint Type Filter Drop down
   * @param pst	 	 	 : selected value from Primary State Filter Drop down
   * @param snctype 	 : selected value from SNC Type Filter Drop down
   * @param ovpnID 	 : selected value from OVPN ID Filter Drop down
   *
   * @return TableFilterPredicate: Filter predicate object.	
   */			
private TableFilterPredicate createFilterForOTN(String signalType, String selShelf, String endPoinType, String pst, String snctype, String ovpnID) {
       
	// Returns null, meaning no filter, when any argument is null or when all six are "ALL". ovpnID
	// is null when the OVPN ID combo has no selection. The shelf value is "" rather than null when
	// no shelf is chosen, so it still takes part as a literal value.
	TableFilterPredicate myFilter = null; 
	
	if (!((signalType == null) || (selShelf == null) || (endPoinType == null) || (pst == null)
			|| (snctype == null) || (ovpnID == null))) { 
           if(!(signalType.equalsIgnoreCase("ALL") && 
        		selShelf.equalsIgnoreCase("ALL") && 
        		endPoinType.equalsIgnoreCase("ALL") && 
        		pst.equalsIgnoreCase("ALL") &&
        		snctype.equalsIgnoreCase("ALL") &&
        		ovpnID.equalsIgnoreCase("ALL"))
        		){

        	   // The chain is built from the innermost field outwards. Each getter joins its own
        	   // EQUALS predicate with AND to whatever the later fields produced. For example,
        	   // signal "S", shelf "3" and all others "ALL" gives Signal Type = S AND Shelf = 3.
        	   myFilter = getFilterForSignalType(signalType,selShelf,endPoinType,pst,snctype,ovpnID);
           }
           
    }    
    
    return myFilter;
}


    /**			
     * Filter creation for Signal Type combo selected item	
     * @param signalType	: selected value from signalType Filter Drop down
     * @param selShelf		: selected value from shelf Filter Drop down
     * @param endPoinType   : selected value from endPoint Type Filter Drop down
     * @param pst	 	 	 : selected value from Primary State Filter Drop down
     * @param ssnctype 	 : selected value from SNC Type Filter Drop down
     * @param ovpnID 	 : selected value from OVPN ID Filter Drop down
     *
     * @return TableFilterPredicate: Filter predicate object.	
     */			
    
    private TableFilterPredicate getFilterForSignalType(String signalType,String selShelf,String endPoinType, String pst,String ssnctype, String ovpnID){
    	
      TableFilterPredicate myFilter = null;
      // The tail for the remaining fields is built first. This method then adds its own predicate
      // in front when signalType is not "ALL", or returns the tail as it is. When both are empty
      // of conditions the result is null.
      TableFilterPredicate selShelfFilter=getFilterForSelShelf(selShelf,endPoinType,pst,ssnctype,ovpnID);
      
	if ((!signalType.equalsIgnoreCase("ALL")) && (selShelfFilter == null)) {
            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,signalType,TableFilterPredicate.Conjunction.NONE,null);
        }else if((!signalType.equalsIgnoreCase("ALL")) &&(selShelfFilter !=null)){
        	myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,signalType,TableFilterPredicate.Conjunction.AND,selShelfFilter);          	            
            
        }else if(signalType.equalsIgnoreCase("ALL") &&(selShelfFilter !=null)){
        	myFilter = 	selShelfFilter;
            }
 	               
        return myFilter;
    }	
    
    
    /**			
     * Filter creation for Shelf combo selected item	
     * @param selShelf		: selected value from shelf Filter Drop down
     * @param endPoinType   : selected value from endPoint Type Filter Drop down
     * @param pst	 	 	 : selected value from Primary State Filter Drop down
     * @param ssnctype 	 : selected value from SNC Type Filter Drop down
     * @param ovpnID 	 : selected value from OVPN ID Filter Drop down
     *
     * @return TableFilterPredicate: Filter predicate object.	
     */			
    private TableFilterPredicate getFilterForSelShelf(String selShelf,String endPoinType,String pst,String ssnctype, String ovpnID)
    {
    TableFilterPredicate myFilter = null;
     // Same pattern one level down: shelf EQUALS is prepended to the end point, state, SNC type
     // and OVPN tail, or skipped when shelf is "ALL".
     TableFilterPredicate epTypeFilter=getFilterForEPType(endPoinType,pst,ssnctype,ovpnID);
        	    
        if((!selShelf.equalsIgnoreCase("ALL")) &&(epTypeFilter ==null)){
            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.NONE,null); 
        }else if((!selShelf.equalsIgnoreCase("ALL")) &&(epTypeFilter !=null)){
            myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,epTypeFilter);
        	            
            
        }else if (selShelf.equalsIgnoreCase("ALL") && (epTypeFilter !=null)){
            myFilter = 	epTypeFilter;
            }
    return myFilter;
    }
    
    /**			
	* Filter creation for End Point Type combo selected item	
	* @param endPoinType   : selected value from endPoint Type Filter Drop down
	* @param pst	 	 	 : selected value from Primary State Filter Drop down
	* @param ssnctype 	 : selected value from SNC Type Filter Drop down
	* @param ovpnID 	 : selected value from OVPN ID Filter Drop down
	*
	* @return TableFilterPredicate: Filter predicate object.	
	*/
   private TableFilterPredicate getFilterForEPType(String endPoinType,String pst,String ssnctype, String ovpnID)
    {
     TableFilterPredicate myFilter = null;
	 // End point type is prepended to the primary state tail with AND, or skipped when it is
	 // "ALL".
	 TableFilterPredicate pstFilter=getFilterForPST(pst,ssnctype,ovpnID);
        	    
        if((!endPoinType.equalsIgnoreCase("ALL")) &&(pstFilter ==null)){
            myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,endPoinType,TableFilterPredicate.Conjunction.NONE,null); 
        }else if((!endPoinType.equalsIgnoreCase("ALL")) && (pstFilter !=null)){
            myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS,endPoinType,TableFilterPredicate.Conjunction.AND,pstFilter);
        	            
            
        }else if (endPoinType.equalsIgnoreCase("ALL") && (pstFilter !=null)){
            myFilter = 	pstFilter;
            }
    return myFilter;
    }
    
    /**			
	* Filter creation for Primary State combo selected item	
	* @param pst	 	 	 : selected value from Primary State Filter Drop down
	* @param ssnctype 	 : selected value from SNC Type Filter Drop down
	* @param ovpnID 	 : selected value from OVPN ID Filter Drop down
	 *
	* @return TableFilterPredicate: Filter predicate object.	
	*/
	
    private TableFilterPredicate getFilterForPST(String pst,String ssnctype, String ovpnID)
    {
    TableFilterPredicate myFilter = null;
    // Primary state is prepended with AND to the SNC type and OVPN tail. The result is null when
    // both are unset.
    TableFilterPredicate sncTypeFilter=getFilterForSNCType(ssnctype,ovpnID);
        	    
        if((!pst.equalsIgnoreCase("ALL")) &&(sncTypeFilter ==null)){
            myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS,pst,TableFilterPredicate.Conjunction.NONE,null); 
        }else if((!pst.equalsIgnoreCase("ALL")) && (sncTypeFilter !=null)){
            myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS,pst,TableFilterPredicate.Conjunction.AND,sncTypeFilter);
        	            
            
        }else if (pst.equalsIgnoreCase("ALL") && (sncTypeFilter !=null)){
            myFilter = 	sncTypeFilter;
            }
    return myFilter;
    }

    /**			
	* Filter creation for SNC Type combo selected item	
	* @param ssnctype 	 : selected value from SNC Type Filter Drop down
	* @param ovpnID 	 : selected value from OVPN ID Filter Drop down
	 *
	* @return TableFilterPredicate: Filter predicate object.	
	*/
    
    private TableFilterPredicate getFilterForSNCType(String ssnctype, String ovpnID){
    	TableFilterPredicate myFilter = null;
    	// The innermost two levels are SNC type, matched against the "Permanent" column, and the
    	// OVPN pair. OVPN is the only field whose predicate uses OR internally.
    	TableFilterPredicate ovpnFilter = getFilterForOVPNId(ovpnID);	
    	        
        if((!ssnctype.equalsIgnoreCase("ALL")) && (ovpnFilter == null)){
            myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS,ssnctype,TableFilterPredicate.Conjunction.NONE,null); 
        }else if((!ssnctype.equalsIgnoreCase("ALL")) && (ovpnFilter !=null)){
            myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS,ssnctype,TableFilterPredicate.Conjunction.AND,ovpnFilter); 
        }else if (ssnctype.equalsIgnoreCase("ALL") && (ovpnFilter !=null)){
            myFilter = 	ovpnFilter ;
            }
    return myFilter;
    }
    

    /**			
	* Filter creation for SNC OVPNID combo selected item	
	* @param ovpnID 	 : selected value from OVPN ID Filter Drop down
	 *
	* @return TableFilterPredicate: Filter predicate object.	
	*/
        
    
    private TableFilterPredicate getFilterForOVPNId(String ovpnID){
    	TableFilterPredicate myFilter = null;
    	 
		if (!ovpnID.equalsIgnoreCase("ALL")) {
			// Matches a row when either the primary or the secondary OVPN filter column matches
			// the regex ".*,ID,.*". The ID must appear between commas in that column text: for ID
			// 7, ",3,7," matches but "7" alone does not, and neither does ",17,".
			myFilter = new TableFilterPredicate("PRIMOVPNIDFILTER", TableFilterPredicate.Operator.MATCHES,
				new StringBuilder().append(".*,").append(ovpnID).append(",").append(".*").toString(),
				TableFilterPredicate.Conjunction.OR,
				new TableFilterPredicate("SECOVPNIDFILTER", TableFilterPredicate.Operator.MATCHES,
				new StringBuilder().append(".*,").append(ovpnID).append(",").append(".*").toString(),
				TableFilterPredicate.Conjunction.NONE, null));
		}

    return myFilter;
    }
    
    /**
     * Collects the current filter choices as strings. A combo with no selected item leaves its
     * value as "", which is later treated as a concrete value, not as "ALL". ovpnID starts as null
     * and is read only for OTN, so the non-OTN branch never uses it.
     */
    private TableFilterPredicate createTableFilter() {
       String signalType = "";
       String selShelf = "";
       String endPoinType ="";
       String pst = "";
       String ssnctype = "";
	   String ovpnID = null;
    
    if(sncApp.getSncTabbedView().getSignalTypeCombo().getSelectedItem() != null){
     signalType = sncApp.getSncTabbedView().getSignalTypeCombo().getSelectedItem().toString();
    }
    if(sncApp.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null){
       // The shelf value comes from the shelf selector panel, not a combo. It is the shelf number
       // as text, for example "3".
       selShelf = String.valueOf(sncApp.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());
    }
    if(sncApp.getSncTabbedView().getEndPointTypeCombo().getSelectedItem() != null){
    endPoinType = sncApp.getSncTabbedView().getEndPointTypeCombo().getSelectedItem().toString();
    }
    if(sncApp.getSncTabbedView().getPrimaryStateCombo().getSelectedItem() != null){
     pst      = sncApp.getSncTabbedView().getPrimaryStateCombo().getSelectedItem().toString();
    }
    // The SNC type is normalised: any selected text other than Yes or No, compared
    // case-insensitively, becomes "ALL".
    if(sncApp.getSncTabbedView().getPermanentCombo().getSelectedItem() != null){
        if(sncApp.getSncTabbedView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("Yes")){
            ssnctype="Yes";
        }else if(sncApp.getSncTabbedView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("No")){
            ssnctype = "No";
        }else {
            ssnctype = "ALL";
        }
    }

	// OTN goes through the recursive builder, which also handles OVPN IDs and drops the shelf
	// condition when nothing else is set. The other control plane types use the explicit case
	// table below, which has no OVPN condition.
	if (getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)) {
	
		if (sncApp.getSncTabbedView().getFilterOVPNIDCombo().getSelectedItem() != null) {
			
			ovpnID = sncApp.getSncTabbedView().getFilterOVPNIDCombo().getSelectedItem().toString();
		}
       
    return createFilterForOTN(signalType,selShelf,endPoinType,pst,ssnctype,ovpnID);
    }
    else {
       // The sixteen branches below cover every ALL/not-ALL combination of the four combo fields.
       // Shelf is part of the predicate in every case except the four where three fields are
       // "ALL"; those filter on the remaining field alone. For example, signal "ALL", SNC type
       // "ALL", end point "E" and state "P" on shelf "3" gives Shelf = 3 AND End Point Type = E
       // AND Primary State = P.
       TableFilterPredicate myFilter = null;
       if((!signalType.equalsIgnoreCase("ALL")) && (!endPoinType.equalsIgnoreCase("ALL")) && (!pst.equalsIgnoreCase("ALL")) && (!ssnctype.equalsIgnoreCase("ALL"))){
            myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,signalType,TableFilterPredicate.Conjunction.AND,
            new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
                    new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.AND,
                    new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.AND,
            		new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.NONE,null)))));
            
            return myFilter;
        }
       else if((signalType.equalsIgnoreCase("ALL")) && (endPoinType.equalsIgnoreCase("ALL")) && (pst.equalsIgnoreCase("ALL")) && (ssnctype.equalsIgnoreCase("ALL"))){
    	   // With all four combos at "ALL", the table is still narrowed to the selected shelf.
    	   myFilter =  new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.NONE,null); 
    	   	      	   
    	   return myFilter;
       }
       else  if((signalType.equalsIgnoreCase("ALL")) && (!endPoinType.equalsIgnoreCase("ALL")) && (!pst.equalsIgnoreCase("ALL")) && (!ssnctype.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.AND,
                   new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.AND,
           		   new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.NONE,null))));
    	   
    	   return myFilter;
    }
       else  if((endPoinType.equalsIgnoreCase("ALL")) && (!signalType.equalsIgnoreCase("ALL")) && (!pst.equalsIgnoreCase("ALL")) && (!ssnctype.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,signalType,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
                   new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.AND,
           		   new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.NONE,null))));
    	   
    	   return myFilter;
    }    
       else  if((pst.equalsIgnoreCase("ALL")) && (!signalType.equalsIgnoreCase("ALL")) && (!endPoinType.equalsIgnoreCase("ALL")) && (!ssnctype.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,signalType,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
                   new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.AND,
           		   new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.NONE,null))));
    	   
    	   return myFilter;
    }
       else  if((ssnctype.equalsIgnoreCase("ALL")) && (!signalType.equalsIgnoreCase("ALL")) && (!endPoinType.equalsIgnoreCase("ALL")) && (!pst.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,signalType,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
                   new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.AND,
           		   new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.NONE,null))));
    	   
    	   return myFilter;
    } 
       else if((endPoinType.equalsIgnoreCase("ALL")) && (pst.equalsIgnoreCase("ALL")) && (!signalType.equalsIgnoreCase("ALL")) && (!ssnctype.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS,signalType,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.NONE,null)));
    	   
    	   return myFilter;
    }
       else if((pst.equalsIgnoreCase("ALL")) && (signalType.equalsIgnoreCase("ALL")) && (!endPoinType.equalsIgnoreCase("ALL")) && (!ssnctype.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.NONE,null)));
    	   
    	   return myFilter;
    }    
       else if((signalType.equalsIgnoreCase("ALL")) && (ssnctype.equalsIgnoreCase("ALL")) && (!endPoinType.equalsIgnoreCase("ALL")) && (!pst.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.AND,
           		   new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.NONE,null)));
    	   
    	   return myFilter;
    }
       else  if((endPoinType.equalsIgnoreCase("ALL")) && (signalType.equalsIgnoreCase("ALL")) && (!pst.equalsIgnoreCase("ALL")) && (!ssnctype.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
                   new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.NONE,null)));
    	   
    	   return myFilter;
    }
       else if((endPoinType.equalsIgnoreCase("ALL")) && (ssnctype.equalsIgnoreCase("ALL")) && (!pst.equalsIgnoreCase("ALL")) && (!signalType.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
                   new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,TableFilterPredicate.Conjunction.NONE,null)));
    	   
    	   return myFilter;
    }    
       else if((pst.equalsIgnoreCase("ALL")) && (ssnctype.equalsIgnoreCase("ALL")) && (!endPoinType.equalsIgnoreCase("ALL")) && (!signalType.equalsIgnoreCase("ALL"))){
    	   myFilter = 
    	   new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS,selShelf,TableFilterPredicate.Conjunction.AND,
    			   new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.AND,
                   new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,TableFilterPredicate.Conjunction.NONE,null)));
    	   
    	   return myFilter;
    }    
       else if((endPoinType.equalsIgnoreCase("ALL")) && (pst.equalsIgnoreCase("ALL")) && (ssnctype.equalsIgnoreCase("ALL"))){
    	   // From here on three fields are "ALL", and the single predicate that remains carries no
    	   // Shelf condition.
    	   myFilter =
    	   new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,TableFilterPredicate.Conjunction.NONE,null);
    	   	   
    	   return myFilter;
       }
       else if((pst.equalsIgnoreCase("ALL")) && (ssnctype.equalsIgnoreCase("ALL")) && (signalType.equalsIgnoreCase("ALL"))){
    	   myFilter =
    	   new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,TableFilterPredicate.Conjunction.NONE,null);
    	   
    	   return myFilter;
       }   
       else if((endPoinType.equalsIgnoreCase("ALL")) && (ssnctype.equalsIgnoreCase("ALL")) && (signalType.equalsIgnoreCase("ALL"))){
    	   myFilter =
    	   new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,TableFilterPredicate.Conjunction.NONE,null);
    	   
    	   return myFilter;
       } 
       else if((endPoinType.equalsIgnoreCase("ALL")) && (pst.equalsIgnoreCase("ALL")) && (signalType.equalsIgnoreCase("ALL"))){
    	   myFilter =
    	   new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, ssnctype,TableFilterPredicate.Conjunction.NONE,null);
    	   
    	   return myFilter;
       } 

       return myFilter;
    }
   } 

	/**
	* Method addListener. Adds the listeners to the view components. 
	*/        
	   public void addListener() {
		   // Does nothing when the view is missing. The listeners themselves are cached, but Swing
		   // keeps duplicates, so a second call would attach each one twice.
		   if (sncView != null) {
			   sncView.getAddButton().addActionListener(getAddButtonListener());
			   sncView.getDeleteButton().addActionListener(getDeleteButtonListener());
			   sncView.getEditButton().addActionListener(getEditButtonListener());
			   sncView.getRegroomButton().addActionListener(getRegroomButtonListener());
			   sncView.getResizeButton().addActionListener(getResizeButtonListener());
			   sncView.getManualSwitchButton().addActionListener(getManualButtonListener());
			   sncView.getManualSwitchToDTLButton().addActionListener(getManualSwitchToXButtonListener());
			   sncView.getRevertButton().addActionListener(getRevertButtonListener());
			   addSNCDetailPanelListener();
			   sncView.getRefreshPanel().addActionListener(getRefreshButtonListener());
			   // The same row listener is attached both as a table row listener and as the view's
			   // selection listener, so a selection can trigger initializeTabs and
			   // updateDetailsPanel through either path.
			   sncView.getTable().addTableRowListener(getSNCTableListener());
			   sncView.addSNCTableSelectionListener(getSNCTableListener());
			   sncView.getTableModel().addDataModelListener(getSNCTableDataModelListener());
		   }
	   }

		/**
		 * This method sets the listeners for the SNC detail panel
		 *
		 */
	public void addSNCDetailPanelListener() {
		// updateView calls this again right after initSNCDetailPanel, so the detail panel buttons
		// are wired to whatever panel that call leaves in place.
		sncView.getDetailsPanel().getSNCDetailsRouteInformationRoutesButton()
			.addActionListener(getRoutesButtonListener());
		sncView.getDetailsPanel().getSNCDetailsRouteInformationSNCStateButton()
			.addActionListener(getSNCStateListener());
		sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton()
			.addActionListener(getSNCEEDiagnosisButtonListener());
		sncView.getDetailsPanel().getSncDetailPanelTODRTimeField()
			.addMouseListener(SNCConstants.Util.getTodrTimeMouseListener());
	}

	   public void setDateAndTime(Date date) {
		   getSNCView().getRefreshPanel().setDate(date);
	   }

	   private TableRowListener getSNCTableListener() {

	       if (sncTableListener == null) {

	           // Button state is computed first by initializeTabs, and then the detail fields are
	           // filled for the selected model rows.
	           sncTableListener = new TableRowListener() {

	               @Override
	               public void rowsSelected(List<Integer> modelRowIndexes) {
						initializeTabs();
						updateDetailsPanel(modelRowIndexes);
	               }

	               @Override
	               public void rowsVisible(int rowCount) {

	               }
	           };
	       }

			return sncTableListener;
	   }

	   /**
	    * Sets every action button from the current selection. There are three cases: exactly one
	    * row on an available shelf, several rows on an available shelf, or anything else, in which
	    * case all actions are disabled. It runs on every selection and table data change.
	    * Throughout, myController.isReadOnlyPermission() must be true for any action to be
	    * enabled.
	    */
	   private synchronized void initializeTabs() {
           if ((sncView.getTable().getSelectedModelRows().size() == 1) && 
         		   (getSelectedShelf() != null)&& (getSelectedShelf().isAvailable())) {
			   
         	  int selectedRowIndex = getSelectedRows();
         	  // getSelectedRows returns the first selected model row, or -1 when there is none.
         	  if(selectedRowIndex == -1) return; //return if no row is selected
         	 SNCData selectedSNCData =getTableModel().getData().get(selectedRowIndex);
         	  // Rows whose end point state is Terminating fall through to the else branch far
         	  // below. Edit is offered only for non-Terminating SNCs that are not associated with
         	  // a CR SNC.
         	  if(!(getTableModel().getData().get(selectedRowIndex).getSNCepState().equalsIgnoreCase("Terminating"))){
         		 sncView.getEditButton().setEnabled(myController.isReadOnlyPermission() && !SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(selectedRowIndex)));
               	 sncView.getDetailsPanel().enableButtons(true);
         		enableDeleteButton(selectedSNCData);

                // Actions that act on a live connection need three things. The actual state must
                // be WORKING, the primary state must start with IS or equal OOSAU, and either the
                // SNC is non-permanent (type NO) or the control plane is OTN or PHOTONIC. For OTN
                // and PHOTONIC the type test is skipped here.
                if ("WORKING".equalsIgnoreCase(getTableModel().getData().get(selectedRowIndex).getActualSNCState().trim())
                 && (getTableModel().getData().get(selectedRowIndex).getPrimaryState().startsWith(SNCConstants.IS.toString()) || SNCConstants.OOSAU.toString().equalsIgnoreCase(getTableModel().getData().get(selectedRowIndex).getPrimaryState()))
                 && ("NO".equalsIgnoreCase(getTableModel().getData().get(selectedRowIndex).getType()) || getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)
				 || getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC))) {
					// OTN rules: manual switch needs type NO. Revert is decided by SNCHelper from
					// the type and the home-route flags. Resize needs Resizable YES, the home
					// route active, and either a TERMINATED CTP mode on the local end point or an
					// SNC mode starting with PKT.
					if (getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)) {
						sncView.getManualSwitchButton()
							.setEnabled(myController.isReadOnlyPermission()
								&& "NO".equalsIgnoreCase(selectedSNCData.getType())
							&& !SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(selectedRowIndex))
									);
						sncView.getRevertButton()
								.setEnabled(SNCHelper.enableRevertButton(myController.isReadOnlyPermission(),
										getTableModel().getData().get(selectedRowIndex).getType(),
										selectedSNCData.getHomeDTLAvailable(), selectedSNCData.getHomeDTLAct())
										&& !SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(selectedRowIndex)));
											if (getTableModel().getData().get(selectedRowIndex).getResizable()
												.equalsIgnoreCase("YES")
											&& getTableModel().getData().get(selectedRowIndex).getHomeDTLAct().equalsIgnoreCase("YES") 
											&& (ControlPlaneHelper.getCTPMode(eqptModel, getShelfNumber(), getTableModel().getData().get(selectedRowIndex).getLEP()).equalsIgnoreCase("TERMINATED")
												|| getTableModel().getData().get(selectedRowIndex).getSncMode().startsWith("PKT"))) {
												sncView.getResizeButton().setEnabled(myController.isReadOnlyPermission());
										}else{
												sncView.getResizeButton().setEnabled(false);
									 }
						 // Switching to a routing list needs mesh restoration ON and a routing
						 // list name (DTLsn) that does not contain NONE.
						 if (getTableModel().getData().get(selectedRowIndex).getMESHRST().equalsIgnoreCase("ON")
							 && !getTableModel().getData().get(selectedRowIndex).getDTLsn().contains("NONE")) {
							sncView.getManualSwitchToDTLButton().setEnabled(myController.isReadOnlyPermission()
							 && !SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(selectedRowIndex)));
						 } else {
					        	sncView.getManualSwitchToDTLButton().setEnabled(false);
						 }
					} else {
						// Non-OTN planes need mesh restoration ON for any switch or revert.
						// PHOTONIC also blocks grouped SNCs, and turns revert off when the home
						// route is already in use or not available. Other planes enable switch and
						// revert by permission alone.
						if (getTableModel().getData().get(selectedRowIndex).getMESHRST().equalsIgnoreCase("ON")) {
							if (getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC)) {
								if (!getTableModel().getData().get(selectedRowIndex).getDTLsn()
									.contains("NONE")) {
										sncView.getManualSwitchToDTLButton()
											.setEnabled(myController.isReadOnlyPermission()
												&& !"YES".equalsIgnoreCase(getTableModel().getData()
													.get(selectedRowIndex).getGroupedStatus()));
										} else {
											sncView.getManualSwitchToDTLButton().setEnabled(false);
									}
										sncView.getManualSwitchButton().setEnabled(myController.isReadOnlyPermission()
											&& !"YES".equalsIgnoreCase(
												getTableModel().getData().get(selectedRowIndex).getGroupedStatus()));
											sncView.getRevertButton().setEnabled(
													myController.isReadOnlyPermission() && !"YES".equalsIgnoreCase(
														getTableModel().getData().get(selectedRowIndex).getGroupedStatus()));

											if (getTableModel().getData().get(selectedRowIndex).getHomeDTLAct().equalsIgnoreCase("Yes")
											|| getTableModel().getData().get(selectedRowIndex).getHomeDTLAvailable().equalsIgnoreCase("No")) {
												sncView.getRevertButton().setEnabled(false);
										}
								} else {
									sncView.getManualSwitchButton().setEnabled(myController.isReadOnlyPermission());
									sncView.getRevertButton().setEnabled(myController.isReadOnlyPermission());
							}
						} else {
							sncView.getManualSwitchButton().setEnabled(false);
							sncView.getRevertButton().setEnabled(false);
							sncView.getManualSwitchToDTLButton().setEnabled(false);
					}
						// For non-OTN planes the resize button is hidden, not just disabled.
						sncView.getResizeButton().setVisible(false);
												}
											    // The NCCI button is enabled for any SNC that passed
											    // the WORKING check above, whatever the control
											    // plane type.
											    sncView.getDetailsPanel().getNCCIButton().setEnabled(true);


											// Regroom is enabled when the SNC's regroom flag is
											// ON. PHOTONIC also allows it when the flag is off but
											// the SNC is permanent (type YES). In both cases
											// CR-associated and grouped SNCs are excluded.
											if (getTableModel().getData().get(selectedRowIndex).getRegroom().equalsIgnoreCase("ON")) {
										sncView.getRegroomButton().setEnabled(myController.isReadOnlyPermission()
										&& !SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(selectedRowIndex))
											&& !"YES".equalsIgnoreCase(getTableModel().getData()
												.get(selectedRowIndex).getGroupedStatus()));
										} else if (!getTableModel().getData().get(selectedRowIndex).getRegroom()
								.equalsIgnoreCase("ON") && getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC)) {
							if ("YES".equalsIgnoreCase(getTableModel().getData().get(selectedRowIndex).getType())) {
								sncView.getRegroomButton().setEnabled(myController.isReadOnlyPermission()
									&& !SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(selectedRowIndex))
										&& !"YES".equalsIgnoreCase(getTableModel().getData()
													.get(selectedRowIndex).getGroupedStatus()));
								}else{
								  sncView.getRegroomButton().setEnabled(false);
							 }
						} else {
							sncView.getRegroomButton().setEnabled(false);
				}
											 } else {
										  sncView.getManualSwitchButton().setEnabled(false);
							  sncView.getManualSwitchToDTLButton().setEnabled(false);
									sncView.getRevertButton().setEnabled(false);
							  sncView.getRegroomButton().setEnabled(false);
					sncView.getResizeButton().setEnabled(false);
							  sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
										}

						// Reversion and route check boxes are shown for non-Terminating SNCs. For
						// PHOTONIC the exclusive routing list check box is left as it was.
						sncView.getDetailsPanel().sncDetailsConnectionReversionPanel.setVisible(true);
				sncView.getDetailsPanel().getsncDetailsRouteInformationUsingHomeRouteCheckBox().setVisible(true);
					sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setVisible(true);
					sncView.getDetailsPanel().getMeshRestorableCheckBox().setVisible(true);
						if (!ControlPlaneType.PHOTONIC.equals(getCPTypeInfo().getCpType()))	{
							sncView.getDetailsPanel().getExclusiveDTLCheckBox().setVisible(true);
							}
					sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setVisible(true);
         }else{
         
         	
        // For a Terminating SNC only NCCI may be enabled: its actual state must be
        // WORKING_CONNECTED and the plane not OTN. Every other action is disabled and the
        // reversion-related controls are hidden.
        if(getTableModel().getData().get(selectedRowIndex).getActualSNCState().trim().equalsIgnoreCase("WORKING_CONNECTED") && !getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN))sncView.getDetailsPanel().getNCCIButton().setEnabled(true);
        else	sncView.getDetailsPanel().getNCCIButton().setEnabled(false);

         	sncView.getDeleteButton().setEnabled(false);
        	sncView.getEditButton().setEnabled(false);
        	sncView.getRegroomButton().setEnabled(false);
        	sncView.getResizeButton().setEnabled(false);
        	sncView.getRevertButton().setEnabled(false);
        	sncView.getManualSwitchButton().setEnabled(false);
					sncView.getManualSwitchToDTLButton().setEnabled(false);
        	sncView.getDetailsPanel().enableButtons(false);
        	sncView.getDetailsPanel().sncDetailsConnectionReversionPanel.setVisible(false);
			sncView.getDetailsPanel().getsncDetailsRouteInformationUsingHomeRouteCheckBox().setVisible(false);
			sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setVisible(false);
			sncView.getDetailsPanel().getMeshRestorableCheckBox().setVisible(false);
			sncView.getDetailsPanel().getExclusiveDTLCheckBox().setVisible(false);
			sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setVisible(false);
         	
         }
        } else if ((sncView.getTable().getSelectedModelRows().size() > 1) && (getSelectedShelf() != null)
				&& (getSelectedShelf().isAvailable())) {
			List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
			int firstIndexSelected = getSelectedRows();
			int rowCountDown = 0;
			int rowCountWorking = 0;
			int rowCountGrouped = 0;
			int rowCountNonGrouped = 0;
			boolean isTerminatingSNCSelected = false;

			// A row counts as grouped only if its grouped status is exactly YES or NO, ignoring
			// case. Rows with other values fall into neither count.
			for (int i = 0; i < selectedRows.size(); i++) {

				SNCData sncData = getTableModel().getData().get(selectedRows.get(i).intValue());
				if (sncData.getSNCepState().equalsIgnoreCase("Terminating")) {
					isTerminatingSNCSelected = true;
				}
				if (sncData.getActualSNCState().equalsIgnoreCase("DOWN")) {
					rowCountDown++;
				}
				if (sncData.getActualSNCState().equalsIgnoreCase("WORKING")) {
					rowCountWorking++;
				}
				if (sncData.getGroupedStatus().equalsIgnoreCase("YES")) {
					rowCountGrouped++;
				}
				if (sncData.getGroupedStatus().equalsIgnoreCase("NO")) {
					rowCountNonGrouped++;
				}
			}

			// Edit is refused if any selected SNC is Terminating or associated with a CR SNC.
			if (isTerminatingSNCSelected) {
				sncView.getEditButton().setEnabled(false);
			} else {
				boolean isEditEnabled = true;
				for (int i : selectedRows) {
					if (SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(i))) {
						isEditEnabled = false;
					}
				}
				sncView.getEditButton().setEnabled(myController.isReadOnlyPermission() && isEditEnabled);
			}
			// Together with the next check, edit is turned off whenever two or more rows are
			// grouped, or grouped and non-grouped rows are mixed. For example, three rows with one
			// grouped and two not meet rowCountGrouped == 1 with both counts at least one.
			if ((rowCountNonGrouped == selectedRows.size() || rowCountGrouped == 1 || rowCountNonGrouped == 1)
				&& (rowCountNonGrouped >= 1 && rowCountGrouped >= 1)) {
				sncView.getEditButton().setEnabled(false);
			}
			if (rowCountGrouped > 1) {
				sncView.getEditButton().setEnabled(false);
			}

			// Delete is offered only when every selected SNC is DOWN.
			if (rowCountDown == selectedRows.size()) {
				sncView.getDeleteButton().setEnabled(myController.isReadOnlyPermission());
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}
			// Revert is judged on the first selected row's type and home-route flags, and then
			// withdrawn unless every selected row is WORKING.
			SNCData selectedSNCData = getTableModel().getData().get(firstIndexSelected);
			sncView.getRegroomButton().setEnabled(false);
			sncView.getResizeButton().setEnabled(false);
			enableDisableManualSwitchButton();
			sncView.getManualSwitchToDTLButton().setEnabled(false);
			sncView.getDetailsPanel().enableButtons(false);
			sncView.getRevertButton()
			.setEnabled(SNCHelper.enableRevertButton(myController.isReadOnlyPermission(),
										getTableModel().getData().get(firstIndexSelected).getType(),
										selectedSNCData.getHomeDTLAvailable(), selectedSNCData.getHomeDTLAct())
										&& myController.isReadOnlyPermission()
										&& !SNCHelper.isAssociatedwithCRSNC(selectedSNCData));

			if (rowCountWorking != selectedRows.size()) {
				sncView.getRevertButton().setEnabled(false);
			}
		} else {
			sncView.getDeleteButton().setEnabled(false);
			sncView.getEditButton().setEnabled(false);
			sncView.getRegroomButton().setEnabled(false);
			sncView.getResizeButton().setEnabled(false);
			sncView.getRevertButton().setEnabled(false);
			sncView.getManualSwitchButton().setEnabled(false);
			sncView.getManualSwitchToDTLButton().setEnabled(false);
			sncView.getDetailsPanel().enableButtons(false);
		}
	   }
	 
	   /**
	    * Enables manual switch only if every selected row qualifies under the same rules as the
	    * single-row case. A row that fails the working-state test is skipped without being
	    * counted. A row that fails permission, type or grouping stops the loop. Either way the
	    * count falls short of the selection size and the button ends up disabled. For example,
	    * three rows with one Terminating give a count of 2 against 3.
	    */
	   private void enableDisableManualSwitchButton() {

		   List<Integer> selectedRowsList = sncView.getTable().getSelectedModelRows();
		   SNCData  selectedSNCData = null;
		   int manualSwitchEbaleCount = 0;
		   Boolean isManualSwitchRequired = false;

		   for (int i : selectedRowsList) {
			   selectedSNCData = getTableModel().getData().get(i);
			   if (getTableModel().getData().get(i).getSNCepState().equalsIgnoreCase("Terminating") || 
				   !"WORKING".equalsIgnoreCase(getTableModel().getData().get(i).getActualSNCState().trim()) ||
				   ((!getTableModel().getData().get(i).getPrimaryState().startsWith(SNCConstants.IS.toString()) && !SNCConstants.OOSAU.toString().equalsIgnoreCase(getTableModel().getData().get(i).getPrimaryState()))) 
				        ||
				   !("NO".equalsIgnoreCase(getTableModel().getData().get(i).getType()) 
				   		|| getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN) 
				   		|| getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC))) {
				   continue;
			   }
			   else if (getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)) {
				   isManualSwitchRequired = myController.isReadOnlyPermission()
						   && "NO".equalsIgnoreCase(selectedSNCData.getType())
						   && !SNCHelper.isAssociatedwithCRSNC(getTableModel().getData().get(i));
				   if (true == isManualSwitchRequired) {
					   manualSwitchEbaleCount++;
				   }
				   else break;
					   
				} else if (getTableModel().getData().get(i).getMESHRST().equalsIgnoreCase("ON")) {
						if (getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC)) {
						   isManualSwitchRequired = myController.isReadOnlyPermission()
								   && !"YES".equalsIgnoreCase(getTableModel().getData().get(i).getGroupedStatus());
						   if (true == isManualSwitchRequired) {
							   manualSwitchEbaleCount++;
						   }
						   else break;
					} else {
						   isManualSwitchRequired = myController.isReadOnlyPermission();
						   if (true == isManualSwitchRequired) {
							   manualSwitchEbaleCount++;
						   }
						   else break;
					}
				}else{
					sncView.getManualSwitchButton().setEnabled(false);
					break;
				}
		}
		    // The button is enabled here without a separate permission test, because a row is only
		    // counted when isReadOnlyPermission() returned true for it.
		    if (selectedRowsList.size() == manualSwitchEbaleCount) {
		    	sncView.getManualSwitchButton().setEnabled(true);
		    }else {
		    	sncView.getManualSwitchButton().setEnabled(false);
		    }
		   }

		private TableDataModelListener getSNCTableDataModelListener() {

	       if (sncTableDataListener == null) {

	    	   // Any structural or value change in the table data re-evaluates the buttons, since
	    	   // the selected rows may now point at different SNC data.
	    	   sncTableDataListener = new TableDataModelListener() {

		        public void modelChanged() {
		        	initializeTabs();
		        }

	            public void rowAdded(Integer modelRowIndex) {
	            	initializeTabs();
	            }

	            public void rowRemoved(Integer modelRowIndex) {
	            	initializeTabs();
	            }


	            public void rowUpdated(Integer modelRowIndex) {
	            	initializeTabs();
	            }

	        };
	       }

	       return sncTableDataListener;
	   }

	   /**
	    * Creates the view on first use. The add button starts enabled only when no add dialog
	    * exists and permission allows. Each call, not only the first, also clears the busy cursor
	    * through busyCursor(false).
	    */
	   public synchronized SNCView getSNCView()
	   {
			if (sncView == null) {
				sncView = new SNCView(this, aSncModel, myController.getProduct());
		    	if(sncAddDialogview == null)
		    	sncView.getAddButton().setEnabled(myController.isReadOnlyPermission());
		    }
	      busyCursor(false);
	      return sncView;      
	   }
		/**
		 * Called before a retrieve runs, so the busy cursor and the status text appear before the
		 * data arrives.
		 */
		public void refreshInProgress() {
		busyCursor(true) ;
		showStatus(RTRV_IN_PROGRESS);
		}
		void showStatus(String message) {
			Context.showStatus(sncApp, message);
		}

	   /**
	    * The checks run in order: TODR time format, dialog data present, then peer SNC
	    * confirmation. Only when all pass is the add sent, OK disabled and Apply left enabled.
	    * modelChanged reads that "OK off, Apply on" state as the sign that the dialog should close
	    * once the add completes. The dialog is busy for the whole check-and-send step.
	    */
	   public void sncAddDialogOkButtonListener(){
	       sncAddDialogview.setBusy(true);
		   SNCData addedData;
		   addedData = sncAddDialogview.getAddSNCData();
		   if (validateSNCTimeFormat() && addedData != null && validatePeerSNC()) {
	        validateSNCAdd(addedData);
		   sncAddDialogview.getSncAddDialogOKButton().setEnabled(false);
		   sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
	    	    }		   
	       sncAddDialogview.setBusy(false);
		}
	   
		public void sncAddDialogAddDeleteProfileAction() {
			// The profile dialog is first loaded with the profiles already listed in the add
			// dialog, and its OK listener is registered before it is shown. Without that,
			// reopening it would start from an empty included list.
			TODRProfileController pController = new TODRProfileController(sncAddDialogview, getThisSession(), sncApp,
					getShelfNumber());

			pController.launchAddDeleteProfileDialog();
			updateTableModels(pController);
			pController.handleAddRemoveButtonState();
			
		pController.addActionListenerForOk(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The included list is copied into a new list before it is given to the add
				// dialog's table, so the two dialogs do not share one list object.
				List<TODRProfilesData> pList = pController.getIncludedProfileList();
				List<TODRProfilesData> tList = new ArrayList<TODRProfilesData>();
				tList.addAll(pList);
				sncAddDialogview.getTODRProfileModel().populateTable(tList);
				}
		});

		pController.setDialogVisible();
	}

		/**
		 * Rebuilds the included list from the add dialog's profile table. AIDs are joined with
		 * "&", the trailing "&" is trimmed, and the result is split again: "P1", "P2" gives
		 * "P1&P2&", then "P1&P2", then [P1, P2]. Matching available entries are moved from the
		 * available model to the included model in the add dialog's order. An empty table yields a
		 * single empty token.
		 */
		private void updateTableModels(TODRProfileController pController) {
			String profId = "";
			for (TODRProfilesData tData : sncAddDialogview.getTODRProfileModel().getData()) {
				profId = profId + tData.getAid() + "&";
			}
			String todrList = "";
			if (!profId.isEmpty()) {
				todrList = profId.substring(0, profId.length() - 1);
			}
			String[] tkns = todrList.split("&");
			List<TODRProfilesData> lData = new ArrayList<TODRProfilesData>();
			for (String prof : tkns) {
				for (TODRProfilesData data : pController.getAvailableListModel().getData()) {
					if (data.getAid().equals(prof)) {
						lData.add(data);
						break;
					}
				}
			}
			pController.populateIncludedProfileModel(lData);
			pController.getAvailableListModel().removeData(lData);
		}

		public void sncAddDisplayProfileSummary() {
			// Opens a read-only summary of the add dialog's current TODR profiles. A copy of the
			// list is passed in, not the table's own list.
			TODRProfileController pController = new TODRProfileController(sncAddDialogview);
			pController.launchProfileSummaryDialog(new ArrayList<TODRProfilesData>(sncAddDialogview.getTODRProfileModel().getData()));
		}

		/**
		 * Differs from OK in that a declined peer SNC confirmation only skips the add. Both
		 * buttons are then re-enabled and the timeslot fields cleared for the next entry, so the
		 * dialog stays open. Nothing at all happens if the time format check fails or the dialog
		 * returns no data.
		 */
		public void sncAddDialogApplyButtonListener(){
	    	   SNCData appliedData = sncAddDialogview.getAddSNCData();
			if (validateSNCTimeFormat() && appliedData != null) {
		    if (validatePeerSNC()){
				validateSNCAddapply(appliedData);
			}	
		    sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
		    sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
	       if(sncAddDialogview.getLocalTimeSlotField() != null && sncAddDialogview.getRemoteTimeSlotField() != null){
	        sncAddDialogview.getLocalTimeSlotField().setText("");
	        sncAddDialogview.getRemoteTimeSlotField().setText("");
	       }
	       
	       }
		}

	public synchronized void updateDetailsPanel(List<Integer> rowIndex)
	   {
	      // Fills the panel only for exactly one selected model row. Zero or several rows clear
	      // every field in the else branch.
	      if ((rowIndex != null) && !rowIndex.isEmpty() && (rowIndex.size()<=1))
	      {
		 List<SNCData> sncData = sncView.getTableModel().getData();
		 SNCData sncDataindex = sncData.get(rowIndex.get(0));
		 
		 
		 // AID-like values go through checkAndAppendBayShelfID before display, so they appear in
		 // the product's bay/shelf form.
		 sncView.getDetailsPanel().getIdText().setText(product.checkAndAppendBayShelfID(sncDataindex.getAid()));
		 sncView.getDetailsPanel().getRoutesDetailsLabelText().setText(sncDataindex.getLabel());
		 sncView.getDetailsPanel().getRoutesDetailsLabelText().setToolTipText(sncDataindex.getLabel().isEmpty() ? null : sncDataindex.getLabel());
		 sncView.getDetailsPanel().getSignalTypeText().setText(SONETSDHTranslatorWrapper.translateToDisplayMode(thisSession, sncDataindex.getEndPointSize()));
		 sncView.getDetailsPanel().getProtectionClassText().setText(sncDataindex.getProtectionClass());
		 sncView.getDetailsPanel().getCCMODEText().setText(SNCConstants.restorationSpeedModes.get(sncDataindex.getCCMODE()));
		 sncView.getDetailsPanel().getMRCCMODEText().setText(SNCConstants.restorationSpeedModes.get(sncDataindex.getMRCCMODE()));
		 sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
		 sncView.getDetailsPanel().getPriorityText().setText(sncDataindex.getPriority());
		 sncView.getDetailsPanel().getBackoffPeriodText().setText(sncDataindex.getBackoffPeriod());
		 sncView.getDetailsPanel().getTimetoRevertText().setText(sncDataindex.getTimetoRevert());
		 sncView.getDetailsPanel().getPeerSNCText().setText(product.checkAndAppendBayShelfID(sncDataindex.getPeerSNC()));
		 sncView.getDetailsPanel().getPeerOriginText().setText(sncDataindex.getPeerOrigin());
		 sncView.getDetailsPanel().getProtDiversityTextField().setText(sncDataindex.getProtDiversityType());
		 
		 // The protection group unit is looked up by SNC name in the OTN protection model, so it
		 // is filled only for OTN.
		 if (ControlPlaneType.OTN.equals(getCPTypeInfo().getCpType())) {
			sncView.getDetailsPanel().getProtectionGroupIdText().setText(getProtectionUnit(sncDataindex));
		}
		 // SONET_SDH end points are converted to their display form using the local end point as
		 // context. Other planes show the remote end point as it is and pass the local one through
		 // subSlotSubPortHandling.
		 if (getCPTypeInfo().getCpType().equals(ControlPlaneType.SONET_SDH)) {
			 sncView.getDetailsPanel().getRemoteEPTextField().setText(SNCHelper.getEndpointForDisplayMode(shelfModel, eqptModel, getCPTypeInfo(), sncDataindex.getRemoteEndPoint(),sncDataindex
						.getLEP())); 
			 sncView.getDetailsPanel().getLocalEPTextField().setText(
					product.checkAndAppendBayShelfID(SNCHelper.getEndpointForDisplayMode(shelfModel, eqptModel, getCPTypeInfo(), sncDataindex.getLEP(),sncDataindex
							.getLEP())));
		 }
		 else{
		 sncView.getDetailsPanel().getRemoteEPTextField().setText(product.checkAndAppendBayShelfID(sncDataindex.getRemoteEndPoint()));	
		 sncView.getDetailsPanel().getLocalEPTextField().setText(product.checkAndAppendBayShelfID((SNCHelper.subSlotSubPortHandling(sncDataindex.getLEP(), getCPTypeInfo().getCpType(), sncDataindex.getGEPEnabled())) )) ; 
		 }
		 // The remote end point type is taken as the opposite of the local one: Originating gives
		 // Terminating, and any other value gives Originating.
		 sncView.getDetailsPanel().getRemoteEPTypeTextField().setText( (sncDataindex.getSNCepState().equalsIgnoreCase("Originating"))  ?  "Terminating" : "Originating");
		 sncView.getDetailsPanel().getLocalEPTypeTextField().setText(sncDataindex.getSNCepState());
		 sncView.getDetailsPanel().getRemoteNodeTextField().setText(sncDataindex.getRMTNODE());
		 sncView.getDetailsPanel().getExclusiveDTLCheckBox().setSelected(!(sncDataindex.getDTLexcl().equalsIgnoreCase("NO")));
		 sncView.getDetailsPanel().getUsingHomeRouteCheckBox().setSelected(sncDataindex.getHomeDTLAct().equalsIgnoreCase("YES"));
		 sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setSelected(sncDataindex.getHomeDTLAvailable().equalsIgnoreCase("YES"));
		 sncView.getDetailsPanel().getMeshRestorableCheckBox().setSelected(sncDataindex.getMESHRST().equalsIgnoreCase("ON"));
		 sncView.getDetailsPanel().getRegroomCheckBox().setSelected(sncDataindex.getRegroom().equalsIgnoreCase("ON"));
		 sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setSelected(sncDataindex.getARD().equalsIgnoreCase("ON"));
		 sncView.getDetailsPanel().getSNCPAutoCheckBox().setSelected(!"".equals(sncDataindex.getSNCPLineType()));
		 // The order of the two replacements matters. "&&" becomes "-" before single "&" becomes
		 // ",", so "1&&3&5" becomes "1-3,5". The other order would give "1,,3,5".
		 sncView.getDetailsPanel().getRemoteTimeSlot().setText(getTimeslotBasedOnSNCMode(sncDataindex.getRemoteTimeSlot().replaceAll("&&","-").replaceAll("&",","),sncDataindex.getLEP(),sncDataindex.getEndPointSize()));
		 
		 sncView.getDetailsPanel().getRevertiveCheckBox().setSelected(!(sncDataindex.getRvrtt().equalsIgnoreCase("SNC_NO_REVERT"))); 
		 sncView.getDetailsPanel().getPrimaryStateField().setText(sncDataindex.getPrimaryState());
		 sncView.getDetailsPanel().getSecondaryStateField().setText(sncDataindex.getSecondaryState());
		 sncView.getDetailsPanel().getSecondaryStateField().setToolTipText(sncDataindex.getSecondaryState());
		 sncView.getDetailsPanel().getSNCStateField().setText(sncDataindex.getActualSNCState());
		 sncView.getDetailsPanel().getRemotePathProtectionField().setText(sncDataindex.getRmtPathProtection());
		 sncView.getDetailsPanel().getPermanentSNCCheckBox().setSelected(sncDataindex.getType().equalsIgnoreCase("Yes"));
		 // A routing list or non-viable list name that starts with NONE, in any case, is shown as
		 // "None".
		 sncView.getDetailsPanel().getRoutingProfileText().setText(sncDataindex.getDTLsn().toUpperCase().startsWith("NONE") ? "None" : product.checkAndAppendBayShelfID(sncDataindex.getDTLsn()));
		 sncView.getDetailsPanel().getNonViableListTextField().setText(sncDataindex.getNVDTLsn().toUpperCase().startsWith("NONE") ? "None" : product.checkAndAppendBayShelfID(sncDataindex.getNVDTLsn()));
		 sncView.getDetailsPanel().getSNCPWorkingRadioButton().setSelected("WORKING".equals(sncDataindex.getSNCPLineType()));
		 sncView.getDetailsPanel().getSNCPProtectionRadioButton().setSelected("PROTECT".equals(sncDataindex.getSNCPLineType()));
		 updateEndToEndDiagnosisButtonState(sncDataindex);
		 // With no cost criteria the admin weight option is selected. Otherwise index 0 of the
		 // allowed values selects delay and index 1 selects admin weight, and only then is max
		 // delay shown.
		 if(sncDataindex.getCostCriteria()==null || sncDataindex.getCostCriteria().isEmpty()){
			 sncView.getDetailsPanel().getSncDetailPanelCostAdminButton().setSelected(true);
			 sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
		 }
		 else{
			 String ccPossVal[] = SNCConstants.SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray();
			  if (sncDataindex.getCostCriteria().equalsIgnoreCase(ccPossVal[0])){
				  sncView.getDetailsPanel().getSncDetailPanelCostDelayButton().setSelected(true);
			  }				
			 else if(sncDataindex.getCostCriteria().equalsIgnoreCase(ccPossVal[1])){
				 sncView.getDetailsPanel().getSncDetailPanelCostAdminButton().setSelected(true);
			 }
		    sncView.getDetailsPanel().getSncDetailPanelMaxDelayText().setText(sncDataindex.getMaxDelay());
		    sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
		    }
		 // OTN-only fields. The TCM combo is replaced by a single item holding the SNC's TCM
		 // level, where "0" is shown as "Disable". An empty or null TCM keeps the options
		 // initTCMCombo set up.
		 if (getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)){
			 sncView.getDetailsPanel().reInitHPreemptCombo(); 
			 sncView.getDetailsPanel().initTCMCombo();
			 if (sncDataindex.getTcm() != null && !sncDataindex.getTcm().equals("")) {
				 sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
				 String tcmVal = sncDataindex.getTcm();
				 String tcmValTtip = tcmVal;
				 if(sncDataindex.getTcm().equals("0")){
					 tcmVal = "Disable";
					 tcmValTtip =tcmVal;
				 }
					sncView.getDetailsPanel().getSncDetailPanelTCMCombo().addItem(tcmVal);
					sncView.getDetailsPanel().getSncDetailPanelTCMCombo().setToolTipText(tcmValTtip);
			 }
			 
			 sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText(sncDataindex.getTRIBPORT());
			 sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText(sncDataindex.getRemoteTimeSlot().replaceAll("&&","-").replaceAll("&",","));
			 // OVPN ID strings arrive "&"-separated and are shown as a comma-separated list.
			 sncView.getDetailsPanel().getPrimaryOvpnIdFld()
				.setText(SNCHelper.convertListToDelimitedString(ControlPlaneHelper.removeDelimiters(sncDataindex.getPrimaryOvpnId(),'&'),',').toString());
			 sncView.getDetailsPanel().getSecondaryOvpnIdFld()
				.setText(SNCHelper.convertListToDelimitedString(ControlPlaneHelper.removeDelimiters(sncDataindex.getSecondaryOvpnId(),'&'),',').toString());
			 sncView.getDetailsPanel().getRHPCabability().setSelected(ControlPlaneHelper.isEnabled(sncDataindex.getRHPCapability()));
			 
			 // HP preempt is mapped from its TL1 value only when present. An empty value leaves
			 // the combo as reInitHPreemptCombo left it.
			 if(!sncDataindex.getHPPreempt().isEmpty()){
			 sncView.getDetailsPanel().getHPPreemptCombo().setSelectedItem(SNCConstants.HPPreemptOptions.getHPOptionForTl1(sncDataindex.getHPPreempt()));
			 }
			 sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText(sncDataindex.getProtDelay());
			 sncView.getDetailsPanel().getPMaxAdminWeightText().setText(sncDataindex.getProtAdminWght());
			 sncView.getDetailsPanel().setCCAWState(sncDataindex.getCCAdminWght(),sncDataindex.getPCCAdminWght());
			 sncView.getDetailsPanel().setCCDelayState(sncDataindex.getCCDelay(), sncDataindex.getPCCDelay());
			 sncView.getDetailsPanel().getSNCNameText().setText(sncDataindex.getSNCName());
			 sncView.getDetailsPanel().getExclusiveCombo().setModel(
										new DefaultComboBoxModel(new String[] { SNCConstants.DTLExclusiveOptions.getDispOption(sncDataindex.getDTLexcl())}));
			 
			 sncView.getDetailsPanel().getTODRProfileTableModel().populateTable(populateToDRProfileDetails(sncDataindex));
			 sncView.getDetailsPanel().getSncModeTextField().setText(SNCConstants.SNCMode.getValueForDisplay(sncDataindex.getSncMode()));
			 sncView.getDetailsPanel().getRocfTextField().setText(SNCConstants.RocfOptions.getROCFValForTl1(sncDataindex.getRocf()));
			 sncView.getDetailsPanel().getRocfHoldOffTextField().setText(SNCConstants.RocfHoldOffOptions.getRocfHoldOffForTl1(sncDataindex.getRocfHoldoff()));
			 sncView.getDetailsPanel().getRocfHoldOnTextField().setText(sncDataindex.getRocfHoldOn());
			 // The bit rate is first mapped with the ODU4 resize table. For non-resizable SNCs
			 // (Resizable NO) it is mapped again with the standard CBR table, which overwrites the
			 // first value.
			 sncView.getDetailsPanel().getBitRateTextField().setText(SNCConstants.ResizeBitRateOptionsForODU4.getResizeBitRateValForTl1(sncDataindex.getBitRate()));
			 if("NO".equals(sncDataindex.getResizable())){
			 sncView.getDetailsPanel().getBitRateTextField().setText(SNCConstants.StandardCBRRates.getCBRRateValForTl1(sncDataindex.getBitRate()));
			 }
			 // Resizable is shown as "" when empty, "Yes" for YES in any case, and "No" for any
			 // other value.
			 sncView.getDetailsPanel().getResizableTextField().setText(
					 (!(sncDataindex.getResizable().isEmpty())) ? (sncDataindex.getResizable().equalsIgnoreCase("YES"))?"Yes":"No" : "");
			 sncView.getDetailsPanel().getToleranceTextField().setText(sncDataindex.getTolerance());
			 
		 }
		 
		 // The reversion radio button is chosen by position in the REVERTIVE allowed values: 0 is
		 // none, 1 is revertive and 2 is TODR. A value that matches none of them leaves the
		 // previous selection.
		 String[] reversionPrms = (String[])SNCConstants.SNCComponentDetails.REVERTIVE.getPossibleValues();
		 if (sncDataindex.getRvrtt().equals(reversionPrms[0])) {
			 sncView.getDetailsPanel().getSncDetailPanelReversionNone().setSelected(true);
		 }
		 else if (sncDataindex.getRvrtt().equals(reversionPrms[1])) {
			 sncView.getDetailsPanel().getSncDetailPanelReversionRevertive().setSelected(true);
		 }
		 else if (sncDataindex.getRvrtt().equals(reversionPrms[2])) {
			 sncView.getDetailsPanel().getSncDetailPanelReversionTODR().setSelected(true);
		 }

		 sncView.getDetailsPanel().getSncDetailPanelReversionRevertiveSecondsText().setText(sncDataindex.getTimetoRevert());
		 // TODR time is shown against the NE time zone held by the TODR profile model.
		 sncView.getDetailsPanel().getSncDetailPanelTODRTimeField().setText(sncDataindex.getTODRTime(), getModel().getTODRProfileModel().getNETimeZone(), "");
		 sncView.getDetailsPanel().getSncDetailPanelTODRIntervalField().setText(sncDataindex.getTODRInterval());
		 sncView.getDetailsPanel().getDataPathFaultAlarmTimerField().setText(sncDataindex.getDataPathFaultAlarmTimer());
		 // PHOTONIC shows the fault action as readable text, and derives the exclusive routing
		 // list option from the DTLexcl flag. NO shows DISABLE when the controller's routing list
		 // is empty and PREFERRED otherwise.
		 if (ControlPlaneType.PHOTONIC.equals(getCPTypeInfo().getCpType())){
			 String dataPathFaultAction = sncDataindex.getDataPathFaultAction();
			 if (dataPathFaultAction.equals("ALARM")){	
				 sncView.getDetailsPanel().getDataPathFaultActionField().setText("Alarm");
			 }else if (dataPathFaultAction.equals("MR")){
			 sncView.getDetailsPanel().getDataPathFaultActionField().setText("Mesh Restoration");
			 }else{
				 sncView.getDetailsPanel().getDataPathFaultActionField().setText("");	 
			 }
			
			 
			 if("YES".equalsIgnoreCase(sncDataindex.getDTLexcl())){	
			 sncView.getDetailsPanel().getExclusiveCombo().setModel(
						new DefaultComboBoxModel(new String[] { SNCConstants.DTLExclusiveOptions.getDispOption("WORKINGPROTECT")}));
			 }
			 else if("NO".equalsIgnoreCase(sncDataindex.getDTLexcl())){	
				 if(routingList.size() == 0){
			 sncView.getDetailsPanel().getExclusiveCombo().setModel(
						new DefaultComboBoxModel(new String[] { SNCConstants.DTLExclusiveOptions.getDispOption("DISABLE")}));
				 }else{
				 sncView.getDetailsPanel().getExclusiveCombo().setModel(
							new DefaultComboBoxModel(new String[] { SNCConstants.DTLExclusiveOptions.getDispOption("PREFERRED")}));
				 }
			 }
			 else{
				 sncView.getDetailsPanel().getExclusiveCombo().setModel(
											new DefaultComboBoxModel(new String[] { SNCConstants.DTLExclusiveOptions.getDispOption(sncDataindex.getDTLexcl())}));
			 }
		 }
		 sncView.getDetailsPanel().getSncDetailPanelTodrHBPeriod().setText(sncDataindex.getTODRHoldbackPeriod());
		 sncView.getDetailsPanel().getReversionFailCountTextField().setText(sncDataindex.getReversionFailCount());
		 sncView.getDetailsPanel().getReversionStateTextField().setText(sncDataindex.getReversionState());
		 
		 
		 String todrHoldbackEnable = sncDataindex.getTODRHoldbackEnable();
		 boolean bTodrEnable = false;
		 if (todrHoldbackEnable.equalsIgnoreCase("YES")){
				bTodrEnable = true;
			}
		 sncView.getDetailsPanel().getSncDetailPanelTodrEnableCheckBox().setSelected(bTodrEnable);
		 if (getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC)) {
			 // A Terminating PHOTONIC SNC has no wavelength grid to edit. Its frequency fields are
			 // blanked, and the grouped and associated SNCG fields keep whatever they showed
			 // before.
			 if(sncDataindex.getSNCepState().equals("Terminating")){
					sncView.getDetailsPanel().getWavelengthGridText().setText("Not Applicable");
					sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(false);
					sncView.getDetailsPanel().getCurrentFreqTextField().setText("");
					sncView.getDetailsPanel().getFreqTextField().setText("");
					sncView.getDetailsPanel().getLowerFreqTextField().setText("");
					sncView.getDetailsPanel().getUpperFreqTextField().setText("");
				}else {
					sncView.getDetailsPanel().getWavelengthGridText().setText(sncDataindex.getWavelengthGrid());
					sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(true);
					sncView.getDetailsPanel().getGroupedCheckBox().setSelected("YES".equalsIgnoreCase(sncDataindex.getGroupedStatus()));
					sncView.getDetailsPanel().getAssoSNCGTextField().setText(product.checkAndAppendBayShelfID(sncDataindex.getAssociatedSNCG()));
					sncView.getDetailsPanel().getCurrentFreqTextField().setText(sncDataindex.getSpectralAssignment());
					sncView.getDetailsPanel().getFreqTextField().setText(sncDataindex.getCurrentFrequency());
					sncView.getDetailsPanel().getLowerFreqTextField().setText(sncDataindex.getMinFreq());
					sncView.getDetailsPanel().getUpperFreqTextField().setText(sncDataindex.getMaxFreq());
				}
						
				sncView.getDetailsPanel().getWavelengthText().setText(SNCHelper.getTooltip(sncDataindex.getWavelength(),sncDataindex.getWavelengthNo()));
			 }
		 
	      }
	      
	      else
	      {
	      	// Clears the panel. Some OTN-only fields are cleared only when the TCM combo exists,
	      	// that is, when the OTN variant of the panel was built.
	      	sncView.getDetailsPanel().getIdText().setText("");
	      	sncView.getDetailsPanel().getRoutesDetailsLabelText().setText("");
	      	sncView.getDetailsPanel().getRoutesDetailsLabelText().setToolTipText(null);
	      	sncView.getDetailsPanel().getSignalTypeText().setText("");
	      	sncView.getDetailsPanel().getProtectionClassText().setText("");
	      	sncView.getDetailsPanel().getMaxAdminWeightText().setText("");
	      	sncView.getDetailsPanel().getPriorityText().setText("");
	      	sncView.getDetailsPanel().getBackoffPeriodText().setText("");
	      	sncView.getDetailsPanel().getTimetoRevertText().setText("");
	    	sncView.getDetailsPanel().getPeerSNCText().setText("");
	    	sncView.getDetailsPanel().getPeerOriginText().setText("");
	    	sncView.getDetailsPanel().getProtDiversityTextField().setText("");
	    	sncView.getDetailsPanel().getProtectionGroupIdText().setText("");
	    	sncView.getDetailsPanel().getRemoteEPTextField().setText("");
	    	sncView.getDetailsPanel().getRemoteEPTypeTextField().setText("");
	      	sncView.getDetailsPanel().getLocalEPTextField().setText("");
	      	sncView.getDetailsPanel().getLocalEPTypeTextField().setText("");
	      	sncView.getDetailsPanel().getRemoteNodeTextField().setText("");
	      	sncView.getDetailsPanel().getExclusiveDTLCheckBox().setSelected(false);
	      	sncView.getDetailsPanel().getUsingHomeRouteCheckBox().setSelected(false);
	      	sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setSelected(false);
	      	sncView.getDetailsPanel().getMeshRestorableCheckBox().setSelected(false);
	      	sncView.getDetailsPanel().getSNCPAutoCheckBox().setSelected(false);
	      	sncView.getDetailsPanel().getRegroomCheckBox().setSelected(false);
	      	sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setSelected(false);
	      	sncView.getDetailsPanel().getRemoteTimeSlot().setText("");
		 	sncView.getDetailsPanel().getRevertiveCheckBox().setSelected(false);
		 	sncView.getDetailsPanel().getPrimaryStateField().setText("");
		 	sncView.getDetailsPanel().getSecondaryStateField().setText("");
		 	sncView.getDetailsPanel().getSNCStateField().setText("");
		 	sncView.getDetailsPanel().getRemotePathProtectionField().setText("");
		 	sncView.getDetailsPanel().getPermanentSNCCheckBox().setSelected(false);
		 	sncView.getDetailsPanel().getRoutingProfileText().setText("");
		 	sncView.getDetailsPanel().getNonViableListTextField().setText("");
		 	sncView.getDetailsPanel().getSNCPWorkingRadioButton().setSelected(false);
		 	sncView.getDetailsPanel().getSNCPProtectionRadioButton().setSelected(false);
		 	sncView.getDetailsPanel().getSncDetailPanelReversionRevertiveSecondsText().setText("");
		 	sncView.getDetailsPanel().getSncDetailPanelMaxDelayText().setText("");
		 	sncView.getDetailsPanel().getSncDetailPanelTODRTimeField().setText("");
		 	sncView.getDetailsPanel().getSncDetailPanelTODRIntervalField().setText("");
		 	sncView.getDetailsPanel().getSncDetailPanelTodrHBPeriod().setText("");
			sncView.getDetailsPanel().getSncDetailPanelTodrEnableCheckBox().setSelected(false);
		 	sncView.getDetailsPanel().getSncDetailPanelReversionNone().setSelected(true);
		 	sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
		 	sncView.getDetailsPanel().getDataPathFaultAlarmTimerField().setText("");
		 	sncView.getDetailsPanel().getDataPathFaultActionField().setText("");
		 	sncView.getDetailsPanel().getSNCNameText().setText("");
		 	sncView.getDetailsPanel().getHPPreemptCombo().removeAllItems();
		 	sncView.getDetailsPanel().getWavelengthGridText().setText("");
		 	sncView.getDetailsPanel().getWavelengthText().setText("");
		 	sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(false);
		 	sncView.getDetailsPanel().getReversionFailCountTextField().setText("");
		 	sncView.getDetailsPanel().getReversionStateTextField().setText("");
		 	if (sncView.getDetailsPanel().getSncDetailPanelTCMCombo() !=null) {
				 sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
				 sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText("");
				 sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText("");
				 sncView.getDetailsPanel().getExclusiveCombo().setEnabled(false);
				 sncView.getDetailsPanel().getExclusiveCombo().removeAllItems();
				 sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText("");
				 sncView.getDetailsPanel().getPMaxAdminWeightText().setText("");
				 sncView.getDetailsPanel().getPrimaryOvpnIdFld().setText("");
				 sncView.getDetailsPanel().getSecondaryOvpnIdFld().setText("");
				 sncView.getDetailsPanel().getTODRProfileTableModel().populateTable(new ArrayList<TODRProfilesData>());
		 	}
		 	sncView.getDetailsPanel().getSncModeTextField().setText("");
		 	sncView.getDetailsPanel().getRocfTextField().setText("");
		 	sncView.getDetailsPanel().getRocfHoldOffTextField().setText("");
		 	sncView.getDetailsPanel().getRocfHoldOnTextField().setText("");
		 	sncView.getDetailsPanel().getBitRateTextField().setText("");
		 	sncView.getDetailsPanel().getToleranceTextField().setText("");
		 	sncView.getDetailsPanel().getResizableTextField().setText("");
		 	sncView.getDetailsPanel().getGroupedCheckBox().setSelected(false);
		 	sncView.getDetailsPanel().getAssoSNCGTextField().setText("");
		 	sncView.getDetailsPanel().getFreqTextField().setText("");
		 	sncView.getDetailsPanel().getLowerFreqTextField().setText("");
		 	sncView.getDetailsPanel().getUpperFreqTextField().setText("");
	      }
	   }
	   
	   /**
	    * Returns the unit of the first OTN protection entry whose working or protecting SNC name
	    * equals this SNC's name, or "" when none matches.
	    */
	   private String getProtectionUnit(SNCData sncDataindex){
		   for(OTNProtData otnProtData :otnProtProvModel.getFullData()) {
			   if(((otnProtData.getWorkingSNC() != null) && otnProtData.getWorkingSNC().equals(sncDataindex.getSNCName())) ||(otnProtData.getProtSNC() != null) && otnProtData.getProtSNC().equals(sncDataindex.getSNCName())) {
				  return otnProtData.getUnit(); 
			   }
		   }
		   return "";
	   }

		/**
		 * Turns the SNC's "&"-separated TODR profile list into profile data, keeping the SNC's
		 * order. For example "P2&P1" gives P2's data and then P1's. Names not found in the profile
		 * model are skipped, and "NONE" in any case gives an empty list.
		 */
		private List<TODRProfilesData> populateToDRProfileDetails(SNCData sncData) {
			List<TODRProfilesData> includeList = new ArrayList<TODRProfilesData>();
			String todrList = sncData.getTODRProfileList();

			if (!todrList.equalsIgnoreCase("NONE")) {
				List<TODRProfilesData> pList = getModel().getTODRProfileModel().getData();

				String[] tkns = todrList.split("&");
				for (String prof : tkns) {
					for (TODRProfilesData pData : pList) {
						if (pData.getAid().equals(prof)) {
							includeList.add(pData);
							break;
						}
					}
				}
			}
			return includeList;
		}
	   /**
	    * Only non-OTN, non-PHOTONIC SNCs that are not in SONET mode are converted. A two-part
	    * range "a-b" becomes SDH channel values. If the rate has 3 STS channels, only the
	    * converted start is returned. Empty input, other planes, SONET mode and values without
	    * exactly one "-" are returned unchanged.
	    */
	   public String getTimeslotBasedOnSNCMode(String rmtTimeSlot,String localEndpoint, String payloadRateString){
		   
		   if("".equals(rmtTimeSlot)) return rmtTimeSlot;
		   else if(getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN) || getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC)) return rmtTimeSlot;
		   else {
			   ShelfOperationMode sncOperationMode = SNCHelper.getOperatingSNCMode(shelfModel, eqptModel, getCPTypeInfo(), localEndpoint);
			   PayloadRateI selectedRate =  eqptModel.getAdapter().getPayloadRate(payloadRateString);
			   String convertedTSString="";
			   if(ShelfOperationMode.SONET.equals(sncOperationMode)) 
				 return rmtTimeSlot;
			   else if(rmtTimeSlot.indexOf("-") >= 0){
				   String[] rmtTimeSlotStr = rmtTimeSlot.split("-");
				   if(rmtTimeSlotStr.length == 2){
					   // With 3 STS channels, only the converted start value "a" of "a-b" is
					   // shown. With any other channel count, both ends are converted and joined
					   // with "-".
					   if(selectedRate.getSTSChannels() == 3){
						   return SNCHelper.getSDHChannelValue(rmtTimeSlotStr[0],selectedRate,true);
					   }else{
						   return SNCHelper.getSDHChannelValue(rmtTimeSlotStr[0],selectedRate,true)+"-"+SNCHelper.getSDHChannelValue(rmtTimeSlotStr[1],selectedRate,false);
					   }
				   }else{
					   convertedTSString = rmtTimeSlot;
				   }
			   }else{
				   convertedTSString=rmtTimeSlot;
			   }

					return convertedTSString;   
			   }
	   }
	   
	   /**
	    * The OK and Apply paths send the same add command. The SNC ID is taken from the ID combo's
	    * selected item and the shelf from the current controller.
	    */
	   public void validateSNCAdd(SNCData sncData){
		   Context.showStatus(sncApp, bundle.getStringSafely("Add_in_Progress"));
		   String sncId=sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		   aSncModel.addSNCCommand(sncData,getShelfNumber(),sncId,getCPTypeInfo());
	   }
	   
	   public void validateSNCAddapply(SNCData sncData){
		   Context.showStatus(sncApp, bundle.getStringSafely("Add_in_Progress"));
		   String sncId =sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		   aSncModel.addSNCCommand(sncData,getShelfNumber(),sncId,getCPTypeInfo());
}

	   /**
	    * Falls back to the shelf model's SNC model when modelDisposed has cleared aSncModel. Most
	    * methods in this class read aSncModel directly instead.
	    */
	   public SNCModel getModel() {
		   if(aSncModel==null)
		   {
			   aSncModel= shelfModel.getSNCModel();
		   }
		   return aSncModel;
	   }
	   
	   
		   	   
	   /**
	    * Refreshes the cached table model reference and loads all SNCs of the current control
	    * plane type from the model. The filter set by sendRetrieve decides which of them are
	    * shown.
	    */
	   public void setTableData(){
		   sncTableModel = sncView.getTableModel();
		   sncTableModel.populateTable(aSncModel.getData(getCPTypeInfo()),getCPTypeInfo());
	   }


	   /**
	    * Gathers the selected SNCs in reverse selection order and sends one bulk delete. Because
	    * the loop runs backwards, selectedRowCount ends as the first selected index. If that
	    * equals the last visible index and is not 0, the selection moves one row up. For example,
	    * with 5 visible rows and row 4 selected, row 3 becomes selected.
	    */
	   private void deleteSNCSelectionValidate() {
		   List<Integer> selectedRowsIndex=sncView.getTable().getSelectedModelRows();
		   int rowcount=sncView.getTable().getVisibleRowCount()-1;
		   int selectedRowCount=0;
		   if(selectedRowsIndex.size()==0) {
			   return;
		   }
		   ArrayList<SNCData> sncList = new ArrayList<SNCData>(selectedRowsIndex.size()-1);

		   for (int i=selectedRowsIndex.size()-1;i>=0;--i) {
			   selectedRowCount=selectedRowsIndex.get(i);
			   sncList.add(getSNCSelection().get(selectedRowsIndex.get(i)));
		   }
		   if(sncView.getTableModel() != null && rowcount==selectedRowCount && selectedRowCount!=0)
			   sncView.getTable().getTable().setRowSelectionInterval(rowcount-1, rowcount-1);
		   validateSNCDelete(sncList);
	   }

	   /** Issues the delete command for the given SNCs.
	    */
	   private void validateSNCDelete(ArrayList<SNCData> sncList)
	   {
	      Context.showStatus(sncApp, SNCConstants.STATUS_SNC_DELETE);
	      aSncModel.deleteMultipleSNCs(sncList);
	   }

	   /**
	    * Uses the first selected model row, so callers that act on one SNC act on the first row of
	    * a multi-selection.
	    */
	   public int getSelectedRows() {
		   List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
		   if(selectedRows.size()==0) return -1;
		   return selectedRows.get(0);
	   }
	  
	   /**
	    * The cast requires the table model's data list to be an ArrayList.
	    */
	   private ArrayList<SNCData> getSNCSelection() {
		   return (ArrayList<SNCData>)getTableModel().getData();
	   }
	   protected void showSNCDeleteWarning() {
	       String title=bundle.getStringSafely("InfoScr.Title_ChangeSNC");
	       String message=bundle.getStringSafely("InfoScr.warning_DeleteMessage");
	      boolean choice= popupConfirmation(title,message);
	      if(choice) deleteSNCSelectionValidate();
	   }
	   
	   /**
	    * Builds a YES/NO warning with "no" as the default and reads the chosen option once show
	    * returns. No chosen option counts as "no". The dialog reference is dropped afterwards.
	    */
	   protected boolean popupConfirmation(String title, String text) {

	       boolean retVal = false;
	       confirmationDlg = new WarningDialog(Context.getFrame(sncApp),
	                                           title,text,
	                                              Options.YES_NO,Options.no,OptionDialog.WARNING);
	       	confirmationDlg.show();

	       if (confirmationDlg.getSelectedOption() != null) {

	           retVal = confirmationDlg.getSelectedOption() == Options.yes;

	       }

	       confirmationDlg = null;

	       return retVal;
	   }
	   
	  
	   
	   private ActionListener getAddButtonListener()
	    {
	       if (addButtonListener==null)
	       {
	    	   // Opens the add dialog and disables the add button until the dialog goes away.
	    	   // Cancel and window closing both dispose the dialog and null the field. That stops
	    	   // modelChanged and modelError from touching a closed dialog, and lets stop
	    	   // deregister the listeners.
	    	   addButtonListener = new ActionListener()
		       {
		          public void actionPerformed(ActionEvent ae)
		          {
		        	  populateAddSNCDialog();
						sncAddDialogview.getAddSNCCancelButton().addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent evt) {
									sncView.getAddButton().setEnabled(myController.isReadOnlyPermission());
									sncAddDialogview.dispose();
									sncAddDialogview = null;
								}
							});
						// The dialog's content is shown inside a new JFrame built by
						// setDialogInFrame. The dialog is told about that frame so that later code
						// can check and raise the frame.
						JFrame frame = setDialogInFrame(sncAddDialogview, bundle.getStringSafely("title.addSNC"));
						sncAddDialogview.setFrame(frame);
						frame.setVisible(true);
			          		frame.addWindowListener(new WindowAdapter() {
			          		@Override
			          		public void windowClosing(WindowEvent e) {
			          			sncView.getAddButton().setEnabled(true);						
			          			sncAddDialogview.dispose();
			          			sncAddDialogview = null;
			          		}
			          	});
		          }
		       };
	       }
	       return addButtonListener;
	    }
	   
	   private ActionListener getRoutesButtonListener()
	    {
	       if (routesButtonListener==null)
	       {
	    	   routesButtonListener = new ActionListener()
		       {
		          public void actionPerformed(ActionEvent ae)
		          {
		        	  lauchSNCRoutesDialog();
		          }
		       };
	       }
	       return routesButtonListener;      
	    }
	   
	   /**
	    * Opens the routes dialog for the first selected SNC through
	    * SNCRoutesController.getInstance, passing "SNC" as the object type and the mesh
	    * restoration flag.
	    */
	   private void lauchSNCRoutesDialog() {
		   SNCData sncData=getSNCSelection().get(getSelectedRows());
			if (sncData != null) {
				sncRoutesController = SNCRoutesController.getInstance(aSncModel, getCPTypeInfo(), "SNC", sncData.getAid(),
						sncData.getSNCName(), sncData.getLabel(), sncData.getMESHRST(), true);
		sncRoutesController.setFrame("SNC Routes").setVisible(true);
	}
	}
	   
	   private ActionListener getSNCStateListener()
	    {
	       if (stateButtonListener==null)
	       {
	    	   stateButtonListener = new ActionListener()
		       {
		          public void actionPerformed(ActionEvent ae)
		          {
		        	  launchSNCStateDiagDialog();
		          }
		       };
	       }
	       return stateButtonListener;
	    }
	   
	   /**
	    * Opens the status diagnostics dialog for the first selected SNC. Whether that dialog
	    * allows changes follows isReadOnlyPermission.
	    */
	   private void launchSNCStateDiagDialog(){
		   SNCData sncData = getSNCSelection().get(getSelectedRows());
		   if (sncData != null) {
				stateDiagcontroller = SNCStateDiagController.getInstance(getModel(), getModel().getSession(), "SNC",
					sncData.getAid(), sncData.getSNCName(), sncData.getLabel(), getCPTypeInfo(),
					myController.isReadOnlyPermission(), true);
				stateDiagcontroller.setTitle("SNC Status Diagnostics");
			stateDiagcontroller.launchSNCStatusDiagDialog();
			}
	   }
	   
	   

	   private ActionListener getSNCEEDiagnosisButtonListener() {
			if (endToEndDiagnosisButtonListener == null) {
				endToEndDiagnosisButtonListener = new ActionListener() {
		          public void actionPerformed(ActionEvent evt)
		          {
					// An IOException from opening the end-to-end diagnosis is printed to standard
					// error and not shown to the user.
					try {
						lauchSNCEndToEndDiagDialog();
					} catch (IOException e) {
						e.printStackTrace();
					}
		       }
		     };
		 }
		    return endToEndDiagnosisButtonListener;
		}
	   
	   /**
	    * Creates the end-to-end diagnosis controller for the first selected SNC. Opening its
	    * dialog is left to that controller.
	    */
	   private void lauchSNCEndToEndDiagDialog() throws IOException {
			SNCData sncData = getSNCSelection().get(getSelectedRows());
			 if (sncData != null) {
				eedDiagcontroller= SNCEndToEndDiagController.getInstance(aSncModel, getSession(), sncData,getCPTypeInfo(),sncApp,aSncModel);
			 }
	 }

	   private ActionListener getDeleteButtonListener()
	    {
	       if (deleteUserButtonListener==null)
	       {
	    	   deleteUserButtonListener = new ActionListener()
		       {
		          public void actionPerformed(ActionEvent e)
		          {
		        	  showSNCDeleteWarning();
		          }
		       };
	       }
	       return deleteUserButtonListener;
	    }


	   public ActionListener getEditButtonListener()
	   {
	      if (editUserButtonListener==null)
	      {
	    	  editUserButtonListener = new ActionListener()
	         {
				@Override
				public void actionPerformed(ActionEvent event) {
					// setButtonState(true) enables the retrieve button on the tabbed view before
					// the edit dialog opens.
					setButtonState(true);
					List<Integer> selectedRows=sncView.getTable().getSelectedModelRows();
					List<SNCData> sncEditList = new ArrayList<SNCData>(selectedRows.size());
                    // Several rows go to the multi-edit controller in reverse selection order. A
                    // single row first refreshes VEP data and remote node types, then opens the
                    // full edit controller. tempData and the last argument both refer to that same
                    // row.
                    if(selectedRows.size()>1)
                    {
                        for (int i=selectedRows.size()-1;i>=0;--i) {
                            sncEditList.add(getSNCSelection().get(selectedRows.get(i)));
                        }
                        sncEditController = new SNCEditController(SNCController.this,sncEditList);
                    }
                    else {
                        SNCData tempData = getTableModel().getData().get(getSelectedRows()); 
                        vepData = aSncModel.populateVEPModel();
                        int index = selectedRows.get(0);                                                  
                        osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(getCPTypeInfo()); 
                        sncEditController = new SNCEditController( osrpRemoteNodesType,eqptModel,SNCController.this, sncView, vepData, routingList, tempData, getSNCSelection().get(index));
                    }
                  
				}
	         };
	      }
	      return editUserButtonListener;
	   }
	   
	 public void setButtonState(boolean state) {
	  sncApp.getSncTabbedView().getRetrieveButton().setEnabled(state);
	}
	   public ActionListener getRegroomButtonListener(){
			if (regroomButtonListener == null) {
				// Regroom works on the first selected SNC. The VEP list and remote node types are
				// refreshed into the shared fields before the regroom controller is built.
				regroomButtonListener = new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						setButtonState(true);
						SNCData tempData = getTableModel().getData().get(getSelectedRows());
						String signalType = tempData.getEndPointSize();
						vepData = aSncModel.populateVEPModel();
						osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(getCPTypeInfo());		
						new SNCRegroomController(osrpRemoteNodesType,vepData,eqptModel, thisSession,sncView,aSncModel,SNCController.this,tempData,signalType);
					}
				};
			}
			return regroomButtonListener;
	   }
	   public ActionListener getResizeButtonListener(){
			if (resizeButtonListener == null) {
				// Resize also refreshes the shared VEP and remote node fields first. The resize
				// controller is then given the SNC's end point size as its signal type.
				resizeButtonListener = new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						setButtonState(true);
						SNCData tempData = getTableModel().getData().get(getSelectedRows());
						String signalType = tempData.getEndPointSize();
						vepData = aSncModel.populateVEPModel();
						osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(getCPTypeInfo());
						new SNCResizeController(eqptModel, thisSession,sncView,aSncModel,SNCController.this,tempData,signalType);
					}
				};
			}
			return resizeButtonListener;
	   }

		public ActionListener getManualButtonListener(){
			if (manualButtonListener == null) {
				manualButtonListener = new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						String title = bundle.getStringSafely("InfoScr.Title_ManualSNC");
						String message = bundle.getStringSafely("InfoScr.warning_ManualMessage");
						boolean choice = popupConfirmation(title, message);
						// One map with RTEOPR = MANSWITCH and the secondary OVPN parameter is
						// built and passed to a new SNCData for each selected AID. The same map
						// instance is passed for every row. Several rows go as one bulk manual
						// switch, and a single row goes through editExecution.
						HashMap<String, String> newValues = new HashMap<>();

						if (choice) {
							List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
							List<SNCData> sncEditList = new ArrayList<>(selectedRows.size());

							if (selectedRows.size() > 1) {

								for (int i = selectedRows.size() - 1; i >= 0; --i) {
									SNCData sncData = getSNCSelection().get(selectedRows.get(i));
									newValues.put("RTEOPR", "MANSWITCH");
									newValues.put(SNCConstants.SNCComponentDetails.SECONDARY_OVPNID.getTl1ParameterName(), "TEST");

									sncEditList.add(new SNCData(sncData.getAid(), newValues));
								}
								manualSwitchMultipleSNCs(sncEditList);
							} else {
								SNCData selectedSNCData = getTableModel().getData().get(getSelectedRows());
								if ("MANSWITCH" != null) {
									newValues.put("RTEOPR", "MANSWITCH");
									newValues.put(SNCConstants.SNCComponentDetails.SECONDARY_OVPNID.getTl1ParameterName(), "TEST");
								}
								if (selectedSNCData != null) {
									editExecution(new SNCData(selectedSNCData.getAid(), newValues));
								}
							}
						}
					}
				};
			}
			return manualButtonListener;
	    }
  
	    public ActionListener getManualSwitchToXButtonListener(){
	    	if(manualSwitchToXButtonListener == null) {
	    		// Opens the dialog for switching the first selected SNC to a routing list.
	    		manualSwitchToXButtonListener = new ActionListener() {
		          public void actionPerformed(ActionEvent event)
		          {
					SNCData tempData = getTableModel().getData().get(getSelectedRows());
					new SNCManualSwitchToDTLController(eqptModel, thisSession,sncView,aSncModel,SNCController.this,tempData);
			    }
		     };
		 }
		    return manualSwitchToXButtonListener;
	}
  public ActionListener getRevertButtonListener()
	   {
	      if (revertButtonListener==null)
	      {
	    	  revertButtonListener = new ActionListener()
	         {
				@Override
				public void actionPerformed(ActionEvent event) {
					String title = bundle.getStringSafely("InfoScr.Title_RevertSNC");
					String message = bundle.getStringSafely("InfoScr.warning_RevertMessage");
					// Same shape as manual switch, with RTEOPR = REVERT. Several rows go through
					// revertMultipleSNCs, and a single row goes through editExecution.
					boolean choice = popupConfirmation(title, message);
					HashMap<String, String> newValues = new HashMap<>();

					if (choice) {
						List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
						List<SNCData> sncEditList = new ArrayList<>(selectedRows.size());

						if (selectedRows.size() > 1) {

							for (int i = selectedRows.size() - 1; i >= 0; --i) {
								SNCData sncData = getSNCSelection().get(selectedRows.get(i));
								newValues.put("RTEOPR", "REVERT");
								newValues.put(SNCConstants.SNCComponentDetails.SECONDARY_OVPNID.getTl1ParameterName(), "TEST");
								sncEditList.add(new SNCData(sncData.getAid(), newValues));
							}
							revertMultipleSNCs(sncEditList);
						} else {
							SNCData selectedSNCData = getTableModel().getData().get(getSelectedRows());
							newValues.put("RTEOPR", "REVERT");
							newValues.put(SNCConstants.SNCComponentDetails.SECONDARY_OVPNID.getTl1ParameterName(), "TEST");
							if (selectedSNCData != null) {
								editExecution(new SNCData(selectedSNCData.getAid(), newValues));
							}
						}
					}
				}
	         };
	      }
	      return revertButtonListener;
	   }
   void handleException(RuntimeException exception)
    {

       Context.logError(exception);

    }
   /**
    * A RuntimeException during a manual refresh is only logged through handleException. The busy
    * cursor is cleared only when the refresh returns normally.
    */
   private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					try {
						launchRetrieveAction();
						busyCursor(false);
					} catch (RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return refreshButtonListener;
	}



    private void handleRefreshButton()
    {
       refresh(true);
    }

   /**
    * Asks the model to refresh the shelf's SNC data when the model has never been populated or the
    * user asked for it. The busy cursor is cleared as soon as refreshShelfData returns.
    */
   private void refresh(boolean manualRefresh)
   {

      if(!aSncModel.isPopulated() || manualRefresh)
      {
         busyCursor(true);
		aSncModel.refreshShelfData(getShelfNumber());
      }

      busyCursor(false);

   }
 
    Viking getProduct()
    {
       return  myController.getProduct();
    }
    public Session getSession()
    {
       return myController.getSession();
    }

    /**
     * Always a manual refresh. The refresh panel is enabled again afterwards.
     */
    public void launchRetrieveAction()
    {
    	busyCursor(true);
        handleRefreshButton();
		sncView.getRefreshPanelController().getRefreshPanel().setEnabled(true);
    }

    /**
     * Copies the chosen local or remote end point into the add dialog's text field when that
     * sub-dialog is active or still has a frame.
     */
    public void sncEndPointDialogOkButtonListener(){
      if(sncAddDialogview.localDialog.isActive() || sncAddDialogview.localDialog.getLocalEPDialogFrame() != null) sncAddDialogview.populateLocalEndpointText();
      if(sncAddDialogview.remoteDialog.isActive() || sncAddDialogview.remoteDialog.getRemoteDialogFrame() != null) sncAddDialogview.populateRemoteEndpointDialogText();
    }
    
    
    public void handleWLUIState(){
		sncAddDialogview.handleWLButtonState(false);
    	sncAddDialogview.frequencyBasedCheck();
    }

     /**
      * The status message is kept in lastStatusMessage so that, if the command fails, modelError
      * can show it once more through postOperation. Activity stays on until a model callback turns
      * it off.
      */
     public void regroomExecution(HashMap<String, String> newValues,SNCData changedData){
	   lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
	   showStatus(lastStatusMessage);
	   aSncModel.regroomSNCCommand(newValues,changedData,changedData.getAid(), getCPTypeInfo());
	   showActivity(true);
	   
    }
    
	/**
	 * The resize state is recorded before the command is sent, so it exists when the model reports
	 * the result.
	 */
	public void resizeExecution(HashMap<String, String> newValues, SNCData changedData, boolean autoResizeEnable) {
		initialiazeResizeState(changedData.getAid(), changedData.getBitRate(), autoResizeEnable);
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.resizeSNCCommand(newValues, changedData, changedData.getAid(), getCPTypeInfo());
		showActivity(true);
    }
	
	/**
	 * A state is recorded only while the SNC is still in INITIAL_STATE. It is RESIZE_INIT_1 when
	 * auto-resize is on and RESIZE_INIT_0 otherwise, and the new SNCResizeState object is not kept
	 * here.
	 */
	private void initialiazeResizeState(String sncId, String bitRate, boolean autoResizeEnable) {

		if (ResizeState.INITIAL_STATE.equals(SNCResizeState.getResizeState(sncId))) {
			if (autoResizeEnable) {
				new SNCResizeState(sncId, bitRate, ResizeState.RESIZE_INIT_1.getValue());
			} else {
				new SNCResizeState(sncId, bitRate, ResizeState.RESIZE_INIT_0.getValue());
			}
		}
	}

	/**
	 * Reloads routing lists, remote node types, non-viable lists and VEP data into the shared
	 * fields before building the add dialog. The dialog is then filled with defaults: first valid
	 * SNC ID, admin weight 0, backoff by plane type, and 300 s revert time with its field
	 * disabled.
	 */
	private void populateAddSNCDialog(){
		sncView.getAddButton().setEnabled(false);
	    routingList = aSncModel.populateRoutingLists();  
	    osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(getCPTypeInfo());
	    nonViableList = aSncModel.populateNVList(getCPTypeInfo());
	    vepData = aSncModel.populateVEPModel();

	    sncAddDialogview = new SNCAddDialog(eqptModel,product,thisSession,
	    		 (JFrame)SwingUtilities.getRoot(sncView),true,
	    		 routingList,nonViableList,aSncModel.populateOSRPNodes(cpTypeInfo),getLocalNode(),osrpRemoteNodesType,vepData, this);
			WidgetUtilities.center(Context.getFrame(sncApp), sncAddDialogview);
	    sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(getCPTypeInfo()));
	    Object firstItem=sncAddDialogview.getIdCombo().getComponent().getItemAt(0);
	    sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
	    sncAddDialogview.getIdCombo().getComponent().getEditor().setItem(firstItem);	    
	    sncAddDialogview.getSNCMaxAdminWeightTextField().setText("0");

		setDefaultBackOffValue();
	    sncAddDialogview.getShelfIdTextField().setText(product.checkAndGetBayShelfID(String.valueOf(getShelfNumber())));
	    sncAddDialogview.sncAddDialogReversionRevertiveSecondsText.setEnabled(false);
	    sncAddDialogview.sncAddDialogReversionRevertiveSecondsText.setText("300");    
	    sncAddDialogview.sncAddDialogLocalEPPathProtStatePanel.setVisible(false);
	    sncAddDialogview.sncAddDialogLocalEPPathProtStatePanel.setEnabled(false);
	    sncAddDialogview.getsncRemoteNetworkSideCombo().setVisible(false);
	    sncAddDialogview.sncLocalNetworkSideLabel.setVisible(false);	    
	    sncAddDialogview.getOSRPLocalRemoteNodeCombo().setEnabled(false);
	    sncAddDialogview.getLocalTimeSlotField().setEnabled(false);
	    sncAddDialogview.getLocalTimeSlotDialogButton().setEnabled(false);
	    sncAddDialogview.getRemoteTimeSlotField().setEnabled(false);
	    sncAddDialogview.getRemoteTimeSlotDialogButton().setEnabled(false);
			sncAddDialogview.getAddDeleteProfileButton().setEnabled(false);
			sncAddDialogview.getDisplayTodrProfilesButton().setEnabled(false);
	    
	    // OTN copies the local OSRP node's reversion and TODR settings into the dialog as
	    // defaults.
	    if(getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)) {    	
	    sncAddDialogview.populateReversionParams(aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getRevertiveType(), aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getTimeToRevert(),aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getTODRTime(),aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getTODRInterval(),
	    		aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getTodrHoldbackEnable(),aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getTodrHoldbackPeriod());
	    sncAddDialogview.getRocfHoldOffCombo().setEnabled(false);
	    }
	    // PHOTONIC starts ungrouped and frequency-based. groupedCheckBoxActionPerformed is called
	    // so the dependent controls match those two settings.
	    if(ControlPlaneType.PHOTONIC.equals(getCPTypeInfo().getCpType())) {
			sncAddDialogview.getGroupedCheckBox().setSelected(false);
		sncAddDialogview.getFrequencyBasedCheckBox().setSelected(true);
		sncAddDialogview.groupedCheckBoxActionPerformed();
	    }
	    sncAddDialogview.getSNCValidateButton().addActionListener(new ActionListener() { 
            @Override 
            public void actionPerformed(ActionEvent aEvent) { 
            // Checks whether the typed SNC name already exists for this control plane type and
            // reports either outcome in a message dialog.
            boolean nameExist = aSncModel.isSNCNameExist(sncAddDialogview.getSNCNameTextField().getText(), getCPTypeInfo()); 
            if(nameExist)  
                {
                ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE, 
                		SNCConstants.SNC_NAME_EXIST_MSG,sncAddDialogview); 
                 } 
        
            else{                 
                ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE,
                	SNCConstants.SNC_NAME_DONOT_EXIST_MSG,sncAddDialogview); 
            }  
            }              
         }); 

		sncAddDialogview.getWavelengthGridButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The grid button stays disabled while a wavelength dialog is open. Cancel, window
				// closing and OK each enable it again. The dialog is given the link metrics
				// between the local node and the chosen remote node.
				sncAddDialogview.getWavelengthGridButton().setEnabled(false);
				String destinationNode = sncAddDialogview.getOSRPRemoteNode();
			wavelengthDialog = new WavelengthDialog((JFrame) SwingUtilities.getRoot(sncView), "CONF",
				sncAddDialogview.getWavelengthGridText().getText(),
				getModel().getLinksModel().getLinkMetricsData(getLocalNode(), destinationNode, getCPTypeInfo()));
			JFrame frame = setDialogInFrame(wavelengthDialog, "Wavelength grid");
				wavelengthDialog.setWavelengthDialogFrame(frame);
				wavelengthDialog.getWavelengthDialogCancelButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sncAddDialogview.getWavelengthGridButton().setEnabled(true);
					}
				});

				frame.setVisible(true);
				frame.addWindowListener(new WindowAdapter() {
						@Override
						public void windowClosing(WindowEvent e) {
						sncAddDialogview.getWavelengthGridButton().setEnabled(true);
						wavelengthDialog.dispose();
					}
				});

				wavelengthDialog.getOkButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				// OK writes the chosen grid back into the add dialog as a hex string.
				sncAddDialogview.getWavelengthGridText().setText(wavelengthDialog.getWLGridHexString());
					sncAddDialogview.getWavelengthGridButton().setEnabled(true);
					wavelengthDialog.dispose();
					}
				});
			}
		});

		sncAddDialogview.getTODRProfilesTable().addTableRowListener(new TableRowListener() {
			@Override
			public void rowsSelected(List<Integer> modelRowIndexes) {
			}

			@Override
			public void rowsVisible(int rowCount) {
				// TODR time and interval can be edited only while no profile rows are visible, so
				// fixed TODR values and profiles are not set together.
				sncAddDialogview.getSncAddDialogTodrIntervalField().setEnabled(rowCount == 0);
				sncAddDialogview.getSncAddDialogTodrTimeField().setEnabled(rowCount == 0);
			}
		});
	  // Requests remote node data. The answer comes back as modelRefreshed with
	  // "REMOTE_NODES_UPDATES", which updates this dialog's remote node lists.
	  aSncModel.handleRmtNodesRequest();
	}
	
	public int getShelfNumber() {
		return myController.getShelfNumber();
	}
	
   private void updateSNCAddIDCombo(Object obj){
	    // Acts only on ADD change notifications while an add dialog exists and is showing. The ID
	    // list is refreshed on the event thread, and the check is repeated there because the
	    // dialog may have closed in the meantime.
	    if ((obj instanceof SNCDataChangeInfoI)
				&& (SNCDataChangeInfoI.ChangeType.ADD
						.equals(((SNCDataChangeInfoI) obj).getChangeTye()))
				&& (sncAddDialogview != null)) {
			if (sncAddDialogview.isVisible() || sncAddDialogview.getFrame().isActive()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (sncAddDialogview != null
								&& (sncAddDialogview.isVisible() || sncAddDialogview.getFrame().isActive())) {
							sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(getCPTypeInfo()));
							sncAddDialogview.repaint();
							sncAddDialogview.getFrame().repaint();
							sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
						}
					}
				});
			}
		}
	}
	   
   @Override
   public void modelChanged(Object model, Object obj) {
	   // The old data and selection are saved first and the selection is cleared, so that
	   // updateUI's initializeTabs and updateDetailsPanel run against no selection. The saved rows
	   // are mapped onto the new data and reselected later on the event thread.
	   List<SNCData> oldData = sncView.getTableModel().getData();
	   List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
		sncView.getTable().clearSelection();
	   updateUI();
	   if(sncAddDialogview !=  null){
	    	   // the add sent from the dialog has ended, and its "Add in progress..." status with it
	    	   Context.showStatus(sncApp, bundle.getStringSafely("Add_Done"));
	    	   // Both buttons enabled means the add came from Apply or no add is pending, so only
	    	   // the ID list is refreshed. OK disabled with Apply enabled means the add came from
	    	   // OK, so the dialog is closed and the add button enabled again. updateSNCAddIDCombo
	    	   // then runs once more in every case.
	    	   boolean okButtonEnabled = sncAddDialogview.getSncAddDialogOKButton().isEnabled();
	    	   boolean applyButtonEnabled = sncAddDialogview.getSncAddDialogApplyButton().isEnabled();
		          if(okButtonEnabled && applyButtonEnabled){ 
		    	      updateSNCAddIDCombo(obj);
		          }else if(!okButtonEnabled && applyButtonEnabled){
		    	      SwingUtilities.invokeLater(new Runnable() {
		    		     public void run() {
		    		     	if(sncAddDialogview != null){
		    		            sncAddDialogview.setVisible(false);
		    		     		sncAddDialogview.dispose();
		    		     		sncAddDialogview = null;
		    		     	    sncView.getAddButton().setEnabled(true);
		    		     	}
		    		     }
		    	      });	    	 
		          }		
		    updateSNCAddIDCombo(obj);
   }
	   if(editDialog !=  null){
		   // editDialog.valueChanged() runs before the buttons are read. The condition below
		   // reduces to "OK disabled and Apply enabled", and in that case the edit dialog is
		   // closed on the event thread.
		   editDialog.valueChanged();
	    	   boolean okButtonEnabled = editDialog.getSncEditDialogOKButton().isEnabled();
	    	   boolean applyButtonEnabled = editDialog.getSncEditDialogApplyButton().isEnabled();
		          if(!(okButtonEnabled && applyButtonEnabled)  && !(okButtonEnabled) && (applyButtonEnabled)){
		    	      SwingUtilities.invokeLater(new Runnable() {
		    		     public void run() {
		    		    	 editDialog.setVisible(false);
		    		    	 editDialog.dispose();
		    		    	 editDialog = null;
		    		     }
		    	      });	    	 
		          }
   }
	   List<SNCData> newData = sncView.getTableModel().getData();
	   SwingUtilities.invokeLater(new Runnable() {
		     public void run() {
		    	   sncView.getTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
		     }});
	   
	   
	   // When the application was launched for a given object, the matching SNC is selected after
	   // each change.
	   if(SiteManager.oneControlLaunch){
		   selectContextSNC();
	   }
	   // Turns off the activity indicator that editExecution and the other command methods turned
	   // on.
	   showActivity(false);
   }
   
   /**
	* Populates the stored summary table with the SNC information.
	*/
	private synchronized void updateUI() {
		if (sncApp.getController().getCurrentController() instanceof SNCController) {
			populateFilter();
		}
		sendRetrieve();
		getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
		initializeTabs();
		updateDetailsPanel(sncView.getTable().getSelectedModelRows());
	}

    /**
     * Drops the model reference. After this, only getModel can find a model again.
     */
    @Override
   public void modelDisposed(Object model, Object obj) {
      aSncModel = null;
	  showActivity(false);
   }
   @Override
	public void modelError(Object model, Object obj) {
		// Error objects come in three forms: a list whose first element is an OperationError, a
		// single OperationError, or an SNCDataChangeInfoI. The last form shows a dialog only when
		// it carries an operation, using its detailed message or "Operation Failed".
		showActivity(false);
		if(obj instanceof ArrayList) {
			ControlPlaneHelper.showErrorDialog("Error", ((OperationError)((ArrayList<?>) obj).get(0)).userErrorText, sncApp,true);
		} else if (obj instanceof OperationError ) {
			ControlPlaneHelper.showErrorDialog(sncApp, "Error", ((OperationError)obj).userErrorText);
		} else if (obj != null) {
			SNCDataChangeInfoI myInfo = (SNCDataChangeInfoI) obj;
			Object detailedMsg = null;
			if (myInfo.getDetailedMsg() != null) {
				detailedMsg = myInfo.getDetailedMsg();
				if (detailedMsg instanceof OperationErrorHash) {
					detailedMsg = ControlPlaneHelper.getErrorMessage((OperationErrorHash) detailedMsg);
				}
			} else
				detailedMsg = "Operation Failed";

			if (myInfo.getOperation() != null) {
				ControlPlaneHelper.showErrorDialog(sncApp, "Error", detailedMsg.toString());
			}
		}
		// Shows the last command's status once more, and then re-enables the add and edit dialog
		// buttons so the user can correct the input and retry.
		postOperation("Failed");
		busyCursor(false);
		if (sncAddDialogview != null) {
			sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
			sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
			if (sncAddDialogview.getFrame() != null)
				sncAddDialogview.getFrame().toFront();
		}

		if (editDialog != null) {
			editDialog.getSncEditDialogOKButton().setEnabled(true);
			editDialog.getSncEditDialogApplyButton().setEnabled(true);
		}
	}

	/**
	 * Shows lastStatusMessage once and clears it, or blanks the status line when there is none.
	 */
	protected void showStatusComplete(String status) {

	       if (lastStatusMessage != null&&lastStatusMessage.length()>0)
	       {
	           Context.showStatus(new StringBuffer(lastStatusMessage).toString());
	           lastStatusMessage = "";
	       }
	       else
	       {
	           Context.showStatus(sncApp,"");
	       }

	   }

	   /**
	    * Does nothing in a launch where SiteManager.oneControlLaunch is true. showActivity below
	    * switches the indicator in every launch.
	    */
	   public void busyCursor( boolean busy ) {
		if(!SiteManager.oneControlLaunch){
	      Context.showActivity( sncApp, busy );		}
	   }

	   public void postOperation(String status) {

	       Context.showActivity( sncApp, false );
	       showStatusComplete(status);

	   }


	   public void showActivity( boolean showActivity) {

	       Context.showActivity( sncApp, showActivity );

	   }

		@Override
		public void modelRefreshed(Object model, Object obj) {
			// The selection is saved and cleared as in modelChanged, but it is restored on the
			// calling thread, not through invokeLater.
			List<SNCData> oldData = sncView.getTableModel().getData();
			List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
			sncView.getTable().clearSelection();
			if (obj instanceof String) {
				// A remote node update only refreshes the add dialog's node lists. Every other
				// refresh rebuilds the table and resets the add dialog's ID list and timeslot
				// fields.
				if ("REMOTE_NODES_UPDATES".equals(obj.toString())) {
					if (sncAddDialogview != null) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
						sncAddDialogview.reInitRemoteNodeInfo(aSncModel.populateOSRPNodes(getCPTypeInfo()),
							aSncModel.populateOSRPRemoteNodeType(getCPTypeInfo()));
					}
				});
			}
			}
			} else {
				updateUI();
				if (sncAddDialogview != null) {
					sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(getCPTypeInfo()));
					sncAddDialogview.repaint();
					sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
			        sncAddDialogview.getLocalTimeSlotField().setText("");
			        sncAddDialogview.getRemoteTimeSlotField().setText("");
			    }
			}
			List<SNCData> newData = sncView.getTableModel().getData();
			sncView.getTable().setSelectedModelRows(
				ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
			  if(SiteManager.oneControlLaunch){
				   selectContextSNC();
			   }
			busyCursor(false);
			showActivity(false);
		}

	   @Override
	   public void selectContextSNC(){
		   // Runs only when the context AID starts with "SNC". count tracks the model index of
		   // each row while the copied list is scanned. The first match is selected and scrolled
		   // into view, and the context AID is cleared so it is applied only once.
		   if((SiteManager.oneControlContextAid != null) && (SiteManager.oneControlContextAid.startsWith("SNC"))){

			   String contextAID = SiteManager.oneControlContextAid;

			   List<SNCData> sncList = sncView.getTableModel().getData();
			   List<SNCData> clonedSNCList = new ArrayList<SNCData>(sncList.size());
			   for (SNCData snc : sncList){
				   clonedSNCList.add(snc);
			   }

			   int count=0;
			   for(SNCData nextSNC : clonedSNCList){
				   if(contextAID.equals(nextSNC.getAid())){
				   List<Integer> selectList = new ArrayList<Integer>();
				   selectList.add(Integer.valueOf(count));
				   sncView.getTable().setSelectedModelRows(selectList);
				   try
				   {
					   // When the table reports no selected row or column, 0 is used. A
					   // RuntimeException while scrolling is ignored, since the selection itself
					   // is already set.
					   int aRow = sncView.getTable().getTable().getSelectedRow();
					   if (aRow == -1)
           	   	   {
						   aRow = 0;
					   }

					   int aCol = sncView.getTable().getTable().getSelectedColumn();
           	   		   	if (aCol == -1)
           	   	   {
           	   			   aCol = 0;
           	   		   }

					   sncView.getTable().getTable().scrollRectToVisible(sncView.getTable().getTable().getCellRect(aRow, aCol, true));

				   }
				   catch (RuntimeException ignored)
				   {

				   }
				   SiteManager.oneControlContextAid = null;

				   return;

			   }
				   count++;
				}
			}
		   }


   /**
    * Reloads only the table data and the refresh date. It neither reapplies the filter nor touches
    * button state.
    */
   public void diagmodelRefreshed(Object model, Object obj) {

	   setTableData();

       getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());

	}
   
   /**
    * Sends a single-SNC edit keyed by the changed data's AID. The manual switch and revert
    * listeners also use it with an RTEOPR value.
    */
   public void editExecution(SNCData changedData) {
	   lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
	   showStatus(lastStatusMessage);
	   aSncModel.editSNCCommand(changedData,changedData.getAid(), getCPTypeInfo());
	   showActivity(true);
	   
	}
   private void revertMultipleSNCs(List<SNCData> editSNCList) {
	    lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
	    showStatus(lastStatusMessage);
	    aSncModel.revertMultipleSNCs(editSNCList, getCPTypeInfo());
	    showActivity(true);
	}

	private void manualSwitchMultipleSNCs(List<SNCData> editSNCList) {
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.manualSwitchMultipleSNCs(editSNCList,getCPTypeInfo());
		showActivity(true);
	}

	/**
	 * Sends a bulk edit with the given option. The status and activity handling are the same as
	 * for single edits.
	 */
	public void editMutipleSNCs(List<SNCData> editSNCList, String option) {
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.editMutipleSNCs(editSNCList, option);
		showActivity(true);
	}
   
   /**
    * The application argument is not used, and the busy state is set for all applications at once.
    */
   public void setBusy(ApplicationI app, boolean busy) {
        Context.setBusyAll( busy );
   }

	   /**
	    * Disposes the add dialog, disconnects and empties the view, and drops the controller.
	    * Methods that go through sncView or myController must not be called after this.
	    */
	   public void disconnect() {

	      if(sncAddDialogview!=null)
	      {
	    	  sncAddDialogview.dispose();
	      }
	      sncAddDialogview=null;
           equipmentRefreshListener = null;
	      if(sncView!=null)
	      {
	    	  sncView.disconnect();
	    	  sncView.removeAll();
	      }
	      sncView = null;
	      myController = null;


	   }

	   void handleRetrieveNCCI() {
			if (sncView.getTable().getSelectedModelRows().size() != -1) {
				// A missing circuit ID shows an error and sends nothing. Otherwise the NCCI
				// retrieve operation runs with this controller as its target.
				String cid = getTableModel().getData().get(getSelectedRows()).getCktid();
		if (cid.isEmpty()) {
					WarningDialog wdialog = new WarningDialog(Context.getFrame(),
						bundle.getStringSafely("cc.ncciButton.Title"),
						bundle.getStringSafely("cc.ncciButton.CKTIDWarning"), Options.OK, Options.OK,
						OptionDialog.ERROR);
					wdialog.show();
				} else {
					myOp = new SNCRetrieveNCCIOperation(this, aSncModel.getSession(), cid);
					myOp.execute();
				}
			}
         }
	   /*
	    * Derives the NCCI data from the circuit id of the SNC.
	    */
	   public void initializeNCCIDataOTN(SNCData sncData) {
		   // OTN builds the fields straight from the SNC name and the local node. The other planes
		   // parse the circuit ID split at "_". When the ID contains the local node name, that
		   // name is cut off first, so "NE1_SNC-5_2" gives ["NE1", "SNC-5", "2"] even if the name
		   // itself holds underscores.
		   String SNC_AID = "SNC";
		   if (getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)) {
			   setNCCIInfoForOTN(sncData.getCktid(), sncData);
 			  return;
		   }
		   String hyphen = String.valueOf('-');
		   // split string by "_"
		   String uScore = String.valueOf('_');
		   String sourceNeName = aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getosrpNodeName();
		   int index = sncData.getCktid().indexOf(sourceNeName);
		   String[] circuitId = null;
		   if (index == -1) {
			   circuitId = sncData.getCktid().split(uScore);
		   } else {
			   String[] ncciData =
			   sncData.getCktid().substring(sourceNeName.length() + 1, sncData.getCktid().length()).split(uScore);
		  circuitId = new String[ncciData.length + 1];
		  circuitId[0] = sourceNeName;
		  for (int i = 1; i <= circuitId.length - 1; i++) {
				circuitId[i] = ncciData[i - 1];
			}
		   }
		   // If the second token does not start with "SNC", the node name itself contained
		   // underscores. The ID is then re-split at the first "_SNC". For example, "NE_A_SNC-1_4"
		   // gives node "NE_A", name "SNC-1" and incarnation "4". An ID without "_SNC" keeps its
		   // split, and a missing incarnation token is shown as "-".
		   if (circuitId.length >= 2 && !(circuitId[1].isEmpty()) && !(circuitId[1].startsWith(SNC_AID))
				   && sncData.getCktid().indexOf(uScore + SNC_AID) != -1) {
			   String cktId = sncData.getCktid();
			   String nName = cktId.substring(0, cktId.indexOf(uScore + SNC_AID));
			   String remainName = cktId.substring(cktId.indexOf(uScore + SNC_AID) + 1, cktId.length());
			   String[] tkn = remainName.split(uScore);
			   circuitId = new String[] { nName, tkn[0], tkn.length >= 2 ? tkn[1] : "" };
		   }

		   // Any token that is empty or missing is stored as "-".
		   if (!(circuitId[0].isEmpty())) {
			   innerData.put("SNCSRCNODE", circuitId[0]);
		   } else {
			   innerData.put("SNCSRCNODE", hyphen);
		   }

		   if (circuitId.length >= 2 && !(circuitId[1].isEmpty())) {
			   innerData.put("SNCNAME", circuitId[1]);
		   } else {
			   innerData.put("SNCNAME", hyphen);
		   }

		   if (circuitId.length >= 3 && !(circuitId[2].isEmpty())) {
			   innerData.put("SNCINCNUM", circuitId[2]);
		   } else {
			   innerData.put("SNCINCNUM", hyphen);
		   }

		   // The role is filled from the SNCP line type only for SNCs with a peer SNC.
		   if (!(sncData.getPeerSNC().isEmpty())) {
			   innerData.put("SNCROLE", sncData.getSNCPLineType());
		   } else {
			   innerData.put("SNCROLE", hyphen);
		   }

			fillPayloadInfo();
		}

		private void fillPayloadInfo() {
			// Payload attributes are kept empty.
			innerData.put("L1PLD", "");
			innerData.put("L2PLD", "");
			innerData.put("R1PLD", "");
			innerData.put("R2PLD", "");
		}


		/**
		 * Expects the circuit ID to be node + "_" + SNC name + "_" + incarnation. For example,
		 * node "NE1" and name "SNC-5" give prefix "NE1_SNC-5" of length 9, so "NE1_SNC-5_3" yields
		 * incarnation "3". The ID must be at least one character longer than that prefix.
		 */
		private void setNCCIInfoForOTN(String cktId, SNCData sncData) {

			String hyphen = String.valueOf('-');
			String uScore = String.valueOf('_');

			if (!(cktId.isEmpty())) {
				innerData.put("SNCSRCNODE", aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getosrpNodeName());
				innerData.put("SNCNAME", sncData.getSNCName());
				String str = aSncModel.getLocalOSRPNodeData(getCPTypeInfo()).getosrpNodeName() + uScore + sncData.getSNCName();
				String reInc = cktId.substring(str.length() + 1, cktId.length());
				if (!(reInc.isEmpty())) {
					innerData.put("SNCINCNUM", reInc);
				} else {
					innerData.put("SNCINCNUM", hyphen);
				}

				if (!(sncData.getPeerSNC().isEmpty())) {
					innerData.put("SNCROLE", sncData.getSNCPLineType());
				} else {
					innerData.put("SNCROLE", hyphen);
				}
			} else {
				innerData.put("SNCSRCNODE", hyphen);
				innerData.put("SNCNAME", hyphen);
				innerData.put("SNCINCNUM", hyphen);
				innerData.put("SNCROLE", hyphen);
			}

			fillPayloadInfo();
		}

	 public SubNetworkController getSubNetworkConnection() {
	 	return myController;
	 }
    
	 /**
	  * Lists the VCPs on the current shelf that match the given SNC rate.
	  */
	 public List<String> getAvailableVCPs(String sncRate) {
		return ((VikingShelfModel) ((Viking) getThisSession()).getShelfModel()).getVCPModel()
			 .getAllVCPs(getShelfNumber(), sncRate);
	 }
 	   
	 /**
	  * GEP-enabled ODU CTP facilities for the control plane's shelf are appended to the list the
	  * VCP model returned. The shelf ID must parse as an integer.
	  */
	 public List<String> getAvailableGEPs(String sncRate) {
	     List<String> gepList = ((VikingShelfModel) ((Viking) getThisSession()).getShelfModel()).getVCPModel().getAllGEPs(getShelfNumber(), sncRate);
		 gepList.addAll(SNCHelper.getGEPEnabledODUCTPFacilites(sncRate, eqptModel, Integer.parseInt(getCPTypeInfo().getShelfId())));
		 return gepList;
	 }
	 
	 public List<String> getAvailableLags(String sncRate) {
		 LagModel lagModel = this.shelfModel.getOsrpLagModel();
		 List<String> availableLags = new ArrayList<String>();
		 // A LAG is free when its SNC AID is null, empty or starts with NONE. Free LAGs are sorted
		 // with the LAG AID comparator. The map is keyed by shelf number as text.
		 for (LagData lagData : (List<LagData>) (List) lagModel.getLagDataMapALL().get(String.valueOf(getShelfNumber()))) {
			if (lagData.getSncAid() == null || lagData.getSncAid().isEmpty() || lagData.getSncAid().startsWith("NONE"))
				availableLags.add(lagData.getLagAid());
		 }
		 Collections.sort(availableLags, (ControlPlaneHelper.getLagAidComparator()));
		 return availableLags;
	 }
	 
	 
	 
	 public EquipmentModel getEqptModel(){
		 return eqptModel;
	 }
	 
	 public SNCAddDialog getSNCAddDialog(){
		 return this.sncAddDialogview;
	 }

	public Session getThisSession() {
		return this.thisSession;
	}
		 
	 /**
	  * Uses the first selected row and the view's current table data.
	  */
	 public SNCData getCurrentlyEditedSNC(){
		 int rowIndex=getSelectedRows();
		 return getSNCView().getTableModel().getData().get(rowIndex);
	 }

		MemberShelf getSelectedShelf() {
			return myController.getSelectedShelf();
		}

		/**
		 * Clears the selection and disables the add, delete and action buttons, the tabbed filter
		 * view and the refresh panel, until an available shelf is chosen.
		 */
		void disableView() {
			clearSelection();
		getSNCView().getAddButton().setEnabled(false);
			getSNCView().getDeleteButton().setEnabled(false);
			sncApp.getSncTabbedView().setEnabled(false);
		getSNCView().getRefreshPanel().setEnabled(false);
		getSNCView().getRevertButton().setEnabled(false);
		getSNCView().getRegroomButton().setEnabled(false);
		getSNCView().getResizeButton().setEnabled(false);
		getSNCView().getManualSwitchButton().setEnabled(false);
			getSNCView().getManualSwitchToDTLButton().setEnabled(false);
	}
	 
	public  List<LinksData> getCurrentLinksData(){
		return linksData;
	}

		private void setRestorationModeColumnPosition() {

			// The two columns at col and col + 1 are moved to just after the secondary state
			// column. For example, with secondary state at 5 and the mode column at 9, column 9
			// moves to 6. The one at 10 is unaffected by that move and then goes to 7.
			int targetCol = this.sncView.getTable().getTable().getColumnModel()
					.getColumnIndex("<html>Secondary<br> State</html>");
			int col = this.sncView.getTable().getTable().getColumnModel()
					.getColumnIndex("<html>Capacity Change <br>Mode</html>");
			this.sncView.getTable().getTable().moveColumn(col, targetCol + 1);
			this.sncView.getTable().getTable().moveColumn(col + 1, targetCol + 2);
		}

	public void updateViewBasedOnShelf() {
		MemberShelf selectedShelf = getSelectedShelf();
			// A retrieve runs only when the selected shelf is available and is a different object
			// from the current one. A missing or unavailable shelf disables the view, and the same
			// shelf changes nothing.
			if (selectedShelf != null && selectedShelf.isAvailable()
				&& selectedShelf != myController.getCurrentShelf()) {
			launchRetrieveAction();
			getSNCView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
				sncApp.getSncTabbedView().setEnabled(true);
				clearSelection();
			if (sncAddDialogview == null)
				getSNCView().getAddButton().setEnabled(myController.isReadOnlyPermission());
		} else if (selectedShelf == null || !selectedShelf.isAvailable()) {
			disableView();
			}
		}

	/**
	 * PHOTONIC SNCs can be deleted only when DOWN. Other planes need a primary state starting with
	 * OOS other than OOSAU, and no CR SNC association.
	 */
	private void enableDeleteButton(SNCData selectedSNCData) {
		if (selectedSNCData != null) {
			if (getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC)) {
				if (selectedSNCData.getActualSNCState().equalsIgnoreCase("DOWN")) {
					sncView.getDeleteButton().setEnabled(myController.isReadOnlyPermission());
				} else {
					sncView.getDeleteButton().setEnabled(false);
				}
				return;
			}
			if (selectedSNCData.getPrimaryState().startsWith(SNCConstants.OOS.toString())
				&& !selectedSNCData.getPrimaryState().equalsIgnoreCase(SNCConstants.OOSAU.toString())) {
				sncView.getDeleteButton()
					.setEnabled(myController.isReadOnlyPermission() && !SNCHelper.isAssociatedwithCRSNC(selectedSNCData));
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}
		}
		}
	   
	public PhotonicConnectionModel getPhotonicConnModel() {
		return ((VikingShelfModel) product.getShelfModel()).getPhotonicConnectionModel();
	}

	/**
	 * The default backoff period is 2 for PHOTONIC and 1 for the other planes.
	 */
	public void setDefaultBackOffValue() {
		if (getCPTypeInfo().getCpType().equals(ControlPlaneType.PHOTONIC)) {
			sncAddDialogview.getSNCBackOffPeriodTextField().setText("2");
		} else {
			sncAddDialogview.getSNCBackOffPeriodTextField().setText("1");
		}
	}

	private void updateEndToEndDiagnosisButtonState(SNCData sncDataindex) {
		// SNCHelper decides from the end point state and primary state whether end-to-end
		// diagnosis is offered.
		sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton().setEnabled(SNCHelper
				.isEndToEndDiagnosticSupported(sncDataindex.getSNCepState(), sncDataindex.getPrimaryState()));
	}
        
	public CommandListenerI getEquipmentRefreshListener(JBusyDialog dialog) {
		// Cached after the first call, so later calls get the listener bound to the first dialog
		// passed in.
		if (equipmentRefreshListener == null) {
			equipmentRefreshListener = new ControlPlaneHelper.EqptModelListener(dialog);
		}
        return equipmentRefreshListener;
	}

	public CommandListenerI getEquipmentRefreshListener(JPanel panel) {
		if (equipmentRefreshListener_Panel == null) {
			// This variant re-runs initializeTabs when an equipment operation completes, because
			// button rules such as the CTP mode check depend on equipment data.
			equipmentRefreshListener_Panel = new ControlPlaneHelper.EqptModelListener(panel) {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					initializeTabs();
				}
			};
		}
		return equipmentRefreshListener_Panel;
	}

	private void clearSelection() {
		getSNCView().getTable().clearSelection();
	}

	public void stop() {
		// Listeners stay registered while an add dialog is open, so the dialog still gets its ID
		// updates and close handling. start registers them again.
		if (sncAddDialogview == null) {
			aSncModel.removeModelListener(this);
			getSNCEventListener().deRegister();
		}
	}


	public CPTypeInfo getCPTypeInfo() {
		// Re-reads the control plane type from the controller on each call and stores it in the
		// volatile field.
		this.cpTypeInfo = myController.getCpTypeInfo();
		return this.cpTypeInfo;
	}

	public Map<String, String> getOsrpRemoteNodesType() {
		return osrpRemoteNodesType;
	}

	public void setEditDialog(SNCEditDialog editDialog) {
		this.editDialog = editDialog;
	}

	public void initLinksData(List<LinksData> links) {
		this.linksData = links;
	}
	
	public boolean validateSNCTimeFormat(){
		// Applies to OTN only. TODR time and holdback period must each be 5 characters long, as in
		// "05:30", and a holdback of "00:00" is refused. Only the length is checked here, and the
		// first failure shows its own error and returns false.
		if(getCPTypeInfo().getCpType().equals(ControlPlaneType.OTN)){
			String title=bundle.getStringSafely("SNC.ErrorDialogTitle");
		if (sncAddDialogview.getSncAddDialogTodrTimeField().getText().length() != 5) {

				String message = bundle.getStringSafely("SNC.todrTimeError.message");
		ControlPlaneHelper.showErrorDialog(sncApp, title, message);
			return false;

		} else if (sncAddDialogview.getTodrHoldbackPeriodTextField().getText().length() != 5) {

				String message = bundle.getStringSafely("SNC.todrHoldbackPeriodError.message");
		ControlPlaneHelper.showErrorDialog(sncApp, title, message);
			return false;
		} else if (sncAddDialogview.getTodrHoldbackPeriodTextField().getText().equals("00:00")) {
		    String message = bundle.getStringSafely("SNC.mintodrHoldbackPeriodError.message");
		    ControlPlaneHelper.showErrorDialog(sncApp, title, message);
			return false;
	            }
	    	     }
		 return true;
    }

	@Override
	public void processRetriveButtonAction() {
		// The retrieve button only reapplies the filter and reloads data already in the model. It
		// does not ask the network element for new data.
		sendRetrieve();
	}
	@Override
	public void updateView() {
		// Runs only for an available shelf. It refreshes the detail panel for the current control
		// plane type, wires its buttons again, and refills the details for the first selected row.
		if (getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
			if (sncAddDialogview == null) {
				getSNCView().getAddButton().setEnabled(myController.isReadOnlyPermission());
			}
			getSNCView().getRefreshPanel().setEnabled(myController.isReadOnlyPermission());
			getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
			getSNCView().initSNCDetailPanel(getCPTypeInfo());
		addSNCDetailPanelListener();
			sendRetrieve();
			if (getSelectedRows() != -1) {
				List<Integer> intergerList = new ArrayList<>();
				intergerList.add(getSelectedRows());
				updateDetailsPanel(intergerList);
			}
		}
	}


	@Override
	public void start() {
		// Registers as a model listener and for SNC events, and updates the view for the selected
		// shelf. It pairs with stop.
		aSncModel.addModelListener(this);
		updateViewBasedOnShelf();
		updateView();
		getSNCEventListener().register();
	}

	public SNCEventListener getSNCEventListener() {
		// Created on first use for this shelf model and session. The constructor, start and stop
		// all go through this getter, so they share one instance.
		if (sncEventListener == null) {
			sncEventListener = new SNCEventListener(shelfModel, thisSession, sncApp);
		}
		return sncEventListener;
	}

	/**
	 * Moves the dialog's content pane into a new JFrame, sized to its preferred size and centred
	 * on the screen. The frame replaces the one stored in the field. The window icon comes from
	 * the application's own resource bundle, and a missing icon is skipped.
	 */
	public JFrame setDialogInFrame(JDialog dialog, String title) {
		frame = new JFrame();
		ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources", SNCController.class.getClassLoader());
		frame.setContentPane(dialog.getContentPane());
		frame.pack();
		frame.setMinimumSize(frame.getPreferredSize());
		frame.setLocationRelativeTo(null);
		frame.setFocusable(true);
		ImageIcon icon = bundle.getIcon("MainWindow.window icon");
		if (icon != null) {
			frame.setIconImage(icon.getImage());
		}
		frame.setTitle(title);
		return frame;
	}

	public WavelengthDialog getWavelengthDialog() {
		return this.wavelengthDialog;
	}
	
	public boolean validatePeerSNC(){
		// Asks for confirmation only when the peer SNC is not empty, is not the literal two-quote
		// text, and is not among the model's existing SNC AIDs. The quotes are stripped from the
		// message. OK is re-enabled so the user can try again after declining.
		boolean retVal = true;
		SNCData addedData = sncAddDialogview.getAddSNCData();
		List<String> aid = new ArrayList<String>();
		getModel().getData().stream().forEach(i -> aid.add(i.getAid()));
		if (!(aid.contains(addedData.getPeerSNC())) && !(addedData.getPeerSNC().isEmpty())
				&& !(addedData.getPeerSNC()).equalsIgnoreCase("\"\"")) {
			String title = bundle.getStringSafely("InfoScr.Title_PeerSNC");
			String message = bundle.getStringSafely("dialog.label.PeerSNC") + " "
				+ addedData.getPeerSNC().replace("\"", "") + " "
				+ bundle.getStringSafely("InfoScr.warning_ContinueMessage");
			retVal = sncAddDialogview.popupConfirmation(title, message);
			sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
		}
		return retVal;
	}

}
