package com.jalnovel.common.server.app.nodalblsr;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.RequestListener;
import com.jalnovel.common.nodalblsr.events.AddAPSIDResponseEvent;
import com.jalnovel.common.nodalblsr.events.AddMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.DeleteAPSIDResponseEvent;
import com.jalnovel.common.nodalblsr.events.DeleteMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.EditAPSIDResponseEvent;
import com.jalnovel.common.nodalblsr.events.GetMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.MapChangedEvent;
import com.jalnovel.common.nodalblsr.events.NodalBLSREvent;
import com.jalnovel.common.nodalblsr.events.RenameMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.SwapAPSIDResponseEvent;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.common.eventSystem.EventSystem;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * EventRequestContext
 * 
 * The entity class is used to handle events posted by the Nodal BLSR
 * Administration facility. The class implements the request listener
 * interface and posts the results of each request as response events.
 * 
 */

public class EventRequestContext implements RequestListener {
	/* --- Instance Attributes ------------------------------------------ */

	private NodalBLSREvent requestEvent;

	/* --- Constructor Methods ------------------------------------------ */

	/** Constructor. Save the request event to provide specificity to the callbacks */
	public EventRequestContext(NodalBLSREvent requestEvent) {
		this.requestEvent = requestEvent;
	} /* end of constructor */

	/* --- Public Methods ----------------------------------------------- */
	/* BLSR Map Specific Routines */

	/** Repackages the set as a hash table for eventing */
	private Map<String, BLSRMap> getMapFromBLSRMapSet(Set blsrMaps) {
		Hashtable<String, BLSRMap> table = null;

		if (blsrMaps == null)
			return null;

		/* Create the table */
		table = new Hashtable<String, BLSRMap>(2 * blsrMaps.size());
		Iterator it = blsrMaps.iterator();
		while (it.hasNext()) {
			BLSRMap map = (BLSRMap) it.next();
			FacilityI eastFac = map.getWrkgFacility();
			if (eastFac == null) {
				continue;
			}
			table.put(eastFac.getAID(), map);
		} /* end of while more BLSR maps */

		return table;
	}

	/**
	 * Provide callback where all the getMap results have been retrieved.
	 * 
	 * @param eastAid
	 *            A <code>String</code> holding the east working AID of the map
	 * @param westAid
	 *            A <code>String</code> holding the west working AID of the map
	 * @param wholeDataSet
	 *            A <code>boolean</code> specifying that if this event is a part
	 *            of a complete data set
	 * @param blsrMaps
	 *            A <code>Set</code> specifying the list of BLSRMap values
	 *            retrieved.
	 * @param retrievedTime
	 *            A <code>Date</code> specifying the time of retrieval.
	 * @param localizedError
	 *            A <code>String</code> specifying the completion status of the
	 *            list of messages. A null value indiciates success.
	 */
	@Override
	public void getMapCompleted(String eastAid, String westAid,
			boolean wholeDataSet, Set blsrMaps, Date retrievedTime,
			String localizedError) {
		// The error string is passed through unchanged, and null means success.
		Map<String, BLSRMap> table = getMapFromBLSRMapSet(blsrMaps);

		// Post the response event.
		GetMapResponseEvent response;
		response = response = new GetMapResponseEvent(
				this.requestEvent, wholeDataSet, table, retrievedTime,
				localizedError);
		EventSystem.getEventSystem().post(response);
	} /* end of method getMapCompleted */

	/**
	 * Provide callback when map changed event is detected
	 * 
	 * @param eastAid
	 *            A <code>String</code> holding the east working AID of the map
	 * @param westAid
	 *            A <code>String</code> holding the west working AID of the map
	 * @param wholeDataSet
	 *            A <code>boolean</code> specifying that if this event is a part
	 *            of a complete data set
	 * @param blsrMaps
	 *            A <code>Set</code> specifying the list of BLSRMap values
	 *            retrieved.
	 * @param retrievedTime
	 *            A <code>Date</code> specifying the time of retrieval.
	 */
	@Override
	public void mapChanged(String eastAid, String westAid,
			boolean wholeDataSet, Set blsrMaps, Date retrievedTime) {

		Map<String, BLSRMap> table = getMapFromBLSRMapSet(blsrMaps);

		// Post the response event.
		MapChangedEvent response = new MapChangedEvent(this.requestEvent,
				wholeDataSet, table, retrievedTime);
		EventSystem.getEventSystem().post(response);
	} /* end of method mapChanged */

	/**
	 * Provides callback when add map completes.
	 * 
	 * @param localizedError
	 *            A <code>String</code> localized message string corresponding
	 *            to the response messages generated by the TL1 TNE complex. A
	 *            null value indicates command TL1 response completed with no
	 *            error.
	 */
	@Override
	public void addMapCompleted(String localizedError) {
		// Post the response event.

		AddMapResponseEvent response = null;
		// For 4F configurations the event is built with the extra true flag. All the completion
		// callbacks below follow the same pattern, keyed on the request event.
		if (this.requestEvent.is4fConfig()) {
			response = new AddMapResponseEvent(this.requestEvent,
					localizedError, true);
		} else {
			response = new AddMapResponseEvent(this.requestEvent,
					localizedError);
		}

		EventSystem.getEventSystem().post(response);

	} /* end of method addMapCompleted */

	/**
	 * Report the status of the delete map request
	 * 
	 * @param eastAid
	 *            A <code>String</code> holding the east working AID to delete
	 * @param westAid
	 *            A <code>String</code> holding the west working AID to delete
	 * @param localizedError
	 *            A <code>String</code> localized message string corresponding
	 *            to the response messages generated by the TL1 TNE complex. A
	 *            null value indicates command TL1 response completed with no
	 *            error.
	 */
	@Override
	public void deleteMapCompleted(String eastAid, String westAid,
			String localizedError) {
		// Post the response event.
		DeleteMapResponseEvent response;
		// Only the originating request and the error are carried, and the AID arguments are not
		// used.
		response = response = new DeleteMapResponseEvent(this.requestEvent,
				localizedError);
		EventSystem.getEventSystem().post(response);
	} /* end of method deleteMapCompleted */

	/**
	 * Rename request has completed. Post the results of the request
	 * to the requesting thread.
	 * 
	 * @param localizedError
	 *            A <code>String</code> localized message string corresponding
	 *            to the response messages generated by the TL1 TNE complex. A
	 *            null value indicates command TL1 response completed with no
	 *            error.
	 */
	@Override
	public void renameMapCompleted(String localizedError) {
		// Post the response event.
		RenameMapResponseEvent response = null;
		if (this.requestEvent.is4fConfig()) {
			response = new RenameMapResponseEvent(this.requestEvent,
					localizedError, true);
		} else {
			response = new RenameMapResponseEvent(this.requestEvent,
					localizedError);
		}

		EventSystem.getEventSystem().post(response);
	} /* end of method renameMapCompleted */

	/* AP ID Specific Routines */

	/**
	 * Provides the results for the AddAPSID Response
	 * 
	 * @param localizedError
	 *            A <code>String</code> localized message string corresponding
	 *            to the response messages generated by the TL1 TNE complex. A
	 *            null value indicates that the command completed with no error.
	 */
	@Override
	public void addAPSIDCompleted(String localizedError) {
		AddAPSIDResponseEvent response = null;
		if (this.requestEvent.is4fConfig()) {
			response = new AddAPSIDResponseEvent(this.requestEvent,
					localizedError, true);
		} else {
			response = new AddAPSIDResponseEvent(this.requestEvent,
					localizedError);
		}

		EventSystem.getEventSystem().post(response);
	} /* end of method addAPSIDCompleted */

	/**
	 * Delete APSID request has completed. Post the results of the request
	 * to the requesting thread.
	 * 
	 * @param apsid
	 *            A <code>int</code> value holding the apsid that was deleted.
	 * @param localizedError
	 *            A <code>String</code> localized message string corresponding
	 *            to the response messages generated by the TL1 TNE complex. A
	 *            null value indicates that the command completed with no error.
	 */
	@Override
	public void deleteAPSIDCompleted(int apsid, String localizedError) {
		DeleteAPSIDResponseEvent response = null;
		if (this.requestEvent.is4fConfig()) {
			response = new DeleteAPSIDResponseEvent(this.requestEvent,
					localizedError, true);
		} else {
			response = new DeleteAPSIDResponseEvent(this.requestEvent,
					localizedError);
		}

		EventSystem.getEventSystem().post(response);
	} /* end of method deleteAPSIDCompleted */

	/**
	 * Edit APSID request has completed. Post the results of the request
	 * to the requesting thread.
	 * 
	 * @param localizedError
	 *            A <code>String</code> localized message string corresponding
	 *            to the response messages generated by the TL1 TNE complex. A
	 *            null value indicates command TL1 response completed with no
	 *            error.
	 */
	@Override
	public void editAPSIDCompleted(String localizedError) {
		EditAPSIDResponseEvent response = null;
		if (this.requestEvent.is4fConfig()) {
			response = new EditAPSIDResponseEvent(this.requestEvent,
					localizedError, true);
		} else {
			response = new EditAPSIDResponseEvent(this.requestEvent,
					localizedError);
		}
		EventSystem.getEventSystem().post(response);
	} /* end of method editAPSIDCompleted */

	/**
	 * Provide callback for swapping of access points
	 * 
	 * @param localizedError
	 *            A <code>String</code> holding the error of the completed swap
	 */
	@Override
	public void swapAPSIDCompleted(String localizedError) {
		SwapAPSIDResponseEvent response = null;
		if (this.requestEvent.is4fConfig()) {
			response = new SwapAPSIDResponseEvent(this.requestEvent,
					localizedError, true);
		} else {
			response = new SwapAPSIDResponseEvent(this.requestEvent,
					localizedError);
		}
		EventSystem.getEventSystem().post(response);
	} /* end of method swapAPSIDCompleted */

	/* 4F specific routines */

	/** Report the status of a 4F delete map request */
	@Override
	public void deleteMapCompleted(String eastWrkgAid, String westWrkgAid,
			String eastProtAid, String westProtAid, String localizedError) {

		// Post the response event.
		DeleteMapResponseEvent response = new DeleteMapResponseEvent(
				this.requestEvent, localizedError, true);
		EventSystem.getEventSystem().post(response);

	} /* end of method deleteMapCompleted */

	/**
	 * Provide callback where a getMap instance completes.
	 * 
	 * @param eastWrkgAid
	 *            A <code>String</code> holding the east working AID of the map
	 * @param westWrkgAid
	 *            A <code>String</code> holding the west working AID of the map
	 * @param eastProtAid
	 *            A <code>String</code> holding the east protect AID of the map
	 * @param westProtAid
	 *            A <code>String</code> holding the west protect AID of the map
	 * @param wholeDataSet
	 *            A <code>boolean</code> specifying that if this event is a part
	 *            of a complete data set
	 * @param blsrMaps
	 *            A <code>Set</code> specifying the list of BLSRMap values
	 *            retrieved.
	 * @param retrievedTime
	 *            A <code>Date</code> specifying the time of retrieval.
	 * @param localizedError
	 *            A <code>String</code> specifying the completion status of the
	 *            list of messages. A null value indiciates success.
	 */
	@Override
	public void getMapCompleted(String eastWrkgAid, String westWrkgAid,
			String eastProtAid, String westProtAid, boolean wholeDataSet,
			Set blsrMaps, Date retrievedTime, String localizedError) {

		// The working and protect AID arguments are not used. The event carries only the table
		// built from the maps.
		Map<String, BLSRMap> table = getMapFromBLSRMapSet(blsrMaps);

		// Post the response event.
		GetMapResponseEvent response = new GetMapResponseEvent(
				this.requestEvent, wholeDataSet, table, retrievedTime,
				localizedError, true);
		EventSystem.getEventSystem().post(response);

	} /* end of method getMapCompleted */

	/**
	 * Provide callback when map changed event is detected
	 * 
	 * @param eastWrkgAid
	 *            A <code>String</code> holding the east working AID of the map
	 * @param westWrkgAid
	 *            A <code>String</code> holding the west working AID of the map
	 * @param eastProtAid
	 *            A <code>String</code> holding the east protect AID of the map
	 * @param westProtAid
	 *            A <code>String</code> holding the west protect AID of the map
	 * @param wholeDataSet
	 *            A <code>boolean</code> specifying that if this event is a part
	 *            of a complete data set
	 * @param blsrMaps
	 *            A <code>Set</code> specifying the list of BLSRMap values
	 *            retrieved.
	 * @param retrievedTime
	 *            A <code>Date</code> specifying the time of retrieval.
	 */
	@Override
	public void mapChanged(String eastWrkgAid, String westWrkgAid,
			String eastProtAid, String westProtAid, boolean wholeDataSet,
			Set blsrMaps, Date retrievedTime) {

		// This builds the same event as the two-fiber mapChanged.
		Map<String, BLSRMap> table = getMapFromBLSRMapSet(blsrMaps);

		// Post the response event.
		MapChangedEvent response = new MapChangedEvent(this.requestEvent,
				wholeDataSet, table, retrievedTime);
		EventSystem.getEventSystem().post(response);

	} /* end of method mapChanged */

} /* end of class EventRequestContext */
