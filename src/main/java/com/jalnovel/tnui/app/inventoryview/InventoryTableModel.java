package com.jalnovel.tnui.app.inventoryview;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.OneColumnTableSorter;
import com.jalnovel.tnui.product.CircuitPack;
import com.jalnovel.tnui.product.Id;
import com.jalnovel.tnui.product.IndexModel;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;

/**
 * Provides the table model for the InventoryView table. The table model
 * defines the rules for how to populate the InventoryTablePanel with rows and
 * columns.
 */
public abstract class InventoryTableModel extends BasicTableModel implements
        RetrievalObserver, InventoryViewAdapter {

    /**
     * Subclasses must assign this, normally in populateFromCommonModel. Until then, every method
     * that uses it throws NullPointerException.
     */
    protected IndexModel inventory;
    /**
     * Index of the slot column. It is both the default sort column and the column given the
     * SlotComparator.
     */
    protected int slot = 0;

    /**
     * Constructor.
     */
    public InventoryTableModel() {
        super();
        // The sorter uses slot while the superclass constructor is running. Since slot is zero at
        // that point either way, the field initializer has no effect on it.
        setTableMap(new OneColumnTableSorter(slot, true));
    }

    /**
     * Add the columns for this table model to the inherited vector.
     */
    protected void addColumns() {
        // The column order here must match the case numbers in getValue.
        Class numberClass = Number.class;

        addColumn(invBundle.getStringSafely("InventoryView.inv.slot"),
                numberClass, 40);
        addColumn(invBundle.getStringSafely("InventoryView.inv.slotType"), 70);
        addColumn(invBundle.getStringSafely("InventoryView.inv.cardType"), 70);
        // NLS_SKIP
        addColumn(invBundle.getStringSafely("InventoryView.inv.physPec"),
                invBundle.getString("InventoryView.tooltip.physPec"), 65);
        addColumn(invBundle.getStringSafely("InventoryView.inv.release"),
                numberClass, 70);
        addColumn(invBundle.getStringSafely("InventoryView.inv.clei"),
                invBundle.getString("InventoryView.tooltip.clei"), 84);
        addColumn(invBundle.getStringSafely("InventoryView.inv.serialNum"),
                invBundle.getString("InventoryView.tooltip.serialNum"), 72);

        // sort the slot column with a special slot comparator.
        setComparator(slot, new SlotComparator());
    }

    /**
     * Add a retrieval observer.
     * 
     * @param theObserver
     *            The observer to be added
     */
    public void addObserver(RetrievalObserver theObserver) {
        this.inventory.add(theObserver);
    }

    /**
     * Return whether the table data is available.
     * 
     * @return boolean specifying whether the table data is available
     */
    public boolean dataIsAvailable() {
        return this.inventory.isPopulated();
    }

    /**
     * Get the CP object at a given index.
     * 
     * @param rowIndex
     *            The index of the CP sought
     * @return Circuit Pack at index "rowIndex"
     */
    protected CircuitPack getCpAt(int rowIndex) {
        return (CircuitPack) this.inventory.get(rowIndex);
    }

    /**
     * Get the display name for a given card object.
     * 
     * @param cp
     *            CircuitPack of interest
     * @return card name of the given cp
     */
    protected String getNameForCp(CircuitPack cp) {
        // The card type is preferred and the generic type is the fallback. Null and empty strings
        // count as absent.
        if ((cp.cardType != null) && !"".equals(cp.cardType)) {
            return cp.cardType;
        } else if ((cp.type != null) && !"".equals(cp.type)) {
            return cp.type;
        }
        return "";
    }

    /**
     * Setup the model to retrieve all of the data it uses to fill rows/columns.
     */
    public void getReadyForRetrieval() {
        // Registers this model so that retrievalCompleted and retrievalError fire table updates.
        this.inventory.add(this);
    }

    /**
     * Return how many rows this model represents.
     * 
     * @return Number of rows in the model
     */
    @Override
    public int getRowCount() {
        return this.inventory.getSize();
    }

    /**
     * Get the value for a given row/column (preformatted for the table).
     * 
     * @param rowIndex
     *            The index of the row sought
     * @param columnIndex
     *            The index of the column sought
     * @return The object to be displayed at row/column indexes
     */
    @Override
    public Object getValue(int rowIndex, int columnIndex) {
        String result;
        String none = "-";
        try {
            CircuitPack equipCP = getCpAt(rowIndex);

            switch (columnIndex) {

                // Column 0 has no "-" fallback here, but an empty result still becomes "-" below.
                case 0 : { // slot
                    Id pEquipId = equipCP.id;

                    if (pEquipId != null) {
                        result = pEquipId.toString();
                    } else {
                        result = "";
                    }
                    break;
                }
                case 1 : { // equipped type
                    // With no id the row shows "-". Otherwise box must be non-null, or the
                    // exception is caught and logged.
                    if (equipCP.id == null) {
                        result = none;
                    } else if ("Traffic".equals(equipCP.box.toString())) {
                        result = invBundle
                                .getStringSafely("InventoryView.inv.card");
                    } else {
                        result = equipCP.box.toString();
                    }
                    break;
                }
                case 2 : { // equipped card
                    result = getNameForCp(equipCP);
                    break;
                }
                case 3 : { // phys pec
                    result = equipCP.physicalPEC;
                    break;
                }
                case 4 : { // release
                    result = equipCP.version;
                    break;
                }
                case 5 : { // clei
                    result = equipCP.clei;
                    break;
                }
                case 6 : { // serial number
                    result = equipCP.serialNumber;
                    break;
                }
                default :
                    // This is returned directly, without the "-" substitution below.
                    return invBundle.getString("InventoryView.inv.unknown");
            }

            // if there is no value for the field, show none.
            if ((result == null) || "".equals(result)) {
                result = none;
            }

            return result;
        } catch (final Exception err) {
            // Any failure, such as a bad row index, is logged, and the cell shows an empty string.
            Context.logError(err);
        }
        return "";
    }

    /**
     * Populate the model from a given NodalModel.
     * 
     * @param model
     *            The model data set to use
     */
    public abstract void populateFromCommonModel(NodalModel model);

    /**
     * Tell the model to refresh itself.
     */
    public void refresh() {
        this.inventory.refresh();
    }

    /**
     * Remove a retrieval observer.
     * 
     * @param theObserver
     *            the observer to remove
     */
    public void removeObserver(RetrievalObserver theObserver) {
        this.inventory.remove(theObserver);
    }

    /**
     * Process refresh callback and repopulate.
     * 
     * @param theSource
     *            Model that caused callback notification
     */
    @Override
    public void retrievalCompleted(SharedModel theSource) {
        // Both completion and error redraw the whole table from whatever inventory now holds.
        this.fireTableDataChanged();
    }

    /**
     * Process refresh error callback.
     * 
     * @param theSource
     *            Model that caused the notification
     * @param theData
     *            Error message.
     */
    @Override
    public void retrievalError(SharedModel theSource, ModelError theData) {
        this.fireTableDataChanged();
    }

    /**
     * Process progress updates; nothing is done with them.
     * 
     * @param theSource
     *            Model that caused the notification
     * @param theData
     *            Progress text.
     * 
     */
    @Override
    public void retrievalProgress(SharedModel theSource, String theData) {
    }

    /**
     * Override method so that row selection can be based on more than column 0.
     * 
     * @param row
     *            The row of interest
     */
    @Override
    public Object getRowIdentifier(int row) {
        String value = ""; // NLS_SKIP

        // combine the slot, type, card, and phys pec values into a single
        // string
        for (int i = 0; i < 4; i++) {
            value += getValue(row, i).toString();
        }

        return value;
    }
}
