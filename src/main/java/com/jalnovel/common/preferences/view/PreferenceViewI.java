package com.jalnovel.common.preferences.view;

import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * The PreferenceView is an interface to facilitate the Preferences MVC
 * paradigm.  PreferenceController implementations use classes implementing
 * this interface to manage their preferences in a user interface.
 * <p>
 * This interface uses java ChangeListeners to notify the controller that it
 * has changed.
 * <p>
 * In addition the interface must handle updating the change information when
 * the user has previewed/applied the change ahead of time.
 */
public interface PreferenceViewI
{

    /**
     * The formatfor message telling user that this view will immediately
     * take effect.
     */
    static final public MessageFormat PREF_APPLIED_FORMAT = PreferenceResource.prefBundle.getFormat("pref.dialog.appliedformat");

    /**
     * Yet another way to say preference are applied immediately formatted and
     * ready to display
     */
    static final public String PREF_APPLIED_IMMEDIATELY =
            PREF_APPLIED_FORMAT.format(
            new Object[]{
                PreferenceResource.prefBundle.getStringSafely("pref.dialog.applied.immediately")
            });

    /**
     * This supports the change listener model that will inform a caller when
     * the implemented class has registered a change in the UI and should be
     * enabled
     *
     * @param  listener  ChangeListener to be notified
     */
    void addChangeListener(ChangeListener listener);

    /**
     * Call when the view is no longer required.  This should clean up any
     * listeners and references that could cause GC problems.
     */
    void cleanUp();


    /**
     * When an interface is in charge of giving the user a view they will
     * use to change their preferences, it should perform one basic service.
     * Return a JPanel that represents the view to the user The actual height
     * of this panel is irrelavent, it will be made to fit the available space
     * by a scrollbar held by another view.
     * <p>Keep in mind for the general case that any panel containing text
     * should use <code>JSplitPane</code> components to give the user a
     * chance to resize the text fields to specific needs.
     *
     * @return  The the panel holding the view of the preferences. This panel
     * will not be modified by any PreferenceController, instead it is
     * that all interaction with the panel be handled within the view.
     */
    JPanel getView();

    /**
     * An interface should return text that describes whether the user's
     * changes take effect immediately or are delayed. Any system
     * capability will need to be taken into account when returning a view for
     * this message.
     *
     * @return  description of when changes take effect
     *
     * @see PREF_APPLIED_IMMEDIATELY
     * @see PREF_APPLIED_FORMAT
     */
    String getViewAppliedText();

    /**
     * In addition the view interface should return the title that
     * should be placed on the selection node for this view.
     *
     * @return  The done title.
     */
    String getViewTitle();

    /**
     * This interface will notify the caller that the state of the view has
     * changed. This should allow a controller to disable/"hightlight
     * accordingly.
     *
     * @return  true if view has changed since last save, or load
     */
    boolean isChanged();

    /**
     * Allows the controller to ask the view if it can be edited or not.
     * Alternativly the view may be modifiable but then act upon an attempt
     * to get it to save and display the fact that the view is read only at
     * that point.  But the view is ultimatly on the hook for seeing if the
     * user is able to run those operations.
     *
     * @return true if view should not attempt to modify data
     */
    boolean isReadOnly();

    /**
     * @return  true if view is in default state
     */
    boolean isDefault();

    /**
     * Stops listening for changes in the event that the implementing class
     * no longer wants to know when it is changed.
     *
     * @param  listener  change listener previously added
     */
    void removeChangeListener(ChangeListener listener);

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
     * @return  The result of the attempt to save or null if nothing changed
     */
    PreferenceResult savePreferences();

    /**
     * Access the View from the help system perspective.
     *
     * @return  the help action listener or null if help not supported.
     */
    ActionListener getHelpListener();

    /**
     * Update the view to reflect the persisted/current value of the
     * preference interface.
     */
    void updateView();

    /**
     * Update the view with the default values, but do not save if the
     * "apply" button is pressed.
     */
    void updateViewWithDefaults();

}
