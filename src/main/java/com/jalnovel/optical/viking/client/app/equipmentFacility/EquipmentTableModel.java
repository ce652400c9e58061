/*
 * Supplies the rows and columns of a single-selection equipment table for one shelf. The
 * constructor builds one column per entry of the facility model's equipment column data and caps
 * the header widths. When the Mismatch preference is true, it also attaches a mismatch renderer to
 * the PROVPEC column. setShelf stores the shelf and calls refresh, which reloads the synchronized
 * equipment list from the model and widens the first column to fit the indented labels. getValue
 * builds each cell: the first column is an indented label, or a bay-id or channel AID form once
 * setVikingModel has enabled bay id support, and other columns come from equipment attributes,
 * with "-" when absent.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentTableComparator;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.app.Context;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class EquipmentTableModel extends SelectionTableModel {
    /**
     * Attribute keys gathered into the PLANNINGINFO column; other attributes of the equipment are
     * left out of that cell.
     */
    private static final List<String> PLANNING_INFO_ATTRIBUTES = Arrays.asList( new String[] { "NTWKSVC","PROJID","DATE1","DATE2","DATE3","PHASE","USAGE" } );
    
    private static final String CTYPE = "CTYPE";
    
    /**
     * Rows in model order, wrapped in a synchronized list; refresh replaces its contents and
     * cleanOnDisconnect sets it to null.
     */
    private List<VikingEquipmentI> eqpList;

    /**
     * Prefix for pluggable and sub-component labels; rows with an HLink id get this plus
     * DSM_INDENT, eight spaces in all, so they sit deeper than pluggables.
     */
    private final String PLUGGABLE_INDENT = "    ";

    private final String DSM_INDENT = "    ";

    /**
     * Plain-font metrics used for header widths in the constructor and for the first column's
     * width in refresh.
     */
    private FontMetrics fontMetric;

    /**
     * Column descriptors in display order; getValue uses the table column index directly as an
     * index into this list.
     */
    private List<ConstantI> columnInfo;

    protected ApplicationPreferencesI preferences;
    private EquipmentFacilityModelI eqpFacModel;

    private MemberShelf shelf;

    private Viking viking = null;
    /**
     * Copied from the Viking model by setVikingModel; when true, labels and TMGID values go
     * through appendBayIdForEvents.
     */
    private boolean bayIdSupport = false;
    /**
     * Created only when a PROVPEC column exists and the Mismatch preference reads true; otherwise
     * it stays null and that column keeps the default renderer.
     */
    private ProvPecCellRender provPecRender = null;
    /**
     * Preference group read together with MISMATCH_DISPLAY_KEY by getMismatchPreference.
     */
    protected AppPrefData mismatchPref = new AppPrefData( "Mismatch");
    public static final String MISMATCH_DISPLAY_KEY = "Mismatch.value";

    public EquipmentTableModel( EquipmentFacilityModelI efModel )
    {
        eqpFacModel = efModel;
        fontMetric = new JLabel().getFontMetrics( Utilities.plain );
        eqpList = Collections.synchronizedList( new ArrayList<VikingEquipmentI>());

        // With no column data the error is logged and construction stops here, leaving the table
        // with no columns, no comparator and the default selection mode.
        columnInfo = eqpFacModel.getEquipmentColumnData();
        if ( columnInfo.size() == 0 )
        {
            Context.logError( getClass().getName() + " Unable to get equipment column names." );
            return;
        }

        Iterator<ConstantI> i = columnInfo.iterator();
        while ( i.hasNext() )
        {
            ConstantI column = i.next();
            // The LABEL descriptor is swapped for a fixed "Label" constant, so its header text
            // comes from that constant rather than the model.
            if ( column.getKey().equals( "LABEL" ) )
            {
                column = new Constant( "LABEL", "Label");
            }
            // Header width is twice the rendered text width, capped at 80 pixels; e.g. text 30
            // pixels wide gives 60, while text 50 pixels wide gives 100, which is cut to 80.
            int width = ( int )( fontMetric.stringWidth( column.toString() ) * 2.0 );

            if ( width > 80 )
                width = 80;

            addColumn( WidgetUtilities.convertToBlockCaps( column.toString() ), width );
            
            // The column just added is the last one, so getColumnCount() - 1 addresses it when
            // attaching the renderer.
            if( column.getKey().equals("PROVPEC") && getMismatchPreference())
            {
                provPecRender = new ProvPecCellRender();
                provPecRender.setEquipmentTableModel(this);
                TableColumn col = getColumn( getColumnCount() - 1 );
                col.setCellRenderer( provPecRender );
            }
        }

        setComparator( 0, new EquipmentTableComparator() );
        
        setRowSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    }
    
    /**
     * Also stores the preferences service in the field; returns true only for the text "true" in
     * any case, so a null or any other value gives false.
     */
    private boolean getMismatchPreference()
    {
        boolean viewMismatch = false;
        preferences = Context.getPreferencesServices();
        String prefValue = preferences.getProperty( mismatchPref, MISMATCH_DISPLAY_KEY );
        
        if( prefValue != null && Boolean.TRUE.toString().equalsIgnoreCase( prefValue ) )
            viewMismatch = true;

        return viewMismatch;

    }

    public VikingEquipmentI getEqp( int row )
    {
        // Converts the view row to a model index so a sorted view still maps to the right
        // equipment; a negative index or a null list gives null.
        int index = convertRowIndexToModel(row);
        if ( ( this.eqpList != null ) && ( index >= 0 ) &&
            ( row - 1 <= this.eqpList.size() ) )
        {
        	return eqpList.get( index );
        }
        else
            return null;
    }

    public void setEquipmentSelection( EquipmentI eqp )
    {
        // indexOf relies on equals; equipment not in the current list leaves the selection as it
        // was.
        int index = eqpList.indexOf( eqp );
        if ( index != -1 )
        {
            setSelectedRow( convertRowIndexToView(index) );
        }
    }

    public void setVikingModel( Viking viking )
    {
        this.viking = viking;
        // A null model leaves bayIdSupport at whatever value it already had.
        if ( viking != null )
            bayIdSupport = viking.isBayIDSupported();
    }

    @Override
    public int getRowCount()
    {
        return eqpList.size();
    }

    /**
     * Here row is used directly as a list index with no view-to-model conversion; a negative row
     * returns null.
     */
    public Object getValue( int row, int column )
    {
        if ( ( row >= 0 ) && ( row - 1 <= eqpList.size() ) )
        {
            EquipmentI eqp = eqpList.get( row );
            if ( column == 0 ) // Label/Equipment
            {
                StringBuffer eqpName = new StringBuffer();
                // Pluggable or sub-component types get four spaces; otherwise an HLink id gives
                // eight; all other rows get no indent.
                if ( eqp.getType().isPluggable()||((VikingEquipmentTypeI)eqp.getType()).is2150SubComponent() )
                {
                    eqpName.append( PLUGGABLE_INDENT );
                }
                else if ( eqp.getId().getHLinkId() != null )
                {
                    // Keep DSM under the OTS, extra space required so that it isn't
                    // confused with a pluggable unit.
                    eqpName.append( PLUGGABLE_INDENT ).append( DSM_INDENT );
                }

                // With bay id support the label uses appendBayIdForEvents; the channel AID results
                // below are returned without the indent, and only the final fallback keeps it.
                if ( bayIdSupport )
                {
                    //We neet to make the label for OTR and OCLD same as the label of OTM-34 facially
                    if (("40GOCLD".equals(eqp.getType().getKey())) || ("100GOCLD".equals(eqp.getType().getKey())) || ("OTR".equals(eqp.getType().getKey())) || ("40GUOCLD".equals(eqp.getType().getKey())))
                      {
                        // Scans the type's facility rates for OTM3 or OTM4; the first such rate
                        // that has any facilities decides the label. OTR prefers its port 1
                        // facility and falls back to the first one, while the other three types
                        // always use the first facility.
                        FacilityRateI[] facRate= eqp.getType().getAssociatedFacilityRate();
                        for (int i=0; facRate != null && i< facRate.length; i++)
                        {
                            if ("OTM3".equals(facRate[i].getKey())||"OTM4".equals(facRate[i].getKey()))
                            {
                                FacilityI[] fac = eqp.getFacilities(facRate[i]);
                                if (fac != null && fac.length>0)
                                {
                                    if ("OTR".equals(eqp.getType().getKey()))
                                    {
                                        for (FacilityI faci : fac)
                                        {
                                            if (faci.getId().getPort() == 1)
                                               return ((VikingFacilityI)faci).getChannelIdAID(viking.appendBayIdForEvents(eqp.toString()));
                                        }
                                        return ((VikingFacilityI)fac[0]).getChannelIdAID(viking.appendBayIdForEvents(eqp.toString()));
                                    }
                                    else
                                       return ((VikingFacilityI)fac[0]).getChannelIdAID(viking.appendBayIdForEvents(eqp.toString()));
                                }
                            }
                        }
                    }
                    return eqpName.append(viking.appendBayIdForEvents(eqp.toString())).toString();
                }
                
                return eqpName.append( eqp.toString() ).toString();
            }
            else
            {
                // For data columns, the descriptor key is used as the attribute name on the
                // equipment.
                String columnName = columnInfo.get( column ).getKey();
                Object value = eqp.getAttributes().getPropertyValue( columnName );
                // For PROVPEC, a non-null domain value from the adapter replaces the raw
                // attribute; the adapter is queried once to test and again to fetch.
                if ( ( value != null ) 
                		&& ( eqpFacModel != null ) 
                		&& columnInfo.get( column ).getKey().equals( "PROVPEC" )
                		&& eqpFacModel.getAdapter().getDomainForProvisionedPEC( 
                				eqp.getType().getKey(), value.toString() ) != null )
                {
                    value = eqpFacModel.getAdapter().getDomainForProvisionedPEC(
                    		eqp.getType().getKey(), value.toString() );

                }
                // If the value has a triggered domain key through the extended
                // adapter, use
                // the KEY instead of the value
                
                if ( bayIdSupport && ( value != null ) && "TMGID".equals( columnName ) )
                {
                    value = viking.appendBayIdForEvents( value.toString() );
                }
                
                // Translated names and values of the planning attributes go into a TreeMap, so
                // entries sort by translated name; the map text without braces gives e.g. "A=x,
                // B=y". With no entries, the PLANNINGINFO attribute value itself is kept.
                if( columnInfo.get( column ).getKey().equals( "PLANNINGINFO" ) )
                {
                    Enumeration<String> properties = eqp.getAttributes().propertyNames();
                    TreeMap<String,String> planningInfo = new TreeMap<String,String>();
                    ResourceAdapter resources = eqpFacModel.getAdapter().getEquipmentBundle();
                    while( properties.hasMoreElements() )
                    {
                        String propName = properties.nextElement();
                        if( PLANNING_INFO_ATTRIBUTES.contains( propName ) )
                        {
                            Object propValue = eqp.getAttributes().getPropertyValue( propName );
                            if( propValue != null )
                            {
                                planningInfo.put( resources.getStringSafely( propName ), 
                                        resources.getStringSafely( propValue.toString() ) );    
                            }
                        }
                    }
                    if( planningInfo.size() > 0 )
                    {
                        value = planningInfo.toString().substring( 1, planningInfo.toString().length() - 1 );
                    }
                }
                
                if ( value == null )
                    return "-";
                else
                    return value.toString();
            }
        }
        else
            return null;
    }

    /**
     * Synchronized on the model; the list is cleared first, so a null shelf yields an empty table.
     */
    public synchronized void refresh()
    {
        eqpList.clear();
        if( shelf != null )
        {
            eqpList.addAll( eqpFacModel.getEquipment( shelf.getShelfNumber() ) );
            if( provPecRender != null )
                provPecRender.setEquipmentTableModel( this );
        }


        // Rebuilds the first-column label texts with the same indent rules as getValue, but always
        // from the plain toString form.
        Vector<String> eqpStr = new Vector<String>( eqpList.size() );
        // Collect the equipment labels to size the first column
        synchronized( eqpList )
        {
            Iterator<VikingEquipmentI> i = eqpList.iterator();
            while ( i.hasNext() )
            {
                EquipmentI eqp = i.next();
                StringBuilder eqpName = new StringBuilder( 20 );
                if ( eqp.getType().isPluggable()||((VikingEquipmentTypeI)eqp.getType()).is2150SubComponent() )
                {
                    eqpName.append( PLUGGABLE_INDENT );
                }
                else if ( eqp.getId().getHLinkId() != null )
                {
                    // Keep DSM under the OTS, extra space required so that it isn't
                    // confused
                    // with a pluggable unit.
                    eqpName.append( PLUGGABLE_INDENT ).append( DSM_INDENT );
                }

                eqpName.append( eqp.toString() );
                eqpStr.addElement( eqpName.toString() );
            }
        }

        // Column 0 gets at least 150 pixels, then listeners are told that every row may have
        // changed.
        setColumnWidthToFitText( 150, eqpStr, fontMetric, 0 );
        fireTableDataChanged();
    }

    /**
     * We want to make the table look good by resizing the column width to fit
     * the strings in the column
     */
    @Override
    public void setColumnWidthToFitText( int minimumSize, Vector strings,
        FontMetrics metrics, int columnNumber )
    {
        // Get the maximum width of the strings in the table
        int iMaxWidth = minimumSize;

        for ( int i = 0; i < strings.size(); i++ )
        {
            int iWidth = metrics.stringWidth( ( String )strings.elementAt( i ) );
            if ( iWidth > iMaxWidth )
                iMaxWidth = iWidth;
        }

        // Get the current width of the column
        int currentWidth = getColumnModel().getColumn( columnNumber ).getWidth();

        // Set the column width to the width of the strings only if the width is
        // less than the width of the string.
        if ( currentWidth < iMaxWidth )
            getColumnModel().getColumn( columnNumber ).setPreferredWidth(
                iMaxWidth + 5 );
    }

    /**
     * A new shelf reloads the rows at once.
     */
    public void setShelf( MemberShelf sh )
    {
        this.shelf = sh;
        refresh();
    }

    @Override
    public void cleanUp()
    {
        // Releases the facility model and the renderer before the parent's cleanup.
        eqpFacModel = null;
        if( provPecRender != null )
            provPecRender.cleanUp();
        provPecRender = null;
        super.cleanUp();
    }

    public void cleanOnDisconnect()
    {
        // Empties and drops the row list, then runs the normal cleanup.
        if ( eqpList != null )
            eqpList.clear();
        eqpList = null;
        cleanUp();
    }
}
