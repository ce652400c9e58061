/*
 * Holds one reported protection member and resolves it once, at construction, against the
 * protection provisioning model. The AID is looked up first as a facility, then as equipment, and
 * the group found for that object decides whether the member is working or protection. Each getter
 * turns a raw reply value or group attribute into display text through the status bundle. When a
 * value is empty or no group was found, the getter gives the "not applicable" text instead.
 */
package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.util.VikingId;

/**
 * One member of a protection unit (a piece of equipment or a facility) with its reported switch
 * status; the scheme, revertive and TTOPS settings come from its protection group.
 */
public class EquipmentChannel implements StatusConstants {

    public final FacilityI facility;

    /**
     * The owning status model: it gives the provisioning lookups here and the translator for
     * display AIDs.
     */
    public final EquipmentProtectionModel ringModel;

    /**
     * Working, Protection or not applicable, fixed at construction from the group match.
     */
    final String memberType;

    private final ConstantI type;
    private final String unit;
    private final String aid;
    private final EquipmentI equipment;
    private final ProtectionGroup group;
    private final String switchStatus;
    private final String switchEnd;
    private final String switchReason;
    private final String active;

    public EquipmentChannel(EquipmentProtectionModel model, ConstantI type, String unit, String aid,
            String switchStatus, String switchEnd, String switchReason, String active) {
        this.ringModel = model;
        this.type = type;
        this.unit = unit;
        this.aid = aid;
        this.switchStatus = switchStatus;
        this.switchEnd = switchEnd;
        this.switchReason = switchReason;
        this.active = active;
        // Equipment is looked up only when no facility has this AID, so at most one of the two
        // fields is non-null.
        facility = model.protectionModel.getFacility(aid);
        equipment = facility == null ? model.protectionModel.getEquipment(aid) : null;
        // The group is searched by the facility, else by the equipment, else by the bare AID
        // string when neither model knows the member.
        Object pg = model.protectionModel.getProtectionGroup(facility != null ? facility : equipment != null ? equipment : aid);
        group = pg instanceof ProtectionGroup ? (ProtectionGroup) pg : null;
        if (group == null) {
            memberType = bundle.getString("not applicable");
        } else {
            // Only an AID equal to the group's working AID is labelled Working; every other AID in
            // a found group is labelled Protection.
            memberType = bundle.getString(aid.equals(group.getWorkingAID()) ? "Working" : "Protection");
        }
    }

    public String getAID() {
        return aid;
    }

    public String getDisplayAID() {
        return ringModel.getTranslator().translateToDisplayMode(aid);
    }

    public ConstantI getType() {
        return type;
    }

    /** The protection group of the member, by its name, else the unit that reported it. */
    public Object getPG() {
        // A group with a PROTGRP attribute shows that name; with no group or no PROTGRP, the
        // reply's unit AID is shown instead.
        Object name = group == null ? null : group.getAttributes().getPropertyValue(PROTGRP.getKey());
        return name != null ? name : unit;
    }

    public ProtectionGroup getProtectionGroup() {
        return group;
    }

    public ConstantI getProtectionScheme() {
        ConstantI scheme = group == null ? null : group.getScheme();
        if (scheme == null) {
            // With no scheme, RPR and WAN channel types count as RPR protected and every other
            // type as unprotected.
            return "RPR".equals(type.getKey()) || "WAN".equals(type.getKey()) ? RPR_PROT : UNPROTECTED;
        }
        // A scheme matching a SCHEMES entry by key is swapped for that entry, so callers get the
        // shared instance, such as RPR_PROT in getRPRProtectionMember.
        for (ConstantI known : SCHEMES) {
            if (known.getKey().equals(scheme.getKey())) {
                return known;
            }
        }
        return scheme;
    }

    public String getRemoteStandard() {
        return getAttribute(REMSTANDARD);
    }

    public Object getRevertive() {
        // The raw attribute key, or "not applicable", is looked up in the bundle.
        return bundle.getStringSafely(getAttribute(RVRTV));
    }

    public Object getTtops() {
        return bundle.getStringSafely(getAttribute(TTOPS));
    }

    /** The primary state of the facility or equipment. */
    public Object getChannelState() {
        Object state = facility != null ? facility.getPrimaryState()
                : equipment != null ? equipment.getPrimaryState() : null;
        return state != null ? state : bundle.getString("unknown");
    }

    /** Active when the reply names this member (or YES) as the active one, else idle. */
    public Object getStatus() {
        // An empty ACTIVE field means the reply did not report activity.
        if (active == null || active.isEmpty()) {
            return bundle.getString("not applicable");
        }
        // A member is active when ACTIVE repeats its own AID or says YES or Y in any case. For
        // example, ACTIVE "y" gives ACTIVE, and another member's AID gives INACTIVE.
        boolean isActive = active.equals(aid) || "YES".equalsIgnoreCase(active) || "Y".equalsIgnoreCase(active);
        return bundle.getString(isActive ? "ACTIVE" : "INACTIVE");
    }

    public Object getSwitchStatus() {
        if (switchStatus == null || switchStatus.isEmpty()) {
            return bundle.getString("not applicable");
        }
        String status = bundle.getStringSafely(switchStatus);
        // A reported end is appended in brackets: status S with end E shows as "S (E)", both
        // translated. An empty end shows the status alone.
        return switchEnd == null || switchEnd.isEmpty() ? status : status + " (" + bundle.getStringSafely(switchEnd) + ")";
    }

    public Object getSwitchReason() {
        return switchReason == null || switchReason.isEmpty() ? bundle.getString("not applicable")
                : bundle.getStringSafely(switchReason);
    }

    /** The unit that the member belongs to: members of one ring report the same one. */
    public VikingId getRingPort() {
        // A null unit gives null rather than an id.
        return unit == null ? null : new VikingId(unit, true, true);
    }

    private String getAttribute(ConstantI key) {
        Object value = group == null ? null : group.getAttributes().getPropertyValue(key.getKey());
        // Constants are reduced to their key, other values to toString. A missing group or
        // attribute gives the "not applicable" key for the caller to translate.
        return value == null ? "not applicable" : value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString();
    }
}
