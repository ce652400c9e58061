/*
 * Table model for a read-only LLDP neighbor table. The constructor adds 21 columns whose order
 * matches the *_COL indices, and getValue maps each index to one LLDPDataModel getter, showing "-"
 * for anything absent or out of range. Rows come from per-shelf lists held in the inherited
 * shelfDataHolder. When an ED-LLDP response arrives, parseLine hands it to parseEditResponse,
 * which updates the service and carrier of the matching row in place and then refreshes that
 * shelf's view. The carrier cell becomes a translatable display value only for ports whose
 * facility rate supports SDCC.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lldp;

import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.common.app.comms_setting.OpticalFacilityData;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

class LLDPInfoModel extends CommonCommsTableModel implements DCNClientResource, ReportListener {
    protected static final int AID_COL = 0;
    protected static final int SERVICE_COL = 1;
    protected static final int CARRIER_COL = 2;
    protected static final int MAC_ADDRESS_COL = 3;
    protected static final int LLDP_CHASSIS_ID_SUBTYPE_COL = 4;
    protected static final int CHASSIS_MAC_ADDRESS_COL = 5;
    protected static final int LLDP_PORT_ID_SUBTYPE_COL = 6;
    protected static final int PORT_ID_MAC_ADDRESS_COL = 7;
    protected static final int LLDP_TTL_COL = 8;
    protected static final int PORT_DESCRIPTION_COL = 9;
    protected static final int PORT_ID_IF_NAME_COL = 10;
    protected static final int SYSTEM_NAME_COL = 11;
    protected static final int SYSTEM_CAPABILITY_COL = 12;
    protected static final int ENABLE_CAPABILITY_COL = 13;
    protected static final int MANAGEMENT_ADDRESS_SUBTYPE_COL = 14;
    protected static final int MANAGEMENT_IP_ADDRESS_COL = 15;
    protected static final int MANAGEMENT_INTERFACE_NUMBER_SUBTYPE_COL = 16;
    protected static final int MANAGEMENT_INTERFACE_NUMBER_COL = 17;
    protected static final int MANAGEMENT_OID_COL = 18;
    protected static final int ORGANIZATION_COL = 19;
    protected static final int SYSTEM_DESCRIPTION_COL = 20;
    
    /**
     * Must equal the number of addColumn calls (21, indices 0 to 20), because getValue rejects any
     * column at or past this bound.
     */
    private int totalColumns = 21;

    public LLDPInfoModel(Viking viking) {
        super(viking);
        addColumns();
    }

    /**
     * The order of these calls fixes each column's index, so it must stay in step with the *_COL
     * constants above.
     */
    private void addColumns() {
        addColumn(clientBundle.getStringSafely("Column.Name"), 80);
        addColumn(clientBundle.getStringSafely("Column.Service"), 80);
        addColumn(clientBundle.getStringSafely("Column.CARRIER"), 80);
        addColumn(clientBundle.getStringSafely("Column.MACAddress"), 100);
        addColumn(clientBundle.getStringSafely("Column.LLDPChassisIDSubtype"), 80);
        addColumn(clientBundle.getStringSafely("Column.ChassisMACAddress"), 100);
        addColumn(clientBundle.getStringSafely("Column.LLDPPortIDSubtype"), 100);
        addColumn(clientBundle.getStringSafely("Column.PortIDMACAddress"), 120);
        addColumn(clientBundle.getStringSafely("Column.LLDPTTL"), 80);
        addColumn(clientBundle.getStringSafely("Column.PortDescription"), 150);
        addColumn(clientBundle.getStringSafely("Column.PortIDIFName"), 120);
        addColumn(clientBundle.getStringSafely("Column.SystemName"), 120);
        addColumn(clientBundle.getStringSafely("Column.SystemCapability"), 120);
        addColumn(clientBundle.getStringSafely("Column.EnableCapability"), 120);
        addColumn(clientBundle.getStringSafely("Column.ManagementAddressSubtype"), 120);
        addColumn(clientBundle.getStringSafely("Column.ManagementIPAddress"), 100);
        addColumn(clientBundle.getStringSafely("Column.ManagementInterfaceNumberSubtype"), 150);
        addColumn(clientBundle.getStringSafely("Column.ManagementInterfaceNumber"), 120);
        addColumn(clientBundle.getStringSafely("Column.ManagementOID"), 100);
        addColumn(clientBundle.getStringSafely("Column.Organization"), 100);
        addColumn(clientBundle.getStringSafely("Column.SystemDescription"), 200);
    }

    @Override
    protected void parseLine(String eventCommandCode, TL1Line line) {
        // Only ED-LLDP events are handled, and any other command code is ignored.
        switch (eventCommandCode) {
        case "ED-LLDP":
            parseEditResponse(line);
            break;
        }
    }

    private void parseEditResponse(TL1Line tl1Line) {
        // Lines with four or fewer blocks are ignored entirely, with no view refresh.
        if (tl1Line.getBlockCount() > 4) {
            String aid = tl1Line.getBlock(2);
            // The shelf number is the second dash-separated field of the AID, so an AID of the
            // form X-3-... gives shelf 3. An AID without a dash, or with a non-numeric second
            // field, throws here.
            int shelfNo = Integer.valueOf(aid.split("-")[1]);
            String serviceValue = tl1Line.getNamedItemValue("SERVICE");
            // The carrier may come back null, and a null carrier leaves the row's current carrier
            // unchanged below.
            PARAM_LLSDCC_CARRIER carrier = PARAM_LLSDCC_CARRIER.getInstance(tl1Line.getNamedItemValue("CARRIER"));
            List<Object> lldpDataList = shelfDataHolder.get(shelfNo);
            for (Object obj : lldpDataList) {
                // A list element that is not an LLDPDataModel ends the method at once, so no row
                // is changed and updateView is not called.
                if (!(obj instanceof LLDPDataModel)) {
                    return;
                }
                LLDPDataModel data = (LLDPDataModel) obj;
                // AIDs compare case-insensitively. A response without a SERVICE value changes no
                // row at all, even one with a matching AID.
                if (data.getAid().equalsIgnoreCase(aid) && serviceValue != null) {
                    data.setService(serviceValue);
                    if (carrier != null) {
                        data.setCarrier(carrier);
                    }
                    data.removeExcessValues();
                    // Only the first matching row is updated.
                    break;
                }
            }
            // Runs whether or not a row matched, so the shelf's view is refreshed after each
            // ED-LLDP line with more than four blocks whose list holds only LLDPDataModel rows.
            updateView(shelfNo);
            return;
        }
    }

    @Override
    public Object getValue(int row, int column) {
        Object theCell = null;
        // Every path yields a non-null cell: missing rows, out-of-range indices, rows of the wrong
        // type and null field values all display as "-".
        if (rows == null) {
            return "-";
        } else if (row < 0 || row >= rows.size() || column < 0 || column >= totalColumns) {
            return "-";
        } else {
            Object objRow = rows.get(row);
            if (!(objRow instanceof LLDPDataModel)) {
                System.err.println("Programming Error: " + this.getClass().getName() + ".getValue\n" + "Expected GNEPortFilterData object, got " + ((objRow == null) ? "null" : objRow.getClass().getName()));
                return "-";
            }
            LLDPDataModel aRow = (LLDPDataModel) objRow;
            switch (column) {
            case AID_COL:
                theCell = aRow.getAid();
                break;
            case SERVICE_COL:
                theCell = aRow.getService();
                break;
            case CARRIER_COL:
                // Needs the AID as well as the carrier, because the facility at that AID decides
                // how the carrier is shown.
                theCell = convertToDisplayNameForCarrier(aRow.getAid(), aRow.getCarrier());
                break;
            case MAC_ADDRESS_COL:
                theCell = aRow.getMacAddress();
                break;
            case LLDP_CHASSIS_ID_SUBTYPE_COL:
                theCell = aRow.getLldpChassisIdSubtype();
                break;
            case CHASSIS_MAC_ADDRESS_COL:
                theCell = aRow.getChassisMACAddress();
                break;
            case LLDP_PORT_ID_SUBTYPE_COL:
                theCell = aRow.getLldpPortIDSubtype();
                break;
            case PORT_ID_MAC_ADDRESS_COL:
                theCell = aRow.getPortIDMACAddress();
                break;
            case LLDP_TTL_COL:
                theCell = aRow.getLldpTTL();
                break;
            case PORT_DESCRIPTION_COL:
                theCell = aRow.getPortDescription();
                break;
            case PORT_ID_IF_NAME_COL:
                theCell = aRow.getPortIDIFName();
                break;
            case SYSTEM_NAME_COL:
                theCell = aRow.getSystemName();
                break;
            case SYSTEM_CAPABILITY_COL:
                theCell = aRow.getSystemCapability();
                break;
            case ENABLE_CAPABILITY_COL:
                theCell = aRow.getEnableCapability();
                break;
            case MANAGEMENT_ADDRESS_SUBTYPE_COL:
                theCell = aRow.getManagementAddressSubtype();
                break;
            case MANAGEMENT_IP_ADDRESS_COL:
                theCell = aRow.getManagementIPAddress();
                break;
            case MANAGEMENT_INTERFACE_NUMBER_SUBTYPE_COL:
                theCell = aRow.getManagementInterfaceNumberSubtype();
                break;
            case MANAGEMENT_INTERFACE_NUMBER_COL:
                theCell = aRow.getManagementInterfaceNumber();
                break;
            case MANAGEMENT_OID_COL:
                theCell = aRow.getManagementOID();
                break;
            case ORGANIZATION_COL:
                theCell = aRow.getOrganization();
                break;
            case SYSTEM_DESCRIPTION_COL:
                theCell = aRow.getSystemDescription();
                break;
            default:
                theCell = "-";
                break;
            }
            if (theCell == null) {
                theCell = "-";
            }
            return theCell;
        }
    }

    /**
     * A null carrier returns null, which getValue shows as "-". Otherwise the facility for the AID
     * is looked up, and if there is none, the raw enum is returned. When the facility's rate
     * supports SDCC, the carrier is wrapped with the shelf's translator, the port mode and the
     * client bundle; otherwise the raw enum is returned.
     */
    private Object convertToDisplayNameForCarrier(String aid, PARAM_LLSDCC_CARRIER carrier) {
        if (carrier == null) {
            return null;
        }
        Object carrierObj = carrier;
        boolean isDCCFacility = false;

        ShelfOperationMode portMode = ShelfOperationMode.UNKNOWN;
        OpticalFacilityData fac = new OpticalFacilityData(aid, viking);
        if (fac.getFacility() != null) {
            portMode = fac.getFacility().getMode();
            isDCCFacility = fac.getFacility().getRate().getSupportsSDCC();
        }

        if (isDCCFacility) {
            // The cast assumes this Viking's shelf model is a VikingShelfModel, and any other type
            // throws ClassCastException here.
            carrierObj = new TranslatableTSEParam(carrier, ((VikingShelfModel) viking.getShelfModel()).getTranslator(), portMode, clientBundle);
        }
        return carrierObj;
    }
}
