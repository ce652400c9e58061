/*
 * Holds a list of VCP application rows for a table widget and answers cell lookups by a string
 * column key. Each mutator changes the list and then notifies every registered listener, either
 * with the affected row index or, for bulk loads, with a whole-model change. The session is
 * consulted only while formatting cells, to decide whether bay ids are appended to VCP and
 * supporting-connection values. Rows are read by position, so the index a listener receives
 * matches the list position at the time of the event.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

public class VCPTableModel implements TableDataModel
{

    /**
     * Column keys compared against the columnIndex argument of getValueAt; a key that matches none
     * of them returns the whole row object.
     */
    private static final String VCP = "VCP";//$NON-NLS-1$
    private static final String RATE = "VCPTYPE"; //$NON-NLS-1$
    private static final String ApplicationType = "Application Type"; //$NON-NLS-1$
    private static final String ConnectedToGTP = "ConnectedToGTP";
    private static final String Selector = "Selector";
    private static final String Size = "Size";
    private static final String SupportingConnection = "Supporting Connection";
    private static final String UsageState = "Usage State";
    private static final String Direction = "Direction";//$NON-NLS-1$
    private static final String GEP = "GEP";
    private static final String GEPNAME = "GEP Name";
    private static final String LABEL = "Label";//$NON-NLS-1$

    /**
     * Used only in getValueAt, to check bay-id support and to append the bay id.
     */
    private Viking     session;
    private List<VCPApplicationData> data;
    /**
     * Listeners are only ever added, never removed, and are notified in the order they were
     * registered.
     */
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
     * Sets the session and starts with an empty data list.
     *
     * @param vcpController
     *            a VCPController
     * @param vcpmodel
     *            a VCPModel
     * @param session
     *            the session
     */
    public void VCPConnectionsTableModel(VCPController vcpController, VCPModel vcpmodel, Viking session)
    {
        this.session = session;
        data = new ArrayList<VCPApplicationData>();
    }

    public VCPTableModel(VCPController vcpController, VCPModel otnmodel, Viking session)
    {
        this.session = session;
        data = new ArrayList<VCPApplicationData>();
    }

    public VCPTableModel(VCPModel vcpModel, Session session)
    {
        // Throws ClassCastException if the given session is not a Viking.
        this.session = ((Viking) session);
        data = new ArrayList<VCPApplicationData>();
    }

    public List<VCPApplicationData> getdata()
    {
        return data;
    }

    public void addRow(VCPApplicationData newRow)
    {
        data.add(newRow);
        for (TableDataModelListener aList : listeners)
        {
            // The new row was appended, so its index is size minus one; after adding to an empty
            // list the event reports row 0.
            aList.rowAdded(data.size() - 1);
        }
    }

    public void populateTable(List<VCPApplicationData> otnConnData)
    {
        // Keeps the caller's list itself rather than a copy, so later addRow or removeRow calls
        // change that list too.
        data = otnConnData;
        for (TableDataModelListener i : listeners)
        {
            i.modelChanged();

        }
    }

    public void replaceAll(List<VCPApplicationData> newData)
    {
        // Unlike populateTable, this keeps the current list object and refills it, so a list
        // obtained earlier from getdata stays valid.
        data.clear();
        data.addAll(newData);

        for (TableDataModelListener aList : listeners)
        {
            aList.modelChanged();
        }
    }

    public void removeRow(VCPApplicationData oldRow)
    {
        // indexOf matches by equals and finds only the first equal row; if none matches, nothing
        // is removed and no listener is called.
        int index = data.indexOf(oldRow);;
        if (index != -1)
        {
            data.remove(index);
            for (TableDataModelListener aList : listeners)
            {
                aList.rowRemoved(index);
            }
        }
    }

    public void removeRow(int rowIndex)
    {
        // An out-of-range index throws from List.remove before any listener is notified.
        data.remove(rowIndex);
        for (TableDataModelListener aList : listeners)
        {
            aList.rowRemoved(rowIndex);
        }
    }

    public void updateRow(int rowIndex, VCPApplicationData newData)
    {
        // List.set throws for an index outside 0 to size-1, and then no listener is notified.
        data.set(rowIndex, newData);
        for (TableDataModelListener aList : listeners)
        {
            aList.rowUpdated(rowIndex);
        }
    }

    public void addDataModelListener(TableDataModelListener l)
    {
        listeners.add(l);
    }

    @Override
    public int getRowCount()
    {
        return data.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String columnIndex)
    {
        // A null column key throws here; keys are compared case-sensitively except for the rate
        // column.
        if (columnIndex.equals(VCP))
        {
            final int shelf = data.get(rowIndex).getAID().getShelfNumber();
            final int vcpid = data.get(rowIndex).getAID().getVcpID();

            if (session.isBayIDSupported())
            {
                // For shelf 2 and VCP id 5 the label is VCP-2-5, passed through appendBayId when
                // the session supports bay ids.
                return session.appendBayId("VCP-" + shelf + "-" + vcpid); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                return "VCP-" + shelf + "-" + vcpid; //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        else if (columnIndex.equals(RATE) || columnIndex.equalsIgnoreCase("RATE")) //$NON-NLS-1$
        {
            // Reached for the key VCPTYPE, or for RATE in any letter case.
            return data.get(rowIndex).getRate();
        }
        else if (columnIndex.equals(ApplicationType))
        {

            return data.get(rowIndex).getApplicationType();
        }
        else if (columnIndex.equals(Selector))
        {
            return data.get(rowIndex).getSelector();
        }
        else if (columnIndex.equals(Size))
        {
            return data.get(rowIndex).getSize();
        }
        else if (columnIndex.equals(SupportingConnection))
        {
            if (session.isBayIDSupported())
                return session.appendBayId(data.get(rowIndex).getSupportingConnection());
            else
                return data.get(rowIndex).getSupportingConnection();
        }
        else if (columnIndex.equals(UsageState))
        {
            return data.get(rowIndex).getUsageState();
        }
        else if (columnIndex.equals(Direction))
        {
            return data.get(rowIndex).getDirection();
        }
        else if (columnIndex.equals(GEP))
        {
            return data.get(rowIndex).getGep();
        }
        else if (columnIndex.equals(GEPNAME))
        {
            return data.get(rowIndex).getGepName();
        }
        else if (columnIndex.equals(LABEL))
        {
            return data.get(rowIndex).getLabel();
        }
        else
            return data.get(rowIndex);

    }
}
