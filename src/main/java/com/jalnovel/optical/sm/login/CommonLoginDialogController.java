package com.jalnovel.optical.sm.login;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.sm.login.advanced.McpLoginError;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.common.util.MCPHttpRequests;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * The super class for all login dialog controllers.
 */
@ThreadSafe
public abstract class CommonLoginDialogController
{
    /**
     * The window listener for the Dialog.
     */
    protected WindowAdapter dialogWindowListener;

    /**
     * The login button listener.
     */
    protected ActionListener loginBtnListener;

    /**
     * The cancel button listener.
     */
    protected ActionListener cancelBtnListener;

    /**
     * The help button listener.
     */
    protected ActionListener helpBtnListener;

    /**
     * The list of LoginPanelControllers used by this controller.
     */
    @GuardedBy("itself")
    protected final List<LoginPanelControllerI> panelControllers = Collections
        .synchronizedList(new ArrayList<LoginPanelControllerI>(5));

    /**
     * The current login data. Not set until the user presses the Login button.
     */
    @GuardedBy("this")
    protected PropertyList currentLoginData;

    /**
     * This listener is used if the information loaded from the external files
     * has not been loaded by the time the panel is shown (the default).
     */
    private class LoginDataModelListener implements ModelListenerI
    {
        /**
         * Empty method.
         * 
         * @see com.jalnovel.common.model.ModelListenerI#modelChanged(java.lang.Object,
         *     java.lang.Object)
         */
        public void modelChanged(final Object aModel, final Object aChangeData)
        {
            // Empty
        }

        /**
         * Updates the historical data of the panels once the model is
         * refreshed.
         * 
         * @see com.jalnovel.common.model.ModelListenerI#modelRefreshed(java.lang.Object,
         *     java.lang.Object)
         */
        public void modelRefreshed(final Object aModel,
            final Object aRefreshData)
        {
            ((CommonModel)aModel).removeModelListener(this);
            // The listener removes itself first so that it fires at most once per registration;
            // showDialog adds a fresh one each time the model is not yet loaded.
            Runnable modelRefreshed = new Runnable()
            {
                public void run()
                {
                    try
                    {
                        updateHistoricalData();
                    }
                    catch (RuntimeException e)
                    {
                        // A failure while updating the panels is logged but does not stop the busy
                        // state being cleared below, so the dialog never stays stuck busy.
                        Context.logError(e);
                    }
                    getView().setBusy(false);
                }
            };
            // Panel updates and clearing the busy state touch Swing components, so they are queued
            // on the event dispatch thread rather than run on the thread that refreshed the model.
            SwingUtilities.invokeLater(modelRefreshed);

        }

        /**
         * Empty method.
         * 
         * @see com.jalnovel.common.model.ModelListenerI#modelDisposed(java.lang.Object,
         *     java.lang.Object)
         */
        public void modelDisposed(final Object aModel, final Object aDisposeData)
        {
            // Empty
        }

        /**
         * Empty method.
         * 
         * @see com.jalnovel.common.model.ModelListenerI#modelError(java.lang.Object,
         *     java.lang.Object)
         */
        public void modelError(final Object aModel, final Object aError)
        {
            // Empty
        }

    }

    /**
     * Default no-argument constructor.
     */
    protected CommonLoginDialogController()
    {
        super();
    }

    /**
     * @return the parent frame of this Dialog, if set.
     */
    protected abstract Window getParentFrame();

    /**
     * @return The view for this controller.
     */
    public abstract CommonLoginDialog getView();

    /**
     * @return The panels for this Dialog from the list of controllers.
     */
    protected LoginPanelI[] getLoginPanels()
    {
        ArrayList<LoginPanelI> panels = new ArrayList<LoginPanelI>(5);
        // Iterating a synchronized list requires holding its own lock for the whole loop; without
        // it a concurrent add or clear could throw ConcurrentModificationException.
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                // Kept outside the try so the catch can name the controller whose getView failed;
                // it stays null if next() itself threw.
                LoginPanelControllerI loginCtrl = null;
                try
                {
                    loginCtrl = controllers.next();
                    panels.add(loginCtrl.getView());
                }
                catch (RuntimeException e)
                {
                    String controller = "";
                    if (loginCtrl != null)
                    {
                        controller = loginCtrl.toString();
                    }
                    Context.logError("CommonLoginDialogController "
                        + "could not create LoginPanel " + controller, e);
                }
            }
        }

        // A controller whose view could not be built is skipped, so the array can be shorter than
        // the controller list, and is empty when there are no controllers.
        return panels.toArray(new LoginPanelI[panels.size()]);
    }

    /**
     * Returns the login button's action listener.
     * 
     * @return the login button's action listener
     */
    protected ActionListener getLoginBtnListener()
    {
        // Created lazily and cached, so every caller gets the same listener instance and removing
        // it from a button works.
        if (loginBtnListener == null)
        {
            loginBtnListener = new ActionListener()
            {
                /**
                 * This message logs into Site Manager. It copies pertinent
                 * information from the dialogs panels and logs in.
                 * 
                 * @param theEvent
                 *            The event that caused this method to be invoked
                 *            (not used).
                 */
                public void actionPerformed(final ActionEvent theEvent)
                {
                    boolean success = false;
                    try
                    {
                        // If doLogin throws, success stays false and the dialog stays open,
                        // exactly as for a rejected login.
                        success = doLogin();

                    }
                    catch (RuntimeException e1)
                    {
                        e1.printStackTrace();
                    }
                    finally
                    {
                        // only hide if the login was successful
                        if (success == true)
                        {
                            // The view is hidden only if it is meant to be visible, then the panel
                            // controllers are disposed; after that the controller list is empty
                            // until refilled.
                            if (isViewVisible())
                            {
                                getView().setVisible(false);
                            }
                            dispose();
                        }
                    }
                }
            };
        }
        return loginBtnListener;
    }

    /**
     * Returns the cancel button's action listener.
     * 
     * @return the cancel button's action listener
     */
    protected ActionListener getCancelBtnListener()
    {
        if (cancelBtnListener == null)
        {
            cancelBtnListener = new ActionListener()
            {
                /**
                 * Cancels the log in process.
                 * 
                 * @param theEvent
                 *            The event that caused this method to be invoked
                 *            (not used).
                 */
                public void actionPerformed(final ActionEvent theEvent)
                {
                    try
                    {
                        doCancel();

                    }
                    catch (RuntimeException e1)
                    {
                        e1.printStackTrace();
                    }
                    finally
                    {
                        // Unlike login, cancel always hides and disposes the dialog, even when
                        // doCancel throws.
                        getView().setVisible(false);
                        dispose();
                    }

                }
            };
        }
        return cancelBtnListener;
    }
    
    /**
     * Cleans up the current login data.
     */
    protected void doCancel() 
    {
        // Written without the lock that getLoginData and showDialog take on this controller.
        currentLoginData = null;
    }

    /**
     * Collects the login data of all the panels into a new PropertyList.
     * 
     * @return a new <code>PropertyList</code> holding the panels' login data
     */
    protected PropertyList getCurrentLoginData()
    {
        // A fresh list is built on every call, so each call reflects the panels' current values; a
        // controller that throws simply contributes nothing.
        PropertyList currentData = new PropertyList();
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                try
                {
                    // Controllers are copied in list order into the same list, so a key set by
                    // several panels takes the value of the last one.
                    controllers.next().getLoginData().copyInto(currentData);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return currentData;
    }
    
    /**
     * Performs the login action.
     * 
     * @return false if an MCP login could not be validated, true otherwise
     */
    protected boolean doLogin()
    {
        boolean doLogin = true;
        // The panel data is copied into a new list rather than kept as the collected one, and is
        // stored as the last used profile before any validation, so even a rejected login updates
        // that profile.
        currentLoginData = new PropertyList();
        // This builds the data that is used by the rest of the application
        getCurrentLoginData().copyInto(currentLoginData);
        LoginDataModel.getInstance().setLastUsedProfile(currentLoginData);
       
        // Only an Https connection that carries a token is checked against the MCP server; every
        // other login returns true without a network call.
        if ("Https".equals(getCurrentLoginData().getStringProperty("ConnectionType")))
        {
           if (getCurrentLoginData().getStringProperty("token")!= null) 
           {   
            try
            {
                String mcpServer = getCurrentLoginData().getStringProperty("IP");
                String mcpToken = getCurrentLoginData().getStringProperty("token");            
                String mgmtSessionId = getCurrentLoginData().getStringProperty("mgmtSessionId");   
                
                // Any exception from the request, checked or not, is treated the same as an
                // invalid answer: the login fails and the dialog stays open.
                boolean isValid = MCPHttpRequests.isValidNE(mcpServer, mcpToken, mgmtSessionId);         
                if(!isValid)
                {
                    doLogin = false;            
                    String errorMessage = "MCP Login Error";         
                    // Only the invalid answer reports through McpLoginError; an exception is only
                    // printed.
                    McpLoginError.handleMcpErrors(errorMessage);
                }
            } 
            catch (Exception e)
            {
                doLogin = false;
                e.printStackTrace();            
            }     
           } 
        }
        return doLogin ;
    }

    /**
     * Returns the help button's action listener.
     * 
     * @return the help button's action listener
     */
    protected ActionListener getHelpBtnListener()
    {
        // Cached like the other button listeners; help never closes the dialog.
        if (helpBtnListener == null)
        {
            helpBtnListener = new ActionListener()
            {
                /**
                 * Shows the help for this dialog.
                 * 
                 * @param theEvent
                 *            The event that caused this method to be invoked
                 *            (not used).
                 */
                public void actionPerformed(final ActionEvent theEvent)
                {
                    try
                    {
                        doHelp();

                    }
                    catch (RuntimeException e1)
                    {
                        e1.printStackTrace();
                    }

                }
            };
        }
        return helpBtnListener;
    }

    /**
     * Performs the Help action.
     */
    protected void doHelp()
    {
        HelpSystem.showHelpFor(getHelpTag(), getView());
    }
    
    /**
     * @return the tag to use to find the help page for this dialog
     */
    protected abstract String getHelpTag();

    /**
     * Returns the listener to use on the dialog's window.
     * 
     * @return the listener to use on the dialog's window
     */
    protected WindowAdapter getWindowListener()
    {
        if (dialogWindowListener == null)
        {
            dialogWindowListener = new WindowAdapter()
            {
                /**
                 * Called when the user clicks on the 'x' button in the window
                 * frame.
                 * 
                 * @param theEvent
                 *            the event that caused this method to be called.
                 */
                public void windowClosing(final WindowEvent theEvent)
                {
                    try
                    {
                        // While the dialog is busy waiting for the model, closing the window is
                        // ignored entirely, so the user cannot cancel half-loaded panels.
                        if(getView().isBusy() == false)                        
                        {
                            try
                            {
                                doCancel();

                            }
                            catch (RuntimeException e1)
                            {
                                e1.printStackTrace();
                            }
                            finally
                            {
                                getView().setVisible(false);
                                dispose();
                            }
                        }
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }
            };
        }

        return dialogWindowListener;
    }

    /**
     * Cleanup method for this Dialog. This disposes all the panel controllers
     * and clears the list of controllers.
     */
    protected void dispose()
    {
        // Each controller is disposed on its own, so one failure does not stop the rest from being
        // released.
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                try
                {
                    controllers.next().dispose();
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Cleared after the lock is released; the synchronized list takes its own lock for clear.
        panelControllers.clear();
    }

    /**
     * Displays the Login dialog, on the event dispatch thread.
     */
    public void showDialog()
    {
        // All of the showing work runs on the event dispatch thread under this controller's lock,
        // the same lock getLoginData uses.
        Runnable show = new Runnable()
        {

            /**
             * @see java.lang.Runnable#run()
             */
            public void run()
            {
                synchronized (CommonLoginDialogController.this)
                {
                    try
                    {
                        currentLoginData = null;
                        boolean isModelPopulated = false;
                        LoginDataModel model = LoginDataModel.getInstance();
                        // Checking the loaded flag and adding the listener under the model's lock
                        // means a load finishing between the two steps cannot be missed.
                        synchronized (model)
                        {
                            isModelPopulated = model.isFileDataLoaded();
                            if (isModelPopulated == false)
                            {
                                model.addModelListener(new LoginDataModelListener());
                            }
                        }
                        if (isModelPopulated)
                        {
                            // Called only for its side effect of building the view before the
                            // panels are filled.
                            getView();
                            updateHistoricalData();
                        }
                        else
                        {
                            // The model hasn't been populated, so enter
                            // busy state for the Dialog.
                            getView().setBusy(true);
                            // Uses the always variant because the view is not visible yet, and
                            // setButtonsOnChange would return without touching the button.
                            setButtonsOnChangeAlways();
                        }
                        Window parentFrame = getParentFrame();
                        if (parentFrame != null)
                        {                            
                            // A minimized parent frame is restored first so the dialog is centred
                            // over a visible window.
                            if (parentFrame instanceof Frame
                                && ((Frame)parentFrame).getState() == Frame.ICONIFIED)
                            {
                                ((Frame)parentFrame).setState(Frame.NORMAL);
                            }
                            WidgetUtilities.center(parentFrame, getView());
                        }
    
                        Component initialFocus = null;
                        synchronized (panelControllers)
                        {
                            Iterator<LoginPanelControllerI> controllers = panelControllers
                                .iterator();

                            // The first controller that names a focus component wins; later
                            // controllers are not asked.
                            while (controllers.hasNext() && initialFocus == null)
                            {
                                try
                                {
                                    initialFocus = controllers.next()
                                        .getInitialFocusComponent();
                                }
                                catch (RuntimeException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (initialFocus != null)
                        {
                            initialFocus.requestFocusInWindow();
                        }

                        // Focus is requested before the dialog is shown; requestFocusInWindow only
                        // takes effect once the window is displayable.
                        getView().setVisible(true);
                    }
                    catch (RuntimeException e)
                    {
                        Context.logError("CommonLoginDialogController "
                            + "could not show Dialog "
                            + getClass().getName(), e);
                        // On any failure the dialog is hidden again instead of being left half set
                        // up.
                        if (isViewVisible())
                        {
                            getView().setVisible(false);
                        }
                    }
                }
            }
        };

        // Running directly on the event dispatch thread avoids invokeAndWait, which throws an
        // Error when called from that thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            show.run();
        }
        else
        {
            try
            {
                // Blocks the caller until the dialog has been set up; interruption or a failure
                // inside is only logged.
                SwingUtilities.invokeAndWait(show);
            }
            catch (InterruptedException e)
            {
                Context.logError(e);
            }
            catch (InvocationTargetException e)
            {
                Context.logError(e);
            }
        }
    }
    
    /**
   * Sets the state of the Login button depending on the state of the 
     * Login panels validation. If all child Panels are in the valid 
     * state the button is enabled, if not the button is disabled.
     */
    public void setButtonsOnChange()
    {
        // Skips the button update while the dialog is hidden; callers needing it regardless use
        // setButtonsOnChangeAlways.
        if (!isViewVisible())
        {
           return;
        }

        setButtonsOnChangeAlways();
    }
    
    /**
     * Sets the state of the Login button depending on the state of the 
     * Login panels validation. If all child Panels are in the valid 
     * state the button is enabled, if not the button is disabled.
     */
    protected void setButtonsOnChangeAlways()
    {
        boolean isAllValid = true;
        
        synchronized (panelControllers)
        {        
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            // Stops at the first invalid panel. A panel whose check throws keeps the result
            // unchanged, so it counts as valid.
            while (controllers.hasNext() && isAllValid)
            {
                LoginPanelControllerI controller = controllers.next();
                
                try
                {           
                    // With no controllers the result stays true and the button is enabled.
                    isAllValid = isAllValid && controller.isDataValid();
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }                      
        }
        setButtonState(isAllValid);
    }
    
    
    /**
     * @return whether the view is supposed to be visible.
     */
    protected abstract boolean isViewVisible();
    
    /** 
     * Sets the state of the OK button
     * 
     * @param valid The state to set the button to
     */
    protected abstract void setButtonState(boolean valid);
    
    /**
     * @return the current connection type selected
     */
    protected abstract String getProfileConnType();
    
    /**
     * @return the current Type of NE we are going to login too
     */
    protected abstract String getProfileNEType();
    
    /**
     * Retrieves a list of the product keys of products that are valid for the 
     * current profile or to which the current profile can be set.
     * 
     * @return A List containing the Product keys that are possible for the 
     * current profile.  This data is dependent on the current NE type and
     * the current connection type.  It is assumed that the set of products
     * will be narrowed as the user narrows down the parameters in the dialog.   
     */
    protected String[] getValidProductKeys()
    {
        // Copied so the removals below do not change the model's own key collection.
        Collection<String> strProductkeys = 
            new ArrayList<String>(LoginDataModel.getNETypeKeys());

        String currentNEType = getProfileNEType();
        
        if (currentNEType != null)
        {
            // A product supporting a standalone profile narrows the list to itself alone; any
            // other NE type keeps only products supporting mixed profiles.
            if (Build.isProductThatSupportsStandaloneProfile(currentNEType))
            {
                strProductkeys = new ArrayList<String>(1);
                strProductkeys.add(currentNEType);
            }
            else
            {
                strProductkeys.retainAll(
                    Arrays.asList(Build.getProductKeysThatSupportMixedProfiles()));
            }
        }
        
        boolean isTerminalSession = false;
        
        if (getLoginData() != null)
        {
            String smView = getLoginData().getStringProperty("SiteManagerView");
            if (smView != null)
            {
                // A session is a terminal session only when SiteManagerView is present and not
                // "true"; no login data or a missing key means a Site Manager session.
                if ( !Boolean.parseBoolean(smView))
                {
                    isTerminalSession = true;
                }
            }
        }
        
        Iterator<String> iter = strProductkeys.iterator();
        while (iter.hasNext())
        {          
            // Products with no usable gateway for the current connection type are dropped, so the
            // result can be empty.
            if (getValidGatewaysForProductKey(
                iter.next(),
                getProfileConnType(),
                isTerminalSession).length == 0)
            {
                iter.remove();
            }
        }

        return strProductkeys.toArray(
            new String[strProductkeys.size()]);
    }
    
    /**
     * Returns the list of the gateways valid for the product key and connection
     * type.
     * 
     * @param productKey the product key to match against.
     * @param profileConnType The connection type to check against.
     * @param isTerminalSession A boolean indicating if this is for a Terminal Session
     * 
     * @return The gateways that match the given product key and connection
     * type
     */
    protected String[] getValidGatewaysForProductKey(final String productKey,
        final String profileConnType, boolean isTerminalSession)
    {
        Collection<String> gatewayKeys = new ArrayList<String>();
        
        // A null or empty product key means any product, so all gateway keys are checked.
        if ((productKey == null) || (productKey.length() == 0))
        {
            gatewayKeys.addAll(LoginDataModel.getGatewayKeys());
        }
        else
        {
            gatewayKeys.addAll(LoginDataModel.getGatewayKeysForNEType(productKey));
        }

        Iterator<String> iter = gatewayKeys.iterator();
        while (iter.hasNext())
        {
            String key = iter.next();
            
            // true if the gateway matches the connection controller type
            boolean validGateway = false;
            
            // With no connection type chosen, every gateway fits a Site Manager session, while a
            // terminal session needs capability 12.
            if (profileConnType == null)
            {
                if (isTerminalSession)
                {
                    // 12: the terminal session capability
                    validGateway = LoginDataModel.getDefinitionGateway(
                        key).isSupported(12);
                }
                else
                {
                    validGateway =  true;
                }
            }
            else
            {
                // A gateway is valid when the model finds a connection controller for this
                // gateway, view and connection type.
                PropertyList validation = new PropertyList();
                validation.setProperty("GatewayNodeType", key); 
                // SiteManagerView is the opposite of the terminal session flag, as it is read in
                // getValidProductKeys.
                validation.setProperty("SiteManagerView",
                    Boolean.toString( ! isTerminalSession));
                validation.setProperty("ConnectionType", profileConnType);
               
                validGateway = 
                    (LoginDataModel.getConnTypeController(validation) != null);
            }
            
            if ( ! validGateway)
            {
                iter.remove();
            }
        }  
        
        return gatewayKeys.toArray(
            new String[gatewayKeys.size()]);
    }
    
    /**
     * Determines if routing models are possible for this profile.
     * 
     * @return true if and only if the there is some set of options for the 
     * profile such that a routing model is available. 
     */
    public boolean isRoutingModelSupported()
    {
        // True as soon as one still-valid product supports a routing model; false when none
        // remain.
        String[] productKeys = getValidProductKeys();
        
        for (int i = 0; i < productKeys.length; i++)
        {
            if (Build.isProductThatSupportsRoutingModel(productKeys[i]))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Removes the given PropertyChangeListener from the dialog's login panels.
     * 
     * @param loginDataKey The data key
     * @param aListener The PropertyChangeListener to remove
     */
    public void removeListener(final String loginDataKey, 
                               final PropertyChangeListener aListener)
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                try
                {
                    controllers.next().removeListener(loginDataKey, aListener);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Adds the given PropertyChangeListener to the dialog's login panels.
     * 
     * @param loginDataKey The data key to add the listener for
     * @param aListener The PropertyChangeListener to add
     */
    public void addListener(final String loginDataKey,
                            final PropertyChangeListener aListener)
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                try
                {
                    controllers.next().addListener(loginDataKey, aListener);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Sets the data that the panels will use for History.  This method can be
     * called multiple times. This method should only be called from the gui
     * thread.
     * 
     * @param loginData The LoginData that contains the historical selections
     */
    public void setLoginData(final PropertyList loginData)
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                try
                {
                    controllers.next().setLoginData(loginData);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * @return the internal Login Data.
     */
    public synchronized PropertyList getLoginData()
    {
        return currentLoginData;
    }
    
    /**
     * Sets the set of ProductInfo objects that indicate which products can be
     * supported with the currently selected LoginData.
     * 
     * @param aProductInfo The set of possible products for the set of login
     * data.
     */
    public void setProductInfo(final ProductInfo[] aProductInfo)
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                try
                {
                    controllers.next().setProductInfo(aProductInfo);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // The new product info can change panel validity, so the button is refreshed, but only
        // while the dialog is visible.
        setButtonsOnChange();
    }
    
    /**
     * Updates the historical data of the panels and then the button state.
     */
    public void updateHistoricalData()
    {
        synchronized (panelControllers)
        {
            Iterator<LoginPanelControllerI> controllers = panelControllers
                .iterator();
            while (controllers.hasNext())
            {
                try
                {
                    controllers.next().updateHistoricalData();
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Uses the always variant because this also runs before the dialog is shown.
        setButtonsOnChangeAlways();
    }
}
