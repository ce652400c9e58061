package com.jalnovel.tnui;

import com.jalnovel.common.preferences.view.PreferenceViewManagerI;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * The <code>EditControlCraft</code> class adds a separator and a Preferences
 * item to the default edit menu.
 **/

public class EditControlCraft extends EditControl implements TnuiResource
{
	protected JMenuItem preferences;
	private ActionListener preferencesActionListener;
	
	
	private boolean listSetup = false;
	
	public EditControlCraft(Frame oFrame)
	{
	    super(oFrame);
	}
	  
	public EditControlCraft(Frame oFrame, Object oDefaultFocus)
	{
	    super(oFrame, oDefaultFocus);
	}
	
	JMenuItem getPreferencesMenuItem()
	{
		if (preferences == null)
		{
			preferences = Utilities.createItem("Preferences...","Preferences.mnemonic", bundle);
			preferencesActionListener = new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
			{
				// Nothing happens when no preference view manager is available.
				PreferenceViewManagerI pvmI = Context.getPreferencesServices().getPreferenceViewManager();
				if (pvmI != null)
				{
					pvmI.showUserPreferences();

				}
			}
			};
			preferences.addActionListener(preferencesActionListener);
		}
		return preferences;
	}
	
	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.EditControl#clean()
	 */
		public void clean()
		{
			// The base clean drops its list; listSetup is cleared below so the next getMenuContents
			// call adds the Preferences entries to the new one.
			super.clean();
			if (preferences != null)
			{
				preferences.removeActionListener(preferencesActionListener);
				preferencesActionListener = null;
			}
			preferences = null;
			listSetup = false;
		}
	
	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.EditControl#getMenuContents()
	 */
		public List getMenuContents()
		{
			// The base method returns its own cached list, so the extra items are added to that
			// list and listSetup keeps them from being added twice.
			List editMenuList = super.getMenuContents();
			if (editMenuList == null)
			{
				editMenuList = new ArrayList();
				listSetup = false;
			}
			if (!listSetup)
			{
				listSetup = true;
				add(editMenuList, new JSeparator());
				add(editMenuList, getPreferencesMenuItem());
			}
			return editMenuList;
		}

	

}
