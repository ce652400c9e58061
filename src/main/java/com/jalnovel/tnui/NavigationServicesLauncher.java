/*
 * Serves NavigationServicesI by handing almost every call to a NavigationArea, so the products,
 * the selection and the change events are those of its tree. It also keeps a RoutingInfoModel,
 * which gets each product added here and all known products again whenever LOGIN_STATE_CHANGE
 * fires. disconnect fires DISCONNECT_PENDING at once, then does the logout work on a separate
 * thread.
 */
package com.jalnovel.tnui;

import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.RoutingInfoModel;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ProductI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The navigation services of the launcher: the products are those of its navigation tree.
 */
public class NavigationServicesLauncher implements NavigationServicesI
{
    private final NavigationArea area;
    private final LauncherTnui launcherTnui;
    private final RoutingInfoModel routingInfoModel = new RoutingInfoModel();

    NavigationServicesLauncher(NavigationArea area, LauncherTnui launcherTnui)
    {
        this.area = area;
        this.launcherTnui = launcherTnui;
        // On each login state change, every product in the tree is passed to
        // routingInfoModel.addProduct again, even products added earlier.
        area.addNavigationChangeListener(LOGIN_STATE_CHANGE, new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                for (ProductI product : NavigationServicesLauncher.this.area.getAllProducts()) {
                    routingInfoModel.addProduct(product);
                }
            }
        });
    }

    public LauncherTnui getLauncherTnui()
    {
        return launcherTnui;
    }

    public void addNavigationChangeListener(PropertyChangeListener listener)
    {
        // null stands for every property, so this listener hears all navigation events.
        area.addNavigationChangeListener(null, listener);
    }

    public void addNavigationChangeListener(String property, PropertyChangeListener listener)
    {
        area.addNavigationChangeListener(property, listener);
    }

    public void removeNavigationChangeListener(PropertyChangeListener listener)
    {
        area.removeNavigationChangeListener(null, listener);
    }

    public void removeNavigationChangeListener(String property, PropertyChangeListener listener)
    {
        area.removeNavigationChangeListener(property, listener);
    }

    public void addProduct(ProductI product)
    {
        area.addProduct(product);
        // routingInfoModel.addProduct is called even when area.addProduct skipped the product
        // because it was already at the top of the tree.
        routingInfoModel.addProduct(product);
    }

    /**
     * Logs out of every product and drops them, on a thread of its own; listener is told when
     * that is done.
     */
    public void disconnect(final ServiceListener listener)
    {
        // DISCONNECT_PENDING is fired on the caller's thread, before the work thread starts.
        area.firePendingDisconnect();
        new Thread("Navigation Disconnect")
        {
            public void run()
            {
                // The order on the new thread is: log out and drop the tree's products, then
                // disconnect the product services, then tell the listener, which may be null.
                area.removeAllProducts();
                Context.getProductServicesI().disconnect();
                if (listener != null) {
                    listener.complete();
                }
            }
        }.start();
    }

    public List getAllProducts()
    {
        return area.getAllProducts();
    }

    public List getProductI(String name)
    {
        return area.getProductI(name);
    }

    public boolean selectProductI(String name)
    {
        // The match is on the first node whose product's toString equals name; the result is false
        // if there is none.
        return area.select(null, name);
    }

    public boolean selectProductI(ProductI product)
    {
        return area.select(product, null);
    }

    public RoutingInfoModel getRoutingInfoModel()
    {
        return routingInfoModel;
    }

    public ProductI getSelectedProduct()
    {
        return area.getSelectedProduct();
    }

    public List getSelectedProducts()
    {
        return area.getSelectedProducts();
    }

    public List getLoggedInProducts()
    {
        // A new list is built on each call from all products, keeping only those whose isLoggedIn
        // is true.
        List<ProductI> loggedIn = new ArrayList<ProductI>();
        for (ProductI product : area.getAllProducts()) {
            if (product.isLoggedIn()) {
                loggedIn.add(product);
            }
        }
        return loggedIn;
    }

    public boolean isEmpty()
    {
        return area.isEmpty();
    }

    /**
     * Opens the application of the action in a window, for the selected product.
     */
    public void start(ApplicationAction app)
    {
        // getSelectedProduct gives null when nothing is selected, and when several rows are
        // selected it uses the first one.
        Context.startInWindow(getSelectedProduct(), (Application) app.getApplicationI());
    }
}
