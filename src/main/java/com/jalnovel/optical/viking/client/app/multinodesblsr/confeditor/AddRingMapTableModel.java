/*
 * Holds one row per BLSR node configuration for adding ring maps. The columns are a select
 * checkbox, the node, its odd and even facility ports, the ring name, the APS ids and a
 * provisioning status. Rows enter through updateRow, which replaces the row with the same source
 * network element instead of adding a second, and ignores configurations whose source is not a
 * BLSR node; isConfigDefined uses the same source test. Cell values are read live from each
 * wrapper's Configuration through the helper lookups. Only the select flag is written back,
 * through setValueAt and then setValue.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRCommonTableModel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRProvState;
import com.jalnovel.optical.viking.server.app.topology.blsr.BestMatchNodeMatchingStrategy;
import com.jalnovel.optical.viking.server.app.topology.blsr.MatchingStrategy;

import java.util.Vector;

@SuppressWarnings("serial")
public class AddRingMapTableModel extends MultiNodesBLSRCommonTableModel<AddRingMapConfigWrapper> implements MultiNodesBLSRResource
{
    /**
     * Must match the number of addColumn calls in the constructor and the column constants,
     * because getValue rejects any column at or beyond it.
     */
    private static final int NUM_COLUMNS = 7;

    // Columns
    private final int SELECT_IDX        =  0;    
    private final int NODE_IDX          =  1;
    private final int ODD_FACILITY_IDX  =  2;
    private final int EVEN_FACILITY_IDX =  3;
    private final int RING_NAME_IDX     =  4;
    private final int RM_APSIDS_IDX     =  5;
    private final int STATUS_IDX        =  6;

    private AddRingMapCellRenderer addRingMapRenderer = null;
    private AddRingMapCellEditor   addRingMapEditor   = null;
    private StatusRenderer         statusRenderer     = null;
    
    //
    // Construct this model.
    //
    public AddRingMapTableModel()
    {
        addRingMapRenderer = new AddRingMapCellRenderer();
        addRingMapEditor   = new AddRingMapCellEditor(this);
        // The temporary table only supplies the default background and selection colours for the
        // status renderer.
        BasicTable tempTable = new BasicTable();
        statusRenderer     = new StatusRenderer (tempTable.getBackground(),
                                                 tempTable.getSelectionBackground(), 
                                                 tempTable.getSelectionForeground());
        
        // Columns are added in the same order as the index constants, so each constant is the
        // position of its header. The second argument is the column width.
        addColumn (bundle.getStringSafely("HEADER.SELECT"),          80);
        addColumn (bundle.getStringSafely("HEADER.NODE"),            120);
        addColumn (bundle.getStringSafely("HEADER.ARM_ODD_FAC"),     105);
        addColumn (bundle.getStringSafely("HEADER.ARM_EVEN_FAC"),    105);
        addColumn (bundle.getStringSafely("HEADER.RING_NAME"),       120);
        addColumn (bundle.getStringSafely("HEADER.RM_APSIDS"),       125);
        addColumn (bundle.getStringSafely("HEADER.STATUS"),          100);

        getColumn(SELECT_IDX).setCellRenderer(addRingMapRenderer);
        getColumn(SELECT_IDX).setCellEditor(addRingMapEditor);
        getColumn(STATUS_IDX).setCellRenderer(statusRenderer);
        
        // Cells in the select column hold a Boolean or null, and AddRingMapComparator is used to
        // sort on them.
        getColumn(SELECT_IDX).setComparator(new AddRingMapComparator());
        
        int i = 0;
    }
    
    public int getDefaultSortIndex()
    {
        return NODE_IDX;
    }

    @Override
    public synchronized Object getValue(int row, int column)
    {
        Object theCell = null;

        // A bad index, a missing row or a row without a configuration shows NO_VALUE_STR instead
        // of throwing.
        if (rows == null || row < 0 || row >= rows.size() || column < 0 || column >= NUM_COLUMNS)
        {
            return NO_VALUE_STR;
        }


        AddRingMapConfigWrapper addRingMapConf = rows.get(row);
        if (addRingMapConf == null) {
            return NO_VALUE_STR;
            }

        Configuration conf = addRingMapConf.getConfiguration();
        if (conf == null) {
            return NO_VALUE_STR;
        }

        switch (column)
        {
            case SELECT_IDX:
                // A null select flag leaves the cell null. isCellEditable uses the same null to
                // make the row read-only.
                if (addRingMapConf.getSelect() != null)
                {
                    theCell = addRingMapConf.getSelect();
                }
                break;

            case NODE_IDX:
                theCell = conf.getSource().getName();
                break;

            case ODD_FACILITY_IDX:
            {
                // Ports come from the source node's BLSR extension, so a source that is not a BLSR
                // node shows an empty cell.
                Port oddPort = getOddFacility(conf);
                theCell = (oddPort==null) ? null : oddPort.toString();
                break;
            }

            case EVEN_FACILITY_IDX:
            {
                Port evenPort = getEvenFacility(conf);
                theCell = (evenPort==null) ? null : evenPort.toString();
                break;
            }

            case RING_NAME_IDX:
                theCell = getRingName(conf);
                break;

            case RM_APSIDS_IDX:
                theCell = getApsidString(conf);
                break;

            case STATUS_IDX:
                theCell = addRingMapConf.getStatus();
                break;

        }

        return theCell;
    }

    /**
     * Get the BLSR extension of the configuration's source node.
     * 
     * @param conf
     * @return the BLSR node, or null if the source is not a BLSR node
     */
    
    private BLSRNode getBlsrSourceNode(Configuration conf) {
        
        // Two checks must pass: the source NE must be a topology Node, and that node's domain
        // extension must be a BLSRNode. If either fails, the result is null.
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        
        if (!(sourceNe instanceof Node)) {
            return null;
        }
        
        NodeExtentionInterface ext = ((Node) sourceNe).getDomainExtention();
        if (!(ext instanceof BLSRNode)) {
            return null;
        }
        
        return (BLSRNode) ext;
    }
    
    /**
     * Get the odd facility.
     * 
     * @param conf
     * @return the odd facility port
     */
    
    public Port getOddFacility(Configuration conf) {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null) {
            return null;
        }
        
        return blsrSourceNode.getOddPort();
    }

    /**
     * Get the even facility.
     * 
     * @param conf
     * @return the even facility port
     */

    public Port getEvenFacility(Configuration conf) {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null) {
            return null;
        }
        
        return blsrSourceNode.getEvenPort();
    }

    /**
     * Get the configuration ring name.
     * 
     * @param conf
     * @return the ring name
     */

    private String getRingName(Configuration conf) {
        ConfigurationExtentionInterface ext = conf.getDomainExtention();
        if (!(ext instanceof BLSRConfiguration)) {
            return null;
        }

        return ((BLSRConfiguration) ext).getRingName();
    }

    /**
     * Get the configuration apsid string.
     * 
     * @param conf
     * @return the apsid string
     */

    private String getApsidString(Configuration conf) {
        ConfigurationExtentionInterface ext = conf.getDomainExtention();
        if (!(ext instanceof BLSRConfiguration)) {
            return null;
        }
        
        Node source = null;
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        if (sourceNe instanceof Node) {
            source = (Node) sourceNe;
        }

        // A new best-match strategy is made on each call. The source passed in is null when the
        // source NE is not a Node.
        MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
        
        return ((BLSRConfiguration) ext).getApsidString(source, strategy);
    }

    /**
     * Get the column class of the given column.
     * 
     * @param col A column
     * @return the class of the given column
     */

    @Override
    public Class getColumnClass(int col)
    {
        // The class is read from the value in row 0, so it reflects the first row's data, and it
        // is null when that value is null.
        Object colObj = getValueAt(0, col);
        if (colObj == null)
        {
                return null;
        }

        return colObj.getClass();
    }
    
    /**
     * Checks if a cell is editable.
     * 
     * @param row the row number
     * @param col the column number
     * @return true if the cell is editable
     */

    @Override
    public boolean isCellEditable(int row, int col)
    {
        // Only rows whose wrapper has a non-null select flag are editable, and then every column
        // of that row reports editable.
        AddRingMapConfigWrapper wrapper = getRowValueAt(row);

        if (wrapper.getSelect() != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Sets the value in the given cell.
     * 
     * @param row the row number
     * @param column the column number
     */

    synchronized void setValue(Boolean value, int row, int column) {
        
        if (rows == null || 
                row < 0 || 
                row >= rows.size())
        {
            return;
        }

        AddRingMapConfigWrapper addRingMapConf = rows.get(row);

        if (addRingMapConf == null)
        {
            return;
        }

        // Replaces the wrapper's select flag in place and notifies listeners about just that cell.
        addRingMapConf.setSelect(value);

        fireTableCellUpdated(row, column);
    }

    /**
     * Sets the value at the given cell.
     * 
     * @param aValue the value
     * @param rowIndex the row number
     * @param columnIndex the column number
     */

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        findColumn(bundle.getStringSafely("HEADER.SELECT"));

        if (rows == null || rowIndex < 0 || rowIndex >= rows.size())
        {
            return;
        }
        
        // Only Boolean values are stored. The row index goes through convertRowIndexToModel before
        // setValue looks up the wrapper.
        if (aValue instanceof Boolean)
        {
            setValue((Boolean)aValue, convertRowIndexToModel(rowIndex), columnIndex);
        }
    }

    /**
     * Gets the configuration wrapper.
     * 
     * @param rowIdx the row number
     * @return an AddRingMapConfigWrapper
     */

    public AddRingMapConfigWrapper getConfigWrapper(int rowIdx)
    {
        // Indexes the row list directly, so rowIdx must be a valid model index and the list must
        // exist.
        return rows.get(rowIdx);
    }

    /* Does
     *      if target FacilityRingMap is in table
     *        if target is selected, and old is unselected,
     *          replace old with target, setting target's
     *          select flag to false.
     *        otherwise just replace old with target
     *      otherwise add target to table.
     * Then, fires the event that the table changed.
     */
    void updateRow (AddRingMapConfigWrapper configWrapper)
    {
        // A null wrapper is ignored and no change is fired.
        if (configWrapper == null)
            return;

        // The row list is created on the first update, even if the configuration is then rejected.
        if (rows == null) {
            rows = new Vector<AddRingMapConfigWrapper>();
            }
        
        Configuration newConf = configWrapper.getConfiguration();
        SourceNeInterface sourceNe = newConf.getSource().getSourceNe();
        // Only configurations whose source is a Node with a BLSRNode extension are accepted.
        // Others return without firing a change.
        if (!(sourceNe instanceof Node)) {
            return;
        }
        
        NodeExtentionInterface nodeExt = ((Node) sourceNe).getDomainExtention();
        if (!(nodeExt instanceof BLSRNode)) {
            return;
        }
        
        AddRingMapConfigWrapper newWrapper;
        
        int idx = 0;
        for (; idx < rows.size(); ++idx) {
            AddRingMapConfigWrapper aWrapper = rows.get(idx);
            Configuration aConf = aWrapper.getConfiguration();
            SourceNeInterface aSourceNe = aConf.getSource().getSourceNe();
            // Rows match on the source NE through isSameSource, not on the configuration itself.
            if (!sourceNe.isSameSource(aSourceNe)) {
                continue;
                }

            newWrapper = configWrapper;
            
            // Keeps a user's unselect: when the existing row is explicitly false and the incoming
            // wrapper is true, a copy with select false and the incoming status goes in instead.
            // For example, old false and new true gives false. Old true with new false, or any
            // null flag, takes the incoming wrapper as it is.
            if (aWrapper.getSelect() != null && 
                    configWrapper.getSelect() != null &&
                    aWrapper.getSelect() == false && 
                    configWrapper.getSelect() == true) {
                newWrapper = new AddRingMapConfigWrapper(
                        configWrapper.getConfiguration(), 
                        false, 
                        configWrapper.getStatus()
                );
                }
        
            rows.set(idx, newWrapper);
            break;
            }
        
        // The loop stops early only on a match, so idx equal to the size means no row had this
        // source, and the wrapper is appended.
        if (idx == rows.size()) {
            rows.add(configWrapper);
            }
        
        // Fired after both a replace and an append, so views redraw every row.
        fireTableDataChanged();
        }

    /**
     * Uses the same BLSR-node test and isSameSource match as updateRow, so it returns true exactly
     * when updateRow would replace a row instead of appending one.
     */
    boolean isConfigDefined(Configuration config) {
        
        if (rows == null) {
            return false;
            }
        
        SourceNeInterface sourceNe = config.getSource().getSourceNe();

        if (!(sourceNe instanceof Node)) {
            return false;
        }
        
        NodeExtentionInterface nodeExt = ((Node) sourceNe).getDomainExtention();
        if (!(nodeExt instanceof BLSRNode)) {
            return false;
        }

        for (int idx = 0; idx < rows.size(); ++idx) {
            AddRingMapConfigWrapper aWrapper = rows.get(idx);
            Configuration aConf = aWrapper.getConfiguration();
            SourceNeInterface aSourceNe = aConf.getSource().getSourceNe();
            if (sourceNe.isSameSource(aSourceNe)) {
                return true;
                }
            }
        return false;
        }
    
    /**
     * Returns true if any config within the table is selected for provisioning.
     * 
     * @return true if any config is selected
     */

    boolean isAnyConfigSelected() {
        
        if (rows == null) {
            return false;
            }
        
        for (int idx = 0; idx < rows.size(); ++idx) {
            AddRingMapConfigWrapper aWrapper = rows.get(idx);
            Boolean selected = aWrapper.getSelect();
            // A null flag counts as not selected.
            if (selected != null && selected) {
                return true;
                }
            }
        return false;
        }


    boolean isAnyConfigUnknown() {
        
        if (rows == null) {
            return false;
            }
        
        for (int idx = 0; idx < rows.size(); ++idx) {
            AddRingMapConfigWrapper aWrapper = rows.get(idx);
            BLSRProvState state = aWrapper.getStatus();
            // Returns true as soon as one row's provisioning status is UNKNOWN. An empty or
            // missing list gives false.
            if (state == BLSRProvState.UNKNOWN) {
                return true;
                }
            }
        return false;
        }
    }
