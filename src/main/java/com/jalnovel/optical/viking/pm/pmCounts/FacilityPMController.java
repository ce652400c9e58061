/*
 * Drives a chain of six combo boxes and a polling TL1 command for one facility's PM counts. Each
 * fill method empties its box, refills it from FacilityPMModel using the selections above it, and
 * then calls the next fill, so a change at any level cascades down to location and direction.
 * startMonitoringPMCounts builds an RtrvPMCountsCommand from the current selections. Its reply
 * lines accumulate in the shared FacilityHistoryModel, and once a reply is complete the table
 * model reads them again. At most one command exists at a time, held in command, and
 * isMonitoringInProgress reports whether it is non-null.
 */
package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMTableModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingTL1PollingCommand;

import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Controller of the PM counts of a facility: each choice in the view fills the next one (shelf,
 * type, facility, PM type, then its locations and directions), and monitoring polls RTRV-PM for
 * the chosen facility into the table.
 */
public class FacilityPMController {

    /**
     * Handed to the polling command as its interval, with TIMEOUT as its timeout; the timeout is
     * twice the interval.
     */
    private static final int POLLING_INTERVAL = 15;

    private static final int TIMEOUT = 30;

    /**
     * ALL serves three roles: a TL1 parameter value meaning every value, the resource key for the
     * display text of the all-values combo item, and the fallback key when no location or
     * direction is selected.
     */
    private static final String ALL = "ALL";

    private final FacilityPMModel pmModel;

    private final FacilityHistoryModel historyModel;

    private final FacilityPMTableModel tableModel;

    /**
     * The fill and monitoring methods use the view directly, so start() must run before any of
     * them.
     */
    private FacilityPMView view;

    /**
     * The running poll, or null when none runs; only startMonitoringPMCounts and
     * stopMonitoringPMCounts assign it.
     */
    private RtrvPMCountsCommand command;

    public FacilityPMController(PMAdapter pmAdapter, FacilityPMModel pmModel, FacilityHistoryModel historyModel,
            VikingSecurity security) {
        this.pmModel = pmModel;
        this.historyModel = historyModel;
        // The table model reads from the same history model that the poll writes to, and that is
        // how counts reach the table.
        this.tableModel = new FacilityPMTableModel(historyModel);
    }

    /** Builds the view and offers the shelves. */
    public void start() {
        view = new FacilityPMView(tableModel);
        // Listeners are added before the shelves, so adding the first shelf, which makes it the
        // selection, already fires fillTypes; the explicit fillTypes() call below covers the case
        // of no shelves, where no event fires.
        view.shelfCB.addActionListener(e -> fillTypes());
        view.typeCB.addActionListener(e -> fillFacilities());
        view.facCB.addActionListener(e -> fillPMTypes());
        view.type2CB.addActionListener(e -> fillLocationsAndDirections());
        for (MemberShelf shelf : pmModel.getMemberShelves()) {
            view.shelfCB.addItem(shelf);
        }
        fillTypes();
    }

    public FacilityPMView getPMView() {
        return view;
    }

    public FacilityPMModel getPMModel() {
        return pmModel;
    }

    public PMTableModel getPMTableModel() {
        return tableModel;
    }

    /** The table is about to show the counts of a facility of the given type: empty it. */
    public void setPMTableModel(String facilityType) {
        tableModel.clearTable();
    }

    /** @return the PM facility that a PM type item of the view stands for, or null */
    public Object getType2ComboSelection(Object item) {
        // Anything but a PMFacility, including null from an empty box, yields null, which callers
        // treat as no PM type chosen.
        return item instanceof PMFacility ? item : null;
    }

    public boolean isMonitoringInProgress() {
        return command != null;
    }

    /** Polls the counts of the chosen PM facility, location and direction. */
    public void startMonitoringPMCounts() {
        // Any earlier poll is stopped first, so no poll is left running even when no PM type is
        // chosen and the method returns early.
        stopMonitoringPMCounts();
        PMFacility facility = (PMFacility) getType2ComboSelection(view.type2CB.getSelectedItem());
        if (facility == null) {
            return;
        }
        // Clearing and refreshing before the new command starts keeps the previous facility's
        // counts from showing until the first reply arrives.
        historyModel.clear();
        tableModel.refresh();
        command = new RtrvPMCountsCommand(facility, key(view.locnCB), key(view.dirnCB));
        command.start();
    }

    public void stopMonitoringPMCounts() {
        if (command != null) {
            // After stop, destroy and null, isMonitoringInProgress turns false; with no poll
            // running, this method does nothing.
            command.stop();
            command.destroy();
            command = null;
        }
    }

    private static String key(JComboBox cb) {
        Object item = cb.getSelectedItem();
        // An empty box or an item that is not a ConstantI falls back to ALL, so the command then
        // asks for every location or direction.
        return item instanceof ConstantI ? ((ConstantI) item).getKey() : ALL;
    }

    private int selectedShelf() {
        Object shelf = view.shelfCB.getSelectedItem();
        // Returns -1 when no shelf is selected; FacilityPMModel treats any negative shelf as every
        // shelf.
        return shelf instanceof MemberShelf ? ((MemberShelf) shelf).getShelfNumber() : -1;
    }

    private void fillTypes() {
        // Removing and adding items can fire typeCB's action listener, which already runs
        // fillFacilities; the explicit call keeps the chain going when no event fires, for example
        // when the box stays empty.
        view.typeCB.removeAllItems();
        for (String type : pmModel.getFacilityTypes(selectedShelf())) {
            view.typeCB.addItem(type);
        }
        fillFacilities();
    }

    private void fillFacilities() {
        view.facCB.removeAllItems();
        Object type = view.typeCB.getSelectedItem();
        if (type != null) {
            for (FacilityI facility : pmModel.getFacilities(selectedShelf(), type.toString())) {
                // The box holds AID strings rather than facilities, so fillPMTypes has to look the
                // facility up again by AID.
                view.facCB.addItem(facility.getAID());
            }
        }
        fillPMTypes();
    }

    private void fillPMTypes() {
        view.type2CB.removeAllItems();
        Object aid = view.facCB.getSelectedItem();
        // An AID is only present when fillFacilities found a selected type, so typeCB's selection
        // is non-null here; the first facility of that shelf and type whose AID equals the
        // selection is used.
        FacilityI facility = aid == null ? null
                : pmModel.getFacilities(selectedShelf(), view.typeCB.getSelectedItem().toString()).stream()
                        .filter(f -> f.getAID().equals(aid)).findFirst().orElse(null);
        if (facility != null) {
            for (PMFacility pmFacility : pmModel.getPMFacilities(facility)) {
                view.type2CB.addItem(pmFacility);
            }
        }
        fillLocationsAndDirections();
    }

    private void fillLocationsAndDirections() {
        view.locnCB.removeAllItems();
        view.dirnCB.removeAllItems();
        // The PM type's template supplies both the display texts and the sort order; the model
        // keeps only the keys present in the map, in sort-order sequence.
        Object item = getType2ComboSelection(view.type2CB.getSelectedItem());
        if (item != null) {
            PMFacility facility = (PMFacility) item;
            fill(view.locnCB, facility.getLocations(),
                    pmModel.getSortedLocationsList(facility.getLocations(), facility.getLocationsSortOrder()));
            fill(view.dirnCB, facility.getDirections(),
                    pmModel.getSortedDirectionsList(facility.getDirections(), facility.getDirectionsSortOrder()));
        }
    }

    /** Offers the sorted values with their display texts, and ALL when there is more than one. */
    private static void fill(JComboBox cb, Map display, List sorted) {
        // With two or more values, ALL comes first and so becomes the default selection: two
        // locations give three items, while a single location gives one item and no ALL.
        if (sorted.size() > 1) {
            cb.addItem(new Constant(ALL, FacilityPMTableModel.resources.getStringSafely(ALL)));
        }
        for (Object key : sorted) {
            // Each item pairs the TL1 key with its display text; a key mapped to null shows the
            // text null, because String.valueOf produces that.
            cb.addItem(new Constant(key.toString(), String.valueOf(display.get(key))));
        }
    }

    /**
     * RTRV-PM-&lt;PM type&gt;::&lt;AID&gt;:CTAG::ALL,0-UP,&lt;location&gt;,&lt;direction&gt;,ALL,,,0&amp;1 sent
     * at each polling interval; its reply lines go to the history model, and the table shows them
     * when the reply is complete.
     */
    private class RtrvPMCountsCommand extends VikingTL1PollingCommand {

        RtrvPMCountsCommand(PMFacility facility, String location, String direction) {
            // The PM type completes the command verb; the session, interval and timeout go to the
            // base polling command.
            super("RTRV-PM-" + facility.getPMType(), pmModel.getSession(), POLLING_INTERVAL, TIMEOUT);
            fullCommand.setAid(facility.getFacility().getAID());
            // Positions 5 and 6 of this block stay empty; the 0&1 at position 7 asks for indexes 0
            // and 1, the two indexes that the history model's BINS distinguish.
            fullCommand.setParameter(5, 0, ALL);
            fullCommand.setParameter(5, 1, "0-UP");
            fullCommand.setParameter(5, 2, location);
            fullCommand.setParameter(5, 3, direction);
            fullCommand.setParameter(5, 4, ALL);
            fullCommand.setParameter(5, 7, "0&1");
        }

        @Override
        protected void parse() {
            // Lines go to the history model as they arrive, possibly over several calls; only a
            // complete response swaps them in, so the table never shows a partial reply.
            while (parsedReplies.hasMoreElements()) {
                historyModel.add(parsedReplies.nextElement());
            }
            if (response.isComplete()) {
                historyModel.replyComplete();
                // The refresh is queued on the Swing event thread with invokeLater because it
                // fires table events; the history model's synchronized methods keep the hand-over
                // between the two consistent.
                SwingUtilities.invokeLater(tableModel::refresh);
            }
            super.parse();
        }
    }
}
