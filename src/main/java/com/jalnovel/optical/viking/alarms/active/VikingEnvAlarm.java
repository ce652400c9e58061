/*
 * Builds one environmental alarm row from a TL1 response line for a Viking session. Each
 * constructor casts the session to Viking and caches whether bay IDs are supported, and parse
 * reads that flag and the release numbers to choose which fields to fill. parse writes numbered
 * fields through putValue, taking values from block 1's positional items and block 2's named
 * items. Each field sits in its own try block, so a missing or malformed item leaves only that
 * field unset.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarms;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarmsModel;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Supplies all of the data for a viking environmental alarm
 */
public class VikingEnvAlarm extends ConsolidatedAlarms {

    @Deprecated
    public VikingEnvAlarm(Session session, TL1Line aLine) {
        // Delegates with theTL1IncludesShelfId set to false, then repeats the Viking cast and
        // bay-ID lookup.
        this(session, aLine, false);
        // The cast throws ClassCastException for a non-Viking session; a null session passes the
        // cast and leaves bayIdSupport at its default.
        this.viking = (Viking) session;
        if (viking != null) {
            this.bayIdSupport = viking.isBayIDSupported();
        }
    }

    public VikingEnvAlarm(Session session, TL1Line aLine,
            boolean theTL1IncludesShelfId) {
        super(session, aLine, theTL1IncludesShelfId);
        this.viking = (Viking) session;
        if (viking != null) {
            this.bayIdSupport = viking.isBayIDSupported();
        }
    }

    @Deprecated
    public VikingEnvAlarm(Session session, TL1Line aLine,
            ConsolidatedAlarmsModel alarmsModel) {
        this(session, aLine, alarmsModel, false);
        this.viking = (Viking) session;
        if (viking != null) {
            this.bayIdSupport = viking.isBayIDSupported();
        }
    }

    public VikingEnvAlarm(Session session, TL1Line aLine,
            ConsolidatedAlarmsModel alarmsModel,
            boolean theTL1IncludesShelfId) {
        super(session, aLine, alarmsModel, theTL1IncludesShelfId);
        this.viking = (Viking) session;
        if (viking != null) {
            this.bayIdSupport = viking.isBayIDSupported();
        }
    }

    /**
     * @return the shelf id of this alarm
     */
    @Override
    public int getShelfId() {
        // Returns the inherited shelfId field unchanged.
        return shelfId;
    }

    /**
     * Looks up a localized label keyed by the lower-cased type, so "FAN" reads key
     * "Alarms.condtype.env.fan"; any Throwable, such as a missing key or a null aType, falls back
     * to returning aType itself.
     */
    protected String getType(String aType) {
        try {
            return VikingAlarmsAdapter.resources.getString("Alarms.condtype.env."
                    + aType.toLowerCase());
        } catch (Throwable excp) {
            return aType;
        }
    }

    @Override
    protected void parse(TL1Line aLine) {
        try {
            // With bay IDs supported, field 0 joins the DSM-parsed AID from item (0,0) with the
            // WAVELENGTH value from block 2; otherwise it holds only the parsed AID.
            if (bayIdSupport) {
                String wavelength = aLine.getNamedItemValueFromBlock("WAVELENGTH",
                        2);
                putValue(getField(0), getUnitDetailsWithBayIdChannelId(parseDSM(aLine.getItem(0,
                        0)), wavelength));
            } else {
                putValue(getField(0), parseDSM(aLine.getItem(0, 0)));
            }
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(1), ENVIRONMENTAL);
        } catch (RuntimeException excp) {
        }
        try {
            // The first item of block 1 is the severity, formatted and wrapped in a SeverityCell.
            putValue(getField(2), new SeverityCell(formatSeverity(aLine.getItem(1,
                    0))));
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(3), aLine.getItem(1, 1));
        } catch (RuntimeException excp) {
        }
        // Field 4 is skipped here; it is filled later with SERVICE_NOT_AVAILABLE.
        try {
            putValue(getField(5), aLine.getItem(1, 2));
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(6), aLine.getItem(1, 3));
        } catch (RuntimeException excp) {
        }

        // 00 is an octal literal equal to 0, so the second test reduces to release >= 7. Release
        // 6, sub-release 10 fails both tests (10 < 90, 6 < 7) and takes the else branch, while
        // release 7, sub-release 10 passes.
        if ((viking != null) && (((viking.getRelease() >= 5) &&
                (viking.getSubRelease() >= 90)) ||
                ((viking.getRelease() >= 7) &&
                (viking.getSubRelease() >= 00)))) {
            try {
                String bayNum = parseBayNumber(aLine.getNamedItemValueFromBlock(
                        "BAYNUM", 2));
                String physShelf = parsePhysicalShelf(aLine.getNamedItemValueFromBlock(
                        "PHYSSHELF", 2));
                String bayShelfCombination = displayBayShelfCombination(bayNum,
                        physShelf);
                // Field 21 holds the combined bay and physical-shelf text, not the bay number
                // alone as in the else branch.
                putValue(getField(21), bayShelfCombination);
            } catch (RuntimeException excp) {
            }
            try {
                // FIC, SUBNETNAME and CARDTYPE all go through parseFIC into fields 22, 23 and 24.
                putValue(getField(22), parseFIC(aLine.getNamedItemValueFromBlock(
                        "FIC", 2)));
            } catch (RuntimeException excp) {
            }
            try {
                putValue(getField(23), parseFIC(aLine.getNamedItemValueFromBlock(
                        "SUBNETNAME", 2)));
            } catch (RuntimeException excp) {
            }
            try {
                putValue(getField(24), parseFIC(aLine.getNamedItemValueFromBlock(
                        "CARDTYPE", 2)));
            } catch (RuntimeException excp) {
            }
            try {
                putValue(getField(28),
                        parseWavelengthWithChId(aLine.getNamedItemValueFromBlock(
                        "WAVELENGTH", 2)));
            } catch (RuntimeException excp) {
            }
        } else {
            // For other releases, only the bay number in field 21 and the FIC correlation in field
            // 22 are set; fields 23, 24 and 28 stay unset.
            try {
                putValue(getField(21), parseBayNumber(aLine.getNamedItemValueFromBlock(
                        "BAYNUM", 2)));
            } catch (RuntimeException excp) {
            }
            try {
                putValue(getField(22), parseCorrelation(aLine.getNamedItemValueFromBlock(
                        "FIC", 2)));
            } catch (RuntimeException excp) {
            }
        }
        try {
            putValue(getField(9), aLine.getItem(1, 4));
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(14), aLine.getNamedItemValueFromBlock("YEAR", 2));
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(17), PROBCAUSE_NOT_AVAILABLE);
        } catch (RuntimeException excp) {
        }

        try {
            // MODE, CLFI and ADDITIONALINFO each fall back to the "Alarms.portmode.na" resource
            // string when the named item is absent.
            if ((aLine.getNamedItemValueFromBlock("MODE", 2)) != null) {
                putValue(getField(16), aLine.getNamedItemValueFromBlock("MODE",
                        2));
            } else {
                putValue(getField(16),
                        VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
            }
        } catch (RuntimeException excp) {
        }

        try {
            if ((aLine.getNamedItemValueFromBlock("CLFI", 2)) != null) {
                putValue(getField(31),
                        aLine.getNamedItemValueFromBlock("CLFI", 2));
            } else {
                putValue(getField(31),
                        VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
            }
        } catch (RuntimeException excp) {
        }

        try {
            if ((aLine.getNamedItemValueFromBlock("ADDITIONALINFO", 2)) != null) {
                putValue(getField(32),
                        aLine.getNamedItemValueFromBlock("ADDITIONALINFO", 2));
            } else {
                putValue(getField(32),
                        VikingAlarmsAdapter.resources.getString("Alarms.portmode.na"));
            }
        } catch (RuntimeException excp) {
        }

        try {
            // If the inherited model reference or its session is null, the NullPointerException is
            // caught and field 13 stays unset.
            putValue(getField(13), consolidateAlarmsModel.getSession().getId());
        } catch (RuntimeException excp) {
        }
        try {
            // Service, direction and location have no source in this response, so fields 4, 8 and
            // 7 get fixed placeholder constants.
            putValue(getField(4), SERVICE_NOT_AVAILABLE);
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(8), DIRECTION_NOT_AVAILABLE);
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(7), LOCATION_NOT_AVAILABLE);
        } catch (RuntimeException excp) {
        }
        try {
            // The DGNTYPE value feeds three fields: field 18 through parseSrcShelf, field 19
            // through parseCorrelation, and field 27 as raw text.
            putValue(getField(18),
                    parseSrcShelf(aLine.getNamedItemValueFromBlock("DGNTYPE",
                    2)));
        } catch (RuntimeException excp) {
        }
        try {

            putValue(getField(19),
                    parseCorrelation(aLine.getNamedItemValueFromBlock(
                    "DGNTYPE", 2)));
        } catch (RuntimeException excp) {
        }
        try {
            putValue(getField(27),
                    aLine.getNamedItemValueFromBlock("DGNTYPE", 2));
        } catch (RuntimeException excp) {
        }
    }
}
