package com.sellara.optical.viking.controlPlane.routingProfile.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The text bundle of the routing profile screens.
 */
public interface RoutingProfileResourceAdapter {

    /**
     * Interface fields are implicitly static and final, so one bundle is made when the interface
     * is first used and shared by every screen.
     */
    ResourceAdapter resources = new ResourceAdapter("routingProfiles.general",
            RoutingProfileResourceAdapter.class.getClassLoader());
}
