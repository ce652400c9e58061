/*
 * Collects the TL1 parameters of SNC provisioning, their accepted values and the text shown for
 * each. Most option classes wrap a private DisplayValues table of TL1-value and display-text pairs
 * and translate in both directions. Unknown input passes through unchanged rather than failing.
 * The enums describe OTN rates, mux structures and the verb to use per control-plane layer, and
 * SNCComponentDetails gives each dialog field its label, TL1 name, allowed values, numeric range
 * and default.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.todrprofiles.util.TODRConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Constants of the sub network connection (SNC) applications: TL1 parameters, their values and
 * the text shown for them.
 */
public interface SNCConstants extends SubNetworkResourceAdapter {

    /**
     * In these four service-state constants the TL1 value and the shown text are the same string.
     */
    Constant IS = new Constant("IS", "IS");

    Constant OOS = new Constant("OOS", "OOS");

    Constant OOSAU = new Constant("OOS-AU", "OOS-AU");

    Constant OOSMA = new Constant("OOS-MA", "OOS-MA");

    char[] ALLOWED_CHARS_PHOTONIC_END_PT = { '-' };

    String LABEL_CLOSE = "Close";

    String LABEL_WAVELENGTHGRID_BUTTON = "Select from the wavelength grid";

    String SNC_ID_LABEL = "SNC ID:";

    String SNC_NAME_DIALOG_TITLE = "SNC Name";

    String SNC_NAME_EXIST_MSG = "An SNC with this name already exists.";

    String SNC_NAME_DONOT_EXIST_MSG = "No SNC has this name.";

    String STATUS_SNC_DELETE = "Deleting SNC(s)...";

    /** Restoration speed modes (CCMODE, MRCCMODE): TL1 value to text shown. */
    Map<String, String> restorationSpeedModes = Collections.unmodifiableMap(new LinkedHashMap<String, String>() {
        // The double-brace initializer fills an anonymous LinkedHashMap subclass, so the entries
        // keep the order NORMAL then FAST. Because of the unmodifiable wrapper, any later put
        // throws UnsupportedOperationException.
        private static final long serialVersionUID = 1L;
        {
            put("NORMAL", "Normal");
            put("FAST", "Fast");
        }
    });

    /**
     * Reverse lookup, matched exactly and case-sensitively: "Fast" gives "FAST". Text that matches
     * no entry is returned as given, so "fast" gives "fast" and null gives null.
     */
    static String getRestorationSpeedModeKey(String display) {
        for (Map.Entry<String, String> mode : restorationSpeedModes.entrySet()) {
            if (mode.getValue().equals(display)) {
                return mode.getKey();
            }
        }
        return display;
    }

    /** Maps TL1 values to the text shown and back. */
    final class DisplayValues {

        /**
         * Each row is {TL1 value, shown text}. The array is kept as passed, and its row order is
         * the order displays() returns.
         */
        private final String[][] pairs;

        DisplayValues(String[][] pairs) {
            this.pairs = pairs;
        }

        /**
         * Compares TL1 values case-insensitively; String.valueOf turns null into the text "null"
         * so the loop never throws. For example, RocfOptions maps "enabled" to "Enabled". An
         * unmatched value comes back unchanged, and null comes back as "".
         */
        String display(String tl1) {
            for (String[] pair : pairs) {
                if (pair[0].equalsIgnoreCase(String.valueOf(tl1))) {
                    return pair[1];
                }
            }
            return tl1 == null ? "" : tl1;
        }

        /**
         * Matches the shown text exactly, with case mattering: "Working/Protect" gives
         * "WORKINGPROTECT". Unmatched text is returned as is, so passing a TL1 value such as
         * "DISABLE" just echoes it.
         */
        String tl1(String display) {
            for (String[] pair : pairs) {
                if (pair[1].equals(display)) {
                    return pair[0];
                }
            }
            return display;
        }

        /**
         * Allocates a new array on each call, so a caller that changes it does not change the
         * table.
         */
        String[] displays() {
            String[] values = new String[pairs.length];
            for (int i = 0; i < pairs.length; i++) {
                values[i] = pairs[i][1];
            }
            return values;
        }

        /**
         * Uses the same case-insensitive matching as display(); a null tl1 gives false.
         */
        boolean hasTl1(String tl1) {
            for (String[] pair : pairs) {
                if (pair[0].equalsIgnoreCase(String.valueOf(tl1))) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Route exclusivity (DTLEXCL). */
    final class DTLExclusiveOptions {

        private static final DisplayValues OPTIONS = new DisplayValues(new String[][] { { "DISABLE", "Disable" },
                { "PREFERRED", "Preferred" }, { "WORKINGPROTECT", "Working/Protect" } });

        private DTLExclusiveOptions() {
        }

        public static String getDispOption(String tl1) {
            return OPTIONS.display(tl1);
        }

        public static String getTl1Options(String display) {
            return OPTIONS.tl1(display);
        }

        /**
         * The offered exclusivity choices depend on the protection scheme: none allows only
         * Disable, a DTL set adds Preferred, and SNCP allows all three choices, including
         * Working/Protect.
         */
        public static String[] getOptionsForNone() {
            return new String[] { getDispOption("DISABLE") };
        }

        public static String[] getOptionsForDTLSET() {
            return new String[] { getDispOption("DISABLE"), getDispOption("PREFERRED") };
        }

        public static String[] getOptionsForSNCP() {
            return OPTIONS.displays();
        }
    }

    /** High priority pre-emption (HPPREEMPT). */
    final class HPPreemptOptions {

        private static final DisplayValues OPTIONS = new DisplayValues(new String[][] { { "NO", "No" }, { "YES", "Yes" } });

        private HPPreemptOptions() {
        }

        public static String getHPOptionForTl1(String tl1) {
            return OPTIONS.display(tl1);
        }
    }

    /** Restoration on control fail (ROCF). */
    final class RocfOptions {

        private static final DisplayValues OPTIONS = new DisplayValues(new String[][] { { "DISABLED", "Disabled" },
                { "ENABLED", "Enabled" } });

        private RocfOptions() {
        }

        public static String getROCFValForTl1(String tl1) {
            return OPTIONS.display(tl1);
        }

        public static String getTL1ValForROCF(String display) {
            return OPTIONS.tl1(display);
        }
    }

    /** Hold off time of restoration on control fail (ROCFHOLDOFF), in seconds. */
    final class RocfHoldOffOptions {

        /**
         * Offers only these five hold-off values; any other TL1 value such as "45" shows unchanged
         * as "45".
         */
        private static final DisplayValues OPTIONS = new DisplayValues(new String[][] { { "0", "0 sec" }, { "10", "10 sec" },
                { "30", "30 sec" }, { "60", "60 sec" }, { "300", "300 sec" } });

        private RocfHoldOffOptions() {
        }

        public static String getRocfHoldOffForTl1(String tl1) {
            return OPTIONS.display(tl1);
        }

        public static String getTL1ValForRocfHoldOff(String display) {
            return OPTIONS.tl1(display);
        }
    }

    /** Switching mode of an SNC (SNCMODE). */
    final class SNCMode {

        /**
         * getValueForDisplay takes a TL1 value and returns text ("PKT" gives "Packet"), while
         * getValueForTL1 goes the other way ("Packet Bit Rate" gives "PKTBR").
         */
        private static final DisplayValues OPTIONS = new DisplayValues(new String[][] { { "TDM", "TDM" }, { "PKT", "Packet" },
                { "PKTBR", "Packet Bit Rate" } });

        private SNCMode() {
        }

        public static String getValueForDisplay(String tl1) {
            return OPTIONS.display(tl1);
        }

        public static String getValueForTL1(String display) {
            return OPTIONS.tl1(display);
        }
    }

    /** Constant bit rates of an ODUflex SNC. */
    final class StandardCBRRates {

        /**
         * The displays() order 10G, 10.3G, 40G, 100G is the order getValues() offers the rates in.
         */
        private static final DisplayValues OPTIONS = new DisplayValues(new String[][] { { "CBR10G", "10G" },
                { "CBR10G3", "10.3G" }, { "CBR40G", "40G" }, { "CBR100G", "100G" } });

        private StandardCBRRates() {
        }

        public static String[] getValues() {
            return OPTIONS.displays();
        }

        public static String getTL1ValForCBRRate(String display) {
            return OPTIONS.tl1(display);
        }

        public static String getCBRRateValForTl1(String tl1) {
            return OPTIONS.display(tl1);
        }
    }

    /** Bit rates an ODUflex SNC on an ODU4 can be resized to, in tributary slots. */
    final class ResizeBitRateOptionsForODU4 {

        private static final DisplayValues OPTIONS;

        static {
            // Builds 80 pairs, one per tributary slot at 1.25G each. Because the rate is a double,
            // the text keeps a decimal: TS1 gives "1.25G", TS8 gives "10.0G" and TS80 gives
            // "100.0G". Text such as "10G" matches no pair and comes back unchanged from
            // getTL1ValForResizeBitRate.
            String[][] pairs = new String[80][];
            for (int slots = 1; slots <= pairs.length; slots++) {
                pairs[slots - 1] = new String[] { "TS" + slots, slots * 1.25 + "G" };
            }
            OPTIONS = new DisplayValues(pairs);
        }

        private ResizeBitRateOptionsForODU4() {
        }

        public static String[] getValues() {
            return OPTIONS.displays();
        }

        public static String getTL1ValForResizeBitRate(String display) {
            return OPTIONS.tl1(display);
        }

        public static String getResizeBitRateValForTl1(String tl1) {
            return OPTIONS.display(tl1);
        }

        /**
         * Checks the TL1 slot value case-insensitively, so "ts12" counts as present and "TS81"
         * does not.
         */
        public static boolean containsResizeBitRateValInMap(String tl1) {
            return OPTIONS.hasTl1(tl1);
        }
    }

    /** ODU rates of the OTN end points; an AID starts with its rate, for example "ODU2-1-3-1". */
    enum OTNRates {
        /**
         * The mux code is the part after "ODU": it is "2E" for ODU2E and "FLEX" for ODUFLEX.
         */
        ODU0("0"), ODU1("1"), ODU2("2"), ODU2E("2E"), ODU3("3"), ODU4("4"), ODUFLEX("FLEX");

        private final String muxCode;

        OTNRates(String muxCode) {
            this.muxCode = muxCode;
        }

        /**
         * Takes the text before the first dash and matches it case-insensitively to a rate name:
         * "odu2e-1-5-1" gives "ODU2E". An unknown prefix is returned as found, and a null AID
         * gives "".
         */
        public static String getRate(String aid) {
            String prefix = aid == null ? "" : aid.split("-")[0];
            for (OTNRates rate : values()) {
                if (rate.name().equalsIgnoreCase(prefix)) {
                    return rate.name();
                }
            }
            return prefix;
        }

        /**
         * Gives the mux code for a rate name, "ODU4" giving "4", or "" for an unknown or null
         * rate.
         */
        public static String getCodeForMux(String rate) {
            for (OTNRates otnRate : values()) {
                if (otnRate.name().equalsIgnoreCase(rate)) {
                    return otnRate.muxCode;
                }
            }
            return "";
        }
    }

    /** Multiplexing structures of a remote end point (RMTTTPMUX); the parents are the ODU TTP rates carrying it. */
    enum MuxStructureTypes {
        /**
         * NONE passes no parent rate, so its array is empty; every other structure names the one
         * rate that carries it.
         */
        NONE(), ODU0_IN_ODU2("ODU2"), ODU0_IN_ODU4("ODU4"), ODU1_IN_ODU2("ODU2"), ODU1_IN_ODU4("ODU4"),
        ODU2_IN_ODU4("ODU4"), ODUFLEX_IN_ODU4("ODU4");

        private final String[] parentRates;

        MuxStructureTypes(String... parentRates) {
            this.parentRates = parentRates;
        }

        /**
         * Case-insensitive lookup; an unknown or null type falls back to NONE and never throws.
         */
        private static MuxStructureTypes find(String muxType) {
            for (MuxStructureTypes type : values()) {
                if (type.name().equalsIgnoreCase(muxType)) {
                    return type;
                }
            }
            return NONE;
        }

        public static boolean showParentInfo(String muxType) {
            return find(muxType) != NONE;
        }

        /**
         * Returns a copy, so callers cannot change the enum's shared array; NONE yields an empty
         * array.
         */
        public static String[] getPossibleODUTTPRates(String muxType) {
            return find(muxType).parentRates.clone();
        }

        /** The mux code of the rate carrying the structure, for example "4" of ODU2_IN_ODU4. */
        public static String getMuxCode(String muxType) {
            // Takes the rate after "_IN_" in the enum name, so "ODU2_IN_ODU4" gives "ODU4" and
            // then "4". NONE has no "_IN_", so it and any unknown type give "".
            String name = find(muxType).name();
            int in = name.indexOf("_IN_");
            return in < 0 ? "" : OTNRates.getCodeForMux(name.substring(in + 4));
        }
    }

    enum OTNAidTypes {
        ODUCTP, ODUTTP
    }

    /** How the frequency of a photonic SNC is assigned. */
    enum SpectralAssignment {
        /**
         * EMPTY carries the empty string and stands for no assignment chosen.
         */
        EMPTY(""), EXPLICIT("EXPLICIT"), IMPLICIT("IMPLICIT");

        private final String assignmentValue;

        SpectralAssignment(String assignmentValue) {
            this.assignmentValue = assignmentValue;
        }

        public String getAssignmentValue() {
            return assignmentValue;
        }
    }

    /** Protection classes (PRTT) offered when an SNC is added. */
    enum ProtectionClassTypes {
        /**
         * The Constant of each class is built from the same TL1 value plus the text shown.
         */
        UNPROTECTED_HIGH_LINES("UNPROTECTED_HIGH", "Unprotected (High Priority Lines)"),
        UNPROTECTED_LOW_LINES("UNPROTECTED_LOW", "Unprotected (Low Priority Lines)");

        private final String tl1Param;

        private final Constant constant;

        ProtectionClassTypes(String tl1Param, String text) {
            this.tl1Param = tl1Param;
            this.constant = new Constant(tl1Param, text);
        }

        public String getTl1Param() {
            return tl1Param;
        }

        public Constant getConstant() {
            return constant;
        }
    }

    /** The SNC command verb: SNC for layer 1, SNC0 for layer 0. */
    enum sncVerb {
        SNC, SNC0;

        /**
         * Only a layer-0 control plane uses "SNC0"; every other layer, including a null layer,
         * uses "SNC". cpTypeInfo and its CP type must not be null.
         */
        public static String getSNCVerb(CPTypeInfo cpTypeInfo) {
            return CPLayer.L0.equals(cpTypeInfo.getCpType().getCPLayer()) ? SNC0.name() : SNC.name();
        }

        /** For layer 0, "SNC-3-12" becomes "SNC0-3-12"; a null AID gives "". */
        public static String getSNCVerbByAid(String aid, CPTypeInfo cpTypeInfo) {
            if (aid == null) {
                return "";
            }
            // The "^" anchors the replacement to the start of the AID, so "SNC-3-12" becomes
            // "SNC0-3-12" while an AID not starting with "SNC" stays unchanged. Outside layer 0
            // the AID is returned untouched, even if it starts with "SNC0".
            if (CPLayer.L0.equals(cpTypeInfo.getCpType().getCPLayer()) && !aid.startsWith(SNC0.name())) {
                return aid.replaceFirst("^" + SNC.name(), SNC0.name());
            }
            return aid;
        }
    }

    /**
     * Inherits the static helpers of TODRConstants.Util, so callers can reach both through this
     * one name.
     */
    class Util extends TODRConstants.Util {

        /**
         * Matches the PRTT value case-insensitively to a protection class and returns that class's
         * Constant as a string. An unmatched value comes back as given, and null comes back as "".
         */
        public static String getProtectionClassValue(String prtt) {
            for (ProtectionClassTypes type : ProtectionClassTypes.values()) {
                if (type.getTl1Param().equalsIgnoreCase(prtt)) {
                    return type.getConstant().toString();
                }
            }
            return prtt == null ? "" : prtt;
        }
    }

    /** SNC parameters: tooltip, label, TL1 name, the values it takes and, for numbers, its range and default. */
    enum SNCComponentDetails {
        /**
         * Arguments, in order: tooltip, label, TL1 name, possible values, minimum, maximum,
         * default. A null means the field has none.
         */
        SNC_NAME("Name of the SNC", "SNC Name:", "CKTID", null, null, null, null),
        OVPNID("Optical virtual private network ids, up to four", "OVPN ID:", "PRIMOVPNID", null, null, null, null),
        SECONDARY_OVPNID("Secondary optical virtual private network ids", "Secondary OVPN ID:", "SECOVPNID", null,
                null, null, null),
        TCM_LEVEL("Tandem connection monitoring level", "TCM Level:", "TCM",
                new String[] { "Disable", "1", "2", "3", "4", "5", "6" }, 0.0, 6.0, "0"),
        COST_CRITERIA("Criterion the route cost is computed from", "Cost Criteria:", "COSTCRITERIA",
                new String[] { "DELAY", "ADMINWEIGHT" }, null, null, "ADMINWEIGHT"),
        /**
         * REVERTIVE, REVERSION, REVERSION_NONE and TODR all use the TL1 name RVRTT, so a lookup by
         * TL1 name cannot tell them apart.
         */
        REVERTIVE("Revert to the home route when it is available again", "Revertive", "RVRTT",
                new String[] { "NO", "YES", "TODR" }, null, null, "NO"),
        REVERSION("Reversion of the SNC to its home route", "Reversion", "RVRTT", null, null, null, null),
        REVERSION_NONE("No reversion", "None", "RVRTT", null, null, null, null),
        /**
         * The range runs from 0 to 86400 seconds, which is one day, with a default of 300.
         */
        TIME_TO_REVERT("Time to wait before reverting, in seconds", "Time to Revert (sec):", "TRVRT", null, 0.0,
                86400.0, "300"),
        TODR("Revert at the time of day", "Time of Day", "RVRTT", null, null, null, null),
        TIME_OF_DAY_RESTORATION("Time of day of the reversion, HH:MM", "TODR Time:", "TODRTIME", null, null, null,
                "00:00"),
        /**
         * The range runs from 1 to 1440 minutes, which is one day, with a default of 60.
         */
        TIME_OF_DAY_RESTORATION_INETRVAL("Interval of the time of day reversion, in minutes", "TODR Interval (min):",
                "TODRINTVL", null, 1.0, 1440.0, "60"),
        TODR_HOLDBACK_ENABLE("Hold back the time of day reversion after a fault", "TODR Holdback",
                "TODRHBENABLE", new String[] { "NO", "YES" }, null, null, "NO"),
        TODR_HOLDBACK_PERIOD("Holdback period of the time of day reversion, HH:MM", "TODR Holdback Period:",
                "TODRHBPERIOD", null, null, null, "00:00"),
        TODR_DOW_PROFILE("Day of week profiles of the time of day reversion", "TODR Profiles:", "TODRPROFILE", null,
                null, null, null),
        MUX_STRUCTURE("Multiplexing structure of the remote end point", "Mux Structure:", "RMTTTPMUX", null, null,
                null, null),
        TRIB_PORT("Tributary port of the remote end point", "Trib Port:", "TRIBPORT", null, null, null, null),
        PATH_TERM_CTP("Path terminating connection termination point", "Path Terminating CTP:", "PATHTERMCTP",
                null, null, null, null),
        RHPCAPABILITY("Restoration high priority capability", "RHP Capability:", "RHPCAP",
                new String[] { "NO", "YES" }, null, null, "NO"),
        HPPREEMPT("High priority pre-emption", "HP Preempt:", "HPPREEMPT", new String[] { "NO", "YES" }, null, null,
                "NO"),
        CC_CCAW("Admin weight of the current connection", "Current Admin Weight:", "CCAW", null, null, null, null),
        CC_PCCAW("Admin weight of the protect connection", "Protect Admin Weight:", "PCCAW", null, null, null, null),
        CC_CCD("Delay of the current connection", "Current Delay:", "CCD", null, null, null, null),
        CC_PCCD("Delay of the protect connection", "Protect Delay:", "PCCD", null, null, null, null),
        CC_PROTECT_ADMINWT("Maximum admin weight of the protect route", "Protect Max Admin Weight:", "PROTADMWT",
                null, null, null, null),
        CC_PROTECT_MAX_DELAY("Maximum delay of the protect route", "Protect Max Delay:", "PROTMAXDELAY", null, null,
                null, null),
        MAKECPASHP("Make the current path the home path", "Make Current as Home Path", "MAKECPASHP",
                new String[] { "NO", "YES" }, null, null, "NO"),
        GEP("Group end point", "GEP", "GEP", new String[] { "NO", "YES" }, null, null, "NO"),
        ROUTES_DIAG_DTLCOST("Cost of the route", "DTL Cost:", "DTLCOST", null, null, null, null),
        ROUTES_DIAG_OSRPNODE("OSRP node of the hop", "OSRP Node", "OSRPNODE", null, null, null, null),
        ROUTES_DIAG_OSRPLINK("OSRP link of the hop", "OSRP Link", "OSRPLINK", null, null, null, null),
        ROUTES_DIAG_PROTECTION_COMBO("Route shown: working or protect", "Route:", "ROUTE", null, null, null, null);

        /**
         * Enum static fields initialize after all constants are built, so tl1Name is already set
         * when the block below reads it. The list holds TL1 names, not constants.
         */
        private static final List<String> OTN_PARAMETERS = new ArrayList<>();

        static {
            for (SNCComponentDetails detail : new SNCComponentDetails[] { OVPNID, SECONDARY_OVPNID, TCM_LEVEL,
                    MUX_STRUCTURE, TRIB_PORT, PATH_TERM_CTP, RHPCAPABILITY, HPPREEMPT, MAKECPASHP, GEP,
                    TODR_HOLDBACK_ENABLE, TODR_HOLDBACK_PERIOD, TODR_DOW_PROFILE }) {
                OTN_PARAMETERS.add(detail.tl1Name);
            }
        }

        private final String toolTip;

        private final String labelName;

        private final String tl1Name;

        private final Object possibleValues;

        private final Double minValue;

        private final Double maxValue;

        private final Object defaultValue;

        SNCComponentDetails(String toolTip, String labelName, String tl1Name, Object possibleValues, Double minValue,
                Double maxValue, Object defaultValue) {
            this.toolTip = toolTip;
            this.labelName = labelName;
            this.tl1Name = tl1Name;
            this.possibleValues = possibleValues;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.defaultValue = defaultValue;
        }

        /**
         * Exact, case-sensitive test against the TL1 names gathered in the static block, for
         * example "TCM" gives true and "tcm" gives false.
         */
        public static boolean isOTNParameters(String tl1Name) {
            return OTN_PARAMETERS.contains(tl1Name);
        }

        public String getTTip() {
            return toolTip;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getTl1ParameterName() {
            return tl1Name;
        }

        public Object getPossibleValues() {
            return possibleValues;
        }

        /**
         * A String[] is returned as the enum's own array, not a copy. Any other value, including
         * null, gives a new empty array.
         */
        public String[] getPossibleValuesAsStringArray() {
            return possibleValues instanceof String[] ? (String[]) possibleValues : new String[0];
        }

        /**
         * A missing bound reads as 0 for the minimum and Double.MAX_VALUE for the maximum, so an
         * unbounded field accepts any non-negative number.
         */
        public double getMinValue() {
            return minValue == null ? 0 : minValue;
        }

        public double getMaxValue() {
            return maxValue == null ? Double.MAX_VALUE : maxValue;
        }

        public Object getDefaultValue() {
            return defaultValue;
        }

        /** The characters besides letters and digits that the parameter's text field takes. */
        public char[] getAllowedChars() {
            // Only the two HH:MM fields allow an extra character, the colon, and every other field
            // gets an empty array.
            switch (this) {
            case TIME_OF_DAY_RESTORATION:
            case TODR_HOLDBACK_PERIOD:
                return new char[] { ':' };
            default:
                return new char[0];
            }
        }
    }
}
