package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;

import java.util.HashMap;
import java.util.Map;

/**
 * Upgrade/Upgrade state data for shelf.
 * 
 */
public class ShelfUpgradeData {

    /** ID for shelf */
    final private String shelfAid;

    /** Upgrade state for the network element */
    private NEStage upgradeState;

    /**
     * Upgrade states for slots in the shelf.
     */
    private Map<String, NEStage> slotStates = new HashMap<String, NEStage>();

    /*
     * Upgrade from and upgrade to releases.
     */
    private VikingRelease upgradeFromRelease = null;

    /**
     * Both stay null unless set; ShelfLoadData skips null releases when adding statuses.
     */
    private VikingRelease upgradeToRelease = null;

    /** Release being delivered TO */
    private VikingRelease deliveringToRelease = null;

    /** Release being deleted */
    private VikingRelease deletingRelease = null;

    /** Release being saved */
    private VikingRelease savingRelease = null;

    /** Service Pack being applied */
    private IXPRelease applyingServicePack = null;

    /**
     * Initialize an upgrade state data holder
     * 
     * @param shelf
     *            ID of shelf
     */
    public ShelfUpgradeData(final String shelf) {
        this.shelfAid = shelf;
    }

    /**
     * @return the upgradeState
     */
    public NEStage getUpgradeState() {
        return this.upgradeState;
    }

    /**
     * @param upgradeState
     *            the upgradeState to set
     */
    public void setUpgradeState(final NEStage upgradeState) {
        this.upgradeState = upgradeState;
    }

    /**
     * @return the shelfAid
     */
    public final String getShelfAid() {
        return this.shelfAid;
    }

    /**
     * Adds slot upgrade info
     * 
     * @param slotAid
     *            ID of slot
     * @param slotUpgradeState
     *            upgrade state of the slot
     */
    public void addSlotUpgradeInfo(final String slotAid,
            final NEStage slotUpgradeState) {
        // A repeated slot AID overwrites the earlier state.
        this.slotStates.put(slotAid, slotUpgradeState);
    }

    /**
     * Returns the live map, so the receiver shares and can change these slot states.
     */
    public Map<String, NEStage> getSlotUpgradeInfo() {
        return this.slotStates;
    }

    /**
     * @return the upgradeFromRelease
     */
    public VikingRelease getUpgradeFromRelease() {
        return this.upgradeFromRelease;
    }

    /**
     * @param upgradeFromRelease
     *            the upgradeFromRelease to set
     */
    public void setUpgradeFromRelease(final VikingRelease upgradeFromRelease) {
        this.upgradeFromRelease = upgradeFromRelease;
    }

    /**
     * @return the upgradeToRelease
     */
    public VikingRelease getUpgradeToRelease() {
        return this.upgradeToRelease;
    }

    /**
     * @param upgradeToRelease
     *            the upgradeToRelease to set
     */
    public void setUpgradeToRelease(final VikingRelease upgradeToRelease) {
        this.upgradeToRelease = upgradeToRelease;
    }

    /**
     * @return the deletingRelease
     */
    public VikingRelease getDeletingRelease() {
        return this.deletingRelease;
    }

    /**
     * @param deletingRelease
     *            the deletingRelease to set
     */
    public void setDeletingRelease(final VikingRelease deletingRelease) {
        this.deletingRelease = deletingRelease;
    }

    /**
     * @return the Release being Delivered to this shelf
     */
    public VikingRelease getDeliveringToRelease() {
        return this.deliveringToRelease;
    }

    /**
     * @param deliveringToRelease
     *            The new release being delivered to this shelf
     */
    public void setDeliveringToRelease(final VikingRelease deliveringToRelease) {
        this.deliveringToRelease = deliveringToRelease;
    }

    /**
     * @return the savingRelease
     */
    public VikingRelease getSavingRelease() {
        return this.savingRelease;
    }

    /**
     * @param savingRelease
     *            the savingRelease to set
     */
    public void setSavingRelease(final VikingRelease savingRelease) {
        this.savingRelease = savingRelease;
    }

    /**
     * @return the applyingServicePack
     */
    public IXPRelease getApplyingServicePack() {
        return this.applyingServicePack;
    }

    /**
     * @param applyingServicePack
     *            the applyingServicePack to set
     */
    public void setApplyingServicePack(final IXPRelease applyingServicePack) {
        this.applyingServicePack = applyingServicePack;
    }

}
