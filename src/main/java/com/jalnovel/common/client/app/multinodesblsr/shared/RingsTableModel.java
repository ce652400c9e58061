package com.jalnovel.common.client.app.multinodesblsr.shared;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BestMatchNodeMatchingStrategy;
import com.jalnovel.common.server.app.topology.blsr.MatchingStrategy;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.sm.utils.DisplayableIdTableCellRenderer;

/**
 * This class defines the model for the table of the Rings in MultiNode BLSR wizard.
 * <p />
 * 
 */
public class RingsTableModel extends MultiNodesBLSRCommonTableModel<Configuration>
    implements MultiNodesBLSRResource
{

    /** Number of columns in the table. */
    private static final int NUM_COLUMNS = 7;

    /** column index for source type. */
    private static final int SOURCE_TYPE_IDX = 0;

    /** column index for source name. */
    private static final int SOURCE_IDX = 1;

    /** column index for odd facility. */
    private static final int EAST_FACILITY_IDX = 2;

    /** column index for even facility. */
    private static final int WEST_FACILITY_IDX = 3;

    /** column index for ring name. */
    private static final int RING_NAME_IDX = 4;

    /** column index for ring type. */
    private static final int RING_TYPE_IDX = 5;

    /** column index for ring map APS ids. */
    private static final int  RM_APSIDS_IDX = 6;

    /**
     * Constructs the RingsTableModel object.
     */
    public RingsTableModel()
    {

        // add the columns
        addColumn(bundle.getStringSafely("HEADER.SOURCE_TYPE"), 80);
        // Columns must be added in the same order as the *_IDX constants, since getValue switches
        // on those indexes.
        addColumn(bundle.getStringSafely("HEADER.SOURCE"), 120);
        addColumn(bundle.getStringSafely("HEADER.ODD_FACILITY"), 180);
        addColumn(bundle.getStringSafely("HEADER.EVEN_FACILITY"), 180);
        addColumn(bundle.getStringSafely("HEADER.RING_NAME"), 120);
        addColumn(bundle.getStringSafely("HEADER.RING_TYPE"), 120);
        addColumn(bundle.getStringSafely("HEADER.RM_APSIDS"), 125);

        /** Set comparator and renderer for the facility columns. */
        setComparator(EAST_FACILITY_IDX, new IdComparator());
        // Facility cells are compared by IdComparator rather than by plain string order.
        setComparator(WEST_FACILITY_IDX, new IdComparator());
        getColumn(EAST_FACILITY_IDX).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());
        getColumn(WEST_FACILITY_IDX).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());
    }
    
    /**
     * Gets the value of a field.
     * 
     * @param rowIndex
     *            Row index of the field.
     * @param columnIndex
     *            Column index of the field.
     * 
     * @return The value found in the specified cell or <code>NO_VALUE_STR</code> if
     *         the value is <code>null</code> or the indexes are invalid.
     */
    public Object getValue(int rowIndex, int columnIndex)
    {

        /** Return a blank entry for invalid index values. */
        if (rows == null) {
            // Every out-of-range or missing case returns NO_VALUE_STR rather than null or an
            // exception, so the table always has something to render.
            return NO_VALUE_STR;
        } else if ((rowIndex < 0) || (rowIndex >= rows.size())) {
            return NO_VALUE_STR;
        } else if ((columnIndex < 0) || (columnIndex >= NUM_COLUMNS)) {
            return NO_VALUE_STR;
        }

        Object theCell = null;
        
        // A null entry in rows is allowed and shows as a blank row.
        final Configuration configuration = rows.get(rowIndex);
        if (configuration == null) {
            return NO_VALUE_STR;
        }

        switch (columnIndex) {

        /* Source Type */
        case SOURCE_TYPE_IDX:
            // getSource() is not null-checked, so every non-null configuration must carry a
            // source.
            theCell = configuration.getSource().getType();
            break;
            
        /* Source(Project/Plan) */
        case SOURCE_IDX:
            theCell = configuration.getSource().getNameWithIndex();
            break;
            
        /* Odd Facility */
        case EAST_FACILITY_IDX:
            // Local-file sources never show facilities, whatever the ring type.
            if (SourceType.LOCAL_FILE == configuration.getSource().getType()) {
                theCell = NO_VALUE_STR;
            } else {
                // For a 4F BLSR ring the odd column shows the third and fourth ports joined by
                // '&'. If either is missing the cell is blank, not half-filled.
                if (VAL_4FBLSR.equals(configuration.getRingType())) {
                    Port thirdPort = getThirdFacility(configuration);
                    Port fourthPort = getFourthFacility(configuration);
                    if (thirdPort == null || fourthPort == null) {
                        theCell = null;
                    } else {
                        theCell = thirdPort.toString() + "&" + fourthPort.toString();
                    }
                } else {
                    // For a 2F ring getOddFacility may swap in the even port on some product
                    // families.
                    Port eastPort = getOddFacility(configuration);
                    theCell = eastPort == null ? null : eastPort.toString();
                }
            }
            break;
            
        /* Even Facility */    
        case WEST_FACILITY_IDX:
            if (SourceType.LOCAL_FILE == configuration.getSource().getType()) {
                theCell = NO_VALUE_STR;
            } else {
                // For a 4F ring the even column shows the first and next ports joined by '&'.
                if (VAL_4FBLSR.equals(configuration.getRingType())) {
                    Port firstPort = getFirstFacility(configuration);
                    Port nextPort = getNextFacility(configuration);
                    if (firstPort == null || nextPort == null) {
                        theCell = null;
                    } else {
                        theCell = firstPort.toString() + "&" + nextPort.toString();
                    }
                } else {
                    Port westPort = getEvenFacility(configuration);
                    theCell = westPort == null ? null : westPort.toString();
                }
            }
            break;
        
        /* Ring Name */
        case RING_NAME_IDX:
            theCell = getRingName(configuration);
            break;
            
        /* Ring Type */    
        case RING_TYPE_IDX:
            // Any ring type other than VAL_4FBLSR, including null, displays as 2F BLSR.
            theCell = VAL_4FBLSR.equals(configuration.getRingType()) ? DIS_4FBLSR : DIS_2FBLSR;
            break;
        /* RM_APSIDS */    
        case RM_APSIDS_IDX:
            theCell = getApsidString(configuration);
            break;    
        default:
            break;
        }

        // Null results from the helpers are turned into NO_VALUE_STR here.
        return (theCell == null) ? NO_VALUE_STR : theCell;

    }


    /**
     * Retrieve the odd facility of the node which is the Ring's 
     * BLSRNode.
     * @param configuration the configuration
     * @return odd facility of the node. 
     */
    private Port getOddFacility(Configuration configuration)
    {
        // A null result means the source element is not a Node or has no BLSRNode extension. The
        // caller shows that as a blank cell.
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();
        if (!(sourceNe instanceof Node)) {
            return null;
        }
        NodeExtentionInterface extension = ((Node) sourceNe).getDomainExtention();
        if (!(extension instanceof BLSRNode)) {
            return null;
        }
        
        // For OME6110/OME6120 and OME6200 nodes whose first port is even and next
        // port is odd, the ports are swapped.
        if ((PRODUCT_OME6100.equalsIgnoreCase(((BLSRNode) extension).getProduct().getFamily()) 
            || PRODUCT_6100.equalsIgnoreCase(((BLSRNode) extension).getProduct().getFamily()) 
            || PRODUCT_OME6200.equalsIgnoreCase(((BLSRNode) extension).getProduct().getFamily())) 
            && ((BLSRNode) extension).isEvenPort(((BLSRNode) extension).getFirstPort())
			&& !((BLSRNode) extension).isEvenPort(((BLSRNode) extension).getNextPort())
		) {
        	
			// On the listed product families, when the first port is even and the next port is
			// odd, the odd column shows the even port. getEvenFacility mirrors this, so the two
			// columns swap together.
			return ((BLSRNode) extension).getEvenPort();
		}
        
        return ((BLSRNode) extension).getOddPort();
     
    }
    
    /**
      * Retrieve the even facility of the node which is the Ring's 
      * BLSRNode. 
      * @param configuration the configuration
      * @return even facility of the node. 
      */ 
    private Port getEvenFacility(Configuration configuration)
    {
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();
        if (!(sourceNe instanceof Node)) {
            return null;
        }
        NodeExtentionInterface extension = ((Node) sourceNe).getDomainExtention();
        if (!(extension instanceof BLSRNode)) {
            return null;
        }
        // For OME6110/OME6120 and OME6200 nodes whose first port is even and next
        // port is odd, the ports are swapped.
        if ((PRODUCT_OME6100.equalsIgnoreCase(((BLSRNode) extension).getProduct().getFamily())
        		|| PRODUCT_6100.equalsIgnoreCase(((BLSRNode) extension).getProduct().getFamily())
        		|| PRODUCT_OME6200.equalsIgnoreCase(((BLSRNode) extension).getProduct().getFamily()))
        		&& ((BLSRNode) extension).isEvenPort(((BLSRNode) extension).getFirstPort())
        		&& !((BLSRNode) extension).isEvenPort(((BLSRNode) extension).getNextPort())) {
        	
        	// This must stay the mirror of the swap in getOddFacility, or both columns would show
        	// the same port.
        	return ((BLSRNode) extension).getOddPort();
        }
        
         return ((BLSRNode) extension).getEvenPort();
    }

    /**
     * Retrieve the first facility of the node which is the Ring's 
     * BLSRNode. 
     * @param configuration the configuration
     * @return first facility of the node. 
     */ 

    private Port getFirstFacility(Configuration configuration)
    {
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();
        if (!(sourceNe instanceof Node)) {
            return null;
        }
        NodeExtentionInterface extension = ((Node) sourceNe).getDomainExtention();
        if (!(extension instanceof BLSRNode)) {
            return null;
        }
        
        // No swap is applied here; the 4F display uses the ports in their stored order.
        return ((BLSRNode) extension).getFirstPort();   
    }

    /**
     * Retrieve the next facility of the node which is the Ring's 
     * BLSRNode. 
     * @param configuration the configuration
     * @return next facility of the node. 
     */
    private Port getNextFacility(Configuration configuration)
    {
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();
        if (!(sourceNe instanceof Node)) {
            return null;
        }
        NodeExtentionInterface extension = ((Node) sourceNe).getDomainExtention();
        if (!(extension instanceof BLSRNode)) {
            return null;
        }
        return ((BLSRNode) extension).getNextPort();
    }
    
    /**
     * Retrieve the third facility of the node which is the Ring's 
     * BLSRNode. 
     * @param configuration the configuration
     * @return third facility of the node. 
     */
    private Port getThirdFacility(Configuration configuration)
    {
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();
        if (!(sourceNe instanceof Node)) {
            return null;
        }
        NodeExtentionInterface extension = ((Node) sourceNe).getDomainExtention();
        if (!(extension instanceof BLSRNode)) {
            return null;
        }
        
        return ((BLSRNode) extension).getThirdPort();
    }
    
    /**
     * Retrieve the fourth facility of the node which is the Ring's 
     * BLSRNode. 
     * @param configuration the configuration
     * @return fourth facility of the node. 
     */
    private Port getFourthFacility(Configuration configuration)
    {
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();
        if (!(sourceNe instanceof Node)) {
            return null;
        }
        NodeExtentionInterface extension = ((Node) sourceNe).getDomainExtention();
        if (!(extension instanceof BLSRNode)) {
            return null;
        }
        return ((BLSRNode) extension).getFourthPort();
    }
    
    
    /**
     * Retrieve the ringName of the configuration  which is the corresponding
     * BLSR ring name. 
     * @param configuration the configuration
     * @return ring name of the configuration. 
     */
    private String getRingName(Configuration configuration)
    {
        ConfigurationExtentionInterface extension = configuration.getDomainExtention();
        if (!(extension instanceof BLSRConfiguration)) {
            // A null ring name is shown as NO_VALUE_STR by getValue.
            return null;
        }
        return ((BLSRConfiguration) extension).getRingName();
    }


    /**
     * Retrieve the apsids string of the configuration  which is the corresponding
     * Apsids string. 
     * @param configuration the configuration
     * @return apsids string of the configuration. 
     */
    private String getApsidString(Configuration configuration)
    {
        ConfigurationExtentionInterface extension = configuration.getDomainExtention();
        if (!(extension instanceof BLSRConfiguration)) {
            return null;
        }
        
        // source stays null when the source element is not a Node; it is still passed to
        // getApsidString.
        Node source = null;
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();
        if (sourceNe instanceof Node) {
            source = (Node) sourceNe;
        }
        // A new strategy is created on every cell request.
        final MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
        
        return ((BLSRConfiguration) extension).getApsidString(source, strategy);
    }
}
