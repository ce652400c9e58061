/*
 * Menu support whose removeAll empties the menu bar and replaces the three inherited mapping
 * tables with empty maps.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.optical.nodalmanager.BasicMenuSupport;

import java.util.HashMap;

import javax.swing.JMenuBar;

public class LauncherMenuSupport extends BasicMenuSupport {

    public LauncherMenuSupport(JMenuBar jMenuBar) {
        super(jMenuBar);
    }

    /**
     * Removes everything
     */
    @Override
    public void removeAll() {
    	this.menuBar.removeAll();

        // Tables are replaced, not cleared, so old references keep their entries.
        this.menuList = new HashMap();
        this.actionEventMapping = new HashMap();
        this.actionItemMapping = new HashMap();
    }

}
