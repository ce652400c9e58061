/*
 * Keeps the single window's products in a flat list with at most one selected, and reports each
 * change to navigation listeners as a property event whose source is the window. It listens to
 * every product it adds, so product events come back through productChanged, childrenChanged and
 * loginStateChanged. A login change that leaves any product logged out runs the forced logout
 * task. disconnect drops every product at once and leaves the logouts and the gateway closing to
 * the product services of the Context.
 */
package com.jalnovel.tnui;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.desktop.ServiceListener;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.RoutingInfoModel;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation services of the single product window: the products it logged into, without a
 * tree. When a product is logged out from outside, the forced logout task runs.
 */
class NavigationServicesSingle implements NavigationServicesI, ProductListener
{
    private final SingleTnui tnui;
    private final Runnable forcedLogout;
    /**
     * Copy-on-write lists, so the loops here walk a snapshot and do not fail when another thread
     * adds or disconnects meanwhile.
     */
    private final List<ProductI> products = new CopyOnWriteArrayList<ProductI>();
    /**
     * Holds zero or one product, because selectProductI clears it before adding.
     */
    private final List<ProductI> selected = new CopyOnWriteArrayList<ProductI>();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final RoutingInfoModel routingInfoModel = new RoutingInfoModel();
    private ManagerContext managerContext;

    NavigationServicesSingle(SingleTnui tnui, Runnable forcedLogout)
    {
        this.tnui = tnui;
        this.forcedLogout = forcedLogout;
    }

    /**
     * The context of the Nodal Manager window, which starts the applications it holds.
     */
    void setManagerContext(ManagerContext context)
    {
        managerContext = context;
    }

    private void fire(String property)
    {
        // Old and new values are both null, and PropertyChangeSupport only skips events whose old
        // and new values are equal and non-null, so every call reaches the listeners.
        changes.firePropertyChange(new PropertyChangeEvent(tnui, property, null, null));
    }

    public void addNavigationChangeListener(PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(listener);
    }

    public void addNavigationChangeListener(String property, PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(property, listener);
    }

    public void removeNavigationChangeListener(PropertyChangeListener listener)
    {
        changes.removePropertyChangeListener(listener);
    }

    public void removeNavigationChangeListener(String property, PropertyChangeListener listener)
    {
        changes.removePropertyChangeListener(property, listener);
    }

    public void addProduct(ProductI product)
    {
        // A product already in the list is ignored: no second listener is added and no events are
        // fired.
        if (!products.contains(product)) {
            products.add(product);
            product.addProductListener(this);
            routingInfoModel.addProduct(product);
            // Two events, one for the navigation content and one for the selectable property, so
            // listeners of either property hear of the new product.
            fire(STATE_CHANGED);
            fire(ProductI.SELECTABLE_PROPERTY_KEY);
        }
    }

    public void loginStateChanged(String message)
    {
        for (ProductI product : products) {
            routingInfoModel.addProduct(product);
        }
        fire(LOGIN_STATE_CHANGE);
        // The first product found logged out runs the forced logout task once and ends the loop.
        // For example, with three products where the second is logged out, the task runs once and
        // the third is not checked.
        for (ProductI product : products) {
            if (!product.isLoggedIn()) {
                forcedLogout.run();
                return;
            }
        }
    }

    public void productChanged()
    {
        fire(NODE_CHANGED);
    }

    public void childrenChanged()
    {
        fire(STATE_CHANGED);
    }

    /**
     * Logs out of the products and drops them, on a thread of its own; listener is told when that
     * is done.
     */
    public void disconnect(final ServiceListener listener)
    {
        fire(DISCONNECT_PENDING);
        final List<ProductI> dropped = new ArrayList<ProductI>(products);
        // Unregistering first keeps the coming logouts from reaching loginStateChanged, where they
        // would run the forced logout task.
        for (ProductI product : dropped) {
            product.removeProductListener(this);
        }
        products.clear();
        selected.clear();
        // Returns at once. complete runs on the logout thread, and only then are the gateways
        // closed, STATE_CHANGED fired and the caller's listener, if any, told.
        Context.getProductServicesI().startLogout(dropped, new ServiceListener()
        {
            public void complete()
            {
                Context.getProductServicesI().disconnect();
                fire(STATE_CHANGED);
                if (listener != null) {
                    listener.complete();
                }
            }
        });
    }

    public List getAllProducts()
    {
        return new ArrayList<ProductI>(products);
    }

    public List getProductI(String name)
    {
        List<ProductI> named = new ArrayList<ProductI>();
        for (ProductI product : products) {
            // Matches by exact toString text, so several products can share a name and an unknown
            // name gives an empty list.
            if (product.toString().equals(name)) {
                named.add(product);
            }
        }
        return named;
    }

    public boolean selectProductI(String name)
    {
        List named = getProductI(name);
        // Only the first product with the name is selected; the result is false when none has it.
        return !named.isEmpty() && selectProductI((ProductI) named.get(0));
    }

    public boolean selectProductI(ProductI product)
    {
        // A product not in the navigation leaves the selection unchanged and fires nothing.
        if (!products.contains(product)) {
            return false;
        }
        selected.clear();
        selected.add(product);
        fire(SELECTION);
        return true;
    }

    public RoutingInfoModel getRoutingInfoModel()
    {
        return routingInfoModel;
    }

    public ProductI getSelectedProduct()
    {
        return selected.isEmpty() ? null : selected.get(0);
    }

    public List getSelectedProducts()
    {
        return new ArrayList<ProductI>(selected);
    }

    public List getLoggedInProducts()
    {
        List<ProductI> loggedIn = new ArrayList<ProductI>();
        for (ProductI product : products) {
            if (product.isLoggedIn()) {
                loggedIn.add(product);
            }
        }
        return loggedIn;
    }

    public boolean isEmpty()
    {
        return products.isEmpty();
    }

    /**
     * An application of the Nodal Manager is activated there; any other opens in a window of its
     * own.
     */
    public void start(ApplicationAction app)
    {
        String key = app.key;
        // The Nodal Manager is used only when its context is set, the action has a key and the
        // manager knows that key. Otherwise the application opens in a window for the selected
        // product, which may be null.
        if (managerContext != null && key != null && managerContext.getNodalApplication(key) != null) {
            managerContext.activateApplication(key, null);
        } else {
            Context.startInWindow(getSelectedProduct(), (Application) app.getApplicationI());
        }
    }
}
