package com.jalnovel.tnui.product;

import com.jalnovel.common.refresh.SyncObserverI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.SessionListener;
import com.jalnovel.tnui.util.FormatTL1Date;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * The abstract shared data model implementation. All the required methods
 * in a shared model are declared here. Implemented are the mechanics behind 
 * populating the data model with data retrieved from the node, 
 * firing events, adding/removing listeners and refreshing the data model. 
 * Each data model must extend this class and implement the declared 
 * methods.
 */
public abstract class SharedModel implements SessionListener {
	/** List of retrieval observers listening to events */
	protected Vector retrieverList = new Vector();
	
	/** List of operator observers listening to events */
	protected Vector operatorList = new Vector();
	
	/** Refresh time when model was last retrieved */
	protected Date refreshTime;
	
	/** Time of last modification to model */
	protected Date modifiedTime;

	/** Flag is set when retrieval is in progress */
	protected boolean retrieveInProgress = false;
	
	/** Flag is set when model has been populated */
	protected boolean populated = false;
	
	/** Session that model object belongs to */
	private Session session;

	/** a queue of updates from the DCC channel */
	protected Vector eventQueue = new Vector();
	
	/** a queue of incomplete user operations */
	protected Vector operationQueue = new Vector();
	
	/** specifies whether the model data is synched with network */
	protected boolean synched = true;

	/**
	 *  Hashmap keyed by an update type, containing a Set of registered observers for that key
	 *	A generic SyncObserverI can be registered for all objects in this model by registering to the special key "ALL"
	 *	Any changes event should be notified to "ALL" in addition to their object specific key.
	 */
	protected HashMap syncObservers = new HashMap(13);

	/** used to generate events for any update */
	public static final String ALL_EVENT_ID = "ALL";

	/**
	 * Creates a shared model without a session.
	 */
	protected SharedModel() {}

	/**
	* Create a shared model object for the specified session. This
	* is an abstract class and should be subclassed.
	* @param aSession  the session object that this model belongs to
	*/
	public SharedModel(Session aSession) {
		session = aSession;
		if (session != null)
			session.addSessionListener(this);
	}

	/**
	 * Returns the <code>Session</code> to which this <code>SharedModel</code> belongs.
	 * @return The session to which this model belongs.
	 */
	public Session getSession() {
		return session;
	}

	/**
	* Add a new operation observer to the observer list.
	* @param op the observer requesting notification of operations
	*/
	public void add(OperationObserver op) {
		if (op == null)
			return;
		if (!operatorList.contains(op))
			operatorList.addElement(op);
	}

	/**
	* Add a new retrieval observer to the observer list.
	* @param r the observer requesting notification of retrievals
	*/
	public void add(RetrievalObserver r) {
		if (r == null)
			return;
		if (!retrieverList.contains(r))
			retrieverList.addElement(r);
	}

	/**
	* Signals that an operation on the model has completed successfully.
	* notifies all registered operation observers of the completion.
	* @param data the result or information associated with the operation
	*/
	public void fireOperationCompleted(Object data) {
		// The list is copied before iterating so an observer may add or remove itself during the
		// callback without disturbing this loop.
		Vector listeners = (Vector) operatorList.clone();
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			OperationObserver or = (OperationObserver) e.nextElement();
			or.operationCompleted(this, data);
		}
	}

	/**
	* Signals that an operation on the model was unsuccessful.
	* Notifies all observers of the operation failed event.
	* @param error the error encountered while executing the operation
	*/
	public void fireOperationError(ModelError error) {
		Vector listeners = (Vector) operatorList.clone();
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			OperationObserver or = (OperationObserver) e.nextElement();
			or.operationError(this, error);
		}
	}

	/**
	* Signals that data retrieval has completed and notifies all 
	* registered observers that the data model has been fully populated.
	*/
	public synchronized void fireRetrievalCompleted() {
		// The flags are set before observers are called, so a listener that checks isPopulated,
		// isSynched or isRetrievalFinished sees the finished state.
		populated = true;
		synched = true;
		retrieveInProgress = false;

		//clear the operation and update queues when data is re-populated
		operationQueue.removeAllElements();
		eventQueue.removeAllElements();
		Vector listeners = (Vector) retrieverList.clone();
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			RetrievalObserver ro = (RetrievalObserver) e.nextElement();
			ro.retrievalCompleted(this);
		}
	}

	/**
	* Signals that data retrieval was not successful.
	* Notifies all registered observers of the failed retrieval event.
	* @param error the error encountered while retrieving data 
	*/
	public synchronized void fireRetrievalError(ModelError error) {
		// Clearing this flag lets a later refresh start a new retrieval; populated stays false, so
		// populate will retry.
		retrieveInProgress = false;
		Vector listeners = (Vector) retrieverList.clone();
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			RetrievalObserver ro = (RetrievalObserver) e.nextElement();
			ro.retrievalError(this, error);
		}
	}

	/**
	* Indicates the current progress of the data retrieval.
	* Notifies all registered observers of the progress event.
	* @param info the progress information associated with this event 
	*/
	public void fireRetrievalProgress(String info) {
		// Unlike the other fire methods, this iterates the live list, so an observer that adds or
		// removes retrieval observers during the callback affects this loop directly.
		Enumeration e = retrieverList.elements();
		while (e.hasMoreElements()) {
			RetrievalObserver ro = (RetrievalObserver) e.nextElement();
			ro.retrievalProgress(this, info);
		}
	}

	/** 
	* Retrieve data from the data model. 
	* @return an enumeration containing data from the data model.
	*/
	public abstract Enumeration getData();

	/** 
	* Get the time value of the latest modification to the shared model
	* object.
	* @return the last modification time to the shared model 
	*/
	public Date getModifiedTime() {
		return modifiedTime;
	}

	/** 
	* Get the time value of the latest refresh operation on the shared model
	* object. 
	* @return the last refresh time of the shared model 
	*/
	public Date getRefreshTime() {
		return refreshTime;
	}

	/** 
	* Get the size of the shared model data, as reported by the node.
	* @return the size of the shared model data 
	*/
	public abstract int getSize();

	/** 
	* Return time of last refresh as String.
	* @return the last refresh time of the shared model 
	*/
	public String getTimeStamp() {
		// Throws NullPointerException if no refresh time has been set yet.
		return getRefreshTime().toString();
	}

	/**
	* Return true if the shared data model contains data and has been
	* populated. 
	* @return true if the shared data model is populated; false, otherwise. 
	*/
	public synchronized boolean isPopulated() {
		return populated;
	}

	/** 
	* Return true if no retrieval of data is currently in progress. 
	*/
	public boolean isRetrievalFinished() {
		// Not synchronized, so the value may lag a change made by another thread inside refresh or
		// the fire methods.
		return !retrieveInProgress;
	}

	/**
	* Populate the data model with data from the node.
	*/
	public synchronized void populate() {
		if (this.populated == false)
			refresh();
	}

	/** 
	* Refresh the data model with data from the node.
	*/
	public synchronized void refresh() {
		// A refresh requested while one is running is ignored, not queued; the running retrieval
		// must end with fireRetrievalCompleted or fireRetrievalError or no further refresh can
		// start.
		if (retrieveInProgress == false) {
			try {
				// populated is cleared first so that populate calls during the retrieval do not
				// treat stale data as current.
				populated = false;
				retrieveInProgress = true;
				retrieve();
			} catch (Exception e) {
				System.err.println("SharedModel: Error during retrieval.");
				System.err.println("Model: " + this.getClass());
				e.printStackTrace();
				fireRetrievalError(new ModelError("SharedModel: Error during retrieval.", e.toString()));
			}
		}
	}
	
	/** Removes operation observer from the operator list
	 * @param aOp operator to be removed.
	 */
	public void remove(OperationObserver aOp) {
		operatorList.removeElement(aOp);
	}
	
	/** Remove retrieval observer from the retrieval list
	 * @param aR retriever to be removed.
	 */
	public void remove(RetrievalObserver aR) {
		retrieverList.removeElement(aR);
	}

	/**
	 * Unique implementation by subclasses. Each implementation
	 * does distinct work for retrieving information from the node. 
	 */	 
	protected abstract void retrieve();

	/**
	 * Set the last modification time of the shared data model.
	 * @param datum the Date string to set.
	 */
	public void setModifiedTime(String datum) {
		setModifiedTime(FormatTL1Date.formatToDate(datum));
	}

	/**
	 * Set the last modification time of the shared data model.
	 * @param date the Date to set.
	 */
	public void setModifiedTime(Date date) {
		modifiedTime = date;
	}

	/**
	 * Set the refresh time of the shared data model.
	 * @param datum the Date string to set. 
	 */
	public void setRefreshTime(String datum) {
		setRefreshTime(FormatTL1Date.formatToDate(datum));
	}

	/**
	 * Set the refresh time of the shared data model.
	 * @param date the Date to set.
	 */
	public void setRefreshTime(Date date) {
		refreshTime = date;
		// A refresh also counts as a modification, so the modified time is never older than the
		// refresh time after this call.
		modifiedTime = date;
	}

	/**
	 * Called when the data model is to be disposed of. Free
	 * up any resources currently in use by the model.
	 */
	public void dispose() {
	}

	/** 
	 * Removes all the observers and clears the queues
	 */
	void cleanAll() {
		retrieverList.removeAllElements();
		operatorList.removeAllElements();
		syncObservers.clear();
		operationQueue.clear();
		eventQueue.clear();
	}

	/**
	 * Callback when the session is terminated.  The session death
	 * handler is called for handling any cleanup specific to the 
	 * current data model.
	 * @param deadSession the session that is terminated.
	 */
	public void handleSessionDeath(Session deadSession) {
		// The listener is removed before cleanup so the dead session holds no reference to this
		// model; dispose runs before the observers are cleared so subclass cleanup can still
		// notify them.
		deadSession.removeSessionListener(this);
		dispose();
		cleanAll();
	}

	/**
	 * Adds an observer interested in receiving data synchronization for the specified object.
	 * @param so The SyncObserver who wants to receive synching info.
	 * @param eventType The event key to register for
	 */
	public void add(SyncObserverI so, Object eventType) {
		if (so == null)
			return;

		// Each event key gets its own set, created on first use; a HashSet keeps an observer
		// registered once per key.
		HashSet set = (HashSet) syncObservers.get(eventType);
		if (set == null) {
			set = new HashSet();
			syncObservers.put(eventType, set);
		}
		set.add(so);
	}

	/**
	 * Signals that this data model is out of sync due to a DCC update.
	 * Notifies everyone interested in receiving sync info.
	 */
	public synchronized void fireDataChanged(Object obj, Object eventType) {
		HashSet set = null;
		 
		// Any change marks the model unsynchronized until fireRetrievalCompleted sets it back;
		// fireDataSynched does not change this flag.
		synched = false;

		//first fire for specific observers of this type for specific object
		Object temp = syncObservers.get(eventType);
		if (temp != null)
			set = (HashSet) temp;

		if (set != null) {
			HashSet listeners = (HashSet) set.clone();
			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				SyncObserverI sob = (SyncObserverI) it.next();
				sob.dataChanged(this, obj);
			}
		}

		//fire again, this time for generic observers for all objects of this type
		//since eventType is the same as ALL, no need to fire again
		if( eventType == ALL_EVENT_ID )
			return;
		else {
			//notify generic objects listening for the "ALL" key
			set = null;
			temp = syncObservers.get(ALL_EVENT_ID);
			if (temp != null)
				set = (HashSet) temp;

			if (set != null) {
				HashSet listeners = (HashSet) set.clone();
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					SyncObserverI sob = (SyncObserverI) it.next();
					sob.dataChanged(this, obj);
				}
			}
			
		}
	}

	/**
	 * Fires a dataSynched event to all observers interested in this event for the given object
	 * @param obj optional data to fire out with this event.
	 * @param eventType The type of event to be fired for
	 */
	public synchronized void fireDataSynched(Object obj, Object eventType) {
		//first notify specific observer of this object
		//notify all objects listening for a specific event
		HashSet set = null;
		Object temp = syncObservers.get(eventType);
		if (temp != null)
			set = (HashSet) temp;

		if (set != null) {
			HashSet listeners = (HashSet) set.clone();
			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				SyncObserverI sob = (SyncObserverI) it.next();
				sob.dataSynched(this, obj);
			}
		}
		
		//notify all objects listening for this particular set of objects
		//for handling unforseen hidden dependencies
		//since eventType is the same as ALL, no need to fire again
		if( eventType == ALL_EVENT_ID )
			return;
		else {
			set = null;
			temp = syncObservers.get(ALL_EVENT_ID);
			if (temp != null)
				set = (HashSet) temp;

			if (set != null) {
				HashSet listeners = (HashSet) set.clone();
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					SyncObserverI sob = (SyncObserverI) it.next();
					sob.dataSynched(this, obj);
				}
			}
			
		}
	}

	/**
	 * Returns whether the data model reflects the current state of the actual network element
	 */
	public synchronized boolean isSynched() {
		return synched;
	}

	/** Removes SyncObserver from the specified list.
	 * @param so SyncObserver to be removed.
	 * @param eventType Event key registered.
	 */
	public void remove(SyncObserverI so, Object eventType) {
		if (so == null)
			return;
		HashSet set = (HashSet) syncObservers.get(eventType);
		if (set != null)
			set.remove(so);
	}

	/** Removes SyncObserver from the specified list.
	 * @param so SyncObserver to be removed.
	 * @param eventList List of events registered.
	 */
	public void remove(SyncObserverI so, Object[] eventList) {
		if (eventList == null)
			return;
		// Null entries are skipped; a null observer is ignored by the single-key remove.
		for (int i = 0; i < eventList.length; i++)
			if (eventList[i] != null)
				remove(so, eventList[i]);
	}

	/**
	 * Returns whether the current data model supports synching.
	 * @return true if this SharedModel has support for synching 
	 */
	public boolean supportsEvents() {
		return false;
	}
}
