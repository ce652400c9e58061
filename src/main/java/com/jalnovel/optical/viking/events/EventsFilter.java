/*
 * Decides which events of a TL1 event list are shown, using per-severity flags, a log-event or
 * inhibited-event selection inherited from FilteredList, and a selected member shelf.
 * satisfyFilter is applied to each event. Each setter changes one criterion and, except setAlmLog,
 * calls repopulate so the list is rebuilt against the new criteria.
 */
package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.app.alarms.TL1EventModel;

/**
 * A filter for an event list, by severity, log/inhibited state and shelf.
 */
public class EventsFilter extends FilteredList {

    /**
     * Field initializers for memberModel and shelfSelected run after super returns, so the filter
     * starts on the member model's getAllShelves() selection with every severity shown.
     */
    public EventsFilter(TL1EventModel model, TL1EventList list) {
        super(model, list);
        vikingProduct = (Viking) model.getSession();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.jalnovel.tnui.app.alarms.FilteredList#satisfyFilter(com.jalnovel.tnui
     * .app.alarms.TL1Event)
     */
    @Override
    public boolean satisfyFilter(TL1Event event) {

        // Severity comes from the column whose name the resource key Alarms.alarmData.ntfcncde
        // gives; an event without it never passes.
        SeverityCell severity = 
            (SeverityCell) event.getValue(AlarmsAdapter.resources
                .getString("Alarms.alarmData.ntfcncde"));

        if ((severity != null) && shelfSelected(event)) {
            // In log mode only log events pass, because the selection is true and must equal
            // event.isLogEvent(); the first severity test that matches returns its flag.
            if (isLogEventSelected()) {
                if (severity.isCritical() 
                    && (isLogEventSelected() == event.isLogEvent())) {
                    return critical;
                }
                else if (severity.isMajor()
                    && (isLogEventSelected() == event.isLogEvent())) { 
                    return major; 
                }
                else if (severity.isMinor()
                    && (isLogEventSelected() == event.isLogEvent())) {
                    return minor; 
                }
                else if (severity.isWarning()
                    && (isLogEventSelected() == event.isLogEvent())) { 
                    return warning; 
                }
                else if (severity.isCleared()
                    && (isLogEventSelected() == event.isLogEvent())) {
                    return clear; 
                }
                else if (severity.isLogged()
                    && (isLogEventSelected() == event.isLogEvent())) {
                    return logged; 
                }
                else if (severity.isNoseverity()
                    && (isLogEventSelected() == event.isLogEvent())) {
                    return nonseverity; 
                }

            }
             else {
                // Outside log mode, log events never pass and the event's inhibited state must
                // equal the inhibited selection; for example, with the inhibited selection false,
                // a non-inhibited MAJOR event returns the major flag.
                if (severity.isCritical()
                    && (isInhibitedEventSelected() == event.isInhibited()) 
                    && !event.isLogEvent()) {
                        return critical;
                }
                else if (severity
                    .isMajor()
                    && (isInhibitedEventSelected() == event.isInhibited()) 
                        && !event.isLogEvent()) {
                        return major;
                }
                else if (severity
                    .isMinor()
                    && (isInhibitedEventSelected() == event.isInhibited()) 
                        && !event.isLogEvent()) {
                        return minor;
                }
                else if (severity
                    .isWarning()
                    && (isInhibitedEventSelected() == event.isInhibited()) 
                        && !event.isLogEvent()) {
                        return warning;
                }
                else if (severity
                    .isCleared()
                    && (isInhibitedEventSelected() == event.isInhibited()) 
                        && !event.isLogEvent()) {
                        return clear;
                }
                else if (severity
                    .isLogged()
                    && (isInhibitedEventSelected() == event.isInhibited()) 
                        && !event.isLogEvent()) {
                        return logged;
                }
                else if (severity
                    .isNoseverity()
                    && (isInhibitedEventSelected() == event.isInhibited()) 
                        && !event.isLogEvent()) {
                        return nonseverity;
                }
            }
        }
        // Reached when severity is missing, the shelf differs, or no severity test matched.
        return false;
    }
    
    /**
     * Tells whether the event belongs to the selected shelf; a shelf
     * number of -1 stands for all shelves.
     */
    private boolean shelfSelected(TL1Event event) {
        
        // The cast to VikingAlarm only runs when a specific shelf is chosen, thanks to
        // short-circuit evaluation, so in that case the list must hold VikingAlarm events.
        int curentShelf = shelfSelected.getShelfNumber();
        if (curentShelf != -1 
            && ((VikingAlarm)event).getShelfId() != curentShelf) {
            return false;
        }
        return true;
    }
    /**
     * Shows or hides events with a CLEARED severity.
     */
    void setCleared(boolean newValue) {

        clear = newValue;
        // repopulate re-runs the filter over the list so the change shows at once; the other
        // severity, inhibited and shelf setters do the same.
        repopulate();
    }

    /**
     * Shows or hides events with a CRITICAL severity.
     */
    void setCritical(boolean newValue) {

        critical = newValue;
        repopulate();
    }

    /**
     * Shows or hides events with a LOGGED severity.
     */
    void setLogged(boolean newValue) {

        logged = newValue;
        repopulate();
    }

    /**
     * Shows or hides events with a MAJOR severity.
     */
    void setMajor(boolean newValue) {

        major = newValue;
        repopulate();
    }

    /**
     * Shows or hides events with a MINOR severity.
     */
    void setMinor(boolean newValue) {

        minor = newValue;
        repopulate();
    }

    /**
     * Shows or hides events with a WARNING severity.
     */
    void setWarning(boolean newValue) {

        warning = newValue;
        repopulate();
    }
    
    /**
     * Shows or hides events with no severity.
     */
    void setNoseverity(boolean newValue) {
        nonseverity = newValue;
        repopulate();
  }
    
    /**
     * Selects whether inhibited or non-inhibited events are shown.
     */
    void setInhibitedEvents(boolean newValue) {

        setInhibitedEventSelected(newValue);
        repopulate();
    }
    
    /**
     * Only changes the log-event selection; no repopulate happens here, so the shown list changes
     * on the next rebuild.
     */
    void setAlmLog(boolean newValue) {
        setLogEventSelected(newValue);
    }
    
    /**
     * Selects the shelf whose events pass the filter.
     */
    void setShelfSelected(MemberShelf shelfId) {

        this.shelfSelected = shelfId;
        repopulate();

    }
    
    MemberShelf getSelectedShelf() {

        return shelfSelected;
    }

    /**
     * All severity flags start true, so every severity passes until a setter turns one off.
     */
    private boolean critical = true;

    private boolean major = true;
    
    private boolean minor = true;
    
    private boolean warning = true;
    
    private boolean clear = true;
    
    private boolean logged = true;
    
    private boolean nonseverity = true;
    
    private Viking vikingProduct;
    
    /**
     * Initialized from the inherited model field after the superclass constructor has run; assumes
     * the session is a Viking with a VikingShelfModel.
     */
    MemberShelfModel memberModel = ((VikingShelfModel) (((Viking) model
            .getSession()).getShelfModel())).getMemberShelfModel();
    
    /**
     * Depends on memberModel, so it must stay declared after it, because field initializers run in
     * textual order.
     */
    private MemberShelf shelfSelected = memberModel.getAllShelves();
    
}
