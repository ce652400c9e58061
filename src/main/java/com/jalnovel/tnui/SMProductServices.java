/*
 * Carries out the desktop's logins, logouts and gateway bookkeeping. Each login result from the
 * login factory goes through login, which adds the logged-in product to the navigation and records
 * its gateway so that disconnect can close it later. A failed login closes its gateway unless that
 * gateway was marked reusable. Background work runs on a new thread per call, and a listener given
 * to startLogout is told on that thread. Two gateway lists are kept, those opened by logins and
 * those marked reusable, and disconnect empties both.
 */
package com.jalnovel.tnui;

import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ProductServicesI;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.tnui.login.ConnectionController;
import com.jalnovel.tnui.login.LoginFactory;
import com.jalnovel.tnui.login.LoginProduct;
import com.jalnovel.tnui.login.Profile;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductLoginI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The product services of a desktop: connects to gateways, logs into products and puts them in
 * the navigation, and logs out. The start... methods work on a thread of their own; the ...AndBlock
 * ones return when they are done.
 */
class SMProductServices implements ProductServicesI
{
    private final NavigationServicesI navigationServices;
    private final CommLogController commLogs = new CommLogController();
    private final LastLogin lastLogin = new LastLogin();
    /** The gateways opened for logins, to close on disconnect. */
    private final List<GatewayI> gateways = new CopyOnWriteArrayList<GatewayI>();
    /**
     * Gateways kept open after a failed login and offered again by containsGatewayI; they are
     * forgotten on disconnect.
     */
    private final List<GatewayI> reusableGateways = new CopyOnWriteArrayList<GatewayI>();

    SMProductServices(NavigationServicesI navigationServices)
    {
        this.navigationServices = navigationServices;
    }

    private static void runLater(String name, Runnable work)
    {
        // Every call starts a new thread with the given name. Nothing here waits for it or catches
        // what it throws.
        new Thread(work, name).start();
    }

    public boolean connectTo(PropertyList connectionData)
    {
        // True only when the login gave a product; the product itself is dropped.
        return loginTo(connectionData) != null;
    }

    public ProductI loginTo(PropertyList connectionData)
    {
        return login(LoginFactory.getLoginProduct(commLogs, connectionData));
    }

    public ProductI loginTo(GatewayI gateway, PropertyList connectionData)
    {
        return login(LoginFactory.getLoginProduct(commLogs, gateway, connectionData));
    }

    /**
     * Puts a logged in product (or the new profile holding it) in the navigation and returns the
     * product; closes the gateway of a failed login unless it is kept for reuse.
     */
    private ProductI login(LoginProduct result)
    {
        // Old communication logs are disposed on every result, successful or not.
        commLogs.disposeOldCommlogs();
        GatewayI gateway = result.getGateway();
        if (!result.isLoginSuccessful()) {
            // The gateway of a failed login stays open only when it is marked reusable, so a later
            // login can find it through containsGatewayI.
            if (gateway != null && !isGatewayReusable(gateway)) {
                gateway.disconnect();
            }
            return null;
        }
        // Each gateway is recorded once, however many logins go through it, so disconnect closes
        // it once.
        if (gateway != null && !gateways.contains(gateway)) {
            gateways.add(gateway);
        }
        ProductI product = result.getReturnProduct();
        navigationServices.addProduct(product);
        // A result that is not itself a login product is a new profile, and its first subordinate
        // is returned. Such a result needs at least one subordinate, or get(0) throws.
        return product instanceof ProductLoginI ? product : (ProductI) product.getSubordinateList().get(0);
    }

    @Deprecated
    public void startLogin(ProductI product, String login, String password)
    {
        startLogin(product, login, password, null);
    }

    @Deprecated
    public void startLogin(final ProductI product, final String login, final String password,
            final Authentication auth)
    {
        runLater("Login " + product, new Runnable()
        {
            public void run()
            {
                // Runs on its own thread, so the call returns before the login has started or
                // failed.
                product.startLogin(login, password, auth);
            }
        });
    }

    public void startLogin(final ProductLoginI login, final PropertyList connectionData)
    {
        runLater("Login " + login, new Runnable()
        {
            public void run()
            {
                login.startLogin(connectionData);
            }
        });
    }

    @Deprecated
    public void startLoginAndBlock(ProductI product, String login, String password, Authentication auth)
    {
        // The same login as startLogin, but on the caller's thread, which waits until it ends.
        product.startLogin(login, password, auth);
    }

    public void startLoginAndBlock(ProductI login, PropertyList connectionData)
    {
        ((ProductLoginI) login).startLogin(connectionData);
    }

    /**
     * Logs into each product of the list that can log in by itself and is logged out, with the user
     * and password of its family's last successful login.
     */
    public void autoLogin(List products)
    {
        // Entries that are not login products, are already logged in or have no auto login
        // available are skipped.
        for (Object product : products) {
            if (product instanceof ProductLoginI) {
                ProductLoginI login = (ProductLoginI) product;
                if (!login.isLoggedIn() && login.isAutoLoginAvailable()) {
                    PropertyList loginData = login.getLoginData();
                    // The login data is marked as an auto login before it starts, and each product
                    // gets its own thread.
                    loginData.setProperty(Profile.AUTOLOGIN, Boolean.TRUE.toString());
                    startLogin(login, loginData);
                }
            }
        }
    }

    @Deprecated
    public void startLogin(List products, String login, String password)
    {
        startLogin(products, login, password, null);
    }

    @Deprecated
    public void startLogin(List products, String login, String password, Authentication auth)
    {
        for (Object product : products) {
            // One thread per product, each using the same user and password.
            startLogin((ProductI) product, login, password, auth);
        }
    }

    public void startLogin(final List<ProductLoginI> logins, final PropertyList connectionData)
    {
        runLater("Login", new Runnable()
        {
            public void run()
            {
                // One thread serves all of them, logging in one after another with the same
                // connection data; a login that throws stops the rest.
                for (ProductLoginI login : logins) {
                    login.startLogin(connectionData);
                }
            }
        });
    }

    public void startLogout(ProductI product)
    {
        List<ProductI> products = new ArrayList<ProductI>();
        products.add(product);
        startLogout(products, null);
    }

    public void startLogout(List product)
    {
        startLogout(product, null);
    }

    public void startLogout(final List products, final ServiceListener listener)
    {
        // Copied before the thread starts, so later changes to the caller's list do not affect
        // this logout.
        final List<ProductI> toLogout = new ArrayList<ProductI>(products);
        runLater("Logout", new Runnable()
        {
            public void run()
            {
                for (ProductI product : toLogout) {
                    if (product != null) {
                        product.startLogout();
                    }
                }
                // The listener is told only after every product's logout call has returned, on the
                // logout thread. If a logout throws, the listener is not told.
                if (listener != null) {
                    listener.complete();
                }
            }
        });
    }

    /**
     * Closes every gateway opened for a login.
     */
    public void disconnect()
    {
        for (Iterator<GatewayI> i = gateways.iterator(); i.hasNext();) {
            GatewayI gateway = i.next();
            // Only gateways still connected are closed, but both lists are emptied either way, so
            // reusable gateways are forgotten too.
            if (gateway.isConnected()) {
                gateway.disconnect();
            }
        }
        gateways.clear();
        reusableGateways.clear();
    }

    /**
     * Disconnects and drops the communication logs.
     */
    void cleanUp()
    {
        disconnect();
        commLogs.cleanUp();
    }

    /**
     * @return an open gateway, of a product in the navigation or kept for reuse, that reaches the
     *         network element of connectionData; else null.
     */
    public GatewayI containsGatewayI(PropertyList connectionData)
    {
        // Reusable gateways come first, then the gateway of each product in the navigation, each
        // gateway once. The first connected one that matches wins, so a reusable gateway is chosen
        // over a matching product gateway.
        List<GatewayI> known = new ArrayList<GatewayI>(reusableGateways);
        for (Object product : navigationServices.getAllProducts()) {
            GatewayI gateway = ((ProductI) product).getGatewayI();
            if (gateway != null && !known.contains(gateway)) {
                known.add(gateway);
            }
        }
        for (GatewayI gateway : known) {
            if (gateway.isConnected() && ConnectionController.sameGateway(gateway, connectionData)) {
                return gateway;
            }
        }
        return null;
    }

    public void addReusableGateway(GatewayI gateway)
    {
        // Null and duplicates are ignored, so removeReusableGateway always removes the only entry.
        if (gateway != null && !reusableGateways.contains(gateway)) {
            reusableGateways.add(gateway);
        }
    }

    public void removeReusableGateway(GatewayI gateway)
    {
        reusableGateways.remove(gateway);
    }

    public boolean isGatewayReusable(GatewayI gateway)
    {
        return reusableGateways.contains(gateway);
    }

    public void displayLastLogin(String key)
    {
        lastLogin.addLastLogin(key);
    }
}
