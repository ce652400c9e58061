package com.jalnovel.optical.viking.common.app.equipmentFacility.storm;

import com.jalnovel.optical.viking.server.app.equipmentFacility.storm.StormTL1ResponseObject;

/**
 * The controller of the dispersion compensation (storm) screen, as its model reports to it: each
 * post method tells whether the request succeeded, the value retrieved and the error if any.
 */
public interface StormControllerI {

    /**
     * Hands the controller the parsed TL1 response that its later post calls relate to.
     */
    void setStormTL1ResponseObject(StormTL1ResponseObject object);

    /**
     * Use the value only when success is true. err is there for the failure case.
     */
    void postMode(boolean success, String mode, Object err);

    void postRetrieveTotalLinkDispersion(boolean success, String totalLinkDispersion, Object err);

    void postNetworkConfiguration(boolean success, String configuration, Object err);

    void postPath1Dispersion(boolean success, String path1Dispersion, Object err);

    void postPath2Dispersion(boolean success, String path2Dispersion, Object err);

    /**
     * An edit reports only its outcome and an error, never a value.
     */
    void postFacilityEdit(boolean success, Object error);
}
