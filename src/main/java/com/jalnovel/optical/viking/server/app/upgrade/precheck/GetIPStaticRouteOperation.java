/*
 * Sends RTRV-IPSTATICRT and builds an IPStaticRouteData record from each quoted reply line. Each
 * record keeps the route's circuit AID, next hop and carrier, which the netmask check compares
 * with the interface data. This is the first of the two commands: on a complete response the
 * collected array goes to CommsNetmaskProvCheck.handleIPStaticRouteComplete, which stores it and
 * sends RTRV-IP. The error, flow-control and timeout paths instead report null to the check, so it
 * finishes as failed without sending the second command.
 */
package com.jalnovel.optical.viking.server.app.upgrade.precheck;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

/**
 * Class to handle rtrv-ipstaticrt command
 */
final class GetIPStaticRouteOperation extends InputCommand
{
	//////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////
	private static final String CIRCUIT = "CIRCUIT";
	private static final String COST = "COST";
	private static final String NEXTHOP = "NEXTHOP";
	private static final String NETMASK = "NETMASK";
	private static final String IPADDR = "IPADDR";
	private static final String CARRIER = "CARRIER";
	
	//////////////////////////////////////////////////////////
    // Members
    //////////////////////////////////////////////////////////
	private Vector<IPStaticRouteData> dataLines;
	private CommsNetmaskProvCheck preCheck;


    //////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////
	GetIPStaticRouteOperation(Session ne, CommsNetmaskProvCheck check)
	{
		super("RTRV-IPSTATICRT", ne);
		preCheck = check;
	}


    //////////////////////////////////////////////////////////
    // Command Parsing
    //////////////////////////////////////////////////////////
	protected void parse()
	{
		if(dataLines == null)
		{
			dataLines = new Vector<IPStaticRouteData>(8);
		}
		IPStaticRouteData data;
		TL1Line tl1Line;

		while (parsedReplies.hasMoreElements())
		{
			tl1Line = parsedReplies.nextElement();
			if (tl1Line.isQuotedLine())
			{
				// The CIRCUIT value becomes the record's AID. The check only compares routes whose
				// AID starts with COLAN, ILAN or LAN, or is null.
				data = new IPStaticRouteData (tl1Line.getNamedItemValue(IPADDR), 
						                      tl1Line.getNamedItemValue(NETMASK), 
						                      tl1Line.getNamedItemValue(NEXTHOP), 
						                      tl1Line.getNamedItemValue(COST), 
						                      tl1Line.getNamedItemValue(CIRCUIT), 
				                              tl1Line.getNamedItemValue(CARRIER));
				dataLines.addElement(data);
			}
		}
		// A partial response leaves dataLines intact so the next parse() call keeps appending, and
		// only the final call delivers the array and clears it.
		if (response.isComplete())
		{         
			if(preCheck != null)
			{
				IPStaticRouteData[] theData = new IPStaticRouteData[dataLines.size()];
				theData = dataLines.toArray(theData);
				preCheck.handleIPStaticRouteComplete(theData);
			}
			cleanup();
		}
	}
	
	/**
	 * Nulling preCheck stops a late error or timeout callback from reporting a second result after
	 * delivery.
	 */
	private void cleanup()
    {
        dataLines= null;
        preCheck= null;
    }
	
    //////////////////////////////////////////////////////////
    // Error Handling
    //////////////////////////////////////////////////////////
    protected void handleError(String error)
	{
		if(preCheck != null)
		{
			session.handleError(error);
			preCheck.handleIPComplete(null);
		}
		cleanup();
	}

	protected void flowControlled()
	{
		if(preCheck != null)
		{
			session.handleFlowControl();
			preCheck.handleIPComplete(null);
		}
		cleanup();
	}

	protected void handleTimeOut()    
	{
		if (preCheck != null)
		{
			session.handleTimeout();
			preCheck.handleIPComplete(null);
		}
		cleanup();
	}
}
