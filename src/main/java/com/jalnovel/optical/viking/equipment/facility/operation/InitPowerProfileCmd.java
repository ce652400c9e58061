package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PhotonicFacilityController;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class issues the INIT-NMCC-POWERPROFILE TL1 command.
 */
public class InitPowerProfileCmd extends InputCommand implements EquipFacResourcesI
{

    /**
     * Field controller.
     */
    private PhotonicFacilityController controller;

    /**
     * Field aid.
     */
    private String aid;

    /**
     * Number of issued commands still awaiting a reply.
     */
    static AtomicInteger countPendingReplies = new AtomicInteger();

    /**
     * Public constructor.
     * 
     * @param session
     *            the session to issue the INIT-NMCC-POWERPROFILE command on
     * @param aid
     *            which card to be Reset
     * @param controller
     *            the controller to report results to
     */
    public InitPowerProfileCmd(Session session, String aid, DefaultFacilityController controller)
    {
        super("INIT-NMCC-POWERPROFILE",session);
        // The cast requires a PhotonicFacilityController; any other DefaultFacilityController
        // throws ClassCastException here.
        this.controller = (PhotonicFacilityController) controller;
        this.aid = aid;

        this.setAID(aid);

        // Counted once per construction and decremented only in received, so a command that is
        // never answered stays in the count.
        countPendingReplies.incrementAndGet();
    }

    /**
     * Returns the localized command name.
     * 
     * @return the localized command name
     */
    protected String getLocalizedCommand()
    {
        return CommandResourceAdapter.resources.getStringSafely("INIT-NMCC-POWERPROFILE");
    }

    /**
     * Called if an error occurred sending the command or gets a timeout.
     */
    protected void handleError()
    {
        // Send failures, flow control and parse all pass null, which only refreshes the buttons
        // without showing any error dialog.
        this.handleError(null);
    }

    /**
     * Called if replied with an error.
     * 
     * @param err
     *            the error code
     */
    protected void handleError(String err)
    {
        controller.setButtonStates();
    	    
        if (err != null) {
        	// convertErrorCode returns null for codes not listed, and the concatenation then
        	// yields text beginning with "null".
        	String errorMsg = convertErrorCode(err);
        	errorMsg += " " + "\n" + this.getErrorDescription() + ".";
        	
        	// The pending count lets the controller tell whether more replies are still expected.
        	controller.displayResetPowerProfileError(aid, errorMsg, countPendingReplies.get());
        }
    }

    /**
     * Convert the error code into meaningful text. Only the error codes expected
     * for this command are handled.
     * 
     * @param err
     *            the error code
     * @return the error text, or null if the code is not known
     */
    public String convertErrorCode(String err)
    {
        String error = null;

        if ("SNVS".equalsIgnoreCase(err))
        {
            error = CommandResourceAdapter.resources.getStringSafely("SNVS");
        } else if ("IDNV".equalsIgnoreCase(err))
        {
            error = CommandResourceAdapter.resources.getStringSafely("IDNV");
        } else if ("SRCI".equalsIgnoreCase(err))
        {
            error = CommandResourceAdapter.resources.getStringSafely("SRCI");
        } else if ("IIAC".equalsIgnoreCase(err))
        {
            error = CommandResourceAdapter.resources.getStringSafely("IIAC");
        } else if ("SDNR".equalsIgnoreCase(err))
        {
            error = CommandResourceAdapter.resources.getStringSafely("SDNR");
        } else if ("SARB".equalsIgnoreCase(err))
        {
            error = "Status, All Resources Busy. Please retry later!";
        }

        return error;
    }

    /**
     * Called by command queue when command is removed from queue by flow control.
     */
    protected void flowControlled()
    {
        this.handleError(null);
    }

    /**
     * Called if the command times out.
     */
    protected void handleTimeOut()
    {

    }

    /**
     * Parse the REPT string.
     */
    protected void parse()
    {
        this.handleError(null);
    }

    /**
     * Receive the REPT strings.
     * 
     * @param reply
     *            the REPT string.
     */
    @Override
    public void received(Response reply)
    {
        // The count drops before the superclass dispatches the reply, so the error handlers
        // already see the remaining count.
        countPendingReplies.decrementAndGet();
        super.received(reply);
    }

}
