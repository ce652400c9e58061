package com.sellara.optical.viking.submarine.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The submarine tools offered in the Submarine menu: the class of each tool's menu action, as the
 * "ToolPath.*" entries of the submarine tools bundle (submarine/tools/general.properties) name
 * them.
 */
public final class SubmarineToolsMenuList {

    private static final String BUNDLE = "submarine.tools.general";
    private static final String TOOL_PATH_PREFIX = "ToolPath.";

    private static SubmarineToolsMenuList instance;

    private final ArrayList<String> classPaths = new ArrayList<String>();

    private SubmarineToolsMenuList() {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE, java.util.Locale.getDefault(),
                    SubmarineToolsMenuList.class.getClassLoader());
            List<String> keys = new ArrayList<String>();
            for (Enumeration<String> e = bundle.getKeys(); e.hasMoreElements();) {
                String key = e.nextElement();
                if (key.startsWith(TOOL_PATH_PREFIX)) {
                    keys.add(key);
                }
            }
            // Bundle keys come back in no fixed order, so sorting fixes the menu order. The sort
            // is by string, so "ToolPath.10" comes before "ToolPath.2".
            Collections.sort(keys);
            for (String key : keys) {
                String path = bundle.getString(key).trim();
                // A blank value is skipped, so emptying an entry drops that tool from the menu.
                if (!path.isEmpty()) {
                    classPaths.add(path);
                }
            }
        } catch (MissingResourceException e) {
            // no submarine tools
        }
    }

    /**
     * Synchronized so that two first calls at the same time still build the list only once.
     */
    public static synchronized SubmarineToolsMenuList getInstance() {
        if (instance == null) {
            instance = new SubmarineToolsMenuList();
        }
        return instance;
    }

    /** @return the class names of the tools' menu actions */
    public ArrayList<String> getClassPaths() {
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<String>(classPaths);
    }
}
