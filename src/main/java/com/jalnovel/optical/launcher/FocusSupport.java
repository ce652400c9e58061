package com.jalnovel.optical.launcher;

import java.awt.EventQueue;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * FocusSupport will put focus on a designated frame and its component,
 * optionally after a delay, by de-iconifying and showing the frame on the
 * event thread.
 * 
 */
class FocusSupport extends Thread {

    private JFrame theFrame;
    private JComponent theComponent;
    private int delay = 0;

    public FocusSupport(final JFrame frame, final JComponent component) {
        this(frame, component, 0);
    }

    public FocusSupport(final JFrame frame, final JComponent component, final int delay) {
        this.theFrame = frame;
        this.theComponent = component;
        this.delay = delay;
    }

    @Override
    public void run() {
        // Nothing to do when there is neither a frame nor a component.
        if (this.theFrame == null && this.theComponent == null)
            return;

        if (this.delay > 0) {
            try {
                // The delay is in milliseconds and runs on this thread, not the event thread.
                Thread.sleep(delay);
            } catch (Exception ex) {
                // not a big deal if we cannot sleep
            }
        }

        // Swing state may only be changed on the event thread, so the frame and focus work is
        // queued there.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // set the frame visible, iconified=normal
                if (theFrame != null) {
                    // An iconified frame is restored first, or setVisible would leave it
                    // minimised.
                    if (theFrame.getState() == JFrame.ICONIFIED)
                        theFrame.setState(JFrame.NORMAL);

                    theFrame.setVisible(true);
                }

                // put focus on the component of the frame
                if (theComponent != null)
                    theComponent.requestFocus();
            }
        });
    }
}
