/*
 * Checks the static helpers of OtdrLogic. These read timestamps in the element's zone and convert
 * them to a client zone, take the time from SOR file names, and test inclusive entry ranges. They
 * also decide Raman support from an aid and map a card's telemetry mode to an OTDR status.
 */
package com.sellara.optical.viking.otdr.common;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.otdr.common.OtdrConstants.OtdrStatus;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

/** The OTDR trace times, the entry ranges and the status that the telemetry mode gives. */
class OtdrLogicTest {

    @Test
    void traceTimesAndRanges() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        TimeZone ne = TimeZone.getTimeZone("GMT+02:00");
        // With "(NE)" the time is read in the element's zone, GMT+02:00, so 21:42:21 there is
        // 19:42:21 UTC; with a null element zone (next line) the same time stays 21:42:21.
        assertEquals("2015-06-25T19:42:21Z", OtdrLogic.convertDataTimeStamp(utc, ne, "2015-06-25 21:42:21 (NE)").toInstant().toString());
        assertEquals("2015-06-25T21:42:21Z", OtdrLogic.convertDataTimeStamp(utc, null, "2015-06-25 21:42:21").toInstant().toString());
        // Leading text is skipped and the date-time is found inside the string.
        assertEquals("2015-06-25T19:42:21Z", OtdrLogic.convertDataTimeStamp(utc, ne, "DOC topology at 2015-06-25 21:42:21").toInstant().toString());
        // Names carry only the minute, so the seconds come out as 00; the date-time parts follow
        // the BSLN or CURRENT tag.
        assertEquals("2015-06-25 21:42:00", OtdrLogic.getSorFileTime("OTDR-1-5-8-BSLN-2015-06-25-21-42.SOR"));
        assertEquals("2016-01-02 03:04:00", OtdrLogic.getSorFileTime("OTDR-1-5-8-CURRENT-2016-01-02-03-04.SOR"));

        // Every range includes both ends: 8000 to 32000 for short distance, 2000 to 120000 for
        // long distance and 10 to 120 for acquisition time.
        assertTrue(OtdrLogic.isValidShortDistance(8000) && OtdrLogic.isValidShortDistance(32000));
        assertFalse(OtdrLogic.isValidShortDistance(7999) || OtdrLogic.isValidShortDistance(32001));
        assertTrue(OtdrLogic.isValidLongDistance(2000) && OtdrLogic.isValidLongDistance(120000));
        assertFalse(OtdrLogic.isValidLongDistance(1999) || OtdrLogic.isValidLongDistance(120001));
        assertTrue(OtdrLogic.isValidMaximumAquisitionTime(10) && OtdrLogic.isValidMaximumAquisitionTime(120));
        assertFalse(OtdrLogic.isValidMaximumAquisitionTime(9) || OtdrLogic.isValidMaximumAquisitionTime(121));

        assertTrue(OtdrLogic.isRamanSupported("SRA-1-3") && !OtdrLogic.isRamanSupported("AMP-1-3"));
    }

    @Test
    void generatedAtTimesAreRead() {
        // The time-then-date form is also read in the element's zone without any "(NE)" marker:
        // 16:29:18 at GMT+02:00 gives 14:29:18 UTC.
        assertEquals("2015-06-25T14:29:18Z", OtdrLogic.convertDataTimeStamp(TimeZone.getTimeZone("UTC"),
            TimeZone.getTimeZone("GMT+02:00"), "Generated at 16:29:18 on 2015-06-25").toInstant().toString());
    }

    @Test
    void telemetryModeGivesTheStatus() {
        // With the signal off, ESAM gives READY, SRA gives NOTREADY and XLA gives no status; BUSY
        // gives BUSY, and a null mode gives null.
        assertEquals(OtdrStatus.READY, OtdrLogic.getStatusFromTelemode("ESAM", "TELEMETRYSIGNALOFF"));
        assertEquals(OtdrStatus.NOTREADY, OtdrLogic.getStatusFromTelemode("SRA", "TELEMETRYSIGNALOFF"));
        assertNull(OtdrLogic.getStatusFromTelemode("XLA", "TELEMETRYSIGNALOFF"));
        assertEquals(OtdrStatus.BUSY, OtdrLogic.getStatusFromTelemode("SRA", "BUSY"));
        assertNull(OtdrLogic.getStatusFromTelemode("SRA", null));
    }
}
