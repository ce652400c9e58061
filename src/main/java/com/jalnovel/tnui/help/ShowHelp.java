package com.jalnovel.tnui.help;

import com.jalnovel.tnui.app.Context;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Runnable that shows help and, when the modal dialog is closed, reopens the
 * Help broker window where it was before.
 * 
 */
class ShowHelp
    implements 
        Runnable {
    /**
     * The HelpBroker context used for calling JavaHelp to perform the display
     * of help.
     */
    private javax.help.HelpBroker broker;

    /**
     * The HelpComponentListener used to monitor components that are changing
     * state from visble to not visible.
     */
    private HelpComponentListener hcl = null;

    /**
     * The HelpWindowListener used to monitor windows display state changes.
     */
    private HelpWindowListener hwl = null;

    /**
     * Boolean used to remember the state of the help window whether it was open
     * before showing help on a modal dialog or not.
     */
    private boolean wasOpen = false;

    /**
     * The modal dialog the help is associated with.
     */
    private Window modalDialog = null;

    /**
     * Activation window of the broker before this help was shown.
     */
    private Window wasActivationWindow = null;

    /**
     * ID used by the key in the map file.
     */
    private String id;

    /**
     * ID the help was displaying before this help was shown.
     */
    private javax.help.Map.ID wasOpenAtId = null;

    /**
     * This class extends ComponentAdapter so that it is easier to override the
     * methods of ComponentListener.
     */
    class HelpComponentListener
        extends ComponentAdapter {

        /**
         * Listens for when the Dialog has closed. Only acts
         * if the modal dialog is not visible and if the event source
         * is a Dialog.
         * 
         * @param e
         *            thee event from the component listener
         */
        @Override
        public void componentHidden(final ComponentEvent e) {
            // make sure the object is the modal dialog passed into this
            // class, else leave this code and wait
            if (!(e.getSource() instanceof Dialog)) {
                // Events from non-dialog components are ignored; this listener is only expected to
                // be attached to dialogs.
                return;
            }
            // Hidden components can report events while the modal dialog stays up, so the dialog's
            // own visibility is checked.
            if (!modalDialog.isVisible()) {
                // stop listening, restore the previous help state and close the help dialog
                ((Dialog) e.getSource()).removeComponentListener(this);
                ((Dialog) e.getSource()).removeWindowListener(hwl);
                // endrun must run before dispose: its reopen check reads modalDialog.isVisible,
                // which is already false at this point.
                endrun();
                ((Dialog) e.getSource()).dispose();
            }
        }
    }

    /**
     * This class extends WindowAdapter so that it is easier to override the
     * methods of WindowListener.
     */
    class HelpWindowListener
        extends WindowAdapter {

        /**
         * Listens for when the Dialog is closing.
         * 
         * @param e
         *            thee event from the window listener
         */
        @Override
        public void windowClosing(final WindowEvent e) {
            // Both listeners are removed before endrun so that a later windowClosed event does not
            // run endrun a second time.
            e.getWindow().removeWindowListener(this);
            e.getWindow().removeComponentListener(hcl);
            endrun();
        }

        /**
         * Listens for when the Dialog has closed.
         * 
         * @param e
         *            the event from the window listener
         */
        @Override
        public void windowClosed(final WindowEvent e) {
            // windowClosing may already have removed this listener; removing a listener that is no
            // longer registered has no effect in AWT.
            e.getWindow().removeWindowListener(this);
            e.getWindow().removeComponentListener(hcl);
            endrun();
        }
    }

    /**
     * Constructor for running the help based on the help system passed in and
     * the Dialog passing in and using the helpID passed in. Allows the Dialog
     * to be set to null.
     * 
     * @param helpId
     *            help ID, if this is null it is defaulted to "tnui.generic.helperror" which
     *            gives a generic message.
     * @param aHelpBroker
     *            the help system to use with the help to be displayed
     * @param aModalDialog
     *            the dialog that the help should be associated with
     */
    ShowHelp(final String helpId, 
             final javax.help.HelpBroker aHelpBroker,
             final Dialog aModalDialog) {
        // The dialog may be null, in which case no previous help state is recorded and nothing is
        // reopened afterwards.
        initialize(helpId, aHelpBroker, aModalDialog);
    }

    /**
     * Same as the constructor above except it takes a window rather than a
     * dialog.
     * 
     * @param helpId
     *            help ID, if this is null it is defaulted to "tnui.generic.helperror" which
     *            gives a generic message.
     * @param aHelpBroker
     *            the help system to use with the help to be displayed
     * @param aModalDialog
     *            window to associate the help with.
     */
    ShowHelp(final String helpId, 
             final javax.help.HelpBroker aHelpBroker,
             final Window aModalDialog) {
        initialize(helpId, aHelpBroker, aModalDialog);
    }

    /**
     * Initialize the ShowHelp class with the specified helpID as the help topic to
     * be viewed using JavaHelp.
     * 
     * @param helpId
     *            help ID, if this is null it is defaulted to "tnui.generic.helperror" which
     *            gives a generic message.
     * @param aHelpBroker
     *            the help system to use with the help to be displayed
     * @param aModalDialog
     *            the dialog that the help should be associated with
     */
    private void initialize(final String helpId, 
                            final javax.help.HelpBroker aHelpBroker,
                            final Window aModalDialog) {
        String myId = helpId;
        if (aHelpBroker == null) {
            // Fails fast here, because run and endrun use the broker without checking it.
            throw new NullPointerException("Invalid helpBroker");
        }
        if (myId == null) {
            // The stack dump records which caller supplied a null ID, since the user sees only the
            // generic page.
            myId = "tnui.generic.helperror";
            // trace where we were for debugging
            Thread.dumpStack();
        }
        id = myId;
        broker = aHelpBroker;
        if (aModalDialog != null) {
            modalDialog = aModalDialog;
            // The current display state and ID are saved before run changes them, so endrun can
            // restore them.
            wasOpen = broker.isDisplayed();
            wasOpenAtId = broker.getCurrentID();
            // The listeners are created only for SiteManagerHelpBroker; for other brokers hwl and
            // hcl stay null.
            if (broker instanceof SiteManagerHelpBroker) {
                wasActivationWindow = ((SiteManagerHelpBroker) broker).getActivationWindow();
                hcl = new HelpComponentListener();
                hwl = new HelpWindowListener();
            }
        }
    }

    /**
     * Sets the help ID on the broker and displays the JavaHelp window,
     * attached to the modal dialog if there is one.
     */
    @Override
    public void run() {
        try {
            Window oldHelpWindow = null;

            if (broker instanceof SiteManagerHelpBroker) {
                oldHelpWindow = ((SiteManagerHelpBroker) broker).getHelpWindow();
                // The activation window is set before setCurrentID so the help window opens tied
                // to this modal dialog.
                if (((SiteManagerHelpBroker) broker).getActivationWindow() != modalDialog) {
                    ((SiteManagerHelpBroker) broker).setActivationWindow(modalDialog);
                }
            }
            broker.setCurrentID(id);

            /* hide the previous help window if there is one */
            if (oldHelpWindow != null) {
                // The old window is hidden before setDisplayed so that it is not shown next to the
                // new one.
                oldHelpWindow.setVisible(false);
            }

            broker.setDisplayed(true);

            if (broker instanceof SiteManagerHelpBroker && modalDialog != null) {
                ((SiteManagerHelpBroker) broker).addListenersForHelpDialog(hwl, hcl);
            }
        } catch (javax.help.BadIDException helpException) {
            helpError(helpException);
            return;
        } finally {
            // The busy state is always cleared, even when the ID is bad or an unexpected exception
            // is thrown.
            Context.setBusyAll(false);
        }
    }

    /**
     * Called when the help dialog of the modal dialog closes. Resets the
     * activation window and, if help was open before, shows it again at the
     * previous ID.
     */
    private void endrun() {
        // endrun can be called from several listener callbacks and must tolerate being called more
        // than once.
        if (broker != null) {

            if (broker instanceof SiteManagerHelpBroker) {
                // before redoing the running, set the activation window back to
                // null
                // to avoid the creation of a separate help dialog
                ((SiteManagerHelpBroker) broker).setActivationWindow(null);
            }
            // modalDialog is non-null here, because listeners are only added when a dialog was
            // supplied.
            if (wasOpen &&!modalDialog.isVisible()) {
                // A null ID makes the second ShowHelp fall back to the generic error topic.
                final String id = wasOpenAtId == null ? null : wasOpenAtId.id;

                final ShowHelp secondrun = new ShowHelp(id, broker, wasActivationWindow);
                // run later on the event queue so the current dialog can finish closing first
                SwingUtilities.invokeLater(secondrun);
            }
        }
    }

    /**
     * Handles any error from the help sub-system providing the generic error
     * message into the help sub-system to display.
     * 
     * @param helpException
     *            exception caught from javax.help.HelpBroker.setCurrentID
     */
    private void helpError(final javax.help.BadIDException helpException) {
        // there are two forms of exceptions that can occur when the help system
        // fails
        // here we will print out the exception then call in common methods
        System.err.println("ShowHelp HelpSystem error: " + helpException.toString());
        // The message names the ID that failed, so a missing map entry can be traced.
        System.err.println("Help ID " + helpException.getID() + " not found in " + "mapping table.");

        helpErrorHandling();
    }

    /**
     * Handles any error from the help sub-system providing the generic error
     * message into the help sub-system to display.
     * 
     * @param helpException
     *            exception caught from javax.help.HelpBroker.setCurrentID
     * @param id
     *            the ID string that generated the missing help exception
     */
    private void helpError(final javax.help.InvalidHelpSetContextException helpException, 
                           final String id) {
        // there are two forms of exceptions that can occur when the help system
        // fails
        // here we will print out the exception then call in common methods
        System.err.println("ShowHelp HelpSystem error: " + helpException.toString());
        System.err.println("Help ID " + id + " not found in mapping table. " + "(HelpSet not available)");

        helpErrorHandling();
    }

    /**
     * Displays a help error. This method will set the error property on the
     * help broker specified.
     */
    private void helpErrorHandling() {
        if (broker != null) {
            try {
                // If the generic topic is missing too, the error is only logged; the finally block
                // still displays the broker.
                broker.setCurrentID("tnui.generic.helperror");
            } catch (javax.help.BadIDException bie) {
                System.err.println("HelpSystem error (level2): " + bie.toString());
                System.err.println("Help ID " + bie.getID() + " not found in " + "mapping table.");
            } catch (Exception e) {
                System.err.println("Exception while trying to display help error.");
                System.err.println(e);
            } finally {
                try {
                    // The help window is shown even when the ID failed, so the user sees the error
                    // or the last page instead of nothing.
                    broker.setDisplayed(true);
                    if (broker instanceof SiteManagerHelpBroker && modalDialog != null) {
                        ((SiteManagerHelpBroker) broker).addListenersForHelpDialog(hwl, hcl);
                    }
                } catch (Exception e) {
                    System.err.println("Exception while trying to display generic help error.");
                    System.err.println(e);
                }
            }
        }
    }
}
