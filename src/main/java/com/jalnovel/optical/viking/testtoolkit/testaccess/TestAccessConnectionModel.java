/*
 * Keeps a client-side table of test access sessions grouped by facility, sends the TL1 commands
 * that add, edit, delete and retrieve them, and reports results to listeners on the Swing event
 * thread. Sessions are stored in lists keyed by the facility of their test access port. For PKTIWF
 * ports the key is first walked up to a PTP ancestor with getTopLevelParentFacility, so insert,
 * remove, get and getSession must all resolve the key the same way. retrieve copies the table into
 * dataCache and empties data; while retrieveInProgress is set, readers going through currentData
 * or getModelData see the cached copy while fresh sessions are inserted into data. Removing a
 * session also frees port bandwidth, sets matching cross-connects idle and clears activity on
 * matching channels of the TestAccessChannelModel, so setTACModel must be called before any
 * removal.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.testtoolkit.delegate.TestAccessEventDelegate;
import com.jalnovel.optical.viking.testtoolkit.testAccessChannel.TestAccessChannel;
import com.jalnovel.optical.viking.testtoolkit.testAccessChannel.TestAccessChannelModel;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class TestAccessConnectionModel extends SharedModel {

	/**
	 * Carries a completed-operation result onto the Swing event thread; run goes through
	 * modelOperationCompleted so the superclass notifier is reached instead of this class's
	 * overriding fireOperationCompleted.
	 */
	class RunnableOperation implements Runnable {
		private Object obj;

		RunnableOperation(Object newobj) {
			obj = newobj;
		}

		public void run() {
			modelOperationCompleted(obj);
		}
	}

	/**
	 * Same hand-off for operation errors: run calls modelOperationError, which reaches the
	 * superclass notifier directly and so avoids re-entering the overriding fireOperationError.
	 */
	class RunnableOperationError implements Runnable {
		private ModelError errorMsg;

		RunnableOperationError(ModelError error) {
			errorMsg = error;
		}

		public void run() {
			modelOperationError(errorMsg);
		}
	}

	/**
	 * Same hand-off for retrieval errors, through modelRetrievalError.
	 */
	class RunnableRetrievalError implements Runnable {
		private ModelError errorMsg;

		RunnableRetrievalError(ModelError error) {
			errorMsg = error;
		}

		public void run() {
			modelRetrievalError(errorMsg);
		}
	}

	private Session vikingSession;
	private EquipmentModelI eqptModel;
	private EndPoint selectedTac = null;
	private TestAccessChannelModel cModel;
	private CrossConnectModel xcModel;
	private boolean nonEth = false;
	/**
	 * Live table from facility to its sessions; the initial capacity is MAX_TESTACCESS_SESSION.
	 * PKTIWF facilities never appear as keys here because insert replaces them with their PTP
	 * ancestor.
	 */
	private Hashtable<FacilityI, ArrayList<TestAccessSession>> data;
	private static final int MAX_TESTACCESS_SESSION = 180;
	/**
	 * Snapshot of data taken by retrieve. Hashtable.clone is shallow, so the cached lists are the
	 * same list objects that data held before it was cleared.
	 */
	private Hashtable<FacilityI, ArrayList<TestAccessSession>> dataCache = new Hashtable<FacilityI, ArrayList<TestAccessSession>>(
			0); // Used to store data during a retrieval.

	protected float release;

	private static final String EVENT_CODE = "REPT DBCHG";
	private static final String contac = "CONN-TACC";
	private static final String chgacmd = "CHG-ACCMD";
	private static final String disctac = "DISC-TACC";
	private static final String reptinit = "REPT-INITZN";

	/**
	 * Command names carried in REPT DBCHG events; getRequestCriteria passes them as the event keys
	 * this model subscribes to.
	 */
	private static final String[] testAccesKeys = { contac, chgacmd, disctac,
		reptinit };
	/**
	 * Cleared by fireRetrievalCompleted once a retrieval has finished.
	 */
	private boolean resyncRequested;

	/**
	 * Constructor
	 *
	 * @param session
	 * @param eqptModel
	 * @param xcModel
	 */
	public TestAccessConnectionModel(Session session, EquipmentModelI eqptModel,
			CrossConnectModel xcModel) {
		super(session);

		vikingSession = session;
		// The equipment model must be set before any session is inserted, because
		// getTopLevelParentFacility returns null without it.
		setEqptModel(eqptModel);
		setXcModel(xcModel);

		((VikingShelfModel) ((Viking) vikingSession).getShelfModel()).getAutoEventHandler()
		.registerForEvents(TestAccessEventDelegate.class, getRequestCriteria());

		// The session table is created after event registration, so it is only ready once the
		// constructor returns.
		data = new Hashtable<FacilityI, ArrayList<TestAccessSession>>(
				MAX_TESTACCESS_SESSION);

	}

	/**
	 * Insert a test access Session in proper spot in list
	 *
	 * @param session
	 */
	public synchronized void insert(TestAccessSession session) {

		if (session == null)
			return;

		// mark the port busy
		session.getTestAccessPortEndPoint().markBandwidth(1);

		// A PKTIWF port is filed under its PTP ancestor so that all packet sub-facilities on one
		// port share a single list.
		EndPoint tapId = session.getTestAccessPortEndPoint();
		FacilityI fac = tapId.getFacility();
		if (fac != null && "PKTIWF".equalsIgnoreCase(fac.getRate().toString()))
		{
			fac = getTopLevelParentFacility(fac, "PTP");
		}
		TestAccessSession addData = null;
		ArrayList<TestAccessSession> sessionData = data.get(fac);
		// First session for this facility: a new list is created and stored. Each later session
		// for the same facility is appended to that list.
		if (sessionData == null)
		{
			ArrayList<TestAccessSession> sessionList = new ArrayList<TestAccessSession>();
			sessionList.add(session);
			data.put(fac, sessionList);
			return;
		} else
		{
			// Check whether the same session was added twice.
			for (TestAccessSession sessionI : sessionData)
			{
				// Sessions are treated as the same when their port AIDs match. The newer session
				// replaces the stored one and goes to the end of the list, which changes the
				// positions used by get(FacilityI, int) and getDataIndices.
				if (sessionI.getTestAccessPortEndPoint().getAID().equals(
						session.getTestAccessPortEndPoint().getAID()))
				{
					addData = sessionI;
					break;
				}
			}
			if (addData != null)
			{
				// replace the existing session with the same AID
				sessionData.remove(addData);
			}
			sessionData.add(session);
			data.put(fac, sessionData);
		}
	}

	/**
	 * add
	 *
	 */
	public void add(TestAccessSession session) {
		InputCommand add = null;

		// The TL1 command is chosen from the port facility's rate: ETH, PKTIWF, or any other rate,
		// which gets the generic add. The table is not changed here.
		if (session.getTestAccessPortEndPoint().getFacility().getRate().toString()
				.equals("ETH")) {
			add = new TL1TestAccessEthSessionAdd(this, session);
			add.send();
		} else if (session.getTestAccessPortEndPoint().getFacility().getRate()
				.toString().equals("PKTIWF")) {
			add = new TL1TestAccessPTSSessionAdd(this, session);
			add.send();
		} else {
			add = new TL1TestAccessSessionAdd(this, session);
			add.send();
		}
	}

	/**
	 * all cleanup goes here.
	 * THis method may be called after cleanup also.
	 */
	public void cleanUp(){

		// Both tables are checked for null, so a second call, for example from dispose after an
		// earlier cleanUp, does no harm.
		if (data != null){
			data.clear();
		}
		if (dataCache != null){
			dataCache.clear();
		}

	}


	/**
	 * delete
	 *
	 */
	public void delete(TestAccessSession taSession, EndPoint tap) {
		InputCommand delete = null;

		// Only ETH ports get a command of their own; PKTIWF and all other rates use the generic
		// delete.
		if (taSession.getTestAccessPortEndPoint().getFacility().getRate().toString()
				.equals("ETH")) {
			delete = new TL1TestAccessEthSessionDelete(this, taSession, tap);
			delete.send();
		} else {
			delete = new TL1TestAccessSessionDelete(this, taSession, tap);
			delete.send();
		}

	}

	public void deleteAll(MemberShelf shelfInContext) {
		// Create and send the TL1 deleteAll Command
		InputCommand deleteAll = new TL1TestAccessSessionDeleteAll(this, shelfInContext
				.getShelfNumber());
		deleteAll.send();
	}

	public void dispose() {

		// Local tables are emptied before the superclass releases its own resources.
		cleanUp();
		super.dispose();


	}


	/**
	 * edit
	 *
	 */
	public void edit(TestAccessSession old, TestAccessSession taSession) {
		InputCommand edit = null;
		// The command verb is chosen from the string form of the monitored connection endpoint.
		// For example, an endpoint starting with "PKTIWF" sends CHG-ACCMD-PKTIWF, and anything not
		// starting with ETH or PKTIWF uses the default verb.
		String monPort = taSession.getConnectionEndPoint().toString();
		if (monPort.startsWith("ETH")) {
			edit = new TL1TestAccessSessionEdit("CHG-ACCMD-ETH", this, old,
					taSession);

		} else if (monPort.startsWith("PKTIWF")) {
			edit = new TL1TestAccessSessionEdit("CHG-ACCMD-PKTIWF", this, old,
					taSession);
		} else {
			edit = new TL1TestAccessSessionEdit(this, old, taSession);
		}
		edit.send();
	}

	public synchronized void fireRetrievalError(ModelError error) {
		// Listeners are Swing components, so the notification is queued with invokeLater rather
		// than fired on the TL1 response thread.
		SwingUtilities.invokeLater(new RunnableRetrievalError(error));
	}

	public synchronized void fireOperationCompleted(Object obj) {
		SwingUtilities.invokeLater(new RunnableOperation(obj));
	}

	public synchronized void fireOperationError(ModelError error) {
		SwingUtilities.invokeLater(new RunnableOperationError(error));
	}

	/**
	 * Fires the retrieval-completed event on the Swing event thread.
	 * Synchronized because it shares the retrieval state with the other model methods.
	 */
	public synchronized void fireRetrievalCompleted() {

		// if we have any pending request from listeners of this model for retrieval,
		// empty this flags.
		resyncRequested = false;

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				modelRefreshCompleted();
			}
		});
	}

	public void modelRefreshCompleted() {
		// Reached only from the Runnable queued above. It calls the superclass so that this
		// class's synchronized override is not run again.
		super.fireRetrievalCompleted();
	}

	public void modelOperationCompleted(Object newObj) {
		super.fireOperationCompleted(newObj);
	}

	public void modelOperationError(ModelError error) {
		super.fireOperationError(error);
	}

	public void modelRetrievalError(ModelError error) {
		super.fireRetrievalError(error);
	}

	/**
	 * get test access connection for a given test access port
	 *
	 * @param taPort
	 * @return
	 */
	public TestAccessSession get(EndPoint taPort) {

		ArrayList<TestAccessSession> taSessionsList = null;
		// Extract data from the current model data.
		FacilityI fac = taPort.getFacility();
		// The lookup key is resolved as insert resolved it; otherwise a PKTIWF port would never
		// find its list.
		if (fac != null && fac.getRate().toString().equals("PKTIWF")) {
			fac = getTopLevelParentFacility(fac, "PTP");
		}
		// currentData is used, so during a retrieval the answer comes from the snapshot. Matching
		// is by full endpoint equality, not by AID as in insert.
		if (currentData().containsKey(fac))
		{
			taSessionsList = currentData().get(fac);
			Iterator<TestAccessSession> t = taSessionsList.iterator();
			while (t.hasNext())
			{
				TestAccessSession tas = t.next();
				if (tas.getTestAccessPortEndPoint().equals(taPort))
					return tas;
			}
		}

		return null;
	}

	/**
	 * get test access connections for the given facilities
	 *
	 * @param taPort
	 */
	public ArrayList<ArrayList<TestAccessSession>> getList(ArrayList<FacilityI> taPort) {

		ArrayList<TestAccessSession> taSessionsList = null;
		ArrayList<ArrayList<TestAccessSession>> list = new ArrayList<ArrayList<TestAccessSession>>();

		for (FacilityI e : taPort)
		{
			// The membership test uses currentData, but the list is read from data.
			if (currentData().containsKey(e))
			{
				taSessionsList = data.get(e);
			}
			list.add(taSessionsList);

		}
		return list;
	}

	/**
	 * get the stored test access connection matching the given session
	 *
	 * @param taSession
	 * @return
	 */
	public TestAccessSession getSession(TestAccessSession taSession) {

		ArrayList<TestAccessSession> taSessionsList = null;
		TestAccessSession temp = null;
		FacilityI fac =  taSession.getTestAccessPortEndPoint().getFacility();
		if (fac != null && fac.getRate().toString().equals("PKTIWF")) {
			fac = getTopLevelParentFacility(fac, "PTP");
		}
		// This lookup always reads the live table, even while a retrieval is in progress.
		taSessionsList = data.get(fac);
		if (taSessionsList == null)
			return null;
		Iterator<TestAccessSession> i = taSessionsList.iterator();
		while (i.hasNext()) {
			temp = i.next();
			// Matching here uses TestAccessSession.equals, whereas getSessionForTapEndpoint below
			// compares only the test access port endpoints.
			if (temp != null && temp.equals(taSession))
				return temp;
		}
		return temp;
	}

	/**
	 * getSessionForTapEndpoint for a given tap endpoint
	 *
	 * @param taSession
	 * @return
	 */
	public TestAccessSession getSessionForTapEndpoint(TestAccessSession taSession) {

		ArrayList<TestAccessSession> taSessionsList = null;
		TestAccessSession temp = null;
		FacilityI fac = taSession.getTestAccessPortEndPoint().getFacility();
		if (fac != null && fac.getRate().toString().equals("PKTIWF")) {
			fac = getTopLevelParentFacility(fac, "PTP");
		}
		taSessionsList = data.get(fac);
		if (taSessionsList == null)
			return null;
		Iterator<TestAccessSession> i = taSessionsList.iterator();
		while (i.hasNext()) {
			temp = i.next();
			if (temp != null
					&& temp.getTestAccessPortEndPoint().equals(
							taSession.testAccessPortEndPoint))
				return temp;
		}
		return temp;
	}

	public synchronized Collection<TestAccessSession> getModelData() {

		Hashtable<FacilityI, ArrayList<TestAccessSession>> retData = null;

		// if retrieve is in progress, then we are logically
		// supposed to use the cached data.

		if (retrieveInProgress) {
			retData = dataCache;
		} else {
			retData = data;
		}

		// All per-facility lists are flattened into one new list, so callers get a copy of the
		// structure but share the session objects. The order follows Hashtable iteration and is
		// not sorted.
		ArrayList<TestAccessSession> tasList = new ArrayList<TestAccessSession>();
		Iterator<ArrayList<TestAccessSession>> TapList = retData.values().iterator();

		while (TapList.hasNext()) {
			tasList.addAll(TapList.next());
		}

		return tasList;
	}

	protected synchronized Hashtable<FacilityI, ArrayList<TestAccessSession>> currentData() {
		Hashtable<FacilityI, ArrayList<TestAccessSession>> retData;
		// if retrieve is in progress, then we are logically
		// supposed to use the cached data.

		if (retrieveInProgress) {
			retData = dataCache;
		} else {
			retData = data;
		}
		return retData;
	}

	public int getSize() {
		// Counts sessions, not facilities. For example, two facilities holding three and two
		// sessions give 5.
		return getModelData().size();
	}

	/**
	 * Removes the entries whose facility matches the given tap endpoint.
	 * @param tap
	 */
	public synchronized void removeEthSessions(EndPoint tap){

		// A non-empty entry is dropped when its facility key's string form matches the tap's
		// string form, ignoring case. The result is kept in the nonEth field, which this method
		// alone uses.
		Iterator<Map.Entry<FacilityI, ArrayList<TestAccessSession>>> k = currentData().entrySet().iterator();
		while (k.hasNext()){
			Map.Entry<FacilityI, ArrayList<TestAccessSession>> entry = k.next();
			ArrayList<TestAccessSession> sessionData = entry.getValue();
			for (int i = 0; i < sessionData.size(); i++){
				if(entry.getKey().toString().equalsIgnoreCase(tap.toString())){
					nonEth = false;
					break;
				} else {
					nonEth = true;
				}
			}
			if(!nonEth){
				// Removing through the iterator avoids a ConcurrentModificationException on the
				// Hashtable.
				k.remove();
			}
		}

	}


	public synchronized void removeAllSessions(int shelf){
		Iterator<Map.Entry<FacilityI, ArrayList<TestAccessSession>>> k = currentData().entrySet().iterator();
		while (k.hasNext()){
			Map.Entry<FacilityI, ArrayList<TestAccessSession>> entry = k.next();
			// Only entries whose facility sits on the given shelf are cleared; entries on other
			// shelves are kept.
			if (entry.getKey().getId().getShelfId() ==  shelf){
				ArrayList<TestAccessSession> sessionData = entry.getValue();
				// The list is copied first, because remove(s) deletes from that same list while
				// this loop is running.
				for (TestAccessSession s : new ArrayList<TestAccessSession>(sessionData)){
					remove(s);
				}
				// The now-empty key is dropped through the iterator, so nothing else modifies the
				// table during the walk.
				k.remove();
			}
		}
	}


	/**
	 * remove
	 *
	 */
	public synchronized void removeAllSessions() {
		Iterator<Map.Entry<FacilityI, ArrayList<TestAccessSession>>> k = currentData().entrySet().iterator();
		while (k.hasNext()){

			Map.Entry<FacilityI, ArrayList<TestAccessSession>> entry = k.next();
			ArrayList<TestAccessSession> sessionData = entry.getValue();
			// Each session goes through remove so that its bandwidth, cross-connects and test
			// channels are released before the whole entry is removed.
			for (TestAccessSession s : new ArrayList<TestAccessSession>(sessionData)){
				remove(s);
			}
			k.remove();

		}
	}

	/*
	 * This method removes the deleted session.
	 */
	public synchronized void remove(TestAccessSession session, EndPoint tap){
		if (session == null)
			return;

		TestAccessSession oldSession;
		EndPoint tapId = session.getTestAccessPortEndPoint();
		FacilityI fac = tapId.getFacility();
		if (fac != null && fac.getRate().toString().equals("PKTIWF")) {
			fac = getTopLevelParentFacility(fac, "PTP");
		}
		ArrayList<TestAccessSession> sessiondata = data.get(fac);
		ArrayList<TestAccessSession> deldata = new ArrayList<TestAccessSession>();

		if (sessiondata == null)
			return;
		for (TestAccessSession sessionI : sessiondata){
			oldSession = sessionI;
			// Sessions are matched on the AID of the passed tap, not on the session's own port.
			// The session argument is used only to find the facility list.
			if (oldSession.getTestAccessPortEndPoint().getAID().equals(tap.getAID()))
			{
				// free the port
				oldSession.getTestAccessPortEndPoint().freeBandwidth(1);
				// Cross-connects on the monitored endpoint are set idle, because the test access
				// no longer uses them.
				Enumeration iterator = getXcModel().getCrossconnectMatchingEndpoint(oldSession.getConnectionEndPoint());
				while (iterator.hasMoreElements())
				{
					CrossConnect xConnect = (CrossConnect) iterator.nextElement();
					xConnect.setActivity(com.jalnovel.optical.viking.connections.crossconnects.common.Constants.idle);
				}
				// This is for initializing the testchannel as false or idle.
				HashMap<Integer, ArrayList> data = this.getTestAccessChannelModel().getShelfData();
				if (data != null){
					for(int l : data.keySet()){
						ArrayList list = data.get(l);
						for (Object k : list){
							TestAccessChannel channel = (TestAccessChannel) k;
							if (oldSession.getTestAccessPortEndPoint().equals(channel.getTestChannel())){
								channel.setActivity(false);
							}
						}
					}
				}
				// collected here, removed after the loop
				deldata.add(oldSession);

			}
		}
		// Matches are removed only after the loop, because removing from sessiondata inside the
		// for-each would throw a ConcurrentModificationException.
		if (deldata != null && deldata.size() > 0)
		{
			for (TestAccessSession del : deldata)
			{
				sessiondata.remove(del);
			}

		}
	}


	public synchronized void remove(TestAccessSession session){
		if(session == null) return;

		TestAccessSession oldSession;
		EndPoint tapId = session.getTestAccessPortEndPoint();
		FacilityI fac = tapId.getFacility();
		if (fac != null && fac.getRate().toString().equals("PKTIWF")) {
			fac = getTopLevelParentFacility(fac, "PTP");
		}
		ArrayList<TestAccessSession> sessiondata = data.get(fac);
		ArrayList<TestAccessSession> deldata = new ArrayList<TestAccessSession>();

		if(sessiondata == null) return;
		for (TestAccessSession sessionI : sessiondata){
			oldSession = sessionI;
			// Same release steps as the two-argument remove, but matching on the AID of the
			// session's own port.
			if (oldSession.getTestAccessPortEndPoint().getAID().equals(session.getTestAccessPortEndPoint().getAID()))
			{
				// free the port
				oldSession.getTestAccessPortEndPoint().freeBandwidth(1);
				Enumeration iterator = getXcModel().getCrossconnectMatchingEndpoint(oldSession.getConnectionEndPoint());
				while (iterator.hasMoreElements())
				{
					CrossConnect xConnect = (CrossConnect) iterator.nextElement();
					xConnect.setActivity(com.jalnovel.optical.viking.connections.crossconnects.common.Constants.idle);
				}
				// This is for initializing the testchannel as false or idle.
				HashMap<Integer, ArrayList> data = this.getTestAccessChannelModel().getShelfData();
				if (data != null){
					for(int l : data.keySet()){
						ArrayList list = data.get(l);
						for (Object k : list){
							TestAccessChannel channel = (TestAccessChannel) k;
							if (oldSession.getTestAccessPortEndPoint().equals(channel.getTestChannel())){
								channel.setActivity(false);
							}
						}
					}
				}
				// collected here, removed after the loop
				deldata.add(oldSession);

			}
		}
		if(deldata != null && deldata.size()>0)
		{
			for(TestAccessSession del: deldata)
			{
				sessiondata.remove(del);
			}

		}
	}

	/**
	 * retrieve
	 *
	 */
	protected void retrieve() {

		// The flag is set before the tables are swapped, so every reader going through currentData
		// or getModelData switches to the snapshot first.
		retrieveInProgress = true;

		//Store the current data in the cache.
		dataCache = (Hashtable) data.clone();

		// Clear the member hashtable
		data.clear();

		TL1RetrieveTestAccessSessions retrieve = new TL1RetrieveTestAccessSessions(
				"RTRV-TACC", this);
		retrieve.send();
	}

	public void handleSessionDeath(Session deadSession) {
		super.handleSessionDeath(deadSession);
	}

	public EquipmentModelI getEqptModel() {
		return eqptModel;
	}

	public CrossConnectModel getXcModel() {
		return xcModel;
	}

	public Session getSession() {
		return vikingSession;
	}

	/**
	 * @param eqptModel
	 */
	public void setEqptModel(EquipmentModelI eqptModel) {
		this.eqptModel = eqptModel;
	}

	/**
	 * @param session
	 */
	public void setSession(Session session) {
		vikingSession = session;
	}

	/**
	 * @param xcModel
	 */
	public void setXcModel(CrossConnectModel xcModel) {
		this.xcModel = xcModel;
	}

	public Enumeration<TestAccessSession> getData() {
		Vector<TestAccessSession> tasList = new Vector<TestAccessSession>();
		tasList.addAll(getModelData());
		return tasList.elements();
	}

	/**
	 * @param old
	 * @param newSession
	 */
	public void replace(TestAccessSession old, TestAccessSession newSession) {
		// remove and insert each take the lock on their own, so another thread can run between
		// them. If the two sessions share a port AID, insert alone would already replace the old
		// one.
		remove(old);
		insert(newSession);
	}

	public void dequeueOperation(TASessionEvent operation) {
		// operationQueue comes from the superclass; pending TASessionEvents are held there until
		// their response arrives.
		operationQueue.removeElement(operation);
	}

	public void enqueueOperation(TASessionEvent operation) {
		operationQueue.addElement(operation);
	}

	private EventRequestCriteria getRequestCriteria() {

		// The criteria tell the shelf's event handler to deliver REPT DBCHG reports carrying any
		// of the four test access command keys to this model, parsed by DBCHGEventParser.
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(testAccesKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);

		return criteria;

	}

	public FacilityI get(FacilityI selectedFac) {

		FacilityI found = null;
		// Returns the key instance actually stored in the table that equals the argument, or null
		// when that facility has no sessions.
		Set<FacilityI> keys = this.currentData().keySet();
		Iterator<FacilityI> k = keys.iterator();
		while (k.hasNext()) {
			FacilityI endpoint = k.next();

			if (endpoint.equals(selectedFac)) {
				found = endpoint;
				break;
			}
		}
		return found;
	}

	public void setSelectedTac(EndPoint tac) {

		selectedTac = tac;

	}

	public EndPoint getSelectedTac() {

		return selectedTac;
	}

	public void setTACModel(TestAccessChannelModel cModel) {

		this.cModel = cModel;

	}

	public TestAccessChannelModel getTestAccessChannelModel() {

		return cModel;
	}

	public ArrayList getDataIndices(FacilityI fac,
			int index) {
		EndPoint tap = null;
		ArrayList enddata = new ArrayList();
		ArrayList<TestAccessSession> session = null;
		ArrayList indices = null;

		// Lists are gathered into a TreeSet ordered by SlotComparator; since only keys equal to
		// fac are added, at most one list is normally present.
		TreeSet<ArrayList<TestAccessSession>> endPt = new TreeSet<ArrayList<TestAccessSession>>(new SlotComparator());
		Set<FacilityI> keys = this.currentData().keySet();
		Iterator<FacilityI> k = keys.iterator();
		while (k.hasNext()) {
			FacilityI endpoint = k.next();

			if (endpoint.equals(fac)) {
				endPt.add(this.currentData().get(endpoint));
			}
		}
		if(endPt.size() > 0){
		    Iterator<ArrayList<TestAccessSession>> j = endPt.iterator();

		    while (j.hasNext()) {
			    ArrayList<TestAccessSession> tas = j.next();
			    enddata.add(tas);
		    }

	        // The indices refer to positions in this stored list, the same positions that
	        // get(FacilityI, int) reads.
	        session = (ArrayList) enddata.get(0);
	        int size = session.size();
	        indices = new ArrayList(size);

	        TestAccessSession testaccess = null;
	        for (int i = 0; i < size; i++) {
	    	   testaccess = session.get(i);

	    	    // An index of 1 means only sessions whose port is the selected test access
	    	    // channel. For example, with sessions on ports A, B, A and A selected, the result
	    	    // is 0 and 2. Any other value returns every position.
	    	    if (index == 1) {
	    		    // only the sessions on the selected test access channel
	    		    if (testaccess.getTestAccessPortEndPoint().equals(
	    					getSelectedTac())) {
	    			indices.add(new Integer(i));
	    		} else {
	    			continue;
	    		}
    	    } else {
    		   indices.add(new Integer(i));
    	   }
        }
		}
		else {
			// An unknown facility yields an empty list, never null.
			indices = new ArrayList();
		}

		return indices;
	}

	/**
	 * get test access connection details for a give endpoint(fac), index
	 *
	 * @param fac
	 * @param index
	 * @return
	 */
	public TestAccessSession get(FacilityI fac, int index) {

		// Any failure, such as an index past the end of the list, is caught and turned into a null
		// result.
		try {
			ArrayList tapData = new ArrayList();

			TreeSet<ArrayList<TestAccessSession>> endPt = new TreeSet<ArrayList<TestAccessSession>>(new SlotComparator());
			Set<FacilityI> keys = this.currentData().keySet();
			Iterator<FacilityI> k = keys.iterator();
			while (k.hasNext()) {
				FacilityI facility = k.next();

				if (facility.equals(fac)) {
					endPt.add(this.currentData().get(facility));
				}
			}
			// No list is stored for this facility, so there is nothing to index.
			if(endPt.size() <= 0){
				return null;
			}

			Iterator<ArrayList<TestAccessSession>> j = endPt.iterator();

			while (j.hasNext()) {
				ArrayList<TestAccessSession> tas =  j.next();
				tapData.add(tas);

			}
			if (tapData == null)
				return null;
			ArrayList<TestAccessSession> session = (ArrayList) tapData.get(0);
			// The position is read from the first list in SlotComparator order, matching the
			// positions returned by getDataIndices.
			return session.get(index);
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Walks up the SUPPTP chain to the parent facility whose key starts with
	 * the given rate.
	 *
	 * @param fac
	 * @param parentFacRate
	 *
	 * @return
	 */
	public FacilityI getTopLevelParentFacility(FacilityI fac, String parentFacRate) {
		FacilityI parentFac = null;
		// Without an equipment model or a facility the result is null. A facility with no SUPPTP
		// attribute is returned unchanged.
		if (eqptModel != null && fac != null) {
			parentFac = fac;
			ConstantI supptp = (ConstantI) fac.getAttributes().getPropertyValue("SUPPTP");
			// The chain is followed through each facility's SUPPTP attribute until a key begins
			// with parentFacRate, or ends. The last facility found on it is returned.
			while (supptp != null && !supptp.getKey().toString().startsWith(parentFacRate)) {
				// The walk stops at the last facility whose SUPPTP key starts with the rate, or at
				// a key the facility model cannot resolve. For example, with rate PTP, a facility
				// whose SUPPTP key is P1 (not starting with PTP), and P1's SUPPTP key starting
				// with PTP, the loop moves to P1 and stops there, returning P1.
				FacilityI supporting = eqptModel.getFacilityModel().getFacility(supptp.getKey());
				if (supporting == null) {
					break;
				}
				parentFac = supporting;
				supptp = (ConstantI) parentFac.getAttributes().getPropertyValue("SUPPTP");
			}
		}

		return parentFac;
	}

	/**
	 * Returns the sessions stored for the given facility.
	 *
	 * @param tap
	 * @return
	 */
	public synchronized ArrayList<TestAccessSession> getData(
			FacilityI tap) {

		Hashtable<FacilityI, ArrayList<TestAccessSession>> retData = null;
		// if retrieve is in progress, then we are logically
		// supposed to use the cached data.
		if (retrieveInProgress) {
			// Like currentData, this reads the snapshot during a retrieval. The key is used as
			// given, so a PKTIWF facility must already be resolved to its PTP ancestor, and a
			// facility with no sessions yields null.
			retData = dataCache;
		} else {
			retData = data;
		}
		return (retData != null ? retData.get(tap): new ArrayList<TestAccessSession>());

	}

}
