package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.delegate.OTNProtectionProvEventDelegate;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server.RetrieveOTNProtectionProvOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusChannel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesModel;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The OTN protection groups (RTRV-FFP-PROTGRP) of a network element, by their AID. Changes made
 * by other sessions come in as database change reports through OTNProtectionProvEventDelegate.
 */
public class OTNProtectionProvModel extends CommonModel<OTNProtData, Session, OTNProtChangeDataI, OTNProtectionProvModel>
        implements OTNProtProvResources {

    /**
     * The commands whose REPT DBCHG reports this model registers for.
     */
    private static final String[] EVENT_KEYS = { CREATE_PROTGRP, EDIT_PROTGRP, "RST-FFP-PROTGRP",
            "DLT-FFP-PROTGRP", "STCHG-PROTGRP" };

    /**
     * Keyed by AID (UNIT), so a group with an AID already held replaces the older one. Kept in the
     * order groups were put.
     */
    private final Map<String, OTNProtData> groups = new LinkedHashMap<>();

    /**
     * The shelf of the retrieval in progress, null for every shelf. operationCompleted reads it to
     * decide which held groups to drop.
     */
    private String refreshShelf;

    private String selectedShelf;

    public OTNProtectionProvModel(Viking viking) {
        super(viking);
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType("REPT DBCHG");
        criteria.setKeys(EVENT_KEYS);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        ((VikingShelfModel) viking.getShelfModel()).getAutoEventHandler()
                .registerForEvents(OTNProtectionProvEventDelegate.class, criteria);
    }

    public synchronized Viking getSession() {
        return (Viking) session;
    }

    /** The shelf of the last retrieval that named one; the session's shelf before any. */
    public synchronized int getSelectedShelf() {
        return selectedShelf == null ? getSession().getShelfID() : Integer.parseInt(selectedShelf);
    }

    public TODRProfilesModel getTODRProfilesModel() {
        return ((VikingShelfModel) getSession().getShelfModel()).getTODRProfilesModel();
    }

    /** Retrieves the groups of a shelf, or of every shelf for null. */
    public void refresh(Object shelf) {
        synchronized (this) {
            refreshShelf = shelf == null ? null : shelf.toString();
            // A retrieval of every shelf leaves the selected shelf as it was.
            selectedShelf = shelf == null ? selectedShelf : refreshShelf;
            setRetrievalInProgress(true);
        }
        execute(new RetrieveOTNProtectionProvOperation(getSession(), this, refreshShelf));
    }

    @Override
    public void operationCompleted(Operation operation, Object attachment) {
        if (operation instanceof RetrieveOTNProtectionProvOperation) {
            synchronized (this) {
                // Groups of the retrieved shelf, or all groups after a retrieval of every shelf,
                // are dropped before the results go in. Groups gone from the element disappear,
                // and groups of other shelves stay.
                groups.values().removeIf(data -> refreshShelf == null || refreshShelf.equals(data.getShelf()));
                for (OTNProtData data : ((RetrieveOTNProtectionProvOperation) operation).getOTNProtectionData()) {
                    groups.put(data.getUnit(), data);
                }
                setModelPopulated(true);
                setRetrievalInProgress(false);
                setRefreshTime(new Date());
            }
            // Listeners are told outside the lock.
            fireModelRefreshed(null);
        }
        super.operationCompleted(operation, attachment);
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object source) {
        if (operation instanceof RetrieveOTNProtectionProvOperation) {
            // On failure the groups already held and the populated flag stay as they were.
            setRetrievalInProgress(false);
            fireModelError(error);
        }
        super.operationFailed(operation, error, source);
    }

    @Override
    public synchronized Collection<OTNProtData> getData() {
        // A copy, so callers can iterate while reports change the map.
        return new ArrayList<>(groups.values());
    }

    public synchronized List<OTNProtData> getFullData() {
        return new ArrayList<>(groups.values());
    }

    public synchronized void addOTNData(OTNProtData data) {
        groups.put(data.getUnit(), data);
    }

    public synchronized void editOTNData(OTNProtData data) {
        groups.put(data.getUnit(), data);
    }

    public synchronized void deleteOTNData(OTNProtData data) {
        groups.remove(data.getUnit());
    }

    /** The group of the given AID on the shelf, or null. */
    public synchronized OTNProtData getProtDataUnit(int shelf, String unit) {
        OTNProtData data = groups.get(unit);
        // The AID lookup alone is not enough: the group's shelf, by getShelf, must also equal the
        // one given.
        return data != null && String.valueOf(shelf).equals(data.getShelf()) ? data : null;
    }

    /** The group a protection status channel belongs to, or null. */
    public synchronized OTNProtData getProtProvData(OTNProtStatusChannel channel) {
        return groups.get(channel.getUnit());
    }

    /** Working or Protection after the group member the facility AID is, else a dash. */
    public synchronized String getMemberType(String aid) {
        // The first group in map order that names the AID decides. Within a group, the working
        // member is checked before the protection member.
        for (OTNProtData data : groups.values()) {
            if (aid.equals(data.getOTNData().get(WRKMBR))) {
                return "Working";
            }
            if (aid.equals(data.getOTNData().get(PROTMBR))) {
                return "Protection";
            }
        }
        return DASH;
    }

    public List<Integer> getUsedProtGrpIDS(String shelf) {
        return getUsedGroupIds(PROTGRPAPS, shelf);
    }

    public List<Integer> getUsedPathProtGrpIDS(String shelf) {
        return getUsedGroupIds(PROTGRPPATH, shelf);
    }

    public List<Integer> getUsedSNCPProtGrpIDS(String shelf) {
        return getUsedGroupIds(PROTGRPSNCP, shelf);
    }

    /** The group ids (last AID field) of the groups of one kind on the shelf. */
    private synchronized List<Integer> getUsedGroupIds(String kind, String shelf) {
        List<Integer> ids = new ArrayList<>();
        // For example, for the prefix followed by 12 this gives 12. An AID with a further field
        // after the prefix fails to parse and is skipped.
        String prefix = kind + "-" + shelf + "-";
        for (String unit : groups.keySet()) {
            if (unit.startsWith(prefix)) {
                try {
                    ids.add(Integer.valueOf(unit.substring(prefix.length())));
                } catch (NumberFormatException e) {
                    // not a numbered group
                }
            }
        }
        return ids;
    }

    private FacilityModelI getFacilityModel() {
        return ((VikingShelfModel) getSession().getShelfModel()).getEquipmentModel().getFacilityModel();
    }

    /** The conditioning type of a TCM facility, or null when the AID is no TCM facility. */
    public String getTCMCondType(String tcmAid) {
        // Only AIDs starting with TCM are looked up; a null AID gives null.
        FacilityI tcm = tcmAid == null || !tcmAid.startsWith("TCM") ? null : getFacilityModel().getFacility(tcmAid);
        if (tcm == null) {
            return null;
        }
        Object condType = tcm.getAttributes().getPropertyValue("CONDTYPE");
        // A ConstantI yields its key, any other value its string, and a missing value null.
        return condType instanceof ConstantI ? ((ConstantI) condType).getKey() : (condType == null ? null : condType.toString());
    }

    /**
     * The TCM facility of the given level (1 to 6) on the same ODU as a TCM facility, whose AID
     * ends in T and its level; null when there is none.
     */
    public FacilityI getTCMLevelSibling(FacilityI tcmFacility, String level) {
        String aid = tcmFacility.getAID();
        // The AID must start TCMTTP- or TCMCTP- and end in T and one digit.
        if (aid == null || !aid.matches("TCM(TTP|CTP)-.*T\\d")) {
            return null;
        }
        // For "TCMTTP-1-2-T3" and level "5", the base is "-1-2-T5": from the first dash, with the
        // last digit replaced.
        String base = aid.substring(aid.indexOf('-'), aid.length() - 1) + level;
        FacilityI sibling = getFacilityModel().getFacility("TCMTTP" + base);
        // The TTP form is tried before the CTP form.
        return sibling != null ? sibling : getFacilityModel().getFacility("TCMCTP" + base);
    }
}
