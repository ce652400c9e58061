/*
 * Holds the values a user enters for a route, which AddRoutesOperation and EditRoutesOperation
 * read when they assemble TL1 parameters. The constructor copies each argument into its field
 * except shelf, which is not stored, and the getters return the fields as set. A null argument
 * therefore replaces the empty-string default.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

public class AddRoutesData {

    private String id = "";
    private String dtlAid = "";
    private String assoFailHopData = "";
    private String dtlData = "";
    private String dtlType = "";
    private String termNodeName = "";
    private String label = "";
    private String associatedNode = "";
    private String minFreq = "";
    private String maxFreq = "";
    private String ccmode = "";
    private String txinfoData = "";

    /**
     * The arguments are positional and many are Strings in a row, so callers must match this order
     * exactly. CCMODE feeds getCCmode, and associFailNode feeds getAssociatedFailNode, which the
     * operations compare with "None".
     */
    public AddRoutesData (String shelf, String dtlId, String dtllable, String ASFAILHOP, String DTLTYPE,
            String DTLDATA, String CCMODE, String TERMNODENAME, String associFailNode, String dtlAid,
            String minFreq, String maxFreq, String txinfoData) {
        this.dtlAid = dtlAid;
        id = dtlId;
        label = dtllable;
        assoFailHopData = ASFAILHOP;
        dtlData = DTLDATA;
        dtlType = DTLTYPE;
        ccmode = CCMODE;
        termNodeName = TERMNODENAME;
        associatedNode = associFailNode;
        this.minFreq = minFreq;
        this.maxFreq = maxFreq;
        this.txinfoData = txinfoData;
    }

    public String getTxinfoData() {
        return txinfoData;
    }

    public String getId() {
        return id;
    }

    public String getAssociatedHopsData() {
        return assoFailHopData;
    }

    public String getDTLData() {
        return dtlData;
    }

    public String getDTLType() {
        return dtlType;
    }

    public String getCCmode() {
        return ccmode;
    }

    public String getAid() {
        return dtlAid;
    }

    public String getTerminalNode() {
        return termNodeName;
    }

    public String getDtlLabel() {
        return label;
    }

    public String getAssociatedFailNode() {
        return associatedNode;
    }

    public String getMinFreq() {
        return minFreq;
    }

    public String getMaxFreq() {
        return maxFreq;
    }
}
