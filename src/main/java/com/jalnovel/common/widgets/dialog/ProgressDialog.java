/*
 * Shows a message, optional components, a progress bar and a row of option buttons, updated by
 * callers through setProgress, showComplete and setMessage, each message change repacking the
 * dialog. Every part is stacked in one column of a GridBagLayout, built once by build. Window
 * events drive a manual-reset SignalledEvent so other code can tell whether the window is on
 * screen. BlockingObject lets threads wait until another thread releases them.
 */
package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.SignalledEvent;
import com.jalnovel.common.widgets.WidgetResource;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BoundedRangeModel;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * A dialog showing a message, optional components (such as a preference check box), a progress
 * bar and option buttons. A thread may block on a non-modal progress dialog through its
 * BlockingObject until another thread releases it.
 */
public class ProgressDialog extends OptionDialog {
    private static final long serialVersionUID = 1L;

    /**
     * Blocks the threads that call block() until unblock() is called.
     */
    public static class BlockingObject {
        /**
         * Starts blocked; once unblock is called it stays released, so every later block call
         * returns at once.
         */
        private boolean blocked = true;
        private int waiting = 0;

        /**
         * The wait sits in a loop so a wakeup before unblock is called simply waits again.
         */
        public synchronized void block() {
            waiting++;
            try {
                while (blocked) {
                    wait();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and restores the flag so the caller can see it.
                Thread.currentThread().interrupt();
            } finally {
                // Runs on both normal and interrupted exits, so the count stays right.
                waiting--;
            }
        }

        /**
         * @return whether a thread is blocked on this object
         */
        public synchronized boolean isBlocking() {
            // Counts the threads inside block; it says nothing about whether unblock has been
            // called.
            return waiting > 0;
        }

        public synchronized void unblock() {
            blocked = false;
            // notifyAll wakes every waiting thread, not just one.
            notifyAll();
        }
    }

    private final JTextArea messagePane = new JTextArea();
    /**
     * The 0 to 100 range lets setProgress take a percentage directly.
     */
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JPanel controlPanel = new JPanel(new FlowLayout());
    /**
     * Null when no components were given.
     */
    private final Object[] preferenceOptions;
    private final BlockingObject blockingObject = new BlockingObject();

    /**
     * Manual-reset event: set when the window opens, cleared when it closes.
     */
    private final SignalledEvent visibilityEvent = new SignalledEvent(true, false);

    public ProgressDialog(Frame frame, String title, Object message, Object[] options) {
        this(frame, title, message, options, true);
    }

    public ProgressDialog(Frame frame, String title, Object message, Object[] options, boolean modal) {
        // No components and no default focus, with the progress bar shown.
        this(frame, title, message, null, options, null, true, modal);
    }

    /**
     * @param components components shown between the message and the progress bar
     * @param showProgressBar whether the progress bar is shown
     */
    public ProgressDialog(Frame frame, String title, Object message, Object[] components, Object[] options,
            Object focus, boolean showProgressBar, boolean modal) {
        super(frame, title, modal);
        // Set before build, which reads it.
        preferenceOptions = components;
        build(message, options, focus, showProgressBar);
    }

    public ProgressDialog(JDialog dialog, String title, Object message, Object[] components, Object[] options,
            Object focus, boolean showProgressBar, boolean modal) {
        super(dialog, title, modal);
        preferenceOptions = components;
        build(message, options, focus, showProgressBar);
    }

    private void build(Object message, Object[] options, Object focus, boolean showProgressBar) {
        messagePane.setEditable(false);
        messagePane.setOpaque(false);
        messagePane.setLineWrap(true);
        messagePane.setWrapStyleWord(true);
        messagePane.setColumns(30);
        JPanel content = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // With gridy left relative, each add goes to the next row of column 0.
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.insets = new Insets(5, 5, 5, 5);
        content.add(messagePane, c);
        if (preferenceOptions != null) {
            JPanel prefs = new JPanel(new FlowLayout(FlowLayout.LEFT));
            for (Object component : preferenceOptions) {
                // Entries that are not Components are skipped.
                if (component instanceof Component) {
                    prefs.add((Component) component);
                }
            }
            content.add(prefs, c);
        }
        // Always added and only hidden, so showProgressBar can bring it back later.
        content.add(progressBar, c);
        content.add(controlPanel, c);
        setContentPane(content);
        progressBar.setVisible(showProgressBar);
        addOptions(options);
        setDefaultOption(focus);
        // A null message shows as empty text.
        setMessage(message == null ? "" : message.toString());
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent event) {
                // windowOpened comes the first time the window is shown, and windowClosed after it
                // is disposed.
                visibilityEvent.signal();
            }

            public void windowClosed(WindowEvent event) {
                visibilityEvent.reset();
            }
        });
    }

    @Override
    protected JPanel getcontrolPanel() {
        return controlPanel;
    }

    @Override
    public void setMessage(String message) {
        messagePane.setText(message);
        // Repacks so the dialog grows or shrinks to fit the wrapped text.
        pack();
    }

    public void setProgress(int percent) {
        progressBar.setValue(percent);
    }

    /**
     * Shows the percentage done on the bar and in the message.
     */
    public void showComplete(int percent) {
        setProgress(percent);
        MessageFormat format = WidgetResource.bundle.getFormat("ProgressDialog.message");
        // The percentage is argument 0 of the pattern; for example 40 fills the bar to 40 and puts
        // 40 in the text.
        setMessage(format.format(new Object[] { Integer.valueOf(percent) }));
    }

    public void setProgressModel(BoundedRangeModel model) {
        // A null model is replaced by a fresh 0 to 100 model.
        progressBar.setModel(model == null ? new JProgressBar(0, 100).getModel() : model);
    }

    public void showProgressBar(boolean visible) {
        progressBar.setVisible(visible);
        // Repacks so hiding the bar gives back its space.
        pack();
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    /**
     * @return the components shown between the message and the progress bar
     */
    public Object[] getPreferenceOptions() {
        return preferenceOptions;
    }

    public SignalledEvent getVisibilityEvent() {
        return visibilityEvent;
    }

    public BlockingObject getBlockingObject() {
        return blockingObject;
    }
}
