package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplicationStartupI;

import java.util.Collections;
import java.util.List;

/**
 * Class representing all basic properties of Nodal applications.
 * 
 */
public abstract class AbstractNodalApplication implements NodalApplication {
	/**
	 * All property getters except getHelpMenuData read through this field, so they throw
	 * NullPointerException until setNodalApplicationStartupI has been called or after cleanUp has
	 * run.
	 */
	protected NodalApplicationStartupI startupData;

	/**
	 * Method used by Nodal Manager to pass startup data relevant to this
	 * Application to this Application (as know an understood by the Nodal Manager).
	 */
    @Override
	public void setNodalApplicationStartupI(NodalApplicationStartupI startup) {
		this.startupData = startup;
	}

	/**
	 * Method used by the Nodal Manager to retrieve a key from an Application.
	 * This key used within the Nodal Manager to identify and manage Nodal Applications.
	 */
    @Override
	public String getKey() {
		// The key comes from the startup data, so it changes if different startup data is set
		// later.
		return startupData.getKey();
	}

	/**
	 * Method used by the Nodal Manager to retrieve the title of this Nodal
	 * Application from an Application.
	 */
    @Override
	public String getTitle() {
		return startupData.getTitle();
	}

	/**
	 * Method used by the Nodal Manager to retrieve the short title of this Nodal
	 * Application from an Application.
	 */
    @Override
	public String getShortTitle() {
		return startupData.getShortTitle();
	}

	/**
	 * Method used by the Nodal Manager to obtain the static menu items provided by the Nodal Application.
	 * The Nodal Manager builds the menu, using the ApplicationMenuData objects contained within this List.
	 */    
    @Override
	public List getStaticMenuData() {
		return startupData.getStaticMenuData();
	}
    
	/**
	 * Method used by the Nodal Manager to obtain the static menu items used for the Help menu.
	 * The Nodal Manager builds the menu, using the ApplicationMenuData objects contained within this List.
	 */ 
    @Override
	public List getHelpMenuData() {
		// Always an immutable empty list, so callers cannot add to it; subclasses override this to
		// supply Help menu entries.
		return Collections.EMPTY_LIST;
	}

	/**
	 * Method used by the Nodal Manager to inquire as to whether or not this
	 * Nodal Application wants to be "brought forward" every time it is activated (i.e. on application restart).
	 */
    @Override
	public boolean isAutoNewWindow() {
		return startupData.isAutoNewWindow();
	}

	/**
	 * Method used by the Nodal Manager to inquire as to whether or not this
	 * Nodal Application can be brought forward into a new window even after
	 * initialization.
	 */
    @Override
	public boolean isNewWindowEligible() {
		return startupData.isNewWindowEligible();
	}

	/**
	 * Method used by the Nodal Manager to inquire as to whether or not this
	 * Nodal Application contained within one or more windows can be docked.
	 */
    @Override
	public boolean isDockable() {
		return startupData.isDockable();
	}

	/**
	 * Method used by the Nodal Manager to inquire as to whether or not this
	 * Nodal Application should be started on startup.
	 */
    @Override
	public boolean isStartupEligible() {
		return startupData.isStartupEligible();
	}

	/**
	 * Method used by the Nodal Manager to close this Application.
	 * Does nothing by default.
	 */
    @Override
	public void closeApp() {
	}

	/**
	 * Method used by the Nodal Manager to perform cleanup on this
	 * Application.
	 */
    @Override
	public void cleanUp() {
		// Drops the startup data; any getter that reads it will throw NullPointerException after
		// this.
		startupData = null;
	}
}
