package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.terminal.gui.GUIResource;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The SearchDialog is a non-blocking dialog that allows a user to search a text
 * component for a keyword string. The following features are supported ...
 * <ul>
 * <li>Case Sensitive / Insensitive</li>
 * <li>Whole Word</li>
 * <li>Up / Down search</li>
 * <li>Wrap around</li>
 * </ul>
 */
public class SearchDialog extends JBusyDialog implements GUIResource {

	/**
	 * Maintained to allow serialization of instances of this type in a date
	 * stable way.
	 */
	private static final long serialVersionUID = 1L;

	private boolean helpSupported = true;

	/**
	 * The tag for displaying help.
	 */
	private String helpTag = null;

	/**
	 * References for the help
	 */
	private String[] helpReferences = null;

	/**
	 * The text component
	 */
	private JTextComponent textComponent;

	/**
	 * Warning dialog
	 */
	private WarningDialog warningDialog;

	/**
	 * The contents of the searched document
	 */
	String documentContents;

	/**
	 * Hold true if the search was already wrapped once
	 */
	private boolean wrappedOnce = false;

	/**
	 * Label for the find what field. (Default to blank and will be set later)
	 */
	private JLabel findWhatLabel = new JLabel();

	/**
	 * Data entry field to hold the search string
	 */
	private JMarginTextField findTextField = new JMarginTextField();

	/**
	 * Button to start the find.
	 */
	private JButton findButton = new JButton();

	/**
	 * Cancel button for the dialog.
	 */
	private JButton cancelButton = new JButton(WidgetConstants.CANCEL);

	/**
	 * Help button for the help dialog
	 */
	private JButton helpButton = null;

	/**
	 * The listener for the find button.
	 */
	private ActionListener findListener;

	/**
	 * The listener for the cancel button.
	 */
	private ActionListener cancelListener;

	/**
	 * The check boxes defining the options.
	 */
	private JCheckBox matchWholeWordCheckBox = new JCheckBox();

	private JCheckBox matchCaseCheckBox = new JCheckBox();

	private JCheckBox wrapSearchCheckBox = new JCheckBox();

	/**
	 * A button group fro the search direction radio buttons.
	 */
	private JRadioButton searchUpRadioButton = new JRadioButton();

	private JRadioButton searchDownRadioButton = new JRadioButton();

	private ButtonGroup directionGroup = new ButtonGroup();

	/**
	 * The various sub panels making up the dialog.
	 */
	private JPanel buttonPanel = new JPanel();

	private JPanel containerPanel = new JPanel();

	private JPanel optionsPanel = new JPanel();

	private JPanel fieldPanel = new JPanel();

	private JPanel searchOptionPanel = new JPanel();

	private JPanel searchOptionPanelLeft = new JPanel();

	private JPanel searchOptionPanelRight = new JPanel();

	private JPanel directionPanel = new JPanel();

	/**
	 * The frame that owns this component
	 */
	private Frame parentFrame = null;

	/**
	 * Default constructor
	 * 
	 * @param aFrame
	 *            Owner frame
	 * @param aTextComponent
	 *            TextComponent within which search has to happen
	 */
	public SearchDialog(Frame aFrame, JTextComponent aTextComponent) {
		this(aFrame, aTextComponent, true);
	}

	/**
	 * Constructor
	 * 
	 * @param aFrame
	 *            Owner frame
	 * @param aTextComponent
	 *            TextComponent within which search has to happen
	 * @param help
	 *            display a Help button - true means yes, false means no
	 */
	public SearchDialog(Frame aFrame, JTextComponent aTextComponent,
			boolean help) {
		this(aFrame, aTextComponent, help, false);
	}

	/**
	 * Constructor
	 * 
	 * @param aFrame
	 *            Owner frame
	 * @param aTextComponent
	 *            TextComponent within which search has to happen
	 * @param help
	 *            display a Help button - true means yes, false means no
	 * @param topDownSearch
	 *            true to search downwards by default, false to search upwards
	 */
	public SearchDialog(Frame aFrame, JTextComponent aTextComponent, boolean help,
			boolean topDownSearch) {
		super(aFrame);
		parentFrame = aFrame;
		textComponent = aTextComponent;
		helpSupported = help;
		initialize(topDownSearch);
	}

	/**
	 * Initialize the Dialog
	 */
	private void initialize(boolean topDownSearch) {

		initializeLabels();
		buildButtonPanel();
		buildFindWhatPanel();
		buildSearchOptionPanel();
		buildDirectionPanel(topDownSearch);

		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.X_AXIS));
		optionsPanel.add(searchOptionPanel);
		optionsPanel.add(Box.createRigidArea(new Dimension(16, 0)));
		optionsPanel.add(directionPanel);
		optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		containerPanel.setLayout(new BoxLayout(containerPanel, BoxLayout.Y_AXIS));
		containerPanel.add(fieldPanel);
		containerPanel.add(optionsPanel);
		containerPanel.add(buttonPanel);

		containerPanel.setBorder(BorderFactory.createEmptyBorder(14, 12, 0,
				12));

		getContentPane().add(containerPanel);
		addListeners();

		setResizable(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getRootPane().setDefaultButton(findButton);

		pack();
	} // initialize()

	/**
	 * Initialize the labels.
	 */
	private void initializeLabels() {
		setTitle(guibundle.getStringSafely("FindDialog.MainTitle"));
		findWhatLabel.setText(guibundle.getStringSafely("FindDialog.FindWhatLabel"));
		findButton.setText(guibundle.getStringSafely("FindDialog.FindNextButtonLabel"));

		matchWholeWordCheckBox.setText(guibundle.getStringSafely("FindDialog.MatchWholeWordCheckBox"));
		matchCaseCheckBox.setText(guibundle.getStringSafely("FindDialog.MatchCaseCheckBox"));
		wrapSearchCheckBox.setText(guibundle.getStringSafely("FindDialog.WrapSearchCheckBox"));
		searchUpRadioButton.setText(guibundle.getStringSafely("FindDialog.UpRadioLabel"));
		searchDownRadioButton.setText(guibundle.getStringSafely("FindDialog.DownRadioLabel"));
	}

	/**
	 * Build the panel with what to find and how much to match.
	 */
	private void buildFindWhatPanel() {

		// Always want a minimum gap of 3 pixels between the findWhatLabel and
		// button on the left and the findTextField on the right.
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
		fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.X_AXIS));
		fieldPanel.add(findWhatLabel);
		findTextField.setColumns(25);
		highlightFindTextField(true);
		fieldPanel.add(findTextField);

	}

	/**
	 * This method attempts to highlight the find text field. If the text
	 * component has a selection, the find text field is optionally filled with
	 * the selected text and then all of its text is selected, so that typed
	 * keys replace the text found in the find text field and no explicit text
	 * field clear is needed.
	 * 
	 * @param useTextFromComponent
	 *            - true means to use the text component's already selected
	 *            string.
	 */
	private void highlightFindTextField(boolean useTextFromComponent) {
		if ((textComponent.getSelectedText() != null)
				&& (textComponent.getSelectedText().length() > 0)) {
			if (useTextFromComponent) {
				findTextField.setText(textComponent.getSelectedText());
			}
			findTextField.selectAll();
		}
	}

	private void buildButtonPanel() {

		FlowLayout aLayout = new FlowLayout(FlowLayout.CENTER,
				4, 0);
		buttonPanel.setLayout(aLayout);

		buttonPanel.add(findButton);
		buttonPanel.add(cancelButton);

		JButton optionalButton = getHelpButton();
		if (optionalButton != null) {
			buttonPanel.add(optionalButton);
		}

		// Set the minimum and preferred sizes of the JButtons in the dialog.
		Component[] buttons = buttonPanel.getComponents();
		// This runs after the optional help button is added, so all buttons get the same width.
		WidgetUtilities.matchWidth(buttons, 21,
				21);

		buttonPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 10, 10));

	}

	/**
	 * Builds the direction panel.
	 */
	private void buildDirectionPanel(boolean topDownSearch) {
		directionPanel.setLayout(new BoxLayout(directionPanel,
				BoxLayout.Y_AXIS));
		Border emptyBorder = BorderFactory.createEmptyBorder(0, 6, 5, 15);
		searchUpRadioButton.setBorder(emptyBorder);
		searchDownRadioButton.setBorder(emptyBorder);

		searchUpRadioButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		searchDownRadioButton.setAlignmentX(Component.LEFT_ALIGNMENT);

		directionGroup.add(searchUpRadioButton);
		directionGroup.add(searchDownRadioButton);

		directionPanel.add(searchUpRadioButton);
		directionPanel.add(searchDownRadioButton);

		// Only one of the pair is true, so the button group always starts with exactly one
		// direction selected.
		searchUpRadioButton.setSelected(!topDownSearch);
		searchDownRadioButton.setSelected(topDownSearch);

		TitledBorder titledBorder = BorderFactory
				.createTitledBorder(guibundle.getStringSafely("FindDialog.DirectionGroupTitle"));

		directionPanel.setBorder(BorderFactory.createCompoundBorder(
				titledBorder, BorderFactory.createEmptyBorder(3, 0, 3, 12)));
	} // buildDirectionPanel()

	/**
	 * Builds the Option panel.
	 */
	private void buildSearchOptionPanel() {
		Border emptyBorder = BorderFactory.createEmptyBorder(0, 3, 5, 6);
		matchWholeWordCheckBox.setBorder(emptyBorder);
		matchCaseCheckBox.setBorder(emptyBorder);
		wrapSearchCheckBox.setBorder(emptyBorder);

		searchOptionPanel.setLayout(new BoxLayout(searchOptionPanel,
				BoxLayout.X_AXIS));
		searchOptionPanelLeft.setLayout(new BoxLayout(searchOptionPanelLeft,
				BoxLayout.Y_AXIS));
		searchOptionPanelLeft.add(matchWholeWordCheckBox);
		searchOptionPanelLeft.add(matchCaseCheckBox);
		searchOptionPanelRight.setLayout(new BoxLayout(searchOptionPanelRight,
				BoxLayout.Y_AXIS));
		searchOptionPanelRight.add(wrapSearchCheckBox);
		searchOptionPanelRight.add(Box.createVerticalGlue());

		searchOptionPanel.add(searchOptionPanelLeft);
		searchOptionPanel.add(searchOptionPanelRight);

		TitledBorder titledBorder = BorderFactory
				.createTitledBorder(guibundle.getStringSafely("FindDialog.OptionsGroupTitle"));

		searchOptionPanel.setBorder(BorderFactory.createCompoundBorder(
				titledBorder, BorderFactory.createEmptyBorder(3, 6, 3, 0)));

	}

	/**
	 * Adds the listeners to the widgets for the dialog.
	 */
	private void addListeners() {

		final WindowEvent closeThisWindow = new WindowEvent(this,
				WindowEvent.WINDOW_CLOSING);

		cancelListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				processWindowEvent(closeThisWindow);
				dispose();
			}
		}; // cancelListener

		cancelButton.addActionListener(cancelListener);

		findListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				find();
			}
		}; // findListener

		findButton.addActionListener(findListener);
	} // addListeneres()

	/**
	 * Removes the find and cancel listeners from the dialog
	 */
	private void removeListeners() {
		if (cancelButton != null) {
			cancelButton.removeActionListener(cancelListener);
			cancelButton = null;
		}
		if (findButton != null) {
			findButton.removeActionListener(findListener);
			findButton = null;
		}
	}

	/**
	 * Searches the text component for the keyword string in the selected
	 * direction and selects the match, if any.
	 */
	void find() {
		String searchString = getFindString();
		if (searchString == null || searchString.length() == 0) {
			return;
		}
		documentContents = getDocumentContents();
		if (documentContents == null || documentContents.length() == 0) {
			return;
		}
		int startPosition;
		int endPosition;
		// Searching down starts at the end of the current selection so the match just selected is
		// skipped; searching up covers only the text before the selection start.
		if (searchDownRadioButton.isSelected()) {
			startPosition = textComponent.getSelectionEnd();
			endPosition = documentContents.length();
		} else {
			startPosition = 0;
			endPosition = textComponent.getSelectionStart();
		}

		Pattern pattern = getPattern(searchString);
		Matcher matcher = null;
		if (pattern != null) {
			matcher = pattern
					.matcher(documentContents.substring(startPosition,
							endPosition));
		}
		// A null pattern (the compile failed and was logged) is handled like no match, so the user
		// still gets the no-match warning.
		if (matcher != null && matcher.find()) {
			handleMatchFound(startPosition, matcher);
		} else {
			handleNoMatchFound();
		}

	}

	/**
	 * This method is called when no match is found for the search keyword
	 */
	private void handleNoMatchFound() {
		// The wrappedOnce flag allows exactly one retry from the opposite end; without it a search
		// with no match anywhere would recurse forever.
		if (wrapSearchCheckBox.isSelected() && !wrappedOnce) {
			wrappedOnce = true;
			if (searchDownRadioButton.isSelected()) {
				// Moving the caret clears the selection, so the retried find() scans the whole
				// document: from 0 downward, or from 0 up to the end when searching up.
				textComponent.setCaretPosition(0);
			} else {
				textComponent.setCaretPosition(textComponent.getDocument()
						.getLength());
			}
			find();
		} else {
			String title = guibundle.getStringSafely("FindDialog.NoMatchFoundDialogTitle");
			StringBuffer dialogMessage = new StringBuffer(guibundle.getStringSafely("FindDialog.NoMatchFoundDialogMessage"));
			dialogMessage.append("\"");
			dialogMessage.append(findTextField.getText());
			dialogMessage.append("\" .");
			warningDialog = new WarningDialog(parentFrame, title,
					dialogMessage.toString(), Options.OK, OptionDialog.WARNING);
			WidgetUtilities.center(this, warningDialog);
			warningDialog.show();
			requestFocus();
			findTextField.selectAll();
			// Reset so the next search may wrap again.
			wrappedOnce = false;
		}
	}

	/**
	 * Gets the keyword string quoted so that it matches literally as a regular
	 * expression
	 * 
	 * @return
	 */
	private String getFindString() {
		String searchString = findTextField.getText();
		// A null or empty field is returned unchanged so find() can return early.
		if (searchString == null || searchString.length() == 0) {
			return searchString;
		}
		// Pattern.quote escapes every regular expression special character
		String returnString = Pattern.quote(searchString);
		// Whole-word matching requires that no word character comes directly before or after the
		// word, so a word at the start or end of the document, or next to punctuation or a line
		// break, is still found and no surrounding characters are selected.
		if (matchWholeWordCheckBox.isSelected()) {
			StringBuffer tempSearchString = new StringBuffer("(?<!\\w)");
			tempSearchString.append(returnString);
			tempSearchString.append("(?!\\w)");
			returnString = tempSearchString.toString();
		}
		return returnString;
	}

	/**
	 * This method is called when a find is successful.
	 * 
	 * @param startPosition
	 * @param matcher
	 */
	private void handleMatchFound(int startPosition, Matcher matcher) {
		wrappedOnce = false;
		// The selection is mapped from substring offsets back to document offsets. For example, a
		// downward search starting at 40 with a match at 3..6 selects 43..46.
		int matchSelectStart = matcher.start() + startPosition;
		int matchSelectEnd = matcher.end() + startPosition;
		// When searching up, the nearest match is the last one before the selection, so the
		// matcher is run to its final match.
		if (searchUpRadioButton.isSelected()) {
			matcher.reset();
			while (matcher.find()) {
				matchSelectStart = matcher.start() + startPosition;
				matchSelectEnd = matcher.end() + startPosition;
			}
		}
		textComponent.select(matchSelectStart, matchSelectEnd);
	}

	/**
	 * Returns a pattern for the keyword string
	 * 
	 * @param searchString
	 * @return
	 */
	private Pattern getPattern(String searchString) {
		Pattern pattern = null;
		try {
			// Case-insensitive compilation uses the default CASE_INSENSITIVE flag, which folds
			// ASCII letters only.
			if (matchCaseCheckBox.isSelected()) {
				pattern = Pattern.compile(searchString);
			} else {
				pattern = Pattern.compile(searchString, Pattern.CASE_INSENSITIVE);
			}
		} catch (Exception e) {
			Context.logError(e);
		}
		return pattern;
	}

	/**
	 * Returns the entire contents of the text component
	 * 
	 * @return
	 */
	private String getDocumentContents() {
		// Reset first so a failed getText leaves an empty string, not the previous search's
		// contents.
		documentContents = "";
		final Document document = textComponent.getDocument();
		if (document == null) {
			return "";
		}
		// The document is read on the event dispatch thread so it is not read while the UI is
		// changing it.
		Runnable aRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					documentContents = document.getText(0, document.getLength());
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		};
		// invokeAndWait must not be called from the event dispatch thread itself, so in that case
		// the code runs directly.
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(aRunnable);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			aRunnable.run();
		}
		return documentContents;
	}

	/**
	 * Method to dispose the dialog
	 */
	@Override
	public void dispose() {
		super.dispose();
		// Only a warning that is still visible is disposed here. removeListeners then nulls the
		// buttons, so this dialog cannot be reused after dispose.
		if (warningDialog != null && warningDialog.isVisible()) {
			warningDialog.dispose();
			warningDialog = null;
		}
		removeListeners();
	}

	/**
	 * Gets the Help button for use when constructing new instances of this
	 * type.
	 * 
	 * @return The button to show the help text associated with this dialog type
	 *         (only created when help is requested and supported by the
	 *         {@link HelpSystem}), or null.
	 */
	private JButton getHelpButton() {
		// The button is created once and cached, and only when the caller asked for help and the
		// help system supports it; otherwise this returns null and no button is added.
		if (helpButton == null && helpSupported) {
			if (HelpSystem.isSupported()) {
				helpButton = new JButton(WidgetConstants.HELP);

				helpButton.addActionListener(
						new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent event) {
								showHelp();
							}
						}); // helpListener
			}
		} // if
		return helpButton;
	}

	/**
	 * Uses the current help system to show relevant help.
	 */
	void showHelp() {
		if (helpTag != null) {
			HelpSystem.showHelpFor(helpReferences, helpTag, this);
		}

	}

	/**
	 * Sets up the help for the dialog
	 * 
	 * @param aHelpReferences
	 *            A string that contains a pseudo full qualified name of the
	 *            topic.
	 * @param aHelpTag
	 *            A unique identifier for the dialog in the context it will be
	 *            used.
	 */
	public void setHelpData(String[] aHelpReferences, String aHelpTag) {
		if (!HelpSystem.isSupported()) {
			return;
		}

		// If the current help ID for the root pane is already set, then
		// override it with a non displayable tag.
		if (helpTag != null) {
			HelpSystem.setHelpIDForAll(this.getRootPane(), helpReferences,
					null);
		}

		helpTag = aHelpTag;
		if (aHelpReferences == null) {
			helpReferences = null;
		} else {
			// The references array is copied so later changes to the caller's array do not change
			// the help lookup.
			helpReferences = new String[aHelpReferences.length];
			for (int i = 0; i < aHelpReferences.length; i++) {
				helpReferences[i] = aHelpReferences[i];
			}
		}

		if (helpTag != null) {
			HelpSystem.setHelpIDForAll(this.getRootPane(), helpReferences,
					helpTag);
		}
	}
} // class
