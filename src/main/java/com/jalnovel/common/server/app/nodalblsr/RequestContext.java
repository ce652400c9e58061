/*
 * Carries the parameters of one nodal BLSR command: the command, the NE model, the requesting
 * listener, the facilities, the APS ids, the system id, the map and the label. As a
 * NodalBLSRCommandListener, it receives the completion callbacks and passes itself, together with
 * any localized error, to the model's update method for that operation. Every public constructor
 * delegates to one private constructor and then sets the 4F flag where needed. The model reads the
 * results back through the getters.
 */
package com.jalnovel.common.server.app.nodalblsr;

import com.jalnovel.common.nodalblsr.BLSRCommand;
import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.RequestListener;
import com.jalnovel.common.server.app.nodalblsr.commands.NodalBLSRCommandListener;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.Date;

public class RequestContext implements NodalBLSRCommandListener {

	private BLSRCommand command;
	private NodalBLSRNEModelInterface model;
	private RequestListener listener;
	private FacilityI eastWrkgFac;
	private FacilityI westWrkgFac;
	private FacilityI eastProtFac;
	private FacilityI westProtFac;
	/**
	 * Stays false for the two-facility constructors; set by the four-facility constructors, or
	 * copied from the map.
	 */
	private boolean is4fConfig = false;
	/**
	 * Both APS id fields hold -1 when the chosen constructor does not supply them.
	 */
	private int apsId1;
	private int apsId2;
	private String sysId;
	private BLSRMap map;
	private String label;
	/**
	 * Filled only by retrieveMapCompleted.
	 */
	private Date retrievedTime;

	/**
	 * In the two-facility forms the second facility goes into the eastProtFac slot, so
	 * getProtFacility returns it while getWestWrkgFacility and getWestProtFacility return null.
	 */
	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastFac, FacilityI westFac) {
		this(command, model, listener, eastFac, null, westFac, null, -1, -1, null, null, null);
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastWrkgFac, FacilityI westWrkgFac,
			FacilityI eastProtFac, FacilityI westProtFac) {
		this(command, model, listener, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac, -1, -1, null, null, null);
		// The flag is set after delegation because the private constructor has no parameter for
		// it.
		this.is4fConfig = true;
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, BLSRMap map) {

		// The map is dereferenced here to copy its four facilities and its label, so it must not
		// be null.
		this(command, model, listener, map.getWrkgFacility(), map.getWestWrkgFacility(), map.getProtFacility(), map.getWestProtFacility(), -1, -1, null, map,
				map.getLabel());

		if (map.is4fConfig()) {
			this.is4fConfig = true;
		}
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastFac, FacilityI westFac, String label) {
		this(command, model, listener, eastFac, null, westFac, null, -1, -1, null, null, label);
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastWrkgFac, FacilityI westWrkgFac,
			FacilityI eastProtFac, FacilityI westProtFac, String label) {
		this(command, model, listener, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac, -1, -1, null, null, label);
		this.is4fConfig = true;
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastFac, FacilityI westFac, int apsid1,
			int apsid2, String sysid) {
		this(command, model, listener, eastFac, null, westFac, null, apsid1, apsid2, sysid, null, null);
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastWrkgFac, FacilityI westWrkgFac,
			FacilityI eastProtFac, FacilityI westProtFac, int apsid1, int apsid2, String sysid) {
		this(command, model, listener, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac, apsid1, apsid2, sysid, null, null);
		this.is4fConfig = true;
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastFac, FacilityI westFac, int apsid1) {
		this(command, model, listener, eastFac, null, westFac, null, apsid1, -1, null, null, null);
	}

	public RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastWrkgFac, FacilityI westWrkgFac,
			FacilityI eastProtFac, FacilityI westProtFac, int apsid1) {
		this(command, model, listener, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac, apsid1, -1, null, null, null);
		this.is4fConfig = true;
	}

	/**
	 * Stores everything except is4fConfig and retrievedTime; unset values are passed as null or -1
	 * by the public constructors.
	 */
	private RequestContext(BLSRCommand command, NodalBLSRNEModelInterface model, RequestListener listener, FacilityI eastWrkgFac, FacilityI westWrkgFac,
			FacilityI eastProtFac, FacilityI westProtFac, int apsid1, int apsid2, String sysid, BLSRMap map, String label) {
		this.command = command;
		this.model = model;
		this.listener = listener;

		this.eastWrkgFac = eastWrkgFac;
		this.westWrkgFac = westWrkgFac;
		this.eastProtFac = eastProtFac;
		this.westProtFac = westProtFac;
		this.apsId1 = apsid1;
		this.apsId2 = apsid2;

		this.map = map;
		this.label = label;

		this.sysId = sysid;
	}

	/**
	 * Package-private, unlike the other getters; exchangeAPSIDCompleted uses the command to pick
	 * the update method.
	 */
	BLSRCommand getCommand() {
		return command;
	}

	public RequestListener getListener() {
		return listener;
	}

	public FacilityI getWrkgFacility() {
		return eastWrkgFac;
	}

	public FacilityI getProtFacility() {
		return eastProtFac;
	}

	public FacilityI getWestWrkgFacility() {
		return westWrkgFac;
	}

	public FacilityI getWestProtFacility() {
		return westProtFac;
	}

	public int getApsid1() {
		return apsId1;
	}

	public int getApsid2() {
		return apsId2;
	}

	public String getSysid() {
		return sysId;
	}

	public BLSRMap getMap() {
		return map;
	}

	public String getLabel() {
		return label;
	}

	public Date getRetrievedTime() {
		return retrievedTime;
	}

	@Override
	public void retrieveMapCompleted(BLSRMap theMap, Date theRetrievedTime, String localizedError) {
		// The map and the time are stored before notifying the model, so updateGetMap can read
		// them through getMap and getRetrievedTime.
		this.map = theMap;
		this.retrievedTime = theRetrievedTime;
		model.updateGetMap(this, localizedError);
	}

	@Override
	public void addMapCompleted(String localizedError) {
		model.updateAddMap(this, localizedError);
	}

	@Override
	public void deleteMapCompleted(String localizedError) {
		model.updateDeleteMap(this, localizedError);
	}

	@Override
	public void renameMapCompleted(String localizedError) {
		model.updateRenameMap(this, localizedError);
	}

	@Override
	public void addAPSIDCompleted(String localizedError) {
		model.updateAddAPSID(this, localizedError);
	}

	@Override
	public void exchangeAPSIDCompleted(String localizedError) {
		// EDIT_APSID and SWAP_APSID share this one callback, so the stored command decides which
		// model update runs.
		if (BLSRCommand.EDIT_APSID.equals(command)) {
			model.updateEditAPSID(this, localizedError);
		} else if (BLSRCommand.SWAP_APSID.equals(command)) {
			model.updateSwapAPSID(this, localizedError);
		} else {
			// For any other command the model is not notified at all; only a stderr message is
			// written.
			System.err.println(getClass().getName()
					+ ": exchangeAPSIDCompleted was called by the TL1 layer although the command was not EDIT_APSID nor SWAP_APSID!");
		}
	}

	@Override
	public void deleteAPSIDCompleted(String localizedError) {
		model.updateDeleteAPSID(this, localizedError);
	}

	public boolean is4fConfig() {
		return is4fConfig;
	}
}
