/*
 * Retrieves the LAN settings for every LAN entry on one shelf by sending an RTRV-LAN command, and
 * turns each reply line into a LANData record. Because parse keeps its list between calls, lines
 * from several reply batches are gathered until the response is complete. Only then is the whole
 * array handed to the context's command listener. On failure, sendErrorReply passes the listener
 * null data and the error text instead. Both paths call cleanup, which drops the context so the
 * listener is told only once.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_ANCTRL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_NETDOMAIN;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_PORT;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

final class GetLANOperation extends DCNOperation {

	/**
	 * Set to null by cleanup; every notification checks it first, so nothing is sent after
	 * completion.
	 */
	private CommandContextI context;
	/**
	 * Holds the LANData records built so far; it lives from the first parse call until cleanup.
	 */
	private Vector dataLines;
	private int shelfId;
	
	protected GetLANOperation(int shelfId, Session ne, CommandContextI context){
		super("RTRV-LAN", ne);
		
		this.context = context;
		this.shelfId = shelfId;
		// Asks for all entries of the shelf, for example "SHELF-3-ALL" when shelfId is 3.
		setAID("SHELF-" + shelfId + "-ALL");
		
	}	
	
	@Override
	protected void sendErrorReply(String errorDescription) {

		if(context != null){
			context.getCommandListener().getLANCompleted(shelfId, null, null, errorDescription, context, false);
		}

		cleanup();

	}	
	

	protected void parse() {
        
        PARAM_LAN_CONFIG config;
    	PARAM_LAN_OPER_CONFIG operConfig;
    	PARAM_LAN_ANCTRL anctrl;
    	PARAM_LAN_NETDOMAIN netDomain;
    	PARAM_LAN_PORT port;	

        // No service value is read from the reply, so every LANData gets null here.
        final String service = null;
        
		// Created lazily and not reset, so a later parse call appends to lines already gathered
		// from earlier batches.
		if(dataLines == null) { dataLines = new Vector(8); }

		while (parsedReplies.hasMoreElements()) {
			final TL1Line tl1Line = (TL1Line) parsedReplies.nextElement();

			// The first item of the line is the AID without a shelf prefix; it is converted to its
			// display form for LANData.
			String aidNoShelf = tl1Line.getItem(0, 0);
			VikingId vId = new VikingId(aidNoShelf, false, true);  //no shelf here
			String aidOW = vId.getDisplay();						
			
			// Each typed parameter is looked up by its own TL1 name, while MACADDR is passed on as
			// the raw reply string.
			config = PARAM_LAN_CONFIG.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_CONFIG.getTl1ParamName()));
			operConfig = PARAM_LAN_OPER_CONFIG.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_OPER_CONFIG.getTl1ParamName()));
			anctrl = PARAM_LAN_ANCTRL.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_ANCTRL.getTl1ParamName()));
			netDomain = PARAM_LAN_NETDOMAIN.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_NETDOMAIN.getTl1ParamName()));
			port = PARAM_LAN_PORT.getInstance(tl1Line.getNamedItemValue(PARAM_LAN_PORT.getTl1ParamName()));
			
			LANData data = new LANData(aidOW, config, operConfig, tl1Line.getNamedItemValue("MACADDR"), anctrl, netDomain, port, service);
			dataLines.addElement(data);
				
		}

		// Partial batches only add to dataLines; the listener is called once, after the last batch
		// arrives.
		if (response.isComplete()) {

			if(context != null){
				LANData[] theData = new LANData[dataLines.size()];
				theData = (LANData[]) dataLines.toArray(theData);
				context.getCommandListener().getLANCompleted(shelfId, theData, getDate(), null, context, false);
			} 
			cleanup();
		}

	}

	protected void cleanup(){

		dataLines = null;
		context = null;

	}

}
