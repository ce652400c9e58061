/*
 * Holds the five option lists of a graph tab's location filter, with shelves as MemberShelf
 * objects and the rest as text; each is a final observable list handed out by its getter for
 * filling and binding.
 */
package com.sellara.optical.viking.performance.view.model.graph;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The choices of the location filter of a PM graph tab: shelves, slots, subslots, ports and subports.
 */
public class GraphTabViewModel {

    /**
     * Nothing in this class empties these lists; callers clear or replace the contents themselves.
     */
    private final ObservableList<MemberShelf> shelf = FXCollections.observableArrayList();

    private final ObservableList<String> slot = FXCollections.observableArrayList();

    private final ObservableList<String> subSlot = FXCollections.observableArrayList();

    private final ObservableList<String> port = FXCollections.observableArrayList();

    private final ObservableList<String> subPort = FXCollections.observableArrayList();

    public ObservableList<MemberShelf> getShelf() {
        return shelf;
    }

    public ObservableList<String> getSlot() {
        return slot;
    }

    public ObservableList<String> getSubSlot() {
        return subSlot;
    }

    public ObservableList<String> getPort() {
        return port;
    }

    public ObservableList<String> getSubPort() {
        return subPort;
    }
}
