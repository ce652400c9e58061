package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;

import java.util.HashMap;

/**
 * Client-side OTDR facility whose attributes are stored as properties under the keys below;
 * OtdrFXUtil writes and reads them by these keys.
 */
public class OtdrFacility extends CFacility {

    public static final String ADJACENCY = "Adjacency";
    public static final String TELEMODE = "Telemetry Mode";
    // property key for the Secondary State attribute
    public static final String STATE = "Secondary State";
    // property key for the Status attribute
    public static final String STATUS = "Status";
    // the element name of the facility
    public static final String ELEMENT = "C65OTDR Facility";
    // property key for the pulse attribute of the Facility
    public static final String PULSE = "Pulse";
    // property key for the distance attribute of the Facility
    public static final String DISTANCE = "Distance";
    // property key for the Sor files retrieved attribute of the Facility
    public static final String SORFILESRETRIEVED = "SorFilesRetrieved";
    // property key for the short pulse attribute of the Facility
    public static final String PULSESHORT = "Short Pulse(ns)";
    // property key for the long pulse attribute of the Facility
    public static final String PULSELONG = "Long Pulse(ns)";
    // property key for the short distance attribute of the Facility
    public static final String DISTANCESHORT = "Short Distance(m)";
    // property key for the long distance attribute of the Facility
    public static final String DISTANCELONG = "Long Distance(m)";
    // property key for the Max Acquisition Time attribute of the Facility
    public static final String MEASTIME = "Max Acquisition Time(s)";
    // parent Equipment for the Facility
    public static final String PARENT_EQUIPMENT = "Parent Equipment";
    // the flag to indicate the facility which is selected for drawing the graph
    public static final String SHOW_IN_GRAPH_SELECTED = "Show In Graph Selected";

    /**
     * Creates a facility with no key and no properties.
     */
    public OtdrFacility() {
        this(null, null);
    }

    /**
     * Creates a facility keyed by its AID, as OtdrFXUtil.createFacility does.
     */
    public OtdrFacility(String key) {
        this(key, null);
    }

    public OtdrFacility(String key, HashMap<String, Object> rawProperties) {
        this(key, rawProperties, null);

    }

    /**
     * All other constructors delegate here, passing null for anything not given.
     */
    public OtdrFacility(String key, HashMap<String, Object> rawProperties, HashMap<String, CElement> children) {
        super(key, rawProperties, children);

    }

    /**
     * Every instance reports the same element name, whatever its key.
     */
    public String getElementName() {
        return ELEMENT;
    }

}
