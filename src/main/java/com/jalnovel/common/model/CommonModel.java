package com.jalnovel.common.model;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * <p>
 * The common model is the base class for all network object models. Inherit
 * from this class if a controller can be used to modify objects in the cache.
 * </p>
 * 
 */
@ThreadSafe
public abstract class CommonModel<DataType, SessionType, ChangeType, ModelType>
		extends DataModel<DataType, SessionType> implements
		ModelSynchNoteI<ChangeType, ModelType>, CommandListenerI,
		CommonModelI<DataType, ChangeType, ModelType> {

	/**
	 * Listeners are keyed by the exact operation class; subclasses of an operation find no entry.
	 */
	@GuardedBy("itself")
	protected Map<Class, Vector<CommandListenerI>> commandListenerList = Collections
			.synchronizedMap(new HashMap<Class, Vector<CommandListenerI>>());

	/**
	 * List of ModelListenerI objects.
	 */
	@GuardedBy("itself")
	protected Vector<ModelListenerI<ChangeType, ModelType>> modelListenerList = new Vector<ModelListenerI<ChangeType, ModelType>>();

	/**
	 * Create a model with no session set.
	 */
	protected CommonModel() {
		super();
	}

	/**
	 * Fires an ModelListenerI.modelChanged() event.
	 * 
	 * @param obj
	 */
	public void fireModelChanged(ChangeType obj) {
		// Each fire method iterates a copy, so a listener may add or remove listeners during the
		// callback without a ConcurrentModificationException.
		Vector<ModelListenerI<ChangeType, ModelType>> listeners = new Vector<ModelListenerI<ChangeType, ModelType>>(
				this.modelListenerList);
		Enumeration<ModelListenerI<ChangeType, ModelType>> e = listeners
				.elements();
		while (e.hasMoreElements()) {
			ModelListenerI<ChangeType, ModelType> aListener = e.nextElement();
			// Unchecked cast: a subclass must make ModelType its own type, or listeners get a
			// ClassCastException.
			aListener.modelChanged((ModelType) this, obj);
		}
	}

	/**
	 * Fires an ModelListenerI.modelDisposed() event.
	 * 
	 * @param obj
	 */
	public void fireModelDisposed(Object obj) {
		Vector<ModelListenerI<ChangeType, ModelType>> listeners = new Vector<ModelListenerI<ChangeType, ModelType>>(
				this.modelListenerList);
		Enumeration<ModelListenerI<ChangeType, ModelType>> e = listeners
				.elements();
		while (e.hasMoreElements()) {
			ModelListenerI<ChangeType, ModelType> aListener = e.nextElement();
			aListener.modelDisposed((ModelType) this, obj);
		}
	}

	/**
	 * Fires an ModelListenerI.modelRefreshed() event.
	 * 
	 * @param obj
	 */
	public void fireModelRefreshed(Object obj) {
		Vector<ModelListenerI<ChangeType, ModelType>> listeners = new Vector<ModelListenerI<ChangeType, ModelType>>(
				this.modelListenerList);
		Enumeration<ModelListenerI<ChangeType, ModelType>> e = listeners
				.elements();
		while (e.hasMoreElements()) {
			ModelListenerI<ChangeType, ModelType> aListener = e.nextElement();
			aListener.modelRefreshed((ModelType) this, obj);
		}
	}

	/**
	 * Fires an ModelListenerI.modelError() event.
	 * 
	 * @param obj
	 */
	public void fireModelError(Object obj) {
		Vector<ModelListenerI<ChangeType, ModelType>> listeners = new Vector<ModelListenerI<ChangeType, ModelType>>(
				this.modelListenerList);
		Enumeration<ModelListenerI<ChangeType, ModelType>> e = listeners
				.elements();
		while (e.hasMoreElements()) {
			ModelListenerI<ChangeType, ModelType> aListener = e.nextElement();
			aListener.modelError((ModelType) this, obj);
		}
	}

	/**
	 * Cleans up the resources that are being used by this model. Call this
	 * instead of finalize.
	 */
	public void dispose() {
		// Fired before the lists are cleared, or no listener would hear of the disposal.
		fireModelDisposed(null);
		if (this.commandListenerList != null) {
			this.commandListenerList.clear();
		}
		if (this.modelListenerList != null) {
			this.modelListenerList.clear();
		}
	}

	/**
	 * Executes the provided operation.
	 * 
	 * @param operation
	 */
	public void execute(Operation operation) {
		if (operation == null) {
			return;
		}

		// Registers this model on the operation so its callbacks return here to be forwarded.
		operation.add(this);
		super.execute(operation);
	}

	/**
	 * Forwards the cancellation to the command listeners registered for the
	 * operation's class.
	 * 
	 * @param operation
	 * @param object
	 */
	public void operationCancelled(Operation operation, Object object) {
		// Cancelled, completed and failed end the operation, so the model deregisters before
		// forwarding; progress and start keep it.
		operation.remove(this);

		// Looked up with no lock held beyond the synchronized map's own.
		Vector<CommandListenerI> listenerList = this.commandListenerList.get(operation.getClass());

		if (listenerList != null) {
			Vector<CommandListenerI> listeners = new Vector<CommandListenerI>(
					listenerList);

			Enumeration<CommandListenerI> e = listeners.elements();
			while (e.hasMoreElements()) {
				CommandListenerI aListener = e.nextElement();
				aListener.operationCancelled(operation, object);
			}
		}
	}

	/**
	 * Forwards the completion to the command listeners registered for the
	 * operation's class.
	 * 
	 * @param operation
	 * @param attachement
	 */
	public void operationCompleted(Operation operation, Object attachement) {
		operation.remove(this);

		Vector<CommandListenerI> listenerList = this.commandListenerList.get(operation.getClass());

		if (listenerList != null) {
			Vector<CommandListenerI> listeners = new Vector<CommandListenerI>(
					listenerList);
			Enumeration<CommandListenerI> e = listeners.elements();
			while (e.hasMoreElements()) {
				CommandListenerI aListener = e.nextElement();
				aListener.operationCompleted(operation, attachement);
			}
		}
	}

	/**
	 * Forwards the failure to the command listeners registered for the
	 * operation's class.
	 * 
	 * @param operation
	 * @param error
	 */
	public void operationFailed(Operation operation, OperationError error,
			Object source) {
		operation.remove(this);

		Vector<CommandListenerI> listenerList = this.commandListenerList.get(operation.getClass());

		if (listenerList != null) {
			Vector<CommandListenerI> listeners = new Vector<CommandListenerI>(
					listenerList);
			Enumeration<CommandListenerI> e = listeners.elements();
			while (e.hasMoreElements()) {
				CommandListenerI aListener = e.nextElement();
				aListener.operationFailed(operation, error, source);
			}
		}
	}

	/**
	 * 
	 * @param operation
	 * @param progressMessage
	 * @param subOperation
	 */
	public void operationProgress(Operation operation, String progressMessage,
			Object subOperation) {
		Vector<CommandListenerI> listenerList = this.commandListenerList.get(operation.getClass());

		if (listenerList != null) {
			Vector<CommandListenerI> listeners = new Vector<CommandListenerI>(
					listenerList);
			Enumeration<CommandListenerI> e = listeners.elements();
			while (e.hasMoreElements()) {
				CommandListenerI aListener = e.nextElement();
				aListener.operationProgress(operation, progressMessage,
						subOperation);
			}
		}
	}

	/**
	 * Forwards the start to the command listeners registered for the
	 * operation's class.
	 * 
	 * @param operation
	 * @param attachment
	 */
	public void operationStarted(Operation operation, Object attachment) {
		Vector<CommandListenerI> listenerList = this.commandListenerList.get(operation.getClass());

		if (listenerList != null) {
			Vector<CommandListenerI> listeners = new Vector<CommandListenerI>(
					listenerList);
			Enumeration<CommandListenerI> e = listeners.elements();
			while (e.hasMoreElements()) {
				CommandListenerI aListener = e.nextElement();
				aListener.operationStarted(operation, attachment);
			}
		}
	}

	/**
	 * Creates a common model for the given session.
	 * 
	 * @param aSession
	 */
	public CommonModel(SessionType aSession) {
		super(aSession);
	}

	/**
	 * Registers a listener that receives the events of operations of the given
	 * class executed through this model.
	 * 
	 * @param listener
	 */
	public void addCommandListener(Class operationClass,
			CommandListenerI listener) {
		synchronized (this.commandListenerList) {
			// The non-short-circuit & evaluates both sides; it still gives a correct null check
			// for booleans.
			if (operationClass != null & listener != null) {
				Vector<CommandListenerI> aList = this.commandListenerList
						.get(operationClass);
				if (aList == null) {
					aList = new Vector<CommandListenerI>();
					this.commandListenerList.put(operationClass, aList);
				}
				// Duplicates are ignored, so each listener is called once per event.
				if (aList.contains(listener) == false) {
					aList.add(listener);
				}
			}
		}
	}

	/**
	 * Allows a listener to receive any notification events that occur to this
	 * model.
	 * 
	 * @param listener
	 */
	public void addModelListener(ModelListenerI<ChangeType, ModelType> listener) {
		// Contains and add are two calls, so two threads adding the same listener can both add it.
		if (listener != null && this.modelListenerList.contains(listener) == false) {
			this.modelListenerList.add(listener);
		}
	}

	/**
	 * 
	 * @param listener
	 */
	public void removeCommandListener(Class operationClass,
			CommandListenerI listener) {
		// Removal does not drop an emptied list; the empty vector stays mapped.
		if (operationClass != null & listener != null) {
			Vector<CommandListenerI> aList = this.commandListenerList
					.get(operationClass);
			if (aList != null) {
				aList.remove(listener);
			}
		}
	}

	/**
	 * Removes the listener from this model so that the specified listener is no
	 * longer notified of events that occur to this model.
	 * 
	 * @param listener
	 */
	public void removeModelListener(
			ModelListenerI<ChangeType, ModelType> listener) {
		if (listener != null) {
			this.modelListenerList.remove(listener);
		}
	}
}
