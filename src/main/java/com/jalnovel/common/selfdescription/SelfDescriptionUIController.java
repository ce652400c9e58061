package com.jalnovel.common.selfdescription;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.ProgressDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is a controller that handles all the UI related aspects of a batch job.
 * By default, a dialog tracks the number of models and changes its message 
 * accordingly. Once the model is complete, the model is removed and the message changes again. 
 * The dialog stays open until all models are done then it closes itself.  
 * <p>
 * If a model has failed, a WarningDialog will be shown listing the failed models, when the progress
 * dialog is completed. The warning dialog is given to all the models, so they are associated 
 * as a single event. When the WarningDialog is closed, it loses its relationship with the models, 
 * allowing it to be garbage collected. 
 */
final class SelfDescriptionUIController implements SelfDescriptionResource
{
	private ProgressDialog						progress;
	private MessageFormat						progressFmt;
	private boolean								notifyOnChangePref;
	private ActionListener						notifyOnChangeListener;
	private ApplicationPreferencesI		preferences;
	private static final String				notifyOnChangePrefKey = "NotifyOnChange";
	private WarningDialog  						warning;
	private HashMap								warnings = new HashMap();
	private HashMap								warningData = new HashMap();
	private static final String				errorStart;
	private static final String				passStart;
	static
	{
		errorStart = sdbundle.getStringSafely("warning.errorText");
		passStart = sdbundle.getStringSafely("warning.passText");
	}
	private DefaultBoundedRangeModel			theModel;
	private ChangeListener						changeListener;
	private HashSet								workingModels = new HashSet(5);
	private AppPrefData							selfDescriptionPref;
	
	SelfDescriptionUIController()
	{
		selfDescriptionPref = new AppPrefData("SelfDescription");
		preferences = Context.getPreferencesServices();
		
		notifyOnChangePref = false;
	}

	//	------------------------------------------------------------- adding a function
	void addModel(SelfDescriptionProgressModel aModel)
	{
		if ( aModel != null )
		{
			if ( workingModels.isEmpty() )
			{
				// A new batch begins only when nothing is tracked; later models join the open
				// dialog and progress model.
				theModel = new DefaultBoundedRangeModel();
				String 	prefValue = preferences.getProperty(selfDescriptionPref, notifyOnChangePrefKey);
				// Any stored value other than "true" or "false", including a missing one, is reset
				// to "false" and saved back.
				if ( !Boolean.TRUE.toString().equals(prefValue) && 
						!Boolean.FALSE.toString().equals(prefValue) )
				{
					prefValue = Boolean.FALSE.toString();
					preferences.putProperty(selfDescriptionPref, notifyOnChangePrefKey, prefValue);
				}
				notifyOnChangePref = Boolean.valueOf(prefValue).booleanValue();
				JCheckBox	prefs = new JCheckBox(sdbundle.getStringSafely("progress.prefmsg"), notifyOnChangePref);
				prefs.addActionListener(getNotifyOnChangeListener());
				progressFmt = new MessageFormat(sdbundle.getStringSafely("progress.message.format"));
				
				// A dialog left open from an earlier batch is closed before a new one is created.
				if ( progress != null )
				{
					closeProgressDialog(progress);
					progress = null;
				}
				
				// When this flag is set no progress dialog is made; progress stays null and the
				// later steps skip dialog updates.
				if(SiteManager.oneControlLaunch == false)
				{
					JDialog	 jParent = aModel.getParent();
					if ( jParent != null )
					{
						progress = 
							new ProgressDialog(
								jParent, 
								sdbundle.getStringSafely("progress.title"), 
								progressFmt.format(new Object[] {new Integer(0)}), 
								new Object[] {prefs},
								Options.CANCEL, 
								Options.cancel, 
								true,
								false // Modal=false. Do not block the UI.
								);
					}
					else
					{
						progress = 
							new ProgressDialog(
								Context.getFrame(), 
								sdbundle.getStringSafely("progress.title"), 
								progressFmt.format(new Object[] {new Integer(0)}), 
								new Object[] {prefs},
								Options.CANCEL, 
								Options.cancel, 
								true,
								false // Modal=false. Do not block the UI.
								);
					}
					progress.addWindowListener(createWindowAdapter());
					progress.setProgressModel(theModel);

					// Showing is deferred to the event thread; progress is checked again because
					// it may have been closed before this runs.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							if ( progress != null )
							{
								progress.show();
							}
							if ( Context.getFrame() != null )
							{
								Context.getFrame().toFront();
							}
						}
					});
				}
			}
			
			// The HashSet ignores a model added twice, but the listener and result data are still
			// added again.
			workingModels.add(aModel);
			setupResultData(aModel);
			
			aModel.addChangeListener(getChangeListener());
			if ( progress != null )
			{
				progress.setMessage(progressFmt.format(getTrackedNEs()));
			}
		}
	}
	
	private WindowListener createWindowAdapter() 
	{
		WindowListener	wa = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Detaches the check box listener and progress model so the closed dialog holds no
				// references to the controller.
				ProgressDialog dialog = (ProgressDialog) e.getSource();
				if ( dialog == null )
					return; //	already called so you can return now
				
				Object[] data = dialog.getPreferenceOptions();
				if ( data != null )
				{
					if ( data.length == 1 && data[0] instanceof JCheckBox )
					{
						((JCheckBox)data[0]).removeActionListener(getNotifyOnChangeListener());
					}
				}
				dialog.setProgressModel(null);
				dialog.removeWindowListener(this);

				return;
			}
		};
		return wa;
	}
	
	private Object[] getTrackedNEs()
	{
		return new Object[] {new Integer(workingModels.size())};
	}

	//	------------------------------------------------------------- removing a function
	void removeModel(SelfDescriptionProgressModel aModel)
	{
		//	handle the tracked information
		int	oldSize = workingModels.size();
		workingModels.remove(aModel);
		
		//	now handle the dialog openning.
		aModel.removeChangeListener(getChangeListener());
		resetResultData(aModel);

		boolean	timeToShowWarning = workingModels.isEmpty();
		if (!timeToShowWarning)
		{
			if ( progress != null )
			{
				progress.setMessage(progressFmt.format(getTrackedNEs()));

				if ( theModel != null )
				{
					int	currentValue = theModel.getValue();
					// Scales the averaged value back to a total over the old count before dividing
					// by the new count. The extra 1 offsets the rounding loss of the earlier
					// division unless the value was forced up to 1. For example, a value of 30
					// over 3 models gives 91, then 91 / 2 = 45.
					int	remainder = (currentValue == 1) ? 0 : 1;	//	int division rounds off
					updateTheModel((currentValue * oldSize) + remainder);
				}
			}
		}
		else
		{
			//	close the progress update dialog
			if ( theModel != null )
			{
				// Fills the bar before closing so the batch ends fully complete.
				theModel.setValue(theModel.getMaximum());
			}
			if ( progress != null )
			{
				closeProgressDialog(progress);
				progress = null;
			}
			
			//	handle the warning
			showWarning(timeToShowWarning);
		}
	}
	
	void cancel()
	{
		workingModels.clear();
		if ( progress != null )
		{
			closeProgressDialog(progress);
			progress = null;
		}
		
		// Dropping the current dialog makes the next batch create a fresh one.
		warning = null;
		if ( !warnings.isEmpty() )
		{
			// Several models share one dialog, so the values are collapsed into a set to close
			// each dialog once.
			HashSet	dialogs = new HashSet(warnings.values());
			for ( Iterator iterate=dialogs.iterator(); iterate.hasNext(); )
			{
				WarningDialog	aWarning = (WarningDialog)iterate.next();
				resetResultData(aWarning);
				closeDialog(aWarning);
			}
		}	
	}
	
	private void closeDialog(final WarningDialog aWarning)
	{
		Runnable	closeDialogSafely =
			new Runnable()
			{
				public void run()
				{
					// A visible dialog is only hidden. Its cleanup runs after show() returns in
					// showWarningDialog; otherwise it is cleared here under the shared lock.
					if ( aWarning.isVisible() )
					{
						aWarning.setVisible(false);	//	does a hide not a destroy so no listeners are removed
					}
					else
					{
						//	we are about to close one of the dialogs, so we go into sync in GUI sync mode as well.
						synchronized (SelfDescriptionUISupport.lock)
						{
							clearWarningInfo(aWarning);
						}
					}
				}
			};

		if ( SwingUtilities.isEventDispatchThread() )
		{
			closeDialogSafely.run();
		}
		else
		{
			SwingUtilities.invokeLater(closeDialogSafely);
		}
	}
	
	private void closeProgressDialog(final ProgressDialog progressToClose)
	{
		Runnable	closeDialogSafely =
			new Runnable()
			{
				public void run()
				{
					if ( progressToClose != null )
					{
						progressToClose.dispose();//	clean up the dialog before letting another dialog open up.
					}
				}
			};
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			closeDialogSafely.run();
		}
		else
		{
			SwingUtilities.invokeLater(closeDialogSafely);
		}
	}
	
	//	------------------------------------------------------------- listeners
	/**
	 * This listener stores the user's notify-on-completion preference when the check box changes.
	 * 
	 * @return the required listener
	 */
	private ActionListener getNotifyOnChangeListener()
	{
		if ( notifyOnChangeListener == null )
		{
			notifyOnChangeListener =
					new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							notifyOnChangePref = ((JCheckBox)e.getSource()).isSelected();
							preferences.putProperty(
									selfDescriptionPref, notifyOnChangePrefKey, String.valueOf(notifyOnChangePref));
						}
					};
		}
		return notifyOnChangeListener;
	}
	
	/**
	 * This listener updates the controller whenever one of the tracked models changes.
	 * 
	 * @return the required listener
	 */
	private ChangeListener getChangeListener()
	{
		if ( changeListener == null )
		{
			changeListener =
				new ChangeListener()
				{
					public void stateChanged(ChangeEvent e)
					{
						updateModel((SelfDescriptionProgressModel)e.getSource());
					}
				};
		}
		return changeListener;
	}

	/**
	 * Takes both the controller monitor and the shared lock, so a model change never runs
	 * alongside controller creation, removal or cleanup.
	 */
	private synchronized void updateModel(SelfDescriptionProgressModel model)
	{
		//	need to ensure that only the controller's cleanup method can change anything.
		synchronized (SelfDescriptionUISupport.lock)	//	you always lock twice. The UI shouldn't be unlocked
		//	while the state is messed up. For this reason, there is a method called clearWarningInfo(),
		//	so the user can lock the dialog and the objects.
		{
			
			updateTheModel(model.getValue());
			
			// Unlike removeModel, a completed model keeps its result data, so it can still be
			// listed in the warning.
			if ( model.isComplete() )
			{
				workingModels.remove(model);
				boolean	timeToShowWarning = workingModels.isEmpty();
				if (timeToShowWarning)
				{
					//	close the progress update dialog
					if ( progress != null )
					{
						closeProgressDialog(progress);
						progress = null;
					}
					
					//	handle the warning
					showWarning(timeToShowWarning);
				}
			}
		}
	}
	
	private void updateTheModel(int newValue)
	{
		if ( theModel != null )
		{
			// The bar shows the average over the tracked models. The value is forced to 1 when it
			// would round to 0, so early progress is visible. For example, 2 over 3 models gives
			// 0, which becomes 1. This divides by zero if called with no tracked models.
			int	progressValue = newValue / workingModels.size();
			if ( (progressValue == 0) && (newValue > 0) )
			{
				progressValue = 1;
			}

			theModel.setValue(progressValue);
		}
	}
		
	//	------------------------------------------------------------- results manipulation
	private void setupResultData(SelfDescriptionProgressModel model)
	{
		if ( model != null )
		{
			//	get the dialog.
			if ( warning == null )
			{
				warning = createEmptyWarningDialog();
			}

			//	keep track of the models going to use this dialog.
			warnings.put(model, warning);
			
			ArrayList models = (ArrayList)warningData.get(warning);
			if ( models == null )
			{
				models = new ArrayList();
				warningData.put(warning, models);
			}
			models.add(model);
		}
	}

	private void resetResultData(SelfDescriptionProgressModel model)
	{
		if ( model != null )
		{
			WarningDialog	aWarning  = (WarningDialog)warnings.remove(model);
			if (aWarning != null )
			{
				ArrayList	models = (ArrayList)warningData.get(aWarning);
				if ( models != null )
				{
					models.remove(model);
					// The last model leaving a dialog closes it; otherwise the message is rebuilt
					// from the remaining models.
					if ( models.isEmpty() )
					{
						warningData.remove(aWarning);
						closeDialog(aWarning);
					}
					else
					{
						setWarningMsg(aWarning, createString(models), isMsgEmpty(models));	//	leave the warning open.
					}
				}
			}
		}
	}

	private void resetResultData(WarningDialog aWarning)
	{
		ArrayList	models = (ArrayList)warningData.remove(aWarning);
		if (models != null )
		{
			for ( Iterator iterate = models.iterator(); iterate.hasNext(); )
			{
				warnings.remove(iterate.next());
			}
			models.clear();
		}
	}

	private WarningDialog createEmptyWarningDialog()
	{
		return new WarningDialog(
			Context.getFrame(), 
			sdbundle.getStringSafely("warning.title"), 
			null, 
			Options.OK, 
			Options.ok, 
			WarningDialog.WARNING, 
			true);
	}

	/**
	 * Incomplete models are skipped. Failures are always listed, but passes only when the user
	 * chose to be notified on completion.
	 */
	private String createString(ArrayList models)
	{
		//	create some necessary variables.
		StringBuffer	errorResult = new StringBuffer(errorStart);
		StringBuffer	passResult = new StringBuffer(passStart);
		boolean			errors = false;
		boolean			passed = false;
		
		for ( Iterator iterate = models.iterator(); iterate.hasNext(); )
		{
			SelfDescriptionProgressModel aModel = (SelfDescriptionProgressModel)iterate.next();
			if ( !aModel.isComplete() )
				continue;	//	don't report if not done yet.

			if ( aModel.isFailed() )
			{
				errors = true;
				errorResult.append(aModel.getNeIdentifier());
				errorResult.append("\n");
			}
			else
			{
				passed = true;
				passResult.append(aModel.getNeIdentifier());
				passResult.append("\n");
			}
		}

		//	now pull out the complex if/else results for easier reading.
		StringBuffer	finalString = new StringBuffer();	
		if ( errors )
		{
			finalString.append(errorResult);
		}
		if ( notifyOnChangePref && passed )
		{
			// The error buffer only grows past its heading when a failure was appended.
			if ( errorResult.length() > errorStart.length() )
			{
				finalString.append("\n");	//	put a blank line between these if we have to display errors
			}
			finalString.append(passResult);	//	show the pass results.
		}
		
		return finalString.toString();
	}

	private boolean isMsgEmpty(ArrayList models)
	{
		//	create some necessary variables.
		boolean			empty = true;
		StringBuffer	errorResult = new StringBuffer(errorStart);
		StringBuffer	passResult = new StringBuffer(passStart);
		boolean			errors = false;
		boolean			passed = false;
		
		for ( Iterator iterate = models.iterator(); empty && iterate.hasNext(); )
		{
			SelfDescriptionProgressModel aModel = (SelfDescriptionProgressModel)iterate.next();
			if ( !aModel.isComplete() )
				continue;	//	don't report if not done yet.

			// A completed model produces text if it failed or if pass notification is on; the loop
			// stops at the first such model.
			empty = !(aModel.isFailed() ||	
						(!aModel.isFailed() && notifyOnChangePref));	//	pass results
		}
		return empty;
	}


	private void showWarning(boolean show)
	{
		WarningDialog	theWarning  = warning;
		if ( show && (theWarning != null) )
		{
			// The dialog is taken by this batch, so models added later get a new dialog.
			warning = null;	//	this dialog is now taken; later models get a new one.
			ArrayList	models = (ArrayList)warningData.get(theWarning);
			if ( (models != null) && !models.isEmpty() )
			{
				boolean	msgEmpty = isMsgEmpty(models);
				
				if ( !msgEmpty )
				{
					//	create the message and show the dialog.
					setWarningMsg(theWarning, createString(models), msgEmpty);
					showWarningDialog(theWarning);
				}
				else
				{
					clearWarningInfo(theWarning);
				}
			}
		}
	}

	private void clearWarningInfo(WarningDialog theWarning)
	{
		resetResultData(theWarning);
		if ( workingModels.isEmpty() )
		{
			// With nothing running and no results left, the controller discards itself and the
			// next model creates a new one.
			SelfDescriptionUISupport.removeController();
		}
	}

	private void showWarningDialog(final WarningDialog theWarning)
	{
		Runnable	showDialog =
			new Runnable()
			{
				public void run()
				{
					// Cleanup runs after show() returns, which assumes show blocks until the
					// dialog is dismissed.
					theWarning.show();
					synchronized (SelfDescriptionUISupport.lock)
					{
						clearWarningInfo(theWarning);
					}
				}
			};
		if ( SwingUtilities.isEventDispatchThread() )
		{
			showDialog.run();	//	this will not be posted to the EDT if you are already in it.
		}
		else
		{
			SwingUtilities.invokeLater(showDialog);
		}
	}
	
	private void setWarningMsg(final WarningDialog aWarning, final String message, final boolean msgEmpty)
	{
		Runnable	setMsgSafely =
			new Runnable()
			{
				public void run()
				{
					if ( aWarning != null )
					{
						aWarning.setScrollableMessage(message);
						// A visible dialog whose message has become empty is closed.
						if ( aWarning.isVisible() && msgEmpty )
						{
							closeDialog(aWarning);
						}
					}
				}
			};
		if ( SwingUtilities.isEventDispatchThread() )
		{
			setMsgSafely.run();//	this will not be posted to the EDT if you are already in it.
		}
		else
		{
			SwingUtilities.invokeLater(setMsgSafely);
		}
	}

}
