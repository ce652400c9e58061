/*
 * Holds the values entered to create or edit an OSRP link. The constructor copies them into an
 * insertion-ordered map. The typed getters read single values and turn absence into "".
 * getParameters hands the non-empty values, in entry order, to AddLinksOperation and
 * EditLinksOperation, which each make every value a TL1 parameter.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values entered to add or edit an OSRP link, held under their TL1 parameter names. A value
 * that was not entered reads as an empty string.
 */
public class AddEditLinksData implements LinksContants {

    /**
     * AddLinksOperation uses this as the last field of the new link's AID.
     */
    private final String id;
    private final String editLinkId;
    /**
     * LinkedHashMap keeps the caller's entry order, so the TL1 parameters go out in the order they
     * were entered.
     */
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    /**
     * @param id the link ID chosen for a new link
     * @param editLinkId the ID of the link edited
     * @param parameters the entered values by TL1 parameter name
     */
    public AddEditLinksData(String id, String editLinkId, Map<String, String> parameters) {
        this.id = id;
        this.editLinkId = editLinkId;
        // Values are copied, so later changes to the caller's map do not show here; a null map
        // makes putAll throw NullPointerException.
        this.parameters.putAll(parameters);
    }

    /**
     * @return the entered values by TL1 parameter name, without the empty ones
     */
    public Map<String, String> getParameters() {
        // A new map is built on each call, so callers may modify the result without touching this
        // object.
        Map<String, String> entered = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            // Null and empty values are dropped. For example, {LABEL=abc, ADMINWT=} gives
            // {LABEL=abc}, so a blank field is never sent as an empty parameter.
            if (parameter.getValue() != null && parameter.getValue().length() > 0) {
                entered.put(parameter.getKey(), parameter.getValue());
            }
        }
        return entered;
    }

    private String get(String key) {
        String value = parameters.get(key);
        // Absent keys read as "", so the typed getters never return null.
        return value != null ? value : "";
    }

    private String get(OSRPLinkComponentDetails detail) {
        // Looks the value up under the TL1 name that the OSRPLinkComponentDetails entry carries;
        // both get forms read the same map.
        return get(detail.getTl1ParameterName());
    }

    public String getId() {
        return id;
    }

    public String getEditLinkId() {
        return editLinkId;
    }

    public String getLabel() {
        return get(LABEL);
    }

    public String getBundleId() {
        return get(BUNDLEID);
    }

    public String getAdminWeight() {
        return get(ADMINWT);
    }

    public String getAdvBWLimit() {
        return get(ADVLIMIT);
    }

    public String getOsrpLines() {
        return get(OSRPLINES);
    }

    public String getEnableOOB() {
        return get(OOB);
    }

    public String getOOBRemoteNodeId() {
        return get(OOBRMTNODEID);
    }

    public String getOOBRemoteIp() {
        return get(OOBRMTIPADDR);
    }

    public String getOOBRemoteUDPPort() {
        return get(OOBRMTUDPPORT);
    }

    /**
     * From here the keys come from OSRPLinkComponentDetails entries rather than LinksContants
     * names; either way they resolve to TL1 parameter names in the same map.
     */
    public String getEnableConstFlood() {
        return get(OSRPLinkComponentDetails.CONSTRAINT_FLOODING);
    }

    public String getLatencyDiscEnabled() {
        return get(OSRPLinkComponentDetails.LATENCY_DISOCVERY);
    }

    public String getManualDelay() {
        return get(OSRPLinkComponentDetails.APPLIED_DELAY);
    }

    public String getOVPNId() {
        return get(OSRPLinkComponentDetails.OVPN_ID);
    }

    public String getBWThresholdMode() {
        return get(OSRPLinkComponentDetails.BW_THRESHOLD_MODE);
    }

    public String getHoldbackSDThreshold() {
        return get(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD);
    }

    /**
     * Each ODU bandwidth threshold has its own parameter, and one that was not entered reads as
     * "".
     */
    public String getODU0BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU0);
    }

    public String getODU1BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU1);
    }

    public String getODU2BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU2);
    }

    public String getODU2EBWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU2E);
    }

    public String getODU3BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU3);
    }

    public String getODU4BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU4);
    }
}
