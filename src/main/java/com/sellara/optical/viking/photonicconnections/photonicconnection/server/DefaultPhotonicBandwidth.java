package com.sellara.optical.viking.photonicconnections.photonicconnection.server;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicPayloadId;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the bandwidth of a photonic facility: its native rate and mode, and the payload ids and
 * values built from the wavelengths the subclass holds.
 */
public abstract class DefaultPhotonicBandwidth implements Bandwidth {

    protected PayloadRateI nativeRate;

    /**
     * Stays SONET until setMode is called.
     */
    private ShelfOperationMode mode = ShelfOperationMode.SONET;

    /** @return the wavelength of the entry of the group given at the place given, 0 when none */
    protected abstract int getWavelength(int groupNumber, int index);

    /** @return the wavelengths, in order, padded with 0 */
    protected abstract int[] getAllWavelength();

    /** @return the group of the wavelength, 0 when the facility does not carry it */
    public abstract int getGroupNumberForWavelength(int wavelength);

    /** @return an empty payload id of the rate (the wavelength still to choose), null for another rate */
    public PayloadIdI createPayloadId(PayloadRateI rate) {
        // Null labels mean the facility does not carry this rate.
        String[] labels = getPayloadLabels(rate);
        return labels == null ? null : new PhotonicPayloadId(labels);
    }

    /** @return the payload id of the facility with the wavelength written, null when it carries none such */
    public PayloadIdI createPayloadId(PayloadRateI rate, String pldValue) {
        String[] labels = getPayloadLabels(rate);
        if (labels == null || pldValue == null) {
            return null;
        }
        // The text is parsed against the rate's labels and passed on as values, so text and values
        // give the same id.
        return createPayloadId(rate, new PhotonicPayloadId(labels, pldValue).getValues());
    }

    public int[][] getAllPayloadValues(PayloadRateI rate) {
        List<int[]> values = new ArrayList<int[]>();
        // A rate with no labels gives an empty array, never null.
        if (getPayloadLabels(rate) != null) {
            for (int wavelength : getAllWavelength()) {
                // Zero entries are padding and are skipped. Each wavelength becomes a one-entry
                // array, e.g. {3, 0, 7} gives {{3}, {7}}.
                if (wavelength != 0) {
                    values.add(new int[] {wavelength});
                }
            }
        }
        return values.toArray(new int[values.size()][]);
    }

    public Object[] getAvailableValues(Object[] list, PayloadRateI rate, int direction) {
        // Keeps only the wavelengths free in the direction given.
        return getAvailableValues(list, rate, direction, false);
    }

    /**
     * @param includeAll true to give every wavelength whatever its use
     * @return the payload ids of the wavelengths free in the direction given, or of every wavelength
     */
    public Object[] getAvailableValues(Object[] list, PayloadRateI rate, int direction, boolean includeAll) {
        List<PayloadIdI> values = new ArrayList<PayloadIdI>();
        for (int[] value : getAllPayloadValues(rate)) {
            PayloadIdI id = createPayloadId(rate, value);
            // Values that give no id are dropped, even when includeAll is set.
            if (id != null && (includeAll || isAvailable(id, rate, direction))) {
                values.add(id);
            }
        }
        return values.toArray();
    }

    public boolean isAvailable(PayloadRateI rate) {
        // Asks about both directions at once.
        return isAvailable(rate, DirectionBoth);
    }

    public ShelfOperationMode getMode() {
        return mode;
    }

    public void setMode(ShelfOperationMode mode) {
        this.mode = mode;
    }
}
