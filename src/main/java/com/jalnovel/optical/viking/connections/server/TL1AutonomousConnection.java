package com.jalnovel.optical.viking.connections.server;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.common.CrossConnectionLogic;
import com.jalnovel.optical.viking.connections.common.CrossConnectionType;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A cross-connection command (ENT-, ED- or DLT-CRS-rate) reported by the network element in a
 * database change event, read into its parts.
 * <p>
 * The command is laid out as "VERB-CRS-RATE:FROM,TO:CCT:KEYWORD=VALUE,...": block 0 is the
 * command, block 1 the end points, block 2 the cross-connection type (for a command that gives
 * none, the type of the connection held between the same end points); the keywords give the
 * circuit id (CKTID), the switch mate (SWMATE) and the tributary slots (TS or TRIBSLOT).
 */
public class TL1AutonomousConnection {

    private final TL1Line line;
    private final ConnectionsModel model;
    private final String commandType;
    private final PayloadRateI payloadRate;
    private final CrossConnectionType type;
    private final String connId;
    private final ConnectionEndPoint from;
    private final ConnectionEndPoint to;
    private final ConnectionEndPoint switchMate;

    /**
     * @param report the database change event
     * @param model the model of the connections, which finds the facilities of the end points
     */
    public TL1AutonomousConnection(DBCHGEventReport report, ConnectionsModel model) {
        this.model = model;
        this.line = new TL1Line(report.getCommand());
        String command = line.getBlock(0);
        // A missing block 0 becomes "". The rate then cannot be found, and every command type
        // check sees an empty command.
        this.commandType = command == null ? "" : command.trim().toUpperCase();
        // The rate is read before the end points because they are built with it.
        this.payloadRate = findRate(commandType, model);
        String cktid = line.getNamedItemValue("CKTID");
        // A missing circuit id becomes "", never null.
        this.connId = cktid == null ? "" : cktid;
        // An end point whose facility is not known stays null.
        this.from = parseEndPoint(line.getItem(1, 0), payloadRate, model);
        this.to = parseEndPoint(line.getItem(1, 1), payloadRate, model);
        // A command that names no type (an ED or DLT) leaves the connection between its end points as it is.
        CrossConnectionType named = CrossConnectionConstants.find(line.getBlock(2));
        // Only when the command names no known type is the connection between the same end points
        // looked up, with a null type in the probe. With no model, no lookup is made.
        CrossConnection kept = named != null || model == null ? null
                : model.getConnectionWithMatchingEndpoints(new CrossConnection(connId, from, to, null));
        // No named type and no connection found leaves the type null.
        this.type = kept == null ? named : kept.type;
        String mate = line.getNamedItemValue("SWMATE");
        // A missing SWMATE or a mate whose facility is not known leaves the switch mate null.
        this.switchMate = mate == null ? null : parseEndPoint(mate, payloadRate, model);
    }

    /**
     * @return the rate named after "CRS-" in the command (for example ODU2 in ENT-CRS-ODU2), or
     *         null when the equipment model does not know it
     */
    private static PayloadRateI findRate(String command, ConnectionsModel model) {
        int crs = command.indexOf("CRS-");
        if (crs < 0 || model == null) {
            return null;
        }
        // For example, in ENT-CRS-ODU2 "CRS-" starts at 4, so the key is the text from 8: ODU2.
        String key = command.substring(crs + 4);
        EquipmentModelI equipmentModel = model.getEquipmentModel();
        // Only an EquipmentModel with an adapter can turn the key into a rate. Any other model
        // gives a null rate.
        if (!(equipmentModel instanceof EquipmentModel) || ((EquipmentModel) equipmentModel).getAdapter() == null) {
            return null;
        }
        return ((EquipmentModel) equipmentModel).getAdapter().getPayloadRate(key);
    }

    /**
     * Reads an end point: the facility it is on, the equipment holding the facility and the
     * payload AID.
     *
     * @param aid the AID of the end point
     * @param rate the payload rate of the connection
     * @param connectionsModel the model of the connections
     * @return the end point, or null when the AID is empty or its facility is not known
     */
    public ConnectionEndPoint parseEndPoint(String aid, PayloadRateI rate, ConnectionsModel connectionsModel) {
        // A blank AID gives null, just as a missing one does.
        if (aid == null || aid.trim().length() == 0 || connectionsModel == null) {
            return null;
        }
        FacilityI facility = CrossConnectionLogic.findFacility(aid.trim(), connectionsModel);
        if (facility == null) {
            return null;
        }
        EquipmentI equipment = CrossConnectionLogic.findEquipment(facility, connectionsModel.getEquipmentModel());
        return new ConnectionEndPoint(equipment, facility, null, rate, aid.trim());
    }

    /**
     * Copies the tributary slots of the command to the connection.
     */
    public void setTributarySlotData(CrossConnection connection) {
        if (connection == null) {
            return;
        }
        String slots = line.getNamedItemValue("TS");
        // TS is taken first and TRIBSLOT when TS is absent. With both absent the connection is
        // given null.
        if (slots == null) {
            slots = line.getNamedItemValue("TRIBSLOT");
        }
        connection.setTributarySlots(slots);
    }

    public TL1Line getTL1Line() {
        return line;
    }

    public ConnectionsModel getModel() {
        return model;
    }

    /** @return the command, such as ENT-CRS-ODU2 */
    public String getCommand() {
        return commandType;
    }

    /**
     * @return the command without its rate when the rate is an ODU one given as ODUn (so
     *         ENT-CRS-ODU2 gives ENT-CRS-ODU), the command otherwise (ENT-CRS-CTP...)
     */
    public String getCommandType() {
        // The whole command has to match. Cutting 8 characters ("-CRS-ODU") past "-CRS-" drops the
        // rest: ENT-CRS-ODU2 gives ENT-CRS-ODU, and ED-CRS-ODU2 gives ED-CRS-ODU. ENT-CRS-ODU
        // stays as it is.
        if (commandType.matches(".*-CRS-ODU\\w*")) {
            return commandType.substring(0, commandType.indexOf("-CRS-") + 8);
        }
        return commandType;
    }

    public PayloadRateI getPayloadRate() {
        return payloadRate;
    }

    /** @return the type of the connection, or null when the command gives none known */
    public CrossConnectionType getType() {
        return type;
    }

    public String getConnId() {
        return connId;
    }

    public ConnectionEndPoint getFrom() {
        return from;
    }

    public ConnectionEndPoint getTo() {
        return to;
    }

    public ConnectionEndPoint getSwitchMate() {
        return switchMate;
    }
}
