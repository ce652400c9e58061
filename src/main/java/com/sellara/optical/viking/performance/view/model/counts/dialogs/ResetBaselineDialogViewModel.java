package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of the reset baseline counts dialog: the facilities it can be run for.
 */
public class ResetBaselineDialogViewModel {

    private final ObservableList<String> faclityList = FXCollections.observableArrayList();

    public ObservableList<String> getFaclityList() {
        return faclityList;
    }

    /**
     * Empties the list in place; the list object never changes, so anyone holding it from the
     * getter sees it emptied.
     */
    public void clean() {
        faclityList.clear();
    }
}
