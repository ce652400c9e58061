package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.model.CommonModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * ProfileModel. The Main data repository for Login Manager. It is a collection of all of the profiles that exist.
 * This class is intended to be thread safe.
 * 
 */
@ThreadSafe
class ProfileModel extends CommonModel {

    /** The Model's main data repository for all the {@code LoginProfile}s that have been instantiated. */
    @GuardedBy("itself")
    private Map<String, LoginProfile> allData = Collections.synchronizedMap(new HashMap<String, LoginProfile>());

    /**
     * A collection of the Profiles that are valid for the Profile Manager View. This collection is a subset of the
     * allData.
     */
    @GuardedBy("itself")
    private Map<String, LoginProfile> viewData = Collections.synchronizedMap(new HashMap<String, LoginProfile>());

    /**
     * Retrieve view data. Depending on the roll out of the software, either data last published by the Model or data
     * guaranteed to be current is available. The guarantee for current data is the result of the need to avoid
     * isolating the view from the controller.
     * 
     * @return a Collection of the currently populated data in the model.
     */
    public Collection<LoginProfile> getData() {
        // A read-only snapshot of the synchronized map's values, copied while holding the map's
        // lock.
        synchronized (allData) {
            return Collections.unmodifiableCollection(new ArrayList<LoginProfile>(allData.values()));
        }
    }

    /**
     * @return A Collection of the LoginProfiles that are valid for the Profile Manager View.
     */
    Collection<LoginProfile> getViewData() {
        synchronized (viewData) {
            return Collections.unmodifiableCollection(new ArrayList<LoginProfile>(viewData.values()));
        }
    }

    /**
     * Add a new {@code LoginProfile} to the Model.
     * 
     * @param aLoginProfile
     *            to add.
     * @param storeFile
     *            triggers or prevents the storage of the profiles to file.
     */
    void addProfile(LoginProfile aLoginProfile, boolean storeFile) {
        if (aLoginProfile != null) {
            // The previous profile stored under this name is kept so it can be restored if saving
            // fails.
            LoginProfile oldProfile = getProfile(aLoginProfile.getProfileName());
            allData.put(aLoginProfile.getProfileName(), aLoginProfile);
            if (storeFile) {
                if (!store()) {
                    // If saving fails, allData is rolled back and no change event fires, so
                    // listeners never see an unsaved profile.
                    allData.remove(aLoginProfile.getProfileName());
                    if (oldProfile != null) {
                        allData.put(oldProfile.getProfileName(), oldProfile);
                    }
                    return;
                }
            }
            // viewData is updated only after a successful save. A profile that fails validation is
            // left out of the view but stays in allData.
            if (validProfile(aLoginProfile)) {
                viewData.put(aLoginProfile.getProfileName(), aLoginProfile);
            }
        }
        // A null profile still fires a change event.
        fireModelChanged(this);
    }

    /**
     * Edit an existing {@code LoginProfile} in the Model.
     * 
     * @param oldProfile
     *            what to remove from the Model.
     * @param newProfile
     *            what to add to the model.
     */
    void editProfile(LoginProfile oldProfile, LoginProfile newProfile) {
        if (newProfile != null) {
            if (oldProfile != null) {
                // The old name is removed first, so a rename saves the new name without the old
                // one in a single store.
                allData.remove(oldProfile.getProfileName());
            }
            LoginProfile existingProfile = getProfile(newProfile.getProfileName());
            allData.put(newProfile.getProfileName(), newProfile);
            // This will store both the adding of the newly renamed profile &
            // the removal of the old profile.
            if (!store()) {
                // On failure, the new entry is removed first, then any profile it replaced and the
                // old profile are put back. This order restores the original state even when the
                // old and new names are the same.
                allData.remove(newProfile.getProfileName());
                if (existingProfile != null) {
                    allData.put(existingProfile.getProfileName(), existingProfile);
                }
                if (oldProfile != null) {
                    allData.put(oldProfile.getProfileName(), oldProfile);
                }
                return;
            }
            // If the new profile fails validation, the old entry stays in viewData.
            if (validProfile(newProfile)) {
                if (oldProfile != null) {
                    viewData.remove(oldProfile.getProfileName());
                }
                viewData.put(newProfile.getProfileName(), newProfile);
            }
        }
        fireModelChanged(this);
    }

    /**
     * Remove the LoginProfiles that belong to the list of Strings provided.
     * 
     * @param profileNames
     *            to remove from the Model.
     */
    void removeProfile(String[] profileNames) {
        if (profileNames == null || profileNames.length <= 0) {
            return;
        }

        // Only the profiles actually removed are recorded, so a rollback puts back exactly those.
        Vector<LoginProfile> removedProfiles = new Vector<LoginProfile>(profileNames.length);
        for (int x = 0, n = profileNames.length; x < n; x++) {
            if (profileNames[x] != null) {
                if (allData.get(profileNames[x]) != null) {
                    removedProfiles.add(allData.remove(profileNames[x]));
                }
            }
        }
        // viewData is changed only after allData has been saved; on failure, neither map changes
        // and no event fires.
        if (!store()) {
            Iterator<LoginProfile> profiles = removedProfiles.iterator();
            while (profiles.hasNext()) {
                LoginProfile profile = profiles.next();
                allData.put(profile.getProfileName(), profile);
            }
            return;
        }
        for (int x = 0, n = profileNames.length; x < n; x++) {
            if (profileNames[x] != null) {
                if (viewData.get(profileNames[x]) != null) {
                    viewData.remove(profileNames[x]);
                }
            }
        }

        fireModelChanged(this);
        return;
    }

    /**
     * Retrieve the LoginProfile associated to the String provided.
     * 
     * @param profileName
     *            the name of the Profile to retrieve.
     * @return the LoginProfile associated to the String provided.
     */
    LoginProfile getProfile(String profileName) {
        if (profileName != null) {
            return allData.get(profileName);
        }
        return null;
    }

    /**
     * @param key
     *            a String name
     * @return true if the map contains a profile with that profileName
     */
    boolean containsKey(Object key) {
        return allData.containsKey(key);
    }

    /**
     * Is the Profile valid to show. Site Manager view Profiles containing a Node whose NE Type has no localized name
     * are eliminated.
     * 
     * @param profileToCheck
     *            the profile to check.
     * @return false if the profile is a Site Manager view profile with a Node whose localized NE Type equals its key,
     *         or if checking failed; true otherwise.
     */
    private boolean validProfile(LoginProfile profileToCheck) {
        try {
            // Only profiles marked SiteManagerView are checked; any other profile, or a null one,
            // counts as valid.
            if (profileToCheck != null && Boolean.parseBoolean(profileToCheck.getProperty("SiteManagerView"))) {
                Collection nodes = profileToCheck.getNodes();
                for (Iterator iter = nodes.iterator(); iter.hasNext();) {
                    Node currentNode = (Node) iter.next();
                    // When the localized NE type equals its key, no translation exists, and that
                    // hides the whole profile.
                    if (currentNode.getNETypeKey().equals(currentNode.getNEType())) {
                        return false;
                    }
                }
            }
        } catch (RuntimeException rte) {
            rte.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Populate the model with the login data from the .cfg file.
     */
    synchronized void populate() {
        // Populating runs at most once; later calls do nothing after the model is populated.
        if (!isPopulated()) {
            ProfileFileManager fileManager = new ProfileFileManager(this);
            fileManager.populateModelFromFile();
        }
    }

    /**
     * Save the current contents of the model to file. Note that the data in the model must be populated before it can
     * be stored.
     * 
     * @return true, if data was successfully written to the login data file, else false.
     */
    private synchronized boolean store() {
        // Saving an unpopulated model is refused and reported as a failure, so add, edit and
        // remove all roll back before populate has run.
        if (isPopulated()) {
            ProfileFileManager fileManager = new ProfileFileManager(this);
            return fileManager.storeModelToFile();
        }
        return false;
    }
}
