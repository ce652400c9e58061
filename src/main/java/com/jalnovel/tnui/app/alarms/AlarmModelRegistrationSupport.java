package com.jalnovel.tnui.app.alarms;

/**
 * Interface for models to allow other components to register for model change events.
 *
 */

public interface AlarmModelRegistrationSupport {

    /**
     * Adds a <code>AlarmModelListener</code> to this model.
     *
     * @param l
     *            the <code>AlarmModelListener</code> to be added
     */
    public void addAlarmModelListener(AlarmModelListener l);

    /**
     * Removes a listener that receives notification about changes made to this model.
     *
     * @param l the <code>AlarmModelListener</code> to be removed
     */
    public void removeAlarmModelListener(AlarmModelListener l);
}
