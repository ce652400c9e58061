/*
 * Runs RTRV-UPGRD-STATE, optionally for one shelf, and builds a map from shelf string to
 * ShelfUpgradeData. parseLine reads the install stage and result from the second block of each
 * line. For AIDs starting with SHELF it sets the shelf's own state and release details; for any
 * other AID it records the state against that slot. commandCompleted fires the map as the result.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfUpgradeData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.Map;

public final class RetrieveUpgradeStateOperation extends TL1Operation
{

    public RetrieveUpgradeStateOperation(Session aSession, String shelfAID)
    {
        super(aSession);
        setCommand(RTRV_UPGRADE_STATE_COMMAND);
        if (shelfAID != null) {
            setAID(shelfAID);
        }
    }

    /**
     * Returns the existing entry for the shelf, or creates and stores an empty one, so shelf and
     * slot lines for the same shelf fill one object.
     */
    private ShelfUpgradeData getShelfUpgradeData(String shelfAID)
    {
        ShelfUpgradeData upgradeData = returnData.get(shelfAID);
        if (upgradeData == null) {
            upgradeData = new ShelfUpgradeData(shelfAID);
            returnData.put(shelfAID, upgradeData);
        }

        return upgradeData;
    }

    @Override
    protected void parseLine(TL1Line line)
    {
        int numberOfBlocks = line.getBlockCount();
        // Lines with fewer than two blocks carry no state and are ignored.
        if (numberOfBlocks >= MIN_NUMBER_OF_BLOCKS) {
            String tl1Aid = line.getBlock(AID_BLOCK).trim();
            // upgradeState is null when the state block has no items, and it is still stored as it
            // is.
            NEStage upgradeState = parseStateBlock(line, STATE_BLOCK_INDEX);

            String shelfAid = LoadUtilities.getShelfStringFromAid(tl1Aid);
            ShelfUpgradeData upgradeData = getShelfUpgradeData(shelfAid);
            if (tl1Aid.startsWith("SHELF")) {
                upgradeData.setUpgradeState(upgradeState);
                // Release details are read only when the line has exactly three blocks.
                // NAMED_VALUE_BLOCK and UPGRADE_INFO_BLOCK_INDEX are both 2, so the named values
                // come from that third block, and the two constants must stay equal.
                if (numberOfBlocks == UPGRADE_INFO_BLOCK_INDEX + 1) {
                    String upgradeFromRelease =
                            line.getNamedItemValueFromBlock(UPGRADING_FROM, NAMED_VALUE_BLOCK);
                    String upgradeToRelease =
                            line.getNamedItemValueFromBlock(UPGRADING_TO, NAMED_VALUE_BLOCK);
                    String deliveringToRelease =
                            line.getNamedItemValueFromBlock(DELIVERING_TO, NAMED_VALUE_BLOCK);
                    String savingRelease =
                            line.getNamedItemValueFromBlock(SAVING_RELEASE, NAMED_VALUE_BLOCK);
                    String deletingRelease =
                            line.getNamedItemValueFromBlock(DELETING_RELEASE, NAMED_VALUE_BLOCK);
                    String applyingservicePack =
                            line.getNamedItemValueFromBlock(APPLYING, NAMED_VALUE_BLOCK);

                    // Each named value is wrapped in a release object: the applying entry becomes
                    // an IXPRelease, and the other five become VikingRelease.
                    upgradeData.setUpgradeFromRelease(new VikingRelease(upgradeFromRelease));
                    upgradeData.setUpgradeToRelease(new VikingRelease(upgradeToRelease));
                    upgradeData.setDeliveringToRelease(new VikingRelease(deliveringToRelease));
                    upgradeData.setSavingRelease(new VikingRelease(savingRelease));
                    upgradeData.setDeletingRelease(new VikingRelease(deletingRelease));
                    upgradeData.setApplyingServicePack(new IXPRelease(applyingservicePack));
                }
            }
            else {
                // Any AID not starting with SHELF is treated as a slot of the derived shelf.
                upgradeData.addSlotUpgradeInfo(tl1Aid, upgradeState);
            }
        }
    }

    @Override
    protected void commandCompleted()
    {
        fireOperationCompleted(returnData);
        super.commandCompleted();
    }

    private final Map<String, ShelfUpgradeData> returnData =
            new HashMap<String, ShelfUpgradeData>();

    /**
     * Returns null when the block has no items. Otherwise it upper-cases the trimmed stage and, if
     * a second item exists, the result. For example, items install and ok give
     * getUpgradeState(INSTALL, OK), and a lone item install gives getUpgradeState(INSTALL, "").
     */
    public static NEStage parseStateBlock(TL1Line line, int stateBlockIndex)
    {
        int numberOfItemsInStateBlock = line.getItemCount(stateBlockIndex);

        if (numberOfItemsInStateBlock >= INSTALL_STAGE_ITEM_INDEX + 1) {
            String installStage =
                    line.getItem(stateBlockIndex, INSTALL_STAGE_ITEM_INDEX).trim().toUpperCase();

            String result = "";
            if (numberOfItemsInStateBlock >= RESULT_ITEM_INDEX + 1) {
                result = line.getItem(stateBlockIndex, RESULT_ITEM_INDEX).trim().toUpperCase();
            }

            return NEStage.getUpgradeState(installStage, result);
        }

        return null;
    }

    private static final String RTRV_UPGRADE_STATE_COMMAND = "RTRV-UPGRD-STATE";

    private static final int AID_BLOCK = 0;

    private static final int MIN_NUMBER_OF_BLOCKS = 2;

    private static final int STATE_BLOCK_INDEX = 1;

    private static final int UPGRADE_INFO_BLOCK_INDEX = 2;

    private static final int INSTALL_STAGE_ITEM_INDEX = 0;

    private static final int RESULT_ITEM_INDEX = 1;

    private static final String UPGRADING_FROM = "UPGRADING_FROM";

    private static final String UPGRADING_TO = "UPGRADING_TO";

    private static final String DELIVERING_TO = "DELIVERING_TO";

    private static final String SAVING_RELEASE = "SAVING_RELEASE";

    private static final String DELETING_RELEASE = "DELETING_RELEASE";

    private static final String APPLYING = "APPLYING";

    private static final int NAMED_VALUE_BLOCK = 2;
}
