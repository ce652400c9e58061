package com.sellara.optical.viking.reconfig.fwk.util.menu;

import com.sellara.optical.viking.reconfig.fwk.util.ToolProdRelease;

import java.util.ArrayList;

/**
 * A reconfiguration tool in the menu: the class of its menu action and the products and releases
 * it supports.
 */
public class ToolMenuItem {

    /**
     * The class path is kept as text; nothing here loads or checks it.
     */
    private final String toolClassPath;
    private final ArrayList<ToolProdRelease> prodRelease;

    /**
     * The list is stored as passed, not copied.
     */
    public ToolMenuItem(String toolClassPath, ArrayList<ToolProdRelease> prodRelease) {
        this.toolClassPath = toolClassPath;
        this.prodRelease = prodRelease;
    }

    public String getToolClassPath() {
        return toolClassPath;
    }

    public ArrayList<ToolProdRelease> getProdRelease() {
        return prodRelease;
    }
}
