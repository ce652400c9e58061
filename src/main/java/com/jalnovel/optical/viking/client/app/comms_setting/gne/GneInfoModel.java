/*
 * Backs a table of GNE settings for one TL1 network element. The constructor builds the column
 * headers and registers the model with the element's TL1 engine for REPT DBCHG events, which then
 * arrive through received. Each report is parsed line by line. Lines from general controller
 * commands on the shelf being viewed add, edit or remove a row, and ENT-GNE and DLT-GNE also
 * re-enable the panel controller's add button. getValue maps a row's GneData onto the columns and
 * turns missing data into "-". When the element supports bay IDs, the name cell holds an AID
 * object that carries the bay.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.GneData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_ACCESS;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_PRIMARY;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * Viking GNE Management table model
 */
final class GneInfoModel extends DCNTableModel implements DCNClientResource,
        ReportListener {

    /**
     * Column indexes used by the switch in getValue; they follow the order in which the
     * constructor adds the columns, so reordering the addColumn calls means reordering these too.
     */
    private static final int NAME_COL = 0;
    private static final int CONFIG_COL = 1;
    private static final int ACCESS_COL = 2;
    private static final int GROUP_COL = 3;
    private static final int PRIMARY_COL = 4;
    private static final int GNESUBNETNAME_COL = 5;
    /**
     * Count passed to the superclass; it includes the subnet column even when the constructor does
     * not add that column.
     */
    private static final int TABLE_COLUMN_SIZE = 6;
    private static final int TABLE_COLUMN_WIDTH = 100;
    private static final int TABLE_CONFIG_COLUMN_WIDTH = 200;

    /**
     * Named TL1 parameter keys read from ENT-GNE and ED-GNE lines; NOVALUE is the placeholder
     * shown for any empty or unreadable cell.
     */
    private static final String GNEGROUP = "GNEGROUP";
    private static final String SUBNETNAME = "SUBNETNAME"; 
    private static final String NOVALUE = "-";
    private Viking viking = null;
    /**
     * Read once at construction from the comms description; it decides whether the subnet column
     * is added.
     */
    private boolean isGneSubnetSupported = false;
    private GnePanelController gnePanelController = null;
    

    GneInfoModel(CommsSettingController controller,
            GnePanelController gnePanelController) {
        super(controller, GneInfoModel.TABLE_COLUMN_SIZE);
        
        // The product is cast to Viking because the model needs its TID, its TL1 engine and its
        // bay ID handling.
        this.viking = (Viking) controller.getProduct();
        this.isGneSubnetSupported = controller.getCommsDescription().getFlagValue("GNE_SUBNET_SUPPORT");
        this.gnePanelController = gnePanelController;

        this.addColumn(clientBundle.getStringSafely(
                "Column.Name"), TABLE_COLUMN_WIDTH);
        this.addColumn(clientBundle.getStringSafely(PARAM_GNE_CONFIG
                .getColumnHeader()), TABLE_CONFIG_COLUMN_WIDTH);
        this.addColumn(clientBundle.getStringSafely(PARAM_GNE_ACCESS
                .getColumnHeader()), TABLE_COLUMN_WIDTH);
        this.addColumn(clientBundle.getStringSafely(
                "Column.Group"), TABLE_COLUMN_WIDTH);
        this.addColumn(clientBundle.getStringSafely(
                PARAM_GNE_PRIMARY.getColumnHeader()), TABLE_COLUMN_WIDTH);
        // Only elements flagged for GNE subnet support get the sixth column.
        if(this.isGneSubnetSupported) {
        	this.addColumn(clientBundle.getStringSafely(
                "Column.GneSubnetName"), TABLE_COLUMN_WIDTH);
         }
        //add to be able to listen for responses
        registerChanges(true);
    }

    /**
     * Registers or deregisters for REPT DBCHG only; the constructor calls it with true.
     */
    private void registerChanges(boolean register) {
        registerForEvents("REPT DBCHG", register);
    }

    private void registerForEvents(String eventCode, boolean reg) {
        // Without an event code or a product there is no engine to reach, so nothing is registered
        // or removed.
        if (eventCode == null || (this.viking == null)) {
            return;
        }

        // Registration is keyed by the event code together with the element's TID.
        TL1Identifier tid = (TL1Identifier) this.viking.getIdentifier();
        String tidString = tid.getTID();
        TL1Engine tl1Engine = (TL1Engine) viking.getPath().getLanguageEngine();

        if (reg) {
            tl1Engine.register(eventCode, tidString, this);
        } else {
            tl1Engine.deregister(eventCode, tidString, this);
        }

    }

    /**
     * When bay IDs are supported, the product builds an AID object with the bay appended and
     * records both forms before it is returned; otherwise, or for a null AID, the plain string
     * comes back unchanged. getValue calls this for every name cell it renders.
     */
    public Object getAidType(String aid) {
        if ((this.viking != null) && (this.viking.isBayIDSupported()) && (aid != null)) {
            Object aidWithBay = this.viking.appendBayIdForEvents(aid);
            // Update AID with and without Bay
            this.viking.setAidWithBay(aidWithBay, aid);
            return aidWithBay; // return Object that contains AID with BayID
        } else {
            return aid;
        }
    }

    /*
     * Returns the cell value for the given row and column, or "-" when
     * there is none.
     */
    public Object getValue(int row, int column) {
        // A null row list, and any row or column index out of range, all yield "-" instead of an
        // exception.
        if (this.rows == null) {
            return GneInfoModel.NOVALUE;
        }
        if (row >= 0 && row < this.rows.size()) {
            if (column >= 0 && column < this.numColumns) {
                Object objRow = this.rows.get(row);
                // A row that is not GneData is reported on standard error and shown as "-" rather
                // than cast.
                if (objRow instanceof GneData == false) {
                    System.err.println("Programming Error: "
                            + this.getClass().getName()
                            + ".getValue\n" + "Expected GneData object, got "
                            + ((objRow == null) ? "null" : objRow.getClass()
                                    .getName()));
                    return GneInfoModel.NOVALUE;
                }
                GneData aRow = (GneData) objRow;

                Object theCell = null;
                switch (column) {
                    case NAME_COL:
                        theCell = getAidType(aRow.getAid());
                        break;
                    case CONFIG_COL:
                        theCell = aRow.getConfiguration();
                        break;
                    case ACCESS_COL:
                        theCell = aRow.getAccess();
                        break;
                    case GROUP_COL:
                        theCell = aRow.getGroup();
                        break;
                    case PRIMARY_COL:
                        theCell = aRow.getPrimary();
                        break;
                    case GNESUBNETNAME_COL:
                    	theCell = aRow.getGNESubnetName();
                    	break;
                    default:
                        theCell = GneInfoModel.NOVALUE;
                        break;
                }
                // Any null field from GneData is shown as the placeholder.
                if (theCell == null) {
                    theCell = GneInfoModel.NOVALUE;
                }
                return theCell;
            }
        }
        return GneInfoModel.NOVALUE;
    }

    /**
     * Returns the subnet cell as text through getValueAt, or an empty string if that lookup throws
     * any runtime exception.
     */
    String getGNESubnetNameAt(int rowIdx) {
        try {
        	return this.getValueAt(rowIdx,GneInfoModel.GNESUBNETNAME_COL).toString();
        } catch(RuntimeException e) {
        	return "";
        }
    }
    /* Variables to define command code and AID location for REPT DBCHG message */
    private final int DBCHG_COMMANDCODE_BLOCK = 1;
    /**
     * Together with the command-code block, these give the block positions in a REPT DBCHG line:
     * block 2 holds the shelf AID and block 3 holds configuration and access by position. Both
     * parsers require more than DBCHG_SPECIFIC_BLOCK blocks.
     */
    private final int DBCHG_SHELF_AID_BLOCK = 2;
    private final int DBCHG_COMMON_BLOCK = 3;
    private final int DBCHG_SPECIFIC_BLOCK = 4;

    /**
     * ReportListener callback; null reports and any output code other than REPT DBCHG are ignored.
     */
    public void received(Report report) {
        if (report == null) {
            return;
        }
        String outputCode = report.getOutputCode();

        if ("REPT DBCHG".equals(outputCode)) {
            receivedReptDbchg(report);
        }

    }

    private void receivedReptDbchg(Report report) {
        TL1Line tl1Line = null;
        String eventName = null;
        String eventPriority = null;
        GneData[] rowData = null;

        // Parse report
        TL1Parser parser = new TL1Parser(report);
        // Each parsed line describes one database change, and the lines are handled in report
        // order.
        while (parser.hasMoreElements()) {
            tl1Line = parser.nextElement();

            /*
             * Ignore events that are not for general Controller TL1 commands
             */
            eventPriority = tl1Line.getNamedItemValueFromBlock("PRIORITY",
                    0);
            // This returns rather than skipping, so a line with another priority ends processing
            // of every later line in the same report.
            if (!"GEN_TL1_CMD".equals(eventPriority)) {
                return;
            }

            // Ignore event not on same shelf being viewed by current user
            if (!this.controller.getCurrentShelfSelected().getAID().equals(
                    tl1Line.getBlock(DBCHG_SHELF_AID_BLOCK))) {
                // A line for another shelf likewise stops the rest of the report; the shelf AID
                // block must equal the selected shelf's AID exactly.
                return;
            }

            // Command code of the TL1 command that caused the change
            eventName = tl1Line.getBlock(DBCHG_COMMANDCODE_BLOCK);

            // Handle corresponding event
            if ("DLT-GNE".equalsIgnoreCase(eventName)) {
                // Deletes always remove row 0, so the model treats that row as the GNE; the add
                // button is then enabled again.
                this.removeRowFromModel(0);
                gnePanelController.enableAddButton();
            } else if ("ENT-GNE".equalsIgnoreCase(eventName)) {
                // The new row is built entirely from the event's own fields.
                rowData = parseAddResponse(tl1Line);
                if (rowData!=null) {
                    insertRowInModel(rowData);
                    gnePanelController.enableAddButton();
                }
            } else if ("ED-GNE".equalsIgnoreCase(eventName)) {
                // An edit carries only the AID and the subnet name; the other fields are taken
                // from the existing row 0, which is then replaced.
                rowData = parseEditResponse(tl1Line);
                if (rowData!=null) {
                    this.updateRowInModel(0, rowData);
                }
            }

        }
    }

    /**
     * Builds the replacement for row 0: the shelf AID comes from the event, configuration, access,
     * group and primary come from the current row, and the subnet name comes from the SUBNETNAME
     * parameter. A line with four or fewer blocks leaves the single slot null.
     */
    private GneData[] parseEditResponse(TL1Line tl1Line) {
        GneData[] gneNewData = new GneData[1];
        // Event contains aid if length is greater than 4.
        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
            GneData[] gneData = new GneData[1];
            Object obj = this.getRowValueAt(0);
            if (obj instanceof GneData) {
                gneData[0] = (GneData) obj;
            }
            String aidShelf = tl1Line.getItem(DBCHG_SHELF_AID_BLOCK,
                    0);

            String gneSubnetName = tl1Line.getNamedItemValue(
            		GneInfoModel.SUBNETNAME);
            gneNewData[0] = new GneData(aidShelf, gneData[0].getConfiguration(),
                    gneData[0].getAccess(), gneData[0].getGroup(), gneData[0]
                            .getPrimary(),gneSubnetName);

        }
        return gneNewData;
    }

    /**
     * Builds one row from an ENT-GNE line. The AID comes from block 2, and configuration and
     * access come from positions 0 and 1 of block 3, converted through their parameter types.
     * Primary, group and subnet name come from named parameters. A line with four or fewer blocks
     * leaves the slot null.
     */
    private GneData[] parseAddResponse(TL1Line tl1Line) {
        GneData[] rowData = new GneData[1];
        // Event contains aid if length is greater than 4.
        if (tl1Line.getBlockCount() > DBCHG_SPECIFIC_BLOCK) {
            String aidShelf = tl1Line.getItem(DBCHG_SHELF_AID_BLOCK,
                    0);
            PARAM_GNE_CONFIG configuration = 
            	PARAM_GNE_CONFIG.getInstance(tl1Line.getItem(
                    DBCHG_COMMON_BLOCK, 0));
            PARAM_GNE_ACCESS access = 
            	PARAM_GNE_ACCESS.getInstance(tl1Line.getItem(
                    DBCHG_COMMON_BLOCK, 1));
            PARAM_GNE_PRIMARY primary = PARAM_GNE_PRIMARY.getInstance(tl1Line.getNamedItemValue(
                    PARAM_GNE_PRIMARY.getTl1ParamName())); 
            String group = tl1Line.getNamedItemValue(GneInfoModel.GNEGROUP);
            
            String gneSubnetName = tl1Line.getNamedItemValue(
            		GneInfoModel.SUBNETNAME);
            
            // An absent or empty subnet name is stored as "-", so the subnet cell shows the
            // placeholder.
            if((gneSubnetName == null)||(gneSubnetName.equals(""))) {
                gneSubnetName = GneInfoModel.NOVALUE;
            }
            rowData[0] = new GneData(aidShelf, configuration, access, group,
                    primary, gneSubnetName);

        }
        return rowData;

    }

}
