package com.jalnovel.tnui.product.tl1;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Displays a dialog that calculates a response from an
 * input user ID, challenge string, and shared secret.
 *  
 */
public class ChallengeResponseDialog extends JBusyDialog 
{
	/** eliminate serial version warning */
	private static final long serialVersionUID = -75032129788707738L;
	
	/**
	 * These layouts are named in the order they are used below, where gridBagLayout3 serves the
	 * button panel and gridBagLayout1 serves the content pane.
	 */
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/** keeps track of whether response was accepted */
	private boolean accepted = false;
	
	/** reference back to the parent for which this is a dialog */
	private ChallengeResponseDelegate controller;

	private	JPanel buttonPanel = new JPanel();
	private JButton helpButton = null;
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JPanel contentPanel = new JPanel();

	/** keeps reference to code panels */
	private ChallengeResponsePanels panels = new ChallengeResponsePanels();
	
	//-----------------------------------------------------------------------
	// Construction and initialization
	//-----------------------------------------------------------------------
    
	/**
	 * Constructor for a generic challenge/response dialog box
	 * superimposed on a frame.
	 */
	public ChallengeResponseDialog(Frame parent, ChallengeResponseDelegate delegate)
	{
		super(parent);
		
		controller = delegate;   	
		initialize();
	}

    /**
	 * Constructor for a generic challenge/response dialog box
	 * superimposed on another dialog box.
	 */
	public ChallengeResponseDialog(Dialog parent, ChallengeResponseDelegate delegate)
	{
		super(parent);
		
		controller = delegate;   	
		initialize();
	}

	/**
	 * Closes and cleans up the dialog box on cancel.
	 */
	void cancelButton_actionPerformed()
	{
		// Closing the window by other means leaves accepted at false, so only the OK button
		// reports acceptance.
		accepted = false;
		setVisible(false);
	}
	
	/**
	 * Starts the online help if the button is available.
	 */
	void helpButton_actionPerformed()
	{
		HelpSystem.showHelpFor("tnui.express.r11.challengeresponselogin.dialog", this);
	}
     
	/**
	 * Closes and cleans up the dialog box on acceptance.
	 */
	void okButton_actionPerformed()
	{
		accepted = true;
		setVisible(false);
	}

	/**
	 * Resets the text fields.
	 */
	protected void reset()
	{
		panels.uidTextField.setText("");
		panels.challengeTextField.setText("");
		panels.sharedSecretTextField.setText("");
		panels.responseTextField.setText("");
		panels.privilegeComboBox.removeAllItems();
		
		// OK starts disabled and is enabled only by generating a response or by typing into the
		// response field.
		okButton.setEnabled(false);
		panels.generateResponseButton.setEnabled( false );
	}

	/**
	 * Handles checking when text typed into the response box.
	 */
	void responseTextField_keyReleased(KeyEvent e)
	{
		// Re-checks the OK button on every key release in the response field, so clearing the
		// field disables OK again.
		validateEntry(okButton, ((JTextField)e.getSource()).getText());
	}

	public void setChallenge(String challenge)
	{
		if (challenge == null)
		{
			panels.challengeTextField.setText("");
		}
		else
		{
			panels.challengeTextField.setText(challenge);
		}
	}

	/**
	 * Sets the values of the privilege code combo box from
	 * a Vector containing (text) privilege codes.
	 * 
	 * @param codes The privilege codes to set in the combo box list
	 */
	public void setPrivilegeCodes(Vector codes)
	{
		DefaultComboBoxModel newModel = new DefaultComboBoxModel(codes);
		panels.privilegeComboBox.setModel(newModel);
	}    

	public void setUserID(String uid)
	{
		if (uid == null)
		{
			panels.uidTextField.setText("");
		}
		else
		{
			panels.uidTextField.setText(uid);
		}
	}

	/**
	 * Showing dialog => center on the frame & focus response field.
	 */
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// Centering and focus are done before the superclass call, because for a modal dialog
			// super.setVisible(true) blocks until the dialog closes.
			WidgetUtilities.center(Context.getFrame(), this);
			panels.responseTextField.requestFocusInWindow();
		}

		super.setVisible(visible);
	}

	/**
	 * Handles checking when text typed into the shared secret box.
	 */
	void sharedSecretTextField_keyReleased(KeyEvent e)
	{
		// The password is copied into a String here only to test whether it is empty.
		validateEntry(panels.generateResponseButton, new String(((JPasswordField)e.getSource()).getPassword()));
	}

	/**
	 * Checks validity of input having extracted it from its
	 * event object.
	 * 
	 * @param comp component to enable if entry is acceptable
	 * @param text the entry to be verified
	 */
	private void validateEntry(Component comp, String text)
	{
		boolean accept = true;
		
		// Any non-empty text is accepted, with no check on format or length.
		if (text == null || "".equals(text))
		{
			accept = false;
		}

		if (accept)
		{
			comp.setEnabled(true);
		}
		else
		{
			comp.setEnabled(false);
		}
	}
	
	// -----------------------------------------------------------------------
	// Handle UI events
	// -----------------------------------------------------------------------

	/**
	 * Handles actions of the generate response button.
	 */
	void generateResponseButton_actionPerformed()
	{
		char[] secret = panels.sharedSecretTextField.getPassword();
		String challenge = panels.challengeTextField.getText();
		String userID = panels.uidTextField.getText();
		Object privCode = panels.privilegeComboBox.getSelectedItem();

		String response = controller.generateResponse(secret, challenge, userID, privCode);
		panels.responseTextField.setText(response);
		
		// OK is enabled even if the generated response is empty, and focus moves to it so Enter
		// accepts the response.
		okButton.setEnabled(true);
		okButton.requestFocus();
	}

	/**
	 * Gets the response text field value.
	 * 
	 * @return The challenge response as contained in the Dialog
	 */
	public String getResponse()
	{
		return panels.responseTextField.getText();
	}

	/**
	 * Initialize the dialog box.
	 * 
	 */
	private void initialize()
	{
		try {
			initializeContentPanel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when building the content failed above, so a dialog with missing parts can
		// still be shown.
		setContentPane(contentPanel);

		setModal(true);
		setResizable(false);
		// The title needs controller, so the constructor must assign the delegate before it calls
		// initialize().
		setTitle(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.title") + " [" 
				 + controller.getLoginNE() + "]");

		if (HelpSystem.isSupported())
		{
			HelpSystem.setHelpIDForAll(this, "tnui.express.r11.challengeresponselogin.dialog");
		}
	
		// reset() must run after the listeners are attached and before sizing, so both buttons
		// start disabled.
		reset();
		
		WidgetUtilities.setDialogSize(this);

		// Enter triggers OK, but only while OK is enabled.
		getRootPane().setDefaultButton(okButton);
	}

    /**
     * Try to shrink the dialog window size when collapse changed. 
     */
    void generateResponsePanel_stateChanged()
    {
    	// If bird beak expanded than allow user to edit challenge text field,
    	// but if collapsed, switch it to a non-editable text field. 
    	if (panels.getGenerateResponsePanel().isExpanded()) 
		{
    		// The challenge is editable only while the generate section is expanded, and the grey
    		// background signals that it is read-only.
    		panels.challengeTextField.setEditable(true);
    		panels.challengeTextField.setBackground(Color.white);
		}
    	else 
		{
    		panels.challengeTextField.setEditable(false);
    		panels.challengeTextField.setBackground(Color.lightGray);
    	}
    	contentPanel.validate();
    	
    	// Re-set the size of this dialog so that no forced gaps appear
    	WidgetUtilities.setDialogSize(this);
    	// The dialog is re-sized and packed after validate(), so collapsing the section removes
    	// the space it used.
    	pack();
    }
	
	private void initializeContentPanel() throws Exception
	{
		contentPanel.setLayout(gridBagLayout1);
		buttonPanel.setLayout(gridBagLayout3);
		okButton.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.ok"));
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
		cancelButton.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.cancel"));
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
		
		if (HelpSystem.isSupported())
			{
			// The help button exists only when help is supported. Any code that uses it must check
			// for null.
			helpButton = new JButton();
			helpButton.setText(ChallengeResponseDelegate.resources.getStringSafely("chal.resp.help"));
			buttonPanel.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			}
		
		Component[] buttons;
		
		if (HelpSystem.isSupported())
		{
			// The buttons array has to match the buttons that were actually created, or a null
			// would reach matchBothWidth.
			buttons = new Component[]{okButton, cancelButton, helpButton};
		}
		else
		{
			buttons = new Component[]{okButton, cancelButton};
		}
		WidgetUtilities.matchBothWidth(buttons, 75, 21);
		
		// A weight of 99 gives this row nearly all the spare width.
		contentPanel.add(panels.getChallengePanel(), new GridBagConstraints(0, 0, 1, 1, 99, 0.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(20, 12, 0, 12), 0, 0));
		// This panel spans four grid rows (2 to 5) and takes all the spare height, so expanding or
		// collapsing it moves the rows below.
		contentPanel.add(panels.getGenerateResponsePanel(), new GridBagConstraints(0, 2, 1, 4, 0.0, 1.0
			,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(4, 12, 0, 12), 0, 0));
		contentPanel.add(panels.getDisplayResponsePanel(), new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 12), 0, 0));    
		contentPanel.add(buttonPanel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
			,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 12, 12), 0, 0));

		// In the login dialog the user ID and challenge come from the caller through the setters,
		// so they are read-only here.
		panels.uidTextField.setBackground(Color.lightGray);
		panels.uidTextField.setEditable(false);
		panels.challengeTextField.setBackground(Color.lightGray);
		panels.challengeTextField.setEditable(false);

		Component[] fields = { panels.uidTextField, panels.challengeTextField, panels.sharedSecretTextField,
				panels.responseTextField };
		WidgetUtilities.matchBothWidth(fields, 175, 21);
		
		Component[] labels = { panels.uidLabel, panels.challengeLabel,
				panels.sharedSecretLabel, panels.responseLabel, panels.privilegeLabel };
		WidgetUtilities.matchBothWidth(labels, 75, 21);
		
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed();
			}
		});
		
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed();
			}
		});
		
		if (HelpSystem.isSupported() && helpButton != null)
		{
			helpButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					helpButton_actionPerformed();
				}
			});
		}		

		panels.getGenerateResponsePanel().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				generateResponsePanel_stateChanged();
			}
		});
		
		panels.responseTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				responseTextField_keyReleased(e);
			}
		});
		
		panels.generateResponseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				generateResponseButton_actionPerformed();
			}
		});
		panels.sharedSecretTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				sharedSecretTextField_keyReleased(e);
			}
		});
	}

	/**
	 * Indicates whether the user attempts to accept the response from the Challenge/
	 * Response dialog box (OK button pressed).
	 * 
	 * @return true if the user selected the OK button, false otherwise (if cancel,
	 *         close window button, etc. pressed).
	 */
	public boolean isAccepted()
	{
		return accepted;
	}
	
	/**
	 * Clears the help IDs before disposing of the dialog.
	 */
	public void dispose()
	{
		// Help IDs are cleared before the superclass dispose so the help system drops its
		// references to these components.
		if (HelpSystem.isSupported())
		{
			HelpSystem.setHelpIDForAll(this, null);
		}

		super.dispose();
	}

}
