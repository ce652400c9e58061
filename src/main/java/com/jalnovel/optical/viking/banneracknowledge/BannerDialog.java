package com.jalnovel.optical.viking.banneracknowledge;

import com.jalnovel.common.widgets.WidgetConstants;
import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Warning dialog whose message shows as wrapped text up to MSG_HEIGHT pixels high and switches to
 * a scroll pane once the text is taller.
 */
public class BannerDialog extends WarningDialog implements WidgetResource {
	
	private static final long serialVersionUID = 1L;
	
	private int MSG_WIDTH = 600;
	private int MSG_HEIGHT = 400;
	/**
	 * Fixed width with no height; used to collapse the message pane when it holds no text.
	 */
	private final Dimension ZERO_HEIGHT = new Dimension(MSG_WIDTH, 0);
	private final Dimension MAX_DIM = new Dimension(MSG_WIDTH, MSG_HEIGHT);
	private JTextArea messagePane = null;
	private JPanel contentPane = null;
	private JPanel messagePanel = null;
	private JPanel preferencePanel = null;
	private JPanel controlPanel = null;
	private JScrollPane scrollPane = null;
	private JTextArea scrollableMessagePane = null;
	private final Dimension ZERO_DIM = null;
	private String headerText = "";
	private String baseScrollText = "";

	/**
	 * Constructs the dialog.
	 * @param frame The frame which will serve as this dialog's parent.
	 * @param message The message to be displayed with this dialog.
	 */
	public BannerDialog(Frame frame, String message) {

		super(frame, WidgetConstants.TITLE, message, Options.OK, OptionDialog.WARNING);
		initialize();
	}

	/**
	 * Constructs the dialog.
	 * @param frame The frame which will serve as this dialog's parent.
	 * @param message The message to be displayed with this dialog.
	 * @param options An array of buttons to be displayed at the bottom of the dialog.
	 */
	public BannerDialog(Frame frame, String message, Object[] options) {

		super(frame, WidgetConstants.BANNERTITLE, message, options, OptionDialog.WARNING);
		initialize();
		super.setResizable(Boolean.TRUE);
	}

	/**
	 * Initializes this object. 
	 */
	@Override
	protected void initialize() {

		super.initialize();
	}

	/**
	 * Creates the control panel with the buttons at the bottom of this dialog. These buttons correspond to the options provided
	 * at construction time and/or the default button if none was supplied. 
	 */
	@Override
	protected JPanel getControlPanel() {

		return super.getControlPanel();
	}

	/**
	 * Message pane sits above the scroll pane; only the scroll pane takes extra height because its
	 * weighty is 1.
	 */
	protected JPanel getMessagePanel() {
		
		GridBagConstraints constraintsmessagePane = new GridBagConstraints();
		GridBagConstraints constraintsScrollPane = new GridBagConstraints();
		if (messagePanel == null) {

			try {

				messagePanel = new JPanel();
				messagePanel.setName("messagePanel");
				messagePanel.setLayout(new GridBagLayout());
				messagePanel.setMinimumSize(ZERO_HEIGHT);
				messagePanel.setMaximumSize(MAX_DIM);

				constraintsmessagePane.gridx = 0; 
				constraintsmessagePane.gridy = 0;
				constraintsmessagePane.gridwidth = 1; 
				constraintsmessagePane.gridheight = 1;
				constraintsmessagePane.fill = GridBagConstraints.BOTH; 
				constraintsmessagePane.anchor = GridBagConstraints.NORTH; 
				constraintsmessagePane.weightx = 1.0; 
				constraintsmessagePane.weighty = 0.0; 
				constraintsmessagePane.insets = new Insets(0, 0, 2, 0); 
				messagePanel.add(getMessagePane(), constraintsmessagePane);

				constraintsScrollPane.gridx = 0; 
				constraintsScrollPane.gridy = 1;
				constraintsScrollPane.gridwidth = 1; 
				constraintsScrollPane.gridheight = 1;
				constraintsScrollPane.fill = GridBagConstraints.BOTH; 
				constraintsScrollPane.anchor = GridBagConstraints.NORTH; 
				constraintsScrollPane.weightx = 1.0; 
				constraintsScrollPane.weighty = 1.0; 
				messagePanel.add(getScrollPane(), constraintsScrollPane);

			} catch (java.lang.Exception ivjExc) {
				handleException(ivjExc);
			}
		}

		return messagePanel;		
	}
	
	/**
	 * Gets the text panel which displays a message.
	 * Note that this panel is read only! As such selection and copying of the message is possible.
	 * @return The panel containing the text message.
	 */
	private JTextArea getMessagePane() {
		if(messagePane == null) {
			try {
				/*
				 * Construct a text area which cannot be modified or edited but still show the modifiable caret and selectable text.
				 */
				messagePane = new JTextArea() {
					// Cut copies instead and paste does nothing, keeping the read-only text
					// unchanged while it can still be copied.
					public void cut() {
						copy();
					}

					public void paste() {
					}
					
					// Always copies the whole message, whatever is selected, then clears the
					// selection.
					public void copy() {

						try{
							selectAll();
							super.copy();
							select(0, 0);
						}
						catch(RuntimeException e) {							
							Context.logError("Invalid Message", e);
						}
					}
				};
				
				messagePane.setName("messagePane");
				messagePane.setLineWrap(true);
				messagePane.setOpaque(false);
				messagePane.setBorder(new BasicBorders.MarginBorder());
				messagePane.setMargin(new Insets(0, 0, 0, 3));
				messagePane.setEditable(false);
				messagePane.setWrapStyleWord(true);
				messagePane.setFont(Utilities.mono);
				messagePane.setSelectionColor(SystemColor.control);
				messagePane.setDisabledTextColor(Color.black);
				messagePane.setSelectedTextColor(Color.black);
			}
			catch(java.lang.Exception e) {
				handleException(e);
			}
		}
		return messagePane;
	}

	/**
	 * Gets the scrolling text pane.
	 * @return The scrolling text pane.
	 */
	JScrollPane getScrollPane() {
		if(scrollPane == null) {
			try {
				scrollPane = new JScrollPane();
				scrollPane.setName("ScrollPane");
				scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setViewportView(getScrollableMessagePane());
				scrollPane.setVisible(true);
			}
			catch(java.lang.Exception e) {
				handleException(e);
			}
		}
		return scrollPane;
	}

	/**
	 * Gets the scrolling text message pane.
	 * Note this is scrollable but not editable.
	 * Selecting and copying the text is possible.
	 * @return The scrolling text message pane.
	 */
	private JTextArea getScrollableMessagePane() {
		if(scrollableMessagePane == null) {
			try {
				
				/*
				 * Construct the scrollable text area. Make the text area read only so it cannot be edited.
				 * Don't allow it to be cut and pasted but the text can be copied.
				 */				
				scrollableMessagePane = new JTextArea("") {
					public void cut() {
						copy();
					}

					public void paste() {
					}
					
					// Copies the selection if there is one, otherwise the whole text.
					public void copy() {
						
						try {
							if (getSelectedText() == null) {

								selectAll();
								super.copy();
								select(0, 0);
							}
							else {
								super.copy();
							}
						}
						catch(RuntimeException e) {							
							e.printStackTrace();
						}
					}
				};
				
				scrollableMessagePane.setName("scrollMessagePane");
				scrollableMessagePane.setOpaque(false);
				scrollableMessagePane.setMargin(new Insets(0, 5, 0, 5));
				scrollableMessagePane.setEditable(false);
			}
			catch(java.lang.Exception e) {
				handleException(e);
			}
		}
		return scrollableMessagePane;
	}

	/**
	 * Sets the message shown in the resizable text panel.
	 * @param message The string used as the warning text.
	 */
	public void setMessage(String message) {
		/*
		 * Setting the base text will enable scrollable mode.
		 * If the text is too long for the display area now in a fixed width
		 * then turn on the scroll bar. This value is used in the next pack().
		 */
		headerText = message;
		// A null message clears both panes and exits before pack.
		if (headerText == null) {
			headerText = "";
			if (baseScrollText != null) {
				baseScrollText = "";
				getScrollPane().setPreferredSize(ZERO_DIM);
			}
			getMessagePane().setText("");
			getMessagePane().setVisible(false);
			getMessagePane().setPreferredSize(ZERO_HEIGHT);
			return;
		}
		/*
		 * calculate the new height of the full header text
		 */
		int rightLeftMargins = (getMessagePane().getMargin().right + getMessagePane().getMargin().left);
		// Wrapping width is the dialog width minus the pane's side margins, which with the margins
		// set here is 600 - 3 = 597 pixels.
		int hdrHeight = getMessageHeight(headerText, getMessagePane().getFontMetrics(getMessagePane().getFont()), true, (MSG_WIDTH - rightLeftMargins));
		/*
		 * See if max height is exceeded. If so then set the base scroll 
		 * text. This will set the line in the scroll pane to be the full header text.
		 * Then hide the message pane.
		 */
		if (hdrHeight > MSG_HEIGHT) {
			baseScrollText = (headerText + "\n");
			getMessagePane().setText("");
			getMessagePane().setVisible(false);
			getMessagePane().setPreferredSize(ZERO_DIM);
			getScrollPane().setVisible(true);  // make sure its there
		}
		else {		
			baseScrollText = "";
			getMessagePane().setText(headerText);
			getMessagePane().setVisible(true);
			Dimension dimes;
			dimes = new Dimension(MSG_WIDTH, hdrHeight);
			getMessagePane().setPreferredSize(dimes);
			getMessagePane().setSize(dimes);
		}
		updateScrollingMessage();
		super.pack();
	}

	/**
	 * Updates the scrolling text message pane with the text in the buffer string.
	 * The caret is also moved to the top of the string to ensure the actual text is 
	 * shown as opposed to the last line of the text.
	 */
	private void updateScrollingMessage() {

		getScrollableMessagePane().setText(baseScrollText);
		getScrollableMessagePane().setCaretPosition(0);
	}

	/**
	 * Calculates the message height in a text pane with a preconfigured default size.
	 */
	private int getMessageHeight(String message, FontMetrics metrics, boolean wrap, int width) {
		StringTokenizer returns = new StringTokenizer(message, "\n", true);
		StringTokenizer lines = new StringTokenizer(message, "\n", false);
		// Counting with and without delimiters gives the number of newlines, so blank lines
		// between newlines are still counted.
		int rows = ((returns.countTokens() - lines.countTokens()) + 1);

		if(wrap) {
			String token = "";
			while(lines.hasMoreTokens()) {			
				token = lines.nextToken();
				rows += (getLinesForWidth(token, width, metrics) - 1);
			}
		}
		return rows * metrics.getHeight();
	}
	
	/**
	 * Returns the number of lines needs for this string of text fit in a fixed width.
	 * This is done by checking the length of each word with respect to the font.
	 * @param line The line to measure.
	 * @param width The allowed fixed width in pixels
	 * @param metrics Used to get the width of the text
	 * @return The number of text rows needed to display this text.
	 */
	private int getLinesForWidth(String line, int width, FontMetrics metrics) {
		int rows = 1;
		StringTokenizer words = new StringTokenizer(line, " ", true);
		String token = "";
		int lineWidth = 0;
		while(words.hasMoreTokens()) {
			token = words.nextToken();
			int wordWidth = metrics.stringWidth(token);
			lineWidth += wordWidth;
			if(lineWidth > width) {
				rows++;
				lineWidth = wordWidth;
			}
		}
		return rows;
	}
}
