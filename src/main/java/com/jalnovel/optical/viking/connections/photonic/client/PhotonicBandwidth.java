package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.connections.common.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The bandwidth of a photonic facility: the wavelengths it can carry, each free or used in
 * either direction. Direction 1 is the sink (receive) side, 2 the source (transmit) side and 3
 * both; a wavelength used as a source counts how many connections use it.
 * <p>
 * Only payloads of the OCH rate ({@link PhotonicPayloadRate#isOCHRate()}) have wavelengths.
 */
public class PhotonicBandwidth implements Bandwidth, ResourceAdapter {

    /** Label of the value of a photonic payload id. */
    public static final String WAVELENGTH = bundle.getStringSafely("cc.add.wavelength");

    /**
     * Also serves as the zero capacity returned by getCapacity.
     */
    protected static final int FREE = 0;

    /**
     * A status keeps the use bits in bits 20 and 21 and the number of source uses in the low 16
     * bits. For example, two source uses give 0x100002, and a sink use added to that gives
     * 0x300002.
     */
    private static final int USED_SOURCE = 0x100000;
    private static final int USED_SINK = 0x200000;
    private static final int MAX_WAVELENGTH = 0x60;
    private static final int DIRECTION_MASK = 0xf00000;
    /**
     * This is DIRECTION_MASK with the USED_SOURCE bit cleared, so and-ing with it drops only the
     * source bit.
     */
    private static final int DIRECTION_SOURCE_UNSET = 0xefffff;
    private static final int DIRECTION_SINK_UNSET = 0xdfffff;
    /**
     * Source uses are counted, but sink use is a single bit.
     */
    private static final int SOURCES_MASK = 0x00ffff;

    private static final String[] LABELS = new String[] {WAVELENGTH};

    /**
     * A wavelength with its use and its place in the list of wavelengths.
     */
    private static final class PhotonicBwObject {
        private final PhotonicPayloadId payload;
        private final int groupIndex;
        private int status = FREE;

        PhotonicBwObject(PhotonicPayloadId payload, int groupIndex) {
            this.payload = payload;
            this.groupIndex = groupIndex;
        }
    }

    private final PayloadRateI nativeRate;
    private final Constant[] wavelengthData;
    private final List<PhotonicBwObject> payloadIds = new ArrayList<PhotonicBwObject>();
    private ShelfOperationMode mode = ShelfOperationMode.SONET;

    /**
     * @param nativeRate the payload rate of the facility
     * @param waveLength the wavelengths the facility can carry (their display text is looked up)
     */
    public PhotonicBandwidth(PayloadRateI nativeRate, List<Constant> waveLength) {
        this.nativeRate = nativeRate;
        this.wavelengthData = fillWavelength(waveLength);
        // For any other rate the list stays empty, so no wavelength is offered, found or marked
        // used.
        if (nativeRate instanceof PhotonicPayloadRate) {
            String[] labels = getPayloadLabels(nativeRate);
            for (int j = 0; j < wavelengthData.length; j++) {
                // The group index is the wavelength's position in wavelengthData, which
                // getWavelength matches against.
                payloadIds.add(new PhotonicBwObject(new PhotonicPayloadId(labels, new Constant[] {wavelengthData[j]}), j));
            }
        }
    }

    private static Constant[] fillWavelength(List<Constant> wavelengthList) {
        // A null list gives a facility with no wavelengths rather than failing.
        if (wavelengthList == null) {
            return new Constant[0];
        }
        Constant[] waveLength = new Constant[wavelengthList.size()];
        int index = 0;
        for (Constant value : wavelengthList) {
            // The raw value is trimmed before the bundle lookup, and the looked-up text is trimmed
            // again.
            waveLength[index++] = new Constant(VikingVisualizationResource.vik_vis_bundle_wavelength
                    .getStringSafely(value.toString().trim()).trim());
        }
        return waveLength;
    }

    private static boolean isOCH(PayloadRateI rate) {
        return rate instanceof PhotonicPayloadRate && ((PhotonicPayloadRate) rate).isOCHRate();
    }

    /** @return the payload ids of the wavelengths, in order */
    public List<PhotonicPayloadId> getPayloadIds() {
        List<PhotonicPayloadId> ids = new ArrayList<PhotonicPayloadId>();
        for (PhotonicBwObject object : payloadIds) {
            if (object.payload != null) {
                ids.add(object.payload);
            }
        }
        return ids;
    }

    private PhotonicPayloadId findPayloadId(PhotonicPayloadId wanted) {
        if (wanted == null) {
            return null;
        }
        for (PhotonicBwObject object : payloadIds) {
            // Matching is by wavelength number only, and the first entry with that number wins.
            if (object.payload != null && object.payload.getWavelength() == wanted.getWavelength()) {
                // A new id is built from the held id's labels and values, so the caller does not
                // get the held instance.
                return new PhotonicPayloadId(object.payload.getLabels(), object.payload.getValues());
            }
        }
        return null;
    }

    private PhotonicPayloadId[] getAllPayloadIds() {
        List<PhotonicPayloadId> ids = getPayloadIds();
        return ids.toArray(new PhotonicPayloadId[ids.size()]);
    }

    /** @return an empty payload id of the rate (the wavelength still to choose), or null for another rate */
    public PayloadIdI createPayloadId(PayloadRateI rate) {
        return isOCH(rate) ? new PhotonicPayloadId(getPayloadLabels(rate)) : null;
    }

    /** @return the payload id of the facility with the wavelength given, or null when it carries none such */
    public PayloadIdI createPayloadId(PayloadRateI rate, int[] pldValue) {
        if (!isOCH(rate)) {
            return null;
        }
        // This returns null when the facility carries no such wavelength, not an id for an unknown
        // one.
        return findPayloadId(new PhotonicPayloadId(getPayloadLabels(rate), pldValue));
    }

    /** @return the payload id of the facility with the wavelength written, or null when it carries none such */
    public PayloadIdI createPayloadId(PayloadRateI rate, String pldValue) {
        if (!isOCH(rate) || pldValue == null) {
            return null;
        }
        return findPayloadId(new PhotonicPayloadId(getPayloadLabels(rate), pldValue));
    }

    public int[][] getAllPayloadValues(PayloadRateI rate) {
        if (!isOCH(rate)) {
            // Another rate gives an empty array, never null.
            return new int[0][];
        }
        List<PhotonicPayloadId> ids = getPayloadIds();
        int[][] values = new int[ids.size()][];
        for (int i = 0; i < values.length; i++) {
            values[i] = ids.get(i).getValues();
        }
        return values;
    }

    /** @return the wavelengths free in the direction given (1 sink, 2 source, 3 both) */
    public Object[] getAvailableValues(Object[] list, PayloadRateI rate, int direction) {
        return getAvailableValues(list, rate, direction, false);
    }

    /**
     * @param includeAll true to give every wavelength whatever its use
     * @return the wavelengths free in the direction given, or every wavelength
     */
    public Object[] getAvailableValues(Object[] list, PayloadRateI rate, int direction, boolean includeAll) {
        if (!isOCH(rate)) {
            return new Object[0];
        }
        List<PhotonicPayloadId> free = new ArrayList<PhotonicPayloadId>();
        for (PhotonicBwObject object : payloadIds) {
            // The direction does not narrow this: a wavelength used in either direction is left
            // out, whichever direction is asked.
            if (object.payload != null && (includeAll || isFree(object.status, direction))) {
                free.add(object.payload);
            }
        }
        return free.toArray();
    }

    /** @return every wavelength of the facility, for the OCH rate; null for another rate */
    public Object[] getALLChannelValues(Object[] valueChain, PayloadRateI rate, int direction) {
        return isOCH(rate) ? getAllPayloadIds() : null;
    }

    /** @return 1 for the native rate of the facility, 0 otherwise */
    public int getCapacity(PayloadRateI rate) {
        if (rate == null) {
            return FREE;
        }
        // Only an equal native rate counts, so a rate the facility merely supports gives 0.
        return nativeRate != null && nativeRate.equals(rate) ? 1 : FREE;
    }

    public int getCapacity() {
        return FREE;
    }

    public String[] getPayloadLabels(PayloadRateI rate) {
        // The array is cloned so callers cannot change the shared LABELS.
        return isOCH(rate) ? LABELS.clone() : null;
    }

    public int getPayloadLength(PayloadRateI rate) {
        String[] labels = getPayloadLabels(rate);
        return labels == null ? 0 : labels.length;
    }

    /** @return whether the wavelength is free in the direction; all of them when none is given */
    public boolean isAvailable(PayloadIdI payloadId, PayloadRateI rate, int direction) {
        if (payloadId == null) {
            return isAvailable(rate, direction);
        }
        // A rate other than OCH, or an id of another kind, reports available. The overload without
        // an id reports false for such rates.
        if (!isOCH(rate) || !(payloadId instanceof PhotonicPayloadId)) {
            return true;
        }
        int wanted = ((PhotonicPayloadId) payloadId).getWavelength();
        for (PhotonicBwObject object : payloadIds) {
            // A wavelength the facility does not carry falls through and reports available.
            if (object.payload != null && object.payload.getWavelength() == wanted && !isFree(object.status, direction)) {
                return false;
            }
        }
        return true;
    }

    /** @return whether every wavelength is free in the direction */
    public boolean isAvailable(PayloadRateI rate, int direction) {
        if (!isOCH(rate)) {
            return false;
        }
        // For OCH with no wavelengths this is true.
        for (PhotonicBwObject object : payloadIds) {
            if (!isFree(object.status, direction)) {
                return false;
            }
        }
        return true;
    }

    public boolean isAvailable(PayloadRateI rate, int direction, boolean ignoreUsed, boolean ignoreReserved) {
        return false;
    }

    public boolean isAvailable(PayloadRateI rate) {
        // Direction 3 asks for both sides at once.
        return isAvailable(rate, 3);
    }

    /**
     * Marks the wavelength used or free in the direction given.
     */
    public void setUsed(PayloadIdI payloadId, PayloadRateI rate, int direction, boolean toBeUsed) {
        // The rate is not consulted. An id of another kind changes nothing.
        if (!(payloadId instanceof PhotonicPayloadId)) {
            return;
        }
        int wanted = ((PhotonicPayloadId) payloadId).getWavelength();
        for (PhotonicBwObject object : payloadIds) {
            // Every entry with the wavelength is updated, not just the first.
            if (object.payload != null && object.payload.getWavelength() == wanted) {
                object.status = getBandwidthSetting(object.status, direction, toBeUsed);
            }
        }
    }

    private static int getBandwidthSetting(int currentValue, int direction, boolean toBeUsed) {
        int newDirection = currentValue & DIRECTION_MASK;
        int newSources = currentValue & SOURCES_MASK;
        if (toBeUsed) {
            // The sink use has no count, so one release clears it however often it was set.
            if (direction == 1 || direction == 3) {
                newDirection |= USED_SINK;
            }
            if (direction == 2 || direction == 3) {
                newDirection |= USED_SOURCE;
                // Each source use adds one, so the source bit stays set until the same number of
                // releases has come in. For example, 0x100002 is released to 0x100001 and then to
                // 0 (FREE).
                newSources++;
            }
        } else {
            if (direction == 1 || direction == 3) {
                newDirection &= DIRECTION_SINK_UNSET;
            }
            if (direction == 2 || direction == 3) {
                // A release with no source uses left keeps the count at 0 rather than going
                // negative.
                if (newSources >= 1) {
                    newSources--;
                }
                if (newSources == 0) {
                    newDirection &= DIRECTION_SOURCE_UNSET;
                }
            }
        }
        // A direction other than 1, 2 or 3 leaves the use bits and count as they were.
        return newDirection | newSources;
    }

    /**
     * A wavelength is free when nothing uses it, in any direction.
     */
    private static boolean isFree(int status, int direction) {
        return status == FREE;
    }

    /** @return the wavelength of the entry of the group given at the place given, 0 when none */
    protected int getWavelength(int groupNumber, int index) {
        int wavelength = 0;
        for (PhotonicBwObject object : payloadIds) {
            // The loop does not stop at the first match, so the last entry that matches both group
            // and place wins.
            if (object.payload != null && object.groupIndex == index
                    && object.payload.getWavelengthGroup() == groupNumber) {
                wavelength = object.payload.getWavelength();
            }
        }
        return wavelength;
    }

    /** @return the wavelengths, in order, padded with 0 to the largest number of wavelengths */
    protected int[] getAllWavelength() {
        // The array always has 96 entries. Wavelengths past the 96th are dropped, and unused slots
        // stay 0.
        int[] wavelengths = new int[MAX_WAVELENGTH];
        int i = 0;
        for (PhotonicBwObject object : payloadIds) {
            if (object.payload != null && i < MAX_WAVELENGTH) {
                wavelengths[i++] = object.payload.getWavelength();
            }
        }
        return wavelengths;
    }

    /** @return the group of the wavelength, 0 when the facility does not carry it */
    public int getGroupNumberForWavelength(int wavelength) {
        for (PhotonicBwObject object : payloadIds) {
            if (object.payload != null && object.payload.getWavelength() == wavelength) {
                return object.payload.getWavelengthGroup();
            }
        }
        return 0;
    }

    /** Photonic bandwidths are not merged with others. */
    public void or(Bandwidth other) {
        // each facility keeps the use of its own wavelengths
    }

    /** Photonic bandwidths are not copied from others. */
    public void set(Bandwidth other) {
        // each facility keeps the use of its own wavelengths
    }

    public ShelfOperationMode getMode() {
        return mode;
    }

    public void setMode(ShelfOperationMode mode) {
        this.mode = mode;
    }

    /** @return the wavelength data at the place given, or the zero wavelength */
    protected Constant getWavelengthData(int index) {
        // An index out of range gives the zero wavelength instead of throwing.
        return index >= 0 && index < wavelengthData.length ? wavelengthData[index] : PhotonicPayloadId.ZERO_CONSTANT;
    }
}
