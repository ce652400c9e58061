package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.beans.PropertyChangeListener;

/**
 * Mediates between a login subpanel and the historical login data model.
 */
public interface LoginPanelControllerI
{
    /**
     * This method is to be invoked whenever the data shown in the view has potentially become
     * invalid and the model should be reloaded from the view.
     * 
     * @param newLoginData
     *            a PropertyList containing the new historical data
     */
    public void setLoginData(PropertyList newLoginData);

    /**
     * This method is to be invoked when the login panel should contain the possible gateways
     * for a given NEType.
     * 
     * @param productInfo
     *            an array of ProductInfo objects detailing all the possible connection types
     */
    public void setProductInfo(ProductInfo[] productInfo);

    /**
     * This method shall return the state of the data that is currently shown in the view.
     * 
     * @return a PropertyList containing the user login information as entered in the panel.
     */
    public PropertyList getLoginData();

    /**
     * This method shall return the panel wherein the user will be selecting the connection
     * data.
     * 
     * @return LoginPanelI the panel wherein the user will be selecting the connection data.
     */
    public LoginPanelI getView();

    /**
     * Listens for changes to one named login field.
     */
    public void addListener(String loginField, PropertyChangeListener newListener);

    public void removeListener(String loginField, PropertyChangeListener oldListener);

    /**
     * This method will change to the UI to indicate whether the data shown in the view is
     * sufficient to attempt a login.
     * 
     * @return boolean indicating if the data is valid
     */
    public boolean isDataValid();

    public void dispose();

    /**
     * This method returns all login information to the historical list. It should also
     * concurrently update the view with the latest historical information. Fundamentally this
     * will send the LoginData object to the LoginDataModel and request that the model store it
     * in the historical database. Response to the model will normally cause the model to fire
     * an update event to all listeners, including this controller.
     */
    public void updateHistoricalData();

    public Component getInitialFocusComponent();

}
