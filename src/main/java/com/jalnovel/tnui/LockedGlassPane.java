/*
 * A panel meant for use as a glass pane; it shows one label with the lock icon and text taken from
 * the shared resource bundle.
 */
package com.jalnovel.tnui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GlassPane showing a lock icon and message.
 *
 */
public class LockedGlassPane extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private JLabel lockLabel;
    /** Creates new form LockedGlassPane */
    public LockedGlassPane() {
        initComponents();
    }
    
    private void initComponents() {
    	lockLabel = new JLabel();
    	
    	this.setLayout(new GridBagLayout());
    	lockLabel.setIcon(TnuiResource.bundle.getIcon("LockWindow.icon"));
		lockLabel.setText(TnuiResource.bundle.getString("LockWindow.text"));
		
		// Default GridBagConstraints place the single label at the centre of the panel.
		this.add(lockLabel,new GridBagConstraints());
    }
    
   
    
}
