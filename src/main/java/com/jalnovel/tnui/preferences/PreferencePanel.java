package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceViewPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Base class for all PreferencePanels in the system.
 *
 * A PreferencePanel generally is responsible for displaying and
 * editting preferences, and for managing PreferenceModels.  The
 * retrieveData() and saveData() methods of the superclass should save
 * the stored properties to and from views.  However, the subclass may
 * do this using any method so that it is able to operate for many
 * objects.
 *
 * @see com.jalnovel.tnui.preferences.PreferenceModel
 * @see com.jalnovel.common.preferences.view.PreferenceViewPanel
 */
public abstract class PreferencePanel extends PreferenceViewPanel implements ListDataListener
{

    /**
     * Created lazily and reused, so every call returns the same listener.
     */
    private ActionListener helpListener;

    public PreferencePanel()
    {
        // The result is used only for this null check; a subclass returning null makes
        // construction fail.
        AppPrefData appPrefData = createAppPrefData();
        if (appPrefData == null)
            throw new NullPointerException();
    }

    protected abstract AppPrefData createAppPrefData();

    /** Implementation of the ListDataListener interface.  Views should
     *  add their PreferencePanel as a Listener.
     */
    public void contentsChanged(ListDataEvent e)
    {
        // Any list change in a model forwards as a state change to the panel's listeners.
        fireStateChanged();

    }

    public void intervalAdded(ListDataEvent e)
    {
        fireStateChanged();
    }

    public void intervalRemoved(ListDataEvent e)
    {

        fireStateChanged();
    }


    public boolean isReadOnly()
    {
        // Panels are read-only whenever the preferences service is unavailable.
        return !Context.getPreferencesServices().isAvailable();
    }

    protected String getValue(PreferenceModel aModel)
    {
        return Utilities.getPreferenceValue(aModel);
    }


    protected String getSelectedItem(PreferenceModel aModel)
    {
        return Utilities.getPreferenceSelection(aModel);
    }

    @Override
    public ActionListener getHelpListener()
    {
        if (helpListener == null)
        {
            helpListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    Window modal = null;

                    // Help is parented to the source's window only when that window is a modal
                    // Dialog; otherwise null is passed.
                    if (e.getSource() instanceof Component)
                    {
                        modal = SwingUtilities.getWindowAncestor((Component)e.getSource());
                        if (modal instanceof Dialog)
                        {
                            if (!((Dialog)modal).isModal())
                                modal = null;
                        }
                        else
                            modal = null;
                    }

                    HelpSystem.showHelpFor(getHelpTag(), (Dialog)modal);
                }
            };
        }

        return helpListener;
    }

    protected abstract String getHelpTag();

}
