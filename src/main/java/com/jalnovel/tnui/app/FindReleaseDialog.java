package com.jalnovel.tnui.app;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.FileFilterAll;
import com.jalnovel.tnui.widgets.FileFilterDirectory;
import com.jalnovel.tnui.widgets.MarginTextField;
import com.jalnovel.tnui.widgets.TIDSpecialCharLimitField;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog that lets the user locate a release to load, either in a local directory or over the
 * network through a source TID. In network mode the browse button opens a routing table dialog
 * that fills in the source TID. The product may also show an alarm check option.
 */
public class FindReleaseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The string tag for the helpfile reference
	 */
	private String helpTag;

	private JButton browseButton;

	protected JPanel findReleaseDialogContentPane = null;

	private JPanel localComputerPanel = null;

	private JLabel storageTypeLabel = null;

	private JLabel sourceDirLabel = null;

	private JPanel buttonPanel = null;

	private JButton helpButton = null;

	private JButton cancelButton = null;

	private JButton okButton = null;

	private JTextArea messageTextArea = null;

	private MarginTextField sourceDirTextField = null;

	private TIDSpecialCharLimitField sourceDirTextField2 = null;

	private JComboBox storageComboBox = null;

	protected boolean allowEmptyFields = false;

	protected RoutingTableDialog routeDialog;

	private JLabel relNameLabel = null;

	private MarginTextField relNameTextField = null;

	private JCheckBox alarmCheckBox = null;

	private ActionListener storageComboBoxListener = null;

	private ActionListener sourceDirTextFieldActionListener = null;

	private KeyAdapter sourceDirTextFieldListener = null;

	private ActionListener browseButtonListener = null;

	private ActionListener okButtonListener = null;

	private ActionListener cancelButtonListener = null;

	private ActionListener helpButtonListener = null;

	private WindowAdapter windowAdapter = null;

	/**
	 * Use this button to cancel the dialog
	 */
	public final static int CANCEL = 0;

	/**
	 * Use this button to OK the dialog
	 */
	public final static int OK = 1;

	/**
	 * Stays CANCEL unless okPressed runs, so closing the dialog any other way reports CANCEL.
	 */
	private int option = FindReleaseDialog.CANCEL;

	/**
	 * The network repostory value
	 */
	public final static String NETWORK_REPOSITORY = getResourceString("NETWORK_REPOSITORY");

	/**
	 * The local repostory value
	 */
	public final static String LOCAL_REPOSITORY = getResourceString("LOCAL_REPOSITORY");

	/**
	 * The FTP active mode value
	 */
	public final static String MODE_ACTIVE = getResourceString("FTP_MODE_ACTIVE");

	/**
	 * The FTP Passive mode value
	 */
	public final static String MODE_PASSIVE = getResourceString("FTP_MODE_PASSIVE");

	private FileChooserDialog dialog;

	private FileFilter[] filter = null;

	private String defaultDirectory = null;

	/**
	 * Shared by all instances of this dialog for the life of the class.
	 */
	private static String lastSelectedDirectory;

	protected static Insets labelInsets = new Insets(0, 0, 4, 4);

	protected static Insets fieldInsets = new Insets(0, 0, 4, 4);

	protected static int SOURCE_WIDTH = 20;

	protected ApplicationI app = null;

	/**
	 * Constructor for the null case
	 */
	public FindReleaseDialog() {
		super();
		initialize();
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            the parent of this dialog
	 * @param title
	 *            the title of this dialog
	 */
	public FindReleaseDialog(Frame parent, String title) {
		super(parent, title);
		initialize();
	}

	/**
	 * Constructor which finds the Frame for you
	 * 
	 * @param anApp
	 *            The Application
	 * @param title
	 *            The title of this dialog.
	 */
	public FindReleaseDialog(ApplicationI anApp, String title) {
		super(Context.getFrame(anApp), title);
		this.app = anApp;
		initialize();
	}

	/**
	 * Add a storage type to those storage types for user's selection.
	 * 
	 * @param storageType
	 *            The storage type. It should be one of the following:
	 *            <LI>LOCAL_REPOSITORY
	 *            <LI>NETWORK_REPOSITORY
	 */
	public void addStorageType(String storageType) {
		// Only the two known repository values are added, and anything else is logged and ignored.
		// Adding the same value twice adds a duplicate entry to the combo box.
		if (NETWORK_REPOSITORY.equals(storageType)) {
			getStorageComboBox().addItem(NETWORK_REPOSITORY);
		} else if (LOCAL_REPOSITORY.equals(storageType)) {
			getStorageComboBox().addItem(LOCAL_REPOSITORY);
		} else {
			Context.logError("Unsupported storageType");
		}
	}

	/**
	 * Enable the OK button even though the source directory is empty.
	 * 
	 * @param allow
	 *            Enable the OK button if the source directory is empty
	 */
	public void allowEmptyFields(boolean allow) {
		allowEmptyFields = allow;
		updateOKButton();
	}

	/**
	 * Shows the file chooser in local mode, or the routing table dialog in network mode.
	 */
	void browsePressed() {
		// The mode is read from the button caption, which handleRepositoryLocal and
		// handleRepositoryNetwork set. The caption must therefore stay in step with the storage
		// selection, or the wrong dialog opens.
		if (getBrowseButton().getText().equals(getResourceString("BROWSE_BUTTON"))) {
			displayFileDialog();
		} else {
			displayRouteTableDialog();
		}
	}

	void cancelPressed()
	{
		option = FindReleaseDialog.CANCEL;
		this.dispose();
	}

	/**
	 * remove listeners
	 */
	protected void cleanUp() {
		// Disassociate listeners from components
		getStorageComboBox().removeActionListener(getStorageComboBoxListener());
		getSourceDirTextField().removeKeyListener(getSourceDirTextFieldListener());
		getSourceDirTextField().removeActionListener(getSourceDirTextFieldActionListener());
		getTIDSpecialCharLimitTextField().removeKeyListener(getSourceDirTextFieldListener());
		getTIDSpecialCharLimitTextField().removeActionListener(getSourceDirTextFieldActionListener());
		getRelNameTextField().removeKeyListener(getSourceDirTextFieldListener());
		getRelNameTextField().removeActionListener(getSourceDirTextFieldActionListener());
		removeWindowListener(windowAdapter);
		getBrowseButton().removeActionListener(getBrowseButtonListener());
		getOKButton().removeActionListener(getOKButtonListener());
		getCancelButton().removeActionListener(getCancelButtonListener());
		getHelpButton().removeActionListener(getHelpButtonListener());

		// Clearing the help tag also pushes null to every component in the content pane through
		// setHelpTag.
		setHelpTag(null);

		// null dialogs
		routeDialog = null;
	}

	/**
	 * Is the source directory a valid directory on the file system?
	 * 
	 * @return The truth
	 */
	private boolean isValidDirectory() {
		// Check if source directory is empty. This one needed when not
		// allowing empty fields
		boolean emptyDirectory = "".equals(getSourceDirTextField().getText());

		boolean validDir = false;
		// An empty path is valid only when allowEmptyFields is set. Any other text must name an
		// existing directory, so a path to a file keeps OK disabled.
		if (emptyDirectory) {
			if (allowEmptyFields) {
				validDir = true;
			}
		} else {
			File file = new File(getSourceDirTextField().getText());
			if (!file.isDirectory()) {
				validDir = false;
			} else {
				validDir = true;
			}
		}

		return validDir;
	}

	/**
	 * Lets the user pick a directory and puts it into the source directory field.
	 */
	private void displayFileDialog() {

		getBrowseButton().setEnabled(false);
		Context.showActivity(app, true);

		if (filter == null) {
			filter = new FileFilter[2];
			filter[0] = new FileFilterDirectory();
			filter[1] = new FileFilterAll();
		}

		dialog = new FileChooserDialog(Context.getFrame(app), filter, getResourceString("SELECT_DIRECTORY_TITLE"),
				2, 2);

		// The activity indicator is switched off once the chooser is built and again after it
		// closes, so it is off on both paths.
		Context.showActivity(app, false);

		// On first use, no directory has been remembered yet, so only a default file name is
		// preset.
		if (lastSelectedDirectory == null) {
			dialog.setCurrentFile(getResourceString("DEFAULT_NAME_IN_FILE_DIALOG"));
		} else {
			dialog.setCurrentDirectory(new File(lastSelectedDirectory));
		}

		File result = dialog.showDialog();
		requestFocus();

		// A null result leaves the field unchanged. The action event below still fires, so the OK
		// state is rechecked either way.
		if (result != null) {
			// A path that does not exist falls back to the directory the chooser was showing.
			if (!result.exists()) {
				result = dialog.getCurrentDirectory();
			}

			else if (!result.isDirectory()) {
				String parentName = result.getParent();

				if (parentName == null) {
					result = dialog.getCurrentDirectory();
				} else {
					result = new File(parentName);
				}
			}

			// This is a static field, so the next dialog of any instance starts in this directory.
			lastSelectedDirectory = result.getAbsolutePath();
			getSourceDirTextField().setText(result.toString());
		}

		getSourceDirTextField().postActionEvent();
		Context.showActivity(app, false);
		getBrowseButton().setEnabled(true);
		dialog = null;
	}

	/**
	 * Shows the routing table dialog and takes over the chosen product id as source TID.
	 */
	private void displayRouteTableDialog() {
		// The routing dialog is shown and then read once setVisible returns. This only works if
		// that dialog is modal, and its fields are read after it closes.
		getRouteTableDialog().setVisible(true);

		requestFocus();

		// The product id is taken over only when the routing dialog was accepted. Posting the
		// action event then refreshes the OK button, since setText alone fires no key event.
		if (getRouteTableDialog().accepted) {
			getTIDSpecialCharLimitTextField().setText(getRouteTableDialog().getProductId());
			getTIDSpecialCharLimitTextField().postActionEvent();
		}
	}

	/**
	 * Remove all file listeners and disassociate components
	 */
	public void dispose() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}

		// The routing dialog is disposed only while it is showing. cleanUp then drops the
		// reference whether or not the dialog was disposed.
		if (routeDialog != null) {
			if (getRouteTableDialog().isShowing()) {
				getRouteTableDialog().dispose();
				routeDialog = null;
			}
		}

		// Listener removal runs before the window itself is released, so no handler fires on a
		// disposed dialog.
		cleanUp();

		super.dispose();
	}

	/**
	 * Set whether or not the "release name" text field is enabled
	 * 
	 * @param enabled
	 *            Enable the release name field?
	 */
	private void enableUpgradeToField(boolean enabled) {
		getRelNameTextField().setEnabled(enabled);
	}

	private JCheckBox getAlarmCheckBox() {
		if (alarmCheckBox == null) {
			try {
				alarmCheckBox = new JCheckBox();
				alarmCheckBox.setName("AlarmCheckBox");
				alarmCheckBox.setActionCommand("Do not load if alarms exist on NE");
				alarmCheckBox.setSelected(true);
				alarmCheckBox.setMargin(new Insets(2, 2, 2, 2));
				alarmCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
				alarmCheckBox.setVisible(false);
				alarmCheckBox.setText(getResourceString("CHECK_ALARM_LABEL"));
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return alarmCheckBox;
	}

	/**
	 * Return the browseButton
	 * 
	 * @return JButton
	 */
	protected JButton getBrowseButton() {
		if (browseButton == null) {
			try {
				browseButton = new JButton();
				browseButton.setName("BrowseButton");
				browseButton.setActionCommand("Browse...");
				browseButton.setText(getResourceString("BROWSE_BUTTON"));
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return browseButton;
	}

	/**
	 * Return the ButtonListener
	 * 
	 * @return ActionListener
	 */
	private ActionListener getBrowseButtonListener() {
		if (browseButtonListener == null) {
			browseButtonListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					browsePressed();
				}
			};
		}
		return browseButtonListener;
	}

	/**
	 * Return the buttonPanel property value.
	 * 
	 * @return JPanel panel with buttons
	 */
	protected JPanel getButtonPanel()

	{
		if (buttonPanel == null) {
			try {
				buttonPanel = new JPanel();
				buttonPanel.setName("ButtonPanel");
				buttonPanel.setLayout(getButtonPanelFlowLayout());
				// The widths of all four buttons are matched, including Browse, which lives in a
				// different panel.
				WidgetUtilities.matchBothWidth(new Component[] { getOKButton(), getCancelButton(), getHelpButton(), getBrowseButton() }, 75, 21);
				getButtonPanel().add(getOKButton(), getOKButton().getName());
				getButtonPanel().add(getCancelButton(), getCancelButton().getName());
				// The Help button is added to the panel only when the help system is supported,
				// but its listener is wired regardless.
				if (HelpSystem.isSupported()) {
					getButtonPanel().add(getHelpButton(), getHelpButton().getName());
				}
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return buttonPanel;
	}

	/**
	 * Return the buttonPanelFlowLayout property value.
	 * 
	 * @return FlowLayout
	 */
	private FlowLayout getButtonPanelFlowLayout()

	{
		FlowLayout buttonPanelFlowLayout = null;
		try {
			buttonPanelFlowLayout = new FlowLayout();
			buttonPanelFlowLayout.setAlignment(FlowLayout.CENTER);
			buttonPanelFlowLayout.setVgap(5);
			buttonPanelFlowLayout.setHgap(5);
		} catch (java.lang.Exception e) {
			handleException(e);
		}
		return buttonPanelFlowLayout;
	}

	/**
	 * Return the cancelButton property value.
	 * 
	 * @return JButton cancel button for this dialog
	 */
	JButton getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new JButton();
				cancelButton.setName("CancelButton");
				cancelButton.setText("Cancel");
				cancelButton.setActionCommand("Cancel");
				cancelButton.setMargin(new Insets(2, 4, 2, 4));
				cancelButton.setText(getResourceString("CANCEL_BUTTON"));
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return cancelButton;
	}

	/**
	 * Return the CancelListener
	 * 
	 * @return ActionListener
	 */
	private ActionListener getCancelButtonListener() {
		if (cancelButtonListener == null) {
			cancelButtonListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					cancelPressed();
				}
			};
		}
		return cancelButtonListener;
	}

	/**
	 * Return the findReleaseDialogContentPane property value.
	 * 
	 * @return JPanel
	 */
	protected JPanel getFindReleaseDialogContentPane()

	{
		GridBagConstraints constraintsLocalComputerPanel = new GridBagConstraints();
		GridBagConstraints constraintsButtonPanel = new GridBagConstraints();
		if (findReleaseDialogContentPane == null) {
			try {
				findReleaseDialogContentPane = new JPanel();
				findReleaseDialogContentPane.setName("FindReleaseDialogContentPane");
				findReleaseDialogContentPane.setLayout(new GridBagLayout());

				constraintsLocalComputerPanel.gridx = 0;
				constraintsLocalComputerPanel.gridy = 0;
				constraintsLocalComputerPanel.gridwidth = 1;
				constraintsLocalComputerPanel.gridheight = 1;
				constraintsLocalComputerPanel.fill = GridBagConstraints.BOTH;
				constraintsLocalComputerPanel.anchor = GridBagConstraints.CENTER;
				constraintsLocalComputerPanel.weightx = 1.0;
				constraintsLocalComputerPanel.weighty = 1.0;
				constraintsLocalComputerPanel.insets = new Insets(20, 12, 0, 12);
				getFindReleaseDialogContentPane().add(getLocalComputerPanel(), constraintsLocalComputerPanel);

				constraintsButtonPanel.gridx = 0;
				constraintsButtonPanel.gridy = 1;
				constraintsButtonPanel.gridwidth = 1;
				constraintsButtonPanel.gridheight = 1;
				constraintsButtonPanel.anchor = GridBagConstraints.SOUTH;
				constraintsButtonPanel.weightx = 0.0;
				constraintsButtonPanel.weighty = 0.0;
				constraintsButtonPanel.insets = new Insets(12, 12, 12, 12);
				getFindReleaseDialogContentPane().add(getButtonPanel(), constraintsButtonPanel);
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return findReleaseDialogContentPane;
	}

	/**
	 * Return the helpButton attribute of the FindReleaseDialog object
	 * 
	 * @return Help button used by this dialog
	 */
	private JButton getHelpButton() {
		if (helpButton == null) {
			try {
				helpButton = new JButton();
				helpButton.setName("HelpButton");
				helpButton.setActionCommand("Help");
				helpButton.setMargin(new Insets(2, 4, 2, 4));
				helpButton.setText(getResourceString("HELP_BUTTON"));
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return helpButton;
	}

	/**
	 * Return the HelpListener
	 * 
	 * @return ActionListener
	 */
	private ActionListener getHelpButtonListener() {
		if (helpButtonListener == null) {
			helpButtonListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					helpPressed();
				}
			};
		}
		return helpButtonListener;
	}

	/**
	 * Return the localComputerPanel property value.
	 * 
	 * @return JPanel
	 */
	protected JPanel getLocalComputerPanel()

	{
		GridBagConstraints constraintsSourceDirLabel = new GridBagConstraints();
		GridBagConstraints constraintsBrowseButton = new GridBagConstraints();
		GridBagConstraints constraintsRelNameLabel = new GridBagConstraints();
		GridBagConstraints constraintsRelNameTextField = new GridBagConstraints();
		GridBagConstraints constraintsStorageTypeLabel = new GridBagConstraints();
		GridBagConstraints constraintsStorageComboBox = new GridBagConstraints();
		GridBagConstraints constraintsAlarmCheckBox = new GridBagConstraints();
		GridBagConstraints constraintsMessageTextArea = new GridBagConstraints();
		GridBagConstraints constraintsSourceDirTextField = new GridBagConstraints();
		GridBagConstraints constraintsTIDSpecialCharLimitTextField = new GridBagConstraints();
		if (localComputerPanel == null) {
			try {
				localComputerPanel = new JPanel();
				localComputerPanel.setName("LocalComputerPanel");
				localComputerPanel.setLayout(new GridBagLayout());

				constraintsSourceDirLabel.gridx = 1;
				constraintsSourceDirLabel.gridy = 2;
				constraintsSourceDirLabel.gridwidth = 1;
				constraintsSourceDirLabel.gridheight = 1;
				constraintsSourceDirLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsSourceDirLabel.anchor = GridBagConstraints.EAST;
				constraintsSourceDirLabel.insets = labelInsets;
				getLocalComputerPanel().add(getSourceDirLabel(), constraintsSourceDirLabel);

				constraintsSourceDirTextField.gridx = 2;
				constraintsSourceDirTextField.gridy = 2;
				constraintsSourceDirTextField.gridwidth = 1;
				constraintsSourceDirTextField.gridheight = 1;
				constraintsSourceDirTextField.fill = GridBagConstraints.HORIZONTAL;
				constraintsSourceDirTextField.anchor = GridBagConstraints.CENTER;
				constraintsSourceDirTextField.insets = fieldInsets;
				getLocalComputerPanel().add(getSourceDirTextField(), constraintsSourceDirTextField);

				constraintsRelNameLabel.gridx = 0;
				constraintsRelNameLabel.gridy = 3;
				constraintsRelNameLabel.gridwidth = 2;
				constraintsRelNameLabel.gridheight = 1;
				constraintsRelNameLabel.fill = GridBagConstraints.HORIZONTAL;
				constraintsRelNameLabel.anchor = GridBagConstraints.EAST;
				constraintsRelNameLabel.insets = labelInsets;
				getLocalComputerPanel().add(getRelNameLabel(), constraintsRelNameLabel);

				constraintsRelNameTextField.gridx = 2;
				constraintsRelNameTextField.gridy = 3;
				constraintsRelNameTextField.gridwidth = 1;
				constraintsRelNameTextField.gridheight = 1;
				constraintsRelNameTextField.fill = GridBagConstraints.HORIZONTAL;
				constraintsRelNameTextField.anchor = GridBagConstraints.CENTER;
				constraintsRelNameTextField.insets = fieldInsets;
				getLocalComputerPanel().add(getRelNameTextField(), constraintsRelNameTextField);

				constraintsBrowseButton.gridx = 3;
				constraintsBrowseButton.gridy = 2;
				constraintsBrowseButton.gridwidth = 1;
				constraintsBrowseButton.gridheight = 1;
				constraintsBrowseButton.anchor = GridBagConstraints.WEST;
				constraintsBrowseButton.weightx = 1.0;
				constraintsBrowseButton.weighty = 0.0;
				constraintsBrowseButton.insets = new Insets(0, 5, 2, 0);
				getLocalComputerPanel().add(getBrowseButton(), constraintsBrowseButton);

				constraintsStorageTypeLabel.gridx = 1;
				constraintsStorageTypeLabel.gridy = 1;
				constraintsStorageTypeLabel.gridwidth = 1;
				constraintsStorageTypeLabel.gridheight = 1;
				constraintsStorageTypeLabel.anchor = GridBagConstraints.EAST;
				constraintsStorageTypeLabel.insets = new Insets(0, 0, 14, 4);
				getLocalComputerPanel().add(getStorageTypeLabel(), constraintsStorageTypeLabel);

				constraintsStorageComboBox.gridx = 2;
				constraintsStorageComboBox.gridy = 1;
				constraintsStorageComboBox.gridwidth = 1;
				constraintsStorageComboBox.gridheight = 1;
				constraintsStorageComboBox.anchor = GridBagConstraints.WEST;
				constraintsStorageComboBox.insets = new Insets(0, 0, 14, 0);
				getLocalComputerPanel().add(getStorageComboBox(), constraintsStorageComboBox);

				constraintsAlarmCheckBox.gridx = 3;
				constraintsAlarmCheckBox.gridy = 1;
				constraintsAlarmCheckBox.gridwidth = 1;
				constraintsAlarmCheckBox.gridheight = 1;
				constraintsAlarmCheckBox.anchor = GridBagConstraints.WEST;
				constraintsAlarmCheckBox.weightx = 1.0;
				constraintsAlarmCheckBox.weighty = 0.0;
				constraintsAlarmCheckBox.insets = new Insets(0, 5, 12, 0);
				getLocalComputerPanel().add(getAlarmCheckBox(), constraintsAlarmCheckBox);

				constraintsMessageTextArea.gridx = 1;
				constraintsMessageTextArea.gridy = 0;
				constraintsMessageTextArea.gridwidth = 3;
				constraintsMessageTextArea.gridheight = 1;
				constraintsMessageTextArea.fill = GridBagConstraints.HORIZONTAL;
				constraintsMessageTextArea.anchor = GridBagConstraints.EAST;
				constraintsMessageTextArea.insets = new Insets(6, 0, 24, 0);
				getLocalComputerPanel().add(getMessageTextArea(), constraintsMessageTextArea);

				// This field sits in the same grid cell as the directory field. The repository
				// handlers keep only one of the two visible at a time.
				constraintsTIDSpecialCharLimitTextField.gridx = 2;
				constraintsTIDSpecialCharLimitTextField.gridy = 2;
				constraintsTIDSpecialCharLimitTextField.gridwidth = 1;
				constraintsTIDSpecialCharLimitTextField.gridheight = 1;
				constraintsTIDSpecialCharLimitTextField.anchor = GridBagConstraints.CENTER;
				constraintsTIDSpecialCharLimitTextField.insets = fieldInsets;
				getLocalComputerPanel().add(getTIDSpecialCharLimitTextField(), constraintsTIDSpecialCharLimitTextField);
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return localComputerPanel;
	}

	/**
	 * Return the messageTextArea property value.
	 * 
	 * @return JTextArea
	 */
	private JTextArea getMessageTextArea()

	{
		if (messageTextArea == null) {
			try {
				messageTextArea = new JTextArea();
				messageTextArea.setName("MessageTextArea");
				messageTextArea.setSelectionEnd(59);
				messageTextArea.setEditable(false);
				messageTextArea.setAutoscrolls(false);
				messageTextArea.setOpaque(false);
				messageTextArea.setLineWrap(true);
				messageTextArea.setText("Identify the location of the load to be restored on this NE");
				messageTextArea.setVisible(false);
				messageTextArea.setCaretPosition(59);
				messageTextArea.setDisabledTextColor(new Color(0, 0, 0));
				messageTextArea.setEnabled(false);
				messageTextArea.setVisible(false);
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return messageTextArea;
	}

	/**
	 * Return the okButton property value.
	 * 
	 * @return JButton OK button for this dialog
	 */
	protected JButton getOKButton() {
		if (okButton == null) {
			try {
				okButton = new JButton();
				okButton.setActionCommand("OK");
				okButton.setEnabled(false);
				okButton.setMargin(new Insets(2, 4, 2, 4));
				okButton.setText(getResourceString("OK_BUTTON"));
				// OK starts out enabled only if empty fields are already allowed at creation.
				// Later changes go through updateOKButton.
				okButton.setEnabled(allowEmptyFields);
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return okButton;
	}

	/**
	 * Return the OKListener
	 * 
	 * @return ActionListener
	 */
	private ActionListener getOKButtonListener() {
		if (okButtonListener == null) {
			okButtonListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					okPressed();
				}
			};
		}
		return okButtonListener;
	}

	/**
	 * Gets the releaseName for the dialog box
	 * 
	 * @return String the releaseName
	 */
	public String getReleaseName() {
		return getRelNameTextField().getText();
	}

	/**
	 * Return the relNameLabel property value.
	 * 
	 * @return JLabel
	 */
	protected JLabel getRelNameLabel()

	{
		if (relNameLabel == null) {
			try {
				relNameLabel = new JLabel();
				relNameLabel.setName("RelNameLabel");
				relNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				relNameLabel.setVisible(false);
				relNameLabel.setText(getResourceString("RELEASENAME_LABEL"));
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return relNameLabel;
	}

	/**
	 * Return the relNameTextField property value.
	 * 
	 * @return MarginTextField
	 */
	public MarginTextField getRelNameTextField()

	{
		if (relNameTextField == null) {
			try {
				relNameTextField = new MarginTextField();
				relNameTextField.setName("RelNameTextField");
				relNameTextField.setToolTipText("");
				relNameTextField.setVisible(true);
				relNameTextField.setColumns(SOURCE_WIDTH);
				relNameTextField.enableDefaultToolTip(true);
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return relNameTextField;
	}

	/**
	 * Get the resource string for the key
	 * 
	 * @param key
	 *            the resource key
	 * @return The string that has meaning based on the key.
	 */
	protected static String getResourceString(String key) {
		return FindReleaseDialogResourceAdapter.resources.getStringSafely(key);
	}

	/**
	 * Return the RoutingTableDialog
	 * 
	 * @return RoutingTableDialog dialog to display route table
	 */
	public RoutingTableDialog getRouteTableDialog() {
		if (routeDialog == null) {
			routeDialog = new RoutingTableDialog(app, getResourceString("RouteTableDialog.title"));
		}

		return routeDialog;
	}

	/**
	 * Get the selected option of the dialog. This method would be called after the click of a
	 * button.
	 * 
	 * @return The selected option of this dialog. It should be one of the following:
	 *         <LI>FindReleaseDialog.CANCEL
	 *         <LI>FindReleaseDialog.OK
	 */
	public int getSelectedOption() {
		return option;
	}

	/**
	 * Get the selected storage type. This method would be called after the click of a button. The
	 * storage type is one of the following:
	 * <LI>LOCAL_REPOSITORY
	 * <LI>NETWORK_REPOSITORY
	 * <LI>null for invalid or unsupported storage type.
	 * 
	 * @return the selected storage type
	 */
	public String getSelectedStorageType() {
		String storageSelection = (String) getStorageComboBox().getSelectedItem();
		if (LOCAL_REPOSITORY.equals(storageSelection)) {
			return LOCAL_REPOSITORY;
		} else if (NETWORK_REPOSITORY.equals(storageSelection)) {
			return NETWORK_REPOSITORY;
		}
		return null;
	}

	/**
	 * Return the source directory, or the source TID when the directory field is hidden.
	 * 
	 * @return the source directory or source TID
	 */
	public String getSourceDirectory() {
		// Visibility of the directory field decides which text is returned, because the two
		// repository handlers show exactly one of the two fields.
		if (getSourceDirTextField().isVisible()) {
			return getSourceDirTextField().getText();
		} else {
			return getTIDSpecialCharLimitTextField().getText();
		}
	}

	/**
	 * Return the sourceDirLabel attribute of the FindReleaseDialog object
	 * 
	 * @return The JLabel for this dialog
	 */
	protected JLabel getSourceDirLabel() {
		if (sourceDirLabel == null) {
			try {
				sourceDirLabel = new JLabel();
				sourceDirLabel.setName("SourceDirLabel");
				sourceDirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				sourceDirLabel.setText(getResourceString("DIRECTORY_LABEL"));
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return sourceDirLabel;
	}

	/**
	 * Return the sourceDirTextField property value.
	 * 
	 * @return MarginTextField
	 */
	public MarginTextField getSourceDirTextField()

	{
		if (sourceDirTextField == null) {
			try {
				sourceDirTextField = new MarginTextField();
				sourceDirTextField.setName("SourceDirTextField");
				sourceDirTextField.setToolTipText("");
				sourceDirTextField.setColumns(SOURCE_WIDTH);
				sourceDirTextField.setVisible(true);
				sourceDirTextField.enableDefaultToolTip(true);
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return sourceDirTextField;
	}

	/**
	 * Return the ActionListener that listens for events on the source directory text field.
	 * 
	 * @return the sourceDirTextFieldActionListener
	 */
	private ActionListener getSourceDirTextFieldActionListener()

	{
		if (sourceDirTextFieldActionListener == null) {
			sourceDirTextFieldActionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateOKButton();
				}
			};
		}
		return sourceDirTextFieldActionListener;
	}

	/**
	 * Return the KeyListener that listens for key events on text fields.
	 * 
	 * @return the sourceDirTextFieldListener
	 */
	private KeyAdapter getSourceDirTextFieldListener()

	{
		if (sourceDirTextFieldListener == null) {
			sourceDirTextFieldListener = new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					updateOKButton();
				}
			};
		}
		return sourceDirTextFieldListener;
	}

	/**
	 * Return the storageComboBox values property value.
	 * 
	 * @return JComboBox
	 */
	private JComboBox getStorageComboBox()

	{
		if (storageComboBox == null) {
			try {
				storageComboBox = new JComboBox();
				storageComboBox.setName("StorageComboBox");
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return storageComboBox;
	}

	/**
	 * Return the ActionListener that listens for changes to the storage combo box.
	 * 
	 * @return the storageComboBoxListener
	 */
	private ActionListener getStorageComboBoxListener()

	{
		if (storageComboBoxListener == null) {
			storageComboBoxListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleRepositorySelection();
				}
			};
		}
		return storageComboBoxListener;
	}

	/**
	 * Return the storageTypeLabel property value.
	 * 
	 * @return JLabel
	 */
	protected JLabel getStorageTypeLabel()

	{
		if (storageTypeLabel == null) {
			try {
				storageTypeLabel = new JLabel();
				storageTypeLabel.setName("StorageTypeLabel");
				storageTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				storageTypeLabel.setText(getResourceString("STORAGETYPE_LABEL"));
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return storageTypeLabel;
	}

	/**
	 * Return the tidSpecialCharLimitTextField property value.
	 * 
	 * @return TIDSpecialCharLimitField
	 */
	public TIDSpecialCharLimitField getTIDSpecialCharLimitTextField()

	{
		if (sourceDirTextField2 == null) {
			try {
				sourceDirTextField2 = new TIDSpecialCharLimitField();
				sourceDirTextField2.setName("TIDSpecialCharLimitTextField");
				sourceDirTextField2.setVisible(true);
				sourceDirTextField2.setColumns(SOURCE_WIDTH);
			} catch (java.lang.Exception e) {
				handleException(e);
			}
		}
		return sourceDirTextField2;
	}

	/**
	 * Handle exception
	 * 
	 * @param exception
	 *            The uncaught exception
	 */
	protected void handleException(java.lang.Exception exception)

	{
		System.err.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.err);
	}

	/**
	 * When the user selects the local repository.
	 */
	protected void handleRepositoryLocal() {
		getSourceDirLabel().setText(getResourceString("DIRECTORY_LABEL"));
		// The text carries over between the directory field and the TID field, so switching modes
		// keeps what the user typed.
		getSourceDirTextField().setText(getTIDSpecialCharLimitTextField().getText());
		getSourceDirTextField().setVisible(true);
		getTIDSpecialCharLimitTextField().setVisible(false);
		getBrowseButton().setText(getResourceString("BROWSE_BUTTON"));

		enableUpgradeToField(false);
		getAlarmCheckBox().setEnabled(false);

	}

	/**
	 * When the user selects the FTP repository.
	 */
	protected void handleRepositoryNetwork() {
		getSourceDirLabel().setText(getResourceString("SOURCE_LABEL"));
		// Same hand-over in the opposite direction: the directory text becomes the TID text.
		getTIDSpecialCharLimitTextField().setText(getSourceDirTextField().getText());
		getTIDSpecialCharLimitTextField().setVisible(true);
		getSourceDirTextField().setVisible(false);
		getBrowseButton().setText(getResourceString("FIND_BUTTON"));

		enableUpgradeToField(true);
		getAlarmCheckBox().setEnabled(true);

	}

	/**
	 * Handle any of the changes from choosing different storage type.
	 */
	void handleRepositorySelection() {

		// When an item is added to an empty combo box, it becomes the selection and fires this
		// listener. The first storage type added therefore sets up the matching fields.
		Object selectionObj = getStorageComboBox().getSelectedItem();
		// The selection is null when the combo box is empty, and then neither field layout is
		// applied.
		if (selectionObj == null) {
			return;
		}

		String selection = selectionObj.toString();

		if (selection.equals(FindReleaseDialog.NETWORK_REPOSITORY)) {
			handleRepositoryNetwork();
		} else if (selection.equals(FindReleaseDialog.LOCAL_REPOSITORY)) {
			handleRepositoryLocal();
		}

	}

	void helpPressed()
	{
		HelpSystem.showHelpFor(helpTag, this);
	}

	/**
	 * Builds the dialog and wires up its listeners.
	 */
	public void initialize() {
		setName("FindReleaseDialog");
		// Closing the window goes through dispose(), so option keeps its initial CANCEL value and
		// the listeners are removed.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setModal(true);
		setResizable(false);
		getContentPane().add(getFindReleaseDialogContentPane());

		// Each time the window is activated, Cancel takes the focus and becomes the default
		// button, so pressing Enter cancels rather than confirms.
		windowAdapter = new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				getCancelButton().requestFocus();
				getRootPane().setDefaultButton(getCancelButton());
			}
		};

		addWindowListener(windowAdapter);

		initListeners();
	}

	/**
	 * Add listeners to components
	 */
	protected void initListeners() {

		getStorageComboBox().addActionListener(getStorageComboBoxListener());
		getSourceDirTextField().addKeyListener(getSourceDirTextFieldListener());
		getSourceDirTextField().addActionListener(getSourceDirTextFieldActionListener());
		getTIDSpecialCharLimitTextField().addKeyListener(getSourceDirTextFieldListener());
		getTIDSpecialCharLimitTextField().addActionListener(getSourceDirTextFieldActionListener());
		getRelNameTextField().addKeyListener(getSourceDirTextFieldListener());
		getRelNameTextField().addActionListener(getSourceDirTextFieldActionListener());
		getBrowseButton().addActionListener(getBrowseButtonListener());
		getOKButton().addActionListener(getOKButtonListener());
		getCancelButton().addActionListener(getCancelButtonListener());
		getHelpButton().addActionListener(getHelpButtonListener());
	}

	/**
	 * Is the alarm check box checked?
	 * 
	 * @return The truth
	 */
	public boolean isAlarmChecked() {
		// The alarm check only counts while the box is set visible, so a hidden box that is still
		// selected reports false.
		return getAlarmCheckBox().isSelected() && getAlarmCheckBox().isVisible();
	}

	/**
	 * Shows the dialog on its own.
	 * 
	 * @param args
	 *            arguments
	 */

	public static void main(String[] args) {
		try {

			FindReleaseDialog aFindReleaseDialog;
			aFindReleaseDialog = new com.jalnovel.tnui.app.FindReleaseDialog();
			aFindReleaseDialog.setModal(true);
			aFindReleaseDialog.setTitle("Load Selected Dialog");

			try {
				// The window closer is loaded by name only when it is present. If it is missing,
				// the exception is ignored and the dialog still shows.
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = { Window.class };
				Object[] parmObjects = { aFindReleaseDialog };
				Constructor constructor = aCloserClass.getConstructor(parmTypes);
				constructor.newInstance(parmObjects);
			} catch (Exception e) {
			}

			aFindReleaseDialog.setVisible(true);

		} catch (java.lang.Exception e) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			e.printStackTrace(System.out);
		}
	}

	void okPressed()
	{
		option = FindReleaseDialog.OK;
		this.dispose();
	}

	/**
	 * Remove a storage type from those storage types for user's selection.
	 * 
	 * @param storageType
	 *            The storage type. It should be one of the following:
	 *            <LI>LOCAL_REPOSITORY
	 *            <LI>NETWORK_REPOSITORY
	 */
	void removeStorageType(String storageType) {
		if (NETWORK_REPOSITORY.equals(storageType)) {
			getStorageComboBox().removeItem(NETWORK_REPOSITORY);
		} else if (LOCAL_REPOSITORY.equals(storageType)) {
			getStorageComboBox().removeItem(LOCAL_REPOSITORY);
		} else {
			Context.logError("Unsupported storageType");
		}
	}

	/**
	 * Display the alarm checkbox?
	 * 
	 * @param enable
	 *            Display the alarm checkbox?
	 */
	public void setAlarmCheckBoxVisible(boolean enable) {
		getAlarmCheckBox().setVisible(enable);
	}

	/**
	 * Set the default directory for the file dialog on a Local load
	 * 
	 * @param directory
	 *            Default directory for file dialog on a local load
	 */
	public void setDefaultDirectoryDialog(String directory) {
		defaultDirectory = directory;
	}

	/**
	 * Sets the HelpTag for this dialog/frame
	 * 
	 * @param tag
	 *            the helptag
	 */
	public void setHelpTag(String tag) {
		helpTag = tag;
		HelpSystem.setHelpIDForAll(getFindReleaseDialogContentPane(), helpTag);
	}

	/**
	 * Sets the message in the dialog.
	 * 
	 * @param msg
	 *            the message for the dialog.
	 */
	public void setMessage(String msg) {
		getMessageTextArea().setVisible(true);
		getMessageTextArea().setText(msg);
	}

	/**
	 * Set the file name on a Local load (Only the file name is displayed)
	 * 
	 * @param relName
	 *            Full filename used to load on a local load
	 */
	public void setReleaseNameForLocal(String relName) {
		// Only the last path element is kept. For example, "a/b/rel1" on a system whose separator
		// is "/" yields "rel1". If relName has no tokens, the field is set to null.
		StringTokenizer st = new StringTokenizer(relName, File.separator);
		String token = null;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
		}

		getRelNameTextField().setText(token);
	}

	/**
	 * Sets the releaseName for the dialog box
	 * 
	 * @param text
	 *            the releaseName for the dialog
	 */
	public void setReleaseNameText(String text) {
		getRelNameTextField().setText(text);
	}

	/**
	 * Set the visibility for the release name components
	 * 
	 * @param enable
	 *            enable to turn on visibility for the components
	 */
	public void setReleaseNameVisible(boolean enable) {
		getRelNameLabel().setVisible(enable);
		getRelNameTextField().setVisible(enable);
	}

	/**
	 * Show the dialog
	 */
	public void show() {
		pack();

		// center on parent
		WidgetUtilities.center(Context.getFrame(app), this);

		// The OK state is computed just before showing, because fields or the allowEmptyFields
		// flag may have been set after construction.
		updateOKButton();

		super.show();
	}

	/**
	 * determine if the correct information has been entered into the Local Computer server field so
	 * that the user may continue.
	 */
	protected void updateOKButton() {
		// With allowEmptyFields set, OK stays enabled whatever the fields hold, in both storage
		// modes.
		if (allowEmptyFields) {
			getOKButton().setEnabled(true);
		} else {
			boolean sourceTIDIsEmpty;
			boolean releaseNameIsEmpty;

			// With allowEmptyFields false, the local mode needs an existing directory, and every
			// other selection, including none at all, is treated as network mode, which needs a
			// source TID.
			if (this.LOCAL_REPOSITORY.equals(getSelectedStorageType())) {
				// This is the local case (empty source directory is a problem)
				getOKButton().setEnabled((isValidDirectory()));
			} else {
				// This means its the FTP case (empty source TID is a problem)
				sourceTIDIsEmpty = "".equals(getTIDSpecialCharLimitTextField().getText());
				// The release name only counts as missing while its field is visible, so hiding it
				// with setReleaseNameVisible(false) removes it from the check.
				releaseNameIsEmpty = (getRelNameTextField().isVisible() && "".equals(getRelNameTextField().getText()));
				// This branch only runs when allowEmptyFields is false, so this reset never takes
				// effect here.
				if (allowEmptyFields) {
					releaseNameIsEmpty = false;
					sourceTIDIsEmpty = false;
				}
				getOKButton().setEnabled(!sourceTIDIsEmpty && !releaseNameIsEmpty);
			}
		}
	}

}
