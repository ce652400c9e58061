/*
 * Holds the menu name, top-level menu and menu path of one menu entry read from XML; each stays
 * null until its setter runs, and toString prints all three on one line.
 */
package com.jalnovel.optical.viking.preferences.menusimplification.reader;

public class XmlDataHelper {
	
	private String menuName = null;
	private String topLevelMenu = null;
	private String menuPath = null;
	
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	
	public void setTopLevelMenu(String topLevelMenu) {
		this.topLevelMenu = topLevelMenu;
	}
	
	public void setMenuPath(String menuPath) {
		this.menuPath = menuPath;
	}
	
	public String getMenuName() {
		return menuName;
	}
	
	public String getTopLevelMenu() {
		return topLevelMenu;
	}
	
	public String getMenuPath() {
		return menuPath;
	}
	
	@Override
	public String toString() {
		
		return "menuName ="+menuName + " menuPath=" +menuPath 
		   + " topLevelMenu="+topLevelMenu;
	}

}
