package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPReleaseList;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>RetrieveServicePackOperation</b> fetches details of the Member shelf IXP release from the details contained in
 * the RTRV-SRVPACK command response of the VikingManager.
 * 
 */
public final class RetrieveServicePackOperation extends TL1Operation implements
		ReleaseManagementResource {

	/**
	 * Stores all the details of the IXP release gathered after successfully
	 * parsing the TL1 response.
	 */
	private Map<String, IXPReleaseList> returnData = new HashMap<String, IXPReleaseList>();

	/**
	 * Creates a RetrieveServicePackOperation for the specified shelf.
	 * 
	 * @param ne
	 *            Operation manager
	 * @param shelfAid
	 *            String represents the shelf Access Identifier the service
	 *            packs should be retrieved for.
	 */
	public RetrieveServicePackOperation(Viking ne, String shelfAid) {
		super(ne);
		setCommand("RTRV-SRVPACK");
        if (shelfAid != null) {
			setAID(shelfAid);
		}
	}

	/**
	 * Executes the RetrieveServicePackOperation.
	 * 
	 * @see com.jalnovel.common.model.Operation#execute()
	 */
	public void execute() {
		returnData.clear();
		super.execute();
	}

	/**
	 * Override of the parseLine method in <b>TL1Operation</b>.
	 * 
	 * @param tl1Line
	 *            single parsed TL1 command line, where each line contains
	 *            software load information
	 */
	@Override
	protected void parseLine(TL1Line tl1Line) {
		int blocks = tl1Line.getBlockCount();
		// Only lines with exactly two blocks are parsed. Block 1 must carry at least six items:
		// name, completeness, description, compatibility, status and optionality.
		if (blocks == 2) {
			String shelfAid = tl1Line.getItem(0, 0).trim();
			IXPRelease release = new IXPRelease(tl1Line.getItem(1, 0));
			String completeness = tl1Line.getItem(1, 1);
			String description = tl1Line.getItem(1, 2);
			String compatability = tl1Line.getItem(1, 3);
			String status = tl1Line.getItem(1, 4);
			String optionality = tl1Line.getItem(1, 5);
			release.setCompleteness(completeness);
			release.setDescription(description);
			release.setCompatability(compatability);
			release.setStatus(status);
			release.setOptionality(optionality);
			IXPReleaseList list = returnData.get(shelfAid);
			if (list != null) {
				list.add(release);
			} else {
				list = new IXPReleaseList();
				list.add(release);
				returnData.put(shelfAid, list);
			}
		}
	}

	/**
	 * Override of the commandCompleted() method in Operation class.
	 * 
	 * @see com.jalnovel.common.model.Operation#commandCompleted()
	 */
	@Override
	protected void commandCompleted() {
		// Fires while holding the map's monitor, so other code that locks on the same map waits
		// until listeners return.
		synchronized (returnData) {
			fireOperationCompleted(returnData);
		}
		// The superclass completion step runs after listeners have been notified.
		super.commandCompleted();
	}

	/**
	 * Overridden method to handle some user error strings.
	 * 
	 * @see com.jalnovel.common.model.Operation#getUserError(java.lang.String)
	 */
	@Override
	protected String getUserError(String rawError) {
		String userError = null;
		if (rawError == null) {
			userError = RETRIEVE_IXP_FAILURE;
		}

		if ("flow".equals(rawError)) {
			userError = RETRIEVE_IXP_BUSY;
		} else if ("time".equals(rawError)) {
			userError = RETRIEVE_IXP_TIMEOUT;
		} else {
			userError = super.getUserError(rawError);
		}
		return userError;
	}
	
}
