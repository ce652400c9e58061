/*
 * Callback told which gateway dropped and the IOException behind it.
 */
package com.jalnovel.tnui.product;

import java.io.IOException;

public interface GatewayDisconnectListener
{
	void gatewayDisconnect(GatewayI gateway, IOException exception);
}
