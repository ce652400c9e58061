package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.util.Map;

/**
 * The metrics of one OSRP link, held as its TL1 property map and keyed and compared by its AID.
 * Bandwidth values come as '&amp;'-separated lists (for example ODU0-10&amp;ODU1-4).
 */
public class LinksMetricsData {

    private static final String ADVBW = "ADVBW";
    private static final String RHPBW = "RHPBW";

    private final String aid;
    private final Map<String, String> linkMetricsRow;
    /**
     * Typed as Object, but the shelf model getters cast it to Viking, so any other type fails with
     * a ClassCastException there.
     */
    private final Object session;

    public LinksMetricsData(String aid, Map<String, String> linkMetricsRow, Object session) {
        this.aid = aid;
        this.linkMetricsRow = linkMetricsRow;
        this.session = session;
    }

    public String getAid() {
        return aid;
    }

    public String getKey() {
        return aid;
    }

    /**
     * Returns the live map; changes through it, or through setAdvBandwidth, alter this object.
     */
    public Map<String, String> getLinkMetricsRow() {
        return linkMetricsRow;
    }

    /**
     * @return the value of the property, or null if the link does not report it
     */
    public String getProperty(String key) {
        return linkMetricsRow.get(key);
    }

    /**
     * Null if the link reports no priority.
     */
    public String getPriority() {
        return linkMetricsRow.get("Priority");
    }

    /**
     * The raw '&'-separated list, or "" if absent.
     */
    public String getAdvertisedBandWidthString() {
        String advBW = linkMetricsRow.get(ADVBW);
        return advBW != null ? advBW : "";
    }

    public void setAdvBandwidth(String advBW) {
        linkMetricsRow.put(ADVBW, advBW);
    }

    public String getRHPBwInfo() {
        return linkMetricsRow.get(RHPBW);
    }

    /**
     * @return the bandwidth list of the property for display, its entries separated by ", ";
     *         ADVERTISEDBW names the advertised bandwidth
     */
    public String getAdvBW(String key) {
        // ADVERTISEDBW reads the ADVBW property. For example ODU0-10&ODU1-4 shows as "ODU0-10,
        // ODU1-4", and an absent value shows as "".
        String value = linkMetricsRow.get("ADVERTISEDBW".equals(key) ? ADVBW : key);
        return value != null ? value.replace("&", ", ") : "";
    }

    /**
     * Formats any property the same way as getAdvBW.
     */
    public String getRHPInUseBW(String key) {
        return getAdvBW(key);
    }

    public String getRHPInUseWL() {
        return linkMetricsRow.get("RHPINUSEWL");
    }

    private VikingShelfModel getShelfModel() {
        return (VikingShelfModel) ((Viking) session).getShelfModel();
    }

    public ControlPlaneFSMModel getControlPlaneFSMModel() {
        return getShelfModel().getControlPlaneFSMModel();
    }

    public SNCModel getSNCModel() {
        return getShelfModel().getSNCModel();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both AID and priority match. String.valueOf turns a missing priority
        // into "null", so two links without a priority compare equal. Equal objects always share
        // an AID, so the AID-only hashCode stays consistent.
        return obj instanceof LinksMetricsData && ((LinksMetricsData) obj).aid.equals(aid)
                && String.valueOf(((LinksMetricsData) obj).getPriority()).equals(String.valueOf(getPriority()));
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }
}
