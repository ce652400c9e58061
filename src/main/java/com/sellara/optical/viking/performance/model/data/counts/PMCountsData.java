/*
 * Collects the counts of one PM from the lines of an RTRV-PM response. initialize takes the AID,
 * monitor type, location, direction and period from the first line. isMonTypeSupported and getKey
 * then decide whether the PM is kept and under which key, and mergeData sorts each line of that PM
 * into one of six bins by period and index. The getters serve the table: the facility and the
 * display monitor type come from the shelf held in viking, and the wavelength, frequency and
 * channel come from the AID when facilityType names a channel monitor.
 */
package com.sellara.optical.viking.performance.model.data.counts;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.common.SONETSDHTranslatorWrap;
import com.sellara.optical.viking.performance.model.counts.PMCountsModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Locale;

/**
 * The counts of one PM read from the lines of an RTRV-PM response
 * ({@code "AID:MONTYPE,MONVAL,VLDTY,LOCN,DIRN,TMPER,MONDAT,MONTM,INDEX"}): a line of each period
 * and index merges into its bin (15 minute and day bins 0 and 1, untimed, baseline).
 */
public class PMCountsData implements PMCountsDataI {

    /** The periods of the bins the counts table shows. */
    private static final String PERIOD_15_MIN = "15-MIN";
    private static final String PERIOD_1_DAY = "1-DAY";
    private static final String PERIOD_UNTIMED = "1-UNT";
    private static final String PERIOD_BASELINE = "BASLN";

    /** The speed of light, nm THz. */
    private static final double C = 299792.458;

    private final Viking viking;

    private final PMCountsModelI modelPMCounts;

    /**
     * Only CHMON, SDMON and NMCMON change behaviour here: they make the wavelength, frequency and
     * channel getters read the AID.
     */
    private final String facilityType;

    private String aid;
    private String monType;
    private String location;
    private String direction;
    private String period;

    private final BinData current15Min = new BinData();
    private final BinData previous15Min = new BinData();
    private final BinData current1Day = new BinData();
    private final BinData previous1Day = new BinData();
    private final BinData untimed = new BinData();
    private final BinData baseline = new BinData();

    public PMCountsData(Viking viking, PMCountsModelI modelPMCounts, String facilityType) {
        this.viking = viking;
        this.modelPMCounts = modelPMCounts;
        this.facilityType = facilityType;
    }

    /**
     * Takes the PM (AID, monitor type, location, direction) a line is about.
     */
    public void initialize(TL1Line line, Response response) {
        // Item 0 of block 0 is the AID. Block 1 holds MONTYPE, MONVAL, VLDTY, LOCN, DIRN, TMPER,
        // MONDAT, MONTM and INDEX in that order, so items 0, 3, 4 and 5 are the type, location,
        // direction and period.
        aid = line.getItem(0, 0);
        monType = line.getItem(1, 0);
        location = line.getItem(1, 3);
        direction = line.getItem(1, 4);
        period = line.getItem(1, 5);
    }

    /**
     * @return whether the line is a PM the counts table shows: a monitor type in one of its bins
     */
    public boolean isMonTypeSupported() {
        // An empty monitor type, a null AID or a period other than the four bin periods makes this
        // false; only the period of the line given to initialize counts here.
        return monType != null && monType.length() > 0 && aid != null
                && (PERIOD_15_MIN.equals(period) || PERIOD_1_DAY.equals(period) || PERIOD_UNTIMED.equals(period)
                        || PERIOD_BASELINE.equals(period));
    }

    /**
     * @return what identifies the PM: AID, monitor type, location and direction
     */
    public String getKey() {
        // Location and direction are part of the key, so the same monitor type at two locations or
        // in two directions stays two PMs. A field never set shows as the text null.
        return aid + "," + monType + "," + location + "," + direction;
    }

    /**
     * Puts the value of a line of this PM in its bin.
     */
    public void mergeData(TL1Line line, Response response) {
        String value = line.getItem(1, 1);
        String validity = line.getItem(1, 2);
        String linePeriod = line.getItem(1, 5);
        String date = line.getItem(1, 6);
        String time = line.getItem(1, 7);
        String index = line.getItem(1, 8);
        BinData bin = null;
        // Index 1 picks the previous bin, and 0, null or empty picks the current one. Any other
        // index, such as 2, leaves bin null and the line is ignored. For example, a 15-MIN line
        // with index 1 goes to previous15Min.
        if (PERIOD_15_MIN.equals(linePeriod)) {
            bin = "1".equals(index) ? previous15Min : "0".equals(index) || index == null || index.isEmpty() ? current15Min
                    : null;
        } else if (PERIOD_1_DAY.equals(linePeriod)) {
            bin = "1".equals(index) ? previous1Day : "0".equals(index) || index == null || index.isEmpty() ? current1Day
                    : null;
        } else if (PERIOD_UNTIMED.equals(linePeriod)) {
            bin = untimed;
        } else if (PERIOD_BASELINE.equals(linePeriod)) {
            bin = baseline;
        }
        // A line for a bin already filled overwrites all its fields, so the last line of a period
        // and index wins. An unknown period leaves every bin as it was.
        if (bin != null) {
            bin.set(value, validity, date, time);
        }
    }

    @Override
    public String getAid() {
        return aid;
    }

    @Override
    public String getAidDisplay() {
        return aid;
    }

    @Override
    public FacilityI getFacility() {
        // Any RuntimeException in the lookup, including a failed cast of the shelf model, becomes
        // null, so callers only handle null.
        try {
            return ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().getFacilityModel().getFacility(aid);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getMonType() {
        return monType;
    }

    @Override
    public String getMonTypeDisplay() {
        // If translation throws, the raw monitor type is shown instead.
        try {
            return SONETSDHTranslatorWrap.translateToDisplayMode(viking, monType);
        } catch (RuntimeException e) {
            return monType;
        }
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getDirection() {
        return direction;
    }

    @Override
    public Bin getCurrent15Min() {
        return current15Min;
    }

    @Override
    public Bin getPrevious15Min() {
        return previous15Min;
    }

    @Override
    public Bin getCurrent1Day() {
        return current1Day;
    }

    @Override
    public Bin getPrevious1Day() {
        return previous1Day;
    }

    @Override
    public Bin getUntimed() {
        return untimed;
    }

    @Override
    public Bin getBaseline() {
        return baseline;
    }

    /** @return whether the PM is on a channel: CHMON by wavelength, SDMON and NMCMON by frequency */
    private boolean isWavelengthChannel() {
        return "CHMON".equals(facilityType);
    }

    private boolean isFrequencyChannel() {
        return "SDMON".equals(facilityType) || "NMCMON".equals(facilityType);
    }

    @Override
    public String getWavelength() {
        // CHMON AIDs carry the wavelength directly. SDMON and NMCMON AIDs carry a centre frequency
        // in THz, turned into nm as C divided by it, for example 299792.458 / 193.1 = 1552.52. An
        // AID that cannot be parsed, or any other facility type, gives "".
        try {
            if (isWavelengthChannel()) {
                return PerformanceUtil.getWavelengthFromAid(aid);
            }
            if (isFrequencyChannel()) {
                return format(C / Double.parseDouble(PerformanceUtil.getCenterFreqFromAid(aid)));
            }
        } catch (RuntimeException e) {
            // an AID without a channel field
        }
        return "";
    }

    @Override
    public String getFrequency() {
        try {
            if (isFrequencyChannel()) {
                return PerformanceUtil.getCenterFreqFromAid(aid);
            }
            // This is the reverse conversion: 1550.12 nm gives 299792.458 / 1550.12 = 193.40 THz.
            if (isWavelengthChannel()) {
                return format(C / Double.parseDouble(PerformanceUtil.getWavelengthFromAid(aid)));
            }
        } catch (RuntimeException e) {
            // an AID without a channel field
        }
        return "";
    }

    @Override
    public String getChannelId() {
        // The channel is the text after the last hyphen of the AID, so X-1-5 gives 5. An AID
        // ending in a hyphen gives "".
        if ((isWavelengthChannel() || isFrequencyChannel()) && aid != null && aid.indexOf('-') >= 0) {
            return aid.substring(aid.lastIndexOf('-') + 1);
        }
        return "";
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the default locale is, and %.2f
     * rounds to two decimals.
     */
    private static String format(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    public PMCountsModelI getModelPMCounts() {
        return modelPMCounts;
    }

    @Override
    public String toString() {
        return getKey();
    }

    /** A bin of the counts. */
    static class BinData implements Bin {

        private String value;
        private String status;
        private String restartTime;

        void set(String value, String status, String date, String time) {
            this.value = value;
            this.status = status;
            // Date and time are joined with one space, and the dashes of the time become colons. A
            // time of 10-15-00 alone gives 10:15:00; with a date it gives the date, a space and
            // 10:15:00. With neither, the result is "".
            StringBuilder when = new StringBuilder();
            if (date != null) {
                when.append(date);
            }
            if (time != null) {
                when.append(when.length() > 0 ? " " : "").append(time.replace('-', ':'));
            }
            this.restartTime = when.toString();
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String getValueDisplay() {
            return value == null || value.isEmpty() ? "-" : value;
        }

        @Override
        public String getStatus() {
            return status == null ? "" : status;
        }

        @Override
        public String getRestartTime() {
            return restartTime == null ? "" : restartTime;
        }
    }
}
