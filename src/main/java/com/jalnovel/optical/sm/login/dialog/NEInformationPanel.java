/*
 * NE information panel that adds a Find button next to the base panel's fields, in column 2 of the
 * first grid row. The button starts disabled; NEInformationPanelController enables it and attaches
 * its listener. setEnabled and setVisible pass requests to the base panel and also apply them to
 * the Find button.
 */
package com.jalnovel.optical.sm.login.dialog;

import com.jalnovel.optical.sm.login.CommonNEInformationPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;

class NEInformationPanel extends CommonNEInformationPanel
{ 
	private JButton findButton;
	
	protected void initialize()
	{
		try
		{
			super.initialize();
			GridBagConstraints gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 2;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 1.0;
			gbConstraints.weighty = 0.0;
			// A four-pixel left gap separates the button from the base fields.
			gbConstraints.insets = new Insets(0, 4, 0, 0);
			add(getFindButton(), gbConstraints);			
		}
		catch(RuntimeException t)
		{
			handleException(t);
		}
	} 

	/**
	 * Created once and then reused, so initialize and the controller work with the same button.
	 */
	JButton getFindButton()
	{
		if (findButton == null)
		{	
			findButton = new JButton(bundle.getStringSafely("LoginNEPanel.FindLoginNEBtn"));
			findButton.setPreferredSize(new Dimension(75, 21));
			findButton.setEnabled(false);
		}
		return findButton;
	}
	
	public void setEnabled(Component comp, boolean enabled)
	{
		super.setEnabled(comp, enabled);
		if (comp == findButton)
			comp.setEnabled(enabled);
	}

	public void setVisible(Component comp, boolean visible)
	{
		super.setVisible(comp, visible);
		if (comp == findButton)
			comp.setVisible(visible);
	}
}
