/*
 * Adapts a list of ValidationSummaryData to the table widget, answering each cell by its column
 * key. populateTable swaps in a new list and notifies each registered TableDataModelListener.
 * getValueAt then reads from that list and adds the bay id to the ADJ and FEA columns when the
 * product supports bay ids.
 */
package com.sellara.optical.viking.validationSummary;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class ValidationSummaryTableModel extends SelectionTableModel implements TableDataModel
{

    /**
     * populateTable replaces this list whole and nothing here edits it in place; volatile lets a
     * reader on another thread see the new reference.
     */
    private volatile List<ValidationSummaryData> summaryData = new ArrayList<ValidationSummaryData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    protected Viking viking = null;
    /**
     * Read once from the product at construction, so later changes in bay support are not picked
     * up.
     */
    private boolean bayIdSupported = false;

    public ValidationSummaryTableModel(Viking viking) {
        this.viking = viking;
        bayIdSupported = viking.isBayIDSupported();
    }

    /**
     * Stores the given list itself, not a copy. A listener that throws is logged and skipped, so
     * the later listeners are still notified.
     */
    public void populateTable(List<ValidationSummaryData> parameterList) {
        summaryData = parameterList;
        for (TableDataModelListener i : this.listeners) {
            try {
                i.modelChanged();
            } catch (Exception ex) {
                System.err.println(getClass().getName() + ": TableDataModelListener fails to handle modelChanged :" + i.getClass().getName());
            }
        }
    }
    @Override
    /**
     * {@inheritDoc}
     */
    public int getRowCount() {

        return (summaryData != null) ? summaryData.size() : (0);
    }

    @Override
    /**
     * {@inheritDoc}
     */
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // A row index at or past the row count, or an unknown key, returns null; a null list
        // counts as zero rows.
        if(rowIndex < getRowCount()) {
            if(modelKey.equals("ADJ")) {
                if(this.bayIdSupported) {
                    // Append the bay id to the AID.
                    return (this.viking.appendBayId(summaryData.get(rowIndex).getAID()));
                } else {
                    return (summaryData.get(rowIndex).getAID());
                }
            } else if(modelKey.equals("FEA")) {
                if(this.bayIdSupported) {
                    // Append the bay id to the far end AID.
                    return (this.viking.appendBayId(summaryData.get(rowIndex).getFEA()));
                } else {
                    if(summaryData.get(rowIndex).getFEA()!=null) {
                        return (summaryData.get(rowIndex).getFEA());
                    }
                }
            }else if(modelKey.equals("TIMESTAMP")){
                return (summaryData.get(rowIndex).getTimeStamp());
            }else if(modelKey.equals("STATUS")){
                return (summaryData.get(rowIndex).getStatus());
            }else if(modelKey.equals("REASON")){
                return (summaryData.get(rowIndex).getReason());
                
            }else if(modelKey.equals("FIBERLOSS")){
                return (summaryData.get(rowIndex).getFiberLoss());
            }
        }
        return null;
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    /**
     * Always returns null; cells are answered by key through getValueAt instead.
     */
    public Object getValue(int row, int column) {
        return null;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change the rows shown.
     */
    public List<ValidationSummaryData> getData(){
        return(summaryData);
    }

}
