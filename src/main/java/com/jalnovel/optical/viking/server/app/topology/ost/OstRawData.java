/*
 * Holds one site-port record as plain values: fourteen fields set once by the constructor and read
 * through getters, with no setters. OstConfigurationFactory reads these getters to build the
 * topology. It skips records whose site id is null and groups records by site id into one node
 * each. It also turns non-empty neighbor strings into port ids, which later link ports together.
 * equals and hashCode compare all fourteen fields and treat null as a value of its own, so two
 * records built from identical values are equal and hash alike.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.optical.viking.common.tl1param.PARAM_TOPO_OST_SHELFTYPE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_TOPO_OST_STATUS;
import com.jalnovel.optical.viking.common.tl1param.PARAM_TOPO_OST_TOPOCONFIG;

/**
 * This is an utility class wrapping a NE's raw data into memory. 
 * TL1 command RTRV-TOPO-OST retrieves the data from a NE.
 *
 */
public class OstRawData {

    /**
     * OS id
     */
    private String osId;
    /**
     * site id
     */
    private Integer siteId;
    /**
     * node id (TID)
     */
    private String tid;
    /**
     * shelf id
     */
    private Integer shelfId;
    /**
     * port path
     */
    private Integer path;
    /**
     * shelf type
     */
    private PARAM_TOPO_OST_SHELFTYPE shelfType;
    /**
     * topo config
     */
    private PARAM_TOPO_OST_TOPOCONFIG topoConfig;
    /**
     * status
     */
    private PARAM_TOPO_OST_STATUS status;
    /**
     * Doc state
     */
    private String docState;
    /**
     * neighbor 1 string representation
     */
    private String neighbor1;
    /**
     * neighbor 2 string representation
     */
    private String neighbor2;
    /**
     * OTS instance the port belongs to
     */
    private Integer otsInstance;
    /**
     * autoroute
     */
    private String autoroute;
    /**
     * multi section domain
     */
    private String multiSectionDomain;

    /**
     * Construct the object
     * @param osId OS id
     * @param siteId site  id
     * @param tid node id
     * @param shelfId the shelf the port resides
     * @param path the shelf path
     * @param shelfType the shelf type
     * @param topoConfig the topo config type
     * @param status port status
     * @param docState port docstate
     * @param neighbor1 neighbor1
     * @param neighbor2 neighbor2
     * @param otsInstance the OTS instance id the port belongs to
     * @param multiSectionDomain the multi section domain id
     * @param autoroute if the port is autoroutable
     */
    public OstRawData(String osId, Integer siteId, String tid,
            Integer shelfId, Integer path, PARAM_TOPO_OST_SHELFTYPE shelfType,
            PARAM_TOPO_OST_TOPOCONFIG topoConfig, PARAM_TOPO_OST_STATUS status,
            String docState, String neighbor1, String neighbor2,
            Integer otsInstance, String multiSectionDomain, String autoroute) {
        // References are stored as given and nothing is validated, so any argument may be null.
        this.osId = osId;
        this.siteId = siteId;
        this.tid = tid;
        this.shelfId = shelfId;
        this.path = path;
        // The factory converts each of the three typed parameters with getCommonEnumValue only
        // when it is non-null, and leaves the topology value null otherwise.
        this.shelfType = shelfType;
        this.topoConfig = topoConfig;
        this.status = status;
        this.docState = docState;
        this.neighbor1 = neighbor1;
        this.neighbor2 = neighbor2;
        this.otsInstance = otsInstance;
        this.multiSectionDomain = multiSectionDomain;
        this.autoroute = autoroute;
    }
    /**
     * Passed through to the site port as a raw string, without conversion.
     */
    public String getDocState() {
        return docState;
    }
    /**
     * The factory treats null and the empty string alike as no neighbor; any other text is parsed
     * into an OstPortId used to look up the linked port.
     */
    public String getNeighbor1() {
        return neighbor1;
    }
    public String getNeighbor2() {
        return neighbor2;
    }
    public String getOsId() {
        return osId;
    }
    /**
     * A null value is passed to the site port unchanged.
     */
    public Integer getOTSInstance() {
        return otsInstance;
    }
    public Integer getPath() {
        return path;
    }
    public Integer getShelfId() {
        return shelfId;
    }
    public PARAM_TOPO_OST_SHELFTYPE getShelfType() {
        return shelfType;
    }
    /**
     * A null site id makes the factory drop the whole record before any port is built.
     */
    public Integer getSiteId() {
        return siteId;
    }
    public PARAM_TOPO_OST_STATUS getStatus() {
        return status;
    }
    public String getTid() {
        return tid;
    }
    public PARAM_TOPO_OST_TOPOCONFIG getTopoConfig() {
        return topoConfig;
    }
    public String getMultiSectionDomain() {
        return multiSectionDomain;
    }
    public String getAutoroute() {
        return autoroute;
    }
    /**
     * A null argument gives false, and the same reference gives true, before any field is read.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        OstRawData object = (OstRawData) obj;
        // Each field is compared with == when this side is null, which holds only if the other
        // side is null too, and with equals otherwise. All fourteen must match for the method to
        // return true.
        if ((this.osId == null ? this.osId == object.osId : this.osId
                .equals(object.osId))
                && (this.siteId == null ? this.siteId == object.siteId
                        : this.siteId.equals(object.siteId))
                && (this.tid == null ? this.tid == object.tid : this.tid
                        .equals(object.tid))
                && (this.shelfId == null ? this.shelfId == object.shelfId
                        : this.shelfId.equals(object.shelfId))
                && (this.path == null ? this.path == object.path : this.path
                        .equals(object.path))
                && (this.shelfType == null ? this.shelfType == object.shelfType
                        : this.shelfType.equals(object.shelfType))
                && (this.topoConfig == null ? this.topoConfig == object.topoConfig
                        : this.topoConfig.equals(object.topoConfig))
                && (this.status == null ? this.status == object.status
                        : this.status.equals(object.status))
                && (this.docState == null ? this.docState == object.docState
                        : this.docState.equals(object.docState))
                && (this.neighbor1 == null ? this.neighbor1 == object.neighbor1
                        : this.neighbor1.equals(object.neighbor1))
                && (this.neighbor2 == null ? this.neighbor2 == object.neighbor2
                        : this.neighbor2.equals(object.neighbor2))
                && (this.otsInstance == null ? this.otsInstance == object.otsInstance
                        : this.otsInstance.equals(object.otsInstance))
                && (this.multiSectionDomain == null ? this.multiSectionDomain == object.multiSectionDomain
                        : this.multiSectionDomain
                                .equals(object.multiSectionDomain))
                && (this.autoroute == null ? this.autoroute == object.autoroute
                        : this.autoroute.equals(object.autoroute))) {
            return true;
        }
        return false;
    }
    /**
     * Stays consistent with equals because it uses the same fourteen fields and maps null to 0,
     * just as equals treats two nulls as matching.
     */
    public int hashCode() {
        int result = 0;
        // Plain sum of the field hashes that wraps on int overflow; for example, a record whose
        // only non-null fields are siteId 3 and shelfId 5 hashes to 3 + 5 = 8.
        result = result + (this.osId == null ? 0 : this.osId.hashCode())
                + (this.siteId == null ? 0 : this.siteId.hashCode())
                + (this.tid == null ? 0 : this.tid.hashCode())
                + (this.shelfId == null ? 0 : this.shelfId.hashCode())
                + (this.path == null ? 0 : this.path.hashCode())
                + (this.shelfType == null ? 0 : this.shelfType.hashCode())
                + (this.topoConfig == null ? 0 : this.topoConfig.hashCode())
                + (this.status == null ? 0 : this.status.hashCode())
                + (this.docState == null ? 0 : this.docState.hashCode())
                + (this.neighbor1 == null ? 0 : this.neighbor1.hashCode())
                + (this.neighbor2 == null ? 0 : this.neighbor2.hashCode())
                + (this.otsInstance == null ? 0 : this.otsInstance.hashCode())
                + (this.multiSectionDomain == null ? 0 : this.multiSectionDomain
                    .hashCode())
                + (this.autoroute == null ? 0 : this.autoroute.hashCode());
        return result;
    }
}
