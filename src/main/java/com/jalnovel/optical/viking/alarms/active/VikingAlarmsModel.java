package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.sm.utils.AlarmId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VikingAlarmsModel extends AlarmsModel {
	/*
	 * Helper class to accumulate events in a queue as they come in, and notify the table
	 * in coalesced blocks...
	 */
	class NewAlarmConsumer implements Runnable {
		@Override
		public void run() {
			try {

				for(;;) {
					// accumulate new alarms as they are delivered
					List<TL1Event> eventList = new ArrayList<TL1Event>();

					// Blocks until at least one alarm arrives, so the loop never spins on an empty
					// queue; the first event is kept apart so it can lead the batch.
					oldestEvent = alarmQueue.take();
					// sleep to allow the queue to fill up
					Thread.sleep( 1000 );

					// drainTo takes whatever is waiting without blocking; it may add nothing,
					// leaving a batch of just the first event.
					alarmQueue.drainTo( eventList );

					// clearAlarmQueue may set this field to null from another thread between take
					// and here; a null skips the delivery.
					if (oldestEvent != null) {

						// Index 0 keeps arrival order: the event taken first goes before the
						// drained ones.
						eventList.add( 0, oldestEvent );
						// A failing listener is logged per batch so the loop keeps running; only
						// an error outside this block, such as an interrupt, ends the thread.
						try {
							// notify the table
							notifyListenersOfAlarms( eventList.toArray( new TL1Event[eventList.size()] ));
						}
						catch (final Throwable e ) {
							Context.logError( "NewAlarmConsumer consume error: " + e );
						}
					}
				}
			}
			catch ( final Throwable ex ) {
				Context.logError( "fatal error reading from alarm message queue: " + ex );
			}
		}
	}

	/*
	 * Queue to accumulate autonomous alarms, to reduce UI updates
	 */
	protected final BlockingQueue<TL1Event> alarmQueue = new LinkedBlockingQueue<TL1Event>();
	
	TL1Event oldestEvent = null;

	private VikingAutonomousAlarm auto;
	private SimpleDateFormat combinedDF = new SimpleDateFormat( "yyyy-MM-dd, HH:mm:ss" );
	private SimpleDateFormat yearDF = new SimpleDateFormat( "yyyy" );
	private SimpleDateFormat dateDF = new SimpleDateFormat( "MM-dd" );
	private SimpleDateFormat timeDF = new SimpleDateFormat( "HH:mm:ss" );
	private final MemberShelfModelListenerI memberShelfModelListener;
	
	/**
	 * Class for monitoring membership shelf model changes.
	 */
	private class MemberShelfModelListener implements MemberShelfModelListenerI {
		private final Viking viking;

		/**
		 * Constructor.
		 *
		 * @param product This application.
		 */
		private MemberShelfModelListener(Viking product) {
			viking = product;
		}

		/**
		 * Reacts upon model changes.
		 *
		 * @param aModel A model instance.
		 * @param obj Result object.
		 */
		public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
			if (!obj.getSessionChangedObjs().isEmpty()) {
				VikingAlarmsModel.this.memberShelfModelChanged(obj);
			}
		}

		/**
		 * Reacts upon model disposal notices.
		 *
		 * @param aModel A model instance.
		 * @param o An object.
		 */
		public void modelDisposed(MemberShelfModel aModel, Object o) {}

		/**
		 * Reacts upon model error.
		 *
		 * @param aModel A model instance.
		 * @param o An object.
		 */
		public void modelError(MemberShelfModel aModel, Object o) {}

		/**
		 * Reacts upon model refresh notices.
		 *
		 * @param aModel A model instance.
		 * @param o An object.
		 */
		public void modelRefreshed(MemberShelfModel aModel, Object o) {}
	}

	private static final String[] COMMANDS = {"ED-SYS"};
	private static final String EVENT_CODE = "REPT DBCHG";

	public VikingAlarmsModel(VikingAlarmCountsMediator mediator) {
		super(mediator);

		auto = new VikingAutonomousAlarm( this );

		// start the worker to receive new alarms and to notify listeners in batches
		final NewAlarmConsumer consumer = new NewAlarmConsumer();
		// The consumer loops forever on its own thread, one per model instance, and it never
		// stops.
		new Thread( consumer, "VikingAlarmsModel Listener notifier" ).start();

		// getSession() is cast to Viking, so the model must belong to a Viking session or
		// construction throws.
		memberShelfModelListener = new MemberShelfModelListener((Viking)getSession());
		mediator.getShelfModel().getMemberShelfModel().addModelListener(memberShelfModelListener);

		final AutoEventHandler eventHandler = new AutoEventHandler((Viking)getSession());
		eventHandler.registerForEvents(VikingAlarmsModelDelegate.class, getRequestCriteria());
	}

	/**
	 * Adds or clears an alarm; autonomous alarms that change the alarm count are
	 * queued for listener notification.
	 */
	public synchronized void addAlarm( final TL1Event alarm, final boolean isAutonomous ) {

		// While the model is failed, alarms are dropped unless a retrieve is under way.
		if ( failed && !inRetrieve ) {
			return;
		}

		// Threshold crossing alerts skip the alarm table and count entirely and go only to alert
		// listeners.
		if(((VikingAlarm)alarm).isTCA()) {
			notifyListenersOfAlert(alarm);
		}
		else {
			final SeverityCell severity = (SeverityCell)alarm.getValue( AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"));
			if(severity != null) {
				// The count before and after the change is compared below to decide whether
				// listeners need telling.
				final int currentAlarmCount = alarms.getEventsCount();

				//check if alarm is cleared
				if(severity.isCleared()) {
					((VikingAlarm)alarm).setActiveStatus(false);
					
					//Set almId of existing Alarm to the cleared one so that Selection can happen seemlessly
					final TL1Event originalAlarm = alarms.get(alarm.getKey());
					// A clear with no matching stored alarm changes nothing in the table, so the
					// count stays the same and no notification is queued.
					if (originalAlarm != null) {
						// The clear takes the stored severity and almId so that listeners see the
						// alarm as it was while it was raised.
						final SeverityCell originalSeverity = (SeverityCell)originalAlarm.getValue( AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"));	
						((VikingAlarm)alarm).setSeverity(originalSeverity);
						alarm.putValue("almId", originalAlarm.getValue("almId"));
						alarms.remove(alarm.getKey());
					}
					
				} else {
					((VikingAlarm)alarm).setActiveStatus(true);
					alarms.put(alarm);
				}

				//added alarmId to alarm 
				this.addAlarmId((VikingAlarm)alarm);
				final int newAlarmCount = alarms.getEventsCount();
				// A re-raise of an alarm already held leaves the count unchanged, so nothing is
				// queued even when autonomous.
				if ( isAutonomous && currentAlarmCount != newAlarmCount) {
					notifyListenersOfAlarm( alarm );
				}
			}
		}
	}

	/**
	 * Add AlarmId to Alarm.
	 */
	protected void addAlarmId(final VikingAlarm alarm) {
		final AlarmId id = new AlarmId(alarm.getRawUnit(), (String)alarm.getValue( AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype")), false, true);
		id.setDisplayShelfID(true);
		alarm.putValue("almId", id);
	}

	/**
	 * Clears the whole queue of waiting alarms.
	 */
	public void clearAlarmQueue() {
		// Pending alarms are discarded without being delivered to listeners.
		this.alarmQueue.clear();
		this.oldestEvent = null;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.app.alarms.AlarmsModel#retrieve()
	 */
	@Override
	public synchronized void retrieve() {
		// Repeated calls while a retrieve is running do nothing; inRetrieve must be reset
		// elsewhere for the next one to go.
		if ( !inRetrieve ) {
			inRetrieve = true;
			// The full retrieve empties the table first; the single-shelf form below leaves other
			// alarms in place.
			alarms.clear();
			final VikingRetrieveOperation op = new VikingRetrieveOperation(this);
			op.addCommand();
			op.send();
		}
	}

	// Retrieves the alarms of a single shelf
	public synchronized void retrieve(String shelfId) {
		if(!inRetrieve) {
			inRetrieve = true;
			VikingRetrieveOperation op = new VikingRetrieveOperation(this, shelfId);
			op.addCommand(shelfId);
			op.send();
		}
	}
	
	public void registerForAutoEvents( final boolean registerFlag ) {
		auto.registerForAutoEvents( registerFlag );
	}

	@Override
	public void notifyListenersOfAlarm( final TL1Event alarm ) {

		Object aObj;
		if (null != (aObj = alarm.getValue(VikingAlarmsAdapter.resources.getStringSafely("Alarms.alarmTable.dateTime")))) {
			String dateTime = aObj.toString();
			// The string taken from the table value is replaced at once; the value only decides
			// whether the update time is set.
			dateTime = ((VikingAlarm)alarm).getAutonomousDateTime();
			setLastUpdateTime(dateTime);
		}

		// put in queue for accumulation & later delivery in batches...
		try {
			// The queue is unbounded, so put does not block in practice; the alarm reaches
			// listeners within about a second.
			this.alarmQueue.put( alarm );
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyListenersOfAlert(final TL1Event alert) {
		Object aObj;
		String dateTime;
		// The update time is set once per listener, so with no listeners it is never set.
		for (int i = 0; i < this.alertListenerList.size(); i++) {
			if (null != (aObj = alert.getValue(VikingAlarmsAdapter.resources.getStringSafely("Alarms.alarmTable.dateTime")))) {
				dateTime = aObj.toString();
				dateTime = ((VikingAlarm)alert).getAutonomousDateTime();
				setLastUpdateTime(dateTime);
			}
			this.alertListenerList.elementAt(i).alertGenerated(alert);
		}
	}

    public void convertDate(VikingAlarm alarm){
		
		// Without a management calendar the alarm keeps its raw date and time.
		if (session.getMgmtCalendar() == null)
			return;
		
        final String year = (String)alarm.getValue(VikingAlarm.getField(14));
        final String date = (String)alarm.getValue(VikingAlarm.getField(5));
        final String time = (String)alarm.getValue(VikingAlarm.getField(6));
        
        final StringBuffer dateBuffer = new StringBuffer();
        dateBuffer.append(year);
        dateBuffer.append("-");
        dateBuffer.append(date);
        dateBuffer.append(" ");
        dateBuffer.append(time);
        
        // Convert it back
        SimpleDateFormat mgmtFormat;
        // A time with colons is parsed with the formatted pattern; one without them is taken as
        // the raw pattern.
        if (time.indexOf(":") >= 0) {
            mgmtFormat = new SimpleDateFormat(CommonDateFormat.getMgmtDatePattern());
		} else {
            mgmtFormat = new SimpleDateFormat(CommonDateFormat.getMgmtRawDatePattern());
		}
        
        Date alarmDate = null;
       	
		try {
			// An unparseable date leaves the alarm unchanged.
			alarmDate = mgmtFormat.parse(dateBuffer.toString());
		} catch (ParseException e) {
			System.err.println("Cannot convert date :"+dateBuffer.toString());
			return ;
		}	
        Date newDate = CommonDateFormat.convert(session.getMgmtCalendar(), alarmDate);
		
        if(newDate!=null){
			
            // All four fields are rewritten from one converted Date so they stay consistent.
            alarm.putValue(VikingAlarm.getField(10), combinedDF.format(newDate));
            alarm.putValue(VikingAlarm.getField(14), yearDF.format(newDate));
            alarm.putValue(VikingAlarm.getField(5), dateDF.format(newDate));
            alarm.putValue(VikingAlarm.getField(6), timeDF.format(newDate));
        }
	}
    
	/**
	 * React upon set changes resulting from shelf model changes.
	 *
	 * @param change Changes related to members of a shelf.
	 */
	private void memberShelfModelChanged(MemberShelfModelChanged change) {
		final Iterator it = change.getSessionChangedObjs().iterator();
		while(it.hasNext()) {
			final MemberShelfSessionChanged sChange = (MemberShelfSessionChanged)it.next();

			if (sChange.isAvailable()) {
				memberShelfAssociationGained(sChange.getMemberShelf());
			} else {
				memberShelfAssociationLost(sChange.getMemberShelf());
			}
		}
	}

	/**
	 * Handle member shelf gain.
	 *
	 * @param shelf The gained member shelf.
	 */
	private void memberShelfAssociationGained(MemberShelf shelf) {
		// Retrieve alarm for added foreign shelf
		if (shelf != null) {
			// A gained shelf triggers a full retrieve for all shelves, not just that one.
			retrieve();
		}
	}

	/**
	 * Handle member shelf loss.
	 *
	 * @param shelf The lost member shelf.
	 */
	private void memberShelfAssociationLost(MemberShelf shelf) {
		// Remove alarms for lost foreign shelf
		if (shelf != null) {
			removeMemberShelfAlarms(shelf.getShelfNumber());
			notifyListenersOfRefresh();
		}
	}

	/**
	 * Remove all alarms from the shelf.
	 *
	 * @param memberShelfNumber The shelf number of the shelf crossing reboot.
	 */
	protected synchronized void removeMemberShelfAlarms(int memberShelfNumber) {
		// Removing while enumerating depends on alarms.elements() tolerating changes to the
		// underlying table.
		final Enumeration<VikingAlarm> allAlarms = alarms.elements();
		while(allAlarms.hasMoreElements()) {
			final VikingAlarm alarm = allAlarms.nextElement();
			if (alarm.shelfId == memberShelfNumber) {
				alarms.remove(alarm.getKey());
			}
		}
	}

	/**
	 * React upon member shelf reboot completion.
	 *
	 * @param shelfId The shelf number.
	 */
	protected synchronized void shelfRestartCompleted(int shelfId) {
		// Stale alarms are removed and shown before the retrieve repopulates them.
		removeMemberShelfAlarms(shelfId);
		notifyListenersOfRefresh();
		retrieve();
	}

	private EventRequestCriteria getRequestCriteria() {
		final EventRequestCriteria requestCriteria = new EventRequestCriteria();
		// Only REPT DBCHG reports for ED-SYS reach the delegate, which decides whether to retrieve
		// again.
		requestCriteria.setReptType(EVENT_CODE);
		requestCriteria.setKeys(COMMANDS);
		requestCriteria.setCaller(this);
		requestCriteria.setParser(DBCHGEventParser.class);
		return requestCriteria;
	}

}
