package com.sellara.optical.viking.performance.model.selfdescription.pmgraph;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the self-description of the network element says about the graphs of one PM type, under
 * {@code <graph root><PM type>/}: its locations and directions, its monitor types and the SDH name
 * of each, and its traces.
 */
public class PmGraphTypeTemplate {

    private final List<String> location;
    private final List<String> direction;
    /**
     * Insertion-ordered, so the pairs follow the MONITOR_TYPES list.
     */
    private final Map<String, String> sonetSDHpair = new LinkedHashMap<>();
    private final List<PmGraphMonType> supportedMonitorType = new ArrayList<>();
    private final List<String> traceTypes;

    /**
     * graphRoot must end with its own separator; only the slash after the type is added here.
     */
    public PmGraphTypeTemplate(NESelfDescription sd, String graphRoot, String pmGraphType) {
        SDRequest request = new SDRequest(sd);
        String path = graphRoot + pmGraphType + "/";
        // Missing lists become empty ones, so the getters never return null.
        location = listOf(request.getListOfString(path + "LOCATIONS"));
        direction = listOf(request.getListOfString(path + "DIRECTIONS"));
        traceTypes = listOf(request.getListOfString(path + "TRACE_TYPES"));
        Map<String, String> pairs = request.getMap(path + "SONET_SDH_PAIR");
        for (String monType : listOf(request.getListOfString(path + "MONITOR_TYPES"))) {
            // Each monitor type reads its own subtree, e.g. root "R/" and type "T" give
            // "R/T/MONITOR_TYPES/X/" for monitor type X.
            supportedMonitorType.add(new PmGraphMonType(request, path + "MONITOR_TYPES/" + monType + "/", monType));
            // A type without an SDH pair, or no pair map at all, keeps its SONET name.
            String sdh = pairs == null ? null : pairs.get(monType);
            sonetSDHpair.put(monType, sdh == null ? monType : sdh);
        }
    }

    private static List<String> listOf(List<String> data) {
        return data == null ? new ArrayList<String>() : data;
    }

    public List<String> getLocation() {
        return location;
    }

    public List<String> getDirection() {
        return direction;
    }

    /** The SDH name of each monitor type, by its SONET name. */
    public Map<String, String> getSonetSDHpair() {
        return sonetSDHpair;
    }

    /** The traces that draw several monitor types together. */
    public List<String> getTraceTypes() {
        return traceTypes;
    }

    public List<PmGraphMonType> getSupportedMonitorType() {
        return supportedMonitorType;
    }
}
