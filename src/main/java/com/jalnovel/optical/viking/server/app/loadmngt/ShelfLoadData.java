package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPReleaseList;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.NEUpgradeDepend;
import com.jalnovel.optical.viking.server.app.releasemanagement.ReleaseServerData;
import com.jalnovel.optical.viking.server.app.releasemanagement.SpaceObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data for loading based on network element id.
 * 
 * 
 */
public class ShelfLoadData {

    /** Status message for activating software */
    private static final String UPGRADING_TO = ReleaseManagementResource.releaseManagementBundle
            .getStringSafely("UPGRADING_TO");

    /** Status message for deactivating software */
    private static final String UPGRADING_FROM = ReleaseManagementResource.releaseManagementBundle
            .getStringSafely("UPGRADING_FROM");

    /** Status message for delivering software */
    private static final String DELIVERING_TO = ReleaseManagementResource.releaseManagementBundle
            .getStringSafely("DELIVERING_TO");

    /** Status message for saving software */
    private static final String SAVING_RELEASE = ReleaseManagementResource.releaseManagementBundle
            .getStringSafely("SAVING_RELEASE");

    /** Status message for deleting software */
    private static final String DELETING_RELEASE = ReleaseManagementResource.releaseManagementBundle
            .getStringSafely("DELETING_RELEASE");

    /** Status message for applying service pack */
    private static final String APPLYING_SERVICEPACK = ReleaseManagementResource.releaseManagementBundle
            .getStringSafely("APPLYING_SERVICEPACK");

    /** ID of the shelf */
    final private String shelfAid;

    /** Set of releases on the shelf */
    private VikingReleaseList releaseList;

    /** Data for slot upgrade states */
    private Map<String, NEStage> slotUpgradeStates;

    /** Data for slot upgrade dependencies */
    private Map<String, ArrayList<NEUpgradeDepend>> slotUpgradeDependencies;

    /** Upgrade state of the shelf */
    private NEStage upgradeState = NEStage.UPGRADESTATE_UNKNOWN;

    /** Space available */
    private SpaceObj spaceAvailable;

    /** Release actively running on shelf */
    private VikingRelease activeRelease;

    /** Release committed on shelf */
    private VikingRelease committedRelease;

    /** Release DB on alive releases */
    private List<String> releaseDBList;

    /** Data from retrieving the release server */
    private List<ReleaseServerData> serverData;

    /** Data about IXP type releases on this shelf */
    private IXPReleaseList ixpReleaseList;

    /**
     * Used for upgradestate color selection
     */
    private VikingRelease toUpgradeRelease;

    /* Major release version committed. Pulled from committedRelease */
    private int committedMajorRelease = -1;

    /** Maximum server data supported. */
    private static final int MAX_SIZE = 2;

    /**
     * Create a shelf data object for w particular shelf.
     * 
     * @param shelf
     *            shelf ID
     */
    public ShelfLoadData(final String shelf) {
        // Release list, slot states and service pack list start empty rather than null, so updates
        // work before the first refresh.
        this.shelfAid = shelf;
        this.releaseList = new VikingReleaseList();
        this.slotUpgradeStates = new HashMap<String, NEStage>();
        this.ixpReleaseList = new IXPReleaseList();
    }

    /**
     * Set the data for available releases.
     * 
     * @param newReleaseList
     *            list to use
     */

    void setReleaseList(VikingReleaseList newReleaseList) {

        /*
         * Transfer values from the old list into the new list
         */
        newReleaseList.copyCommittedRelease(this.releaseList);
        // These copies read the current list, so they must run before it is replaced below.
        newReleaseList.copySRBDDelivered(this.releaseList);
        newReleaseList.copyStaus(this.releaseList);

        // After this the previous list is dropped; statuses not copied above are lost.
        this.releaseList = newReleaseList;

    }

    /**
     * Retrieve the current list of available releases
     * 
     * @return release list
     */
    public VikingReleaseList getReleaseList() {
        return this.releaseList;
    }

    /**
     * replace the release that matches the name with this object
     */
    public void updateRelease(final VikingRelease release) {
        if ((this.releaseList != null) && (release != null)) {
            // No-op after cleanUp has nulled the list, or when the release is null.
            this.releaseList.replace(release);
        }
    }

    /**
     * Set the data for available service pack releases.
     * 
     * @param newReleaseList
     *            list to use
     */

    void setIXPReleaseList(final IXPReleaseList newReleaseList) {
        this.ixpReleaseList = newReleaseList;
    }

    /**
     * Retrieve the current list of available service pack releases
     * 
     * @return release list
     */
    public IXPReleaseList getIXPReleaseList() {
        return this.ixpReleaseList;
    }

    /**
     * Update registered upgrade state data for the shelf.
     * 
     * @param upgradeData
     *            object with state information
     */
    public void setUpgradeData(final ShelfUpgradeData upgradeData) {
        // A null update is ignored and keeps all current upgrade state.
        if (null == upgradeData) {
            return;
        }
        VikingRelease deliveringToRelease = upgradeData.getDeliveringToRelease();

        // Add the delivering to release, if not already in the list
        if (null != deliveringToRelease) {
            // Added before statuses are set so the DELIVERING_TO status below has an entry to
            // attach to.
            addNewReleaseToList(deliveringToRelease);
        }

        // if the shelf is inactive, refresh the status of all releases
        this.upgradeState = upgradeData.getUpgradeState();
        // Only the "inactive" state, case-insensitive, triggers a full status refresh of every
        // release.
        if ((null != this.upgradeState)
                && (this.upgradeState.toString()
                        .equalsIgnoreCase("inactive"))) {
            this.updateStatus();
        }

        // Only change the slot upgrade states if new slot information is
        // present.
        if ((upgradeData.getSlotUpgradeInfo() != null)
                && (upgradeData.getSlotUpgradeInfo().size() > 0)) {
            // An empty or null slot map keeps the previous slot states instead of clearing them.
            this.slotUpgradeStates = upgradeData.getSlotUpgradeInfo();
        }

        // Set Upgrading from status
        VikingRelease upgradingFromRelease = upgradeData
                .getUpgradeFromRelease();
        this.addStatus(upgradingFromRelease, UPGRADING_FROM);

        // Set Upgrading to status
        VikingRelease upgradingToRelease = upgradeData.getUpgradeToRelease();
        this.addStatus(upgradingToRelease, UPGRADING_TO);

        // Add Delivering (as in saving-to) status
        this.addStatus(deliveringToRelease, DELIVERING_TO);

        // Add Deleting status if necessary
        VikingRelease deletingRelease = upgradeData.getDeletingRelease();
        this.addStatus(deletingRelease, DELETING_RELEASE);

        // Add Saving status if necessary
        VikingRelease savingRelease = upgradeData.getSavingRelease();
        this.addStatus(savingRelease, SAVING_RELEASE);

        // Set applying service pack status
        if (upgradeData.getApplyingServicePack() != null) {
            IXPRelease applyingIXPRelease = upgradeData
                    .getApplyingServicePack();
            // The service pack status goes to the IXP list, not the release list.
            this.addStatus(applyingIXPRelease, APPLYING_SERVICEPACK);
        }

        // Stored even when null; the getter then returns an empty release instead of null.
        this.toUpgradeRelease = upgradeData.getUpgradeToRelease();
    }

    /**
     * Adds a new release to the release list if we have information about a new
     * release due to a software load.
     * 
     * @param deliveringToRelease
     *            the new release
     */
    private void addNewReleaseToList(final VikingRelease deliveringToRelease) {
        // A release already in the list, or with no name, is not added again; the added copy is
        // built from its string form.
        if ((this.releaseList != null)
                && (deliveringToRelease.getName() != null)
                && (!this.releaseList.getDataCopy().contains(
                        deliveringToRelease))) {
            VikingRelease newRelease = new VikingRelease(
                    deliveringToRelease.toString());
            newRelease.setStatus(new StringBuffer(DELIVERING_TO));
            this.releaseList.add(newRelease);
        }
    }

    /**
     * Updates status of all releases in the list. Delivered/Retrieved can
     * change.
     */
    private void updateStatus() {
        if (this.releaseList != null) {
            this.releaseList.updateStatus();
        }
    }

    /**
     * Add a status message.
     * 
     * @param release
     *            the release to add the status to
     * @param additionalStatus
     *            new status type
     */
    private void addStatus(final VikingRelease release,
            final String additionalStatus) {
        // Null release or a cleaned-up list makes this a no-op.
        if ((this.releaseList != null) && (release != null)) {
            this.releaseList.addStatus(release, additionalStatus);
        }
    }

    /**
     * Add a status message.
     * 
     * @param ixprelease
     *            the service pack to add the status to
     * @param additionalStatus
     *            new status type
     */
    private void addStatus(final IXPRelease ixprelease,
            final String additionalStatus) {
        if ((this.ixpReleaseList != null) && (ixprelease != null)) {
            this.ixpReleaseList.addStatus(ixprelease, additionalStatus);
        }
    }

    /**
     * Retrieve the active release.
     * 
     * @return active release
     */
    public VikingRelease getActiveRelease() {
        return this.activeRelease;
    }

    /**
     * set the release that is active on the shelf
     */
    public void setActiveRelease(final VikingRelease activeRelease) {
        this.activeRelease = activeRelease;
    }

    /**
     * @return the spaceAvailable
     */
    public SpaceObj getSpaceAvailable() {
        return this.spaceAvailable;
    }

    /**
     * @param spaceAvailable
     *            the spaceAvailable to set
     */
    public void setSpaceAvailable(final SpaceObj spaceAvailable) {
        this.spaceAvailable = spaceAvailable;
    }

    /**
     * Clear data to clean up memory.
     */
    public void cleanUp() {
        // After cleanUp, setSlotUpgradeState and getSlotUpgradeInfo would fail on the null map
        // until new slot data arrives.
        if (this.slotUpgradeStates != null) {
            this.slotUpgradeStates.clear();
            this.slotUpgradeStates = null;
        }
        this.releaseList = null;
        this.upgradeState = null;
        this.spaceAvailable = null;
        this.activeRelease = null;
        this.committedRelease = null;
        this.serverData = null;
        this.ixpReleaseList = null;
        this.toUpgradeRelease = null;
    }

    /**
     * @return the committedRelease
     */
    public VikingRelease getCommittedRelease() {
        return this.committedRelease;
    }

    public List<String> getReleaseDB() {
        return this.releaseDBList;
    }

    /**
     * Gets the release being upgraded to.
     * 
     * @return the release, or an empty release if none is set
     */
    public VikingRelease getToUpgradeRelease() {
        if (null == this.toUpgradeRelease) {
            // A new empty release is returned each call so callers never receive null.
            return new VikingRelease();
        }
        return this.toUpgradeRelease;

    }

    /**
     * set the committedRelease for the shelf
     * 
     * @param committedRelease
     *            the committedRelease to set
     */
    public void setCommittedRelease(final VikingRelease committedRelease) {
        this.committedRelease = committedRelease;

        // The major number comes from name characters 3 to 5; for a name like "REL14..." that
        // yields 14. A non-numeric pair is logged and the prior value kept.
        if (committedRelease != null) {
            try {
                /* Retrieve the major release from the name field */
                this.committedMajorRelease = Integer.valueOf(committedRelease
                        .getName().substring(3, 5));
            } catch (NumberFormatException e) {
                System.err
                        .println("Exception occured while retrieving major release number");
            }
        }
        if (this.releaseList != null) {
            // Null is passed on too, so the list can clear its committed marker.
            this.releaseList.setCommittedRelease(committedRelease);
        }

    }

    public void setReleaseDB(final List<String> releaseDBList) {
        this.releaseDBList = releaseDBList;
    }

    /**
     * Retrieve major release of the committed release.
     * 
     * @return major XX component of RXXmYY
     */
    public int getMajorRelease() {
        // Stays -1 until a committed release with a parseable name has been set.
        return this.committedMajorRelease;
    }

    /**
     * @return the upgradeState
     */
    public NEStage getUpgradeState() {
        return this.upgradeState;
    }

    /**
     * @param state
     *            the upgradeState to set
     */
    public void setUpgradeState(final NEStage state) {
        this.upgradeState = state;
    }

    /**
     * @param slotAid
     *            ID of slot
     * @param state
     *            the slot upgradeState to set
     */
    public void setSlotUpgradeState(final String slotAid, final NEStage state) {
        this.slotUpgradeStates.put(slotAid, state);
    }

    /**
     * @return the shelfAid
     */
    public final String getShelfAid() {
        return this.shelfAid;
    }

    /**
     * @return the slotUpgradeInfo
     */
    public Map<String, NEStage> getSlotUpgradeInfo() {
        // Returns a copy so callers cannot alter the stored slot states.
        return new HashMap<String, NEStage>(this.slotUpgradeStates);
    }

    /**
     * @return the serverData
     */
    public List<ReleaseServerData> getServerData() {
        return this.serverData;
    }

    /**
     * Replaces the entry with the same release server ID, or adds the first
     * entry while fewer than MAX_SIZE entries are held.
     * 
     * @param serverData
     *            the serverData to set
     */
    public void setServerData(final List<ReleaseServerData> serverData) {
        // Only the first entry of the incoming list is merged; an empty incoming list throws when
        // an existing list is present.
        if (this.serverData != null) {
            int existingDataSize = this.serverData.size();
            for (int i = 0; i < existingDataSize; i++) {
                if (this.serverData.get(i).getReleaseServerID()
                        .equals(serverData.get(0).getReleaseServerID())) {
                    this.serverData.remove(i);
                    this.serverData.add(i, serverData.get(0));
                } else if (existingDataSize < MAX_SIZE) {
                    this.serverData.add(serverData.get(0));
                }
            }
            if (existingDataSize == 0) {
                this.serverData.add(serverData.get(0));
            }
        } else {
            // First call keeps the caller's list itself, so later merges change that list.
            this.serverData = serverData;
        }

    }

    /**
     * @param dependencyData
     *            the slot dependency data to set
     */
    public void setSlotDependencies(final ShelfSlotDepend dependencyData) {
        // A null argument keeps the existing dependencies.
        if (dependencyData != null) {
            this.slotUpgradeDependencies = dependencyData.getSlotDependencies();
        }
    }

    /**
     * @return the slotDependencies
     */
    public Map<String, ArrayList<NEUpgradeDepend>> getSlotDependencies() {
        if (this.slotUpgradeDependencies == null) {
            return null;
        }
        // Shallow copy: the map is new but the dependency lists inside are shared.
        return new HashMap<String, ArrayList<NEUpgradeDepend>>(
                this.slotUpgradeDependencies);
    }

}
