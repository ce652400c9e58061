package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.optical.sm.login.LoginPanelI;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;

/**
 * Defines the actions that must be supported by a controller for a Login handling panel. This
 * interface must be implemented by all LoginController handlers.
 */
public interface LoginControllerI {

    /**
     * Sets the LoginInformationPanelController in order to allow back communication between the
     * components
     * 
     * @param loginPanelController The Login Info Panel Controller associate with this panel
     */
    void setLoginInfoController(LoginInformationPanelController loginPanelController);

    /**
     * Sets the login data for this panel. If the data is <code>null</code> then the panel will be
     * reset with the default data its is configured with. If the data contains values for this
     * panel they must be displayed using this panel. This allows for multiple login handlers to be
     * configured for the same NE type with the user of the different handlers able to select
     * between one or more of the different configurations they support.
     * 
     * @param loginData the login data for this panel or <code>null</code> to reset the panel to the
     *            default data with which it was configured.
     */
    void setLoginData(PropertyList loginData);

    /**
     * Sets the product info for this panel.
     * 
     * @param productInfo The current product that is involved in the login.
     */
    void setProductInfo(ProductInfo productInfo);

    /**
     * Returns the data currently input into this panel.
     * 
     * @return the login data for the panel.
     */
    PropertyList getLoginData();

    /**
     * Returns the view component for this panel. The component is managed by the controller.
     * 
     * @return the view component for this controller.
     */
    LoginPanelI getView();

    /**
     * Returns the valid status of the panel. The valid status indicates if panel data is ready to
     * attempt a login.
     * 
     * @return the valid status of the data.
     */
    boolean isDataValid();

    /**
     * Informs the controller that it is no longer needed.
     */
    void dispose();

    /**
     * Returns the initial component that should have the focus for this controller when an
     * associated dialog is shown.
     * 
     * @return the initial focus component to display properly for a login with this handler.
     */
    Component getInitialFocusComponent();

}
