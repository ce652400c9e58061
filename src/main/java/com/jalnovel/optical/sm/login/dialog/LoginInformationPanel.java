/*
 * Login information panel that stacks one panel per NE-type login controller into a single grid
 * cell below the shared login fields. Label width, enabling and visibility requests are also
 * passed to the inner panels, so they behave as part of this panel. Because all inner panels share
 * one cell, which one is seen depends on the caller toggling their visibility.
 */
package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.optical.sm.login.CommonLoginInformationPanel;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

class LoginInformationPanel extends CommonLoginInformationPanel
{

	private List<LoginPanelI> innerPanels = new ArrayList<LoginPanelI>(2);

	LoginInformationPanel(LoginPanelI[] loginPanels)
	{
		super();
		// Copied into a modifiable list so that dispose() can clear it
		innerPanels = new ArrayList<LoginPanelI>(Arrays.asList(loginPanels));
	}

	protected void initialize()
	{
		super.initialize();
		
		if (getLayout() instanceof GridBagLayout) {
			GridBagConstraints gbc = ((GridBagLayout)getLayout()).getConstraints(getLoginNECB());
			gbc.insets.bottom = 4;

			gbc = ((GridBagLayout)getLayout()).getConstraints(getLoginNELabel());
			gbc.insets.bottom = 4;
		}	
			
		try
		{	
			// Every inner panel goes into the same cell (column 0, row 1, three columns wide), so
			// the panels overlap and only the visible one is seen. A weighty of 100 lets that cell
			// take the spare height.
			GridBagConstraints gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 3;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.NORTHWEST;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 100.0;
			gbConstraints.insets = new Insets(0, 0, 6, 0);

			Iterator<LoginPanelI> panels = innerPanels.iterator();
			while (panels.hasNext()) 
			{
				JPanel panel = panels.next().getPanel();
				this.add(panel, gbConstraints);
			}
			
			// The preferred size is fixed at 325 by 200 after the panels are added.
			setPreferredSize(new Dimension(325, 200));
		}
		catch(RuntimeException t)
		{
			handleException(t);
		}
	} 

	/**
	 * Applies one label width to this panel and to every inner panel.
	 */
	public void setLabelWidth(int fWidth)
	{
		super.setLabelWidth(fWidth);
		Iterator<LoginPanelI> panels = innerPanels.iterator();
		while (panels.hasNext()) 
			panels.next().setLabelWidth(fWidth);
	}
	
	/**
	 * Returns the widest label across this panel and all inner panels. For widths 80, 120 and 95
	 * it returns 120.
	 */
	public int getMaxLabelWidth()
	{
		int max = super.getMaxLabelWidth();
		Iterator<LoginPanelI> panels = innerPanels.iterator();
		while (panels.hasNext()) 
		{
			int temp = panels.next().getMaxLabelWidth();
			if (temp > max)
				max = temp;
		}
		return max;
	}
	
	/**
	 * If comp is itself one of the inner panels, that whole panel is enabled or disabled.
	 * Otherwise the request is passed on to every inner panel.
	 */
	public void setEnabled(Component comp, boolean enabled)
	{
		super.setEnabled(comp, enabled);
		if (innerPanels.contains(comp))
			((LoginPanelI)comp).getPanel().setEnabled(enabled);
		else
		{
			Iterator<LoginPanelI> panels = innerPanels.iterator();
			while (panels.hasNext()) 
				panels.next().setEnabled(comp, enabled);
		}
	}

	/**
	 * Routes visibility requests the same way setEnabled routes enabling.
	 */
	public void setVisible(Component comp, boolean visible)
	{
		super.setVisible(comp, visible);
		if (innerPanels.contains(comp))
			((LoginPanelI)comp).getPanel().setVisible(visible);
		else
		{
			Iterator<LoginPanelI> panels = innerPanels.iterator();
			while (panels.hasNext()) 
				panels.next().setVisible(comp, visible);
		}
	}

	/**
	 * Drops the references to the inner panels without disposing them. They are disposed through
	 * their controllers in LoginInformationPanelController.dispose.
	 */
	public void dispose()
	{
		if (innerPanels != null)
		{
			innerPanels.clear();
			innerPanels = null;
		}
		
		super.dispose();
	}

}
