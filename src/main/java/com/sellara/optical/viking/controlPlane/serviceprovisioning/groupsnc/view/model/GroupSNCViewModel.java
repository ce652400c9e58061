/*
 * Holds the rows of the group SNC tables as JavaFX observable lists, so a table built on one of
 * them redraws when rows are added or cleared. Callers get the live lists through the getters and
 * fill them there, look rows up by id, and empty each list with its clean method before a reload.
 * The list of ids in use is a plain ArrayList and sends no change events, while the list of free
 * ids is observable so a choice control can follow it.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Table data of the group SNC tab: the group SNCs, their member SNCs, routes and status
 * diagnostics, and the group SNC ids in use and free.
 */
public class GroupSNCViewModel {

    /**
     * Each table list is created once and never replaced, so a table bound to it at startup stays
     * bound through every clean and refill.
     */
    private final ObservableList<GroupSNCTableRowEntry> groupSNCTableData = FXCollections.observableArrayList();
    private final ObservableList<AvailableSNCTableRowEntry> memberSNCTableData = FXCollections.observableArrayList();
    private final ObservableList<GroupSNCCurrentRoutesTableRowEntry> routesTableData = FXCollections.observableArrayList();
    private final ObservableList<GroupSNCHomeRouteTableRowEntry> homeRoutesTableData = FXCollections.observableArrayList();
    private final ObservableList<GroupSNCProtectionTableRowEntry> protectionRoutesTableData = FXCollections.observableArrayList();
    private final ObservableList<GroupSNCStatusDiagnosticsTableRowEntry> statusDiagTableData = FXCollections.observableArrayList();
    private final List<String> groupSNCIdList = new ArrayList<>();
    private final ObservableList<String> groupSNCIndexList = FXCollections.observableArrayList();

    public ObservableList<GroupSNCTableRowEntry> getGroupSNCTableData() {
        return groupSNCTableData;
    }

    public ObservableList<AvailableSNCTableRowEntry> getMemberSNCTableData() {
        return memberSNCTableData;
    }

    public ObservableList<GroupSNCCurrentRoutesTableRowEntry> getRoutesTableData() {
        return routesTableData;
    }

    public ObservableList<GroupSNCHomeRouteTableRowEntry> getHomeRoutesTableData() {
        return homeRoutesTableData;
    }

    public ObservableList<GroupSNCProtectionTableRowEntry> getProtectionRoutesTableData() {
        return protectionRoutesTableData;
    }

    public ObservableList<GroupSNCStatusDiagnosticsTableRowEntry> getStatusDiagTableData() {
        return statusDiagTableData;
    }

    /** The ids (third AID field) of the group SNCs that exist. */
    public List<String> getGroupSNCIdList() {
        return groupSNCIdList;
    }

    /** The ids a new group SNC can take. */
    public ObservableList<String> getGroupSNCIndexList() {
        return groupSNCIndexList;
    }

    /**
     * Scans the group SNC rows in table order and returns the first whose group SNC id equals aid
     * exactly, with case mattering; returns null when no row matches or the list is empty.
     */
    public GroupSNCTableRowEntry getGroupSNCTableRowEntry(String aid) {
        for (GroupSNCTableRowEntry entry : groupSNCTableData) {
            if (entry.getGroupSNCId().equals(aid)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Runs the same linear search over the member SNC rows, matching on the SNC id, and returns
     * null when nothing matches.
     */
    public AvailableSNCTableRowEntry getAvailableSNCTableRowEntry(String aid) {
        for (AvailableSNCTableRowEntry entry : memberSNCTableData) {
            if (entry.getSncId().equals(aid)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Clearing an observable list notifies any bound table of the removal; the row objects are
     * only dropped from the list.
     */
    public void cleanGroupSNCTableData() {
        groupSNCTableData.clear();
    }

    public void cleanMemberSNCTableData() {
        memberSNCTableData.clear();
    }

    public void cleanRoutesTableData() {
        routesTableData.clear();
    }

    public void cleanHomeRoutesTableData() {
        homeRoutesTableData.clear();
    }

    public void cleanProtectionRoutesTableData() {
        protectionRoutesTableData.clear();
    }

    public void cleanStatusDiagTableData() {
        statusDiagTableData.clear();
    }

    public void cleanGroupSNCIdList() {
        groupSNCIdList.clear();
    }
}
