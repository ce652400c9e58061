package com.jalnovel.optical.viking.securitysynch.model;

public class SecuritySynchRtrvCommandSet extends SecuritySynchCommandSet {

	/**
	 * Keeps its own reference to the model, the same one held by the base class.
	 */
	SecuritySynchModel model=null;
	/**
	 * Command set that retrieves the security synch status.
	 * 
	 * @param model
	 *            The model associated with the security synch data.
	 */
	SecuritySynchRtrvCommandSet(SecuritySynchModel model) {
		super(model);
		this.model=model;

	}

	@Override
	public void completed() {
		// The refresh time is only set when the set has a date; retrieval completion is always
		// fired.
		if (getDate()!= null) {
			getSSModel().setRefreshTime(getDate());
		}

		getSSModel().fireRetrievalCompleted();
	}

	/**
	 * Method to add commands to command set
	 */

	public void addCommand() {
		// The RTRV-AUTH-MODE name is ignored; the command sent is RTRV-SECU-SYNC.
		add(new SSRtrvEduSynchCommand("RTRV-AUTH-MODE", model.getSession(), getSSModel(), SecuritySynchModel.RTRV_SECU_SYNC));
	}



}
