package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.ExternalWindow;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

import java.util.EventObject;

/**
 * This is an Event Object for the Nodal Window Manager
 */

public class NodalWindowManagerEvent extends EventObject
{

    /**
     * Identifies when an external window has been added to the window manager.
     */
    public static final int EXTERNAL_WINDOW_ADDED = 0;

    /**
     * Identifies when an external window has been removed from the window manager.
     */
    public static final int EXTERNAL_WINDOW_REMOVED = 1;

    /**
     * Identifies when an nodal application has been added to the window manager.
     */
    public static final int NODAL_APP_ADDED = 2;

    /**
     * Identifies when an nodal application has been removed from the window manager.
     */
    public static final int NODAL_APP_REMOVED = 3;

    /**
     * Identifies when a node instance has been added to the window manager.
     */
    public static final int TAB_ADDED = 4;

    /**
     * Identifies when the application has been closed
     */
    public static final int APP_CLOSED = 5;
    
    /**
     * Identifies when the nodal manager has been closed
     */
    public static final int NODAL_MANAGER_CLOSED = 6;

    /**
     * Defaults to EXTERNAL_WINDOW_ADDED (0) until setEventType is called.
     */
    private int eventType = EXTERNAL_WINDOW_ADDED;
    private ExternalWindow externalWindow;
    private NodalApplication nodalApplication;
    /**
     * May differ from the event source passed to the constructor.
     */
    private AppManager nodalManager;

    /**
     * Constructor for an NodalWindowManagerEvent object
     */
    public NodalWindowManagerEvent(Object source, AppManager nodalManager)
    {
        super(source);
        this.nodalManager = nodalManager;
    }

    /**
     * Sets the type of event.
     * @param type  A flag identifying the type of event.
     */
    void setEventType(int type)
    {
        // Package-private; outside listeners can read the type but not change it. Values are not
        // range-checked.
        this.eventType = type;
    }

    /**
     * Gets the type of event
     */
    public int getEventType()
    {
        return eventType;
    }

    /**
     * Sets the external window object for this event
     * @param window the external window object
     */
    public void setExternalWindow(ExternalWindow window)
    {
        externalWindow = window;
    }

    /**
     * Gets the external window object for this event
     */
    public ExternalWindow getExternalWindow()
    {
        return externalWindow;
    }

    /**
     * Sets the nodal application object for this event
     * @param application the nodal application object
     */
    public void setNodalApplication(NodalApplication application)
    {
        nodalApplication = application;
    }

    /**
     * Gets the nodal application object for this event
     */
    public NodalApplication getNodalApplication()
    {
        return nodalApplication;
    }

    /**
     * Gets the nodalManager that is associated with this event
     */
    public AppManager getNodalManager()
    {
        return nodalManager;
    }


}
