package com.jalnovel.optical.viking.server.app.doc;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.util.VikingProperties;
import java.util.List;
import java.util.TimeZone;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The DOC logs, their times moved from the network element's time zone to the one shown. */
class DOCLogsTest {

    @Test
    void retrieveShowsTheTimesInTheDisplayZone() throws Exception {
        TimeZone shown = CommonDateFormat.getDisplayCalendar().getTimeZone();
        RetrieveDOCLogsOperation rtrv;
        try {
            CommonDateFormat.setDisplayCalendar(TimeZone.getTimeZone("GMT-05:00"));
            rtrv = new RetrieveDOCLogsOperation(StandIn.shared(), null, "DOC-1-1", null);
        } finally {
            CommonDateFormat.setDisplayCalendar(shown);
        }
        @SuppressWarnings("unchecked")
        List<VikingProperties> logs = (List<VikingProperties>) StandIn.run(rtrv, () -> List.copyOf(rtrv.getPropList()));
        StringBuilder text = new StringBuilder();
        for (VikingProperties log : logs) {
            for (String name : new String[] {"DOCAID", "LOGTYPE", "LOGENTRY", "LOGLOCAL", "LOGDATA"}) {
                text.append(log.getPropertyValue(name).toString().strip()).append('|');
            }
            text.append('\n');
        }
        assertEquals("DOC-1-1|ALARM|2026-12-01 05:00:00|5|2026-12-01 04:59:58 gain set|\n"
            + "DOC-1-1|EVENT|2026-12-01 06:00:00|6|Power at 2026-12-01 05:59:00 below 2026-13 range|\n", text.toString());
    }
}
