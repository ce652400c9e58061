package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.widgets.JFilterPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The monitoring panel controller. This is provided to ensure the 
 * requirement of starting/stopping monitoring can be met properly.
 * <p>
 * When controlling monitoring, this controller interacts with the 
 * listener, the main parent controller, in order to notify whenever 
 * filters are changed by themselves and whenever monitoring is started 
 * or stopped via the user interface.
 */
public abstract class ControlMonitoringPanel extends ControlBase<Object>
{
	private final String[] filterLabels;
	private ActionListener monitoringActionListener;
	private ActionListener selectionActionListener;
	private final String startCaption;
	private final String stopCaption;
	private ControlMonitoringListenerI listener;
	private JFilterPanel view;


	/**
	 * @param appControl the main application controller; this parameter is 
	 *                   propagates to super class.
	 * @param labels the filter labels in order to construct the filters over the 
	 *               data coming from the table monitoring
	 * @param startButtonCaption the initial value of the button in order to properly 
	 *                           initialize it and setup listener when enabling
	 * @param stopButtonCaption the stop value of the button to monitor and stop 
	 *                          monitoring when this caption is detected when the 
	 *                          <code>startButtonCaption</code> is set.
	 * @param aListener the parent controller that this object must interact with  
	 *                  in order to pass properly monitoring commands.
	 */
	protected ControlMonitoringPanel(	AppControlI appControl, 
										String[] labels,
										String startButtonCaption, 
										String stopButtonCaption,
										ControlMonitoringListenerI aListener)
	{
		super(appControl);
		if ( labels == null )
		{
			filterLabels = new String[0];
		}
		else
		{
			// The caller's array is copied, so any later changes the caller makes to it do not
			// affect the filters built in getView.
			filterLabels = new String[labels.length];
			System.arraycopy(labels, 0, this.filterLabels, 0, labels.length);
		}
		startCaption = startButtonCaption;
		stopCaption = stopButtonCaption;
		listener = aListener;
	}
	
	@Override
	protected void cleanUp()
	{
		if ( view != null )
		{
			view.removeButtonActionListener(getMonitoringActionListener());
			view.removeActionListenerFromAll(getSelectionActionListener());
			selectionActionListener = null;
			monitoringActionListener = null;
			view = null;
		}
		// The listener is dropped even when no view was ever built, since the parent controller
		// holds it either way.
		listener = null;
	}
	
	protected abstract JFilterPanel createView(	String[] labels, 
												String startButtonCaption, 
												String stopButtonCaption);

	/**
	 * @return the action listener for the monitoring button.
	 */
	protected final ActionListener getMonitoringActionListener()
	{
		if ( monitoringActionListener == null )
		{
			monitoringActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					try
					{
						// This guards against events that arrive after clean(), when listener and
						// view have already been released.
						if ( ! isOperational() )  return;
						String currentCaption = ((JButton) aE.getSource()).getText();
						// The button caption is what tells start from stop: a caption that matches
						// startCaption, ignoring case, means start monitoring, and anything else
						// means stop.
						boolean startMonitoring = currentCaption.equalsIgnoreCase(startCaption);
						listener.monitor(view.getSelectedFilter(), startMonitoring);
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
					}
				}
			};
		}
		return monitoringActionListener;
	}


	/**
	 * @return the action listener for the filter bound to any filter.
	 */
	protected final ActionListener getSelectionActionListener()
	{
		if ( selectionActionListener == null )
		{
			selectionActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					try
					{
						if ( ! isOperational() )  return;
						listener.selectionChange(view.getSelectedFilter());
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
					}
				}
			};
		}
		return selectionActionListener;
	}

	/**
	 * This method controls the creation or execution of getting the view, the 
	 * creation and listeners, when executed for the first time or just the 
	 * existing view otherwise.
	 * 
	 * @return the view to display as the monitor panel
	 */
	protected final JFilterPanel getView()
	{
		if ( view == null )
		{
			// The view is built lazily and only once, which keeps the listeners below from being
			// registered twice.
			view = createView(filterLabels, startCaption, stopCaption);
			
			view.addButtonActionListener(getMonitoringActionListener());
			view.addActionListenerToAll(getSelectionActionListener());
			
			try
			{
				// The parent is told the initial filter at once, so that it starts out with the
				// same state as the new view. A failure is only logged, so the view is still
				// returned.
				listener.selectionChange(view.getSelectedFilter());
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return view;
	} 
	
	/**
	 * @param monitoring <code>true</code> to display the fact that the 
	 *                   view composed of this panel are in active monitoring; 
	 *                   <code>false</code> to show the panel as not monitoring
	 *                   the items.
	 */
	public abstract void setMonitorDisplay(boolean monitoring);
	
	/**
	 * Not used for this class.
	 */
	public void setViewData(Object aData)
	{
		return;
	}
	
	/**
	 * Enables or disables the filter panel based on the value given. 
	 *
	 * @param aEnable <code>true</code> to enable the filter panel; 
	 *                <code>false</code> to disable it
	 */
	public void setViewEnable(boolean aEnable)
	{
		if ( view == null )
		{
			return;
		}
		view.setEnabledAll(aEnable);
	}
	
}
