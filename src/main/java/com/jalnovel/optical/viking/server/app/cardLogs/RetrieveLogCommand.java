package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * TL1 command that retrieves the card logs and reports the outcome
 * to the card log controller.
 */
public class RetrieveLogCommand extends InputCommand {

	private CardLogController logController = null;

	/**
	 * Constructor.
	 * @param controller the controller notified of the command outcome.
	 * @param host the product the command is sent to.
	 * @param commandAid the AID of the command.
	 */
	public RetrieveLogCommand(CardLogController controller, Product host, String commandAid) {
		// Sends RTRV-LOG to the given product, always asking for core collection and cleanup; the
		// other options are added only by the setters below.
		super("RTRV-LOG", host);
		this.logController = controller;

		setAID(commandAid);
		setParameter(6, "COLLECTCORE", "Yes");
		setParameter(6, "CLEAN", "Yes");
	}

	@Override
	public void setTimeOut(int timeOut){

		setParameter(6, "TIMEOUT", Integer.toString(timeOut) );

	}

	/**
	 * Only nonSP is sent, wrapped in double quotes, so "a,b" goes out as "\"a,b\""; spSlot is not
	 * used.
	 */
	public void setIncludeParameter(String spSlot, String nonSP){

		StringBuffer temp = new StringBuffer(nonSP);

		temp.append("\"");
		temp.insert(0, "\"");
		setParameter(6, "INCLUDE", temp.toString() );

	}

	/**
	 * Passing false adds nothing, so a SECURITY value set by an earlier call stays.
	 */
	public void setSecurity(boolean enableSecurityLog){

		if(enableSecurityLog){
			setParameter(6, "SECURITY", "Yes" );
		}

	}

	/**
	 * Unlike setSecurity, both values are written, so the last call decides the PARALLEL value
	 * sent.
	 */
	public void setParallel(boolean parallelCoolection){

		if(parallelCoolection){
			setParameter(6, "PARALLEL", "Yes" );
		} else {
			setParameter(6, "PARALLEL", "NO" );
		}

	}

	public void setPrifix(String prefix){

		setParameter(6, "PREFIX", prefix );

	}


	protected void flowControlled() {
	}

	/**
	 * A denial is reported with the logged command text and getErrorDescription(); the
	 * errorDescription argument is not passed on.
	 */
	protected void handleError(String errorDescription) {

		logController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());

	}

	protected void handleTimeOut() {

		logController.retrieveLogCommandTimeOut(this, getStringToLog());
	}
	/**
	 * Any completed reply is reported as COMPLD with no log text or error.
	 */
	protected void parse() {
		logController.receivedData(this, "COMPLD", null, null);
	}
}
