/*
 * Holds one interface row from an RTRV-IP reply as strings exactly as parsed, with no validation.
 * The netmask check reads only the AID, carrier, address and netmask. It matches a route to a row
 * when both AIDs are equal and both carriers are null or equal.
 */
package com.jalnovel.optical.viking.server.app.upgrade.precheck;

import net.jcip.annotations.Immutable;

@Immutable
public final class IPData
{
    private final String ipAddress;
    private final String broadcastAddress;
    private final String netMask;
    private final String defaultTTL;
    private final String hostOnly;
    private final String nonRouting;
    private final String proxyArp;
    private final String carrier;
    private final String tl1AID;
    
    /**
     * Arguments arrive AID first and carrier second, the order GetIPOperation passes them, which
     * differs from the field order.
     */
    IPData(String aidString, String carrierString, 
    	   String ipaddress, String broadcastaddress, 
    	   String netmask, String defaultttl, 
    	   String hostonly, String nonrouting, 
    	   String proxyarp)
    {
    	carrier = carrierString;
        ipAddress = ipaddress;
        broadcastAddress = broadcastaddress;
        netMask = netmask;
        defaultTTL = defaultttl;
        hostOnly = hostonly;
        nonRouting = nonrouting;
        proxyArp = proxyarp;
		tl1AID = aidString;
    }
    
	public String getBroadcastAddress()
	{
		return broadcastAddress;
	}
    
	public String getDefaultTTL()
	{
		return defaultTTL;
	}
    
	public String getHostOnly()
	{
		return hostOnly;
	}
    
	public String getIpAddress()
	{
		return ipAddress;
	}
    
	public String getNetMask()
	{
		return netMask;
	}
    
	public String getNonRouting()
	{
		return nonRouting;
	}
    
	public String getProxyArp()
	{
		return proxyArp;
	}

	public String getCarrier()
	{
		return carrier;
	}

	public String getTl1AID()
	{
		return tl1AID;
	}
}
