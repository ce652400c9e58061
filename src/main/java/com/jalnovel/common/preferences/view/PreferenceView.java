package com.jalnovel.common.preferences.view;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The PreferenceView is an abstract non-swing class to facilitate the
 * Preferences MVC paradigm.  PreferenceController implementations use
 * classes implementing this interface to manage their preferences in a user
 * interface.
 * <p>
 * This interface, ie the class that implements this interface, uses java
 * ChangeListeners to notify the controller that it has changed.
 * <p>
 * In addition the interface must handle updating the change information when
 * the user has previewed/applied the change ahead of time.
 */
public abstract class PreferenceView implements PreferenceViewI
{

    /**
     * Used to track which listeners should receive event firings
     */
    private ArrayList listeners = new ArrayList();

    /**
     * This supports the change listener model that will inform a caller when
     * the implemented class has registered a change in the UI and should be
     * enabled
     *
     * @param  listener  ChangeListener to be notified
     */
    public void addChangeListener(ChangeListener listener)
    {
        // Null listeners are ignored, so fireStateChanged never has to null-check. Duplicates are
        // kept, so a listener added twice is notified twice.
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    /**
     * Call when the view is no longer required.  This should clean up any
     * listeners and references that could cause GC problems.
     */
    abstract public void cleanUp();


    /**
     * When an interface is in charge of giving the user a view they will
     * use to change their preferences, it should perform one basic service.
     * Return a JPanel that represents the view to the user The actual height
     * of this panel is irrelavent, it will be made to fit the available space
     * by another view containing this view.
     * <p>Keep in mind for the general case that any panel containing text
     * should use splitpanes to give the user a chance to resize the text
     * fields to specific needs.
     *
     * @return  The the panel holding the view of the preferences. This panel
     * will not be modified by the PreferenceController making it absolutely
     * critical that whatever implements this interface handle all interaction
     * with the panel within itself.
     */
    abstract public JPanel getView();

    /**
     * An interface should return text that describes whether the user's
     * changes take effect immediately or are delayed.
     *
     * @return  description of when changes take effect
     */
    abstract public String getViewAppliedText();

    /**
     * In addition the view interface should return the title that
     * should be placed on the selection node for this view.
     *
     * @return  The done title.
     */
    abstract public String getViewTitle();

    /**
     * This interface will notify the caller that the state of the view has
     * changed. This should allow a controller to disable/"hightlight
     * accordingly.
     *
     * @return  true if view has changed since last save, or load
     */
    abstract public boolean isChanged();

    /**
     * Allows the controller to ask the view if it
     * can be edited or not.  Alternativly the view may be modifiable but
     * then act upon an attempt to get it to save and display the fact that
     * the view is read only at that point.  But the view is ultimatly on
     * the hook for seeing if the user is able to run those operations.
     *
     * @return  true if view should not attempt to modify data
     */
    abstract public boolean isReadOnly();

    /**
     * @return  true if view is in default state
     */
    abstract public boolean isDefault();

    /**
     * Stops listening for changes in the event that the implementing class
     * no longer wants to know when it is changed.
     */
    public void removeChangeListener(ChangeListener listener)
    {
        // Removes only the first equal entry. An unknown or null listener leaves the list
        // unchanged.
        listeners.remove(listener);
    }

    /**
     * If this view supports being saved then it should have a method that
     * writes any changes that the user has made to the prefs and returns a
     * preference result. In short this method should
     * <OL>
     *  <LI>
     *   Save the preferences that the user can remotely change
     *  </LI>
     *  <LI>
     *   Perform any verification that the preferences are still valid
     *  </LI>
     *  <LI>
     *   Notify the user using a popup window if something is valid but they
     * should know about
     *  </LI>
     * </OL>
     *
     * @return  The result of the attempt to save
     * or null if nothing changed
     */
    abstract public PreferenceResult savePreferences();

    /**
     * Access the View from the help system perspective.
     *
     * @return  null, this view supplies no help listener by default.
     */
    public ActionListener getHelpListener()
    {
        // Subclasses that support help override this. The controller treats null as meaning no
        // help.
        return null;
    }

    /**
     * Update the view with the current values of the preferences
     */
    abstract public void updateView();

    /**
     * Update the view with the default values, but do not save if the
     * " apply" button is pressed.
     */
    abstract public void updateViewWithDefaults();


    /**
     * Notifies every listener with a new ChangeEvent whose source is this view.
     */
    protected void fireStateChanged()
    {
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException.
        Iterator listenersToCall = ((ArrayList) listeners.clone()).iterator();
        while (listenersToCall.hasNext())
        {
            // Each call is guarded on its own, so one failing listener does not stop the others
            // from being notified.
            try
            {
                ((ChangeListener) listenersToCall.next()).stateChanged(
                        new ChangeEvent(this));
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Method provided for trivial access to the standard title type that we
     * are using
     *
     * @param    text  title to be given to border
     *
     * @return   The Create titled border that fits the conventions
     */
    public static Border createTitledBorder(String text)
    {
        return PreferenceViewUtilities.createTitledBorder(text);
    }

    /**
     * Convienience method for PreferenceView objects who wish to make use of
     * a formatted message when informing the user when the applied take effect
     *
     * @param   whenText   when preferences are applied
     *
     * @return  formatted message that can be shown to user
     *
     * @see     PREF_APPLIED_FORMAT
     */
    public static String formatAppliedWhenText(String whenText)
    {
        try
        {
            // If the message pattern cannot format the argument, the caller still gets the
            // unformatted text instead of an exception.
            return PREF_APPLIED_FORMAT.format(new Object[]{whenText});
        }
        catch (RuntimeException e)
        {
            return whenText;
        }
    }

}
