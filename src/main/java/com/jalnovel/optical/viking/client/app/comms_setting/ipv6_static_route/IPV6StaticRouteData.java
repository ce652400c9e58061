package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

/**
 * An IPv6 static route as RTRV-IP6STATICRT gives it: the destination, its next hop, and the
 * circuit (TL1 AID) and carrier it goes out on.
 */
public final class IPV6StaticRouteData {

    private final String ipRoute;
    private final String nextHop;
    private final String tl1AID;
    private final String carrier;

    /**
     * ipRoute takes the reply's IPADDR and tl1AID its CIRCUIT. All four are Strings, so a swap
     * compiles unnoticed.
     */
    IPV6StaticRouteData(String ipRoute, String nextHop, String tl1AID, String carrier) {
        this.ipRoute = ipRoute;
        this.nextHop = nextHop;
        this.tl1AID = tl1AID;
        this.carrier = carrier;
    }

    public String getIpRoute() {
        return ipRoute;
    }

    public String getNextHop() {
        return nextHop;
    }

    public String getTl1AID() {
        return tl1AID;
    }

    /**
     * The carrier as the reply's raw text, not a parameter instance.
     */
    public String getStrCarrier() {
        return carrier;
    }
}
