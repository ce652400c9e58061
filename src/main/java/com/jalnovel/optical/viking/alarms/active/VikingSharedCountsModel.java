package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.common.app.alarms.active.events.AlarmAndEventThrottlingActiveEvent;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.CountInfo;
import com.jalnovel.tnui.app.alarms.DefaultAlarmCountsModel;
import com.jalnovel.tnui.app.alarms.NeAlarmCountsListener;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.common.eventSystem.EventSystemHandler;
import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.BaseEventListener;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.util.Enumeration;

/** Shared Counts Model for Shelf Manager Alarms **/
public class VikingSharedCountsModel extends DefaultAlarmCountsModel implements NeAlarmCountsListener, BaseEventListener {

    /** Use event system handlers **/
    private EventSystemHandler myEventSystemHandler = new EventSystemHandler();
    /** Dialog for AFC **/
    private WarningDialog afcDialog = null;

    /** Create a shared alarm counts model from severity strings */
    public VikingSharedCountsModel(String[] severities, String helpTag) {
            super(severities, helpTag);
    }

    /**
     * This method implements handleEvent from BaseEventListener interface. It
     * dispatches the event received depends of its type.
     * 
     * @param event
     */
    public void handleEvent(BaseEvent event) {
        // Any dialog from an earlier event is closed first, so a tid shows at most one AFC dialog
        // from this model. This happens for every event type, not only throttling events.
        if (afcDialog != null) {
            afcDialog.setVisible(false);
            afcDialog.dispose();
        }

        if (event instanceof AlarmAndEventThrottlingActiveEvent) {
            AlarmAndEventThrottlingActiveEvent evt = (AlarmAndEventThrottlingActiveEvent) event;
            SeverityCell sev = evt.getSeverity();
            // Counts for this tid stay accurate only while throttling is cleared. An active
            // throttling event marks them inaccurate. getCounts returns null for a tid that was
            // never registered, so the event must come after register.
            this.getCounts(evt.getTid()).setAccurate(sev.isCleared());
            // The overall accuracy is recomputed before notifying, so listeners of the per-NE
            // counts and of the accumulator both see the updated flag.
            this.calculateAccuracy();
            this.getCounts(evt.getTid()).sendNotification();
            accumulator.sendNotification();
            String warningText = null;
            if (!sev.isCleared()) {
                warningText = AlarmsAdapter.resources.getStringSafely("Dialog.afcTriggered");
                // The SM-only suffix is appended to the base text. Both strings come from
                // getStringSafely.
                warningText += AlarmsAdapter.resources.getStringSafely("Dialog.afcTriggered_SMOnly");
                afcDialog = new WarningDialog(Context.getFrame(), AlarmsAdapter.resources.getStringSafely("Dialog.afcDialogTitle")
                        + " [" + evt.getTid() + "]", warningText, OptionDialog.OK, OptionDialog.WARNING);
            } else {
                warningText = AlarmsAdapter.resources.getStringSafely("Dialog.afcCleared");
                warningText += AlarmsAdapter.resources.getStringSafely("Dialog.afcCleared_SMOnly");
                afcDialog = new WarningDialog(Context.getFrame(), AlarmsAdapter.resources.getStringSafely("Dialog.afcDialogTitle")
                        + " [" + evt.getTid() + "]", warningText, OptionDialog.OK, OptionDialog.WARNING);
            }
            // The dialog is built for both active and cleared states, then shown here. It stays
            // referenced so the next event can dispose of it.
            afcDialog.setVisible(true);
        }
    }

    /**
     * Add a new counts model.
     * @param ne
     */
    public void addAlarmCounts(String ne) {
        // Existing counts are kept, so registering the same NE twice does not reset its CountInfo.
        if (getCounts(ne) == null) {
            counts.put(ne, new CountInfo());
        }
    }

    /**
     * deregisters the NE
     * 
     * @param NE Network Element to deregister
     * @param neCountsModel the NE Counts Model
     */
    public void deregister(String NE, VikingNECountsModel neCountsModel) {
        this.removeAlarmCounts(NE);
        if (neCountsModel != null) {
            neCountsModel.removeListener(this);
            // All four entries of newCounts are zeroed, so the detached NE model holds no stale
            // counts.
            neCountsModel.newCounts[0] = 0;
            neCountsModel.newCounts[1] = 0;
            neCountsModel.newCounts[2] = 0;
            neCountsModel.newCounts[3] = 0;
        }
        // The event listener is removed only once no NEs remain registered.
        if (myEventSystemHandler != null && counts.isEmpty()) {
            myEventSystemHandler.removeEventListener(this);
        }
    }

    /**
     * Indicate an alert was generated. This alert will be posted if it is not
     * already posted, or if it is then it will be reposted. The reason the
     * alert is reposted even if already posted is so that this object will be
     * updated and in turn so can the displayed alert. If they are not connected
     * then the alert might not be displayed.
     * @param source
     */
    public void neAlertGenerated(String source) {
        setAlert(source, true, true);
    }

    /**
     * Set the new counts in a listener class.
     * @param ne
     * @param newCounts
     */
    public void neCountsChanged(String ne, int[] newCounts) {
        setCounts(ne, newCounts);
    }

    /**
     * Called if an error occurs when retrieving counts. Sets the accuracy flag.
     * @param ne
     */
    public void neCountsError(String ne) {
        this.setAccurate(ne, false);
    }

    /**
     * Register an NE to be monitored.
     * @param ne
     * @param neCountsModel
     */
    public void register(String ne, VikingNECountsModel neCountsModel) {
        this.addAlarmCounts(ne);
        neCountsModel.addListener(this);
        // The listener is removed before it is added, so repeated register calls leave exactly one
        // subscription rather than one per NE.
        myEventSystemHandler.removeEventListener(this);
        myEventSystemHandler.addEventListener(AlarmAndEventThrottlingActiveEvent.class, this, true);
    }

    /**
     * Remove a counts model.
     * @param ne
     */
    public void removeAlarmCounts(String ne) {
        counts.remove(ne);
    }

    /**
     * Set the alert status of this conditions array. If the alert status became
     * true then set that conditions alert status to true and send a
     * notification to the listeners of this counts model. The alert
     * status will be set to false only if it is currently true and all the
     * attached conditions alert status' are also false.
     * @param source
     * @param alert
     * @param accurate
     */
    public void setAlert(String source, boolean alert, boolean accurate) {
        CountInfo c = this.getCounts(source);
        if (c != null) {
            if (c.getPerformanceAlert() != alert) {
                // alertAll captures the previous accumulator state but is not read afterwards.
                boolean alertAll = accumulator.getPerformanceAlert();
                c.setPerformanceAlert(alert);
                accumulator.setPerformanceAlert(alert);
                // When one NE clears its alert, the accumulator stays alerted if any other NE
                // still has one. The entry for source is already false at this point, so it does
                // not count.
                if (!alert) {
                    for (Enumeration e = counts.elements(); e.hasMoreElements();) {
                        CountInfo other = (CountInfo) e.nextElement();
                        if (other.getPerformanceAlert()) {
                            accumulator.setPerformanceAlert(true);
                            break;
                        }
                    }
                }
                this.calculateAccuracy();
            }
            // The highlight and notifications happen even when the alert value is unchanged. That
            // lets a repeated alert repost, as neAlertGenerated relies on.
            c.setAlertHighlight(true);
            c.sendNotification();
            accumulator.setAlertHighlight(true);
            accumulator.sendNotification();
        }
    }

}
