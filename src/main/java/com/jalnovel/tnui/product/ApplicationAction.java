package com.jalnovel.tnui.product;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * An immediate action which launches an application, placing the view in a
 * frame or dialog when the action is executed.<br>
 *
 */
public abstract class ApplicationAction extends SecureAction
{
    private ActionEvent event;
    private String errorMsg;

    /**
     * Constructs a new application with the specified family properties.
     * Optional settings, such as an icon image and a family-specific authorisation
     * level should be set in the {@see #actionPerformed actionPerformed()}
     * method before launching the application via Context.start()
     * @param   myKey the unique name for this action.
     * @param   name the name displayed for this launcher.
     * @param   group the group in which this action should be classed.
     * @param   myShortcut The mnemonic for this action.
     * @param   security the application security settings.
     */
    public ApplicationAction(String myKey,
            String name,
            String group,
            Character myShortcut,
            Security security)
    {
        this(myKey, null, name, group, myShortcut, security, false, false);
    }

    /**
     * Constructs a new application with the specified family properties.
     * Optional settings, such as an icon image and a family-specific authorisation
     * level should be set in the {@see #actionPerformed actionPerformed()}
     * method before launching the application via Context.start()
     * @param   myKey the unique name for this action.
     * @param   name the name displayed for this launcher.
     * @param   group the group in which this action should be classed.
     * @param   myShortcut The mnemonic for this action.
     * @param   security the application security settings.
     *@param   separator  true if a separator is to be drawn before the corresponding menu item in a tool bar.
     */
    public ApplicationAction(String myKey,
            String name,
            String group,
            Character myShortcut,
            Security security,
            boolean separator)
    {
        this(myKey, null, name, group, myShortcut, security, separator, false);
    }

    /**
     * Constructs a new application with the specified family properties.
     * Optional settings, such as an icon image and a family-specific authorisation
     * level should be set in the {@see #actionPerformed actionPerformed()}
     * method before launching the application via Context.start()
     * @param   key the unique name for this action.
     * @param   name the name displayed for this launcher.
     * @param   group the group in which this action should be classed.
     * @param   myShortcut The mnemonic for this action.
     * @param   security the application security settings.
     *@param   nodalApplication      the class of the application.
     *@param   separator  true if a separator is to be drawn before the corresponding menu item in a tool bar.     */
    public ApplicationAction(String key,
            Class nodalApplication,
            String name,
            String group,
            Character myShortcut,
            Security security,
            boolean separator)
    {
        this(key, nodalApplication, name, group, myShortcut, security, separator, false);
    }

    /**
     * Constructs a new application with the specified family properties.
     * Optional settings, such as an icon image and a family-specific authorisation
     * level should be set in the {@see #actionPerformed actionPerformed()}
     * method before launching the application via Context.start()
     * @param   key the unique name for this action.
     * @param   name the name displayed for this launcher.
     * @param   group the group in which this action should be classed.
     * @param   myShortcut The mnemonic for this action.
     * @param   security the application security settings.
     *@param   nodalApplication      the class of the application.
     *@param   separator      true if a separator is to be drawn before the corresponding menu item in a tool bar.
     *@param   securityLimitsEnableState      true if security limits page is activated.     */
    public ApplicationAction(String key,
            Class nodalApplication,
            String name,
            String group,
            Character myShortcut,
            Security security,
            boolean separator,
            boolean securityLimitsEnableState)
    {
        super(key, nodalApplication, name, group, myShortcut, security, separator, securityLimitsEnableState);
    }

    /**
     * Called whenever the action is executed (namely if a user clicks on
     * the corresponding menu item). Applications may override this to create
     * an application specific icon or to specify a host-specific range of
     * authorisation levels which this user should have for the application.
     * The application should start either as a Frame or as a Dialog by
     * calling Context.start(anApplication) after it has set its own properties.
     *
     * @param   anEvent The event being processed.
     */
    @Override
    public void actionPerformed(ActionEvent anEvent)
    {
        // Stored before starting so that getEvent is available while the application launches.
        event = anEvent;

        try
        {
            Context.start(this);
        }
        catch (Exception e)
        {
            // Launch failures are logged and not thrown on to the caller.
            Context.logError("ApplicationAction: Error launching application " + String.valueOf(applicationI), e);
        }
    }

    /**
     * Return a handle to a new instance of the application. The reason for
     * using this method to create the application rather than directly instantiating
     * the application with particular icons and titles is so that the application
     * can be created, relevant details set, and then started from the {@see #actionPerformed()
     * method}. Therefore each application needs a method with the signature
     *
     *     public Application createApplication ();
     *
     * @return  The newly created application.
     * @see     #actionPerformed
     */
    public abstract Application createApplication();

    /**
     * Implemented in concrete classes.
     */
    public ApplicationI createApplicationI()
    {
        return createApplication();
    }

    /**
     * Close up the application, freeing any resources held.
     */
    @Override
    public void disconnect()
    {
        // Nothing happens unless an application was created.
        Application application = (Application)applicationI;
        if (application != null)
        {
            // The view is fetched before super.disconnect, because afterwards the application may
            // no longer supply it.
            Component c = application.getView();
            super.disconnect();
            try
            {
                // Failures while tearing down the view are printed and do not stop the disconnect.
                if (c != null)
                    WidgetUtilities.disintegrate(c);
            }
            catch (Exception e)
            {
                System.err.println("Error while distintegrating application : " + application);
                e.printStackTrace();
            }

            // Clears only the local variable; the event reference is cleared as well.
            application = null;
            event = null;
        }
    }

    /**
     * Returns the event that caused the application to be launched.
     * @return the event that caused the application to be launched.
     */
    public ActionEvent getEvent()
    {
        return event;
    }

    /**
     * Returns the application that was created. This method will only
     * return a non-null value after the {@see #actionPerformed} method
     * has executed.
     * @return The application that this action has created.
     */
    public Application getApplication()
    {
        ApplicationI tempApp = getApplicationI();
        // Returns null until the launch creates an application, or when the created object is not
        // an Application.
        if (tempApp instanceof Application)
            return (Application)tempApp;
        else
            return null;
    }

    /**
     * An application may set an error message explaining why it can not be started.
     * @param msg the error message.
     */
    public void setErrorMessage(String msg)
    {
        errorMsg = msg;
    }

    /**
     * Returns an error message set by an earlier call to setErrorMessage(String).
     * It is the application's responsibility to display the error.
     * @return the error message, or null if no error message has been set.
     */
    public String getErrorMessage()
    {
        return errorMsg;
    }

}
