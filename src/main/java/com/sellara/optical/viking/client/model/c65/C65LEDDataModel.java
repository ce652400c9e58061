package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The LED states an NE reports while the shelf level view has LED reporting allowed, by LED AID.
 * The data is dropped when the view stops or LED reporting is inhibited.
 */
public class C65LEDDataModel extends CommonModel implements ApplicationListenerI {

    private final Map<String, String> ledStates = new LinkedHashMap<String, String>();

    public C65LEDDataModel(Viking viking) {
        super(viking);
    }

    /**
     * Records the reported state of the LED and tells the listeners.
     */
    public void setLEDState(String ledAid, String state) {
        synchronized (ledStates) {
            ledStates.put(ledAid, state);
        }
        // Listeners are told outside the lock, so they can call back into this model without
        // blocking on it.
        fireModelChanged(ledAid);
    }

    public String getLEDState(String ledAid) {
        synchronized (ledStates) {
            return ledStates.get(ledAid);
        }
    }

    public void clearLEDData() {
        synchronized (ledStates) {
            ledStates.clear();
        }
        // The model is marked unpopulated before listeners hear of the refresh.
        setModelPopulated(false);
        fireModelRefreshed(null);
    }

    public Collection<String> getData() {
        synchronized (ledStates) {
            // Returns a copy of the AIDs in first-reported order, so callers can iterate while new
            // states arrive.
            return new ArrayList<String>(ledStates.keySet());
        }
    }

    public void start() {
        setModelPopulated(true);
    }

    public void stop() {
        clearLEDData();
    }
}
