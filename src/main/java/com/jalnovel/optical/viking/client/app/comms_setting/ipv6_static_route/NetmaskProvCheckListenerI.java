package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import java.util.Vector;

/**
 * Told the result of a check of the IPv6 static routes: whether every route's next hop lies in
 * the subnet of its circuit, and the routes whose do not (null when the data could not be read).
 */
public interface NetmaskProvCheckListenerI {

    /**
     * Implementations must test badRoutes for null before reading it.
     */
    void netmaskProvCheckCompleted(boolean checkPass, Vector<IPV6StaticRouteData> badRoutes);
}
