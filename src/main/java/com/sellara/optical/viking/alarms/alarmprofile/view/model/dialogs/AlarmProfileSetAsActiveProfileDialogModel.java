package com.sellara.optical.viking.alarms.alarmprofile.view.model.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The profiles offered by the set as active profile dialog. */
public class AlarmProfileSetAsActiveProfileDialogModel {

    private final ObservableList<String> profiles = FXCollections.observableArrayList();

    public ObservableList<String> getProfiles() {
        return profiles;
    }

    /**
     * Clears in place, so a view bound to this list keeps the same list and sees it empty.
     */
    public void clean() {
        profiles.clear();
    }
}
