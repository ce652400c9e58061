/*
 * Turns DBCHG autonomous TL1 reports about ODU, OTM and CTP cross-connections into changes to a
 * ConnectionsModel. The caller must first call setData to wrap the report and setCaller to supply
 * the model, then call update. update first checks that the facility of every endpoint is in the
 * model. If one is missing, the report is parked in the model's unprocessed-AO pool and a timer is
 * started. If all are present, a TL1AutonomousConnection is built and parsed into a
 * CrossConnection, which is then added, edited or deleted in the model, with a data-synched event
 * fired for each change.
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

/**
 * Holds per-report state (data, event, the availability flag), so one instance handles one report
 * at a time, and each update call overwrites the previous report's results.
 */
public class ODUConnectionsEventDelegate implements ModelEventDelegateI, ResourceAdapter {

    /**
     * Wrapped report set by setData; update and the pool helpers read it, so it must be set before
     * update runs.
     */
    private DBCHGEventReport data = null;

    private ConnectionsModel model = null;

    private Product product = null;

    /**
     * Rebuilt from data and model inside update for each report; parseTL1Command reads it, so it
     * must be set before that call.
     */
    TL1AutonomousConnection event = null;

    /**
     * Result of the last facility check; false means the report was parked in the pool and not
     * applied to the model.
     */
    private boolean isAllEPsFacAvailable = false;

    /**
     * An existing equal connection is removed first so insert never leaves two copies; the display
     * state is evaluated before insertion so listeners notified with "ALL" see the final form.
     */
    private void addCrossConnect(CrossConnection connection) {

        if (this.model.has(connection) != null) {
            this.model.remove(connection);

        }

        CrossConnectionLogic.evaluateCrossConnectionDisplay(connection);
        this.model.insert(connection);
        this.model.fireDataSynched(connection, "ALL");

    }

    /**
     * Looks up the connection by equality, then by matching endpoints, so an edit that changes
     * only tributary slots still finds the stored entry; nothing changes unless a counterpart
     * exists and isIncluded accepts the new connection.
     */
    private void editCrossConnect(CrossConnection connection) {
        CrossConnection existingConnection = this.model.has(connection);

        // See if our model already has this connection using
        // similar ODU endpoints, but diffrent tributarySlots.
        if (existingConnection == null)
            existingConnection = this.model.getConnectionWithMatchingEndpoints(connection);

        if (existingConnection != null && this.model.isIncluded(connection)) {

            this.model.remove(existingConnection);
            this.model.insert(connection);
            this.model.fireDataSynched(connection, "ALL");
        }

    }

    /**
     * Listeners are notified only when remove reports that something was actually removed, so
     * deleting an unknown connection fires nothing.
     */
    private void deleteCrossConnect(CrossConnection connection) {

        if (connection != null){

            if (this.model.remove(connection)) {

                this.model.fireDataSynched(connection, "ALL");
            }

        }
    }

    /**
     * Depends on this.event having been built from the current report; update sets it just before
     * every call.
     */
    public CrossConnection parseTL1Command() {

        // Process the autonomous event response
        CrossConnection xcon = createCrossConnect(this.event);
        return xcon;

    }

    /**
     * When the event carries only one endpoint, the missing side is parsed from the TL1 line:
     * block 1 item 0 for the source, item 1 for the destination. If both are null, both stay null.
     */
    private CrossConnection createCrossConnect(TL1AutonomousConnection event) {
        CrossConnection xcon = null;
        ConnectionEndPoint fromEndPoint = null;
        ConnectionEndPoint toEndPoint = null;

        if (event.getFrom() == null && event.getTo() != null) {
            fromEndPoint = event.parseEndPoint(
                    event.getTL1Line().getItem(1, 0), event.getPayloadRate(),
                    this.model);
        } else
            fromEndPoint = event.getFrom();

        if (event.getFrom() != null && event.getTo() == null) {
            toEndPoint = event.parseEndPoint(event.getTL1Line().getItem(1, 1),
                    event.getPayloadRate(), this.model);

        } else
            toEndPoint = event.getTo();

        xcon = new CrossConnection(event.getConnId(), fromEndPoint, toEndPoint,
                event.getSwitchMate(), event.getType());

        // Copies the event's tributary-slot data onto the new connection after construction.
        event.setTributarySlotData(xcon);

        return xcon;

    }

    public DBCHGEventReport getData() {
        return this.data;
    }

    @Override
    public void setData(AutoEventReport data) {
        // Every incoming report is wrapped in a fresh DBCHGEventReport, replacing the previous
        // one.
        this.data = new DBCHGEventReport(data);
    }

    @Override
    public void setCaller(Object model) {
        // The caller must be a ConnectionsModel; any other object makes this cast throw
        // ClassCastException.
        this.model = (ConnectionsModel) model;
    }

    @Override
    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Returns true when the endpoint has no facility in the model: the endpoint is queued together
     * with the current report, and the pool's timer is started so the report can be retried later.
     */
    private boolean checkEPFacAndAddToPool(String endPoint) {
        FacilityI facEP = CrossConnectionLogic.findFacility(endPoint, this.model);
        if (facEP == null) {
            this.model.getOduUnprocessedAOsPool().addToUnprocesedAOsPool(endPoint,
                    this.data);
            this.model.getOduUnprocessedAOsPool().startUnprocessedAOsTimerTask();
            return true;
        }
        return false;
    }

    /**
     * Returns false only when the report was parked. Delete commands purge the pool and return
     * true, so the delete still goes through update.
     */
    private boolean checkAndHandleAOsWithNullEPsFac() {
        String command = this.data.getCommand();
        String cmdCode = this.data.getCmdCode();
        TL1Line line = new TL1Line(command);
        String fromEP = line.getItem(1, 0);
        String toEP = line.getItem(1, 1);
        String sMateEP = null;
        CrossConnectionType type = (CrossConnectionType) this.model.getSupportedCrossConnectTypes()
                .find(line.getBlock(2));
        // A switch-mate endpoint is read only for two-way protected (TWOWAYPR) connections; for
        // other types it stays null and is skipped below.
        if (type != null && type.equals(CrossConnectionConstants.TWOWAYPR)) {
            sMateEP = line.getNamedItemValue("SWMATE");
        }
        ODUUnprocessedAOsPool unprocessedAOsPool = this.model.getOduUnprocessedAOsPool();
        // Locking the pool keeps the purge, lookup and add steps for one report together for any
        // other code that locks the same pool.
        synchronized (unprocessedAOsPool) {
            // If it is delete CRS packet, remove it from the pool
            if (cmdCode.equals("DLT-CRS-ODU") || cmdCode.equals("DLT-CRS-OTM2")) {
                unprocessedAOsPool.removeFromUnprocessedAOsPool(fromEP);
                unprocessedAOsPool.removeFromUnprocessedAOsPool(toEP);
                if (sMateEP != null)
                    unprocessedAOsPool.removeFromUnprocessedAOsPool(sMateEP);
                return true;
            }

            // Park the event in the pool while any endpoint facility is missing
            if (checkEPFacAndAddToPool(fromEP))
                return false;
            if (checkEPFacAndAddToPool(toEP))
                return false;
            // The switch mate is only set for two-way protected connections
            if ((sMateEP != null) && (checkEPFacAndAddToPool(sMateEP)))
                return false;
        }
        return true;

    }

    /**
     * Flow: facility check, optional early parse for ENT/DLT ODU, same-session and command-family
     * filters, then parse (if not done yet) and dispatch by command type.
     */
    @Override
    public void update() {

        String cmdCode = this.data.getCmdCode();

        this.isAllEPsFacAvailable = checkAndHandleAOsWithNullEPsFac();

        if (!this.isAllEPsFacAvailable)
            return;
        CrossConnection xcon = null;

        // For ENT-CRS-ODU and DLT-CRS-ODU the connection is parsed before the same-session filter,
        // so the OTM2 facilities of from, to and mate are synced even when nothing else is done.
        if (cmdCode.equals("ENT-CRS-ODU") || cmdCode.equals("DLT-CRS-ODU")) {
            this.event = new TL1AutonomousConnection(this.data, this.model);
            xcon = parseTL1Command();
            this.model.syncOTM2FacilityOnOTNFMOTR(xcon.from);
            this.model.syncOTM2FacilityOnOTNFMOTR(xcon.to);
            this.model.syncOTM2FacilityOnOTNFMOTR(xcon.mate);
        }

        // If the event was from the same session, then there is nothing to do
        if (this.data.isSameSession() && !cmdCode.contains("FFP") && !cmdCode.equals("ENT-CRS-ODU"))
            return;

        // Only command codes naming OTM, ODU or CTP go on; others are ignored.
        if (!cmdCode.contains("OTM") && !cmdCode.contains("ODU") && !cmdCode.contains("CTP"))
            return;

        // Reuses the connection already parsed for ENT/DLT ODU instead of building the event
        // twice.
        if (xcon == null)
            this.event = new TL1AutonomousConnection(this.data, this.model);
        if (xcon == null)
            xcon = parseTL1Command();

        // The payload rate must resolve to a known object and be an ODU, GEN, CTP or CPRI rate
        // before any change is applied.
        if ((xcon.from != null) && (xcon.to != null)
                && (CrossConnectionLogic.getVikingPayloadRateIObject(this.event.getPayloadRate()) != null)) {

            if (CrossConnectionLogic.getVikingPayloadRateIObject(this.event.getPayloadRate()).isODURate()
                    || CrossConnectionLogic.getVikingPayloadRateIObject(this.event.getPayloadRate()).isGENRate()
                    || CrossConnectionLogic.getVikingPayloadRateIObject(this.event.getPayloadRate()).toString()
                            .contains("CTP")
                    || this.event.getPayloadRate().toString().contains("CPRI")) {

                // Dispatch by command type: ENT adds, ED edits, DLT deletes. An FFP code that
                // matches none of these fires retrieval-completed instead.
                if (this.event.getCommandType().equals("ENT-CRS")
                        || this.event.getCommandType().equals("ENT-CRS-ODU")
                        || this.event.getCommandType().equals("ENT-CRS-CTP"))
                    addCrossConnect(xcon);
                else if (this.event.getCommandType().equals("ED-CRS")
                        || this.event.getCommandType().equals("ED-CRS-ODU")
                        || this.event.getCommandType().equals("ED-CRS-CTP"))
                    editCrossConnect(xcon);
                else if (this.event.getCommandType().equals("DLT-CRS")
                        || this.event.getCommandType().equals("DLT-CRS-ODU")
                        || this.event.getCommandType().equals("DLT-CRS-CTP"))
                    deleteCrossConnect(xcon);
                else if (cmdCode.contains("FFP"))
                    this.model.fireRetrievalCompleted();
            }
        }
    }

    /**
     * Reflects only the most recent update call.
     */
    public boolean isAllEPsFacAvailable() {
        return this.isAllEPsFacAvailable;
    }

}
