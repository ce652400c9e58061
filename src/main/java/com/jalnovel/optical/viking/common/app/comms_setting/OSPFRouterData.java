/*
 * Holds one shelf's OSPF router settings in final fields: the router id as text plus four TL1
 * parameter values. The constructor sets them once and the getters read them back, and nothing
 * here checks, converts or combines them.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_ROUTER_ASBR;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_ROUTER_ROUTESUMMARISATION;
import com.jalnovel.optical.viking.common.tl1param.ParamOSPFRouterOpaqueFilter;
import com.jalnovel.optical.viking.common.tl1param.ParamOSPFRouterShelfIpRedistribution;

/**
 * OSPF router settings of one shelf.
 */
public class OSPFRouterData {

    /**
     * Router id kept exactly as given; no format check is made.
     */
    private final String routerId;
    private final PARAM_OSPF_ROUTER_ROUTESUMMARISATION routeSummarisation;
    private final PARAM_OSPF_ROUTER_ASBR asbr;
    private final ParamOSPFRouterOpaqueFilter opaqueFilter;
    /**
     * Shelf IP redistribution setting, returned by getShelfIPRD.
     */
    private final ParamOSPFRouterShelfIpRedistribution shelfIPRD;

    /**
     * Each argument is stored as given, so a null passes through and comes back from its getter.
     */
    public OSPFRouterData(String routerId, PARAM_OSPF_ROUTER_ROUTESUMMARISATION routeSummarisation,
            PARAM_OSPF_ROUTER_ASBR asbr, ParamOSPFRouterOpaqueFilter opaqueFilter,
            ParamOSPFRouterShelfIpRedistribution shelfIPRD) {
        this.routerId = routerId;
        this.routeSummarisation = routeSummarisation;
        this.asbr = asbr;
        this.opaqueFilter = opaqueFilter;
        this.shelfIPRD = shelfIPRD;
    }

    public String getRouterId() {
        return this.routerId;
    }

    public PARAM_OSPF_ROUTER_ROUTESUMMARISATION getRouteSummarisation() {
        return this.routeSummarisation;
    }

    public PARAM_OSPF_ROUTER_ASBR getAsbr() {
        return this.asbr;
    }

    public ParamOSPFRouterOpaqueFilter getOpaqueFilter() {
        return this.opaqueFilter;
    }

    public ParamOSPFRouterShelfIpRedistribution getShelfIPRD() {
        return this.shelfIPRD;
    }
}
