/*
 * Keeps a session's VEP entries in a map from shelf number to a list of VEPData, and sends the
 * operations that retrieve, add, edit and delete them. The constructor registers one listener per
 * operation class, an observer of member shelves and an autonomous-event registration. Retrieves
 * come back through RetrieveVEPListener, which replaces the retrieved scope's data in allData and
 * fires a refresh. The add, edit and delete listeners fire change or error events without touching
 * allData. Member shelf arrivals and session changes start a per-shelf RefreshVEPOperation, and
 * shelf removals drop that shelf's list. getData returns copies of the lists that share the stored
 * VEPData objects, so editProcess changes stored entries in place.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.VEPI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.server.tool.visualization.shared.RefreshFFPModelOperation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VEPModel extends CommonModel implements ModelOperationI,VEPI, SNCConstants{
	Session mySession;
	/**
	 * Holds the list from the most recent completed retrieve; updateModel overwrites it on each
	 * one.
	 */
	private ArrayList<VEPData> vData;
	/**
	 * Store keyed by shelf number, boxed from the int that getShelfID returns, with one VEPData
	 * list per shelf; the add, remove and retrieve paths all read and write VEP entries here.
	 */
	private HashMap allData = new HashMap();
	private final MemberShelfModel myMemberShelfModel;
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();
	/**
	 * Returned by getVEPData, but addVEPData and the retrieve path write to allData, not here; the
	 * vepData parameters of addVEPData and addVEPCommand shadow this field.
	 */
	protected List<VEPData> vepData = new ArrayList<VEPData>();
	protected Date lastResfreshtime=null;
	private VEPData vepChangedInfo = null;
	/**
	 * Id of the last add or edit; handleVEPRequest sends retrieves only once this is non-null, and
	 * no shown code resets it.
	 */
	private String identifier;
	private RetrieveVEPListener retrievalListener = null;
	private AddVEPListener addListener = null;
	private EditVEPListener editListener = null;
	private DeleteVEPListener deleteListener = null;
	private MutipleOperationListener multiOpListener = null;
	private EquipmentModelI myequipModel = null;
	private FFPModel protModel = null;
	private static final String EVENT_CODE = "REPT DBCHG";
	/**
	 * Together with EVENT_CODE these select REPT DBCHG reports that create, delete or edit VEPs;
	 * see getRequestCriteria.
	 */
	private static final String[] vepKeys = { "ENT-VEP", "DLT-VEP", "ED-VEP" };

	/**
	 * mySession must be assigned before the shelf model is read, because getSession returns it.
	 * Each listener is kept in a field as well as registered per operation class, so operations
	 * built later can attach the same instance. The last step registers VEPEventDelegate for the
	 * events described by getRequestCriteria.
	 */
	public VEPModel(Session session, EquipmentModelI equipModel){
		mySession = session;
		myequipModel = equipModel;
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		VikingShelfModel sm = ((VikingShelfModel)((Viking) getSession()).getShelfModel());
		protModel = (FFPModel) sm.getProtectionProvisioningModel();
		// The protection model is refreshed only when at least one shelf runs OSRP and its data is
		// not yet populated, so loaded data is not fetched again.
		if (shelvesWithOsrp.size() >= 1 && ! protModel.isPopulated())
			protModel.execute(new RefreshFFPModelOperation((Viking) session, "Refresh Protection"));

		// Listen for the arrival/departure of member shelves.
		myMemberShelfModel = ((VikingShelfModel)((Viking)session).getShelfModel()).getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);
		retrievalListener = new VEPModel.RetrieveVEPListener();
		addCommandListener(RetrieveVEPOperation.class, retrievalListener);
		addListener = new AddVEPListener();
		addCommandListener(AddVEPOperation.class, addListener);
		editListener = new EditVEPListener();
		addCommandListener(EditVEPOperation.class, editListener);
		deleteListener = new DeleteVEPListener();	
		addCommandListener(DeleteVEPOperation.class, deleteListener);
		multiOpListener = new VEPModel.MutipleOperationListener();
		addCommandListener(ControlPlaneHelper.BulkTL1Operation.class, multiOpListener);
		((VikingShelfModel)((Viking)session).getShelfModel()).getAutoEventHandler().registerForEvents(VEPEventDelegate.class, getRequestCriteria());
	}

	public void setChangedData(VEPData changedInfo){
		this.vepChangedInfo = changedInfo;
	}

	/**
	 * Sends one retrieve per OSRP shelf whose control plane layer is SONET/SDH, with AID
	 * VEP-<shelf>-ALL, so shelf 12 gets VEP-12-ALL; shelves of other layers get no request.
	 * Results arrive later in RetrieveVEPListener.
	 */
	public void retrieveVEP(){
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
		for(int shelfId: shelvesWithOsrp){
			ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfId));
			if(cpInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())){
				RetrieveVEPOperation myrRtrvLinkOp = new RetrieveVEPOperation(mySession, this);
				// The operation is its own user object because RetrieveVEPListener ignores
				// completions whose user object is not a RetrieveVEPOperation.
				myrRtrvLinkOp.setUserObject(myrRtrvLinkOp);
				myrRtrvLinkOp.setAID("VEP-"+shelfId+"-ALL");
				myrRtrvLinkOp.add(retrievalListener);
				myrRtrvLinkOp.execute();
			}
		}
	}

	public FFPModel getProtectionModel(){
		return protModel;
	}

	public EquipmentModelI getEquipmentModel(){
		return myequipModel;
	}

	/**
	 * Each entry is marked DELETE and wrapped in its own DeleteVEPOperation carrying
	 * deleteListener, then all are sent as one bulk request. Failures of the bulk request go to
	 * MutipleOperationListener, which the constructor registered for BulkTL1Operation.
	 */
	public void deleteVEPCommand(List<VEPData> vepDataList){
		ArrayList<Operation> delOpList = new ArrayList<Operation>(vepDataList.size());
		for(int i=0; i< vepDataList.size();i++){
			VEPData vData = vepDataList.get(i);
			vData.setChangetype("DELETE");
			DeleteVEPOperation delOp  = new DeleteVEPOperation(this, getSession(), vData, vData.getAid());
			delOp.add(deleteListener);
			delOpList.add(delOp);
		}
		ControlPlaneHelper.sendBulkTL1Request(delOpList, mySession, this, true);
	}

	/**
	 * Records the id in identifier so that handleVEPRequest will retrieve again, then sends one
	 * add addressed VEP-<shelf>-<id>. On completion, AddVEPListener fires "ADD" but does not
	 * change allData.
	 */
	public void addVEPCommand(AddVEPData vepData, int shelfId){
		AddVEPOperation addVEP = new AddVEPOperation(this, getSession(), vepData);
		identifier = vepData.getId();
		addVEP.add(addListener);
		//VEP-12-7
		addVEP.setUserObject(addVEP);
		addVEP.setAID("VEP-"+ shelfId+"-" +vepData.getId());
		addVEP.execute();
	}

	/**
	 * Same flow as addVEPCommand using EditVEPOperation; completion fires "EDIT".
	 */
	public void editVEPCommand(AddVEPData vepData, int shelfId){
		EditVEPOperation editVEP = new EditVEPOperation(this, getSession(), vepData);
		identifier = vepData.getId();
		editVEP.add(editListener);
		//VEP-12-7
		editVEP.setUserObject(editVEP);
		editVEP.setAID("VEP-"+shelfId+"-" +vepData.getId());
		editVEP.execute();
	}

	public List<VEPData> getVEPData(){
		return vepData;
	}

	public void clear(){
		getData().clear();
	}
	
	public void setDateAndTime(Date date){
		lastResfreshtime = date;
	}
	
	public Date getDate(){
		return lastResfreshtime;
	}

	/**
	 * A null or empty list adds nothing and leaves the data of every shelf as it is.
	 */
	public void addVEPData(List<VEPData> vepList){
		if(vepList !=null && vepList.size() > 0){
			for( VEPData obj : vepList){
				addVEPData(obj);
			}
		}
	}

	/**
	 * The shelf comes from the entry key. The first entry for a shelf creates its list, and an
	 * entry equal to a stored one replaces it and moves to the end. Any other entry is appended,
	 * and a null entry is ignored.
	 */
	public void addVEPData(VEPData  vepData){
		if(vepData != null){
			int shelfID = getShelfID(vepData.getKey());
			List<VEPData> mylist = (List<VEPData>) allData.get(shelfID) ;
			if(mylist == null){
				List<VEPData> aList = new ArrayList<VEPData>(); 
				aList.add(vepData);
				allData.put(shelfID, aList);
			}else{
				if(mylist.contains(vepData)){
					// Replace the stored entry with the new one.
					for(VEPData vData: mylist){
						if(vData.equals(vepData)){
							// remove drops the first element equal to vepData, which is the stored
							// one. The break ends the for-each right after the list changes, so
							// its iterator never steps over the modified list.
							mylist.remove(vepData);
							mylist.add(vepData);
							break;
						}
					}
				}else{
					mylist.add(vepData);
				}
			}
		}
	}

	/**
	 * Removes the first entry whose key equals aid from its shelf's list. Removing and then
	 * re-putting the shelf key leaves the same list stored. A shelf emptied this way keeps an
	 * empty list, so getData(shelf) then returns an empty copy rather than null.
	 */
	public void removeDataFromModelData(String aid){
		if (aid != null){
			List<VEPData> mylist = (List<VEPData>) allData.get(getShelfID(aid));
			int shelfId = getShelfID(aid);
			if(mylist != null){    
				for(VEPData obj:mylist)
					  if(obj.getKey().equals(aid))
						 {
							mylist.remove(obj);
							// Leaving right after remove keeps the for-each from continuing over
							// the changed list.
							break;
						 }			
			}
			allData.remove(shelfId);
			if(mylist != null)
				allData.put(shelfId, mylist);
			
		}
	}

	@SuppressWarnings("unchecked")
	public static int getShelfID(String aid){
		VikingId id = new VikingId(aid, false, true);
		return id.getShelfId();
	}

	public Session getSession(){
		return mySession;
	}

	// Returns the list of VEP ids which can be created.
	public List<Integer> getValidIdData() {
		// Ids are pooled across all shelves, not per shelf. Example: with ids 1 and 5 stored on
		// any shelves, the result is 2 to 4 and 6 to 2048, which is 2046 numbers.
		List<Integer> validIds = this.getAllIdData();
		validIds.removeAll(this.getAvailableIdData());
		return validIds;
	}

	/**
	 * Returns the ids already stored, each entry's id parsed as an int, across all shelves with
	 * repeats kept; a non-numeric id throws NumberFormatException.
	 */
	public List<Integer> getAvailableIdData() {
		List<VEPData> rlist = this.getData();
		List<Integer> availableId = new ArrayList<Integer>();
		for (VEPData rdata : rlist){
			availableId.add(Integer.parseInt(rdata.getId()));
		}
		return availableId;
	}
	
	/**
	 * Fixed range 1 to 2048 inclusive, built anew on each call so that callers such as
	 * getValidIdData can modify the list.
	 */
	public List<Integer> getAllIdData() {
		List<Integer> temp = new ArrayList<Integer>();
		for(int i=1; i<= 2048; i++){
			temp.add(i);
		}
		return temp;
	}

	/**
	 * Flattens every shelf's list into a new list ordered by HashMap iteration; the list is new
	 * but the VEPData objects are the stored ones.
	 */
	public List<VEPData> getData(){
		List<VEPData> mylist = new ArrayList<VEPData>();
		Set<VEPData> keySet = allData.keySet();
		Iterator<VEPData> item = keySet.iterator();
		while(item.hasNext()){
			List<VEPData> aLinkList = (List<VEPData>) allData.get(item.next());
			mylist.addAll(aLinkList);
		}
		return mylist;
	}

	/**
	 * Returns a copy of one shelf's list, or null when the shelf has no key; MemberShelfObserver
	 * checks for both null and empty.
	 */
	public Collection getData(int shelfID){
		if(allData.containsKey(shelfID)){
			List aLinkList = (List<VEPData>) allData.get(shelfID);
			return new ArrayList(aLinkList);
		}else{
			return null;
		}
	}
	
	/**
	 * The setters change the stored entries, since getData copies the list but not its VEPData
	 * objects. Only LABEL, AEND and ZEND keys are applied, and a null or empty map changes
	 * nothing. The shelf of aid needs an entry in allData, because the loop runs over what getData
	 * returns.
	 */
	public void editProcess(String aid, Map<String, String> changedData){
		List<VEPData> vList = (List<VEPData>) getData(getShelfID(aid));
		for(VEPData vData: vList){
			if (aid.equals(vData.getAid()) && changedData !=null && changedData.size() > 0){
				for (String nextChange : changedData.keySet()){
					if ("LABEL".equals(nextChange)){
						vData.setVepLabel(changedData.get(nextChange).toString());
					}else if("AEND".equals(nextChange)){
						vData.setVepAEnd(changedData.get(nextChange).toString());
					}else if("ZEND".equals(nextChange)){
						vData.setVepZEnd(changedData.get(nextChange).toString());
					}
				}
			}
		}
	}

	/**
	 * Method - handleVEPRequest
	 * Retrieves the VEPs of every SONET/SDH control plane shelf again once an add or edit has set an identifier.
	 */
	public void handleVEPRequest(){
		// identifier is set only by addVEPCommand and editVEPCommand, so before either runs this
		// sends nothing; the retrieves match those of retrieveVEP.
		if(identifier != null){
			List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
			for(int shelfId: shelvesWithOsrp){
				ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfId));
				if(cpInfo.getCPLayer().equals(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())){
					RetrieveVEPOperation rtrvOp = new RetrieveVEPOperation(mySession, this);
					rtrvOp.setAID("VEP-"+shelfId+"-ALL");
					rtrvOp.add(retrievalListener);
					rtrvOp.setUserObject(rtrvOp);
					rtrvOp.execute();
				}
			}
		}
	}
	
	/**
	 * Hands listeners the object from getDeletedVEP, whereas the add and edit listeners pass a
	 * string.
	 */
	class DeleteVEPListener extends ControlPlaneHelper.CommandListenerAdapter{
		public void operationCompleted(Operation aOperation, Object aObj) {
		// Notify listeners once the delete has completed
			fireModelChanged(((DeleteVEPOperation)aOperation).getDeletedVEP());
		}
	}

	/**
	 * Class - MutipleOperationListener
	 * Extends CommandListenerAdapter
	 * Overriden method - operationFailed
	 * Overriden method - operationCompleted 
	 */
	class MutipleOperationListener extends ControlPlaneHelper.CommandListenerAdapter{
		/**
		 * The error passed in is replaced by the bulk operation's combined error, which is why
		 * operationCompleted can call this with null. The listener detaches itself first.
		 */
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object obj) {
			if (aOperation != null)
				aOperation.remove(this);
			aOperationError = ((ControlPlaneHelper.BulkTL1Operation)aOperation).getBulkTL1OperationalError();
			fireModelError(aOperationError);
		}
		
		public void operationCompleted(Operation operation, Object obj) {
			// A bulk request that completes with any sub-operation failed is routed to
			// operationFailed. A fully successful one fires nothing here, and success events come
			// from the per-operation listeners.
			if(((ControlPlaneHelper.BulkTL1Operation)operation).isAnyOperationFailed()){
				operationFailed(operation, null, obj);
			}
		}
	}

	class AddVEPListener extends ControlPlaneHelper.CommandListenerAdapter{
	    /*  Overridden Method - operationCancelled
	     */
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			// Cancellation only detaches the listener and fires no event.
			if (aOperation != null)
				aOperation.remove(this);
		}
		/* Fire model change
		*/
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			// Fires only a plain "ADD" marker; allData is not updated here.
			fireModelChanged("ADD");
		}
		/*
		 * Overriden Method - operationFailed
		 */
		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
			fireModelError(aOperationError);
		}
	}
	
	class EditVEPListener extends ControlPlaneHelper.CommandListenerAdapter{
	    /*  Overridden Method - operationCancelled
	     */
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
		}
		/* Fire model change
		*/
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			// Fires "EDIT" without updating allData; editProcess is what changes stored entries.
			fireModelChanged("EDIT");
		}
		/*
		 * Overriden Method - operationFailed
		 */
		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
			fireModelError(aOperationError);
		}
	}

	class RetrieveVEPListener extends ControlPlaneHelper.CommandListenerAdapter {
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
		}
		/**
		 * The populated flag and the refresh event come after the merge, so listeners see the new
		 * data.
		 */
		private void updateModel(RetrieveVEPOperation rtrv) {
			vData = rtrv.getVEPData();
			// The whole store is cleared when the AID equals "ALL" exactly; for a shelf AID such as
			// "VEP-12-ALL" only that shelf's data is cleared. The retrieved entries are then merged.
			String rtrvAid = rtrv.getAID();
			if("ALL".equals(rtrvAid)){
				allData.clear();
			}else if(rtrvAid != null && rtrvAid.matches("VEP-\\d+-ALL")){
				// For VEP-12-ALL, split("-") gives VEP, 12 and ALL, so key 12 is removed;
				// Integer.valueOf yields the same boxed key that addVEPData stored.
				allData.remove(Integer.valueOf(rtrvAid.split("-")[1]));
			}
			addVEPData(vData);
			setModelPopulated(true);//sets model populated to true
			fireModelRefreshed(true);
		}
		public void operationCompleted(Operation aOperation, Object aObj) {
			RetrieveVEPOperation rtrv = null;
			// Only completions whose user object is a RetrieveVEPOperation and whose aObj is null
			// update the model; any others are ignored.
			if (((RetrieveVEPOperation)aOperation).getUserObject() instanceof RetrieveVEPOperation)
				rtrv = (RetrieveVEPOperation)aOperation.getUserObject();
			if (aObj == null && rtrv != null) {
				updateModel(rtrv);
				// The modified time comes from the operation's completion time, not from the
				// current clock.
				setModifiedTime(rtrv.getCompletionTime());
			}
		}
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			if (aOperation != null)
				aOperation.remove(this);
			fireModelError(aOperationError);
		}
	}

	/**
	 * Class to observe the member shelf model. Certain events will require a system
	 * refresh.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI{
		/**
		 * Handles a member shelf model change.
		 * 
		 * @param change
		 *            the member shelf model change.
		 */
		private void handleChange(MemberShelfModelChanged change){
			// Each call handles one kind of change: added shelves first, otherwise deleted ones,
			// otherwise session changes.
			if (change == null)
				return;
			if (change.getAddedObjs().size() > 0){
				// See if we need to refresh.
				List shelfList = change.getAddedObjs();
				for (int i=0; i<shelfList.size(); i++){
					MemberShelf memberShelf = (MemberShelf)shelfList.get(i);
					// An added shelf is refreshed only if it is available and its release matches
					// that of session; its RefreshVEPOperation runs through this model's execute.
					if (memberShelf != null && 
							memberShelf.isAvailable() &&
							memberShelf.getRelease() ==  ((TL1Product)session).getRelease()){
						RefreshVEPOperation op = new RefreshVEPOperation(mySession, VEPModel.this, memberShelf.getShelfNumber(),VEPModel.this);
						execute(op);
					}
				}	
			}else if (change.getDeletedObjs().size() > 0){
				List shelfList = change.getDeletedObjs();
				for (int i=0; i<shelfList.size(); i++){
					MemberShelf memberShelf = (MemberShelf)shelfList.get(i);
					List selectedProfiles =(List) VEPModel.this.getData(memberShelf.getShelfNumber());
					// A shelf with no list or an empty list is skipped and fires no event;
					// otherwise its key is dropped and listeners get modelChanged(null).
					if(selectedProfiles !=null && !selectedProfiles.isEmpty()){
					allData.remove(memberShelf.getShelfNumber());
					fireModelChanged(null);
					}
				}
			}else if (change.getSessionChangedObjs().size() > 0){
				Collection shelfCollection = change.getSessionChangedObjs();
				Iterator shelfIterator = shelfCollection.iterator();
				while (shelfIterator.hasNext()){
					Object item = shelfIterator.next();
					MemberShelf memberShelf = ((MemberShelfSessionChanged)item).getMemberShelf();
					// Refreshes an available shelf at the session release only when it holds no
					// VEP data or reports a non-zero lost report count; a shelf with data and no
					// lost reports is left alone.
					if (memberShelf != null && memberShelf.isAvailable() &&
							memberShelf.getRelease() == ((Viking)mySession).getRelease() && 
							(VEPModel.this.getData(memberShelf.getShelfNumber()) == null || 
									((List) VEPModel.this.getData(memberShelf.getShelfNumber())).isEmpty() || 
									((MemberShelfSessionChanged)item).getLostReportCount(null) != 0)){
						RefreshVEPOperation op = new RefreshVEPOperation(mySession, VEPModel.this, memberShelf.getShelfNumber(),VEPModel.this);
						execute(op);	
					}
				}
			}
		}
		public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj){
			handleChange(obj);
		}
		public void modelDisposed(MemberShelfModel aModel, Object obj){
		}
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			// Refreshes are handled only when they carry a MemberShelfModelChanged; any other
			// payload is ignored.
			if (obj instanceof MemberShelfModelChanged){
				handleChange((MemberShelfModelChanged)obj);
			}
		}
		public void modelError(MemberShelfModel aModel, Object obj)	{

		}
	}
	/**
	 * Builds the criteria for the VEPEventDelegate registration in the constructor: REPT DBCHG
	 * reports with the ENT-VEP, DLT-VEP or ED-VEP keys, parsed by DBCHGEventParser, with this
	 * model as caller.
	 */
	private EventRequestCriteria getRequestCriteria() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType(EVENT_CODE);
		criteria.setKeys(vepKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}
}
