package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicFacilityRate;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;

/**
 * This class represents the <code>PayloadRate</code> object of Photonic
 * Payloads.
 * <p>
 * 
 */
public class PhotonicPayloadRate implements PayloadRateI, Cloneable {
    /**
     * Defaults of 9 groups and 88 channels apply unless the two-argument constructor sets them.
     */
    private int numberofGroups = 9;
    private int numberofChannels = 88;
    PhotonicFacilityRate photonicfacilityRate = null;

    /**
     * Constructor
     */
    public PhotonicPayloadRate() {
        // Every instance takes its key from the shared photonic facility rate, so all instances
        // have the same key and are equal to each other.
        this.photonicfacilityRate = PhotonicFacilityRate.getPhotonicFacilityRate();
    }

    /**
     * Constructor
     * 
     * @param theNumberOfGroups
     * @param maxNumberOfChannels
     */
    public PhotonicPayloadRate(int theNumberOfGroups, int maxNumberOfChannels) {
        // Runs the default constructor first so the facility rate is set before the counts are
        // changed.
        this();
        this.numberofGroups = theNumberOfGroups;
        this.numberofChannels = maxNumberOfChannels;
    }

    /**
     * Clones this PhotonicPayloadRate
     */
    @Override
    public Object clone() {
        try {
            // A shallow copy that shares the facility rate with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Context.logError("Error while cloning Photonic Facility Rate", e);
            return null;
        }
    }

    /**
     * Photonic rates have no PM template.
     * 
     * @return null
     */
    public String getPMTemplate() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadRateI#getSTSChannels()
     */
    public int getSTSChannels() {

        return 0;
    }

    /**
     * method to get Number of wavelength Groups
     * 
     * @return int
     */
    public int getOCHgroups() {
        return this.numberofGroups;
    }

    /**
     * method to get Number of OCH channels in a group
     * 
     * @return int
     */
    public int getOCHChannelsInGroup() {
        return this.numberofChannels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadRateI#getSupportedCCT()
     */
    public ArrayList getSupportedCCT() {

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadRateI#getVTsInVTG()
     */
    public int getVTsInVTG() {

        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadRateI#higher(com.jalnovel.optical
     * .equipment.PayloadRateI)
     */
    public boolean higher(PayloadRateI rate) {

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.PayloadRateI#isEquivalent(com.jalnovel.optical
     * .equipment.PayloadRateI)
     */
    public boolean isEquivalent(PayloadRateI rate) {
        if (rate instanceof PhotonicPayloadRate) {
            // Equivalence is based on the key alone, the same rule as equals.
            return rate.getKey().equals(this.getKey());
        }
        return false;
    }

    /**
     * A photonic rate is never an STS-48C rate.
     * 
     * @return false
     */
    public boolean isSTS48CRate() {

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadRateI#isSTSRate()
     */
    public boolean isSTSRate() {

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.PayloadRateI#isVTRate()
     */
    public boolean isVTRate() {

        return false;
    }

    /**
     * A photonic rate is never lower than another rate.
     * 
     * @param rate
     * @return false
     */
    public boolean lower(PayloadRateI rate) {

        return false;

    }

    @Override
    public ShelfOperationMode getDisplayMode() {
        return null;
    }

    @Override
    public String getKey() {
        return this.photonicfacilityRate.getKey();
    }

    @Override
    public void setDisplayMode(ShelfOperationMode mode) {
        // do nothing
    }

    /**
     * Always true; the OCH checks in PhotonicWavelength depend on this.
     */
    public boolean isOCHRate() {
        return true;
    }

    @Override
    public String toString() {
        return photonicfacilityRate.getKey();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof PhotonicPayloadRate)) {
            return false;
        }
        // Group and channel counts are left out, so rates with different counts still compare
        // equal; hashCode follows the same key.
        return this.getKey().equals(((PhotonicPayloadRate) obj).getKey());
    }

    @Override
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return this.getKey().hashCode();
    }
}
