/*
 * Domains whose names choose the extension writer and fill the domain attribute.
 */
package com.jalnovel.common.server.app.topology.base;

public enum Domain {
	BLSR,
	OST,
	RPR;
}
