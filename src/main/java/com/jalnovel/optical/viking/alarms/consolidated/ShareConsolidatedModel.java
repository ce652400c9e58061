/*
 * Holds a table from NE tid to ConsolidatedAlarmsModel plus one combined TL1EventList for all NEs,
 * handed out as one lazily created instance by getInstance. putValue registers a model, notifies
 * AlarmModelListeners and subscribes to the model's session. When a session dies and no product
 * for its tid is still logged in, that NE's events and model are removed. Every table whose
 * auto-update box is checked is then refreshed. Both collections are created lazily by
 * synchronized getters.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingSharedCountsModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmModelEvent;
import com.jalnovel.tnui.app.alarms.AlarmModelListener;
import com.jalnovel.tnui.app.alarms.AlarmModelRegistrationSupport;
import com.jalnovel.tnui.app.alarms.ConsolidatedEventProvider;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.app.alarms.TL1EventListSupplier;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.SessionListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

/**
 * Shares alarm command between multiple ne's
 */

public class ShareConsolidatedModel extends VikingSharedCountsModel
implements SessionListener, ConsolidatedEventProvider, TL1EventListSupplier, AlarmModelRegistrationSupport {

    /**
     * Maps tid to ConsolidatedAlarmsModel; a put with an existing tid replaces the earlier model.
     */
    protected Hashtable consolidatedEvent;
    /**
     * Combined events from all registered NEs; removeNEFromTL1EventList matches entries to an NE
     * by field 13.
     */
    protected TL1EventList tl1EventList;
    private EventListenerList listenerList;
    /**
     * Holds the session from the most recent putValue, overwritten on each call.
     */
    protected Session mySession;

    private static ShareConsolidatedModel instance = null;


    public ShareConsolidatedModel(String[] severities , String helpTag) {
        super(severities, helpTag);
    }
    /**
     * Entries are kept if another product with the same tid is still logged in. This model always
     * stops listening to the dead session.
     */
    public void handleSessionDeath(Session deadSession)
    {
        if (!isTidLoggedIn(deadSession.getId()))
            removeNEsFromShareModel(deadSession.getId());
        deadSession.removeSessionListener(this);
    }

    public synchronized Hashtable getConsolidatedEvent() {
        if (consolidatedEvent == null) {
            consolidatedEvent = new Hashtable();
        }
        return consolidatedEvent;
    }

    public synchronized TL1EventList getTL1EventList() {
        if (tl1EventList == null) {
            tl1EventList = new TL1EventList();
        }
        return tl1EventList;
    }

    /**
     * Listeners learn of the model before this object subscribes to its session.
     */
    protected void putValue(String tid, ConsolidatedAlarmsModel alarmModel) {
         getConsolidatedEvent().put(tid, alarmModel);
         fireConsolidatedModelAdded(tid, alarmModel);
         mySession = alarmModel.getSession();
         mySession.addSessionListener(this);
    }

    /**
     * Events are removed first, then the model (firing a removed event), and only then are the
     * remaining tables refreshed.
     */
    public void removeNEsFromShareModel(String tid) {
        removeNEFromTL1EventList(tid);
        removeNEFromConsolidatedEvent(tid);
        updatedAllNEsTableModel();
    }
    /**
     * After this, both getters create new empty collections on next access.
     */
    public void destroy() {
        if(consolidatedEvent != null) {
            consolidatedEvent = null;
        }
        if (tl1EventList != null) {
            tl1EventList = null;
        }
    }
    /**
     * remove returns null for an unknown tid, and listeners are still notified, with a null model.
     */
    private void removeNEFromConsolidatedEvent(String tid) {
        Object alarmModel = getConsolidatedEvent().remove(tid);
        fireConsolidatedModelRemoved(tid, (ConsolidatedAlarmsModel)alarmModel);
    }

    protected void removeNEFromTL1EventList(String tid) {
        ConsolidatedAlarms alarm;

        Enumeration event = getTL1EventList().elements();
        while (event.hasMoreElements()) {
            alarm = (ConsolidatedAlarms) event.nextElement();
            String str = (String)alarm.getValue(ConsolidatedAlarms.getField(13));

            if (tid.equals(str)) {
                getTL1EventList().remove(alarm.getKey());
            }
        }
    }

    // Returns the shared instance, creating it on first use
    public synchronized static ShareConsolidatedModel getInstance(String severities[], String helpTag) {
        // Later calls ignore their arguments and return the instance built from the first call's
        // severities and help tag.
        if (instance == null) {
            instance = new ShareConsolidatedModel(severities, helpTag);
        }
        return instance;
    }

    /**
     * Refreshes a table only when its model has a controller, its view's auto checkbox is selected
     * and its session (cast to Viking) is logged in. The alarm queue is cleared after each
     * refresh.
     */
    public void updatedAllNEsTableModel() {
        ConsolidatedAlarmsModel aModel;
        Enumeration cEvent = getConsolidatedEvent().elements();
        while (cEvent.hasMoreElements()) {
            aModel =  (ConsolidatedAlarmsModel)cEvent.nextElement();
            if (aModel.getAlarmController() != null) {
                if (aModel.getAlarmController().getConsolidatedAlarmView().isSelectedAutoCheckBox()) {
                	if(((Viking)aModel.getSession()).loggedIn)
                	{
	                	aModel.getAlarmController().getAlarmsTableModel().updatedModel();
	                    aModel.getAlarmController().getAlarmsModel().clearAlarmQueue();
                	}
                }
            }
        }
    }

    /**
     * Adds one event, where createTL1EventList appends a whole list.
     */
    protected void addEnvAlarm(TL1Event event) {
        getTL1EventList().put(event);
    }

    protected void createTL1EventList(TL1EventList event) {
        getTL1EventList().append(event);
    }

    /**
     * Unlike the no-argument version, this neither checks login nor clears the alarm queue.
     */
    public void updatedAllNEsTableModel(VikingAlarm alm) {
        ConsolidatedAlarmsModel aModel;
        Enumeration cEvent = getConsolidatedEvent().elements();
        while (cEvent.hasMoreElements()) {
            aModel =  (ConsolidatedAlarmsModel)cEvent.nextElement();
            if (aModel.getAlarmController() != null) {
                if (aModel.getAlarmController().getConsolidatedAlarmView().isSelectedAutoCheckBox()) {
                    aModel.getAlarmController().getAlarmsTableModel().updatedModel(alm);
                }
            }
        }
    }

    // Interface AlarmModelRegistrationSupport implementation

    /** Add an AlarmModelListener to the model.
     * @param listener The listener to add.
     */
    public void addAlarmModelListener(AlarmModelListener listener) {
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }

        // Stored under the AlarmModelListener class key, which the fire methods test for.
        listenerList.add(AlarmModelListener.class, listener);

        // Support late binding of a listener
        // by informing previously added models that are here
        //
        if (getConsolidatedEvent().size() > 0) {
            // The replay goes through fireConsolidatedModelAdded, which notifies every registered
            // listener, so earlier listeners get added events again.
            Iterator i = consolidatedEvent.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry me =  (Map.Entry)i.next();
                fireConsolidatedModelAdded((String)me.getKey(), (ConsolidatedAlarmsModel)me.getValue());
            }
        }
    }

    /** Remove an AlarmModelListener to the model.
     * @param listener The listener to remove.
     */
    public void removeAlarmModelListener(AlarmModelListener listener) {
        // Removing before any listener was added does nothing.
        if (listenerList == null) {
            return;
        }

        listenerList.remove(AlarmModelListener.class, listener);
    }

    private void fireConsolidatedModelAdded(String tid, ConsolidatedAlarmsModel alarmModel) {
        if (listenerList == null)
            return;

        // The array alternates class and listener, so stepping back by 2 from the end visits the
        // newest listener first. With two listeners the length is 4, and i takes the values 2 and
        // 0.
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -=2) {
            if (listeners[i] == AlarmModelListener.class) {
            	AlarmModelEvent ame = new AlarmModelEvent(this, tid, alarmModel);
                ((AlarmModelListener)listeners[i+1]).alarmModelAdded(ame);
            }
        }
    }

    private void fireConsolidatedModelRemoved(String tid, ConsolidatedAlarmsModel model) {
        if (listenerList == null)
            return;

        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -=2) {
            if (listeners[i] == AlarmModelListener.class) {
            	AlarmModelEvent ame = new AlarmModelEvent(this, tid, model);
                ((AlarmModelListener)listeners[i+1]).alarmModelRemoved(ame);
            }
        }
    }

    /**
     * Returns true if any product for the tid is logged in; a null or empty product list gives
     * false.
     */
    private boolean isTidLoggedIn(String tid)
    {
        boolean isLoggedIn = false;

        List products = Context.getNavigationServicesI().getProductI(tid);
        if (products == null || products.size() == 0)
            return false;

        Iterator i = products.iterator();
        while(i.hasNext()) {
            ProductI product = (ProductI)i.next();
            if (product.isLoggedIn()) {
                isLoggedIn = true;
            }
        }

        return isLoggedIn;
    }
}
