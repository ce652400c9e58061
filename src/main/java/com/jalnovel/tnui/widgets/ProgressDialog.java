/*
 * Shows a modal dialog with a progress bar in the top row, a read-only message pane below it and a
 * control panel at the bottom, each built lazily by its get* builder. Callers update it through
 * setProgress, setMessage and the showComplete variants, and the Long and MaxRows setters also
 * resize the window to fit the text. Closing from the window frame does nothing, because the
 * default close operation, the windowClosing handler and close(Object) are all empty, so the
 * dialog stays up until code hides it. A SignalledEvent is signalled when the window opens and
 * reset when it closes, so a thread other than the one showing the modal dialog can block in
 * waitForVisibility until it is on screen.
 */
package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.SignalledEvent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The ProgressDialog class extends the OptionDialog so that a JProgressBar can
 * be added. Use the setMessage() and setProgress() methods to update the dialog.
 */
public class ProgressDialog extends OptionDialog {
    /**
     * Each of these is built lazily by its matching get* method and set back to null by destroy.
     */
    private JTextPane ivjmessagePane = null;
    private JPanel ivjcontentPane = null;
    private JPanel ivjcontrolPanel = null;
    private JProgressBar ivjprogressBar = null;
    private JLabel ivjspaceFiller = null;

    /**
     * Width in pixels used for the message pane's preferred size and as the wrap width when
     * counting message rows, while the window itself is later sized 450 wide.
     */
    private static final int panWidth = 400;

    /**
     * Registered only between addNotify and removeNotify, so its handlers run only while the
     * dialog has a native peer.
     */
    private WindowAdapter windowAdapterProgressDialog;

    /**
     * Signalled on windowOpened and reset on windowClosed, and waitForVisibility blocks on it;
     * destroy closes it and sets it to null.
     */
    private SignalledEvent visibilityEvent = null;

    public ProgressDialog(Frame frame, String title, Object message,
            Object[] options)
    {
        this(frame, title, message, options, null);
    }

    /**
     * initialize builds the panes before the options and message are applied, and with no options
     * the whole dialog is disabled. message must not be null, since its toString is called.
     */
    public ProgressDialog(Frame frame, String title, Object message,
            Object[] options, Object defaultOption)
    {
        super(frame, title, true);
        initialize();
        if (options == null || options.length == 0) {
            setEnabled(false);
        }
        addOptions(options);
        setDefaultOption(defaultOption);
        setMessage(message.toString());

        // Remove the inherited close listener
        removeWindowListener(getWindowAdapter());

        visibilityEvent = new SignalledEvent(true, false);
        windowAdapterProgressDialog = new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent event) {
                visibilityEvent.signal();
            }

            @Override
            public void windowClosed(WindowEvent event) {
                visibilityEvent.reset();
            }

            @Override
            public void windowClosing(WindowEvent event) {
                // Do nothing
            }
        };
    }

    /**
     * A dialog without options, which only the code that shows it can close.
     */
    public ProgressDialog(String title, Object message) {
        this(title, message, null);
    }

    public ProgressDialog(String title, Object message, Object[] options) {
        // Uses the application frame from Context as owner.
        this(Context.getFrame(), title, message, options, null);
    }

    public ProgressDialog(String title, Object message, Object[] options,
            Object defaultOption)
    {
        this(Context.getFrame(), title, message, options, defaultOption);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        addWindowListener(windowAdapterProgressDialog);
    }

    /**
     * Any call to close(Object) leaves the dialog showing, and code must hide it with setVisible
     * or dispose.
     */
    @Override
    protected void close(Object cmd) {
        // Do nothing
    }

    /**
     * Releases the event and drops every child reference, and it runs last in removeNotify, after
     * the panels have been emptied; waitForVisibility must not be called after this, since the
     * event is then null.
     */
    private void destroy() {
        if (visibilityEvent != null) {
            visibilityEvent.close();
        }

        ivjmessagePane = null;
        ivjcontentPane = null;
        ivjcontrolPanel = null;
        ivjprogressBar = null;
        ivjspaceFiller = null;
        windowAdapterProgressDialog = null;
        visibilityEvent = null;
    }

    private static void getBuilderData() {
    }

    /**
     * The constraints are allocated on every call but used only on the first, when the pane is
     * built.
     */
    private JPanel getcontentPane() {
        GridBagConstraints constraintsprogressBar =
                new GridBagConstraints();
        GridBagConstraints constraintscontrolPanel =
                new GridBagConstraints();
        GridBagConstraints constraintsmessagePane =
                new GridBagConstraints();
        GridBagConstraints constraintsspaceFiller =
                new GridBagConstraints();

        if (ivjcontentPane == null) {
            try {
                ivjcontentPane = new JPanel();
                ivjcontentPane.setName("contentPane");
                ivjcontentPane.setLayout(new GridBagLayout());

                // Row 0 holds the progress bar, anchored to the bottom of its cell with 10 px side
                // and bottom insets, and weighty 1.0 lets it share spare height with the message
                // row.
                constraintsprogressBar.gridx = 0;
                constraintsprogressBar.gridy = 0;
                constraintsprogressBar.gridwidth = 1;
                constraintsprogressBar.gridheight = 1;
                constraintsprogressBar.fill =
                        GridBagConstraints.HORIZONTAL;
                constraintsprogressBar.anchor =
                        GridBagConstraints.SOUTH;
                constraintsprogressBar.weightx = 1.0;
                constraintsprogressBar.weighty = 1.0;
                constraintsprogressBar.insets =
                        new Insets(0, 10, 10, 10);
                // The recursive getcontentPane() calls return the field assigned above, since it
                // is no longer null, so no second pane is built.
                getcontentPane().add(getprogressBar(),
                        constraintsprogressBar);

                constraintscontrolPanel.gridx = 0;
                constraintscontrolPanel.gridy = 2;
                constraintscontrolPanel.gridwidth = 1;
                constraintscontrolPanel.gridheight = 1;
                constraintscontrolPanel.fill =
                        GridBagConstraints.HORIZONTAL;
                constraintscontrolPanel.anchor =
                        GridBagConstraints.CENTER;
                constraintscontrolPanel.weightx = 1.0;
                // weighty 0 keeps the control panel at its preferred height when the window grows.
                constraintscontrolPanel.weighty = 0.0;
                getcontentPane().add(getcontrolPanel(),
                        constraintscontrolPanel);

                constraintsmessagePane.gridx = 0;
                constraintsmessagePane.gridy = 1;
                constraintsmessagePane.gridwidth = 1;
                constraintsmessagePane.gridheight = 1;
                constraintsmessagePane.fill =
                        GridBagConstraints.BOTH;
                constraintsmessagePane.anchor =
                        GridBagConstraints.CENTER;
                constraintsmessagePane.weightx = 1.0;
                constraintsmessagePane.weighty = 1.0;
                constraintsmessagePane.insets =
                        new Insets(0, 10, 0, 10);
                getcontentPane().add(getmessagePane(),
                        constraintsmessagePane);

                // The empty label shares cell 0,0 with the progress bar and fills it, so it adds
                // no row of its own.
                constraintsspaceFiller.gridx = 0;
                constraintsspaceFiller.gridy = 0;
                constraintsspaceFiller.gridwidth = 1;
                constraintsspaceFiller.gridheight = 1;
                constraintsspaceFiller.fill =
                        GridBagConstraints.BOTH;
                constraintsspaceFiller.anchor =
                        GridBagConstraints.CENTER;
                constraintsspaceFiller.weightx = 1.0;
                constraintsspaceFiller.weighty = 1.0;
                getcontentPane().add(getspaceFiller(),
                        constraintsspaceFiller);
            } catch (Throwable ivjExc) {
                // Any failure while building is logged, and the partly built pane is returned.
                handleException(ivjExc);
            }
        }
        return ivjcontentPane;
    }

    @Override
    protected JPanel getcontrolPanel() {
        if (ivjcontrolPanel == null) {
            try {
                ivjcontrolPanel = new JPanel();
                ivjcontrolPanel.setName("controlPanel");
                ivjcontrolPanel.setFont(new Font("sansserif",
                        Font.PLAIN, 12));
                ivjcontrolPanel.setLayout(new FlowLayout());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcontrolPanel;
    }

    /**
     * Counts how many rows one line wraps to. Tokens, with each space kept as its own token, are
     * added by pixel width, and whenever the running width passes panWidth a new row starts with
     * the token that overflowed. For widths 150, 5, 150, 5, 150 and panWidth 400 the sums are 150,
     * 155, 305, 310, 460, so the fifth token starts row 2 and the result is 2. A lone token wider
     * than panWidth also counts as a second row.
     */
    private int getLineHeight(String line, int panWidth) {
        int nHeight = 1;
        // ----------------------------------------------
        // Calculate the width of the current row
        // ----------------------------------------------
        StringTokenizer stLine = new StringTokenizer(line, " ", true);
        String as = "";
        FontMetrics cFM =
                getToolkit().getFontMetrics(getmessagePane().getFont());
        int wid = 0;

        while (stLine.hasMoreTokens()) {
            as = stLine.nextToken();
            int sw = cFM.stringWidth(as);
            wid += sw;
            if (wid > panWidth) {
                nHeight++;
                wid = sw;
            }
        }

        return nHeight;
    }

    /**
     * Returns the pixel height of message at panWidth. st1 keeps each newline as a token and st2
     * drops them, so their counts differ by the number of newlines, and adding one gives the line
     * count. For "a\n\nb" that is 4 - 2 + 1 = 3 lines, with the empty middle line included. Each
     * non-empty line then adds its extra wrapped rows, and the total is multiplied by the font's
     * line height.
     */
    private int getMessageHeight(String message, int panWidth) {
        // ----------------------------------------------
        // Get the number of lines in the message
        // ----------------------------------------------
        StringTokenizer st1 =
                new StringTokenizer(message, "\n", true);
        StringTokenizer st2 =
                new StringTokenizer(message, "\n", false);
        int numLines = (st1.countTokens() - st2.countTokens()) + 1;
        String line = "";
        FontMetrics cFM =
                getToolkit().getFontMetrics(getmessagePane().getFont());

        // countTokens does not move st2's position, so this loop still visits every non-empty
        // line.
        while (st2.hasMoreTokens()) {
            line = st2.nextToken();
            numLines += getLineHeight(line, panWidth) - 1;
        }

        return numLines * cFM.getHeight();
    }

    /**
     * Read-only transparent pane, and its font is the one whose metrics size the rows in
     * getLineHeight, getMessageHeight and setMessageMaxRows.
     */
    private JTextPane getmessagePane() {
        if (ivjmessagePane == null) {
            try {
                ivjmessagePane = new JTextPane();
                ivjmessagePane.setName("messagePane");
                ivjmessagePane.setOpaque(false);
                ivjmessagePane.setBorder(new BasicBorders.MarginBorder());
                ivjmessagePane.setEditable(false);
                SimpleAttributeSet defaultStyle =
                        new SimpleAttributeSet();
                StyleConstants.setFontFamily(defaultStyle, "sansserrif");
                ivjmessagePane.setParagraphAttributes(defaultStyle, true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjmessagePane;
    }

    private JProgressBar getprogressBar() {
        if (ivjprogressBar == null) {
            try {
                ivjprogressBar = new JProgressBar();
                ivjprogressBar.setName("progressBar");
                // Height is pinned at 19 px in all three size hints, while the width may grow from
                // 50 px with the horizontal fill.
                ivjprogressBar.setPreferredSize(new Dimension(50, 19));
                ivjprogressBar.setMinimumSize(new Dimension(50, 19));
                ivjprogressBar.setMaximumSize(new Dimension(32767, 19));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjprogressBar;
    }

    private JLabel getspaceFiller() {
        if (ivjspaceFiller == null) {
            try {
                ivjspaceFiller = new JLabel();
                ivjspaceFiller.setName("spaceFiller");
                ivjspaceFiller.setText("");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjspaceFiller;
    }

    private void handleException(Throwable exception) {
        // Every lazy builder reports its failures here, and they are logged through Context rather
        // than rethrown.
        Context.logError(exception);
    }

    /**
     * The window starts at 400 by 120, modal and not resizable; setMessageLong and
     * setMessageMaxRows later allow resizing and set the width to 450.
     */
    protected void initialize() {
        setName("ProgressDialog");
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setFont(new Font("sansserif", Font.PLAIN, 12));
        setSize(400, 120);
        setModal(true);
        setResizable(false);
        // Add the specific content
        setContentPane(getcontentPane());
        // Pinning the pane's preferred size to its current value stops later setMessage text from
        // changing the layout, and only setMessageLong and setMessageMaxRows replace it.
        getmessagePane().setPreferredSize(
                getmessagePane().getPreferredSize());
    }

    public static void main(String[] args) {
    }

    /**
     * Detaches the window listener before the peer goes, then empties and unlinks both panels and
     * releases the remaining references through destroy.
     */
    @Override
    public void removeNotify() {
        removeWindowListener(windowAdapterProgressDialog);
        super.removeNotify();

        // Perform a manual destroy
        if (getcontrolPanel() != null) {
            getcontrolPanel().removeAll();
            getcontrolPanel().setFont(null);
            getcontrolPanel().setLayout(null);
        }

        if (getContentPane() != null) {
            getcontentPane().removeAll();
            getcontentPane().setLayout(null);
        }

        destroy();
    }

    /**
     * Replaces the text without resizing, so longer text gets no more room than the pinned
     * preferred size.
     */
    @Override
    public void setMessage(String message) {
        getmessagePane().setText(message);
    }

    /**
     * Sizes the message pane to the computed text height at 400 px, then sets the window to 450
     * wide and to the dialog's preferred height plus 50, clamped to 120..600. A preferred height
     * of 160 gives a 450 by 210 window, and a preferred height of 40 gives the 120 minimum.
     */
    public void setMessageLong(String message) {
        getmessagePane().setText(message);

        // ----------------------------------------------
        // Increase the size of the panel to fit the message
        // ----------------------------------------------
        Dimension msgDim =
                new Dimension(panWidth, getMessageHeight(message, panWidth));
        getmessagePane().setPreferredSize(msgDim);

        Dimension myDim = getPreferredSize();
        int newHeight = myDim.height + 50;

        if (newHeight < 120)
            newHeight = 120;

        if (newHeight > 600)
            newHeight = 600;

        setResizable(true);
        setSize(450, newHeight);
        validate();
    }

    /**
     * Reserves exactly nRows font-height rows whatever the current text, so 5 rows at a 16 px font
     * give a 400 by 80 pane; the window is then sized as in setMessageLong.
     */
    public void setMessageMaxRows(int nRows) {
        // ----------------------------------------------
        // Set the maximum number of rows to display
        // ----------------------------------------------
        FontMetrics cFM =
                getToolkit().getFontMetrics(getmessagePane().getFont());
        int nHeight = nRows * cFM.getHeight();
        Dimension msgDim = new Dimension(panWidth, nHeight);
        getmessagePane().setPreferredSize(msgDim);

        Dimension myDim = getPreferredSize();
        int newHeight = myDim.height + 50;

        if (newHeight < 120)
            newHeight = 120;

        if (newHeight > 600)
            newHeight = 600;

        setResizable(true);
        setSize(450, newHeight);
        validate();
    }

    /**
     * Sets the value of the bar's current model, so it reads as a percentage only while the model
     * keeps JProgressBar's default 0 to 100 range, which setProgressModel can change.
     */
    public void setProgress(int percent) {
        getprogressBar().setValue(percent);
    }

    /**
     * Formats the bundle pattern ProgressDialog.message with the percent as argument 0 and shows
     * the result as the whole message.
     */
    public void showComplete(int percent) {
        // Update the progress bar
        setProgress(percent);

        // Update the message
        MessageFormat msgForm = bundle.getFormat("ProgressDialog.message");
        Object[] args = { new Integer(percent) };

        setMessage(msgForm.format(args));
    }

    /**
     * Works as above, but adds caption after a blank line when it is not null.
     */
    public void showComplete(int percent, String caption) {
        // Update the progress bar
        setProgress(percent);

        // Update the message
        MessageFormat msgForm = bundle.getFormat("ProgressDialog.message");
        Object[] args = { new Integer(percent) };

        // Append caption (if given)
        if (caption != null)
            setMessage(msgForm.format(args) + "\n\n" + caption);
        else
            setMessage(msgForm.format(args));
    }

    /**
     * Builds the same text as showComplete(int, String) but passes it to setMessageLong, so the
     * window grows to fit it.
     */
    public void showCompleteLong(int percent, String caption) {
        // Update the progress bar
        setProgress(percent);

        // Update the message
        MessageFormat msgForm = bundle.getFormat("ProgressDialog.message");
        Object[] args = { new Integer(percent) };

        // Append caption (if given)
        if (caption != null)
            setMessageLong(msgForm.format(args) + "\n\n" + caption);
        else
            setMessageLong(msgForm.format(args));
    }

    public void setProgressModel(BoundedRangeModel mymodel) {
        getprogressBar().setModel(mymodel);
    }

    public void showProgressBar(boolean visible) {
        // validate and repaint let the layout reclaim or restore row 0 when the bar is hidden or
        // shown.
        getprogressBar().setVisible(visible);
        validate();
        repaint();
    }

    /**
     * Blocks until the window-opened signal. An interrupt ends the wait silently, so a caller
     * cannot tell it from a signal, and it must run before removeNotify nulls the event.
     */
    public void waitForVisibility() {
        try {
            visibilityEvent.waitForSignal();
        } catch (InterruptedException ex) {
            // Do nothing
        }
    }

    public String getProgressMessage() {
        // JProgressBar supplies its percentage text when no string has been set.
        return getprogressBar().getString();
    }

    public void setProgressMessage(String progressMessage) {
        getprogressBar().setString(progressMessage);
        // Painting is switched on only for non-null text, so null removes the string from the bar.
        getprogressBar().setStringPainted(progressMessage != null);
    }
}
