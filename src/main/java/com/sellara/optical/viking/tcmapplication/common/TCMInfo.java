/*
 * Holds one TCM facility as public fields that callers fill in, together with the enums for its
 * attributes, most of which parse from text ignoring case. getValue maps TCMConstants model keys
 * onto those fields for display, joining each state list into one "&"-separated text. A parse or
 * key that matches nothing gives null rather than an error.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.sellara.optical.viking.tcmapplication.client.TCMConstants;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.List;

/**
 * A tandem connection monitoring (TCM) facility: its AID and the attributes the TCM application
 * shows and provisions.
 */
public class TCMInfo {

    public enum TCMType {
        TTP, TCTP, MCTP;

        /** The AID prefix of the type: TCMTTP for a TTP, TCMCTP for a terminated or monitoring CTP. */
        public static String getTCMValue(TCMType type) {
            // MCTP and TCTP share TCMCTP, so the prefix alone does not tell them apart.
            return type == TTP ? "TCMTTP" : "TCMCTP";
        }
    }

    public enum TCMLevel {
        TCM1, TCM2, TCM3, TCM4, TCM5, TCM6
    }

    /** Primary and secondary states, by their TL1 text. */
    public enum TCMState {
        /**
         * Each constant carries its TL1 text, which differs from the constant name wherever the
         * name has an underscore.
         */
        IS("IS"), OOS("OOS"), OOS_AU("OOS-AU"), OOS_MA("OOS-MA"), OOS_AUMA("OOS-AUMA"), AINS("AINS"),
        AINS_DEA("AINS-DEA"), MT("MT"), FLT("FLT"), SGEO("SGEO");

        private final String text;

        TCMState(String text) {
            this.text = text;
        }

        public static TCMState fromString(String text) {
            for (TCMState state : values()) {
                // Matches the TL1 text ignoring case, so "oos-au" gives OOS_AU; the name form
                // "OOS_AU" matches nothing and gives null, as does null input.
                if (state.text.equalsIgnoreCase(text)) {
                    return state;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // This TL1 text is what join writes into the state strings.
            return text;
        }
    }

    public enum TCMMode {
        TERMINATED("TERMINATED"), MONITORED("MONITOR");

        private final String text;

        TCMMode(String text) {
            this.text = text;
        }

        public static TCMMode fromString(String text) {
            for (TCMMode mode : values()) {
                // Either the text or the name is accepted: "MONITOR" and "monitored" both give
                // MONITORED.
                if (mode.text.equalsIgnoreCase(text) || mode.name().equalsIgnoreCase(text)) {
                    return mode;
                }
            }
            return null;
        }
    }

    public enum TCMOwner {
        USER, CP, SYSTEM;

        public static TCMOwner fromString(String text) {
            for (TCMOwner owner : values()) {
                // Matches the constant name ignoring case; unknown or null text gives null.
                if (owner.name().equalsIgnoreCase(text)) {
                    return owner;
                }
            }
            return null;
        }
    }

    /** What a trace identifier mismatch does (TIMEN). */
    public enum TCMTraceFailMode {
        DISABLED, ALARMONLY, ALARMANDCONDITION;

        public static TCMTraceFailMode fromString(String text) {
            for (TCMTraceFailMode mode : values()) {
                // Matches the constant name ignoring case, so "alarmOnly" gives ALARMONLY;
                // anything else gives null.
                if (mode.name().equalsIgnoreCase(text)) {
                    return mode;
                }
            }
            return null;
        }
    }

    public enum TCMDelayMeasurement {
        ENABLED, DISABLED, NA
    }

    public enum TCMFetchStatsInfo {
        ENABLED, DISABLED, NA
    }

    public enum TCMTxConditioningType {
        ODU_AIS, LASER_OFF
    }

    public enum TCMConditioningType {
        NONE, MODE1
    }

    public enum TCMRxConditioningTrigger {
        CF_EF_PO
    }

    public enum TCMLtcactMode {
        OFF
    }

    public enum TCMLtcalmMode {
        ON, OFF
    }

    /**
     * The facility the TCM sits on; getValue reports its AID string under the unit key, or null
     * when this is unset.
     */
    public FacilityI aid;

    public TCMType type;

    public TCMLevel level;

    public TCMMode mode;

    public TCMOwner owner;

    public String label;

    /**
     * Starts empty and mutable, so states can be appended without a null check, and join yields an
     * empty string when there are none.
     */
    public List<TCMState> primaryState = new ArrayList<>();

    public List<TCMState> secondaryState = new ArrayList<>();

    public String supportingTpAid;

    /**
     * NA until set, like fetchStatsInfo below.
     */
    public TCMDelayMeasurement delayMeasurement = TCMDelayMeasurement.NA;

    public TCMFetchStatsInfo fetchStatsInfo = TCMFetchStatsInfo.NA;

    public String latency;

    public String SignalDegradeThreshold;

    public String ainsTimeLeft;

    /**
     * Shelf, slot and port stay 0 until set, and getValue returns them boxed as Integer.
     */
    public int shelf;

    public int slot;

    public int port;

    public TCMTraceFailMode traceFailMode;

    public String transmittedSAPI;

    public String receivedSAPI;

    public String expectedSAPI;

    public String transmittedDAPI;

    public String receivedDAPI;

    public String expectedDAPI;

    public String transmittedOPER;

    public String receivedOPER;

    public String expectedOPER;

    public TCMTxConditioningType txConditioningType;

    public TCMConditioningType conditioningType;

    public TCMRxConditioningTrigger rxConditioningTrigger;

    public TCMLtcactMode ltcactMode;

    public TCMLtcalmMode ltcalmMode;

    private static String join(List<TCMState> states) {
        StringBuilder text = new StringBuilder();
        for (TCMState state : states) {
            // The separator goes only between entries: [OOS_AU, SGEO] becomes "OOS-AU&SGEO".
            text.append(text.length() > 0 ? "&" : "").append(state);
        }
        return text.toString();
    }

    /** The attribute shown under a model key of TCMConstants. */
    public Object getValue(String modelKey) {
        // The pairs are rebuilt on each call, so they reflect current field values; the two state
        // entries hold joined text, not the lists.
        Object[][] values = { { TCMConstants.MODEL_KEY_TCM_LEVEL, level },
                { TCMConstants.MODEL_KEY_UNIT, aid == null ? null : aid.getAID() },
                { TCMConstants.MODEL_KEY_OWNER, owner }, { TCMConstants.MODEL_KEY_LABEL, label },
                { TCMConstants.MODEL_KEY_PRIMARY_STATE, join(primaryState) },
                { TCMConstants.MODEL_KEY_SECONDARY_STATE, join(secondaryState) },
                { TCMConstants.MODEL_KEY_TCM_MODE, mode }, { TCMConstants.MODEL_KEY_TCM_TYPE, type },
                { TCMConstants.MODEL_KEY_SUPPORTING_TP, supportingTpAid },
                { TCMConstants.MODEL_KEY_DELAY_MEASUREMENT, delayMeasurement },
                { TCMConstants.MODEL_KEY_ONE_WAY_LATENCY, latency },
                { TCMConstants.MODEL_KEY_SDTH, SignalDegradeThreshold },
                { TCMConstants.MODEL_KEY_AINSTIMELEFT, ainsTimeLeft }, { TCMConstants.MODEL_KEY_SHELF, shelf },
                { TCMConstants.MODEL_KEY_SLOT, slot }, { TCMConstants.MODEL_KEY_PORT, port },
                { TCMConstants.MODEL_KEY_TRACE_FAIL_MODE, traceFailMode },
                { TCMConstants.MODEL_KEY_TRANSMITTED_SAPI, transmittedSAPI },
                { TCMConstants.MODEL_KEY_RECEIVED_SAPI, receivedSAPI },
                { TCMConstants.MODEL_KEY_EXPECTED_SAPI, expectedSAPI },
                { TCMConstants.MODEL_KEY_TRANSMITTED_DAPI, transmittedDAPI },
                { TCMConstants.MODEL_KEY_RECEIVED_DAPI, receivedDAPI },
                { TCMConstants.MODEL_KEY_EXPECTED_DAPI, expectedDAPI },
                { TCMConstants.MODEL_KEY_TRANSMITTED_OPER, transmittedOPER },
                { TCMConstants.MODEL_KEY_RECEIVED_OPER, receivedOPER },
                { TCMConstants.MODEL_KEY_EXPECTED_OPER, expectedOPER },
                { TCMConstants.MODEL_KEY_FETCH_STATS_INFO, fetchStatsInfo },
                { TCMConstants.MODEL_KEY_TX_CONDITIONING_TYPE, txConditioningType },
                { TCMConstants.MODEL_KEY_CONDITIONING_TYPE, conditioningType },
                { TCMConstants.MODEL_KEY_RX_CONDITIONING_TRIGGER, rxConditioningTrigger },
                { TCMConstants.MODEL_KEY_LTCACTMODE, ltcactMode }, { TCMConstants.MODEL_KEY_LTCALMMODE, ltcalmMode } };
        for (Object[] value : values) {
            // Linear search in which the first matching key wins; an unknown key falls through to
            // null, and so does a known key whose field is unset.
            if (value[0].equals(modelKey)) {
                return value[1];
            }
        }
        return null;
    }
}
