package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplicationStartupI;
import com.jalnovel.tnui.product.Application;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JComponent;

/**
 * An object that is itself a NodalApplication, but is used to wrap 
 * the multiple-instance concept of an Application
 * <p>
 * The <code>GeneratedApplicationWrapper</code> uses the decorator pattern to wrap
 * an instance of a <code>NodalApplication</code>.  By doing this, the instance is
 * then decorated with a unique suffix.  With the addition of the suffix, it allows
 * to have multiple instances of the same application, each being treated as a
 * unique instance of an application.
 *
 */
public class GeneratedApplicationWrapper implements NodalApplication {

	/**
	 * Set to null by cleanUp, after which every delegating method throws NullPointerException.
	 */
	private NodalApplication app;
	private int suffix;

	/**
	 * Constructor.
	 * @param app The NodalAplication to wrap
	 * @param suffix The suffix tied to the instance
	 */
	public GeneratedApplicationWrapper(NodalApplication app, int suffix) {
		this.app = app;
		this.suffix = suffix;
	}


	/**
	 * Return the Component.  This is part of <code>Application</code>.
	 * @return the <code>JComponent</code> which is the the actual panel
	 * for the application.
	 */
	public JComponent getComponent() {
		return app.getComponent();
	}

	/**
	 * Returns the unique key.  This method will append the suffix.
	 * @return The key to the application.
	 */
	public String getKey() {
		// The suffix makes each wrapped instance's key distinct, e.g. key "App" with suffix 2
		// gives "App2".
		return app.getKey() + suffix;
	}


	/**
	 * Indicates whether the application is startup eligible 
	 * @return true is startup eligible, otherwise false
	 */
	public boolean isStartupEligible() {
		return app.isStartupEligible();
	}


	/**
	 * Returns the "full name" of this application, to be used
	 * by the menu system.
	 * The suffix is appended to the <code>title</code>.
	 * @return the full-name of the application.
	 */
	public String getTitle() {
		// For example a title "Alarms" with suffix 3 becomes "Alarms (3)".
		return app.getTitle() + " (" + suffix + ")";
	}


	/**
	 * Returns the "short name" of this application, to be used
	 * by the tool-bar system.
	 * The suffix is appended to the <code>shortTitle</code>.
	 * @return the short-name of the application.
	 */
	public String getShortTitle() {
		// Same suffix format as getTitle, so short and full names stay paired.
		return app.getShortTitle() + " (" + suffix + ")";
	}



	/**
	 * Returns a List to be used to build the menu for this object.
	 * @return a List to be used to build the menu for this object.
	 */
	public List getStaticMenuData() {
		return app.getStaticMenuData();
	}



	/**
	 * This is a list of any other help menu data that needs to be
	 * associated with this object
	 * @return the help menu data
	 */
	public List getHelpMenuData() {
		return app.getHelpMenuData();
	}

	/**
	 * Return the local menu data
	 * @return the local menu.
	 */
	public List getLocalMenuData() {
		return app.getLocalMenuData();
	}


	public NodalApplication getWrappedApplication() {
		return app;
	}

	/**
	 * Forwards the action event to the wrapped application.
	 */
	public void actionPerformed(ActionEvent e) {
		app.actionPerformed(e);
	}



	/**
	 * Return any PopupMenu data
	 * @return the data
	 */
	public List getPopupMenuData() {
		return app.getPopupMenuData();
	}


	/**
	 * Return whether autonewWindow is supported
	 * @return return true if supported
	 */
	public boolean isAutoNewWindow() {
		return app.isAutoNewWindow();
	}

	/**
	 * Indicates if new windows are eligible for the application.
	 * 
	 * @return true if new windows are allowed, false if not
	 */
	public boolean isNewWindowEligible() {
		return app.isNewWindowEligible();
	}


	/**
	 * Indicates if the application is "dockable".
	 * @return whether or not the application is dockable.
	 */
	public boolean isDockable() {
		return app.isDockable();
	}

	/**
	 * Ignored by the wrapper.
	 * @param starter the startup instance
	 */
	public void setNodalApplicationStartupI(NodalApplicationStartupI starter) {
	}


	/**
	 * Ignored by the wrapper.
	 */
	public void create(ManagerContext context) {
	}



	/**
	 * Activates the Application.
	 */
	public void activate() {
		app.activate();

	}


	/**
	 * Deactivate the Application.  
	 */
	public void deActivate() {
		app.deActivate();
	}


	/**
	 * Allows the Application an opportunity to clean up its content prior to destruction.
	 * Typically, it will unregister for subscription and 
	 * remove any listeners or such active elements.  
	 */
	public void cleanUp() {
		// The wrapped application is cleaned first, then released; calling cleanUp twice throws
		// NullPointerException.
		app.cleanUp();
		app = null;
	}

	/**
	 * Overridden from Object.
	 */
	public boolean equals(Object obj) {
		// Compares by the wrapped application so a wrapper can equal the application it wraps;
		// falls back to identity once cleaned up.
		NodalApplication app = getWrappedApplication();
		if (app != null && obj != null && obj instanceof Application){
			return app.equals((Application)obj);
		}else{
			return super.equals(obj);
		}
	}

	public void closeApp() {		
		app.closeApp();
	}


}
