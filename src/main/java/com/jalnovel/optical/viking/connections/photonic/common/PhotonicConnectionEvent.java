/*
 * Holds a verb and an optional rate as public fields and prints them as "[ verb, rate ]". The
 * one-argument constructor leaves rate null, so it prints as "null".
 */
package com.jalnovel.optical.viking.connections.photonic.common;

public class PhotonicConnectionEvent {
    public String verb;

    public String rate;

    public PhotonicConnectionEvent(String monitoringVerb, String rate) {
        super();
        this.verb = monitoringVerb;
        this.rate = rate;
    }

    public PhotonicConnectionEvent(String showAllVerb) {
        this.verb = showAllVerb;
    }

    public String toString() {
        StringBuffer temp = new StringBuffer("[ ");
        temp.append(verb);
        temp.append(", ");
        temp.append(rate);
        temp.append(" ]");
        return temp.toString();
    }
}
