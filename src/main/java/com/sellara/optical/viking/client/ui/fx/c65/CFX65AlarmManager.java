/*
 * Keeps the alarm table of one C65 shelf, slot or port view in step with the NE's alarm model.
 * When the container has both an AID and an NE, construction reads the Viking object from the NE,
 * registers this manager as alarm listener and sets up the refresh toolbar; the list of C65Alarm
 * entries is then seeded from the container's alarms and filtered to this view. Single events then
 * add or remove entries, full refreshes rebuild the list, and every push to the table goes through
 * updateOnAlarmChange on the JavaFX thread. cleanup detaches the listener and drops the list.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.c65.C65Alarm;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmManager;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmTableView;
import com.sellara.optical.viking.client.ui.fx.common.table.XFXTableUtil;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.util.ArrayList;
import java.util.Enumeration;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class CFX65AlarmManager extends CFXAlarmManager implements AlarmListener{
	protected CFX65AlarmModel cfx65alarmModel;
	protected MemberShelfModel memberShelfModel;
	private AlarmsModel  alarmModel;
	/**
	 * Converted alarms shown in the table, at most one per TL1 alarm, because additions check
	 * findListed first.
	 */
	ArrayList<C65Alarm> alarmList = new ArrayList<C65Alarm>();
	Viking viking;

	    public CFX65AlarmManager(CNEContainer neContainer) {
	       super(neContainer);
	       this.neContainer = neContainer;
	       initialize();
		   initAlarmList(neContainer);
	       setContext(neContainer);
	    }
	    
	    private void initialize() {
	    	if(neContainer instanceof CNEContainer){
				CAID aid = neContainer.getAID();
				CNE  ne = neContainer.getNE();
				
				if(aid != null && ne != null){
					this.viking = ne.getProperty("Object", Viking.class);
					this.alarmModel = getAlarmModel(this.viking);	
					// Built before initShelfSelection, which sets the CPL flag on it, and before
					// any alarm is filtered, since isAlarmNotSupported reads the original AID and
					// shelf, slot and port numbers from it.
					this.cfx65alarmModel = new CFX65AlarmModel(neContainer);
					initShelfSelection(neContainer);
					bindProperties();
				}
			}
	    }

	    public CFX65AlarmModel getAlarmModel() {
			return cfx65alarmModel;
		}
	    
	    public ArrayList<C65Alarm> getAlarmList() {
			return alarmList;
		}
		
		/**
		 * @see com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmManager#createTableView()
		 */
		@Override
		public CFXAlarmTableView createTableView() {
			return new CFX65AlarmTableView();
		}
		
		private void initAlarmList(CNEContainer neContainer){
			
			ArrayList<CAlarm> test = (ArrayList<CAlarm>)neContainer.getAlarms(true);
			getAlarmList().clear();
			for(CAlarm calarm: test){
				if(calarm instanceof C65Alarm){
                   // The condition reduces to "grandparent is non-null and the alarm is not
                   // supported", so a container with no grandparent keeps every C65Alarm
                   // unfiltered.
                   if( !((neContainer.getParent().getParent()==null) || !isAlarmNotSupported((C65Alarm) calarm))){ 
                	   continue;
                   }
                   if(!getAlarmList().contains((C65Alarm) calarm)){
			          getAlarmList().add((C65Alarm) calarm);
                   }
				}
				 
			}
			// PWR and FAN containers also merge in every event already held by the alarm model; if
			// that model is null, nothing is pushed to the table for them here.
			if(neContainer.getKey().startsWith("PWR") || neContainer.getKey().startsWith("FAN")){
				 if(alarmModel != null){
					 updateAlarmList(alarmModel.getEventList());
					 updateOnAlarmChange(getAlarmList());
				 }
			 }
			 else{
				 updateOnAlarmChange(getAlarmList());
			 }
		}
	    
	    private void bindProperties(){
			addListener();
			// Disable Shelf CB
			toolBar.getShelfCB().setDisable(true);
			
			// Make refresh selected by default, but available
		    toolBar.getRefreshCB().setSelected(true);
		    toolBar.getRefreshCB().setVisible(true);
		    // Disable refresh button when auto-update is selected
		    toolBar.getRefreshBT().disableProperty().bind(toolBar.getRefreshCB().selectedProperty());
									
			// Refresh button retrieves the alarms again
			toolBar.getRefreshBT().setOnAction(new EventHandler<ActionEvent>() {
							      
				@Override
				public void handle(ActionEvent event) {
					// Only asks the alarm model to retrieve again; this handler never touches
					// alarmList, which changes only through the listener callbacks.
					handleRefreshBT(viking);	
				}
			 });			
	
		    toolBar.getRefreshCB().setOnAction(new EventHandler<ActionEvent>() {
			    
		    	@Override
		   		public void handle(ActionEvent event) {
		        	if(toolBar.getRefreshCB().isSelected()) {
		        		// Re-checking auto-update pushes the current list at once, showing events
		        		// that were collected but not displayed while it was off.
		        		updateOnAlarmChange(getAlarmList());
		        	}    		
		   		}
		   	});
	    }
	    
		private void handleRefreshBT(Viking viking) {
			VikingAlarmCountsMediator countsMediator = viking.getCountsMediator();
			AlarmsModel alarmsModel = countsMediator.getDataModel();
			alarmsModel.retrieve();
		}	
		
		private AlarmsModel getAlarmModel(Viking viking) {
			VikingAlarmCountsMediator countsMediator = viking.getCountsMediator();
			return countsMediator.getDataModel();
		}	
		
		private void addListener(){
			if(alarmModel != null)alarmModel.addAlarmListener(this);
		}
	    
	    public void cleanup() {
	    	if(alarmModel !=null){
	    		// The listener is removed before the list is dropped, so the model stops calling
	    		// into this manager first.
	    		alarmModel.removeAlarmListener(this);
	    	}
			alarmList.clear();
			alarmList = null;
			
			this.cfx65alarmModel = null;
		}
	    
		@Override
		public void alarmModelChanged(TL1Event newAlarm) {
		
			// alarmModelChanged and alarmModelRefreshed both lock this manager, so a single-event
			// update and a full rebuild never interleave on alarmList.
			synchronized(this){
				updateAlarmList(newAlarm);
				if(toolBar.getRefreshCB().isSelected()){
					updateOnAlarmChange(getAlarmList());
				}
			}
		
		}

		@Override
		public void alarmModelError() {
			getAlarmList().clear();
			// Only the list is cleared; the table keeps its old rows until the next push.
			Context.logError("Alarm Model got errore. Please do Refresh to correct it");
			
		}

		@Override
		public void alarmModelRefreshed(TL1EventList listObject, String updateTime) {
			synchronized(this){
				getAlarmList().clear();
				updateAlarmList(listObject);
				updateOnAlarmChange(getAlarmList());
			}
		}
		
		/**
		 * Tells whether the alarm does not belong to the shelf, slot and port shown by this manager.
		 */
		private boolean isAlarmNotSupported(C65Alarm cAlarm) {
			VikingAlarm vAlarm = (VikingAlarm) cAlarm.getProperty("Object");
			String aid = getAlarmModel().getOriginalAID();
			String port = "";
			String subport = "";
			String slot = "";
			String subslot = "";
			// Example: original AID "X-1-3S2-5" splits into four parts, giving slot "3", subslot
			// "2" and port "5"; with fewer parts the missing values stay empty strings.
			String [] aidArray = aid.split("-");
			if(aidArray.length> 3){
				if(aidArray[3].contains("S")){
					port = aidArray[3].split("S")[0];
					subport = aidArray[3].split("S")[1];
				}else{
					port = aidArray[3];
				}
			}
			if(aidArray.length>2){
				if(aidArray[2].contains("S")){
					slot = aidArray[2].split("S")[0];
					subslot = aidArray[2].split("S")[1];
				}else{
					slot = aidArray[2];
				}
			}
			// Supported means the shelf matches and, unless the model's slot number is -1, the
			// slot before the first "-" of the raw unit matches too; the port is then checked the
			// same way unless the port number is -1.
			if(vAlarm != null && getAlarmModel().getShelfNumber() == vAlarm.getShelfId() &&
				(   getAlarmModel().getSlotNumber() == -1 || (
						!vAlarm.getSlotfromRawUnit().isEmpty() && 
						!vAlarm.getSlotfromRawUnit().trim().equals("-")
			            && slot.equals(vAlarm.getSlotfromRawUnit().split("-")[0]) &&
						 (  getAlarmModel().getPortNumber() == -1 || (
								!vAlarm.getPortfromRawUnit().isEmpty() && 
								!vAlarm.getPortfromRawUnit().trim().equals("-")
								&& port.equals(vAlarm.getPortfromRawUnit().split("-")[0]))))	

				)){
				// if the NE is C65 and the alarm AID does not send back slot and port info, it will still display such alarms;
				return false;
			}else{
				return true;
			}
		
		}
		
		
		
		
		private void initShelfSelection(CNEContainer neContainer)
		{
			this.memberShelfModel = ((VikingShelfModel) (Object)this.viking.getShelfModel()).getMemberShelfModel();
			for (CWrapper temp : toolBar.getShelfCB().getItems()) {
				// Each matching non-"All" item is selected in turn, so if several share the shelf,
				// the last one stays selected and sets the CPL flag.
				if (!temp.toString().equalsIgnoreCase("All") && temp.getElement().getAID().getShelf() == neContainer.getAID().getShelf()) {
					toolBar.getShelfCB().getSelectionModel().select(temp);
					getAlarmModel().setCPL(memberShelfModel.getMemberShelf(temp.getElement().getAID().getShelf()).isCPLShelf());		
				}
			}			
		}
		
		private void updateOnAlarmChange(final ArrayList<C65Alarm> listObject) {
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					// The copy is made when the runnable runs, so it reflects the live list at
					// that moment, not at the time of the request.
					XFXTableUtil.updateTableView(tableView, tablePane.getTableFilter().getText(), new ArrayList<CElement>(listObject));					
			}			
		});
	}		
		public void updateAlarmList(TL1Event event) {
			if(event instanceof VikingAlarm){
				VikingAlarm vAlarm = (VikingAlarm) event;
				// Severity comes from the alarm's field 2 in short form; Log, Alert and Cleared
				// events never reach the list.
				CAlarm.Severity severity = CAlarm.getSeverityShortForm(vAlarm.getValue(VikingAlarm.getField(2)).toString());
				if(severity.equals(CAlarm.Severity.Log) || severity.equals(CAlarm.Severity.Alert) || severity.equals(CAlarm.Severity.Cleared)) {
					return;
				}
				// Each conversion gets a new ID, and C65Alarm equality compares only that ID, so an
				// existing entry is found by the TL1 alarm it was made from.
				C65Alarm newAlarm = C65Proxy.createAlarm(String.valueOf(C65Proxy.createAlarmID()), vAlarm);
				// Unlike the batch path, this filter applies whatever the container's depth.
				if(isAlarmNotSupported(newAlarm)) {
					return;
				}
				if(vAlarm.isActive()){
					// Active alarms are added only when not already listed. The new entry's key is
					// fresh, so a listed entry is matched on the TL1 alarm it was made from.
					if(findListed(vAlarm) == null){
						alarmList.add(newAlarm);
					}
				}else{
						// Inactive alarms remove the listed entry made from the same TL1 alarm, if
						// any.
						alarmList.remove(findListed(vAlarm));
				}
              }
	  
		}	
		/**
		 * Linear scan returning the first entry whose stored "Object" property equals the given
		 * TL1 alarm, or null.
		 */
		private C65Alarm findListed(VikingAlarm vAlarm) {
			for(C65Alarm listed : alarmList){
				if(vAlarm.equals(listed.getProperty("Object"))){
					return listed;
				}
			}
			return null;
		}
	    public void updateAlarmList(TL1EventList eventList ) {
			Enumeration e = eventList.elements();
			while ( e.hasMoreElements() )
			{
				TL1Event event = (TL1Event) e.nextElement();
				if(event instanceof VikingAlarm){
					VikingAlarm vAlarm = (VikingAlarm) event;
					CAlarm.Severity severity = CAlarm.getSeverityShortForm(vAlarm.getValue(VikingAlarm.getField(2)).toString());
					if(severity.equals(CAlarm.Severity.Log) || severity.equals(CAlarm.Severity.Alert) || severity.equals(CAlarm.Severity.Cleared)) {
						continue;
					}
	               	C65Alarm cAlarm = C65Proxy.createAlarm(String.valueOf(C65Proxy.createAlarmID()), vAlarm);					
					// Batch events are added whether active or not; duplicates of a listed TL1
					// alarm and, below the top container level, unsupported alarms are skipped.
					if( !((neContainer.getParent().getParent()==null) || !isAlarmNotSupported(cAlarm)) ||
							findListed(vAlarm) != null){ 
	                	   continue;
	                   }
	                   
	                     getAlarmList().add(cAlarm);
			     }
			}
		}
}
