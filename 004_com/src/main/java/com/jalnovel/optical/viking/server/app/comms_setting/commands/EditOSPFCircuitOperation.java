/*
 * Builds an ED-OSPF-CIRCUIT command from an OSPFCircuitData value and reports its outcome to the
 * listener held by the command context. The constructor copies each present field into a TL1
 * parameter. Text fields are trimmed and sent only when non-blank, enum fields are sent as their
 * TL1 value, and the key parameters depend on the chosen auth type. parse reports success with a
 * null message and sendErrorReply passes the error text. Both then clear the context, so the
 * listener is notified at most once.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_AREA;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_OPAQUE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSIVE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSWORDAUTH;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

final class EditOSPFCircuitOperation extends DCNOperation {

	/**
	 * Held only until a result is reported; cleanup sets it to null, after which parse and
	 * sendErrorReply skip the listener call.
	 */
	private CommandContextI context;

	protected EditOSPFCircuitOperation(Session ne, OSPFCircuitData ospfCircuitData,
			CommandContextI context) {
		super("ED-OSPF-CIRCUIT", ne);
		this.context = context;
		// The circuit is addressed by the AID taken from the data as it stands, without trimming.
		String aid = ospfCircuitData.getTl1AID();
		setAID(aid);	
		//carrier
		PARAM_LLSDCC_CARRIER carrier =  ospfCircuitData.getCarrier();
		// A null carrier leaves the carrier parameter out of the command rather than sending an
		// empty value.
		if (null != carrier) {
			String key = PARAM_LLSDCC_CARRIER.getTl1ParamName();
			String value = carrier.getTL1Value();
			setParameter(6, key , value);  
		}
		//areaID  optional
		if (ospfCircuitData.getNetArea() != null) {	
			String netArea = ospfCircuitData.getNetArea().trim();
			if (netArea.length() > 0)
				setParameter(6,
						"NETAREA", netArea);
		}
		//areaID  optional
		if (ospfCircuitData.getNetArea() != null) {	
			String netArea = ospfCircuitData.getNetArea().trim();
			if (netArea.length() > 0)
				setParameter(6,
						"NETAREA", netArea);
		}
		// cost optional
		if (ospfCircuitData.getCost() != null) {
			// Same rule as the other text fields: " 10 " is sent as "10", while "" or "   " trims
			// to empty and leaves COST out.
			String cost = ospfCircuitData.getCost().trim();
			if (cost.length() > 0)
				setParameter(6,
						"COST", cost);
		}	
		
		// areaDefaultCost optional
		if (ospfCircuitData.getAreaDefaultCost() != null) {
			String areaDefaultCost = ospfCircuitData.getAreaDefaultCost().trim();
			if (areaDefaultCost.length() > 0)
				setParameter(6,
						"AREADEFCOST", areaDefaultCost);
		}
		
		// deadinterval optional
		if (ospfCircuitData.getDeadInterval() != null) {
			String deadInterval = ospfCircuitData.getDeadInterval().trim();
			if (deadInterval.length() > 0)
				setParameter(6,
						"DEADINVL", deadInterval);
		}
		// helloInterval optional
		if (ospfCircuitData.getHelloInterval() != null) {
			String helloInterval = ospfCircuitData.getHelloInterval().trim();
			if (helloInterval.length() > 0)
				setParameter(6,
						"HELLOINVL", helloInterval);
		}
		// retransmitInterval optional
		if (ospfCircuitData.getRetransmitInterval() != null) {
			String retransmitInterval = ospfCircuitData.getRetransmitInterval().trim();
			if (retransmitInterval.length() > 0)
				setParameter(6,
						"RETRANSINVL", retransmitInterval);
		}
		// transmitDelay optional
		if (ospfCircuitData.getTransmitDelay() != null) {
			String transmitDelay = ospfCircuitData.getTransmitDelay().trim();
			if (transmitDelay.length() > 0)
				setParameter(6,
						"TRANSDELAY", transmitDelay);
		}
		// priority optional
		if (ospfCircuitData.getPriority() != null) {
			String priority = ospfCircuitData.getPriority().trim();
			if (priority.length() > 0)
				setParameter(6,
						"PRIORITY", priority);
		}
		//area - optional
		PARAM_OSPF_CIRCUIT_AREA area = ospfCircuitData.getArea();
		// Enum-valued fields are not trimmed or checked for blankness; any non-null value is sent
		// with its TL1 parameter name and value.
		if (area != null) {
			setParameter(6,
					PARAM_OSPF_CIRCUIT_AREA.getTl1ParamName(),
					area.getTL1Value());
		}
		//passive - optional
		PARAM_OSPF_CIRCUIT_PASSIVE passive = ospfCircuitData.getPassive();
		if (passive != null) {
			setParameter(6,
					PARAM_OSPF_CIRCUIT_PASSIVE.getTl1ParamName(),
					passive.getTL1Value());
		}
		//auth type and passwords - optional
		PARAM_OSPF_CIRCUIT_PASSWORDAUTH   passwordAuth = ospfCircuitData.getAuthType();
		// The auth type is sent whenever present; key parameters are added only for ON and MD5, so
		// any other type sends the type alone.
		if (passwordAuth != null) {
			setParameter(6,
					PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getTl1ParamName(),
					passwordAuth.getTL1Value());
			if (passwordAuth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.ON) ) {
				String password =  ospfCircuitData.getPassword();	
				
				if (null != password) {
					// The simple password is wrapped in double quotes without trimming, so
					// surrounding spaces stay inside the quotes, and an empty string is still sent
					// as a quoted empty value.
					password = "\"" + password + "\"";
					setParameter(6,
							"PASSWORD",
							password);
				}
			} else if (passwordAuth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.MD5)) {
				// For MD5 both keys and both IDs are trimmed first, and each stays null when the
				// data has none, so each can be omitted on its own.
				String password1 =  ospfCircuitData.getPassword1() != null ? ospfCircuitData.getPassword1().trim() : null;
				String password2 =  ospfCircuitData.getPassword2() != null ? ospfCircuitData.getPassword2().trim() : null;
				
				String id1 =  ospfCircuitData.getId1() != null ? ospfCircuitData.getId1().trim() : null;
				String id2 =  ospfCircuitData.getId2() != null ? ospfCircuitData.getId2().trim() : null;
				
				// A key is sent whenever it is non-null, even when trimming left it empty, in
				// which case it goes out as just two quote characters.
				if (null != password1 ) {
					password1 = "\"" + password1 + "\"";
					setParameter(6,
							"KEY1",
							password1);
				}
				
				if (null != password2 ) {
					password2 = "\"" + password2 + "\"";
					setParameter(6,
							"KEY2",
							password2);
				}
				
				// Unlike the keys, an ID that is empty after trimming is left out.
				if (null != id1 && !id1.equals("")) {
					setParameter(6,
							"ID1",
							id1);
				}
				
				if (null != id2 && !id2.equals("")) {
					setParameter(6,
							"ID2",
							id2);
				}
			}	
		}
		//opaque - optional
		PARAM_OSPF_CIRCUIT_OPAQUE opaque =  ospfCircuitData.getOpaque();
		if (opaque != null) {
			setParameter(6,
					PARAM_OSPF_CIRCUIT_OPAQUE.getTl1ParamName(),
					opaque.getTL1Value());
		}
	
	}

	/**
	 * Reports the failure text to the listener, then drops the context.
	 */
	@Override
	protected void sendErrorReply(String errMsg) {
		if (context != null) {
			context.getCommandListener().editOSPFCircuitCompleted(errMsg, context);
		}
		cleanup();
	}

	/**
	 * Reads nothing from the reply; reaching here is reported as success with a null error
	 * message.
	 */
	protected void parse() {
		if (context != null) {
			context.getCommandListener().editOSPFCircuitCompleted(null, context);
		}
		cleanup();
	}

	protected void cleanup() {
		this.context = null;
	}
}
