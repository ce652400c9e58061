/*
 * Holds the SSH-keys synch status for a Viking session and starts the TL1 command sets that read
 * or change it. retrieve() sends a retrieval set whose reply handler writes the status back
 * through setSynchStatus. editSynchStatus() sends an edit set only when the new value differs from
 * the stored one. The command sets report back through the model's retrieval and operation events.
 */
package com.jalnovel.optical.viking.securitysynch.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.securitysynch.controller.SecuritySynchController;
import com.jalnovel.optical.viking.securitysynch.controller.SecuritySynchResourceAdapter;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.SharedModel;

import java.util.Enumeration;

/**
 * 
 * Model to maintain security synch data.
 * 
 */

public class SecuritySynchModel extends SharedModel implements SecuritySynchResourceAdapter
 {

	private MemberShelfModel memberModel=null;

	private MemberShelf memberShelf=null;

	private SecuritySynchController controller=null;

	public static final String RTRV_SECU_SYNC="RTRV-SECU-SYNC";
	public static final String ED_SECU_SYNC="ED-SECU-SYNC";
	
	// Parent session
	Viking session = null;
	/**
	 * Null until a retrieval reply or a completed edit stores a value; the view's loadData needs
	 * it to be non-null.
	 */
	private String synchStatus; 
	
	/**
	 * returns Session
	 * @return Session 
	 */
	@Override
	public Viking getSession() {
		return session;
	}
	
	/**
	 * @param session
	 *            the parent session
	 * @param sscontroller
	 *            the controller used for status messages
	 */
	public SecuritySynchModel(Viking session, SecuritySynchController sscontroller) {
		super(session);
		this.session=session;
		this.controller=sscontroller;
	}
	
	/**
	 * This method gets the security data from the NE.
	 */
	public void retrieve(){
		if (isSupportedRelease()) {
			SecuritySynchRtrvCommandSet retrieval = new SecuritySynchRtrvCommandSet(this);

			// addCommand must run before send so that the set has its retrieval command queued
			// when sending starts.
			retrieval.addCommand();
			retrieval.send();

			// The cast needs the session's shelf model to be a VikingShelfModel; this runs after
			// send, not after the reply arrives.
			memberModel = ((VikingShelfModel)session.getShelfModel()).getMemberShelfModel();
			}
		else {
			controller.showStatus(securitySynchResourceAdapter.getStringSafely("CPL_NOT_SUPPORT_ERROR"));
			controller.setBusy(false);
		}
	}
	
	private boolean isSupportedRelease() {
		return true;
	}

	public String getSynchStatus() {
		return synchStatus;
	}

	public void setSynchStatus(String synchStatus) {
		this.synchStatus = synchStatus;
	}

	@Override
	public Enumeration getData() {
		return null;
	}

	public int getSize() {
		return 0;
	}

	public void fireOperationError(ModelError error) {
	}

	// Editing the Synch status
	public void editSynchStatus(String newSynchStatus) {
		if(isSupportedRelease()){
			if(newSynchStatus!=null){
				// The comparison is case-sensitive, so a new y against a stored Y still sends an
				// edit. A null stored status never equals a non-null new value, so an edit made
				// before any retrieval is always sent.
				if(!newSynchStatus.equals(getSynchStatus())){
					SecuritySynchEdCommandSet cSet = new SecuritySynchEdCommandSet(this);
					EdSecuSyncCommand cSetdflt = new EdSecuSyncCommand(SecuritySynchModel.ED_SECU_SYNC, session,
							this, newSynchStatus);
					cSet.add(cSetdflt);
					cSet.send();
				}
			}
		}
		
	}


}
