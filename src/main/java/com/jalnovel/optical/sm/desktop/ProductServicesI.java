package com.jalnovel.optical.sm.desktop;

import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductLoginI;

import java.util.List;

/**
 * This interface deals with the basic capabilities of products hosted by the
 * navigator and allows the performance of basic high level login operations on
 * them.
 */
public interface ProductServicesI {
    /**
     * This method handles the setup of a gateway connection and logging in of a
     * product.
     *
     * @param connectionData
     *            PropertyList The properties describing the instances to create
     * @return boolean True if the action was successful otherwise false
     */
    public boolean connectTo(PropertyList connectionData);

    /**
     * This method handles the setup of a gateway and the login of a product
     *
     * @param connectionData
     *            PropertyList The properties describing the instances to create
     * @return ProductI The product instance that has logged in
     */
    public ProductI loginTo(PropertyList connectionData);

    /**
     * This method handles the setup of a gateway and the login of a product
     *
     * @param gateway
     *            GatewayI The open gateway connection
     * @param connectionData
     *            PropertyList The properties describing the instances to create
     * @return ProductI The product instance that has logged in
     */
    public ProductI loginTo(GatewayI gateway, PropertyList connectionData);

    /**
     * Start logging in to the specified product instance
     *
     * @param product
     *            ProductI The product to log into
     * @param login
     *            String The user credential
     * @param password
     *            String The password credential
     */
    @Deprecated
    public void startLogin(ProductI product, String login, String password);

    /**
     * Start logging in to the specified product instance
     *
     * @param product
     *            ProductI The product to log into
     * @param login
     *            String The user credential
     * @param password
     *            String The password credential
     * @param auth
     *            Authentication The authentication to use
     */
    @Deprecated
    public void startLogin(ProductI product, String login, String password,
            Authentication auth);

    /**
     * Start logging in to the specified product instance
     *
     * @param login
     *            The product login object
     * @param connectionData
     *            The properties describing the instances to create
     */
    public void startLogin(ProductLoginI login, PropertyList connectionData);

    /**
     * Return only after the product has logged in or an error has occurred
     * while logging in
     *
     * @param product
     *            ProductI The product to log into
     * @param login
     *            String The user credential
     * @param password
     *            String The password credential
     * @param auth
     *            Authentication The authentication to use
     */
    @Deprecated
    public void startLoginAndBlock(ProductI product, String login,
            String password, Authentication auth);

    /**
     * Return only after the product has logged in or an error has occurred
     * while logging in
     * 
     * @param login
     *            The product to log into
     * @param connectionData
     *            The properties describing the instances to create
     */
    public void startLoginAndBlock(ProductI login,
            PropertyList connectionData);

    /**
     * Indicate that you want the provided products to be started using
     * auto-login
     *
     * @param products
     *            List General form of the call - do the login without
     *            needing a ui provided by the product
     */
    public void autoLogin(List products);

    /**
     * Start logging in to the specified product instance
     *
     * @param products
     *            List The products to log into
     * @param login
     *            String The user credential
     * @param password
     *            String The password credential
     */
    @Deprecated
    public void startLogin(List products, String login, String password);

    /**
     * Start logging in to the specified product instance
     *
     * @param products
     *            List The products to log into
     * @param login
     *            String The user credential
     * @param password
     *            String The password credential
     * @param auth
     *            Authentication The authentication to use
     */
    @Deprecated
    public void startLogin(List products, String login, String password,
            Authentication auth);

    /**
     * Start logging in to the specified product instance
     *
     * @param logins
     *            List A list of product logins to process in order
     * @param connectionData
     *            PropertyList The properties describing the instances to create
     */
    public void startLogin(List<ProductLoginI> logins,
            PropertyList connectionData);

    /**
     * Start logging out of the specified product instance
     *
     * @param product
     *            ProductI The product to log out of
     */
    public void startLogout(ProductI product);

    /**
     * Logs out of all of the supplied products
     *
     * @param product
     *            List The products to log out of
     */
    public void startLogout(List product);

    /**
     * Logs out of all of the supplied products
     *
     * @param product
     *            List The products to log out of
     * @param listener
     *            ServiceListener The ServiceListener to be notified when the
     *            logout process is complete.
     */
    public void startLogout(List product, ServiceListener listener);

    /**
     * Disconnect everything, dispose managed objects, shutdown threads, etc. so
     * that an exit from the application can be done cleanly
     */
    public void disconnect();

    /**
     * This method checks whether the specified connection data can allow
     * creation of a gateway. If a creatiom possible we return the instanced
     * created using the provided parameters.
     *
     * @param connectionData
     *            PropertyList The properties describing the instance to check
     * @return GatewayI The created instance or null see above in description.
     */
    public GatewayI containsGatewayI(PropertyList connectionData);

    /**
     * This method adds the gateway to the list of gateways that can be reused
     * with other products
     *
     * @param gateway
     *            GatewayI The gateway
     */
    public void addReusableGateway(GatewayI gateway);

    /**
     * This method removes the gateway from the list of gateways that can be
     * reused with other products
     *
     * @param gateway
     *            GatewayI The gateway
     */
    public void removeReusableGateway(GatewayI gateway);

    /**
     * Determines if a supplied gateway is suitable for reuse
     *
     * @param gateway
     *            GatewayI The gateway to check
     * @return True if usable otherwise false
     */
    public boolean isGatewayReusable(GatewayI gateway);

    /**
     * Allows the user to be notified of the last login failure
     *
     * @param key
     *            String An identifier of the element
     */
    public void displayLastLogin(String key);
}
