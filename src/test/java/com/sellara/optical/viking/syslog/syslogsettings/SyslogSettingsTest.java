package com.sellara.optical.viking.syslog.syslogsettings;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.HashMap;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class SyslogSettingsTest {

    @Test
    void retrieveFillsTheSettingsOfTheShelf() throws Exception {
        SyslogSettingsModel model = new SyslogSettingsModel(StandIn.shared(), null);
        Map<String, String> shelf = new HashMap<>();
        shelf.put(MemberShelf.AID, "SHELF-1");
        model.setSelectedShelf(new MemberShelf(shelf));
        assertNull(StandIn.refresh(model));
        SyslogSettings settings = model.getSysSettingsList().get(0);
        assertEquals("SECU", settings.getSyslogType());
        assertEquals("5424", settings.getProtocol());
        assertEquals("INFO", settings.getSeverityConstant().key);
        assertEquals("LOCAL0", settings.getFacilityConstant().key);
        assertEquals("30", settings.getInitDelay());
    }
}
