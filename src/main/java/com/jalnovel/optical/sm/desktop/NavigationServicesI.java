package com.jalnovel.optical.sm.desktop;

import com.jalnovel.tnui.app.RoutingInfoModel;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.ProductI;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * This interface describes the methods required for embedded applications to
 * perform operations of the navigational tree
 */
public interface NavigationServicesI {
    /**
     * Property names for events fired to the navigation change listeners. Use them with the
     * property-specific add and remove methods.
     */
    public final static String SELECTION = "NavigationSelection";
    public final static String STATE_CHANGED = "NavigationStateChanged";
    public final static String LOGIN_STATE_CHANGE = "LoginStateChange";

    // Posted when a disconnect is pending
    public final static String DISCONNECT_PENDING = "Disconnect_Pending";

    // Posted when the node changes
    public final static String NODE_CHANGED = "Node_Changed";

    /**
     * Adds a PropertyChangeListener to the listener list.
     *
     * @param listener
     *            PropertyChangeListener The PropertyChangeListener to be added
     */
    public void addNavigationChangeListener(PropertyChangeListener listener);

    /**
     * Adds a PropertyChangeListener for a specific property.
     *
     * @param property
     *            String The name of the property to listen on.
     * @param listener
     *            PropertyChangeListener The PropertyChangeListener to be added
     */
    public void addNavigationChangeListener(String property,
            PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from the listener list.
     *
     * @param listener
     *            PropertyChangeListener The PropertyChangeListener to be
     *            removed
     */
    public void removeNavigationChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener for a specific property.
     *
     * @param property
     *            String The name of the property that was listened on.
     * @param listener
     *            PropertyChangeListener The PropertyChangeListener to be
     *            removed
     */
    public void removeNavigationChangeListener(String property,
            PropertyChangeListener listener);

    /**
     * Add a product and start logging in.
     *
     * @param product
     *            ProductI The product to add
     */
    public void addProduct(ProductI product);

    /**
     * Disconnect from the current embedded application.
     *
     * @param listener
     *            ServiceListener The ServiceListener to be notified when logout
     *            is complete
     */
    public void disconnect(ServiceListener listener);

    /**
     * Allows users to obtain all products currently known by the framework
     *
     * @return A list of ProductI instances with all products
     */
    public List getAllProducts();

    /**
     * Allows users to obtain the product instance associated with the supplied
     * name given as an argument.
     *
     * @param name
     *            String Name of the product we want.
     * @return A list of the matching ProductI object.
     */
    public List getProductI(String name);

    /**
     * This method allows the selection of the desired product
     *
     * @param name
     *            String The product to select
     * @return boolean True if the selection was allowed otherwise false
     */
    public boolean selectProductI(String name);

    /**
     * This method allows the selection of the desired product
     *
     * @param product
     *            ProductI The product to select
     * @return boolean True if the selection was allowed otherwise false
     */
    public boolean selectProductI(ProductI product);

    /**
     * Returns the RoutingInfoModel.
     *
     * @return RoutingInfoModel The routing info model
     */
    public RoutingInfoModel getRoutingInfoModel();

    /**
     * @return ProductI The product currently selected or null if no product is
     *         selected
     */
    public ProductI getSelectedProduct();

    /**
     * This method allows obtaining all the products that are selected
     *
     * @return The selected products
     */
    public List getSelectedProducts();

    /**
     * @return A list of only logged in instances
     */
    public List getLoggedInProducts();

    /**
     * @return boolean True means that there are no Products.
     */
    public boolean isEmpty();

    /**
     * This is a convience method meant to perform any applcation start logic
     *
     * @param app
     *            ApplicationAction The application to start
     */
    public void start(ApplicationAction app);
}
