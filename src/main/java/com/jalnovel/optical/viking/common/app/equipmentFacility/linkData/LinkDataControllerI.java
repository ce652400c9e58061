package com.jalnovel.optical.viking.common.app.equipmentFacility.linkData;

/**
 * The calls a LinkDataModelI makes on its controller when a request ends.
 * <code>err</code> is the error of a failed request (null on success).
 */
public interface LinkDataControllerI {

    void postRetrieveLinkData(boolean success, Object err);

    void postSaveLinkData(boolean success, Object err);

    /**
     * Reports the end of cancelLinkData, whichever option it was given.
     */
    void postCancelRetrieval(boolean success, Object err);
}
