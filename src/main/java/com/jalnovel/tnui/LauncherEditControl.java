package com.jalnovel.tnui;

import com.jalnovel.common.preferences.view.PreferenceViewManagerI;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class LauncherEditControl extends EditControl
    implements TnuiResource
{
    //attributes
    //The Preferences menu item
    protected JMenuItem preferences;

    // A listener to respond to preferences selection
    private ActionListener preferencesActionListener;

    // A flag indicating whether the list of menu items was sent in the last
    // call to getMenuContents
    private boolean listSetup = false;

    //methods

    //constructor
    LauncherEditControl(Frame aFrame, Component defaultComponent)
    {
        super(aFrame, defaultComponent);
    }

    //Get a menu item that will trigger the user preferences dialog
    JMenuItem getPreferencesMenuItem()
    {
        //If a preferences menu item hasnt been created yet...
        if(preferences==null)
        {
            //create one and add an action listener to it
            preferences=Utilities.createItem(
              "Preferences...",
              "Preferences.mnemonic",
              bundle);
            
            // The listener is kept in a field so clean() can detach exactly this instance.
            preferencesActionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // getPreferencesServices() is assumed not to be null; only the view manager is
                    // checked.
                    PreferenceViewManagerI pvmI = Context.getPreferencesServices().getPreferenceViewManager();
                    if(pvmI!=null)
                    {
                        pvmI.showUserPreferences();
                    }
                }
            };
            preferences.addActionListener(preferencesActionListener);
        }
        return preferences;
    }

    public void clean()
    {
        super.clean();
        
        // The listener is detached before the item is dropped so the menu item no longer refers
        // back to the preferences services.
        if (preferences != null)
        {
            preferences.removeActionListener(preferencesActionListener);
            preferencesActionListener = null;
        }
        
        preferences = null;
        listSetup = false;
    }

    public List getMenuContents()
    {
        //Sometimes we reconstruct the menu, sometimes we dont.
        //listSetup indicates whether last time the menu was reconstructed
        //and if not recreate it
        List editMenuList = super.getMenuContents();
        // With no inherited list, a new list is made and listSetup is cleared so the separator and
        // Preferences item are added to it.
        if ( editMenuList == null )
        {
            editMenuList = new ArrayList();
            listSetup = false;
        }

        // With a list from the parent, the additions happen only once; later calls return the list
        // on the assumption that it still holds them.
        if (listSetup==false)
        {
            listSetup=true;
            add(editMenuList, new JSeparator());
            add(editMenuList, getPreferencesMenuItem());
        }
        return editMenuList;
    }
}
