/*
 * Swing action that also carries its owning nodal application and a free user object; the string
 * constants are property keys and values that the menu code reads to choose a check box item and
 * its ticked state.
 */
package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

import javax.swing.AbstractAction;

abstract public class ApplicationAction extends AbstractAction
{
    public static final String ACTION_VALUE_YES     = "YES";
    public static final String ACTION_VALUE_NO      = "NO";
    public static final String ACTION_KEY_TOGGLE    = "KEY_TOGGLE";
    public static final String ACTION_KEY_TOGGLE_STATE = "KEY_TOGGLE_STATE";
    
    protected NodalApplication application;
    protected Object userObject;

    /**
     * Stores the application and sets the action command to its key, so menu items built from this
     * action carry that key; a null application throws NullPointerException.
     */
    void setNodalApplication(NodalApplication application)
    {
        this.application = application;
        this.putValue("ActionCommandKey", application.getKey());
    }

    public NodalApplication getApplication()
    {
        return this.application;
    }

    public void setUserObject(Object object)
    {
        this.userObject = object;
    }

    public Object getUserObject()
    {
        return this.userObject;
    }
}
