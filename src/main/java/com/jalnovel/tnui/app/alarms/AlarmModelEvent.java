package com.jalnovel.tnui.app.alarms;

import java.util.EventObject;

/**
 * Event that refers to a product and an alarm model for that product.
 */
public class AlarmModelEvent extends EventObject {

    /**
     * Names the target the alarm model belongs to.
     */
    private String tid;
    private AlarmsModel model;

    public AlarmModelEvent(Object source, String theTid, AlarmsModel theModel) {
        super(source);
        tid = theTid;
        model = theModel;
    }

    /**
     * Getter for the tid.
     */
    public String getTid() {
        return tid;
    }

    /**
     * Getter for the model.
     */
    public AlarmsModel getAlarmsModel() {
        return model;
    }
}
