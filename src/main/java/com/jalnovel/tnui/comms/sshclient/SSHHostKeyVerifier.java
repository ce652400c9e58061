package com.jalnovel.tnui.comms.sshclient;

import com.maverick.ssh.HostKeyVerification;
import com.maverick.ssh.SshException;
import com.maverick.ssh.components.SshPublicKey;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.TimeoutTracker;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.jcip.annotations.ThreadSafe;

/**
 * SSH host key verifier. Called when connecting to an SSH server for the first time or when the known host key has
 * changed. This class determines what kind of message needs to be displayed and prompts the user for an answer. If the
 * host key is different than the previous record, the message will also provide a computed digest of the host key to the
 * user. The user can choose to accept the new host key and add it to the known hosts file or choose to do nothing and
 * disconnect.
 */
@ThreadSafe
class SSHHostKeyVerifier implements HostKeyVerification {
    private static final String KEY_TYPE_UNKNOWN = "UNKNOWN";

    private final Window parentFrame;
    private final TimeoutTracker timeoutTracker;
    /** Host IP address */
    private final String address;
    /** Port number */
    private final int port;
    private final SSHKnownHostList knownHosts;
    /** Prompt window */
    private WarningDialog optionDialog;
    /**
     * List used to hold the user selected option, since Swing requires the component be final we need to pass results
     * this way.
     */
    private final List selection = Collections.synchronizedList(new ArrayList(1));

    /**
     * Constructor
     *
     * @param ipAddress IP Address
     * @param ipPort Port number
     * @param frame Parent Window
     * @param connectionTimer Timeout tracker
     * @param hostList Known host list
     */
    SSHHostKeyVerifier(String ipAddress, int ipPort, Window frame, TimeoutTracker connectionTimer,
            SSHKnownHostList hostList) {
        parentFrame = frame;
        timeoutTracker = connectionTimer;
        address = ipAddress;
        port = ipPort;
        knownHosts = hostList;
    }

    /**
     * Constructor
     *
     * @param ipAddress IP Address
     * @param ipPort Port number
     * @param frame Parent Window
     * @param connectionTimer Timeout tracker
     */
    SSHHostKeyVerifier(String ipAddress, int ipPort, Window frame, TimeoutTracker connectionTimer) {
        parentFrame = frame;
        timeoutTracker = connectionTimer;
        address = ipAddress;
        port = ipPort;
        knownHosts = SSHKnownHostList.getSSHKnownHostList();
    }

    /**
     * Verifies a host key
     *
     * @param inetAddress Host IP address
     * @param key Host key
     *
     * @return <code>true</code> if the key is acceptable, <code>false</code> otherwise.
     *
     * @see com.maverick.ssh.HostKeyVerification#verifyHost(java.lang.String, com.maverick.ssh.components.SshPublicKey)
     */
    public boolean verifyHost(String inetAddress, SshPublicKey key) {
        // A null address or key is rejected outright, so no prompt is shown and nothing is stored.
        if (inetAddress == null || key == null)
            return false;
        String fingerprint;
        try {
            fingerprint = key.getFingerprint();
        } catch (SshException e) {
            e.printStackTrace();
            return false;
        }
        // The lookup uses the address and port given to the constructor, not the inetAddress
        // argument, so the stored record is keyed by what the user asked to connect to.
        int result = knownHosts.checkHost(address, port, fingerprint);
        final String hostport = address + ":" + port;
        final Object[] args = new Object[] { hostport, getType(key.getAlgorithm()), fingerprint.toUpperCase() };
        String strictHostKeyCheck = knownHosts.getStrictHostKeyCheck();
        switch (result) {
        case SSHKnownHostList.HOST_KNOWN:
            break;
        case SSHKnownHostList.HOST_UNKNOWN:
            // With strict checking off, an unknown host is accepted without asking and falls
            // through to be stored.
            if (SSHKnownHostList.SHKC_NO.equals(strictHostKeyCheck)) {
                break;
            } else if (SSHKnownHostList.SHKC_YES.equals(strictHostKeyCheck)) {
                // With strict checking on, only hosts already stored with a matching key pass;
                // unknown hosts are refused.
                return false;
            }
            // 'ask'
            if (!promptYesNo(format("knownHosts.auth.unknown", args))) {
                return false;
            }
            break;
        case SSHKnownHostList.HOST_CHANGED:
            // A changed key is never accepted silently: under "no" it is still prompted, and under
            // "yes" it is refused.
            if (SSHKnownHostList.SHKC_YES.equals(strictHostKeyCheck)) {
                return false;
            }
            // 'no' or 'ask'
            if (!promptYesNo(format("knownHosts.auth.changed", args))) {
                return false;
            }
            break;
        // Any other result from checkHost is treated as a failure.
        default:
            return false;
        }
        // Reached only for accepted keys; this also refreshes the last-used date of a known host,
        // which moves it to the end of the eviction order.
        knownHosts.addHostKey(address, port, fingerprint); // new user key accepted
        return true;
    }

    /**
     * Display a prompt to the user.
     *
     * @param message Message to display to the user
     *
     * @return <code>true</code> if user selects yes
     */
    private boolean promptYesNo(String message) {
        // Once the connection has timed out, no prompt is shown and the answer counts as "no".
        if (timeoutTracker != null && timeoutTracker.isTimeoutExceeded()) {
            return false;
        }
        // An old answer is cleared, so an interrupted or failed prompt leaves the list empty and
        // reads as "no".
        selection.clear();
        final String textWarning = message;
        Runnable showDialog = new Runnable() {
            public void run() {
                final Object[] args = new Object[] {};
                // Only one prompt is shown at a time; a leftover dialog is disposed before a new
                // one is built.
                if (optionDialog != null) {
                    optionDialog.dispose();
                    optionDialog = null; // dismiss warning dialog
                }
                Window parent = parentFrame;
                // A missing or hidden parent falls back to the application frame.
                if (parent == null || !parent.isVisible()) {
                    // If device is connected, the login frame would be visible, so should not get here.
                    // Probably failed to login and therefore the login frame was disposed, so use
                    // the application frame.
                    parent = Context.getFrame();
                }
                // Make sure parent is Frame, otherwise there is no dialog relationship between
                // parent and prompt window.
                if (parent instanceof Frame) {
                    optionDialog = new WarningDialog((Frame) parent, format("knownHosts.auth.title", args),
                            textWarning, Options.YES_NO, Options.no, null);
                } else if (parent instanceof JDialog) {
                    optionDialog = new WarningDialog((JDialog) parent, format("knownHosts.auth.title", args),
                            textWarning, Options.YES_NO, Options.no, null);
                }
                // If the parent is neither a Frame nor a JDialog, no dialog is built and the
                // answer stays "no".
                if (optionDialog != null) {
                    WidgetUtilities.centerWindowParent(optionDialog);
                    // The connection timer is paused while the user reads the prompt, so thinking
                    // time does not count against the timeout.
                    if (timeoutTracker != null)
                        timeoutTracker.pauseTimer(true);
                    // show() blocks until the dialog is closed, so the selection is read only
                    // after the user answers.
                    optionDialog.show();
                    if (timeoutTracker != null)
                        timeoutTracker.pauseTimer(false);
                    // cleanUp() sets optionDialog to null when it disposes the dialog from
                    // outside; in that case no selection is recorded.
                    if (optionDialog != null) { // user has DISMISSED
                        selection.add(0, optionDialog.getSelectedOption());
                    }
                    optionDialog = null;
                }
            }
        };
        // The dialog must be built on the Swing event thread; invokeAndWait blocks this caller
        // until the user answers.
        if (SwingUtilities.isEventDispatchThread()) {
            showDialog.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(showDialog);
            } catch (InterruptedException e) {
                // If the waiting thread is interrupted, the open dialog is disposed so it does not
                // stay on screen unanswered.
                cleanUp();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (selection.size() > 0) {
            // Only an explicit Yes is accepted; No, a closed window and an empty selection all
            // return false.
            return Options.yes.equals(selection.get(0));
        }
        return false;
    }

    /**
     * Returns a simple key type for the SSH key algorithm string.
     *
     * @param algorithm SSH key algorithm string
     *
     * @return "DSA" or "RSA" or "UNKNOWN"
     */
    private static String getType(String algorithm) {
        if (algorithm != null) {
            // Both the short names and the SSH wire names ("ssh-dss", "ssh-rsa") are accepted,
            // case-insensitively.
            if ("DSA".equalsIgnoreCase(algorithm)) {
                return "DSA";
            }
            if ("RSA".equalsIgnoreCase(algorithm)) {
                return "RSA";
            }
            if ("ssh-dss".equalsIgnoreCase(algorithm)) {
                return "DSA";
            }
            if ("ssh-rsa".equalsIgnoreCase(algorithm)) {
                return "RSA";
            }
        }
        return KEY_TYPE_UNKNOWN;
    }

    /**
     * Format a message using the key and any arguments passed in. If the key is null or parameters is null an empty
     * string is returned.
     *
     * @param key Key representing the text to be formatted
     * @param parameters Arguments used for formatting
     *
     * @return Formatted message
     */
    private static String format(String key, Object[] parameters) {
        // A null key or null arguments give an empty string; an empty argument array still formats
        // the message.
        if (key == null || parameters == null) {
            return ""; //$NON-NLS-1$
        }
        MessageFormat format = SSHClientResources.getAdapter().getFormat(key);
        return format.format(parameters);
    }

    /**
     * Clean up host key dialog.
     */
    void cleanUp() {
        Runnable disposeDialog = new Runnable() {
            public void run() {
                if (optionDialog != null) {
                    optionDialog.dispose();
                    optionDialog = null;
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread()) {
            disposeDialog.run();
        } else {
            boolean disposed = false;
            // An interrupted wait is retried, so this returns only after the dialog has actually
            // been disposed on the event thread.
            do {
                try {
                    SwingUtilities.invokeAndWait(disposeDialog);
                    disposed = true;
                } catch (InterruptedException ex) {
                    // retry until the dialog is disposed
                } catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                    disposed = true;
                }
            } while (!disposed);
        }

    }

    /**
     * Returns the user selection.
     *
     * @return value of user selection or <code>null</code> if no immediate selection
     */
    Object getUserSelection() {
        // Empty until a prompt has completed with the dialog still open.
        if (selection.size() > 0)
            return selection.get(0);
        return null;
    }
}
