/*
 * Drives a login credential panel: the first getView call builds the panel and wires its document,
 * item and action listeners, and getLoginData turns the panel's fields into a PropertyList of TL1
 * settings, plus SSH key settings when public-key authentication is on. The publicKeyAuth flag is
 * shared state. It is set by the public-key checkbox listener and by propertyChange events
 * ("UseSSH", "ConnectionType", "LoginNodeType") from the common dialog controller, and it is read
 * by getLoginData, isDataValid and getInitialFocusComponent. Every field edit calls handleChange,
 * which uses the login information controller, so setLoginInfoController has to run before the
 * user edits fields. dispose unhooks the listeners and drops the panel and controller references.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.optical.sm.login.dialog.LoginControllerI;
import com.jalnovel.optical.sm.login.dialog.LoginInformationPanelController;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;
import com.sshtools.publickey.SshPrivateKeyFile;
import com.sshtools.publickey.SshPrivateKeyFileFactory;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Controller for login credentials.
 */
public class LoginCredentialsController implements LoginControllerI, LoginResource, PropertyChangeListener {

    /**
     * Created by getView on first use and set back to null by dispose, after which the next
     * getView builds a fresh panel.
     */
    protected LogInCredentialPanel loginPanel;
    /**
     * One listener instance is registered on four documents, so dispose can remove it from each by
     * reference.
     */
    protected DocumentListener fieldsListener;

    protected LoginInformationPanelController loginInfoController;
    private ItemListener publicKeyCheckBoxListener;

    private ActionListener browseButtonListener = null;
    private String pvtKeyFilePath;

    /**
     * Decides whether getLoginData adds SSH properties and whether isDataValid checks the SSH user
     * id and key path.
     */
    private boolean publicKeyAuth;

    /**
     * Last "ConnectionType" value, kept so that later "LoginNodeType" events can decide whether
     * the SSH components are shown.
     */
    String connType;

    @Override
    public void setLoginData(PropertyList loginData) {
        // Only the TL1 user id is restored; the password and SSH fields keep whatever they hold.
        String userid = loginData.getStringProperty("TL1Username");
        if (userid != null) {
            getView().getTL1UseridTextField().setText(userid);
        }
    }

    @Override
    public PropertyList getLoginData() {
        PropertyList loginData = new PropertyList();
        String tl1UserId = getView().getTL1UseridTextField().getText();
        String tl1Password = new String(getView().getPasswordTextField().getPassword());
        loginData.setProperty("TL1Username", tl1UserId);
        loginData.setProperty("TL1Passwd", tl1Password);
        // Stored as the text "true" or "false".
        loginData.setProperty("PublicKeyAuth", new Boolean(publicKeyAuth).toString());
        if (publicKeyAuth) {
            String sshUserId = getView().getSshUseridTextField().getText();
            String privateKeyLocation = getView().getPrivateFileDirectoryCombo().getText().toString();
            SshPrivateKeyFile pkfile;
            // Stays empty when the key is not passphrase-protected, when the dialog is cancelled,
            // or when the key file cannot be read.
            String passPhrase = new String("");
            try {
                // The key file is parsed only to learn whether it needs a passphrase; on an
                // IOException the trace is printed and the SSH properties are still added.
                pkfile = SshPrivateKeyFileFactory.parse(new FileInputStream(privateKeyLocation));

                if (pkfile.isPassphraseProtected()) {
                    SSHPassphraseDialog sshPassphraseDialog = new SSHPassphraseDialog();
                    // Modal dialog with no parent component; the typed passphrase is taken only
                    // when OK is pressed.
                    int result = JOptionPane.showConfirmDialog(null, sshPassphraseDialog.getSSHPassphrasePanel(),
                            "Provide Private Key Passphrase", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                    if (result == JOptionPane.OK_OPTION) {
                        passPhrase = new String(sshPassphraseDialog.getPassphraseField().getPassword());
                    }
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            loginData.setProperty("SshUsername", sshUserId);
            loginData.setProperty("PrivateKeyFile", privateKeyLocation);
            loginData.setProperty("PassPhrase", passPhrase);
        }
        return loginData;
    }

    @Override
    public LogInCredentialPanel getView() {
        // activateComponentListener calls getView again, but loginPanel is already set by then, so
        // the panel is built and wired only once.
        if (loginPanel == null) {
            loginPanel = new LogInCredentialPanel();
            activateComponentListener();
        }
        return loginPanel;
    }

    /**
     * Empty hook that subclasses can override; it runs during activateComponentListener, after the
     * TL1 user id and password fields are wired.
     */
    protected void registerUserIdKeyListener() {

    }

    protected DocumentListener getFieldsListener() {
        if (fieldsListener == null) {
            fieldsListener = new DocumentListener() {

                @Override
                public void insertUpdate(DocumentEvent event) {
                    handleChange();
                }

                @Override
                public void removeUpdate(DocumentEvent event) {
                    handleChange();
                }

                @Override
                public void changedUpdate(DocumentEvent event) {
                    handleChange();
                }
            };
        }
        return fieldsListener;
    }

    /**
     * Runs on every document edit in the wired fields and on every public-key checkbox change.
     */
    protected void handleChange() {
        loginInfoController.setButtonsOnChange();
        setFocusOfAuthenticateButton();
    }

    private void setFocusOfAuthenticateButton() {
        // Once the password is non-empty and the select-NE button is visible, that button becomes
        // the root pane's default, so pressing Enter triggers it.
        if (loginPanel.getPasswordTextField().getPassword().length > 0 && loginPanel.getSelectNEButton().isVisible()) {
            loginPanel.getRootPane().setDefaultButton(loginPanel.getSelectNEButton());
        }
    }

    @Override
    public boolean isDataValid() {
        String tl1UserId = getView().getTL1UseridTextField().getText();
        String tl1Password = new String(getView().getPasswordTextField().getPassword());
        // Example: user "admin" with an empty password gives false. With public-key mode on, a
        // filled SSH user id and key path are also needed, and a null combo text counts as empty.
        if (!publicKeyAuth) {
            return !"".equals(tl1UserId) && !"".equals(tl1Password);
        } else {
            String sshUserId = getView().getSshUseridTextField().getText();
            Object selectedPvtFileObj = getView().getPrivateFileDirectoryCombo().getText();
            String pvtKeyFIle = "";
            if (selectedPvtFileObj != null) {
                pvtKeyFIle = selectedPvtFileObj.toString();
            }
            return !"".equals(tl1UserId) && !"".equals(tl1Password) && !"".equals(sshUserId) && !"".equals(pvtKeyFIle);
        }
    }

    @Override
    public void dispose() {
        // Does nothing if the view was never built.
        if (loginPanel != null) {
            if (fieldsListener != null) {
                loginPanel.getTL1UseridTextField().getDocument().removeDocumentListener(fieldsListener);
                loginPanel.getPasswordTextField().getDocument().removeDocumentListener(fieldsListener);
                loginPanel.getSshUseridTextField().getDocument().removeDocumentListener(fieldsListener);
                loginPanel.getPrivateFileDirectoryCombo().getDocument().removeDocumentListener(fieldsListener);
                fieldsListener = null;
            }

            if (publicKeyCheckBoxListener != null) {
                // These removals go through getView, so they must happen before loginPanel is
                // nulled; otherwise getView would build a new panel instead.
                removePublicKeyCheckBoxListener();
                publicKeyCheckBoxListener = null;
            }

            if (browseButtonListener != null) {
                removeBrouseButtonListener();
                browseButtonListener = null;
            }

            // Dropping both references lets a later getView build a new panel and a new set of
            // listeners.
            loginInfoController = null;
            loginPanel = null;

        }
    }

    protected ItemListener getPublicKeyCheckBoxListener() {
        if (publicKeyCheckBoxListener == null) {
            publicKeyCheckBoxListener = e -> {
                // Only SELECTED and DESELECTED events change the flag and the panel, but
                // handleChange runs for every item event.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getView().setPublicKeyComponents(true);
                    publicKeyAuth = true;
                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    getView().setPublicKeyComponents(false);
                    publicKeyAuth = false;
                }
                handleChange();
            };
        }
        return publicKeyCheckBoxListener;
    }

    protected ActionListener getBrowseButtonActionListener() {
        if (browseButtonListener == null) {
            browseButtonListener = action -> getView().displayFileDialog();
        }
        return browseButtonListener;
    }

    protected void addPublicKeyCheckBoxListener(ItemListener publicKeyListener) {
        getView().getPublicKeyCheckBox().addItemListener(publicKeyListener);
    }

    protected void removePublicKeyCheckBoxListener() {
        getView().getPublicKeyCheckBox().removeItemListener(getPublicKeyCheckBoxListener());
    }

    protected void addBrouseButtonListener(ActionListener actionListener) {
        // Registers the lazily created browse listener, which opens the panel's file dialog.
        getView().getBrowseButton().addActionListener(getBrowseButtonActionListener());
    }

    protected void removeBrouseButtonListener() {
        getView().getBrowseButton().removeActionListener(getBrowseButtonActionListener());
    }

    @Override
    public void setLoginInfoController(LoginInformationPanelController controller) {
        // Subscribes this controller to three properties of the common dialog controller; their
        // events arrive in propertyChange.
        loginInfoController = controller;
        loginInfoController.getCommonDialogController().addListener("UseSSH", this);
        loginInfoController.getCommonDialogController().addListener("ConnectionType", this);
        loginInfoController.getCommonDialogController().addListener("LoginNodeType", this);
    }

    @Override
    public void setProductInfo(ProductInfo productInfo) {
    }

    @Override
    public Component getInitialFocusComponent() {
        // In public-key mode the SSH user id field gets the first focus instead of the TL1 user id
        // field.
        if (publicKeyAuth) {
            return getView().getSshUseridTextField();
        }
        return getView().getTL1UseridTextField();
    }

    public void activateComponentListener() {
        // The same fields listener goes on the TL1 user id, password, SSH user id and key path
        // documents, so an edit in any of them triggers handleChange.
        getView().getTL1UseridTextField().getDocument().addDocumentListener(getFieldsListener());
        getView().getPasswordTextField().getDocument().addDocumentListener(getFieldsListener());
        registerUserIdKeyListener();
        getView().getSshUseridTextField().getDocument().addDocumentListener(getFieldsListener());
        addPublicKeyCheckBoxListener(getPublicKeyCheckBoxListener());
        addBrouseButtonListener(getBrowseButtonActionListener());
        getView().getPrivateFileDirectoryCombo().getDocument().addDocumentListener(getFieldsListener());
    }

    @Override
    public synchronized void propertyChange(PropertyChangeEvent dataChange) {
        // Turning SSH on re-enables the checkbox and keeps its current state. Turning it off
        // clears the SSH user id and key path, then unchecks and disables the box. These
        // programmatic changes can fire the document and item listeners, and so handleChange.
        if (dataChange.getPropertyName().equals("UseSSH")) {
            // The new value is cast and unboxed as a Boolean.
            boolean sshSelection = (Boolean) dataChange.getNewValue();
            if (sshSelection) {
                getView().getPublicKeyCheckBox().setEnabled(true);
                if (getView().getPublicKeyCheckBox().isSelected()) {
                    getView().setPublicKeyComponents(true);
                    publicKeyAuth = true;
                } else {
                    getView().setPublicKeyComponents(false);
                    publicKeyAuth = false;
                }

            } else {
                getView().getPublicKeyCheckBox().setSelected(false);
                getView().getSshUseridTextField().setText(null);
                getView().getPrivateFileDirectoryCombo().setText(null);
                getView().getPublicKeyCheckBox().setEnabled(false);
                getView().setPublicKeyComponents(false);
                publicKeyAuth = false;
            }
        } else if (dataChange.getPropertyName().equals("ConnectionType")) {
            connType = (String) dataChange.getNewValue();
            if (connType != null) {
                // "Network" and "Craft Ethernet" show SSH and take the flag from the checkbox.
                // "Direct Cable" and "Modem" hide SSH and force the flag off. Any other value only
                // updates connType.
                if ("Network".equals(connType) || "Craft Ethernet".equals(connType)) {
                    getView().setSshComponentsVisible(true);
                    publicKeyAuth = getView().getPublicKeyCheckBox().isSelected();
                } else if ("Direct Cable".equals(connType) || "Modem".equals(connType)) {
                    getView().setSshComponentsVisible(false);
                    publicKeyAuth = false;
                }
            }
        } else if (dataChange.getPropertyName().equals("LoginNodeType")) {
            String loginNodeType = (String) dataChange.getNewValue();
            // A non-empty node type shows the TL1 fields, and SSH visibility follows the stored
            // connType. Otherwise the TL1 fields are hidden, and SSH is shown only for the
            // network-style connection types.
            if (loginNodeType != null && loginNodeType != "") {
                if ("Direct Cable".equals(connType) || "Modem".equals(connType)) {
                    getView().setSshComponentsVisible(false);
                } else {
                    getView().setSshComponentsVisible(true);
                }
                getView().setTL1ComponentsVisible(true);
            } else {
                if ("Network".equals(connType) || "Craft Ethernet".equals(connType)) {
                    getView().setSshComponentsVisible(true);
                }
                getView().setTL1ComponentsVisible(false);
            }
        }
    }

    public boolean isPublicKeyAuth() {
        return publicKeyAuth;
    }

    /**
     * Changes only the flag; the checkbox and the public-key components on the panel are not
     * updated.
     */
    public void setPublicKeyAuth(boolean publicKeyAuth) {
        this.publicKeyAuth = publicKeyAuth;
    }

} // class LoginCredentialsController
