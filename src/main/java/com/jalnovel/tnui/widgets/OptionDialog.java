/*
 * Base dialog that turns an array of options into buttons on a panel supplied by a subclass, and
 * records which option closed it. Each button gets a CloseActionListener that calls close with its
 * option, which stores the choice and disposes the window; closing from the title bar stores
 * "CLOSED" instead. Buttons and their listeners are kept in two parallel vectors so that
 * cleanupOptions can detach them, and removeNotify tears everything down once the window is
 * disposed. The static helpers build a WarningDialog or ProgressDialog, show it and hand back
 * getSelectedOption.
 */
package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Mimics the JOptionPane.
 */
public abstract class OptionDialog extends JDialog implements Options,
        WidgetResource {
    /**
     * Closes the dialog with a fixed option: the Action, button or plain object the button was
     * built from, which getSelectedOption later returns.
     */
    private class CloseActionListener implements ActionListener {
        private Object m_oOption = null;

        /**
         * Constructor.
         * 
         * @param oOption
         *            The option to get back when button is clicked
         */
        public CloseActionListener(final Object oOption) {
            this.m_oOption = oOption;
        }

        @Override
        public void actionPerformed(final ActionEvent event) {
            close(this.m_oOption);
        }
    }

    /**
     * Icons loaded once from the widget bundle when the class initializes; the show helpers pass
     * ERROR or WARNING to WarningDialog.
     */
    public static final ImageIcon ERROR = bundle.getIcon("OptionDialog.error icon");

    public static final ImageIcon WARNING = bundle.getIcon("OptionDialog.warning icon");

    public static final ImageIcon INFORM = bundle.getIcon("OptionDialog.inform icon");

    /**
     * buttons and actionListeners are parallel: index i of one holds the listener attached to the
     * button at index i of the other, which cleanupOptions relies on when detaching.
     */
    private Vector buttons = new Vector();

    private Vector actionListeners = new Vector();

    /**
     * The array last passed to addOptions; setDefaultOption matches against it by identity.
     */
    private Object[] options;

    /**
     * Button that gets keyboard focus and becomes the root pane default button each time the
     * window is activated; null means no button.
     */
    private JButton focus;

    /**
     * Null until close runs, so a dialog that is shown but never closed through a button or the
     * title bar reports null.
     */
    private Object selectedOption;

    private WindowAdapter windowAdapter = null;

    /**
     * Set only by the Frame constructor; when null, show centres the dialog on Context.getFrame().
     */
    protected Frame parentFrame = null;

    protected OptionDialog(final Frame frame, final String title,
            final boolean modal) {
        super(frame, title, modal);

        this.parentFrame = frame;

        // Activation re-applies focus, so the default button is set again whenever the dialog
        // regains focus; a title-bar close records the same literal as Options.closed.
        this.windowAdapter = new WindowAdapter() {
            @Override
            public void windowActivated(final WindowEvent event) {
                setFocus();
            }

            @Override
            public void windowClosing(final WindowEvent event) {
                close("CLOSED");
            }
        };
    }

    protected OptionDialog(final JDialog dialog, final String title,
            final boolean modal) {
        // Leaves parentFrame null, so these dialogs are centred on the application frame from
        // Context rather than on their owner dialog.
        super(dialog, title, modal);

        this.windowAdapter = new WindowAdapter() {
            @Override
            public void windowActivated(final WindowEvent event) {
                setFocus();
            }

            @Override
            public void windowClosing(final WindowEvent event) {
                close("CLOSED");
            }
        };
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Registered here and removed in removeNotify, so the listener is attached only while the
        // window has a native peer.
        addWindowListener(this.windowAdapter);
    }

    /**
     * The button itself is the option, so clicking it makes getSelectedOption return that button;
     * any listeners it already has stay in place.
     */
    private void addOption(final AbstractButton button) {
        final ActionListener oActionListener = new CloseActionListener(button);
        button.addActionListener(oActionListener);
        this.buttons.addElement(button);
        this.actionListeners.addElement(oActionListener);
        button.setMargin(new Insets(2, 8, 2, 8));
        getcontrolPanel().add(button);
    }

    /**
     * Add a action to the button panel.
     * 
     * @param action
     *            the action
     * 
     */
    private void addOption(final Action action) {
        // An Action without a NAME gets no button. Otherwise the button runs the Action and also
        // closes the dialog with the Action as the selected option; only the closing listener is
        // tracked for removal.
        final String label = (String) action.getValue(Action.NAME);
        if (label != null) {
            final JButton button = new JButton(label);
            button.addActionListener(action);
            final ActionListener oActionListener = new CloseActionListener(
                    action);
            button.addActionListener(oActionListener);
            this.buttons.addElement(button);
            this.actionListeners.addElement(oActionListener);
            button.setMargin(new Insets(2, 8, 2, 8));
            getcontrolPanel().add(button);
        }

    }

    /**
     * Any other object is labelled with its toString and returned as is, so passing Options.OK
     * makes a click return the same ok String instance.
     */
    private void addOption(final Object option) {
        final JButton button = new JButton(option.toString());
        final ActionListener oActionListener = new CloseActionListener(option);
        button.addActionListener(oActionListener);
        this.buttons.addElement(button);
        this.actionListeners.addElement(oActionListener);
        button.setMargin(new Insets(2, 8, 2, 8));
        getcontrolPanel().add(button);
    }

    protected void addOptions(final Object[] options) {
        // Stored before the rebuild so setDefaultOption can map options to buttons by position;
        // the old buttons are removed and their close listeners detached first, so a repeated call
        // replaces the buttons rather than adding to them.
        this.options = options;
        getcontrolPanel().removeAll();
        cleanupOptions();

        // A null array leaves the panel empty.
        if (options != null) {
            for (int i = 0; i < options.length; ++i) {
                if (options[i] instanceof Action) {
                    addOption((Action) options[i]);
                } else if (options[i] instanceof AbstractButton) {
                    addOption((AbstractButton) options[i]);
                } else {
                    addOption(options[i]);
                }
            }
        }

        // Runs after the loop so every new button is included when the widths are matched.
        WidgetUtilities.matchWidth(getcontrolPanel().getComponents(), 65, 21);
    }

    private void cleanupOptions() {
        // After destroy the vectors are null, so a later cleanup, for example from another
        // removeNotify, does nothing.
        if ((this.buttons == null) || (this.actionListeners == null)) {
            return;
        }

        // Walks the parallel vectors from the end, pairing each button with the listener stored at
        // the same index.
        for (int nIter = this.buttons.size() - 1; nIter >= 0; nIter--) {
            final AbstractButton oBtn = (AbstractButton) this.buttons.
                    elementAt(nIter);
            final ActionListener oListener = (ActionListener) this.actionListeners.
                    elementAt(nIter);
            oBtn.removeActionListener(oListener);
        }

        this.buttons.removeAllElements();
        this.actionListeners.removeAllElements();
    }

    protected void close(final Object option) {
        // The option is stored before dispose, so it is already set when a modal show returns and
        // when removeNotify clears the other state.
        this.selectedOption = option;
        dispose();
    }

    public static ProgressDialog createProgress(final Object message,
            final String title, final Object[] options) {
        final ProgressDialog dialog = new ProgressDialog(title, message,
                options);
        // The createProgress variants pass false to showProgressBar before returning, whereas the
        // createProgressBar variants below return the ProgressDialog as constructed.
        dialog.showProgressBar(false);
        return dialog;
    }

    public static ProgressDialog createProgress(final Frame owner,
            final Object message,
            final String title, final Object[] options) {
        final ProgressDialog dialog = new ProgressDialog(owner, title, message,
                options);
        dialog.showProgressBar(false);
        return dialog;
    }

    public static ProgressDialog createProgress(final Object message,
            final String title, final Object[] options,
            final Object focus) {
        final ProgressDialog dialog = new ProgressDialog(title, message,
                options, focus);
        dialog.showProgressBar(false);
        return dialog;
    }

    public static ProgressDialog createProgress(final Frame owner,
            final Object message,
            final String title,
            final Object[] options,
            final Object focus) {
        final ProgressDialog dialog = new ProgressDialog(owner, title, message,
                options, focus);
        dialog.showProgressBar(false);
        return dialog;
    }

    public static ProgressDialog createProgressBar(final Object message,
            final String title, final Object[] options) {
        return new ProgressDialog(title, message, options);
    }

    public static ProgressDialog createProgressBar(final Frame owner,
            final Object message, final String title, final Object[] options) {
        return new ProgressDialog(owner, title, message, options);
    }

    public static ProgressDialog createProgressBar(final Object message,
            final String title, final Object[] options, final Object focus) {
        return new ProgressDialog(title, message, options, focus);
    }

    public static ProgressDialog createProgressBar(final Frame owner,
            final Object message, final String title, final Object[] options,
            final Object focus) {
        return new ProgressDialog(owner, title, message, options, focus);
    }

    private void destroy() {
        // Clean up listeners.
        cleanupOptions();

        this.focus = null;
        this.windowAdapter = null;
        this.options = null;
        this.buttons = null;
        this.actionListeners = null;
    }

    /**
     * Subclasses supply the panel that receives the option buttons; it must be the same panel on
     * every call, since addOptions fills it and setDefaultOption indexes its components.
     */
    protected abstract JPanel getcontrolPanel();

    public Object getSelectedOption() {
        return this.selectedOption;
    }

    protected WindowAdapter getWindowAdapter() {
        return this.windowAdapter;
    }

    @Override
    public void removeNotify() {
        // Removes the window listener before the peer goes away; removeAll then clears the content
        // and destroy releases the option state.
        removeWindowListener(this.windowAdapter);
        super.removeNotify();
        removeAll();
        destroy();
    }

    protected void setDefaultOption(final Object option) {
        // Matches option by identity against the options array and takes the panel component at
        // the same index, which assumes the components were added in option order. With no match
        // the first button is used, and with no options focus stays null. For example, options
        // {yes, no} with option no selects the second button.
        this.focus = null;

        if ((this.options != null) && (this.options.length > 0)) {
            final Component[] buttons = getcontrolPanel().getComponents();
            int focusIndex = 0;

            this.focus = (JButton) buttons[focusIndex];

            for (int i = 0; i < this.options.length; ++i) {
                if (this.options[i] == option) {
                    this.focus = (JButton) buttons[i];
                    break;
                }
            }
        }
    }

    /**
     * Runs on every activation; requestFocus puts the keyboard on the chosen button and
     * setDefaultButton makes Enter press it.
     */
    private void setFocus() {
        if (this.focus != null) {
            this.focus.requestFocus();
            getRootPane().setDefaultButton(this.focus);
        }
    }

    public abstract void setMessage(final String aMessage);

    /**
     * Calculate the x,y position for this object, then show it.
     * 
     * @see javax.swing.JDialog#show()
     */
    @Override
    public void show() {
        // Centres on the owning frame if one was given, otherwise on the application frame from
        // Context, before the window becomes visible.
        if (this.parentFrame != null) {
            WidgetUtilities.center(this.parentFrame, this);
        } else {
            WidgetUtilities.center(Context.getFrame(), this);
        }

        super.show();
    }

    /**
     * Each show helper builds a WarningDialog with the error or warning icon and calls show. For a
     * modal dialog, show returns only after the dialog closes, so the result is the option that a
     * button or a window close recorded.
     */
    public static Object showError(final Frame frame, final String title,
            final Object message, final Object[] optionList) {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, ERROR);
        dialog.show();
        return dialog.getSelectedOption();
    }

    public static Object showError(final Frame frame, final String title,
            final Object message, final Object[] optionList, final Object focus) {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, focus, ERROR);
        dialog.show();
        return dialog.getSelectedOption();
    }

    public static Object showError(final String title, final Object message,
            final Object[] optionList) {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, ERROR);
        dialog.show();
        return dialog.getSelectedOption();
    }

    public static Object showError(final String title, final Object message,
            final Object[] optionList, final Object focus) {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, focus, ERROR);
        dialog.show();
        return dialog.getSelectedOption();
    }

    public static Object showWarning(final Frame frame, final String title,
            final Object message, final Object[] optionList) {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, WARNING);
        dialog.show();
        return dialog.getSelectedOption();
    }

    public static Object showWarning(final Frame frame, final String title,
            final Object message, final Object[] optionList, final Object focus) {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, focus, WARNING);
        dialog.show();
        return dialog.getSelectedOption();
    }

    public static Object showWarning(final String title, final Object message,
            final Object[] optionList) {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, WARNING);
        dialog.show();
        return dialog.getSelectedOption();
    }

    public static Object showWarning(final String title, final Object message,
            final Object[] optionList, final Object focus) {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, focus, WARNING);
        dialog.show();
        return dialog.getSelectedOption();
    }

    /**
     * The InSwingThread helpers do the same through showInSwingThread, so they can be called from
     * threads other than the event dispatch thread; an InterruptedException from the wait is
     * passed on to the caller.
     */
    public static Object showErrorInSwingThread(final Frame frame,
            final String title,
            final Object message, final Object[] optionList)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, ERROR);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }

    public static Object showErrorInSwingThread(final Frame frame,
            final String title,
            final Object message, final Object[] optionList, final Object focus)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, focus, ERROR);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }

    public static Object showErrorInSwingThread(final String title,
            final Object message, final Object[] optionList)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, ERROR);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }

    public static Object showErrorInSwingThread(final String title,
            final Object message, final Object[] optionList, final Object focus)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, focus, ERROR);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }

    /**
     * Improved version of show. Pops up the warning dialog forcing the dialog
     * to be displayed in the swing thread. If it is not, then it is added to the
     * swing thread event queue for later processing, and the current thread is
     * put to sleep, until the swing thread runs the add operation.
     */
    public void showInSwingThread() throws InterruptedException {
        try {
            // Run show now, if in swing thread
            // else add to queue and wait until it is shown.
            if (SwingUtilities.isEventDispatchThread()) {
                // Already on the event dispatch thread, so show runs directly; invokeAndWait
                // called from that thread would throw.
                show();
            } else {
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                };
                // Blocks this thread until show has run on the event thread; for a modal dialog
                // that happens only after it closes.
                SwingUtilities.invokeAndWait(r);
            }
        } catch (final InvocationTargetException x) {
            // An exception thrown by show is printed and swallowed, so the caller then reads
            // whatever selectedOption holds, possibly null.
            x.printStackTrace();
        }
    }

    public static Object showWarningInSwingThread(final Frame frame,
            final String title,
            final Object message, final Object[] optionList)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, WARNING);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }

    public static Object showWarningInSwingThread(final Frame frame,
            final String title,
            final Object message, final Object[] optionList, final Object focus)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(frame, title, message,
                optionList, focus, WARNING);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }

    public static Object showWarningInSwingThread(final String title,
            final Object message, final Object[] optionList)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, WARNING);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }

    public static Object showWarningInSwingThread(final String title,
            final Object message, final Object[] optionList, final Object focus)
            throws InterruptedException {
        final WarningDialog dialog = new WarningDialog(title, message,
                optionList, focus, WARNING);
        dialog.showInSwingThread();
        return dialog.getSelectedOption();
    }
}
