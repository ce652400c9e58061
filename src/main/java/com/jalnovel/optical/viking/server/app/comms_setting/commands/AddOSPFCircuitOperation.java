/*
 * Builds an ENT-OSPF-CIRCUIT command from an OSPFCircuitData and reports its outcome. The
 * constructor turns each field that is set into one TL1 parameter, all in parameter block 6.
 * Free-text fields are trimmed and left out when null or blank, and typed fields are left out when
 * null. The authentication type decides which credential parameters follow. Once the command is
 * answered, parse reports success with a null error, while sendErrorReply passes on the error
 * text. Both then clear the context, so the listener hears only once.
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

final class AddOSPFCircuitOperation extends DCNOperation {

	
	/**
	 * Cleared by cleanup; each notification checks it first, so the listener is never called
	 * twice.
	 */
	private CommandContextI context;
		
	protected AddOSPFCircuitOperation(Session ne, OSPFCircuitData ospfCircuitData, CommandContextI context){
		super("ENT-OSPF-CIRCUIT", ne);

		this.context = context;
		
		String aid = ospfCircuitData.getTl1AID();
		setAID(aid);
		
		PARAM_LLSDCC_CARRIER carrier = ospfCircuitData.getCarrier();
		if (carrier != null) {
			final String key = PARAM_LLSDCC_CARRIER.getTl1ParamName();
			final String value = carrier.getTL1Value();
			setParameter(6, key, value);
		}
		 
		
		// The string fields from here through PRIORITY follow one rule: trim, then send only if
		// anything is left. For example, " 10 " is sent as COST=10, while "  " or null leaves COST
		// out entirely.
		if (ospfCircuitData.getNetArea() != null) {
			String netArea = ospfCircuitData.getNetArea().trim();
			if(netArea.length() > 0){
				setParameter(6, "NETAREA", netArea);
			}
		}
		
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
			if(priority.length() > 0) {
				setParameter(6, "PRIORITY", priority);
			}
		}
		
		// Typed values are sent under the parameter's own TL1 name with its TL1 value; when one is
		// null, it is left out.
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
		
		// The auth type is always sent when set; only ON and MD5 add credentials, and any other
		// value sends the type alone.
		PARAM_OSPF_CIRCUIT_PASSWORDAUTH passwordAuth = ospfCircuitData.getAuthType();
		if (passwordAuth != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getTl1ParamName(), passwordAuth.getTL1Value());
	
			// The single PASSWORD is wrapped in double quotes without trimming. Any non-null value
			// is sent, so an empty string goes out as a bare pair of quotes.
			if (passwordAuth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.ON)) {
				String password = ospfCircuitData.getPassword();
				if(password != null){
					String quotedPassword = "\"" +  password + "\"";
					setParameter(6, "PASSWORD", quotedPassword);
				}
			} else if(passwordAuth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.MD5)){
				// Null-safe trims let the checks below treat null and blank the same way: in both
				// cases the parameter is left out.
				String password1 = ospfCircuitData.getPassword1() == null ? null : ospfCircuitData.getPassword1().trim();
				String password2 = ospfCircuitData.getPassword2() == null ? null : ospfCircuitData.getPassword2().trim();
				String id1 = ospfCircuitData.getId1() == null ? null : ospfCircuitData.getId1().trim();
				String id2 = ospfCircuitData.getId2() == null ? null : ospfCircuitData.getId2().trim();
				
				// Keys are quoted but IDs are not. For example, password1 " abc " becomes
				// KEY1="abc", and id1 " 5 " becomes ID1=5.
				if(password1 != null){
					if (!password1.equals("")){
						String quotedPassword1 = "\"" +  password1 + "\"";
						setParameter(6, "KEY1", quotedPassword1);
					}
				}
				if(password2 != null){
					if (!password2.equals("")){
						String quotedPassword2 = "\"" +  password2 + "\"";
						setParameter(6, "KEY2", quotedPassword2);
					}
				}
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
		 	    

		// Opaque is set apart from authentication, so it is sent whatever auth type is chosen.
		PARAM_OSPF_CIRCUIT_OPAQUE opaque = ospfCircuitData.getOpaque();
		if (opaque != null) {
			setParameter(6, PARAM_OSPF_CIRCUIT_OPAQUE.getTl1ParamName(), opaque.getTL1Value());
		}		     
		
	}	

	
	@Override
	protected void sendErrorReply(String errorDescription) {

		if(context != null){
			context.getCommandListener().addOSPFCircuitCompleted(errorDescription, context);
		}

		cleanup();

	}	
	

	/**
	 * The reply body is not read, so any completed reply counts as success and is reported with a
	 * null error.
	 */
	protected void parse() {

		if(context != null){
			context.getCommandListener().addOSPFCircuitCompleted(null, context);
		}
		
		cleanup();

	}

	protected void cleanup(){

		context = null;

	}
}
