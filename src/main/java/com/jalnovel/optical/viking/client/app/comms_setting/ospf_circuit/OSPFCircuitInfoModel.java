/*
 * Backs the OSPF circuit table: it defines the column layout, turns each OSPFCircuitData row into
 * displayed cells, and keeps the rows in step with the node by listening for TL1 REPT DBCHG
 * reports. setData and the event paths wrap incoming records in the inner OSPFCircuitDataWrapper.
 * The wrapper adds a cached, possibly translated, carrier value that the carrier column and row
 * matching both use. The constructor registers this model with the session's TL1 engine for the
 * session's TID. received then filters reports, and receivedReptDbchg finds the row by AID and
 * carrier and deletes, replaces or inserts it. The opaque column is optional, so getValue shifts
 * displayed indices onto the fixed constants.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ospf_circuit;

import com.jalnovel.common.widgets.table.IPComparator;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_AREA;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_NUMP2P;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_OPAQUE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSIVE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSWORDAUTH;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PRIMARYAREA;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.Date;

/**
 * Model class for OSPFCircuit table.
 * 
 */
public final class OSPFCircuitInfoModel extends DCNTableModel implements
    DCNClientResource, ReportListener {    
  
    /* Columns for OSPFCircuit table. */
    public static final int AID_COL = 0;

    /**
     * Constants 0 to 9 match the first ten columns added in the constructor and stay the same
     * whether or not the opaque column is shown.
     */
    public static final int CARRIER_COL = 1;

    public static final int NETAREA_COL = 2;

    public static final int COST_COL = 3;

    public static final int DEFAULTCOST_COL = 4;

    public static final int DEADINTERVAL_COL = 5;

    public static final int HELLOINTERVAL_COL = 6;

    public static final int RETRANSMIT_INTERVAL_COL = 7;
    
    public static final int DELAY_COL = 8;
    
    public static final int PRIORITY_COL = 9;
    
    /**
     * Indices from here on assume the opaque column is present; without it, getValue moves the
     * displayed columns from that position on up by one to match these constants.
     */
    public static final int AREA_COL = 10;
    
    public static final int OPAQUE_LINK_STATE_ADV_COL = 11;
    
    public static final int PASSIVE_COL = 12;

    public static final int AUTHTYPE_COL = 13;
    
    public static final int PASSWORD_COL = 14;
    
    public static final int STATUS_COL = 15;

    public static final int ID1_COL = 16;
    
    public static final int PASSWORD1_COL = 17;
    
    public static final int STATUS1_COL = 18;
    
    public static final int ID2_COL = 19;
    
    public static final int PASSWORD2_COL = 20;
    
    public static final int STATUS2_COL = 21;

    /**
     * This is the full count including the optional opaque column, and it is passed to the
     * superclass constructor even when only 21 columns are added.
     */
    private static final int TABLE_COLUMN_SIZE = 22;
    
    /**
     * viking and session hold the same product object from the controller. viking serves the
     * bay-ID calls in getAidType, and session serves TL1 registration and the record built in
     * parse.
     */
    private Viking viking = null;
    
    private Session session = null;

    /**
     * Read once in the constructor, this flag decides both whether the opaque column is added and
     * how getValue maps displayed indices.
     */
    private boolean opaqueShown = false;

    /**
     * These defaults are returned as strings by the getters below, and nothing in this class
     * assigns them after initialization.
     */
    private String netarea = "0.0.0.0";

    private int cost = 10;

    private int defaultcost = 1;

    private int deadinterval = 40;

    private int hellointerval = 10;

    private int retransmitinterval = 5;

    private int transmitdelay = 1;

    private int priority = 1;

    private String area = "OFF";
    
    private String arealink = "";
    
    private String passive = "OFF";

    /**
     * Creates the model, its columns and the event registration for the given controller.
     */
    public OSPFCircuitInfoModel(CommsSettingController controller) {
        super(controller, TABLE_COLUMN_SIZE);
        viking = (Viking)controller.getProduct();
        session = (Viking)controller.getProduct();

        // Headers are added strictly in column-constant order.
        addColumn(clientBundle.getStringSafely("Column.Name"), 200);
        addColumn(clientBundle.getStringSafely(PARAM_LLSDCC_CARRIER.getColumnHeader()), 120);
        addColumn(clientBundle.getStringSafely("Column.NetArea"), 125);
        addColumn(clientBundle.getStringSafely("Column.Cost"), 100);
        addColumn(clientBundle.getStringSafely("Column.AreaDefCost"), 125);
        addColumn(clientBundle.getStringSafely("Column.DeadInterval"), 100);
        addColumn(clientBundle.getStringSafely("Column.HelloInterval"), 100);
        addColumn(clientBundle.getStringSafely("Column.RetransmitInterval"), 125);
        addColumn(clientBundle.getStringSafely("Column.TransmitDelay"), 100);
        addColumn(clientBundle.getStringSafely("Column.Proirity"), 75);
        addColumn(PARAM_OSPF_CIRCUIT_AREA.getColumnHeader(), 100);
        // The flag is read after the area column is added. With the flag set, the opaque header
        // lands at index 11 and the rest at 12 to 21; without it, passive through status2 occupy
        // 11 to 20.
        opaqueShown = controller.getCommsDescription().getFlagValue("OSPF_CIRCUIT_OPAQUE_STATE_LINK_ADVERTISEMENT");
        if (opaqueShown) {
            addColumn(clientBundle.getStringSafely("Column.OpaqueLinkStateAdvertisement"), 200);
        }
        addColumn(PARAM_OSPF_CIRCUIT_PASSIVE.getColumnHeader(), 100);
        addColumn(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getColumnHeader(), 160);
        addColumn(clientBundle.getString("Column.Password"), 130);
        addColumn(clientBundle.getString("Column.Status"), 100);
        addColumn(clientBundle.getString("Column.ID1"), 130);
        addColumn(clientBundle.getString("Column.Password1"), 160);
        addColumn(clientBundle.getString("Column.Status1"), 100);
        addColumn(clientBundle.getString("Column.ID2"), 130);
        addColumn(clientBundle.getString("Column.Password2"), 160);
        addColumn(clientBundle.getString("Column.Status2"), 100);

        // Only the name and net area columns get custom sorting, by identifier order and by IP
        // address order.
        setComparator(AID_COL, new IdComparator());
        setComparator(NETAREA_COL, new IPComparator());

        // Subscribes this model to REPT DBCHG reports for the session's TID, so received is called
        // on database changes.
        registerChanges(true);
    }

    private void registerChanges(boolean register) {
        registerForEvents("REPT DBCHG", register);
    }

    /**
     * Registers or deregisters this model with the session's TL1 engine for one output code, keyed
     * by the session TID. A null code or a missing session makes the call do nothing.
     */
    private void registerForEvents(String eventCode, boolean reg) {
        if (eventCode == null || session == null) {
            return;
        }
        TL1Identifier tid = (TL1Identifier)session.getIdentifier();
        String tidString = tid.getTID();
        TL1Engine tl1Engine = (TL1Engine)session.getPath().getLanguageEngine();
        if (reg) {
            tl1Engine.register(eventCode, tidString, this);
        }
        else {
            tl1Engine.deregister(eventCode, tidString, this);
        }
    }

    public String getAreaLink() {
        return arealink;
    }
    
    public String getArea() {
        return area;
    }
    
    public String getPassive() {
        return passive;
    }

    /**
     * Each numeric default is converted with String.valueOf; for example, the cost default 10
     * becomes "10".
     */
    String getCost() {
        return String.valueOf(cost);
    }

    public String getDeadInterval() {
        return String.valueOf(deadinterval);
    }

    public String getDefaultCost() {
        return String.valueOf(defaultcost);
    }

    public String getHelloInterval() {
        return String.valueOf(hellointerval);
    }

    public String getNetArea() {
        return netarea;
    }

    public String getPriority() {
        return String.valueOf(priority);
    }

    public String getRetransmitInterval() {
        return String.valueOf(retransmitinterval);
    }

    public String getTransmitDelay() {
        return String.valueOf(transmitdelay);
    }

    /**
     * When the product supports bay IDs, the AID is rewritten to its bay-qualified form, and the
     * product is told to map that form back to a wrapper of the original AID. Because getValue
     * calls this for the AID column, the mapping is set again each time that cell is read.
     * Otherwise, or for a null AID, the AID is returned unchanged.
     */
    public Object getAidType(Object aid) {
        if (viking != null && viking.isBayIDSupported() 
                && aid != null) {
            Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
            AidObjectWrapper wrapper = new AidObjectWrapper(aid);
            viking.setAidWithBay(aidWithBay, wrapper);

            return aidWithBay;
        }
        return aid;
    }

    /**
     * Retrieves the data for the specified cell in the table model
     * 
     * @param row
     *            the row number
     * @param column
     *            the column number
     * @return the cell data
     */
    public Object getValue(final int row, final int column) {
        Object theCell = null;
        if (rows == null) { // No data actually in the table
            return "-";
        }
        if (row < 0 || row >= rows.size()) {
            return "-";
        }
        // The column is checked against numColumns before the opaque shift, so the index tested
        // here is the displayed one.
        if (column < 0 || column >= numColumns) {
            return "-";
        }
        final Object objRow = rows.get(row);
        if (!(objRow instanceof OSPFCircuitData)) {
            System.err.println("Programming Error: "
                               + this.getClass().getName()
                               + ".getValue\n"
                               + "Expected OSPFCircuitData object, got "
                               + (objRow == null ? "null" : objRow
                                  .getClass().getName()));
            return "-";
        }
        // The row is cast to the wrapper type because the carrier column needs getCarrierWrapper.
        final OSPFCircuitDataWrapper aRow = 
                                     (OSPFCircuitDataWrapper)objRow;
        
        // Without the opaque column, the displayed columns from its position on stand one lower.
        switch (!opaqueShown && column >= OPAQUE_LINK_STATE_ADV_COL ? column + 1 : column) {
        case AID_COL:
            theCell = getAidType(aRow.getAIDObject());
            break;           
        case CARRIER_COL:
            // The carrier cell shows the cached wrapper value, which for SDCC-capable facilities
            // is a translated parameter rather than the raw carrier.
            theCell = aRow.getCarrierWrapper();
            break;
        case NETAREA_COL:
            theCell = aRow.getNetArea();
            break;
        case COST_COL:
            theCell = aRow.getCost();
            break;
        case DEFAULTCOST_COL:
            theCell = aRow.getAreaDefaultCost();
            break;
        case DEADINTERVAL_COL:
            theCell = aRow.getDeadInterval();
            break;
        case HELLOINTERVAL_COL:
            theCell = aRow.getHelloInterval();
            break;
        case RETRANSMIT_INTERVAL_COL:
            theCell = aRow.getRetransmitInterval();
            break;
        case DELAY_COL:
            theCell = aRow.getTransmitDelay();
            break;
        case PRIORITY_COL:
            theCell = aRow.getPriority();
            break;
        case AREA_COL:
            theCell = aRow.getArea();
            break;
        case OPAQUE_LINK_STATE_ADV_COL:
            theCell =  aRow.getOpaque();
            break;
        case PASSIVE_COL:
            theCell =  aRow.getPassive();
            break;
        case AUTHTYPE_COL:
            theCell =  aRow.getAuthType();
            break;

        case PASSWORD_COL:
            // An empty password shows as "-", and a null one becomes "-" after the switch, so both
            // look the same. The other two password columns follow the same rule.
            theCell =  aRow.getPassword() != null ?
                       (aRow.getPassword().equals("") ? "-" : aRow.getPassword()) : null;
            break;
        case STATUS_COL:
            theCell = aRow.getStatus();
            break;
        case ID1_COL:
            theCell = aRow.getId1();
            break;
        case PASSWORD1_COL: 
            theCell =  aRow.getPassword1() != null ?
                       (aRow.getPassword1().equals("") ? "-" : aRow.getPassword1()) : null;
            break;
        case STATUS1_COL:
            theCell =  aRow.getStatus1();
            break;
        case ID2_COL:
            theCell =  aRow.getId2();
            break;
        case PASSWORD2_COL:
            theCell =  aRow.getPassword2() != null ?
                       (aRow.getPassword2().equals("") ? "-" : aRow.getPassword2()) : null;
            break;
        case STATUS2_COL:
            theCell = aRow.getStatus2();
            break;       
        default:
            theCell = "-";
        }
        if (theCell == null) {
            theCell = "-";
        }
        return theCell;
    }  
    /**
     * Returns null when the row object is not a wrapper; the index is not range-checked here and
     * goes straight to rows.get.
     */
    public OSPFCircuitDataWrapper getRowOSPFCircuitDataObject(int rowIndex) {
        OSPFCircuitDataWrapper ospfData = null;
        Object rowObj = rows.get(rowIndex);
        if (rowObj instanceof OSPFCircuitDataWrapper) {
            ospfData = (OSPFCircuitDataWrapper)rowObj;
        }
        return ospfData;
    }

    
    /**
     * Returns the AID object's string form, or null when the row holds no wrapper; unlike
     * getAidType, it never adds a bay ID.
     */
    String getAidStringAt(int rowIdx) {
        String aid = null;
        OSPFCircuitDataWrapper ospfData = getRowOSPFCircuitDataObject(rowIdx);
        if (ospfData != null) {
            aid = ospfData.getAIDObject().toString();
        }
        return aid;
    }

    public Object getAidObjectAt(int rowIdx) {
        Object aid = null;
        OSPFCircuitDataWrapper ospfData = getRowOSPFCircuitDataObject(rowIdx);
        if (ospfData != null) {
            aid = ospfData.getAIDObject();
        }
        return aid;
    }

    
    /**
     * Uses the raw carrier, not the translated wrapper, and returns null when the row or the
     * carrier is absent.
     */
    public PARAM_LLSDCC_CARRIER getCarrierAt(int rowIdx) {
        Object carrier = null;
        OSPFCircuitDataWrapper ospfData = getRowOSPFCircuitDataObject(rowIdx);
        if (ospfData != null) {
            carrier = ospfData.getCarrier();
            if (carrier instanceof PARAM_LLSDCC_CARRIER) {
                return (PARAM_LLSDCC_CARRIER)carrier;
            }
        }
        return null;
    }
    
    /**
     * Returns the stored password as is, so an empty string stays empty here even though getValue
     * shows it as "-".
     */
    String getPasswordAt(int rowIdx) {
        String password = null;
        OSPFCircuitDataWrapper ospfData = getRowOSPFCircuitDataObject(rowIdx);
        if (ospfData != null) {
            password = ospfData.getPassword();
        }
        return password;
    }
    
    PARAM_OSPF_CIRCUIT_PASSWORDAUTH getPasswordAuthAt(int rowIdx) {
        PARAM_OSPF_CIRCUIT_PASSWORDAUTH passwordAuth = null;
        OSPFCircuitDataWrapper ospfData = getRowOSPFCircuitDataObject(rowIdx);
        if (ospfData != null) {
            passwordAuth = ospfData.getAuthType();
        }
        return passwordAuth;
    }

    /**
     * Every record is wrapped before it reaches the superclass, so the later wrapper casts
     * succeed. A null array is passed straight through because getCommonArray reads its length.
     */
    public void setData(int shelfId, OSPFCircuitData[] data, Date retrieveTime) {
        if (data == null) {
            super.setData(shelfId, data, retrieveTime);
            return;
        }
        super.setData(shelfId, getCommonArray(data), retrieveTime);
    }

    /**
     * A copy of an OSPFCircuitData that adds a lazily built carrier display object. As an inner
     * class, it reads controller and clientBundle from the enclosing model.
     */
    private class OSPFCircuitDataWrapper extends OSPFCircuitData {
        
        /**
         * Stays null until the first call to getCarrierWrapper that finds a carrier; after that,
         * the cached value is reused for display and row matching.
         */
        private Object carrierObj = null;
        
        OSPFCircuitDataWrapper(OSPFCircuitData orig) {
            super(orig);
        }
        
        Object getCarrierWrapper() {
            if (carrierObj == null) {
                PARAM_LLSDCC_CARRIER carrier = getCarrier();
                // A missing carrier is not cached, so each call checks again and returns null.
                if (carrier == null) {
                    return null;
                }
                carrierObj = carrier;
                // Only facility AIDs whose rate supports SDCC get a TranslatableTSEParam built
                // from the carrier, the port mode and the controller's translator; any other AID
                // keeps the raw carrier. For a non-facility AID the port mode stays UNKNOWN and is
                // not used.
                boolean isDCCFacility = false;
                ShelfOperationMode portMode = ShelfOperationMode.UNKNOWN;
                if (getAIDObject() instanceof FacilityI) {
                    FacilityI fac = (FacilityI)getAIDObject();
                    portMode = fac.getMode();
                    isDCCFacility = fac.getRate().getSupportsSDCC();
                }
                if (isDCCFacility) {
                    carrierObj = new TranslatableTSEParam(carrier, controller.getTranslator(), 
                                                          portMode, clientBundle);
                }
            }
            return carrierObj;
        }
    }


    /**
     * Callback for the TL1Engine indicating the arrival of a report.
     * 
     * @param report
     */
    public void received(Report report) {
        // A null report is skipped, and reports with any output code other than REPT DBCHG are
        // ignored.
        if (report != null) {
            String outputCode = report.getOutputCode();
            if ("REPT DBCHG".equals(outputCode)) {
                receivedReptDbchg(report);
            }
        }
    }

    /**
     * These are block indices within a REPT DBCHG line: block 1 holds the command code, block 2
     * the AID, and block 4 the entity-specific parameters read by parse.
     */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;

    private final int DBCHG_AID_BLOCK = 2;

    private final int DBCHG_COMMON_BLOCK = 3;

    private final int DBCHG_SPECIFIC_BLOCK = 4;

    /**
     * Walks the report's lines in order and applies each delete, edit or enter change to the
     * table.
     */
    private void receivedReptDbchg(Report report) {
        TL1Line tl1Line = null;
        TL1Parser parser = new TL1Parser(report);

        /* Loop on retrieving update lines */
        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();
            String eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY",
                                                                      0);
            // A line that is not a GEN_TL1_CMD change, or that names a shelf other than the
            // selected one, ends processing of the whole report, not just that line.
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }
            // The whole AID block is compared with the selected shelf's AID here, while row
            // matching below uses only the block's first item.
            if (!this.controller.getCurrentShelfSelected().getAID().equals(tl1Line.getBlock(DBCHG_AID_BLOCK))) {
                return;
            }

            OSPFCircuitData[] ospfData = null;
            int rowNumber = -1;
            String eventCommandCode = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);
            /* Delete ospfData */
            if ("DLT-OSPF-CIRCUIT".equalsIgnoreCase(eventCommandCode)) {
                // Delete and edit act only when a matching row exists (an index above -1). Enter
                // acts only when none exists, so a repeated ENT event does not add a duplicate
                // row.
                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber > -1) {
                    removeRowFromModel(rowNumber);
                }
            }
            /* Update ospfData */
            else if ("ED-OSPF-CIRCUIT".equalsIgnoreCase(eventCommandCode)) {
                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber > -1) {
                    // The matched row is replaced with a freshly parsed record in a new wrapper,
                    // so its carrier display object is rebuilt on the next read.
                    ospfData = parse(tl1Line);
                    updateRowInModel(rowNumber, getCommonArray(ospfData));
                }
            }
            /* Enter ospfData */
            else if ("ENT-OSPF-CIRCUIT".equalsIgnoreCase(eventCommandCode)) {
                // Add ospfData
                rowNumber = dataFoundInTable(tl1Line);
                if (rowNumber < 0) {
                    ospfData = parse(tl1Line);
                    insertRowInModel(getCommonArray(ospfData));
                }
            }
        }
    }

    /**
     * A linear scan that returns the first row whose AID matches the line's first AID item and,
     * when the row has a carrier, whose carrier TL1 value equals the line's carrier parameter. It
     * returns -1 when no row matches. For example, two rows sharing an AID are told apart by
     * carrier, while a row without a carrier matches on AID alone.
     */
    private int dataFoundInTable(TL1Line tl1Line) {
        int dataFoundInRow = -1;
        OSPFCircuitDataWrapper outerData = null;
        String aid = null;
        int rowCount = getRowCount();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            outerData = getRowOSPFCircuitDataObject(rowIndex);
            // Facility AIDs are read from the facility object; any other AID uses the stored TL1
            // AID string.
            if (outerData.getAIDObject() instanceof FacilityI) {
                aid = ((VikingFacility)outerData.getAIDObject()).getAID();
            } else {
                aid = outerData.getTl1AID();
            }
            if (aid.equals(tl1Line.getItem(DBCHG_AID_BLOCK,0))) {
                if (outerData.getCarrier() == null) {
                    dataFoundInRow = rowIndex;
                    break;
                }
                String carrier = null;
                // A translated carrier is unwrapped to its underlying parameter, so both forms
                // compare by the same TL1 value.
                if (outerData.getCarrierWrapper() instanceof TranslatableTSEParam) {
                    carrier = ((TranslatableTSEParam)outerData.
                               getCarrierWrapper()).getTSE().getTL1Value();
                } else {
                    carrier = ((PARAM_LLSDCC_CARRIER)outerData.
                               getCarrierWrapper()).getTL1Value();
                }
                if (carrier != null &&
                     carrier.equals(tl1Line.getNamedItemValue(PARAM_LLSDCC_CARRIER.
                                                              getTl1ParamName()))) {
                    dataFoundInRow = rowIndex;
                    break;
                }
            }
        }
        return dataFoundInRow;
    }

    /**
     * Builds a one-element array from the line's named parameters, and leaves the element null
     * when the line has no block beyond index 4. Each enumerated parameter is looked up by its TL1
     * parameter name, and the row's AID is the first item of the AID block.
     */
    private OSPFCircuitData[] parse(TL1Line tl1Line) {
        OSPFCircuitData[] rowData = new OSPFCircuitData[1];
        PARAM_OSPF_CIRCUIT_OPAQUE opaque = null;
        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
            String aidShelf = tl1Line.getItem(DBCHG_AID_BLOCK, 0);
            PARAM_OSPF_CIRCUIT_AREA area = PARAM_OSPF_CIRCUIT_AREA.
                                           getInstance(tl1Line.getNamedItemValue(PARAM_OSPF_CIRCUIT_AREA.getTl1ParamName()));
            PARAM_OSPF_CIRCUIT_PASSIVE passive = PARAM_OSPF_CIRCUIT_PASSIVE.
                                                 getInstance(tl1Line.getNamedItemValue(PARAM_OSPF_CIRCUIT_PASSIVE.getTl1ParamName()));
            PARAM_LLSDCC_CARRIER carrier = PARAM_LLSDCC_CARRIER.getInstance(tl1Line.
                                                                            getNamedItemValue(PARAM_LLSDCC_CARRIER.
                                                                                              getTl1ParamName()));
            PARAM_OSPF_CIRCUIT_PASSWORDAUTH passwordAuth = null;
            // Password authentication is converted only when the line carries it; an absent value
            // stays null instead of being passed to getInstance.
            String passwordAuthString = tl1Line.getNamedItemValue(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.
                                                                  getTl1ParamName());
            if (passwordAuthString != null) {
                passwordAuth = PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getInstance(passwordAuthString);
            }
            opaque = PARAM_OSPF_CIRCUIT_OPAQUE.getInstance(tl1Line.
                                                           getNamedItemValue(PARAM_OSPF_CIRCUIT_OPAQUE.
                                                                             getTl1ParamName()));
            // PRIORITY is read from the specific block because the same name in block 0 holds the
            // event priority checked in receivedReptDbchg.
            rowData[0] = new OSPFCircuitData((Viking)session, aidShelf, carrier,
                                             tl1Line.getNamedItemValue("NETAREA"),
                                             tl1Line.getNamedItemValue("COST"), 
                                             tl1Line.getNamedItemValue("AREADEFCOST"), 
                                             tl1Line.getNamedItemValue("DEADINVL"), 
                                             tl1Line.getNamedItemValue("HELLOINVL"), 
                                             tl1Line.getNamedItemValue("RETRANSINVL"), 
                                             tl1Line.getNamedItemValue("TRANSDELAY"), 
                                             tl1Line.getNamedItemValueFromBlock("PRIORITY",
                                                                                DBCHG_SPECIFIC_BLOCK), 
                                             area, 
                                             PARAM_OSPF_CIRCUIT_PRIMARYAREA.getInstance(tl1Line.getNamedItemValue(
                                                     PARAM_OSPF_CIRCUIT_PRIMARYAREA.getTl1ParamName())),
                                             tl1Line.getNamedItemValue("PASSWORD"), 
                                             tl1Line.getNamedItemValue("STATUS"), 
                                             passwordAuth, 
                                             tl1Line.getNamedItemValue("KEY1"), 
                                             tl1Line.getNamedItemValue("ID1"), 
                                             tl1Line.getNamedItemValue("STATUS1"), 
                                             tl1Line.getNamedItemValue("KEY2"), 
                                             tl1Line.getNamedItemValue("ID2"), 
                                             tl1Line.getNamedItemValue("STATUS2"), 
                                             opaque, passive,
                                             PARAM_OSPF_CIRCUIT_NUMP2P.getInstance(tl1Line.getNamedItemValue(
                                                     PARAM_OSPF_CIRCUIT_NUMP2P.getTl1ParamName())));
        }
        return rowData;
    }

    /**
     * Wraps each record in a new OSPFCircuitDataWrapper at the same index; the array must not be
     * null.
     */
    OSPFCircuitDataWrapper[] getCommonArray(OSPFCircuitData[] data) {
        OSPFCircuitDataWrapper[] extendedData = new OSPFCircuitDataWrapper[data.length];
        for (int idx = 0; idx < data.length; idx++) {
            extendedData[idx] = new OSPFCircuitDataWrapper(data[idx]);
        }
        return extendedData;
    }
}
