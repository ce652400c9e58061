/*
 * Keeps a per-shelf cache of routing lists (DTL sets) for one session and issues the TL1 add,
 * edit, retrieve and delete operations that change or reload it. Command methods build an
 * operation, attach one of the inner listeners and execute it. On completion the listeners merge
 * or clear cache entries and fire model events; on failure they fire model errors. A member-shelf
 * observer refreshes shelves that come up and purges shelves that are removed, and route-model
 * events are re-fired as "ROUTES_EDIT_UPDATE". Deletes fire whatever object setChangedData last
 * stored, so callers set it before deleting.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.BulkTL1Operation;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModelChanged;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.RoutingProfilesRoutingListsI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ModelListenerI so that it can listen to the RoutesModel registered in initialize.
 */
public class RoutingListsModel extends CommonModel implements ModelOperationI, RoutingProfilesRoutingListsI, RoutingProfileConstants, ModelListenerI {
	Session mySession;
	/**
	 * Cache keyed by the CPTypeInfo of session and shelf ID; each value holds that shelf's routing
	 * lists, is locked while it is changed, and is copied by getData before it is handed out.
	 */
	private HashMap<CPTypeInfo, List<RoutingListsData>> allData = new HashMap<CPTypeInfo, List<RoutingListsData>>();
	private final MemberShelfModel myMemberShelfModel;
	/**
	 * Registered with the member shelf model in the constructor, so shelf add, delete and session
	 * changes reach this model.
	 */
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();
	private List<RoutingListsData> routingListsData = new ArrayList<RoutingListsData>();
	private RoutesModel routesModel;
	private CascadedRoutesModel cascRoutesModel;
	/**
	 * AddEditId of the latest add or edit; handleRoutingListsRequest builds the AID
	 * "DTLSET-<shelf>-<identifier>" from it.
	 */
	protected String identifier;
	protected Date lastResfreshtime = null;
	/**
	 * Set by setChangedData and fired by the delete listener on each completed delete;
	 * deleteRoutingSet resets it to null.
	 */
	private RoutingListsData routingListsChangedInfo = null;
	private AddRoutingListsListener addListener = null;
	private EditRoutingListsListener editListener = null;
	private RetrieveRoutingListsListener retrievalListener = null;
	private DelRoutingListsListener deleteListener = null;
	private MultipleOperationListener multiOpListener = null;
	/**
	 * Passed to setParallelOperations, so bulk deletes run one at a time.
	 */
	protected static final int NO_CONCURRENT_OPERATIONS = 1;
	
	/**
	 * Casts the session to Viking to reach its shelf model; then registers the shelf observer,
	 * hooks the routes model and creates the command listeners.
	 */
	public RoutingListsModel(Session session) {
		mySession = session;
		myMemberShelfModel = ((VikingShelfModel) ((Viking)session).getShelfModel()).getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);
		initialize();
		addCommandListeners();
	}
	/**
	 * The command methods attach these same listener instances to their operations, so they must
	 * exist before any command is issued.
	 */
	public void addCommandListeners() {
		addListener = new AddRoutingListsListener();
		editListener = new EditRoutingListsListener();
		retrievalListener = new RetrieveRoutingListsListener();
		deleteListener = new DelRoutingListsListener();
		multiOpListener = new MultipleOperationListener();
		addCommandListener(AddRoutingListsOperation.class, addListener);
		addCommandListener(EditRoutingListsOperation.class, editListener);
		addCommandListener(RetrieveRoutingListsOperation.class, retrievalListener);
		addCommandListener(DeleteRoutingListsOperation.class, deleteListener);
		addCommandListener(BulkTL1Operation.class, multiOpListener);
	}
	public void setChangedData(RoutingListsData changedInfo) {
		routingListsChangedInfo = changedInfo;
	}
	/**
	 * Registering on the routes model makes route changes and refreshes re-fire here as
	 * "ROUTES_EDIT_UPDATE".
	 */
	public void initialize() {
		VikingShelfModel sm = (VikingShelfModel) ((Viking)mySession).getShelfModel();		
		routesModel = sm.getRoutesModel();
		routesModel.addModelListener(this);
		cascRoutesModel = sm.getCascadedRoutesModel();
	}

	/**
	 * Returns "" when the shelf has no local OSRP nodes; otherwise the name of the last node in
	 * the list, so for nodes [A, B] it returns B's name.
	 */
	public String getLocalOsrpNodeName(CPTypeInfo cpInfo){

		String osrpNodeName = "";

		VikingShelfModel sm = (VikingShelfModel) ((Viking)mySession).getShelfModel();
		List<LocalNodesData> nodesList = sm.getOsrpNodeModel().getLocalNodesList(cpInfo);

		if(nodesList == null || nodesList.size() == 0)
			return osrpNodeName;
		osrpNodeName = nodesList.get(nodesList.size() - 1).getosrpNodeName(); //ignore all but the last

		return osrpNodeName;
	}

	/**
	 * Stores the AddEditId in identifier so a later handleRoutingListsRequest can fetch the new
	 * entry; the operation is its own user object.
	 */
	public void addRoutingListsCommand(RoutingListsData addRoutingListsData,int shelfId) {
		AddRoutingListsOperation addRoutingLists = new AddRoutingListsOperation(this,addRoutingListsData,shelfId);
		identifier = addRoutingListsData.getAddEditId();		
		addRoutingLists.add(addListener);
		addRoutingLists.setUserObject(addRoutingLists);
		addRoutingLists.execute();
	}
	public List<RoutesData> getRoutesData(CPTypeInfo cpTypeInfo) {
		return routesModel.getData(cpTypeInfo);
	}
	public List<CascadedRoutesData> getCascRoutesList(CPTypeInfo cpTypeInfo) {
		VikingShelfModel sm = (VikingShelfModel) ((Viking)mySession).getShelfModel();
		return sm.getCascadedRoutesModel().getData(cpTypeInfo);
	}

	/**
	 * One terminal node name per route, in route order, with duplicates kept; empty when the
	 * routes model has no list for the shelf.
	 */
	public  List<String> destNodeNames(CPTypeInfo cpTypeInfo){
		List<String> destination = new ArrayList<String>();
		if(getRoutesData(cpTypeInfo) != null){
			Iterator<RoutesData> it = getRoutesData(cpTypeInfo).iterator();
			while (it.hasNext()) {
				RoutesData rData = it.next();
				destination.add(rData.getTerminalNodeName());
			}
		}
		return destination;
	}
	public void editRoutingListsCommand(RoutingListsData editRoutingListsData,int shelfId) {
		EditRoutingListsOperation editRoutingLists = new EditRoutingListsOperation(this,editRoutingListsData,shelfId);
		identifier = editRoutingListsData.getAddEditId();		
		editRoutingLists.add(editListener);
		editRoutingLists.setUserObject(editRoutingLists);
		editRoutingLists.execute();
	}
	/**
	 * Only builds the delete, with itself as user object and marked by setResponseInAwt; the
	 * caller executes it directly or inside a bulk operation.
	 */
	public DeleteRoutingListsOperation getDeleteRoutingListsCommand(RoutingListsData routingListsData) {
		DeleteRoutingListsOperation deleteRoutingList = new DeleteRoutingListsOperation(this, getSession(),routingListsData, routingListsData.getAid());
		deleteRoutingList.setUserObject(deleteRoutingList);
		deleteRoutingList.setResponseInAwt();
		return deleteRoutingList;
	}

	/**
	 * Wraps one delete per entry in a BulkTL1Operation that runs them one at a time and stops at
	 * the first failure; bulk failures reach multiOpListener, which is registered for that class.
	 */
	public void deleteMultipleRoutingLists(ArrayList<RoutingListsData> dtlSetList) {

		BulkTL1Operation mOperation = new BulkTL1Operation(mySession);
		ArrayList<Operation> delOperationList = new ArrayList<Operation>(dtlSetList.size());
		for (RoutingListsData rData:dtlSetList ) {
			delOperationList.add(getDeleteRoutingListsCommand(rData));
		}
		mOperation.setOperations(delOperationList);
		mOperation.setParallelOperations(NO_CONCURRENT_OPERATIONS);
		mOperation.setAbortOnFailure(true);
		mOperation.add(this);
		mOperation.execute();
	}

	public List<RoutingListsData> getRoutingListsData() {
		return routingListsData;
	}

	/** Deletes the routing lists (DTL sets) of the shelf that use any of the routes. */
	public void deleteRoutingSet(List<RoutesData> routes, int shelfId, CPTypeInfo cpTypeInfo) {
		ArrayList<RoutingListsData> sets = new ArrayList<RoutingListsData>();
		for (RoutingListsData set : getData(cpTypeInfo)) {
			// The protection route field holds '&'-joined route AIDs; adding the working route
			// gives every AID the set uses, so protection "A&B" and working "C" give [A, B, C].
			List<String> aids = new ArrayList<String>(StringParser.split(set.getProtectionRoute(), '&', true));
			aids.add(set.getWorkingRoute());
			for (RoutesData route : routes) {
				// The contains check keeps a set from being queued twice when it uses several of
				// the given routes.
				if (aids.contains(route.getAid()) && !sets.contains(set)) {
					sets.add(set);
				}
			}
		}
		if (!sets.isEmpty()) {
			// No list of the routing lists screen is deleted here, so an earlier delete's
			// changed-info object is not fired for these.
			routingListsChangedInfo = null;
			deleteMultipleRoutingLists(sets);
		}
	}

	/** The cached routing list (DTL set) of the AID, null when there is none. */
	public RoutingListsData getRoutingListsData(String aid) {
		// Linear search over a fresh merge of all shelves; the first entry whose AID matches wins.
		for (RoutingListsData data : getData()) {
			if (data.getAid().equals(aid)) {
				return data;
			}
		}
		return null;
	}

	public RoutesModel getRoutesModel() {
		return routesModel;
	}

	/**
	 * The routes of the routing list, its working route first and then its '&'-joined protection
	 * routes, each found among the routes or else among the cascaded routes.
	 */
	public List<CascDTLAndRoutesData> getAllRoutes(RoutingListsData routingList) {
		List<CascDTLAndRoutesData> routes = new ArrayList<CascDTLAndRoutesData>();
		List<String> aids = new ArrayList<String>();
		aids.add(routingList.getWorkingRoute());
		aids.addAll(StringParser.split(routingList.getProtectionRoute(), '&', true));
		for (String aid : aids) {
			// A plain route found by the routing list takes priority, and the cascaded routes are
			// not searched for that AID.
			RoutesData route = routingList.getRouteData(aid);
			if (route != null) {
				routes.add(new CascDTLAndRoutesData(route));
				continue;
			}
			// Cascaded AIDs match ignoring case and every match is added, so an AID found in
			// neither list adds nothing.
			for (CascadedRoutesData cascRoute : routingList.getCascRoutesData()) {
				if (cascRoute.getAid().equalsIgnoreCase(aid)) {
					routes.add(new CascDTLAndRoutesData(cascRoute));
				}
			}
		}
		return routes;
	}
	/**
	 * Empties the cache for all shelves without firing any event.
	 */
	public void clear() {
		allData.clear();				
	}
	public void setDateAndTime(Date date) {
		lastResfreshtime = date;
	}
	public Date getDate() {
		return lastResfreshtime;
	}
	/**
	 * A null or empty list does nothing; otherwise each entry is merged by the single-entry
	 * overload.
	 */
	public void addRoutingListsData(List<RoutingListsData> routingList) {
		if (routingList != null && routingList.size() > 0 ) {
			for (Object obj : routingList) {
				addRoutingListsData((RoutingListsData) obj) ;
			}
		}
	}

	/**
	 * The shelf comes from the entry's AID; the first entry of a shelf creates its list, an entry
	 * equal to a cached one replaces it (moving it to the end, size unchanged), and any other
	 * entry is appended.
	 */
	public void addRoutingListsData(RoutingListsData rlData) {
		if (rlData != null ) {
			String shelfID = ControlPlaneHelper.getShelfIdFromAid(rlData.getAid());
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(),  shelfID );
			List<RoutingListsData> mylist = allData.get(cpInfo);

			if (mylist == null) {
				List<RoutingListsData> aList = new ArrayList<RoutingListsData>();
				aList.add(rlData);
				allData.put(cpInfo, aList);
			} else if(mylist.contains(rlData)){
				synchronized (mylist) {
					for (RoutingListsData rData : mylist) {
						if (rData.equals(rlData)) {
							// Breaking right after the removal keeps the for-each from touching
							// the changed list again, which would throw
							// ConcurrentModificationException.
							mylist.remove(rData);
							mylist.add(rlData);
							break;
						}
					}
				}
			} else {
				synchronized (mylist) {				
					mylist.add(rlData);
				}
			}
		}
	}
	/**
	 * Removes the first cached entry whose key equals the AID; a null AID or a shelf with no
	 * cached list changes nothing.
	 */
	public void removeDataFromModelData(String aid) {
		if(aid != null) {
			String shelfID = ControlPlaneHelper.getShelfIdFromAid(aid);
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession
					.toString(), String.valueOf(shelfID));
			List<RoutingListsData> mylist = allData.get(cpInfo);
			if (mylist != null) {
				synchronized (mylist) {
					for (Object obj : mylist) {
						if (((RoutingListsData) obj).getKey().equals(aid)) {
							// The break after removing is needed for the same reason as in the
							// merge: the for-each must not continue over the modified list.
							mylist.remove(((RoutingListsData) obj));
							break;
						}
					}
				}			
			}
		}
	}

	/**
	 * IDs from 1 to 1024 not used by the shelf's routing lists; used IDs 2 and 5 leave 1022 IDs,
	 * and with nothing removed a fresh full list is returned.
	 */
	public List<Integer> getValidIdData(CPTypeInfo cpInfo) {
		List<Integer> validIds = getAllIdData();
		if (validIds.removeAll(getAvailableIdData(cpInfo) )) {
			return validIds;
		}
		return getAllIdData();
	}

	protected List<Integer> getAvailableIdData(CPTypeInfo cpInfo) {
		List<RoutingListsData> rlist = getData(cpInfo);
		List<Integer> availableId = new ArrayList<Integer>();
		for (RoutingListsData rdata : rlist) {
			// IDs are parsed as integers, so a non-numeric ID throws NumberFormatException.
			availableId.add(Integer.parseInt(rdata.getId()));
		}
		return availableId;
	}

	/**
	 * Every routing list ID from 1 to 1024 inclusive, 1024 entries, in a new list each call.
	 */
	public List<Integer> getAllIdData() {
		List<Integer> temp =  new ArrayList<Integer>();
		for (int i = 1; i <= 1024; i++) {
			temp.add(i);

		}
		return temp;
	}

	public static int getShelfID(String aid) {
		VikingId id = new VikingId( aid, false, true );
		return id.getShelfNumber();
	}
	public Session getSession() {
		return mySession;
	}
	/**
	 * Concatenates all shelves into a new list; HashMap key order sets the shelf order, so it is
	 * not fixed.
	 */
	public List<RoutingListsData> getData()  {		
		List<RoutingListsData> mylist = new ArrayList<RoutingListsData>();
		Iterator<CPTypeInfo> item = allData.keySet().iterator();
		while (item.hasNext()) {
			List<RoutingListsData> aLinkList = allData.get(item.next());
			mylist.addAll(aLinkList);
		}
		return mylist;
	}
	/**
	 * Returns a copy so callers can iterate while listeners change the cache; an unknown shelf
	 * gives an empty list, never null.
	 */
	public List<RoutingListsData> getData(CPTypeInfo cpInfo) {
		List<RoutingListsData> rList = allData.get(cpInfo);
		return rList != null? new ArrayList<RoutingListsData>(rList) :
			new ArrayList<RoutingListsData>();
	}
	public Collection<RoutingListsData> getData(int shelfID) {
		List<RoutingListsData> rList = new ArrayList<RoutingListsData>();
		Iterator<CPTypeInfo> itr = allData.keySet().iterator();

		while (itr.hasNext()) {
			CPTypeInfo cpInfo = itr.next();
			// CPTypeInfo keeps the shelf ID as a string, so it is parsed before comparing with the
			// int.
			if (Integer.parseInt(cpInfo.getShelfId()) == shelfID) {
				rList.addAll(allData.get(cpInfo));
			}
		}
		return rList;
	}

	/**
	 * One destination per cached routing list of the shelf, in cache order, duplicates kept.
	 */
	public List<String> getDestinationNodes(CPTypeInfo cpInfo) {
		List<RoutingListsData> temp = getData(cpInfo);
		List<String> destiNodes = new ArrayList<String>();
		int size = temp.size();
		for (int i = 0; i <size; i++) {
			RoutingListsData rlData = temp.get(i);
			destiNodes.add(rlData.getDestinationNode());
		}
		return destiNodes;
	}
	/**
	 * Retrieves all routing lists of each OSRP shelf whose member shelf exists and is available;
	 * skipped shelves keep their cached data.
	 */
	public void handleRefreshRequest() {
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for(int i =0; i<shelvesWithOsrp.size(); i++){
			int shelfid = shelvesWithOsrp.get(i);
			MemberShelf memberShelf = ((VikingShelfModel) ((Viking)mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
			if(memberShelf != null && memberShelf.isAvailable()) {
				executeRoutingListsCommand(shelfid);
			}	
		}

	}
	public void refreshShelfData(int shelfId) {
		executeRoutingListsCommand(shelfId);
	}
	/**
	 * For shelf 3 the AID is "DTLSET-3-All"; the operation goes through this model's execute,
	 * which ignores null.
	 */
	private void executeRoutingListsCommand(int shelfId) {
		RetrieveRoutingListsOperation rtrvOp = new RetrieveRoutingListsOperation(mySession, this);
		rtrvOp.setUserObject(rtrvOp);
		rtrvOp.add(retrievalListener);
		rtrvOp.setAID(new StringBuilder("DTLSET-").append(shelfId).append("-").append("All").toString());
		execute(rtrvOp);
	}
	/**
	 * Does nothing until an add or edit has set identifier; shelf 2 with identifier "7" retrieves
	 * "DTLSET-2-7".
	 */
	public void handleRoutingListsRequest(int shelfId) {
		if(identifier != null) {
			RetrieveRoutingListsOperation rtrvOp = new RetrieveRoutingListsOperation(mySession, this);
			rtrvOp.setAID(new StringBuilder("DTLSET-").append(shelfId).append("-").append(identifier).toString());
			rtrvOp.add(retrievalListener);
			rtrvOp.setUserObject(rtrvOp);
			rtrvOp.execute();
		}
	}

	/**
	 * The caller passes the full TL1 AID; the result is merged into the cache by the retrieval
	 * listener.
	 */
	public void retrieveRoutingList(String aid) {
		RetrieveRoutingListsOperation rtrvOp = new RetrieveRoutingListsOperation(mySession, this);
		rtrvOp.setAID(aid);
		rtrvOp.add(retrievalListener);
		rtrvOp.setUserObject(rtrvOp);
		rtrvOp.execute();
	}

	/**
	 * Handles completed deletes by firing the changed-info object; cancels and failures only
	 * detach the listener, and failures also fire the error.
	 */
	class DelRoutingListsListener extends CommandListenerAdapter {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {			
			DeleteRoutingListsOperation delOp = null;
			if( ((DeleteRoutingListsOperation)aOperation).getUserObject() != null &&
					((DeleteRoutingListsOperation)aOperation).getUserObject() instanceof DeleteRoutingListsOperation){
				delOp = (DeleteRoutingListsOperation)aOperation.getUserObject();
			}
			// Marks the change as a delete only when the response carries no object and the user
			// object is the delete operation itself. The changed-info object set by setChangedData
			// is fired for each delete; a delete without one fires nothing.
			if((aObj == null) && delOp != null && routingListsChangedInfo != null) {
				routingListsChangedInfo.setChangetype("DELETE");
			}			
			// When the response carried an object, the stored info is still fired, with its change
			// type left as it was.
			if (routingListsChangedInfo != null) {
				fireModelChanged(routingListsChangedInfo);
			}
		}	
		@Override
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}
	}

	/**
	 * Fires only the string "ADD" on completion; the cache is not touched here, so the new entry
	 * appears after a retrieval.
	 */
	class AddRoutingListsListener extends CommandListenerAdapter  {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			fireModelChanged("ADD");
		}	
		@Override
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}
	}

	/**
	 * Same pattern as the add listener, firing "EDIT" on completion without updating the cache.
	 */
	class EditRoutingListsListener extends CommandListenerAdapter {

		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			fireModelChanged("EDIT");
		}	
		@Override
		public void operationFailed(Operation aOperation,OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aOperationError);			
		}
	}

	protected class RetrieveRoutingListsListener extends CommandListenerAdapter {
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}
		/**
		 * An empty result clears the shelf's cached list if one exists; a non-empty result is
		 * merged, so cached entries missing from it stay. Either way the model is marked populated
		 * and refreshed.
		 */
		protected void updateModel(RetrieveRoutingListsOperation rtrv) {
			ArrayList<RoutingListsData> rDataList = rtrv.getRoutingListsData();
			String shelfID = ControlPlaneHelper.getShelfIdFromAid(rtrv.getAID());
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession,shelfID);
			if (rDataList.size() == 0
					&& allData.get(cpInfo) != null) {
				// Locks the shelf's list, as the other cache mutators do.
				synchronized (allData.get(cpInfo)) {
					allData.get(cpInfo).clear();
				}

			} else {
				addRoutingListsData(rDataList);
			}
			setModelPopulated(true);
			fireModelRefreshed(true);
		}	
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			// Every retrieval command sets the operation as its own user object; any other user
			// object leaves the cache as it is and fires a refresh with null.
			RetrieveRoutingListsOperation rtrv = null;
			if( aOperation.getUserObject() instanceof RetrieveRoutingListsOperation) {
				rtrv = (RetrieveRoutingListsOperation)aOperation.getUserObject();
			}
			if (rtrv != null) {
				updateModel(rtrv);
				setModifiedTime(rtrv.getCompletionTime());
			} else {
				fireModelRefreshed(null);
			}
		}	

		@Override
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aOperationError);
		}
	}	
	/**
	 * Only the first non-empty category of a change is handled: added shelves, then deleted
	 * shelves, then session changes.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI {

		private void handleChange(final com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged change) {
			if (change == null) {
				return;			
			} else if (change.getAddedObjs().size() > 0) {
				List shelfList = change.getAddedObjs();
				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf = (MemberShelf) shelfList.get(i); 
					// An added shelf is refreshed only when it is available and runs the same
					// release as the session.
					if (memberShelf != null && memberShelf.isAvailable()
							&& (memberShelf.getRelease() == ((TL1Product) session).getRelease())) {
						RefreshRoutingListsOperation op = new RefreshRoutingListsOperation(mySession,RoutingListsModel.this,memberShelf.getShelfNumber(),RoutingListsModel.this);
						execute(op);
					}
				}
			} else if (change.getDeletedObjs().size() > 0) {
				List shelfList = change.getDeletedObjs();
				for (int i = 0; i < shelfList.size(); i++) {
					MemberShelf memberShelf= (MemberShelf) shelfList.get(i);
					// A removed shelf with cached data has all its keys dropped and a change with
					// null fired; a removed shelf with no data fires nothing.
					List selectedProfiles = (List) getData(memberShelf.getShelfNumber());
					if (selectedProfiles != null && selectedProfiles.isEmpty() == false) {
						// drop every entry that belongs to the removed shelf
						Iterator<CPTypeInfo> itr = allData.keySet().iterator();
						while (itr.hasNext()) {
							if (Integer.parseInt(itr.next().getShelfId()) == memberShelf.getShelfNumber()) {
								// Removing through the key-set iterator deletes the map entry
								// without a ConcurrentModificationException.
								itr.remove();
							}
						}
						fireModelChanged(null);
					}
				}
			} else if (change.getSessionChangedObjs().size() > 0) {
				List shelfCollection = change.getSessionChangedObjs();
				for (Iterator list = shelfCollection.iterator(); list.hasNext();) {
					Object item =list.next();
					MemberShelf memberShelf = ((MemberShelfSessionChanged) item).getMemberShelf();
					// Refreshes an available shelf of the session's release when it has no cached
					// routing lists or its session change reports lost reports.
					if (memberShelf != null && memberShelf.isAvailable() 
							&& memberShelf.getRelease() == ((Viking) mySession).getRelease()
							&& (getData(memberShelf.getShelfNumber()) == null|| getData(memberShelf.getShelfNumber()).isEmpty() || 
									((MemberShelfSessionChanged) item).getLostReportCount(null) != 0 )) {
						RefreshRoutingListsOperation op = new RefreshRoutingListsOperation(mySession,RoutingListsModel.this,memberShelf.getShelfNumber(),RoutingListsModel.this);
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
		 * Only a refresh carrying a MemberShelfModelChanged is handled; other refresh payloads are
		 * ignored.
		 */
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			if(obj instanceof MemberShelfModelChanged) {
				handleChange((MemberShelfModelChanged) obj);			
			}
		}

		public void modelError(MemberShelfModel aModel, Object obj) {
			
		}
	}
	/**
	 * Registered for BulkTL1Operation, so the cast holds; the error passed in is replaced by the
	 * bulk operation's own error before firing.
	 */
	public class MultipleOperationListener extends CommandListenerAdapter {
		public void operationFailed(Operation operation,OperationError operationError, Object obj) {
			if (operation != null) {
				operation.remove(this);
			}
			operationError = ((BulkTL1Operation) operation)
					.getBulkTL1OperationalError();
			fireModelError(operationError);
		}
	}
	/**
	 * A null operation is ignored rather than passed to the base model.
	 */
	public void execute(Operation operation) {
		if (operation != null) {
			super.execute(operation);
		}
	}
	@Override
	public void modelChanged(Object aModel, Object obj) {
		if (aModel instanceof RoutesModel && obj instanceof RoutesModelChanged){
			fireModelChanged("ROUTES_EDIT_UPDATE");
		}

	}
	@Override
	public void modelDisposed(Object aModel, Object obj) {

	}
	@Override
	public void modelRefreshed(Object aModel, Object obj) {
		if (aModel instanceof RoutesModel) {
			fireModelChanged("ROUTES_EDIT_UPDATE");			
		}
	}
	@Override
	public void modelError(Object aModel, Object obj) {
		
	}
}
