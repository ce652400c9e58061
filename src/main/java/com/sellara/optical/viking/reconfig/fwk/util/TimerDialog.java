/*
 * A one-second Swing timer lowers the count and updates the label and the shared progress bar. The
 * wait ends at zero or on Cancel, and both endings hide the dialog, reset the bar and then notify
 * the listeners. Because listeners are only added through clearOldEventListenersAndAddNewListener,
 * at most one is registered at a time.
 */
package com.sellara.optical.viking.reconfig.fwk.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A dialog counting down the seconds a network element needs, as after a restart. The progress bar
 * of the tool's window shows the time gone; the user may cancel the wait. Listeners hear when the
 * count starts, is cancelled and expires.
 */
public class TimerDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JProgressBar progressBar;
    private final JLabel timeLeftLabel = new JLabel("", SwingConstants.CENTER);
    private final ArrayList<TimerDialogEventListener> listeners = new ArrayList<TimerDialogEventListener>();
    private final Timer timer;
    private int totalSeconds;
    private int secondsLeft;

    public TimerDialog(Frame owner, JProgressBar progressBar) {
        super(owner, "Waiting", false);
        this.progressBar = progressBar;
        // The window's close button does nothing, so the wait ends only through Cancel or expiry.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> stopTimer(new TimerDialogCancelEvent(this)));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(cancelButton);
        timeLeftLabel.setBorder(BorderFactory.createEmptyBorder(15, 30, 10, 30));
        getContentPane().add(timeLeftLabel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // A Swing timer fires on the event thread, so tick and the listeners it notifies run
        // there.
        timer = new Timer(1000, e -> tick());
    }

    public void clearOldEventListenersAndAddNewListener(TimerDialogEventListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /**
     * Shows the dialog and counts down the seconds.
     */
    public void startDialogTimer(int seconds) {
        // Stopping first clears any running count before the new one begins.
        timer.stop();
        totalSeconds = seconds;
        secondsLeft = seconds;
        if (progressBar != null) {
            progressBar.setMinimum(0);
            progressBar.setMaximum(seconds);
            progressBar.setValue(0);
        }
        showTimeLeft();
        pack();
        setLocationRelativeTo(getOwner());
        // The dialog is not modal, so setVisible returns at once and the timer starts after it.
        setVisible(true);
        timer.start();
        fireEvent(new TimerDialogStartEvent(this));
    }

    /**
     * @return the time left, as minutes and seconds
     */
    public String getTimeLeft() {
        // For 125 seconds left this gives 2:05.
        return String.format("%d:%02d", secondsLeft / 60, secondsLeft % 60);
    }

    private void tick() {
        secondsLeft--;
        // With a start of 0 the first tick drives the count to -1, which is clamped, so expiry
        // comes after one second; the label is not redrawn at zero because the dialog is hidden.
        if (secondsLeft <= 0) {
            secondsLeft = 0;
            stopTimer(new TimerDialogExpireEvent(this));
        } else {
            showTimeLeft();
        }
    }

    private void showTimeLeft() {
        timeLeftLabel.setText("Time left: " + getTimeLeft());
        if (progressBar != null) {
            // The bar holds the time gone: with 90 seconds in all and 60 left it shows 30 of 90.
            progressBar.setValue(totalSeconds - secondsLeft);
        }
    }

    private void stopTimer(EventObject event) {
        timer.stop();
        setVisible(false);
        if (progressBar != null) {
            progressBar.setValue(0);
        }
        fireEvent(event);
    }

    private void fireEvent(EventObject event) {
        // Iterating over a copy lets a listener replace the listeners while the event is being
        // delivered.
        for (TimerDialogEventListener listener : new ArrayList<TimerDialogEventListener>(listeners)) {
            listener.handleTimerDialogEvent(event);
        }
    }
}
