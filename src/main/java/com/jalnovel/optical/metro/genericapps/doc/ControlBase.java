package com.jalnovel.optical.metro.genericapps.doc;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * This is the abstract base class for all sub controllers for the related 
 * view tabs of this idea. The sub controllers require that the view be created 
 * on a per request basis.
 * <p>
 * Note that this class does make the assumption that the view components give 
 * the sub controller ability to add listeners and remove them when clean is 
 * called externally. This is to ensure all references are broken and in turn 
 * make the controller non-usable after this is done. 
 *
 * @param <DataType> the type of data that is expected to be set externally and 
 *                   fed into this view.
 */
public abstract class ControlBase<DataType>
{
	/**
	 * Set once in the constructor and dropped by clean(), so any use of it after clean() would hit
	 * null; callers that run late check isOperational() first.
	 */
	private AppControlI control;
	/**
	 * Starts true and only goes false in clean(); nothing in this class sets it back, so a cleaned
	 * controller stays unusable.
	 */
	private boolean operational = true;
	
	public ControlBase(AppControlI appControl)
	{
		control = appControl;
	}
	
	/**
	 * @return the main application controller; this usually calls this in 
	 *         the sub controller in order to use the methods that pertain 
	 *         to displaying error or information dialogs.
	 */
	public final AppControlI getControl()
	{
		return control;
	}
	
	/**
	 * Indicates that this controller can be used, which is normally only
	 * watched by controllers needing to show dialogs or view updates.
	 * 
	 * @return <code>true</code> if one can use this view; <code>false</code> 
	 *         if clean was already called on this object.
	 */
	public boolean isOperational()
	{
		return operational;
	}

	/**
	 * Cleans up any references, listeners, back to the view components 
	 * or any data still held inside this controller. This method is 
	 * especially necessary if this controller has been used in the main 
	 * controller and the contents need to be emptied to not hold onto any 
	 * unused resources.
	 */
	public final void clean()
	{
		// The subclass runs its own cleanup first so that it can still reach the application
		// controller; after the next line getControl() returns null.
		cleanUp();
		control = null;
		operational = false;
	}
	
	/**
	 * Releases the subclass's references and listeners. This function will 
	 * be invoked first as part of the call to clean, before the application 
	 * controller reference is dropped.
	 */
	protected abstract void cleanUp();

	/**
	 * This is the convenience method for the main application controller 
	 * to call with coarse information about the application's state. At this 
	 * point, it would communicate information about whether it is busy with 
	 * another thread. The state is passed on to the application controller 
	 * while this controller is operational.
	 *
	 * @param busyState the current busy state of the application, where 
	 *               <code>true</code> equals busy, and <code>false</code> 
	 *               equals not busy.
	 */
	public void setBusy(boolean busyState)
	{
		// Once clean() has run, the control reference is null, so this check keeps a late busy
		// callback from throwing.
		if ( isOperational() )
		{
			control.setBusy(busyState);
		}
	}
	
	/**
	 * This is a callback from the main controller, usually from the application 
	 * module indicating if the view should be disabled or not. This has the 
	 * effect of the application window also being disabled.
	 * 
	 * @param enable <code>true</code> if this component should be made 
	 *               enabled state (fully editable), and <code>false</code>
	 *               if the component should be in a disabled state (read only)
	 */
	public abstract void setViewEnable(boolean enable);
	

	/**
	 * This is a callback from the main controller, usually from the application 
	 * module, indicating what data must be set into the controller. This view 
	 * controller should make a copy of the data that it is interested in using 
	 * to display to the user. This also should cause a synchronization to the 
	 * current within the model view.
	 * 
	 * @param data the data of interest to read from and set into this view's 
	 *             data
	 */
	public abstract void setViewData(DataType data);
	
	/**
	 * This is a simple convenience method to check a given button object 
	 * for <code>null</code> before adding as listener.
	 * 
	 * @param aListener the listener to add; this value is ignored if <code>null</code>.
	 * @param aButton the button to add the listener to; this value is ignored if 
	 *                <code>null</code>.
	 */
	protected final void checkAndAddActionListener(JButton aButton, ActionListener aListener)
	{
		// Views may leave out any of their buttons, so a missing button is skipped instead of
		// failing.
		if ( (aButton != null) && (aListener != null) )
		{
			aButton.addActionListener(aListener);
		}
		return;
	}
	
	/**
	 * This is a simple convenience method to check a given button object 
	 * for <code>null</code> before removing as listener.
	 * 
	 * @param aListener the listener to remove; this value is ignored if <code>null</code>.
	 * @param aButton the button to remove the listener from; this value is ignored if 
	 *                <code>null</code>.
	 */
	protected final void checkAndRemoveActionListener(JButton aButton, ActionListener aListener)
	{
		if ( (aButton != null) && (aListener !=  null) )
		{
			aButton.removeActionListener(aListener);
		}
	}

	/**
	 * The convenience method to check for null when enabling the given 
	 * component.
	 * 
	 * @param aComponent the component to enable; this can be <code>null</code>.
	 * @param enable <code>true</code> to enable the component or <code>false</code>
	 *               to disable it
	 */
	protected final void checkAndEnable(JComponent aComponent, boolean enable)
	{
		if ( aComponent != null )
		{
			aComponent.setEnabled(enable);
		}
	}
	
	/**
	 * Sets the text on the given component if it is a non-null text field.
	 */
	protected final void checkAndSetTextOnField(JComponent aComponent, String aText)
	{
		// The instanceof test alone already rejects null; any other component type is quietly left
		// unchanged.
		if ( (aComponent != null) && (aComponent instanceof JTextField) )
		{
			((JTextField) aComponent).setText(aText);
		}
	}

}
