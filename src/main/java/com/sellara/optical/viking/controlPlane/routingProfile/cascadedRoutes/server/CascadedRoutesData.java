package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One cascaded DTL (designated transit list) and its TL1 property map, keyed by its AID. Its
 * CASCDTLDATA lists the contained DTLs, '&amp;'-separated, each entry as "regen,DTL" with the
 * regeneration ADJ optional. The destination node and hop count are filled in from the DTLs.
 */
public class CascadedRoutesData extends Constant {

    private final String aid;
    private final Map<String, String> routesRow;
    private String destinationNode = "";
    private String numberOfHops = "";
    private String changeType;

    public CascadedRoutesData(String aid) {
        this(aid, new HashMap<String, String>());
    }

    public CascadedRoutesData(String aid, Map<String, String> routesRow) {
        super(aid);
        this.aid = aid;
        // The map is kept, not copied, so updateRoutesData writes into the map the caller passed.
        this.routesRow = routesRow;
    }

    private String get(String key) {
        String value = routesRow.get(key);
        // Absent keys and null values both read as "", so the property getters never return null.
        return value != null ? value : "";
    }

    public Map<String, String> getRoutesRow() {
        return routesRow;
    }

    /**
     * Takes over the label reported by an edit of the cascaded DTL, the one value it can change.
     */
    public void updateRoutesData(Map<String, String> changes) {
        if (changes.containsKey("LABEL")) {
            routesRow.put("LABEL", changes.get("LABEL"));
        }
    }

    public String getAid() {
        return aid;
    }

    public String getDtlLabel() {
        return get("LABEL");
    }

    public String getDtlType() {
        return get("CASCDTLTYPE");
    }

    public String getDtlData() {
        return get("CASCDTLDATA");
    }

    public String getAssociatedFailHop() {
        return get("ASFAILHOP");
    }

    /**
     * @return one row per contained DTL: the regeneration ADJ (or empty) and the DTL
     */
    public String[][] getCascDTLData() {
        List<String[]> rows = new ArrayList<String[]>();
        for (String entry : getDtlData().split("&")) {
            // Skips empty entries: an empty CASCDTLDATA splits into one "", and "D1&&D2" has an
            // empty middle entry.
            if (entry.isEmpty()) {
                continue;
            }
            // Limit -1 keeps empty fields: "A,D1" gives {"A","D1"} and ",D1" gives {"","D1"}. "D1"
            // alone also becomes {"","D1"}.
            rows.add(entry.contains(",") ? entry.split(",", -1) : new String[] {"", entry});
        }
        return rows.toArray(new String[rows.size()][]);
    }

    public List<String> getContainedDTList() {
        List<String> dtls = new ArrayList<String>();
        for (String[] row : getCascDTLData()) {
            dtls.add(row[1]);
        }
        return dtls;
    }

    /**
     * @return the last contained DTL, whose terminating node is the destination
     */
    public String getEndDTL() {
        List<String> dtls = getContainedDTList();
        // No contained DTL gives "".
        return dtls.isEmpty() ? "" : dtls.get(dtls.size() - 1);
    }

    public String getDestinationNode() {
        return destinationNode;
    }

    public void setDestinationNode(String node) {
        destinationNode = node;
    }

    public String getNumberOfHops() {
        return numberOfHops;
    }

    public void setNoHops(String hops) {
        numberOfHops = hops;
    }

    public void setChangetype(String type) {
        changeType = type;
    }

    public String getChangeType() {
        return changeType;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash use the AID only, which must be non-null; the property map is not
        // compared.
        return obj instanceof CascadedRoutesData && ((CascadedRoutesData) obj).aid.equals(aid);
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
