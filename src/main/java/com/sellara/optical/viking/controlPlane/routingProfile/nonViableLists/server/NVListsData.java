/*
 * Holds one non-viable list set, built either from add/edit form values or from a retrieved row
 * keyed by LABEL and NVDTLS. NVDTLS is an &-separated list of route AIDs, which getRoutesData and
 * getDestinationNode resolve against the routes model reached through the session's shelf model.
 * Key, string form and equality all come from the set's AID.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.List;
import java.util.Map;

public class NVListsData extends Constant {

    private String nvDtlSetId = "";
    private String nvDtlSetAID = "";
    private String nvDtlSetLabel = "";
    private String nvDtlsnVal = "";
    /**
     * Set only by the row constructor; while it is null, getNVListsData and getLabel return empty
     * strings.
     */
    private Map<String, String> newRoutingList;
    private Session session;
    VikingShelfModel sm;
    /**
     * Overwritten on every getAllRoutesData call, so they reflect the latest lookup.
     */
    private RoutesModel routesModel;
    private List<RoutesData> routingListsroutesdata;
    private String changeType;

    /**
     * constructor to get nv list details
     * 
     * @param id
     * @param aid
     * @param label
     * @param nvdtlsn
     */
    public NVListsData(String id, String aid, String label, String nvdtlsn) {
        super("");
        this.nvDtlSetId = id;
        this.nvDtlSetAID = aid;
        this.nvDtlSetLabel = label;
        this.nvDtlsnVal = nvdtlsn;
    }

    /**
     * constructor to get non viable list data
     * 
     * @param theAID
     * @param routingListsRow
     * @param mySession
     */
    public NVListsData(String theAID, Map<String, String> routingListsRow, Session mySession) {
        super("");
        this.session = mySession;
        this.nvDtlSetAID = theAID;
        newRoutingList = routingListsRow;
        // NVDTLS is copied out of the row here, so getNVListsDTLData keeps this value while
        // getNVListsData rereads the map on each call.
        this.nvDtlsnVal = getNVListsData();
    }

    /**
     * @return get non viable lists data
     */
    public String getNVListsData() {
        Map<String, String> aRouteRow = getNVListsRow();
        String routingListsData = "";
        if (aRouteRow != null && aRouteRow.containsKey("NVDTLS")) {
            routingListsData = aRouteRow.get("NVDTLS");
        }
        return routingListsData;
    }

    @Override
    public String getKey() {
        return nvDtlSetAID;
    }

    @Override
    public String toString() {
        return getKey();
    }

    /**
     * @return get non viable lists row details
     */
    public Map<String, String> getNVListsRow() {
        return newRoutingList;
    }

    /**
     * getAddEditId and getAddEditLabel return the first constructor's form values; for row-built
     * objects they stay empty.
     */
    public String getAddEditId() {
        return nvDtlSetId;
    }

    public String getAddEditLabel() {
        return nvDtlSetLabel;
    }

    /**
     * @return get non viable lists label
     */
    public String getLabel() {
        Map<String, String> aRow = getNVListsRow();
        String label = "";
        if (aRow != null && aRow.containsKey("LABEL")) {
            label = aRow.get("LABEL");
        }
        return label;
    }

    /**
     * @return NV list set AID
     */
    public String getAid() {
        return nvDtlSetAID;
    }

    public String getNVListsDTLData() {
        return nvDtlsnVal;
    }

    /**
     * @return Destination node value
     */
    public String getDestinationNode() {
        String termNode = "";
        // Uses the first route AID in the row's NVDTLS, e.g. "A&B" gives A; a session is needed
        // because the route lookup goes through it.
        String refDTL = this.getNVListsData().split("&")[0];

        // Every route is checked, so if several share that AID the last one's terminal node wins;
        // no match leaves the empty string.
        for (RoutesData rData : this.getAllRoutesData()) {
            if (rData.getAid().equals(refDTL)) {
                termNode = rData.getTerminalNodeName();
            }
        }
        return termNode;

    }

    /**
     * The routes (DTLs) named in this list's NVDTLS, in the order given there. Empty for an object
     * built without a session.
     */
    public List<RoutesData> getRoutesData() {
        List<RoutesData> listRoutes = new java.util.ArrayList<RoutesData>();
        if (session == null) {
            return listRoutes;
        }
        List<RoutesData> all = getAllRoutesData();
        // Each named AID adds its first matching route; names with no match are skipped, and a
        // name listed twice is added twice.
        for (String dtl : StringParser.split(getNVListsDTLData(), '&', true)) {
            for (RoutesData rData : all) {
                if (rData.getAid().equals(dtl)) {
                    listRoutes.add(rData);
                    break;
                }
            }
        }
        return listRoutes;
    }

    private List<RoutesData> getAllRoutesData() {
        // Requires the session to be a Viking; the route list comes from its shelf model's routes
        // model.
        sm = (VikingShelfModel) (Object) ((Viking) session).getShelfModel();
        routesModel = sm.getRoutesModel();
        routingListsroutesdata = routesModel.getData();
        return routingListsroutesdata;
    }

    public void setChangetype(String changedType) {
        this.changeType = changedType;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getId() {
        // Returns the third '-'-separated part of the AID, e.g. NVDTLSET-1-5 gives 5; an AID with
        // fewer than three parts makes get throw IndexOutOfBoundsException.
        List<String> tempId = StringParser.split(nvDtlSetAID, '-', true);
        return tempId.get(2);
    }

    @Override
    public boolean equals(Object obj) {
        // Two sets are equal when their AIDs match; labels and route lists are not compared.
        if ((obj != null) && (obj instanceof NVListsData)) {
            return (((NVListsData) obj).getAid().equals(this.getAid()));
        }
        return false;
    }

}
