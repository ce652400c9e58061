/*
 * Caches group SNCs in an insertion-ordered map keyed by AID and guarded by synchronizing on that
 * map, and gives readers copies of its values. The constructor starts a per-shelf retrieval and
 * registers a delegate for DBCHG events. Retrieval answers replace all of a shelf's groups, while
 * storeSNCGroup, removeSNCGroup and updateSNCGroupOnEdit apply single changes and stamp the
 * modified time. Add, delete, edit, regroom, revert and manual switch only send commands and
 * report their errors through fireModelError. The remaining methods forward dialog lookups, such
 * as OSRP nodes, routing lists and the default deadband, to the shelf model.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.AddSNCGCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.EditSNCGCommandSet;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.GroupSNCEventDelegate;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.ManualSwitchToRouteCommandSet;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.RetrieveSNCGCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.SNCGCommand;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The group SNCs (SNCG) of the network element by AID. RTRV-SNCG fills it for each shelf with a
 * layer 0 control plane; ENT, ED, RMV, RST and DLT of SNCG change it, and their DBCHG reports
 * come back through GroupSNCEventDelegate.
 */
public class GroupSNCModel extends CommonModel<GroupSNC, Session, GroupSNCModelChanged, GroupSNCModel> {

    /**
     * The report type and command keys form the registration criteria in registerForDBCHG, so only
     * DBCHG reports of these SNCG verbs reach the delegate.
     */
    private static final String EVENT_CODE = "REPT DBCHG";
    private static final String[] SNCG_KEYS = { "ENT-SNCG", "DLT-SNCG", "ED-SNCG", "RMV-SNCG", "RST-SNCG", "STCHG-SNCG" };
    /**
     * This is the prefix of the retrieval AID; shelf 3 gives "SNCG0-3-ALL".
     */
    private static final String SNCG_VERB = "SNCG0";

    private final Viking viking;
    /**
     * Groups are keyed by exact AID, and LinkedHashMap keeps the order of arrival that getData and
     * the per-shelf queries return. Every access synchronizes on this map.
     */
    private final Map<String, GroupSNC> groups = new LinkedHashMap<String, GroupSNC>();
    /**
     * The model only stores this value and returns it; it never reads it itself.
     */
    private MemberShelf selectedShelf;

    /** Listens to the edits of group SNCs; a failed edit is reported as a model error. */
    public final FSMCommandListener<Map<String, GroupSNC>> editSNCGListener = new FSMCommandListener<Map<String, GroupSNC>>() {

        @Override
        public void handleTL1Error(String error, Object userData) {
            // A failed edit reaches listeners through the model's error event.
            fireModelError(error);
        }

        @Override
        public void handleTL1Complete(Map<String, GroupSNC> data) {
            // Success only stamps the modified time; the stored groups are not changed here.
            setModifiedTime(new Date());
        }
    };

    public GroupSNCModel(Viking viking) {
        super(viking);
        this.viking = viking;
        // viking must be assigned before this call, since every helper reaches the shelf model
        // through it.
        retrieveGroupSNCData();
        registerForDBCHG();
    }

    private VikingShelfModel getVikingShelfModel() {
        return (VikingShelfModel) viking.getShelfModel();
    }

    private ControlPlaneFSMModel getControlPlaneFSMModel() {
        return getVikingShelfModel().getControlPlaneFSMModel();
    }

    public SNCModel getSNCModel() {
        return getVikingShelfModel().getSNCModel();
    }

    public List<SNCData> getSNCData() {
        return getSNCModel().getSNCData();
    }

    @Override
    public Collection<GroupSNC> getData() {
        synchronized (groups) {
            // The snapshot is copied under the lock, so callers can iterate over it while the map
            // changes.
            return new ArrayList<GroupSNC>(groups.values());
        }
    }

    private void registerForDBCHG() {
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType(EVENT_CODE);
        criteria.setKeys(SNCG_KEYS);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        // GroupSNCEventDelegate is registered by class, with this model as caller and
        // DBCHGEventParser as parser.
        getVikingShelfModel().getAutoEventHandler().registerForEvents(GroupSNCEventDelegate.class, criteria);
    }

    /**
     * Sends RTRV-SNCG for every available shelf with OSRP whose control plane is on layer 0; each
     * answer replaces the groups of its shelf. The remote OSRP nodes, which the add dialog offers,
     * are retrieved with them.
     */
    public void retrieveGroupSNCData() {
        getNodesModel().handleRefreshRequest();
        for (Integer shelf : getControlPlaneFSMModel().getShelvesWithOsrp()) {
            MemberShelf memberShelf = getVikingShelfModel().getMemberShelfModel().getMemberShelf(shelf);
            // Shelves that are missing, unavailable or without a layer 0 control plane are
            // skipped, so any groups already stored for them stay as they were.
            if (memberShelf == null || !memberShelf.isAvailable() || !hasLayer0ControlPlane(shelf)) {
                continue;
            }
            // The shelf number is kept as a string so it can be compared with getShelfIdFromAid in
            // the reply handler.
            final String shelfId = String.valueOf(shelf);
            RetrieveSNCGCommand command = new RetrieveSNCGCommand(viking, SNCG_VERB + "-" + shelf + "-ALL");
            command.addCommandListener(new FSMCommandListener<Map<String, GroupSNC>>() {

                @Override
                public void handleTL1Error(String error, Object userData) {
                    fireModelError(error);
                }

                @Override
                public void handleTL1Complete(Map<String, GroupSNC> data) {
                    synchronized (groups) {
                        // The shelf's groups are dropped before the reply's groups are added, so a
                        // group gone from the element disappears and an empty reply clears the
                        // shelf. Groups of other shelves are untouched.
                        groups.values().removeIf(g -> shelfId.equals(ControlPlaneHelper.getShelfIdFromAid(g.getAid())));
                        for (GroupSNC gSNC : data.values()) {
                            groups.put(gSNC.getAid(), gSNC);
                        }
                    }
                    // The refresh time, populated flag and refresh event are set once per shelf
                    // answer, so with several shelves listeners see several refreshes.
                    setRefreshTime(new Date());
                    setModelPopulated(true);
                    fireModelRefreshed(null);
                }
            });
            command.send();
        }
    }

    /**
     * Returns true when any control plane type of the shelf is on layer 0, and false for a shelf
     * with no types.
     */
    private boolean hasLayer0ControlPlane(int shelf) {
        for (ControlPlaneType type : getControlPlaneFSMModel().getControlPlaneTypes(shelf)) {
            if (CPLayer.L0.equals(type.getCPLayer())) {
                return true;
            }
        }
        return false;
    }

    /** The groups of the shelf of the control plane type, in AID order of arrival. */
    public List<GroupSNC> getSNCGDataforCPType(CPTypeInfo cpTypeInfo) {
        List<GroupSNC> result = new ArrayList<GroupSNC>();
        // A null info, a null type or a type not on layer 0 gives an empty list, not null.
        if (cpTypeInfo == null || cpTypeInfo.getCpType() == null
                || !CPLayer.L0.equals(cpTypeInfo.getCpType().getCPLayer())) {
            return result;
        }
        for (GroupSNC gSNC : getData()) {
            // The shelf id taken from each AID is compared as a string with the info's shelf id.
            if (ControlPlaneHelper.getShelfIdFromAid(gSNC.getAid()).equals(cpTypeInfo.getShelfId())) {
                result.add(gSNC);
            }
        }
        return result;
    }

    /**
     * A null AID gives null. Matching ignores case, unlike the map keys, so the lookup scans a
     * snapshot instead of calling the map's get.
     */
    public GroupSNC getGroupSNCDataFromModel(String aid) {
        if (aid == null) {
            return null;
        }
        for (GroupSNC gSNC : getData()) {
            if (gSNC.getAid().equalsIgnoreCase(aid)) {
                return gSNC;
            }
        }
        return null;
    }

    public GroupSNC getSNCGfromAid(String aid) {
        // This is the same case-insensitive lookup under another name.
        return getGroupSNCDataFromModel(aid);
    }

    /** Stores new groups, replacing those of the same AID. */
    public void storeSNCGroup(List<GroupSNC> gSNCList) {
        synchronized (groups) {
            for (GroupSNC gSNC : gSNCList) {
                // Each group replaces any stored group with the same exact AID; the modified time
                // is stamped even when the list is empty.
                groups.put(gSNC.getAid(), gSNC);
            }
        }
        setModifiedTime(new Date());
    }

    public void removeSNCGroup(GroupSNC gSNC) {
        synchronized (groups) {
            // Removal goes by exact AID; an AID that is not stored changes nothing, but the time
            // is still stamped.
            groups.remove(gSNC.getAid());
        }
        setModifiedTime(new Date());
    }

    /**
     * Copies onto the stored groups the fields that an edit report set: strings that are not
     * empty, frequencies other than 0 and dB frequencies other than -1; a group not stored yet is
     * stored as it is.
     */
    public void updateSNCGroupOnEdit(List<GroupSNC> gSNCList) {
        synchronized (groups) {
            for (GroupSNC edit : gSNCList) {
                // The lookup is by exact AID: a group not stored yet is kept whole, and a stored
                // one is merged field by field.
                GroupSNC stored = groups.get(edit.getAid());
                if (stored == null) {
                    groups.put(edit.getAid(), edit);
                } else {
                    merge(stored, edit);
                }
            }
        }
        setModifiedTime(new Date());
    }

    private static boolean isSet(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Fields of enum or object type are copied only when they are non-null. For example, an edit
     * with label "A", maxFreq 0 and dBMaxFreq -1 changes only the label and keeps the stored
     * frequencies.
     */
    private static void merge(GroupSNC stored, GroupSNC edit) {
        if (isSet(edit.getRoute())) stored.setRoute(edit.getRoute());
        // Route exclusivity and primary state are copied through their getKey values.
        if (edit.getRouteExclusive() != null) stored.setRouteExclusive(edit.getRouteExclusive().getKey());
        if (edit.getPrimaryState() != null) stored.setPrimaryState(edit.getPrimaryState().getKey());
        if (isSet(edit.getSecondaryState())) stored.setSecondaryState(edit.getSecondaryState());
        if (isSet(edit.getLabel())) stored.setLabel(edit.getLabel());
        if (isSet(edit.getRmtNode())) stored.setRmtNode(edit.getRmtNode());
        if (edit.getMaxFreq() != 0) stored.setMaxFreq(edit.getMaxFreq());
        if (edit.getMinFreq() != 0) stored.setMinFreq(edit.getMinFreq());
        if (edit.getDbMinFreq() != -1) stored.setDbMinFreq(edit.getDbMinFreq());
        if (edit.getdBMaxFreq() != -1) stored.setdBMaxFreq(edit.getdBMaxFreq());
        // The associated SNCs replace the stored list only when the edit lists at least one, so a
        // merge never empties that list.
        if (edit.getAssociatedSNCAIDs() != null && !edit.getAssociatedSNCAIDs().isEmpty()) {
            stored.setAssociatedSNCs(edit.getAssociatedSNCAIDs());
        }
        if (isSet(edit.getSNCGEPStatus())) stored.setSNCGEPStatus(edit.getSNCGEPStatus());
        if (isSet(edit.getSNCGEPType())) stored.setSNCGEPType(edit.getSNCGEPType());
        if (isSet(edit.getNvRoutingList())) stored.setNvRoutingList(edit.getNvRoutingList());
        if (edit.getSncgARD() != null) stored.setSncgARD(edit.getSncgARD());
        if (isSet(edit.getSncgBackOffPeriod())) stored.setSncgBackOffPeriod(edit.getSncgBackOffPeriod());
        if (isSet(edit.getMaxAdminWeight())) stored.setMaxAdminWeight(edit.getMaxAdminWeight());
        if (isSet(edit.getContig())) stored.setContig(edit.getContig());
        if (isSet(edit.getHomeDTLAct())) stored.setHomeDTLAct(edit.getHomeDTLAct());
        if (isSet(edit.getHomeDTLAvail())) stored.setHomeDTLAvail(edit.getHomeDTLAvail());
        if (isSet(edit.getMaxSNCSpacing())) stored.setMaxSNCSpacing(edit.getMaxSNCSpacing());
        if (isSet(edit.getMeshRestore())) stored.setMeshRestore(edit.getMeshRestore());
        if (isSet(edit.getRhpCapability())) stored.setRhpCapability(edit.getRhpCapability());
        if (isSet(edit.getSncgpOrigin())) stored.setSncgpOrigin(edit.getSncgpOrigin());
        if (isSet(edit.getSncgpPeer())) stored.setSncgpPeer(edit.getSncgpPeer());
        if (edit.getSncgReversion() != null) stored.setSncgReversion(edit.getSncgReversion());
        if (isSet(edit.getSncgTimeToRevert())) stored.setSncgTimeToRevert(edit.getSncgTimeToRevert());
        if (isSet(edit.getSncgpLineType())) stored.setSncgpLineType(edit.getSncgpLineType());
        if (edit.getSncgType() != null) stored.setSncgType(edit.getSncgType());
        if (edit.getPrtt() != null) stored.setPrtt(edit.getPrtt());
        if (edit.getCCmode() != null) stored.setCCmode(edit.getCCmode());
        if (edit.getMRCCmode() != null) stored.setMRCCmode(edit.getMRCCmode());
    }

    /** Sends ENT-SNCG; the group enters the model through its DBCHG report. */
    public void addGroupSNCData(GroupSNC data) {
        AddSNCGCommand command = new AddSNCGCommand(viking, data, getControlPlaneFSMModel());
        command.addCommandListener(new FSMCommandListener<Map<String, GroupSNC>>() {

            @Override
            public void handleTL1Error(String error, Object userData) {
                fireModelError(error);
            }

            @Override
            public void handleTL1Complete(Map<String, GroupSNC> added) {
                // The added map is not stored here; only the modified time changes.
                setModifiedTime(new Date());
            }
        });
        command.send();
    }

    /** Sends DLT-SNCG for each AID; the groups leave the model through their DBCHG reports. */
    public void deleteGroupSNC(List<String> groupSNCList) {
        for (final String aid : groupSNCList) {
            // Each AID gets its own command, and parseLine maps every reply line to that AID.
            SNCGCommand<String> command = new SNCGCommand<String>("DLT-SNCG", viking, aid) {

                @Override
                protected String parseLine(TL1Line line) {
                    return aid;
                }
            };
            command.addCommandListener(new FSMCommandListener<Map<String, String>>() {

                @Override
                public void handleTL1Error(String error, Object userData) {
                    // Errors are reported for each AID on its own through fireModelError.
                    fireModelError(error);
                }

                @Override
                public void handleTL1Complete(Map<String, String> data) {
                    setModifiedTime(new Date());
                }
            });
            command.send();
        }
    }

    public void editGroupSNC(List<GroupSNC> editedGroupSNC) {
        // The last argument picks the kind of edit: null for a plain edit, and "REGROOM" or
        // "REVERT" in the two methods below. The model is passed so the command set can reach it.
        new EditSNCGCommandSet(viking, this, editedGroupSNC, getControlPlaneFSMModel(), null).send();
    }

    public void regroomGroupSNC(List<GroupSNC> editedGroupSNC) {
        new EditSNCGCommandSet(viking, this, editedGroupSNC, getControlPlaneFSMModel(), "REGROOM").send();
    }

    public void manSwitchGroupSNC(List<GroupSNC> editedGroupSNC) {
        // Only this command set gets a listener here: its errors become model errors, and its
        // success does nothing.
        ManualSwitchToRouteCommandSet commandSet = new ManualSwitchToRouteCommandSet(viking, this, editedGroupSNC);
        commandSet.addCommandListener(new FSMCommandListener<Map<String, Response>>() {

            @Override
            public void handleTL1Error(String error, Object userData) {
                fireModelError(error);
            }

            @Override
            public void handleTL1Complete(Map<String, Response> data) {
            }
        });
        commandSet.send();
    }

    public void revertGroupSNC(List<GroupSNC> editedGroupSNC) {
        new EditSNCGCommandSet(viking, this, editedGroupSNC, getControlPlaneFSMModel(), "REVERT").send();
    }

    /** The primary states of the groups of the control plane type. */
    public List<String> getPstValues(CPTypeInfo cpTypeInfo) {
        List<String> states = new ArrayList<String>();
        for (GroupSNC gSNC : getSNCGDataforCPType(cpTypeInfo)) {
            // Groups without a primary state are skipped, and a state appears once per group, so
            // values can repeat.
            if (gSNC.getPrimaryState() != null) {
                states.add(gSNC.getPrimaryState().getValue());
            }
        }
        return states;
    }

    public MemberShelf getSelectedShelf() {
        return selectedShelf;
    }

    public void setSelectedShelf(MemberShelf selectedShelf) {
        this.selectedShelf = selectedShelf;
    }

    private NodesModel getNodesModel() {
        return getVikingShelfModel().getOsrpNodeModel();
    }

    public List<String> populateOSRPNodes(CPTypeInfo cpTypeInfo) {
        // A null result from the nodes model is returned as null; otherwise the caller gets a copy
        // of the names.
        List<String> names = getNodesModel().getOsrpNodeName(cpTypeInfo);
        return names == null ? null : new ArrayList<String>(names);
    }

    /** The name of the local OSRP node of the control plane type, null when there is none. */
    public String getOSRPLocalNode(CPTypeInfo cpTypeInfo) {
        String localNode = null;
        List<LocalNodesData> localNodes = getNodesModel().getLocalNodesList(cpTypeInfo);
        if (localNodes != null) {
            // When several local nodes are listed, the last one's name is returned; a null or
            // empty list gives null.
            for (LocalNodesData node : localNodes) {
                localNode = node.getosrpNodeName();
            }
        }
        return localNode;
    }

    public List<RoutingListsData> populateRoutingLists() {
        // The lists come from the SNC model, so group SNCs and SNCs offer the same lists.
        return getSNCModel().populateRoutingLists();
    }

    /** The non-viable routing lists; the photonic control plane alone has them. */
    public List<NVListsData> populateNVRoutingLists(CPTypeInfo cpTypeInfo) {
        List<NVListsData> lists = getVikingShelfModel().getNVListsModel().getNVListsData();
        // The lists are fetched before the check. A type other than photonic, or no lists at all,
        // gives null; otherwise the caller gets a copy.
        if (cpTypeInfo == null || !ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) || lists == null) {
            return null;
        }
        return new ArrayList<NVListsData>(lists);
    }

    /** The default deadband the shelf reports, null when it reports none. */
    public Double getDefaultDeadBand(int shelfNumber) {
        MemberShelf shelf = getVikingShelfModel().getMemberShelfModel().getMemberShelf(shelfNumber);
        try {
            // A NumberFormatException while turning the shelf's reported value into a Double gives
            // null instead of propagating.
            return Double.valueOf(NodeInfoGeneralSystemModel.getDefaultDeadBand(shelf));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
