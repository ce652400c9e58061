package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.NEUpgradeDepend;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A table model for slot upgrade data.
 */
abstract class BasicSlotUpgradeTableModel extends CachedTableModel {
    private static final long serialVersionUID = 1L;

    protected final UpgradeController controller;

    protected final InventoryModelI inventoryModel;

    protected Collection<ShelfLoadData> modelDataCopy;

    /**
     * The list of slots
     */
    protected final Vector<Integer> slotlist = new Vector<Integer>();

    /**
     * The data currently being displayed
     */
    public final Vector<SlotUpgradeTableData> dataToDisplay =
            new Vector<SlotUpgradeTableData>();

    // Final data to show on UI.
    private final Vector<SlotUpgradeTableData> finaldataToDisplay =
        new Vector<SlotUpgradeTableData>();

    /**
     * Constructor
     */
    public BasicSlotUpgradeTableModel(final UpgradeController controller) {
        this.controller = controller;
        inventoryModel = controller.getInventoryModel();
    }

    @Override
    protected void addColumn(final String title, final int width) {
        super.addColumn(title, width);
    }

    @Override
    public abstract int getInitialSortColumn();


    @Override
    public abstract Object getValue(int row, int column);

    /**
     * Check to see if the shelf is displayed.
     *
     * @param memberShelf
     *            the shelf to display
     * @param aid
     *            the shelf aid
     * @return true or false
     */
    protected boolean doesShelfDataMatch(final MemberShelf memberShelf,
            final String aid) {
        // With no shelf selection or no aid, every shelf's data counts as a match.
        boolean res = true;
        if (memberShelf != null && aid != null) {
            if (memberShelf.isAllShelves()) {
                return true;
            } else {
                int shelfToDisplay = memberShelf.getShelfNumber();
                // Integer.MAX_VALUE marks a selected shelf whose number is unknown; such a
                // selection shows every shelf.
                boolean displayShelfUnknown =
                        shelfToDisplay == Integer.MAX_VALUE;
                if (displayShelfUnknown) {
                    return true;
                } else {
                    Integer shelfNumber =
                            LoadUtilities.getShelfNumberFromAid(aid);
                    // An aid that yields no shelf number is shown rather than filtered out.
                    if (shelfNumber == null) {
                        return true;
                    } else {
                        res = shelfNumber.intValue() == shelfToDisplay;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Check to see if the shelf is displayed.
     *
     * @param shelf
     *            the shelf to display
     * @return true or false
     */
    protected boolean doesShelfDataMatch(final MemberShelf shelf,
            final CircuitPackI cp) {
        // A null card or null selection counts as a match, so callers never drop rows for want of
        // a filter.
        boolean res = true;
        if (cp != null && shelf != null) {
            if (shelf.isAllShelves()
                    || shelf.getShelfNumber() == Integer.MAX_VALUE) {
                return true;
            } else {
                res = cp.getId().getShelfId() == shelf.getShelfNumber();
            }
        }
        return res;
    }

    /**
     * Refresh the table data from the inventory model if there is one,
     * otherwise from the load model.
     */
    public void refresh() {
        if (inventoryModel != null) {
            refreshFromInventoryModel();
        } else {
            refreshFromLoadModel();
        }
    }

    /**
     * Provide load data updates from the inventory model.
     */
    private void refreshFromInventoryModel() {
        // All three collections are cleared together, so rows from an earlier refresh never mix
        // with the new ones.
        dataToDisplay.clear();
        finaldataToDisplay.clear();
        slotlist.clear();

        // The snapshot must be taken before the loop, because getUpgradeState and
        // getUpgradeDependencies read modelDataCopy while rows are built.
        saveLocalCopyModelData();

        String previousshelfslot = "";
        String currentshelfslot = "";
        final MemberShelf memberShelf =
                controller.getShelfSelector().getSelectedShelf();
        final Collection inventoryModelData = inventoryModel.getData();
        final Iterator iterator = inventoryModelData.iterator();
        while (iterator.hasNext()) {
            final Object obj = iterator.next();
            if (obj instanceof CircuitPackI) {
                final CircuitPackI circuitPack = (CircuitPackI) obj;
                // Plain cards need cold restart support or must be one of the fan, power or AP
                // cards on a qualifying shelf; pluggables and sub-slot cards only get a row when
                // they are PCFP2.
                if (!circuitPack.isEmpty() && !circuitPack.isPluggable()
                        && !isSubSlotCard(circuitPack)) {
                    if (circuitPack.getSupportsColdRestart()
                            || isUpgradeCardSupported(circuitPack)) {
                        if (doesShelfDataMatch(memberShelf, circuitPack)) {
                            addDataForCircuitPack(circuitPack);
                        }
                    }
                } else if (!circuitPack.isEmpty()
                        && isCFPPlugSupported(circuitPack)) {
                    if (doesShelfDataMatch(memberShelf, circuitPack)) {
                        addDataForCircuitPack(circuitPack);
                    }

                }
            }
        }

        // Re-construct the data table. The table from loadModel/InventoryModel
        // is simple arraylist and it does not group/Merge features packs and
        // shelf-id.
        final HashMap<String, Vector<String>> slotUpgradeTableData =
                new HashMap<String, Vector<String>>();

        // Merge pass: rows for one slot sit next to each other, one per dependency. Only the first
        // row of each run goes into finaldataToDisplay. The feature of every unsatisfied
        // dependency in the run is gathered under that slot aid. For example, three rows for slot
        // A, two of them unsatisfied, give one table row and a list of two features for A.
        for (int i = 0; i < dataToDisplay.size(); i++) {
            currentshelfslot = dataToDisplay.get(i).getSlotAid();
            // Runs are found by comparing each aid with the one before it, so a slot whose rows
            // are not next to each other gets a second table row. Its feature list is then
            // replaced by put.
            if (!previousshelfslot.equalsIgnoreCase(currentshelfslot)) {
                final Vector<String> featurpacks = new Vector<String>();
                // A row with no dependency set must still return a non-null status here, or
                // equalsIgnoreCase throws.
                if (dataToDisplay.get(i).getDependencyStatus()
                        .equalsIgnoreCase("unsatisfied")) {
                    featurpacks.add(dataToDisplay.get(i).getDependencyFeature());
                }

                slotUpgradeTableData.put(currentshelfslot, featurpacks);
                finaldataToDisplay.add(dataToDisplay.get(i));
            } else {
                if (dataToDisplay.get(i).getDependencyStatus()
                        .equalsIgnoreCase("unsatisfied")) {
                    slotUpgradeTableData.get(previousshelfslot)
                            .add(dataToDisplay.get(i).getDependencyFeature());
                }
            }
            previousshelfslot = currentshelfslot;
        }

        setRowData(finaldataToDisplay);

        // Set ultimate slot to be displayed in detail panel.
        controller.setSlotUpgradeTableData(slotUpgradeTableData);
    }

    /**
     * Check whether its fan or power card which need to disable when going to
     * perform cold restart. Card is enabled on a T-Series shelf with release
     * 12 or higher.
     *
     * @param circuitPack
     *            - card.
     * @return true if this card can be restarted.
     */
    private boolean isUpgradeCardSupported(final CircuitPackI circuitPack) {
        boolean isSupported = false;
        // Only these three aids can qualify. A failure while reading the shelf model leaves the
        // card unsupported rather than ending the refresh.
        if (circuitPack.getAID().equals("FAN")
                || circuitPack.getAID().equals("PWR")
                || circuitPack.getAID().equals("AP")) {
            try {
                final ShelfModel shelfModel =
                        (ShelfModel) controller.getNe().getShelfModel();
                final List<MemberShelf> shelfList =
                        shelfModel.getMemberShelfModel().getAvailable();
                for (final MemberShelf memberShelf : shelfList) {
                    if (circuitPack.getId().getShelfId() == memberShelf
                            .getShelfNumber()
                            && memberShelf.isTSeriesShelf()
                            && memberShelf.getRelease() >= 12) {
                        // The card qualifies when any available member shelf with its shelf number
                        // is T-Series at release 12 or higher.
                        isSupported = true;
                    }
                }
            } catch (final Exception ex) {
                // Do nothing.
            }
        }
        return isSupported;
    }

    private boolean isCFPPlugSupported(CircuitPackI circuitPack) {
        boolean isSupported = false;
        try {
            if (circuitPack.getAID().equals("PCFP2")) {
                isSupported = true;
            }
        } catch (final Exception ex) {
            // Do nothing.
        }
        return isSupported;
    }

    public boolean isSubSlotCard(CircuitPackI circuitPack) {
        // Cards with these aids live in sub-slots, so the inventory refresh skips them as plain
        // cards.
        if (circuitPack.getAID().equals("AMP4")
                || circuitPack.getAID().equals("OTDR4")
                || circuitPack.getAID().equals("CCMD8X4")) {
            return true;
        }
        return false;
    }

    // Load model replacement method.
    /**
     * provide load data updates
     */
    private void refreshFromLoadModel() {
        dataToDisplay.clear();
        slotlist.clear();
        finaldataToDisplay.clear();

        saveLocalCopyModelData();

        String previousshelfslot = "";
        String currentshelfslot = "";
        final MemberShelf memberShelf =
                controller.getShelfSelector().getSelectedShelf();
        final Iterator<ShelfLoadData> shelfIterator =
                modelDataCopy.iterator();

        while (shelfIterator.hasNext()) {
            final ShelfLoadData shelfData = shelfIterator.next();
            final String shelfAid = shelfData.getShelfAid();

            if (doesShelfDataMatch(memberShelf, shelfAid)) {
                final Map<String, NEStage> slotUpgradeStates =
                        shelfData.getSlotUpgradeInfo();
                final Map<String, ArrayList<NEUpgradeDepend>> allSlotsDependencies =
                        shelfData.getSlotDependencies();

                final Iterator<String> slotAidIterator =
                        slotUpgradeStates.keySet().iterator();
                while (slotAidIterator.hasNext()) {
                    final String slotAid = slotAidIterator.next();
                    final NEStage upgradeState = slotUpgradeStates.get(slotAid);
                    // dependencies of this row
                    ArrayList<NEUpgradeDepend> slotDependency = null;

                    // A shelf may report no dependency map at all; the slot then gets a single row
                    // with no dependency.
                    if (allSlotsDependencies != null) {
                        slotDependency = allSlotsDependencies.get(slotAid);
                    }
                    // if multiple features not found on particular slot
                    if ((slotDependency == null)
                            || (slotDependency.size() == 0)) {
                        addRow(slotAid, upgradeState, null);
                    } else {
                        // (dependency - multiple rows)
                        final Iterator<NEUpgradeDepend> dependencyIterator =
                                slotDependency.iterator();
                        while (dependencyIterator.hasNext()) {
                            addRow(slotAid, upgradeState,
                                    dependencyIterator.next());
                        }
                    }
                }
            }
        }

        // Re-construct the data table. The table from loadModel/InventoryModel
        // is simple arraylist and it does not group/Merge features packs and
        // shelf-id.
        final HashMap<String, Vector<String>> slotUpgradeTableData =
                new HashMap<String, Vector<String>>();

        for (int i = 0; i < dataToDisplay.size(); i++) {
            currentshelfslot = dataToDisplay.get(i).getSlotAid();
            if (!previousshelfslot.equalsIgnoreCase(currentshelfslot)) {
                final Vector<String> featurpacks = new Vector<String>();
                if (dataToDisplay.get(i).getDependencyStatus()
                        .equalsIgnoreCase("unsatisfied")) {
                    featurpacks.add(dataToDisplay.get(i).getDependencyFeature());
                }

                slotUpgradeTableData.put(currentshelfslot, featurpacks);
                finaldataToDisplay.add(dataToDisplay.get(i));
            } else {
                if (dataToDisplay.get(i).getDependencyStatus()
                        .equalsIgnoreCase("unsatisfied")) {
                    slotUpgradeTableData.get(previousshelfslot)
                            .add(dataToDisplay.get(i).getDependencyFeature());
                }
            }
            previousshelfslot = currentshelfslot;
        }

        setRowData(finaldataToDisplay);

        // Set ultimate slot to be displayed in detail panel.
        controller.setSlotUpgradeTableData(slotUpgradeTableData);
    }

    /**
     * Get local copy of current upgrade data model
     *
     */
    protected void saveLocalCopyModelData() {
        // The reference from the controller's model is kept; later lookups in this refresh all use
        // the same collection.
        modelDataCopy = controller.getModel().getData();
    }

    // Get PEC and cardtype from loadmodel or inventorymodel to show on UI.

    /**
     * Returns aid of Circuit Pack with the shelf id displayed.
     *
     * @param cp
     *            circuit pack.
     * @return aid.
     */
    private String getCpAid(final CircuitPackI cp) {
        final Id id = (Id) cp.getId();
        // When the id does not carry the shelf itself, the shelf number is copied across so the
        // displayed aid still includes it.
        final boolean shelfInAID = id.isShelfIDSupported();
        final Id newId = new Id(id.getIdWithType(), shelfInAID);
        if (!shelfInAID) {
            newId.setShelfId(id.getShelfId());
        }
        // Need the shelf id and slot id for sorting
        newId.setDisplayShelfID(true);

        return newId.getIdWithType();
    }

    /**
     * Get upgrade state for card.
     *
     * @param cp
     *            card
     * @return the upgrade state
     */
    private NEStage getUpgradeState(final CircuitPackI cp) {
        if (cp == null) {
            return NEStage.UPGRADESTATE_UNKNOWN;
        }

        final String aid = getCpAid(cp);
        if (aid == null) {
            return NEStage.UPGRADESTATE_UNKNOWN;
        }

        final int shelfNumber = cp.getId().getShelfId();
        // Integer.MAX_VALUE marks an unknown shelf; no "SHELF-n" entry can be built for it.
        if (shelfNumber == Integer.MAX_VALUE) {
            return NEStage.UPGRADESTATE_UNKNOWN;
        }

        final String shelfAid = "SHELF-" + shelfNumber;

        if (modelDataCopy == null) {
            return NEStage.UPGRADESTATE_UNKNOWN;
        }

        final Iterator<ShelfLoadData> shelfIterator =
                modelDataCopy.iterator();

        while (shelfIterator.hasNext()) {
            final ShelfLoadData shelfData = shelfIterator.next();
            // Only the first shelf entry with a matching aid is checked. A slot missing from it
            // reports unknown, even if a later entry has the slot.
            if (shelfData.getShelfAid().equals(shelfAid)) {
                final Map<String, NEStage> slotUpgradeStates =
                        shelfData.getSlotUpgradeInfo();

                if (slotUpgradeStates.containsKey(aid)) {
                    return slotUpgradeStates.get(aid);
                } else {
                    return NEStage.UPGRADESTATE_UNKNOWN;
                }
            }
        }
        return NEStage.UPGRADESTATE_UNKNOWN;
    }

    /**
     * Get dependencies associated with a card
     *
     * @param circuitPack
     *            card
     * @return a list of NEUpgradeDepend objects that represent dependencies
     *         associated with the given card.
     *
     */
    public ArrayList<NEUpgradeDepend> getUpgradeDependencies(
            final CircuitPackI circuitPack) {
        if (circuitPack == null) {
            return null;
        }

        final String aid = getCpAid(circuitPack);

        if (aid == null) {
            return null;
        }

        final int shelfNumber = circuitPack.getId().getShelfId();
        if (shelfNumber == Integer.MAX_VALUE) {
            return null;
        }

        final String shelfAid = "SHELF-" + shelfNumber;

        // Unlike getUpgradeState, there is no null check on modelDataCopy here, so
        // saveLocalCopyModelData must have run first.
        final Iterator<ShelfLoadData> shelfIterator =
                modelDataCopy.iterator();

        while (shelfIterator.hasNext()) {
            final ShelfLoadData shelfData = shelfIterator.next();
            if (shelfData.getShelfAid().equals(shelfAid)) {
                final Map<String, ArrayList<NEUpgradeDepend>> slotDependencies =
                        shelfData.getSlotDependencies();
                if (slotDependencies != null
                        && slotDependencies.containsKey(aid)) {
                    return slotDependencies.get(aid);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * This method will add data of a card which is using InventoryModel
     * as model.
     *
     */
    public void addRow(final CircuitPackI circuitpack,
                       final NEUpgradeDepend dependency) {
        final SlotUpgradeTableData singleRow = new SlotUpgradeTableData();

        singleRow.setCircuitPack(circuitpack);
        singleRow.setSlotAid(getCpAid(circuitpack));
        singleRow.setCardType(getCardType(circuitpack));
        singleRow.setPec(getPEC(circuitpack));

        // A card whose upgrade state is unknown gets no row, and neither do its dependency rows.
        final NEStage ne = getUpgradeState(circuitpack);
        // Don't add ghost card.
        if (NEStage.UPGRADESTATE_UNKNOWN == ne) {
            return;
        }
        singleRow.setUpgradeState(getUpgradeState(circuitpack));

        if (dependency != null) {
            singleRow.setDependency(dependency);
        }

        dataToDisplay.add(getCardTypefromExistingName(singleRow, circuitpack));
    }

    /**
     * Extracting old card type string for power card so that it can be
     * displayed as it was.
     *
     * @param singleRow
     *            SlotUpgradeTableData data
     *
     * @param circuitpack
     *            card
     */
    public SlotUpgradeTableData getCardTypefromExistingName(
            final SlotUpgradeTableData singleRow,
            final CircuitPackI circuitpack) {
        // Power card types are cut to their first three characters. This throws if the base string
        // is shorter than three.
        if (circuitpack.getAID().equals("PWR")) {
            final String cardType = singleRow.getCardType();
            singleRow.setCardType(cardType.substring(0, 3));
        }

        return singleRow;
    }

    /**
     * This method will add data of a card/Shelf whichever is using loadmanager
     * as model.
     *
     */
    protected void addRow(final String slotaid,
            final NEStage upgradeState, final NEUpgradeDepend dependency) {

        final SlotUpgradeTableData singleRow = new SlotUpgradeTableData();

        singleRow.setSlotAid(slotaid);
        singleRow.setUpgradeState(upgradeState);

        if (dependency != null) {
            singleRow.setDependency(dependency);
        }

        dataToDisplay.add(singleRow);
    }

    /**
     * This method will add data of a card which is using InventoryModel
     * as model.
     *
     */
    protected void addDataForCircuitPack(final CircuitPackI circuitPack) {
        final ArrayList<NEUpgradeDepend> upgradeDependList =
                getUpgradeDependencies(circuitPack);

        // A card with no dependencies still gets exactly one row.
        if ((upgradeDependList == null) || (upgradeDependList.size() == 0)) {
            addRow(circuitPack, null);
        } else {
            final Iterator<NEUpgradeDepend> dependencyIterator =
                    upgradeDependList.iterator();
            while (dependencyIterator.hasNext()) {
                final NEUpgradeDepend dependency =
                        dependencyIterator.next();
                addRow(circuitPack, dependency);
            }
        }
    }

    /**
     * Returns card model base string
     *
     * @param cp
     *            circuit pack
     * @return base string
     */
    private static String getCardType(final CircuitPackI cp) {
        return cp.getBaseString();
    }

    /**
     * Returns the Product Engineering Code from the properties
     *
     * @param cp
     *            circuit pack
     * @return the PEC, or "-" if none
     */
    private static String getPEC(final CircuitPackI cp) {
        String pecString = "-";
        if (cp != null) {
            final PropertiesI attributes = cp.getAttributes();
            if (attributes != null) {
                pecString =
                        (attributes.getPropertyValue("PEC", "-"))
                                .toString();
            }
        }
        return pecString;
    }

    /**
     * Return the shelf number at the row specified
     *
     * @param row
     *            the row number
     * @return the shelf number
     */
    int getShelfNumber(final int row) {
        SlotUpgradeTableData tableRow =
                (SlotUpgradeTableData) getRow(row);
        return tableRow.getShelf();
    }

    /**
     * Return the slot number of the row specified
     *
     * @param row
     *            the row number
     * @return the slot number
     */
    int getSlotNumber(final int row) {
        SlotUpgradeTableData tableRow =
                (SlotUpgradeTableData) getRow(row);
        return tableRow.getSlot();
    }

    /**
     * Return the slot aid of the row specified
     *
     * @param row
     *            the row number
     * @return the slot aid
     */
    String getSlotAid(final int row) {
        SlotUpgradeTableData tableRow =
                (SlotUpgradeTableData) getRow(row);
        return tableRow.getSlotAid();
    }

    /**
     * Return the card at the row specified
     *
     * @param row
     *            the row number
     * @return the card or null if none
     */
    CircuitPackI getCircuitPack(final int row) {
        SlotUpgradeTableData tableRow =
                (SlotUpgradeTableData) getRow(row);
        return tableRow.getCircuitPack();

    }

    @Override
    public Object getRowIdentifier(final int modelRow) {
        // The shelf and slot display values joined by a space form the row key, for example "1 5".
        return getValue(modelRow, (SlotUpgradeTableColumns.SHELF.getColumnNum()))
                + " "
                + getValue(modelRow, (SlotUpgradeTableColumns.SLOT.getColumnNum()));
    }

}
