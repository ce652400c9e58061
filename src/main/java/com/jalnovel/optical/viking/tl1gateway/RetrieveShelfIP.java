package com.jalnovel.optical.viking.tl1gateway;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**Class Extends the Input Command to retrive local or remote shelf ip address.
 *
 */

public class RetrieveShelfIP extends InputCommand {
	/**instance variable for TL1GatewayModel.**/
	private TL1GatewayModel subnetModel = null;
	
	/**instance variable for the TL1 product the command is sent to.**/
	private Product tl1Product = null;
	
	/**Constructor.
	 * @param model TL1GatewayModel
	 * @param aid String to specify the colan/shelf.
	 * @param mySession Session that specify the TL1NMS.
	 */
	public RetrieveShelfIP(TL1GatewayModel model, String aid,
			Session mySession) {
		
		super("RTRV-IP", mySession);
		subnetModel = model;
		// The product is set only for Viking or Subnet sessions and stays null otherwise.
		if (mySession instanceof Viking) {
			tl1Product = (Product) (Viking) mySession;
		} else if (mySession instanceof Subnet) {
			tl1Product = (Product) (Subnet) mySession;
		}
	
		// A null AID leaves the AID unset, so the command is sent without one.
		if (aid != null) {
			setAID(aid);
		}
	}
	
	/**Method to handle the FlowControl.
	 */
	protected void flowControlled() {
		// The message returned by the session's flow control is handed straight to handleError.
		String sessionMsg = this.session.handleFlowControl();
		handleError(sessionMsg);
	}
	
	/**Method to handle the Timeout.
	 */
	protected void handleTimeOut() {
		this.session.handleTimeout();
	}
	
	/**Method to parse the response and add the IP address of each aid into the model.
	 */
	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.protocol.tl1.InputCommand#parse()
	 */
	public void parse() {
		while (parsedReplies.hasMoreElements()) {
			TL1Line data = parsedReplies.nextElement();
			
			// Null lines are skipped; each remaining line stores its IPADDR value under its AID,
			// and a repeated AID overwrites the earlier address.
			if (data != null) {
				if (subnetModel != null) {
					subnetModel.addColanData(data.getAID(),
							data.getNamedItemValue("IPADDR"));
				}
			}
		}	
	}
	
	/**Cleanup hook; does nothing.
	 */
	private void cleanup() {
		
	}

	/**Method to pass the TL1 error on to the session.
	 * @param code String specifing the error code.
	 */
	public void handleError(String code) {
		session.handleError(code);
	}
	
}
