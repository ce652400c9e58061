package com.jalnovel.tnui.help;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JComponent;

/**
 * Provides access for online help integration.
 * 
 * Methods are provided that operate in setting, displaying or ensuring Help
 * Is supported. If no help system is registered the calls do nothing.
 */
public final class HelpSystem
    implements 
        HelpResource {

    /**
     * Register of HelpSystemI. Defaulted to null.
     */
    private static HelpSystemI helpSystem;

    /**
     * Returns the HelpSystemI implementation. This can be null.
     * 
     * @return the HelpSystemI implementation.
     */
    private static HelpSystemI getHelpSystem() {
        return helpSystem;
    }

    /**
     * Determines if the Help sub-system is supported.
     * 
     * @return <code>true</code> if the Help sub-system is supported else
     * <code>false</code>.
     */
    public static boolean isSupported() {
        // Support means only that an implementation has been registered; it says nothing about
        // whether any help set loads.
        return (helpSystem != null);
    }

    /**
     * Sets the HelpSystemI implementation to be used for this
     * HelpSystem.
     * 
     * @param aHelpSystem
     *            the HelpSystemI to be used.
     */
    public static void setHelpSystem(final HelpSystemI aHelpSystem) {
        // Passing null unregisters the implementation, and every call after that becomes a no-op.
        helpSystem = aHelpSystem;
    }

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
    public static void select(final String helpSetName) {
        // Every delegating method follows this pattern: it does nothing when no implementation is
        // registered, and it prints any RuntimeException instead of throwing it, so help failures
        // never break the caller.
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().select(helpSetName);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Selects a help set for use with the running context of the application.
     * The help set list is evaluated in the order placed in the array.
     * @param helpSetName
     *            optional string array identifying the possible help sets to be used for
     *            this context.
     */    
    public static void select(final String[] helpSetName) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().select(helpSetName);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Selects a help set for use in the case where there is no successful login
     * to an NE.
     */
    public static void selectLoggedOut() {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().selectLoggedOut();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    

    /**
     * Sets the helpId for this component and registers this
     * component with the HelpSystem.
     * 
     * @param aComponent
     *            the component to associate a helpId with.
     * @param helpId
     *            the helpId to be associated with the component.
     */
    public static void setHelpID(final Component aComponent,
        final String helpId) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().setHelpID(aComponent, helpId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the helpId for this component and registers this component with the
     * HelpSystem.
     * 
     * @param aComponent
     *            the component to associate a helpId with.
     * @param aHelpId
     *            the helpId to be associated with the component.
     */
    public static void setHelpID(final JComponent aComponent,
        final String aHelpId) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().setHelpID(aComponent, aHelpId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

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
    public static void setHelpIDForAll(final Component root, final String aHelpId) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().setHelpIDForAll(root, aHelpId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Displays help for the indicated component using the modalDialog as the parent dialog of
     * the help dialog.
     * 
     * @param comp
     *            the component that should be displayed for help.
     * @param modalDialog
     *            the current dialog that the comp is associated with.
     */
    public static void showHelpFor(final Component comp, final Dialog modalDialog) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().showHelpFor(comp, modalDialog);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    

   /**
    * Displays help for the indicated component using the modalDialog as the parent dialog of
    * the help dialog.
    * 
    * @param comp
    *            the component that should be displayed for help.
    * @param modalDialog
    *            the current dialog that the comp is associated with.
    */
    public static void showHelpFor(final JComponent comp, final Dialog modalDialog) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().showHelpFor(comp, modalDialog);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    
    /**
     * Displays the help matching the specified helpID using the modalDialog as the parent dialog of
     * the help dialog.
     * 
     * @param helpID
     *            the help ID that should be searched for in displaying help.
     * @param modalDialog
     *            the current dialog that the help should be associated with.
     */
    public static void showHelpFor(final String helpID, final Dialog modalDialog) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().showHelpFor(helpID, modalDialog);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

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
    public static void showHelpFor(final String helpID, final Dialog modalDialog, 
                                   final String[] helpSets) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().showHelpFor(helpID, modalDialog, helpSets);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    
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
    public static void setHelpID(final Component aComponent, final String[] helpRef, 
                                 final String helpId) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().setHelpID(aComponent, helpRef, helpId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    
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
    public static void setHelpID(final JComponent aComponent, final String[] helpRef, 
                                 final String helpId) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().setHelpID(aComponent, helpRef, helpId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }    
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
    public static void setHelpIDForAll(final Component root, final String[] helpRef, 
                                       final String aHelpId) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().setHelpIDForAll(root, helpRef, aHelpId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    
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
     *            the helpset name to use in retrieving for the component.  
     * @param aHelpId
     *            the help ID to assign to all subcomponents.
     */
    public static void setHelpIDForAll(final Component root, final String helpRef, 
                                       final String aHelpId) {
        // A null helpRef is passed on as a null array, not as an array holding null, so the
        // implementation sees "no help sets".
        String[] helpSets = null;
        if (helpRef != null) {
            helpSets = new String[] {helpRef};
        }
        // This overload skips the null check on the help system because the overload it calls does
        // that check.
        try {
            setHelpIDForAll(root, helpSets, aHelpId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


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
    public static void showHelpFor(final String[] helpRef, final Component comp, 
                                   final Dialog modalDialog) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().showHelpFor(helpRef, comp, modalDialog);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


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
    public static void showHelpFor(final String[] helpRef, final JComponent comp,
                                   final Dialog modalDialog) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().showHelpFor(helpRef, comp, modalDialog);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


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
    public static void showHelpFor(final String[] helpRef, 
                                   final String helpID,
                                   final Dialog modalDialog) {
        if (getHelpSystem() != null) {
            try {
                getHelpSystem().showHelpFor(helpRef, helpID, modalDialog);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Displays the help matching the specified helpID using the modalDialog as the parent dialog of
     * the help dialog using the specified helpset to look for help.
     * 
     * @param helpRef  String of helpset name to search for help.
     * @param helpID
     *            the help ID that should be searched for in displaying help.
     * @param modalDialog
     *            the current dialog that the help should be associated with.
     */
    public static void showHelpFor(final String helpRef, 
                                   final String helpID,
                                   final Dialog modalDialog) {
        // Wraps a single help set name in an array; a null name becomes a null array, as in
        // setHelpIDForAll.
        String[] helpSets = null;
        if (helpRef != null) {
            helpSets = new String[] {helpRef};
        }
        try {
            showHelpFor(helpSets, helpID, modalDialog);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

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
    public static String getHelpID(
            final String[] helpReference, 
            final Component comp) {
        if (getHelpSystem() != null) {
            try {
                // When the implementation throws, the exception is printed and the method falls
                // through to return null.
                return getHelpSystem().getHelpID(helpReference, comp);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    
    /**
     * Returns the default help Set for product.
     * @return  java.lang.String containing the default helpset or <code>null</code>
     * if there is not a default help set.
     */
    public static String getDefaultHelpSetName() {
        if (getHelpSystem() != null) {
            try {
                return getHelpSystem().getDefaultHelpSetName();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


} // end class HelpSystem
