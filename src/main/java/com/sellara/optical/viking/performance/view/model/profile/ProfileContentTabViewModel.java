/*
 * Holds the rows of a profile's threshold table and the time they were retrieved, as one
 * observable list and one string property handed out for binding.
 */
package com.sellara.optical.viking.performance.view.model.profile;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/** The thresholds of the selected PM profile and the time they were retrieved. */
public class ProfileContentTabViewModel {

    private final ObservableList<ProfileContentTableRowEntry> profileContentTableData = FXCollections
            .observableArrayList();
    private final StringProperty refreshTime = new SimpleStringProperty("");

    public ObservableList<ProfileContentTableRowEntry> getProfileContentTableData() {
        return profileContentTableData;
    }

    public StringProperty getRefreshTime() {
        return refreshTime;
    }

    /**
     * Only the rows are emptied; the refresh time keeps its last text until it is set again.
     */
    public void clean() {
        profileContentTableData.clear();
    }
}
