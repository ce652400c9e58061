package com.jalnovel.tnui.product;

import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Abstract action class that implements a secure action.
 * If a NodalApplication class is associated with the action, its
 * fully qualified name is stored under the NODAL_APP key. The
 * application object itself is created by createApplicationI().
 */


public abstract class SecureAction extends AbstractAction {


	
	/**
	 * Pseudo constant.
	 * A pseudo constant used for the name of a boolean AbstractAction property.
	 * The use of this will be to set the property named by this constant to true
	 * to indicate that the name expressed by the NAME and SMALL_ICON properties specifies 
	 * a toggle type of menu item. 
	 */
	public static final String TOGGLE = "TOGGLE";
	
	/**
	 * Pseudo constant.
	 * A pseudo constant that defines the value that should be used as the key in the map returned by getValue(),
	 * when the object represents a Nodal Application. The value of this key is the fully qualified
	 * name of the class that implements the interface com.jalnovel.optical.nodalmanager.interfaces.NodalApplication
	 */
	public static final String NODAL_APP = "NodalApplication";	
	
	/**
	 * Pseudo constant. A pseudo constant that defines the value that should be
     * used as the key in a map returned by getValue() when the object
     * represents a Nodal Application. The value of this key is the title of the
     * generated application.
	 */
    public static final String NODAL_APP_TITLE = "NodalApplicationTitle";
    
    /**
     * Pseudo constant. A constant that defines the value that should be used as
     * the key in a map returned by getValue() when the object represents a Nodal
     * Manager Adapter startup application. The value of this key is the fully
     * qualified name of the class used to startup the Nodal Manager Adapter.
     * @see NodalApplication

     */
    public static final String ADAPTER_STARTUP_CLASSNAME = "FullyQualifiedAdapterStatupClassName";
    
    /**
     * Pseudo constant. A constant that defines the value that should be used as
     * the key in a map returned by getValue() when the object represents a Nodal
     * Application generate action.
     */
    public static final String NODAL_APP_GENERATE_ACTION = "NodalApplicationGenerateAction";
    
    
    /**
     * Pseudo constant.  This key should be used only for NodalApplications that will be 
     * generated on startup.  The value of this key is a boolean.
     */
    public static final String NODAL_APP_STARTUP_ELIGIBLE = "NodalApplicationStartupEligible";
    
    /**
     * Pseudo constant.  Defines the value of the maximum number of 
     * instances for this action.
     */
    public static final String MAX_NUMBER_OF_GENERATED_APP_INSTANCES = "MaximumNumberOfInstances";

	/**
	 * Used as a command-line parameter, so it must contain no spaces; a space only produces a
	 * warning.
	 */
	public final String key;	
    
	// Toggle Menu item may or may not be supported
	private boolean menuItemSupported = true;
	private boolean toggleMenuItemSupported = false;
		
	// Delimit this category of actions from others.
	public boolean wantsSeparator;
	
	// What category is this action in?
	public final String category;
		
	// If supported as a menu item then there may be a conventional shortcut key.
	// Only useful if menuItemSupported is true
	public final Character shortcut;
	// If menu item supported, this is the key stroke used....	
	public KeyStroke accelerator = null;
    private boolean supportsExternalWindow = false;
	

	
	// To query whether action is allowed to be performed. Can be null?
	private final Security securityManager;
	
	// Flag set on guarded actions that explicitly control their enable state.
	private boolean tracksEnabledState;
	
	// The desired enable state of the action as set with setEnabled().
	private boolean desiredEnableState = true;

	// The Object that performs the action.
	protected com.jalnovel.tnui.product.ApplicationI applicationI;
	
	// Have we been disconnected?
	private boolean disconnected = false;
	
	/**
	 * This is the constructor for the SecureAction. Some fields may be null and
	 * should be dealt with carefully. Note: The key for an action should be
	 * free from spaces as it is used as a key when specifying a nodal
	 * application on the command line.
	 * 
	 * @param key
	 *            A unique identfier for this action. No spaces!
	 * 
	 * @param nodalAppClass
	 *            Class that defines the application. Must be subclass of
	 *            NodalApplication
	 * 
	 * @param l10nName
	 *            The name (Item Text) of the Menu item.
	 * 
	 * @param category
	 *            The name of the Category, use null for repeatable application.
	 * 
	 * @param shortcut
	 *            The shortcut character of the menu item.
	 * 
	 * @param security
	 *            The security instance for this resource.
	 * 
	 * @param separator
	 *            Flag that indicates whether a separator should be inserted
	 *            before this action.
	 * 
	 * @param securityLimitsEnableState
	 *            Flag that indicates whether the enabled state should be limited
	 *            by the security manager.
	 */
	public SecureAction(String key,
            Class nodalAppClass,
            String l10nName,
            String category,
            Character shortcut,
            Security security,
            boolean separator,
            boolean securityLimitsEnableState)
	{
	    /**
	     * Screen actions explicitly set their enable state,
	     * but a security manager may override that if the
	     * Security Manager doesn't allow the action to occur.
	     * In the event that the security manager changes again and
	     * the session allows the action, it's important that the state
	     * returns to that of the action's, not the security's.
	     */
	    super(l10nName); 
	    
	    
			  
		this.key = key;
        if (key != null && key.indexOf(" ") != -1)
        {
            System.err.println("Key unsafe to use as commandLine parameter : " + key);
        }

       /*
        * This is just defensive. We really want to make sure we do not put a class that
        * can't be instantiated in here.
        */ 
       if (null != nodalAppClass &&
                NodalApplication.class.isAssignableFrom(nodalAppClass) &&
                !nodalAppClass.isInterface())
        {
           putValue(NODAL_APP, nodalAppClass.getName());
           // Startup eligibility needs both a valid app class and a key to name it by.
           if (key != null)
           {
               putValue(NODAL_APP_STARTUP_ELIGIBLE, Boolean.TRUE);
           }
        }
		this.category = category;
		this.shortcut = shortcut;	
		if (this.shortcut != null) {
			int x = this.shortcut.charValue();
			// The shortcut character becomes the Swing mnemonic key code.
			putValue("MnemonicKey", new Integer(x));	
		}
        this.securityManager = security;
		wantsSeparator = separator;
		
		// "unchecked" until we get told otherwise.
		putValue(TOGGLE,Boolean.FALSE);

		this.tracksEnabledState = securityLimitsEnableState;

		
		
	}
	
	/** 
	 * Notification of this action is going to be removed
	 * from any collections.
	 */
	protected void cleanUp() {
		// Here to enable supporting settings to be cleaned up.		
		changeSupport = null;
	}	
	/**
	 * Create the nodal application specified by this action.
	 * This is the only thing that must be extended by subclasses.
	 * 
	 * @return ApplicationI
	 */
	public abstract com.jalnovel.tnui.product.ApplicationI createApplicationI();
	
	/**
	 * If the application is disposed, then you
	 * should clean up anything here that needs cleaning.
	 */
	protected void destroy()
	{

	}
	
	
	  /**
     *  Called after this Nodal Application is unbound from the
     *  environment and just prior to closing.
     */
    public void disconnect()
    {
        if (applicationI != null)
        {
            try {
            applicationI.disconnect();
            } catch (Exception e) 
            {
                System.err.println("Error on disconnect. ApplicationI: "+applicationI);
                e.printStackTrace();
            }
            applicationI = null;
        } 
        disconnected = true;
    }

	/**
	 * Lazily creates the application once. After disconnect it never creates one again, and a
	 * failed creation returns null and tries again on the next call.
	 */
	public ApplicationI getApplicationI()
	{
		if ( applicationI == null &&
				!disconnected )
		{
			try {
				applicationI = createApplicationI();
			}
			catch( RuntimeException e )
			{
				System.err.println( "ApplicationI creation error: " + getValue("Name"));
				e.printStackTrace();
			}			
		}
		return applicationI;
	}

    /**
     * Never creates an instance; returns null after disconnect or before creation.
     */
    public ApplicationI getCurrentApplicationI()
    {
        if ( applicationI == null ||
                disconnected )
        {
            return null;
        }
        else
        {
            return applicationI;
        }
            
    }

	public boolean isApplicationExists()
	{
		return applicationI != null;
	}

    public boolean isDisconnected()
    {
        return disconnected;
    }
  
	
    
    public boolean getSupportsExternalWindow() 
    {
        return supportsExternalWindow;
    }

    public boolean hasMenuItem()
	{
		return menuItemSupported;
	}
	

	/**
	 * Set the security information of the underlying action.
	 * @param data The data that the security uses
	 */
	public void setSecurity(Object data)
	{
		// With no security manager this does nothing, and the enabled state is left unchanged.
		if ( securityManager != null )
		{
			securityManager.setInfo(data);
			if (tracksEnabledState)
			{
				// Re-applies the requested state, so setEnabled combines it with the new
				// permission. Without this the action would stay stuck at the security manager's
				// result.
				setEnabled(desiredEnableState);
			}
			else
			{
				setEnabled(securityManager.isAllowed());
			}
		}
	}
	
	
	
	
	
	/**
	 * @see javax.swing.Action#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled)
	{
		// Stored even when security blocks it, so the requested state returns once permission is
		// granted.
		desiredEnableState = enabled;
		
		if (this.tracksEnabledState && securityManager != null)
		{
			super.setEnabled(enabled && securityManager.isAllowed());
		}
		else
		{
			super.setEnabled(enabled);
		}
	}
	
	/**
	 * This is a facility for those actions that want to 
	 * have a visible separator.
	 * 
	 * It should be an optional flag rather than a side effect
	 * of the action itself...
	 */
	public void setSeparator()
	{
		wantsSeparator = true;
	}
    
    public void setSupportsExternalWindow(boolean state) 
    {
        supportsExternalWindow = state;
    }
    
    
    public void setMenuItemSupported(boolean toShow) {
        this.menuItemSupported = toShow;
    }

    
    
	/**
	 * Sets the toggleMenuItemSupported flag. If called
	 * with state true, then it makes sure that menu items are supported
	 * is always set to true
	 */
	public void setToggleMenuItemSupported(boolean state) {
		// If this is a toggle then it must be show a menuItem.
		if (state)
		{
			// A toggle needs a menu item, so turning toggle support on also turns menu items on.
			this.menuItemSupported = true;
		}
		// Set supported last!
		this.toggleMenuItemSupported = state;
	}
	
	/** 
	 * Is this item going to function as a toggle item in a menu?
	 */
	public boolean isToggleMenuItemSupported() {
		return toggleMenuItemSupported;
	}
	
	
	

	
	/**
	 * @param newState the new toggle state.
	 */
	public void setToggleState(boolean newState)
	{
		this.putValue(TOGGLE,new Boolean(newState));
	}
	
	
	/**
	 * @return Returns the current state of the action 
	 * as a menu item.
	 */
	public boolean getToggleState()
	{
		Object obj = this.getValue(TOGGLE);
		if (obj != null && obj instanceof Boolean)
		{
			return ((Boolean)obj).booleanValue();
		}
		return false;
	}
	
	/**
	 * @return Returns the maximum number of instances for this action.  If there is no
	 * maximum defined for this action, a value of 10 is used.
	 */
	public int getMaximumNumberOfInstances()
	{
	    Object obj = this.getValue(MAX_NUMBER_OF_GENERATED_APP_INSTANCES);
	    if (obj != null && obj instanceof Integer)
	    {
	        return ((Integer)obj).intValue();
	    }
	    // The default of 10 applies when the property is missing or is not an Integer.
	    return 10;
	}
	
}
