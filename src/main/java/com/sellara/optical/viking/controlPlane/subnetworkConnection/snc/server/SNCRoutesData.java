package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * It class is data holder of SNC Diagnostic routes data obtained after successful RTRV-ASON-ROUTES and
 * processed SNC diagnostic DTL and Routes data.
 */
public class SNCRoutesData implements SNCConstants {

    private String sncAid = null;

    public static final String ADD = "ADD";

    public static final String EDIT = "EDIT";

    public static final String DELETE = "DELETE";

    private static final String ADJ_AID = "ADJ-";

    private static final String REGEN = "REGEN";

    private static final String HYPHEN_ADJ_AID = "-ADJ-";

    private static final String HYPHEN_REGEN = "-REGEN";

    private String dtlData = "";

    // variable for holding the isAvalile data
    private boolean isAvailable = true;

    // variable for holding DTL data from newSncList
    private List<String> hops = new ArrayList<String>();

    private Map<String, List<String>> mapRegenAids = new HashMap<String, List<String>>();

    public Map<String, List<String>> getMapRegenAids() {
        return mapRegenAids;
    }

    @GuardedBy("itself")
    private Map<String, String> newSncList = new HashMap<String, String>();

    /**
     * The map is kept by reference, not copied, so getSncRow returns the same map the caller
     * passed in.
     */
    public SNCRoutesData(String theAID, Map<String, String> newSNC) {
        this.sncAid = theAID;
        this.newSncList = newSNC;
        // The DTL string is read once here; hops are split from it once and later calls to getHops
        // re-split the stored string, so changing the row map afterwards does not change the hops.
        this.dtlData = getDTLData();
        this.hops = getHops();
    }

    public void setIsAvailable(boolean _isAvailable) {
        isAvailable = _isAvailable;
    }

    /**
     * @return isAvailable
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * With this constructor the row map is null, so the string getters return empty strings, and
     * dtlData is "" and hops is an empty list.
     */
    public SNCRoutesData() {
    }

    /**
     * @return Map<String, String>
     */
    public Map<String, String> getSncRow() {
        return newSncList;
    }

    @Override
    public String toString() {
        return getKey();
    }

    public String getKey() {
        return this.sncAid;
    }

    /**
     * This api is used to set dtl data. dtl data set from routes data more than one hops, so for splitting individual
     * hop level dtl data we are splitting the dtl with '&'
     * 
     * @param Routes
     *            data dtl data
     * @return Collection list those contains dtl data
     */
    public List<String> setHops(String dtlData) {
        // Splits the whole DTL into one entry per hop on '&'; each hop is itself a comma separated
        // list whose first field is the AID and second the link.
        return StringParser.split(dtlData, '&', true);
    }

    /**
     * To get Hops(dtl data)
     * 
     * @return collection list contains dtl data after splitting dtl data
     */
    public List<String> getHops() {
        return setHops(this.dtlData);
    }

    /**
     * Parses the hops to get only AIDS, We have set list of AIDS to map as a key to regen map.
     * 
     * @param Hops
     *            list containing the individul hops data
     * @return map contains the FROMNODE , FROMLINK details
     */
    private Map<String, String> setFromNodeDetails(List<String> hops) {
        int size = hops.size();
        Map<String, String> routesDetails = new LinkedHashMap<String, String>();
        List<String> tempDetails = null;
        List<String> regenId = null;
        for (int i = 0; i < size; i++) {

            int indexRegenADJ;
            String temp = hops.get(i).toString();
            tempDetails = StringParser.split(temp, ',', true);

            String key = tempDetails.get(0);
            if (isRegenAid(key)) {
                // The prefix ends at "-REGEN" when present, otherwise at "-ADJ-"; for example
                // "X-ADJ-1-1" files "ADJ-1-1" under "X".
                indexRegenADJ = key.indexOf(HYPHEN_REGEN);
                if (indexRegenADJ == -1) {
                    indexRegenADJ = key.indexOf(HYPHEN_ADJ_AID);
                }

                if (mapRegenAids.containsKey(key.substring(0, indexRegenADJ))) {
                    regenId = mapRegenAids.get(key.substring(0, indexRegenADJ));
                    regenId.add(getRegenId(key));
                    mapRegenAids.put(key.substring(0, indexRegenADJ), regenId);
                } else {
                    regenId = new ArrayList<String>();
                    regenId.add(getRegenId(key));
                    mapRegenAids.put(key.substring(0, indexRegenADJ), regenId);
                }

            } else {
                // Non-regen hops must have at least two comma fields, or get(1) throws. A repeated
                // AID keeps its first position in the LinkedHashMap but takes the last link.
                routesDetails.put(tempDetails.get(0), tempDetails.get(1));
                tempDetails.clear();
            }
        }
        return routesDetails;
    }

    /**
     * This api checks for the regen AID value.
     * 
     * @param AID
     * @return boolean, true if the addis of type regen or adj else false.
     */

    private boolean isRegenAid(String key) {
        // An AID counts as regen if it holds either "-ADJ-" or "-REGEN".
        if (key.contains(HYPHEN_ADJ_AID) || key.contains(HYPHEN_REGEN)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This api parses the complete aid and gives only ADJ-1-1-1,REGEN as String
     * 
     * @param AID
     * @return String
     */
    private String getRegenId(String key) {
        // Returns everything from "ADJ-" to the end, else just "REGEN" when the key holds it, else
        // "".
        int index = key.indexOf(ADJ_AID);
        String aid = "";
        if (index != -1) {
            aid = key.substring(index, key.length());
        } else if (key.contains(REGEN)) {
            aid = REGEN;
        }
        return aid;
    }

    /**
     * This api creates Regen Map, second Map so as to link the ADJ AID and REGEN AID and it stored as fromNodData Map
     * hopIndex as Key and AID as Value but for time being only from index as hopsIndex associated with fromNodedata
     * 
     * @param hops
     * @return Map<String, String>
     */
    private Map<String, String> getRegenMap(List<String> hops) {

        int lastIndex = 0;
        int seq = 0;

        String regenInfo = "";

        Map<String, String> regenMap = new HashMap<String, String>();

        for (int count = 0; count < hops.size(); count++) {
            String temp = hops.get(count).toString();
            List<String> tempDetails = StringParser.split(temp, ',', true);

            String key = tempDetails.get(0);
            if (isRegenAid(key)) {
                if (seq == 0) {
                    key = getRegenId(key);
                    regenInfo = key + ":";
                    seq++;
                } else {
                    key = getRegenId(key);
                    regenInfo = regenInfo + key;
                    lastIndex = count - 2;
                    regenMap.put(String.valueOf(lastIndex), regenInfo);
                    regenInfo = "";
                    seq = 0;
                }
            } else {
                if (!regenInfo.isEmpty()) {
                    lastIndex = count - 1;
                    regenMap.put(String.valueOf(lastIndex), regenInfo);
                    regenInfo = "";
                    seq = 0;
                }
            }
            tempDetails.clear();
        }

        return regenMap;
    }

    /**
     * It gives list of FROMLINK details
     * 
     * @param Hops
     *            list containing the individul hops data
     * @return List contains the FROMLINK details
     */
    public List<String> setFromLinkDetails(List<String> hops) {
        int size = hops.size();
        List<String> tempDetails = null;
        List<String> fromLink = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            String temp = hops.get(i).toString();
            tempDetails = StringParser.split(temp, ',', true);
            // Every hop, regen or not, must have a second field here, or get(1) throws.
            fromLink.add(tempDetails.get(1));
            tempDetails.clear();
        }
        return fromLink;
    }

    /**
     * Retrieve Map containing FROMNODE , FROMLINK details
     * 
     * @return Map contains FROMNODE , FROMLINK details
     */
    public Map<String, String> getFromNodeDetails() {
        // Each call re-parses the hops and adds to mapRegenAids again.
        return setFromNodeDetails(this.hops);
    }

    /**
     * This api gets the Regenmap
     * 
     * @return map Second map for showing the regen details
     */
    public Map<String, String> retrieveRegenMap() {
        return getRegenMap(this.hops);
    }

    /**
     * Retrieves the List containing FROMNODE , FROMLINK details
     * 
     * @return List contains FROMNODE , FROMLINK details
     */
    public List<String> getFromLinkDetails() {
        return setFromLinkDetails(this.hops);
    }

    /**
     * Gets ROUTE TYPE specified in the newSncRow data populated after successful RTRV-ASON-ROUTES
     * 
     * @return route type
     */
    public String getRouteType() {
        Map<String, String> mySncRow = getSncRow();
        if (mySncRow != null && mySncRow.containsKey("ROUTETYPE")) {
            return mySncRow.get("ROUTETYPE");
        }
        return "";
    }

    /**
     * Gets DTL list type specified in the newSncRow data populated after successful RTRV-ASON-ROUTES
     * 
     * @return DTL
     */
    public String getDTLData() {
        Map<String, String> mySncRow = getSncRow();
        if (mySncRow != null && mySncRow.containsKey("DTL")) {
            return mySncRow.get("DTL");
        }
        return "";
    }

    /**
     * Gets TERMINATION NODE name specified in the newSncRow data populated after successful RTRV-ASON-ROUTES
     * 
     * @return termination node name
     */
    public String getToNode() {
        Map<String, String> mySncRow = getSncRow();
        if (mySncRow != null && mySncRow.containsKey("TERMNODENAME")) {
            return mySncRow.get("TERMNODENAME");
        }
        return "";
    }

    /**
     * Gets DTL COST specified in the newSncRow data populated after successful RTRV-ASON-ROUTES
     * 
     * @return DTL cost
     */
    public String getDTLCost() {
        Map<String, String> mySncRow = getSncRow();
        String dtlCost = "";
        if (mySncRow != null && mySncRow.containsKey(SNCComponentDetails.ROUTES_DIAG_DTLCOST.getTl1ParameterName())) {
            dtlCost = mySncRow.get(SNCComponentDetails.ROUTES_DIAG_DTLCOST.getTl1ParameterName());
        }
        return dtlCost;
    }

    /**
     * Retrieve NODE NAME Internal failure detail on.
     * 
     * @return ASFAILHOP- NODE specified in the newSncRow data populated after successful RTRV-ASON-ROUTES
     */
    public String getFailHopNode() {
        Map<String, String> mySncRow = getSncRow();
        String failHopNode = "";
        if (mySncRow != null && mySncRow.containsKey("ASFAILHOP")) {
            // ASFAILHOP is expected as "node,link"; getFailHopLinks throws when the value has no
            // comma.
            failHopNode = mySncRow.get("ASFAILHOP").split(",")[0];
        }
        return failHopNode;
    }

    /**
     * Retrieve Link Name internal failure detail on
     * 
     * @return ASFAILHOP- LINKS specified in the newSncRow data populated after successful RTRV-ASON-ROUTES
     */
    public String getFailHopLinks() {
        String failHopLink = "";
        Map<String, String> mySncRow = getSncRow();
        if (mySncRow != null && mySncRow.containsKey("ASFAILHOP")) {
            failHopLink = mySncRow.get("ASFAILHOP").split(",")[1];
        }
        return failHopLink;
    }

    /**
     * Gets DTL NAME specified in the newSncRow data populated after successful RTRV-ASON-ROUTES
     * 
     * @return DTLNAME - dtl name
     */
    public String getDTLName() {
        String dtlName = "";
        Map<String, String> mySncRow = getSncRow();
        if (mySncRow != null && mySncRow.containsKey("DTLNAME")) {
            dtlName = mySncRow.get("DTLNAME");
        }
        return dtlName;
    }

    public String getAid() {
        return sncAid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null AID is equal only to the same instance, matching the identity hash used in
        // hashCode.
        if (sncAid != null) {
            if (obj != null && obj instanceof SNCRoutesData) {
                return this.sncAid.equals(((SNCRoutesData) obj).getAid());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equality and hash use only the AID, so two routes with the same AID collide in sets and
        // maps even if their data differ.
        return (this.sncAid == null) ? super.hashCode() : this.sncAid.hashCode();
    }

}
