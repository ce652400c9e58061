package com.jalnovel.tnui.product;

/**
 * The interface which all bandwidth architectures must provide.
 *
 */
public interface Bandwidth
{
    /** A bitmap for desinating the direction of bandwidth for calls in the Sink direction. */
    public static final int DirectionSink = 0x01;

    /** A bitmap for desinating the direction of bandwidth for calls in the Source direction. */
    public static final int DirectionSource = 0x02;

    /** A bitmap for desinating the direction of bandwidth for calls in either the Sink, Source, or both directions. */
    public static final int DirectionBoth = (DirectionSink | DirectionSource);



    /** Test to see if this Payload is available in the specified direction. */
    public boolean isAvailable(PayloadId payLoadId, PayloadRate payload, int direction);

    /** Test to see if anything is availale in the specified direction. */
    public boolean isAvailable(PayloadRate payload, int direction);

    /** Test to see if anything is availale for this payload. */
    public boolean isAvailable(PayloadRate payload);

    /** Create a new payloadId for the corresponding payload. Any available slot will be used. */
    public PayloadId createPayloadId(PayloadRate newRate);

    /** Create a new payloadId for a given payload and slot will be used. */
    public PayloadId createPayloadId(PayloadRate newRate, int[] ids);

    /** Create a new payloadId for a given payload and X,Y,Z will be used. */
    public PayloadId createPayloadId(PayloadRate newRate, String aid);

    /** Sets the Bandwidth  used. */
    public void set(Bandwidth toUse);

    /** Performs a logical or in the bandwidth. */
    public void or(Bandwidth toUse);

    /** Performs a logical and in the bandwidth. */
    public void combineAnd(Bandwidth toUse);

    /** Update the usage of the specified port */
    public void setUsed(PayloadId newPayloadId, PayloadRate payload, int direction, boolean used);

    /** Returns a franme rate as AID labels. */
    public String[] getPayloadLabels(PayloadRate payload);

    /** Returns the maximum length of any frame rate as AID labels. */
    public int getPayloadLength(PayloadRate payload);

    /** Return all available values for a given payload.  This will return an empty
     *  array is no values are available for this payload. */
    public int[][] getAllPayloadValues(PayloadRate payload);

    /**
     *
     * This method returns an array of available ids.  This is used to instruct
     * the Card's Ports field as to what ports are available.
     *
     */
    public Object[] getAvailableValues(Object[] currentValues, PayloadRate payloadRate, int maxAvailablePorts, boolean editable);
    /**
     * The direction is one of the Direction bit flags.
     */
    public Object[] getAvailableValues(Object[] currentValues, PayloadRate payloadRate, int direction);

    /** Returns the capacity of this bandwidth direction in frame rates. */
    public int getCapacity(PayloadRate payload);
}
