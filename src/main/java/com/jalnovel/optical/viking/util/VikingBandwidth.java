package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bandwidth of a facility: the channels of its native rate (STS-1 channels, or ODU tributary
 * slots for an ODU rate), each free or used in the sink (1) and source (2) directions. A payload
 * id is the part of a connection AID that follows the facility AID: its first channel, or its STS
 * channel, VT group and VT. A payload takes as many channels as its rate holds from its first
 * one; a VT takes its own place in its STS channel. A facility whose ports share the bandwidth
 * keeps the use per port.
 */
public class VikingBandwidth implements Bandwidth {

    private static final String[] CHANNEL_LABELS = {"STS"};
    private static final String[] VT_LABELS = {"STS", "VTG", "VT"};
    private static final String[] ODU_LABELS = {"TS"};
    /**
     * A VT payload is addressed by its STS channel, one of these 7 VT groups, and a VT within the
     * group.
     */
    private static final int VTGS_IN_STS = 7;

    private final FacilityRateI rate;

    /** per port, the direction bits of each channel and of each VT ("sts-vtg-vt") in use */
    private final Map<Integer, Map<String, Integer>> used = new HashMap<Integer, Map<String, Integer>>();

    private ShelfOperationMode mode = ShelfOperationMode.NONE;

    public VikingBandwidth(FacilityRateI rate) {
        this.rate = rate;
    }

    /**
     * Only a VikingPayloadRateI can be an ODU rate. Any other rate counts in STS channels.
     */
    private static boolean isODU(PayloadRateI payloadRate) {
        return payloadRate instanceof VikingPayloadRateI && ((VikingPayloadRateI) payloadRate).isODURate();
    }

    /** @return the channels that a payload of the rate takes */
    private static int getUnits(PayloadRateI payloadRate) {
        // At least 1, so a rate that reports 0 still takes one unit and the loops stepping by this
        // value always advance. A VT takes one unit, the STS channel it lives in.
        if (isODU(payloadRate)) {
            return Math.max(1, ((VikingPayloadRateI) payloadRate).getODUCapacity());
        }
        return payloadRate.isVTRate() ? 1 : Math.max(1, payloadRate.getSTSChannels());
    }

    /** @return the channels of the facility, counted in the unit of the payload rate */
    private int getChannels(PayloadRateI payloadRate) {
        // With no rate or no native rate there are no channels, so nothing is available and the
        // capacity is 0.
        PayloadRateI nativeRate = rate == null ? null : rate.getNativeRate();
        if (nativeRate == null) {
            return 0;
        }
        // An ODU payload fits only an ODU native rate, counted in its tributary slots.
        if (isODU(payloadRate)) {
            return isODU(nativeRate) ? ((VikingPayloadRateI) nativeRate).getODUCapacity() : 0;
        }
        return Math.max(1, nativeRate.getSTSChannels());
    }

    public PayloadIdI createPayloadId(PayloadRateI payloadRate) {
        // All values are 0, one per label. Such an id fails isAvailable until its first value is
        // set.
        return new PayloadId(getPayloadLabels(payloadRate), new int[getPayloadLabels(payloadRate).length]);
    }

    public PayloadIdI createPayloadId(PayloadRateI payloadRate, int[] values) {
        String[] labels = getPayloadLabels(payloadRate);
        // Values are cut or padded with 0 to the label count: {3, 2} for a VT rate becomes {3, 2,
        // 0}.
        return new PayloadId(labels, values == null ? new int[labels.length] : Arrays.copyOf(values, labels.length));
    }

    /**
     * @param values the values separated by "-", as the AID writes them
     */
    public PayloadIdI createPayloadId(PayloadRateI payloadRate, String values) {
        if (values == null || values.isEmpty()) {
            return createPayloadId(payloadRate);
        }
        // Each part must be a decimal integer, or NumberFormatException is thrown. "3-2-1" gives
        // {3, 2, 1}.
        String[] parts = values.split("-");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i].trim());
        }
        return createPayloadId(payloadRate, numbers);
    }

    public int[][] getAllPayloadValues(PayloadRateI payloadRate) {
        List<int[]> values = new ArrayList<int[]>();
        int units = getUnits(payloadRate);
        // First channels step by the payload size, so payloads never overlap. With 12 channels and
        // a 3-channel payload the first channels are 1, 4, 7 and 10. A last partial payload is
        // left out.
        for (int first = 1; first + units - 1 <= getChannels(payloadRate); first += units) {
            if (payloadRate.isVTRate()) {
                for (int vtg = 1; vtg <= VTGS_IN_STS; vtg++) {
                    for (int vt = 1; vt <= payloadRate.getVTsInVTG(); vt++) {
                        values.add(new int[] {first, vtg, vt});
                    }
                }
            } else {
                values.add(new int[] {first});
            }
        }
        return values.toArray(new int[values.size()][]);
    }

    public Object[] getAvailableValues(Object[] list, PayloadRateI payloadRate, int channel) {
        return getAvailableValues(list, payloadRate, channel, false);
    }

    public Object[] getALLChannelValues(Object[] list, PayloadRateI payloadRate, int channel) {
        return getAvailableValues(list, payloadRate, channel, true);
    }

    /**
     * @param list the values to choose from: first channels, or VT groups of the STS channel given
     * @return the values of the list whose payload is free in both directions, or that the
     *         facility holds at all when includeAll is set
     */
    public Object[] getAvailableValues(Object[] list, PayloadRateI payloadRate, int channel, boolean includeAll) {
        List<Object> values = new ArrayList<Object>();
        for (Object value : list) {
            int number = Integer.parseInt(value.toString().trim());
            boolean free = true;
            if (payloadRate.isVTRate()) {
                // A VT group counts as free only when all its VTs are. The loop stops at the first
                // used one.
                for (int vt = 1; vt <= payloadRate.getVTsInVTG() && free; vt++) {
                    // With includeAll, only the STS channel is checked against the facility, not
                    // against the use.
                    free = includeAll ? channel <= getChannels(payloadRate)
                            : isAvailable(new PayloadId(VT_LABELS, new int[] {channel, number, vt}), payloadRate, DirectionBoth);
                }
            } else {
                // The payload must end within the facility: on 12 channels a 3-channel payload may
                // start at 10 but not at 11.
                free = includeAll ? number + getUnits(payloadRate) - 1 <= getChannels(payloadRate)
                        : isAvailable(new PayloadId(getPayloadLabels(payloadRate), new int[] {number}), payloadRate, DirectionBoth);
            }
            if (free) {
                values.add(value);
            }
        }
        return values.toArray();
    }

    /** @return how many payloads of the rate the facility holds */
    public int getCapacity(PayloadRateI payloadRate) {
        // Integer division drops leftover channels: 10 channels of 3-channel payloads hold 3. A VT
        // rate multiplies by 7 groups and by the VTs in a group, so 3 channels with 4 VTs per
        // group hold 84.
        int payloads = getChannels(payloadRate) / getUnits(payloadRate);
        return payloadRate.isVTRate() ? payloads * VTGS_IN_STS * payloadRate.getVTsInVTG() : payloads;
    }

    public String[] getPayloadLabels(PayloadRateI payloadRate) {
        if (isODU(payloadRate)) {
            // Cloned so callers cannot change the shared label arrays.
            return ODU_LABELS.clone();
        }
        return payloadRate.isVTRate() ? VT_LABELS.clone() : CHANNEL_LABELS.clone();
    }

    public int getPayloadLength(PayloadRateI payloadRate) {
        return getUnits(payloadRate);
    }

    public synchronized boolean isAvailable(PayloadIdI payloadId, PayloadRateI payloadRate, int direction) {
        // Public checks look at port 0, the facility itself.
        return isAvailable(payloadId, payloadRate, direction, 0);
    }

    private boolean isAvailable(PayloadIdI payloadId, PayloadRateI payloadRate, int direction, int port) {
        int[] values = payloadId.getValues();
        // The first channel counts from 1 and the whole payload must lie within the facility. An
        // empty id is never available.
        if (values.length == 0 || values[0] < 1 || values[0] + getUnits(payloadRate) - 1 > getChannels(payloadRate)) {
            return false;
        }
        Map<String, Integer> portUse = getUse(port);
        if (payloadRate.isVTRate()) {
            // A VT is taken when its whole STS channel or the VT itself is used in any of the
            // direction bits.
            return (get(portUse, Integer.toString(values[0])) & direction) == 0
                    && (get(portUse, getKey(payloadId)) & direction) == 0;
        }
        for (int channel = values[0]; channel < values[0] + getUnits(payloadRate); channel++) {
            // A channel payload is taken when any of its channels is used whole or holds a used
            // VT.
            if ((get(portUse, Integer.toString(channel)) & direction) != 0 || hasVTs(portUse, channel, direction)) {
                return false;
            }
        }
        return true;
    }

    /** @return the key of the payload in the use map: its values separated by "-" */
    private static String getKey(PayloadIdI payloadId) {
        StringBuilder key = new StringBuilder();
        for (int value : payloadId.getValues()) {
            key.append(key.length() > 0 ? "-" : "").append(value);
        }
        return key.toString();
    }

    private static boolean hasVTs(Map<String, Integer> portUse, int channel, int direction) {
        for (Map.Entry<String, Integer> entry : portUse.entrySet()) {
            // The "-" after the channel number keeps channel 1 from matching VTs of channel 12,
            // since "12-..." does not start with "1-". Whole-channel keys have no "-" and never
            // match.
            if (entry.getKey().startsWith(channel + "-") && (entry.getValue() & direction) != 0) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isAvailable(PayloadRateI payloadRate, int direction, boolean ignoreUsed,
            boolean ignoreReserved) {
        if (ignoreUsed) {
            return getCapacity(payloadRate) > 0;
        }
        return isAvailable(payloadRate, direction);
    }

    /** @return whether a payload of the rate is free in both directions */
    public boolean isAvailable(PayloadRateI payloadRate) {
        return isAvailable(payloadRate, DirectionBoth);
    }

    /** @return whether a payload of the rate is free in the direction */
    public synchronized boolean isAvailable(PayloadRateI payloadRate, int direction) {
        for (int[] values : getAllPayloadValues(payloadRate)) {
            if (isAvailable(new PayloadId(getPayloadLabels(payloadRate), values), payloadRate, direction, 0)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the use of the other bandwidth to this one. */
    public void or(Bandwidth aMatrix) {
        if (aMatrix instanceof VikingBandwidth) {
            // The other's use is copied under its own lock before this lock is taken, so the two
            // locks are never held at once.
            Map<Integer, Map<String, Integer>> other = ((VikingBandwidth) aMatrix).copyUse();
            synchronized (this) {
                for (Map.Entry<Integer, Map<String, Integer>> port : other.entrySet()) {
                    Map<String, Integer> portUse = getUse(port.getKey());
                    for (Map.Entry<String, Integer> entry : port.getValue().entrySet()) {
                        // OR merges the direction bits, so use on either side stays marked.
                        portUse.put(entry.getKey(), get(portUse, entry.getKey()) | entry.getValue());
                    }
                }
            }
        }
    }

    /** Replaces the use of this bandwidth with a copy of the other's. */
    public synchronized void set(Bandwidth bitmap) {
        // Any other kind of Bandwidth is ignored, use and mode alike.
        if (bitmap instanceof VikingBandwidth) {
            used.clear();
            // A copy, so later changes to either bandwidth leave the other as it was.
            used.putAll(((VikingBandwidth) bitmap).copyUse());
            mode = bitmap.getMode();
        }
    }

    private synchronized Map<Integer, Map<String, Integer>> copyUse() {
        Map<Integer, Map<String, Integer>> copy = new HashMap<Integer, Map<String, Integer>>();
        for (Map.Entry<Integer, Map<String, Integer>> port : used.entrySet()) {
            copy.put(port.getKey(), new HashMap<String, Integer>(port.getValue()));
        }
        return copy;
    }

    public void setUsed(PayloadIdI payloadId, PayloadRateI payloadRate, int direction, boolean isUsed) {
        setUsed(payloadId, payloadRate, direction, isUsed, 0);
    }

    /**
     * Marks the payload used or free in the direction, on the port given of a facility whose
     * ports share the bandwidth (0 for the facility itself). A null payload id is the whole
     * facility.
     */
    public synchronized void setUsed(PayloadIdI payloadId, PayloadRateI payloadRate, int direction, boolean isUsed,
            int port) {
        Map<String, Integer> portUse = getUse(port);
        List<String> keys = new ArrayList<String>();
        if (payloadId == null) {
            // A null id marks every channel whole. VT entries within those channels are left as
            // they were.
            for (int channel = 1; channel <= getChannels(payloadRate); channel++) {
                keys.add(Integer.toString(channel));
            }
        } else if (payloadRate.isVTRate()) {
            // A VT marks only its own key. The entry of its STS channel is not touched.
            keys.add(getKey(payloadId));
        } else {
            int first = payloadId.getValues()[0];
            for (int channel = first; channel < first + getUnits(payloadRate); channel++) {
                keys.add(Integer.toString(channel));
            }
        }
        for (String key : keys) {
            int bits = isUsed ? get(portUse, key) | direction : get(portUse, key) & ~direction;
            // Keys with no direction bit left are removed, so the map holds only used entries and
            // get() reads absent keys as 0.
            if (bits == 0) {
                portUse.remove(key);
            } else {
                portUse.put(key, bits);
            }
        }
    }

    private Map<String, Integer> getUse(int port) {
        Map<String, Integer> portUse = used.get(port);
        if (portUse == null) {
            portUse = new HashMap<String, Integer>();
            used.put(port, portUse);
        }
        return portUse;
    }

    private static int get(Map<String, Integer> portUse, String key) {
        Integer bits = portUse.get(key);
        return bits == null ? 0 : bits;
    }

    public synchronized ShelfOperationMode getMode() {
        return mode;
    }

    public synchronized void setMode(ShelfOperationMode mode) {
        this.mode = mode;
    }

    /**
     * A payload of a facility: its labels and values, written as the AID writes them.
     */
    private static final class PayloadId implements PayloadIdI {
        private final String[] labels;
        private final int[] values;
        private boolean displayIdLabels;

        PayloadId(String[] labels, int[] values) {
            this.labels = labels;
            this.values = values;
        }

        /**
         * Only values are compared, so ids with different labels but the same numbers match.
         */
        public boolean matches(PayloadIdI aId) {
            return aId != null && Arrays.equals(values, aId.getValues());
        }

        public ConstantI[] getConstantValues() {
            ConstantI[] constants = new ConstantI[values.length];
            for (int i = 0; i < values.length; i++) {
                constants[i] = new Constant(Integer.toString(values[i]));
            }
            return constants;
        }

        public String[] getLabels() {
            return labels.clone();
        }

        public int[] getValues() {
            return values.clone();
        }

        public int length() {
            return values.length;
        }

        public String getId() {
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                // With labels shown, the VT id {3, 2, 1} reads "STS3-VTG2-VT1"; otherwise it reads
                // "3-2-1".
                id.append(i > 0 ? "-" : "").append(displayIdLabels ? labels[i] : "").append(values[i]);
            }
            return id.toString();
        }

        private int value(int index) {
            // -1 for a position the id does not have, such as the VTG of a channel id.
            return index < values.length ? values[index] : -1;
        }

        public int getSTSValue() {
            // An ODU id has no STS value and gives -1.
            return Arrays.equals(labels, ODU_LABELS) ? -1 : value(0);
        }

        public int getVTGValue() {
            return value(1);
        }

        public int getVTValue() {
            return value(2);
        }

        public void setDisplayIdLabels(boolean displayIdLabels) {
            this.displayIdLabels = displayIdLabels;
        }

        @Override
        public boolean equals(Object obj) {
            // equals also compares labels while hashCode uses values only, so equal ids still hash
            // alike.
            return obj instanceof PayloadId && Arrays.equals(values, ((PayloadId) obj).values)
                    && Arrays.equals(labels, ((PayloadId) obj).labels);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }

        @Override
        public String toString() {
            return getId();
        }
    }
}
