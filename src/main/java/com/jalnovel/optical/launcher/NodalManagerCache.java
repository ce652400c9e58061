/*
 * Keeps one AppManager per ProductI, starting it on request and dropping it when its product logs
 * out or navigation services report a pending disconnect. startNodalManager builds a view product
 * through a product factory, configures and starts the AppManager, then records it in
 * productAppManagerXref. A ProductListener per AppManager is added to the product and kept in
 * productListenerMap, so removeNodalManager can detach it. One disconnect listener is registered
 * with navigation services on the first start attempt. Logout and disconnect first collect the
 * affected products, then remove each, so the map is not changed while its key set is being
 * iterated.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.optical.sm.nodalmgr.ProductFactoryI;
import com.jalnovel.tnui.Tnui;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.NodalMgrPreferenceUtilities;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.ProductListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * NodalManagerCache
 *
 * Caches the Application Managers for given ProductS
 */
public class NodalManagerCache
{
    /**
     * Maps each AppManager to the ProductListener added for it; created lazily by
     * getProductListener.
     */
    private Map productListenerMap;
    
    /**
     * Product to its started AppManager; a present key makes startNodalManager refuse a second
     * start.
     */
    private Map productAppManagerXref = new HashMap ();
    
    /** List of Nodal Managers that haven't been disconnected */
    private List activeNodalManagers = new ArrayList ();

    private Tnui tnui;

    /** Listener for response to a Disconnect action. */
    private PropertyChangeListener disconnectListener;
    
    /**
     * Construct a new NodalManagerCache instance
     */
    NodalManagerCache(Tnui tnui)
    {
        this.tnui = tnui;
    }

 
    /**
     * 
     * @param product
     * @return true if the NM was started, false if it was already started or could not be started
     */
    public boolean startNodalManager(ProductI product) {
        if (product == null) {
            return false;
        }
        if (productAppManagerXref.containsKey(product)) {
            return false;
        }
        
        // Runs before the support check, so even an unsupported product triggers the one-time
        // registration.
        setPropertyChangeListener();

        if (Build.isNodalManagerSupported(Build.getProductKey(product))) {
            AppManager appManager = new AppManager();
            // The listener is keyed by this new AppManager, so removeNodalManager can find it
            // again through productAppManagerXref.
            product.addProductListener(getProductListener(appManager));

            Product nmProduct = null;
            try {
                nmProduct = createViewProduct(product);
                if (nmProduct == null) {
                    return false;
                }

                appManager.setProduct(nmProduct);

                System.out.println("Setting ProductI >>" + product);
                System.out.println("appManager >>" + appManager);

                appManager.setProductI(product);

                int statusSize = NodalMgrPreferenceUtilities.getStatusAreaSize();
                appManager.setStatusAreaSize (statusSize);

                // The product is recorded only after start returns; any exception above returns
                // false and leaves it unrecorded, so a later call may try again.
                appManager.start(false);
                productAppManagerXref.put(product, appManager);
            }
            catch (Exception e) {
                e.printStackTrace ();
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }

    private void setPropertyChangeListener()
    {
        // Later calls find the listener already set and skip re-registering it.
        if (disconnectListener != null) { // only need to register once
            return;
        }
        disconnectListener = new PropertyChangeListener()
            {
                public void propertyChange( final PropertyChangeEvent evt ) {
                    // Events from other threads are re-posted to the event dispatch thread by
                    // calling this same method from invokeLater, so disconnect runs only on that
                    // thread.
                    if ( !SwingUtilities.isEventDispatchThread() ) {
                        SwingUtilities.invokeLater( new Runnable() {
                            public void run() { propertyChange( evt ); }} );
                        return;
                    }
                    String propertyName = evt.getPropertyName();
                    if (propertyName == "Disconnect_Pending") {
                        disconnect();
                    }
                }
            };

        Context.getNavigationServicesI().addNavigationChangeListener ("Disconnect_Pending",
                            disconnectListener);
    }


    /*This method is for cleaning up the Nodal manager cache and is expected 
    * only to be called with the disconnect event sent from the Navigation Services
    */
    private synchronized void disconnect() {
        // Takes a snapshot of every key so cleanup can change the map afterwards.
        List removeThese = new ArrayList();
        try {
        Iterator iterator = productAppManagerXref.keySet().iterator();
        while (iterator.hasNext()){
            ProductI product = (ProductI) iterator.next();
            removeThese.add(product);
        }}
        catch (Exception e) {
            e.printStackTrace();
        }
        cleanUpTheseProducts(removeThese);
    }

    /*This method is for cleaning up the Nodal manager cache and is expected 
    * only to be called with the logout event sent from the Product object
    */
    private synchronized void logout() {
        List removeThese = new ArrayList();
        Iterator iterator = productAppManagerXref.keySet().iterator();
        while (iterator.hasNext()){
            ProductI product = (ProductI) iterator.next();
            // Only products no longer logged in are removed; the others keep their AppManager.
            if (!product.isLoggedIn()) {
                removeThese.add(product);
            }
        }
        cleanUpTheseProducts(removeThese);
    }

    
    /**
     * Removal uses the separate list because removeNodalManager removes keys from
     * productAppManagerXref.
     */
    private void cleanUpTheseProducts(List products) {
        // Need to iterate twice - otherwise you get 'concurrent modification exceptions'
        Iterator iterator = products.iterator();
        while (iterator.hasNext()){
            ProductI product = (ProductI) iterator.next();
            removeNodalManager(product);
        }    
    }

    /**
     * Returns null for a product not started; a non-null result adds the product to
     * activeNodalManagers once.
     */
    public synchronized AppManager getNodalManager (ProductI product) {
        Object obj = productAppManagerXref.get(product);

        if (obj != null) {
            if (!activeNodalManagers.contains(product)) {
                activeNodalManagers.add (product);
            }
        }

        return (AppManager) obj;
    }

    public void startDefaultApps (AppManager appManager)
    {
        appManager.startDefaultApps();
    }

    public void startDefaultApps (ProductI product)
    {
        AppManager appManager = (AppManager) productAppManagerXref.get(product);
        appManager.startDefaultApps();
    }
    
    /**
     * @param product
     */
    public synchronized void  removeNodalManager(ProductI product) {
        activeNodalManagers.remove(product);
        Object tmp = productListenerMap.remove(productAppManagerXref.get(product));
        if (tmp!= null && tmp instanceof ProductListener) {
                product.removeProductListener((ProductListener) tmp);        
        }
        productAppManagerXref.remove(product);
    }

    private Product createViewProduct (ProductI product) {
        // The factory is chosen from the product key; a null factory yields null, which makes
        // startNodalManager return false.
        ProductFactoryI productFactory = Build.createProductFactory(Build.getProductKey(product));

        if (productFactory == null) {
            return null;
        }

        Product theViewProduct = productFactory.getProduct(product);

        // A command-line application key overrides stored preferences: key "X" gives startup keys
        // {"X"} and stored keys are ignored; an empty stored array leaves startup keys unset.
        if (theViewProduct != null && tnui != null) {
            // cmlApp have the application keys specified from the cmd line.
            String cmlApp = tnui.getCommandLineApplicationKey ();
            if (cmlApp != null) {
                theViewProduct.setStartupApplicationKeys(new String [] {cmlApp});
            }
            else {
                // Get the stored apps
                String [] apps = NodalMgrPreferenceUtilities.getApplicationKeys (product);
                if (apps.length > 0) {
                    theViewProduct.setStartupApplicationKeys(apps);
                }
            }
        }

        return theViewProduct;
    }
    
   
   /**
    * Reuses the listener for an AppManager or creates one that reacts only to login-state changes,
    * by running logout over all cached products.
    */
   private ProductListener getProductListener(AppManager appManager) {
       
       if (productListenerMap == null) {
           productListenerMap = new HashMap();
       }
       
       ProductListener prodListener = (ProductListener)
                    productListenerMap.get(appManager);

       if (prodListener == null) {
            prodListener = new ProductListener ()
            {
              public void productChanged () {}
              public void childrenChanged () {}

              public void loginStateChanged (String msg)
              {
                  logout();
              }
            };
            productListenerMap.put(appManager, prodListener);
       }
       return prodListener;
   }
}
