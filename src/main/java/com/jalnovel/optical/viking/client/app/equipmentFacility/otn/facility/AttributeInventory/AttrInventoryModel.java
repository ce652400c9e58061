/*
 * Caches, per equipment, a map from transmode to link optical modes that
 * `RTRVAttrInventoryOperation` fills, and re-sends the retrieval with growing delays when it
 * fails. The constructor starts an autonomous-report listener that calls back into
 * `sendRtrvAttrInventoryCommand`. Each new operation makes itself `validOperation`, so only the
 * most recently created operation reports its outcome through `commandSuccessful` or
 * `commandUnsuccessful`. Readers use `getTransModesList` and `getLnkoptmodes`, and `dispose`
 * cancels any pending retry and deregisters the listener.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the transmode to link optical mode data retrieved for each equipment and retries the
 * retrieval on failure.
 */
public class AttrInventoryModel extends CommonModel
{
    private Viking viking;
    /**
     * Outer key is the equipment Id and inner key the transmode; each list holds that transmode's
     * link optical modes, with the default mode first when one was reported. Null until an
     * operation stores data, and set back to null when an "ALL" retrieval fails.
     */
    private Map<Id, Map<String, java.util.List<Constant>>> transmodeLnkOptModeData;

    /**
     * Completions of any earlier operation are ignored, because each operation compares itself
     * with this field.
     */
    private RTRVAttrInventoryOperation validOperation;

    /**
     * @return the validOperation
     */
    public RTRVAttrInventoryOperation getValidOperation()
    {
        return validOperation;
    }

    /**
     * @param validOperation the validOperation to set
     */
    public void setValidOperation(RTRVAttrInventoryOperation validOperation)
    {
        this.validOperation = validOperation;
    }

    private Timer timer = null;
    private TimerTask timerTask = null;
    private String retrystage = null;
    /**
     * Incremented by each retry task after it sends the command, and reset to 0 only in
     * `commandSuccessful`; the stage chosen in `commandUnsuccessful` depends on it.
     */
    private int nRetry = 0;

    private AttrInventoryAOListener attrInventoryAOListener;

    /**
     * Instantiates a new one who start autonomous messages listener
     * 
     * @param myProduct the product
     */
    public AttrInventoryModel(Viking myProduct)
    {
        viking = myProduct;
        // The listener lives until `dispose`, so reports keep triggering retrievals for the whole
        // lifetime of the model.
        registerForAO();
    }

    /**
     * Generates a command and executes
     */
    public void sendRtrvAttrInventoryCommand()
    {
        // With the AID "ALL", a successful completion replaces the whole cached map rather than
        // merging into it.
        final RTRVAttrInventoryOperation operation =
                new RTRVAttrInventoryOperation(viking, this, "ALL");
        operation.execute();
    }

    public void sendRtrvAttrInventoryCommand(Id eqptId)
    {
        final RTRVAttrInventoryOperation operation =
                new RTRVAttrInventoryOperation(viking, this, "SLOT-" + eqptId.toString());
        operation.execute();
        // Until this slot's data is merged back into the map, both getters return null for this
        // equipment.
        removeData(eqptId);
    }

    /* (non-Javadoc)
     * @see com.jalnovel.common.model.CommonModel#getData()
     */
    @Override
    public Collection getData()
    {
        // Always null; the data is read through `getTransModesList` and `getLnkoptmodes` instead.
        return null;
    }

    /**
     * Called if the command was executed successfully
     */
    public void commandSuccessful()
    {
        // The timer is null before the first failure, because every retry stage creates one.
        if (null != timer)
        {
            nRetry = 0;
            retrystage = null;
            timer.cancel();
        }

    }

    /**
     * Called if the command was unsuccessful
     */
    public void commandUnsuccessful()
    {
        // Traced from a fresh model: the first failure (`nRetry` 0) starts a 5-minute timer.
        // Failures at `nRetry` 1 and 2 start further 5-minute timers. A failure at 3 moves to a
        // 30-minute wait, and one at 4 moves to a 1-hour wait. Every failure from 5 on schedules
        // another 1-day wait.
        if (null == retrystage)
        {
            retrystage = "RETRY_FIRST_STAGE";
            startFirstRetryTimer();
        }
        else if ("RETRY_FIRST_STAGE".equals(retrystage) && (nRetry < 3))
        {
            startFirstRetryTimer();
        }
        else if (nRetry == 3)
        {
            retrystage = "RETRY_SECOND_STAGE";
            startSecondStageRetryTimer();
        }
        else if (nRetry <= 4 && "RETRY_SECOND_STAGE".equals(retrystage))
        {
            retrystage = "RETRY_THIRD_STAGE";
            startThirdStageRetryTimer();
        }
        else if (nRetry >= 5)
        {
            retrystage = "RETRY_FOUTRH_STAGE";
            startFourthStageRetryTimer();
        }
    }

    /**
     * @return the transmodeLnkOptModeData
     */
    public Map<Id, Map<String, java.util.List<Constant>>> getTransmodeLnkOptModeData()
    {
        return transmodeLnkOptModeData;
    }

    /**
     * @param transmodeLnkOptModeData the transmodeLnkOptModeData to set
     */
    public void setTransmodeLnkOptModeData(
            Map<Id, Map<String, java.util.List<Constant>>> transmodeLnkOptModeData)
    {
        this.transmodeLnkOptModeData = transmodeLnkOptModeData;
    }

    private void startFirstRetryTimer()
    {
        timer = new Timer("Retrieve Attribute Inventory First Stage  timer");

        timerTask = new TimerTask()
        {

            @Override
            public void run()
            {
                // The command is sent before the counter is incremented; `commandUnsuccessful`
                // then reads the counter to choose the next stage.
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }

        };

        timer.schedule(timerTask, 300000); // start after 5 minutes

    }

    private void startSecondStageRetryTimer()
    {
        // Cancelling ends the previous timer's thread and any task still pending, so only this
        // stage's task stays scheduled.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        timer = new Timer("Retrieve Attribute Inventory Second Stage timer");

        timerTask = new TimerTask()
        {

            @Override
            public void run()
            {
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }

        };

        timer.schedule(timerTask, 1800000); // start after 1/2 hour
    }

    private void startThirdStageRetryTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        timer = new Timer("Retrieve Attribute Inventory Third Stage timer");

        timerTask = new TimerTask()
        {

            @Override
            public void run()
            {
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }

        };

        timer.schedule(timerTask, 3600000); // start after 1 hour
    }

    private void startFourthStageRetryTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        timer = new Timer("Retrieve Attribute Inventory Fourth Stage timer");

        timerTask = new TimerTask()
        {

            @Override
            public void run()
            {
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }

        };
        timer.schedule(timerTask, 86400000); // start after 1 day
    }

    /**
     * Builds a new sorted list of the equipment's transmode keys, each wrapped as `Constant(p,
     * p)`, and returns null when there is no data or the Id is unknown. Sorting needs `Constant`
     * to be comparable.
     */
    public List<Constant> getTransModesList(Id eqptId)
    {
        if (null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(eqptId))
        {
            List<Constant> transmodeList = new ArrayList<Constant>();
            transmodeLnkOptModeData.get(eqptId).keySet().stream()
                    .forEach(p -> transmodeList.add(new Constant(p, p)));
            Collections.sort(transmodeList);
            return transmodeList;
        }
        return null;
    }

    /**
     * Returns the stored list itself, with the default mode at index 0 when one was reported.
     * Returns null when there is no data, the Id is unknown, or the transmode has no entry.
     */
    public List<Constant> getLnkoptmodes(Id eqptId, String transmode)
    {
        if (null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(eqptId))
        {
            return transmodeLnkOptModeData.get(eqptId).get(transmode);
        }
        return null;
    }

    /**
     * Registers for AO from the equipment responsible for LinkOpticalModes of the relevant
     * Transmodes
     */
    private synchronized void registerForAO()
    {
        // Keeps a single listener per model, so the same reports are never handled twice.
        if (attrInventoryAOListener == null)
        {
            attrInventoryAOListener = new AttrInventoryAOListener(viking, this);
            attrInventoryAOListener.registerForAutoEvents();
        }
    }

    private void removeData(Id eqptId)
    {
        // Does nothing when no data has been stored or the Id has no entry.
        if (null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(eqptId))
        {
            transmodeLnkOptModeData.remove(eqptId);
        }
    }

    /**
     * Clean up transmodeLinkOpticalMode
     */
    @Override
    public void dispose()
    {
        // The timer cancel and listener deregistration run even when no data has been stored yet.
        if (null != transmodeLnkOptModeData)
        {
            transmodeLnkOptModeData.clear();
            transmodeLnkOptModeData = null;
        }
        viking = null;

        // Cancelling discards any pending retry task, which would otherwise send a command after
        // `viking` has been cleared.
        if (timer != null)
            timer.cancel();

        timerTask = null;
        timer = null;
        validOperation = null;
        retrystage = null;

        if (attrInventoryAOListener != null)
        {
            // Deregisters the listener from the TL1 engine, so no later report triggers a
            // retrieval on the disposed model.
            attrInventoryAOListener.cleanUp();
            attrInventoryAOListener = null;
        }
    }
}
