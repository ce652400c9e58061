/*
 * Keeps the rows of an adjacency discovery table in a list of AdjacencyDiscoveryData and serves
 * single cells through getValueAt, keyed by column header text. The add, remove, update, populate
 * and replace methods change the list first and only then tell every registered
 * TableDataModelListener, passing the affected row index or a whole-model change. When the Viking
 * instance reports bay ID support, the unit, type, Tx tag and Rx actual cells are rewritten on the
 * way out; the other columns return the stored strings as they are. A listener sees changes only
 * after it is registered with addDataModelListener.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Facility Inventory and Adjacency Discovery Table Model.
 */
public class FacInvAdjDisTableModel implements TableDataModel {

    /**
     * Read on every getValueAt call for the unit, type and tag columns, to check bay ID support
     * and to add the bay ID.
     */
    private Viking viking;
    /**
     * These header strings are also the keys getValueAt matches, so changing one also changes
     * which branch that column reaches; the br markup is part of the key.
     */
    private static final String AID = "Unit";
    private static final String TYPE = "Type";
    private static final String LAYER = "Layer";
    private static final String TX_VERSION = "Tx Version";
    private static final String TX_TAG = "Tx Tag";
    private static final String RX_VERSION = "Rx Version";
    private static final String RX_ACTUAL = "Rx Actual";
    private static final String RX_EXPECTED = "Rx Expected";
    private static final String RECONFIG = "Reconfig";
    private static final String TX_MGMTADDR = "IPv6 Management<br>Address of Shelf";
    private static final String RX_MGMTADDR = "IPv6 Management<br>Address of Peer";
    private static final String RX_RELIABILITY = "Rx Reliability";
    private static final String MECHANISM = "Mechanism";
    private static final String RX_CHASSIS_ID = "Rx Chassis<br>Id";
    private static final String RX_PORT_ID = "Rx Port Id";
    private static final String RX_SYS_DESC = "Rx System<br>Description";
    private static final String RX_MGMTADDR_IPV4 = "IPv4 Management<br>Address of Peer";
    private static final String RX_SYS_NAME = "Rx System<br>Name";
    private static final String RX_PORT_DESC = "Rx Port<br>Description";

    /**
     * Starts empty and can be swapped for another list by populateTable, so read it through this
     * field rather than keeping an older reference.
     */
    private List<AdjacencyDiscoveryData> data;
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
     * Creates a FacInvAdjDisTableModel
     * 
     */
    public FacInvAdjDisTableModel(Viking viking) {
        this.viking = viking;
        data = new ArrayList<AdjacencyDiscoveryData>();
    }

    /**
     * Returns the list the model itself uses, so edits made through it reach the table without any
     * listener being told.
     */
    public List<AdjacencyDiscoveryData> getdata() {
        return data;
    }

    /**
     * Add a single row to the model
     * 
     * @param newRow
     */
    public void addRow(AdjacencyDiscoveryData newRow) {
        data.add(newRow);
        for (TableDataModelListener aList : listeners) {
            // Rows are always appended, so the new row sits at size minus one once the add is
            // done.
            aList.rowAdded(data.size() - 1);
        }
    }

    /**
     * Removes a single row from the model
     * 
     * @param oldRow
     */
    public void removeRow(AdjacencyDiscoveryData oldRow) {
        // indexOf matches with AdjacencyDiscoveryData.equals, so the first row whose fields are
        // all equal is removed even if it is another instance; a row not found is skipped with no
        // event.
        int index = data.indexOf(oldRow);
        if (index != -1) {
            data.remove(index);

            for (TableDataModelListener aList : listeners) {
                aList.rowRemoved(index);
            }
        }
    }

    /**
     * Removes a single row from the model
     * 
     * @param rowIndex
     */
    public void removeRow(int rowIndex) {
        // An index out of range throws from List.remove before any listener is told.
        this.data.remove(rowIndex);
        for (TableDataModelListener aList : listeners) {
            aList.rowRemoved(rowIndex);
        }
    }

    /**
     * Replaces the model data with the given list and notifies the listeners.
     * 
     * @param fiadData
     *            the new rows
     */
    public void populateTable(List<AdjacencyDiscoveryData> fiadData) {
        // No copy is made, so the model and the caller now share one list, unlike replaceAll which
        // copies into the list already held.
        data = fiadData;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * updates row in the model
     * 
     * @param rowIndex
     * @param newData
     */
    public void updateRow(int rowIndex, AdjacencyDiscoveryData newData) {
        data.set(rowIndex, newData);
        for (TableDataModelListener aList : listeners) {
            aList.rowUpdated(rowIndex);
        }

    }

    /**
     * clears the data list and adds the new data and notifies the observers
     * 
     * @param fiadData
     */
    public void replaceAll(List<AdjacencyDiscoveryData> fiadData) {
        // The list object stays the same; if fiadData is that same list, clear empties it first
        // and the table ends up with no rows.
        data.clear();
        data.addAll(fiadData);
        for (TableDataModelListener aList : listeners) {
            aList.modelChanged();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return data.size();
    }

    /**
     * @param rowIndex
     *            the index of the row
     * @param columnIndex
     *            the name of the column
     * @return the value of the cell
     */
    @Override
    public Object getValueAt(final Integer rowIndex, final String columnIndex) {
        // The column name is tested against each header in turn; a name that matches none falls
        // through to the last branch and gets the whole row object.
        if (columnIndex.equals(AID)) {
            if (this.viking.isBayIDSupported()) {
                return this.viking.appendBayIdForEvents(data.get(rowIndex)
                        .getFIADAid().toString());
            } else {
                return data.get(rowIndex).getFIADAid().toString();
            }
        } else if (columnIndex.equals(TYPE)) {
            if (this.viking.isBayIDSupported()) {
                Object type = data.get(rowIndex).getType();
                if (type != null && type.toString() != null) {
                    // Every occurrence is rewritten, for example "TYP-SH-1" becomes
                    // "TYP-BAY-SH-1"; a null type skips this and is returned as null.
                    type = type.toString().replace("TYP-SH-", "TYP-BAY-SH-");
                }
                return type;
            }
            return data.get(rowIndex).getType();
        } else if (columnIndex.equals(LAYER)) {
            return data.get(rowIndex).getLayer();
        } else if (columnIndex.equals(TX_VERSION)) {
            return data.get(rowIndex).getTxVersion();
        } else if (columnIndex.equals(TX_TAG) || columnIndex.equals(RX_ACTUAL)) {

            // Tx Tag and Rx Actual share this branch so both tag values get the same bay ID
            // handling from addOrRemoveBayIdForADTags.
            String adTag = "";

            if (columnIndex.equals(TX_TAG)) {
                adTag = data.get(rowIndex).getTxTag();
            } else {
                adTag = data.get(rowIndex).getRxActual();
            }
            if (this.viking.isBayIDSupported()) {
                adTag = EquipmentAndFacilityUtil.addOrRemoveBayIdForADTags(
                        true, adTag, this.viking);
            }
            return adTag;
        } else if (columnIndex.equals(RX_VERSION)) {
            return data.get(rowIndex).getRxVersion();
        } else if (columnIndex.equals(RX_EXPECTED)) {
            return data.get(rowIndex).getRxExpected();
        } else if (columnIndex.equals(RX_RELIABILITY)) {
            return data.get(rowIndex).getRxReliability();
        } else if (columnIndex.equals(MECHANISM)) {
            return data.get(rowIndex).getMechanism();
        } else if (columnIndex.equals(RECONFIG)) {
            return data.get(rowIndex).getReconfig();
        } else if (columnIndex.equals(TX_MGMTADDR)) {
            return data.get(rowIndex).getTxMgmtaddr();
        } else if (columnIndex.equals(RX_MGMTADDR)) {
            return data.get(rowIndex).getRxMgmtaddr();
        } else if (columnIndex.equals(RX_CHASSIS_ID)) {
            return data.get(rowIndex).getRxChassisId();
        } else if (columnIndex.equals(RX_PORT_ID)) {
            return data.get(rowIndex).getRxPortId();
        } else if (columnIndex.equals(RX_SYS_DESC)) {
            return data.get(rowIndex).getRxSysDesc();
        } else if (columnIndex.equals(RX_MGMTADDR_IPV4)) {
            return data.get(rowIndex).getRxMgmtAddrIPV4();
        } else if (columnIndex.equals(RX_SYS_NAME)) {
            return data.get(rowIndex).getRxSysName();
        } else if (columnIndex.equals(RX_PORT_DESC)) {
            return data.get(rowIndex).getRxPortDesc();
        } else {
            return data.get(rowIndex);
        }
    }

    /**
     * Listeners are kept in order of adding and duplicates are allowed, so a listener added twice
     * gets each event twice.
     */
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);

    }

}
