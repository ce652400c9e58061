package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Number of tributary slots an ODUflex(CBR) of a given client bit rate and tolerance needs in the
 * higher order ODU of the parent facility: the ODUflex rate (239/238 of the client rate) at its
 * upper tolerance over the tributary slot rate of the parent at its lower tolerance (20 ppm).
 */
public final class TimeSlotCalculation {

    /**
     * One shared instance holds the parent state, so setParentAid and setParentModel must be
     * called before getMinnimumTribSlots, or an earlier parent's rate is used.
     */
    private static final TimeSlotCalculation INSTANCE = new TimeSlotCalculation();

    private static final double HO_TOLERANCE_PPM = 20;

    /** Nominal tributary slot rates in Gbit/s. */
    private static final double ODTU2_TS = 1.249177230;
    private static final double ODTU3_TS = 1.254470354;
    private static final double ODTU4_TS = 1.301467133;
    /**
     * 4.97664 * 238 / 226 is about 5.24089 Gbit/s per slot for ODUCn parents.
     */
    private static final double ODTUCN_TS = 4.97664 * 238 / 226;

    private String parentAid;
    private ParentModel parentModel;

    private TimeSlotCalculation() {
    }

    public static TimeSlotCalculation getInstance() {
        return INSTANCE;
    }

    public void setParentAid(String parentAid) {
        this.parentAid = parentAid;
    }

    public void setParentModel(ParentModel parentModel) {
        this.parentModel = parentModel;
    }

    /**
     * @param bitRate client bit rate in Gbit/s
     * @param tolerance client bit rate tolerance in ppm
     * @return the tributary slots needed, 0 when a value is not a number
     */
    public int getMinnimumTribSlots(String bitRate, String tolerance) {
        final double rate;
        final double ppm;
        try {
            // Blank or non-numeric input makes parseDouble throw, and the method returns 0 slots.
            rate = Double.parseDouble(bitRate.trim());
            ppm = Double.parseDouble(tolerance.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        // Worked example: a 10 Gbit/s client at 100 ppm gives 10 * 239 / 238 * 1.0001, about
        // 10.04302 Gbit/s.
        final double oduFlexRate = rate * 239 / 238 * (1 + ppm / 1e6);
        final double tsRate = getTributarySlotRate() * (1 - HO_TOLERANCE_PPM / 1e6);
        // With an ODTU4 parent, 10.04302 / 1.301441 is about 7.72, which rounds up to 8 slots.
        return (int) Math.ceil(oduFlexRate / tsRate);
    }

    private double getTributarySlotRate() {
        // A missing model, an unknown aid or a null rate leaves the name empty and falls through
        // to the ODTU4 slot rate.
        final ParentData parent = parentModel == null ? null : parentModel.getParentData(parentAid);
        final String rate = parent == null || parent.parentRate == null ? "" : parent.parentRate.name();
        if (rate.startsWith("ODUC") || rate.startsWith("OTUC")) {
            return ODTUCN_TS;
        }
        if (rate.startsWith("ODU3") || rate.startsWith("OTU3")) {
            return ODTU3_TS;
        }
        if (rate.startsWith("ODU2") || rate.startsWith("OTU2")) {
            return ODTU2_TS;
        }
        // ODU4, OTU4 and any unrecognised rate name use this rate.
        return ODTU4_TS;
    }
}
