package com.jalnovel.common.widgets;

import java.awt.Window;

import javax.swing.JProgressBar;

/**
 * Defines the behaviours for application control points.  Provides
 * access to the progress bar of the application.  Also reports whether
 * the back end is running and controls the busy mode of the front end.
 *
 */
public interface AppControlI
{
    /**
     * Indicates if the backend system is running.
     *
     */
    boolean isRunning();

    /**
     * Sets the front end into a busy mode.  The busy mode
     * prevents use of the user interface.  Users can immediately
     * resume interacting with the application when this method
     * is called with  false.
     *
     * @param isBusy whether the front end has been placed
     * into a busy mode or not.
     */
    void setBusy(boolean isBusy);

    /**
     * Returns the parent frame of the application.  Other
     * components may require this when creating dialog boxes.
     *
     */
    Window getParent();

    /**
     * Returns a progress bar component to show the progress of
     * a time consuming event to the user.
     *
     */
    JProgressBar getProgressBar();

    /**
     * Shows a status message to the user.
     *
     * @param note the message to show.
     */
    void showStatus(String note);

}
