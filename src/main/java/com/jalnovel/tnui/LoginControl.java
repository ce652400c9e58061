/*
 * Builds the Swing actions for autologin, login-as, logout, the login dialog, the login manager
 * and disconnect, and keeps their enabled state in step with navigation. The constructor creates
 * every action first and then registers a listener with the navigation services. On
 * navigation-state, selection or login-state events, the listener rescans the selected products
 * and updates the autologin, login-as and logout actions. Action handlers read the current
 * selection from the shared Context and pass the work to the product services. clean unregisters
 * the listener when the control is discarded.
 */
package com.jalnovel.tnui;

import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.optical.sm.login.dialog.LoginAsDialogController;
import com.jalnovel.optical.sm.login.manager.ProfileManagerController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductLoginI;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Holds one instance of each action; the fields are assigned only in createActions, so the getters
 * always hand out the same Action objects for the life of the control.
 */
final class LoginControl implements TnuiResource {

    /**
     * Controller that the login dialog and disconnect actions delegate to; both handlers do
     * nothing when it is null.
     */
    TnuiController tcontrol;
    private Action loginDialogAction;
    private Action loginMgrAction;
    private Action disconnectAction;
    private Action autologinAction;
    private Action loginAsAction;
    private Action logoutAction;
    /**
     * Navigation listener created in the constructor; clean sets it to null so a second call does
     * nothing.
     */
    private PropertyChangeListener nsl;

    LoginControl(TnuiController controller) {
        this.tcontrol = controller;

        // Actions must exist before the listener is registered, because its handler calls the
        // getters and would otherwise get null actions.
        createActions();
        nsl = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                // A navigation state change also toggles disconnect, which is enabled only while
                // the navigation services are not empty; the other two events only recompute the
                // login actions.
                if (evt.getPropertyName() == "NavigationStateChanged") {
                    getDisconnectAction().setEnabled(!Context.getNavigationServicesI().isEmpty());
                    enableActions();
                } else if (evt.getPropertyName() == "NavigationSelection") {
                    enableActions();
                } else if (evt.getPropertyName() == "LoginStateChange") {
                    enableActions();
                }
            }

            // Each flag is ORed over the selected products, so one qualifying product is enough.
            // Example: a selection of A (logged in, login supported) and B (logged out, supported,
            // no autologin) gives autologin false, login-as true and logout true. A null or empty
            // selection disables all three.
            private void enableActions() {
                boolean enableAutoLogin = false;
                boolean enableLoginAs = false;
                boolean enableLogout = false;
                final List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();
                if ((selectedProducts != null) && (!selectedProducts.isEmpty())) {
                    int n = selectedProducts.size();
                    for (int i = 0; i < n; i++) {
                        // Selected objects that are not ProductLoginI are skipped rather than
                        // cast.
                        if (selectedProducts.get(i) instanceof ProductLoginI) {
                            ProductLoginI productToTest = (ProductLoginI) selectedProducts.get(i);
                            boolean loggedIn = productToTest.isLoggedIn();
                            boolean loginSupported = productToTest.isLoginSupported();
                            boolean isAutoLogin = productToTest.isAutoLoginAvailable();
                            enableAutoLogin = enableAutoLogin || ((!loggedIn) && (loginSupported) && (isAutoLogin));
                            enableLoginAs = enableLoginAs || ((!loggedIn) && (loginSupported));
                            enableLogout = enableLogout || ((loggedIn) && (loginSupported));
                        }
                    }
                }
                enableActions(enableAutoLogin, enableLoginAs, enableLogout);
            }

            private void enableActions(final boolean enableAutoLogin, final boolean enableLoginAs,
                    final boolean enableLogout) {
                // The three flags are captured as finals and applied together in one Runnable
                // handed to Utilities.showLater, not set directly inside the event callback.
                Utilities.showLater(new Runnable() {
                    @Override
                    public void run() {
                        getAutologinAction().setEnabled(enableAutoLogin);
                        getLoginAsAction().setEnabled(enableLoginAs);
                        getLogoutAction().setEnabled(enableLogout);
                    }
                });
            }
        };
        // Registered last; until the first event arrives, autologin, login-as, logout and
        // disconnect stay disabled as set in createActions.
        Context.getNavigationServicesI().addNavigationChangeListener(nsl);
    }

    /**
     * Removes the listener only if the navigation services are still available; the field is
     * cleared either way.
     */
    void clean() {
        if (nsl != null) {
            NavigationServicesI nsi = Context.getNavigationServicesI();
            if (nsi != null) {
                nsi.removeNavigationChangeListener(nsl);
            }
            nsl = null;
        }
    }

    private void createActions() {
        autologinAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                // Passes the whole selection unfiltered; unlike login-as, no login-state check is
                // made here.
                Context.getProductServicesI().autoLogin(Context.getNavigationServicesI().getSelectedProducts());
            }
        };
        Utilities.setNameMnemonicAccelerator(autologinAction, "Autologin.menuItem", "Autologin.mnemonic",
                "Autologin.accelerator", bundle);
        autologinAction.setEnabled(false);
        // Collects the selected products that support login and are logged out, then shows one
        // login-as dialog per login controller class. If a dialog returns login data, that data is
        // merged into each product in its group. Products whose merged Blocklogin property parses
        // as true are queued, and the others start logging in at once. After all dialogs close,
        // the queued products start blocking logins on a separate thread.
        loginAsAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                Object[] productArray = Context.getNavigationServicesI().getSelectedProducts().toArray();
                List<ProductLoginI> loggedOutProducts = new ArrayList<ProductLoginI>(5);
                // Holds each product that needs a blocking login, together with its merged
                // properties, until every dialog has closed.
                final Hashtable<ProductLoginI, PropertyList> blockLoginProducts = new Hashtable<ProductLoginI, PropertyList>(
                        2);
                for (int i = 0; i < productArray.length; i++) {
                    if (productArray[i] instanceof ProductLoginI) {
                        ProductLoginI aProduct = (ProductLoginI) productArray[i];
                        if (aProduct.isLoginSupported() && !aProduct.isLoggedIn()) {
                            loggedOutProducts.add(aProduct);
                        }
                    }
                }
                // Group the logged out products by their login controller class, one dialog per group
                Hashtable<Class, List<ProductLoginI>> classToProductsMap = new Hashtable<Class, List<ProductLoginI>>();
                Iterator<ProductLoginI> logins = loggedOutProducts.iterator();
                while (logins.hasNext()) {
                    ProductLoginI tempProduct = logins.next();
                    // Products that map to the same controller class share one list. Example:
                    // three products where two map to class X and one to Y give two dialogs.
                    Class tempCtrl = LoginDataModel.getLoginControllerClassForProduct(Build
                            .getProductKey(tempProduct));
                    if (classToProductsMap.keySet().contains(tempCtrl)) {
                        classToProductsMap.get(tempCtrl).add(tempProduct);
                    } else {
                        ArrayList<ProductLoginI> newList = new ArrayList<ProductLoginI>(5);
                        newList.add(tempProduct);
                        classToProductsMap.put(tempCtrl, newList);
                    }
                }
                String newNETypeKey = null;
                Iterator<Class> dialogsNeeded = classToProductsMap.keySet().iterator();
                while (dialogsNeeded.hasNext()) {
                    LoginAsDialogController loginController = new LoginAsDialogController();
                    // A new dialog controller is made for each group, so no data carries over from
                    // one group's dialog to the next.
                    loginController.setDialogParent(Context.getFrame());
                    List<ProductLoginI> loginNEs = classToProductsMap.get(dialogsNeeded.next());
                    // Only the first product in the group sets up the dialog: it supplies the
                    // product key, and its login data merged with its gateway connection data
                    // chooses the dialog mode.
                    newNETypeKey = Build.getProductKey(loginNEs.get(0));
                    PropertyList lastLoginProductProperties = loginNEs.get(0).getLoginData();
                    PropertyList connData = (loginNEs.get(0).getGatewayConnectorI() != null)
                            ? loginNEs.get(0).getGatewayConnectorI().getConnectionData() : null;
                    if (connData != null) {
                        connData.copyInto(lastLoginProductProperties);
                    }
                    // A non-null mgmtSessionId marks the session as MCP; UseSSH is true only when
                    // the stored string parses as true, so a missing value gives false.
                    boolean isMcp = (lastLoginProductProperties.getStringProperty("mgmtSessionId") != null);
                    Boolean useSSH = Boolean.parseBoolean(lastLoginProductProperties
                            .getStringProperty("UseSSH"));
                    loginController.showDialog(newNETypeKey, useSSH, isMcp);
                    // A null result from the dialog leaves every product in the group untouched.
                    if (loginController.getLoginData() != null) {
                        // Reuses the logins variable, because the grouping loop is already
                        // finished with it.
                        logins = loginNEs.iterator();
                        while (logins.hasNext()) {
                            final ProductLoginI product = logins.next();
                            PropertyList productProperties = product.getLoginData();
                            if (product.getGatewayConnectorI() != null) {
                                if (product.getGatewayConnectorI().getConnectionData() != null) {
                                    product.getGatewayConnectorI().getConnectionData()
                                            .copyInto(productProperties);
                                }
                            }
                            // Dialog data is copied last, so the values entered in the dialog
                            // override both the stored login data and the gateway connection data.
                            loginController.getLoginData().copyInto(productProperties);
                            if ((productProperties != null)
                                    && Boolean.parseBoolean(productProperties.getStringProperty("Blocklogin"))) {
                                blockLoginProducts.put(product, productProperties);
                            } else {
                                // Non-blocking logins start right away inside the dialog loop,
                                // before the dialogs for later groups are shown.
                                if (productProperties != null)
                                    Context.getProductServicesI().startLogin(product, productProperties);
                            }
                        }
                    }
                }
                // Blocking logins run off the calling thread, one product at a time in the table's
                // iteration order; when nothing was queued, the thread ends at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Iterator<ProductLoginI> loginNEs = blockLoginProducts.keySet().iterator();
                        while (loginNEs.hasNext()) {
                            ProductLoginI nextProduct = loginNEs.next();
                            PropertyList loginData = blockLoginProducts.get(nextProduct);
                            Context.getProductServicesI().startLoginAndBlock(nextProduct, loginData);
                        }
                    }
                }, "LoginControl startLoginAndBlock requests").start();
            }
        };
        Utilities.setNameMnemonicAccelerator(loginAsAction, "Login As.menuItem", "Login As.mnemonic",
                "Login As.accelerator", bundle);
        loginAsAction.setEnabled(false);
        logoutAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                List selectedProducts = Context.getNavigationServicesI().getSelectedProducts();
                Context.getProductServicesI().startLogout(selectedProducts);
            }
        };
        // Logout, login, login manager and disconnect get no accelerator, because null is passed
        // for that key.
        Utilities.setNameMnemonicAccelerator(logoutAction, "Logout.menuItem", "Logout.mnemonic", null, bundle);
        logoutAction.setEnabled(false);
        loginDialogAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                if (tcontrol != null) {
                    tcontrol.loginDialog();
                }
            }
        };
        // Unlike the other actions, the login and login manager actions are not disabled here.
        Utilities.setNameMnemonicAccelerator(loginDialogAction, "Login.menuItem", "Login.mnemonic", null, bundle);
        // The login manager action comes from ProfileManagerController instead of being built in
        // this class.
        loginMgrAction = createLoginManagerAction();
        Utilities.setNameMnemonicAccelerator(loginMgrAction, "LoginManager.menuItem", "LoginManager.mnemonic", null,
                bundle);
        disconnectAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                if (tcontrol != null) {
                    // The dialog defaults to cancel. Disconnect goes ahead only when OK was
                    // chosen, and the choice is read after the dialog is disposed.
                    WarningDialog oDlg = new WarningDialog(bundle.getString("DisconnectDialog.title"),
                            bundle.getString("DisconnectDialog.message"), Options.OK_CANCEL, Options.cancel,
                            OptionDialog.WARNING);
                    oDlg.show();
                    oDlg.dispose();
                    if (oDlg.getSelectedOption() == Options.ok) {
                        tcontrol.disconnect(null);
                        return;
                    }

                }
            }
        };
        Utilities.setNameMnemonicAccelerator(disconnectAction, "Disconnect.menuItem", "Disconnect.mnemonic", null,
                bundle);
        disconnectAction.setEnabled(false);
    }

    private Action createLoginManagerAction() {
        return ProfileManagerController.getAction();
    }

    /**
     * Getter that returns the shared instance created in createActions.
     */
    Action getLoginDialogAction() {
        return loginDialogAction;
    }

    Action getLoginManagerAction() {
        return loginMgrAction;
    }

    Action getDisconnectAction() {
        return disconnectAction;
    }

    Action getAutologinAction() {
        return autologinAction;
    }

    Action getLoginAsAction() {
        return loginAsAction;
    }

    Action getLogoutAction() {
        return logoutAction;
    }
}
