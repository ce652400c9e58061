/*
 * Keeps, per equipment id, the transmission modes and the link optic modes allowed for each,
 * filled in by RTRVAttrInventoryOperation, and re-sends the retrieval on escalating timers when it
 * fails or comes back empty. Each send creates an operation that makes itself the model's
 * validOperation; when it finishes, it calls setCommandAid and then commandSuccessful or
 * commandUnsuccessful. commnd_aid therefore decides whether the next timed retry asks for "ALL" or
 * only the aid that just failed. The getters hand the shared map to the UI, and dispose cancels
 * any pending timer and the autonomous-event listener.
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
private Viking                ft;
private AttrInventoryAOListener attrInventoryAOListener;
/** Used to keep track of the status of the operation -- whether it's still valid */
private RTRVAttrInventoryOperation validOperation;
private Timer timer = null;
private TimerTask timerTask = null;
private String retrystage =null;
private int nRetry= 0;
private Map<Id,Map<String,List<Constant>>> transmodeLnkOptModeData ;
private String commnd_aid;

/**
 * @return the validOperation
 */
public RTRVAttrInventoryOperation getValidOperation() {
    return validOperation;
}
/**
 * @param validOperation the validOperation to set
 */
public void setValidOperation(RTRVAttrInventoryOperation validOperation) {
    this.validOperation = validOperation;
}
/**
 * Creates a new instance of AttrInventoryModel
 */

public AttrInventoryModel(Viking myProduct) {
	ft = myProduct;
	registerForAO();

}
/**
 * Re-sends the retrieval, either for everything or for the aid recorded by the last completed
 * operation; the timer tasks below call it with no argument.
 */
public void sendRtrvAttrInventoryCommand(){
    RTRVAttrInventoryOperation operation = null;
    if (commnd_aid == null){
        operation = new RTRVAttrInventoryOperation(ft,this,"ALL");
        // Dropping the whole map makes both getters return null until a new "ALL" result replaces
        // it.
        transmodeLnkOptModeData = null;
    }
    else{
        operation = new RTRVAttrInventoryOperation(ft,this,commnd_aid);
        // Stale data for this one aid is removed so a failed single retrieval leaves no old entry
        // behind.
        removeData(new Id(commnd_aid));

    }
	operation.execute();
	// Clearing the aid means a later send with no argument asks for "ALL" unless an operation
	// records a new aid.
	commnd_aid = null;
}
public void sendRtrvAttrInventoryCommand(Id id){
    // Asks only for the slot, for example id "1-3" gives aid "SLOT-1-3", and then discards that
    // id's old entry.
    RTRVAttrInventoryOperation operation = new RTRVAttrInventoryOperation(ft,this,"SLOT-"+id.getId());
	operation.execute(); 
	removeData(id);
}
@Override
public Collection getData() {
    return null;
}

/**
 * The retry state is reset only while a retry timer exists, so it cancels the pending retry and
 * restarts escalation at the first stage.
 */
public void commandSuccessful(){
    if(null!=timer){
        nRetry = 0;
        retrystage = null;
        timer.cancel();
    }
}
public void commandUnsuccessful(){
    // Retries escalate from 5 minutes to 30 minutes, 1 hour and then 24 hours
    if(null==retrystage){
        retrystage = "RETRY_FIRST_STAGE";
        startFirstRetryTimer();
    }
    // Each retry increments nRetry after it re-sends. Example: three 5-minute retries leave nRetry
    // 3, which moves to the 30-minute stage; when that fires nRetry is 4, which gives 1 hour;
    // after that nRetry is 5 or more, which repeats every 24 hours.
    if("RETRY_FIRST_STAGE".equals(retrystage) && nRetry < 3){
        startFirstRetryTimer();
    }else if( nRetry == 3){
        retrystage = "RETRY_SECOND_STAGE";
        startSecondStageRetryTimer();
    }else if(nRetry<=4 && "RETRY_SECOND_STAGE".equals(retrystage)){
        retrystage = "RETRY_THIRD_STAGE";
        startThirdStageRetryTimer();
    }else if(nRetry>=5){
        retrystage = "RETRY_FOUTRH_STAGE";
        startFourthStageRetryTimer();
    }
}
public Map<Id, Map<String, List<Constant>>> getTransmodeLnkOptModeData() {
    return transmodeLnkOptModeData;
}
public void setTransmodeLnkOptModeData(Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData) {
    this.transmodeLnkOptModeData = transmodeLnkOptModeData;
}

/**
 * Each start method cancels any previous timer first, so at most one retry is pending, and its
 * task runs on the Timer's own thread.
 */
private void startFirstRetryTimer(){
    if(timer!=null){
        timer.cancel();
        timer = null;
    }
    timer = new Timer("Retrieve Attribute Inventory First Stage  timer");
    timerTask = new TimerTask(){
        @Override
        public void run() {
        sendRtrvAttrInventoryCommand();
        AttrInventoryModel.this.nRetry++;
        }
    };
    timer.schedule(timerTask, 5*60*1000);//Try after 5mins
}
private void startSecondStageRetryTimer(){
    if( timer !=null){
        timer.cancel();
        timer = null;
    }
    timer = new Timer("Retrieve Attribute Inventory Second Stage timer");
    timerTask = new TimerTask(){
    @Override
    public void run() {
        sendRtrvAttrInventoryCommand();
        AttrInventoryModel.this.nRetry++;
    }
};
timer.schedule(timerTask, 30*60*1000);//Try after 30mins
}
private void startThirdStageRetryTimer(){
    if(timer!=null){
        timer.cancel();
        timer = null;
    }
    timer = new Timer("Retrieve Attribute Inventory Third Stage timer");
    timerTask = new TimerTask(){
    @Override
    public void run() {
        sendRtrvAttrInventoryCommand();
        AttrInventoryModel.this.nRetry++;
    }
};
timer.schedule(timerTask, 60*60*1000);//Try after 1 Hour.
}


private void startFourthStageRetryTimer(){
    if(timer!=null){
        timer.cancel();
        timer = null;
    }
    timer = new Timer("Retrieve Attribute Inventory Fourth Stage timer");
    timerTask = new TimerTask(){
        @Override
        public void run() {
        sendRtrvAttrInventoryCommand();
        AttrInventoryModel.this.nRetry++;
        }
    };
    timer.schedule(timerTask, 24*60*60*1000);//Try after 24 Hrs.
}

/**
 * Builds a new list of the transmode keys for this id, sorted by Constant's natural order, and
 * returns null when there is no data or no entry for the id.
 */
public List<Constant> getTransModesList(Id id) {
    if(null!=transmodeLnkOptModeData&& transmodeLnkOptModeData.containsKey(id)){
        List<Constant> transmodeList = new ArrayList<Constant>();
        transmodeLnkOptModeData.get(id).keySet().stream().forEach(p -> transmodeList.add(new Constant(p,p)));
        Collections.sort(transmodeList);
     return transmodeList;
    }
    return null;
}
public List<Constant> getLnkoptmodes(Id id, String transmode) {
    if(null!=transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(id)){
        // Returns the stored list itself, not a copy, or null when the transmode has no entry.
        return transmodeLnkOptModeData.get(id).get(transmode);
    }
    return null;
}
/**
 * Creates and registers the listener only once, even if it is called again.
 */
private synchronized void registerForAO(){
    if(attrInventoryAOListener ==null){
        attrInventoryAOListener = new AttrInventoryAOListener(ft,this);
        attrInventoryAOListener.registerForAutoEvents();
    }
}
/**
 * Matches keys by their string form and removes only the first match; returning right after remove
 * also keeps the loop from going on over a map it just changed.
 */
private void removeData(Id id){
    if(null != transmodeLnkOptModeData){
        for(Map.Entry<Id,Map<String,List<Constant>>> entry: transmodeLnkOptModeData.entrySet()){
            if(entry.getKey().toString().equals(id.toString())){
                transmodeLnkOptModeData.remove(entry.getKey());
                return;
            }
        }
    }
}

@Override
public void dispose() {
    // The inventory data is cleared when it exists; the timer and listener are always cleaned up.
    if(null != transmodeLnkOptModeData){
        transmodeLnkOptModeData.clear();
    }
        transmodeLnkOptModeData = null;
        ft = null;
        if(null!=timer)
            timer.cancel();
        timerTask = null;
        timer = null;
        validOperation = null;
        retrystage = null;
        commnd_aid=null;
        // Listener cleanup is the last step, after the data and the retry timer are released.
        if(attrInventoryAOListener!=null){
            attrInventoryAOListener.cleanUp();
            attrInventoryAOListener = null;
        }
}
/**
 * Sets the Command Aid
 * @param commandAid
 */
public void setCommandAid(String commandAid){
    commnd_aid = commandAid;
}
}
