package com.sellara.optical.viking.performance.view.model.counts;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of the location filter of a PM counts tab: shelves, slots, subslots, ports and
 * subports. The combos of the tab show these lists; the controller fills them as the selection
 * above narrows.
 */
public class CountsTabViewModel {

    /**
     * Shelves are kept as MemberShelf objects; the lower levels are plain text.
     */
    private final ObservableList<MemberShelf> shelves = FXCollections.observableArrayList();

    private final ObservableList<String> slots = FXCollections.observableArrayList();

    private final ObservableList<String> subSlots = FXCollections.observableArrayList();

    private final ObservableList<String> ports = FXCollections.observableArrayList();

    private final ObservableList<String> subPorts = FXCollections.observableArrayList();

    /**
     * The getters hand out the live lists. The fields are final, so combos showing them stay
     * attached, and callers change the lists in place.
     */
    public ObservableList<MemberShelf> getShelves() {
        return shelves;
    }

    public ObservableList<String> getSlots() {
        return slots;
    }

    public ObservableList<String> getSubSlots() {
        return subSlots;
    }

    public ObservableList<String> getPorts() {
        return ports;
    }

    public ObservableList<String> getSubPorts() {
        return subPorts;
    }

    /**
     * Empties every list.
     */
    public void clean() {
        shelves.clear();
        slots.clear();
        subSlots.clear();
        ports.clear();
        subPorts.clear();
    }
}
