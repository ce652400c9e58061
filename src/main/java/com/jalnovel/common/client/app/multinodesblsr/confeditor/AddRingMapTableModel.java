package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRCommonTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRProvState;
import com.jalnovel.common.server.app.topology.blsr.BestMatchNodeMatchingStrategy;
import com.jalnovel.common.server.app.topology.blsr.MatchingStrategy;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.sm.utils.DisplayableIdTableCellRenderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * ------------------------------------------------------------------------- <br>
 * Supports the configuration adding display of BLSR configurations for the "Add Ring/Node Mapping" task. This model holds
 * the Configuration objects and knows how to extract BLSR specific details for the Node being considered in the Add Ring/Node
 * Mapping task.
 * 
 * In this model, a single row represents the Select state, Node, East Facility, West Facility, Ring Name, RM Apsids, Status
 * (Unknown, Success, Failed) for each Configuration object.
 * 
 */
public class AddRingMapTableModel extends MultiNodesBLSRCommonTableModel<AddRingMapConfigWrapper> implements
        MultiNodesBLSRResource
{
    /**
     * Column indices must match the order of the addColumn calls in the constructor.
     */
    private static final int NUM_COLUMNS = 7;
    private static final int SELECT_IDX = 0;
    private static final int NODE_IDX = 1;
    private static final int EAST_FACILITY_IDX = 2;
    private static final int WEST_FACILITY_IDX = 3;
    private static final int RING_NAME_IDX = 4;
    private static final int RM_APSIDS_IDX = 5;
    private static final int STATUS_IDX = 6;

    private AddRingMapCellRenderer addRingMapRenderer = null;
    private AddRingMapCellEditor addRingMapEditor = null;
    private StatusRenderer statusRenderer = null;
    private Map<String, AddRingMapConfigWrapper> nodeToConfigMap = null;

    /**
     * Default constructor
     */
    public AddRingMapTableModel()
    {
        super();
        addRingMapRenderer = new AddRingMapCellRenderer();
        addRingMapEditor = new AddRingMapCellEditor(this);
        // A scratch table supplies default colours for the status renderer; it is never shown.
        BasicTable tempTable = new BasicTable();
        statusRenderer = new StatusRenderer(tempTable.getBackground(), tempTable.getSelectionBackground(), tempTable
                .getSelectionForeground());

        addColumn(bundle.getStringSafely("HEADER.SELECT"), 80);
        addColumn(bundle.getStringSafely("HEADER.NODE"), 120);
        addColumn(bundle.getStringSafely("HEADER.ARM_ODD_FAC"), 180);
        addColumn(bundle.getStringSafely("HEADER.ARM_EVEN_FAC"), 180);
        addColumn(bundle.getStringSafely("HEADER.RING_NAME"), 120);
        addColumn(bundle.getStringSafely("HEADER.RM_APSIDS"), 125);
        addColumn(bundle.getStringSafely("HEADER.STATUS"), 100);

        // The select column gets the checkbox renderer and editor. Its editor is given this model
        // to convert between view and model rows.
        getColumn(SELECT_IDX).setCellRenderer(addRingMapRenderer);
        getColumn(SELECT_IDX).setCellEditor(addRingMapEditor);
        getColumn(STATUS_IDX).setCellRenderer(statusRenderer);
        getColumn(SELECT_IDX).setComparator(new AddRingMapComparator());
        getColumn(EAST_FACILITY_IDX).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());
        getColumn(WEST_FACILITY_IDX).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());

        nodeToConfigMap = new HashMap<String, AddRingMapConfigWrapper>();

    }

    /**
     * @return index of the column sorted by default (the node column)
     */
    public int getDefaultSortIndex()
    {
        return NODE_IDX;
    }

    /**
     * Return the value shown in the given cell.
     * 
     * @param row
     *            row index
     * @param column
     *            column index
     * @return the cell value, or NO_VALUE_STR if there is none
     */
    @Override
    public synchronized Object getValue(int row, int column)
    {
        Object theCell = null;

        // Bad indices, null rows or missing configurations all yield NO_VALUE_STR, not an
        // exception.
        if (rows == null || row < 0 || row >= rows.size() || column < 0 || column >= NUM_COLUMNS)
        {
            return NO_VALUE_STR;
        }

        AddRingMapConfigWrapper addRingMapConf = rows.get(row);
        if (addRingMapConf == null)
        {
            return NO_VALUE_STR;
        }

        Configuration conf = addRingMapConf.getConfiguration();
        if (conf == null)
        {
            return NO_VALUE_STR;
        }

        switch (column)
        {
        case SELECT_IDX:
            // A null select value leaves the cell null, so the checkbox is neither rendered nor
            // editable.
            if (addRingMapConf.getSelect() != null)
            {
                theCell = addRingMapConf.getSelect();
            }
            break;

        case NODE_IDX:
            theCell = conf.getSource().getName();
            break;

        case EAST_FACILITY_IDX:
            // In a four-fibre ring, each side shows two ports joined by "&", for example "A&B".
            // The cell is null if either port is missing.
            if (VAL_4FBLSR.equals(conf.getRingType()))
            {
                Port thirdPort = getThirdFacility(conf);
                Port fourthPort = getFourthFacility(conf);

                theCell = (thirdPort == null || fourthPort == null) ? null : thirdPort.toString() + "&" + fourthPort.toString();
            }
            else
            {
                Port eastPort = getEastFacility(conf);
                theCell = (eastPort == null) ? null : eastPort.toString();
            }
            break;

        case WEST_FACILITY_IDX:
            if (VAL_4FBLSR.equals(conf.getRingType()))
            {
                Port firstPort = getFirstFacility(conf);
                Port nextPort = getNextFacility(conf);

                theCell = (firstPort == null || nextPort == null) ? null : firstPort.toString() + "&" + nextPort.toString();
            }
            else
            {
                Port westPort = getWestFacility(conf);
                theCell = (westPort == null) ? null : westPort.toString();
            }
            break;

        case RING_NAME_IDX:
            theCell = getRingName(conf);
            break;

        case RM_APSIDS_IDX:
            theCell = getApsidString(conf);
            break;

        case STATUS_IDX:

            theCell = addRingMapConf.getStatus();
            break;

        default:
            break;
        }

        return theCell;
    }

    /**
     * Return the BLSR extension of the configuration's source node.
     * 
     * @param conf
     *            configuration object
     * @return {@link BLSRNode}, or null if the source is not a BLSR node
     */
    private BLSRNode getBlsrSourceNode(Configuration conf)
    {
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        // Returns null unless the source is a Node with a BLSR extension; all the facility getters
        // rely on this.
        if (!(sourceNe instanceof Node))
        {
            return null;
        }

        NodeExtentionInterface ext = ((Node) sourceNe).getDomainExtention();
        if (!(ext instanceof BLSRNode))
        {
            return null;
        }

        return (BLSRNode) ext;
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return East port facility
     */
    public Port getEastFacility(Configuration conf)
    {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null)
        {
            return null;
        }

        return blsrSourceNode.getEastPort();
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return West port facility
     */
    public Port getWestFacility(Configuration conf)
    {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null)
        {
            return null;
        }

        return blsrSourceNode.getWestPort();
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return First port facility
     */
    public Port getFirstFacility(Configuration conf)
    {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null)
        {
            return null;
        }

        return blsrSourceNode.getFirstPort();
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return Next port facility
     */
    public Port getNextFacility(Configuration conf)
    {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null)
        {
            return null;
        }

        return blsrSourceNode.getNextPort();
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return Third port facility
     */
    public Port getThirdFacility(Configuration conf)
    {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null)
        {
            return null;
        }

        return blsrSourceNode.getThirdPort();
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return Fourth port facility
     */
    public Port getFourthFacility(Configuration conf)
    {
        BLSRNode blsrSourceNode = getBlsrSourceNode(conf);
        if (blsrSourceNode == null)
        {
            return null;
        }

        return blsrSourceNode.getFourthPort();
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return The ring name.
     */
    private String getRingName(Configuration conf)
    {
        ConfigurationExtentionInterface ext = conf.getDomainExtention();
        if (!(ext instanceof BLSRConfiguration))
        {
            return null;
        }

        return ((BLSRConfiguration) ext).getRingName();
    }

    /**
     * 
     * @param conf
     *            configuration object
     * @return The apsid string
     */
    private String getApsidString(Configuration conf)
    {
        ConfigurationExtentionInterface ext = conf.getDomainExtention();
        if (!(ext instanceof BLSRConfiguration))
        {
            return null;
        }

        // source stays null when the source NE is not a Node; it is passed on as is.
        Node source = null;
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        if (sourceNe instanceof Node)
        {
            source = (Node) sourceNe;
        }

        MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
        return ((BLSRConfiguration) ext).getApsidString(source, strategy);
    }

    /**
     * Get the Class of all table cells in a given column.
     * 
     * @param col
     *            table column index
     * @return Class the class of the passed in column
     */
    @Override
    public Class getColumnClass(int col)
    {
        // The class is taken from row 0. If the table is empty or that cell is null, null is
        // returned.
        Object colObj = getValueAt(0, col);
        if (colObj == null)
        {
            return null;
        }

        return colObj.getClass();
    }

    /**
     * A cell is editable when its row has a select value.
     * 
     * @param row
     *            row to be edited
     * @param col
     *            column to be edited
     * 
     * @return true if the row's select value is not null else false
     */
    @Override
    public boolean isCellEditable(int row, int col)
    {
        // Every column of a row with a non-null select value is reported editable, not just the
        // select column.
        AddRingMapConfigWrapper wrapper = getRowValueAt(row);
        if (wrapper.getSelect() != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Set the row value for an object in the vector.
     * 
     * @param value
     *            the value to be added in the row.
     * @param row
     *            row where value is to be added.
     * @param column
     *            column to be edited
     */
    synchronized void setValue(Boolean value, int row, int column)
    {
        if (rows == null || row < 0 || row >= rows.size())
        {
            return;
        }

        AddRingMapConfigWrapper addRingMapConf = rows.get(row);
        if (addRingMapConf == null)
        {
            return;
        }

        addRingMapConf.setSelect(value);
        fireTableCellUpdated(row, column);
    }

    /*
     * (non-Javadoc) Sets the object value for the cell at column. aValue is the new value. rowIndex and columnIndex are the
     * row and column indices of the cell being edited.
     * 
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if (rows == null || rowIndex < 0 || rowIndex >= rows.size())
        {
            return;
        }

        if (aValue instanceof Boolean)
        {
            // The row is converted from view to model index before being stored. The bounds check
            // above tests the unconverted index.
            setValue((Boolean) aValue, convertRowIndexToModel(rowIndex), columnIndex);
        }
    }

    /**
     * Return the config wrapper object for the specified row.
     * 
     * @param rowIdx
     *            row index
     * @return AddRingMapConfigWrapper Configuration wrapper object
     */
    public AddRingMapConfigWrapper getConfigWrapper(int rowIdx)
    {
        return rows.get(rowIdx);
    }

    /**
     * Update the row for a configuration object. If the configuration has not been included add it. If it is already
     * included, replace it, keeping an existing unselected state.
     * 
     * @param configWrapper
     *            configuration object
     */
    void updateRow(AddRingMapConfigWrapper configWrapper)
    {
        if (configWrapper == null)
        {
            return;
        }

        if (rows == null)
        {
            rows = new Vector<AddRingMapConfigWrapper>();
        }

        Configuration newConf = configWrapper.getConfiguration();
        // Configurations whose source is not a BLSR node are silently ignored.
        SourceNeInterface sourceNe = newConf.getSource().getSourceNe();
        if (!(sourceNe instanceof Node))
        {
            return;
        }

        NodeExtentionInterface nodeExt = ((Node) sourceNe).getDomainExtention();
        if (!(nodeExt instanceof BLSRNode))
        {
            return;
        }

        int idx = 0;
        // Rows are matched by source NE, so each node has at most one row.
        while (idx < rows.size())
        {
            AddRingMapConfigWrapper aWrapper = rows.get(idx);
            SourceNeInterface aSourceNe = aWrapper.getConfiguration().getSource().getSourceNe();
            if (!sourceNe.isSameSource(aSourceNe))
            {
                ++idx;
                continue;
            }

            // has been found
            AddRingMapConfigWrapper newWrapper = configWrapper;
            // A row the user has deselected stays deselected when an update would select it again.
            // The new configuration and status are still applied.
            if (aWrapper.getSelect() != null && configWrapper.getSelect() != null)
            {
                if (!aWrapper.getSelect() && configWrapper.getSelect())
                {
                    newWrapper = new AddRingMapConfigWrapper(configWrapper.getConfiguration(), false, configWrapper.getStatus());
                }
            }
            rows.set(idx, newWrapper);
            break;
        }

        // has not been found
        if (idx == rows.size())
        {
            rows.add(configWrapper);
        }
        fireTableDataChanged();
    }

    /**
     * 
     * @param config
     *            configuration object
     * @return true if configuration defined in the mapping table
     */
    boolean isConfigDefined(Configuration config)
    {
        if (rows == null)
        {
            return false;
        }

        SourceNeInterface sourceNe = config.getSource().getSourceNe();
        if (!(sourceNe instanceof Node))
        {
            return false;
        }

        NodeExtentionInterface nodeExt = ((Node) sourceNe).getDomainExtention();
        if (!(nodeExt instanceof BLSRNode))
        {
            return false;
        }

        for (int idx = 0; idx < rows.size(); ++idx)
        {
            SourceNeInterface aSourceNe = rows.get(idx).getConfiguration().getSource().getSourceNe();
            if (sourceNe.isSameSource(aSourceNe))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 
     * @return true If any of the configuration has been selected for APS assignement
     */
    boolean isAnyConfigSelected()
    {
        if (rows == null)
        {
            return false;
        }

        for (int idx = 0; idx < rows.size(); ++idx)
        {
            Boolean selected = rows.get(idx).getSelect();
            if (selected != null && selected.booleanValue())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Method used to check whether any of the BLSR nodes is in the unknown state
     * 
     * @return true if any row has the unknown state
     */
    boolean isAnyConfigUnknown()
    {
        if (rows == null)
        {
            return false;
        }

        for (int idx = 0; idx < rows.size(); ++idx)
        {
            BLSRProvState state = rows.get(idx).getStatus();
            // Compared by identity, which is sound for enum constants.
            if (state == BLSRProvState.UNKNOWN)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Method used to fetch the node to configuration map
     * 
     * @return Node to configuration map
     */
    public Map<String, AddRingMapConfigWrapper> getNodeToConfigMap()
    {
        return nodeToConfigMap;
    }

    /**
     * Method used to add the the node name to configuration wrapper to map
     * 
     * @param node
     *            Node Name
     * @param configWrapper
     *            Configuration wrapper object
     */
    public void addNodeConfigInMap(String node, AddRingMapConfigWrapper configWrapper)
    {
        // Null node names or wrappers are ignored. A repeated name replaces the earlier wrapper.
        if (node != null && configWrapper != null)
        {
            nodeToConfigMap.put(node, configWrapper);
        }
    }
}
