/*
 * Adds login handling to a product: starting a login from properties, reading login data, and
 * matching products against properties.
 */
package com.jalnovel.tnui.product;

import com.jalnovel.tnui.login.PropertyList;

public interface ProductLoginI extends ProductI {
    boolean startLogin(PropertyList propertyList);

    PropertyList getLoginData();
    
    boolean isAutoLoginAvailable();

    boolean sameProduct(PropertyList propertyList, boolean forProxyLogin);
    
    GatewayConnectorI getGatewayConnectorI();
}
