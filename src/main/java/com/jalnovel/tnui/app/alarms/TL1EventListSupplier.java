/*
 * Lets a caller obtain a TL1EventList from its implementer.
 */
package com.jalnovel.tnui.app.alarms;

public interface TL1EventListSupplier {

	TL1EventList getTL1EventList();

}
