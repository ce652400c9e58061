/*
 * Represents one route as its AID plus a map of TL1 parameter names to values, with getters that
 * return "" when the key or the map is missing. The constructor derives dtlData, txInfoData and
 * the hop list once from that map. Hop, source and origin queries read those fields, while label,
 * type, frequency and fail-hop getters read the map on each call. updateRoutesData edits the map
 * and txInfoData in place, getTxInfoList parses txInfoData into one named-field map per
 * '&'-separated row, and equality is by AID.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

public class RoutesData extends Constant implements RoutingProfileConstants {

    private String dtlAID = "";
    private String dtlData = "";
    private List<String> hops = new ArrayList<>();
    private String txInfoData = "";
    /**
     * Holds a change kind such as ADD, DELETE or EDIT given through setChangetype; it stays null
     * until set.
     */
    private String changeType;
    public static final String ADD = "ADD";
    public static final String DELETE = "DELETE";
    public static final String EDIT = "EDIT";

    /**
     * The caller's map is stored as given, so edits made through getRoutesRow or updateRoutesData
     * reach every other holder of that map.
     */
    @GuardedBy("itself")
    private final Map<String, String> newRoutesList;

    /**
     * Builds the route from its AID and its TL1 parameter map.
     */
    public RoutesData(String theAID, Map<String, String> newRoutes) {
        super("");
        this.dtlAID = theAID;
        newRoutesList = newRoutes;
        // Order matters: dtlData must be set before hops, because getHops splits the dtlData field
        // rather than the map; with the lines swapped, hops would come from the empty initial
        // string.
        dtlData = getDtlData();
        txInfoData = getTxInfoLData();
        hops = getHops();
    }

    public Map<String, String> getRoutesRow() {
        return newRoutesList;
    }

    public String getProperty(String key) {
        return getRoutesRow().get(key);
    }

    public String getDtlLabel() {
        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("LABEL")) {
            return routesRow.get("LABEL");
        }
        return "";
    }

    public String getAid() {
        return dtlAID;
    }

    public String getDtlData() {
        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("DTLDATA")) {
            return routesRow.get("DTLDATA");
        }
        return "";
    }

    public String getTxInfoLData() {
        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("TXINFODATA")) {
            return routesRow.get("TXINFODATA");
        }
        return "";
    }

    public String getDtlType() {
        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("DTLTYPE")) {
            return routesRow.get("DTLTYPE");
        }
        return "";
    }

    public String getAssociatedFailHop() {
        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("ASFAILHOP")) {
            return routesRow.get("ASFAILHOP");
        }
        return "";
    }

    private List<String> setHops(String dtlData) {
        List<String> hops = StringParser.split(dtlData, '&', true);// path hops as list
        return hops;
    }

    /**
     * Re-splits the stored dtlData on '&' on each call, so later changes to DTLDATA in the map are
     * not reflected.
     */
    public List<String> getHops() {
        return setHops(dtlData);
    }

    /**
     * Keys each hop by its first comma field with its second as value; a repeated first field
     * keeps the later hop's value, and each hop needs at least two fields.
     */
    private Map<String, String> setHopsDetails(List<String> hops) {

        int size = hops.size();
        Map<String, String> routesDetails = new LinkedHashMap<String, String>();
        int i;
        for (i = 0; i < size; i++) {

            String temp = hops.get(i).toString();
            List<String> tempDetails = StringParser.split(temp, ',', true);

            routesDetails.put(tempDetails.get(0), tempDetails.get(1));
            tempDetails.clear();
        }

        return routesDetails;
    }

    public String getTerminalNodeName() {

        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("TERMNODENAME")) {
            return routesRow.get("TERMNODENAME");
        }
        return "";
    }

    public String getMinFreq() {

        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("MINFREQ")) {
            return routesRow.get("MINFREQ");
        }
        return "";
    }

    public String getMaxFreq() {

        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("MAXFREQ")) {
            return routesRow.get("MAXFREQ");
        }
        return "";
    }

    public String getCCMode() {

        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("CCMODE")) {
            return routesRow.get("CCMODE");
        }
        return "";
    }

    private int setNumberOfHops(List<String> hops) {
        return hops.size();
    }

    /**
     * Names fields by position against a fixed ten-name sequence, so "a,b" maps Adj to a and
     * Transmission Mode to b. Splitting without a limit drops trailing empty fields, so a short
     * row yields fewer keys, and rows must have at most ten fields.
     */
    private Map<String, String> getParamMap(String rowWithComma) {
        Map<String, String> txInfoDataMap = new HashMap<>();

        String[] txInfoParamSequence = { "Adj", "Transmission Mode", "Central Frequency", "Minimum Dispersion",
                "Maximum Dispersion", "Low Guardband", "High Guardband", "Express Time", "LOM", "Egress Regen Port" };
        int sequence = 0;
        String[] arrParameters = rowWithComma.split(",");
        for (String param : arrParameters) {
            txInfoDataMap.put(txInfoParamSequence[sequence], param);
            ++sequence;
        }
        return txInfoDataMap;
    }

    /**
     * Reads the txInfoData field, which updateRoutesData can change, and returns an empty list
     * when it is null or empty.
     */
    public List<Map<String, String>> getTxInfoList() {
        List<Map<String, String>> txInfoDataList = new ArrayList<>();
        String[] txInfoRawList = null;

        if (null != txInfoData && !txInfoData.isEmpty()) {
            txInfoRawList = txInfoData.split("&");
            for (String txInfoRawRow : txInfoRawList) {
                txInfoDataList.add(getParamMap(txInfoRawRow));
            }
        }
        return txInfoDataList;
    }

    /**
     * Counts the hops computed at construction and returns the count as a string.
     */
    public String getNumberOfHops() {
        int numberOfHops = setNumberOfHops(hops);
        return Integer.toString(numberOfHops);
    }

    public Map<String, String> getHopsDetails() {
        return setHopsDetails(hops);
    }

    /**
     * The node name and the link id below are the first and second comma fields of ASFAILHOP; the
     * link id needs a value with at least two fields.
     */
    public String getAssociatedFailureNodeName() {

        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("ASFAILHOP")) {

            String tempInfo = routesRow.get("ASFAILHOP");
            List<String> tempDetails = StringParser.split(tempInfo, ',', true);
            return tempDetails.get(0);
        }
        return "";
    }

    public String getAssociatedFailureNodeLinkId() {

        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("ASFAILHOP")) {

            String tempInfo = routesRow.get("ASFAILHOP");
            List<String> tempDetails = StringParser.split(tempInfo, ',', true);
            return tempDetails.get(1);
        }
        return "";
    }

    public String getWavelengthGridVector() {

        Map<String, String> routesRow = getRoutesRow();
        if ((routesRow != null) && routesRow.containsKey("WVLGRID")) {
            return routesRow.get("WVLGRID");
        }
        return "";
    }

    public void setChangetype(String chgType) {
        changeType = chgType;
    }

    public String getChangeType() {
        return changeType;
    }

    /**
     * Takes element 2 of the AID split on '-', so the AID must have at least three parts.
     */
    public String getId() {
        List<String> tempId = StringParser.split(dtlAID, '-', true);
        return tempId.get(2);
    }

    /**
     * Update the property list map values, also update instance variables
     *
     * @param rMap the user supplied property values
     */
    public void updateRoutesData(Map<String, String> rMap) {
        // Only LABEL and TXINFODATA are editable; other keys in rMap are ignored.
        List<String> tl1List = Arrays.asList("LABEL", "TXINFODATA");
        for (Iterator<String> iter = rMap.keySet().iterator(); iter.hasNext();) {
            String key = iter.next();
            // TXINFODATA is put into the map even when absent, and the check below then also
            // updates the txInfoData field that getTxInfoList reads.
            if (key.equals("TXINFODATA")) {
                getRoutesRow().put(key, rMap.get(key));
            }
            if (getRoutesRow().containsKey(key) && tl1List.contains(key)) {
                /* TL1 editable property */
                if (key.equals("TXINFODATA")) {
                    /* Update changes in TxInfo data to the DTL object */
                    txInfoData = rMap.get(key);
                } else {
                    // LABEL is replaced only when the map already holds one.
                    getRoutesRow().put(key, rMap.get(key));
                }
            }
        }
    }

    /**
     * The originating node is the first comma field of the route data captured at construction.
     */
    public String getOrignatingNode() {
        String[] dtlDetails = dtlData.split(",");
        return (dtlDetails[0]);

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Two routes are equal when their AIDs match; hashCode uses getId, which comes from the
        // AID, so equal routes hash alike.
        return ((RoutesData) obj).getAid().equals(getAid());
    }

    @Override
    public int hashCode() {
        return (this.getId().hashCode());
    }

    /**
     * The source is the text before the first comma of the first hop, so there must be at least
     * one hop and it must contain a comma.
     */
    public String getSource() {
        String sourceHop = getHops().get(0);
        return sourceHop.substring(0, sourceHop.indexOf(','));
    }

}
