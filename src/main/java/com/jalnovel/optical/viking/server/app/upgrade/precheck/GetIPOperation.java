/*
 * Sends RTRV-IP on the session and turns each quoted reply line into an IPData record for one
 * interface: its AID, carrier, address, netmask and flags. Replies can arrive over several parse()
 * calls, so lines collect in a vector until the response is complete. The array is then handed to
 * CommsNetmaskProvCheck.handleIPComplete, which runs the netmask check. The error, flow-control
 * and timeout paths hand null instead, and every path ends in cleanup(), after which no further
 * callback reaches the check.
 */
package com.jalnovel.optical.viking.server.app.upgrade.precheck;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

/**
 * Class to handle rtrv-ip command
 */
final class GetIPOperation extends InputCommand
{
	//////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////
	
	
    /*
     * IP_NAMES: IPADDR,NETMASK,BCASTADDR,DEFTTL,HOSTONLY,NONROUTING,PROXYARP
     */
	private static final String DEFTTL = "DEFTTL";
	private static final String NETMASK = "NETMASK";
	private static final String BCASTADDR = "BCASTADDR";
	private static final String IPADDR = "IPADDR";
	private static final String CARRIER = "CARRIER";
	private static final String PROXYARP = "PROXYARP";
	private static final String NONROUTING = "NONROUTING";
	private static final String HOSTONLY = "HOSTONLY";
	
	//////////////////////////////////////////////////////////
    // Members
    //////////////////////////////////////////////////////////
	private Vector<IPData> dataLines;
	/**
	 * Cleared by cleanup(), so a null value also marks that a result has already been delivered.
	 */
	private CommsNetmaskProvCheck preCheck;


    //////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////
	
	GetIPOperation(Session ne, CommsNetmaskProvCheck check)
	{
		super("RTRV-IP", ne);
		preCheck = check;
	}


    //////////////////////////////////////////////////////////
    // Command Parsing
    //////////////////////////////////////////////////////////
	
	protected void parse()
	{
		// Created lazily because parse() runs once per received chunk, and later calls append to
		// the same vector.
		if(dataLines == null)
		{
			dataLines = new Vector<IPData>(8);
		}
		IPData data;
		TL1Line tl1Line;

		while (parsedReplies.hasMoreElements())
		{
			tl1Line = parsedReplies.nextElement();
			if (tl1Line.isQuotedLine())
			{
				// The AID is the first positional item, and every other field is looked up by its
				// keyword, so the order of keywords in the reply does not matter.
				data = new IPData(tl1Line.getItem(0, 0),
						          tl1Line.getNamedItemValue(CARRIER),
						          tl1Line.getNamedItemValue(IPADDR), 
			                      tl1Line.getNamedItemValue(BCASTADDR), 
                                  tl1Line.getNamedItemValue(NETMASK), 
                                  tl1Line.getNamedItemValue(DEFTTL), 
                                  tl1Line.getNamedItemValue(HOSTONLY), 
                                  tl1Line.getNamedItemValue(NONROUTING), 
                                  tl1Line.getNamedItemValue(PROXYARP));
				
				dataLines.addElement(data);
			}
		}
		
		if (response.isComplete())
		{
			if(preCheck != null)
			{
				IPData[] theData = new IPData[dataLines.size()];
				theData = dataLines.toArray(theData);
				preCheck.handleIPComplete(theData);
			}
			cleanup();
		}
	}
	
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
			// A null array makes check() fail and notify the listener without a list.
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
