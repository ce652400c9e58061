/*
 * Caches OSRP line records per shelf in a concurrent map keyed by CPTypeInfo and keeps that cache
 * in step with the network element through TL1 retrieve, add, edit and delete operations run with
 * the inherited execute. The constructor registers a member-shelf observer and one command
 * listener per operation class. When an operation completes, its listener merges the results
 * through updateData or removeLines and then fires a model-changed event. Shelf events drive
 * retrieval: shelves that are added, or whose session changed, are queried with a "verb-shelf-All"
 * AID, and deleted shelves lose their cache entry. Most getters return new lists, but
 * getLineData(cpInfo) and getContLinkId read the cached list directly.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.model.CommonModel;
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
import com.jalnovel.optical.viking.memberShelf.VikingMemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LineModel extends CommonModel 
implements ModelOperationI,
LineModelI,
LineContants {

	//<CPTypeInfo, List<LineData>>
	private Map<ControlPlaneHelper.CPTypeInfo, List<LineData>> allData = new ConcurrentHashMap<ControlPlaneHelper.CPTypeInfo, List<LineData>>();
	public static final String DASH = "-";
	private Session mySession;
	private boolean dbchgOccurr = false;
	/**
	 * Six slots, of which only SHELF_INDEX (1) is ever written, by setSelectedShelf, with a shelf
	 * number.
	 */
	private Object [] selectedItems = {null, null, null, null, null, null};
	
	private RetrieveLineListener retrievalListener = null;
	private com.jalnovel.optical.viking.Viking Session;
	private LineData lData;
	public static final int SHELF_INDEX = 1;
	private List<LineData> lDataList;
	private final MemberShelfModel myMemberShelfModel;
	
		
	/**MemberShelfObserver*/
	private class MemberShelfObserver implements MemberShelfModelListenerI
	{
		/**
		 * Only one kind of change is handled per call: additions win over deletions, and deletions
		 * win over session changes. A change that carries both added and deleted shelves is
		 * therefore processed as additions only.
		 */
		private void handleChange(MemberShelfModelChanged change)
		{
			List shelfList = new ArrayList();
			
			if(change == null) return;
			
			if(change.getAddedObjs().size() > 0)
			{
				shelfList = change.getAddedObjs();
				for(int i=0; i < shelfList.size(); i++)
				{
					MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
					// Only shelves that are available and whose release equals the session
					// product's release are queried. For shelf 3 the AID becomes "<verb>-3-All",
					// where the verb is chosen by the shelf's control plane type.
					if(memberShelf != null && memberShelf.isAvailable() 
							&& memberShelf.getRelease() == ((TL1Product)LineModel.this.session).getRelease() ) 
					{
						RetrieveLineOperation op = new RetrieveLineOperation(mySession,
								LineModel.this, 
								OSRPLINEVerb.getOSRPLineVerb(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession, String.valueOf(memberShelf.getShelfNumber()))) + '-'
										+ memberShelf.getShelfNumber() + '-'
								+ "All");
						execute(op);
					}
				}
			}
			else if(change.getDeletedObjs().size() > 0)
			{				
				shelfList = change.getDeletedObjs();
				for(int i=0; i < shelfList.size(); i++)
				{
					MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
					// The cache entry of a deleted shelf is removed only when it holds lines, and
					// a model-changed event fires once for each shelf removed this way.
					List selectedProfiles = getData(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(
							mySession.toString(), Integer.valueOf(memberShelf.getShelfNumber())));
					if(selectedProfiles != null 
							&& !selectedProfiles.isEmpty())
					{
						allData.remove(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(
								mySession.toString(), Integer.valueOf(memberShelf.getShelfNumber())));
						fireModelChanged(null);
						
					}
				}
			}
			else if(change.getSessionChangedObjs().size() > 0)
			{				
				List shelfCollection = change.getSessionChangedObjs();
				Iterator list = shelfCollection.iterator();
				while(list.hasNext()) {
					Object item = list.next();
					MemberShelf memberShelf = ((MemberShelfSessionChanged)item).getMemberShelf();
					// Each entry is cast to MemberShelfSessionChanged, so the session-changed list
					// must hold only that type.
					if(memberShelf!= null && memberShelf.isAvailable()
									&& memberShelf.getRelease() == ((Viking) mySession).getRelease() )
					{
						/*
						 * Conditions to refresh line model:
						 * 1)No OSRP lines cached for the shelf yet
						 * 2)If the session changed as a result of lost report
						 */
						
						if(getData(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), Integer.valueOf(memberShelf.getShelfNumber())))== null  
								|| getData(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), Integer.valueOf(memberShelf.getShelfNumber()))).isEmpty()
								|| ((MemberShelfSessionChanged)item).getLostReportCount(null) != 0){
							// Unlike the added-shelf branch, this retrieval is also limited to
							// shelves that the OSRP model reports as having OSRP.
							List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
							if(shelvesWithOsrp.contains(memberShelf.getShelfNumber())){
								RetrieveLineOperation op = new RetrieveLineOperation(mySession,
										LineModel.this, 
										OSRPLINEVerb.getOSRPLineVerb(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession, String.valueOf(memberShelf.getShelfNumber()))) + '-'
												+ memberShelf.getShelfNumber() + '-'
										+ "All");
								execute(op);
							}
						}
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
		 * A refresh is forwarded only when its payload is a MemberShelfModelChanged, and other
		 * payloads are ignored.
		 */
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			if(obj instanceof MemberShelfModelChanged)
			{
				handleChange((MemberShelfModelChanged) obj);
			}
		}

		
		public void modelError(MemberShelfModel aModel, Object obj){
			
		}
		
	}
	
	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();
	private AddLineCommandListener addLineCommandListener;
	private EditLineCommandListener editLineCommandListener;
	private DeleteLinesCommandListener deleteLinesCommandListener;


	private static final String EVENT_CODE = "REPT DBCHG";


	/**
	 * Constructor
	 * @param session
	 */
	public LineModel(Session session ) 
	{		
		super( session );
		mySession = session;
		
		// The session must be a Viking whose shelf model is a VikingShelfModel, or these casts
		// throw. The observer is registered before any retrieval, so shelf events can start
		// queries right away.
		myMemberShelfModel = ((VikingShelfModel)((Viking)session).getShelfModel()).getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);
		
		retrievalListener = new RetrieveLineListener();
		// Listeners are keyed by operation class, so each completed, failed or cancelled operation
		// reaches only the listener for its own type.
		addCommandListener(RetrieveLineOperation.class, retrievalListener);
		
		addLineCommandListener = new AddLineCommandListener();
		addCommandListener(AddRetrieveLineOperation.class, addLineCommandListener);
		
		editLineCommandListener = new EditLineCommandListener();
		addCommandListener(EditRetrieveLineOperation.class, editLineCommandListener);
		
		deleteLinesCommandListener = new DeleteLinesCommandListener();
		addCommandListener(DeleteLinesOperation.class, deleteLinesCommandListener);
		
		
	}
	
	public void populateOSRPLineModel(){

		handleRefreshRequest();
	}
	
	boolean containsKey(Object aid) {
		return allData.containsKey(aid);
	}

	/**
	 * @param cpInfo
	 *this method is used to return lines attached to a shelf
	 */
	public List<LineData> getData(ControlPlaneHelper.CPTypeInfo cpInfo) {
		List<LineData> lData = allData.get(cpInfo);
		// Returns a copy, so callers cannot change the cache through it, and an empty list rather
		// than null when the shelf has no entry.
		return lData != null ? new ArrayList<LineData>(lData) : new ArrayList<LineData>();
	}

	/**
	 * 
	 * @return all the data in the linemodel
	 */
	public Collection<LineData> getData(){
		List<LineData> mylist = new ArrayList<LineData>();
			
		// Concatenates the lists of all shelves; the order of shelves follows ConcurrentHashMap
		// iteration and is not defined.
		Iterator<ControlPlaneHelper.CPTypeInfo> item = allData.keySet().iterator();
		while(item.hasNext())
		{
			List<LineData> aLinkList = allData.get(item.next());
			mylist.addAll(aLinkList);
		
		}
			
		return mylist;	
	}
	
	/**
	 * 
	 * @param aOSRPLineAid
	 * @return shelf id parsed from aid.
	 */
	public static int getShelfID(String aOSRPLineAid)
	{
		VikingId id = new VikingId(aOSRPLineAid,false,true);		
		return id.getShelfId();
	}
	
	/**
	 * @param aline line to add to the cached list of its shelf
	 */
	synchronized public void addLineData(LineData aline)
	{
		if(aline != null)
		{
			// The shelf is parsed from the line key. The duplicate check uses LineData.equals, so
			// a line equal to a cached one is skipped rather than replaced.
			int shelfID = getShelfID(aline.getKey());
			ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(),										 
					String.valueOf(shelfID));
			List<LineData> lineListData = allData.get(cpInfo);
			//Create the list if missing, otherwise skip lines already contained
			if(lineListData == null)
			{
				List<LineData> aList = new ArrayList<LineData>();
				aList.add(aline);
				allData.put(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(),
						shelfID), aList );
			}
			else
			{
				if(!lineListData.contains(aline)){
					lineListData.add(aline);
				}
			}
			
			
		}
	}


	/** 
	 * @param lineList lines replacing the cached ones with the same aid;
	 * an empty or null list clears all data
	 */
	public void addLine(List lineList) {
		if (lineList != null && lineList.size() > 0) {
			
			Iterator it= lineList.iterator();
			while(it.hasNext())
			{
				LineData aLine1 = (LineData)it.next();
				// The cached entry is dropped by aid before the new line is added, which turns the
				// add into a replacement. fire is false here so that only one model-changed event
				// is sent, after the whole loop.
				removeLineData(aLine1.getAid(),false); // Clean out the current data
				addLineData(aLine1);
			}
			fireModelChanged(this);
		

		} else {			
			// A null or empty list clears every shelf's cache and sends no event.
			allData.clear();			
		}		
	}


	public LineData getLineData(String aid, ControlPlaneHelper.CPTypeInfo cpInfo){
		// A null aid returns null; otherwise the key must equal aid exactly within the given
		// shelf's copy.
		List<LineData> mylist = (aid != null) ? getData(cpInfo) : null;
		if (mylist != null) {
			for (LineData line : mylist) {
				if (line.getKey().equals(aid)) {
					return line;
				}
			}
		}
		return null;
	}

	public LineData getLineData(String aid){
		if(aid != null){
				// The shelf is derived from the aid itself, so the aid must be one that VikingId
				// can parse.
				ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), getShelfID(aid));
				//for safety, returned objects from get methods of the model are copies. 
				List<LineData> mylist = getData(cpInfo);
				if (mylist != null) {
					for(int i = 0; i < mylist.size(); i++){
						if(mylist.get(i).getKey().equals(aid)){
							return mylist.get(i);
						}
					}
				}			
		}
		return null;
	}


	public void removeLineData(String aAID, boolean fire) {
		removeLineData(aAID, fire, null);
	}

	/** The complete line AID, when known, names the shelf of the line. */
	public void removeLineData(String aAID, boolean fire, String completeLineAid) {
		if (aAID != null) {
			// The shelf comes from completeLineAid when it is given, otherwise from aAID. A cached
			// line matches when its key equals aAID or when "OSRPLINE-" plus its key equals aAID,
			// so key K matches both "K" and "OSRPLINE-K".
			List mylist = allData.get(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(),
					getShelfID(completeLineAid != null ? completeLineAid : aAID)));
			if (mylist != null){
				for (int i = 0; i < mylist.size(); i++){
					//rely on key which is a shortName of line aid
					String lineAid = ((LineData) mylist.get(i)).getKey();
					if ((((LineData) mylist.get(i)).getKey().equals(aAID))

							|| (("OSRPLINE" + DASH + lineAid).equals(aAID))) {

						// synchronized against other writers of the list
						synchronized (this) {
							mylist.remove(i);
							// Only the first matching line is removed; the break also stops the
							// index-based loop from running over a list that has just shrunk.
							break;
						}
					}
				}
			}
		}

		// The event fires whenever fire is true, even if aAID was null or nothing matched.
		if (fire) {
			fireModelChanged(this);
		}
	}
	
	public void operationFailed(Operation operation,
			OperationError error,Object obj){
		super.operationFailed(operation, error, obj);
		
	}


	/**
	 * @param aDataList lines of one shelf; existing entries are replaced,
	 * new ones are appended
	 */

	private void updateData(List<LineData> aDataList) {
		// All entries are taken to belong to the shelf of the first element, and the list must be
		// non-empty or get(0) throws.
		ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), aDataList.get(0).getShelfNo());
		List<LineData> lineListData = allData.get(cpInfo);
		synchronized (this) {
			if (lineListData == null) {
				lineListData = new ArrayList<LineData>();
				allData.put(cpInfo, lineListData);
			}
			for(LineData lData : aDataList) {  
				// contains and indexOf rely on LineData.equals. An equal cached entry is
				// overwritten in place and keeps its position, while new lines are appended.
				if(lineListData.contains(lData)) {
					lineListData.set(lineListData.indexOf(lData), lData);
				} else {
					lineListData.add(lData);
				}
				
			}
		}
	}
/**
 * It calls the other update function to serve purpose
 * @param aLineData
 */
	private void updateData(LineData aLineData) {
		List<LineData> aDataList = new ArrayList<LineData>();
		aDataList.add(aLineData);
		updateData(aDataList);
	}

	/**
	 * @return All the LineModel data
	 */
	public List<LineData> getLineData() {
		List<LineData> mylist = new ArrayList<LineData>();
			
		Iterator<ControlPlaneHelper.CPTypeInfo> item = allData.keySet().iterator();
		while(item.hasNext())
		{
			List<LineData> aLinkList = allData.get(item.next());
			mylist.addAll(aLinkList);
		
		}
			
		return mylist;			
	}
		
	/**
	 * @param cpInfo
	 * @return Line data specified by cpInfo
	 */
	public List<LineData> getLineData(ControlPlaneHelper.CPTypeInfo cpInfo) {
		// Returns the cached list itself, or null, unlike getData(cpInfo), which returns a copy or
		// an empty list.
		return allData.get(cpInfo);
	}


	class RetrieveLineListener extends ControlPlaneHelper.CommandListenerAdapter{
		
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}
		
		private void updateModel(RetrieveLineOperation rtrv)
		{
			lDataList = rtrv.getLineData();
			allData.clear();
			addLine(lDataList);
			setModelPopulated(true);
			fireModelRefreshed(true);
		}


		/**
		 * Retrieved LINE data is merged into the cached data of its shelf
		 */

		public void operationCompleted(Operation aOperation, Object aObj) {    			
			// The modified time is always updated. The cache is merged only when lines came back,
			// so an empty result leaves earlier lines of that shelf in place, and cached lines
			// that were not returned are never removed here.
			setModifiedTime(aOperation.getCompletionTime());

			if(((RetrieveLineOperation)aOperation).getLineData().size() > 0) {
				setModifiedTime(((RetrieveLineOperation)aOperation).getCompletionTime()); 
				updateData(((RetrieveLineOperation)aOperation).getLineData());
				fireModelChanged("REFRESH");
			}

			
		}
		public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
			if (aOperation != null) {

				// The listener detaches itself from a failed operation, then reports the error
				// payload to model listeners.
				aOperation.remove(this);
			}
			fireModelError(aObj);
		}

	}
	
	class AddLineCommandListener extends ControlPlaneHelper.CommandListenerAdapter
	{

		public void operationCancelled(Operation aOperation, Object aObj)
		{
			if (aOperation != null) 
			{
				aOperation.remove(this);
			}
		}

		public void operationCompleted(Operation aOperation, Object aObj) {    			
			// The single added line goes through updateData, so an equal cached line is replaced
			// rather than duplicated.
			updateData(((AddRetrieveLineOperation)aOperation).getAddedLine());
			fireModelChanged("ADD");
		}

		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) 
		{
			if (aOperation != null) 
			{
				aOperation.remove(this);
			}
		}
	}
	
	class EditLineCommandListener extends ControlPlaneHelper.CommandListenerAdapter
	{

		public void operationCancelled(Operation aOperation, Object aObj)
		{
			if (aOperation != null) 
			{
				aOperation.remove(this);
			}
		}

		public void operationCompleted(Operation aOperation, Object aObj) {    			
			updateData(((EditRetrieveLineOperation)aOperation).getEditedLine());
			fireModelChanged("EDIT");
		}

		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) 
		{
			if (aOperation != null) 
			{
				aOperation.remove(this);
			}
		}
	}
	
	class DeleteLinesCommandListener extends ControlPlaneHelper.CommandListenerAdapter
	{

		public void operationCancelled(Operation aOperation, Object aObj)
		{
			if (aOperation != null) 
			{
				aOperation.remove(this);
			}
		}

		public void operationCompleted(Operation aOperation, Object aObj) {    			
			// The lines that were asked for are removed from the cache; removal uses
			// LineData.equals, and the change event follows.
			List<LineData> linesDeleted = ((DeleteLinesOperation)aOperation).getDelRequestedLines();
			List<LineData> linesNotDeleted = null;
				removeLines(linesDeleted);
				fireModelChanged(null);
			if (linesNotDeleted != null && linesNotDeleted.size() > 0) {
				fireModelError(null);
			}
		}

		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) 
		{
			if (aOperation != null) 
			{
				aOperation.remove(this);
			}
			fireModelError(aObj);
		}
	}
	
	/**
	 * 
	 * @param linesDeleted
	 */
	public synchronized void removeLines(List<LineData> linesDeleted){
		//Remove selected lines from the lines data from the model:
		String[] tkn;
		// All deleted lines are taken to share the first line's shelf, and the list must be
		// non-empty.
		if (linesDeleted.get(0) != null) {
			//get shelfno from first element in the list as all are from same shelf:
			tkn = linesDeleted.get(0).getAid().split(String.valueOf('-'));
			if(tkn.length >= 1){
				int shelfId = getShelfID(linesDeleted.get(0).getAid());
				List<LineData> cachedData = allData.get(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId));
				if (cachedData != null) {
					cachedData.removeAll(linesDeleted);
				}
			}
		}
	}


	private AutoEventHandler getAutoEventHandler()
	{
		if(mySession != null)
		{
			// The session is cast to Viking, so a session of any other type throws here.
			Viking myProduct = (Viking) mySession;

			if (myProduct != null) 
			{

				VikingShelfModel myShelfModel = (VikingShelfModel)myProduct.getShelfModel();
				return myShelfModel.getAutoEventHandler();
			}	
		}

		return null;

	}


	private String buildKey(LineData aLine) {

		if (aLine != null) {
			String key = aLine.getKey();

			if (key != null) {
				return key;
			} else {
				System.err.println("LineModel.buildKey() : error building key");
			}
		}

		return "";

	}
	
	
	
	public void handleRefreshRequest() 
	{			

		/*
		 * Query the OSRP lines of every available shelf that has OSRP.
		 */
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(
				mySession).getShelvesWithOsrp();
		// One retrieval is issued per OSRP shelf that is present in the member shelf model and
		// available. Other shelves are skipped silently, and their cached data is left as it is.
		for (int i = 0; i < shelvesWithOsrp.size(); i++) {
			int shelfid = shelvesWithOsrp.get(i);
			//check for the shelf with cp and if it is available
			MemberShelf memberShelf = ((VikingShelfModel) ((Viking) mySession)
					.getShelfModel()).getMemberShelfModel().getMemberShelf(
					shelfid);
			if (memberShelf != null && memberShelf.isAvailable()) {
				RetrieveLineOperation rtrvOp = new RetrieveLineOperation(
						mySession, this);
				// The AID takes the same "<verb>-shelf-All" form as the observer's queries, for
				// example "<verb>-5-All" for shelf 5.
				rtrvOp.setAID(OSRPLINEVerb.getOSRPLineVerb(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession, String.valueOf(shelfid)))
						+ DASH + shelfid + DASH + "All");

				execute(rtrvOp);
			}

		}

	} 
	
	/*
	 * @returns session
	 */
	public com.jalnovel.optical.viking.Viking getSession() {
		// The cast assumes the session is a Viking, which the constructor already requires.
		return (Viking) mySession;
	}
	
	/**
	 * 
	 * @param aLineData
	 */
	public void sendAddLineCommand(LineData aLineData){
		AddRetrieveLineOperation addLine = new AddRetrieveLineOperation(mySession, this, aLineData);
		execute(addLine);
	}
	
	/**
	 * 
	 * @param aLineData
	 */
	public void sendEditLineCommand(LineData aLineData, com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo) {
		// A null line is ignored here, whereas sendAddLineCommand has no such check.
		if (aLineData == null)
			return;
		EditRetrieveLineOperation addLine = new EditRetrieveLineOperation(mySession, this, aLineData, cpTypeInfo);
		execute(addLine);
	}
	
	public void setSelectedShelf(Object shelf){
		if(shelf instanceof MemberShelf){
			// The object is checked as a MemberShelf but cast to VikingMemberShelf, so other
			// MemberShelf types throw.
			selectedItems[SHELF_INDEX] = ((VikingMemberShelf)shelf).getShelfNumber(); 
		}
	}
	
	public void sendDeleteLinesCommand(List<LineData> linesToDelete){
		execute(new DeleteLinesOperation(mySession, this, linesToDelete));
	}
	
	/**
	 * 
	 * @param cpInfo
	 * @return contLinkId list
	 */
	public List<String> getContLinkId(ControlPlaneHelper.CPTypeInfo cpInfo) {
		// Collects distinct OSRP link ids in first-seen order. It returns null when the shelf has
		// no entry and an empty list when the entry holds no lines.
		List<LineData> lineData = allData.get(cpInfo);
		List<String> contLinkId = new ArrayList<String>();
		if (lineData != null) {
			for (Object obj : lineData) {
				String cLinkId = ((LineData)obj).getOsrpLink();

				if (!contLinkId.contains(cLinkId)) {
					contLinkId.add(cLinkId);

				}
			}
		
			return contLinkId;
		}

		return null;
	
	}
	
	public Object getValueAt(Integer rowIndex, String modelKey, ControlPlaneHelper.CPTypeInfo cpInfo) {

		List<LineData> lineListData = getData(cpInfo);
		// rowIndex indexes a copy of the shelf's lines. An index out of range throws, and so does
		// a null rowIndex when it is unboxed.
		return lineListData.get(rowIndex).getProperty(modelKey);
			
	}

	/**
	 * Specifically for view action query
	 * @param aid
	 */
	
	public void handleRefreshLineRequest(String aid) {

		// The operation is executed directly with the model added as a listener, rather than
		// through the model's execute. dbchgOccurr is set only after execute returns.
		RetrieveLineOperation retrieveLine = new RetrieveLineOperation(mySession, this);
		retrieveLine.setAID(aid);
		retrieveLine.add(this);
		retrieveLine.execute();
		dbchgOccurr = true;
		
	}
	

	

}
