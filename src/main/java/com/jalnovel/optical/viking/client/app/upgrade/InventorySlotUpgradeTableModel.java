/*
 * Turns upgrade data into rows of a slot upgrade table and maps each row and column to a display
 * value. refresh picks the source: the circuit packs of inventoryModel when it is set, otherwise
 * the per-shelf load data in modelDataCopy. Both paths clear dataToDisplay and slotlist, call
 * saveLocalCopyModelData, keep only data on the shelf selected through the controller, and end
 * with setRowData. getValue then casts each row to SlotUpgradeTableData and picks a field by the
 * column numbers in InventorySlotUpgradeTableColumns, renaming two upgrade states on the way out.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.NEUpgradeDepend;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class InventorySlotUpgradeTableModel extends BasicSlotUpgradeTableModel {

    /**
     * Sorted map whose constructor fixes the initial order: the column from
     * InventorySlotUpgradeTableColumns.getInitialSortColumn first, then slot, then card type.
     */
    private class SlotUpgradeTableMap extends SortedTableMap {

        private SlotUpgradeTableMap() {
            // set the default sort order on initial display
            setInitialSortOrder(InventorySlotUpgradeTableColumns
                                .getInitialSortColumn(),
                                InventorySlotUpgradeTableColumns
                                .SLOT.getColumnNum(),
                                InventorySlotUpgradeTableColumns
                                .CARD_TYPE.getColumnNum(),
                                true, true, true);
        }
    }

    /** The Viking object for this model */
    private Viking viking;

    /** The shelf column key */
    private static final String SHELF = "SHELF";


    /**
     * Columns are registered before the table map is installed, and the shelf column gets a
     * SlotComparator instead of the default comparison.
     */
    public InventorySlotUpgradeTableModel(final UpgradeController controller,
                                 Viking viking){
        super(controller);
        this.viking = viking;
        InventorySlotUpgradeTableColumns.addColumns(this);
        setTableMap(new SlotUpgradeTableMap());
        setComparator(InventorySlotUpgradeTableColumns.SHELF.getColumnNum(),
                      new SlotComparator());
   }

    /**
     * Answers from SlotUpgradeTableColumns, while the table map's initial order uses
     * InventorySlotUpgradeTableColumns.getInitialSortColumn.
     */
    public int getInitialSortColumn() {
        return SlotUpgradeTableColumns.getInitialSortColumn();
    }

    public Object getValue(final int row, final int column){
        // A row outside 0 to getRowCount()-1, or a column matching none of the branches, falls
        // through to the empty string at the end.
        if(row >= 0 && row < getRowCount()){
            SlotUpgradeTableData tableRow =
                (SlotUpgradeTableData)getRow(row);

            if(InventorySlotUpgradeTableColumns.SHELF.getColumnNum() == column) {
                // When bay IDs are supported, the shelf is joined with an empty string to form the
                // lookup key (shelf 3 becomes "3") and the result of getBayShelfForRemoteTid is
                // shown. Otherwise the raw shelf passes through checkNonNull.
                if (viking.isBayIDSupported()) {
                    return viking.getBayShelfForRemoteTid(tableRow.getShelf()+"");
                }
                return LoadUtilities.checkNonNull(tableRow.getShelf());
            } else if(InventorySlotUpgradeTableColumns.SLOT.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getSlotDisplay());
            } else if(InventorySlotUpgradeTableColumns.CARD_TYPE.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getCardType());
            } else if(InventorySlotUpgradeTableColumns.PEC.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getPec());
            } else if(InventorySlotUpgradeTableColumns.UPGRADE_STATE.getColumnNum() == column) {
                // A stage whose text equals "Cold invoke available", ignoring case, is shown as
                // UPGRADESTATE_FPGAUPGRADE_AVAILABLE. One equal to UpgradeResource.INACTIVE is
                // shown as UPGRADESTATE_IDLE. Other stages, and values that are not NEStage, are
                // returned unchanged.
                Object result = LoadUtilities.checkNonNull(tableRow.getSlotUpgradeState());
                if(result instanceof NEStage){
                    NEStage  resultstr = (NEStage)result;
                    if(resultstr.toString().equalsIgnoreCase("Cold invoke available")){
                        return NEStage.UPGRADESTATE_FPGAUPGRADE_AVAILABLE;
                    }else{
                        if(resultstr.toString().equalsIgnoreCase(
                                com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource.INACTIVE)){
                           return NEStage.UPGRADESTATE_IDLE;
                        }else{
                        return resultstr;
                        }
                    }
                }else{
                    return result;
                }
            } else if(InventorySlotUpgradeTableColumns.FEATURE.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getDependencyFeature());
            } else if(InventorySlotUpgradeTableColumns.STATUS.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getDependencyStatus());
            }
        }

        return ""; // force the UI to display something
    }

    /**
     * The inventory model takes precedence whenever it is non-null; the load data is used only
     * when no inventory model is set.
     */
    @Override
    public void refresh() {
        if (inventoryModel != null) {
            refreshFromInventoryModel();
        } else {
            refreshFromLoadModel();
        }
    }

    /**
     * Lists a CircuitPackI only if it is non-empty, not pluggable, not a sub-slot card, supports
     * cold restart and sits on the selected shelf. Each card that passes goes to
     * addDataForCircuitPack, which fills dataToDisplay. Objects of other types in the inventory
     * data are skipped.
     */
    private void refreshFromInventoryModel() {
        dataToDisplay.clear();
        slotlist.clear();
        saveLocalCopyModelData();
        String previousshelfslot = "";
        String currentshelfslot = "";
        MemberShelf memberShelf =
                                  controller.getShelfSelector().getSelectedShelf();
        Collection inventoryModelData = inventoryModel.getData();
        Iterator iterator = inventoryModelData.iterator();
        while (iterator.hasNext()) {
          Object obj = iterator.next();
          if (obj instanceof CircuitPackI) {
              CircuitPackI circuitPack = (CircuitPackI)obj;
              // Only cards which support cold restart are listed
              if (!circuitPack.isEmpty() &&
                  !circuitPack.isPluggable() &&
                  !isSubSlotCard(circuitPack) &&
                  circuitPack.getSupportsColdRestart() &&
                  doesShelfDataMatch(memberShelf, circuitPack)) {
                  addDataForCircuitPack(circuitPack);
              }
          }
        }
        setRowData(dataToDisplay);
    }
    /**
     * For each shelf whose AID matches the selected shelf, every slot in its upgrade-info map
     * produces one row per dependency, all with the same slot and state. For example, a slot with
     * two NEUpgradeDepend entries gives two rows, and a slot with a missing or empty list gives
     * one row with a null dependency.
     */
    private void refreshFromLoadModel(){
        dataToDisplay.clear();
        slotlist.clear();
        saveLocalCopyModelData();
        String previousshelfslot = "";
        String currentshelfslot = "";
        MemberShelf memberShelf =
                              controller.getShelfSelector().getSelectedShelf();
        Iterator<ShelfLoadData> shelfIterator = modelDataCopy.iterator();
        while (shelfIterator.hasNext()) {
            ShelfLoadData shelfData = shelfIterator.next();
            String shelfAid = shelfData.getShelfAid();
            if (doesShelfDataMatch(memberShelf, shelfAid)) {
                Map<String, NEStage> slotUpgradeStates = shelfData.getSlotUpgradeInfo();
                Map<String, ArrayList<NEUpgradeDepend>> allSlotsDependencies = shelfData.getSlotDependencies();
                Iterator<String> slotAidIterator = slotUpgradeStates.keySet().iterator();
                while (slotAidIterator.hasNext()) {
                    String slotAid = slotAidIterator.next();
                    NEStage upgradeState = slotUpgradeStates.get(slotAid);
                    ArrayList<NEUpgradeDepend> slotDependency = null;
                    // The dependency map itself may be null; then every slot of the shelf gets a
                    // single row with no dependency.
                    if (allSlotsDependencies != null) {
                        slotDependency = allSlotsDependencies.get(slotAid);
                    }
                    if (slotDependency == null
                            || slotDependency.size() == 0) {
                        addRow(slotAid, upgradeState, null);
                        continue;
                    }
                    Iterator<NEUpgradeDepend> dependencyIterator =  slotDependency.iterator();
                    while (dependencyIterator.hasNext()) {
                        addRow(slotAid, upgradeState, dependencyIterator.next());
                    }
                }
            }  
        }
        // Hands the collected rows to the table in one call once all shelves are scanned.
        setRowData(dataToDisplay);
    }
}
