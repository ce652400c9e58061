package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.AlertListener;
import com.jalnovel.tnui.app.alarms.BulkAlarmListener;
import com.jalnovel.tnui.app.alarms.NeAlarmCountsModel;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.product.ProductI;

import java.util.Enumeration;

/**
 * Subscribes to a VikingAlarmsModel and transforms the alarm data into a list
 * of alarm counts.
 */
public class VikingNECountsModel extends NeAlarmCountsModel implements
        BulkAlarmListener, AlertListener {

    /**
     * used to hold the recalculated counts
     */
    protected int[] newCounts = {0, 0, 0, 0};

    /**
     * constructor, needs an AlarmsModel and a Product
     */
    public VikingNECountsModel(AlarmsModel dataModel, ProductI parentProduct) {
        // The superclass needs the parent product before the listeners are registered.
        super(parentProduct);

        // Listeners are registered before the initial count, so events that arrive during
        // initialize update counts as well.
        dataModel.addAlarmListener(this);
        dataModel.addAlertListener(this);

        // ensure that the counts get initialized with the current data
        initialize(dataModel.getEventList());
    }

    // implements com.jalnovel.tnui.app.alarms.AlarmListener
    @Override
    public void alarmModelChanged(TL1Event newAlarm) {
        // A single event is routed through the bulk handler so both paths share the same counting
        // logic.
        alarmModelChanged(new TL1Event[] { newAlarm });
    }

    // implements com.jalnovel.tnui.app.alarms.BulkAlarmListener
    @Override
    public void alarmModelChanged(TL1Event[] newAlarms) {
        for (TL1Event eachAlarm : newAlarms) {
            // Incremental events change the live counts directly, and listeners are notified once
            // per event rather than once per batch.
            updateCounts(counts, eachAlarm);
            notifyListenersOfAlarmCounts();
        }
    }

    // implements com.jalnovel.tnui.app.alarms.AlarmListener
    @Override
    public void alarmModelError() {

        handleError();
    }

    // implements com.jalnovel.tnui.app.alarms.AlarmListener
    @Override
    public void alarmModelRefreshed(TL1EventList alarmList, String updateTime) {
        handleAlarmList(alarmList);
    }

    // implements com.jalnovel.tnui.app.alarms.AlertListener
    @Override
    public void alertGenerated(TL1Event alert) {

        notifyListenersOfAlert();
    }

    /**
     * iterate through an alarmlist and calculate the counts
     */
    protected void calculateCounts(TL1EventList alarmList) {

        // A full recount accumulates into newCounts, which handleAlarmList resets to zero
        // afterwards; calling this directly leaves stale totals.
        Enumeration alarms = alarmList.elements();

        AlarmsAdapter.resources.getString(
                "Alarms.alarmData.ntfcncde");

        while (alarms.hasMoreElements()) {
            TL1Event alarm = (TL1Event) alarms.nextElement();
            updateCounts(newCounts, alarm);
        }
    }

    /**
     * Listeners are told about all-zero counts even when nothing changed, so an empty refresh
     * still reaches them.
     */
    private boolean countsAreZero() {
        for (int j = 0; j < counts.length; j++) {
            if (newCounts[j] != 0) {
                return false;
            }
        }
        return true;
    }

    private boolean countsChanged() {
        for (int j = 0; j < counts.length; j++) {
            if (counts[j] != newCounts[j]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reached on a model refresh and from the constructor; counts is replaced only when it differs
     * from the recount.
     */
    public void handleAlarmList(TL1EventList alarmList) {
        // calculate the counts
        calculateCounts(alarmList);

        // update and notify listeners if counts are different
        if (countsChanged()) {
            for (int i = 0; i < newCounts.length; i++) {
                counts[i] = newCounts[i];
            }
            notifyListenersOfAlarmCounts();
        }

        // if all counts are 0 notify listeners
        else if (countsAreZero()) {
            notifyListenersOfAlarmCounts();
        }

        // reset the newCounts back to 0
        for (int i = 0; i < newCounts.length; i++) {
            // newCounts must return to zero here because calculateCounts adds to it instead of
            // overwriting it.
            newCounts[i] = 0;
        }
    }

    public void handleError() {

        notifyListenersOfError();
    }

    protected void initialize(TL1EventList alarmList) {

        handleAlarmList(alarmList);
    }

    /**
     * update the count array with the severity of the given alarm,
     * incrementing for active alarms and decrementing for cleared ones
     */
    protected synchronized void updateCounts(int[] countsArray,
            TL1Event newAlarm) {
        // determine the severity

        SeverityCell severity = (SeverityCell) newAlarm.getValue(AlarmsAdapter.resources.getString(
                "Alarms.alarmData.ntfcncde"));

        // if this is a new active alarm then increment count
        if (((VikingAlarm) newAlarm).isActive()) {
            // update count accordingly
            if (severity.isCritical()) {
                // Index order is critical, major, minor, warning. An alarm that is not active
                // decrements, so a clear without a matching raise can drive a count below zero.
                countsArray[0]++;
            }
            if (severity.isMajor()) {
                countsArray[1]++;
            }
            if (severity.isMinor()) {
                countsArray[2]++;
            }
            if (severity.isWarning()) {
                countsArray[3]++;
            }
        }
        // else if this is a cleared alarm then decrement count
        else {
            if (severity.isCritical()) {
                countsArray[0]--;
            }
            if (severity.isMajor()) {
                countsArray[1]--;
            }
            if (severity.isMinor()) {
                countsArray[2]--;
            }
            if (severity.isWarning()) {
                countsArray[3]--;
            }
        }
    }
}
