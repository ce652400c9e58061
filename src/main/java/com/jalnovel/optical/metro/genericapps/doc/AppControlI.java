package com.jalnovel.optical.metro.genericapps.doc;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.table.AbstractTableModel;

/**
 * The main controller for the ethernet provisioning tool. 
 */
public interface AppControlI
{
	/**
	 * @return the parent component, to be used for setting parent for popup
	 *         dialogs. This is a convenience method for use within dialog 
	 *         controllers without needing to explicitly pass around the parent 
	 *         component. 
	 */
	public JFrame getParent();

	/**
	 * @return the progress bar, provided for a convenience in case it is 
	 *         needed for any long running operations called from controllers 
	 *         of subcomponents and popup dialogs.
	 */
	public JProgressBar getProgressBar();
	
	/**
	 * Indicates if the application is allowed to write to the connected NE, 
	 * ie, if it is not blocked.
	 * 
	 * @return <code>true</code> if based on the connection information, writes 
	 *         to the NE are allowed; <code>false</code> if writes are not allowed.
	 */
	public boolean isWriteAllowed();
	
	/**
	 * Indicates if the application is allowed to read from the connected NE, 
	 * ie, if it is not blocked.
	 * 
	 * @return <code>true</code> if based on the connection information, reads 
	 *         from the NE are allowed; <code>false</code> if reads are not allowed.
	 */
	public boolean isReadAllowed();

	/**
	 * Indicates if the application is running.
	 * 
	 * @return <code>true</code> if it is running, and <code>false</code> in 
	 *         the case that the controller has been cleaned and application 
	 *         is dead. 
	 */
	public boolean isRunning();
	

	/**
	 * Requests the launching of an application base on the given name and data
	 * 
	 * @param launchName the name of the application to launch; should always 
	 *                   be a valid name.
	 * @param data the reference to data that should be passed into the 
	 *             application.
	 */
	public void launchApplication(String launchName, Object data);

	/**
	 * This method is the convenience method to set this instances of controllers 
	 * to the busy state, so that it can indicate that the application is busy 
	 * performing certain tasks and that the user should wait. Warning: Any user 
	 * that uses this method typically has the entire application view disabled, 
	 * so if you are using this method for lengthy background threads, please
	 * do not use the GUI thread to execute the code as it will disable the entire 
	 * GUI until method returns.
	 *
	 * @param isBusy the current busy state of the application, where 
	 *               <code>true</code> equals busy, and <code>false</code> 
	 *               equals not busy.
	 */
	public void setBusy(boolean isBusy);
	
	/**
	 * This is the convenience method for any subcomponent to provide an 
	 * auto-close dialog on a per application basis. If another dialog is 
	 * currently being shown, this dialog is not shown.
	 * 
	 * @param message any feedback information that may help the user. This 
	 *                should provide advice on what caused the error and what 
	 *                the action was/should be, but no long descriptions describing 
	 *                why.
	 */
	public void showStatus(String message);
	
	/**
	 * This is the convenience method for any subcomponent to provide a 
	 * error dialog on a per application basis. If another dialog is currently 
	 * being shown, this dialog is not shown. Note that hals is used to indicate
	 * if any table model data is included in this showing of this dialog. If 
	 * this data exists, then a dump log is made.
	 * @param parent the parent frame or dialog to use as the parent for the 
	 *               popup; if null is given, the application's ethernet view 
	 *               component is used.
	 * @param title the title of the dialog. This should be specific for which 
	 *              view or sub view is emitting the error.
	 * @param message any feedback information that may help the user. This 
	 *                should provide advice on what caused the error and what 
	 *                the action was, but no long descriptions describing why.
	 * @param errorDetail any exception or detailed log text that could help 
	 *                    in debugging. This is valid only if this method is 
	 *                    called from an internal exception. This can be 
	 *                    <code>null</code> if no detail exists.
	 * @param tableModelData reference to table model data that could be 
	 *                       showing what was input or responsible for the 
	 *                       error; if this is valid, then the data is logged. 
	 *                       This can be <code>null</code> if not applicable.
	 * @see com.jalnovel.common.widgets.WidgetConstants#LOG_REPORT
	 * @see com.jalnovel.common.widgets.table.ApplicationWindowUtilities#createLogTableModelText(AbstractTableModel, String)
	 */
	public void showError(Window parent, String title, String message, 
			String errorDetail, AbstractTableModel tableModelData);
	
	/**
	 * This is a convenience method to any subcomponent to provide an 
	 * error dialog. If another dialog is currently being shown, this dialog 
	 * is not shown.
	 * @param parent the parent frame or dialog to use as the parent for the 
	 *               popup
	 * @param title the title of the dialog. This should be specific for which 
	 *              view or sub view is emitting the error.
	 * @param message any feedback information that may help the user. This 
	 *                should provide advice on what caused the error and what 
	 *                the action was/should be, but no long descriptions describing 
	 *                why.
	 * @see com.jalnovel.common.widgets.WidgetConstants#LOG_REPORT
	 */
	public void showError(Window parent, String title, String message);
	 
	/**
	 * This is a convenience method to any subcomponent to provide a warning
	 * dialog. If the table model data is also valid, then an option to 
	 * also log any data is shown.
	 * @param parent the parent frame or dialog to use as the parent for the 
	 *               popup; if null is given, the application's ethernet view 
	 *               component is used.
	 * @param title the title of the dialog. This should be specific for which 
	 *              view or sub view is emitting the error.
	 * @param message any feedback information that may help the user. This 
	 *                should provide advice on what caused the error and what 
	 *                the action was/should be, but no long descriptions describing 
	 *                why.
	 * @param errorDetail any exception or detailed log text that could help 
	 *                    in debugging. This is valid only if this method is 
	 *                    called from an internal exception. This can be 
	 *                    <code>null</code> if no detail exists.
	 * @param tableModelData reference to table model data that could be 
	 *                       showing what was input or responsible for the 
	 *                       error; if this is valid, then the data is logged. 
	 *                       This can be <code>null</code> if not applicable.
	 * @param options the option choices; at least one must be provided. The 
	 *                expected value should be based on the constant values 
	 *                of {@link javax.swing.JOptionPane}.
	 * @param defaultOption the option that is selected by default in the dialog. 
	 *                      This should be one of the items in <code>options</code>.
	 * @return the option that was selected
	 * @see com.jalnovel.common.widgets.WidgetConstants#LOG_REPORT
	 * @see com.jalnovel.common.widgets.table.ApplicationWindowUtilities#createLogTableModelText(AbstractTableModel, String)
	 * @see javax.swing.JOptionPane
	 */
	public String showWarning(Window parent, String title, String message, 
			String errorDetail, AbstractTableModel tableModelData,
			String[] options, String defaultOption);
	
	/**
	 * This is a convenience method to any subcomponent to provide a warning
	 * dialog.
	 * @param parent the parent frame or dialog to use as the parent for the 
	 *               popup; if null is given, the application's ethernet view 
	 *               component is used.
	 * @param title the title of the dialog. This should be specific for which 
	 *              view or sub view is emitting the error.
	 * @param message any feedback information that may help the user. This 
	 *                should provide advice on what caused the error and what 
	 *                the action was/should be.
	 * @param options the option choices; at least one must be provided. The 
	 *                expected value should be based on the constant values 
	 *                of {@link javax.swing.JOptionPane}.
	 * @param defaultOption the option that is selected by default in the dialog. 
	 *                      This should be one of the items in <code>options</code>.
	 * @return the option that was selected
	 * @see javax.swing.JOptionPane
	 */
	public String showWarning(Window parent, String title, String message,
			String[] options, String defaultOption);
	
}
