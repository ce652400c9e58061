/*
 * Routes context-sensitive help requests from Swing components to a JavaHelp broker. Components
 * are tagged with a help ID and help-set names through SiteManagerCSH, and one shared key listener
 * is attached or removed to match. A show request first works out which help sets apply: names
 * passed in, else those recorded on the component, the modal dialog or the focused window. It
 * selects those sets into a lazily built help model, then queues a ShowHelp task on the event
 * thread. The first failure to build the model shows one warning dialog; later errors are only
 * printed to stderr.
 */
package com.jalnovel.tnui.help;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.help.HelpSetException;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public final class SiteManagerHelpSystem implements HelpSystemI,HelpResource {
    /**
     * Built on first use by getMainHelpBroker; its help set is attached only at that moment, and
     * only if the model exists then.
     */
    private HelpBroker mainHelpBroker;
    /**
     * Stays null after a failed construction, so every later getHelpModel call tries to build it
     * again.
     */
    private SiteManagerHelpModel helpModel;

    /**
     * Reads the focused window; showHelpFor runs it on the event thread and reads the result only
     * after run has finished.
     */
    class FocusRunnable implements Runnable {

        /**
         * Stays null if run never executes or if no window has keyboard focus.
         */
        private Window focusedWindow = null;

        @Override
		public void run() {
            focusedWindow = KeyboardFocusManager
                    .getCurrentKeyboardFocusManager().getFocusedWindow();
        }

        public Window getFocusedWindow() {
            return focusedWindow;
        }

    }
    // --------------------------------
    // Fields.

    private HelpKeyListener hkl = new HelpKeyListener();
    // Error dialog if the helpset cannot be loaded
    private WarningDialog warnDialog;
    /**
     * Set once the warning dialog has been shown, so each instance shows it at most once.
     */
    private boolean warned = false;

    /**
     * Names of the currently selected helpsets
     */
    private Set selectedHelpSets = Collections.synchronizedSet(new HashSet());

    // Helpset selected when logged out.
    protected static String LOGGEDOUTSET = "";

    protected static final String GENERIC_HELP_ERROR_ID = "tnui.generic.helperror";

    // --------------------------------
    // Ctors

    public SiteManagerHelpSystem() {
        this("TnuiGeneral");
    }

    public SiteManagerHelpSystem(String helpSet) {
        // The field is static, so each construction changes the logged-out help set for every
        // instance.
        LOGGEDOUTSET = helpSet;
        // Selecting here builds the help model right away, so a help set that fails to load shows
        // the warning during construction.
        selectLoggedOut();
    }

    // Adds the help key listener to the component, or removes it if helpID is null.
    private void addListeners(Component component, String helpID) {
        // A null helpID untags the component, so its key listener is removed rather than added.
        if (helpID == null) {
            component.removeKeyListener(hkl);
        } else {
            component.addKeyListener(hkl);
        }
    }

    @Override
	public void setHelpID(Component component, String helpID) {
        // The cast picks the String[] overload; a null name array falls back to the component's
        // recorded help sets when help is shown.
        setHelpID(component, (String[]) null, helpID);
    }

    @Override
	public void setHelpID(JComponent component, String helpID) {
        setHelpID(component, (String[]) null, helpID);
    }

    @Override
	public void setHelpIDForAll(Component root, String helpID) {
        setHelpIDForAll(root, (String[]) null, helpID);
    }

    @Override
	public void showHelpFor(Component comp, Dialog modalDialog) {
        showHelpFor((String[]) null, comp, modalDialog);
    }

    @Override
	public void showHelpFor(JComponent comp, Dialog modalDialog) {
        showHelpFor((String[]) null, comp, modalDialog);
    }

    @Override
	public void showHelpFor(String s, Dialog modalDialog) {
        showHelpFor((String[]) null, s, modalDialog);
    }

    @Override
	public void showHelpFor(String s, Dialog modalDialog, String[] helpSets){
        showHelpFor((String[]) null, s, modalDialog, helpSets);
    }


    @Override
	public void setHelpID(Component component, String[] helpRef,
            String helpID) {
        try {
            // Null, empty or blank names are dropped; if none remain, this is null.
            String[] helpSetNames = getValidHelpSetNames(helpRef);

            addListeners(component, helpID);

            SiteManagerCSH.setHelpIDString(component, helpSetNames, helpID);

        } catch (BadIDException e) {
            // A bad ID is only logged, and the listener change made above is not undone.
            System.err.println("HelpSystem error: " + e.toString());
            System.err.println("Help ID " + e.getID()
                    + " not found in mapping table.");
        }
    }

    @Override
	public void setHelpID(JComponent component, String[] helpRef, String helpID) {
        setHelpID((Component) component, helpRef, helpID);
    }

    @Override
	public void setHelpIDForAll(Component component, String[] helpRef, String helpID) {
        // Names are cleaned once at the root, and the same array is then applied to every
        // component in the tree.
        setHelpIDForAllImpl(component, getValidHelpSetNames(helpRef), helpID);
    }

    private void setHelpIDForAllImpl(Component component, String[] helpRef, String helpID) {
        if (component == null) {
            return;
        }
        // Renderer panes are skipped along with everything inside them, since the recursion stops
        // here.
        if (component instanceof CellRendererPane) { // skip cell renderers
            return;
        }

        setHelpID(component, helpRef, helpID);

        if (component instanceof Container) {
            Component child[] = ((Container) component).getComponents();
            if (child == null) {
                return;
            }
            for (int i = 0; i < child.length; i++) {
                setHelpIDForAllImpl(child[i], helpRef, helpID);
            }
        }
    }
    /**
     * Show the help window for individual components.
     */
    @Override
    public void showHelpFor(String[] helpRef, Component comp, Dialog modalDialog) {
        try {
            // The busy state is cleared in this method only on the NullPointerException path
            // below.
            Context.setBusyAll(true);
            String[] helpSets = getValidHelpSetNames(helpRef);
            // With no usable names given, the help sets recorded on the component itself are used.
            if (helpSets == null || helpSets.length == 0) {
                helpSets = SiteManagerCSH.getHelpSetStrings(comp);
            }
            select(helpSets);
            // The help window opens later on the event thread, after this method returns. Any
            // NullPointerException while resolving the ID or help sets is reported as a null help
            // id.
            ShowHelp help = new ShowHelp(SiteManagerCSH.getHelpIDString(comp),
                    getMainHelpBroker(), modalDialog);
            SwingUtilities.invokeLater(help);
        } catch (NullPointerException npe) {
            Context.setBusyAll(false);
            String errorString = "SiteManagerHelpSystem: Null help id";
            if (comp != null) {
                errorString += " for " + comp.getName();
            }
            helpSetError(errorString, npe, true);
        }
    }

    @Override
    public void showHelpFor(String[] helpRef, JComponent comp, Dialog modalDialog) {
        showHelpFor(helpRef, (Component) comp, modalDialog);
    }

    @Override
    public void showHelpFor(String[] helpRef, String id, Dialog modalDialog) {
        try {
            Context.setBusyAll(true);
            String[] helpSets = getValidHelpSetNames(helpRef);
            if (helpSets == null || helpSets.length == 0) {
                // Help sets are looked up on the modal dialog if one is given, otherwise on
                // whichever window has keyboard focus.
                Window aWindow = modalDialog;
                if( aWindow == null) {
                    FocusRunnable fr = new FocusRunnable();
                    // On the event thread the runnable is called directly, because invokeAndWait
                    // throws an Error when called from that thread.
                    if ( SwingUtilities.isEventDispatchThread()) {
                        fr.run();
                        aWindow = fr.getFocusedWindow();
                    } else {
                        try {
                            SwingUtilities.invokeAndWait( fr );
                            aWindow = fr.getFocusedWindow();
                        } catch (InterruptedException e) {
                            // If the wait fails, aWindow stays null and the lookup below is made
                            // with null.
                            Context.logError(e);
                        } catch (InvocationTargetException e) {
                            Context.logError(e);
                        }
                    }
                }
                
                helpSets = SiteManagerCSH.getHelpSetStrings(aWindow);
            }
            select(helpSets);
            ShowHelp help = new ShowHelp(id, getMainHelpBroker(), modalDialog);
            SwingUtilities.invokeLater(help);
        } catch (java.lang.NullPointerException npe) {
            Context.setBusyAll(false);
            helpSetError("SiteManagerHelpSystem: Null help id", npe,true);
        }
    }

    /**
     * Like the id-based overload, except the caller's helpSets are used as given; select filters
     * out blank names later.
     */
    public void showHelpFor(String[] helpRef, String id, Dialog modalDialog, String[] helpSets) {
        try {
            Context.setBusyAll(true);
            if (helpSets == null || helpSets.length == 0) {
                Window aWindow = modalDialog;
                if( aWindow == null) {
                    FocusRunnable fr = new FocusRunnable();
                    if ( SwingUtilities.isEventDispatchThread()) {
                        fr.run();
                        aWindow = fr.getFocusedWindow();
                    } else {
                        try {
                            SwingUtilities.invokeAndWait( fr );
                            aWindow = fr.getFocusedWindow();
                        } catch (InterruptedException e) {
                            Context.logError(e);
                        } catch (InvocationTargetException e) {
                            Context.logError(e);
                        }
                    }
                }
                
                helpSets = SiteManagerCSH.getHelpSetStrings(aWindow);
            }
            select(helpSets);
            ShowHelp help = new ShowHelp(id, getMainHelpBroker(), modalDialog);
            SwingUtilities.invokeLater(help);
        } catch (java.lang.NullPointerException npe) {
            Context.setBusyAll(false);
            helpSetError("SiteManagerHelpSystem: Null help id", npe,true);
        }
    }
   
    
    @Override
    public String getHelpID(String[] helpReference, Component comp) {
        // Only the ID recorded on the component is returned; the help-set names play no part.
        return SiteManagerCSH.getHelpIDString(comp);
    }
    
    @Override
    public String getDefaultHelpSetName() {
        return "TnuiGeneral";
    }

    /**
     * Select a help set to be currently loaded and usable.
     * 
     * @param helpSetName
     *            the name of the help set to be loaded.
     */
    @Override
    public void select(String helpSetName) {
        // A null name becomes a one-element array that validation drops, so the selection ends up
        // empty.
        String[] helpSelect = { helpSetName };
        select(helpSelect);
    }

    @Override
	public void select(String[] initialHelpSetNames) {
        // A synchronized set locks on itself, so holding it makes the clear, the refill and the
        // model update one step against other callers. It also makes the iteration in the error
        // path safe.
        synchronized (selectedHelpSets) {
            String helpSetNames[] = getValidHelpSetNames(initialHelpSetNames);
            // The old selection is replaced, not merged; if every name is invalid, the model is
            // given an empty set.
            selectedHelpSets.clear();
            if (helpSetNames != null) {
                for (int i = 0; i < helpSetNames.length; i++) {
                    selectedHelpSets.add(helpSetNames[i]);
                }
            }
            try {
                if (getHelpModel() == null) {
                    // A missing model goes through the same error report as a help set that fails
                    // to load.
                    throw new HelpSetException("Null help model.");
                }
                getHelpModel().setHelpSets(selectedHelpSets);
            } catch (HelpSetException e) {
                StringBuffer errorText = new StringBuffer();
                errorText
                        .append("SiteManagerHelpSystem: Select[ ");
                for (Iterator iterate = selectedHelpSets.iterator(); iterate
                        .hasNext();) {
                    errorText.append(iterate.next());
                    if (iterate.hasNext()) {
                        errorText.append(", ");
                    }
                }
                errorText.append(" ] Fail");

                // For the set {"A","B"} this prints "SiteManagerHelpSystem: Select[ A, B ] Fail"
                // with the exception message only, no stack trace; set order follows the HashSet.
                helpSetError(errorText.toString(), e,false);
            }
        }
    }

    @Override
	public void selectLoggedOut() {
        select(LOGGEDOUTSET);
    }

    private SiteManagerHelpModel getHelpModel() {
        if (helpModel == null) {
            try {
                helpModel = new SiteManagerHelpModel();
            } catch (HelpSetException e) {
                helpModel = null;
                helpSetError(
                        "SiteManagerHelpSystem:  getHelpModel : Unable to load default helpset.",
                        e,!warned);
            }
        }
        return helpModel;
    }

    private void helpSetError(String anError, Throwable aThrowable, boolean printStackTrace) {
        System.err.println(anError);
        if (printStackTrace) {
            aThrowable.printStackTrace();    
        } else {
            System.err.println(aThrowable.getLocalizedMessage());
        }
        
        
        System.err.println("");
        // The dialog appears only when the model could not be built, and at most once because
        // warned is set right after it.
        if (helpModel == null && !warned) {
            warnDialog = new WarningDialog(
                    bundle.getString("HelpSystem.error.title"),
                    bundle.getString("HelpSystem.error.message"), Options.OK,
                    OptionDialog.WARNING);
            // The dialog is disposed straight after show returns, and the field keeps a reference
            // to it.
            warnDialog.show();
            warned = true;
            warnDialog.dispose();
        }
    }

    private HelpBroker getMainHelpBroker() {
        if (mainHelpBroker == null) {
            mainHelpBroker = new SiteManagerHelpBroker();
            // If the model is missing now, the cached broker keeps no help set, because later
            // calls return it without checking again.
            if (getHelpModel() != null) {
                mainHelpBroker.setHelpSet(getHelpModel().getMainHelpSet());
            }
        }

        return mainHelpBroker;
    }

    /**
     * For example, {"A", " ", null} gives {"A"} and logs two errors, while {" "} gives null, as
     * does a null or empty array.
     */
    private String[] getValidHelpSetNames(String[] input) {
        if ( input == null || input.length == 0 ) {
            return null;
        }
        
        ArrayList validNames = new ArrayList(input.length);
        for (int i = 0; i < input.length; i++) {
            // Trimming is used only for this test; names are stored exactly as given.
            if (input[i] != null && input[i].trim().length() != 0) { 
                validNames.add(input[i]);
            } else {
                Context.logError( new NullPointerException("Ignoring the null/empty string provided for helpSet" ));
            }
        }

        if ( validNames.isEmpty() ) {
            return null;
        }
        
        return (String[]) validNames.toArray(new String[validNames
                .size()]);
    }



}
