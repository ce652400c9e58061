package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import java.util.Map;

/**
 * One co-routed SNC group and its TL1 property map, keyed and compared by its AID. A property
 * the group does not report reads as null; the primary state is held under "pst".
 */
public class CoroutedSNCData {

    private final String aid;
    /**
     * The map is held as given, not copied. updateField and anyone holding the map write through
     * to the same properties.
     */
    private final Map<String, String> crsncDataList;

    public CoroutedSNCData(String aid, Map<String, String> crsncDataList) {
        this.aid = aid;
        this.crsncDataList = crsncDataList;
    }

    public String getAid() {
        return aid;
    }

    /**
     * @return the TL1 properties of the group by name
     */
    public Map<String, String> getCRSNCDataList() {
        return crsncDataList;
    }

    /**
     * Takes over the properties reported by a later change of the group.
     */
    public void updateField(CoroutedSNCData data) {
        // Keys in the later data overwrite existing ones, and keys it lacks are kept. A property
        // reported once is therefore not cleared by a later report that leaves it out.
        crsncDataList.putAll(data.crsncDataList);
    }

    public String getType() {
        return crsncDataList.get("TYPE");
    }

    public String getCRSNCType() {
        return crsncDataList.get("CRSNCTYPE");
    }

    public String getDtlLists() {
        return crsncDataList.get("DTLSN");
    }

    public String getEndptsize() {
        return crsncDataList.get("ENDPTSIZE");
    }

    public String getSncEPType() {
        return crsncDataList.get("SNCEPTYPE");
    }

    public String getOvpnid() {
        return crsncDataList.get("OVPNID");
    }

    public String getPrtt() {
        return crsncDataList.get("PRTT");
    }

    public String getPst() {
        return crsncDataList.get("pst");
    }

    @Override
    public boolean equals(Object obj) {
        // aid must not be null, or equals and hashCode throw NullPointerException.
        return obj instanceof CoroutedSNCData && aid.equals(((CoroutedSNCData) obj).aid);
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }

    @Override
    public String toString() {
        return aid;
    }
}
