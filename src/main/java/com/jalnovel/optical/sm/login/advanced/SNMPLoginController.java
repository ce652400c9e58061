/*
 * Supplies an SNMP login form that asks only for a password and turns it into login data for the
 * login dialog. getView builds the panel once and hooks a document listener to the password field,
 * so each edit calls the login information controller to refresh its buttons. The data is valid
 * only when the password is non-empty, and it is returned under the TL1 password key with an empty
 * user name. dispose detaches the listener and drops the panel and controller references.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.optical.sm.login.dialog.LoginControllerI;
import com.jalnovel.optical.sm.login.dialog.LoginInformationPanelController;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SNMPLoginController implements LoginControllerI
{
    protected SNMPLoginPanel loginPanel;

    private DocumentListener fieldsListener;

    protected LoginInformationPanelController loginInfoController;

    /**
     * @see com.jalnovel.optical.sm.login.dialog.LoginControllerI#setLoginData(com.jalnovel.tnui.login.PropertyList)
     */
    @Override
    public void setLoginData(final PropertyList loginData)
    {

    }

    /**
     * @see com.jalnovel.optical.sm.login.dialog.LoginControllerI#getLoginData()
     */
    @Override
    public PropertyList getLoginData()
    {
        PropertyList loginData = new PropertyList();
        // The password field's char array is copied into a String; the user name is stored as an
        // empty string rather than left unset.
        String password = new String(getView().getPasswordTextField().getPassword());
        loginData.setProperty("TL1Username", "");
        loginData.setProperty("TL1Passwd", password);
        return loginData;
    }

    /**
     * @see com.jalnovel.optical.sm.login.dialog.LoginControllerI#getView()
     */
    @Override
    public SNMPLoginPanel getView()
    {
        if (loginPanel == null)
        {
            loginPanel = new SNMPLoginPanel();
            // The listener is attached only when a panel is first built, so it is added once for
            // each panel instance.
            loginPanel.getPasswordTextField().getDocument().addDocumentListener(getFieldsListener());
        }
        return loginPanel;
    }

    /**
     * Returns the listener to use to listen for changes in editable fields
     * 
     * @return the listener to use to listen for changes in editable fields
     */
    private DocumentListener getFieldsListener()
    {
        if (fieldsListener == null)
        {
            fieldsListener = new DocumentListener()
            {

                @Override
                public void insertUpdate(final DocumentEvent event)
                {
                    handleChange();
                }

                @Override
                public void removeUpdate(final DocumentEvent event)
                {
                    handleChange();
                }

                @Override
                public void changedUpdate(final DocumentEvent event)
                {
                    handleChange();
                }
            };
        }
        return fieldsListener;
    }

    /**
     * Handles a change in any of the editable fields
     */
    protected void handleChange()
    {
        // setLoginInfoController must be called before any edit; after dispose the reference is
        // null, and an edit arriving then throws NullPointerException.
        loginInfoController.setButtonsOnChange();
    }

    /**
     * @see com.jalnovel.optical.sm.login.dialog.LoginControllerI#isDataValid()
     */
    @Override
    public boolean isDataValid()
    {

        String password = new String(getView().getPasswordTextField().getPassword());
        // Valid exactly when the password has at least one character; a password made only of
        // spaces still counts.
        if (!"".equals(password))
        {
            return true;
        }
        return false;
    }

    /**
     * @see com.jalnovel.optical.sm.login.dialog.LoginControllerI#dispose()
     */
    @Override
    public void dispose()
    {
        if (loginPanel != null)
        {
            if (fieldsListener != null)
            {
                // Removing the listener before dropping the panel stops further edits from
                // reaching handleChange; a later getView builds a new panel with a new listener.
                loginPanel.getPasswordTextField().getDocument().removeDocumentListener(fieldsListener);
                fieldsListener = null;
            }
            loginInfoController = null;

            loginPanel = null;
        }

    }

    /**
     * @see com.jalnovel.optical.sm.login.dialog.LoginControllerI#setLoginInfoController(
     *  com.jalnovel.optical.sm.login.dialog.LoginInformationPanelController)
     */
    @Override
    public void setLoginInfoController(final LoginInformationPanelController controller)
    {
        loginInfoController = controller;
    }

    /**
     * @see com.jalnovel.optical.sm.login.dialog.LoginControllerI#setProductInfo(com.jalnovel.tnui.product.ProductInfo)
     */
    @Override
    public void setProductInfo(final ProductInfo productInfo)
    {
        // base class does not use this information...derived classes may
    }


    @Override
    public Component getInitialFocusComponent()
    {
        // Set Initial focus on the Password field
        return getView().getPasswordTextField();
    }
}
