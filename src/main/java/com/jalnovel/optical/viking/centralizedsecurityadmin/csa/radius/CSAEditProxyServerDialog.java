/*
 * Builds a modal Swing dialog for editing one proxy server entry. It shows a read-only server
 * field, a two-item status combo box, a generate-secret check box and two masked shared-secret
 * fields, above a row of OK, Cancel, Apply and Help buttons. Each component is created the first
 * time its getter is called and then cached in a field, and initialize() assembles the whole tree
 * through getDialogContentPane(). The dialog attaches no action or document listeners itself;
 * package-level add/remove methods let other code in the package hook them onto the buttons, combo
 * box, check box and both secret fields. Help IDs are registered in initialize() and cleared in
 * dispose(), and setBusy() blocks window closing while busy.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.radius;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.optical.viking.slprovisioning.view.SpringUtilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.SortedJComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public class CSAEditProxyServerDialog extends JBusyDialog implements
		CSAResourceAdapter, WidgetConstantsI {

	private static final long serialVersionUID = -1838971874409398823L;

	//resources
	private javax.swing.JPanel ivjContentPane = null;
	/**
	 * Each widget field stays null until its getter first runs, so other code should go through
	 * the getters rather than read these fields directly.
	 */
	private JPanel sharedSecretPanel = null;
	private javax.swing.JButton ivjOKButton = null;
	private javax.swing.JLabel ivjServerLabel = null;
	private JMarginTextField ivjServerTextField = null;
  private JLabel statusLabel = null;
	private SortedJComboBox statusComboBox = null;
	private JLabel sharedSecretLabel = null;
	private XSafeJPasswordField sharedSecretTextField = null;
	private JLabel confirmSharedSecretLabel = null;
	private XSafeJPasswordField confirmSharedSecretTextField = null;
	private JCheckBox genSecretCheckBox = null;
	private JPanel ivjEditButtonsPanel = null;
	private JButton ivjCancelButton = null;
	private JButton ivjApplyButton = null;
	private JButton ivjHelpButton = null;
	/**
	 * Column count passed to both password field constructors; changing it after those fields
	 * exist has no effect.
	 */
	private int textFieldSize = 40;

	/**
	 * The add/remove pairs below are package-private hooks, and each getter builds its widget on
	 * demand, so listeners can be attached before the dialog is shown. Removing a listener that
	 * was never added does nothing in Swing.
	 */
	void removeApplyButtonListener(ActionListener listener) {
		getApplyButton().removeActionListener(listener);
	}

	void removeCancelButtonListener(ActionListener listener) {
		getCancelButton().removeActionListener(listener);
	}

	void removeHelpButtonListener(ActionListener listener) {
		getHelpButton().removeActionListener(listener);
	}

	void removeOKButtonListener(ActionListener listener) {
		getOKButton().removeActionListener(listener);
	}

	void addApplyButtonListener(ActionListener listener) {
		getApplyButton().addActionListener(listener);
	}

	void addCancelButtonListener(ActionListener listener) {
		getCancelButton().addActionListener(listener);
	}

	void addHelpButtonListener(ActionListener listener) {
		getHelpButton().addActionListener(listener);
	}

	void addOKButtonListener(ActionListener listener) {
		getOKButton().addActionListener(listener);
	}

	/**
	 * The same listener goes on both secret fields' documents, so one listener sees edits in
	 * either field; DocumentEvent.getDocument() tells the two apart.
	 */
	void addDocumentListener(DocumentListener listener) {
		getSharedSecretTextField().getDocument().addDocumentListener(listener);
		getConfirmSharedSecretTextField().getDocument().addDocumentListener(listener);
	}

	/**
	 * Detaches from both documents only when given the same listener instance that was added.
	 */
	void removeDocumentListener(DocumentListener listener) {
		getSharedSecretTextField().getDocument().removeDocumentListener(listener);
		getConfirmSharedSecretTextField().getDocument().removeDocumentListener(listener);
	}

	void addStatusComboBoxListener(ActionListener listener) {
		getStatusComboBox().addActionListener(listener);
	}

	void removeStatusComboBoxListener(ActionListener listener) {
		getStatusComboBox().removeActionListener(listener);
	}

	void addGenSecretCheckBoxListener(ActionListener listener) {
		getGenSecretCheckBox().addActionListener(listener);
	}

	void removeGenSecretCheckBoxListener(ActionListener listener) {
		getGenSecretCheckBox().removeActionListener(listener);
	}

	/**
	 * Creates the modal dialog for the given frame.
	 */
	CSAEditProxyServerDialog(Frame frame) {
		// Passing true makes the dialog modal, so setVisible(true) blocks its caller until the
		// dialog is hidden; initialize() then builds every component here in the constructor.
		super(frame, true);
		initialize();
	}

	/**
	 * Return the Apply Button.
	 */
	JButton getApplyButton() {
		// If construction throws, the exception is only printed and null is returned; the field
		// stays null, so the next call tries to build the button again.
		if (ivjApplyButton == null) {
			try {
				ivjApplyButton = new JButton(
						APPLY);
				ivjApplyButton.setName("ApplyButton");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjApplyButton;
	}

	/**
	 * Return the Cancel Button.
	 */
	private JButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new JButton(
						CANCEL);
				ivjCancelButton.setName("CancelButton");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	/**
	 * Return the Edit Buttons Panel.
	 */
	private JPanel getEditButtonsPanel() {
		if (ivjEditButtonsPanel == null) {
			try {
				ivjEditButtonsPanel = new JPanel();
				ivjEditButtonsPanel.setName("EditButtonsPanel");
				ivjEditButtonsPanel
						.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 0));
				// The field was assigned just above, so these getter calls return the same panel
				// and do not start construction again.
				getEditButtonsPanel().add(getOKButton());
				getEditButtonsPanel().add(getCancelButton());
				getEditButtonsPanel().add(getApplyButton());
				getEditButtonsPanel().add(getHelpButton());

				// The add calls above fix the left-to-right order as OK, Cancel, Apply, Help; the
				// order of this array only feeds width matching and does not change the layout.
				Component[] buttonArray = new Component[]{getOKButton(),
						getCancelButton(), getHelpButton(), getApplyButton()};
				WidgetUtilities.matchBothWidth(buttonArray,
						75,
						21);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEditButtonsPanel;
	}

	/**
	 * Return the Edit Server Label.
	 */
	private javax.swing.JLabel getServerLabel() {
		if (ivjServerLabel == null) {
			try {
				ivjServerLabel = new javax.swing.JLabel(
						CSAResourceBundle.getStringSafely("EDIT_SERVER_TYPE_LABEL"));
				ivjServerLabel.setName("EditServerLabel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjServerLabel;
	}

	/**
	 * Return the Edit Server TextField.
	 */
	JMarginTextField getServerTextField() {
		if (ivjServerTextField == null) {
			try {
				ivjServerTextField = new JMarginTextField();
				ivjServerTextField.setName("ServerTextField");
				// Read-only, so the user cannot edit the server value; other code fills it through
				// getServerTextField().
				ivjServerTextField.setEditable(false);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjServerTextField;
	}
	/**
	 * Return the Status Label.
	 */
	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			try {
				statusLabel = new JLabel();
				statusLabel.setText(CSAResourceBundle.getStringSafely("EDIT_PROXY_STATUS_LABEL"));
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return statusLabel;
	}

	/**
	 * Return the Status ComboBox.
	 */
	SortedJComboBox getStatusComboBox() {
		if (statusComboBox == null) {
			try {
				statusComboBox = new SortedJComboBox();
				statusComboBox.setName("StatusComboBox");
				statusComboBox.addItem(CSAResourceBundle.getStringSafely("PROXY_DISABLE"));
				statusComboBox.addItem(CSAResourceBundle.getStringSafely("PROXY_ENABLE"));
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return statusComboBox;
	}

	/**
	 * Return the Shared Secret Label.
	 */
	private JLabel getSharedSecretLabel() {
		if (sharedSecretLabel == null) {
			try {
				sharedSecretLabel = new JLabel();
				sharedSecretLabel.setName("SharedSecretLabel");
				sharedSecretLabel.setText(CSAResourceBundle.getStringSafely("SHARED_SECRET_LABEL"));
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return sharedSecretLabel;
	}

	/**
	 * Return the Shared Secret TextField.
	 */
	XSafeJPasswordField getSharedSecretTextField() {
		if (sharedSecretTextField == null) {
			try {
				sharedSecretTextField = new XSafeJPasswordField(textFieldSize);
				sharedSecretTextField.setName("SharedSecretTextField");
				sharedSecretTextField.setPreferredSize(getPreferredSize());
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return sharedSecretTextField;
	}

	/**
	 * Return the Confirm Shared Secret Label.
	 */
	private JLabel getConfirmSharedSecretLabel() {
		if (confirmSharedSecretLabel == null) {
			try {
				confirmSharedSecretLabel = new JLabel();
				confirmSharedSecretLabel.setName("ConfirmSharedSecretLabel");
				confirmSharedSecretLabel.setText(CSAResourceBundle.getStringSafely("CONFIRM_SHARED_SECRET"));
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return confirmSharedSecretLabel;
	}

	/**
	 * Return the Confirm Shared Secret TextField.
	 */
	XSafeJPasswordField getConfirmSharedSecretTextField() {
		if (confirmSharedSecretTextField == null) {
			try {
				confirmSharedSecretTextField = new XSafeJPasswordField(
						textFieldSize);
				confirmSharedSecretTextField
						.setName("ConfirmSharedSecretTextField");
				confirmSharedSecretTextField.setPreferredSize(getPreferredSize());
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return confirmSharedSecretTextField;
	}

	/**
	 * JCheckBox to auto generate the secret.
	 */
	JCheckBox getGenSecretCheckBox() {
		if (genSecretCheckBox == null) {
			try {
				genSecretCheckBox = new JCheckBox();
				genSecretCheckBox.setName("GenerateSecretCheckBox");
				genSecretCheckBox.setText(CSAResourceBundle.getStringSafely("GENERATE_SECRET_LABEL"));
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return genSecretCheckBox;
	}

	/**
	 * Return the Help Button.
	 */
	private JButton getHelpButton() {
		if (ivjHelpButton == null) {
			try {
				ivjHelpButton = new JButton();
				ivjHelpButton.setName("HelpButton");
				ivjHelpButton.setText(HELP);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHelpButton;
	}

	/**
	 * Return the DialogContentPane property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDialogContentPane() {
		if (ivjContentPane == null) {
			try {
				ivjContentPane = new JPanel(new BorderLayout());
				ivjContentPane.setName("JBusyDialogContentPane");
				// The insets are 20 at the top and 12 on the other three sides, which leaves extra
				// room above the first row.
				ivjContentPane.setBorder(new EmptyBorder(20, 12, 12, 12));
				// The secret panel takes the center and receives any remaining space, while the
				// buttons sit along the bottom at their preferred height.
				getDialogContentPane().add(getSharedSecretPanel(), BorderLayout.CENTER);
				getDialogContentPane().add(getEditButtonsPanel(), BorderLayout.SOUTH);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentPane;
	}

	/**
	 * Return the Shared Secret Panel.
	 */
	private JPanel getSharedSecretPanel() {
		if (sharedSecretPanel == null) {
			try {
				// Give the entry fields a common width
				Component[] textFieldArray = new Component[] {
						getServerTextField(), getSharedSecretTextField(),
						getConfirmSharedSecretTextField(), getStatusComboBox() };
				// Runs before the fields are added to the panel, so makeCompactGrid later lays
				// them out using whatever sizes this call sets.
				WidgetUtilities.matchWidth(textFieldArray,
						75,
						21);

				sharedSecretPanel = new JPanel();
				sharedSecretPanel.setName("SharedSecretPanel");
				sharedSecretPanel.setLayout(new SpringLayout());
				// Components are added in row-major label and field pairs for the grid: server,
				// then status, then a blank cell beside the check box, then the secret and its
				// confirmation.
				getSharedSecretPanel().add(getServerLabel());
				getSharedSecretPanel().add(getServerTextField());
				getSharedSecretPanel().add(getStatusLabel());
				getSharedSecretPanel().add(getStatusComboBox());
				// The empty label fills the left cell of the check box row; without it every later
				// component would shift one cell and labels would end up in the field column.
				getSharedSecretPanel().add(new JLabel());
				getSharedSecretPanel().add(getGenSecretCheckBox());
				getSharedSecretPanel().add(getSharedSecretLabel());
				getSharedSecretPanel().add(getSharedSecretTextField());
				getSharedSecretPanel().add(getConfirmSharedSecretLabel());
				// This is the tenth component, which completes the fifth row and matches the 5 by
				// 2 grid passed to makeCompactGrid.
				getSharedSecretPanel().add(getConfirmSharedSecretTextField());
				//Lay out the panel.
				SpringUtilities.makeCompactGrid(sharedSecretPanel,
				                                5, 2, //rows, cols
				                                3, 3,        //initX, initY
				                                3, 3);       //xPad, yPad
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return sharedSecretPanel;
	}

	/**
	 * Return the OK Button.
	 */
	JButton getOKButton() {
		if (ivjOKButton == null) {
			try {
				ivjOKButton = new javax.swing.JButton();
				ivjOKButton.setName("OKButton");
				ivjOKButton.setText(OK);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOKButton;
	}

	/**
	 * Prints exceptions raised while building the dialog.
	 */
	private void handleException(RuntimeException exception) {
		// Nothing is rethrown, so building goes on with whatever components were created, and a
		// failed getter returns null.
		exception.printStackTrace(System.err);
	}

	/**
	 * Initialize the dialog.
	 */
	private void initialize() {
		try {
			setTitle(CSAResourceBundle.getStringSafely("CSA_EDIT_PROXY_SERVERS"));
			setName("CSAEditProxyServersDialog");
			setResizable(false);
			// The content pane has to be set before pack() so that the preferred size takes every
			// widget into account.
			setContentPane(getDialogContentPane());

			pack();
			// Get the default size so we can use it as a base.
			java.awt.Dimension defaultDimensions = getPreferredSize();

			// Ensure that this dialog is in size 50 intervals.
			final int INTERVAL = 50;
			final int MIN_WIDTH = 300;
			int width = MIN_WIDTH;
			// Adds one 50-pixel step past the packed width's step above 300, even when that width
			// is already a multiple. For example, 437 gives 300 + 50 * (137 / 50 + 1) = 450, and
			// an exact 450 gives 500. Java division truncates toward zero, so 260 gives 350 and
			// 240 gives 300. The height stays as packed.
			width += INTERVAL * ((defaultDimensions.width - MIN_WIDTH)
					/ INTERVAL + 1);
			defaultDimensions.width = width;
			// Replaces the packed width with the stepped one, and because the dialog is not
			// resizable the user cannot change it. Cancel then becomes the default button, so
			// pressing Enter cancels rather than confirms.
			setSize(defaultDimensions);

			// Set default button.
			getRootPane().setDefaultButton(getCancelButton());

			//Register for help
			HelpSystem.setHelpIDForAll(getRootPane(),
					"tnui.express.r5_2.editradiusproxyserversetnp.dialog");
		} catch (RuntimeException ivjExc) {
			// A failure anywhere in setup skips every later step, including the default button and
			// the help registration.
			handleException(ivjExc);
		}
	}

	/*
	 * Override the dispose method so we can unregister the dialog for help.
	 */
	@Override
	public void dispose() {
		// Clears the help IDs that initialize() set on this window before super.dispose() releases
		// it.
		HelpSystem.setHelpIDForAll(this, null);
		super.dispose();
	}

	/*
	 * Clears the shared secret fields and focuses the first one.
	 */
	void clearAllSharedSecrets() {
		// When the fields held text, setting empty text sends removeUpdate to listeners added
		// through addDocumentListener, so they see both fields cleared.
		getSharedSecretTextField().setText("");
		getConfirmSharedSecretTextField().setText("");
		// Puts the caret back in the first secret field; requestFocusInWindow only succeeds when
		// the dialog's window can take focus.
		getSharedSecretTextField().requestFocusInWindow();
	}

	/*
	 * Focuses the status combo box before showing the dialog.
	 */
	@Override
	public void setVisible(boolean tf) {
		try {
			// Runs on both show and hide. Focus is requested first because, for this modal dialog,
			// super.setVisible(true) does not return until the dialog is hidden. An exception here
			// is only printed, so the visibility change still happens.
			getStatusComboBox().requestFocusInWindow();
		} catch (RuntimeException ivjExc) {
			handleException(ivjExc);
		}
		super.setVisible(tf);
	}

	/*
	 * Override setBusy so the dialog cannot be closed while busy.
	 *
	 * @param set whether window is busy or not.
	 */
	@Override
	public void setBusy(boolean set) {
		// While busy, the window close control does nothing; afterwards closing hides the dialog
		// rather than disposing it, so it can be shown again. The close operation is set before
		// super.setBusy so it already applies when the busy state changes.
		if (set)
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		else
			setDefaultCloseOperation(HIDE_ON_CLOSE);

		super.setBusy(set);
	}
}
