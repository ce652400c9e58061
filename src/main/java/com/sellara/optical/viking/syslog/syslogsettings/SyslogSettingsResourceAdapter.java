/*
 * Declares shared constants: a resource adapter loaded through this interface's class loader, the
 * severity and facility value domains built on it, and the INFO and LOCAL0 constants looked up
 * from those domains.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

/**
 * Resources and value domains of the syslog settings application.
 */
interface SyslogSettingsResourceAdapter
{
    /**
     * Both domains take this adapter, and interface fields initialise in declaration order, so it
     * must stay first.
     */
    ResourceAdapter SYSSETTINGSRESOURCEPANEL = new ResourceAdapter("syslogsettings.general",
            SyslogSettingsResourceAdapter.class.getClassLoader());

    Domain SEVERITY_DOMAIN = new Domain(new String[] {"EMERG", "ALERT", "CRIT", "ERR", "WARNING", "NOTICE", "INFO",
            "DEBUG"}, SYSSETTINGSRESOURCEPANEL);

    Domain FACILITY_DOMAIN = new Domain(new String[] {"USER", "DAEMON", "AUTH", "SYSLOG", "LOCAL0", "LOCAL1", "LOCAL2",
            "LOCAL3", "LOCAL4", "LOCAL5", "LOCAL6", "LOCAL7"}, SYSSETTINGSRESOURCEPANEL);

    Constant INFORMATIONAL = SEVERITY_DOMAIN.find("INFO");

    Constant LOCAL0 = FACILITY_DOMAIN.find("LOCAL0");
}
