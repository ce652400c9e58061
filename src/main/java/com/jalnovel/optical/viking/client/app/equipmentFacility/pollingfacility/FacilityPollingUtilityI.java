package com.jalnovel.optical.viking.client.app.equipmentFacility.pollingfacility;

/**
 * A facility view whose facilities can be refreshed again and again while polling is on.
 */
public interface FacilityPollingUtilityI {

    /**
     * When this is false at a tick, the controller stops its timer instead of refreshing.
     */
    boolean isPolling();

    /** Refreshes the facilities shown; called at each polling interval. */
    void handleFacilityRefreshRequest();

    /** Starts or stops polling after a change of the polling state or of the selection. */
    void startFacilityAutoRefersh();

    /** Called when polling stops. */
    void deactivateOnStop();
}
