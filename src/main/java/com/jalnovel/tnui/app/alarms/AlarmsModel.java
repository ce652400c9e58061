package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.protocol.Session;

import java.util.Vector;

/**
 * Abstract class which models alarm data requiring retrieval from the network
 * elements.
 * Encapsulates the data, the procedure for retrieving it, and a list of registered
 * listeners to notify of data updates.
 */
public abstract class AlarmsModel {
	/**
	 * Stores all current alarms
	 */
	protected TL1EventList alarms;
	/**
	 * All listeners interested in receiving individual alarms
	 */
	protected Vector<AlarmListener> alarmListenerList;
	/**
	 * All listeners interested in receiving alerts
	 */
	protected Vector<AlertListener> alertListenerList;
	/**
	 * Specifies whether this is a control node model
	 */
	protected boolean controller;
	/**
	 * Last update time returned by the TL1 Alarm retrieval response
	 */
	protected String lastUpdateTime;
	
	/** A parallel counts model */
	protected AlarmCountsMediator mediator;
	
	/** The session associated with this model */
	protected Session session;
	
	/** Cleared whenever an alarm retrieval completes */
	protected boolean inRetrieve = false;
	
	/**
	 * Set by retrievalFailure and reset by either successful completion path; never read within
	 * this class.
	 */
	protected boolean failed = false;

	/**
	 * Creates a new model which manages alarms from the mediator's node,
	 * marking whether it is a controller node.
	 */
	public AlarmsModel (AlarmCountsMediator theMediator, boolean controller) {
		// Chains through the mediator constructor first, so the session, alarm list, listener
		// lists and mediator are all set before the controller flag.
		this(theMediator);
		this.controller = controller;
	}
	
	public AlarmsModel (AlarmCountsMediator theMediator) {
		// The mediator's product must be a Session or this cast throws; the session is stored
		// before the mediator field is assigned.
		this((Session)theMediator.getProduct());
		mediator = theMediator;
	}
	
	/**
	 * Models built with this constructor have a null mediator, so the retrieveCompleted error,
	 * timeout and flow-control handlers would throw on them.
	 */
	public AlarmsModel(Session session) {
		this.session = session;
		alarms = new TL1EventList();
		alarmListenerList = new Vector<AlarmListener> (3);
		alertListenerList = new Vector<AlertListener> (3);
	}
	
	public abstract void addAlarm(TL1Event newAlarm, boolean updateClear);

	/**
	 * Adds the specified listener to those which receive notifications
	 * when the data changes.
	 */
	public void addAlarmListener (AlarmListener listener) {
		alarmListenerList.add(listener);
	}
	
	/**
	 * Adds the specified listener to those which receive notifications
	 * when an alert is generated.
	 */
	public void addAlertListener (AlertListener listener) {
		alertListenerList.add(listener);
	}
	
	/**
	 * Always notifies listeners of the refresh; clear(boolean) lets callers such as node deletion
	 * skip that.
	 */
	@Deprecated
	public void clear() {
		alarms.clear();
		notifyListenersOfRefresh();
	}
	
	/**
	 * Clear the current alarm model.  The flag determine whether to notify listeners.
	 * Any clients which could clear alarms without retrieving new ones would indicate to
	 * notify, while other use cases (such as node deletion) would not.
	 */
	public void clear(boolean notify) {
		alarms.clear();
		if (notify)
			notifyListenersOfRefresh();
	}

	/**
	 * Provide access to the alarms recorded by this model.
	 */
	public TL1EventList getEventList() {
		return alarms;
	}
	
	/**
	 * Provide access to the last time this model was updated.
	 */
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	/**
	 * Retrieve the session for this model.
	 */
	public Session getSession() {
		return session;
	}
	
	/**
	 * Find out whether this alarm model is for a SOC/Controller node
	 */
	public boolean isSocController() {
		return controller;
	}
	
	/**
	 * Causes the registered alarm listeners to be notified that the model
	 * has changed.  This should be sent as soon as notifications are received
	 * so the UI is updated properly.
	 */
	public void notifyListenersOfAlarm (final TL1Event alarm) {
		for (AlarmListener aListener : alarmListenerList) {
			aListener.alarmModelChanged(alarm);
		}		
	}
	
	/**
	 * Causes the registered bulk alarm listeners to be notified that the model has changed.
	 * This should be sent as soon as notifications are received so the UI can be updated
	 * properly.  Simple alarm listeners can just ignore this batched data and wait for
	 * individual alarm updates to the model.
	 */
	public void notifyListenersOfAlarms(final TL1Event[] newAlarms) {
		for (AlarmListener aListener : alarmListenerList) {
			// Each listener is locked for the whole batch so another thread synchronizing on it
			// cannot interleave with these alarms.
			synchronized (aListener) {
				if (aListener instanceof BulkAlarmListener) {
					((BulkAlarmListener)aListener).alarmModelChanged(newAlarms);
				} else {
					// Plain listeners get the batch one alarm at a time, in array order; bulk
					// listeners get the whole array in one call.
					for (TL1Event anAlarm : newAlarms) {
						aListener.alarmModelChanged(anAlarm);
					}
				}
			}
		}
	}
	
	/**
	 * Causes the registered alert listeners to be notified of a single alert.
	 */
	public void notifyListenersOfAlert (TL1Event alert) {
		for (AlertListener aListener : alertListenerList) {
			aListener.alertGenerated(alert);
		}		
	}


	/**
	 * Tells alarm listeners the retrieval failed; alert listeners are not told.
	 */
	public void notifyListenersOfError () {
		for (AlarmListener aListener : alarmListenerList) {
			aListener.alarmModelError();
		}		
	}
	
	/**
	 * Causes the registered alarm listeners to be notified that the model
	 * has changed.  This should be sent as soon as notifications are received
	 * so the UI is updated properly.
	 */
	public void notifyListenersOfRefresh() {
		for (AlarmListener aListener : alarmListenerList) {
			// Passes the live list, not a copy, so listeners see later changes to it.
			aListener.alarmModelRefreshed(alarms, lastUpdateTime);
		}
	}

	/**
	 * Removes the specified listener from the model's notification list.
	 */
	public void removeAlarmListener(AlarmListener listener) {
		alarmListenerList.remove(listener);
	}

	/**
	 * Removes the specified listener from the model's notification list.
	 */
	public void removeAlertListener(AlertListener listener) {
		alertListenerList.remove(listener);
	}
	
	/**
	 * Handle case when retrieval failed (but we don't know what happened)
	 */
	public synchronized void retrievalFailure() {
		inRetrieve = false;
		failed = true;
		notifyListenersOfError();
	}
	
	/**
	 * Initiate alarms retrieval, reporting results to the mediator
	 */
	public abstract void retrieve();
	
	/**
	 * Handle case when alarm retrieval completed with an unspecified error.
	 * We don't know what happened, but can assume therefore that we can't
	 * trust our counts.
	 */
	public void retrieveCompletedError(String errorCode) {
		// An error code containing "PLNA" is ignored entirely: no failure state, no listener error
		// and no mediator call.
		if (! errorCode.contains("PLNA")) {
			retrievalFailure();
			// Listeners are told of the error before the mediator hears of it.
			mediator.retrieveCompletedError(errorCode);
		}
	}
	
	/**
	 * Handle case when alarm retrieval completed with a flow control error.
	 * This is a special case which we can handle gracefully.  Since our
	 * complete alarm counts were not fully (or even partially) received,
	 * we can't trust them.
	 */
	public void retrieveCompletedFlowControlled() {
		retrievalFailure();
		mediator.retrieveCompletedFlowControlled();
	}
	
	/**
	 * Handle case when alarm retrieval completed successfully
	 */
	public synchronized void retrieveCompletedSuccess(String newDateTime) {
		// Flags are reset and the time stored before notifying, so listeners receive the new
		// update time.
		inRetrieve = false;
		failed = false;
		setLastUpdateTime(newDateTime);
		notifyListenersOfRefresh();
	}

	/**
	 * Handle case when alarm retrieval completed but failed prematurely - the
	 * results are inconclusive, but are known to be valid thus far.
	 * Listeners are not notified.
	 */
	public void handlePartialSuccess(String newDateTime) {
		// Same state as a full success, but listeners are not refreshed and the mediator is not
		// told.
		inRetrieve = false;
		failed = false;
		setLastUpdateTime(newDateTime);	
	}
	
	/**
	 * Handle case when alarm retrieval completed but timed out
	 */
	public void retrieveCompletedTimeout() {
		retrievalFailure();
		mediator.retrieveCompletedTimeout();
	}
	
	/**
	 * Sets the last update time returned by TL1.
	 */
	public void setLastUpdateTime(String newDateTime) {
		lastUpdateTime = newDateTime;
	}

}
