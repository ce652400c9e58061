package com.jalnovel.optical.sm.tools.generalBroadcast;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.AsciiFilterDocument;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.SizedButton;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * This class implements the basic General Broadcast form
 */
class GBView extends JPanel implements GBResource {

	/**
	 * For serialization
	 */
	private static final long serialVersionUID = 1L;

	/** text panel split pane */
	private JSplitPane textPanel;
	/** Send, Enable and Close panel */
	private JPanel buttonPanel;
	/** Panel containing the NEs that can be selected */
	private JPanel neSelectPanel;

	/** Enable/Disable the output of the NE status messages to the display window */
	private JCheckBox enableCheckBox;

	/**Text area that contains the received messages */
	private JTextPane msgRxTextArea = null;

	/** scroll pane for the msgRxTextArea */
	private JScrollPane msgRxTextScrollPane;

	/**Text area that contains the message to be sent.*/
	private JTextArea inputTextArea = null;

	/** scroll pane for the inputTextArea */
	private JScrollPane inputTextScrollPane;

	/**Send Button (Label = Send) triggers the action to send a message*/
	private SizedButton aSendButton = null;

	private SizedButton closeButton = null;

	// Style constants
	private String HEADER = "HEADER";

	private String LABEL = "LABEL";

	private String MESSAGE = "MESSAGE";

	/** Common routine for adding the enter-as-send KeyListener */
	private class EnterKeyAdapter extends KeyAdapter implements Serializable
	{
		/**
		 * For serialization
		 */
		private static final long serialVersionUID = 1L;
		EnterKeyAdapter()
		{
			super();
		}

		@Override
		public void keyReleased(KeyEvent oKeyEvt)
		{
			doKeyReleased(oKeyEvt);
		}
	}

	private KeyListener enterKeyListener = new EnterKeyAdapter();

	/** A document that breaks up the input removing \n and \t and double spaces */
	private static class GBFilterDoc extends AsciiFilterDocument {
		/**
		 * For serialization
		 */
		private static final long serialVersionUID = 1L;

		/** Make sure that the string doesn't contain \n, \t, or double spaces before insertion.  Used for general broadcast */
		@Override
        protected String getStringForInsert(String original) {
			// The initial assignment is overwritten at once; result is derived from original on
			// the next line.
			String result = original;
			// replace \n with a single space
			result = original.replace('\n', ' ');
			// replace \t with a single space
			result = result.replace('\t', ' ');
			// replace double spaces with a single space
			while (result.indexOf("  ") != -1) {
				result = result.replace("  ", " ");
			}
			return result;
		}
		/**
		 * Make sure that we don't allow a space to be entered next to
		 * an existing space.
		 * @param offs - The document offset at which insertion is to occur/
		 * @param newString - The string to be inserted
		 * @param att - The attribute that will be used for the insert.
		 * @return String to be inserted
		 */
		@Override
        protected String getValidatedString(int offs, String newString, AttributeSet att) throws BadLocationException {
			// get the AsciiFilterDocument's validated string first
			String val = super.getValidatedString(offs, newString, att);
			if (val != null) {
				// Drops a leading space when the character before the insertion point is already a
				// space, so typing cannot create a double space at the join.
				if(val.startsWith(" ") && (offs > 0) && " ".equals(getText(offs-1,1))) {
					// if string starts with a space, and we're going to insert
					// at someplace other than first char and the character preceding this location
					// is a space == do NOT insert the leading space
					if (val.length() <= 1) {
						// A lone space becomes the empty string, so nothing is inserted.
						val = "";
					}
					else {
						val = val.substring(1); // remove the space;
					}
				}
				// Drops a trailing space when the character at the insertion point is a space. A
				// single-space insert that matched the leading check is already empty here.
				if (val.endsWith(" ") && (offs < getLength()) && " ".equals(getText(offs, 1))) {
					// if string ends with a space, and we intend to insert
					// the space in front of another space, then indeed we
					// should NOT insert the trailing space
					if (val.length() <= 1) {
						val = "";
					}
					else {
						val = val.substring(0, val.length()-1); // remove trailing space
					}
				}
			}
			return val;
		}
	}

	/**
	 * The constructor.
	 * @param neSelector NESelectorArea
	 */
	GBView(GBNESelector neSelector) {
		// initialize instance variables
		super();
		initialize(neSelector);
	}

	synchronized void addStatusMessage(String header, String label, String msg){
		// A message with any part null is ignored entirely rather than partly shown.
		if ((msg == null) || (header == null) || (label == null))  return;

		try {
			StyledDocument rxDoc = getMsgRxTextArea().getStyledDocument();
			// Each part is appended at the current end, so the order of these inserts is the order
			// shown: header, newline, bold label, message, blank line.
			rxDoc.insertString(rxDoc.getLength(), header, rxDoc.getStyle(HEADER));
			rxDoc.insertString(rxDoc.getLength(), "\n", rxDoc.getStyle(HEADER));
			rxDoc.insertString(rxDoc.getLength(), label, rxDoc.getStyle(LABEL));
			rxDoc.insertString(rxDoc.getLength(), msg, rxDoc.getStyle(MESSAGE));
			rxDoc.insertString(rxDoc.getLength(), "\n\n", rxDoc.getStyle(MESSAGE));
		}
		catch (BadLocationException e) {
			Context.logError("Could not add received general broadcast message to display.", e);
		}

		try {
			// Moving the caret to the last offset scrolls the pane so the newest message is
			// visible.
			StyledDocument rxDoc = msgRxTextArea.getStyledDocument();
			Position endPoint = rxDoc.getEndPosition();
			// getEndPosition lies one past the document content, so one is subtracted to get a
			// valid caret offset.
			msgRxTextArea.setCaretPosition(endPoint.getOffset()-1);
		}
		catch (RuntimeException ex) {
			Context.logError(ex);
		}
	}

	/**
	 * Return the ButtonPanel JPanel object.
	 * @return get the button panel.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null)
		{
			try
			{
				buttonPanel = new JPanel(new GridBagLayout());
				GridBagConstraints buttonGBC = new GridBagConstraints();
				buttonGBC.gridx = 0;
				buttonGBC.gridy = 0;
				buttonGBC.insets = new Insets(0,0,0,0);
				buttonGBC.anchor = GridBagConstraints.WEST;
				buttonPanel.add(getSendButton(), buttonGBC);

				buttonGBC = new GridBagConstraints();
				buttonGBC.gridx = 1;
				buttonGBC.gridy = 0;
				buttonGBC.insets = new Insets(0,0,0,0);
				// The check box takes all spare width and sits at the right, leaving Send at the
				// left edge.
				buttonGBC.anchor = GridBagConstraints.EAST;
				buttonGBC.weightx = 1.0;
				buttonGBC.weighty = 1.0;
				buttonPanel.add(getEnableCheckBox(), buttonGBC);

				buttonGBC = new GridBagConstraints();
				buttonGBC.gridx = 0;
				buttonGBC.gridy = 1;
				buttonGBC.gridwidth = 2;
				buttonGBC.insets = new Insets(12,0,0,0);
				buttonGBC.anchor = GridBagConstraints.SOUTH;
				// The Close button spans both columns under Send and the check box; it starts
				// hidden, see getCloseButton.
				buttonPanel.add(getCloseButton(), buttonGBC);
			}

			catch (RuntimeException aExc)
			{
				this.handleException(aExc);
			}
		}
		return buttonPanel;
	    }

	/**
	 * Return the received messages JTextPane object.
	 * @return Returns the status message text area.
	 */
	JTextPane getMsgRxTextArea()
	{
		if (msgRxTextArea == null)
		{
			try
			{
				// The pane is read only, so cut is redirected to copy rather than removing text.
				msgRxTextArea = new JTextPane() {
					/**
					 * For serialization
					 */
					private static final long serialVersionUID = 1L;
					// read only, so cut only copies
					@Override
                    public void cut() {
						copy();
					}
				};
				msgRxTextArea.setEditable(false);
				msgRxTextArea.setMargin(WidgetConstantsI.MARGIN_INSET);
				msgRxTextArea.setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
				Style defaultStyle = msgRxTextArea.getLogicalStyle();
				// The three styles are registered by name; addStatusMessage looks them up by these
				// same names, and if a lookup finds nothing the insert uses no style.
				msgRxTextArea.addStyle(MESSAGE, defaultStyle);
				Style headerStyle = msgRxTextArea.addStyle(HEADER, defaultStyle);
				Style labelStyle = msgRxTextArea.addStyle(LABEL, defaultStyle);
				StyleConstants.setBold(labelStyle, true);
				StyleConstants.setItalic(headerStyle, true);
			}
			catch (Exception aExc)
			{
				this.handleException(aExc);
			}
		}
		return msgRxTextArea;
	}

	/**
	 * This method initializes msgRxTextScrollPane
	 * @return JScrollPane the panel that contains the response messages text area
	 */
	private JScrollPane getmsgRxTextScrollPane() {
		if (msgRxTextScrollPane == null) {
			try {
				msgRxTextScrollPane = new JScrollPane();
				msgRxTextScrollPane.setHorizontalScrollBarPolicy(
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				msgRxTextScrollPane.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				msgRxTextScrollPane.setMinimumSize(new Dimension(300, 40));
				// By now the field is non-null, so this self-call returns at once without building
				// a second pane.
				getmsgRxTextScrollPane().setViewportView(getMsgRxTextArea());
			}
			catch (RuntimeException aExc) {
				this.handleException(aExc);
			}
		}
		return msgRxTextScrollPane;
	}

	/**
	 * This method initializes textPanel a split pane containing the two message bodies
	 * @return JSplitPane
	 */
	private JSplitPane getTextPanel() {
		if (textPanel == null)
		{
			try
			{
				textPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
				textPanel.setDividerSize(4);
				textPanel.setTopComponent(getmsgRxTextScrollPane());
				textPanel.setBottomComponent(getInputTextScrollPane());
				textPanel.setOneTouchExpandable(true);
				// A resize weight of 1.0 gives all extra height to the received messages pane; the
				// input pane keeps its size.
				textPanel.setResizeWeight(1.0d);
			}
			catch(Exception aExc)
			{
				this.handleException(aExc);
			}
		}
		return textPanel;
	}

	/**
	 * This method initializes inputTextScrollPane
	 * @return JScrollPane
	 */
	private JScrollPane getInputTextScrollPane() {
		if (inputTextScrollPane == null)
		{
			try
			{
				inputTextScrollPane = new JScrollPane();
				inputTextScrollPane.setPreferredSize(new Dimension(300, 40));
				inputTextScrollPane.setMinimumSize(new Dimension(300, 40));
				inputTextScrollPane.setHorizontalScrollBarPolicy(
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				inputTextScrollPane.setVerticalScrollBarPolicy(
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				// The field is already set, so this self-call just returns the same scroll pane.
				getInputTextScrollPane().setViewportView(getInputTextArea());
			}
			catch (Exception aExc)
			{
				this.handleException(aExc);
			}
		}
		return inputTextScrollPane;
	}

	/**
	 * This method initializes inputTextArea
	 * @return JTextArea
	 */
	JTextArea getInputTextArea() {
		if (inputTextArea == null)
		{
			try
			{
				inputTextArea = new JTextArea();
				inputTextArea.setEditable(true);
				inputTextArea.setLineWrap(true);
				inputTextArea.setWrapStyleWord(true);
				inputTextArea.setMargin(WidgetConstantsI.MARGIN_INSET);
				inputTextArea.setFont(Utilities.plain13);
				inputTextArea.setBackground(WidgetConstantsI.EDIT_COLOUR);

				GBFilterDoc inputTextDoc = new GBFilterDoc();
				// Replacing the document installs the filter that removes newlines, tabs and
				// double spaces from typed or pasted text.
				inputTextArea.setDocument(inputTextDoc);

				inputTextArea.addKeyListener(enterKeyListener);
			}
			catch (Exception aExc)
			{
				handleException(aExc);
			}
		}
		return inputTextArea;
	}

	/**
	 * This method initializes aSendButton (send button)
	 * @return SizedButton
	 */
	SizedButton getSendButton() {
		if (aSendButton == null)
		{
			try
			{
				aSendButton = new SizedButton();
				aSendButton.setText(gbResources.getStringSafely("SEND"));
				aSendButton.setPreferredSize(new Dimension(75, 21));
			}
			catch (Exception aExc)
			{
				handleException(aExc);
			}
		}
		return aSendButton;
	}

	/**
	 * Initializes and returns the EnableCheckBox
	 * @return the enable check box
	 */
	JCheckBox getEnableCheckBox() {
		// Created without try/catch, unlike the other getters, and checked by default so messages
		// are shown.
		if (enableCheckBox != null) return enableCheckBox;

		enableCheckBox = new JCheckBox(gbResources.getStringSafely("ENABLE"), true);
		return enableCheckBox;
	}

	/**
	 * This method initializes this
	 * @param neSelector
	 */
	private void initialize(GBNESelector neSelector) {
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(400, 400));

		GridBagConstraints panelGBC = new GridBagConstraints();
		panelGBC.gridx = 0;
		panelGBC.gridy = 0;
		panelGBC.insets = new Insets(14, 6, 0, 6);
		panelGBC.anchor = GridBagConstraints.NORTHWEST;
		this.add(getNESelectorPanel(neSelector), panelGBC);

		panelGBC = new GridBagConstraints();
		panelGBC.gridx = 0;
		panelGBC.gridy = 1;
		panelGBC.weightx = 1.0;
		panelGBC.weighty = 1.0;
		panelGBC.insets = new Insets(14, 6 , 0, 6);
		panelGBC.fill = GridBagConstraints.BOTH;
		this.add(getTextPanel(), panelGBC);

		panelGBC = new GridBagConstraints();
		panelGBC.gridx = 0;
		panelGBC.gridy = 2;
		panelGBC.insets = new Insets(12, 6, 12, 6);
		panelGBC.anchor = GridBagConstraints.SOUTH;
		panelGBC.fill = GridBagConstraints.HORIZONTAL;
		this.add(getButtonPanel(), panelGBC);
	}

	private JPanel getNESelectorPanel(GBNESelector neSelector) {
		if (neSelectPanel == null) {
			neSelectPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.anchor = GridBagConstraints.NORTHWEST;
			neSelectPanel.add(neSelector, gbc);
		}
		return neSelectPanel;
	}

	private void handleException(Exception exception)
	{
		Context.logError(exception);
	}

	/**
	 * @return the length of the received messages text.
	 */
	int getRxAreaLength() {
		try  {
			// Returns 0 when the pane was never built or was released by cleanUp.
			return msgRxTextArea.getStyledDocument().getLength();
		}
		catch(RuntimeException e) { // text pane may be null
			return 0;
		}
	}

	/**
	 * Clears the status messages display area.
	 */
	synchronized void clearStatusArea() {
		try {
			msgRxTextArea.setText("");
		}
		catch(RuntimeException e) {
			Context.logError("Could not clear general broadcast display.", e);
		}
	}

	/**
	 * Clears the send text area
	 */
	void clearInputArea() {
		try {
			inputTextArea.setText("");
		}
		catch(RuntimeException e) {
			Context.logError("Could not clear input text display area..", e);
		}
	}

	/**
	 * Call at termination time
	 */
	void cleanUp() {
		aSendButton = null;
		neSelectPanel = null;
		if (textPanel != null) {
			textPanel.removeAll();
			textPanel = null;
		}
		buttonPanel = null;

		msgRxTextScrollPane = null;
		inputTextScrollPane = null;
		if (inputTextArea != null) {
			inputTextArea.removeKeyListener(enterKeyListener);
			// The listener is released only when the input area exists, so it cannot be removed
			// twice.
			enterKeyListener = null;
			inputTextArea = null;
		}
		msgRxTextArea = null;
		enableCheckBox = null;
	}

	/**
	 * A key was released; Enter in the input area sends the message
	 * @param oEvt The key event
	 */
	void doKeyReleased(KeyEvent oEvt)
	{
		Object oSrc = oEvt.getSource();

		char cChar = oEvt.getKeyChar();
		switch(cChar)
		{
		case '\n':
		case '\r':
			// Enter on a button is left to the button's own handling and does not send.
			if ((oSrc instanceof Button) || (oSrc instanceof JButton))
				break;

			// if a key event from the text area (not a button press),
			// and we want do do the send from there.
			if(getSendButton().isEnabled()){	// protect againt pressing just ENTER in an empty field
				// Consuming the event here comes after the key is released, so it does not stop
				// the text area from handling the key press.
				oEvt.consume();

				String sMsgBody ="";
				try {
					sMsgBody = getInputTextArea().getDocument().getText(0, getInputTextArea().getDocument().getLength());
				} catch (BadLocationException ignored) {
				} // don't need to report as nothing happened
				// Newlines are turned into spaces and trimmed, so text of only spaces or newlines
				// counts as empty and is not sent.
				sMsgBody = sMsgBody.replace('\n', ' ');
				sMsgBody = sMsgBody.trim();

				if (sMsgBody.length() > 0) // pressing just ENTER in an empty field sends nothing
				{
					// force button firing
					getSendButton().doClick();
				}
			}
			break;
		default:
			break;
		}//switch()
	}

	JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new SizedButton();
			closeButton.setText(gbResources.getStringSafely("CLOSE"));
			closeButton.setPreferredSize(new Dimension(75, 21));
			// Hidden until a caller makes it visible.
			closeButton.setVisible(false);
		}
		return closeButton;
	}

}
