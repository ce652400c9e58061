package com.sellara.optical.viking.performance.model.profile;

import com.sellara.optical.viking.performance.model.data.profile.FacilityActiveProfileData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The PM profiles of the network element for one shelf and facility type, the threshold content
 * of the selected profile and the profile and monitor mode active on each facility of the type.
 * Profiles are PMPROF entities (NAME, FACTYPE, DFLT), their thresholds PMPROFTH lines of the
 * profile (MONTYPE, LOCN, DIRN, TMPER, THLEV) and the facilities' settings PMPROFACT lines
 * (FACTYPE, PROFILE, PMMODE); each request reports its end to the given callback, with the error
 * text when it failed.
 */
public class PMProfileModel {

    private static final String PMPROF = "PMPROF";
    private static final String PMPROFTH = "PMPROFTH";
    private static final String PMPROFACT = "PMPROFACT";
    private static final String ALL = "ALL";

    private final Viking product;
    /**
     * Synchronized lists; iterating them needs a block on the list, as getProfile does.
     */
    private final List<PMProfileData> profiles = Collections.synchronizedList(new ArrayList<>());
    private final List<PMProfileThresholdData> content = Collections.synchronizedList(new ArrayList<>());
    private final List<FacilityActiveProfileData> activeProfiles = Collections.synchronizedList(new ArrayList<>());
    /**
     * Read once at the start of a request; changing them later does not alter a request already
     * running.
     */
    private volatile String selectedShelf;
    private volatile String selectedType;
    private volatile PMProfileData selectedProfile;
    private volatile Date activeProfilesRefreshTime;
    private volatile Date contentRefreshTime;

    public PMProfileModel(Viking product) {
        this.product = product;
    }

    public String getSelectedShelf() {
        return selectedShelf;
    }

    public void setSelectedShelf(String selectedShelf) {
        this.selectedShelf = selectedShelf;
    }

    /** The TL1 facility type of the profiles, such as OC192, VT1 or ODU. */
    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public PMProfileData getSelectedProfile() {
        return selectedProfile;
    }

    /** Selects the profile of the name among those retrieved, or none. */
    public void setSelectedProfile(String name) {
        // An unknown name leaves no profile selected.
        selectedProfile = getProfile(name);
    }

    public PMProfileData getProfile(String name) {
        synchronized (profiles) {
            for (PMProfileData profile : profiles) {
                // Names are never null, as a profile without NAME takes its AID.
                if (profile.getProfileName().equals(name)) {
                    return profile;
                }
            }
        }
        return null;
    }

    public List<PMProfileData> getProfiles() {
        synchronized (profiles) {
            return new ArrayList<>(profiles);
        }
    }

    public List<PMProfileThresholdData> getContent() {
        synchronized (content) {
            return new ArrayList<>(content);
        }
    }

    public List<FacilityActiveProfileData> getActiveProfiles() {
        synchronized (activeProfiles) {
            return new ArrayList<>(activeProfiles);
        }
    }

    public Date getActiveProfilesRefreshTime() {
        return activeProfilesRefreshTime;
    }

    public Date getContentRefreshTime() {
        return contentRefreshTime;
    }

    /** Retrieves the profiles of the selected shelf and type. */
    public void retrieveProfiles(Consumer<String> done) {
        // Snapshots, so a selection change during the request does not mix into its filter.
        String shelf = selectedShelf;
        String type = selectedType;
        List<PMProfileData> found = new ArrayList<>();
        // All profiles are retrieved and filtered here: with shelf "2", "PMPROF-2-3" is kept and
        // "PMPROF-21-1" dropped, as the dash must follow the shelf.
        Request request = new Request(PMPROF, ALL, done) {
            @Override
            protected void parse(String aid, Map<String, String> values) {
                if (aid.startsWith(PMPROF + "-" + shelf + "-") && type.equals(values.get("FACTYPE"))) {
                    found.add(new PMProfileData(aid, values.get("NAME"), "Y".equals(values.get("DFLT"))));
                }
            }

            @Override
            protected void completed() {
                synchronized (profiles) {
                    // Replaced only on success; a failed retrieval leaves the previous list.
                    profiles.clear();
                    profiles.addAll(found);
                }
                // Reselected by name so it points at the new object, or null if that profile is
                // gone.
                if (selectedProfile != null) {
                    selectedProfile = getProfile(selectedProfile.getProfileName());
                }
            }
        };
        // FACTYPE alone keeps the request a RTRV.
        request.setParameter(6, "FACTYPE", type);
        request.run();
    }

    /** Retrieves the thresholds of the selected profile. */
    public void retrieveContent(Consumer<String> done) {
        // A profile must be selected before this is called.
        PMProfileData profile = selectedProfile;
        List<PMProfileThresholdData> found = new ArrayList<>();
        new Request(PMPROFTH, profile.getAid(), done) {
            @Override
            protected void parse(String aid, Map<String, String> values) {
                found.add(new PMProfileThresholdData(values.get("MONTYPE"), values.get("LOCN"), values.get("DIRN"),
                        values.get("TMPER"), values.get("THLEV")));
            }

            @Override
            protected void completed() {
                synchronized (content) {
                    content.clear();
                    content.addAll(found);
                }
                // Set only when the retrieval succeeded.
                contentRefreshTime = new Date();
            }
        }.run();
    }

    /** Makes the profile the default one of its type. */
    public void setDefaultProfile(PMProfileData profile, Consumer<String> done) {
        Request request = new Request(PMPROF, profile.getAid(), done);
        // The DFLT parameter makes this an ED-PMPROF.
        request.setParameter(6, "DFLT", "Y");
        request.run();
    }

    /** Sets one threshold of the profile. */
    public void editThreshold(PMProfileData profile, PMProfileThresholdData threshold, String value,
            Consumer<String> done) {
        Request request = new Request(PMPROFTH, profile.getAid(), done);
        request.setParameter(6, "MONTYPE", threshold.getMonitorType());
        request.setParameter(6, "LOCN", threshold.getLocation());
        request.setParameter(6, "DIRN", threshold.getDirection());
        request.setParameter(6, "TMPER", threshold.getPeriod());
        request.setParameter(6, "THLEV", value);
        request.run();
    }

    /** Gives the target profile each threshold of the source's retrieved content, one after the other. */
    public void copyContent(PMProfileData target, Consumer<String> done) {
        // Copies the selected profile's content as last retrieved; it is not read again.
        copyNext(target, getContent(), 0, done);
    }

    /**
     * Each edit is sent only after the previous one succeeded; the first error stops the copy and
     * is reported, leaving earlier thresholds changed.
     */
    private void copyNext(PMProfileData target, List<PMProfileThresholdData> thresholds, int index,
            Consumer<String> done) {
        // Also ends at once, reporting success, for empty content.
        if (index == thresholds.size()) {
            done.accept(null);
            return;
        }
        PMProfileThresholdData threshold = thresholds.get(index);
        editThreshold(target, threshold, threshold.getValue(), error -> {
            // A cancelled edit reports null, so the copy goes on as if it succeeded.
            if (error != null) {
                done.accept(error);
            } else {
                copyNext(target, thresholds, index + 1, done);
            }
        });
    }

    /** Retrieves the active profile and monitor mode of the facilities of the selected type on the selected shelf. */
    public void retrieveActiveProfiles(String facilityType, Consumer<String> done) {
        List<FacilityActiveProfileData> found = new ArrayList<>();
        Request request = new Request(PMPROFACT, ALL, done) {
            @Override
            protected void parse(String aid, Map<String, String> values) {
                // Split on dashes, the first field is the facility type and the second the shelf:
                // "OC192-1-3-2" is on shelf "1".
                String[] fields = aid.split("-");
                // Reads the current selected shelf, not a snapshot; without FACTYPE the AID's
                // first field stands for the type.
                if (fields.length > 1 && fields[1].equals(selectedShelf)
                        && facilityType.equals(values.getOrDefault("FACTYPE", fields[0]))) {
                    found.add(new ActiveProfileData(aid, values.get("PROFILE"), values.get("PMMODE")));
                }
            }

            @Override
            protected void completed() {
                synchronized (activeProfiles) {
                    activeProfiles.clear();
                    activeProfiles.addAll(found);
                }
                activeProfilesRefreshTime = new Date();
            }
        };
        // Only FACTYPE, so this stays a RTRV.
        request.setParameter(6, "FACTYPE", facilityType);
        request.run();
    }

    /** Sets the active profile of the facility, or of the facilities of a wildcard AID ending in ALL. */
    public void setActiveProfile(String facilityAid, PMProfileData profile, Consumer<String> done) {
        Request request = new Request(PMPROFACT, facilityAid, done);
        // The profile's AID is sent, not its name.
        request.setParameter(6, "PROFILE", profile.getAid());
        request.run();
    }

    /** Turns the monitoring of the facility, or of those of a wildcard AID, ON or OFF. */
    public void setMonitorMode(String facilityAid, String mode, Consumer<String> done) {
        Request request = new Request(PMPROFACT, facilityAid, done);
        request.setParameter(6, "PMMODE", mode);
        request.run();
    }

    /** A PM profile: its AID, name and whether it is the default one of its facility type. */
    public static class PMProfileData {

        private final String aid;
        private final String name;
        private final boolean defaultProfile;

        PMProfileData(String aid, String name, boolean defaultProfile) {
            this.aid = aid;
            this.name = name == null ? aid : name;
            this.defaultProfile = defaultProfile;
        }

        public String getAid() {
            return aid;
        }

        public String getProfileName() {
            return name;
        }

        public boolean isDefault() {
            return defaultProfile;
        }
    }

    /** One threshold of a profile: monitor type, location, direction, time period and level. */
    public static class PMProfileThresholdData {

        private final String monitorType;
        private final String location;
        private final String direction;
        private final String period;
        private final String value;

        PMProfileThresholdData(String monitorType, String location, String direction, String period, String value) {
            this.monitorType = monitorType;
            this.location = location;
            this.direction = direction;
            this.period = period;
            this.value = value;
        }

        public String getMonitorType() {
            return monitorType;
        }

        public String getLocation() {
            return location;
        }

        public String getDirection() {
            return direction;
        }

        public String getPeriod() {
            return period;
        }

        public String getValue() {
            return value;
        }
    }

    /** The profile (its AID) and monitor mode (ON, OFF, or null when the facility has none) of a facility. */
    public static class ActiveProfileData extends FacilityActiveProfileData {

        private final String profileAid;
        private final String monitorMode;

        ActiveProfileData(String facility, String profileAid, String monitorMode) {
            super(facility);
            this.profileAid = profileAid;
            this.monitorMode = monitorMode;
        }

        public String getProfileAid() {
            return profileAid;
        }

        public String getMonitorMode() {
            return monitorMode;
        }
    }

    /**
     * One TL1 request (RTRV, or ED when it has parameters) on an entity of the type, its response
     * lines parsed into AID and named values.
     */
    private class Request extends BasicTL1Operation {

        private final Consumer<String> done;
        private final String type;
        /**
         * Becomes true with any parameter other than FACTYPE and never goes back.
         */
        private boolean edit;

        Request(String type, String aid, Consumer<String> done) {
            super(product);
            this.type = type;
            this.done = done;
            setAID(aid);
        }

        @Override
        public void setParameter(int block, String name, String value) {
            edit |= !"FACTYPE".equals(name);
            super.setParameter(block, name, value);
        }

        void run() {
            // Built here, so every parameter must be set before run; a threshold edit sends
            // ED-PMPROFTH.
            setCommand((edit ? "ED-" : "RTRV-") + type);
            add(new CommandListenerI() {
                @Override
                public void operationCompleted(Operation operation, Object userObject) {
                    // The data is stored before the callback, so the callback already sees it.
                    completed();
                    done.accept(null);
                }

                @Override
                public void operationFailed(Operation operation, OperationError error, Object userObject) {
                    // On failure completed is not called and the data already held stays.
                    done.accept(error.userErrorText);
                }

                @Override
                public void operationCancelled(Operation operation, Object userObject) {
                    // Reported like success, but completed is not called, so nothing is stored.
                    done.accept(null);
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object userObject) {
                }

                @Override
                public void operationStarted(Operation operation, Object userObject) {
                }
            });
            execute();
        }

        @Override
        protected void parseLine(TL1Line line) {
            // A name given twice in a line keeps its last value.
            Map<String, String> values = new LinkedHashMap<>();
            while (line.hasMoreNameItems()) {
                TL1Token token = line.getNextNameItem();
                values.put(token.key, token.value);
            }
            parse(line.getAID(), values);
        }

        /**
         * No-op by default, so edits ignore their response lines.
         */
        protected void parse(String aid, Map<String, String> values) {
        }

        protected void completed() {
        }
    }
}
