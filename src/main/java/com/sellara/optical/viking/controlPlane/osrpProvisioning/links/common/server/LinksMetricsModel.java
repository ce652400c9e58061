package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * Represents the metrics of the OSRP Links.
 * Serves as a repository for all the incoming
 * local and remote links metrics
 *
 *
 */
public class LinksMetricsModel extends CommonModel implements LinksContants {

	/**
	 * Session used to build the CPTypeInfo keys and passed to each retrieve operation; its
	 * toString() is part of every map key.
	 */
	private Session mySession = null;

	/**
	 * Decides which map getData() exposes: a LocalLinksView instance selects local metrics, a
	 * RemoteLinksView instance selects remote ones, anything else yields null.
	 */
	private Object linksMetricsType = null;//Type of the LinkMetricsView for whom this Link Metrics are registered
	
	/* All Links Metrics Data(Link Metrics for Local Links)*/
	private Map<CPTypeInfo,List<LinksMetricsData>> allLinksMetricsData;
	/* All Rmt Links Metrics Data(Link Metrics for Remote Links)*/
	private Map<CPTypeInfo,List<LinksMetricsData>> allRmtLinksMetricsData;	
	
    /**
     * One listener instance serves both local and remote retrievals; it tells them apart by
     * operation class.
     */
    private RetrieveLinksMetricsListener retrievalLinksMetricsListener = null;
    
    Date lastResfreshtime = null;
	
	/**
	 * Registers the listener for both retrieve operation classes up front, so completions are
	 * routed back here even before any request is issued.
	 */
	public LinksMetricsModel(Session session) {
        super(session);
        allLinksMetricsData = new HashMap<CPTypeInfo,List<LinksMetricsData>>();
        allRmtLinksMetricsData = new HashMap<CPTypeInfo,List<LinksMetricsData>>();
        mySession= session;
        retrievalLinksMetricsListener = new RetrieveLinksMetricsListener();
        addCommandListener(RetrieveLinkMetricsOperation.class, retrievalLinksMetricsListener);
        addCommandListener(RetrieveRmtLinksMetricsOperation.class, retrievalLinksMetricsListener);
    }	

	/**
	 * The band of the card that terminates the first line of the link, C band when no line of the
	 * link is known, as for equipment whose band is unknown.
	 */
	public OsrpConstants.BandInfo getBandInfo(LinksData linksData) {
		Viking viking = (Viking) mySession;
		for (LineData line : ((VikingShelfModel) viking.getShelfModel()).getLineModel().getLineData()) {
			String[] tp = line.getLocalTP().split("-");
			if ((linksData.getAid().equals(line.getOsrpLink()) || linksData.getId().equals(line.getOsrpLink()))
					&& (tp.length > 2) && tp[2].matches("\\d+")) {
				EquipmentI card = PhotonicsUtil.getEquipment(viking, tp[1], Integer.parseInt(tp[2]), -1);
				if (card != null) {
					OsrpConstants.BandInfo band = OsrpConstants.BandInfo.getBandInfo(
							PhotonicsUtil.getEqptBandTypeFromConfiguration(card, viking).toString());
					return (band != null) ? band : OsrpConstants.BandInfo.C_BAND;
				}
			}
		}
		return OsrpConstants.BandInfo.C_BAND;
	}

	/**
	 * Parses the shelf number out of a TL1 AID; metrics are grouped per shelf using this value.
	 */
	public static int getShelfID(String aid) {
        VikingId id = new VikingId(aid, false, true);
        return id.getShelfId();
    }
	
	
	
	
	/**
     * Add a Links Metrics Object.
     * 
     */
    public void addLinksMetricsData(LinksMetricsData alinkMetrics, boolean notify, String linksMetricsType) {
    	// A null entry is ignored silently. Any type string other than "Local" (case-insensitive)
    	// is stored as remote, including null.
    	if(alinkMetrics != null){
    		int shelfID = getShelfID(alinkMetrics.getAid());

    		if ("Local".equalsIgnoreCase(linksMetricsType)) {

    			// Key is session plus shelf, so metrics from different sessions or shelves never
    			// share a list.
    			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfID));
    			final List<LinksMetricsData> linksMetricsList = allLinksMetricsData.get(cpInfo);

    			if ( linksMetricsList == null   ) {

    				List<LinksMetricsData> aLinkMetricsList = new ArrayList<LinksMetricsData>();
    				aLinkMetricsList.add(alinkMetrics);

    				// Should add list to Osrp Group having nodes with Captrion-Shelfid of incoming Links Metrics.
    				allLinksMetricsData.put(cpInfo, aLinkMetricsList);
    			}else{
    				// Locks only the per-shelf list, not the map; creating a new list and putting
    				// it in the map happen outside any lock.
    				synchronized (linksMetricsList) {
    					//this is the workaround if update of the Metrics contains previous Metrics 
    				//    remove the metrics data with previous metrics and add the new data metrics
    					if (linksMetricsList.contains(alinkMetrics)) {
    						// Replacing an equal entry moves it to the end of the list, so list
    						// order reflects update order, not arrival order of the first sample.
    						for (Iterator<LinksMetricsData> iterator = linksMetricsList
    								.iterator(); iterator.hasNext();) {
    							LinksMetricsData lData = iterator.next();
    							if (lData.equals(alinkMetrics)) {
    								// Safe despite modifying the list during iteration only
    								// because the loop breaks immediately after the change.
    								linksMetricsList.remove(lData);
    								linksMetricsList.add(alinkMetrics);
    								break;
    							}
    						}
    					} else {
    						//This will add the metrics data from the links if not available in metrics data list
    						linksMetricsList.add(alinkMetrics);
    					}
    				}
    			}
    		}else{
    			// Same per-shelf replace-or-append rule as the local branch, applied to the remote
    			// map.
    			CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfID));
    			final List<LinksMetricsData> rmtLinksMetricsList = allRmtLinksMetricsData.get(cpInfo);

    			if ( rmtLinksMetricsList == null   ) {
    				List<LinksMetricsData> rmtLinksMetricsList2 = null;
    				List<LinksMetricsData> aRmtLinkMetricsList = new ArrayList<LinksMetricsData>();
    				aRmtLinkMetricsList.add(alinkMetrics);
    				allRmtLinksMetricsData.put(cpInfo, aRmtLinkMetricsList);
    				rmtLinksMetricsList2 = aRmtLinkMetricsList;
    			}else{
    				synchronized (rmtLinksMetricsList) {
    					//this is the workaround if update of the Metrics contains previous Metrics 
    				//    remove the metrics data with previous metrics and add the new data metrics
    					if (rmtLinksMetricsList.contains(alinkMetrics)) {
    						for (Iterator<LinksMetricsData> iterator = rmtLinksMetricsList.iterator(); iterator
    								.hasNext();) {
    							LinksMetricsData rData = iterator.next();
    							if (rData.equals(alinkMetrics)) {
    								rmtLinksMetricsList.remove(rData);
    								rmtLinksMetricsList.add(alinkMetrics);
    								break;
    							}
    						}
    					}else {
    						//This will add the metrics data from the links if not available in metrics data list
    						rmtLinksMetricsList.add(alinkMetrics);
    					}
    				}
    			}
    		}
    	}
    }
    
    /**
     * Merges the properties that a database change reports into the local metrics equal to info,
     * or adds info when there are none.
     */
    public void editLinksMetricsData(LinksMetricsData info) {
        List<LinksMetricsData> list = allLinksMetricsData.get(CPTypeInfo.getCPTypeInfo(mySession.toString(),
                String.valueOf(getShelfID(info.getAid()))));
        if (list != null) {
            synchronized (list) {
                for (LinksMetricsData data : list) {
                    if (data.equals(info)) {
                        data.getLinkMetricsRow().putAll(info.getLinkMetricsRow());
                        return;
                    }
                }
            }
        }
        addLinksMetricsData(info, true, "Local");
    }

    /**
     * Add a Group of Links Metrics.
     * 
     */
    public void addLinkMetrics(final List<LinksMetricsData> linkMetricsList, String lMetricsType){
    	// Null or empty input leaves the model unchanged; it does not clear existing metrics for
    	// the shelf.
    	if(linkMetricsList != null && linkMetricsList.size() > 0){
    		for (Iterator iterator = linkMetricsList.iterator(); iterator.hasNext();) {
				LinksMetricsData linkMetrics = (LinksMetricsData) iterator.next();
				addLinksMetricsData(linkMetrics, true, lMetricsType);
			}
    	}
    }	

    
    /**
     * function used many times to retrieve OSRPLINK-METRICS IF SHELF-ID is specified.
     * 
     */
    public void handleRtrvLinksMetricsRequest(int shelfId){
     	// The operation is stored as its own user object; operationCompleted relies on this to
     	// recover the typed operation.
     	RetrieveLinkMetricsOperation linksMetricsRetrieve = new RetrieveLinkMetricsOperation(mySession, this, shelfId);
     	linksMetricsRetrieve.setUserObject(linksMetricsRetrieve);
     	linksMetricsRetrieve.add(retrievalLinksMetricsListener);
     	execute(linksMetricsRetrieve);
    }    
    
    /**
     * function used to retrieve Links-METRICS of all the Shelf/Node(OSRP).
     * 
     */
    public void handleRtrvLinksMetricsRequest(){
        // Only shelves that are present in the member-shelf model and report available are
        // queried; others keep whatever metrics were stored before.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
        for(int i = 0; i < shelvesWithOsrp.size(); i++){
        	int shelfid = shelvesWithOsrp.get(i);
        	// Assumes the session is a Viking whose shelf model is a VikingShelfModel; any other
        	// session type throws ClassCastException here.
        	MemberShelf memberShelf = ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
        	if(memberShelf != null && memberShelf.isAvailable()){
        		 handleRtrvLinksMetricsRequest(memberShelf.getShelfNumber()); 
        	}
        }
    }

    /**
     * function used to retrieve Remote Links-METRICS of all the Shelf/Node(OSRP).
     * 
     */
    public void handleRtrvRmtLinksMetricsRequest(){
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
        for(int i = 0; i < shelvesWithOsrp.size(); i++){
        	int shelfid = shelvesWithOsrp.get(i);
        	MemberShelf memberShelf = ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
        	if(memberShelf != null && memberShelf.isAvailable()){
        		handleRtrvRmtLinksMetricsRequest(memberShelf.getShelfNumber()); 
        	}
        }
    }

    /**
     * function used to retrieve Remote Links-Metrics.
     * 
     */
	public void handleRtrvRmtLinksMetricsRequest(int shelfId) {
		// Same self-referencing user object as the local request, checked again on completion.
		RetrieveRmtLinksMetricsOperation rmtLinksMetricsRetrieve = new RetrieveRmtLinksMetricsOperation(mySession, this, shelfId);
		rmtLinksMetricsRetrieve.setUserObject(rmtLinksMetricsRetrieve);
		rmtLinksMetricsRetrieve.add(retrievalLinksMetricsListener);
		execute(rmtLinksMetricsRetrieve);
	}	    
    


    /**
     * Returns All the Local Links Metrics
     * 
     */
    public List<LinksMetricsData> getLinksMetricsData(){
    	// Builds a fresh flat list across all shelves; the per-shelf lists themselves are not
    	// locked while being copied.
    	Iterator<CPTypeInfo> iter = allLinksMetricsData.keySet().iterator();
    	ArrayList<LinksMetricsData> lList = new ArrayList<LinksMetricsData>();
    	while(iter.hasNext()){
    		List<LinksMetricsData> lst = allLinksMetricsData.get(iter.next());
    		lList.addAll(lst);
    	}
    	
		return lList;
    }
    
    /**
     * Returns All the Remote Links Metrics
     * 
     */
    public List<LinksMetricsData> getRmtLinksMetricsData(){
    	Iterator<CPTypeInfo> iter = allRmtLinksMetricsData.keySet().iterator();
    	ArrayList<LinksMetricsData> rList = new ArrayList<LinksMetricsData>();
    	while(iter.hasNext()){
    		List<LinksMetricsData> lst = allRmtLinksMetricsData.get(iter.next());
    		rList.addAll(lst);
    	}
    	return rList;
    }    
    
    /**
     * Returns All the Links Metrics based cpTypeInfo
     * 
     */
    public List<LinksMetricsData> getLinksMetricsData(CPTypeInfo cpInfo){
    	// Returns the live per-shelf list when present, so callers see later updates and can
    	// change stored data; a missing shelf gives a new empty list.
    	List<LinksMetricsData> lList = allLinksMetricsData.get(cpInfo);
    	return (lList != null ? lList : new ArrayList<LinksMetricsData>());
    }  
    
    /**
     * Returns All the Remote Links Metrics based cpTypeInfo
     * 
     */
    public List<LinksMetricsData> getRmtLinksMetricsData(CPTypeInfo cpInfo){
    	List<LinksMetricsData> rList = allRmtLinksMetricsData.get(cpInfo);
    	return (rList != null ? rList : new ArrayList<LinksMetricsData>());
    }    
    
    /**
     * Sets the view type that decides whether local or remote
     * links metrics are returned by getData()
     * 
     *@param lMetricsType
     */
    public void setLinksMetricsType(Object lMetricsType){
    	linksMetricsType = lMetricsType;
    }
    
    /**
     * Returns LinksMetrics based on the type
     * 
     *@return unmodifiable list of local or remote links metrics, or null if the type is unknown
     */
    @Override
    public List<LinksMetricsData> getData(){
    	// The instanceof test already rejects null, so the null checks add nothing to the
    	// decision.
    	if(linksMetricsType != null && (linksMetricsType instanceof LocalLinksView)){
			return Collections.unmodifiableList(getLinksMetricsData());
    	}else if(linksMetricsType != null && (linksMetricsType instanceof RemoteLinksView)){
    		return Collections.unmodifiableList(getRmtLinksMetricsData());
    	}
    	return null;
    }	
    
    
    /**
     * Drops every shelf for both link kinds; the last refresh time is kept.
     */
    public void clear(){
    	allLinksMetricsData.clear();
    	allRmtLinksMetricsData.clear();
    }
    
    
    public void setDateAndTime(Date date) {
        lastResfreshtime = date;
    }
    
    public Date getDate() {
    	return lastResfreshtime;
    }
    
    public Session getSession() {
    	return mySession;
    }
    
	
	/**
     * Listener for OSRP link metrics retrieval operations.
     */
    class RetrieveLinksMetricsListener extends CommandListenerAdapter {

    	/**
         * Construct listener.
         */
        public RetrieveLinksMetricsListener() {
            super();
        }

		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null)
            aOperation.remove(this);
        }
		
		/**
		 * An empty or null result clears the stored list for that shelf, so links that disappeared
		 * on the node vanish from the model.
		 */
		private void updateModel(Object rtrv){
	    		List<LinksMetricsData> lMetricsData = null;
	    		if(rtrv instanceof RetrieveLinkMetricsOperation){//Checks weather operation is of RetrieveLinkMetricsOperation Type
	    			lMetricsData = ((RetrieveLinkMetricsOperation) rtrv).getLinksMetricsData();
	    			if(lMetricsData != null && lMetricsData.size() != 0){
	    				addLinkMetrics(lMetricsData, "Local");
	    			}else{
	    				//need to remove the metrics data based on the Shelf since no update 
	    				//metrics received 
	    				String shelfId = ControlPlaneHelper.getShelfIdFromAid(((RetrieveLinkMetricsOperation) rtrv).getAID());
	    				// The shelf is taken from the operation's request AID, e.g. OSRPLINK-3-ALL
	    				// gives shelf 3, because there are no result rows to read it from.
	    				CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
	    				if(allLinksMetricsData.get(cpInfo) != null)
	    				  allLinksMetricsData.get(cpInfo).clear();
	    			}
	    		}else if(rtrv instanceof RetrieveRmtLinksMetricsOperation){//Checks weather operation is of RetrieveRmtLinksMetricsOperation Type
	    			lMetricsData = ((RetrieveRmtLinksMetricsOperation) rtrv).getRmtLinksMetricsData();
	    			if(lMetricsData != null && lMetricsData.size() != 0){
	    				addLinkMetrics(lMetricsData, "Remote");
	    			}else{
	    				//need to remove the metrics data based on the Shelf since no update 
	    				//metrics received 
	    				String shelfId = ControlPlaneHelper.getShelfIdFromAid(((RetrieveRmtLinksMetricsOperation) rtrv).getAID());
	    				CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfId);
	    				if(allRmtLinksMetricsData.get(cpInfo) != null)
	    					allRmtLinksMetricsData.get(cpInfo).clear();
	    			}
	    		}
	    		   // Marks the model populated and refreshed even when the shelf's data was only
	    		   // cleared.
	    		   setModelPopulated(true);
	               fireModelRefreshed(true);
		}
        /**
         * The given operation completed successfully.
         * 
         * @param aOperation
         *                The successfully completed operation
         * @param aObj
         *                The optional 'notification' for the completed operation
         */
        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
        	
        	if(aOperation instanceof RetrieveLinkMetricsOperation){
        		RetrieveLinkMetricsOperation rtrv = null;
        		if (((RetrieveLinkMetricsOperation)aOperation).getUserObject() instanceof RetrieveLinkMetricsOperation) {
                	rtrv = (RetrieveLinkMetricsOperation) aOperation.getUserObject();
	            }
        		// A non-null notification object means the completion carries error detail, so the
        		// model is left unchanged in that case.
        		if (aObj == null && rtrv != null) {
        			updateModel(rtrv);
                    setModifiedTime(rtrv.getCompletionTime());
        		}  		
        	}else if(aOperation instanceof RetrieveRmtLinksMetricsOperation){
        		RetrieveRmtLinksMetricsOperation rtrv = null;
        		if (((RetrieveRmtLinksMetricsOperation)aOperation).getUserObject() instanceof RetrieveRmtLinksMetricsOperation) {
                	rtrv = (RetrieveRmtLinksMetricsOperation) aOperation.getUserObject();
	            }
        		if (aObj == null && rtrv != null) {
        			updateModel(rtrv);
                    setModifiedTime(rtrv.getCompletionTime());
        		}  		
        	}
        	// Fired for every completion, including ones that did not update the model.
        	fireModelChanged("METRICS");
        }

        /**
        * The given operation failed.
        * 
        * @param aOperation
        *                 The failed operation
        * @param aOperationError
        *                 Error details for the operation
        * @param aObj
        *                 The optional 'notification' for the failed operation
        */
        @Override
        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
        	// Detaches the listener from the failed operation before reporting the error to model
        	// listeners.
        	if (aOperation != null) {
        		aOperation.remove(this);
        	}
        	fireModelError(aOperationError);
        }    	

    }
    
    public synchronized LinksMetricsData getLinkMetricsForSelectedLink(String linkKey, CPTypeInfo cpTypeInfo){
    	LinksMetricsData linkMetricsData = null;
    	// Iterates a copy so concurrent replace-or-append on the live list cannot break this scan.
    	// Returns null when no key matches.
    	Iterator<LinksMetricsData> it = new ArrayList<LinksMetricsData>(getLinksMetricsData(cpTypeInfo)).iterator();
    	while(it.hasNext()) {
    		LinksMetricsData lmData = it.next();
    		if(lmData.getKey().equals(linkKey)) {
    			linkMetricsData = lmData;
    			break;
    		}
    	}
    	return linkMetricsData;
  }    

}
