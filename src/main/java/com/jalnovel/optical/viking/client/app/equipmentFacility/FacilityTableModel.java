/*
 * Supplies a Swing table of facilities, one row per facility in the facList array, with columns
 * built from facility column data fetched for a facility rate and optional subset. A constructor
 * sizes and titles the columns, then setEquipment, setISSEquipment or one of the refresh methods
 * loads the facility array. getValue turns each cell into display text from facility attributes,
 * with bay and channel-ID formatting switched on by setVikingModel. Selection helpers map selected
 * view rows back to facilities or to the AID strings used for commands, folding a full multi-row
 * selection into one "ALL" AID for facilities that need bulk operations.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.Utilities;

import java.awt.FontMetrics;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

public class FacilityTableModel extends SelectionTableModel
{
    /**
     * Suffix marker that getSelectedFacAIDs cuts off the AID before building the bulk AID and then
     * appends again at the end.
     */
    private static final String DASH_HLINK = "-%HLINK";
    /**
     * Rows of the table, indexed by model row; getRowCount, getValue and getFac all read this
     * array directly.
     */
    protected FacilityI[] facList;
    protected FacilityI[] ISSfacList;
    protected FontMetrics fontMetric;
    /**
     * Column descriptors in column order: their toString gives the header title, and getValue
     * casts the entry at a column index to ConstantI to get the attribute key for that column.
     */
    protected List<Object> columnInfo;
    protected FacilityRateI facRate;
    private int initialSortCol = 0;
    private Viking viking = null;
    private boolean bayIdSupported = false;
    private boolean channelIdSupport = false;
    /**
     * The AID of the facility most recently shown in the first column.
     */
    private String aid;
    
    /**
     * The Aid string of channel ID
     */
    private String chIdString;
    /**
     * length of the wave length Channel ID
     */
    private int wavelength_length = 6;
    /**
     * The resource adapter for the OCHTXWVLNGTHPROV attribute, used to
     * turn wavelength keys into display values.
     */
    private ResourceAdapter parmResource = new ResourceAdapter("equipment.OCHTXWVLNGTHPROV", 
            EquipmentAdapter.class.getClassLoader());
    
    /**
     * The resource adapter for the crprf attribute.
     */
    private ResourceAdapter crprfResource = new ResourceAdapter("equipment.CFPRF", 
            EquipmentAdapter.class.getClassLoader());
    
    /**
     * Attribute keys that getValue checks by column key to pick a special display format.
     */
    private static final String PROVADDR = "PROVFEADDR";
    private static final String DISCADDR = "DISCFEADDR";
    private static final String OCHTXWVLNGTHPROV = "OCHTXWVLNGTHPROV";
    private static final String OCHESTLENGTH = "OCHESTLENGTH";
    private static final String WAVELENGTH = "WAVELENGTH";
    private static final String WAVELENGTH_1 = "WAVELENGTH1";
    private static final String WAVELENGTH_2 = "WAVELENGTH2";
    private static final String DISCWAVELENGTH = "DISCWAVELENGTH";
    private static final String OSCTXWAVELENGTH = "OSCTXWAVELENGTH";
    private static final String INPOWSRC = "INPOWSRC";
    private static final String UNKNOWN = "Unknown";
    protected EquipmentI eqp;
    Object[] models = null;
    protected EquipmentModelI eqpModel;


    /**
     * Creates a model with no columns and an empty facility array, so getRowCount returns zero
     * until data is loaded.
     */
    public FacilityTableModel()
    {
        super();
        facList = new FacilityI[0];
        fireTableDataChanged();
    }
    
    /**
     * Initalize model to null.
     */
    public void cleanOnDisconnect(){
        // Clears the equipment and rows; facList becomes null here, so a refresh with a new array
        // should follow before rows are read.
        eqp = null;
        eqpModel = null;
        facList = null;
        super.cleanUp();
    }

    /**
     * @param eqpFacModel
     * @param equip
     * @param rate
     * @param subset
     */
    public FacilityTableModel( EquipmentFacilityModelI eqpFacModel, EquipmentI equip, 
                               FacilityRateI rate, String subset )
    {
        this.facRate = rate;
        eqp = equip;
        facList = new FacilityI[0];
        
        // Font metrics of the plain font from a throwaway label, used for every column-width
        // calculation in this model.
        fontMetric = new JLabel().getFontMetrics(Utilities.plain);
        
        columnInfo = eqpFacModel.getFacilityColumnData(eqp,facRate,subset);
        
        if (columnInfo != null && columnInfo.size() != 0)
        {
            Iterator<Object> iter = columnInfo.iterator();
            
            while (iter.hasNext())
            {
                String colTitle = iter.next().toString();
                
                // The width is capped at 80 pixels, so long titles never widen their column beyond
                // that.
                int width = fontMetric.stringWidth(colTitle + 22);
                
                if (width > 80)
                {
                    width = 80;
                }
                addColumn(WidgetUtilities.convertToBlockCaps(colTitle),width);
            }
            
            setComparator(0,
                          new SlotComparator());
            setRowSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            
            // Only when column data exists do columns, the slot comparator on column 0 and
            // multi-interval selection get set up; otherwise the model is left with no columns and
            // an empty column list.
            return;
        }
        
        columnInfo = new ArrayList<Object>(0);
    }
    
    /**
     * Same column setup as the previous constructor, but gets column data through the concrete
     * EquipmentModel, so eqpModel must be that class or the cast fails; an empty or null result
     * still sets the comparator and selection mode.
     */
    public FacilityTableModel( EquipmentModelI eqpModel,
    		                   EquipmentI equip, 
                               FacilityRateI rate, 
                               String subset )
    {
        this.facRate = rate;
        eqp = equip;
        facList = new FacilityI[0];
        
        this.fontMetric = new JLabel().getFontMetrics( Utilities.plain );
        
        columnInfo = ( (EquipmentModel) eqpModel )
                .getFacilityColumnData( equip, facRate, subset );
        
        if ( columnInfo == null || columnInfo.size() == 0 )
        {
            columnInfo = new ArrayList<Object>( 0 );
        }
          
        for ( Object column : columnInfo )
        {
            String colTitle = column.toString();
            
            int width = fontMetric.stringWidth( colTitle + 22 );
            
            if ( width > 80 )
            {
                width = 80;
            }
            addColumn( WidgetUtilities.convertToBlockCaps( colTitle ), width );
        }
        
        setComparator( 0, new SlotComparator() );
        setRowSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        
        return;
    }
    
    /**
     * Builds columns from the shelf type of the given Viking model instead of a specific
     * equipment, so eqp stays null until setEquipment or setISSEquipment is called; viking must be
     * non-null here, and this constructor does not store it.
     */
    public FacilityTableModel(EquipmentModelI eqpModel, 
    		                  FacilityRateI rate,
                              Viking viking, 
                              String subset)
    {
        this.facRate = rate;
        facList = new FacilityI[0]; 
        this.eqpModel = eqpModel;
        this.fontMetric = new JLabel().getFontMetrics(Utilities.plain);
        String shelfType = viking.getShelfType();
        columnInfo = ((EquipmentModel)eqpModel).
        getFacilityColumnData( facRate, shelfType, subset);
        
        if (columnInfo == null || columnInfo.size() == 0)
        {
            columnInfo = new ArrayList<Object>(0);
        }

        for (Object column : columnInfo)
        {
            String colTitle = column.toString();
            
            int width = fontMetric.stringWidth(colTitle + 22);
            
            if (width > 80)
            {
                width = 80;
            }
            
            addColumn(WidgetUtilities.convertToBlockCaps(colTitle),width);
        }
        
        setComparator(0,
                      new SlotComparator());   
        setRowSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Maps a view row (after sorting) to its model row; a negative result returns null instead of
     * indexing the array.
     */
    public FacilityI getFac(int row)
    {
        int index = convertRowIndexToModel(row);

        if (index < 0)
        {
            return null;
        }

        return facList[index];
    }

    /**
     * Selected rows whose facility lookup yields null are dropped, so the list can be shorter than
     * the selection.
     */
    public List getSelectedFacs()
    {
        int[] rows = getSelectedRows();
        ArrayList facLst = new ArrayList(rows.length);
        for (int i = 0; i < rows.length; ++i)
        {
            FacilityI fac = getFac(rows[i]);
            if (fac != null)
            {
                facLst.add(fac);
            }
        }
        return facLst;
    }
    
    public List<String> getSelectedFacAIDs()
    {
        int[] rows = getSelectedRows();

        // Bulk path applies only when every row is selected and there is more than one row, and
        // the first row's facility needs bulk operations. Example: AID "X-1-5-7-%HLINK1" gives
        // hlinkStr "-%HLINK1", facAID "X-1-5-7" and aidString "X-1-5", so the result is
        // "X-1-5-ALL-%HLINK1".
        if (rows.length == getRowCount() && rows.length > 1)
        {
            if (EquipmentAndFacilityUtil.isFacilityRequiresBulkOperation(getFac(rows[0])))
            {
                String facAID = getFac(rows[0]).getAID();
                
                int hlinkIndex = facAID.indexOf(DASH_HLINK); 
                String hlinkStr = "";
                if (hlinkIndex != -1)
                {
                    hlinkStr = facAID.substring(hlinkIndex);
                    facAID = facAID.substring(0,hlinkIndex);
                }
                
                StringBuffer finalAID = new StringBuffer();
                String aidString = facAID.substring(0, 
                        facAID.lastIndexOf("-"));
                Id id = new VikingId(aidString, false, true);
                // For SMD, WSSOPM or RLA equipment, when the AID's type is a prefix of "CHC", the
                // last AID field is replaced rather than extended: aidString "X-1-5" becomes
                // "X-1-ALL".
                if (("SMD".equalsIgnoreCase(eqp.getType().getKey()) 
                        || "WSSOPM".equalsIgnoreCase(eqp.getType().getKey())
                        || "RLA".equalsIgnoreCase(eqp.getType().getKey()))
                        && "CHC".startsWith(id.getType()))
                {
                    finalAID.append(aidString.substring(0,
                            aidString.lastIndexOf("-") + 1));
                    finalAID.append("ALL");
                    // The connector facility does not have to attach all for
                    // RLA facility
                }
                else
                {
                    finalAID.append(aidString);
                    finalAID.append("-ALL");
                }
                finalAID.append(hlinkStr);
                
                ArrayList<String> facLst = new ArrayList<String>(1);
                facLst.add(finalAID.toString());
                return facLst;
            }
        }
        ArrayList<String> facLst = new ArrayList<String>(rows.length);
        for (int i = 0; i < rows.length; ++i)
        {
            FacilityI fac = getFac(rows[i]);
            if (fac != null)
            {
                // For rates without unique AIDs, only rate "AD" is added, prefixed by its LAYER
                // key and an underscore; other rates without unique AIDs are left out of the list.
                if (!EquipmentAndFacilityUtil.isFacilitySupportsUniqueAIDs(fac.getRate().getKey()))
                {
                    if ("AD".equals(fac.getRate().getKey()))
                    {
                        facLst.add(((ConstantI)fac.getAttributes().getPropertyValue("LAYER")).getKey()
                                + "_"
                                + fac.getAID());
                    }
                }
                else
                {
                    facLst.add(fac.getAID());
                }
            }
        }
        return facLst;
    }

    public int getRowCount()
    {
        return facList.length;
    }

    /**
     * Identifies a row by its first-column value, which may be the facility object itself for
     * family 135 or the formatted AID string.
     */
    public Object getRowIdentifier(int modelRow)
    {
        return getValue(modelRow, 0);
    }
    
    /**
     * Bay and channel-ID flags are copied only for a non-null model; passing null keeps the
     * previous flags while clearing the reference getValue uses when bayIdSupported is set.
     */
    public void setVikingModel(Viking viking)
    {
        this.viking = viking;
        if (viking != null)
        {
        	this.bayIdSupported = viking.isBayIDSupported();
        	this.channelIdSupport = viking.isChannelIdSupported();
        }
    }
    /**
     * Builds cell text from the facility at the model row; negative rows return null.
     */
    public Object getValue(int row, int column)
    {   
        if (row < 0)
        {
            return null;
        }

        if (column == 0)
        {
            if( facList[row].getFamily() == 135 )
            {
                // return the facility to use the facilityComparator
                return facList[row];
            }

            // Stores the raw AID in the aid field as a side effect before channel-ID and bay-ID
            // formatting are applied.
            aid = facList[row].toString(); 
            
            if(bayIdSupported)
            {
                return viking.appendBayIdForEvents(getChannelId(aid));
            }
            else
            {
                return getChannelId(aid);

        }
        }

        // Looks up the attribute named by this column's key; a missing attribute leaves value null
        // and the cell shows "-".
        String columnName = ((ConstantI) columnInfo.get(column)).getKey();
        Object value = facList[row].getAttributes()
                .getPropertyValue(columnName);
        
        // Estimated length is divided by 1000 and shown with one decimal, e.g. "2500" becomes
        // "2.5"; "Unknown" is passed through unchanged.
        DecimalFormat nf = new DecimalFormat("#0.0");
        if (OCHESTLENGTH.equals(columnName)
                && value != null && !UNKNOWN.equals(value.toString()))
        {
            value = nf.format(Double.parseDouble(value.toString()) / 1000);
        }
        else if ( channelIdSupport && value != null && 
        		( OCHTXWVLNGTHPROV.equals(columnName) || WAVELENGTH.equals(columnName)
        				|| WAVELENGTH_1.equals(columnName) || WAVELENGTH_2.equals(columnName)
        				|| OSCTXWAVELENGTH.equals(columnName) || DISCWAVELENGTH.equals(columnName)))
        {
        	// With channel-ID support, wavelength values are swapped for their display text from
        	// the OCHTXWVLNGTHPROV resource.
        	value = parmResource.getStringSafely(value.toString());
        }
        //In order to dispay the  NE Bay,Shelf and Slot format for columns PROVADDR,DISCADDR,INPOWSRC.
        if (this.bayIdSupported && value != null && ( PROVADDR.equals(columnName) || 
        		DISCADDR.equals(columnName) || INPOWSRC.equals(columnName) ) )
        {
        	// Address columns are re-formatted by the Viking model with the argument 3; this needs
        	// viking to be set whenever bayIdSupported is true.
        	value = viking.getTidDetailsWithBayShelf(value.toString(),3);
        }
        /*this check is to avoid the values whose PADDRFORM and DADDRFORM are null.*/
        if (this.bayIdSupported && value != null && !value.toString().equals("NULL"))
        {
        	//In order to dispay the  NE Bay,Shelf and Slot format for columns PADDRFORM and DADDRFORM.
            if ("PADDRFORM".equals(columnName) ||
                    "DADDRFORM".equals(columnName))
            {
                // Inserts a "BAY" field before the second dash-separated token: "A-B-C" becomes
                // "A-BAY-B-C"; a single token is left as is.
                StringTokenizer st = new StringTokenizer(value.toString(),"-");
                StringBuilder sb = new StringBuilder();
                int cnt = st.countTokens();
                for (int i = 0; i < cnt; i++)
                {
                    if (i == 1)
                    {
                        sb.append("BAY").append("-");
                    }
                    sb.append(st.nextToken());
                    if(i == cnt-1)
                    {
                        break;
                    }
                    sb.append("-");
                }
                // Value becomes a StringBuilder here; the final toString turns it back into text.
                value = sb;
            }
        }
        
        // If TXCON is AISL and the protocol is an STM rate,
        // show MS-AIS rather than AISL.
        if ("TXCON".equals(columnName)
                && VikingEquipmentConstants.AISL.equals(value)
                && 114 == facList[row].getRate().getFamily())
        {
            // PROTOCOL may be absent, in which case protocol stays null and the AISL value is
            // shown unchanged.
            String protocol = facList[row].getAttributes().getPropertyValue(
                    "PROTOCOL") == null ? null : facList[row].getAttributes().
                    getPropertyValue("PROTOCOL").toString();
            if ( "STM1".equals(protocol) || "STM4".equals(protocol) 
                    || "STM16".equals(protocol))
            {
                return VikingEquipmentConstants.MS_AIS.toString();
            }
        }
        if (value == null)
        {
            return "-";
        }

        return value.toString();
    }

    /**
     * Loads facilities for the model's rate straight away but does not notify table listeners; eqp
     * must be non-null.
     */
    public void setEquipment(EquipmentI e)
    {
        eqp = e;
        facList = eqp.getFacilities(facRate);
    }
    
    /**
     * Rate and facility remembered by setISSEquipment so that refresh can rebuild the same ISS row
     * set later.
     */
    private FacilityRateI currentFacRate;

    private FacilityI currentFac;
    
    public void setISSEquipment(EquipmentI e,FacilityI currentFac,FacilityRateI currentFacRate)
    {
        eqp = e;
        this.currentFac=currentFac;
        this.currentFacRate=currentFacRate;
        facList = getISSFacilities(currentFac, currentFacRate);
    }
    
    /**
     * Keeps only facilities of the given rate whose AID equals the current facility's string form,
     * so the result usually holds at most the matching entries for one facility.
     */
    public FacilityI[] getISSFacilities(FacilityI currentFac,FacilityRateI rate)
    {
        FacilityI[] facs = eqp.getFacilities();
        ArrayList validFacs = new ArrayList(facs.length);     
        
        for( int i = 0; i < facs.length; i++ )
        {
            if( facs[i].getRate().equals(rate) &&
                facs[i].getAID().equals(currentFac.toString()))
            {
                validFacs.add( facs[i] );
            }
        }
        
        return (FacilityI[]) validFacs.toArray( new FacilityI[validFacs.size()] );
    }
    /**
     * Method queries the nodem model for the facilities under this AID.
     */
    public void refresh()
    {
       
        if ( eqp != null )
        {
            // ISS equipment with an OTM2 rate reuses the facility and rate stored by
            // setISSEquipment, which must have been called first; facRate must be non-null
            // whenever eqp is set.
            if( eqp.getAID().contains( "ISS" ) && facRate.getKey().contains( "OTM2" ) )
            {
                facList = getISSFacilities(currentFac, currentFacRate);
            }
            else
            {
            facList = eqp.getFacilities(facRate);
            }
        }
        else
        {
            // No equipment: show an empty table
            facList = new FacilityI[0];
        }
        if (facList.length > 0)
        {
            Vector<String> facStr = new Vector<String>(facList.length);           
             for (int i = 0; i < facList.length; ++i)
            {
                            
                 VikingId fac = new VikingId(facList[i].toString(),false,true);
                 // CPSPORT facility having the last key as CPSPORT should be appended AID with
                 // the rate of the current facility instead of active_trk_cpsport.
                 if (fac.getType() != null && fac.getType().equals("CPSPORT"))
                 {
                     // Every equipment facility with an OC or STM rate overwrites the type, so the
                     // last matching rate in the array wins before the AID text is collected.
                     FacilityI[] facilities = eqp.getFacilities() ;
                     for (int j = 0; j < facilities.length; j++ )
                     {
                        if (facilities[j].getRate().toString().startsWith("OC")
                                || facilities[j].getRate().toString().startsWith("STM"))
                        {
                            String facType = facilities[j].getRate().toString();
                            (  (VikingId)facList[i].getId() ).setType( facType ) ;
                        }
                     }
                 }
                 facStr.addElement(facList[i].toString());
                          
              }
              
             // Column 0 is fitted to the longest AID text with a 150-pixel minimum, or 170 for WSS
             // channel facilities.
             if (eqp.getAID().contains("WSS") && facRate.getKey().contains("CHC"))
             {
                  // Hard coding a wider minimum width for WSS channel facilities.
                  setColumnWidthToFitText(170,facStr,fontMetric ,0);
             }
             else
             {
                setColumnWidthToFitText(150,facStr,fontMetric ,0);
             }
        }
        // Listeners are notified even when the list is empty, so the table clears its old rows.
        fireTableDataChanged();
    }

    /**
     * Method takes an array of facility objects as input.
     * @param facs
     */
    public void refresh(FacilityI[] facs)
    {   
        // Uses the given array as is with an 80-pixel minimum for column 0; facs must be non-null.
        facList = facs;
        if (facList.length > 0)
        {
            Vector<String> facStr = new Vector<String>(facList.length);
            for (int i = 0; i < facList.length; ++i)
            {
                facStr.addElement(facList[i].toString());
            }
            setColumnWidthToFitText(80,facStr,fontMetric ,0);
        }
        fireTableDataChanged();
    }

    public int getInitialSortColumn()
    {
        return initialSortCol;
    }

    public void setInitialSortColumn(int col)
    {
        initialSortCol = col;
    }

    /**
     * Method will produce AID with channel ID name.
     * @param aid
     * @return
     */
    public String getChannelId(String aid)
    {    
		// Takes the text after the last dash; if it is exactly six characters it is treated as a
		// wavelength key and every occurrence in the AID is replaced with its resource display
		// text, e.g. "X-1-ABCDEF" becomes "X-1-" plus the text for "ABCDEF". The suffix is also
		// kept in chIdString.
		if (channelIdSupport && aid != null)
		{
			chIdString = aid.substring(aid.lastIndexOf("-") + 1);
			if (chIdString.length() == wavelength_length)
			{
				aid = aid.replace(chIdString, parmResource
						.getStringSafely(chIdString));
			}
		}
		return aid;
    }

    /**
     * @return the facList
     */
    public FacilityI[] getFacListFromModel()
    {
        return facList;
    }
    
    /**
     * Fits the column to its text; if there are only two columns, the last one gets a fixed wide width.
     */
    @Override
    public void setColumnWidthToFitText(int minimumSize, Vector strings, FontMetrics metrics, int columnNumber)
    {
    	// Widest string width, never below the minimum; e.g. minimum 150 and a widest string of
    	// 180 pixels gives 180.
    	int iMaxWidth = minimumSize;
    	String currentString;
    	int iWidth = 0;
    	for(int i = 0; i < strings.size(); ++i)
    	{
    		currentString = (String)strings.elementAt(i);
    		iWidth = metrics.stringWidth(currentString);
    		if (iWidth > iMaxWidth)
    		{
    			iMaxWidth = iWidth;
    		}
    	}
   	    int currentWidth = getColumnModel().getColumn(columnNumber).getWidth();
    	// The column is only widened, to the widest width plus 5 pixels, and never narrowed when
    	// it is already wide enough.
    	if (currentWidth < iMaxWidth)
    	{
    		getColumnModel().getColumn(columnNumber).setPreferredWidth(iMaxWidth+5);
    	}
    	// With exactly two columns, the last one always gets a 690-pixel preferred width, whatever
    	// its content.
    	if(getColumnModel().getColumnCount()==2)
        {
            getColumnModel().getColumn(getColumnCount()-1).setPreferredWidth(690);
        }
    }

    /**
     * @return the columnInfo
     */
    public List<Object> getColumnInfo()
    {
        return columnInfo;
    }
}
