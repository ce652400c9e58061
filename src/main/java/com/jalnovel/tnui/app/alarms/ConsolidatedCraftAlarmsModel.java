/*
 * Adds up the per-severity alarm counts of several family-keyed counts models into one total for
 * counts listeners, passes alarm, alert and node events from per-NE alarm models on to registered
 * listeners, and runs a batched refresh of those NE models. Counts models come in through
 * addAlarmCountsModel, mostly from processLoginStateChange on navigation property events. Models
 * that support registration call back alarmModelAdded and alarmModelRemoved, which attach one
 * TheAlarmListener per NE alarms model and record its TID. A refresh gathers the logged-in NE
 * models and retrieves them on daemon threads in bursts; each refreshed or error callback untracks
 * its listener until checkRefreshCompleted finds none left and fires completed or failed. A
 * Disconnect_Pending event sets disconnectPending, which makes the refresh, login handling and
 * listener callbacks return early until reset() clears it.
 */
package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.AlarmBanner;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import net.jcip.annotations.GuardedBy;

/**
 *  Keeps track of multiple AlarmsModel arrays. Rolls up the counts provided
 *  by the models and passes them up the hierarchy along with other messages.
 */
 
public class ConsolidatedCraftAlarmsModel extends AlarmCountsModel implements AlarmModelListener
{
	/**
	 * When true, debug() prints its messages and init() registers a TestClass listener.
	 */
	private boolean debug = false;
	private boolean debugTriggerRefresh = false;	
	/**
	 * Single shared instance, created on the first call to getConsolidatedCraftAlarmsModel.
	 */
	private static ConsolidatedCraftAlarmsModel me = null;
	/**
	 * resetRetrieveSubset adds an entry and then breaks once x > REFRESH_BURST_LIMIT - 2; with 16
	 * it adds indices 0 through 15, so a burst holds at most 16 models.
	 */
	public static final int REFRESH_BURST_LIMIT = 16;	// # models retrieved per refresh burst
	public static final String HELP_TAG = "BANNER_HELP_TAG";
	/**
	 * The order of these four names matches the four slots of every counts and highlight array
	 * built in this class.
	 */
	private static final String severities[] = {"Critical", "Major", "Minor", "Warning"};
	
	/**
	 * Held around the key swap in adjustMap and the iteration in getTL1EventList; other methods
	 * reach models through this object's synchronized methods.
	 */
	private final Object lock = new Object(); // for models map
	
	/**
	 * Family name to AlarmCountsModel; addAlarmCountsModel keeps one model per family and refuses
	 * a model already stored under another key.
	 */
	@GuardedBy("lock") private Map models = new HashMap();
	/**
	 * NE AlarmsModel to the TheAlarmListener attached to it; removeModel and replaceAlarms search
	 * it in reverse, from listener to model.
	 */
	private Map alarmListeners = new HashMap();
	/**
	 * TheAlarmListener to the TID of its NE, used in progress reports, failure lists and debug
	 * text.
	 */
	private Map listenerToTidMap = new HashMap();
	/**
	 * Holds the outward listeners of four types: AlarmListener, AlertListener, AlarmCountsListener
	 * and NodeListener.
	 */
	private EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Callers waiting on the current refresh; emptied when the refresh ends or is cancelled.
	 */
	private List refreshListeners = new ArrayList();
	/**
	 * True from the start of a refresh until checkRefreshCompleted finds nothing tracked or
	 * processDisconnect cancels it.
	 */
	private boolean activeRefresh = false;
	/**
	 * Per-NE listeners whose refreshed or error callback is still awaited; the refresh ends when
	 * this is empty.
	 */
	private List trackTheseListeners = new ArrayList();
	/**
	 * All AlarmsModels to retrieve in this refresh; answered ones are taken out by removeModel, so
	 * the next burst starts from the unanswered ones.
	 */
	private List retrieveThese = new ArrayList();
	private List retrieveSubset = new ArrayList();
	/**
	 * TIDs whose model reported an error during the refresh, handed to refreshFailed.
	 */
	private List failedRefreshTids = new ArrayList();
	/**
	 * Set only by processDisconnect and cleared only by reset.
	 */
	private boolean disconnectPending = false;
	private final Object refreshLock = new Object();
	
	/**
	 *  Used to trace the stack.
	 */
	
	private class CallTracer
	{
		/**
		 * Prints the thread name and the first three elements of the given trace; the array needs
		 * at least three entries.
		 */
		void traceCaller(StackTraceElement[] ste)
		{
			System.err.println("Thread " + Thread.currentThread().getName());
			System.err.println(ste[0]);
			System.err.println(ste[1]);
			System.err.println(ste[2]);
			System.err.println("----");
		}
	}
	
	CallTracer callTracer = new CallTracer();
	
	/**
	 * Registered on every counts model added; a change in any one model makes the totals be
	 * rebuilt from all models.
	 */
	private class TheAlarmCountsListener implements AlarmCountsListener
	{
		public void clearHighlighting()
		{
			if(disconnectPending == true) return;
			processClearHighlighting();
		}
		
		public void setCounts(CountInfo info)
		{
			if(disconnectPending == true) return;
			// The passed info is ignored; processSetCounts rebuilds the sum across all models so
			// listeners never get one model's counts alone.
			processSetCounts();
		}
	}
	
	private AlarmCountsListener alarmCountsListener = new TheAlarmCountsListener();
	
	/**
	 * One instance per NE AlarmsModel, made in alarmModelAdded; its identity is the key into
	 * listenerToTidMap and trackTheseListeners.
	 */
	private class TheAlarmListener implements BulkAlarmListener
	{
		public void alarmModelChanged(TL1Event newAlarm)
		{
			if(disconnectPending == true) return;
			EventListener[] listeners = listenerList.getListeners(AlarmListener.class);
			
			// Listeners are called last to first, as in the other listenerList loops, and an
			// exception from one is printed without stopping the rest.
			for(int i=listeners.length-1; i>=0; --i)
			{
				AlarmListener listener = (AlarmListener)listeners[i];
				try
				{ listener.alarmModelChanged(newAlarm); }
				catch(Exception e)
				{ e.printStackTrace(); }
			}
		}
		
		public void alarmModelChanged(TL1Event newAlarms[])
		{
			if(disconnectPending == true) return;
			EventListener[] listeners = listenerList.getListeners(AlarmListener.class);

			for(int i=listeners.length-1; i>=0; --i)
			{
				AlarmListener listener = (AlarmListener)listeners[i];
				try
				{
					// Bulk listeners receive the whole array in one call; plain listeners get one
					// call per event, in array order.
					if(listener instanceof BulkAlarmListener)
						((BulkAlarmListener)listener).alarmModelChanged(newAlarms);
					else
					{
						for(TL1Event eachAlarm : newAlarms)
							listener.alarmModelChanged(eachAlarm);
					}
				}
				catch(Exception e)
				{ e.printStackTrace(); }
			}
		}
		
		public void alarmModelError()
		{
			if(disconnectPending == true) return;
			// During a refresh an error from a tracked NE counts as that NE's answer: progress is
			// reported, its model leaves the pending retrieve lists, the listener is untracked,
			// its TID is recorded as failed and completion is checked; outward alarm listeners are
			// not told.
			if(isActiveRefresh() && trackTheseListeners.contains(this))
			{
				// Progress is fired before the untracking below because fireRefreshProgress
				// reports size minus one as remaining; with 3 tracked it reports 2.
				fireRefreshProgress((String)listenerToTidMap.get(this));
				removeModel(this);
				trackTheseListeners.remove(this);
				// The TID is read from listenerToTidMap again; the steps above leave that map
				// unchanged, so it is the same TID.
				failedRefreshTids.add(listenerToTidMap.get(this));
				checkRefreshCompleted();
				return;
			}
			EventListener[] listeners = listenerList.getListeners(AlarmListener.class);
			
			for(int i=listeners.length-1; i>=0; --i)
			{
				AlarmListener listener = (AlarmListener)listeners[i];
				try
				{ listener.alarmModelError(); }
				catch(Exception e)
				{ e.printStackTrace(); }
			}			
		}
		
		public void alarmModelRefreshed(TL1EventList alarmList, String updateTime)
		{
			if(disconnectPending == true) return;
			// Inside a refresh a successful answer only moves the bookkeeping on; the alarm list
			// is not stored and outward listeners are not told.
			if(isActiveRefresh() && trackTheseListeners.contains(this))
			{
				fireRefreshProgress((String)listenerToTidMap.get(this));
				removeModel(this);
				trackTheseListeners.remove(this);
				checkRefreshCompleted();
				return;
			}
			// Outside a refresh the NE's list replaces the list stored for its model, and
			// listeners receive the list consolidated from every counts model, not only this NE's.
			replaceAlarms(this, alarmList);
			EventListener[] listeners = listenerList.getListeners(AlarmListener.class);
			
			for(int i=listeners.length-1; i>=0; --i)
			{
				AlarmListener listener = (AlarmListener)listeners[i];
				try
				{ listener.alarmModelRefreshed(getTL1EventList(), updateTime); }
				catch(Exception e)
				{ e.printStackTrace(); }
			}
		}
	}
	
	/**
	 * One shared instance is attached to every NE alarms model and forwards each alert to the
	 * registered AlertListeners.
	 */
	private class TheAlertListener implements AlertListener
	{
		public void alertGenerated(TL1Event alert)
		{
			if(disconnectPending == true) return;
			EventListener[] listeners = listenerList.getListeners(AlertListener.class);
			
			for(int i=listeners.length-1; i>=0; --i)
			{
				AlertListener listener = (AlertListener)listeners[i];
				try
				{ listener.alertGenerated(alert); }
				catch(Exception e)
				{ e.printStackTrace(); }
			}
		}
	}
	
	private AlertListener alertListener = new TheAlertListener();
	
	private class MyPropertyChangeListener implements PropertyChangeListener
	{
		/**
		 * Login and navigation events both re-scan the products for logged-in counts models.
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			if(evt.getPropertyName() == "LoginStateChange")
				processLoginStateChange(evt);
			if(evt.getPropertyName() == "NavigationStateChanged")
				processLoginStateChange(evt);		
			if(evt.getPropertyName() == "Disconnect_Pending" )
			{
				// The re-scan runs while disconnectPending is still false, so logged-in products
				// are registered once more before processDisconnect stops further work.
				processLoginStateChange(evt);		
				processDisconnect(evt);
			}
		}
	}
	
	private PropertyChangeListener pcl = new MyPropertyChangeListener();
	
	/**
	 * Debug listener that prints each callback it receives.
	 */
	private class TestClass implements AlarmListener, ConsolidatedRefreshListener
	{
		/**
		 * Captured so the anonymous thread can pass this TestClass as the refresh listener; it
		 * hides the outer static field of the same name.
		 */
		TestClass me = this;
		public void startRefresh()
		{
			// Waits 180000 ms, three minutes, on its own thread, then asks the singleton for a
			// refresh.
			Thread refreshThread = new Thread()
			{ public void run()
				{
					try
					{ Thread.sleep(180000); }
					catch(Exception e){}

					ConsolidatedCraftAlarmsModel model = getConsolidatedCraftAlarmsModel();
					model.refresh(me);
				}
		 	};
			
		 	refreshThread.start();
		}
		
		public void alarmModelChanged(TL1Event newAlarm)
		{ System.err.println("+alarmModelChanged"); }
		
		public void alarmModelError()
		{ System.err.println("+alarmModelError"); }
		
		public void alarmModelRefreshed(TL1EventList alarmList, String updateTime)
		{ System.err.println("+alarmModelRefreshed"); }
		
		public void refreshCompleted()
		{ System.err.println("+refreshCompleted"); }
		
		public void refreshFailed(List failedTids)
		{ System.err.println("+refreshFailed"); }
		
		public void refreshCancelled()
		{ System.err.println("+refreshCancelled"); }
		
		public void refreshStarted(int refreshCount)
		{ System.err.println("+refreshStarted: " + refreshCount); }
		
		public void refreshProgress(int tidsRemaining, String tid)
		{ System.err.println("+refreshProgress: " + tidsRemaining + " " + tid); }
	}
		
	private TestClass testClass;
	
	/**
	 * Private, so the only instance comes from getConsolidatedCraftAlarmsModel.
	 */
	private ConsolidatedCraftAlarmsModel()
	{
		// Passes the four severity names and the help tag to the base counts model.
		super(severities, HELP_TAG, true);
	}
	
	private void debug(String arg)
	{
		if(debug) System.err.println("DEBUG>" + arg);
	}
	
	public static ConsolidatedCraftAlarmsModel getConsolidatedCraftAlarmsModel()
	{
		if(me == null) me = new ConsolidatedCraftAlarmsModel();
		return me;
	}
	
	public void init()
	{
		// Until init runs, navigation events do not reach this model and no counts models are
		// registered from logged-in products.
		Context.getNavigationServicesI().addNavigationChangeListener(pcl);
		if(debug)
		{
			testClass = new TestClass();
			addAlarmListener(testClass);
			if(debugTriggerRefresh) testClass.startRefresh();
		}
	}
	
	// ------------------------------------------------------------------------
	// Section concerning the NodeListener
 	// ------------------------------------------------------------------------
 	
	public void addNodelListener(NodeListener listener)
	{
		// Checked by identity first because EventListenerList accepts the same listener twice.
		if(!containsNodeListener(listener))
			listenerList.add(NodeListener.class, listener);
	}
	
	private boolean containsNodeListener(Object obj)
	{
		EventListener[] listeners = listenerList.getListeners(NodeListener.class);
		
		for(int x=0; x<listeners.length; ++x)
		{
			if(listeners[x] == obj) return true;
		}
		
		return false;
	}
	
	public void removeNodelListener(NodeListener listener)
	{
		listenerList.remove(NodeListener.class, listener);
	}
	
	// ------------------------------------------------------------------------
	// Section concerning the refresh process
	// ------------------------------------------------------------------------
	
	/**
	 *  Allow the caller to ask for a refresh of the entire consolidation of NEs.
	 *  
	 *  @param theRefreshListener object with method handlers for the RefreshListener
	 */
	 
	public synchronized void refresh(ConsolidatedRefreshListener theRefreshListener)
	{
		debug("Refresh()");
		// A refresh asked for during a disconnect is answered at once with refreshCancelled.
		if(disconnectPending == true)
		{
			debug("-refresh ignored while disconnect pending");
			if(theRefreshListener != null)
				theRefreshListener.refreshCancelled();
			return;
		}
		Map.Entry countsEntry = null;
		Map.Entry alarmsEntry = null;
		AlarmCountsModel alarmCountsModel = null;
		Hashtable alarmsModels = null;
		Iterator alarmsIterator = null;
		AlarmsModel alarmsModel = null;
		AlarmListener alarmListener = null;
		
		if(models == null)
		{
			if(theRefreshListener != null)
				theRefreshListener.refreshCompleted();
			return;
		}
				
		// A caller arriving while a refresh runs is still added here, so it receives the progress
		// and end events of the refresh already under way.
		if(theRefreshListener != null)
		{
			if(!refreshListeners.contains(theRefreshListener))
				refreshListeners.add(theRefreshListener);
		}
		
		// Only the first request starts work; the rest just joined refreshListeners above.
		if(isActiveRefresh()) return;
		activeRefresh = true;
		// Clears any state left from an earlier refresh before the lists are rebuilt.
		trackTheseListeners.clear();
		failedRefreshTids.clear();
		retrieveSubset.clear();
		retrieveThese.clear();
		Iterator i = models.entrySet().iterator();
		
		while(i.hasNext())
		{
			countsEntry = (Map.Entry)i.next();
			alarmCountsModel = (AlarmCountsModel)countsEntry.getValue();
			
			// Each counts model's stored alarm list is emptied first; refreshed callbacks during
			// the refresh do not refill it.
			if(alarmCountsModel instanceof TL1EventListSupplier)
			{
				TL1EventListSupplier supplier = (TL1EventListSupplier)alarmCountsModel;
				supplier.getTL1EventList().clear();
			}
			
			// Only counts models that are ConsolidatedEventProviders give NE models; the table
			// keys are TIDs, and only logged-in TIDs are queued for retrieval.
			alarmsModels = getConsolidatedEvents(alarmCountsModel);
			
			if(alarmsModels != null && alarmsModels.size() > 0)
			{
				alarmsIterator = alarmsModels.entrySet().iterator();
				
				while (alarmsIterator.hasNext())
				{
					alarmsEntry = (Map.Entry)alarmsIterator.next();
					alarmsModel = (AlarmsModel)alarmsEntry.getValue();
					if(isTidLoggedIn((String)alarmsEntry.getKey()))
					{
						retrieveThese.add(alarmsModel);
						
						// A model with no registered listener is retrieved but not tracked, so the
						// refresh can end without its answer.
						alarmListener = (AlarmListener)alarmListeners.get(alarmsModel);
						if(alarmListener != null)
						{
							trackTheseListeners.add(alarmListener);
							debug("refreshing - " + listenerToTidMap.get(alarmListener));
						}
					}
				}
			}
		}
		
		// refreshStarted gets the number of tracked NEs; with 5 logged-in NE models that have
		// listeners it gets 5.
		fireRefreshStarted(trackTheseListeners.size());
		// With nothing tracked the refresh completes here and its lists are cleared, so the burst
		// set up below is empty and its thread retrieves nothing.
		if(trackTheseListeners.size() == 0) checkRefreshCompleted();
		resetRetrieveSubset();
		initiateRetrieve();
	}
	
	public synchronized boolean isActiveRefresh()
	{
		return activeRefresh;
	}
	
	public void reset()
	{
		// Only the flag is cleared; alarmListeners stays empty after a disconnect, so NE models
		// get listeners again only through alarmModelAdded.
		disconnectPending = false;
		debug("+reset()");
	}
	
	public void addAlarmListener(AlarmListener listener)
	{
		if(listener != null)
			listenerList.add(AlarmListener.class, listener);
	}
	
	public void addAlertListener(AlertListener listener)
	{
		if(listener != null)
			listenerList.add(AlertListener.class, listener);
	}
	
	public void removeAlarmListener(AlarmListener listener)
	{
		if(listener != null)
			listenerList.remove(AlarmListener.class, listener);
	}
	
	public void removeAlertListener(AlertListener listener)
	{
		if(listener != null)
			listenerList.remove(AlertListener.class, listener);
	}
	 
	public void addCountsListener(AlarmCountsListener listener)
	{
		// Counts listeners receive totals from processSetCounts and clear requests from
		// processClearHighlighting.
		if(listener != null)
			listenerList.add(AlarmCountsListener.class, listener);
	}
	
	/**
	 *  This method is not supported for the consolidated model and has no effect.
	 */
	 
	public void addCountsListener(String tid, AlarmCountsListener listener)
	{System.err.println(new UnsupportedOperationException(
		"Adding a counts listener against a specific NE is not supported"));}
	
	/**
	 *  This method causes all family models added to this SuperModel
	 *  to clear their highlighting states.
	 */
	 
	public void clearHighlighting()
	{
		// The clear goes down to each counts model; this method does not itself notify this
		// model's own counts listeners.
		debug("clearHighlighting()");
		// This local hides the static singleton field.
		Map.Entry me = null;
		AlarmCountsModel model = null;
		Iterator i = models.entrySet().iterator();
		
		while(i.hasNext())
		{
			me = (Map.Entry)i.next();
			model = (AlarmCountsModel)me.getValue();
			model.clearHighlighting();
		}
	}

	/**
	 *  Returns the equivalent of getTotalCounts().
	 *  @return counts for all models added
	 */
	 	
	public CountInfo getCounts()
	{
		return getTotalCounts();
	}
	
	/**
	 *  Returns the equivalent of getTotalCounts(tid).
	 *  @param tid for the query
	 *  @return counts for all the models added
	 */
	 	
	public CountInfo getCounts(String tid)
	{
		return getTotalCounts(tid);
	}
	 
	public void removeCountsListener(AlarmCountsListener listener)
	{
		if(listener != null)
			listenerList.remove(AlarmCountsListener.class, listener);
	}
	
	/**
	 *  Method currently not supported. Has no effect on the control.
	 */
	 
	public void removeCountsListener(String source, AlarmCountsListener listener)
	{System.err.println(new UnsupportedOperationException(
		"Removing a counts listener against a specific NE is not supported"));}
	
	// ------------------------------------------------------------------------
	// Section concerning multiple AlarmCountsModel control
	// ------------------------------------------------------------------------
	
	/**
	 *  This is the major entry point for registering a counts model with a family
	 *  name.
	 */
	 	
	public synchronized void addAlarmCountsModel(String family, AlarmCountsModel model)
	{
		// adjustMap may re-key a model already stored and end the call, or unregister a different
		// model stored under the same family.
		if(model == null) return;
		if(adjustMap(family, model)) return;
		// A family already present, a model stored under another key, or the family "Profile" is
		// refused.
		if(models.containsKey(family) || models.containsValue(model) || family.equals("Profile"))
			return;
		
		models.put(family, model);
	
		// The shared counts listener is attached so later count changes in this model roll up into
		// the totals.
		model.addCountsListener(alarmCountsListener);
		// Pushes totals that include the new model at once; this goes through
		// TheAlarmCountsListener, so it does nothing while a disconnect is pending.
		alarmCountsListener.setCounts(getTotalCounts());
		debug("+addAlarmCountsModel(" + family+ ", " + model.getClass().getName());
		
		// Models that support registration will call alarmModelAdded and alarmModelRemoved on this
		// object as NE models come and go.
		if(model instanceof AlarmModelRegistrationSupport)
		{
			AlarmModelRegistrationSupport amrs = (AlarmModelRegistrationSupport)model;
			amrs.addAlarmModelListener(this);
		}
	}
		
	/**
	 *  This method deals with possible migration of the same counts model
	 *  present under multiple family keys. If present, the family key should
	 *  be removed as the preferred TID migrates.
	 */
	
	private boolean adjustMap(String family, AlarmCountsModel model)
	{
		// Replace other instance of same counts model in the map if it is associated
		// with a different product key.
	
		if(models.containsKey(family))
		{
			// A different model under the same family is unregistered and false is returned, so
			// the caller goes on to register the new model under that key.
			Object obj = models.get(family);
			if(obj != model)
			{
				removeAlarmCountsModel(family);
				return false;
			}
		}
		
		// If the same model sits under a null or empty key and a non-empty family is given, it is
		// moved to that key and true stops the caller, so no second counts listener is attached;
		// for example a model under "" added again as "X" ends up under "X" only.
		Iterator i = models.entrySet().iterator();
		Map.Entry me;
	
		while(i.hasNext())
		{
			me = (Map.Entry)i.next();
			
			if(me.getValue().equals(model))
			{
				String oldFamily = (String)me.getKey();
				
				if((oldFamily == null || oldFamily.length() == 0) && family != null && family.length() > 0)
				{
					// The Map was updated with null key
					
					synchronized(lock)
					{
						// The method returns straight after this change to the map, so the
						// iterator is not advanced over the changed entries.
						models.remove(oldFamily);
						models.put(family, model);
					}
					
					debug(">Counts model replaced: Family was: " + oldFamily + " Family is: " + family);
					return true;
				}
			}
		}
		
		return false;
	}
	
	public synchronized void removeAlarmCountsModel(String family)
	{
		// An unknown family removes nothing and the rest is skipped.
		AlarmCountsModel model = (AlarmCountsModel)models.remove(family);
	
		if(model != null)
		{
			// Both registrations made in addAlarmCountsModel are undone; per-NE listeners kept in
			// alarmListeners are left as they are.
			model.removeCountsListener(alarmCountsListener);
		
			if(model instanceof AlarmModelRegistrationSupport)
			{
				AlarmModelRegistrationSupport amrs = (AlarmModelRegistrationSupport)model;
				amrs.removeAlarmModelListener(this);
			}
			
			debug("+removeAlarmCountsModel(" + family+ ", " + model.getClass().getName());
		}
	}
	
	/**
     *  Get the AlarmCountsModel that the ConsolidatedCraftAlarmsModel is holding for
     *  one of the "families" it is currently handling
     *  @param family key associated with the model being fetched
     *  @return AlarmCountsModel associated with the supplied family name or null if not found
     */
    
	public AlarmCountsModel getAlarmCountsModel(String family)
	{
		// Returns null when no model is stored under the family.
		return (AlarmCountsModel)models.get(family);
	}
	
	/**
	 *  Allows the caller to retrieve all partial alarm lists supplied by the AlarmsModel(s)
	 *  associated with the ConsolidatedCraftAlarmsModel.
	 *  
	 *  @return TL1EventList
	 */
	 	
	public TL1EventList getTL1EventList()
	{
		TL1EventList aList = null;
		TL1EventList consolidatedList = new TL1EventList();
		
		synchronized(lock)
		{
			// Models that do not supply a list add nothing; a new list is built on each call and
			// is empty when no model supplies one.
			Iterator i = models.entrySet().iterator();
			
			while(i.hasNext())
			{
				Map.Entry me = (Map.Entry)i.next();
				AlarmCountsModel model = (AlarmCountsModel)me.getValue();
				aList = getTL1EventList(model);
	
				if(aList != null) consolidatedList.append(aList);
			}
		}
		
		return consolidatedList;
	}
	
	// ------------------------------------------------------------------------
	// Section concerning the AlarmModelRegistrationSupport
	// ------------------------------------------------------------------------
	 
	public synchronized void alarmModelAdded(AlarmModelEvent event)
	{
		// Ignores a null model, a model that already has a listener, so each model gets at most
		// one, and a model whose TID is not logged in.
		if(event.getAlarmsModel() == null) return;
		if(alarmListeners.containsKey(event.getAlarmsModel())) return;
		if(!isTidLoggedIn(event.getTid())) return;
		AlarmsModel model = event.getAlarmsModel();
		// A fresh listener per model lets refresh callbacks be traced back to the model and TID.
		AlarmListener alarmListener = new TheAlarmListener();
		alarmListeners.put(event.getAlarmsModel(), alarmListener);
		listenerToTidMap.put(alarmListener, event.getTid());
		model.addAlarmListener(alarmListener);
		model.addAlertListener(alertListener);
		// NodeListeners are told after both listeners are attached.
		fireNodeAdded();
		debug("+NE Alarm Model added: " + event.getTid());
	}
	
	/**
	 *  Forwards the occurence of nodes (NE AlarmsModels) being added.
     *
     */
	
	private void fireNodeAdded()
	{
		// Process the listeners last to first, notifying
		// those that are interested in event
		
		EventListener[] listeners = listenerList.getListeners(NodeListener.class);

		for(int i=listeners.length-1; i>=0; --i)
		{
			NodeListener listener = (NodeListener)listeners[i];
			try
			{ listener.nodeAdded(); }
			catch(Exception e)
			{ e.printStackTrace(); }
		}
	}
	
	private void fireNodeRemoved()
	{
		// Process the listeners last to first, notifying
		// those that are interested in event
		
		EventListener[] listeners = listenerList.getListeners(NodeListener.class);

		for(int i=listeners.length-1; i>=0; --i)
		{
			NodeListener listener = (NodeListener)listeners[i];
			try
			{ listener.nodeRemoved(); }
			catch(Exception e)
			{ e.printStackTrace(); }
		}
	}
	
	public synchronized void alarmModelRemoved(AlarmModelEvent event)
	{
		debug("+alarmModelRemoved(" + event.getTid() + ")");
		Map.Entry mapEntry = null;
		AlarmCountsModel alarmCountsModel = null;
		String family = null;
		Hashtable events = null;
		Iterator i = null;
		
		// Null when the model was never added, for example if its TID was not logged in at the
		// time.
		AlarmListener listener = (AlarmListener)alarmListeners.remove(event.getAlarmsModel());
		
		// Detach errors are ignored so the rest of the cleanup still runs.
		try
		{
			event.getAlarmsModel().removeAlarmListener(listener);
			event.getAlarmsModel().removeAlertListener(alertListener);
		}
		catch(Exception e){}
		
		listenerToTidMap.remove(listener);
		
		// If the refresh was still waiting on this NE, it is dropped from all refresh lists and
		// completion is checked so the refresh does not wait for an answer that will not come.
		if(isActiveRefresh() && trackTheseListeners.contains(listener))
		{
			debug("-removing " + event.getTid() + " from active refresh");
			trackTheseListeners.remove(listener);
			retrieveThese.remove(event.getAlarmsModel());
			retrieveSubset.remove(event.getAlarmsModel());
			fireRefreshProgress((String)listenerToTidMap.get(listener));
			checkRefreshCompleted();
		}
		
		// Families are collected first and removed afterwards because removing from a HashMap
		// while iterating its entry set throws ConcurrentModificationException.
		List removeTheseModels = new ArrayList();

		i = models.entrySet().iterator();
		
		while(i.hasNext())
		{
			mapEntry = (Map.Entry)i.next();
			alarmCountsModel = (AlarmCountsModel)mapEntry.getValue();
			family = (String)mapEntry.getKey();
			// A family is dropped when its provider reports no NE models, or when it is not a
			// ConsolidatedEventProvider at all, since then events is null.
			events = getConsolidatedEvents(alarmCountsModel);
			
			if(events == null || events.size() == 0)
			{
				removeTheseModels.add(family);
				debug("-removing family: " + family);
			}
		}
		
		i = removeTheseModels.iterator();
		
		while(i.hasNext())
			removeAlarmCountsModel((String)i.next());

		fireNodeRemoved();
	}
		
	// ----------------------------------------------------
	// Section pertaining to the Refresh / retrieve process
	// ----------------------------------------------------
	
	private void resetRetrieveSubset()
	{
		debug("resetRetrieveSubset()");
		// Appends without clearing; both callers run it only when retrieveSubset is empty, so it
		// always holds one burst from the front of retrieveThese.
		for(int x=0; x<retrieveThese.size(); ++x)
		{
			retrieveSubset.add(retrieveThese.get(x));
			if(x > REFRESH_BURST_LIMIT - 2) break;
		}
	}
	
	/**
	 *  The method initiates retrieval for those TIDs that are logged in only.
	*/
	 
	private void initiateRetrieve()
	{
		class RetrieveThread extends Thread
		{
			RetrieveThread() { super("ConsolidatedAlarmsModel - Refresh Thread"); }
			
			public void run()
			{
				debug("Started retrieve thread");
				// Works on a copy because answers arriving during retrieval remove models from
				// retrieveSubset.
				List tempList = new ArrayList(retrieveSubset);
				Iterator i = tempList.iterator();
				AlarmsModel alarmsModel;
				
				while (i.hasNext())
				{
					alarmsModel = (AlarmsModel)i.next();
					
					try
					{
						// A 50 ms pause before each retrieve spaces out the requests within a
						// burst.
						Thread.sleep(50);
						alarmsModel.retrieve();
					}
					catch(Exception e)
					{
						// A failing retrieve is reported with its TID and the loop moves on to the
						// next model.
						System.err.println("Error retrieving: "
							+ listenerToTidMap.get(alarmListeners.get(alarmsModel)));
						e.printStackTrace();
					}
				}
			}
		}
		
		Thread t = new RetrieveThread();
		// Daemon, so a retrieval still running does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	private void checkRefreshCompleted()
	{
		debug("checkRefreshCompleted()");
		// With no NE left to wait for, callers get refreshCompleted, or refreshFailed with the
		// failed TIDs, and all refresh state is reset.
		if(trackTheseListeners.size() == 0)
		{
			if(failedRefreshTids.size() == 0)
				fireRefreshCompleted();
			else
			{
				synchronized(refreshLock)
				{ fireRefreshFailed(failedRefreshTids); }
			}
			
			refreshListeners.clear();
			failedRefreshTids.clear();
			trackTheseListeners.clear();
			retrieveThese.clear();
			retrieveSubset.clear();
			activeRefresh = false;
		}
		else
		{
			debug("-checkCompleted() - subset size is: " + retrieveSubset.size());
			// When every model of the burst has answered, the next burst is taken from the models
			// still pending; 40 NEs go out as 16, then 16, then 8.
			if(retrieveSubset.size() == 0)
			{
				synchronized(refreshLock)
				{
					resetRetrieveSubset();
					initiateRetrieve();
				}
			}
		}
	}
		
	/**
     *  Registers the counts models of all logged-in products and
     *  pushes the aggregated counts to the listeners.
     */

	private synchronized void processLoginStateChange(PropertyChangeEvent event)
	{
		if(disconnectPending == true) return;
		debug("processLoginStateChange: " + event.getPropertyName());
		ProductI product = null;
		List allProducts = Context.getNavigationServicesI().getAllProducts();
		
		Iterator i = allProducts.iterator();
		
		while(i.hasNext())
		{
			product = (ProductI)i.next();
			
			if(product.isLoggedIn())
			{
				addAlarmCountsModel(product.getFamily(), product.getAlarmCountsModel());
			}
		}
		
		processSetCounts(); // Don't wait for NE to fire counts
	}
	
	private synchronized void processDisconnect(PropertyChangeEvent event)
	{
		if(disconnectPending == true) return;
		disconnectPending = true;
		// Four zero counts and four false highlights, one slot per severity, blank the banner.
		CountInfo countInfo = new CountInfo();
		countInfo.counts = new int[4];
		countInfo.highlight = new boolean[4];
		AlarmBanner alarmBanner = AlarmBanner.getAlarmBanner();
		
		if(alarmBanner != null)
		{
			alarmBanner.setCounts(countInfo);
			alarmBanner.clearHighlighting();
		}
		
		// With no counts models the method ends here, leaving refresh state and alarmListeners
		// untouched.
		if(models.size() == 0) return;

		// Waiting callers get refreshCancelled and the refresh lists are emptied so a later
		// refresh after reset starts clean.
		if(isActiveRefresh())
		{
			fireRefreshCancelled();
			activeRefresh = false;
			refreshListeners.clear();
			failedRefreshTids.clear();
			retrieveThese.clear();
			retrieveSubset.clear();
			trackTheseListeners.clear();
		}

		// The per-NE listeners are forgotten but not detached from their models; they stay
		// attached and are silenced by disconnectPending.
		alarmListeners.clear();
	}
	
	/**
	 *  This method must be present in order to support the refresh mechanism.
	 *  It is expected that the associated counts model maintain a containing
	 *  Map of associated AlarmModels when they come online.
	*/
	 	
	private Hashtable getConsolidatedEvents(AlarmCountsModel model)
	{
		Hashtable events = null;
		
		// Returns null for models that are not providers; callers treat null the same as an empty
		// table.
		if(model instanceof ConsolidatedEventProvider)
		{
			ConsolidatedEventProvider eventProvider = (ConsolidatedEventProvider)model;
			events = eventProvider.getConsolidatedEvent();
		}
		
		return events;		
	}
	 
	private TL1EventList getTL1EventList(AlarmCountsModel model)
	{
		TL1EventList eventList = null;
		// Returns null for models that do not supply a list; callers skip null.
		if(model instanceof TL1EventListSupplier)
		{
			TL1EventListSupplier supplier = (TL1EventListSupplier)model;
			eventList = supplier.getTL1EventList();
		}
		
		return eventList;
	}
	
	private void fireRefreshProgress(String tid)
	{
		Iterator i = refreshListeners.iterator();
		ConsolidatedRefreshListener listener = null;
		
		while(i.hasNext())
		{
			listener = (ConsolidatedRefreshListener)i.next();
			// Remaining is size minus one because callers fire this before untracking the listener
			// that just answered.
			try { listener.refreshProgress(trackTheseListeners.size() - 1, tid); }
			catch(Exception e) { e.printStackTrace(); }
		}
	}
	
	private void fireRefreshStarted(int tidCount)
	{
		debug("fireRefreshStarted");
		// Refresh listeners are called in the order they were added, unlike the last-to-first
		// listenerList loops.
		Iterator i = refreshListeners.iterator();
		ConsolidatedRefreshListener listener = null;
		
		while(i.hasNext())
		{
			listener = (ConsolidatedRefreshListener)i.next();
			try { listener.refreshStarted(tidCount); }
			catch(Exception e) { e.printStackTrace(); }
		}
	}
	
	private void fireRefreshCompleted()
	{
		debug("fireReshCompleted()");
		Iterator i = refreshListeners.iterator();
		ConsolidatedRefreshListener listener = null;
		
		while(i.hasNext())
		{
			listener = (ConsolidatedRefreshListener)i.next();
			try { listener.refreshCompleted(); }
			catch(Exception e) { e.printStackTrace(); }
		}
	}
	
	private void fireRefreshFailed(List failedTids)
	{
		debug("fireReshFailed()");
		Iterator i = refreshListeners.iterator();
		ConsolidatedRefreshListener listener = null;
		
		while(i.hasNext())
		{
			listener = (ConsolidatedRefreshListener)i.next();
			try { listener.refreshFailed(failedTids); }
			catch(Exception e) { e.printStackTrace(); }
		}
	}
	
	private void fireRefreshCancelled()
	{
		Iterator i = refreshListeners.iterator();
		ConsolidatedRefreshListener listener = null;
		
		while(i.hasNext())
		{
			listener = (ConsolidatedRefreshListener)i.next();
			try { listener.refreshCancelled(); }
			catch(Exception e) { e.printStackTrace(); }
		}
	}
	
	private synchronized void removeModel(AlarmListener alarmListener)
	{
		Object model = null;
		// Reverse lookup by listener value, stopping at the first match.
		Iterator i = alarmListeners.entrySet().iterator();
		
		while(i.hasNext())
		{
			Map.Entry me = (Map.Entry)i.next();
			if(me.getValue().equals(alarmListener))
			{
				model = me.getKey();
				break;
			}
		}
	
		// Only the pending retrieve lists lose the model; its alarmListeners entry stays, and an
		// unknown listener changes nothing.
		if(model != null)
		{
			debug("Removing model: " + listenerToTidMap.get(alarmListener));
			retrieveThese.remove(model);
			retrieveSubset.remove(model);
		}
	}
	
	/**
     *  This method retrieves all the AlarmCounts objects associated with the models registered
     *  to the Map and builds an aggregate count type.
     */
    
	private synchronized CountInfo getTotalCounts()
	{
		AlarmCountsModel model = null;
		Map.Entry me = null;
		CountInfo info = null;
		CountInfo returnInfo = new CountInfo();
		
		// With no models the result is four zeros, no highlights and accurate true.
		returnInfo.counts = new int[4];
		returnInfo.highlight = new boolean[] {false, false, false, false};
		returnInfo.accurate = true;
		int[] counts = null;
		Iterator i = models.entrySet().iterator();

		while(i.hasNext())
		{
			me = (Map.Entry)i.next();
			model = (AlarmCountsModel)me.getValue();
			info = model.getCounts();

			if(info != null)
			{
				counts = info.getCounts();
				
				if(counts != null)
				{
					// Counts add up per severity slot and highlights are ORed; models reporting
					// {1,0,2,0} and {0,3,1,0} give {1,3,3,0}.
					for(int x=0; x<4; ++x)
					{
						returnInfo.counts[x] += counts[x];
						if(info.highlight[x]) returnInfo.highlight[x] = true;
					}
				}
				
				// One inaccurate model makes the total inaccurate, while one performance or alert
				// highlight sets the total's flag.
				if(info.accurate == false) returnInfo.accurate = false;
				if(info.performanceAlert == true) returnInfo.performanceAlert = true;
				if(info.alertHighlight == true) returnInfo.alertHighlight = true;
			}
		}

		return returnInfo;
	}
	
	/**
     *  This method retrieves all the AlarmCounts objects associated with the models registered
     *  to the Map and builds an aggregate count type.
     */
    
	private synchronized CountInfo getTotalCounts(String tid)
	{
		AlarmCountsModel model = null;
		Map.Entry me = null;
		CountInfo info = null;
		CountInfo returnInfo = new CountInfo();
		
		returnInfo.counts = new int[4];
		// Highlights start true and are ANDed, so a slot stays highlighted only if every model
		// reporting for this TID highlights it; with none reporting all four stay true.
		returnInfo.highlight = new boolean[] {true, true, true, true};
		returnInfo.accurate = true;
		int[] counts = null;
		Iterator i = models.entrySet().iterator();
		
		while(i.hasNext())
		{
			me = (Map.Entry)i.next();
			model = (AlarmCountsModel)me.getValue();
			info = model.getCounts(tid);
			
			if(info != null)
			{
				counts = info.getCounts();
		
				for(int x=0; x<4; ++x)
				{
					returnInfo.counts[x] += counts[x];
		
					// Unlike the overall total, the performance and alert flags are not carried
					// into the per-TID result.
					if(info.highlight[x] == false) returnInfo.highlight[x] = false;
				}
		
				if(info.accurate == false) returnInfo.accurate = false;
			}
		}
		
		return returnInfo;
	}
	
	private synchronized void processClearHighlighting()
	{
		// Passes a clear reported by any counts model on to this model's own counts listeners.
		EventListener[] listeners = listenerList.getListeners(AlarmCountsListener.class);
		
		for (int i=listeners.length-1; i >=0; --i)
		{
			AlarmCountsListener listener = (AlarmCountsListener)listeners[i];
			try
			{ listener.clearHighlighting(); }
			catch(Exception e)
			{ e.printStackTrace(); }
		}
	}
	
	/**
     *  This method calls the caller's setCounts with the results of an aggregation
     *  of all the models.
     */
    
	private synchronized void processSetCounts()
	{
		// One totals object is built and the same instance goes to every listener.
		CountInfo totalCounts = getTotalCounts();
		EventListener[] listeners = listenerList.getListeners(AlarmCountsListener.class);
		
		for (int i=listeners.length-1; i >=0; --i)
		{
			AlarmCountsListener listener = (AlarmCountsListener)listeners[i];
			try
			{ listener.setCounts(totalCounts); }
			catch(Exception e)
			{ e.printStackTrace(); }
		}
	}
	
	/**
	 *  Refresh will query this method to see if the subject of the AlarmsModel is logged in.
	 *  There is no purpose to retrieving from a TID that is not.
	 *  @return the product login state
	 */
	 
	private boolean isTidLoggedIn(String tid)
	{
		boolean isLoggedIn = false;
		// No products for the TID means not logged in.
		List products = Context.getNavigationServicesI().getProductI(tid);

		if(products == null || products.size() == 0) return false;
		
		Iterator i = products.iterator();
		ProductI product;
		
		while(i.hasNext())
		{
			product = (ProductI)i.next();
			// True if any product for the TID is logged in; the loop checks every product without
			// stopping early.
			if(product.isLoggedIn()) isLoggedIn = true;

		}
		
		return isLoggedIn;
	}
	
	private synchronized void replaceAlarms(AlarmListener alarmListener, TL1EventList alarmList)
	{
		Object model = null;
		// Finds the model this listener is attached to; if none is found or it supplies no list,
		// nothing changes.
		Iterator i = alarmListeners.entrySet().iterator();
		
		while(i.hasNext())
		{
			Map.Entry me = (Map.Entry)i.next();
			if(me.getValue().equals(alarmListener))
			{
				model = me.getKey();
				break;
			}
		}
		
		if(model instanceof TL1EventListSupplier)
		{
			TL1EventListSupplier supplier = (TL1EventListSupplier)model;
			// The stored list is cleared and then filled with the new alarms, so the model's list
			// holds exactly the latest refresh.
			supplier.getTL1EventList().clear();
			supplier.getTL1EventList().append(alarmList);
		}
	}
}
