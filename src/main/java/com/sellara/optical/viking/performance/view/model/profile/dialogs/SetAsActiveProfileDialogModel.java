package com.sellara.optical.viking.performance.view.model.profile.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The PM profiles the set as active profile dialog offers. */
public class SetAsActiveProfileDialogModel {

    private final ObservableList<String> profiles = FXCollections.observableArrayList();

    public ObservableList<String> getProfiles() {
        return profiles;
    }

    /**
     * Empties the list in place, so a combo bound to it is emptied too.
     */
    public void clean() {
        profiles.clear();
    }
}
