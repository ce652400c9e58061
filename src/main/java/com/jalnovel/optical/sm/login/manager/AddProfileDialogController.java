package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.optical.sm.login.LoginPanelControllerI;
import com.jalnovel.optical.sm.login.ManageNetworkPanelController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import net.jcip.annotations.ThreadSafe;

/**
 * <p>
 * AddProfileDialogController is responsible for the behavior of the
 * AddProfileDialog view. AddProfileDialogController initializes the login
 * LoginPanel objects from com.jalnovel.optical.sm.login and listens on them for
 * changes. AddProfileDialogController also manages parent model changes and
 * maintains an internal representation of user input. If the entered Profile
 * Name already exists or is reserved, AddProfileDialogController displays an
 * error to the user.
 * </p>
 */
@ThreadSafe
class AddProfileDialogController extends CommonLoginDialogController implements
        LoginResource, PropertyChangeListener {

    private AddProfileDialog addProfileDialog;

    private ProfileManagerViewController myProfileMgrCtrl;

    private ActionListener applyBtnListener;

    private DocumentListener profileTFListener;

    /**
     * Basic constructor. Stores a reference to the parent, instantiates the
     * LoginPanels from com.jalnovel.optical.sm.login
     * 
     * @param aProfileMgrCtrl
     *            is the parent ProfileManagerViewController
     */
    AddProfileDialogController(final ProfileManagerViewController aProfileMgrCtrl) {
        // The controllers are found later by type, not by position, so this order matters only for
        // how panels are iterated.
        myProfileMgrCtrl = aProfileMgrCtrl;
        panelControllers.add(new ManageNetworkPanelController(this));
        panelControllers.add(new SMProfileConnInfoPanelController(true, this));
        panelControllers.add(new TerminalProfileConnInfoPanelController(true,
                this));
        panelControllers.add(new AddNodeSummaryPanelController(this));
    }

    /**
     * Returns the view, creating it if needed
     * 
     * @return view
     */
    @Override
    public synchronized AddProfileDialog getView() {
        // The dialog and its listeners are built once; after dispose() sets the field to null, the
        // next call builds a fresh dialog.
        if (addProfileDialog == null) {
            addProfileDialog = new AddProfileDialog(getParentFrame(),
                    getLoginPanels());
            // Closing is left to the window listener so that it can run the same cleanup path as
            // Cancel.
            addProfileDialog
                    .setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            addProfileDialog.addWindowListener(getWindowListener());
            // used to fire the login dialog
            addProfileDialog.getButtonsPanel().getOkBtn()
                    .addActionListener(getLoginBtnListener());
            // used to shutdown
            addProfileDialog.getButtonsPanel().getCancelBtn()
                    .addActionListener(getCancelBtnListener());
            addProfileDialog.getButtonsPanel().getApplyBtn()
                    .addActionListener(getApplyBtnListener());
            if (HelpSystem.isSupported()) {
                addProfileDialog.getButtonsPanel().getHelpBtn()
                        .addActionListener(getHelpBtnListener());
                HelpSystem.setHelpIDForAll(addProfileDialog, getHelpTag());
            }

            addProfileDialog.getProfileNamePanel().getProfileTF()
                    .getDocument().addDocumentListener(getProfileTFListener());
            // add listeners to necessary nodes
            addListener("SiteManagerView", this);

            // update the panels
            String value = getCurrentLoginData().getStringProperty(
                    "SiteManagerView");
            if (value != null) {
                // With no stored value, neither connection panel's visibility is changed here.
                setConnInfoPanel(Boolean.parseBoolean(value));
            }

            // be sure name is not holding onto something yet
            getView().getProfileNamePanel().getProfileTF().setItem("");

            // be sure node table is not holding anything yet
            getAddNodeSummaryPanelController().resetNodeTblModel();

            // set flag to allow to edit
            getSMConnectionInformationPanelController().setConnTypeEditable(
                    true);
            
            // Enter triggers Cancel, not Ok, so a keypress cannot add a profile by accident.
            addProfileDialog.getRootPane().setDefaultButton(addProfileDialog.getButtonsPanel().getCancelBtn());
            // Must come after every panel is added and shown or hidden, because sizing reads their
            // packed preferred sizes.
            addProfileDialog.fixDialogSize();
        }

        return addProfileDialog;
    }

    /**
     * Sets the action listener for the Apply button. The actionPerformed method
     * will add the profile to the parent profile table.
     * 
     * @return the ApplyButtonListener object
     */
    private ActionListener getApplyBtnListener() {
        if (applyBtnListener == null) {
            applyBtnListener = new ActionListener() {
                /**
                 * Defines the behavior of the ApplyButtonListener
                 * 
                 * @param event
                 *            is the user action that triggered the listener
                 */
                public void actionPerformed(final ActionEvent event) {
                    // Apply keeps the dialog open. On success it clears the name and node table
                    // and reloads the stored defaults, ready for another profile.
                    boolean success = false;
                    try {
                        success = doLogin();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        // just reset some values if the login was successful
                        if (success) {
                            synchronized (AddProfileDialogController.this) {
                                // Cleared under the controller lock, the same lock that guards
                                // getView() and propertyChange().
                                currentLoginData = null;
                            }
                            // be sure name is not holding onto something yet
                            getView().getProfileNamePanel().getProfileTF()
                                    .setItem("");

                            // be sure node table is not holding anything yet
                            getAddNodeSummaryPanelController()
                                    .resetNodeTblModel();
                            
                            updateHistoricalData();
                        }
                        // Busy is cleared only while the dialog is showing; doLogin() has already
                        // cleared it on its normal path.
                        if (isViewVisible()) {
                            getView().setBusy(false);
                        }
                    }
                }
            };
        }
        return applyBtnListener;
    }

    /**
     * Handles logins from both the Ok and Apply buttons: after a successful
     * login the profile is added.
     * 
     * @return If the addition of the profile was successful
     */
    @Override
    protected boolean doLogin() {
        // Uses the field directly, so this needs getView() to have run first or the call throws a
        // NullPointerException.
        addProfileDialog.setBusy(true);
        boolean success = super.doLogin();
        // The profile is added only when the login succeeds. The && skips addProfile() after a
        // failed login.
        success = success && addProfile();
        getView().setBusy(false);
        return success;
    }

    private DocumentListener getProfileTFListener() {
        if (profileTFListener == null) {
            profileTFListener = new DocumentListener() {
                public void changedUpdate(final DocumentEvent event) {
                    // All three events re-check the name, so typing, deleting or pasting updates
                    // the Ok/Apply buttons at once.
                    setButtonsOnChange();
                }

                public void insertUpdate(final DocumentEvent event) {
                    setButtonsOnChange();
                }

                public void removeUpdate(final DocumentEvent event) {
                    setButtonsOnChange();
                }
            };
        }
        return profileTFListener;
    }

    /**
     * Implements the CommonLoginController method and ensures that the view is
     * properly disposed of.
     */
    @Override
    protected void dispose() {
        try {
            // remove listeners to necessary nodes
            removeListener("SiteManagerView", this);

            // Each listener is detached before its field is nulled, so a later getView() adds
            // fresh listeners without doubling any.
            if (addProfileDialog != null) {
                if (loginBtnListener != null) {
                    addProfileDialog.getButtonsPanel().getOkBtn()
                            .removeActionListener(loginBtnListener);
                }
                loginBtnListener = null;
                if (cancelBtnListener != null) {
                    addProfileDialog.getButtonsPanel().getCancelBtn()
                            .removeActionListener(cancelBtnListener);
                }
                cancelBtnListener = null;
                if (applyBtnListener != null) {
                    addProfileDialog.getButtonsPanel().getApplyBtn()
                            .removeActionListener(applyBtnListener);
                }
                applyBtnListener = null;
                if (helpBtnListener != null) {
                    addProfileDialog.getButtonsPanel().getHelpBtn()
                            .removeActionListener(helpBtnListener);
                    HelpSystem.setHelpIDForAll(addProfileDialog, null);
                }
                helpBtnListener = null;
                if (dialogWindowListener != null) {
                    addProfileDialog.removeWindowListener(dialogWindowListener);
                }
                dialogWindowListener = null;
                if (profileTFListener != null) {
                    addProfileDialog.getProfileNamePanel().getProfileTF()
                            .getDocument()
                            .removeDocumentListener(profileTFListener);
                }
                profileTFListener = null;
                addProfileDialog.dispose();
            }
            addProfileDialog = null;
            myProfileMgrCtrl = null;
            super.dispose();
        } catch (RuntimeException e) {
            this.handleException(e);
        }
    }

    /**
     * Prints the stack trace of the given exception.
     * 
     * @param exception
     *            is the RuntimeException that occurred
     */
    private void handleException(final RuntimeException exception) {
        exception.printStackTrace();

    }

    /**
     * This is slightly overriden to make sure the panel controllers are in
     * correct "state" before invocation.
     */
    @Override
    public void showDialog() {
        // add listeners to necessary nodes
        addListener("SiteManagerView", this);

        super.showDialog();
    }

    /**
     * Adds the input properties to the profile model. Will display an error if
     * the profile name already exists, or is reserved.
     */
    private boolean addProfile() {
        String profileName = this.getProfileNameFromView();

        // retrieve the profile model
        if (myProfileMgrCtrl.getProfileModel().containsKey(profileName)) {
            ProfileUtils.displayError(addProfileDialog,
                    bundle.getStringSafely("SavingProfileError.title"),
                    bundle.getStringSafely("SavingProfileError.message"));
            return false;
        }

        // the profile name "New Profile" is reserved
        if (("New Profile").equals(profileName)) {
            ProfileUtils.displayError(addProfileDialog,
                    bundle.getStringSafely("SavingProfileError.title"),
                    bundle.getStringSafely("ReservedProfileError.message"));
            return false;
        }

        // currentLoginData is passed as it stands; the Apply path later sets the field to null,
        // not the object itself.
        LoginProfile aLoginProfile = getProfile(profileName, currentLoginData);

        myProfileMgrCtrl.addProfile(aLoginProfile);

        // scroll to new row
        myProfileMgrCtrl.getProfileTblModel().setProfileSelection(aLoginProfile);

        // The table scrolls only when the new profile actually became the selection in both a row
        // and a column.
        int row = myProfileMgrCtrl.getProfileTblModel().getSelectedRow();
        int col = myProfileMgrCtrl.getProfileTblModel().getSelectedColumn();
        if (row != -1 && col != -1) {
            Rectangle scroll = myProfileMgrCtrl.getTable().getCellRect(row,
                    col, true);
            myProfileMgrCtrl.getTable().scrollRectToVisible(scroll);
        }

        return true;
    }

    void updateNodeTblModel(final Collection nodesToAdd) {
        getAddNodeSummaryPanelController().updateNodeTblModel(nodesToAdd);
        // The connection type stays editable only while no nodes are queued, so queued nodes keep
        // one connection type.
        boolean connInfoEditable = getAllNodesToAdd().size() == 0;
        getSMConnectionInformationPanelController().setConnTypeEditable(
                connInfoEditable);
    }

    private AddNodeSummaryPanelController getAddNodeSummaryPanelController() {
        // Each lookup returns the first controller of that type, or null if none is found; callers
        // use the result without checking for null.
        synchronized (panelControllers) {
            LoginPanelControllerI panelC;
            for (Iterator<LoginPanelControllerI> pControllers = panelControllers.iterator(); pControllers.hasNext();) {
                panelC = pControllers.next();
                if (panelC instanceof AddNodeSummaryPanelController) {
                    return (AddNodeSummaryPanelController) panelC;
                }
            }
        }
        return null;
    }

    private TerminalProfileConnInfoPanelController getTerminalConnectionInformationPanelController() {
        synchronized (panelControllers) {
            LoginPanelControllerI panelC;
            for (Iterator<LoginPanelControllerI> pControllers = panelControllers.iterator(); pControllers.hasNext();) {
                panelC = pControllers.next();
                if (panelC instanceof TerminalProfileConnInfoPanelController) {
                    return (TerminalProfileConnInfoPanelController) panelC;
                }
            }
        }
        return null;
    }

    SMProfileConnInfoPanelController getSMConnectionInformationPanelController() {
        synchronized (panelControllers) {
            LoginPanelControllerI panelC;
            for (Iterator<LoginPanelControllerI> pControllers = panelControllers.iterator(); pControllers.hasNext();) {
                panelC = pControllers.next();
                if (panelC instanceof SMProfileConnInfoPanelController) {
                    return (SMProfileConnInfoPanelController) panelC;
                }
            }
        }
        return null;
    }

    Collection<Node> getAllNodesToAdd() {
        return getAddNodeSummaryPanelController().getAllNodesToAdd();
    }

    private LoginProfile getProfile(final String profileName,
            final PropertyList profileData) {
        // The profile gets its own list, so a later reset of the node table does not empty the
        // saved profile.
        List<Node> copy = new Vector<Node>();
        copy.addAll(getAllNodesToAdd());
        return LoginProfile.getLoginProfile(profileName, profileData, copy);
    }

    @Override
    protected Frame getParentFrame() {
        return WidgetUtilities.getFrame(myProfileMgrCtrl.getView());
    }

    @Override
    protected String getHelpTag() {
        return "tnui.express.r1.addloginprofile.dialog";
    }

    /**
     * override to add the ability to check the Profile Name now
     */
    @Override
    protected void setButtonsOnChangeAlways() {
        String name = getProfileNameFromView();

        // An empty name always disables Ok and Apply; only a non-empty name defers to the base
        // checks.
        if (name != null && name.length() > 0) {
            super.setButtonsOnChangeAlways();
        } else {
            setButtonState(false);
        }
    }

    private String getProfileNameFromView() {
        String name = "";
        try {
            Document doc = getView().getProfileNamePanel().getProfileTF()
                    .getDocument();
            // A failed read is ignored and gives "", which the button logic treats as no name.
            name = doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
        }
        return name;
    }

    /**
     * override to set the state of the Ok and Apply buttons
     */
    @Override
    protected void setButtonState(final boolean state) {
        try {
            // Before the dialog exists this does nothing; the buttons start in Swing's default
            // enabled state.
            if (addProfileDialog != null) {
                addProfileDialog.getButtonsPanel().getOkBtn().setEnabled(state);

                addProfileDialog.getButtonsPanel().getApplyBtn()
                        .setEnabled(state);
            }
        } catch (RuntimeException e) {
            Context.logError(
                    "AddProfileDialogController could not set Button State", e);
        }
    }

    @Override
    protected String getProfileConnType() {
        PropertyList data = getCurrentLoginData();
        if (data != null) {
            return data.getStringProperty("ConnectionType");
        }
        return null;
    }

    @Override
    protected String getProfileNEType() {
        if (getAllNodesToAdd().size() > 0) {
            // The first node in the collection's iteration order decides the NE type for the whole
            // profile.
            return ((Node) getAllNodesToAdd().toArray()[0]).getNETypeKey();
        }
        return null;
    }

    /**
     * Handle property changes for parent model changes.
     * 
     * @param dataChange
     *            is the property change to listen for specifics
     */
    public synchronized void propertyChange(final PropertyChangeEvent dataChange) {
        if (dataChange.getPropertyName().equals("SiteManagerView")) {
            // update the panels
            setConnInfoPanel(dataChange.getNewValue() != null
                    && Boolean.parseBoolean(dataChange.getNewValue().toString()));
        }
    }

    private void setConnInfoPanel(boolean isSMView) {
        // update the panels
        getTerminalConnectionInformationPanelController().getView().getPanel()
                .setVisible(!isSMView);
        getSMConnectionInformationPanelController().getView().getPanel()
                .setVisible(isSMView);
    }

    @Override
    protected boolean isViewVisible() {
        return addProfileDialog != null && addProfileDialog.isVisible();
    }
    
    
    /**
     * <p>
     * method to update the login dialog with the latest login data.
     * </p>
     */
    @Override    
    public void updateHistoricalData() {
        super.updateHistoricalData();
        // assume a network view
        PropertyList setDefault = new PropertyList();
        // Defaults are Site Manager view with a Network connection; stored history replaces them
        // as a whole, not key by key.
        setDefault.setProperty("SiteManagerView", Boolean.toString(true));
        setDefault.setProperty("ConnectionType", "Network");
        
        // see if we have anything stored
        PropertyList lastDefault = LoginDataModel.getInstance().getHistoricalData(setDefault);
        if (lastDefault != null) {
            setDefault = lastDefault;            
        }
        
        setLoginData(setDefault);
    }

}
