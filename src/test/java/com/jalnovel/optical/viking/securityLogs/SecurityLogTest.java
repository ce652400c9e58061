package com.jalnovel.optical.viking.securityLogs;

import static org.junit.jupiter.api.Assertions.*;

import ne.StandIn;
import org.junit.jupiter.api.Test;

class SecurityLogTest {

    private static String row(SecurityLogEventsModel model, int row) {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < model.getColumnCount(); column++) {
            text.append(column == 0 ? "" : "|").append(model.getValueAt(row, column));
        }
        return text.toString();
    }

    @Test
    void retrieveReadsEachRecord() throws Exception {
        SecurityLogEventsModel model = new SecurityLogEventsModel();
        new RtrvAuditSeculog(model, StandIn.shared()).send();
        for (int i = 0; i < 100 && model.getRowCount() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals("SECU|ADMIN|LOGIN|FAILED|SSH|10.0.0.9|26-12-01,10:20:30|Bad password|4-1-2-11,1-2|5|2022|SHELF-1", row(model, 0));
        assertEquals("SECU|null|LOGOUT|null|null|fe80::1|26-12-02,08:00:00|null|null||22|SHELF-1", row(model, 1));
    }
}
