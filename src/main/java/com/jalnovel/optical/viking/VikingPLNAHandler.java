/*
 * Listens for a TL1 response and, on any reply, drops the Viking session it was built with, using
 * the SessionDropped message formatted with the session id. Timeouts are ignored and no
 * notification policy is given.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.tnui.product.tl1.TL1LoginCommandHandler;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;

import java.text.MessageFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VikingPLNAHandler extends TL1LoginCommandHandler implements ResponseListener {

	private final static Logger LOGGER = LogManager.getLogger(VikingPLNAHandler.class);

	private Session session;	
	public VikingPLNAHandler(Session session) {
		super();
		this.session = session;
	}

	  @Override
	  public void received(Response reply)
	  {
		  LOGGER.info("Inside the VikingPLNAHandler received Method", reply);
		    if (session != null) {
		      // The format comes from the inherited resources and takes the session id as its only
		      // argument.
		      MessageFormat format = resources.getFormat("SessionDropped.message");

		      Object[] args = { session.getId() };
		      String message = format.format(args);
		      try {
		    	
		    	 LOGGER.info("Before dropping the Session={}", session);
		        // The session must be a Viking; a failed cast or a failure inside dropSession is
		        // caught below and only its stack trace is printed.
		        Viking viking = (Viking)session;
		        viking.dropSession(message, false);
		        LOGGER.info("Successfully dropped the Session");
		      }
		      catch (Exception ex)
		      {
		        ex.printStackTrace();
		      }
	}
		
		  }

	  
	@Override
	public Object getNotificationPolicy() {		
		return null;
	}


	@Override
	public void timedOut(Response response) {
	}

	
}
