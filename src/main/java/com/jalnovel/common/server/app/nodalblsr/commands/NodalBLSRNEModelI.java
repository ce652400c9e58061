package com.jalnovel.common.server.app.nodalblsr.commands;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.RequestListener;
import com.jalnovel.optical.equipment.FacilityI;

/**
 * An interface for the model of the Nodal BLSR map functionality for an NE. For
 * two fiber, only the east facing and west facing facilities are needed to
 * uniquely identify the sub-network. For four fiber, additional information on
 * the east protect and west protect facilities are needed to uniquely identify
 * the sub-network.
 */
public interface NodalBLSRNEModelI {

	// //// Two fiber BLSR model methods /////////

    /**
     * Get the current map.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param listener
     *            the listener to notify when the request is completed.
     */
	void getMap(String eastAid, String westAid, RequestListener listener);

    /**
     * Get the current map.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param waitForResponse
     *            a boolean flag to indicate if the response from the NE
     *            is to be awaited
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void refreshMap(String eastAid, String westAid, boolean waitForResponse,
    		RequestListener listener);

    /**
     * Delete an APS ID.
     * 
     * @param eastFac
     *            the east facing port
     * @param westFac
     *            the west facing port
     * @param apsid
     *            the APS ID to delete
     * @param listener
     *            the listener to notify when the request is completed.
     */
	void deleteAPSID(FacilityI eastFac, FacilityI westFac, int apsid,
			RequestListener listener);

    /**
     * Delete an APS ID.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param apsid
     *            the APS ID to delete
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void deleteAPSID(String eastAid, String westAid, int apsid,
            RequestListener listener);

    /**
     * Edit an APS ID.
     * 
     * @param eastFac
     *            the east facing port
     * @param westFac
     *            the west facing port
     * @param apsid1
     *            the first APS ID for the APS ID range
     * @param apsid2
     *            the last APS ID for the APS ID range
     * @param newsysid
     *            if any.
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void editAPSID(FacilityI eastFac, FacilityI westFac,
    		int apsid1, int apsid2, String newsysid, RequestListener listener);

    /**
     * Edit an APS ID.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param apsid1
     *            the first APS ID for the APS ID range
     * @param apsid2
     *            the last APS ID for the APS ID range
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void editAPSID(String eastAid, String westAid, int apsid1, int apsid2,
    		RequestListener listener);

    /**
     * Swap an APS ID with another one.
     * 
     * @param eastFac
     *            the east facing port
     * @param westFac
     *            the west facing port
     * @param apsid1
     *            an APS ID
     * @param apsid2
     *            the other APS ID
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void swapAPSID(FacilityI eastFac, FacilityI westFac, int apsid1,
    		int apsid2, RequestListener listener);

    /**
     * Swap an APS ID with another one.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param apsid1
     *            an APS ID
     * @param apsid2
     *            the other APS ID
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void swapAPSID(String eastAid, String westAid, int apsid1, int apsid2,
    		RequestListener listener);

    /**
     * Delete the map.
     * 
     * @param eastFac
     *            the east facing port
     * @param westFac
     *            the west facing port
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void deleteMap(FacilityI eastFac, FacilityI westFac,
    		RequestListener listener);

    /**
     * Delete the specified map.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void deleteMap(String eastAid, String westAid, RequestListener listener);

    /**
     * Rename the map.
     * 
     * @param eastFac
     *            the east facing port
     * @param westFac
     *            the west facing port
     * @param label
     *            the label
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void renameMap(FacilityI eastFac, FacilityI westFac, String label,
            RequestListener listener);

    /**
     * Rename the map.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param label
     *            the label
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void renameMap(String eastAid, String westAid, String label,
    		RequestListener listener);

    /**
     * Add an APS ID.
     * 
     * @param eastFac
     *            the east facing port
     * @param westFac
     *            the west facing port
     * @param startApsId
     *            the first APS ID for the APS ID range
     * @param newApsId
     *            the first APS ID for the APS ID range
     * @param newsysid
     *            if any
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void addAPSID(FacilityI eastFac, FacilityI westFac, int startApsId,
    		int newApsId, String newsysid, RequestListener listener);

    /**
     * Add an APS ID.
     * 
     * @param eastAid
     *            the AID of the east facing port
     * @param westAid
     *            the AID of the west facing port
     * @param apsid1
     *            the first APS ID for the APS ID range
     * @param apsid2
     *            the last APS ID for the APS ID range
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void addAPSID(String eastAid, String westAid, int apsid1, int apsid2,
    		RequestListener listener);

    /**
     * Add a BLSR map.
     * 
     * @param map
     *            the map to add
     * @param listener
     *            the listener to notify when the request is completed.
     */
    void addMap(BLSRMap map, RequestListener listener);

	// ////// End Two Fiber BLSR Model Methods ////////

    /**
     * Cleanup when no longer needed.
     */
    void cleanup();
}
