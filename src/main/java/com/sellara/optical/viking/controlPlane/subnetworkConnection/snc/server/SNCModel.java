/*
 * Keeps an in-memory cache of subnetwork connection records, one list per control plane type info,
 * and keeps it in step with the network element. Whole lists are filled by per-shelf,
 * per-control-plane-type retrieve operations. Single records are merged or removed by listeners
 * that react when add, edit, regroom, resize and delete operations complete, and each of those
 * listeners then fires a change, refresh or error event. The model also follows member shelf
 * changes and events from the equipment, nodes and TODR profile models. It hands out copies of
 * links, nodes, routing lists and other provisioning data, and it works out the spectral
 * assignment of a record.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RemoteNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.RetrieveRemoteNODESOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.ResizeState;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCResizeState;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPModel;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Operations created here take this model as their owner. Their completions come back to the
 * per-class command listeners registered in the constructor, and those listeners all update the
 * shared allData map.
 */
public class SNCModel extends
        CommonModel<SNCData, Session, SNCDataChangeInfoI, SNCModel>
        implements ModelOperationI, ModelListenerI, SNCConstants, SNCModelI {

    private LinksModel linksModel;
    private VEPModel vepModel;
    private CrossConnectModel xcModel;
    private OTNProtectionProvModel otnProtProvModel;
    /**
     * Cache keyed by control plane type info. A key maps to an empty list once a retrieval
     * returned no records, and the key is absent while nothing has been retrieved. Changes to a
     * list are made inside synchronized blocks on that list, but replacing a whole list swaps the
     * object under the key.
     */
    private Map<CPTypeInfo, List<SNCData>> allData = new HashMap<CPTypeInfo, List<SNCData>>();
    /**
     * The same object as product. Every operation built here, and every cast to reach the shelf
     * model, goes through this session.
     */
    private Session mySession;
    private RoutingListsModel aRoutesModel;
    private RoutesModel routesModel;
    private NonViableListsModel aNonViableModel;
    private TODRProfilesModel todrProfileseModel;
    private NodesModel osrpNodesModel;
    private List<OsrpData> osrpList;
    private OsrpModel osrpModel;
    private EquipmentModelI equipmentModel;
    /**
     * Listener for RetrieveSNCOperation. It is kept in a field so the same instance is the one
     * registered in the constructor.
     */
    private RetrieveSNCListener retrievalListener = null;
    private DelSNCListener deleteListener = null;
    private RetrieveRmtNodeListner rmtNodesListener = null;
    /**
     * Receives the outcome of every bulk request built by editMutipleSNCs, revertMultipleSNCs,
     * manualSwitchMultipleSNCs and deleteMultipleSNCs.
     */
    private MutipleOperationListener multiOpListener = null;
    private static final String EVENT_CODE = "REPT DBCHG";
    public static final String OOS = "OOS";
    public static final String IS = "IS";
    public static final String RTRV_SNC_DIAG = "RTRV-SNC-DIAG";
    public static final String RTRV_SNC_EEDIAG = "RTRV-SNC-EEDIAG";
    /**
     * Keys put in the event request criteria, so that only database change reports for these four
     * SNC commands reach SNCEventDelegate.
     */
    private static final String[] sncKeys = { "ENT-SNC",
            "DLT-SNC", "ED-SNC",
            "STCHG-SNC" };
    private Viking product;
    public boolean isOperationCompleted = false;
    /**
     * Set only through setDateAndTime. The retrieval listeners record their completion times
     * through setRefreshTime and setModifiedTime instead.
     */
    private Date lastResfreshtime = null;

    private final MemberShelfModel myMemberShelfModel;
    private VikingShelfModel sm;
    private ControlPlaneFSMModel controlPlaneFSMModel;
    /**
     * Filled by the same getter as todrProfileseModel during construction. initVCPModelForOTN
     * fetches it again if it is ever null.
     */
    private TODRProfilesModel todrProfileModel = null;

    /**
     * Receives member shelf events and keeps the cache consistent with shelves that are removed or
     * whose session changes.
     */
    private class MemberShelfObserver implements MemberShelfModelListenerI {

        /**
         * Handles only the first non-empty category, in the order added, deleted, session-changed.
         * A change that carries both deleted and session-changed shelves is acted on only for the
         * deletions.
         */
        private void handleChange(MemberShelfModelChanged change) {
            if (change == null) {
                return;
            }

            if (change.getAddedObjs().size() > 0) {
                List<MemberShelf> shelfList = change.getAddedObjs();
                for (Object shelfName : shelfList) {
                    MemberShelf memberShelf = (MemberShelf) shelfName;
                    if (memberShelf != null && memberShelf.isAvailable()) {
                    }
                }
            } else if (change.getDeletedObjs().size() > 0) {
                // For each deleted shelf, its AID gives the control plane type info whose list is
                // dropped from the cache.
                List<MemberShelf> shelfList = change.getDeletedObjs();
                for (int i = 0; i < shelfList.size(); i++) {
                    MemberShelf memberShelf = shelfList.get(i);
                    CPTypeInfo cpInfo = SNCModel.this.getControlPlaneFSMModel()
                            .getCPTypeInfofromAid(memberShelf.getAID());
                    List<SNCData> sncList = SNCModel.this.getData(cpInfo);
                    // A shelf with no cached records is skipped, so no change event is fired for
                    // it.
                    if (sncList == null || sncList.isEmpty()) {
                        continue;
                    }
                    SNCModel.this.allData.remove(cpInfo);
                    // A change event with null info tells listeners to reread the whole cache,
                    // because the dropped records are not listed.
                    SNCModel.this.fireModelChanged(null);
                }
            } else if (change.getSessionChangedObjs().size() > 0) {
                // Session changes decide whether the shelf's records must be fetched again.
                List<MemberShelfSessionChanged> shelfCollection = change
                        .getSessionChangedObjs();

                Iterator<MemberShelfSessionChanged> list = shelfCollection
                        .iterator();
                while (list.hasNext()) {
                    Object item = list.next();
                    MemberShelf memberShelf = ((MemberShelfSessionChanged) item)
                            .getMemberShelf();
                    // Shelves that are unavailable, or whose release differs from the session's
                    // release, are skipped.
                    if ((memberShelf != null && !(memberShelf.isAvailable()))
                            || memberShelf.getRelease() != ((Viking) SNCModel.this.mySession)
                                    .getRelease()) {
                        continue;
                    }

                    // Each control plane type on the shelf has its own cache list and is checked
                    // on its own.
                    List<ControlPlaneType> cpList = SNCModel.this
                            .getControlPlaneFSMModel().getControlPlaneTypes(
                                    memberShelf.getShelfNumber());
                    for (ControlPlaneType cpType : cpList) {

                        CPTypeInfo cpInfo = SNCModel.this
                                .getControlPlaneFSMModel().getCPTypeInfo(
                                        memberShelf.getShelfNumber(), cpType);
                        List<SNCData> sncList = SNCModel.this.getData(cpInfo);

                        // A retrieval is started when the list is empty, or when the session
                        // change reports a non-zero lost report count, so records that may have
                        // changed unseen are fetched again.
                        if (memberShelf != null
                                && (sncList == null
                                        || sncList.isEmpty() || ((MemberShelfSessionChanged) item)
                                        .getLostReportCount(null) != 0)) {
                            List<Integer> shelvesWithOsrp = SNCModel.this
                                    .getControlPlaneFSMModel()
                                    .getShelvesWithOsrp();
                            // Only shelves that run OSRP get a retrieve operation. Other shelves
                            // keep whatever is cached.
                            if (shelvesWithOsrp.contains(memberShelf
                                    .getShelfNumber())) { // refresh SNC
                                                          // remote
                                RetrieveSNCOperation op = new RetrieveSNCOperation(
                                        SNCModel.this.mySession,
                                        SNCModel.this,
                                        memberShelf.getShelfNumber(), cpType);
                                // The operation's completion reaches RetrieveSNCListener, which
                                // replaces or merges the list.
                                SNCModel.this.execute(op);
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
            // ignore
        }

        /**
         * Refresh notifications are handled like changes, but only when they carry a
         * MemberShelfModelChanged.
         */
        public void modelRefreshed(MemberShelfModel aModel, Object obj) {
            if (obj instanceof MemberShelfModelChanged) {
                handleChange((MemberShelfModelChanged) obj);
            }
        }

        public void modelError(MemberShelfModel aModel, Object obj) {
            // ignore
        }
    }

    /**
     * Created during field initialisation, before the constructor body runs, so it exists when it
     * is registered with the member shelf model.
     */
    private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();


    /**
     * Wires the collaborators, then registers model and command listeners, and only after that
     * starts retrieving SNCs and registers for database change events. That order means responses
     * and events find their listeners already in place.
     */
    public SNCModel(EquipmentModelI equipmentModel, OsrpModel osrpModel,
            NodesModel osrpNodeModel, RoutingListsModel routingListsModel,
            CrossConnectModel crossConnectModel, Session session) {
        this.product = (Viking) session;
        this.mySession = session;
        this.osrpModel = osrpModel;
        this.equipmentModel = equipmentModel;
        this.aRoutesModel = routingListsModel;
        this.osrpNodesModel = osrpNodeModel;
        this.xcModel = crossConnectModel;

        // The shelf model is reached by casting the session to Viking. Most dependent models below
        // come from this shelf model, not from the constructor's arguments.
        this.sm = (VikingShelfModel) ((Viking) this.mySession).getShelfModel();
        
        this.controlPlaneFSMModel = this.sm.getControlPlaneFSMModel();
        this.aNonViableModel = this.sm
                .getNVListsModel();
        this.todrProfileseModel = sm.getTODRProfilesModel();
        this.vepModel = this.sm.getVEPModel();
        this.todrProfileModel = sm.getTODRProfilesModel();
        this.linksModel = this.sm.getLinksModel();
        this.routesModel = this.sm.getRoutesModel();
        this.otnProtProvModel = this.sm.getOTNProtectionProvModel();
        // The OTN protection and cross-connect models are refreshed here if empty, so dependent
        // lookups have data to work with.
        if (!otnProtProvModel.isPopulated()) {
         	otnProtProvModel.refresh(null);
        }
        
        if (!this.xcModel.isPopulated()) this.xcModel.refresh();

        this.myMemberShelfModel = ((VikingShelfModel)((Viking)session).getShelfModel())
                .getMemberShelfModel();
        // Member shelf events go to the inner observer. The other models notify this object
        // directly through modelChanged, modelRefreshed and modelError.
        this.myMemberShelfModel.addModelListener(this.myMemberShelfObserver);
        this.vepModel.addModelListener((ModelListenerI)this);
        this.aRoutesModel.addModelListener((ModelListenerI)this);
        this.osrpNodesModel.addModelListener((ModelListenerI)this);
        this.linksModel.addModelListener((ModelListenerI)this);
        this.aNonViableModel.addModelListener((ModelListenerI)this);
        this.equipmentModel.addModelListener((ModelListenerI)this);
        getControlPlaneFSMModel().getShelvesWithOsrp();
        // Each listener is registered against one operation class, so a completion is handled by
        // the listener for that exact operation type.
        AddSNCCommandListener addListener = new AddSNCCommandListener();
        this.addCommandListener(AddRetrieveSNCOperation.class,
                addListener);
        this.retrievalListener = new RetrieveSNCListener();
        this.addCommandListener(RetrieveSNCOperation.class,
                this.retrievalListener);
        this.deleteListener = new DelSNCListener();
        this.addCommandListener(DeleteSNCOperation.class, this.deleteListener);
        this.rmtNodesListener = new RetrieveRmtNodeListner();
        this.addCommandListener(RetrieveRemoteNODESOperation.class,
                this.rmtNodesListener);

        EditSNCCommandListener editListener = new EditSNCCommandListener();
        this.addCommandListener(EditSNCMultipleOperation.class,
                editListener);

        RegroomSNCCommandListener regroomListener = new RegroomSNCCommandListener();
        this.addCommandListener(RegroomRetrieveSNCOperation.class,
                regroomListener);

        ResizeSNCCommandListener resizeListener = new ResizeSNCCommandListener();
        this.addCommandListener(ResizeRetrieveSNCOperation.class,
                resizeListener);

        // Bulk requests sent through ControlPlaneHelper.sendBulkTL1Request report to this
        // listener.
        this.multiOpListener = new MutipleOperationListener();
        this.addCommandListener(
                ControlPlaneHelper.BulkTL1Operation.class,
                multiOpListener);
        // Starts a full retrieval for every available OSRP shelf, one operation per control plane
        // type.
        retrieveSNC();
        registerForDBCHG();
    }

    public VikingShelfModel getShelfModel() {
        return this.sm;
    }

    /**
     * For each OSRP shelf, looks up the control plane type info for cpType. If that info is OTN
     * and the VCP model is still unpopulated, the VCP model is initialised with that shelf. The
     * TODR profiles model is then refreshed, whatever the outcome of the loop.
     */
    public void initVCPModelForOTN(ControlPlaneType cpType) {
        List<Integer> shelvesWithOsrp = getControlPlaneFSMModel()
                .getShelvesWithOsrp();
        VCPModel vcpModel = this.sm.getVCPModel();
        if (shelvesWithOsrp.size() >= 1) {
            for (int shelf : shelvesWithOsrp) {
                CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                        .getCPTypeInfo(shelf, cpType);
                if (cpInfo.getCpType().equals(ControlPlaneType.OTN)) {
                    // The populated check is repeated for each shelf, so later shelves skip
                    // initialisation once the VCP model reports itself populated.
                    if (!vcpModel.isPopulated()) // if VCP model has not
                                                     // initialized yet
                        vcpModel.initializeVCPModel(shelf);
                }
            }
        }
        // Fetched lazily in case the field is still null at this point.
        if (todrProfileModel == null)
            todrProfileModel = this.sm.getTODRProfilesModel();
        todrProfileModel.handleRefreshRequest();
    }

    /**
     * Starts the same full retrieval as the constructor.
     */
    @Override
    public void populateSNCModel() {
        retrieveSNC();
    }

    /**
     * Goes through handleRefreshRequest, which also ends in retrieveSNC.
     */
    public void initialize() {
        handleRefreshRequest();
    }

    /**
     * Retrieves an SNC data from this model.
     * 
     * @param session
     *            The session.
     * @param aid
     *            The aid of the SNC to retrieve from the model.
     */
    public void retrieveSNC(Session session, String aid) {
        // The control plane type comes from the AID. The operation runs on the model's own
        // session, and RetrieveSNCListener merges the first returned record because the AID does
        // not contain "ALL".
        CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                .getCPTypeInfofromAid(aid);
        RetrieveSNCOperation myRtrvSncOp = new RetrieveSNCOperation(mySession,
                this, aid, cpInfo);
        // The operation is stored as its own user object, so completion callbacks can get it back.
        myRtrvSncOp.setUserObject(myRtrvSncOp);
        this.execute(myRtrvSncOp);
    }

    /**
     * removes the snc data from the model data component
     * 
     * @param aid
     *            aid of the SNCData
     */
    public void removeDataFromModelData(String aid) {

        // Removes the first record whose AID equals the given one, using exact case, and fires no
        // event. A null AID or a missing list leaves the cache unchanged.
        if (aid != null) {
            getShelfID(aid);
            CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                    .getCPTypeInfofromAid(aid);
            List<SNCData> mylist = allData.get(cpInfo);
            if (mylist != null) {
                for (int i = 0; i < mylist.size(); i++) {
                    if (mylist.get(i).getAid().equals(aid)) {
                        // Returning straight after the removal means the loop never continues with
                        // indices that the removal shifted.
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
     * True even when the key maps to an empty list, as refreshData leaves after a retrieval with
     * no results.
     */
    boolean containsKey(Object key) {
        return allData.containsKey(key);
    }

    public void setDateAndTime(Date date) {
        this.lastResfreshtime = date;
    }

    public Date getDateAndTime() {
        return lastResfreshtime;
    }

    /**
     * Returns a new list holding the links model's remote links for cpInfo, so callers can change
     * it without touching that model. Returns null when the links model has none.
     */
    public ArrayList<LinksData> populateRemoteLinksModel(CPTypeInfo cpInfo) {
        ArrayList<LinksData> rmtLinksData = null;
        if (this.linksModel.getRmtLinksData(cpInfo) != null) {
            rmtLinksData = new ArrayList<LinksData>(
                    this.linksModel.getRmtLinksData(cpInfo));
        }
        return rmtLinksData;
    }

    /**
     * Records remote node retrieval results only indirectly, through the modelChanged and
     * modelError events from the nodes model.
     */
    public void handleRmtNodesRequest() {
        this.osrpNodesModel.handleRefreshRequest();
    }

    /**
     * Same copy-or-null pattern as populateRemoteLinksModel, for the local links of cpInfo.
     */
    public ArrayList<LinksData> populateLocalinksModel(CPTypeInfo cpInfo) {
        ArrayList<LinksData> localLinks = null;
        if (this.linksModel.getLinksData(cpInfo) != null) {
            localLinks = new ArrayList<LinksData>(
                    this.linksModel.getLinksData(cpInfo));
        }
        return localLinks;
    }

    /**
     * Copies the VEP records for all shelves, or returns null when the VEP model has none.
     */
    public ArrayList<VEPData> populateVEPModel() {
        ArrayList<VEPData> vepData = null;
        if (this.vepModel.getData() != null) {
            vepData = new ArrayList<VEPData>(this.vepModel.getData());
        }
        return vepData;
    }

    /**
     * Copies the routing lists, or returns null when there are none.
     * getSpectralAssignmentForFrequencySNC searches this copy.
     */
    public ArrayList<RoutingListsData> populateRoutingLists() {
        ArrayList<RoutingListsData> sncRoutesList = null;
        if (this.aRoutesModel.getData() != null) {
            sncRoutesList = new ArrayList<RoutingListsData>(
                    this.aRoutesModel.getData());
        }
        return sncRoutesList;
    }

    /**
     * Only a PHOTONIC control plane type gets a list. Any other type, or an empty source, returns
     * null.
     */
    public ArrayList<NVListsData> populateNVList(CPTypeInfo cpInfo) {
        ArrayList<NVListsData> sncNonViableList = null;
        if (cpInfo.getCpType().equals(ControlPlaneType.PHOTONIC)
                && this.aNonViableModel.getNVListsData() != null) {
            sncNonViableList = new ArrayList<NVListsData>(
                    this.aNonViableModel.getNVListsData());
        }
        return sncNonViableList;
    }

    /**
     * Returns null unless the session's string form passes the OTN shelf check. Otherwise a
     * refresh is requested when the model is unpopulated, and its current data is copied right
     * after.
     */
    public ArrayList<TODRProfilesData> populateTODRProfilesData() {
        ArrayList<TODRProfilesData> todrProfilesData = null;
        if (ControlPlaneHelper.isOTNShelf(this.mySession.toString())) {
            if (!this.todrProfileseModel.isPopulated()) {
                this.todrProfileseModel.handleRefreshRequest();
            }
            todrProfilesData = new ArrayList<TODRProfilesData>(
                    this.todrProfileseModel.getData());
        }
        return todrProfilesData;
    }
	
	 /**
	  * Copies the OSRP node names for cpInfo, or returns null when the nodes model has none.
	  */
	 public ArrayList<String> populateOSRPNodes(CPTypeInfo cpInfo) {
        ArrayList<String> sncOSRPList = null; 
        if (osrpNodesModel.getOsrpNodeName(cpInfo) != null) {
            sncOSRPList = new ArrayList<String>(osrpNodesModel.getOsrpNodeName(cpInfo));
        }
        return sncOSRPList;
    }
    
    /**
     * Each local node overwrites the result, so the name returned is that of the last node in the
     * list. For local nodes A then B, the result is B's name. Returns null when there is no list
     * or it is empty.
     */
    public String populateOSRPLocalNodes(CPTypeInfo cpInfo) {
        String sncOSRPLocalNodesList = null;
        if (osrpNodesModel.getLocalNodesList(cpInfo) != null) {
            for (LocalNodesData node : osrpNodesModel.getLocalNodesList(cpInfo))
                sncOSRPLocalNodesList =node.getosrpNodeName();       
        }
        return sncOSRPLocalNodesList;
    }
    /**
     * Builds a map from OSRP node name to node type for the remote nodes of cpInfo. If two entries
     * share a name, the later one's type wins.
     */
    public Map<String,String> populateOSRPRemoteNodeType(CPTypeInfo cpInfo) {
        Map<String, String> sncOSRPRemoteNodesType = new HashMap<String,String>();  
        List<RemoteNodesData> remoteNodesDataList=  osrpNodesModel.getData(cpInfo);
        for(int i = 0 ; i<remoteNodesDataList.size(); i++) {
            RemoteNodesData rmtData = remoteNodesDataList.get(i);
            sncOSRPRemoteNodesType.put(rmtData.getosrpNodeName(),rmtData.getosrpNodeType());
        }
        return sncOSRPRemoteNodesType;
    }
    /**
     * registers the reports for autoevent updates with the corresponding
     * modules
     */
    private void registerForDBCHG() {
        // SNCEventDelegate receives the reports that match the criteria built by
        // getRequestCriteria.
        getAutoEventHandler()
                .registerForEvents(SNCEventDelegate.class, getRequestCriteria());
         EventRequestCriteria criteria = new EventRequestCriteria();
         criteria.setReptType(EVENT_CODE);
         criteria.setKeys(sncKeys);
         criteria.setCaller(this);
         criteria.setParser(DBCHGEventParser.class);

    }

    /**
     * A new criteria object is built on each call. It matches report type EVENT_CODE with the four
     * SNC command keys, is parsed by DBCHGEventParser, and names this model as caller.
     */
    private EventRequestCriteria getRequestCriteria() {
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType(EVENT_CODE);
        criteria.setKeys(sncKeys);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        return criteria;
    }

    /**
     * command to add a new snc
     * 
     * @param sncdata
     *            initialisation data for the new snc
     */
    public void addSNCCommand(SNCData sncdata, int shelfId, String sncId,
            CPTypeInfo cpInfo) {
        // The AID is formed from shelf and id. Shelf 1 with id "25" gives "SNC-1-25".
        // AddSNCCommandListener merges the added record and fires an ADD change when the operation
        // completes.
        this.execute(new AddRetrieveSNCOperation(this.getSession(), this,
                "SNC-" + shelfId + "-" + sncId, sncdata, shelfId, cpInfo));
    }

    /**
     * command to edit a snc
     * 
     * @param editSNCData
     * @param sncAid
     */
    public void editSNCCommand(SNCData editSNCData, String sncAid, CPTypeInfo cpInfo) {
        // Uses an empty grouped status, and the primary state already in the data.
        editSNCCommand(editSNCData, sncAid, cpInfo, "", editSNCData.getPrimaryState());
    }

    public void editSNCCommand(SNCData editSNCData, String sncAid,
            CPTypeInfo cpInfo, String groupedStatus, String primaryState) {
        // The null first argument means no route operation values, unlike the regroom and resize
        // commands. This model is added to the operation as its listener, and the operation is run
        // by its own execute rather than through this.execute.
        EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(null,
                editSNCData, this, this.getSession(), cpInfo, groupedStatus,
                primaryState);
        editOp.setUserObject(editOp);
        editOp.add(this);
        editOp.execute();
    }

    public void editMutipleSNCs(List<SNCData> sncEditList, String pState) {

        ArrayList<Operation> editOperationList = new ArrayList<Operation>(
                sncEditList.size());
        // Any value other than exactly IS selects the removal verb. For example, "OOS" gives
        // "RMV-SNC" and "IS" gives "RST-SNC".
        String action = pState.equals(IS) ? "RST-SNC" : "RMV-SNC";

        for (SNCData edSNCData : sncEditList) {
            // One state-change operation per SNC, keyed by the record's AID. All of them go out
            // together as a single bulk request.
            RstSNCOperation rstOper = new RstSNCOperation(mySession, this,
                    edSNCData.getAid(), action);
            rstOper.setResponseInAwt();
            editOperationList.add(rstOper);
        }

        // The last argument is false here and true in deleteMultipleSNCs. The result reaches
        // MutipleOperationListener.
        ControlPlaneHelper.sendBulkTL1Request(
                editOperationList, this.mySession, this, false);

    }

    /**
     * Each record is resent as an edit with empty grouped status and primary state. Only the
     * values carried in each SNCData are sent.
     */
    public void revertMultipleSNCs(List<SNCData> sncEditList, CPTypeInfo cpInfo) {

        ArrayList<Operation> editOperationList = new ArrayList<Operation>(
                sncEditList.size());

        for (SNCData edSNCData : sncEditList) {

            EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(
                    null, edSNCData, this, this.getSession(), cpInfo, "", "");
            editOperationList.add(editOp);

        }

        ControlPlaneHelper.sendBulkTL1Request(
                editOperationList, this.mySession, this, false);

    }
    
    /**
     * Builds the same bulk edit as revertMultipleSNCs. What differs is only what the caller put
     * into each SNCData.
     */
    public void manualSwitchMultipleSNCs(List<SNCData> sncEditList, CPTypeInfo cpInfo) {

        ArrayList<Operation> editOperationList = new ArrayList<Operation>(
                sncEditList.size());

        for (SNCData edSNCData : sncEditList) {
            EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(
                    null, edSNCData, this, this.getSession(), cpInfo, "", "");
            editOperationList.add(editOp);
        }

        ControlPlaneHelper.sendBulkTL1Request(
                editOperationList, this.mySession, this, false);

    }


    /**
     * command to regroom a snc
     * 
     * @param editSNCData
     * @param sncAid
     */
    public void regroomSNCCommand(HashMap<String, String> rteoprValue,
            SNCData editSNCData, String sncAid, CPTypeInfo cpInfo) {
        // The rteoprValue map carries the route operation values. The operation is an
        // EditSNCMultipleOperation, so its completion goes to EditSNCCommandListener, not to the
        // listener registered for RegroomRetrieveSNCOperation.
        EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(
                rteoprValue, editSNCData, this, this.getSession(), cpInfo, "",
                "");
        editOp.setUserObject(editOp);
        this.execute(editOp);
    }

    /**
     * command to resize a snc
     * 
     * @param editSNCData
     * @param sncAid
     */
    public void resizeSNCCommand(HashMap<String, String> rteoprValue,
            SNCData editSNCData, String sncAid, CPTypeInfo cpInfo) {
        // Built exactly like regroomSNCCommand. A resize differs only in the rteoprValue map the
        // caller passes, and EditSNCCommandListener reads that map's first parameter when a
        // failure happens.
        EditSNCMultipleOperation editOp = new EditSNCMultipleOperation(
                rteoprValue, editSNCData, this, this.getSession(), cpInfo, "",
                "");
        editOp.setUserObject(editOp);
        this.execute(editOp);
    }

    /**
     * @return the session being used by the model.
     */
    public Session getSession() {
        return this.mySession;
    }

    public Viking getProduct() {
        return this.product;
    }

    /**
     * returns the list of all the signal types present in the viking system
     * 
     * @return
     */
    public List<String> getSignalTypeValues(Session session,
            CPTypeInfo cpTypeInfo) {

        // Works on a copy of the cached list. Records with a null endpoint size are skipped, and
        // duplicates are kept in cache order.
        List<SNCData> temp = this.getData(cpTypeInfo);
        List<String> destinationNodes = new ArrayList<String>();

        if (temp != null) {
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                SNCData data = temp.get(i);
                if (data != null && data.getEndPointSize() != null) {
                    destinationNodes
                            .add(SONETSDHTranslatorWrapper.translateToDisplayMode(session,data
                                    .getEndPointSize()));
                }

            }
        }

        return destinationNodes;
    }

    /**
     * returns the list of all the endpoint types present in the data
     * 
     * @return the list of endpoint types
     */
    public List<String> getEndPointTypeValues(CPTypeInfo cpTypeInfo) {
        // Collects the endpoint state of each cached record for the type. Nulls are skipped and
        // duplicates are kept.
        List<SNCData> temp = this.getData(cpTypeInfo);
        List<String> destinationNodes = new ArrayList<String>();

        if (temp != null) {
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                SNCData r = temp.get(i);
                if (r.getSNCepState() != null) {
                    destinationNodes.add(r.getSNCepState());
                }
            }
        }
        return destinationNodes;
    }

    /**
     * returns the list of all the primary states present in the viking system
     * 
     * @return returns the list of all the primary states present in the viking
     *         system
     */
    public List<String> getPstValues(CPTypeInfo cpTypeInfo) {
        // Collects every non-null primary state, one entry per record, duplicates included.
        List<SNCData> temp = this.getData(cpTypeInfo);
        List<String> destiNodes = new ArrayList<String>();
        if (temp != null) {
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                SNCData r = temp.get(i);
                if (r.getPrimaryState() != null) {
                    destiNodes.add(r.getPrimaryState());
                }
            }
        }
        return destiNodes;
    }

    /**
     * returns the type of SNCs in the system
     * 
     * @return
     */
    public List<String> getPermanentTypeValues(CPTypeInfo cpTypeInfo) {
        // Collects every non-null type value, one entry per record.
        List<SNCData> temp = this.getData(cpTypeInfo);
        List<String> destiNodes = new ArrayList<String>();
        if (temp != null) {
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                SNCData r = temp.get(i);
                if (r.getType() != null) {
                    destiNodes.add(r.getType());
                }
            }
        }
        return destiNodes;
    }

    /**
     * returns the OVPNId present in the viking system
     * 
     * @return
     */
    public List<String> getOVPNIdList(CPTypeInfo cpTypeInfo) {
        // Only records with a non-null type add ids. The primary id is skipped only when empty.
        // The secondary id is also skipped when it equals NONE in any case. Each kept id string is
        // passed through removeDelimiters with '&', and all of the results are added.
        List<SNCData> temp = this.getData(cpTypeInfo);
        List<String> ovpnIdList = new ArrayList<String>();
        if (temp != null) {
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                SNCData r = temp.get(i);
                if (r.getType() != null) {
                    if (!("".equals(r.getPrimaryOvpnId()))) {
                        ovpnIdList.addAll(ControlPlaneHelper
                                .removeDelimiters(r.getPrimaryOvpnId(), '&'));
                    }
                    if (!("".equals(r.getSecondaryOvpnId()))
                            && !("NONE".equalsIgnoreCase(r
                                    .getSecondaryOvpnId()))) {
                        ovpnIdList
                                .addAll(ControlPlaneHelper.removeDelimiters(
                                        r.getSecondaryOvpnId(), '&'));
                    }
                }
            }
        }
        return ovpnIdList;
    }

    @Override
    public List<SNCData> getData() {
        // Merges the records of all control plane types into one new list.
        return this.getSNCData();
    }

    /**
     * returns the list of snc data present in the viking system for the
     * particular control plane type
     * 
     * @param cpInfo
     * @return the list of snc data present in the viking system for the
     *         particular control plane type
     */
    public List<SNCData> getData(CPTypeInfo cpInfo) {
        // Always returns a new list, empty when the type has no entry, so callers can iterate it
        // while the cache changes.
        List<SNCData> sList = allData.get(cpInfo);
        return sList != null ? new ArrayList<SNCData>(sList)
                : new ArrayList<SNCData>();
    }

    /**
     * returns the list of the remaining ids that are available for provisioning
     * for the route snc data for the particular control plane type
     * 
     * @param cpTypeInfo
     * @return the list of the remaining ids that are available for provisioning
     */
    public List<Integer> getValidIdData(CPTypeInfo cpTypeInfo) {

        // Takes 1 to 1024 and removes the ids in use. With ids 1, 2 and 5 in use, 1021 ids remain.
        // When removeAll changes nothing, for example when no id is in use, a fresh full list is
        // returned instead.
        List<Integer> validIds = getAllIdData(cpTypeInfo);
        if (validIds.removeAll(getAvailableIdData(cpTypeInfo)))
            return validIds;
        return getAllIdData(cpTypeInfo);
    }

    /**
     * returns the list of the snc ids already in use for the particular
     * control plane type
     * 
     * @param cpTypeInfo
     * @return the list of the snc ids already in use
     */
    public List<Integer> getAvailableIdData(CPTypeInfo cpTypeInfo) {
        // Each record id is parsed as a decimal integer. An id that is not numeric throws
        // NumberFormatException.
        List<SNCData> snclist = getData(cpTypeInfo);
        List<Integer> availableId = new ArrayList<Integer>();
        if (snclist != null) {
            for (SNCData rdata : snclist) {
                availableId.add(Integer.parseInt(rdata.getId()));
            }
        }

        return availableId;
    }

    /**
     * Gets all the Ids in the Shelf
     * 
     * @param cpTypeInfo
     * @return the list of all the SNC Id in the viking system
     */
    public List<Integer> getAllIdData(CPTypeInfo cpTypeInfo) {
        // The range is fixed at 1 to 1024 whatever cpTypeInfo is passed.
        List<Integer> temp = new ArrayList<Integer>();
        int maxLimit = 1024;
        for (int i = 1; i <= maxLimit; i++) {
            temp.add(i);
        }
        return temp;
    }

    /**
     * it returns the shelfid which is having that particular aid
     * 
     * @param aid
     * @return returns the shelfid based on the aid
     */
    public static int getShelfID(String aid) {
        // The shelf number is parsed from the AID by VikingId.
        VikingId id = new VikingId(aid, false, true);
        return id.getShelfId();
    }

    /**
     * removes the current snc data from the model
     * 
     * @param sncData
     *            the snc data of the edit snc
     */
    private void removeSNCData(SNCData sncData) {
        // The list is used without a null check, so a list must already exist for this SNC's
        // control plane type. Removal relies on SNCData equality, and a record not found returns
        // without locking.
        CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                .getCPTypeInfofromAid(sncData.getAid());
        List<SNCData> mylist = allData.get(cpInfo);

        if (!mylist.contains(sncData)) {
            return;
        }
        synchronized (mylist) {
            mylist.remove(sncData);
        }
    }

    /**
     * Listener for the RetrieveSNC command.
     * 
     */
    class RetrieveSNCListener extends
            ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            // Detaches the listener from the cancelled operation, so that operation triggers no
            // further calls to it.
            if (aOperation != null) {
                aOperation.remove(this);
            }
        }

        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {

            // Full retrievals built by executeSNCCommand end in "ALL", for example "<verb>-3-ALL".
            // They replace the list for that type, record the refresh time and mark the model
            // populated.
            if (((RetrieveSNCOperation) aOperation).getAID().contains("ALL")) {
                setRefreshTime(aOperation.getCompletionTime());
                refreshData(
                        ((RetrieveSNCOperation) aOperation).getSNCData(),
                        ((RetrieveSNCOperation) aOperation).getAID());
                setModelPopulated(true);
            } else {
                setModifiedTime(aOperation.getCompletionTime());
                // A single-AID retrieval must return at least one record. Only the first one is
                // merged, and a refresh with null info follows.
                updateData(((RetrieveSNCOperation) aOperation).getSNCData()
                        .get(0));
                fireModelRefreshed((SNCDataChangeInfoI) null);
            }

        }

        @Override
        public void operationFailed(Operation aOperation,
                OperationError aOperationError, Object aObj) {

            if (aOperation != null) {
                aOperation.remove(this);
            }
            // The raw OperationError is passed to listeners, not a change info object.
            fireModelError(aOperationError);
        }
    }

    /**
     * listener for handling responses of the delete command
     * 
     * 
     */
    class DelSNCListener extends ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
        }

        @Override
        public void operationCompleted(Operation aOperation, final Object aObj) {
            // Captured in final locals so the anonymous change info can return them later.
            final SNCData deletedSNC = ((DeleteSNCOperation) aOperation)
                    .getDeletedSNC();
            final Operation operation = aOperation;
            removeSNCData(deletedSNC);
            // Sending the change info

            final Object obj = aObj;
            fireModelChanged(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.DELETE;
                }

                @Override
                public SNCData getChangeData() {
                    return deletedSNC;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return null;
                }
            });
        }

        @Override
        public void operationFailed(Operation aOperation,
                final OperationError aOperationError, final Object aObj) {
            final Operation operation = aOperation;
            final Object obj = aObj;
            final OperationError operationErr = aOperationError;
            if (aOperation != null) {
                aOperation.remove(this);
            }

            // The failure info carries DELETE, no record, the operation and the operation's error,
            // so listeners can tell which request failed.
            fireModelError(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.DELETE;
                }

                @Override
                public SNCData getChangeData() {
                    return null;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return operationErr;
                }
            });
        }

    }

    /**
     * 
     * Listener for the add snc operation
     * 
     * 
     */
    class AddSNCCommandListener extends ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }

        }

        @Override
        public void operationCompleted(Operation aOperation, final Object aObj) {
            final SNCData addedData = ((AddRetrieveSNCOperation) aOperation)
                    .getAddedSNC();
            final Operation operation = aOperation;

            final Object obj = aObj;
            setModifiedTime(aOperation.getCompletionTime());
            // updateData does nothing when no list exists yet for the record's control plane type,
            // but the ADD event is fired anyway.
            updateData(addedData);
            fireModelChanged(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.ADD;
                }

                @Override
                public SNCData getChangeData() {
                    return addedData;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return null;
                }
            });
        }

        @Override
        public void operationFailed(Operation aOperation,
                final OperationError aOperationError, final Object aObj) {

            final Operation operation = aOperation;
            final Object obj = aObj;
            final OperationError operationErr = aOperationError;
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.ADD;
                }

                @Override
                public SNCData getChangeData() {
                    return null;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return operationErr;
                }
            });
        }
    }

    /**
     * Listener for the edit snc data operation.
     * 
     * 
     */
    class EditSNCCommandListener extends ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }

        }

        @Override
        public void operationCompleted(Operation aOperation, final Object aObj) {
            final SNCData editData = ((EditSNCMultipleOperation) aOperation)
                    .getEditedData();
            final Operation operation = aOperation;

            final Object obj = aObj;
            setModifiedTime(aOperation.getCompletionTime());
            // Replaces the cached record that equals editData, or appends it, under the list lock.
            updateData(editData);
            fireModelChanged(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.EDIT;
                }

                @Override
                public SNCData getChangeData() {
                    return editData;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return null;
                }
            });
        }

        @Override
        public void operationFailed(Operation aOperation,
                final OperationError aOperationError, final Object aObj) {

            final Operation operation = aOperation;
            final Object obj = aObj;
            final OperationError operationErr = aOperationError;
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.EDIT;
                }

                @Override
                public SNCData getChangeData() {
                    return null;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return operationErr;
                }
            });

            //Show error message for Regroom/Resize (OTN) operation
            if (ControlPlaneType.OTN.equals(SNCModel.this.controlPlaneFSMModel.getCPTypeInfofromAid(
                    ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()).getCpType())) {
                List<TL1CommandParameter> params = 
                        ((EditSNCMultipleOperation) aOperation)
                        .getParams();
                // getClass().equals matches the exact class, so subclasses of
                // EditSNCMultipleOperation never enter the resize handling. The first command
                // parameter decides between REGROOM and RESIZE.
                if (aOperation.getClass().equals(EditSNCMultipleOperation.class)
                            && null != params
                            && params.size()>0
                            && "REGROOM".equalsIgnoreCase(params.get(0).msValue)){
                    // A failed regroom is reported only when the AID is in REGROOM_INIT, which
                    // includes the fallback regroom started below. The state then returns to
                    // INITIAL_STATE.
                    if (ResizeState.REGROOM_INIT.equals(SNCResizeState.getResizeState(
                            ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()))) {
                        ControlPlaneHelper.showErrorDialog(null, "Resize Information", "Resize operation not successful for "+ 
                                ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()+" to bit rate "+
                                SNCResizeState.getBitRate(
                                        ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()) + " on the current path or any other path in the network.");
                        SNCResizeState.setResizeState(((EditSNCMultipleOperation) aOperation)
                                .getEditedData().getAid(), ResizeState.INITIAL_STATE);
                    }
                } else if (aOperation.getClass().equals(EditSNCMultipleOperation.class)
                        && null != params
                        && params.size()>0
                        && "RESIZE".equalsIgnoreCase(params.get(0).msValue) ) {
                    // Resize failures branch on the step stored for the AID. Steps 0 and 2 show a
                    // message and reset, while step 1 falls back to a regroom.
                    if (ResizeState.RESIZE_INIT_0.equals(SNCResizeState.getResizeState(
                            ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()))) {
                        SNCResizeState.setResizeState(((EditSNCMultipleOperation) aOperation).getEditedData().getAid(), ResizeState.CMD_RESIZE_FAIL_0);
                        ControlPlaneHelper.showErrorDialog(null, "Resize Information", "Resize operation not successful for "+
                                ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()+" to bit rate "+ 
                                SNCResizeState.getBitRate(
                                        ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()) + " on the current path.");
                        SNCResizeState.setResizeState(((EditSNCMultipleOperation) aOperation)
                                .getEditedData().getAid(), ResizeState.INITIAL_STATE);
                    } else if (ResizeState.RESIZE_INIT_1.equals(SNCResizeState.getResizeState(
                            ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()))) {
                        // CMD_RESIZE_FAIL_1 is overwritten at once by REGROOM_INIT. If the regroom
                        // below also fails, the REGROOM branch above shows the message and resets
                        // the state.
                        SNCResizeState.setResizeState(((EditSNCMultipleOperation) aOperation).getEditedData().getAid(), ResizeState.CMD_RESIZE_FAIL_1);                        
                        SNCResizeState.setResizeState(((EditSNCMultipleOperation) aOperation).getEditedData().getAid(), ResizeState.REGROOM_INIT);
                        // The regroom request carries RTEOPR=REGROOM, and the record carries
                        // RSZBITRATE set to the bit rate stored for the AID.
                        HashMap<String, String> newValues = new HashMap<>();
                        newValues.put("RTEOPR", "REGROOM");
                        HashMap<String, String> newValues1 = new HashMap<>();
                        newValues1.put("RSZBITRATE", 
                                SNCResizeState.getBitRate(((EditSNCMultipleOperation) aOperation).getEditedData().getAid()));
                        SNCData changeData = new SNCData(((EditSNCMultipleOperation) aOperation).getEditedData().getAid(), newValues1);
                        // The new edit is started through the shelf model's SNC model, with the
                        // control plane type looked up again from the AID.
                        SNCModel.this.sm.getSNCModel().regroomSNCCommand(newValues, changeData,
                                changeData.getAid(), SNCModel.this.sm.getControlPlaneFSMModel().getCPTypeInfofromAid(changeData.getAid()));
                    } else if (ResizeState.RESIZE_INIT_2.equals(SNCResizeState.getResizeState(
                            ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()))) {
                        SNCResizeState.setResizeState(((EditSNCMultipleOperation) aOperation).getEditedData().getAid(), ResizeState.CMD_RESIZE_FAIL_2);
                        ControlPlaneHelper.showErrorDialog(null, "Resize Information", "Resize operation not successful for "+
                                ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()+" to bit rate "+ 
                                SNCResizeState.getBitRate(
                                        ((EditSNCMultipleOperation) aOperation).getEditedData().getAid()) + " on the current path or any other path in the network.");
                        SNCResizeState.setResizeState(((EditSNCMultipleOperation) aOperation)
                                .getEditedData().getAid(), ResizeState.INITIAL_STATE);
                    }
                }
            }
        }
    }

    /**
     * Listener for the regroom snc operation.
     * 
     * 
     */
    class RegroomSNCCommandListener extends
            ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }

        }

        @Override
        public void operationCompleted(Operation aOperation, final Object aObj) {
            final SNCData addedData = ((RegroomRetrieveSNCOperation) aOperation)
                    .getEditedData();
            final Operation operation = aOperation;

            final Object obj = aObj;
            setModifiedTime(aOperation.getCompletionTime());
            updateData(addedData);
            fireModelChanged(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.EDIT;
                }

                @Override
                public SNCData getChangeData() {
                    return addedData;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return null;
                }
            });
        }

        @Override
        public void operationFailed(Operation aOperation,
                final OperationError aOperationError, final Object aObj) {

            final Operation operation = aOperation;
            final Object obj = aObj;
            final OperationError operationErr = aOperationError;
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.EDIT;
                }

                @Override
                public SNCData getChangeData() {
                    return null;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return operationErr;
                }
            });
        }
    }

    /**
     * Listener for the resize snc operation.
     * 
     * 
     */
    class ResizeSNCCommandListener extends
            ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationCancelled(Operation aOperation, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }

        }

        @Override
        public void operationCompleted(Operation aOperation, final Object aObj) {
            final SNCData addedData = ((ResizeRetrieveSNCOperation) aOperation)
                    .getEditedData();

            final Operation operation = aOperation;

            final Object obj = aObj;
            setModifiedTime(aOperation.getCompletionTime());
            updateData(addedData);
            fireModelChanged(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.EDIT;
                }

                @Override
                public SNCData getChangeData() {
                    return addedData;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return null;
                }
            });
        }

        @Override
        public void operationFailed(Operation aOperation,
                final OperationError aOperationError, final Object aObj) {

            final Operation operation = aOperation;
            final Object obj = aObj;
            final OperationError operationErr = aOperationError;
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(new SNCDataChangeInfoI() {
                @Override
                public ChangeType getChangeTye() {
                    return SNCDataChangeInfoI.ChangeType.EDIT;
                }

                @Override
                public SNCData getChangeData() {
                    return null;
                }

                @Override
                public Object getDetailedMsg() {
                    return obj;
                }

                @Override
                public Operation getOperation() {
                    return operation;
                }

                @Override
                public OperationError getOperationError() {
                    return operationErr;
                }
            });
        }
    }

    /**
     * Merges a record into its list without firing an event. An equal record is replaced in place,
     * otherwise the record is appended. Nothing happens when the record is null or no list exists
     * for its type.
     */
    public void addSNC(SNCData sncData) {
        if (sncData != null) {
            ControlPlaneHelper.getShelfIdFromAid(sncData.getAid());
            CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                    .getCPTypeInfofromAid(sncData.getAid());
            List<SNCData> sncList = allData.get(cpInfo);
            if (sncList != null) {
                synchronized (sncList) {
                    if (sncList.contains(sncData)) {
                        sncList.set(sncList.indexOf(sncData), sncData);
                    } else {
                        sncList.add(sncData);
                    }
                }
            }
        }
    }

    /**
     * Returns the list of snc data present in the model for all the shelves
     * 
     * @return the list of snc data
     */
    public List<SNCData> getSNCData() {
        // The lists are not locked while copying. Each call returns a new list containing the same
        // record objects.
        List<SNCData> compList = new ArrayList<SNCData>();
        Iterator<CPTypeInfo> iter = allData.keySet().iterator();
        while (iter.hasNext()) {
            List<SNCData> dList = allData.get(iter.next());
            if (dList != null && dList.size() != 0) {
                compList.addAll(dList);
            }
        }
        return compList;
    }

    /**
     * get the delete snc command
     * 
     * @param aSNCData
     * @return the delete snc command
     */
    private DeleteSNCOperation getDeleteSNCCommand(SNCData aSNCData) {

        // The operation's AID is replaced by the verb-based AID that SNCConstants.sncVerb derives
        // from the record's AID and control plane type.
        DeleteSNCOperation deleteSNC = new DeleteSNCOperation(this,
                this.getSession(), aSNCData);

        deleteSNC.setUserObject(deleteSNC);
        CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                .getCPTypeInfofromAid(aSNCData.getAid());
        deleteSNC.setAID(SNCConstants.sncVerb.getSNCVerbByAid(
                aSNCData.getAid(), cpInfo));
        deleteSNC.setResponseInAwt();
        return deleteSNC;
    }

    /**
     * Deletes the list of snc's from the VIKING
     * 
     * @param delSncList
     *            the list of snc's that should be deleted
     */
    public void deleteMultipleSNCs(List<SNCData> delSncList) {
        // One delete operation per record, sent together as a single bulk request with the flag
        // set to true. Its outcome reaches MutipleOperationListener.
        ArrayList<Operation> delOperationList = new ArrayList<Operation>(
                delSncList.size());

        for (SNCData sncData : delSncList) {
            delOperationList.add(getDeleteSNCCommand(sncData));
        }
        ControlPlaneHelper.sendBulkTL1Request(
                delOperationList, this.mySession, this, true);

    }

    /**
     * Returns the snc data whose id matches the given group id
     * 
     * @param groupID
     *            the id to look for
     * @param aid
     *            aid used to find the control plane type
     * @return the matching snc data, or null if none matches
     */
    public SNCData getsncDatafinal(String shelf, String groupID, String aid) {
       
        // The control plane type comes from aid. The ids of that type's cached records are
        // compared with groupID, ignoring case, and the first match is returned.
        CPTypeInfo cpInfo = this.getControlPlaneFSMModel().getCPTypeInfofromAid(aid);
        
        List<SNCData> shelfData = this.getData(cpInfo);
        if (shelfData.isEmpty()) {
            shelfData = new ArrayList<SNCData>();
        }
        if (!shelfData.isEmpty()) {
            for (SNCData data : shelfData) {
                {
                    if ((data.getId().equalsIgnoreCase(groupID))) {
                        return data;
                    }
                }
            }
        }
        return null;

    }

    /**
     * Deletes the snc data from the model data
     * 
     * @param sncData
     *            the snc that should be deleted
     */
    public void deleteSNC(SNCData sncData) {
        // Removes the cached record equal to sncData without firing an event. Null input, or a
        // type with no list, does nothing.
        if (sncData == null) {
            return;
        }
        CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                .getCPTypeInfofromAid(sncData.getAid());
        List<SNCData> mylist = allData.get(cpInfo);
        if (mylist != null) {
            if (mylist.contains(sncData)) {
                synchronized (mylist) {
                    mylist.remove(mylist.indexOf(sncData));
                }
            }
        }
    }

    /**
     * Refreshes the model data and fires a model refreshed event
     * 
     * @param sncDataList
     *            the list of snc data
     * @param sncAid
     *            the aid of the retrieve command
     */
    private void refreshData(List<SNCData> sncDataList, String sncAid) {
        // An empty result has no record to take the type from, so the command's AID is used. The
        // list is then created empty or cleared, so stale records do not survive.
        if (sncDataList.size() == 0) {
            CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                    .getCPTypeInfofromAid(sncAid);
            List<SNCData> sList = allData.get(cpInfo);
            if (sList == null) {
                allData.put(cpInfo, new ArrayList<SNCData>());
            } else {
                synchronized (sList) {
                    sList.clear();
                }
            }
        } else {
            CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                    .getCPTypeInfofromAid(sncDataList.get(0).getAid());
            // A non-empty result gets its type from the first record, and a new list object
            // replaces the old one.
            allData.put(cpInfo, new ArrayList<SNCData>(sncDataList));
        }
        fireModelRefreshed((SNCDataChangeInfoI) null);
    }

    /**
     * Issues the RTRV-SNC command for each available shelf with OSRP
     */
    public void retrieveSNC() {

        // Only OSRP shelves that the member shelf model reports as available are queried.
        List<Integer> shelvesWithOsrp = this.getControlPlaneFSMModel()
                .getShelvesWithOsrp();
        for (int i = 0; i < shelvesWithOsrp.size(); i++) {
            int shelfid = shelvesWithOsrp.get(i).intValue();
            if (((VikingShelfModel) ((Viking) this.mySession).getShelfModel())
                    .getMemberShelfModel().getMemberShelf(shelfid)
                    .isAvailable()) {
                executeSNCCommand(shelfid);
            }
        }
    }

    /**
     * Updates the model with the latest data
     * 
     * @param aData
     *            the latest data
     */
    private void updateData(SNCData aData) {
        // Same merge rule as addSNC, used by the completion listeners. There is no null check on
        // aData, and a missing list means no change.
        ControlPlaneHelper
                .getShelfIdFromAid(aData.getAid());
        CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                .getCPTypeInfofromAid(aData.getAid());
        List<SNCData> lDataList = allData.get(cpInfo);
        if (lDataList != null) {
            synchronized (lDataList) {
                if (lDataList.contains(aData)) {
                    lDataList.set(lDataList.indexOf(aData), aData);
                } else {
                    lDataList.add(aData);
                }
            }
        }
    }

    public SNCData getSncDataFromAID(String aid) {
        // Searches the list for the AID's type, ignoring case, while holding the list lock.
        // Returns null when there is no list or no match.
        CPTypeInfo cpInfo = this.getControlPlaneFSMModel()
                .getCPTypeInfofromAid(aid);
        List<SNCData> lDataList = allData.get(cpInfo);
        if (lDataList != null) {

            synchronized (lDataList) {
                for (SNCData sncData : lDataList) {
                    if (sncData.getAid().equalsIgnoreCase(aid)) {
                        return sncData;
                    }
                }
            }
        }
        return null;
    }

    public TODRProfilesModel getTODRProfileModel() {
        return this.todrProfileModel;
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        super.operationCompleted(operation, obj);

    }

    @Override
    public void operationFailed(Operation operation, OperationError error,
            Object obj) {
        super.operationFailed(operation, error, obj);

    }

    /**
     * Returns null only when there is no session. Otherwise the handler comes from the session's
     * shelf model.
     */
    private AutoEventHandler getAutoEventHandler() {
        if (mySession != null) {
            Viking myProduct = ((Viking) mySession);
            if (myProduct != null) {
                VikingShelfModel myShelfModel = (VikingShelfModel) myProduct
                        .getShelfModel();
                return myShelfModel.getAutoEventHandler();
            }
        }
        return null;
    }

    public void refreshShelfData(int shelfId) {
        executeSNCCommand(shelfId);
    }

    /**
     * One full retrieval per control plane type on the shelf. A shelf with two types gets two
     * operations, each with an AID of the form "<verb>-<shelf>-ALL".
     */
    private void executeSNCCommand(int shelfId) {
        for (ControlPlaneType cpType : this.getControlPlaneFSMModel()
                .getControlPlaneTypes(shelfId)) {
            RetrieveSNCOperation rtrvOp = new RetrieveSNCOperation(
                    this.mySession, this);
            rtrvOp.setUserObject(rtrvOp);
            StringBuilder builder = new StringBuilder().append(
                    SNCConstants.sncVerb.getSNCVerb(this
                            .getControlPlaneFSMModel().getCPTypeInfo(shelfId,
                                    cpType))).append("-").append(shelfId)
                    .append("-").append("ALL");
            // The "ALL" suffix makes RetrieveSNCListener replace the whole list instead of merging
            // one record.
            rtrvOp.setAID(builder.toString());
            this.execute(rtrvOp);
        }
    }

    public void handleRefreshRequest() {
        retrieveSNC();

    }

    /**
     * Nodes model updates from remote node retrievals become a "REMOTE_NODES_UPDATES" refresh.
     * Equipment changes recompute each record's wavelength, channel and frequency from its LEP
     * facility.
     */
    @Override
    public void modelChanged(Object model, Object obj) {
        if (model instanceof NodesModel
                && (obj instanceof RetrieveRemoteNODESOperation
                        || obj instanceof RefreshMultipleOperation)) {
            fireModelRefreshed("REMOTE_NODES_UPDATES");
        } else if (model instanceof TODRProfilesModel) {
            fireModelRefreshed("TODR_PROFILE_UPDATES");
        } else if (model instanceof EquipmentModelI) {
            // getSNCData copies the lists but not the records, so the setters below change the
            // cached records themselves.
            List<SNCData> oldSncData = getSNCData();
            for (final SNCData sncData : oldSncData) {

                // Defaults stay empty when the record has no wavelength grid or frequency, so the
                // stored values are cleared to "".
                String facilityWavelength = "";
                String channelfromWavelength = "";
                String facilityFrequency = "";
                if (sncData.getWavelengthGrid() != null && !"".equals(sncData.getWavelengthGrid())) {
                    facilityWavelength = SNCHelper.getFacilityWavelength(sncData.getLEP(), this.getEquipmentModel());
                    channelfromWavelength = SNCHelper.getChannelfromWavelength(facilityWavelength);
                }
                if (sncData.getFreq() != null && !"".equals(sncData.getFreq())) {
                    facilityFrequency = SNCHelper.getFacilityFrequency(sncData.getLEP(), this.getEquipmentModel());
                }

                // A change event is fired only for a record whose wavelength or current frequency
                // differs from the facility values. Its change type is null and it carries the
                // updated record.
                if (!(sncData.getWavelength().equals(facilityWavelength) && sncData.getCurrentFrequency().equals(facilityFrequency))) {
                    sncData.setWavelength(facilityWavelength);
                    sncData.setWavelengthNo(channelfromWavelength);
                    sncData.setCurrentFrequency(facilityFrequency);
                    fireModelChanged(new SNCDataChangeInfoI() {
                        
                        
                        @Override
                        public OperationError getOperationError() {
                            return null;
                        }
                        
                        @Override
                        public Operation getOperation() {
                            return null;
                        }
                        
                        @Override
                        public Object getDetailedMsg() {
                            return null;
                        }
                        
                        @Override
                        public ChangeType getChangeTye() {
                            return null;
                        }
                        
                        @Override
                        public SNCData getChangeData() {
                            return sncData;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void modelDisposed(Object model, Object obj) {
    }

    /**
     * Errors from remote node retrievals still fire the refresh, so views waiting on node data are
     * told to update.
     */
    @Override
    public void modelError(Object model, Object obj) {
        if (model instanceof NodesModel) {
            if (obj instanceof RetrieveRemoteNODESOperation
                    || obj instanceof RefreshMultipleOperation) {
                fireModelRefreshed("REMOTE_NODES_UPDATES");
            }
        }
    }

    @Override
    public void modelRefreshed(Object model, Object obj) {

        // Routing list refreshes trigger no event. TODR refreshes are forwarded as
        // "TODR_PROFILE_UPDATES".
        if (model instanceof RoutingListsModel) {
            if (!osrpNodesModel.isPopulated()) {
            }

        } else if (model instanceof TODRProfilesModel) {
            fireModelRefreshed("TODR_PROFILE_UPDATES");
        } else if (model instanceof EquipmentModelI) {
            // Same wavelength and frequency resync as modelChanged, but each changed record is
            // announced with fireModelRefreshed.
            List<SNCData> oldSncData = getSNCData();
            for (final SNCData sncData : oldSncData) {
                String facilityWavelength = "";
                String channelfromWavelength = "";
                String facilityFrequency = "";
                if (sncData.getWavelengthGrid() != null && !"".equals(sncData.getWavelengthGrid())) {
                    facilityWavelength = SNCHelper.getFacilityWavelength(sncData.getLEP(), this.getEquipmentModel());
                    channelfromWavelength = SNCHelper.getChannelfromWavelength(facilityWavelength);
                }
                if (sncData.getFreq() != null && !"".equals(sncData.getFreq())) {
                    facilityFrequency = SNCHelper.getFacilityFrequency(sncData.getLEP(), this.getEquipmentModel());
                }

                if (!(sncData.getWavelength().equals(facilityWavelength) && sncData.getCurrentFrequency().equals(facilityFrequency))) {
                    sncData.setWavelength(facilityWavelength);
                    sncData.setWavelengthNo(channelfromWavelength);
                    sncData.setCurrentFrequency(facilityFrequency);
                    fireModelRefreshed(new SNCDataChangeInfoI() {

                        @Override
                        public OperationError getOperationError() {
                            return null;
                        }

                        @Override
                        public Operation getOperation() {
                            return null;

                        }

                        @Override
                        public Object getDetailedMsg() {
                            return null;
                        }

                        @Override
                        public ChangeType getChangeTye() {
                            return null;
                        }

                        @Override
                        public SNCData getChangeData() {
                            return sncData;
                        }
                    });
                }
            }
        }
    }

    /**
     * A completed remote node retrieval fires a "NODES" refresh. A failure detaches the listener
     * and passes the raw error on.
     */
    class RetrieveRmtNodeListner extends
            ControlPlaneHelper.CommandListenerAdapter {
        @Override
        public void operationCompleted(Operation aOperation, Object aObj) {
            fireModelRefreshed("NODES");
        }

        @Override
        public void operationFailed(Operation aOperation,
                OperationError aOperationError, Object aObj) {
            if (aOperation != null) {
                aOperation.remove(this);
            }
            fireModelError(aOperationError);
        }
    }

    /**
     * A failure ignores the error it receives and reads the errors from the bulk operation
     * instead.
     */
    class MutipleOperationListener extends
            ControlPlaneHelper.CommandListenerAdapter {

        @Override
        public void operationFailed(Operation operation,
                OperationError operationError, Object obj) {
            if (operation != null) {
                operation.remove(this);
            }

            int errorSize = ((ControlPlaneHelper.BulkTL1Operation) operation).getErrorSize();
            // With more than one failed part, the combined failure message is sent wrapped in a
            // one-element list. Otherwise the single bulk error is sent bare.
            if (errorSize > 1) {
                operationError = ((ControlPlaneHelper.BulkTL1Operation) operation)
                        .getMultipleOperationFailureMessage();
                ArrayList<OperationError> lst = new ArrayList<OperationError>();
                lst.add(operationError);
                fireModelError(lst);
            } else {
                operationError = ((ControlPlaneHelper.BulkTL1Operation) operation)
                        .getBulkTL1OperationalError();
                fireModelError(operationError);
            }
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // Even a completed bulk request may hold failed parts. Listeners then get the error
            // first and the refresh after it.
            if (((ControlPlaneHelper.BulkTL1Operation) operation).isAnyOperationFailed()) {
                operationFailed(operation, null, obj);
            }
            fireModelRefreshed((SNCDataChangeInfoI) null);
        }
    }

    public String getDefaultTCMLevel(CPTypeInfo cpInfo) {
        // Uses the first local node for cpInfo, so the local nodes list must be non-empty. An
        // empty list throws IndexOutOfBoundsException.
        return osrpNodesModel.getLocalNodesList(cpInfo).get(0).getSncDefaulTCM();
    }
    
    public boolean isNodeLevelRHPEnabled(CPTypeInfo cpInfo) {
        // Reads the RHP capability of the first local node. The same non-empty list precondition
        // applies.
        return ControlPlaneHelper.isEnabled(osrpNodesModel.getLocalNodesList(cpInfo).get(0).getRhpCapability());
    }
    
    public LocalNodesData getLocalOSRPNodeData(CPTypeInfo cpInfo) {
        return osrpNodesModel.getLocalNodesList(cpInfo).get(0);
    }

    public List<RemoteNodesData> getRemoteOSRPNodesData(CPTypeInfo cpInfo) {
        return osrpNodesModel.getData(cpInfo);
    }

    public boolean isSNCNameExist(String name, CPTypeInfo cpInfo) {
        // Names are compared with exact case. The first clash with a record that is not in the
        // terminating state stops the scan.
        boolean isSNCNameExist = false;
        List<SNCData> sncList = this.getData(cpInfo);
        if (sncList != null) {
            for (SNCData sncData : sncList) {
                // SNCs in terminating state are skipped when checking the
                // SNC Name availability
                if (!sncData.getSNCepState().equalsIgnoreCase("Terminating") && (sncData.getSNCName().equals(name))) {
                    isSNCNameExist = true;
                    break;
                }
            }
        }
        return isSNCNameExist;
    }

    public MemberShelfModel getMemberShelfModel() {
        return this.myMemberShelfModel;
    }

    public OsrpModel getOsrpModel() {
        return osrpModel;
    }

    public EquipmentModelI getEquipmentModel() {
        return equipmentModel;
    }

    public RoutingListsModel getaRoutesModel() {
        return aRoutesModel;
    }

    public NodesModel getOsrpNodesModel() {
        return osrpNodesModel;
    }
    
    /**
     * A synchronized snapshot of the keys. It includes types whose lists are empty after a
     * retrieval with no results.
     */
    public synchronized Set<CPTypeInfo> getProvisionedCPType () {
        return new HashSet<>(allData.keySet());
    }

    public LinksModel getLinksModel() {
        return linksModel;
    }
    
    public OTNProtectionProvModel getOtnProtProvModel() {
		return otnProtProvModel;
	}
    
    public RoutesModel getRoutesModel() {
		return this.routesModel;
	}

    public ControlPlaneFSMModel getControlPlaneFSMModel() {
        return controlPlaneFSMModel;
    }

	public String getSpectralAssignment(SNCData sncData) {
		// L1 records and terminating records always get EMPTY, before the frequency or wavelength
		// data is examined.
		if(CPLayer.L1.equals(FsmUtils.getCPLayerByAid(sncData.getAid()))) {
			return SNCConstants.SpectralAssignment.EMPTY.getAssignmentValue();
		}
		if(sncData.getSNCepState().equals("Terminating")) {
			return SNCConstants.SpectralAssignment.EMPTY.getAssignmentValue();
		}
		// if SNC is frequency SNC
		if(sncData.isFrequencSNC()) {
			String freq = sncData.getFreq();
			//a frequency not starting with 0 is Explicit, else implicit or empty
			if(!freq.startsWith("0")) {
				return SNCConstants.SpectralAssignment.EXPLICIT.getAssignmentValue();
			}
			// From here on the frequency starts with "0". The DTL set and home-DTL flag come from
			// the associated group SNC when the record is grouped, or from the record itself
			// otherwise.
			String dtlsn = "";
			String homeDtlAct ="";
			if(sncData.getGroupedStatus().equals("YES")) {
				String assocSNCG = sncData.getAssociatedSNCG();
				// A grouped record with no association, or one starting with NONE, keeps both
				// values empty. Its result then comes from the frequency alone.
				if (null != assocSNCG && !assocSNCG.isEmpty() && !assocSNCG.startsWith("NONE")) {
					GroupSNC groupSNC = sm.getGroupSNCModel().getGroupSNCDataFromModel(assocSNCG);
					if (null != groupSNC) {
						dtlsn = groupSNC.getRoute();
						homeDtlAct = groupSNC.getHomeDTLAct();
					}					
				} 				
			} else {
				dtlsn = sncData.getDTLsn();
				homeDtlAct = sncData.getHomeDTLAct();
				// sncData.getHomeDTLAct() contain Yes or No
				if(homeDtlAct.equals("Yes")) {
					// Only the exact value "Yes" becomes YES. Any other value becomes NO, which
					// leads to "Unknown" when a DTL set is present.
					homeDtlAct = "YES";
				} else {
					homeDtlAct = "NO";
				}
			}
			return getSpectralAssignmentForFrequencySNC(sncData, dtlsn, homeDtlAct, freq);
			
		} else {//if SNC is lambda SNC
			String waveLenGrid = sncData.getWavelengthGrid();
			// Lambda SNCs are classified from the wavelength grid string alone.
			return getSpectralAssignmentForWavelength(waveLenGrid);
		}
	}

	/**
	 * Find the spectral assignment for frequency SNC.
	 * Looks up the routing list data matching the DTL set associated with the SNC
	 * and takes its working DTL (the first route if it is a cascaded DTL).
	 * If an entry of the working route's tx info list has the SNC's LEP as adjacency
	 * and a non-empty central frequency, the assignment is EXPLICIT.
	 * @param sncData
	 * @param dtlsn
	 * @param homeDtlAct
	 * @param freq
	 * @return the spectral assignment value
	 */
	private String getSpectralAssignmentForFrequencySNC(SNCData sncData, String dtlsn, String homeDtlAct, String freq) {
        // With no DTL set the result comes from the frequency. Because the caller only reaches
        // this method when the frequency starts with "0", that result is IMPLICIT. A DTL set with
        // a home flag other than YES gives "Unknown".
        if (null == dtlsn || (dtlsn.isEmpty() || dtlsn.startsWith("NONE")) ) {
			return getSpectralAssignmentForFrequency(freq);
		}else if (null != homeDtlAct && (homeDtlAct.equals("YES"))) {
			ArrayList<RoutingListsData> routingList = populateRoutingLists();
			// The routing list whose AID equals the DTL set name, ignoring case, supplies the
			// working DTL from its WRKDTL column.
			RoutingListsData routingListsData = routingList.parallelStream()
					.filter(routingListData -> routingListData.getAid().equalsIgnoreCase(dtlsn)).findAny().orElse(null);
			if(routingListsData != null) {
				String workingDtl = routingListsData.getRoutingListsRow().get("WRKDTL");
				// A cascaded working DTL is replaced by the route name in column 1 of the first
				// cascaded row.
				if (ControlPlaneHelper.isCascDTL(workingDtl)) {
					CascadedRoutesData cascadedRoutesData = sm.getCascadedRoutesModel().getRoutesData(workingDtl);
					String [][] cascDTL = cascadedRoutesData.getCascDTLData();
					// route name of the first cascaded entry
					workingDtl = cascDTL[0][1];
				}
				RoutesData workingRouteData = routingListsData.getRouteData(workingDtl);
				// EXPLICIT requires a tx info entry whose Adj equals the record's LEP and whose
				// Central Frequency is non-empty. Otherwise the frequency decides.
				Optional<Map<String, String>> optional = workingRouteData.getTxInfoList().parallelStream()
						.filter(
								map  -> {return map.containsKey("Adj") && map.get("Adj").equals(sncData.getLEP()) && 
								 map.containsKey("Central Frequency") && !(map.get("Central Frequency").isEmpty()); })
						.findFirst();
				if (optional.isPresent()) {
					return  SNCConstants.SpectralAssignment.EXPLICIT.getAssignmentValue();
				}
			}
			return getSpectralAssignmentForFrequency(freq);
		}
		return  "Unknown";
	}

	/**
	 * An empty frequency gives EMPTY and any other value gives IMPLICIT, with no check of the
	 * value itself.
	 */
	private String getSpectralAssignmentForFrequency(String freq) {
		if(freq.isEmpty()) {
			return  SNCConstants.SpectralAssignment.EMPTY.getAssignmentValue();
		} else {
			return SNCConstants.SpectralAssignment.IMPLICIT.getAssignmentValue();
		}
	}

	private String getSpectralAssignmentForWavelength(String waveLenGrid) {
		// An empty grid gives EMPTY. Only non-empty grids go to the character checks.
		if(waveLenGrid.isEmpty()) {
			return SNCConstants.SpectralAssignment.EMPTY.getAssignmentValue();
		} else {
			//a grid made of the same or repeating characters is implicit,
			//otherwise it is explicit
			if(SNCHelper.isAllCharaterSame(waveLenGrid) || SNCHelper.hasRepeatingCharacters(waveLenGrid)) {
				return SNCConstants.SpectralAssignment.IMPLICIT.getAssignmentValue();
			} else {
				return SNCConstants.SpectralAssignment.EXPLICIT.getAssignmentValue();
			}
		}
	}
	
}
