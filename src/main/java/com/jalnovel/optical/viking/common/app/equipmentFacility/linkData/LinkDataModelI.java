package com.jalnovel.optical.viking.common.app.equipmentFacility.linkData;

import java.util.HashMap;

import com.jalnovel.common.widgets.url.URLModel;

/**
 * The model behind the link data dialog of a facility (LinkDataController). Each request ends
 * with the matching call on the LinkDataControllerI the model serves: postRetrieveLinkData,
 * postSaveLinkData or postCancelRetrieval.
 */
public interface LinkDataModelI {

    /**
     * Starts retrieving the link data of the facility with the given AID.
     *
     * @param aid the facility AID
     * @param retrieveData the values read from the view, keyed as the view names them
     */
    void retriveLinkData(String aid, HashMap retrieveData);

    /**
     * Saves the retrieved link data of the facility to the given URL.
     */
    void saveLinkData(String aid, URLModel urlModel);

    /**
     * Cancels or clears a link data retrieval of the facility.
     *
     * @param option the YES or NO text of LinkDataResourcesI, as the controller passes it
     */
    void cancelLinkData(String aid, String option);

    /**
     * Turns the autonomous event handling of the model on or off.
     */
    void enableEvents(boolean enable);

    /**
     * The help reference of the session, for the help IDs of the dialog.
     */
    String getHelpReference();

    /**
     * Releases the listeners and data of the model.
     */
    void cleanUp();
}
