package com.jalnovel.tnui.preferences;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.common.preferences.view.PreferenceView;
import com.jalnovel.optical.viking.preferences.menusimplification.MenuSimplificationHelper;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.BasicComboBoxModel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class NodalMgrPrefControl extends PreferenceView implements
        PrefResource {

    // ---------- Inner Classes ----------

    // ---------- AppListData ----------

    /**
     * A class to encapsulate data for a list of applications
     */
    class AppListData {

        private String appSetKey;

        private AppPrefListData appList;

        // Contains the applications statically owned by this object.
        NodalMgrPrefListModel applications =
                new NodalMgrPrefListModel(APP_LIST_MAXSIZE);

        private AppPrefData prefAppNode;

        // Keep the loaded list of applications.
        private List currentPrefData;

        private String localizedNeType;

        private String neTypeClassName = null;

        private ListDataListener listener;

        /**
         * Constructor for AppListData
         * @param localizedProduct
         */
        AppListData(String localizedProduct, String subTypeKey) {
            super();
            localizedNeType = localizedProduct;
            appSetKey = subTypeKey;

            // Cache the fully qualified classname.
            String productKey =
                    Build.getProductKeyFromLocalizedValue(localizedNeType);
            // This can be null when the build has no class for the product. In that case
            // isLoggedIn is always false.
            neTypeClassName =
                    (String) Build.getProductReflection().get(productKey);

            // Construct the preference node
            String prefName = NodalMgrPrefControl.PREFS_STARTUP_NODE + "/" +
                              NodalMgrPrefControl.getPrefNEType(localizedNeType);

            // Now for application sets

            if (subTypeKey != null) {
                // Set nodes sit under StartupAppsVersion/<type>/<key>. This is the same path
                // getPrefList(ProductI) builds to look up the list.
                prefName =
                        prefName + NodalMgrPrefControl.PREFS_SEPERATOR +
                                subTypeKey;
            }

            prefAppNode = new AppPrefData(prefName);
            appList = NodalMgrPrefControl.createAppList(prefAppNode);

            // Now load the items
            load();

            // Attach the model listener
            applications.addListDataListener(getListener());
        }

        /**
         * Returns the list of applications
         * @return
         */
        NodalMgrPrefListModel getApplications() {
            return applications;
        }

        String getClassName() {
            return neTypeClassName;
        }

        ListDataListener getListener() {
            if (listener == null) {
                listener = new ListDataListener() {

                    public void contentsChanged(ListDataEvent e) {
                        listUpdateView();
                    }

                    public void intervalAdded(ListDataEvent e) {
                        listUpdateView();
                    }

                    public void intervalRemoved(ListDataEvent e) {
                        listUpdateView();
                    }

                    void listUpdateView() {
                        try {
                            // Update the button status.
                            if (applications == getPrefView().getAppList()
                                    .getModel()) {
                                enableButtons();
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        fireStateChanged();
                    }

                };
            }
            return listener;
        }

        /**
         * Returns <code>true</code> if the application list has been
         * changed.
         * @return
         */
        boolean isChanged() {
            if (currentPrefData != null) {
                // This compares against the snapshot taken at load or at the last save. It returns
                // false if load never ran.
                return !currentPrefData.equals(applications.getList());
            }
            return false;
        }

        /**
         * Returns <code>true</code> if the application list is empty.
         * @return
         */
        boolean isDefault() {
            // There is no separate default state: an empty list is treated as the default.
            return applications.isEmpty();
        }

        /**
         * Returns <code>true</code> if the application list is empty.
         * @return
         */
        boolean isEmpty() {
            return applications.isEmpty();
        }

        boolean isLoggedIn() {
            // Without a class name for this product, adding is never enabled for the set.
            if (neTypeClassName == null) {
                return false;
            }

            // Get the current ne type list.
            List loggedIn =
                    Context.getNavigationServicesI()
                            .getLoggedInProducts();
            Iterator iterate = loggedIn.iterator();
            while (iterate.hasNext()) {
                ProductI aProductI = (ProductI) iterate.next();

                if (isLoggedInAndValid(aProductI, neTypeClassName,
                        appSetKey)) {
                    return true;
                }
            }

            return false;
        }

        private void load() {
            if (prefAppNode != null) {
                applications.clear();
                Iterator iterate =
                        NodalMgrPrefControl.getApps(prefAppNode)
                                .iterator();
                while (iterate.hasNext()) {
                    applications.add(iterate.next());
                }
                // This snapshot is the baseline for isChanged. getList must return a separate
                // copy, or edits would also change the baseline.
                currentPrefData = applications.getList();
            }
        }

        void save() {

            // The data is written only if it differs from what was loaded, the store is writable,
            // and the stored version is current. Otherwise the edits stay in memory only.
            if (isChanged() && !isReadOnly() && isCurrentVersion()) {
                ApplicationPreferencesI prefServices =
                        Context.getPreferencesServices();
                // Get the data
                currentPrefData = applications.getList();
                // An empty list removes the whole node instead of writing an empty one.
                if (currentPrefData == null || currentPrefData.isEmpty()) {
                    prefServices.removeProperty(prefAppNode);
                } else {
                    // Clean existing
                    prefServices.removeAllPropertyKeyValues(prefAppNode);
                    prefServices.removeList(appList);

                    // Build data
                    Map appProps = new HashMap();
                    // The list is written last to first, the same reverse order used when old
                    // preferences are converted. Changing the direction here would change the
                    // order the applications come back in on load.
                    for (int i = currentPrefData.size() - 1; i >= 0; i--) {
                        NodalMgrPrefApplicationData appData =
                                (NodalMgrPrefApplicationData) currentPrefData
                                        .get(i);
                        // Add to list
                        prefServices.addListValue(appList,
                                appData.getKey());

                        // Add to properties
                        appProps.put(appData.getKey() +
                                     NodalMgrPrefControl.PREFS_APP_MENU_KEY,
                                     appData.getMenuName());
                        appProps.put(appData.getKey() +
                                     NodalMgrPrefControl.PREFS_APP_TITLE_KEY,
                                     appData.getTitle());
                    }

                    // Save updated data
                    prefServices.putProperty(prefAppNode, appProps);
                }
            }
        }

        /**
         * This only clears the list in memory. savePreferences is what removes the node from the
         * store.
         */
        void setDefaults() {
            applications.clear();

            // Tell the view that we're changed.
            fireStateChanged();
        }
    }

    // ---------- AppSetData ----------
    /**
     * Class to hold the list of application name and keys
     */

    class AppSetData implements Comparable {
        private AppListData appData;

        private AppPrefData prefSubTypeNode;

        private String localizedNeType;

        private String subTypeKey;

        private String display;

        AppSetData(String localizedProduct, String aSubTypeKey,
                Object aDisplay) {
            super();
            localizedNeType = localizedProduct;
            subTypeKey = aSubTypeKey;
            String prefName =
                    PREFS_STARTUP_NODE +
                            PREFS_SEPERATOR +
                            getPrefNEType(localizedNeType);

            // The set is registered in the NESubTypes node only for a non-empty key.
            if ((subTypeKey != null) && (subTypeKey.length() > 0)) {
                prefName = prefName + PREFS_SEPERATOR + PREFS_SUBTYPES;
            }

            prefSubTypeNode = new AppPrefData(prefName);

            // Without a display value, the key itself is shown.
            if (aDisplay == null) {
                display = subTypeKey;
            } else {
                display = aDisplay.toString();
            }

            load();
        }

        private void load() {
            appData =
                    new AppListData(localizedNeType, subTypeKey);
        }

        void save() {
            if (appData.isChanged() && !isReadOnly() && isCurrentVersion()) {
                ApplicationPreferencesI prefServices =
                        Context.getPreferencesServices();
                // An empty set loses its NESubTypes entry, and a non-empty set is registered under
                // its display text. After that the applications themselves are written.
                if (appData.isEmpty()) {
                    prefServices.removePropertyKey(prefSubTypeNode,
                            subTypeKey);
                } else {
                    prefServices.putProperty(prefSubTypeNode, subTypeKey,
                            display);
                }
                appData.save();
                // This runs only when something was actually saved, so the default application
                // list changes only on real edits.
                updateDefaultApps();
            }
        }

        private void updateDefaultApps() {
            ArrayList<String> appList = new ArrayList<String>();
            // The localized type is matched case-insensitively against "6500". Every other NE type
            // returns here, before the list is read.
            if (!appData.localizedNeType.equalsIgnoreCase("6500"))
                return;// updating for 6500 only

            NodalMgrPrefListModel appListModel = appData.getApplications();
            for (int indx = 0; indx < appListModel.getSize(); indx++) {
                String appname = appListModel.getElementAt(indx).toString();
                // Each element's string form must contain a ':' with text after it, otherwise
                // indexing [1] throws. Only the trimmed part after the first ':' goes into the
                // default list; for "3: Foo" that is "Foo".
                String name = appname.split(":")[1];
                appList.add(name.trim());
            }

            MenuSimplificationHelper.getInstance().setDefaultApplication(
                    appList);

        }

        public int compareTo(Object aObject) {
            if (aObject instanceof AppSetData) {
                AppSetData tmp = (AppSetData) aObject;
                // DEFAULT is compared by reference, not with equals. Only an entry whose display
                // is this exact bundle string sorts first, ahead of every other entry. Two such
                // entries compare equal.
                if (tmp.display == DEFAULT) {
                    if (display == DEFAULT) {
                        return 0;
                    }
                    return 1;
                } else if (display == DEFAULT) {
                    return -1;
                }
                // All other entries sort by display text. Because load() makes display strings
                // unique, distinct sets never compare equal here.
                return display.compareTo(tmp.display);
            }
            // Any object that is not an AppSetData sorts before this one.
            return 1;
        }

        // Returns the list of applications
        NodalMgrPrefListModel getApplications() {
            return appData.getApplications();
        }

        AppListData getAppList() {
            return appData;
        }

        String getKey() {
            return subTypeKey;
        }

        public String getToolTipText() {
            return display;
        }

        /**
         * Returns <code>true</code> if the application set has changed
         * @return
         */
        boolean isChanged() {
            return appData.isChanged();
        }

        /**
         * Returns <code>true</code> if the application set is empty
         * @return
         */
        boolean isEmpty() {
            return appData.isEmpty();
        }

        /**
         * Indicates if this subType List contains the default values
         * @return
         */
        boolean isDefault() {
            return appData.isDefault();
        }

        /**
         * Returns <code>true</code> if a valid login exists for this
         * application set.
         * @return
         */
        boolean isLoggedIn() {
            return appData.isLoggedIn();
        }

        void setDefaults() {
            appData.setDefaults();
        }

        @Override
        public String toString() {
            return display;
        }
    }

    // ---------- NeTypeData ----------

    /**
     * Specialized object to hold data in preferences
     */
    class NeTypeData implements Comparable {

        private BasicComboBoxModel applicationSet = null;

        private AppPrefData prefNode;

        private String prefNodeName;

        private String localizedNeType;

        private AppPrefData subTypeNode;

        /**
         * Constructor for NeTypeData
         * @param localizedProduct
         */
        NeTypeData(String localizedProduct) throws IllegalArgumentException {
            super();
            localizedNeType = localizedProduct;
            // A null or empty product is rejected here, because it would produce an empty node
            // name.
            if (localizedNeType == null || localizedNeType.length() == 0) {
                throw new IllegalArgumentException("Invalid product type");
            }

            // Now load and initialize data

            if (!localizedNeType.equals(ALL)) {
                prefNodeName =
                        NodalMgrPrefControl.PREFS_STARTUP_NODE +
                                NodalMgrPrefControl.PREFS_SEPERATOR +
                                NodalMgrPrefControl
                                        .getPrefNEType(localizedNeType);
                prefNode = new AppPrefData(prefNodeName);
                String prefSubTypeName =
                        prefNodeName +
                                NodalMgrPrefControl.PREFS_SEPERATOR +
                                NodalMgrPrefControl.PREFS_SUBTYPES;
                subTypeNode = new AppPrefData(prefSubTypeName);
                load();
            }
        }

        /**
         * Compares this object to the passed object. 
         */
        public int compareTo(Object o) {
            if (o instanceof NeTypeData) {
                return localizedNeType
                        .compareTo(((NeTypeData) o).localizedNeType);
            }
            return -1;
        }

        /**
         * Returns the applicationSet.
         * @return BasicComboBoxModel
         */
        ComboBoxModel getApplicationSet() {
            return applicationSet;
        }

        public String getToolTipText() {
            return localizedNeType;
        }

        /**
         * Returns <code>true</code> if any of the application sets have changed.
         * @return
         */
        boolean isChanged() {
            if (applicationSet != null) {
                for (int i = 0; i < applicationSet.getSize(); i++) {
                    if (((AppSetData) applicationSet.getElementAt(i))
                            .isChanged()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Returns <code>true</code> if the current neType is set with default value
         * @return
         */
        boolean isDefault() {
            if (applicationSet == null) {
                return true;
            }

            for (int i = 0; i < applicationSet.getSize(); i++) {
                if (!((AppSetData) applicationSet.getElementAt(i))
                        .isDefault()) {
                    return false;
                }
            }
            return true;
        }

        private void load() {
            // Load the application subSets
            applicationSet = new BasicComboBoxModel();
            // Use a Map to remove duplicates
            Map map = new HashMap(17);
            // First add the proprietary application sets
            ApplicationPreferencesI prefServices =
                    Context.getPreferencesServices();
            Map appPrefs =
                    prefServices.getAllPropertyKeyValues(subTypeNode);
            if (appPrefs != null) {
                map.putAll(appPrefs);
            }

            // Then incorporate any application sets contributed
            // by the product.
            Map appSets =
                    getApplicationSets(localizedNeType);

            // Add the contributed application sets
            map.putAll(appSets);

            // now remove any null key added after proprietary list had been put in map.
            map.remove(null);

            // Now add any default application set that
            // are missing
            map.put("DEFAULT", DEFAULT);

            // Pass 1: Remove mapping between key and null
            if (map.containsValue(null)) {
                Iterator iterate =
                        ((Map) ((HashMap) map).clone()).entrySet()
                                .iterator();
                Map.Entry data;
                while (iterate.hasNext()) {
                    data = (Map.Entry) iterate.next();
                    if (data.getValue() == null) {
                        map.put(data.getKey(), data.getKey());
                    }

                }

            }

            // Pass 2: Need to re-sort Map based on application mapped
            // values

            // Iterate through a clone of the original elements list
            Iterator origIterator =
                    ((Map) ((HashMap) map).clone()).keySet().iterator();
            ArrayList duplicates = new ArrayList();
            while (origIterator.hasNext()) {
                String key = (String) origIterator.next();
                // Remove the value and check to see if it exists.
                // ie is mapped to another key
                String display = (String) map.remove(key);
                if (duplicates.contains(display)) {
                    // We need to ADD the Key to keep the mapping (and display) unique
                    map.put(key, key + " " + display);
                } else if (map.containsValue(display)) {
                    // If the map contains this value, it belongs to another key.
                    // so we'll add this to our list of already resolved duplicates
                    duplicates.add(display);
                    // And use the key for further display resolution
                    map.put(key, key + " " + display);
                } else {
                    map.put(key, display);
                }
            }

            // Now sort the contents
            map.put("DEFAULT", DEFAULT);
            ArrayList aList = new ArrayList(3);
            Iterator finalIterate = map.keySet().iterator();
            AppSetData defaultEntry = null;
            while (finalIterate.hasNext()) {
                String key = (String) finalIterate.next();
                String display = (String) map.get(key);
                AppSetData anEntry =
                        new AppSetData(localizedNeType, key, display);
                if ("DEFAULT".equals(key)) {
                    defaultEntry = anEntry;
                }
                aList.add(anEntry);
            }
            Collections.sort(aList);

            // Make sure that DEFAULT is the 1st element
            if (aList.get(0) != defaultEntry) {
                aList.remove(defaultEntry);
                aList.add(0, defaultEntry);
            }

            for (int i = 0; i < aList.size(); i++) {
                applicationSet.addElement(aList.get(i));
            }

            // Set the default
            applicationSet.setSelectedItem(defaultEntry);
            applicationSet.addChangeListener(getNeSubTypeChangeListener());
        }

        void save() {
            // No writes happen when the preference service is unavailable or the stored data has
            // not been upgraded to version "1".
            if (applicationSet == null || isReadOnly() || !isCurrentVersion()) {
                return;
            }

            ApplicationPreferencesI prefServices =
                    Context.getPreferencesServices();
            boolean allEmpty = true;

            // Update nodes
            for (int i = 0; i < applicationSet.getSize(); i++) {
                AppSetData prefSubType =
                        (AppSetData) applicationSet.getElementAt(i);
                // Every set is visited even after one is found non-empty, so each set still gets
                // its own save().
                allEmpty = allEmpty && prefSubType.isEmpty();
                if (!prefSubType.isEmpty()) {
                    // The type is added to the shared NE type list once for each non-empty set.
                    // The list service decides how repeated values are stored.
                    prefServices.addListValue(PREFS_NE_TYPES,
                            localizedNeType);
                }
                prefSubType.save();
            }

            // Remove application node if empty
            if (allEmpty) {
                prefServices.removeProperty(prefNode);
                prefServices
                        .removeListValue(PREFS_NE_TYPES, localizedNeType);
            }
            fireStateChanged();
        }

        /**
         * Method to load defaults for this specific NeType and for All combinations
         */
        void setDefaults() {
            if (applicationSet != null) {
                for (int i = 0; i < applicationSet.getSize(); i++) {
                    ((AppSetData) applicationSet.getElementAt(i))
                            .setDefaults();
                }
            } else {
                // This branch runs only for the ALL entry, which has no sets of its own. It resets
                // every other type and skips itself so it does not recurse.
                Enumeration elements = getNeTypeModel().elements();
                while (elements.hasMoreElements()) {
                    NeTypeData prefData =
                            (NeTypeData) elements.nextElement();
                    if (prefData != this) {
                        prefData.setDefaults();
                    }
                }
            }
            fireStateChanged();
        }

        @Override
        public String toString() {
            return localizedNeType;
        }
    }

    private static final char PREFS_SEPERATOR_CHAR = '/';

    private static final char PREFS_SEPERATOR_REPLACEMENT_CHAR = '_';

    private static final String PREFS_APP_NODE = "NodalManager";

    private static final String PREFS_APP_LIST = "AppsList";

    private static final String PREFS_NE_TYPES_NAME = "NeTypesList";

    private static final String PREFS_APP_MENU_KEY = ".menu";

    private static final String PREFS_APP_TITLE_KEY = ".title";

    private static final String PREFS_SEPERATOR = "/";

    private static final String PREFS_SUBTYPES = "NESubTypes";

    private static final String PREFS_STARTUP_NODE_ORIGINAL =
            PREFS_APP_NODE + PREFS_SEPERATOR + "StartupApps";

    private static final String PREFS_STARTUP_NODE =
            PREFS_APP_NODE + PREFS_SEPERATOR + "StartupAppsVersion";

    private static final String PREFS_STARTUP_VERSION_KEY = "version";

    private static final String PREF_VERSION_ORIGINAL = null;

    private static final String PREF_CURRENT_VERSION = "1";

    static final AppPrefListData PREFS_NE_TYPES =
            new AppPrefListData(PREFS_STARTUP_NODE,
                    PREFS_NE_TYPES_NAME);

    // Prefix for the product-specific factory keys in the packaging support data
    private static final String PREF_SUPPORT =
            "prefs." + PrefNodalMgrAppFactoryI.class.getSimpleName() + ".";

    private static final String VIEW_APPLIED =
            formatAppliedWhenText(pBundle
                    .getStringSafely("View.Nodal.Applied"));

    private static final String VIEW_TITLE =
            pBundle.getStringSafely("View.Nodal.Title");

    private static final String ALL =
            pBundle.getStringSafely("View.Nodal.NETypeAll");

    private static final String DEFAULT =
            pBundle.getStringSafely("View.Nodal.SubTypeDefault");

    // Maximum of 10 applications can be added
    private static final int APP_LIST_MAXSIZE = 10;

    /**
     * Numbering of JList of applications starts from 1.
     */
    private static final int APP_LIST_NUMBERING_START_INDEX = 1;

    // ---------- Instance Variables ----------

    private String currentVersion = PREF_VERSION_ORIGINAL;

    private ActionListener addButtonListener = null;

    private NodalMgrPrefAddControl addControl = null;

    private ListSelectionListener appListSelectionListener = null;

    private ActionListener deleteButtonListener = null;

    private ActionListener downButtonListener = null;

    private PropertyChangeListener navPropertyChangeListener = null;

    private ChangeListener neTypeChangeListener = null;

    private BasicComboBoxModel neTypeComboBoxModel;

    /*
     * NeSubType change listener
     */
    private ChangeListener neSubTypeChangeListener = null;

    private ActionListener upButtonListener = null;

    private NodalMgrPrefPanel view;

    private ActionListener helpListener = null;

    // ---------- Action Methods ----------

    /**
     * Cleanup the preferences GUI and listeners. Called when the
     * view is no longer needed
     */
    public void cleanUp() {
        if (view != null) {
            Context.getNavigationServicesI()
                    .removeNavigationChangeListener("LoginStateChange",
                            navPropertyChangeListener);
            view.getAddButton().removeActionListener(addButtonListener);
            view.getDeleteButton()
                    .removeActionListener(deleteButtonListener);
            view.getUpButton().removeActionListener(upButtonListener);
            view.getDownButton().removeActionListener(downButtonListener);
            view.getAppList().removeListSelectionListener(
                    appListSelectionListener);
            // The listener is detached before the model is cleared, so clearing it does not
            // rebuild the set combo box.
            neTypeComboBoxModel.removeChangeListener(neTypeChangeListener);
            view.getAppList().clearSelection();
            view.getAppListNumbers().clearSelection();
            neTypeComboBoxModel.clear();
            neTypeComboBoxModel.setSelectedItem(null);
            neTypeComboBoxModel = null;
            if (addControl != null) {
                addControl.cleanUp();
                addControl = null;
            }
            view = null;
        }
    }

    /**
     * Helper method to delete stuff
     */
    private void delete() {

        int[] selectionIndices =
                getPrefView().getAppList().getSelectedIndices();
        getPrefView().getAppList().clearSelection();

        if (selectionIndices != null) {
            NodalMgrPrefListModel aModel =
                    (NodalMgrPrefListModel) getPrefView().getAppList()
                            .getModel();
            // Indices are removed from last to first, so earlier removals do not shift the
            // positions still waiting to be removed.
            for (int i = selectionIndices.length - 1; i >= 0; i--) {
                if (selectionIndices[i] != -1) {
                    aModel.remove(selectionIndices[i]);
                }
            }

            // Now setup the selection with the same index as before
            int[] remaining = new int[selectionIndices.length];
            Arrays.fill(remaining, -1);
            for (int i = selectionIndices.length - 1, modelSize =
                    aModel.getSize(); i >= 0; i--) {

                if (selectionIndices[i] != -1 &&
                    modelSize > selectionIndices[i]) {
                    remaining[i] = selectionIndices[i];
                }
            }
            getPrefView().getAppList().setSelectedIndices(remaining);
        }

    }

    /**
     * Method to set enabled status of buttons
     */
    private void enableButtons() {

        // Check the add button
        NeTypeData selectedType =
                (NeTypeData) getNeTypeModel().getSelectedItem();
        AppSetData selectedSubType = null;
        if (selectedType != null && selectedType.getApplicationSet() != null) {
            // Check if subtype exists
            selectedSubType =
                    (AppSetData) selectedType.getApplicationSet()
                            .getSelectedItem();
        }
        // Add needs a logged-in product that matches the selected set, and a list below its
        // capacity of 10.
        boolean addEnabled =
                selectedSubType != null && selectedSubType.isLoggedIn() &&
                        !selectedSubType.getApplications().isFull();
        getPrefView().getAddButton().setEnabled(addEnabled);

        // Check if any action buttons need to be enabled
        boolean selection =
                getPrefView().getAppList().getSelectedIndex() != -1;
        boolean validUpSelection = false;
        boolean validDownSelection = false;

        if (selection) {
            int[] selectedIndices =
                    getPrefView().getAppList().getSelectedIndices();

            int lastListIndex =
                    getPrefView().getAppList().getModel().getSize() - 1;
            boolean moreThanOne = selectedIndices.length > 1;

            // Up is disabled at index 0. Down is disabled at the last index, and also when several
            // rows are selected.
            validUpSelection = !moreThanOne && selectedIndices[0] != 0;
            validDownSelection = !moreThanOne &&
                                 selectedIndices[selectedIndices.length - 1] < lastListIndex;
        }
        getPrefView().getDeleteButton().setEnabled(selection);
        getPrefView().getUpButton()
                .setEnabled(selection && validUpSelection);
        getPrefView().getDownButton()
                .setEnabled(selection && validDownSelection);
    }

    /**
     * Returns the AddButtonListener for the view
     * @return
     */
    private ActionListener getAddButtonListener() {
        if (addButtonListener == null) {
            addButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    try {
                        NeTypeData neType =
                                (NeTypeData) getNeTypeModel()
                                        .getSelectedItem();
                        AppSetData subType =
                                (AppSetData) neType.getApplicationSet()
                                        .getSelectedItem();
                        AppListData appList = subType.getAppList();
                        getAddControl().showAddDialog(
                                appList.getClassName(), subType.getKey(),
                                appList.getApplications());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

            };
        }
        return addButtonListener;
    }

    private NodalMgrPrefAddControl getAddControl() {
        if (addControl == null) {
            Window parent = SwingUtilities.getWindowAncestor(getView());
            addControl = new NodalMgrPrefAddControl(parent);
        }
        return addControl;
    }

    private ListSelectionListener getAppListSelectionListener() {
        if (appListSelectionListener == null) {
            appListSelectionListener = new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    try {
                        if (!e.getValueIsAdjusting()) {
                            enableButtons();
                        }
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    }
                }

            };
        }
        return appListSelectionListener;
    }

    /**
     * Return the listener for the delete button
     * @return
     */
    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    try {
                        delete();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return deleteButtonListener;
    }

    /**
     * Return the listener for the down button
     * @return
     */
    private ActionListener getDownButtonListener() {
        if (downButtonListener == null) {
            downButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    try {
                        move(false);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return downButtonListener;
    }

    // ---------- Property Change Listener Methods ----------
    /**
     * @see com.jalnovel.tnui.preferences.PrefResource#getHelpListener()
     */
    public ActionListener getHelpListener() {
        if (helpListener == null) {
            helpListener = new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    Window modal = null;
                    if (e.getSource() instanceof Component) {
                        modal =
                                SwingUtilities
                                        .getWindowAncestor((Component) e
                                                .getSource());
                        if (modal instanceof Dialog) {
                            // Help is parented only to a modal dialog. Any other window, or a
                            // source that is not a component, passes null.
                            if (!((Dialog) modal).isModal()) {
                                modal = null;
                            }
                        } else {
                            modal = null;
                        }
                    }
                    HelpSystem.showHelpFor(
                            "sm.base.r2.nodalprefs.view", (Dialog) modal);
                }
            };
        }
        return helpListener;
    }

    /**
     * For navigation property changes to check logins
     * @return
     */
    private PropertyChangeListener getNavPropertyChangeListener() {
        if (navPropertyChangeListener == null) {
            navPropertyChangeListener = new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    try {
                        enableButtons();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

            };
        }
        return navPropertyChangeListener;
    }

    /**
     * Get change listener for the ne type combo box
     * @return
     */
    private ChangeListener getNeTypeChangeListener() {
        if (neTypeChangeListener == null) {
            neTypeChangeListener = new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    try {
                        NeTypeData selection =
                                (NeTypeData) getNeTypeModel()
                                        .getSelectedItem();
                        if (selection != null) {
                            setupApplicationSet(selection
                                    .getApplicationSet());
                        } else {
                            setupApplicationSet(null);
                        }
                        enableButtons();
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    }

                }

                private void clearAppList() {
                    getPrefView().getAppList().clearSelection();
                    getPrefView().getAppList().setModel(
                            new DefaultListModel());
                }

                private void setupApplicationSet(ComboBoxModel aAppSet) {
                    if (aAppSet != null) {
                        getPrefView().getSubTypeComboBox().setEnabled(true);
                        getPrefView().getSubTypeComboBox()
                                .setModel(aAppSet);
                        AppSetData selection =
                                (AppSetData) aAppSet.getSelectedItem();
                        if (selection != null) {
                            getPrefView().getAppList().setModel(
                                    selection.getApplications());
                        } else {
                            clearAppList();
                        }
                    } else {
                        getPrefView().getSubTypeComboBox()
                                .setEnabled(false);
                        getPrefView().getSubTypeComboBox().setModel(
                                new BasicComboBoxModel());
                        clearAppList();
                    }
                }
            };
        }

        return neTypeChangeListener;
    }

    /**
     * Get change listener for the ne sub type combo box
     * @return
     */
    ChangeListener getNeSubTypeChangeListener() {
        if (neSubTypeChangeListener == null) {
            neSubTypeChangeListener = new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    try {
                        AppSetData selection =
                                (AppSetData) ((BasicComboBoxModel) e
                                        .getSource()).getSelectedItem();
                        if (selection != null) {
                            getPrefView().getAppList().setModel(
                                    selection.getApplications());
                        } else {
                            getPrefView().getAppList().clearSelection();
                            getPrefView().getAppList().setModel(
                                    new DefaultListModel());
                        }
                        enableButtons();
                    } catch (RuntimeException e1) {
                        e1.printStackTrace();
                    }

                }
            };
        }

        return neSubTypeChangeListener;
    }

    // ---------- Accessor Methods ----------
    /**
     * Returns the model for the product type combo box. May be read only
     * @return
     */
    private BasicComboBoxModel getNeTypeModel() {
        // The model and its listener are created once. cleanUp nulls the model, so the next call
        // builds a new one.
        if (neTypeComboBoxModel == null) {
            neTypeComboBoxModel = new BasicComboBoxModel();
            neTypeComboBoxModel.addChangeListener(getNeTypeChangeListener());
        }
        return neTypeComboBoxModel;
    }

    /**
     * Get the preference view
     * @return
     */
    private NodalMgrPrefPanel getPrefView() {
        if (view == null) {
            view = new NodalMgrPrefPanel();
            view.getNeTypeComboBox().setModel(getNeTypeModel());
            view.getAppList().addListSelectionListener(
                    getAppListSelectionListener());
            view.getAddButton().addActionListener(getAddButtonListener());
            view.getDeleteButton().addActionListener(
                    getDeleteButtonListener());
            view.getUpButton().addActionListener(getUpButtonListener());
            view.getDownButton()
                    .addActionListener(getDownButtonListener());
            // The login listener is registered together with the view and removed in cleanUp.
            // Calling cleanUp without a view would leave it registered.
            Context.getNavigationServicesI()
                    .addNavigationChangeListener("LoginStateChange",
                            getNavPropertyChangeListener());
            view.getAppListNumbers().setStartOffset(
                    NodalMgrPrefControl.APP_LIST_NUMBERING_START_INDEX);
            view.getAppListNumbers().setMaxLines(
                    NodalMgrPrefControl.APP_LIST_MAXSIZE);
            enableButtons();
        }
        return view;
    }

    /**
     * Up button listener
     * @return
     */
    private ActionListener getUpButtonListener() {
        if (upButtonListener == null) {
            upButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    try {
                        move(true);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

            };
        }
        return upButtonListener;
    }

    public JPanel getView() {
        return getPrefView();
    }

    public String getViewAppliedText() {
        return VIEW_APPLIED;
    }

    public String getViewTitle() {
        return VIEW_TITLE;
    }

    // ---------- Check State Methods ----------
    /**
     * Returns <code>true</code> if the preferences of any NeType
     * have changed
     */
    public boolean isChanged() {
        Enumeration elements = getNeTypeModel().elements();
        while (elements.hasMoreElements()) {
            if (((NeTypeData) elements.nextElement()).isChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indicates if the current tab is in the default state
     * @return
     */
    public boolean isDefault() {
        Enumeration elements = getNeTypeModel().elements();
        while (elements.hasMoreElements()) {
            if (!((NeTypeData) elements.nextElement()).isDefault()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Indicates if the current tab is read-only
     * @return
     */
    public boolean isReadOnly() {
        return !Context.getPreferencesServices().isAvailable();

    }

    private boolean isCurrentVersion() {
        return PREF_CURRENT_VERSION.equals(currentVersion);
    }

    // -------- Miscellaneous Methods ----------

    /**
     * Load the list of NeTypes following login changes or
     * a preference reload
     */
    private void loadNeTypes() {
        getPrefView().getAppList().clearSelection();
        // The selection is cleared before clear(), so the change listener blanks the lists instead
        // of showing a type that has just been removed.
        getNeTypeModel().setSelectedItem(null);
        getNeTypeModel().clear();

        ArrayList neTypes = new ArrayList();

        // Get the prefs
        Collection products = getNeTypeList();
        Iterator iterate = products.iterator();
        // This is a copy, so removing types already in the preferences does not touch Build's own
        // map.
        Set buildLocalizedProducts =
                new HashSet(Build.getInvertedLocalizedProducts().keySet());
        String localizedProduct;

        // first pass: NE types stored in the preferences.
        while (iterate.hasNext()) {
            localizedProduct = (String) iterate.next();
            // Types stored in the preferences are always listed. Other types the build knows about
            // appear only if Nodal Manager supports them.
            if (localizedProduct != null && localizedProduct.length() > 0) {
                neTypes.add(new NeTypeData(localizedProduct));
                buildLocalizedProducts.remove(localizedProduct);
            }
        }

        // second pass: remaining products known to the build.
        iterate = buildLocalizedProducts.iterator();

        while (iterate.hasNext()) {
            localizedProduct = (String) iterate.next();
            if (localizedProduct != null && localizedProduct.length() > 0 &&
                    Build.isNodalManagerSupported(Build
                            .getProductKeyFromLocalizedValue(localizedProduct))) {
                neTypes.add(new NeTypeData(localizedProduct));
            }
        }

        //Get some kind of order
        Collections.sort(neTypes);
        int neTypesSize = neTypes.size();
        //Finally add the new products to the model
        for (int i = 0; i < neTypesSize; i++) {
            neTypeComboBoxModel.addElement(neTypes.get(i));
        }

        // Now select the first item
        neTypeComboBoxModel.setSelectedItem(neTypes.get(0));
    }

    /**
     * Move a <code>NodalMgrPrefApplicationData</code> object up
     * or down
     * @param up, <code>true</code> => up, <code>false</code> => down
     */
    private void move(boolean up) {
        int selectionIndex =
                getPrefView().getAppList().getSelectedIndex();
        if (selectionIndex != -1) {
            int direction = 1;
            if (up) {
                direction = -1;
            }
            NodalMgrPrefListModel aModel =
                    (NodalMgrPrefListModel) getPrefView().getAppList()
                            .getModel();
            // Up and down are enabled only for a single selection that has a neighbour, so
            // selectionIndex + direction always stays inside the list.
            aModel.swap(selectionIndex, selectionIndex + direction);
            getPrefView().getAppList().setSelectedIndex(
                    selectionIndex + direction);
        }
    }

    /**
     * Save all data for the attached view.
     */
    public PreferenceResult savePreferences() {
        Enumeration elements = getNeTypeModel().elements();
        while (elements.hasMoreElements()) {
            ((NeTypeData) elements.nextElement()).save();
        }
        return new PreferenceResult(getViewTitle());
    }

    /**
     * Method to force load preferences into gui
     */
    public void updateView() {
        //  Upgrade preferences if required
        updatePreferenceData();

        loadNeTypes();
        enableButtons();
    }

    /**
     * Updates each tab with default settings. Called in response to the
     * default button being pressed.
     */
    public void updateViewWithDefaults() {
        NeTypeData selection =
                (NeTypeData) getNeTypeModel().getSelectedItem();
        if (selection != null) {
            getPrefView().getAppList().clearSelection();
            selection.setDefaults();
        }
    }

    /**
     * Helper method to update the current preferences data,
     * upgrading it to the current version if required.
     */

    private void updatePreferenceData() {

        // Get the current version of the preferences
        currentVersion = getPreferenceVersion();

        // Check if already at current version

        if (PREF_CURRENT_VERSION.equals(currentVersion)) {
            return;
        }

        // ok do the conversion here.

        convertPreferences();

        // Update in memory version
        currentVersion = getPreferenceVersion();
    }

    /**
     * Gets the current version of the preferences
     * @return
     */
    private static String getPreferenceVersion() {
        AppPrefData startupNode =
                new AppPrefData(PREFS_STARTUP_NODE);

        ApplicationPreferencesI prefServices =
                Context.getPreferencesServices();
        //  Map of property keys names as the keys and property value strings as the values.
        Map startupPrefs =
                prefServices.getAllPropertyKeyValues(startupNode);
        // An empty or missing startup node means the original, unversioned layout.
        if (startupPrefs == null || startupPrefs.isEmpty()) {
            return PREF_VERSION_ORIGINAL;
        }

        // Get the version
        Object ver =
                startupPrefs.get(PREFS_STARTUP_VERSION_KEY);

        if (ver != null) {
            return ver.toString();
        }

        return PREF_VERSION_ORIGINAL;
    }

    /**
     * Helper method to convert preferences to the current version
     */
    private static void convertPreferences() {
        // Check whether conversion is valid.
        String version = getPreferenceVersion();
        // Conversion runs at most once: after it, the version key reads "1". It is skipped when
        // the preference service is unavailable.
        if (PREF_CURRENT_VERSION.equals(version) ||
            // Cases where there is no preference framework.
                !Context.getPreferencesServices().isAvailable()) {
            return;
        }

        // The version is stamped only after every type has been copied. An exception during the
        // copy leaves it unstamped, so the conversion runs again later.
        convertOriginalToVersion1();
        Context.getPreferencesServices().putProperty(
                new AppPrefData(PREFS_STARTUP_NODE),
                PREFS_STARTUP_VERSION_KEY, PREF_CURRENT_VERSION);

    }

    /**
     * Helper method to convert Original preferences to next version
     */
    private static void convertOriginalToVersion1() {

        ApplicationPreferencesI prefServices =
                Context.getPreferencesServices();
        // Build list structure for old style prefs
        AppPrefListData oldNeTypeList =
                new AppPrefListData(PREFS_STARTUP_NODE_ORIGINAL,
                        PREFS_NE_TYPES_NAME);

        // get list of items.
        Collection products = getPrefList(oldNeTypeList);
        // If there is not info, then just return.
        if (products.isEmpty()) {
            return;
        }
        // Iterate thru each of the items in the collection and
        // move the preferences over.
        Iterator iterate = products.iterator();
        String neTypeName = null;
        String prefNeTypeName = null;
        AppPrefData oldAppMapNode, newAppMapNode, newSubTypeMap;
        AppPrefListData oldAppList, newAppList;
        Collection appList;
        Map appMap;
        while (iterate.hasNext()) {
            // get name of prefs item
            Object aName = iterate.next();
            neTypeName = aName.toString();

            // Setup for existing prefs

            String oldPrefNeTypeName =
                    PREFS_STARTUP_NODE_ORIGINAL + PREFS_SEPERATOR +
                            neTypeName;
            oldAppMapNode = new AppPrefData(oldPrefNeTypeName);
            // Build list structure for old-style prefs

            oldAppList = createAppList(oldAppMapNode);

            // Retrieve existing prefs

            // Map of property keys names as the keys and property
            // value strings as the values
            appMap = prefServices.getAllPropertyKeyValues(oldAppMapNode);
            appList = prefServices.getList(oldAppList);

            // Check if there is either no list or applications.
            if (appMap == null || appList == null) {
                continue;
            }
            // Ok now build the preferences following the
            // new management format.

            // New starter preference
            prefNeTypeName =
                    PREFS_STARTUP_NODE + PREFS_SEPERATOR +
                            getPrefNEType(neTypeName);
            // Add a new subTypeList preference with default value
            newSubTypeMap =
                    new AppPrefData(prefNeTypeName + PREFS_SEPERATOR +
                            PREFS_SUBTYPES);
            // Converted data always goes to the DEFAULT set. Its NESubTypes entry maps "DEFAULT"
            // to the localized DEFAULT text.
            prefServices.putProperty(newSubTypeMap,
                    "DEFAULT",
                    NodalMgrPrefControl.DEFAULT);

            // Preference map for this application set
            newAppMapNode =
                    new AppPrefData(prefNeTypeName + PREFS_SEPERATOR +
                            "DEFAULT");
            prefServices.putProperty(newAppMapNode, appMap);

            // Now move over the list into the new structure
            newAppList = createAppList(newAppMapNode);

            // Note that this is in reverse.
            Object[] data = appList.toArray();

            // The old list is copied in reverse, matching the order AppListData.save writes its
            // lists. Null items are skipped, so the new list can be shorter than the old one.
            for (int i = data.length - 1; i >= 0; i--) {
                Object item = data[i];
                if (item != null) {
                    prefServices.addListValue(newAppList, item
                            .toString());
                }
            }

            // Now move over the "main" product list
            prefServices.addListValue(PREFS_NE_TYPES, neTypeName);
        }
    }

    /**
     * Helper method to create an AppPrefListData object
     * @param anAppPref
     * @return
     */
    private static AppPrefListData createAppList(AppPrefData anAppPref) {
        // A null node gives a null list, which callers then pass on to getPrefList.
        if (anAppPref == null) {
            return null;
        }

        return new AppPrefListData(anAppPref
                .getApplicationNameString(), PREFS_APP_LIST);
    }

    /**
     * Helper method to get application from a given preference node
     * @param anAppPref
     * @return
     */

    private static List getApps(AppPrefData anAppPref) {
        List data = new ArrayList(NodalMgrPrefControl.APP_LIST_MAXSIZE);
        Collection appKeys = getPrefList(createAppList(anAppPref));
        // If either the key list or the properties are missing, no applications are returned. A
        // key without properties is kept with a null menu and title.
        if (appKeys == null || appKeys.isEmpty()) {
            return data;
        }

        ApplicationPreferencesI prefServices =
                Context.getPreferencesServices();

        // Get the remaining properties
        Map appPrefs = prefServices.getAllPropertyKeyValues(anAppPref);
        if (appPrefs == null || appPrefs.isEmpty()) {
            return data;
        }

        // Now add items to the application data
        Iterator iterate = appKeys.iterator();
        String aKey;
        while (iterate.hasNext()) {
            aKey = (String) iterate.next();
            String aMenu =
                    (String) appPrefs.get(aKey + PREFS_APP_MENU_KEY);
            String aTitle =
                    (String) appPrefs.get(aKey + PREFS_APP_TITLE_KEY);

            // Entries keyed "SLV" or "Visualization" (the latter in any case) are dropped when
            // loaded unless SiteManager.oneControlLaunch is set. The next save then rewrites the
            // list without them.
            if(!(aKey.equals("SLV") || aKey.equalsIgnoreCase("Visualization")) || SiteManager.oneControlLaunch) 
                data.add(new NodalMgrPrefApplicationData(aMenu, aTitle,
                        aKey));
        }

        return data;
    }

    /**
     * Obtain an instance of the product-specific factory for application sets.
     * We look in the support data for the product by looking up a product-
     * specific property and constructing an object of the named class via
     * reflection.  If the product has supplied this type of information, it will be in the product- 
     * specific support data file.
     */
    private static PrefNodalMgrAppFactoryI getFactory(
            final String productKey) {
        try {
            String pnmasiFQN =
                    Build.getPackagingSupport().getString(
                            PREF_SUPPORT + productKey);
            // A missing support key means no factory. A failure inside Reflection.construct is not
            // caught here.
            return (PrefNodalMgrAppFactoryI) Reflection
                    .construct(pnmasiFQN);

        } catch (MissingResourceException mre) {
            // No factory is configured for this product.
            return null;
        }

    }

    /**
     * Obtain a Map of the application set keys and corresponding values, that is, the ID
     * string names and their displayable equivalents, as contributed by the
     * product-specific factory.  The default and the proprietary application sets
     * are added to this list by the caller.
     * <p>
     * The keys are used as part of the application preference node name, prepended
     * with the NE type string.
     * 
     * @return the product's application sets, or an empty map if none are available
     */
    private static Map<String, String> getApplicationSets(
            String localizedNEType) {
        String productKey;

        productKey =
                Build.getProductKeyFromLocalizedValue(localizedNEType);

        PrefNodalMgrAppFactoryI pnmasiObj = getFactory(productKey);

        if (pnmasiObj != null) {
            try {
                // Errors from the product's factory are logged, and the product then contributes
                // no sets.
                return pnmasiObj.getApplicationSets();
            } catch (RuntimeException e) {
                Context.logError(
                        "Exception in product-specific preference code:", e);
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Obtain the specific key to be used for the specified product instance.
     * 
     * This key is used as part of the application preference node.
     * The key is obtained from the product-specific factory, if any.
     * 
     * @return A non-<code>null</code> key specific to this node.
     *   Defaults to "DEFAULT"
     */
    private static String getApplicationSetKey(
            final ProductI aProduct) {
        String productKey;
        /*
         * First, see if there is a product-specific factory.
         */
        productKey = Build.getProductKey(aProduct);

        PrefNodalMgrAppFactoryI pnmasiObj = getFactory(productKey);

        if (pnmasiObj != null) {
            try {
                return pnmasiObj.getApplicationSetKey(aProduct);
            } catch (RuntimeException e) {
                Context.logError(
                        "Exception in product-specific preference code:", e);
                // A failing factory falls back to the DEFAULT set, as it does when no factory is
                // configured.
                return "DEFAULT";
            }
        }
        /*
         * We didn't get a custom key, so use the default one.
         */
        return "DEFAULT";
    }

    /**
     * helper method to obtain the NeTypes from prefs
     * @return
     */
    private static Collection getNeTypeList() {
        return getPrefList(PREFS_NE_TYPES);
    }

    /**
     * helper method to obtain the collection from the preferences
     * @param appPrefList
     * @return
     */
    private static Collection getPrefList(AppPrefListData appPrefList) {
        Collection data = new ArrayList();
        ApplicationPreferencesI prefServices =
                Context.getPreferencesServices();
        // A missing list is returned as a new empty ArrayList, so callers never get null.
        Collection list = prefServices.getList(appPrefList);
        if (list != null) {
            return list;
        }
        return data;
    }

    /**
     * Get the preference list for the specified product.
     */
    static List getPrefList(ProductI aProductI) {
        String localizedProduct =
                Build.getLocalizedProduct(Build
                        .getProductKey(aProductI));
        if (localizedProduct == null || localizedProduct.length() == 0) {
            return Collections.emptyList();
        }

        // Check if the version of the preferences is correct
        NodalMgrPrefControl.convertPreferences();

        String subTypeKey =
                NodalMgrPrefControl.getApplicationSetKey(aProductI);

        // Retrieve the app list

        AppPrefListData prefList =
                new AppPrefListData(PREFS_STARTUP_NODE +
                        PREFS_SEPERATOR +
                        NodalMgrPrefControl
                                .getPrefNEType(localizedProduct) +
                        PREFS_SEPERATOR + subTypeKey, PREFS_APP_LIST);

        Collection keys =
                NodalMgrPrefControl.getPrefList(prefList);

        // Fall back to the default for the NeType only

        if (keys.isEmpty() && !"DEFAULT".equals(subTypeKey)) {
            // Get the list of applications
            prefList =
                    new AppPrefListData(PREFS_STARTUP_NODE +
                            PREFS_SEPERATOR +
                            NodalMgrPrefControl
                                    .getPrefNEType(localizedProduct) +
                            PREFS_SEPERATOR + "DEFAULT",
                            PREFS_APP_LIST);
            keys = NodalMgrPrefControl.getPrefList(prefList);
        }

        if (keys instanceof List) {
            return (List) keys;
        }
        return new ArrayList(keys);
    }

    /**
     * Helper to replace any '/' with '_' in an NeType string
     * @param localizedNeType
     * @return
     */
    private static String getPrefNEType(String localizedNeType) {
        // Both separators are '/'. For "A/B" the node segment is "A_B", so a product name cannot
        // add levels to the node path.
        return localizedNeType.replace(PREFS_SEPERATOR_CHAR,
                PREFS_SEPERATOR_REPLACEMENT_CHAR);
    }

    // ---------- Helper Class Methods ----------
    /**
     * Determine if the <code>aProductI</code> is NOT null and
     * that the fully qualified class name and application set key
     * are equal.
     * 
     * @param aProductI
     * @param neTypeFQN
     * @param appSetKey
     * @return
     */
    static boolean isLoggedInAndValid(ProductI aProductI,
            final String neTypeFQN, String appSetKey) {
        if (neTypeFQN == null || aProductI == null) {
            return false;
        }

        String key = appSetKey;
        // A null or DEFAULT key matches on class name alone. Any other key must also equal the
        // product's own set key.
        if (key == null || "DEFAULT".equals(key)) {
            // The default application set only requires a matching class name.
            return neTypeFQN.equals(aProductI.getClass().getName());
        }

        return neTypeFQN.equals(aProductI.getClass().getName()) &&
               appSetKey.equals(NodalMgrPrefControl.
                       getApplicationSetKey(aProductI));
    }
}
