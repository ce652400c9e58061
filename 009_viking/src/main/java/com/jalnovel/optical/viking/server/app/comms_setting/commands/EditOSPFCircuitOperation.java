/*
 * Builds an ED-OSPF-CIRCUIT TL1 command from one OSPFCircuitData entry and reports the NE's
 * outcome to the command listener held in the context. The constructor does all the assembly. It
 * sets the AID and adds only those parameters that have a value, so nulls and blank strings never
 * reach the command. When the reply arrives, parse (success) or sendErrorReply (failure) calls
 * editOSPFCircuitCompleted and then cleanup drops the context. Any later call therefore finds the
 * context null and notifies no one.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_AREA;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_OPAQUE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSIVE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSWORDAUTH;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PRIMARYAREA;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Edit the OSPF Circuit Data
 */

final class EditOSPFCircuitOperation extends DCNOperation
{
    /** The context of the command */
    private CommandContextI context;

    /**
     * Create an ED-OSPF-CIRCUIT command operation
     * @param session  The NE session.
     */
    protected EditOSPFCircuitOperation(Session session, OSPFCircuitData selected, CommandContextI ctxt)
    {
        // The string passed to super is the TL1 command verb, and the session is the NE the
        // command goes to.
        super("ED-OSPF-CIRCUIT", session);
        this.context = ctxt;
        String aid = selected.getTl1AID();
        setAID(aid);

        // Enumerated fields are written with the enum class's own TL1 parameter name and the
        // instance's TL1 value, not with a literal keyword.
        PARAM_LLSDCC_CARRIER carrier  = selected.getCarrier();
        if (carrier != null) setParameter(6, PARAM_LLSDCC_CARRIER.getTl1ParamName(), carrier.getTL1Value());

        if (selected.getNetArea() != null)
        {
            String value = selected.getNetArea().trim();
            if (value.length() > 0) setParameter(6, "NETAREA", value);
        }

        if (selected.getNetArea() != null)
        {
            String value = selected.getNetArea().trim();
            if (value.length() > 0) setParameter(6, "NETAREA", value);
        }

        if (selected.getCost() != null)
        {
            // Free-text fields are trimmed before the emptiness test. A cost of " 10 " is sent as
            // COST=10, while "   " trims to "" and adds no COST parameter.
            String value = selected.getCost().trim();
            if (value.length() > 0) setParameter(6, "COST", value);
        }

        if (selected.getAreaDefaultCost() != null)
        {
            String value = selected.getAreaDefaultCost().trim();
            if (value.length() > 0) setParameter(6, "AREADEFCOST", value);
        }

        if (selected.getDeadInterval() != null)
        {
            String value = selected.getDeadInterval().trim();
            if (value.length() > 0) setParameter(6, "DEADINVL", value);
        }

        if (selected.getHelloInterval() != null)
        {
            String value = selected.getHelloInterval().trim();
            if (value.length() > 0) setParameter(6, "HELLOINVL", value);
        }

        if (selected.getRetransmitInterval() != null)
        {
            String value = selected.getRetransmitInterval().trim();
            if (value.length() > 0) setParameter(6, "RETRANSINVL", value);
        }

        if (selected.getTransmitDelay() != null)
        {
            String value = selected.getTransmitDelay().trim();
            if (value.length() > 0) setParameter(6, "TRANSDELAY", value);
        }

        if (selected.getPriority() != null)
        {
            String value = selected.getPriority().trim();
            if (value.length() > 0) setParameter(6, "PRIORITY", value);
        }


        PARAM_OSPF_CIRCUIT_AREA area  = selected.getArea();
        if (area != null) setParameter(6, PARAM_OSPF_CIRCUIT_AREA.getTl1ParamName(), area.getTL1Value());

        PARAM_OSPF_CIRCUIT_PRIMARYAREA primaryarea  = selected.getPrimaryArea();
        if (primaryarea != null) setParameter(6, PARAM_OSPF_CIRCUIT_PRIMARYAREA.getTl1ParamName(), primaryarea.getTL1Value());
        
        PARAM_OSPF_CIRCUIT_PASSIVE passive  = selected.getPassive();
        if (passive != null) setParameter(6, PARAM_OSPF_CIRCUIT_PASSIVE.getTl1ParamName(), passive.getTL1Value());
                
        // The auth type decides which secret fields follow. ON adds one PASSWORD, MD5 adds
        // KEY1/KEY2 and ID1/ID2, and any other value adds only the auth type itself.
        PARAM_OSPF_CIRCUIT_PASSWORDAUTH passwordauth  = selected.getAuthType();
        if (passwordauth != null) 
        {
	        setParameter(6, PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getTl1ParamName(), passwordauth.getTL1Value());
	        if (passwordauth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.ON)) 
	        {
	        	String password = selected.getPassword();
	        	if(password != null) 
	        	{
	        		// The password is wrapped in double quotes without trimming. An empty password
	        		// is still added, as two quote characters.
	        		String value = "\""+password+"\"";
	        		setParameter(6, "PASSWORD", value);
	        	}
	        	
			}
	        else if (passwordauth.equals(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.MD5)) 
	        {
				if(selected.getPassword1() != null)
				{
					// MD5 keys are trimmed and then quoted, so " abc " is sent as "abc" in quotes.
					// There is no length check, so a blank key is still sent as an empty quoted
					// string.
					String value = selected.getPassword1().trim();
					value = "\""+value+"\"";
					setParameter(6, "KEY1", value);
				}

				if(selected.getPassword2() != null)
				{
					String value = selected.getPassword2().trim();
					value = "\""+value+"\"";
					setParameter(6, "KEY2", value);
				}

				// Unlike the keys, the key ids are trimmed and then left out entirely when blank.
				String id1 = selected.getId1() != null ? selected.getId1().trim() : null;
				String id2 = selected.getId2() != null ? selected.getId2().trim() : null;

				if((id1 != null) && (!id1.equals(""))) 
				{
					setParameter(6, "ID1", id1);
				}
				if((id2 != null) && (!id2.equals("")))
				{
					setParameter(6, "ID2", id2);
				}
			}
		}
                        
        PARAM_OSPF_CIRCUIT_OPAQUE opaque  = selected.getOpaque();
        if (opaque != null) setParameter(6, PARAM_OSPF_CIRCUIT_OPAQUE.getTl1ParamName(), opaque.getTL1Value());

        
    }

    @Override
    protected void sendErrorReply(String error)
    {
    	// A null context means the listener has already been told and cleanup has run. The check
    	// stops a second reply from reporting twice.
    	if (this.context != null)
    	{
    		this.context.getCommandListener().editOSPFCircuitCompleted(error, this.context);
    	}
    	cleanup();
    }

    /**
     * Success needs no reply data. Reaching parse is taken as completion, and a null error is
     * reported.
     */
    protected void parse()
    {
    	if (this.context != null)
    	{
    		this.context.getCommandListener().editOSPFCircuitCompleted(null, this.context);
    	}
    	cleanup();
    }

    protected void cleanup()
    {
        this.context = null;
    }
}
