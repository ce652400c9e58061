package com.jalnovel.optical.viking.client.app.comms_setting;

import java.util.Date;

/**
 * Receives the outcome of the requests a comms settings page sends through the
 * {@link DCNEventWrapper}: the data of a retrieve, and the end of a retrieve, add, edit or delete.
 * A null error means the request succeeded; otherwise the error is already localized.
 */
public interface ClientCompletionListenerI {

    /**
     * Data of the type the listener registered for arrived.
     *
     * @param shelfId the shelf the data belongs to
     * @param data the retrieved rows, an array of the registered data class
     * @param retrieveTime when the data was retrieved
     * @param dataFresh false when the data came from the cache instead of the network element
     */
    void dataReceived(int shelfId, Object[] data, Date retrieveTime, boolean dataFresh);

    /**
     * A retrieve ended.
     *
     * @param operation the retrieve that ended
     * @param localizedError null on success
     */
    void retrieveCompleted(ClientOperation operation, String localizedError);

    /** An add ended; null on success. */
    void addCompleted(String localizedError);

    /** An edit ended; null on success. */
    void editCompleted(String localizedError);

    /** A delete ended; null on success. */
    void deleteCompleted(String localizedError);
}
