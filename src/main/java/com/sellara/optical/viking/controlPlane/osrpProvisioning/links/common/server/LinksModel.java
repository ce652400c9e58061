/*
 * Caches the OSRP links of a session's shelves, keeping local and remote links in separate maps
 * keyed by each shelf's control-plane type info, and runs the retrieve, add, edit and delete
 * operations that fill and change them. When the nodes model reports a refresh, the model
 * retrieves local and remote links for each OSRP shelf whose member shelf is available. The
 * retrieval listeners then either replace the shelf's list or merge single results into it, and
 * fire refresh events. Views choose which map the unscoped getters read by passing a local or
 * remote links view as the links type. Add and edit record a link ID that a later single-link
 * retrieval uses, and delete needs setChangedData to have been called beforehand.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveLocalNODESOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.LinksModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the command-listener host for its own operations and as a listener on the nodes model,
 * so a node refresh is what drives the bulk link retrievals.
 */
public class LinksModel extends CommonModel implements ModelOperationI, LinksModelI, LinksContants, ModelListenerI {
    

    /**
     * Local links per shelf, keyed by the CPTypeInfo built from the session string and the shelf
     * ID. A whole-shelf retrieval swaps in a new list object, while single results are merged into
     * the existing one.
     */
    private HashMap<ControlPlaneHelper.CPTypeInfo, List<LinksData>> allLinksData = new HashMap<ControlPlaneHelper.CPTypeInfo, List<LinksData>>();
    /**
     * Remote links per shelf with the same keys; here entries are only appended when no equal
     * entry exists, never merged.
     */
    private HashMap<ControlPlaneHelper.CPTypeInfo, List<LinksData>> allRmtLinksData = new HashMap<ControlPlaneHelper.CPTypeInfo, List<LinksData>>();
    private Session mySession;
    private RetrieveLocalLinksListener retrievalLinksListener;
    private RetrieveRemoteLinksListener retrievalRmtLinksListener;
    private AddLinksListener addLinksListener;
    private EditLinksListener editLinksListener;
    private DeleteLinksListener deleteLinksListener;
    private RetrieveLocalNodeListner localNodeListener = null;
    private VikingShelfModel sm;
    private LineModel lineModel;
    private NodesModel nodesModel;
    private List<OsrpData> osrpList;
    /**
     * The link a delete completion reports. It is set by setChangedData, and the delete listener
     * marks it DELETE and fires it, so it has to be set before a delete completes.
     */
    private LinksData linkDataChangedInfo;
    /**
     * ID of the link last added or edited; while non-null, handleRtrvLinksRequest(int) asks for
     * just that link instead of ALL.
     */
    private String linkIdentifier;
    /**
     * Selects which map getData and getDataPerCPType read: a LocalLinksView picks local, a
     * RemoteLinksView remote, and anything else yields null. Every list getter below overwrites it
     * with its own argument.
     */
    private Object linksType;
    private Date lastResfreshtime = null;
    /**
     * Set true once a refresh for a single AID has been started, and reset to false by clear.
     */
    private boolean dbchgOccur = false;
    /**
     * Stays null until setLinksMetricsModel is called; handleLinkMetricsParamChange does nothing
     * while it is null.
     */
    LinksMetricsModel linksMetricsModel = null;
    /**
     * Guards handleRtrvLinksRequest against overlapping runs. Any local retrieval callback
     * (complete, fail or cancel) clears it, so with several shelves the first shelf to finish
     * reopens the guard. Volatile so that a callback thread's write is seen by the next request.
     */
    private volatile boolean isLocalLinkRequestInProgress = false;
    /**
     * Remote counterpart of the local guard, cleared by any remote retrieval callback.
     */
    private volatile boolean isRemoteLinkRequestInProgress = false;
    
    
    /**
     * Resolves the shelf, nodes and line models from the session and registers for node events. If
     * nodes are not yet populated while at least one shelf has OSRP, it starts a node retrieval.
     * It then binds one listener per operation class.
     */
    public LinksModel(Session session) {
        super(session);
        mySession = session;
        sm = (VikingShelfModel) ((Viking) mySession).getShelfModel();
        nodesModel = sm.getOsrpNodeModel();
        
        // This registration is what makes modelRefreshed run after a nodes refresh, which in turn
        // starts the link retrievals.
        nodesModel.addModelListener(this); // add to listen
        lineModel = (sm.getLineModel());
       
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(session).getShelvesWithOsrp();
        if(!nodesModel.isPopulated() && shelvesWithOsrp.size() >= 1) {
            handleNodesRequest();
        }
        
        // Each listener is kept in a field so the request methods below can attach the same
        // instance to every new operation of that kind.
        retrievalLinksListener = new RetrieveLocalLinksListener();
        super.addCommandListener(RetrieveLinkOperation.class, retrievalLinksListener);
        retrievalRmtLinksListener = new RetrieveRemoteLinksListener();
        super.addCommandListener(RetrieveRmtLinksOperation.class, retrievalRmtLinksListener);
        addLinksListener = new AddLinksListener();
        super.addCommandListener(AddLinksOperation.class, addLinksListener);
        editLinksListener = new EditLinksListener();
        super.addCommandListener(EditLinksOperation.class, editLinksListener);
        deleteLinksListener = new DeleteLinksListener();
        super.addCommandListener(DeleteLinksOperation.class,deleteLinksListener);
        localNodeListener = new RetrieveLocalNodeListner();
        super.addCommandListener(RetrieveLocalNODESOperation.class, localNodeListener);
        
    }

   /**
    * Parses the AID with VikingId and returns its shelf; addLinksData and removeDataFromModelData
    * turn an AID into a map key this way.
    */
   public static int getShelfID(String aid) {
        VikingId id = new VikingId(aid, false, true);
        return id.getShelfId();
    }
    
   /**
    * Sends one node retrieval per OSRP shelf whose member shelf exists and is available, with an
    * AID such as OSRPNODE-3-1 for shelf 3. Unavailable shelves are skipped without any error.
    */
   public void handleNodesRequest() {
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(getSession()).getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get(i).intValue();
            MemberShelf memberShelf = ((VikingShelfModel) ((Viking) getSession()).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
            if(memberShelf != null && memberShelf.isAvailable()) {
                RetrieveLocalNODESOperation rtrvOp = new RetrieveLocalNODESOperation(sm.getOsrpNodeModel(), getSession());
                rtrvOp.setAID("OSRPNODE" + "-" + shelfid + "-" + "1");
                rtrvOp.add(localNodeListener);
                rtrvOp.execute();
            }
        }
    }
   
    
    /**
     * Name of the shelf's OSRP node, taken from the shelf model's OSRP model; addLinksData stamps
     * it onto local links as their originating node.
     */
    public String getOsrpNodeName(ControlPlaneHelper.CPTypeInfo cpInfo) {
        return sm.getOsrpModel().getOSRPName(cpInfo);
    }
    
    
    /**
     * Stores one link under the shelf parsed from its AID, and ignores a null link. For a Local
     * type (in any case) it first sets the originating node name, then creates the shelf's list,
     * merges into an equal existing entry, or appends. Any other type goes to the remote map and
     * is appended only if absent.
     */
    public void addLinksData(LinksData alink, boolean notify, String linksType) {
        if (alink != null) {
            int shelfID = getShelfID(alink.getAid()); 
        ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfID));
            if ("Local".equalsIgnoreCase(linksType)) {
                alink.setOrigNodeName(getOsrpNodeName(cpInfo));
                List<LinksData> linksList = allLinksData.get(cpInfo);
                if (linksList == null) {
                   List<LinksData> aLinkList = new ArrayList<LinksData>();
                    aLinkList.add(alink);
                    allLinksData.put(cpInfo, aLinkList);
                } else {
                    // Locks the shelf's list so that the contains check and the change to the list
                    // happen together.
                    synchronized(linksList) {
                        
                        // Equality here is LinksData.equals: the matching existing entry is handed
                        // the new data through modLinkData and keeps its position in the list.
                        if(linksList.contains(alink)) {
                            for (Iterator iter = linksList.iterator(); iter.hasNext();) {
                                LinksData lData = (LinksData)iter.next();
                                if(lData.equals(alink)) {
                                    lData.modLinkData(alink);
                                    if(!linksList.contains(alink)) {
                                        linksList.add(lData);
                                    }
                                    break;
                                }
                            }
                            
                        } else {
                            linksList.add(alink);
                        }
                        
                    }
                }
            } else {
                // Remote links are not given an originating node name here, unlike local ones.
                List<LinksData> rmtLinksList = allRmtLinksData.get(cpInfo);
                if (rmtLinksList == null) {
                    List<LinksData> aRmtLinkList = new ArrayList<LinksData>();
                    aRmtLinkList.add(alink);
                    allRmtLinksData.put(cpInfo, aRmtLinkList);
                } else {
                    synchronized(rmtLinksList) {
                        if(!rmtLinksList.contains(alink)) {
                            rmtLinksList.add(alink);
                        }
                    }

                }
            }
        }
        
    }

    /** Takes over the properties of a link that a database change reports. */
    public void editLinksData(LinksData alink, String linksType) {
        addLinksData(alink, true, linksType);
    }

    /**
     * Feeds each link to addLinksData with the given type; a null or empty list does nothing. The
     * retrieval listeners use it for results that are not whole-shelf.
     */
    public void addLink(List<LinksData> lList, String lType) {
        if(lList != null && lList.size() > 0) { 
            for (Iterator iter = lList.iterator(); iter.hasNext();) {
                LinksData lData = (LinksData)iter.next();
                addLinksData(lData, true,lType);
            }
        }
    }

    /**
     * Removes the first local link whose key equals the AID from that shelf's list. The remote map
     * is not searched, and nothing happens for a null AID or a shelf with no list.
     */
    public void removeDataFromModelData(String aid) {
        if(aid != null) {
            int shelfId = getShelfID(aid);
            ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfId));
            List<LinksData> myLinksList = allLinksData.get(cpInfo);
            if (myLinksList != null) {
                synchronized (this) {
                for (Iterator iter = myLinksList.iterator(); iter.hasNext();) {
                    LinksData lDataObj = (LinksData)iter.next();
                    if(lDataObj.getKey().equals(aid)) {
                        // The loop breaks right after removing, so the iterator is never advanced
                        // past the change, which would throw ConcurrentModificationException.
                        myLinksList.remove(lDataObj);
                        break;
                    }
                }

                }
            }
        }
    }

    
    /**
     * Only the map entries go, so lists previously handed out by getLinksData(cpInfo) keep their
     * contents. Also resets the database-change flag.
     */
    void clear() {
        allLinksData.clear();
        allRmtLinksData.clear();
        dbchgOccur = false;
    }

    /**
     * Retrieves a single AID and registers both the local retrieval listener and this model on the
     * operation. In updateModel, an AID containing ALL replaces a whole shelf, and any other AID
     * is merged.
     */
    public void handleRefreshLinkRequest(String cmdVerb,String aid) {
        RetrieveLinkOperation retrieveLink = new RetrieveLinkOperation(mySession,this);
        retrieveLink.setAID(aid); 
        retrieveLink.setUserObject(retrieveLink);
        retrieveLink.add(retrievalLinksListener);
        retrieveLink.add(this);
        retrieveLink.execute();
        dbchgOccur = true;
    }
    /**
     * Starts a local link retrieval for each available OSRP shelf. While an earlier run is still
     * in progress, the call is dropped rather than queued.
     */
    public synchronized void handleRtrvLinksRequest() {
    	
    	if(isLocalLinkRequestInProgress) {
    		return;
    	}
    	isLocalLinkRequestInProgress = true; //Set the flag to true, 
    	                                     //if it is true we ignore all consequent request till one in progress is completed.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp(); 
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get(i).intValue();
            MemberShelf memberShelf = ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
            if(memberShelf != null && memberShelf.isAvailable()) {
                executeLocalLinkCommand(shelfid);
            }
        }
    }
    
    /**
     * Re-reads one shelf's local links without checking the in-progress guard.
     */
    public void refreshLocalLinkShelfData(int shelfId) {
        executeLocalLinkCommand(shelfId);
    }
    /**
     * Builds an all-links AID, for example OSRPLINK-4-ALL for shelf 4, so the listener replaces
     * that shelf's whole list. The operation is its own user object, which the listener reads back
     * to reach the results.
     */
    private void executeLocalLinkCommand(int shelfId) {
        RetrieveLinkOperation rtrvOp = new RetrieveLinkOperation(mySession, this);
        rtrvOp.setUserObject(rtrvOp);
        rtrvOp.add(retrievalLinksListener);
        rtrvOp.setAID("OSRPLINK" + "-" + shelfId + "-" + "ALL"); 
        execute(rtrvOp);
    }
    
    /**
     * Re-reads one shelf's remote links without checking the in-progress guard.
     */
    public void refreshRemoteLinkShelfData(int shelfId) {
        executeRemoteLinkCommand(shelfId);
    }
    /**
     * The AID ends in -1, for example OSRPRMTLINKS-4-1; the remote listener treats an AID ending
     * in -1 as a whole-shelf result and replaces the list.
     */
    private void executeRemoteLinkCommand(int shelfId) {
        RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation(mySession, this);
        rtrvOp.setUserObject(rtrvOp);
        rtrvOp.add(retrievalRmtLinksListener);
        rtrvOp.setAID("OSRPRMTLINKS" + "-" + shelfId + "-" + "1"); 
        execute(rtrvOp);
    }
    
    /**
     * Remote counterpart of handleRtrvLinksRequest, guarded by its own flag.
     */
    public synchronized void handleRtrvRmtLinksRequest() {
    	
    	if(isRemoteLinkRequestInProgress) {
    		return;
    	}
    	isRemoteLinkRequestInProgress = true; //Set the flag to true, 
    	                                      //if it is true we ignore all consequent request till one in progress is completed.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get(i).intValue();
            MemberShelf memberShelf = ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
            if(memberShelf != null && memberShelf.isAvailable()) {
                executeRemoteLinkCommand(shelfid);
            }
        }
    }

    /**
     * Retrieves the link last added or edited, for example OSRPLINK-2-1300 for ID 1300 on shelf 2,
     * and the listener merges it in. With no such ID it asks for ALL, which takes the listener's
     * whole-list path.
     */
    public void handleRtrvLinksRequest(int shelfId) {
            if (linkIdentifier != null) {
                RetrieveLinkOperation rtrvOp = new RetrieveLinkOperation(mySession,this);
                rtrvOp.setAID("OSRPLINK" +"-" + shelfId +"-"+linkIdentifier);
                rtrvOp.add(retrievalLinksListener);
                rtrvOp.setUserObject(rtrvOp);
                execute(rtrvOp);
            } else {
                RetrieveLinkOperation rtrvOp = new RetrieveLinkOperation(mySession,this);
                rtrvOp.setAID("ALL");
                rtrvOp.add(retrievalLinksListener);
                rtrvOp.setUserObject(rtrvOp);
                execute(rtrvOp);
            }
    }
    
    /**
     * Uses the same AID form as the bulk remote request, so the shelf's remote list is replaced
     * rather than merged; the in-progress guard is neither checked nor set.
     */
    public void handleRtrvRmtLinksRequest(int shelfId) {
        RetrieveRmtLinksOperation rtrvOp = new RetrieveRmtLinksOperation(mySession, this);
        rtrvOp.setAID("OSRPRMTLINKS" + "-" + shelfId + "-" + "1"); 
        rtrvOp.setUserObject(rtrvOp);
        rtrvOp.add(retrievalRmtLinksListener);
        execute(rtrvOp);
    }

    
    /**
     * Records the new link's ID for a follow-up handleRtrvLinksRequest(int), then runs the add.
     * AddLinksListener fires ADD on success, and the cache itself is not changed here.
     */
    public void addLinksCommand(AddEditLinksData addLinksData, int shelfId, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        linkIdentifier = addLinksData.getId();
        AddLinksOperation addLinks = new AddLinksOperation(this, getSession(), addLinksData, shelfId, cpTypeInfo);
        addLinks.setUserObject(addLinks);
        addLinks.add(addLinksListener);
        addLinks.execute();
    }

    /**
     * Records the edited link's ID in the same way, then runs the edit, whose listener fires EDIT.
     */
    public void editLinksCommand(AddEditLinksData editLinksData, int shelfId,boolean isOTNShelf,LinksData linkData, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        linkIdentifier = editLinksData.getEditLinkId();
        EditLinksOperation editLinks = new EditLinksOperation(this, getSession(), editLinksData, shelfId, isOTNShelf, linkData, cpTypeInfo);
        editLinks.setUserObject(editLinks);
        editLinks.add(editLinksListener);
        editLinks.execute();
    }
    
    /**
     * Completes through DeleteLinksListener, which dereferences the link given to setChangedData,
     * so setChangedData has to be called first.
     */
    public void deleteLinksCommand(String aid) {
        DeleteLinksOperation deleteLinks = new DeleteLinksOperation(this, getSession(), aid);
        deleteLinks.add(deleteLinksListener);
        deleteLinks.setUserObject(deleteLinks);
        deleteLinks.setResponseInAwt();
        deleteLinks.execute();
    }
    
                                                                                  
    /**
     * Many getters below also call this setter, so the value always reflects the last caller.
     */
    public void setLinksType(Object lType){
        linksType = lType;
    }
    
    /**
     * Returns the stored list object itself, or null when the shelf has none. A later whole-shelf
     * retrieval empties that object and puts a new one in the map, so a reference held from here
     * can go stale.
     */
    public List<LinksData> getLinksData(ControlPlaneHelper.CPTypeInfo cpInfo) {
        return allLinksData.get(cpInfo);
    }

    public List<LinksData> getRmtLinksData(ControlPlaneHelper.CPTypeInfo cpInfo) {
        return allRmtLinksData.get(cpInfo);
    }
    
    /**
     * Despite sharing a name with the per-shelf getter, this returns a new list that concatenates
     * every shelf's local links.
     */
    public List<LinksData> getLinksData(){       
    	 return getAllLocalLinkList();
    }
    
    public List<LinksData> getRmtLinksData(){
    	return getAllRemoteLinkList();
    }
    
    /**
     * Shelves come in HashMap key order, which is not defined. The stored lists are never null,
     * because only non-null lists are put into the map.
     */
    private List<LinksData> getAllLocalLinkList() {
        
       
        Iterator<ControlPlaneHelper.CPTypeInfo> iter = allLinksData.keySet().iterator();
        ArrayList<LinksData> compList = new ArrayList<LinksData>();
        
        while(iter.hasNext()) {
            List<LinksData> lList = allLinksData.get(iter.next());
            compList.addAll(lList);
        }
        return compList;
    }
    
    private List<LinksData> getAllRemoteLinkList() {
        Iterator<ControlPlaneHelper.CPTypeInfo> iter = allRmtLinksData.keySet().iterator();
        ArrayList<LinksData> compList = new ArrayList<LinksData>();
        
        while(iter.hasNext()) {
            List<LinksData> lList = allRmtLinksData.get(iter.next());
            compList.addAll(lList);
        }
        return compList;
    }
    
    /**
     * Flattens all shelves for whichever view type setLinksType last stored, and returns null when
     * that is neither view type, including when it is null.
     */
    public List<LinksData> getData() {
        if(linksType != null && linksType instanceof LocalLinksView) {
            return getAllLocalLinkList();
        } else if(linksType != null && linksType instanceof RemoteLinksView) {
           return getAllRemoteLinkList();
        }
        return null;
    }
    
    /** The metrics of the link from the source node to the destination node, null when unknown. */
    public LinksMetricsData getLinkMetricsData(String sourceNode, String destinationNode,
            ControlPlaneHelper.CPTypeInfo cpInfo) {
        // Only the shelf's local links are searched, and the first name match wins. Its key goes
        // to the shelf model's links metric model, not to the linksMetricsModel field.
        List<LinksData> links = getLinksData(cpInfo);
        // A shelf with no list is iterated as empty, so the method returns null.
        for (LinksData link : links != null ? links : new ArrayList<LinksData>()) {
            if (link.getOrigNodeName().equals(sourceNode) && link.getRemoteNodeName().equals(destinationNode)) {
                return sm.getLinksMetricModel().getLinkMetricsForSelectedLink(link.getKey(), cpInfo);
            }
        }
        return null;
    }

    /**
     * The ID, at the originating node, of the link to the terminating node that ends there on the
     * given link ID; empty when there is no such link.
     */
    public String getOrigLinkId(String origNode, String termNode, String termLinkId,
            ControlPlaneHelper.CPTypeInfo cpInfo) {
        // Searches the shelf's local links and then its remote links, and the first link matching
        // all three values wins. This relies on getLocalRemoteLinks, which needs both lists to
        // exist.
        for (LinksData link : getLocalRemoteLinks(cpInfo)) {
            if (link.getOrigNodeName().equals(origNode) && link.getRemoteNodeName().equals(termNode)
                    && link.getRemoteLinkId().equals(termLinkId)) {
                return link.getOrigLinkId();
            }
        }
        return "";
    }

    /**
     * Concatenates the shelf's local and then remote links into a new list. Both lists must
     * already exist for the shelf, because addAll of a null list throws NullPointerException.
     */
    public List<LinksData> getLocalRemoteLinks(ControlPlaneHelper.CPTypeInfo cpInfo) {
        List<LinksData> lrLinksList = new ArrayList<LinksData>();
        lrLinksList.addAll(getLinksData(cpInfo));
        lrLinksList.addAll(getRmtLinksData(cpInfo));
        return lrLinksList;
    }
    
    
    /**
     * Returns a copy of one shelf's list for the current view type, or an empty list when the
     * shelf has none, so callers can modify the result without touching the cache. Returns null
     * when linksType is neither view type.
     */
    public List<LinksData> getDataPerCPType(ControlPlaneHelper.CPTypeInfo cpInfo) {
        if(linksType != null && linksType instanceof LocalLinksView) {
            List<LinksData> lList =  getLinksData(cpInfo);
            return (lList != null ? new ArrayList<LinksData>(lList) : new ArrayList<LinksData>());
        } else if(linksType != null && linksType instanceof RemoteLinksView) {
            List<LinksData> rList = getRmtLinksData(cpInfo);
            return (rList != null ? new ArrayList<LinksData>(rList) : new ArrayList<LinksData>());
        }
        return null;
    }
    

    public LineModel getLineModel() {
        return lineModel;
    }
    
    /**
     * Returns the IDs from 1217 to 2048 that the shelf's local links do not already use. For
     * example, if links 1217 and 1300 exist, 830 of the 832 IDs come back. When removeAll removes
     * nothing, a fresh full list with the same content is returned.
     */
    public List<Integer> getValidIdData(Object obj, ControlPlaneHelper.CPTypeInfo cpInfo) {
        List<Integer> validIds = getAllIdData();
        if(!validIds.removeAll(getAvailableIdData(obj,cpInfo))) {
            return getAllIdData();
        }
        return validIds;
    }
    
    public List<Integer> getAvailableIdData(Object obj, ControlPlaneHelper.CPTypeInfo cpInfo) {
        // The cast requires a LocalLinksView, so only local link IDs count, and linksType stays
        // set to that view for later getData calls.
        setLinksType((LocalLinksView)obj);
      List<LinksData> lDatalist = getDataPerCPType(cpInfo);  
      List<Integer> availableId =  new ArrayList<Integer>();
      for (Iterator iter = lDatalist.iterator();iter.hasNext();) {
          LinksData ldata = (LinksData)iter.next();
          // Every link ID must parse as an int, or NumberFormatException propagates to the caller.
          availableId.add(Integer.parseInt(ldata.getId()));
      }
        
      return availableId;  
    }
    
    /**
     * 1217 to 2048 inclusive gives 832 IDs.
     */
    public List<Integer> getAllIdData() {
        List<Integer> temp = new ArrayList<Integer>();
        for(int i = 1217;i <= 2048;i++) {
            temp.add(i);
        }
        return temp;
    }
    
    /**
     * Returns the shelf's distinct originating node names, in first-seen order, for the given view
     * type. As a side effect, lType becomes the model's linksType. Returns null when lType is
     * neither view type.
     */
    public List<String> getOrigNodes(Object lType,ControlPlaneHelper.CPTypeInfo cpInfo){
        setLinksType(lType);
        List<LinksData> linksData = getDataPerCPType(cpInfo);
        List<String> origNodes = new ArrayList<String>();
        if(linksData != null) {
            for (Iterator iter = linksData.iterator(); iter.hasNext();) {
                String oNode = ((LinksData)iter.next()).getOrigNodeName();
                if(!origNodes.contains(oNode)) {
                    origNodes.add(oNode);
                }
            }
         return origNodes;
        }
        return null;
    }

    /**
     * Same pattern as getOrigNodes, for distinct originating link IDs.
     */
    public List<String> getOrigLink(Object lType,ControlPlaneHelper.CPTypeInfo cpInfo){
        setLinksType(lType);
        List<LinksData> linksData = getDataPerCPType(cpInfo);
        List<String> origLink = new ArrayList<String>();
        if(linksData != null) {
            for (Iterator iter = linksData.iterator(); iter.hasNext();) {
                String oLink = ((LinksData)iter.next()).getOrigLinkId();
                if(!origLink.contains(oLink)) {
                    origLink.add(oLink);
                }
            }
        return origLink;
        }
        return null;
    }
    
    /**
     * Same pattern, for distinct remote (terminating) node names.
     */
    public List<String> getTermNodes(Object lType,ControlPlaneHelper.CPTypeInfo cpInfo){
        setLinksType(lType);
        List<LinksData> linksData = getDataPerCPType(cpInfo);
        List<String> termNodes = new ArrayList<String>();
        if(linksData != null) {
            for (Iterator iter = linksData.iterator(); iter.hasNext();) {
                String tNode = ((LinksData)iter.next()).getRemoteNodeName();
                if(!termNodes.contains(tNode)) {
                    termNodes.add(tNode);
                }
            }
         return termNodes;
        }
        return null;
    }
    
    /**
     * Same pattern, for distinct remote link IDs.
     */
    public List<String> getTermLink(Object lType,ControlPlaneHelper.CPTypeInfo cpInfo){
        setLinksType(lType);
        List<LinksData> linksData = getDataPerCPType(cpInfo);
        List<String> termLink = new ArrayList<String>();
        if(linksData != null) {
            for (Iterator iter = linksData.iterator(); iter.hasNext();) {
                String tLink = ((LinksData)iter.next()).getRemoteLinkId();
                if(!termLink.contains(tLink)) {
                    termLink.add(tLink);
                }
            }
         return termLink;
        }
        return null;
    }
    
    /**
     * Same pattern, for distinct OVPN IDs.
     */
    public List<String> getOVPNIdList(Object lType,ControlPlaneHelper.CPTypeInfo cpInfo) {
        setLinksType(lType);
        List<LinksData> linksData = getDataPerCPType(cpInfo);
        List<String> ovpnIdList = new ArrayList<String>();
        if(linksData != null) {
            for (Iterator iter = linksData.iterator(); iter.hasNext();) {
                String ovpnId = ((LinksData)iter.next()).getOVPNId();
                if(!ovpnIdList.contains(ovpnId)) {
                    ovpnIdList.add(ovpnId);
                }
            }
         return ovpnIdList;
        }
        return null;
    }

 
    
    /**
     * Fires NODES when a node retrieval succeeds. On failure it detaches itself from the operation
     * and reports the error to model listeners.
     */
    class RetrieveLocalNodeListner extends ControlPlaneHelper.CommandListenerAdapter {
        public void operationCompleted(Operation operation, Object obj) {
            fireModelChanged("NODES");
        }
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            if (operation != null) {
                operation.remove(this);
              }
              fireModelError(operationError);
            
            
        }
        
    }
    /**
     * Handles local link retrievals; every one of its callbacks clears the local in-progress
     * guard.
     */
    class RetrieveLocalLinksListener extends ControlPlaneHelper.CommandListenerAdapter {
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null){
                aOperation.remove(this);
            }
            isLocalLinkRequestInProgress = false;
        }

        /**
         * For an "ALL" retrieval, an empty result clears the shelf's list, using the shelf taken
         * from the request AID. A non-empty result takes the shelf from the first returned link
         * and replaces that shelf's list. Single-link results are merged.
         */
        private void updateModel(RetrieveLinkOperation rtrv){
            // Copies the results, so the list stored in the map is never the operation's own list.
            List<LinksData> lData = new ArrayList<LinksData>(rtrv.getLinksData());
            if(rtrv.getAID().contains("ALL")){
                if(lData.size() == 0) {
                       String shelfID = ControlPlaneHelper.getShelfIdFromAid(rtrv.getAID());
                       ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfID);
                       synchronized (allLinksData) {
                          if( allLinksData.get(cpInfo) != null) {
                            allLinksData.get(cpInfo).clear();
                       }
                       }
                } else {
                    // The shelf comes from the first link's AID rather than the request AID, so
                    // the whole result is filed under that link's shelf.
                    String shelfID = ControlPlaneHelper.getShelfIdFromAid(lData.get(0).getAid());
                    ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfID);
                    // The lock is taken on the whole local map, and the shelf's list is then
                    // swapped for the new one.
                    synchronized (allLinksData) {
                         // The old list is emptied before the swap. For example, a three-link
                         // result for shelf 2 becomes a new three-entry list, and anyone still
                         // holding the old list sees it empty.
                         if( allLinksData.get(cpInfo) != null) {
                            allLinksData.get(cpInfo).clear();
                     }
                            allLinksData.put(cpInfo,lData);
                    }
                }
            } else {
                addLink(lData,"Local");
            }
            // Marks the model populated and fires a refresh carrying the request AID.
            setModelPopulated(true);
            fireModelRefreshed(rtrv.getAID());
        }
        /**
         * Each request method sets the operation as its own user object, which this method reads
         * back. The model is updated only when aObj is null. A successful update then fires a
         * second refresh with the same AID, after the one fired in updateModel.
         */
        public void operationCompleted(Operation aOperation, Object aObj) {
        	
        	isLocalLinkRequestInProgress = false;
        	RetrieveLinkOperation rtrv = null;
        
            if( ((RetrieveLinkOperation)aOperation).getUserObject() instanceof RetrieveLinkOperation) {
                rtrv = (RetrieveLinkOperation)((RetrieveLinkOperation)aOperation).getUserObject();
            }
                if (aObj == null && rtrv != null) {
                    updateModel(rtrv);
                    setModifiedTime(rtrv.getCompletionTime());
                
                }
                if(rtrv != null){
                    fireModelRefreshed(rtrv.getAID());
                }
        }
        /**
         * Clears the guard, detaches itself from the operation and forwards the error to model
         * listeners.
         */
        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
        	isLocalLinkRequestInProgress = false;
            if (aOperation != null) {
                aOperation.remove(this);
              }
              fireModelError(aOperationError);
              
        }

    }
    
    /**
     * Remote counterpart of the local listener; each callback clears the remote guard.
     */
    class RetrieveRemoteLinksListener extends ControlPlaneHelper.CommandListenerAdapter {
        public void operationCancelled(Operation aOperation, Object aObj) {
            isRemoteLinkRequestInProgress = false;
            if (aOperation != null){
                aOperation.remove(this);
            }
        }

        private void updateModel(RetrieveRmtLinksOperation rtrv)
        {
            List<LinksData> lData = new ArrayList<LinksData>(rtrv.getRmtLinksData());
            // An AID ending in -1, which every remote request in this class builds, takes the
            // whole-shelf path; merging through addLink with Remote happens only for other AIDs.
            if(rtrv.getAID().endsWith("-1")){
                if(lData.size() == 0) {
                       String shelfID = ControlPlaneHelper.getShelfIdFromAid(rtrv.getAID());
                       ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfID);
                       synchronized (allRmtLinksData) {
                          if( allRmtLinksData.get(cpInfo) != null) {
                            allRmtLinksData.get(cpInfo).clear();
                       }
                       }
                } else {
                    // As on the local path, the shelf is taken from the first result's AID.
                    String shelfID = ControlPlaneHelper.getShelfIdFromAid(lData.get(0).getAid());
                    ControlPlaneHelper.CPTypeInfo cpInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(mySession.toString(), shelfID);
                    // This locks the whole remote map, as the local path does.
                    synchronized (allRmtLinksData) {
                         if( allRmtLinksData.get(cpInfo) != null) {
                            allRmtLinksData.get(cpInfo).clear();
                     }
                            allRmtLinksData.put(cpInfo,lData);
                    }
                }
            } else {
                addLink(lData,"Remote");
            }
            
            setModelPopulated(true);
            // Remote refreshes carry true instead of the AID.
            fireModelRefreshed(true);
        }
        /**
         * Unlike the local listener, this fires a refresh with null on every completion, whether
         * or not the model was updated.
         */
        public void operationCompleted(Operation aOperation, Object aObj) {
            isRemoteLinkRequestInProgress = false;
        	RetrieveRmtLinksOperation rtrv = null;
            if( ((RetrieveRmtLinksOperation)aOperation).getUserObject() instanceof RetrieveRmtLinksOperation) {
                rtrv = (RetrieveRmtLinksOperation)((RetrieveRmtLinksOperation)aOperation).getUserObject();
            }
            if (aObj == null && rtrv != null) 
            {
                updateModel(rtrv);
                setModifiedTime(rtrv.getCompletionTime());
            }
            fireModelRefreshed(null);
        }

        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
            isRemoteLinkRequestInProgress = false;
           if (aOperation != null) {
                aOperation.remove(this);
              }
              fireModelError(aOperationError);
        }
    }
    
    /**
     * Fires ADD on success; the new link reaches the cache only through a later retrieval.
     */
    class AddLinksListener extends ControlPlaneHelper.CommandListenerAdapter {
    public void operationCancelled(Operation aOperation, Object aObj) {
        if (aOperation != null){
            aOperation.remove(this);
        }
    }
    
    public void operationCompleted(Operation aOperation, Object aObj){
        fireModelChanged("ADD");
    }

    public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
        if (aOperation != null) {
            aOperation.remove(this);
          }
        fireModelError(aOperationError);
        
    }
    }

    
    /**
     * Fires EDIT on success; the cache is not changed here either.
     */
    class EditLinksListener extends ControlPlaneHelper.CommandListenerAdapter {
        
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
              }
        }
        public void operationCompleted(Operation aOperation, Object aObj){
            fireModelChanged("EDIT");
        }
        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
              }
              fireModelError(aOperationError);
            
        }

    }
    
    /**
     * On success, when the operation is its own user object, marks the link from setChangedData as
     * DELETE. That same object is fired on every completion, whether marked or not.
     */
    class DeleteLinksListener extends ControlPlaneHelper.CommandListenerAdapter {
    
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
              }
        }
        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
            DeleteLinksOperation delOp = null;
            if(((DeleteLinksOperation)aOperation).getUserObject() instanceof DeleteLinksOperation) {
                delOp = (DeleteLinksOperation)((DeleteLinksOperation)aOperation).getUserObject();
            }
            if (aObj == null && delOp != null) {
                // Throws NullPointerException if setChangedData was not called before the delete
                // completed.
                linkDataChangedInfo.setChangetype("DELETE");
            }
            fireModelChanged(linkDataChangedInfo);
        } 

    
    public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
        if (aOperation != null) {
            aOperation.remove(this);
          }
          fireModelError(aOperationError);
    }
    }
    /**
     * The value is only stored here and returned by getDate.
     */
    public void setDateAndTime(Date date) {
        lastResfreshtime = date;
    }
    public Date getDate() {
        return lastResfreshtime;
    }
    
    /**
     * Must be called before a delete completes; DeleteLinksListener reads this field.
     */
    public void setChangedData(LinksData changedInfo) {
        linkDataChangedInfo = changedInfo;
    }
    /**
     * Only refreshes of the nodes model are acted on; change, dispose and error events are
     * ignored.
     */
    @Override
    public void modelChanged(Object model, Object obj) {
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
    }

    @Override
    public void modelError(Object model, Object obj) {
    }

    /**
     * A nodes refresh starts both the local and the remote link retrievals for all available OSRP
     * shelves, each subject to its own in-progress guard.
     */
    @Override
    public void modelRefreshed(Object model, Object object) {
        if (model instanceof NodesModel) {

            handleRtrvLinksRequest();
            handleRtrvRmtLinksRequest();
        } 
    }

    /**
     * Returns the threshold mode of the shelf's first local node; the node list must be non-empty,
     * or get(0) throws.
     */
    public String getNodesThresholdMode(ControlPlaneHelper.CPTypeInfo cpInfo) {
        return nodesModel.getLocalNodesList(cpInfo).get(0).getBwThMode();
    }
    
    //------------  Link Metrics Related code 
    public void handleLinkMetricsParamChange(LinksData linkData){
        // Re-reads metrics for the link's shelf only, and only once setLinksMetricsModel has
        // supplied a model.
        if(linksMetricsModel != null) {
          linksMetricsModel.handleRtrvLinksMetricsRequest(getShelfID(linkData.getAid()));
        }
    }

    public Session getSession() {
        return mySession;
     }

    
    /**
     * Finds the first link whose originating and remote node names both match, skipping entries
     * where either name is null. A null cptypeInfo searches all shelves. LINK.LOCAL selects local
     * links and any other value selects remote ones. Returns null when nothing matches or the
     * shelf has no list.
     */
    public synchronized LinksData getLinksDataForOrigAndNeighbour(String origNode,String remoteNode,LINK linkType,ControlPlaneHelper.CPTypeInfo cptypeInfo) {
        LinksData linksData;
        LinksData matchedLink = null;
        List<LinksData> linksDataList = null;
        
        if( cptypeInfo != null) {
            if(LINK.LOCAL.equals(linkType)) {
                linksDataList = getLinksData(cptypeInfo);
            } else {
                linksDataList = getRmtLinksData(cptypeInfo);
            }
        } else {
            if(LINK.LOCAL.equals(linkType)) {
                linksDataList = getAllLocalLinkList();
            } else {
                linksDataList = getAllRemoteLinkList();
            }
        }

        if(linksDataList != null) {
        for (Iterator iter = linksDataList.iterator(); iter.hasNext();) {
            linksData = (LinksData)iter.next();
            if(linksData != null && linksData.getOrigNodeName() != null && linksData.getRemoteNodeName() != null) {
            if(linksData.getOrigNodeName().equals(origNode) && linksData.getRemoteNodeName().equals(remoteNode)) {
                // matched data found, break the loop.
                matchedLink = linksData;
                break;
            }
            }
        }
        }
        return matchedLink;
    }

    public LinksMetricsModel getLinksMetricsModel() {
        return linksMetricsModel;
    }

    /**
     * Supplies the model that handleLinkMetricsParamChange needs before it does anything.
     */
    public void setLinksMetricsModel(LinksMetricsModel linksMetricsModel) {
        this.linksMetricsModel = linksMetricsModel;
    }

        
}
