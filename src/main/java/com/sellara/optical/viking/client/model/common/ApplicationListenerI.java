package com.sellara.optical.viking.client.model.common;

/**
 * Follows an application's life: told when it starts and when it stops.
 */
public interface ApplicationListenerI {

    /**
     * C65LEDDataModel marks itself populated here and drops its data on stop.
     */
    void start();

    void stop();
}
