package com.jalnovel.tnui.help;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JComponent;

/**
 * Provides access for online help integration.
 * 
 */
public interface HelpSystemI {

    /**
     * Selects a help set for use with the running context of the application.
     * The selection occurs immediately and is removed when it is no longer
     * relevant to the running context of the application, for instance, when
     * the dialog is destroyed or when a window or dialog is no longer in focus.
     * this is appropriate for defining a set of panels that are contained in a
     * dialog surfacing help in a common help set. 
     * @param helpSetName
     *            optional string identifying a specific help set to be used for
     *            this context.
     */
    void select(String helpSetName);
    
    /**
     * Selects a help set for use with the running context of the application.
     * The help set list is evaluated in the order placed in the array.
     * @param helpSetName
     *            optional string array identifying the possible help sets to be used for
     *            this context.
     */
    void select(String[] helpSetName);

    /**
     * Selects a help set for use in the case where there is no successful login
     * to an NE.
     */
    void selectLoggedOut();
    
    /**
     * Sets the helpId for this component and registers this
     * component with the HelpSystem.
     * 
     * @param aComponent
     *            the component to associate a helpId with.
     * @param aHelpId
     *            the helpId to be associated with the component.
     */
    void setHelpID(final Component aComponent, final String aHelpId);

    /**
     * Sets the helpId for this component and registers this component with the
     * HelpSystem.
     * 
     * @param aComponent
     *            the component to associate a helpId with.
     * @param aHelpId
     *            the helpId to be associated with the component.
     */
    void setHelpID(final JComponent aComponent, final String aHelpId);

    /**
     * Sets the helpID property for all the components that have access to the
     * help system. The root component and all its children will have the helpId
     * set. Components that may need their own helpId can set it after calling
     * this method.
     * 
     * @param root
     *            component to set help id property for.
     * @param aHelpId
     *            the help ID to assign to all subcomponents.
     */
    void setHelpIDForAll(final Component root, final String aHelpId);

    /**
     * Displays help for the indicated component using the modalDialog as the parent dialog of
     * the help dialog.
     * 
     * @param comp
     *            the component that should be displayed for help.
     * @param modalDialog
     *            the current dialog that the comp is associated with.
     */
    void showHelpFor(final Component comp, final Dialog modalDialog);

    /**
     * Displays help for the indicated component using the modalDialog as the parent dialog of
     * the help dialog.
     * 
     * @param comp
     *            the component that should be displayed for help.
     * @param modalDialog
     *            the current dialog that the comp is associated with.
     */
    void showHelpFor(final JComponent comp, final Dialog modalDialog);
    
    /**
     * Displays the help matching the specified helpID using the modalDialog as the parent dialog of
     * the help dialog.
     * 
     * @param helpID
     *            the help ID that should be searched for in displaying help.
     * @param modalDialog
     *            the current dialog that the help should be associated with.
     */
    void showHelpFor(final String helpID, final Dialog modalDialog);

    /**
     * Displays the help matching the specified helpID in any of the indicated helpsets using 
     * the modalDialog as the parent dialog of the help dialog.  The helpsets are searched for
     * the helpID in the order listed in the array.
     * 
     * @param helpID
     *            the help ID that should be searched for in displaying help.
     * @param modalDialog
     *            the current dialog that the help should be associated with.
     * @param helpSets
     *            the help sets to search for the help within.
     */
    void showHelpFor(final String helpID, final Dialog modalDialog, 
                                   final String[] helpSets);
    
    
    /**
     * Sets the helpId for this component and registers this
     * component with the HelpSystem.
     * 
     * @param aComponent
     *            the component to associate a helpId with.
     * @param helpRef
     *            the array of helpset names to use in retrieving for the component.  This
     *            array is checked in the order placed in the array.
     * @param helpId
     *            the helpId to be associated with the component.
     */
    void setHelpID(final Component aComponent, 
                   final String[] helpRef, 
                   final String helpId);
    
    /**
     * Sets the helpId for this component and registers this
     * component with the HelpSystem.
     * 
     * @param aComponent
     *            the component to associate a helpId with.
     * @param helpRef
     *            the array of helpset names to use in retrieving for the component.  This
     *            array is checked in the order placed in the array.
     * @param helpId
     *            the helpId to be associated with the component.
     */
    void setHelpID(final JComponent aComponent, final String[] helpRef, 
                                 final String helpId);
    
    /**
     * Sets the helpID property for all the components that have access to the
     * help system. The root component and all its children will
     * have the helpId set. Components that may need their own helpId can set
     * the component to
     * a specific helpID for after calling this method.
     * 
     * @param root
     *            component to set help id property for.
     * @param helpRef
     *            the array of helpset names to use in retrieving for the component.  This
     *            array is checked in the order placed in the array.
     * @param aHelpId
     *            the help ID to assign to all subcomponents.
     */
    void setHelpIDForAll(final Component root, final String[] helpRef, 
                                       final String aHelpId);
    

    /**
     * Displays help for the indicated component using the modalDialog as the parent dialog of
     * the help dialog using the specified helpset to look for help.
     * 
     * @param helpRef  String array of helpset names to search for help.  This
     *            array is checked in the order placed in the array.
     * @param comp
     *            the component that should be displayed for help.
     * @param modalDialog
     *            the current dialog that the comp is associated with.
     */
    void showHelpFor(final String[] helpRef, final Component comp, 
                                   final Dialog modalDialog);


    /**
     * Displays help for the indicated component using the modalDialog as the parent dialog of
     * the help dialog using the specified helpset to look for help.
     * 
     * @param helpRef  String array of helpset names to search for help.  This
     *            array is checked in the order placed in the array.
     * @param comp
     *            the component that should be displayed for help.
     * @param modalDialog
     *            the current dialog that the comp is associated with.
     */
    void showHelpFor(final String[] helpRef, final JComponent comp,
                                   final Dialog modalDialog);


    /**
     * Displays the help matching the specified helpID using the modalDialog as the parent dialog of
     * the help dialog using the specified helpset to look for help.
     * 
     * @param helpRef  String array of helpset names to search for help.  This
     *            array is checked in the order placed in the array.
     * @param helpID
     *            the help ID that should be searched for in displaying help.
     * @param modalDialog
     *            the current dialog that the help should be associated with.
     */
    void showHelpFor(final String[] helpRef, 
                                   final String helpID,
                                   final Dialog modalDialog);

    /**
     * Returns the help ID that will be used to display help for the component
     * indicated for the specified helpset.  If null is returned then no help can be found for
     * the specified component in the indicated helpset.
     * @param helpReference  string array containing the names of the help sets 
     * to search for contextual help.
     * @param comp Component used to determine its helpId  by checking its owning window using the
     * registered helpIds.
     * @return  Help ID for the component or <code>null</code> if the Help Id does not
     * exist for the component.
     */
    String getHelpID(
            final String[] helpReference, 
            final Component comp);

    /**
     * Returns the default help Set for the product.
     * @return  java.lang.String containing the default helpset or <code>null</code>
     * if there is not a default help set.
     */
    String getDefaultHelpSetName();
}
