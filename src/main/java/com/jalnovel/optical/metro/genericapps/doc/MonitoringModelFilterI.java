package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.model.ModelFilterI;

/**
 * The interval unit is set by implementations.
 */
public interface MonitoringModelFilterI<DataType> extends ModelFilterI<DataType> {
	/** Property value that matches every shelf or instance. */
	String ALL = "ALL";

	/**
	 * Obtain the amount of time between reads (monitoring).
	 * 
	 * @return monitoring interval
	 */
	public int getMonitorInterval();
}
