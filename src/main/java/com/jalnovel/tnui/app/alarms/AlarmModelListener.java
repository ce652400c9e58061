package com.jalnovel.tnui.app.alarms;

import java.util.EventListener;

/**
 * Told when an AlarmsModel is registered or unregistered.
 */
public interface AlarmModelListener extends EventListener {

    /**
     * This is fired when an AlarmsModel is added to the registration support.
     *
     * @param event the event that precipitated the change
     */
    public void alarmModelAdded(AlarmModelEvent event);

    /**
     * This is fired when an AlarmsModel is removed from the registration support.
     *
     * @param event the event that precipitated the change
     */
    public void alarmModelRemoved(AlarmModelEvent event);

}
