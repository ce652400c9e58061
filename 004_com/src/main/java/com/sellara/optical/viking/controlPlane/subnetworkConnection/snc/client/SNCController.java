/*
 * Controls the SNC screen. It connects the table, its filter combos, the details panel and the
 * action buttons to an SNCModel, and it reacts to that model's listener callbacks. The constructor
 * asks for a refresh when any shelf has OSRP, then builds the table models and registers the
 * listeners. Each modelChanged or modelRefreshed event rebuilds the filter combos, applies a new
 * filter predicate chain, reloads the rows and recomputes button states and details, keeping the
 * row selection across the update. Button handlers open the add, edit, regroom, routes and
 * diagnostic dialogs, or send edit, revert and delete commands through the model. cpTypeInfo picks
 * OTN, PHOTONIC or SONET_SDH behaviour almost everywhere, and the OK/Apply states of the add and
 * edit dialogs decide whether a model event closes them.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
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
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDataChangeInfoI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRetrieveNCCIOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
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
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Acts as the model listener for SNCModel: modelChanged, modelRefreshed, modelError and
 * modelDisposed are its callbacks. It also acts as the per-layer controller that the tabbed SNC
 * application drives through start, stop, updateView and processRetriveButtonAction.
 */
public class SNCController implements SubNetworkResourceAdapter, ModelListenerI, SNCControllerI {

	public static final int ZERO_VALUE = 0;
	/**
	 * Links list handed in through initLinksData and handed back by getCurrentLinksData; it stays
	 * null until initLinksData runs.
	 */
	private List<LinksData> linksData;

	ArrayList<String> osrpList = new ArrayList<String>();

	public SNCView sncView;
	private SNCAddDialog sncAddDialogview;
	/**
	 * Status text shown by refreshInProgress while a retrieve is pending; it is resolved once,
	 * when the instance is created.
	 */
	private String RTRV_IN_PROGRESS = bundle.getStringSafely("Retrieve_In_Progress");

	private TableRowListener sncTableListener = null;
	private TableDataModelListener sncTableDataListener;
	private ControlPlaneHelper.EqptModelListener equipmentRefreshListener;

	private SNCTableModel sncTableModel;

	private SNCDiagTableModel sncDiagTableModel;

	private SubNetworkController myController;

	/**
	 * Static, so every instance shares it. editExecution, regroomExecution, revertMultipleSNCs and
	 * editMutipleSNCs set it before sending a command; showStatusComplete shows it once and then
	 * resets it to an empty string.
	 */
	public static String lastStatusMessage;

	private SNCModel aSncModel;

	private VikingShelfModel shelfModel;

	private ActionListener addButtonListener;
	private ActionListener deleteUserButtonListener;
	private ActionListener editUserButtonListener;
	private ActionListener manualButtonListener;
	private ActionListener revertButtonListener;
	private ActionListener regroomButtonListener;
	private ActionListener routesButtonListener;
	private ActionListener stateButtonListener;
	private ActionListener endToEndDiagnosisButtonListener;
	private WarningDialog confirmationDlg = null;

	/**
	 * Starts as the parent controller's routing list. populateAddSNCDialog replaces it, and the
	 * edit listener passes it to SNCEditController.
	 */
	ArrayList<RoutingListsData> routingList;

	ArrayList<NVListsData> nvRoutingList = new ArrayList<NVListsData>();
	String osrpLocalNodesList;

	/**
	 * Reloaded from the model before each add, edit or regroom dialog is built, so each dialog
	 * sees the remote node types as they were at the moment it opened.
	 */
	Map<String, String> osrpRemoteNodesType = new HashMap<String, String>();
	ArrayList<VEPData> vepData = new ArrayList<VEPData>();

	private ActionListener refreshButtonListener;

	private Session thisSession;

	private Viking product;

	private EquipmentModel eqptModel;

	/**
	 * Public NCCI output map. Every call to initializeNCCIDataOTN writes the four SNC keys and the
	 * four payload keys, so each call overwrites the previous result rather than adding to it.
	 */
	public HashMap<String, String> innerData = new HashMap<String, String>();

	private SNCRetrieveNCCIOperation myOp;

	private ArrayList<NVListsData> nonViableList;

	/**
	 * Read from many methods to choose layer-specific behaviour; it is taken from the parent
	 * controller in the constructor.
	 */
	private volatile ControlPlaneHelper.CPTypeInfo cpTypeInfo;
	/**
	 * stop cancels and nulls this timer and its task whenever they are non-null.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * Replaced by a new SNCEditController on every Edit click; nothing here reads it back.
	 */
	private SNCEditController sncEditController = null;
	/**
	 * Set through setEditDialog. modelChanged closes this dialog when OK is disabled and Apply is
	 * enabled, and modelError re-enables both buttons.
	 */
	private SNCEditDialog editDialog = null;

	private SubNetworkApplication sncApp;

	public SNCController(final EquipmentModel eqpModel, final NodesModel nodesModel, final RoutingListsModel aroutesModel,
						 final SNCModel sncModel, final SubNetworkApplication sncApp, final Session session) {
		this.sncApp = sncApp;
		this.myController = sncApp.getController();
		this.aSncModel = sncModel;
		this.thisSession = session;
		this.eqptModel = eqpModel;

		// The view must exist before anything below touches it. getSNCView also clears the busy
		// cursor, so refreshInProgress further down is what sets it busy again.
		sncView = getSNCView();
		// The session is cast to the product type to reach its shelf model; details-panel endpoint
		// and time slot formatting later use this shelfModel.
		shelfModel = (VikingShelfModel) ((Viking) thisSession).getShelfModel();
		this.cpTypeInfo = myController.getCpTypeInfo();
		this.routingList = myController.routingList;
		this.osrpLocalNodesList = myController.osrpLocalNodesList;
		List<Integer> shelvesWithOsrp = this.aSncModel.getOsrpModel().getShelvesWithOsrp();
		// With at least one OSRP shelf, the model is asked to refresh and the busy cursor and
		// retrieve status are shown. With none, only the cursor is cleared.
		if(shelvesWithOsrp.size() >= 1){
			this.aSncModel.handleRefreshRequest();
			refreshInProgress();
		}else{
			busyCursor(false);
		}
		// cpTypeInfo was read just above, so the details panel is built for the right layer before
		// the listeners are attached to its buttons.
		sncView.initSNCDetailPanel(cpTypeInfo);
		// product has to be set before createSNCTableModel, because that method reads
		// product.getShelfModel().
		this.product = myController.getProduct();
		this.aSncModel.addModelListener(this);
		// Both table models are built after this controller registers as a model listener and
		// before addListener attaches table and button listeners.
		createSNCTableModel();
		createSNCDiagTableModel();
		addListener();
		// With no OSRP shelf or no selected shelf, Add, Delete, refresh and the route buttons are
		// turned off and the tabbed view is disabled.
		if((shelvesWithOsrp.size() == 0) || (getSelectedShelf() == null)){
			disableView();
		}

	}

	/**
	 * Rebuilds all five filter combos from the model. When every combo already has a selection,
	 * each one gets its old index back after the rebuild. If any combo has nothing selected, all
	 * five reset to index 0, which is the "ALL" entry. The index is restored, not the text, so if
	 * the set of values changes, the same index may land on a different value.
	 */
	@Override
	public synchronized void populateFilter() {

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

	// create combobox in supporte filters
	void populateSignalTypeCombo(int oNode) {

		// "ALL" is always item 0 and the model's values follow it, with duplicates removed through
		// a HashSet, so their order is the set's iteration order. If the model returns null, only
		// "ALL" remains and the previous index is not restored. An index beyond the new item count
		// is also skipped: old index 4 with two values gives 3 items, so the combo keeps whatever
		// selection the rebuild left.
		sncApp.getSncTabbedView().getSignalTypeCombo().removeAllItems();
		sncApp.getSncTabbedView().getSignalTypeCombo().addItem("ALL");
		List<String> temp = aSncModel.getSignalTypeValues(this.thisSession, cpTypeInfo);
		if (temp != null) {
			HashSet<String> nodes = new HashSet<String>(temp);
			for (String name : nodes) {
				sncApp.getSncTabbedView().getSignalTypeCombo().addItem(name);
			}

			if (oNode < sncApp.getSncTabbedView().getSignalTypeCombo().getItemCount()) {
				sncApp.getSncTabbedView().getSignalTypeCombo().setSelectedIndex(oNode);
			}
		}

	}

	/**
	 * Same rebuild as the signal type combo, filled from the model's primary state values for the
	 * current cpTypeInfo. The returned list goes straight into a HashSet without a null check.
	 */
	void populatePrimaryStateCombo(int oNode) {

		sncApp.getSncTabbedView().getPrimaryStateCombo().removeAllItems();
		sncApp.getSncTabbedView().getPrimaryStateCombo().addItem("ALL");
		List<String> temp = aSncModel.getPstValues(cpTypeInfo);
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncApp.getSncTabbedView().getPrimaryStateCombo().addItem(name);
		}

		if (oNode < sncApp.getSncTabbedView().getPrimaryStateCombo().getItemCount()) {
			sncApp.getSncTabbedView().getPrimaryStateCombo().setSelectedIndex(oNode);
		}
	}

	/**
	 * End point type values are rebuilt the same way: "ALL" first, then the distinct model values,
	 * then the old index restored if it is still in range.
	 */
	void populateEndPointCombo(int oNode) {

		sncApp.getSncTabbedView().getEndPointTypeCombo().removeAllItems();
		sncApp.getSncTabbedView().getEndPointTypeCombo().addItem("ALL");
		List<String> temp = aSncModel.getEndPointTypeValues(cpTypeInfo);
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncApp.getSncTabbedView().getEndPointTypeCombo().addItem(name);
		}

		if (oNode < sncApp.getSncTabbedView().getEndPointTypeCombo().getItemCount()) {
			sncApp.getSncTabbedView().getEndPointTypeCombo().setSelectedIndex(oNode);
		}
	}

	/**
	 * Builds the "Permanent" filter. createTableFilter later reduces its selection to "Yes", "No"
	 * or "ALL".
	 */
	public void populatePermanentCombo(int oNode) {

		sncApp.getSncTabbedView().getPermanentCombo().removeAllItems();
		sncApp.getSncTabbedView().getPermanentCombo().addItem("ALL");
		List<String> temp = aSncModel.getPermanentTypeValues(cpTypeInfo);
		HashSet<String> nodes = new HashSet<String>(temp);
		for (String name : nodes) {
			sncApp.getSncTabbedView().getPermanentCombo().addItem(name);
		}

		if (oNode < sncApp.getSncTabbedView().getPermanentCombo().getItemCount()) {
			sncApp.getSncTabbedView().getPermanentCombo().setSelectedIndex(oNode);
		}
	}

	/**
	 * The OVPN ID combo is rebuilt in the same way. Only the OTN branch of createTableFilter reads
	 * it.
	 */
	public void populateOVPNIDCombo(int oNode) {
		sncApp.getSncTabbedView().getFilterOVPNIDCombo().removeAllItems();
		sncApp.getSncTabbedView().getFilterOVPNIDCombo().addItem("ALL");
		List<String> temp = aSncModel.getOVPNIdList(cpTypeInfo);
		HashSet<String> ovpnIDset = new HashSet<String>(temp);
		for (String ovpn : ovpnIDset) {
			sncApp.getSncTabbedView().getFilterOVPNIDCombo().addItem(ovpn);
		}

		if (oNode < sncApp.getSncTabbedView().getFilterOVPNIDCombo().getItemCount()) {
			sncApp.getSncTabbedView().getFilterOVPNIDCombo().setSelectedIndex(oNode);
		}
	}

	private void createSNCTableModel() {
		// This local shadows the shelfModel field and comes from product rather than from the
		// session, so product must be set before this runs.
		final VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
		sncTableModel = new SNCTableModel(this.getSession(), shelfModel, eqptModel);
	}

	private void createSNCDiagTableModel() {
		sncDiagTableModel = new SNCDiagTableModel();
	}

	/**
	 * Lazily rebuilt if null. setTableData replaces this field with the view's own table model, so
	 * once data has been loaded, getTableModel and the view read the same rows.
	 */
	public SNCTableModel getTableModel() {
		if (sncTableModel == null) {
			createSNCTableModel();
		}
		return sncTableModel;

	}

	public SNCDiagTableModel getSNCDiagTableModel() {

		if (sncDiagTableModel == null) {
			createSNCDiagTableModel();
		}
		return sncDiagTableModel;

	}

	// Apply the current filter and repopulate the table//
	private synchronized void sendRetrieve() {
		// The predicate from the current combo selections is set on the table first, then the rows
		// are reloaded from the model for the current cpTypeInfo. A null predicate from
		// createTableFilter is passed to setFilter unchanged.
		sncView.getTable().setFilter(createTableFilter());

		setTableData();

	}
	/**
	 * OTN filter entry point. If any argument is null, for example when no OVPN ID is selected, no
	 * filter is returned; the same happens when all six values are "ALL". Otherwise the nested
	 * builders produce the chain. The shelf value is an empty string when no shelf is selected,
	 * and since that is not "ALL" it still yields a Shelf criterion.
	 */
	private TableFilterPredicate createFilterForOTN(String signalType, String selShelf, String endPoinType, String pst,  String snctype, String ovpnID){
		TableFilterPredicate myFilter = null;
		if (!(signalType == null || selShelf == null || endPoinType == null || pst == null || snctype == null || ovpnID == null)){

			if(signalType.equalsIgnoreCase("ALL") && selShelf.equalsIgnoreCase("ALL") && endPoinType.equalsIgnoreCase("ALL") &&
					pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && ovpnID.equalsIgnoreCase("ALL")){
				myFilter=null;
			}else{
				myFilter = getFilterForSignalType( signalType,  selShelf,  endPoinType, pst, snctype, ovpnID);
			}
		}
		return myFilter;
	}

	/**
	 * Head of a chain built from the tail upward: Signal Type, Shelf, End Point Type, Primary
	 * State, Permanent, OVPN ID. Each builder gets the chain for everything after it. A value
	 * other than "ALL" becomes an EQUALS predicate joined by AND to that tail, or NONE when the
	 * tail is null; "ALL" passes the tail through. For example, signal "ODU2", shelf "1" and the
	 * rest "ALL" give Signal Type = ODU2 AND Shelf = 1.
	 */
	private TableFilterPredicate getFilterForSignalType(String signalType, String selShelf, String endPoinType, String pst, String snctype, String ovpnID){

		TableFilterPredicate myFilter = null;
		TableFilterPredicate selShelfFilter = getFilterForSelShelf(selShelf,endPoinType, pst, snctype, ovpnID);

		if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter == null) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
					TableFilterPredicate.Conjunction.NONE, null);
		} else if (!signalType.equalsIgnoreCase("ALL") && selShelfFilter != null) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType,
					TableFilterPredicate.Conjunction.AND, selShelfFilter);
		} else if (signalType.equalsIgnoreCase("ALL") && selShelfFilter != null) {
			myFilter = selShelfFilter;
		}
		return myFilter;

	}

	/**
	 * Shelf level of the chain. A concrete shelf number is joined by AND to whatever the end point
	 * type level returned; "ALL" passes that result through unchanged.
	 */
	private TableFilterPredicate getFilterForSelShelf(String selShelf,String endPoinType, String pst, String snctype, String ovpnID){
		TableFilterPredicate myFilter = null;
		TableFilterPredicate epTypeFilter = getFilterForEPType(endPoinType, pst, snctype, ovpnID);

		if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter == null) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.NONE,
					null);
		} else if (!selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
					epTypeFilter);
		} else if (selShelf.equalsIgnoreCase("ALL") && epTypeFilter != null) {
			myFilter = epTypeFilter;
		}
		return myFilter;

	}

	/**
	 * End point type level. It follows the same three cases: own criterion only, own criterion AND
	 * the tail, or the tail alone.
	 */
	private TableFilterPredicate getFilterForEPType(String endPoinType, String pst, String snctype, String ovpnID){

		TableFilterPredicate myFilter = null;
		TableFilterPredicate pstFilter = getFilterForPST(pst, snctype, ovpnID);

		if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter == null) {
			myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
					TableFilterPredicate.Conjunction.NONE, null);
		} else if (!endPoinType.equalsIgnoreCase("ALL") && pstFilter != null) {
			myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
					TableFilterPredicate.Conjunction.AND, pstFilter);
		} else if (endPoinType.equalsIgnoreCase("ALL") && pstFilter != null) {
			myFilter = pstFilter;
		}
		return myFilter;

	}

	/**
	 * Primary state level. It wraps the Permanent and OVPN result the same way, returning null
	 * only when its own value and everything after it are "ALL".
	 */
	private TableFilterPredicate getFilterForPST(String pst, String snctype, String ovpnID){

		TableFilterPredicate myFilter = null;
		TableFilterPredicate sncTypeFilter = getFilterForSNCType(snctype, ovpnID);

		if (!pst.equalsIgnoreCase("ALL") && sncTypeFilter == null) {
			myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
					TableFilterPredicate.Conjunction.NONE, null);
		} else if (!pst.equalsIgnoreCase("ALL") && sncTypeFilter != null) {
			myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
					TableFilterPredicate.Conjunction.AND, sncTypeFilter);
		} else if (pst.equalsIgnoreCase("ALL") && sncTypeFilter != null) {
			myFilter = sncTypeFilter;
		}
		return myFilter;

	}

	/**
	 * Permanent level. Its column is "Permanent" and the value is the normalized "Yes"/"No" from
	 * createTableFilter.
	 */
	private TableFilterPredicate getFilterForSNCType(String snctype, String ovpnID){

		TableFilterPredicate myFilter = null;
		TableFilterPredicate ovpnFilter = getFilterForOVPNId(ovpnID);
		if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter == null) {
			myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
					TableFilterPredicate.Conjunction.NONE, null);
		} else if (!snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {
			myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype,
					TableFilterPredicate.Conjunction.AND, ovpnFilter);
		} else if (snctype.equalsIgnoreCase("ALL") && ovpnFilter != null) {
			myFilter = ovpnFilter;
		}
		return myFilter;

	}

	/**
	 * End of the chain. The column name comes from the OVPNID component's TL1 parameter name, not
	 * a display label, and "ALL" in any letter case means no OVPN criterion.
	 */
	private TableFilterPredicate getFilterForOVPNId(String ovpnID){
		TableFilterPredicate myFilter = null;
		if (!ovpnID.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate(SNCConstants.SNCComponentDetails.OVPNID.getTl1ParameterName(), TableFilterPredicate.Operator.EQUALS, ovpnID,
					TableFilterPredicate.Conjunction.NONE, null);
		} else {
			myFilter = null;
		}
		return myFilter;
	}

	/**
	 * Collects the six filter values from the combos. A combo with no selection leaves an empty
	 * string, which is not "ALL" and so is treated as a concrete value. OTN shelves go through the
	 * OVPN-aware chain; every other layer uses the case table below.
	 */
	private TableFilterPredicate createTableFilter() {
		String signalType = "";
		String selShelf = "";
		String endPoinType = "";
		String ovpnID;
		String pst = "";
		String snctype = "";

		if (sncApp.getSncTabbedView().getSignalTypeCombo().getSelectedItem() != null) {
			signalType = sncApp.getSncTabbedView().getSignalTypeCombo().getSelectedItem().toString();
		}
		if (sncApp.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf() != null) {
			selShelf = String.valueOf(sncApp.getSncTabbedView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getShelfNumber());
		}
		if (sncApp.getSncTabbedView().getEndPointTypeCombo().getSelectedItem() != null) {
			endPoinType = sncApp.getSncTabbedView().getEndPointTypeCombo().getSelectedItem().toString();
		}
		if (sncApp.getSncTabbedView().getPrimaryStateCombo().getSelectedItem() != null) {
			pst = sncApp.getSncTabbedView().getPrimaryStateCombo().getSelectedItem().toString();
		}
		if (sncApp.getSncTabbedView().getPermanentCombo().getSelectedItem() != null) {
			// The Permanent selection is compared case-insensitively and normalized to exactly
			// "Yes" or "No". Any other text becomes "ALL", so the predicate value matches the case
			// used in the table.
			if (sncApp.getSncTabbedView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("Yes")) {

				snctype = "Yes";

			} else if (sncApp.getSncTabbedView().getPermanentCombo().getSelectedItem().toString().equalsIgnoreCase("No")) {
				snctype = "No";
			} else {

				snctype = "ALL";
			}
		}
		// Only OTN reads the OVPN ID combo. A null selection reaches createFilterForOTN as null,
		// and that method then returns no filter at all.
		if(cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())){
			ovpnID = null;
			if (sncApp.getSncTabbedView().getFilterOVPNIDCombo().getSelectedItem() != null) {
				ovpnID = sncApp.getSncTabbedView().getFilterOVPNIDCombo().getSelectedItem().toString();
			}
			return createFilterForOTN(signalType, selShelf, endPoinType, pst,  snctype, ovpnID);
		}


		TableFilterPredicate myFilter = null;

		// The non-OTN case table covers every "ALL"/not-"ALL" pattern of the four combo values.
		// Every case with zero, one, two or four "ALL" values includes a Shelf criterion. The four
		// cases where exactly one value is not "ALL" filter on that value alone, without Shelf.
		// For example, signal "ALL", end point "X", state "IS" and permanent "Yes" give Shelf AND
		// End Point Type AND Permanent AND Primary State.
		if (!signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL")
				&& !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {

			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
									TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent",
											TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.AND,
											new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
													TableFilterPredicate.Conjunction.NONE, null)))));
			return myFilter;

		} else if (signalType.equalsIgnoreCase("ALL") && endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.NONE, null);
			return myFilter;
		} else if (signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
							TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent",
									TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.AND,
									new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
											TableFilterPredicate.Conjunction.NONE, null))));
			return myFilter;

		} else if (endPoinType.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")
				&& !pst.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.AND,
									new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst,
											TableFilterPredicate.Conjunction.NONE, null))));
			return myFilter;

		} else if (pst.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")
				&& !endPoinType.equalsIgnoreCase("ALL") && !snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
									TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Permanent",
											TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null))));
			return myFilter;

		} else if (snctype.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")
				&& !endPoinType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType,
									TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("Primary State",
											TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null))));
			return myFilter;

		} else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && !signalType.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null)));
			return myFilter;

		} else if (pst.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null)));
			return myFilter;

		} else if (signalType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL")
				&& !pst.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null)));
			return myFilter;

		} else if (endPoinType.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")
				&& !snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null)));
			return myFilter;

		} else if (endPoinType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && !pst.equalsIgnoreCase("ALL")
				&& !signalType.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.NONE, null)));
			return myFilter;

		} else if (pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && !endPoinType.equalsIgnoreCase("ALL")
				&& !signalType.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Shelf", TableFilterPredicate.Operator.EQUALS, selShelf, TableFilterPredicate.Conjunction.AND,
					new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.AND,
							new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.NONE, null)));
			return myFilter;

		} else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Signal Type", TableFilterPredicate.Operator.EQUALS, signalType, TableFilterPredicate.Conjunction.NONE, null);
			return myFilter;
		} else if (pst.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("End Point Type", TableFilterPredicate.Operator.EQUALS, endPoinType, TableFilterPredicate.Conjunction.NONE,
					null);
			return myFilter;
		} else if (endPoinType.equalsIgnoreCase("ALL") && snctype.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Primary State", TableFilterPredicate.Operator.EQUALS, pst, TableFilterPredicate.Conjunction.NONE, null);
			return myFilter;
		} else if (endPoinType.equalsIgnoreCase("ALL") && pst.equalsIgnoreCase("ALL") && signalType.equalsIgnoreCase("ALL")) {
			myFilter = new TableFilterPredicate("Permanent", TableFilterPredicate.Operator.EQUALS, snctype, TableFilterPredicate.Conjunction.NONE, null);
			return myFilter;

		} else {
			myFilter = null;
		}

		return myFilter;
	}

	// Add Action listener to all SNCGUI fields //
	public void addListener() {
		// Attaches the cached listener instances to the view's buttons, table and table model. The
		// same TableRowListener is added both as a table row listener and as a selection listener.
		if (sncView != null) {
			sncView.getAddButton().addActionListener(getAddButtonListener());
			sncView.getDeleteButton().addActionListener(getDeleteButtonListener());
			sncView.getEditButton().addActionListener(getEditButtonListener());
			sncView.getRegroomButton().addActionListener(getRegroomButtonListener());
			sncView.getManualSwitchButton().addActionListener(getManualButtonListener());
			sncView.getRevertButton().addActionListener(getRevertButtonListener());
			addSNCDetailPanelListener();
			sncView.getRefreshPanel().addActionListener(getRefreshButtonListener());
			sncView.getTable().addTableRowListener(getSNCTableListener());
			sncView.addSNCTableSelectionListener(getSNCTableListener());
			sncView.getTableModel().addDataModelListener(getSNCTableDataModelListener());
		}
	}

	public void addSNCDetailPanelListener() {
		// Split out so that updateView can reattach the details-panel listeners after
		// initSNCDetailPanel rebuilds that panel for the current layer.
		sncView.getDetailsPanel().getSNCDetailsRouteInformationRoutesButton().addActionListener(getRoutesButtonListener());
		sncView.getDetailsPanel().getSNCDetailsRouteInformationSNCStateButton().addActionListener(getSNCStateListener());
		sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton().addActionListener(getSNCEEDiagnosisButtonListener());
		sncView.getDetailsPanel().getSncDetailPanelTODRTimeField().addMouseListener(SNCConstants.Util.getTodrTimeMouseListener());
	}

	public void setDateAndTime(final Date date) {
		getSNCView().getRefreshPanel().setDate(date);
	}

	private TableRowListener getSNCTableListener() {
		if (sncTableListener == null) {
			// On selection, button states are recomputed first, then the details panel is filled
			// for the selected model rows.
			sncTableListener = new TableRowListener() {
				@Override
				public void rowsSelected(final List<Integer> modelRowIndexes) {

					initializeTabs();

					updateDetailsPanel(modelRowIndexes);
				}

				@Override
				public void rowsVisible(final int rowCount) {
					// do nothing
				}
			};
		}
		return sncTableListener;
	}

	/**
	 * Sets every action button from the selection and the row states. Nothing can be acted on
	 * unless a shelf is selected and available; otherwise all action buttons are disabled. With
	 * one row selected, a Terminating row turns off edit, delete and route actions and hides the
	 * reversion widgets. With several rows, Edit needs no Terminating row, Delete needs every row
	 * DOWN, and Revert needs every row WORKING. The CR-SNC checks in the multi-row case look only
	 * at the first selected row, as returned by getSelectedRows.
	 */
	private synchronized void initializeTabs() {

		if ((sncView.getTable().getSelectedModelRows().size() == 1) &&(getSelectedShelf() != null) && getSelectedShelf().isAvailable() ) {

			if (!((SNCData) getTableModel().getData().get(getSelectedRows())).getSNCepState().equalsIgnoreCase("Terminating")) {

				// Edit is enabled only when isReadOnlyPermission() is true and the row is not
				// associated with a CR SNC, as decided by SNCHelper.
				sncView.getEditButton().setEnabled(myController.isReadOnlyPermission()
						&& !(SNCHelper.isAssociatedwithCRSNC((SNCData) getTableModel().getData().get(getSelectedRows()))));

				sncView.getDetailsPanel().enableButtons(true);

				enableDeleteButton();

				// Route operations require all three: the trimmed actual state is WORKING; the
				// primary state starts with the IS constant or equals the OOSAU constant; and the
				// type is "NO" or the layer is OTN or PHOTONIC. If any one fails, manual switch,
				// revert, regroom and NCCI are all disabled.
				if ("WORKING".equalsIgnoreCase(((SNCData) getTableModel().getData().get(getSelectedRows())).getActualSNCState().trim())
						&& (((SNCData) getTableModel().getData().get(getSelectedRows())).getPrimaryState().startsWith(SNCConstants.IS.toString()) || SNCConstants.OOSAU.toString()
						.equalsIgnoreCase(((SNCData) getTableModel().getData().get(getSelectedRows())).getPrimaryState()))
						&& ("NO".equalsIgnoreCase(((SNCData) getTableModel().getData().get(getSelectedRows())).getType())
						|| cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer()) || cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer()))) {

					// On OTN, revert availability comes from SNCHelper.enableRevertButton, using
					// the type, home-route-available and home-route-active values. Other layers
					// enable manual switch and revert only when mesh restoration is ON.
					if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
						SNCData selectedSNCData = (SNCData) getTableModel().getData().get(getSelectedRows());
						sncView.getManualSwitchButton().setEnabled(myController.isReadOnlyPermission()
								&& !(SNCHelper.isAssociatedwithCRSNC((SNCData) getTableModel().getData().get(getSelectedRows()))));
						sncView.getRevertButton().setEnabled(SNCHelper.enableRevertButton(myController.isReadOnlyPermission(),
								((SNCData) getTableModel().getData().get(getSelectedRows())).getType(), selectedSNCData.getHomeDTLAvailable(),
								selectedSNCData.getHomeDTLAct()) && !(SNCHelper.isAssociatedwithCRSNC((SNCData) getTableModel().getData().get(getSelectedRows()))));
					} else {
						if (((SNCData) getTableModel().getData().get(getSelectedRows())).getMESHRST().equalsIgnoreCase("ON")) {
							sncView.getManualSwitchButton().setEnabled(myController.isReadOnlyPermission());
							sncView.getRevertButton().setEnabled(myController.isReadOnlyPermission());
						} else {
							sncView.getManualSwitchButton().setEnabled(false);
							sncView.getRevertButton().setEnabled(false);
						}
					}

					sncView.getDetailsPanel().getNCCIButton().setEnabled(true);

					// Regroom follows the row's own regroom flag. With the flag ON, it also needs
					// permission and no CR SNC association.
					if (((SNCData) getTableModel().getData().get(getSelectedRows())).getRegroom().equalsIgnoreCase("ON")) {
						sncView.getRegroomButton()
								.setEnabled(myController.isReadOnlyPermission() && !(SNCHelper.isAssociatedwithCRSNC((SNCData) getTableModel().getData().get(getSelectedRows()))));
					} else {
						sncView.getRegroomButton().setEnabled(false);
					}

				} else {
					sncView.getManualSwitchButton().setEnabled(false);
					sncView.getRevertButton().setEnabled(false);
					sncView.getRegroomButton().setEnabled(false);
					sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
				}

				sncView.getDetailsPanel().sncDetailsConnectionReversionPanel.setVisible(true);
				sncView.getDetailsPanel().getsncDetailsRouteInformationUsingHomeRouteCheckBox().setVisible(true);
				sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setVisible(true);
				sncView.getDetailsPanel().getMeshRestorableCheckBox().setVisible(true);
				sncView.getDetailsPanel().getExclusiveDTLCheckBox().setVisible(true);
				sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setVisible(true);

			} else {

				// For Terminating rows, NCCI is still allowed when the state is WORKING_CONNECTED,
				// except on OTN.
				if ("WORKING_CONNECTED".equalsIgnoreCase(((SNCData) getTableModel().getData().get(getSelectedRows())).getActualSNCState().trim())
						&& !cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
					sncView.getDetailsPanel().getNCCIButton().setEnabled(true);

				} else {
					sncView.getDetailsPanel().getNCCIButton().setEnabled(false);
				}

				sncView.getDeleteButton().setEnabled(false);
				sncView.getEditButton().setEnabled(false);
				sncView.getRegroomButton().setEnabled(false);
				sncView.getRevertButton().setEnabled(false);
				sncView.getManualSwitchButton().setEnabled(false);
				sncView.getDetailsPanel().enableButtons(false);
				sncView.getDetailsPanel().sncDetailsConnectionReversionPanel.setVisible(false);
				sncView.getDetailsPanel().getsncDetailsRouteInformationUsingHomeRouteCheckBox().setVisible(false);
				sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setVisible(false);
				sncView.getDetailsPanel().getMeshRestorableCheckBox().setVisible(false);
				sncView.getDetailsPanel().getExclusiveDTLCheckBox().setVisible(false);
				sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setVisible(false);

			}
		} else if ((sncView.getTable().getSelectedModelRows().size() > 1) && (getSelectedShelf() != null) && getSelectedShelf().isAvailable() ){

			List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
			int rowCountDown = 0, rowCountWorking = 0;
			boolean isTerminatingSNCSelected = false;
			// A single pass counts DOWN and WORKING rows and notes any Terminating row. The counts
			// are then compared with the selection size, so all-DOWN or all-WORKING means every
			// selected row.
			for (int i = 0; i < selectedRows.size(); i++) {

				SNCData sncData = getTableModel().getData().get(selectedRows.get(i));
				if (sncData.getSNCepState().equalsIgnoreCase("Terminating")) {
					isTerminatingSNCSelected = true;
				}
				if (sncData.getActualSNCState().equalsIgnoreCase("DOWN")) {
					rowCountDown++;
				}
				if (sncData.getActualSNCState().equalsIgnoreCase("WORKING")) {
					rowCountWorking++;
				}
			}

			if (isTerminatingSNCSelected) {
				sncView.getEditButton().setEnabled(false);
			} else {
				sncView.getEditButton().setEnabled(myController.isReadOnlyPermission()
						&& !(SNCHelper.isAssociatedwithCRSNC((SNCData) getTableModel().getData().get(getSelectedRows()))));
			}

			if (rowCountDown == selectedRows.size()) {
				sncView.getDeleteButton().setEnabled(myController.isReadOnlyPermission());
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}
			sncView.getRegroomButton().setEnabled(false);
			sncView.getManualSwitchButton().setEnabled(false);
			sncView.getDetailsPanel().enableButtons(false);

			// Revert is first enabled by permission and CR SNC status. The check below keeps that
			// value only when every selected row is WORKING and otherwise turns Revert back off.
			sncView.getRevertButton()
					.setEnabled(myController.isReadOnlyPermission()
							&& !(SNCHelper.isAssociatedwithCRSNC((SNCData) getTableModel().getData().get(getSelectedRows()))));

			if (rowCountWorking == selectedRows.size()) {

			} else {
				sncView.getRevertButton().setEnabled(false);
			}

		} else {
			sncView.getDeleteButton().setEnabled(false);
			sncView.getEditButton().setEnabled(false);
			sncView.getRegroomButton().setEnabled(false);
			sncView.getRevertButton().setEnabled(false);
			sncView.getManualSwitchButton().setEnabled(false);
			sncView.getDetailsPanel().enableButtons(false);
		}
	}

	private TableDataModelListener getSNCTableDataModelListener() {
		if (sncTableDataListener == null) {
			// Every table model change (full change, add, remove, update) recomputes the button
			// states, so they follow rows that change under the current selection.
			sncTableDataListener = new TableDataModelListener() {
				@Override
				public void modelChanged() {
					initializeTabs();
				}

				@Override
				public void rowAdded(final Integer modelRowIndex) {
					initializeTabs();
				}

				@Override
				public void rowRemoved(final Integer modelRowIndex) {
					initializeTabs();
				}

				@Override
				public void rowUpdated(final Integer modelRowIndex) {
					initializeTabs();

				}
			};
		}
		return sncTableDataListener;
	}

	/**
	 * Creates the view on first use, with Add enabled by isReadOnlyPermission(). It clears the
	 * busy cursor on every call, including calls made only to reach a view that already exists.
	 */
	synchronized public SNCView getSNCView() {
		if (sncView == null) {
			sncView = new SNCView(this, aSncModel, myController.getProduct());
			sncView.getAddButton().setEnabled(myController.isReadOnlyPermission());
		}

		busyCursor(false);
		return sncView;
	}

	/**
	 * Marks a retrieve as pending. modelRefreshed clears the busy cursor when the data arrives.
	 */
	public void refreshInProgress() {
		busyCursor(true);
		showStatus(RTRV_IN_PROGRESS);
	}

	void showStatus(final String message) {
		Context.showStatus(sncApp, message);
	}

	/**
	 * OK sends the add, then leaves the dialog visible with OK disabled and Apply enabled.
	 * modelChanged reads that exact state to close the dialog after a successful change, and
	 * modelError re-enables both buttons so the user can retry. If validation fails or the dialog
	 * has no data, nothing is sent and only the busy state is toggled.
	 */
	public void sncAddDialogOkButtonListener() {
		sncAddDialogview.setBusy(true);
		final SNCData addedData = sncAddDialogview.getAddSNCData();

		if (validateSNCTimeFormat() && addedData!= null) {
			validateSNCAdd(addedData);

			sncAddDialogview.setVisible(true);
			sncAddDialogview.getSncAddDialogOKButton().setEnabled(false);
			sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
		}
		sncAddDialogview.setBusy(false);
	}

	/**
	 * Opens the profile dialog. Before it is shown, profiles already in the add dialog are moved
	 * from the available list to the included list. The OK listener is attached before the dialog
	 * is made visible; it copies the included profiles back into the add dialog's table.
	 */
	public void sncAddDialogAddDeleteProfileAction() {
		final TODRProfileController pController = new TODRProfileController(sncAddDialogview, getThisSession(),sncApp, getShelfNumber());
		pController.launchAddDeleteProfileDialog();
		updateTableModels(pController);
		pController.handleAddRemoveButtonState();
		pController.addActionListenerForOk(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				final List<TODRProfilesData> pList = pController.getIncludedProfileList();
				final List<TODRProfilesData> tList = new ArrayList<TODRProfilesData>();
				tList.addAll(pList);
				sncAddDialogview.getTODRProfileModel().populateTable(tList);
			}
		});
		pController.setDialogVisible();
	}

	/**
	 * Joins the add dialog's profile AIDs with "&", strips the trailing "&" and splits the string
	 * again. For example, A1 and A2 give "A1&A2&", then "A1&A2", then tokens A1 and A2. For each
	 * token, the first available profile with an equal AID is moved to the included list; tokens
	 * with no match are dropped.
	 */
	private void updateTableModels(final TODRProfileController pController) {
		String profId = "";
		for (final TODRProfilesData tData : sncAddDialogview.getTODRProfileModel().getData()) {
			profId += tData.getAid()+"&";
		}

		String todrList = "";
		if (!profId.isEmpty()) {
			todrList = profId.substring(0, profId.length() - 1);
		}

		final String[] tkns = todrList.split("&");

		final List<TODRProfilesData> lData = new ArrayList<TODRProfilesData>();
		for (final String prof : tkns) {
			for (final TODRProfilesData data : pController.getAvailableListModel().getData()) {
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
		// The summary dialog receives a new list holding the add dialog's current profiles, not
		// the table model's own list.
		final TODRProfileController pController = new TODRProfileController(sncAddDialogview);
		pController.launchProfileSummaryDialog(new ArrayList<TODRProfilesData>(sncAddDialogview.getTODRProfileModel().getData()));
	}

	/**
	 * Apply sends the same add command as OK but leaves both OK and Apply enabled. For that state,
	 * modelChanged does not close the dialog and only refreshes the ID combo. Both time slot
	 * fields are cleared so the next SNC can be entered.
	 */
	public void sncAddDialogApplyButtonListener() {
		final SNCData appliedData = sncAddDialogview.getAddSNCData();
		if (validateSNCTimeFormat() && appliedData != null) {
			validateSNCAddapply(appliedData);

			sncAddDialogview.setVisible(true);
			sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
			sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
			if (sncAddDialogview.getLocalTimeSlotField() != null && sncAddDialogview.getRemoteTimeSlotField() != null) {
				sncAddDialogview.getLocalTimeSlotField().setText("");
				sncAddDialogview.getRemoteTimeSlotField().setText("");
			}
		}

	}

	/**
	 * Fills the details panel only when exactly one row is selected. Several selected rows and no
	 * selection take the two clearing branches, which reset the same fields; the OTN-only fields
	 * are cleared only when the panel has a TCM combo. The selected index is a model row index
	 * into the view's table data.
	 */
	public synchronized void updateDetailsPanel(final List<Integer> rowIndex) {

		if (rowIndex != null && !rowIndex.isEmpty()) {
			if (rowIndex.size() <= 1) {
				final List<SNCData> sncData = sncView.getTableModel().getData();
				final SNCData sncDataindex = sncData.get(rowIndex.get(0));

				sncView.getDetailsPanel().getIdText().setText(sncDataindex.getAid());
				sncView.getDetailsPanel().getRoutesDetailsLabelText().setText(sncDataindex.getLabel());
				sncView.getDetailsPanel().getRoutesDetailsLabelText().setToolTipText(sncDataindex.getLabel().isEmpty() ? null : sncDataindex.getLabel());
				// The endpoint size is shown as the signal type after SONETSDHTranslatorWrapper
				// converts it for the session's display mode.
				sncView.getDetailsPanel().getSignalTypeText().setText(SONETSDHTranslatorWrapper.translateToDisplayMode(thisSession, sncDataindex.getEndPointSize()));
				sncView.getDetailsPanel().getProtectionClassText().setText(sncDataindex.getProtectionClass());
				sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
				sncView.getDetailsPanel().getPriorityText().setText(sncDataindex.getPriority());
				sncView.getDetailsPanel().getBackoffPeriodText().setText(sncDataindex.getBackoffPeriod());
				sncView.getDetailsPanel().getTimetoRevertText().setText(sncDataindex.getTimetoRevert());
				sncView.getDetailsPanel().getPeerSNCText().setText(sncDataindex.getPeerSNC());
				sncView.getDetailsPanel().getPeerOriginText().setText(sncDataindex.getPeerOrigin());
				sncView.getDetailsPanel().getProtDiversityTextField().setText(sncDataindex.getProtDiversityType());

				// Only SONET_SDH shelves convert both endpoints through SNCHelper, with the local
				// endpoint as the reference for both. Other layers show the raw values.
				if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())) {

					sncView.getDetailsPanel().getRemoteEPTextField()
							.setText(SNCHelper.getEndpointForDisplayMode(shelfModel, eqptModel, cpTypeInfo, sncDataindex.getRemoteEndPoint(), sncDataindex.getLEP()));
					sncView.getDetailsPanel().getLocalEPTextField()
							.setText(SNCHelper.getEndpointForDisplayMode(shelfModel, eqptModel, cpTypeInfo, sncDataindex.getLEP(), sncDataindex.getLEP()));
				} else {
					sncView.getDetailsPanel().getRemoteEPTextField().setText(sncDataindex.getRemoteEndPoint());
					sncView.getDetailsPanel().getLocalEPTextField().setText(sncDataindex.getLEP());
				}
				// The remote endpoint type is the opposite of the local one: "Originating" gives
				// "Terminating", and any other value gives "Originating".
				sncView.getDetailsPanel().getRemoteEPTypeTextField()
						.setText(sncDataindex.getSNCepState().equalsIgnoreCase("Originating") ? "Terminating" : "Originating");
				sncView.getDetailsPanel().getLocalEPTypeTextField().setText(sncDataindex.getSNCepState());
				sncView.getDetailsPanel().getRemoteNodeTextField().setText(sncDataindex.getRMTNODE());
				sncView.getDetailsPanel().getExclusiveDTLCheckBox().setSelected(!sncDataindex.getDTLexcl().equalsIgnoreCase("NO"));

				sncView.getDetailsPanel().getUsingHomeRouteCheckBox().setSelected(sncDataindex.getHomeDTLAct().equalsIgnoreCase("YES"));

				sncView.getDetailsPanel().getAvailableHomeRouteCheckBox().setSelected(sncDataindex.getHomeDTLAvailable().equalsIgnoreCase("YES"));
				sncView.getDetailsPanel().getMeshRestorableCheckBox().setSelected(sncDataindex.getMESHRST().equalsIgnoreCase("ON"));
				sncView.getDetailsPanel().getRegroomCheckBox().setSelected(sncDataindex.getRegroom().equalsIgnoreCase("ON"));
				sncView.getDetailsPanel().getsncAbsoluteRouteDiversityCheckBox().setSelected(sncDataindex.getARD().equalsIgnoreCase("ON"));
				sncView.getDetailsPanel().getSNCPAutoCheckBox().setSelected(!"".equals(sncDataindex.getSNCPLineType()) ? true : false);
				// "&&" must be replaced before "&", otherwise a range would become ",,". For
				// example, "1&&3&5" becomes "1-3,5", and getTimeslotBasedOnSNCMode may then
				// convert it for SDH.
				sncView.getDetailsPanel().getRemoteTimeSlot()
						.setText(getTimeslotBasedOnSNCMode(sncDataindex.getRemoteTimeSlot().replaceAll("&&", "-").replaceAll("&", ","), sncDataindex.getLEP(), sncDataindex.getEndPointSize()));
				sncView.getDetailsPanel().getRevertiveCheckBox().setSelected(!sncDataindex.getRvrtt().equalsIgnoreCase("SNC_NO_REVERT"));
				sncView.getDetailsPanel().getPrimaryStateField().setText(sncDataindex.getPrimaryState());
				sncView.getDetailsPanel().getSecondaryStateField().setText(sncDataindex.getSecondaryState());
				sncView.getDetailsPanel().getSecondaryStateField().setToolTipText(sncDataindex.getSecondaryState());
				sncView.getDetailsPanel().getSNCStateField().setText(sncDataindex.getActualSNCState());
				sncView.getDetailsPanel().getRemotePathProtectionField().setText(sncDataindex.getRmtPathProtection());
				sncView.getDetailsPanel().getPermanentSNCCheckBox().setSelected(sncDataindex.getType().equalsIgnoreCase("Yes"));
				sncView.getDetailsPanel().getRoutingProfileText()
						.setText(sncDataindex.getDTLsn().toUpperCase().startsWith("NONE") ? "None" : sncDataindex.getDTLsn());
				sncView.getDetailsPanel().getNonViableListTextField()
						.setText(sncDataindex.getNVDTLsn().toUpperCase().startsWith("NONE") ? "None" : sncDataindex.getNVDTLsn());

				sncView.getDetailsPanel().getSNCPWorkingRadioButton().setSelected("WORKING".equals(sncDataindex.getSNCPLineType()));
				sncView.getDetailsPanel().getSNCPProtectionRadioButton().setSelected("PROTECT".equals(sncDataindex.getSNCPLineType()));
				updateEndToEndDiagnosisButtonState(sncDataindex);
				// Cost criteria is matched by position in the component's possible values: index 0
				// selects the delay button and index 1 the admin button. An empty or null value
				// falls back to the admin button with only max admin weight filled.
				if(sncDataindex.getCostCriteria()!=null && !sncDataindex.getCostCriteria().isEmpty()) {
					String[] ccPossVal = SNCConstants.SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray();
					if(sncDataindex.getCostCriteria().equalsIgnoreCase(ccPossVal[0])) {
						sncView.getDetailsPanel().getSncDetailPanelCostDelayButton().setSelected(true);
					}else if(sncDataindex.getCostCriteria().equalsIgnoreCase(ccPossVal[1])) {
						sncView.getDetailsPanel().getSncDetailPanelCostAdminButton().setSelected(true);
					}
					sncView.getDetailsPanel().getSncDetailPanelMaxDelayText().setText(sncDataindex.getMaxDelay());
					sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
				}else{
					sncView.getDetailsPanel().getSncDetailPanelCostAdminButton().setSelected(true);
					sncView.getDetailsPanel().getMaxAdminWeightText().setText(sncDataindex.getMaxadminWeight());
				}

				// OTN-only fields: the HP preempt and TCM combos are reinitialized, then TCM is
				// replaced by the row's single value, with "0" shown as "Disable". Protection
				// delay and weight, the cost-criteria states, the OVPN ID, the exclusive option
				// and the TODR profiles come from the row.
				if(cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())){
					sncView.getDetailsPanel().reInitHPreemptCombo();
					sncView.getDetailsPanel().initTCMCombo();
					if(sncDataindex.getTcm()!=null && !sncDataindex.getTcm().equals("")){
						sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
						String tcmVal = sncDataindex.getTcm();
						String tcmValTtip = tcmVal;
						if(sncDataindex.getTcm().equals("0")){
							tcmVal = "Disable";
							tcmValTtip = tcmVal;
						}
						sncView.getDetailsPanel().getSncDetailPanelTCMCombo().addItem(tcmVal);
						sncView.getDetailsPanel().getSncDetailPanelTCMCombo().setToolTipText(tcmValTtip);
					}
					sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText(sncDataindex.getTRIBPORT());
					sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText(sncDataindex.getRemoteTimeSlot().replaceAll("&&", "-").replaceAll("&", ","));
					sncView.getDetailsPanel().getOvpnIdTextField().setText(sncDataindex.getOVPNId());
					sncView.getDetailsPanel().getRHPCabability().setSelected(ControlPlaneHelper.isEnabled(sncDataindex.getRHPCapability()));
					if(!sncDataindex.getHPPreempt().isEmpty()){
						sncView.getDetailsPanel().getHPPreemptCombo().setSelectedItem(SNCConstants.HPPreemptOptions.getHPOptionForTl1(sncDataindex.getHPPreempt()));
					}
					sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText(sncDataindex.getProtDelay());
					sncView.getDetailsPanel().getPMaxAdminWeightText().setText(sncDataindex.getProtAdminWght());
					sncView.getDetailsPanel().setCCAWState(sncDataindex.getCCAdminWght(), sncDataindex.getPCCAdminWght());
					sncView.getDetailsPanel().setCCDelayState(sncDataindex.getCCDelay(), sncDataindex.getPCCDelay());
					sncView.getDetailsPanel().getSNCNameText().setText(sncDataindex.getSNCName());
					sncView.getDetailsPanel().getExclusiveCombo().setModel(new DefaultComboBoxModel<String>(new String[]{SNCConstants.DTLExclusiveOptions.getDispOption(sncDataindex.getDTLexcl())}));

					sncView.getDetailsPanel().getTODRProfileTableModel().populateTable(populateToDRProfileDetails(sncDataindex));
				}

				// The reversion radio is chosen by position in the REVERTIVE possible values (0
				// none, 1 revertive, 2 TODR). A value that matches none of them leaves the
				// previous radio selection in place.
				final String[] reversionPrms = (String[]) SNCConstants.SNCComponentDetails.REVERTIVE.getPossibleValues();

				if (sncDataindex.getRvrtt().equals(reversionPrms[0])) {
					sncView.getDetailsPanel().getSncDetailPanelReversionNone().setSelected(true);
				} else if (sncDataindex.getRvrtt().equals(reversionPrms[1])) {
					sncView.getDetailsPanel().getSncDetailPanelReversionRevertive().setSelected(true);
				} else if (sncDataindex.getRvrtt().equals(reversionPrms[2])) {
					sncView.getDetailsPanel().getSncDetailPanelReversionTODR().setSelected(true);
				}

				sncView.getDetailsPanel().getSncDetailPanelReversionRevertiveSecondsText().setText(sncDataindex.getTimetoRevert());
				// The TODR time is shown against the NE time zone taken from the model's TODR
				// profile model.
				sncView.getDetailsPanel().getSncDetailPanelTODRTimeField().setText(sncDataindex.getTODRTime(),  getModel().getTODRProfileModel().getNETimeZone(), "");
				sncView.getDetailsPanel().getSncDetailPanelTODRIntervalField().setText(sncDataindex.getTODRInterval());
				sncView.getDetailsPanel().getDataPathFaultAlarmTimerField().setText(sncDataindex.getDataPathFaultAlarmTimer());
				sncView.getDetailsPanel().getSncDetailPanelTodrHBPeriod().setText(sncDataindex.getTODRHoldbackPeriod());
				sncView.getDetailsPanel().getReversionFailCountTextField().setText(sncDataindex.getReversionFailCount());
				sncView.getDetailsPanel().getReversionStateTextField().setText(sncDataindex.getReversionState());
				String todrHoldbackEnable = sncDataindex.getTODRHoldbackEnable();
				boolean bTodrEnable = false;
				// Holdback is marked enabled only for "YES", in any letter case. Any other value
				// leaves the check box cleared.
				if (todrHoldbackEnable.equalsIgnoreCase("YES")) {
					bTodrEnable = true;
				}
				sncView.getDetailsPanel().getSncDetailPanelTodrEnableCheckBox().setSelected(bTodrEnable);

				// Photonic rows show a wavelength grid only when originating. Terminating rows
				// show "Not Applicable" and the grid button is disabled.
				if(cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())){
					if(sncDataindex.getSNCepState().equals("Terminating")){
						sncView.getDetailsPanel().getWavelengthGridText().setText("Not Applicable");
						sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(false);
					}else{
						sncView.getDetailsPanel().getWavelengthGridText().setText(sncDataindex.getWavelengthGrid());
						sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(true);
					}

					sncView.getDetailsPanel().getWavelengthText().setText(SNCHelper.getTooltip(sncDataindex.getWavelength(), sncDataindex.getWavelengthNo()));
				}
			} else {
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
				sncView.getDetailsPanel().getSNCNameText().setText("");
				sncView.getDetailsPanel().getHPPreemptCombo().removeAllItems();
				sncView.getDetailsPanel().getWavelengthGridText().setText("");
				sncView.getDetailsPanel().getWavelengthText().setText("");
				sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(false);
				sncView.getDetailsPanel().getReversionFailCountTextField().setText("");
				sncView.getDetailsPanel().getReversionStateTextField().setText("");

				// The OTN-specific widgets are cleared only when the TCM combo exists, which the
				// guard uses as the sign that the panel was built for OTN.
				if(sncView.getDetailsPanel().getSncDetailPanelTCMCombo()!=null){
					sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
					sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText("");
					sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText("");
					sncView.getDetailsPanel().getExclusiveCombo().setEnabled(false);
					sncView.getDetailsPanel().getExclusiveCombo().removeAllItems();
					sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText("");
					sncView.getDetailsPanel().getPMaxAdminWeightText().setText("");
					sncView.getDetailsPanel().getOvpnIdTextField().setText("");
					sncView.getDetailsPanel().getTODRProfileTableModel().populateTable(new ArrayList<TODRProfilesData>());
				}

			}

		} else {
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
			sncView.getDetailsPanel().getSNCNameText().setText("");
			sncView.getDetailsPanel().getHPPreemptCombo().removeAllItems();
			sncView.getDetailsPanel().getWavelengthGridText().setText("");
			sncView.getDetailsPanel().getWavelengthText().setText("");
			sncView.getDetailsPanel().getWavelenthGridButton().setEnabled(false);
			sncView.getDetailsPanel().getReversionFailCountTextField().setText("");
			sncView.getDetailsPanel().getReversionStateTextField().setText("");

			if(sncView.getDetailsPanel().getSncDetailPanelTCMCombo()!=null){
				sncView.getDetailsPanel().getSncDetailPanelTCMCombo().removeAllItems();
				sncView.getDetailsPanel().getSncDetailPanelREPTribPortField().setText("");
				sncView.getDetailsPanel().getSncDetailPanelREPTribSlotField().setText("");
				sncView.getDetailsPanel().getExclusiveCombo().setEnabled(false);
				sncView.getDetailsPanel().getExclusiveCombo().removeAllItems();
				sncView.getDetailsPanel().getSncDetailPanelPMaxDelayText().setText("");
				sncView.getDetailsPanel().getPMaxAdminWeightText().setText("");
				sncView.getDetailsPanel().getOvpnIdTextField().setText("");
				sncView.getDetailsPanel().getTODRProfileTableModel().populateTable(new ArrayList<TODRProfilesData>());
			}


		}
	}

	/**
	 * Turns the row's "&"-separated TODR profile list into profile objects from the model's TODR
	 * profile model. "NONE", in any letter case, gives an empty list. Each token takes the first
	 * profile with an equal AID, and unknown tokens are dropped: "P1&P3" against profiles P1 and
	 * P2 gives only P1.
	 */
	private List<TODRProfilesData> populateToDRProfileDetails(final SNCData sncData) {
		final List<TODRProfilesData> includeList = new ArrayList<TODRProfilesData>();
		final String todrList = sncData.getTODRProfileList();
		if (!todrList.equalsIgnoreCase("NONE")) {
			final List<TODRProfilesData> pList = getModel().getTODRProfileModel().getData();
			final String[] tkns = todrList.split("&");
			for (final String prof : tkns) {
				for (final TODRProfilesData pData : pList) {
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
	 * Only non-OTN, non-PHOTONIC shelves with a non-empty slot are converted. When the local
	 * endpoint's operating mode is not SONET and the slot is a range "a-b" with exactly two parts,
	 * each end becomes an SDH channel value. A rate with 3 STS channels shows only the start. Any
	 * other shape, and SONET mode, returns the text unchanged.
	 */
	public String getTimeslotBasedOnSNCMode(final String rmtTimeSlot, final String localEndpoint, final String payloadRateString) {
		if (!"".equals(rmtTimeSlot) && !cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())  && !cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
			final ShelfOperationMode sncOperationMode = SNCHelper.getOperatingSNCMode(shelfModel, eqptModel, cpTypeInfo, localEndpoint);
			String convertedTSString = "";
			final PayloadRateI selectedRate = eqptModel.getAdapter().getPayloadRate(payloadRateString);
			if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {
				if (rmtTimeSlot.indexOf("-") >= 0) {
					final String[] rmtTimeSlotStr = rmtTimeSlot.split("-");
					if (rmtTimeSlotStr.length == 2) {
						if (selectedRate.getSTSChannels() == 3) {
							convertedTSString = SNCHelper.getSDHChannelValue(rmtTimeSlotStr[0], selectedRate, true);
						} else {
							convertedTSString = SNCHelper.getSDHChannelValue(rmtTimeSlotStr[0], selectedRate, true) + "-"
									+ SNCHelper.getSDHChannelValue(rmtTimeSlotStr[1], selectedRate, false);

						}
					} else {
						convertedTSString = rmtTimeSlot;
					}
				} else {
					convertedTSString = rmtTimeSlot;
				}
			} else {
				convertedTSString = rmtTimeSlot;
			}
			return convertedTSString;
		} else {
			return rmtTimeSlot;
		}
	}

	/**
	 * Sends the add command with the current shelf number and the ID chosen in the add dialog's ID
	 * combo, after setting the "Add in progress" status. validateSNCAddapply does the same for
	 * Apply.
	 */
	public void validateSNCAdd(final SNCData sncData) {

		Context.showStatus(sncApp, bundle.getStringSafely("Add_in_Progress"));
		final String sncId = sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		aSncModel.addSNCCommand(sncData, getShelfNumber(), sncId, cpTypeInfo);

	}

	public void validateSNCAddapply(final SNCData sncData) {
		Context.showStatus(sncApp, bundle.getStringSafely("Add_in_Progress"));
		final String sncId = sncAddDialogview.getIdCombo().getComponent().getSelectedItem().toString();
		aSncModel.addSNCCommand(sncData, getShelfNumber(), sncId, cpTypeInfo);
	}

	/**
	 * Lazily reloads the model from the shelf model after modelDisposed has set the field to null.
	 * Most methods here use aSncModel directly, so only callers of getModel get this reload.
	 */
	public SNCModel getModel() {
		if (aSncModel == null) {
			aSncModel = shelfModel.getSNCModel();
		}
		return aSncModel;
	}

	/**
	 * Points sncTableModel at the view's table model before filling it. This keeps getTableModel,
	 * getSNCSelection and the view on the same row list for the current cpTypeInfo.
	 */
	public void setTableData() {
		sncTableModel = sncView.getTableModel();
		sncTableModel.populateTable(aSncModel.getData(cpTypeInfo),cpTypeInfo);
	}

	private void deleteSNCSelectionValidate() {
		// Walks the selection from last to first, so sncList is in reverse selection order and
		// selectedRowCount ends as the first selected index. If that index equals the last visible
		// row index and is non-zero, the row above it is selected first: with 5 visible rows, a
		// first selection at index 4 moves the selection to row 3. The deletion then goes to the
		// model in one batch.
		final List<Integer> selectedRowsIndex = sncView.getTable().getSelectedModelRows(); //  get selected row numbers
		final int rowcount = sncView.getTable().getVisibleRowCount() - 1;
		int selectedRowCount = 0;
		if (selectedRowsIndex.size() == 0) {
			return;
		}
		final ArrayList<SNCData> sncList = new ArrayList<SNCData>(selectedRowsIndex.size() - 1);
		for (int i = (selectedRowsIndex.size() - 1); i >= 0; i--) {
			selectedRowCount = selectedRowsIndex.get(i);
			sncList.add(getSNCSelection().get(selectedRowsIndex.get(i)));
		}
		if (sncView.getTableModel() != null) {
			if (rowcount == selectedRowCount && selectedRowCount != 0) {
				sncView.getTable().getTable().setRowSelectionInterval(rowcount - 1, rowcount - 1);
			}

		}
		validateSNCDelete(sncList);
	}

	private void validateSNCDelete(final ArrayList<SNCData> sncList) {
		Context.showStatus(sncApp, SNCConstants.STATUS_SNC_DELETE); // show snc delete  status
		aSncModel.deleteMultipleSNCs(sncList);
	}

	/**
	 * Returns the first selected model row, or -1 when nothing is selected. Single-row actions use
	 * it to find their row.
	 */
	public int getSelectedRows() {
		final List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
		if (selectedRows.size() == 0) {
			return -1;
		}
		return selectedRows.get(0);
	}

	/**
	 * The table data is cast to ArrayList, so the table model's data must be an ArrayList or this
	 * throws ClassCastException.
	 */
	private ArrayList<SNCData> getSNCSelection() {
		final ArrayList<SNCData> rData = (ArrayList<SNCData>) getTableModel().getData();
		return rData;
	}

	protected void showSNCDeleteWarning() {
		final String title = bundle.getStringSafely("InfoScr.Title_ChangeSNC");
		final String message = bundle.getStringSafely("InfoScr.warning_DeleteMessage");
		final boolean choice = popupConfirmation(title, message);
		if (choice) {
			deleteSNCSelectionValidate();
		}
	}

	/**
	 * Returns true only when the warning dialog reports Yes. Closing it without a choice, or
	 * choosing No, returns false. The dialog reference is cleared once the answer has been read.
	 */
	protected boolean popupConfirmation(final String title, final String text) {
		boolean retVal = false;

		confirmationDlg = new WarningDialog(Context.getFrame(sncApp), title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
		confirmationDlg.show();
		if (confirmationDlg.getSelectedOption() != null) {
			retVal = (confirmationDlg.getSelectedOption() == Options.yes);
		}
		confirmationDlg = null;
		return retVal;
	}

	/**
	 * Each listener getter creates its instance once and returns the same one afterwards, so
	 * addListener always attaches the same objects.
	 */
	private ActionListener getAddButtonListener() {
		if (addButtonListener == null) { 
			addButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent ae) {
					populateAddSNCDialog();
				}
			};
		}
		return addButtonListener;
	}

	private ActionListener getRoutesButtonListener() {
		if (routesButtonListener == null) {
			routesButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent ae) {
					lauchSNCRoutesDialog();			
				}
			};
		}
		return routesButtonListener;
	}

	private void lauchSNCRoutesDialog() {
		// The routes dialog opens for the first selected row, with the SNC's AID, name, label and
		// mesh restoration flag.
		final SNCData sncData = (SNCData) getSNCSelection().get(getSelectedRows());
		if(sncData != null){
			
			SNCRoutesController sncRoutesController = new SNCRoutesController(aSncModel,cpTypeInfo,"SNC",sncData.getAid(),sncData.getSNCName(),sncData.getLabel(),sncData.getMESHRST(),true);
			sncRoutesController.setRoutesDialogTitle("SNC Routes");
			sncRoutesController.getRoutesDialog().setVisible(true);
			
		}
}

	private ActionListener getSNCStateListener() {
		if (stateButtonListener == null) {
			stateButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent ae) {		
					launchSNCStateDiagDialog();
				}
			};
		}
		return stateButtonListener;

	}

	private void launchSNCStateDiagDialog() {
		// The status diagnostics dialog gets the model, its session, the row's identity and the
		// isReadOnlyPermission() result.
		final SNCData sncData = (SNCData) getSNCSelection().get(getSelectedRows());
		if(sncData != null){
			SNCStateDiagController controller = new SNCStateDiagController(getModel(),getModel().getSession(),"SNC",sncData.getAid(),sncData.getSNCName(),sncData.getLabel(),cpTypeInfo,myController.isReadOnlyPermission(),true);
			controller.setTitle("SNC Status Diagnostics");
			controller.launchSNCStatusDiagDialog();
		}
	}

	private ActionListener getSNCEEDiagnosisButtonListener() {
		if (endToEndDiagnosisButtonListener == null) {
			endToEndDiagnosisButtonListener = new ActionListener() {
				
				@Override
				public void actionPerformed(final ActionEvent evt) {
					lauchSNCEndToEndDiagDialog();
				}
			};
		}
		return endToEndDiagnosisButtonListener;
	}

	private void lauchSNCEndToEndDiagDialog() {
		// The end-to-end diagnosis dialog receives the row's AID and label, along with this
		// controller's session.
		final SNCData sncData = (SNCData) getSNCSelection().get(getSelectedRows());
		if(sncData != null){
			SNCEndToEndDiagController controller = new SNCEndToEndDiagController(aSncModel,getSession(),sncData.getAid(),sncData.getLabel());
			controller.launchSNCEndToEndDiagDialog();
		}
	}

	private ActionListener getDeleteButtonListener() {
		if (deleteUserButtonListener == null) {
			deleteUserButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Deletion runs only after the user confirms the warning.
					showSNCDeleteWarning();
				}
			};
		}
		return deleteUserButtonListener;
	}

	public ActionListener getEditButtonListener() {
		if (editUserButtonListener == null) {
			editUserButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					// Enables the tabbed view's retrieve button. With several rows, the edit
					// controller gets them in reverse selection order. With one row, VEP data and
					// remote node types are reloaded first, and tempData and the last argument
					// both come from the first selected model row of the same row list.
					setButtonState(true);
					final List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
					final List<SNCData> sncEditList = new ArrayList<SNCData>(selectedRows.size());
					if (selectedRows.size() > 1) {
						for (int i = (selectedRows.size() - 1); i >= 0; i--) {
							sncEditList.add(getSNCSelection().get(selectedRows.get(i)));
						}
						sncEditController = new SNCEditController(SNCController.this, sncEditList);
					} else {
						final SNCData tempData = getTableModel().getData().get(getSelectedRows());
						vepData = aSncModel.populateVEPModel();
						final int index = selectedRows.get(0);
						osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(cpTypeInfo);
						sncEditController = new SNCEditController(osrpRemoteNodesType, eqptModel, SNCController.this, sncView, vepData, routingList, tempData,
								getSNCSelection().get(index));
					}
				}
			};
		}
		return editUserButtonListener;
	}

	public void setButtonState(final boolean state) {
		sncApp.getSncTabbedView().getRetrieveButton().setEnabled(state);
	}

	public ActionListener getRegroomButtonListener() {
		if (regroomButtonListener == null) {
			regroomButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					// Regroom applies to the first selected row. Its endpoint size is passed as
					// the signal type, and VEP data and remote node types are reloaded before the
					// regroom controller is built.
					setButtonState(true);
					String signalType;
					final SNCData tempData = getTableModel().getData().get(getSelectedRows());
					signalType = tempData.getEndPointSize();
					vepData = aSncModel.populateVEPModel();
					osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(cpTypeInfo);
					new SNCRegroomController(osrpRemoteNodesType, vepData, eqptModel, thisSession, sncView, aSncModel, SNCController.this, tempData, signalType);
				}
			};
		}
		return regroomButtonListener;
	}

	public ActionListener getManualButtonListener() {
		if (manualButtonListener == null) {
			manualButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					// After confirmation, only the first selected row is sent as an edit carrying
					// RTEOPR=MANSWITCH and the row's AID.
					final String title = bundle.getStringSafely("InfoScr.Title_ManualSNC");
					final String message = bundle.getStringSafely("InfoScr.warning_ManualMessage");
					final boolean choice = popupConfirmation(title, message);
					if (choice) {
						final HashMap<String, String> newValues = new HashMap<String, String>();
						final SNCData selectedSNCData = (SNCData) getTableModel().getData().get(getSelectedRows());
						newValues.put("RTEOPR", "MANSWITCH");
						if (selectedSNCData != null) {
							editExecution(new SNCData(selectedSNCData.getAid(), newValues));
						}
					}	
				}
			};
		}
		return manualButtonListener;
	}

	public ActionListener getRevertButtonListener() {
		if (revertButtonListener == null) {
			revertButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					// After confirmation, several rows go to revertMultipleSNCs as AID-only
					// SNCData carrying RTEOPR=REVERT; the HashMap passed in was created once
					// before the loop. A single row is sent with editExecution instead.
					final String title = bundle.getStringSafely("InfoScr.Title_RevertSNC");
					final String message = bundle.getStringSafely("InfoScr.warning_RevertMessage");
					final boolean choice = popupConfirmation(title, message);
					final HashMap<String, String> newValues = new HashMap<String, String>();
					if (choice) {
						final List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
						final List<SNCData> sncEditList = new ArrayList<SNCData>(selectedRows.size());
						if (selectedRows.size() > 1) {
							for (int i = (selectedRows.size() - 1); i >= 0; i--) {
								final SNCData sncData = getSNCSelection().get(selectedRows.get(i));
								newValues.put("RTEOPR", "REVERT");
								sncEditList.add(new SNCData(sncData.getAid(), newValues));
							}
							revertMultipleSNCs(sncEditList);
						} else {
							final SNCData selectedSNCData = (SNCData) getTableModel().getData().get(getSelectedRows());
							newValues.put("RTEOPR", "REVERT");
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

	/**
	 * Runtime failures from the refresh button are logged and not rethrown to the event dispatch
	 * code.
	 */
	void handleException(final RuntimeException exception) {
		Context.logError(exception);
	}

	// Listener for refresh button //
	private ActionListener getRefreshButtonListener() {
		if (refreshButtonListener == null) {
			refreshButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// A failure inside the retrieve skips the busyCursor(false) call; the
					// exception is only logged.
					try {
						launchRetrieveAction();
						busyCursor(false);
					} catch (final RuntimeException e1) {
						handleException(e1);
					}
				}
			};
		}
		return refreshButtonListener;
	}

	// Refresh button handler//
	private void handleRefreshButton() {
		refresh(true);
	}

	/**
	 * The refresh button always passes true, so every click asks the model to reload the current
	 * shelf. The busy flag is cleared as soon as refreshShelfData returns, whether or not the data
	 * has arrived.
	 */
	private void refresh(final boolean manualRefresh) {
		
		if (!aSncModel.isPopulated() || manualRefresh) {
			busyCursor(true);
			aSncModel.refreshShelfData(getShelfNumber());
		}
		busyCursor(false);
	}

	/**
	 * getProduct and getSession go through the parent controller, while getThisSession returns the
	 * session given to the constructor.
	 */
	Viking getProduct() {
		return myController.getProduct();
	}

	public Session getSession() {
		return myController.getSession();
	}

	// Entry method for retrieve//
	public void launchRetrieveAction() {
		// Retrieve entry used by the refresh button and by shelf changes. The refresh panel is
		// enabled again after the request has been sent.
		busyCursor(true);
		handleRefreshButton();
		sncView.getRefreshPanelController().getRefreshPanel().setEnabled(true);
	}

	public void sncEndPointDialogOkButtonListener() {

		// Copies the chosen endpoint into the add dialog from whichever endpoint sub-dialog, local
		// or remote, is active.
		if (sncAddDialogview.localDialog.isActive()) {
			sncAddDialogview.populateLocalEndpointText();
		}
		if (sncAddDialogview.remoteDialog.isActive()) {
			sncAddDialogview.populateRemoteEndpointDialogText();
		}
	}

	public void handleWLUIState() {
		// The wavelength grid controls are turned off first and turned on again only when
		// SNCHelper says the grid applies to the typed local endpoint. Otherwise the grid text is
		// reset to WavelengthDialog's default hex values.
		final String lepText = sncAddDialogview.getsncAddDialogLocalEPTextField().getText();
		sncAddDialogview.handleWLButtonState(false);
		if (SNCHelper.isWavelengthGridApplicable(lepText, eqptModel)) {
			sncAddDialogview.handleWLButtonState(true);
		} else {
			sncAddDialogview.getWavelengthGridText().setText(WavelengthDialog.DEF_HEX_VALUES);
		}
	}

	public void regroomExecution(final HashMap<String, String> newValues, final SNCData changedData) {
		// The status text is stored in lastStatusMessage so that showStatusComplete can show it
		// again after the operation.
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.regroomSNCCommand(newValues, changedData, changedData.getAid(), cpTypeInfo);
		showActivity(true);
	}

	/**
	 * Reloads routing, node, NV-list and VEP data, then builds a fresh add dialog. Defaults: max
	 * admin weight "0", back-off set by layer, revertive seconds "300", and the time slot and TODR
	 * profile controls disabled. On OTN, the reversion defaults come from the local OSRP node. The
	 * first ID is selected and copied into the combo editor. handleRmtNodesRequest is sent before
	 * the dialog is shown; its result comes back to modelRefreshed as "REMOTE_NODES_UPDATES".
	 */
	private void populateAddSNCDialog() {

		// get nodedata from supporting tl1's//
		routingList = aSncModel.populateRoutingLists();
		osrpLocalNodesList = aSncModel.populateOSRPLocalNodes(cpTypeInfo);
		osrpRemoteNodesType = aSncModel.populateOSRPRemoteNodeType(cpTypeInfo);
		nonViableList = aSncModel.populateNVList(cpTypeInfo);

		vepData = aSncModel.populateVEPModel();

		sncAddDialogview = new SNCAddDialog(eqptModel, product, thisSession, (JFrame)SwingUtilities.getRoot(this.sncView), true, routingList, nonViableList,
				aSncModel.populateOSRPNodes(cpTypeInfo), osrpLocalNodesList, osrpRemoteNodesType, vepData,this);
		WidgetUtilities.center(Context.getFrame(sncApp), sncAddDialogview);
		sncAddDialogview.sncAddDialogRouteInfoExclusiveCheckBox.setEnabled(false);
		sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(cpTypeInfo));
		final Object firstItem = sncAddDialogview.getIdCombo().getComponent().getItemAt(0);
		sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
		sncAddDialogview.getIdCombo().getComponent().getEditor().setItem(firstItem);
		sncAddDialogview.getSNCMaxAdminWeightTextField().setText("0");
		setDefaultBackOffValue();
		sncAddDialogview.getShelfIdTextField().setText(String.valueOf(getShelfNumber()));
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

		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			sncAddDialogview.populateReversionParams(aSncModel.getLocalOSRPNodeData(cpTypeInfo).getRevertiveType(), aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTimeToRevert(),
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTODRTime(), aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTODRInterval(),
					aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTodrHoldbackEnable(), aSncModel.getLocalOSRPNodeData(cpTypeInfo).getTodrHoldbackPeriod());
		}
		sncAddDialogview.getSNCValidateButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent aEvent) {
				// The name check reports whether the typed SNC name already exists for this layer;
				// it does not block the add.
				final boolean nameExist = aSncModel.isSNCNameExist(sncAddDialogview.getSNCNameTextField().getText(), cpTypeInfo);
				if (nameExist) {
					ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE, SNCConstants.SNC_NAME_EXIST_MSG, sncAddDialogview);
				} else {
					ControlPlaneHelper.showMessageDialog(SNCConstants.SNC_NAME_DIALOG_TITLE, SNCConstants.SNC_NAME_DONOT_EXIST_MSG, sncAddDialogview);
				}
			}
		});

		sncAddDialogview.getWavelengthGridButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {

				// The wavelength dialog starts from the grid text already in the add dialog. Its
				// OK writes the new hex string back and disposes the wavelength dialog.
				final WavelengthDialog dialog = new WavelengthDialog((JFrame)SwingUtilities.getRoot(sncView), "CONF",sncAddDialogview.getWavelengthGridText().getText());
				dialog.getOkButton().addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(final ActionEvent e) {
						sncAddDialogview.getWavelengthGridText().setText(dialog.getWLGridHexString());
						dialog.dispose();
					}
				});
				WidgetUtilities.center(sncAddDialogview, dialog);
				dialog.setVisible(true);
			}
		});
		sncAddDialogview.getTODRProfilesTable().addTableRowListener(new TableRowListener() {

			@Override
			public void rowsVisible(final int rowCount) {
				// TODR time and interval can be edited only while no profile rows are visible;
				// adding any profile disables both fields.
				sncAddDialogview.getSncAddDialogTodrIntervalField().setEnabled(rowCount == 0);
				sncAddDialogview.getSncAddDialogTodrTimeField().setEnabled(rowCount == 0);
			}

			@Override
			public void rowsSelected(final List<Integer> modelRowIndexes) {
			}
		});
		aSncModel.handleRmtNodesRequest();
		sncAddDialogview.setVisible(true);
	}

	// get current connected shelf//
	public int getShelfNumber() {
		return myController.getShelfNumber();
	}

	/**
	 * Refreshes the add dialog's ID list only for an ADD change while the dialog is visible, so
	 * that a just-used ID drops out. The update is posted to the event dispatch thread.
	 */
	private void updateSNCAddIDCombo(final Object obj) {
		if (obj instanceof SNCDataChangeInfoI) {
			if (((SNCDataChangeInfoI) obj).getChangeTye().equals(SNCDataChangeInfoI.ChangeType.ADD)) {
				if (sncAddDialogview != null && sncAddDialogview.isVisible()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(cpTypeInfo));
							sncAddDialogview.repaint();
							sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
						}
					});
				}
			}
		}
	}

	/**
	 * Saves the old rows and the selection, clears the selection, then rebuilds the screen. The
	 * add dialog is handled by its button state: OK and Apply both enabled means Apply was used,
	 * so the IDs are refreshed; OK off and Apply on means OK was used, so the dialog closes. The
	 * edit dialog closes on the same OK/Apply state. The selection is then mapped from the old
	 * rows to the new ones and restored.
	 */
	public void modelChanged(final Object model, final Object obj) {
		final List<SNCData> oldData = sncView.getTableModel().getData();
		final List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
		sncView.getTable().clearSelection();
		updateUI();
		if (sncAddDialogview != null) {
			final boolean okButtonEnabled = sncAddDialogview.getSncAddDialogOKButton().isEnabled();
			final boolean applyButtonEnabled = sncAddDialogview.getSncAddDialogApplyButton().isEnabled();
			if (okButtonEnabled && applyButtonEnabled) {
				updateSNCAddIDCombo(obj);
			} else if (!okButtonEnabled && applyButtonEnabled) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						sncAddDialogview.setVisible(false);
						sncAddDialogview.dispose();
					}
				});
			}
			updateSNCAddIDCombo(obj);
		}
		if (editDialog != null) {
			boolean okButtonEnabled = editDialog.getSncEditDialogOKButton().isEnabled();
			boolean applyButtonEnabled = editDialog.getSncEditDialogApplyButton().isEnabled();
			if (!okButtonEnabled && applyButtonEnabled) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						editDialog.setVisible(false);
						editDialog.dispose();
					}
				});
			}
		}
		final List<SNCData> newData = sncView.getTableModel().getData();
		sncView.getTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
		showActivity(false);
	}

	/**
	 * The filter combos are rebuilt only when this controller is the current one. The table is
	 * refiltered and reloaded before button states and details are computed, because both read the
	 * current rows.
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
	 * Drops the model reference. Later getModel calls reload it from the shelf model; fields read
	 * directly stay null.
	 */
	public void modelDisposed(final Object model, final Object obj) {
		aSncModel = null;
		showActivity(false);
	}

	/**
	 * Picks the error text by payload type. For a list, the first OperationError's user text is
	 * shown. A single OperationError shows its own text. Any other non-null payload is treated as
	 * SNCDataChangeInfoI, with an OperationErrorHash detail converted to text and "Operation
	 * Failed" used when there is no detail; its dialog appears only if it names an operation. OK
	 * and Apply are then re-enabled on both dialogs so the user can retry.
	 */
	public void modelError(final Object model, final Object obj) {
		showActivity(false);
		if (obj instanceof ArrayList<?>) {
			ControlPlaneHelper.showErrorDialog("Error", ((OperationError) ((ArrayList<?>) obj).get(0)).userErrorText, sncApp, true);
		} else if (obj instanceof OperationError) {
			ControlPlaneHelper.showErrorDialog(sncApp,"Error", ((OperationError) obj).userErrorText);
		} else if (obj != null) {
			final SNCDataChangeInfoI myInfo = (SNCDataChangeInfoI) obj;
			Object detailedMsg;
			if (myInfo.getDetailedMsg() != null) {
				detailedMsg = myInfo.getDetailedMsg();
				if (detailedMsg instanceof OperationErrorHash) {
					detailedMsg = ControlPlaneHelper.getErrorMessage((OperationErrorHash) detailedMsg);
				}
			} else {
				detailedMsg = "Operation Failed";
			}
			if (myInfo.getOperation() != null) {
				ControlPlaneHelper.showErrorDialog(sncApp,"Error", detailedMsg.toString());
			}
		}
		postOperation("Failed");
		busyCursor(false);
		if (sncAddDialogview != null) {
			sncAddDialogview.getSncAddDialogOKButton().setEnabled(true);
			sncAddDialogview.getSncAddDialogApplyButton().setEnabled(true);
		}
		if (editDialog != null) {
			editDialog.getSncEditDialogOKButton().setEnabled(true);
			editDialog.getSncEditDialogApplyButton().setEnabled(true);
		}
	}

	/**
	 * Shows the saved lastStatusMessage once, then clears it. Without one, the application's
	 * status line is emptied. The status argument is not read.
	 */
	protected void showStatusComplete(final String status) {
		if (lastStatusMessage != null && lastStatusMessage.length() > 0) {
			Context.showStatus(new StringBuffer(lastStatusMessage).toString());
			lastStatusMessage = "";
		} else {
			Context.showStatus(sncApp, "");
		}
	}

	/**
	 * In a oneControl launch the busy indicator is not toggled here, while showActivity always
	 * toggles it.
	 */
	public void busyCursor(final boolean busy) {
		if (!SiteManager.oneControlLaunch) {
			Context.showActivity(sncApp, busy);
		}
	}

	public void postOperation(final String status) {
		Context.showActivity(sncApp, false);
		showStatusComplete(status);
	}

	public void showActivity(final boolean showActivity) {
		Context.showActivity(sncApp, showActivity);
	}

	/**
	 * A String payload of "REMOTE_NODES_UPDATES" only refreshes the add dialog's remote node data,
	 * on the event dispatch thread; other String payloads change nothing but the selection
	 * restore. Any other payload rebuilds the screen, resets the add dialog's ID list and time
	 * slots, and in a oneControl launch selects the context SNC. The selection is then restored
	 * from the saved rows.
	 */
	public void modelRefreshed(final Object model, final Object obj) {
		final List<SNCData> oldData = sncView.getTableModel().getData();
		final List<Integer> selectedRows = sncView.getTable().getSelectedModelRows();
		sncView.getTable().clearSelection();
		if (obj instanceof String) {
			 if ("REMOTE_NODES_UPDATES".equals(obj.toString())) {
				if (sncAddDialogview != null) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							sncAddDialogview.reInitRemoteNodeInfo(aSncModel.populateOSRPNodes(cpTypeInfo), aSncModel.populateOSRPRemoteNodeType(cpTypeInfo));
						}
					});
				}
			}
		} else {
			updateUI();
			if (sncAddDialogview != null) {
				sncAddDialogview.getIdComboModel().setData(aSncModel.getValidIdData(cpTypeInfo));
				sncAddDialogview.repaint();
				sncAddDialogview.getIdCombo().getComponent().setSelectedIndex(0);
				sncAddDialogview.getLocalTimeSlotField().setText("");
				sncAddDialogview.getRemoteTimeSlotField().setText("");
			}
			if (SiteManager.oneControlLaunch) {
				selectContextSNC();
			}
		}

		final List<SNCData> newData = sncView.getTableModel().getData();
		sncView.getTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
		busyCursor(false);
		showActivity(false);
	}

	@Override
	public void selectContextSNC() {
		// Applies only when a context AID is set and starts with "SNC". The first row with an
		// exactly equal AID is selected and scrolled into view, using row and column 0 when the
		// table reports none. The AID is then cleared so it is applied once; if no row matches, it
		// is kept for a later refresh.
		if ((SiteManager.oneControlContextAid == null) || !(SiteManager.oneControlContextAid.startsWith("SNC"))) {
			return;
		}
		final String contextAID = SiteManager.oneControlContextAid;
		final List<SNCData> sncList = sncView.getTableModel().getData();

		final List<SNCData> clonedSNCList = new ArrayList<SNCData>(sncList.size());
		for (final SNCData snc : sncList) {
			clonedSNCList.add(snc);
		}
		int count = 0;
		for (final SNCData nextSNC : clonedSNCList) {
			if (contextAID.equals(nextSNC.getAid())) {
				final List<Integer> selectList = new ArrayList<Integer>();
				selectList.add(count);
				sncView.getTable().setSelectedModelRows(selectList);
				try {
					int aRow = sncView.getTable().getTable().getSelectedRow();
					if (aRow == -1) {
						aRow = 0;
					}
					int aCol = sncView.getTable().getTable().getSelectedColumn();
					if (aCol == -1) {
						aCol = 0;
					}
					sncView.getTable().getTable().scrollRectToVisible(sncView.getTable().getTable().getCellRect(aRow, aCol, true));
				} catch (final RuntimeException e) {
					// scrolling is best effort
				}
				SiteManager.oneControlContextAid = null;
				return;
			}
			count++;
		}

	}

	/**
	 * Reloads the table and the refresh date without rebuilding the filters or the button states.
	 */
	public void diagmodelRefreshed(final Object model, final Object obj) {
		setTableData();
		getSNCView().getRefreshPanel().setDate(aSncModel.getRefreshTime());
	}

	public void editExecution(final SNCData changedData) {
		// Single-SNC edit entry, also used by manual switch and single-row revert. The status is
		// set before the command and activity is shown after it.
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.editSNCCommand(changedData, changedData.getAid(), cpTypeInfo);
		showActivity(true);
	}

	private void revertMultipleSNCs(final List<SNCData> editSNCList) {
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.revertMultipleSNCs(editSNCList, cpTypeInfo);
		showActivity(true);

	}

	/**
	 * Bulk edit entry. The option string is passed to the model unchanged.
	 */
	public void editMutipleSNCs(final List<SNCData> editSNCList, final String option) {
		lastStatusMessage = bundle.getStringSafely("SNC.EditSNC.statusMessage");
		showStatus(lastStatusMessage);
		aSncModel.editMutipleSNCs(editSNCList, option);
		showActivity(true);
	}

	/**
	 * Sets the busy state on all applications; the app argument is not read.
	 */
	public void setBusy(final ApplicationI app, final boolean busy) {
		Context.setBusyAll(busy);
	}

	public void disconnect() {
	}

	// Retrieve NCCI for the selected SNC //
	void handleRetrieveNCCI() {
		if (sncView.getTable().getSelectedModelRows().size() != -1) {
			// Uses the first selected row's circuit ID. An empty ID shows a warning instead of
			// starting the NCCI retrieve operation.
			final String cid = ((SNCData) getTableModel().getData().get(getSelectedRows())).getCktid();
			if (cid.isEmpty()) {
				final WarningDialog wdialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("cc.ncciButton.Title"),
						bundle.getStringSafely("cc.ncciButton.CKTIDWarning"), Options.OK, Options.OK, OptionDialog.ERROR);
				wdialog.show();
			} else {
				myOp = new SNCRetrieveNCCIOperation(this, aSncModel.getSession(), cid);
				myOp.execute();
			}
		}
	}

	/**
	 * On OTN the circuit ID is parsed by setNCCIInfoForOTN. Elsewhere, if the local node name
	 * occurs in it, the text after the name and one separator is split on "_": with node "NODEA",
	 * "NODEA_SNC-1_7" gives NODEA, SNC-1, 7. Otherwise the whole ID is split; if the second part
	 * does not start with "SNC", everything before "_SNC" becomes the node: "X_Y_SNC-2_4" gives
	 * X_Y, SNC-2, 4. Missing parts are stored as "-".
	 */
	public void initializeNCCIDataOTN(final SNCData sncData) {

		final String SNC_AID = "SNC";
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			setNCCIInfoForOTN(sncData.getCktid(), sncData);
			return;
		}

		final String hyphen = String.valueOf('-');
		final String uScore = String.valueOf('_');
		final String sourceNeName = aSncModel.getLocalOSRPNodeData(cpTypeInfo).getosrpNodeName();
		int index = sncData.getCktid().indexOf(sourceNeName);

		String[] circuitId = null;
		if (index == -1) {
			circuitId = sncData.getCktid().split(uScore);
		} else {
			String ncciData[] = (sncData.getCktid().substring(sourceNeName.length() + 1, sncData.getCktid().length())).split(uScore);

			circuitId = new String[ncciData.length + 1];
			circuitId[0] = sourceNeName;
			for (int i = 1; i <= circuitId.length - 1; i++) {
				circuitId[i] = ncciData[i - 1];
			}
		}
		if (circuitId.length >= 2) {

			if (!circuitId[1].isEmpty()) {

				if (circuitId[1].startsWith(SNC_AID)) {
				} else if (sncData.getCktid().indexOf(uScore + SNC_AID) != -1) {
					String cktId = sncData.getCktid();
					String nName = cktId.substring(0, cktId.indexOf(uScore + SNC_AID));
					String remainName = cktId.substring(cktId.indexOf(uScore + SNC_AID) + 1, cktId.length());
					String[] tkn = remainName.split(uScore);

					circuitId = new String[] { nName, tkn[0], tkn.length >= 2 ? tkn[1] : "" };

				}
			}

		}

		if (!circuitId[0].isEmpty()) {
			innerData.put("SNCSRCNODE", circuitId[0]);
		} else {
			innerData.put("SNCSRCNODE", hyphen);
		}
		if (circuitId.length >= 2 && !circuitId[1].isEmpty()) {
			innerData.put("SNCNAME", circuitId[1]);
		} else {
			innerData.put("SNCNAME", hyphen);
		}
		if (circuitId.length >= 3 && !circuitId[2].isEmpty()) {
			innerData.put("SNCINCNUM", circuitId[2]);
		} else {
			innerData.put("SNCINCNUM", hyphen);
		}
		// The role is the SNCP line type, but only when a peer SNC exists; otherwise it is "-".
		if (!sncData.getPeerSNC().isEmpty()) {
			innerData.put("SNCROLE", sncData.getSNCPLineType());
		} else {
			innerData.put("SNCROLE", hyphen);
		}
		fillPayloadInfo();
	}

	/**
	 * The four payload keys are always reset to empty strings, so earlier values never survive a
	 * new NCCI lookup.
	 */
	private void fillPayloadInfo() {

		innerData.put("L1PLD", "");
		innerData.put("L2PLD", "");
		innerData.put("R1PLD", "");
		innerData.put("R2PLD", "");

	}

	// In OTN layer retrieve CKTID command value contains SNC AID value //
	private void setNCCIInfoForOTN(final String cktId, final SNCData sncData) {
		final String hyphen = String.valueOf('-');
		final String uScore = String.valueOf('_');

		// The OTN circuit ID must start with "<local node>_<SNC name>_", and the rest is the
		// increment number. With node "N1" and name "S5", "N1_S5_3" gives "3", and "N1_S5_" gives
		// an empty string, stored as "-". The ID must be at least one character longer than that
		// prefix before the separator, or substring throws. An empty ID stores "-" under all four
		// keys.
		if (!cktId.isEmpty()) {
			innerData.put("SNCSRCNODE", aSncModel.getLocalOSRPNodeData(cpTypeInfo).getosrpNodeName());
			innerData.put("SNCNAME", sncData.getSNCName());
			final String str = aSncModel.getLocalOSRPNodeData(cpTypeInfo).getosrpNodeName() + uScore + sncData.getSNCName();
			final String reInc = cktId.substring(str.length() + 1, cktId.length());

			if (!reInc.isEmpty()) {
				innerData.put("SNCINCNUM", reInc);
			} else {
				innerData.put("SNCINCNUM", hyphen);
			}

			if (!sncData.getPeerSNC().isEmpty()) {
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

	public List<String> getAvailableVCPs(final String sncRate) {
		// Lists the VCPs on the current shelf for the given rate, reached through the session's
		// shelf model.
		return ((VikingShelfModel) ((Viking) getThisSession()).getShelfModel()).getVCPModel().getAllVCPs(getShelfNumber(), sncRate);
	}

	public List<String> getAvailableGEPs(final String sncRate) {
		// GEPs from the VCP model plus GEP-enabled ODU CTP facilities from SNCHelper. The shelf ID
		// in cpTypeInfo must parse as an integer.
		List<String> gepList = ((VikingShelfModel) ((Viking) getThisSession()).getShelfModel()).getVCPModel().getAllGEPs(getShelfNumber(), sncRate);
		gepList.addAll(SNCHelper.getGEPEnabledODUCTPFacilites(sncRate, eqptModel, Integer.parseInt(cpTypeInfo.getShelfId())));
		return gepList;
	}

	public EquipmentModel getEqptModel() {
		return eqptModel;
	}

	public SNCAddDialog getSNCAddDialog() {
		return sncAddDialogview;
	}

	public Session getThisSession() {
		return thisSession;
	}

	/**
	 * The SNC under edit is the first selected model row in the view's table data.
	 */
	public SNCData getCurrentlyEditedSNC() {
		return getSNCView().getTableModel().getData().get(getSelectedRows());
	}

	MemberShelf getSelectedShelf() {
		return myController.getSelectedShelf();
	}

	/**
	 * Clears the selection and turns off Add, Delete, refresh, revert, regroom and manual switch,
	 * and disables the tabbed view.
	 */
	void disableView() {
		clearSelection();
		getSNCView().getAddButton().setEnabled(false);
		getSNCView().getDeleteButton().setEnabled(false);
		sncApp.getSncTabbedView().setEnabled(false);
		getSNCView().getRefreshPanel().setEnabled(false);
		getSNCView().getRevertButton().setEnabled(false);
		getSNCView().getRegroomButton().setEnabled(false);
		getSNCView().getManualSwitchButton().setEnabled(false);
	}

	public List<LinksData> getCurrentLinksData() {
		return linksData;

	}

	/**
	 * When the selected shelf is present and available, the data is reloaded and the view enabled
	 * only if that shelf is not the same object as the controller's current shelf. A missing or
	 * unavailable shelf disables the view.
	 */
	public void updateViewBasedOnShelf() {
		final MemberShelf selectedShelf = getSelectedShelf();
		if ((selectedShelf != null) && selectedShelf.isAvailable()) {
			// update the view if the shelf has changed
			if (selectedShelf != myController.getCurrentShelf()) {
				launchRetrieveAction();
				getSNCView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
				sncApp.getSncTabbedView().setEnabled(true);
				clearSelection();
				getSNCView().getAddButton().setEnabled(true);
			}
		} else if ((selectedShelf == null) || !selectedShelf.isAvailable()) {
			disableView();
		}

	}

	/**
	 * Photonic SNCs can be deleted only when their actual state is DOWN. Other layers need a
	 * primary state that starts with the OOS constant but is not the OOSAU constant. Both cases
	 * also need isReadOnlyPermission().
	 */
	private void enableDeleteButton() {
		final SNCData selectedSNCData = (SNCData) getTableModel().getData().get(getSelectedRows());
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
			if (selectedSNCData.getActualSNCState().equalsIgnoreCase("DOWN")) {
				sncView.getDeleteButton().setEnabled(myController.isReadOnlyPermission());
			} else {
				sncView.getDeleteButton().setEnabled(false);
			}
		} else if (selectedSNCData.getPrimaryState().startsWith(SNCConstants.OOS.toString()) && !selectedSNCData.getPrimaryState().equalsIgnoreCase(SNCConstants.OOSAU.toString())) {
			sncView.getDeleteButton().setEnabled(myController.isReadOnlyPermission());
		} else {
			sncView.getDeleteButton().setEnabled(false);
		}

	}

	public PhotonicConnectionModel getPhotonicConnModel() {
		return ((VikingShelfModel) product.getShelfModel()).getPhotonicConnectionModel();
	}

	/**
	 * Default back-off for a new SNC: "2" on photonic shelves, "1" on others. The add dialog must
	 * already exist.
	 */
	public void setDefaultBackOffValue() {
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
			sncAddDialogview.getSNCBackOffPeriodTextField().setText("2");
		} else {
			sncAddDialogview.getSNCBackOffPeriodTextField().setText("1");
		}
	}
	/**
	 * The end-to-end diagnosis button follows SNCHelper's check on the row's endpoint role and
	 * primary state.
	 */
	private void updateEndToEndDiagnosisButtonState(SNCData sncDataindex) {
		sncView.getDetailsPanel().getSNCEndToEndDiagnosisButton()
				.setEnabled(
						SNCHelper.isEndToEndDiagnosticSupported(sncDataindex
								.getSNCepState(), sncDataindex.getPrimaryState()));
	 }

	/**
	 * The listener is created once with the first dialog passed in; later calls return that same
	 * listener and ignore their dialog argument.
	 */
	public CommandListenerI getEquipmentRefreshListener(final JBusyDialog dialog) {
		if (equipmentRefreshListener == null) {
			equipmentRefreshListener = new ControlPlaneHelper.EqptModelListener(dialog);
		}
		return equipmentRefreshListener;
	}

	private void clearSelection() {
		getSNCView().getTable().clearSelection();
	}

	@Override
	public void processRetriveButtonAction() {
		sendRetrieve();
	}

	/**
	 * Rebuilds the details panel for the current layer and reattaches its button listeners, then
	 * refilters and reloads the table with no row selected.
	 */
	@Override
	public void updateView() {
		getSNCView().getAddButton().setEnabled(true);
		getSNCView().initSNCDetailPanel(cpTypeInfo);
		addSNCDetailPanelListener();
		sendRetrieve();	
		clearSelection();
	}

	@Override
	public void start() {
		updateViewBasedOnShelf();
	}

	@Override
	public void stop() {
		// Cancels the task before its timer and purges the timer, then clears both references so
		// that a later start has nothing scheduled.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	public ControlPlaneHelper.CPTypeInfo getCPTypeInfo() {
		return cpTypeInfo;
	}

	public Map<String, String> getOsrpRemoteNodesType() {
		return osrpRemoteNodesType;
	}

	/**
	 * Registers the edit dialog whose OK/Apply state modelChanged and modelError consult; nothing
	 * here clears it.
	 */
	public void setEditDialog(SNCEditDialog editDialog) {
		this.editDialog = editDialog;
	}
	
	public void initLinksData(List<LinksData> links) {
	  this.linksData = links;
	}
	/**
	 * Checks only OTN shelves; the other layers always pass. TODR time and holdback period must
	 * each be exactly 5 characters, so "09:30" passes and "9:30" fails. A holdback of "00:00" is
	 * rejected. The first failing check shows its own error dialog and returns false.
	 */
	public boolean validateSNCTimeFormat(){

		String title,message;
		if (cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
			title = bundle.getStringSafely("SNC.ErrorDialogTitle");
			if(sncAddDialogview.getSncAddDialogTodrTimeField().getText().length()!= 5){
				message = bundle.getStringSafely("SNC.todrTimeError.message");
				ControlPlaneHelper.showErrorDialog(sncApp, title, message);
				return false;
			}
			if(sncAddDialogview.getTodrHoldbackPeriodTextField().getText().length()!= 5){
				message = bundle.getStringSafely("SNC.todrHoldbackPeriodError.message");
				ControlPlaneHelper.showErrorDialog(sncApp, title, message);
				return false;
			}
			if(sncAddDialogview.getTodrHoldbackPeriodTextField().getText().equals("00:00")){
				message = bundle.getStringSafely("SNC.mintodrHoldbackPeriodError.message");
				ControlPlaneHelper.showErrorDialog(sncApp, title, message);
				return false;
			}
		}
		return true;
	}

}
