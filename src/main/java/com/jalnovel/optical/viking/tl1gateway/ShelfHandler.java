package com.jalnovel.optical.viking.tl1gateway;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**This Class Extends the Input Command to handle Full Rtrv request.
 * It parses the response for the local shelf and requests the shelf
 * IP addresses.
 * 
 *
 */

public class ShelfHandler extends InputCommand {
	
	/**instance variable for TL1Product Type.**/
	private Product tl1Product = null;
	
	/**instance variable for TL1GatewayModel type.**/
	private TL1GatewayModel model = null;
	
	private final String colan = "COLAN-";
	private final String xparam = "-X";
	private final String aparam = "-A";
	
	/**Constructor for Class.
	 * @param mySession Session that the commands will be sent through .
	 * @param smodel TLGatewayModel.
	 */
	public ShelfHandler(Session mySession, TL1GatewayModel smodel) {
		super(";", mySession);
		
		// The session must be a Viking; any other session type throws ClassCastException here.
		this.tl1Product = (Viking) mySession;
		model = smodel;
		
		// The command is sent with no AID.
		setAID(null);
		
	}

	/**Parses the response when it is denied, then passes it on.
	 * @param reply Response object
	 */
	public void recieved(Response reply) {
		String completionCode = reply.getCompletionCode();

		// A denied reply is parsed before the superclass handles it, so the shelf IP requests
		// still go out on DENY.
		if ("DENY".equals(completionCode)) {
			parse();
		}
		
		// This is a separate method from received and passes the reply on to it after the DENY
		// check.
		super.received(reply);
	}
	
	/**Method to handle the FlowControl.
	 */
	protected void flowControlled() {
		String sessionMsg = this.session.handleFlowControl();
		handleError(sessionMsg);
	}
	
	/**Method to handle the Timeout.
	 */
	protected void handleTimeOut() {
		this.session.handleTimeout();
	}
	
	/**Method to parse the response and handle the respective data.
	 */
	public void parse() {
		while (parsedReplies.hasMoreElements()) {
			TL1Line data = parsedReplies.nextElement();
			// Every line containing SHELF overwrites the local shelf, so the last such line in the
			// reply wins.
			if ((data.getLineData().contains("SHELF")) == true) {
				this.model.setLocalShelf(data.getLineData());
			}
		}
		
		  if (this.model.getLocalShelf() != null
		    && !this.tl1Product.isSubordinate()) {
		   // The local shelf line is cut at index 6 to get the shelf number, so a line shorter
		   // than six characters throws here; for a line "SHELF-3" this builds "COLAN-3-X" and
		   // "COLAN-3-A".
		   String colanxAid = colan + this.model.getLocalShelf().substring(6)
		     .concat(xparam);
		   String colanaAid = colan + this.model.getLocalShelf().substring(6)
		     .concat(aparam);
		   RetrieveShelfIP rtrvIPX = new RetrieveShelfIP(model,
		     colanxAid, (Viking) tl1Product);
		   rtrvIPX.send();
		   RetrieveShelfIP rtrvIPA = new RetrieveShelfIP(model,
		     colanaAid, (Viking) tl1Product);
		   rtrvIPA.send();
		  } else { 
			  // This branch runs when no local shelf was found or the product is a subordinate;
			  // the connection type then picks which AID to query.
			  Gateway myGateway = (Gateway) tl1Product
			   .getGatewayI();
			  String connType = "";
			  if (myGateway != null) {
				  connType = myGateway.getConnectionType();
			  }
			  // Over Craft Ethernet only the shelf's own IP is requested, using an AID such as
			  // "SHELF-5".
			  if ((connType != null) && (connType.equalsIgnoreCase("Craft Ethernet"))) {
				  int shelfId = ((Viking) tl1Product).getShelfID();
				  String shelf = Integer.toString(shelfId);
				  String aid = "SHELF-" + shelf;
				  RetrieveShelfIP rtrvIP = new RetrieveShelfIP(model,
						  aid, (Viking) tl1Product);
				  rtrvIP.send();
			  } else if ((connType != null) && (connType.equalsIgnoreCase("Network"))) {
					  // Over Network the COLAN addresses come from the parent shelf, or the
					  // grandparent when the parent is a Subnet, so the grandparent must then be a
					  // Viking.
					  if (Product.getParentProduct(tl1Product) instanceof Viking) {
						  String colanxAid = "COLAN-" + ((Viking) Product.getParentProduct(tl1Product)).getShelfID() + "-X";
						  String colanaAid = "COLAN-" + ((Viking) Product.getParentProduct(tl1Product)).getShelfID() + "-A";
						  RetrieveShelfIP rtrvIPX = new RetrieveShelfIP(
								  model, colanxAid, (Product)Product.getParentProduct(tl1Product));
						  rtrvIPX.send(); 
						  RetrieveShelfIP rtrvIPA = new RetrieveShelfIP(
								  model, colanaAid, (Product)Product.getParentProduct(tl1Product));
						  rtrvIPA.send();
					  } else if (Product.getParentProduct(tl1Product) instanceof Subnet) {
						  String colanxAid = "COLAN-" + ((Viking) Product.getParentProduct(Product.getParentProduct(tl1Product))).getShelfID() + "-X";
						  String colanaAid = "COLAN-" + ((Viking) Product.getParentProduct(Product.getParentProduct(tl1Product))).getShelfID() + "-A";
						  RetrieveShelfIP rtrvIPX = new RetrieveShelfIP(
								  model, colanxAid, (Product)Product.getParentProduct(Product.getParentProduct(tl1Product)));
						  rtrvIPX.send();
						  RetrieveShelfIP rtrvIPA = new RetrieveShelfIP(
								  model, colanaAid, (Product)Product.getParentProduct(Product.getParentProduct(tl1Product)));
						  rtrvIPA.send();
					  }  
			  }
		  }
		
	}
	
	/**Cleanup hook; does nothing.
	 */
	private void cleanup() {
		
	}

	/**Method to handle the TL1 error message by parsing the replies.
	 * @param code String specifing the error code.
	 */
	public void handleError(String code) {
		// An error does not stop processing; the replies received so far are parsed and the IP
		// requests still go out.
		parse();
	}

}
