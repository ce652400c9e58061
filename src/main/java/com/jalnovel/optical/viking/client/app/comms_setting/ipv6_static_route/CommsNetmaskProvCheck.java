package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.tnui.product.Product;

import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * CommsNetmaskProvCheck determines a list of the IP Static Routes that have 
 * incorrect network mask settings. 
 */

public class CommsNetmaskProvCheck{

  private Product theNe; 
  private NetmaskProvCheckListenerI aListener; 
  private IPV6StaticRouteData[] ipStaticRouteData = null;
  private IPData[] ipData = null;
  private Vector<IPV6StaticRouteData> badIPSubnetList = null;
  private CommsSettingController mainController;

  public CommsNetmaskProvCheck(Viking theProduct, 
                               NetmaskProvCheckListenerI aListener, 
                               CommsSettingController mainController) {
    theNe = theProduct; 
    this.aListener = aListener;
    this.mainController = mainController;
    
    this.badIPSubnetList = new Vector<IPV6StaticRouteData>();
  }

  /**
   * This resets the earlier results and starts an asynchronous chain: static routes are fetched
   * first, then IP data, then check() runs. Returning true means only that the first request was
   * sent. A RuntimeException while sending returns false.
   */
  public boolean initIPStaticRoutesCheck(boolean automaticActivationState) {
    this.ipData = null;
    this.ipStaticRouteData = null;
    this.badIPSubnetList.clear();

    try {
      getIPStaticRoutesData();
      return true;
    } catch (RuntimeException e) {
      e.printStackTrace();
      return false;
    }
  }

  private void getIPStaticRoutesData() {
    CheckGetIPV6StaticsParameters command = 
      new CheckGetIPV6StaticsParameters(this.theNe,this, mainController);
    command.send();
  }

  private void getIPData(){
    CheckGetIPV6Parameters command = 
      new CheckGetIPV6Parameters(theNe, this, mainController); 

    command.send();
  }

  /**
   * The listener is called exactly once per run. If either data set is missing, the check fails
   * and the listener gets a null list.
   */
  private void check(){
    boolean checkPass = true;

    if ((this.ipStaticRouteData != null) && (this.ipData != null) ){
      for(int idx=0; idx <this.ipStaticRouteData.length; idx++){
    	  IPV6StaticRouteData aRoute = this.ipStaticRouteData[idx];
        if(aRoute != null){
          if( !netmaskCheck(aRoute)){
            checkPass =false;
          }
        }
      }

      if (this.aListener != null) {
    	  this.aListener.netmaskProvCheckCompleted(checkPass, this.badIPSubnetList);
      }
    } else {
      checkPass =false;
      if (this.aListener != null) {
    	  this.aListener.netmaskProvCheckCompleted(checkPass,null);
      }
    }
  }


  /**
   * The IP Address and netmask subnet check algorithm is as follows:
   * 
   * This check verifies that the IP addresses of a round robin route have the
   * same subnet configuration
   * 
   * IP Netmask 255.255.0.0 <=====> subnet prefix is 16 bits (or "16")
   * IP Netmask 255.255.255.0 <=====> subnet prefix is 24 bits (or "24")
   * etc.
   * 
   * Step 1 : Get the Next Hop
   * Step 2 : Get the Circuit IP address and prefix
   * Step 3 : Check if the Next Hop is in the circuit's subnet range
   * 
   * @param aRoute
   * @return true if route netmask/subnet setting is correctly configured, 
   *         otherwise false
   */
  private boolean netmaskCheck(IPV6StaticRouteData aRoute ){
	  Inet6Address nextHop = null;   // Next Hop IP address
    String  circuitTL1Aid = null;  // Circuit TL1_AID
    Inet6Address  circuitIP = null;     // Circuit IP address
    int circuitNetmask = 0;            // Circuit Net mask
    
    // checking if the round-robin is for a LNE circuit
    circuitTL1Aid = aRoute.getTl1AID();
    // Only routes with no circuit, or on a COLAN, ILAN or LAN circuit, are checked further. Every
    // other route passes.
    if ( (circuitTL1Aid != null) &&
         !(circuitTL1Aid.startsWith("COLAN") || 
           circuitTL1Aid.startsWith("ILAN")  || 
           circuitTL1Aid.startsWith("LAN")) ) {
      // round-robin not for LNE, no need for any more
      // netmask checking ...
      return true; 
    }    
    
    // Step 1 check Get the Next Hop
   	try {
   		if(aRoute.getNextHop() !=null){
   			nextHop = (Inet6Address)Inet6Address.getByName(aRoute.getNextHop());
   		}
   	} catch (UnknownHostException e) {
   		// if IP address is not allowed it is a bad route
   		e.printStackTrace();
   		// A next hop that cannot be resolved marks the route as bad.
   		this.badIPSubnetList.add ( aRoute ) ;
        return false;
   	}

   	// if the circuitTL1_Aid is not null set the circuitIP and circuitNetmask
   	if( circuitTL1Aid != null){
       // Get IP data for circuit
       IPData anIP = this.getCircuitIPData(circuitTL1Aid, 
    		                               aRoute.getStrCarrier(), aRoute.getIpRoute());
    
       //if there is no entry for this aid add this route to the bad subnet list
       if ( anIP == null )
       {
    	   // A route with a circuit but no matching IP entry is bad.
    	   this.badIPSubnetList.add ( aRoute ) ;
           return false;
       }
       
       // Step 2 get circuit IP
       try {   
       circuitIP = (Inet6Address)Inet6Address.getByName(anIP.getIpAddress());	   
       } catch ( UnknownHostException e ) {
    	   e.printStackTrace() ; 
           this.badIPSubnetList.add ( aRoute ) ;
           return false;
       }
    
       try {
       		// The unspecified address or a prefix of "0" covers every address, so the route
       		// passes.
       		if(circuitIP.equals(Inet6Address.getByName("0:0:0:0:0:0:0:0")) ||
       				"0".equals(anIP.getPrefix().trim()))
       		 return true;
       	} catch (UnknownHostException e) {

       		e.printStackTrace();
       		this.badIPSubnetList.add ( aRoute ) ;
       		return false;
       	}
       // The prefix is parsed here only after the "0" case has been handled above.
       circuitNetmask  = Integer.valueOf(anIP.getPrefix());
     
   	}

   	// only perform the check if both the circuit and the next hop are set
   	if((circuitTL1Aid == null) || (aRoute.getNextHop() == null)){
   		// This is reached with a null circuit only when the circuit block above was skipped. With
   		// a null next hop there is nothing to compare, so the route passes.
   		return true;
   	}

	return isInSubnet(circuitIP.getAddress(), nextHop.getAddress(), circuitNetmask, aRoute );
  }


/**
 * This compares the first "prefix" bits of both addresses and records the route as bad on any
 * mismatch. For example, with prefix 20, bytes 0 and 1 are compared whole, then byte 2 is compared
 * under the mask 0xF0.
 */
protected boolean isInSubnet(byte[] ip, byte[] network, int prefix,IPV6StaticRouteData aRoute) {

	if( ip.length != network.length){
		this.badIPSubnetList.add ( aRoute ) ;
		return false;
	}

	// A prefix longer than the address is rejected. For 16-byte IPv6 addresses, prefix values up
	// to 128 pass this test.
	if (prefix / 8 > ip.length){
		this.badIPSubnetList.add ( aRoute ) ;
		return false;
	}

	int i = 0;
	// compare the whole bytes covered by the prefix
	while (prefix >= 8 && i < ip.length) {
		if (ip[i] != network[i]){
			//bytes don't match and don't have to check remaining bytes so return
			this.badIPSubnetList.add ( aRoute ) ;
			return false;
		}
		++i;
		prefix -= 8;
	}

	// When the prefix is a multiple of 8, the leftover is 0 and this mask is 0, so the
	// partial-byte comparison below always matches.
	byte mask = (byte) (~((1 << (8 - prefix)) - 1)); // this is to determine
	// logically compare
	// the last byte in ip
	// address and next hop

	//now check prefix bits
	if (i < ip.length && (ip[i] & mask) != (network[i] & mask))
	{
		this.badIPSubnetList.add ( aRoute ) ;
		return false; //these fields mismatched return false
	}
	
	return true; //all fields matched
}

  /**
   * Finds the IP data for the given circuit and carrier, or for the given
   * IP route when no circuit is set.
   */
  private IPData getCircuitIPData(String circuit, String carrier,
                                  String iproute) {
    IPData anIP;
    if (this.ipData == null)
      return (IPData)null;

    // When a circuit is given, both the circuit and the carrier must match, and two null carriers
    // count as a match. Without a circuit, the entry is matched by IP address, ignoring case.
    for (int idx = 0; idx < this.ipData.length; idx++) {
      anIP = this.ipData[idx];

      String aCarrier = anIP.getCarrier();
      if (circuit != null) {
    	  if ((anIP.getCircuit().equals(circuit)) &&
			      (((aCarrier == null) && (carrier == null)) ||
			       ((aCarrier != null) && (carrier != null) &&
			        (aCarrier.equals(carrier)))) )
			      return anIP;
      }
      else {
        // The first matching entry wins.
        if (anIP.getIpAddress().equalsIgnoreCase(iproute))
          return anIP;
      }

    }
    return (IPData)null;
  }


  public void cleanup() {
    this.theNe = null;
    this.aListener = null;
    this.ipStaticRouteData = null;
    this.ipData = null;
    if(this.badIPSubnetList != null ){
      this.badIPSubnetList.clear();
      this.badIPSubnetList = null;
    }
  }
  
  /**
   * handle results from Get IP
   * @param data
   */
  public void handleIPComplete(IPData[] data) {
    // This is the last step of the chain: the IP data arrives after the static routes, so both are
    // set when check() runs.
    this.ipData = data;
    check();
  }
  
  /**
   * handle results from Get IP Static Route
   * @param data
   */
  public void handleIPStaticRouteComplete(IPV6StaticRouteData[] data) {
    // The IP data is requested only once the routes are present, which keeps the fetch order
    // fixed.
    this.ipStaticRouteData = data;
    getIPData();
  }
}
