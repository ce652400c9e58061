/*
 * Holds one static route row from an RTRV-IPSTATICRT reply as unparsed strings. The netmask check
 * resolves the next hop as an address and tests it against the subnet of the interface found by
 * AID and carrier.
 */
package com.jalnovel.optical.viking.server.app.upgrade.precheck;

import net.jcip.annotations.Immutable;

@Immutable
public final class IPStaticRouteData
{
    private final String ipRoute; 
    private final String netMask;
    private final String nextHop;
    private final String cost;
    private final String carrier;   
    private final String tl1AID;
    
    /**
     * The circuit argument is stored as the AID.
     */
    IPStaticRouteData(String iproute, String netmask, 
    				  String nexthop, String costString, 
    				  String circuit, String carrierString)
    {
    	ipRoute = iproute;
    	netMask = netmask;
    	nextHop = nexthop;
    	cost = costString;
    	carrier = carrierString;
    	tl1AID = circuit;
    	
    }
    
	public String getCost()
	{
		return cost;
	}
	
	public String getIpRoute()
	{
		return ipRoute;
	}
	
	public String getNetMask()
	{
		return netMask;
	}
	
	public String getNextHop()
	{
		return nextHop;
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
