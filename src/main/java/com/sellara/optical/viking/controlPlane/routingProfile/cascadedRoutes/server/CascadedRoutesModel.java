/*
 * Keeps a per-shelf cache of cascaded routes and sends the TL1 operations that retrieve, add, edit
 * and delete them. Retrievals start in the constructor and again when member shelves are added or
 * their sessions change. The retrieve listener merges the results into allData through
 * addRoutesData, which fills in each route's destination node and hop count from the routes model.
 * The add, edit and delete listeners only fire a change event that carries the AID and a change
 * type; they do not touch the cache. Shelf deletions drop that shelf's cached list, and the ID
 * helpers work out which cascaded route IDs are still free on a shelf.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.BulkTL1Operation;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Cascaded Routes Model manages the Cascaded Routes data managed in this UI */

public class CascadedRoutesModel extends CommonModel implements
		ModelOperationI, RoutingProfileConstants, ModelListenerI {

	/**
	 * Session that every operation and CPTypeInfo key is built from; its toString() is part of
	 * each cache key.
	 */
	Session mySession;

	private ArrayList<CascadedRoutesData> rData;

	/**
	 * Cache of cascaded routes keyed by control-plane type, one key per shelf; the lists are
	 * locked while they are mutated.
	 */
	private HashMap<CPTypeInfo, List<CascadedRoutesData>> allData = new HashMap<CPTypeInfo, List<CascadedRoutesData>>();

	/**
	 * Returned as is by getAllCascadedRoutesData; the cache methods in this class use allData, not
	 * this list.
	 */
	protected List<CascadedRoutesData> routesData = new ArrayList<CascadedRoutesData>();
	/**
	 * Kept so the observer registered on it stays tied to this model.
	 */
	private final MemberShelfModel myMemberShelfModel;
	protected Product myProduct;
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();

	/**
	 * Only written by setDateAndTime and read by getDate; retrieval completion records its time
	 * through setModifiedTime instead.
	 */
	protected Date lastResfreshtime = null;
	private RetrieveCascRoutesListener retrievalListener = null;
	private EditCascRoutesListener editListener = null;
	private DelCascRoutesListener deleteListener = null;
	private AddCascRoutesListener addListener = null;
	private MutipleOperationListener multiOpListener = null;
	private static final String EVENT_CODE = "REPT DBCHG";
	/**
	 * Parallelism for bulk deletes, so the delete commands run one after another.
	 */
	private static final int NO_CONCURRENT_OPERATIONS = 1;
	/**
	 * Shelf model that supplies the links, nodes and routes models used for lookups.
	 */
	private VikingShelfModel sm;
	private OsrpModel osrpModel;

	/**
	 * Registers as a listener on the member shelf model before anything else, then retrieves
	 * routes only when at least one shelf has OSRP, and finally creates one listener per operation
	 * class and registers it with addCommandListener.
	 */
	public CascadedRoutesModel(Session session, OsrpModel osrpModel) {
		this.osrpModel = osrpModel;
		mySession = session;
		myMemberShelfModel = ((VikingShelfModel)((Viking)session).getShelfModel()).getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);
		sm = (VikingShelfModel)((Viking)mySession).getShelfModel();
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(session).getShelvesWithOsrp();
		if (shelvesWithOsrp.size() >= 1) {
			retrieveCascRoutes();
		}
		retrievalListener = new RetrieveCascRoutesListener();
		addCommandListener(RetrieveCascadedRoutesOperation.class,
				retrievalListener);
		deleteListener = new DelCascRoutesListener();
		addCommandListener(DeleteCascadedRoutesOperation.class, deleteListener);
		addListener = new AddCascRoutesListener();
		addCommandListener(AddCascadedRoutesOperation.class, addListener);
		editListener = new EditCascRoutesListener();
		addCommandListener(EditCascadedRoutesOperation.class, editListener);
		multiOpListener = new MutipleOperationListener();
		addCommandListener(BulkTL1Operation.class, multiOpListener);

	}

	/**
	 * Sends one retrieve per OSRP shelf that is L0-applicable and has an available member shelf;
	 * the others are skipped. For shelf 3 the AID is "CASCDTL-3-All". The operation is its own
	 * user object, which the retrieve listener needs in order to read the results back.
	 */
	public void retrieveCascRoutes() {
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();

		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i);
			MemberShelf memberShelf = ((VikingShelfModel)((Viking)mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfid);

			if (!ControlPlaneHelper.isApplicableForL0(cpInfo)
					|| memberShelf == null
					|| !memberShelf.isAvailable() 
					) {
				continue;
			}
			RetrieveCascadedRoutesOperation rtrvOp = new RetrieveCascadedRoutesOperation(
					mySession, this);
			rtrvOp.setAID("CASCDTL-" + shelfid + "-"
					+ "All");
			rtrvOp.setUserObject(rtrvOp);
			rtrvOp.add(retrievalListener);
			// Goes through this model's execute, which ignores a null operation and otherwise
			// hands it to CommonModel.
			execute(rtrvOp);
		}
	}

	/**
	 * @Description: Get all the local and remote links data for the given
	 *               control plane type
	 * @return the links data
	 */

	public List<LinksData> getAllLinks(CPTypeInfo cpInfo) {

		return sm.getLinksModel()
				.getLocalRemoteLinks(cpInfo);
	}

	/**
	 * @Description: Retrieve the Cascaded Routes for the given aid
	 * @param aid
	 */

	public void handleRoutesRequest(String aid) {

		// Same setup as retrieveCascRoutes but for a caller-supplied AID, and the operation runs
		// itself instead of going through the model's execute.
		RetrieveCascadedRoutesOperation rtrvOp = new RetrieveCascadedRoutesOperation(
				mySession, this);
		rtrvOp.setAID(aid);
		rtrvOp.add(retrievalListener);
		rtrvOp.setUserObject(rtrvOp);
		rtrvOp.execute();
	}

	/**
	 * @Description: Get the OSRP node name of the last local node
	 * @param cpInfo
	 * @return the node name, or an empty string if there are no local nodes
	 */

	public String getOsrpNodeName(CPTypeInfo cpInfo) {
		// Returns the name of the last entry in the local nodes list; stays "" when that list is
		// null or empty.
		String temp = "";

		List<LocalNodesData> nodesList = sm.getOsrpNodeModel()
				.getLocalNodesList(cpInfo);

		if (nodesList != null && nodesList.size() != 0) {

			temp = nodesList.get(nodesList.size() - 1).getosrpNodeName();

		}
		return temp;
	}

	/**
	 * The AID is built from the shelf and the route's own ID, for example shelf 2 and ID 15 give
	 * "CASCDTL-2-15". Completion fires an "ADD" change but does not put the route in the cache.
	 */
	public void addCascRoutesCommand(AddCascadedRoutesData cascRoutesData,
			int shelfId) {
		AddCascadedRoutesOperation addCascadedRoutes = new AddCascadedRoutesOperation(
				this, getSession(), cascRoutesData, shelfId);
		addCascadedRoutes.add(addListener);
		addCascadedRoutes.setUserObject(addCascadedRoutes);
		addCascadedRoutes.setAID("CASCDTL-" + shelfId + "-"
				+ cascRoutesData.getCascDTLId());
		addCascadedRoutes.execute();

	}

	/**
	 * @Description: Retrieve the local links.
	 * @return the local links data
	 */

	public List<LinksData> getLocalLinks(CPTypeInfo cpTypeInfo) {

		List<LinksData> links = sm.getLinksModel()
				.getLinksData(cpTypeInfo);
		return links;

	}

	/**
	 * @Description: Retrieve the remote node names of the local links
	 * @param cpTypeInfo
	 * @return the node names
	 */
	public List<String> getLocalNodes(CPTypeInfo cpTypeInfo) {

		// Collects the remote node name of each local link, skipping empty names; duplicates are
		// kept.
		List<String> localNodes = new ArrayList<String>();
		List<LinksData> localLinks = getLocalLinks(cpTypeInfo);
		for (LinksData lData : localLinks) {
			if (!"".equals(lData.getRemoteNodeName())) {
				localNodes.add(lData.getRemoteNodeName());
			}
		}

		return localNodes;

	}

	/**
	 * Same as getLocalNodes, followed by the remote node names of the remote links, so a node
	 * reachable both ways appears twice.
	 */
	public List<String> getRemoteNodes(CPTypeInfo cpTypeInfo) {

		List<String> remoteNodes = new ArrayList<String>();
		List<LinksData> localLinks = getLocalLinks(cpTypeInfo);

		for (LinksData lData : localLinks) {
			if (!"".equals(lData.getRemoteNodeName())) {
				remoteNodes.add(lData.getRemoteNodeName());
			}
		}
		List<LinksData> remoteLinks = getRmtLinksData(cpTypeInfo);
		for (LinksData lData : remoteLinks) {
			if (!"".equals(lData.getRemoteNodeName())) {
				remoteNodes.add(lData.getRemoteNodeName());
			}
		}

		return remoteNodes;

	}

	/**
	 * @Description: Retrieve the remote links.
	 * @return the remote links data
	 */

	public List<LinksData> getRmtLinksData(CPTypeInfo cpTypeInfo) {

		List<LinksData> links = sm.getLinksModel()
				.getRmtLinksData(cpTypeInfo);
		return links;

	}

	public List<CascadedRoutesData> getAllCascadedRoutesData() {
		// Returns the list itself, not a copy, so changes made by the caller affect this model.
		return this.routesData;
	}

	public List<RoutesData> getAllRoutesData(CPTypeInfo cpTypeInfo) {

		return sm.getRoutesModel().getData(cpTypeInfo);

	}

	/**
	 * reset the model data map
	 * 
	 */
	public void clear() {

		// Empties the whole cache without firing an event.
		this.allData.clear();

	}

	/**
	 * set the time
	 * 
	 * @param date
	 * 
	 */
	public void setDateAndTime(Date date) {

		this.lastResfreshtime = date;

	}

	/**
	 * getdate
	 * 
	 * @return Date
	 */
	public Date getDate() {
		return this.lastResfreshtime;

	}

	/**
	 * @Description: Adds or replaces each of the given Cascaded Routes in the
	 *               model data
	 * @param routesList
	 */

	public void addCascRoutesData(List<CascadedRoutesData> routesList) {

		// A null or empty list leaves the cache unchanged.
		if (routesList != null && routesList.size() > 0) {

			Iterator<CascadedRoutesData> it = routesList.iterator();
			while (it.hasNext()) {
				CascadedRoutesData rData = it.next();
				addRoutesData(rData);
			}
		}

	}

	/**
	 * Fills the destination node from the first route on the same shelf whose AID equals the end
	 * DTL; if none matches, the destination stays as it was.
	 */
	private void setTerminationNode(CascadedRoutesData cascData) {

		int shelfID = getShelfID(cascData.getAid());
		CPTypeInfo cpTypeInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
				String.valueOf(shelfID));
		List<RoutesData> rList = sm.getRoutesModel()
				.getData(cpTypeInfo);

		for (RoutesData rData : rList) {
			if (rData.getAid().equals(cascData.getEndDTL())) {
				cascData.setDestinationNode(rData.getTerminalNodeName());
				break;
			}
		}

	}

	/**
	 * Sums the hop counts of every contained DTL that matches a route on the same shelf. For
	 * contained DTLs with hop counts "2" and "3" the result is "5". The inner loop does not stop
	 * at a match, so repeated AIDs are counted each time, and a hop count that is not a number
	 * throws NumberFormatException.
	 */
	private void updateNoOfHops(CascadedRoutesData cascData) {

		int shelfID = getShelfID(cascData.getAid());
		CPTypeInfo cpTypeInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
				String.valueOf(shelfID));
		List<RoutesData> rList = sm.getRoutesModel()
				.getData(cpTypeInfo);

		List<String> dtlList = cascData.getContainedDTList();
		int count = 0;
		for (String dtl : dtlList) {
			for (RoutesData rData : rList) {
				if (rData.getAid().equals(dtl)) {
					count += Integer.parseInt(rData.getNumberOfHops());
				}
			}
		}
		// A total of zero, including when nothing matched, is stored as an empty string, not "0".
		cascData.setNoHops("");
		if (count != 0) {
			cascData.setNoHops(String.valueOf(count));
		}

	}

	/**
	 * Searches the routes of every shelf, ignoring case, and returns "" when no route has this
	 * AID.
	 */
	public String getTerminatingNode(String dtl) {
		List<RoutesData> rList = sm.getRoutesModel().getData();
		String terminatingNode = "";
		for (RoutesData rData : rList) {
			if (dtl.equalsIgnoreCase(rData.getAid())) {
				terminatingNode = rData.getTerminalNodeName();
				break;
			}
		}
		return terminatingNode;

	}

	/**
	 * add the Routes data to the model
	 * 
	 * @param rData
	 * 
	 */
	public void addRoutesData(CascadedRoutesData rData) {

		if (rData != null) { 
			if(rData.getDestinationNode().isEmpty()) {
			setTerminationNode(rData);
			}
			updateNoOfHops(rData);
			int shelfID = getShelfID(rData.getAid());
			
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),
					String.valueOf(shelfID));

			// The key comes from the shelf number in the route's AID, so each route lands in its
			// own shelf's list.
			List<CascadedRoutesData> mylist = allData.get(cpInfo);

			if (mylist == null) {

				List<CascadedRoutesData> aList = new ArrayList<CascadedRoutesData>();
				aList.add(rData);
				allData.put(cpInfo, aList);
			} else {

				// A route equal to a cached one, as judged by equals, replaces it. The replacement
				// goes to the end of the list, so repeated updates change the list order.
				if (mylist.contains(rData)) {
					synchronized (mylist) {

						for (CascadedRoutesData routesData : mylist) {
							if (routesData.equals(rData)) {
								mylist.remove(routesData);
								mylist.add(rData);
								break;
							}
						}

					}
				} else {
					synchronized (mylist) {
						mylist.add(rData);
					}
				}
			}
		}

	}

	/**
	 * Removes only the first cached route on the AID's shelf whose AID matches exactly; unknown or
	 * null AIDs change nothing, and no event is fired.
	 */
	public void removeDataFromModelData(String aid) {
		if (aid != null) {

			String shelfID = String.valueOf(getShelfID(aid));
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(this.mySession
					.toString(), String.valueOf(shelfID));

			List<CascadedRoutesData> mylist = allData.get(cpInfo);

			if (mylist != null) {

				for (int i = 0; i < mylist.size(); i++) {
					if (mylist.get(i).getAid().equals(aid)) {
						synchronized (mylist) {
							mylist.remove(i);
						}
						break;
					}
				}
			}
		}

	}

	/**
	 * get routes data based on aid
	 * 
	 * @param aid
	 * @return the routes data
	 */
	public CascadedRoutesData getRoutesData(String aid) {
		// Returns null when the AID is null, its shelf has no cache, or no cached route has
		// exactly this AID.
		CascadedRoutesData routesData = null;
		if (aid != null) {

			String shelfID = String.valueOf(getShelfID(aid));
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(this.mySession
					.toString(), String.valueOf(shelfID));

			List<CascadedRoutesData> myList = this.allData.get(cpInfo);

			if (myList != null) {
				for (CascadedRoutesData rData : myList) {
					if (rData.getAid().equals(aid)) {
						routesData = rData;
						break;
					}
				}
			}
		}
		return routesData;
	}

	/**
	 * A copy of the cascaded route under the free ID at idPosition (0 for the first free one): a
	 * manual switch route, or a plain one when the route is the manual switch route.
	 */
	public CascadedRoutesData getCasRoutesCopy(CascadedRoutesData route, CPTypeInfo cpInfo, int idPosition) {
		// Works on a copy of the row, so the type switch does not change the source route.
		HashMap<String, String> row = new HashMap<String, String>(route.getRoutesRow());
		row.put("CASCDTLTYPE", "MANUAL_SWITCH".equalsIgnoreCase(route.getDtlType()) ? "NONE" : "MANUAL_SWITCH");
		String aid = route.getAid();
		// Keeps the AID up to and including its last dash and appends the chosen free ID. With
		// "CASCDTL-2-10" and free IDs [1, 3], position 0 gives "CASCDTL-2-1"; a position past the
		// end of the free list throws IndexOutOfBoundsException.
		return new CascadedRoutesData(aid.substring(0, aid.lastIndexOf('-') + 1) + getValidIdData(cpInfo).get(idPosition), row);
	}

	/**
	 * The shelf number is read by parsing the AID with VikingId; every cache key in this class is
	 * derived through this method.
	 */
	public static int getShelfID(String aid) {
		VikingId id = new VikingId(aid, false, true);
		return id.getShelfId();
	}

	public Session getSession() {
		return mySession;
	}

	public List<Integer> getAllIdData(CPTypeInfo cpInfo) {

		// The ID range is 1 to 4096, or 1 to 8192 when the control-plane type is L0-applicable.
		List<Integer> temp = new ArrayList <Integer>();
		int toRange = 4096;
		if(ControlPlaneHelper.isApplicableForL0(cpInfo)){
			toRange = 8192;
		}
		for (int i = 1; i <= toRange; i++) {
			temp.add(i);
		}
		return temp;
	}

	/**
	 * Returns the IDs already used on this shelf, taken from the third dash-separated field of
	 * each cached AID, so "CASCDTL-2-15" yields 15; a non-numeric field throws
	 * NumberFormatException.
	 */
	public List<Integer> getAvailableIdData(CPTypeInfo cpInfo) {

		List<CascadedRoutesData> rlist = getData(cpInfo);
		List<Integer> availableId = new ArrayList<Integer>();

		for (CascadedRoutesData rdata : rlist) {

			List<String> temp = StringParser.split(rdata.getAid(), '-', true);
			availableId.add(Integer.parseInt(temp.get(2)));

		}
		return availableId;
	}

	/**
	 * Free IDs are all IDs minus the ones in use, in ascending order. When removeAll removes
	 * nothing, a fresh full list is returned, which has the same contents.
	 */
	public List<Integer> getValidIdData(CPTypeInfo cpInfo) {

		List<Integer> validIds = getAllIdData(cpInfo);
		if (validIds.removeAll(getAvailableIdData(cpInfo))) {
			return validIds;
		}

		else
			return getAllIdData(cpInfo);
	}

	/**
	 * The shelf number only goes into the AID; the edit operation itself is built without it.
	 */
	public void editCascRoutesCommand(AddCascadedRoutesData cascRoutesData,
			int shelfId) {
		EditCascadedRoutesOperation editCascadedRoutes = new EditCascadedRoutesOperation(
				this, getSession(), cascRoutesData);
		editCascadedRoutes.add(editListener);
		editCascadedRoutes.setUserObject(editCascadedRoutes);
		editCascadedRoutes.setAID("CASCDTL-" + shelfId + "-"
				+ cascRoutesData.getCascDTLId());
		editCascadedRoutes.execute();

	}

	/**
	 * Inner class, listens to MemberShelfModel updates.
	 * 
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI {

		/**
		 * Only the first non-empty group in the change is handled, in the order added, deleted,
		 * session changed, so one event never triggers two of these branches.
		 */
		private void handleChange(MemberShelfModelChanged change) {
			if (change == null)
				return;

			if (change.getAddedObjs().size() > 0) {
				List shelfList = change.getAddedObjs();
				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf = (MemberShelf) shelfList.get(i);

					// Each matching added shelf starts a retrieve of every OSRP shelf, so adding
					// several shelves repeats the full retrieval once per shelf.
					if (memberShelf != null
							&& memberShelf.isAvailable()
							&& memberShelf.getRelease() == ((TL1Product) session)
									.getRelease()) {
						retrieveCascRoutes();
					}
				}
			} else if (change.getDeletedObjs().size() > 0) {
				List shelfList = change.getDeletedObjs();
				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf = (MemberShelf) shelfList.get(i);

					CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(
							mySession.toString(), memberShelf.getShelfNumber());
					List selectedProfiles = getData(cpInfo);

					// A shelf with no cached routes is skipped without an event, so the change
					// event fires only when data was actually dropped.
					if (selectedProfiles == null || selectedProfiles.isEmpty())
						continue;
					allData.remove(cpInfo);
					fireModelChanged(null);
				}
			} else if (change.getSessionChangedObjs().size() > 0) {
				List shelfCollection = change.getSessionChangedObjs();

				Iterator itr = shelfCollection.iterator();
				while (itr.hasNext()) {
					Object item = itr.next();

					MemberShelf memberShelf = ((MemberShelfSessionChanged) item)
							.getMemberShelf();

					if (memberShelf == null
							|| !memberShelf.isAvailable()
							|| memberShelf.getRelease() != ((Viking) mySession)
									.getRelease())
						continue;

					CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(
							mySession.toString(), memberShelf.getShelfNumber());

					List<CascadedRoutesData> rList = getData(cpInfo);

					// Re-retrieves only when the shelf has nothing cached or the session change
					// reports lost reports; a shelf that is already populated and lost nothing is
					// left alone.
					if (rList == null
							|| rList.isEmpty()
							|| ((MemberShelfSessionChanged) item)
									.getLostReportCount(null) != 0)
						retrieveCascRoutes();
					else
						continue;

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
		 * Refresh events are handled like changes, but only when they carry a
		 * MemberShelfModelChanged.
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
	 * Concatenates every shelf's list into a new list; the shelf order follows HashMap iteration
	 * and is not fixed.
	 */
	public List<CascadedRoutesData> getData() {
		List<CascadedRoutesData> mylist = new ArrayList<CascadedRoutesData>();

		Iterator<CPTypeInfo> item = allData.keySet().iterator();
		while (item.hasNext()) {

			List<CascadedRoutesData> rList = allData.get(item.next());
			mylist.addAll(rList);
		}
		return mylist;
	}

	/**
	 * get a copy of the routes data for the given control plane type
	 * 
	 * @return the list of routes data
	 */
	public List<CascadedRoutesData> getData(CPTypeInfo cpInfo) {
		// Returns a copy, or an empty list for an unknown shelf, so callers can iterate without
		// holding the list's lock.
		List<CascadedRoutesData> rList = this.allData.get(cpInfo);
		return rList != null ? new ArrayList<CascadedRoutesData>(rList)
				: new ArrayList<CascadedRoutesData>();
	}

	
	public List<String> getDestinationNodes(CPTypeInfo cpInfo){
		
		List<CascadedRoutesData> rdata = getData(cpInfo);
		List<String> destiNodes = new ArrayList<String>();
		
		// getData never returns null, so this check always passes.
		if(rdata !=null ){
			for(int i=0;i< rdata.size();i++){
				
				CascadedRoutesData route = rdata.get(i);
				destiNodes.add(route.getDestinationNode());
			}
		}
		
		return destiNodes;
	}
	

	
	
	
	/**
	 * Builds the delete operation but does not run it; the caller or a bulk operation runs it.
	 * Completion fires a "DELETE" change and leaves the cache as it is.
	 */
	public DeleteCascadedRoutesOperation getDeleteRoutesCommand(
			CascadedRoutesData aRoutesData) {
		DeleteCascadedRoutesOperation deleteRoutes = new DeleteCascadedRoutesOperation(
				this, getSession(), aRoutesData);
		deleteRoutes.add(deleteListener);
		deleteRoutes.setUserObject(deleteRoutes);
		deleteRoutes.setAID(aRoutesData.getAid());

		deleteRoutes.setResponseInAwt();
		return deleteRoutes;
	}

	/**
	 * Wraps one delete per route in a bulk TL1 operation that runs one command at a time and stops
	 * at the first failure; bulk failures are reported by the listener registered for
	 * BulkTL1Operation.
	 */
	public void deleteMultipleRoutes(ArrayList<CascadedRoutesData> routeList) {

		BulkTL1Operation mOperation = new BulkTL1Operation(mySession);

		ArrayList<Operation> delOperationList = new ArrayList<Operation>(
				routeList.size());
		for (CascadedRoutesData rData : routeList) {
			delOperationList.add((getDeleteRoutesCommand(rData)));
		}

		mOperation.setOperations(delOperationList);
		mOperation.setParallelOperations(NO_CONCURRENT_OPERATIONS);
		mOperation.setAbortOnFailure(true);
		mOperation.execute();

	}

	/**
	 * On failure or cancel, each command listener detaches itself from the operation; on success
	 * it fires a change holding only the AID and the change type.
	 */
	class DelCascRoutesListener extends CommandListenerAdapter {
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		public void operationCompleted(Operation aOperation, Object aObj) {

			CascadedRoutesData routesChangedInfo = new CascadedRoutesData(
					((DeleteCascadedRoutesOperation) aOperation).getAID());
			routesChangedInfo.setChangetype("DELETE");

			fireModelChanged(routesChangedInfo);

		}

		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}
	}

	class AddCascRoutesListener extends CommandListenerAdapter {
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		public void operationCompleted(Operation aOperation, Object aObj) {
			CascadedRoutesData routesChangedInfo = new CascadedRoutesData(
					((AddCascadedRoutesOperation) aOperation).getAID());
			routesChangedInfo.setChangetype("ADD");

			fireModelChanged(routesChangedInfo);

		}

		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}

			fireModelError(aOperationError);
		}
	}

	class EditCascRoutesListener extends CommandListenerAdapter {
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		public void operationCompleted(Operation aOperation, Object aObj) {
			CascadedRoutesData routesChangedInfo = new CascadedRoutesData(
					((EditCascadedRoutesOperation) aOperation).getAID());
			routesChangedInfo.setChangetype("EDIT");

			fireModelChanged(routesChangedInfo);

		}

		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}

			fireModelError(aOperationError);
		}
	}

	class RetrieveCascRoutesListener extends CommandListenerAdapter {

		public void operationCancelled(Operation aOperation, Object aObj) {

			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		/**
		 * An empty result clears the shelf's cached list, while a non-empty result is merged
		 * through addCascRoutesData. A cached route missing from a non-empty result therefore
		 * stays in the cache.
		 */
		private void updateModel(RetrieveCascadedRoutesOperation rtrv) {

			ArrayList<CascadedRoutesData> rDataList = rtrv.getRoutesData();
			String shelfID = ControlPlaneHelper.getShelfIdFromAid(rtrv.getAID());
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession, shelfID);

			if ((rDataList.size() == 0)
					&& (allData.get(cpInfo) != null)) {

				synchronized (allData.get(cpInfo)) {

					// Clearing happens under the list's lock, like every other mutation of these
					// lists.
					allData.get(cpInfo).clear();
				}

			} else {
				addCascRoutesData(rDataList);
			}

			// The model is marked populated after every completed retrieval, including one that
			// returned nothing.
			setModelPopulated(true);
			fireModelRefreshed(true);
		}

		public void operationCompleted(Operation aOperation,
				Object aObj) {
			RetrieveCascadedRoutesOperation rtrv = null;
			// Requesters set the operation as its own user object; any other user object produces
			// a refresh with null and no cache update.
			if (((RetrieveCascadedRoutesOperation) aOperation).getUserObject() instanceof RetrieveCascadedRoutesOperation) {
				rtrv = (RetrieveCascadedRoutesOperation) aOperation
						.getUserObject();
			}
			if (rtrv != null) {
				updateModel(rtrv);	
				setModifiedTime(rtrv.getCompletionTime());
			} else {
				fireModelRefreshed(null);
			}
		}

		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}
	}

	/**
	 * Receives the outcome of bulk delete runs.
	 */
	class MutipleOperationListener extends CommandListenerAdapter {

		public void operationFailed(Operation operation,
				OperationError operationError, Object obj) {
			if (operation != null) {
				operation.remove(this);
			}
			// The error passed in is always replaced by the bulk operation's own combined error
			// before it is reported.
			operationError = ((BulkTL1Operation) operation)
					.getBulkTL1OperationalError();
			fireModelError(operationError);

		}

		public void operationCompleted(Operation operation,
				Object obj) {
			// A bulk run can complete while some commands failed; that case goes through
			// operationFailed with a null error, which operationFailed then replaces.
			if (((BulkTL1Operation) operation).isAnyOperationFailed()) {
				operationFailed(operation, null, obj);
			}
		}

	}

	/**
	 * Received when any ModelI reported a change. This is a no-op in this case.
	 * 
	 * @param aModel
	 *            the model that reported the change
	 * @param aObj
	 *            a description of the change
	 */
	public void modelChanged(Object aModel, Object aObj) {
	}

	/**
	 * Received when any ModelI is disposed. This is a no-op in this case.
	 * 
	 * @param aModel
	 *            the model that reported the change
	 * @param aObj
	 *            a description of the change
	 */
	public void modelDisposed(Object aModel, Object aObj) {
	}

	/**
	 * Received when any model this object is listening to reports that it has
	 * been refreshed. This is a no-op in this case.
	 * 
	 * @param aModel
	 *            the model that reported the change
	 * @param aObj
	 *            a description of the change
	 */
	public void modelRefreshed(Object aModel, Object aObj) {
	}

	/**
	 * Received when any ModelI reports an error. This is a no-op in this case.
	 * 
	 * @param aModel
	 *            the model that reported the change
	 * @param aObj
	 *            a description of the change
	 */
	public void modelError(Object aModel, Object aObj) {
	}

	public void execute(Operation operation) {

		if (operation != null) {
			super.execute(operation);
		}
	}

}
