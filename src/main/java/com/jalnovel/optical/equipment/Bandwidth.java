package com.jalnovel.optical.equipment;

import com.jalnovel.optical.shelf.ShelfOperationMode;

/**
 * This interface uses a bitmap to manage the bandwidth capacity of a facility. A bitmap is defined by the capacity of
 * the facility type. That is, the bitmap will be (n) bits wide where n is the maximum number of lower order
 * payloads supported by a higher order payload. Each position in the bitmap represents the use of the payload. A
 * payload can either be used or available. The Bandwidth map has a channel-based view of constituent payloads so as to
 * provide a no-blocking view of what is available to the user
 */

public interface Bandwidth
{
    /**
     * Sink and source are separate bits, and DirectionBoth (3) is the bitwise OR of the two.
     */
    public static final int DirectionSink = 1;
    public static final int DirectionSource = 2;
    public static final int DirectionBoth = 3;

    /**
     * Creates a payload identifier for the sub-payloads of this payload
     * 
     * @param payloadRate
     *            sub-payload to be identified
     * @return the payload identifer.
     */
    public abstract PayloadIdI createPayloadId(PayloadRateI payloadRate);

    /**
     * Creates a payload identifier for the sub-payloads of this payload
     * 
     * @param payloadRate
     *            sub-payload to be identified
     * @param direction
     * @return the payload identifer.
     */
    public abstract PayloadIdI createPayloadId(PayloadRateI payloadRate, int[] direction);

    /**
     * Creates a payload identifier for the sub-payloads of this payload
     * 
     * @param payloadRate
     *            sub-payload to be identified
     * @param direction
     * @return the payload identifer.
     */
    public abstract PayloadIdI createPayloadId(PayloadRateI payloadRate, String direction);

    /**
     * Returns the payload values for the given rate
     * 
     * @param payloadRate
     *            sub-payload to be identified
     * @return the payload identifers.
     */
    public int[][] getAllPayloadValues(PayloadRateI payloadRate);

    /**
     * Returns a list of AVAILABLE values that will be valid for provisioning the payloadRate for the channel
     * 
     * @param list
     *            of all the possible indexes for the payyload
     * @param payloadRate
     *            sub-payload to be identified
     * @param channel
     *            the channel the payload is associated with
     * @return the list of indexes
     */

    public Object[] getAvailableValues(Object[] list, PayloadRateI payloadRate, int channel);

    /**
     * Returns a list of ALL values that will support the payloadRate for the channel
     * 
     * @param list
     *            of all the possible indexes for the payyload
     * @param payloadRate
     *            sub-payload to be identified
     * @param channel
     *            the channel the payload is associated with
     * @return the list of indexes
     */
    public Object[] getALLChannelValues(Object[] list, PayloadRateI payloadRate, int channel);

    /**
     * Gets the capacity of this bit map
     * 
     * @return the capacity in ports
     */
    public abstract int getCapacity(PayloadRateI payloadRate);

    /**
     * Returns the labels of the payload types included in the payload Rate
     * 
     * @param payloadRate
     *            given payload to decompose
     * @return a list of the labels
     */
    public abstract String[] getPayloadLabels(PayloadRateI payloadRate);

    /**
     * Returns the number of ports required by the given payloadRate based on the current cross-connect mode
     * 
     * @param payloadRate
     *            sub-payload
     * @return the length of the payload
     */
    public abstract int getPayloadLength(PayloadRateI payloadRate);

    /**
     * Given a payload id, are all of its ports available in this bitmap
     * 
     * @param payloadId
     *            id specification that contains direction and channel
     * @param payloadRate
     *            the payload specification
     * @param direction
     *            the direction source, sink or both
     * @return true if available: false if payload is required to be decomposed
     */
    public abstract boolean isAvailable(PayloadIdI payloadId, PayloadRateI payloadRate, int direction);

    /**
     * Given a payload SPECIFICATION, are all of its ports available in this bitmap
     * 
     * @param payloadRate
     *            the payload specification
     * @param direction
     *            the direction source, sink, or both
     * @param ignoreUsed
     *            check the port for usage
     * @param ignoreReserved
     *            check the port for reservation
     * @return true if available: false if payload is required to be decomposed
     */
    public abstract boolean isAvailable(PayloadRateI payloadRate, int direction, boolean ignoreUsed,
            boolean ignoreReserved);

    /**
     * Given a payload rate, are all of its ports available in this bitmap
     * 
     * @param payloadRate
     *            the payload specification
     * @return true if available: false if payload is required to be decomposed
     */
    public abstract boolean isAvailable(PayloadRateI payloadRate);

    /**
     * Given a payload rate, are all of its ports available in this bitmap
     * 
     * @param payloadRate
     *            the payload specification
     * @return true if available: false if payload is required to be decomposed
     */
    public abstract boolean isAvailable(PayloadRateI payloadRate, int direction);

    /*
     * this is the OR of a matrix into a matrix. If an element is set in one or both attributes, it results in a set bit
     */

    public void or(Bandwidth aMatrix);

    /*
     * this replaces this matrix with a deep copy of the given matrix. It is used extensively in the view of this object
     */

    public void set(Bandwidth bitmap);

    /**
     * Sets the bit to the provided valued
     * 
     * @param payloadId
     *            the payload within the facility
     * @param payloadRate
     *            specification of the payload
     * @param direction
     *            source, sink or both
     * @param isUsed
     *            the state of the bit
     */
    public abstract void setUsed(PayloadIdI payloadId, PayloadRateI payloadRate, int direction, boolean isUsed);

    /**
     * Returns a list of AVAILABLE values that will be valid for provisioning the payloadRate for the channel
     * 
     * @param list
     *            of all the possible indexes for the payyload
     * @param payloadRate
     *            sub-payload to be identified
     * @param channel
     *            the channel the payload is associated with
     * @param includeAll
     *            return the potential values that may support the payload rate
     * @return the list of indexes
     */
    public Object[] getAvailableValues(Object[] list, PayloadRateI payloadRate, int channel, boolean includeAll);

    /**
     * Gets the operational mode of the shelf in terms of how the defined for the nested payloads.
     */
    public abstract ShelfOperationMode getMode();

    /**
     * Sets the operational mode of the shelf
     * 
     * @param mode
     *            operational mode of the shelf: either AMK, VTX, or TMUX/PTX
     */
    public abstract void setMode(ShelfOperationMode mode);

}
