/*
 * Listens for autonomous TL1 reports from the product and asks the model to retrieve the attribute
 * inventory again. A database-change report with a quoted line naming the upgrade state, a second
 * invoke and a pass triggers a retrieval of all equipment. An equipment event report with a quoted
 * line about a completed cold restart triggers a retrieval of just that line's AID.
 * `registerForAutoEvents` and `deregisterForAutoEvents` are synchronized and paired through the
 * `isListening` flag, and `cleanUp` deregisters before dropping its references.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

public class AttrInventoryAOListener implements ReportListener
{
    private AttrInventoryModel attrInventoryModel = null;
    private Viking product = null;

    private static final String REPT_DBCHNG = "REPT DBCHG";
    private static final String REPT_EVT_EQPT = "REPT EVT EQPT";
    private static final String COLD_RESTART_COMPLETED = "Cold Restart Completed";

    private static final String SECOND_INVOKE_EVT_LINE_IDENTIFIER = "2ND_INVOKE";
    private static final String INVOKE_STATUS_PASS = "PASS";
    private static final String UPGRD_STATE = "UPGRD-STATE";

    /**
     * Set only after both report types are registered on the engine, so a repeated call neither
     * registers twice nor deregisters what was never registered.
     */
    private boolean isListening;

    public AttrInventoryAOListener(Viking product, AttrInventoryModel attrInventoryModel)
    {
        this.product = product;
        this.attrInventoryModel = attrInventoryModel;
    }

    /**
     * The two output-code checks run independently, and every matching quoted line sends its own
     * command, so a report with two matching lines sends two retrievals.
     */
    public void received(Report report)
    {
        if (REPT_DBCHNG.equals(report.getOutputCode()))
        {
            final TL1Parser parser = new TL1Parser();
            parser.addVectorData(report.getData());
            while (parser.hasMoreElements())
            {
                final TL1Line line = parser.nextElement();
                // All three substrings must appear on the same quoted line; matches spread over
                // separate lines trigger nothing.
                if (line.isQuotedLine() && line.getUnparsedData().contains(UPGRD_STATE)
                        && line.getUnparsedData().contains(SECOND_INVOKE_EVT_LINE_IDENTIFIER)
                        && line.getUnparsedData().contains(INVOKE_STATUS_PASS))
                {
                    attrInventoryModel.sendRtrvAttrInventoryCommand();
                }
            }
        }

        if (REPT_EVT_EQPT.equals(report.getOutputCode()))
        {
            final TL1Parser parser = new TL1Parser();
            parser.addVectorData(report.getData());
            while (parser.hasMoreElements())
            {
                final TL1Line line = parser.nextElement();
                if (line.isQuotedLine() && line.getUnparsedData().contains(COLD_RESTART_COMPLETED))
                {
                    // The line's AID becomes the equipment Id, so the model retrieves only that
                    // slot and drops its cached entry for it.
                    attrInventoryModel.sendRtrvAttrInventoryCommand(new Id(line.getAID()));
                }
            }
        }

    }

    public synchronized void registerForAutoEvents()
    {
        if (!isListening && product != null)
        {
            // The product Id is the key for both registrations, and deregistration uses the same
            // key.
            String key = product.getId();
            if (product.getPath() != null)
            {
                // If the path or its engine is null, nothing is registered and `isListening` stays
                // false, so a later call can still register.
                TL1Engine alarmListener = (TL1Engine) product.getPath().getLanguageEngine();
                if (alarmListener != null)
                {
                    alarmListener.register(REPT_DBCHNG, key, this);
                    alarmListener.register(REPT_EVT_EQPT, key, this);
                    isListening = true;
                }
            }
        }
    }

    synchronized void deregisterForAutoEvents()
    {
        if (isListening && product != null)
        {
            String key = product.getId();
            if (product.getPath() != null)
            {
                TL1Engine engine = (TL1Engine) product.getPath().getLanguageEngine();
                if (engine != null)
                {
                    engine.deregister(REPT_DBCHNG, key, this);
                    engine.deregister(REPT_EVT_EQPT, key, this);
                    isListening = false;
                }
            }
        }
    }

    public void cleanUp()
    {
        try
        {
            deregisterForAutoEvents();
            // References are cleared only after deregistration returns; if it throws, the catch
            // branch runs instead and they stay set.
            attrInventoryModel = null;
            product = null;
        }
        catch (RuntimeException re)
        {
            System.err.println("AttrInventoryAOListener could not deregister for TL1 events for "
                    + product.toString());
        }
    }

}
