package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.tnui.SiteManager;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * This is an extension of the menu support for the Nodal Manager.
 * It takes some of the menu related functionality that was previously in the
 * Nodal Manager and moved it into this class.
 */
public class NodalManagerMenuSupport extends BasicMenuSupport implements NMConstants
{


    /**
     * Null when built without a manager; status messages are then skipped and the formats stay
     * null.
     */
    private AppManager appManager = null;
    MessageFormat noActionFormat = null;
    MessageFormat disabledActionFormat = null;


    /**
     * Default Constructor
     */
    public NodalManagerMenuSupport()
    {
        super();
    }

    /**
     * Constructor that takes the menubar to use
     * @param menuBar the menubar
     */
    public NodalManagerMenuSupport(JMenuBar menuBar)
    {
        super(menuBar);
    }

    /**
     * Constructor that takes the application manager
     * @param aManager the application manager
     */
    public NodalManagerMenuSupport(AppManager aManager)
    {
        // Calls the no-argument super constructor, so no menubar is supplied here.
        this();

        this.appManager = aManager;

        // Throws MissingResourceException if the bundle or either format key is absent.
        ResourceBundle resources = ResourceBundle.getBundle(NMConstants.NMRESOURCES);
        noActionFormat = new MessageFormat(resources.getString(STARTUP_KEY_NOT_FOUND_FORMAT));
        disabledActionFormat = new MessageFormat(resources.getString(STARTUP_KEY_DISABLED_FORMAT));
    }


    /**
     * Does some internal cleanup of instance variables.
     * This should be called before throwing this object away
     */
    public void cleanUp()
    {
        // After this, activateApplication still runs but posts no status text because appManager
        // is null.
        this.appManager = null;
        this.noActionFormat = null;
        this.disabledActionFormat = null;
        super.cleanUp();
    }


    /**
     * Enables the action whose ActionCommandKey is the one given
     * @param actionName the key corresponding to the action that needs to have its
     * state changed
     * @param enabled whether the action should be enabled
    **/
    void enableAction(String actionName, boolean enabled)
    {
        // Every action whose command key matches is changed, not just the first; an action with no
        // ActionCommandKey value throws NullPointerException.
        Iterator i = actionItemMapping.keySet().iterator();
        while(i.hasNext())
        {
            Action action = (Action)i.next();
            if(action.getValue("ActionCommandKey").toString().equals(actionName))
            {
                action.setEnabled(enabled);
            }
        }
    }


    /**
     * Enables the menu with the given name
     * @param menuKey the menu key to enable
     * @param enabled whether the menu should be enabled
     *
    **/
    void enableMenu(String menuKey, boolean enabled)
    {
        // An unknown key is only printed, not thrown, so callers carry on with no error.
        if(!menuList.keySet().contains(menuKey))
        {
            new IllegalArgumentException("Menu does not exist: " + menuKey).printStackTrace();
            return;
        }

        JMenu menu = (JMenu)menuList.get(menuKey);
        menu.setEnabled(enabled);
    }


    /**
     * Fires the given action as if the user had click the menu corresponding to this action
     * @param action the action to fire
     */
    void fireAction(Action action)
    {
        // Throws ClassCastException if the command key value is not a String; the event id is 0.
        String commandKey = (String)action.getValue("ActionCommandKey");
        ActionEvent  event = new ActionEvent(action,
                                             0,
                                             commandKey);

        action.actionPerformed(event);
    }

    /**
     * Finds the action for appKey and fires it. GenerateAction matches on its command key,
     * ApplicationAction on its application key; the first match ends the search, and unmatched
     * keys post a "not found" status.
     */
    void activateApplication(String appKey, Object userObject)
    {
        Iterator i = actionItemMapping.keySet().iterator();
        while(i.hasNext())
        {
            Action action = (Action)i.next();
            if(action instanceof GenerateAction)
            {
                GenerateAction ga = (GenerateAction)action;
                String key = (String)ga.getValue("ActionCommandKey");
                if(key.equals(appKey))
                {
                    ActionEvent event = new ActionEvent(ga,
                                                        0,
                                                        key);
                    fireActionEvent(event);
                    return;
                }
            }

            if(action instanceof ApplicationAction)
            {
                ApplicationAction aa = (ApplicationAction)action;
                String key = aa.getApplication().getKey();
                if(key.equals(appKey))
                {
                    // A disabled application is never fired; the user only gets a status message.
                    if(!action.isEnabled())
                    {
                        if(appManager != null)
                        {
                            String text =
                                disabledActionFormat.format(new Object []{action.getValue(Action.NAME), appKey});
                            // Under oneControlLaunch these three keys, compared ignoring case, get
                            // a privilege message instead of the formatted text.
                            if( (SiteManager.oneControlLaunch == true) &&
                                    ( (appKey.equalsIgnoreCase("CentralizedSecurityAdmin")) ||
                                            (appKey.equalsIgnoreCase("sysLogServerProvisioning")) ||
                                            (appKey.equalsIgnoreCase("SecurityLogs"))))
                            {
                                appManager.getContext().addStatusItem(null, "Application: "+appKey+" not available for the requested user priviledge level");
                            }
                            else
                            {
                            	appManager.getContext().addStatusItem(null, text);
                            }
                        }
                        return;
                    }
                    // Set just before firing so the action sees this call's userObject.
                    aa.setUserObject(userObject);
                    ActionEvent event = new ActionEvent(aa,
                                                        0,
                                                        key);
                    fireActionEvent(event);
                    return;
                }
            }
        }

        //no action matched the given key
        if(appManager != null)
        {
            String text = noActionFormat.format(new Object []{appKey});
            appManager.getContext().addStatusItem(null, text);
        }
    }


    /**
     * Finds the NodalApplication whose key corresponds to the given key
     * @param key the application's key
     */
    NodalApplication getNodalApplicationByKey(String key)
    {
        Iterator i = actionItemMapping.keySet().iterator();
        while(i.hasNext())
        {
            Action action = (Action)i.next();
            if(action instanceof ApplicationAction)
            {
                ApplicationAction aa = (ApplicationAction)action;
                // Matches on ActionCommandKey, unlike activateApplication, which matches on the
                // application's own key.
                if(aa.getValue("ActionCommandKey").toString().equals(key))
                    return aa.getApplication();
            }
        }
        return null;
    }


}
