/*
 * Backs the lower-layer DCC table with a column model of nine columns, or eleven when the TRANSP
 * mate and FCS columns are enabled, with the network domain as the last column in both layouts.
 * Full loads arrive through setLLSDCCData, which caches the records and flattens them with
 * getCommonArray into one row-major array for updateTableView; rebuildTableModal replays that
 * cache for the currently selected shelf. When built with a session, the model also listens for
 * REPT DBCHG reports and applies ENT, ED and DLT of LLSDCC entries row by row, finding rows by
 * facility AID plus carrier. Typed getters read single cells back, turning "-" placeholders and
 * bad indexes into null.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lower_layer_dcc;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_FCS_MODE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_OPER_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_OPER_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_PROTOCOL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_TCONNECT;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;
import com.jalnovel.tnui.util.TL1Token;

import java.util.Date;

/**
 * 
 * Lower Layer DCC Data Model. Whether a carrier is displayed as a translatable
 * string depends on the facility: carriers on facilities that support SDCC
 * are wrapped in a translatable form, others are shown as they are.
 * 
 */
class LLSDCCInfoModel extends CommsTableModel implements DCNClientResource, ReportListener
{
    /**
     * Column counts of the two layouts: eight fixed columns plus the network domain give 9, and
     * the two TRANSP columns make 11; the constructor copies the chosen count into
     * table_column_size.
     */
    protected final int TABLE_COLUMN_SIZE_NO_TRANSP = 9;
    protected final int TABLE_COLUMN_SIZE_TRANSP = 11;

    /**
     * Model index of the carrier cell, which holds the raw carrier, a TranslatableTSEParam
     * wrapping it, or the "-" placeholder.
     */
    private static final int CARRIER_COLUMN = 1;
    /**
     * Index of the network domain in the 11-column TRANSP layout; without TRANSP the domain sits
     * at index 8.
     */
    private static final int NET_DOMAIN_COLUMN = 10;

    // Whether the TRANSP columns (mate info, FCS mode) are shown.
    boolean transpEnabled;
    // Common data for change and refresh update
    private boolean ldataFresh;
    /**
     * Last full load, kept so rebuildTableModal can redraw it and getLLSDCCDataForRow can find the
     * record behind a row.
     */
    private Date ldate;
    private LLSDCCData[] ldata;
    private VikingElement myElement;
    /**
     * Stays null with the two-argument constructor, in which case registerForEvents does nothing
     * and no DBCHG updates arrive.
     */
    private Session session = null;
    /**
     * Told through enableAddButton whenever a DBCHG event inserts or removes a row.
     */
    private LLSDCCPanelController llsdccController;

    CommsSettingController mainController;

    // ============================================================
    // -- Construct and Initialization --

    LLSDCCInfoModel(final CommsSettingController controllerRef, final boolean transpFlag)
    {
        super(controllerRef);
        mainController = controllerRef;
        transpEnabled = transpFlag;
        addColumn(clientBundle.getStringSafely("Column.Name"), 200);
        addColumn(PARAM_LLSDCC_CARRIER.getColumnHeader(), 70);
        addColumn(PARAM_LLSDCC_OPER_CARRIER.getColumnHeader(), 120);
        addColumn(PARAM_LLSDCC_PROTOCOL.getColumnHeader(), 75);
        addColumn(clientBundle.getStringSafely("Column.LanPort"), 100);
        addColumn(clientBundle.getStringSafely("Column.L2Info"), 100);
        addColumn(PARAM_LLSDCC_L2SIDE.getColumnHeader(), 90);
        addColumn(PARAM_LLSDCC_OPER_L2SIDE.getColumnHeader(), 150);
        // The column order here must match the cell order getCommonArray writes: the TRANSP
        // columns take indexes 8 and 9, ahead of the domain.
        if (transpEnabled) {
            addColumn(PARAM_LLSDCC_TCONNECT.getColumnHeader(), 80);
            addColumn(PARAM_LLSDCC_FCS_MODE.getColumnHeader(), 80);
            table_column_size = TABLE_COLUMN_SIZE_TRANSP;
        }
        else {
            table_column_size = TABLE_COLUMN_SIZE_NO_TRANSP;
        }
        // Added after the optional columns so the domain is always the last index, which
        // getCommonArray fills at arraySize - 1.
        addColumn(PARAM_NETWORK_DOMAIN.getColumnHeader(), 90);
        // Set up comparators to sort columns by ID
        // because the default string comparator for OpticsAID will
        // sort the AIDs: 1-10-NE, 1-11-NE, 1-12-NE, 1-1-NE, 1-2-NE ...
        setComparator(0, new IdComparator());
    }

    LLSDCCInfoModel(final CommsSettingController controllerRef,
        final Session session,
        final boolean transpFlag,
        final LLSDCCPanelController llsdccController)
    {
        // Builds the columns first, then registers this model as a listener on the session's TL1
        // engine.
        this(controllerRef, transpFlag);
        this.session = session;
        registerChanges(true);
        this.llsdccController = llsdccController;
    }

    private void registerChanges(final boolean register)
    {
        registerForEvents("REPT DBCHG", register);
    }

    private void registerForEvents(final String eventCode, final boolean reg)
    {
        // Registration is keyed on the event code and the TID of the session's identifier, so only
        // reports for that TID reach received.
        if (eventCode != null && session != null) {
            final TL1Identifier tid = (TL1Identifier) session.getIdentifier();
            final String tidString = tid.getTID();
            final TL1Engine tl1Engine = (TL1Engine) session.getPath().getLanguageEngine();
            if (reg) {
                tl1Engine.register(eventCode, tidString, this);
            }
            else {
                tl1Engine.deregister(eventCode, tidString, this);
            }
        }
    }

    /**
     * Rebuilds the table from the most recently provided data.
     */
    void rebuildTableModal()
    {
        // Re-applies the cached load under the shelf number selected now, not necessarily the
        // shelf it was loaded for.
        setLLSDCCData(mainController.getCurrentShelfSelected().getShelfNumber(),
            ldata,
            ldate,
            ldataFresh,
            myElement);
    }

    /**
     * Stores the retrieved data and refreshes the table view for the shelf.
     */
    void setLLSDCCData(final int shelfId,
        final LLSDCCData[] data,
        final Date retrieveTime,
        final boolean dataFresh,
        final VikingElement myElement)
    {
        boolean isDCCFacility = false;

        // The arguments are cached before the table is rebuilt so rebuildTableModal and
        // getLLSDCCDataForRow later work on the same data the view shows.
        this.ldata = data;
        this.ldate = retrieveTime;
        this.ldataFresh = dataFresh;
        this.myElement = myElement;
        setDate(shelfId, retrieveTime, dataFresh);

        // getCommonArray returns all rows as one flat array, which updateTableView receives
        // together with the shelf id.
        updateTableView(shelfId, getCommonArray(data));

    }

    /*
     * Get the L2 info of the row index.
     */
    String getL2InfoAt(final int rowIdx)
    {
        try {
            // A "-" cell means no L2 info and gives null; a null cell makes toString throw, which
            // is caught and gives an empty string, as does any other runtime failure.
            if ("-".equals(getValueAt(rowIdx, 5))) { return null; }

            return getValueAt(rowIdx, 5).toString();
        }
        catch (final RuntimeException e) {
            return "";
        }
    }

    /*
     * Get the LAN port of the row index.
     */
    String getLanPortAt(final int rowIdx)
    {
        try {
            // Same rule as for L2 info: "-" gives null and a failing lookup or null cell gives an
            // empty string.
            if ("-".equals(getValueAt(rowIdx, 4))) { return null; }
            return getValueAt(rowIdx, 4).toString();
        }
        catch (final RuntimeException e) {
            return "";
        }
    }

    /*
     * Get the L2SideConfigType of the row index.
     */
    PARAM_LLSDCC_L2SIDE getL2SideAt(final int rowIdx)
    {
        try {
            // The cell is cast directly; only an index exception is caught, so other failures
            // reach the caller.
            if ("-".equals(getValueAt(rowIdx, 6))) { return null; }
            return (PARAM_LLSDCC_L2SIDE) getValueAt(rowIdx, 6);
        }
        catch (final IndexOutOfBoundsException e) {
            return null;
        }
    }

    /*
     * Get carrier type on the row.
     */
    PARAM_LLSDCC_CARRIER getCarrierAt(final int rowIdx)
    {
        try {
            final Object carrierObj = getValueAt(rowIdx, CARRIER_COLUMN);
            // Carriers on SDCC facilities are stored wrapped, so the wrapper is opened with
            // getTSE; the "-" placeholder and any other type give null.
            if (carrierObj instanceof TranslatableTSEParam) { return (PARAM_LLSDCC_CARRIER) ((TranslatableTSEParam) carrierObj)
                .getTSE(); }
            else if (!(carrierObj instanceof PARAM_LLSDCC_CARRIER)) { return null; }
            return (PARAM_LLSDCC_CARRIER) carrierObj;
        }
        catch (final IndexOutOfBoundsException e) {
            return null;
        }
    }

    /*
     * Get carrier type on the row.
     */
    Object getCarrierAtForEdit(final int rowIdx)
    {
        try {
            // Returns the cell as stored, wrapper or placeholder included, so the caller gets the
            // display form rather than the bare carrier.
            return getValueAt(rowIdx, CARRIER_COLUMN);
        }
        catch (final IndexOutOfBoundsException e) {
            return null;
        }
    }

    /*
     * Get Network Domain type on the row.
     */
    PARAM_NETWORK_DOMAIN getNetDomainAtForEdit(final int rowIdx)
    {
        PARAM_NETWORK_DOMAIN netDomain = null;
        try {
            // Anything but a PARAM_NETWORK_DOMAIN in that cell, null included, yields null.
            final Object netDomainObj = getValueAt(rowIdx, NET_DOMAIN_COLUMN);
            if (netDomainObj instanceof PARAM_NETWORK_DOMAIN) {
                netDomain = (PARAM_NETWORK_DOMAIN) netDomainObj;
            }
        }
        catch (final IndexOutOfBoundsException e) {
            netDomain = null;
        }
        return netDomain;
    }

    /*
     * Get protocol type on the row.
     */
    PARAM_LLSDCC_PROTOCOL getProtocolAt(final int rowIdx)
    {
        PARAM_LLSDCC_PROTOCOL protocol = null;
        try {
            // Column 3 holds "-" instead of a protocol for OTNCP domain rows, which comes back
            // here as null.
            final Object protocolObj = getValueAt(rowIdx, 3);
            if (protocolObj instanceof PARAM_LLSDCC_PROTOCOL) {
                protocol = (PARAM_LLSDCC_PROTOCOL) protocolObj;
            }
        }
        catch (final IndexOutOfBoundsException e) {
            protocol = null;
        }
        return protocol;
    }

    /**
     * Returns the cached record behind a table row, or null when the index is outside the table,
     * nothing is cached or no record matches.
     */
    LLSDCCData getLLSDCCDataForRow(final int rowIndex) {
        LLSDCCData rowRec = null;
        // Rows are matched to ldata on AID and carrier, since DBCHG events may insert or remove
        // table rows after the data was set.
        if (ldata != null && rowIndex >= 0 && rowIndex < getData().length) {
            // The AID cell is compared with each record's AID object by equals; the carrier comes
            // unwrapped from getCarrierAt, so a row showing "-" matches a record whose carrier is
            // null.
            final Object aidObj = getData()[rowIndex][0];
            final PARAM_LLSDCC_CARRIER carrier = getCarrierAt(rowIndex);
            for (final LLSDCCData rec : ldata) {
                if (rec != null && aidObj != null && aidObj.equals(rec.getAIDObject())
                    && (carrier == null ? rec.getCarrier() == null : carrier.equals(rec.getCarrier()))) {
                    return rec;
                }
            }
        }
        return rowRec;
    }

    @Override
    public void received(final Report report)
    {
        // Only REPT DBCHG reports are acted on; null reports and other output codes are ignored.
        if (report != null)
        {
            final String outputCode = report.getOutputCode();
            if ("REPT DBCHG".equals(outputCode))
            {
                receivedReptDbchg(report);
            }
        }
    }
//-- Constants for DBCHG report blocks --    
    private final int DBCHG_COMMANDCODE_BLOCK = 1;
    /**
     * Block positions within a DBCHG line: block 1 carries the command code such as ED-LLSDCC,
     * block 2 the AID.
     */
    private final int DBCHG_AID_BLOCK = 2;
    @SuppressWarnings("unused")
    private final int DBCHG_COMMON_BLOCK = 3;
    @SuppressWarnings("unused")
    private final int DBCHG_SPECIFIC_BLOCK = 4;

    /**
     * Builds one LLSDCCData from a DBCHG line, reading each parameter by its TL1 name; each enum
     * value comes from getInstance of the named value, while the mate AID stays a raw string.
     */
    private LLSDCCData[] parse(final TL1Line tl1Line) {
        TL1Token token = null;
        final LLSDCCData[] rowData = new LLSDCCData[1];
        // Lines with four or fewer blocks are not read, and the single array slot is left null.
        if (tl1Line.getBlockCount() > 4) {
            final String aidOW = tl1Line.getItem(DBCHG_AID_BLOCK, 0).trim();
            final PARAM_LLSDCC_CARRIER carrier =
                PARAM_LLSDCC_CARRIER.getInstance(tl1Line
                    .getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName()));
            final PARAM_LLSDCC_OPER_CARRIER operCarrier =
                PARAM_LLSDCC_OPER_CARRIER.getInstance(tl1Line
                    .getNamedItemValue(PARAM_LLSDCC_OPER_CARRIER.getTl1ParamName()));
            final PARAM_LLSDCC_PROTOCOL protocol =
                PARAM_LLSDCC_PROTOCOL.getInstance(tl1Line
                    .getNamedItemValue(PARAM_LLSDCC_PROTOCOL.getTl1ParamName()));
            final PARAM_LLSDCC_L2SIDE l2Side =
                PARAM_LLSDCC_L2SIDE.getInstance(tl1Line
                    .getNamedItemValue(PARAM_LLSDCC_L2SIDE.getTl1ParamName()));
            final PARAM_LLSDCC_OPER_L2SIDE operL2Side =
                PARAM_LLSDCC_OPER_L2SIDE.getInstance(tl1Line
                    .getNamedItemValue(PARAM_LLSDCC_OPER_L2SIDE.getTl1ParamName()));
            final PARAM_LLSDCC_FCS_MODE fcsMode =
                PARAM_LLSDCC_FCS_MODE.getInstance(tl1Line
                    .getNamedItemValue(PARAM_LLSDCC_FCS_MODE.getTl1ParamName()));
            final String mateAid =
                tl1Line.getNamedItemValue(PARAM_LLSDCC_TCONNECT.getTl1ParamName());
            final PARAM_NETWORK_DOMAIN netDomain =
                PARAM_NETWORK_DOMAIN.getInstance(tl1Line
                    .getNamedItemValue(PARAM_NETWORK_DOMAIN.getTl1ParamName()));
            // The session is passed cast to Viking; L2 info and LAN port are read by literal
            // parameter names rather than through a parameter class.
            rowData[0] = new LLSDCCData(aidOW,
                carrier,
                operCarrier,
                protocol,
                tl1Line.getNamedItemValue("L2INFO"),
                l2Side,
                operL2Side,
                (Viking) session,
                mateAid,
                fcsMode,
                netDomain,
                tl1Line.getNamedItemValue("LANPORT"));
        }
        return rowData;
    }

    private void receivedReptDbchg(final Report report)
    {
        TL1Line tl1Line = null;
        // Each parsed line is handled on its own, so one report can add, change and delete several
        // rows.
        final TL1Parser parser = new TL1Parser(report);
        parser.setData(report);
        while (parser.hasMoreElements()){
    		tl1Line = parser.nextElement();
        String eventPriority =
            tl1Line.getNamedItemValueFromBlock("PRIORITY", 0);
        // A line that is not a command-generated change is skipped.
        if (! "GEN_TL1_CMD".equals(eventPriority))
        {
            continue;
        }
        
        // Block 1 is the command verb and modifier, for example ENT-LLSDCC; the substring test
        // below admits any code containing LLSDCC.
        String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
        // Only LLSDCC commands are handled. Unrelated lines are skipped.
        if (eventCommandCode.indexOf("LLSDCC") == -1)
        {
            continue;
        }
        
        String shelfNumber = Integer.toString(mainController.getCurrentShelfSelected().getShelfNumber());
        // For an AID such as 1-3-2 the fields are 1, 3 and 2, so the event applies only while
        // shelf 3 is selected; the shelf number is compared as a string.
        String[] aid = tl1Line.getBlock(DBCHG_AID_BLOCK).split("-");
        
        // The AID is split on "-" and its second field is compared with the selected shelf. Events
        // for other shelves are skipped.
        if (! shelfNumber.equalsIgnoreCase(aid[1])) { continue; }
        
        int rowNumber = -1; 
        
        // A delete removes the row only if it is shown; delete events for rows not in the table
        // are dropped.
        if ("DLT-LLSDCC".equalsIgnoreCase(eventCommandCode)) {
        	rowNumber = dataFoundInTable(tl1Line);            
            if (rowNumber > -1) {  
                removeRowFromModel(rowNumber);
                llsdccController.enableAddButton();
                }
        }
        else if ("ED-LLSDCC".equalsIgnoreCase(eventCommandCode)) {
        	// An edit rebuilds the matching row from the event line alone and replaces it in
        	// place; edits for rows not in the table are ignored.
        	rowNumber = dataFoundInTable(tl1Line);            
            if (rowNumber > -1) {
                final LLSDCCData[] llsdccData = parse(tl1Line);
                updateRowInModel(rowNumber, getCommonArray(llsdccData));
                }  
        }
        else if ("ENT-LLSDCC".equalsIgnoreCase(eventCommandCode)) {
        	rowNumber = dataFoundInTable(tl1Line); 
        	// An entry is inserted only when no row with this AID and carrier exists, so an event
        	// for a row already present from a refresh does not add it twice.
        	if (rowNumber < 0  ) {
        		final LLSDCCData[] llsdccData = parse(tl1Line);
                insertRowInModel(getCommonArray(llsdccData));
                llsdccController.enableAddButton();
                }
    	    }
    	  }
    }  
    
    /*
     * Checks if data obtained from report exists in the table. If does returns
     * the Row Number.
     */
    private int dataFoundInTable(final TL1Line tl1Line) {
        // Returns the index of the first row whose facility AID and carrier TL1 value equal those
        // in the event line, or -1 when none does.
        int dataFoundInRow = -1;
        Object[][] data = getData();

        // Match on the AID in the first column together with the carrier.
        final String toMatchAID = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
        String aid = null;
        
        for (int rowIndex = 0; rowIndex < data.length; rowIndex++) {
    		Object[] outerData;        		 
            outerData = data[rowIndex];
            // Rows with a null AID or carrier cell are passed over.
            if ( outerData[0] != null && outerData[CARRIER_COLUMN] != null) {
                if ( outerData[0] instanceof FacilityI) {
                	// The AID string is read by casting the FacilityI cell to VikingFacility.
                	aid = ((VikingFacility)outerData[0]).getAID();
                	}
                
                if ( aid != null && aid.equals(toMatchAID) ) {
                	  
                    String carrier = null;
                    // Both carrier forms are reduced to their TL1 value; a "-" placeholder fits
                    // neither type, leaves carrier null and so never matches.
                    if ( outerData[CARRIER_COLUMN]  instanceof TranslatableTSEParam) {
                        carrier =
                            ((TranslatableTSEParam) outerData[CARRIER_COLUMN])
                                .getTSE().getTL1Value();
                        }
                    else if (outerData[CARRIER_COLUMN] instanceof PARAM_LLSDCC_CARRIER) {
                        carrier = ((PARAM_LLSDCC_CARRIER) outerData[CARRIER_COLUMN]).getTL1Value();
                        }
                    
                      // The event's carrier is read from the named CARRIER parameter of the line,
                      // not from a fixed block.
                      if ( carrier!= null && (carrier.equals(tl1Line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())) )) {
                    	  
                    		dataFoundInRow = rowIndex;
                            return dataFoundInRow;
                        }  
                  }
             }
          }
        return dataFoundInRow;
    }
    
    /**
     * Convert LLSDCCData[] into a common array, with each row laid out by
     * model index as follows:
     * 
     * <pre>
     * Column      | Model Index | Value
     ---------------------------------------------------
     * AID         |       0     | Facility (FacilityI, AIDObject)
     * Carrier     |       1     | PARAM_LLSDCC_CARRIER
     * OperCarrier |       2     | PARAM_LLSDCC_OPER_CARRIER
     * Protocol    |       3     | PARAM_LLSDCC_PROTOCOL
     * LanPort     |       4     | String
     * L2Info      |       5     | L2 info
     * L2Side      |       6     | PARAM_LLSDCC_L2SIDE
     * OperL2Side  |       7     | PARAM_LLSDCC_OPER_L2SIDE
     * Mate Info   |       8     | String (TRANSP only)
     * FCS Mode    |       9     | PARAM_LLSDCC_FCS_MODE (TRANSP only)
     * Net Domain  |     last    | PARAM_NETWORK_DOMAIN
     * </pre>
     * 
     * @param data
     *            An array of LLSDCCData describing the LLS DCC parameters.
     * @return <code>Object[]</code>.
     */
    Object[] getCommonArray(final LLSDCCData[] data)
    {
        boolean isDCCFacility = false;
        final int arraySize = getTableColumnSize();
        // Rows are laid out back to back, with cell (row, column) at row * arraySize + column;
        // with 11 columns, row 2's carrier lands at 2 * 11 + 1 = 23. An empty input gives an empty
        // array.
        final Object[] commonArray = new Object[arraySize * data.length];
        for (int idx = 0; idx < data.length; idx++)
        {
            final LLSDCCData aRow = data[idx];
            /*
             * -- Facilities --
             */
            final Object aidObj = aRow.getAIDObject();
            commonArray[idx * arraySize + 0] = aidObj;
            // AIDs that are not facilities keep mode NONE for the translation wrapper.
            ShelfOperationMode portMode = ShelfOperationMode.NONE;
            if ((aidObj instanceof FacilityI))
            {
                final FacilityI fac = (FacilityI) aidObj;
                portMode = fac.getMode();
                isDCCFacility = fac.getRate().getSupportsSDCC();
            }
            /*
             * -- Carrier --
             */
            final PARAM_LLSDCC_CARRIER carrier = aRow.getCarrier();
            if (carrier == null)
            {
                // A missing carrier is shown as "-", which getCarrierAt reports as null and
                // dataFoundInTable never matches.
                commonArray[idx * arraySize + 1] = "-";
            }
            else if (isDCCFacility)
            {
                // On SDCC-capable rates the carrier is wrapped with the translator, port mode and
                // bundle so its display depends on the mode; getCarrierAt and dataFoundInTable
                // unwrap it with getTSE.
                commonArray[idx * arraySize + 1] =
                    new TranslatableTSEParam(carrier,
                        mainController.getTranslator(),
                        portMode,
                        clientBundle);
            }
            else
            {
                commonArray[idx * arraySize + 1] = carrier;
            }
            /*
             * -- Operational Carrier --
             */
            final PARAM_LLSDCC_OPER_CARRIER operCarrier = aRow.getOperCarrier();
            if (operCarrier == null)
            {
                commonArray[idx * arraySize + 2] = "-";
            }
            else if (PARAM_LLSDCC_OPER_CARRIER.DISCONNECTED.equals(operCarrier))
            {
                // DISCONNECTED is stored unwrapped even on SDCC facilities.
                commonArray[idx * arraySize + 2] = operCarrier;
            }
            else if (isDCCFacility)
            {
                commonArray[idx * arraySize + 2] =
                    new TranslatableTSEParam(operCarrier,
                        mainController.getTranslator(),
                        portMode,
                        clientBundle);
            }
            else
            {
                commonArray[idx * arraySize + 2] = operCarrier;
            }
            /*
             * -- Protocol --
             */
            if (PARAM_NETWORK_DOMAIN.DOMAIN_OTNCP.equals(aRow.getNetDomain()))
            {
                // OTNCP domain rows show "-" in place of a protocol.
                commonArray[idx * arraySize + 3] = "-";
            }
            else
            {
                commonArray[idx * arraySize + 3] = aRow.getProtocol();
            }
            /*
             * -- LanPort --
             */
            commonArray[idx * arraySize + 4] = aRow.getLanPort();
            /*
             * -- L2 Information --
             */
            commonArray[idx * arraySize + 5] = aRow.getL2Info();
            /*
             * -- Configured L2 side --
             */
            commonArray[idx * arraySize + 6] = aRow.getL2Side();
            /*
             * -- Operational L2 side --
             */
            commonArray[idx * arraySize + 7] = aRow.getOperL2Side();
            // Cells 8 and 9 exist only in the 11-column layout; without TRANSP, index 8 is the
            // domain cell written below.
            if (transpEnabled)
            {
                /*
                 * -- Mate Information --
                 */
                commonArray[idx * arraySize + 8] = aRow.getMateDisplayAid();
                /*
                 * -- FCS_MODE --
                 */
                commonArray[idx * arraySize + 9] = aRow.getFcsMode();
            }
            // The domain always goes to the last cell of the row, index 8 or 10 depending on
            // TRANSP.
            commonArray[idx * arraySize + arraySize - 1] =
                aRow.getNetDomain();
        }
        return commonArray;
    }
}
