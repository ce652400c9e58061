/*
 * Runs RTRV-UPGRD-DEPEND, optionally for one shelf, and turns each well-formed reply line into a
 * dependency entry grouped by shelf. parseLine derives the shelf from each slot AID and records
 * the slot, feature and status in that shelf's ShelfSlotDepend, which is created on first use. On
 * completion the whole shelf map is fired as the result, and cleanUp empties it. All access to the
 * map is synchronized on the map itself.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfSlotDepend;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.Map;

/**
 * RTRV-UPGRD-DEPEND command.
 * 
 */
public final class RetrieveUpgradeDependOperation extends TL1Operation
{

    /**
     * Constructor.
     * 
     * @param aSession
     *            The session to send the command on.
     * @param shelfAID
     *            The shelf AID to query, or null for no AID.
     */
    public RetrieveUpgradeDependOperation(Session aSession, String shelfAID)
    {
        super(aSession);
        setCommand(RTRV_UPG_DEPEND_COMMAND);
        // A null shelf AID leaves the AID unset, so the command is sent without one.
        if (shelfAID != null) {
            setAID(shelfAID);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Cleanup code
    // ---------------------------------------------------------------------------------------------
    @Override
    protected void cleanUp()
    {
        // Clearing under the map's lock keeps it from changing while parseLine or commandCompleted
        // holds the same lock.
        synchronized (returnData) {
            returnData.clear();
        }
        super.cleanUp();
    }

    private ShelfSlotDepend getShelfDependencyData(String shelfAID)
    {
        ShelfSlotDepend dependData = null;
        // The lookup and the insert share one synchronized block, so two lines for the same shelf
        // cannot each create an entry.
        synchronized (returnData) {
            dependData = returnData.get(shelfAID);
            if (dependData == null) {
                dependData = new ShelfSlotDepend(shelfAID);
                returnData.put(shelfAID, dependData);
            }
        }

        return dependData;
    }

    // Parse the response
    @Override
    protected void parseLine(TL1Line line)
    {
        // Lines that do not have exactly an AID block and a dependency block are skipped silently.
        if (line.getBlockCount() != EXPECTED_BLOCK_COUNT) {
            return;
        }

        String slotAID = line.getBlock(AID_BLOCK).trim();
        if ((slotAID == null) || "".equals(slotAID)) {
            return;
        }

        String shelfAID = LoadUtilities.getShelfStringFromAid(slotAID);

        // The dependency block must hold exactly a feature item and a status item. For example, a
        // slot line whose second block has items f and ok records feature f with status OK under
        // that slot's shelf.
        if (line.getItemCount(DEPENDENCY_BLOCK) != EXPECTED_DEPENDENCY_BLOCK_ITEM_COUNT) {
            return;
        }

        String feature = line.getItem(DEPENDENCY_BLOCK, FEATURE_ITEM).trim();
        String status = line.getItem(DEPENDENCY_BLOCK, STATUS_ITEM).trim().toUpperCase();

        ShelfSlotDepend dependData = getShelfDependencyData(shelfAID);
        dependData.addDependency(slotAID, feature, status);
    }

    // ---------------------------------------------------------------------------------------------
    // Command completion
    // ---------------------------------------------------------------------------------------------
    @Override
    protected void commandCompleted()
    {
        // Firing under the map's lock keeps cleanUp and parseLine from changing it while
        // fireOperationCompleted runs.
        synchronized (returnData) {
            fireOperationCompleted(returnData);
        }

        super.commandCompleted();
    }

    // ---------------------------------------------------------------------------------------------
    // Command parts
    // ---------------------------------------------------------------------------------------------

    private final int EXPECTED_BLOCK_COUNT = 2;
    private final int AID_BLOCK = 0;
    private final int DEPENDENCY_BLOCK = 1;

    private final int EXPECTED_DEPENDENCY_BLOCK_ITEM_COUNT = 2;
    private final int FEATURE_ITEM = 0;
    private final int STATUS_ITEM = 1;

    private final String RTRV_UPG_DEPEND_COMMAND = "RTRV-UPGRD-DEPEND";

    // ---------------------------------------------------------------------------------------------
    // Instance variables
    // ---------------------------------------------------------------------------------------------

    private final Map<String, ShelfSlotDepend> returnData = new HashMap<String, ShelfSlotDepend>();
}
