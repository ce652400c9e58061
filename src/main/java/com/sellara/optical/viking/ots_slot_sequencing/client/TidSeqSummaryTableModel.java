/*
 * Feeds slot sequence rows to a table, one SlotSeqData per row, and turns each column key into
 * display text. populateTable swaps in a new list and then tells each registered listener through
 * modelChanged. The table reads cells back through getRowCount and getValueAt, which rewrites
 * sequence strings for display and resolves the intersecting status through slotBundle.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.TidSlotSeqData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An extended Table Data Model implementation for displaying Slot sequences
 * definitions in a TID Fim sequence.
 * 
 *
 */
public class TidSeqSummaryTableModel implements TableDataModel, OtsSlotSequencingResourceAdapter
{
    /**
     * Starts as an empty list so getValueAt works before any populateTable call; populateTable may
     * later set it to null, which getRowCount reports as zero rows.
     */
    private List<SlotSeqData>                 data      = new ArrayList<SlotSeqData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
     * Column keys matched against the modelKey argument of getValueAt; INTERSECTINGSTATUS_VALUE is
     * not a column but the prefix of the resource key for the status text.
     */
    private String                            AID       = "Aid";
    private String                            LABEL     = "Label";
    private String                            ANCHOR    = "Anchor";
    private String                            ADDSEQ    = "Add Sequence";
    private String                            DROPSEQ   = "Drop Sequence";
    private String                            INTERSECTINGSTATUS = "Intersecting Status";
    private String                            INTERSECTINGSTATUS_VALUE = "INTERSECTINGSTATUS_";
    private String                            INTERSECTINGSLOTSEQ = "Intersecting Slot Seq";

    /**
     * Keys for the shelf, slot and anchor equipment columns; SLOT and ROOT_EQUIPMENT only yield a
     * value for rows that are TidSlotSeqData.
     */
    public static String                   SHELF     = "Shelf";
    public static String                   SLOT      = "Slot";
    public static String                   ROOT_EQUIPMENT = "RootEquipment";

    /**
     * Add a new listener to the table model. The event that will be
     * sent to listener is modelChanged, when populateTable method will be
     * called.
     */
    public void addDataModelListener(TableDataModelListener l)
    {
        listeners.add(l);
    }

    @Override
    public int getRowCount()
    {
        return data != null ? data.size() : 0;
    }

    /*
     * Set the data model Data to be the List
     */
    public void populateTable(List<SlotSeqData> parameterList)
    {
        // The list is stored as given and listeners are told afterwards so they read the new rows;
        // an exception thrown by a listener leaves this method and later listeners are not
        // notified.
        data = parameterList;
        for (TableDataModelListener listener : listeners)
        {
            listener.modelChanged();
        }
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey)
    {
        // With no rows every key yields null, and a key matching no branch also falls through to
        // null.
        if (data.size() > 0)
        {
            if (AID.equals(modelKey))
            {
                return data.get(rowIndex).getAid();
            }else
            if (LABEL.equals(modelKey))
            {
                return data.get(rowIndex).getLabel();
            }else
            if (ANCHOR.equals(modelKey))
            {
                // Only the letter S is replaced, so an anchor of 1S3 shows as 1-3.
                return data.get(rowIndex).getAnchor().replace('S', '-');
            }else
            if (ADDSEQ.equals(modelKey))
            {
                // Both replacements apply in order, so 1S5&1S7 shows as 1-5,1-7; the drop sequence
                // below is rewritten the same way.
                return data.get(rowIndex).getAddSeq().replace("S", "-").replace("&", ",");
            }else
            if (DROPSEQ.equals(modelKey))
            {
                return data.get(rowIndex).getDropSeq().replace("S", "-").replace("&", ",");
            }else
            if (INTERSECTINGSLOTSEQ.equals(modelKey))
            {
                // Only the & separators are replaced here; any S in this value is left as it is.
                return data.get(rowIndex).getIntersectingSlotSeq().replace("&", ",");
            }
            if (INTERSECTINGSTATUS.equals(modelKey))
            {
                // Builds a resource key from the status, so a status of 2 looks up
                // INTERSECTINGSTATUS_2 in slotBundle for its display text.
                return slotBundle.getStringSafely(INTERSECTINGSTATUS_VALUE+ data.get(rowIndex).getIntersectingStatus());
            }
            if (SHELF.equals(modelKey))
            {
                return data.get(rowIndex).getShelfId();
            }else
            if (SLOT.equals(modelKey) && data.get(rowIndex) instanceof TidSlotSeqData)
            {
                return ((TidSlotSeqData)data.get(rowIndex)).getSlotId();
            }else
            if (ROOT_EQUIPMENT.equals(modelKey) && data.get(rowIndex) instanceof TidSlotSeqData)
            {
                return data.get(rowIndex).getAnchorEquipment();
            }
        }
        return null;
    }

    /**
     * Return the slot sequence list currently used in this table model.
     * 
     * @return a list of {@link SlotSeqData}
     */
    public List<SlotSeqData> getData()
    {
        return data;
    }

}
