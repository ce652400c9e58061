/*
 * Holds the profile content table's rows and the refresh time text for a view to bind to; clean
 * resets both, so the tab shows nothing until new data is put in.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.model;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The alarm points of the selected alarm profile and the time they were retrieved. */
public class ProfileContentTabViewModel {

    private final ObservableList<ProfileContentTableRowEntry> profileContentTableData = FXCollections.observableArrayList();

    private final SimpleStringProperty refreshTime = new SimpleStringProperty("");

    public ObservableList<ProfileContentTableRowEntry> getProfileContentTableData() {
        return profileContentTableData;
    }

    public SimpleStringProperty getRefreshTime() {
        return refreshTime;
    }

    /**
     * Clears the rows and sets the refresh time back to the same empty text it starts with.
     */
    public void clean() {
        profileContentTableData.clear();
        refreshTime.set("");
    }
}
