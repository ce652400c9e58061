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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for allowing the user to log onto the product
 * 
 * 
 */
public class RadiusChallengeResponseDialog extends JBusyDialog {

	/**
	 * Serialization version tag for this Swing dialog.
	 */
	private static final long		serialVersionUID	= -75032129788707738L;	

	private GridBagLayout	gridBagLayout3		= new GridBagLayout();			// OK,
																				// Cancel
																				// and
																				// Help
																				// buttons
	private GridBagLayout	gridBagLayout1		= new GridBagLayout();
	/**
	 * False until OK is pressed; Cancel and closing the window both leave it false.
	 */
	private boolean			accepted			= false;
	private JPanel			buttonPanel			= new JPanel();
	private JButton			helpButton			= null;

	private JButton			okButton			= new JButton();
	private JButton			cancelButton		= new JButton();

	private JPanel			contentPanel		= new JPanel();

	private RadiusChallengeResponsePanels	panels				= null;

	private RadiusChallengeResponseDelegate controller;

	/**
	 * Created lazily; initializeContentPanel calls this first, so the panels field is set before
	 * reset and setChallenge use it directly.
	 */
	protected RadiusChallengeResponsePanels getRadiusChallengeResponsePanels() {
		if (panels == null)
			panels = new RadiusChallengeResponsePanels();
		return panels;
	}

	public RadiusChallengeResponseDialog(Frame parent, RadiusChallengeResponseDelegate delegate) {
		super(parent);
		controller = delegate;
		initialize();
	}

	public RadiusChallengeResponseDialog(Dialog parent, RadiusChallengeResponseDelegate delegate) {
		super(parent);
		controller = delegate;
		initialize();
	}

	/**
	 * Cancel button pressed
	 */
	void cancelButton_actionPerformed() {
		accepted = false;
		setVisible(false);
	}

	/**
	 * Help button pressed.
	 */
	void helpButton_actionPerformed() {
		HelpSystem.showHelpFor(
				"tnui.express.r126.radiuschallengeresponse.logindialog", this); //$NON-NLS-1$
	}

	/**
	 * OK button pressed
	 */
	void okButton_actionPerformed() {
		accepted = true;
		setVisible(false);
	}

	/**
	 * Resets the dialog so it is ready for reuse. The OK button is also
	 * disabled so that the user cannot log in until a response is entered.
	 */
	protected void reset() {
		// Runs during initialize, which depends on the panels already being built by
		// initializeContentPanel.
		panels.getResponseTextFiled().setText(""); //$NON-NLS-1$
		
		okButton.setEnabled(false);
	}

	/**
	 * The KeyReleased event handler for the response entry field.
	 */
	void responseTextField_keyReleased(KeyEvent e) {
		JTextField textField = (JTextField) e.getSource();
		validateEntry(okButton, textField.getText());
	}

	public void setChallenge(String challenge) {
		// Tooltip chunks: a 250-character challenge gives two 100-character lines and one
		// 50-character tail.
		int IDEALHTMLCHARS = 100;
		String aar = new String();
		StringBuffer sb = new StringBuffer();
		if (challenge == null)
			panels.challengeTextField.setText(""); //$NON-NLS-1$
		else {
			int i = 0;
			panels.challengeTextField.setText(challenge);
			int len = challenge.length();
			// Split the challenge into lines for the tooltip
			for (i = 0; i < (len / IDEALHTMLCHARS); i++) {
				// The loop runs len/100 whole chunks; i is left at that count for the tail below.
				aar = challenge
						.substring(i * IDEALHTMLCHARS, (i + 1) * IDEALHTMLCHARS);
				// Each chunk is prefixed with its own html tag; only the first opens HTML
				// rendering and the rest add tag text.
				sb.append("<html>" + aar + "<br>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// An exact multiple of 100 has no tail, so none is appended.
			if (len % IDEALHTMLCHARS != 0) {
				aar = challenge.substring(i * IDEALHTMLCHARS, len);
				sb.append("<html>" + aar); //$NON-NLS-1$ 
			}
			panels.challengeTextField.setToolTipText(sb.toString());
		}
	}

	/**
	 * Override default visibility method.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			// Centered on the main frame, even when the parent is the progress dialog.
			WidgetUtilities.center(Context.getFrame(), this);
			panels.getResponseTextFiled().requestFocusInWindow();
		}

		// The dialog is modal, so showing it blocks the caller until it is hidden.
		super.setVisible(visible);
	}

	/**
	 * If the text is blank then the component is disabled, otherwise it is
	 * enabled.
	 */
	private void validateEntry(Component comp, String text) {
		// An empty response leaves OK disabled, so a blank answer cannot be submitted.
		if ((text == null) || "".equals(text)) //$NON-NLS-1$
			comp.setEnabled(false);
		else
			comp.setEnabled(true);

	}

	/**
	 * Builds the GUI for this dialog
	 */
	private void initialize() {
		// Exceptions while building the panel are only printed; the dialog goes on with whatever
		// was built.
		try {
			initializeContentPanel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContentPane(contentPanel);
		setModal(true);
		setResizable(false);
		// The NE name is added to the title, so controller must be set before initialize is
		// called.
		setTitle(RadiusChallengeResponseDelegate.resources
				.getStringSafely("chal.resp.title") + " [" + controller.getLoginNE() + "]"); //$NON-NLS-1$
		if (HelpSystem.isSupported()) {
			//Set help ID for this dialog and any children/popups
			HelpSystem
					.setHelpIDForAll(this, "tnui.express.r126.radiuschallengeresponse.logindialog"); //$NON-NLS-1$					
		}
		reset();
		WidgetUtilities.setDialogSize(this);
		// Enter activates OK, but only while it is enabled, which needs a non-empty response.
		getRootPane().setDefaultButton(okButton);

	} // end of initialize

	/**
	 * Build the main panel for this dialog.
	 * <ul>
	 * <li>Contains the challenge panel
	 * <li>Contains the response panel
	 * <li>Contains the button panel
	 * </ul>
	 */
	private void initializeContentPanel() throws Exception {

		contentPanel.setLayout(gridBagLayout1);
		buttonPanel.setLayout(gridBagLayout3);
		okButton.setText(RadiusChallengeResponseDelegate.resources
				.getStringSafely("chal.resp.ok")); //$NON-NLS-1$
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 4), 0, 0));
		cancelButton.setText(RadiusChallengeResponseDelegate.resources
				.getStringSafely("chal.resp.cancel")); //$NON-NLS-1$
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 4), 0, 0));

		if (HelpSystem.isSupported()) {
			helpButton = new JButton();
			helpButton.setText(RadiusChallengeResponseDelegate.resources
					.getStringSafely("chal.resp.help")); //$NON-NLS-1$
			buttonPanel
					.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 0.0,
							0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0,
							0));
		}
		Component[] buttons;
		// The help button joins the width matching only when help is supported, since it is null
		// otherwise.
		if (HelpSystem.isSupported())
			buttons = new Component[] { okButton, cancelButton, helpButton };
		else
			buttons = new Component[] { okButton, cancelButton };
		WidgetUtilities.matchBothWidth(buttons, 75, 21);

		// ----- Add subpanels to content panel

		contentPanel.add(getRadiusChallengeResponsePanels().getChallengePanel(),
						new GridBagConstraints(0, 0, 1, 1, 99.0, 0.0,
								GridBagConstraints.NORTH,
								GridBagConstraints.HORIZONTAL, new Insets(20,
										12, 0, 12), 0, 0));

		contentPanel.add(getRadiusChallengeResponsePanels()
				.getDisplayResponsePanel(), new GridBagConstraints(0, 6, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 12), 0, 0));

		contentPanel.add(buttonPanel, new GridBagConstraints(0, 7, 1, 1, 0.0,
				0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				new Insets(12, 12, 12, 12), 0, 0));

		// The challenge area is read-only; the user only types into the response field.
		panels.challengeTextField.setBackground(Color.lightGray);
		panels.challengeTextField.setEditable(false);

		Component[] fields = { panels.challengeTextField,
				panels.getDisplayResponsePanel() };
		WidgetUtilities.matchBothWidth(fields, 550, 21);

		Component[] labels = { panels.challengeLabel, panels.responseLabel };
		WidgetUtilities.matchBothWidth(labels, 75, 21);

		// ---- Attach listeners for controls
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});

		if (HelpSystem.isSupported() && helpButton != null) {
			helpButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					helpButton_actionPerformed();
				}
			});
		}

		// Enabling depends on key releases, so text put in any other way does not re-enable OK.
		panels.getResponseTextFiled().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				responseTextField_keyReleased(e);
			}
		});

	}

	public boolean isAccepted() {
		return accepted;
	}

	/**
	 * Dispose of the help setting
	 */
	public void dispose() {
		// Help IDs are cleared before disposal, matching the way they were set in initialize.
		if (HelpSystem.isSupported()) {
			//Remove help ID for this dialog and any children/popups
			HelpSystem.setHelpIDForAll(this, null);			
		}
		super.dispose();
	}
}
