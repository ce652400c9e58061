/*
 * Holds the protection settings of one facility or one piece of equipment. An info starts empty,
 * is loaded from the protection group that the FFPModel finds for the member's AID, or is filled
 * through its setters. Loading copies the group's scheme and attribute constants into fields and
 * keeps each field's default wherever the group lacks that attribute. The predicates and supports*
 * methods read these fields, or the facility's rate, to answer provisioning questions.
 * FFPModel.modify stores such infos by rate key, and FFPModel.setLinearProtection builds one and
 * hands it to an operation.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.SwitchCriteria;

/**
 * The protection settings of one facility or piece of equipment: as provisioned (built from the
 * model's protection group) or as being edited or reported by the NE. The change type tells what
 * an autonomous report did to it: 1 added, 2 edited, 3 deleted, 4 4F BLSR edited.
 */
public class FFPInfo implements ProtectionProvisioningConstants {

    private FacilityI facility;
    private EquipmentI equipment;
    private FFPModel model;

    /**
     * Stays UNPROTECTED when no group is found or the group gives no scheme.
     */
    private ConstantI scheme = UNPROTECTED;
    private ConstantI oldScheme;
    // A setting that the protection does not give is not applicable (NA), as the tables show it.
    private ConstantI switchMode = NA;
    /**
     * Unlike the fields that start as NA, fields without an initialiser stay null until a group
     * attribute or a setter supplies one.
     */
    private ConstantI l2ssSwitchMode;
    private ConstantI waitToRestore = NA;
    private ConstantI waitToRestoreSpanTime;
    private ConstantI priority;
    private ConstantI detectionGuardTime;
    private ConstantI recoveryGuardTime;
    private ConstantI verificationGuardTime;
    private ConstantI remoteStandard = NA;
    private ConstantI routeDiversity;
    private ConstantI revertive = NA;
    private ConstantI standbyTransmitterMode;
    private ConstantI lossOfDCPowerMode = NA;
    private ConstantI signalType;
    private ConstantI ttops = NA;
    private ConstantI switchHoldOffTime = NA;
    private ConstantI pgMember;
    private ConstantI memberType = NA;
    private SwitchCriteria switchCriteria;
    /**
     * These strings start as "" and load keeps them when the group lacks the attribute, so an
     * unloaded info reports "" rather than null, unless a setter stores null.
     */
    private String label = "";
    private String workingFac;
    private String protFac;
    private String protGroup = "";
    private String primaryState = "";
    private String protectionCard = "";
    /**
     * Stays 0 until set. FFPModel.modify treats only 3 (deleted) specially.
     */
    private int changeType;
    private boolean toSupport1Plus1;
    private boolean toSupport1FORN;
    /**
     * Boxed so that null can mean "never set", in which case supports1Plus1Intra falls back to the
     * facility rate.
     */
    private Boolean toSupport1Plus1Intra;
    private boolean toSupportUPSR;
    private boolean supportsMultipleFacs;

    public FFPInfo() {
    }

    /** The provisioned protection of the facility, as the model's protection group gives it. */
    public FFPInfo(FacilityI facility, FFPModel model) {
        this.facility = facility;
        this.model = model;
        // A null facility skips every model lookup and leaves all defaults. A non-null facility
        // needs a non-null model.
        if (facility != null) {
            // The model finds the group by membership, so a working member and a protecting member
            // both reach the same group.
            load(model.getProtectionGroup(facility), facility.getAID());
            EquipmentI carrier = model.getEquipmentForFac(facility.getAID());
            // False when the model finds no carrying equipment. The equipment constructor never
            // sets this flag, so it stays false there unless setToSupportUPSR is called.
            toSupportUPSR = carrier != null && carrier.getType().getSupportsUPSR();
        }
    }

    /** The provisioned protection of the equipment, as the model's protection group gives it. */
    public FFPInfo(EquipmentI equipment, FFPModel model) {
        this.equipment = equipment;
        this.model = model;
        if (equipment != null) {
            load(model.getProtectionGroup(equipment), equipment.getAID());
        }
    }

    private void load(ProtectionGroup group, String aid) {
        // Without a group, memberType stays NA, workingFac and protFac stay null, and
        // protectionCard stays "".
        if (group == null) {
            return;
        }
        PropertiesI attrs = group.getAttributes();
        if (group.getScheme() != null) {
            scheme = group.getScheme();
        }
        // Each call passes the field's current value as the fallback, so NA defaults survive a
        // missing attribute and null fields stay null. The guard times, route diversity and
        // standby mode are not loaded here.
        switchMode = constant(attrs, PSDIRN.getKey(), switchMode);
        l2ssSwitchMode = constant(attrs, SWMODE.getKey(), l2ssSwitchMode);
        waitToRestore = constant(attrs, WR.getKey(), waitToRestore);
        waitToRestoreSpanTime = constant(attrs, WRSPAN.getKey(), waitToRestoreSpanTime);
        priority = constant(attrs, PRIO.getKey(), priority);
        remoteStandard = constant(attrs, REMSTANDARD.getKey(), remoteStandard);
        revertive = constant(attrs, RVRTV.getKey(), revertive);
        lossOfDCPowerMode = constant(attrs, LOSSPWR.getKey(), lossOfDCPowerMode);
        signalType = constant(attrs, SIGTYPE.getKey(), signalType);
        ttops = constant(attrs, TTOPS.getKey(), ttops);
        switchHoldOffTime = constant(attrs, SWITCH_HOLD_OFF_TIME.getKey(), switchHoldOffTime);
        pgMember = constant(attrs, PGMBR.getKey(), pgMember);
        // These three take any non-null value as its string, whereas constant accepts only
        // ConstantI values.
        Object value = attrs.getPropertyValue(LABEL.getKey());
        label = value == null ? label : value.toString();
        value = attrs.getPropertyValue(PROTGRP.getKey());
        protGroup = value == null ? protGroup : value.toString();
        value = attrs.getPropertyValue(PRSTATE.getKey());
        primaryState = value == null ? primaryState : value.toString();
        // Overwritten unconditionally, so they become null when the group reports no AID.
        workingFac = group.getWorkingAID();
        protFac = group.getProtectionAID();
        // Any AID other than the working one counts as protection. Example: with working "A" and
        // protection "B", aid "B" gives PROTION and protectionCard "A", and aid "A" gives WRKING
        // and protectionCard "B".
        memberType = aid.equals(workingFac) ? WRKING : PROTION;
        protectionCard = aid.equals(workingFac) ? protFac : workingFac;
    }

    /**
     * Returns the fallback when the key is absent or holds a value that is not a ConstantI, for
     * example a plain String.
     */
    private static ConstantI constant(PropertiesI attrs, String key, ConstantI none) {
        Object value = attrs.getPropertyValue(key);
        return value instanceof ConstantI ? (ConstantI) value : none;
    }

    public FacilityI getFacility() {
        return facility;
    }

    public EquipmentI getEquipment() {
        return equipment;
    }

    public FFPModel getModel() {
        return model;
    }

    public ConstantI getScheme() {
        return scheme;
    }

    public void setScheme(ConstantI scheme) {
        this.scheme = scheme;
    }

    public ConstantI getOldScheme() {
        return oldScheme;
    }

    public void setOldScheme(ConstantI oldScheme) {
        this.oldScheme = oldScheme;
    }

    public boolean isLinear() {
        return LINEAR.equals(scheme);
    }

    public boolean is1Plus1Intra() {
        return LINEAR_INTRA.equals(scheme);
    }

    public boolean is4FBLSR() {
        return fourFBLSR.equals(scheme);
    }

    public ConstantI getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(ConstantI switchMode) {
        this.switchMode = switchMode;
    }

    public boolean isBidirectional() {
        return BIDIRECTIONAL.equals(switchMode);
    }

    public ConstantI getL2ssSwitchMode() {
        return l2ssSwitchMode;
    }

    public void setL2ssSwitchMode(ConstantI l2ssSwitchMode) {
        this.l2ssSwitchMode = l2ssSwitchMode;
    }

    public ConstantI getWaitToRestore() {
        return waitToRestore;
    }

    public void setWaitToRestore(ConstantI waitToRestore) {
        this.waitToRestore = waitToRestore;
    }

    public void setWaitToRestoreSpanTime(ConstantI waitToRestoreSpanTime) {
        this.waitToRestoreSpanTime = waitToRestoreSpanTime;
    }

    public ConstantI getPriority() {
        return priority;
    }

    public void setPriority(ConstantI priority) {
        this.priority = priority;
    }

    public void setDetectionGuardTime(ConstantI detectionGuardTime) {
        this.detectionGuardTime = detectionGuardTime;
    }

    public void setRecoveryGuardTime(ConstantI recoveryGuardTime) {
        this.recoveryGuardTime = recoveryGuardTime;
    }

    public void setVerificationGuardTime(ConstantI verificationGuardTime) {
        this.verificationGuardTime = verificationGuardTime;
    }

    public ConstantI getRemoteStandard() {
        return remoteStandard;
    }

    public void setRemoteStandard(ConstantI remoteStandard) {
        this.remoteStandard = remoteStandard;
    }

    public void setRouteDiversity(ConstantI routeDiversity) {
        this.routeDiversity = routeDiversity;
    }

    public ConstantI getRevertive() {
        return revertive;
    }

    public void setRevertive(ConstantI revertive) {
        this.revertive = revertive;
    }

    public boolean isRevertive() {
        // True for the YES key or the literal "Y". Any other value, including a null field, gives
        // false.
        return revertive != null && (YES.getKey().equals(revertive.getKey()) || "Y".equals(revertive.getKey()));
    }

    public void setStandbyTransmitterMode(ConstantI standbyTransmitterMode) {
        this.standbyTransmitterMode = standbyTransmitterMode;
    }

    public void setSwitchCriteria(SwitchCriteria switchCriteria) {
        this.switchCriteria = switchCriteria;
    }

    public ConstantI getLossOfDCPowerMode() {
        return lossOfDCPowerMode;
    }

    public void setlossOfDCPowerMode(ConstantI lossOfDCPowerMode) {
        this.lossOfDCPowerMode = lossOfDCPowerMode;
    }

    public boolean isLossOfDCPowerModeOn() {
        // ON.equals handles a null mode and returns false for it.
        return ON.equals(lossOfDCPowerMode);
    }

    public ConstantI getSignalType() {
        return signalType;
    }

    public void setSignalType(ConstantI signalType) {
        this.signalType = signalType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ConstantI getTtops() {
        return ttops;
    }

    public void setTtops(ConstantI ttops) {
        this.ttops = ttops;
    }

    public boolean isTtopsSelected() {
        // True for the YES key or the TTSOPSYES key, and false when ttops is null.
        return ttops != null && (YES.getKey().equals(ttops.getKey()) || TTSOPSYES.getKey().equals(ttops.getKey()));
    }

    public ConstantI getSwitchHoldOffTime() {
        return switchHoldOffTime;
    }

    public void setSwitchHoldOffTime(ConstantI switchHoldOffTime) {
        this.switchHoldOffTime = switchHoldOffTime;
    }

    public ConstantI getPGMember() {
        return pgMember;
    }

    public ConstantI getMemberType() {
        return memberType;
    }

    public String getWorkingFac() {
        return workingFac;
    }

    public void setWorkingFac(String workingFac) {
        this.workingFac = workingFac;
    }

    public String getProtFac() {
        return protFac;
    }

    public void setProtFac(String protFac) {
        this.protFac = protFac;
    }

    public String getProtGroup() {
        return protGroup;
    }

    public void setProtGroup(String protGroup) {
        this.protGroup = protGroup;
    }

    public String getPrimaryState() {
        return primaryState;
    }

    public void setPrimaryState(String primaryState) {
        this.primaryState = primaryState;
    }

    /** The AID of the card that protects (or is protected by) this equipment, or "". */
    public String getProtectionCard() {
        // Guards against a null stored through setProtectionCard.
        return protectionCard == null ? "" : protectionCard;
    }

    public void setProtectionCard(String protectionCard) {
        this.protectionCard = protectionCard;
    }

    /**
     * Returns exactly what getProtectionCard returns.
     */
    public String getHardCodedProtectionCard() {
        return getProtectionCard();
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setToSupport1Plus1(boolean toSupport1Plus1) {
        this.toSupport1Plus1 = toSupport1Plus1;
    }

    public void setToSupport1FORN(boolean toSupport1FORN) {
        this.toSupport1FORN = toSupport1FORN;
    }

    /** Whether 1+1 can be provisioned here: set for equipment, else from the facility rate. */
    public boolean supports1Plus1() {
        // A Viking rate on the facility decides the answer, so the flag matters only for equipment
        // infos or for other kinds of rate.
        if (facility != null && facility.getRate() instanceof VikingFacilityRate) {
            return ((VikingFacilityRate) facility.getRate()).getSupports1Plus1();
        }
        return toSupport1Plus1;
    }

    public void setToSupport1Plus1Intra(boolean supported) {
        toSupport1Plus1Intra = supported;
    }

    /** Whether intra-card 1+1 can be provisioned: as set, else from the facility rate. */
    public boolean supports1Plus1Intra() {
        // The priority is the reverse of supports1Plus1: an explicit setting wins over the rate.
        // Without a setting and without a Viking rate, the answer is false.
        if (toSupport1Plus1Intra != null) {
            return toSupport1Plus1Intra.booleanValue();
        }
        return facility != null && facility.getRate() instanceof VikingFacilityRate
                && ((VikingFacilityRate) facility.getRate()).getSupports1Plus1Intra();
    }

    public void setToSupportUPSR(boolean supported) {
        toSupportUPSR = supported;
    }

    /** Whether the unprotected facility can still be protected by UPSR. */
    public boolean supportsUPSRUnprotected() {
        // Comes from the carrier lookup in the facility constructor or from setToSupportUPSR.
        return toSupportUPSR;
    }

    /** Set when one edit covers several facilities at once. */
    public void setSupportsMultipleFacs(boolean supportsMultipleFacs) {
        this.supportsMultipleFacs = supportsMultipleFacs;
    }
}
