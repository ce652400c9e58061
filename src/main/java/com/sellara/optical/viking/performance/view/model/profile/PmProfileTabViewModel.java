package com.sellara.optical.viking.performance.view.model.profile;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The PM profiles tab: the shelves and facility types to choose from and the profiles of the type chosen.
 */
public class PmProfileTabViewModel {

    private final ObservableList<MemberShelf> shelves = FXCollections.observableArrayList();

    private final ObservableList<String> types = FXCollections.observableArrayList();

    /**
     * The rows for the facility type chosen; clean empties these together with the shelves and
     * types.
     */
    private final ObservableList<ProfilesTableRowEntry> profilesTableList = FXCollections.observableArrayList();

    /**
     * The getters return the live lists, so bindings see clean empty them.
     */
    public ObservableList<MemberShelf> getShelves() {
        return shelves;
    }

    public ObservableList<String> getTypes() {
        return types;
    }

    public ObservableList<ProfilesTableRowEntry> getProfilesTableList() {
        return profilesTableList;
    }

    /**
     * Empties every list.
     */
    public void clean() {
        shelves.clear();
        types.clear();
        profilesTableList.clear();
    }
}
