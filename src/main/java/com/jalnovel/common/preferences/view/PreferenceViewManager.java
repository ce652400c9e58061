package com.jalnovel.common.preferences.view;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * PreferenceViewManager is an non-swing based class that is designed to provide
 * client side apps with a way to handle the view side of preferences. This
 * removes the need for every client side app to have their own logic for
 * dealing with preferences. It should be threaded or not as needed.
 */

public class PreferenceViewManager implements PreferenceViewManagerI
{

    /**
     * FQN of the view selected first, null if none registered
     */
    private String firstViewFQN;

    /**
     * Registered view FQNs mapped to the FQN of the view they link against
     */
    private Map allNodes = Collections.synchronizedMap(new HashMap());

    /**
     * Viewer if needed, else not.
     */
    private PrefViewControl controller;

    /**
     * Handed to the controller on every showUserPreferences, so a listener set between shows takes
     * effect on the next show.
     */
    private ActionListener helpListener;

    /**
     * Owner window of the preference dialog
     */
    private Window owner;

    /**
     * Creates a manager without a first view
     *
     * @param  parent  owner
     */
    public PreferenceViewManager(Window parent)
    {
        owner = parent;
    }

    /**
     *
     *
     * @param  aFirstViewFQN  FQN of class that this controller will use to
     * provide access to the first panel in the system.  This is the base
     * node that will selected initially by the preference controller.
     * @param  parent         owner
     */
    public PreferenceViewManager(String aFirstViewFQN, Window parent)
            throws IllegalArgumentException
    {
        owner = parent;
        if (validViewFQN(aFirstViewFQN))
        {
            firstViewFQN = aFirstViewFQN;
            // The first view is stored with a null link, so it has no parent view.
            allNodes.put(firstViewFQN, null);
        }
        else
        {
            // The check fails on null, on an unknown class, on a class that does not implement
            // PreferenceViewI, and on one without a public no-argument constructor.
            throw new IllegalArgumentException(aFirstViewFQN +
                    " does not implement PreferenceViewI with default " +
                    "constructor");
        }
    }

    /**
     * All that needs to be done is set the fields to null.
     */
    public void clean()
    {
        helpListener = null;
        // purge the list
        if (allNodes != null)
        {
            allNodes.clear();
            // Once the map is null, deregisterView, registerView and showUserPreferences all
            // return without doing anything.
            allNodes = null;
        }
        firstViewFQN = null;
        owner = null;
        if (controller != null)
        {
            // The controller is a Swing component owner, so it is cleaned on the event thread. The
            // null check is repeated because the runnable may run later.
            Runnable cleanController = new Runnable() {
                public void run()
                {
                    if (controller != null)
                    {
                        controller.clean();
                        controller = null;
                    }
                }
            };
            if ( SwingUtilities.isEventDispatchThread() )
            {
                cleanController.run();
            }
            else
            {
                // This is asynchronous: clean can return before the controller has been cleaned.
                SwingUtilities.invokeLater( cleanController );
            }
        }
    }

    /**
     * Removing a view that was never registered has no effect. The link that view held is dropped
     * along with it.
     */
    public void deregisterView(String viewFQN)
    {
        if (allNodes == null)
        {
            return;
        }
        allNodes.remove(viewFQN);
    }

    /**
     * Registers a view, linked against the given view, or against none if
     * the link is null or invalid.
     */
    public void registerView(String viewFQN, String linkAgainstViewFQN)
            throws IllegalArgumentException
    {
        if (allNodes == null)
        {
            return;
        }
        // We throw here if view is invalid, because _someone_ should
        // be looking at it when it get registered.
        if (!validViewFQN(viewFQN))
        {
            throw new IllegalArgumentException(
                   "Illegal class name for PreferenceViewManager.registerView:" +
                   viewFQN);
        }

        String link = linkAgainstViewFQN;
        // A link is rejected when it names an invalid class or the view itself. For example,
        // registering A linked against A stores A with a null link.
        if ((linkAgainstViewFQN != null) &&
                (!validViewFQN(linkAgainstViewFQN) || viewFQN.equals(linkAgainstViewFQN)))
        {
            // an invalid or self-referencing link is replaced by null
            // rather than rejected
            link = null;
            System.err.println("View: " + viewFQN +
                    "\n" +
                    "will replace illegal link:" +
                    linkAgainstViewFQN +
                    "\n" +
                    "with null.\n");
        }
        if (allNodes.containsKey(viewFQN))
        {
            String storedLink = (String) allNodes.get(viewFQN);
            // Registering the same view again always replaces its link. A warning is printed only
            // when the new link differs from the stored one, with null handled on both sides.
            if (((storedLink != null) && !storedLink.equals(link)) ||
                    ((storedLink == null) && (link != null)))
            {
                System.err.println("View: " + viewFQN + "\n" +
                        "will overwrite stored link:" +
                        storedLink +
                        "\n" +
                        "with new link:" +
                        link + "\n");
            }
        }
        // The map allows one entry per view FQN, so repeated registration never duplicates a node.
        allNodes.put(viewFQN, link);
    }

    public void setHelpListener(ActionListener helpActionListener)
    {
        helpListener = helpActionListener;
    }

    /*
     * @see com.jalnovel.common.preferences.view.PreferenceViewManagerI#registerFirstView(java.lang.String)
     */
    public void registerFirstView(String firstViewFQN)
            throws IllegalArgumentException
    {
        if (validViewFQN(firstViewFQN))
        {
            this.firstViewFQN = firstViewFQN;
            // A first view registered earlier stays in the map with its own link. Only the
            // selected first FQN changes.
            allNodes.put(this.firstViewFQN, null);
        }
        else
        {
            throw new IllegalArgumentException(firstViewFQN +
                    " does not implement PreferenceViewI with default " +
                    "constructor");
        }
    }

    public void showUserPreferences()
    {
        if (allNodes == null)
        {
            return;
        }
        // pass a snapshot to the event thread so later registrations
        // don't change the views while the dialog is built
        final HashMap allNodesCopy = new HashMap(allNodes);
        Runnable showUserPrefs = new Runnable() {
            public void run()
            {
                try
                {
                    showUserPreferences(allNodesCopy);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        };
        if ( SwingUtilities.isEventDispatchThread() )
        {
            showUserPrefs.run();
        }
        else
        {
            try
            {
                // Blocks the calling thread until the dialog has been built and showDialog has
                // returned.
                SwingUtilities.invokeAndWait( showUserPrefs );
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void showUserPreferences(HashMap allViews)
    {
        // The controller is created once and then reused. Later shows pass it the fresh snapshot
        // through updateControl.
        if (controller == null)
        {
            controller = new PrefViewControl(firstViewFQN, allViews, owner);
        }
        else
        {
            controller.updateControl(allViews);
        }
        controller.setHelpListener(helpListener);
        controller.showDialog();
    }

    /**
     * Checks to see that the proposed class is in fact a valid one: it must
     * exist, implement PreferenceViewI, and be a concrete class with a public
     * no argument constructor (or be declared in a class that is valid).
     *
     * @param   firstViewFQN  Class we propose to show to user
     *
     * @return  true if class can show user their prefs, false if not
     */
    private boolean validViewFQN(String firstViewFQN)
    {
        if (firstViewFQN == null)
        {
            return false;
        }
        Class viewClass = null;
        try
        {
            // forName loads and initializes the class, so its static initializers run during
            // validation.
            viewClass = Class.forName(firstViewFQN);
        }
        catch (ClassNotFoundException cnfe)
        {
            // a class that can't be found is simply not valid
            return false;
        }

        if (viewClass == null)
        {
            return false;
        }
        // does it implement the view interface?
        if (!PreferenceViewI.class.isAssignableFrom(viewClass))
        {
            return false;
        }
        // covers interface decl and abstract classes that would lead
        // instantiating the class not working
        return validClass(viewClass);

    }

    private boolean validClass(Class aClass)
    {
        // easy screen
        if (aClass == null)
        {
            return false;
        }


        if (aClass.isInterface() ||
                (Modifier.isAbstract(aClass.getModifiers())))
        {
            return false;
        }
        try
        {
            // A null parameter array asks for the public no-argument constructor. A non-public one
            // throws NoSuchMethodException.
            aClass.getConstructor((Class[]) null);
            // didnt throw
            return true;
        }
        catch (SecurityException e)
        {
            return false;
        }
        catch (NoSuchMethodException e)
        {
            // For a nested class without a public no-argument constructor, the result is that of
            // its declaring class.
            Class outerClass = aClass.getDeclaringClass();
            if (outerClass != null)
            {
                // fall back to checking the enclosing class
                return validClass(outerClass);
            }
            else
            {
                return false;
            }
        }
    }

}
