package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.help.HelpActionAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog for gathering a userid and password.
 * 
 * <p>For example:<br>
 * 	<pre>
 * <small>
 *	UseridPasswordDialog dlg = new UseridPasswordDialog();
 *	dlg.setHelpButtonVisible(false);
 *	
 * 	dlg.setModal(true);
 *	dlg.show();
 *	if (dlg.accepted) {
 *		String id = dlg.id;
 *		String password = dlg.password;
 *	}
 *	dlg.dispose();
 * </small>
 * </pre>
 *	
 * <p>The text boxes used for the fields have the ActionListener attached
 * to trigger on 'Enter'.
 * 
 */
public class UseridPasswordDialog extends javax.swing.JDialog
	implements WidgetResource {
	public boolean accepted;
	public String id;
	public String password;

	private String helpTag;
	private HelpActionAdapter helpButtonListener;

	private JButton ivjcancelButton = null;
	private JPanel ivjcontentPane = null;
	private JPanel ivjcontentPanel = null;
	private JPanel ivjcontrolPanel = null;
	private JTextField ivjidField = null;
	private JLabel ivjidLabel = null;
	private JButton ivjloginButton = null;
	private XSafeJPasswordField ivjpasswordField = null;
	private JLabel ivjpasswordLabel = null;
	private JButton ivjhelpButton = null;

/**
 * Constructor which sets the title.
 */
public UseridPasswordDialog() {
	super((Frame)null, bundle.getStringSafely("UseridPasswordDialog.title"), true);
	initialize();
}
/**
 * Constructor which sets the parent frame and title.
 * 
 * @param owner the parent frame
 * @param title the dialog title.
 */
public UseridPasswordDialog(java.awt.Frame owner, String title) {
	super(owner, title, true);
	initialize();
}
/**
 * 
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public UseridPasswordDialog(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * Code to execute on closing the dialog.
 * 
 * @param ok boolean
 */
protected void close(boolean ok) {
	// This is the single place that records the result. When ok is false, id and password are both
	// set to null, so callers should test accepted before reading them.
	accepted = ok;
	if (ok) {
		id = getidField().getText();
		// getPassword() returns a char array. The password is turned into a String only when the
		// user accepts.
		password = String.valueOf(getpasswordField().getPassword());
	}
	else {
		id = null;
		password = null;
	}
	// The entry fields are cleared only after their values have been copied out, so a reused
	// dialog opens empty while the caller still reads id and password.
	getidField().setText(""); //clear the entry fields
	getpasswordField().setText("");
	// The dialog is hidden rather than disposed, so a caller blocked on a modal show() can still
	// read accepted, id and password afterwards.
	setVisible(false); //hide the dialog without disposing it
}
/**
 * Return the cancelButton property value.
 * 
 * @return javax.swing.JButton
 */
private JButton getcancelButton() {
	if (ivjcancelButton == null) {
		try {
			ivjcancelButton = new javax.swing.JButton();
			ivjcancelButton.setName("cancelButton");
			ivjcancelButton.setMargin(new java.awt.Insets(2, 10, 2, 10));
			ivjcancelButton.setText(Options.cancel);
			// user code begin {1}
			ivjcancelButton.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						close(false);
					}
				}
			);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			// Errors while building a component are only printed. The getter then returns whatever
			// was assigned, which may be null or a partly configured component.
			handleException(ivjExc);
		}
	}
	return ivjcancelButton;
}
/**
 * Return the contentPane property value.
 * 
 * @return javax.swing.JPanel
 */
private JPanel getcontentPane() {
	java.awt.GridBagConstraints constraintscontentPanel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintscontrolPanel = new java.awt.GridBagConstraints();
	if (ivjcontentPane == null) {
		try {
			ivjcontentPane = new javax.swing.JPanel();
			ivjcontentPane.setName("contentPane");
			ivjcontentPane.setLayout(new java.awt.GridBagLayout());

			// Row 0 holds the entry fields and takes all extra space. Row 1 holds the buttons and
			// grows only horizontally because its weighty is 0.
			constraintscontentPanel.gridx = 0;
			constraintscontentPanel.gridy = 0;
			constraintscontentPanel.gridwidth = 1;
			constraintscontentPanel.gridheight = 1;
			constraintscontentPanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintscontentPanel.anchor = java.awt.GridBagConstraints.CENTER;
			constraintscontentPanel.weightx = 1.0;
			constraintscontentPanel.weighty = 1.0;
			// The field is assigned before this call, so the nested getcontentPane() returns the
			// new panel instead of recursing again. Keep the assignment ahead of the add calls.
			getcontentPane().add(getcontentPanel(), constraintscontentPanel);

			constraintscontrolPanel.gridx = 0;
			constraintscontrolPanel.gridy = 1;
			constraintscontrolPanel.gridwidth = 1;
			constraintscontrolPanel.gridheight = 1;
			constraintscontrolPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscontrolPanel.anchor = java.awt.GridBagConstraints.CENTER;
			constraintscontrolPanel.weightx = 1.0;
			constraintscontrolPanel.weighty = 0.0;
			getcontentPane().add(getcontrolPanel(), constraintscontrolPanel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcontentPane;
}
/**
 * Return the contentPanel property value.
 * 
 * @return JPanel
 */
private JPanel getcontentPanel() {
	java.awt.GridBagConstraints constraintsidLabel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintsidField = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintspasswordLabel = new java.awt.GridBagConstraints();
	java.awt.GridBagConstraints constraintspasswordField = new java.awt.GridBagConstraints();
	if (ivjcontentPanel == null) {
		try {
			ivjcontentPanel = new javax.swing.JPanel();
			ivjcontentPanel.setName("contentPanel");
			ivjcontentPanel.setLayout(new java.awt.GridBagLayout());

			constraintsidLabel.gridx = 0;
			constraintsidLabel.gridy = 0;
			constraintsidLabel.gridwidth = 1;
			constraintsidLabel.gridheight = 1;
			constraintsidLabel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsidLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsidLabel.weightx = 0.0;
			constraintsidLabel.weighty = 0.0;
			constraintsidLabel.insets = new java.awt.Insets(5, 5, 5, 5);
			// The nested getcontentPanel() call relies on the field having been set above, just as
			// in getcontentPane().
			getcontentPanel().add(getidLabel(), constraintsidLabel);

			constraintsidField.gridx = 1;
			constraintsidField.gridy = 0;
			constraintsidField.gridwidth = 1;
			constraintsidField.gridheight = 1;
			constraintsidField.anchor = java.awt.GridBagConstraints.CENTER;
			constraintsidField.weightx = 0.0;
			constraintsidField.weighty = 0.0;
			getcontentPanel().add(getidField(), constraintsidField);

			constraintspasswordLabel.gridx = 0;
			constraintspasswordLabel.gridy = 1;
			constraintspasswordLabel.gridwidth = 1;
			constraintspasswordLabel.gridheight = 1;
			constraintspasswordLabel.fill = java.awt.GridBagConstraints.BOTH;
			constraintspasswordLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintspasswordLabel.weightx = 0.0;
			constraintspasswordLabel.weighty = 0.0;
			// The top inset is 0 because the row above already supplies a 5-pixel bottom inset, so
			// the two rows do not double their spacing.
			constraintspasswordLabel.insets = new java.awt.Insets(0, 5, 5, 5);
			getcontentPanel().add(getpasswordLabel(), constraintspasswordLabel);

			constraintspasswordField.gridx = 1;
			constraintspasswordField.gridy = 1;
			constraintspasswordField.gridwidth = 1;
			constraintspasswordField.gridheight = 1;
			constraintspasswordField.anchor = java.awt.GridBagConstraints.CENTER;
			constraintspasswordField.weightx = 0.0;
			constraintspasswordField.weighty = 0.0;
			getcontentPanel().add(getpasswordField(), constraintspasswordField);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcontentPanel;
}
/**
 * Return the controlPanel property value.
 * 
 * @return JPanel
 */
private JPanel getcontrolPanel() {
	if (ivjcontrolPanel == null) {
		try {
			ivjcontrolPanel = new javax.swing.JPanel();
			ivjcontrolPanel.setName("controlPanel");
			ivjcontrolPanel.setLayout(getcontrolPanelFlowLayout());
			// Each button is added under its component name as the constraint. FlowLayout ignores
			// that constraint, so the order of these calls sets the left-to-right order.
			getcontrolPanel().add(getloginButton(), getloginButton().getName());
			getcontrolPanel().add(getcancelButton(), getcancelButton().getName());
			getcontrolPanel().add(gethelpButton(), gethelpButton().getName());
			// user code begin {1}
			Component[] btns = ivjcontrolPanel.getComponents();
			// This runs after all three buttons are added, so each one gets the same width. The 65
			// and 21 are the values passed to matchWidth.
			WidgetUtilities.matchWidth(btns, 65, 21);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcontrolPanel;
}
/**
 * Return the controlPanelFlowLayout property value.
 * 
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getcontrolPanelFlowLayout() {
	java.awt.FlowLayout ivjcontrolPanelFlowLayout = null;
	try {
		ivjcontrolPanelFlowLayout = new java.awt.FlowLayout();
		ivjcontrolPanelFlowLayout.setAlignment(java.awt.FlowLayout.CENTER);
		ivjcontrolPanelFlowLayout.setVgap(4);
		ivjcontrolPanelFlowLayout.setHgap(4);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjcontrolPanelFlowLayout;
}
/**
 * Returns the help button.
 * 
 * @return the help button
 */
private JButton gethelpButton() {
	if (ivjhelpButton == null) {
		try {
			ivjhelpButton = new javax.swing.JButton();
			ivjhelpButton.setName("helpButton");
			ivjhelpButton.setMargin(new java.awt.Insets(2, 10, 2, 10));
			ivjhelpButton.setText(Options.help);
			// user code begin {1}
			helpButtonListener = new HelpActionAdapter(helpTag, this);
			ivjhelpButton.addActionListener(helpButtonListener);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjhelpButton;
}
/**
 * Return the idField property value.
 * 
 * @return javax.swing.JTextField
 */
private JTextField getidField() {
	if (ivjidField == null) {
		try {
			ivjidField = new javax.swing.JTextField();
			ivjidField.setName("idField");
			// The preferred width is 150 with a 100 minimum. The password field uses the same
			// sizes so that both columns line up.
			ivjidField.setPreferredSize(new Dimension(150,19));
			ivjidField.setMinimumSize(new Dimension(100,19)); 
			// user code begin {1}
			ivjidField.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Pressing Enter in the id field moves focus to the password field and
						// selects any text already there. It does not accept the dialog.
						getpasswordField().requestFocus();
						getpasswordField().selectAll();
					}
				}
			);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjidField;
}
/**
 * Return the idLabel property value.
 * 
 * @return javax.swing.JLabel
 */
private JLabel getidLabel() {
	if (ivjidLabel == null) {
		try {
			ivjidLabel = new javax.swing.JLabel();
			ivjidLabel.setName("idLabel");
			ivjidLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			// getString is used here, while the title and the OK text use getStringSafely.
			ivjidLabel.setText(bundle.getString("UseridPasswordDialog.userid"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjidLabel;
}
/**
 * Return the loginButton property value.
 * 
 * @return javax.swing.JButton
 */
private JButton getloginButton() {
	if (ivjloginButton == null) {
		try {
			ivjloginButton = new javax.swing.JButton();
			ivjloginButton.setName("loginButton");
			ivjloginButton.setMargin(new java.awt.Insets(2, 10, 2, 10));
			ivjloginButton.setText(bundle.getStringSafely("UseridPasswordDialog.ok"));
			// user code begin {1}
			ivjloginButton.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						close(true);
					}
				}
			);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjloginButton;
}
/**
 * Return the passwordField property value.
 * 
 * @return XSafeJPasswordField
 */
private XSafeJPasswordField getpasswordField() {
	if (ivjpasswordField == null) {
		try {
			ivjpasswordField = new XSafeJPasswordField();
			ivjpasswordField.setName("passwordField");
			ivjpasswordField.setPreferredSize(new Dimension(150,19));
			ivjpasswordField.setMinimumSize(new Dimension(100,19)); 
			// user code begin {1}
			ivjpasswordField.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Pressing Enter in the password field only moves focus to the login
						// button. The user must still activate that button for close(true) to run.
						getloginButton().requestFocus();
					}
				}
			);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpasswordField;
}
/**
 * Return the passwordLabel property value.
 * 
 * @return javax.swing.JLabel
 */
private JLabel getpasswordLabel() {
	if (ivjpasswordLabel == null) {
		try {
			ivjpasswordLabel = new javax.swing.JLabel();
			ivjpasswordLabel.setName("passwordLabel");
			ivjpasswordLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			ivjpasswordLabel.setText(bundle.getString("UseridPasswordDialog.password"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpasswordLabel;
}
/**
 * Handle a thrown exception.
 * 
 * @param exception the exception thrown.
 */
private void handleException(Throwable exception) {
	// This is the shared error handler for every lazy getter. It prints the stack trace and never
	// rethrows.
	exception.printStackTrace();
}
/**
 * Initializes the dialog.
 */
private void initialize() {
	setName("UseridPasswordDialog");
	// The close box disposes the dialog, while the buttons go through close() and only hide it.
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	setResizable(false);
	// Modality is forced on here, so the modal argument of the (Frame, boolean) constructor has no
	// lasting effect.
	setModal(true);
	setTitle("Login");
	// Building the content pane creates every child component, including the help button. Anything
	// those getters read, such as helpTag, therefore has its value from construction time, until
	// setHelpTag rebuilds the help listener.
	setContentPane(getcontentPane());
	// This bundle title replaces both the literal "Login" set just above and any title passed to a
	// constructor.
	setTitle(bundle.getString("LoginAsDialog.title"));
	WidgetUtilities.setDialogSize(this);
	// user code begin {2}
	addWindowListener(
		new java.awt.event.WindowAdapter() {
			// Closing the window counts as a cancel. close(false) runs before the DISPOSE_ON_CLOSE
			// disposal, so accepted is false and the fields are cleared first.
			public void windowClosing(java.awt.event.WindowEvent e) {
				close(false);
			}
		}
	);
	// user code end
}
/**
 * Main method for testing the dialog.
 * 
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		LoginAsDialog aLoginAsDialog;
		aLoginAsDialog = new LoginAsDialog();
		
		// In this test harness, closing the window ends the program rather than disposing the
		// dialog.
		aLoginAsDialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		aLoginAsDialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aLoginAsDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Sets the help tag name.
 * 
 * @param helpTag the help tag name
 */
public void setHelpTag(String helpTag) {
	// This stores the tag and rebuilds the help listener, which was built during construction,
	// so that the help button uses the new tag.
	this.helpTag = helpTag;
	gethelpButton().removeActionListener(helpButtonListener);
	helpButtonListener = new HelpActionAdapter(helpTag, this);
	gethelpButton().addActionListener(helpButtonListener);
}
/**
 * Override to get center positioning.
 */
public void show() { 
	
	// The dialog is centred only when it has a parent. The cast assumes that the parent is a
	// Window.
	if (getParent() != null) {
		WidgetUtilities.center((Window) getParent(), this);
	}
	
	// Centring is done before the superclass show(), so the dialog appears already in its final
	// position.
	super.show();
 }
/**
 * Sets whether the help button is visible.
 * 
 * @param visible the visibility flag
 */
public void setHelpButtonVisible(boolean visible) {
	// The help button is created on demand if it does not exist yet. Its space in the flow layout
	// goes away when it is hidden.
	gethelpButton().setVisible(visible);
}
}
