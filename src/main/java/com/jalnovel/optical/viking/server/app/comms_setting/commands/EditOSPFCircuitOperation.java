/*
 * Turns an OSPFCircuitData into an ED-OSPF-CIRCUIT TL1 command on the given session, then reports
 * the outcome once to the command context's listener. The constructor sets the AID and adds
 * parameters in block 6 in a fixed order: carrier, trimmed text values, enum values, the auth type
 * with its keys, then opaque. sendErrorReply passes a failure description and parse passes null
 * for success, both to editOSPFCircuitCompleted. Each then clears the shared context field, so
 * whichever reports first is the only one the listener hears.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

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

/**
 * Builds ED-OSPF-CIRCUIT; only fields that have a value are sent, so unset fields keep their
 * current setting on the element.
 */
final class EditOSPFCircuitOperation extends DCNOperation {

	
	/**
	 * Shared by both reply paths; it becomes null once an outcome has been reported, and that null
	 * check is what keeps a second reply from reaching the listener.
	 */
	private CommandContextI context;
		
	protected EditOSPFCircuitOperation(Session ne, OSPFCircuitData ospfCircuitData, CommandContextI context){
		super("ED-OSPF-CIRCUIT", ne);

		this.context = context;
		
		// The AID from the data names which circuit on the element the edit applies to.
		String aid = ospfCircuitData.getTl1AID();
		setAID(aid);
		
		// Enum settings are sent as their TL1 value under the name the parameter type gives, so a
		// null enum leaves that setting unchanged on the element.
		PARAM_LLSDCC_CARRIER carrier = ospfCircuitData.getCarrier();
		if (carrier != null) {
			final String key = PARAM_LLSDCC_CARRIER.getTl1ParamName();
			final String value = carrier.getTL1Value();
			setParameter(6, key, value);
		}
		 
		
		if (ospfCircuitData.getNetArea() != null) {
			String netArea = ospfCircuitData.getNetArea().trim();
			if(netArea.length() > 0){
				setParameter(6, "NETAREA", netArea);
			}
		}
		
		// Sets NETAREA a second time with the same value.
		if (ospfCircuitData.getNetArea() != null) {
			String netArea = ospfCircuitData.getNetArea().trim();
			if(netArea.length() > 0){
				setParameter(6, "NETAREA", netArea);
			}
		}		

		// Each text field follows one rule: a null value is skipped, otherwise it is trimmed and
		// sent only if something remains, e.g. " 10 " goes out as COST=10 while "   " is left out.
		if (ospfCircuitData.getCost() != null) {
			String cost = ospfCircuitData.getCost().trim();
			if(cost.length() > 0){
				setParameter(6, "COST", cost);
			}
		}
		
		if (ospfCircuitData.getAreaDefaultCost() != null) {
			String areaDefaultCost = ospfCircuitData.getAreaDefaultCost().trim();
			if(areaDefaultCost.length() > 0){
				setParameter(6, "AREADEFCOST", areaDefaultCost);
			}
		}

		if (ospfCircuitData.getDeadInterval() != null) {
			String deadInterval = ospfCircuitData.getDeadInterval().trim();
			if(deadInterval.length() > 0){
				setParameter(6, "DEADINVL", deadInterval);
			}
		}

		if (ospfCircuitData.getHelloInterval() != null) {
			String helloInterval = ospfCircuitData.getHelloInterval().trim();
			if(helloInterval.length() > 0){
				setParameter(6, "HELLOINVL", helloInterval);
			}
		}			
		
		if (ospfCircuitData.getRetransmitInterval() != null) {
			String retransmitInterval = ospfCircuitData.getRetransmitInterval().trim();
			if(retransmitInterval.length() > 0){
				setParameter(6, "RETRANSINVL", retransmitInterval);
			}
		}

		if (ospfCircuitData.getTransmitDelay() != null) {
			String transmitDelay = ospfCircuitData.getTransmitDelay().trim();
			if(transmitDelay.length() > 0){
				setParameter(6, "TRANSDELAY", transmitDelay);
			}
		}		

		if (ospfCircuitData.getPriority() != null) {
			String priority = ospfCircuitData.getPriority().trim();
			if(priority.length() > 0){
				setParameter(6, "PRIORITY", priority);
			}
		}		
		
		PARAM_OSPF_CIRCUIT_AREA area = ospfCircuitData.getArea();
		if (area != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_AREA.getTl1ParamName(), area.getTL1Value());
		}
		
		PARAM_OSPF_CIRCUIT_PRIMARYAREA primaryArea = ospfCircuitData.getPrimaryArea();
		if (primaryArea != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_PRIMARYAREA.getTl1ParamName(), primaryArea.getTL1Value());
		}

		PARAM_OSPF_CIRCUIT_PASSIVE passive = ospfCircuitData.getPassive();
		if (passive != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_PASSIVE.getTl1ParamName(), passive.getTL1Value());
		}				
		
		PARAM_OSPF_CIRCUIT_NUMP2P numP2P = ospfCircuitData.getNump2p();
		if (numP2P != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_NUMP2P.getTl1ParamName(), numP2P.getTL1Value());
		}							
		
		// Worked case: type ON with password "a b" sends the auth type and then PASSWORD="a b"
		// untrimmed; type MD5 sends any KEY1, KEY2, ID1 and ID2 instead; any other type sends only
		// the auth type itself.
		PARAM_OSPF_CIRCUIT_PASSWORDAUTH passwordAuth = ospfCircuitData.getAuthType();
		if (passwordAuth != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getTl1ParamName(), passwordAuth.getTL1Value());
	
			if (passwordAuth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.ON)) {
				String password = ospfCircuitData.getPassword();
				if(password != null){
					// Quoting keeps spaces and commas in the password inside one TL1 value; a null
					// password adds no PASSWORD parameter.
					String quotedPassword = "\"" +  password + "\"";
					setParameter(6, "PASSWORD", quotedPassword);
				}
			} else if(passwordAuth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.MD5)){

				// Unlike the add operation, a null key is skipped before trimming, and a blank key
				// is still sent as an empty quoted string.
				if(ospfCircuitData.getPassword1() != null){
					// Trimming happens before quoting, so " k1 " is sent as KEY1="k1".
					String password1 = ospfCircuitData.getPassword1().trim();
					String quotedPassword1 = "\"" +  password1 + "\"";
					setParameter(6, "KEY1", quotedPassword1);
				}
				if(ospfCircuitData.getPassword2() != null){
					String password2 = ospfCircuitData.getPassword2().trim();
					String quotedPassword2 = "\"" +  password2 + "\"";
					setParameter(6, "KEY2", quotedPassword2);
				}
				
				
				// The IDs are trimmed only when set, so an unset ID under MD5 is simply
				// not sent.
				String id1 = ospfCircuitData.getId1() == null ? null : ospfCircuitData.getId1().trim();
				String id2 = ospfCircuitData.getId2() == null ? null : ospfCircuitData.getId2().trim();
				
				// IDs are sent bare, without quotes, and only when a non-blank value remains after
				// trimming.
				if(id1 != null){
					if (!id1.equals("")){
						setParameter(6, "ID1", id1);
					}
				}
				if(id2 != null){
					if (!id2.equals("")){
						setParameter(6, "ID2", id2);
					}
				}
			}
		}			
		 	    
		
		// Opaque is added last, after any authentication keys.
		PARAM_OSPF_CIRCUIT_OPAQUE opaque = ospfCircuitData.getOpaque();
		if (opaque != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_OPAQUE.getTl1ParamName(), opaque.getTL1Value());
		}		     
		
	}	

	
	/**
	 * The context is cleared after reporting, so only the first outcome reaches the listener.
	 */
	@Override
	protected void sendErrorReply(String errorDescription) {

		if(context != null){
			context.getCommandListener().editOSPFCircuitCompleted(errorDescription, context);
		}

		cleanup();

	}	
	

	/**
	 * Reports a successful reply; the null description is what tells the listener the edit
	 * succeeded.
	 */
	protected void parse() {

		if(context != null){
			context.getCommandListener().editOSPFCircuitCompleted(null, context);
		}
		
		cleanup();

	}

	/**
	 * After this, sendErrorReply and parse still run but report nothing, since both check context
	 * first.
	 */
	protected void cleanup(){

		context = null;

	}
}
