package com.jalnovel.tnui;

import com.jalnovel.tnui.login.PropertyList;

/** Interface between commands meant for the main TNUI JFrame and it's container. */
public interface Tnui extends MultiWindow
{
	/** Get this object's controller. */
    TnuiController getController();
    
    /** Start TNUI and display the view. */
    void startup();
    
    /** Exit TNUI. */
    void exit();
    
    /**
     * Get the main application frame. It may or may not be a JFrame. The 
     * toolmanager uses a special kind of frame: MainMDIFrame.
     * <p>
     * <b>WARNING:</b> it is possible to return null from this function,
     * especially in toolmanager mode.
     */
    public java.awt.Frame getFrame();

    /**
     * Displays a dialog box with the current status of communication (in order
     * to handle a lack of connectivity through some chain connecting this TN
     * application to a product under TN management).
     */
	void showCommsStatus(String statusText);
	
	/**
	 * Open a dialog where the user can, optionally, enter in variables and 
	 * attempt to connect and log in. These variables and their dialog
	 * prompts are specified in the given PropertyList.
	 */
    void loginDialog(PropertyList fields);
    
    /*
     * Process a log in using the given field data as produced by the login
     * prompt.
	 */
    boolean loginTo(PropertyList fields);
    
    /* 
     * Prompts for connect and login data and attempts to connect and login.
     * There are two possible properties files: "tnui.login.properties" and
     * "tnui.pooLogin.properties".
     * <ul>
     * <li>tnui.login.properties - prompts will be displayed for any property
     * that contains a value of "prompt" and will otherwise be blindly
     * submitted.
     * <li>tnui.poolLogin.properties - this is essentially the same thing but
     * also contains prospective values that are tried before prompting for
     * each server.
     * </ul>
     * 
     * <p>
     * The resource bundle should have the following entries for each attempt in
     * the poolLogin list like the following: <br>
     * 
     * For example, an entry like this: <br>
     * <tt>attempt.ems.1=ip, usr, pwd </tt><br>
     * 
     * would result in 3 resources (localized): <br>
     * 
     * ems.1.label (the admin password) <br>
     * ems.1.description (some extra description, maybe more explicit) <br>
     * ems.1.tip (the text in the toolip that pops up at the cursor) <br>
     * 
     * For every server there must definitely be an affiliated IP property. Here
     * is an example in the context of the above entry.
     * <tt>ems.1.ip=203.0.113.22</tt>
     * 
     * In terms of pools, there are a few types and their behaviours are
     * defined. This value to the left of the "." in the attempt list is the
     * pool type key. From there, the types are"ems" (currently "env" and "otp")
     * Labels would be POOL_EMS.l, POOL_ENV.l, POOL_OTP.l such that the extra
     * properties collection can be titled appropriately.
     * 
     * @param props the connect and login properties
     * @param parent a parent frame. This may or may not be null. If the login
     *                is launched from OnTm then it may be null.
     */
    public void promptConnectAndLogin(PropertyList props, java.awt.Frame parent);
    
    /**
     * get a list of the logged in products
     * 
     * @return the logged in ProductIs, may be null, should never be empty
     */
    public java.util.List getLoggedInProducts();

	/**
	 * Return the application Key specified on the command line as a
	 * productTypeNumber.versionNumber string
	 * @return The application key, or null
	 */
	String getCommandLineApplicationKey();

	/**
	 * Set the application key
	 * @param commandLineApplicationKey The application Key
	 */
	void setCommandLineApplicationKey(String commandLineApplicationKey);
}
