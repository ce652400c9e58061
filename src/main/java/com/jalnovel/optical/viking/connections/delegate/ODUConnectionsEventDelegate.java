/*
 * Applies ODU, OTM and CTP cross-connection autonomous event reports to a ConnectionsModel. The
 * caller sets the model with setCaller and the report with setData, then calls update. update
 * first checks that every endpoint named in the report resolves to a facility, and parks the
 * report in the model's unprocessed pool when one does not. It then builds a CrossConnection
 * through a TL1AutonomousConnection and adds, edits or deletes it in the model, firing a
 * data-synched notice after each change. isAllEPsFacAvailable reports the outcome of the last such
 * check.
 */
package com.jalnovel.optical.viking.connections.delegate;

import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.common.CrossConnectionLogic;
import com.jalnovel.optical.viking.connections.common.CrossConnectionType;
import com.jalnovel.optical.viking.connections.common.ResourceAdapter;
import com.jalnovel.optical.viking.connections.odu.client.ODUUnprocessedAOsPool;
import com.jalnovel.optical.viking.connections.server.TL1AutonomousConnection;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class ODUConnectionsEventDelegate implements ModelEventDelegateI, ResourceAdapter
{

    /**
     * Current report, replaced on each setData call by a DBCHGEventReport wrapping the given
     * report.
     */
    private DBCHGEventReport data = null;

    /**
     * Set by setCaller and read on every update path, so it must be set before update runs.
     */
    private ConnectionsModel model = null;

    private Product product = null;

    /**
     * Rebuilt on each update() call from that call's data, so every event is parsed from its own
     * data.
     */
    TL1AutonomousConnection event = null;

    /**
     * Result of the endpoint-facility check from the last update call; false until update has run.
     */
    private boolean isAllEPsFacAvailable = false;

    public ODUConnectionsEventDelegate()
    {
        super();
    }

    private void addCrossConnect(CrossConnection conn)
    {
        // model.has gives the stored equal connection or null, so a repeated ENT event for an
        // existing connection inserts and notifies nothing.
        if (model.has(conn) == null)
        {
            CrossConnectionLogic.evaluateCrossConnectionDisplay(conn);
            model.insert(conn);
            model.fireDataSynched(conn, "ALL");
        }
    }

    private void editCrossConnect(CrossConnection conn)
    {
        // Looks the connection up by equality first, then by matching endpoints; the stored entry
        // is replaced only if the model includes the new connection, otherwise nothing changes.
        CrossConnection has = model.has(conn);
        if (has == null)
        {
            has = model.getConnectionWithMatchingEndpoints(conn);
        }

        if (has != null)
        {
            if (model.isIncluded(conn))
            {
                // The old entry is removed before the new one is inserted, so the model keeps a
                // single entry for the connection.
                model.remove(has);
                model.insert(conn);
                model.fireDataSynched(conn, "ALL");
            }
        }
    }

    private void deleteCrossConnect(CrossConnection conn)
    {
        if (conn != null)
        {
            // A notice is fired only when the model reports that it removed something; a null
            // connection is ignored.
            if (model.remove(conn))
            {
                model.fireDataSynched(conn, "ALL");
            }
        }
    }

    /**
     * Constructs a cross-connection from the current autonomous connections event.
     *
     * @return A new cross-connection.
     */
    public CrossConnection parseTL1Command()
    {

        return createCrossConnect(event);
    }

    /**
     * Constructs a cross-connection from the specified auto-msg.
     *
     * @param event The event to create the cross-connection from.
     * @return A new cross-connection.
     */
    private CrossConnection createCrossConnect(TL1AutonomousConnection event)
    {
        CrossConnection xcon = null;
        ConnectionEndPoint fromEndPoint = null;
        ConnectionEndPoint toEndPoint = null;

        // When only the to endpoint is known, from is parsed from item 0 of block 1 of the TL1
        // line, and the to case below uses item 1. If both are null, both stay null and update
        // drops the event.
        if (event.getFrom() == null && event.getTo() != null)
            fromEndPoint = event.parseEndPoint(event.getTL1Line().getItem(1, 0),
                    event.getPayloadRate(), model);
        else
            fromEndPoint = event.getFrom();

        if (event.getFrom() != null && event.getTo() == null)
            toEndPoint = event.parseEndPoint(event.getTL1Line().getItem(1, 1),
                    event.getPayloadRate(), model);
        else
            toEndPoint = event.getTo();

        xcon = new CrossConnection(event.getConnId(), fromEndPoint, toEndPoint,
                event.getSwitchMate(), event.getType());
        // Copies the event's tributary slot data onto the new connection before it is returned.
        event.setTributarySlotData(xcon);
        return xcon;
    }

    public DBCHGEventReport getData()
    {
        return data;
    }

    public void setData(AutoEventReport data)
    {
        this.data = new DBCHGEventReport(data);
    }

    public void setCaller(Object model)
    {
        this.model = (ConnectionsModel) model;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    /**
     * Returns true after parking the current report in the pool under this endpoint when no
     * facility is found for it, and false when a facility exists.
     */
    private boolean checkEPFacAndAddToPool(String endPoint)
    {
        FacilityI facEP = CrossConnectionLogic.findFacility(endPoint, model);
        if (facEP == null)
        {
            model.getOduUnprocessedAOsPool().addToUnprocesedAOsPool(endPoint, data);
            return true;
        }
        return false;
    }

    /**
     * Returns false when the report was parked. Block 1 of the command holds the from and to
     * endpoints, block 2 names the connection type, and only TWOWAYPR carries a switch mate, read
     * from the SWMATE item. Removals, checks and additions all run under the pool's lock.
     */
    private boolean checkAndHandleAOsWithNullEPsFac()
    {
        // Retrieve command
        String command = data.getCommand();
        String cmdCode = data.getCmdCode();
        TL1Line line = new TL1Line(command);
        String fromEP = line.getItem(1, 0);
        String toEP = line.getItem(1, 1);
        String sMateEP = null;

        CrossConnectionType type = (CrossConnectionType) model.getSupportedCrossConnectTypes()
                .find(line.getBlock(2));
        if (type != null && type.equals(CrossConnectionConstants.TWOWAYPR))
        {
            sMateEP = line.getNamedItemValue("SWMATE");
        }
        ODUUnprocessedAOsPool unprocessedAOsPool = model.getOduUnprocessedAOsPool();
        synchronized (unprocessedAOsPool)
        {
            // For these two delete codes, parked reports for every endpoint are dropped and the
            // delete goes ahead without any facility check.
            if (cmdCode.equals("DLT-CRS-ODU") || cmdCode.equals("DLT-CRS-OTM2"))
            {
                unprocessedAOsPool.removeFromUnprocessedAOsPool(fromEP);
                unprocessedAOsPool.removeFromUnprocessedAOsPool(toEP);
                if (sMateEP != null)
                {
                    unprocessedAOsPool.removeFromUnprocessedAOsPool(sMateEP);
                }
                return true;
            }
            // Checking stops at the first missing facility, so the report is parked under that one
            // endpoint only; if from is missing, to is never checked.
            if (checkEPFacAndAddToPool(fromEP))
            {
                return false;
            }
            if (checkEPFacAndAddToPool(toEP))
            {
                return false;
            }
            if (sMateEP != null && checkEPFacAndAddToPool(sMateEP))
            {
                return false;
            }
        }

        return true;
    }

    public void update()
    {
        // Retrieve command
        String cmdCode = data.getCmdCode();
        // A report with a missing facility is left in the pool and is not applied on this call.
        isAllEPsFacAvailable = checkAndHandleAOsWithNullEPsFac();
        if (!isAllEPsFacAvailable)
        {
            return;
        }
        CrossConnection xcon = null;
        // ODU enter and delete events are parsed before the session filter, so OTM2 facilities on
        // the from, to and mate endpoints are synced even for this session's own events.
        if (cmdCode.equals("ENT-CRS-ODU") || cmdCode.equals("DLT-CRS-ODU"))
        {
            event = new TL1AutonomousConnection(data, model);
            xcon = parseTL1Command();
            model.syncOTM2FacilityOnOTNFMOTR(xcon.from);
            model.syncOTM2FacilityOnOTNFMOTR(xcon.to);
            model.syncOTM2FacilityOnOTNFMOTR(xcon.mate);
        }
        // Ignore events from this session, except FFP and ENT-CRS-ODU.
        if (data.isSameSession() && !cmdCode.contains("FFP") && !(cmdCode.equals("ENT-CRS-ODU")))
            return;

        // Only OTM, ODU or CTP command codes go further; for example, ENT-CRS-OCH returns here.
        if (!(cmdCode.contains("OTM") || cmdCode.contains("ODU") || cmdCode.contains("CTP")))
            return;

        // Reuses the connection parsed above when there was one, so each report is parsed at most
        // once.
        if (xcon == null)
            event = new TL1AutonomousConnection(data, model);
        if (xcon == null)
            xcon = parseTL1Command();

        // If the endpoints are missing or the payload rate is not supported, then ignore the event
        if (xcon.from == null || xcon.to == null)
            return;
        // The payload rate must map to a known rate object that is an ODU or GEN rate, or whose
        // name contains CTP.
        if (CrossConnectionLogic.getVikingPayloadRateIObject(event.getPayloadRate()) == null)
            return;

        if (!(CrossConnectionLogic.getVikingPayloadRateIObject(event.getPayloadRate())
                .isODURate() || CrossConnectionLogic.getVikingPayloadRateIObject(
                event.getPayloadRate()).isGENRate() ||
                CrossConnectionLogic.getVikingPayloadRateIObject(event.getPayloadRate())
                        .toString().contains("CTP")))
            return;
        // Dispatches on the event's command type: enter adds, edit edits, delete deletes. Any
        // other type acts only when the code contains FFP, which marks retrieval as completed.
        if (event.getCommandType().equals("ENT-CRS")
                || event.getCommandType().equals("ENT-CRS-ODU")
                || event.getCommandType().equals("ENT-CRS-CTP"))
        {
            addCrossConnect(xcon);
        }
        else
        {
            if (event.getCommandType().equals("ED-CRS")
                    || event.getCommandType().equals("ED-CRS-ODU")
                    || event.getCommandType().equals("ED-CRS-CTP"))
            {
                editCrossConnect(xcon);
            }
            else
            {
                if (event.getCommandType().equals("DLT-CRS")
                        || event.getCommandType().equals("DLT-CRS-ODU")
                        || event.getCommandType().equals("DLT-CRS-CTP"))
                {
                    deleteCrossConnect(xcon);
                }
                else
                {
                    if (cmdCode.contains("FFP"))
                    {
                        model.fireRetrievalCompleted();
                    }
                }
            }
        }
    }

    /**
     * Lets the caller tell whether the last update parked the report instead of applying it.
     */
    public boolean isAllEPsFacAvailable()
    {
        return isAllEPsFacAvailable;
    }
}
