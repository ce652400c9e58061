package com.jalnovel.common.widgets.dialog;

import com.jalnovel.tnui.app.Context;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog showing an icon, a message, optional components (such as a "do not warn again"
 * check box) and a row of option buttons. A dialog built as scrollable also shows a scrolling
 * text area below the message, filled by setScrollableMessage.
 */
public class WarningDialog extends OptionDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Width at which the message is wrapped.
	 */
	private static final int MESSAGE_WIDTH = 400;

	protected JPanel localContentPane = null;
	protected JPanel checkBoxPanel = null;
	protected JCheckBox userChoice = null;
	private JPanel controlPanel = null;
	private JPanel messagePanel = null;
	private JPanel prefsPanel = null;
	private JLabel iconLabel = null;
	private JTextArea messagePane = null;
	private JTextArea scrollableMessagePane = null;
	private final boolean scrollable;

	public WarningDialog(Frame frame, String title, Object message, Object[] options, ImageIcon icon) {
		this(frame, title, message, null, options, null, icon, false);
	}

	public WarningDialog(Frame frame, String title, Object message, Object[] options, Object focus,
			ImageIcon icon) {
		this(frame, title, message, null, options, focus, icon, false);
	}

	public WarningDialog(Frame frame, String title, Object message, Object[] options, Object focus,
			ImageIcon icon, boolean scrollable) {
		this(frame, title, message, null, options, focus, icon, scrollable);
	}

	/**
	 * @param components components shown between the message and the buttons
	 * @param scrollable whether a scrolling text area is shown below the message
	 */
	public WarningDialog(Frame frame, String title, Object message, Object[] components, Object[] options,
			Object focus, ImageIcon icon, boolean scrollable) {
		// Always modal, whatever the caller wants.
		super(frame, title, true);
		// Must be set before build: getMessagePanel reads it only once, when the content pane is
		// first made.
		this.scrollable = scrollable;
		build(message, components, options, focus, icon);
	}

	public WarningDialog(JDialog dialog, String title, Object message, Object[] options, ImageIcon icon) {
		this(dialog, title, message, options, null, icon);
	}

	public WarningDialog(JDialog dialog, String title, Object message, Object[] options, Object focus,
			ImageIcon icon) {
		super(dialog, title, true);
		// A dialog owned by another dialog never has the scrolling area and takes no extra
		// components.
		this.scrollable = false;
		build(message, null, options, focus, icon);
	}

	private void build(Object message, Object[] components, Object[] options, Object focus, ImageIcon icon) {
		// initialize creates the panels; the icon, components and buttons are put into them
		// afterwards.
		initialize();
		getIconLabel().setIcon(icon);
		if (components != null) {
			for (Object component : components) {
				if (component instanceof Component) {
					getPrefsPanel().add((Component) component);
				}
			}
		}
		addOptions(options);
		setDefaultOption(focus);
		// setMessage comes last because it packs the dialog to its final content.
		setMessage(message == null ? null : message.toString());
	}

	/**
	 * Initializes the dialog properties and content pane.
	 */
	protected void initialize() {
		setName("WarningDialog");
		// Closing the window disposes the dialog rather than just hiding it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setFont(new Font("sansserif", Font.PLAIN, 12));
		setResizable(false);
		setContentPane(getLocalContentPane());
	}

	/**
	 * The content pane: the icon left of the message, then the preferences panel and the buttons.
	 */
	protected JPanel getLocalContentPane() {
		if (localContentPane == null) {
			localContentPane = new JPanel(new GridBagLayout());
			localContentPane.setName("localContentPane");
			GridBagConstraints c = new GridBagConstraints();
			// The icon stays at the top left beside a message of many lines.
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(5, 5, 5, 5);
			localContentPane.add(getIconLabel(), c);
			c.gridx = 1;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			// Only the message row takes extra height; the rows below keep their preferred height.
			c.weighty = 1.0;
			c.insets = new Insets(5, 0, 5, 5);
			localContentPane.add(getMessagePanel(), c);
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 2;
			// The preferences keep their natural width, aligned left, instead of stretching
			// across.
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			c.weighty = 0.0;
			c.insets = new Insets(0, 5, 5, 5);
			localContentPane.add(getPrefsPanel(), c);
			c.gridy = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.CENTER;
			localContentPane.add(getControlPanel(), c);
		}
		return localContentPane;
	}

	protected JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			iconLabel.setName("iconLabel");
			iconLabel.setRequestFocusEnabled(false);
		}
		return iconLabel;
	}

	/**
	 * The message panel lays out its parts with a GridBagLayout: the message in row 0 and, for a
	 * scrollable dialog, the scrolling text in row 2.
	 */
	protected JPanel getMessagePanel() {
		if (messagePanel == null) {
			messagePanel = new JPanel(new GridBagLayout());
			messagePanel.setName("messagePanel");
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.NORTH;
			c.weightx = 1.0;
			messagePanel.add(getMessagePane(), c);
			if (scrollable) {
				// Row 2 leaves row 1 empty; an empty row has no height, so the scrolling area sits
				// right below the message.
				c.gridy = 2;
				c.weighty = 1.0;
				c.insets = new Insets(5, 0, 0, 0);
				JScrollPane scrollPane = new JScrollPane(getScrollableMessagePane());
				// The scrolling area is as wide as the wrapped message: 400 by 150 pixels.
				scrollPane.setPreferredSize(new Dimension(MESSAGE_WIDTH, 150));
				messagePanel.add(scrollPane, c);
			}
		}
		return messagePanel;
	}

	protected JPanel getPrefsPanel() {
		if (prefsPanel == null) {
			prefsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			prefsPanel.setName("prefsPanel");
		}
		return prefsPanel;
	}

	protected JPanel getControlPanel() {
		if (controlPanel == null) {
			controlPanel = new JPanel(new FlowLayout());
			controlPanel.setName("controlPanel");
		}
		return controlPanel;
	}

	@Override
	protected JPanel getcontrolPanel() {
		return getControlPanel();
	}

	private JTextArea getMessagePane() {
		if (messagePane == null) {
			messagePane = createTextArea();
			messagePane.setName("messagePane");
			messagePane.setLineWrap(true);
			// Only the main message wraps; the scrolling text keeps its lines and scrolls sideways
			// instead.
			messagePane.setWrapStyleWord(true);
		}
		return messagePane;
	}

	private JTextArea getScrollableMessagePane() {
		if (scrollableMessagePane == null) {
			scrollableMessagePane = createTextArea();
			scrollableMessagePane.setName("scrollMessagePane");
		}
		return scrollableMessagePane;
	}

	private static JTextArea createTextArea() {
		JTextArea area = new JTextArea();
		area.setOpaque(false);
		area.setEditable(false);
		area.setMargin(new Insets(0, 0, 0, 3));
		area.setFont(new Font("sansserif", Font.PLAIN, 12));
		// Keeps the text black even if the area is disabled.
		area.setDisabledTextColor(Color.black);
		return area;
	}

	protected void handleException(Throwable exception) {
		Context.logError(exception);
	}

	/**
	 * Shows the message, wrapped at a fixed width, and resizes the dialog to fit it.
	 */
	@Override
	public void setMessage(String message) {
		JTextArea pane = getMessagePane();
		pane.setText(message);
		// A null or empty message hides the pane, so it takes no space.
		pane.setVisible(message != null && message.length() > 0);
		// With a width set, the wrapped view reports the height that the text needs.
		pane.setPreferredSize(null);
		// A height of Short.MAX_VALUE is large enough that only the width decides where lines
		// break.
		pane.setSize(MESSAGE_WIDTH, Short.MAX_VALUE);
		// Fixing the width at 400 keeps pack from widening the dialog to one long line; text that
		// wraps to 3 lines gets the height of 3 lines.
		pane.setPreferredSize(new Dimension(MESSAGE_WIDTH, pane.getPreferredSize().height));
		pack();
	}

	/**
	 * Sets the text of the scrolling area of a scrollable dialog.
	 */
	public void setScrollableMessage(String message) {
		getScrollableMessagePane().setText(message);
		// Moving the caret to 0 scrolls the area back to the start of the new text.
		getScrollableMessagePane().setCaretPosition(0);
	}
}
