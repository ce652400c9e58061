/*
 * Caches, per equipment id, which transmodes are available and the link optical modes allowed
 * under each, filled by RTRVAttrInventoryOperation runs that this model launches. Each new
 * operation registers itself as the valid operation, and only that one reports back through
 * commandSuccessful or commandUnsuccessful. An unsuccessful result starts a staged retry timer
 * whose task resends the query and counts the attempt in nRetry. The delays grow from 5 minutes to
 * 30 minutes, 1 hour and 24 hours. Callers read the cache through getTransModesList and
 * getLnkoptmodes, and dispose stops the timer and the autonomous-event listener.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AttrInventoryModel  extends CommonModel {

	private Viking viking;
	/**
	 * Keyed by equipment Id, then by transmode name; each list holds the link optical modes for
	 * that transmode. It stays null until first read or merge.
	 */
	private Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData;

	private RTRVAttrInventoryOperation validOperation;
	private Timer timer = null;
	private TimerTask timerTask = null;

	//retry logic stages that can occur on adding/ parsing to the transmodeLnkOptMode data

	private String retrystage= null;
	/**
	 * Counts retry timer firings; commandUnsuccessful compares it with 3, 4 and 5 to choose the
	 * next stage.
	 */
	private int nRetry = 0 ;
	
	private AttrInventoryAOListener attrInventoryAOListener;
	
	/**
	 * Aid the next query targets; when it is null the next query asks for "ALL". It is cleared
	 * after each send.
	 */
	private String commnd_aid;
	
	/**
	 * Ids still waiting for a SLOT-ALL response; parseLine removes each id as its line arrives.
	 */
	List <String> arrayList;

	public RTRVAttrInventoryOperation getValidOperation() {
		return validOperation;
	}

	public void setValidOperation(RTRVAttrInventoryOperation validOperation) {
		this.validOperation = validOperation;
	}

	public AttrInventoryModel(Viking myProduct) {
		super();
		viking = myProduct;
		registerForAO();
		arrayList = new ArrayList<String>();
	}

	/**
	 * A query for "ALL" drops the whole cache. A single-aid query drops only that aid's entry, so
	 * the merge in commandCompleted repopulates it.
	 */
	public void sendRtrvAttrInventoryCommand() {

		RTRVAttrInventoryOperation operation = null;
		if(commnd_aid == null)
		{
			operation = new RTRVAttrInventoryOperation(viking, this, "ALL");
			transmodeLnkOptModeData = null;
		}	
		else
		{
			operation = new RTRVAttrInventoryOperation(viking, this, commnd_aid);
			removeData(new Id(commnd_aid));
		}
		
		operation.execute();

		commnd_aid = null;
	}
	
	/**
	 * The id is added to the pending list only if it had cached data, and never twice. While the
	 * list is not empty, commandCompleted still treats the query as unsuccessful.
	 */
	public void sendRtrvAttrInventoryCommand(Id id) {

		RTRVAttrInventoryOperation operation = new RTRVAttrInventoryOperation(viking, this, "SLOT-ALL");

		if( removeData(id))
			if(!arrayList.contains(id.toString()))
				arrayList.add(id.toString());
		operation.execute();

	}

	@Override
	public Collection getData() {
		return null;
	}

	public void commandSuccessful() {
		// Counters reset only while a retry timer exists, so a success with no earlier failure
		// leaves nRetry untouched.
		if(null!=timer){
			nRetry =0;
			retrystage = null;
			timer.cancel() ;
		}
	}
	
	public List<String> getArrayList() {
		return arrayList;
	}



	/**
	 * Stage selection by nRetry: below 3 reschedules at 5 minutes; exactly 3 moves to the
	 * 30-minute stage; the next failure from that stage moves to the 1-hour stage; 5 or more waits
	 * 24 hours. Each start cancels the previous timer first.
	 */
	public void commandUnsuccessful() {
		if (null == retrystage) {
			retrystage = "RETRY_FIRST_STAGE";
			startFirstRetryTimer();
		}
		if (("RETRY_FIRST_STAGE").equals(retrystage)&& nRetry < 3) {
			startFirstRetryTimer();
		}else if (nRetry == 3) {
			retrystage = "RETRY_SECOND_STAGE";
			startSecondStageRetryTimer();
			
		} else if (nRetry <= 4 && ("RETRY_SECOND_STAGE").equals(retrystage)) {
			retrystage = "RETRY_THIRD_STAGE";
			startThirdStageRetryTimer();
		} else if( nRetry >= 5 ) {
			retrystage = "RETRY_FOUTRH_STAGE";
			startFourthStageRetryTimer();
		}
	}

	/**
	 * Lazily creates the map, so this getter never returns null.
	 */
	public Map<Id,Map<String, List<Constant>>> getTransmodeLnkOptModeData() {
		if(transmodeLnkOptModeData==null)
			transmodeLnkOptModeData = new HashMap<Id,Map<String,List<Constant>>>();
		return transmodeLnkOptModeData;
	}

	public void setTransmodeLnkOptModeData(Map<Id,Map<String, List<Constant>>> transmodeLnkOptModeData) {
		this.transmodeLnkOptModeData = transmodeLnkOptModeData;
	}


	private void startFirstRetryTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer("Retrieve Attribute Inventory First Stage  timer");
		timerTask = new TimerTask() {
			public void run() {
					// The resend uses whatever commnd_aid the last completion or failure stored,
					// so the retry repeats the same target.
					sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, 300000); // run the task after 5 minutes
	}

	private void startSecondStageRetryTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer("Retrieve Attribute Inventory Second Stage timer");
		timerTask = new TimerTask() {
			public void run() {
				sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, 1800000);//run the task after 30 minutes

	}

	private void startThirdStageRetryTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer("Retrieve Attribute Inventory Third Stage timer");
		timerTask = new TimerTask() {
			public void run() {
				sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, 3600000);//run the task after 1 hour

	}

	private void startFourthStageRetryTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer("Retrieve Attribute Inventory Fourth Stage timer");
		timerTask = new TimerTask() {
			public void run() {
				sendRtrvAttrInventoryCommand();
				nRetry++;
			}
		};
		timer.schedule(timerTask, 86400000);//run the task after 24 hours
	}

	/**
	 * Builds a fresh list from the transmode keys, sorted by Constant's ordering. Returns null
	 * when the id has no cached entry.
	 */
	public List<Constant> getTransModesList(Id id){
		if(null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(id)){
			List<Constant> transmodeList = new ArrayList<Constant>();
			transmodeLnkOptModeData.get(id).keySet().stream().forEach(p -> transmodeList.add(new Constant(p,p)));
			Collections.sort(transmodeList);
			return transmodeList;
		}
		return null;
	}
	
	public List<Constant> getLnkoptmodes(Id id, String transmode){
		if(null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(id)){
			// Returns the cached list itself, not a copy; null if the transmode is unknown for
			// this id.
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
	
	/**
	 * Matches by toString rather than Id equality. It returns right after the first removal, so
	 * the iteration never continues over a changed map.
	 */
	private boolean removeData(Id id){
			
			if(null != transmodeLnkOptModeData){
					
				for(Map.Entry<Id, Map<String,List<Constant>>> entry:transmodeLnkOptModeData.entrySet()){
					if(entry.getKey().toString().equals(id.toString())){
						transmodeLnkOptModeData.remove(entry.getKey());
						return true;
					}
				}
			}
			return false;
		}

	/**
	 * Cancels any pending retry and unregisters the listener, so no timer task or event reaches
	 * this model afterwards.
	 */
	@Override
	public void dispose() {
		if(null != transmodeLnkOptModeData)
		{
			transmodeLnkOptModeData.clear();
			transmodeLnkOptModeData = null;
		}
		viking = null;
		if (timer != null)
			timer.cancel();
		timerTask = null;
		timer = null;
		validOperation = null;
		retrystage = null;
		commnd_aid = null;
		if (attrInventoryAOListener != null) {
			attrInventoryAOListener.cleanUp();
			attrInventoryAOListener = null;
		}
	}

	public void setCommandAid(String commandAid) {
		this.commnd_aid = commandAid;
	}
}
