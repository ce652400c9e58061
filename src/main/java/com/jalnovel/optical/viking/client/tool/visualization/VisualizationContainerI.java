package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tool.visualization.VisualizationController;
import com.jalnovel.tool.visualization.VisualizationFrame;

import java.util.Date;
import java.util.List;

import javax.swing.JDialog;

/**
 * Contract for the window that hosts the visualization applications; VisualizationContextSwitch is
 * obtained from it to carry selection state between views.
 */
public interface VisualizationContainerI extends VisualizationCommonI {

	/**
	 * Give access to this method in order to handle the closing of the
	 * window.  Operations taken before actually closing the window can be executed
	 */
	public VisualizationFrame getFrame();

	/**
	 * Show the string in the status field
	 * @param status
	 */
	public void showStatus(String status);

	/**
	 * Used when the tool is busy, the frame needs to act busy.
	 * @param set
	 */
	public void setBusy(boolean set);

	/**
	 * Returns the controller that drives the hosted applications; the view switching and
	 * application lookups declared below operate on what it holds.
	 */
	public VisualizationController getVisualizationController();

	/**
	 * Return the visualization component action handler
	 * @return the component handler
	 */
	public VisualizationComponentActionHandler getVisualizationComponentActionHandler();

	/**
	 * Allows enabling/disabling of overlay elements and corresponding control
	 * elements (buttons, menus and selectors).  Bridging mode is an example
	 * where overlay is unapplicable.
	 * @param enable
	 */
	public void enableOverlayElements(boolean enable);

	/**
	 * Visualization container will get all the applications from the controller
	 * and create a tree out of them.  @see ViewSwitchObject
	 * @return the top ViewSwitchObjects
	 */
	public ViewSwitchObject[] getViewSwitchObjects();

	/**
	 * Get the top level visualization application view type
	 * @return viewtype
	 */
	public ViewType getTopViewType();

	/**
	 * Get the current visualization application view type
	 * @return viewtype
	 */
	public ViewType getCurrentViewType();


	/**
	 * Switch to the view type, the visualization window will update the object
	 * map and other objects accordingly
	 * @param viewType
	 */
	public void switchViewType(ViewType viewType);

	/**
	 * Get a list of view types that are a decedent of the passed in viewtype
	 * @param viewType
	 * @return
	 */
	public List<ViewType> getChildViewTypes(ViewType viewType);

	/**
	 * Get the visualization application associated with the view type
	 * @param viewtype
	 * @return visualization application
	 */
	public VisualizationApplicationI getVisualizationApplication(ViewType viewType);

	/**
	 * Return the list of visualization applications under this visualization
	 * @return visualization applications
	 */
	public List<VisualizationApplicationI> getAllVisualizationApplications();

	/**
	 * Get the ZuiController for the visualization window
	 * @return the ZUI controller
	 */
	public ZuiControllerI getZuiController();

	/**
	 * Get the number of item view combo box has.
	 * This component may not exist in version of the tool that
	 * has App Parts in it.
	 * 
	 * @return number of item of ViewModesComboBox if the ViewModesComboBox
	 *         is not null, -1 otherwise 
	 */
	public int getViewModesComboBoxItemCount();
	
	/**
	 * Set the Last Refresh time
	 * @param refreshTime -
	 */
	public void setLastRefreshTime(final Date refreshTime);
	
	/**
	 * Sets the last refresh time
	 * @param refreshTime - 
	 * @param textIndicatingRefresh - should be true if the set refresh time is 
 	 * indicating the inventory is currently being refreshed
	 */
	public void setLastRefreshTime(final Date refreshTime, final boolean textIndicatingRefresh);

	/**
	 * Display an error message using the Visualization look/feel.
	 * In general, prefer this method over the other display error message.
	 *
	 * @param title - the title of the dialog
	 * @param msg - the actual error message
	 * @param gui  - the parent window
	 */
	public void displayError(final String title,
                         final String msg,
                         final JDialog gui);
	
	/**
	 * Displays a warning dialog. User has to acknowledge before continuing
	 * Use this method over a simple JOptionPane.showMessage() call
	 * @param title - the title of the dialog
	 * @param msg - the actual warning message
	 * @param gui - the parent window
	 * @return true if the user wants to continue or false if they want to cancel
	 */
	public boolean displayWarning(final String title,
                              final String msg,
                              final JDialog gui);
	
	/**
	 * Returns the Viking instance behind this visualization GUI.
	 *
	 * @return the Viking instance
	 */
	public Viking getSourceViking();

	/**
	 * Sets the variable indicating whether the visualization is in the middle of talking with the server
	 * @param value - true if the visualization tool is refreshing or false otherwise
	 */
	public void setRefreshing(boolean value);
	
	/**
	 * Returns whether the visualization tool is in the middle of talking with the server to refresh
	 * @return value - true if the visualization tool is refreshing or false otherwise
	 */
	public boolean isRefreshing();
	
	/**
	 * The main part of this class - when you transfer from one application to another
	 * you get this to put into the other application to get changes to this application
	 * @return - the visualization context switch object for this application
	 */
	public VisualizationContextSwitch getVisualizationContextSwitchInstance();
	

	
}
