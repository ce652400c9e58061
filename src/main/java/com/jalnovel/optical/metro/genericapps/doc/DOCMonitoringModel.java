package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.CommonModelChangedSafe;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationErrorHash;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * 
 * DOCMonitoringModel can automatically refresh its contents by polling (monitoring)
 * per filter and filter key.
 *
 * @param <DataKeyType>  the object to use as the key for the data.
 */

@ThreadSafe
public abstract class DOCMonitoringModel<DataKeyType, DataType, FilterKeyType, SessionType, ModelType> extends CommonFilterModel<DataType, CommonModelChangedSafe<DataType>, FilterKeyType, SessionType, ModelType>
{

	@ThreadSafe
	protected class MonitorTask extends TimerTask implements ModelListenerI<CommonModelChangedSafe<DataType>, ModelType>
	{

		/**
		 * The model.
		 */
		@GuardedBy("this")
		private DOCMonitoringModel<DataKeyType,DataType,FilterKeyType,SessionType,ModelType> model;
		@GuardedBy("this")
		private FilterKeyType key;
		/**
		 * The monitoring filter used to do the monitoring.
		 */
		@GuardedBy("this")
		private MonitoringModelFilterI<DataType> filter;

		private final String taskName;

		@GuardedBy("this")
		private boolean outstandingRefresh = false;

		/**
		 * Create this MonitorTask for the given monitoring filter
		 * and model.
		 * @param aModel The model to use for this monitor task.
		 * @param aKey The filter key to use for this monitor task.
		 * @param aFilter The monitoringFilter to use for this monitor task.
		 */
		protected MonitorTask(DOCMonitoringModel<DataKeyType, DataType, FilterKeyType, SessionType, ModelType> aModel, FilterKeyType aKey, MonitoringModelFilterI<DataType> aFilter)
		{
			filter = aFilter;
			key = aKey;
			model = aModel;
			// The task listens to the whole model so it can see the refresh and error events for
			// its own filter.
			model.addModelListener(this);
			StringBuilder result = new StringBuilder(model.getClass().getSimpleName());
			result.append(" : ");
			result.append(filter.getClass().getSimpleName());
			result.append("(");
			Collection values = filter.getPropertyValues();
			result.append(values.toString());
			result.append(") : ");
			// The identity hash keeps names distinct for tasks with the same model and filter
			// values.
			result.append(hashCode());
			taskName = result.toString();
		}

		@Override
		public synchronized boolean cancel()
		{
			boolean result = super.cancel();
			model.removeModelListener(this);
			// After cancel, run returns at once if the timer still invokes it, and deschedule
			// becomes a no-op.
			model = null;
			return result;
		}

		/**
		 * Deschedule this monitor task by unregistering it as a model listener
		 * on its filter model.
		 */
		private void deschedule()
		{
			if(model != null)
			{
				model.removeModelListener(this);
				// Removes this task from activeMonitors and cancels it, which also clears model;
				// the null check keeps a second deschedule from doing anything.
				model.monitorFilter(key, filter, false);
			}
		}

		/**
		 * Called when the refresh returns - allows new refresh to start.
		 */
		private void reschedule()
		{
			outstandingRefresh = false;
		}

		/* (non-Javadoc)
		 * @see com.jalnovel.common.model.ModelListenerI#modelChanged(java.lang.Object, java.lang.Object)
		 */
		@Override
		public synchronized void modelChanged(ModelType aModel, CommonModelChangedSafe<DataType> aObj)
		{
			// Ignore
		}

		/* (non-Javadoc)
		 * @see com.jalnovel.common.model.ModelListenerI#modelDisposed(java.lang.Object, java.lang.Object)
		 */
		@Override
		public synchronized void modelDisposed(ModelType aModel, Object aObj)
		{
			deschedule();
		}

		/* (non-Javadoc)
		 * @see com.jalnovel.common.model.ModelListenerI#modelRefreshed(java.lang.Object, java.lang.Object)
		 */
		@Override
		public synchronized void modelRefreshed(ModelType aModel, Object aObj)
		{
			// Refreshes for other filters on the same model also arrive here, so only the one
			// whose object equals this task's filter re-arms it.
			if(filter.equals(aObj))
			{
				reschedule();
			}
			else if((aObj instanceof OperationErrorHash) && (filter.equals(((OperationErrorHash) aObj).getUserData())))
			{
				// A refresh that reports an error for this filter stops monitoring it, as does any
				// modelError or modelDisposed.
				deschedule();
			}
		}

		/* (non-Javadoc)
		 * @see com.jalnovel.common.model.ModelListenerI#modelError(java.lang.Object, java.lang.Object)
		 */
		@Override
		public synchronized void modelError(ModelType aModel, Object aObj)
		{
			deschedule();
		}

		/* (non-Javadoc)
		 * @see java.util.TimerTask#run()
		 */
		@Override
		public synchronized void run()
		{
			// Drop the monitor events if one is outstanding or the task was cancelled...
			if(outstandingRefresh || model == null)
			{
				return;
			}
			// Only one refresh per task is in flight; later timer ticks are dropped until
			// modelRefreshed sees this filter come back and clears the flag.
			outstandingRefresh = true;
			// Forced, so applyFilter first removes the cached entries this filter matches and then
			// requests them again.
			model.applyFilter(key, filter, true);
		}

		@Override
		public String toString()
		{
			return taskName;
		}
	}

	@GuardedBy("activeMonitors")
	protected final ConcurrentHashMap<FilterKeyType, MonitorTask> activeMonitors = new ConcurrentHashMap<FilterKeyType, DOCMonitoringModel<DataKeyType, DataType, FilterKeyType, SessionType, ModelType>.MonitorTask>();

	@GuardedBy("this")
	private Timer monitorTimer = null;

	@GuardedBy("data")
	protected final ConcurrentHashMap<DataKeyType, DataType> data = new ConcurrentHashMap<DataKeyType, DataType>();

	@GuardedBy("cache")
	protected final ConcurrentHashMap<DataKeyType, DataType> cache = new ConcurrentHashMap<DataKeyType, DataType>();

	/**
	 * Workaround a JCIP limitation for record coherence operations.
	 */
	protected final Object changedSafeLock = new Object();

	@GuardedBy("changedSafeLock")
	protected final ArrayList<DataType> addChanged = new ArrayList<DataType>();

	@GuardedBy("changedSafeLock")
	protected final ArrayList<DataType> deleteChanged = new ArrayList<DataType>();

	@GuardedBy("changedSafeLock")
	protected final ArrayList<DataType> modified = new ArrayList<DataType>();

	/**
	 * Create this model for the given session.
	 * 
	 * @param aSession The session to use for this model.
	 */
	public DOCMonitoringModel(SessionType aSession)
	{
		super(aSession);
		// ONLY 1 at a time or we'll get threading issues!
		this.numberOfConcurrentOperations = 1;
	}

	/**
	 * Add data to the data collection.
	 * @param dataList The data to be processed, keyed by data key.
	 * 
	 */
	protected void addData(Map<DataKeyType, DataType> dataList)
	{
		/*
		 * Handle New Data Objects.
		 */
		if(dataList == null || dataList.isEmpty())
		{
			return;
		}

		for(Map.Entry<DataKeyType, DataType> entry : dataList.entrySet())
		{
			DataKeyType key = entry.getKey();
			DataType obj = entry.getValue();
			synchronized(cache)
			{

				// A key already in the cache counts as modified only when the new value is not
				// equal; an equal value is replaced silently with no event.
				DataType existingObj = cache.get(key);
				if(existingObj != null)
				{
					if(!existingObj.equals(obj))
					{
						synchronized(changedSafeLock)
						{
							modified.add(obj);
						}
					}
				}
				else
				{
					synchronized(changedSafeLock)
					{
						addChanged.add(obj);
					}
				}

				// Changes go to cache only; readers of data see them after replaceDataWithCache
				// runs on the next fire.
				cache.put(key, obj);
			}
		}
	}

	@Override
	public void applyFilter(FilterKeyType key, ModelFilterI<DataType> filter, boolean forced)
	{
		// IF forced, we've asked for a refresh so lets remove any old stuff matching the filter
		if(forced)
		{
			removeData(filter);
		}
		super.applyFilter(key, filter, forced);
	}

	private void clearChanges()
	{
		synchronized(changedSafeLock)
		{
			addChanged.clear();
			modified.clear();
			deleteChanged.clear();
		}
	}

	/**
	 * Remove data from the data collection.
	 * 
	 * @param deletedList The list containing the keys of deleted data.
	 */
	public void deleteData(List<DataKeyType> deletedList)
	{
		if(deletedList == null)
		{
			return;
		}

		for(DataKeyType key : deletedList)
		{
			// Keys not in the cache are skipped and produce no delete event.
			DataType removedValue = cache.remove(key);
			if(removedValue != null)
			{
				synchronized(changedSafeLock)
				{
					deleteChanged.add(removedValue);
				}
			}
		}
	}

	/**
	 * Dispose of this model. release all data and listeners
	 */
	@Override
	public void dispose()
	{
		if(monitorTimer != null)
		{
			// Stopping the shared timer first keeps tasks from firing while the monitors are
			// cancelled.
			monitorTimer.cancel();
			monitorTimer = null;
		}
		synchronized(activeMonitors)
		{
			for(MonitorTask monitor : activeMonitors.values())
			{
				monitor.cancel();
			}
			activeMonitors.clear();
		}
		super.dispose();
		data.clear();
		cache.clear();
		clearChanges();
	}

	@Override
	public void fireModelChanged(CommonModelChangedSafe<DataType> obj)
	{
		synchronized(cache)
		{
			synchronized(changedSafeLock)
			{
				// No event is fired when nothing was added, modified or deleted.
				if(addChanged.size() > 0 || modified.size() > 0 || deleteChanged.size() > 0)
				{
					// The change lists are handed over before clearChanges runs, so the event sees the
					// lists after they are emptied unless CommonModelChangedSafe copies them.
					CommonModelChangedSafe<DataType> cmcs = new CommonModelChangedSafe<DataType>(addChanged, modified, deleteChanged);
					// data must match cache before listeners are told, so they read the new contents.
					replaceDataWithCache();
					super.fireModelChanged(cmcs);
					clearChanges();
				}
			}
		}

	}

	@Override
	public void fireModelRefreshed(Object obj)
	{
		// A refresh replaces pending change lists; listeners get the refreshed event instead of
		// individual changes.
		replaceDataWithCache();
		setModelPopulated(true);
		setRetrievalInProgress(false);
		clearChanges();
		super.fireModelRefreshed(obj);
	}

	@Override
	public void fireModelError(Object aObj)
	{
		// Whatever reached the cache before the error is still published to data.
		replaceDataWithCache();
		setRetrievalInProgress(false);
		super.fireModelError(aObj);
		clearChanges();
	}

	@Override
	public ArrayList<DataType> getData()
	{
		ArrayList<DataType> list;
		synchronized(data)
		{
			// Returns a copy, so callers may change the list without touching the model.
			list = new ArrayList(data.values());
		}
		return list;
	}

	@Override
	public List<DataType> getData(ModelFilterI<DataType> aFilter)
	{
		ArrayList<DataType> returnData = new ArrayList<DataType>();
		// A null filter gives an empty list, not all data.
		if(aFilter == null)
		{
			return returnData;
		}

		DataType dataObj;
		synchronized(data)
		{
			for(Iterator<DataType> iter = data.values().iterator(); iter.hasNext();)
			{
				dataObj = iter.next();
				if(aFilter.isIncluded(dataObj))
				{
					returnData.add(dataObj);
				}
			}
		}
		return returnData;
	}

	/**
	 * Get the model's monitor timer used for all monitor tasks.
	 * @return the monitor timer used for all monitor tasks.
	 */
	protected synchronized final Timer getMonitorTimer()
	{
		if(monitorTimer == null)
		{
			// Daemon thread, so pending monitoring does not keep the JVM alive.
			monitorTimer = new Timer(getClass().getSimpleName() + " Monitoring Timer", true);
		}
		return monitorTimer;
	}

	/**
	 * Register the filter to keep up-to-date for the monitoring interval specified
	 * within the filter. If the interval is zero or negative, then do nothing because
	 * monitoring is disabled.
	 */
	public void monitorFilter(FilterKeyType aKey, MonitoringModelFilterI<DataType> aFilter, boolean startMonitoring)
	{
		// Invalid arguments?
		if((aFilter == null) || (aFilter.getMonitorInterval() <= 0))
		{
			System.err.println("No monitor filter / invalid interval supplied.");
			return;
		}
		if(startMonitoring)
		{
			// Get existing monitor task if one exists
			MonitorTask monitorTask;
			synchronized(activeMonitors)
			{
				// One task per filter key; a second request for a key already monitored is ignored
				// even if its filter or interval differs.
				if(activeMonitors.containsKey(aKey))
				{
					return;
				}
				monitorTask = new MonitorTask(this, aKey, aFilter);
				activeMonitors.put(aKey, monitorTask);
			}

			// Schedule the monitoring task. Note that the interval is in seconds so it needs to
			// be multiplied by 1000 to get milliseconds.
			long millisecondDelay = aFilter.getMonitorInterval() * 1000;
			// The interval is positive here, since Timer rejects a period of 0.
			// The first run fires immediately (delay 0).
			getMonitorTimer().schedule(monitorTask, 0, millisecondDelay);
		}
		else
		{
			// Stopping an unknown key does nothing.
			MonitorTask monitorTask = activeMonitors.remove(aKey);
			if(monitorTask != null)
			{
				monitorTask.cancel();
			}
		}
	}

	/**
	 * Remove anything from the data table that matches the filter.
	 * @param filter The filter of what to remove.
	 */
	@Override
	protected synchronized void removeData(ModelFilterI<DataType> filter)
	{
		if(filter == null)
		{
			return;
		}
		DataType dataObj;

		// Apply filter to every object in the cache.
		synchronized(cache)
		{
			for(Map.Entry<DataKeyType, DataType> entry : cache.entrySet())
			{
				DataKeyType key = entry.getKey();
				dataObj = entry.getValue();
				if(filter.isIncluded(dataObj))
				{
					// Removing through the map while iterating its entry set is allowed for
					// ConcurrentHashMap.
					cache.remove(key);
				}
			}
		}
	}

	/**
	 * After all events/refreshes etc populates / monitored actions are complete this method is called
	 * to replace the data map with the cache map
	 */
	protected void replaceDataWithCache()
	{
		synchronized(cache)
		{
			synchronized(data)
			{
				// Holds cache then data; other paths that take both must keep this order to avoid
				// deadlock.
				data.clear();
				data.putAll(cache);
			}
		}
	}
}
