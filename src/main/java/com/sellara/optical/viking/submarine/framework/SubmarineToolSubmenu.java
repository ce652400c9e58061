/*
 * Builds the Swing "Submarine" menu for the release submenu framework. getMenu creates the menu
 * once and asks getSubMenus for the tool actions. getSubMenus loads each class path from
 * SubmarineToolsMenuList through the latest release class loader, builds the actions by reflection
 * and orders them by title. getMenu then adds only the actions whose titles the license file
 * allows, and the menu stays hidden unless at least one is added. The results are kept in static
 * fields, so later calls reuse them.
 */
package com.sellara.optical.viking.submarine.framework;

import com.sellara.product.licensedapp.LicensedMenusMain;
import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.widgets.dialog.LoginAsDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.product.ReleaseSubmenuI;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class SubmarineToolSubmenu implements ReleaseSubmenuI {
	
	/**
	 * These caches are static and shared by all instances. Once filled, they are never rebuilt.
	 */
	private static	List<AbstractAction>		submarineToolActions;
	private static	JMenu						submarineMenu;
	/**
	 * Holds only the most recently created item.
	 */
	private static	JMenuItem					submarineMenuItem;
	@SuppressWarnings("unused")
	private static	String						LOGIN_ID_TO_ACTIVATE_MENU = "submarine";
	@SuppressWarnings("unused")
	private static	String						PASSWORD_TO_ACTIVATE_MENU = "<password>";
	private static	String						MENU_NAME_SUBMARINE		= "Submarine";

	@Override
	public JMenu getMenu() {

		if (submarineMenu == null) {
			submarineMenu = new JMenu(getMenuname());
			submarineMenu.setVisible(false);
			submarineMenu.setMnemonic(KeyEvent.VK_S);
		
			// Only licensed tools are added; the menu becomes visible once one is added
			for (int idx=0; idx < this.getSubMenus().size(); idx++) {
				// After the first call, getSubMenus returns the cached list, so calling it on each
				// pass does not reload classes.
				String menu_name = (String) (getSubMenus().get(idx)).getValue(AbstractAction.NAME);
				if (LicensedMenusMain.getInstance().isAllowInLicenseFile(menu_name)) {
					// Every tool item gets the same mnemonic, P.
					submarineMenuItem = Utilities.createItem(getSubMenus().get(idx));
					submarineMenuItem.setMnemonic(KeyEvent.VK_P);
					submarineMenu.add(submarineMenuItem);
					submarineMenu.setVisible(true);
				} 
			}
		}

		return submarineMenu;
	}

	private List<AbstractAction> getSubMenus() {

		if (submarineToolActions == null) {
	        submarineToolActions = new ArrayList<>();
	        // Sorted by menu title
	        TreeMap<String, AbstractAction> submarineMenuActions = new TreeMap<String, AbstractAction>();

			ArrayList<String> classPathsForActions = SubmarineToolsMenuList.getInstance().getClassPaths();
	        if(classPathsForActions != null) {
	            ClassLoader releaseClassLoader = Viking.getLatestReleaseClassLoader();
	            for (String toolPath : classPathsForActions) {
	            	// With no release class loader, no action is loaded. The empty list is still
	            	// cached, so the menu stays hidden for the rest of the run.
	            	if(releaseClassLoader != null) {
		                try {
		                	// initialize=true runs the class's static initializers. A class that
		                	// can't be found is skipped rather than stopping the whole menu.
		                	Class.forName(toolPath, true, releaseClassLoader);
		    		     } catch (ClassNotFoundException cnfe) {
		                    continue;
		                }
		            	
		                Object action = Reflection.construct(toolPath, releaseClassLoader);
		        		AbstractAction submarineToolAction = (AbstractAction) action;
			        	String toolMenuTitle = (String)submarineToolAction.getValue(AbstractAction.NAME);
			        	
			        	// If two tools share a title, the later one replaces the earlier, so only
			        	// one appears. A null title makes TreeMap throw NullPointerException.
			        	submarineMenuActions.put(toolMenuTitle, submarineToolAction);
	            	}
				}
	            // Keys come out in ascending, case-sensitive String order, so "Zeta" sorts before
	            // "alpha".
	            for (String aToolMenuTitle : submarineMenuActions.keySet()) {
	            	submarineToolActions.add(submarineMenuActions.get(aToolMenuTitle));
				}
	            
	        }
		}
		return submarineToolActions;
	}

	private String getMenuname() {
		return MENU_NAME_SUBMARINE;
	}

	private class SubmarineLoginDialog extends LoginAsDialog {
		static final long serialVersionUID = 0;

		public SubmarineLoginDialog(Frame parent) {
			super(parent, true, false, false);
		}

		@Override
		protected GridBagConstraints getControlPanelConstraints() {
			GridBagConstraints constraints = super
					.getControlPanelConstraints();
			// Keeps the base class's constraints but moves the control panel to grid row 3.
			constraints.gridy = 3;
			return constraints;
		}
	}
	
}
