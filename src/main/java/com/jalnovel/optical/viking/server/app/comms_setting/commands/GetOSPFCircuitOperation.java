/*
 * Runs the RTRV-OSPF-CIRCUIT request for every circuit on one shelf and reports the results to the
 * command listener held by the context. Each call to parse drains the replies received so far and
 * turns each TL1 line into an OSPFCircuitData built from named parameters. It appends these to
 * dataLines, so rows build up over several calls. Once the response reports completion, the
 * listener gets the whole array with the response date, and cleanup drops the list and the
 * context. On error the listener gets null data and null date with the error text, followed by the
 * same cleanup.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_AREA;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_NUMP2P;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_OPAQUE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSIVE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSWORDAUTH;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PRIMARYAREA;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

/**
 * GET_OSPF_CIRCUIT_COMPLETED event
 * 
 */
final class GetOSPFCircuitOperation extends DCNOperation {

	/**
	 * Nulled by cleanup, so once a completion or error has been reported, no later callback
	 * reaches the listener.
	 */
	private CommandContextI context;
	private int shelfId;
	/**
	 * Created lazily in parse and kept between calls so that lines from partial replies
	 * accumulate; it is null before the first parse and after cleanup.
	 */
	private Vector dataLines;

	protected GetOSPFCircuitOperation(int shelfId, Session ne,
			CommandContextI context) {
		super("RTRV-OSPF-CIRCUIT", ne);
		this.context = context;
		this.shelfId = shelfId;
		// For shelf 2 the target becomes SHELF-2-ALL, asking for all circuits on that shelf.
		String aid = "SHELF-" + shelfId + "-ALL";

		setAID(aid);
	}

	@Override
	protected void sendErrorReply(String errorDesc) {
		// Skipped when the context is absent or already cleared by an earlier completion.
		if (context != null) {
			context.getCommandListener().getOSPFCircuitCompleted(shelfId,
					null, null, errorDesc, context);
		}
		cleanup();
	}

	protected void parse() {

		PARAM_OSPF_CIRCUIT_OPAQUE opaqueAdvertise = null;
		// Recreated here if cleanup ran earlier, so a reused operation starts from an empty list.
		if(dataLines == null) {
			 dataLines = new Vector(8);
		}
		while(parsedReplies.hasMoreElements()) {
			TL1Line tl1Line = parsedReplies.nextElement();
			// The first item of the first block of the line, kept as the circuit identifier.
			String aidShelf = tl1Line.getItem(0, 0);
			String setString = tl1Line.getNamedItemValue(
                    PARAM_OSPF_CIRCUIT_AREA.getTl1ParamName());
			PARAM_OSPF_CIRCUIT_AREA area = PARAM_OSPF_CIRCUIT_AREA.getInstance(setString);
			setString = tl1Line.getNamedItemValue(
                    PARAM_OSPF_CIRCUIT_PRIMARYAREA.getTl1ParamName());
			PARAM_OSPF_CIRCUIT_PRIMARYAREA primaryArea = PARAM_OSPF_CIRCUIT_PRIMARYAREA.getInstance(setString);
			setString = tl1Line.getNamedItemValue(
                    PARAM_OSPF_CIRCUIT_PASSIVE.getTl1ParamName());
			PARAM_OSPF_CIRCUIT_PASSIVE passive = PARAM_OSPF_CIRCUIT_PASSIVE.getInstance(setString);
			setString = tl1Line.getNamedItemValue(
                    PARAM_OSPF_CIRCUIT_NUMP2P.getTl1ParamName());
			PARAM_OSPF_CIRCUIT_NUMP2P numP2P = PARAM_OSPF_CIRCUIT_NUMP2P.getInstance(setString);
			setString = tl1Line.getNamedItemValue(
                    PARAM_LLSDCC_CARRIER.getTl1ParamName());
			PARAM_LLSDCC_CARRIER carrier = PARAM_LLSDCC_CARRIER.getInstance(setString);
			
			String passwordString = tl1Line.getNamedItemValue(
                    PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getTl1ParamName());
			// Stays null when the reply carries no password-authentication parameter, instead of
			// converting a null string.
			PARAM_OSPF_CIRCUIT_PASSWORDAUTH passwordAuth = null;
			if(passwordString != null)
				passwordAuth = PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getInstance(passwordString);
			opaqueAdvertise = PARAM_OSPF_CIRCUIT_OPAQUE.getInstance(
					 tl1Line.getNamedItemValue(
		                    PARAM_OSPF_CIRCUIT_OPAQUE.getTl1ParamName()));
			
			// Requires session to be a Viking instance, or the cast throws ClassCastException.
			// Parameters without a typed class are passed as raw strings, and they are null where
			// the reply omits them.
			OSPFCircuitData data = new OSPFCircuitData((Viking) session, aidShelf, carrier,
					 tl1Line.getNamedItemValue("NETAREA"), 
					 tl1Line.getNamedItemValue("COST"),
					 tl1Line.getNamedItemValue("AREADEFCOST"),
					 tl1Line.getNamedItemValue("DEADINVL"),
					 tl1Line.getNamedItemValue("HELLOINVL"),
					 tl1Line.getNamedItemValue("RETRANSINVL"),
					 tl1Line.getNamedItemValue("TRANSDELAY"),
					 tl1Line.getNamedItemValue("PRIORITY"), area, primaryArea, 
					 tl1Line.getNamedItemValue("PASSWORD"), 
					 tl1Line.getNamedItemValue("STATUS"),
					 passwordAuth,
					 tl1Line.getNamedItemValue("KEY1"),
					 tl1Line.getNamedItemValue("ID1"),
					 tl1Line.getNamedItemValue("STATUS1"),
					 tl1Line.getNamedItemValue("KEY2"),
					 tl1Line.getNamedItemValue("ID2"),
					 tl1Line.getNamedItemValue("STATUS2"), opaqueAdvertise,
					 passive, numP2P);
			dataLines.addElement(data);
		}

		// Collected lines are delivered only once the response is complete; until then they wait
		// in dataLines.
		if (response.isComplete()) {
			if (context != null) {
				OSPFCircuitData[] theData = new OSPFCircuitData[dataLines
						.size()];
				// toArray fills the presized array, so an empty reply yields a zero-length array
				// rather than null.
				theData = ((OSPFCircuitData[]) dataLines.toArray(theData));
				context.getCommandListener().getOSPFCircuitCompleted(shelfId,
						theData, getDate(), null, context);
			}

			cleanup();
		}
	}

	protected void cleanup() {
		dataLines = null;
		context = null;
	}
}
