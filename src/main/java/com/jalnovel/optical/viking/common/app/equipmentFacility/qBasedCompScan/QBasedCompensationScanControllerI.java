package com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan;

import java.util.List;

/**
 * The calls a QBasedCompensationScanModelI makes on its controller. <code>obj</code> is the
 * reply of a successful request (for a retrieve, a QBasedScanRetrieveResponse) or the error of a
 * failed one.
 */
public interface QBasedCompensationScanControllerI {

    void postRetrieve(boolean success, Object obj);

    /**
     * On failure obj is the error, not a reply, so check success before casting it.
     */
    void postStartScan(boolean success, Object obj);

    /**
     * As with postStartScan, obj is the reply only when success is true.
     */
    void postStopScan(boolean success, Object obj);

    /**
     * Called with the facilities changed by a database change event, so the window can follow
     * the scan status of its facility.
     */
    void handleViewUpdateOnDBChanged(List updatedFacilities);
}
