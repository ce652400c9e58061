package com.sellara.optical.viking.photonicSpectrumMgmt.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A blocked part of the spectrum of an OTS, as the network element reports it: an MCTTP whose
 * frequency window no channel may use. Its attributes are kept by their TL1 names, such as OTS,
 * MCID, MINFREQ and MAXFREQ.
 */
public class BlockedMediaChannelData {

    /** The OTS the blocked spectrum belongs to. */
    public static final String OTS = "OTS";
    /** The media channel id, the last part of the MCTTP AID. */
    public static final String MCID = "MCID";
    public static final String MINFREQ = "MINFREQ";
    public static final String MAXFREQ = "MAXFREQ";

    private final String aid;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /**
     * @param aid the AID of the MCTTP, such as "MCTTP-1-2-5-2001"
     * @param values the attributes by TL1 name
     */
    public BlockedMediaChannelData(String aid, Map<String, String> values) {
        this.aid = aid;
        // A null map gives an MCTTP with no attributes. The entries are copied, so later changes
        // to the caller's map do not show here.
        if (values != null) {
            this.values.putAll(values);
        }
        // The MCID is derived only when none is given: "MCTTP-1-2-5-2001" gives "2001". An AID
        // without '-' gets no MCID.
        if (!this.values.containsKey(MCID) && aid != null && aid.lastIndexOf('-') >= 0) {
            this.values.put(MCID, aid.substring(aid.lastIndexOf('-') + 1));
        }
    }

    public String getAid() {
        return aid;
    }

    /**
     * @return the attribute of that TL1 name, null when the MCTTP has none
     */
    public String getValue(String name) {
        return values.get(name);
    }

    /**
     * @return the attributes by TL1 name
     */
    public Map<String, String> getValues() {
        // A read-only view that still follows the attributes held here.
        return Collections.unmodifiableMap(values);
    }

    /**
     * @return the AID of the OTS the blocked spectrum belongs to
     */
    public String getOtsAid() {
        return getValue(OTS);
    }

    public String getMcid() {
        return getValue(MCID);
    }

    /**
     * @return the lowest frequency of the blocked window, in THz as the network element gives it
     */
    public String getMinFreq() {
        return getValue(MINFREQ);
    }

    /**
     * @return the highest frequency of the blocked window
     */
    public String getMaxFreq() {
        return getValue(MAXFREQ);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash use the AID only and ignore the attributes. A newly retrieved copy of
        // the same MCTTP therefore equals the old one.
        return other instanceof BlockedMediaChannelData && aid != null
                && aid.equals(((BlockedMediaChannelData) other).aid);
    }

    @Override
    public int hashCode() {
        return aid == null ? 0 : aid.hashCode();
    }

    @Override
    public String toString() {
        return "BlockedMediaChannelData [aid=" + aid + ", values=" + values + "]";
    }
}
