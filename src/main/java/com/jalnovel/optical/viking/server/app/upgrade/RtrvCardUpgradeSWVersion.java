/*
 * Runs RTRV-SW-VER, optionally for one shelf, and collects driver versions per software type. For
 * each type it keeps the version found in RAM as the from-version and the one in BANK1 as the
 * to-version. On completion it hands the map to the UpgradeController, refreshes its
 * feature-version table, shows its dialog, fires the result and then calls cleanUp. execute
 * empties the map first, so each run starts from nothing.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.upgrade.UpgradeController;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.Map;

public class RtrvCardUpgradeSWVersion extends TL1Operation implements ReleaseManagementResource
{
    public RtrvCardUpgradeSWVersion(Viking ne, String shelfaid, UpgradeController upgradeController)
    {
        super(ne);
        this.upgradeController = upgradeController;
        if (shelfaid != null)
        {
            super.setAID(shelfaid);
        }
        setCommand(RTRV_SW_VER_COMMAND);
    }

    @Override
    public void execute()
    {
        returnData.clear();
        super.execute();
    }
    
    @Override
    protected void parseLine(TL1Line tl1Line)
    {
        int numberOfBlocks = tl1Line.getBlockCount();
        
        if (numberOfBlocks > 0)
        {
            String firstBlock = tl1Line.getBlock(0).trim();
            
            String swLocation = "";
            String swType = "";
            String swVer = "";
            String fromSwVer = "";
            String toSWVer = "";
            
            HashMap<String, String> map = null;
            
            // Only two-block lines whose first block does not start with SHELF are read. Items in
            // the second block are version, location and type, in that order.
            if (numberOfBlocks == 2 && !firstBlock.startsWith("SHELF"))
            {
                swType = tl1Line.getItem(1, 2);
                swLocation = tl1Line.getItem(1, 1);
                swVer = tl1Line.getItem(1, 0);
                
                // Types must start with DRIVER. A location other than RAM or BANK1 (case ignored)
                // leaves both versions empty.
                if (swType.startsWith(DRIVER))
                {
                    if (swLocation.equalsIgnoreCase(RAM))
                    {
                        fromSwVer = swVer;
                    }
                    else if (swLocation.equalsIgnoreCase(BANK1))
                    {
                        toSWVer = swVer;
                    }

                    // The first line for a type creates its map. For example, a RAM line with
                    // version 1.0 stores FROMSWVER 1.0 and an empty TOSWVER, which a later BANK1
                    // line with 2.0 then fills; a line with an unmatched location creates an empty
                    // map.
                    if (returnData.get(swType) == null)
                    {
                        map = new HashMap<String, String>();
                        returnData.put(swType, map);

                        if (!fromSwVer.isEmpty())
                        {
                            map.put(FROMSWVER, fromSwVer);
                            map.put(TOSWVER, toSWVer);
                        }
                        if (!toSWVer.isEmpty())
                        {
                            map.put(TOSWVER, toSWVer);
                        }
                    }
                    else
                    {
                        map = returnData.get(swType);
                        // Fills only keys not set yet; an empty to-version may be overwritten by a
                        // later BANK1 line, and an empty from-version by a later RAM line.
                        if (map.get(FROMSWVER) == null || map.get(FROMSWVER).isEmpty())
                        {
                            map.put(FROMSWVER, fromSwVer);
                        }

                        if (map.get(TOSWVER) == null || map.get(TOSWVER).isEmpty())
                        {
                            map.put(TOSWVER, toSWVer);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    protected String getUserError(String rawError)
    {
        String userError = null;
        
        // Maps raw error keys to user messages: null to the failure text, flow to busy and time to
        // timeout. Any other key goes to the base class.
        if (rawError == null)
        {
            userError = RETRIEVE_SOFTWARE_VERSION_FAILURE;
        }
        else if ("flow".equals(rawError))
        {
            userError = RETRIEVE_SOFTWARE_VERSION_BUSY;
        }
        else if("time".equals(rawError))
        {
            userError = RETRIEVE_SOFTWARE_VERSION_TIMEOUT;
        }
        else
        {
            userError = super.getUserError(rawError);
        }
        
        return userError;
    }

    @Override
    protected void commandCompleted()
    {
        // The controller's view and dialog fields are used directly, so upgradeController must be
        // non-null by the time the command completes.
        upgradeController.setSlotUpgradeFeatureVersionData(returnData);
        upgradeController.view.getFeatureVersionTable();
        upgradeController.dialog.setVisible(true);
        
        fireOperationCompleted(returnData);
        
        // Calls cleanUp directly after the event is fired, rather than calling the base
        // commandCompleted.
        cleanUp();
    }
    
    private final static String DRIVER = "DRIVER";

    private final static String RAM = "RAM";

    private final static String BANK1 = "BANK1";

    private final static String TOSWVER = "TOSWVER";

    private final static String FROMSWVER = "FROMSWVER";

    private final static String RTRV_SW_VER_COMMAND = "RTRV-SW-VER";

    private Map<String, HashMap<String, String>> returnData = new HashMap<String, HashMap<String, String>>();

    private UpgradeController upgradeController;
}
