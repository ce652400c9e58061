/*
 * Caches subnetwork connections (SNCs) per shelf in a map keyed by CPTypeInfo, filling it with TL1
 * retrievals for each available member shelf that carries OSRP. The constructor wires in the
 * links, VEP, routing-list, nodes, equipment and member-shelf models. It then registers one
 * command listener per operation class, starts the first retrieval and registers for REPT DBCHG
 * events. The listeners merge results into the map: an "ALL" retrieval replaces a shelf's whole
 * list, add, edit, regroom and single retrievals upsert by equality, and delete removes. Those
 * listener paths then notify viewers through fireModelChanged, fireModelRefreshed or
 * fireModelError. The populate methods return copies of other models' data, asking those models to
 * refresh first when they are not yet populated.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.BulkTL1Operation;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveRemoteNODESOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model (used in Model-View-Controller paradigm) class for: SNC Model. This
 * class holds data for all SNC
 */
public class SNCModel extends CommonModel<SNCData, Session, SNCDataChangeInfoI, SNCModel> implements
		ModelOperationI, ModelListenerI, SNCConstants, SNCModelI {

	 /**
	  * Taken from the shelf model in the constructor; this model registers itself as a listener on
	  * it so link changes reach modelChanged and modelRefreshed.
	  */
	 private LinksModel linksModel;
	 private VEPModel vepModel;
	 /**
	  * Supplied by the caller; the constructor refreshes it once if it is not yet populated.
	  */
	 private CrossConnectModel xcModel;

	/**
	 * One SNC list per shelf key; a completed ALL retrieval replaces a list wholesale, and
	 * in-place edits lock on the list itself. Readers go through getData, which hands out a copy
	 * of the list.
	 */
	private Map<CPTypeInfo, List<SNCData>> allData = new HashMap<CPTypeInfo, List<SNCData>>();

	/**
	 * session for this model
	 */

	private Session mySession;
	private RoutingListsModel aRoutesModel;
	private NonViableListsModel aNonViableModel;
	private TODRProfilesModel todrProfileseModel;

	private NodesModel osrpNodesModel;
	private List<OsrpData> osrpList;
	private OsrpModel osrpModel;
	private EquipmentModelI equipmentModel;
	/**
	 * Listener fields kept so the same instances stay registered for their operation classes for
	 * the model's lifetime.
	 */
	private RetrieveSNCListener retrievalListener = null;
	private DelSNCListener deleteListener = null;
	private RetrieveRmtNodeListner rmtNodesListener = null;
	private MutipleOperationListener multiOpListener = null;
	/**
	 * Report type of the autonomous events requested in getRequestCriteria.
	 */
	private final static String EVENT_CODE = "REPT DBCHG";
	public static final String OOS = "OOS";
	public static final String IS = "IS";
	public static final String RTRV_SNC_DIAG = "RTRV-SNC-DIAG";
	public static final String RTRV_SNC_EEDIAG = "RTRV-SNC-EEDIAG";
	public boolean isOperationCompleted = false;

	/**
	 * DBCHG command keys for which autonomous events are requested: SNC create, delete, edit and
	 * state change.
	 */
	private static final String[] sncKeys = new String[] { "ENT-SNC",
			"DLT-SNC", "ED-SNC", "STCHG-SNC" };

	/* used for TODR Profiles */
	private TODRProfilesModel todrProfileModel = null;
	/**
	 * The same object as mySession, cast to Viking; the constructor needs the session to be a
	 * Viking or the cast fails.
	 */
	private Viking product;

	/**
	 * The order matters: sm must be set before the NV-list, TODR, VEP, links and member-shelf
	 * models are read from it. Listeners are registered before retrieveSNC runs so the first
	 * results have somewhere to land.
	 */
	public SNCModel(EquipmentModelI equipmentModel, OsrpModel osrpModel,
			NodesModel osrpNodeModel, RoutingListsModel routingListsModel,
			CrossConnectModel crossConnectModel, Session session) {
		product = (Viking) session;
		this.mySession = session;
		this.osrpModel = osrpModel;
		this.equipmentModel = equipmentModel;
		this.aRoutesModel = routingListsModel;
		this.osrpNodesModel = osrpNodeModel;
		this.xcModel = crossConnectModel;
		// Must come before every later read through sm in this constructor.
		this.sm = (VikingShelfModel) product.getShelfModel();
		aNonViableModel = (NonViableListsModel) sm
				.getNVListsModel();
		todrProfileseModel = sm.getTODRProfilesModel();
		vepModel = (VEPModel) sm.getVEPModel();
		todrProfileModel = sm.getTODRProfilesModel();
		linksModel= (LinksModel) sm.getLinksModel();
		
		// Makes sure cross-connect data is being fetched when the SNC model comes up.
		if (!xcModel.isPopulated()) {
			xcModel.refresh();
		}


		myMemberShelfModel = (sm).getMemberShelfModel();
		// myMemberShelfObserver is a field initializer, and Java runs those before the constructor
		// body, so it is already set here.
		myMemberShelfModel.addModelListener(myMemberShelfObserver);
		vepModel.addModelListener(this);
		aRoutesModel.addModelListener(this);
		osrpNodesModel.addModelListener(this);
		linksModel.addModelListener(this);
		this.equipmentModel.addModelListener(this);
		// Routing lists and links are only requested when at least one shelf runs OSRP; with none,
		// both dependent models stay as they are.
		List<Integer> shelvesWithOsrp = getOsrpModel().getShelvesWithOsrp();

		if (shelvesWithOsrp.size() >= 1) {
			if (!aRoutesModel.isPopulated())
				aRoutesModel.handleRefreshRequest();
		}
		if (shelvesWithOsrp.size() >= 1)
		{
			if(!linksModel.isPopulated())
			{
				// Both local and remote links are requested, because the populate methods read
				// both.
				linksModel.handleRtrvLinksRequest();
				linksModel.handleRtrvRmtLinksRequest();
			}
		}

		// Add the command listener
		AddSNCCommandListener addListener = new AddSNCCommandListener();
		// Pairs each operation class with the listener that handles its cancel, complete and fail
		// callbacks.
		addCommandListener(AddRetrieveSNCOperation.class, addListener);

		retrievalListener = new RetrieveSNCListener();
		addCommandListener(RetrieveSNCOperation.class, retrievalListener);

		deleteListener = new DelSNCListener();
		addCommandListener(DeleteSNCOperation.class, deleteListener);

		rmtNodesListener = new RetrieveRmtNodeListner();
		addCommandListener(RetrieveRemoteNODESOperation.class,
				rmtNodesListener);

		EditSNCCommandListener editListener = new EditSNCCommandListener();
		addCommandListener(EditSNCMultipleOperation.class, editListener);

		RegroomSNCCommandListener regroomListener = new RegroomSNCCommandListener();
		addCommandListener(RegroomRetrieveSNCOperation.class, regroomListener);

		multiOpListener = new MutipleOperationListener();
		addCommandListener(BulkTL1Operation.class, multiOpListener);

		// Issues one ALL retrieval per available OSRP shelf; results arrive in
		// RetrieveSNCListener.
		retrieveSNC();

		// register for DBCHG
		registerForDBCHG();
	}

	/**
	 * For each OSRP shelf whose control-plane layer is OTN, initialises the VCP model unless it is
	 * already populated, so at most the first OTN shelf triggers it. The TODR profile model is
	 * then refreshed in every case, and is first fetched from the shelf model if it was never set.
	 */
	public void initVCPModelForOTN()
	{
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
		VCPModel vcpmodel = sm.getVCPModel();
		CPTypeInfo cpinfo = null;
		if (shelvesWithOsrp.size() >= 1)
		{
			for(int shelf:shelvesWithOsrp)
			{
				cpinfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo((mySession).toString(),String.valueOf(shelf));
				if(cpinfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.OTN.getLayer()))
				{
					if (!vcpmodel.isPopulated())
					{
						vcpmodel.initializeVCPModel(shelf);
					}
				}
			}
		}
		
		
		if(todrProfileModel == null)
		{
			todrProfileModel = sm.getTODRProfilesModel();
		}
		
		todrProfileModel.handleRefreshRequest();
													
	}

	/**
	 * Same as retrieveSNC: one ALL retrieval per available OSRP shelf.
	 */
	public void populateSNCModel() {
		retrieveSNC();
	}

	/**
	 * Retrieve SNC data.
	 */
	public void initialize() {
		handleRefreshRequest();
	}

	/**
	 * retrieve SNC for specific AID : RTRV-SNC
	 * 
	 * @param aSession
	 *            - Session object
	 * @param aid
	 *            - AID
	 */
	public void retrieveSNC(Session aSession, String aid) {
		// Builds the single-AID retrieval on the model's own session; aSession is not read. When
		// it completes, RetrieveSNCListener upserts the one returned SNC.
		RetrieveSNCOperation myRtrvSncOp = new RetrieveSNCOperation(mySession,
				this, aid);
		myRtrvSncOp.setUserObject(myRtrvSncOp);
		execute(myRtrvSncOp);
	}
	
	/**
	 * Removes the first SNC on the AID's shelf whose AID is equal to the given one. A null AID or
	 * a shelf with no list does nothing, and no change event is fired.
	 */
	public void removeDataFromModelData(String aid){
		if(aid != null)
		{
			int shelfId = getShelfID(aid);
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfId));
			final List<SNCData> mylist = allData.get(cpInfo);
			if(mylist != null)
			{
				for (int i = 0; i < mylist.size(); i++) {
					SNCData data = mylist.get(i);
					if (data.getAid().equals(aid)) {
						synchronized (mylist) {
							mylist.remove(i);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * True when a list has been stored for the given shelf key, even if it is empty.
	 */
	boolean containsKey(Object key) {
		return allData.containsKey(key);

	}

	private Date lastResfreshtime = null;

	public void setDateAndTime(Date date) {
		lastResfreshtime = date;
	}

	public Date getDateAndTime() {
		return lastResfreshtime;
	}

	/**
	 * Returns a copy of the remote links for the shelf, or null if the links model still has no
	 * list for it. When the model is unpopulated or has no list, it first asks for remote links
	 * and then checks once more.
	 */
	public ArrayList<LinksData> populateRemoteLinksModel(CPTypeInfo cpInfo)
	{
		ArrayList<LinksData> rmtLinksData= null;
		if(linksModel.isPopulated() && linksModel.getRmtLinksData(cpInfo)!= null)
		{
			rmtLinksData = new ArrayList<LinksData>(linksModel.getRmtLinksData(cpInfo));
		}
		else{
			linksModel.handleRtrvRmtLinksRequest();
			if(linksModel.getRmtLinksData(cpInfo)!= null)
			{
				rmtLinksData = new ArrayList<LinksData>(linksModel.getRmtLinksData(cpInfo));
			}
		}
		return rmtLinksData;
	}
	public void handleRmtLinksRequest()
	{
		sm.getLinksModel().handleRtrvRmtLinksRequest();
	}
	public void handleRmtNodesRequest()
	{
		osrpNodesModel.handleRefreshRequest();
	}
	
	/**
	 * Copies the local links for the shelf, requesting them first when the links model is not
	 * populated.
	 */
	public ArrayList<LinksData> populateLocalinksModel(CPTypeInfo cpInfo)
	{
		ArrayList<LinksData> localLinks = null;
		if(linksModel.isPopulated()){
			localLinks = new ArrayList<LinksData>(linksModel.getLinksData(cpInfo));
		}
		else {
			linksModel.handleRtrvLinksRequest();
			localLinks = new ArrayList<LinksData>(linksModel.getLinksData(cpInfo));
			 }
		return localLinks;
	}
	/**
	 * Copies the VEP data, requesting it first when the VEP model is not populated.
	 */
	public ArrayList<VEPData> populateVEPModel()
	{
		ArrayList<VEPData> vepData = null;
		if(vepModel.isPopulated())
		{
			vepData = new ArrayList<VEPData>(vepModel.getData());
		}
		else{
			vepModel.handleVEPRequest();
			vepData = new ArrayList<VEPData>(vepModel.getData());
		}
		return vepData;
	}
	/* populate sncRouteList */
	public ArrayList<RoutingListsData> populateRoutingLists() {
		ArrayList<RoutingListsData> sncRoutesList = null;

		if (aRoutesModel.isPopulated()) {
			sncRoutesList = new ArrayList<RoutingListsData>(
					aRoutesModel.getData());
		} else {
			aRoutesModel.handleRefreshRequest();
			sncRoutesList = new ArrayList<RoutingListsData>(
					aRoutesModel.getData());
		}
		return sncRoutesList;
	}

	/**
	 * Only photonic-layer shelves get non-viable lists (layer names compared ignoring case); every
	 * other layer gets null.
	 */
	public ArrayList<NVListsData> populateNVList(CPTypeInfo cpInfo) {
		ArrayList<NVListsData> sncNonViableList = null;
		if (cpInfo.getCPLayer().equalsIgnoreCase(
				ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {
			if (aNonViableModel.isPopulated()) {
				sncNonViableList = new ArrayList<NVListsData>(
						aNonViableModel.getNVListsData());
			} else {
				aNonViableModel.handleRefreshRequest();
				sncNonViableList = new ArrayList<NVListsData>(
						aNonViableModel.getNVListsData());
			}
		}
		return sncNonViableList;
	}

	/* to Get the TODR Profiles Data */
	public ArrayList<TODRProfilesData> populateTODRProfilesData() {
		ArrayList<TODRProfilesData> todrProfilesData = null;
		if (ControlPlaneHelper.isOTNShelf((mySession).toString())) {
			if (!todrProfileseModel.isPopulated())
				todrProfileseModel.handleRefreshRequest();
			todrProfilesData = new ArrayList<TODRProfilesData>(
					todrProfileseModel.getData());
		}
		return todrProfilesData;

	}

	/**
	 * When the nodes model is not populated, this only starts a refresh and returns null, so
	 * callers must handle null and wait for the REMOTE_NODES_UPDATES or NODES refresh.
	 */
	public ArrayList<String> populateOSRPNodes(CPTypeInfo cpInfo) {
		ArrayList<String> sncOSRPList = null;
		if (osrpNodesModel.isPopulated()) {
			sncOSRPList = new ArrayList<String>(
					osrpNodesModel.getOsrpNodeName(cpInfo));
		} else {
			osrpNodesModel.handleRefreshRequest();
		}
		return sncOSRPList;
	}

	/**
	 * The loop keeps overwriting, so the result is the name of the last local node in the list. It
	 * is null when the list is empty or the model is unpopulated, in which case a local-node
	 * retrieval is started.
	 */
	public String populateOSRPLocalNodes(CPTypeInfo cpInfo) {
		String sncOSRPLocalNodesList = null;
		if (osrpNodesModel.isPopulated()) {
			List<LocalNodesData> localNodesList = osrpNodesModel
					.getLocalNodesList(cpInfo);
			for (LocalNodesData node : localNodesList) {
				sncOSRPLocalNodesList = node.getosrpNodeName();
			}
		} else {
			osrpNodesModel.retrieveALLLocalNodes();
		}
		return sncOSRPLocalNodesList;

	}

	/**
	 * Names and types are paired by position. For example, names [A, B] and types [X, Y] give
	 * {A=X, B=Y}; a repeated name keeps the type of its last position. An unpopulated model is
	 * refreshed first, then read the same way.
	 */
	public Map<String, String> populateOSRPRemoteNodeType(CPTypeInfo cpInfo) {
		Map<String, String> sncOSRPRemoteNodesType = new HashMap<String, String>();
		if (osrpNodesModel.isPopulated()) {
			for (int i = 0; i < osrpNodesModel.getOsrpNodeName(cpInfo).size(); i++)
				sncOSRPRemoteNodesType.put(osrpNodesModel
						.getOsrpNodeName(cpInfo).get(i).toString(),
						osrpNodesModel.getOsrpNodeType(cpInfo).get(i)
								.toString());
		} else {
			osrpNodesModel.handleRefreshRequest();
			for (int i = 0; i < osrpNodesModel.getOsrpNodeName(cpInfo).size(); i++)
				sncOSRPRemoteNodesType.put(osrpNodesModel
						.getOsrpNodeName(cpInfo).get(i).toString(),
						osrpNodesModel.getOsrpNodeType(cpInfo).get(i)
								.toString());
		}
		return sncOSRPRemoteNodesType;
	}

	/*
	 * Registers the SNC event delegate for REPT DBCHG events on the
	 * AutoEventHandler
	 */

	private void registerForDBCHG() {
		VikingShelfModel myShelfModel = (VikingShelfModel) product.getShelfModel();
			AutoEventHandler autoEventHandler = myShelfModel.getAutoEventHandler();
			autoEventHandler.registerForEvents(SNCEventDelegate.class,getRequestCriteria());

			EventRequestCriteria criteria = new EventRequestCriteria();
			criteria.setReptType(EVENT_CODE);
			criteria.setKeys(sncKeys);
			criteria.setCaller(this);
			criteria.setParser(DBCHGEventParser.class);

	}

	/**
	 * A fresh criteria object per call: report type REPT DBCHG, the four sncKeys, this model as
	 * caller, parsed with DBCHGEventParser.
	 */
	private EventRequestCriteria getRequestCriteria() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(sncKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}

	/**
	 * The AID is built as "SNC-" + shelf + "-" + id; for example, shelf 2 and id "15" give
	 * "SNC-2-15". On completion, AddSNCCommandListener upserts the returned SNC and fires an ADD
	 * change.
	 */
	public void addSNCCommand(SNCData sncdata, int shelfId, String sncId,
			CPTypeInfo cpInfo){

		execute(new AddRetrieveSNCOperation(getSession(), this, "SNC-"
				+ shelfId + "-" + sncId, sncdata,shelfId,cpInfo));

	}

	/**
	 * Command for editing a SNC
	 * 
	 * @param editSNCData
	 */
	public void editSNCCommand(SNCData editSNCData,String sncAid,CPTypeInfo cpInfo) {

		EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(null, editSNCData,this,this.getSession(),cpInfo );
		editOp.setUserObject(editOp);
		editOp.add(this);
		editOp.execute();
	}

	/**
	 * Method to restore or remove multiple SNCs at once.
	 * 
	 * @param sncEditList
	 *            - List<SNCData>
	 * @param pState
	 *            - String
	 */
	public void editMutipleSNCs(List<SNCData> sncEditList, String pState) {
		String action;
		RstSNCOperation rstOper;
		// Create the ArrayList of size equal to the size of the list of SNCs
		// which would be used for Bulk TL1 Operation.
		ArrayList<Operation> editOperationList = new ArrayList<Operation>(
				sncEditList.size());

		action = pState.equals(IS) ? "RST-SNC" : "RMV-SNC";
		for (SNCData edSNCData : sncEditList) {

			rstOper = new RstSNCOperation(this.mySession,
					edSNCData.getAid(), action);

			// Each member operation delivers its response on the AWT thread.
			rstOper.setResponseInAwt();
			editOperationList.add(rstOper);
		}

		/*
		 * Sends all the operations as one Bulk TL1 request.
		 */
		ControlPlaneHelper.sendBulkTL1Request(editOperationList,this.mySession,this,false);
	}

	/**
	 * 
	 * Method to send edit operations for multiple SNCs as one Bulk TL1
	 * request.
	 * 
	 * @param sncEditList
	 *            - List<SNCData>
	 * @param cpInfo 
	 */
	public void revertMultipleSNCs(List<SNCData> sncEditList, CPTypeInfo cpInfo) {
		EditSNCMultipleOperation editOp;
		ArrayList<Operation> editOperationList = new ArrayList<Operation>(
				sncEditList.size());
		for (SNCData edSNCData : sncEditList) {
			editOp = new EditSNCMultipleOperation(null, edSNCData,this,this.getSession(),cpInfo );
			editOperationList.add(editOp);
		}

		ControlPlaneHelper.sendBulkTL1Request(editOperationList,this.mySession,this,false);

	}

	/**
	 * Unlike editSNCCommand, this passes the route-operation map to the edit operation and runs it
	 * through the model's execute.
	 */
	public void regroomSNCCommand(HashMap<String,String> rteoprValue, SNCData editSNCData,String sncAid,CPTypeInfo cpInfo)
	{
		
		EditSNCMultipleOperation  editOp = new EditSNCMultipleOperation(rteoprValue,editSNCData,this,this.getSession(),cpInfo);
		editOp.setUserObject(editOp);
		execute(editOp);
	}
	
	/**
	 * getSession Gets the session attribute of the SNCModel object
	 * 
	 * @return Session the session
	 */
	public Session getSession() {
		return mySession;
	}

	public Viking getProduct(){
		return product;
	}

	/**
	 * One display-mode signal type per SNC with a non-null endpoint size, in list order with
	 * duplicates kept; null entries in the list are skipped.
	 */
	public List<String> getSignalTypeValues(Session session, CPTypeInfo cpTypeInfo) {
		List<SNCData> temp = getData(cpTypeInfo);
		List<String> destinationNodes = new ArrayList<String>();
		if (temp != null) {
			final int size = temp.size();
			SNCData data;
			for (int i = 0; i < size; i++) {
				data = temp.get(i);
				if (data != null) {
					if (data.getEndPointSize() != null) {
						String mySigType = SONETSDHTranslatorWrapper.translateToDisplayMode(session,data.getEndPointSize());
						destinationNodes.add(mySigType);
					}
					
				}
			}
		}
		return destinationNodes;
	}

	/**
	 * Collects the non-null endpoint states in list order, duplicates included.
	 */
	public List<String> getEndPointTypeValues(CPTypeInfo cpTypeInfo) {
		List<SNCData> temp = getData(cpTypeInfo);
		List<String> destinationNodes = new ArrayList<String>();
		if (temp != null) {
			final int size = temp.size();
			SNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if (r.getSNCepState() != null) {
					destinationNodes.add(r.getSNCepState());
				}
			}
		}
		return destinationNodes;
	}

	/**
	 * Collects the non-null primary states in list order, duplicates included.
	 */
	public List<String> getPstValues(CPTypeInfo cpTypeInfo) {
		List<SNCData> temp = getData(cpTypeInfo);
		List<String> destiNodes = new ArrayList<String>();
		if (temp != null) {
			final int size = temp.size();
			SNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if (r.getPrimaryState() != null) {
					destiNodes.add(r.getPrimaryState());
				}
			}
		}
		return destiNodes;
	}

	/**
	 * Collects the non-null SNC types in list order, duplicates included.
	 */
	public List<String> getPermanentTypeValues(CPTypeInfo cpTypeInfo) {

		List<SNCData> temp = getData(cpTypeInfo);
		List<String> destiNodes = new ArrayList<String>();
		if (temp != null) {
			final int size = temp.size();
			SNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if (r.getType() != null) {
					destiNodes.add(r.getType());
				}
			}
		}
		return destiNodes;

	}

	/**
	 * An entry is added for each SNC whose type is non-null; the OVPN id is added as it stands.
	 */
	public List<String> getOVPNIdList(CPTypeInfo cpTypeInfo) {
		List<SNCData> temp = getData(cpTypeInfo);
		List<String> ovpnIdList = new ArrayList<String>();
		if (temp != null) {
			final int size = temp.size();
			SNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if (r.getType() != null) {
					ovpnIdList.add(r.getOVPNId());
				}
			}
		}
		return ovpnIdList;
	}

	/**
	 * This method gives list of SNCData available in the model.
	 * 
	 */
	public List<SNCData> getData() {
		return getSNCData();
	}

	/**
	 * Never returns null: an unknown shelf key gives a new empty list. Otherwise it gives a copy,
	 * so callers cannot change the stored list, though the SNC objects are shared.
	 */
	public List<SNCData> getData(CPTypeInfo cpInfo) {
		List<SNCData> sList = allData.get(cpInfo);
		// Create a copy and return
		return sList != null ? new ArrayList<SNCData>(sList)
				: new ArrayList<SNCData>();
	}

	/**
	 * @return List<Integer> of Valid AID
	 */
	public List<Integer> getValidIdData(CPTypeInfo cpTypeInfo) {
		List<Integer> validIds = getAllIdData();
		if (validIds.removeAll(getAvailableIdData(cpTypeInfo)))
			return validIds;
		else {
			return getAllIdData();
		}
	}

	/**
	 * @return List<Integer> of available AID
	 */

	public List<Integer> getAvailableIdData(CPTypeInfo cpTypeInfo) {
		List<SNCData> snclist = getData(cpTypeInfo);
		List<Integer> availableId = new ArrayList<Integer>();

		if (snclist != null) {
			for (SNCData rdata : snclist) {
				availableId.add(Integer.parseInt(rdata.getId()));
			}

		}
		return availableId;
	}

	/**
	 * @return List<Integer> of all AID
	 */
	public List<Integer> getAllIdData() {
		List<Integer> temp = new ArrayList<Integer>();

		for (int i = 1; i <= 1024; i++) {
			temp.add(Integer.valueOf(i));
		}

		return temp;
	}

	/**
	 * @param aid
	 * @return the shelf id of the AID
	 */
	public static int getShelfID(String aid) {
		VikingId id = new VikingId(aid, false, true);
		return id.getShelfId();
	}

	/**
	 * Remove the SNC from current model
	 * 
	 * @param sncData
	 */
	private void removeSNCData(SNCData sncData) {
		CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
				ControlPlaneHelper.getShelfIdFromAid(sncData.getAid()));
		final List<SNCData> mylist = allData.get(cpInfo);
		if (!mylist.contains(sncData)) {
			return;
		}
		synchronized (mylist) {
			mylist.remove(sncData);
		}
	}

	/**
	 * Handles both ALL retrievals and single-AID retrievals.
	 */
	class RetrieveSNCListener extends CommandListenerAdapter {

		/**
		 * Detaches this listener from the cancelled operation.
		 */
		public void operationCancelled(Operation aOperation, Object aObj) {

			if (aOperation != null)
				aOperation.remove(this);
		}

		/**
		 * For a retrieval of ALL SNCs the shelf data is refreshed, otherwise
		 * the single retrieved SNC is updated in the model.
		 */
		public void operationCompleted(Operation aOperation, Object aObj) {
			// An AID containing "ALL" (as executeSNCCommand builds) replaces the whole shelf list
			// and marks the model populated. Any other AID upserts only the first returned SNC, so
			// that result must not be empty.
			if (((RetrieveSNCOperation) aOperation).getAID().contains("ALL")) {
				setRefreshTime(aOperation.getCompletionTime());
				refreshData(
						((RetrieveSNCOperation) aOperation).getSNCData(),
						((RetrieveSNCOperation) aOperation).getAID());
				setModelPopulated(true);
			} else {

				setModifiedTime(aOperation.getCompletionTime());
				
				updateData(((RetrieveSNCOperation) aOperation).getSNCData()
						.get(0));

				fireModelRefreshed(null);
			}

		}

		/**
		 * Detaches the listener and passes the operation error on to viewers.
		 */
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
			fireModelError(aOperationError);
		}

	}

	class DelSNCListener extends CommandListenerAdapter {

		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
		}

		/**
		 * Removes the deleted SNC from the model and fires a change event to
		 * the respective viewers.
		 */
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData deletedSNC = ((DeleteSNCOperation) aOperation)
					.getDeletedSNC();
			final Operation operation = aOperation;
			final Object obj = aObj;
			removeSNCData(deletedSNC);
			/**
			 * Fire SNC delete change event
			 */
			fireModelChanged(new SNCDataChangeInfoI() {

				public ChangeType getChangeTye() {
					return ChangeType.DELETE;
				}

				public SNCData getChangeData() {
					return deletedSNC;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return null;
				}
			});
		}

		/**
		 * Fires an error event for the failed delete to the respective
		 * viewers.
		 */
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null)
				aOperation.remove(this);
			/** Fire SNC delete failed event */
			fireModelError(new SNCDataChangeInfoI() {
				public ChangeType getChangeTye() {
					return ChangeType.DELETE;
				}

				public SNCData getChangeData() {
					return null;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return operationErr;
				}
			});

		}

	}

	class AddSNCCommandListener extends CommandListenerAdapter {

		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		/**
		 * If the shelf has no list yet, updateData stores nothing, but the ADD event still fires
		 * with the added SNC.
		 */
		public void operationCompleted(Operation aOperation, Object aObj) {

			final SNCData addedData = ((AddRetrieveSNCOperation) aOperation)
					.getAddedSNC();
			final Operation operation = aOperation;
			final Object obj = aObj;

			setModifiedTime(aOperation.getCompletionTime());
			updateData(addedData);
			
			fireModelChanged(new SNCDataChangeInfoI() {

				public ChangeType getChangeTye() {
					return ChangeType.ADD;
				}

				public SNCData getChangeData() {
					return addedData;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return null;
				}
			});

		}

		/**
		 * The failed-add event carries no SNC data, only the operation, the callback object and
		 * the error.
		 */
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null)
				aOperation.remove(this);

			/** Fire SNC add failed event */
			fireModelError(new SNCDataChangeInfoI() {
				public ChangeType getChangeTye() {
					return ChangeType.ADD;
				}

				public SNCData getChangeData() {
					return null;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return operationErr;
				}
			});

		}

	}

	/* Handler for Edit SNC Command */
	class EditSNCCommandListener extends CommandListenerAdapter {

		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
		}

		/**
		 * Updates the edited SNC in the model and fires a change event.
		 */
		public void operationCompleted(Operation aOperation, Object aObj) {

			final SNCData editData = ((EditSNCMultipleOperation) aOperation).getEditedData();
			final Operation operation = aOperation;
			final Object obj = aObj;

			setModifiedTime(aOperation.getCompletionTime());
			updateData(editData);
			/**
			 * Fire SNC edit change event.
			 */
			fireModelChanged(new SNCDataChangeInfoI() {
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				public SNCData getChangeData() {
					return editData;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return null;
				}
			});
		}

		/**
		 * Fire SNC edit failed event.
		 */
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null)
				aOperation.remove(this);
			/** Fire SNC edit failed event.*/
			fireModelError(new SNCDataChangeInfoI() {
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				public SNCData getChangeData() {
					return null;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return operationErr;
				}
			});
		}

	}

	/* Handler for Regroom SNC Command */
	class RegroomSNCCommandListener extends CommandListenerAdapter {

		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
		}

		/**
		 * Updates the regroomed SNC in the model and fires a change event.
		 */
		public void operationCompleted(Operation aOperation, Object aObj) {
			final SNCData addedData = ((RegroomRetrieveSNCOperation) aOperation).getEditedData();
			final Operation operation = aOperation;
			final Object obj = aObj;
			setModifiedTime(aOperation.getCompletionTime());
			updateData(addedData);
			/**
			 * Fire SNC edit change event.
			 */
			fireModelChanged(new SNCDataChangeInfoI() {
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				public SNCData getChangeData() {
					return addedData;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return null;
				}
			});
		}

		/**
		 * Fire SNC regroom failed event.
		 */
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			final Operation operation = aOperation;
			final Object obj = aObj;
			final OperationError operationErr = aOperationError;
			if (aOperation != null)
				aOperation.remove(this);
			/** Fire SNC regroom failed event.*/
			fireModelError(new SNCDataChangeInfoI() {
				public ChangeType getChangeTye() {
					return ChangeType.EDIT;
				}

				public SNCData getChangeData() {
					return null;
				}

				public Object getDetailedMsg() {
					return obj;
				}

				public Operation getOperation() {
					return operation;
				}

				public OperationError getOperationError() {
					return operationErr;
				}
			});
		}

	}

	/**
	 * product and mySession are the same object, so this key matches the one the other methods
	 * build. The shelf's list must already exist, since the code locks on it. An equal SNC is
	 * replaced in place; otherwise the SNC is appended.
	 */
	public void addSNC(SNCData sncData) {

		if (sncData != null) {
			final String shelfId = ControlPlaneHelper.getShelfIdFromAid(sncData.getAid());
			final CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(product
					.toString(), shelfId);
			final List<SNCData> sncList = allData.get(cpInfo);
			synchronized (sncList) {
				if (sncList.contains(sncData)) {
					sncList.set(sncList.indexOf(sncData), sncData);
				} else {

					sncList.add(sncData);
				}
			}
		}
	}
	
	/**
	 * Concatenates every shelf's list into a new list, in HashMap iteration order, which is not
	 * stable. The SNC objects are shared with the model, so changing them changes the cached data.
	 */
	public List<SNCData> getSNCData() {
		final List<SNCData> compList = new ArrayList<SNCData>();
		final Iterator<CPTypeInfo> iter = allData.keySet().iterator();
		List<SNCData> dList = null;
		while (iter.hasNext()) {
			dList = allData.get(iter.next());
			if (dList != null && dList.size() != 0) {
				compList.addAll(dList);
			}
		}
		return compList;
	}

	/**
	 * The operation is its own user object, and its response is delivered on the AWT thread.
	 */
	private DeleteSNCOperation getDeleteSNCCommand(SNCData aSNCData) {
		final DeleteSNCOperation deleteSNC = new DeleteSNCOperation(this,
				getSession(), aSNCData);
		deleteSNC.setUserObject(deleteSNC);
		deleteSNC.setAID(aSNCData.getAid());
		deleteSNC.setResponseInAwt();
		return deleteSNC;
	}

	/**
	 * One delete per SNC, sent as one bulk TL1 request; each completion reaches DelSNCListener and
	 * any failures reach MutipleOperationListener.
	 */
	public void deleteMultipleSNCs(List<SNCData> delSncList) {
		final ArrayList<Operation> delOperationList = new ArrayList<Operation>(
				delSncList.size());
		for (SNCData sncData : delSncList) {
			delOperationList.add(getDeleteSNCCommand(sncData));
		}
		ControlPlaneHelper.sendBulkTL1Request(delOperationList,this.mySession,this,true);

	}

	/**
	 * Looks up an SNC on the given shelf whose id matches ignoring case; returns null when there
	 * is none.
	 */
	public SNCData getsncDatafinal(final String shelf, final String groupID) {
		final CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(
				this.mySession.toString(), shelf);
		List<SNCData> shelfData = getData(cpInfo);
		SNCData snc = null;
		if (shelfData.isEmpty())
			shelfData = new ArrayList<SNCData>();
		if (!shelfData.isEmpty()) {
			for (SNCData data : shelfData) {
				if (data.getId().equalsIgnoreCase(groupID)) {
					snc = data;
					return snc;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the given SNC from the model data.
	 * 
	 * @param sncData
	 */
	public void deleteSNC(SNCData sncData) {
		if (sncData == null) {
			return;
		}
		CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
				ControlPlaneHelper.getShelfIdFromAid(sncData.getAid()));
		final List<SNCData> mylist = allData.get(cpInfo);
		if (mylist != null && mylist.contains(sncData)) {
			synchronized (mylist) {
				mylist.remove(mylist.indexOf(sncData));
			}
		}
	}

	/**
	 * @param sncDataList
	 * @param sncAid
	 */
	private void refreshData(final List<SNCData> sncDataList, final String sncAid) {

		if (sncDataList.size() == 0) {
			final String shelfId = ControlPlaneHelper
					.getShelfIdFromAid(sncAid);
			final CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
			shelfId);
			final List<SNCData> sList = allData.get(cpInfo);
			if (sList == null) {
				allData.put(cpInfo, new ArrayList<SNCData>());
			} else {
				synchronized (sList) {
					sList.clear();
				}
			}
		} else {
			final CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
					ControlPlaneHelper.getShelfIdFromAid(
							sncDataList.get(0).getAid()));
			allData.put(cpInfo, new ArrayList<SNCData>(sncDataList));
		}
		fireModelRefreshed(null);
	}

	/**
	 * Command for retrieving all the SNCs of every available shelf with OSRP
	 */
	public void retrieveSNC() {
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for(int i=0;i<shelvesWithOsrp.size();i++)
		{
			int shelfid = shelvesWithOsrp.get(i);
			// only available member shelves are retrieved
			if(((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid).isAvailable())
			{				
				executeSNCCommand(shelfid);
			}
		}
	}

	/**
	 * @param aData
	 */
	private void updateData(final SNCData aData) {
		final CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
				ControlPlaneHelper.getShelfIdFromAid(aData.getAid()));
		final List<SNCData> lDataList = allData.get(cpInfo);
		if (lDataList != null) {
			synchronized (lDataList) {
				if (lDataList.contains(aData)) {
					lDataList.set(lDataList.indexOf(aData), aData);
				} else {

					lDataList.add(aData);
				}
			}
		}

	}

	public TODRProfilesModel getTODRProfileModel() {
		return todrProfileModel;
	}

	@Override
	public void operationCompleted(Operation operation, Object obj) {
		super.operationCompleted(operation, obj);
	}

	public void operationFailed(Operation operation, OperationError error, Object obj) {
		super.operationFailed(operation, error, obj);

	}

	private AutoEventHandler getAutoEventHandler() {
		if (mySession != null) {
			Viking myProduct = (Viking) mySession;
			if (myProduct != null) {
				VikingShelfModel myShelfModel = (VikingShelfModel) myProduct.getShelfModel();
				return myShelfModel.getAutoEventHandler();
			}
		}
		return null;
	}
	
	/**
	 * Unlike retrieveSNC, this does not check that the shelf is available.
	 */
	public void refreshShelfData(final int shelfId) {

		executeSNCCommand(shelfId);
	}

	/**
	 * Fetch SNC associated with AID = ALL
	 * 
	 * @param shelfId
	 *            int

	 */
	private void executeSNCCommand(final int shelfId) {
		final RetrieveSNCOperation rtrvOp = new RetrieveSNCOperation(
				mySession,this);
		rtrvOp.setUserObject(rtrvOp);
		rtrvOp.setAID("SNC-" + String.valueOf(shelfId) + "-"
				+ "ALL");
		execute(rtrvOp);
	}
	


	public void handleRefreshRequest() {

		retrieveSNC();
	}

	/**
	 * Node updates from remote-node or multiple refreshes become a REMOTE_NODES_UPDATES refresh,
	 * and TODR changes a TODR_PROFILE_UPDATES refresh. Equipment changes recompute wavelength and
	 * channel number in place for SNCs with a non-empty wavelength grid, with no event fired
	 * afterwards.
	 */
	public void modelChanged(Object model, Object obj) {
		if (model instanceof NodesModel
				&& (obj instanceof RetrieveRemoteNODESOperation || obj instanceof RefreshMultipleOperation))
			fireModelRefreshed("REMOTE_NODES_UPDATES");
		
		else if(model instanceof TODRProfilesModel)
		{
			fireModelRefreshed("TODR_PROFILE_UPDATES");
		}
		else if(model instanceof EquipmentModelI)
		{
			
			List<SNCData> oldSncData = getSNCData();
			for (SNCData sncData : oldSncData) {
				if(sncData.getWavelengthGrid() !=null && !"".equals(sncData.getWavelengthGrid())){
					sncData.setWavelength(SNCHelper.getFacilityWavelength(sncData.getLEP(), getEquipmentModel()));
					sncData.setWavelengthNo(SNCHelper.getChannelfromWavelength(sncData.getWavelength()));	
				}							
			}
		}
	}

	public void modelDisposed(Object model, Object obj) {

	}

	/**
	 * A failed node retrieval still fires REMOTE_NODES_UPDATES so views reload what the nodes
	 * model holds.
	 */
	public void modelError(Object model, Object obj) {
		if (model instanceof NodesModel
				&& (obj instanceof RetrieveRemoteNODESOperation || obj instanceof RefreshMultipleOperation))
			fireModelRefreshed("REMOTE_NODES_UPDATES");
		
	}

	/**
	 * A routing-list refresh chains into a local-node retrieval when the nodes model is not yet
	 * populated. TODR and equipment refreshes are handled as in modelChanged.
	 */
	public void modelRefreshed(Object model, Object obj) {

		if (model instanceof RoutingListsModel) {
			if (!osrpNodesModel.isPopulated()) {
				osrpNodesModel.retrieveALLLocalNodes();	
			}
		}
		else if(model instanceof TODRProfilesModel)
		{
			fireModelRefreshed("TODR_PROFILE_UPDATES");
		}
		else if(model instanceof EquipmentModelI)
		{
			List<SNCData> oldSncData = getSNCData();
			for (SNCData sncData : oldSncData) {
				if(sncData.getWavelengthGrid() !=null && !"".equals(sncData.getWavelengthGrid()))
				{
					sncData.setWavelength(SNCHelper.getFacilityWavelength(sncData.getLEP(), getEquipmentModel()));
					sncData.setWavelengthNo(SNCHelper.getChannelfromWavelength(sncData.getWavelength()));
				}					
			}
		}
	}

	/**
	 * Turns remote-node retrieval results into a "NODES" refresh, or into a model error on
	 * failure.
	 */
	class RetrieveRmtNodeListner extends CommandListenerAdapter {

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			fireModelRefreshed("NODES");
		}

		@Override
		public void operationFailed(Operation operation,
				OperationError operationError, Object obj) {
			if (operation != null)
				operation.remove(this);
			fireModelError(operationError);
		}

	}

	/**
	 * Reports bulk TL1 results; a completed bulk operation with any failed member is handed to the
	 * failure path.
	 */
	class MutipleOperationListener extends CommandListenerAdapter {

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void operationFailed(Operation operation,
				OperationError operationError, Object obj) {
			if (operation != null)
				operation.remove(this);

			// The incoming error is replaced. For example, with three deletes of which two fail,
			// errorSize is 2, so the combined message is sent wrapped in a list. With exactly one
			// failure, the single bulk error is sent as is.
			final int errorSize = ((BulkTL1Operation) operation).getErrorSize();

			if (errorSize > 1) {
				operationError = ((BulkTL1Operation) operation).getMultipleOperationFailureMessage();
				final ArrayList lst = new ArrayList();
				lst.add(operationError);
				fireModelError((ArrayList) lst);

			} else {
				operationError = ((BulkTL1Operation) operation).getBulkTL1OperationalError();

				fireModelError(operationError);
			}
		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			if (((BulkTL1Operation) operation).isAnyOperationFailed()) {
				// Passes a null error, since operationFailed reads the errors from the bulk
				// operation itself.
				operationFailed(operation, null, obj);
			}
		}

	}	

	/**
	 * Reads the first local node, so the shelf's local node list must be non-empty.
	 */
	public String getDefaultTCMLevel(CPTypeInfo cpInfo){
		return osrpNodesModel.getLocalNodesList(cpInfo).get(0).getSncDefaulTCM();
	}
	
	/**
	 * Also depends on the first local node of the shelf.
	 */
	public boolean isNodeLevelRHPEnabled(CPTypeInfo cpInfo){
		return ControlPlaneHelper.isEnabled(osrpNodesModel.getLocalNodesList(cpInfo).get(0).getRhpCapability());
	}
	
	/**
	 * Returns the first local node; an empty list throws IndexOutOfBoundsException.
	 */
	public LocalNodesData getLocalOSRPNodeData(CPTypeInfo cpInfo){
		return osrpNodesModel.getLocalNodesList(cpInfo).get(0);
	}
	
	
	/**
	 * A case-sensitive exact match against the shelf's SNC names.
	 */
	public boolean isSNCNameExist(String name,CPTypeInfo cpInfo) {

		boolean isSNCNameExist = false;
		List<SNCData> sncList = getData(cpInfo);
		if (sncList != null) {
			for (SNCData sncData : sncList) {
				// SNCs that are terminating are left out of the name clash check. The name must be
				// non-null here.
				if ("Terminating".equalsIgnoreCase(
						sncData.getSNCepState())) {
					continue;
				}
				if (sncData.getSNCName().equals(name)) {
					isSNCNameExist = true;
					break;
				}
			}
		}
		return isSNCNameExist;
	}

	/**
	 * Declared here, but assigned first thing in the constructor, before any method reads it.
	 */
	private VikingShelfModel sm;

	private final MemberShelfModel myMemberShelfModel;

	public MemberShelfModel getMemberShelfModel() {
		return myMemberShelfModel;
	}

	/**
	 * Keeps the cache in line with member shelves. Only the first non-empty category is handled:
	 * added, then deleted, then session-changed.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI {
		@SuppressWarnings("unchecked")
		private void handleChange(MemberShelfModelChanged change) {

			if(change == null)
				return;
			
			// Each newly added available shelf gets a retrieval for its shelf number.
			if (change.getAddedObjs().size() > 0) {
				List<MemberShelf> shelfList = (List<MemberShelf>) change
				.getAddedObjs();
				for (Object shelfName : shelfList) {
					MemberShelf memberShelf = (MemberShelf) shelfName;
					if (memberShelf != null && memberShelf.isAvailable()) {

						RetrieveSNCOperation op = new RetrieveSNCOperation(
								mySession, SNCModel.this,
								memberShelf.getShelfNumber());
						execute(op);
					}
				}
			} else if (change.getDeletedObjs().size() > 0) {
				List<MemberShelf> shelfList = (List<MemberShelf>) change
				.getDeletedObjs();

				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf = shelfList.get(i);
					CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), memberShelf
							.getShelfNumber());
					List<SNCData> sncList = getData(cpInfo);
					// The shelf key is dropped, and a change fired, only when the shelf had SNCs;
					// an empty list stays.
					if (sncList != null && !sncList.isEmpty()) {

						allData.remove(cpInfo);
						fireModelChanged(null);
					}

				}
			} else if (change.getSessionChangedObjs().size() > 0) {
				List<MemberShelfSessionChanged> shelfCollection = change
				.getSessionChangedObjs();
				for (Iterator<MemberShelfSessionChanged> shelfIterator = shelfCollection
				.iterator(); shelfIterator.hasNext();) {
					Object item = shelfIterator.next();
					MemberShelf memberShelf = ((MemberShelfSessionChanged) item)
					.getMemberShelf();
					CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), memberShelf
							.getShelfNumber());
					List<SNCData> sncList = getData(cpInfo);
					// Skips a shelf that is unavailable or on another release than the session, or
					// that already has SNCs with a lost report count of zero. Otherwise the shelf
					// is retrieved again.
					if (
							((memberShelf != null && !memberShelf.isAvailable())
									||
									memberShelf.getRelease() != ((Viking) mySession).getRelease()
							)||
									(memberShelf == null
											|| (sncList != null && !sncList.isEmpty() && ((MemberShelfSessionChanged) item)
													.getLostReportCount(null) == 0)))
						continue;

					List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
					// Only shelves running OSRP are retrieved.
					if(shelvesWithOsrp.contains(memberShelf.getShelfNumber()))
					{
						RetrieveSNCOperation op = new RetrieveSNCOperation(
								mySession, SNCModel.this, memberShelf.getShelfNumber());
						execute(op);
					}
				}
			}
		}

		public void modelChanged(MemberShelfModel aModel,
				MemberShelfModelChanged obj) {
			handleChange(obj);
		}

		public void modelDisposed(MemberShelfModel aModel, Object obj) {
		}

		/**
		 * A refresh carrying a change object is handled the same way as a change.
		 */
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			if (obj instanceof MemberShelfModelChanged) {
				handleChange((MemberShelfModelChanged) obj);
			}
		}

		public void modelError(MemberShelfModel aModel, Object obj) {
		}
	}

	/**
	 * Initialised before the constructor body runs, so the constructor can register it.
	 */
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

	public OsrpModel getOsrpModel() {
		return osrpModel;
	}

	public EquipmentModelI getEquipmentModel() {
		return equipmentModel;
	}

	public RoutingListsModel getaRoutesModel() {
		return aRoutesModel;
	}

	/**
	 * @return the osrpNodesModel
	 */
	public NodesModel getOsrpNodesModel() {
		return osrpNodesModel;
	}

	/**
	 * Delegates to the OSRP model's lookup by shelf number.
	 */
	public ControlPlaneHelper.CPShelfType getShelfType(final int shelfNo) {
		return osrpModel.getShelfType(shelfNo);
	}
	
	/**
	 * 
	 * @return provisioned CPType of SNC
	 */
	public synchronized Set<CPTypeInfo> getProvisionedCPType(){
		return new HashSet<CPTypeInfo>(this.allData.keySet());
	}
	/**
	 * @return the linksModel
	 */
	public LinksModel getLinksModel() {
		return linksModel;
	}
	
	
}
