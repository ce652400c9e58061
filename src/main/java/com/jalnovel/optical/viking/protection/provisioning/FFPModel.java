/*
 * Keeps the FFP state of one network element. That state is a list of protection groups, guarded
 * by locking on the list, and a map from facility rate key to reported FFPInfo vectors, guarded by
 * locking on the map. refresh empties the list, marks the model unpopulated and runs a retrieval
 * operation. operationCompleted and operationFailed then reset the flags and notify listeners.
 * Groups arrive through addProtectionGroups, and reported settings arrive through modify, which
 * can also drop groups. Lookups match an AID against group membership and take the first matching
 * group in list order. The ProtectionProvisioningI methods resolve their argument to a group and
 * read its scheme or attributes.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.protection.provisioning.server.RetrieveFFPProtGroupOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The facility and equipment protection (FFP) of one network element: its protection groups, as
 * RTRV-FFP-PROTGRP and autonomous reports give them, and the protection settings reported for
 * each facility. Listeners hear of refreshes, of changed groups and settings, and of the kind of
 * change ("addEth", "deleteBlsr", ...) through modelChanged.
 */
public class FFPModel extends CommonModel implements ProtectionProvisioningI, ProtectionProvisioningConstants {

    /**
     * Supplies the facilities, the equipment and the self-description adapter that the lookups
     * use.
     */
    final EquipmentModel eqptModel;

    /**
     * Every access locks this list, and readers get copies from getData, so holding the lock never
     * extends into caller code.
     */
    private final List<ProtectionGroup> groups = new ArrayList<ProtectionGroup>();

    /** The protection settings reported for facilities, by facility rate key. */
    private final Map<String, Vector<FFPInfo>> infos = new HashMap<String, Vector<FFPInfo>>();

    /**
     * While null, getNextProtGrpID computes the first free id instead.
     */
    private String nextProtGrpID;

    private Long transactionIdForBLSR;

    private Long transactionIdForDS1TM;

    public FFPModel(Viking viking, EquipmentModel eqptModel) {
        super(viking);
        this.eqptModel = eqptModel;
    }

    public synchronized Session getSession() {
        // Casts the session inherited from CommonModel. The method locks this model instance.
        return (Session) session;
    }

    /** The adapter to the NE self-description, for the PROTECTION domains. */
    public EquipmentAdapter getAdapter() {
        return eqptModel.getAdapter();
    }

    public Collection<ProtectionGroup> getData() {
        synchronized (groups) {
            // The copy lets callers iterate freely while groups are added or removed.
            return new ArrayList<ProtectionGroup>(groups);
        }
    }

    /** Retrieves all protection groups again; listeners hear modelRefreshed or modelError. */
    public void refresh() {
        synchronized (groups) {
            // Lookups find no group from here until groups are added again.
            groups.clear();
        }
        setModelPopulated(false);
        setRetrievalInProgress(true);
        execute(new RetrieveFFPProtGroupOperation(getSession(), this, null));
    }

    public void operationCompleted(Operation operation, Object attachment) {
        // Only the retrieval operation changes the flags. Other operations are left to the
        // superclass.
        super.operationCompleted(operation, attachment);
        if (operation instanceof RetrieveFFPProtGroupOperation) {
            setModelPopulated(true);
            setRetrievalInProgress(false);
            fireModelRefreshed(attachment);
        }
    }

    public void operationFailed(Operation operation, OperationError error, Object source) {
        super.operationFailed(operation, error, source);
        if (operation instanceof RetrieveFFPProtGroupOperation) {
            // The model stays unpopulated after a failed retrieval.
            setRetrievalInProgress(false);
            fireModelError(error);
        }
    }

    /** Adds the groups, each replacing a held group with the same name or members. */
    public void addProtectionGroups(ProtectionGroup[] newGroups) {
        synchronized (groups) {
            for (ProtectionGroup group : newGroups) {
                // The name may be null, in which case only the membership test below can replace a
                // held group.
                Object name = group.getAttributes().getPropertyValue(PROTGRP.getKey());
                // The loop runs backwards so that removing an entry does not skip the next one.
                // Example: a new group "PG-1" with working A and protection B removes a held
                // "PG-1", and also a held "PG-2" that has both A and B as members, but keeps a
                // group that has only A.
                for (int i = groups.size() - 1; i >= 0; i--) {
                    ProtectionGroup held = groups.get(i);
                    Object heldName = held.getAttributes().getPropertyValue(PROTGRP.getKey());
                    if ((name != null && name.equals(heldName)) || (held.hasMember(group.getWorkingAID())
                            && held.hasMember(group.getProtectionAID()))) {
                        groups.remove(i);
                    }
                }
                // Appended last, so findGroup prefers older groups that also contain the same AID.
                groups.add(group);
            }
        }
    }

    /**
     * Takes reported protection settings of a facility or equipment in place of the held ones. A
     * deletion (change type 3) also drops the group that protected it.
     */
    public void modify(FFPInfo info) {
        // Infos without a facility are not stored in the map, but they can still trigger the
        // deletion below.
        if (info.getFacility() != null) {
            synchronized (infos) {
                // The vector for a rate is created on the first info of that rate.
                Vector<FFPInfo> rateInfos = infos.get(info.getFacility().getRate().getKey());
                if (rateInfos == null) {
                    rateInfos = new Vector<FFPInfo>();
                    infos.put(info.getFacility().getRate().getKey(), rateInfos);
                }
                for (int i = rateInfos.size() - 1; i >= 0; i--) {
                    // Facility equality decides the replacement, so each facility keeps at most
                    // one info in its rate's vector.
                    if (info.getFacility().equals(rateInfos.get(i).getFacility())) {
                        rateInfos.remove(i);
                    }
                }
                rateInfos.add(info);
            }
        }
        // For a deletion, the AID comes from the facility, else the equipment, else workingFac.
        // Every group containing that AID is removed.
        if (info.getChangeType() == 3) {
            String aid = info.getFacility() != null ? info.getFacility().getAID()
                    : info.getEquipment() != null ? info.getEquipment().getAID() : info.getWorkingFac();
            synchronized (groups) {
                for (int i = groups.size() - 1; i >= 0; i--) {
                    if (groups.get(i).hasMember(aid)) {
                        groups.remove(i);
                    }
                }
            }
        }
    }

    /** The protection settings reported for facilities of the rate. */
    public Vector get(FacilityRateI rate) {
        synchronized (infos) {
            Vector<FFPInfo> rateInfos = infos.get(rate.getKey());
            // Returns null, not an empty vector, when no info was reported for the rate. Otherwise
            // it returns a copy.
            return rateInfos == null ? null : new Vector<FFPInfo>(rateInfos);
        }
    }

    /** Tells listeners what kind of protection change (e.g. "addEth") was just made. */
    public void updateController(String changeKind, boolean facilities, boolean equipment) {
        // Only the kind of change reaches listeners. The two flags are not passed on.
        fireModelChanged(changeKind);
    }

    public void setTransactionIdForBLSR(Long id) {
        transactionIdForBLSR = id;
    }

    public void setTransactionIDForDS1TM(Long id) {
        transactionIdForDS1TM = id;
    }

    /** Sets the primary state (PRSTATE) of the named group. */
    public void setPGPrrimaryState(String protGroupName, String primaryState) {
        // Does nothing when no group has that name. Otherwise it writes into the held group's
        // attributes, which all readers of that group share.
        ProtectionGroup group = getProtectionGroupFromGrpName(protGroupName);
        if (group != null) {
            group.getAttributes().setPropertyValue(PRSTATE.getKey(), primaryState);
        }
    }

    // ------------------------------------------------------------------
    // Lookups
    // ------------------------------------------------------------------

    public FacilityI getFacility(String aid) {
        return eqptModel.getFacilityModel().getFacility(aid);
    }

    public EquipmentI getEquipment(String aid) {
        // A linear scan that returns the first equipment whose AID equals the given one, or null.
        for (VikingEquipmentI eqp : eqptModel.getData()) {
            if (eqp.getAID().equals(aid)) {
                return eqp;
            }
        }
        return null;
    }

    /** The facility of the AID or, when there is none, the equipment. */
    Object getMember(String aid) {
        if (aid == null) {
            return null;
        }
        FacilityI fac = getFacility(aid);
        // When an AID names both a facility and equipment, the facility wins.
        return fac != null ? fac : getEquipment(aid);
    }

    /** The equipment that carries the facility of the AID. */
    public EquipmentI getEquipmentForFac(String facilityAid) {
        FacilityI fac = getFacility(facilityAid);
        // Null when the AID has no facility.
        return fac == null ? null : eqptModel.findEquipment(fac);
    }

    /** The hierarchy type the self-description gives equipment of the AID type (on a shelf, when given). */
    public String getHeirarchyType(String shelf, String eqpType) {
        // Example: shelf "2" and type "T" look up ".../HIERARCHY_TYPE_2" first and fall back to
        // ".../HIERARCHY_TYPE" when that has no value or when the shelf is null or empty.
        String path = "EQUIPMENT/" + eqpType + "/EQUIPMENT_LEVEL/HIERARCHY_TYPE";
        String type = shelf == null || shelf.isEmpty() ? null : getAdapter().getRawValue(path + "_" + shelf);
        return type != null ? type : getAdapter().getRawValue(path);
    }

    private ProtectionGroup findGroup(String aid) {
        synchronized (groups) {
            // Returns the first group in list order whose members include the AID, or null when
            // none does.
            for (ProtectionGroup group : groups) {
                if (group.hasMember(aid)) {
                    return group;
                }
            }
        }
        return null;
    }

    public ProtectionGroup getProtectionGroup(FacilityI facility) {
        return facility == null ? null : findGroup(facility.getAID());
    }

    public ProtectionGroup getProtectionGroup(EquipmentI equipment) {
        return equipment == null ? null : findGroup(equipment.getAID());
    }

    /** The group of a facility, equipment or AID. */
    public Object getProtectionGroup(Object groupOrConnection) {
        if (groupOrConnection instanceof ProtectionGroup) {
            return groupOrConnection;
        }
        if (groupOrConnection instanceof FacilityI) {
            return getProtectionGroup((FacilityI) groupOrConnection);
        }
        if (groupOrConnection instanceof EquipmentI) {
            return getProtectionGroup((EquipmentI) groupOrConnection);
        }
        // Any other object is treated as an AID through its toString, for example a String AID.
        return groupOrConnection == null ? null : findGroup(groupOrConnection.toString());
    }

    public ProtectionGroup getProtectionGroupFromGrpName(String name) {
        synchronized (groups) {
            for (ProtectionGroup group : groups) {
                // A null name never matches, so the method returns null.
                if (name != null && name.equals(group.getAttributes().getPropertyValue(PROTGRP.getKey()))) {
                    return group;
                }
            }
        }
        return null;
    }

    public ProtectionGroup getIntraCardProtectionGroup(FacilityI facility) {
        ProtectionGroup group = getProtectionGroup(facility);
        // Groups of any scheme other than LINEAR_INTRA give null.
        return group != null && LINEAR_INTRA.equals(group.getScheme()) ? group : null;
    }

    /** The other member of the facility's protection group. */
    public FacilityI getProtectMate(FacilityI facility) {
        ProtectionGroup group = getProtectionGroup(facility);
        if (group == null) {
            return null;
        }
        // If the facility is the working member, the mate is the protection AID. Otherwise it is
        // the working AID. The result is null when that AID has no facility.
        String mate = facility.getAID().equals(group.getWorkingAID()) ? group.getProtectionAID() : group.getWorkingAID();
        return getFacility(mate);
    }

    public ConstantI getProtectionScheme(EquipmentI equipment) {
        ProtectionGroup group = getProtectionGroup(equipment);
        // Falls back to UNPROTECTED when there is no group or when the group has no scheme.
        return group == null || group.getScheme() == null ? UNPROTECTED : group.getScheme();
    }

    public ConstantI getUnprotectedProtectionScheme() {
        // Prefers the adapter's own domain entry with the UNPROTECTED key, and uses the shared
        // constant when the domain has none.
        ConstantI unprotected = getAdapter().getDomain(PROTECTION, PS.getKey()).find(UNPROTECTED.getKey());
        return unprotected != null ? unprotected : UNPROTECTED;
    }

    /** The facility that works in a 1+1 pair on ports P1 (working) and P2 (protection). */
    public FacilityI getCandidateWorkingFacility(FacilityI facility) {
        String aid = facility.getAID();
        // Example: "1-1-P2" maps to the facility "1-1-P1", or to null if that facility does not
        // exist. Any AID not ending in P2 returns the facility itself.
        return aid.endsWith("P2") ? getFacility(aid.substring(0, aid.length() - 2) + "P1") : facility;
    }

    public FacilityI getCandidateProtectedFacility(FacilityI facility) {
        String aid = facility.getAID();
        // The mirror of the method above: "…P1" maps to "…P2", and any other AID maps to itself.
        return aid.endsWith("P1") ? getFacility(aid.substring(0, aid.length() - 2) + "P2") : facility;
    }

    // ------------------------------------------------------------------
    // Protection group ids (PROTGRPOPS-<shelf>-<id>)
    // ------------------------------------------------------------------

    /** The group ids from 1 to MAX_GRPIDS that no held group uses. */
    public List<Integer> getUsableProtGrpIDS() {
        TreeSet<Integer> used = new TreeSet<Integer>();
        for (ProtectionGroup group : getData()) {
            Object name = group.getAttributes().getPropertyValue(PROTGRP.getKey());
            // Only names starting with PROTGRPAID count. The last dash-separated field is the id,
            // so a name ending "-1-7" marks 7 as used. A non-numeric last field is skipped.
            if (name != null && name.toString().startsWith(PROTGRPAID)) {
                String[] fields = name.toString().split("-");
                try {
                    used.add(Integer.valueOf(fields[fields.length - 1]));
                } catch (NumberFormatException e) {
                    // not a numbered group
                }
            }
        }
        List<Integer> usable = new ArrayList<Integer>();
        // The free ids come in ascending order, 1 to MAX_GRPIDS inclusive. The list is empty when
        // every id is used.
        for (int id = 1; id <= MAX_GRPIDS; id++) {
            if (!used.contains(id)) {
                usable.add(id);
            }
        }
        return usable;
    }

    /** The id chosen for the next group, else the first usable one. */
    public String getNextProtGrpID() {
        // A chosen id is returned as it is, without checking it against held groups. The method
        // gives null when every id is taken.
        if (nextProtGrpID == null) {
            List<Integer> usable = getUsableProtGrpIDS();
            return usable.isEmpty() ? null : usable.get(0).toString();
        }
        return nextProtGrpID;
    }

    public void setNextProtGrpID(String id) {
        nextProtGrpID = id;
    }

    // ------------------------------------------------------------------
    // ProtectionProvisioningI
    // ------------------------------------------------------------------

    private ConstantI schemeOf(Object groupOrConnection) {
        Object group = getProtectionGroup(groupOrConnection);
        // Null when the argument resolves to no group.
        return group instanceof ProtectionGroup ? ((ProtectionGroup) group).getScheme() : null;
    }

    private ConstantI attributeOf(Object groupOrConnection, ConstantI key) {
        Object group = getProtectionGroup(groupOrConnection);
        if (group instanceof ProtectionGroup) {
            Object value = ((ProtectionGroup) group).getAttributes().getPropertyValue(key.getKey());
            // Null when the attribute is absent or its value is not a ConstantI.
            return value instanceof ConstantI ? (ConstantI) value : null;
        }
        return null;
    }

    /** Provisions 1+1 linear protection of the facility by the protection facility. */
    public void setLinearProtection(FacilityI facility, FacilityI protectionFacility, ConstantI mode,
            ConstantI switchCriteria, ConstantI wtr, ConstantI alarmCriteria, ConstantI direction) {
        // The info starts from the facility's current group, so existing attributes carry over
        // before scheme, direction and wait-to-restore are overwritten.
        FFPInfo info = new FFPInfo(facility, this);
        info.setScheme(LINEAR);
        info.setSwitchMode(direction);
        info.setWaitToRestore(wtr);
        // A null wait-to-restore marks the protection non-revertive. Any value marks it revertive.
        info.setRevertive(wtr == null ? NO : YES);
        // The held groups are not changed here. They change only through addProtectionGroups,
        // modify or refresh.
        execute(new com.jalnovel.optical.viking.protection.provisioning.server.EnterFFPProtGroupOperation(this, info));
    }

    public void setBLSRProtection(FacilityI facility, FacilityI protectionFacility, ConstantI mode,
            ConstantI bedStatus, ConstantI direction, ConstantI alarmProfile, ConstantI wtr) {
        // Always throws. BLSR is provisioned elsewhere.
        throw new UnsupportedOperationException("BLSR protection is provisioned from the BLSR configuration");
    }

    public void setRingProtection(Object ringGroup, Object ringConfiguration, ConstantI alarmConfiguration) {
        throw new UnsupportedOperationException("Ring protection is provisioned from the BLSR configuration");
    }

    public FacilityI getSwitchMate(FacilityI facility) {
        return getProtectMate(facility);
    }

    public ConstantI getWaitToRestore(Object groupOrConnection) {
        return attributeOf(groupOrConnection, WR);
    }

    public boolean hasBLSRProtection(Object groupOrConnection) {
        ConstantI scheme = schemeOf(groupOrConnection);
        // Both BLSR and four-fiber BLSR count as BLSR protection.
        return BLSR.equals(scheme) || fourFBLSR.equals(scheme);
    }

    public boolean hasLinearProtection(Object groupOrConnection) {
        return LINEAR.equals(schemeOf(groupOrConnection));
    }

    public boolean hasSwitchMate(FacilityI facility) {
        return getProtectMate(facility) != null;
    }

    public boolean has1FORNProtection(Object groupOrConnection) {
        return ONEFORN.equals(schemeOf(groupOrConnection));
    }

    public boolean hasNoProtection(Object groupOrConnection) {
        ConstantI scheme = schemeOf(groupOrConnection);
        // A null scheme, which includes a member that has no group, counts as unprotected.
        return scheme == null || UNPROTECTED.equals(scheme);
    }

    public boolean isUniDirectional(FacilityI facility) {
        // True only for an explicit UNIDIRECTIONAL attribute. An absent attribute gives false.
        return UNIDIRECTIONAL.equals(attributeOf(facility, PSDIRN));
    }

    public boolean isWorking(FacilityI facility) {
        ProtectionGroup group = getProtectionGroup(facility);
        return group != null && facility.getAID().equals(group.getWorkingAID());
    }

    public boolean isWorking(EquipmentI equipment) {
        ProtectionGroup group = getProtectionGroup(equipment);
        return group != null && equipment.getAID().equals(group.getWorkingAID());
    }

    public boolean isRevertive(FacilityI facility) {
        ConstantI revertive = attributeOf(facility, RVRTV);
        // Accepts the same two keys as FFPInfo.isRevertive.
        return revertive != null && ("Y".equals(revertive.getKey()) || YES.getKey().equals(revertive.getKey()));
    }

    public boolean isProtected1PLUS1(FacilityI facility) {
        // Counts only the LINEAR scheme, not LINEAR_INTRA.
        return hasLinearProtection(facility);
    }
}
