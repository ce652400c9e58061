/*
 * Supplies the alarm provisioning display strings as a ListResourceBundle, held in one static key
 * and value table with the same text for every locale. Keys carry a prefix by role: "Type." for
 * termination point types, "AlarmClasses." for alarm classes, "Label." for field labels and
 * "Format." for a display pattern. Most entries map a code to itself. A few give readable text,
 * such as EQPT to "Equipment", SECU to "Security" and VT1 to "VT1.5".
 */
package com.jalnovel.optical.viking.alarmProvisioning;

import java.util.ListResourceBundle;

/**
 * The <code>VikingAlarmProvisioningResources</code> class is used to read the various resources (alarm classes,
 * levels, labels) depending on the locale of the user. This is a bundle of key and value pairs.
 */
public class VikingAlarmProvisioningResources
    extends ListResourceBundle
{
    /**
     * Each row is one key and its display value, and lookups go by exact key. For example,
     * "AlarmClasses.VT1" returns "VT1.5", while a key with no row makes ResourceBundle.getString
     * throw MissingResourceException. The "Format.dsm" pattern takes two indexed arguments; filled
     * with "DSM" and "3", it reads "DSM (3)".
     */
    public static final Object[][] contents = {

            // ************ Type *************
            // Format for types: None of the keys should change
            // {"Type.TPTYPE", "String_to_be_displayed_for_this_TPTYPE"}

            { "Type.DS1", "DS1" }, { "Type.DSM", "DSM" }, { "Type.DS3", "DS3" }, { "Type.DS3V", "DS3V" },
            { "Type.EC1", "EC1" }, { "Type.EIM", "EIM" }, { "Type.E1", "E1" }, { "Type.E3", "E3" }, { "Type.FC", "FC" },
            { "Type.GEFC", "GEFC" }, { "Type.OC1", "OC1" }, { "Type.OC3", "OC3" }, { "Type.OC12", "OC12" },
            { "Type.OC48", "OC48" }, { "Type.OC192", "OC192" }, { "Type.OC768", "OC768" }, { "Type.STM0", "STM0" },
            { "Type.STM1", "STM1" }, { "Type.STM1J", "STM1J" }, { "Type.STM4", "STM4" }, { "Type.STM4J", "STM4J" },
            { "Type.STM16", "STM16" }, { "Type.STM0", "STM0" }, { "Type.STM64", "STM64" }, { "Type.ETH", "ETH" },
            { "Type.ETH100", "ETH100" }, { "Type.ETH100G", "ETH100G" }, { "Type.FC1200", "FC1200" },
            { "Type.ETH10G", "ETH10G" }, { "Type.FLEX", "FLEX" }, { "Type.LAG", "LAG" }, { "Type.OTM2", "OTM2" },
            { "Type.OTM3", "OTM3" }, { "Type.STM1E", "STM1E" }, { "Type.WAN", "WAN" }, { "Type.ADJ", "ADJ" },
            { "Type.AMP", "AMP" }, { "Type.CHC", "CHC" }, { "Type.ETH40G", "ETH40G" }, { "Type.IDLER", "IDLER" },
            { "Type.OTC", "OTC" }, { "Type.OPTMON", "OPTMON" }, { "Type.OSC", "OSC" }, { "Type.ODU4", "ODU4" },
            { "Type.OTM4", "OTM4" }, { "Type.OTMC2", "OTMC2" }, { "Type.OTM0", "OTM0" }, { "Type.OTM1", "OTM1" },
            { "Type.OTM1X", "OTM1X" }, { "Type.OTMFLEX", "OTMFLEX" }, { "Type.All", "ALL" },

            // Alarm Classes
            { "AlarmClasses.EQPT", "Equipment" }, { "AlarmClasses.FAC", "Facility" }, { "AlarmClasses.ADJ", "ADJ" },
            { "AlarmClasses.AMP", "AMP" }, { "AlarmClasses.CHC", "CHC" }, { "AlarmClasses.COM", "Common" },
            { "AlarmClasses.DOC", "DOC" }, { "AlarmClasses.DS1", "DS1" }, { "AlarmClasses.DSM", "DSM" },
            { "AlarmClasses.DS3", "DS3" }, { "AlarmClasses.DS3V", "DS3V" }, { "AlarmClasses.EC1", "EC1" },
            { "AlarmClasses.EIM", "EIM" }, { "AlarmClasses.E1", "E1" }, { "AlarmClasses.E3", "E3" },
            { "AlarmClasses.ETH", "ETH" }, { "AlarmClasses.ETH100", "ETH100" }, { "AlarmClasses.ETH100G", "ETH100G" },
            { "AlarmClasses.ETH40G", "ETH40G" }, { "AlarmClasses.ETH10G", "ETH10G" }, { "AlarmClasses.FLEX", "FLEX" },
            { "AlarmClasses.FC", "FC" }, { "AlarmClasses.GEFC", "GEFC" }, { "AlarmClasses.IDLER", "IDLER" },
            { "AlarmClasses.IMA", "IMA" }, { "AlarmClasses.IMAT1", "IMA T1" }, { "AlarmClasses.LAG", "LAG" },
            { "AlarmClasses.OC48", "OC48" }, { "AlarmClasses.OC192", "OC192" }, { "AlarmClasses.OC768", "OC768" },
            { "AlarmClasses.OC12", "OC12" }, { "AlarmClasses.OC3", "OC3" }, { "AlarmClasses.OC1", "OC1" },
            { "AlarmClasses.OPTMON", "OPTMON" }, { "AlarmClasses.OSC", "OSC" }, { "AlarmClasses.OTC", "OTC" },
            { "AlarmClasses.OTM2", "OTM2" }, { "AlarmClasses.OTM3", "OTM3" }, { "AlarmClasses.OTM4", "OTM4" },
            { "AlarmClasses.OTMC2", "OTMC2" }, { "AlarmClasses.OTM0", "OTM0" }, { "AlarmClasses.OTM1", "OTM1" },
            { "AlarmClasses.OTM1X", "OTM1X" }, { "AlarmClasses.OTMFLEX", "OTMFLEX" }, { "AlarmClasses.ODU4", "ODU4" },
            { "AlarmClasses.OTS", "OTS" }, { "AlarmClasses.RAMAN", "RAMAN" }, { "AlarmClasses.RPR", "RPR" },
            { "AlarmClasses.STM1", "STM1" }, { "AlarmClasses.STM1J", "STM1J" }, { "AlarmClasses.STM1E", "STM1E" },
            { "AlarmClasses.STM0", "STM0" }, { "AlarmClasses.STM4", "STM4" }, { "AlarmClasses.STM4J", "STM4J" },
            { "AlarmClasses.STM16", "STM16" }, { "AlarmClasses.STM64", "STM64" }, { "AlarmClasses.STM256", "STM256" },
            { "AlarmClasses.STS1", "STS1" }, { "AlarmClasses.STS12C", "STS12C" }, { "AlarmClasses.STS24C", "STS24C" },
            { "AlarmClasses.STS48C", "STS48C" }, { "AlarmClasses.STS192C", "STS192C" },
            { "AlarmClasses.STS3C", "STS3C" }, { "AlarmClasses.TELEMETRY", "TELEMETRY" },
            { "AlarmClasses.VC3", "VC3" }, { "AlarmClasses.VC4", "VC4" }, { "AlarmClasses.VC4-4C", "VC4-4C" },
            { "AlarmClasses.VC4-8C", "VC4-8C" }, { "AlarmClasses.VC4-16C", "VC4-16C" },
            { "AlarmClasses.VC4-64C", "VC4-64C" }, { "AlarmClasses.VOA", "VOA" }, { "AlarmClasses.VP", "VP" },
            { "AlarmClasses.VT2", "VT2" }, { "AlarmClasses.VT1", "VT1.5" }, { "AlarmClasses.VC11", "VC11" },
            { "AlarmClasses.VC12", "VC12" }, { "AlarmClasses.WAN", "WAN" }, { "AlarmClasses.WSC", "WSC" },
            { "AlarmClasses.SECU", "Security" },

            // ************ Labels ************
            // None of the keys should change

            { "Label.type", "Type:" }, { "Label.slot", "Slot:" }, { "Label.slot.host", "Slot (Host):" },
            { "Label.host", "Host:" }, { "Label.port", "Port:" }, { "Label.sts", "STS:" }, { "Label.t3", "T3:" },
            { "Label.t1", "T1:" }, { "Label.bridge", "Bridge:" }, { "Label.vp", "VP:" }, { "Label.t1", "T1:" },
            { "Label.vtgroup", "VTG:" }, { "Label.vtnumber", "VT:" }, { "Label.au", "AU:" }, { "Label.tug32", "TUG2:" },
            { "Label.tu", "TU:" }, { "Label.wan", "WAN:" }, { "Label.j", "J:" }, { "Label.k", "K:" }, { "Label.l", "L:" },
            { "Label.m", "M:" }, { "Label.instance", "Instance:" },

            // Format
            { "Format.dsm", "{0} ({1})" }, };

    /**
     * ListResourceBundle calls this on the first lookup and builds its key map from the returned
     * rows in array order. The shared static array itself is returned, so the bundle and any code
     * that reads the public contents field use the same rows.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
