/*
 * Holds one route of a routing list as either a plain route or a cascaded route. Two constructors
 * each fill one side. isRoutesData() then decides which side answers getAid() and getDtlType().
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;

/**
 * A route of a routing list: either a plain DTL or a cascaded DTL.
 */
public class CascDTLAndRoutesData {

    private final RoutesData routesData;
    private final CascadedRoutesData cascRoutesData;

    public CascDTLAndRoutesData(RoutesData routesData) {
        this.routesData = routesData;
        this.cascRoutesData = null;
    }

    public CascDTLAndRoutesData(CascadedRoutesData cascRoutesData) {
        this.routesData = null;
        this.cascRoutesData = cascRoutesData;
    }

    public boolean isRoutesData() {
        return routesData != null;
    }

    public boolean isCascRoutesData() {
        return cascRoutesData != null;
    }

    public RoutesData getRoutesData() {
        return routesData;
    }

    public CascadedRoutesData getCascRoutesData() {
        return cascRoutesData;
    }

    /**
     * A non-null plain route is preferred; otherwise the cascaded route answers. If the object was
     * built with null, both sides are null and this call, like getDtlType(), throws
     * NullPointerException.
     */
    public String getAid() {
        return isRoutesData() ? routesData.getAid() : cascRoutesData.getAid();
    }

    public String getDtlType() {
        return isRoutesData() ? routesData.getDtlType() : cascRoutesData.getDtlType();
    }
}
