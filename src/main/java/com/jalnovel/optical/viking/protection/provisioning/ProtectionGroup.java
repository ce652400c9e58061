package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.util.SwitchCriteria;

/**
 * One protection group of the network element: its working and protection members (facility or
 * equipment AIDs) and its attributes (scheme PS, PSDIRN, WR, RVRTV, PROTGRP, ...). The members
 * are looked up in the model when asked for, so they follow the facility and equipment models.
 */
public class ProtectionGroup implements ProtectionProvisioningConstants {

    /**
     * The members are looked up through this model on each call instead of being held, so the
     * group always reflects the current facility and equipment models.
     */
    private final FFPModel model;
    private final String workingAID;
    private final String protectionAID;
    private final PropertiesI attributes;
    private SwitchCriteria switchCriteria;

    public ProtectionGroup(FFPModel model, String workingAID, String protectionAID, PropertiesI attributes) {
        this.model = model;
        this.workingAID = workingAID;
        this.protectionAID = protectionAID;
        this.attributes = attributes;
    }

    public PropertiesI getAttributes() {
        return attributes;
    }

    public String getWorkingAID() {
        return workingAID;
    }

    public String getProtectionAID() {
        return protectionAID;
    }

    /**
     * Returns the same value as getProtectionAID.
     */
    public String getProtectionAid() {
        return protectionAID;
    }

    /** The protection scheme (PS) of the group, or null. */
    public ConstantI getScheme() {
        Object ps = attributes.getPropertyValue(PS.getKey());
        // A PS value that is not a ConstantI counts as no scheme, the same as a missing PS.
        return ps instanceof ConstantI ? (ConstantI) ps : null;
    }

    /** The working facility or, for equipment protection, the working equipment. */
    public Object getWorkingObj() {
        return model.getMember(workingAID);
    }

    /** The protection facility or, for equipment protection, the protection equipment. */
    public Object getProtectionObj() {
        return model.getMember(protectionAID);
    }

    /** The protecting facility of an intra-card group. */
    public Object getIntraProtectionObject() {
        // The group holds one protection AID only, so this is always the protection member.
        return getProtectionObj();
    }

    public String getIntraCardWorkingAID() {
        return workingAID;
    }

    public String getIntraCardProtectionAID() {
        return protectionAID;
    }

    /** The protection member of the east span of a 4F BLSR group. */
    public Object getEastProtectionObj() {
        // The group holds one protection AID only, so this is always the protection member.
        return getProtectionObj();
    }

    /** The member that the west span of a 4F BLSR group protects. */
    public Object getWestProtectionObj() {
        // This returns the working member, not the protection member.
        return getWorkingObj();
    }

    /** True when the AID is the working or the protection member of the group. */
    public boolean hasMember(String aid) {
        // A null AID is never a member, even when one of the group's AIDs is itself null.
        return aid != null && (aid.equals(workingAID) || aid.equals(protectionAID));
    }

    public void setSwitchCriteria(SwitchCriteria switchCriteria) {
        this.switchCriteria = switchCriteria;
    }
}
