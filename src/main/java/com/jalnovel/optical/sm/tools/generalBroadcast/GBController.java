package com.jalnovel.optical.sm.tools.generalBroadcast;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.print.PrintTextPane;
import com.jalnovel.common.save.SaveTextPane;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.TnuiWindow;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.PrintableApplication;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * This controller controls the general broadcast view.
 */
class GBController implements GBResource, PrintableApplication
{

	private String helpId = gbResources.getString("GB_HELP_MAIN"); //$NON-NLS-1$

    private GBView view;
	private GBNESelector neSelector;
	private WarningDialog warningDialog;
	private boolean showWarning = true;

	/**
	 * Past 25000 characters the user is warned; past 30000 the area is cleared before the next
	 * message is added.
	 */
	private static final int NOTIFY_NEARING_MAX_RX_LENGTH = 25000;
	private static final int MAX_RX_AREA_LENGTH = 30000;

	/**
	 * Returns true (user may not want to show this again) if
	 * the status area is nearing a length determined to be "too big".
	 */
	private boolean statusAreaNeedsClearing()
	{
		if (this.view == null)
			return false;
        
		return (this.view.getRxAreaLength() > NOTIFY_NEARING_MAX_RX_LENGTH);
	}

	/**
	 * Adds a status message to the view.
	 */
	private void addStatusMessage(String header, String label, String msg)
	{
		if (getView() == null)
			return;
		
        // If the current status is already near the max and is getting longer,
        // clear the status area.
        if (statusAreaNeedsClearing()
                && view.getRxAreaLength() > MAX_RX_AREA_LENGTH)
        {
        	this.clearRxStatusArea();
        }

        this.view.addStatusMessage(header, label, msg);

        // Advise the user if the status area needs clearing

		if (statusAreaNeedsClearing())
		{
			showWarning(gbResources.getStringSafely("CLEAR_STATUS_AREA")); //$NON-NLS-1$
		}
    }

    /**
     * Clears the received status area and displays a warning message.
     */
    private void clearRxStatusArea()
    {
        // Setup for status area cleared
        this.view.clearStatusArea();

        String clearHeader = gbResources.getStringSafely(
                "warning.header");

        String clearLabel = gbResources.getStringSafely(
                "warning.label");

        String clearMessage = gbResources.getStringSafely(
                "warning.message");

        this.view.addStatusMessage(clearHeader, clearLabel, clearMessage);

        if(this.warningDialog != null)
		{
			this.warningDialog.setVisible(false);
        }
        // Clearing the area turns the warning back on even if the user had turned it off.
        this.showWarning = true;
	}

	/**
	 * Launches a warning dialog with the provided message.
	 * @param message the warning text
	 */
	private void showWarning(String message)
	{
                
		// Only one warning dialog at a time, and none at all once the user answered no.
		if (this.warningDialog == null 
				&& this.showWarning)
		{
			String title = gbResources.getStringSafely("MESSAGE_TITLE");
        
            Object[] options = Options.YES_NO;
        
			this.warningDialog = new WarningDialog(Context.getFrame(this),
					title,
					message, 
					options, 
					Options.yes,
                    OptionDialog.WARNING);
                
			// Blocks until answered. The dialog is then set to null so a later call can show a new
			// one.
			this.warningDialog.show();
        
			if (this.warningDialog.getSelectedOption() == Options.no)
			{
				this.showWarning = false;     // user doesn't want warning anymore.
			}
			this.warningDialog = null;
      }
	}

	/**
	 * Register the view listeners.
	 */
	private void registerViewListeners()
	{
		if (this.view != null)
		{
			this.view.getSendButton().addActionListener(this.sendButtonListener);
			this.view.getInputTextArea().getDocument().addDocumentListener(this.inputListener);
			this.view.getCloseButton().addActionListener(this.closeButtonListener);
		}
	}

	/**
	 * This closes the application by hiding it.
	 * 
	 * @see com.jalnovel.tnui.app.PrintableApplication#disconnect()
	 */
	public void disconnect()
	{
		this.cleanUp();
	}

    /**
     * Call to cleanup this controller.
     */
    void cleanUp()
	{
        Context.showActivity(this, false);
		if (this.warningDialog != null)
		{
			this.warningDialog.setVisible(false);
		}

        if (this.neSelector != null)
        {
            this.neSelector.cleanUp();
            this.neSelector = null;
        }

		// The window is only hidden, not disposed, so a later show can reuse the controller.
		if (this.currentWindow != null)
		{
			this.currentWindow.setVisible(false);
		}

		if (this.view != null)
		{
			HelpSystem.setHelpIDForAll(this.view, null);
			this.view.getSendButton().removeActionListener(this.sendButtonListener);
			this.view.getCloseButton().removeActionListener(this.closeButtonListener);
			this.view.getInputTextArea().getDocument().removeDocumentListener(this.inputListener);

			this.view.cleanUp();
			this.view = null;
		}
	}

	/**
	 * @see com.jalnovel.tnui.app.PrintableApplication#getTitle()
	 */
	public String getTitle()
	{
		return gbResources.getStringSafely("GB_TITLE"); //$NON-NLS-1$
	}

	/**
	 * Returns the view on the controller.
	 * 
	 * @return The view on this controller.
	 */
	public GBView getView()
	{
		// The view is built lazily. If building fails, the error is logged and null is returned,
		// so callers must check for null.
		if (this.view == null)
		{
			try
			{
				this.view = new GBView(this.getNESelector());
                registerViewListeners();
				// Runs after the listeners are added so the send button starts in the right
				// enabled state.
				this.validateSend();
				HelpSystem.setHelpIDForAll(this.view, this.helpId);
			}
			catch (RuntimeException re)
			{
				Context.logError("Unable to create general broadcast view.", re); //$NON-NLS-1$
				this.view = null;
			}
		}
		return this.view;
	}

    /**
     * This method is responsible for showing the status of this application
     * to the user.  For example, if an operation needs to be performed
     * by the controllers in this application, a status message signaling
     * what is being performed and if completed should be provide to the
     * user through the status bar.
     *
     * @param sMessage
     *            an <code>String</code> object, with message appropriate
     *            for the status bar, what operation is being performed,
     *            and if completed.
     */
    private void showStatus(String sMessage)
	{
		Context.showStatus(this, sMessage);
	}

	/**
	 * No action is needed on start.
	 */
    public void start() {}

    /**
     * No action is needed on stop.
     */
    public void stop() {}

	/**
	 * This is called to display the pre-configured general broadcast.
     * @param presetNE <code>null</code> or the initial value for the NE combo box.
     * @param presetMsg <code>null</code> or the initial value for the message text.
     * @param parent <code>null</code> or a specific window to parent if needed.
	 */
	void show(GeneralBroadcastSupportedI presetNE, String presetMsg, Window parent)
	{
        if (getView() == null)
			return;

        if (presetNE != null)
		{
            // The preset NE is matched by equals against the combo items. If none matches, the
            // selection is left unchanged.
            for (int i = 0; i < this.getNESelector().getComboBox().getItemCount(); i++)
            {
                Object gbNE = this.getNESelector().getComboBox().getItemAt(i);
                if (gbNE.equals(presetNE))
                {
                    this.getNESelector().getComboBox().setSelectedItem(gbNE);
                    break;
                }
            }
		}
		
        if (presetMsg != null)
        {
            this.view.getInputTextArea().setText(presetMsg);
        }

		// A Dialog parent gets a modal dialog. Any other parent, or none, uses the shared
		// application window.
		if (parent instanceof Dialog)
		{
			this.createGBDialog((Dialog)parent);
		}
		else
		{
			this.createGBWindow(parent);
		}
	}

	/** The current window. */
	private Window currentWindow = null;

	/**
	 * This creates a window for the general broadcast view, centered
	 * and over the parent if supplied.
	 */
	private void createGBWindow(Window centerOver)
	{
		// Set the current window to not visible to swap between window types.
		if (this.currentWindow != null)
		{
			this.currentWindow.setVisible(false);
		}

		this.getView().getCloseButton().setVisible(false);

		// The main frame is restored before the view is started in a window, so it is not opened
		// iconified.
		if (Context.getFrame().getState()==Frame.ICONIFIED)
		{
			Context.getFrame().setState(Frame.NORMAL);
		}

		Context.startInWindow(null, this);

		// Remove the "Copy Table" item from the window's Edit menu.
		if (Context.getFrame(this) instanceof TnuiWindow)
		{
			JMenuBar menuBar = (((TnuiWindow)Context.getFrame(this)).getJMenuBar());
			if (menuBar != null)
			{
				int count = menuBar.getMenuCount();
				for (int i = 0; i < count; i++)
				{
					if (menuBar.getMenu(i).getText().equals(TnuiResource.bundle.getStringSafely("Edit"))) //$NON-NLS-1$
					{
						JPopupMenu popupMenu = menuBar.getMenu(i).getPopupMenu(); 
						MenuElement[] menuElement = popupMenu.getSubElements();
						for(int j=0;j<menuElement.length;j++)
						{
							// Only the first item whose text starts with the "CopyTable" label is
							// removed.
							if (((JMenuItem)menuElement[j]).getText().startsWith(TnuiResource.bundle.getStringSafely("CopyTable")))//$NON-NLS-1$
							{
								popupMenu.remove((JMenuItem)menuElement[j]);
								break;
							}
						}
					}
				}
			}
		}

		// Always set the state to normal if over a parent frame that is iconified.
		if (centerOver instanceof Frame)
		{
			Frame parentFrame = (Frame)centerOver;
			if (parentFrame.getState()==Frame.ICONIFIED)
			{
				parentFrame.setState(Frame.NORMAL);
			}
		}

		if (centerOver != null)
		{
			WidgetUtilities.center(centerOver, Context.getFrame(this));
		}
		Context.getFrame(this).toFront();
	}



	/**
	 * This creates a dialog for the general broadcast view, centered
	 * and over the parent dialog supplied.
	 */
	private void createGBDialog(Dialog parentDialog)
	{
        // Set the current window to not visible to swap between window types.
		if (this.currentWindow != null)
		{
			this.currentWindow.setVisible(false);
		}

		// The view cannot be in the application window and the dialog at once, so the window is
		// closed first.
		if (Context.getFrame(this) instanceof TnuiWindow)
		{
			((TnuiWindow)Context.getFrame(this)).closeWindow();
		}

		// The close button shows only in the dialog form; createGBWindow hides it.
		this.getView().getCloseButton().setVisible(true);

		JDialog gbDialog = new JDialog(parentDialog, this.getTitle(), true);
		gbDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		gbDialog.setContentPane(this.getView());
		WidgetUtilities.setDialogSize(gbDialog);
		gbDialog.setResizable(true);
		gbDialog.addWindowListener(new WindowListener()
		{

			/**
			 * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
			 */
			public void windowActivated(WindowEvent e)
			{
			}

			/**
			 * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
			 */
			public void windowClosed(WindowEvent e)
			{
                // Clears unsent input when the dialog closes. This calls getView, which may
                // rebuild the view if it was cleaned up.
                GBController.this.getView().clearInputArea();
			}

			/**
			 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
			 */
			public void windowClosing(WindowEvent e)
			{
			}

			/**
			 * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
			 */
			public void windowDeactivated(WindowEvent e)
			{
			}

			/**
			 * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
			 */
			public void windowDeiconified(WindowEvent e)
			{
			}

			/**
			 * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
			 */
			public void windowIconified(WindowEvent e)
			{
			}

			/**
			 * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
			 */
			public void windowOpened(WindowEvent e)
			{
			}

		});
		WidgetUtilities.center(parentDialog, gbDialog);
		this.currentWindow = gbDialog;

		// The dialog is modal, so this blocks until it is hidden; the cleanup below runs after the
		// user closes it.
		this.currentWindow.setVisible(true);
		// Detach the view from the closed dialog so it can be reused.
            if (this.view != null)
            {
                try
                {
                    this.currentWindow.remove(this.view);
                }
                catch (RuntimeException roe)
                {
                    // in case the view was not in viewer
                }
            }
            this.currentWindow.dispose();
		this.currentWindow = null;
	}

    /**
     * Deregisters the provided general broadcast product.
     *
     * @param gbNE The general broadcast product to deregister.
     */
	void deRegister( GeneralBroadcastSupportedI gbNE)
	{
        this.getNESelector().removeItem(gbNE);
		this.validateSend();
	}

    /**
     * Handles the send button.
     */
	void handleSendButton()
	{
        if (this.view == null)
        {
            return;
        }
		Context.showActivity(this, true);
		try
		{
			// The selected item may be the 'All' product, which sends to every registered NE.
			GeneralBroadcastSupportedI sendNE = (GeneralBroadcastSupportedI)this.getNESelector().getComboBox().getSelectedItem();
			sendNE.sendMessage(this.view.getInputTextArea().getText());
			// The input is cleared only when the send does not throw, so failed text stays for
			// another try.
			this.view.getInputTextArea().setText(""); //$NON-NLS-1$
		}
		catch (RuntimeException re)
		{
			Context.logError(re);
		}
		// Always reached because every runtime failure is caught above.
		Context.showActivity(this, false);
	}

    /**
     * Registers the general broadcast product.
     *
     * @param gbNE The general broadcast product to register.
     */
	void register(GeneralBroadcastSupportedI gbNE)
	{
        this.getNESelector().addItem(gbNE);
		this.validateSend();
	}

    /**
     * Receives a general broadcast message.
     *
     * @param ne The NE broadcasting the message.
     * @param message The general broadcast message.
     * @param user  An indentifier for the user supplying the message.
     * @param time  The timestamp for the message.
     */
	void receivedMessage(
			GeneralBroadcastSupportedI ne,
			String message,
			String user,
			Date time)
	{
		String displayName = ""; //$NON-NLS-1$
		try
		{
			if (ne != null && ne.getGBName() != null)
				displayName = ne.getGBName();
		}
		catch (RuntimeException re)
		{
			Context.logError("Could not display general broadcast NE Name.", re); //$NON-NLS-1$
		}

		String displayTime = ""; //$NON-NLS-1$
		if (time != null)
		{
			try
			{
				displayTime = CommonDateFormat.refreshFormat(time);
			}
			catch (RuntimeException re)
			{
				Context.logError("Could not display general broadcast time.", re); //$NON-NLS-1$
			}
		}
		if (message == null)
			message = ""; //$NON-NLS-1$
		String tStr;
		// A null or empty user is shown as "Received: ".
		if (user != null && user.length() != 0)
		{
			tStr = user + ": "; //$NON-NLS-1$
		}
		else
		{
			tStr = "Received: "; //$NON-NLS-1$
		}

		String header = displayName + "  " + displayTime; //$NON-NLS-1$
		this.addStatusMessage(header, tStr, message);

		String statusStr = displayName + " \n" + tStr + message; //$NON-NLS-1$
		this.showStatus(statusStr);

		// If enableGeneralBroadcast is checked show this view now so that
		// the message can be read.
		if (this.view != null && this.view.getEnableCheckBox().isSelected())
		{
			if (this.currentWindow == null)
			{
				this.show(null, null, null);
			}
		}
	}

	/**
	 * Reports an error.
	 * @param ne The NE which reported the error.
	 * @param error The error message to report.
	 */
	void reportError(GeneralBroadcastSupportedI ne, String error)
	{
		String displayName = ""; //$NON-NLS-1$
		try
		{
			if (ne != null && ne.getGBName() != null)
				displayName = ne.getGBName();
		}
		catch (RuntimeException re)
		{
			Context.logError("Could not display general broadcast NE Name.", re); //$NON-NLS-1$
		}

		String tStr = "Error: "; //$NON-NLS-1$

		this.addStatusMessage(displayName, tStr, error);

		// only show the gb view if enableGeneralBroadcast is true
		if (this.view != null && this.view.getEnableCheckBox().isSelected())
		{
			if (this.currentWindow == null)
			{
				this.show(null, null, null);
			}
		}
	}


    private GBNESelector getNESelector()
    {
        if (this.neSelector == null)
        {
            this.neSelector = new GBNESelector(gbResources.getStringSafely("TO.Label")); //$NON-NLS-1$
            // 'All' is always the first item, so a count above 1 means at least one real NE is
            // registered.
            this.neSelector.addItem(this.neSelector.getGBAll());
        }

        return this.neSelector;
    }

	/**
	 * Called when the contents of the message field on the general
	 * broadcast view may have changed.  This validates the contents
	 * and enables/disables the send button.
	 */
	void validateSend()
	{
		if (this.view != null)
		{
            try
            {
                String result = ""; //$NON-NLS-1$
                try
                {
                    result = this.view.getInputTextArea().getDocument().getText(
                            0,
                            this.view.getInputTextArea().getDocument().getLength());
                }
                catch (BadLocationException ble)
                {
                    // eat exception
                }
                // Text made only of newlines and spaces counts as empty. For example, "\n  \n"
                // becomes "" and the send button is disabled.
                result = result.replace('\n', ' ');
                result = result.trim();

                boolean valid = result.length() > 0;
                valid = valid && (this.getNESelector().getComboBox().getItemCount() > 1);
                this.view.getSendButton().setEnabled(valid);
            }
            catch (RuntimeException re)
            {
                // If validation fails, sending stays possible rather than blocking the user.
                this.view.getSendButton().setEnabled(true);
            }
		}
	}

	private ActionListener sendButtonListener =
		new ActionListener()
	{

		public void actionPerformed(ActionEvent event)
		{
			handleSendButton();
		}

	};

	private ActionListener closeButtonListener =
		new ActionListener()
	{

		public void actionPerformed(ActionEvent event)
		{
			// Only the dialog form sets currentWindow, so in the window form this button does
			// nothing.
			if (currentWindow != null)
			{
                getView().clearInputArea();
				currentWindow.setVisible(false);
            }
		}

	};

	private DocumentListener inputListener =
		new DocumentListener()
	{

		public void insertUpdate(DocumentEvent e)
		{
			validateSend();
		}

		public void removeUpdate(DocumentEvent e)
		{
			validateSend();
		}

		public void changedUpdate(DocumentEvent e)
		{
			validateSend();
		}

	};

	/**
	 * Prints the received messages on the view
	 */


	public void print()
	{
		//Use class from common components to do the printing
		PrintTextPane ptp = new PrintTextPane();
		// Uses the view field directly, so the view must already exist.
		ptp.print(
			this.view.getMsgRxTextArea(), true, TnuiResource.bundle.getStringSafely("StartupWindow.titleAllInOneLine"), //$NON-NLS-1$
			getTitle(),PrintTextPane.DEFAULT_PAGE_HDR );
    }

	/**
	 * @see com.jalnovel.tnui.app.PrintableApplication#supportPrinting()
	 */
	public boolean supportPrinting(){

		return true;
	}

	/**
	 * @see com.jalnovel.tnui.app.PrintableApplication#printError()
	 */
    public String printError()
    {
        return null;
    }

	/**
	 * Save the view to a user specified file
	 */
	public void saveAs()
	{
		String title = getTitle();
		title = getTitle() + "_" + CommonDateFormat.getSaveAsDateFormat(); //$NON-NLS-1$
		// Replace ':' in the file name
		if (title.contains(":")) //$NON-NLS-1$
		{
			// Colons from the date part are turned into dashes to make a usable file name.
			title = title.replace(":", "-");  //$NON-NLS-1$//$NON-NLS-2$
		}
		SaveTextPane stp = new SaveTextPane(title);
		stp.save(this.view.getMsgRxTextArea(), Context.getFrame(this), null);
	}

	/**
	 * @see com.jalnovel.tnui.app.PrintableApplication#saveAsError()
	 */
    public String saveAsError()
    {
        return null;
    }

    /**
     * @see com.jalnovel.tnui.app.PrintableApplication#supportSaveAs()
     */
    public boolean supportSaveAs()
    {
        return true;
    }

}
