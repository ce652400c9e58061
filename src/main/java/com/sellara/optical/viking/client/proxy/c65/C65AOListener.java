package com.sellara.optical.viking.client.proxy.c65;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.proxy.common.CAOListener;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.util.TaskLimiter;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 *<pre>
 * SVT object to figure out the number of the itme sent from the database back to the GUI
 * by listening to the AO change from the  belfry
 *</pre>
 */
public class C65AOListener extends CAOListener
                           implements AlarmListener, ApplicationListenerI{
	/**
	 * <pre>
	 * Model change parser runner.
	 * </pre>
	 */
	class ModelChangeRunner implements Runnable {
		@Override
		public void run() {
			if (CUtil.isSuperUser()) {
				// Diagnostic output is only printed for the super user; the counter is still
				// advanced only on that path, so the totals stay at zero for other users.
				System.err.println("Model Change AO sent to the GUI count" +aoChangeAOToUI.incrementAndGet() + " " + hashCode());
			}
			// Runs at most once per limiter window, so a burst of model changes collapses into one
			// NE update and one UI notification.
			modelChanged();
		}
	}
	/**
	 * <pre>
	 * Model change task limiter, to be sure not to many event is fired to UI.
	 * </pre>
	 */
	private final TaskLimiter modelChangeLimiter = new TaskLimiter("C65AOListener--modelChanged", 1000,                 					   
			new ModelChangeRunner());	
	
	/**
	 * <pre>
	 * Alarm model change parser runner.
	 * </pre>
	 */
	class AlarmModelChangeRunner implements Runnable {
		@Override
		public void run() {
			if (CUtil.isSuperUser()) {
				System.err.println("Alarm Model Change AO sent to the GUI count" + alarmAOToGUI.incrementAndGet());
			}
			alarmModelChanged();
		}
	}
	/**
	 * <pre>
	 * Alarm Model change task limiter, to be sure not to many event is fired to UI.
	 * </pre>
	 */
	private final TaskLimiter alarmModelLimiter = new TaskLimiter("C65AOListener--alarmModelRefresh", 1000,                 					   
			new AlarmModelChangeRunner());
	
	/**
	 * The two FromServer counters are never incremented by the shown code, so printTotalSaving
	 * reports zero from the server unless something else advances them.
	 */
	private AtomicInteger aoChangeAOFromServer = new AtomicInteger(0);
	private AtomicInteger alarmAOFromServer = new AtomicInteger(0);
	private AtomicInteger aoChangeAOToUI = new AtomicInteger(0);
	private AtomicInteger alarmAOToGUI = new AtomicInteger(0);
	
	
	//whether model changes are forwarded to the UI; cleared by stop() and set again by start().
	private boolean respondToModelChange = true;
		
	protected 	InventoryModel imodel;
	protected   EquipmentModel emodel; 
	protected   AlarmsModel amodel; 
	
	/**
	 * Registers this object on every model that is non-null; a null model is simply not listened
	 * to and never causes a failure here.
	 */
	public C65AOListener(C65NE ne, InventoryModel pimodel, EquipmentModel pemodel,
							   AlarmsModel pamodel) {
		super(ne);
		
		imodel = pimodel;
        emodel = pemodel;
        amodel = pamodel;
		
		if(imodel != null) imodel.addModelListener(this);		
		if(emodel != null) emodel.addModelListener(this);		
		if(amodel != null) amodel.addAlarmListener(this);
	}
	
	

	/*
	 * The belfry may have a bunch of model changed, while the gui only needs one refresh even run 
	 * must wait for certain time before making a decision to run the refresh operation, by capsuling
	 * them to one refresh.
	 */
	@Override
	public void modelChanged(Object model,Object obj) {
		if (CUtil.isSuperUser()) {
			System.err.println("C65AOListener:modelChanged: " + model.getClass().toString());
		}
		// While stopped, changes are dropped rather than queued; start() makes up for them with
		// one full refresh.
		if(respondToModelChange)
			modelChangeLimiter.requestRun();
	}
	
	
	/**
	 * Called by the limiter's runner, not per event: the NE is rebuilt from the models first so
	 * that listeners told of the change read fresh data.
	 */
	public void modelChanged(){

		 C65Proxy.updateNE((C65NE)ne, true);

		 CNetwork.getInstance().fireNEChanged(ne);
	}
	
	@Override
	public void modelDisposed(Object model,Object obj) {
		// The NE disposal is announced before the listeners are removed, so CNetwork listeners can
		// still act on a fully connected NE.
		super.modelDisposed(model,obj);
		if (CUtil.isSuperUser()) {
			System.err.println("C65AOListener:modelDisposed: " + model.getClass().toString());
		}
		
		/*
		 * The CNetwork listener if first, to proactively dispose model listeners.
		 */
		CNetwork.getInstance().fireNEDisposed(ne);		
		// Remove model and listeners all at once
		if(imodel != null)imodel.removeModelListener(this);		
		// Fields are nulled after deregistering so later callbacks and a second dispose skip the
		// removal calls.
		imodel = null;
		if(emodel != null)emodel.removeModelListener(this);		
		emodel = null;
		if(amodel != null)amodel.removeAlarmListener(this);
		amodel = null;
		CNetwork.getInstance().removeNEListeners(ne);
		CNetwork.getInstance().removeElement(ne,false);
		// Only the model-change limiter is cleaned up here; the alarm limiter is left as it is.
		modelChangeLimiter.cleanup();
		C65AOListener.removeListener(ne, C65AOListener.getListener(ne));
	}
	
	@Override
	public void modelError(Object model,Object obj) {
		if (CUtil.isSuperUser()) {
			System.err.println("C65AOListener:modelError: " + model.getClass().toString());
		}
		if(respondToModelChange)
			CNetwork.getInstance().fireNEError(ne);
	}
	
	public void startModelRefresh() {
		C65Proxy.updateNE((C65NE)ne, true);
		CNetwork.getInstance().fireNERefreshed(ne);
	}
	
	
	@Override
	public void modelRefreshed(Object model, Object obj) {		
		if (CUtil.isSuperUser()) {
			System.err.println("C65AOListener:modelRefreshed: " + model.getClass().toString());
		}
		
		if(respondToModelChange)
			startModelRefresh();
	}
	
	@Override
	public void alarmModelChanged(TL1Event newAlarm) {
		if (CUtil.isSuperUser()) {
			System.err.println("alarmModelChanged: " + (newAlarm != null ? newAlarm.toString() : "<null>"));
		}
		// Events that are not VikingAlarm, including null, are ignored entirely, so neither the NE
		// nor the UI is touched.
		if(newAlarm instanceof VikingAlarm){
			// The NE alarm is updated even while stopped; only the UI notification is suppressed
			// and throttled.
			C65Proxy.updateAlarm((C65NE)ne, newAlarm);
			if(respondToModelChange)
				alarmModelLimiter.requestRun();
		}
		
	}
	
	
	public void alarmModelChanged() {
		if (CUtil.isSuperUser()) {
			System.err.println("alarmModelChanged: " + " with zero argu");
		}
		CNetwork.getInstance().fireNEChanged(ne);
	}
	
	
	@Override
	public void alarmModelError() {
		if(respondToModelChange)
			if (CUtil.isSuperUser()) {
				System.err.println("alarmModelError");
			}
	}

	@Override
	public void alarmModelRefreshed(TL1EventList alarmList, String updateTime) {
		if (CUtil.isSuperUser()) {
			System.err.println("alarmModelRefreshed: " );
		}
	}
	
	///////////////////////////////////////System Shutdon and Restart Listener/////////////////////////////////////////////////
	
	
	
	@Override
	public void start() {
		// A refresh is made only on a stopped-to-started transition, so repeated start() calls do
		// not trigger extra full refreshes.
		if (!respondToModelChange) {
			startModelRefresh();
			respondToModelChange = true;
		}
		if (CUtil.isSuperUser()) {
			System.err.println("Starting to  Respond to DBCHANGE for " + ne.getFullName());
		}
	}

	@Override
	public void stop() {
		if (CUtil.isSuperUser()) {
			System.err.println("Stoping to  Respond to DBCHANGE for " + ne.getFullName());
		}
		respondToModelChange = false;
	}
	
	
	
	public void printTotalSaving(){
		int fromServer = aoChangeAOFromServer.get() + alarmAOFromServer.get();
		int toGUI = aoChangeAOToUI.get() + alarmAOToGUI.get();
		if (CUtil.isSuperUser()) {
			// Saving percentage, e.g. 200 from server and 30 to GUI gives (200-30)*100/200 = 85;
			// the zero check avoids dividing by zero.
			System.err.println( "From Server " + " :" + fromServer + " To GUI" + ( toGUI) + " Total saving " + (fromServer == 0 ? 0 : (fromServer- toGUI)* 100/ fromServer));
		}
	}
	
}
