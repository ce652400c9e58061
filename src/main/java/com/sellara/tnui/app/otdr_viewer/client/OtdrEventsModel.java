/*
 * A mutable holder for one trace event, with every value kept as a String. The dialog reads six of
 * its values into a table row. traceDate and traceTime are not set by the constructor and stay
 * null until their setters run.
 */
package com.sellara.tnui.app.otdr_viewer.client;

public class OtdrEventsModel {

    public String distance;
    public String relativeDistance;
    public String traceDate;
    public String traceTime;
    public String eventType;
    public String dBValue;
    private String eventNumber;
    private String reflectence;


    public String getDistance() { return distance; }

    /**
     * Parameters run distance then eventNumber, while the dialog's row order runs eventNumber then
     * distance, so callers must match this order.
     */
    public OtdrEventsModel(String distance, String eventNumber, String reflectence,
                           String eventType, String dBValue, String relativeDistance) {
        this.distance = distance;
        this.eventNumber = eventNumber;
        this.reflectence = reflectence;
        this.eventType = eventType;
        this.dBValue = dBValue;
        this.relativeDistance = relativeDistance;
    }

    public void setDistance(String distance) { this.distance = distance; }

    /**
     * The dialog takes its date and time from its own model, not from these per-event getters.
     */
    public String getTraceDate() { return traceDate; }

    public void setTraceDate(String traceDate) { this.traceDate = traceDate; }

    public String getTraceTime() { return traceTime; }

    public void setTraceTime(String traceTime) { this.traceTime = traceTime; }

    public String getEventType() { return eventType; }

    public void setEventType(String eventType) { this.eventType = eventType; }

    public String getdBValue() { return dBValue; }

    public void setdBValue(String dBValue) { this.dBValue = dBValue; }

    public String getEventNumber() { return eventNumber; }

    public void setEventNumber(String eventNumber) { this.eventNumber = eventNumber; }

    public String getReflectence() { return reflectence; }

    public void setReflectence(String reflectence) { this.reflectence = reflectence; }

    public String getRelativeDistance() { return relativeDistance; }

    public void setRelativeDistance(String relativeDistance) {
        this.relativeDistance = relativeDistance;
    }

}
