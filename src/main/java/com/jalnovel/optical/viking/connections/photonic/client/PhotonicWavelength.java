package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class creates and retrieves <code>PayloadId</code> of a photonic
 * payload.
 * <p>
 */
public class PhotonicWavelength {
    protected final static int free = 0;
    /**
     * Bits 20 and 21 mark source and sink use, and the low 16 bits count the sources.
     */
    private final static int usedSource = 0x00100000;
    private final static int usedSink = 0x00200000;
    private final static int directionMask = 0x00f00000;
    /**
     * Clears only the source bit and also drops bits 24 and above.
     */
    private final static int directionSourceUnset = 0x00efffff;
    private final static int directionSinkUnset = 0x00dfffff;
    private final static int sourcesMask = 0x0000ffff;

    private String labels[] = {"wavelengthGroup", "wavelength"};

    private Vector payloadIds = new Vector();

    /**
     * Photonic facility does not associate a value with the rate. Hence this is
     * an unsupported operation.
     * 
     * @param rate
     * @return PayloadIdI
     */
    public PayloadIdI createPayloadId(PayloadRateI rate) {
        return null;
    }

    /**
     * Creates a Photonic payload Id.
     */
    public PayloadIdI createPayloadId(PayloadRateI rate, String pldValue) {
        // Slot 0 is the group, slot 1 is the parsed wavelength, and slot 2 stays 0; text that
        // cannot be parsed becomes wavelength 0.
        int[] values = new int[3];
        values[0] = 0;
        try {
            values[1] = Integer.parseInt(pldValue);
        } catch (Exception e) {
            // update values to default
            values[1] = 0;
        }
        return createPayloadId(rate, values);
    }

    /**
     * Method to get a free photonic payload ID.
     * 
     * @param aPayloadId
     * @return PayloadIdI
     */
    private PayloadIdI getFreePhotonicPayloadId(PhotonicPayloadId aPayloadId) {
        PhotonicPayloadId tempId = getPhotonicPayloadId(aPayloadId);

        return (tempId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.Bandwidth#getPayloadIds()
     */

    public Vector getPayloadIds() {
        return payloadIds;
    }

    /**
     * Method to get the photonic payload ID.
     * 
     * @param aPayloadId
     * @return PayloadIdI
     */
    private PhotonicPayloadId getPhotonicPayloadId(PhotonicPayloadId aPayloadId) {
        Iterator i = payloadIds.iterator();
        PhotonicPayloadId tempId = null;
        while (i.hasNext()) {
            PhotonicPayloadId obj = (PhotonicPayloadId) i.next();
            if (obj.getWavelength() == aPayloadId.getWavelength()) {
                // Returns a copy built from the stored id, so changes to the result do not reach
                // the list.
                tempId = new PhotonicPayloadId(obj.getLabels(), obj.getValues());
                break;
            }
        }
        return (tempId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#getALLChannelValues(java.lang.Object
     * [] , com.jalnovel.optical.equipment.PayloadRateI, int)
     */
    public Object[] getALLChannelValues(Object[] valueChain,
                                        PayloadRateI rate, int direction) {
        Object[] allChannelValues = null;
        if ((rate instanceof PhotonicPayloadRate)
            && (((PhotonicPayloadRate) rate).isOCHRate())) {
            allChannelValues = payloadIds.toArray();
        } else {
            // no values available
            // no action
        }
        return allChannelValues;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.Bandwidth#getAvailableValues(java.lang.
     * Object[] , com.jalnovel.optical.equipment.PayloadRateI, int)
     */
    public Object[] getAvailableValues(Object[] valueChain, PayloadRateI rate,
                                       int direction) {
        Object[] allChannelValues = null;
        // Sized by the number of stored ids.
        allChannelValues = new Object[payloadIds.size()];
        if ((rate instanceof PhotonicPayloadRate)
            && (((PhotonicPayloadRate) rate).isOCHRate())) {
            for (int i = 0; i < payloadIds.size(); i++) {
                PhotonicPayloadId obj =
                    (PhotonicPayloadId) payloadIds.elementAt(i);
                allChannelValues[i] = obj;
            }
        } else {
            // no values available
            // no action
        }
        return allChannelValues;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#getAvailableValues(java.lang.Object
     * [] , com.jalnovel.optical.equipment.PayloadRateI, int)
     */
    public Object[] getAvailableValues(Object[] valueChain, PayloadRateI rate,
                                       int direction,
                                       boolean iPTRingBLSRCheck) {

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#getCapacity(com.jalnovel.optical
     * .equipment.PayloadRateI)
     */
    public int getCapacity(PayloadRateI rate) {
        // Capacity is the number of payload ids held.
        return payloadIds.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.Bandwidth#getCapacity()
     */

    public int getCapacity() {
        return payloadIds.capacity();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.Bandwidth#getMode()
     */

    public ShelfOperationMode getMode() {

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#getPayloadLength(com.jalnovel.optical
     * .equipment.PayloadRateI)
     */
    public int getPayloadLength(PayloadRateI rate) {
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#isAvailable(com.jalnovel.optical
     * .equipment.PayloadIdI, com.jalnovel.optical.equipment.PayloadRateI, int)
     */
    public boolean isAvailable(PayloadIdI aPayloadId, PayloadRateI rate,
                               int direction) {
        if (aPayloadId == null) {
            return isAvailable(rate, direction);
        }

        try {
            if ((rate instanceof PhotonicPayloadRate)
                && (((PhotonicPayloadRate) rate).isOCHRate())) {
                boolean available = true;

                Iterator i = payloadIds.iterator();
                PhotonicPayloadId tempId = null;
                while (i.hasNext()) {
                    PhotonicPayloadId obj = (PhotonicPayloadId) i.next();
                    if (obj.getWavelength() == ((PhotonicPayloadId) aPayloadId).getWavelength()) {
                        // check bandwith availability

                        available = false;
                        break;
                    }
                }

                // Returns false when a matching wavelength was found.
                return available;
            } else {
                // no values available
                // no action
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#isAvailable(com.jalnovel.optical
     * .equipment.PayloadRateI)
     */
    public boolean isAvailable(PayloadRateI rate) {
        // Checks the key only, so a rate of any type whose key is "OCH" counts as available.
        if ("OCH".equals(rate.getKey())) {
            return (true);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#isAvailable(com.jalnovel.optical
     * .equipment.PayloadRateI, int)
     */
    public boolean isAvailable(PayloadRateI rate, int direction) {
        if ((rate instanceof PhotonicPayloadRate)
            && (((PhotonicPayloadRate) rate).isOCHRate())) {
            Iterator i = payloadIds.iterator();
            PhotonicPayloadId tempId = null;
            boolean available = false;

            if (i.hasNext()) {
                PhotonicPayloadId obj = (PhotonicPayloadId) i.next();
                available = false;

            } else {

                available = false;

            }
            // Always false, whether or not payload ids exist.
            return available;

        } else {
            return false;

        }

    }

    /**
     * Setting the mode is not supported.
     */
    public void setMode(ShelfOperationMode mode) {
        // NotSupported.
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#setUsed(com.jalnovel.optical.
     * equipment.PayloadIdI, com.jalnovel.optical.equipment.PayloadRateI, int,
     * boolean)
     */
    public void setUsed(PayloadIdI aPayloadId, PayloadRateI rate,
                        int direction, boolean toBeUsed) {
        if (aPayloadId instanceof PhotonicPayloadId) {
            Iterator i = payloadIds.iterator();
            PhotonicPayloadId tempId = null;
            while (i.hasNext()) {
                PhotonicPayloadId obj = (PhotonicPayloadId) i.next();
                if (obj.getWavelength() == ((PhotonicPayloadId) aPayloadId).getWavelength()) {
                    // getValues returns a new array, so this write does not change the stored id;
                    // slot 2 must also exist on both ids or this throws.
                    obj.getValues()[2] =
                        getBandwithSetting(aPayloadId.getValues()[2],
                                           direction, toBeUsed);

                }
            }

        }

    }

    /**
     * Method to get the bandwidth setting for the connection.
     * Direction 1 and 3 mark the sink, direction 2 and 3 the source.
     * 
     * @param currentValue
     * @param direction
     * @param toBeUsed
     * @return int
     */
    private static int getBandwithSetting(int currentValue, int direction,
                                          boolean toBeUsed) {
        // The direction bits and the source count are taken apart, changed separately, and then
        // joined again.
        int newDirection = currentValue & directionMask; // remove bandwith
                                                         // value
        int newSources = currentValue & sourcesMask; // remove direction value
        if (toBeUsed) {
            if ((direction == 1)
                || (direction == 3)) {
                newDirection = newDirection | usedSink;
            }

            if ((direction == 2)
                || (direction == 3)) {
                newDirection = newDirection | usedSource;
                // Each source use adds one to the count, so several sources can share one
                // wavelength.
                newSources++;
            }
        } else {
            if ((direction == 1)
                || (direction == 3)) {
                newDirection = newDirection & directionSinkUnset;
            }

            if ((direction == 2)
                || (direction == 3)) {
                // The count never drops below zero, and the source bit is cleared only when the
                // last source is released.
                if (newSources >= 1) {
                    newSources--;
                }
                if (newSources == 0) {
                    newDirection = newDirection & directionSourceUnset;
                }
            }
        }
        return (newDirection | newSources);
    }

    /**
     * Method to get to know if the bandwidth is available
     * 
     * @param aBitOfBandwidth
     * @param direction
     * @return boolean
     */
    private static boolean isFree(int aBitOfBandwidth, int direction) {
        // A fully zero value is free in any direction; any other value counts as free only for
        // sink directions and only when the sink bit is clear.
        if (aBitOfBandwidth == free) {
            return true;
        }
        if ((direction == 1)
            || (direction == 3)) {
            if ((aBitOfBandwidth & usedSink) > 0) {
                return false;
            } else if (aBitOfBandwidth == free) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to set the payload Id
     * 
     * @param rate
     * @param pldValue
     * @return PayloadIdI
     */
    public PayloadIdI createPayloadId(PayloadRateI rate, int[] pldValue) {
        if (rate instanceof PhotonicPayloadRate) {
            String theLabels[] = getPayloadLabels(rate);
            PhotonicPayloadId Id =
                new PhotonicPayloadId(theLabels, pldValue);

            // Returns only a copy of an id already stored with the same wavelength, or null when
            // none is stored; the new id itself is never added.
            return getPhotonicPayloadId(Id);
        }
        return (null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#getAllPayloadValues(com.jalnovel
     * .optical.equipment.PayloadRateI)
     */

    public int[][] getAllPayloadValues(PayloadRateI crossConnectRate) {
        return (int[][]) null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#getPayloadLabels(com.jalnovel.optical
     * .equipment.PayloadRateI)
     */
    public String[] getPayloadLabels(PayloadRateI rate) {

        if ((rate instanceof PhotonicPayloadRate)
            && (((PhotonicPayloadRate) rate).isOCHRate())) {
            // The shared labels array is returned itself, so callers must not change it.
            return this.labels;
        }
        return (null);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#isAvailable(com.jalnovel.optical
     * .equipment.PayloadRateI, int, boolean, boolean)
     */
    public boolean isAvailable(PayloadRateI rate, int direction,
                               boolean isBlsr, boolean isENUTRate) {

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.Bandwidth#or(com.jalnovel.optical.equipment
     * .Bandwidth)
     */

    public void or(Bandwidth bw) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.Bandwidth#set(com.jalnovel.optical.equipment
     * .Bandwidth)
     */
    public void set(Bandwidth bw) {
    }
}
