/*
 * Holds the IP settings of one facility: carrier, address, broadcast address, mask, TTL, the
 * host-only, non-routing and proxy-ARP flags, and the network domain. It builds on
 * OpticalFacilityData, which it gives an AID plus either a Viking product or the carrier, and
 * whose getTl1AID and getAIDObject the toString output uses. Besides the two field-by-field
 * constructors, a copy constructor rebuilds an instance from another one through its getters.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_HOSTONLY;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_NONROUTING;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_PROXYARP;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;

public class IPData
extends OpticalFacilityData
{
    /**
     * Also handed to the superclass by the second and copy constructors.
     */
    private PARAM_LLSDCC_CARRIER carrier;
    private String ipAddress;           // Ip address
    private String broadcastAddress;    // broadcast address
    private String netMask;             // network subnet mask
    /**
     * Kept as a string, so the TTL value is neither parsed nor range-checked here.
     */
    private String defaultTTL;          // default TTL
    private PARAM_IP_HOSTONLY hostOnly;        // host only
    private PARAM_IP_NONROUTING nonRouting;                     // non-routing
    private PARAM_IP_PROXYARP proxyArp;                            // proxy arp
    private PARAM_NETWORK_DOMAIN netDomain;


    public IPData (String aid,
            PARAM_LLSDCC_CARRIER carrier,
            String ipAddress,
            String broadcastAddress,
            String netMask,
            String defaultTTL,
            PARAM_IP_HOSTONLY hostOnly,
            PARAM_IP_NONROUTING nonRouting,
            PARAM_IP_PROXYARP proxyArp,
            PARAM_NETWORK_DOMAIN netDomain,
            Viking product
    )
    {
        // This constructor gives the superclass the Viking product, while the other two give it
        // the carrier.
        super(aid,product);
        this.carrier = carrier;
        this.ipAddress = ipAddress;
        this.broadcastAddress = broadcastAddress;
        this.netMask = netMask;
        this.defaultTTL = defaultTTL;
        this.hostOnly = hostOnly;
        this.nonRouting = nonRouting;
        this.proxyArp = proxyArp;
        this.netDomain = netDomain;
    }

    public IPData (Object aid,
            PARAM_LLSDCC_CARRIER carrier,
            String ipAddress,
            String broadcastAddress,
            String netMask,
            String defaultTTL,
            PARAM_IP_HOSTONLY hostOnly,
            PARAM_IP_NONROUTING nonRouting,
            PARAM_IP_PROXYARP proxyArp,
            PARAM_NETWORK_DOMAIN netDomain
    )
    {
        // The AID here is an Object rather than a String, and the carrier goes both to the
        // superclass and to this field.
        super(aid,carrier);
        this.carrier = carrier;
        this.ipAddress = ipAddress;
        this.broadcastAddress = broadcastAddress;
        this.netMask = netMask;
        this.defaultTTL = defaultTTL;
        this.hostOnly = hostOnly;
        this.nonRouting = nonRouting;
        this.proxyArp = proxyArp;
        this.netDomain = netDomain;
    }
    
    public IPData(IPData orig) {
        // Uses the carrier-taking superclass constructor even when the original was built with a
        // product, and reads every value through getters, so the original must not be null.
        super(orig.getAIDObject(),orig.getCarrier());
        carrier = orig.getCarrier();
        ipAddress = orig.getIpAddress();
        broadcastAddress = orig.getBroadcastAddress();
        netMask = orig.getNetMask();
        defaultTTL = orig.getDefaultTTL();
        hostOnly = orig.getHostOnly();
        nonRouting = orig.getNonRouting();
        proxyArp = orig.getProxyArp();
        netDomain = orig.getNetDomain();
    }


    /**
     * @return broadcast address
     */
    public String getBroadcastAddress() {
        return broadcastAddress;
    }

    /**
     * Returns the default TTL.
     */
    public String getDefaultTTL() {
        return defaultTTL;
    }

    /**
     * @return host only required for IP
     */
    public PARAM_IP_HOSTONLY getHostOnly() {
        return hostOnly;
    }

    /**
     * Returns the ip address.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Returns the subnet mask portion of the address.
     */
    public String getNetMask() {
        return netMask;
    }

    /* Returns the non routable indicator. */
    public PARAM_IP_NONROUTING getNonRouting() {
        return nonRouting;
    }

    /* Returns the PROXY_ARP indicator. */
    public PARAM_IP_PROXYARP getProxyArp() {
        return proxyArp;
    }

    /** debug purpose print IP structure data. */
    public String toString()
    {
        // The 200-character initial size is only a starting capacity; the buffer grows if the
        // fields need more.
        StringBuffer buffer = new StringBuffer(200);
        // Prints both the TL1 AID and the display AID from the superclass; the carrier is the one
        // field left out of this text.
        buffer.append("TL1 aid = " + getTl1AID());
        buffer.append("; display aid = " + getAIDObject().toString());
        buffer.append("; broadcastAddress = " + broadcastAddress);
        buffer.append("; defaultTTL = " + defaultTTL);
        buffer.append("; hostOnly = " + hostOnly);
        buffer.append("; ipAddress = " + ipAddress);
        buffer.append("; netMask = " + netMask);
        buffer.append("; nonRouting = " + nonRouting);
        buffer.append("; proxyArp = " + proxyArp);
        buffer.append("; netDomain = " + netDomain);

        return buffer.toString();
    }


    /**
     * @return Returns the carrier.
     */
    public PARAM_LLSDCC_CARRIER getCarrier() {
        return carrier;
    }

    /**
     * @return Returns the netDomain.
     */
    public PARAM_NETWORK_DOMAIN getNetDomain() {
        return netDomain;
    }
}
