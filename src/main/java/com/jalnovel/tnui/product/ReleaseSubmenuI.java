package com.jalnovel.tnui.product;

import javax.swing.JMenu;

/** Interface to use when an object represents a submenu
 *
 */
public interface ReleaseSubmenuI
{
	/** Get the submenu of the object
	  * @return JMenu - the submenu
	  */
	JMenu getMenu();
}
