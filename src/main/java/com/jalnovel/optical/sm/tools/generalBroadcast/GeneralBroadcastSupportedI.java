package com.jalnovel.optical.sm.tools.generalBroadcast;

/**
 * This interface declares capabilities of a NE that receives general broadcast messages.
 * Register objects that implement this class with the general broadcast view/controller so that they
 * become "available" in the associated all combo box.  The controller can then present warnings to the
 * user if there are no NEs registered when there is no NE selected and the <ALL> option is available.
 */
public interface GeneralBroadcastSupportedI {

	/**
	 * @return the formatted name string of the class, for the combo box.
	 */
	public String getGBName();
	/**
	 * Send the message to the NE
	 * @param message the actual message to send.
	 */
	public void sendMessage(String message);

	//	 IF AN CLASS IMPLEMENTING THIS INTERFACE CALLS THE METHODS ABOVE THEN EVERY
	// TIME YOU INVOKE THEM PLACE THEM INSIDE A TRY...CATCH(RuntimeException e) STATEMENT
    // AS THE CONTROLLER MANAGING THE CHECK AND ITERATION OF NES SHOULD NOT BE STOPPED FROM ALL CLASSES
    // IMPLEMENTED THIS INTERFACE PRESENTING UNCHECKED EXCEPTIONS WHEN EXECUTING THESE METHODS.
}
