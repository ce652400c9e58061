/*
 * Keeps a per-shelf cache of routes for one session and runs the TL1 operations that retrieve,
 * add, edit and delete them. Construction subscribes to the nodes and links models and asks for
 * local nodes or links when they are not yet held. It then blocks for up to five seconds so remote
 * links can arrive, starts a full route retrieval on each available OSRP shelf, and registers for
 * REPT DBCHG events on route commands. Inner listeners take each finished operation, update the
 * cache held in allData, and fire change, refresh or error events. A member-shelf observer fetches
 * routes again or drops them as shelves appear, leave or reconnect, and a map from SNC to copied
 * routes lets those copies be deleted later in one sequential bulk operation.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.BulkTL1Operation;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CommandListenerAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveLinkOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveLocalNODESOperation;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileEventDelegate;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.RoutingProfilesRoutesI;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as a command model for route operations, a routes source for the equipment layer, and a
 * listener on the nodes and links models; only refresh events from the links model do anything
 * here.
 */
public class RoutesModel extends CommonModel implements ModelOperationI, RoutingProfilesRoutesI, RoutingProfileConstants,
    ModelListenerI {
    /**
     * Every operation built here runs on this session, and it is also cast to Viking and
     * TL1Product to reach the shelf model and the release.
     */
    Session mySession;
    /**
     * Maps a shelf key, built from the session string and the shelf number, to that shelf's cached
     * routes. Writers take the lock of the list itself, and getData(CPTypeInfo) hands out copies
     * so callers never hold the live list.
     */
    private HashMap<CPTypeInfo, List<RoutesData>> allData = new HashMap<CPTypeInfo, List<RoutesData>>();
    private final MemberShelfModel myMemberShelfModel;
    protected Product myProduct;
    private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();
    private LinksModel linksModel;
    private NodesModel nodesModel;
    /**
     * Set only through setDateAndTime; a finished retrieval records its time through
     * setModifiedTime instead.
     */
    protected Date lastResfreshtime = null;
    /**
     * Set by setChangedData; the delete listener marks it as a DELETE and reports it when the
     * deleted AID is no longer in the cache.
     */
    private RoutesData routesChangedInfo = null;
    /**
     * Route ID from the last add or edit command. handleRoutesRequest does nothing while it is
     * null.
     */
    private String identifier;
    private RetrieveRoutesListener retrievalListener = null;
    private EditRoutesListener editListener = null;
    private DelRoutesListener deleteListener = null;
    private AddRoutesListener addListener = null;
    private RetrieveLinksListener linksListener = null;
    private RetrieveRmtLinksListener rmtLinksListener = null;
    private RetrieveLocalNodeListner localNodeListener = null;
    private MutipleOperationListener multiOpListener = null;
    private static final String EVENT_CODE = "REPT DBCHG";
    /**
     * Nine TL1 verbs: enter, edit and delete for each of the three route kinds. DBCHG reports for
     * any of them are routed to the routing-profile event delegate.
     */
    private static final String[] routesKeys =
        {"ENT-DTL", "ED-DTL", "DLT-DTL", "ENT-NVDTL", "ED-NVDTL", "DLT-NVDTL", "ENT-CASCDTL", "ED-CASCDTL",
            "DLT-CASCDTL",};
    /**
     * Passed to setParallelOperations, so the deletes in a bulk operation run one after another.
     */
    private static final int NO_CONCURRENT_OPERATIONS = 1; // 1 means no concurrent operations
    /**
     * The constructor waits on this monitor, and relObject notifies it when remote links finish or
     * the links model refreshes.
     */
    private Object monLock = new Object();
    /**
     * In milliseconds, because Object.wait takes milliseconds, so the constructor blocks for at
     * most five seconds.
     */
    private static final int MAX_DELAY = 5000;
    private VikingShelfModel sm;
    /** SNC AID to the copied L0 routes a manual switch left for it to delete later. */
    private final HashMap<String, List<String>> copyDTLs = new HashMap<String, List<String>>();

    public RoutesModel(Session session) {
        mySession = session;
        // Subscribes to shelf membership first so shelves that come, go or reconnect after
        // construction still update the cache.
        myMemberShelfModel = ((VikingShelfModel) ((Viking) session).getShelfModel()).getMemberShelfModel();
        myMemberShelfModel.addModelListener(myMemberShelfObserver);
        sm = (VikingShelfModel) ((Viking) mySession).getShelfModel();
        nodesModel = sm.getOsrpNodeModel();
        linksModel = sm.getLinksModel();
        // Registers on the nodes and links models before asking them for data, so the links
        // model's closing refresh can reach modelRefreshed and release the wait below.
        nodesModel.addModelListener(this);
        linksModel.addModelListener(this);
        // When no shelf runs OSRP, all three retrieval steps are skipped and only the listeners
        // and event registration are set up.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(session).getShelvesWithOsrp();
        // Local nodes are fetched only when none are cached yet.
        if (nodesModel.getLocalNodesListSize() == 0 && shelvesWithOsrp.size() >= 1) {
            handleNodesRequest();
        }
        // Both local and remote links are requested when the links model is not yet populated.
        // Only in that case does the constructor block, so the route data built later can be read
        // alongside remote link data.
        if (!linksModel.isPopulated() && shelvesWithOsrp.size() >= 1) {
            linksModel.handleRtrvLinksRequest();
            linksModel.handleRtrvRmtLinksRequest();
            // Wait until the remote links retrieval releases the lock or the delay expires.
            synchronized (monLock) {
                try {
                    // Blocks the constructing thread until relObject calls notify or 5000 ms pass.
                    // An exception, such as an interrupt, ends the wait and is ignored.
                    monLock.wait(MAX_DELAY);
                } catch (Exception ex) {
                }
            }
        }
        if (shelvesWithOsrp.size() >= 1) {
            // Runs after the links wait, with one full retrieval per available OSRP shelf.
            retrieveRoutes();
        }
        retrievalListener = new RetrieveRoutesListener();
        // Each listener is registered against its operation class. The same instances are also
        // attached directly to the operations this class builds.
        addCommandListener(RetrieveRoutesOperation.class, retrievalListener);
        deleteListener = new DelRoutesListener();
        addCommandListener(DeleteRoutesOperation.class, deleteListener);
        addListener = new AddRoutesListener();
        addCommandListener(AddRoutesOperation.class, addListener);
        editListener = new EditRoutesListener();
        addCommandListener(EditRoutesOperation.class, editListener);
        linksListener = new RetrieveLinksListener();
        addCommandListener(RetrieveLinkOperation.class, linksListener);
        rmtLinksListener = new RetrieveRmtLinksListener();
        addCommandListener(RetrieveRmtLinksOperation.class, rmtLinksListener);
        localNodeListener = new RetrieveLocalNodeListner();
        addCommandListener(RetrieveRmtLinksOperation.class, localNodeListener);
        multiOpListener = new MutipleOperationListener();
        addCommandListener(BulkTL1Operation.class, multiOpListener);
        ((VikingShelfModel) ((Viking) session).getShelfModel()).getAutoEventHandler().registerForEvents(
            RoutingProfileEventDelegate.class, getRequestCriteria());
    }

    public void setChangedData(RoutesData changedInfo) {
        routesChangedInfo = changedInfo;
    }

    /**
     * Issues one DTL-<shelf>-All retrieval for each OSRP shelf whose member shelf exists and is
     * available. Shelves that are skipped keep whatever is cached for them.
     */
    public void retrieveRoutes() {
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get(i);
            MemberShelf memberShelf =
                ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
            if (null != memberShelf && memberShelf.isAvailable()) {
                executeRoutesCommand(shelfid);
            }
        }
    }

    public void handleRoutesRequest(int shelfId) {
        // Retrieves only the route most recently added or edited. For example, shelf 2 with
        // identifier 15 uses the AID DTL-2-15.
        if (identifier != null) {
            RetrieveRoutesOperation rtrvOp = new RetrieveRoutesOperation(mySession, this);
            rtrvOp.setAID("DTL-" + shelfId + "-" + identifier);
            rtrvOp.add(retrievalListener);
            // RetrieveRoutesListener updates the cache only when the user object is a
            // RetrieveRoutesOperation. Without this line a completion would fire only a null
            // refresh.
            rtrvOp.setUserObject(rtrvOp);
            rtrvOp.execute();
        }
    }

    public void refreshShelfData(int shelfId) {
        executeRoutesCommand(shelfId);
    }

    /**
     * Builds a retrieval such as DTL-3-All for shelf 3 and runs it through this model's execute,
     * which passes it to CommonModel.
     */
    private void executeRoutesCommand(int shelfId) {
        RetrieveRoutesOperation rtrvOp = new RetrieveRoutesOperation(mySession, this);
        rtrvOp.setAID("DTL-" + shelfId + "-" + "All");
        rtrvOp.setUserObject(rtrvOp);
        rtrvOp.add(retrievalListener);
        execute(rtrvOp);
    }

    public void handleRmtLinksRequest(int shelfId, String node) {
        // Uses the AID OSRPRMTLINKS-<shelf>-1. Any outcome calls relObject, and a completion also
        // fires RMTLINKS.
        RetrieveRmtLinksOperation rtrvOp =
            new RetrieveRmtLinksOperation(mySession, sm.getLinksModel(), node);
        rtrvOp.setAID("OSRPRMTLINKS-" + shelfId + "-" + "1");
        rtrvOp.add(rmtLinksListener);
        rtrvOp.setUserObject(rtrvOp);
        rtrvOp.execute();
    }

    public void handleRmtLinksRequest() {
        sm.getLinksModel().handleRtrvRmtLinksRequest();
    }

    public void handleLinksRequest() {
        // For each available OSRP shelf, attaches both the links model, which stores the result,
        // and linksListener, which then fires LOCALLINKS.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(mySession).getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = (shelvesWithOsrp.get(i));
            MemberShelf memberShelf =
                ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
            if (null != memberShelf && memberShelf.isAvailable()) {
                RetrieveLinkOperation rtrvOp = new RetrieveLinkOperation(mySession, sm.getLinksModel());
                rtrvOp.setAID("OSRPLINK-" + shelfid + "-" + "All");
                rtrvOp.add(sm.getLinksModel());
                rtrvOp.add(linksListener);
                rtrvOp.setUserObject(rtrvOp);
                rtrvOp.execute();
            }
        }
    }

    /**
     * Handle rtrv local nodes request.
     */
    public void handleNodesRequest() {
        // One OSRPNODE-<shelf>-1 retrieval for each available OSRP shelf, run directly. Its
        // completion fires NODES.
        List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(getSession()).getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = (shelvesWithOsrp.get(i));
            MemberShelf memberShelf =
                ((VikingShelfModel) ((Viking) mySession).getShelfModel()).getMemberShelfModel().getMemberShelf(shelfid);
            if (null != memberShelf && memberShelf.isAvailable()) {
                RetrieveLocalNODESOperation rtrvOp = new RetrieveLocalNODESOperation(sm.getOsrpNodeModel(), getSession());
                rtrvOp.setAID("OSRPNODE-" + shelfid + "-" + "1");
                rtrvOp.add(localNodeListener);
                rtrvOp.execute();
            }
        }
    }

    /**
     * Gets the OSRP node name.
     * 
     * @param cpInfo CPTypeInfo
     * @return the os node name
     */

    public String getOsrpNodeName(CPTypeInfo cpInfo) {
        // Returns the name of the last node in the list, or an empty string when the list is null
        // or empty.
        String temp = "";
        List<LocalNodesData> nodesList = sm.getOsrpNodeModel().getLocalNodesList(cpInfo);
        if (null != nodesList && nodesList.size() != 0) {
            temp = nodesList.get(nodesList.size() - 1).getosrpNodeName();
        }
        return temp;
    }

    public void addRoutesCommand(AddRoutesData routesData, int shelfId,
            com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo) {
        AddRoutesOperation addRoutes = new AddRoutesOperation(this, getSession(), routesData, shelfId, cpTypeInfo);
        addRoutes.add(addListener);
        // Recorded before execution so that a later handleRoutesRequest can fetch this same route
        // ID.
        identifier = routesData.getId();
        addRoutes.setUserObject(addRoutes);
        // The AID is DTL-<shelf>-<id>. On completion the listener caches the route and fires a
        // change listing it as added.
        addRoutes.setAID("DTL-" + shelfId + "-" + routesData.getId());
        addRoutes.execute();
    }

    public List<LinksData> getLocalLinks(CPTypeInfo cpInfo) {
        return sm.getLinksModel().getLinksData(cpInfo);
    }

    /**
     * Collects the far-end node names of local links, skipping empty names. Duplicates are kept,
     * in link order.
     */
    public List<String> getLocalNodes(CPTypeInfo cpInfo) {
        List<String> localNodes = new ArrayList<String>();
        List<LinksData> localLinks = getLocalLinks(cpInfo);
        for (LinksData lData : localLinks) {
            if (!"".equals(lData.getRemoteNodeName())) {
                localNodes.add(lData.getRemoteNodeName());
            }
        }
        return localNodes;
    }

    /**
     * Collects local-link node names followed by remote-link node names. Empty names are skipped,
     * and a node reached through both kinds of link appears twice.
     */
    public List<String> getRemoteNodes(CPTypeInfo cpInfo) {
        List<String> remoteNodes = new ArrayList<String>();
        List<LinksData> localLinks = getLocalLinks(cpInfo);
        for (LinksData lData : localLinks) {
            if (!"".equals(lData.getRemoteNodeName())) {
                remoteNodes.add(lData.getRemoteNodeName());
            }
        }
        List<LinksData> remoteLinks = getRmtLinksData(cpInfo);
        for (LinksData lData : remoteLinks) {
            if (!"".equals(lData.getRemoteNodeName())) {
                remoteNodes.add(lData.getRemoteNodeName());
            }
        }
        return remoteNodes;
    }

    public List<LinksData> getRmtLinksData(CPTypeInfo cpInfo) {
        return sm.getLinksModel().getRmtLinksData(cpInfo);
    }

    /**
     * Empties every shelf's cache without firing an event.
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
     * A null or empty list adds nothing. Otherwise each route goes through the single-route merge
     * below.
     */
    public void addRoutesData(List<RoutesData> routesList) {
        if (((null != routesList) && (routesList.size() > 0))) {
            Iterator<RoutesData> it = routesList.iterator();
            while (it.hasNext()) {
                RoutesData rData = it.next();
                addRoutesData(rData);
            }
        }
    }

    /**
     * The shelf key comes from the AID. A new key gets a fresh list, a route equal to a cached one
     * replaces it, and any other route is appended.
     */
    public void addRoutesData(RoutesData rData) {
        if (rData != null) {
            int shelfID = getShelfID(rData.getAid());
            CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfID));
            List<RoutesData> mylist = allData.get(cpInfo);
            if (mylist == null) {
                List<RoutesData> aList = new ArrayList<RoutesData>();
                aList.add(rData);
                allData.put(cpInfo, aList);
            } else if (mylist.contains(rData)) {
                synchronized (mylist) {
                    for (RoutesData routesData : mylist) {
                        if (routesData.equals(rData)) {
                            // The loop breaks right after the change, so the iterator never
                            // advances over the modified list.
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

    /**
     * Removes the first cached entry whose AID matches exactly. A null AID, an unknown shelf or no
     * match leaves the cache unchanged.
     */
    public void removeDataFromModelData(String aid) {
        if (aid != null) {
            String shelfID = String.valueOf(getShelfID(aid));
            CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfID));
            List<RoutesData> mylist = allData.get(cpInfo);
            if (mylist != null) {
                for (int i = 0; i < mylist.size(); i++) {
                    if (mylist.get(i).getAid().equals(aid)) {
                        synchronized (mylist) {
                            mylist.remove(i);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * @return the band holding the lower frequency of the route, null when the route gives none
     */
    public OsrpConstants.BandInfo getBandInfo(RoutesData routesData) {
        return OsrpConstants.BandInfo.getBandInfoForLowerFreq(routesData.getMinFreq());
    }

    /**
     * Searches a copy of the shelf's list for an exact AID match and returns null when none is
     * found.
     */
    public RoutesData getRoutesData(String aid) {
        RoutesData routesData = null;
        if (aid != null) {
            String shelfID = String.valueOf(getShelfID(aid));
            CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), String.valueOf(shelfID));
            List<RoutesData> myList = getData(cpInfo);
            for (RoutesData rData : myList) {
                if (rData.getAid().equals(aid)) {
                    routesData = rData;
                    break;
                }
            }
        }
        return routesData;
    }

    /**
     * A copy of the route under the free route ID at idPosition (0 for the first free one): a
     * manual switch route, or a plain one when the route is the manual switch route.
     */
    public RoutesData getRoutesCopy(RoutesData route, CPTypeInfo cpInfo, int idPosition) {
        // The row is copied before its DTLTYPE is changed, so the cached route keeps its own
        // values. The copy is not added to the cache.
        HashMap<String, String> row = new HashMap<String, String>(route.getRoutesRow());
        row.put("DTLTYPE", "MANUAL_SWITCH".equalsIgnoreCase(route.getDtlType()) ? "NONE" : "MANUAL_SWITCH");
        String aid = route.getAid();
        // Keeps the AID up to its last dash. For example, DTL-1-7 with idPosition 0 and 3 as the
        // first free ID gives DTL-1-3. An idPosition at or beyond the number of free IDs makes
        // List.get throw.
        return new RoutesData(aid.substring(0, aid.lastIndexOf('-') + 1) + getValidIdData(cpInfo).get(idPosition), row);
    }

    public static int getShelfID(String aid) {
        VikingId id = new VikingId(aid, false, true);
        return id.getShelfId();
    }

    public Session getSession() {
        return mySession;
    }

    /**
     * Returns the whole route-ID range: 1 to 4096, or 1 to 8192 when the shelf is applicable for
     * L0.
     */
    public List<Integer> getAllIdData(CPTypeInfo cpInfo) {
        List<Integer> temp = new ArrayList<Integer>();
        int toRange = 4096;
        if (ControlPlaneHelper.isApplicableForL0(cpInfo)) {
            toRange = 8192;
        }
        for (int i = 1; i <= toRange; i++) {
            temp.add(i);
        }
        return temp;

    }

    /**
     * Returns the IDs already in use, each taken from the third dash-separated field of a cached
     * AID (DTL-2-15 gives 15). An AID without a numeric third field throws.
     */
    public List<Integer> getAvailableIdData(CPTypeInfo cpInfo) {
        List<RoutesData> rlist = getData(cpInfo);
        List<Integer> availableId = new ArrayList<Integer>();
        for (RoutesData rdata : rlist) {
            List<String> temp = StringParser.split(rdata.getAid(), '-', true);
            availableId.add(Integer.parseInt(temp.get(2)));
        }
        return availableId;

    }

    /**
     * Returns the full range minus the IDs in use. For example, an L0 shelf holding routes 1, 2
     * and 5 gives 3, 4, 6 up to 8192. When removeAll removes nothing, a fresh full range with the
     * same contents is returned.
     */
    public List<Integer> getValidIdData(CPTypeInfo cpInfo) {
        List<Integer> validIds = getAllIdData(cpInfo);
        if (validIds.removeAll(getAvailableIdData(cpInfo))) {
            return validIds;
        }
        return getAllIdData(cpInfo);
    }

    public void editRoutesCommand(AddRoutesData routesData, int shelfId,
            com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo, boolean isLabelChanged,
            boolean isTxInfoChanged) {
        // The two flags go to the operation. On completion, the listener updates only the LABEL
        // and TXINFODATA of the cached route.
        EditRoutesOperation editRoutes = new EditRoutesOperation(this, getSession(), routesData, isLabelChanged,
                isTxInfoChanged, cpTypeInfo);
        // Recorded like an add, so handleRoutesRequest refetches the edited route.
        identifier = routesData.getId();
        editRoutes.add(editListener);
        editRoutes.setUserObject(editRoutes);
        editRoutes.setAID("DTL-" + shelfId + "-" + routesData.getId());
        editRoutes.execute();
    }

    /**
     * Keeps the cache in step with shelf membership, and handles only the first non-empty kind of
     * change in each event: added, then deleted, then session changed.
     */
    private class MemberShelfObserver implements MemberShelfModelListenerI {
        private void handleChange(MemberShelfModelChanged change) {
            if (change == null)
                return;
            if (change.getAddedObjs().size() > 0) {
                List shelfList = change.getAddedObjs();
                for (int i = 0; i < shelfList.size(); i++) {
                    MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
                    // A shelf counts only when it is available and runs the session's release.
                    // Each qualifying shelf triggers a full retrieveRoutes over every OSRP shelf,
                    // not just that shelf.
                    if (null != memberShelf && memberShelf.isAvailable()
                        && memberShelf.getRelease() == ((TL1Product) mySession).getRelease()) {
                        retrieveRoutes();
                    }
                }
            } else if (change.getDeletedObjs().size() > 0) {
                List shelfList = change.getDeletedObjs();
                for (int i = 0; i < shelfList.size(); i++) {
                    MemberShelf memberShelf = (MemberShelf) shelfList.get(i);
                    // A shelf that has left loses its cache entry, and fireModelChanged(null) is
                    // sent only if it had routes.
                    CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), memberShelf.getShelfNumber());
                    List<RoutesData> rList = getData(cpInfo);
                    if (null != rList && !rList.isEmpty()) {
                        allData.remove(cpInfo);
                        fireModelChanged(null);
                    }
                }
            } else if (change.getSessionChangedObjs().size() > 0) {
                List shelfCollection = change.getSessionChangedObjs();
                Iterator list = shelfCollection.iterator();
                while (list.hasNext()) {
                    Object item = list.next();
                    MemberShelf memberShelf = ((MemberShelfSessionChanged) item).getMemberShelf();
                    if (null != memberShelf && memberShelf.isAvailable()
                        && memberShelf.getRelease() == ((Viking) mySession).getRelease()) {
                        CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession.toString(), memberShelf.getShelfNumber());
                        List<RoutesData> rList = getData(cpInfo);
                        // After a session change, routes are fetched again when the shelf has
                        // nothing cached or reports were lost while it was disconnected.
                        if (null == rList || rList.isEmpty()
                            || ((MemberShelfSessionChanged) item).getLostReportCount(null) != 0) {
                            retrieveRoutes();
                        }
                    }
                }
            }
        }

        @Override
        public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
            handleChange(obj);
        }

        @Override
        public void modelDisposed(MemberShelfModel aModel, Object obj) {
        }

        @Override
        public void modelRefreshed(MemberShelfModel aModel, Object obj) {
            // A refresh that carries a change object is treated exactly like a change.
            if (obj instanceof MemberShelfModelChanged) {
                handleChange((MemberShelfModelChanged) obj);
            }
        }

        @Override
        public void modelError(MemberShelfModel aModel, Object obj) {
        }
    }

    @Override
    public List<RoutesData> getData() {
        List<RoutesData> mylist = new ArrayList<RoutesData>();
        Iterator<CPTypeInfo> item = allData.keySet().iterator();
        while (item.hasNext()) {
            List<RoutesData> rList = allData.get(item.next());
            mylist.addAll(rList);
        }
        return mylist;
    }

    public List<RoutesData> getData(int shelfID) {
        List<RoutesData> rList = new ArrayList<RoutesData>();
        Iterator<CPTypeInfo> itr = allData.keySet().iterator();
        CPTypeInfo cpInfo;
        while (itr.hasNext()) {
            cpInfo = itr.next();
            // Each key's shelf ID is parsed as an integer, so a non-numeric shelf ID throws
            // NumberFormatException.
            if (Integer.parseInt(cpInfo.getShelfId()) == shelfID) {
                rList.addAll(allData.get(cpInfo));
            }
        }
        return rList;
    }

    public List<RoutesData> getData(CPTypeInfo cpInfo) {
        List<RoutesData> rList = allData.get(cpInfo);
        // Returns a copy, or a new empty list for an unknown shelf, so callers can iterate while
        // listeners change the cache.
        return (null != rList ? new ArrayList<RoutesData>(rList) : new ArrayList<RoutesData>());
    }

    /**
     * Gives one terminal node name per cached route on the shelf, with duplicates kept. The list
     * from getData is never null.
     */
    public List<String> getDestinationNodes(CPTypeInfo cpTypeInfo) {
        List<RoutesData> rdata = getData(cpTypeInfo);
        List<String> destiNodes = new ArrayList<String>();
        if (rdata != null) {
            for (int i = 0; i < rdata.size(); i++) {
                RoutesData route = rdata.get(i);
                destiNodes.add(route.getTerminalNodeName());
            }
        }
        return destiNodes;
    }

    /**
     * Gives one source per cached route on the shelf, in cache order and with duplicates kept.
     */
    public List<String> getSourceNodes(CPTypeInfo cpTypeInfo) {
        List<RoutesData> rdata = getData(cpTypeInfo);
        List<String> sourceNodes = new ArrayList<String>();
        if (rdata != null) {
            for (int i = 0; i < rdata.size(); i++) {
                RoutesData route = rdata.get(i);
                sourceNodes.add(route.getSource());
            }
        }
        return sourceNodes;
    }

    /**
     * Only builds the delete, with the route's AID as its target; the caller runs it. The user
     * object is set so DelRoutesListener can tell this operation apart.
     */
    public DeleteRoutesOperation getDeleteRoutesCommand(RoutesData aRoutesData) {
        DeleteRoutesOperation deleteRoutes = new DeleteRoutesOperation(this, getSession(), aRoutesData);
        deleteRoutes.setUserObject(deleteRoutes);
        deleteRoutes.setAID(aRoutesData.getAid());
        deleteRoutes.setResponseInAwt();
        return deleteRoutes;
    }

    /**
     * One SNC can collect several copied route AIDs. The lock guards the map against concurrent
     * record and remove calls.
     */
    public void addCopyDTLSNC(String sncAid, String routeAid) {
        synchronized (copyDTLs) {
            copyDTLs.computeIfAbsent(sncAid, k -> new ArrayList<String>()).add(routeAid);
        }
    }

    /** Deletes the copied routes recorded for the SNC, once it is deleted or back on its own route. */
    public void removeCopyDTLSNC(String sncAid) {
        List<String> routeAids;
        synchronized (copyDTLs) {
            // The entry is removed under the lock, so each recorded list is processed at most once
            // even when two callers race.
            routeAids = copyDTLs.remove(sncAid);
        }
        ArrayList<RoutesData> routes = new ArrayList<RoutesData>();
        // A null result means nothing was recorded for this SNC, which ends in no delete.
        for (String routeAid : routeAids == null ? new ArrayList<String>() : routeAids) {
            RoutesData route = getRoutesData(routeAid);
            // Copies that are no longer cached are skipped, and the bulk operation runs only if at
            // least one remains.
            if (route != null) {
                routes.add(route);
            }
        }
        if (!routes.isEmpty()) {
            deleteMultipleRoutes(routes);
        }
    }

    /**
     * Wraps one delete per route into a bulk operation that runs them one at a time and stops at
     * the first failure. Failures reach MutipleOperationListener, registered for BulkTL1Operation,
     * and become a model error.
     */
    public void deleteMultipleRoutes(ArrayList<RoutesData> routeList) {
        BulkTL1Operation mOperation = new BulkTL1Operation(mySession);
        ArrayList<Operation> delOperationList = new ArrayList<Operation>(routeList.size());
        for (RoutesData rData : routeList) {
            delOperationList.add(getDeleteRoutesCommand(rData));
        }
        mOperation.setOperations(delOperationList);
        mOperation.setParallelOperations(NO_CONCURRENT_OPERATIONS);
        mOperation.setAbortOnFailure(true);
        mOperation.add(this);
        mOperation.execute();
    }

    class DelRoutesListener extends CommandListenerAdapter {
        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
        }

        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
            DeleteRoutesOperation delOp = null;
            // The cast runs before the instanceof test, so this listener expects only
            // DeleteRoutesOperation.
            if (((DeleteRoutesOperation) aOperation).getUserObject() instanceof DeleteRoutesOperation) {
                delOp = (DeleteRoutesOperation) aOperation.getUserObject();
            }
            // When the completion carries no object and the user object is present, the stored
            // changed route is marked DELETE.
            if (aObj == null && delOp != null) {
                routesChangedInfo.setChangetype("DELETE");
            }
            // The route is looked up before it is removed, so the change event can carry the
            // deleted record. When it is not cached, the stored changed route is reported instead.
            RoutesData deleted = getRoutesData(((DeleteRoutesOperation) aOperation).getAID());
            removeDataFromModelData(((DeleteRoutesOperation) aOperation).getAID());
            fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(), new ArrayList<RoutesData>(),
                    new ArrayList<RoutesData>(Arrays.asList(deleted != null ? deleted : routesChangedInfo))));
        }

        @Override
        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(aOperationError);
        }
    }

    class AddRoutesListener extends CommandListenerAdapter {
        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
        }

        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
            // The route returned by the finished add is merged into the cache, then reported as
            // the one added entry.
            RoutesData added = ((AddRoutesOperation) aOperation).getRoutesData();
            addRoutesData(added);
            fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(Arrays.asList(added)), new ArrayList<RoutesData>(), new ArrayList<RoutesData>()));
        }

        @Override
        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(aOperationError);
        }
    }

    class EditRoutesListener extends CommandListenerAdapter {
        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
        }

        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
            // The edit's AID selects the cached route, and only its label and TX info are replaced
            // in place. If the route is not cached, an empty change is fired.
            AddRoutesData edit = ((EditRoutesOperation) aOperation).getAddRoutesData();
            RoutesData modified = getRoutesData(edit.getAid());
            if (modified != null) {
                HashMap<String, String> row = new HashMap<String, String>();
                row.put("LABEL", edit.getDtlLabel());
                row.put("TXINFODATA", edit.getTxinfoData());
                modified.updateRoutesData(row);
            }
            fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(),
                    modified != null ? new ArrayList<RoutesData>(Arrays.asList(modified)) : new ArrayList<RoutesData>(), new ArrayList<RoutesData>()));
        }

        @Override
        public void operationFailed(Operation aOperation, OperationError aOperationError, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(aOperationError);
        }
    }

    class RetrieveRoutesListener extends CommandListenerAdapter {
        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
        }

        /**
         * An empty result clears the cached list for that shelf but keeps its key. A non-empty
         * result is merged, so cached routes missing from the result are kept. For example,
         * DTL-1-All returning nothing clears shelf 1.
         */
        private void updateModel(RetrieveRoutesOperation rtrv) {
            ArrayList<RoutesData> rDataList = rtrv.getRoutesData();
            String shelfID = ControlPlaneHelper.getShelfIdFromAid(rtrv.getAID());
            CPTypeInfo cpInfo = CPTypeInfo.getCPTypeInfo(mySession, shelfID);
            if ((rDataList.size() == 0) && (allData.get(cpInfo) != null)) {
                synchronized (allData.get(cpInfo)) {
                    allData.get(cpInfo).clear();
                }
            } else {
                addRoutesData(rDataList);
            }
            // Each route refresh also triggers a cascaded-route retrieval before the model is
            // marked populated and refreshed.
            sm.getCascadedRoutesModel().retrieveCascRoutes();
            setModelPopulated(true);
            fireModelRefreshed(true);
        }

        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
            RetrieveRoutesOperation rtrv = null;
            // A retrieval without its own user object only fires a null refresh and does not touch
            // the cache.
            if (((RetrieveRoutesOperation) aOperation).getUserObject() instanceof RetrieveRoutesOperation) {
                rtrv = (RetrieveRoutesOperation) aOperation.getUserObject();
            }
            if (rtrv != null) {
                updateModel(rtrv);
                // Records the operation's completion time as the model's modified time.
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

    class RetrieveLinksListener extends CommandListenerAdapter {
        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // The string is the change payload that tells listeners local links have changed.
            fireModelChanged("LOCALLINKS");
        }

        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            if (operation != null) {
                operation.remove(this);
            }
            fireModelError(operationError);
        }
    }

    class RetrieveRmtLinksListener extends CommandListenerAdapter {
        @Override
        public void operationCancelled(Operation operation, Object obj) {
            // Every outcome calls relObject, so the constructor's wait ends early even on cancel
            // or failure.
            relObject();
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            relObject();
            fireModelChanged("RMTLINKS");
        }

        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            relObject();
            if (operation != null) {
                operation.remove(this);
            }
            fireModelError(operationError);
        }
    }

    class RetrieveLocalNodeListner extends CommandListenerAdapter {
        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // The string is the change payload that tells listeners local nodes have changed.
            fireModelChanged("NODES");
        }

        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            if (operation != null) {
                operation.remove(this);
            }
            fireModelError(operationError);
        }
    }

    class MutipleOperationListener extends CommandListenerAdapter {
        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            if (operation != null) {
                operation.remove(this);
            }
            // Replaces the error passed in, which is null when called from operationCompleted,
            // with the bulk operation's combined error.
            operationError = ((BulkTL1Operation) operation).getBulkTL1OperationalError();
            fireModelError(operationError);
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // A bulk operation that completes with any failed sub-operation is reported as a
            // failure.
            if (((BulkTL1Operation) operation).isAnyOperationFailed()) {
                operationFailed(operation, null, obj);
            }
        }
    }

    /**
     * Holding the monitor is required for notify. notify wakes a single waiting thread, here the
     * constructor.
     */
    private void relObject() {
        synchronized (monLock) {
            monLock.notify();
        }
    }

    /**
     * Change events from the nodes and links models are ignored; only modelRefreshed acts.
     */
    @Override
    public void modelChanged(Object aModel, Object obj) {
    }

    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }

    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        // The links model ends a remote links retrieval with a refresh that carries no AID; that
        // releases the constructor's wait.
        if (aModel == linksModel && !(obj instanceof String)) {
            relObject();
        }
    }

    @Override
    public void modelError(Object aModel, Object obj) {
    }

    private EventRequestCriteria getRequestCriteria() {
        // Asks for REPT DBCHG reports whose command is one of the route keys, parsed by
        // DBCHGEventParser with this model as caller.
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType(EVENT_CODE);
        criteria.setKeys(routesKeys);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        return criteria;
    }

    @Override
    public void execute(Operation operation) {
        // A null operation is ignored, and anything else goes to CommonModel.execute.
        if (null != operation) {
            super.execute(operation);
        }
    }
}
