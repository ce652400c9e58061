/*
 * Holds one port filter rule of a facility: its action, filter location and protocol, plus a
 * destination port range. The AID is stored as given without a facility lookup, and no carrier is
 * set.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_ACTION;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_FILTERLOCATION;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_PROTOCOL;

/**
 * A port filter on a facility: what it does with which protocol and destination ports.
 */
public class PortFilterData extends OpticalFacilityData {

    private final PARAM_PORTFILTER_ACTION action;
    private final PARAM_PORTFILTER_FILTERLOCATION filterLocation;
    private final PARAM_PORTFILTER_PROTOCOL protocol;
    /**
     * Start and end of the destination port range, both kept as strings; no numeric parsing or
     * start-before-end check is made here.
     */
    private final String destinationStartPort;
    private final String destinationEndPort;

    public PortFilterData(String aid, PARAM_PORTFILTER_ACTION action,
            PARAM_PORTFILTER_FILTERLOCATION filterLocation, PARAM_PORTFILTER_PROTOCOL protocol,
            String destinationStartPort, String destinationEndPort) {
        // The cast selects the (Object, carrier) constructor, so the AID string is stored as is
        // instead of being looked up in a facility model, and the carrier stays null. As a result
        // getFacility returns null and getTl1AID returns the AID string for these objects.
        super((Object) aid, null);
        this.action = action;
        this.filterLocation = filterLocation;
        this.protocol = protocol;
        this.destinationStartPort = destinationStartPort;
        this.destinationEndPort = destinationEndPort;
    }

    public PARAM_PORTFILTER_ACTION getAction() {
        return this.action;
    }

    public PARAM_PORTFILTER_FILTERLOCATION getFilterLocation() {
        return this.filterLocation;
    }

    public PARAM_PORTFILTER_PROTOCOL getProtocol() {
        return this.protocol;
    }

    public String getDestinationStartPort() {
        return this.destinationStartPort;
    }

    public String getDestinationEndPort() {
        return this.destinationEndPort;
    }
}
