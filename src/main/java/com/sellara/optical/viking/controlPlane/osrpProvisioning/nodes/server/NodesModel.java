/*
 * Keeps the local and remote OSRP node rows of one session, grouped by control plane and shelf,
 * and tells its listeners when they change. The retrieve, refresh and edit methods build TL1
 * operations whose AID joins a bundle prefix, the shelf and a node number with dashes, and add
 * this model as listener before executing them. The remote retrieve operation hands each parsed
 * row back through addRemoteNodesData. operationCompleted and operationFailed stamp the refresh
 * time, fire model events and clear the in-progress flag, which lets only one remote request run
 * at a time.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * This model is responsible for the data received from the NODES msg objects
 *
 */

public class NodesModel extends CommonModel implements OsrpResourceAdapter,
		CommandListenerI {

	/**
	 * Local node rows keyed by the control plane info built from the session's string form and the
	 * shelf taken from each row's AID; each list holds one entry per row distinct under the row
	 * type's equals.
	 */
	private ConcurrentHashMap<CPTypeInfo, List<LocalNodesData>> localNodesListMap = new ConcurrentHashMap<CPTypeInfo, List<LocalNodesData>>();
	/**
	 * Remote node rows under the same kind of key; rows with the same AID and node name count as
	 * equal, so a repeat replaces the older one.
	 */
	private ConcurrentHashMap<CPTypeInfo, List<RemoteNodesData>> remoteNodesListMap = new ConcurrentHashMap<CPTypeInfo, List<RemoteNodesData>>();
	protected Session nodesSession;
	/**
	 * Node number appended to the AID by most commands; executeLocalNodeCommand uses the literal
	 * "1" instead.
	 */
	private String nodeId = bundle.getStringSafely("one");
	public static final String DASH = "-";
	private Viking oProduct;
	private Date refreshDate;
	/**
	 * Set by the AID refresh so that the next retrieve completion also fires a refreshed event;
	 * cleared right after that event.
	 */
	private boolean dbchgOcurr = false;
	/**
	 * True while a remote retrieve or the multi-shelf refresh is outstanding; the callbacks that
	 * clear it are not synchronized, so volatile keeps their write visible to the synchronized
	 * checks.
	 */
	private volatile boolean isRmtNodesRequestInProgress = false;

	public NodesModel(Session session, Product product) {
		this.nodesSession = session;
		this.oProduct = (Viking) product;
	}

	/**
	 * Retrieve local node
	 */
	public void retrieveLocalNodes(int shelfId) {
		RetrieveLocalNODESOperation retrieveNodes = new RetrieveLocalNODESOperation(
				this, getSession());
		retrieveNodes.setAID(bundle.getStringSafely("OsrpNode") + DASH
				+ shelfId + DASH + nodeId);
		// Adding the listener before execute is what routes the result to operationCompleted or
		// operationFailed here.
		retrieveNodes.add(this);
		retrieveNodes.execute();
	}

	/**
	 * Retrieve all local node
	 */

	public void retrieveALLLocalNodes() {
		
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(
				getSession()).getShelvesWithOsrp();

		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i);
			MemberShelf memberShelf = ((VikingShelfModel) ((Viking) getSession()).getShelfModel())
					.getMemberShelfModel().getMemberShelf(shelfid);
			// Only shelves the OSRP model lists whose member shelf exists and is available get a
			// command; one operation per shelf is started, with no wait between them.
			if (memberShelf != null && memberShelf.isAvailable()) {
				this.executeLocalNodeCommand(shelfid);
			}
		}

	}

	/**
	 * Refreshes local nodes shelf data.
	 */
	public void refreshLocalNodeShelfData(int shelfId) {
		this.executeLocalNodeCommand(shelfId);

	}

	/**
	 * Execute RTRV-OSRP-NODE tl1 command.
	 * 
	 * @param shelfId
	 */
	private void executeLocalNodeCommand(int shelfId) {
		RetrieveLocalNODESOperation rtrvOp = new RetrieveLocalNODESOperation(
				this, getSession());
		// The AID is the bundle prefix, the shelf and then "1", so shelf 3 gives the prefix
		// followed by "-3-1".
		rtrvOp.setAID(bundle.getStringSafely("OsrpNode")
				+ NodesModel.DASH + shelfId + NodesModel.DASH + "1");
		rtrvOp.add(this);
		rtrvOp.execute();
	}

	/**
	 * Retrieve remote node
	 */
	public synchronized void retrieveRMTNodes(int shelfId) {
		// A call while a request is outstanding returns without sending anything; only a
		// completion or failure callback resets the flag.
		if (isRmtNodesRequestInProgress) {
			return;
		}
		isRmtNodesRequestInProgress = true;

		RetrieveRemoteNODESOperation retrieveRMTNodes = new RetrieveRemoteNODESOperation(
				this, getSession());
		retrieveRMTNodes.setAID(bundle.getStringSafely("OsrpRmtNodes")
				+ NodesModel.DASH + shelfId + NodesModel.DASH + nodeId);
		retrieveRMTNodes.add(this);
		retrieveRMTNodes.execute();
	}

	/**
	 * Refresh nodes table
	 */
	public synchronized void handleRefreshRequest() {
		if(isRmtNodesRequestInProgress){
			return;
		}
		isRmtNodesRequestInProgress =true;
		
		final RefreshMultipleOperation allOp = new RefreshMultipleOperation(nodesSession);
		// Sub-operations run one at a time, and a failing shelf does not stop the remaining ones.
		allOp.setParallelOperations(1);
		allOp.setAbortOnFailure(false);
		
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(
				nodesSession).getShelvesWithOsrp();

		final ArrayList<RetrieveRemoteNODESOperation> operations = new ArrayList<RetrieveRemoteNODESOperation>(
				shelvesWithOsrp.size());
		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfId = shelvesWithOsrp.get(i);
			MemberShelf memberShelf = ((VikingShelfModel) ((Viking) nodesSession).getShelfModel())
					.getMemberShelfModel().getMemberShelf(shelfId);
			if (memberShelf != null && memberShelf.isAvailable()) {
				// The sub-operations get no listener of their own, but each still adds its parsed
				// rows to this model through the model reference given to its constructor.
				final RetrieveRemoteNODESOperation rtrvRmtNodes = new RetrieveRemoteNODESOperation(this,
						getSession());
				rtrvRmtNodes.setAID("OSRPRMTNODES-" + shelfId + "-" + nodeId);
				operations.add(rtrvRmtNodes);
			}
		}
		allOp.setOperations(operations);
		// The guard stays set until a callback receives a RefreshMultipleOperation or a retrieve
		// operation; until then this method and retrieveRMTNodes return at once.
		execute(allOp);

	}

	/** The local nodes of the AID are retrieved again whatever the control plane type. */
	public void handleRefreshRequest(String cmdVerb, String aid, CPTypeInfo cpTypeInfo) {
		handleRefreshRequest(cmdVerb, aid);
	}

	public synchronized void handleRefreshRequest(String cmdVerb, String aid) {

		RetrieveLocalNODESOperation retrieveNodes = new RetrieveLocalNODESOperation(
				this, getSession());
		retrieveNodes.setAID(aid);
		retrieveNodes.add(this);
		retrieveNodes.execute();
		// Marks that the next retrieve completion must also fire a refreshed event.
		dbchgOcurr=true;

	}

	/**
	 * Edit nodes operation
	 */
	public void editNodesOperation(LocalNodesData localNodesData, int shelfId) {
		EditNODESOperation editOperation = new EditNODESOperation(
				getSession(), localNodesData);
		editOperation.setAID(bundle.getStringSafely("OsrpNode")
				+ NodesModel.DASH + shelfId + NodesModel.DASH + nodeId);
		// The edit's completion only fires a model-changed event; it does not touch the refresh
		// time or the guard.
		editOperation.add(this);
		editOperation.execute();
	}

	/**
	 * Geneates a list of remote node Names
	 * @param cpInfo
	 */
	public List<String> getOsrpNodeName(CPTypeInfo cpInfo) {
		List<RemoteNodesData> l = remoteNodesListMap.get(cpInfo);
		ArrayList<String> nodeNameList = new ArrayList<String>();
		// A control plane with no remote rows yields an empty list rather than null; names keep
		// the stored row order.
		if (l != null) {
			// Convert nodes data list into string array
			for (RemoteNodesData nodeName : l) {
				nodeNameList.add(nodeName.getosrpNodeName());
			}
		}
		return nodeNameList;
	}

	/**
	 * Geneates a list of remote node types from remote nodes table.
	 * @param cpInfo
	 */
	public List<String> getOsrpNodeType(CPTypeInfo cpInfo) {
		List<RemoteNodesData> l = remoteNodesListMap.get(cpInfo);
		ArrayList<String> nodeTypeList = new ArrayList<String>();
		if (l != null) {
			// Convert nodes data list into string array
			for (RemoteNodesData nodeType : l) {
				nodeTypeList.add(nodeType.getosrpNodeType());
			}
		}
		return nodeTypeList;
	}

	public Session getSession() {
		return nodesSession;
	}

	/**
	 * Adds local nodes data to lists.
	 * @param localData
	 */
	public synchronized void addLocalNodesData(LocalNodesData localData) {
		// The shelf comes from the row's own AID, so rows from different shelves land in different
		// lists.
		String shelfId = ControlPlaneHelper.getShelfIdFromAid(localData
				.getOsrpAid());
		// Add nodes data to the list if list hasn't been created.
		if (localNodesListMap.get(CPTypeInfo.getCPTypeInfo(nodesSession
				.toString(), shelfId)) == null) {
			List<LocalNodesData> list = new ArrayList<LocalNodesData>();
			list.add(localData);
			localNodesListMap.put(CPTypeInfo.getCPTypeInfo(nodesSession
					.toString(), shelfId), list);
		} else {
			// Add nodes data to the list if the list has already been created.
			List<LocalNodesData> list = localNodesListMap.get(CPTypeInfo
					.getCPTypeInfo(nodesSession.toString(), shelfId));
			synchronized (localNodesListMap) {
				// Removing and then adding replaces an equal earlier row and moves it to the end;
				// with nothing equal it just appends.
				list.remove(localData);
				list.add(localData);
			}
		}
	}

	/**
	 * Adds remote node data to the list.
	 * @param remoteData
	 */
	public synchronized void addRemoteNodesData(RemoteNodesData remoteData) {
		String shelfId = ControlPlaneHelper.getShelfIdFromAid(remoteData
				.getOsrpAid());
		// Add nodes data to the list if list hasn't been created.
		if (remoteNodesListMap.get(CPTypeInfo.getCPTypeInfo(nodesSession
				.toString(), shelfId)) == null) {
			List<RemoteNodesData> list = new ArrayList<RemoteNodesData>();
			list.add(remoteData);
			remoteNodesListMap.put(CPTypeInfo.getCPTypeInfo(nodesSession
					.toString(), shelfId), list);
		} else {
			// Add nodes data to the list if list has already been created.
			List<RemoteNodesData> list = remoteNodesListMap
					.get(CPTypeInfo.getCPTypeInfo(nodesSession.toString(),
							shelfId));
			// A second row with the same AID and node name leaves one row, the newer one, at the
			// end of the list.
			list.remove(remoteData);
			list.add(remoteData);
		}
	}

	/**
	 * Get local node list.
	 * 
	 */
	public List<LocalNodesData> getLocalNodesList(CPTypeInfo cpInfo) {
		// Returns null when no rows were stored under that key.
		return localNodesListMap.get(cpInfo);
	}

	
	public int getLocalNodesListSize() {
		// Counts keys, that is control plane and shelf groups, not node rows: two shelves with
		// five nodes each give 2.
		return localNodesListMap.size();
	}

	/**
	 * returns list of remote data
	 */
	@Override
	public List<RemoteNodesData> getData() {
		// Concatenates every group into a fresh list and wraps it read-only; the order across
		// groups follows the map's iteration.
		List<RemoteNodesData> rList = new ArrayList<RemoteNodesData>();
		for (Iterator<CPTypeInfo> itr = remoteNodesListMap.keySet().iterator(); itr
				.hasNext();) {
			CPTypeInfo cpInfo = itr.next();
			rList.addAll(remoteNodesListMap.get(cpInfo));
		}
		return Collections.unmodifiableList(rList);
	}

	/**
	 * Returns the list of remote node data for the given control plane
	 * info, or an empty list if there is none.
	 * 
	 * @param cpInfo
	 */
	public List<RemoteNodesData> getData(CPTypeInfo cpInfo) {
		List<RemoteNodesData> lst = remoteNodesListMap.get(cpInfo);
		// For a known key the model's own list is returned, so changes to it change the model; an
		// unknown key gives a new empty list.
		return (lst != null) ? lst : new ArrayList<RemoteNodesData>();
	}

	public void clearLocalListMap() {
		localNodesListMap.clear();
	}

	void clearRemoteListMap() {
		remoteNodesListMap.clear();
	}

	public Date getdate() {
		return refreshDate;
	}

	/**
	 * Notify the view that the model has changed
	 */
	public void operationCompleted(Operation operation, Object obj) {
		// Operations are told apart by comparing the start of their string form with bundle
		// strings; both retrieve kinds clear the guard, stamp the completion time and mark the
		// model populated.
		if (operation.toString().startsWith(
				bundle.getStringSafely("rtrv_Osrp_Node"))
				|| operation.toString().startsWith(
						bundle.getStringSafely("rtrv_Osrp_RmtNode"))) {
			isRmtNodesRequestInProgress = false;
			refreshDate = operation.getCompletionTime();
			lastUpdateTimeChanged(refreshDate);
			fireModelChanged(operation);
			if(dbchgOcurr){
				fireModelRefreshed(operation);
				dbchgOcurr=false;
			}
			setModelPopulated(true);
		} else if (operation.toString().startsWith(
				bundle.getStringSafely("ed_Osrp_Node"))) {
			fireModelChanged(operation);
		} else if (operation instanceof RefreshMultipleOperation) {
			isRmtNodesRequestInProgress = false;
			fireModelChanged(operation);
		}

	}

	/**
	 * Notify the view that errors are happening
	 */
	public void operationFailed(Operation operation,
			OperationError operationError, Object obj) {
		if (operation.toString().startsWith(
				bundle.getStringSafely("rtrv_Osrp_Node"))
				|| operation.toString().startsWith(
						bundle.getStringSafely("rtrv_Osrp_RmtNode"))) {
			isRmtNodesRequestInProgress = false;
		}else if(operation instanceof RefreshMultipleOperation) {
			isRmtNodesRequestInProgress = false;
		}
		// The error is reported for the given object when there is one, otherwise for the
		// operation; edit failures leave the guard as it is.
		fireModelError((obj == null) ? operation : obj);
	}

	public void lastUpdateTimeChanged(Date date) {
		refreshDate = date;
	}

	public void cleanUp() {
		// Afterwards the maps and session are null, so any later retrieve, add or get call would
		// fail; the model cannot be reused.
		localNodesListMap = null;
		remoteNodesListMap = null;
		nodesSession = null;
		oProduct = null;
		refreshDate = null;
		dbchgOcurr = false;

	}
}
