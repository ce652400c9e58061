package com.jalnovel.tnui.product;

import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.tnui.login.PropertyList;

import java.util.List;

/* Extended gateway that also exposes its connection data and connection type controllers.
*/
public interface GatewayConnectorI extends GatewayI
{
	public List<ConnectionTypeControllerI> getConnectionTypeControllers();
	public PropertyList getConnectionData();
	public boolean sameGateway(PropertyList newConnection);
}
