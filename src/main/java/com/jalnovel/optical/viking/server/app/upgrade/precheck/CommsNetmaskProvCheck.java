package com.jalnovel.optical.viking.server.app.upgrade.precheck;

import com.jalnovel.tnui.product.Product;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * This class execute RTRV-IPSTATICRT and RTRV-IP to gather static route, IP and
 * netmask data to check whether the provisioning is improper before upgrade
 * load or SW 
 * 
 */
public class CommsNetmaskProvCheck
{
	private Product theNe;
	private NetmaskProvCheckListenerI aListener;
	private final boolean isLoadUpgrade;
	
	private IPStaticRouteData[] ipStaticRouteData = null;
	private IPData[] ipData = null;
	
	/**
	 * The bad rows if the check fail
	 */
	private Vector<IPStaticRouteData> badIPSubnetList = null;
	
	public CommsNetmaskProvCheck(Product theProduct, NetmaskProvCheckListenerI listener, boolean isLoad)
	{
		super();
		theNe = theProduct;
		aListener = listener;
		isLoadUpgrade = isLoad;
		badIPSubnetList = new Vector<IPStaticRouteData>();
	}
	
	
	/**
	 * This function will be called to kick off the checking process
	 */
	public boolean initIPStaticRoutesCheck()
	{
		// Both results are reset so that a rerun never checks data left over from an earlier run;
		// check() treats a null array as "not received".
		ipData = null;
		ipStaticRouteData = null;
		
		badIPSubnetList.clear();
		try
		{
			// The check is asynchronous. This only sends RTRV-IPSTATICRT, and the result arrives
			// later through the listener, so true means "started", not "passed".
			getIPStaticRoutesData();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * This function checks if the data from both commands are received;
	 * if not, the check fails and the listener is notified without a list.
	 * If both are received, every static route is checked.
	 */
	private void check()
	{	
		boolean checkPass = true;
		if(ipStaticRouteData == null || ipData == null)
		{
			checkPass = false;
	        
			if (aListener != null)
			{
				aListener.netmaskProvCheckCompleted(checkPass, null, isLoadUpgrade);
			}
			return;
		}		
		// Every route is checked, even after one fails, so that the listener gets the full list of
		// bad routes rather than only the first.
		for (int idx = 0; idx < ipStaticRouteData.length; idx++)
		{
			IPStaticRouteData aRoute = ipStaticRouteData[idx];
			if (aRoute != null)
			{               
                if (!netmaskCheck(aRoute))
                {
                    checkPass = false;
                }
			}
		}
		if (aListener != null)
		{
			aListener.netmaskProvCheckCompleted(checkPass, badIPSubnetList, isLoadUpgrade);
		}
	}
	
	/**
	 * Actual check procedure is coded here
	 * 
	 * @param aRoute the static route data used for check
	 * @return true if pass, else false.
	 */
	private boolean netmaskCheck(IPStaticRouteData aRoute)
	{
		InetAddress nextHop = null;
		String circuitTL1Aid = null;
		InetAddress circuitIP = null;
		InetAddress circuitNetmask = null;
		
		//If the route is not associated with a COLAN, ILAN or LAN circuit, do not check
		circuitTL1Aid = aRoute.getTl1AID();
		// A null AID is not skipped here; it goes on to the lookup, which then finds no circuit
		// and marks the route bad.
		if((circuitTL1Aid != null) &&
		   (!circuitTL1Aid.startsWith("COLAN")) &&
		   (!circuitTL1Aid.startsWith("ILAN")) &&		   
		   (!circuitTL1Aid.startsWith("LAN")))
		{
			return true;
		}

		try
		{
			nextHop = InetAddress.getByName (aRoute.getNextHop());

		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
			badIPSubnetList.add(aRoute);
			return false ;
		}
		
		IPData anIP = getCircuitIPData(circuitTL1Aid, aRoute.getCarrier());
		
		if (anIP != null)
		{
			try
			{
				circuitIP =InetAddress.getByName(anIP.getIpAddress());
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
				badIPSubnetList.add(aRoute);
				return false ;
			}
			
			try
			{
				if (circuitIP.equals(InetAddress.getByName("0.0.0.0")) ||
					"".equals(anIP.getNetMask().trim()))
				{
					return true;
				}
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
				badIPSubnetList.add(aRoute);
				return false ;
			}
			
			try
			{
				circuitNetmask =InetAddress.getByName(anIP.getNetMask());
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
				badIPSubnetList.add(aRoute);
				return false ;
			}
			

			for(int idx = 0; idx < nextHop.getAddress().length; idx++)
			{
				if((nextHop.getAddress()[idx] & circuitNetmask.getAddress()[idx]) != 
			    (circuitIP.getAddress()[idx] & circuitNetmask.getAddress()[idx]))
				{   
					badIPSubnetList.add(aRoute);
					return false;
				}
			}

			return true;
		}
		
		//The IP for that circuit has not been set together yet, add to list and fail
		badIPSubnetList.add(aRoute);
		return false;
	}
	
	/**
	 * Get the IP data associated with the (optional) carrier
	 * 
	 * @param circuit
	 * @param carrier
	 */
	private IPData getCircuitIPData(String circuit, String carrier)
	{
		if (ipData == null)
		{
			return null;
		}
		
		// Carriers match only when both are null or both are equal, so a route with a carrier
		// never matches an IP row without one.
		for(int idx = 0; idx < ipData.length; idx++)
		{
			IPData anIP = ipData[idx];
			String aCarrier = anIP.getCarrier();
			if (anIP.getTl1AID().equals(circuit) && 
                ((aCarrier == null && carrier == null) ||
                 (aCarrier != null && carrier != null &&
                  aCarrier.equals(carrier))))
			{
				return anIP;
			}
		}
	
		return null;
	}
	
	public void cleanup()
	{
		theNe = null;
		aListener = null;
		
		ipStaticRouteData = null;
		ipData = null;
		
		if(badIPSubnetList != null)
		{
		    badIPSubnetList.clear();
		    badIPSubnetList = null;
		}
	}

	/**
	 * This is the last step of the chain. The listener is notified once per run, from here.
	 */
	void handleIPComplete(IPData[] data)
	{
		ipData = data;
		check();
	}


	/**
	 * Routes are fetched first, and RTRV-IP is only sent after they arrive, so that check() runs
	 * once with both results.
	 */
	void handleIPStaticRouteComplete(IPStaticRouteData[] data)
	{
		ipStaticRouteData = data;
		getIPData();
	}
	
	////////////////////////////////////////////////////////////////////////////
	/////////////// TL1 command rtrv-ip(s) for IP and netmask data /////////////
	////////////////////////////////////////////////////////////////////////////
	private void getIPStaticRoutesData()
	{
		GetIPStaticRouteOperation command = new GetIPStaticRouteOperation(theNe, this);
		command.send();
	}
	
	private void getIPData()
	{
		GetIPOperation command = new GetIPOperation(theNe, this);
		command.send();
	}
}
