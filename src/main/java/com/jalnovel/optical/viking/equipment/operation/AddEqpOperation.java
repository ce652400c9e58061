package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Map;

/**
 * This class provisions an equipment unit using a TL1 session.
 */
public class AddEqpOperation extends BasicTL1Operation
{
    /**
     * Public constructor.
     * 
     * @param session
     *            the session to provision the equipment on.
     * @param aid
     *            the access ID of the equipment to provision.
     * @param provPEC
     *            the provisioned product equipment code.
     * @param pst
     *            the provisioned primary state.
     * @param sst
     *            the provisioned secondary state.
     * @param eqptProfile
     *            the equipment type profile.
     * @param eqptProfile2
     *            additional profile information.
     */
    public AddEqpOperation(Session session, String aid, String provPEC, String pst, String sst, String eqptProfile,
            String eqptProfile2)
    {
        super(session);

        // Build the command string
        this.setCommand("ENT-EQPT");

        // Setup the parameters
        this.setAID(aid);

        ArrayList parms = new ArrayList(4);
        // Each parameter is given as (block, position, value): block 5 holds the PEC, block 7 the
        // primary and secondary states, block 6 the profiles.
        parms.add(new TL1CommandParameter(5, 0, provPEC));
        parms.add(new TL1CommandParameter(7, 0, pst));
        parms.add(new TL1CommandParameter(7, 1, sst));
        parms.add(new TL1CommandParameter(6, 0, eqptProfile));
        parms.add(new TL1CommandParameter(6, 1, eqptProfile2));
        this.setParameters(parms);
    }

    
    /**
     * Public constructor - which takes additional parameter for
     * the plugable card as well as a Label for the facility being
     * provisioned.
     * 
     * @param session
     *            the session to provision the equipment on.
     * @param aid
     *            the access ID of the equipment to provision.
     * @param provPEC
     *            the provisioned product equipment code.
     * @param pst
     *            the provisioned primary state.
     * @param sst
     *            the provisioned secondary stated.
     * @param eqptProfile
     *            the equipment type profile.
     * @param eqptProfile2
     *            additional profile information.
     * @param params - for additional parameters
     * 
     **/
    public AddEqpOperation(Session session, String aid, String provPEC, String pst, String sst, String eqptProfile,
			String eqptProfile2, Map<String, ConstantI> params) {
        super(session);

        // Build the command string
        this.setCommand("ENT-EQPT");

        // Setup the parameters
        this.setAID(aid);

        ArrayList parms = new ArrayList(6);

        // params must not be null. Third-party and label entries are optional and are placed in
        // block 6 at positions 3 and 4, and only their keys are sent.
        ConstantI thirdPartyPluggableReference = params.get("THIRDPARTY");
        
		if (thirdPartyPluggableReference != null) {
            parms.add(new TL1CommandParameter(
				6, 
				3,
				thirdPartyPluggableReference.getKey()));
		}
		
        ConstantI labelRef = params.get("LABEL");
        if (labelRef !=null) {
            parms.add(new TL1CommandParameter(
				6, 
				4,
				labelRef.getKey()));
        }
        
        parms.add(new TL1CommandParameter(5, 0, provPEC));
        parms.add(new TL1CommandParameter(7, 0, pst));
        parms.add(new TL1CommandParameter(7, 1, sst));
        parms.add(new TL1CommandParameter(6, 0, eqptProfile));
        parms.add(new TL1CommandParameter(6, 1, eqptProfile2));
        this.setParameters(parms);
    }
    
    /**
     * Constructor which just takes one provision item.
     * 
     * @param session
     *            the session to provision the equipment on.
     * @param aid
     *            the access ID of the equipment to provision.
     * @param provPEC
     *            the provisioned product equipment code.
     * @param pst
     *            the provisioned primary state.
     * @param sst
     *            the provisioned secondary state.
     * @param eqptProfile
     *            the equipment type profile.
     */
    public AddEqpOperation(Session session, String aid, String provPEC, String pst, String sst, String eqptProfile)
    {
        super(session);

        // Build the command string
        this.setCommand("ENT-EQPT");

        // Setup the parameters
        this.setAID(aid);

        ArrayList parms = new ArrayList(4);
        parms.add(new TL1CommandParameter(5, 0, provPEC));
        parms.add(new TL1CommandParameter(7, 0, pst));
        parms.add(new TL1CommandParameter(7, 1, sst));
        parms.add(new TL1CommandParameter(6, 0, eqptProfile));
        this.setParameters(parms);
    }

    /**
     * Public constructor.
     * 
     * @param session
     *            the session to provision the equipment on.
     * @param aid
     *            the access ID of the equipment to provision.
     * @param provPEC
     *            the provisioned product equipment code.
     * @param pst
     *            the provisioned primary state.
     * @param sst
     *            the provisioned secondary state.
     * @param eqptProfile
     *            the equipment type profile.
     * @param eqptProfile2
     *            additional profile information.
     * @param eqptProfile3
     *            the provisioning mode.
     */
    public AddEqpOperation(Session session, String aid, String provPEC, String pst, String sst, String eqptProfile,
            String eqptProfile2, String eqptProfile3)
    {
        super(session);

        // Build the command string
        this.setCommand("ENT-EQPT");

        // Setup the parameters
        this.setAID(aid);

        // The capacity of 4 is only an initial size; the list grows to take all six entries.
        ArrayList parms = new ArrayList(4);
        parms.add(new TL1CommandParameter(5, 0, provPEC));
        parms.add(new TL1CommandParameter(7, 0, pst));
        parms.add(new TL1CommandParameter(7, 1, sst));
        parms.add(new TL1CommandParameter(6, 0, eqptProfile));
        parms.add(new TL1CommandParameter(6, 1, eqptProfile2));
        parms.add(new TL1CommandParameter(6, 2, eqptProfile3));
        this.setParameters(parms);
    }

    /**
     * Returns the command name that may be localized. This method should be overriden if the command name needs to be
     * localized.
     * 
     * @return the command name to display
     */
    protected String getLocalizedCommand()
    {
        // commandStr holds the name set by setCommand, here "ENT-EQPT", and is used as the
        // resource key.
        return CommandResourceAdapter.resources.getStringSafely(this.commandStr);
    }
}
