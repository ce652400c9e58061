/*
 * Pairs a route with its regeneration choice: a flag that starts false and a details string that
 * starts empty, which CascadedRoutesDialogView splits at ':' into egress and next ingress port.
 * Equality and hash come from the route alone, so two entries for one route with different
 * regeneration settings match in lists and sets.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;

/**
 * A DTL included in a cascaded DTL, with whether the signal is regenerated after it and where.
 * Equal when the DTLs are.
 */
public class CascadedDTLRegenData {

    private final RoutesData routesData;
    private Boolean regenSelected = Boolean.FALSE;
    private String regenDetails = "";

    public CascadedDTLRegenData(RoutesData routesData) {
        this.routesData = routesData;
    }

    public RoutesData getRoutesData() {
        return routesData;
    }

    public Boolean isRegenSelected() {
        return regenSelected;
    }

    public void setRegenSelected(Boolean selected) {
        regenSelected = selected;
    }

    public String getRegenDetails() {
        return regenDetails;
    }

    public void setRegenDetails(String details) {
        regenDetails = details;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CascadedDTLRegenData && ((CascadedDTLRegenData) obj).routesData.equals(routesData);
    }

    @Override
    public int hashCode() {
        return routesData.hashCode();
    }
}
