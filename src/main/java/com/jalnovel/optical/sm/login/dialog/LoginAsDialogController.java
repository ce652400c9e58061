package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.LoginDataModel;
import com.jalnovel.optical.sm.login.LoginPanelControllerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.PropertyList;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * Controller for managing a "Login As" Information Dialog.
 * <p>
 * When using the LoginAsDialogController, the user of the class must select a NE Type to display to
 * the user. This is done by calling the appropriate showDialog method.
 * </p>
 */
@ThreadSafe
public class LoginAsDialogController extends CommonLoginDialogController {

    /**
     * Not guarded by this, because setButtonState and isViewVisible read it without holding the
     * lock.
     */
    private LoginAsDialog loginDialog; // must update setButtonState if updated
    @GuardedBy("this")
    private Window parentFrame;
    @GuardedBy("this")
    private String helpTag = "tnui.express.r1.loginAs.dialog";
    @GuardedBy("this")
    private boolean isModal = true;
    @GuardedBy("this")
    private String dialogTitle;
    // used to help hide/show interface components
    @GuardedBy("this")
    private String passedInNETypeKey;

    // check ssh connection
    private Boolean checkSSH = false;

    // check MCP features
    private boolean isMcp = false;

    @Override
    protected synchronized Window getParentFrame() {
        // Resolved lazily from the application context on first use and then cached; a null
        // context frame is looked up again on each call.
        if (parentFrame == null) {
            parentFrame = Context.getFrame();
        }
        return parentFrame;
    }

    @Override
    protected synchronized String getHelpTag() {
        return helpTag;
    }

    @Override
    protected String getProfileConnType() {
        return null;
    }

    @Override
    protected String getProfileNEType() {
        return null;
    }

    /**
     * Sets the help tag to be used for this dialog.
     * 
     * @param tag the help tag to be used for this dialog.
     */
    public synchronized void setDialogHelpTag(final String tag) {
        // Null arguments are ignored, so earlier values stay in place; the same holds for the
        // parent and title setters.
        if (tag != null) {
            helpTag = tag;
        }
    }

    /**
     * Sets the parent frame to be used for this dialog.
     * 
     * @param frame the parent frame to be used for this dialog.
     */
    public synchronized void setDialogParent(final Window frame) {
        if (frame != null) {
            parentFrame = frame;
        }
    }

    /**
     * Sets the title to be used for this dialog.
     * 
     * @param title the title to be used for this dialog.
     */
    public synchronized void setDialogTitle(final String title) {
        if (title != null) {
            dialogTitle = title;
        }
    }

    /**
     * Sets the modality of this dialog.
     * 
     * @param modal <code>true</code> if dialog is modal; <code>false</code> if dialog isn't modal.
     */
    public synchronized void setDialogModal(final boolean modal) {
        isModal = modal;
    }

    /**
     * This method shows the Login As Information Dialog with the panels available for the
     * specified NE type. An unknown NE type is logged as an error.
     * 
     * @param neType the NE type key to use in showing the Login As Information Dialog
     */
    public void showDialog(final String neType) {
        if (LoginDataModel.getNETypeKeys().contains(neType)) {
            synchronized (this) {
                passedInNETypeKey = neType;
            }

            // A new information panel controller is appended on every valid call, while getView
            // only ever uses the controller at index 0.
            panelControllers.add(new LoginAsInformationPanelController(this));

            // Runs only after the NE type is stored, since the show task refuses to open without
            // one.
            showDialog();
        } else {
            Context.logError("LoginAsDialogController Invalid Login NE Type:" + neType);
        }
    }

    /**
     * This method shows the Login As Information Dialog with the panels available for the
     * specified NE type, the public key SSH setting and the MCP setting. An unknown NE type is
     * logged as an error.
     * 
     * @param neType the NE type key to use in showing the Login As Information Dialog
     * @param ssh the public key SSH setting
     * @param mcp <code>true</code> to enable the MCP components
     */
    public void showDialog(final String neType, final Boolean ssh, final boolean mcp) {
        if (LoginDataModel.getNETypeKeys().contains(neType)) {
            synchronized (this) {
                passedInNETypeKey = neType;
                // A null ssh value is stored as given and passed on to setPublicKeySSHComponent
                // when the view is first built.
                checkSSH = ssh;
                isMcp = mcp;
            }

            panelControllers.add(new LoginAsInformationPanelController(this));

            showDialog();
        } else {
            Context.logError("LoginAsDialogController Invalid Login NE Type:" + neType);
        }
    }

    /**
     * Shows this dialog. If the view has not been instantiated then this operation will cause it
     * to be created.
     */
    @Override
    public void showDialog() {
        // All view work runs on the event dispatch thread, inline if already there, otherwise
        // through invokeAndWait so the caller blocks until it finishes.
        Runnable showDialogTask = new Runnable() {
            @Override
            public void run() {

                synchronized (LoginAsDialogController.this) {
                    if (passedInNETypeKey == null) {
                        Context
                                .logError("Error: LoginAs dialog did not know what neType to use.");
                        return;
                    }

                    try {
                        final Window theParentFrame = getParentFrame();
                        if (theParentFrame != null) {
                            if (theParentFrame instanceof Frame) {
                                // An iconified parent is restored first so the dialog is centred
                                // over a visible window.
                                if (((Frame) theParentFrame).getState() == Frame.ICONIFIED) {
                                    ((Frame) theParentFrame).setState(Frame.NORMAL);
                                }
                            }
                            WidgetUtilities.center(theParentFrame, getView());
                        }
                        // Clears the previous result so getCurrentLoginData reports nothing until
                        // a new login completes.
                        currentLoginData = null;
                        updateHistoricalData();

                        Component initialFocus = null;
                        synchronized (panelControllers) {
                            Iterator<LoginPanelControllerI> controllers = panelControllers
                                    .iterator();
                            // Stops at the first controller offering a focus component; a
                            // controller that throws is skipped.
                            while (controllers.hasNext() && initialFocus == null) {
                                try {
                                    initialFocus = controllers.next().getInitialFocusComponent();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (initialFocus != null) {
                            initialFocus.requestFocusInWindow();
                        }

                        // With a modal dialog this call blocks while the monitor on this
                        // controller is still held.
                        getView().setVisible(true);
                    } catch (RuntimeException e) {
                        Context.logError("LoginAsDialogController could not show Dialog "
                                + this.getClass().getName(), e);
                        // On failure a partly shown dialog is hidden so no modal window stays open
                        // in a broken state.
                        if (isViewVisible()) {
                            getView().setVisible(false);
                        }
                    }
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            showDialogTask.run();
        } else {
            try {
                // Both exceptions are only logged, so callers off the event thread get no failure
                // signal.
                SwingUtilities.invokeAndWait(showDialogTask);
            } catch (InterruptedException e) {
                Context.logError(e);
            } catch (InvocationTargetException e) {
                Context.logError(e);
            }
        }
    }

    @Override
    public LoginAsDialog getView() {
        synchronized (this) {
            if (this.loginDialog == null) {
                // Assumes the first entry is a LoginInformationPanelController; any other type
                // throws ClassCastException.
                final LoginInformationPanelController loginController = (LoginInformationPanelController) panelControllers
                        .get(0);

                // select the passed in NE type on the login info panel
                loginController.setCurrentlySelectedNEType(passedInNETypeKey);

                // The constructor matching the parent type is chosen so the dialog is owned by its
                // parent window; any other parent gives an unowned dialog.
                if (getParentFrame() instanceof JDialog) {
                    loginDialog = new LoginAsDialog((JDialog) getParentFrame(), loginController
                            .getActiveController().getView());
                } else if (getParentFrame() instanceof Frame) {
                    loginDialog = new LoginAsDialog((Frame) getParentFrame(), loginController
                            .getActiveController().getView());
                } else {
                    loginDialog = new LoginAsDialog(loginController.getActiveController().getView());
                }
                // SSH and MCP settings are applied only when the view is first built, so later
                // showDialog arguments do not change an existing view.
                loginController.setPublicKeySSHComponent(checkSSH);
                loginController.setMCPComponents(isMcp);
                loginDialog.setModal(isModal);
                if (dialogTitle != null) {
                    loginDialog.setTitle(dialogTitle);
                }
                // Closing from the window frame is left to the window listener added next, not to
                // Swing.
                loginDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

                loginDialog.addWindowListener(getWindowListener());

                loginDialog.getLoginButtonsPanel().getLoginBtn().addActionListener(
                        getLoginBtnListener());
                loginDialog.getLoginButtonsPanel().getCancelBtn().addActionListener(
                        getCancelBtnListener());

                if (HelpSystem.isSupported()) {
                    loginDialog.getLoginButtonsPanel().getHelpBtn().addActionListener(
                            getHelpBtnListener());
                    // Help IDs are set only when the help system is supported, matching the help
                    // button being present.
                    HelpSystem.setHelpIDForAll(loginDialog, getHelpTag());
                }
            }
        }

        return loginDialog;
    }

    @Override
    public void dispose() {
        disposeView();
        super.dispose();
    }

    private void disposeView() {
        if (loginDialog != null) {
            // Listeners are removed before the dialog is disposed so the released dialog keeps no
            // references to this controller.
            if (loginBtnListener != null) {
                loginDialog.getLoginButtonsPanel().getLoginBtn()
                        .removeActionListener(loginBtnListener);
            }
            loginBtnListener = null;

            if (cancelBtnListener != null) {
                loginDialog.getLoginButtonsPanel().getCancelBtn()
                        .removeActionListener(cancelBtnListener);
            }
            cancelBtnListener = null;

            if (helpBtnListener != null) {
                loginDialog.getLoginButtonsPanel().getHelpBtn().removeActionListener(helpBtnListener);
                HelpSystem.setHelpIDForAll(loginDialog, null);
            }
            helpBtnListener = null;

            if (dialogWindowListener != null) {
                loginDialog.removeWindowListener(dialogWindowListener);
            }
            dialogWindowListener = null;

            loginDialog.dispose();
            loginDialog = null;
        }
    }

    @Override
    protected void setButtonState(boolean isEnabled) {
        try {
            if (loginDialog != null) {
                loginDialog.getLoginButtonsPanel().getLoginBtn().setEnabled(isEnabled);
                if (isEnabled) {
                    // The default button follows the enabled state so Enter never fires a disabled
                    // login button.
                    getView().getRootPane()
                            .setDefaultButton(loginDialog.getLoginButtonsPanel().getLoginBtn());
                } else {
                    getView().getRootPane()
                            .setDefaultButton(loginDialog.getLoginButtonsPanel().getCancelBtn());
                }
            }
        } catch (RuntimeException e) {
            Context.logError("LoginAsDialogController could not set Button State", e);
        }
    }

    @Override
    protected boolean isViewVisible() {
        return (loginDialog != null) && loginDialog.isVisible();
    }

    /**
     * Returns the current data for the logon.
     * 
     * @return The current data for the logon or <code>null</code> if the logon has not completed
     *         successfully.
     */
    @Override
    protected PropertyList getCurrentLoginData() {
        final PropertyList loginAsProperties = super.getCurrentLoginData();

        synchronized (this) {
            // Make sure the passed in NE type is kept for the login as
            if ((loginAsProperties != null) && (passedInNETypeKey != null)) {
                // The NE type passed to showDialog replaces any node type the panels reported.
                loginAsProperties.setProperty("LoginNodeType", passedInNETypeKey);
            }
        }

        return loginAsProperties;
    }

    /**
     * Called to drive the login when the login button is pressed.
     * 
     * @return <code>true</code> if successful and <code>false</code> otherwise
     */
    @Override
    protected synchronized boolean doLogin() {
        // remove the LoginNodeType passed in
        currentLoginData = new PropertyList();
        // Throws NullPointerException if the base class returns null data.
        getCurrentLoginData().copyInto(currentLoginData);

        // The node type is removed so the stored result holds only the panel data.
        if ((currentLoginData != null)
                && (currentLoginData.getStringProperty("LoginNodeType") != null)) {
            currentLoginData.removeProperty("LoginNodeType");
        }
        return true;
    }

    /**
     * A {@code LoginInformationPanelController} that ignores NE selection changes and reports the
     * data valid status of the active controller.
     */
    private class LoginAsInformationPanelController extends LoginInformationPanelController {

        LoginAsInformationPanelController(CommonLoginDialogController controller) {
            super(controller);
        }

        @Override
        protected void setLoginNE(final String neType) {
            // do nothing
        }

        @Override
        protected void resetLoginNECBModel() {
            // do nothing
        }

        /**
         * Returns the data valid status of the active controller.
         */
        @Override
        public boolean isDataValid() {
            final LoginControllerI activeController = getActiveController();
            if (activeController != null) {
                try {
                    return activeController.isDataValid();
                } catch (RuntimeException rte) {
                    rte.printStackTrace();
                    // A throwing controller counts as valid, so the login button is not blocked by
                    // the error.
                    return true;
                }
            } else {
                // return true if there is no active controller
                return true;
            }
        }
    }
}
