package com.jalnovel.common.selfdescription;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Map;

/**
 * Represents a manager for the SelfDescription objects that are 
 * kept in weak hold by that map.
 * Runs as a separate thread.
 */
class WeakHoldManager implements Runnable {

	/**
	 * Entries are removed from this map by the manager thread once their referents are collected;
	 * it is cleared to null when the thread is interrupted.
	 */
	private Map theMap;
	/**
	 * Holds created with this queue are enqueued here by the garbage collector after their
	 * referent becomes weakly reachable.
	 */
	private ReferenceQueue queue = new ReferenceQueue();
	/**
	 * The thread can be started only once; after end() it is discarded, so a finished manager
	 * cannot be begun again.
	 */
	private Thread managerThread = new Thread(this,"WeakHoldManager for SelfDescription");
	private boolean finished = false;
	private boolean running = false;
	
	/**
	 * Constructor. The referent map must be passed.
	 * @param aMap Mandatory referent map object. May not be null
	 * @throws <code>IllegalArgumentException</code>
	 */
	public WeakHoldManager(Map aMap) throws IllegalArgumentException {
		if (aMap==null) throw new IllegalArgumentException("Null map");
		theMap=aMap;
	}
	
	/**
	 * Returns the reference queue in use by this class
	 * @return the reference queue in use. Null if the manager has finished.
	 */
	public ReferenceQueue getQueue() {
		return queue;
	}
	
	/**
	 * Start the manager
	 *
	 */
	public void begin() {
		// Does nothing once end() has run, because end() nulls the thread and an interrupted run()
		// nulls the queue.
		if (!running && managerThread!=null && queue!=null) {
			running=true;
			finished=false;
			managerThread.start();
		}
	}

	/**
	 * End the manager
	 *
	 */
	public void end() {
		// Set before interrupting so that run() treats the interrupt as a requested stop and
		// prints no stack trace.
		finished = true;
		if (managerThread!=null) {
			managerThread.interrupt();
			managerThread=null;
		}
	}

	@Override
	public void run() {
		while (!finished) {
			try {
				// Blocks until a hold is enqueued, so only an interrupt ends the loop while the
				// queue is empty.
				Reference data = queue.remove();
				if (data!=null && data instanceof WeakHoldOnSelfDescription) {
						/*Always remove the object since GC removed its referent*/
					Object removed = theMap.remove(((WeakHoldOnSelfDescription)data).getKey());
						/*
						If remove() did not remove the very object that was returned from the queue
						then we removed a newer one that was added to the map under the same key
						*/
						/*Put the new one back again*/
					if (removed!=null && removed!=data) 
						theMap.put(((WeakHoldOnSelfDescription)data).getKey(),removed);
				}
			}
			catch (InterruptedException e) {
				running=false;
				queue=null;
				theMap=null;
				// An interrupt that end() did not request still stops the manager, but it is
				// reported.
				if (!finished) {
					finished=true;
					e.printStackTrace();
				}
			}
		}
	}

}
