/*
 * Shows install status text in a read-only monospaced text area capped at 3000 lines, with buttons
 * to clear it and to move the log display into a separate terminal window. Messages arrive through
 * addStatusMessage, which appends each one, moves the caret to it and, when an append first
 * reaches the cap, sets needsClearing and asks for a warning dialog if the panel is showing. The
 * dialog is built on the Swing event thread by run, and once it returns userNotified is set, so
 * the next operationStarted callback empties the area. The Clear button empties it at any time,
 * and the flags needsClearing, userNotified and showing tie these paths together.
 */
package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class StatusPanel extends JPanel implements CommandListenerI,
        Runnable, ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Line count at which the area is flagged for clearing; once the count is past it while the
     * panel is hidden, the oldest lines are trimmed instead.
     */
    private final static int MAX_LINES = 3000;

    private JScrollPane scrollPane = null;

    private JTextArea statusTextArea = null;

    private JButton clearStatusButton = null;

    public BasicStatusPanel basicstatusPanel = new BasicStatusPanel();

    private WarningDialog dialog = null;

    private ApplicationI application = null;

    /**
     * Set when an append first brings the line count to MAX_LINES; only clearStatusArea resets it.
     */
    private boolean needsClearing = false;

    /**
     * Reset to false whenever the cap is newly reached, and set once the warning dialog's
     * setVisible call returns; operationStarted clears only when both this and needsClearing are
     * true.
     */
    private boolean userNotified = false;

    /**
     * Updated only through setShowing; it decides whether reaching the cap shows a dialog and
     * whether old lines get trimmed.
     */
    private boolean showing = false;

    private JButton separateWindowButton;

    public PlainDocument document;

    private Font displayFont;

    /**
     * Separate log window taken from the view at construction; showSeparateLogWindow moves the
     * main status panel into its frame.
     */
    private SoftwareInstallLogTerminal terminal;

    SoftwareInstallView view = null;

    public StatusPanel(ApplicationI application, SoftwareInstallView view) {
        this.application = application;
        this.view = view;
        // The view must already supply its log terminal and main status panel here, because the
        // constructor and initialize use both.
        terminal = view.getLogTerminal();
        initialize();
    }

    /**
     * This method initializes this panel.
     */
    private void initialize() {

        try {
            setName("StatusPanel");
            setLayout(new GridBagLayout());

            GridBagConstraints constraintsScrollPane = new GridBagConstraints();
            constraintsScrollPane.gridx = 0;
            constraintsScrollPane.gridy = 0;
            // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the main status panel spans
            // the whole first row above both buttons.
            constraintsScrollPane.gridwidth = 0;
            constraintsScrollPane.gridheight = 1;
            constraintsScrollPane.fill = GridBagConstraints.BOTH;
            constraintsScrollPane.anchor = GridBagConstraints.CENTER;
            constraintsScrollPane.weightx = 1.0;
            constraintsScrollPane.weighty = 1.0;
            constraintsScrollPane.insets = new Insets(2, 0, 0, 0); // top,
                                                                   // left,
                                                                   // bottom,
                                                                   // right

            add(view.getMainstatuspanel(), constraintsScrollPane);

            GridBagConstraints buttonConstraints = new GridBagConstraints();
            buttonConstraints.gridx = 0;
            buttonConstraints.gridy = 1;
            buttonConstraints.gridheight = 1;
            buttonConstraints.anchor = GridBagConstraints.WEST;
            buttonConstraints.weightx = 0;
            buttonConstraints.weighty = 0;
            buttonConstraints.insets = new Insets(12, 0, 0, 5); // top,
                                                                // left,
                                                                // bottom,
                                                                // right

            JButton button = getClearStatusButton();

            add(button, buttonConstraints);

            // The panel listens to its own Clear button, so a press runs actionPerformed and
            // empties the text area; cleanUp removes this listener again.
            button.addActionListener(this);

            GridBagConstraints windowButtonConstraints = new GridBagConstraints();
            windowButtonConstraints.gridx = 1;
            windowButtonConstraints.gridy = 1;
            windowButtonConstraints.gridheight = 1;
            windowButtonConstraints.weightx = 0;
            windowButtonConstraints.weighty = 0;
            windowButtonConstraints.anchor = GridBagConstraints.WEST;
            windowButtonConstraints.insets = new Insets(12, 0, 0, 0); // top,
            // left,
            // bottom,
            // right

            JButton windowbutton = getSeparateWindowButton();
            add(windowbutton, windowButtonConstraints);
            // This listener moves the log display out of this panel and into the terminal window.
            windowbutton.addActionListener(new SeparateWindowButtonListener());

        } catch (RuntimeException e) {
            handleException(e);
        }
    }

    /**
     * This method initializes scrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    public JScrollPane getScrollPane() {
        if (scrollPane == null) {
            try {
                scrollPane = new JScrollPane();
                scrollPane.setName("StatusAreaScrollPane");
                scrollPane.setAutoscrolls(true);
                scrollPane.setPreferredSize(new java.awt.Dimension(25, 5));
                scrollPane.setMaximumSize(new Dimension(25, 10));
                scrollPane.setMinimumSize(new Dimension(25, 5));
                scrollPane.setViewportView(getStatusTextArea());
                scrollPane.setHorizontalScrollBarPolicy(
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                // Simple scroll mode repaints the whole viewport on each scroll rather than
                // copying the already drawn pixels.
                scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

            } catch (RuntimeException e) {
                handleException(e);
            }
        }
        return scrollPane;
    }

    /**
     * This method initializes statusTextArea
     * 
     * @return javax.swing.JTextArea
     */
    public JTextArea getStatusTextArea() {
        if (statusTextArea == null) {
            try {

                statusTextArea = new StatusWindow();
                statusTextArea.setName("StatusTextArea");

                statusTextArea.setLineWrap(false);
                statusTextArea.setBounds(0, 0, 0, 0);
                statusTextArea.setEditable(false);
                statusTextArea.setMinimumSize(new Dimension(640, 19));
                statusTextArea.setMaximumSize(new Dimension(640, 19));
            } catch (RuntimeException e) {
                handleException(e);
            }

            // A fresh PlainDocument replaces the area's default model and stays reachable through
            // the public document field.
            document = new PlainDocument();

            // With a null keymap, the area has no keymap-based key bindings, in addition to being
            // non-editable.
            statusTextArea.setKeymap(null);
            displayFont = new Font("Monospaced", Font.PLAIN, 12);
            statusTextArea.setFont(displayFont);
            statusTextArea.setDocument(document);

        }
        return statusTextArea;
    }

    /**
     * This method initializes clearStatusButton
     * 
     * @return javax.swing.JButton
     */
    public JButton getClearStatusButton() {
        if (clearStatusButton == null) {
            try {
                clearStatusButton = new JButton();
                clearStatusButton.setName("ClearStatusButton");
                clearStatusButton.setText(UpgradeResource.CLEAR_BUTTON);
                clearStatusButton.setActionCommand("Clear Status");

                // Keeps the look-and-feel width for the label but forces the height to 21 pixels,
                // the same as the separate-window button.
                Dimension butSize = clearStatusButton.getPreferredSize();
                butSize.height = 21;
                clearStatusButton.setPreferredSize(butSize);
                clearStatusButton.setMinimumSize(butSize);

            } catch (RuntimeException e) {
                handleException(e);
            }
        }
        return clearStatusButton;
    }

    public JButton getSeparateWindowButton() {
        if (separateWindowButton == null) {
            try {
                separateWindowButton = new JButton();
                separateWindowButton.setText("Show Logs In Separate Window");
                Dimension butSize = separateWindowButton.getPreferredSize();
                butSize.height = 21;
                separateWindowButton.setPreferredSize(butSize);
                separateWindowButton.setMinimumSize(butSize);

            } catch (RuntimeException e) {
                handleException(e);
            }
        }
        return separateWindowButton;
    }

    @Override
    public void operationCancelled(Operation op, Object source) {
    }

    @Override
    public void operationCompleted(Operation op, Object source) {
    }

    @Override
    public void operationFailed(Operation op, OperationError error,
            Object source) {
    }

    @Override
    public void operationProgress(Operation op, String status, Object source) {
    }

    @Override
    public void operationStarted(Operation op, Object source) {
        // Clears only after the cap was reached and the warning dialog has been shown, so text
        // never disappears before the user has seen the warning.
        if (needsClearing && userNotified) {
            clearStatusArea();
        }
    }

    public void addListenerToClearStatusButton(ActionListener listener) {
        getClearStatusButton().addActionListener(listener);
    }

    public void removeListenerFromClearStatusButton(ActionListener listener) {
        getClearStatusButton().removeActionListener(listener);
    }

    /**
     * Synchronized on this panel like addStatusMessage, so a clear cannot interleave with an
     * append; resetting needsClearing stops operationStarted from clearing again.
     */
    public synchronized void clearStatusArea() {
        getStatusTextArea().setText("");
        needsClearing = false;
    }

    /**
     * Drops everything up to and including the first newline and moves the caret back by the
     * removed length so it stays on the same text. For example, with text "a\nbb\n" and caret 2,
     * newLineIndex is 1, the text becomes "bb\n" and the caret moves to 0. With no newline,
     * indexOf gives -1, so the text and caret are unchanged.
     */
    private void removeFirstStatusMessage() {
        String statusText = statusTextArea.getText();
        int caretPosition = statusTextArea.getCaretPosition();
        int newLineIndex = statusText.indexOf("\n");
        String subString = statusText.substring(newLineIndex + 1);
        statusTextArea.setText(subString);
        caretPosition -= newLineIndex + 1;
        statusTextArea.setCaretPosition(caretPosition);
    }

    private int getLineCount() {
        return getStatusTextArea().getLineCount();
    }

    public synchronized void addStatusMessage(String msg) {
        // Taken before appending, so the check below can tell whether this message is the one that
        // reaches the cap.
        int lineCount = getLineCount();
        if (msg != null) {
            statusTextArea.append(msg);
            statusTextArea.append("\n");

            // Make sure that the newly inserted status message is always
            // visible
            try {
                // Each message ends with a newline, which leaves an empty last line, so count
                // minus 2 is the line just written; one message gives 2 lines and offset 0, and
                // the clamp covers a count of 1.
                int lastLineOffset = getLineCount() - 2;
                if (lastLineOffset < 0) {
                    lastLineOffset = 0;
                }
                int caretPosition = statusTextArea
                        .getLineStartOffset(lastLineOffset);

                statusTextArea.setCaretPosition(caretPosition);
            } catch (BadLocationException ex) {
                Context.logError(ex);
            }

            // When the count goes from below 3000 to 3000 or more, the flags are set once and the
            // warning is shown if the panel is showing. When the count was already at the cap and
            // the panel is hidden, lines are trimmed from the top; when it is showing, nothing is
            // trimmed.
            if (lineCount < MAX_LINES) {
                if (getLineCount() >= MAX_LINES) {
                    needsClearing = true;
                    userNotified = false;
                    if (showing) {
                        showDialog();
                    }
                }
            } else if (!showing) {
                // Each pass removes one line from the top until no more than MAX_LINES remain.
                while (getLineCount() > MAX_LINES) {
                    // Always just do this once, but just to be sure make it a
                    // while loop
                    removeFirstStatusMessage();
                }
            }
        }
    }

    private void handleException(Throwable exception) {
        System.err.println("--------- CAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.err);
    }

    public void showDialog() {
        // Queues run on the Swing event thread, so the dialog is built there whatever thread added
        // the message.
        SwingUtilities.invokeLater(this);
    }

    @Override
    public void run() {
        // A non-null dialog means one is already being shown, so repeated requests made meanwhile
        // create no second dialog.
        if (dialog == null) {
            dialog = new com.jalnovel.common.widgets.dialog.WarningDialog(com.jalnovel.tnui.app.Context
                    .getFrame(application),
                    UpgradeResource.MESSAGE_TITLE,
                    UpgradeResource.CLEAR_STATUS_AREA, Options.OK, Options.ok,
                    com.jalnovel.common.widgets.dialog.WarningDialog.WARNING);
            dialog.setVisible(true);
            // This is set only after setVisible returns; the dialog is then hidden and released so
            // that a later crossing of the cap can show a new one.
            userNotified = true;
            if (dialog != null) {
                dialog.setVisible(false);
                dialog = null;
            }
        }
    }

    /**
     * Listeners added through addListenerToClearStatusButton stay attached; only this panel's own
     * listener is removed.
     */
    public void cleanUp() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
        application = null;
        clearStatusButton.removeActionListener(this);
    }

    // Interest in "action performed" is to clear the status area.
    @Override
    public void actionPerformed(ActionEvent e) {
        clearStatusArea();
    }

    public void setShowing(boolean b) {
        showing = b;
        // If the panel becomes visible after the cap was reached and before any warning was shown,
        // the deferred dialog comes up now.
        if (showing && needsClearing && !userNotified) {
            showDialog();
        }
    }

    public void enableClearStatusButton(boolean enable) {
        // Relies on initialize having already created the button.
        clearStatusButton.setEnabled(enable);
    }

    class SeparateWindowButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            showSeparateLogWindow();
        }
    }

    private void showSeparateLogWindow() {

        // put the status text area back into the scroll pane
        view.getStatusPanel().getScrollPane()
                .setViewportView(view.getStatusPanel().getStatusTextArea());

        // A Swing component has only one parent, so adding the main status panel to the terminal
        // frame takes it out of wherever it was before.
        terminal.getFrame().getContentPane().add(view.getMainstatuspanel(),
                BorderLayout.CENTER);
        terminal.setVisible(true);

        // The view's status panel is emptied and then removed from each sub-tab; the loop runs to
        // the tabbed pane's tab count, so getSubTabPanel must accept every index below it.
        view.getStatusPanel().removeAll();
        view.getStatusPanel().revalidate();
        view.getStatusPanel().repaint();

        int tabcount = view.getTabbedPane().getTabCount();

        for (int i = 0; i < tabcount; i++) {

            view.getSubTabPanel(i).remove(view.getStatusPanel());
            view.getSubTabPanel(i).revalidate();
            view.getSubTabPanel(i).repaint();
        }

    }

    class StatusWindow extends JTextArea {
        public StatusWindow() {
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
        }

        private int X = 0;

        private int Y = 0;

        private int R = 20;

        private boolean isDrag = false;

        private Point location;

    }

    public void showStatus(String status) {

        // Null, empty and whitespace-only strings are ignored; any other text goes to
        // basicstatusPanel rather than to the text area.
        if (status == null)
            return;
        if (status.trim().length() == 0)
            return;
        basicstatusPanel.addStatusItem(status);
    }

}
