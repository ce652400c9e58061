package com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan;

import java.util.Map;

/**
 * The model behind the Q-based compensation scan window of a facility
 * (QBasedCompensationScanController). Each request ends with the matching call on the
 * QBasedCompensationScanControllerI the model serves: postRetrieve, postStartScan or
 * postStopScan.
 */
public interface QBasedCompensationScanModelI {

    /**
     * Retrieves the compensation scan parameters and results of the facility.
     *
     * @param aid the facility AID
     * @param commandVerb the command verb of the facility rate
     * @param formData the values read from the view (may be null)
     */
    void retrieveCompParams(String aid, String commandVerb, Map<String, Object> formData);

    /**
     * Starts a Q-based compensation scan on the facility with the values of the form.
     */
    void startQBaseCompScan(String aid, String commandVerb, Map<String, Object> formData);

    /**
     * Stops the Q-based compensation scan running on the facility.
     */
    void stopQBaseCompScan(String aid, String commandVerb, Map<String, Object> formData);

    /**
     * Turns the handling of database change events (scan status changes) on or off.
     */
    void enableEvents(boolean enable);

    /**
     * The help reference of the session, for the help IDs of the window.
     */
    String[] getHelpReference();

    /**
     * Releases the listeners and data of the model.
     */
    void cleanUp();
}
