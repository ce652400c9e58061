package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

/**
 * 
 * The adjacency discovery data POJO used for holding the data of one
 * adjacency discovery row.
 * 
 */
public class AdjacencyDiscoveryData {

    private String type; // TYPE
    private String layer; // LAYER
    private String txVersion; // TX-VERSION
    private String txTag; // TX-TAG
    private String rxVersion; // RX-VERSION
    private String rxActual; // RX-ACTUAL
    private String rxExpected; // RX-EXPECTED
    private String reconfig;
    private String rxReliability; // RX RELIABILITY
    private String mechanism; // MECHANISM
    private String txMgmtaddr; // TX MGMTADDRV6
    private String rxMgmtaddr; // RX MGMTADDRV6
    private FIADAid fiadAid;
    private String rxChassisId; // RX CHASSISID
    private String rxPortId; // RX PORTID
    private String rxSysDesc; // RX SYSDESC
    private String rxMgmtAddrIPV4; // RX MGMTADDRV4
    private String rxSysName; // RX SYSNAME
    private String rxPortDesc; // RX PORTDESC

    /**
     * Every field is taken as given, so any of them may be null; equals then needs each field
     * non-null on this side, so rows compared or looked up in the table model should be built with
     * no null arguments.
     */
    public AdjacencyDiscoveryData(FIADAid fiadAid, String type, String layer,
            String txVersion, String txTag, String rxVersion, String rxActual,
            String rxExpected, String reconfig, String rxReliability,
            String mechanishm, String txMgmtaddr, String rxMgmtaddr,
            String rxChassisId, String rxPortId, String rxSysDesc,
            String rxMgmtAddrIPV4, String rxSysName, String rxPortDesc) {
        this.fiadAid = fiadAid;
        this.type = type;
        this.layer = layer;
        this.txVersion = txVersion;
        this.txTag = txTag;
        this.rxVersion = rxVersion;
        this.rxActual = rxActual;
        this.rxExpected = rxExpected;
        this.reconfig = reconfig;
        this.rxReliability = rxReliability;
        // The parameter is spelled "mechanishm" but fills the mechanism field; argument order here
        // is positional, so callers must pass mechanism after rxReliability and before txMgmtaddr.
        this.mechanism = mechanishm;
        this.txMgmtaddr = txMgmtaddr;
        this.rxMgmtaddr = rxMgmtaddr;

        this.rxChassisId = rxChassisId;
        this.rxPortId = rxPortId;
        this.rxSysDesc = rxSysDesc;
        this.rxMgmtAddrIPV4 = rxMgmtAddrIPV4;
        this.rxSysName = rxSysName;
        this.rxPortDesc = rxPortDesc;
    }

    public FIADAid getFIADAid() {
        return fiadAid;
    }

    public void setFIADAid(FIADAid fiadAid) {
        this.fiadAid = fiadAid;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the layer
     */
    public String getLayer() {
        return layer;
    }

    /**
     * @param layer
     *            the layer to set
     */
    public void setLayer(String layer) {
        this.layer = layer;
    }

    /**
     * @return the txVersion
     */
    public String getTxVersion() {
        return txVersion;
    }

    /**
     * @param txVersion
     *            the txVersion to set
     */
    public void setTxVersion(String txVersion) {
        this.txVersion = txVersion;
    }

    /**
     * @return the txTag
     */
    public String getTxTag() {
        return txTag;
    }

    /**
     * @param txTag
     *            the txTag to set
     */
    public void setTxTag(String txTag) {
        this.txTag = txTag;
    }

    /**
     * @return the rxVersion
     */
    public String getRxVersion() {
        return rxVersion;
    }

    /**
     * @param rxVersion
     *            the rxVersion to set
     */
    public void setRxVersion(String rxVersion) {
        this.rxVersion = rxVersion;
    }

    /**
     * @return the rxActual
     */
    public String getRxActual() {
        return rxActual;
    }

    /**
     * @param rxActual
     *            the rxActual to set
     */
    public void setRxActual(String rxActual) {
        this.rxActual = rxActual;
    }

    /**
     * @return the rxExpected
     */
    public String getRxExpected() {
        return rxExpected;
    }

    /**
     * @param rxExpected
     *            the rxExpected to set
     */
    public void setRxExpected(String rxExpected) {
        this.rxExpected = rxExpected;
    }

    public String getReconfig() {
        return reconfig;
    }

    public void setReconfig(String reconfig) {
        this.reconfig = reconfig;
    }

    /**
     * @return the rxReliability
     */
    public String getRxReliability() {
        return rxReliability;
    }

    /**
     * @param rxReliability
     *            the rxReliability to set
     */
    public void setRxReliability(String rxReliability) {
        this.rxReliability = rxReliability;
    }

    /**
     * @return the mechanism
     */
    public String getMechanism() {
        return mechanism;
    }

    /**
     * @param mechanism
     *            the mechanism to set
     */
    public void setMechanism(String mechanism) {
        this.mechanism = mechanism;
    }

    /**
     * @return the rxMgmtaddr
     */
    public String getRxMgmtaddr() {
        return rxMgmtaddr;
    }

    /**
     * @param rxMgmtaddr
     *            the rxMgmtaddr to set
     */
    public void setRxMgmtaddr(String rxMgmtaddr) {
        this.rxMgmtaddr = rxMgmtaddr;
    }

    /**
     * @return the txMgmtaddr
     */
    public String getTxMgmtaddr() {
        return txMgmtaddr;
    }

    /**
     * @param txMgmtaddr
     *            the txMgmtaddr to set
     */
    public void setTxMgmtaddr(String txMgmtaddr) {
        this.txMgmtaddr = txMgmtaddr;
    }

    /**
     * @return the rxChassisId
     */
    public String getRxChassisId() {
        return rxChassisId;
    }

    /**
     * @param rxChassisId
     *            the rxChassisId to set
     */
    public void setRxChassisId(String rxChassisId) {
        this.rxChassisId = rxChassisId;
    }

    /**
     * @return the rxPortId
     */
    public String getRxPortId() {
        return rxPortId;
    }

    /**
     * @param rxPortId
     *            the rxPortId to set
     */
    public void setRxPortId(String rxPortId) {
        this.rxPortId = rxPortId;
    }

    /**
     * @return the rxSysDesc
     */
    public String getRxSysDesc() {
        return rxSysDesc;
    }

    /**
     * @param rxSysDesc
     *            the rxSysDesc to set
     */
    public void setRxSysDesc(String rxSysDesc) {
        this.rxSysDesc = rxSysDesc;
    }

    /**
     * @return the rxMgmtAddrIPV4
     */
    public String getRxMgmtAddrIPV4() {
        return rxMgmtAddrIPV4;
    }

    /**
     * @param rxMgmtAddrIPV4
     *            the rxMgmtAddrIPV4 to set
     */
    public void setRxMgmtaddrIPV4(String rxMgmtAddrIPV4) {
        this.rxMgmtAddrIPV4 = rxMgmtAddrIPV4;
    }

    /**
     * @return the rxSysName
     */
    public String getRxSysName() {
        return rxSysName;
    }

    /**
     * @param rxSysName
     *            the rxSysName to set
     */
    public void setRxSysName(String rxSysName) {
        this.rxSysName = rxSysName;
    }

    /**
     * @return the rxPortDesc
     */
    public String getRxPortDesc() {
        return rxPortDesc;
    }

    /**
     * @param rxPortDesc
     *            the rxPortDesc to set
     */
    public void setRxPortDesc(String rxPortDesc) {
        this.rxPortDesc = rxPortDesc;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Every field takes part in the hash, with a null field adding 0, so two rows differing
        // only in a null field against a non-null one hash apart.
        final int prime = 31;
        int result = 1;
        // Changing any field through a setter changes this hash, so an instance must not be
        // mutated while it sits as a key in a hash-based collection.
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((layer == null) ? 0 : layer.hashCode());
        result = prime * result
                + ((mechanism == null) ? 0 : mechanism.hashCode());
        result = prime * result
                + ((rxReliability == null) ? 0 : rxReliability.hashCode());
        result = prime * result + ((reconfig == null) ? 0 : reconfig.hashCode());
        result = prime * result
                + ((rxExpected == null) ? 0 : rxExpected.hashCode());
        result = prime * result
                + ((rxActual == null) ? 0 : rxActual.hashCode());
        result = prime * result
                + ((rxVersion == null) ? 0 : rxVersion.hashCode());
        result = prime * result + ((txTag == null) ? 0 : txTag.hashCode());
        result = prime * result
                + ((txVersion == null) ? 0 : txVersion.hashCode());
        // The aid's own hashCode is used, which leaves subPort out when it is -1; the row hash
        // still covers every other field of the aid.
        result = prime * result
                + ((fiadAid == null) ? 0 : fiadAid.hashCode());
        result = prime * result
                + ((txMgmtaddr == null) ? 0 : txMgmtaddr.hashCode());
        result = prime * result
                + ((rxMgmtaddr == null) ? 0 : rxMgmtaddr.hashCode());
        result = prime * result
                + ((rxChassisId == null) ? 0 : rxChassisId.hashCode());
        result = prime * result
                + ((rxPortId == null) ? 0 : rxPortId.hashCode());
        result = prime * result
                + ((rxSysDesc == null) ? 0 : rxSysDesc.hashCode());
        result = prime * result
                + ((rxMgmtAddrIPV4 == null) ? 0 : rxMgmtAddrIPV4.hashCode());
        result = prime * result
                + ((rxSysName == null) ? 0 : rxSysName.hashCode());
        result = prime * result
                + ((rxPortDesc == null) ? 0 : rxPortDesc.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // The null and identity checks come before the class check so that comparing with null
        // returns false rather than failing on obj.getClass().
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class comparison, not instanceof, keeps equals symmetric if a subclass is ever
        // compared with this class.
        if (obj.getClass() != getClass()) {
            return false;
        }

        AdjacencyDiscoveryData adjDisData = (AdjacencyDiscoveryData) obj;
        // Fields are compared with equals on this object's value, so a null field here throws
        // NullPointerException instead of returning false; a null field on the other side only
        // yields false.
        if (!fiadAid.equals(adjDisData.fiadAid))
            return false;
        if (!type.equals(adjDisData.type))
            return false;
        if (!layer.equals(adjDisData.layer))
            return false;
        if (!txVersion.equals(adjDisData.txVersion))
            return false;
        if (!txTag.equals(adjDisData.txTag))
            return false;
        if (!rxVersion.equals(adjDisData.rxVersion))
            return false;
        if (!rxActual.equals(adjDisData.rxActual))
            return false;
        if (!rxExpected.equals(adjDisData.rxExpected))
            return false;
        // rxReliability is compared here as well, so it takes part in equality as it does in the
        // hash.
        if (!rxReliability.equals(adjDisData.rxReliability))
            return false;
        // The comparisons cover the same fields the hash uses, so equal rows always hash alike as
        // long as no field is null.
        if (!reconfig.equals(adjDisData.reconfig))
            return false;
        if (!mechanism.equals(adjDisData.mechanism))
            return false;
        if (!txMgmtaddr.equals(adjDisData.txMgmtaddr))
            return false;
        if (!rxMgmtaddr.equals(adjDisData.rxMgmtaddr))
            return false;

        if (!rxChassisId.equals(adjDisData.rxChassisId))
            return false;
        if (!rxPortId.equals(adjDisData.rxPortId))
            return false;
        if (!rxSysDesc.equals(adjDisData.rxSysDesc))
            return false;
        if (!rxMgmtAddrIPV4.equals(adjDisData.rxMgmtAddrIPV4))
            return false;
        if (!rxSysName.equals(adjDisData.rxSysName))
            return false;
        if (!rxPortDesc.equals(adjDisData.rxPortDesc))
            return false;

        return true;
    }

}
