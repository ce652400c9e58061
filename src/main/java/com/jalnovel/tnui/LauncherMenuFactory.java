package com.jalnovel.tnui;

import com.jalnovel.tnui.packaging.Build;

import java.awt.Component;
import java.awt.Frame;

public final class LauncherMenuFactory
{
    //attributes
    private static LauncherMenuFactory theMenuFactory;

    //Default mode
    private boolean craft;

    //methods
    /**
     *
     * Get the current LauncherMenuFactory instance.
     *
     * @return Forces instantiation of a factory if one doesn't exist
     * and returns it.
     */
    public static LauncherMenuFactory getMenuFactory()
    {
        // The constructor itself stores the new instance in theMenuFactory, so the result of new
        // is not needed here.
        if(theMenuFactory==null)
        {
            // Not synchronized; two threads calling at once can each create a factory, and the
            // last one to be built wins.
            new LauncherMenuFactory();
        }
        return theMenuFactory;
    }

    public LauncherMenuFactory()
    {
        // The default mode comes from the launch mode at construction time.
        this(Build.isLaunchMode("CRAFT_LAUNCH"));
    }

    public LauncherMenuFactory(boolean craftSupport)
    {
        craft=craftSupport;
        // Every construction replaces the shared instance, including direct calls to either public
        // constructor.
        theMenuFactory=this;
    }

    /**
     * implementor should customize appropriately.  All Edit controls will be created with the appropriate
     * MenuControlI.
     * 
     * @param srcFrame The Frame containing the menubar being constructed.
     * @param defaultComponent the default component that will receive the action events
     * @param isSourceFrame is this menubar on the main frame of the application?
     * @return MenuControlI the Edit MenuControl to be used by the MenuFactory.
     */
    public MenuControlI getEditControl(Frame srcFrame, Component defaultComponent, boolean isSourceFrame)
    {
        // Only the main frame gets the Preferences entry; other frames get a plain EditControl.
        if (isSourceFrame)
            return new LauncherEditControl(srcFrame, defaultComponent);
        else
            return new EditControl(srcFrame, defaultComponent);
    }
}
