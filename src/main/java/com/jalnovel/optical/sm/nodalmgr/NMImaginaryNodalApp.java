package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.AbstractNodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JComponent;

/**
 * 
 * Imaginary EMPTY Nodal Application it is used to ensure that the Nodal manager is supplied with entries
 * and not start up failures
 * 
 * @Responsibility : Never Return NULL NodalApplicationStartupI[] and No NOT return a NULL Nodal Apps
 */
public final class NMImaginaryNodalApp extends AbstractNodalApplication {
	
	/**
	 * Placeholder application: every method is empty and returns null, so the manager gets a
	 * loadable class for entries with no real application.
	 */
	public JComponent getComponent() {
		return null;
	}

	public List getLocalMenuData() {
		return null;
	}

	public void actionPerformed(ActionEvent e) {
	}

	public List getPopupMenuData() {
		return null;
	}

	public void create(ManagerContext context) {
	}

	public void activate() {
	}

	public void deActivate() {
	}

}
