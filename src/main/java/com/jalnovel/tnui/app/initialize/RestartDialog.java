/*
 * Restart dialog that stacks the node and restart-type form above the OK, Cancel and Help buttons.
 * initialize builds the content pane, which creates both child panels, then reads those panels
 * straight from their fields to size the buttons, load the cold and warm options and make Cancel
 * close the dialog. dispose removes that listener before closing. The constructors taking only an
 * owner, or an owner and a title, skip initialize and leave the dialog empty.
 */
package com.jalnovel.tnui.app.initialize;

import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

import javax.swing.JPanel;

public class RestartDialog extends JBusyDialog
{
	public JPanel ivjJDialogContentPane = null;

	public ButtonPanel ivjButtonPanel1 = null;

	public CommonRestartPanel ivjCommonRestartPanel1 = null;

	public String restartType = null;

	/**
	 * Assigned only by the owner, title and modal constructor, before initialize reads it for the
	 * window title.
	 */
	private String title;

	/**
	 * Kept so that dispose can remove the same listener instance that initialize added.
	 */
	private ActionListener cancelButtonListener = null;

	public RestartDialog()
	{
		super();
		initialize();
	}

	public RestartDialog(java.awt.Frame owner)
	{
		super(owner);
	}

	public RestartDialog(java.awt.Frame owner, String title)
	{
		super(owner, title);
	}

	public RestartDialog(java.awt.Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		this.title = title;
		initialize();
	}

	public RestartDialog(java.awt.Frame owner, boolean modal)
	{
		super(owner, modal);
		initialize();
	}

	public void dispose()
	{
		setHelpIDs(null);
		// Detaches this dialog's listener from the Cancel button before super.dispose closes the
		// window.
		if (ivjButtonPanel1 != null && ivjButtonPanel1.getCancelButton() != null)
		{
			ivjButtonPanel1.getCancelButton().removeActionListener(cancelButtonListener);
		}
		cancelButtonListener = null;
		super.dispose();
	}

	private static void getBuilderData()
	{
	}

	public ButtonPanel getButtonPanel1()
	{
		if (ivjButtonPanel1 == null)
		{
			try
			{
				ivjButtonPanel1 = new com.jalnovel.tnui.app.initialize.ButtonPanel();
				ivjButtonPanel1.setName("ButtonPanel1");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjButtonPanel1;
	}

	protected ActionListener getCancelButtonListener()
	{
		// Each call creates a new listener and overwrites the field, so dispose removes only the
		// most recent one; initialize calls this once.
		cancelButtonListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Cancel closes the dialog through dispose, which also removes this listener.
					dispose();
				}
			};
		return cancelButtonListener;
	}

	public CommonRestartPanel getCommonRestartPanel1()
	{
		if (ivjCommonRestartPanel1 == null)
		{
			try
			{
				ivjCommonRestartPanel1 = new com.jalnovel.tnui.app.initialize.CommonRestartPanel();
				ivjCommonRestartPanel1.setName("CommonRestartPanel1");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCommonRestartPanel1;
	}

	public JPanel getJDialogContentPane()
	{
		// The constraints are built on every call but used only the first time, when the pane is
		// created.
		GridBagConstraints constraintsButtonPanel1 = new GridBagConstraints();

		GridBagConstraints constraintsCommonRestartPanel1 = new GridBagConstraints();

		if (ivjJDialogContentPane == null)
		{
			try
			{
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new GridBagLayout());

				constraintsButtonPanel1.gridx = 0;
				constraintsButtonPanel1.gridy = 1;
				constraintsButtonPanel1.gridwidth = 1;
				constraintsButtonPanel1.gridheight = 1;
				constraintsButtonPanel1.fill = GridBagConstraints.BOTH;
				constraintsButtonPanel1.anchor = GridBagConstraints.CENTER;
				constraintsButtonPanel1.weightx = 1.0;
				constraintsButtonPanel1.weighty = 1.0;
				// The field is already assigned, so this nested getter call returns the same pane
				// instead of building another.
				getJDialogContentPane().add(getButtonPanel1(),
						constraintsButtonPanel1);

				// The form sits at row 0 above the buttons at row 1; both fill their cells with
				// weight 1, so extra space is split between the two rows.
				constraintsCommonRestartPanel1.gridx = 0;
				constraintsCommonRestartPanel1.gridy = 0;
				constraintsCommonRestartPanel1.gridwidth = 1;
				constraintsCommonRestartPanel1.gridheight = 1;
				constraintsCommonRestartPanel1.fill = GridBagConstraints.BOTH;
				constraintsCommonRestartPanel1.anchor = GridBagConstraints.CENTER;
				constraintsCommonRestartPanel1.weightx = 1.0;
				constraintsCommonRestartPanel1.weighty = 1.0;
				getJDialogContentPane().add(getCommonRestartPanel1(),
						constraintsCommonRestartPanel1);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private void handleException(Throwable exception)
	{
		exception.printStackTrace(System.out);
	}

	private void initialize()
	{
		setName("RestartDialog1");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(380, 160);
		// The content pane has to be built first: it creates ivjButtonPanel1 and
		// ivjCommonRestartPanel1, which the lines below read straight from the fields and would
		// otherwise find null.
		setContentPane(getJDialogContentPane());
		// title is null unless the three-argument constructor set it, and string concatenation
		// then puts the word null between the brackets.
		setTitle(RestartAdapter.resources.getString("Restart.menuLabel1") + " [" + title
				+ "]");
		Component[] buttons = ivjButtonPanel1.getComponents();
		// Passes the button panel's components, which are OK, Cancel and Help in the order they
		// were added, with the same 77x21 size each button was given.
		WidgetUtilities.matchWidth(buttons, 77, 21);

		// Clears the single bundle entry the panel starts with, so the list holds cold then warm,
		// and cold, added first to the empty list, becomes the selected item.
		ivjCommonRestartPanel1.getRestartTypeComboBox().removeAllItems();
		ivjCommonRestartPanel1.getRestartTypeComboBox().addItem(RestartAdapter.resources.getString("Restart.cold"));
		ivjCommonRestartPanel1.getRestartTypeComboBox().addItem(RestartAdapter.resources.getString("Restart.warm"));

		ivjButtonPanel1.getCancelButton().addActionListener(
				getCancelButtonListener());
	}

	/**
	 * Builds a modal dialog with no owner, tries to attach a window closer class found by name
	 * through reflection, ignores any failure there, and then shows the dialog.
	 */
	public static void main(String[] args)
	{
		try
		{
			final RestartDialog aRestartDialog1 = new RestartDialog();
			aRestartDialog1.setModal(true);
			try
			{
				Class aCloserClass = Class
						.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes =
				{ Window.class };
				Object[] parms =
				{ aRestartDialog1 };
				Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			}
			catch (Throwable exc)
			{
			}
			aRestartDialog1.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err
					.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Has no body here; dispose calls it with null before closing.
	 */
	public void setHelpIDs(String helpString)
	{
	}

}
