/*
 * Wraps one SNC's TL1 row, a map from parameter name to value, and reads each parameter through
 * one lookup that turns a missing row or missing value into "". Rows come either from a retrieval,
 * with their AID, or from the add dialog, whose positional values are mapped to TL1 names through
 * ADD_KEYS and stored with an empty AID. Wavelength, wavelength number and current frequency live
 * in separate fields outside the row. Equality, hashing and toString use only the AID.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * An SNC as the network element reports it: its AID and its TL1 parameters, keyed by their TL1
 * names, with the primary and secondary states under "pst" and "sst".
 */
public class SNCData {

    /** TL1 names of the values of a new SNC, in the order the add dialog passes them; null where it passes none. */
    private static final String[] ADD_KEYS = {
            null, null, "DTLEXCL", "DTLSN", null, "LABEL", "LEP", "MAXADMWEIGHT", null, null,
            "INSVCTAKEOVER", "CCMODE", "MRCCMODE", null, null, "PRTT", null, "RMTEP", null,
            "RMTNODE", null, null, null, null, null, null, null, null, null, null, null, null,
            "TYPE", "pst", null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, "DPFLTALMTIME", null, null, null, null, "WVLGRID", null,
            "GROUPED", "MAXFREQ", "MINFREQ", "FREQ", null };

    /**
     * Parsed by getShelf and getId; equals and hashCode use nothing else.
     */
    private final String sncAid;

    /**
     * Writes lock on the map itself, as setBitRate does; reads go through get.
     */
    @GuardedBy("itself")
    private final Map<String, String> sncRow;

    /**
     * Set by callers through the setters and never filled from the row; each starts as "" until
     * set.
     */
    private String wavelength = "";

    private String wavelengthNo = "";

    private String currentFrequency = "";

    /** The row map is kept by reference, so getSncRow returns the caller's map. */
    public SNCData(String aid, Map<String, String> sncRow) {
        // A null row is allowed here; get then answers "" for every key.
        this.sncAid = aid;
        this.sncRow = sncRow;
    }

    /** A new SNC from the values of the add dialog, in the order of ADD_KEYS. */
    public SNCData(boolean newSnc, String... values) {
        // The add constructor starts from an empty AID and a fresh HashMap it owns.
        this("", new HashMap<String, String>());
        // Values past the end of ADD_KEYS are dropped, and a short values array leaves the
        // remaining keys unset.
        for (int i = 0; i < values.length && i < ADD_KEYS.length; i++) {
            // Positions mapped to null, and null or empty values, are skipped. Example: values[2]
            // = "N1" stores DTLEXCL=N1, while values[0] is ignored whatever it holds.
            if (ADD_KEYS[i] != null && values[i] != null && !values[i].isEmpty()) {
                sncRow.put(ADD_KEYS[i], values[i]);
            }
        }
    }

    private String get(String key) {
        // The row may be null through the first constructor; then every getter returns "".
        String value = sncRow == null ? null : sncRow.get(key);
        return value == null ? "" : value;
    }

    public String getAid() {
        return sncAid;
    }

    /**
     * Changes made through this map show at once in every getter, since they all read it through
     * get.
     */
    public Map<String, String> getSncRow() {
        return sncRow;
    }

    /** The shelf of the SNC, for example "3" of "SNC-3-12". */
    public String getShelf() {
        // Example: "SNC-3-12" splits into SNC, 3, 12 and gives "3"; an AID without a dash, or the
        // empty AID of a new SNC, gives "".
        String[] parts = sncAid.split("-");
        return parts.length > 1 ? parts[1] : "";
    }

    /** The SNC number, for example "12" of "SNC-3-12". */
    public String getId() {
        // With no dash, lastIndexOf gives -1, so the whole AID is returned.
        return sncAid.substring(sncAid.lastIndexOf('-') + 1);
    }

    /** "Originating" or "Terminating", from the end point state the network element reports. */
    public String getSNCepState() {
        // The prefix test is case-insensitive, so "orig" and "ORIGINATING" both give
        // "Originating"; any other value is returned as reported, in its own case.
        String state = get("EPSTATE").toUpperCase();
        if (state.startsWith("ORIG")) {
            return "Originating";
        }
        if (state.startsWith("TERM")) {
            return "Terminating";
        }
        return get("EPSTATE");
    }

    public boolean isFrequencSNC() {
        // True only when the row has a non-empty FREQ value.
        return !getFreq().isEmpty();
    }

    public String getLabel() {
        return get("LABEL");
    }

    public String getLEP() {
        return get("LEP");
    }

    public String getRemoteEndPoint() {
        return get("RMTEP");
    }

    public String getRMTNODE() {
        return get("RMTNODE");
    }

    public String getDTLsn() {
        return get("DTLSN");
    }

    public String getDTLexcl() {
        return get("DTLEXCL");
    }

    public String getNVDTLsn() {
        return get("NVDTLSN");
    }

    public String getARD() {
        return get("ARD");
    }

    public String getMESHRST() {
        return get("MESHRST");
    }

    public String getMP2CP() {
        return get("MP2CP");
    }

    public String getPeerSNC() {
        return get("PEERSNC");
    }

    public String getRegroom() {
        return get("REGROOM");
    }

    public String getRmtPathProtection() {
        return get("RMTPATHPROTECTION");
    }

    public String getSNCPLineType() {
        return get("SNCLINETYPE");
    }

    public String getRTEOPR() {
        return get("RTEOPR");
    }

    public String getRemoteEndPointType() {
        return get("RMTEPTYPE");
    }

    public String getRemoteTimeSlot() {
        return get("RMTTIMESLOT");
    }

    public String getMaxadminWeight() {
        return get("MAXADMWEIGHT");
    }

    public String getMaxDelay() {
        return get("MAXDELAY");
    }

    public String getRvrtt() {
        return get("RVRTT");
    }

    public String getTimetoRevert() {
        return get("TRVRT");
    }

    public String getBackoffPeriod() {
        return get("BCKOP");
    }

    public String getDataPathFaultAlarmTimer() {
        return get("DPFLTALMTIME");
    }

    public String getDataPathFaultAction() {
        return get("DPFLTACTION");
    }

    public String getWavelengthGrid() {
        return get("WVLGRID");
    }

    public String getPRTT() {
        return get("PRTT");
    }

    /**
     * Reads the same PRTT value as getPRTT.
     */
    public String getProtectionClass() {
        return get("PRTT");
    }

    public String getType() {
        return get("TYPE");
    }

    public String getPrimaryState() {
        return get("pst");
    }

    public String getSecondaryState() {
        return get("sst");
    }

    public String getCostCriteria() {
        return get("COSTCRITERIA");
    }

    public String getTcm() {
        return get("TCM");
    }

    public String getTODRTime() {
        return get("TODRTIME");
    }

    public String getTODRInterval() {
        return get("TODRINTVL");
    }

    public String getRMTTTPMUX() {
        return get("RMTTTPMUX");
    }

    public String getTRIBPORT() {
        return get("TRIBPORT");
    }

    public String getPathTerminatingCTP() {
        return get("PATHTERMCTP");
    }

    public String getRHPCapability() {
        return get("RHPCAP");
    }

    public String getHPPreempt() {
        return get("HPPREEMPT");
    }

    /**
     * Same PRIMOVPNID value as getPrimaryOvpnId.
     */
    public String getOVPNId() {
        return get("PRIMOVPNID");
    }

    public String getPrimaryOvpnId() {
        return get("PRIMOVPNID");
    }

    public String getSecondaryOvpnId() {
        return get("SECOVPNID");
    }

    public String getCCAdminWght() {
        return get("CCAW");
    }

    public String getPCCAdminWght() {
        return get("PCCAW");
    }

    public String getCCDelay() {
        return get("CCD");
    }

    public String getPCCDelay() {
        return get("PCCD");
    }

    public String getProtAdminWght() {
        return get("PROTADMWT");
    }

    public String getProtDelay() {
        return get("PROTMAXDELAY");
    }

    public String getMakeCurrentAsHP() {
        return get("MAKECPASHP");
    }

    public String getGEPEnabled() {
        return get("GEP");
    }

    public String getTODRHoldbackEnable() {
        return get("TODRHBENABLE");
    }

    public String getTODRHoldbackPeriod() {
        return get("TODRHBPERIOD");
    }

    public String getTODRProfileList() {
        return get("TODRPROFILE");
    }

    /**
     * Same CKTID value as getCktid.
     */
    public String getSNCName() {
        return get("CKTID");
    }

    public String getCktid() {
        return get("CKTID");
    }

    public String getEndPointSize() {
        return get("ENDPTSIZE");
    }

    public String getActualSNCState() {
        return get("CURRSTATE");
    }

    public String getGroupedStatus() {
        return get("GROUPED");
    }

    public String getCRSNCAssociation() {
        return get("CRSNC");
    }

    public String getAssociatedSNCG() {
        return get("SNCG");
    }

    public String getCCMODE() {
        return get("CCMODE");
    }

    public String getMRCCMODE() {
        return get("MRCCMODE");
    }

    public String getFreq() {
        return get("FREQ");
    }

    public String getMinFreq() {
        return get("MINFREQ");
    }

    public String getMaxFreq() {
        return get("MAXFREQ");
    }

    public String getHomeDTLAct() {
        return get("HOMEDTLACT");
    }

    public String getHomeDTLAvailable() {
        return get("HOMEDTLAVAIL");
    }

    public String getInServiceTakeover() {
        return get("INSVCTAKEOVER");
    }

    public String getOrigindsps() {
        return get("ORIGINDSPS");
    }

    public String getOriginnsps() {
        return get("ORIGINNSPS");
    }

    public String getTermindsps() {
        return get("TERMINDSPS");
    }

    public String getTerminnsps() {
        return get("TERMINNSPS");
    }

    public String getPeerOrigin() {
        return get("PEERORIGIN");
    }

    public String getPriority() {
        return get("PRIORITY");
    }

    public String getProtDiversityType() {
        return get("PROTDIVERSITY");
    }

    public String getResizable() {
        return get("RESIZABLE");
    }

    public String getReversionFailCount() {
        return get("REVFAILCNT");
    }

    public String getReversionState() {
        return get("REVSTATE");
    }

    public String getRocf() {
        return get("ROCF");
    }

    public String getRocfHoldoff() {
        return get("ROCFHOLDOFF");
    }

    public String getRocfHoldOn() {
        return get("ROCFHOLDON");
    }

    public String getTolerance() {
        return get("TOLERANCE");
    }

    public String getSncMode() {
        return get("SNCMODE");
    }

    public String getSpectralAssignment() {
        return get("SPECTRALASSIGN");
    }

    /**
     * Reads RSZBITRATE, the key setBitRate writes.
     */
    public String getBitRate() {
        return get("RSZBITRATE");
    }

    public void setBitRate(String bitRate) {
        // Locks on the row map, the lock its GuardedBy annotation names, while storing the new bit
        // rate.
        synchronized (sncRow) {
            sncRow.put("RSZBITRATE", bitRate);
        }
    }

    public String getWavelength() {
        return wavelength;
    }

    /**
     * Stored outside the row, so it is not part of getSncRow and plays no part in equality.
     */
    public void setWavelength(String wavelength) {
        this.wavelength = wavelength;
    }

    public String getWavelengthNo() {
        return wavelengthNo;
    }

    public void setWavelengthNo(String wavelengthNo) {
        this.wavelengthNo = wavelengthNo;
    }

    public String getCurrentFrequency() {
        return currentFrequency;
    }

    public void setCurrentFrequency(String currentFrequency) {
        this.currentFrequency = currentFrequency;
    }

    @Override
    public boolean equals(Object obj) {
        // Two SNCData are equal when their AIDs are equal, whatever their rows hold; every SNC
        // made by the add constructor has the empty AID and so equals every other such SNC.
        return obj instanceof SNCData && sncAid.equals(((SNCData) obj).sncAid);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so SNCs can serve as HashMap or HashSet keys by AID.
        return sncAid.hashCode();
    }

    @Override
    public String toString() {
        return sncAid;
    }
}
