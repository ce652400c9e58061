/*
 * Holds, for each facility id, the transmodes and their link optical modes, and keeps the data
 * filled by sending the retrieval operation. Each send builds a new operation that makes itself
 * the valid one. On completion that operation either hands over its map and calls
 * commandSuccessful, or calls commandUnsuccessful, which schedules a resend on a Timer thread with
 * a delay chosen from the retry stage and nRetry. The listener built in the constructor triggers
 * fresh retrievals on upgrade events, and dispose cancels the timer and deregisters it.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AttrInventoryModel extends CommonModel {

	private Viking viking;
	private Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData;
	private RTRVAttrInventoryOperation validOperation;
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Null until the first failure; dispose resets it, and so does commandSuccessful once a timer
	 * exists.
	 */
	private String retrystage = null;
	/**
	 * Count of resends fired by the timer tasks; each task raises it after its send call returns.
	 */
	private int nRetry = 0;
	private AttrInventoryAOListener attrInventoryAOListener;

	public RTRVAttrInventoryOperation getValidOperation() {
		return validOperation;
	}

	public void setValidOperation(RTRVAttrInventoryOperation validOperation) {
		this.validOperation = validOperation;
	}

	public AttrInventoryModel(Viking myProduct) {
		this.viking = myProduct;
		registerForAO();
	}

	/**
	 * Sends the RTRV-ATTR-INVENTORY command.
	 */
	public void sendRtrvAttrInventoryCommand() {

		RTRVAttrInventoryOperation operation = new RTRVAttrInventoryOperation(viking, this);
		operation.execute();
	}

	@Override
	public Collection getData() {
		return null;
	}

	/**
	 * The reset only happens once a retry timer exists; a success with no earlier failure has
	 * nothing to cancel.
	 */
	public void commandSuccessful() {
		if ((null != timer)) {
			nRetry = 0;
			retrystage = null;
			timer.cancel();
		}
	}

	public void commandUnsuccessful() {
		// With maximums 3, 1 and 1 the branches trace as follows: the first failure starts stage
		// one with a 5 minute wait, and failures in stage one with nRetry below 3 wait 5 minutes
		// again. At nRetry 3 it moves to stage two with 30 minutes, at nRetry 4 in stage two to
		// stage three with an hour, and at nRetry 5 or more it uses stage four with 24 hours.
		if (null == retrystage) {
			retrystage = RtrvInventoryConstants.RETRY_FIRST_STAGE;
			startFirstRetryTimer();
		} else if (RtrvInventoryConstants.RETRY_FIRST_STAGE.equals(retrystage) && nRetry < RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY) {
			startFirstRetryTimer();
		} else if (nRetry == RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY) {
			retrystage = RtrvInventoryConstants.RETRY_SECOND_STAGE;
			startSecondStageRetryTimer();
		} else if (nRetry <= (RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY + RtrvInventoryConstants.SECOND_STAGE_MAX_RETRY) &&
				RtrvInventoryConstants.RETRY_SECOND_STAGE.equals(retrystage)) {
			retrystage = RtrvInventoryConstants.RETRY_THIRD_STAGE;
			startThirdStageRetryTimer();
		} else if (nRetry >= (RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY + RtrvInventoryConstants.SECOND_STAGE_MAX_RETRY +
				RtrvInventoryConstants.THIRD_STAGE_MAX_RETRY)) {
			retrystage = RtrvInventoryConstants.RETRY_FOUTRH_STAGE;
			startFourthStageRetryTimer();
		}
	}

	public Map<Id, Map<String, List<Constant>>> getTransmodeLnkOptModeData() {
		return transmodeLnkOptModeData;
	}

	public void setTransmodeLnkOptModeData(Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData) {
		this.transmodeLnkOptModeData = transmodeLnkOptModeData;
	}

	private void startFirstRetryTimer() {

		timer = new Timer("Retrieve Attribute Inventory First Stage  timer");
		timerTask = new TimerTask() {

			@Override
			public void run() {
				sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, RtrvInventoryConstants.FIRST_STAGE_RETRY_DELAY);
	}

	private void startSecondStageRetryTimer() {

		timer = new Timer("Retrieve Attribute Inventory Second Stage timer");
		timerTask = new TimerTask() {

			@Override
			public void run() {
				sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, RtrvInventoryConstants.SECOND_STAGE_RETRY_DELAY);
	}

	private void startThirdStageRetryTimer() {

		timer = new Timer("Retrieve Attribute Inventory Third Stage timer");
		timerTask = new TimerTask() {

			@Override
			public void run() {
				sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, RtrvInventoryConstants.THIRD_STAGE_RETRY_DELAY);
	}

	private void startFourthStageRetryTimer() {

		timer = new Timer("Retrieve Attribute Inventory Fourth Stage timer");
		timerTask = new TimerTask() {

			@Override
			public void run() {
				sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, RtrvInventoryConstants.FOURTH_STAGE_RETRY_DELAY);
	}

	/**
	 * Builds a fresh list from the id's transmode keys, each wrapped as a Constant holding the
	 * mode as both values, then sorts it; returns null when no data is held or the id is absent.
	 */
	public List<Constant> getTransModesList(Id id) {
		if(null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(id)) {
			List<Constant> transmodeList = new ArrayList<Constant>();
			transmodeLnkOptModeData.get(id).keySet().stream()
			.forEach((p) -> transmodeList.add(new Constant(p, p)));
			Collections.sort(transmodeList);
			return transmodeList;
		}
		return null;
	}
	
	/**
	 * Returns the stored list itself, so changes reach the model's data; null when the id or
	 * transmode is absent.
	 */
	public List<Constant> getLnkoptmodes(Id id, String transmode) {
		if(null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(id)) {
			return transmodeLnkOptModeData.get(id).get(transmode);
		}
		return null;
	}

	private synchronized void registerForAO() {

        if (attrInventoryAOListener == null) {
        	attrInventoryAOListener = new AttrInventoryAOListener(viking, this);
            attrInventoryAOListener.registerForAutoEvents();
        }
    }
	
	@Override
	public void dispose() {
		// The timer and listener are torn down even when no inventory data was present.
		if (null != transmodeLnkOptModeData) {
			// When set by a completed operation, the map is that operation's own map, so clearing
			// it empties it there too.
			transmodeLnkOptModeData.clear();
			transmodeLnkOptModeData = null;
		}
		viking = null;
		if (timer != null) {
			timer.cancel();
		}
		timerTask = null;
		timer = null;
		validOperation = null;
		retrystage = null;
		
		if(attrInventoryAOListener!=null){
			attrInventoryAOListener.cleanUp();
			attrInventoryAOListener = null;
		}
	}

}
