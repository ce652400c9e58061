package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.app.Context;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicBorders;

/**
 * A dialog used to display warning and error messages
 * 
 */
public class WarningDialog extends OptionDialog {
	private JPanel ivjcontrolPanel = null;
	private JLabel ivjiconLabel = null;
	private JTextArea ivjmessagePane = null;
	private JPanel ivjcontentPane = null;

	/**
	 * Creates an option dialog with a unique title, message, and set of option
	 * buttons
	 * 
	 * @param frame
	 *            owning frame
	 * @param title
	 *            dialog title
	 * @param message
	 *            message to be displayed
	 * @param options
	 *            options buttons - an array of strings with optional icons
	 *            indexed by position.
	 */
	public WarningDialog(Frame frame, String title, Object message,
			Object[] options, ImageIcon icon) {
		this(frame, title, message, options, null, icon);
	}

	/**
	 * Creates an option dialog with a unique title, message, and set of option
	 * buttons
	 * 
	 * @param frame
	 *            owning frame
	 * @param title
	 *            dialog title
	 * @param message
	 *            message to be displayed
	 * @param options
	 *            options buttons - an array of strings with optional icons
	 *            indexed by position.
	 * @param focus
	 *            default button to focus - either a string or index to the
	 *            selected option.
	 * @param icon
	 *            ImageIcon object to be displayed
	 */
	public WarningDialog(Frame frame, String title, Object message,
			Object[] options, Object focus, ImageIcon icon) {
		// The dialog is built modal, and initialize() must run before the icon, options or message
		// are set, because those go into the panels it creates.
		super(frame, title, true);
		initialize();
		setIcon(icon);
		addOptions(options);
		setDefaultOption(focus);
		// The message is turned into a String, so a null message throws here.
		setMessage(message.toString());
	}

	/**
	 * Creates an option dialog with a unique title, message, and set of option
	 * buttons
	 * 
	 * @param title
	 *            dialog title
	 * @param message
	 *            message to be displayed
	 * @param options
	 *            options buttons - an array of strings with optional icons
	 *            indexed by position.
	 */
	public WarningDialog(String title, Object message, Object[] options,
			ImageIcon icon) {
		this(Context.getFrame(), title, message, options, null, icon);
	}

	/**
	 * Creates an option dialog with a unique title, message, and set of option
	 * buttons
	 * 
	 * 
	 * @param title
	 *            dialog title
	 * @param message
	 *            message to be displayed
	 * @param options
	 *            options buttons - an array of strings with optional icons
	 *            indexed by position.
	 * @param focus
	 *            default button to focus - either a string or index to the
	 *            selected option.
	 * @param icon
	 *            ImageIcon object to be displayed
	 */
	public WarningDialog(String title, Object message, Object[] options,
			Object focus, ImageIcon icon) {
		this(Context.getFrame(), title, message, options, focus, icon);
	}

	private void destroy() {
		ivjcontrolPanel = null;
		ivjiconLabel = null;
		ivjmessagePane = null;
		ivjcontentPane = null;
	}

	private static void getBuilderData() {
	}

	/**
	 * Return the contentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getcontentPane() {
		GridBagConstraints constraintscontrolPanel = new GridBagConstraints();
		GridBagConstraints constraintsiconLabel = new GridBagConstraints();
		GridBagConstraints constraintsmessagePane = new GridBagConstraints();
		// The constraints objects are built on every call but used only on the first, when the
		// pane is created.
		if (ivjcontentPane == null) {
			try {
				ivjcontentPane = new JPanel();
				ivjcontentPane.setName("contentPane");
				ivjcontentPane.setLayout(new GridBagLayout());

				constraintscontrolPanel.gridx = 0;
				// The button row takes row 1 and spans both columns, under the icon and the
				// message.
				constraintscontrolPanel.gridy = 1;
				constraintscontrolPanel.gridwidth = 2;
				constraintscontrolPanel.gridheight = 1;
				constraintscontrolPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintscontrolPanel.anchor = GridBagConstraints.CENTER;
				constraintscontrolPanel.weightx = 1.0;
				constraintscontrolPanel.weighty = 0.0;
				// This recursive call returns the panel assigned just above, because
				// ivjcontentPane is set before it is filled.
				getcontentPane()
						.add(getcontrolPanel(), constraintscontrolPanel);

				constraintsiconLabel.gridx = 0;
				constraintsiconLabel.gridy = 0;
				constraintsiconLabel.gridwidth = 1;
				constraintsiconLabel.gridheight = 1;
				constraintsiconLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsiconLabel.weightx = 0.0;
				constraintsiconLabel.weighty = 0.0;
				constraintsiconLabel.insets = new Insets(5, 5, 5, 5);
				getcontentPane().add(geticonLabel(), constraintsiconLabel);

				constraintsmessagePane.gridx = 1;
				constraintsmessagePane.gridy = 0;
				constraintsmessagePane.gridwidth = 1;
				constraintsmessagePane.gridheight = 1;
				constraintsmessagePane.fill = GridBagConstraints.BOTH;
				constraintsmessagePane.anchor = GridBagConstraints.CENTER;
				constraintsmessagePane.weightx = 1.0;
				// Only the message cell gets vertical weight, so it takes any extra height.
				constraintsmessagePane.weighty = 1.0;
				constraintsmessagePane.insets = new Insets(5, 0, 0, 5);
				getcontentPane()
						.add(getmessagePane(), constraintsmessagePane);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcontentPane;
	}

	/**
	 * Return the controlPanel property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getcontrolPanel() {
		if (ivjcontrolPanel == null) {
			try {
				ivjcontrolPanel = new JPanel();
				ivjcontrolPanel.setName("controlPanel");
				ivjcontrolPanel.setFont(new java.awt.Font("sansserif",
						Font.PLAIN, 12));
				ivjcontrolPanel.setLayout(new FlowLayout());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcontrolPanel;
	}

	/**
	 * Return the iconLabel property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel geticonLabel() {
		if (ivjiconLabel == null) {
			try {
				ivjiconLabel = new javax.swing.JLabel();
				ivjiconLabel.setName("iconLabel");
				// This default icon is replaced whenever setIcon is called, and the constructors
				// always call it.
				ivjiconLabel.setIcon(new ImageIcon("..\\TNUI\\error.gif"));
				ivjiconLabel.setText("");
				ivjiconLabel.setRequestFocusEnabled(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjiconLabel;
	}

	/**
	 * Return the the number of lines required to display a single line string
	 * in a region given the specified with.
	 * 
	 * @return number of lines
	 */
	private int getLineHeight(String receiver, int width) {
		// An empty string, or one made only of spaces, still counts as one line.
		int rc = 1;
		// The spaces are kept as tokens so their width is counted, and a break can fall before a
		// space as well as before a word.
		StringTokenizer elements = new StringTokenizer(receiver, " ", true);
		String element = "";
		FontMetrics fm = getmessagePane().getFontMetrics(
				getmessagePane().getFont());
		int runningStr = 0;

		while (elements.hasMoreTokens()) {
			element = elements.nextToken();
			int strWidth = fm.stringWidth(element);
			runningStr += strWidth;
			// When a token overflows, it starts the next line, so runningStr restarts at its own
			// width. A single token wider than the region still adds only one line.
			if (runningStr > width) {
				++rc;
				runningStr = strWidth;
			}
		}
		return rc;
	}

	/**
	 * Return the height of the display pane required to display the specified
	 * string in the given width.
	 * 
	 * @param receiver
	 *            string to be displayed
	 * @param width
	 *            string display width
	 * 
	 * @return int display size
	 */
	private int getMessageHeight(String receiver, int width) {
		StringTokenizer newLines = new StringTokenizer(receiver, "\n", true);
		StringTokenizer lines = new StringTokenizer(receiver, "\n", false);
		// Each run of consecutive newlines counts fully here, since delimiter tokens minus text
		// tokens plus one counts the blank lines the text tokenizer skips. For "a\n\nb" that is 5
		// - 2 + 1 = 4 before the wrap lines are added; an empty message gives 1 line.
		int rc = newLines.countTokens() - lines.countTokens() + 1;
		String line = "";
		FontMetrics fm = getmessagePane().getFontMetrics(
				getmessagePane().getFont());

		while (lines.hasMoreTokens()) {
			line = lines.nextToken();
			rc += (getLineHeight(line, width) - 1);
			// A line whose width plus one trailing space exceeds the width gets one more line, on
			// top of the wraps counted by getLineHeight.
			if (fm.stringWidth(line + " ") > width) {
				++rc;
			}
		}
		// The line count is turned into pixels using the height of one line in the message font.
		return rc * fm.getHeight();
	}

	/**
	 * Return the messagePane property value.
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getmessagePane() {
		if (ivjmessagePane == null) {
			try {
				ivjmessagePane = new javax.swing.JTextArea();
				ivjmessagePane.setName("messagePane");
				ivjmessagePane.setLineWrap(true);
				ivjmessagePane.setOpaque(false);
				ivjmessagePane.setBorder(new BasicBorders.MarginBorder());
				ivjmessagePane.setSelectionColor(SystemColor.control);
				ivjmessagePane.setMargin(new Insets(0, 0, 0, 3));
				ivjmessagePane.setDisabledTextColor(Color.black);
				ivjmessagePane.setEditable(false);
				// The pane is disabled so it cannot be selected or focused. The disabled text
				// colour keeps the text black.
				ivjmessagePane.setEnabled(false);
				ivjmessagePane.setRequestFocusEnabled(false);
				ivjmessagePane.setSelectedTextColor(Color.black);
				ivjmessagePane.setWrapStyleWord(true);
				ivjmessagePane.setFont(new java.awt.Font("sanserrif",
						Font.PLAIN, 12));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmessagePane;
	}

	/**
	 * Logs the exception.
	 * 
	 * @param exception
	 *            exception to be logged
	 */
	private void handleException(Throwable exception) {
		Context.logError(exception);
	}

	/**
	 * Initializes the dialog properties and content pane.
	 */
	protected void initialize() {
		/* Set the Frame name */
		setName("WarningDialog");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 12));
		setSize(450, 150);
		setModal(true);
		setResizable(false);
		setContentPane(getcontentPane());
	}

	/**
	 * Starts the application.
	 * 
	 * @param argv
	 *            An array of command-line arguments.
	 */
	public static void main(String[] argv) {
		try {
			String lookName = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel(lookName);
			String txt = "Testing...\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n"
					+ "... a tall message with one single line that is long "
					+ "enough to be wrapped, therefore testing THAT functionality.";
			String msg = "Testing a short message, but one which hopefully "
					+ "still causes a line wrap.";
			String str = "A shutdown will take approximately 5 minutes. "
					+ "Once initiated, the shutdown cannot be terminated.\n"
					+ " Data sync is in progress. Selecting \"Yes\" will shutdown "
					+ "the OPC when data sync is completed.\n "
					+ "Restarting will begin after 5 minutes to allow you time to "
					+ "remove the OPC. If this is a primary or backup OPC, wait for "
					+ "the green LED to be switched off and immediately pull it from "
					+ "the shelf. If this is a portable OPC, wait for the green LED "
					+ "labelled \"Active\" to be switched off and then immediately "
					+ "power down the OPC. means that you will lose your connection "
					+ "and all logged in sessions.You will have to reconnect after "
					+ "the restart has completed.";
			String dup = "Duplicate NE names found for:\n"
					+ "\t100/200 with the name: \"\"\n"
					+ "\t100/300 with the name: \"\"\n"
					+ "\t100/400 with the name: \"\"\n"
					+ "\t100/6578 with the name: \"\"\n"
					+ "\t200/300 with the name: \"\"\n"
					+ "\t200/400 with the name: \"\"\n"
					+ "\t200/6578 with the name: \"\"\n"
					+ "\t300/400 with the name: \"\"\n"
					+ "\t300/6578 with the name: \"\"\n"
					+ "\t400/6578 with the name: \"\"\n"
					+ "Some functionality may not work as expected.\n"
					+ "Change your current preferences to use NE numbers.";
			String[] msgs = { str, dup, txt, msg };
			Object[] btns = new Object[] { yes, no, stop, cancel };

			WarningDialog wd = new WarningDialog("Warning", msgs[0], btns,
					cancel, ERROR);
			int it = 0;
			// The test harness keeps reshowing the dialog, cycling through the four messages,
			// until the cancel option is chosen.
			while (wd.getSelectedOption() != cancel) {
				wd.setTitle("Warning " + it);
				wd.setMessage(msgs[it % 4]);
				wd.show();
				++it;
			}
			System.exit(0);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Remove all elements from the frame
	 * 
	 */
	public void removeNotify() {
		// Each getter recreates its component if it has been cleared, so these calls build fresh
		// panels after destroy() has run.
		super.removeNotify();
		if (getcontrolPanel() != null) {
			getcontrolPanel().removeAll();
			getcontrolPanel().setFont(null);
			getcontrolPanel().setLayout(null);
		}
		// The test uses the inherited getContentPane(), while the body uses this class's
		// getcontentPane().
		if (getContentPane() != null) {
			getcontentPane().removeAll();
			getcontentPane().setLayout(null);
		}
		// After this, the fields are null, so the next getter calls build fresh components that
		// are not attached to the dialog.
		destroy();
	}

	/**
	 * Sets the icon displayed.
	 * 
	 * @param icon
	 *            ImageIcon
	 */
	private void setIcon(ImageIcon icon) {
		geticonLabel().setIcon(icon);
		// Revalidating makes the layout pick up the size of the new icon.
		invalidate();
		validate();
	}

	/**
	 * Defines the message displayed by the dialog and resizes the dialog to
	 * fit it.
	 * 
	 * @param message
	 *            message to be displayed
	 */
	public void setMessage(String message) {
		getmessagePane().setText(message);
		// The message is measured at a width of 400, and the dialog is kept 50 wider at 450.
		Dimension size = new Dimension(400, getMessageHeight(message, 400));
		getmessagePane().setPreferredSize(size);

		// The dialog height is the preferred size plus 50, held between 120 and 600. For example,
		// a preferred height of 300 gives 350, and 700 gives 600.
		int prefHeight = getPreferredSize().height + 50;
		if (prefHeight < 120) {
			prefHeight = 120;
		}
		if (prefHeight > 600) {
			prefHeight = 600;
		}
		setSize(450, prefHeight);
		validate();
	}

	/**
	 * Show the modal dialog
	 * 
	 */
	public void show() {
		Frame oFrame = null;

		if (parentFrame != null) {
			oFrame = parentFrame;
		} else {
			oFrame = Context.getFrame();
		}

		// The offset is taken from the owner's frame size, so a null parentFrame falls back to the
		// application frame. It must not be null either.
		Dimension cBackgroundExt = oFrame.getSize();
		Dimension cThisExt = getPreferredSize();
		// The dialog is centred horizontally and placed one third of the way down the owner.
		Point cCenterPt = new Point((cBackgroundExt.width - cThisExt.width) / 2,
				(cBackgroundExt.height - cThisExt.height) / 3);
		// keep the dialog from starting above or left of the parent frame
		cCenterPt.x = Math.max(0, cCenterPt.x);
		cCenterPt.y = Math.max(0, cCenterPt.y);

		Point cParentOrg = oFrame.getLocation();
		setLocation(cParentOrg.x + cCenterPt.x, cParentOrg.y + cCenterPt.y);
		// pack() runs after the location is set, so it changes only the size, not the place.
		pack();
		super.show();
	}
}
