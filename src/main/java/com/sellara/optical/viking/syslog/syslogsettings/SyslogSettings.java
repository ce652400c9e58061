/*
 * Holds one shelf's syslog settings as strings and maps the severity and facility display texts
 * back to their Constant in the domains of SyslogSettingsResourceAdapter.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

/** The syslog settings of one shelf; severity and facility hold their display texts. */
class SyslogSettings implements SyslogSettingsResourceAdapter
{
    /**
     * Every field starts as the empty string, so with the no-argument constructor no getter
     * returns null until a setter or the other constructor passes null.
     */
    private String syslogType = "";
    private String protocol = "";
    private String severity = "";
    private String facility = "";
    private String hostIpFmt = "";
    private String initDelay = "";

    SyslogSettings()
    {
    }

    SyslogSettings(String syslogType, String protocol, String severity, String facility, String hostIpFmt,
            String initDelay)
    {
        this.syslogType = syslogType;
        this.protocol = protocol;
        this.severity = severity;
        this.facility = facility;
        this.hostIpFmt = hostIpFmt;
        this.initDelay = initDelay;
    }

    String getSyslogType()
    {
        return syslogType;
    }

    void setSyslogType(String syslogType)
    {
        this.syslogType = syslogType;
    }

    String getProtocol()
    {
        return protocol;
    }

    void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    String getSeverity()
    {
        return severity;
    }

    void setSeverity(String severity)
    {
        this.severity = severity;
    }

    String getFacility()
    {
        return facility;
    }

    void setFacility(String facility)
    {
        this.facility = facility;
    }

    String getHostIpFmt()
    {
        return hostIpFmt;
    }

    void setHostIpFmt(String hostIpFmt)
    {
        this.hostIpFmt = hostIpFmt;
    }

    String getInitDelay()
    {
        return initDelay;
    }

    void setInitDelay(String initDelay)
    {
        this.initDelay = initDelay;
    }

    Constant getSeverityConstant()
    {
        return findByDisplay(SEVERITY_DOMAIN, severity);
    }

    Constant getFacilityConstant()
    {
        return findByDisplay(FACILITY_DOMAIN, facility);
    }

    /**
     * Scans domain.allValues in order and returns the first constant whose display equals the
     * given text. It returns null when none matches, including when the text is null. For example,
     * a severity stored as the display of a severity constant returns that constant, while any
     * other text returns null.
     */
    private static Constant findByDisplay(Domain domain, String display)
    {
        for (Constant constant : domain.allValues)
        {
            if (constant.display.equals(display))
            {
                return constant;
            }
        }
        return null;
    }
}
