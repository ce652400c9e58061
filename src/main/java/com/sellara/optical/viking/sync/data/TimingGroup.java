package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.ieee1588.data.ClockInfo;
import com.sellara.optical.viking.sync.ieee1588.data.TMGTPInfo;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Object Data Storage For Timing Group Equipments.
 */
public class TimingGroup implements DataI {

    /**
     * The Timing Group AID (Access Identifier).
     */
    private String timingGroupAid;
    
    /**
     * Map of Incoming Synchronization Status.
     */
    private Map<String, IncomingSyncStatus> incomingSyncStatusMap;
    
    /**
     * Map of Outgoing Synchronization Status.
     */
    private Map<String, OutgoingSyncStatus> outgoingSyncStatusMap;
    
    /**
     * Set of Timing Group Equipment AIDs.
     */
    private Set<String> equipments;
    
    /**
     * Set of Timing Group Facility AIDs.
     */
    private Set<String> facilities;
    
    /**
     * Timing Mode.
     */
    private SyncTimingMode timingMode;
    
    /**
     * Timing Reference.
     */
    private TimingReference timingReference;

    private ClockInfo clockInfo;

    private final Map<String, TMGTPInfo> tmgtpInfo = new HashMap<>();

    private final Map<String, List<SessionsViewInfo>> sessionsInfo = new HashMap<>();
    
    /**
     * Constructor.
     *
     * @param timingGroupAid The Timing Group AID (Access Identifier)
     */
    public TimingGroup(final String timingGroupAid) {
        // The AID is the only field used by equals, hashCode and getKey, and it has no setter, so
        // it fixes the group's identity.
        this.timingGroupAid = timingGroupAid;
        // The collections are created empty and handed out directly by the getters, so callers
        // fill and change them in place.
        this.incomingSyncStatusMap = new HashMap<>();
        this.outgoingSyncStatusMap = new HashMap<>();
        this.equipments = new HashSet<>();
        this.facilities = new HashSet<>();
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Subclasses pass the instanceof test and compare equal when their AIDs match.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TimingGroup)) {
            return false;
        }
        TimingGroup other = (TimingGroup) obj;
        // Two groups with null AIDs are equal, matching hashCode, which gives 0 for a null AID.
        if (timingGroupAid == null) {
            if (other.timingGroupAid != null) {
                return false;
            }
        } else if (!timingGroupAid.equals(other.timingGroupAid)) {
            return false;
        }
        return true;
    }

    /**
     * Return The Timing Group AID (Access Identifier).
     *
     * @return The Timing Group AID (Access Identifier)
     */
    public final String getAid() {
        return this.timingGroupAid;
    }
        
    /**
     * Returns The Incoming Synchronization Status Map.
     * 
     * @return The Incoming Synchronization Status Map
     */
    public final Map<String, IncomingSyncStatus> getIncomingSyncStatusMap() {
        return incomingSyncStatusMap;
    }

    @Override
    public String getKey() {
        return getAid();
    }

    /**
     * Returns Set of Timing Group Equipment AIDs.
     *
     * @return The Set of Timing Group Equipment AIDs
     */
    public final Set<String> getMemberEquipments() {
        return this.equipments;
    }
    
    /**
     * Returns Set of Timing Group Facility AIDs.
     *
     * @return The Set of Timing Group Facility AIDs
     */
    public final Set<String> getMemberFacilities() {
        return this.facilities;
    }

    /**
     * Returns the Outgoing Synchronization Status Map.
     * @return the outgoingSyncStatusMap
     */
    public final Map<String, OutgoingSyncStatus> getOutgoingSyncStatusMap() {
        return outgoingSyncStatusMap;
    }

    /**
     * Returns The Timing Mode of the Timing Group.
     * 
     * @return The Timing Mode of the Timing Group
     */
    public final SyncTimingMode getTimingMode() {
        return this.timingMode;
    }

    /**
     * Returns The Timing Reference of the Timing Group.
     * 
     * @return The Timing Reference of the Timing Group
     */
    public final TimingReference getTimingReference() {
        return this.timingReference;
    }

    @Override
    public int hashCode() {
        // With result starting at 1, the hash is 31 + aid.hashCode(), or 31 for a null AID; it
        // depends on the AID alone, like equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((timingGroupAid == null) ? 0 : timingGroupAid.hashCode());
        return result;
    }

    /**
     * Sets The Timing Mode of the Timing Group.
     * 
     * @param timingMode
     *            The Timing Mode
     */
    public final void setTimingMode(final SyncTimingMode timingMode) {
        this.timingMode = timingMode;
    }
    
    /**
     * Sets The Timing Reference of the Timing Group.
     * 
     * @param timingReference
     *            The Timing Reference
     */
    public final void setTimingReference(final TimingReference timingReference) {
        this.timingReference = timingReference;
    }

    public final ClockInfo getClockInfo() {
        return this.clockInfo;
    }

    public final void setClockInfo(final ClockInfo clockInfo) {
        this.clockInfo = clockInfo;
    }

    public final Map<String, TMGTPInfo> getTmgtpInfo() {
        return this.tmgtpInfo;
    }

    public final Map<String, List<SessionsViewInfo>> getSessionsInfo() {
        return this.sessionsInfo;
    }
}
