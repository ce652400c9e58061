/*
 * Turns one group SNC's values into the strings that the table and dialogs show, read back through
 * getters. The constructor converts typed values: objects to their text, frequencies to fixed
 * six-decimal text, and deadbands to text or null. Strings and the associated SNC AID list are
 * kept as passed, the list by reference, so changes the caller makes to it show through.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import java.util.List;
import java.util.Locale;

/**
 * One group SNC row of the group SNC table, its values as the table and the dialogs show them.
 * A deadband that was never set (negative) has no value.
 */
public class GroupSNCTableRowEntry {

    /**
     * Every field is final and set in the constructor, so the row never changes once built, and an
     * updated group SNC needs a new row.
     */
    private final String groupSNCId;
    private final String label;
    private final String pst;
    private final String sst;
    private final String routingProfile;
    private final String exclusive;
    private final String minFreq;
    private final String maxFreq;
    private final String minFreqDeadband;
    private final String maxFreqDeadband;
    private final String termNode;
    private final String endPointType;
    private final String endPointStatus;
    private final List<String> associatedSNCAids;
    private final String prtt;
    private final String CCmode;
    private final String MRCCmode;
    private final String nvRoutingProfile;
    private final String aboluteRouteDiversity;
    private final String backOffPeriod;
    private final String maxAdminWeight;
    private final String homeDTLAct;
    private final String homeDTLAvailable;
    private final String meshRestore;
    private final String peerOrigin;
    private final String peerSNCG;
    private final String reversion;
    private final String timeToRevert;
    private final String sncgLineType;
    private final String type;

    /**
     * The long run of String parameters has no checks, so swapping two arguments compiles and
     * shows only as wrong values in the table.
     */
    public GroupSNCTableRowEntry(String groupSNCId, String label, Object pst, String sst, String routingProfile,
            Object exclusive, double minFreq, double maxFreq, double minFreqDeadband, double maxFreqDeadband,
            String termNode, String endPointType, String endPointStatus, List<String> associatedSNCAids,
            Object priority, Object prtt, String CCmode, String MRCCmode, String nvRoutingProfile,
            Object aboluteRouteDiversity, String backOffPeriod, String maxAdminWeight, String contig,
            String homeDTLAct, String homeDTLAvailable, String maxSNCSpacing, String meshRestore, String peerOrigin,
            String peerSNCG, Object reversion, String timeToRevert, String sncgLineType, Object type) {
        this.groupSNCId = groupSNCId;
        this.label = label;
        // Object values go through text, so any non-null value shows in its toString form and null
        // stays null.
        this.pst = text(pst);
        this.sst = sst;
        this.routingProfile = routingProfile;
        // A non-null exclusive value must be an enum, or the cast throws ClassCastException. name
        // gives the constant's declared name even where toString is overridden.
        this.exclusive = exclusive == null ? null : ((Enum<?>) exclusive).name();
        // As the dialogs' frequency lists and the commands write them: 191.350000
        this.minFreq = String.format(Locale.ENGLISH, "%.6f", minFreq);
        // Locale.ENGLISH keeps the point as the decimal separator under any default locale, so the
        // text matches the dialogs' lists; 191.35 and 191.3500001 both become 191.350000 after
        // rounding to six places.
        this.maxFreq = String.format(Locale.ENGLISH, "%.6f", maxFreq);
        // A negative value means the deadband was never set and gives null. Zero and above use
        // Double.toString: 0 gives 0.0 and 12.5 gives 12.5, while -0.0, which is not below zero,
        // gives -0.0.
        this.minFreqDeadband = minFreqDeadband < 0 ? null : String.valueOf(minFreqDeadband);
        this.maxFreqDeadband = maxFreqDeadband < 0 ? null : String.valueOf(maxFreqDeadband);
        this.termNode = termNode;
        this.endPointType = endPointType;
        this.endPointStatus = endPointStatus;
        this.associatedSNCAids = associatedSNCAids;
        this.prtt = text(prtt);
        this.CCmode = CCmode;
        this.MRCCmode = MRCCmode;
        this.nvRoutingProfile = nvRoutingProfile;
        this.aboluteRouteDiversity = text(aboluteRouteDiversity);
        this.backOffPeriod = backOffPeriod;
        this.maxAdminWeight = maxAdminWeight;
        this.homeDTLAct = homeDTLAct;
        this.homeDTLAvailable = homeDTLAvailable;
        this.meshRestore = meshRestore;
        this.peerOrigin = peerOrigin;
        this.peerSNCG = peerSNCG;
        this.reversion = text(reversion);
        this.timeToRevert = timeToRevert;
        this.sncgLineType = sncgLineType;
        // Type, reversion, route diversity, prtt and primary state all use the same
        // null-preserving text conversion.
        this.type = text(type);
    }

    /**
     * Returns null for null, rather than the text null that String.valueOf would give.
     */
    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    public String getGroupSNCId() {
        return groupSNCId;
    }

    public String getLabel() {
        return label;
    }

    public String getPst() {
        return pst;
    }

    public String getSst() {
        return sst;
    }

    public String getRoutingProfile() {
        return routingProfile;
    }

    public String getExclusive() {
        return exclusive;
    }

    public String getMinFreq() {
        return minFreq;
    }

    public String getMaxFreq() {
        return maxFreq;
    }

    public String getMinFreqDeadband() {
        return minFreqDeadband;
    }

    public String getMaxFreqDeadband() {
        return maxFreqDeadband;
    }

    public String getTermNode() {
        return termNode;
    }

    public String getEndPointType() {
        return endPointType;
    }

    public String getEndPointStatus() {
        return endPointStatus;
    }

    public List<String> getAssociatedSNCAids() {
        return associatedSNCAids;
    }

    public String getPrtt() {
        return prtt;
    }

    public String getCCmode() {
        return CCmode;
    }

    public String getMRCCmode() {
        return MRCCmode;
    }

    public String getNvRoutingProfile() {
        return nvRoutingProfile;
    }

    public String getAboluteRouteDiversity() {
        return aboluteRouteDiversity;
    }

    public String getBackOffPeriod() {
        return backOffPeriod;
    }

    public String getMaxAdminWeight() {
        return maxAdminWeight;
    }

    public String getHomeDTLAct() {
        return homeDTLAct;
    }

    public String getHomeDTLAvailable() {
        return homeDTLAvailable;
    }

    public String getMeshRestore() {
        return meshRestore;
    }

    public String getPeerOrigin() {
        return peerOrigin;
    }

    public String getPeerSNCG() {
        return peerSNCG;
    }

    public String getReversion() {
        return reversion;
    }

    public String getTimeToRevert() {
        return timeToRevert;
    }

    public String getSncgLineType() {
        return sncgLineType;
    }

    public String getType() {
        return type;
    }

    /** The group SNC data carries no retain home path capability; empty means not reported. */
    public String getRhpCapability() {
        return "";
    }
}
