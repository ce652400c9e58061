package com.jalnovel.common.server.app.nodalblsr;

import com.jalnovel.common.nodalblsr.BLSRMap;

import java.util.Date;

/**
 * Represents a single BLSR map together with the time it was retrieved
 */

public class NEBLSRMap {
	public BLSRMap map;
	public Date retrievedTime;

	/** Construct map object */
	public NEBLSRMap(BLSRMap map, Date retrievedTime) {
		this.map = map;
		this.retrievedTime = retrievedTime;
	}

} /* end of class NEBLSRMap */
