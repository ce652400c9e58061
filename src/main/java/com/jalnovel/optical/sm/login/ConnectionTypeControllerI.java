/*
 * Declares what the login dialog needs from a controller for one connection type: its panel, login
 * data to load and save (optionally per product), default values, the keys it stores, validation,
 * localized names and values for display, SSH selection listeners, history updates, disposal and
 * cloning.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.List;

public interface ConnectionTypeControllerI {
    public void setConnectionInfoController(
            CommonConnectionInformationPanelController connectionTypeController);

    public void setLoginData(PropertyList loginData);

    public void setProductInfo(ProductInfo[] connectionTypeNames);

    public PropertyList getLoginData();

    public PropertyList getLoginData(ProductInfo currentProductInfo);

    public List<String> getConnectionDataKeys();

    public LoginPanelI getView();

    public boolean isDataValid();

    public void dispose();

    public java.lang.String getLocalizedConnectionType();

    /**
     * Covariant override of Object.clone, so implementers must make clone public and callers get a
     * ConnectionTypeControllerI without a cast.
     */
    public ConnectionTypeControllerI clone();

    public void setSupportsTimeout(boolean on);

    public PropertyList getConnectionDataDefaults();

    public void updateHistoricalData(List<PropertyList> historicalData);

    public Component getInitialFocusComponent();

    public void addSshSelectionListener(String propertyName,
            PropertyChangeListener listener);

    public void notifySSHListener();

    public String getLocalizedColumnName(String propertyName);

    public String getLocalizedLoginDataValue(String propertyName, String value);
}
