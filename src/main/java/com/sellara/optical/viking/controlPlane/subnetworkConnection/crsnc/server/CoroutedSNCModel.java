/*
 * Keeps the co-routed SNC records of one session, grouped in allData under a CPTypeInfo built from
 * the session's string and the shelf ID taken from each record's AID, and sends the TL1 operations
 * that retrieve, create, edit and delete them. The constructor fetches the shelf and SNC models,
 * builds the listeners, starts a retrieve of ALL and registers CoroutedSNCEventDelegate for REPT
 * DBCHG reports. Retrieve results reach allData through CRSNCRetrieveListener and refreshData;
 * autonomous events reach it through the delegate calling addCoroutedSNC,
 * removeDataFromCoroutedSNC and updateCRSNCData. Other listeners turn operation results into
 * model-changed or model-error events.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.BulkTL1Operation;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPShelfType;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RstSNCOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CoroutedSNCModel extends CommonModel {

	private Session mySession;
	private SNCModel sncModel;
	private VikingShelfModel shelfModel;
	/**
	 * One list per shelf key; getData() flattens every list into a new list, and getData(cpInfo)
	 * returns a copy of one.
	 */
	private Map<CPTypeInfo, List<CoroutedSNCData>> allData = new HashMap<CPTypeInfo, List<CoroutedSNCData>>();
	/**
	 * Separate from allData: clear() empties only this list, and updateModel replaces it, while
	 * getData reads only allData.
	 */
	private List<CoroutedSNCData> crsncDataList = new ArrayList<CoroutedSNCData>();
	private Date lastRefreshTime;
	/**
	 * Keys of the event registration; CoroutedSNCEventDelegate acts only on ENT-CRSNC, ED-CRSNC
	 * and DLT-CRSNC.
	 */
	private String[] criteriaKeys = new String[] { "ENT-CRSNC", "ED-CRSNC", "DLT-CRSNC",
			"ADD-CRSNC-MEMBER", "DLT-CRSNC-MEMBER" };

	private CommandListenerI retrieveListener;
	private AddCoroutedSNCCommandListener addCoroutedSNCListener;
	private EditCoroutedSNCCommandListener editCoroutedSNCListener;
	private DeleteCoroutedSNCCommandListener deleteCoroutedSNCListener;
	private DeleteMemberSNCCommandListener deleteMemberSNCListener;
	private AddMemberSNCCommandListener addMemberSNClistener;
	private MutipleOperationListener multiOpListener;

	/**
	 * CRSNC constructor.
	 *
	 * @param session
	 */
	public CoroutedSNCModel(Session session) {
		this.mySession = session;
		shelfModel = (VikingShelfModel) ((Viking) mySession).getShelfModel();
		sncModel = shelfModel.getSNCModel();
		// The listeners must exist before the retrieve on the next line, because retrieveCRSNC
		// attaches retrieveListener to its operation.
		addCommandListeners();
		// Its completion goes to CRSNCRetrieveListener, which refreshes allData and sets the
		// populated flag because the AID contains "ALL".
		retrieveCRSNC("ALL");
		((VikingShelfModel) ((Viking) session).getShelfModel()).getAutoEventHandler().registerForEvents(CoroutedSNCEventDelegate.class, getRequestCriteria());
	}

	/**
	 * The delete and delete-member listeners are not registered by operation class here; they are
	 * attached directly to each operation that the delete methods create.
	 */
	private void addCommandListeners() {
		retrieveListener = new CRSNCRetrieveListener();
		addCoroutedSNCListener = new AddCoroutedSNCCommandListener();
		editCoroutedSNCListener = new EditCoroutedSNCCommandListener();
		deleteCoroutedSNCListener = new DeleteCoroutedSNCCommandListener();
		addMemberSNClistener = new AddMemberSNCCommandListener();
		deleteMemberSNCListener = new DeleteMemberSNCCommandListener();
		multiOpListener = new MutipleOperationListener();
		addCommandListener(RetrieveCRSNCOperation.class, retrieveListener);
		addCommandListener(AddCoroutedSNCOperation.class, addCoroutedSNCListener);
		addCommandListener(EditCoroutedSNCOperation.class, editCoroutedSNCListener);
		// Single and multiple edits share one listener, so both report through the same changed
		// and error events.
		addCommandListener(EditMultipleCRSNCOperation.class, editCoroutedSNCListener);
		addCommandListener(AddMemberSNCOperation.class, addMemberSNClistener);
		addCommandListener(BulkTL1Operation.class, multiOpListener);
	}

	/**
	 * Requests the model retrieve data from the associated hardware.
	 *
	 */
	@SuppressWarnings("unchecked")
	public void handleRefreshRequest() {
		// Only shelves that run OSRP, are available in the member shelf model and sit on the OTN
		// layer get a retrieve; for shelf 3 the AID is "CRSNC-3-ALL", so completion refreshes
		// allData.
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i);
			if (((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid).isAvailable()) {
				CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfid));
				if (cpInfo.getCPLayer().equals(CPShelfType.OTN.getLayer())) {
					RetrieveCRSNCOperation rtrvOp = new RetrieveCRSNCOperation(mySession, this);
					// The operation is its own user object, passed along as the listeners' object
					// argument.
					rtrvOp.setUserObject(rtrvOp);
					rtrvOp.setAID("CRSNC" + "-" + shelfid + "-" + "ALL");
					// Run through the model's execute, so the listeners registered by class in
					// addCommandListeners apply.
					execute(rtrvOp);
				}
			}
		}
	}

	/**
	 * Attaches retrieveListener directly and runs the operation itself; with the "ALL" AID the
	 * result replaces that shelf's records.
	 */
	public void retrieveCRSNCOnShelf(String shelf) {
		RetrieveCRSNCOperation rtrvOp = new RetrieveCRSNCOperation(mySession, this);
		rtrvOp.setAID("CRSNC" + "-" + shelf + "-" + "ALL");
		rtrvOp.add(retrieveListener);
		rtrvOp.execute();

	}

	/**
	 * Any AID can be given, but the listener only stores the result when the AID contains "ALL".
	 */
	public void retrieveCRSNC(String aid) {
		RetrieveCRSNCOperation rtrvOp = new RetrieveCRSNCOperation(mySession, this, aid);
		rtrvOp.add(retrieveListener);
		rtrvOp.execute();
	}

	/**
	 * In order to add a member SNC to CRSNC, we have to choose from a list of valid SNCs. The list that is displayed when the Add SNC button is clicked - comes from the SNCModel. In that sense the
	 * CRSNCModel depends on SNCModel for the list of valid SNCs.
	 *
	 * This populate method checks if the SNC models have been retrieved or not. If not, it does it.
	 *
	 * @return - The valid SNC list for display on Add member window to choose from.
	 */
	public List<SNCData> populateAndGetSNCData() {
		// The populated flag is set right after the refresh is requested, so later calls return
		// sncModel's current list without asking again.
		if (!sncModel.isPopulated()) {
			sncModel.handleRefreshRequest();
			sncModel.setModelPopulated(true);
		}
		return sncModel.getData();
	}

	/**
	 * Method to collect the signal types of the CRSNCs for display.
	 *
	 * @return signal types in display form.
	 */

	public List<String> getSignalTypeValues(Session session, CPTypeInfo cpTypeInfo) {
		// Records that are null or have no endpoint size are skipped; each size is translated to
		// its display form for the given session.
		List<CoroutedSNCData> temp = getData(cpTypeInfo);
		List<String> destinationNodes = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				CoroutedSNCData data = temp.get(i);
				if (data != null && data.getEndptsize() != null) {
					destinationNodes.add(SONETSDHTranslatorWrapper.translateToDisplayMode(session, data.getEndptsize()));
				}
			}
		}
		return destinationNodes;
	}

	/**
	 * One entry per record with an endpoint type, in list order, duplicates kept; the list never
	 * holds null.
	 */
	public List<String> getEndPointTypeValues(CPTypeInfo cpTypeInfo) {
		List<CoroutedSNCData> temp = getData(cpTypeInfo);
		List<String> destinationNodes = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			CoroutedSNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if ((r.getSncEPType()) != null) {
					destinationNodes.add(r.getSncEPType());
				}
			}
		}
		return destinationNodes;
	}

	/**
	 * Collects the primary state of each record; the delegate stores it under the key "pst" when
	 * an event arrives.
	 */
	public List<String> getPstValues(CPTypeInfo cpTypeInfo) {
		List<CoroutedSNCData> temp = getData(cpTypeInfo);
		List<String> destiNodes = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			CoroutedSNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if ((r.getPst()) != null) {
					destiNodes.add(r.getPst());
				}
			}
		}
		return destiNodes;
	}

	/**
	 * The filter tests getType while the value collected is getCRSNCType, in list order with
	 * duplicates kept.
	 */
	public List<String> getPermanentTypeValues(CPTypeInfo cpTypeInfo) {
		List<CoroutedSNCData> temp = getData(cpTypeInfo);
		List<String> destiNodes = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			CoroutedSNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if ((r.getType()) != null) {
					destiNodes.add(r.getCRSNCType());
				}
			}
		}
		return destiNodes;
	}

	/**
	 * Uses the same getType filter and collects the OVPN ID of each record that passes.
	 */
	public List<String> getOVPNIdList(CPTypeInfo cpTypeInfo) {
		List<CoroutedSNCData> temp = getData(cpTypeInfo);
		List<String> ovpnIdList = new ArrayList<String>();
		if (temp != null) {
			int size = temp.size();
			CoroutedSNCData r;
			for (int i = 0; i < size; i++) {
				r = temp.get(i);
				if ((r.getType()) != null) {
					ovpnIdList.add(r.getOvpnid());
				}
			}
		}
		return ovpnIdList;
	}

	/** The co-routed SNC of the AID, its case ignored; null when there is none. */
	public CoroutedSNCData getSncDataFromAID(String aid) {
		// Searches the flattened list of all shelves and returns the first match, whose shelf
		// order follows the HashMap.
		for (CoroutedSNCData data : getData()) {
			if (data.getAid().equalsIgnoreCase(aid)) {
				return data;
			}
		}
		return null;
	}

	/**
	 * @return list of all CRSNC data over all CP types
	 */
	@Override
	public List<CoroutedSNCData> getData() {
		// Builds a new list on each call, so callers may change it freely; shelf order is not
		// defined because allData is a HashMap.
		List<CoroutedSNCData> sData;
		List<CoroutedSNCData> compList = new ArrayList<CoroutedSNCData>();
		Iterator<CPTypeInfo> iter = allData.keySet().iterator();
		while (iter.hasNext()) {
			CPTypeInfo cpInfo = iter.next();
			sData = allData.get(cpInfo);
			if (sData == null || sData.size() == 0) {
				continue;
			}
			compList.addAll(sData);
		}
		return compList;
	}

	/**
	 * @return list of all CRSNC data for a CPinfo
	 */
	public List<CoroutedSNCData> getData(CPTypeInfo cpInfo) {
		// Always returns a fresh list, empty for an unknown key, so callers never see null and
		// never change the stored list.
		List<CoroutedSNCData> sList = allData.get(cpInfo);
		return sList != null ? new ArrayList<CoroutedSNCData>(sList) : new ArrayList<CoroutedSNCData>();
	}

	/**
	 * Method to return all available id values between 1 and 96
	 *
	 * @return List all ID's between the values 1 and 96.
	 */

	public List<Integer> getAllIdData() {
		// IDs 1 to 96 inclusive, 96 entries in all.
		List<Integer> temp = new ArrayList<Integer>();
		int toRange = 96;
		for (int i = 1; i <= toRange; i++) {
			temp.add(i);
		}
		return temp;
	}

	/**
	 * getUsedIdData() Method to return a list of used ID from CRSNCData.
	 *
	 * @param cpInfo
	 * @return List of used ID in the value of IDData.
	 */

	public List<Integer> getUsedIdData(CPTypeInfo cpInfo) {
		// The ID is the third dash-separated field of the AID: "CRSNC-2-17" gives "17" and then
		// 17; a non-numeric field makes Integer.parseInt throw NumberFormatException.
		List<Integer> usedIds = new ArrayList<Integer>();
		String tempId = null;
		if (getData(cpInfo) != null && !getData(cpInfo).isEmpty()) {
			for (CoroutedSNCData crsncData : getData(cpInfo)) {
				tempId = StringParser.split(crsncData.getAid(), '-').get(2);
				usedIds.add(Integer.parseInt(tempId));
			}
		}
		return usedIds;
	}

	/**
	 * Method to return all available ID values, on display to select in Dialog.
	 *
	 * @return List of valid ID values.
	 */

	public List<Integer> getValidIdData(CPTypeInfo cpInfo) {
		// removeAll drops every used ID, so with used IDs 3 and 17 the result holds the other 94,
		// in ascending order.
		List<Integer> availableIDs = getAllIdData();
		availableIDs.removeAll(getUsedIdData(cpInfo));
		return new ArrayList<Integer>(availableIDs);
	}

	/**
	 * Places the record under the key of its AID's shelf; a record that equals a stored one
	 * replaces it at the same index, so list order stays the same, and any other record is
	 * appended.
	 */
	public void addCoroutedSNC(CoroutedSNCData crsncData) {
		if (crsncData != null) {
			String shelfId = ControlPlaneHelper.getShelfIdFromAid(crsncData.getAid());
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
			// If the shelf has no list yet, an empty one is stored first.
			List<CoroutedSNCData> crsncList = allData.get(cpInfo);
			if (crsncList == null) {
				crsncList = new ArrayList<CoroutedSNCData>();
				allData.put(cpInfo, crsncList);
			}

			if (crsncData != null) {
				// Locks only the shelf's list; allData itself is read and written without a lock.
				synchronized (crsncList) {
					if (crsncList.contains(crsncData)) {
						crsncList.set(crsncList.indexOf(crsncData), crsncData);
					} else {
						crsncList.add(crsncData);
					}
				}
			}
		}
	}

	/**
	 * Matches the AID exactly, with case, and removes only the first match.
	 */
	public void removeDataFromCoroutedSNC(String aid) {
		if (aid != null) {
			String shelfId = ControlPlaneHelper.getShelfIdFromAid(aid);
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
			List<CoroutedSNCData> mylist = allData.get(cpInfo);
			if (mylist != null) {
				CoroutedSNCData data;
				for (Iterator iterator = mylist.iterator(); iterator.hasNext();) {
					data = (CoroutedSNCData) iterator.next();
					if (data.getAid().equals(aid)) {
						synchronized (mylist) {
							mylist.remove(data);
						}
						// Leaving the loop right after the removal keeps the iterator from
						// advancing over a list that was changed behind it.
						break;
					}
				}
			}
		}
	}

	/**
	 * Replaces one shelf's list with a retrieve result. An empty result does not name a shelf, so
	 * the shelf comes from the AID; for "ALL", the empty shelf ID "" is used. A non-empty result
	 * is grouped by the shelf of each entry.
	 */
	private void refreshData(List<CoroutedSNCData> crsncList, String sncAid) {
		// Two examples: an empty result for "CRSNC-2-ALL" clears shelf 2's list, and a non-empty
		// result holding shelves 1 and 2 replaces those two lists through putAll while shelf 3's
		// list stays as it was.
		String shelfId = "";
		if (crsncList.size() == 0) {
			if (!sncAid.equalsIgnoreCase("ALL")) {
				shelfId = ControlPlaneHelper.getShelfIdFromAid(sncAid);
			}
			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
			List<CoroutedSNCData> sList = allData.get(cpInfo);
			if (sList == null) {
				allData.put(cpInfo, new ArrayList<CoroutedSNCData>());
			} else {
				synchronized (sList) {
					sList.clear();
				}
			}
		} else {
			// New lists are stored instead of the operation's own list, so later changes to the
			// model do not touch that list.
			Map<CPTypeInfo, List<CoroutedSNCData>> byShelf = new HashMap<CPTypeInfo, List<CoroutedSNCData>>();
			for (CoroutedSNCData entry : crsncList) {
				shelfId = ControlPlaneHelper.getShelfIdFromAid(entry.getAid());
				CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
				List<CoroutedSNCData> shelfList = byShelf.get(cpInfo);
				if (shelfList == null) {
					shelfList = new ArrayList<CoroutedSNCData>();
					byShelf.put(cpInfo, shelfList);
				}
				shelfList.add(entry);
			}
			allData.putAll(byShelf);
		}
		// Fires after both branches, so listeners hear of an empty retrieve as well.
		fireModelRefreshed(null);
	}

	/**
	 * Changes the stored objects through updateField rather than swapping them, so lists already
	 * handed out by getData see the new values.
	 */
	public void updateCRSNCData(CoroutedSNCData data) {
		String shelfId = ControlPlaneHelper.getShelfIdFromAid(data.getAid());
		CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
		List<CoroutedSNCData> sList = allData.get(cpInfo);
		// Every entry with the same AID is updated in place. If the shelf has no list yet, there
		// is nothing to update.
		if (sList == null) {
			return;
		}
		synchronized (sList) {
			for (CoroutedSNCData cData : sList) {
				if (cData.getAid() != null && cData.getAid().equals(data.getAid())) {
					cData.updateField(data);
				}
			}
		}
	}

	public Date getDate() {
		return lastRefreshTime;
	}

	/**
	 * Flush the model.
	 */
	public void clear() {
		crsncDataList.clear();
	}

	/**
	 * Stores the time that getDate returns.
	 */
	public void setDateAndTime(Date completionTime) {
		this.lastRefreshTime = completionTime;

	}

	public void addCoroutedSNCOperation(Session session, CoroutedSNCData crsncData, int shelfID) {

		// Completion and failure go through addCoroutedSNCListener, which reports failures only.
		AddCoroutedSNCOperation addCRSNCOp = new AddCoroutedSNCOperation(session, crsncData, shelfID);
		addCRSNCOp.add(addCoroutedSNCListener);
		addCRSNCOp.execute();

	}

	public void editCRSNC(Session session, CoroutedSNCData crsncData) {

		// Even a single edit is sent as an EditMultipleCRSNCOperation.
		EditMultipleCRSNCOperation editCrsncOp = new EditMultipleCRSNCOperation(session, crsncData);
		editCrsncOp.add(editCoroutedSNCListener);
		editCrsncOp.execute();

	}

	/**
	 * The session argument is not used; every RST or RMV operation is built on mySession, and
	 * primaryState must not be null.
	 */
	public void editMultipleCRSNCs(String session, List<CoroutedSNCData> editList, String primaryState) {

		ArrayList<Operation> editOperationList = new ArrayList<Operation>(editList.size());
		// "IS" restores the CRSNCs with RST-CRSNC; any other state removes them from service with
		// RMV-CRSNC.
		String action = primaryState.equals("IS") ? "RST-CRSNC" : "RMV-CRSNC";
		for (CoroutedSNCData aCrsncData : editList) {
			RstSNCOperation rstOper = new RstSNCOperation(mySession, aCrsncData.getAid(), action);
			// Each operation is set to respond in AWT before the whole set is sent as one bulk
			// request.
			rstOper.setResponseInAwt();
			editOperationList.add(rstOper);
		}
		// Results come back through multiOpListener, which is registered for BulkTL1Operation.
		ControlPlaneHelper.sendBulkTL1Request(editOperationList, mySession, this, false);
	}

	public void deleteCRSNCOperation(Session session, CoroutedSNCData crsncData) {

		String aid = crsncData.getAid();
		DeleteCoroutedSNCOperation deleteCRSNCop = new DeleteCoroutedSNCOperation(session, aid);
		deleteCRSNCop.add(deleteCoroutedSNCListener);
		deleteCRSNCop.execute();

	}

	public void addMemberSNC(Session session, String crsncAid, String sncAid) {
		AddMemberSNCOperation addMemberOperation = new AddMemberSNCOperation(session, crsncAid, sncAid);
		addMemberOperation.add(addMemberSNClistener);
		addMemberOperation.execute();
	}

	public void createAndAddMemberSNC(Session session, String crsncAid, SNCData sncData) {
		AddMemberSNCOperation addMemberOperation = new AddMemberSNCOperation(session, crsncAid, sncData);
		addMemberOperation.add(addMemberSNClistener);
		// Nothing is sent, and no event fires, when the operation reports invalid parameters.
		if (addMemberOperation.hasValidParams()) {
			addMemberOperation.execute();
		}
	}

	public void deleteMultipleMemberSNCs(Product product, String crsncAid, String sncList) {
		// Splits on '&', so "SNC-1-4&SNC-1-5" sends two delete operations, each with its own
		// listener callbacks.
		List<String> allSNCs = StringParser.split(sncList, '&');
		for (String sncAid : allSNCs) {
			deleteMemberSNC(product, crsncAid, sncAid);
		}
	}

	public void deleteMemberSNC(Session session, String crsncAid, String sncAid) {
		DeleteMemberSNCOperation deleteOperation = new DeleteMemberSNCOperation(session, crsncAid, sncAid);
		deleteOperation.add(deleteMemberSNCListener);
		deleteOperation.execute();
	}

	public void performRouteOpration(Product product, CoroutedSNCData data, String operation) {

		EditCoroutedSNCOperation editOp = new EditCoroutedSNCOperation(product, data, operation);
		editOp.add(editCoroutedSNCListener);
		// The operation runs only when it has parameters to send; otherwise nothing is sent and no
		// event fires.
		if (editOp.hasParameters()) {
			editOp.execute();
		}

	}

	public void regroom(Product product, CoroutedSNCData data) {
		// Regrooming is an edit with the fixed operation "REGROOM", reported through the edit
		// listener.
		EditCoroutedSNCOperation regroomOperation = new EditCoroutedSNCOperation(product, data, "REGROOM");
		regroomOperation.add(editCoroutedSNCListener);
		if (regroomOperation.hasParameters()) {
			regroomOperation.execute();
		}
	}

	// #######################Listeners
	// Section###############################

	class CRSNCRetrieveListener implements CommandListenerI {

		@Override
		public void operationCancelled(Operation operation, Object obj) {

		}

		@Override
		public void operationCompleted(Operation aOperation, Object obj) {
			// Only retrieves of ALL update the model: the time is recorded, allData is refreshed,
			// and only then is the model marked populated.
			if (((RetrieveCRSNCOperation) aOperation).getAID().contains("ALL")) {
				setRefreshTime(aOperation.getCompletionTime());

				refreshData(((RetrieveCRSNCOperation) aOperation).getCRSNCDataList(), ((RetrieveCRSNCOperation) aOperation).getAID());

				// Until this flag is set, CoroutedSNCEventDelegate ignores every incoming event.
				setModelPopulated(true);
			}
		}

		@SuppressWarnings("unchecked")
		private void updateModel(RetrieveCRSNCOperation rtrvOp) {

			crsncDataList = rtrvOp.getCRSNCDataList();
			setModelPopulated(true);
			fireModelRefreshed(true);
		}

		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {

		}

		@Override
		public void operationProgress(Operation operation, String progressText, Object obj) {

		}

		@Override
		public void operationStarted(Operation operation, Object obj) {

		}

	}

	/**
	 * Only failures are handled, turned into a model error.
	 */
	class AddCoroutedSNCCommandListener extends CommandListenerAdapter {
		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {
			actionOnError(operation, operationError);
		}
	}

	class EditCoroutedSNCCommandListener extends CommandListenerAdapter {
		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {
			actionOnError(operation, operationError);
		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			// Passes the listener's object argument on as the change event.
			fireModelChanged(obj);
		}
	}

	class DeleteCoroutedSNCCommandListener extends CommandListenerAdapter {
		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {
			actionOnError(operation, operationError);
		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			fireModelChanged(obj);
		}

	}

	class AddMemberSNCCommandListener extends CommandListenerAdapter {
		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {
			actionOnError(operation, operationError);
		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			// The operation itself is fired as the change event, unlike the edit and delete
			// listeners, which fire the object argument.
			fireModelChanged(operation);
		}
	}

	class DeleteMemberSNCCommandListener extends CommandListenerAdapter {
		@Override
		public void operationCompleted(Operation operation, Object obj) {
			fireModelChanged(operation);
		}

		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {
			actionOnError(operation, operationError);
		}
	}

	class MutipleOperationListener extends CommandListenerAdapter {

		@Override
		public void operationFailed(Operation operation, OperationError operationError, Object obj) {

			if (operation != null) {
				// This listener is detached from the bulk operation before the error is reported.
				operation.remove(this);
			}
			int errorSize = ((BulkTL1Operation) operation).getErrorSize();
			// More than one failure is summarised in a single combined error wrapped in a
			// one-element list; one failure is fired as the bulk operation's own error.
			if (errorSize > 1) {
				operationError = ((BulkTL1Operation) operation).getMultipleOperationFailureMessage();
				ArrayList<OperationError> lst = new ArrayList<OperationError>();
				lst.add(operationError);
				fireModelError(lst);
			} else {
				operationError = ((BulkTL1Operation) operation).getBulkTL1OperationalError();
				fireModelError(operationError);
			}

		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {
			if (((BulkTL1Operation) operation).isAnyOperationFailed()) {
				// A bulk request that completes with any failed member goes through
				// operationFailed with a null error, which then reads its errors from the
				// operation.
				this.operationFailed(operation, null, obj);
			}
		}
	}

	/**
	 * Called from the inner listeners, where this is the model, not the listener, so the model is
	 * what gets removed from the operation.
	 */
	private void actionOnError(Operation operation, Object operationError) {
		if (operation != null) {
			operation.remove(this);
		}
		fireModelError(operationError);
	}

	/**
	 * Fires the error only, without touching any operation.
	 */
	private void actionOnError(Object obj) {
		fireModelError(obj);
	}

	private EventRequestCriteria getRequestCriteria() {
		// Asks for REPT DBCHG reports carrying any of criteriaKeys, parsed by DBCHGEventParser;
		// this model is passed as the caller, which the delegate's setCaller accepts as a
		// CoroutedSNCModel.
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType("REPT DBCHG");
		criteria.setCaller(this);
		criteria.setKeys(criteriaKeys);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}
}
