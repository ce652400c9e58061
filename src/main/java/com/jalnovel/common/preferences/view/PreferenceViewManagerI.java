package com.jalnovel.common.preferences.view;

import java.awt.event.ActionListener;

/**
 * PreferenceViewManager is an non-swing based class that is designed to provide
 * client side apps with a way to handle the view side of preferences. This
 * removes the need for every client side app to have their own logic for
 * dealing with preferences. It should be threaded or not as needed.
 */

public interface PreferenceViewManagerI
{

    /**
     * All that needs to be done is set the fields to null.
     */
    public abstract void clean();

    /**
     * Null or unregistered FQNs are ignored by the implementation shown.
     */
    public abstract void deregisterView(String viewFQN);

    /**
     * Registers a view, linked against the given view, or against none if
     * the link is null.
     */
    public abstract void registerView(String viewFQN, String linkAgainstViewFQN)
            throws IllegalArgumentException;

    /**
     * Null is allowed and means no help listener.
     */
    public abstract void setHelpListener(ActionListener helpActionListener);

    /**
     * @param firstViewFQN  FQN of the view selected first
     */
    public abstract void registerFirstView(String firstViewFQN)
            throws IllegalArgumentException;

    /**
     * Builds and shows the dialog on the Swing event thread, from whichever view FQNs are
     * registered at the time of the call.
     */
    public abstract void showUserPreferences();

}
